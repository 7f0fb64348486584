/*
 * Holds one enumerated attribute value for an element in the drawing-main namespace and walks that
 * element's children through a state machine. sendEvent stores the cursor in context and passes
 * the element either to a registered namespace handler or to the generic listener. bind then reads
 * the kind-64 attribute into enumValue through the transform's enumerationMapper. unbind and write
 * turn enumValue back into a single val attribute appended to the element buffer. The active flag
 * makes bind and unbind run once per binding, and readData clears it so the next bind reads the
 * attributes again. moveNextChild resumes from the level's elementState, uses nextState to map
 * each child kind from 2071 to 2098 to its own state, and hands accepted children to
 * cur.setupElement with a spec object taken from the transform.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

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

/**
 * Cloneable through clone, which gives a field-by-field copy that keeps transform, enumValue and
 * the three flags but drops the cursor held in context.
 */
public final class ValueEnumeration
    implements Cloneable, CursorState
{
    /**
     * Supplies enumerationMapper, which converts between attribute text and enumValue, and the
     * spec fields passed to cur.setupElement. It is null after the no-argument constructor, yet
     * bind, unbind and write reach it through the mapper, and moveNextChild reads its spec fields.
     */
    final DrawingMainTransform transform;
    /**
     * True between bind and unbind. bind returns early while it is set and unbind returns early
     * while it is clear, so repeated calls do nothing. readData also clears it, and clone copies
     * it as it stands.
     */
    public boolean active;
    /**
     * Public and reported by isModified; of these methods only bind writes it, and it sets it to
     * false at the start of each binding.
     */
    public boolean modified;
    /**
     * Set once by initialize. ensureInitialized tests it so that initialize runs at most once per
     * instance, and clone copies it into the new instance.
     */
    private boolean initialized = false;
    /**
     * Integer code that mapEnumeration decodes from the attribute text in bind and that
     * unmapEnumeration writes back as text in writeValueAttribute. It starts at 0 and keeps its
     * last value when the element has no kind-64 attribute.
     */
    public int enumValue;
    /**
     * Cursor recorded by sendEvent. bind, unbind and resolveRef read the current element or cursor
     * from it, so sendEvent must run before any of them; clone sets it to null in the copy.
     */
    public XmlCursor context;


    /**
     * Ties the instance to the transform whose mapper and spec fields the other methods use.
     */
    public ValueEnumeration(DrawingMainTransform transform) {
        this.transform = transform;
    }


    /**
     * Leaves transform null, so only methods that never reach it can run, such as readData,
     * isModified, clone and sendEvent.
     */
    public ValueEnumeration() {
        transform = null;
    }


    @Override
    public final void readData(XmlCursor cur) throws IOException {
        // Clearing active means the next bind reads the attributes again instead of returning
        // early. The cursor argument is not read.
        active = false;
    }


    /**
     * Calls initialize only on the first call, so bind can call it every time at no extra cost.
     */
    public final void ensureInitialized(TransformLookup transform_lookup) throws IOException {
        if (!initialized) { initialize(transform_lookup); }
    }


    private void initialize(TransformLookup transform_lookup) throws IOException {
        // Only marks the instance as initialized. The lookup argument is not read, so the first
        // call changes nothing else.
        initialized = true;
    }


    @Override
    public boolean isModified() { return modified; }


    /**
     * Decodes the enumerated attribute of the element under context into enumValue. It returns at
     * once if the instance is already active; otherwise it marks the instance active and
     * unmodified. context must already have been set by sendEvent, because it is dereferenced
     * directly.
     */
    public final void bind() throws IOException {
        if (active) { return; }
        active = true;
        modified = false;
        XmlCursor cur = context;
        // The stored cursor is passed as the lookup for the one-time initialization.
        ensureInitialized(cur);

        // getElementAttributeIds gives each attribute of the current element a kind code; the loop
        // below acts on only one of these kinds.
        ElementInfo attElement = cur.getElementAttributeIds(transform);
        // Each attribute's value is a slice of its element's buffer, located by valueOffset and
        // valueLength, so the mapper reads the characters in place and no String is built first.
        for (int i = 0; i < attElement.attributeCount; i++) {
            AttributeInfo attribute = attElement.attributes[i];
            StringBuffer buf = attribute.element.buf;
            int offset = attribute.valueOffset;
            int length = attribute.valueLength;
            // Only kind 64 is decoded. If it appears more than once, the last one overwrites
            // enumValue; if it is missing, enumValue keeps its previous value.
            switch (attribute.kind) {
              case 64:
                // For a value stored at offset 12 with length 4, mapEnumeration reads buffer
                // characters 12 through 15 and returns the integer code they map to.
                enumValue = transform.enumerationMapper.mapEnumeration(buf, offset, length);
                break;
              // All other attribute kinds are skipped and have no effect on enumValue.
              default:
                break;
            }
         }
    }


    @Override
    public final void unbind() throws IOException {
        // Returns if the instance is not bound, so unbind before bind, or a second unbind, does
        // nothing. Clearing active first lets a later bind run in full.
        if (!active) { return; }
        active = false;

        XmlCursor cur = context;
        // Both locals read the same level slot, which holds the element at the cursor's current
        // depth.
        ElementInfo element = cur.levels[cur.elementLevel].element;
        ElementInfo elementInfo = cur.levels[cur.elementLevel].element;

        // protectBuffer is called on the element's buffer before writeValueAttribute appends new
        // text to that same buffer.
        cur.protectBuffer(element.buf);
        // Rewrites the element's attribute list so that it holds only the val attribute built from
        // enumValue.
        writeValueAttribute(cur, elementInfo, element);
    }


    @Override
    public final void write(TransformLookup transform_lookup, NamespaceResolver namespace_resolver, XmlNamespace namespace, String element_name, ElementInfo element) throws IOException {
        // Builds the element from scratch. After reset, the name is appended with elementOffset
        // fixed at 0, and elementLength is taken as the whole buffer length once the name is in.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(element_name);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        // An element in the default namespace needs no prefix, and prefixLength 0 marks it as
        // unprefixed. Otherwise mapNamespace returns the prefix text, which is appended after the
        // name and located by prefixOffset and prefixLength.
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            String prefix = element.mapNamespace(element.elementNamespace, namespace_resolver);
            // If the buffer held only a three-character name, a one-character prefix gets
            // prefixOffset 3 and prefixLength 1.
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        
        // The val attribute is appended last, after the name and any prefix are already in the
        // buffer.
        writeValueAttribute(transform_lookup, namespace_resolver, element);
    }


    /**
     * Replaces the element's attributes with one unprefixed val attribute that holds the text of
     * enumValue, and marks the element as modified. The value and the name are both appended to
     * the end of the shared buffer, value first, and are located by offset and length rather than
     * stored as strings.
     */
    public final void writeValueAttribute(TransformLookup transform_lookup, NamespaceResolver namespace_resolver, ElementInfo element) throws IOException {
        element.modified = true;
        // Setting the count to 0 discards any earlier attributes. Slot 0 is reused if it already
        // exists and is created with newAttribute if not, and the count ends at 1.
        element.attributeCount = 0;
        AttributeInfo attribute;
        if (element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
        }
        attribute = element.attributes[element.attributeCount++];
        // The written attribute gets kind 0, not the kind 64 that bind looks for when reading.
        attribute.kind = 0;
        StringBuffer buf = element.buf;
        // Example: with a buffer of length 20 and a four-character value text, valueOffset is 20,
        // valueLength 4, nameOffset 24 and nameLength 3.
        attribute.valueOffset = buf.length();
        transform.enumerationMapper.unmapEnumeration(buf, enumValue);
        attribute.valueLength = buf.length() - attribute.valueOffset;
        attribute.nameOffset = buf.length();
        buf.append("val");
        attribute.nameLength = buf.length() - attribute.nameOffset;
        attribute.prefixLength = 0;
        attribute.namespace = XmlNamespace.unknownNamespace;
    }


    @Override
    public final Object clone() {
        try {
            // super.clone copies each field as it is, so the copy shares the same transform and
            // starts with the same enumValue and flags.
            ValueEnumeration copy = (ValueEnumeration)super.clone();

            // The copy starts with no cursor, so it must receive sendEvent before bind, unbind or
            // resolveRef can use it.
            copy.context = null;
            return copy;
        } catch (CloneNotSupportedException e) { throw new Error("Can't happen???"); }
    }


    /**
     * Does nothing; this type takes no variables from the cursor.
     */
    @Override
    public void setVariables(XmlCursor context) throws IOException {
    }


    @Override
    public final void sendEvent(XmlCursor cur) throws IOException {
        // Storing the cursor here is what later lets bind, unbind and resolveRef reach the current
        // element.
        context = cur;
        ParseState state = cur.levels[cur.elementLevel];
        // If a handler is registered for the drawing-main namespace, it receives the element id,
        // the element and this instance, and it is recorded on the level state as
        // namespaceHandler. If none is registered, the cursor's generic listener gets a plain
        // startElement.
        ElementEventListener eventHandler = cur.getEventHandler(XmlNamespace.openxml_drawing_main);
        if (eventHandler != null) {
            ((DrawingMainHandler)eventHandler).handle(state.elementId, state.element, this);
            state.namespaceHandler = eventHandler;
         } else {
            cur.eventHandler.startElement(state.element);
         }
    }


    @Override
    public final void sendEndEvent(XmlCursor cur) throws IOException {
        // Mirrors sendEvent for the end of the element: the namespace handler is called through
        // enterValueEnumeration, and otherwise the generic listener gets endElement.
        ParseState state = cur.levels[cur.elementLevel];
        ElementEventListener eventHandler = cur.getEventHandler(XmlNamespace.openxml_drawing_main);
        if (eventHandler != null) {
            ((DrawingMainHandler)eventHandler).enterValueEnumeration(state.elementId, state.element);
         } else {
            cur.eventHandler.endElement(state.element);
         }
    }


    /**
     * Makes the cursor saved by sendEvent active again and always returns false. Its arguments are
     * not read, so context must be non-null when it is called.
     */
    @Override
    public boolean resolveRef(XmlCursor cur, int depth, StreamState streamState) throws IOException {
        boolean insideOut = false;
        context = this.context;
        context.makeActive();
        return insideOut;
    }


    /**
     * Moves to the next valid child of the current element. It returns the result of
     * cur.setupElement for that child, or 0 when there are no more children. Because it resumes
     * from state.elementState, successive calls on the same level continue where the previous call
     * stopped.
     */
    @Override
    public final int moveNextChild(XmlCursor cur) throws IOException {
        int returnSibling = -1;
        ParseState state = cur.levels[cur.elementLevel];
        // A parent that is marked empty has no children to read, so the walk ends with 0.
        if (cur.levels[cur.elementLevel - 1].element.elementEmpty) { return 0; }
        // The three numbers passed here are also passed unchanged to every invalidElement call
        // below. A null result ends the walk with 0.
        ElementInfo element = cur.readElementWithMC(transform, false, 9275, 9276, 9277);
        if (element == null) { return 0; }
        state.inPreorder = false;
        // Loops until some state sets returnSibling to 0 or to a non-negative setupElement result.
        // States that only change elementState or replace element go round the loop again.
        while (returnSibling < 0) {
            switch (state.elementState) {
              // State 0 ends the walk. A real element arriving here is unexpected and is swapped
              // through invalidElement; only the end marker NOELEMENT yields 0.
              case 0:
                if (element != ElementInfo.NOELEMENT) {
                    element = cur.invalidElement(element, 9275, 9276, 9277);
                    continue;
                }
                returnSibling = 0;
                continue;
              case 1:
                // State 1 records recovery information, saves elementIndex into saveCount2, and
                // restarts matching from index 0 in state 5.
                state.recoveryState = 2;
                state.recoveryIndex = 0;
                state.saveCount2 = state.elementIndex;
                state.elementIndex = 0;
                state.elementState = 5;
                continue;
              // States 2 and 3 leave the switch and reach the shared code after it, which saves
              // the index and restarts in state 5 without touching the recovery fields.
              case 2:
              case 3:
                break;
              // State 4 follows an accepted child. It counts that child in elementIndex and falls
              // through to state 5 to classify the next one.
              case 4:
                state.elementIndex++;
              // State 5 chooses the state for the element's kind through nextState. An unknown
              // kind gives 0, which sends the element to invalidElement.
              case 5:
                state.elementState = nextState(cur, element);
                continue;
              // Each state from 6 to 33 expects exactly one kind. Meeting the end marker here
              // means the element closed before that child was matched: a warning with the element
              // path is logged if a logger exists, the scrub context is flagged as invalid XML,
              // and state 0 then returns 0.
              case 16:
                if (element == ElementInfo.NOELEMENT) {
                    if (cur.hasLogger()) { cur.getLogger().logWarning("The element '" + cur.getFullPath() + "' ended invalidly"); }
                    if (cur.hasScrubContext()) { cur.getScrubContext().hasInvalidXML = true; }
                    state.elementState = 0;
                    continue;
                }
                // A qualified element of the expected kind is accepted. The state moves to 4 and
                // returnSibling takes setupElement's result for kind 2081 with specW, which ends
                // the loop unless that result is negative.
                if (element.elementKind == 2081) {
                    if (element.qualified) {
                        state.elementState = 4;
                        returnSibling = cur.setupElement(2081, transform.specW);
                    } else {
                        // An unqualified element of the right kind, or an element of any other
                        // kind, is replaced through invalidElement while the state stays 16, so
                        // the replacement must again be a qualified 2081 or the end marker.
                        element = cur.invalidElement(element, 9275, 9276, 9277);
                    }
                } else {
                    element = cur.invalidElement(element, 9275, 9276, 9277);
                }
                continue;
              // Kinds 2082 through 2096, in states 17 through 31, all set up their child with
              // transform.specV; these states differ only in the kind they compare against.
              case 17:
                if (element == ElementInfo.NOELEMENT) {
                    if (cur.hasLogger()) { cur.getLogger().logWarning("The element '" + cur.getFullPath() + "' ended invalidly"); }
                    if (cur.hasScrubContext()) { cur.getScrubContext().hasInvalidXML = true; }
                    state.elementState = 0;
                    continue;
                }
                if (element.elementKind == 2082) {
                    if (element.qualified) {
                        state.elementState = 4;
                        returnSibling = cur.setupElement(2082, transform.specV);
                    } else {
                        element = cur.invalidElement(element, 9275, 9276, 9277);
                    }
                } else {
                    element = cur.invalidElement(element, 9275, 9276, 9277);
                }
                continue;
              // Trace: kind 2083 seen in state 5 gives state 18 through nextState. If it is
              // qualified, the state becomes 4 and the result of setupElement(2083,
              // transform.specV) is returned. The next call then increments elementIndex and
              // classifies the following child.
              case 18:
                if (element == ElementInfo.NOELEMENT) {
                    if (cur.hasLogger()) { cur.getLogger().logWarning("The element '" + cur.getFullPath() + "' ended invalidly"); }
                    if (cur.hasScrubContext()) { cur.getScrubContext().hasInvalidXML = true; }
                    state.elementState = 0;
                    continue;
                }
                if (element.elementKind == 2083) {
                    if (element.qualified) {
                        state.elementState = 4;
                        returnSibling = cur.setupElement(2083, transform.specV);
                    } else {
                        element = cur.invalidElement(element, 9275, 9276, 9277);
                    }
                } else {
                    element = cur.invalidElement(element, 9275, 9276, 9277);
                }
                continue;
              case 19:
                if (element == ElementInfo.NOELEMENT) {
                    if (cur.hasLogger()) { cur.getLogger().logWarning("The element '" + cur.getFullPath() + "' ended invalidly"); }
                    if (cur.hasScrubContext()) { cur.getScrubContext().hasInvalidXML = true; }
                    state.elementState = 0;
                    continue;
                }
                if (element.elementKind == 2084) {
                    if (element.qualified) {
                        state.elementState = 4;
                        returnSibling = cur.setupElement(2084, transform.specV);
                    } else {
                        element = cur.invalidElement(element, 9275, 9276, 9277);
                    }
                } else {
                    element = cur.invalidElement(element, 9275, 9276, 9277);
                }
                continue;
              case 20:
                if (element == ElementInfo.NOELEMENT) {
                    if (cur.hasLogger()) { cur.getLogger().logWarning("The element '" + cur.getFullPath() + "' ended invalidly"); }
                    if (cur.hasScrubContext()) { cur.getScrubContext().hasInvalidXML = true; }
                    state.elementState = 0;
                    continue;
                }
                if (element.elementKind == 2085) {
                    if (element.qualified) {
                        state.elementState = 4;
                        returnSibling = cur.setupElement(2085, transform.specV);
                    } else {
                        element = cur.invalidElement(element, 9275, 9276, 9277);
                    }
                } else {
                    element = cur.invalidElement(element, 9275, 9276, 9277);
                }
                continue;
              case 21:
                if (element == ElementInfo.NOELEMENT) {
                    if (cur.hasLogger()) { cur.getLogger().logWarning("The element '" + cur.getFullPath() + "' ended invalidly"); }
                    if (cur.hasScrubContext()) { cur.getScrubContext().hasInvalidXML = true; }
                    state.elementState = 0;
                    continue;
                }
                if (element.elementKind == 2086) {
                    if (element.qualified) {
                        state.elementState = 4;
                        returnSibling = cur.setupElement(2086, transform.specV);
                    } else {
                        element = cur.invalidElement(element, 9275, 9276, 9277);
                    }
                } else {
                    element = cur.invalidElement(element, 9275, 9276, 9277);
                }
                continue;
              case 22:
                if (element == ElementInfo.NOELEMENT) {
                    if (cur.hasLogger()) { cur.getLogger().logWarning("The element '" + cur.getFullPath() + "' ended invalidly"); }
                    if (cur.hasScrubContext()) { cur.getScrubContext().hasInvalidXML = true; }
                    state.elementState = 0;
                    continue;
                }
                if (element.elementKind == 2087) {
                    if (element.qualified) {
                        state.elementState = 4;
                        returnSibling = cur.setupElement(2087, transform.specV);
                    } else {
                        element = cur.invalidElement(element, 9275, 9276, 9277);
                    }
                } else {
                    element = cur.invalidElement(element, 9275, 9276, 9277);
                }
                continue;
              case 23:
                if (element == ElementInfo.NOELEMENT) {
                    if (cur.hasLogger()) { cur.getLogger().logWarning("The element '" + cur.getFullPath() + "' ended invalidly"); }
                    if (cur.hasScrubContext()) { cur.getScrubContext().hasInvalidXML = true; }
                    state.elementState = 0;
                    continue;
                }
                if (element.elementKind == 2088) {
                    if (element.qualified) {
                        state.elementState = 4;
                        returnSibling = cur.setupElement(2088, transform.specV);
                    } else {
                        element = cur.invalidElement(element, 9275, 9276, 9277);
                    }
                } else {
                    element = cur.invalidElement(element, 9275, 9276, 9277);
                }
                continue;
              case 24:
                if (element == ElementInfo.NOELEMENT) {
                    if (cur.hasLogger()) { cur.getLogger().logWarning("The element '" + cur.getFullPath() + "' ended invalidly"); }
                    if (cur.hasScrubContext()) { cur.getScrubContext().hasInvalidXML = true; }
                    state.elementState = 0;
                    continue;
                }
                if (element.elementKind == 2089) {
                    if (element.qualified) {
                        state.elementState = 4;
                        returnSibling = cur.setupElement(2089, transform.specV);
                    } else {
                        element = cur.invalidElement(element, 9275, 9276, 9277);
                    }
                } else {
                    element = cur.invalidElement(element, 9275, 9276, 9277);
                }
                continue;
              case 25:
                if (element == ElementInfo.NOELEMENT) {
                    if (cur.hasLogger()) { cur.getLogger().logWarning("The element '" + cur.getFullPath() + "' ended invalidly"); }
                    if (cur.hasScrubContext()) { cur.getScrubContext().hasInvalidXML = true; }
                    state.elementState = 0;
                    continue;
                }
                if (element.elementKind == 2090) {
                    if (element.qualified) {
                        state.elementState = 4;
                        returnSibling = cur.setupElement(2090, transform.specV);
                    } else {
                        element = cur.invalidElement(element, 9275, 9276, 9277);
                    }
                } else {
                    element = cur.invalidElement(element, 9275, 9276, 9277);
                }
                continue;
              case 26:
                if (element == ElementInfo.NOELEMENT) {
                    if (cur.hasLogger()) { cur.getLogger().logWarning("The element '" + cur.getFullPath() + "' ended invalidly"); }
                    if (cur.hasScrubContext()) { cur.getScrubContext().hasInvalidXML = true; }
                    state.elementState = 0;
                    continue;
                }
                if (element.elementKind == 2091) {
                    if (element.qualified) {
                        state.elementState = 4;
                        returnSibling = cur.setupElement(2091, transform.specV);
                    } else {
                        element = cur.invalidElement(element, 9275, 9276, 9277);
                    }
                } else {
                    element = cur.invalidElement(element, 9275, 9276, 9277);
                }
                continue;
              case 27:
                if (element == ElementInfo.NOELEMENT) {
                    if (cur.hasLogger()) { cur.getLogger().logWarning("The element '" + cur.getFullPath() + "' ended invalidly"); }
                    if (cur.hasScrubContext()) { cur.getScrubContext().hasInvalidXML = true; }
                    state.elementState = 0;
                    continue;
                }
                if (element.elementKind == 2092) {
                    if (element.qualified) {
                        state.elementState = 4;
                        returnSibling = cur.setupElement(2092, transform.specV);
                    } else {
                        element = cur.invalidElement(element, 9275, 9276, 9277);
                    }
                } else {
                    element = cur.invalidElement(element, 9275, 9276, 9277);
                }
                continue;
              case 28:
                if (element == ElementInfo.NOELEMENT) {
                    if (cur.hasLogger()) { cur.getLogger().logWarning("The element '" + cur.getFullPath() + "' ended invalidly"); }
                    if (cur.hasScrubContext()) { cur.getScrubContext().hasInvalidXML = true; }
                    state.elementState = 0;
                    continue;
                }
                if (element.elementKind == 2093) {
                    if (element.qualified) {
                        state.elementState = 4;
                        returnSibling = cur.setupElement(2093, transform.specV);
                    } else {
                        element = cur.invalidElement(element, 9275, 9276, 9277);
                    }
                } else {
                    element = cur.invalidElement(element, 9275, 9276, 9277);
                }
                continue;
              case 29:
                if (element == ElementInfo.NOELEMENT) {
                    if (cur.hasLogger()) { cur.getLogger().logWarning("The element '" + cur.getFullPath() + "' ended invalidly"); }
                    if (cur.hasScrubContext()) { cur.getScrubContext().hasInvalidXML = true; }
                    state.elementState = 0;
                    continue;
                }
                if (element.elementKind == 2094) {
                    if (element.qualified) {
                        state.elementState = 4;
                        returnSibling = cur.setupElement(2094, transform.specV);
                    } else {
                        element = cur.invalidElement(element, 9275, 9276, 9277);
                    }
                } else {
                    element = cur.invalidElement(element, 9275, 9276, 9277);
                }
                continue;
              case 30:
                if (element == ElementInfo.NOELEMENT) {
                    if (cur.hasLogger()) { cur.getLogger().logWarning("The element '" + cur.getFullPath() + "' ended invalidly"); }
                    if (cur.hasScrubContext()) { cur.getScrubContext().hasInvalidXML = true; }
                    state.elementState = 0;
                    continue;
                }
                if (element.elementKind == 2095) {
                    if (element.qualified) {
                        state.elementState = 4;
                        returnSibling = cur.setupElement(2095, transform.specV);
                    } else {
                        element = cur.invalidElement(element, 9275, 9276, 9277);
                    }
                } else {
                    element = cur.invalidElement(element, 9275, 9276, 9277);
                }
                continue;
              case 31:
                if (element == ElementInfo.NOELEMENT) {
                    if (cur.hasLogger()) { cur.getLogger().logWarning("The element '" + cur.getFullPath() + "' ended invalidly"); }
                    if (cur.hasScrubContext()) { cur.getScrubContext().hasInvalidXML = true; }
                    state.elementState = 0;
                    continue;
                }
                if (element.elementKind == 2096) {
                    if (element.qualified) {
                        state.elementState = 4;
                        returnSibling = cur.setupElement(2096, transform.specV);
                    } else {
                        element = cur.invalidElement(element, 9275, 9276, 9277);
                    }
                } else {
                    element = cur.invalidElement(element, 9275, 9276, 9277);
                }
                continue;
              // Kind 2097 is the only kind set up with transform.specF.
              case 32:
                if (element == ElementInfo.NOELEMENT) {
                    if (cur.hasLogger()) { cur.getLogger().logWarning("The element '" + cur.getFullPath() + "' ended invalidly"); }
                    if (cur.hasScrubContext()) { cur.getScrubContext().hasInvalidXML = true; }
                    state.elementState = 0;
                    continue;
                }
                if (element.elementKind == 2097) {
                    if (element.qualified) {
                        state.elementState = 4;
                        returnSibling = cur.setupElement(2097, transform.specF);
                    } else {
                        element = cur.invalidElement(element, 9275, 9276, 9277);
                    }
                } else {
                    element = cur.invalidElement(element, 9275, 9276, 9277);
                }
                continue;
              // Kind 2098 is the only kind set up with transform.specG, and state 33 is the
              // highest state nextState produces.
              case 33:
                if (element == ElementInfo.NOELEMENT) {
                    if (cur.hasLogger()) { cur.getLogger().logWarning("The element '" + cur.getFullPath() + "' ended invalidly"); }
                    if (cur.hasScrubContext()) { cur.getScrubContext().hasInvalidXML = true; }
                    state.elementState = 0;
                    continue;
                }
                if (element.elementKind == 2098) {
                    if (element.qualified) {
                        state.elementState = 4;
                        returnSibling = cur.setupElement(2098, transform.specG);
                    } else {
                        element = cur.invalidElement(element, 9275, 9276, 9277);
                    }
                } else {
                    element = cur.invalidElement(element, 9275, 9276, 9277);
                }
                continue;
              // States 6 through 15 cover kinds 2071 through 2080. Kinds 2071, 2072 and 2076 share
              // specY; the others use specC, specD, specE, specX, specW, specU and specT in kind
              // order, and specW is also used by kind 2081.
              case 6:
                if (element == ElementInfo.NOELEMENT) {
                    if (cur.hasLogger()) { cur.getLogger().logWarning("The element '" + cur.getFullPath() + "' ended invalidly"); }
                    if (cur.hasScrubContext()) { cur.getScrubContext().hasInvalidXML = true; }
                    state.elementState = 0;
                    continue;
                }
                if (element.elementKind == 2071) {
                    if (element.qualified) {
                        state.elementState = 4;
                        returnSibling = cur.setupElement(2071, transform.specY);
                    } else {
                        element = cur.invalidElement(element, 9275, 9276, 9277);
                    }
                } else {
                    element = cur.invalidElement(element, 9275, 9276, 9277);
                }
                continue;
              case 7:
                if (element == ElementInfo.NOELEMENT) {
                    if (cur.hasLogger()) { cur.getLogger().logWarning("The element '" + cur.getFullPath() + "' ended invalidly"); }
                    if (cur.hasScrubContext()) { cur.getScrubContext().hasInvalidXML = true; }
                    state.elementState = 0;
                    continue;
                }
                if (element.elementKind == 2072) {
                    if (element.qualified) {
                        state.elementState = 4;
                        returnSibling = cur.setupElement(2072, transform.specY);
                    } else {
                        element = cur.invalidElement(element, 9275, 9276, 9277);
                    }
                } else {
                    element = cur.invalidElement(element, 9275, 9276, 9277);
                }
                continue;
              case 8:
                if (element == ElementInfo.NOELEMENT) {
                    if (cur.hasLogger()) { cur.getLogger().logWarning("The element '" + cur.getFullPath() + "' ended invalidly"); }
                    if (cur.hasScrubContext()) { cur.getScrubContext().hasInvalidXML = true; }
                    state.elementState = 0;
                    continue;
                }
                if (element.elementKind == 2073) {
                    if (element.qualified) {
                        state.elementState = 4;
                        returnSibling = cur.setupElement(2073, transform.specC);
                    } else {
                        element = cur.invalidElement(element, 9275, 9276, 9277);
                    }
                } else {
                    element = cur.invalidElement(element, 9275, 9276, 9277);
                }
                continue;
              case 9:
                if (element == ElementInfo.NOELEMENT) {
                    if (cur.hasLogger()) { cur.getLogger().logWarning("The element '" + cur.getFullPath() + "' ended invalidly"); }
                    if (cur.hasScrubContext()) { cur.getScrubContext().hasInvalidXML = true; }
                    state.elementState = 0;
                    continue;
                }
                if (element.elementKind == 2074) {
                    if (element.qualified) {
                        state.elementState = 4;
                        returnSibling = cur.setupElement(2074, transform.specD);
                    } else {
                        element = cur.invalidElement(element, 9275, 9276, 9277);
                    }
                } else {
                    element = cur.invalidElement(element, 9275, 9276, 9277);
                }
                continue;
              case 10:
                if (element == ElementInfo.NOELEMENT) {
                    if (cur.hasLogger()) { cur.getLogger().logWarning("The element '" + cur.getFullPath() + "' ended invalidly"); }
                    if (cur.hasScrubContext()) { cur.getScrubContext().hasInvalidXML = true; }
                    state.elementState = 0;
                    continue;
                }
                if (element.elementKind == 2075) {
                    if (element.qualified) {
                        state.elementState = 4;
                        returnSibling = cur.setupElement(2075, transform.specE);
                    } else {
                        element = cur.invalidElement(element, 9275, 9276, 9277);
                    }
                } else {
                    element = cur.invalidElement(element, 9275, 9276, 9277);
                }
                continue;
              case 11:
                if (element == ElementInfo.NOELEMENT) {
                    if (cur.hasLogger()) { cur.getLogger().logWarning("The element '" + cur.getFullPath() + "' ended invalidly"); }
                    if (cur.hasScrubContext()) { cur.getScrubContext().hasInvalidXML = true; }
                    state.elementState = 0;
                    continue;
                }
                if (element.elementKind == 2076) {
                    if (element.qualified) {
                        state.elementState = 4;
                        returnSibling = cur.setupElement(2076, transform.specY);
                    } else {
                        element = cur.invalidElement(element, 9275, 9276, 9277);
                    }
                } else {
                    element = cur.invalidElement(element, 9275, 9276, 9277);
                }
                continue;
              case 12:
                if (element == ElementInfo.NOELEMENT) {
                    if (cur.hasLogger()) { cur.getLogger().logWarning("The element '" + cur.getFullPath() + "' ended invalidly"); }
                    if (cur.hasScrubContext()) { cur.getScrubContext().hasInvalidXML = true; }
                    state.elementState = 0;
                    continue;
                }
                if (element.elementKind == 2077) {
                    if (element.qualified) {
                        state.elementState = 4;
                        returnSibling = cur.setupElement(2077, transform.specX);
                    } else {
                        element = cur.invalidElement(element, 9275, 9276, 9277);
                    }
                } else {
                    element = cur.invalidElement(element, 9275, 9276, 9277);
                }
                continue;
              // Kind 2078 shares specW with kind 2081, which is handled in state 16.
              case 13:
                if (element == ElementInfo.NOELEMENT) {
                    if (cur.hasLogger()) { cur.getLogger().logWarning("The element '" + cur.getFullPath() + "' ended invalidly"); }
                    if (cur.hasScrubContext()) { cur.getScrubContext().hasInvalidXML = true; }
                    state.elementState = 0;
                    continue;
                }
                if (element.elementKind == 2078) {
                    if (element.qualified) {
                        state.elementState = 4;
                        returnSibling = cur.setupElement(2078, transform.specW);
                    } else {
                        element = cur.invalidElement(element, 9275, 9276, 9277);
                    }
                } else {
                    element = cur.invalidElement(element, 9275, 9276, 9277);
                }
                continue;
              case 14:
                if (element == ElementInfo.NOELEMENT) {
                    if (cur.hasLogger()) { cur.getLogger().logWarning("The element '" + cur.getFullPath() + "' ended invalidly"); }
                    if (cur.hasScrubContext()) { cur.getScrubContext().hasInvalidXML = true; }
                    state.elementState = 0;
                    continue;
                }
                if (element.elementKind == 2079) {
                    if (element.qualified) {
                        state.elementState = 4;
                        returnSibling = cur.setupElement(2079, transform.specU);
                    } else {
                        element = cur.invalidElement(element, 9275, 9276, 9277);
                    }
                } else {
                    element = cur.invalidElement(element, 9275, 9276, 9277);
                }
                continue;
              // State 15 is reached from nextState only for kind 2080, the last kind before the
              // long run of specV states.
              case 15:
                if (element == ElementInfo.NOELEMENT) {
                    if (cur.hasLogger()) { cur.getLogger().logWarning("The element '" + cur.getFullPath() + "' ended invalidly"); }
                    if (cur.hasScrubContext()) { cur.getScrubContext().hasInvalidXML = true; }
                    state.elementState = 0;
                    continue;
                }
                if (element.elementKind == 2080) {
                    if (element.qualified) {
                        state.elementState = 4;
                        returnSibling = cur.setupElement(2080, transform.specT);
                    } else {
                        element = cur.invalidElement(element, 9275, 9276, 9277);
                    }
                } else {
                    element = cur.invalidElement(element, 9275, 9276, 9277);
                }
                continue;
              // Any other state value, including values above 33, resets to state 0, so the next
              // pass either ends the walk or rejects the element.
              default:
                cur.levels[cur.elementLevel].elementState = 0;
                continue;
            }
            // Reached only from states 2 and 3, which break out of the switch instead of
            // continuing the loop.
            state.saveCount2 = state.elementIndex;
            state.elementIndex = 0;
            state.elementState = 5;
            continue;
        }
        // Holds 0 at the end of the children, or otherwise the value setupElement returned for the
        // accepted child.
        return returnSibling;
    }


    // Maps a child element kind to the state that expects that element.
    private int nextState(XmlCursor cur, ElementInfo element) throws IOException {
        // Each kind from 2071 to 2098 maps to the state equal to the kind minus 2065, so 2071
        // gives 6 and 2098 gives 33.
        switch (element.elementKind) {
          case 2071:
            return 6;
          case 2072:
            return 7;
          case 2073:
            return 8;
          case 2074:
            return 9;
          case 2075:
            return 10;
          case 2076:
            return 11;
          case 2077:
            return 12;
          case 2078:
            return 13;
          case 2079:
            return 14;
          case 2080:
            return 15;
          case 2081:
            return 16;
          case 2082:
            return 17;
          case 2083:
            return 18;
          case 2084:
            return 19;
          case 2085:
            return 20;
          case 2086:
            return 21;
          case 2087:
            return 22;
          case 2088:
            return 23;
          case 2089:
            return 24;
          case 2090:
            return 25;
          case 2091:
            return 26;
          case 2092:
            return 27;
          case 2093:
            return 28;
          case 2094:
            return 29;
          case 2095:
            return 30;
          case 2096:
            return 31;
          case 2097:
            return 32;
          case 2098:
            return 33;
        }
        // Any other kind gives 0, which makes moveNextChild pass the element to invalidElement.
        return 0;
    }
}
