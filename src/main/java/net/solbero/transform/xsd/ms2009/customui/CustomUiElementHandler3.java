/*
 * Holds the attribute values of one element in the ms_2009_customui namespace and writes them back
 * into an ElementInfo as buffer offsets, one attribute for each set has-flag. The XmlCursor drives
 * it: sendEvent stores the cursor in context and passes the element to a CustomUiHandler3 or to
 * the generic listener. Later, unbind or write rebuild the element's attributes from the fields,
 * and moveNextChild walks its children through a small state machine kept on the cursor's
 * ParseState. Clones share the transform but drop the cursor reference.
 */
package net.solbero.transform.xsd.ms2009.customui;

final
public
class
CustomUiElementHandler3
    implements Cloneable, net.solbero.core.xml.CursorState {

    /**
     * Source of the taskSizesType and taskFormGroupCategoryType used when writing and reading; it
     * is null when the no-arg constructor is used, so writeAttributes with hasAllowedTaskSizes set
     * and moveNextChild need the other constructor.
     */
    final MS2009CustomUiTransform transform;
    /**
     * Gates unbind: only a true value lets it rewrite attributes, and both readData and unbind set
     * it back to false.
     */
    public boolean pending;
    /**
     * Reported as is by isModified; writeAttributes marks the ElementInfo as modified, not this
     * field.
     */
    public boolean modified;
    private boolean resolved;

    /**
     * Each value field pairs with a has-flag; writeAttributes emits an attribute only when its
     * flag is true, and a null string value with the flag set still produces the attribute, with
     * an empty value.
     */
    public java.lang.String id;
    public boolean hasId;
    public java.lang.String idQ;
    public boolean hasIdQ;
    public java.lang.String tag;
    public boolean hasTag;
    public java.lang.String idMso;
    public boolean hasIdMso;
    public java.lang.String label;
    public boolean hasLabel;
    public java.lang.String getLabel;
    public boolean hasGetLabel;
    /**
     * Boolean values are written through String.valueOf, so they come out as the text true or
     * false.
     */
    public boolean visible;
    public boolean hasVisible;
    public boolean hasGetVisible;
    public java.lang.String getVisible;
    public java.lang.String helperText;
    public boolean hasHelperText;
    public java.lang.String getHelperText;
    public boolean hasGetHelperText;
    public boolean showLabel;
    public boolean hasShowLabel;
    public java.lang.String getShowLabel;
    public boolean hasGetShowLabel;
    /**
     * Enumeration code, turned back into text by transform.taskSizesType when written.
     */
    public int allowedTaskSizes;
    public boolean hasAllowedTaskSizes;

    /**
     * Cursor last passed to sendEvent; unbind and resolveRef read it without a null check, so one
     * of them must not run before sendEvent on this instance or on a clone.
     */
    public net.solbero.core.xml.XmlCursor context;

    public CustomUiElementHandler3(MS2009CustomUiTransform transform) {
        resolved = false;
        this.transform = transform;
    }

    /**
     * Leaves transform null; see the transform field for the calls that then cannot be used.
     */
    public CustomUiElementHandler3() {
        resolved = false;
        transform = null;
    }

    @Override
    public final void readData(net.solbero.core.xml.XmlCursor cursor)
        throws java.io.IOException {
        // Reads nothing from the cursor; its only effect is to cancel a pending write-back.
        pending = false;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public final void unbind() throws java.io.IOException {
        // Clearing pending before the write makes a second call a no-op until pending is set
        // again.
        if (!pending) {
            return;
        }
        pending = false;
        net.solbero.core.xml.XmlCursor cursor = context;
        // Both locals take the element at the cursor's current level; the second is passed where
        // writeAttributes expects a NamespaceResolver, so ElementInfo must implement that
        // interface, just as XmlCursor must implement TransformLookup.
        net.solbero.core.xml.ElementInfo element = cursor.levels[cursor.
            elementLevel].element;
        net.solbero.core.xml.ElementInfo resolverElement = cursor.levels[cursor.
            elementLevel].element;
        // Protects the element's buffer before writeAttributes appends new values and names to it.
        cursor.protectBuffer(element.buf);
        writeAttributes(cursor, resolverElement, element);
    }

    @Override
    public final void
        write(net.solbero.core.xml.TransformLookup lookup,
              net.solbero.core.xml.NamespaceResolver resolver,
              net.solbero.core.xml.XmlNamespace elementNamespace,
              String elementName,
              net.solbero.core.xml.ElementInfo element
    )
        throws java.io.IOException {
        // Rebuilds the element from scratch: the name goes at offset 0 and the prefix, when
        // needed, right after it in the same buffer.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(elementName);
        // elementLength is the whole buffer length, so it equals the name length only if reset
        // leaves buf empty; with an empty buffer and name "button" it is 6.
        element.elementLength = element.buf.length();
        element.elementNamespace = elementNamespace;
        // An element in the default namespace needs no prefix; any other namespace gets a prefix
        // from mapNamespace, recorded by offset and length after the name.
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            String prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeAttributes(lookup, resolver, element);
    }

    // Rebuilds the element's attribute list from the fields flagged as present.
    public final void
        writeAttributes(net.solbero.core.xml.TransformLookup lookup,
                        net.solbero.core.xml.NamespaceResolver resolver,
                        net.solbero.core.xml.ElementInfo element)
        throws java.io.IOException {
        // Marks the ElementInfo itself as changed so the rebuilt attributes are used instead of
        // the parsed ones.
        element.modified = true;
        net.solbero.core.xml.ElementInfo.AttributeInfo attribute = null;
        // Restarting the count at 0 overwrites earlier entries in place; attribute slots are only
        // allocated, never dropped, so an array slot may hold a stale entry beyond attributeCount.
        element.attributeCount = 0;
        // Attributes are emitted in this fixed order, each one only if its has-flag is set; the
        // order decides which array slot each one takes.
        if (hasId) {
            // Slots are created lazily by newAttribute and reused on later rebuilds.
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            // Value text is appended before the name; for example, with buf at length 10 and id
            // "btn1", valueOffset is 10, valueLength 4, nameOffset 14, nameLength 2, and buf ends
            // at length 16.
            StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if (id != null) {
                buf.append(id);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("id");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            // Attributes are written unprefixed, with the unknownNamespace marker.
            attribute.prefixLength = 0;
            attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if (hasIdQ) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if (idQ != null) {
                buf.append(idQ);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("idQ");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if (hasTag) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if (tag != null) {
                buf.append(tag);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("tag");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if (hasIdMso) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if (idMso != null) {
                buf.append(idMso);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("idMso");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if (hasLabel) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if (label != null) {
                buf.append(label);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("label");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if (hasGetLabel) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if (getLabel != null) {
                buf.append(getLabel);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("getLabel");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if (hasVisible) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            // Unlike the string fields there is no null case; the flag alone decides whether true
            // or false is written.
            buf.append(String.valueOf(visible));
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("visible");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if (hasGetVisible) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if (getVisible != null) {
                buf.append(getVisible);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("getVisible");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if (hasHelperText) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if (helperText != null) {
                buf.append(helperText);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("helperText");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if (hasGetHelperText) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if (getHelperText != null) {
                buf.append(getHelperText);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("getHelperText");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if (hasShowLabel) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            buf.append(String.valueOf(showLabel));
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("showLabel");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if (hasGetShowLabel) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if (getShowLabel != null) {
                buf.append(getShowLabel);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("getShowLabel");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if (hasAllowedTaskSizes) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            // The enumeration type appends the text form of the int code straight into buf, so
            // valueLength is whatever it wrote.
            transform.taskSizesType.unmapEnumeration(buf, allowedTaskSizes);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("allowedTaskSizes");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
    }

    @Override
    public final Object clone() {
        try {
            // Object.clone gives a shallow copy: strings, flags and the transform reference are
            // shared or copied field by field.
            final CustomUiElementHandler3 copy
                = (CustomUiElementHandler3) super.clone();
            // A clone starts unbound from any cursor and must receive its own sendEvent before
            // unbind or resolveRef.
            copy.context = null;
            return copy;
        } catch (CloneNotSupportedException e) {
            // Cannot be reached, since the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }

    /**
     * Intentionally does nothing for this element type.
     */
    @Override
    public void setVariables(net.solbero.core.xml.XmlCursor cursor)
        throws java.io.IOException {
    }

    @Override
    public final void sendEvent(net.solbero.core.xml.XmlCursor cursor)
        throws java.io.IOException {
        // Remembers the cursor so that unbind and resolveRef can find the current element later.
        context = cursor;
        net.solbero.core.xml.ParseState state
            = cursor.levels[cursor.elementLevel];
        net.solbero.core.xml.ElementEventListener eventHandler
            = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.
            ms_2009_customui);
        // A registered handler must be a CustomUiHandler3, or the cast throws; it receives this
        // object so it can read and change the attribute fields.
        if (eventHandler != null) {
            ((CustomUiHandler3) eventHandler).
                start(state.elementId, state.element, this);
            // Recording the handler on the level lets later processing of this element reach the
            // same namespace handler.
            state.namespaceHandler = eventHandler;

        } else {
            // With no handler for the namespace, the element goes to the cursor's generic listener
            // as a plain start event.
            cursor.eventHandler.startElement(state.element);

        }
    }

    @Override
    public final
    void sendEndEvent(net.solbero.core.xml.XmlCursor cursor)
        throws java.io.IOException {
        net.solbero.core.xml.ParseState state
            = cursor.levels[cursor.elementLevel];
        net.solbero.core.xml.ElementEventListener eventHandler
            = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.
            ms_2009_customui);
        // Mirrors sendEvent: the specific end callback when a namespace handler exists, otherwise
        // the generic endElement.
        if (eventHandler != null) {
            ((CustomUiHandler3) eventHandler).
                endCustomUiElementHandler3(state.elementId, state.element);
        } else {
            cursor.eventHandler.endElement(state.element);
        }
    }

    @Override
    public boolean
        resolveRef(net.solbero.core.xml.XmlCursor cursor,
                   int action, net.solbero.core.xml.StreamState streamState)
        throws java.io.IOException {
        context = context;
        // Only activates the stored cursor; the result is always false, whatever the action or
        // stream state.
        context.makeActive();
        boolean status = false;

        return status;
    }

    // Child state machine: states 1-3 start the repeated child group,
    // state 5 reads the next child (kind 2137), state 4 advances the index.
    @Override
    public final
    int moveNextChild(net.solbero.core.xml.XmlCursor cursor)
        throws java.io.IOException {
        int result = -1;
        final net.solbero.core.xml.ParseState state
            = cursor.levels[cursor.elementLevel];

        // An empty parent element has no children to read, so 0 is returned without touching the
        // cursor.
        if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty) {
            return 0;
        }
        // The same three codes passed here are passed to every invalidElement call below, so
        // rejected elements are handled the same way.
        net.solbero.core.xml.ElementInfo element
            = cursor.readElementWithMC(transform, false, 4159, 4160, 4161);
        // A null read also ends the walk with 0.
        if (element == null) {
            return 0;
        }
        state.inPreorder = false;
        // Each branch either sets result or changes state and loops; the loop ends only when
        // result is 0 or greater.
        while (result < 0) {
            switch (state.elementState) {
                // State 0 is the end state: unexpected elements are passed to invalidElement until
                // NOELEMENT arrives, and then 0 is returned.
                case 0:
                    if (element != net.solbero.core.xml.ElementInfo.
                        NOELEMENT) {
                        element = cursor.invalidElement(element, 4159, 4160, 4161);
                    } else {
                        result = 0;
                    }
                    continue;
                case 1:
                    // Fresh entry: set the recovery markers, then fall to the code below the
                    // switch, which opens the child group.
                    state.recoveryState = 2;
                    state.recoveryIndex = 0;
                    break;
                case 2:
                case 3:
                    break;
                case 4:
                    // State 4 is reached after a child was handed out, so the index counts
                    // children already returned.
                    state.elementIndex++;
                    // fall through
                case 5:
                    // The group takes at most 100 children; on the hundredth the outer index saved
                    // in saveCount2 is restored and the walk ends in state 0.
                    if (state.elementIndex == 100) {
                        state.elementIndex = state.saveCount2;
                        state.elementState = 0;
                        continue;
                    }
                    // The first element that is not kind 2137 ends the group the same way,
                    // restoring the saved index and moving to state 0.
                    if (element.elementKind != 2137) {
                        state.elementIndex = state.saveCount2;
                        state.elementState = 0;
                        continue;
                    }
                    if (element == net.solbero.core.xml.ElementInfo.
                        NOELEMENT) {
                        // Input that ends inside the group is logged as a warning and flagged on
                        // the scrub context when either exists, then handled in state 0.
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning
                                ("The element '"
                                    + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML
                                = true;
                        }
                        state.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 2137) {
                        element = cursor.invalidElement(element, 4159, 4160, 4161);
                        continue;
                    }
                    // An unqualified element of the right kind is still rejected and replaced by
                    // the next one from invalidElement.
                    if (!element.qualified) {
                        element = cursor.invalidElement(element, 4159, 4160, 4161);
                        continue;
                    }
                    // State 4 is stored before setupElement so the next call advances the index
                    // before checking the next child.
                    state.elementState = 4;
                    result
                        = cursor.setupElement
                        (2137,
                         transform.
                             taskFormGroupCategoryType);
                    continue;
                default:
                    // Any unknown state is reset to 0 on the current level, which is the same
                    // ParseState as state.
                    cursor.levels[cursor.elementLevel].elementState = 0;
                    continue;
            }
            // Saves the outer index in saveCount2 and starts the child count at 0, so states 4 and
            // 5 can restore it when the group ends.
            state.saveCount2 = state.elementIndex;
            state.elementIndex = 0;
            state.elementState = 5;
        }
        return result;
    }
}
