/*
 * Handles an ms_2010_sheet_main element whose only content is text mapped to an integer
 * enumeration. The text is looked up through the transform's lookupKind and written back from
 * MS2010SheetMainTransform.elementNames. readData has the cursor read the text, sendEvent forwards
 * it to the WorksheetHandler or emits start and text events, and moveNextChild accepts no children
 * and only consumes the end tag. A pending unbind appends the current value as the element's new
 * simple content.
 */
package net.solbero.transform.xsd.ms2010.sheet.main;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class EnumSimpleContentHandler implements EnumerationMapper{
    /**
     * Enumeration index, where 0 pairs with empty text: mapEnumeration returns 0 for an empty
     * string, and unmapEnumeration writes nothing for 0.
     */
    public int value;
    public XmlCursor reader;

    public boolean pending;
    public boolean modified;
    MS2010SheetMainTransform transform;

    public EnumSimpleContentHandler(final MS2010SheetMainTransform transform) {
        super();
        this.transform = transform;
    }

    public EnumSimpleContentHandler() { this(null); }

    @Override
    public void readData(final XmlCursor cursor) throws IOException {
        this.pending = false;
        // Reading the simple content here fills the element's text span that sendEvent later
        // passes on.
        cursor.readSimpleContent();
    }

    @Override
    public boolean isModified() { return modified; }

    @Override
    public void unbind() throws IOException {
        if (!this.pending) return;
        this.pending = false;
        final XmlCursor reader = this.reader;
        final ElementInfo e1 = reader.levels[reader.elementLevel].element;

        reader.protectBuffer(e1.buf);
        writeValue(reader, e1);
    }

    public void writeValue(final TransformLookup lookup, final ElementInfo e) throws IOException {
        e.modified = true;
        final StringBuffer buf = e.buf;
        // The content span is moved to the end of the buffer before the value text is appended.
        // With a buffer of length 10 and a five-character name, the offset is 10 and the length 5;
        // value 0 gives length 0.
        e.simpleContentOffset = e.buf.length();
        unmapEnumeration(buf, this.value);
        e.simpleContentLength = e.buf.length() - e.simpleContentOffset;
    }

    @Override
    public void write(final TransformLookup lookup, final NamespaceResolver parent, final XmlNamespace ns, final String key, final ElementInfo e) throws IOException {
        e.reset();
        e.elementOffset = 0;
        e.buf.append(key);
        e.elementLength = e.buf.length();
        e.elementNamespace = ns;
        if (e.elementNamespace == e.defaultNamespace) {
            e.prefixLength = 0;
        } else {
            final String prefix = e.mapNamespace(e.elementNamespace, parent);
            e.prefixOffset = e.buf.length();
            e.buf.append(prefix);
            e.prefixLength = e.buf.length() - e.prefixOffset;
        }
        writeValue(lookup, e);
    }

    @Override
    public int mapEnumeration(final StringBuffer buf, final int offset, final int length) throws TransformException {
        // Empty text maps to 0 without a lookup.
        if (length == 0)
            return 0;
        return transform.lookupKind(buf, offset, length);
    }

    @Override
    public void unmapEnumeration(final StringBuffer buf, final int i) throws TransformException {
        if (i != 0)
            buf.append(MS2010SheetMainTransform.elementNames[i]);
    }

    @Override
    public void sendEvent(final XmlCursor reader) throws IOException {
        this.reader = reader;
        final ParseState state = reader.levels[reader.elementLevel];
        final ElementInfo element = state.element;
        final ElementEventListener handler = reader.getEventHandler(XmlNamespace.ms_2010_sheet_main);
        if (handler != null) {
            ((WorksheetHandler)handler).readMargin(state.elementId, element, this);
        } else {
            reader.eventHandler.startElement(element);
            // Empty content produces no text event.
            if (element.simpleContentLength > 0)
                reader.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
        }
    }

    @Override
    public void sendEndEvent(final XmlCursor reader) throws IOException {
        final ParseState state = reader.levels[reader.elementLevel];
        final ElementEventListener handler = reader.getEventHandler(XmlNamespace.ms_2010_sheet_main);
        if (handler != null) {
            ((WorksheetHandler)handler).enterMargin(state.elementId, state.element);
        } else {
            reader.eventHandler.endElement(state.element);
        }
    }

    @Override
    public void setVariables(final XmlCursor reader) {
    }

    @Override
    public int moveNextChild(final XmlCursor reader) throws IOException {
        // The end tag is read only for a non-empty element at elementLevel - 1 and a level above
        // 2; in every case no child is accepted and 0 is returned.
        if (!reader.levels[reader.elementLevel -1].element.elementEmpty) {
            if (reader.elementLevel > 2) reader.readElementEnd(false);
        }
        return 0;
    }

    @Override
    public boolean resolveRef(final XmlCursor cursor, final int idref, final StreamState status) {
        // No references are resolved, so false is always returned.
        return false;
    }
}
