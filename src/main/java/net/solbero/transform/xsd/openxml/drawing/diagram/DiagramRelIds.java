/*
 * Holds the four relationship-id attributes of a diagram-namespace element, each paired with a
 * flag that records whether it was present. readAttributes binds the state once by resetting every
 * id to its cached default and then copying the matching attribute values out of the element
 * buffer. writeAttributes, reached from write or unbind, emits back only the attributes whose flag
 * is set, in the fixed order dm, lo, qs, cs, each qualified by the office relationship namespace.
 * The element allows no child content, so moveNextChild only consumes the element end.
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

public final class DiagramRelIds implements Cloneable, CursorState {
    final DrawingDiagramTransform transform;

    public boolean bound;
    public boolean modified;
    /**
     * Guards the one-time computation of the default values in initDefaults; clone copies it, so
     * clones reuse the cached defaults.
     */
    private boolean defaultsSet = false;
    /**
     * Each id travels with an xxxSet flag and a default. The flag, not the value, decides whether
     * writeAttributes emits the attribute, so an id left at its default is not written back.
     */
    public String dataModelId;
    public String defaultDataModelId;
    public boolean dataModelIdSet;
    public String layoutId;
    public String defaultLayoutId;
    public boolean layoutIdSet;
    public String quickStyleId;
    public String defaultQuickStyleId;
    public boolean quickStyleIdSet;
    public String colorStyleId;
    public String defaultColorStyleId;
    public boolean colorStyleIdSet;

    public XmlCursor reader;

    public DiagramRelIds( final DrawingDiagramTransform _transform )
    {
        transform = _transform;
    }

    public DiagramRelIds()
    {
        transform = null;
    }

    @Override
    public final void readData( XmlCursor cursor ) throws java.io.IOException {
        bound = false;
    }

    public final void resetToDefaults( final TransformLookup presets )
        throws java.io.IOException
    {
        // The defaults are built on first use only; later resets just copy the cached strings.
        if ( !defaultsSet )
            initDefaults( presets );

        dataModelId = defaultDataModelId;
        // Every flag is cleared so that an attribute absent from the next element is not emitted
        // from the previous one.
        dataModelIdSet = false;
        layoutId = defaultLayoutId;
        layoutIdSet = false;
        quickStyleId = defaultQuickStyleId;
        quickStyleIdSet = false;
        colorStyleId = defaultColorStyleId;
        colorStyleIdSet = false;
    }

    private void initDefaults( final TransformLookup presets )
        throws java.io.IOException
    {
        StringBuffer _b;
        int _o;

        // Each default is taken as the substring spanning a freshly built buffer, computed once
        // and then reused by every resetToDefaults.
        _b = new StringBuffer( "" );
        _o = 0;
        defaultDataModelId = _b.substring( _o, _o + _b.length() );
        _b = new StringBuffer( "" );
        _o = 0;
        defaultLayoutId = _b.substring( _o, _o + _b.length() );
        _b = new StringBuffer( "" );
        _o = 0;
        defaultQuickStyleId = _b.substring( _o, _o + _b.length() );
        _b = new StringBuffer( "" );
        _o = 0;
        defaultColorStyleId = _b.substring( _o, _o + _b.length() );
        defaultsSet = true;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    public final void readAttributes() throws java.io.IOException {
        boolean _bound;
        XmlCursor _reader;
        ElementInfo _e;
        StringBuffer _b;
        ElementInfo.AttributeInfo _a;
        int _ai;
        int _o, _l;

        _bound = bound;
        // Binding is idempotent: once bound, the ids are not reread until unbind or readData
        // clears bound.
        if ( _bound )
            return;
        bound = true;
        // A fresh read counts as unmodified.
        modified = false;
        _reader = reader;
        // The cursor itself serves as the TransformLookup for the defaults.
        resetToDefaults( _reader );
        _e = _reader.getElementAttributeIds( transform );
        // Attribute values are not copied strings but offset/length slices of the owning element's
        // buffer, extracted here with substring.
        for ( _ai = 0; _ai < _e.attributeCount; _ai += 1 ) {
            _a = _e.attributes[_ai];
            _b = _a.element.buf;
            _o = _a.valueOffset;
            _l = _a.valueLength;
            // The attribute kind picks the field and any unrecognised kind is ignored. If a kind
            // repeats, the later value wins and the flag stays set.
            switch ( _a.kind ) {
            case 8117:
                dataModelIdSet = true;
                this.dataModelId = _b.substring( _o, _o + _l );
                break;
            case 8118:
                layoutIdSet = true;
                this.layoutId = _b.substring( _o, _o + _l );
                break;
            case 8119:
                quickStyleIdSet = true;
                this.quickStyleId = _b.substring( _o, _o + _l );
                break;
            case 8120:
                colorStyleIdSet = true;
                this.colorStyleId = _b.substring( _o, _o + _l );
                break;
            }
        }
    }

    @Override
    public final void unbind() throws java.io.IOException {
        XmlCursor _r;
        ElementInfo _oldten, _newten;

        if ( !bound )
            return;
        _r = reader;
        bound = false;
        _oldten = _r.levels[_r.elementLevel].element;
        _newten = _r.levels[_r.elementLevel].element;
        // Old and new element are the same entry, so its buffer is protected before
        // writeAttributes appends to it.
        _r.protectBuffer( _oldten.buf );
        writeAttributes( _r, _newten, _oldten );
    }

    @Override
    public final void write( TransformLookup presets, NamespaceResolver namespaces, XmlNamespace namespace, String localName, ElementInfo _e )
        throws java.io.IOException
    {
        _e.reset();
        // The name is recorded at offset 0 with elementLength equal to the buffer length, which
        // relies on reset having emptied the buffer.
        _e.elementOffset = 0;
        _e.buf.append( localName );
        _e.elementLength = _e.buf.length();
        _e.elementNamespace = namespace;
        // A prefix is stored only for a non-default namespace, appended right after the name.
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
        // The attribute list is rebuilt from zero, and the attributes emitted next follow the
        // fixed order dm, lo, qs, cs.
        _e.attributeCount = _tmp;
        if ( this.dataModelIdSet ) {
            // Existing attribute slots are reused and only a null slot gets a new AttributeInfo,
            // so repeated writes do not reallocate.
            if ( _e.attributes[_e.attributeCount] == null ) {
                _a = _e.attributes[_e.attributeCount] = _e.newAttribute();
            } else
                _a = _e.attributes[_e.attributeCount];
            _e.attributeCount++;
            _a.kind = 0;
            {
                StringBuffer _b;
                String _prefix;
                {
                    _b = _e.buf;
                    // The value, the name and then the prefix are appended to the shared buffer,
                    // each located by offset and length. For example, with the buffer at length 10
                    // and the value "rId2", valueOffset is 10 and valueLength 4, the name "dm"
                    // sits at 14 with length 2, and the prefix starts at 16.
                    _a.valueOffset = _b.length();
                    // A null id still produces the attribute, with a zero-length value.
                    if ( this.dataModelId != null )
                        _b.append( this.dataModelId );
                    _a.valueLength = _b.length() - _a.valueOffset;
                    _a.nameOffset = _b.length();
                    _b.append( "dm" );
                    _a.nameLength = _b.length() - _a.nameOffset;
                    _a.namespace = XmlNamespace.openxml_office_relref;
                    // The relationship namespace is mapped to whatever prefix the resolver
                    // supplies for this element.
                    _prefix = _e.mapNamespace( _a.namespace, namespaces );
                    _a.prefixOffset = _b.length();
                    _b.append( _prefix );
                    _a.prefixLength = _b.length() - _a.prefixOffset;
                 }
            }
        }
        // Same layout as above, named "lo" and written only when layoutIdSet is true.
        if ( this.layoutIdSet ) {
            if ( _e.attributes[_e.attributeCount] == null ) {
                _a = _e.attributes[_e.attributeCount] = _e.newAttribute();
            } else
                _a = _e.attributes[_e.attributeCount];
            _e.attributeCount++;
            _a.kind = 0;
            {
                StringBuffer _b;
                String _prefix;
                {
                    _b = _e.buf;
                    _a.valueOffset = _b.length();
                    if ( this.layoutId != null )
                        _b.append( this.layoutId );
                    _a.valueLength = _b.length() - _a.valueOffset;
                    _a.nameOffset = _b.length();
                    _b.append( "lo" );
                    _a.nameLength = _b.length() - _a.nameOffset;
                    _a.namespace = XmlNamespace.openxml_office_relref;
                    _prefix = _e.mapNamespace( _a.namespace, namespaces );
                    _a.prefixOffset = _b.length();
                    _b.append( _prefix );
                    _a.prefixLength = _b.length() - _a.prefixOffset;
                 }
            }
        }
        // Same layout, named "qs".
        if ( this.quickStyleIdSet ) {
            if ( _e.attributes[_e.attributeCount] == null ) {
                _a = _e.attributes[_e.attributeCount] = _e.newAttribute();
            } else
                _a = _e.attributes[_e.attributeCount];
            _e.attributeCount++;
            _a.kind = 0;
            {
                StringBuffer _b;
                String _prefix;
                {
                    _b = _e.buf;
                    _a.valueOffset = _b.length();
                    if ( this.quickStyleId != null )
                        _b.append( this.quickStyleId );
                    _a.valueLength = _b.length() - _a.valueOffset;
                    _a.nameOffset = _b.length();
                    _b.append( "qs" );
                    _a.nameLength = _b.length() - _a.nameOffset;
                    _a.namespace = XmlNamespace.openxml_office_relref;
                    _prefix = _e.mapNamespace( _a.namespace, namespaces );
                    _a.prefixOffset = _b.length();
                    _b.append( _prefix );
                    _a.prefixLength = _b.length() - _a.prefixOffset;
                 }
            }
        }
        // Same layout, named "cs"; it is the last of the four.
        if ( this.colorStyleIdSet ) {
            if ( _e.attributes[_e.attributeCount] == null ) {
                _a = _e.attributes[_e.attributeCount] = _e.newAttribute();
            } else
                _a = _e.attributes[_e.attributeCount];
            _e.attributeCount++;
            _a.kind = 0;
            {
                StringBuffer _b;
                String _prefix;
                {
                    _b = _e.buf;
                    _a.valueOffset = _b.length();
                    if ( this.colorStyleId != null )
                        _b.append( this.colorStyleId );
                    _a.valueLength = _b.length() - _a.valueOffset;
                    _a.nameOffset = _b.length();
                    _b.append( "cs" );
                    _a.nameLength = _b.length() - _a.nameOffset;
                    _a.namespace = XmlNamespace.openxml_office_relref;
                    _prefix = _e.mapNamespace( _a.namespace, namespaces );
                    _a.prefixOffset = _b.length();
                    _b.append( _prefix );
                    _a.prefixLength = _b.length() - _a.prefixOffset;
                 }
            }
        }
    }

    @Override
    public final Object clone()
    {
        DiagramRelIds _tmp;

        try {
            _tmp = (DiagramRelIds)super.clone();
            // The clone keeps the ids, flags and cached defaults but drops the cursor until its
            // own sendEvent.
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
        // A diagram listener registered on the cursor receives a typed callback carrying this
        // state and becomes the level's namespace handler; without one the generic startElement
        // event is sent.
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
        // The end event mirrors sendEvent, going either to the typed visitor or to the generic
        // endElement.
        if ( _o != null) {
            ((DiagramElementHandler2) _o).visitDiagramRelIds( _level.elementId, _level.element );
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
        // This only reactivates the cursor stored by sendEvent, so the method always returns false
        // and needs that earlier sendEvent call.
        _r.makeActive();
        return _result;
    }

    @Override
    public final int moveNextChild( XmlCursor _r )
        throws java.io.IOException
    {
        int _result;

        _result = 0;
        // Content is never set up here: an empty enclosing element ends at once, and otherwise,
        // above level 2, the end tag is consumed and 0 is returned.
        if ( _r.levels[_r.elementLevel - 1].element.elementEmpty )
            return _result;
        if ( _r.elementLevel > 2 )
            _r.readElementEnd( false );
        return _result;
    }
}
