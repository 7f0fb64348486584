/*
 * Binds the attributes of one element in the openxml_wordprocessing namespace to int fields and
 * writes them back to the element's shared buffer, using the same cursor protocol as
 * BookmarkStart. sendEvent stores the cursor, readAttributes parses once under __pending$, and
 * unbind or write rebuild the attribute list from the fields. All three attributes are
 * enumerations stored as int codes, and fldLock and dirty share an on/off mapper that is looked up
 * lazily in another namespace and cached on transform. moveNextChild runs a small state machine
 * over the child elements: three element kinds can be accepted through setupElement, and anything
 * else is passed to invalidElement.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class FldChar implements Cloneable, CursorState {
    /**
     * Holds the enumeration mappers and the child state objects. readAttributes and
     * writeAttributes both dereference it, so an instance built with the no-argument constructor
     * cannot map its attributes.
     */
    final MsooxWordProcessingTransform transform;
    /**
     * Set once by initialize through markReady. It does not gate the flag clearing that initialize
     * performs on every call.
     */
    private boolean __ready$ = false;
    public boolean __pending$ = false;
    public boolean __modified$ = false;
    /**
     * fldCharType has no presence flag and is always written back, with whatever code the field
     * holds. fldLock and dirty are written only when their flag is set.
     */
    public int fldCharType;
    public int fldLock;
    public boolean hasFldLock;
    public int dirty;
    public boolean hasDirty;
    public XmlCursor __context$;

    @Override
    public boolean isModified() {
        return __modified$;
    }

    @Override
    public final void sendEvent(XmlCursor pusher) throws IOException {
        // readAttributes and unbind read the cursor stored here, so this call must come before
        // either of them.
        __context$ = pusher;
        ParseState state = pusher.levels[pusher.elementLevel];
        ElementEventListener handler = pusher.getEventHandler(XmlNamespace.openxml_wordprocessing);
        // A registered handler receives this object and is recorded on the parse state. Without
        // one, the generic startElement event is sent.
        if (handler != null) {
            ((WordprocessingHandler)handler).handle(state.elementId, state.element, this);
            state.namespaceHandler = handler;
        }
        else {
            pusher.eventHandler.startElement(state.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor pusher) throws IOException {
        ParseState state = pusher.levels[pusher.elementLevel];
        ElementEventListener handler = pusher.getEventHandler(XmlNamespace.openxml_wordprocessing);
        // Sends the matching after-callback to a registered handler, or the generic endElement
        // when no handler is registered.
        if (handler != null) {
            ((WordprocessingHandler)handler).afterFldChar(state.elementId, state.element);
        }
        else {
            pusher.eventHandler.endElement(state.element);
        }
    }

    public final void readAttributes() throws IOException {
        if (__pending$) {
            return;
        }
        __pending$ = true;
        __modified$ = false;
        XmlCursor parser = __context$;
        TransformLookup scrub  = parser;
        // initialize clears both presence flags before parsing, so only attributes of this element
        // can set them.
        this.initialize(scrub);
        ElementInfo info = parser.getElementAttributeIds(transform);
        for (int i = 0; i < info.attributeCount; ++i) {
            ElementInfo.AttributeInfo attr = info.attributes[i];
            StringBuffer buffer = attr.element.buf;
            int offset = attr.valueOffset;
            int length = attr.valueLength;
            switch (attr.kind) {
                case 2580: {
                    fldCharType = transform.stFldCharType.mapEnumeration(buffer, offset, length);
                    break;
                }
                case 2570: {
                    hasFldLock = true;
                    // The on/off mapper is looked up by type name in the shared-types namespace
                    // the first time it is needed and is cached on transform, so later reads and
                    // writes reuse it. The cast requires the looked-up type to be an
                    // EnumerationMapper.
                    if (transform.stOnOff == null) {
                        transform.stOnOff = scrub.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_OnOff");
                    }
                    fldLock = ((EnumerationMapper) transform.stOnOff).mapEnumeration(buffer, offset, length);
                    break;
                }
                case 2371: {
                    hasDirty = true;
                    if (transform.stOnOff == null) {
                        transform.stOnOff = scrub.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_OnOff");
                    }
                    dirty = ((EnumerationMapper) transform.stOnOff).mapEnumeration(buffer, offset, length);
                    break;
                }
                // Attribute kinds that are not recognized are skipped.
                default: {
                    break;
                }
            }
        }
    }

    @Override
    public final void unbind() throws IOException {
        if (!__pending$) {
            return;
        }
        __pending$ = false;
        // Follows the same write-back rule as BookmarkStart.unbind: it writes only after
        // readAttributes, only once, and uses the current level's ElementInfo as both the resolver
        // and the target.
        XmlCursor push = __context$;
        ElementInfo elemInfo = push.levels[push.elementLevel].element;
        ElementInfo defaultElem = push.levels[push.elementLevel].element;
        push.protectBuffer(elemInfo.buf);
        writeAttributes(push, defaultElem, elemInfo);
        return;
    }

    /**
     * Resets attributeCount to zero and then, for each attribute, appends value, name and prefix
     * to the element buffer and records their offsets and lengths. For example, with neither flag
     * set the list holds one attribute; with both flags set it holds three, in the order
     * fldCharType, fldLock, dirty.
     */
    public final void writeAttributes(TransformLookup scrub, NamespaceResolver out, ElementInfo elemInfo) throws IOException {
        String prefix = null;
        elemInfo.modified = true;
        elemInfo.attributeCount = 0;
        if (elemInfo.attributes[elemInfo.attributeCount] == null) {
            elemInfo.attributes[elemInfo.attributeCount] = elemInfo.newAttribute();
        }
        ElementInfo.AttributeInfo info = elemInfo.attributes[elemInfo.attributeCount];
        elemInfo.attributeCount++;
        info.kind = 0;
        StringBuffer buf = elemInfo.buf;
        info.valueOffset = buf.length();
        // The same mapper that readAttributes used turns the int code back into text.
        transform.stFldCharType.unmapEnumeration(buf, fldCharType);
        info.valueLength = buf.length() - info.valueOffset;
        info.nameOffset = buf.length();
        buf.append("fldCharType");
        info.nameLength = buf.length() - info.nameOffset;
        if (prefix == null) {
            prefix = out.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
        }
        info.prefixOffset = buf.length();
        buf.append(prefix);
        info.prefixLength = buf.length() - info.prefixOffset;
        info.namespace = XmlNamespace.openxml_wordprocessing;
        if (hasFldLock) {
            if (elemInfo.attributes[elemInfo.attributeCount] == null) {
                elemInfo.attributes[elemInfo.attributeCount] = elemInfo.newAttribute();
            }
            info = elemInfo.attributes[elemInfo.attributeCount];
            elemInfo.attributeCount++;
            info.kind = 0;
            buf = elemInfo.buf;
            info.valueOffset = buf.length();
            // The mapper may still be missing here when attributes are written without a prior
            // readAttributes, such as through write.
            if (transform.stOnOff == null) {
                transform.stOnOff = scrub.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_OnOff");
            }
            ((EnumerationMapper) transform.stOnOff).unmapEnumeration(buf, fldLock);
            info.valueLength = buf.length() - info.valueOffset;
            info.nameOffset = buf.length();
            buf.append("fldLock");
            info.nameLength = buf.length() - info.nameOffset;
            if (prefix == null) {
                prefix = out.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            }
            info.prefixOffset = buf.length();
            buf.append(prefix);
            info.prefixLength = buf.length() - info.prefixOffset;
            info.namespace = XmlNamespace.openxml_wordprocessing;
        }
        if (hasDirty) {
            if (elemInfo.attributes[elemInfo.attributeCount] == null) {
                elemInfo.attributes[elemInfo.attributeCount] = elemInfo.newAttribute();
            }
            info = elemInfo.attributes[elemInfo.attributeCount];
            elemInfo.attributeCount++;
            info.kind = 0;
            buf = elemInfo.buf;
            info.valueOffset = buf.length();
            if (transform.stOnOff == null) {
                transform.stOnOff = scrub.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_OnOff");
            }
            ((EnumerationMapper) transform.stOnOff).unmapEnumeration(buf, dirty);
            info.valueLength = buf.length() - info.valueOffset;
            info.nameOffset = buf.length();
            buf.append("dirty");
            info.nameLength = buf.length() - info.nameOffset;
            if (prefix == null) {
                prefix = out.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            }
            info.prefixOffset = buf.length();
            buf.append(prefix);
            info.prefixLength = buf.length() - info.prefixOffset;
            info.namespace = XmlNamespace.openxml_wordprocessing;
        }
        return;
    }

    @Override
    public final void write(TransformLookup scrub, NamespaceResolver out, XmlNamespace namespace, String name, ElementInfo elemInfo) throws IOException {
        // The element name goes first at offset zero, followed by the prefix unless the namespace
        // is the default one, and then the attributes built from the current fields.
        elemInfo.reset();
        elemInfo.elementOffset = 0;
        elemInfo.buf.append(name);
        elemInfo.elementLength = elemInfo.buf.length();
        elemInfo.elementNamespace = namespace;
        if (elemInfo.elementNamespace == elemInfo.defaultNamespace) {
            elemInfo.prefixLength = 0;
        }
        else {
            String mapped = elemInfo.mapNamespace(elemInfo.elementNamespace, out);
            elemInfo.prefixOffset = elemInfo.buf.length();
            elemInfo.buf.append(mapped);
            elemInfo.prefixLength = elemInfo.buf.length() - elemInfo.prefixOffset;
        }
        this.writeAttributes(scrub, out, elemInfo);
        return;
    }

    @Override
    public final int moveNextChild(XmlCursor push) throws IOException {
        // Reads the next child and loops while returnCode is negative. A child that is accepted
        // ends the loop once setupElement returns a value of zero or more, and the end of the
        // children gives zero.
        ElementInfo elem = null;
        int returnCode = -1;
        ParseState state = push.levels[push.elementLevel];
        ParseState parentState = push.levels[push.elementLevel - 1];
        // An empty parent level means no child can follow, and a null element from the reader
        // below also ends the scan with zero.
        if (parentState.element.elementEmpty) {
            return 0;
        }
        elem = push.readElementWithMC(transform, false, 33457, 33458, 33459);
        if (elem == null) {
            return 0;
        }
        state.inPreorder = false;
        while (returnCode < 0) {
            switch (state.elementState) {
                // State zero expects no element. The end marker finishes with zero, and any other
                // element goes to invalidElement, whose result is checked again on the next pass
                // of the loop.
                case 0: {
                    int elementKind = elem.elementKind;
                    switch (elementKind) {
                        default: {
                            if (elem == ElementInfo.NOELEMENT) {
                                returnCode = 0;
                                break;
                            }
                            elem = push.invalidElement(elem, 33457, 33458, 33459);
                        }
                    }
                    break;
                }
                case 4: {
                    // States three to five each expect one element kind. A different kind restores
                    // elementIndex from saveCount2 and falls back to state zero.
                    if (elem.elementKind != 2579) {
                        state.elementIndex = state.saveCount2;
                        state.elementState = 0;
                        break;
                    }
                    if (elem == ElementInfo.NOELEMENT) {
                        if (push.hasLogger()) {
                            push.getLogger().logWarning("The element '" + push.getFullPath() + "' ended invalidly");
                        }
                        if (push.hasScrubContext()) {
                            push.getScrubContext().hasInvalidXML = true;
                        }
                        state.elementState = 0;
                        break;
                    }
                    if (elem.elementKind != 2579) {
                        elem = push.invalidElement(elem, 33457, 33458, 33459);
                        break;
                    }
                    // An element of the right kind that is not qualified goes to invalidElement
                    // instead of being set up.
                    if (!elem.qualified) {
                        elem = push.invalidElement(elem, 33457, 33458, 33459);
                        break;
                    }
                    // The state is reset before setupElement, so the next call starts again from
                    // state zero.
                    state.elementState = 0;
                    returnCode = push.setupElement(2579, transform.sn_mdssi_DataPartReference);
                    break;
                }
                case 3: {
                    if (elem.elementKind != 2565) {
                        state.elementIndex = state.saveCount2;
                        state.elementState = 0;
                        break;
                    }
                    if (elem == ElementInfo.NOELEMENT) {
                        if (push.hasLogger()) {
                            push.getLogger().logWarning("The element '" + push.getFullPath() + "' ended invalidly");
                        }
                        if (push.hasScrubContext()) {
                            push.getScrubContext().hasInvalidXML = true;
                        }
                        state.elementState = 0;
                        break;
                    }
                    if (elem.elementKind != 2565) {
                        elem = push.invalidElement(elem, 33457, 33458, 33459);
                        break;
                    }
                    if (!elem.qualified) {
                        elem = push.invalidElement(elem, 33457, 33458, 33459);
                        break;
                    }
                    state.elementState = 0;
                    returnCode = push.setupElement(2565, transform.sn_mdssi_MarkupReference);
                    break;
                }
                case 5: {
                    if (elem.elementKind != 2504) {
                        state.elementIndex = state.saveCount2;
                        state.elementState = 0;
                        break;
                    }
                    if (elem == ElementInfo.NOELEMENT) {
                        if (push.hasLogger()) {
                            push.getLogger().logWarning("The element '" + push.getFullPath() + "' ended invalidly");
                        }
                        if (push.hasScrubContext()) {
                            push.getScrubContext().hasInvalidXML = true;
                        }
                        state.elementState = 0;
                        break;
                    }
                    if (elem.elementKind != 2504) {
                        elem = push.invalidElement(elem, 33457, 33458, 33459);
                        break;
                    }
                    if (!elem.qualified) {
                        elem = push.invalidElement(elem, 33457, 33458, 33459);
                        break;
                    }
                    state.elementState = 0;
                    returnCode = push.setupElement(2504, transform.sn_mdssi_KeyInfoReference);
                    break;
                }
                case 1: {
                    // State one records its recovery values and then falls through to state two,
                    // which picks the next state from the element kind. For example, a child of
                    // kind 2565 moves the machine to state three, which sets that child up on the
                    // next pass.
                    state.recoveryState = 2;
                    state.recoveryIndex = 0;
                }
                case 2: {
                    state.elementState = this.stateForElement(push, elem);
                    break;
                }
                default: {
                    // Any other state is reset to zero on the current level, the same object that
                    // state refers to.
                    push.levels[push.elementLevel].elementState = 0;
                }
            }
        }
        return returnCode;
    }

    /**
     * Maps each accepted child kind to the state that handles it, and maps every other kind to
     * zero.
     */
    private int stateForElement(XmlCursor push, ElementInfo elem) throws IOException {
        switch (elem.elementKind) {
            case 2504: {
                return 5;
            }
            case 2565: {
                return 3;
            }
            case 2579: {
                return 4;
            }
            default: {
                return 0;
            }
        }
    }

    @Override
    public final void readData(XmlCursor push) throws IOException {
        // Clears the pending flag without writing back, so an unbind afterwards does nothing.
        __pending$ = false;
    }

    private void markReady(TransformLookup scrub) throws IOException {
        __ready$ = true;
    }

    /**
     * Calls markReady only while __ready$ is false, but clears both presence flags on every call.
     */
    public final void initialize(TransformLookup scrub) throws IOException {
        if (!__ready$) {
            this.markReady(scrub);
        }
        hasFldLock = false;
        hasDirty = false;
    }

    @Override
    public final Object clone() {
        try {
            FldChar clone = (FldChar)super.clone();
            // The copy is detached from the cursor, so sendEvent must set __context$ again before
            // the copy reads or writes its attributes.
            clone.__context$ = null;
            return clone;
        }
        catch (CloneNotSupportedException exception) {
            // This cannot be reached, because the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }

    public FldChar(MsooxWordProcessingTransform transform) {
        this.transform = transform;
    }

    public FldChar() {
        // Leaves transform null, so attribute kinds and enumeration codes cannot be mapped through
        // it.
        transform = null;
    }

    @Override
    public boolean resolveRef(XmlCursor in, int index, StreamState state) throws IOException {
        boolean returnCode = false;
        XmlCursor push = __context$;
        // Reactivates the stored cursor and always returns false. The in, index and state
        // parameters are not used.
        push.makeActive();
        return returnCode;
    }

    @Override
    public void setVariables(XmlCursor in) throws IOException {
    }

}
