/*
 * Binds one element of the drawing-main XML stream to a state object that holds at most one
 * attribute value, and writes it back out. write resets the element info, appends the element name
 * and, when the namespace is not the default, a mapped prefix to the element's buffer, and then
 * calls writeAttribute to append the attribute. sendEvent stores the cursor in context, which
 * unbind and resolveRef read later, so sendEvent must run before either of them. Start and end
 * events go to the handler registered for openxml_drawing_main when there is one, and otherwise to
 * the cursor's generic event handler. moveNextChild runs a state machine that accepts four child
 * elements in a fixed order.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

public final class NamedAttributeElement implements
        Cloneable, net.solbero.core.xml.CursorState {
    /**
     * Supplies the child type objects that moveNextChild passes to setupElement; it is null when
     * the no-argument constructor is used.
     */
    final DrawingMainTransform transform;

    /**
     * writeAttribute emits this value only when hasAttribute is true; a null value with
     * hasAttribute set gives a zero-length value.
     */
    public String attributeValue;
    public boolean hasAttribute;

    /**
     * unbind does nothing unless pendingUnbind is set, and readData clears it; modified is only
     * reported by isModified.
     */
    public boolean pendingUnbind, modified;
    private boolean started = false;
    /**
     * Set by sendEvent and cleared on clones, so it refers to the cursor of the last sendEvent
     * call.
     */
    public net.solbero.core.xml.XmlCursor context;

    public NamedAttributeElement(DrawingMainTransform transform) {
        this.transform = transform;
    }

    public NamedAttributeElement() {
        this.transform = null;
    }

    /**
     * Reads nothing from the cursor; it only cancels any pending unbind.
     */
    public final void readData(net.solbero.core.xml.XmlCursor context)
            throws IOException {
        pendingUnbind = false;
    }

    public boolean isModified() {
        return modified;
    }

    public final void unbind() throws IOException {
        if (!pendingUnbind)
            return;
        // The flag is cleared before writing, so a second call returns at once.
        pendingUnbind = false;
        net.solbero.core.xml.XmlCursor context = this.context;
        net.solbero.core.xml.ElementInfo element = context.levels[context.elementLevel].element;
        net.solbero.core.xml.ElementInfo startTag = context.levels[context.elementLevel].element;
        // The buffer is protected before writeAttribute appends to it.
        context.protectBuffer(element.buf);
        writeAttribute(context, startTag, element);
    }

    public final void write(net.solbero.core.xml.TransformLookup context,
            net.solbero.core.xml.NamespaceResolver resolver,
            net.solbero.core.xml.XmlNamespace namespace, String elementName,
            net.solbero.core.xml.ElementInfo element) throws IOException {
        element.reset();
        // The name is recorded at offset 0 with a length equal to the buffer length after
        // appending, e.g. a 5-character name in a buffer left empty gives offset 0 and length 5.
        element.elementOffset = 0;
        StringBuffer buf = element.buf;
        buf.append(elementName);
        element.elementLength = buf.length();
        element.elementNamespace = namespace;
        // Identity comparison; no prefix is written for the default namespace.
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            String prefix = element.mapNamespace(element.elementNamespace,
                    resolver);
            // The prefix follows the name, e.g. name "theme" then prefix "a" gives prefixOffset 5
            // and prefixLength 1.
            element.prefixOffset = buf.length();
            buf.append(prefix);
            element.prefixLength = buf.length() - element.prefixOffset;
        }

        writeAttribute(context, resolver, element);
    }

    public final void writeAttribute(net.solbero.core.xml.TransformLookup config,
            net.solbero.core.xml.NamespaceResolver resolver,
            net.solbero.core.xml.ElementInfo element) throws IOException {
        element.modified = true;
        // The count restarts at 0, so earlier attributes are dropped and at most one attribute is
        // recorded.
        element.attributeCount = 0;
        if (hasAttribute) {
            net.solbero.core.xml.ElementInfo.AttributeInfo attrInfo;
            // Slot 0 is allocated once and reused on later writes.
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element
                        .newAttribute();
            }
            attrInfo = element.attributes[element.attributeCount];
            element.attributeCount++;

            attrInfo.kind = 0;
            StringBuffer buf = element.buf;
            // The value is appended before the name, e.g. buffer length 6 and value "Office" give
            // valueOffset 6, valueLength 6, nameOffset 12 and nameLength 4.
            attrInfo.valueOffset = buf.length();
            if (attributeValue != null)
                buf.append(attributeValue);
            attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
            attrInfo.nameOffset = buf.length();
            buf.append("name");
            attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
            attrInfo.prefixLength = 0;
            // The attribute name carries no prefix and is tagged with the unknown namespace.
            attrInfo.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
    }

    public final Object clone() {
        try {
            NamedAttributeElement obj = (NamedAttributeElement) super.clone();
            // The clone keeps transform and all values but drops the cursor, so it needs its own
            // sendEvent before unbind or resolveRef.
            obj.context = null;
            return obj;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    public void setVariables(net.solbero.core.xml.XmlCursor context)
            throws IOException {
    }

    public final void sendEvent(net.solbero.core.xml.XmlCursor context)
            throws IOException {
        this.context = context;
        net.solbero.core.xml.ParseState state = context.levels[context.elementLevel];
        net.solbero.core.xml.ElementInfo element = state.element;
        net.solbero.core.xml.ElementEventListener ehandler = context
                .getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
        // With a registered handler, the handler receives this object and is recorded on the parse
        // state as its namespace handler.
        if (ehandler != null) {
            ((DrawingMainHandler) ehandler).handle(state.elementId, element,
                    this);
            state.namespaceHandler = ehandler;
        } else {
            // Without a handler, only a generic start-element event is sent.
            context.eventHandler.startElement(element);
        }
    }

    public final void sendEndEvent(net.solbero.core.xml.XmlCursor context)
            throws IOException {
        net.solbero.core.xml.ParseState state = context.levels[context.elementLevel];
        net.solbero.core.xml.ElementEventListener ehandler = context
                .getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
        // The handler is told through enterNamedAttributeElement; otherwise a generic end-element
        // event is sent.
        if (ehandler != null) {
            ((DrawingMainHandler) ehandler).enterNamedAttributeElement(state.elementId,
                    state.element);
        } else {
            context.eventHandler.endElement(state.element);
        }
    }

    /**
     * Always returns false; it only makes the stored cursor active, so context must already have
     * been set by sendEvent.
     */
    public boolean resolveRef(net.solbero.core.xml.XmlCursor context, int mode,
            net.solbero.core.xml.StreamState state) throws IOException {
        boolean retval = false;
        this.context = this.context;
        this.context.makeActive();
        return retval;
    }

    /**
     * Returns 0 when the parent is empty, when no element could be read, or when state 0 is
     * reached; otherwise it returns the result of setupElement for the accepted child.
     */
    public final int moveNextChild(net.solbero.core.xml.XmlCursor context)
            throws IOException {
        int retval = -1;
        net.solbero.core.xml.ParseState state = context.levels[context.elementLevel];
        // The parent level's element being empty means there are no children to read.
        if (context.levels[context.elementLevel - 1].element.elementEmpty) {
            return 0;
        }
        net.solbero.core.xml.ElementInfo element = context.readElementWithMC(
                transform, false, 9275, 9276, 9277);
        if (element == null) {
            return 0;
        }
        // After this, each call resumes from state.elementState, which the previous call advanced.
        state.inPreorder = false;
        // State 0 expects the end of the element, states 1 to 3 the first child
        // and states 4 to 6 the remaining children of the sequence in order.
        lp: while (retval < 0) {
            switch(state.elementState) {
            case 0:
                // In state 0 any real element is rejected through invalidElement; the replacement
                // is retried until NOELEMENT arrives and 0 is returned.
                if (element != net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    element = context.invalidElement(element,
                            9275, 9276, 9277);
                    continue lp;
                }
                retval = 0;
                continue lp;

            case 1:
                // Recovery state and index are set only on the first entry into the sequence.
                state.recoveryState = 2;
                state.recoveryIndex = 0;
                // falls through

            case 2:
            case 3:
                // If the element ends before a required child, a warning is logged, the scrub
                // context is marked invalid and state 0 returns 0 on the next pass.
                if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (context.hasLogger()) {
                        context.getLogger().logWarning(
                                "The element '" + context.getFullPath() + "' ended invalidly");
                    }
                    if (context.hasScrubContext()) {
                        context.getScrubContext().hasInvalidXML=true;
                    }
                    state.elementState = 0;
                    continue lp;
                }
                // A wrong kind or an unqualified element is replaced through invalidElement and
                // checked again in the same state.
                if (element.elementKind != 2056) {
                    element = context.invalidElement(element,
                            9275, 9276, 9277);
                    continue lp;
                } else if (!element.qualified) {
                    element = context.invalidElement(element,
                            9275, 9276, 9277);
                    continue lp;
                }


                // Trace: in state 1 a qualified child of kind 2056 moves to state 4 and is set up
                // with fillStyleListType; the next call then expects kind 2057.
                state.elementState = 4;
                retval = context.setupElement(
                        2056,
                        transform.fillStyleListType);
                continue lp;

            case 4:
                if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (context.hasLogger()) {
                        context.getLogger().logWarning(
                                "The element '" + context.getFullPath() + "' ended invalidly");
                    }
                    if (context.hasScrubContext()) {
                        context.getScrubContext().hasInvalidXML=true;
                    }
                    state.elementState = 0;
                    continue lp;
                }
                // Each later state accepts only its own kind, so children must appear in the order
                // 2056, 2057, 2058, 2059.
                if (element.elementKind != 2057) {
                    element = context.invalidElement(element,
                            9275, 9276, 9277);
                    continue lp;
                } else if (!element.qualified) {
                    element = context.invalidElement(element,
                            9275, 9276, 9277);
                    continue lp;
                }


                state.elementState = 5;
                retval = context.setupElement(
                        2057,
                        transform.lineStyleListType);
                continue lp;

            case 5:
                if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (context.hasLogger()) {
                        context.getLogger().logWarning(
                                "The element '" + context.getFullPath() + "' ended invalidly");
                    }
                    if (context.hasScrubContext()) {
                        context.getScrubContext().hasInvalidXML=true;
                    }
                    state.elementState = 0;
                    continue lp;
                }
                if (element.elementKind != 2058) {
                    element = context.invalidElement(element,
                            9275, 9276, 9277);
                    continue lp;
                } else if (!element.qualified) {
                    element = context.invalidElement(element,
                            9275, 9276, 9277);
                    continue lp;
                }


                state.elementState = 6;
                retval = context.setupElement(
                        2058,
                        transform.effectStyleListType);
                continue lp;

            case 6:
                if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (context.hasLogger()) {
                        context.getLogger().logWarning(
                                "The element '" + context.getFullPath() + "' ended invalidly");
                    }
                    if (context.hasScrubContext()) {
                        context.getScrubContext().hasInvalidXML=true;
                    }
                    state.elementState = 0;
                    continue lp;
                }
                if (element.elementKind != 2059) {
                    element = context.invalidElement(element,
                            9275, 9276, 9277);
                    continue lp;
                } else if (!element.qualified) {
                    element = context.invalidElement(element,
                            9275, 9276, 9277);
                    continue lp;
                }


                // After the fourth child the state returns to 0, so the next call expects the end
                // of the element.
                state.elementState = 0;
                retval = context.setupElement(
                        2059,
                        transform.backgroundFillStyleListType);
                continue lp;

            default:
                // Unknown states are reset to 0, and the loop then finishes through the state 0
                // branch.
                context.levels[context.elementLevel].elementState = 0;
            }
        }
        return retval;
    }
}
