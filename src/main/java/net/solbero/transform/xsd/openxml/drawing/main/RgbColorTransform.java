/*
 * Maps one XML element with integer attributes r, g and b, plus a run of child elements, onto
 * fields and onto the parser's cursor. When reading, sendEvent stores the cursor in readerContext
 * and notifies either the drawing-main handler or the generic listener. loadAttributes then parses
 * the attributes into red, green and blue once per load, and moveNextChild walks the children
 * through a state machine held in the cursor's current ParseState. When writing, write lays out
 * the element name and prefix in an ElementInfo buffer, and writeAttributes appends the three
 * values; unbind does the same for the cursor's current element when values are loaded. Because
 * readerContext and loaded are shared between these methods, sendEvent has to run before
 * loadAttributes, unbind or resolveRef.
 */
package net.solbero.transform.xsd.openxml.drawing.main;
import net.solbero.core.xml.TransformLookup;

import java.io.IOException;

import net.solbero.StringBufferInts;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.StreamState;

/**
 * Holds the parsed r, g and b values for one element occurrence, together with the cursor it was
 * read from. It implements Cloneable so that clone can copy it through Object.clone without
 * throwing.
 */
public final class RgbColorTransform implements Cloneable, CursorState {
    /**
     * Source of the child type objects passed to setupElement, and of the lookup handed to
     * readElementWithMC and getElementAttributeIds; it is null when the no-argument constructor is
     * used.
     */
    final DrawingMainTransform transform;
    /**
     * Set by initialize and never cleared, so ensureInitialized calls initialize at most once for
     * each instance (clones copy the flag).
     */
    private boolean initialized = false;
    /** The xml reader context. */
    public XmlCursor readerContext;
    /** True when the data below is correct. */
    public boolean loaded;
    /** True when the field data should be stored back in the DOM tree. */
    public boolean modified;
    /** The attribute r. */
    public int red;
    /** The attribute g. */
    public int green;
    /** The attribute b. */
    public int blue;

    /**
     * Binds this instance to the transform whose type objects moveNextChild hands to setupElement
     * for each accepted child.
     */
    public RgbColorTransform(DrawingMainTransform transform) {
        this.transform = transform;
    }

    /**
     * Leaves transform null, so any later call that passes this.transform on (moveNextChild,
     * loadAttributes) passes null.
     */
    public RgbColorTransform() { this.transform = null; }

    @Override
    public final void readData(XmlCursor context) throws IOException {
        // Clearing loaded makes the next loadAttributes call parse the attributes again instead of
        // returning early; the cursor argument is not stored here.
        loaded = false;
    }

    /**
     * Guard that lets callers request initialization freely; the work runs only while initialized
     * is false.
     */
    public final void ensureInitialized(TransformLookup root) throws IOException {
        if (!initialized) {
            initialize(root);
        }
    }

    /**
     * Only flips the flag; it uses no state from root.
     */
    private void initialize(TransformLookup root) throws IOException {
        initialized = true;
    }

    @Override
    public boolean isModified() {
        // loadAttributes resets this to false after a fresh parse; the public field can also be
        // set directly by callers.
        return modified;
    }

    /**
     * Parses the r, g and b attributes of the element at readerContext into the int fields, doing
     * the work only once until readData or unbind clears loaded.
     */
    public final void loadAttributes() throws IOException {
        if (loaded) {
            return;
        }
        // loaded is set before parsing starts, so if a read throws partway through, the flag stays
        // true and the fields keep whatever was parsed before the failure.
        loaded = true;
        // A fresh load means the fields match the document, so nothing is pending to be written
        // back.
        modified = false;
        final XmlCursor context = readerContext;
        // The cursor is passed as the lookup, so initialization happens here on first load;
        // readerContext must already have been set by sendEvent.
        ensureInitialized(context);
        // Returns the attribute list of the current element; each entry records its kind and where
        // its value text sits in the element buffer.
        ElementInfo attrContainer = context.getElementAttributeIds(transform);
        // With zero attributes the loop does not run, and red, green and blue keep the values they
        // held before, since they are not reset here.
        for (int i = 0; i < attrContainer.attributeCount; i++) {
            ElementInfo.AttributeInfo rattr = attrContainer.attributes[i];
            StringBuffer buf = rattr.element.buf;
            int offset2 = rattr.valueOffset;
            int len = rattr.valueLength;
            // Attributes are matched by kind code rather than by name; a kind outside 99 to 101 is
            // skipped, and if the same kind appears twice the later value overwrites the earlier
            // one.
            switch (rattr.kind) {
                case 99: {
                    // Parses the digits in buf between offset2 and offset2 + len; for example,
                    // value text "128" gives red = 128.
                    red = StringBufferInts.read(buf, offset2, len);
                    break;
                }
                case 100: {
                    green = StringBufferInts.read(buf, offset2, len);
                    break;
                }
                case 101: {
                    blue = StringBufferInts.read(buf, offset2, len);
                    break;
                }
            }
        }
    }

    @Override
    public final void unbind() throws IOException {
        if (!loaded) {
            return;
        }
        // Clearing loaded first means a second unbind is a no-op, and a later loadAttributes
        // re-reads from the rewritten attributes.
        loaded = false;
        XmlCursor context = readerContext;
        // element and currentElement both refer to the same ElementInfo of the current parse
        // level.
        ElementInfo element = context.levels[context.elementLevel].element;
        ElementInfo currentElement = (context.levels[context.elementLevel].element);
        // The buffer is passed to protectBuffer before writeAttributes appends new value and name
        // text to it.
        context.protectBuffer((element).buf);
        // writeAttributes replaces the element's attribute list with exactly three entries built
        // from red, green and blue.
        this.writeAttributes(context, currentElement, element);
    }

    @Override
    public final void write(TransformLookup root, NamespaceResolver out, XmlNamespace pns, String name, ElementInfo me) throws IOException {
        // Resets me so that stale attribute and namespace data from an earlier use does not leak
        // into the new element.
        me.reset();
        me.elementOffset = 0;
        me.buf.append(name);
        // elementOffset is 0 and elementLength is the full buffer length, so the name is taken to
        // start the buffer; for example, with an empty buffer, name "x" gives length 1.
        me.elementLength = me.buf.length();
        me.elementNamespace = pns;
        // A namespace that is the same object as the default namespace needs no prefix, so
        // prefixLength 0 marks the element as unprefixed.
        if (me.elementNamespace == me.defaultNamespace) {
            me.prefixLength = 0;
        } else {
            // mapNamespace supplies the prefix text to use for pns through the resolver out.
            String prefix = me.mapNamespace(me.elementNamespace, out);
            // The prefix is stored after the name in the same buffer; for example, name "x"
            // followed by prefix "a" gives prefixOffset 1 and prefixLength 1.
            me.prefixOffset = me.buf.length();
            me.buf.append(prefix);
            me.prefixLength = me.buf.length() - me.prefixOffset;
        }
        // Attribute text is appended after the name and prefix, so the earlier offsets stay valid.
        this.writeAttributes(root, out, me);
    }

    /**
     * Rebuilds the attribute list of me as r, g and b in that fixed order, appending each value
     * and then its name to me.buf and recording offsets into it. Slots 0 to 2 of me.attributes
     * must exist; empty slots are filled with newAttribute.
     */
    public final void writeAttributes(TransformLookup root, NamespaceResolver out, ElementInfo me) throws IOException {
        // Marks the element as changed so that its new attribute text is used when it is output.
        me.modified = true;
        final ElementInfo element = me;
        int n = 0;

        // Starting the count at zero discards any attributes me already had; their entries are
        // reused but overwritten.
        element.attributeCount = n;
        // Existing AttributeInfo objects are reused, and a new one is created only when the slot
        // is still null.
        if (element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
        }
        ElementInfo.AttributeInfo redAttribute = element.attributes[element.attributeCount];
        element.attributeCount++;

        // Written attributes get kind 0, unlike the codes 99 to 101 that loadAttributes matches
        // when reading.
        redAttribute.kind = 0;
        StringBuffer buf = element.buf;
        // The value is appended before the name, so each attribute's value text precedes its name
        // text in the buffer.
        redAttribute.valueOffset = buf.length();
        StringBufferInts.append(buf, this.red);
        // Length is measured from the buffer growth; for example, red = 255 appended at offset 10
        // gives valueOffset 10 and valueLength 3, and the name "r" then sits at offset 13 with
        // length 1.
        redAttribute.valueLength = buf.length() - redAttribute.valueOffset;
        redAttribute.nameOffset = buf.length();
        buf.append("r");
        redAttribute.nameLength = buf.length() - redAttribute.nameOffset;
        // No prefix and the unknown namespace mark the attribute as unqualified.
        redAttribute.prefixLength = 0;
        redAttribute.namespace = XmlNamespace.unknownNamespace;

        // Same steps as for r, continuing at the next slot; after r this is slot 1.
        if (element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
        }
        ElementInfo.AttributeInfo greenAttribute = element.attributes[element.attributeCount];
        element.attributeCount++;

        // Kind 0 again, matching the r attribute.
        greenAttribute.kind = 0;
        StringBuffer buf2 = element.buf;
        greenAttribute.valueOffset = buf2.length();
        StringBufferInts.append(buf2, this.green);
        greenAttribute.valueLength = buf2.length() - greenAttribute.valueOffset;
        greenAttribute.nameOffset = buf2.length();
        buf2.append("g");
        greenAttribute.nameLength = buf2.length() - greenAttribute.nameOffset;
        greenAttribute.prefixLength = 0;
        greenAttribute.namespace = XmlNamespace.unknownNamespace;

        // Third and last slot, index 2; attributeCount ends at 3.
        if (element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
        }
        ElementInfo.AttributeInfo blueAttribute = element.attributes[element.attributeCount];
        element.attributeCount++;

        blueAttribute.kind = 0;
        StringBuffer buf3 = element.buf;
        blueAttribute.valueOffset = buf3.length();
        // A negative value is appended as produced by StringBufferInts.append, with no range check
        // against a 0 to 255 color byte.
        StringBufferInts.append(buf3, this.blue);
        blueAttribute.valueLength = buf3.length() - blueAttribute.valueOffset;
        blueAttribute.nameOffset = buf3.length();
        buf3.append("b");
        blueAttribute.nameLength = buf3.length() - blueAttribute.nameOffset;
        blueAttribute.prefixLength = 0;
        blueAttribute.namespace = XmlNamespace.unknownNamespace;
    }

    @Override
    public final Object clone() {
        try {
            RgbColorTransform clone = (RgbColorTransform) super.clone();
            // Dropping the cursor means the clone cannot run loadAttributes, unbind or resolveRef
            // until sendEvent binds it to a cursor again.
            clone.readerContext = null;
            return clone;
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so Object.clone does not throw here; the Error only
            // satisfies the checked exception.
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor context) throws IOException {
    }

    @Override
    public final void sendEvent(XmlCursor context) throws IOException {
        // This must come first, because loadAttributes, unbind and resolveRef all read
        // readerContext rather than taking a cursor argument.
        this.readerContext = context;
        ParseState state = context.levels[context.elementLevel];
        ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.openxml_drawing_main);
        // A handler registered for the drawing-main namespace receives this object itself, so it
        // can pull the r, g and b values through loadAttributes.
        if (eventHandler != null) {
            final ElementInfo element = state.element;
            ((DrawingMainHandler) eventHandler).handle(state.elementId, element, this);
            // Storing the handler on the parse state ties that handler to this element's level.
            state.namespaceHandler = eventHandler;
        } else {
            // Without a namespace-specific handler, the cursor's general listener gets a plain
            // start-element callback.
            context.eventHandler.startElement(state.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor context) throws IOException {
        ParseState state = context.levels[context.elementLevel];
        ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.openxml_drawing_main);
        // The specific handler gets the element id and element of the current level, not this
        // object.
        if (eventHandler != null) {
            ((DrawingMainHandler) eventHandler).enterRgbColorTransform(state.elementId, state.element);
        } else {
            // Generic fallback, mirroring startElement in sendEvent.
            context.eventHandler.endElement(state.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor context, int i, StreamState depCond) throws IOException {
        this.readerContext.makeActive();
        return false;
    }

    @Override
    public final int moveNextChild(XmlCursor context) throws IOException {
        final ParseState state = context.levels[context.elementLevel];
        // If the parent level's element was an empty tag, there are no children to read, so this
        // returns 0 without reading.
        if (context.levels[context.elementLevel - 1].element.elementEmpty) {
            return 0;
        }
        // Reads the next child; null means no element could be read, which ends the child walk
        // with 0.
        ElementInfo element = context.readElementWithMC(this.transform, false, 9275, 9276, 9277);
        if (element == null) {
            return 0;
        }
        // result stays negative until setupElement or the end-of-children case assigns it, so the
        // loop keeps going through state changes without returning.
        int result = -1;
        // From here on, the element is being handled as a child rather than on the way down.
        state.inPreorder = false;
        // Steps through the child elements, each state accepting one element kind
        while (result < 0) {
            switch (state.elementState) {
                // State 0 accepts only the end of the children, which returns 0; any real element
                // here is passed to invalidElement, and the element that call returns is checked
                // again in state 0.
                case 0:
                    if (element != ElementInfo.NOELEMENT) {
                        element = context.invalidElement(element, 9275, 9276, 9277);
                        break;
                    } else {
                        result = 0;
                        break;
                    }
                // State 1 records recovery information and then falls through into the setup done
                // for states 2 and 3.
                case 1:
                    state.recoveryState = 2;
                    state.recoveryIndex = 0;
                case 2:
                case 3:
                    // The previous child index is saved and the count is restarted, then state 5
                    // classifies the current element.
                    state.saveCount2 = state.elementIndex;
                    state.elementIndex = 0;
                    state.elementState = 5;
                    break;
                // After an accepted child, the index is advanced and control falls through into
                // state 5 to classify the next element.
                case 4:
                    ++state.elementIndex;
                case 5:
                    // The element kind picks the state that will check it; an unknown kind maps to
                    // 0, where the element is sent to invalidElement.
                    state.elementState = this.stateForElement(context, element);
                    break;
                // States 6 to 33 each accept one child kind. A real element of another kind, or
                // one that is not namespace-qualified, goes to invalidElement, and the element
                // returned by that call is checked again in the same state.
                case 6:
                    // The children ended while a child was expected: this is logged, marked as
                    // invalid XML, and sent to state 0, which then returns 0.
                    if (element == ElementInfo.NOELEMENT) {
                        if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
                        if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML = true;
                        }
                        // The next loop pass takes case 0 with the same NOELEMENT and returns 0.
                        state.elementState = 0;
                        break;
                    } else if (element.elementKind != 2071) {
                        element = context.invalidElement(element, 9275, 9276, 9277);
                        break;
                    } else if (!element.qualified) {
                        element = context.invalidElement(element, 9275, 9276, 9277);
                        break;
                    } else {
                        // Returning to state 4 means the next call advances elementIndex and
                        // classifies the next child. Children can therefore come in any order and
                        // repeat, since every accepting state leads back to 4.
                        state.elementState = 4;
                        // setupElement prepares the child with the type object of its kind; if the
                        // result is non-negative, continue reaches the loop test and the method
                        // returns it.
                        result = context.setupElement(2071, this.transform.positiveFixedPercentageType);
                        continue;
                    }
                // Same checks as state 6, for kind 2072 with the same type object.
                case 7:
                    if (element == ElementInfo.NOELEMENT) {
                        if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
                        if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML = true;
                        }
                        state.elementState = 0;
                        break;
                    } else if (element.elementKind != 2072) {
                        element = context.invalidElement(element, 9275, 9276, 9277);
                        break;
                    } else if (!element.qualified) {
                        element = context.invalidElement(element, 9275, 9276, 9277);
                        break;
                    } else {
                        state.elementState = 4;
                        result = context.setupElement(2072, this.transform.positiveFixedPercentageType);
                        continue;
                    }
                // For example, kind 2073 classified in state 5 gives state 8; if it is qualified,
                // this case sets state 4 and returns setupElement(2073, complementTransformType).
                case 8:
                    if (element == ElementInfo.NOELEMENT) {
                        if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
                        if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML = true;
                        }
                        state.elementState = 0;
                        break;
                    } else if (element.elementKind != 2073) {
                        element = context.invalidElement(element, 9275, 9276, 9277);
                        break;
                    } else if (!element.qualified) {
                        element = context.invalidElement(element, 9275, 9276, 9277);
                        break;
                    } else {
                        state.elementState = 4;
                        result = context.setupElement(2073, this.transform.complementTransformType);
                        continue;
                    }
                // Each case from here to state 33 repeats the state-6 checks with its own kind and
                // type object; only the kind code and the type object passed to setupElement
                // differ.
                case 9:
                    if (element == ElementInfo.NOELEMENT) {
                        if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
                        if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML = true;
                        }
                        state.elementState = 0;
                        break;
                    } else if (element.elementKind != 2074) {
                        element = context.invalidElement(element, 9275, 9276, 9277);
                        break;
                    } else if (!element.qualified) {
                        element = context.invalidElement(element, 9275, 9276, 9277);
                        break;
                    } else {
                        state.elementState = 4;
                        result = context.setupElement(2074, this.transform.inverseTransformType);
                        continue;
                    }
                case 10:
                    if (element == ElementInfo.NOELEMENT) {
                        if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
                        if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML = true;
                        }
                        state.elementState = 0;
                        break;
                    } else if (element.elementKind != 2075) {
                        element = context.invalidElement(element, 9275, 9276, 9277);
                        break;
                    } else if (!element.qualified) {
                        element = context.invalidElement(element, 9275, 9276, 9277);
                        break;
                    } else {
                        state.elementState = 4;
                        result = context.setupElement(2075, this.transform.grayscaleTransformType);
                        continue;
                    }
                case 11:
                    if (element == ElementInfo.NOELEMENT) {
                        if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
                        if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML = true;
                        }
                        state.elementState = 0;
                        break;
                    } else if (element.elementKind != 2076) {
                        element = context.invalidElement(element, 9275, 9276, 9277);
                        break;
                    } else if (!element.qualified) {
                        element = context.invalidElement(element, 9275, 9276, 9277);
                        break;
                    } else {
                        state.elementState = 4;
                        result = context.setupElement(2076, this.transform.positiveFixedPercentageType);
                        continue;
                    }
                case 12:
                    if (element == ElementInfo.NOELEMENT) {
                        if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
                        if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML = true;
                        }
                        state.elementState = 0;
                        break;
                    } else if (element.elementKind != 2077) {
                        element = context.invalidElement(element, 9275, 9276, 9277);
                        break;
                    } else if (!element.qualified) {
                        element = context.invalidElement(element, 9275, 9276, 9277);
                        break;
                    } else {
                        state.elementState = 4;
                        result = context.setupElement(2077, this.transform.fixedPercentageType);
                        continue;
                    }
                // Kinds 2078 and 2081 share positivePercentageType, and kinds 2082 to 2096 share
                // percentageType.
                case 13:
                    if (element == ElementInfo.NOELEMENT) {
                        if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
                        if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML = true;
                        }
                        state.elementState = 0;
                        break;
                    } else if (element.elementKind != 2078) {
                        element = context.invalidElement(element, 9275, 9276, 9277);
                        break;
                    } else if (!element.qualified) {
                        element = context.invalidElement(element, 9275, 9276, 9277);
                        break;
                    } else {
                        state.elementState = 4;
                        result = context.setupElement(2078, this.transform.positivePercentageType);
                        continue;
                    }
                case 14:
                    if (element == ElementInfo.NOELEMENT) {
                        if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
                        if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML = true;
                        }
                        state.elementState = 0;
                        break;
                    } else if (element.elementKind != 2079) {
                        element = context.invalidElement(element, 9275, 9276, 9277);
                        break;
                    } else if (!element.qualified) {
                        element = context.invalidElement(element, 9275, 9276, 9277);
                        break;
                    } else {
                        state.elementState = 4;
                        result = context.setupElement(2079, this.transform.positiveFixedAngleType);
                        continue;
                    }
                case 15:
                    if (element == ElementInfo.NOELEMENT) {
                        if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
                        if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML = true;
                        }
                        state.elementState = 0;
                        break;
                    } else if (element.elementKind != 2080) {
                        element = context.invalidElement(element, 9275, 9276, 9277);
                        break;
                    } else if (!element.qualified) {
                        element = context.invalidElement(element, 9275, 9276, 9277);
                        break;
                    } else {
                        state.elementState = 4;
                        result = context.setupElement(2080, this.transform.angleType);
                        continue;
                    }
                case 16:
                    if (element == ElementInfo.NOELEMENT) {
                        if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
                        if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML = true;
                        }
                        state.elementState = 0;
                        break;
                    } else if (element.elementKind != 2081) {
                        element = context.invalidElement(element, 9275, 9276, 9277);
                        break;
                    } else if (!element.qualified) {
                        element = context.invalidElement(element, 9275, 9276, 9277);
                        break;
                    } else {
                        state.elementState = 4;
                        result = context.setupElement(2081, this.transform.positivePercentageType);
                        continue;
                    }
                case 17:
                    if (element == ElementInfo.NOELEMENT) {
                        if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
                        if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML = true;
                        }
                        state.elementState = 0;
                        break;
                    } else if (element.elementKind != 2082) {
                        element = context.invalidElement(element, 9275, 9276, 9277);
                        break;
                    } else if (!element.qualified) {
                        element = context.invalidElement(element, 9275, 9276, 9277);
                        break;
                    } else {
                        state.elementState = 4;
                        result = context.setupElement(2082, this.transform.percentageType);
                        continue;
                    }
                case 18:
                    if (element == ElementInfo.NOELEMENT) {
                        if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
                        if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML = true;
                        }
                        state.elementState = 0;
                        break;
                    } else if (element.elementKind != 2083) {
                        element = context.invalidElement(element, 9275, 9276, 9277);
                        break;
                    } else if (!element.qualified) {
                        element = context.invalidElement(element, 9275, 9276, 9277);
                        break;
                    } else {
                        state.elementState = 4;
                        result = context.setupElement(2083, this.transform.percentageType);
                        continue;
                    }
                case 19:
                    if (element == ElementInfo.NOELEMENT) {
                        if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
                        if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML = true;
                        }
                        state.elementState = 0;
                        break;
                    } else if (element.elementKind != 2084) {
                        element = context.invalidElement(element, 9275, 9276, 9277);
                        break;
                    } else if (!element.qualified) {
                        element = context.invalidElement(element, 9275, 9276, 9277);
                        break;
                    } else {
                        state.elementState = 4;
                        result = context.setupElement(2084, this.transform.percentageType);
                        continue;
                    }
                case 20:
                    if (element == ElementInfo.NOELEMENT) {
                        if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
                        if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML = true;
                        }
                        state.elementState = 0;
                        break;
                    } else if (element.elementKind != 2085) {
                        element = context.invalidElement(element, 9275, 9276, 9277);
                        break;
                    } else if (!element.qualified) {
                        element = context.invalidElement(element, 9275, 9276, 9277);
                        break;
                    } else {
                        state.elementState = 4;
                        result = context.setupElement(2085, this.transform.percentageType);
                        continue;
                    }
                case 21:
                    if (element == ElementInfo.NOELEMENT) {
                        if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
                        if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML = true;
                        }
                        state.elementState = 0;
                        break;
                    } else if (element.elementKind != 2086) {
                        element = context.invalidElement(element, 9275, 9276, 9277);
                        break;
                    } else if (!element.qualified) {
                        element = context.invalidElement(element, 9275, 9276, 9277);
                        break;
                    } else {
                        state.elementState = 4;
                        result = context.setupElement(2086, this.transform.percentageType);
                        continue;
                    }
                case 22:
                    if (element == ElementInfo.NOELEMENT) {
                        if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
                        if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML = true;
                        }
                        state.elementState = 0;
                        break;
                    } else if (element.elementKind != 2087) {
                        element = context.invalidElement(element, 9275, 9276, 9277);
                        break;
                    } else if (!element.qualified) {
                        element = context.invalidElement(element, 9275, 9276, 9277);
                        break;
                    } else {
                        state.elementState = 4;
                        result = context.setupElement(2087, this.transform.percentageType);
                        continue;
                    }
                case 23:
                    if (element == ElementInfo.NOELEMENT) {
                        if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
                        if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML = true;
                        }
                        state.elementState = 0;
                        break;
                    } else if (element.elementKind != 2088) {
                        element = context.invalidElement(element, 9275, 9276, 9277);
                        break;
                    } else if (!element.qualified) {
                        element = context.invalidElement(element, 9275, 9276, 9277);
                        break;
                    } else {
                        state.elementState = 4;
                        result = context.setupElement(2088, this.transform.percentageType);
                        continue;
                    }
                case 24:
                    if (element == ElementInfo.NOELEMENT) {
                        if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
                        if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML = true;
                        }
                        state.elementState = 0;
                        break;
                    } else if (element.elementKind != 2089) {
                        element = context.invalidElement(element, 9275, 9276, 9277);
                        break;
                    } else if (!element.qualified) {
                        element = context.invalidElement(element, 9275, 9276, 9277);
                        break;
                    } else {
                        state.elementState = 4;
                        result = context.setupElement(2089, this.transform.percentageType);
                        continue;
                    }
                case 25:
                    if (element == ElementInfo.NOELEMENT) {
                        if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
                        if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML = true;
                        }
                        state.elementState = 0;
                        break;
                    } else if (element.elementKind != 2090) {
                        element = context.invalidElement(element, 9275, 9276, 9277);
                        break;
                    } else if (!element.qualified) {
                        element = context.invalidElement(element, 9275, 9276, 9277);
                        break;
                    } else {
                        state.elementState = 4;
                        result = context.setupElement(2090, this.transform.percentageType);
                        continue;
                    }
                case 26:
                    if (element == ElementInfo.NOELEMENT) {
                        if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
                        if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML = true;
                        }
                        state.elementState = 0;
                        break;
                    } else if (element.elementKind != 2091) {
                        element = context.invalidElement(element, 9275, 9276, 9277);
                        break;
                    } else if (!element.qualified) {
                        element = context.invalidElement(element, 9275, 9276, 9277);
                        break;
                    } else {
                        state.elementState = 4;
                        result = context.setupElement(2091, this.transform.percentageType);
                        continue;
                    }
                case 27:
                    if (element == ElementInfo.NOELEMENT) {
                        if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
                        if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML = true;
                        }
                        state.elementState = 0;
                        break;
                    } else if (element.elementKind != 2092) {
                        element = context.invalidElement(element, 9275, 9276, 9277);
                        break;
                    } else if (!element.qualified) {
                        element = context.invalidElement(element, 9275, 9276, 9277);
                        break;
                    } else {
                        state.elementState = 4;
                        result = context.setupElement(2092, this.transform.percentageType);
                        continue;
                    }
                case 28:
                    if (element == ElementInfo.NOELEMENT) {
                        if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
                        if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML = true;
                        }
                        state.elementState = 0;
                        break;
                    } else if (element.elementKind != 2093) {
                        element = context.invalidElement(element, 9275, 9276, 9277);
                        break;
                    } else if (!element.qualified) {
                        element = context.invalidElement(element, 9275, 9276, 9277);
                        break;
                    } else {
                        state.elementState = 4;
                        result = context.setupElement(2093, this.transform.percentageType);
                        continue;
                    }
                case 29:
                    if (element == ElementInfo.NOELEMENT) {
                        if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
                        if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML = true;
                        }
                        state.elementState = 0;
                        break;
                    } else if (element.elementKind != 2094) {
                        element = context.invalidElement(element, 9275, 9276, 9277);
                        break;
                    } else if (!element.qualified) {
                        element = context.invalidElement(element, 9275, 9276, 9277);
                        break;
                    } else {
                        state.elementState = 4;
                        result = context.setupElement(2094, this.transform.percentageType);
                        continue;
                    }
                case 30:
                    if (element == ElementInfo.NOELEMENT) {
                        if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
                        if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML = true;
                        }
                        state.elementState = 0;
                        break;
                    } else if (element.elementKind != 2095) {
                        element = context.invalidElement(element, 9275, 9276, 9277);
                        break;
                    } else if (!element.qualified) {
                        element = context.invalidElement(element, 9275, 9276, 9277);
                        break;
                    } else {
                        state.elementState = 4;
                        result = context.setupElement(2095, this.transform.percentageType);
                        continue;
                    }
                case 31:
                    if (element == ElementInfo.NOELEMENT) {
                        if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
                        if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML = true;
                        }
                        state.elementState = 0;
                        break;
                    } else if (element.elementKind != 2096) {
                        element = context.invalidElement(element, 9275, 9276, 9277);
                        break;
                    } else if (!element.qualified) {
                        element = context.invalidElement(element, 9275, 9276, 9277);
                        break;
                    } else {
                        state.elementState = 4;
                        result = context.setupElement(2096, this.transform.percentageType);
                        continue;
                    }
                case 32:
                    if (element == ElementInfo.NOELEMENT) {
                        if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
                        if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML = true;
                        }
                        state.elementState = 0;
                        break;
                    } else if (element.elementKind != 2097) {
                        element = context.invalidElement(element, 9275, 9276, 9277);
                        break;
                    } else if (!element.qualified) {
                        element = context.invalidElement(element, 9275, 9276, 9277);
                        break;
                    } else {
                        state.elementState = 4;
                        result = context.setupElement(2097, this.transform.gammaTransformType);
                        continue;
                    }
                case 33:
                    if (element == ElementInfo.NOELEMENT) {
                        if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
                        if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML = true;
                        }
                        state.elementState = 0;
                        break;
                    } else if (element.elementKind != 2098) {
                        element = context.invalidElement(element, 9275, 9276, 9277);
                        break;
                    } else if (!element.qualified) {
                        element = context.invalidElement(element, 9275, 9276, 9277);
                        break;
                    } else {
                        state.elementState = 4;
                        result = context.setupElement(2098, this.transform.inverseGammaTransformType);
                        continue;
                    }
                // A state outside 0 to 33 is reset to 0 on the current level, so the next pass
                // sends the element to invalidElement, or returns 0 at the end of the children.
                default:
                    context.levels[context.elementLevel].elementState = 0;
            }
        }
        // Non-negative here, either 0 at the end of the children or the value returned by
        // setupElement.
        return result;
    }

    // Maps a child element kind to the parse state that accepts it.
    private int stateForElement(TransformLookup context, ElementInfo element) throws IOException {
        // For each of the 28 kinds listed, the state equals the kind minus 2065; for example, 2071
        // gives 6 and 2098 gives 33. These states are the ones moveNextChild checks for that kind.
        switch (element.elementKind) {
            case 2073:
                return 8;

            case 2074:
                return 9;

            case 2091:
                return 26;

            case 2097:
                return 32;

            case 2071:
                return 6;

            case 2072:
                return 7;

            case 2082:
                return 17;

            case 2095:
                return 30;

            case 2090:
                return 25;

            case 2086:
                return 21;

            case 2087:
                return 22;

            case 2084:
                return 19;

            case 2096:
                return 31;

            case 2088:
                return 23;

            case 2079:
                return 14;

            case 2085:
                return 20;

            case 2098:
                return 33;

            case 2078:
                return 13;

            case 2077:
                return 12;

            case 2094:
                return 29;

            case 2093:
                return 28;

            case 2076:
                return 11;

            case 2080:
                return 15;

            case 2083:
                return 18;

            case 2089:
                return 24;

            case 2075:
                return 10;

            case 2081:
                return 16;

            case 2092:
                return 27;

            // Any other kind, including whatever kind NOELEMENT carries, maps to state 0.
            default:
                return 0;
        }
    }

}
