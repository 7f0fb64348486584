/*
 * Keeps the state of a diagram-namespace element that has a required enumerated "type" attribute
 * and an optional numeric "rev" attribute. Its content is a run of children of kind 2092 followed
 * by at most one child of kind 2025. sendEvent stores the cursor and routes the start event, and
 * moveNextChild then walks a state machine that sets up each permitted child with its type from
 * the transform. writeAttributes, reached from write or unbind, serialises the type through the
 * transform's stAlgorithmType enumeration and adds rev only when hasRevision is set.
 */
package net.solbero.transform.xsd.openxml.drawing.diagram;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class DiagramTypeRevision implements Cloneable, CursorState {
    final DrawingDiagramTransform transform;

    public boolean bound;
    public boolean modified;
    private boolean initialized = false;
    /**
     * Enumeration index that writeAttributes turns back into its text form through
     * stAlgorithmType.
     */
    public int typeValue;
    /**
     * The revision value is emitted only while hasRevision is true; otherwise it is ignored.
     */
    public long revision;
    public boolean hasRevision;

    public XmlCursor reader;

    public DiagramTypeRevision( final DrawingDiagramTransform _transform )
    {
        transform = _transform;
    }

    public DiagramTypeRevision()
    {
        transform = null;
    }

    @Override
    public final void readData( XmlCursor cursor ) throws java.io.IOException {
        bound = false;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public final void unbind() throws java.io.IOException {
        XmlCursor _r;
        ElementInfo _oldten, _newten;

        // A no-op when not bound; clearing the flag first keeps a second call from rewriting
        // again.
        if ( !bound )
            return;
        _r = reader;
        bound = false;
        _oldten = _r.levels[_r.elementLevel].element;
        _newten = _r.levels[_r.elementLevel].element;
        // The old and new element are one object, so its buffer is protected before the attributes
        // are appended again.
        _r.protectBuffer( _oldten.buf );
        writeAttributes( _r, _newten, _oldten );
    }

    @Override
    public final void write( TransformLookup presets, NamespaceResolver namespaces, XmlNamespace namespace, String localName, ElementInfo _e )
        throws java.io.IOException
    {
        _e.reset();
        _e.elementOffset = 0;
        // The local name is placed at offset 0, and when the namespace is not the default the
        // prefix follows it in the same buffer.
        _e.buf.append( localName );
        _e.elementLength = _e.buf.length();
        _e.elementNamespace = namespace;
        if ( _e.elementNamespace == _e.defaultNamespace ) {
            _e.prefixLength = 0;
        } else {
            String _prefix = _e.mapNamespace( _e.elementNamespace, namespaces );

            _e.prefixOffset = _e.buf.length();
            _e.buf.append( _prefix );
            _e.prefixLength = _e.buf.length() - _e.prefixOffset;
        }
        writeAttributes( presets, namespaces, _e );
    }

    public final void writeAttributes( TransformLookup presets, NamespaceResolver namespaces, ElementInfo _e )
        throws java.io.IOException
    {
        ElementInfo.AttributeInfo _a;
        int _tmp;

        _e.modified = true;
        _tmp = 0;
        // Attributes are rebuilt from zero, with type always first so it occupies slot 0.
        _e.attributeCount = _tmp;
        // An existing slot is reused; a new one is allocated only when the slot is empty.
        if ( _e.attributes[_e.attributeCount] == null ) {
            _a = _e.attributes[_e.attributeCount] = _e.newAttribute();
        } else
            _a = _e.attributes[_e.attributeCount];
        _e.attributeCount++;
        _a.kind = 0;
        {
            StringBuffer _b;
            {
                _b = _e.buf;
                _a.valueOffset = _b.length();
                // The value is written before the name: the text for typeValue is appended, then
                // "type", with no prefix and no namespace.
                transform.stAlgorithmType.unmapEnumeration( _b, typeValue );
                _a.valueLength = _b.length() - _a.valueOffset;
                _a.nameOffset = _b.length();
                _b.append( "type" );
                _a.nameLength = _b.length() - _a.nameOffset;
                _a.prefixLength = 0;
                _a.namespace = XmlNamespace.unknownNamespace;
             }
        }
        // "rev" is added as a second attribute only when a revision is recorded, so attributeCount
        // ends at 1 or 2.
        if ( this.hasRevision ) {
            if ( _e.attributes[_e.attributeCount] == null ) {
                _a = _e.attributes[_e.attributeCount] = _e.newAttribute();
            } else
                _a = _e.attributes[_e.attributeCount];
            _e.attributeCount++;
            _a.kind = 0;
            {
                StringBuffer _b;
                {
                    _b = _e.buf;
                    _a.valueOffset = _b.length();
                    // The long is appended in decimal, so a revision of 3 gives a value of length
                    // 1 and the name "rev" then starts one position later.
                    _b.append( this.revision );
                    _a.valueLength = _b.length() - _a.valueOffset;
                    _a.nameOffset = _b.length();
                    _b.append( "rev" );
                    _a.nameLength = _b.length() - _a.nameOffset;
                    _a.prefixLength = 0;
                    _a.namespace = XmlNamespace.unknownNamespace;
                 }
            }
        }
    }

    @Override
    public final Object clone()
    {
        DiagramTypeRevision _tmp;

        try {
            _tmp = (DiagramTypeRevision)super.clone();
            // The clone shares the transform and copies the attribute values, but it has no cursor
            // until its own sendEvent.
            _tmp.reader = null;
            return _tmp;
        }
        catch ( CloneNotSupportedException ex ) {
            throw new Error( "Can't happen???" );
        }
    }

    @Override
    public void setVariables( XmlCursor cursor ) throws java.io.IOException
    {
    }

    @Override
    public final void sendEvent( XmlCursor _r ) throws java.io.IOException
    {
        ParseState _level;
        ElementEventListener _o;

        reader = _r;
        _level = _r.levels[_r.elementLevel];
        _o = _r.getEventHandler( XmlNamespace.openxml_drawing_diagram );
        // When a diagram listener is registered, it gets this state as a typed callback and is
        // kept as the level's handler; otherwise the generic start event is used.
        if ( _o != null) {
            ((DiagramElementHandler2) _o).handle( _level.elementId, _level.element, this );
            _level.namespaceHandler = _o;
        } else
            _r.eventHandler.startElement( _level.element );
    }

    @Override
    public final void sendEndEvent( XmlCursor _r ) throws java.io.IOException
    {
        ParseState _level;
        ElementEventListener _o;

        _level = _r.levels[_r.elementLevel];
        _o = _r.getEventHandler( XmlNamespace.openxml_drawing_diagram );
        if ( _o != null) {
            ((DiagramElementHandler2) _o).visitDiagramTypeRevision( _level.elementId, _level.element );
        } else
            _r.eventHandler.endElement( _level.element );
    }

    @Override
    public boolean resolveRef( XmlCursor cursor, int depth, StreamState state )
        throws java.io.IOException
    {
        XmlCursor _r;
        boolean _result;

        _r = reader;
        _result = false;
        _r = reader;
        // This only reactivates the stored cursor and reports false, and it requires sendEvent to
        // have set reader.
        _r.makeActive();
        return _result;
    }

    @Override
    public final int moveNextChild( XmlCursor _r )
        throws java.io.IOException
    {
        int _result;
        ParseState _level;
        ElementInfo _e;

        _result = -1;
        _level = _r.levels[_r.elementLevel];
        // No children are read when the enclosing element is empty or the read returns null;
        // either case ends with 0.
        if ( (_r.levels[_r.elementLevel - 1].element.elementEmpty) )
            return 0;
        _e = _r.readElementWithMC( transform, false, 12389, 12390, 12391 );
        if ( _e == null )
            return 0;
        _level.inPreorder = false;
        // State 5 reads repeated 2092 children, state 6 an optional extension list, state 0 expects the end
        do switch ( _level.elementState ) {
        // The first call primes recovery, saves elementIndex in saveCount2 and zeroes it for
        // counting the 2092 run.
        case 1:
            _level.recoveryState = 2;
            _level.recoveryIndex = 0;
            // FALL THROUGH
        case 2:
        case 3:
            _level.saveCount2 = _level.elementIndex;
            _level.elementIndex = 0;
            _level.elementState = 5;
            continue;
        case 0:
            // In state 0 only the end marker finishes, with 0; any other element is handed to
            // invalidElement, and the loop retests the element it returns.
            if ( _e == ElementInfo.NOELEMENT )
                return 0;
            _e = _r.invalidElement( _e, 12389, 12390, 12391 );
            continue;
        case 4:
            // Each re-entry counts the 2092 child that the previous call set up before testing the
            // next one.
            _level.elementIndex++;
            // FALL THROUGH
        case 5:
            if ( (_e.elementKind != 2092) ) {
                _level.elementIndex = _level.saveCount2;
                // When the run ends, the saved index is restored and the same element is retested
                // as the optional 2025 child.
                _level.elementState = 6;
                continue;
            }
            if ( (_e == ElementInfo.NOELEMENT) ) {
                if ( _r.hasLogger() )
                    _r.getLogger().logWarning( "The element '" + _r.getFullPath() + "' ended invalidly" );
                if ( _r.hasScrubContext() ) {
                    _r.getScrubContext().hasInvalidXML = true;
                }
                _level.elementState = 0;
                continue;
            }
            if ( (_e.elementKind != 2092) ) {
                _e = _r.invalidElement( _e, 12389, 12390, 12391 );
                continue;
            }
            if ( !_e.qualified ) {
                _e = _r.invalidElement( _e, 12389, 12390, 12391 );
                continue;
            }
            _level.elementState = 4;
            // The state is set to 4 first so that the next call counts this child; a non-negative
            // setup result ends the loop.
            _result = _r.setupElement( 2092, transform.ctParameter );
            continue;
        case 6:
            // Any other kind means there is no extension list, so the element falls through to the
            // end check in state 0.
            if ( (_e.elementKind != 2025) ) {
                _level.elementIndex = _level.saveCount2;
                _level.elementState = 0;
                continue;
            }
            if ( (_e == ElementInfo.NOELEMENT) ) {
                if ( _r.hasLogger() )
                    _r.getLogger().logWarning( "The element '" + _r.getFullPath() + "' ended invalidly" );
                if ( _r.hasScrubContext() ) {
                    _r.getScrubContext().hasInvalidXML = true;
                }
                _level.elementState = 0;
                continue;
            }
            if ( (_e.elementKind != 2025) ) {
                _e = _r.invalidElement( _e, 12389, 12390, 12391 );
                continue;
            }
            if ( !_e.qualified ) {
                _e = _r.invalidElement( _e, 12389, 12390, 12391 );
                continue;
            }
            // The state is set to 0 before setup, so a second 2025 child is not accepted and goes
            // to invalidElement.
            _level.elementState = 0;
            // The extension-list type comes from the DrawingML main schema and is looked up
            // lazily, once, then cached on the shared transform for later elements.
            if ( transform.officeArtExtensionListType == null ) {
                transform.officeArtExtensionListType = _r.getForeignType( "http://schemas.openxmlformats.org/drawingml/2006/main", "CT_OfficeArtExtensionList" );
            }
            _result = _r.setupElement( 2025, transform.officeArtExtensionListType );
            continue;
        default:
            // An unknown state falls back to 0; with _result still -1 the loop runs again and
            // treats the element as the expected end.
            _r.levels[_r.elementLevel].elementState = 0;
        }
        while ( _result < 0 );
        return _result;
    }
}
