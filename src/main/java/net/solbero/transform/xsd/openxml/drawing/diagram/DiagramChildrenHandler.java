/*
 * Tracks the cursor state for a diagram-namespace element that has no attributes of its own and
 * whose content is a run of children of kind 2048. The cursor calls sendEvent when the element
 * starts, which stores the cursor and routes the start event. It then calls moveNextChild
 * repeatedly, which steps a small state machine over the children and sets up each matching child.
 * sendEndEvent closes the element, and write rebuilds the element's name and an empty attribute
 * list into an ElementInfo buffer.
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

public final class DiagramChildrenHandler implements Cloneable, CursorState {
    /**
     * Owning transform, which supplies the lookup for readElementWithMC and the ctPt type given to
     * each child; it is null after the no-argument constructor, so moveNextChild would then fail
     * at transform.ctPt.
     */
    final DrawingDiagramTransform transform;

    public boolean bound;
    public boolean modified;
    private boolean initialized = false;

    /**
     * Set by sendEvent; unbind and resolveRef dereference it, so they depend on sendEvent having
     * run first.
     */
    public XmlCursor reader;

    public DiagramChildrenHandler( final DrawingDiagramTransform _transform )
    {
        transform = _transform;
    }

    public DiagramChildrenHandler()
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

        // Clearing bound before the rewrite makes a repeated call a no-op.
        if ( !bound )
            return;
        _r = reader;
        bound = false;
        _oldten = _r.levels[_r.elementLevel].element;
        _newten = _r.levels[_r.elementLevel].element;
        // The old and new element are the same level entry, and its buffer is protected before the
        // attribute rewrite appends to it.
        _r.protectBuffer( _oldten.buf );
        writeAttributes( _r, _newten, _oldten );
    }

    @Override
    public final void write( TransformLookup presets, NamespaceResolver namespaces, XmlNamespace namespace, String localName, ElementInfo _e )
        throws java.io.IOException
    {
        _e.reset();
        // The local name is placed at offset 0 and elementLength is taken from the whole buffer
        // length, which assumes reset left the buffer empty.
        _e.elementOffset = 0;
        _e.buf.append( localName );
        _e.elementLength = _e.buf.length();
        _e.elementNamespace = namespace;
        // The default namespace needs no prefix; any other namespace gets its mapped prefix
        // appended after the name and located by prefixOffset and prefixLength.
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
        int _tmp;

        // With no attributes defined, writing only marks the element modified and empties its
        // attribute list.
        _e.modified = true;
        _tmp = 0;
        _e.attributeCount = _tmp;
    }

    @Override
    public final Object clone()
    {
        DiagramChildrenHandler _tmp;

        try {
            _tmp = (DiagramChildrenHandler)super.clone();
            // The copy starts detached from the original's cursor until its own sendEvent runs.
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
        // A registered diagram listener gets a typed callback and is recorded on the level;
        // otherwise the generic startElement is sent.
        _o = _r.getEventHandler( XmlNamespace.openxml_drawing_diagram );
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
            ((DiagramElementHandler2) _o).visitDiagramChildrenHandler( _level.elementId, _level.element );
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
        // An empty enclosing element has no children, so 0 ends iteration at once; so does a null
        // read.
        if ( (_r.levels[_r.elementLevel - 1].element.elementEmpty) )
            return 0;
        _e = _r.readElementWithMC( transform, false, 12389, 12390, 12391 );
        if ( _e == null )
            return 0;
        _level.inPreorder = false;
        // State 5 reads repeated 2048 children, state 0 expects the end of the element
        do switch ( _level.elementState ) {
        // On first entry, recovery is primed, elementIndex is saved in saveCount2 and counting
        // restarts at 0 for the child run.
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
            if ( _e == ElementInfo.NOELEMENT )
                return 0;
            _e = _r.invalidElement( _e, 12389, 12390, 12391 );
            continue;
        case 4:
            // Each re-entry counts the child set up by the previous call. With two children, calls
            // one and two set them up at index 0 and 1, and call three leaves the run, restores
            // saveCount2 and reaches state 0.
            _level.elementIndex++;
            // FALL THROUGH
        case 5:
            if ( (_e.elementKind != 2048) ) {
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
            if ( (_e.elementKind != 2048) ) {
                _e = _r.invalidElement( _e, 12389, 12390, 12391 );
                continue;
            }
            if ( !_e.qualified ) {
                _e = _r.invalidElement( _e, 12389, 12390, 12391 );
                continue;
            }
            // State 4 is stored before setupElement so that the next call counts this child; a
            // non-negative result ends the loop and is returned.
            _level.elementState = 4;
            _result = _r.setupElement( 2048, transform.ctPt );
            continue;
        default:
            // An unknown state is reset to 0, and because _result is still -1 the loop re-tests
            // the element as an end.
            _r.levels[_r.elementLevel].elementState = 0;
        }
        while ( _result < 0 );
        return _result;
    }
}
