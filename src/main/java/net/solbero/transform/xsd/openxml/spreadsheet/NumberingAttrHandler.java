/*
 * Rewrites a spreadsheet element that has three attributes and no child elements. write rebuilds
 * the element name and namespace prefix in the element buffer; writeAttributes then appends, in
 * order, "n" from index, "np" from prefixCount, and "p" from enumValue, which is turned into text
 * by the transform's sheetHelper74. unbind repeats the attribute rewrite only while pending is
 * set. sendEvent records the cursor in context and sends the start to a spreadsheet-namespace
 * handler when one is registered, otherwise to the generic handler. moveNextChild only consumes
 * the element's end tag and reports no children.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

final public class NumberingAttrHandler implements Cloneable, CursorState
{
    private boolean initialized = false;

    /**
     * unbind writes only while this is set; readData and unbind clear it.
     */
    public boolean pending;
    public boolean modified;
    /**
     * Set by sendEvent and used by unbind to find the current element.
     */
    public XmlCursor context;

    /**
     * Written as the decimal text of the "n" attribute.
     */
    public long index;
    /**
     * Written as the decimal text of the "np" attribute.
     */
    public long prefixCount;
    /**
     * Code turned into the text of the "p" attribute by sheetHelper74.unmapEnumeration.
     */
    public int enumValue;

    /**
     * Needed by writeAttributes to reach sheetHelper74; null when the no-argument constructor is
     * used.
     */
    final MsooxSpreadsheetTransform transform;

    public NumberingAttrHandler(MsooxSpreadsheetTransform transform)
    {
        this.transform = transform;
    }

    public NumberingAttrHandler()
    {
        this.transform = null;
    }

    @Override
    public final void readData(XmlCursor cursor) throws IOException
    {
        pending = false;
    }

    @Override
    public boolean isModified()
    {
        return modified;
    }

    @Override
    public final void unbind() throws IOException
    {
        if (!pending)
            return;

        // Cleared before writing so a repeated unbind returns at once.
        pending = false;
        XmlCursor cursor = context;
        ElementInfo ei = cursor.levels[cursor.elementLevel].element;
        ElementInfo xi = cursor.levels[cursor.elementLevel].element;
        // The element buffer is protected before attributes are appended to it.
        cursor.protectBuffer(ei.buf);
        writeAttributes(cursor, xi, ei);
    }

    @Override
    public final void write(TransformLookup ti, NamespaceResolver nr, XmlNamespace name,
            String prefix, ElementInfo ei) throws IOException
    {
        ei.reset();
        ei.elementOffset = 0;
        ei.buf.append(prefix);
        ei.elementLength = ei.buf.length();

        // Add the element's namespace
        {
            ei.elementNamespace = name;
            // The prefix is omitted only when name is the same object as the default namespace;
            // otherwise the mapped prefix follows the name in the buffer.
            if (ei.elementNamespace == ei.defaultNamespace)
                ei.prefixLength = 0;
            else
            {
                String x1 = ei.mapNamespace(ei.elementNamespace, nr);
                ei.prefixOffset = ei.buf.length();
                ei.buf.append(x1);
                ei.prefixLength = ei.buf.length();
                ei.prefixLength -= ei.prefixOffset;
            }
        }
        writeAttributes(ti, nr, ei);
    }

    public final void writeAttributes(TransformLookup ti, NamespaceResolver nr, ElementInfo ei) throws IOException
    {
        ei.modified = true;
        Object p = null;
        // Unlike the count handlers, all three attributes are written unconditionally after the
        // count is reset to 0.
        ei.attributeCount = 0;
        if (ei.attributes[ei.attributeCount] == null)
            ei.attributes[ei.attributeCount] = ei.newAttribute();
        AttributeInfo ai = ei.attributes[ei.attributeCount];
        ei.attributeCount++;
        ai.kind = 0;

        //write attribute value
        {
            p = ei.buf;
            // Value first, then name; for index 5 at buffer length 4, valueOffset is 4,
            // valueLength 1, and "n" takes nameOffset 5 and nameLength 1.
            ai.valueOffset = ei.buf.length();
            ei.buf.append(Long.toString(index));
            ai.valueLength = ei.buf.length();
            ai.valueLength -= ai.valueOffset;
        }
        //write attribute name
        {
            ai.nameOffset = ei.buf.length();
            ei.buf.append("n");
            ai.nameLength = ei.buf.length();
            ai.nameLength -= ai.nameOffset;
        }
        //write attribute prefix if necessary
        {
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        // Second slot, reused if already allocated.
        if (ei.attributes[ei.attributeCount] == null)
            ei.attributes[ei.attributeCount] = ei.newAttribute();
        AttributeInfo ap = ei.attributes[ei.attributeCount];
        ei.attributeCount++;
        ap.kind = 0;

        //write attribute value
        {
            p = ei.buf;
            ap.valueOffset = ei.buf.length();
            ei.buf.append(Long.toString(prefixCount));
            ap.valueLength = ei.buf.length();
            ap.valueLength -= ap.valueOffset;
        }
        //write attribute name
        {
            ap.nameOffset = ei.buf.length();
            ei.buf.append("np");
            ap.nameLength = ei.buf.length();
            ap.nameLength -= ap.nameOffset;
        }
        //write attribute prefix if necessary
        {
            ap.prefixLength = 0;
            ap.namespace = XmlNamespace.unknownNamespace;
        }
        // Third slot, holding the enumerated "p" attribute.
        if (ei.attributes[ei.attributeCount] == null)
            ei.attributes[ei.attributeCount] = ei.newAttribute();
        AttributeInfo a = ei.attributes[ei.attributeCount];
        ei.attributeCount++;
        a.kind = 0;

        //write attribute value
        {
            p = ei.buf;
            a.valueOffset = ei.buf.length();
            // The value length is measured from how much the buffer grew, so it matches whatever
            // text the helper appended.
            transform.sheetHelper74.unmapEnumeration(ei.buf, enumValue);
            a.valueLength = ei.buf.length();
            a.valueLength -= a.valueOffset;
        }
        //write attribute name
        {
            a.nameOffset = ei.buf.length();
            ei.buf.append("p");
            a.nameLength = ei.buf.length();
            a.nameLength -= a.nameOffset;
        }
        //write attribute prefix if necessary
        {
            a.prefixLength = 0;
            a.namespace = XmlNamespace.unknownNamespace;
        }
    }

    @Override
    public final Object clone()
    {
        try
        {
            // Shallow copy: transform is shared, and index, prefixCount and enumValue are copied.
            NumberingAttrHandler clone = (NumberingAttrHandler) super.clone();
            clone.context = null;
            return clone;
        }
        catch (CloneNotSupportedException x)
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
        ElementInfo xi = level.element;
        ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (handler != null)
        {
            ((SpreadsheetEventHandler) handler).handle(level.elementId, xi, this);
            // Saved on the level only when the spreadsheet handler received the start.
            level.namespaceHandler = handler;
        }
        else
            cursor.eventHandler.startElement(xi);
    }

    @Override
    public final void sendEndEvent(XmlCursor cursor) throws IOException
    {
        ParseState level = cursor.levels[cursor.elementLevel];
        ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (handler != null)
            ((SpreadsheetEventHandler) handler).endNumberingAttrHandler(level.elementId, level.element);
        else
            cursor.eventHandler.endElement(level.element);
    }

    @Override
    public boolean resolveRef(XmlCursor cursor, int sourceOffset, StreamState stack) throws IOException
    {
        boolean retval = false;
        this.context = context;
        context.makeActive();
        return retval;
    }

    @Override
    public final int moveNextChild(XmlCursor cursor) throws IOException
    {
        // Reads the end tag only when the element on the level above is not flagged empty and the
        // cursor is deeper than level 2; returning 0 tells the caller there are no child elements.
        if (!cursor.levels[cursor.elementLevel - 1].element.elementEmpty && cursor.elementLevel > 2)
            cursor.readElementEnd(false); // consume the end of the element
        return 0;
    }
}
