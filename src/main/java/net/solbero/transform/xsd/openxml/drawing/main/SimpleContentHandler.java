/*
 * Handles a drawing-main element whose content is one enumerated keyword. readData has the cursor
 * read the text, mapEnumeration turns text into an index through the transform, and writeContent
 * turns enumIndex back into keyword text from DrawingMainTransform.keywordNames. sendEvent stores
 * the cursor that unbind later reuses, and passes the element to a DrawingMainHandler listener or,
 * failing that, to the generic handler as a start event plus text. moveNextChild never yields a
 * child.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class SimpleContentHandler implements EnumerationMapper {
    /**
     * Read only by mapEnumeration; it is null after the no-argument constructor, so mapping with a
     * non-zero default then needs a transform.
     */
    DrawingMainTransform transform;

    //constructors
    public SimpleContentHandler(final DrawingMainTransform transform) {
        this.transform = transform;
    }

    public SimpleContentHandler() {
        this(null);
    }
    
    //variables
    public int enumIndex;
    public XmlCursor reader;

    //commands
    @Override
    public void readData(final XmlCursor reader) throws IOException {
        // With bound false, unbind returns at once until bound is set again.
        bound = false;
        reader.readSimpleContent();
    }

    //variables
    public boolean bound;
    public boolean modified;
    
    @Override
    public boolean isModified() {
        return modified;
    }

    //commands
    @Override
    public final void unbind() throws IOException {
        // Check if already unbound
        if (!bound) return;
        bound = false;

        XmlCursor reader = this.reader;
        // Access buffer
        ElementInfo element = this.reader.levels[reader.elementLevel].element;
        StringBuffer buf = element.buf;
        // The buffer is protected before writeContent appends the keyword; the cursor is passed
        // where a transform lookup is expected.
        this.reader.protectBuffer(buf);
        writeContent(reader, element);
    }

    public void writeContent(final TransformLookup transformLookup, ElementInfo element) throws IOException {
        // Set the modified flag
        element.modified = true;
        
        // Access buffer
        StringBuffer buf = element.buf;

        // Write simple type
        element.simpleContentOffset = element.buf.length();
        // simpleContentOffset is the buffer length before the keyword, and the content length is
        // how much the buffer grew. A 12-character buffer and a 4-character keyword give offset 12
        // and length 4, while index 0 gives length 0.
        unmapEnumeration(buf, this.enumIndex);
        element.simpleContentLength = element.buf.length() - element.simpleContentOffset;    
    }
    
    @Override
    public final void write(final TransformLookup transformLookup, NamespaceResolver resolver, XmlNamespace namespace, String prefix, ElementInfo element) throws IOException {
        // Reset the element
        element.reset();

        // Initialize variables
        element.elementOffset = 0;
        element.buf.append(prefix);
        element.elementLength = element.buf.length();

        // Setup element
        element.elementNamespace = namespace;
        // Prefix text is added only when the namespace differs, by reference, from the default
        // namespace.
        if(element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            String thePrefix = element.mapNamespace(element.elementNamespace, resolver);

            element.prefixOffset = element.buf.length();
            element.buf.append(thePrefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        
        // Write simple content
        writeContent(transformLookup, element);
    }

    @Override
    public int mapEnumeration(StringBuffer buf, int value, int defaultValue) throws TransformException {
        // Returns 0 without consulting the transform when defaultValue is 0; otherwise the index
        // comes from transform.lookupEnumeration.
        int enumIndex = 0;

        // Nothing to map when the last argument is zero
        if(defaultValue == 0) return(0);

        // Map enumeration
        enumIndex = transform.lookupEnumeration(buf, value, defaultValue);

        // Return enumeration index
        return(enumIndex);
    }    
    
    @Override
    public void unmapEnumeration(StringBuffer buf, int index) throws TransformException {
        // Index 0 appends nothing and so stands for no keyword; any other index must lie within
        // keywordNames.
        if (index != 0) buf.append(DrawingMainTransform.keywordNames[index]);
    }
    
    //implementation
    @Override
    public final void sendEvent(final XmlCursor p) throws IOException {
        // Setup the cursor
        this.reader = p;

        // Access the parse state
        ParseState state = p.levels[p.elementLevel];
        ElementInfo element = state.element;        
        ElementEventListener h = p.getEventHandler(XmlNamespace.openxml_drawing_main);

        if(h != null) {
            ((DrawingMainHandler)h).handle(state.elementId, element, this);
        } else {
            p.eventHandler.startElement(element);
            // Text is sent only when the element holds simple content, so an empty value produces
            // just the start event.
            if(element.simpleContentLength > 0) {
                p.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
            }
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor p) throws IOException {
        // Access the parse state
        ParseState state = p.levels[p.elementLevel];
        ElementEventListener h = p.getEventHandler(XmlNamespace.openxml_drawing_main);

        if(h != null) {
            ((DrawingMainHandler)h).enterSimpleContentHandler(state.elementId, state.element);
        } else {
            p.eventHandler.endElement(state.element);
        }
    }
    
    /**
     * There is nothing to resolve for simple content, so the result is false.
     */
    @Override
    public boolean resolveRef(final XmlCursor p, int ref, final StreamState output) {
        // Return result
        return(false);
    }    

    @Override
    public void setVariables(final XmlCursor p) {
    }

    @Override
    public final int moveNextChild(XmlCursor p) throws IOException {
        int eventId;

        // The element end is read only when the element one level up is not empty and the cursor
        // is deeper than level 2. Either way the result is 0, so this handler never reports a
        // child.
        if (!(p.levels[p.elementLevel-1].element.elementEmpty) && p.elementLevel > 2) {
            p.readElementEnd(false);
        }
        eventId = 0;
        return eventId;
    }
}
