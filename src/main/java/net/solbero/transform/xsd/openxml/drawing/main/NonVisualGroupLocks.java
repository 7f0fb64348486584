/*
 * Represents an element in the drawing main namespace that carries up to seven optional boolean
 * lock attributes and at most one child of kind 2001. Each lock has a has-flag and a value;
 * writeAttributes emits the locks whose flag is set, always in the order noGrp, noUngrp, noSelect,
 * noRot, noChangeAspect, noMove, noResize. sendEvent stores the cursor and gives this object to a
 * DrawingMainHandler or emits a generic start event. unbind later uses that cursor to rebuild the
 * attributes if bound is set. moveNextChild reads the next child and runs a small state machine on
 * the level's elementState, which either sets up the accepted child or passes each rejected
 * element through invalidElement.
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

public final class NonVisualGroupLocks implements Cloneable, CursorState {
    public XmlCursor state;
    final DrawingMainTransform transform;

    /**
     * Each hasX flag decides whether its attribute is written; the paired field beside it is the
     * value and is ignored while the flag is false.
     */
    public boolean hasNoGroup;
    public boolean noGroup;
    public boolean hasNoUngroup;
    public boolean noUngroup;
    public boolean hasNoSelect;
    public boolean noSelect;
    public boolean hasNoRotation;
    public boolean noRotation;
    public boolean hasNoChangeAspect;
    public boolean noChangeAspect;
    public boolean hasNoMove;
    public boolean noMove;
    public boolean hasNoResize;
    public boolean noResize;
    private boolean unused = false;

    public boolean bound;
    public boolean modified;

    public NonVisualGroupLocks(DrawingMainTransform transform) {
        this.transform = transform;
    }

    public NonVisualGroupLocks() {
        this.transform = null;
    }

    public final void readData(XmlCursor xmlCursor) throws IOException {
        // Attributes are not read here. Clearing bound means unbind rewrites nothing unless bound
        // is set again.
        bound = false;
    }

    public boolean isModified() {
        return modified;
    }

    public final void unbind() throws IOException {
        // skip unbinding if not bound
        if (!bound) return;
        bound = false;
        XmlCursor state = this.state;
        ElementInfo element = state.levels[state.elementLevel].element;
        // The element fills both the NamespaceResolver and the ElementInfo slots of
        // writeAttributes, so the current element resolves its own namespaces.
        ElementInfo element2 = state.levels[state.elementLevel].element;
        state.protectBuffer(element.buf);
        // The cursor stored by sendEvent serves as the TransformLookup, so unbind must come after
        // sendEvent.
        writeAttributes(state, element2, element);
    }

    public final void write(TransformLookup transformLookup, NamespaceResolver namespaceResolver, XmlNamespace xmlNamespace, String name, ElementInfo elementInfo) throws IOException {
        // After reset the name starts at offset 0, so elementLength equals the name's length. Any
        // prefix is appended after the name, and the attributes are written after the prefix.
        elementInfo.reset();
        elementInfo.elementOffset = 0;
        elementInfo.buf.append(name);
        elementInfo.elementLength = elementInfo.buf.length();
        elementInfo.elementNamespace = xmlNamespace;
        if (elementInfo.elementNamespace == elementInfo.defaultNamespace) {
            elementInfo.prefixLength = 0;
        } else {
            String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace, namespaceResolver);
            elementInfo.prefixOffset = elementInfo.buf.length();
            elementInfo.buf.append(prefix);
            elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
        }
        writeAttributes(transformLookup, namespaceResolver, elementInfo);
    }

    public final void writeAttributes(TransformLookup transformLookup, NamespaceResolver namespaceResolver, ElementInfo elementInfo) throws IOException {
        elementInfo.modified = true;
        ElementInfo.AttributeInfo attributeInfo = null;
        // The attribute list is rebuilt from the flags every time, with the count starting at 0.
        // With all seven flags set the count reaches 7, so the attributes array needs that many
        // slots. Slot objects are reused, and newAttribute is called only for a slot that is still
        // null.
        elementInfo.attributeCount = 0;
        if (this.hasNoGroup) {
            // Allocating only empty slots lets repeated rewrites of the same element reuse its
            // attribute objects.
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }
            attributeInfo = elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;
            attributeInfo.kind = 0;
            StringBuffer buf = elementInfo.buf;
            // Each value is appended before its name, both at the end of the shared buffer.
            // Example: with a buffer of length 12 and noGroup true, valueOffset is 12, valueLength
            // 4, nameOffset 16 and nameLength 5.
            attributeInfo.valueOffset = buf.length();
            buf.append(this.noGroup);
            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf.length();
            buf.append("noGrp");
            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
            // Lock attributes are unprefixed and carry XmlNamespace.unknownNamespace, the same as
            // every other attribute this class writes.
            attributeInfo.prefixLength = 0;
            attributeInfo.namespace = XmlNamespace.unknownNamespace;
        }
        // If hasNoGroup is false, noUngrp takes slot 0 instead of slot 1, so slots are always
        // packed with no gaps.
        if (this.hasNoUngroup) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }
            attributeInfo = elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;
            attributeInfo.kind = 0;
            StringBuffer buf2 = elementInfo.buf;
            attributeInfo.valueOffset = buf2.length();
            buf2.append(this.noUngroup);
            attributeInfo.valueLength = buf2.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf2.length();
            buf2.append("noUngrp");
            attributeInfo.nameLength = buf2.length() - attributeInfo.nameOffset;
            attributeInfo.prefixLength = 0;
            attributeInfo.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasNoSelect) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }
            attributeInfo = elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;
            attributeInfo.kind = 0;
            StringBuffer buf3 = elementInfo.buf;
            attributeInfo.valueOffset = buf3.length();
            // A false value is written as "false", five chars, so valueLength differs by one from
            // a true value.
            buf3.append(this.noSelect);
            attributeInfo.valueLength = buf3.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf3.length();
            buf3.append("noSelect");
            attributeInfo.nameLength = buf3.length() - attributeInfo.nameOffset;
            attributeInfo.prefixLength = 0;
            attributeInfo.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasNoRotation) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }
            attributeInfo = elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;
            attributeInfo.kind = 0;
            StringBuffer buf4 = elementInfo.buf;
            attributeInfo.valueOffset = buf4.length();
            buf4.append(this.noRotation);
            attributeInfo.valueLength = buf4.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf4.length();
            buf4.append("noRot");
            attributeInfo.nameLength = buf4.length() - attributeInfo.nameOffset;
            attributeInfo.prefixLength = 0;
            attributeInfo.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasNoChangeAspect) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }
            attributeInfo = elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;
            attributeInfo.kind = 0;
            StringBuffer buf5 = elementInfo.buf;
            attributeInfo.valueOffset = buf5.length();
            // The attribute name noChangeAspect is 14 chars, so here nameLength is 14.
            buf5.append(this.noChangeAspect);
            attributeInfo.valueLength = buf5.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf5.length();
            buf5.append("noChangeAspect");
            attributeInfo.nameLength = buf5.length() - attributeInfo.nameOffset;
            attributeInfo.prefixLength = 0;
            attributeInfo.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasNoMove) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }
            attributeInfo = elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;
            attributeInfo.kind = 0;
            StringBuffer buf6 = elementInfo.buf;
            attributeInfo.valueOffset = buf6.length();
            buf6.append(this.noMove);
            attributeInfo.valueLength = buf6.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf6.length();
            buf6.append("noMove");
            attributeInfo.nameLength = buf6.length() - attributeInfo.nameOffset;
            attributeInfo.prefixLength = 0;
            attributeInfo.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasNoResize) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }
            attributeInfo = elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;
            attributeInfo.kind = 0;
            StringBuffer buf7 = elementInfo.buf;
            attributeInfo.valueOffset = buf7.length();
            // noResize is written last, so when all seven flags are set it occupies slot 6.
            buf7.append(this.noResize);
            attributeInfo.valueLength = buf7.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf7.length();
            buf7.append("noResize");
            attributeInfo.nameLength = buf7.length() - attributeInfo.nameOffset;
            attributeInfo.prefixLength = 0;
            attributeInfo.namespace = XmlNamespace.unknownNamespace;
        }
    }

    public final Object clone() {
        try {
            // Object.clone copies every flag and shares transform. Clearing state leaves the copy
            // without a cursor until its own sendEvent.
            NonVisualGroupLocks copy = (NonVisualGroupLocks)super.clone();
            copy.state = null;
            return copy;
        } catch (CloneNotSupportedException ex) {
            // The class implements Cloneable, so this branch cannot be reached.
            throw new Error("Can't happen???");
        }
    }

    public void setVariables(XmlCursor xmlCursor) throws IOException {
    }

    public final void sendEvent(XmlCursor xmlCursor) throws IOException {
        // The stored cursor is what unbind and resolveRef use later.
        this.state = xmlCursor;
        ParseState parseState = xmlCursor.levels[xmlCursor.elementLevel];
        ElementEventListener eventListener = xmlCursor.getEventHandler(XmlNamespace.openxml_drawing_main);
        if (eventListener != null) {
            ((DrawingMainHandler)eventListener).handle(parseState.elementId, parseState.element, this);
            // Besides calling the handler, the method records the handler on this level's parse
            // state.
            parseState.namespaceHandler = eventListener;
        } else {
            xmlCursor.eventHandler.startElement(parseState.element);
        }
    }

    public final void sendEndEvent(XmlCursor xmlCursor) throws IOException {
        ParseState parseState = xmlCursor.levels[xmlCursor.elementLevel];
        ElementEventListener eventListener = xmlCursor.getEventHandler(XmlNamespace.openxml_drawing_main);
        if (eventListener != null) {
            ((DrawingMainHandler)eventListener).enterNonVisualGroupLocks(parseState.elementId, parseState.element);
        } else {
            xmlCursor.eventHandler.endElement(parseState.element);
        }
    }

    public boolean resolveRef(XmlCursor xmlCursor, int n, StreamState streamState) throws IOException {
        XmlCursor state = this.state;
        boolean resolved = false;
        this.state = state;
        // Reactivates the cursor stored by sendEvent and reports that nothing was resolved.
        this.state.makeActive();
        return resolved;
    }

    public final int moveNextChild(XmlCursor xmlCursor) throws IOException {
        // A negative result keeps the loop below running, and the loop ends only once some branch
        // assigns a value of 0 or more.
        int result = -1;
        ParseState parseState = xmlCursor.levels[xmlCursor.elementLevel];
        // An element that is self-closing has no children to read, so the method returns 0 at
        // once.
        if (xmlCursor.levels[xmlCursor.elementLevel - 1].element.elementEmpty) {
            return 0;
        }
        // The numeric arguments are passed through unchanged to readElementWithMC and to each
        // invalidElement call below.
        ElementInfo element = xmlCursor.readElementWithMC(this.transform, false, 9275, 9276, 9277);

        // A null element means nothing is left to examine, which is reported as no child with 0.
        if (element == null) {
            return 0;
        }
        parseState.inPreorder = false;
        // only a qualified child of kind 2001 is accepted; anything else is reported as invalid
        while (result < 0) {
            ElementInfo invalidElement;
            // Each pass picks a branch from the level's elementState. A branch either sets result
            // or replaces element with invalidElement for another pass.
            switch (parseState.elementState) {
                case 0: {
                    // In state 0, the end of the children ends the loop with 0. Any other element
                    // is passed to invalidElement, and the loop continues with the element that
                    // call returns.
                    if (element == ElementInfo.NOELEMENT) {
                        result = 0;
                        continue;
                    }
                    invalidElement = xmlCursor.invalidElement(element, 9275, 9276, 9277);
                    break;
                }
                case 1: {
                    // State 1 records recovery values and falls through to the checks of states 2
                    // and 3.
                    parseState.recoveryState = 2;
                    parseState.recoveryIndex = 0;
                }
                case 2:
                case 3: {
                    // A child of another kind restores elementIndex from saveCount2 and drops back
                    // to state 0. The same element is then examined again by the state-0 branch on
                    // the next pass.
                    if (element.elementKind != 2001) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 0;
                        invalidElement = element;
                        break;
                    }
                    // Reaching the end of the children in state 2 or 3 logs a warning if a logger
                    // exists, flags the scrub context if one exists, and resets the state to 0 so
                    // the next pass ends the loop.
                    if (element == ElementInfo.NOELEMENT) {
                        if (xmlCursor.hasLogger()) {
                            xmlCursor.getLogger().logWarning("The element '" + xmlCursor.getFullPath() + "' ended invalidly");
                        }
                        if (xmlCursor.hasScrubContext()) {
                            xmlCursor.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        invalidElement = element;
                        break;
                    }
                    if (element.elementKind != 2001) {
                        invalidElement = xmlCursor.invalidElement(element, 9275, 9276, 9277);
                        break;
                    }
                    if (!element.qualified) {
                        invalidElement = xmlCursor.invalidElement(element, 9275, 9276, 9277);
                        break;
                    }
                    // An accepted child resets the state and is set up with the transform's
                    // extensionListState. setupElement's return value becomes the result and
                    // normally ends the loop.
                    parseState.elementState = 0;
                    result = xmlCursor.setupElement(2001, this.transform.extensionListState);
                    continue;
                }
                default: {
                    // Any state outside 0 to 3 is reset to 0 on the current level, and the same
                    // element is examined again by the state-0 branch.
                    xmlCursor.levels[xmlCursor.elementLevel].elementState = 0;
                    invalidElement = element;
                    break;
                }
            }
            element = invalidElement;
        }
        return result;
    }
}
