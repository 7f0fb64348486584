/*
 * Represents one ocxPr element of the ActiveX schema as a cursor state. It holds values for the
 * name attribute and the optional value attribute, writes them into an element buffer, and steps a
 * cursor through the element's children. sendEvent records the cursor and passes the element to
 * the namespace's OfficeActivexHandler when one is registered, or to the cursor's plain event
 * handler otherwise; sendEndEvent does the matching close. moveNextChild runs a small state
 * machine, kept on the cursor level, that accepts a qualified font child (kind 2011) or picture
 * child (kind 2012) and gives it the transform's shared state object. write and unbind both
 * rebuild the attributes through writeAttributes.
 */
package net.solbero.transform.xsd.ms2006.office.activex;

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

public final class OcxPropertyType implements Cloneable, CursorState {
    final MS2006OfficeActivexTransform transform;

    // ---- Variables
    public boolean bound;
    public boolean modified;
    private boolean initialized = false;

    // ---- Attributes
    public String nameValue;
    /**
     * valueText is written only when hasValue is true; if hasValue is true and valueText is null,
     * an empty value attribute is still written.
     */
    public String valueText;
    public boolean hasValue;

    /**
     * The cursor last passed to sendEvent. unbind and resolveRef read it, so sendEvent must have
     * run first; clone clears it in the copy.
     */
    public XmlCursor stream;

    public OcxPropertyType(final MS2006OfficeActivexTransform transform) {
        this.transform = transform;
    }

    /**
     * Leaves transform null, and moveNextChild reads transform.fontType and transform.pictureType,
     * so moving through children needs the other constructor.
     */
    public OcxPropertyType () {
        this.transform = null;
    }

    @Override
    public final void readData(XmlCursor xml) throws IOException {
        bound = false;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public final void unbind() throws IOException {
        // Returns at once unless bound is set, and clears the flag, so a second unbind in a row
        // does nothing.
        if (!bound) return;

        bound = false;

        XmlCursor source = this.stream;

        // target and reference are both the element at the cursor's current level, so the
        // attributes are rebuilt in place and prefixes are mapped against that same element;
        // protectBuffer is called on its buffer before anything is appended.
        ElementInfo target = source.levels[source.elementLevel].element;
        ElementInfo reference = source.levels[source.elementLevel].element;

        source.protectBuffer(target.buf);
        writeAttributes(source,reference,target);
    }

    @Override
    public final void write(TransformLookup source,NamespaceResolver reference,final XmlNamespace namespace,
                            final String tag,ElementInfo target) throws IOException {
        // After reset the tag is written at offset 0, so elementLength is just the tag's length;
        // for the tag "ocxPr" it is 5.
        target.reset();
        target.elementOffset = 0;

        target.buf.append(tag);
        target.elementLength = target.buf.length() - target.elementOffset;

        target.elementNamespace = namespace;
        String prefix;
        // An element in its default namespace needs no prefix, so prefixLength is 0; otherwise the
        // mapped prefix is appended after the tag and its span recorded.
        if (target.elementNamespace == target.defaultNamespace) {
            target.prefixLength = 0;
        }
        else {
            prefix = target.mapNamespace(target.elementNamespace,reference);
            target.prefixOffset = target.buf.length();
            target.buf.append(prefix);
            target.prefixLength = target.buf.length() - target.prefixOffset;
        }

        writeAttributes(source,reference,target);
    }

    public final void writeAttributes(TransformLookup source,NamespaceResolver reference,
                                      ElementInfo target) throws IOException {
        // Marks the element modified and restarts the attribute list at 0, so any attributes the
        // element held before are replaced rather than added to.
        target.modified = true;

        String prefix = null;

        target.attributeCount = 0;
        // Attribute slots are reused, and a new one is made only when the slot at that index is
        // still empty.
        if (target.attributes[target.attributeCount] == null) target.attributes[target.attributeCount] = target.newAttribute();

        ElementInfo.AttributeInfo attribute = target.attributes[target.attributeCount++];
        attribute.kind = 0;

        StringBuffer bufferTarget = target.buf;

        // The value, the local name and the prefix are appended one after another to the element's
        // shared buffer, and only offsets and lengths are stored. With nameValue "Caption" and a
        // buffer length of 10, valueOffset is 10 and valueLength is 7; "name" starts at 17 with
        // length 4, and the prefix starts at 21.
        attribute.valueOffset = bufferTarget.length();
        // A null nameValue still yields a name attribute, with valueLength 0.
        if (nameValue != null) {
            bufferTarget.append(nameValue);
        }

        attribute.valueLength = bufferTarget.length() - attribute.valueOffset;
        attribute.nameOffset = bufferTarget.length();
        bufferTarget.append("name");
        attribute.nameLength = bufferTarget.length() - attribute.nameOffset;

        // prefix is null at this point, so the ActiveX namespace prefix is looked up in the
        // resolver once, and the value attribute below reuses it.
        if (prefix == null) prefix = reference.getMappedNamespace(XmlNamespace.ms_2006_office_activex);

        attribute.prefixOffset = bufferTarget.length();
        bufferTarget.append(prefix);
        attribute.prefixLength = bufferTarget.length() - attribute.prefixOffset;

        attribute.namespace = XmlNamespace.ms_2006_office_activex;

        // The value attribute is added only when hasValue is set, which makes attributeCount 2;
        // otherwise the element ends up with only the name attribute.
        if (hasValue) {
            if (target.attributes[target.attributeCount] == null) target.attributes[target.attributeCount] = target.newAttribute();

            attribute = target.attributes[target.attributeCount++];
            attribute.kind = 0;

            bufferTarget = target.buf;

            attribute.valueOffset = bufferTarget.length();
            if (valueText != null) {
                bufferTarget.append(valueText);
            }

            attribute.valueLength = bufferTarget.length() - attribute.valueOffset;
            attribute.nameOffset = bufferTarget.length();
            bufferTarget.append("value");
            attribute.nameLength = bufferTarget.length() - attribute.nameOffset;

            // Reuses the prefix found for the name attribute, looking it up again only if that
            // lookup gave null.
            if (prefix == null) prefix = reference.getMappedNamespace(XmlNamespace.ms_2006_office_activex);

            attribute.prefixOffset = bufferTarget.length();
            bufferTarget.append(prefix);
            attribute.prefixLength = bufferTarget.length() - attribute.prefixOffset;

            attribute.namespace = XmlNamespace.ms_2006_office_activex;
        }
    }

    @Override
    public final Object clone() {
        try {
            // super.clone copies every field, including the transform reference and the attribute
            // values; only the cursor is cleared, so the copy starts unattached.
            OcxPropertyType value = (OcxPropertyType) super.clone();
            value.stream = null;
            return value;
        }
        catch (CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor xml) throws IOException {
    }

    @Override
    public final void sendEvent(final XmlCursor frame) throws IOException {
        // Records the cursor so that unbind and resolveRef can later reach the current element
        // through it.
        stream = frame;

        ParseState parent = frame.levels[frame.elementLevel];
        ElementEventListener local = frame.getEventHandler(XmlNamespace.ms_2006_office_activex);
        // When a listener is registered for the ActiveX namespace, it must be an
        // OfficeActivexHandler because of the cast. It receives openOcxProperty with this object
        // and is stored on the level as its namespace handler. Without a listener, a plain
        // startElement goes to the cursor's event handler.
        if (local != null) {
            ((OfficeActivexHandler)local).openOcxProperty(parent.elementId,parent.element,this);
            parent.namespaceHandler = local;
        }
        else frame.eventHandler.startElement(parent.element);
    }

    @Override
    public final void sendEndEvent(final XmlCursor frame) throws IOException {
        ParseState parent = frame.levels[frame.elementLevel];
        ElementEventListener local = frame.getEventHandler(XmlNamespace.ms_2006_office_activex);
        // Chooses the close path the same way sendEvent chose the open path, so a registered
        // handler gets the matching closeOcxProperty.
        if (local != null) {
            ((OfficeActivexHandler)local).closeOcxProperty(parent.elementId,parent.element);
        }
        else
            frame.eventHandler.endElement(parent.element);
    }

    @Override
    public boolean resolveRef(final XmlCursor stream,int actuallyNS,final StreamState state) throws IOException {
        // Makes the cursor recorded by sendEvent active and returns false; it uses the stored
        // cursor, not the one passed in, so sendEvent must have run first.
        boolean success = false;
        this.stream = this.stream;
        this.stream.makeActive();   // Make the containing stream 'active'
        return success;
    }

    @Override
    public final int moveNextChild(final XmlCursor frame) throws IOException{
        // Starts at -1 so the loop keeps going until a case assigns a non-negative id; the method
        // returns the set-up child's id, or 0 when there is none.
        int nextId = -1;
        ElementInfo nextElement;
        ParseState parent = frame.levels[frame.elementLevel];

        ParseState local = frame.levels[frame.elementLevel-1];
        // Returns 0 without reading anything when the element on the level before the current one
        // is empty.
        if (local.element.elementEmpty) return 0;

        // Reads the next child with markup-compatibility handling for the AlternateContent, Choice
        // and Fallback kinds (8015-8017); null means nothing is left, and the method returns 0.
        nextElement = frame.readElementWithMC(transform,false,8015,8016,8017);
        if (nextElement == null) return 0;

        parent.inPreorder = false;

        while (nextId < 0) {
            // elementState is stored on the cursor level, so the machine resumes where it stopped
            // on the next call. State 0 passes any real element to invalidElement and ends with 0
            // once NOELEMENT is seen. States 1-3 fall through to nextState, which picks 4 for a
            // font child, 5 for a picture child and 0 otherwise.
            switch (parent.elementState) {
            case 0:
                if (nextElement != ElementInfo.NOELEMENT) {
                    nextElement = frame.invalidElement(nextElement,8015,8016,8017);
                } else {
                    nextId = 0;
                }
                continue;
            case 1:
                // State 1 also records recovery state 2, with index 0, on the level before
                // nextState runs.
                parent.recoveryState = 2;
                parent.recoveryIndex = 0;
                break;
            case 4:
                // Example: in state 4 with a qualified font child (kind 2011), the state resets to
                // 0 and setupElement(2011, fontType) supplies the id returned. A child of another
                // kind restores elementIndex from saveCount3 and drops to state 0. An unqualified
                // font child goes to invalidElement, and the loop checks its replacement.
                if (nextElement.elementKind != 2011) {
                    parent.elementIndex = parent.saveCount3;
                    parent.elementState = 0;
                } else if (nextElement == ElementInfo.NOELEMENT) {
                    // Each report is made only if the cursor has a logger or scrub context: the
                    // early end is logged as a warning, and the document is flagged as holding
                    // invalid XML.
                    if (frame.hasLogger()) {
                        frame.getLogger().logWarning("The element '" + frame.getFullPath() + "' ended invalidly");
                    }
                    if (frame.hasScrubContext()) {
                        frame.getScrubContext().hasInvalidXML = true;
                    }
                    parent.elementState = 0;
                } else if (nextElement.elementKind != 2011) {
                    nextElement = frame.invalidElement(nextElement,8015,8016,8017);
                } else if (!nextElement.qualified) {
                    nextElement = frame.invalidElement(nextElement,8015,8016,8017);
                } else {
                    parent.elementState = 0;
                    nextId = frame.setupElement(2011,transform.fontType);
                }
                continue;
            case 5:
                // Same steps as state 4, but for a picture child (kind 2012), which is set up with
                // the transform's shared pictureType.
                if (nextElement.elementKind != 2012) {
                    parent.elementIndex = parent.saveCount3;
                    parent.elementState = 0;
                } else if (nextElement == ElementInfo.NOELEMENT) {
                    if (frame.hasLogger()) {
                        frame.getLogger().logWarning("The element '" + frame.getFullPath() + "' ended invalidly");
                    }
                    if (frame.hasScrubContext()) {
                        frame.getScrubContext().hasInvalidXML = true;
                    }
                    parent.elementState = 0;
                } else if (nextElement.elementKind != 2012) {
                    nextElement = frame.invalidElement(nextElement,8015,8016,8017);
                } else if (!nextElement.qualified) {
                    nextElement = frame.invalidElement(nextElement,8015,8016,8017);
                } else {
                    parent.elementState = 0;
                    nextId = frame.setupElement(2012,transform.pictureType);
                }
                continue;
            case 2: case 3:
                break;
            default:
                // Any other state value resets to 0 and loops, so the next pass runs the state-0
                // branch on the same element.
                frame.levels[frame.elementLevel].elementState = 0;
                continue;
            }
            parent.elementState = nextState(frame,nextElement);
        }
        return nextId;
    }

    /**
     * Maps a child's kind to the state that expects it: 2011 (font) to 4, 2012 (picture) to 5, and
     * anything else to 0, where the next pass rejects it.
     */
    private int nextState(final XmlCursor frame,ElementInfo element) throws IOException {
        switch (element.elementKind) {
        case 2011:
            return 4;
        case 2012:
            return 5;
        default:
            return 0;
        }
    }
}
