/*
 * Holds one element's attribute values, each paired with a presence flag, and turns the present
 * ones into entries in an ElementInfo buffer. write builds the element name and any prefix first
 * and then the attributes; unbind rewrites only the attributes of the element at the cursor's
 * current level, and only when unbindPending is set. sendEvent and sendEndEvent send start and end
 * events either to a handler registered for the 2009 custom UI namespace or to the cursor's
 * generic handler. sendEvent also stores the cursor that unbind and resolveRef later use, so it
 * has to run before either of them. moveNextChild is a resumable state machine that accepts up to
 * 100 qualified children of a single element kind.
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
 * A cloneable cursor state whose public fields are set and read by other code. Only a value whose
 * Present flag is true reaches the output, so setting a value field on its own changes nothing.
 */
public final class CustomUiControl10 implements Cloneable, CursorState {

    // owning transform
    final MS2009CustomUiTransform transform;

    // unbinding
    public boolean unbindPending;

    // modified
    public boolean modified;

    private boolean active = false;

    // attribute values, each followed by the flag that tells whether it is written
    public String idValue;
    /**
     * Each Present flag alone decides whether writeAttributes emits the attribute. If the flag is
     * true and the string value is null, the attribute is written with an empty value. If the flag
     * is false, the attribute is dropped even when a value is set.
     */
    public boolean idPresent;
    public String idQValue;
    public boolean idQPresent;
    public String tagValue;
    public boolean tagPresent;
    public String idMsoValue;
    public boolean idMsoPresent;
    public String insertAfterMsoValue;
    public boolean insertAfterMsoPresent;
    public String insertBeforeMsoValue;
    public boolean insertBeforeMsoPresent;
    public String insertAfterQValue;
    public boolean insertAfterQPresent;
    public String insertBeforeQValue;
    public boolean insertBeforeQPresent;
    public String labelValue;
    public boolean labelPresent;
    public String getLabelValue;
    public boolean getLabelPresent;
    /**
     * The boolean values are appended with StringBuffer.append(boolean), so they are written as
     * the text true or false.
     */
    public boolean visibleValue;
    public boolean visiblePresent;
    public String getVisibleValue;
    public boolean getVisiblePresent;
    public String helperTextValue;
    public boolean helperTextPresent;
    public String getHelperTextValue;
    public boolean getHelperTextPresent;
    public boolean showLabelValue;
    public boolean showLabelPresent;
    public String getShowLabelValue;
    public boolean getShowLabelPresent;
    /**
     * Kept as an int; its text comes from transform.taskSizesType.unmapEnumeration at write time,
     * and it is written under the name allowedTaskSizes.
     */
    public int taskSizes;
    public boolean taskSizesPresent;

    // Cursor
    public XmlCursor context;

    // constructors

    public CustomUiControl10 ( MS2009CustomUiTransform transform ) {
        // Binds this state to the transform whose taskSizesType, taskGroupCategoryType and the
        // transform itself are used when writing and when moving through children.
        this.transform = transform;
    }

    public CustomUiControl10 () {
        // Leaves transform null, but writing a present allowedTaskSizes and calling moveNextChild
        // both read the transform.
        transform = null;
    }

    @Override
    public final void readData(XmlCursor context) throws IOException {
        // Only clears the pending flag. Nothing is read from the cursor here, so the fields keep
        // the values that were assigned to them.
        unbindPending = false;
    } // readData()

    @Override
    public boolean isModified() {
        // Returns the modified field exactly as callers last set it; no method in this class
        // assigns it.
        return modified;
    } // isModified

    @Override
    public final void unbind() throws IOException {
        // Does nothing unless unbindPending is set. The flag is cleared before writing, so a
        // repeated call is a no-op.
        if (! unbindPending)
            return;
        unbindPending = false;

        // write attributes
        XmlCursor context = this.context;
        // Reads the cursor stored by sendEvent, not a parameter, so sendEvent must have run first;
        // the element at that cursor's current level is rewritten in place.
        ElementInfo ei = context.levels[context.elementLevel].element;
        // The same ElementInfo is passed twice, once as the namespace resolver and once as the
        // target that receives the attributes.
        ElementInfo e = context.levels[context.elementLevel].element;
        // The buffer is protected before writeAttributes appends to it. Unlike write, this path
        // does not reset the element, so the existing name and prefix text stays and the new
        // attribute text goes after it.
        context.protectBuffer(ei.buf);
        writeAttributes(context, e, ei);
    } // unbind()

    @Override
    public final void write(TransformLookup context,
        NamespaceResolver namespaceResolver, XmlNamespace elementNamespace,
        String elementName, ElementInfo ei) throws IOException {
        // elementOffset is fixed at 0 and elementLength is taken as the whole buffer length after
        // the name is appended. That equals the name's length only if reset leaves the buffer
        // empty.
        ei.reset();
        ei.elementOffset = 0;
        ei.buf.append(elementName);
        ei.elementLength = ei.buf.length();
        ei.elementNamespace = elementNamespace;
        // Compares references, so only the very same namespace object as the default gets no
        // prefix. Otherwise the mapped prefix is appended right after the name; for example, name
        // control with prefix cu gives buffer controlcu, elementLength 7, prefixOffset 7 and
        // prefixLength 2.
        if (ei.elementNamespace == ei.defaultNamespace)
            ei.prefixLength = 0;
        else {
            String prefix = ei.mapNamespace(ei.elementNamespace, namespaceResolver);
            ei.prefixOffset = ei.buf.length();
            ei.buf.append(prefix);
            ei.prefixLength = ei.buf.length() - ei.prefixOffset;
        } // if

        // write attributes
        writeAttributes(context, namespaceResolver, ei);
    } // write(ElementInfo)

    /**
     * Rebuilds the attribute list from scratch, and each present attribute takes the next slot in
     * a fixed order. Every value and name is recorded as an offset and length into the one shared
     * ei.buf, with the value appended before the name. As many as 17 attributes can be written, so
     * ei.attributes needs that many slots when every flag is set.
     */
    public final void writeAttributes(TransformLookup context, NamespaceResolver namespaceResolver, ElementInfo ei) throws IOException {
        // The element is marked modified even when no flag is set, in which case it ends with zero
        // attributes.
        ei.modified = true;
        ei.attributeCount = 0;
        // write attribute id
        if (idPresent) {
            // reserve space
            if (ei.attributes[ei.attributeCount] == null) {
                // Slots are created only when empty and are kept between calls, so a later rewrite
                // reuses the same AttributeInfo objects.
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            } // if
            ElementInfo.AttributeInfo a = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            // Every attribute written here gets kind 0, a prefix length of 0 and the unknown
            // namespace.
            a.kind = 0;

            // write value
            StringBuffer buf = ei.buf;
            // Example: with the buffer holding control (length 7) and idValue btn1, valueOffset is
            // 7, valueLength 4, nameOffset 11 and nameLength 2, leaving controlbtn1id.
            a.valueOffset = buf.length();
            // A null value with the flag set still produces the attribute, with valueLength 0.
            if (idValue != null) {
                buf.append(idValue);
            } // if
            a.valueLength = buf.length() - a.valueOffset;

            // write name
            a.nameOffset = buf.length();
            buf.append("id");
            a.nameLength = buf.length() - a.nameOffset;
            a.prefixLength = 0;
            a.namespace = XmlNamespace.unknownNamespace;
        } // if
        // write attribute idQ
        if (idQPresent) {
            // reserve space
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            } // if
            ElementInfo.AttributeInfo a = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            a.kind = 0;

            // write value
            StringBuffer buf = ei.buf;
            a.valueOffset = buf.length();
            if (idQValue != null) {
                buf.append(idQValue);
            } // if
            a.valueLength = buf.length() - a.valueOffset;

            // write name
            a.nameOffset = buf.length();
            buf.append("idQ");
            a.nameLength = buf.length() - a.nameOffset;
            a.prefixLength = 0;
            a.namespace = XmlNamespace.unknownNamespace;
        } // if
        // write attribute tag
        if (tagPresent) {
            // reserve space
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            } // if
            ElementInfo.AttributeInfo a = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            a.kind = 0;

            // write value
            StringBuffer buf = ei.buf;
            a.valueOffset = buf.length();
            if (tagValue != null) {
                buf.append(tagValue);
            } // if
            a.valueLength = buf.length() - a.valueOffset;

            // write name
            a.nameOffset = buf.length();
            buf.append("tag");
            a.nameLength = buf.length() - a.nameOffset;
            a.prefixLength = 0;
            a.namespace = XmlNamespace.unknownNamespace;
        } // if
        // write attribute idMso
        if (idMsoPresent) {
            // reserve space
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            } // if
            ElementInfo.AttributeInfo a = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            a.kind = 0;

            // write value
            StringBuffer buf = ei.buf;
            a.valueOffset = buf.length();
            if (idMsoValue != null) {
                buf.append(idMsoValue);
            } // if
            a.valueLength = buf.length() - a.valueOffset;

            // write name
            a.nameOffset = buf.length();
            buf.append("idMso");
            a.nameLength = buf.length() - a.nameOffset;
            a.prefixLength = 0;
            a.namespace = XmlNamespace.unknownNamespace;
        } // if
        // write attribute insertAfterMso
        if (insertAfterMsoPresent) {
            // reserve space
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            } // if
            ElementInfo.AttributeInfo a = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            a.kind = 0;

            // write value
            StringBuffer buf = ei.buf;
            a.valueOffset = buf.length();
            if (insertAfterMsoValue != null) {
                buf.append(insertAfterMsoValue);
            } // if
            a.valueLength = buf.length() - a.valueOffset;

            // write name
            a.nameOffset = buf.length();
            buf.append("insertAfterMso");
            a.nameLength = buf.length() - a.nameOffset;
            a.prefixLength = 0;
            a.namespace = XmlNamespace.unknownNamespace;
        } // if
        // write attribute insertBeforeMso
        if (insertBeforeMsoPresent) {
            // reserve space
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            } // if
            ElementInfo.AttributeInfo a = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            a.kind = 0;

            // write value
            StringBuffer buf = ei.buf;
            a.valueOffset = buf.length();
            if (insertBeforeMsoValue != null) {
                buf.append(insertBeforeMsoValue);
            } // if
            a.valueLength = buf.length() - a.valueOffset;

            // write name
            a.nameOffset = buf.length();
            buf.append("insertBeforeMso");
            a.nameLength = buf.length() - a.nameOffset;
            a.prefixLength = 0;
            a.namespace = XmlNamespace.unknownNamespace;
        } // if
        // write attribute insertAfterQ
        if (insertAfterQPresent) {
            // reserve space
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            } // if
            ElementInfo.AttributeInfo a = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            a.kind = 0;

            // write value
            StringBuffer buf = ei.buf;
            a.valueOffset = buf.length();
            if (insertAfterQValue != null) {
                buf.append(insertAfterQValue);
            } // if
            a.valueLength = buf.length() - a.valueOffset;

            // write name
            a.nameOffset = buf.length();
            buf.append("insertAfterQ");
            a.nameLength = buf.length() - a.nameOffset;
            a.prefixLength = 0;
            a.namespace = XmlNamespace.unknownNamespace;
        } // if
        // write attribute insertBeforeQ
        if (insertBeforeQPresent) {
            // reserve space
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            } // if
            ElementInfo.AttributeInfo a = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            a.kind = 0;

            // write value
            StringBuffer buf = ei.buf;
            a.valueOffset = buf.length();
            if (insertBeforeQValue != null) {
                buf.append(insertBeforeQValue);
            } // if
            a.valueLength = buf.length() - a.valueOffset;

            // write name
            a.nameOffset = buf.length();
            buf.append("insertBeforeQ");
            a.nameLength = buf.length() - a.nameOffset;
            a.prefixLength = 0;
            a.namespace = XmlNamespace.unknownNamespace;
        } // if
        // write attribute label
        if (labelPresent) {
            // reserve space
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            } // if
            ElementInfo.AttributeInfo a = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            a.kind = 0;

            // write value
            StringBuffer buf = ei.buf;
            a.valueOffset = buf.length();
            if (labelValue != null) {
                buf.append(labelValue);
            } // if
            a.valueLength = buf.length() - a.valueOffset;

            // write name
            a.nameOffset = buf.length();
            buf.append("label");
            a.nameLength = buf.length() - a.nameOffset;
            a.prefixLength = 0;
            a.namespace = XmlNamespace.unknownNamespace;
        } // if
        // write attribute getLabel
        if (getLabelPresent) {
            // reserve space
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            } // if
            ElementInfo.AttributeInfo a = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            a.kind = 0;

            // write value
            StringBuffer buf = ei.buf;
            a.valueOffset = buf.length();
            if (getLabelValue != null) {
                buf.append(getLabelValue);
            } // if
            a.valueLength = buf.length() - a.valueOffset;

            // write name
            a.nameOffset = buf.length();
            buf.append("getLabel");
            a.nameLength = buf.length() - a.nameOffset;
            a.prefixLength = 0;
            a.namespace = XmlNamespace.unknownNamespace;
        } // if
        // write attribute visible
        if (visiblePresent) {
            // reserve space
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            } // if
            ElementInfo.AttributeInfo a = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            a.kind = 0;

            // write value
            StringBuffer buf = ei.buf;
            a.valueOffset = buf.length();
            // append(boolean) writes true or false, so valueLength here is 4 or 5.
            buf.append(visibleValue);
            a.valueLength = buf.length() - a.valueOffset;

            // write name
            a.nameOffset = buf.length();
            buf.append("visible");
            a.nameLength = buf.length() - a.nameOffset;
            a.prefixLength = 0;
            a.namespace = XmlNamespace.unknownNamespace;
        } // if
        // write attribute getVisible
        if (getVisiblePresent) {
            // reserve space
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            } // if
            ElementInfo.AttributeInfo a = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            a.kind = 0;

            // write value
            StringBuffer buf = ei.buf;
            a.valueOffset = buf.length();
            if (getVisibleValue != null) {
                buf.append(getVisibleValue);
            } // if
            a.valueLength = buf.length() - a.valueOffset;

            // write name
            a.nameOffset = buf.length();
            buf.append("getVisible");
            a.nameLength = buf.length() - a.nameOffset;
            a.prefixLength = 0;
            a.namespace = XmlNamespace.unknownNamespace;
        } // if
        // write attribute helperText
        if (helperTextPresent) {
            // reserve space
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            } // if
            ElementInfo.AttributeInfo a = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            a.kind = 0;

            // write value
            StringBuffer buf = ei.buf;
            a.valueOffset = buf.length();
            if (helperTextValue != null) {
                buf.append(helperTextValue);
            } // if
            a.valueLength = buf.length() - a.valueOffset;

            // write name
            a.nameOffset = buf.length();
            buf.append("helperText");
            a.nameLength = buf.length() - a.nameOffset;
            a.prefixLength = 0;
            a.namespace = XmlNamespace.unknownNamespace;
        } // if
        // write attribute getHelperText
        if (getHelperTextPresent) {
            // reserve space
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            } // if
            ElementInfo.AttributeInfo a = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            a.kind = 0;

            // write value
            StringBuffer buf = ei.buf;
            a.valueOffset = buf.length();
            if (getHelperTextValue != null) {
                buf.append(getHelperTextValue);
            } // if
            a.valueLength = buf.length() - a.valueOffset;

            // write name
            a.nameOffset = buf.length();
            buf.append("getHelperText");
            a.nameLength = buf.length() - a.nameOffset;
            a.prefixLength = 0;
            a.namespace = XmlNamespace.unknownNamespace;
        } // if
        // write attribute showLabel
        if (showLabelPresent) {
            // reserve space
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            } // if
            ElementInfo.AttributeInfo a = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            a.kind = 0;

            // write value
            StringBuffer buf = ei.buf;
            a.valueOffset = buf.length();
            // As with visible, the boolean becomes the text true or false.
            buf.append(showLabelValue);
            a.valueLength = buf.length() - a.valueOffset;

            // write name
            a.nameOffset = buf.length();
            buf.append("showLabel");
            a.nameLength = buf.length() - a.nameOffset;
            a.prefixLength = 0;
            a.namespace = XmlNamespace.unknownNamespace;
        } // if
        // write attribute getShowLabel
        if (getShowLabelPresent) {
            // reserve space
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            } // if
            ElementInfo.AttributeInfo a = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            a.kind = 0;

            // write value
            StringBuffer buf = ei.buf;
            a.valueOffset = buf.length();
            if (getShowLabelValue != null) {
                buf.append(getShowLabelValue);
            } // if
            a.valueLength = buf.length() - a.valueOffset;

            // write name
            a.nameOffset = buf.length();
            buf.append("getShowLabel");
            a.nameLength = buf.length() - a.nameOffset;
            a.prefixLength = 0;
            a.namespace = XmlNamespace.unknownNamespace;
        } // if
        // write attribute allowedTaskSizes
        if (taskSizesPresent) {
            // reserve space
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            } // if
            ElementInfo.AttributeInfo a = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            a.kind = 0;

            // write value
            StringBuffer buf = ei.buf;
            a.valueOffset = buf.length();
            // The stored int is turned back into text by the owning transform's taskSizesType, so
            // this branch needs a non-null transform.
            transform.taskSizesType.unmapEnumeration(buf, taskSizes);
            a.valueLength = buf.length() - a.valueOffset;

            // write name
            a.nameOffset = buf.length();
            // The output name is allowedTaskSizes, although the fields are named taskSizes and
            // taskSizesPresent.
            buf.append("allowedTaskSizes");
            a.nameLength = buf.length() - a.nameOffset;
            a.prefixLength = 0;
            a.namespace = XmlNamespace.unknownNamespace;
        } // if
    } // writeAttributes()

    @Override
    public final Object clone() {
        try {
            // super.clone makes a shallow copy, so the copy shares the same transform reference
            // and the same String values.
            CustomUiControl10 copy = (CustomUiControl10) super.clone();
            // The copy has no cursor, so it needs sendEvent before unbind or resolveRef is used on
            // it.
            copy.context = null;
            return copy;
        } catch (CloneNotSupportedException ex) {
            // The class implements Cloneable, so super.clone is not expected to throw here.
            throw new Error("Can't happen???");
        } // try
    } // clone()

    // Variables

    @Override
    public void setVariables(XmlCursor context) throws IOException {
    } // setVariables()

    // Element
    @Override
    public final void sendEvent(XmlCursor context) throws IOException {
        // Saves the cursor; unbind and resolveRef read this field instead of taking a cursor of
        // their own.
        this.context = context;
        ParseState state = context.levels[context.elementLevel];
        // If a handler is registered for this namespace, it gets a typed start call with this
        // object and is recorded on the level as namespaceHandler. Otherwise the cursor's generic
        // handler gets a plain startElement.
        ElementEventListener l = context.getEventHandler(XmlNamespace.ms_2009_customui);
        if (l != null) {
            // Any listener registered for this namespace is cast to CustomUiHandler3, so a
            // listener of another type fails with ClassCastException.
            CustomUiHandler3 nh = (CustomUiHandler3) l;
            nh.start(state.elementId,state.element,this);
            state.namespaceHandler = l;
        } else {
            context.eventHandler.startElement(state.element);
        } // if
    } // sendEvent()

    @Override
    public final void sendEndEvent(XmlCursor context) throws IOException {
        ParseState state = context.levels[context.elementLevel];
        ElementEventListener l = context.getEventHandler(XmlNamespace.ms_2009_customui);
        // Uses the same lookup as sendEvent, so the end event goes to the same kind of listener as
        // the start event as long as registration is unchanged between the two calls.
        if (l != null) {
            CustomUiHandler3 nh = (CustomUiHandler3) l;
            nh.endCustomUiControl10(state.elementId,state.element);
        } else {
            context.eventHandler.endElement(state.element);
        } // if
    } // sendEndEvent()

    // Signal activate variables; activates the cursor stored by sendEvent
    @Override
    public boolean resolveRef(XmlCursor context, int elementId, StreamState state) throws IOException {
        // Activates the cursor saved by sendEvent, not the one passed in, and returns false
        // whatever happens.
        this.context.makeActive();
        return false;
    } // resolveRef

    // Sequence navigation
    private static final int NA = -1;

    /**
     * Returns 0 when there are no more children, otherwise the value from setupElement for the
     * next accepted child. elementState and elementIndex live on the level between calls, so each
     * call resumes where the previous one stopped.
     */
    @Override
    public final int moveNextChild(XmlCursor context) throws IOException {
        // NA marks that no result exists yet; the loop keeps running until a state assigns result.
        int result = NA;
        // The empty check that follows looks at elementLevel - 1, one below this level, and
        // returns 0 without reading anything when that entry is marked empty.
        ParseState level = context.levels[context.elementLevel];

        // Cope with empty elements
        if (context.levels[context.elementLevel - 1].element.elementEmpty)
            return 0;

        // Reads the next child; null ends the walk with 0, and ElementInfo.NOELEMENT is handled by
        // the states below.
        ElementInfo ei = context.readElementWithMC( transform, false, 4159, 4160, 4161 );
        if (ei == null)
            return 0;
        level.inPreorder = false;

        // Each pass either sets result, or passes the element to invalidElement and loops with
        // what comes back, or switches state and loops with the same element.
        Loop1: while (result < 0) {
            switch (level.elementState) {
                // State 0 means the sequence is finished. NOELEMENT then ends the walk with 0; any
                // other element goes to invalidElement, and the loop carries on in state 0 with
                // whatever it returns.
                case 0 : {
                    // processing completed
                    if (ei == ElementInfo.NOELEMENT)
                        result = 0;
                    else
                        ei = context.invalidElement(ei, 4159, 4160, 4161 );
                    break;
                }
                // States 2 and 3 start the repetition like state 1 but leave the recovery fields
                // untouched: elementIndex is saved in saveCount2 and then restarted at 0.
                case 2:
                case 3: {
                    // Save state
                    level.saveCount2 = level.elementIndex;
                    // Reset state
                    level.elementIndex = 0;
                    level.elementState = 5;
                    continue Loop1;
                }
                // State 4 means a child was accepted on the previous call, so the count goes up
                // before state 5 checks the next element.
                case 4: {
                    level.elementIndex++;
                    // fall through, staying in state 4
                }
                // State 5 checks the current element against the upper bound and the expected kind
                // before accepting it.
                case 5: {
                    // Check index upper bound
                    if (level.elementIndex == 100) {
                        // Indices 0 through 99 allow 100 children. After the 100th accepted child,
                        // the next call raises elementIndex to 100, restores the saved index and
                        // drops to state 0, where any further child is handed to invalidElement.
                        level.elementIndex = level.saveCount2;
                        level.elementState = 0;
                        continue Loop1;
                    } // if
                    // Stop at an element of another kind
                    if (ei.elementKind != 2137) {
                        // An element of any other kind ends the repetition the same way, by
                        // restoring the saved index; state 0 then decides whether it ends the walk
                        // or is invalid.
                        level.elementIndex = level.saveCount2;
                        level.elementState = 0;
                        continue Loop1;
                    } // if
                    // When the input ends inside the element, a warning with the full path is
                    // logged and the scrub context is flagged as holding invalid XML, each only if
                    // present; state 0 then returns 0.
                    if (ei == ElementInfo.NOELEMENT) {
                        if (context.hasLogger())
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        if (context.hasScrubContext())
                            context.getScrubContext().hasInvalidXML = true;
                        level.elementState = 0;
                        continue Loop1;
                    } // if
                    // An element of the expected kind must also be qualified; an unqualified one
                    // goes to invalidElement, and state 5 checks whatever comes back.
                    if (ei.elementKind != 2137)
                        ei = context.invalidElement(ei, 4159, 4160, 4161 );
                    else if (! ei.qualified)
                        ei = context.invalidElement(ei, 4159, 4160, 4161 );
                    else {
                        // State 4 is set before setupElement so that the next call counts this
                        // child. setupElement gets kind 2137 and the transform's
                        // taskGroupCategoryType, and its return value becomes the result.
                        level.elementState = 4;
                        result = context.setupElement(2137, transform.taskGroupCategoryType);
                    } // if
                    break;
                }
                // State 1 is the first call for this element. It sets recoveryState to 2 and
                // recoveryIndex to 0, then starts the repetition from index 0 as states 2 and 3
                // do.
                case 1: {
                    level.recoveryState = 2;
                    level.recoveryIndex = 0;
                    // Save state
                    level.saveCount2 = level.elementIndex;
                    // Reset state
                    level.elementIndex = 0;
                    level.elementState = 5;
                    continue Loop1;
                }
                // Any state value not listed above is treated as finished.
                default : {
                    level.elementState = 0;
                    continue Loop1;
                }
            } // switch

        } // while
        return result;
    } // moveNextChild() : int

} // class CustomUiControl10
