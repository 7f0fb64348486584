/*
 * Handles a drawing-main element that accepts one child of kind 0xcb9. sendEvent binds the cursor
 * and sends the start to a registered DrawingMainHandler or to the generic listener. moveNextChild
 * returns setupElement's id for a qualified 0xcb9 child and sets state 0, after which later calls
 * return 0; any other element goes to invalidElement. write and unbind rebuild the name and
 * optional prefix in the element's buffer and drop all attributes.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

public final class OneChildHandler implements Cloneable, net.solbero.core.xml.CursorState {

    private boolean enabled = false;

    /**
     * Source of element3257State for the accepted child; it is null when built by the no-argument
     * constructor.
     */
    final DrawingMainTransform transform;

    /**
     * Set by sendEvent and cleared in clones; unbind and resolveRef dereference it.
     */
    public net.solbero.core.xml.XmlCursor stream;

    /**
     * Has any pending data been read into this object?
     */
    public boolean pending;

    /**
     * Has any data in this object been modified?
     */
    public boolean modified;

    public OneChildHandler() {
        this.transform = null;
    }

    public OneChildHandler(final DrawingMainTransform transform) {
        this.transform = transform;

    }

    // Clears the pending flag
    @Override
    public final void readData(final net.solbero.core.xml.XmlCursor request) throws IOException {

        // Only clears pending, so a following unbind does nothing; nothing is read.
        this.pending = false;

    }

    @Override
    public boolean isModified() {
        return this.modified;
    }

    @Override
    public final void unbind() throws IOException {
        // pending is cleared first, so further calls after one write return at once.
        if (!this.pending) {
            return;
        }

        // Set flag to false
        this.pending = false;

        // Write out the data
        final net.solbero.core.xml.XmlCursor request = this.stream;

        // Both names refer to the current level's element; initElement ignores the lookup and
        // resolver it receives.
        final net.solbero.core.xml.ElementInfo element = request.levels[request.elementLevel].element;
        final net.solbero.core.xml.ElementInfo defaultElement = request.levels[request.elementLevel].element;
        request.protectBuffer(element.buf);

        this.initElement(request, defaultElement, element);

    }

    @Override
    public final void write(final net.solbero.core.xml.TransformLookup dict, final net.solbero.core.xml.NamespaceResolver resolver,
            final net.solbero.core.xml.XmlNamespace defaultNamespace, final String name, final net.solbero.core.xml.ElementInfo element) throws IOException {

        element.reset();

        // Reserve space for element name
        element.elementOffset = 0;
        element.buf.append(name);
        // Measured from the whole buffer, so a name "ln" written into a buffer emptied by reset
        // gives length 2.
        element.elementLength = element.buf.length();

        // Determine and fill namespace info
        element.elementNamespace = defaultNamespace;
        // Reference comparison: equal namespaces leave no prefix; otherwise the prefix is appended
        // after the name.
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            final String prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }

        this.initElement(dict, resolver, element);

    }

    /**
     * Writes no attributes, and setting the count to zero discards any the element held.
     */
    public final void initElement(final net.solbero.core.xml.TransformLookup dict, final net.solbero.core.xml.NamespaceResolver resolver,
            final net.solbero.core.xml.ElementInfo element) throws IOException {
        // Mark that this element has been modified
        element.modified = true;

        // Reset attributeCount to zero
        element.attributeCount = 0;

    }

    @Override
    public final Object clone() {
        try {
            final OneChildHandler result = (OneChildHandler) super.clone();
            // Detaches the copy from the cursor; transform and the flags carry over unchanged.
            result.stream = null;

            return result;
        } catch (final CloneNotSupportedException e) {
            // Unreachable because the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(final net.solbero.core.xml.XmlCursor request) throws IOException {
    }

    @Override
    public final void sendEvent(final net.solbero.core.xml.XmlCursor request) throws IOException {
        this.stream = request;

        final net.solbero.core.xml.ParseState parseState = request.levels[request.elementLevel];
        // A registered namespace listener must be a DrawingMainHandler; it receives this handler
        // and is saved on the level's ParseState.
        final net.solbero.core.xml.ElementEventListener namespaceHandler = request.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
        if (namespaceHandler != null) {
            ((DrawingMainHandler) namespaceHandler).handle(parseState.elementId, parseState.element, this);
            parseState.namespaceHandler = namespaceHandler;
        } else {
            request.eventHandler.startElement(parseState.element);
        }

    }

    @Override
    public final void sendEndEvent(final net.solbero.core.xml.XmlCursor request) throws IOException {
        final net.solbero.core.xml.ParseState parseState = request.levels[request.elementLevel];
        // Uses the same lookup as sendEvent, so the end reaches the listener that saw the start if
        // the registration is unchanged.
        final net.solbero.core.xml.ElementEventListener namespaceHandler = request.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
        if (namespaceHandler != null) {
            ((DrawingMainHandler) namespaceHandler).enterOneChildHandler(parseState.elementId, parseState.element);
        } else {
            request.eventHandler.endElement(parseState.element);
        }
    }

    @Override
    public boolean resolveRef(final net.solbero.core.xml.XmlCursor request, final int id, final net.solbero.core.xml.StreamState state) throws IOException {

        final boolean result = false;

        // Always returns false; the only effect is to reactivate the stored cursor.
        this.stream.makeActive();

        return result;
    }

    /**
     * Reads the next child element and checks it against this element's content model.
     * 
     * @param request
     *            a <code>XmlCursor</code> value
     * @exception IOException
     *                if an error occurs
     */
    @Override
    public final int moveNextChild(final net.solbero.core.xml.XmlCursor request) throws IOException {

        // Reading levels[elementLevel - 1] requires elementLevel to be at least 1.
        final net.solbero.core.xml.ParseState parseState = request.levels[request.elementLevel];

        // Nothing to read if the parent element is empty
        if (request.levels[request.elementLevel - 1].element.elementEmpty) {
            return 0;
        }
        // read the next element
        net.solbero.core.xml.ElementInfo next = request.readElementWithMC(this.transform, false, 9275, 9276, 9277);
        // bail out if we couldn't read an element
        if (next == null) {
            return 0;
        }

        parseState.inPreorder = false;

        int nodeId = -1;
        while (nodeId < 0) {
            switch (parseState.elementState) {
            // After a match or a rejected first element, each further element goes to
            // invalidElement until NOELEMENT, which gives 0.
            case 0:
                if (next != net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    next = request.invalidElement(next, 9275, 9276, 9277);
                } else {
                    // return node not found
                    nodeId = 0;
                }
                break;

            // State 1 also primes the recovery fields before the shared entry check.
            case 1:
                parseState.recoveryState = 2;
                parseState.recoveryIndex = 0;

                // fall through
            case 2:
            case 3:
                // A first element of another kind ends the group; state 0 then sends it to
                // invalidElement on the next pass, or returns 0 at NOELEMENT.
                if (next.elementKind != 0xcb9) // this node does not match our particle
                {
                    // reset intermediate index to its pre-entry value
                    parseState.elementIndex = parseState.saveCount2;
                    parseState.elementState = 0;
                } else {
                    if (next == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if (request.hasLogger()) {
                            request.getLogger().logWarning("The element '" + request.getFullPath() + "' ended invalidly");
                        }

                        if (request.hasScrubContext()) {
                            request.getScrubContext().hasInvalidXML = true;
                        }

                        parseState.elementState = 0;
                    } else {
                        if (next.elementKind != 0xcb9) // this node does not match our particle
                        {
                            next = request.invalidElement(next, 9275, 9276, 9277);
                        } else {
                            if (!next.qualified) {
                                next = request.invalidElement(next, 9275, 9276, 9277);
                            } else {
                                // Setting state 0 after the match means at most one 0xcb9 child is
                                // accepted per entry into states 1 to 3.
                                parseState.elementState = 0;

                                // return new position
                                nodeId = request.setupElement(0xcb9, this.transform.element3257State);
                            }
                        }
                    }
                }
                break;

            default:
                // Unknown states collapse to 0, which then ends the call or rejects the element.
                parseState.elementState = 0;
                break;
            }

        }
        return nodeId;
    }
}
