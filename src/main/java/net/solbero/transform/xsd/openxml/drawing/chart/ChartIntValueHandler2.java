/*
 * Handles a chart element whose only content is an optional integer val attribute. A chart
 * listener reached through sendEvent can set value, hasValue and pending. unbind, or write when
 * the element is produced anew, then rebuilds the attribute list so val holds the decimal text of
 * value. moveNextChild moves past any content and always returns 0, so the element has no child
 * events.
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
 * ChartIntValueHandler2 is a Cursor State implementation for chart elements
 * that carry an optional integer "val" attribute and no child elements.
 */

public final class ChartIntValueHandler2 implements Cloneable, CursorState {
    /**
     * Saved by sendEvent for unbind and resolveRef; clones start with null.
     */
    public XmlCursor stream;
    private boolean flag = false;
    public boolean pending, modified;

    /**
     * Kept for symmetry with the other handlers; nothing in this class reads it.
     */
    final DrawingChartTransform transform;

    public ChartIntValueHandler2(DrawingChartTransform transform) {
        this.transform = transform;
    }

    public ChartIntValueHandler2() {
        transform = null;
    }

    /**
     * Skips remaining content in one readElementEnd call only when the element at the level above
     * is not empty and the depth exceeds 2, then returns 0.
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
     * Clears pending before rewriting, so one listener request leads to one rebuild of the val
     * attribute.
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
     * The name and an optional mapped prefix are written as in the sibling handlers, then val is
     * added when hasValue holds.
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
     * A listener that is not a ChartEventHandler makes the cast throw ClassCastException. Without
     * a listener, a plain startElement is sent.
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
                    .endChartIntValueHandler2(parseState.elementId, parseState.element);
        } else {
            stream.eventHandler.endElement(parseState.element);
        }
    }

    /**
     * Drops any pending rewrite so the attribute stays as read.
     */
    @Override
    public final void readData(XmlCursor stream) throws IOException {
        pending = false;
    }

    /**
     * Uses the saved cursor rather than the argument and always returns false.
     */
    @Override
    public boolean resolveRef(XmlCursor stream, int index, StreamState state) throws IOException {
        this.stream.makeActive();
        return false;
    }

    @Override
    public void setVariables(XmlCursor stream) throws IOException { }

    /**
     * The copy keeps value, hasValue and the flags but no cursor.
     */
    @Override
    public final Object clone() {
        try {
            ChartIntValueHandler2 instance = (ChartIntValueHandler2)super.clone();
            instance.stream = null;
            return instance;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    // Attribute val
    public int value;
    /**
     * Gates writing: with hasValue false the attribute count stays 0 and value is ignored.
     */
    public boolean hasValue;

    /**
     * Reuses attribute slot 0 or creates it with newAttribute, then appends the value text before
     * the name. For example, value 42 on a buffer of length 10 gives valueOffset 10, valueLength
     * 2, nameOffset 12 and nameLength 3; value -7 also gives valueLength 2.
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
            // StringBuffer.append(int) writes the decimal form, including a leading minus sign for
            // negative numbers.
            buf.append(value);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length(); buf.append("val"); attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
    }

    /**
     * Reflects this handler's field, not the element flag set by writeValueAttribute.
     */
    @Override
    public boolean isModified() {
        return modified;
    }

}
