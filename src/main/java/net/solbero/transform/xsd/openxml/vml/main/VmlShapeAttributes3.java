/*
 * Holds the attributes of one VML element as public value and flag pairs. It loads them lazily
 * from the cursor's current element and serializes them back into an element buffer. sendEvent
 * binds the cursor and hands this object to the VML handler. readAttributes parses the element's
 * attributes into the fields on first access, and unbind or write append every attribute whose
 * flag is set. A value field means something only while its matching has flag is true, because
 * reset clears the flags but leaves the old values in place. Three true/false attributes share one
 * enumeration mapper, which is cached on the parent transform in spareHandlerX and fetched on
 * first use.
 */
package net.solbero.transform.xsd.openxml.vml.main;

/**
 * The cursor drives this state object through sendEvent, readAttributes, unbind and sendEndEvent.
 * Cloning gives a copy detached from the cursor that still shares the parent transform.
 */
public final class VmlShapeAttributes3 implements Cloneable, net.solbero.core.xml.CursorState {
    /**
     * Owning transform. It is passed to getElementAttributeIds and holds the shared spareHandlerX
     * mapper, so the true/false branches of reading and writing need it to be non-null.
     */
    final VmlMainTransform parent;
    /**
     * loaded is true once the current element's attributes have been parsed; it stops
     * readAttributes from parsing twice and unbind from writing when nothing was read.
     * readAttributes clears modified, and isModified reports it.
     */
    public boolean loaded, modified;
    /**
     * Set by initialize so that its one-time work runs only on the first reset.
     */
    private boolean initialized = false;
    /**
     * Raw attribute text copied from the element buffer; it is read only when hasId is true, and
     * the same pairing holds for every value and flag below.
     */
    public java.lang.String idValue;
    public boolean hasId;
    public java.lang.String srcValue;
    public boolean hasSrc;
    public java.lang.String cropLeftValue;
    public boolean hasCropLeft;
    public java.lang.String cropTopValue;
    public boolean hasCropTop;
    public java.lang.String cropRightValue;
    public boolean hasCropRight;
    public java.lang.String cropBottomValue;
    public boolean hasCropBottom;
    public java.lang.String gainValue;
    public boolean hasGain;
    public java.lang.String blackLevelValue;
    public boolean hasBlackLevel;
    public java.lang.String gammaValue;
    public boolean hasGamma;
    /**
     * Integer returned by the ST_TrueFalse enumeration mapper for this attribute, and turned back
     * into text by the same mapper on write; bilevel and detectMouseClick follow the same scheme.
     */
    public int grayscale;
    public boolean hasGrayscale;
    public int bilevel;
    public boolean hasBilevel;
    public java.lang.String chromaKeyValue;
    public boolean hasChromaKey;
    public java.lang.String embossColorValue;
    public boolean hasEmbossColor;
    public java.lang.String recolorTargetValue;
    public boolean hasRecolorTarget;
    public java.lang.String hrefValue;
    public boolean hasHref;
    public java.lang.String altHrefValue;
    public boolean hasAltHref;
    public java.lang.String titleValue;
    public boolean hasTitle;
    /**
     * Parsed with Float.parseFloat and written back with StringBuffer.append(float), so an input
     * of "5" is stored as 5.0 and written out as "5.0".
     */
    public float oleId;
    public boolean hasOleId;
    public int detectMouseClick;
    public boolean hasDetectMouseClick;
    /**
     * Numeric like oleId. If the text does not parse, hasMovie is cleared and the previous number
     * stays in this field.
     */
    public float movieValue;
    public boolean hasMovie;
    public java.lang.String relIdValue;
    public boolean hasRelId;
    public java.lang.String relRefIdValue;
    public boolean hasRelRefId;
    public java.lang.String pictValue;
    public boolean hasPict;
    public java.lang.String relRefHrefValue;
    public boolean hasRelRefHref;
    /**
     * Cursor bound by sendEvent. readAttributes, unbind and resolveRef all read through it, and
     * clone sets it to null so a copy does not share the live cursor.
     */
    public net.solbero.core.xml.XmlCursor reader;

    /**
     * Binds the state object to its transform; the transform is needed for the cached enumeration
     * mapper.
     */
    public VmlShapeAttributes3(VmlMainTransform parent) {
        this.parent = parent;
    }

    /**
     * Leaves parent null, so this instance cannot read or write the grayscale, bilevel or
     * detectmouseclick attributes without a null dereference.
     */
    public VmlShapeAttributes3() {
        this.parent = null;
    }

    @Override
    public final void readData(net.solbero.core.xml.XmlCursor r) throws java.io.IOException {
        // Does no parsing here; it only marks the data stale so that the next readAttributes call
        // re-parses the element the cursor is on.
        this.loaded = false;
    }

    /**
     * Clears every presence flag before a new parse, so attributes missing from the new element do
     * not carry over from the previous one.
     */
    public final void reset(net.solbero.core.xml.TransformLookup r) throws java.io.IOException {
        // Runs the one-time initialization on the first reset only.
        if (!this.initialized) initialize(r);
        // Only the flags are cleared. The old strings and numbers stay in their fields, which is
        // why callers must test a has flag before using its value.
        this.hasId = false;
        this.hasSrc = false;
        this.hasCropLeft = false;
        this.hasCropTop = false;
        this.hasCropRight = false;
        this.hasCropBottom = false;
        this.hasGain = false;
        this.hasBlackLevel = false;
        this.hasGamma = false;
        this.hasGrayscale = false;
        this.hasBilevel = false;
        this.hasChromaKey = false;
        this.hasEmbossColor = false;
        this.hasRecolorTarget = false;
        this.hasHref = false;
        this.hasAltHref = false;
        this.hasTitle = false;
        this.hasOleId = false;
        this.hasDetectMouseClick = false;
        this.hasMovie = false;
        this.hasRelId = false;
        this.hasRelRefId = false;
        this.hasPict = false;
        this.hasRelRefHref = false;
    }

    /**
     * Does no work beyond recording that initialization has happened.
     */
    private void initialize(net.solbero.core.xml.TransformLookup parser) throws java.io.IOException {
        this.initialized = true;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    /**
     * Parses the current element's attributes into the fields. It does this at most once per load;
     * readData resets loaded so the next element is parsed again.
     */
    public final void readAttributes() throws java.io.IOException {
        // Repeat calls return at once and keep any values that callers have changed since the last
        // parse.
        if (this.loaded) return;
        this.loaded = true;
        this.modified = false;
        // The cursor stored by sendEvent; readAttributes must come after sendEvent or there is no
        // cursor to read from.
        net.solbero.core.xml.XmlCursor r = reader;
        reset(r);
        // Each attribute is described by its kind code and by offsets into the element's shared
        // text buffer, not by a separate string.
        net.solbero.core.xml.ElementInfo e = r.getElementAttributeIds(parent);
        for (int i = 0; i < e.attributeCount; i++) {
            net.solbero.core.xml.ElementInfo.AttributeInfo attrInfo = e.attributes[i];
            java.lang.StringBuffer buf = attrInfo.element.buf;
            int valueOffset = attrInfo.valueOffset;
            int valueLength = attrInfo.valueLength;
            // The kind code picks the field to fill. Kinds not listed are skipped, and if a kind
            // appears twice the later attribute overwrites the earlier one while its flag stays
            // true.
            switch (attrInfo.kind) {
            case 58:
                this.hasSrc = true;
                // The substring end is exclusive: with valueOffset 5 and valueLength 3 it takes
                // characters 5, 6 and 7.
                this.srcValue = buf.substring(valueOffset, valueOffset + valueLength);
                break;
            case 59:
                this.hasCropLeft = true;
                this.cropLeftValue = buf.substring(valueOffset, valueOffset + valueLength);
                break;
            case 60:
                this.hasCropTop = true;
                this.cropTopValue = buf.substring(valueOffset, valueOffset + valueLength);
                break;
            case 61:
                this.hasCropRight = true;
                this.cropRightValue = buf.substring(valueOffset, valueOffset + valueLength);
                break;
            case 62:
                this.hasCropBottom = true;
                this.cropBottomValue = buf.substring(valueOffset, valueOffset + valueLength);
                break;
            case 63:
                this.hasGain = true;
                this.gainValue = buf.substring(valueOffset, valueOffset + valueLength);
                break;
            case 64:
                this.hasBlackLevel = true;
                this.blackLevelValue = buf.substring(valueOffset, valueOffset + valueLength);
                break;
            case 65:
                this.hasGamma = true;
                this.gammaValue = buf.substring(valueOffset, valueOffset + valueLength);
                break;
            case 66:
                this.hasGrayscale = true;
                // The ST_TrueFalse mapper is looked up once and cached on the parent, where the
                // bilevel and detectmouseclick branches and writeAttributes reuse it.
                if (parent.spareHandlerX == null) {
                    parent.spareHandlerX = r.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
                }
                // The mapper turns the text slice into an enumeration index without creating a
                // substring.
                this.grayscale = ((net.solbero.core.xml.EnumerationMapper) parent.spareHandlerX).mapEnumeration(buf, valueOffset, valueLength);
                break;
            case 67:
                this.hasBilevel = true;
                if (parent.spareHandlerX == null) {
                    parent.spareHandlerX = r.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
                }
                this.bilevel = ((net.solbero.core.xml.EnumerationMapper) parent.spareHandlerX).mapEnumeration(buf, valueOffset, valueLength);
                break;
            case 8:
                this.hasChromaKey = true;
                this.chromaKeyValue = buf.substring(valueOffset, valueOffset + valueLength);
                break;
            case 162:
                this.hasEmbossColor = true;
                this.embossColorValue = buf.substring(valueOffset, valueOffset + valueLength);
                break;
            case 163:
                this.hasRecolorTarget = true;
                this.recolorTargetValue = buf.substring(valueOffset, valueOffset + valueLength);
                break;
            case 1:
                this.hasId = true;
                this.idValue = buf.substring(valueOffset, valueOffset + valueLength);
                break;
            case 4010:
                this.hasHref = true;
                this.hrefValue = buf.substring(valueOffset, valueOffset + valueLength);
                break;
            case 4013:
                this.hasTitle = true;
                this.titleValue = buf.substring(valueOffset, valueOffset + valueLength);
                break;
            case 4087:
                this.hasAltHref = true;
                this.altHrefValue = buf.substring(valueOffset, valueOffset + valueLength);
                break;
            case 4088:
                this.hasRelId = true;
                this.relIdValue = buf.substring(valueOffset, valueOffset + valueLength);
                break;
            case 4147:
                this.hasDetectMouseClick = true;
                if (parent.spareHandlerX == null) {
                    parent.spareHandlerX = r.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
                }
                this.detectMouseClick = ((net.solbero.core.xml.EnumerationMapper) parent.spareHandlerX).mapEnumeration(buf, valueOffset, valueLength);
                break;
            case 4164:
                this.hasOleId = true;
                // The flag is set before parsing so that a failed parse can clear it again. For
                // input "abc", hasOleId ends false and oleId keeps its earlier value.
                try {
                    this.oleId = java.lang.Float.parseFloat(buf.substring(valueOffset, valueOffset + valueLength));
                } catch (NumberFormatException ex) {
                    // A value that cannot be parsed is treated as if the attribute were absent, so
                    // it is dropped on write.
                    this.hasOleId = false;
                }
                break;
            case 4165:
                this.hasMovie = true;
                try {
                    this.movieValue = java.lang.Float.parseFloat(buf.substring(valueOffset, valueOffset + valueLength));
                } catch (NumberFormatException ex) {
                    this.hasMovie = false;
                }
                break;
            case 8001:
                this.hasRelRefId = true;
                this.relRefIdValue = buf.substring(valueOffset, valueOffset + valueLength);
                break;
            case 8010:
                this.hasRelRefHref = true;
                this.relRefHrefValue = buf.substring(valueOffset, valueOffset + valueLength);
                break;
            case 8166:
                this.hasPict = true;
                this.pictValue = buf.substring(valueOffset, valueOffset + valueLength);
                break;
            }
        }
    }

    @Override
    public final void unbind() throws java.io.IOException {
        if (!loaded) return;
        this.loaded = false;
        net.solbero.core.xml.XmlCursor r = reader;
        // elementInfo and resolver read the same slot, so the attributes are rewritten in place on the element
        // they were read from.
        net.solbero.core.xml.ElementInfo elementInfo = r.levels[r.elementLevel].element;
        net.solbero.core.xml.ElementInfo resolver = r.levels[r.elementLevel].element;
        // The element buffer is handed to protectBuffer before writeAttributes appends new text to
        // it; keep this call ahead of the write.
        r.protectBuffer(elementInfo.buf);
        writeAttributes(r, resolver, elementInfo);
    }

    @Override
    public final void write(net.solbero.core.xml.TransformLookup parser,
                      net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.XmlNamespace elementNamespace,
                      java.lang.String element, net.solbero.core.xml.ElementInfo elementInfo) throws
            java.io.IOException {
        // Clears the reused ElementInfo so that offsets are counted from an empty buffer; without
        // this the name would not start at offset 0.
        elementInfo.reset();
        elementInfo.elementOffset = 0;
        elementInfo.buf.append(element);
        elementInfo.elementLength = elementInfo.buf.length();
        elementInfo.elementNamespace = elementNamespace;
        // An element in the default namespace gets no prefix, and prefixLength 0 records that.
        if (elementInfo.elementNamespace == elementInfo.defaultNamespace) {
            elementInfo.prefixLength = 0;
        } else {
            // For any other namespace, mapNamespace supplies the prefix text through the resolver,
            // and it is appended after the name.
            java.lang.String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace, resolver);
            elementInfo.prefixOffset = elementInfo.buf.length();
            elementInfo.buf.append(prefix);
            elementInfo.prefixLength = (elementInfo.buf.length() - elementInfo.prefixOffset);
        }
        writeAttributes(parser, resolver, elementInfo);
    }

    public final void writeAttributes(net.solbero.core.xml.TransformLookup parser,
                                net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.ElementInfo e) throws
            java.io.IOException {
        e.modified = true;
        net.solbero.core.xml.ElementInfo.AttributeInfo attr;
        net.solbero.core.xml.ElementInfo.AttributeInfo a = null;
        // The count is reset, but attribute slot objects from earlier writes are kept and reused.
        e.attributeCount = 0;
        if (this.hasId) {
            // A new AttributeInfo is allocated only when a slot is empty. e.attributes needs one
            // slot per set flag, up to 24, since an index past its length throws.
            if (e.attributes[e.attributeCount] == null) e.attributes[e.attributeCount] = e.newAttribute();
            attr = e.attributes[e.attributeCount];
            e.attributeCount++;
            // Every attribute written by this method gets kind 0, whatever kind code it had when
            // it was read.
            attr.kind = 0;
            java.lang.StringBuffer buf = e.buf;
            // Offsets are taken from the buffer length before and after each append. With the
            // buffer at length 10 and idValue "s1", valueOffset is 10, valueLength 2, nameOffset
            // 12 and nameLength 2.
            attr.valueOffset = buf.length();
            // A null value appends nothing, which gives a zero-length value while the attribute is
            // still written.
            if (this.idValue != null) buf.append(this.idValue);
            attr.valueLength = (buf.length() - attr.valueOffset);
            attr.nameOffset = buf.length();
            buf.append("id");
            attr.nameLength = (buf.length() - attr.nameOffset);
            attr.prefixLength = 0;
            // Unprefixed attributes get prefixLength 0 and unknownNamespace instead of a mapped
            // prefix.
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if (this.hasSrc) {
            if (e.attributes[e.attributeCount] == null) e.attributes[e.attributeCount] = e.newAttribute();
            attr = e.attributes[e.attributeCount];
            e.attributeCount++;
            attr.kind = 0;
            java.lang.StringBuffer buf = e.buf;
            attr.valueOffset = buf.length();
            if (this.srcValue != null) buf.append(this.srcValue);
            attr.valueLength = (buf.length() - attr.valueOffset);
            attr.nameOffset = buf.length();
            buf.append("src");
            attr.nameLength = (buf.length() - attr.nameOffset);
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if (this.hasCropLeft) {
            if (e.attributes[e.attributeCount] == null) e.attributes[e.attributeCount] = e.newAttribute();
            attr = e.attributes[e.attributeCount];
            e.attributeCount++;
            attr.kind = 0;
            java.lang.StringBuffer buf = e.buf;
            attr.valueOffset = buf.length();
            if (this.cropLeftValue != null) buf.append(this.cropLeftValue);
            attr.valueLength = (buf.length() - attr.valueOffset);
            attr.nameOffset = buf.length();
            buf.append("cropleft");
            attr.nameLength = (buf.length() - attr.nameOffset);
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if (this.hasCropTop) {
            if (e.attributes[e.attributeCount] == null) e.attributes[e.attributeCount] = e.newAttribute();
            attr = e.attributes[e.attributeCount];
            e.attributeCount++;
            attr.kind = 0;
            java.lang.StringBuffer buf = e.buf;
            attr.valueOffset = buf.length();
            if (this.cropTopValue != null) buf.append(this.cropTopValue);
            attr.valueLength = (buf.length() - attr.valueOffset);
            attr.nameOffset = buf.length();
            buf.append("croptop");
            attr.nameLength = (buf.length() - attr.nameOffset);
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if (this.hasCropRight) {
            if (e.attributes[e.attributeCount] == null) e.attributes[e.attributeCount] = e.newAttribute();
            attr = e.attributes[e.attributeCount];
            e.attributeCount++;
            attr.kind = 0;
            java.lang.StringBuffer buf = e.buf;
            attr.valueOffset = buf.length();
            if (this.cropRightValue != null) buf.append(this.cropRightValue);
            attr.valueLength = (buf.length() - attr.valueOffset);
            attr.nameOffset = buf.length();
            buf.append("cropright");
            attr.nameLength = (buf.length() - attr.nameOffset);
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if (this.hasCropBottom) {
            if (e.attributes[e.attributeCount] == null) e.attributes[e.attributeCount] = e.newAttribute();
            attr = e.attributes[e.attributeCount];
            e.attributeCount++;
            attr.kind = 0;
            java.lang.StringBuffer buf = e.buf;
            attr.valueOffset = buf.length();
            if (this.cropBottomValue != null) buf.append(this.cropBottomValue);
            attr.valueLength = (buf.length() - attr.valueOffset);
            attr.nameOffset = buf.length();
            buf.append("cropbottom");
            attr.nameLength = (buf.length() - attr.nameOffset);
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if (this.hasGain) {
            if (e.attributes[e.attributeCount] == null) e.attributes[e.attributeCount] = e.newAttribute();
            attr = e.attributes[e.attributeCount];
            e.attributeCount++;
            attr.kind = 0;
            java.lang.StringBuffer buf = e.buf;
            attr.valueOffset = buf.length();
            if (this.gainValue != null) buf.append(this.gainValue);
            attr.valueLength = (buf.length() - attr.valueOffset);
            attr.nameOffset = buf.length();
            buf.append("gain");
            attr.nameLength = (buf.length() - attr.nameOffset);
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if (this.hasBlackLevel) {
            if (e.attributes[e.attributeCount] == null) e.attributes[e.attributeCount] = e.newAttribute();
            attr = e.attributes[e.attributeCount];
            e.attributeCount++;
            attr.kind = 0;
            java.lang.StringBuffer buf = e.buf;
            attr.valueOffset = buf.length();
            if (this.blackLevelValue != null) buf.append(this.blackLevelValue);
            attr.valueLength = (buf.length() - attr.valueOffset);
            attr.nameOffset = buf.length();
            buf.append("blacklevel");
            attr.nameLength = (buf.length() - attr.nameOffset);
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if (this.hasGamma) {
            if (e.attributes[e.attributeCount] == null) e.attributes[e.attributeCount] = e.newAttribute();
            attr = e.attributes[e.attributeCount];
            e.attributeCount++;
            attr.kind = 0;
            java.lang.StringBuffer buf = e.buf;
            attr.valueOffset = buf.length();
            if (this.gammaValue != null) buf.append(this.gammaValue);
            attr.valueLength = (buf.length() - attr.valueOffset);
            attr.nameOffset = buf.length();
            buf.append("gamma");
            attr.nameLength = (buf.length() - attr.nameOffset);
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if (this.hasGrayscale) {
            if (e.attributes[e.attributeCount] == null) e.attributes[e.attributeCount] = e.newAttribute();
            attr = e.attributes[e.attributeCount];
            e.attributeCount++;
            attr.kind = 0;
            java.lang.StringBuffer buf = e.buf;
            attr.valueOffset = buf.length();
            // If the read path did not fill the cache, the mapper is fetched here from the parser
            // argument and then shared with later reads.
            if (parent.spareHandlerX == null) {
                parent.spareHandlerX = parser.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((net.solbero.core.xml.EnumerationMapper) parent.spareHandlerX).unmapEnumeration(buf, this.grayscale);
            // The value length comes from however many characters unmapEnumeration appended for
            // the stored index.
            attr.valueLength = (buf.length() - attr.valueOffset);
            attr.nameOffset = buf.length();
            buf.append("grayscale");
            attr.nameLength = (buf.length() - attr.nameOffset);
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if (this.hasBilevel) {
            if (e.attributes[e.attributeCount] == null) e.attributes[e.attributeCount] = e.newAttribute();
            attr = e.attributes[e.attributeCount];
            e.attributeCount++;
            attr.kind = 0;
            java.lang.StringBuffer buf = e.buf;
            attr.valueOffset = buf.length();
            if (parent.spareHandlerX == null) {
                parent.spareHandlerX = parser.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((net.solbero.core.xml.EnumerationMapper) parent.spareHandlerX).unmapEnumeration(buf, this.bilevel);
            attr.valueLength = (buf.length() - attr.valueOffset);
            attr.nameOffset = buf.length();
            buf.append("bilevel");
            attr.nameLength = (buf.length() - attr.nameOffset);
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if (this.hasChromaKey) {
            if (e.attributes[e.attributeCount] == null) e.attributes[e.attributeCount] = e.newAttribute();
            attr = e.attributes[e.attributeCount];
            e.attributeCount++;
            attr.kind = 0;
            java.lang.StringBuffer buf = e.buf;
            attr.valueOffset = buf.length();
            if (this.chromaKeyValue != null) buf.append(this.chromaKeyValue);
            attr.valueLength = (buf.length() - attr.valueOffset);
            attr.nameOffset = buf.length();
            buf.append("chromakey");
            attr.nameLength = (buf.length() - attr.nameOffset);
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if (this.hasEmbossColor) {
            if (e.attributes[e.attributeCount] == null) e.attributes[e.attributeCount] = e.newAttribute();
            attr = e.attributes[e.attributeCount];
            e.attributeCount++;
            attr.kind = 0;
            java.lang.StringBuffer buf = e.buf;
            attr.valueOffset = buf.length();
            if (this.embossColorValue != null) buf.append(this.embossColorValue);
            attr.valueLength = (buf.length() - attr.valueOffset);
            attr.nameOffset = buf.length();
            buf.append("embosscolor");
            attr.nameLength = (buf.length() - attr.nameOffset);
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if (this.hasRecolorTarget) {
            if (e.attributes[e.attributeCount] == null) e.attributes[e.attributeCount] = e.newAttribute();
            attr = e.attributes[e.attributeCount];
            e.attributeCount++;
            attr.kind = 0;
            java.lang.StringBuffer buf = e.buf;
            attr.valueOffset = buf.length();
            if (this.recolorTargetValue != null) buf.append(this.recolorTargetValue);
            attr.valueLength = (buf.length() - attr.valueOffset);
            attr.nameOffset = buf.length();
            buf.append("recolortarget");
            attr.nameLength = (buf.length() - attr.nameOffset);
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        // From here on, each attribute is namespaced: the name is followed by a prefix obtained
        // from mapNamespace and appended after it.
        if (this.hasHref) {
            if (e.attributes[e.attributeCount] == null) e.attributes[e.attributeCount] = e.newAttribute();
            attr = e.attributes[e.attributeCount];
            e.attributeCount++;
            attr.kind = 0;
            java.lang.StringBuffer buf = e.buf;
            attr.valueOffset = buf.length();
            if (this.hrefValue != null) buf.append(this.hrefValue);
            attr.valueLength = (buf.length() - attr.valueOffset);
            attr.nameOffset = buf.length();
            buf.append("href");
            attr.nameLength = (buf.length() - attr.nameOffset);
            attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_vml_office;
            // The prefix is looked up through the resolver for each attribute; identical
            // namespaces are mapped again each time.
            java.lang.String prefix = e.mapNamespace(attr.namespace, resolver);
            attr.prefixOffset = buf.length();
            buf.append(prefix);
            attr.prefixLength = (buf.length() - attr.prefixOffset);
        }
        if (this.hasAltHref) {
            if (e.attributes[e.attributeCount] == null) e.attributes[e.attributeCount] = e.newAttribute();
            attr = e.attributes[e.attributeCount];
            e.attributeCount++;
            attr.kind = 0;
            java.lang.StringBuffer buf = e.buf;
            attr.valueOffset = buf.length();
            if (this.altHrefValue != null) buf.append(this.altHrefValue);
            attr.valueLength = (buf.length() - attr.valueOffset);
            attr.nameOffset = buf.length();
            buf.append("althref");
            attr.nameLength = (buf.length() - attr.nameOffset);
            attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_vml_office;
            java.lang.String prefix = e.mapNamespace(attr.namespace, resolver);
            attr.prefixOffset = buf.length();
            buf.append(prefix);
            attr.prefixLength = (buf.length() - attr.prefixOffset);
        }
        if (this.hasTitle) {
            if (e.attributes[e.attributeCount] == null) e.attributes[e.attributeCount] = e.newAttribute();
            attr = e.attributes[e.attributeCount];
            e.attributeCount++;
            attr.kind = 0;
            java.lang.StringBuffer buf = e.buf;
            attr.valueOffset = buf.length();
            if (this.titleValue != null) buf.append(this.titleValue);
            attr.valueLength = (buf.length() - attr.valueOffset);
            attr.nameOffset = buf.length();
            buf.append("title");
            attr.nameLength = (buf.length() - attr.nameOffset);
            attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_vml_office;
            java.lang.String prefix = e.mapNamespace(attr.namespace, resolver);
            attr.prefixOffset = buf.length();
            buf.append(prefix);
            attr.prefixLength = (buf.length() - attr.prefixOffset);
        }
        if (this.hasOleId) {
            if (e.attributes[e.attributeCount] == null) e.attributes[e.attributeCount] = e.newAttribute();
            attr = e.attributes[e.attributeCount];
            e.attributeCount++;
            attr.kind = 0;
            java.lang.StringBuffer buf = e.buf;
            attr.valueOffset = buf.length();
            // StringBuffer.append(float) writes Float.toString text, so 2.5f becomes "2.5" and 3f
            // becomes "3.0".
            buf.append(this.oleId);
            attr.valueLength = (buf.length() - attr.valueOffset);
            attr.nameOffset = buf.length();
            buf.append("oleid");
            attr.nameLength = (buf.length() - attr.nameOffset);
            attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_vml_office;
            java.lang.String prefix = e.mapNamespace(attr.namespace, resolver);
            attr.prefixOffset = buf.length();
            buf.append(prefix);
            attr.prefixLength = (buf.length() - attr.prefixOffset);
        }
        if (this.hasDetectMouseClick) {
            if (e.attributes[e.attributeCount] == null) e.attributes[e.attributeCount] = e.newAttribute();
            attr = e.attributes[e.attributeCount];
            e.attributeCount++;
            attr.kind = 0;
            java.lang.StringBuffer buf = e.buf;
            attr.valueOffset = buf.length();
            if (parent.spareHandlerX == null) {
                parent.spareHandlerX = parser.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((net.solbero.core.xml.EnumerationMapper) parent.spareHandlerX).unmapEnumeration(buf, this.detectMouseClick);
            attr.valueLength = (buf.length() - attr.valueOffset);
            attr.nameOffset = buf.length();
            buf.append("detectmouseclick");
            attr.nameLength = (buf.length() - attr.nameOffset);
            attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_vml_office;
            java.lang.String prefix = e.mapNamespace(attr.namespace, resolver);
            attr.prefixOffset = buf.length();
            buf.append(prefix);
            attr.prefixLength = (buf.length() - attr.prefixOffset);
        }
        if (this.hasMovie) {
            if (e.attributes[e.attributeCount] == null) e.attributes[e.attributeCount] = e.newAttribute();
            attr = e.attributes[e.attributeCount];
            e.attributeCount++;
            attr.kind = 0;
            java.lang.StringBuffer buf = e.buf;
            attr.valueOffset = buf.length();
            // Written the same way as oleId, so the text may differ from the original input, such
            // as "7" coming back as "7.0".
            buf.append(this.movieValue);
            attr.valueLength = (buf.length() - attr.valueOffset);
            attr.nameOffset = buf.length();
            buf.append("movie");
            attr.nameLength = (buf.length() - attr.nameOffset);
            attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_vml_office;
            java.lang.String prefix = e.mapNamespace(attr.namespace, resolver);
            attr.prefixOffset = buf.length();
            buf.append(prefix);
            attr.prefixLength = (buf.length() - attr.prefixOffset);
        }
        if (this.hasRelId) {
            if (e.attributes[e.attributeCount] == null) e.attributes[e.attributeCount] = e.newAttribute();
            attr = e.attributes[e.attributeCount];
            e.attributeCount++;
            attr.kind = 0;
            java.lang.StringBuffer buf = e.buf;
            attr.valueOffset = buf.length();
            if (this.relIdValue != null) buf.append(this.relIdValue);
            attr.valueLength = (buf.length() - attr.valueOffset);
            attr.nameOffset = buf.length();
            buf.append("relid");
            attr.nameLength = (buf.length() - attr.nameOffset);
            attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_vml_office;
            java.lang.String prefix = e.mapNamespace(attr.namespace, resolver);
            attr.prefixOffset = buf.length();
            buf.append(prefix);
            attr.prefixLength = (buf.length() - attr.prefixOffset);
        }
        // This "id" is a separate attribute from the unprefixed id written first; only the relref
        // namespace tells the two apart.
        if (this.hasRelRefId) {
            if (e.attributes[e.attributeCount] == null) e.attributes[e.attributeCount] = e.newAttribute();
            attr = e.attributes[e.attributeCount];
            e.attributeCount++;
            attr.kind = 0;
            java.lang.StringBuffer buf = e.buf;
            attr.valueOffset = buf.length();
            if (this.relRefIdValue != null) buf.append(this.relRefIdValue);
            attr.valueLength = (buf.length() - attr.valueOffset);
            attr.nameOffset = buf.length();
            buf.append("id");
            attr.nameLength = (buf.length() - attr.nameOffset);
            attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_office_relref;
            java.lang.String prefix = e.mapNamespace(attr.namespace, resolver);
            attr.prefixOffset = buf.length();
            buf.append(prefix);
            attr.prefixLength = (buf.length() - attr.prefixOffset);
        }
        if (this.hasPict) {
            if (e.attributes[e.attributeCount] == null) e.attributes[e.attributeCount] = e.newAttribute();
            attr = e.attributes[e.attributeCount];
            e.attributeCount++;
            attr.kind = 0;
            java.lang.StringBuffer buf = e.buf;
            attr.valueOffset = buf.length();
            if (this.pictValue != null) buf.append(this.pictValue);
            attr.valueLength = (buf.length() - attr.valueOffset);
            attr.nameOffset = buf.length();
            buf.append("pict");
            attr.nameLength = (buf.length() - attr.nameOffset);
            attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_office_relref;
            java.lang.String prefix = e.mapNamespace(attr.namespace, resolver);
            attr.prefixOffset = buf.length();
            buf.append(prefix);
            attr.prefixLength = (buf.length() - attr.prefixOffset);
        }
        // Likewise, this "href" differs from the vml office href only by its namespace.
        if (this.hasRelRefHref) {
            if (e.attributes[e.attributeCount] == null) e.attributes[e.attributeCount] = e.newAttribute();
            attr = e.attributes[e.attributeCount];
            e.attributeCount++;
            attr.kind = 0;
            java.lang.StringBuffer buf = e.buf;
            attr.valueOffset = buf.length();
            if (this.relRefHrefValue != null) buf.append(this.relRefHrefValue);
            attr.valueLength = (buf.length() - attr.valueOffset);
            attr.nameOffset = buf.length();
            buf.append("href");
            attr.nameLength = (buf.length() - attr.nameOffset);
            attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_office_relref;
            java.lang.String prefix = e.mapNamespace(attr.namespace, resolver);
            attr.prefixOffset = buf.length();
            buf.append(prefix);
            attr.prefixLength = (buf.length() - attr.prefixOffset);
        }
    }

    @Override
    public final java.lang.Object clone() {
        try {
            VmlShapeAttributes3 clone = (VmlShapeAttributes3) super.clone();
            // Unbinding the copy keeps it from reading through, or making active, the cursor that
            // the original is bound to.
            clone.reader = null;
            return clone;
        } catch (CloneNotSupportedException e) {
            // Unreachable in practice, since the class implements Cloneable; the check exists only
            // to satisfy the checked exception.
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(net.solbero.core.xml.XmlCursor r) throws java.io.IOException {
    }

    @Override
    public final void sendEvent(net.solbero.core.xml.XmlCursor r) throws java.io.IOException {
        // This must run before readAttributes or unbind, since both read through the stored
        // cursor.
        this.reader = r;
        net.solbero.core.xml.ParseState state = r.levels[r.elementLevel];
        net.solbero.core.xml.ElementEventListener namespaceHandler = r.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_vml_main);
        if (namespaceHandler != null) {
            ((DefaultVmlMainHandler) namespaceHandler).openVmlChild(state.elementId, state.element, this);
            // The handler is recorded on the parse level for use by later events at that level.
            state.namespaceHandler = namespaceHandler;
        } else {
            // In this fallback, this object is not passed on, so the attributes remain only in the
            // element buffer.
            r.eventHandler.startElement(state.element);
        }
    }

    @Override
    public final void sendEndEvent(net.solbero.core.xml.XmlCursor r) throws java.io.IOException {
        net.solbero.core.xml.ParseState state = r.levels[r.elementLevel];
        net.solbero.core.xml.ElementEventListener namespaceHandler = r.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_vml_main);
        if (namespaceHandler != null) {
            ((DefaultVmlMainHandler) namespaceHandler).closeVmlElement17(state.elementId, state.element);
        } else {
            r.eventHandler.endElement(state.element);
        }
    }

    @Override
    public boolean resolveRef(net.solbero.core.xml.XmlCursor r, int inCase, net.solbero.core.xml.StreamState state) throws java.io.IOException {
        this.reader.makeActive();
        return false;
    }

    @Override
    public final int moveNextChild(net.solbero.core.xml.XmlCursor r) throws java.io.IOException {
        // Level elementLevel - 1 is the enclosing level, so this needs elementLevel of at least 1
        // to stay within the levels array.
        if (!r.levels[r.elementLevel - 1].element.elementEmpty) {
            if (r.elementLevel > 2) {
                r.readElementEnd(false);
            }
        }
        return 0;
    }
}
