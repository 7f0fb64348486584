/*
 * Holds the attribute values of one custom UI control element as pairs of a presence flag and a
 * value, and writes them back into an ElementInfo buffer. It also walks the element's children
 * through a small state machine. `sendEvent` stores the cursor in `context`, and both `unbind` and
 * `resolveRef` later read it, so `sendEvent` must run before either. `readData` and `unbind` both
 * clear `unbindPending`, so `unbind` rewrites attributes at most once per pending request. Start
 * and end events go to the handler registered for the `ms_2009_customui` namespace when there is
 * one, and otherwise to the cursor's generic event handler.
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
 * Instances are reused through `clone`, and each public has-flag decides whether its attribute is
 * emitted.
 */
public final class CustomUiControl9 implements Cloneable,
                                               CursorState {

    /**
     * Supplies the style enumeration used in `writeAttributes` and the child types passed to
     * `setupElement` in `moveNextChild`, so both of those paths read it.
     */
    final MS2009CustomUiTransform transform;

    public CustomUiControl9(MS2009CustomUiTransform transform) {
        this.transform = transform;
    }

    /**
     * Leaves `transform` null, so an instance built this way cannot write a `style` attribute or
     * walk children, because both read `transform`.
     */
    public CustomUiControl9() {
        this.transform = null;
    }

    @Override
    public void setVariables(XmlCursor x) throws IOException {
    }

    /**
     * Set outside this type; `unbind` acts only while it is true.
     */
    public boolean unbindPending;
    
    /**
     * Reading new data drops any pending unbind, so a later `unbind` returns without touching the
     * element.
     */
    @Override
    public final void readData(XmlCursor x) throws IOException {
        unbindPending = false;
    }

    /**
     * Reported as is by `isModified`; `writeAttributes` marks the element, not this field.
     */
    public  boolean  modified;

    @Override
    public boolean isModified() {
        return modified;
    }

    /**
     * Rewrites the current element's attributes from the held fields when an unbind is pending.
     */
    @Override
    public final void unbind() throws IOException {
        // Without a pending request, the element keeps its parsed attributes unchanged.
        if (!unbindPending) {
            return;
        }
        // The flag is cleared before writing, so a second call, or a call after an exception in
        // the write, does nothing.
        unbindPending = false;

        // Relies on the cursor saved by `sendEvent`; `unbind` takes no cursor argument of its own.
        XmlCursor x = context;
        ElementInfo saveElement = x.levels[x.elementLevel].element;
        ElementInfo element = x.levels[x.elementLevel].element;
        // The element's buffer is protected before attributes are appended to it.
        x.protectBuffer(saveElement.buf);

        writeAttributes(x, element, saveElement);
    }

    /**
     * Rebuilds an element from scratch, writing the name, then the optional prefix, then the
     * attributes into the one shared buffer.
     */
    @Override
    public final void write(TransformLookup transformLookup, NamespaceResolver namespaceResolver, XmlNamespace elementNamespace, String elementName, ElementInfo element)
        throws IOException {
        // `reset` runs first so that the name starts the buffer at offset 0.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(elementName);
        // The name length is the whole buffer length after the append, which measures from offset
        // 0.
        element.elementLength = element.buf.length();
        element.elementNamespace = elementNamespace;

        // An element in its default namespace is written unprefixed, with a prefix length of 0.
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        }
        else {
            // Any other namespace gets a prefix from `mapNamespace`, stored in the buffer right
            // after the name. For example, a 6-character name followed by a 2-character prefix
            // gives `prefixOffset` 6 and `prefixLength` 2.
            String prefix = element.mapNamespace(element.elementNamespace, namespaceResolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }

        // Attributes come last, so their offsets start after the name and prefix.
        writeAttributes(transformLookup, namespaceResolver, element);
    }

    /**
     * Appends every flagged attribute to `element.buf` in a fixed order: id, idQ, tag, idMso, the
     * four insert positions, then label, visible, style, helperText and showLabel, each followed
     * by its `get` form.
     */
    public final void writeAttributes(TransformLookup transformLookup, NamespaceResolver namespaceResolver, ElementInfo element)
        throws IOException {
        // Marks the element as changed so that its rebuilt attributes are used.
        element.modified = true;

        String attrValue = null;

        // Counting restarts at 0 and slots are overwritten in place. Each flag that is set takes
        // the next slot, so with all 18 flags set the attributes array needs 18 slots.
        element.attributeCount = 0;
// Each block writes the value first and then the name, recording offset and length for each. For
// example, with the buffer at length 6 and `idValue` "b1", the value gets offset 6 and length 2,
// and the name "id" gets offset 8 and length 2.
if (hasId) {
    // `AttributeInfo` objects are created only for slots not yet filled, so later calls reuse
    // earlier objects.
    if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
    }
    ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount++];

    // Every attribute written here uses kind 0, no prefix and the unknown namespace, so none of
    // them is namespace-qualified.
    attr.kind = 0;
    StringBuffer buf = element.buf;
    attr.valueOffset = buf.length();
    // A null value still emits the attribute, with a value length of 0.
    if (idValue != null) {
        buf.append(idValue);
    }
    attr.valueLength = buf.length() - attr.valueOffset;
    attr.nameOffset = buf.length();
    buf.append("id");
    attr.nameLength = buf.length() - attr.nameOffset;
    attr.prefixLength = 0;
    attr.namespace = XmlNamespace.unknownNamespace;
}
if (hasIdQ) {
    if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
    }
    ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount++];

    attr.kind = 0;
    StringBuffer buf = element.buf;
    attr.valueOffset = buf.length();
    if (idQValue != null) {
        buf.append(idQValue);
    }
    attr.valueLength = buf.length() - attr.valueOffset;
    attr.nameOffset = buf.length();
    buf.append("idQ");
    attr.nameLength = buf.length() - attr.nameOffset;
    attr.prefixLength = 0;
    attr.namespace = XmlNamespace.unknownNamespace;
}
if (hasTag) {
    if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
    }
    ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount++];

    attr.kind = 0;
    StringBuffer buf = element.buf;
    attr.valueOffset = buf.length();
    if (tagValue != null) {
        buf.append(tagValue);
    }
    attr.valueLength = buf.length() - attr.valueOffset;
    attr.nameOffset = buf.length();
    buf.append("tag");
    attr.nameLength = buf.length() - attr.nameOffset;
    attr.prefixLength = 0;
    attr.namespace = XmlNamespace.unknownNamespace;
}
if (hasIdMso) {
    if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
    }
    ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount++];

    attr.kind = 0;
    StringBuffer buf = element.buf;
    attr.valueOffset = buf.length();
    if (idMsoValue != null) {
        buf.append(idMsoValue);
    }
    attr.valueLength = buf.length() - attr.valueOffset;
    attr.nameOffset = buf.length();
    buf.append("idMso");
    attr.nameLength = buf.length() - attr.nameOffset;
    attr.prefixLength = 0;
    attr.namespace = XmlNamespace.unknownNamespace;
}
if (hasInsertAfterMso) {
    if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
    }
    ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount++];

    attr.kind = 0;
    StringBuffer buf = element.buf;
    attr.valueOffset = buf.length();
    if (insertAfterMsoValue != null) {
        buf.append(insertAfterMsoValue);
    }
    attr.valueLength = buf.length() - attr.valueOffset;
    attr.nameOffset = buf.length();
    buf.append("insertAfterMso");
    attr.nameLength = buf.length() - attr.nameOffset;
    attr.prefixLength = 0;
    attr.namespace = XmlNamespace.unknownNamespace;
}
if (hasInsertBeforeMso) {
    if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
    }
    ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount++];

    attr.kind = 0;
    StringBuffer buf = element.buf;
    attr.valueOffset = buf.length();
    if (insertBeforeMsoValue != null) {
        buf.append(insertBeforeMsoValue);
    }
    attr.valueLength = buf.length() - attr.valueOffset;
    attr.nameOffset = buf.length();
    buf.append("insertBeforeMso");
    attr.nameLength = buf.length() - attr.nameOffset;
    attr.prefixLength = 0;
    attr.namespace = XmlNamespace.unknownNamespace;
}
if (hasInsertAfterQ) {
    if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
    }
    ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount++];

    attr.kind = 0;
    StringBuffer buf = element.buf;
    attr.valueOffset = buf.length();
    if (insertAfterQValue != null) {
        buf.append(insertAfterQValue);
    }
    attr.valueLength = buf.length() - attr.valueOffset;
    attr.nameOffset = buf.length();
    buf.append("insertAfterQ");
    attr.nameLength = buf.length() - attr.nameOffset;
    attr.prefixLength = 0;
    attr.namespace = XmlNamespace.unknownNamespace;
}
if (hasInsertBeforeQ) {
    if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
    }
    ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount++];

    attr.kind = 0;
    StringBuffer buf = element.buf;
    attr.valueOffset = buf.length();
    if (insertBeforeQValue != null) {
        buf.append(insertBeforeQValue);
    }
    attr.valueLength = buf.length() - attr.valueOffset;
    attr.nameOffset = buf.length();
    buf.append("insertBeforeQ");
    attr.nameLength = buf.length() - attr.nameOffset;
    attr.prefixLength = 0;
    attr.namespace = XmlNamespace.unknownNamespace;
}
if (hasLabel) {
    if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
    }
    ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount++];

    attr.kind = 0;
    StringBuffer buf = element.buf;
    attr.valueOffset = buf.length();
    if (labelValue != null) {
        buf.append(labelValue);
    }
    attr.valueLength = buf.length() - attr.valueOffset;
    attr.nameOffset = buf.length();
    buf.append("label");
    attr.nameLength = buf.length() - attr.nameOffset;
    attr.prefixLength = 0;
    attr.namespace = XmlNamespace.unknownNamespace;
}
if (hasGetLabel) {
    if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
    }
    ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount++];

    attr.kind = 0;
    StringBuffer buf = element.buf;
    attr.valueOffset = buf.length();
    if (getLabelValue != null) {
        buf.append(getLabelValue);
    }
    attr.valueLength = buf.length() - attr.valueOffset;
    attr.nameOffset = buf.length();
    buf.append("getLabel");
    attr.nameLength = buf.length() - attr.nameOffset;
    attr.prefixLength = 0;
    attr.namespace = XmlNamespace.unknownNamespace;
}
// `visibleValue` is a boolean, so `StringBuffer.append` writes the text "true" or "false".
if (hasVisible) {
    if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
    }
    ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount++];

    attr.kind = 0;
    StringBuffer buf = element.buf;
    attr.valueOffset = buf.length();
    buf.append(visibleValue);
    attr.valueLength = buf.length() - attr.valueOffset;
    attr.nameOffset = buf.length();
    buf.append("visible");
    attr.nameLength = buf.length() - attr.nameOffset;
    attr.prefixLength = 0;
    attr.namespace = XmlNamespace.unknownNamespace;
}
if (hasGetVisible) {
    if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
    }
    ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount++];

    attr.kind = 0;
    StringBuffer buf = element.buf;
    attr.valueOffset = buf.length();
    if (getVisibleValue != null) {
        buf.append(getVisibleValue);
    }
    attr.valueLength = buf.length() - attr.valueOffset;
    attr.nameOffset = buf.length();
    buf.append("getVisible");
    attr.nameLength = buf.length() - attr.nameOffset;
    attr.prefixLength = 0;
    attr.namespace = XmlNamespace.unknownNamespace;
}
// `styleIndex` is turned back into its enumeration text by `groupStyleType.unmapEnumeration`,
// which appends that text at `valueOffset`.
if (hasStyle) {
    if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
    }
    ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount++];

    attr.kind = 0;
    StringBuffer buf = element.buf;
    attr.valueOffset = buf.length();
    transform.groupStyleType.unmapEnumeration(buf, styleIndex);
    attr.valueLength = buf.length() - attr.valueOffset;
    attr.nameOffset = buf.length();
    buf.append("style");
    attr.nameLength = buf.length() - attr.nameOffset;
    attr.prefixLength = 0;
    attr.namespace = XmlNamespace.unknownNamespace;
}
if (hasGetStyle) {
    if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
    }
    ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount++];

    attr.kind = 0;
    StringBuffer buf = element.buf;
    attr.valueOffset = buf.length();
    if (getStyleValue != null) {
        buf.append(getStyleValue);
    }
    attr.valueLength = buf.length() - attr.valueOffset;
    attr.nameOffset = buf.length();
    buf.append("getStyle");
    attr.nameLength = buf.length() - attr.nameOffset;
    attr.prefixLength = 0;
    attr.namespace = XmlNamespace.unknownNamespace;
}
if (hasHelperText) {
    if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
    }
    ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount++];

    attr.kind = 0;
    StringBuffer buf = element.buf;
    attr.valueOffset = buf.length();
    if (helperTextValue != null) {
        buf.append(helperTextValue);
    }
    attr.valueLength = buf.length() - attr.valueOffset;
    attr.nameOffset = buf.length();
    buf.append("helperText");
    attr.nameLength = buf.length() - attr.nameOffset;
    attr.prefixLength = 0;
    attr.namespace = XmlNamespace.unknownNamespace;
}
if (hasGetHelperText) {
    if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
    }
    ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount++];

    attr.kind = 0;
    StringBuffer buf = element.buf;
    attr.valueOffset = buf.length();
    if (getHelperTextValue != null) {
        buf.append(getHelperTextValue);
    }
    attr.valueLength = buf.length() - attr.valueOffset;
    attr.nameOffset = buf.length();
    buf.append("getHelperText");
    attr.nameLength = buf.length() - attr.nameOffset;
    attr.prefixLength = 0;
    attr.namespace = XmlNamespace.unknownNamespace;
}
// Like `visible`, `showLabelValue` is appended as the text "true" or "false".
if (hasShowLabel) {
    if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
    }
    ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount++];

    attr.kind = 0;
    StringBuffer buf = element.buf;
    attr.valueOffset = buf.length();
    buf.append(showLabelValue);
    attr.valueLength = buf.length() - attr.valueOffset;
    attr.nameOffset = buf.length();
    buf.append("showLabel");
    attr.nameLength = buf.length() - attr.nameOffset;
    attr.prefixLength = 0;
    attr.namespace = XmlNamespace.unknownNamespace;
}
// This is the last block in the order; afterward `attributeCount` equals the number of flags that
// were set.
if (hasGetShowLabel) {
    if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
    }
    ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount++];

    attr.kind = 0;
    StringBuffer buf = element.buf;
    attr.valueOffset = buf.length();
    if (getShowLabelValue != null) {
        buf.append(getShowLabelValue);
    }
    attr.valueLength = buf.length() - attr.valueOffset;
    attr.nameOffset = buf.length();
    buf.append("getShowLabel");
    attr.nameLength = buf.length() - attr.nameOffset;
    attr.prefixLength = 0;
    attr.namespace = XmlNamespace.unknownNamespace;
}
    }

    /**
     * Returns a shallow copy that shares the value strings but has no cursor.
     */
    @Override
    public final Object clone() {
        try {
            CustomUiControl9 result = (CustomUiControl9)super.clone();
            // The copy drops `context`, so it cannot act through the original's cursor until its
            // own `sendEvent` runs.
            result.context = null;
            return result;
        }
        catch (CloneNotSupportedException e) {
            // This class implements `Cloneable`, so `super.clone()` does not throw here.
            throw new Error("Can't happen???");
        }
    }

    private boolean enabled = false;
    /**
     * Each value below pairs with a has-flag; the value is written only when its flag is set.
     */
    public String idValue;
    public boolean hasId;
    public String idQValue;
    public boolean hasIdQ;
    public String tagValue;
    public boolean hasTag;
    public String idMsoValue;
    public boolean hasIdMso;
    public String insertAfterMsoValue;
    public boolean hasInsertAfterMso;
    public String insertBeforeMsoValue;
    public boolean hasInsertBeforeMso;
    public String insertAfterQValue;
    public boolean hasInsertAfterQ;
    public String insertBeforeQValue;
    public boolean hasInsertBeforeQ;
    public String labelValue;
    public boolean hasLabel;
    public String getLabelValue;
    public boolean hasGetLabel;
    /**
     * Unlike the string values, `visibleValue` and `showLabelValue` are booleans and are never
     * null.
     */
    public boolean visibleValue;
    public boolean hasVisible;
    public boolean hasGetVisible;
    public String getVisibleValue;
    /**
     * Index into the `groupStyleType` enumeration, read only when `hasStyle` is set.
     */
    public int styleIndex;
    public boolean hasStyle;
    public String getStyleValue;
    public boolean hasGetStyle;
    public String helperTextValue;
    public boolean hasHelperText;
    public String getHelperTextValue;
    public boolean hasGetHelperText;
    public boolean showLabelValue;
    public boolean hasShowLabel;
    public boolean hasGetShowLabel;
    public String getShowLabelValue;
    /**
     * Set by `sendEvent` and cleared in clones; `unbind` and `resolveRef` read it.
     */
    public XmlCursor context;

    /**
     * Reports the start of the current element and remembers the cursor for later calls.
     */
    @Override
    public final void sendEvent(XmlCursor x) throws IOException {
        context = x;

        ParseState onext = x.levels[x.elementLevel];

        // A registered handler for this namespace receives the element id, the element and this
        // object, so it can read the held attribute fields.
        ElementEventListener elementEventListener = x.getEventHandler(XmlNamespace.ms_2009_customui);
        if (elementEventListener != null) {
            ((CustomUiHandler3)elementEventListener).start(onext.elementId, onext.element, this);
            // The handler is recorded on the parse level, which ties later events at this level to
            // it.
            onext.namespaceHandler = elementEventListener;
        }
        else {
            // With no namespace handler, only the element itself is passed to the generic handler.
            x.eventHandler.startElement(onext.element);
        }
    }

    /**
     * Mirrors `sendEvent`, using the same handler lookup for the end of the element.
     */
    @Override
    public final void sendEndEvent(XmlCursor x) throws IOException {
        ParseState onext = x.levels[x.elementLevel];

        ElementEventListener elementEventListener = x.getEventHandler(XmlNamespace.ms_2009_customui);
        if (elementEventListener != null) {
            ((CustomUiHandler3)elementEventListener).endCustomUiControl9(onext.elementId, onext.element);
        }
        else {
            x.eventHandler.endElement(onext.element);
        }
    }

    /**
     * Ignores its arguments, activates the stored cursor and reports false.
     */
    @Override
    public boolean resolveRef(XmlCursor x, int _index, StreamState state) throws IOException {
        // Uses `context`, not `x`, so `sendEvent` must have run on this instance first.
        context.makeActive();
        return false;
    }

    /**
     * Advances to the next child by moving through states 4, 5 and 6, each of which accepts one
     * optional child kind. It returns 0 when the children are exhausted, or the value from
     * `setupElement` when a child is accepted.
     */
    @Override
    public final int moveNextChild(XmlCursor x) throws IOException {
        int result = -1;
        ParseState onext = x.levels[x.elementLevel];

        // When the element one level up is marked empty, there are no children to read, so the
        // method returns 0 at once.
        if (x.levels[x.elementLevel - 1].element.elementEmpty)
            return 0;
        // A null element from the reader also ends the walk with 0.
        ElementInfo next = x.readElementWithMC(transform, false, 4159, 4160, 4161);
        if (next == null)
            return 0;

        // Once a child has been read, this level is no longer in preorder.
        onext.inPreorder = false;

        // The loop runs until `result` turns non-negative. Each `continue` re-enters the switch
        // with the current state and element.
        while (result < 0) {
            switch (onext.elementState) {
                // State 0 accepts only the end marker; any other element is replaced through
                // `invalidElement` and checked again.
                case 0 :  // terminate
                    if (next == ElementInfo.NOELEMENT)  {
                        result = 0;
                    } else {
                        next = x.invalidElement(next, 4159, 4160, 4161);
                    }
                    continue;
                // State 1 sets the recovery fields and falls out of the switch, where `stateFor`
                // picks the next state from the element.
                case 1 :
                    onext.recoveryState = 2;
                    onext.recoveryIndex = 0;
                    break;
                // States 2 and 3 go straight to `stateFor` without changing the recovery fields.
                case 2:
                case 3:
                    break;
                case 4:
                    // State 4 handles the optional child of kind 2134, which is set up with
                    // `primaryItemType`.
                    if (next.elementKind == 2134) {
                        // An end marker here means the element ended early; that is logged when a
                        // logger exists, flagged on the scrub context, and the machine drops to
                        // state 0, where the marker yields 0.
                        if (next == ElementInfo.NOELEMENT) {
                            if (x.hasLogger())
                                x.getLogger().logWarning("The " + "element" + " '" + x.getFullPath() + "' ended invalidly");
                            if (x.hasScrubContext())
                                x.getScrubContext().hasInvalidXML = true;
                            onext.elementState = 0;
                        }
                        else if (next.elementKind != 2134) {
                            // Elements of another kind, or unqualified ones, are replaced through
                            // `invalidElement` while the state stays the same.
                            next = x.invalidElement(next, 4159, 4160, 4161);
                        }
                        else if (!next.qualified) {
                            next = x.invalidElement(next, 4159, 4160, 4161);
                        }
                        else {
// The state advances before `setupElement`, so the next call resumes at state 5 rather than
// reading this child again.
onext.elementState = 5;
                            result = x.setupElement(2134, transform.primaryItemType);
                        }
                    }
                    else {
                        // When the child is absent, the element index is reset from `saveCount3`
                        // and the same element is retried in state 5. For example, a kind 2135
                        // element seen in state 4 falls through here and is then accepted by state
                        // 5.
                        onext.elementIndex = onext.saveCount3;
onext.elementState = 5;                    }
                    continue;
                case 5:
                    // State 5 handles the optional child of kind 2135, which is set up with
                    // `groupControlsType`, and then moves on to state 6.
                    if (next.elementKind == 2135) {
                        if (next == ElementInfo.NOELEMENT) {
                            if (x.hasLogger())
                                x.getLogger().logWarning("The " + "element" + " '" + x.getFullPath() + "' ended invalidly");
                            if (x.hasScrubContext())
                                x.getScrubContext().hasInvalidXML = true;
                            onext.elementState = 0;
                        }
                        else if (next.elementKind != 2135) {
                            next = x.invalidElement(next, 4159, 4160, 4161);
                        }
                        else if (!next.qualified) {
                            next = x.invalidElement(next, 4159, 4160, 4161);
                        }
                        else {
onext.elementState = 6;
                            result = x.setupElement(2135, transform.groupControlsType);
                        }
                    }
                    else {
                        // When kind 2135 is absent, the element index comes from `saveCount2`
                        // before the element moves on to state 6.
                        onext.elementIndex = onext.saveCount2;
onext.elementState = 6;                    }
                    continue;
                case 6:
                    // State 6 handles the last optional child, of kind 2136, which is also set up
                    // with `groupControlsType`. Afterward only the end marker is accepted.
                    if (next.elementKind == 2136) {
                        if (next == ElementInfo.NOELEMENT) {
                            if (x.hasLogger())
                                x.getLogger().logWarning("The " + "element" + " '" + x.getFullPath() + "' ended invalidly");
                            if (x.hasScrubContext())
                                x.getScrubContext().hasInvalidXML = true;
                            onext.elementState = 0;
                        }
                        else if (next.elementKind != 2136) {
                            next = x.invalidElement(next, 4159, 4160, 4161);
                        }
                        else if (!next.qualified) {
                            next = x.invalidElement(next, 4159, 4160, 4161);
                        }
                        else {
onext.elementState = 0;
                            result = x.setupElement(2136, transform.groupControlsType);
                        }
                    }
                    else {
                        // When kind 2136 is absent, the same element goes to state 0, where
                        // anything other than the end marker is treated as invalid.
                        onext.elementIndex = onext.saveCount2;
onext.elementState = 0;                    }
                    continue;
                // An unknown state is reset to 0, so the loop then waits for the end marker.
                default :
                    x.levels[x.elementLevel].elementState = 0;
                    continue;
            }
            // Only the recovery states reach here; pick the state from the current element
            onext.elementState = stateFor(x, next);
        }
        // The result is 0 at the end of the children, or the value returned by `setupElement` for
        // an accepted child.
        return result;
    }

    /**
     * Picks where recovery resumes: kind 2134 goes back to state 4, and any other kind goes to
     * state 5, so a later child is never retried as an earlier one.
     */
    private int stateFor(XmlCursor x, ElementInfo element) throws IOException {
        switch (element.elementKind) {
            case 2134 :
                return 4;
            default :
                return 5;
        }
    }
}
