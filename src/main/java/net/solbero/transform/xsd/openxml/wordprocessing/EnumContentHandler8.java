/*
 * Carries one enumeration value as the text content of a simple element, and converts between text
 * and numbers with the transform's keyword table. readData reads the text content; sendEvent then
 * sends the start tag and any text, either to the namespace listener or to the default handler.
 * When pending is set, unbind writes enumValue back into the current element's buffer.
 * moveNextChild only reads past the element's end, because there are no children.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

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

public final class EnumContentHandler8 implements EnumerationMapper {
    public EnumContentHandler8(MsooxWordProcessingTransform _transform) { transform = _transform; }
    /**
     * With no transform, mapEnumeration cannot look up non-empty text.
     */
    public EnumContentHandler8() { this(null); }

    MsooxWordProcessingTransform transform;

    public int enumValue;

    @Override
    final public void readData(XmlCursor r) throws IOException {
        pending = false;
        // The simple content is read into the element's buffer for later mapping.
        r.readSimpleContent();
    }
    
    public boolean modified;

    @Override
    public boolean isModified()
    {
        return modified;
    }

    /** Cursor of the last element event sent by this handler. */
    public XmlCursor reader;

    /** Set when the element must be rewritten on the next unbind. */
    public boolean pending;
    
    @Override
    public void unbind() throws IOException
    {
        // Pending is cleared first, so each request writes the value once.
        if (! pending)
            return;

        pending = false;
        XmlCursor r = this.reader;
        ElementInfo e = r.levels[r.elementLevel].element;
        // The buffer is protected before new content is appended to it.
        r.protectBuffer(e.buf);
        writeValue(r, e);
    }

    /** Resets the element to the given name and writes the value as its content. */
    @Override
    final public void write(TransformLookup r, NamespaceResolver nr, XmlNamespace elemNamespace, String elemLocalName,
            ElementInfo clearElement)  throws IOException
    {
        // The name is rebuilt as in other handlers: local name at offset 0, then any prefix, then
        // the value text.
        clearElement.reset();
        clearElement.elementOffset = 0;
        clearElement.buf.append(elemLocalName);
        clearElement.elementLength = clearElement.buf.length();
        clearElement.elementNamespace = elemNamespace;
        if (clearElement.elementNamespace == clearElement.defaultNamespace) {
            clearElement.prefixLength = 0;
        } else {
            String prefix = clearElement.mapNamespace(clearElement.elementNamespace, nr);
            clearElement.prefixOffset = clearElement.buf.length();
            clearElement.buf.append(prefix);
            clearElement.prefixLength = clearElement.buf.length() - clearElement.prefixOffset;
        }
        writeValue(r, clearElement);
    }

    public void writeValue(TransformLookup r, ElementInfo e) throws IOException
    {
        e.modified = true;
        StringBuffer buf = e.buf;
        // The content range starts at the current end of the buffer, so it comes after the name
        // and prefix. Example: with 5 chars already in the buffer and value text "auto", the
        // offset is 5 and the length is 4.
        e.simpleContentOffset = e.buf.length();
        unmapEnumeration(buf, enumValue);
        e.simpleContentLength = e.buf.length() - e.simpleContentOffset;
    }

    /** Maps the text in the buffer to an enumeration value; 0 for empty text. */
    @Override
    public int mapEnumeration(StringBuffer buffer, int start, int length) throws TransformException
    {
        // Empty text maps to 0, so 0 stands for no value.
        if (length == 0) {
            return 0;
        }
        return transform.lookupEnumeration(buffer, start, length);
    }

    /** Appends the text of an enumeration value; 0 appends nothing. */
    @Override
    public void unmapEnumeration(StringBuffer buffer, int value) throws TransformException
    {
        // Value 0 writes no text, so writeValue leaves a content length of 0.
        if (value != 0) {
            buffer.append(MsooxWordProcessingTransform.keywordNames[value]);
        }
    }

    @Override
    final public void sendEvent(XmlCursor r) throws IOException
    {
        this.reader = r;
        ParseState p = r.levels[r.elementLevel];
        ElementInfo e = p.element;
        ElementEventListener usr = r.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (usr != null) {
            ((WordprocessingHandler) usr).handle(p.elementId, e, this);
        } else {
            r.eventHandler.startElement(e);
            // Only content of non-zero length produces a text event.
            if (e.simpleContentLength > 0){
                r.eventHandler.text(e.buf, e.simpleContentOffset, e.simpleContentLength);
            }
        }
    }

    @Override
    final public void sendEndEvent(XmlCursor r) throws IOException
    {
        ParseState p = r.levels[r.elementLevel];

        ElementEventListener usr = r.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (usr != null) {
            ((WordprocessingHandler) usr).afterEnumContentHandler8(p.elementId, p.element);
        } else {
            r.eventHandler.endElement(p.element);
        }
    }

    @Override
    public void setVariables(XmlCursor r)
    {
    }

    /** Reads past the end of this simple-content element; always returns 0. */
    @Override
    public int moveNextChild(XmlCursor r)  throws IOException
    {
        // Nothing is read when the parent is empty or when the level is 2 or less.
        if (r.levels[r.elementLevel - 1].element.elementEmpty
               || r.elementLevel <= 2)
            return 0;
        r.readElementEnd(false);
        return 0;
    }

    @Override
    public boolean resolveRef(XmlCursor doc, int Reference, StreamState lookup)
    {
        return false;
    }
}
