/*
 * Holds the cursor state for a chart element whose only data is an optional "val" attribute
 * carrying an int. sendEvent saves the cursor and passes the element to the chart namespace
 * handler or to the cursor's generic event handler, and sendEndEvent closes it along the same
 * branch. When pending is set, unbind writes the stored value back into the element at the saved
 * cursor's current level; write rebuilds an element from nothing, name and prefix first. Both
 * paths end in writeAttribute, which appends the value and the name "val" to the element's buffer
 * and records their offsets and lengths.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 *
 *  Element state for tagged element
 */
public final class IntValAttribute
        implements Cloneable
        ,CursorState {

    /**
     * Only clears pending; no text content is read for this element.
     */
    public final void readData(XmlCursor cursor)
            throws java.io.IOException {
        pending = false;
    }

    public final void sendEvent(XmlCursor cursor)
            throws java.io.IOException {
        // Saved for unbind and resolveRef, which use the element at this cursor's current level;
        // clone clears it.
        reader = cursor;
        ParseState parse = cursor.levels[cursor.elementLevel];
        ElementInfo element = parse.element;
        ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_drawing_chart);
        // With a chart handler registered it receives this state and becomes the level's namespace
        // handler; otherwise the generic handler gets only a start-element event.
        if (handler != null) {
            ((ChartEventHandler)handler).handle(parse.elementId,element,this);
            // set sub namespace handler
            parse.namespaceHandler = handler;
        }
        else {
            // send start element event
            cursor.eventHandler.startElement(element);
        }
    }

    public final void sendEndEvent(XmlCursor cursor)
            throws java.io.IOException {
        ParseState parse = cursor.levels[cursor.elementLevel];
        ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_drawing_chart);
        // Mirrors sendEvent: a typed end callback for the chart handler, a plain endElement
        // otherwise.
        if (handler != null) {
            ((ChartEventHandler)handler).endIntValAttribute(parse.elementId,parse.element);
        }
        else {
            ElementInfo element = parse.element;
            cursor.eventHandler.endElement(element);
        }
    }

    public void setVariables(XmlCursor cursor)
            throws java.io.IOException {
        // no extended variables for this stream
    }

    public final int moveNextChild(XmlCursor cursor)
            throws java.io.IOException {
        // Reads the source end tag only when the element one level down is not empty and the
        // cursor is deeper than level 2; returns 0 either way.
        if (!cursor.levels[cursor.elementLevel-1].element.elementEmpty &&
                cursor.elementLevel > 2) {
            // read source end element
            cursor.readElementEnd(false);
        }
        return 0;
    }

    public boolean resolveRef(XmlCursor cursor,int relay,StreamState state)
            throws java.io.IOException {
        // Always returns false; it only calls makeActive on the saved cursor, which is null until
        // sendEvent runs, including on a fresh clone.
        boolean found = false; // element does not contain a resolvable reference
        reader = reader;
        reader.makeActive();
        return found;
    }

    public boolean isModified() {
        return modified;
    }

    public final void unbind()
            throws java.io.IOException {
        // Runs once per pending flag, clearing it before writing; the element's buffer is
        // protected before writeAttribute appends to it.
        if (!pending)
            return;

        this.pending = false;
        XmlCursor cursor = reader;
        // get source attribute stream information
        ElementInfo atElement = reader.levels[reader.elementLevel].element;
        ElementInfo element = reader.levels[reader.elementLevel].element;
        // protect source buffer
        cursor.protectBuffer(atElement.buf);
        writeAttribute(cursor,element,atElement);
    }

    /**
     * After reset the name starts at offset 0, so elementLength equals the buffer length right
     * after it is appended.
     */
    public final void write(TransformLookup lookup,NamespaceResolver resolver,XmlNamespace ns,String name,ElementInfo element)
            throws java.io.IOException  {
        // initialize element
        element.reset();
        // element name starts at the beginning of the buffer
        element.elementOffset = 0;

        element.buf.append(name);
        element.elementLength = element.buf.length();
        element.elementNamespace = ns;

        // Identity comparison: a prefix is mapped and appended after the name only when the
        // namespace is not the default. Example: name "idx" with prefix "p" gives prefixOffset 3
        // and prefixLength 1.
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        }
        else {
            // map the namespace to its prefix
            String prefix = element.mapNamespace(element.elementNamespace,resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }

        writeAttribute(lookup,resolver,element);
    }

    /**
     * Sets modified and resets attributeCount to 0 whether or not hasAttribute is true, so at most
     * one attribute is counted afterwards.
     */
    public final void writeAttribute(TransformLookup lookup,NamespaceResolver resolver,ElementInfo element)
            throws java.io.IOException {
        // mark element as modified
        element.modified = true;

        ElementInfo.AttributeInfo localAttribute = null;
        element.attributeCount = 0;
        if (hasAttribute) {

            // set local attribute
            localAttribute = element.attributes[element.attributeCount];
            // Slot 0 is reused if allocated, created otherwise; the attributes array needs at
            // least one slot.
            if (localAttribute == null) {
                localAttribute = element.newAttribute();
                element.attributes[element.attributeCount] = localAttribute;
            }
            localAttribute = element.attributes[element.attributeCount];
            ++element.attributeCount;
            localAttribute.kind = 0;

            // write attribute value
            StringBuffer buf = element.buf;
            // Value text comes first, then the name, each found only by offset and length.
            // Example: buffer length 6 and value 1024 give valueOffset 6, valueLength 4,
            // nameOffset 10, nameLength 3.
            localAttribute.valueOffset = buf.length();
            buf.append(value);
            localAttribute.valueLength = buf.length() - localAttribute.valueOffset;

            // write attribute name
            localAttribute.nameOffset = buf.length();
            buf.append("val");
            localAttribute.nameLength = buf.length() - localAttribute.nameOffset;
            // no prefix
            localAttribute.prefixLength = 0;

            // attribute has no namespace
            localAttribute.namespace = XmlNamespace.unknownNamespace;
        }

    }

    /**
     * Shallow copy; reader is set to null so the copy must see its own sendEvent before unbind or
     * resolveRef.
     */
    final public Object clone() {
        try {
            IntValAttribute state = (IntValAttribute)super.clone();
            // disable any previous reader
            state.reader = null;
            return state;
        }
        catch (CloneNotSupportedException cex) {
            throw new Error("Can't happen???");
        }
    }

    public IntValAttribute(DrawingChartTransform transformer) {
        transform = transformer;
    }

    /**
     * Leaves transform null.
     */
    public IntValAttribute() {
        this(null);
    }

    final DrawingChartTransform transform;
    private boolean initialized = false;
    /**
     * Written as decimal text for the val attribute.
     */
    public int value;
    /**
     * Only cleared by the code here; while true, unbind writes value back.
     */
    public boolean pending;
    public boolean modified;
    /**
     * When false, writeAttribute adds no attribute and leaves attributeCount at 0.
     */
    public boolean hasAttribute;
    public XmlCursor reader;
}
