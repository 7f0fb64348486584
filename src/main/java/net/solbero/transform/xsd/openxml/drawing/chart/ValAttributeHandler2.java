/*
 * Handles a chart element with no children or text, whose data is a single unqualified "val"
 * attribute holding an enumeration index. The index in enumValue is rendered by the transform's
 * lblAlgnSimpleType mapper when the element is rebuilt: unbind does this in place once an edit is
 * pending, and write does it after a fresh name and prefix. sendEvent stores the cursor and passes
 * the element to the chart listener or the generic handler, and sendEndEvent closes it the same
 * way. moveNextChild only consumes the end tag.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class ValAttributeHandler2
    implements Cloneable, CursorState
{
    /**
     * Supplies lblAlgnSimpleType for writing the attribute, so it must be non-null before any
     * rebuild; the no-arg constructor leaves it null.
     */
    final DrawingChartTransform transform;

    /**
     * Gate for unbind; cleared by readData and by unbind itself.
     */
    public boolean pending;
    public boolean modified;
    private boolean active = false;
    /**
     * Enumeration index written as the val attribute's value by writeValAttribute.
     */
    public int enumValue;
    /**
     * Cursor set by sendEvent and used by unbind and resolveRef; nulled in clones.
     */
    public XmlCursor reader;



    public ValAttributeHandler2(DrawingChartTransform transform)
    {
        this.transform = transform;
        
    }

    public ValAttributeHandler2()
    {
        this.transform = null;

    }

    @Override
    public final void readData(XmlCursor reader)
        throws IOException
    {
        // Nothing beyond the attribute is read here; clearing pending drops any unwritten edit.
        pending = false;
    }

    @Override
    public boolean isModified() {return modified;}

    @Override
    public final void unbind()
        throws IOException
    {
        // Without a pending edit the element is kept as read.
        if (!pending)
        {
            return;
        }
        pending = false;
        ElementInfo savedElement;
        XmlCursor reader = this.reader;
        ElementInfo info = reader.levels[reader.elementLevel].element;
        savedElement = reader.levels[reader.elementLevel].element;
        // Called on the element's buffer before the attribute is rewritten into it.
        reader.protectBuffer(info.buf);
        writeValAttribute(reader, savedElement, info);
    }

    @Override
    public final void write(TransformLookup lookup, NamespaceResolver nsResolver,
                            XmlNamespace parentNamespace,
                            String elementName,
                            ElementInfo info)
        throws IOException
    {
        info.reset();
        info.elementOffset = 0;
        info.buf.append(elementName);
        info.elementLength = info.buf.length();

        info.elementNamespace = parentNamespace;
        // A prefix is appended after the name only when the namespace differs from the default,
        // with its offset and length recorded.
        if (info.elementNamespace == info.defaultNamespace)
        {
            info.prefixLength = 0;
        }
        else
        {
            String prefix = info.mapNamespace(info.elementNamespace, nsResolver);
            info.prefixOffset = info.buf.length();
            info.buf.append(prefix);
            info.prefixLength = info.buf.length() - info.prefixOffset;
        }

        writeValAttribute(lookup, nsResolver, info);
    }

    /**
     * Rebuilds the attribute list from empty, so val always lands in slot 0 and is the only
     * attribute.
     */
    public final void writeValAttribute(TransformLookup lookup, NamespaceResolver nsResolver,
                           ElementInfo info)
        throws IOException
    {
        info.modified = true;
        byte[] attraxis_ref = null;
        info.attributeCount = 0;
                                                // write val as an unqualified attribute
        if (info.attributes[info.attributeCount] == null)
        {
            info.attributes[info.attributeCount] = info.newAttribute();
        }
        ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
        info.attributeCount++;
        attr.kind = 0;
        StringBuffer buf = info.buf;
        // The value is written before the name, both into the element buffer. On a 20-character
        // buffer, a 4-character value gives valueOffset 20 and valueLength 4, then nameOffset 24
        // and nameLength 3.
        attr.valueOffset = buf.length();
        transform.lblAlgnSimpleType.unmapEnumeration(buf, enumValue);
        attr.valueLength = buf.length() - attr.valueOffset;
        attr.nameOffset = buf.length();
        buf.append("val");
        attr.nameLength = buf.length() - attr.nameOffset;
        // val is unqualified, so it gets no prefix and the unknown namespace.
        attr.prefixLength = 0;
        attr.namespace = XmlNamespace.unknownNamespace;
    }

    @Override
    public final Object clone()
    {
        try {
            ValAttributeHandler2 clone = (ValAttributeHandler2)super.clone();
            // The shallow copy shares transform and enumValue; reader is cleared, so the copy
            // needs its own sendEvent.
            clone.reader = null;
            return clone;
        }
        catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor reader)
        throws IOException
    {
    }

    @Override
    public final void sendEvent(XmlCursor reader)
        throws IOException
    {
        this.reader = reader;
        ParseState currentState = reader.levels[reader.elementLevel];
        ElementEventListener listener = reader.getEventHandler(XmlNamespace.openxml_drawing_chart);
        if (listener != null)
        {
            ((ChartEventHandler)listener).handle(currentState.elementId, currentState.element, this);
            // Only the listener path records the listener on this level's ParseState.
            currentState.namespaceHandler = listener;
        }
        else
        {
            reader.eventHandler.startElement(currentState.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor reader)
        throws IOException
    {
        ParseState currentState = reader.levels[reader.elementLevel];
        ElementEventListener listener = reader.getEventHandler(XmlNamespace.openxml_drawing_chart);
        if (listener != null)
        {
            ((ChartEventHandler)listener).endValAttributeHandler2(currentState.elementId, currentState.element);
        }
        else
        {
            reader.eventHandler.endElement(currentState.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor reader, int id, StreamState state)
        throws IOException
    {
        // Always returns false, after activating the cursor saved by sendEvent, not the one passed
        // in.
        boolean result = false;
        this.reader = this.reader;
        this.reader.makeActive();
        return result;
    }

    @Override
    public final int moveNextChild(XmlCursor reader)
        throws IOException
    {
        // this element has no children, so just consume its end tag
        ParseState parent = reader.levels[reader.elementLevel - 1];
        // The end tag is consumed only when the ParseState one level up is not empty and the
        // cursor is deeper than level 2; there are never children, so the result is 0.
        if (!parent.element.elementEmpty && reader.elementLevel > 2)
        {
            reader.readElementEnd(false);
        }
        return 0;
    }


}
