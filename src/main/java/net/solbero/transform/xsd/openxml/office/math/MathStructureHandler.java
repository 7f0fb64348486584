/*
 * Drives one math element whose only allowed child is an optional element of kind 2067.
 * moveNextChild reads that child from the cursor and hands it to setupElement with
 * transform.ctCtrlPrType; otherwise it expects the element to end. Start and end events go to the
 * registered office math handler (the end through enterPart60) or to the cursor's generic event
 * handler. write lays out the name and prefix in the ElementInfo buffer, and writeEmpty leaves the
 * element with zero attributes. The cursor saved by sendEvent is the one unbind and resolveRef use
 * later.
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
public  final class MathStructureHandler implements Cloneable, CursorState {

    /**
     * Supplies the type object that moveNextChild passes to setupElement for the 2067 child.
     */
    public MathStructureHandler( OfficeMathTransform transform) {
        this.transform  = transform;
    }

    private boolean active = false;
    final OfficeMathTransform transform;
    public boolean pending;
    public boolean modified;
    /**
     * Set by sendEvent and cleared in clones. unbind and resolveRef depend on it being set.
     */
    public XmlCursor context;

    // constructor with out pointer to the transform
    public MathStructureHandler() {
        // With transform null, accepting a 2067 child in moveNextChild throws a
        // NullPointerException.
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
        // Runs only while pending is true and clears it first, so repeated calls write once.
        if( !pending ) return;
        pending = false;
        final XmlCursor context = this.context;
        ElementInfo ei = context.levels[context.elementLevel].element;
        ElementInfo info = context.levels[context.elementLevel].element;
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
        // The name always starts at offset 0 after reset. For qname "sub", elementLength is 3.
        info.reset();
        final StringBuffer buf = info.buf;
        info.elementOffset = 0;
        buf.append(qname);
        info.elementLength = buf.length();
        info.elementNamespace = namespace;

        // The namespace is compared by reference with the default. A match means no prefix and
        // prefixLength 0.
        if( info.elementNamespace == info.defaultNamespace )
        {
            info.prefixLength = 0;
        }
        else
        {
            // The prefix is appended after the name. With "sub" and prefix "m", prefixOffset is 3
            // and prefixLength is 1.
            String prefix = info.mapNamespace(info.elementNamespace, resolver);
            info.prefixOffset = buf.length();
            buf.append(prefix);
            info.prefixLength = buf.length() - info.prefixOffset;
        }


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
            // Shallow copy: the clone shares transform and keeps the current flag values.
            MathStructureHandler object = (MathStructureHandler)super.clone();
            // The clone drops the cursor reference until its own sendEvent runs.
            object.context = null;
            return object;
        }
        catch( CloneNotSupportedException ex ) {
            // Unreachable in practice, because the class implements Cloneable.
            throw new Error( "Can't happen???" );
        }
    }

    @Override
    public final void sendEvent(XmlCursor context) throws IOException {
        this.context = context;
        final ParseState state = context.levels[context.elementLevel];
        // If a handler is registered for the office math namespace, it takes the start of the
        // element together with this state object and is stored as the level's namespace handler.
        // Otherwise the cursor's generic startElement is used.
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
            // The namespace handler receives the end through enterPart60 when present; otherwise
            // the generic endElement does.
            handler.enterPart60(state.elementId, state.element);
            return;
        }
        context.eventHandler.endElement(state.element);

    }

    @Override
    public boolean resolveRef( XmlCursor context, int parameter, StreamState state ) throws IOException {
        // Works on the cursor saved by sendEvent rather than the argument, and reports false.
        this.context.makeActive();
        return false;
    }

    @Override
    public final int moveNextChild(XmlCursor context) throws IOException {
        // Remains -1 until setupElement supplies a value. State 0 leaves the method through its
        // own return of 0.
        int result = -1;
        ParseState level = context.levels[context.elementLevel];
        ElementInfo elem = null;

        // An empty element at elementLevel-1 has no children, so 0 is returned without reading.
        if( context.levels[context.elementLevel-1].element.elementEmpty ) return 0;

        // A null from the read means nothing is left to examine, and 0 is returned.
        elem = context.readElementWithMC( transform, false, 16212, 16213, 16214);
        if( elem ==null ) return 0;
        level.inPreorder = false;
        // states 1-3 accept an optional element 2067, state 0 expects the end
        while( result < 0 ) {
            switch( level.elementState ) {
                case 0:
                    if( elem!= ElementInfo.NOELEMENT ) {
                        elem = context.invalidElement(elem, 16212, 16213, 16214);
                        continue;
                    }
                    return 0;

                case 1:
                    // Entering from state 1 records recovery state 2 and index 0, then continues
                    // into the state 2 and 3 handling.
                    level.recoveryState = 2;
                    level.recoveryIndex = 0;

                case 2:
                case 3:
                    // Any kind other than 2067 skips the optional child: state becomes 0 and the
                    // same element is examined there. The end returns 0, and anything else goes to
                    // invalidElement.
                    if( elem.elementKind!=2067 ) {
                        level.elementIndex = level.saveCount2;
                        level.elementState = 0;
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

                        case 2067: {
                            // An unqualified 2067 child is handed to invalidElement, and the
                            // result is examined again in this state.
                            if( !elem.qualified ) {
                                elem = context.invalidElement(elem, 16212, 16213, 16214);
                                continue;
                            }
                            // After the optional child only the end is accepted, so the next call
                            // runs in state 0.
                            level.elementState = 0;

                            result = context.setupElement( 2067, transform.ctCtrlPrType);
                            break;
                        }
                        default: {
                            // Other kinds are replaced by invalidElement's result, and the loop
                            // repeats with the state unchanged.
                            elem = context.invalidElement(elem, 16212, 16213, 16214);
                            break;
                        }
                    }
                    break;

                default:
                    // An unexpected state is reset to 0 before the next pass.
                    context.levels[context.elementLevel].elementState = 0;
                    break;
            }
        }
        return result;
    }

}
