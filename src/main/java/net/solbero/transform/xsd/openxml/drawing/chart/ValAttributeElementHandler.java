/*
 * Represents a chart element that consists of a single "val" attribute whose enumerated value is
 * stored as an int in value and converted to text by errDirSimpleType. sendEvent records the
 * cursor and sends the start event to the chart-namespace listener or to the generic handler, and
 * sendEndEvent does the same for the end event. write rebuilds the element name and optional
 * prefix and then appends the attribute through writeValAttribute, which unbind also uses while
 * unbindPending is set. The element accepts no children, so moveNextChild only reads the element
 * end.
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

final public class ValAttributeElementHandler implements Cloneable, CursorState {
    final DrawingChartTransform transform;
    /**
     * Both readData and unbind clear unbindPending, so a pending rewrite happens at most once.
     */
    public boolean unbindPending, modified;
    private boolean active = false;
    /**
     * Index into the errDirSimpleType enumeration, written as the attribute text by
     * unmapEnumeration.
     */
    public int value;
    /**
     * Cursor stored by sendEvent; unbind uses the current level from it, so sendEvent has to come
     * first.
     */
    public XmlCursor reader;

    public ValAttributeElementHandler(DrawingChartTransform transform) {
        this.transform = transform;
    }

    public ValAttributeElementHandler() {
        this.transform = null;
    }

    final public void readData(XmlCursor reader) throws IOException {
        unbindPending = false;
    }

    public boolean isModified() {
        return modified;
    }

    final public void unbind() throws IOException {
        // With no pending request, unbind returns and leaves the parsed element unchanged.
        if (!unbindPending)
            return;
        unbindPending = false;
        XmlCursor reader = this.reader;
        ElementInfo element = (reader).levels[reader.elementLevel].element;
        ElementInfo ownElement = (reader).levels[reader.elementLevel].element;
        // The element's buffer is protected before writeValAttribute appends to it.
        reader.protectBuffer(element.buf);
        writeValAttribute(reader, ownElement, element);
    }

    final public void write(TransformLookup transformLookup, NamespaceResolver nsResolver,
            XmlNamespace elementNamespace, String elementName, ElementInfo element)
            throws IOException {
        // After reset, the name occupies the buffer from offset 0, so elementLength is the name
        // length.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(elementName);
        element.elementLength = element.buf.length();
        element.elementNamespace = elementNamespace;
        // A prefix is only added for a non-default namespace, and it is placed directly after the
        // name.
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            String prefix = element.mapNamespace(element.elementNamespace, nsResolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeValAttribute(transformLookup, nsResolver, element);
    }

    final public void writeValAttribute(TransformLookup transformLookup, NamespaceResolver nsResolver,
            ElementInfo element) throws IOException {
        element.modified = true;
        AttributeInfo attr = null;
        // The attribute list is reset to this one entry, and an existing slot 0 object is reused
        // when present.
        element.attributeCount = 0;
        if (element.attributes[element.attributeCount] == null)
            element.attributes[element.attributeCount] = element.newAttribute();
        attr = element.attributes[element.attributeCount];
        element.attributeCount++;
        attr.kind = 0;
        StringBuffer buf = element.buf;
        // Value text is appended before the name, so the offsets follow each other; for example, a
        // buffer of length 9 and a 4-character value give valueOffset 9, valueLength 4, nameOffset
        // 13 and nameLength 3.
        attr.valueOffset = buf.length();
        transform.errDirSimpleType.unmapEnumeration(buf, value);
        attr.valueLength = buf.length() - attr.valueOffset;
        attr.nameOffset = buf.length();
        buf.append("val");
        attr.nameLength = buf.length() - attr.nameOffset;
        attr.prefixLength = 0;
        attr.namespace = XmlNamespace.unknownNamespace;
    }

    final public Object clone() {
        try {
            ValAttributeElementHandler result = (ValAttributeElementHandler) super.clone();
            // The shallow copy starts with no cursor, so it needs its own sendEvent.
            result.reader = null;
            return result;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    public void setVariables(XmlCursor reader) throws IOException {
    }

    final public void sendEvent(XmlCursor reader) throws IOException {
        this.reader = reader;
        ParseState level = (reader).levels[reader.elementLevel];
        ElementEventListener namespaceHandler = reader.getEventHandler(XmlNamespace.openxml_drawing_chart);
        // A registered chart listener gets the id, the element and this handler and is saved on
        // the level; otherwise the generic startElement is sent.
        if (namespaceHandler != null) {
            ((ChartEventHandler) namespaceHandler).handle(level.elementId, level.element, this);
            level.namespaceHandler = namespaceHandler;
        } else {
            reader.eventHandler.startElement(level.element);
        }
    }

    final public void sendEndEvent(XmlCursor reader) throws IOException {
        ParseState level = (reader).levels[reader.elementLevel];
        ElementEventListener namespaceHandler = reader.getEventHandler(XmlNamespace.openxml_drawing_chart);
        if (namespaceHandler != null) {
            ((ChartEventHandler) namespaceHandler).endValAttributeElementHandler(level.elementId, level.element);
        } else {
            reader.eventHandler.endElement(level.element);
        }
    }

    public boolean resolveRef(XmlCursor reader, int level, StreamState state)
            throws IOException {
        XmlCursor current = this.reader;
        boolean childModified = false;
        this.reader = current;
        this.reader.makeActive();
        return childModified;
    }

    final public int moveNextChild(XmlCursor reader) throws IOException {
        // The end tag is read only for a non-empty parent at a depth above 2, and 0 is returned
        // because no child is accepted.
        if (!(reader).levels[reader.elementLevel - 1].element.elementEmpty
                && (reader).elementLevel > 2)
            (reader).readElementEnd(false);
        return 0;
    }

}
