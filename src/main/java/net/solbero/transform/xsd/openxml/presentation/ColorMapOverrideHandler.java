/*
 * Validates the child elements of one presentation element as a cursor streams a document, and
 * reports the element's start and end to a listener. sendEvent stores the cursor in context. It
 * then hands this object to the presentation listener if one is registered for the namespace, or
 * else to the cursor's generic event handler. resolveRef and unbind read the stored cursor, so
 * sendEvent has to run first. moveNextChild keeps its position in the current level's
 * elementState. It requires a kind 2526 child, then a kind 2510 child, and then accepts optional
 * kinds 2559 and 2044 in that order. The element is written back with no attributes of its own.
 */
package net.solbero.transform.xsd.openxml.presentation;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class ColorMapOverrideHandler implements Cloneable, CursorState {
    /**
     * Supplies the element types passed to setupElement and holds the cached colorMappingType. It
     * is null only with the no-argument constructor, yet moveNextChild dereferences it whenever it
     * accepts a child.
     */
    final MsooxPresentationTransform transform;

    /**
     * Clears pending, so a later unbind returns without rewriting the element.
     */
    public void readData(XmlCursor xns) throws IOException {
        pending = false;
    }

    public void setVariables(XmlCursor xns) throws IOException {
    }

    public ColorMapOverrideHandler(MsooxPresentationTransform transform) {
        super();
        this.initialized = false;
        this.transform = transform;
    }

    public ColorMapOverrideHandler() {
        super();
        this.initialized = false;
        this.transform = null;
    }

    /**
     * Gates unbind: the element is rewritten only while this is true, and unbind clears it before
     * writing so a second call does nothing.
     */
    public boolean pending;
    public boolean modified;
    public boolean isModified() {
        return modified;
    }

    /**
     * Rewrites the element at the cursor's current level. That element serves both as the
     * namespace resolver and as the target. protectBuffer is called on its buffer before
     * writeAttributes changes the element.
     */
    public final void unbind() throws IOException {
        if (!this.pending) {
            return;
        }

        this.pending = false;
        XmlCursor cursor = this.context;
        ElementInfo element = cursor.levels[cursor.elementLevel].element;
        ElementInfo resolverElement = cursor.levels[cursor.elementLevel].element;
        cursor.protectBuffer(element.buf);
        this.writeAttributes(cursor, resolverElement, element);
    }

    /**
     * Rebuilds the element from scratch under the given name, which fills the buffer from offset
     * 0. A prefix is appended after the name only when the namespace differs from the element's
     * default. For example, a five-character name with mapped prefix "p" gives elementLength 5,
     * prefixOffset 5 and prefixLength 1.
     */
    public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo element) throws IOException {
        element.reset();
        element.elementOffset = 0;
        element.buf.append(name);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            String prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }

        this.writeAttributes(lookup, resolver, element);
    }

    /**
     * Marks the element modified and sets attributeCount to zero, so it is written with no
     * attributes. AttributeInfo objects already in the array stay in place.
     */
    public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element) throws IOException {
        AttributeInfo attribute = null;
        element.modified = true;
        element.attributeCount = 0;
    }

    /**
     * Makes a shallow copy with context cleared, so the copy is not tied to the original's cursor
     * until its own sendEvent call. Because the class implements Cloneable, the catch branch
     * cannot be reached.
     */
    public final Object clone() {
        ColorMapOverrideHandler copy;
        try {
            copy = (ColorMapOverrideHandler)super.clone();
            copy.context = null;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    private boolean initialized;
    /**
     * The cursor captured by sendEvent. resolveRef and unbind dereference it, and a fresh clone
     * has it null.
     */
    public XmlCursor context;
    /**
     * If a presentation listener exists, it receives this handler and is recorded as the level's
     * namespaceHandler. Otherwise the cursor's generic handler gets a plain startElement for the
     * level's element.
     */
    public final void sendEvent(XmlCursor xns) throws IOException {
        this.context = xns;
        ParseState parseState = xns.levels[xns.elementLevel];
        ElementEventListener elementEventListener = xns.getEventHandler(XmlNamespace.openxml_presentation);
        if(elementEventListener != null) {
            ((PresentationHandler)elementEventListener).handleHandoutMasterHandler(parseState.elementId, parseState.element, this);
            parseState.namespaceHandler = elementEventListener;
        } else {
            xns.eventHandler.startElement(parseState.element);
        }
    }

    /**
     * Routes the end event the same way sendEvent routed the start. It looks the listener up again
     * rather than reading the level's namespaceHandler.
     */
    public final void sendEndEvent(XmlCursor xns) throws IOException {
        ParseState parseState = xns.levels[xns.elementLevel];
        ElementEventListener elementEventListener = xns.getEventHandler(XmlNamespace.openxml_presentation);
        if(elementEventListener != null) {
            ((PresentationHandler)elementEventListener).endHandoutMasterHandler(parseState.elementId, parseState.element);
        } else {
            xns.eventHandler.endElement(parseState.element);
        }
    }

    /**
     * Reactivates the cursor stored by sendEvent and always returns false; index and streamState
     * are not read.
     */
    public boolean resolveRef(XmlCursor xns, int index, StreamState streamState) throws IOException {
        this.context.makeActive();
        return false;
    }

    /**
     * Returns the value setupElement gives for the next accepted child. It returns 0 when the
     * element one level up is empty, when readElementWithMC returns null, or when state 0 meets
     * NOELEMENT. A rejected element is handed to invalidElement, and whatever that returns is
     * retried in the same state.
     */
    public final int moveNextChild(XmlCursor cursor) throws IOException {
        int result = -1;
        ParseState level = cursor.levels[cursor.elementLevel];
        if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty) {
            return 0;
        } else {
            ElementInfo element = cursor.readElementWithMC(this.transform, false, 16619, 16620, 16621);
            if (element == null) {
                return 0;
            } else {
                level.inPreorder = false;

                // Walks the expected child sequence; a non-negative result ends the walk
                do {
                    if (result >= 0) {
                        return result;
                    }

                    // elementState values 1 to 3 break out of the switch to the check for the
                    // required kind 2526 below it. States 4 and 5 require kind 2510. States 6 and
                    // 7 accept the optional kinds 2559 and 2044. State 0 accepts only the end of
                    // the children.
                    switch(level.elementState) {
                        // After the last child only NOELEMENT is allowed. It sets result to 0, and
                        // the top of the loop then returns 0.
                        case 0:
                            if (element != ElementInfo.NOELEMENT) {
                                element = cursor.invalidElement(element, 16619, 16620, 16621);
                            } else {
                                result = 0;
                            }
                            continue;
                        case 1:
                            // State 1 also resets the recovery bookkeeping before the first child
                            // is checked.
                            level.recoveryState = 2;
                            level.recoveryIndex = 0;
                            break;
                        case 2:
                        case 3:
                            break;
                        case 4:
                        case 5:
                            if (element != ElementInfo.NOELEMENT) {
                                if (element.elementKind == 2510) {
                                    // A matching kind that is not qualified is treated like any
                                    // other unexpected element.
                                    if (!element.qualified) {
                                        element = cursor.invalidElement(element, 16619, 16620, 16621);
                                        continue;
                                    }

                                    level.elementState = 6;
                                    // The drawingml CT_ColorMapping type is looked up through the
                                    // cursor once and cached on transform, so later calls skip the
                                    // lookup.
                                    if (this.transform.colorMappingType == null) {
                                        this.transform.colorMappingType = cursor.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_ColorMapping");
                                    }

                                    result = cursor.setupElement(2510, this.transform.colorMappingType);
                                    continue;
                                }

                                element = cursor.invalidElement(element, 16619, 16620, 16621);
                                continue;
                            }

                            // Running out of children before the required kind 2510 is logged as
                            // an invalid ending and flagged on the scrub context. State 0 then
                            // makes the next pass return 0.
                            if (cursor.hasLogger()) {
                                cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                            }

                            if (cursor.hasScrubContext()) {
                                cursor.getScrubContext().hasInvalidXML = true;
                            }

                            level.elementState = 0;
                            continue;
                        case 6:
                            if (element.elementKind == 2559) {
                                if (element != ElementInfo.NOELEMENT) {
                                    if (!element.qualified) {
                                        element = cursor.invalidElement(element, 16619, 16620, 16621);
                                        continue;
                                    }

                                    level.elementState = 7;
                                    result = cursor.setupElement(2559, this.transform.headerFooter);
                                    continue;
                                }

                                if (cursor.hasLogger()) {
                                    cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                                }

                                if (cursor.hasScrubContext()) {
                                    cursor.getScrubContext().hasInvalidXML = true;
                                }

                                level.elementState = 0;
                                continue;
                            }

                            // Kind 2559 is optional. For any other element, elementIndex is
                            // restored from saveCount2 and the same element is tried against state
                            // 7.
                            level.elementIndex = level.saveCount2;
                            level.elementState = 7;
                            continue;
                        case 7:
                            if (element.elementKind == 2044) {
                                if (element != ElementInfo.NOELEMENT) {
                                    if (!element.qualified) {
                                        element = cursor.invalidElement(element, 16619, 16620, 16621);
                                        continue;
                                    }

                                    // The last expected child returns the state to 0, so only the
                                    // end of the children is accepted afterwards.
                                    level.elementState = 0;
                                    result = cursor.setupElement(2044, this.transform.extensionListModify);
                                    continue;
                                }

                                if (cursor.hasLogger()) {
                                    cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                                }

                                if (cursor.hasScrubContext()) {
                                    cursor.getScrubContext().hasInvalidXML = true;
                                }

                                level.elementState = 0;
                                continue;
                            }

                            level.elementIndex = level.saveCount2;
                            level.elementState = 0;
                            continue;
                        default:
                            // An unknown state is reset to 0 instead of failing.
                            cursor.levels[cursor.elementLevel].elementState = 0;
                            continue;
                    }

                    // In states 1 to 3 the first child must be a qualified kind 2526, set up with
                    // commonSlideData. It moves the state to 4, so the next pass looks for kind
                    // 2510.
                    if (element != ElementInfo.NOELEMENT) {
                        if (element.elementKind == 2526) {
                            if (!element.qualified) {
                                element = cursor.invalidElement(element, 16619, 16620, 16621);
                                continue;
                            }

                            level.elementState = 4;
                            result = cursor.setupElement(2526, this.transform.commonSlideData);
                            continue;
                        }

                        element = cursor.invalidElement(element, 16619, 16620, 16621);
                        continue;
                    }

                    if (cursor.hasLogger()) {
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    }

                    if (cursor.hasScrubContext()) {
                        cursor.getScrubContext().hasInvalidXML = true;
                    }

                    level.elementState = 0;
                } while(true);
            }
        }
    }
}
