/*
 * Reports one spreadsheet element whose content is a run of child elements of kind 3572, and
 * rebuilds that element without attributes. The cursor calls sendEvent and sendEndEvent to pass
 * the element to a registered SpreadsheetEventHandler or to its generic handler. It then calls
 * moveNextChild again and again, and a small state machine kept in the level's ParseState checks
 * and sets up each child. sendEvent stores the cursor in parserState, and unbind and resolveRef
 * later read it from there.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

public final class ChildHandlerElement
    implements Cloneable, net.solbero.core.xml.CursorState
{

    /**
     * Passed to readElementWithMC, and its externalReferenceType is handed to setupElement for
     * each accepted child. It is null after the no-argument constructor, so it must be set before
     * moveNextChild accepts a child.
     */
    final MsooxSpreadsheetTransform transform;

    public ChildHandlerElement() {
        this.transform = null;
    }

    public ChildHandlerElement(final MsooxSpreadsheetTransform _t) {
        super();
        this.transform = _t;
    }

    @Override
    public final void readData(final net.solbero.core.xml.XmlCursor _cursor)
        throws IOException
    {
        // Nothing is read from the cursor. Clearing pending means a later unbind leaves the
        // element as parsed.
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
        // Rewrites only while pending is true, and clears it first so that repeated calls rewrite
        // the element once. Needs parserState, which sendEvent stores.
        if (this.pending)
        {
            this.pending = false;
            net.solbero.core.xml.XmlCursor _c = this.parserState;
            // _e and _a are the same element at the cursor's current level. _a is passed as the
            // NamespaceResolver argument of writeAttributes.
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
        // The name goes at offset 0 and its length is read from the buffer length. Name and prefix
        // then sit in one buffer as offset and length pairs.
        _e.reset();
        _e.elementOffset = 0;
        _e.buf.append(_name);
        _e.elementLength = _e.buf.length();
        _e.elementNamespace = _namespace;
        // This is a reference comparison. If the namespace differs from the default, the prefix
        // from mapNamespace is appended after the name: with name "row" in an empty buffer and
        // prefix "x", prefixOffset is 3 and prefixLength is 1.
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
        // The attributes array is left untouched, but attributeCount 0 means no slot counts as
        // written.
        _e.modified = true;
        Object _v = null;
        _e.attributeCount = 0;
    }

    @Override
    public final  Object clone() {
        try
        {
            // Object.clone makes a field-by-field copy. parserState is cleared so the copy is not
            // bound to the cursor the original last saw.
            ChildHandlerElement _c = (ChildHandlerElement)super.clone();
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
        // Kept so that unbind and resolveRef can reach this cursor later.
        this.parserState = _cursor;
        net.solbero.core.xml.ParseState _l = _cursor.levels[_cursor.elementLevel];
        net.solbero.core.xml.ElementEventListener _e = _cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        // A handler registered for the spreadsheet namespace takes priority and is recorded on the
        // level. If it is not a SpreadsheetEventHandler, the cast throws ClassCastException.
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
        // Uses the same lookup as sendEvent, so start and end events go to the same kind of
        // handler.
        net.solbero.core.xml.ElementEventListener _e = _cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        if (_e != null)
        {
            ((SpreadsheetEventHandler) _e).endChildHandlerElement(_l.elementId, _l.element);
        } else
        {
            _cursor.eventHandler.endElement(_l.element);
        }
    }

    @Override
    public boolean resolveRef(final net.solbero.core.xml.XmlCursor _cursor, final int _value, final net.solbero.core.xml.StreamState _f)
        throws IOException
    {
        // Reactivates the cursor stored by sendEvent and reports false. A NullPointerException
        // follows if sendEvent never ran.
        net.solbero.core.xml.XmlCursor _pc = this.parserState;
        this.parserState = _pc;
        this.parserState.makeActive();
        return false;
    }

    @Override
    public final int moveNextChild(final net.solbero.core.xml.XmlCursor _cursor)
        throws IOException
    {
        // -1 keeps the loop running until a state sets _n to 0 or to setupElement's result.
        int _n = -1;
        net.solbero.core.xml.ParseState _l = _cursor.levels[_cursor.elementLevel];
        // A parent marked empty has no children, so 0 is returned at once.
        if (_cursor.levels[_cursor.elementLevel - 1].element.elementEmpty)
        {
            return 0;
        }
        // The three numbers are passed unchanged to every invalidElement call below.
        net.solbero.core.xml.ElementInfo _e = _cursor.readElementWithMC(transform, false, 17612, 17613, 17614);
        if (_e == null)
        {
            return 0;
        }
        _l.inPreorder = false;
        while (_n < 0)
        {
            // elementState lives in the ParseState, so each call resumes where the previous call
            // stopped.
            switch (_l.elementState)
            {
            case 0:
                // State 0 drops every real element through invalidElement until NOELEMENT arrives,
                // then returns 0.
                if (_e != net.solbero.core.xml.ElementInfo.NOELEMENT)
                {
                    _e = _cursor.invalidElement(_e, 17612, 17613, 17614);
                    continue;
                }
                _n = 0;
                continue;
            case 1:
                // States 1 to 3 go on to the code after the switch. Only state 1 also resets the
                // recovery fields.
                _l.recoveryState = 2;
                _l.recoveryIndex = 0;
                break;
            case 2:
            case 3:
                break;
            case 4:
                // State 4 follows an accepted child, so this counts it. With the index at 1 or
                // more, an element of any other kind than 3572 restores elementIndex from
                // saveCount2 and moves to state 0. A further kind-3572 element is still accepted.
                _l.elementIndex++;
                // falls through
            case 5:
                // only one child of this kind is allowed
                if (_l.elementIndex >= 1 && _e.elementKind != 3572)
                {
                    _l.elementIndex = _l.saveCount2;
                    _l.elementState = 0;
                    continue;
                }
                // With elementIndex 0 (no child yet), NOELEMENT reaches this point, logs a warning
                // and marks the scrub context as invalid XML. State 0 then returns 0.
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
                // A wrong kind or an unqualified element is replaced by invalidElement's result,
                // and the loop checks the replacement.
                if (_e.elementKind != 3572)
                {
                    _e = _cursor.invalidElement(_e, 17612, 17613, 17614);
                    continue;
                }
                if (!_e.qualified)
                {
                    _e = _cursor.invalidElement(_e, 17612, 17613, 17614);
                    continue;
                }
                // State 4 is set before setup so that the next call counts this child. A result of
                // 0 or more ends the loop.
                _l.elementState = 4;
                _n = _cursor.setupElement(3572, transform.externalReferenceType);
                continue;
            default:
                // Any unknown state falls back to 0.
                _cursor.levels[_cursor.elementLevel].elementState = 0;
                continue;
            }
            // start counting the child element
            _l.saveCount2 = _l.elementIndex;
            // For example, state 1 with elementIndex 3 saves 3, sets the index to 0 and moves to
            // state 5. A qualified kind-3572 child is then set up. On the next call the index
            // becomes 1, and a different element restores 3.
            _l.elementIndex = 0;
            _l.elementState = 5;
        }
        return _n;
    }

    private boolean initialized = false;

    /**
     * Set from outside this class. readData and unbind clear it.
     */
    public boolean pending;

    public boolean modified;

    /**
     * Stored by sendEvent, cleared in clones, and read by unbind and resolveRef.
     */
    public net.solbero.core.xml.XmlCursor parserState;
}
