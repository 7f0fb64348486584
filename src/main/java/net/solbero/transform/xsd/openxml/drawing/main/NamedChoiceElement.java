/*
 * Parses and rewrites an element with an optional unqualified name attribute and a child chosen
 * among element kinds 2029 to 2034. moveNextChild runs a small state machine over
 * ParseState.elementState. States 2 and 3 map the next child's kind to a state from 4 to 9; each
 * of those states accepts only its own kind, and only when it is qualified, then hands the child
 * to the cursor together with the matching state object from the transform. sendEvent records the
 * cursor in context, and unbind and resolveRef depend on it. Writing rebuilds the element name,
 * the optional prefix and the attribute list in the element's buffer.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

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
 * Element with an optional unqualified 'name' attribute and a choice of
 * child elements of kinds 2029 to 2034.
 */
public final class NamedChoiceElement implements Cloneable, CursorState {

    final DrawingMainTransform transform;

    public NamedChoiceElement(DrawingMainTransform transform) {
        this.transform = transform;
    }

    public NamedChoiceElement() {
        this(null);
    }

    // Methods implementing CursorState

    public final void readData(XmlCursor xc) throws java.io.IOException {
        // Clears pending; no attribute values are decoded here.
        pending = false;
    }

    public boolean modified;

    public boolean isModified() {
        return modified;
    }

    public boolean pending;

    public final void unbind() throws java.io.IOException {
        // Writes back only while pending is set, using the cursor stored by sendEvent.
        if (!pending) { return; }
        pending = false;
        XmlCursor xc = context;
        ElementInfo element = xc.levels[xc.elementLevel].element;
        // element and target both refer to the element at the cursor's current level.
        ElementInfo target = xc.levels[xc.elementLevel].element;
        xc.protectBuffer(element.buf);
        writeNameAttribute(xc, target, element);
    }

    public final void write(TransformLookup transformLookup,
        NamespaceResolver namespaces, XmlNamespace elementNamespace,
        String elementLocalName, ElementInfo element) throws java.io.IOException {
        // Rebuilds the element from scratch: the local name at offset 0, then a prefix only when
        // the namespace differs from the element's default, then the attributes.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(elementLocalName);
        element.elementLength = element.buf.length();
        element.elementNamespace = elementNamespace;
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            String prefix = element.mapNamespace(element.elementNamespace,
              namespaces);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeNameAttribute(transformLookup, namespaces, element);
    }
    
    /**
     * Written only while hasName is true; a null value with hasName set yields a name attribute
     * with an empty value.
     */
    public String nameValue;    // Attribute 'name'
    public boolean hasName;

    /*
     * Rewrites the attribute list; 'name' is written only when hasName is set.
     */
    public final void writeNameAttribute(
        TransformLookup transformLookup, NamespaceResolver namespaces,
        ElementInfo element) throws java.io.IOException {
        element.modified = true;
        ElementInfo target = null;
        ElementInfo.AttributeInfo attr;
        StringBuffer buf;
        // Resetting the count drops every existing attribute, so when hasName is false the element
        // ends up with no attributes.
        element.attributeCount = 0;
      if (hasName) {
        // Attribute slots are reused; a new AttributeInfo is created only when the slot is still
        // empty.
        if (element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element
                    .newAttribute();
        }
        attr = element.attributes[element.attributeCount];
        element.attributeCount++;
        attr.kind = 0;
        buf = element.buf;
        // The value is appended before the name, and each span is measured from the buffer length
        // before and after its append; for example, nameValue "Shape 1" at buffer length 20 gives
        // valueOffset 20, valueLength 7, nameOffset 27 and nameLength 4.
        attr.valueOffset = buf.length();
        if (nameValue != null) { 
            buf.append(nameValue);
        }
        attr.valueLength = buf.length() - attr.valueOffset;
        attr.nameOffset = buf.length();
        buf.append("name");
        attr.nameLength = buf.length() - attr.nameOffset;
        // No prefix and the unknown namespace mark the attribute as unqualified.
        attr.prefixLength = 0;
        attr.namespace = XmlNamespace.unknownNamespace;
      }
    }

    public final Object clone() {
        try {
            NamedChoiceElement copy = (NamedChoiceElement)(super.clone());
            // The copy keeps the field values but is detached from any cursor until its own
            // sendEvent call.
            copy.context = null;
            return copy;
        }
        catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    public XmlCursor context;

    public void setVariables(XmlCursor xc) throws java.io.IOException {
    }

    public final void sendEvent(XmlCursor xc) throws java.io.IOException {
        context = xc;
        ParseState state = xc.levels[xc.elementLevel];
        ElementEventListener nsh = xc
                .getEventHandler(XmlNamespace.openxml_drawing_main);
        if (nsh != null) {
            ((DrawingMainHandler) nsh).handle(
                state.elementId, state.element, this);
            // The handler is stored on this level's ParseState only in the handler branch.
            state.namespaceHandler = nsh;
        } else {
            xc.eventHandler.startElement(state.element);
        }
    }

    public final void sendEndEvent(XmlCursor xc) throws java.io.IOException {
        ParseState state = xc.levels[xc.elementLevel];
        ElementEventListener nsh = xc
                .getEventHandler(XmlNamespace.openxml_drawing_main);
        if (nsh != null) {
            ((DrawingMainHandler) nsh).enterNamedChoiceElement(state.elementId,
                state.element);
        } else {
            xc.eventHandler.endElement(state.element);
        }
    }

    public boolean resolveRef(XmlCursor xc, int refIndex,
        StreamState streamState) throws java.io.IOException {
        // Reactivates the cursor this element was bound to
        XmlCursor refXc = context;
        context = refXc;
        // Makes the cursor saved by sendEvent active again; the method returns false in every
        // case.
        context.makeActive();
        return false;
    }

    public final int moveNextChild(XmlCursor xc) throws java.io.IOException {
        DrawingMainTransform transform = this.transform;
        // Gaps are not allowed when reading the next child; the same three numbers are passed
        // unchanged to every invalidElement call below.
        boolean allowGap = false;
        int rvalue = -1;
        ParseState state = xc.levels[xc.elementLevel];
        // An empty parent-level element has no children to read.
        if (xc.levels[xc.elementLevel - 1].element.elementEmpty) { return 0; }
        ElementInfo element = xc.readElementWithMC(transform, allowGap, 9275, 9276, 9277);
        // A null result ends the child scan with 0.
        if (element == null) { return 0; }
        state.inPreorder = false;
        // Loops until a branch sets rvalue: 0 when the element has ended, or the result of
        // setupElement for an accepted child. A break only leaves the switch, so after
        // elementState changes the next pass runs the new state on the same element.
        while (rvalue < 0) {
            switch (state.elementState) {
                case 0:
                    // State 0 accepts nothing more: NOELEMENT (the end) returns 0, and any other
                    // element goes to invalidElement, whose result is examined on the next pass.
                    if (element != ElementInfo.NOELEMENT) {
                        element = xc.invalidElement(element, 9275, 9276, 9277);
                    } else {
                        rvalue = 0;
                    }
                    continue;
                case 1:
                    // State 1 sets the recovery fields and falls through to the dispatch shared by
                    // states 2 and 3.
                    state.recoveryState = 2;
                    state.recoveryIndex = 0;
                case 2:
                case 3:
                    // Picks the state for the child's kind; for example, kind 2031 gives 6, so the
                    // next pass runs case 6. An unknown kind gives 0 and is then rejected by state
                    // 0.
                    state.elementState = elementKindToState(xc, element);
                    break;
                case 4:
                    // Ending before the chosen child appears is logged and flagged as invalid XML;
                    // state 0 then returns 0 on the next pass.
                    if (element == ElementInfo.NOELEMENT) {
                        if (xc.hasLogger()) {
                        xc.getLogger().logWarning("The element '" + xc.getFullPath() + "' ended invalidly");
                        }
                        if (xc.hasScrubContext()) {
                        xc.getScrubContext().hasInvalidXML = true;
                        }
                        state.elementState = 0;
                        break;
                    } else if (element.elementKind != 2029) {
                        element = xc.invalidElement(element, 9275, 9276, 9277);
                    } 
                    else {
                        // The right kind is still rejected when it is unqualified, and the
                        // replacement element is tried again in this same state.
                        if (!element.qualified) {
                            element = xc.invalidElement(element, 9275, 9276, 9277);
                        } else {
                        // Setting state 0 before setupElement means any further sibling is
                        // rejected on a later call.
                        state.elementState = 0;
                        rvalue = xc.setupElement(2029,
                            transform.element2029State);
                        break;
                    }
                    }
                    break;
                // States 5 to 9 repeat state 4 for kinds 2030 to 2034 in order, each with its own
                // state object from the transform.
                case 5:
                    if (element == ElementInfo.NOELEMENT) {
                        if (xc.hasLogger()) {
                        xc.getLogger().logWarning("The element '" + xc.getFullPath() + "' ended invalidly");
                        }
                        if (xc.hasScrubContext()) {
                        xc.getScrubContext().hasInvalidXML = true;
                        }
                        state.elementState = 0;
                        break;
                    } else if (element.elementKind != 2030) {
                        element = xc.invalidElement(element, 9275, 9276, 9277);
                    } 
                    else {
                        if (!element.qualified) {
                            element = xc.invalidElement(element, 9275, 9276, 9277);
                        } else {
                        state.elementState = 0;
                        rvalue = xc.setupElement(2030,
                            transform.element2030State);
                        break;
                    }
                    }
                    break;
                case 6:
                    if (element == ElementInfo.NOELEMENT) {
                        if (xc.hasLogger()) {
                        xc.getLogger().logWarning("The element '" + xc.getFullPath() + "' ended invalidly");
                        }
                        if (xc.hasScrubContext()) {
                        xc.getScrubContext().hasInvalidXML = true;
                        }
                        state.elementState = 0;
                        break;
                    } else if (element.elementKind != 2031) {
                        element = xc.invalidElement(element, 9275, 9276, 9277);
                    } 
                    else {
                        if (!element.qualified) {
                            element = xc.invalidElement(element, 9275, 9276, 9277);
                        } else {
                        state.elementState = 0;
                        rvalue = xc.setupElement(2031,
                            transform.element2031State);
                        break;
                    }
                    }
                    break;
                case 7:
                    if (element == ElementInfo.NOELEMENT) {
                        if (xc.hasLogger()) {
                        xc.getLogger().logWarning("The element '" + xc.getFullPath() + "' ended invalidly");
                        }
                        if (xc.hasScrubContext()) {
                        xc.getScrubContext().hasInvalidXML = true;
                        }
                        state.elementState = 0;
                        break;
                    } else if (element.elementKind != 2032) {
                        element = xc.invalidElement(element, 9275, 9276, 9277);
                    } 
                    else {
                        if (!element.qualified) {
                            element = xc.invalidElement(element, 9275, 9276, 9277);
                        } else {
                        state.elementState = 0;
                        rvalue = xc.setupElement(2032,
                            transform.element2032State);
                        break;
                    }
                    }
                    break;
                case 8:
                    if (element == ElementInfo.NOELEMENT) {
                        if (xc.hasLogger()) {
                        xc.getLogger().logWarning("The element '" + xc.getFullPath() + "' ended invalidly");
                        }
                        if (xc.hasScrubContext()) {
                        xc.getScrubContext().hasInvalidXML = true;
                        }
                        state.elementState = 0;
                        break;
                    } else if (element.elementKind != 2033) {
                        element = xc.invalidElement(element, 9275, 9276, 9277);
                    } 
                    else {
                        if (!element.qualified) {
                            element = xc.invalidElement(element, 9275, 9276, 9277);
                        } else {
                        state.elementState = 0;
                        rvalue = xc.setupElement(2033,
                            transform.element2033State);
                        break;
                    }
                    }
                    break;
                case 9:
                    if (element == ElementInfo.NOELEMENT) {
                        if (xc.hasLogger()) {
                        xc.getLogger().logWarning("The element '" + xc.getFullPath() + "' ended invalidly");
                        }
                        if (xc.hasScrubContext()) {
                        xc.getScrubContext().hasInvalidXML = true;
                        }
                        state.elementState = 0;
                        break;
                    } else if (element.elementKind != 2034) {
                        element = xc.invalidElement(element, 9275, 9276, 9277);
                    } 
                    else {
                        if (!element.qualified) {
                            element = xc.invalidElement(element, 9275, 9276, 9277);
                        } else {
                        state.elementState = 0;
                        rvalue = xc.setupElement(2034,
                            transform.element2034State);
                        break;
                    }
                    }
                    break;
                default:
                    // An unexpected state is reset to 0 and handled on the next pass.
                    xc.levels[xc.elementLevel].elementState = 0;
            }
        }
        return rvalue;
    }

    private int elementKindToState(XmlCursor xc, ElementInfo ei) 
            throws java.io.IOException {
        // Maps kinds 2029 to 2034 to states 4 to 9 in order; every other kind maps to 0.
        switch (ei.elementKind) {
            case 2029:
                return 4;
            case 2030:
                return 5;
            case 2031:
                return 6;
            case 2032:
                return 7;
            case 2033:
                return 8;
            case 2034:
                return 9;
            default:
                return 0;
        }
    }
}
