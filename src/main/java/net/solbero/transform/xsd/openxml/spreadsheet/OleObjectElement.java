/*
 * Holds the attributes of a spreadsheet OLE object element and moves them between an element's
 * text buffer and typed fields. readAttributes parses the current element through the cursor
 * stored by sendEvent. Before that, reset clears the presence flags and restores the dvAspect and
 * autoLoad defaults, which initDefaults computes once per instance. writeAttributes, reached from
 * unbind or write, serialises the fields back, emitting optional attributes only when their flag
 * is set and shapeId always. sendEvent and sendEndEvent route notifications to a spreadsheet
 * handler or the generic one, and moveNextChild accepts at most one child of kind 3183.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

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
import net.solbero.core.xml.XsdBinding;

public final class OleObjectElement implements Cloneable, CursorState {
    /**
     * Supplies the dvAspect and oleUpdate enumeration tables and the child element state. It is
     * null after the no-argument constructor. initDefaults and moveNextChild always dereference
     * it, and writeAttributes does so when dvAspect or oleUpdate is written.
     */
    final MsooxSpreadsheetTransform sheetTransform;

    /**
     * True between readAttributes and unbind: readAttributes does nothing while it is set, and
     * unbind writes only while it is set.
     */
    public boolean bound;
    public boolean modified;

    /**
     * Set once initDefaults has filled the default fields; clone copies it, so copies reuse those
     * defaults without recomputing them.
     */
    private boolean initialized = false;

    /**
     * Each has flag records whether the attribute was present and decides whether writeAttributes
     * emits it; shapeId has no flag and is always written.
     */
    public String progId;
    public boolean hasProgId;
    public int dvAspect;
    /**
     * Mapped value of the DVASPECT_CONTENT text; reset puts dvAspect back to this every time.
     */
    public int defaultDvAspect;
    public boolean hasDvAspect;
    public String link;
    public boolean hasLink;
    public int oleUpdate;
    public boolean hasOleUpdate;
    public boolean autoLoad;
    /**
     * Boolean bound from the text "false"; reset restores autoLoad to this every time.
     */
    public boolean defaultAutoLoad;
    public boolean hasAutoLoad;
    public long shapeId;
    public String relId;
    public boolean hasRelId;

    public OleObjectElement() {
        sheetTransform = null;
    }

    public OleObjectElement(MsooxSpreadsheetTransform sheetTransform) {
        this.sheetTransform = sheetTransform;
    }

    /**
     * Only clears bound, so the next readAttributes parses the element again.
     */
    @Override
    public final void readData(XmlCursor context) throws IOException {
        bound = false;
    }

    /**
     * Clears every presence flag and restores the two fields that have defaults. progId, link,
     * oleUpdate, relId and shapeId keep their old values; except for shapeId, writeAttributes
     * ignores them while their flag is false.
     */
    public final void reset(TransformLookup lookup) throws IOException {
        if (!initialized)
            initDefaults(lookup);
        hasProgId = false;
        dvAspect = defaultDvAspect;
        hasDvAspect = false;
        hasLink = false;
        hasOleUpdate = false;
        autoLoad = defaultAutoLoad;
        hasAutoLoad = false;
        hasRelId = false;
    }

    /**
     * Parses the default texts with the same enumeration table and boolean binder used for real
     * attribute values, so defaults and parsed values share one representation.
     */
    private void initDefaults(TransformLookup lookup) throws IOException {
        {
            StringBuffer storage = new StringBuffer("DVASPECT_CONTENT");
            int offset = 0;
            int length = storage.length();
            defaultDvAspect = sheetTransform.dvAspectEnumeration.mapEnumeration(storage, offset, length);
        }
        {
            StringBuffer storage = new StringBuffer("false");
            int offset = 0;
            int length = storage.length();
            defaultAutoLoad = XsdBinding.bindBoolean(storage, offset, length);
        }
        initialized = true;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    /**
     * Parses the element's attributes into the fields once per binding and marks the object
     * unmodified. It needs the cursor stored by sendEvent.
     */
    public final void readAttributes() throws IOException {
        if (bound)
            return;
        bound = true;
        modified = false;

        XmlCursor context = this.context;
        // Reset must come first so that attributes absent from this element do not keep flags left
        // over from an earlier one.
        reset(context);

        // Read each attribute
        ElementInfo element = context.getElementAttributeIds(sheetTransform);
        // Each returned attribute carries a numeric kind that the switch maps to a field; kinds
        // not listed are skipped.
        for (int i1 = 0; i1 < element.attributeCount; i1++) {

            ElementInfo.AttributeInfo attr = element.attributes[i1];
            // Access the attribute buffer
            StringBuffer tokenBuffer = attr.element.buf;
            // Locate the value in the buffer
            int offset = attr.valueOffset;
            int length = attr.valueLength;

            // A repeated attribute overwrites the earlier value, because each case assigns
            // unconditionally.
            switch (attr.kind) {
                case 1184: // progId
                    hasProgId = true;
                    progId = tokenBuffer.substring(offset, offset + length);
                    break;
                case 1185: // dvAspect
                    hasDvAspect = true;
                    dvAspect = sheetTransform.dvAspectEnumeration.mapEnumeration(tokenBuffer, offset, length);
                    break;
                case 995: // link
                    hasLink = true;
                    link = tokenBuffer.substring(offset, offset + length);
                    break;
                case 1186: // oleUpdate
                    hasOleUpdate = true;
                    oleUpdate = sheetTransform.oleUpdateEnumeration.mapEnumeration(tokenBuffer, offset, length);
                    break;
                case 1187: // autoLoad
                    hasAutoLoad = true;
                    autoLoad = XsdBinding.bindBoolean(tokenBuffer, offset, length);
                    break;
                case 136: // shapeId
                    // A value that is not a valid long, including an empty one, becomes 0; for
                    // example "1025" gives 1025 and "abc" gives 0. No presence flag is set.
                    try {
                        shapeId = Long.parseLong(tokenBuffer.substring(offset, offset + length));
                    } catch (NumberFormatException e) {
                        shapeId = 0;
                    }
                    break;
                // Fills relId, which writeAttributes emits as id in the relationship namespace.
                case 8188: // id
                    hasRelId = true;
                    relId = tokenBuffer.substring(offset, offset + length);
                    break;
            }
        }

    }

    /**
     * Writes the fields back once per binding. The same level element serves as both element and
     * model, and the cursor is passed where a transform lookup is expected.
     */
    @Override
    public final void unbind() throws IOException {
        if (!bound)
            return;
        bound = false;

        XmlCursor context = this.context;
        ElementInfo p1 = context.levels[context.elementLevel].element;
        ElementInfo p2 = context.levels[context.elementLevel].element;
        ElementInfo element = p1;
        ElementInfo model = p2;

        // Protects the buffer through the cursor before new attribute text is appended.
        context.protectBuffer(element.buf);
        writeAttributes(context, model, element);
    }

    /**
     * Starts a new element with its name at offset 0 and a prefix right after it, but only outside
     * the default namespace, then appends the attributes.
     */
    @Override
    public final void write(TransformLookup transform, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo element) throws IOException {
        element.reset();
        element.elementOffset = 0;
        element.buf.append(name);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        if (element.elementNamespace == element.defaultNamespace)
            element.prefixLength = 0;
        else {
            String prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }

        writeAttributes(transform, resolver, element);
    }

    /**
     * Appends value then name for each emitted attribute to the shared buffer, reusing slots and
     * allocating only null ones, so up to seven slots are needed. The order is progId, dvAspect,
     * link, oleUpdate, autoLoad, shapeId, id. For example, with only shapeId 1025 and the buffer
     * at length 9, shapeId gets valueOffset 9, valueLength 4, nameOffset 13 and nameLength 7, and
     * attributeCount ends at 1.
     */
    public final void writeAttributes(TransformLookup transform, NamespaceResolver resolver, ElementInfo element) throws IOException {
        element.modified = true;

        element.attributeCount = 0;

        if (hasProgId) {
            // Attribute 'progId'
            ElementInfo.AttributeInfo attr;
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            {
                StringBuffer attrBuffer = element.buf;

                // write attribute value
                attr.valueOffset = attrBuffer.length();
                // A flagged but null progId yields an empty value of length 0; link and relId
                // behave the same.
                if (progId != null)
                    attrBuffer.append(progId);
                attr.valueLength = attrBuffer.length() - attr.valueOffset;

                // write attribute name
                attr.nameOffset = attrBuffer.length();
                attrBuffer.append("progId");
                attr.nameLength = attrBuffer.length() - attr.nameOffset;
                attr.prefixLength = 0;
                attr.namespace = XmlNamespace.unknownNamespace;
            }
        }

        if (hasDvAspect) {
            // Attribute 'dvAspect'
            ElementInfo.AttributeInfo attr;
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            {
                StringBuffer attrBuffer = element.buf;

                // write attribute value
                attr.valueOffset = attrBuffer.length();
                // Turns the mapped integer back into its enumeration text; oleUpdate uses its own
                // table the same way.
                sheetTransform.dvAspectEnumeration.unmapEnumeration(attrBuffer, dvAspect);
                attr.valueLength = attrBuffer.length() - attr.valueOffset;

                // write attribute name
                attr.nameOffset = attrBuffer.length();
                attrBuffer.append("dvAspect");
                attr.nameLength = attrBuffer.length() - attr.nameOffset;
                attr.prefixLength = 0;
                attr.namespace = XmlNamespace.unknownNamespace;
            }
        }

        if (hasLink) {
            // Attribute 'link'
            ElementInfo.AttributeInfo attr;
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            {
                StringBuffer attrBuffer = element.buf;

                // write attribute value
                attr.valueOffset = attrBuffer.length();
                if (link != null)
                    attrBuffer.append(link);
                attr.valueLength = attrBuffer.length() - attr.valueOffset;

                // write attribute name
                attr.nameOffset = attrBuffer.length();
                attrBuffer.append("link");
                attr.nameLength = attrBuffer.length() - attr.nameOffset;
                attr.prefixLength = 0;
                attr.namespace = XmlNamespace.unknownNamespace;
            }
        }

        if (hasOleUpdate) {
            // Attribute 'oleUpdate'
            ElementInfo.AttributeInfo attr;
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            {
                StringBuffer attrBuffer = element.buf;

                // write attribute value
                attr.valueOffset = attrBuffer.length();
                sheetTransform.oleUpdateEnumeration.unmapEnumeration(attrBuffer, oleUpdate);
                attr.valueLength = attrBuffer.length() - attr.valueOffset;

                // write attribute name
                attr.nameOffset = attrBuffer.length();
                attrBuffer.append("oleUpdate");
                attr.nameLength = attrBuffer.length() - attr.nameOffset;
                attr.prefixLength = 0;
                attr.namespace = XmlNamespace.unknownNamespace;
            }
        }

        if (hasAutoLoad) {
            // Attribute 'autoLoad'
            ElementInfo.AttributeInfo attr;
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;

            {
                StringBuffer attrBuffer = element.buf;

                // write attribute value
                attr.valueOffset = attrBuffer.length();
                // StringBuffer.append(boolean) writes the text true or false.
                attrBuffer.append(autoLoad);
                attr.valueLength = attrBuffer.length() - attr.valueOffset;

                // write attribute name
                attr.nameOffset = attrBuffer.length();
                attrBuffer.append("autoLoad");
                attr.nameLength = attrBuffer.length() - attr.nameOffset;
                attr.prefixLength = 0;
                attr.namespace = XmlNamespace.unknownNamespace;
            }
        }

        // Attribute 'shapeId'
        ElementInfo.AttributeInfo shapeIdAttr;
        // shapeId is written even when the source lacked it, using whatever the field holds, which
        // is 0 on a fresh instance.
        if (element.attributes[element.attributeCount] == null)
            element.attributes[element.attributeCount] = element.newAttribute();
        shapeIdAttr = element.attributes[element.attributeCount];
        element.attributeCount++;
        shapeIdAttr.kind = 0;
        {
            StringBuffer attrBuffer = element.buf;

            // write attribute value
            shapeIdAttr.valueOffset = attrBuffer.length();
            attrBuffer.append(shapeId);
            shapeIdAttr.valueLength = attrBuffer.length() - shapeIdAttr.valueOffset;

            // write attribute name
            shapeIdAttr.nameOffset = attrBuffer.length();
            attrBuffer.append("shapeId");
            shapeIdAttr.nameLength = attrBuffer.length() - shapeIdAttr.nameOffset;
            shapeIdAttr.prefixLength = 0;
            shapeIdAttr.namespace = XmlNamespace.unknownNamespace;
        }

        if (hasRelId) {
            // Attribute 'id'
            ElementInfo.AttributeInfo attr;
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            {
                StringBuffer attrBuffer = element.buf;

                // write attribute value
                attr.valueOffset = attrBuffer.length();
                if (relId != null)
                    attrBuffer.append(relId);
                attr.valueLength = attrBuffer.length() - attr.valueOffset;

                // write attribute name
                attr.nameOffset = attrBuffer.length();
                attrBuffer.append("id");
                attr.nameLength = attrBuffer.length() - attr.nameOffset;
                // Unlike the others, id is placed in the relationship namespace, and its mapped
                // prefix is appended after the name with its own offset and length.
                attr.namespace = XmlNamespace.openxml_office_relref;
                String prefix = element.mapNamespace(attr.namespace, resolver);
                attr.prefixOffset = attrBuffer.length();
                attrBuffer.append(prefix);
                attr.prefixLength = attrBuffer.length() - attr.prefixOffset;
            }
        }

    }

    /**
     * Makes a shallow copy with the context cleared. Fields, defaults and the initialized flag
     * carry over, but the copy needs its own sendEvent before readAttributes, unbind or
     * resolveRef.
     */
    @Override
    public final Object clone() {
        try {
            OleObjectElement result = (OleObjectElement) super.clone();
            result.context = null;
            return result;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    public XmlCursor context;

    /**
     * Stores the cursor that readAttributes, unbind and resolveRef rely on. It then notifies the
     * spreadsheet handler and records it on the level, or else sends the generic startElement.
     */
    @Override
    public final void sendEvent(XmlCursor context) throws IOException {
        this.context = context;
        ParseState state = context.levels[context.elementLevel];
        ElementEventListener handler = context.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (handler != null) {
            ((SpreadsheetEventHandler) handler).handle(state.elementId, state.element, this);
            state.namespaceHandler = handler;
        } else {
            context.eventHandler.startElement(state.element);
        }
    }

    /**
     * Makes the same choice of handler as sendEvent, calling endOleObjectElement or the generic
     * endElement.
     */
    @Override
    public final void sendEndEvent(XmlCursor context) throws IOException {
        ParseState state = context.levels[context.elementLevel];
        ElementEventListener handler = context.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (handler != null)
            ((SpreadsheetEventHandler) handler).endOleObjectElement(state.elementId, state.element);
        else {
            context.eventHandler.endElement(state.element);
        }
    }

    /**
     * Always returns false; its parameters are not read.
     */
    @Override
    public boolean resolveRef(XmlCursor context, int flags, StreamState index) throws IOException {
        // reactivates the cursor stored by sendEvent
        XmlCursor cursor = this.context;
        cursor.makeActive();
        return false;
    }

    @Override
    public void setVariables(XmlCursor cursor) throws IOException {
    }

    /**
     * Returns 0 for an empty parent, an unreadable next element or a proper end; otherwise it
     * returns the setupElement result for the single 3183 child.
     */
    @Override
    public final int moveNextChild(final XmlCursor context) throws IOException {

        ElementInfo element;
        int retval = -1;
        final ParseState state = context.levels[context.elementLevel];
        if (context.levels[context.elementLevel - 1].element.elementEmpty)
            return 0;
        element = context.readElementWithMC(sheetTransform, false, 17612, 17613, 17614);
        if (element == null)
            return 0;
        state.inPreorder = false;
        // states 1-3 read the single child element, state 0 expects the end of the element
        while (retval < 0) {
            switch (state.elementState) {
                case 0:
                    if (element != ElementInfo.NOELEMENT) {
                        element = context.invalidElement(element, 17612, 17613, 17614);
                        continue;
                    }
                    retval = 0;
                    continue;


                case 1:
                    state.recoveryState = 2;
                    state.recoveryIndex = 0;
                    // fall-through

                case 2:
                case 3:
                    // A different kind leaves the child sequence, and state 0 then returns 0 at
                    // the element end or sends anything else to invalidElement. For example, a
                    // 3183 child in state 1 is set up and the state drops to 0, so a second 3183
                    // child is later treated as invalid.
                    if (element.elementKind != 3183) {
                        state.elementIndex = state.saveCount2;
                        state.elementState = 0;
                        continue;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (context.hasLogger())
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        if (context.hasScrubContext())
                            context.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 3183) {
                        element = context.invalidElement(element, 17612, 17613, 17614);
                        continue;
                    } else if (!element.qualified) {
                        element = context.invalidElement(element, 17612, 17613, 17614);
                        continue;
                    }
                    // Moving to state 0 before setup means no further child is accepted.
                    state.elementState = 0;
                    retval = context.setupElement(3183, sheetTransform.oleObjectChildElement);
                    continue;

                // Unknown states fall back to state 0, which only accepts the element end.
                default:
                    context.levels[context.elementLevel].elementState = 0;
                    continue;
            }
        }
        return retval;
    }
}
