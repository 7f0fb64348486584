/*
 * Binds an element whose content is plain text held as a String. On reading, readData has the
 * cursor read the text, and sendEvent reports the element with that text to the spreadsheet
 * handler or the generic one. On writing, write builds the element name and prefix, then
 * writeSimpleContent appends content. unbind repeats that on the live element when pending is set.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

public final class StringContentHandler
    implements net.solbero.core.xml.CursorState
{
    MsooxSpreadsheetTransform transform;
    public StringContentHandler() { this(null); }
    public StringContentHandler(MsooxSpreadsheetTransform transform) {
        this.transform = transform;
    }


    //===================================================================
    // Implement the methods of the interface.


    /** Set to true if you want the element's content unbound to set. */
    public boolean pending;
    /** Used to determine if the bound data has been modified. */
    public boolean modified;
    /** The content that will be written at set time. */
    public String content;
    /* The XML cursor associated with this instance. */
    public net.solbero.core.xml.XmlCursor xmlReader;

    /**
     * Clears pending and lets the cursor read the element's text, which sendEvent forwards.
     */
    @Override
    public void readData(net.solbero.core.xml.XmlCursor xmlReader)
        throws IOException
    {
        pending = false;
        xmlReader.readSimpleContent();
    }
    
    @Override
    public boolean isModified() {
        return this.modified;
    }

    /**
     * Writes content into the element at the cursor's current level, once per request, since
     * pending is cleared first. It needs the cursor kept by sendEvent and protects the buffer
     * before appending.
     */
    @Override
    public void unbind()
        throws IOException
    {
        if (!pending)
            return;
        
        pending = false;
        net.solbero.core.xml.XmlCursor xmlReader = this.xmlReader;
        net.solbero.core.xml.ElementInfo el = xmlReader.levels[xmlReader.elementLevel].element;
        xmlReader.protectBuffer(el.buf);
        writeSimpleContent(xmlReader, el);
    }

    /**
     * Records the content's position in the buffer and marks the element modified. For example,
     * with 8 characters in buf and content "abc", simpleContentOffset is 8 and simpleContentLength
     * is 3. A null content appends nothing and gives length 0, the same as an empty string.
     */
    public void writeSimpleContent(net.solbero.core.xml.TransformLookup lookup,
        net.solbero.core.xml.ElementInfo el)
        throws IOException
    {
        el.modified = true;
        StringBuffer buf = el.buf;
        el.simpleContentOffset = el.buf.length();
        if (this.content != null)
            buf.append(this.content);
        el.simpleContentLength = el.buf.length() - el.simpleContentOffset;
    }

    /**
     * Starts a fresh element with the name at offset 0. A mapped prefix is added after the name
     * only when namespace differs from the element's default namespace, and then the text content
     * is written.
     */
    @Override
    public void write(net.solbero.core.xml.TransformLookup lookup,
        net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.XmlNamespace namespace, String name,
        net.solbero.core.xml.ElementInfo elementInfo)
        throws IOException
    {
        net.solbero.core.xml.ElementInfo el = elementInfo;
        el.reset();
        el.elementOffset = 0;
        StringBuffer buf = el.buf;
        buf.append(name);
        el.elementLength = buf.length();
        el.elementNamespace = namespace;
        if (el.elementNamespace == el.defaultNamespace) {
            el.prefixLength = 0;
        } else {
            String namespaceString = el.mapNamespace(el.elementNamespace, resolver);
            el.prefixOffset = buf.length();
            buf.append(namespaceString);
            el.prefixLength = buf.length() - el.prefixOffset;
        }
        writeSimpleContent(lookup, el);
    }

    /**
     * Keeps the cursor for unbind. A registered spreadsheet handler receives this instance.
     * Otherwise the generic handler gets the start element and then the text, which is sent only
     * when it is non-empty.
     */
    @Override
    public void sendEvent(net.solbero.core.xml.XmlCursor xmlReader)
        throws IOException
    {
        this.xmlReader = xmlReader;
        net.solbero.core.xml.ParseState p = xmlReader.levels[xmlReader.elementLevel];
        net.solbero.core.xml.ElementInfo el = p.element;
        net.solbero.core.xml.ElementEventListener handler =
            xmlReader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        if (handler != null) {
            ((SpreadsheetEventHandler) handler).handle(p.elementId, el, this);
        } else {
            xmlReader.eventHandler.startElement(el);
            if (el.simpleContentLength > 0)
                xmlReader.eventHandler.text(el.buf,
                                    el.simpleContentOffset,
                                    el.simpleContentLength);
        }
    }

    /**
     * Reports the element's end through the same handler choice as sendEvent.
     */
    @Override
    public void sendEndEvent(net.solbero.core.xml.XmlCursor xmlReader)
        throws IOException
    {
        net.solbero.core.xml.ParseState p = xmlReader.levels[xmlReader.elementLevel];
        net.solbero.core.xml.ElementEventListener handler =
            xmlReader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        if (handler != null) {
            ((SpreadsheetEventHandler) handler).endStringContentHandler(p.elementId, p.element);
        } else {
            xmlReader.eventHandler.endElement(p.element);
        }
    }

    @Override
    public void setVariables(net.solbero.core.xml.XmlCursor xmlReader)
    {
    }
    
    /**
     * Text-only element, so there are never children and the result is always 0. The end of the
     * element is read first when the parent was not empty and the level is above 2.
     */
    @Override
    public int moveNextChild(net.solbero.core.xml.XmlCursor xmlReader)
        throws IOException
    {
        net.solbero.core.xml.ParseState p = xmlReader.levels[xmlReader.elementLevel-1];
        if (!p.element.elementEmpty && xmlReader.elementLevel > 2)
            xmlReader.readElementEnd(false);
        return 0;
    }

    /**
     * Has no references to resolve and always answers false.
     */
    @Override
    public boolean resolveRef(net.solbero.core.xml.XmlCursor xmlReader,
        int index, net.solbero.core.xml.StreamState s)
    {
        return false;
    }
}
