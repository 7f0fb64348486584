/*
 * Handles a spreadsheet element whose text content is one value of an enumeration, held as the
 * integer enumIndex. mapEnumeration turns text into an index through the transform's lookupCode,
 * and unmapEnumeration turns an index back into text through MsooxSpreadsheetTransform.names.
 * readData reads the text, while write and unbind regenerate it into the element's buffer. Events
 * go to the spreadsheet listener when one is registered and to the cursor's generic handler
 * otherwise.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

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

public final class EnumElementHandler implements EnumerationMapper {
    public boolean modified;
    public boolean contentPending;
    /**
     * Index into MsooxSpreadsheetTransform.names; 0 stands for empty content and writes no text.
     */
    public int enumIndex;
    MsooxSpreadsheetTransform transform;
    /**
     * Set by sendEvent; unbind reads the current element through it.
     */
    public XmlCursor reader;
    
    public EnumElementHandler(MsooxSpreadsheetTransform t)
    {
        transform = t;
    }

    public EnumElementHandler()
    {
        this(null);
    }
       
    public void readData(XmlCursor in) throws IOException
    {
        contentPending = false;
        in.readSimpleContent();
    }

    public boolean isModified()
    {
        return modified;
    }

    public void unbind() throws IOException
    {
        if (!contentPending)
            return;
        // Cleared first so a repeated unbind is a no-op.
        contentPending = false;
        final ElementInfo info = reader.levels[reader.elementLevel].element;
        reader.protectBuffer(info.buf);
        this.writeSimpleContent(reader, info);
    }

    public void writeSimpleContent(TransformLookup lookup, ElementInfo elementInfo)
        throws IOException
    {
        final ElementInfo info = elementInfo;
        info.modified = true;
        StringBuffer buf = info.buf;
        // Text goes after the name and prefix. For index 0 nothing is appended, so
        // simpleContentLength ends as 0.
        info.simpleContentOffset = info.buf.length();
        unmapEnumeration(buf, enumIndex);
        info.simpleContentLength = info.buf.length() - info.simpleContentOffset;
    }

    public void write(TransformLookup thisHandler, NamespaceResolver prefixResolver, XmlNamespace namespace, String localname, ElementInfo elementInfo)
        throws IOException
    {
        final ElementInfo info = elementInfo;
        // The name starts at offset 0 after reset, so elementLength is the local name's length. A
        // prefix is added only when the namespace is not the default one.
        info.reset();
        info.elementOffset = 0;
        info.buf.append(localname);
        info.elementLength = info.buf.length();
        info.elementNamespace = namespace;
        if (info.elementNamespace == info.defaultNamespace)
            info.prefixLength = 0;
        else
        {
            String s = info.mapNamespace(info.elementNamespace, prefixResolver);
            info.prefixOffset = info.buf.length();
            info.buf.append(s);
            info.prefixLength = info.buf.length() - info.prefixOffset;
        }
        this.writeSimpleContent(thisHandler,info);
    }

    public int mapEnumeration(StringBuffer buf, int off, int len)
        throws TransformException
    {
        // Empty text maps to 0, which mirrors unmapEnumeration writing nothing for 0, so empty
        // text never reaches lookupCode.
        if (len == 0)
            return 0;
        return this.transform.lookupCode(buf, off, len);
    }

    public void unmapEnumeration(StringBuffer buf, int index)
        throws TransformException
    {
        if (index == 0)
            return;
        buf.append(MsooxSpreadsheetTransform.names[index]);
    }

    public void sendEvent(XmlCursor in)
        throws IOException
    {
        reader = in;
        ParseState level = in.levels[in.elementLevel];
        ElementInfo info = level.element;
        ElementEventListener h = in.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        if (h != null)
            ((SpreadsheetEventHandler)h).handle(level.elementId, info, this);
        else
        {
            in.eventHandler.startElement(info);
            // A text event is sent only for a non-empty value, so index 0 yields an element
            // without text.
            if (info.simpleContentLength > 0)
                    in.eventHandler.text(info.buf, info.simpleContentOffset, info.simpleContentLength);
        }
    }

    public void sendEndEvent(XmlCursor reader)
        throws IOException
    {
        ParseState level = reader.levels[reader.elementLevel];
        ElementEventListener h = reader.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (h != null)
            ((SpreadsheetEventHandler)h).endEnumElementHandler(level.elementId, level.element);
        else
            reader.eventHandler.endElement(level.element);
    }

    public void setVariables(XmlCursor cursor)
    {
    }

    public int moveNextChild(XmlCursor in)
        throws IOException
    {
        // No children are read. The element end is consumed only when the parent is not empty and
        // the cursor is deeper than level 2, and 0 is always returned.
        if(!in.levels[in.elementLevel - 1].element.elementEmpty && in.elementLevel > 2) {
            in.readElementEnd(false);
        }
        return 0;
    }

    public boolean resolveRef(XmlCursor cursor, int id, StreamState state)
    {
        return false;
    }

}
