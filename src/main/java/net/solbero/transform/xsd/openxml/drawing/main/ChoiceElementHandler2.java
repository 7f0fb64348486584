/*
 * Walks the children of an element that accepts one child of kind 2042 or 2043. moveNextChild
 * keeps its progress in the level's elementState: it reads a child, maps its kind to the state
 * expecting it through kindToState, and hands a matching, qualified child to setupElement with the
 * transform's state for that kind. Unexpected children go through invalidElement, and an element
 * that ends while a child is still expected is logged and flagged invalid. write and unbind only
 * rebuild the element name and prefix and clear the attributes. Start and end events go to the
 * drawing-main listener when the cursor has one, otherwise to the generic event handler.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.XmlNamespace;

public final
class ChoiceElementHandler2
    implements Cloneable, CursorState
{
    /**
     * Supplies the per-kind states handed to setupElement and is passed to readElementWithMC, so
     * moveNextChild needs the one-argument constructor.
     */
    final net.solbero.transform.xsd.openxml.drawing.main.DrawingMainTransform 
                                                                    transform;

    public ChoiceElementHandler2(net.solbero.transform.xsd.openxml.drawing.main.DrawingMainTransform transform) {
        this.transform = transform;
    }

    public ChoiceElementHandler2() {
        this.transform = null;
    }


    private boolean active;

    public boolean            modified;
    
    /**
     * Bound by sendEvent; unbind and resolveRef read it, and clone resets it to null.
     */
    public net.solbero.core.xml.XmlCursor    context;
    
    // ##################################################################
    //
    //                        processing
    // ##################################################################
    
    public boolean            pending;

    @Override
    public final 
    void 
    readData(
        net.solbero.core.xml.XmlCursor                 context
    ) throws IOException {
        pending = false;
    }
    
    
    @Override
    public 
    boolean isModified() {
        return modified;
    }


    @Override
    public final 
    void 
    unbind() throws IOException {
        // A no-op unless a change is pending; pending is cleared first, so a second call returns
        // here.
        if ( ! pending ) return;
        this.pending = false;
        ChoiceElementHandler2
                        handler = this;
        net.solbero.core.xml.XmlCursor
                    transform = handler.context;
        ElementInfo ei          = transform.levels[transform.elementLevel].element;

        ElementInfo   klon   = transform.levels[transform.elementLevel].element;
        transform.protectBuffer(ei.buf);
        // Passes the cursor and element as lookup and resolver; resetElementState uses only the
        // element.
        resetElementState(transform, klon, ei      );
    }


    @Override
    public final 
    void
    write(
        net.solbero.core.xml.TransformLookup          loggable,
        net.solbero.core.xml.NamespaceResolver            nsr,
        net.solbero.core.xml.XmlNamespace                   ens,
        String                            qName,
        ElementInfo                       ei
    ) throws java.io.IOException {
        ei.reset();
        
        // Offset 0, with elementLength equal to buf.length(), assumes reset leaves buf empty. For
        // example, qName "choice" with prefix "a" gives elementLength 6, prefixOffset 6 and
        // prefixLength 1.
        ei.elementOffset = 0;
        
        StringBuffer     buf = ei.buf;
        buf.append(qName);
        ei.elementLength = buf.length();
        ei.elementNamespace =                  ens;
        if ( ei.elementNamespace == ei.defaultNamespace ) {
            ei.prefixLength       =  0;
        } else {
        String prefix          = ei.mapNamespace(
                                        ei.elementNamespace, nsr);
            ei.prefixOffset       = buf.length();
            buf.append( prefix );
            ei.prefixLength       = buf.length() - ei.prefixOffset;
        }

        resetElementState(loggable, nsr, ei);
    }

    public final 
    void
    resetElementState(
        net.solbero.core.xml.TransformLookup              l,
        net.solbero.core.xml.NamespaceResolver                n,
        ElementInfo                       ei
    ) throws IOException {
        // Marks the element changed and drops all attributes by setting the count to 0; the
        // attribute objects remain in the array.
        ei.modified        = true;
        
        AttributeInfo[] 
                     ai = null;

        ei.attributeCount  = 0;
    }

    // ##################################################################
    //
    //                    interface  CursorState
    // ##################################################################
    
    @Override
    public final
    Object clone() {
        try {
			ChoiceElementHandler2
                    state   = (ChoiceElementHandler2)super.clone();
            // The copy loses the bound cursor and must go through sendEvent before unbind or
            // resolveRef. The catch cannot be reached because the class implements Cloneable.
            state.context   = null;
            return state;
        } catch ( CloneNotSupportedException x ) {
            throw new Error("Can't happen???");
        }
    }


    @Override
    public
    void setVariables( net.solbero.core.xml.XmlCursor context ) throws IOException {}


    @Override
    public 
    final
    void sendEvent(
        net.solbero.core.xml.XmlCursor                 context
    ) throws java.io.IOException {
        this.context     = context;
        ParseState   ps  = context.levels[context.elementLevel];
        ElementInfo  ei  = ps.element;
            
        net.solbero.core.xml.ElementEventListener
                      ev       =
                        context.getEventHandler(XmlNamespace.openxml_drawing_main);
        // With a listener, handle gets the element id, the element and this handler, and the
        // listener is stored as the level's namespaceHandler. Otherwise the generic startElement
        // receives the element.
        if ( ev != null ) {
            ((net.solbero.transform.xsd.openxml.drawing.main.DrawingMainHandler)ev).handle(ps.elementId,
                                            ei, this);
            ps.namespaceHandler = ev;
        } else {
            context.eventHandler.startElement(ei);
        }
    }


    @Override
    public
    final
    void sendEndEvent(
        net.solbero.core.xml.XmlCursor                 context
    ) throws java.io.IOException {
        ParseState   ps =
            context.levels[context.elementLevel];
        net.solbero.core.xml.ElementEventListener
                      ev       =
                
                        context.getEventHandler(XmlNamespace.openxml_drawing_main);
        // The end event takes the same split, calling enterChoiceElementHandler2 on the listener.
        if ( ev != null ) {
            ((net.solbero.transform.xsd.openxml.drawing.main.DrawingMainHandler)ev).enterChoiceElementHandler2(ps.elementId,
                                            ps.element);
        } else {
            context.eventHandler.endElement(ps.element);
        }
    }


    @Override
    public 
    boolean resolveRef(
        net.solbero.core.xml.XmlCursor                 context,
        int                           id,
        net.solbero.core.xml.StreamState                frames
    ) throws java.io.IOException {
        // reactivates the cursor bound by sendEvent, not the one passed in
        this.context.makeActive();
        return false;
    }


    @Override
    public 
    final 
    int moveNextChild(
        net.solbero.core.xml.XmlCursor                 context
    ) throws java.io.IOException {
        // Stays negative until a case assigns it; that is what keeps the loop below running.
        int             action = -1;
        ParseState ps = context.levels[context.elementLevel];
        // An empty element one level up has no children to read, so the walk ends at once with 0.
        if (
            context.levels[context.elementLevel-1].element.elementEmpty
        ) return 0;
        ElementInfo ei = context.readElementWithMC(transform, false, 9275, 9276, 9277);
        // A null read also ends the walk with 0, before any state changes.
        if ( ei == null ) return  0;
        ps.inPreorder   = false;
        // Each pass looks at elementState. Cases that assign action end the loop, continue keeps
        // the current state for the next element, and break falls through to kindToState, which
        // picks the next state from the element just read.
        while ( action < 0 ) {
            switch ( ps.elementState ) {

                // State 0 expects no further child. The end of children returns 0, while any
                // element is passed to invalidElement, and its result is tested again in state 0
                // until it yields NOELEMENT.
                case 0 :
                    if ( ei != ElementInfo.NOELEMENT ) {
                        ei = context.invalidElement(
                            ei, 9275, 9276, 9277);
                    } else
                        action = 0;
                    continue;

                case 1 :
                    // State 1 resets the recovery fields, then lets kindToState choose 4 for kind
                    // 2042, 5 for kind 2043, or 0 otherwise.
                    ps.recoveryState  = 2;
                    ps.recoveryIndex  = 0;
                    break;

                // States 2 and 3 go straight to kindToState without touching the recovery fields.
                case 2 :
                case 3 :
                    break;

                case 4 : // expecting element kind 2042
                    // The children ended while a 2042 child was expected. The code logs a warning
                    // and flags the scrub context when present; state 0 then sees NOELEMENT on the
                    // next pass and returns 0.
                    if ( ei == ElementInfo.NOELEMENT ) {
                        if ( context.hasLogger() )
                            context.getLogger().logWarning(
                                "The element '" +
                                    context.getFullPath() +
                                    "' ended invalidly"
                            );
                        if ( context.hasScrubContext() )
                            context.getScrubContext()
                                .hasInvalidXML = true;
                        ps.elementState =  0;
                    } else
                    if ( ei.elementKind != 2042 ) {
                        // A different kind, or an unqualified 2042, goes to invalidElement, and
                        // its result is checked again in state 4.
                        ei = context.invalidElement(
                            ei, 9275, 9276, 9277);
                    } else
                    if ( ! ei.qualified ) {
                        ei = context.invalidElement(
                            ei, 9275, 9276, 9277);
                    } else {
                        // The state drops to 0 before setupElement, so a later call to
                        // moveNextChild treats any further child as invalid.
                        ps.elementState = 0;
                        action = context.setupElement(
                                2042, transform.element2042State);
                    }
                    continue;

                case 5 : // expecting element kind 2043
                    // Same handling as state 4, but for kind 2043 and the transform's 2043 state.
                    if ( ei == ElementInfo.NOELEMENT ) {
                        if ( context.hasLogger() )
                            context.getLogger().logWarning(
                                "The element '" +
                                    context.getFullPath() +
                                    "' ended invalidly"
                            );
                        if ( context.hasScrubContext() )
                            context.getScrubContext()
                                .hasInvalidXML = true;
                        ps.elementState =  0;
                    } else
                    if ( ei.elementKind != 2043 ) {
                        ei = context.invalidElement(
                            ei, 9275, 9276, 9277);
                    } else
                    if ( ! ei.qualified ) {
                        ei = context.invalidElement(
                            ei, 9275, 9276, 9277);
                    } else {
                        ps.elementState = 0;
                        action = context.setupElement(
                                2043, transform.element2043State);
                    }
                    continue;

                default :
                    // Any other state is reset to 0 through the same level entry as ps, then
                    // retried.
                    context.levels[context.elementLevel].elementState = 0;
                    continue;
            }
            ps.elementState  = kindToState(context, ei);
        }
        // 0 when the children end or are absent, otherwise the non-negative value setupElement
        // returned.
        return action;
    }


    private
    int kindToState(
        net.solbero.core.xml.XmlCursor                 context,
        net.solbero.core.xml.ElementInfo                  ei
    ) throws IOException {
        // Maps a child kind to the state that expects it: 2042 to 4, 2043 to 5, and any other kind
        // to 0, where the element is then passed to invalidElement.
        switch ( ei.elementKind ) {

            case 2042 :
                return 4;
            case 2043 :
                return 5;
            default :
                return 0;
        }
    }

}
