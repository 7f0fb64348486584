/*
 * Holds two short version numbers for a childless element in the ms_2010_sheet_main namespace and
 * writes them back as two attributes. sendEvent stores the cursor and forwards the element to a
 * registered WorksheetHandler, or to the cursor's generic start event. unbind and resolveRef later
 * depend on that stored cursor. write rebuilds the name and prefix and then always emits both
 * attributes. moveNextChild only consumes the element's end.
 */
package net.solbero.transform.xsd.ms2010.sheet.main;

import java.io.IOException;

import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class CacheVersionAttributeHandler
    implements Cloneable, net.solbero.core.xml.CursorState
{
    final MS2010SheetMainTransform transform;

    private boolean enabled = false;
    public boolean dirty = false, modified = false;

    /**
     * Both versions are always written, so there is no has-flag and 0 is emitted as "0".
     */
    public short supportedVersion;

    public short createdVersion;

    public XmlCursor reader;

    public CacheVersionAttributeHandler(MS2010SheetMainTransform transform) {
        this.transform = transform;
    }

    public CacheVersionAttributeHandler() { transform = null; }

    @Override
    public final void readData(XmlCursor reader) throws IOException {
        // Only clears dirty; the version fields are not read from the input here.
        dirty = false;
    }

    @Override
    public boolean isModified() { return modified; }

    @Override
    public final void unbind() throws IOException {
        // Rewrites only after a change marked dirty. The flag is cleared before writing, so a
        // second unbind does nothing.
        if (!dirty) return;
        dirty = false;
        XmlCursor reader = this.reader;
        ElementInfo element = reader.levels[reader.elementLevel].element;
        ElementInfo oldElement = reader.levels[reader.elementLevel].element;
        reader.protectBuffer(element.buf);
        writeAttributes(reader, oldElement, element);
    }

    @Override
    public final void write(TransformLookup lu, NamespaceResolver nr, XmlNamespace ns, String localName, ElementInfo element) throws IOException {
        element.reset();
        element.elementOffset = 0;
        element.buf.append(localName);
        element.elementLength = element.buf.length();
        element.elementNamespace = ns;
        // The prefix is appended after the local name only when the namespace is not the element's
        // default.
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            String prefix = element.mapNamespace(element.elementNamespace, nr);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeAttributes(lu, nr, element);
    }

    public final void writeAttributes(TransformLookup lu, NamespaceResolver nr, ElementInfo element) throws IOException {
        StringBuffer buf;
        AttributeInfo attr;
        element.modified = true;
        int pos = 0;
        // Exactly two attributes result, reusing slots 0 and 1 when present. Each value's decimal
        // text precedes its name in the buffer: supportedVersion 3 on a buffer of length 20 gives
        // valueOffset 20, valueLength 1, nameOffset 21, nameLength 23.
        element.attributeCount = 0;

        attr = element.attributes[element.attributeCount];
        if (attr == null) {
            attr = element.attributes[element.attributeCount] = element.newAttribute();
        }
        element.attributeCount++;
        attr.kind = 0;
        buf = element.buf;
        attr.valueOffset = buf.length();
        buf.append(supportedVersion);
        attr.valueLength = buf.length() - attr.valueOffset;
        attr.nameOffset = buf.length();
        buf.append("cacheIdSupportedVersion");
        attr.nameLength = buf.length() - attr.nameOffset;
        attr.prefixLength = 0;
        attr.namespace = XmlNamespace.unknownNamespace;

        attr = element.attributes[element.attributeCount];
        if (attr == null) {
            attr = element.attributes[element.attributeCount] = element.newAttribute();
        }
        element.attributeCount++;
        attr.kind = 0;
        buf = element.buf;
        attr.valueOffset = buf.length();
        buf.append(createdVersion);
        attr.valueLength = buf.length() - attr.valueOffset;
        attr.nameOffset = buf.length();
        buf.append("cacheIdCreatedVersion");
        attr.nameLength = buf.length() - attr.nameOffset;
        attr.prefixLength = 0;
        attr.namespace = XmlNamespace.unknownNamespace;
    }

    @Override
    public final Object clone() {
        try {
            CacheVersionAttributeHandler h = (CacheVersionAttributeHandler)super.clone();
            // The shallow copy drops the cursor, so it is not bound to the original's position.
            h.reader = null;
            return h;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor reader) throws IOException {
    }

    @Override
    public final void sendEvent(XmlCursor reader) throws IOException {
        this.reader = reader;
        ParseState level = reader.levels[reader.elementLevel];
        ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.ms_2010_sheet_main);
        // A registered listener must be a WorksheetHandler and becomes the level's namespace
        // handler.
        if (eventHandler != null) {
            ((WorksheetHandler)eventHandler).readControls(level.elementId, level.element, this);
            level.namespaceHandler = eventHandler;
        } else {
            reader.eventHandler.startElement(level.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor reader) throws IOException {
        ParseState level = reader.levels[reader.elementLevel];
        ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.ms_2010_sheet_main);
        if (eventHandler != null) {
            ((WorksheetHandler)eventHandler).enterControls(level.elementId, level.element);
        } else {
            reader.eventHandler.endElement(level.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor reader, int elementId, StreamState streamState) throws IOException {
        // Relies on the cursor stored by sendEvent, not the argument; always returns false.
        this.reader.makeActive();
        return false;
    }

    @Override
    public final int moveNextChild(XmlCursor reader) throws IOException {
        ParseState parent = reader.levels[reader.elementLevel - 1];
        // An empty parent means there is no end tag left to read.
        if (parent.element.elementEmpty) { return 0; }
        // The element has no children; only its end is consumed
        if (reader.elementLevel > 2) {
            // The end is read only when the element sits deeper than level 2; at shallower levels
            // nothing is consumed.
            reader.readElementEnd(false);
        }
        return 0;
    }

}
