/*
 * Cursor state for a drawing main element with optional flip and rotWithShape attributes and a
 * sequence of child elements. write and unbind rebuild the element record in an ElementInfo buffer
 * and emit each attribute whose has-flag is set: flip is turned back into enumeration text through
 * the transform, and rotWithShape is written as true or false. Start and end events go to the
 * registered DrawingMainHandler if there is one, otherwise to the cursor's event handler.
 * moveNextChild walks the children with a state machine kept in the level's elementState: an
 * optional 2628 child, then a 2623 or 2624 child chosen by nextStateFor, then an optional 2629
 * child.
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

public final class ShapeTransformHandler implements Cloneable, CursorState
{
/**
 * Supplies flipEnumeration and the handlers for the 2623, 2624, 2628 and 2629 children, and is
 * passed to readElementWithMC.
 */
final DrawingMainTransform transform;

    public ShapeTransformHandler( DrawingMainTransform parent )
    {
        this.transform = parent;
    }
    
    public ShapeTransformHandler()
    {
        this.transform = null;
    }
    
    /**
     * Captured by sendEvent and used by unbind, resolveRef and getParentElementId.
     */
    public XmlCursor reader;
    /**
     * unbind rewrites the element only while this is true, and clears it first.
     */
    public boolean pendingUnbind;
    public boolean modified;
    
    /**
     * Enumeration index that writeAttributes turns back into text through
     * transform.flipEnumeration; it is written only when hasFlip is true.
     */
    public int flipValue;
    public boolean hasFlip;
    /**
     * Written only when hasRotWithShape is true.
     */
    public boolean rotWithShapeValue;
    public boolean hasRotWithShape;
    
    private boolean hasFlipState = false;

    public final void readData( XmlCursor r )
        throws IOException
    {
        // Attribute values are not read here; the call only cancels a pending unbind.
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
        // The buffer is protected before writeAttributes rewrites the attributes in it.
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
        // The record is reset, the name is written at offset 0, and a prefix is added only when
        // the namespace differs from the default. The attributes are then appended after these.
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
        writeAttributes( transformLookup, resolver, elI );
    }

    public final void writeAttributes(
        TransformLookup transformLookup,
        NamespaceResolver resolver,
        ElementInfo elI )
        throws IOException
    {
        // The attribute list restarts at zero, and each present attribute is appended in the order
        // flip, then rotWithShape. For example, with both flags set, attributeCount ends at 2 and
        // flip is in slot 0.
        elI.modified = true;
        CharSequence text;
        elI.attributeCount = 0;
        if( hasFlip )
            {
            final ElementInfo.AttributeInfo atti;
            // Attribute slots are reused across writes; a new AttributeInfo is created only when
            // the slot is still empty.
            if( elI.attributes[elI.attributeCount] == null )
                {
                elI.attributes[elI.attributeCount] = elI.newAttribute();
                }
            atti = elI.attributes[elI.attributeCount];
            elI.attributeCount += 1;
            atti.kind = 0;
            {
            StringBuffer sb = elI.buf;
            // The value is written before the name, so valueOffset comes before nameOffset in the
            // buffer. Each length is how much the buffer grew from its offset.
            atti.valueOffset = elI.buf.length();
            /* Map the flip value back to its enumeration text */
            
            transform.flipEnumeration.unmapEnumeration( sb, flipValue );
            atti.valueLength = elI.buf.length() - atti.valueOffset;
            }
            atti.nameOffset = elI.buf.length();
            elI.buf.append( "flip" );
            atti.nameLength = elI.buf.length() - atti.nameOffset;
            atti.prefixLength = 0;
            // The attribute has no prefix and carries XmlNamespace.unknownNamespace.
            atti.namespace = XmlNamespace.unknownNamespace;
            }
        if( hasRotWithShape )
            {
            final ElementInfo.AttributeInfo atti;
            if( elI.attributes[elI.attributeCount] == null )
                {
                elI.attributes[elI.attributeCount] = elI.newAttribute();
                }
            atti = elI.attributes[elI.attributeCount];
            elI.attributeCount += 1;
            atti.kind = 0;
            {
            StringBuffer sb = elI.buf;
            atti.valueOffset = elI.buf.length();
            // append(boolean) writes "true" or "false", so valueLength is 4 or 5.
            sb.append( rotWithShapeValue );
            atti.valueLength = elI.buf.length() - atti.valueOffset; 
            }
            atti.nameOffset = elI.buf.length();
            elI.buf.append( "rotWithShape" );
            atti.nameLength = elI.buf.length() - atti.nameOffset;
            atti.prefixLength = 0;
            atti.namespace = XmlNamespace.unknownNamespace;
            }
    }

    public final Object clone()
    {
        try
        {
            // The copy keeps transform, the flags and the attribute values, but drops the cursor.
            final ShapeTransformHandler clone = (ShapeTransformHandler)super.clone();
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
        final ElementEventListener hh = r.getEventHandler( XmlNamespace.openxml_drawing_main );
        // A registered namespace handler receives this state and is recorded on the level's
        // namespaceHandler. Otherwise the cursor's handler gets a plain start event.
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
        // The end goes to the namespace handler through enterShapeTransformHandler, or else to the
        // cursor's end event.
        if( hh != null )
            {
            ((DrawingMainHandler)hh).enterShapeTransformHandler(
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
        // Activates the cursor saved by sendEvent, not r, and answers false.
        reader.makeActive();
        return false;
        }

    public final int moveNextChild( final XmlCursor r )
        throws IOException
    {
        final ParseState i = r.levels[r.elementLevel];
        final ElementInfo pelI = r.levels[r.elementLevel-1].element;
        // An empty parent has no children, so the result is 0 without reading.
        if( pelI.elementEmpty ) 
            return 0;
        
        int evt = -1;
        // Reads the next child with markup-compatibility handling. The three numbers are the same
        // ones passed to every invalidElement call.
        ElementInfo el = r.readElementWithMC(
            transform, 
            false,
            9275,
            9276,
            9277 );
        // A null read ends the children with 0, whatever the state.
        if( el == null )
            {
            return 0;
            }
        i.inPreorder = false;
        // The loop repeats until a branch sets evt. For example, in state 1 with a 2624 child:
        // there is no 2628 match, so the state becomes 4; nextStateFor gives 5; state 5 moves to 7
        // and sets up the 2624 handler. On the next call, the end of content in state 7 drops to
        // state 0, which returns 0.
        while( evt < 0 )
            {
            switch( i.elementState )
                {
                // Only the end of content is accepted here, giving evt 0. Anything else goes
                // through invalidElement, and the element it returns is tested again.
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
                
                // State 6 is entered only for a 2623 child. A qualified one moves to state 7 and
                // goes to element2623Handler. The end of content logs a warning, flags invalid XML
                // and falls back to state 0.
                case 6 :
				    if( el == ElementInfo.NOELEMENT )
				        {
                        if( r.hasLogger() ) r.getLogger().logWarning( "The element '" + r.getFullPath() + "' ended invalidly" );
                        if( r.hasScrubContext() ) r.getScrubContext().hasInvalidXML = true;
                        i.elementState = 0;
				        }
					else if( el.elementKind == 2623 )
					    {
						// An unqualified 2623 child is still reported through invalidElement.
						if( el.qualified )
						    {
							i.elementState = 7;
							evt = r.setupElement(
							    2623,
								transform.element2623Handler );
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
						// Restarts the loop, which checks evt before testing the next state.
						continue;
                // State 5 mirrors state 6 for the 2624 child, whose handler is element2624Handler.
                case 5 :
				    if( el == ElementInfo.NOELEMENT )
				        {
                        if( r.hasLogger() ) r.getLogger().logWarning( "The element '" + r.getFullPath() + "' ended invalidly" );
                        if( r.hasScrubContext() ) r.getScrubContext().hasInvalidXML = true;
                        i.elementState = 0;
				        }
					else if( el.elementKind == 2624 )
					    {
						if( el.qualified )
						    {
							i.elementState = 7;
							evt = r.setupElement(
							    2624,
								transform.element2624Handler );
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
						continue;
                
                /* Children */
                case 7 :
                    {
                    // State 7 offers the optional 2629 child. A qualified one ends the sequence at
                    // state 0 and is set up with element2629Handler. Any other child, or the end
                    // of content, restores elementIndex from saveCount2 and leaves state 0 to
                    // judge it.
                    if( el.elementKind == 2629 )
                        {
                        if( el == ElementInfo.NOELEMENT )
                            {
                            if( r.hasLogger() ) r.getLogger().logWarning( "The element '" + r.getFullPath() + "' ended invalidly" );
                            if( r.hasScrubContext() ) r.getScrubContext().hasInvalidXML = true;
                            i.elementState = 0;
                            }
                        else if( el.elementKind == 2629 )
                            {
                            if( el.qualified )
                                {
                                i.elementState = 0;
                                evt = r.setupElement(
                                    2629,
                                    transform.element2629Handler );
                                }
                            else
                                {
                                el = r.invalidElement(
                                    el,
                                    9275,
                                    9276,
                                    9277 );
                                }
                            }
                        else
                            {
                            el = r.invalidElement(
                                el,
                                9275,
                                9276,
                                9277 );
                            }
                        }
                    else if( el == ElementInfo.NOELEMENT )
                        {
                        i.elementIndex = i.saveCount2;
                        i.elementState = 0;                        
                        }
                    else
                        {
                        i.elementIndex = i.saveCount2;
                        i.elementState = 0;                        
                        }
                    }
                    break;

                    
                // State 4 consumes nothing: it only picks the next state from the pending child's
                // kind, and the same child is then tested in that state.
                case 4 :
                    {
                    i.elementState = nextStateFor( r, el );
                    }
                    break;
                    
                
                // State 1 records recovery state 2 and recovery index 0 before sharing the
                // handling of states 2 and 3.
                case 1 :
                    i.recoveryState = 2;
                    i.recoveryIndex = 0;
                    // fall through
                case 2 :
                case 3 :
                    // A qualified 2628 child moves to state 4 and goes to element2628Handler. Any
                    // other child restores elementIndex from saveCount2 and moves to state 4
                    // without being consumed.
                    if( el.elementKind == 2628 )
                        {
                        if( el == ElementInfo.NOELEMENT )
                            {
                            if( r.hasLogger() ) r.getLogger().logWarning( "The element '" + r.getFullPath() + "' ended invalidly" );
                            if( r.hasScrubContext() ) r.getScrubContext().hasInvalidXML = true;
                            i.elementState = 0;
                            }
                        else if( el.elementKind == 2628 )
                            {
                            if( el.qualified )
                                {
                                i.elementState = 4;
                                evt = r.setupElement(
                                    2628,
                                    transform.element2628Handler );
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
                                

                // An unknown state is reset to 0, and the current child is judged there on the
                // next pass.
                default :
                    r.levels[r.elementLevel].elementState = 0;
                    break;
                }
            }
        return evt;
        }
    
    /**
     * Maps a 2623 child to state 6 and a 2624 child to state 5. Every other kind, including one
     * that means neither choice applies, goes to state 7.
     */
    private int nextStateFor(final XmlCursor r, final ElementInfo el)
        throws IOException
    {
        final int enext;
        switch( el.elementKind )
            {
            case 2623 :
                enext = 6;
                break;
            case 2624 :
                enext = 5;
                break;
            default :
                enext = 7;
                break;
            }
        return enext;
    }
    
    /**
     * Returns the element id one level above the cursor saved by sendEvent, so sendEvent must have
     * run and the current level must be at least 1.
     */
    public int getParentElementId() {
        ParseState ps = reader.levels[(reader.elementLevel - 1)];
        return ps.elementId;
    }
}
