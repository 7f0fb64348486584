/*
 * Reads and writes a chart element whose only data is an optional val attribute holding an
 * enumeration token. enumValue holds the token and writeVal decides whether the attribute is
 * written at all. writeAttributes is reached from write or from unbind, and it turns the token
 * back into text through transform.trendlineTypeSimpleType. sendEvent stores the cursor and passes
 * start events to a registered chart listener or to the generic handler. moveNextChild reads no
 * children.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

public final class ValAttributeHandler3
implements Cloneable, net.solbero.core.xml.CursorState
{
    final DrawingChartTransform transform;
    public boolean pending;
    public boolean modified;
    private boolean reserved = false;
    /**
     * Token written as the text of the val attribute when writeVal is set.
     */
    public int enumValue;
    /**
     * When false, writeAttributes leaves the element with no attributes.
     */
    public boolean writeVal;
    public net.solbero.core.xml.XmlCursor reader;

    public ValAttributeHandler3(DrawingChartTransform transform)
    {
        this.transform = transform;
    }

    public ValAttributeHandler3() { transform = null; }

    @Override
    final public void readData(net.solbero.core.xml.XmlCursor r)
    throws java.io.IOException
    {
        pending = false;
    }

    @Override
    public boolean isModified()
    {
        return modified;
    }

    @Override
    final public void unbind()
    throws java.io.IOException
    {
        if (! pending)
            return;
        pending = false;
        net.solbero.core.xml.XmlCursor r = reader;
        net.solbero.core.xml.ElementInfo ei = r.levels[r.elementLevel].element;
        net.solbero.core.xml.ElementInfo pei = r.levels[r.elementLevel].element;
        r.protectBuffer(ei.buf);
        writeAttributes(r, pei, ei);
    }

    @Override
    final public void write(net.solbero.core.xml.TransformLookup transform,
                            net.solbero.core.xml.NamespaceResolver nr,
                            net.solbero.core.xml.XmlNamespace ns, String name,
                            net.solbero.core.xml.ElementInfo ei)
    throws java.io.IOException
    {
        ei.reset();
        ei.elementOffset = 0;
        ei.buf.append(name);
        ei.elementLength = ei.buf.length();
        ei.elementNamespace = ns;

        if (ei.elementNamespace == ei.defaultNamespace)
            ei.prefixLength = 0;
        else {
            String prefix = ei.mapNamespace(ei.elementNamespace, nr);
            ei.prefixOffset = ei.buf.length();
            ei.buf.append(prefix);
            ei.prefixLength = ei.buf.length() - ei.prefixOffset;
        }
        writeAttributes(transform, nr, ei);
    }

    final public void writeAttributes(net.solbero.core.xml.TransformLookup transform,
                                      net.solbero.core.xml.NamespaceResolver nr,
                                      net.solbero.core.xml.ElementInfo ei)
    throws java.io.IOException
    {
        ei.modified = true;
        net.solbero.core.xml.ElementInfo.AttributeInfo ai = null;
        // The attribute count is reset before val is added, so the element ends up with zero or
        // one attribute, always in slot 0.
        ei.attributeCount = 0;

        if (writeVal) {
        // An existing attribute object in the slot is reused. A new one is created with
        // newAttribute only when the slot is null.
        if (ei.attributes[ei.attributeCount] == null)
            ei.attributes[ei.attributeCount] = ei.newAttribute();
        ai = ei.attributes[ei.attributeCount];
        ++ei.attributeCount;
        ai.kind = 0;
        StringBuffer buf = ei.buf;
        // The value text is appended before the name. Both are located by offset and length, so
        // their order in the buffer does not matter.
        ai.valueOffset = buf.length();
        // this.transform is needed here because the transform parameter, which is only a
        // TransformLookup, shadows the field.
        this.transform.trendlineTypeSimpleType.unmapEnumeration(buf, enumValue);
        ai.valueLength = buf.length() - ai.valueOffset;
        ai.nameOffset = buf.length();
        buf.append("val");
        ai.nameLength = buf.length() - ai.nameOffset;
        // prefixLength 0 means no prefix is written in front of val.
        ai.prefixLength = 0;
        ai.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
    }

    @Override
    final public Object clone()
    {
        try {
            ValAttributeHandler3 copy = (ValAttributeHandler3) super.clone();
            // The copy is not bound to a cursor until its own sendEvent runs, so resolveRef or
            // unbind on a fresh clone has no reader.
            copy.reader = null;
            return (Object) copy;
        } catch (CloneNotSupportedException e) {}
        throw new Error("Can't happen???");
    }

    @Override
    public void setVariables(net.solbero.core.xml.XmlCursor r) throws java.io.IOException { }

    @Override
    final public void sendEvent(net.solbero.core.xml.XmlCursor r)
    throws java.io.IOException
    {
        reader = r;
        net.solbero.core.xml.ParseState st = r.levels[r.elementLevel];

        net.solbero.core.xml.ElementEventListener xl =
            r.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_chart);
        if (xl != null) {
            ((ChartEventHandler) xl).handle(st.elementId, st.element, this);
            st.namespaceHandler = xl;
        } else {
            r.eventHandler.startElement(st.element);
        }
    }

    @Override
    final public void sendEndEvent(net.solbero.core.xml.XmlCursor r)
    throws java.io.IOException
    {
        net.solbero.core.xml.ParseState st = r.levels[r.elementLevel];
        net.solbero.core.xml.ElementEventListener xl =
            r.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_chart);
        if (xl != null) {
            ((ChartEventHandler) xl).endValueResolver(st.elementId, st.element);
        } else
            r.eventHandler.endElement(st.element);
    }

    @Override
    public boolean resolveRef(net.solbero.core.xml.XmlCursor r,
                              int refnum, net.solbero.core.xml.StreamState streamState)
    throws java.io.IOException
    {
        // re-activate the cursor this handler was last bound to
        net.solbero.core.xml.XmlCursor saved = reader;
        boolean resolved = false;
        reader = saved;
        // Always returns false after making the cursor saved by sendEvent active.
        reader.makeActive();
        return resolved;
    }

    @Override
    final public int moveNextChild(net.solbero.core.xml.XmlCursor r)
    throws java.io.IOException
    {
        // This element has no child elements. The end tag is consumed only when the r.levels entry
        // at elementLevel-1 is not flagged empty and the depth is above 2, and the method always
        // returns 0.
        if (! r.levels[r.elementLevel-1].element.elementEmpty
        && r.elementLevel > 2)
            r.readElementEnd(false);
        return 0;
    }

}
