/*
 * Handles a chart element whose only content is an optional enumerated val attribute. sendEvent
 * captures the cursor and offers this handler to a registered chart listener, which may fill value
 * and hasValue and set pending. unbind, or write when the element is produced anew, then rebuilds
 * the attribute list from those fields. moveNextChild never yields a child: it moves past any
 * content and returns 0.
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

/**
 * ChartEnumValueHandler2 is a Cursor State implementation for chart elements
 * that carry an optional enumerated "val" attribute and no child elements.
 */

public final class ChartEnumValueHandler2 implements Cloneable, CursorState {
    /**
     * Saved by sendEvent for unbind and resolveRef; clones start with null.
     */
    public XmlCursor stream;
    private boolean flag = false;
    public boolean pending, modified;

    /**
     * Provides shapeSimpleType, which turns value back into text. It is null for the no-argument
     * constructor.
     */
    final DrawingChartTransform transform;

    public ChartEnumValueHandler2(DrawingChartTransform transform) {
        this.transform = transform;
    }

    public ChartEnumValueHandler2() {
        transform = null;
    }

    /**
     * Content is skipped only when the element at the level above is not empty and the depth is
     * greater than 2. 0 is returned in every case, so no child events come from this element.
     */
    @Override
    public final int moveNextChild(XmlCursor stream) throws java.io.IOException {
        if (!stream.levels[stream.elementLevel - 1].element.elementEmpty &&
                stream.elementLevel > 2) {
            stream.readElementEnd(false); // go past current child
        }
        return 0;
    }

    /**
     * pending is cleared before the val attribute is rebuilt, so each listener request produces a
     * single rewrite.
     */
    @Override
    public final void unbind() throws IOException {
        if (!pending) {
            return;
        }
        pending = false;
        XmlCursor stream = this.stream;
        ElementInfo element = stream.levels[stream.elementLevel].element;
        ElementInfo elementInfo = stream.levels[stream.elementLevel].element;
        stream.protectBuffer(element.buf);
        writeValueAttribute(stream, elementInfo, element);
    }

    /**
     * Same name and prefix layout as the other chart handlers, followed by the val attribute when
     * hasValue is set.
     */
    @Override
    public final void write(TransformLookup transformLookup, NamespaceResolver nsMap,
            XmlNamespace namespace, String prefix, ElementInfo element) throws IOException {
        element.reset();
        element.elementOffset = 0;
        element.buf.append(prefix);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            String strPrefix = element.mapNamespace(element.elementNamespace, nsMap);
            element.prefixOffset = element.buf.length();
            element.buf.append(strPrefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeValueAttribute(transformLookup, nsMap, element);
    }

    /**
     * The listener cast throws ClassCastException if the registered listener is not a
     * ChartEventHandler. Without a listener, a plain startElement is sent.
     */
    @Override
    public final void sendEvent(XmlCursor stream) throws IOException {
        this.stream = stream;
        ParseState parseState = stream.levels[stream.elementLevel];
        ElementEventListener eventHandler = stream.getEventHandler(XmlNamespace.openxml_drawing_chart);
        if (eventHandler != null) {
            ((ChartEventHandler)eventHandler)
                    .handle(parseState.elementId, parseState.element,this);
            parseState.namespaceHandler = eventHandler;
        } else {
            stream.eventHandler.startElement(parseState.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor stream) throws IOException {
        ParseState parseState = stream.levels[stream.elementLevel];
        ElementEventListener eventHandler = stream.getEventHandler(XmlNamespace.openxml_drawing_chart);
        if (eventHandler != null) {
            ((ChartEventHandler)eventHandler)
                    .endChartEnumValueHandler2(parseState.elementId, parseState.element);
        } else {
            stream.eventHandler.endElement(parseState.element);
        }
    }

    /**
     * Leaves the attributes as read by dropping any pending rewrite.
     */
    @Override
    public final void readData(XmlCursor stream) throws IOException {
        pending = false;
    }

    /**
     * Uses the cursor saved by sendEvent and always returns false.
     */
    @Override
    public boolean resolveRef(XmlCursor stream, int index, StreamState state) throws IOException {
        this.stream.makeActive();
        return false;
    }

    @Override
    public void setVariables(XmlCursor stream) throws IOException { }

    /**
     * The copy has no cursor but keeps value, hasValue and the flags.
     */
    @Override
    public final Object clone() {
        try {
            ChartEnumValueHandler2 instance = (ChartEnumValueHandler2)super.clone();
            instance.stream = null;
            return instance;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    // Attribute val
    public int value;
    /**
     * When hasValue is false the element ends up with no attributes at all, even if value is set.
     */
    public boolean hasValue;

    /**
     * Rebuilds the list from slot 0, reusing that slot or creating it with newAttribute. The value
     * text is appended before the name "val", and each offset and length is measured from the
     * buffer length before and after its append. The attribute gets no prefix and
     * unknownNamespace.
     */
    public final void writeValueAttribute(TransformLookup transformLookup,
            NamespaceResolver nsMap, ElementInfo element) throws IOException {
        String prefix;
        AttributeInfo attr;
        StringBuffer buf;
        element.modified = true;
        prefix = null;
        element.attributeCount = 0;
        if (hasValue) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            buf = element.buf;
            attr.valueOffset = buf.length();
            // The int value is converted to its enumeration text by the transform's shape simple
            // type; the resulting length sets valueLength.
            transform.shapeSimpleType.unmapEnumeration(buf, value);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("val");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
    }

    /**
     * Reflects this handler's field, not the element flag that writeValueAttribute sets.
     */
    @Override
    public boolean isModified() {
        return modified;
    }

}
