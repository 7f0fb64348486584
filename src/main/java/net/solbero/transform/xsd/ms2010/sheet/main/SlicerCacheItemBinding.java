/*
 * Holds the index and name attributes of one element and moves them between an XmlCursor and an
 * ElementInfo buffer. During reading, the cursor calls sendEvent, which keeps the cursor in the
 * reader field. It then hands the element to a WorksheetHandler registered for the
 * ms_2010_sheet_main namespace, or to the cursor's default event handler, and sendEndEvent closes
 * the element the same way. For output, write lays out the element name and prefix and then
 * writeAttributes appends both attributes. unbind repeats writeAttributes on the cursor's current
 * element, but only while dirty is set, and it and resolveRef both rely on the reader stored by
 * sendEvent.
 */
package net.solbero.transform.xsd.ms2010.sheet.main;

import java.io.IOException;

/**
 * <p>Title: MS2010SheetMain Schema Binding</p>
 * <p>Description: XML into Java Object Binding</p>
 */
public final class SlicerCacheItemBinding implements Cloneable, net.solbero.core.xml.CursorState {
    private boolean active = false;
    final MS2010SheetMainTransform transform;

    public SlicerCacheItemBinding(final MS2010SheetMainTransform transform) {
        this.transform = transform;
    }

    public SlicerCacheItemBinding() {
        this.transform = null;
    }
    /**
     * unbind does work only while this is true, and readData and unbind both reset it to false.
     */
    public boolean dirty;
    public boolean modified;
     public long index;
    public String name;
    /**
     * This is the cursor captured by sendEvent and used by unbind and resolveRef; clone sets it to
     * null so a copy is not tied to the cursor.
     */
    public net.solbero.core.xml.XmlCursor reader;

    public final void readData(final net.solbero.core.xml.XmlCursor reader) throws IOException {
         dirty = false;
    }

    public boolean isModified() {
            return this.modified;
    }

    public final void unbind() throws IOException {
        if (!dirty) return;
         dirty = false;
        // ele and shadow are the same ElementInfo, the one at the cursor's current level; the
        // cursor fills the lookup argument of writeAttributes and shadow fills its
        // namespaceResolver argument.
        net.solbero.core.xml.ElementInfo ele = reader.levels[reader.elementLevel].element;
        net.solbero.core.xml.ElementInfo shadow = reader.levels[reader.elementLevel].element;
        // The element's buffer is passed to protectBuffer before writeAttributes appends new text
        // to it.
        reader.protectBuffer(ele.buf);
         writeAttributes(reader, shadow, ele);
    }

    public final void write(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.NamespaceResolver namespaceResolver, net.solbero.core.xml.XmlNamespace namespaceURI, String elementName, net.solbero.core.xml.ElementInfo element) throws IOException {
        // After reset the name is written first at offset 0, so elementLength equals the buffer
        // length right after the append; a 9-character name gives offset 0 and length 9.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(elementName);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespaceURI;
        // Namespaces are compared by identity, and only a namespace other than the default gets a
        // prefix, stored right after the name, at offset 9 in the example above.
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            String prefix = element.mapNamespace(element.elementNamespace, namespaceResolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeAttributes(lookup, namespaceResolver, element);
    }

    public final void writeAttributes(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.NamespaceResolver namespaceResolver, net.solbero.core.xml.ElementInfo ele) throws IOException {
        ele.modified = true;
        net.solbero.core.xml.ElementInfo.AttributeInfo attr = null;
        // The count restarts at 0 and existing AttributeInfo slots are reused, with new ones
        // created only where a slot is null; the attributes array needs room for two entries.
        ele.attributeCount = 0;
        if (ele.attributes[ele.attributeCount] == null)
           ele.attributes[ele.attributeCount] = ele.newAttribute();
        attr = ele.attributes[ele.attributeCount];
        ele.attributeCount++;
        attr.kind = 0;
        StringBuffer tbuf = ele.buf;
        // Each attribute stores its value and then its name in the shared buffer, recording
        // offsets and lengths; with buffer length 20 and index 7, valueOffset is 20, valueLength
        // 1, nameOffset 21 and nameLength 5.
        attr.valueOffset = tbuf.length();
        tbuf.append(index);
        attr.valueLength = tbuf.length() - attr.valueOffset;
        attr.nameOffset = tbuf.length();
        tbuf.append("index");
        attr.nameLength = tbuf.length() - attr.nameOffset;
        attr.prefixLength = 0;
        attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        if (ele.attributes[ele.attributeCount] == null)
           ele.attributes[ele.attributeCount] = ele.newAttribute();
        attr = ele.attributes[ele.attributeCount];
        ele.attributeCount++;
        attr.kind = 0;
        tbuf = ele.buf;
        attr.valueOffset = tbuf.length();
        // A null name gives an empty value of length 0, but the name attribute is still written.
        if (name != null) tbuf.append(name);
        attr.valueLength = tbuf.length() - attr.valueOffset;
        attr.nameOffset = tbuf.length();
        tbuf.append("name");
        attr.nameLength = tbuf.length() - attr.nameOffset;
        attr.prefixLength = 0;
        attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }

    /**
     * @see java.lang.Object#clone()
     */
     public final Object clone() {
        try {
            // super.clone copies every field as is; only the cursor reference is cleared on the
            // copy.
            SlicerCacheItemBinding obj = (SlicerCacheItemBinding)super.clone();
            obj.reader = null;
            return obj;
        } catch (CloneNotSupportedException e) {
            // This is unreachable in practice because the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }

    public void setVariables(net.solbero.core.xml.XmlCursor reader) throws IOException {
    }

    public final void sendEvent(net.solbero.core.xml.XmlCursor reader) throws IOException {
        this.reader = reader;

        net.solbero.core.xml.ParseState ps = reader.levels[reader.elementLevel];
        // The handler is looked up per element for the ms_2010_sheet_main namespace; a registered
        // one must be a WorksheetHandler or the cast fails.
        net.solbero.core.xml.ElementEventListener handler = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2010_sheet_main);
        if (handler != null) {
            ((WorksheetHandler)handler).readLegacyDrawingHF(ps.elementId, ps.element, this);
            // The chosen handler is recorded on this level's parse state.
            ps.namespaceHandler = handler;
        } else {
            // With no namespace handler, the cursor's default event handler receives the start of
            // the element.
            reader.eventHandler.startElement(ps.element);
        }

    }

    /**
     * @see net.solbero.core.xml.CursorState
     */
    public final void sendEndEvent(net.solbero.core.xml.XmlCursor reader) throws IOException {
        net.solbero.core.xml.ParseState ps = reader.levels[reader.elementLevel];
        net.solbero.core.xml.ElementEventListener handler = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2010_sheet_main);
        if (handler != null) {
            ((WorksheetHandler)handler).enterLegacyDrawingHF(ps.elementId, ps.element);
        } else {
            reader.eventHandler.endElement(ps.element);
        }

    }

    /**
     * @see net.solbero.core.xml.CursorState
     */
    public boolean resolveRef(net.solbero.core.xml.XmlCursor reader, int refSlot, net.solbero.core.xml.StreamState state) throws IOException
    {
        boolean newState = false;
        // This uses the stored reader field, not the reader parameter, so sendEvent must have run
        // first; the result is always false.
        this.reader.makeActive();
        return newState;
    }

    /**
     * @see net.solbero.core.xml.CursorState
     */
    public final int moveNextChild(net.solbero.core.xml.XmlCursor reader) throws IOException {

        // The left test runs first, so elementLevel must be at least 1; an empty parent or a level
        // of 2 or less returns 0 without reading.
        if (reader.levels[reader.elementLevel - 1].element.elementEmpty || reader.elementLevel <= 2) {
            return 0;
        }

        // Otherwise the element end is consumed; every path returns 0, so this state yields no
        // child elements.
        reader.readElementEnd(false);
        return 0;
    }
}
