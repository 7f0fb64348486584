/*
 * Binds an element whose text is an enumeration value, converting between that text and an integer
 * code. On reading, readData has the cursor read the text, and mapEnumeration turns it into a code
 * through the transform, with empty text giving 0. sendEvent then reports the element and its
 * text. On writing, write builds the name and prefix and writeEnumeration appends the text for
 * enumIndex. unbind does the same on the live element when pending is set.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

import net.solbero.core.TransformException;

public final class EnumContentHandler
    implements    net.solbero.core.xml.EnumerationMapper
{
    /**
     * mapEnumeration needs this for any non-empty text, and the no-argument constructor leaves it
     * null.
     */
    MsooxSpreadsheetTransform transform;
    public EnumContentHandler() { this(null); }
    public EnumContentHandler(MsooxSpreadsheetTransform transform) {
        this.transform = transform;
    }


    //===================================================================
    // Implement the methods of the interface.


    /** Set to true if you want the element's content unbound to set. */
    public boolean pending;
    /** Used to determine if the bound data has been modified. */
    public boolean modified;
    /** The enumeration that will be written at set time. */
    public int enumIndex;
    /* The XML cursor associated with this instance. */
    public net.solbero.core.xml.XmlCursor xmlReader;

    /**
     * Clears pending and has the cursor read the element's text, which sendEvent passes on later.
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
     * Writes enumIndex into the element at the cursor's current level, once per request, because
     * pending is cleared first. It uses the cursor stored by sendEvent and protects the buffer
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
        writeEnumeration(xmlReader, el);
    }

    /**
     * Appends the text for enumIndex and records where it starts and how long it is, marking the
     * element modified. For example, with 10 characters already in buf and a code whose name has 4
     * characters, simpleContentOffset is 10 and simpleContentLength is 4. Code 0 appends nothing,
     * so the length is 0.
     */
    public void writeEnumeration(net.solbero.core.xml.TransformLookup lookup,
        net.solbero.core.xml.ElementInfo el)
        throws IOException
    {
        el.modified = true;
        StringBuffer buf = el.buf;
        el.simpleContentOffset = el.buf.length();
        unmapEnumeration(buf, enumIndex);
        el.simpleContentLength = el.buf.length() - el.simpleContentOffset;
    }

    /**
     * Resets elementInfo and puts the name at offset 0. A mapped prefix is appended only when
     * namespace differs from the element's default namespace, and then the enumeration text is
     * written.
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
        writeEnumeration(lookup, el);
    }

    /**
     * Empty text maps to 0 without any lookup, so 0 means no value; any other text is resolved by
     * the transform.
     */
    @Override
    public int mapEnumeration(StringBuffer buf, int offset, int length)
        throws TransformException
    {
        if (length == 0)
            return 0;
        return transform.lookupCode(buf, offset, length);
    }

    /**
     * Reverses mapEnumeration: code 0 appends nothing, and any other code appends its entry from
     * the shared names table.
     */
    @Override
    public void unmapEnumeration(StringBuffer buf, int code)
        throws TransformException
    {
        if (code != 0)
            buf.append(MsooxSpreadsheetTransform.names[code]);
    }

    /**
     * Stores the cursor for unbind. A spreadsheet handler receives this instance. Otherwise the
     * generic handler gets the start element and then the text, and the text is skipped when it is
     * empty.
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

    @Override
    public void sendEndEvent(net.solbero.core.xml.XmlCursor xmlReader)
        throws IOException
    {
        net.solbero.core.xml.ParseState p = xmlReader.levels[xmlReader.elementLevel];
        net.solbero.core.xml.ElementEventListener handler =
            xmlReader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        if (handler != null) {
            ((SpreadsheetEventHandler) handler).endEnumContentHandler(p.elementId, p.element);
        } else {
            xmlReader.eventHandler.endElement(p.element);
        }
    }

    @Override
    public void setVariables(net.solbero.core.xml.XmlCursor xmlReader)
    {
    }
    
    /**
     * The element has no child elements, so this always returns 0. When the parent was not empty
     * and the level is deeper than 2, it first reads the element's end.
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
     * There is nothing to resolve, so this always returns false.
     */
    @Override
    public boolean resolveRef(net.solbero.core.xml.XmlCursor xmlReader,
        int index, net.solbero.core.xml.StreamState s)
    {
        return false;
    }
}
