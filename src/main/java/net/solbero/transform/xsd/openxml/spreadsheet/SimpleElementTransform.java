package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

/**
 * Element with only text content, parsed as a string list and written back as content rather than
 * attributes.
 */
public final class SimpleElementTransform
    implements net.solbero.core.xml.CursorState
{

    public SimpleElementTransform()
    {
        this(((MsooxSpreadsheetTransform) (null)));
    }

    public SimpleElementTransform(MsooxSpreadsheetTransform transform)
    {
        this.transform = transform;
        contentHandler = new net.solbero.core.xml.xsd.StringBinding2.StringList();
    }

    public void readData(net.solbero.core.xml.XmlCursor xmlcursor)
        throws IOException
    {
        // Reads the text content at once, and clears active so an earlier bind is not written
        // back.
        active = false;
        xmlcursor.readSimpleContent();
    }

    public boolean isModified()
    {
        return modified;
    }

    public void unbind()
        throws IOException
    {
        // Writes content only after a handler has set active; otherwise the buffer is left
        // unchanged.
        if(!active)
            return;
        active = false;
        net.solbero.core.xml.XmlCursor xmlcursor = context;
        net.solbero.core.xml.ElementInfo elementinfo = xmlcursor.levels[xmlcursor.elementLevel].element;
        xmlcursor.protectBuffer(elementinfo.buf);
        writeContent(xmlcursor, elementinfo);
    }

    public void writeContent(net.solbero.core.xml.TransformLookup transformlookup, net.solbero.core.xml.ElementInfo elementinfo)
        throws IOException
    {
        elementinfo.modified = true;
        StringBuffer stringbuffer = elementinfo.buf;
        // The content span begins at the current end of the buffer, after the name and prefix.
        elementinfo.simpleContentOffset = elementinfo.buf.length();
        // With no content handler the span has length 0, producing an empty element.
        if(contentHandler != null)
            contentHandler.unbind(stringbuffer);
        elementinfo.simpleContentLength = elementinfo.buf.length() - elementinfo.simpleContentOffset;
    }

    public void write(net.solbero.core.xml.TransformLookup transformlookup, net.solbero.core.xml.NamespaceResolver namespaceresolver, net.solbero.core.xml.XmlNamespace xmlnamespace, java.lang.String s, net.solbero.core.xml.ElementInfo elementinfo)
        throws IOException
    {
        // Rebuilds the element: name, an optional prefix, then the content written by
        // writeContent.
        elementinfo.reset();
        elementinfo.elementOffset = 0;
        elementinfo.buf.append(s);
        elementinfo.elementLength = elementinfo.buf.length();
        elementinfo.elementNamespace = xmlnamespace;
        if(elementinfo.elementNamespace == elementinfo.defaultNamespace)
        {
            elementinfo.prefixLength = 0;
        } else
        {
            java.lang.String s1 = elementinfo.mapNamespace(elementinfo.elementNamespace, namespaceresolver);
            elementinfo.prefixOffset = elementinfo.buf.length();
            elementinfo.buf.append(s1);
            elementinfo.prefixLength = elementinfo.buf.length() - elementinfo.prefixOffset;
        }
        writeContent(transformlookup, elementinfo);
    }

    public void sendEvent(net.solbero.core.xml.XmlCursor xmlcursor)
        throws IOException
    {
        context = xmlcursor;
        net.solbero.core.xml.ParseState parsestate = xmlcursor.levels[xmlcursor.elementLevel];
        net.solbero.core.xml.ElementInfo elementinfo = parsestate.element;
        net.solbero.core.xml.ElementEventListener elementeventlistener = xmlcursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        if(elementeventlistener != null)
        {
            ((SpreadsheetEventHandler)elementeventlistener).handle(parsestate.elementId, elementinfo, this);
        } else
        {
            xmlcursor.eventHandler.startElement(elementinfo);
            // Sends a text event only when there is content, so empty elements produce no empty
            // text event.
            if(elementinfo.simpleContentLength > 0)
                xmlcursor.eventHandler.text(elementinfo.buf, elementinfo.simpleContentOffset, elementinfo.simpleContentLength);
        }
    }

    public void sendEndEvent(net.solbero.core.xml.XmlCursor xmlcursor)
        throws IOException
    {
        net.solbero.core.xml.ParseState parsestate = xmlcursor.levels[xmlcursor.elementLevel];
        net.solbero.core.xml.ElementEventListener elementeventlistener = xmlcursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        if(elementeventlistener != null)
            ((SpreadsheetEventHandler)elementeventlistener).endSimpleElementTransform(parsestate.elementId, parsestate.element);
        else
            xmlcursor.eventHandler.endElement(parsestate.element);
    }

    public void setVariables(net.solbero.core.xml.XmlCursor xmlcursor)
    {
    }

    public int moveNextChild(net.solbero.core.xml.XmlCursor xmlcursor)
        throws IOException
    {
        // A self-closing parent has no children to read.
        if(xmlcursor.levels[xmlcursor.elementLevel - 1].element.elementEmpty)
            return 0;
        // Simple content has no child elements; the cursor skips to the end of the element.
        if(xmlcursor.elementLevel > 2)
            xmlcursor.readElementEnd(false);
        return 0;
    }

    public boolean resolveRef(net.solbero.core.xml.XmlCursor xmlcursor, int i, net.solbero.core.xml.StreamState streamstate)
    {
        return false;
    }

    MsooxSpreadsheetTransform transform;
    public net.solbero.core.xml.XmlCursor context;
    public net.solbero.core.xml.xsd.StringBinding2.StringList contentHandler;
    public boolean active;
    public boolean modified;
}
