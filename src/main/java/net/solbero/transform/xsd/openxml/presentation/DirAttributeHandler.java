/*
 * Handles a childless element whose only possible attribute is dir, kept as an enumeration index
 * in enumValue and written only when writeDir is set. sendEvent binds the cursor and passes this
 * handler to the presentation listener. write or unbind then rebuild the element's name and
 * attribute list in its shared buffer, and moveNextChild only skips to the end tag.
 */
package net.solbero.transform.xsd.openxml.presentation;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

// handler for an element with an optional 'dir' attribute and no children
public final class DirAttributeHandler 
implements Cloneable, CursorState {
    public DirAttributeHandler() { transform = null; }
    /**
     * writeAttributes reads the dir enumeration table from this when writeDir is set, so a handler
     * built with the no-argument constructor, which leaves it null, cannot write dir.
     */
    final MsooxPresentationTransform transform;
    public DirAttributeHandler(final MsooxPresentationTransform transform) {
        this.transform = transform;
    }

    private boolean initialized = false;
    public boolean pending = false;

    // enumeration index of the 'dir' value
    public int enumValue;

    // whether the 'dir' attribute is written
    public boolean writeDir;

    public boolean modified;
    public boolean isModified() { return modified; }
    public void readData(XmlCursor lookup)
    throws IOException {
        pending = false;
    }
    /**
     * Needs stream bound by sendEvent. pending is cleared first, so a repeated call does nothing,
     * and the buffer is protected before writeAttributes appends to it.
     */
    public void unbind()
    throws IOException {
        if (!pending)
            return;
        pending = false;
        XmlCursor stream = this.stream;
        ElementInfo element = stream.levels[stream.elementLevel].element;
        ElementInfo subElement = stream.levels[stream.elementLevel].element;
        stream.protectBuffer(element.buf);
        writeAttributes(stream, subElement, element);
    }

    // resets the element to the given name and namespace, then rewrites its attributes
    public void write(TransformLookup lookup, NamespaceResolver resolver,
    XmlNamespace namespace, String localName, ElementInfo element)
    throws IOException {
        // The name sits at offset 0 with its length taken from the buffer, and any prefix follows
        // it. Reference equality with the default namespace means the element is written without a
        // prefix.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(localName);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            String prefix = element.mapNamespace(element.elementNamespace,
                resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() -
                element.prefixOffset;
        }
        writeAttributes(lookup, resolver, element);
    }
    // rebuilds the attribute list from the current field values
    public void writeAttributes(TransformLookup lookup, NamespaceResolver resolver,
    ElementInfo element)
    throws IOException {
        element.modified = true;
        
        // The count is reset first, so a cleared writeDir leaves the element with no attributes.
        element.attributeCount = 0;
            
        if (writeDir) {
            // Slot 0 is reused when present, so repeated rewrites allocate only once.
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = 
                    element.newAttribute();
            ElementInfo.AttributeInfo attribute = 
                element.attributes[element.attributeCount];
            ++element.attributeCount;
            StringBuffer buf;
            attribute.kind = 0;
            buf = element.buf;
            attribute.valueOffset = buf.length();
            // The value text is appended before the name, and both are found by offset and length.
            // If the buffer holds 3 characters and the value adds 2, valueOffset is 3, valueLength
            // 2, nameOffset 5 and nameLength 3.
            transform.stTransitionCornerDirectionType.unmapEnumeration(buf, enumValue);
            attribute.valueLength = buf.length() - 
                attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("dir");
            attribute.nameLength = buf.length() - 
                attribute.nameOffset;
            // dir is written with no prefix.
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
    }

    public Object clone() {
        try {
            // Shallow copy, unbound until the copy's own sendEvent; Cloneable is implemented, so
            // the catch cannot run.
            DirAttributeHandler instance = (DirAttributeHandler)super.clone();
            instance.stream = null;
            return instance;

        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");    
        }
    }

    public void setVariables(XmlCursor lookup)
    throws IOException {
    }

    public XmlCursor stream;

    // reports the start of this element to the presentation handler or the generic event handler
    public final void sendEvent(final XmlCursor stream)
    throws IOException {
        this.stream = stream;
        final ParseState state = 
            stream.levels[stream.elementLevel];
        ElementEventListener elementNamespaceHandler;
        elementNamespaceHandler = stream.getEventHandler(XmlNamespace.openxml_presentation);
        // The listener must be a PresentationHandler or the cast throws; it receives this handler
        // and is stored on the level's state.
        if (elementNamespaceHandler != null) {
            ((PresentationHandler)elementNamespaceHandler).
                handleDirAttributeHandler(state.elementId, state.element, this);
            state.namespaceHandler = elementNamespaceHandler;
        } else
            stream.eventHandler.startElement(state.element);
    }

    public final void sendEndEvent(final XmlCursor stream)
    throws IOException {
        final ParseState state = 
            stream.levels[stream.elementLevel];
        ElementEventListener elementNamespaceHandler;
        elementNamespaceHandler = stream.getEventHandler(XmlNamespace.openxml_presentation);
        if (elementNamespaceHandler != null) {
            ((PresentationHandler)elementNamespaceHandler).
                endDirAttributeHandler(state.elementId, state.element);
        } else
            stream.eventHandler.endElement(state.element); 
    }

    // no references are resolved here; the bound cursor is made active again
    public boolean resolveRef(XmlCursor lookup,
    int elementAttribute, StreamState entryState)
    throws IOException {
        XmlCursor current = this.stream;
        boolean result = false;
        this.stream = current;
        this.stream.makeActive();
        return result;        
    }

    // this element has no children; skip to its end tag
    public final int moveNextChild(final XmlCursor stream)
    throws IOException {
        // Nothing is skipped when the parent level's element was empty; otherwise readElementEnd
        // moves past the end tag, and only above level 2. Returning 0 reports that no child
        // follows.
        if (!stream.levels[stream.elementLevel-1].element.elementEmpty
                && stream.elementLevel > 2)
            stream.readElementEnd(false);
        return 0;
    }

}
