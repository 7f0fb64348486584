/*
 * Holds the values of one spreadsheet element's attributes top, percent, val and filterVal, and
 * writes them into the element's buffer. sendEvent stores the cursor and passes the element to a
 * SpreadsheetEventHandler or to the generic handler. write, or unbind while pending, rebuilds the
 * name, prefix and attribute list from the fields. val is always written, and the other three only
 * when their has flag is set. The element has no children: moveNextChild only consumes the end
 * tag.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

public final class ValueAttributesElement
    implements Cloneable, net.solbero.core.xml.CursorState
{

    /**
     * Kept for the public constructor, but no method in this class reads it.
     */
    final MsooxSpreadsheetTransform transform;

    public ValueAttributesElement() {
        this.transform = null;
    }

    public ValueAttributesElement(final MsooxSpreadsheetTransform _t) {
        super();
        this.transform = _t;
    }

    @Override
    public final void readData(final net.solbero.core.xml.XmlCursor _cursor)
        throws IOException
    {
        // No attribute values are read into the fields. Only the pending flag is cleared.
        this.pending = false;
    }

    @Override
    public boolean isModified() {
        return this.modified;
    }

    @Override
    public final void unbind()
        throws IOException
    {
        // Rebuilds the attributes from the current field values once per pending flag. This needs
        // parserState from sendEvent.
        if (this.pending)
        {
            this.pending = false;
            net.solbero.core.xml.XmlCursor _c = this.parserState;
            net.solbero.core.xml.ElementInfo _e = _c.levels[_c.elementLevel].element;
            net.solbero.core.xml.ElementInfo _a = _c.levels[_c.elementLevel].element;
            _c.protectBuffer((_e.buf));
            writeAttributes(_c, _a, _e);
        }
    }

    @Override
    public final void write(final net.solbero.core.xml.TransformLookup _transform, final net.solbero.core.xml.NamespaceResolver _resolver, final net.solbero.core.xml.XmlNamespace _namespace, final String _name, final net.solbero.core.xml.ElementInfo _e)
        throws IOException
    {
        // The name goes at buffer offset 0, and a prefix is added after it only for a namespace
        // other than the default.
        _e.reset();
        _e.elementOffset = 0;
        _e.buf.append(_name);
        _e.elementLength = _e.buf.length();
        _e.elementNamespace = _namespace;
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
        writeAttributes(_transform, _resolver, _e);
    }

    public final void writeAttributes(final net.solbero.core.xml.TransformLookup _transform, final net.solbero.core.xml.NamespaceResolver _resolver, final net.solbero.core.xml.ElementInfo _e)
        throws IOException
    {
        // attributeCount starts at 0 and each written attribute takes the next slot. Slots are
        // created only when null, so earlier attribute objects are reused.
        _e.modified = true;
        Object _v = null;
        net.solbero.core.xml.ElementInfo.AttributeInfo _a;
        _e.attributeCount = 0;
        if (this.hasTop)
        {
            // Each attribute's value is appended before its name, and both are kept as offset and
            // length into the shared buffer.
            if (_e.attributes[_e.attributeCount] == null)
            {
                _e.attributes[_e.attributeCount] = _e.newAttribute();
            }
            _a = _e.attributes[_e.attributeCount];
            _e.attributeCount += 1;
            _a.kind = 0;
            StringBuffer _b = _e.buf;
            _a.valueOffset = _b.length();
            // StringBuffer.append(boolean) writes "true" or "false".
            _b.append(this.topValue);
            _a.valueLength = _b.length() - _a.valueOffset;
            _a.nameOffset = _b.length();
            _b.append("top");
            _a.nameLength = _b.length() - _a.nameOffset;
            _a.prefixLength = 0;
            // With prefixLength 0 and unknownNamespace, every attribute written here is
            // unprefixed.
            _a.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if (this.hasPercent)
        {
            if (_e.attributes[_e.attributeCount] == null)
            {
                _e.attributes[_e.attributeCount] = _e.newAttribute();
            }
            _a = _e.attributes[_e.attributeCount];
            _e.attributeCount += 1;
            _a.kind = 0;
            StringBuffer _b = _e.buf;
            _a.valueOffset = _b.length();
            _b.append(this.percentValue);
            _a.valueLength = _b.length() - _a.valueOffset;
            _a.nameOffset = _b.length();
            _b.append("percent");
            _a.nameLength = _b.length() - _a.nameOffset;
            _a.prefixLength = 0;
            _a.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        // val has no has flag and is written on every call.
        if (_e.attributes[_e.attributeCount] == null)
        {
            _e.attributes[_e.attributeCount] = _e.newAttribute();
        }
        _a = _e.attributes[_e.attributeCount];
        _e.attributeCount += 1;
        _a.kind = 0;
        StringBuffer _s = _e.buf;
        _a.valueOffset = _s.length();
        // append(double) uses Java's Double.toString form, so a value of 10 is written as "10.0"
        // and 0.5 as "0.5".
        _s.append(this.value);
        _a.valueLength = _s.length() - _a.valueOffset;
        _a.nameOffset = _s.length();
        _s.append("val");
        _a.nameLength = _s.length() - _a.nameOffset;
        _a.prefixLength = 0;
        _a.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        // Example: hasTop false, hasPercent true, value 10 and hasFilter false give attributeCount
        // 2. The buffer then holds "true", "percent", "10.0" and "val" after the name.
        if (this.hasFilter)
        {
            if (_e.attributes[_e.attributeCount] == null)
            {
                _e.attributes[_e.attributeCount] = _e.newAttribute();
            }
            _a = _e.attributes[_e.attributeCount];
            _e.attributeCount += 1;
            _a.kind = 0;
            StringBuffer _b = _e.buf;
            _a.valueOffset = _b.length();
            _b.append(this.filterValue);
            _a.valueLength = _b.length() - _a.valueOffset;
            _a.nameOffset = _b.length();
            _b.append("filterVal");
            _a.nameLength = _b.length() - _a.nameOffset;
            _a.prefixLength = 0;
            _a.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
    }

    @Override
    public final  Object clone() {
        try
        {
            // The copy keeps all attribute fields but loses parserState.
            ValueAttributesElement _c = (ValueAttributesElement)super.clone();
            _c.parserState = null;
            return _c;
        } catch (CloneNotSupportedException _x)
        {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(final net.solbero.core.xml.XmlCursor _cursor)
        throws IOException
    {
    }

    @Override
    public final void sendEvent(final net.solbero.core.xml.XmlCursor _cursor)
        throws IOException
    {
        // Later read by unbind and resolveRef.
        this.parserState = _cursor;
        net.solbero.core.xml.ParseState _l = _cursor.levels[_cursor.elementLevel];
        net.solbero.core.xml.ElementEventListener _e = _cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        // A registered spreadsheet handler receives this object with its attribute fields and is
        // recorded on the level. Otherwise the generic handler gets the start event.
        if (_e != null)
        {
            ((SpreadsheetEventHandler) _e).handle(_l.elementId, _l.element, this);
            _l.namespaceHandler = _e;
        } else
        {
            _cursor.eventHandler.startElement(_l.element);
        }
    }

    @Override
    public final void sendEndEvent(final net.solbero.core.xml.XmlCursor _cursor)
        throws IOException
    {
        net.solbero.core.xml.ParseState _l = _cursor.levels[_cursor.elementLevel];
        // The end event follows the same choice of handler as the start event.
        net.solbero.core.xml.ElementEventListener _e = _cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        if (_e != null)
        {
            ((SpreadsheetEventHandler) _e).endValueAttributesElement(_l.elementId, _l.element);
        } else
        {
            _cursor.eventHandler.endElement(_l.element);
        }
    }

    @Override
    public boolean resolveRef(final net.solbero.core.xml.XmlCursor _cursor, final int _value, final net.solbero.core.xml.StreamState _f)
        throws IOException
    {
        // Reactivates the cursor saved by sendEvent and returns false.
        net.solbero.core.xml.XmlCursor _pc = this.parserState;
        this.parserState = _pc;
        this.parserState.makeActive();
        return false;
    }

    @Override
    public final int moveNextChild(final net.solbero.core.xml.XmlCursor _cursor)
        throws IOException
    {
        // This element has no child elements, so 0 is always returned. The end tag is consumed
        // only at level 3 or deeper and under a non-empty parent.
        if (_cursor.levels[_cursor.elementLevel - 1].element.elementEmpty |
            _cursor.elementLevel <= 2)
        {
            return 0;
        }
        _cursor.readElementEnd(false);
        return 0;
    }

    private boolean initialized = false;

    /**
     * Set from outside, and cleared by readData and unbind.
     */
    public boolean pending;

    public boolean modified;

    /**
     * Written as the top attribute only when hasTop is true.
     */
    public boolean topValue;

    public boolean hasTop;

    /**
     * Written as percent only when hasPercent is true.
     */
    public boolean percentValue;

    public boolean hasPercent;

    /**
     * Written as val on every call to writeAttributes.
     */
    public double value;

    public boolean hasFilter;

    /**
     * Written as filterVal only when hasFilter is true.
     */
    public double filterValue;

    public net.solbero.core.xml.XmlCursor parserState;
}
