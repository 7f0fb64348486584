/*
 * Reads and rewrites an element whose only handled attribute is a relationship id. readAttributes
 * runs once per binding: it asks the cursor for the current element's attribute kinds and copies
 * the value of kind 8075 into idValue, setting hasId. writeAttributes rebuilds the attribute list
 * from those two fields, naming the attribute "id" in the openxml_office_relref namespace. write
 * lays out the name and prefix before that, and unbind replays writeAttributes on the cursor's
 * current element. readAttributes and unbind both rely on the cursor that sendEvent stores in
 * context.
 */
package net.solbero.transform.xsd.ms2009.sheet.main;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class RelationshipIdHandler
    implements
        Cloneable,
        CursorState
{
    public RelationshipIdHandler ( MS2009SheetMainTransform tr )
    {
        this.transform = tr;
    }
    public RelationshipIdHandler ()
    {
        this.transform = null;
    }
    public final void readData ( XmlCursor cursor )
        throws IOException
    {
        this.bound = false;
    }
    /**
     * Initializes only once, but clears hasId on every call. A value read for an earlier element
     * therefore is not written again unless the attribute is found anew.
     */
    public final void ensureInitialized ( TransformLookup reader )
        throws IOException
    {
        if ( !this.initialized )
        {
            this.initialize ( reader );
        }
        this.hasId = false;
        return ;
    }
    private void initialize ( TransformLookup reader )
        throws IOException
    {
        this.initialized = true;
        return ;
    }
    public boolean isModified ()
    {
        return this.modified;
    }
    /**
     * Returns early while bound, so attributes are read at most once until unbind or readData
     * clears bound; modified is reset each time they are read.
     */
    public final void readAttributes ()
        throws IOException
    {
        if ( this.bound )
        {
            return ;
        }
        else
        {
            this.bound = true;
        }
        
        this.modified = false;
        XmlCursor cursor = this.context;
        this.ensureInitialized ( cursor );
        // The transform is passed so the cursor can give each attribute the kind tested below.
        ElementInfo elem = cursor.getElementAttributeIds ( this.transform );
        StringBuffer t_obuf = null;
        int t_offset = 0;
        int t_length = 0;
        // Attributes of other kinds are skipped. If kind 8075 occurs twice, the later value wins.
        for ( int i = 0; i < elem.attributeCount; i ++ )
        {
            AttributeInfo attr = elem.attributes [ i ];
            t_obuf = attr.element.buf;
            t_offset = attr.valueOffset;
            t_length = attr.valueLength;
            switch ( attr.kind )
            {
            // the relationship id attribute
            case 8075 : 
                this.hasId = true;
                // Copies the value range; offset 10 with length 5 copies characters 10 to 14.
                this.idValue = t_obuf.substring ( t_offset, t_offset + t_length );
                break;
            }
        }
        return ;
    }
    /**
     * Rewrites the attributes of the element at the cursor's current level from hasId and idValue.
     */
    public final void unbind ()
        throws IOException
    {
        if ( !this.bound )
        {
            return ;
        }
        else
        {
            this.bound = false;
        }
        
        XmlCursor cursor = this.context;
        ElementInfo elem = cursor.levels [ cursor.elementLevel ].element;
        elem = cursor.levels [ cursor.elementLevel ].element;
        cursor.protectBuffer ( elem.buf );
        this.writeAttributes ( cursor, elem, elem );
        return ;
    }
    public final void write ( TransformLookup reader, NamespaceResolver scope, XmlNamespace ns, String name, ElementInfo elem )
        throws IOException
    {
        elem.reset ();
        elem.elementOffset = 0;
        elem.buf.append ( name );
        elem.elementLength = elem.buf.length ();
        elem.elementNamespace = ns;
        if ( elem.elementNamespace == elem.defaultNamespace )
        {
            elem.prefixLength = 0;
        }
        else
        {
            String prefix = elem.mapNamespace ( elem.elementNamespace, scope );
            elem.prefixOffset = elem.buf.length ();
            elem.buf.append ( prefix );
            elem.prefixLength = elem.buf.length () - elem.prefixOffset;
        }
        
        this.writeAttributes ( reader, scope, elem );
        return ;
    }
    /**
     * attributeCount restarts at 0 and an existing slot object is reused, with one allocated only
     * when the slot is null. The value, the name "id" and the prefix are appended in that order.
     * With idValue "rId3" at buffer length 20 this gives valueOffset 20, valueLength 4, nameOffset
     * 24, nameLength 2 and prefixOffset 26.
     */
    public final void writeAttributes ( TransformLookup reader, NamespaceResolver scope, ElementInfo elem )
        throws IOException
    {
        elem.modified = true;
        StringBuffer t_obuf = null;
        String t_prefix = null;
        elem.attributeCount = 0;
        if ( this.hasId )
        {
            if ( elem.attributes [ elem.attributeCount ] == null )
            {
                elem.attributes [ elem.attributeCount ] = elem.newAttribute ();
            }
            AttributeInfo attr = elem.attributes [ elem.attributeCount++ ];
            attr.kind = 0;
            t_obuf = elem.buf;
            attr.valueOffset = t_obuf.length ();
            // A null idValue still yields the attribute, with an empty value of length 0.
            if ( this.idValue != null )
            {
                t_obuf.append ( this.idValue );
            }
            attr.valueLength = t_obuf.length () - attr.valueOffset;
            attr.nameOffset = t_obuf.length ();
            t_obuf.append ( "id" );
            attr.nameLength = t_obuf.length () - attr.nameOffset;
            attr.namespace = XmlNamespace.openxml_office_relref;
            t_prefix = elem.mapNamespace ( attr.namespace, scope );
            attr.prefixOffset = t_obuf.length ();
            t_obuf.append ( t_prefix );
            attr.prefixLength = t_obuf.length () - attr.prefixOffset;
        }
        
        return ;
    }
    /**
     * A shallow copy sharing transform and idValue; context is cleared so the copy needs its own
     * sendEvent. The Error branch cannot be reached since the class implements Cloneable.
     */
    public final Object clone ()
    {
        try
        {
            RelationshipIdHandler result = (RelationshipIdHandler)super.clone ();
            result.context = null;
            return result;
        }
        catch (CloneNotSupportedException e )
        {
            throw new Error ( "Can't happen???" );
        }
    }
    public void setVariables ( XmlCursor cursor )
        throws IOException
    {
        return ;
    }
    /**
     * Saves the cursor before notifying, so readAttributes and unbind called from the listener
     * find it. A listener registered for this namespace is cast to SheetMainHandler2 and recorded
     * in the level's parse state.
     */
    public final void sendEvent ( XmlCursor cursor )
        throws IOException
    {
        this.context = cursor;
        ParseState state = cursor.levels [ cursor.elementLevel ];
        ElementEventListener listener = cursor.getEventHandler ( XmlNamespace.ms_2009_sheet_main );
        if ( listener != null )
        {
            SheetMainHandler2 handler = (SheetMainHandler2)listener;
            handler.handle( state.elementId, state.element, this );
            state.namespaceHandler = listener;
        }
        else
        {
            cursor.eventHandler.startElement ( state.element );
        }
        
        return ;
    }
    public final void sendEndEvent ( XmlCursor cursor )
        throws IOException
    {
        ParseState state = cursor.levels [ cursor.elementLevel ];
        ElementEventListener listener = cursor.getEventHandler ( XmlNamespace.ms_2009_sheet_main );
        if ( listener != null )
        {
            SheetMainHandler2 handler = (SheetMainHandler2)listener;
            handler.endRelationshipIdHandler( state.elementId, state.element );
        }
        else
        {
            cursor.eventHandler.endElement ( state.element );
        }
        
        return ;
    }
    /**
     * Reactivates the saved cursor and reports no reference resolved.
     */
    public boolean resolveRef ( XmlCursor cursor, int elementId, StreamState state )
        throws IOException
    {
        this.context = this.context;
        this.context.makeActive ();
        return false;
    }
    /**
     * Always returns 0. The cursor reads to the element end only when the element at the level
     * below is not empty and the current level is deeper than 2.
     */
    public final int moveNextChild ( XmlCursor cursor )
        throws IOException
    {
        if ( cursor.levels [ cursor.elementLevel - 1 ].element.elementEmpty )
        {
            return 0;
        }
        if ( cursor.elementLevel <= 2 )
        {
            return 0;
        }
        
        cursor.readElementEnd ( false );
        return 0;
    }
    public boolean modified;
    public boolean bound;
    private boolean initialized = false;
    public XmlCursor context;
    final MS2009SheetMainTransform transform;
    /**
     * Set by readAttributes when the id is present; gates writing it back.
     */
    public boolean hasId;
    public String idValue;
}
