/*
 * Handles a wordprocessing element whose content is a single text value, with no attributes or
 * children. readData pulls the text in during parsing, and textValue is what writeSimpleContent
 * appends when the element is rebuilt by write or reapplied by unbind. sendEvent passes the
 * element to a registered WordprocessingHandler, or to the generic listener, which also gets a
 * text event when the content is not empty. moveNextChild only consumes the closing tag.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

final public class StringContentHandler2 implements net.solbero.core.xml.CursorState
{
    MsooxWordProcessingTransform transform;

    public StringContentHandler2(MsooxWordProcessingTransform t) {
        transform = t;
    }

    public StringContentHandler2() {
        this(null);
    }

    public boolean pending;
    public boolean modified;

    /**
     * Text written as content; null writes empty content with length 0.
     */
    public String textValue;

    public XmlCursor reader;
    public void readData(XmlCursor reader) throws IOException
    {
        pending = false;
        reader.readSimpleContent();
    }

    public boolean isModified() {
        return modified;
    }

    /**
     * Does its work only while pending is set and clears it first. The buffer is protected before
     * the text is appended to the current element.
     */
    public void unbind() throws IOException
    {
        if (!pending)
            return;

        pending = false;
        ElementInfo ei = reader.levels[reader.elementLevel].element;

        reader.protectBuffer(ei.buf);
        writeSimpleContent(reader, ei);
    }

    /**
     * Content is located by offset and length in the shared buffer; for textValue "ab" appended at
     * length 5, the offset is 5 and the length is 2.
     */
    public void writeSimpleContent(TransformLookup table,
                                   ElementInfo ei) throws IOException
    {
        ei.modified = true;
        StringBuffer buf = ei.buf;
        {
            ei.simpleContentOffset = ei.buf.length();
            if (textValue != null)
                buf.append(textValue);
            ei.simpleContentLength = ei.buf.length() - ei.simpleContentOffset;
        }
    }

    /**
     * Places the name at offset 0 and the prefix after it unless the namespace is the default,
     * then appends the text.
     */
    public void write(TransformLookup table,
                      NamespaceResolver resolver,
                      XmlNamespace elementNamespace,
                      String elementName,
                      ElementInfo ei) throws IOException
    {
        ei.reset();
        ei.elementOffset = 0;
        ei.buf.append(elementName);
        ei.elementLength = ei.buf.length();
            
        ei.elementNamespace = elementNamespace;
        if (ei.elementNamespace == ei.defaultNamespace)
            ei.prefixLength = 0;
        else {
            String prefix = ei.mapNamespace(ei.elementNamespace, resolver);
            ei.prefixOffset = ei.buf.length();
            ei.buf.append(prefix);
            ei.prefixLength = ei.buf.length() - ei.prefixOffset;
        }

        writeSimpleContent(table, ei);
    }

    public void sendEvent(XmlCursor reader) throws IOException
    {
        this.reader = reader;

        ParseState ps = reader.levels[ reader.elementLevel ];
            
        ElementInfo ei = ps.element;
        ElementEventListener handler = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        if (handler != null)
            ((WordprocessingHandler) handler).handle(ps.elementId, ei, this);
        else {
            reader.eventHandler.startElement(ei);
            // Empty content produces no text event, only start and end events.
            if (ei.simpleContentLength > 0)
                reader.eventHandler.text(ei.buf, ei.simpleContentOffset, ei.simpleContentLength);
        }
    }

    public void sendEndEvent(XmlCursor reader) throws IOException
    {
        ParseState ps = reader.levels[ reader.elementLevel ];
        ElementEventListener handler = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        if (handler != null)
            ((WordprocessingHandler) handler).afterStringContentHandler2(ps.elementId, ps.element);            
        else
            reader.eventHandler.endElement(ps.element);
    }
    public void setVariables(XmlCursor reader)
    { 
        
    }

    public int moveNextChild(XmlCursor reader)
                    throws IOException
    {
        // Returns 0 without reading when the parent is empty or the level is 2 or less; otherwise
        // it consumes this element's end.
        if (reader.levels[reader.elementLevel - 1].element.elementEmpty ||
            reader.elementLevel <= 2)
            return 0;
        
        reader.readElementEnd(false);
        return 0;
    }

    /**
     * Always returns false, because there is no reference state to resolve.
     */
    public boolean resolveRef(XmlCursor reader, int newState, StreamState newStreamState)
    {
        boolean changed = false;
        
        return changed;        

    }
}
