/*
 * Cursor state for a drawing main element with no attributes, whose children are an optional 3257
 * element followed by a 2341 element; if the 2341 element is missing, this is logged as invalid.
 * Start and end events go to the registered DrawingMainHandler when there is one, otherwise to the
 * cursor's event handler. write and unbind rebuild the element record and clear its attribute list
 * through writeContent. moveNextChild runs a small state machine kept in the level's elementState.
 * On each call it reads the next child, checks it against the state, and then either hands it to a
 * child handler through setupElement, reports it as invalid and tests the replacement, or ends at
 * state 0.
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

public final class FlagElementHandler2 implements Cloneable, CursorState
{
/**
 * Owning transform; it is passed to readElementWithMC and supplies element3257Handler. It is null
 * with the no-argument constructor.
 */
final DrawingMainTransform transform;

    public FlagElementHandler2( DrawingMainTransform parent )
    {
        this.transform = parent;
    }
    
    public FlagElementHandler2()
    {
        this.transform = null;
    }
    
    /**
     * Set by sendEvent and read later by unbind and resolveRef.
     */
    public XmlCursor reader;
    /**
     * Guards unbind: the rewrite happens only while this is true.
     */
    public boolean pendingUnbind;
    public boolean modified;
    
    private boolean active = false;

    public final void readData( XmlCursor r )
        throws IOException
    {
        // No content is read here; a fresh read only cancels a pending unbind.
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
        // The buffer is protected before writeContent flags the element as modified.
        r.protectBuffer( elI.buf );
        writeContent( r, elI2, elI );
    }

    public final void write(
        final TransformLookup transformLookup,
        final NamespaceResolver resolver,
        final XmlNamespace elementNamespace ,
        final String fullName,
        final ElementInfo elI )
        throws IOException
    {
        // The name goes at offset 0, and a prefix is appended only for a non-default namespace.
        // The resulting offsets and lengths describe slices of the same buffer.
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
        writeContent( transformLookup, resolver, elI );
    }

    public final void writeContent(
        TransformLookup transformLookup,
        NamespaceResolver resolver,
        ElementInfo elI )
        throws IOException
    {
        // The attribute count goes back to zero, so the rebuilt element carries no attributes.
        elI.modified = true;
        CharSequence text;
        elI.attributeCount = 0;
    }

    public final Object clone()
    {
        try
        {
            // The copy shares transform and the flags, but starts with no cursor.
            final FlagElementHandler2 clone = (FlagElementHandler2)super.clone();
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
        // With a handler registered for the namespace, the handler gets this state and is recorded
        // on the level. Otherwise the cursor's event handler receives a plain start event.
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
        // The end is reported to the namespace handler through its enterFlagElementHandler2
        // method, or else as a plain end event.
        if( hh != null )
            {
            ((DrawingMainHandler)hh).enterFlagElementHandler2(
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
        // Uses the cursor stored by sendEvent and always answers false.
        reader.makeActive();
        return false;
        }

    public final int moveNextChild( final XmlCursor r )
        throws IOException
    {
        final ParseState i = r.levels[r.elementLevel];
        final ElementInfo pelI = r.levels[r.elementLevel-1].element;
        // An empty parent has no children to read, so the call returns 0 without touching the
        // stream.
        if( pelI.elementEmpty ) 
            return 0;
        
        int evt = -1;
        // Reads the next child and applies markup-compatibility handling against the transform.
        // The same three numbers are passed unchanged to every invalidElement call below.
        ElementInfo el = r.readElementWithMC(
            transform, 
            false,
            9275,
            9276,
            9277 );
        // A null read ends the children with result 0, without consulting the state.
        if( el == null )
            {
            return 0;
            }
        i.inPreorder = false;
        // The loop repeats on the same child, or on the one returned by invalidElement, until a
        // branch sets evt. Branches that only change the state go round again. For example, in
        // state 2 with a 2341 child, the else branch moves to state 4 without consuming the child,
        // and the next pass sets it up as a string.
        while( evt < 0 )
            {
            switch( i.elementState )
                {
                // State 0 accepts only the end of content, which gives evt 0. Any child arriving
                // here is reported through invalidElement, and the element it returns is tested
                // again.
                case 0 :
                    if( el == ElementInfo.NOELEMENT )
                        evt = 0;
                    else
                        {
                        el = r.invalidElement(
                            el,
                            9275,
                            9276,
                            9277 );
                        }
                    break;
                
                // State 4 expects the 2341 child. A qualified one moves the state to 0 and is set
                // up with the XSD string type. Reaching the end here logs a warning, marks the
                // scrub context as holding invalid XML, and drops to state 0, so the next pass
                // returns 0.
                case 4 :
                    if( el == ElementInfo.NOELEMENT )
                        {
                        if( r.hasLogger() ) r.getLogger().logWarning( "The element '" + r.getFullPath() + "' ended invalidly" );
                        if( r.hasScrubContext() ) r.getScrubContext().hasInvalidXML = true;
                        i.elementState = 0;
                        }
                    else if( el.elementKind == 2341 )
                        {
                        // An unqualified child of the right kind is still passed to
                        // invalidElement.
                        if( el.qualified )
                            {
                            i.elementState = 0;
                            evt = r.setupElement(
                                2341,
                                r.xsdTransform.ST_XSD_string );
                            }
                        else
                            el = r.invalidElement(
                                el,
                                9275, 9276, 9277 );
                        }
                    else
                        el = r.invalidElement(
                            el,
                            9275, 9276, 9277 );
                break;
                
                // State 1 first records recovery state 2 and recovery index 0, and then shares the
                // handling of states 2 and 3.
                case 1 :
                    i.recoveryState = 2;
                    i.recoveryIndex = 0;
                    // fall through
                case 2 :
                case 3 :
                    // A qualified 3257 child moves the state to 4 and goes to
                    // transform.element3257Handler. Any other child restores elementIndex from
                    // saveCount2 and switches to state 4, which then judges that same element.
                    if( el.elementKind == 3257 )
                        {
                        if( el == ElementInfo.NOELEMENT )
                            {
                            if( r.hasLogger() ) r.getLogger().logWarning( "The element '" + r.getFullPath() + "' ended invalidly" );
                            if( r.hasScrubContext() ) r.getScrubContext().hasInvalidXML = true;
                            i.elementState = 0;
                            }
                        else if( el.elementKind == 3257 )
                            {
                            if( el.qualified )
                                {
                                i.elementState = 4;
                                evt = r.setupElement(
                                    3257,
                                    transform.element3257Handler );
                                }
                            else
                                el = r.invalidElement(
                                    el,
                                    9275,
                                    9276,
                                    9277 );
                            }
                        else
                            el = r.invalidElement(
                                el,
                                9275,
                                9276,
                                9277 );
                        }
                    else
                        {
                        i.elementIndex = i.saveCount2;                        
                        i.elementState = 4;
                        }
                    break;
                                

                // An unknown state is reset to 0, where the current child is judged again on the
                // next pass.
                default :
                    r.levels[r.elementLevel].elementState = 0;
                    break;
                }
            }
        return evt;
        }
}
