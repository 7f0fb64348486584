/*
 * Drives one Office Math element whose content is one or more child elements of kind 2111. write
 * builds the element's name and namespace prefix into an ElementInfo buffer with no attributes.
 * Start and end events go to the registered math-namespace handler, or else to the cursor's
 * generic event handler. moveNextChild keeps its position in the cursor's ParseState for the
 * current level (elementState, elementIndex, saveCount2) and resumes from there on each call.
 * sendEvent stores the cursor that unbind and resolveRef later read, so it must run first.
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

public final class ChildElementHandler implements Cloneable, CursorState {
    final OfficeMathTransform transform;

    /**
     * Set by sendEvent and cleared in clones; unbind and resolveRef dereference it, so calling
     * either before sendEvent throws NullPointerException.
     */
    public XmlCursor context;

    public boolean pendingUnbind;
    public boolean modified;
    private boolean initialized = false;


    public ChildElementHandler(OfficeMathTransform tf) {
        super();
        transform = tf;
    }

    public ChildElementHandler() {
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
        // The name goes in at offset 0 and elementLength is the buffer length right after it.
        nfo.reset();
        nfo.elementOffset = 0;
        nfo.buf.append(name);

        nfo.elementLength = nfo.buf.length();
        nfo.elementNamespace = xmlNamespace;

        // Namespaces are compared by reference, and a match with the default namespace means no
        // prefix. Otherwise the prefix follows the name in the same buffer: a 4-character name
        // with prefix "m" gives prefixOffset 4 and prefixLength 1.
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
        // Setting attributeCount to 0 makes the element go out with no attributes, even if entries
        // remain in the attributes array.
        nfo.modified = true;
        String ns = null;
        nfo.attributeCount = 0;
    }

    @Override
    public final void unbind()
            throws IOException {
        // Clearing the flag before the rewrite means one request yields at most one rewrite, even
        // if writeAttributes throws.
        if (!pendingUnbind) return;
        pendingUnbind = false;
        final XmlCursor cursor = context;
        final ElementInfo value = cursor.levels[cursor.elementLevel].element;
        final ElementInfo attributeSourceInfo = cursor.levels[cursor.elementLevel].element;

        // The buffer is protected on the cursor before it is rebuilt. The cursor serves as the
        // TransformLookup, and the same ElementInfo serves as both the namespace resolver and the
        // target.
        cursor.protectBuffer(value.buf);
        writeAttributes(cursor, attributeSourceInfo, value);
    }

    @Override
    public final void sendEvent(final XmlCursor c) throws IOException {
        context = c;

        final ParseState state = c.levels[c.elementLevel];
        final ElementEventListener handler = c.getEventHandler(XmlNamespace.openxml_office_math);

        // A registered math handler receives the element together with this handler, and is stored
        // on the level's ParseState.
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

        if (handler != null) {
            ((OfficeMathHandler)handler).enterPart44(state.elementId, state.element);
        } else {
            c.eventHandler.endElement(state.element);
        }
    }

    @Override
    public final Object clone() {
        try {
            final ChildElementHandler h = (ChildElementHandler) super.clone();
            // super.clone copies fields shallowly, so the copy drops the cursor and needs its own
            // sendEvent. CloneNotSupportedException cannot occur because the class implements
            // Cloneable.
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

        context.makeActive();

        return completed;
    }

    @Override
    public final int moveNextChild(final XmlCursor cursor) throws IOException {
        ElementInfo elementInfo;
        int state = -1;

        final ParseState level = cursor.levels[cursor.elementLevel];

        // An empty parent has no children to read, so the call returns 0; reading the level below
        // requires elementLevel of at least 1.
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

                // State 0 means the content is finished: only the element's end (NOELEMENT)
                // returns 0, and any further element is sent to invalidElement and tested again.
                case 0:
                    if (( elementInfo ) == ( ElementInfo.NOELEMENT )) {
                        state = 0;
                    } else {
                        elementInfo = cursor.invalidElement( elementInfo, 16212,
                                16213, 16214 );
                    }
                    break;

                // Recovery data is recorded on entry and control falls through. States 1 to 3 save
                // elementIndex into saveCount2 and restart the count at 0.
                case 1:
                    level.recoveryState = 2;
                    level.recoveryIndex = 0;
                case 2:
                case 3:
                    level.saveCount2 = level.elementIndex;
                    level.elementIndex = 0;
                    level.elementState = 5;
                    break;

                case 4:
                    level.elementIndex++;
                case 5:
                    // At elementIndex 0 the item must be a 2111 element; after that, another 2111
                    // is still accepted. Trace: entry from state 1 gives index 0, and a qualified
                    // 2111 sets state 4 and returns setupElement's result. The next call raises
                    // the index to 1, and a non-2111 item then restores elementIndex from
                    // saveCount2 and drops to state 0.
                    if (level.elementIndex < 1 || elementInfo.elementKind == 2111) {
                        if (( elementInfo ) == ( ElementInfo.NOELEMENT )) {
                            if ( cursor.hasLogger() )
                                cursor.getLogger().logWarning(
                                        "The element '" +
                                                cursor.getFullPath() +
                                                "' ended invalidly" );

                            if ( cursor.hasScrubContext() )
                                cursor.getScrubContext().hasInvalidXML = true;

                            // The element ended before its first 2111 child, so a warning is
                            // logged and the scrub context is flagged. On the next pass, state 0
                            // then returns 0.
                            level.elementState = 0;
                        } else {
                            if ( elementInfo.elementKind == 2111 ) {
                                if ( elementInfo.qualified ) {
                                    level.elementState = 4;
                                    state = cursor.setupElement( 2111,
                                            transform.ctMCType );
                                } else {
                                    elementInfo =
                                            cursor.invalidElement( elementInfo, 16212,
                                                    16213,
                                                    16214 );
                                }
                            } else {
                                elementInfo =
                                        cursor.invalidElement( elementInfo, 16212,
                                                16213,
                                                16214 );
                            }
                        }
                        break;
                    }
                    level.elementIndex = level.saveCount2;
                    level.elementState = 0;
                    break;
                default:
                    cursor.levels[cursor.elementLevel].elementState = 0;
                    break;
            }
        }
        return state;
    }
}
