/*
 * Cursor state for a drawing main element whose simple content is the int held in value. readData
 * lets the cursor read the text content. write and unbind rebuild the element record and append
 * value as its text, recording where that text sits in the buffer. Events go to the registered
 * DrawingMainHandler if there is one; otherwise the cursor's handler gets a start event, then the
 * text when there is any, then an end event. The element takes no children.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class IntValueElementHandler2 implements CursorState
{
/**
 * Null when the no-argument constructor is used.
 */
DrawingMainTransform transform;
    
    public IntValueElementHandler2( DrawingMainTransform trans )
    {
        this.transform = trans;
    }

    public IntValueElementHandler2()
    {
        this(null);
    }
    
    /**
     * Stored by sendEvent; unbind needs it to have been set.
     */
    public XmlCursor reader;
    public boolean pendingUnbind;
  
    /**
     * Written out as decimal text by writeValue; for example, -42 becomes the three characters
     * "-42".
     */
    public int value;
    public boolean modified;
    
    
    public void readData( XmlCursor r )
        throws IOException
    {
        // Clears any pending unbind, then has the cursor read the element's text content.
        pendingUnbind = false;
        r.readSimpleContent();
    }

    @Override
    public boolean isModified()
        {
        return modified;
    }

    public void unbind()
        throws IOException
    {
        if( ! pendingUnbind ) return;
        pendingUnbind = false;
        final XmlCursor r = reader;
        final ElementInfo elI = r.levels[r.elementLevel].element;
        // The buffer is protected on the cursor before value is appended to it.
        r.protectBuffer( elI.buf );
        writeValue( r, elI );
    }

    public void writeValue(
        final TransformLookup transformLookup,
        final ElementInfo elI )
        throws IOException
    {
        elI.modified = true;
        {
        // simpleContentOffset is the buffer length before the append, and the length is the
        // growth. For example, a 10-character buffer and value 250 give offset 10 and length 3.
        StringBuffer sb = elI.buf;
        elI.simpleContentOffset = elI.buf.length();
        sb.append( value );
        elI.simpleContentLength = elI.buf.length() - elI.simpleContentOffset; 
        }
    }

    public void write(
        final TransformLookup transformLookup,
        final NamespaceResolver resolver,
        final XmlNamespace elementNamespace ,
        final String fullName,
        final ElementInfo elI )
        throws IOException
    {
        // The name and any prefix are written first, so the value text always comes after them in
        // the buffer.
        elI.reset();
        elI.elementOffset = 0;
        elI.buf.append( fullName );
        elI.elementLength = elI.buf.length();
        elI.elementNamespace = elementNamespace;
        if( elI.elementNamespace == elI.defaultNamespace )
            {
            elI.prefixLength = 0;
            }
        else
            {
            String prefix = elI.mapNamespace( elI.elementNamespace, resolver );
            elI.prefixOffset = elI.buf.length();
            elI.buf.append( prefix );
            elI.prefixLength = elI.buf.length() - elI.prefixOffset;
            }
        writeValue( transformLookup, elI );
    }

    public void sendEvent( XmlCursor r )
        throws IOException
    {
        reader = r;
        final ParseState i = r.levels[r.elementLevel];
        final ElementInfo elI = i.element;
        final ElementEventListener hh = r.getEventHandler( XmlNamespace.openxml_drawing_main );
        // A registered handler receives the element id, the element and this state. Otherwise the
        // start event is followed by the text slice, but only when the content length is above
        // zero.
        if( hh != null ) 
            {
            ((DrawingMainHandler)hh).handle(
                i.elementId,
                i.element, 
                this );
            }
        else
            {
            r.eventHandler.startElement( i.element );
            if( elI.simpleContentLength > 0 )
                {
                r.eventHandler.text( elI.buf, elI.simpleContentOffset, elI.simpleContentLength );
                }
            }
    }

    public void sendEndEvent( XmlCursor r )
        throws IOException
    {
        final ParseState i = r.levels[r.elementLevel];
        final ElementEventListener hh = r.getEventHandler( XmlNamespace.openxml_drawing_main );
        if( hh != null )
            {
            ((DrawingMainHandler)hh).enterIntValueElementHandler2(
                i.elementId,
                i.element );
            }
        else
            {
            r.eventHandler.endElement( i.element );
            }
    }
    
    /**
     * Answers false without using the cursor.
     */
    public boolean resolveRef( XmlCursor r, int num, StreamState ts )
        {
        return false;
    }
    
    public int moveNextChild(XmlCursor p_r)
            throws IOException {
        // The end tag is read only for a non-empty parent deeper than level 2; the result is
        // always 0.
        ElementInfo pelI = p_r.levels[(p_r.elementLevel - 1)].element;
        if ((!pelI.elementEmpty) && (p_r.elementLevel > 2)) {
            p_r.readElementEnd(false);
        }
        return 0;
    }
    
    public void setVariables(XmlCursor p_r) {
    }
}
