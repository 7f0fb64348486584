/*
 * Binds one element in the ms_2009_customui namespace: it holds up to six optional attributes (id,
 * idQ, tag, align, expand, layoutChildren) and writes them back into an ElementInfo buffer. Events
 * go to a registered CustomUiHandler3 or to the cursor's generic handler. moveNextChild runs a
 * state machine that reads each child element and matches its kind against eleven child types held
 * on the parent transform. sendEvent stores the cursor in context, and unbind and resolveRef then
 * use it, so sendEvent must run first on each instance, clones included. The dirty flag decides
 * whether unbind rewrites anything.
 */
package net.solbero.transform.xsd.ms2009.customui;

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
 * Each attribute is held as a value plus a has-flag. Only attributes whose flag is set are
 * written, so a flag set with a null string still produces the attribute with an empty value.
 */
public final class CustomUiBinding implements Cloneable, CursorState {

    /**
     * Supplies the enumeration types used to write align, expand and layoutChildren, and the child
     * type descriptors that moveNextChild hands to setupElement.
     */
    final MS2009CustomUiTransform parentTransform;
    /**
     * When set, unbind rewrites the attributes and then clears it. readData clears it without
     * rewriting anything.
     */
    public boolean dirty;
    public boolean modified;
    private boolean initialized = false;
    /**
     * A value is written only when its matching has-flag below is true. Setting the value alone
     * has no effect on the output.
     */
    public String idValue;
    public boolean hasId;
    public String idQValue;
    public boolean hasIdQ;
    public String tagValue;
    public boolean hasTag;
    /**
     * This enumeration index is turned back into attribute text by
     * parentTransform.alignType.unmapEnumeration. expand and layoutChildren work the same way
     * through their own types.
     */
    public int align;
    public boolean hasAlign;
    public int expand;
    public boolean hasExpand;
    public int layoutChildren;
    public boolean hasLayoutChildren;
    /**
     * Set by sendEvent and cleared by clone. unbind and resolveRef dereference it, so either one
     * throws NullPointerException if it runs while this is null.
     */
    public XmlCursor context;

    public CustomUiBinding(MS2009CustomUiTransform parent) {
        this.parentTransform = parent;
    }

    /**
     * Leaves parentTransform null. Writing align, expand or layoutChildren, or calling
     * moveNextChild, needs the other constructor.
     */
    public CustomUiBinding() {
        this.parentTransform = null;
    }

    /**
     * Only clears dirty and reads nothing from the cursor, so a following unbind does nothing
     * until dirty is set again.
     */
    @Override
    public final void readData(XmlCursor cursor) throws IOException {
        this.dirty = false;
    }

    @Override
    public boolean isModified() {
        return this.modified;
    }

    /**
     * Does nothing unless dirty is set. dirty is cleared before writing, so a write that throws is
     * not retried by a second call.
     */
    @Override
    public final void unbind() throws IOException {
        if (!this.dirty) {
            return;
        }
        this.dirty = false;
        XmlCursor cursor = this.context;
        // Both locals point at the element of the cursor's current level, and writeAttributes
        // receives the cursor, that element and that element again.
        ElementInfo element = cursor.levels[cursor.elementLevel].element;
        ElementInfo resolver = cursor.levels[cursor.elementLevel].element;
        // Calls protectBuffer on the element's buffer before writeAttributes appends the new
        // attribute text to it.
        cursor.protectBuffer(element.buf);
        writeAttributes(cursor, resolver, element);
    }

    /**
     * Rebuilds an element from scratch: it resets it, stores the local name, sets the namespace
     * and an optional prefix, then appends the attributes.
     */
    @Override
    public final void write(
            TransformLookup lookup,
            NamespaceResolver namespaceResolver,
            XmlNamespace namespace,
            String localName,
            ElementInfo element) throws IOException {
        // The name is appended right after reset and recorded at offset 0. For example, a
        // five-character name gives elementOffset 0 and elementLength 5.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(localName);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        // Compares by reference. An element in the default namespace gets prefixLength 0 and no
        // prefix text.
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            // The prefix text goes after the name in the same buffer. With the five-character name
            // above and a two-character prefix, prefixOffset is 5 and prefixLength is 2.
            String prefix = element.mapNamespace(element.elementNamespace, namespaceResolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        // Attribute text is appended after the name and prefix, so the offsets recorded so far
        // stay valid.
        writeAttributes(lookup, namespaceResolver, element);
    }

    /**
     * Replaces the element's attribute list with the attributes whose has-flag is set, in the
     * fixed order id, idQ, tag, align, expand, layoutChildren. Each attribute's value is appended
     * to element.buf first and its name right after, and both are recorded as offset/length spans.
     * The attributes array needs a slot for every set flag, up to six.
     */
    public final void writeAttributes(
            TransformLookup lookup,
            NamespaceResolver namespaceResolver,
            ElementInfo element) throws IOException {
        // Marks the element as changed so its rewritten attributes are picked up.
        element.modified = true;
        ElementInfo.AttributeInfo attr = null;
        // Resetting the count discards the old list. Existing AttributeInfo objects in the array
        // are reused, and only empty slots get a new one from newAttribute.
        element.attributeCount = 0;
        if (this.hasId) {
            // Allocates lazily. A slot filled by an earlier call is overwritten field by field
            // instead of being replaced.
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            StringBuffer buf = element.buf;
            // Worked example: with buf length 10 and idValue "abc", valueOffset is 10 and
            // valueLength is 3, then nameOffset is 13 and "id" gives nameLength 2, leaving buf at
            // length 15.
            attr.valueOffset = buf.length();
            if (this.idValue != null) {
                buf.append(this.idValue);
            }
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("id");
            attr.nameLength = buf.length() - attr.nameOffset;
            // Every attribute written here has no prefix and uses unknownNamespace, so all six are
            // unqualified.
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasIdQ) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            if (this.idQValue != null) {
                buf.append(this.idQValue);
            }
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("idQ");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasTag) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            if (this.tagValue != null) {
                buf.append(this.tagValue);
            }
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("tag");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasAlign) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            // unmapEnumeration appends the text for the stored index into buf, and the span it
            // adds becomes the value. A null parentTransform fails here.
            this.parentTransform.alignType.unmapEnumeration(buf, this.align);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("align");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasExpand) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            this.parentTransform.expandType.unmapEnumeration(buf, this.expand);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("expand");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasLayoutChildren) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            this.parentTransform.layoutChildrenType.unmapEnumeration(buf, this.layoutChildren);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("layoutChildren");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
    }

    /**
     * Makes a shallow copy that shares parentTransform and the string values and copies the flags
     * and indexes.
     */
    @Override
    public final Object clone() {
        try {
            CustomUiBinding copy = (CustomUiBinding) super.clone();
            // The copy starts unbound from any cursor. It needs its own sendEvent before unbind or
            // resolveRef.
            copy.context = null;
            return copy;
        } catch (CloneNotSupportedException e) {
            // super.clone only throws this exception for classes that are not Cloneable, and this
            // class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(
            XmlCursor parent) throws IOException {
    }

    /**
     * Emits the start of this element. A handler registered for ms_2009_customui receives this
     * binding as well, while the generic handler receives only the ElementInfo.
     */
    @Override
    public final void sendEvent(
            XmlCursor cursor) throws IOException {
        // Recorded here so that later unbind and resolveRef calls act on the same cursor.
        this.context = cursor;
        ParseState element = cursor.levels[cursor.elementLevel];
        ElementEventListener childHandler = cursor.getEventHandler(
                XmlNamespace.ms_2009_customui);
        // A registered handler is cast to CustomUiHandler3, so a handler of any other type throws
        // ClassCastException here.
        if (childHandler != null) {
            ((CustomUiHandler3) childHandler).start(
                    element.elementId,
                    element.element,
                    this);
            // Recording the handler on the parse state links it to this element. The end path does
            // not set it again.
            element.namespaceHandler = childHandler;
        } else {
            cursor.eventHandler.startElement(element.element);
        }
    }

    /**
     * Mirrors sendEvent. It looks up the same namespace handler and calls endCustomUiBinding, or
     * falls back to the generic endElement.
     */
    @Override
    public final void sendEndEvent(XmlCursor cursor) throws IOException {
        ParseState element = cursor.levels[cursor.elementLevel];
        ElementEventListener childHandler = cursor.getEventHandler(
                XmlNamespace.ms_2009_customui);
        if (childHandler != null) {
            ((CustomUiHandler3) childHandler).endCustomUiBinding(
                    element.elementId,
                    element.element);
        } else {
            cursor.eventHandler.endElement(element.element);
        }
    }

    /**
     * Always returns false. Its only effect is calling makeActive on the stored context, which
     * must already be set by sendEvent.
     */
    @Override
    public boolean resolveRef(
            XmlCursor cursor, int what, StreamState streamState)
            throws IOException {
        boolean result = false;
        this.context = this.context;
        this.context.makeActive();
        return result;
    }

    /**
     * Finds this element's next valid child. It returns 0 when there are no more children and
     * otherwise returns setupElement's result for the matched child. elementState and elementIndex
     * live on the cursor's current level, so the machine resumes where the previous call left it.
     */
    @Override
    public final int moveNextChild(
            XmlCursor cursor) throws IOException {
        int result = -1;
        ParseState state = cursor.levels[cursor.elementLevel];
        // The ElementInfo one level up is checked for being empty, while the parse state comes
        // from the current level.
        ElementInfo e = cursor.levels[cursor.elementLevel - 1].element;
        // An element written as empty has no children to read, so 0 is returned before anything is
        // read.
        if (e.elementEmpty) {
            return 0;
        }
        // The same three codes are passed here and to every invalidElement call below. A null read
        // ends the child scan with 0.
        ElementInfo tmp = cursor.readElementWithMC(this.parentTransform, false,
                4159, 4160, 4161);
        if (tmp == null) {
            return 0;
        }
        state.inPreorder = false;
        // Loops until some state sets result. States that only change elementState or replace tmp
        // go round again with the same or a new element.
        for (; result < 0;) {
            switch (state.elementState) {
                // Leftover elements are passed to invalidElement one after another until NOELEMENT
                // comes back, and only then does the call return 0.
                case 0:
                    if (tmp != ElementInfo.NOELEMENT) {
                        tmp = cursor.invalidElement(tmp, 4159, 4160, 4161);
                        break;
                    } else {
                        result = 0;
                        break;
                    }
                // Sets recoveryState 2 and recoveryIndex 0, then falls through to the shared
                // start-up steps.
                case 1:
                    state.recoveryState = 2;
                    state.recoveryIndex = 0;
                // Saves the caller's element index in saveCount2 and restarts counting at 0 for
                // this element's children.
                case 2:
                case 3:
                    state.saveCount2 = state.elementIndex;
                    state.elementIndex = 0;
                    state.elementState = 5;
                    break;
                // A child was accepted on the previous call, so the count goes up by one before
                // falling through to choose the next state.
                case 4:
                    state.elementIndex++;
                case 5:
                    // Once 1000 children have been counted, the saved index is restored and state
                    // 0 rejects every remaining child.
                    if (state.elementIndex == 1000) {
                        state.elementIndex = state.saveCount2;
                        state.elementState = 0;
                        break;
                    }
                    // Maps the child's kind to one of states 6 to 16, or to 0 for any other kind.
                    // State 0 then hands the child to invalidElement.
                    state.elementState = this.stateForElement(cursor, tmp);
                    break;
                // States 6 to 16 share one pattern: end of input is logged and flagged, a kind
                // mismatch or an unqualified element goes to invalidElement, and a qualified match
                // moves to state 4 and returns setupElement's result. Trace: in state 4 with
                // elementIndex 2, the index becomes 3, a child of kind 2094 selects state 7, and
                // if it is qualified the method returns setupElement(2094, backstageCheckBoxType).
                case 6:
                    // The child chosen in state 5 is missing here, so the element is treated as
                    // ended invalidly and the machine drops back to state 0, which returns 0.
                    if (tmp == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning(
                                    "The element '" + cursor.getFullPath()
                                    + "' ended invalidly");
                        }
                        // Marks the scrub context as having invalid XML, but only when the cursor
                        // has one.
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        state.elementState = 0;
                        break;
                    }
                    // tmp can differ from the child chosen in state 5 after invalidElement
                    // replaced it. The state stays at 6 and the replacement is checked again.
                    if (tmp.elementKind != 2083) {
                        tmp = cursor.invalidElement(tmp,
                                4159,
                                4160, 4161);
                        break;
                    }
                    // Only a qualified element is accepted. An unqualified one with the right kind
                    // is still passed to invalidElement below.
                    if (tmp.qualified) {
                        state.elementState = 4;
                        result = cursor.setupElement(
                                2083,
                                this.parentTransform.backstageGroupButtonType);
                        break;
                    }
                    tmp = cursor.invalidElement(tmp,
                            4159,
                            4160, 4161);
                    break;
                case 7:
                    if (tmp == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning(
                                    "The element '" + cursor.getFullPath()
                                    + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        state.elementState = 0;
                        break;
                    }
                    if (tmp.elementKind != 2094) {
                        tmp = cursor.invalidElement(tmp,
                                4159,
                                4160, 4161);
                        break;
                    }
                    if (tmp.qualified) {
                        state.elementState = 4;
                        result = cursor.setupElement(
                                2094,
                                this.parentTransform.backstageCheckBoxType);
                        break;
                    }
                    tmp = cursor.invalidElement(tmp,
                            4159,
                            4160, 4161);
                    break;
                case 8:
                    if (tmp == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning(
                                    "The element '" + cursor.getFullPath()
                                    + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        state.elementState = 0;
                        break;
                    }
                    if (tmp.elementKind != 2103) {
                        tmp = cursor.invalidElement(tmp,
                                4159,
                                4160, 4161);
                        break;
                    }
                    if (tmp.qualified) {
                        state.elementState = 4;
                        result = cursor.setupElement(
                                2103,
                                this.parentTransform.backstageEditBoxType);
                        break;
                    }
                    tmp = cursor.invalidElement(tmp,
                            4159,
                            4160, 4161);
                    break;
                case 9:
                    if (tmp == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning(
                                    "The element '" + cursor.getFullPath()
                                    + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        state.elementState = 0;
                        break;
                    }
                    if (tmp.elementKind != 2105) {
                        tmp = cursor.invalidElement(tmp,
                                4159,
                                4160, 4161);
                        break;
                    }
                    if (tmp.qualified) {
                        state.elementState = 4;
                        result = cursor.setupElement(
                                2105,
                                this.parentTransform.backstageDropDownType);
                        break;
                    }
                    tmp = cursor.invalidElement(tmp,
                            4159,
                            4160, 4161);
                    break;
                case 10:
                    if (tmp == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning(
                                    "The element '" + cursor.getFullPath()
                                    + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        state.elementState = 0;
                        break;
                    }
                    if (tmp.elementKind != 2129) {
                        tmp = cursor.invalidElement(tmp,
                                4159,
                                4160, 4161);
                        break;
                    }
                    if (tmp.qualified) {
                        state.elementState = 4;
                        result = cursor.setupElement(
                                2129,
                                this.parentTransform.radioGroupType);
                        break;
                    }
                    tmp = cursor.invalidElement(tmp,
                            4159,
                            4160, 4161);
                    break;
                case 11:
                    if (tmp == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning(
                                    "The element '" + cursor.getFullPath()
                                    + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        state.elementState = 0;
                        break;
                    }
                    if (tmp.elementKind != 2104) {
                        tmp = cursor.invalidElement(tmp,
                                4159,
                                4160, 4161);
                        break;
                    }
                    if (tmp.qualified) {
                        state.elementState = 4;
                        result = cursor.setupElement(
                                2104,
                                this.parentTransform.backstageComboBoxType);
                        break;
                    }
                    tmp = cursor.invalidElement(tmp,
                            4159,
                            4160, 4161);
                    break;
                case 12:
                    if (tmp == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning(
                                    "The element '" + cursor.getFullPath()
                                    + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        state.elementState = 0;
                        break;
                    }
                    if (tmp.elementKind != 2130) {
                        tmp = cursor.invalidElement(tmp,
                                4159,
                                4160, 4161);
                        break;
                    }
                    if (tmp.qualified) {
                        state.elementState = 4;
                        result = cursor.setupElement(
                                2130,
                                this.parentTransform.hyperlinkType);
                        break;
                    }
                    tmp = cursor.invalidElement(tmp,
                            4159,
                            4160, 4161);
                    break;
                case 13:
                    if (tmp == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning(
                                    "The element '" + cursor.getFullPath()
                                    + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        state.elementState = 0;
                        break;
                    }
                    if (tmp.elementKind != 2102) {
                        tmp = cursor.invalidElement(tmp,
                                4159,
                                4160, 4161);
                        break;
                    }
                    if (tmp.qualified) {
                        state.elementState = 4;
                        result = cursor.setupElement(
                                2102,
                                this.parentTransform.backstageLabelControlType);
                        break;
                    }
                    tmp = cursor.invalidElement(tmp,
                            4159,
                            4160, 4161);
                    break;
                case 14:
                    if (tmp == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning(
                                    "The element '" + cursor.getFullPath()
                                    + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        state.elementState = 0;
                        break;
                    }
                    if (tmp.elementKind != 2131) {
                        tmp = cursor.invalidElement(tmp,
                                4159,
                                4160, 4161);
                        break;
                    }
                    if (tmp.qualified) {
                        state.elementState = 4;
                        result = cursor.setupElement(
                                2131,
                                this.parentTransform.groupBoxType);
                        break;
                    }
                    tmp = cursor.invalidElement(tmp,
                            4159,
                            4160, 4161);
                    break;
                case 15:
                    if (tmp == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning(
                                    "The element '" + cursor.getFullPath()
                                    + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        state.elementState = 0;
                        break;
                    }
                    if (tmp.elementKind != 2132) {
                        tmp = cursor.invalidElement(tmp,
                                4159,
                                4160, 4161);
                        break;
                    }
                    if (tmp.qualified) {
                        state.elementState = 4;
                        result = cursor.setupElement(
                                2132,
                                this.parentTransform.layoutContainerType);
                        break;
                    }
                    tmp = cursor.invalidElement(tmp,
                            4159,
                            4160, 4161);
                    break;
                case 16:
                    if (tmp == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning(
                                    "The element '" + cursor.getFullPath()
                                    + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        state.elementState = 0;
                        break;
                    }
                    if (tmp.elementKind != 2133) {
                        tmp = cursor.invalidElement(tmp,
                                4159,
                                4160, 4161);
                        break;
                    }
                    if (tmp.qualified) {
                        state.elementState = 4;
                        result = cursor.setupElement(
                                2133,
                                this.parentTransform.imageControlType);
                        break;
                    }
                    tmp = cursor.invalidElement(tmp,
                            4159,
                            4160, 4161);
                    break;
                // Any unlisted state, such as 17 or above, is reset to 0 on the current level,
                // which is the same ParseState object as state.
                default:
                    cursor.levels[cursor.elementLevel].elementState = 0;
                    break;
            }
        }
        return result;
    }

    /**
     * Picks the moveNextChild state for a child's kind. For example, 2103 gives 8 and 2102 gives
     * 13. Any of the other kinds gives 0, and the cursor argument is not used.
     */
    private int stateForElement(
            XmlCursor cursor, ElementInfo element) throws IOException {
        switch (element.elementKind) {
            case 2083:
                return 6;
            case 2094:
                return 7;
            case 2102:
                return 13;
            case 2103:
                return 8;
            case 2104:
                return 11;
            case 2105:
                return 9;
            case 2129:
                return 10;
            case 2130:
                return 12;
            case 2131:
                return 14;
            case 2132:
                return 15;
            case 2133:
                return 16;
            default:
                break;
        }
        return 0;
    }
}
