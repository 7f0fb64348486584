/*
 * Handles an element whose text content is an enumerated keyword, held as an int in value.
 * mapEnumeration turns text into a value through the transform's keyword lookup, and
 * unmapEnumeration turns a value back into text from elementNames, with 0 meaning no keyword
 * either way. write lays out the name and prefix, then writeContent appends the keyword as the
 * element's simple content; unbind reruns writeContent on the cursor's current element.
 * moveNextChild only reads to the element end, as no child elements are handled.
 */
package net.solbero.transform.xsd.ms2009.sheet.main;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class EnumSimpleContentHandler2
    implements
        EnumerationMapper
{
    public EnumSimpleContentHandler2 ( MS2009SheetMainTransform tr )
    {
        this.transform = tr;
    }
    public EnumSimpleContentHandler2 ()
    {
        this(null);
    }
    /**
     * Unlike the attribute-only handlers, this one has the cursor read the element's simple
     * content.
     */
    public void readData ( XmlCursor cursor )
        throws IOException
    {
        this.bound = false;
        cursor.readSimpleContent ();
        return ;
    }
    public boolean isModified ()
    {
        return this.modified;
    }
    /**
     * Uses the cursor stored by sendEvent; clearing bound first makes repeated calls no-ops.
     */
    public void unbind ()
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
        cursor.protectBuffer ( elem.buf );
        this.writeContent ( cursor, elem );
        return ;
    }
    /**
     * The offset is taken before the append and the length after it. Value 0 appends nothing and
     * leaves simpleContentLength at 0, which sendEvent treats as having no text.
     */
    public void writeContent ( TransformLookup reader, ElementInfo elem )
        throws IOException
    {
        elem.modified = true;
        StringBuffer t_obuf = elem.buf;
        elem.simpleContentOffset = elem.buf.length ();
        int val = this.value;
        this.unmapEnumeration ( t_obuf, val );
        elem.simpleContentLength = elem.buf.length () - elem.simpleContentOffset;
        return ;
    }
    public void write ( TransformLookup reader, NamespaceResolver scope, XmlNamespace ns, String name, ElementInfo elem )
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
        
        this.writeContent ( reader, elem );
        return ;
    }
    /**
     * Empty text maps to 0 without a lookup, the same value unmapEnumeration writes as nothing, so
     * empty content survives a round trip.
     */
    public int mapEnumeration ( StringBuffer obuf, int offset, int length )
        throws TransformException
    {
        if ( length == 0 )
        {
            return 0;
        }
        return this.transform.lookupKeyword ( obuf, offset, length );
    }
    /**
     * The value indexes elementNames directly; for example, 5 appends elementNames[5], and 0
     * appends nothing.
     */
    public void unmapEnumeration ( StringBuffer obuf, int value )
        throws TransformException
    {
        if ( value != 0 )
        {
            obuf.append ( MS2009SheetMainTransform.elementNames [ value ] );
        }
        return ;
    }
    /**
     * With a listener, the handler object is passed along and no text event is sent here. Without
     * one, a text event follows the start only when content is non-empty, so an empty element
     * produces just start and end events.
     */
    public void sendEvent ( XmlCursor cursor )
        throws IOException
    {
        this.context = cursor;
        ParseState state = cursor.levels [ cursor.elementLevel ];
        ElementInfo elem = state.element;
        ElementEventListener listener = cursor.getEventHandler ( XmlNamespace.ms_2009_sheet_main );
        if ( listener != null )
        {
            SheetMainHandler2 handler = (SheetMainHandler2)listener;
            handler.handle( state.elementId, elem, this );
        }
        else
        {
            cursor.eventHandler.startElement ( elem );
            if ( elem.simpleContentLength > 0 )
            {
                cursor.eventHandler.text ( elem.buf, elem.simpleContentOffset, elem.simpleContentLength );
            }
            
        }
        
        return ;
    }
    public void sendEndEvent ( XmlCursor cursor )
        throws IOException
    {
        ParseState state = cursor.levels [ cursor.elementLevel ];
        ElementInfo elem = state.element;
        ElementEventListener listener = cursor.getEventHandler ( XmlNamespace.ms_2009_sheet_main );
        if ( listener != null )
        {
            SheetMainHandler2 handler = (SheetMainHandler2)listener;
            handler.endEnumSimpleContentHandler2( state.elementId, elem );
        }
        else
        {
            cursor.eventHandler.endElement ( elem );
        }
        
        return ;
    }
    public void setVariables ( XmlCursor cursor )
    {
        return ;
    }
    /**
     * Always returns 0. The cursor reads to the element end only when the element at the level
     * below is not empty and the current level is deeper than 2.
     */
    public int moveNextChild ( XmlCursor cursor )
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
    public boolean resolveRef ( XmlCursor cursor, int elementId, StreamState state )
    {
        return false;
    }
    public boolean modified;
    public boolean bound;
    /**
     * Enumeration value written out by writeContent; 0 writes no text.
     */
    public int value;
    public XmlCursor context;
    MS2009SheetMainTransform transform;
}
