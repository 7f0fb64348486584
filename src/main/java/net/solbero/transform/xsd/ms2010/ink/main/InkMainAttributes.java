/*
 * Holds the attributes of one element as public value fields paired with has-flags, writes them
 * into an ElementInfo buffer, and walks that element's children. sendEvent stores the cursor in
 * reader and reports the element start either to the handler registered for
 * XmlNamespace.ms_2010_ink_main or to the cursor's default handler; sendEndEvent reports the
 * matching end the same way. unbind, gated by pendingUnbind, rebuilds attributes on the cursor's
 * current element through writeAttributes, and write first lays down a full element name and
 * prefix before doing the same. moveNextChild keeps its progress in the cursor's ParseState
 * between calls rather than in this object.
 */
package net.solbero.transform.xsd.ms2010.ink.main;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.xsd.StringBinding2.StringList;

/**
 * Only fields whose has-flag is true are emitted by writeAttributes, so setting a value without
 * its flag leaves it out of the output, and typeValue is the one value with no flag.
 */
public final class InkMainAttributes implements Cloneable, CursorState
{
    /**
     * Passed to readElementWithMC and supplies the propertyType and ctxLinkType handed to
     * setupElement for child elements; it is null when the no-argument constructor is used.
     */
    final MS2010InkMainTransform transform;
    /**
     * unbind does nothing unless this is true; both readData and unbind clear it, so one set
     * yields at most one rebuild.
     */
    public boolean pendingUnbind;
    public boolean modified;
    private boolean reserved;
    public String idValue;
    public boolean hasId;
    public String typeValue;
    public StringList rotatedBoundingBox;
    public boolean hasRotatedBoundingBox;
    /**
     * Integer attribute written as its decimal text via StringBuffer.append(int); it counts only
     * when hasAlignmentLevel is set.
     */
    public int alignmentLevel;
    public boolean hasAlignmentLevel;
    /**
     * Integer attribute written as decimal text, emitted only when hasContentType is true.
     */
    public int contentType;
    public boolean hasContentType;
    public StringList ascender;
    public boolean hasAscender;
    public StringList descender;
    public boolean hasDescender;
    public StringList baseline;
    public boolean hasBaseline;
    public StringList midline;
    public boolean hasMidline;
    public String customRecognizerId;
    public boolean hasCustomRecognizerId;
    public String mathML;
    public boolean hasMathML;
    public String mathStruct;
    public boolean hasMathStruct;
    public String mathSymbol;
    public boolean hasMathSymbol;
    public String beginModifierType;
    public boolean hasBeginModifierType;
    public String endModifierType;
    public boolean hasEndModifierType;
    /**
     * Integer attribute emitted as decimal text when hasRotationAngle is set, for example -45
     * becomes the three characters "-45".
     */
    public int rotationAngle;
    public boolean hasRotationAngle;
    public StringList hotPoints;
    public boolean hasHotPoints;
    public String centroid;
    public boolean hasCentroid;
    public String semanticType;
    public boolean hasSemanticType;
    public String shapeName;
    public boolean hasShapeName;
    public StringList shapeGeometry;
    public boolean hasShapeGeometry;
    /**
     * Cursor captured by sendEvent and read back by unbind and resolveRef; clone sets it to null
     * on the copy.
     */
    public XmlCursor reader;
    
    /**
     * Normal constructor; the transform it receives drives the lookups made in moveNextChild.
     */
    public InkMainAttributes(final MS2010InkMainTransform transform) {
        this.reserved = false;
        this.transform = transform;
    }
    
    /**
     * Leaves transform null, so this instance suits writing attributes but gives moveNextChild no
     * transform to read from.
     */
    public InkMainAttributes() {
        this.reserved = false;
        this.transform = null;
    }
    
    /**
     * Only clears pendingUnbind; no attribute fields are filled from the cursor here.
     */
    public final void readData(final XmlCursor reader) throws IOException {
        this.pendingUnbind = false;
    }
    
    public boolean isModified() {
        return this.modified;
    }
    
    /**
     * Returns at once unless a rebuild was requested, and clears the request before writing so a
     * second call without a new request is a no-op.
     */
    public final void unbind() throws IOException {
        if (!this.pendingUnbind) {
            return;
        }
        this.pendingUnbind = false;
        final XmlCursor reader = this.reader;
        // Both locals read the same slot, the element at the cursor's current level, which is then
        // both resolver argument and target of writeAttributes.
        final ElementInfo element = reader.levels[reader.elementLevel].element;
        final ElementInfo currentElement = reader.levels[reader.elementLevel].element;
        // Protects the element's buffer before writeAttributes appends the new names and values to
        // it.
        reader.protectBuffer(element.buf);
        this.writeAttributes(reader, currentElement, element);
    }
    
    /**
     * Builds a complete start element in info: the name goes at offset 0, then the prefix if
     * needed, then every flagged attribute.
     */
    public final void write(final TransformLookup state, final NamespaceResolver resolver, final XmlNamespace elementNamespace, final String name, final ElementInfo info) throws IOException {
        // reset clears previous content, so the name can start at offset 0; with name "trace"
        // elementLength becomes 5.
        info.reset();
        info.elementOffset = 0;
        info.buf.append(name);
        info.elementLength = info.buf.length();
        info.elementNamespace = elementNamespace;
        // Identity comparison: when the element's namespace is the default one no prefix is
        // written and prefixLength stays 0.
        if (info.elementNamespace == info.defaultNamespace) {
            info.prefixLength = 0;
        }
        else {
            // The prefix comes from mapNamespace and is appended after the name, so with name
            // "trace" and prefix "x" prefixOffset is 5 and prefixLength is 1.
            final String prefix = info.mapNamespace(info.elementNamespace, resolver);
            info.prefixOffset = info.buf.length();
            info.buf.append(prefix);
            info.prefixLength = info.buf.length() - info.prefixOffset;
        }
        this.writeAttributes(state, resolver, info);
    }
    
    // Rebuilds the element's attribute list from the flagged fields; "type" is always written.
    public final void writeAttributes(final TransformLookup state, final NamespaceResolver resolver, final ElementInfo info) throws IOException {
        // Marks the element as changed and restarts attributeCount at 0, so earlier attributes are
        // overwritten slot by slot rather than appended to.
        info.modified = true;
        ElementInfo.AttributeInfo attribute = null;
        info.attributeCount = 0;
        if (this.hasId) {
            // Slots are reused; a new AttributeInfo is made only when a slot is still null. The
            // array is never enlarged here, so it must already hold one slot per flagged field
            // plus one for type, up to 21 in all.
            if (info.attributes[info.attributeCount] == null) {
                info.attributes[info.attributeCount] = info.newAttribute();
            }
            attribute = info.attributes[info.attributeCount];
            final ElementInfo elementInfo = info;
            ++elementInfo.attributeCount;
            attribute.kind = 0;
            final StringBuffer buf = info.buf;
            // Each attribute stores its value first and its name right after it in the same
            // buffer. With buffer length 10 and idValue "a1", valueOffset is 10, valueLength 2,
            // nameOffset 12 and nameLength 2.
            attribute.valueOffset = buf.length();
            // A null value still emits the attribute, with valueLength 0, because the flag alone
            // decides whether it appears.
            if (this.idValue != null) {
                buf.append(this.idValue);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("id");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            // Every attribute is written unprefixed with kind 0 and the unknown namespace, so the
            // names are taken as plain local names.
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        // The type attribute has no flag and is written on every call, even when typeValue is null
        // and the value is empty.
        if (info.attributes[info.attributeCount] == null) {
            info.attributes[info.attributeCount] = info.newAttribute();
        }
        attribute = info.attributes[info.attributeCount];
        final ElementInfo elementInfo2 = info;
        ++elementInfo2.attributeCount;
        attribute.kind = 0;
        final StringBuffer buffer = info.buf;
        attribute.valueOffset = buffer.length();
        if (this.typeValue != null) {
            buffer.append(this.typeValue);
        }
        attribute.valueLength = buffer.length() - attribute.valueOffset;
        attribute.nameOffset = buffer.length();
        buffer.append("type");
        attribute.nameLength = buffer.length() - attribute.nameOffset;
        attribute.prefixLength = 0;
        attribute.namespace = XmlNamespace.unknownNamespace;
        // List-valued attributes are appended by the StringList's own unbind into the shared
        // buffer, and the length is measured afterwards, so the list decides its separator text.
        if (this.hasRotatedBoundingBox) {
            if (info.attributes[info.attributeCount] == null) {
                info.attributes[info.attributeCount] = info.newAttribute();
            }
            attribute = info.attributes[info.attributeCount];
            final ElementInfo elementInfo3 = info;
            ++elementInfo3.attributeCount;
            attribute.kind = 0;
            StringBuffer buf = info.buf;
            attribute.valueOffset = buf.length();
            if (this.rotatedBoundingBox != null) {
                this.rotatedBoundingBox.unbind(buf);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("rotatedBoundingBox");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        // For ints there is no null case; the value is always appended, for example alignmentLevel
        // 3 gives valueLength 1.
        if (this.hasAlignmentLevel) {
            if (info.attributes[info.attributeCount] == null) {
                info.attributes[info.attributeCount] = info.newAttribute();
            }
            attribute = info.attributes[info.attributeCount];
            final ElementInfo elementInfo4 = info;
            ++elementInfo4.attributeCount;
            attribute.kind = 0;
            StringBuffer buf = info.buf;
            attribute.valueOffset = buf.length();
            buf.append(this.alignmentLevel);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("alignmentLevel");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasContentType) {
            if (info.attributes[info.attributeCount] == null) {
                info.attributes[info.attributeCount] = info.newAttribute();
            }
            attribute = info.attributes[info.attributeCount];
            final ElementInfo elementInfo5 = info;
            ++elementInfo5.attributeCount;
            attribute.kind = 0;
            StringBuffer buf = info.buf;
            attribute.valueOffset = buf.length();
            buf.append(this.contentType);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("contentType");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        // Same list pattern as rotatedBoundingBox: a null list with the flag set yields an
        // ascender attribute with an empty value.
        if (this.hasAscender) {
            if (info.attributes[info.attributeCount] == null) {
                info.attributes[info.attributeCount] = info.newAttribute();
            }
            attribute = info.attributes[info.attributeCount];
            final ElementInfo elementInfo6 = info;
            ++elementInfo6.attributeCount;
            attribute.kind = 0;
            StringBuffer buf = info.buf;
            attribute.valueOffset = buf.length();
            if (this.ascender != null) {
                this.ascender.unbind(buf);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("ascender");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasDescender) {
            if (info.attributes[info.attributeCount] == null) {
                info.attributes[info.attributeCount] = info.newAttribute();
            }
            attribute = info.attributes[info.attributeCount];
            final ElementInfo elementInfo7 = info;
            ++elementInfo7.attributeCount;
            attribute.kind = 0;
            StringBuffer buf = info.buf;
            attribute.valueOffset = buf.length();
            if (this.descender != null) {
                this.descender.unbind(buf);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("descender");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasBaseline) {
            if (info.attributes[info.attributeCount] == null) {
                info.attributes[info.attributeCount] = info.newAttribute();
            }
            attribute = info.attributes[info.attributeCount];
            final ElementInfo elementInfo8 = info;
            ++elementInfo8.attributeCount;
            attribute.kind = 0;
            StringBuffer buf = info.buf;
            attribute.valueOffset = buf.length();
            if (this.baseline != null) {
                this.baseline.unbind(buf);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("baseline");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasMidline) {
            if (info.attributes[info.attributeCount] == null) {
                info.attributes[info.attributeCount] = info.newAttribute();
            }
            attribute = info.attributes[info.attributeCount];
            final ElementInfo elementInfo9 = info;
            ++elementInfo9.attributeCount;
            attribute.kind = 0;
            StringBuffer buf = info.buf;
            attribute.valueOffset = buf.length();
            if (this.midline != null) {
                this.midline.unbind(buf);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("midline");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        // String attributes from here on follow the id pattern: append the value if non-null, then
        // the name, each measured by the change in buffer length.
        if (this.hasCustomRecognizerId) {
            if (info.attributes[info.attributeCount] == null) {
                info.attributes[info.attributeCount] = info.newAttribute();
            }
            attribute = info.attributes[info.attributeCount];
            final ElementInfo elementInfo10 = info;
            ++elementInfo10.attributeCount;
            attribute.kind = 0;
            StringBuffer buf = info.buf;
            attribute.valueOffset = buf.length();
            if (this.customRecognizerId != null) {
                buf.append(this.customRecognizerId);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("customRecognizerId");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasMathML) {
            if (info.attributes[info.attributeCount] == null) {
                info.attributes[info.attributeCount] = info.newAttribute();
            }
            attribute = info.attributes[info.attributeCount];
            final ElementInfo elementInfo11 = info;
            ++elementInfo11.attributeCount;
            attribute.kind = 0;
            StringBuffer buf = info.buf;
            attribute.valueOffset = buf.length();
            if (this.mathML != null) {
                buf.append(this.mathML);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("mathML");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasMathStruct) {
            if (info.attributes[info.attributeCount] == null) {
                info.attributes[info.attributeCount] = info.newAttribute();
            }
            attribute = info.attributes[info.attributeCount];
            final ElementInfo elementInfo12 = info;
            ++elementInfo12.attributeCount;
            attribute.kind = 0;
            StringBuffer buf = info.buf;
            attribute.valueOffset = buf.length();
            if (this.mathStruct != null) {
                buf.append(this.mathStruct);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("mathStruct");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasMathSymbol) {
            if (info.attributes[info.attributeCount] == null) {
                info.attributes[info.attributeCount] = info.newAttribute();
            }
            attribute = info.attributes[info.attributeCount];
            final ElementInfo elementInfo13 = info;
            ++elementInfo13.attributeCount;
            attribute.kind = 0;
            StringBuffer buf = info.buf;
            attribute.valueOffset = buf.length();
            if (this.mathSymbol != null) {
                buf.append(this.mathSymbol);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("mathSymbol");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasBeginModifierType) {
            if (info.attributes[info.attributeCount] == null) {
                info.attributes[info.attributeCount] = info.newAttribute();
            }
            attribute = info.attributes[info.attributeCount];
            final ElementInfo elementInfo14 = info;
            ++elementInfo14.attributeCount;
            attribute.kind = 0;
            StringBuffer buf = info.buf;
            attribute.valueOffset = buf.length();
            if (this.beginModifierType != null) {
                buf.append(this.beginModifierType);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("beginModifierType");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasEndModifierType) {
            if (info.attributes[info.attributeCount] == null) {
                info.attributes[info.attributeCount] = info.newAttribute();
            }
            attribute = info.attributes[info.attributeCount];
            final ElementInfo elementInfo15 = info;
            ++elementInfo15.attributeCount;
            attribute.kind = 0;
            StringBuffer buf = info.buf;
            attribute.valueOffset = buf.length();
            if (this.endModifierType != null) {
                buf.append(this.endModifierType);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("endModifierType");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        // Emitted in the same place as the other ints; a value of 0 still appears as "0" when the
        // flag is set.
        if (this.hasRotationAngle) {
            if (info.attributes[info.attributeCount] == null) {
                info.attributes[info.attributeCount] = info.newAttribute();
            }
            attribute = info.attributes[info.attributeCount];
            final ElementInfo elementInfo16 = info;
            ++elementInfo16.attributeCount;
            attribute.kind = 0;
            StringBuffer buf = info.buf;
            attribute.valueOffset = buf.length();
            buf.append(this.rotationAngle);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("rotationAngle");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        // hotPoints is another list value, serialised by StringList.unbind straight into info.buf.
        if (this.hasHotPoints) {
            if (info.attributes[info.attributeCount] == null) {
                info.attributes[info.attributeCount] = info.newAttribute();
            }
            attribute = info.attributes[info.attributeCount];
            final ElementInfo elementInfo17 = info;
            ++elementInfo17.attributeCount;
            attribute.kind = 0;
            StringBuffer buf = info.buf;
            attribute.valueOffset = buf.length();
            if (this.hotPoints != null) {
                this.hotPoints.unbind(buf);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("hotPoints");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasCentroid) {
            if (info.attributes[info.attributeCount] == null) {
                info.attributes[info.attributeCount] = info.newAttribute();
            }
            attribute = info.attributes[info.attributeCount];
            final ElementInfo elementInfo18 = info;
            ++elementInfo18.attributeCount;
            attribute.kind = 0;
            StringBuffer buf = info.buf;
            attribute.valueOffset = buf.length();
            if (this.centroid != null) {
                buf.append(this.centroid);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("centroid");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasSemanticType) {
            if (info.attributes[info.attributeCount] == null) {
                info.attributes[info.attributeCount] = info.newAttribute();
            }
            attribute = info.attributes[info.attributeCount];
            final ElementInfo elementInfo19 = info;
            ++elementInfo19.attributeCount;
            attribute.kind = 0;
            StringBuffer buf = info.buf;
            attribute.valueOffset = buf.length();
            if (this.semanticType != null) {
                buf.append(this.semanticType);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("semanticType");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasShapeName) {
            if (info.attributes[info.attributeCount] == null) {
                info.attributes[info.attributeCount] = info.newAttribute();
            }
            attribute = info.attributes[info.attributeCount];
            final ElementInfo elementInfo20 = info;
            ++elementInfo20.attributeCount;
            attribute.kind = 0;
            StringBuffer buf = info.buf;
            attribute.valueOffset = buf.length();
            if (this.shapeName != null) {
                buf.append(this.shapeName);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("shapeName");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        // Last attribute in the fixed order; the order of these blocks is the order attributes
        // appear in the output.
        if (this.hasShapeGeometry) {
            if (info.attributes[info.attributeCount] == null) {
                info.attributes[info.attributeCount] = info.newAttribute();
            }
            attribute = info.attributes[info.attributeCount];
            final ElementInfo elementInfo21 = info;
            ++elementInfo21.attributeCount;
            attribute.kind = 0;
            StringBuffer buf = info.buf;
            attribute.valueOffset = buf.length();
            if (this.shapeGeometry != null) {
                this.shapeGeometry.unbind(buf);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("shapeGeometry");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
    }
    
    /**
     * Object.clone copies fields shallowly, so the copy shares StringList instances and transform
     * with this one, while reader is cleared so the copy is not tied to a cursor until its own
     * sendEvent.
     */
    public final Object clone() {
        try {
            final InkMainAttributes o = (InkMainAttributes)super.clone();
            o.reader = null;
            return o;
        }
        catch (CloneNotSupportedException ex) {
            // Because this class implements Cloneable, super.clone does not throw here and this
            // branch is not taken.
            throw new Error("Can't happen???");
        }
    }
    
    /**
     * Empty; the cursor is not read and no fields change.
     */
    public void setVariables(final XmlCursor xmlCursor) throws IOException {
    }
    
    /**
     * Storing the cursor first lets unbind and resolveRef later reach the same element level.
     */
    public final void sendEvent(final XmlCursor reader) throws IOException {
        this.reader = reader;
        final ParseState parseState = reader.levels[reader.elementLevel];
        // A handler registered for this namespace takes priority over the cursor's default event
        // handler.
        final ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.ms_2010_ink_main);
        if (eventHandler != null) {
            ((InkMainHandler)eventHandler).startChildC(parseState.elementId, parseState.element, this);
            // Recording the handler on the level directs later events at this element level to the
            // same namespace handler.
            parseState.namespaceHandler = eventHandler;
        }
        else {
            // Without a namespace handler only the element itself is reported, and this attribute
            // object is not passed on.
            reader.eventHandler.startElement(parseState.element);
        }
    }
    
    /**
     * Mirrors sendEvent: it looks up the same namespace handler and reports the close, but leaves
     * parseState.namespaceHandler untouched.
     */
    public final void sendEndEvent(final XmlCursor xmlCursor) throws IOException {
        final ParseState parseState = xmlCursor.levels[xmlCursor.elementLevel];
        final ElementEventListener eventHandler = xmlCursor.getEventHandler(XmlNamespace.ms_2010_ink_main);
        if (eventHandler != null) {
            ((InkMainHandler)eventHandler).closeChildC(parseState.elementId, parseState.element);
        }
        else {
            xmlCursor.eventHandler.endElement(parseState.element);
        }
    }
    
    /**
     * Always returns false and makes the cursor stored by sendEvent active again; the cursor,
     * index and refContext passed in are not read.
     */
    public boolean resolveRef(final XmlCursor xmlCursor, final int n, final StreamState refContext) throws IOException {
        final XmlCursor reader = this.reader;
        final boolean resolved = false;
        this.reader = reader;
        this.reader.makeActive();
        return resolved;
    }
    
    // Walks the child sequence 2041*, 2042*, 2043* as a state machine over parseState.elementState.
    public final int moveNextChild(final XmlCursor reader) throws IOException {
        // Stays negative until a child is chosen or the end is reached; a value of 0 or more
        // leaves the loop and is the method's result.
        int setupElement = -1;
        final ParseState parseState = reader.levels[reader.elementLevel];
        // When the element recorded one level down has elementEmpty set there are no children to
        // read, so 0 is returned without touching the state.
        if (reader.levels[reader.elementLevel - 1].element.elementEmpty) {
            return 0;
        }
        // Reads the next child; the same three codes given here go to every invalidElement call
        // below, and a null result ends the walk with 0.
        ElementInfo invalidElement = reader.readElementWithMC(this.transform, false, 4063, 4064, 4065);
        if (invalidElement == null) {
            return 0;
        }
        // Cleared once a child has been read, before the state machine runs.
        parseState.inPreorder = false;
        while (setupElement < 0) {
            switch (parseState.elementState) {
                case 0: {
                    // In state 0 only the end marker NOELEMENT finishes the walk with 0; any other
                    // element is passed to invalidElement, which supplies the next element to test
                    // in state 0.
                    if (invalidElement != ElementInfo.NOELEMENT) {
                        invalidElement = reader.invalidElement(invalidElement, 4063, 4064, 4065);
                        continue;
                    }
                    setupElement = 0;
                    continue;
                }
                case 1: {
                    // State 1 arms recovery values and then falls through into the start of the
                    // first run.
                    parseState.recoveryState = 2;
                    parseState.recoveryIndex = 0;
                }
                case 2:
                case 3: {
                    // Each run starts by saving elementIndex in saveCount2 and zeroing it, so the
                    // index counts repeats within that run only.
                    parseState.saveCount2 = parseState.elementIndex;
                    parseState.elementIndex = 0;
                    parseState.elementState = 5;
                    continue;
                }
                case 4: {
                    final ParseState parseState2 = parseState;
                    // State 4 is the re-entry point after a 2041 child was set up; it counts one
                    // more repeat and falls into the test in state 5.
                    ++parseState2.elementIndex;
                }
                case 5: {
                    // A child of any other kind ends the 2041 run, restores the saved index and
                    // moves to the 2042 run, so the run may be empty.
                    if (invalidElement.elementKind != 2041) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 6;
                        continue;
                    }
                    else {
                        // When the end marker is met here, a warning naming the element path is
                        // logged if a logger exists, the scrub context is marked as holding
                        // invalid XML, and the walk returns to state 0.
                        if (invalidElement == ElementInfo.NOELEMENT) {
                            if (reader.hasLogger()) {
                                reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                            }
                            if (reader.hasScrubContext()) {
                                reader.getScrubContext().hasInvalidXML = true;
                            }
                            parseState.elementState = 0;
                            continue;
                        }
                        if (invalidElement.elementKind != 2041) {
                            invalidElement = reader.invalidElement(invalidElement, 4063, 4064, 4065);
                            continue;
                        }
                        // An unqualified 2041 is not accepted as a member of the run and goes to
                        // invalidElement.
                        if (!invalidElement.qualified) {
                            invalidElement = reader.invalidElement(invalidElement, 4063, 4064, 4065);
                            continue;
                        }
                        // The state is set to 4 before setupElement, so the next call resumes by
                        // counting a repeat. For children 2041, 2041, 2042 the calls run 2 to 5
                        // (index 0), 4 to 5 (index 1), then 4 to 5, mismatch, 6, 8 to set up the
                        // 2042.
                        parseState.elementState = 4;
                        setupElement = reader.setupElement(2041, this.transform.propertyType);
                        continue;
                    }
                }
                case 6: {
                    // Second run: the same save-and-zero step, now for children of kind 2042.
                    parseState.saveCount2 = parseState.elementIndex;
                    parseState.elementIndex = 0;
                    parseState.elementState = 8;
                    continue;
                }
                case 7: {
                    final ParseState parseState3 = parseState;
                    ++parseState3.elementIndex;
                }
                case 8: {
                    // Any other kind ends the 2042 run and moves on to the 2043 run.
                    if (invalidElement.elementKind != 2042) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 9;
                        continue;
                    }
                    else {
                        if (invalidElement == ElementInfo.NOELEMENT) {
                            if (reader.hasLogger()) {
                                reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                            }
                            if (reader.hasScrubContext()) {
                                reader.getScrubContext().hasInvalidXML = true;
                            }
                            parseState.elementState = 0;
                            continue;
                        }
                        if (invalidElement.elementKind != 2042) {
                            invalidElement = reader.invalidElement(invalidElement, 4063, 4064, 4065);
                            continue;
                        }
                        if (!invalidElement.qualified) {
                            invalidElement = reader.invalidElement(invalidElement, 4063, 4064, 4065);
                            continue;
                        }
                        // Resume point for the next call is state 7, which counts another 2042;
                        // the child is set up with ctxLinkType.
                        parseState.elementState = 7;
                        setupElement = reader.setupElement(2042, this.transform.ctxLinkType);
                        continue;
                    }
                }
                case 9: {
                    // Third run: save-and-zero for children of kind 2043.
                    parseState.saveCount2 = parseState.elementIndex;
                    parseState.elementIndex = 0;
                    parseState.elementState = 11;
                    continue;
                }
                case 10: {
                    final ParseState parseState4 = parseState;
                    ++parseState4.elementIndex;
                }
                case 11: {
                    // Leaving the last run goes to state 0, so any child still present after this
                    // point, such as a 2041 after a 2042, is passed to invalidElement instead of
                    // being set up.
                    if (invalidElement.elementKind != 2043) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 0;
                        continue;
                    }
                    else {
                        if (invalidElement == ElementInfo.NOELEMENT) {
                            if (reader.hasLogger()) {
                                reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                            }
                            if (reader.hasScrubContext()) {
                                reader.getScrubContext().hasInvalidXML = true;
                            }
                            parseState.elementState = 0;
                            continue;
                        }
                        if (invalidElement.elementKind != 2043) {
                            invalidElement = reader.invalidElement(invalidElement, 4063, 4064, 4065);
                            continue;
                        }
                        if (!invalidElement.qualified) {
                            invalidElement = reader.invalidElement(invalidElement, 4063, 4064, 4065);
                            continue;
                        }
                        // Resume point is state 10; 2043 children are also set up with
                        // ctxLinkType.
                        parseState.elementState = 10;
                        setupElement = reader.setupElement(2043, this.transform.ctxLinkType);
                        continue;
                    }
                }
                default: {
                    // An unexpected state is reset to 0, so the loop continues in the
                    // end-of-children handling instead of stopping.
                    reader.levels[reader.elementLevel].elementState = 0;
                    continue;
                }
            }
        }
        // Returns the setupElement result for the child just chosen, or 0 once the children are
        // finished.
        return setupElement;
    }
}
