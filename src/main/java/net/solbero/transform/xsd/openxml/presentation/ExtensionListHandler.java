/*
 * Handles a presentation-namespace element that has no attributes and whose child content is
 * skipped rather than parsed. sendEvent saves the cursor and passes the element to the
 * PresentationHandler registered for the presentation namespace. When no such handler is
 * registered, the cursor's generic event handler receives it instead, and sendEndEvent makes the
 * matching end call. write rebuilds an output element from a name and namespace, then
 * writeAttributes leaves it marked modified with zero attributes.
 */
package net.solbero.transform.xsd.openxml.presentation;
import net.solbero.core.xml.TransformLookup;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.StreamState;

public final class ExtensionListHandler implements Cloneable, CursorState {
    @Override
    public final void write(TransformLookup context, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo outputElement) throws IOException {
        // elementLength is read from the whole buffer length after the append, so it equals the
        // name length only when reset leaves buf empty.
        outputElement.reset();
        outputElement.elementOffset = 0;
        outputElement.buf.append(name);
        outputElement.elementLength = outputElement.buf.length();
        outputElement.elementNamespace = namespace;
        // Namespaces are compared by identity. A non-default namespace gets its prefix appended
        // after the name: for example, name "extLst" with prefix "p" gives prefixOffset 6 and
        // prefixLength 1.
        if( outputElement.elementNamespace == outputElement.defaultNamespace) {
            outputElement.prefixLength = 0;
        } else {
            String prefix = outputElement.mapNamespace(
                outputElement.elementNamespace, resolver);
            outputElement.prefixOffset = outputElement.buf.length();
            outputElement.buf.append( prefix);
            outputElement.prefixLength = outputElement.buf.length() - 
                outputElement.prefixOffset;
        }
        this.writeAttributes( context, resolver, outputElement);
    }
    private boolean flag = false;
    final MsooxPresentationTransform transform;
    /**
     * unbind does nothing while this is false, and readData clears it.
     */
    public boolean loaded;
    public boolean modified;
    /**
     * The cursor saved by sendEvent, which unbind and resolveRef rely on; clone clears it in the
     * copy.
     */
    public net.solbero.core.xml.XmlCursor reader;
    /**
     * Constructor.
     *
     * @param transform parent transform
     */    
    public ExtensionListHandler(MsooxPresentationTransform transform) {
        this.transform = transform;
    }
    
    /**
     * Constructor without a parent transform.
     */
    public ExtensionListHandler() {
        this.transform = null;
    }

    @Override
    public final void readData(net.solbero.core.xml.XmlCursor reader) 
              throws IOException {
        loaded = false;
        //No Attributes
    }

    @Override
    public boolean isModified() {
        return this.modified;
    }
    
    @Override
    public final void unbind() throws IOException {
        // The cursor is passed as both TransformLookup and NamespaceResolver, and the current
        // level's element serves as both source and target of writeAttributes.
        if( !loaded) return;
        loaded = false;
        XmlCursor reader = this.reader;
        ElementInfo element = 
            reader.levels[reader.elementLevel].element;
        ElementInfo currentElement = 
            reader.levels[reader.elementLevel].element;
        reader.protectBuffer( element.buf);
        this.writeAttributes( reader, currentElement, element);
    }
    
    public final void writeAttributes(TransformLookup context, NamespaceResolver resolver, 
                               ElementInfo outputElement) throws IOException {
        outputElement.modified = true;
        net.solbero.core.xml.ElementInfo.AttributeInfo attribute = null;
        // Zeroing attributeCount drops any attributes already on the output element, since this
        // element has none to add.
        outputElement.attributeCount = 0;
    }
    @Override
    public final Object clone() {
        try {
            ExtensionListHandler variant = 
                (ExtensionListHandler)super.clone();
                // The shallow copy shares transform but stays unbound until its own sendEvent
                // stores a cursor.
                variant.reader = null;
            return variant;
        } catch( CloneNotSupportedException x) {
            throw new Error( "Can't happen???");
        }
    }
    
    @Override
    public void setVariables(XmlCursor reader) throws IOException {
    }

    @Override
    public final void sendEvent(XmlCursor reader) throws IOException {
        this.reader = reader;
        net.solbero.core.xml.ParseState level = reader.levels[
            reader.elementLevel];
        net.solbero.core.xml.ElementEventListener namespaceEventHandler = reader.getEventHandler(
            XmlNamespace.openxml_presentation);
        // A registered listener is cast to PresentationHandler and recorded on the level as
        // namespaceHandler; otherwise the generic handler gets a plain startElement.
        if( namespaceEventHandler != null) {
        ((PresentationHandler)namespaceEventHandler).handleExtensionListHandler( 
            level.elementId, level.element, this);
            level.namespaceHandler = namespaceEventHandler;
        } else {
              reader.eventHandler.startElement( 
                  level.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor reader) throws IOException {
        net.solbero.core.xml.ParseState level = reader.levels[
            reader.elementLevel];
        net.solbero.core.xml.ElementEventListener namespaceEventHandler = reader.getEventHandler(
            XmlNamespace.openxml_presentation);
        if( namespaceEventHandler != null) {
        ((PresentationHandler)namespaceEventHandler).endExtensionListHandler( 
            level.elementId, level.element);
        } else {
              reader.eventHandler.endElement( 
                  level.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor reader, int id, StreamState attribute) throws IOException {
        XmlCursor activeReader = this.reader;
        boolean resolved = false;
        this.reader = activeReader;
        // No reference is resolved here. The saved cursor is made active again and false is
        // returned, so reader must already have been set by sendEvent.
        this.reader.makeActive();
        return resolved;
    }
    
    @Override
    public final int moveNextChild(XmlCursor reader) throws IOException {
        // skip the content of this element
        if(reader.levels[reader.elementLevel-1].element.elementEmpty) {
            // An empty element at the previous level leaves nothing to skip.
            return 0;
        }
        // The rest of the element is read through only when the level is deeper than 2. Every path
        // returns 0, so no child is ever set up.
        if(reader.elementLevel > 2) {
            reader.readElementEnd( false);
        }
        return 0;
    }
}
