/*
 * Rebuilds a spreadsheet element that carries a single integer attribute named val and no
 * children. write or unbind reset the element and write its name, its prefix and then the
 * attribute into the element's shared buffer. The value field must be set before either runs.
 * Start and end events are routed to the spreadsheet namespace handler when one is registered, or
 * to the generic handler otherwise.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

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

public final class ValAttributeWriter implements Cloneable, CursorState
{
    final MsooxSpreadsheetTransform transform;

    public ValAttributeWriter(MsooxSpreadsheetTransform transform)
    {
         this.transform = transform;
    }

    public ValAttributeWriter()
    {
         this.transform = null;
    }

    private boolean active = false;
    public boolean pending;
    public boolean modified;
    public XmlCursor context;

    @Override
    public final void readData(XmlCursor cursor) throws IOException
    {
        this.pending = false;
    }

    @Override
    public boolean isModified()
    {
        return modified;
    }

    @Override
    public final void unbind() throws IOException
    {
        // Acts only while pending is set, and clears it so the element is rebuilt at most once;
        // readData also clears it.
        if (!this.pending)
            return;
        this.pending = false;

        XmlCursor cursor = this.context;
        ElementInfo element = cursor.levels[cursor.elementLevel].element;
        ElementInfo elementInfo = cursor.levels[cursor.elementLevel].element;
        // The buffer is protected before the attribute is appended to it.
        cursor.protectBuffer(element.buf);
        writeValueAttribute(cursor, elementInfo, element);
    }

    @Override
    public final void write(TransformLookup owner, NamespaceResolver nsResolver, XmlNamespace elementNamespace, String elementName, ElementInfo element) throws IOException
    {
        element.reset();
        element.elementOffset = 0;
        StringBuffer buffer = element.buf;
        buffer.append(elementName);
        element.elementLength = element.buf.length();
        element.elementNamespace = elementNamespace;
        if (element.elementNamespace == element.defaultNamespace)
        {
            element.prefixLength = 0;
        }
        else
        {
            String prefix = element.mapNamespace(element.elementNamespace, nsResolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeValueAttribute(owner, nsResolver, element);
    }

    public final void writeValueAttribute(TransformLookup owner, NamespaceResolver nsResolver, ElementInfo element) throws IOException
    {
        ElementInfo.AttributeInfo attribInfo = null;
        StringBuffer buffer = null;
        // Setting attributeCount to 0 first means the element always ends with exactly one
        // attribute, in slot 0, whose AttributeInfo object is reused when present.
        element.modified = true;
        element.attributeCount = 0;
        attribInfo = (element.attributes[element.attributeCount] != null) ? element.attributes[element.attributeCount] : element.newAttribute();
        element.attributes[element.attributeCount++] = attribInfo;
        attribInfo.kind = 0;
        buffer = element.buf;
        attribInfo.valueOffset = buffer.length();
        // StringBuffer.append(int) writes the decimal text. For example, with 5 characters already
        // in buf and value 42, valueOffset is 5, valueLength is 2, nameOffset is 7 and nameLength
        // is 3.
        buffer.append(this.value);
        attribInfo.valueLength = buffer.length() - attribInfo.valueOffset;
        attribInfo.nameOffset = buffer.length();
        buffer.append("val");
        attribInfo.nameLength = buffer.length() - attribInfo.nameOffset;
        attribInfo.prefixLength = 0;
        // The attribute has no prefix and is given the unknown namespace.
        attribInfo.namespace = XmlNamespace.unknownNamespace;
    }

    /**
     * The number written as the val attribute; it is read each time writeValueAttribute runs.
     */
    public int value;

    @Override
    public final Object clone()  {
        try
        {
            ValAttributeWriter o = (ValAttributeWriter)super.clone();
            o.context = null;
            return o;
        }
        catch (CloneNotSupportedException _ex)
        {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor cursor) throws IOException
    {
    }


    @Override
    public final void sendEvent(XmlCursor cursor) throws IOException
    {
        this.context = cursor;
        ParseState level = cursor.levels[cursor.elementLevel];
        ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (handler != null)
        {
            ((SpreadsheetEventHandler)handler).handle(level.elementId, level.element, this);
            level.namespaceHandler = handler;
        }
        else
        {
            cursor.eventHandler.startElement(level.element);
        }
    }



    @Override
    public final void sendEndEvent(XmlCursor cursor) throws IOException
    {
        ParseState level = cursor.levels[cursor.elementLevel];
        ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (handler != null)
            ((SpreadsheetEventHandler)handler).endValAttributeWriter(level.elementId, level.element);
        else
            cursor.eventHandler.endElement(level.element);
    }


    @Override
    public boolean resolveRef(XmlCursor cursor, int id, StreamState state) throws IOException
    {
        boolean result = false;
        XmlCursor context = this.context;
        this.context = context;
        this.context.makeActive();
        return result;
    }


    // The element carries no children; only its end tag is consumed.
    @Override
    public final int moveNextChild(XmlCursor cursor) throws IOException
    {
        ParseState parent = cursor.levels[cursor.elementLevel-1];
        // The end tag is read only for a non-empty parent deeper than level 2; in every case 0
        // reports that no child was found.
        if (!parent.element.elementEmpty && cursor.elementLevel>2)
          cursor.readElementEnd(false);
        return 0;
    }
}
