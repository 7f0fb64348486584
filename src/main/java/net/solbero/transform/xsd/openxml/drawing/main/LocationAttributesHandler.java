/*
 * Handles an OpenXML drawing-main element that has no children and three integer attributes named
 * "lat", "lon" and "rev", which come from the latitude, longitude and revision fields. write
 * rebuilds the element name, any prefix and the three attributes, in that order, in the
 * ElementInfo buffer. moveNextChild reads no children and only consumes the end of the element.
 * sendEvent binds the cursor and passes start events to a registered DrawingMainHandler, or else
 * to the cursor's generic handler. sendEndEvent does the same for end events.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class LocationAttributesHandler implements Cloneable, CursorState {

    public LocationAttributesHandler(DrawingMainTransform transform) {
        this.transform = transform;
    }

    /**
     * Leaves transform null; no shown method of this class reads it.
     */
    public LocationAttributesHandler() {
        this(null);
    }

    @Override
    public final void readData(XmlCursor state) throws IOException {
        // Clears pending, so unbind does nothing until pending is set again.
        pending = false;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public final void unbind() throws IOException {
        // Runs only while pending is set, and clears it before rewriting, so a second call is a
        // no-op.
        if (!pending)
            return;
        pending = false;
        XmlCursor state = this.state;
        ElementInfo data = state.levels[state.elementLevel].element;
        ElementInfo element = state.levels[state.elementLevel].element;
        state.protectBuffer(data.buf);
        writeAttributes(state, element, data);
        return;
    }

    @Override
    public final void write(TransformLookup lookup, NamespaceResolver nr, XmlNamespace elementNamespace, String elementName, ElementInfo info)
        throws IOException
    {
        // The element name sits at offset 0 and any prefix follows it. Namespaces are compared by
        // reference against defaultNamespace.
        info.reset();
        info.elementOffset = 0;
        info.buf.append(elementName);
        info.elementLength = info.buf.length();
        info.elementNamespace = elementNamespace;
        if (info.elementNamespace == info.defaultNamespace)
            info.prefixLength = 0;
        else {
            String prefix = info.mapNamespace(info.elementNamespace, nr);
            info.prefixOffset = info.buf.length();
            info.buf.append(prefix);
            info.prefixLength = info.buf.length() - info.prefixOffset;
        }
        writeAttributes(lookup, nr, info);
        return;
    }

    public final void writeAttributes(TransformLookup lookup, NamespaceResolver nr, ElementInfo info)
        throws IOException
    {
        info.modified = true;
        ElementInfo.AttributeInfo attribute = null;
        // Resets the count and fills slots 0, 1 and 2 in order. Each slot is allocated only if
        // null, otherwise reused.
        info.attributeCount = 0;
        if (info.attributes[info.attributeCount] == null)
            info.attributes[info.attributeCount] = info.newAttribute();
        attribute = info.attributes[info.attributeCount];
        info.attributeCount++;
        attribute.kind = 0;
        StringBuffer buf = info.buf;
        // Each value is written before its name as decimal text. For example, latitude 47 at
        // buffer length 3 gives valueOffset 3 and valueLength 2, then "lat" at nameOffset 5 with
        // length 3. A negative value such as -5 takes 2 characters.
        attribute.valueOffset = buf.length();
        buf.append(latitude);
        attribute.valueLength = buf.length() - attribute.valueOffset;
        attribute.nameOffset = buf.length();
        buf.append("lat");
        attribute.nameLength = buf.length() - attribute.nameOffset;
        attribute.prefixLength = 0;
        // All three attributes are unprefixed and use unknownNamespace.
        attribute.namespace = XmlNamespace.unknownNamespace;
        if (info.attributes[info.attributeCount] == null)
            info.attributes[info.attributeCount] = info.newAttribute();
        attribute = info.attributes[info.attributeCount];
        info.attributeCount++;
        attribute.kind = 0;
        StringBuffer buf1 = info.buf;
        attribute.valueOffset = buf1.length();
        buf1.append(longitude);
        attribute.valueLength = buf1.length() - attribute.valueOffset;
        attribute.nameOffset = buf1.length();
        buf1.append("lon");
        attribute.nameLength = buf1.length() - attribute.nameOffset;
        attribute.prefixLength = 0;
        attribute.namespace = XmlNamespace.unknownNamespace;
        if (info.attributes[info.attributeCount] == null)
            info.attributes[info.attributeCount] = info.newAttribute();
        attribute = info.attributes[info.attributeCount];
        info.attributeCount++;
        attribute.kind = 0;
        StringBuffer buf2 = info.buf;
        attribute.valueOffset = buf2.length();
        buf2.append(revision);
        attribute.valueLength = buf2.length() - attribute.valueOffset;
        attribute.nameOffset = buf2.length();
        buf2.append("rev");
        attribute.nameLength = buf2.length() - attribute.nameOffset;
        attribute.prefixLength = 0;
        attribute.namespace = XmlNamespace.unknownNamespace;
    }

    @Override
    public final Object clone() {
        try {
            LocationAttributesHandler handler = (LocationAttributesHandler)super.clone();
            // The copy keeps the field values and transform but loses the bound cursor until its
            // own sendEvent.
            handler.state = null;
            return handler;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor cursor)
        throws IOException
    {
    }

    @Override
    public final void sendEvent(XmlCursor state)
        throws IOException
    {
        // Binds the cursor later read by resolveRef and unbind.
        this.state = state;
        ParseState parseState = state.levels[state.elementLevel];
        ElementInfo element = parseState.element;
        ElementEventListener handler = state.getEventHandler(XmlNamespace.openxml_drawing_main);
        // A registered listener receives the element and this handler and is stored as the level's
        // namespaceHandler. Otherwise a generic startElement is sent.
        if (handler != null) {
            ((DrawingMainHandler)handler).handle(parseState.elementId, element, this);
            parseState.namespaceHandler = handler;
        } else {
            state.eventHandler.startElement(element);
        }
        return;
    }

    @Override
    public final void sendEndEvent(XmlCursor state)
        throws IOException
    {
        ParseState parseState = state.levels[state.elementLevel];
        ElementInfo element = parseState.element;
        ElementEventListener handler = state.getEventHandler(XmlNamespace.openxml_drawing_main);
        if (handler != null) {
            ((DrawingMainHandler)handler).enterLocationAttributesHandler(parseState.elementId, element);
        } else {
            state.eventHandler.endElement(element);
        }
        return;
    }

    // Reactivates the cursor bound by the last sendEvent; never swaps handlers.
    @Override
    public boolean resolveRef(XmlCursor cursor, int referencedElement, StreamState endElement) throws IOException {
        XmlCursor state = this.state;
        boolean handlerSwap = false;
        this.state = state;
        this.state.makeActive();
        return handlerSwap;
    }

    @Override
    public final int moveNextChild(XmlCursor cursor)
        throws IOException
    {
        // Reads no child elements. If the parent is not self-closing and the depth is above 2, the
        // element end is consumed. The method always returns 0.
        if (!cursor.levels[cursor.elementLevel - 1].element.elementEmpty && cursor.elementLevel > 2) {
            cursor.readElementEnd(false);
        }
        return 0;
    }

    final DrawingMainTransform transform;

    /**
     * Gate for unbind, cleared by readData and unbind.
     */
    public boolean pending;

    public boolean modified;

	private boolean active = false;

    /**
     * Written as the "lat" attribute in decimal.
     */
    public int latitude;

    /**
     * Written as the "lon" attribute in decimal.
     */
    public int longitude;

    /**
     * Written as the "rev" attribute in decimal.
     */
    public int revision;

    /**
     * Cursor from the last sendEvent; null after clone, so resolveRef needs a sendEvent first.
     */
    public XmlCursor state;
}
