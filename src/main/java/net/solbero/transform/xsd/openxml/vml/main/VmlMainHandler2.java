package net.solbero.transform.xsd.openxml.vml.main;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class VmlMainHandler2 implements Cloneable, CursorState {
    /**
     * The transform supplies the enumeration mappers used to turn the on, type and obscured codes
     * back into text.
     */
    public VmlMainHandler2(VmlMainTransform transform) {
        this.transform = transform;
    }

    /**
     * transform stays null here, so writeAttributes only works while hasOn, hasType and
     * hasObscured are all false, because those paths read from transform.
     */
    public VmlMainHandler2() {
        transform = null;
    }

    final VmlMainTransform transform;
    /**
     * Cleared by readData; unbind writes attributes only while it is true and clears it first, so
     * a second unbind returns at once.
     */
    public boolean pending;

    @Override
    public final void readData(XmlCursor cursor) throws IOException {
        pending = false;
        // the data itself is ignored
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public final void unbind() throws IOException {
        if (!pending)
            return;
        pending = false;
        // writeTag

        final XmlCursor stream = this.stream;
        // Both values come from the current level of the cursor stored by sendEvent, so sendEvent
        // must run before unbind, and a clone must receive a cursor first.
        ElementInfo element = stream.levels[stream.elementLevel].element;
        ElementInfo startOfElement = stream.levels[stream.elementLevel].element;
        stream.protectBuffer(element.buf);
        writeAttributes(stream, startOfElement, element);
    }

    /**
     * Lays out the element in its own buffer: the tag name goes first, then an optional prefix,
     * then the value/name pairs that writeAttributes adds.
     */
    @Override
    public final void write(TransformLookup lookupDomain, NamespaceResolver resolver,
            XmlNamespace namespace, String tagName, ElementInfo element)
            throws IOException {

        // beginTag
        element.reset();
        // The tag starts at offset 0. elementLength is the whole buffer length after the append,
        // so a five-character tag gives 5 when reset leaves the buffer empty.
        element.elementOffset = 0;
        element.buf.append(tagName);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        // This is an identity comparison. An element in the default namespace gets prefixLength 0.
        // Otherwise the mapped prefix is appended after the tag; a 5-character tag and prefix "v"
        // give prefixOffset 5 and prefixLength 1.
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            String prefix = element.mapNamespace(element.elementNamespace,
                    resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length()
                    - element.prefixOffset;
        }

        // writeAttributes
        writeAttributes(lookupDomain, resolver, element);
    }

    /**
     * Returned by isModified; no code in this class assigns it.
     */
    public boolean modified;
    /**
     * An attribute is written only when its has flag is true. If the flag is set and the string is
     * null, the attribute is still written, with an empty value.
     */
    public String idValue;
    public boolean hasId;
    /**
     * onValue, typeValue and obscuredValue hold enumeration codes. They are turned into text by a
     * mapper only when written.
     */
    public int onValue;
    public boolean hasOn;
    public int typeValue;
    public boolean hasType;
    public int obscuredValue;
    public boolean hasObscured;
    public String color;
    public boolean hasColor;
    public String opacity;
    public boolean hasOpacity;
    public String offset;
    public boolean hasOffset;
    public String color2;
    public boolean hasColor2;
    public String offset2;
    public boolean hasOffset2;
    public String origin;
    public boolean hasOrigin;
    public String matrix;
    public boolean hasMatrix;

    /**
     * Rebuilds the attribute list in a fixed order: id, on, type, obscured, color, opacity,
     * offset, color2, offset2, origin, matrix. For each attribute it appends the value and then
     * the name to element.buf, recording both as offset/length pairs into that buffer. Nothing is
     * stored as a separate string.
     */
    public final void writeAttributes(TransformLookup lookupDomain,
            NamespaceResolver resolver, ElementInfo element)
            throws IOException {
        ElementInfo.AttributeInfo attribute;
        element.modified = true;

        {
            // Setting the count to zero reuses the existing AttributeInfo slots; newAttribute runs
            // only for a slot that is still null. The attributes array needs one slot per set
            // flag, up to eleven.
            element.attributeCount = 0;
            if (hasId) {
                if (element.attributes[element.attributeCount] == null)
                    element.attributes[element.attributeCount] = element
                            .newAttribute();
                attribute = element.attributes[element.attributeCount];
                element.attributeCount++;
                attribute.kind = 0;
                StringBuffer buffer = element.buf;
                // Example: with buffer length 6 and idValue "s1", valueOffset is 6 and valueLength
                // 2, then nameOffset is 8 and nameLength 2.
                attribute.valueOffset = buffer.length();
                if (idValue != null)
                    buffer.append(idValue);
                attribute.valueLength = buffer.length()
                        - attribute.valueOffset;
                attribute.nameOffset = buffer.length();
                buffer.append("id");
                attribute.nameLength = buffer.length() - attribute.nameOffset;
                // Every attribute here is written without a prefix and tagged with
                // unknownNamespace.
                attribute.prefixLength = 0;
                attribute.namespace = XmlNamespace.unknownNamespace;
            }
        }

        {
            if (hasOn) {
                if (element.attributes[element.attributeCount] == null)
                    element.attributes[element.attributeCount] = element
                            .newAttribute();
                attribute = element.attributes[element.attributeCount];
                element.attributeCount++;
                attribute.kind = 0;
                StringBuffer buffer = element.buf;
                attribute.valueOffset = buffer.length();
                {
                    // The ST_TrueFalse mapper is looked up once from the shared-types namespace
                    // and cached in spareHandlerX on the transform, so later elements reuse it
                    // without a lookup. It must be an EnumerationMapper, or the cast fails.
                    if (transform.spareHandlerX == null)
                        transform.spareHandlerX = lookupDomain
                                .getForeignType(XmlNamespace.openxml_office_sharedtypes,
                                        "ST_TrueFalse");
                    ((EnumerationMapper) transform.spareHandlerX)
                            .unmapEnumeration(buffer, onValue);
                }
                attribute.valueLength = buffer.length()
                        - attribute.valueOffset;
                attribute.nameOffset = buffer.length();
                buffer.append("on");
                attribute.nameLength = buffer.length() - attribute.nameOffset;
                attribute.prefixLength = 0;
                attribute.namespace = XmlNamespace.unknownNamespace;
            }
        }

        {
            if (hasType) {
                if (element.attributes[element.attributeCount] == null)
                    element.attributes[element.attributeCount] = element
                            .newAttribute();
                attribute = element.attributes[element.attributeCount];
                element.attributeCount++;
                attribute.kind = 0;
                StringBuffer buffer = element.buf;
                attribute.valueOffset = buffer.length();
                {
                    // type uses the mapper already held in shadowTypeValue; unlike on and
                    // obscured, there is no lookup and no cache check.
                    transform.shadowTypeValue.unmapEnumeration(buffer,
                            typeValue);
                }
                attribute.valueLength = buffer.length()
                        - attribute.valueOffset;
                attribute.nameOffset = buffer.length();
                buffer.append("type");
                attribute.nameLength = buffer.length() - attribute.nameOffset;
                attribute.prefixLength = 0;
                attribute.namespace = XmlNamespace.unknownNamespace;
            }
        }

        {
            if (hasObscured) {
                if (element.attributes[element.attributeCount] == null)
                    element.attributes[element.attributeCount] = element
                            .newAttribute();
                attribute = element.attributes[element.attributeCount];
                element.attributeCount++;
                attribute.kind = 0;
                StringBuffer buffer = element.buf;
                attribute.valueOffset = buffer.length();
                {
                    // Uses the same cache as on; whichever of the two is written first fills
                    // spareHandlerX.
                    if (transform.spareHandlerX == null)
                        transform.spareHandlerX = lookupDomain
                                .getForeignType(XmlNamespace.openxml_office_sharedtypes,
                                        "ST_TrueFalse");
                    ((EnumerationMapper) transform.spareHandlerX)
                            .unmapEnumeration(buffer, obscuredValue);
                }
                attribute.valueLength = buffer.length()
                        - attribute.valueOffset;
                attribute.nameOffset = buffer.length();
                buffer.append("obscured");
                attribute.nameLength = buffer.length() - attribute.nameOffset;
                attribute.prefixLength = 0;
                attribute.namespace = XmlNamespace.unknownNamespace;
            }
        }

        {
            // The remaining attributes are plain strings and follow the same value-then-name
            // layout as id.
            if (hasColor) {
                if (element.attributes[element.attributeCount] == null)
                    element.attributes[element.attributeCount] = element
                            .newAttribute();
                attribute = element.attributes[element.attributeCount];
                element.attributeCount++;
                attribute.kind = 0;
                StringBuffer buffer = element.buf;
                attribute.valueOffset = buffer.length();
                if (color != null)
                    buffer.append(color);
                attribute.valueLength = buffer.length()
                        - attribute.valueOffset;
                attribute.nameOffset = buffer.length();
                buffer.append("color");
                attribute.nameLength = buffer.length() - attribute.nameOffset;
                attribute.prefixLength = 0;
                attribute.namespace = XmlNamespace.unknownNamespace;
            }
            // opacity, like the others, is appended as given; no parsing or range check is done.
            if (hasOpacity) {
                if (element.attributes[element.attributeCount] == null)
                    element.attributes[element.attributeCount] = element
                            .newAttribute();
                attribute = element.attributes[element.attributeCount];
                element.attributeCount++;
                attribute.kind = 0;
                StringBuffer buffer = element.buf;
                attribute.valueOffset = buffer.length();
                if (opacity != null)
                    buffer.append(opacity);
                attribute.valueLength = buffer.length()
                        - attribute.valueOffset;
                attribute.nameOffset = buffer.length();
                buffer.append("opacity");
                attribute.nameLength = buffer.length() - attribute.nameOffset;
                attribute.prefixLength = 0;
                attribute.namespace = XmlNamespace.unknownNamespace;
            }
            if (hasOffset) {
                if (element.attributes[element.attributeCount] == null)
                    element.attributes[element.attributeCount] = element
                            .newAttribute();
                attribute = element.attributes[element.attributeCount];
                element.attributeCount++;
                attribute.kind = 0;
                StringBuffer buffer = element.buf;
                attribute.valueOffset = buffer.length();
                if (offset != null)
                    buffer.append(offset);
                attribute.valueLength = buffer.length()
                        - attribute.valueOffset;
                attribute.nameOffset = buffer.length();
                buffer.append("offset");
                attribute.nameLength = buffer.length() - attribute.nameOffset;
                attribute.prefixLength = 0;
                attribute.namespace = XmlNamespace.unknownNamespace;
            }
            // color2 follows color in the buffer only when both are flagged. Otherwise each pair
            // sits right after the previous flagged attribute.
            if (hasColor2) {
                if (element.attributes[element.attributeCount] == null)
                    element.attributes[element.attributeCount] = element
                            .newAttribute();
                attribute = element.attributes[element.attributeCount];
                element.attributeCount++;
                attribute.kind = 0;
                StringBuffer buffer = element.buf;
                attribute.valueOffset = buffer.length();
                if (color2 != null)
                    buffer.append(color2);
                attribute.valueLength = buffer.length()
                        - attribute.valueOffset;
                attribute.nameOffset = buffer.length();
                buffer.append("color2");
                attribute.nameLength = buffer.length() - attribute.nameOffset;
                attribute.prefixLength = 0;
                attribute.namespace = XmlNamespace.unknownNamespace;
            }
            if (hasOffset2) {
                if (element.attributes[element.attributeCount] == null)
                    element.attributes[element.attributeCount] = element
                            .newAttribute();
                attribute = element.attributes[element.attributeCount];
                element.attributeCount++;
                attribute.kind = 0;
                StringBuffer buffer = element.buf;
                attribute.valueOffset = buffer.length();
                if (offset2 != null)
                    buffer.append(offset2);
                attribute.valueLength = buffer.length()
                        - attribute.valueOffset;
                attribute.nameOffset = buffer.length();
                buffer.append("offset2");
                attribute.nameLength = buffer.length() - attribute.nameOffset;
                attribute.prefixLength = 0;
                attribute.namespace = XmlNamespace.unknownNamespace;
            }
            if (hasOrigin) {
                if (element.attributes[element.attributeCount] == null)
                    element.attributes[element.attributeCount] = element
                            .newAttribute();
                attribute = element.attributes[element.attributeCount];
                element.attributeCount++;
                attribute.kind = 0;
                StringBuffer buffer = element.buf;
                attribute.valueOffset = buffer.length();
                if (origin != null)
                    buffer.append(origin);
                attribute.valueLength = buffer.length()
                        - attribute.valueOffset;
                attribute.nameOffset = buffer.length();
                buffer.append("origin");
                attribute.nameLength = buffer.length() - attribute.nameOffset;
                attribute.prefixLength = 0;
                attribute.namespace = XmlNamespace.unknownNamespace;
            }
            // matrix is written last, so its name ends the buffer. After this block,
            // attributeCount equals the number of set flags.
            if (hasMatrix) {
                if (element.attributes[element.attributeCount] == null)
                    element.attributes[element.attributeCount] = element
                            .newAttribute();
                attribute = element.attributes[element.attributeCount];
                element.attributeCount++;
                attribute.kind = 0;
                StringBuffer buffer = element.buf;
                attribute.valueOffset = buffer.length();
                if (matrix != null)
                    buffer.append(matrix);
                attribute.valueLength = buffer.length()
                        - attribute.valueOffset;
                attribute.nameOffset = buffer.length();
                buffer.append("matrix");
                attribute.nameLength = buffer.length() - attribute.nameOffset;
                attribute.prefixLength = 0;
                attribute.namespace = XmlNamespace.unknownNamespace;
            }
        }
    }

    @Override
    public final Object clone() {
        try {
            VmlMainHandler2 result = (VmlMainHandler2) super.clone();
            result.stream = null;
            return result;
        } catch (CloneNotSupportedException e) {
            // Unreachable in practice, since the class implements Cloneable and Object.clone
            // succeeds.
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor cursor) throws IOException {
    }

    @Override
    public final void sendEvent(XmlCursor cursor) throws IOException {
        // Keeping the cursor here is what unbind and resolveRef read later.
        this.stream = cursor;
        ParseState level = cursor.levels[cursor.elementLevel];
        // A listener registered for the VML main namespace takes the event; it must be a
        // DefaultVmlMainHandler or the cast throws. It receives this state through openVmlChild
        // and is recorded as the level's namespace handler.
        ElementEventListener nextHandler = cursor
                .getEventHandler(XmlNamespace.openxml_vml_main);
        if (nextHandler != null) {
            ((DefaultVmlMainHandler) nextHandler).openVmlChild(level.elementId,
                    level.element, this);
            level.namespaceHandler = nextHandler;
        } else {
            // With no VML listener, the element goes straight to the cursor's general event
            // handler.
            cursor.eventHandler.startElement(level.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor cursor) throws IOException {
        ParseState level = cursor.levels[cursor.elementLevel];
        // The same listener lookup as sendEvent, so start and end events for an element go to the
        // same target as long as the registration is unchanged.
        ElementEventListener nextHandler = cursor
                .getEventHandler(XmlNamespace.openxml_vml_main);
        if (nextHandler != null) {
            ((DefaultVmlMainHandler) nextHandler).closeVmlElement16(
                    level.elementId, level.element);
        } else {
            cursor.eventHandler.endElement(level.element);
        }
    }

    XmlCursor stream;
    @Override
    public boolean resolveRef(XmlCursor cursor, int depth, StreamState newStream)
            throws IOException {
        boolean replaceStream;
        {
            XmlCursor newCursor = this.stream;
            replaceStream = false;
            this.stream = newCursor;
            this.stream.makeActive();
        }
        return replaceStream;
    }

    private boolean disabled = false;

    @Override
    public final int moveNextChild(XmlCursor cursor) throws IOException {
        // Reads the parent level at elementLevel - 1, so elementLevel must be at least 1. The
        // current element's end is read only when the parent is not empty and the depth is above
        // 2. The method always returns 0.
        if (!cursor.levels[cursor.elementLevel - 1].element.elementEmpty) {
            if (cursor.elementLevel > 2)
                cursor.readElementEnd(false);
        }
        return 0;
    }
}
