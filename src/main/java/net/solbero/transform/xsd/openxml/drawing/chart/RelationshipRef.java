/*
 * Holds a chart element's relationship id and writes it back as a namespace-qualified id
 * attribute. sendEvent binds the cursor to context and dispatches the start event; readAttributes
 * then uses that cursor to call prepare, which clears hasId, and scans the element's attributes
 * for kind attr_id. writeAttributes emits the id only when hasId is set, so an element read
 * without one is written without one. unbind, resolveRef and parentElementId all read context, so
 * sendEvent must run before them.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

import java.io.IOException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class RelationshipRef implements Cloneable, CursorState
{
    final DrawingChartTransform transform;

    /**
     * Attribute kind that readAttributes matches to recognise the id attribute.
     */
    static final short attr_id = 4002;

    public boolean active;

    public boolean modified;

    /**
     * Meaningful only while hasId is true: prepare clears hasId but leaves relId, so an earlier
     * value can remain here.
     */
    public String relId;

    public boolean hasId;

    public XmlCursor context;

    /**
     * Set once by markResolved; prepare calls markResolved only while this is false.
     */
    private boolean resolved = false;

    public RelationshipRef(DrawingChartTransform transform)
    {
        this.transform = transform;
    }

    public RelationshipRef()
    {
        this.transform = null;
    }

    @Override
    public final void readData(XmlCursor in) throws IOException
    {
        this.active = false;
    }

    public final void prepare(TransformLookup transform) throws IOException
    {
        if (!this.resolved)
        {
            markResolved(transform);
        }
        // Cleared on every call, so an id from an earlier element does not count unless the new
        // element has one.
        this.hasId = false;
    }

    private void markResolved(TransformLookup transform) throws IOException
    {
        this.resolved = true;
    }

    @Override
    public boolean isModified()
    {
        return this.modified;
    }

    public final void readAttributes() throws IOException
    {
        // Runs once per binding: a repeat call while active returns at once and keeps the values
        // already read.
        if (this.active)
        {
            return;
        }
        this.active = true;
        this.modified = false;
        final XmlCursor ctx = this.context;
        // The cursor itself is passed as the TransformLookup.
        prepare(ctx);
        final ElementInfo ei = ctx.getElementAttributeIds(this.transform);
        final int n = ei.attributeCount;
        for (int i = 0; i < n; ++i)
        {
            // Values sit in the attribute's element buffer at valueOffset for valueLength
            // characters; offset 5 and length 4 copy characters 5 to 8. If several attributes have
            // kind attr_id, the last one wins; other kinds are ignored.
            final AttributeInfo attr = ei.attributes[i];
            final StringBuffer buf = attr.element.buf;
            final int valueOffset = attr.valueOffset;
            final int valueLength = attr.valueLength;
            switch (attr.kind)
            {
            case attr_id:
                this.hasId = true;
                this.relId = buf.substring(valueOffset, valueOffset + valueLength);
                break;
            default:
            }
        }
    }

    @Override
    public final void unbind() throws IOException
    {
        // Clearing active before writing means a second unbind call writes nothing.
        if (this.active)
        {
            this.active = false;
            final XmlCursor context = this.context;
            final ElementInfo ei = context.levels[context.elementLevel].element;
            final ElementInfo attrElement = context.levels[context.elementLevel].element;
            context.protectBuffer(ei.buf);
            writeAttributes(context, attrElement, ei);
        }
    }

    @Override
    public final void write(TransformLookup transform, NamespaceResolver resolver, XmlNamespace xns,
            String localName, ElementInfo ei) throws IOException
    {
        // After reset the name starts at offset 0 and elementLength is the full buffer length; a
        // non-default namespace adds a prefix stored after the name.
        ei.reset();
        ei.elementOffset = 0;
        ei.buf.append(localName);
        ei.elementLength = ei.buf.length();
        ei.elementNamespace = xns;
        if (ei.elementNamespace == ei.defaultNamespace)
        {
            ei.prefixLength = 0;
        }
        else
        {
            final String prefix = ei.mapNamespace(ei.elementNamespace, resolver);
            ei.prefixOffset = ei.buf.length();
            ei.buf.append(prefix);
            ei.prefixLength = ei.buf.length() - ei.prefixOffset;
        }
        writeAttributes(transform, resolver, ei);
    }

    public final void writeAttributes(TransformLookup transform, NamespaceResolver resolver,
            ElementInfo ei) throws IOException
    {
        ei.modified = true;
        // Start tag
        AttributeInfo a3;
        StringBuffer buf = null;
        ei.attributeCount = 0;
        // Nothing is written unless hasId is set; a null relId with hasId set gives an empty
        // value.
        if (this.hasId)
        {
            if (ei.attributes[ei.attributeCount] == null)
            {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            a3 = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            a3.kind = 0;
            buf = ei.buf;
            a3.valueOffset = buf.length();
            if (this.relId != null)
            {
                buf.append(this.relId);
            }
            a3.valueLength = buf.length() - a3.valueOffset;
            a3.nameOffset = buf.length();
            buf.append("id");
            a3.nameLength = buf.length() - a3.nameOffset;
            // Unlike the margins elsewhere, this attribute is qualified: its prefix from
            // mapNamespace follows the name. With buffer length 30 and a 4-character id, the value
            // spans 30 to 33, "id" starts at 34 and the prefix at 36.
            a3.namespace = XmlNamespace.openxml_office_relref;
            final String prefix = ei.mapNamespace(a3.namespace, resolver);
            a3.prefixOffset = buf.length();
            buf.append(prefix);
            a3.prefixLength = buf.length() - a3.prefixOffset;
        }
    }

    @Override
    public final Object clone()
    {
        try
        {
            // Shallow copy; context is set to null so the copy is not bound to the original's
            // cursor.
            final RelationshipRef copy = (RelationshipRef) super.clone();
            copy.context = null;
            return copy;
        }
        catch (CloneNotSupportedException ce)
        {
            // Can't happen
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor cursor) throws IOException
    {}

    @Override
    public final void sendEvent(XmlCursor in) throws IOException
    {
        // Stored first so readAttributes, unbind and the listener can reach the cursor. A
        // chart-namespace listener gets this state and becomes the level's namespaceHandler;
        // otherwise the generic handler gets startElement.
        this.context = in;
        final ParseState e = in.levels[in.elementLevel];
        final ElementEventListener attrListener = in.getEventHandler(XmlNamespace.openxml_drawing_chart);
        if (attrListener != null)
        {
            ((ChartEventHandler) attrListener).handle(e.elementId, e.element, this);
            e.namespaceHandler = attrListener;
        }
        else
        {
            in.eventHandler.startElement(e.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor in) throws IOException
    {
        final ParseState e = in.levels[in.elementLevel];
        // The chart listener gets endRelationshipRef, otherwise the generic handler gets
        // endElement.
        final ElementEventListener attrListener = in.getEventHandler(XmlNamespace.openxml_drawing_chart);
        if (attrListener != null)
        {
            ((ChartEventHandler) attrListener).endRelationshipRef(e.elementId, e.element);
        }
        else
        {
            in.eventHandler.endElement(e.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor in, int mode, StreamState ss) throws IOException
    {
        // Makes the stored cursor active; the arguments are not used and the result is always
        // false.
        final XmlCursor context = this.context;
        final boolean exceptional = false;
        this.context = context;
        this.context.makeActive();
        return exceptional;
    }

    @Override
    public final int moveNextChild(XmlCursor in) throws IOException
    {
        // Nothing is read when the parent element is empty or the level is 2 or less; otherwise
        // readElementEnd(false) runs. The result is 0 in both cases.
        final ParseState p = in.levels[in.elementLevel - 1];
        if (p.element.elementEmpty || in.elementLevel <= 2)
        {
            return 0;
        }
        in.readElementEnd(false);
        return 0;
    }

    public int parentElementId()
    {
        // Element id one level above the current element in the bound cursor; context must already
        // be set by sendEvent.
        return this.context.levels[this.context.elementLevel - 1].elementId;
    }
}
