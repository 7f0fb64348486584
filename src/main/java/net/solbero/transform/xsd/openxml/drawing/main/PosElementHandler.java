/*
 * Drives an element with a single unprefixed "pos" attribute, whose value comes from
 * positionValue, and one child of six element kinds. Start and end events go to the drawing-main
 * namespace listener when the cursor has one, and otherwise to the cursor's generic handler.
 * write, and unbind while elementOpen is true, rebuild the element's buffer and replace its
 * attributes with just the pos attribute. moveNextChild runs a state machine on the parse state's
 * elementState. A child's kind picks a state that expects exactly that kind. A qualified match is
 * handed to the transform's handler for that kind, and anything else goes to invalidElement until
 * the child list ends.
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

/**
 * Handler for an element carrying a "pos" attribute and one child out of six element kinds.
 */
public final class PosElementHandler implements Cloneable, CursorState {

    public PosElementHandler(DrawingMainTransform h) {
        // The no-argument constructor leaves transform null, but moveNextChild reads the
        // transform's child handlers, so such an instance must not reach that path.
        this.transform = h;
    }

    public PosElementHandler() {
        this(null);
    }

    @Override
    public final void readData(XmlCursor reader) throws IOException {
        // The pos attribute is not read from input here. Only elementOpen is cleared, so
        // positionValue keeps whatever value it was given.
        this.elementOpen = false;
    }

    @Override
    public boolean isModified() {
        return this.modified;
    }

    @Override
    public final void unbind() throws IOException {
        if (!this.elementOpen) {
            return;
        }
        // The flag is cleared first, so repeated unbind calls rewrite the attributes only once.
        this.elementOpen = false;

        ElementInfo info = this.reader.levels[this.reader.elementLevel].element;
        ElementInfo pinfo = this.reader.levels[this.reader.elementLevel].element;
        this.reader.protectBuffer(info.buf);
        this.addPosAttribute(this.reader, pinfo, info);
    }

    @Override
    public final void write(TransformLookup lookup, NamespaceResolver prefixresolver, XmlNamespace namespace, String localname, ElementInfo element) throws IOException {
        element.reset();
        element.elementOffset = 0;
        element.buf.append(localname);
        // The buffer is rebuilt from its start: the local name, then the prefix when the namespace
        // is not the default one by reference. For example, "x" with prefix "a" gives "xa",
        // elementLength 1, prefixOffset 1 and prefixLength 1.
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            String prefix = element.mapNamespace(element.elementNamespace, prefixresolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        this.addPosAttribute(lookup, prefixresolver, element);
    }

    public final void addPosAttribute(TransformLookup lookup, NamespaceResolver resolver, ElementInfo attrElem) throws IOException {
        attrElem.modified = true;
        Object attrName = null;
        // Resetting the count means pos always goes into slot 0. An existing attribute object
        // there is reused, newAttribute runs only when the slot is null, and the final count is 1.
        attrElem.attributeCount = 0;
        if (attrElem.attributes[attrElem.attributeCount] == null) {
            attrElem.attributes[attrElem.attributeCount] = attrElem.newAttribute();
        }
        ElementInfo.AttributeInfo attrinfo = attrElem.attributes[attrElem.attributeCount];
        attrElem.attributeCount++;
        attrinfo.kind = 0;
        StringBuffer buf = attrElem.buf;

        // The value is appended before the name, and both are recorded as offset and length in the
        // same buffer. Starting from "xa" with positionValue "7", the value gets offset 2 and
        // length 1, and the name gets offset 3 and length 3. A null positionValue gives a
        // zero-length value, not a missing attribute.
        attrinfo.valueOffset = buf.length();
        if (this.positionValue != null) {
            buf.append(this.positionValue);
        }
        attrinfo.valueLength = buf.length() - attrinfo.valueOffset;
        attrinfo.nameOffset = buf.length();
        buf.append("pos");
        attrinfo.nameLength = buf.length() - attrinfo.nameOffset;
        // With prefix length 0 and unknownNamespace, the attribute is written unqualified.
        attrinfo.prefixLength = 0;
        attrinfo.namespace = XmlNamespace.unknownNamespace;
    }

    @Override
    public final Object clone() {
        try {
            PosElementHandler b = (PosElementHandler) super.clone();
            // The copy has no cursor until sendEvent binds one.
            b.reader = null;
            return b;
        } catch (CloneNotSupportedException e) {
            // This isn't supposed to happen. By definition.
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor reader) throws IOException {

    }

    @Override
    public final void sendEvent(XmlCursor reader) throws IOException {
        this.reader = reader;
        ParseState state = reader.levels[reader.elementLevel];
        ElementEventListener namespaceHandler = reader.getEventHandler(XmlNamespace.openxml_drawing_main);
        // When the listener is present it receives this handler and is stored on the parse state.
        // Otherwise only the generic startElement is sent.
        if (namespaceHandler != null) {
            ((DrawingMainHandler) namespaceHandler).handle(state.elementId, state.element, this);
            state.namespaceHandler = namespaceHandler;
        } else {
            reader.eventHandler.startElement(state.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor reader) throws IOException {
        ParseState state = reader.levels[reader.elementLevel];
        ElementEventListener namespaceHandler = reader.getEventHandler(XmlNamespace.openxml_drawing_main);
        if (namespaceHandler != null) {
            ((DrawingMainHandler) namespaceHandler).enterPosElementHandler(state.elementId, state.element);
        } else {
            reader.eventHandler.endElement(state.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor reader, int id, StreamState state) throws IOException {
        this.reader.makeActive();
        return false;
    }

    @Override
    public final int moveNextChild(XmlCursor reader) throws IOException {
        ParseState parseState = reader.levels[reader.elementLevel];
        ElementInfo element = parseState.element;
        // When the parent element is empty there are no children to read, so 0 is returned before
        // the state machine runs.
        if (reader.levels[reader.elementLevel - 1].element.elementEmpty) {
            return 0;
        } else {
            element = reader.readElementWithMC(this.transform, false, 0x243b, 0x243c, 0x243d);

            // A null result from readElementWithMC means no child could be read, and it also ends
            // the call with 0.
            if (element == null) {
                return 0;
            }
        }
        // moveXResult stays at -1 until a state produces a result. Each pass either settles the
        // result, moves to another state, or replaces element through invalidElement and loops
        // again.
        int moveXResult = -1;
        parseState.inPreorder = false;
        while (moveXResult < 0) {
            // Worked example: in state 2 with a child of kind 2031, stateForKind gives 6. On the
            // next pass case 6 sees a qualified 2031, resets the state to 0 and returns
            // setupElement's result whenever that result is non-negative.
            switch (parseState.elementState) {
                case 0:
                    // Once a child has been handled the state is 0, and only the end of the child
                    // list is accepted. Any further element goes to invalidElement.
                    if (element == ElementInfo.NOELEMENT) {
                        moveXResult = 0;
                    } else {
                        element = reader.invalidElement(element, 0x243b, 0x243c, 0x243d);
                    }
                    break;
                case 1:
                    // Only state 1 sets recovery state 2 and index 0, and then it falls through to
                    // choose a state the same way states 2 and 3 do.
                    parseState.recoveryState = 2;
                    parseState.recoveryIndex = 0;
                // no break: Falls through to the next case
                case 2:
                case 3:
                    // An unknown kind maps to 0, so on the next pass the element reaches
                    // invalidElement in state 0.
                    parseState.elementState = this.stateForKind(reader, element);
                    break;
                case 4:
                    // In state 4 the child must be kind 2029. If the list ends here, a warning is
                    // logged and the scrub context is flagged when they exist. Then state 0 meets
                    // NOELEMENT on the next pass and yields 0.
                    if (element == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                    } else if (element.elementKind == 2029) {
                        // A child of the right kind that is not qualified is treated as invalid,
                        // the same as a wrong kind.
                        if (!element.qualified) {
                            element = reader.invalidElement(element, 0x243b, 0x243c, 0x243d);
                        } else {
                            parseState.elementState = 0;
                            moveXResult = reader.setupElement(2029, this.transform.kind2029Handler);
                        }
                    } else {
                        element = reader.invalidElement(element, 0x243b, 0x243c, 0x243d);
                    }
                    break;
                case 5:
                    // States 5 through 9 repeat the state-4 pattern for kinds 2030 through 2034,
                    // each passed to its own handler field on the transform.
                    if (element == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                    } else if (element.elementKind == 2030) {
                        if (!element.qualified) {
                            element = reader.invalidElement(element, 0x243b, 0x243c, 0x243d);
                        } else {
                            parseState.elementState = 0;
                            moveXResult = reader.setupElement(2030, this.transform.kind2030Handler);
                        }
                    } else {
                        element = reader.invalidElement(element, 0x243b, 0x243c, 0x243d);
                    }
                    break;
                case 6:
                    if (element == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                    } else if (element.elementKind == 2031) {
                        if (!element.qualified) {
                            element = reader.invalidElement(element, 0x243b, 0x243c, 0x243d);
                        } else {
                            parseState.elementState = 0;
                            moveXResult = reader.setupElement(2031, this.transform.kind2031Handler);
                        }
                    } else {
                        element = reader.invalidElement(element, 0x243b, 0x243c, 0x243d);
                    }
                    break;
                case 7:
                    if (element == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                    } else if (element.elementKind == 2032) {
                        if (!element.qualified) {
                            element = reader.invalidElement(element, 0x243b, 0x243c, 0x243d);
                        } else {
                            parseState.elementState = 0;
                            moveXResult = reader.setupElement(2032, this.transform.kind2032Handler);
                        }
                    } else {
                        element = reader.invalidElement(element, 0x243b, 0x243c, 0x243d);
                    }
                    break;
                case 8:
                    if (element == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                    } else if (element.elementKind == 2033) {
                        if (!element.qualified) {
                            element = reader.invalidElement(element, 0x243b, 0x243c, 0x243d);
                        } else {
                            parseState.elementState = 0;
                            moveXResult = reader.setupElement(2033, this.transform.kind2033Handler);
                        }
                    } else {
                        element = reader.invalidElement(element, 0x243b, 0x243c, 0x243d);
                    }
                    break;
                case 9:
                    if (element == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                    } else if (element.elementKind == 2034) {
                        if (!element.qualified) {
                            element = reader.invalidElement(element, 0x243b, 0x243c, 0x243d);
                        } else {
                            parseState.elementState = 0;
                            moveXResult = reader.setupElement(2034, this.transform.kind2034Handler);
                        }
                    } else {
                        element = reader.invalidElement(element, 0x243b, 0x243c, 0x243d);
                    }
                    break;
                default:
                    // Any other state value is reset to 0, so the next pass applies the
                    // end-of-list rule.
                    reader.levels[reader.elementLevel].elementState = 0;
                    break;
            }

        }
        return moveXResult;
    }

    /**
     * Maps the six accepted kinds to states 4 through 9 and every other kind to 0.
     */
    private int stateForKind(XmlCursor reader, ElementInfo element) throws IOException {
        int nextState = 0;
        switch (element.elementKind) {
            case 2029:
                nextState = 4;
                break;
            case 2030:
                nextState = 5;
                break;
            case 2031:
                nextState = 6;
                break;
            case 2032:
                nextState = 7;
                break;
            case 2033:
                nextState = 8;
                break;
            case 2034:
                nextState = 9;
                break;
        }
        return nextState;
    }
    final DrawingMainTransform transform;

    public boolean elementOpen;
    private boolean ready = false;
    public boolean modified;
    /**
     * The value written for pos. When it is null the attribute is still emitted, with an empty
     * value.
     */
    public String positionValue;

    public XmlCursor reader;
}
