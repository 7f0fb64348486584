/*
 * Binds five optional attributes of one presentation element (origin, path, pathEditMode, rAng and
 * ptsTypes) and validates its child sequence as a cursor streams the document. sendEvent stores
 * the cursor in context and hands this object to the presentation listener, or else to the generic
 * handler. parseAttributes reads the attributes from that cursor into typed fields, each paired
 * with a has-flag. unbind writes them back into the element through writeAttributes. moveNextChild
 * tracks its position in the current level's elementState: a required kind 2202 child, then
 * optional kinds 2186, 2184, 2185 and 2224 in that order.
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

public final class CustomGeometryPathHandler implements Cloneable, CursorState {
    /**
     * Source of the element types passed to setupElement and of the two enumeration mappers used
     * for origin and pathEditMode. It is null only with the no-argument constructor.
     */
    final MsooxPresentationTransform transform;

    /**
     * Clears pending, so the next parseAttributes reads the attributes afresh and unbind writes
     * nothing until then.
     */
    public void readData(XmlCursor xns) throws IOException {
        pending = false;
    }

    public void setVariables(XmlCursor xns) throws IOException {
    }

    public CustomGeometryPathHandler(MsooxPresentationTransform transform) {
        super();
        this.initialized = false;
        this.transform = transform;
    }

    public CustomGeometryPathHandler() {
        super();
        this.initialized = false;
        this.transform = null;
    }

    /**
     * True from parseAttributes until unbind or readData. While it is set, parseAttributes keeps
     * the values already read instead of reading them again.
     */
    public boolean pending;
    public boolean modified;
    public boolean isModified() {
        return modified;
    }

    /**
     * Each value field counts only while its has-flag is true. resetValues clears the flags but
     * leaves old values in place, and writeAttributes skips any field whose flag is false.
     */
    public int origin;
    public boolean hasOrigin;
    public String path;
    public boolean hasPath;
    public int pathEditMode;
    public boolean hasPathEditMode;
    /**
     * Holds the attribute parsed as a decimal int. A value Integer.parseInt rejects leaves hasRAng
     * false, so the attribute is dropped on write.
     */
    public int rAng;
    public boolean hasRAng;
    public String ptsTypes;
    public boolean hasPtsTypes;
    private boolean initialized;
    /**
     * Only records that initialization ran; the lookup is not consulted.
     */
    private void markInitialized(TransformLookup lookup) throws IOException {
        this.initialized = true;
    }

    /**
     * Forgets the previous element's attributes by clearing every has-flag. Without this, an
     * attribute missing from the next element would still be written back.
     */
    public final void resetValues(TransformLookup lookup) throws IOException {
        if (!this.initialized) {
            this.markInitialized(lookup);
        }

        this.hasOrigin = false;
        this.hasPath = false;
        this.hasPathEditMode = false;
        this.hasRAng = false;
        this.hasPtsTypes = false;
    }

    /**
     * Reads the attributes of the element at the cursor stored by sendEvent, passing that cursor
     * where a TransformLookup is expected. Each value is cut out of the attribute's element buffer
     * using its valueOffset and valueLength. Kinds other than the five handled are ignored, and a
     * repeated kind overwrites the earlier value.
     */
    public final void parseAttributes() throws IOException {
        if (this.pending) {
            return;
        }
        this.pending = true;
        this.modified = false;
        XmlCursor cursor = this.context;
        this.resetValues(cursor);
        ElementInfo element = cursor.getElementAttributeIds(this.transform);

        for(int i = 0; i < element.attributeCount; ++i) {
            AttributeInfo attribute = element.attributes[i];
            StringBuffer buf = attribute.element.buf;
            int offset = attribute.valueOffset;
            int length = attribute.valueLength;
            // For example, kind 227 with offset 10 and length 2 over the text "45" gives
            // buf.substring(10, 12) = "45", so rAng becomes 45.
            switch(attribute.kind) {
                case 111:
                    this.hasPath = true;
                    this.path = buf.substring(offset, offset + length);
                    break;
                case 225:
                    this.hasOrigin = true;
                    // Enumerated attributes are stored as the integer code from the transform's
                    // mapper. unmapEnumeration turns the code back into text on write.
                    this.origin = this.transform.stTLAnimateMotionBehaviorOrigin.mapEnumeration(buf, offset, length);
                    break;
                case 226:
                    this.hasPathEditMode = true;
                    this.pathEditMode = this.transform.stTLAnimateMotionPathEditMode.mapEnumeration(buf, offset, length);
                    break;
                case 227:
                    try {
                        // hasRAng is set before parsing and cleared again on
                        // NumberFormatException. A value such as "abc" therefore leaves rAng as if
                        // it were absent.
                        this.hasRAng = true;
                        this.rAng = Integer.parseInt(buf.substring(offset, offset + length));
                    } catch (NumberFormatException e) {
                        this.hasRAng = false;
                    }
                    break;
                case 228:
                    this.hasPtsTypes = true;
                    this.ptsTypes = buf.substring(offset, offset + length);
                    break;
            }
        }

    }

    /**
     * Writes the parsed values into the element at the cursor's current level, once per
     * parseAttributes. pending is cleared first so a second call returns at once. protectBuffer is
     * called on that element's buffer before writeAttributes appends to it.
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
     * Rebuilds the element under the given name, which starts at offset 0. A prefix follows the
     * name only when the namespace is not the default. A five-character name with prefix "p" gives
     * elementLength 5, prefixOffset 5 and prefixLength 1.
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
     * Replaces the element's attribute list with the fields whose has-flag is set. The order is
     * always origin, path, pathEditMode, rAng, ptsTypes, whatever order they were read in. For
     * each attribute, the value is appended to the element buffer first and the name after it,
     * with offsets marking each span. Every attribute is unprefixed, has kind 0 and uses
     * unknownNamespace.
     */
    public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element) throws IOException {
        AttributeInfo attribute = null;
        element.modified = true;
        element.attributeCount = 0;
        if (this.hasOrigin) {
            // Existing AttributeInfo objects in the array are reused; newAttribute is called only
            // where the slot is still null.
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }

            attribute = element.attributes[element.attributeCount];
            ++element.attributeCount;
            attribute.kind = 0;
            StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            this.transform.stTLAnimateMotionBehaviorOrigin.unmapEnumeration(buf, this.origin);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("origin");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }

        if (this.hasPath) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }

            attribute = element.attributes[element.attributeCount];
            ++element.attributeCount;
            attribute.kind = 0;
            StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            // A null path still produces a path attribute, with an empty value of length 0.
            if (this.path != null) {
                buf.append(this.path);
            }

            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("path");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }

        if (this.hasPathEditMode) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }

            attribute = element.attributes[element.attributeCount];
            ++element.attributeCount;
            attribute.kind = 0;
            StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            this.transform.stTLAnimateMotionPathEditMode.unmapEnumeration(buf, this.pathEditMode);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("pathEditMode");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }

        if (this.hasRAng) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }

            attribute = element.attributes[element.attributeCount];
            ++element.attributeCount;
            attribute.kind = 0;
            StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            // StringBuffer.append(int) writes decimal text. For rAng = -90 it appends "-90",
            // giving valueLength 3; appending "rAng" then gives nameLength 4.
            buf.append(this.rAng);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("rAng");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }

        if (this.hasPtsTypes) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }

            attribute = element.attributes[element.attributeCount];
            ++element.attributeCount;
            attribute.kind = 0;
            StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            // As with path, a null ptsTypes is written as an empty value rather than being
            // omitted.
            if (this.ptsTypes != null) {
                buf.append(this.ptsTypes);
            }

            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("ptsTypes");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }

    }

    /**
     * Makes a shallow copy with context cleared, so the copy has no cursor until its own sendEvent
     * call. Because the class implements Cloneable, the catch branch cannot be reached.
     */
    public final Object clone() {
        CustomGeometryPathHandler copy;
        try {
            copy = (CustomGeometryPathHandler)super.clone();
            copy.context = null;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    /**
     * The cursor captured by sendEvent. parseAttributes, resolveRef and unbind all dereference it,
     * so they depend on sendEvent having run on this instance.
     */
    public XmlCursor context;
    /**
     * If a presentation listener exists, it receives this handler and is recorded as the level's
     * namespaceHandler. Otherwise the cursor's generic handler gets a plain startElement.
     */
    public final void sendEvent(XmlCursor xns) throws IOException {
        this.context = xns;
        ParseState parseState = xns.levels[xns.elementLevel];
        ElementEventListener elementEventListener = xns.getEventHandler(XmlNamespace.openxml_presentation);
        if(elementEventListener != null) {
            ((PresentationHandler)elementEventListener).handleAnimateMotionBehaviorHandler(parseState.elementId, parseState.element, this);
            parseState.namespaceHandler = elementEventListener;
        } else {
            xns.eventHandler.startElement(parseState.element);
        }
    }

    /**
     * Routes the end event like sendEvent, looking the listener up again instead of reading
     * namespaceHandler.
     */
    public final void sendEndEvent(XmlCursor xns) throws IOException {
        ParseState parseState = xns.levels[xns.elementLevel];
        ElementEventListener elementEventListener = xns.getEventHandler(XmlNamespace.openxml_presentation);
        if(elementEventListener != null) {
            ((PresentationHandler)elementEventListener).endAnimateMotionBehaviorHandler(parseState.elementId, parseState.element);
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
     * Returns setupElement's value for the next accepted child. It returns 0 when the element one
     * level up is empty, when readElementWithMC returns null, or when state 0 meets NOELEMENT. A
     * rejected element goes to invalidElement, and its return value is retried in the same state.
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

                    // States 1 to 3 break out to the check for the required kind 2202 below the
                    // switch. States 4 to 7 each offer one optional child kind, and state 0
                    // accepts only the end of the children.
                    switch(level.elementState) {
                        // After the last slot only NOELEMENT is allowed. It sets result to 0,
                        // which the top of the loop returns.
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
                            // Kind 2186 is optional. For any other element, elementIndex is
                            // restored from saveCount2 and the same element is tried in state 5.
                            if (element.elementKind == 2186) {
                                if (element != ElementInfo.NOELEMENT) {
                                    if (!element.qualified) {
                                        element = cursor.invalidElement(element, 16619, 16620, 16621);
                                        continue;
                                    }

                                    // Every accepted child moves the state past its own slot.
                                    // Within one walk, each of the four optional kinds can
                                    // therefore appear at most once, and only in this order.
                                    level.elementState = 5;
                                    result = cursor.setupElement(2186, this.transform.tlPoint);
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
                            level.elementState = 5;
                            continue;
                        case 5:
                            if (element.elementKind == 2184) {
                                if (element != ElementInfo.NOELEMENT) {
                                    if (!element.qualified) {
                                        element = cursor.invalidElement(element, 16619, 16620, 16621);
                                        continue;
                                    }

                                    level.elementState = 6;
                                    result = cursor.setupElement(2184, this.transform.tlPoint);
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

                            // Skipping kind 2184 works the same way: elementIndex comes back from
                            // saveCount2 and the element is offered to state 6.
                            level.elementIndex = level.saveCount2;
                            level.elementState = 6;
                            continue;
                        case 6:
                            if (element.elementKind == 2185) {
                                if (element != ElementInfo.NOELEMENT) {
                                    if (!element.qualified) {
                                        element = cursor.invalidElement(element, 16619, 16620, 16621);
                                        continue;
                                    }

                                    level.elementState = 7;
                                    result = cursor.setupElement(2185, this.transform.tlPoint);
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

                            // Skipping kind 2185 restores elementIndex from saveCount2 and offers
                            // the same element to state 7.
                            level.elementIndex = level.saveCount2;
                            level.elementState = 7;
                            continue;
                        case 7:
                            if (element.elementKind == 2224) {
                                if (element != ElementInfo.NOELEMENT) {
                                    if (!element.qualified) {
                                        element = cursor.invalidElement(element, 16619, 16620, 16621);
                                        continue;
                                    }

                                    // The last optional child returns the state to 0, after which
                                    // only the end of the children is accepted.
                                    level.elementState = 0;
                                    result = cursor.setupElement(2224, this.transform.tlPoint);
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

                            // With no kind 2224 present, the state drops to 0. The unchanged
                            // element is then reported invalid unless it is NOELEMENT.
                            level.elementIndex = level.saveCount2;
                            level.elementState = 0;
                            continue;
                        default:
                            // An unknown state is reset to 0 instead of failing.
                            cursor.levels[cursor.elementLevel].elementState = 0;
                            continue;
                    }

                    // In states 1 to 3 the first child must be a qualified kind 2202, set up with
                    // commonBehaviorData. It moves the state to 4; any other element goes to
                    // invalidElement.
                    if (element != ElementInfo.NOELEMENT) {
                        if (element.elementKind == 2202) {
                            if (!element.qualified) {
                                element = cursor.invalidElement(element, 16619, 16620, 16621);
                                continue;
                            }

                            level.elementState = 4;
                            result = cursor.setupElement(2202, this.transform.commonBehaviorData);
                            continue;
                        }

                        element = cursor.invalidElement(element, 16619, 16620, 16621);
                        continue;
                    }

                    // Running out of children before kind 2202 appears is logged as an invalid
                    // ending and marked on the scrub context. State 0 then makes the next pass
                    // return 0.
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
