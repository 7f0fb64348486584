/*
 * Handles an element whose text content is one keyword from a fixed enumeration, stored as an
 * integer index. mapEnumeration turns text into an index through the transform, and
 * unmapEnumeration turns an index back into keyword text. Index 0 stands for empty content in both
 * directions. writeSimpleContent and write rebuild the element's buffer from enumIndex. sendEvent
 * forwards the element and its text to a wordprocessing listener or to the generic listener.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

final public class EnumerationContentHandler implements net.solbero.core.xml.EnumerationMapper
{
    MsooxWordProcessingTransform transform;

    public EnumerationContentHandler(MsooxWordProcessingTransform t) {
        transform = t;
    }

    public EnumerationContentHandler() {
        this(null);
    }

    public boolean pending;
    public boolean modified;

    /**
     * The keyword index written back as content; 0 writes no text.
     */
    public int enumIndex;

    public XmlCursor reader;
    /**
     * Reads the element's text content into the cursor's buffer at this point in parsing.
     */
    public void readData(XmlCursor reader) throws IOException
    {
        pending = false;
        reader.readSimpleContent();
    }

    public boolean isModified() {
        return modified;
    }

    /**
     * Acts only while pending is set and clears it first. The buffer is protected before the
     * content is rewritten from enumIndex.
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
     * Records where the content starts, appends the keyword and measures what was appended. With
     * enumIndex 0 nothing is appended, so simpleContentLength is 0.
     */
    public void writeSimpleContent(TransformLookup table,
                                   ElementInfo ei) throws IOException
    {
        ei.modified = true;
        StringBuffer buf = ei.buf;
        ei.simpleContentOffset = ei.buf.length();
        unmapEnumeration(buf, enumIndex);        
        ei.simpleContentLength = ei.buf.length() - ei.simpleContentOffset;
    }

    /**
     * Lays out the name at offset 0, then the prefix unless the namespace is the default, then the
     * keyword content after them.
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

    public int mapEnumeration(StringBuffer value,
                              int offset,
                              int length)
                    throws TransformException
    {
        // Empty text maps to 0 without a lookup, which matches unmapEnumeration writing nothing
        // for 0.
        if (length == 0)
            return 0;
        int index = transform.lookupEnumeration(value, offset, length);
        return index;
    }

    public void unmapEnumeration(StringBuffer buf, int enumIndex)
                    throws TransformException
    {
        // Index 0 is skipped; any other index is used directly into keywordNames, so it must come
        // from mapEnumeration or be otherwise in range.
        if (enumIndex != 0)
            buf.append(MsooxWordProcessingTransform.keywordNames[enumIndex]);
        return;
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
            // The generic listener gets a text event only when content is present, so an element
            // with index 0 reaches it as a bare start element.
            if (ei.simpleContentLength > 0)
                reader.eventHandler.text(ei.buf, ei.simpleContentOffset, ei.simpleContentLength);
        }
    }

    public void sendEndEvent(XmlCursor reader) throws IOException
    {
        ParseState ps = reader.levels[ reader.elementLevel ];
        ElementEventListener handler = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        if (handler != null)
            ((WordprocessingHandler) handler).afterEnumerationContentHandler(ps.elementId, ps.element);            
        else
            reader.eventHandler.endElement(ps.element);
    }
    public void setVariables(XmlCursor reader)
    { 
        
    }

    public int moveNextChild(XmlCursor reader)
                    throws IOException
    {
        // Returns without reading an end tag when the parent is empty or the cursor is at level 2
        // or above the root; otherwise it consumes the end of this element. Both paths return 0.
        if (reader.levels[reader.elementLevel - 1].element.elementEmpty ||
            reader.elementLevel <= 2)
            return 0;
        
        reader.readElementEnd(false);
        return 0;
    }

    /**
     * Always reports no change; no reference state is kept here.
     */
    public boolean resolveRef(XmlCursor reader, int newState, StreamState newStreamState)
    {
        boolean changed = false;
        
        return changed;        

    }
}
