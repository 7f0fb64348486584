/*
 * Carries a short value for a chart element, whose one possible attribute is "val" holding the
 * number in decimal. sendEvent stores the cursor and either hands the element to the
 * chart-namespace handler, keeping that handler on the parse state, or sends a generic start
 * event. sendEndEvent looks the handler up again to close the element. On output, write (or
 * unbind, once a value is pending) builds the name and optional prefix in the element's shared
 * buffer. writeAttribute then appends the attribute if emitValue is set. The owner is stored but
 * never used for formatting.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

public final class ShortAttribute
    implements Cloneable, net.solbero.core.xml.CursorState
{
    final DrawingChartTransform owner;
    public boolean pending, modified;
    private boolean initialized = false;
    /**
     * Written as signed decimal text. StringBuffer has no short overload, so the value widens to
     * int before it is appended.
     */
    public short value;
    public boolean emitValue;
    /**
     * Stored by sendEvent and set to null in clones. unbind and resolveRef dereference it, so they
     * need sendEvent to have run first.
     */
    public net.solbero.core.xml.XmlCursor context;

    public
    ShortAttribute(DrawingChartTransform owner) {
        this.owner = owner;
    }

    public
    ShortAttribute() {
        this.owner = null;
    }

    @Override
    public final void
    readData(net.solbero.core.xml.XmlCursor c) throws java.io.IOException {
        pending = false;
    }

    @Override
    public boolean isModified() {
         return modified;
    }

    @Override
    public final void unbind() throws java.io.IOException {
        // Writes only when a value is pending. The flag is cleared before writing, so a repeated
        // unbind does nothing.
        if (! pending)
            return;

        pending = false;
        net.solbero.core.xml.XmlCursor c = context;
        net.solbero.core.xml.ElementInfo e1 = c.levels[c.elementLevel].element;
        // Both variables hold the same current element, which is passed as the resolver and as the
        // target after its buffer is protected.
        net.solbero.core.xml.ElementInfo e2 = c.levels[c.elementLevel].element;
        c.protectBuffer(e1.buf);
        writeAttribute(c, e2, e1);
    }

    @Override
    public final void write(net.solbero.core.xml.TransformLookup s, net.solbero.core.xml.NamespaceResolver r,
                            net.solbero.core.xml.XmlNamespace ns, String name, net.solbero.core.xml.ElementInfo ei)
        throws java.io.IOException
    {
        ei.reset();
        ei.elementOffset = 0;
        ei.buf.append(name);
        ei.elementLength = ei.buf.length();
        ei.elementNamespace = ns;

        // Namespaces are compared by identity. A prefix, mapped through the resolver, is added
        // after the name only for a namespace other than the default.
        if (ei.elementNamespace == ei.defaultNamespace) {
            ei.prefixLength = 0;
        } else {
            String prefix = ei.mapNamespace(ei.elementNamespace, r);
            ei.prefixOffset = ei.buf.length();
            ei.buf.append(prefix);
            ei.prefixLength = ei.buf.length() - ei.prefixOffset;
        }
        writeAttribute(s, r, ei);
    }

    public final void
    writeAttribute(net.solbero.core.xml.TransformLookup s, net.solbero.core.xml.NamespaceResolver r, net.solbero.core.xml.ElementInfo ei)
        throws java.io.IOException
    {
        ei.modified = true;
        Object namespaceFirst = null;
        // Resetting the count means each write leaves at most one attribute. If emitValue is false
        // there are none, but the element is still marked modified.
        ei.attributeCount = 0;
        if(emitValue)
        {
                // Attribute slots survive between writes and are created only when empty.
                if (ei.attributes[ei.attributeCount] == null)
                    ei.attributes[ei.attributeCount] = ei.newAttribute();
                net.solbero.core.xml.ElementInfo.AttributeInfo ai = ei.attributes[ei.attributeCount++];
                ai.kind = 0;
                StringBuffer b = ei.buf;
                ai.valueOffset = b.length();
                //Do simple data type here
                b.append(value);

                ai.valueLength = b.length() - ai.valueOffset;
                ai.nameOffset = b.length();
                b.append("val");
                ai.nameLength = b.length() - ai.nameOffset;
                ai.prefixLength = 0;
                // The attribute has no prefix and the unknown namespace, so it is unqualified.
                ai.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
         }
    }

    @Override
    public final Object clone()  {
        try {
            ShortAttribute attr = (ShortAttribute) super.clone();
            // The copy begins without a cursor, so it cannot act on the original's parse position.
            attr.context = null;
            return attr;
        } catch (CloneNotSupportedException e) {
            // Unreachable, because the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(net.solbero.core.xml.XmlCursor c1)
        throws java.io.IOException
    {
    }

    @Override
    public final void sendEvent(net.solbero.core.xml.XmlCursor c0)
        throws java.io.IOException
    {
        context = c0;
        net.solbero.core.xml.ParseState ps = c0.levels[c0.elementLevel];
        net.solbero.core.xml.ElementEventListener h = c0.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_chart);
        if (h != null) {
            ((ChartEventHandler) h).handle(ps.elementId, ps.element, this);
            // The handler is recorded on the parse state only when a chart handler was found.
            ps.namespaceHandler = h;
        }
        else
        {
            c0.eventHandler.startElement(ps.element);

        }
    }

    @Override
    public final void sendEndEvent(net.solbero.core.xml.XmlCursor c0)
        throws java.io.IOException
    {
        net.solbero.core.xml.ParseState ps = c0.levels[c0.elementLevel];
        net.solbero.core.xml.ElementEventListener h =
            c0.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_chart);
        if (h != null) {
            ((ChartEventHandler) h).endShortAttribute(ps.elementId, ps.element);
        }
        else {
            c0.eventHandler.endElement(ps.element);
        }
    }

    @Override
    public boolean
    resolveRef(net.solbero.core.xml.XmlCursor c1,
               int ref, net.solbero.core.xml.StreamState xs) throws java.io.IOException
    {
        boolean hasValue = false;
        context = context;
        // Reactivates the stored cursor and always returns false; nothing is resolved.
        context.makeActive();
        return hasValue;
    }

    @Override
    public final int
    moveNextChild(net.solbero.core.xml.XmlCursor c1)
        throws java.io.IOException
    {
        // Reads the parent level, so elementLevel must be at least 1. The method always returns 0.
        net.solbero.core.xml.ElementInfo ei = c1.levels[c1.elementLevel-1].element;
        // reads the end tag unless the parent is empty or the level is 2 or less
        if (! ei.elementEmpty &&
            c1.elementLevel > 2)
            c1.readElementEnd(false);
        return 0;
    }
}
