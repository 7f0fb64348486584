/*
 * Binds an element whose simple content is a long. sendEvent captures the cursor and reports the
 * element either to the SharedTypesEventHandler for the shared types namespace or to the generic
 * event handler. unbind then writes longValue into that cursor's current element through
 * StringBufferLongs when simpleContentPending is set. write instead assembles a full element, with
 * its name, any prefix and the value.
 */
package net.solbero.transform.xsd.openxml.office.sharedtypes;

import java.io.IOException;

import net.solbero.StringBufferLongs;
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
 * Handler for an XSD "long" simple type in the shared types schema.
 */
public final class SharedTypesLongHandler implements CursorState {

    /**
     * Unused by any shown method, and null after the no-argument constructor.
     */
    OfficeSchemaSharedTypesTransform transform;

    public SharedTypesLongHandler(OfficeSchemaSharedTypesTransform transform) {
        this.transform = transform;
    }

    public SharedTypesLongHandler() {
        this(null);
    }

    /**
     * unbind writes only while simpleContentPending is true. Both readData and unbind reset it, so
     * at most one write follows each set.
     */
    public boolean simpleContentPending, modified;

    /**
     * The value emitted by writeLongValue.
     */
    public long longValue;

    /**
     * The XmlCursor that we will be reading the text from.
     */
    public XmlCursor reader;

    /**
     * Clears the pending flag and reads the element's simple content.
     *
     * @param reader The cursor to read from.
     *
     * @throws IOException
     */
    @Override
    public final void readData(XmlCursor reader) throws IOException {
        simpleContentPending = false;
        reader.readSimpleContent();
    }

    /**
     * @return whether the value was modified
     */
    @Override
    public final boolean isModified() {
        return modified;
    }

    /**
     * Writes the long value back into the current element when a value is
     * pending.
     *
     * @throws IOException
     */
    @Override
    public final void unbind() throws IOException {
        if (!simpleContentPending) {
            return;
        }
        simpleContentPending = false;
        XmlCursor t = reader;
        // The element at the cursor's current depth is rewritten, using the cursor stored by
        // sendEvent.
        ElementInfo pe = t.levels[t.elementLevel].element;
        t.protectBuffer(pe.buf);
        writeLongValue(t, pe);
    }

    /**
     * Writes the element name, its namespace prefix and the value into
     * elementInfo.
     */
    @Override
    public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace elementNamespace, String elementName, ElementInfo elementInfo) throws IOException {
        elementInfo.reset();
        elementInfo.elementOffset = 0;
        elementInfo.buf.append(elementName);
        elementInfo.elementLength = elementInfo.buf.length();
        elementInfo.elementNamespace = elementNamespace;
        // Same-namespace elements get no prefix. Otherwise the prefix is placed after the name,
        // and prefixOffset is the name's length when the buffer starts empty.
        if (elementInfo.elementNamespace == elementInfo.defaultNamespace) {
            elementInfo.prefixLength = 0;
        } else {
            String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace, resolver);
            elementInfo.prefixOffset = elementInfo.buf.length();
            elementInfo.buf.append(prefix);
            elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
        }
        writeLongValue(lookup, elementInfo);
    }

    /**
     * Appends the long value as the element's simple content.
     */
    public final void writeLongValue(TransformLookup lookup, ElementInfo element) throws IOException {
        element.modified = true;
        StringBuffer buf = element.buf;
        // The content span is measured around the append, so its length is exactly what
        // StringBufferLongs.append wrote.
        element.simpleContentOffset = element.buf.length();
        StringBufferLongs.append(buf, longValue);
        element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
    }

    @Override
    public final void sendEvent(XmlCursor t) throws IOException {
        // Stored for unbind, which has no cursor parameter of its own.
        reader = t;
        ParseState pe = t.levels[t.elementLevel];
        ElementInfo pi = pe.element;
        ElementEventListener handler = t.getEventHandler(XmlNamespace.openxml_office_sharedtypes);
        if (handler != null) {
            ((SharedTypesEventHandler) handler).startChild(pe.elementId, pi, this);
        } else {
            t.eventHandler.startElement(pi);
            // The text event is sent only for non-empty content.
            if (pi.simpleContentLength > 0) {
                t.eventHandler.text(pi.buf, pi.simpleContentOffset, pi.simpleContentLength);
            }
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor t) throws IOException {
        ParseState pe = t.levels[t.elementLevel];
        ElementEventListener handler = t.getEventHandler(XmlNamespace.openxml_office_sharedtypes);
        if (handler != null) {
            ((SharedTypesEventHandler) handler).endChild14(pe.elementId, pe.element);
        } else {
            t.eventHandler.endElement(pe.element);
        }
    }

    @Override
    public void setVariables(XmlCursor t) {
    }

    @Override
    public final int moveNextChild(XmlCursor t) throws IOException {
        // readElementEnd(false) runs only for a non-empty parent at depth greater than 2. The
        // return value is always 0.
        if (!t.levels[t.elementLevel - 1].element.elementEmpty) {
            if (t.elementLevel > 2) {
                t.readElementEnd(false);
            }
        }
        return 0;
    }

    @Override
    public boolean resolveRef(XmlCursor xmlInput, int frameCount, StreamState streamState) {
        return false;
    }
}
