/*
 * Maps an element's simple text content to and from an enumeration index, using the transform's
 * lookup and its shared names table. readData has the cursor read the simple content.
 * writeSimpleContent, through write or a pending unbind, appends the name for enumIndex into the
 * element buffer. sendEvent passes the element to a SpreadsheetEventHandler, or sends a generic
 * start event followed by the text when there is any. moveNextChild never yields a child.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

import net.solbero.core.TransformException;

public final class EnumValueElement
    implements net.solbero.core.xml.EnumerationMapper
{

    /**
     * Needed by mapEnumeration for any non-zero code. It is null after the no-argument
     * constructor.
     */
    MsooxSpreadsheetTransform transform;

    public EnumValueElement() {
        this(null);
    }

    public EnumValueElement(final MsooxSpreadsheetTransform _t) {
        super();
        this.transform = _t;
    }

    @Override
    public void readData(final net.solbero.core.xml.XmlCursor _cursor)
        throws IOException
    {
        // Clears pending before the cursor reads the element's text.
        this.pending = false;
        _cursor.readSimpleContent();
    }

    @Override
    public boolean isModified() {
        return this.modified;
    }

    @Override
    public void unbind()
        throws IOException
    {
        // Rewrites the content only when pending is set. It uses the cursor that sendEvent stored
        // in parserState.
        if (this.pending)
        {
            this.pending = false;
            net.solbero.core.xml.XmlCursor _c = this.parserState;
            net.solbero.core.xml.ElementInfo _e = _c.levels[_c.elementLevel].element;
            _c.protectBuffer((_e.buf));
            writeSimpleContent(_c, _e);
        }
    }

    public void writeSimpleContent(final net.solbero.core.xml.TransformLookup _lookup, final net.solbero.core.xml.ElementInfo _e)
        throws IOException
    {
        _e.modified = true;
        StringBuffer _b = _e.buf;
        // Records where the content starts and measures what unmapEnumeration appended. Index 0
        // appends nothing, so simpleContentLength is 0.
        _e.simpleContentOffset = _e.buf.length();
        this.unmapEnumeration(_b, this.enumIndex);
        _e.simpleContentLength = _e.buf.length() - _e.simpleContentOffset;
    }

    @Override
    public void write(final net.solbero.core.xml.TransformLookup _transform, final net.solbero.core.xml.NamespaceResolver _resolver, final net.solbero.core.xml.XmlNamespace _namespace, final String _name, final net.solbero.core.xml.ElementInfo _e)
        throws IOException
    {
        _e.reset();
        _e.elementOffset = 0;
        _e.buf.append(_name);
        _e.elementLength = _e.buf.length();
        _e.elementNamespace = _namespace;
        // Compared by reference. Only a non-default namespace gets a prefix, appended after the
        // name.
        if (_e.elementNamespace == _e.defaultNamespace)
        {
            _e.prefixLength = 0;
        } else
        {
            String _p = _e.mapNamespace(_e.elementNamespace, _resolver);
            _e.prefixOffset = _e.buf.length();
            _e.buf.append(_p);
            _e.prefixLength = _e.buf.length() - _e.prefixOffset;
        }
        writeSimpleContent(_transform, _e);
    }

    @Override
    public int mapEnumeration(final StringBuffer _b, final int _length, final int _enum)
        throws TransformException
    {
        // Code 0 is returned as 0 without consulting the transform. Every other code goes to
        // transform.lookupCode with the buffer and length.
        if (_enum == 0)
        {
            return 0;
        } else
        {
            return transform.lookupCode(_b, _length, _enum);
        }
    }

    @Override
    public void unmapEnumeration(final StringBuffer _b, final int _enum)
        throws TransformException
    {
        // For example, enumIndex 7 appends names[7] and index 0 appends nothing. An index outside
        // the table throws ArrayIndexOutOfBoundsException.
        if (_enum != 0)
        {
            _b.append(MsooxSpreadsheetTransform.names[_enum]);
        }
    }

    @Override
    public void sendEvent(final net.solbero.core.xml.XmlCursor _cursor)
        throws IOException
    {
        // Saved so that unbind can later rewrite this element.
        this.parserState = _cursor;
        net.solbero.core.xml.ParseState _l = _cursor.levels[_cursor.elementLevel];
        net.solbero.core.xml.ElementInfo _e = _l.element;
        net.solbero.core.xml.ElementEventListener _h = _cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        // Unlike the other states here, this does not record the handler on the level.
        if (_h != null)
        {
            ((SpreadsheetEventHandler) _h).handle(_l.elementId, _e, this);
        } else
        {
            _cursor.eventHandler.startElement(_e);
            // Text is sent only when content exists, so an index of 0 produces a start event with
            // no text event.
            if (_e.simpleContentLength > 0)
            {
                _cursor.eventHandler.text(_e.buf, _e.simpleContentOffset, _e.simpleContentLength);
            }
        }
    }

    @Override
    public void sendEndEvent(final net.solbero.core.xml.XmlCursor _cursor)
        throws IOException
    {
        net.solbero.core.xml.ParseState _l = _cursor.levels[_cursor.elementLevel];
        // Mirrors sendEvent: a spreadsheet handler gets the typed end call, and anything else gets
        // a generic end event.
        net.solbero.core.xml.ElementEventListener _h = _cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        if (_h != null)
        {
            ((SpreadsheetEventHandler) _h).endEnumValueElement(_l.elementId, _l.element);
        } else
        {
            _cursor.eventHandler.endElement(_l.element);
        }
    }

    @Override
    public void setVariables(final net.solbero.core.xml.XmlCursor _cursor)
    {
    }

    @Override
    public int moveNextChild(final net.solbero.core.xml.XmlCursor _cursor)
        throws IOException
    {
        // Always returns 0, since this element has no child elements. Below level 3, or under an
        // empty parent, no end tag is read.
        if (_cursor.levels[_cursor.elementLevel - 1].element.elementEmpty |
            _cursor.elementLevel <= 2)
        {
            return 0;
        }
        _cursor.readElementEnd(false);
        return 0;
    }

    @Override
    public boolean resolveRef(final net.solbero.core.xml.XmlCursor _cursor, final int _value, final net.solbero.core.xml.StreamState _f)
    {
        // Always false, and the cursor is not touched.
        return false;
    }

    /**
     * Set from outside, and cleared by readData and unbind.
     */
    public boolean pending;

    public boolean modified;

    /**
     * Index into the names table, where 0 means no value.
     */
    public int enumIndex;

    public net.solbero.core.xml.XmlCursor parserState;

}
