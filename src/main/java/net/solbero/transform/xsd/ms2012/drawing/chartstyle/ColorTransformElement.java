/*
 * Drives one chart-style colour-transform element through a streaming XML cursor. Start and end
 * events go to a handler registered for the ms_2012_drawing_chartstyle namespace when there is
 * one. moveNextChild steps through the children with a small state machine, and write rebuilds the
 * element's name, prefix and single val attribute inside an ElementInfo buffer. moveNextChild
 * accepts any sequence of the 28 child kinds 4006 to 4033, which stateForElement maps to states 6
 * to 33, and sends every other element to the cursor's invalidElement. The foreign types and name
 * ids those children need are looked up on first use and cached on the owning
 * MS2012DrawingChartStyleTransform, so all elements with one owner share that cache. unbind and
 * resolveRef work on the cursor that sendEvent stores, so sendEvent has to run first, and clone
 * drops that cursor from the copy.
 */
package net.solbero.transform.xsd.ms2012.drawing.chartstyle;

import java.io.IOException;

import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * The cursor calls back into this object through its CursorState methods for one element at a
 * time. Cloneable gives a shallow copy that is detached from the cursor.
 */
public final class ColorTransformElement implements Cloneable, CursorState {

    /**
     * Holds the spareHandler and cachedIdSlot fields that moveNextChild fills lazily. Every
     * accepted child dereferences it, so it must be non-null before moveNextChild runs.
     */
    final MS2012DrawingChartStyleTransform owner;

    public ColorTransformElement(MS2012DrawingChartStyleTransform owner) {
        this.owner = owner;
    }

    /**
     * Leaves owner null. Such an instance can still write, send events and unbind, because none of
     * those read owner, but it cannot walk children.
     */
    public ColorTransformElement() {
        this.owner = null;
    }
    /**
     * While true, unbind writes the val attribute back into the cursor's current element. unbind
     * clears it before writing, and readData clears it as well.
     */
    public boolean pending;

    /**
     * Returned by isModified. This class never assigns it; writeValueAttribute sets the separate
     * modified flag on the ElementInfo it writes into.
     */
    public boolean modified;

    @Override
    public boolean isModified() {
        return modified;
    }
    private boolean initialized = false;
    /**
     * Reads nothing from the cursor. Its only effect is to clear pending, so an unbind after it
     * returns without touching the element.
     */
    @Override
    public final void readData(XmlCursor cstate) throws IOException {
        pending = false;
    }

    /**
     * Writes the held attribute state back into the element the cursor is on, once per pending
     * flag.
     */
    @Override
    public final void unbind() throws IOException {
        if (pending == false) {
            return;
        }
        // Clearing the flag before the write means a second unbind, including one reached during
        // the write, returns at once instead of appending the attribute twice.
        pending = false;
        // reader is the cursor saved by the last sendEvent. If sendEvent has not run, this is null
        // and the next line fails. The cursor must also still be at this element's level.
        XmlCursor cursor_ = reader;
        // Both locals are the same ElementInfo at the current level, so the attribute is rebuilt
        // in the very element the cursor holds.
        ElementInfo re_ = cursor_.levels[cursor_.elementLevel].element;
        ElementInfo nds_ = cursor_.levels[cursor_.elementLevel].element;
        // The buffer is protected before writeValueAttribute appends the value text and the name
        // val to it.
        cursor_.protectBuffer(re_.buf);
        // writeValueAttribute uses only its third argument. It zeroes that element's attribute
        // count and, when hasValue is set, appends one val attribute.
        writeValueAttribute(cursor_, nds_, re_);
    }

    /**
     * Builds the element header from scratch in egherd: the name at the start of its buffer, then
     * a prefix only when the namespace is not the default, then the attribute.
     */
    @Override
    public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace parentNS, String parentName, ElementInfo egherd) throws IOException {
        // reset runs first so offsets and attributes left from an earlier element do not carry
        // over into this one.
        egherd.reset();
        // The name is taken to start at 0. elementLength then equals the name length only if buf
        // is empty after reset. For example, an empty buffer and an 8-character parentName give
        // offset 0 and length 8.
        egherd.elementOffset = 0;
        egherd.buf.append(parentName);
        egherd.elementLength = egherd.buf.length();
        egherd.elementNamespace = parentNS;
        // This is a reference comparison of namespace objects. When they match, no prefix text is
        // stored and prefixLength 0 marks the name as unprefixed.
        if (egherd.elementNamespace == egherd.defaultNamespace) {
            egherd.prefixLength = 0;
        } else {
            // The prefix text is resolved through the resolver and stored after the name in the
            // same buffer, recorded by offset and length. For example, a 3-character name followed
            // by prefix p gives prefixOffset 3 and prefixLength 1.
            String unch = egherd.mapNamespace(egherd.elementNamespace, resolver);
            egherd.prefixOffset = egherd.buf.length();
            egherd.buf.append(unch);
            egherd.prefixLength = (egherd.buf.length() - egherd.prefixOffset);
        }
        // The attribute goes last, so its offsets come after the name and prefix in the shared
        // buffer.
        writeValueAttribute(lookup, resolver, egherd);
    }

    /**
     * Replaces egherd's attribute list with at most one unprefixed val attribute, storing its
     * value and name text back to back at the end of egherd.buf. lookup and resolver are never
     * read.
     */
    public final void writeValueAttribute(TransformLookup lookup, NamespaceResolver resolver, ElementInfo egherd) throws IOException {
        // The element is flagged as changed even when hasValue is false and the rebuilt list ends
        // up with no attributes.
        egherd.modified = true;
        AttributeInfo attr_;
        // Setting the count to 0 drops every earlier attribute while keeping the array slots for
        // reuse.
        egherd.attributeCount = 0;
        if (hasValue) {
            // Slot 0 is created on first use and reused afterwards, so repeated writes do not
            // allocate a new attribute. The attributes array needs at least one slot.
            if (egherd.attributes[egherd.attributeCount] == null) {
                egherd.attributes[egherd.attributeCount] = egherd.newAttribute();
            }
            attr_ = egherd.attributes[egherd.attributeCount];
            egherd.attributeCount++;
            attr_.kind = 0;
            StringBuffer sbuf = egherd.buf;
            // The value is appended before the name. With buf at length 10 and value 75000:
            // valueOffset is 10, valueLength 5, nameOffset 15, nameLength 3, and buf ends in
            // 75000val.
            attr_.valueOffset = sbuf.length();
            // A null value still produces the attribute, with valueLength 0.
            if (value != null) {
                sbuf.append(value);
            }
            attr_.valueLength = (sbuf.length() - attr_.valueOffset);
            attr_.nameOffset = sbuf.length();
            sbuf.append("val");
            attr_.nameLength = sbuf.length() - attr_.nameOffset;
            // No prefix together with unknownNamespace leaves the attribute unqualified on output.
            attr_.prefixLength = 0;
            attr_.namespace = XmlNamespace.unknownNamespace;
        }
    }

    /**
     * Text for the val attribute. It may be null, which writeValueAttribute turns into an empty
     * value.
     */
    public String value;
    /**
     * Decides whether val is emitted at all, independent of whether value is null.
     */
    public boolean hasValue;

    @Override
    public final Object clone() {
        try {
            ColorTransformElement copy_ = (ColorTransformElement) super.clone();
            copy_.reader = null;
            return copy_;
        } catch (CloneNotSupportedException ex_) {
            throw new Error("Can't happen???");
        }
    }

    /**
     * Does nothing; this element takes no variables from the cursor.
     */
    @Override
    public void setVariables(XmlCursor cursor_) throws IOException {
    }
    /**
     * Cursor saved by the most recent sendEvent. unbind and resolveRef use it, and clone clears it
     * in the copy.
     */
    public XmlCursor reader;

    @Override
    public final void sendEvent(XmlCursor cstate) throws IOException {
        reader = cstate;
        ParseState level_ = cstate.levels[cstate.elementLevel];
        // getEventHandler may return null, which selects the generic path below.
        ElementEventListener handler_ = cstate.getEventHandler(XmlNamespace.ms_2012_drawing_chartstyle);
        // The registered handler is cast to ChartStyleEventHandler, so any handler registered for
        // this namespace must be of that type or a ClassCastException follows. Only this path
        // stores the handler in the level's namespaceHandler.
        if (handler_ != null) {
            ((ChartStyleEventHandler) handler_).handleStart(level_.elementId, level_.element, this);
            level_.namespaceHandler = handler_;
        } else {
            // The generic handler receives only the ElementInfo, not this object, so it has no
            // access to value or hasValue.
            cstate.eventHandler.startElement(level_.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor cstate) throws IOException {
        ParseState level_ = cstate.levels[cstate.elementLevel];
        ElementEventListener handler_ = cstate.getEventHandler(XmlNamespace.ms_2012_drawing_chartstyle);
        if (handler_ != null) {
            ((ChartStyleEventHandler) handler_).handleEnd3(level_.elementId, level_.element);
        } else {
            cstate.eventHandler.endElement(level_.element);
        }
    }

    /**
     * Makes the stored reader active and always reports false, meaning not fully loaded. cstate,
     * nameId and fwdRef are ignored, and reader must already have been set by sendEvent.
     */
    @Override
    public boolean resolveRef(XmlCursor cstate, int nameId, StreamState fwdRef) throws IOException {
        reader = reader;
        // makeActive is called on the stored reader, not on the cstate passed in; the two need not
        // be the same cursor.
        reader.makeActive();
        boolean fullyLoaded_ = false;
        return fullyLoaded_;
    }

    @Override
    public final int moveNextChild(XmlCursor cstate) throws IOException {
        // -1 means no decision yet. The loop below exits only once a case stores 0 or a
        // setupElement result that is not negative.
        int result_ = -1;
        ParseState level_ = cstate.levels[cstate.elementLevel];
        // The parent level must exist, since elementLevel - 1 is indexed. It is read only to check
        // whether the enclosing element was written empty; in that case there are no children and
        // 0 is returned before any read.
        ParseState plevel_ = cstate.levels[cstate.elementLevel - 1];
        if (plevel_.element.elementEmpty) {
            return 0;
        }
        // Reads the next element with markup-compatibility handling, passing owner and the same
        // three ids that every invalidElement call below receives. A null result ends the walk
        // with 0.
        ElementInfo ename_ = cstate.readElementWithMC(owner, false, 8104, 8105, 8106);
        if (ename_ == null) {
            return 0;
        }
        level_.inPreorder = false;
        // Each pass either hands an unwanted element to invalidElement, moves elementState, or
        // produces a result. The loop repeats until a result is not negative.
        while (result_ < 0) {
            switch (level_.elementState) {
                // State 0 expects the end of children. A leftover element goes to invalidElement,
                // and the loop checks whatever comes back; only NOELEMENT ends the walk with 0.
                // Kinds that stateForElement does not know arrive here too.
                case 0:
                    if (ename_ != ElementInfo.NOELEMENT) {
                        // invalidElement returns the element to look at next, which the next pass
                        // checks in this same state.
                        ename_ = cstate.invalidElement(ename_, 8104, 8105, 8106);
                        break;
                    }
                    result_ = 0;
                    break;
                // State 1 records recovery state 2 at index 0. Then, with no break, it falls
                // through to states 2 and 3 and on into 5.
                case 1:
                    level_.recoveryState = 2;
                    level_.recoveryIndex = 0;
                case 3:
                case 2:
                    // saveCount2 keeps the index from before this pass, and elementIndex restarts
                    // at 0 for the transform children.
                    level_.saveCount2 = level_.elementIndex;
                    level_.elementIndex = 0;
                    // Setting state 5 before falling into it means a later re-entry in state 5
                    // only dispatches, without saving and resetting the index again.
                    level_.elementState = 5;
                case 5:
                    // Dispatches on the element just read. Its kind picks the per-child state, or
                    // 0 when it is not a transform child.
                    level_.elementState = stateForElement(cstate, ename_);
                    break;
                // The level sits in state 4 after a child has been set up. On the next call the
                // index counts that child and the new element is dispatched, so transform children
                // may repeat in any order. For example, tint followed by alpha runs 5 to 6, then 4
                // to 11.
                case 4:
                    level_.elementIndex++;
                    level_.elementState = stateForElement(cstate, ename_);
                    break;
                case 6: //tint
                    // Every state from here to 33 follows the same steps. An early end warns and
                    // drops to state 0. A wrong kind or an unqualified name goes to invalidElement
                    // with the state kept, so the replacement must match the same kind. On success
                    // the state returns to 4 and the child is set up.
                    if (ename_ == ElementInfo.NOELEMENT) {
                        // Logging and scrub marking are both optional, each guarded by its own has
                        // check. Either, both or neither may happen.
                        if (cstate.hasLogger()) {
                            cstate.getLogger().logWarning("The element '" + cstate.getFullPath() + "' ended invalidly");
                        }
                        if (cstate.hasScrubContext()) {
                            cstate.getScrubContext().hasInvalidXML = true;
                        }
                        // In state 0 the next pass sees NOELEMENT still in ename_ and returns 0,
                        // so an early end finishes the walk rather than looping.
                        level_.elementState = 0;
                        break;
                    }
                    ElementInfo eninfo_ = ename_;
                    // After a dispatch from stateForElement the kind always matches. The check
                    // matters when invalidElement has swapped in a different element while the
                    // state stayed at 6.
                    if (eninfo_.elementKind != 4006) {
                        ename_ = cstate.invalidElement(eninfo_, 8104, 8105, 8106);
                        break;
                    }
                    // An element of the right kind but without namespace qualification is rejected
                    // as well.
                    if (!ename_.qualified) {
                        ename_ = cstate.invalidElement(eninfo_, 8104, 8105, 8106);
                        break;
                    }
                    // State 4 is set before setupElement, so the next call counts this child and
                    // dispatches whatever follows it.
                    level_.elementState = 4;
                    // spareHandler1 holds CT_PositiveFixedPercentage and is also used by shade and
                    // alpha. Whichever of the three comes first resolves it for all of them under
                    // the same owner.
                    if (owner.spareHandler1 == null) {
                        owner.spareHandler1 = cstate.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_PositiveFixedPercentage");
                    }
                    // -1 is the not-yet-looked-up marker for each name id slot. The tint name in
                    // the DrawingML main namespace is resolved once per owner and then reused.
                    if (owner.cachedIdSlot1 == -1) {
                        owner.cachedIdSlot1 = cstate.getForeignNameId("http://schemas.openxmlformats.org/drawingml/2006/main", "tint");
                    }
                    // setupElement receives the name id and type for the child. A result that is
                    // not negative ends the loop and is returned to the cursor.
                    result_ = cstate.setupElement(owner.cachedIdSlot1, owner.spareHandler1);
                    break;
                case 7: //shade 
                    if (ename_ == ElementInfo.NOELEMENT) {
                        if (cstate.hasLogger()) {
                            cstate.getLogger().logWarning("The element '" + cstate.getFullPath() + "' ended invalidly");
                        }
                        if (cstate.hasScrubContext()) {
                            cstate.getScrubContext().hasInvalidXML = true;
                        }
                        level_.elementState = 0;
                        break;
                    }
                    eninfo_ = ename_;
                    if (eninfo_.elementKind != 4007) {
                        ename_ = cstate.invalidElement(eninfo_, 8104, 8105, 8106);
                        break;
                    }
                    if (!ename_.qualified) {
                        ename_ = cstate.invalidElement(eninfo_, 8104, 8105, 8106);
                        break;
                    }
                    level_.elementState = 4;
                    // Same type slot as tint, so a second lookup is skipped when both appear. The
                    // shade name gets its own id slot, cachedIdSlot2.
                    if (owner.spareHandler1 == null) {
                        owner.spareHandler1 = cstate.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_PositiveFixedPercentage");
                    }
                    if (owner.cachedIdSlot2 == -1) {
                        owner.cachedIdSlot2 = cstate.getForeignNameId("http://schemas.openxmlformats.org/drawingml/2006/main", "shade");
                    }
                    result_ = cstate.setupElement(owner.cachedIdSlot2, owner.spareHandler1);
                    break;
                case 8: //comp    
                    if (ename_ == ElementInfo.NOELEMENT) {
                        if (cstate.hasLogger()) {
                            cstate.getLogger().logWarning("The element '" + cstate.getFullPath() + "' ended invalidly");
                        }
                        if (cstate.hasScrubContext()) {
                            cstate.getScrubContext().hasInvalidXML = true;
                        }
                        level_.elementState = 0;
                        break;
                    }
                    eninfo_ = ename_;
                    if (eninfo_.elementKind != 4008) {
                        ename_ = cstate.invalidElement(eninfo_, 8104, 8105, 8106);
                        break;
                    }
                    if (!ename_.qualified) {
                        ename_ = cstate.invalidElement(eninfo_, 8104, 8105, 8106);
                        break;
                    }
                    level_.elementState = 4;
                    // comp has its own type slot, spareHandler2, holding CT_ComplementTransform.
                    // No other state in this switch reads it.
                    if (owner.spareHandler2 == null) {
                        owner.spareHandler2 = cstate.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_ComplementTransform");
                    }
                    if (owner.cachedIdSlot3 == -1) {
                        owner.cachedIdSlot3 = cstate.getForeignNameId("http://schemas.openxmlformats.org/drawingml/2006/main", "comp");
                    }
                    result_ = cstate.setupElement(owner.cachedIdSlot3, owner.spareHandler2);
                    break;
                case 9: //inv   
                    if (ename_ == ElementInfo.NOELEMENT) {
                        if (cstate.hasLogger()) {
                            cstate.getLogger().logWarning("The element '" + cstate.getFullPath() + "' ended invalidly");
                        }
                        if (cstate.hasScrubContext()) {
                            cstate.getScrubContext().hasInvalidXML = true;
                        }
                        level_.elementState = 0;
                        break;
                    }
                    eninfo_ = ename_;
                    if (eninfo_.elementKind != 4009) {
                        ename_ = cstate.invalidElement(eninfo_, 8104, 8105, 8106);
                        break;
                    }
                    if (!ename_.qualified) {
                        ename_ = cstate.invalidElement(eninfo_, 8104, 8105, 8106);
                        break;
                    }
                    level_.elementState = 4;
                    // inv uses spareHandler3 for CT_InverseTransform and cachedIdSlot4 for its
                    // name.
                    if (owner.spareHandler3 == null) {
                        owner.spareHandler3 = cstate.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_InverseTransform");
                    }
                    if (owner.cachedIdSlot4 == -1) {
                        owner.cachedIdSlot4 = cstate.getForeignNameId("http://schemas.openxmlformats.org/drawingml/2006/main", "inv");
                    }
                    result_ = cstate.setupElement(owner.cachedIdSlot4, owner.spareHandler3);
                    break;
                case 10://gray    
                    if (ename_ == ElementInfo.NOELEMENT) {
                        if (cstate.hasLogger()) {
                            cstate.getLogger().logWarning("The element '" + cstate.getFullPath() + "' ended invalidly");
                        }
                        if (cstate.hasScrubContext()) {
                            cstate.getScrubContext().hasInvalidXML = true;
                        }
                        level_.elementState = 0;
                        break;
                    }
                    eninfo_ = ename_;
                    if (eninfo_.elementKind != 4010) {
                        ename_ = cstate.invalidElement(eninfo_, 8104, 8105, 8106);
                        break;
                    }
                    if (!ename_.qualified) {
                        ename_ = cstate.invalidElement(eninfo_, 8104, 8105, 8106);
                        break;
                    }
                    level_.elementState = 4;
                    // gray uses spareHandler4 for CT_GrayscaleTransform. It is resolved here only,
                    // on the first gray child under this owner.
                    if (owner.spareHandler4 == null) {
                        owner.spareHandler4 = cstate.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_GrayscaleTransform");
                    }
                    if (owner.cachedIdSlot5 == -1) {
                        owner.cachedIdSlot5 = cstate.getForeignNameId("http://schemas.openxmlformats.org/drawingml/2006/main", "gray");
                    }
                    result_ = cstate.setupElement(owner.cachedIdSlot5, owner.spareHandler4);
                    break;
                case 11://alpha
                    if (ename_ == ElementInfo.NOELEMENT) {
                        if (cstate.hasLogger()) {
                            cstate.getLogger().logWarning("The element '" + cstate.getFullPath() + "' ended invalidly");
                        }
                        if (cstate.hasScrubContext()) {
                            cstate.getScrubContext().hasInvalidXML = true;
                        }
                        level_.elementState = 0;
                        break;
                    }
                    eninfo_ = ename_;
                    if (eninfo_.elementKind != 4011) {
                        ename_ = cstate.invalidElement(eninfo_, 8104, 8105, 8106);
                        break;
                    }
                    if (!ename_.qualified) {
                        ename_ = cstate.invalidElement(eninfo_, 8104, 8105, 8106);
                        break;
                    }
                    level_.elementState = 4;
                    // alpha reuses spareHandler1, shared with tint and shade, while its name id
                    // goes into cachedIdSlot6.
                    if (owner.spareHandler1 == null) {
                        owner.spareHandler1 = cstate.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_PositiveFixedPercentage");
                    }
                    if (owner.cachedIdSlot6 == -1) {
                        owner.cachedIdSlot6 = cstate.getForeignNameId("http://schemas.openxmlformats.org/drawingml/2006/main", "alpha");
                    }
                    result_ = cstate.setupElement(owner.cachedIdSlot6, owner.spareHandler1);
                    break;
                case 12://alphaOff 
                    if (ename_ == ElementInfo.NOELEMENT) {
                        if (cstate.hasLogger()) {
                            cstate.getLogger().logWarning("The element '" + cstate.getFullPath() + "' ended invalidly");
                        }
                        if (cstate.hasScrubContext()) {
                            cstate.getScrubContext().hasInvalidXML = true;
                        }
                        level_.elementState = 0;
                        break;
                    }
                    eninfo_ = ename_;
                    if (eninfo_.elementKind != 4012) {
                        ename_ = cstate.invalidElement(eninfo_, 8104, 8105, 8106);
                        break;
                    }
                    if (!ename_.qualified) {
                        ename_ = cstate.invalidElement(eninfo_, 8104, 8105, 8106);
                        break;
                    }
                    level_.elementState = 4;
                    // alphaOff takes CT_FixedPercentage in spareHandler5, a different type from
                    // the positive variant alpha uses. The two slots must not be merged.
                    if (owner.spareHandler5 == null) {
                        owner.spareHandler5 = cstate.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_FixedPercentage");
                    }
                    if (owner.cachedIdSlot7 == -1) {
                        owner.cachedIdSlot7 = cstate.getForeignNameId("http://schemas.openxmlformats.org/drawingml/2006/main", "alphaOff");
                    }
                    result_ = cstate.setupElement(owner.cachedIdSlot7, owner.spareHandler5);
                    break;
                case 13://alphaMod 
                    if (ename_ == ElementInfo.NOELEMENT) {
                        if (cstate.hasLogger()) {
                            cstate.getLogger().logWarning("The element '" + cstate.getFullPath() + "' ended invalidly");
                        }
                        if (cstate.hasScrubContext()) {
                            cstate.getScrubContext().hasInvalidXML = true;
                        }
                        level_.elementState = 0;
                        break;
                    }
                    eninfo_ = ename_;
                    if (eninfo_.elementKind != 4013) {
                        ename_ = cstate.invalidElement(eninfo_, 8104, 8105, 8106);
                        break;
                    }
                    if (!ename_.qualified) {
                        ename_ = cstate.invalidElement(eninfo_, 8104, 8105, 8106);
                        break;
                    }
                    level_.elementState = 4;
                    // alphaMod stores CT_PositivePercentage in spareHandler6, which hueMod reads
                    // as well.
                    if (owner.spareHandler6 == null) {
                        owner.spareHandler6 = cstate.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_PositivePercentage");
                    }
                    if (owner.cachedIdSlot8 == -1) {
                        owner.cachedIdSlot8 = cstate.getForeignNameId("http://schemas.openxmlformats.org/drawingml/2006/main", "alphaMod");
                    }
                    result_ = cstate.setupElement(owner.cachedIdSlot8, owner.spareHandler6);
                    break;
                case 14://hue
                    if (ename_ == ElementInfo.NOELEMENT) {
                        if (cstate.hasLogger()) {
                            cstate.getLogger().logWarning("The element '" + cstate.getFullPath() + "' ended invalidly");
                        }
                        if (cstate.hasScrubContext()) {
                            cstate.getScrubContext().hasInvalidXML = true;
                        }
                        level_.elementState = 0;
                        break;
                    }
                    eninfo_ = ename_;
                    if (eninfo_.elementKind != 4014) {
                        ename_ = cstate.invalidElement(eninfo_, 8104, 8105, 8106);
                        break;
                    }
                    if (!ename_.qualified) {
                        ename_ = cstate.invalidElement(eninfo_, 8104, 8105, 8106);
                        break;
                    }
                    level_.elementState = 4;
                    // hue uses CT_PositiveFixedAngle in spareHandler7, separate from the CT_Angle
                    // type hueOff caches in spareHandler8.
                    if (owner.spareHandler7 == null) {
                        owner.spareHandler7 = cstate.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_PositiveFixedAngle");
                    }
                    if (owner.cachedIdSlot9 == -1) {
                        owner.cachedIdSlot9 = cstate.getForeignNameId("http://schemas.openxmlformats.org/drawingml/2006/main", "hue");
                    }
                    result_ = cstate.setupElement(owner.cachedIdSlot9, owner.spareHandler7);
                    break;
                case 15://hueOff  
                    if (ename_ == ElementInfo.NOELEMENT) {
                        if (cstate.hasLogger()) {
                            cstate.getLogger().logWarning("The element '" + cstate.getFullPath() + "' ended invalidly");
                        }
                        if (cstate.hasScrubContext()) {
                            cstate.getScrubContext().hasInvalidXML = true;
                        }
                        level_.elementState = 0;
                        break;
                    }
                    eninfo_ = ename_;
                    if (eninfo_.elementKind != 4015) {
                        ename_ = cstate.invalidElement(eninfo_, 8104, 8105, 8106);
                        break;
                    }
                    if (!ename_.qualified) {
                        ename_ = cstate.invalidElement(eninfo_, 8104, 8105, 8106);
                        break;
                    }
                    level_.elementState = 4;
                    // hueOff has its own type slot, spareHandler8, and name slot, cachedIdSlot10.
                    if (owner.spareHandler8 == null) {
                        owner.spareHandler8 = cstate.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_Angle");
                    }
                    if (owner.cachedIdSlot10 == -1) {
                        owner.cachedIdSlot10 = cstate.getForeignNameId("http://schemas.openxmlformats.org/drawingml/2006/main", "hueOff");
                    }
                    result_ = cstate.setupElement(owner.cachedIdSlot10, owner.spareHandler8);
                    break;
                case 16://hueMod
                    if (ename_ == ElementInfo.NOELEMENT) {
                        if (cstate.hasLogger()) {
                            cstate.getLogger().logWarning("The element '" + cstate.getFullPath() + "' ended invalidly");
                        }
                        if (cstate.hasScrubContext()) {
                            cstate.getScrubContext().hasInvalidXML = true;
                        }
                        level_.elementState = 0;
                        break;
                    }
                    eninfo_ = ename_;
                    if (eninfo_.elementKind != 4016) {
                        ename_ = cstate.invalidElement(eninfo_, 8104, 8105, 8106);
                        break;
                    }
                    if (!ename_.qualified) {
                        ename_ = cstate.invalidElement(eninfo_, 8104, 8105, 8106);
                        break;
                    }
                    level_.elementState = 4;
                    // hueMod reuses spareHandler6 from alphaMod, so a chart-style element holding
                    // both resolves CT_PositivePercentage once.
                    if (owner.spareHandler6 == null) {
                        owner.spareHandler6 = cstate.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_PositivePercentage");
                    }
                    if (owner.cachedIdSlot11 == -1) {
                        owner.cachedIdSlot11 = cstate.getForeignNameId("http://schemas.openxmlformats.org/drawingml/2006/main", "hueMod");
                    }
                    result_ = cstate.setupElement(owner.cachedIdSlot11, owner.spareHandler6);
                    break;
                case 17://sat 
                    if (ename_ == ElementInfo.NOELEMENT) {
                        if (cstate.hasLogger()) {
                            cstate.getLogger().logWarning("The element '" + cstate.getFullPath() + "' ended invalidly");
                        }
                        if (cstate.hasScrubContext()) {
                            cstate.getScrubContext().hasInvalidXML = true;
                        }
                        level_.elementState = 0;
                        break;
                    }
                    eninfo_ = ename_;
                    if (eninfo_.elementKind != 4017) {
                        ename_ = cstate.invalidElement(eninfo_, 8104, 8105, 8106);
                        break;
                    }
                    if (!ename_.qualified) {
                        ename_ = cstate.invalidElement(eninfo_, 8104, 8105, 8106);
                        break;
                    }
                    level_.elementState = 4;
                    // spareHandler9 holds CT_Percentage for all fifteen states 17 to 31, sat
                    // through blueMod. Only each name id has its own slot, cachedIdSlot12 to
                    // cachedIdSlot26.
                    if (owner.spareHandler9 == null) {
                        owner.spareHandler9 = cstate.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_Percentage");
                    }
                    if (owner.cachedIdSlot12 == -1) {
                        owner.cachedIdSlot12 = cstate.getForeignNameId("http://schemas.openxmlformats.org/drawingml/2006/main", "sat");
                    }
                    result_ = cstate.setupElement(owner.cachedIdSlot12, owner.spareHandler9);
                    break;
                case 18://satOff
                    if (ename_ == ElementInfo.NOELEMENT) {
                        if (cstate.hasLogger()) {
                            cstate.getLogger().logWarning("The element '" + cstate.getFullPath() + "' ended invalidly");
                        }
                        if (cstate.hasScrubContext()) {
                            cstate.getScrubContext().hasInvalidXML = true;
                        }
                        level_.elementState = 0;
                        break;
                    }
                    eninfo_ = ename_;
                    if (eninfo_.elementKind != 4018) {
                        ename_ = cstate.invalidElement(eninfo_, 8104, 8105, 8106);
                        break;
                    }
                    if (!ename_.qualified) {
                        ename_ = cstate.invalidElement(eninfo_, 8104, 8105, 8106);
                        break;
                    }
                    level_.elementState = 4;
                    if (owner.spareHandler9 == null) {
                        owner.spareHandler9 = cstate.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_Percentage");
                    }
                    // satOff resolves the shared CT_Percentage slot only if no earlier child in
                    // states 17 to 31 has done so.
                    if (owner.cachedIdSlot13 == -1) {
                        owner.cachedIdSlot13 = cstate.getForeignNameId("http://schemas.openxmlformats.org/drawingml/2006/main", "satOff");
                    }
                    result_ = cstate.setupElement(owner.cachedIdSlot13, owner.spareHandler9);
                    break;
                case 19://satMod
                    if (ename_ == ElementInfo.NOELEMENT) {
                        if (cstate.hasLogger()) {
                            cstate.getLogger().logWarning("The element '" + cstate.getFullPath() + "' ended invalidly");
                        }
                        if (cstate.hasScrubContext()) {
                            cstate.getScrubContext().hasInvalidXML = true;
                        }
                        level_.elementState = 0;
                        break;
                    }
                    eninfo_ = ename_;
                    if (eninfo_.elementKind != 4019) {
                        ename_ = cstate.invalidElement(eninfo_, 8104, 8105, 8106);
                        break;
                    }
                    if (!ename_.qualified) {
                        ename_ = cstate.invalidElement(eninfo_, 8104, 8105, 8106);
                        break;
                    }
                    level_.elementState = 4;
                    if (owner.spareHandler9 == null) {
                        owner.spareHandler9 = cstate.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_Percentage");
                    }
                    // satMod keeps its name id in cachedIdSlot14; the type comes from the shared
                    // spareHandler9.
                    if (owner.cachedIdSlot14 == -1) {
                        owner.cachedIdSlot14 = cstate.getForeignNameId("http://schemas.openxmlformats.org/drawingml/2006/main", "satMod");
                    }
                    result_ = cstate.setupElement(owner.cachedIdSlot14, owner.spareHandler9);
                    break;
                case 20://lum 
                    if (ename_ == ElementInfo.NOELEMENT) {
                        if (cstate.hasLogger()) {
                            cstate.getLogger().logWarning("The element '" + cstate.getFullPath() + "' ended invalidly");
                        }
                        if (cstate.hasScrubContext()) {
                            cstate.getScrubContext().hasInvalidXML = true;
                        }
                        level_.elementState = 0;
                        break;
                    }
                    eninfo_ = ename_;
                    if (eninfo_.elementKind != 4020) {
                        ename_ = cstate.invalidElement(eninfo_, 8104, 8105, 8106);
                        break;
                    }
                    if (!ename_.qualified) {
                        ename_ = cstate.invalidElement(eninfo_, 8104, 8105, 8106);
                        break;
                    }
                    level_.elementState = 4;
                    if (owner.spareHandler9 == null) {
                        owner.spareHandler9 = cstate.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_Percentage");
                    }
                    // lum, lumOff and lumMod take cachedIdSlot15, 16 and 17 in that order.
                    if (owner.cachedIdSlot15 == -1) {
                        owner.cachedIdSlot15 = cstate.getForeignNameId("http://schemas.openxmlformats.org/drawingml/2006/main", "lum");
                    }
                    result_ = cstate.setupElement(owner.cachedIdSlot15, owner.spareHandler9);
                    break;
                case 21://lumOff  
                    if (ename_ == ElementInfo.NOELEMENT) {
                        if (cstate.hasLogger()) {
                            cstate.getLogger().logWarning("The element '" + cstate.getFullPath() + "' ended invalidly");
                        }
                        if (cstate.hasScrubContext()) {
                            cstate.getScrubContext().hasInvalidXML = true;
                        }
                        level_.elementState = 0;
                        break;
                    }
                    eninfo_ = ename_;
                    if (eninfo_.elementKind != 4021) {
                        ename_ = cstate.invalidElement(eninfo_, 8104, 8105, 8106);
                        break;
                    }
                    if (!ename_.qualified) {
                        ename_ = cstate.invalidElement(eninfo_, 8104, 8105, 8106);
                        break;
                    }
                    level_.elementState = 4;
                    if (owner.spareHandler9 == null) {
                        owner.spareHandler9 = cstate.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_Percentage");
                    }
                    if (owner.cachedIdSlot16 == -1) {
                        owner.cachedIdSlot16 = cstate.getForeignNameId("http://schemas.openxmlformats.org/drawingml/2006/main", "lumOff");
                    }
                    result_ = cstate.setupElement(owner.cachedIdSlot16, owner.spareHandler9);
                    break;
                case 22://lumMod 
                    if (ename_ == ElementInfo.NOELEMENT) {
                        if (cstate.hasLogger()) {
                            cstate.getLogger().logWarning("The element '" + cstate.getFullPath() + "' ended invalidly");
                        }
                        if (cstate.hasScrubContext()) {
                            cstate.getScrubContext().hasInvalidXML = true;
                        }
                        level_.elementState = 0;
                        break;
                    }
                    eninfo_ = ename_;
                    if (eninfo_.elementKind != 4022) {
                        ename_ = cstate.invalidElement(eninfo_, 8104, 8105, 8106);
                        break;
                    }
                    if (!ename_.qualified) {
                        ename_ = cstate.invalidElement(eninfo_, 8104, 8105, 8106);
                        break;
                    }
                    level_.elementState = 4;
                    if (owner.spareHandler9 == null) {
                        owner.spareHandler9 = cstate.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_Percentage");
                    }
                    if (owner.cachedIdSlot17 == -1) {
                        owner.cachedIdSlot17 = cstate.getForeignNameId("http://schemas.openxmlformats.org/drawingml/2006/main", "lumMod");
                    }
                    result_ = cstate.setupElement(owner.cachedIdSlot17, owner.spareHandler9);
                    break;
                case 23://red 
                    if (ename_ == ElementInfo.NOELEMENT) {
                        if (cstate.hasLogger()) {
                            cstate.getLogger().logWarning("The element '" + cstate.getFullPath() + "' ended invalidly");
                        }
                        if (cstate.hasScrubContext()) {
                            cstate.getScrubContext().hasInvalidXML = true;
                        }
                        level_.elementState = 0;
                        break;
                    }
                    eninfo_ = ename_;
                    if (eninfo_.elementKind != 4023) {
                        ename_ = cstate.invalidElement(eninfo_, 8104, 8105, 8106);
                        break;
                    }
                    if (!ename_.qualified) {
                        ename_ = cstate.invalidElement(eninfo_, 8104, 8105, 8106);
                        break;
                    }
                    level_.elementState = 4;
                    if (owner.spareHandler9 == null) {
                        owner.spareHandler9 = cstate.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_Percentage");
                    }
                    // red, redOff and redMod take cachedIdSlot18, 19 and 20. Each is filled only
                    // when that exact child name first appears.
                    if (owner.cachedIdSlot18 == -1) {
                        owner.cachedIdSlot18 = cstate.getForeignNameId("http://schemas.openxmlformats.org/drawingml/2006/main", "red");
                    }
                    result_ = cstate.setupElement(owner.cachedIdSlot18, owner.spareHandler9);
                    break;
                case 24://redOff    
                    if (ename_ == ElementInfo.NOELEMENT) {
                        if (cstate.hasLogger()) {
                            cstate.getLogger().logWarning("The element '" + cstate.getFullPath() + "' ended invalidly");
                        }
                        if (cstate.hasScrubContext()) {
                            cstate.getScrubContext().hasInvalidXML = true;
                        }
                        level_.elementState = 0;
                        break;
                    }
                    eninfo_ = ename_;
                    if (eninfo_.elementKind != 4024) {
                        ename_ = cstate.invalidElement(eninfo_, 8104, 8105, 8106);
                        break;
                    }
                    if (!ename_.qualified) {
                        ename_ = cstate.invalidElement(eninfo_, 8104, 8105, 8106);
                        break;
                    }
                    level_.elementState = 4;
                    if (owner.spareHandler9 == null) {
                        owner.spareHandler9 = cstate.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_Percentage");
                    }
                    if (owner.cachedIdSlot19 == -1) {
                        owner.cachedIdSlot19 = cstate.getForeignNameId("http://schemas.openxmlformats.org/drawingml/2006/main", "redOff");
                    }
                    result_ = cstate.setupElement(owner.cachedIdSlot19, owner.spareHandler9);
                    break;
                case 25://redMod   
                    if (ename_ == ElementInfo.NOELEMENT) {
                        if (cstate.hasLogger()) {
                            cstate.getLogger().logWarning("The element '" + cstate.getFullPath() + "' ended invalidly");
                        }
                        if (cstate.hasScrubContext()) {
                            cstate.getScrubContext().hasInvalidXML = true;
                        }
                        level_.elementState = 0;
                        break;
                    }
                    eninfo_ = ename_;
                    if (eninfo_.elementKind != 4025) {
                        ename_ = cstate.invalidElement(eninfo_, 8104, 8105, 8106);
                        break;
                    }
                    if (!ename_.qualified) {
                        ename_ = cstate.invalidElement(eninfo_, 8104, 8105, 8106);
                        break;
                    }
                    level_.elementState = 4;
                    if (owner.spareHandler9 == null) {
                        owner.spareHandler9 = cstate.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_Percentage");
                    }
                    if (owner.cachedIdSlot20 == -1) {
                        owner.cachedIdSlot20 = cstate.getForeignNameId("http://schemas.openxmlformats.org/drawingml/2006/main", "redMod");
                    }
                    result_ = cstate.setupElement(owner.cachedIdSlot20, owner.spareHandler9);
                    break;
                case 26://green   
                    if (ename_ == ElementInfo.NOELEMENT) {
                        if (cstate.hasLogger()) {
                            cstate.getLogger().logWarning("The element '" + cstate.getFullPath() + "' ended invalidly");
                        }
                        if (cstate.hasScrubContext()) {
                            cstate.getScrubContext().hasInvalidXML = true;
                        }
                        level_.elementState = 0;
                        break;
                    }
                    eninfo_ = ename_;
                    if (eninfo_.elementKind != 4026) {
                        ename_ = cstate.invalidElement(eninfo_, 8104, 8105, 8106);
                        break;
                    }
                    if (!ename_.qualified) {
                        ename_ = cstate.invalidElement(eninfo_, 8104, 8105, 8106);
                        break;
                    }
                    level_.elementState = 4;
                    if (owner.spareHandler9 == null) {
                        owner.spareHandler9 = cstate.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_Percentage");
                    }
                    // green uses cachedIdSlot21, continuing the one-slot-per-name layout, and
                    // setupElement gets the shared percentage type.
                    if (owner.cachedIdSlot21 == -1) {
                        owner.cachedIdSlot21 = cstate.getForeignNameId("http://schemas.openxmlformats.org/drawingml/2006/main", "green");
                    }
                    result_ = cstate.setupElement(owner.cachedIdSlot21, owner.spareHandler9);
                    break;
                case 27://greenOff 
                    if (ename_ == ElementInfo.NOELEMENT) {
                        if (cstate.hasLogger()) {
                            cstate.getLogger().logWarning("The element '" + cstate.getFullPath() + "' ended invalidly");
                        }
                        if (cstate.hasScrubContext()) {
                            cstate.getScrubContext().hasInvalidXML = true;
                        }
                        level_.elementState = 0;
                        break;
                    }
                    eninfo_ = ename_;
                    if (eninfo_.elementKind != 4027) {
                        ename_ = cstate.invalidElement(eninfo_, 8104, 8105, 8106);
                        break;
                    }
                    if (!ename_.qualified) {
                        ename_ = cstate.invalidElement(eninfo_, 8104, 8105, 8106);
                        break;
                    }
                    level_.elementState = 4;
                    if (owner.spareHandler9 == null) {
                        owner.spareHandler9 = cstate.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_Percentage");
                    }
                    // greenOff keeps its name id in cachedIdSlot22.
                    if (owner.cachedIdSlot22 == -1) {
                        owner.cachedIdSlot22 = cstate.getForeignNameId("http://schemas.openxmlformats.org/drawingml/2006/main", "greenOff");
                    }
                    result_ = cstate.setupElement(owner.cachedIdSlot22, owner.spareHandler9);
                    break;
                case 28://greenMod    
                    if (ename_ == ElementInfo.NOELEMENT) {
                        if (cstate.hasLogger()) {
                            cstate.getLogger().logWarning("The element '" + cstate.getFullPath() + "' ended invalidly");
                        }
                        if (cstate.hasScrubContext()) {
                            cstate.getScrubContext().hasInvalidXML = true;
                        }
                        level_.elementState = 0;
                        break;
                    }
                    eninfo_ = ename_;
                    if (eninfo_.elementKind != 4028) {
                        ename_ = cstate.invalidElement(eninfo_, 8104, 8105, 8106);
                        break;
                    }
                    if (!ename_.qualified) {
                        ename_ = cstate.invalidElement(eninfo_, 8104, 8105, 8106);
                        break;
                    }
                    level_.elementState = 4;
                    if (owner.spareHandler9 == null) {
                        owner.spareHandler9 = cstate.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_Percentage");
                    }
                    if (owner.cachedIdSlot23 == -1) {
                        owner.cachedIdSlot23 = cstate.getForeignNameId("http://schemas.openxmlformats.org/drawingml/2006/main", "greenMod");
                    }
                    result_ = cstate.setupElement(owner.cachedIdSlot23, owner.spareHandler9);
                    break;
                case 29://blue
                    if (ename_ == ElementInfo.NOELEMENT) {
                        if (cstate.hasLogger()) {
                            cstate.getLogger().logWarning("The element '" + cstate.getFullPath() + "' ended invalidly");
                        }
                        if (cstate.hasScrubContext()) {
                            cstate.getScrubContext().hasInvalidXML = true;
                        }
                        level_.elementState = 0;
                        break;
                    }
                    eninfo_ = ename_;
                    if (eninfo_.elementKind != 4029) {
                        ename_ = cstate.invalidElement(eninfo_, 8104, 8105, 8106);
                        break;
                    }
                    if (!ename_.qualified) {
                        ename_ = cstate.invalidElement(eninfo_, 8104, 8105, 8106);
                        break;
                    }
                    level_.elementState = 4;
                    if (owner.spareHandler9 == null) {
                        owner.spareHandler9 = cstate.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_Percentage");
                    }
                    // blue, blueOff and blueMod take cachedIdSlot24 to 26, the last three users of
                    // spareHandler9.
                    if (owner.cachedIdSlot24 == -1) {
                        owner.cachedIdSlot24 = cstate.getForeignNameId("http://schemas.openxmlformats.org/drawingml/2006/main", "blue");
                    }
                    result_ = cstate.setupElement(owner.cachedIdSlot24, owner.spareHandler9);
                    break;
                case 30://blueOff  
                    if (ename_ == ElementInfo.NOELEMENT) {
                        if (cstate.hasLogger()) {
                            cstate.getLogger().logWarning("The element '" + cstate.getFullPath() + "' ended invalidly");
                        }
                        if (cstate.hasScrubContext()) {
                            cstate.getScrubContext().hasInvalidXML = true;
                        }
                        level_.elementState = 0;
                        break;
                    }
                    eninfo_ = ename_;
                    if (eninfo_.elementKind != 4030) {
                        ename_ = cstate.invalidElement(eninfo_, 8104, 8105, 8106);
                        break;
                    }
                    if (!ename_.qualified) {
                        ename_ = cstate.invalidElement(eninfo_, 8104, 8105, 8106);
                        break;
                    }
                    level_.elementState = 4;
                    if (owner.spareHandler9 == null) {
                        owner.spareHandler9 = cstate.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_Percentage");
                    }
                    if (owner.cachedIdSlot25 == -1) {
                        owner.cachedIdSlot25 = cstate.getForeignNameId("http://schemas.openxmlformats.org/drawingml/2006/main", "blueOff");
                    }
                    result_ = cstate.setupElement(owner.cachedIdSlot25, owner.spareHandler9);
                    break;
                case 31://blueMod  
                    if (ename_ == ElementInfo.NOELEMENT) {
                        if (cstate.hasLogger()) {
                            cstate.getLogger().logWarning("The element '" + cstate.getFullPath() + "' ended invalidly");
                        }
                        if (cstate.hasScrubContext()) {
                            cstate.getScrubContext().hasInvalidXML = true;
                        }
                        level_.elementState = 0;
                        break;
                    }
                    eninfo_ = ename_;
                    if (eninfo_.elementKind != 4031) {
                        ename_ = cstate.invalidElement(eninfo_, 8104, 8105, 8106);
                        break;
                    }
                    if (!ename_.qualified) {
                        ename_ = cstate.invalidElement(eninfo_, 8104, 8105, 8106);
                        break;
                    }
                    level_.elementState = 4;
                    if (owner.spareHandler9 == null) {
                        owner.spareHandler9 = cstate.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_Percentage");
                    }
                    // blueMod keeps its name id in cachedIdSlot26, the last slot tied to
                    // spareHandler9.
                    if (owner.cachedIdSlot26 == -1) {
                        owner.cachedIdSlot26 = cstate.getForeignNameId("http://schemas.openxmlformats.org/drawingml/2006/main", "blueMod");
                    }
                    result_ = cstate.setupElement(owner.cachedIdSlot26, owner.spareHandler9);
                    break;
                case 32://gamma   
                    if (ename_ == ElementInfo.NOELEMENT) {
                        if (cstate.hasLogger()) {
                            cstate.getLogger().logWarning("The element '" + cstate.getFullPath() + "' ended invalidly");
                        }
                        if (cstate.hasScrubContext()) {
                            cstate.getScrubContext().hasInvalidXML = true;
                        }
                        level_.elementState = 0;
                        break;
                    }
                    eninfo_ = ename_;
                    if (eninfo_.elementKind != 4032) {
                        ename_ = cstate.invalidElement(eninfo_, 8104, 8105, 8106);
                        break;
                    }
                    if (!ename_.qualified) {
                        ename_ = cstate.invalidElement(eninfo_, 8104, 8105, 8106);
                        break;
                    }
                    level_.elementState = 4;
                    // gamma has its own type slot, spareHandler10, for CT_GammaTransform, and
                    // cachedIdSlot27 for its name.
                    if (owner.spareHandler10 == null) {
                        owner.spareHandler10 = cstate.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_GammaTransform");
                    }
                    if (owner.cachedIdSlot27 == -1) {
                        owner.cachedIdSlot27 = cstate.getForeignNameId("http://schemas.openxmlformats.org/drawingml/2006/main", "gamma");
                    }
                    result_ = cstate.setupElement(owner.cachedIdSlot27, owner.spareHandler10);
                    break;
                case 33://invGamma
                    if (ename_ == ElementInfo.NOELEMENT) {
                        if (cstate.hasLogger()) {
                            cstate.getLogger().logWarning("The element '" + cstate.getFullPath() + "' ended invalidly");
                        }
                        if (cstate.hasScrubContext()) {
                            cstate.getScrubContext().hasInvalidXML = true;
                        }
                        level_.elementState = 0;
                        break;
                    }
                    eninfo_ = ename_;
                    if (eninfo_.elementKind != 4033) {
                        ename_ = cstate.invalidElement(eninfo_, 8104, 8105, 8106);
                        break;
                    }
                    if (!ename_.qualified) {
                        ename_ = cstate.invalidElement(eninfo_, 8104, 8105, 8106);
                        break;
                    }
                    level_.elementState = 4;
                    // invGamma uses spareHandler11 for CT_InverseGammaTransform and
                    // cachedIdSlot28. It is the highest state stateForElement can return.
                    if (owner.spareHandler11 == null) {
                        owner.spareHandler11 = cstate.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_InverseGammaTransform");
                    }
                    if (owner.cachedIdSlot28 == -1) {
                        owner.cachedIdSlot28 = cstate.getForeignNameId("http://schemas.openxmlformats.org/drawingml/2006/main", "invGamma");
                    }
                    result_ = cstate.setupElement(owner.cachedIdSlot28, owner.spareHandler11);
                    break;
                // Any state outside 0 to 33 is reset to 0. The next pass then treats the current
                // element as the end of children or passes it to invalidElement. level_ is the
                // same object written here.
                default:
                    cstate.levels[cstate.elementLevel].elementState = 0;
                    break;
            }
        }
        // Reached only once the loop has a result that is not negative.
        return result_;
    }

    /**
     * Maps each kind from 4006 to 4033 to the state 4000 lower; for example, kind 4017 gives 17.
     * Any other kind gives 0, which moveNextChild treats as the end of children or as an invalid
     * element. scrub is not used.
     */
    private int stateForElement(XmlCursor scrub, ElementInfo ename_) throws IOException {
        switch (ename_.elementKind) {
            case 4006:
                return 6;
            case 4007:
                return 7;
            case 4008:
                return 8;
            case 4009:
                return 9;
            case 4010:
                return 10;
            case 4011:
                return 11;
            case 4012:
                return 12;
            case 4013:
                return 13;
            case 4014:
                return 14;
            case 4015:
                return 15;
            case 4016:
                return 16;
            case 4017:
                return 17;
            case 4018:
                return 18;
            case 4019:
                return 19;
            case 4020:
                return 20;
            case 4021:
                return 21;
            case 4022:
                return 22;
            case 4023:
                return 23;
            case 4024:
                return 24;
            case 4025:
                return 25;
            case 4026:
                return 26;
            case 4027:
                return 27;
            case 4028:
                return 28;
            case 4029:
                return 29;
            case 4030:
                return 30;
            case 4031:
                return 31;
            case 4032:
                return 32;
            case 4033:
                return 33;
            // Kinds outside the transform range, including the kind NOELEMENT carries if it falls
            // outside, end up in state 0.
            default:
                return 0;
        }
    }

}
