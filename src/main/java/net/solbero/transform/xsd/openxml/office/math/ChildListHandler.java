/*
 * Drives one Office Math element whose content is an optional child of kind 2130 followed by one
 * required child of kind 2069. write emits the element's name and namespace prefix with no
 * attributes into an ElementInfo buffer. Start and end events go to the registered math-namespace
 * handler or, if none is registered, to the cursor's generic event handler. moveNextChild is a
 * state machine whose position lives in the cursor's ParseState for the current level, so each
 * call picks up where the last accepted child left off.
 */
package net.solbero.transform.xsd.openxml.office.math;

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

public final class ChildListHandler implements Cloneable, CursorState {
    final OfficeMathTransform transform;

    /**
     * Assigned by sendEvent and set to null in clones; unbind and resolveRef use it without a
     * check, so they need a prior sendEvent.
     */
    public XmlCursor context;

    public boolean pendingUnbind;
    public boolean modified;
    private boolean initialized = false;


    public ChildListHandler(OfficeMathTransform tf) {
        super();
        transform = tf;
    }

    public ChildListHandler() {
        super();
        transform = null;
    }

    @Override
    public final void readData(XmlCursor parser) throws IOException {
        pendingUnbind = false;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public final void write(TransformLookup transformLookup, NamespaceResolver namespaceResolver, XmlNamespace xmlNamespace, String name,
                                         ElementInfo nfo) throws IOException
    {
        // The element name is written at offset 0, and elementLength records the buffer length
        // just after it.
        nfo.reset();
        nfo.elementOffset = 0;
        nfo.buf.append(name);

        nfo.elementLength = nfo.buf.length();
        nfo.elementNamespace = xmlNamespace;

        // The reference match against the default namespace writes no prefix. Otherwise the mapped
        // prefix is appended after the name, and its offset and length are recorded.
        if (nfo.elementNamespace == nfo.defaultNamespace) {
            nfo.prefixLength = 0;
        } else {

            String nsprefix = nfo.mapNamespace(nfo.elementNamespace, namespaceResolver);

            nfo.prefixOffset = nfo.buf.length();
            nfo.buf.append(nsprefix);
            nfo.prefixLength = nfo.buf.length() - nfo.prefixOffset;
        }

        writeAttributes(transformLookup, namespaceResolver, nfo);
    }

    public final void writeAttributes(final TransformLookup transformLookup, final NamespaceResolver namespaceResolver,
                                      final ElementInfo nfo) throws IOException
    {
        // With attributeCount reset to 0, the element is emitted without attributes.
        nfo.modified = true;
        String ns = null;
        nfo.attributeCount = 0;
    }

    @Override
    public final void unbind()
            throws IOException {
        // The flag is cleared before any work, so a second call does nothing until the flag is set
        // again.
        if (!pendingUnbind) return;
        pendingUnbind = false;
        final XmlCursor cursor = context;
        final ElementInfo value = cursor.levels[cursor.elementLevel].element;
        final ElementInfo attributeSourceInfo = cursor.levels[cursor.elementLevel].element;

        // The cursor protects the element's buffer before it is rewritten. The same ElementInfo is
        // passed as both the namespace resolver and the element to fill.
        cursor.protectBuffer(value.buf);
        writeAttributes(cursor, attributeSourceInfo, value);
    }

    @Override
    public final void sendEvent(final XmlCursor c) throws IOException {
        context = c;

        final ParseState state = c.levels[c.elementLevel];
        final ElementEventListener handler = c.getEventHandler(XmlNamespace.openxml_office_math);

        // Passing this handler lets the registered math handler see the element's state. The
        // handler is then recorded on the level so later events can find it.
        if (handler != null) {
            ((OfficeMathHandler)handler).readPart(state.elementId, state.element, this);
            state.namespaceHandler = handler;
        } else {
            c.eventHandler.startElement(state.element);
        }
    }

    @Override
    public final void sendEndEvent(final XmlCursor c) throws IOException {
        final ParseState state = c.levels[c.elementLevel];
        final ElementEventListener handler = c.getEventHandler(XmlNamespace.openxml_office_math);

        // The end event mirrors sendEvent but reaches the registered handler through enterPart51.
        if (handler != null) {
            ((OfficeMathHandler)handler).enterPart51(state.elementId, state.element);
        } else {
            c.eventHandler.endElement(state.element);
        }
    }

    @Override
    public final Object clone() {
        try {
            final ChildListHandler h = (ChildListHandler) super.clone();
            // The shallow copy shares transform but not the cursor. The catch cannot fire, since
            // the class implements Cloneable.
            h.context = null;
            return h;
        } catch (CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public final void setVariables(final XmlCursor parser) throws IOException {
    }

    @Override
    public final boolean resolveRef(final XmlCursor parser, final int refId, final StreamState state) throws IOException {
        boolean completed = false;

        // The stored cursor is activated, and the result is always false.
        context.makeActive();

        return completed;
    }

    @Override
    public final int moveNextChild(final XmlCursor cursor) throws IOException {
        ElementInfo elementInfo;
        int state = -1;

        final ParseState level = cursor.levels[cursor.elementLevel];

        // No children are read under an empty parent; this looks one level down, so elementLevel
        // must be at least 1.
        if(cursor.levels[cursor.elementLevel - 1].element.elementEmpty)
            return 0;

        // Read the next child element.
        elementInfo = cursor.readElementWithMC(transform, false, 16212, 16213, 16214);

        // If no element just return.
        if (elementInfo == null)
        {
            return 0;
        }

        level.inPreorder = false;

        // Step through the content model until a child is set up or the element ends.
        while (state < 0) {
            switch ( level.elementState ) {

                // In the finishing state, the end of the element returns 0, and anything else goes
                // to invalidElement and is looped on again.
                case 0:
                    if (( elementInfo ) == ( ElementInfo.NOELEMENT )) {
                        state = 0;
                    } else {
                        elementInfo = cursor.invalidElement( elementInfo, 16212,
                                16213, 16214 );
                    }
                    break;

                case 1:
                    level.recoveryState = 2;
                    level.recoveryIndex = 0;
                case 2:
                case 3:
                    // An item of kind 2130 fills the optional first slot. A qualified one moves to
                    // state 4 and returns setupElement's result, and an unqualified one is
                    // replaced through invalidElement.
                    if ( elementInfo.elementKind == 2130 ) {
                        if (( elementInfo ) == ( ElementInfo.NOELEMENT )) {
                            if ( cursor.hasLogger() )
                                cursor.getLogger().logWarning(
                                        "The element '" +
                                                cursor.getFullPath() +
                                                "' ended invalidly" );

                            if ( cursor.hasScrubContext() )
                                cursor.getScrubContext().hasInvalidXML = true;

                            // The element ended in the optional slot, so the end is reported and
                            // flagged as invalid XML. State 0 then returns 0 on the next pass.
                            level.elementState = 0;
                        } else {
                            if ( elementInfo.qualified ) {
                                level.elementState = 4;
                                state = cursor.setupElement( 2130,
                                        transform.ctPhantPrType );
                            } else {
                                elementInfo =
                                        cursor.invalidElement( elementInfo, 16212,
                                                16213,
                                                16214 );
                            }
                        }
                    } else {
                        // When the item is not 2130, the optional child is skipped without
                        // consuming it. Trace: entry from state 1 with a 2069 item restores
                        // elementIndex from saveCount2 and moves to state 4. The same item is then
                        // accepted there, and setupElement's result is returned.
                        level.elementIndex = level.saveCount2;
                        level.elementState = 4;
                    }
                    break;

                case 4:
                    // State 4 requires a 2069 child. Reaching the element's end here logs a
                    // warning, flags the scrub context and falls back to state 0.
                    if (( elementInfo ) == ( ElementInfo.NOELEMENT )) {
                        if ( cursor.hasLogger() )
                            cursor.getLogger().logWarning(
                                    "The element '" +
                                            cursor.getFullPath() +
                                            "' ended invalidly" );

                        if ( cursor.hasScrubContext() )
                            cursor.getScrubContext().hasInvalidXML = true;

                        level.elementState = 0;
                    } else {
                        // A qualified 2069 goes back to state 0 so the next call expects the
                        // element's end; an unqualified or other element is sent to
                        // invalidElement.
                        if ( elementInfo.elementKind == 2069 ) {
                            if ( elementInfo.qualified ) {
                                level.elementState = 0;
                                state = cursor.setupElement(2069, transform.ctOMathArgType );
                            } else {
                                elementInfo =
                                        cursor.invalidElement( elementInfo, 16212,
                                                16213,
                                                16214 );
                            }
                        } else {
                            elementInfo =
                                    cursor.invalidElement( elementInfo, 16212,
                                            16213, 16214 );
                        }
                    }
                    break;
                // An unrecognised state is reset to 0, which treats the remaining content as
                // finished.
                default:
                    cursor.levels[cursor.elementLevel].elementState = 0;
                    break;
            }
        }
        return state;
    }
}
