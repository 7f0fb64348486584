/*
 * Handles a child slot in the drawing-main namespace that allows one element, of kind 2391, which
 * is set up with the transform's graphicalObjectDataType. sendEvent stores the cursor and sends
 * the start of the current level's element either to a DrawingMainHandler registered for this
 * namespace or to the cursor's generic event handler; sendEndEvent does the same for the end.
 * unbind and resolveRef work on the cursor saved by sendEvent, so they must come after it. write
 * fills an ElementInfo with a name and prefix, and prepareElement then marks it modified and
 * clears its attributes.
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

public final class DrawingMainOptionalHandler implements Cloneable, CursorState {

    final DrawingMainTransform transform;

    /**
     * Cleared by readData and by unbind; unbind does its work only while this is true.
     */
    public boolean pendingUnbind;

    public boolean modified;

    private boolean initialized = false;

    /**
     * Cursor saved by sendEvent; unbind and resolveRef read it, and clone sets it to null in the
     * copy.
     */
    public XmlCursor reader;

    public DrawingMainOptionalHandler(final DrawingMainTransform transform) {
        this.transform = transform;
    }

    public DrawingMainOptionalHandler() {
        this.transform = null;
    }

    @Override
    public final void readData(final XmlCursor reader) throws IOException {
        this.pendingUnbind = false;
    }

    /**
     * Runs doInitialize at most once per instance, because the flag set there stays true; a clone
     * copies the flag too.
     */
    public final void initialize(TransformLookup lookup) throws IOException {
        if (!this.initialized) {
            doInitialize(lookup);
        }
    }

    private void doInitialize(final TransformLookup lookup) throws IOException {
        this.initialized = true;
    }

    @Override
    public boolean isModified() {
        return this.modified;
    }

    @Override
    public final void unbind() throws IOException {
        if (!this.pendingUnbind) {
            return;
        }
        this.pendingUnbind = false;
        final XmlCursor reader = this.reader;
        // The current level's element has its buffer protected in the cursor and is then prepared
        // again, which marks it modified and zeroes its attribute count.
        ElementInfo localElement = reader.levels[reader.elementLevel].element;
        ElementInfo eventElement = reader.levels[reader.elementLevel].element;
        reader.protectBuffer(localElement.buf);
        prepareElement(reader, eventElement, localElement);
    }

    @Override
    public final void write(final TransformLookup lookup, final NamespaceResolver resolver,
            final XmlNamespace elementNamespace, final String elementName, final ElementInfo element)
            throws IOException {
        // Rebuilds the element from scratch, with the name at offset 0 of buf and any prefix after
        // it. For example, the name "blip" with a three-letter prefix gives elementOffset 0,
        // elementLength 4, prefixOffset 4 and prefixLength 3.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(elementName);
        element.elementLength = element.buf.length();
        element.elementNamespace = elementNamespace;
        // now give namespace a prefix, if necessary
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            final String prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        prepareElement(lookup, resolver, element);
    }

    public final void prepareElement(final TransformLookup lookup, final NamespaceResolver resolver,
            final ElementInfo element) throws IOException {
        element.modified = true;
        Object attribute = null;
        element.attributeCount = 0;
    }

    @Override
    public final Object clone() {
        try {
            // The copy keeps the transform and flags but drops the cursor, so it is not bound to a
            // parse until sendEvent is called on it. Cloneable is implemented, so the catch is
            // never reached.
            final DrawingMainOptionalHandler copy = (DrawingMainOptionalHandler) super.clone();
            copy.reader = null;
            return copy;
        } catch (final CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(final XmlCursor reader) throws IOException {
    }

    @Override
    public final void sendEvent(final XmlCursor r) throws IOException {
        this.reader = r;
        final ParseState parseState = r.levels[r.elementLevel];
        ElementEventListener handler = r.getEventHandler(XmlNamespace.openxml_drawing_main);
        // A handler registered for this namespace receives the event and is recorded on the parse
        // level as its namespace handler; otherwise the generic start event is sent.
        if (handler != null) {
            ((DrawingMainHandler) handler).handle(parseState.elementId, parseState.element, this);
            parseState.namespaceHandler = handler;
        } else {
            r.eventHandler.startElement(parseState.element);
        }
    }

    @Override
    public final void sendEndEvent(final XmlCursor r) throws IOException {
        final ParseState parseState = r.levels[r.elementLevel];
        ElementEventListener handler = r.getEventHandler(XmlNamespace.openxml_drawing_main);
        if (handler != null) {
            ((DrawingMainHandler) handler).enterDrawingMainOptionalHandler(parseState.elementId, parseState.element);
        } else {
            r.eventHandler.endElement(parseState.element);
        }
    }

    @Override
    public boolean resolveRef(final XmlCursor r, final int elementKind, final StreamState s) throws IOException {
        this.reader.makeActive();
        return false;
    }

    // Accepts a single element of kind 2391; anything else is reported as invalid.
    @Override
    public final int moveNextChild(final XmlCursor r) throws IOException {
        int result;
        ParseState parseState;
        parseState = r.levels[r.elementLevel];
        final ParseState parent = r.levels[r.elementLevel - 1];
        // No child can follow when the parent element is empty.
        if (parent.element.elementEmpty) {
            return 0;
        }
        ElementInfo li = r.readElementWithMC(this.transform, false, 9275, 9276, 9277);
        if (li == null) {
            return 0;
        }
        parseState.inPreorder = false;
        // Loops until a state sets a result of 0 or more; an invalid element is replaced by
        // whatever invalidElement returns and is checked again in the same state.
        for (result = -1; result < 0;) {
            switch (parseState.elementState) {
                case 0: {
                    // In state 0 the slot is already filled, so any further element is invalid,
                    // and only the end of the children yields 0.
                    if (li != ElementInfo.NOELEMENT) {
                        li = r.invalidElement(li, 9275, 9276, 9277);
                    } else {
                        result = 0;
                    }
                    break;
                }
                case 1:
                    // Entering from state 1 first resets recovery to state 2 at index 0.
                    parseState.recoveryState = 2;
                    parseState.recoveryIndex = 0;
                    // falls through
                case 2:
                case 3:
                    // Reaching the end of the children here means the one required element is
                    // absent: a warning is logged, the scrub context is flagged as invalid XML,
                    // and state 0 returns 0 on the next pass.
                    if (li == ElementInfo.NOELEMENT) {
                        if (r.hasLogger()) {
                            r.getLogger().logWarning("The element '" + r.getFullPath() + "' ended invalidly");
                        }
                        if (r.hasScrubContext()) {
                            r.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                    } else if (li.elementKind != 2391) {
                        li = r.invalidElement(li, 9275, 9276, 9277);
                    } else if (!li.qualified) {
                        li = r.invalidElement(li, 9275, 9276, 9277);
                    } else {
                        parseState.elementState = 0;
                        // Only a qualified element of kind 2391 is accepted; the state moves to 0,
                        // so the next call accepts nothing more.
                        result = r.setupElement(2391, this.transform.graphicalObjectDataType);
                    }
                    break;
                default: {
                    r.levels[r.elementLevel].elementState = 0;
                    break;
                }
            }
        }
        return result;
    }
}
