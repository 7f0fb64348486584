/*
 * Turns an int into an element's text content: writeValue appends value in decimal to the element
 * buffer and marks that span as simple content. write calls it after rebuilding the element name
 * and prefix, and unbind calls it only while a change is pending. readData clears pending and asks
 * the cursor for the existing simple content. sendEvent stores the cursor and sends the start to
 * the drawing-main listener with this handler, or else to the generic event handler plus a text
 * event when content exists; sendEndEvent mirrors this for the end.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final
class IntContentWriter
    implements CursorState
{ 

    public int value;

    /**
     * Set by sendEvent and needed by unbind.
     */
    public XmlCursor context;

    // ##################################################################
    //
    //                         processing
    // ##################################################################
    
    public boolean            pending;

    public boolean     modified;

    /**
     * The no-argument constructor passes null here.
     */
    DrawingMainTransform                         transform;

    public IntContentWriter(
                net.solbero.transform.xsd.openxml.drawing.main.DrawingMainTransform  transform
    ) {
        this.transform          =           transform;
    }
    
    public IntContentWriter() {
        this( null );
    }

    @Override
    public void readData( net.solbero.core.xml.XmlCursor context )
                  throws IOException {
        // pending is reset so that unbind will not rewrite content that came from the input.
        this.pending       = false;
        context.readSimpleContent();
    }

    @Override
    public boolean isModified() { return modified; }

    @Override
    public  
    void unbind() throws IOException {
                        // Returns early unless pending; clearing it first makes a second call a
                        // no-op.
                        if ( ! pending )
                            return;
                        this.pending = false;
                        XmlCursor
                                    loggable = context;
                        ElementInfo ei          = loggable.levels
                                                    [loggable.elementLevel].element;
                        loggable.protectBuffer(ei.buf);
                        writeValue(loggable, ei);
                    
    }

    public
    void writeValue(
        TransformLookup                  loggable,
        ElementInfo                       ei
    ) throws IOException {
            // The span starts at the current buffer end. A buffer of 8 characters and value 0 give
            // simpleContentOffset 8 and simpleContentLength 1. A negative value counts its minus
            // sign, so -300 gives length 4.
            ei.modified     = true;
            StringBuffer    buf =
                    ei.buf;
            ei.simpleContentOffset = ei.buf.length();
            buf.append( value );
            ei.simpleContentLength = ei.buf.length() 
                                   - ei.simpleContentOffset;
    }
    
    @Override
    public void write (
        TransformLookup                      loggable,
        NamespaceResolver            nsr,
        XmlNamespace                  eds,
        String                            qName,
        ElementInfo                      ei
    ) throws java.io.IOException {
        ei.reset();

        // Assumes reset emptied buf, so the buffer holds the name at offset 0, then any prefix,
        // then the value.
        ei.elementOffset = 0;
        
        StringBuffer     buf = ei.buf;
        buf.append(qName);
        ei.elementLength = buf.length();
        ei.elementNamespace =                  eds;
        // An identity match with the default namespace means no prefix is written.
        if ( ei.elementNamespace == ei.defaultNamespace ) {
            ei.prefixLength       =  0;
        } else {
        String prefix          = ei.mapNamespace(
                                        ei.elementNamespace, nsr);
            ei.prefixOffset       = buf.length();
            buf.append( prefix );
            ei.prefixLength       = buf.length() - ei.prefixOffset;
        }
        writeValue(loggable, ei);
    };
    
    @Override
    public void sendEvent(net.solbero.core.xml.XmlCursor context)
            throws java.io.IOException {
        this.context     = context;
        ParseState   ps  = context.levels[context.elementLevel];
        ElementInfo  ei  = ps.element;
            
        ElementEventListener
                      ev       =
                        context.getEventHandler(XmlNamespace.openxml_drawing_main);
        // No text event on the listener path; without a listener, text is sent only for non-empty
        // content.
        if ( ev != null ) {
            ((net.solbero.transform.xsd.openxml.drawing.main.DrawingMainHandler)ev).handle(ps.elementId,
                                            ei, this);
        } else {
            context.eventHandler.startElement(ei);
            if ( ei.simpleContentLength > 0 )
                context.eventHandler.text(
                    ei.buf, ei.simpleContentOffset,
                    ei.simpleContentLength
                );
        }
    }
    
    @Override
    public void sendEndEvent(net.solbero.core.xml.XmlCursor context) throws IOException {
        ParseState   ps =
            context.levels[context.elementLevel];
        ElementEventListener
                      ev       =
                
                        context.getEventHandler(XmlNamespace.openxml_drawing_main);
        // The listener hears of the end through enterIntContentWriter.
        if ( ev != null ) {
            ((net.solbero.transform.xsd.openxml.drawing.main.DrawingMainHandler)ev).enterIntContentWriter(ps.elementId,
                                            ps.element);
        } else {
            context.eventHandler.endElement(ps.element);
        }
    }
    
    @Override
    public void setVariables( net.solbero.core.xml.XmlCursor context ) { }

    @Override
    public int moveNextChild( net.solbero.core.xml.XmlCursor context)
                  throws IOException {
        // Children are never read here. readElementEnd(false) runs only when the element one level
        // up is not empty and the depth is above 2, and 0 is always returned.
        if (
            ! context.levels[context.elementLevel-1].element.elementEmpty
            && context.elementLevel > 2
        ) {
            context.readElementEnd(false);
        }
        return 0;
    }

    /**
     * Returns false and leaves the cursor as it is.
     */
    @Override
    public boolean resolveRef(
        net.solbero.core.xml.XmlCursor             context,
        int               id,
        net.solbero.core.xml.StreamState           frames
    ) { return false; }
}
// END IntContentWriter
