/*
 * Drives one math element through a streaming XML cursor. moveNextChild runs a small state machine
 * over its children, accepting an optional child of kind 2104 and then a required child of kind
 * 2069, and passes each accepted child to context.setupElement with the matching type object from
 * the transform. sendEvent and sendEndEvent send the element's start and end either to the
 * registered openxml_office_math handler or to the cursor's generic event handler. write rebuilds
 * the element name and prefix in the ElementInfo buffer, then sets the attribute count to zero.
 * sendEvent stores the cursor that unbind and resolveRef later read, so it has to run before
 * either of them.
 */
package net.solbero.transform.xsd.openxml.office.math;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

// Element Handler
public  final class MathChildrenHandler implements Cloneable, CursorState {

    /**
     * Keeps the transform whose type objects moveNextChild hands to setupElement, and which is
     * also passed to readElementWithMC.
     */
    public MathChildrenHandler( OfficeMathTransform transform) {
        this.transform  = transform;
    }

    public boolean modified;

    private boolean active = false;
    final OfficeMathTransform transform;
    /**
     * Gates unbind: readData clears this flag, and unbind does nothing unless it is true.
     */
    public boolean pending;
    /**
     * Cursor stored by sendEvent. unbind reads it because it takes no argument, resolveRef reads
     * it instead of its own argument, and clone resets it to null.
     */
    public XmlCursor context;

    // constructor with out pointer to the transform
    public MathChildrenHandler() {
        // Leaves transform null, so moveNextChild throws a NullPointerException on this instance
        // once it reaches a setupElement call that reads a transform field.
        this.transform = null;
    }

    @Override
    public void setVariables(XmlCursor context) throws IOException {
    }

    @Override
    public final void readData( XmlCursor context ) throws IOException {
        this.pending = false;
    }

    /** Has there been any modifications to the data of the element. */
    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public final void unbind() throws IOException {
        // Clears the flag before writing, so a second call returns at once.
        if( !pending ) return;
        pending = false;
        final XmlCursor context = this.context;
        ElementInfo ei = context.levels[context.elementLevel].element;
        ElementInfo info = context.levels[context.elementLevel].element;
        // The element's buffer is protected on the cursor before writeEmpty rewrites the element
        // info.
        context.protectBuffer(ei.buf);
        writeEmpty( context, info, ei );
    }

    @Override
    public final void write(TransformLookup lookup,
                            NamespaceResolver resolver,
                            XmlNamespace namespace,
                            String qname,
                            ElementInfo info)
            throws IOException
    {
        // Clears the info, then lays the name out from offset 0. For qname "box", elementOffset is
        // 0 and elementLength is 3.
        info.reset();
        final StringBuffer buf = info.buf;
        info.elementOffset = 0;
        buf.append(qname);
        info.elementLength = buf.length();
        info.elementNamespace = namespace;

        // Namespaces are compared by reference. When the element's namespace is the default one,
        // no prefix is written and prefixLength is 0.
        if( info.elementNamespace == info.defaultNamespace )
        {
            info.prefixLength = 0;
        }
        else
        {
            // The prefix follows the name in the same buffer. With qname "box" and prefix "m",
            // prefixOffset is 3 and prefixLength is 1.
            String prefix = info.mapNamespace(info.elementNamespace, resolver);
            info.prefixOffset = buf.length();
            buf.append(prefix);
            info.prefixLength = buf.length() - info.prefixOffset;
        }


        // Finishes by marking the info modified and setting its attribute count to zero, because
        // this element writes no attributes.
        writeEmpty(lookup, resolver, info);
    }


    public final void writeEmpty(TransformLookup lookup, NamespaceResolver resolver, ElementInfo info) throws IOException {

        // no attributes to write.
        info.modified = true;
        Object prefix = null;
        info.attributeCount = 0;
    }

    @Override
    public final Object clone() {
        try{
            // Object.clone makes a shallow copy, so the clone shares transform and copies the
            // pending and modified flags.
            MathChildrenHandler object = (MathChildrenHandler)super.clone();
            // Detaches the clone from the cursor until its own sendEvent stores one.
            object.context = null;
            return object;
        }
        catch( CloneNotSupportedException ex ) {
            // The class implements Cloneable, so super.clone cannot throw here.
            throw new Error( "Can't happen???" );
        }
    }

    @Override
    public final void sendEvent(XmlCursor context) throws IOException {
        this.context = context;
        final ParseState state = context.levels[context.elementLevel];
        // When a handler is registered for the office math namespace, it receives the element id,
        // the element info and this state object in place of the generic startElement event. That
        // handler is also recorded on the parse level.
        OfficeMathHandler handler = (OfficeMathHandler)context.getEventHandler(XmlNamespace.openxml_office_math);
        if( handler!=null ) {
            handler.readPart( state.elementId, state.element, this );
            state.namespaceHandler = handler;
            return;
        }
        context.eventHandler.startElement(state.element);
    }

    @Override
    public final void sendEndEvent(XmlCursor context) throws IOException {
        final ParseState state = context.levels[context.elementLevel];
        OfficeMathHandler handler = (OfficeMathHandler)context.getEventHandler(XmlNamespace.openxml_office_math);
        if( handler!=null ) {
            // The element's end goes to the same namespace handler through enterPart37 when one is
            // registered; otherwise it goes to the generic endElement.
            handler.enterPart37(state.elementId, state.element);
            return;
        }
        context.eventHandler.endElement(state.element);

    }

    @Override
    public boolean resolveRef( XmlCursor context, int parameter, StreamState state ) throws IOException {
        // Activates the cursor stored by sendEvent, not the context argument, and returns false.
        this.context.makeActive();
        return false;
    }

    @Override
    public final int moveNextChild(XmlCursor context) throws IOException {
        // Stays negative until setupElement assigns it, and that assignment ends the loop. The
        // loop can also end through state 0 returning 0.
        int result = -1;
        ParseState level = context.levels[context.elementLevel];
        ElementInfo elem = null;

        // When the element recorded at elementLevel-1 is marked empty, there are no children to
        // read, so 0 is returned before the stream is touched.
        if( context.levels[context.elementLevel-1].element.elementEmpty ) return 0;

        // Reads the next child using the same three codes that every invalidElement call below
        // passes. A null result means nothing can be read, and 0 is returned.
        elem = context.readElementWithMC( transform, false, 16212, 16213, 16214);
        if( elem ==null ) return 0;
        level.inPreorder = false;
        // states 1-3 accept an optional element 2104, state 4 requires element 2069, state 0 expects the end
        while( result < 0 ) {
            switch( level.elementState ) {
                case 0:
                    if( elem!= ElementInfo.NOELEMENT ) {
                        elem = context.invalidElement(elem, 16212, 16213, 16214);
                        continue;
                    }
                    return 0;

                case 1:
                    // State 1 records recovery state 2 and recovery index 0, then falls through
                    // into the shared handling of states 2 and 3.
                    level.recoveryState = 2;
                    level.recoveryIndex = 0;

                case 2:
                case 3:
                    // A child whose kind is not 2104 sends the machine to state 4, with
                    // elementIndex restored from saveCount2. The same child is then examined again
                    // in state 4.
                    if( elem.elementKind!=2104 ) {
                        level.elementIndex = level.saveCount2;
                        level.elementState = 4;
                        continue;
                    }

                    if( elem==ElementInfo.NOELEMENT ) {
                        if( context.hasLogger() ) {
                            context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
                        }
                        if( context.hasScrubContext() ) {
                            context.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                        continue;
                    }

                    switch( elem.elementKind ) {

                        case 2104: {
                            // An unqualified 2104 child goes to invalidElement, and the element
                            // that call returns is examined again in the same state.
                            if( !elem.qualified ) {
                                elem = context.invalidElement(elem, 16212, 16213, 16214);
                                continue;
                            }
                            level.elementState = 4;

                            // Accepting the optional child moves the machine to state 4, so the
                            // next call expects kind 2069. The value from setupElement ends the
                            // loop.
                            result = context.setupElement( 2104, transform.ctGroupChrPrType);
                            break;
                        }
                        default: {
                            // Any other kind goes to invalidElement. The loop then repeats with
                            // the returned element and an unchanged state.
                            elem = context.invalidElement(elem, 16212, 16213, 16214);
                            break;
                        }
                    }
                    break;

                case 4:
                    // If the stream ends before the required child, a warning with the element's
                    // full path is logged when a logger exists, and the scrub context, if any, is
                    // flagged as holding invalid XML. The machine then drops to state 0, which
                    // returns 0.
                    if( elem==ElementInfo.NOELEMENT ) {
                        if( context.hasLogger() ) {
                            context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
                        }
                        if( context.hasScrubContext() ) {
                            context.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                        continue;
                    }

                    switch( elem.elementKind ) {

                        case 2069: {
                            if( !elem.qualified ) {
                                elem = context.invalidElement(elem, 16212, 16213, 16214);
                                continue;
                            }
                            // After the required 2069 child the machine sits in state 0. From
                            // there any further child goes to invalidElement, and only the
                            // element's end returns 0.
                            level.elementState = 0;

                            result = context.setupElement(2069, transform.ctOMathArgType);
                            break;
                        }
                        default: {
                            elem = context.invalidElement(elem, 16212, 16213, 16214);
                            break;
                        }
                    }
                    break;

                default:
                    // An unknown state is reset to 0 and examined again on the next pass of the
                    // loop.
                    context.levels[context.elementLevel].elementState = 0;
                    break;
            }
        }
        return result;
    }

}
