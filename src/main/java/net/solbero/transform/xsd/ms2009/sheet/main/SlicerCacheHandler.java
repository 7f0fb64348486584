/*
 * Writes an element carrying up to five unprefixed attributes: slicerData, pivotCacheId,
 * supportSubqueryNonVisual, supportSubqueryCalcMem and supportAddCalcMems. Each one is emitted
 * only when its matching has-flag is set. No code here reads these attributes from input; the
 * values come from the public fields. write lays out the name and prefix and then calls
 * writeAttributes, and unbind reruns writeAttributes on the current element of the cursor saved by
 * sendEvent. Events go to a SheetMainHandler2 when one is registered, otherwise to the generic
 * handler.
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

public final class SlicerCacheHandler
    implements
        Cloneable,
        CursorState
{
    public SlicerCacheHandler ( MS2009SheetMainTransform tr )
    {
        this.transform = tr;
    }
    public SlicerCacheHandler ()
    {
        this.transform = null;
    }
    /**
     * Only clears bound, so a following unbind does nothing.
     */
    public final void readData ( XmlCursor cursor )
        throws IOException
    {
        this.bound = false;
    }
    public boolean isModified ()
    {
        return this.modified;
    }
    /**
     * Clearing bound first makes a second call a no-op; the fields are then written onto the
     * cursor's current element.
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
    /**
     * Offsets and lengths come from the buffer length around each append. A 5-character name
     * followed by prefix "p" gets prefixOffset 5 and prefixLength 1; the default namespace gets
     * prefixLength 0.
     */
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
     * Attributes are appended in a fixed order, and attributeCount counts only those whose flag is
     * set. For example, if only hasPivotCacheId and hasSupportAddCalcMems are set, the count is 2
     * and pivotCacheId sits in slot 0. Each existing slot object is reused and overwritten, with
     * one allocated only when the slot is null.
     */
    public final void writeAttributes ( TransformLookup reader, NamespaceResolver scope, ElementInfo elem )
        throws IOException
    {
        elem.modified = true;
        StringBuffer t_obuf = null;
        elem.attributeCount = 0;
        if ( this.hasSlicerData )
        {
            if ( elem.attributes [ elem.attributeCount ] == null )
            {
                elem.attributes [ elem.attributeCount ] = elem.newAttribute ();
            }
            AttributeInfo attr = elem.attributes [ elem.attributeCount++ ];
            attr.kind = 0;
            t_obuf = elem.buf;
            attr.valueOffset = t_obuf.length ();
            // StringBuffer.append(boolean) writes "true" or "false", so valueLength is 4 or 5.
            t_obuf.append ( this.slicerData );
            attr.valueLength = t_obuf.length () - attr.valueOffset;
            attr.nameOffset = t_obuf.length ();
            t_obuf.append ( "slicerData" );
            attr.nameLength = t_obuf.length () - attr.nameOffset;
            // With prefixLength 0 and unknownNamespace the attribute is written unprefixed and no
            // namespace mapping is done, unlike the relationship id handler.
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        
        if ( this.hasPivotCacheId )
        {
            if ( elem.attributes [ elem.attributeCount ] == null )
            {
                elem.attributes [ elem.attributeCount ] = elem.newAttribute ();
            }
            AttributeInfo attr = elem.attributes [ elem.attributeCount++ ];
            attr.kind = 0;
            t_obuf = elem.buf;
            attr.valueOffset = t_obuf.length ();
            // append(long) writes decimal digits. pivotCacheId 42 at buffer length 30 gives
            // valueOffset 30 and valueLength 2, then nameOffset 32 and nameLength 12.
            t_obuf.append ( this.pivotCacheId );
            attr.valueLength = t_obuf.length () - attr.valueOffset;
            attr.nameOffset = t_obuf.length ();
            t_obuf.append ( "pivotCacheId" );
            attr.nameLength = t_obuf.length () - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        
        if ( this.hasSupportSubqueryNonVisual )
        {
            if ( elem.attributes [ elem.attributeCount ] == null )
            {
                elem.attributes [ elem.attributeCount ] = elem.newAttribute ();
            }
            AttributeInfo attr = elem.attributes [ elem.attributeCount++ ];
            attr.kind = 0;
            t_obuf = elem.buf;
            attr.valueOffset = t_obuf.length ();
            t_obuf.append ( this.supportSubqueryNonVisual );
            attr.valueLength = t_obuf.length () - attr.valueOffset;
            attr.nameOffset = t_obuf.length ();
            t_obuf.append ( "supportSubqueryNonVisual" );
            attr.nameLength = t_obuf.length () - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        
        if ( this.hasSupportSubqueryCalcMem )
        {
            if ( elem.attributes [ elem.attributeCount ] == null )
            {
                elem.attributes [ elem.attributeCount ] = elem.newAttribute ();
            }
            AttributeInfo attr = elem.attributes [ elem.attributeCount++ ];
            attr.kind = 0;
            t_obuf = elem.buf;
            attr.valueOffset = t_obuf.length ();
            t_obuf.append ( this.supportSubqueryCalcMem );
            attr.valueLength = t_obuf.length () - attr.valueOffset;
            attr.nameOffset = t_obuf.length ();
            t_obuf.append ( "supportSubqueryCalcMem" );
            attr.nameLength = t_obuf.length () - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        
        if ( this.hasSupportAddCalcMems )
        {
            if ( elem.attributes [ elem.attributeCount ] == null )
            {
                elem.attributes [ elem.attributeCount ] = elem.newAttribute ();
            }
            AttributeInfo attr = elem.attributes [ elem.attributeCount++ ];
            attr.kind = 0;
            t_obuf = elem.buf;
            attr.valueOffset = t_obuf.length ();
            t_obuf.append ( this.supportAddCalcMems );
            attr.valueLength = t_obuf.length () - attr.valueOffset;
            attr.nameOffset = t_obuf.length ();
            t_obuf.append ( "supportAddCalcMems" );
            attr.nameLength = t_obuf.length () - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        
        return ;
    }
    /**
     * A shallow copy sharing transform and the attribute values; context is cleared so the copy
     * does not act on the original's cursor.
     */
    public final Object clone ()
    {
        try
        {
            SlicerCacheHandler result = (SlicerCacheHandler)super.clone ();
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
     * Saves the cursor before notifying, since unbind later needs it. A listener registered for
     * this namespace is cast to SheetMainHandler2 and recorded in the level's parse state.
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
        ElementInfo elem = state.element;
        ElementEventListener listener = cursor.getEventHandler ( XmlNamespace.ms_2009_sheet_main );
        if ( listener != null )
        {
            SheetMainHandler2 handler = (SheetMainHandler2)listener;
            handler.endSlicerCacheHandler( state.elementId, elem );
        }
        else
        {
            cursor.eventHandler.endElement ( elem );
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
    public XmlCursor context;
    final MS2009SheetMainTransform transform;
    private boolean initialized = false;
    /**
     * Each has-flag decides whether writeAttributes emits the value field beside it.
     */
    public boolean hasSlicerData;
    public boolean slicerData;
    public boolean hasPivotCacheId;
    public long pivotCacheId;
    public boolean supportSubqueryNonVisual;
    public boolean hasSupportSubqueryNonVisual;
    public boolean supportSubqueryCalcMem;
    public boolean hasSupportSubqueryCalcMem;
    public boolean supportAddCalcMems;
    public boolean hasSupportAddCalcMems;
}
