/*
 * Reads, writes and validates one wordprocessing element that carries instr, fldLock and dirty
 * attributes. sendEvent stores the cursor in context and notifies a registered wordprocessing
 * listener. parseAttributes then copies the attribute values from that cursor into the public
 * fields, and unbind or write turns those fields back into name, value and prefix slices appended
 * to an ElementInfo buffer. moveNextChild checks the element's children one call at a time against
 * a state machine whose position lives in the ParseState of the current level, so the handler
 * keeps no child-walking state of its own between calls. The ST_OnOff mapper and the child types
 * are looked up lazily and cached on the shared transform.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * The CursorState callbacks below share the context field, so sendEvent has to run before
 * parseAttributes, unbind or resolveRef can use it; clone hands out a copy with that field
 * cleared.
 */
public final class InstrTextHandler implements Cloneable, CursorState {

    /**
     * Owner of the cached ST_OnOff mapper, the child type objects and the math name ids; every
     * handler built on the same transform shares those caches. It is null after the no-argument
     * constructor, while the fldLock and dirty branches of parseAttributes and writeAttributes,
     * and every accepted child in moveNextChild, dereference it, so those paths need the first
     * constructor.
     */
    final MsooxWordProcessingTransform transform;
    
    /**
     * Set by parseAttributes and cleared by readData and unbind. While it is true a second
     * parseAttributes call returns at once, and while it is false unbind does nothing, so each
     * binding is parsed and written back at most once.
     */
    public boolean active;
    
    /**
     * Reported by isModified; parseAttributes resets it to false for each newly bound element.
     */
    public boolean modified;
    
    /**
     * Guards markInitialized so it runs only on the first initialize call of this instance; clone
     * copies the flag, so a clone of an initialized handler skips that step too.
     */
    private boolean initialized = false;
    
    /**
     * Text of the instr attribute, copied out of the element buffer by parseAttributes. It stays
     * null until an instr attribute is seen, and writeAttributes then writes an empty value for
     * it.
     */
    public String instrValue;
    /**
     * Integer code that the ST_OnOff mapper returned for fldLock; it only counts while
     * hasFieldLock is true, because initialize clears the flag but leaves this value as it was.
     */
    public int fieldLockValue;
    /**
     * Same as fieldLockValue, for the dirty attribute, and guarded by hasDirty.
     */
    public int dirtyValue;
    /**
     * Presence flags set by parseAttributes when fldLock or dirty is read; writeAttributes emits
     * those attributes only when their flag is set, so clearing a flag drops that attribute from
     * the output.
     */
    public boolean hasFieldLock;
    public boolean hasDirty;

    /**
     * Normal constructor; the transform supplies the cached types used while parsing, writing and
     * walking children.
     */
    public InstrTextHandler(MsooxWordProcessingTransform transform) {
        this.transform = transform;
    }

    /**
     * Leaves transform null; see the transform field for the paths that then cannot run.
     */
    public InstrTextHandler() {
        transform = null;
    }

    @Override
    public final void readData(XmlCursor ctx) throws IOException {
        // Clearing active lets the next parseAttributes call read the attributes of a freshly
        // bound element instead of returning early.
        active = false;
    }

    /**
     * Runs the one-time setup on first use, then clears both presence flags on every call so
     * fldLock or dirty seen on an earlier element are not written back for an element that lacks
     * them.
     */
    public final void initialize(TransformLookup lookup) throws IOException {
        if(!initialized) {
            markInitialized(lookup);
        }
        hasFieldLock = false;
        hasDirty = false;
    }

    private void markInitialized(TransformLookup lookup) throws IOException {
        initialized = true;
    }

    /**
     * Returns the flag as last set; parseAttributes resets it to false at the start of each
     * binding.
     */
    @Override
    public boolean isModified() {
        return modified;
    }
    
    /**
     * Needs context set by sendEvent first, since the cursor it reads from is taken from that
     * field. Each attribute arrives as a kind code plus an offset and length into a shared
     * StringBuffer: instr is copied as a string, fldLock and dirty are mapped to integer codes and
     * flagged as present, and any other kind is passed over.
     */
    public final void parseAttributes() throws IOException {
        // Already parsed for this binding: returning keeps a second call from re-reading the
        // element and overwriting fields that may have been changed since the first.
        if(active) {
            return;
        }
        active = true;
        // A fresh binding starts out unmodified.
        modified = false;
        // The cursor also serves as the TransformLookup, both for initialize and for the ST_OnOff
        // lookups in the loop.
        XmlCursor lookup = context;
        initialize(lookup);
        // Resolves every attribute of the current element to a kind code using the transform;
        // attributeCount bounds the loop, so entries past it in the attributes array are never
        // read.
        ElementInfo elementInfo = context.getElementAttributeIds(transform);
        for(int i = 0; i < elementInfo.attributeCount; i++) {
            ElementInfo.AttributeInfo attributeInfo = elementInfo.attributes[i];
            // Values are not separate strings but slices of the element's buffer, marked by
            // valueOffset and valueLength.
            StringBuffer buf = attributeInfo.element.buf;
            int offset = attributeInfo.valueOffset;
            int valueLength = attributeInfo.valueLength;
            switch (attributeInfo.kind) {
                case 2569 /*instr*/: {
                    // substring's end index is exclusive, so for offset 12 and valueLength 5 this
                    // copies characters 12 through 16, exactly five characters; a valueLength of 0
                    // yields an empty string, not null.
                    instrValue = buf.substring(offset, offset + valueLength);
                    break;
                }
                case 2570 /*fldLock*/: {
                    hasFieldLock = true;
                    // The ST_OnOff mapper is fetched once from the shared-types namespace and
                    // cached on the transform, so later elements and the write path reuse the same
                    // object.
                    if (transform.onOffType == null) {
                        transform.onOffType = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_OnOff");
                    }
                    // The stored type must be an EnumerationMapper or this cast throws
                    // ClassCastException; mapEnumeration turns the text slice into the integer
                    // code that writeAttributes later turns back into text.
                    fieldLockValue = ((EnumerationMapper) transform.onOffType).mapEnumeration(buf, offset, valueLength);
                    break;
                }
                case 2371 /*dirty*/: {
                    // Same lookup and mapping as fldLock, stored in the dirty fields instead.
                    hasDirty = true;
                    if (transform.onOffType == null) {
                        transform.onOffType = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_OnOff");
                    }
                    dirtyValue = ((EnumerationMapper) transform.onOffType).mapEnumeration(buf, offset, valueLength);
                    break;
                }
                // Attributes with any other kind code are passed over, and writeAttributes emits
                // only instr, fldLock and dirty, so they do not reappear in the rewritten
                // attribute list.
                default: {
                    break;
                }
            }
        }
    }

    @Override
    public final void unbind() throws IOException {
        // Nothing was parsed since the last unbind or readData, so there is nothing to write back.
        if(!active) {
            return;
        }
        // Cleared before writing, so the next binding parses again even if writeAttributes throws.
        active = false;
        XmlCursor ctx = context;
        // Both locals refer to the current level's element; it is passed once as the namespace
        // resolver and once as the ElementInfo being rebuilt, and the cursor itself is passed as
        // the TransformLookup.
        ElementInfo elementInfo = ctx.levels[ctx.elementLevel].element;
        ElementInfo elementInfo2 = ctx.levels[ctx.elementLevel].element;
        // protectBuffer runs on the element's buffer first; writeAttributes then resets
        // attributeCount and appends the new slices to this same buffer.
        ctx.protectBuffer(elementInfo.buf);
        writeAttributes(ctx, elementInfo2, elementInfo);
    }

    @Override
    public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String s, ElementInfo info) throws IOException {
        // Builds a complete element in info: reset, then the name s at offset 0, then the prefix,
        // then the attributes, all appended to info.buf in that order, so each offset taken below
        // is the buffer length at the moment of its append.
        info.reset();
        info.elementOffset = 0;
        info.buf.append(s);
        // elementLength is taken as the whole buffer length, so it equals the length of s only
        // when reset leaves buf empty.
        info.elementLength = info.buf.length();
        info.elementNamespace = namespace;
        // Identity comparison of namespace objects: an element in the default namespace gets
        // prefixLength 0, which marks it as unprefixed, and prefixOffset is left untouched.
        if (info.elementNamespace == info.defaultNamespace) {
            info.prefixLength = 0;
        } else {
            // The prefix text from mapNamespace goes right after the name; with a five-character
            // name and prefix "w", prefixOffset is 5 and prefixLength is 1.
            String string2 = info.mapNamespace(info.elementNamespace, resolver);
            info.prefixOffset = info.buf.length();
            info.buf.append(string2);
            info.prefixLength = info.buf.length() - info.prefixOffset;
        }
        // Attributes are appended after the name and prefix, with the same resolver supplying
        // their prefix.
        writeAttributes(lookup, resolver, info);
    }
    
    /**
     * Rebuilds the attribute list from the fields, replacing whatever attributes info held before.
     * Each attribute appends its value, then its local name, then its prefix to info.buf and
     * records the three slices. Example: with buf length 20, instrValue "PAGE" and prefix "w",
     * instr gets valueOffset 20 and valueLength 4, nameOffset 24 and nameLength 5, prefixOffset 29
     * and prefixLength 1, leaving the buffer at length 30 for fldLock.
     */
    public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo info) throws IOException {
        info.modified = true;
        // Holds the mapped wordprocessing prefix; it is resolved on first use and reused for the
        // later attributes, so getMappedNamespace runs once per call.
        String string = null;
        // Resetting the count reuses the existing attribute slots from index 0; old slots beyond
        // the new count stay allocated but are no longer counted.
        info.attributeCount = 0;
        // The attributes array is not grown here, so it must already hold a slot for each
        // attribute written, up to three; only null slots get a new AttributeInfo.
        if (info.attributes[info.attributeCount] == null) {
            info.attributes[info.attributeCount] = info.newAttribute();
        }
        ElementInfo.AttributeInfo attributeInfo = info.attributes[info.attributeCount];
        info.attributeCount++;
        // Written attributes get kind 0; the kind codes read by parseAttributes are not carried
        // into the output slots.
        attributeInfo.kind = 0;
        StringBuffer stringBuffer = info.buf;
        attributeInfo.valueOffset = stringBuffer.length();
        // instr is written on every call, even without a value: a null instrValue gives
        // valueLength 0.
        if (instrValue != null) {
            stringBuffer.append(instrValue);
        }
        attributeInfo.valueLength = stringBuffer.length() - attributeInfo.valueOffset;
        attributeInfo.nameOffset = stringBuffer.length();
        stringBuffer.append("instr");
        attributeInfo.nameLength = stringBuffer.length() - attributeInfo.nameOffset;
        // On this first use the prefix is still null, so the lookup happens here and the later
        // null checks find it already set.
        if (string == null) {
            string = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
        }
        attributeInfo.prefixOffset = stringBuffer.length();
        stringBuffer.append(string);
        attributeInfo.prefixLength = stringBuffer.length() - attributeInfo.prefixOffset;
        attributeInfo.namespace = XmlNamespace.openxml_wordprocessing;
        // fldLock is emitted only when parseAttributes saw it or a caller set hasFieldLock, and it
        // takes the next free slot, index 1.
        if (hasFieldLock) {
            if (info.attributes[info.attributeCount] == null) {
                info.attributes[info.attributeCount] = info.newAttribute();
            }
            ElementInfo.AttributeInfo attrInfo2 = info.attributes[info.attributeCount];
            info.attributeCount++;
            attrInfo2.kind = 0;
            StringBuffer stringBuffer2 = info.buf;
            attrInfo2.valueOffset = stringBuffer2.length();
            // The mapper can still be unset here when no fldLock or dirty attribute was parsed
            // through this transform, for example when the public fields were set directly before
            // write.
            if (transform.onOffType == null) {
                transform.onOffType = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_OnOff");
            }
            ((EnumerationMapper) transform.onOffType).unmapEnumeration(stringBuffer2, fieldLockValue);
            // unmapEnumeration appended the text for fieldLockValue, so the value slice runs from
            // the saved offset to the new end of the buffer.
            attrInfo2.valueLength = stringBuffer2.length() - attrInfo2.valueOffset;
            attrInfo2.nameOffset = stringBuffer2.length();
            stringBuffer2.append("fldLock");
            attrInfo2.nameLength = stringBuffer2.length() - attrInfo2.nameOffset;
            if (string == null) {
                string = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            }
            attrInfo2.prefixOffset = stringBuffer2.length();
            stringBuffer2.append(string);
            attrInfo2.prefixLength = stringBuffer2.length() - attrInfo2.prefixOffset;
            attrInfo2.namespace = XmlNamespace.openxml_wordprocessing;
        }
        // dirty takes slot index 2 when fldLock was also written, or index 1 otherwise.
        if (hasDirty) {
            if (info.attributes[info.attributeCount] == null) {
                info.attributes[info.attributeCount] = info.newAttribute();
            }
            ElementInfo.AttributeInfo attrInfo3 = info.attributes[info.attributeCount];
            info.attributeCount++;
            attrInfo3.kind = 0;
            StringBuffer stringBuffer3 = info.buf;
            attrInfo3.valueOffset = stringBuffer3.length();
            if (transform.onOffType == null) {
                transform.onOffType = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_OnOff");
            }
            ((EnumerationMapper) transform.onOffType).unmapEnumeration(stringBuffer3, dirtyValue);
            attrInfo3.valueLength = stringBuffer3.length() - attrInfo3.valueOffset;
            attrInfo3.nameOffset = stringBuffer3.length();
            stringBuffer3.append("dirty");
            attrInfo3.nameLength = stringBuffer3.length() - attrInfo3.nameOffset;
            if (string == null) {
                string = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            }
            attrInfo3.prefixOffset = stringBuffer3.length();
            stringBuffer3.append(string);
            attrInfo3.prefixLength = stringBuffer3.length() - attrInfo3.prefixOffset;
            // All three attributes land in the wordprocessing namespace and reuse the same prefix
            // text.
            attrInfo3.namespace = XmlNamespace.openxml_wordprocessing;
        }
    }

    @Override
    public final Object clone() {
        // Object.clone makes a shallow copy: transform and instrValue are shared, the flags and
        // codes are copied, and the cursor reference is dropped, so the copy must get its own
        // through sendEvent before parsing.
        try {
            InstrTextHandler c = (InstrTextHandler) super.clone();
            c.context = null;
            return c;
        } catch (CloneNotSupportedException ex) {
            // The class implements Cloneable, so super.clone does not throw here; the Error only
            // satisfies the checked exception.
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor ctx) throws IOException {
    }

    @Override
    public final void sendEvent(XmlCursor ctx) throws IOException {
        // Storing the cursor first is what lets parseAttributes, unbind and resolveRef run later
        // without a cursor argument.
        context = ctx;
        ParseState ps = ctx.levels[ctx.elementLevel];
        // A listener registered for the wordprocessing namespace receives the element id, the
        // element and this handler, giving it access to the handler's public fields and methods;
        // the listener is also recorded in ps.namespaceHandler for this level.
        ElementEventListener eventHandler = ctx.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if(eventHandler != null) {
            ((WordprocessingHandler)eventHandler).handle(ps.elementId, ps.element, this);
            ps.namespaceHandler = eventHandler;
        } else {
            // Without such a listener the element goes to the cursor's generic handler as a plain
            // start event.
            ctx.eventHandler.startElement(ps.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor ctx) throws IOException {
        // Mirrors sendEvent: the registered wordprocessing listener gets afterInstrTextHandler
        // with the element id and element, otherwise the generic handler gets endElement. Unlike
        // sendEvent, the cursor is not stored here.
        ParseState ps = ctx.levels[ctx.elementLevel];
        ElementEventListener eventHandler = ctx.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if(eventHandler != null) {
            ((WordprocessingHandler)eventHandler).afterInstrTextHandler(ps.elementId, ps.element);
        } else {
            ctx.eventHandler.endElement(ps.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor ctx, int id, StreamState ref) throws IOException {
        // Works through the stored context rather than the ctx argument, so sendEvent must have
        // run first; it activates that cursor and returns false.
        XmlCursor xCtx = context;
        context = xCtx;
        context.makeActive();
        return false;
    }

    /**
     * Cursor of the current binding, written by sendEvent and cleared in clones.
     */
    public XmlCursor context;
    
    // Walks the child elements through a schema-driven state machine kept in the parse state.
    @Override
    public final int moveNextChild(XmlCursor ctx) throws IOException {
        // The position is kept per level in ps: elementState picks the case, elementIndex counts
        // items inside the current group, and saveCount2 through saveCount5 hold an outer index
        // while an inner group runs, so each call resumes where the previous one stopped.
        ParseState ps = ctx.levels[ctx.elementLevel];
        // The ElementInfo one level below elementLevel is checked for elementEmpty; when it is set
        // there are no children, and 0 is returned without reading anything.
        ElementInfo p = ctx.levels[ctx.elementLevel - 1].element;
        if(p.elementEmpty) {
            return 0;
        }
        // Reads the next child with markup-compatibility handling; the same three numbers are
        // passed to every invalidElement call below. A null result ends the walk with 0.
        ElementInfo itemElement = ctx.readElementWithMC(transform, false, 33457, 33458, 33459);
        if(itemElement == null){
            return 0;
        }
        ps.inPreorder = false;
        // A negative outcome keeps the loop running: states that only move the position go
        // straight on with the same child, and invalidElement hands back a child to be tried again
        // in the same state. The loop ends once outcome is non-negative, set either by
        // setupElement for an accepted child or to 0 when state 0 sees the end of the children.
        int outcome = -1;
        while(outcome < 0) {
            switch(ps.elementState) {
                // Final state: the end marker returns 0, and anything still found after the
                // content model is finished goes to invalidElement and is checked again.
                case 0: {
                    if(itemElement == ElementInfo.NOELEMENT) {
                        outcome = 0;
                    } else {
                        itemElement = ctx.invalidElement(itemElement, 33457, 33458, 33459);
                    }
                    break;
                }
                // Records recovery state 2 with index 0, then continues exactly as state 2.
                case 1: {
                    ps.recoveryState = 2;
                    ps.recoveryIndex = 0;
                }
                // fall through
                case 2: 
                case 3: {
                    // The optional leading child of kind 2565: any other kind restores
                    // elementIndex from saveCount2 and moves to state 4 without consuming the
                    // child, so the same child is examined again there. An unqualified match is
                    // handed to invalidElement.
                    if(itemElement.elementKind != 2565) {
                        ps.elementIndex = ps.saveCount2;
                        ps.elementState = 4;
                    } else {
                        if(itemElement == ElementInfo.NOELEMENT) {
                            if(ctx.hasLogger()) {
                                ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                            }
                            if(ctx.hasScrubContext()) {
                                ctx.getScrubContext().hasInvalidXML = true;
                            }
                            ps.elementState = 0;
                        } else if(itemElement.elementKind == 2565) {
                            if(!itemElement.qualified){
                                itemElement = ctx.invalidElement(itemElement, 33457, 33458, 33459);
                            } else {
                                ps.elementState = 4;
                                // The next state is set before setupElement, so the following call
                                // resumes after this child instead of offering it again.
                                outcome = ctx.setupElement(2565, transform.kind2565Type);
                            }
                        } else {
                            itemElement = ctx.invalidElement(itemElement, 33457, 33458, 33459);
                        }
                    }
                    break;
                }
                case 4: {
                    // Saves the outer index in saveCount2 and starts counting content children
                    // from 0 before state 6 chooses a branch.
                    ps.saveCount2 = ps.elementIndex;
                    ps.elementIndex = 0;
                    ps.elementState = 6;
                    break;
                }
                case 5: {
                    // Counts the item just finished before choosing again for the next child.
                    ps.elementIndex++;
                    // fall through
                }
                case 6: {
                    // Example: a qualified child of kind 2437 goes from 6 to 7 through
                    // selectContentState, 7 to 9, 9 to 10 through selectElementState, and state 10
                    // accepts it and leaves state 8; on the next call state 8 counts it and
                    // returns to 9 to classify the following child. A child that no selector lists
                    // ends in state 0, where it is either the end or invalid.
                    ps.elementState = selectContentState(ctx, itemElement);
                    break;
                }
                case 7: {
                    // Saves the content-level index in saveCount3 before the inner choice group
                    // starts its own count at 0.
                    ps.saveCount3 = ps.elementIndex;
                    ps.elementIndex = 0;
                    ps.elementState = 9;
                    break;
                }
                case 8: {
                    ps.elementIndex++;
                    // fall through
                }
                case 9: {
                    // selectElementState maps a kind to its accepting state, to 16 for kinds
                    // handled by the nested group, or to 5 to leave this group.
                    ps.elementState = selectElementState(ctx, itemElement);
                    break;
                }
                case 10: {
                    // Shared pattern of the single-kind states: the end marker here means the
                    // children stopped where one more was required, so a warning is logged when a
                    // logger exists, the scrub context is flagged as holding invalid XML, and the
                    // machine drops to state 0, which then returns 0. A matching kind must also be
                    // qualified to be accepted.
                    if(itemElement == ElementInfo.NOELEMENT) {
                        if(ctx.hasLogger()) {
                            ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                        }
                        if(ctx.hasScrubContext()) {
                            ctx.getScrubContext().hasInvalidXML = true;
                        }
                        ps.elementState = 0;
                    } else if(itemElement.elementKind == 2437) {
                        if(!itemElement.qualified){
                            itemElement = ctx.invalidElement(itemElement, 33457, 33458, 33459);
                        } else {
                            ps.elementState = 8;
                            outcome = ctx.setupElement(2437, transform.kind2437Type);
                        }
                    } else {
                        itemElement = ctx.invalidElement(itemElement, 33457, 33458, 33459);
                    }
                    break;
                }
                case 11: {
                    if(itemElement == ElementInfo.NOELEMENT) {
                        if(ctx.hasLogger()) {
                            ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                        }
                        if(ctx.hasScrubContext()) {
                            ctx.getScrubContext().hasInvalidXML = true;
                        }
                        ps.elementState = 0;
                    } else if(itemElement.elementKind == 2477) {
                        if(!itemElement.qualified){
                            itemElement = ctx.invalidElement(itemElement, 33457, 33458, 33459);
                        } else {
                            ps.elementState = 8;
                            outcome = ctx.setupElement(2477, transform.kind2477Type);
                        }
                    } else {
                        itemElement = ctx.invalidElement(itemElement, 33457, 33458, 33459);
                    }
                    break;
                }
                case 12: {
                    if(itemElement == ElementInfo.NOELEMENT) {
                        if(ctx.hasLogger()) {
                            ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                        }
                        if(ctx.hasScrubContext()) {
                            ctx.getScrubContext().hasInvalidXML = true;
                        }
                        ps.elementState = 0;
                    } else if(itemElement.elementKind == 2438) {
                        if(!itemElement.qualified){
                            itemElement = ctx.invalidElement(itemElement, 33457, 33458, 33459);
                        } else {
                            ps.elementState = 8;
                            // Kind 2438 uses transform.sdtRunType rather than a kind-numbered
                            // field.
                            outcome = ctx.setupElement(2438, transform.sdtRunType);
                        }
                    } else {
                        itemElement = ctx.invalidElement(itemElement, 33457, 33458, 33459);
                    }
                    break;
                }
                case 13: {
                    if(itemElement == ElementInfo.NOELEMENT) {
                        if(ctx.hasLogger()) {
                            ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                        }
                        if(ctx.hasScrubContext()) {
                            ctx.getScrubContext().hasInvalidXML = true;
                        }
                        ps.elementState = 0;
                    } else if(itemElement.elementKind == 2478) {
                        if(!itemElement.qualified){
                            itemElement = ctx.invalidElement(itemElement, 33457, 33458, 33459);
                        } else {
                            ps.elementState = 8;
                            outcome = ctx.setupElement(2478, transform.kind2478Type);
                        }
                    } else {
                        itemElement = ctx.invalidElement(itemElement, 33457, 33458, 33459);
                    }
                    break;
                }
                case 14: {
                    if(itemElement == ElementInfo.NOELEMENT) {
                        if(ctx.hasLogger()) {
                            ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                        }
                        if(ctx.hasScrubContext()) {
                            ctx.getScrubContext().hasInvalidXML = true;
                        }
                        ps.elementState = 0;
                    } else if(itemElement.elementKind == 2479) {
                        if(!itemElement.qualified){
                            itemElement = ctx.invalidElement(itemElement, 33457, 33458, 33459);
                        } else {
                            ps.elementState = 8;
                            outcome = ctx.setupElement(2479, transform.kind2479Type);
                        }
                    } else {
                        itemElement = ctx.invalidElement(itemElement, 33457, 33458, 33459);
                    }
                    break;
                }
                case 15: {
                    if(itemElement == ElementInfo.NOELEMENT) {
                        if(ctx.hasLogger()) {
                            ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                        }
                        if(ctx.hasScrubContext()) {
                            ctx.getScrubContext().hasInvalidXML = true;
                        }
                        ps.elementState = 0;
                    } else if(itemElement.elementKind == 2480) {
                        if(!itemElement.qualified){
                            itemElement = ctx.invalidElement(itemElement, 33457, 33458, 33459);
                        } else {
                            ps.elementState = 8;
                            outcome = ctx.setupElement(2480, transform.kind2480Type);
                        }
                    } else {
                        itemElement = ctx.invalidElement(itemElement, 33457, 33458, 33459);
                    }
                    break;
                }
                case 16: {
                    // Saves the index in saveCount4 for the nested group, whose choice is made in
                    // state 18.
                    ps.saveCount4 = ps.elementIndex;
                    ps.elementIndex = 0;
                    ps.elementState = 18;
                    break;
                }
                case 17: {
                    ps.elementIndex++;
                    // fall through
                }
                case 18: {
                    // selectGroupState sends 2441 to 2443 and 2460 to 2463 to their own states,
                    // 2444 to 2459 to the markup group at 22, the two math kinds to 45, and
                    // anything else to 8, back to the enclosing group.
                    ps.elementState = selectGroupState(ctx, itemElement);
                    break;
                }
                case 19: {
                    // States 19, 20, 21, 41 and 42 check the kind first: a mismatch restores
                    // elementIndex from saveCount5 and returns to 17 without consuming the child,
                    // and a qualified match is set up and also returns to 17.
                    if(itemElement.elementKind != 2441) {
                        ps.elementIndex = ps.saveCount5;
                        ps.elementState = 17;
                    } else {
                        if(itemElement == ElementInfo.NOELEMENT) {
                            if(ctx.hasLogger()) {
                                ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                            }
                            if(ctx.hasScrubContext()) {
                                ctx.getScrubContext().hasInvalidXML = true;
                            }
                            ps.elementState = 0;
                        } else if(itemElement.elementKind == 2441) {
                            if(!itemElement.qualified){
                                itemElement = ctx.invalidElement(itemElement, 33457, 33458, 33459);
                            } else {
                                ps.elementState = 17;
                                outcome = ctx.setupElement(2441, transform.kind2441Type);
                            }
                        } else {
                            itemElement = ctx.invalidElement(itemElement, 33457, 33458, 33459);
                        }
                    }
                    break;
                }
                case 20: {
                    if(itemElement.elementKind != 2442) {
                        ps.elementIndex = ps.saveCount5;
                        ps.elementState = 17;
                    } else {
                        if(itemElement == ElementInfo.NOELEMENT) {
                            if(ctx.hasLogger()) {
                                ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                            }
                            if(ctx.hasScrubContext()) {
                                ctx.getScrubContext().hasInvalidXML = true;
                            }
                            ps.elementState = 0;
                        } else if(itemElement.elementKind == 2442) {
                            if(!itemElement.qualified){
                                itemElement = ctx.invalidElement(itemElement, 33457, 33458, 33459);
                            } else {
                                ps.elementState = 17;
                                outcome = ctx.setupElement(2442, transform.kind2442Type);
                            }
                        } else {
                            itemElement = ctx.invalidElement(itemElement, 33457, 33458, 33459);
                        }
                    }
                    break;
                }
                case 21: {
                    if(itemElement.elementKind != 2443) {
                        ps.elementIndex = ps.saveCount5;
                        ps.elementState = 17;
                    } else {
                        if(itemElement == ElementInfo.NOELEMENT) {
                            if(ctx.hasLogger()) {
                                ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                            }
                            if(ctx.hasScrubContext()) {
                                ctx.getScrubContext().hasInvalidXML = true;
                            }
                            ps.elementState = 0;
                        } else if(itemElement.elementKind == 2443) {
                            if(!itemElement.qualified){
                                itemElement = ctx.invalidElement(itemElement, 33457, 33458, 33459);
                            } else {
                                ps.elementState = 17;
                                outcome = ctx.setupElement(2443, transform.kind2443Type);
                            }
                        } else {
                            itemElement = ctx.invalidElement(itemElement, 33457, 33458, 33459);
                        }
                    }
                    break;
                }
                case 22: {
                    // Saves the index in saveCount5 before the markup group; states 19 to 21 and
                    // 41 to 42 restore from this slot when they give up.
                    ps.saveCount5 = ps.elementIndex;
                    ps.elementIndex = 0;
                    ps.elementState = 24;
                    break;
                }
                case 23: {
                    ps.elementIndex++;
                    // fall through
                }
                case 24: {
                    // selectMarkupState gives each kind from 2444 to 2459 its own state from 25 to
                    // 40, and 17 for anything else.
                    ps.elementState = selectMarkupState(ctx, itemElement);
                    break;
                }
                case 25: {
                    if(itemElement == ElementInfo.NOELEMENT) {
                        if(ctx.hasLogger()) {
                            ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                        }
                        if(ctx.hasScrubContext()) {
                            ctx.getScrubContext().hasInvalidXML = true;
                        }
                        ps.elementState = 0;
                    } else if(itemElement.elementKind == 2444) {
                        if(!itemElement.qualified){
                            itemElement = ctx.invalidElement(itemElement, 33457, 33458, 33459);
                        } else {
                            ps.elementState = 23;
                            // Accepted markup children go to state 23, which counts them and
                            // chooses again with the next child.
                            outcome = ctx.setupElement(2444, transform.kind2444Type);
                        }
                    } else {
                        itemElement = ctx.invalidElement(itemElement, 33457, 33458, 33459);
                    }
                    break;
                }
                case 26: {
                    if(itemElement == ElementInfo.NOELEMENT) {
                        if(ctx.hasLogger()) {
                            ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                        }
                        if(ctx.hasScrubContext()) {
                            ctx.getScrubContext().hasInvalidXML = true;
                        }
                        ps.elementState = 0;
                    } else if(itemElement.elementKind == 2445) {
                        if(!itemElement.qualified){
                            itemElement = ctx.invalidElement(itemElement, 33457, 33458, 33459);
                        } else {
                            ps.elementState = 23;
                            outcome = ctx.setupElement(2445, transform.kind2445Type);
                        }
                    } else {
                        itemElement = ctx.invalidElement(itemElement, 33457, 33458, 33459);
                    }
                    break;
                }
                case 27: {
                    if(itemElement == ElementInfo.NOELEMENT) {
                        if(ctx.hasLogger()) {
                            ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                        }
                        if(ctx.hasScrubContext()) {
                            ctx.getScrubContext().hasInvalidXML = true;
                        }
                        ps.elementState = 0;
                    } else if(itemElement.elementKind == 2446) {
                        if(!itemElement.qualified){
                            itemElement = ctx.invalidElement(itemElement, 33457, 33458, 33459);
                        } else {
                            ps.elementState = 23;
                            outcome = ctx.setupElement(2446, transform.kind2446Type);
                        }
                    } else {
                        itemElement = ctx.invalidElement(itemElement, 33457, 33458, 33459);
                    }
                    break;
                }
                case 28: {
                    if(itemElement == ElementInfo.NOELEMENT) {
                        if(ctx.hasLogger()) {
                            ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                        }
                        if(ctx.hasScrubContext()) {
                            ctx.getScrubContext().hasInvalidXML = true;
                        }
                        ps.elementState = 0;
                    } else if(itemElement.elementKind == 2447) {
                        if(!itemElement.qualified){
                            itemElement = ctx.invalidElement(itemElement, 33457, 33458, 33459);
                        } else {
                            ps.elementState = 23;
                            // Kind 2447 is set up with kind2445Type rather than a type of its own;
                            // 2449, 2450 and 2451 share that same type object, and 2448 uses
                            // kind2446Type.
                            outcome = ctx.setupElement(2447, transform.kind2445Type);
                        }
                    } else {
                        itemElement = ctx.invalidElement(itemElement, 33457, 33458, 33459);
                    }
                    break;
                }
                case 29: {
                    if(itemElement == ElementInfo.NOELEMENT) {
                        if(ctx.hasLogger()) {
                            ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                        }
                        if(ctx.hasScrubContext()) {
                            ctx.getScrubContext().hasInvalidXML = true;
                        }
                        ps.elementState = 0;
                    } else if(itemElement.elementKind == 2448) {
                        if(!itemElement.qualified){
                            itemElement = ctx.invalidElement(itemElement, 33457, 33458, 33459);
                        } else {
                            ps.elementState = 23;
                            outcome = ctx.setupElement(2448, transform.kind2446Type);
                        }
                    } else {
                        itemElement = ctx.invalidElement(itemElement, 33457, 33458, 33459);
                    }
                    break;
                }
                case 30: {
                    if(itemElement == ElementInfo.NOELEMENT) {
                        if(ctx.hasLogger()) {
                            ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                        }
                        if(ctx.hasScrubContext()) {
                            ctx.getScrubContext().hasInvalidXML = true;
                        }
                        ps.elementState = 0;
                    } else if(itemElement.elementKind == 2449) {
                        if(!itemElement.qualified){
                            itemElement = ctx.invalidElement(itemElement, 33457, 33458, 33459);
                        } else {
                            ps.elementState = 23;
                            outcome = ctx.setupElement(2449, transform.kind2445Type);
                        }
                    } else {
                        itemElement = ctx.invalidElement(itemElement, 33457, 33458, 33459);
                    }
                    break;
                }
                case 31: {
                    if(itemElement == ElementInfo.NOELEMENT) {
                        if(ctx.hasLogger()) {
                            ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                        }
                        if(ctx.hasScrubContext()) {
                            ctx.getScrubContext().hasInvalidXML = true;
                        }
                        ps.elementState = 0;
                    } else if(itemElement.elementKind == 2450) {
                        if(!itemElement.qualified){
                            itemElement = ctx.invalidElement(itemElement, 33457, 33458, 33459);
                        } else {
                            ps.elementState = 23;
                            outcome = ctx.setupElement(2450, transform.kind2445Type);
                        }
                    } else {
                        itemElement = ctx.invalidElement(itemElement, 33457, 33458, 33459);
                    }
                    break;
                }
                case 32: {
                    if(itemElement == ElementInfo.NOELEMENT) {
                        if(ctx.hasLogger()) {
                            ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                        }
                        if(ctx.hasScrubContext()) {
                            ctx.getScrubContext().hasInvalidXML = true;
                        }
                        ps.elementState = 0;
                    } else if(itemElement.elementKind == 2451) {
                        if(!itemElement.qualified){
                            itemElement = ctx.invalidElement(itemElement, 33457, 33458, 33459);
                        } else {
                            ps.elementState = 23;
                            outcome = ctx.setupElement(2451, transform.kind2445Type);
                        }
                    } else {
                        itemElement = ctx.invalidElement(itemElement, 33457, 33458, 33459);
                    }
                    break;
                }
                case 33: {
                    if(itemElement == ElementInfo.NOELEMENT) {
                        if(ctx.hasLogger()) {
                            ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                        }
                        if(ctx.hasScrubContext()) {
                            ctx.getScrubContext().hasInvalidXML = true;
                        }
                        ps.elementState = 0;
                    } else if(itemElement.elementKind == 2452) {
                        if(!itemElement.qualified){
                            itemElement = ctx.invalidElement(itemElement, 33457, 33458, 33459);
                        } else {
                            ps.elementState = 23;
                            // kind2452Type also serves 2454, 2456 and 2458, and kind2453Type
                            // serves 2455, 2457 and 2459, so changing one of these fields changes
                            // how several kinds are set up.
                            outcome = ctx.setupElement(2452, transform.kind2452Type);
                        }
                    } else {
                        itemElement = ctx.invalidElement(itemElement, 33457, 33458, 33459);
                    }
                    break;
                }
                case 34: {
                    if(itemElement == ElementInfo.NOELEMENT) {
                        if(ctx.hasLogger()) {
                            ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                        }
                        if(ctx.hasScrubContext()) {
                            ctx.getScrubContext().hasInvalidXML = true;
                        }
                        ps.elementState = 0;
                    } else if(itemElement.elementKind == 2453) {
                        if(!itemElement.qualified){
                            itemElement = ctx.invalidElement(itemElement, 33457, 33458, 33459);
                        } else {
                            ps.elementState = 23;
                            outcome = ctx.setupElement(2453, transform.kind2453Type);
                        }
                    } else {
                        itemElement = ctx.invalidElement(itemElement, 33457, 33458, 33459);
                    }
                    break;
                }
                case 35: {
                    if(itemElement == ElementInfo.NOELEMENT) {
                        if(ctx.hasLogger()) {
                            ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                        }
                        if(ctx.hasScrubContext()) {
                            ctx.getScrubContext().hasInvalidXML = true;
                        }
                        ps.elementState = 0;
                    } else if(itemElement.elementKind == 2454) {
                        if(!itemElement.qualified){
                            itemElement = ctx.invalidElement(itemElement, 33457, 33458, 33459);
                        } else {
                            ps.elementState = 23;
                            outcome = ctx.setupElement(2454, transform.kind2452Type);
                        }
                    } else {
                        itemElement = ctx.invalidElement(itemElement, 33457, 33458, 33459);
                    }
                    break;
                }
                case 36: {
                    if(itemElement == ElementInfo.NOELEMENT) {
                        if(ctx.hasLogger()) {
                            ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                        }
                        if(ctx.hasScrubContext()) {
                            ctx.getScrubContext().hasInvalidXML = true;
                        }
                        ps.elementState = 0;
                    } else if(itemElement.elementKind == 2455) {
                        if(!itemElement.qualified){
                            itemElement = ctx.invalidElement(itemElement, 33457, 33458, 33459);
                        } else {
                            ps.elementState = 23;
                            outcome = ctx.setupElement(2455, transform.kind2453Type);
                        }
                    } else {
                        itemElement = ctx.invalidElement(itemElement, 33457, 33458, 33459);
                    }
                    break;
                }
                case 37: {
                    if(itemElement == ElementInfo.NOELEMENT) {
                        if(ctx.hasLogger()) {
                            ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                        }
                        if(ctx.hasScrubContext()) {
                            ctx.getScrubContext().hasInvalidXML = true;
                        }
                        ps.elementState = 0;
                    } else if(itemElement.elementKind == 2456) {
                        if(!itemElement.qualified){
                            itemElement = ctx.invalidElement(itemElement, 33457, 33458, 33459);
                        } else {
                            ps.elementState = 23;
                            outcome = ctx.setupElement(2456, transform.kind2452Type);
                        }
                    } else {
                        itemElement = ctx.invalidElement(itemElement, 33457, 33458, 33459);
                    }
                    break;
                }
                case 38: {
                    if(itemElement == ElementInfo.NOELEMENT) {
                        if(ctx.hasLogger()) {
                            ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                        }
                        if(ctx.hasScrubContext()) {
                            ctx.getScrubContext().hasInvalidXML = true;
                        }
                        ps.elementState = 0;
                    } else if(itemElement.elementKind == 2457) {
                        if(!itemElement.qualified){
                            itemElement = ctx.invalidElement(itemElement, 33457, 33458, 33459);
                        } else {
                            ps.elementState = 23;
                            outcome = ctx.setupElement(2457, transform.kind2453Type);
                        }
                    } else {
                        itemElement = ctx.invalidElement(itemElement, 33457, 33458, 33459);
                    }
                    break;
                }
                case 39: {
                    if(itemElement == ElementInfo.NOELEMENT) {
                        if(ctx.hasLogger()) {
                            ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                        }
                        if(ctx.hasScrubContext()) {
                            ctx.getScrubContext().hasInvalidXML = true;
                        }
                        ps.elementState = 0;
                    } else if(itemElement.elementKind == 2458) {
                        if(!itemElement.qualified){
                            itemElement = ctx.invalidElement(itemElement, 33457, 33458, 33459);
                        } else {
                            ps.elementState = 23;
                            outcome = ctx.setupElement(2458, transform.kind2452Type);
                        }
                    } else {
                        itemElement = ctx.invalidElement(itemElement, 33457, 33458, 33459);
                    }
                    break;
                }
                case 40: {
                    if(itemElement == ElementInfo.NOELEMENT) {
                        if(ctx.hasLogger()) {
                            ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                        }
                        if(ctx.hasScrubContext()) {
                            ctx.getScrubContext().hasInvalidXML = true;
                        }
                        ps.elementState = 0;
                    } else if(itemElement.elementKind == 2459) {
                        if(!itemElement.qualified){
                            itemElement = ctx.invalidElement(itemElement, 33457, 33458, 33459);
                        } else {
                            ps.elementState = 23;
                            outcome = ctx.setupElement(2459, transform.kind2453Type);
                        }
                    } else {
                        itemElement = ctx.invalidElement(itemElement, 33457, 33458, 33459);
                    }
                    break;
                }
                case 41: {
                    if(itemElement.elementKind != 2460) {
                        ps.elementIndex = ps.saveCount5;
                        ps.elementState = 17;
                    } else {
                        if(itemElement == ElementInfo.NOELEMENT) {
                            if(ctx.hasLogger()) {
                                ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                            }
                            if(ctx.hasScrubContext()) {
                                ctx.getScrubContext().hasInvalidXML = true;
                            }
                            ps.elementState = 0;
                        } else if(itemElement.elementKind == 2460) {
                            if(!itemElement.qualified){
                                itemElement = ctx.invalidElement(itemElement, 33457, 33458, 33459);
                            } else {
                                ps.elementState = 17;
                                // Kinds 2460 through 2463 are all set up with kind2460Type.
                                outcome = ctx.setupElement(2460, transform.kind2460Type);
                            }
                        } else {
                            itemElement = ctx.invalidElement(itemElement, 33457, 33458, 33459);
                        }
                    }
                    break;
                }
                case 42: {
                    if(itemElement.elementKind != 2461) {
                        ps.elementIndex = ps.saveCount5;
                        ps.elementState = 17;
                    } else {
                        if(itemElement == ElementInfo.NOELEMENT) {
                            if(ctx.hasLogger()) {
                                ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                            }
                            if(ctx.hasScrubContext()) {
                                ctx.getScrubContext().hasInvalidXML = true;
                            }
                            ps.elementState = 0;
                        } else if(itemElement.elementKind == 2461) {
                            if(!itemElement.qualified){
                                itemElement = ctx.invalidElement(itemElement, 33457, 33458, 33459);
                            } else {
                                ps.elementState = 17;
                                outcome = ctx.setupElement(2461, transform.kind2460Type);
                            }
                        } else {
                            itemElement = ctx.invalidElement(itemElement, 33457, 33458, 33459);
                        }
                    }
                    break;
                }
                // States 43 and 44 skip the kind pre-check of 41 and 42 and use only the
                // single-kind pattern, returning to 17 on success.
                case 43: {
                    if(itemElement == ElementInfo.NOELEMENT) {
                        if(ctx.hasLogger()) {
                            ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                        }
                        if(ctx.hasScrubContext()) {
                            ctx.getScrubContext().hasInvalidXML = true;
                        }
                        ps.elementState = 0;
                    } else if(itemElement.elementKind == 2462) {
                        if(!itemElement.qualified){
                            itemElement = ctx.invalidElement(itemElement, 33457, 33458, 33459);
                        } else {
                            ps.elementState = 17;
                            outcome = ctx.setupElement(2462, transform.kind2460Type);
                        }
                    } else {
                        itemElement = ctx.invalidElement(itemElement, 33457, 33458, 33459);
                    }
                    break;
                }
                case 44: {
                    if(itemElement == ElementInfo.NOELEMENT) {
                        if(ctx.hasLogger()) {
                            ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                        }
                        if(ctx.hasScrubContext()) {
                            ctx.getScrubContext().hasInvalidXML = true;
                        }
                        ps.elementState = 0;
                    } else if(itemElement.elementKind == 2463) {
                        if(!itemElement.qualified){
                            itemElement = ctx.invalidElement(itemElement, 33457, 33458, 33459);
                        } else {
                            ps.elementState = 17;
                            outcome = ctx.setupElement(2463, transform.kind2460Type);
                        }
                    } else {
                        itemElement = ctx.invalidElement(itemElement, 33457, 33458, 33459);
                    }
                    break;
                }
                case 45: {
                    // Uses saveCount5, the same slot as the markup group at 22.
                    ps.saveCount5 = ps.elementIndex;
                    ps.elementIndex = 0;
                    ps.elementState = 47;
                    break;
                }
                case 46: {
                    ps.elementIndex++;
                    // fall through
                }
                case 47: {
                    // selectMathState accepts only oMathPara, state 48, and oMath, state 49; any
                    // other kind returns to 17.
                    ps.elementState = selectMathState(ctx, itemElement);
                    break;
                }
                case 48: {
                    if(itemElement == ElementInfo.NOELEMENT) {
                        if(ctx.hasLogger()) {
                            ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                        }
                        if(ctx.hasScrubContext()) {
                            ctx.getScrubContext().hasInvalidXML = true;
                        }
                        ps.elementState = 0;
                    } else if(itemElement.elementKind == 4464 /*oMathPara*/) {
                        if(!itemElement.qualified){
                            itemElement = ctx.invalidElement(itemElement, 33457, 33458, 33459);
                        } else {
                            ps.elementState = 46;
                            // The math type and its name id come from the math schema namespace
                            // and are cached on the transform on first use; -1 marks a name id
                            // that has not been looked up yet. Both are needed before
                            // setupElement, which here takes the looked-up id instead of a literal
                            // kind.
                            if(transform.oMathParaType == null) {
                                transform.oMathParaType = ctx.getForeignType("http://schemas.openxmlformats.org/officeDocument/2006/math", "CT_OMathPara");
                            }
                            if(transform.oMathParaNameId == -1) {
                                transform.oMathParaNameId = ctx.getForeignNameId("http://schemas.openxmlformats.org/officeDocument/2006/math", "oMathPara");
                            }
                            outcome = ctx.setupElement(transform.oMathParaNameId, transform.oMathParaType);
                        }
                    } else {
                        itemElement = ctx.invalidElement(itemElement, 33457, 33458, 33459);
                    }
                    break;
                }
                case 49: {
                    if(itemElement == ElementInfo.NOELEMENT) {
                        if(ctx.hasLogger()) {
                            ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                        }
                        if(ctx.hasScrubContext()) {
                            ctx.getScrubContext().hasInvalidXML = true;
                        }
                        ps.elementState = 0;
                    } else if(itemElement.elementKind == 4465 /*oMath*/) {
                        if(!itemElement.qualified){
                            itemElement = ctx.invalidElement(itemElement, 33457, 33458, 33459);
                        } else {
                            // Same lazy lookup for oMath; success goes to state 46 so another math
                            // child can follow.
                            ps.elementState = 46;
                            if(transform.oMathType == null) {
                                transform.oMathType = ctx.getForeignType("http://schemas.openxmlformats.org/officeDocument/2006/math", "CT_OMath");
                            }
                            if(transform.oMathNameId == -1) {
                                transform.oMathNameId = ctx.getForeignNameId("http://schemas.openxmlformats.org/officeDocument/2006/math", "oMath");
                            }
                            outcome = ctx.setupElement(transform.oMathNameId, transform.oMathType);
                        }
                    } else {
                        itemElement = ctx.invalidElement(itemElement, 33457, 33458, 33459);
                    }
                    break;
                }
                case 50: {
                    // Saves the content index in saveCount3 before the repeatable run of 2566
                    // children.
                    ps.saveCount3 = ps.elementIndex;
                    ps.elementIndex = 0;
                    ps.elementState = 52;
                    break;
                }
                case 51: {
                    ps.elementIndex++;
                    // fall through
                }
                case 52: {
                    // Repeats kind 2566: the first other kind restores elementIndex from
                    // saveCount3 and hands the child to state 5 to pick the next content branch.
                    if(itemElement.elementKind != 2566) {
                        ps.elementIndex = ps.saveCount3;
                        ps.elementState = 5;
                    } else {
                        if(itemElement == ElementInfo.NOELEMENT) {
                            if(ctx.hasLogger()) {
                                ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                            }
                            if(ctx.hasScrubContext()) {
                                ctx.getScrubContext().hasInvalidXML = true;
                            }
                            ps.elementState = 0;
                        } else if(itemElement.elementKind == 2566) {
                            if(!itemElement.qualified){
                                itemElement = ctx.invalidElement(itemElement, 33457, 33458, 33459);
                            } else {
                                ps.elementState = 51;
                                // Going to 51 keeps the run open, so any number of consecutive
                                // 2566 children are accepted, one per call.
                                outcome = ctx.setupElement(2566, transform.kind2566Type);
                            }
                        } else {
                            itemElement = ctx.invalidElement(itemElement, 33457, 33458, 33459);
                        }
                    }
                    break;
                }
                case 53: {
                    if(itemElement == ElementInfo.NOELEMENT) {
                        if(ctx.hasLogger()) {
                            ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                        }
                        if(ctx.hasScrubContext()) {
                            ctx.getScrubContext().hasInvalidXML = true;
                        }
                        ps.elementState = 0;
                    } else if(itemElement.elementKind == 2567) {
                        if(!itemElement.qualified){
                            itemElement = ctx.invalidElement(itemElement, 33457, 33458, 33459);
                        } else {
                            // Kinds 2567 and 2568 are single children that return straight to
                            // state 5.
                            ps.elementState = 5;
                            outcome = ctx.setupElement(2567, transform.kind2567Type);
                        }
                    } else {
                        itemElement = ctx.invalidElement(itemElement, 33457, 33458, 33459);
                    }
                    break;
                }
                case 54: {
                    if(itemElement == ElementInfo.NOELEMENT) {
                        if(ctx.hasLogger()) {
                            ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                        }
                        if(ctx.hasScrubContext()) {
                            ctx.getScrubContext().hasInvalidXML = true;
                        }
                        ps.elementState = 0;
                    } else if(itemElement.elementKind == 2568) {
                        if(!itemElement.qualified){
                            itemElement = ctx.invalidElement(itemElement, 33457, 33458, 33459);
                        } else {
                            ps.elementState = 5;
                            outcome = ctx.setupElement(2568, transform.kind2568Type);
                        }
                    } else {
                        itemElement = ctx.invalidElement(itemElement, 33457, 33458, 33459);
                    }
                    break;
                }
                default: {
                    // An unknown state resets this level to state 0, where the next pass either
                    // sees the end or reports the child as invalid.
                    ctx.levels[ctx.elementLevel].elementState = 0;
                    break;
                }
            }
        }
            // Non-negative: 0 when the children are done, otherwise the value setupElement
            // returned for the accepted child.
            return outcome;
    }

    /**
     * First choice at content level: every kind listed first, plus the two math kinds, enters the
     * inner group through state 7, kinds 2566, 2567 and 2568 have their own states, and 0 for any
     * other kind means the child is the end marker or invalid.
     */
    private int selectContentState(XmlCursor ctx, ElementInfo elementInfo) throws IOException {
        switch(elementInfo.elementKind) {
            case 2437: 
            case 2477:
            case 2438:
            case 2478:
            case 2479:
            case 2480:
            case 2441:
            case 2442:
            case 2443:
            case 2444:
            case 2445:
            case 2446:
            case 2447:
            case 2448:
            case 2449:
            case 2450:
            case 2451:
            case 2452:
            case 2453:
            case 2454:
            case 2455:
            case 2456:
            case 2457:
            case 2458:
            case 2459:
            case 2460:
            case 2461:
            case 2462:
            case 2463:
            case 4464 /*oMathPara*/:
            case 4465 /*oMath*/: {
                return 7;
            }
            case 2566: {
                return 50;
            }
            case 2567: {
                return 53;
            }
            case 2568: {
                return 54;
            }

        }
        return 0;
    }

    /**
     * Second level: 2437, 2477, 2438, 2478, 2479 and 2480 each get one accepting state from 10 to
     * 15, the remaining group kinds go through 16 into the nested group, and 5 for any other kind
     * returns to the content level after counting one more item there.
     */
    private int selectElementState(XmlCursor ctx, ElementInfo elementInfo) throws IOException {
        switch(elementInfo.elementKind) {
            case 2437: {
                return 10;
            }
            case 2477: {
                return 11;
            }
            case 2438: {
                return 12;
            }
            case 2478: {
                return 13;
            }
            case 2479: {
                return 14;
            }
            case 2480: {
                return 15;
            }
            case 2441:
            case 2442:
            case 2443:
            case 2444:
            case 2445:
            case 2446:
            case 2447:
            case 2448:
            case 2449:
            case 2450:
            case 2451:
            case 2452:
            case 2453:
            case 2454:
            case 2455:
            case 2456:
            case 2457:
            case 2458:
            case 2459:
            case 2460:
            case 2461:
            case 2462:
            case 2463:
            case 4464 /*oMathPara*/:
            case 4465 /*oMath*/: {
                return 16;
            }

        }
        return 5;
    }

    /**
     * The default 8 counts the last item and returns to selectElementState for the next child.
     */
    private int selectGroupState(XmlCursor ctx, ElementInfo elementInfo) throws IOException {
        switch(elementInfo.elementKind) {
            case 2441: {
                return 19;
            }
            case 2442: {
                return 20;
            }
            case 2443: {
                return 21;
            }
            case 2444:
            case 2445:
            case 2446:
            case 2447:
            case 2448:
            case 2449:
            case 2450:
            case 2451:
            case 2452:
            case 2453:
            case 2454:
            case 2455:
            case 2456:
            case 2457:
            case 2458:
            case 2459: {
                return 22;
            }
            case 2460: {
                return 41;
            }
            case 2461: {
                return 42;
            }
            case 2462: {
                return 43;
            }
            case 2463: {
                return 44;
            }
            case 4464 /*oMathPara*/:
            case 4465 /*oMath*/: {
                return 45;
            }

        }
        return 8;
    }

    /**
     * Kinds 2444 through 2459 map in order to states 25 through 40, so kind k goes to state k
     * minus 2419; for example 2450 gives 31.
     */
    private int selectMarkupState(XmlCursor ctx, ElementInfo elementInfo) throws IOException {
        switch(elementInfo.elementKind) {
            case 2444: {
                return 25;
            }
            case 2445: {
                return 26;
            }
            case 2446: {
                return 27;
            }
            case 2447: {
                return 28;
            }
            case 2448: {
                return 29;
            }
            case 2449: {
                return 30;
            }
            case 2450: {
                return 31;
            }
            case 2451: {
                return 32;
            }
            case 2452: {
                return 33;
            }
            case 2453: {
                return 34;
            }
            case 2454: {
                return 35;
            }
            case 2455: {
                return 36;
            }
            case 2456: {
                return 37;
            }
            case 2457: {
                return 38;
            }
            case 2458: {
                return 39;
            }
            case 2459: {
                return 40;
            }

        }
        return 17;
    }

    /**
     * The default 17 lets a non-math child leave the math group; state 17 counts and
     * selectGroupState classifies it again.
     */
    private int selectMathState(XmlCursor ctx, ElementInfo elementInfo) throws IOException {
        switch(elementInfo.elementKind) {
            case 4464 /*oMathPara*/: {
                return 48;
            }
            case 4465 /*oMath*/: {
                return 49;
            }

        }
        return 17;
    }

}
