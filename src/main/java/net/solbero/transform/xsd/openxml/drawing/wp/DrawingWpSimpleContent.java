package net.solbero.transform.xsd.openxml.drawing.wp;

import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * <p>
 * Reads, writes and reports an element of the drawing wp namespace whose
 * simple content is an enumeration value.
 */
public final class DrawingWpSimpleContent implements EnumerationMapper {

    DrawingWpTransform transform;
    public int enumValue;
    public XmlCursor reader;
    public boolean contentPending;
    public boolean modified;

    public DrawingWpSimpleContent(DrawingWpTransform transform) {
        this.transform = transform;
    }

    public DrawingWpSimpleContent() {
        this(null);
    }

    @Override
    public void readData(XmlCursor cursor) throws java.io.IOException {
        contentPending = false;
        cursor.readSimpleContent();
    }
    @Override
    public boolean isModified() {
        return modified;
    }
    /**
     * Protect the current element's buffer in the reader and write the
     * pending simple content into it.
     */
    @Override
    public void unbind() throws java.io.IOException {
        // Only content marked pending by an earlier step is written; the flag is cleared first so
        // a repeated unbind does nothing.
        if (contentPending == false)
            return;
        contentPending = false;
        XmlCursor _in = reader;
        // The reader saved by sendEvent must still be positioned on this element, since its
        // current level supplies the target buffer.
        ElementInfo _elem = _in.levels[_in.elementLevel].element;
        // The element's buffer is protected before rewriting it, because writeSimpleContent
        // appends to that same buffer.
        _in.protectBuffer(_elem.buf);
        writeSimpleContent(_in, _elem);
    }
    /**
     * Write the buffered simple content.
     */
    public void writeSimpleContent(TransformLookup lookup,
            ElementInfo _out) throws java.io.IOException {
        _out.modified = true;
        StringBuffer _writeBuf = _out.buf;
        // The content offset is recorded before appending, so offset and length bracket exactly
        // the text unmapEnumeration adds; with enumValue 0 nothing is appended and the length is
        // 0.
        _out.simpleContentOffset = _out.buf.length();
        unmapEnumeration(_writeBuf, enumValue);
        _out.simpleContentLength = _out.buf.length() -
            _out.simpleContentOffset;
    }

    /**
     * Write the element name, its prefix and its simple content.
     */
    @Override
    public void write(TransformLookup lookup,
            NamespaceResolver namespaceResolver,
            XmlNamespace elementNamespace,
            String localName,
            ElementInfo _out)
    throws java.io.IOException {

        // The buffer is reset so the name starts at offset 0 and all later offsets are measured
        // from it.
        _out.reset();
        _out.elementOffset = 0;
        _out.buf.append(localName);
        _out.elementLength = _out.buf.length();
        _out.elementNamespace = elementNamespace;

        // add a prefix if the namespace differs from the default
        if (_out.elementNamespace == _out.defaultNamespace) {
            _out.prefixLength = 0;
        } else {
            String prefix = _out.mapNamespace(_out.elementNamespace, namespaceResolver);
            _out.prefixOffset = _out.buf.length();
            _out.buf.append(prefix);
            _out.prefixLength = _out.buf.length() - _out.prefixOffset;
        }
        writeSimpleContent(lookup, _out);
    }

    /**
     * Map the buffered String value to an integer.
     */
    @Override
    public int mapEnumeration(StringBuffer buf, int offset, int len)
    throws net.solbero.core.TransformException {
        // Empty content maps to 0, the same value unmapEnumeration treats as "write nothing", so
        // an empty value round-trips as empty.
        if (len == 0) {
            return 0;
        }
        return transform.lookupElementId(buf, offset, len);
    }
    /**
     * Append the text of the enumeration value to the buffer.
     */
    @Override
    public void unmapEnumeration(StringBuffer buf, int enumValue)
    throws net.solbero.core.TransformException {
        // Index 0 is reserved for "no value"; any nonzero value must be a valid index into
        // elementNames or the append throws.
        if (enumValue != 0) {
            buf.append(DrawingWpTransform.elementNames[enumValue]);
        }
    }
    /**
     * Send the simpleContent element as a simpleContent event.
     */
    @Override
    public void sendEvent(XmlCursor _in) throws java.io.IOException {
        this.reader = _in;
        ParseState _parentState = _in.levels[_in.elementLevel];
        ElementInfo _elem = _parentState.element;
        ElementEventListener eventHandler =
            _in.getEventHandler(XmlNamespace.openxml_drawing_wp);
        // A namespace-specific handler receives the whole mapper through startSimpleContent;
        // otherwise the generic handler gets a plain start event and the text.
        if (eventHandler != null) {
            ((BaseWpEventHandler) eventHandler).
                startSimpleContent(_parentState.elementId, _elem, this);
        } else {
            _in.eventHandler.startElement(_elem);
            // Empty content sends no text event.
            if (_elem.simpleContentLength > 0) {
                _in.eventHandler.text(_elem.buf,
                    _elem.simpleContentOffset, _elem.simpleContentLength);
            }
        }
    }
    /**
     * Send an endElement event for the current element.
     */
    @Override
    public void sendEndEvent(XmlCursor _in) throws java.io.IOException {
        ParseState _parentState = _in.levels[_in.elementLevel];
        ElementEventListener eventHandler =
            _in.getEventHandler(XmlNamespace.openxml_drawing_wp);
        if (eventHandler != null) {
            ((BaseWpEventHandler) eventHandler).
                endSimpleContent(_parentState.elementId, _parentState.element);
        } else {
            _in.eventHandler.endElement(_parentState.element);
        }
    }

    @Override
    public void setVariables(XmlCursor _in) {
    }

    /**
     * Move to the next child element.
     */
    @Override
    public int moveNextChild(XmlCursor _in) throws java.io.IOException {
        // The element one level up is inspected; its end is read only if it is non-empty and the
        // cursor is deeper than level 2.
        if (!_in.levels[_in.elementLevel - 1].element.elementEmpty) {
            // read the end of a non-empty enclosing element below the top levels
            if(_in.elementLevel > 2)
                _in.readElementEnd(false);
        }
        // Always returns 0, so no further child is reported.
        return 0;
    }

    /**
     * References are not resolved by this element.
     */
    @Override
    public boolean resolveRef(XmlCursor _in, int reference, StreamState _chars) {
        return false;
    }

}
