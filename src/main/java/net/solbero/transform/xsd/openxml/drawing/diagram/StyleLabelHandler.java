/*
 * Holds the four attributes name, styleLbl, chOrder and moveWith of a drawing diagram element and
 * drives the reading of its children. sendEvent caches the cursor and passes the element either to
 * a listener for the diagram namespace, which also receives this object, or to the cursor's
 * generic start-element handler; sendEndEvent does the same for the end. moveNextChild runs a
 * resumable state machine kept in the cursor's ParseState, mapping each child's kind code to a
 * state that checks the child and sets it up with a transform type. write and writeAttributes
 * rebuild the element's name, prefix and attributes in its character buffer, and unbind writes the
 * attributes back through the cached cursor when pending is set.
 */
package net.solbero.transform.xsd.openxml.drawing.diagram;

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
 * Element state handler for a drawing diagram element carrying the attributes
 * name, styleLbl, chOrder and moveWith.
 */
public final class StyleLabelHandler implements Cloneable, CursorState {
    /**
     * Source of the child types and of the chOrder enumeration; it is null after the no-argument
     * constructor, so such an instance needs a transform before chOrder is written or children are
     * read.
     */
    final DrawingDiagramTransform transform;

    /**
     * Normal constructor: the given transform supplies child types and enumeration mappings.
     */
    public StyleLabelHandler(final DrawingDiagramTransform transform) {
        this.transform = transform;
    }

    /**
     * Leaves transform null; see the field for what then depends on it.
     */
    public StyleLabelHandler() {
        this.transform = null;
    }

    // ##################################################
    // ####  Attribute handling
    // ##################################################

    // true if the attributes need to be written back on unbind
    public boolean pending;
    private boolean active = false;

    /**
     * Reported as-is by isModified.
     */
    public boolean modified;

    /**
     * Each value has a has-flag; writeAttributes emits an attribute only when its flag is true,
     * and a true flag with a null string still yields the attribute with an empty value.
     */
    public String nameValue;
    public boolean hasName;

    public String styleLabelValue;
    public boolean hasStyleLabel;

    /**
     * Enumeration index, turned back into text by stChildOrderType.unmapEnumeration when written.
     */
    public int chOrder;
    public boolean hasChOrder;

    public String moveWithValue;
    public boolean hasMoveWith;

    @Override
    public final void readData(final XmlCursor reader) throws IOException {
        // Reading the element clears any pending write-back, so unbind after a fresh read does
        // nothing until pending is set again.
        pending = false;
    }

    // is the element modified
    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public final void unbind() throws IOException {
        // Without pending nothing is written; clearing it before writing makes a second unbind a
        // no-op.
        if (!pending)
            return;
        pending = false;

        // Uses the cursor cached by sendEvent rather than a parameter, so sendEvent must have run
        // on this instance first; a clone starts without one.
        final XmlCursor reader = this.reader;
        final ElementInfo element = reader.levels[reader.elementLevel].element;
        ElementInfo elementAgain = reader.levels[reader.elementLevel].element;

        reader.protectBuffer(element.buf);
        writeAttributes(reader, elementAgain, element);
    }

    /**
     * 
     * @param lookup namespace mappings
     * @param resolver prefix resolver for this element
     * @param elementNamespace the namespace in which this element exists
     * @param localName the name of this element.          
     */
    @Override
    public final void write(final TransformLookup lookup, final NamespaceResolver resolver, final XmlNamespace elementNamespace, final String localName, final ElementInfo element)
        throws IOException {
        // Starts from a reset element and lays the buffer out as local name, optional prefix, then
        // each attribute's value and name. The name is taken to start at offset 0 and end at the
        // buffer's end, which holds when the buffer is empty after reset; e.g. localName
        // "layoutNode" gives elementOffset 0 and elementLength 10, and a prefix "dgm" would then
        // sit at offset 10 with length 3.
        element.reset();

        element.elementOffset = 0;
        element.buf.append(localName);
        element.elementLength = element.buf.length();

        element.elementNamespace = elementNamespace;
        // Elements in the default namespace are written without a prefix; otherwise mapNamespace
        // supplies the prefix through the resolver, and it is appended right after the name.
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            String prefix = element.mapNamespace(element.elementNamespace, resolver);

            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }

        // Attributes follow the name and prefix in the same buffer.
        writeAttributes(lookup, resolver, element);
        return;
    }

    /**
     * Appends to the existing buffer without clearing it, so a caller that wants a fresh layout
     * must reset the element first, as write does.
     */
    public final void writeAttributes(final TransformLookup lookup, final NamespaceResolver resolver, final ElementInfo element) throws IOException {
        // Marks the element modified and rebuilds its attribute list from slot 0, reusing
        // attribute objects already in the array and creating one only where a slot is null.
        element.modified = true;
        ElementInfo.AttributeInfo attribute = null;
        element.attributeCount = 0;
        // Attributes are emitted in the fixed order name, styleLbl, chOrder, moveWith, skipping
        // any whose has-flag is false. Each stores its value before its name; e.g. with 10
        // characters already in the buffer and nameValue "n1", valueOffset is 10 and valueLength
        // 2, then nameOffset 12 and nameLength 4.
        if (hasName) {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;

            final StringBuffer buf = element.buf;
            attribute.kind = 0;
            attribute.valueOffset = buf.length();
            // A null value still produces the attribute, with valueLength 0.
            if (nameValue != null)
                buf.append(nameValue);
            attribute.valueLength = buf.length() - attribute.valueOffset;

            attribute.nameOffset = buf.length();
            buf.append("name");
            attribute.nameLength = buf.length() - attribute.nameOffset;

            // Attributes are written unqualified: no prefix and the unknown namespace.
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasStyleLabel) {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;

            final StringBuffer buf = element.buf;
            attribute.kind = 0;
            attribute.valueOffset = buf.length();
            if (styleLabelValue != null)
                buf.append(styleLabelValue);
            attribute.valueLength = buf.length() - attribute.valueOffset;

            attribute.nameOffset = buf.length();
            buf.append("styleLbl");
            attribute.nameLength = buf.length() - attribute.nameOffset;

            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasChOrder) {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;

            final StringBuffer buf = element.buf;
            attribute.kind = 0;
            attribute.valueOffset = buf.length();
            // The stored index is converted to its enumeration text straight into the buffer, so
            // valueLength is measured around the call.
            transform.stChildOrderType.unmapEnumeration(buf, chOrder);
            attribute.valueLength = buf.length() - attribute.valueOffset;

            attribute.nameOffset = buf.length();
            buf.append("chOrder");
            attribute.nameLength = buf.length() - attribute.nameOffset;

            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasMoveWith) {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;

            final StringBuffer buf = element.buf;
            attribute.kind = 0;
            attribute.valueOffset = buf.length();
            if (moveWithValue != null)
                buf.append(moveWithValue);
            attribute.valueLength = buf.length() - attribute.valueOffset;

            attribute.nameOffset = buf.length();
            buf.append("moveWith");
            attribute.nameLength = buf.length() - attribute.nameOffset;

            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
    }

    @Override
    public final Object clone() {
        try {
            final StyleLabelHandler copy = (StyleLabelHandler)super.clone();
            // get rid of the cached ref
            copy.reader = null;
            return copy;
        } catch (final CloneNotSupportedException shouldnthappen) {
            // The class implements Cloneable, so super.clone cannot throw here.
            throw new Error("Can't happen???");
        }
    }


    // ##################################################
    // ####  State handling for the element
    // ##################################################
    @Override
    public void setVariables(XmlCursor reader) throws IOException {
        // nothing to do here
    }

    @Override
    public final void sendEvent(final XmlCursor reader) throws IOException {
        // Cached for unbind and resolveRef, which use this field rather than a cursor parameter.
        this.reader = reader;
        ParseState state = reader.levels[reader.elementLevel];

        // A listener registered for the diagram namespace is cast to DiagramElementHandler2 and
        // given this handler, so it can read the attribute fields, and it is recorded on the parse
        // state. Without such a listener the cursor's generic handler gets a plain start event.
        final ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_drawing_diagram);
        if (handler != null) {
            ((DiagramElementHandler2)handler).handle(state.elementId, state.element, this);
            state.namespaceHandler = handler;
        } else {
            reader.eventHandler.startElement(state.element);
        }
    }

    @Override
    public final void sendEndEvent(final XmlCursor reader) throws IOException {
        final ParseState state = reader.levels[reader.elementLevel];

        // Looks up the listener the same way sendEvent does, so the end event takes the same route
        // as the start event whenever the lookup gives the same result.
        final ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_drawing_diagram);
        if (handler != null) {
            ((DiagramElementHandler2)handler).visitStyleLabelHandler(state.elementId, state.element);
        } else {
            reader.eventHandler.endElement(state.element);
        }
    }

    @Override
    public boolean resolveRef(final XmlCursor xcreader, final int index, final StreamState state) throws IOException {
        // reactivates the cursor cached by sendEvent
        reader.makeActive();
        // Always reports that no reference was resolved.
        return false;
    }

    @Override
    public final int moveNextChild(final XmlCursor reader) throws IOException {
        // Starts negative so the loop is entered; every path that breaks out of the loop has set
        // it first.
        int submode = -1;

        // State for this element lives in the cursor's ParseState at the current level, so the
        // machine resumes where the previous call stopped.
        final ParseState state = reader.levels[reader.elementLevel];
        final ElementInfo parent = reader.levels[reader.elementLevel - 1].element;
        // When the element one level up is marked empty there are no children to read, and 0 is
        // returned.
        if (parent.elementEmpty)
            return 0;
        // Reads the next child; the three extra codes are passed unchanged here and to every
        // invalidElement call below. Null means there is nothing more to read.
        ElementInfo element = reader.readElementWithMC(transform, false, 12389, 12390, 12391);
        if (element == null)
            return 0;

        state.inPreorder = false;

        // Loops until a state produces a submode. A continue reruns the switch with a new state or
        // with the replacement element from invalidElement, and a break leaves both the switch and
        // the loop. Example: a child of kind 2100 in state 4 maps to state 12, passes its checks,
        // sets state 3 and returns setupElement's submode; the next call starts in state 3,
        // increments elementIndex and maps the new child again.
        while (submode < 0) {
            switch (state.elementState) {
            // State 0 accepts only the end marker and returns 0; any other element is handed to
            // invalidElement and checked again.
            case 0:
                {
                    // end of content: anything but the end marker is invalid
                    if (element != ElementInfo.NOELEMENT) {
                        element = reader.invalidElement(element, 12389, 12390, 12391);
                        continue;
                    }
                    submode = 0;
                }
                break;
            // State 1 records recovery state 2 and index 0, then falls through into state 2.
            case 1:
                {
                    state.recoveryState = 2;
                    state.recoveryIndex = 0;
                }
            // Saves the current child index in saveCount1 and restarts counting at 0 before a
            // state is chosen.
            case 2:
                {
                    // reset the child index and go on with choice selection
                    state.saveCount1 = state.elementIndex;
                    state.elementIndex = 0;
                    state.elementState = 4;
                    continue;
                }
            case 3:
                {
                    // advance to the next child
                    state.elementIndex++;
                }
            case 4:
                {
                    // starting state for choice selection
                    state.elementState = stateFor(reader, element);
                    continue;
                }
                // subelement
                case 5:
                {
                    // A kind that does not belong to this state restores elementIndex from
                    // saveCount2 and goes through state 3 to choose again.
                    if (element.elementKind != 2094) {
                        state.elementIndex = state.saveCount2;
                        state.elementState = 3;
                        continue;
                    }
                    // The end marker here means the content stopped where a child was expected. A
                    // warning is logged if a logger exists, the scrub context, if any, is flagged
                    // as holding invalid XML, and state 0 then returns 0.
                    if (element == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger())
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        if (reader.hasScrubContext())
                            reader.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                        continue;
                    }
                    // verify that this element is the expected type
                    if (element.elementKind != 2094) {
                        element = reader.invalidElement(element, 12389, 12390, 12391);
                        continue;
                    }

                    // Only namespace-qualified children are accepted; others go to invalidElement.
                    if (!element.qualified) {
                        element = reader.invalidElement(element, 12389, 12390, 12391);
                        continue;
                    }
                    // State 3 is stored before setup so the next call moves past this child.
                    state.elementState = 3;
                    submode = reader.setupElement(2094, transform.ctAlgorithm);
                }
                break;
                // subelement
                case 6:
                {
                    if (element.elementKind != 2095) {
                        state.elementIndex = state.saveCount2;
                        state.elementState = 3;
                        continue;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger())
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        if (reader.hasScrubContext())
                            reader.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                        continue;
                    }
                    // verify that this element is the expected type
                    if (element.elementKind != 2095) {
                        element = reader.invalidElement(element, 12389, 12390, 12391);
                        continue;
                    }

                    if (!element.qualified) {
                        element = reader.invalidElement(element, 12389, 12390, 12391);
                        continue;
                    }
                    state.elementState = 3;
                    submode = reader.setupElement(2095, transform.ctShape);
                }
                break;
                // subelement
                case 7:
                {
                    if (element.elementKind != 2050) {
                        state.elementIndex = state.saveCount2;
                        state.elementState = 3;
                        continue;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger())
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        if (reader.hasScrubContext())
                            reader.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                        continue;
                    }
                    // verify that this element is the expected type
                    if (element.elementKind != 2050) {
                        element = reader.invalidElement(element, 12389, 12390, 12391);
                        continue;
                    }

                    if (!element.qualified) {
                        element = reader.invalidElement(element, 12389, 12390, 12391);
                        continue;
                    }
                    state.elementState = 3;
                    submode = reader.setupElement(2050, transform.ctPresentationOf);
                }
                break;
                // subelement
                case 8:
                {
                    if (element.elementKind != 2096) {
                        state.elementIndex = state.saveCount2;
                        state.elementState = 3;
                        continue;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger())
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        if (reader.hasScrubContext())
                            reader.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                        continue;
                    }
                    // verify that this element is the expected type
                    if (element.elementKind != 2096) {
                        element = reader.invalidElement(element, 12389, 12390, 12391);
                        continue;
                    }

                    if (!element.qualified) {
                        element = reader.invalidElement(element, 12389, 12390, 12391);
                        continue;
                    }
                    state.elementState = 3;
                    submode = reader.setupElement(2096, transform.ctConstraints);
                }
                break;
                // subelement
                case 9:
                {
                    if (element.elementKind != 2097) {
                        state.elementIndex = state.saveCount2;
                        state.elementState = 3;
                        continue;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger())
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        if (reader.hasScrubContext())
                            reader.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                        continue;
                    }
                    // verify that this element is the expected type
                    if (element.elementKind != 2097) {
                        element = reader.invalidElement(element, 12389, 12390, 12391);
                        continue;
                    }

                    if (!element.qualified) {
                        element = reader.invalidElement(element, 12389, 12390, 12391);
                        continue;
                    }
                    state.elementState = 3;
                    submode = reader.setupElement(2097, transform.ctRules);
                }
                break;
                // subelement
                case 10:
                {
                    if (element.elementKind != 2098) {
                        state.elementIndex = state.saveCount2;
                        state.elementState = 3;
                        continue;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger())
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        if (reader.hasScrubContext())
                            reader.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                        continue;
                    }
                    // verify that this element is the expected type
                    if (element.elementKind != 2098) {
                        element = reader.invalidElement(element, 12389, 12390, 12391);
                        continue;
                    }

                    if (!element.qualified) {
                        element = reader.invalidElement(element, 12389, 12390, 12391);
                        continue;
                    }
                    state.elementState = 3;
                    submode = reader.setupElement(2098, transform.ctLayoutVariablePropertySet);
                }
                break;
                // subelement
                case 11:
                {
                    // States 11 to 13 have no mismatch redirect and go straight to the end-marker
                    // and kind checks.
                    if (element == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger())
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        if (reader.hasScrubContext())
                            reader.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                        continue;
                    }
                    // verify that this element is the expected type
                    if (element.elementKind != 2099) {
                        element = reader.invalidElement(element, 12389, 12390, 12391);
                        continue;
                    }

                    if (!element.qualified) {
                        element = reader.invalidElement(element, 12389, 12390, 12391);
                        continue;
                    }
                    state.elementState = 3;
                    submode = reader.setupElement(2099, transform.ctForEach);
                }
                break;
                // subelement
                case 12:
                {
                    if (element == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger())
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        if (reader.hasScrubContext())
                            reader.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                        continue;
                    }
                    // verify that this element is the expected type
                    if (element.elementKind != 2100) {
                        element = reader.invalidElement(element, 12389, 12390, 12391);
                        continue;
                    }

                    if (!element.qualified) {
                        element = reader.invalidElement(element, 12389, 12390, 12391);
                        continue;
                    }
                    state.elementState = 3;
                    submode = reader.setupElement(2100, transform.ctLayoutNode);
                }
                break;
                // subelement
                case 13:
                {
                    if (element == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger())
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        if (reader.hasScrubContext())
                            reader.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                        continue;
                    }
                    // verify that this element is the expected type
                    if (element.elementKind != 2101) {
                        element = reader.invalidElement(element, 12389, 12390, 12391);
                        continue;
                    }

                    if (!element.qualified) {
                        element = reader.invalidElement(element, 12389, 12390, 12391);
                        continue;
                    }
                    state.elementState = 3;
                    submode = reader.setupElement(2101, transform.ctChoose);
                }
                break;
                // subelement
                case 14:
                {
                    if (element.elementKind != 2025) {
                        state.elementIndex = state.saveCount2;
                        state.elementState = 3;
                        continue;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger())
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        if (reader.hasScrubContext())
                            reader.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                        continue;
                    }
                    // verify that this element is the expected type
                    if (element.elementKind != 2025) {
                        element = reader.invalidElement(element, 12389, 12390, 12391);
                        continue;
                    }

                    if (!element.qualified) {
                        element = reader.invalidElement(element, 12389, 12390, 12391);
                        continue;
                    }
                    state.elementState = 3;
                    // the extension list type comes from another schema and is loaded lazily
                    if (transform.officeArtExtensionListType == null)
                        transform.officeArtExtensionListType = reader.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_OfficeArtExtensionList");
                    // After the first lookup the type stays on the shared transform, so every
                    // handler using that transform reuses it.
                    submode = reader.setupElement(2025, transform.officeArtExtensionListType);
                }
                break;
            
                default:
                {
                    // Any unrecognised state is reset to 0, which then accepts only the end
                    // marker.
                    reader.levels[reader.elementLevel].elementState = 0;
                    continue;
                }
            }
            break;
        }
        return submode;
    }
    /**
     * Maps each expected child kind to the state that checks it: 2094 to 5, 2095 to 6, 2050 to 7,
     * 2096 to 8, 2097 to 9, 2098 to 10, 2099 to 11, 2100 to 12, 2101 to 13 and 2025 to 14. Any
     * other kind gives 0.
     */
    private int stateFor(final XmlCursor reader, final ElementInfo element) throws IOException {
        switch (element.elementKind) {
        // start of subelement
        case 2025:
            return 14;
        // start of subelement
        case 2050:
            return 7;
        // start of subelement
        case 2094:
            return 5;
        // start of subelement
        case 2095:
            return 6;
        // start of subelement
        case 2096:
            return 8;
        // start of subelement
        case 2097:
            return 9;
        // start of subelement
        case 2098:
            return 10;
        // start of subelement
        case 2099:
            return 11;
        // start of subelement
        case 2100:
            return 12;
        // start of subelement
        case 2101:
            return 13;
        }
        return 0;
    }
    /**
     * Cursor cached by sendEvent, cleared in clones, and used by unbind and resolveRef.
     */
    public XmlCursor reader;
}
