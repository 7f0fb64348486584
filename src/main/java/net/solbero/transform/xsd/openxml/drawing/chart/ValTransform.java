/*
 * Handles a drawing-chart element that has no child content and, on output, an optional val
 * attribute. Events go to a ChartEventHandler registered for the namespace when there is one, and
 * otherwise to the cursor's generic handler. write builds the name and any prefix in the
 * ElementInfo buffer and then calls writeAttributes to add val; unbind repeats writeAttributes on
 * the bound cursor's current element while pending is set. moveNextChild always returns 0.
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

public final class ValTransform implements Cloneable, CursorState {
    final DrawingChartTransform transform;

    public boolean pending, modified;
    /**
     * hasValue decides whether val is written at all; value is the int given to
     * tickMarkSimpleType.unmapEnumeration, which appends the attribute text.
     */
    public boolean hasValue;
    public int value;
    public XmlCursor context;

    private boolean flag = false;

    public ValTransform(DrawingChartTransform transform) {
        this.transform = transform;
    }

    public ValTransform() {
        this.transform = null;
    }

    @Override
    public final void readData(XmlCursor context) throws IOException {
        pending = false;
    }

    @Override
    public boolean isModified() {
        return this.modified;
    }

    @Override
    public final void unbind() throws IOException {
        // Clearing pending first means a second unbind does nothing.
        if (! pending)
            return;
        pending = false;
        ElementInfo attrReceiver;
        XmlCursor c = context;
        ElementInfo _ei = c.levels[c.elementLevel].element;
        attrReceiver = c.levels[c.elementLevel].element;
        c.protectBuffer(_ei.buf);
        writeAttributes(context, attrReceiver, _ei);
    }

    @Override
    public final void write(TransformLookup transformLookup, NamespaceResolver namespaces, XmlNamespace namespace, String elementName, ElementInfo ei) throws IOException {
    ei.reset();
    ei.elementOffset = 0;
    ei.buf.append(elementName);
    ei.elementLength = (ei.buf.length() - ei.elementOffset);
    ei.elementNamespace = namespace;

    if (ei.elementNamespace == ei.defaultNamespace)
        ei.prefixLength = 0;
    else {
        String prefix = ei.mapNamespace(ei.elementNamespace, namespaces);
        ei.prefixOffset = ei.buf.length();
        ei.buf.append(prefix);
        ei.prefixLength = (ei.buf.length() - ei.prefixOffset);
    }

    writeAttributes(transformLookup, namespaces, ei);
    }

    public final void writeAttributes(TransformLookup transformLookup, NamespaceResolver namespaces, ElementInfo ei) throws IOException {
        ei.modified = true;
        AttributeInfo attrInfo = null;
    ei.attributeCount = 0;

    // With hasValue false, attributeCount stays 0 and the element is written without attributes.
    if (hasValue ) {
        if (ei.attributes[ei.attributeCount] == null) {
        ei.attributes[ei.attributeCount] = ei.newAttribute();
        }
        attrInfo = ei.attributes[ei.attributeCount];
    ei.attributeCount++;
            attrInfo.kind = 0;

        StringBuffer buf = ei.buf;
            // The value text comes before the name "val" in the buffer, and each is recorded as an
            // offset and a length.
            attrInfo.valueOffset = buf.length();
            transform.tickMarkSimpleType.unmapEnumeration(buf, value);
            attrInfo.valueLength = (buf.length() - attrInfo.valueOffset);
            attrInfo.nameOffset = buf.length();
            buf.append("val");
            attrInfo.nameLength = (buf.length() - attrInfo.nameOffset);
            attrInfo.prefixLength = 0;
            attrInfo.namespace = XmlNamespace.unknownNamespace;
        }
    }

    @Override
    public final Object clone() {
    try {
        ValTransform c = (ValTransform)super.clone();
        // The copy starts unbound until its own sendEvent.
        c.context = null;
        return c;
    } catch (CloneNotSupportedException e) {
        throw new Error("Can't happen???");
    }
    }

    @Override
    public void setVariables(XmlCursor context) throws IOException {
    
    }

    @Override
    public final void sendEvent(XmlCursor c) throws IOException {
    context = c;
    ParseState ps = c.levels[c.elementLevel];
    ElementEventListener listener = c.getEventHandler(XmlNamespace.openxml_drawing_chart);
    if (listener != null) {
        ((ChartEventHandler)listener).handle(ps.elementId, ps.element, this );
        c.levels[c.elementLevel].namespaceHandler = listener;
    } else
        c.eventHandler.startElement(ps.element);
    }

    @Override
    public final void sendEndEvent(XmlCursor c) throws IOException {
    ParseState ps = c.levels[c.elementLevel];
    ElementEventListener listener = c.getEventHandler(XmlNamespace.openxml_drawing_chart);
    if (listener != null)
        ((ChartEventHandler)listener).endValTransform(ps.elementId, ps.element );
    else
        c.eventHandler.endElement(ps.element);
    }

    @Override
    public boolean resolveRef(XmlCursor resolver, int elementId, StreamState state) throws IOException {
        // Uses the cursor stored by sendEvent and always returns false.
        context.makeActive();
        return false;
    }

    @Override
    public final int moveNextChild(XmlCursor c) throws IOException {
        // Children are not parsed. If the parent is not empty and the cursor is deeper than level
        // 2, it reads on to the element's end; either way the method reports 0.
        if (! c.levels[c.elementLevel-1].element.elementEmpty) {
            if (c.elementLevel > 2)
                c.readElementEnd(false);
        }
        return 0;
    }

}
