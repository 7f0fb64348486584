/*
 * Reports a spreadsheet element whose children are elements of kind 3182, and rebuilds it with no
 * attributes. sendEvent hands the element to a registered SpreadsheetEventHandler or to the
 * cursor's generic handler, and remembers the cursor in parserState for unbind and resolveRef.
 * moveNextChild is called once per child and advances a state machine stored in the level's
 * ParseState. That machine sets up each qualified kind-3182 child with the transform's
 * oleObjectType and stops at the first other element or at the end marker.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

public final class ChildListElement
    implements Cloneable, net.solbero.core.xml.CursorState
{

    /**
     * Supplies oleObjectType to setupElement and is passed to readElementWithMC. It is null when
     * the no-argument constructor is used.
     */
    final MsooxSpreadsheetTransform transform;

    public ChildListElement() {
        this.transform = null;
    }

    public ChildListElement(final MsooxSpreadsheetTransform _t) {
        super();
        this.transform = _t;
    }

    @Override
    public final void readData(final net.solbero.core.xml.XmlCursor _cursor)
        throws IOException
    {
        // Only clears pending, so unbind will not rewrite the element afterwards.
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
        // Acts once per pending flag and needs the cursor that sendEvent saved.
        if (this.pending)
        {
            this.pending = false;
            net.solbero.core.xml.XmlCursor _c = this.parserState;
            // Both locals refer to the current level's element, and the second serves as the
            // resolver argument.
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
        // Rebuilds the element in its buffer: the name starts at offset 0 and its length comes
        // from the buffer length.
        _e.reset();
        _e.elementOffset = 0;
        _e.buf.append(_name);
        _e.elementLength = _e.buf.length();
        _e.elementNamespace = _namespace;
        // The default namespace is matched by reference. Any other namespace appends a prefix
        // after the name and records where it starts and how long it is.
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
        // Flags the element as changed and empties the attribute list by count alone.
        _e.modified = true;
        Object _v = null;
        _e.attributeCount = 0;
    }

    @Override
    public final  Object clone() {
        try
        {
            // The field-by-field copy drops parserState, so a clone must see its own sendEvent
            // before unbind or resolveRef.
            ChildListElement _c = (ChildListElement)super.clone();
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
        // unbind and resolveRef read this cursor later.
        this.parserState = _cursor;
        net.solbero.core.xml.ParseState _l = _cursor.levels[_cursor.elementLevel];
        net.solbero.core.xml.ElementEventListener _e = _cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        // A registered spreadsheet handler receives this state object and is recorded on the
        // level. Otherwise the generic handler gets a start event.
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
        // Same dispatch as sendEvent, so the end event reaches the handler that saw the start.
        net.solbero.core.xml.ElementEventListener _e = _cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        if (_e != null)
        {
            ((SpreadsheetEventHandler) _e).endChildListElement(_l.elementId, _l.element);
        } else
        {
            _cursor.eventHandler.endElement(_l.element);
        }
    }

    @Override
    public boolean resolveRef(final net.solbero.core.xml.XmlCursor _cursor, final int _value, final net.solbero.core.xml.StreamState _f)
        throws IOException
    {
        // Reactivates the stored cursor and always returns false.
        net.solbero.core.xml.XmlCursor _pc = this.parserState;
        this.parserState = _pc;
        this.parserState.makeActive();
        return false;
    }

    @Override
    public final int moveNextChild(final net.solbero.core.xml.XmlCursor _cursor)
        throws IOException
    {
        // The loop stops as soon as _n is not negative.
        int _n = -1;
        net.solbero.core.xml.ParseState _l = _cursor.levels[_cursor.elementLevel];
        // An empty parent element has no children, so 0 is returned.
        if (_cursor.levels[_cursor.elementLevel - 1].element.elementEmpty)
        {
            return 0;
        }
        // A null result means nothing was read, and 0 is returned below.
        net.solbero.core.xml.ElementInfo _e = _cursor.readElementWithMC(transform, false, 17612, 17613, 17614);
        if (_e == null)
        {
            return 0;
        }
        _l.inPreorder = false;
        while (_n < 0)
        {
            // The state persists between calls through the ParseState.
            switch (_l.elementState)
            {
            case 0:
                // In state 0 every element met is passed to invalidElement until NOELEMENT ends
                // the run with 0.
                if (_e != net.solbero.core.xml.ElementInfo.NOELEMENT)
                {
                    _e = _cursor.invalidElement(_e, 17612, 17613, 17614);
                    continue;
                }
                _n = 0;
                continue;
            case 1:
                // Recovery fields are reset only on entry from state 1. States 2 and 3 skip
                // straight to the counting setup after the switch.
                _l.recoveryState = 2;
                _l.recoveryIndex = 0;
                break;
            case 2:
            case 3:
                break;
            case 4:
                // Counts the child set up on the previous call. From then on, a kind other than
                // 3182 restores elementIndex from saveCount2 and hands over to state 0.
                _l.elementIndex++;
                // falls through
            case 5:
                // after the first child only further children of the same kind are read
                if (_l.elementIndex >= 1 && _e.elementKind != 3182)
                {
                    _l.elementIndex = _l.saveCount2;
                    _l.elementState = 0;
                    continue;
                }
                // Meeting the end before any child, with the index still 0, is reported as an
                // invalid ending and flagged in the scrub context.
                if (_e == net.solbero.core.xml.ElementInfo.NOELEMENT)
                {
                    if (_cursor.hasLogger())
                    {
                        _cursor.getLogger().logWarning("The element \'" + _cursor.getFullPath() + "\' ended invalidly");
                    }
                    if (_cursor.hasScrubContext())
                    {
                        _cursor.getScrubContext().hasInvalidXML = true;
                    }
                    _l.elementState = 0;
                    continue;
                }
                // A wrong kind or an unqualified element is replaced through invalidElement and
                // checked again.
                if (_e.elementKind != 3182)
                {
                    _e = _cursor.invalidElement(_e, 17612, 17613, 17614);
                    continue;
                }
                if (!_e.qualified)
                {
                    _e = _cursor.invalidElement(_e, 17612, 17613, 17614);
                    continue;
                }
                // State 4 makes the next call count this child before it reads more.
                _l.elementState = 4;
                _n = _cursor.setupElement(3182, transform.oleObjectType);
                continue;
            default:
                // Unknown states restart at 0.
                _cursor.levels[_cursor.elementLevel].elementState = 0;
                continue;
            }
            // start counting the child elements
            _l.saveCount2 = _l.elementIndex;
            // Example: with elementIndex 2 on entry, saveCount2 becomes 2 and the index 0. After
            // two kind-3182 children the index is 2, and a third, different element puts 2 back
            // from saveCount2.
            _l.elementIndex = 0;
            _l.elementState = 5;
        }
        return _n;
    }

    private boolean initialized = false;

    /**
     * Set by outside code. readData and unbind clear it.
     */
    public boolean pending;

    public boolean modified;

    /**
     * Saved by sendEvent, nulled in clones.
     */
    public net.solbero.core.xml.XmlCursor parserState;
}
