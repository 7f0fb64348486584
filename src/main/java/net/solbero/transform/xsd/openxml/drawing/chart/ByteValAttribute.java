/*
 * Holds the cursor state for a chart element whose only data is an optional "val" attribute
 * carrying a byte. sendEvent saves the cursor and passes the element either to the chart namespace
 * handler or to the cursor's generic event handler, and sendEndEvent closes it along the same
 * branch. When pending is set, unbind writes the stored value back into the element at the saved
 * cursor's current level. write instead rebuilds an element from nothing, name and prefix first.
 * Both paths end in writeAttribute, which appends text to the element's buffer and records offsets
 * and lengths into it.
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
public final class ByteValAttribute
        implements Cloneable
        ,CursorState {

    /**
     * Clears pending without reading anything from the stream; unlike the simple-content states,
     * no text content is read here.
     */
    public final void readData(XmlCursor cursor)
            throws java.io.IOException {
        pending = false;
    }

    public final void sendEvent(XmlCursor cursor)
            throws java.io.IOException {
        // Saved so that unbind and resolveRef can later reach the element at this cursor's current
        // level; clone resets it to null.
        reader = cursor;
        ParseState parse = cursor.levels[cursor.elementLevel];
        ElementInfo element = parse.element;
        ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_drawing_chart);
        // With a chart handler registered, the handler receives this state object and is also
        // stored as the level's namespace handler; otherwise the generic handler gets only a
        // start-element event.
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
        // Follows the same branch as sendEvent: the chart handler gets a typed end callback with
        // the level's element id, and the generic handler a plain endElement.
        if (handler != null) {
            ((ChartEventHandler)handler).endByteValAttribute(parse.elementId,parse.element);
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
        // cursor is deeper than level 2; the method returns 0 either way.
        if (!cursor.levels[cursor.elementLevel-1].element.elementEmpty &&
                cursor.elementLevel > 2) {
            // read source end element
            cursor.readElementEnd(false);
        }
        return 0;
    }

    public boolean resolveRef(XmlCursor cursor,int relay,StreamState state)
            throws java.io.IOException {
        // Never resolves anything and always returns false; its only effect is makeActive on the
        // cursor saved by sendEvent, so sendEvent must have run first or reader is null.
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
        // Runs once per pending flag: pending is cleared before writing, so a second call returns
        // at once. Both ElementInfo references name the element at the saved cursor's level, and
        // its buffer is protected before writeAttribute appends to it.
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
     * After reset the name fills the buffer from offset 0, so elementLength equals the buffer
     * length at that point.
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

        // Namespaces are compared by identity; a prefix is appended after the name only when the
        // namespace differs from the default. Example: name "idx" with prefix "p" gives
        // elementLength 3, prefixOffset 3, prefixLength 1.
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
     * Marks the element modified even when hasAttribute is false, and resets attributeCount to 0,
     * so earlier attributes drop out of the count and at most one is written.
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
            // Slot 0 is reused when already allocated and created otherwise; the attributes array
            // must have at least one slot.
            if (localAttribute == null) {
                localAttribute = element.newAttribute();
                element.attributes[element.attributeCount] = localAttribute;
            }
            localAttribute = element.attributes[element.attributeCount];
            ++element.attributeCount;
            localAttribute.kind = 0;

            // write attribute value
            StringBuffer buf = element.buf;
            // The value is appended before the name, each located only by offset and length.
            // Example: buffer length 10 and value -5 give valueOffset 10, valueLength 2,
            // nameOffset 12, nameLength 3.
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
     * Shallow copy sharing transform and all other fields; with reader cleared, the copy needs its
     * own sendEvent before unbind or resolveRef can use a cursor.
     */
    final public Object clone() {
        try {
            ByteValAttribute state = (ByteValAttribute)super.clone();
            // disable any previous reader
            state.reader = null;
            return state;
        }
        catch (CloneNotSupportedException cex) {
            throw new Error("Can't happen???");
        }
    }

    public ByteValAttribute(DrawingChartTransform transformer) {
        transform = transformer;
    }

    /**
     * Leaves transform null.
     */
    public ByteValAttribute() {
        this(null);
    }

    final DrawingChartTransform transform;
    private boolean initialized = false;
    /**
     * Appended as decimal text for the val attribute.
     */
    public byte value;
    /**
     * Only cleared by the code here; while true, unbind writes value back into the element.
     */
    public boolean pending;
    public boolean modified;
    /**
     * When false, writeAttribute writes no attribute and leaves attributeCount at 0.
     */
    public boolean hasAttribute;
    public XmlCursor reader;
}
