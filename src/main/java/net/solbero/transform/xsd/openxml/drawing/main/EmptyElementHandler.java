/*
 * Cursor state for an element in the drawing main namespace that has no attributes and no
 * children. When the cursor reaches the element, sendEvent and sendEndEvent pass its start and end
 * to the registered DrawingMainHandler for that namespace, or else to the cursor's own event
 * handler. write rebuilds the element's name and prefix in an ElementInfo buffer and then clears
 * its attribute list. unbind does that clearing for the element at the cursor's current level, but
 * only when an unbind is pending. moveNextChild reads no children and only consumes the end tag
 * when it has to.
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

public final class EmptyElementHandler implements Cloneable, CursorState
{
/**
 * Owning transform; it is null when the no-argument constructor is used.
 */
final DrawingMainTransform transform;

    public EmptyElementHandler( DrawingMainTransform parent )
    {
        this.transform = parent;
    }
    
    public EmptyElementHandler()
    {
        this.transform = null;
    }
    
    /**
     * Cursor captured by sendEvent. unbind and resolveRef read it, so they need sendEvent to have
     * run first; clone sets it to null in the copy.
     */
    public XmlCursor reader;
    /**
     * unbind does nothing unless this is true, and clears it before rewriting the element.
     */
    public boolean pendingUnbind;
    public boolean modified;
    
    private boolean active = false;

    public final void readData( XmlCursor r )
        throws IOException
    {
        // The element has no data to read, so reading only drops any unbind still pending from
        // earlier.
        pendingUnbind = false;
    }

    public boolean isModified()
        {
        return modified;
    }

    public final void unbind()
        throws IOException
    {
        if( ! pendingUnbind ) return;
        pendingUnbind = false;
        final XmlCursor r = reader;
        final ElementInfo elI = r.levels[r.elementLevel].element;
        final ElementInfo elI2 = r.levels[r.elementLevel].element;
        // The element's buffer is protected on the cursor before writeAttributes marks the element
        // modified.
        r.protectBuffer( elI.buf );
        writeAttributes( r, elI2, elI );
    }

    public final void write(
        final TransformLookup transformLookup,
        final NamespaceResolver resolver,
        final XmlNamespace elementNamespace ,
        final String fullName,
        final ElementInfo elI )
        throws IOException
    {
        // After the appends, buf holds the full name at offset 0 followed by the prefix when one
        // is needed. For example, a 5-character fullName and a 2-character prefix give
        // elementLength 5, prefixOffset 5 and prefixLength 2.
        elI.reset();
        elI.elementOffset = 0;
        elI.buf.append( fullName );
        elI.elementLength = elI.buf.length();
        elI.elementNamespace = elementNamespace;
        // This is an identity comparison: a prefix is mapped and written only when the element
        // namespace object is not the default one.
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
        writeAttributes( transformLookup, resolver, elI );
    }

    public final void writeAttributes(
        TransformLookup transformLookup,
        NamespaceResolver resolver,
        ElementInfo elI )
        throws IOException
    {
        // Flags the element as changed and sets the attribute count to zero, so any attributes
        // read earlier are dropped from the output.
        elI.modified = true;
        CharSequence text;
        elI.attributeCount = 0;
    }

    public final Object clone()
    {
        try
        {
            // The shallow copy keeps transform and the flags. Its cursor is cleared so that the
            // copy is not tied to the original's parse position.
            final EmptyElementHandler clone = (EmptyElementHandler)super.clone();
            clone.reader = null;
            return clone;
        }
        catch( CloneNotSupportedException e )
        {
            throw new Error( "Can't happen???" );
        }
    }

    public void setVariables( XmlCursor r )
        throws IOException
        {
        /* Empty */
        }

    public final void sendEvent( XmlCursor r )
        throws IOException
    {
        reader = r;
        final ParseState i = r.levels[r.elementLevel];
        // A registered handler for the drawing main namespace receives the element id, the element
        // and this state, and is stored on the level's namespaceHandler. Without one, only a plain
        // start event is sent.
        final ElementEventListener hh = r.getEventHandler( XmlNamespace.openxml_drawing_main );
        if( hh != null ) 
            {
            ((DrawingMainHandler)hh).handle(
                i.elementId,
                i.element, 
                this );
            i.namespaceHandler = hh;
            }
        else
            {
            r.eventHandler.startElement( i.element );
            }
    }

    public final void sendEndEvent( XmlCursor r )
        throws IOException
        {
        final ParseState i = r.levels[r.elementLevel];
        final ElementEventListener hh = r.getEventHandler( XmlNamespace.openxml_drawing_main );
        if( hh != null )
            {
            ((DrawingMainHandler)hh).enterEmptyElementHandler(
                i.elementId,
                i.element );
            }
        else
            {
            r.eventHandler.endElement( i.element );
            }
        }

    public boolean resolveRef( XmlCursor r, int num, StreamState ts )
        throws IOException
        {
        // Activates the cursor captured by sendEvent, not the r argument, and then reports false.
        reader.makeActive();
        return false;
        }

    public final int moveNextChild( final XmlCursor r )
        throws IOException
    {
        // The end tag is read only when the parent is not an empty element and the cursor is
        // deeper than level 2. Either way the result is 0.
        final ElementInfo pelI = r.levels[r.elementLevel-1].element;
        if( ! pelI.elementEmpty && r.elementLevel > 2 )
            {
            r.readElementEnd( false );
            }
        return 0;
        }
}
