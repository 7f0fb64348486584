/*
 * Holds the attributes of one VML element as typed value fields with has flags, and moves them
 * between those fields and a character buffer. sendEvent stores the active XmlCursor and passes
 * this object to a handler registered for the VML main namespace. bind then parses each recognised
 * attribute kind from the cursor's current element into a field. unbind or write serialise the
 * flagged fields back into an ElementInfo. The transform object is shared state: it turns
 * attribute names into kinds, supplies enumeration mappers and caches foreign types fetched on
 * first use. moveNextChild accepts at most one qualified child of kind 4091 and sets it up with a
 * foreign CT_Fill type.
 */
package net.solbero.transform.xsd.openxml.vml.main;

import java.io.IOException;
import java.math.BigDecimal;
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

/**
 * Each attribute is stored as a value field plus a has flag. The flag, not a null value, decides
 * whether writeAttributes emits the attribute, so a flagged null string is written as an empty
 * value. Public fields can be read or changed directly between bind and unbind or write.
 */
public final class ShapeAttributes2 implements Cloneable, CursorState {
    /**
     * Supplies the attribute-kind lookup, the enumeration mappers and the cached foreign types. It
     * is null when the object is built with the no-argument constructor, so the methods below that
     * read its members need an object built with a transform.
     */
    final VmlMainTransform transform;
    /**
     * True from bind until unbind or readData. bind returns early while it is set, so a second
     * bind neither reparses nor discards field edits. unbind writes nothing unless it is set.
     */
    public boolean bound;
    /**
     * Cleared by bind and reported by isModified. Nothing in this class sets it to true, so only
     * code outside can mark the fields as changed.
     */
    public boolean modified;
    /**
     * Guards the one-time initialize call made from resetValues. clone copies the flag, so a clone
     * does not initialise again.
     */
    private boolean initialized = false;
    /**
     * String attributes keep the raw text cut from the element buffer. resetValues clears only the
     * has flags, so a value field can still hold text from an earlier element while its flag is
     * false.
     */
    public String idValue;
    public boolean hasId;
    /**
     * Enumeration attributes hold the index an EnumerationMapper returned for the text.
     * writeAttributes turns the index back into text with the same mapper's unmapEnumeration.
     */
    public int typeValue;
    public boolean hasType;
    /**
     * on, alignShape, detectMouseClick, recolor and rotate all use the one ST_TrueFalse mapper
     * cached in transform.spareHandlerX, both when read and when written.
     */
    public int onValue;
    public boolean hasOn;
    public String colorValue;
    public boolean hasColor;
    public String opacityValue;
    public boolean hasOpacity;
    public String color2Value;
    public boolean hasColor2;
    public String srcValue;
    public boolean hasSrc;
    public String hrefValue;
    public boolean hasHref;
    public String altHrefValue;
    public boolean hasAltHref;
    public String sizeValue;
    public boolean hasSize;
    public String originValue;
    public boolean hasOrigin;
    public String positionValue;
    public boolean hasPosition;
    /**
     * Mapped through transform.imageAspectType in both directions.
     */
    public int aspectValue;
    public boolean hasAspect;
    public String colorsValue;
    public boolean hasColors;
    /**
     * Parsed with new BigDecimal. Text that does not parse leaves the previous value in place and
     * hasAngle false, so the attribute is dropped on write.
     */
    public BigDecimal angleValue;
    public boolean hasAngle;
    public int alignShapeValue;
    public boolean hasAlignShape;
    public String focusValue;
    public boolean hasFocus;
    public String focusSizeValue;
    public boolean hasFocusSize;
    public String focusPositionValue;
    public boolean hasFocusPosition;
    /**
     * Mapped through transform.fillMethodValue in both directions.
     */
    public int methodValue;
    public boolean hasMethod;
    public int detectMouseClickValue;
    public boolean hasDetectMouseClick;
    public String titleValue;
    public boolean hasTitle;
    public String opacity2Value;
    public boolean hasOpacity2;
    public int recolorValue;
    public boolean hasRecolor;
    public int rotateValue;
    public boolean hasRotate;
    /**
     * relId holds the kind 8001 attribute, written as id in the relationship-reference namespace.
     * relid holds kind 4088, written as relid in the VML office namespace. They are separate
     * attributes despite the similar names.
     */
    public String relIdValue;
    public boolean hasRelId;
    public String relidValue;
    public boolean hasRelid;
    /**
     * Cursor last passed to sendEvent. bind, unbind and resolveRef all read it, so sendEvent must
     * run before any of them. clone sets it to null in the copy.
     */
    public XmlCursor reader;

    /**
     * The transform stays fixed for the object's lifetime because the field is final.
     */
    public ShapeAttributes2(VmlMainTransform transform) {
        this.transform = transform;
    }

    /**
     * Leaves transform null; see the transform field for what then cannot run.
     */
    public ShapeAttributes2() {
        this.transform = null;
    }

    /**
     * Marks the fields as stale without reading anything, so the next bind call reparses the
     * attributes from the cursor's current element.
     */
    @Override
    public final void readData(XmlCursor reader) throws IOException {
        this.bound = false;
    }

    /**
     * Called by bind before parsing. It clears every has flag so attributes of the previous
     * element do not carry over into the next, and runs initialize only the first time. The value
     * fields themselves are left as they were.
     */
    public final void resetValues(TransformLookup lookup) throws IOException {
        if (!this.initialized) {
            initialize(lookup);
        }

        this.hasId = false;
        this.hasType = false;
        this.hasOn = false;
        this.hasColor = false;
        this.hasOpacity = false;
        this.hasColor2 = false;
        this.hasSrc = false;
        this.hasHref = false;
        this.hasAltHref = false;
        this.hasSize = false;
        this.hasOrigin = false;
        this.hasPosition = false;
        this.hasAspect = false;
        this.hasColors = false;
        this.hasAngle = false;
        this.hasAlignShape = false;
        this.hasFocus = false;
        this.hasFocusSize = false;
        this.hasFocusPosition = false;
        this.hasMethod = false;
        this.hasDetectMouseClick = false;
        this.hasTitle = false;
        this.hasOpacity2 = false;
        this.hasRecolor = false;
        this.hasRotate = false;
        this.hasRelId = false;
        this.hasRelid = false;
    }

    /**
     * Only records that initialisation has happened. It accepts the lookup and declares
     * IOException but performs no lookups itself.
     */
    private void initialize(TransformLookup lookup) throws IOException {
        this.initialized = true;
    }

    @Override
    public boolean isModified() {
        return this.modified;
    }

    // Reads the attributes of the current element into the fields.
    public final void bind() throws IOException {
        // Once bound, repeated calls return at once and the fields stay as they are until readData
        // or unbind clears bound.
        if (this.bound) {
            return;
        }
        this.bound = true;
        // bind starts each element unmodified; edits made after this point have to set modified
        // themselves if isModified is to report them.
        this.modified = false;
        XmlCursor reader = this.reader;
        // The cursor itself serves as the TransformLookup for the foreign-type lookups in the
        // switch.
        TransformLookup lookup = reader;
        resetValues(lookup);
        // The transform resolves each attribute name to an integer kind. The switch below maps
        // each known kind to its field and has no default, so attributes of any other kind leave
        // no trace in the fields.
        ElementInfo elementAttributeIds = reader.getElementAttributeIds(this.transform);
        for (int i = 0; i < elementAttributeIds.attributeCount; i++) {
            ElementInfo.AttributeInfo attr = elementAttributeIds.attributes[i];
            // Values are cut from the element's shared buffer by offset and length. For example,
            // valueOffset 20 and valueLength 3 take the characters at 20, 21 and 22.
            StringBuffer buf = attr.element.buf;
            int valueOffset = attr.valueOffset;
            int valueLength = attr.valueLength;
            switch (attr.kind) {
                // The plain id attribute, with no namespace, as writeAttributes shows when it
                // writes it back unprefixed.
                case 1:
                    this.hasId = true;
                    this.idValue = buf.substring(valueOffset, valueOffset + valueLength);
                    break;
                case 3:
                    this.hasType = true;
                    // transform.fillTypeValue turns the text into an enumeration index.
                    this.typeValue = this.transform.fillTypeValue.mapEnumeration(buf, valueOffset, valueLength);
                    break;
                case 19:
                    this.hasOpacity = true;
                    this.opacityValue = buf.substring(valueOffset, valueOffset + valueLength);
                    break;
                case 58:
                    this.hasSrc = true;
                    this.srcValue = buf.substring(valueOffset, valueOffset + valueLength);
                    break;
                case 68:
                    this.hasOn = true;
                    // The ST_TrueFalse mapper is fetched from the office shared-types namespace on
                    // first use and stored on the transform. Every instance sharing that transform
                    // then reuses it. The same check guards each boolean-like attribute here and
                    // in writeAttributes.
                    if (this.transform.spareHandlerX == null) {
                        this.transform.spareHandlerX = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
                    }
                    // The foreign type is cast to EnumerationMapper, so the lookup must return a
                    // mapper.
                    this.onValue = ((EnumerationMapper) this.transform.spareHandlerX).mapEnumeration(buf, valueOffset, valueLength);
                    break;
                case 70:
                    this.hasColor = true;
                    this.colorValue = buf.substring(valueOffset, valueOffset + valueLength);
                    break;
                case 80:
                    this.hasColor2 = true;
                    this.color2Value = buf.substring(valueOffset, valueOffset + valueLength);
                    break;
                case 136:
                    this.hasSize = true;
                    this.sizeValue = buf.substring(valueOffset, valueOffset + valueLength);
                    break;
                case 137:
                    this.hasOrigin = true;
                    this.originValue = buf.substring(valueOffset, valueOffset + valueLength);
                    break;
                case 138:
                    this.hasPosition = true;
                    this.positionValue = buf.substring(valueOffset, valueOffset + valueLength);
                    break;
                case 139:
                    this.hasAspect = true;
                    this.aspectValue = this.transform.imageAspectType.mapEnumeration(buf, valueOffset, valueLength);
                    break;
                case 140:
                    this.hasColors = true;
                    this.colorsValue = buf.substring(valueOffset, valueOffset + valueLength);
                    break;
                case 141:
                    this.hasAngle = true;
                    // For "45", angleValue becomes BigDecimal 45. For "abc", the
                    // NumberFormatException is caught and hasAngle is reset to false, so a bad
                    // angle is skipped instead of aborting the whole bind.
                    try {
                        this.angleValue = new BigDecimal(buf.substring(valueOffset, valueOffset + valueLength));
                        break;
                    } catch (NumberFormatException numberFormatException) {
                        this.hasAngle = false;
                        break;
                    }
                case 142:
                    this.hasAlignShape = true;
                    if (this.transform.spareHandlerX == null) {
                        this.transform.spareHandlerX = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
                    }
                    this.alignShapeValue = ((EnumerationMapper) this.transform.spareHandlerX).mapEnumeration(buf, valueOffset, valueLength);
                    break;
                case 143:
                    this.hasFocus = true;
                    this.focusValue = buf.substring(valueOffset, valueOffset + valueLength);
                    break;
                case 144:
                    this.hasFocusSize = true;
                    this.focusSizeValue = buf.substring(valueOffset, valueOffset + valueLength);
                    break;
                case 145:
                    this.hasFocusPosition = true;
                    this.focusPositionValue = buf.substring(valueOffset, valueOffset + valueLength);
                    break;
                case 146:
                    this.hasMethod = true;
                    this.methodValue = this.transform.fillMethodValue.mapEnumeration(buf, valueOffset, valueLength);
                    break;
                case 149:
                    this.hasRecolor = true;
                    if (this.transform.spareHandlerX == null) {
                        this.transform.spareHandlerX = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
                    }
                    this.recolorValue = ((EnumerationMapper) this.transform.spareHandlerX).mapEnumeration(buf, valueOffset, valueLength);
                    break;
                case 150:
                    this.hasRotate = true;
                    if (this.transform.spareHandlerX == null) {
                        this.transform.spareHandlerX = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
                    }
                    this.rotateValue = ((EnumerationMapper) this.transform.spareHandlerX).mapEnumeration(buf, valueOffset, valueLength);
                    break;
                // These larger kinds are the attributes that writeAttributes emits with a
                // namespace prefix. href, title, althref, relid, detectmouseclick and opacity2 use
                // the VML office namespace, and 8001 uses the relationship-reference namespace.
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
                    this.hasRelid = true;
                    this.relidValue = buf.substring(valueOffset, valueOffset + valueLength);
                    break;
                case 4147:
                    this.hasDetectMouseClick = true;
                    if (this.transform.spareHandlerX == null) {
                        this.transform.spareHandlerX = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
                    }
                    this.detectMouseClickValue = ((EnumerationMapper) this.transform.spareHandlerX).mapEnumeration(buf, valueOffset, valueLength);
                    break;
                case 4148:
                    this.hasOpacity2 = true;
                    this.opacity2Value = buf.substring(valueOffset, valueOffset + valueLength);
                    break;
                case 8001:
                    this.hasRelId = true;
                    this.relIdValue = buf.substring(valueOffset, valueOffset + valueLength);
                    break;
            }

        }
    }

    // Writes the fields back into the current element.
    @Override
    public final void unbind() throws IOException {
        // Nothing is written unless bind ran since the last unbind or readData, so an object that
        // was never bound never overwrites the element.
        if (!this.bound) {
            return;
        }
        // Cleared before writing, so a later bind parses the rewritten attributes afresh.
        this.bound = false;
        XmlCursor reader = this.reader;
        // Both locals refer to the same current element. It is the write target, and passed as the
        // NamespaceResolver it also maps namespaces to prefixes for its own attributes.
        ElementInfo element = reader.levels[reader.elementLevel].element;
        ElementInfo elementInfo = reader.levels[reader.elementLevel].element;
        // Must come before writeAttributes, which appends values, names and prefixes to this same
        // buffer.
        reader.protectBuffer(element.buf);
        writeAttributes(reader, elementInfo, element);
    }

    /**
     * Builds a fresh element called name in namespaceAlt inside targetElement, then fills its
     * attributes. The name comes first in buf, followed by the prefix when one is needed. For
     * example, name "fill" in a non-default namespace mapped to "o" gives buf "fillo",
     * elementOffset 0, elementLength 4, prefixOffset 4 and prefixLength 1.
     */
    @Override
    public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespaceAlt, String name, ElementInfo targetElement) throws IOException {
        targetElement.reset();
        // elementOffset 0 with elementLength taken from buf.length() describes the name correctly
        // only when reset leaves buf empty.
        targetElement.elementOffset = 0;
        targetElement.buf.append(name);
        targetElement.elementLength = targetElement.buf.length();
        targetElement.elementNamespace = namespaceAlt;
        // An element in the target's default namespace needs no prefix, so prefixLength 0 marks it
        // as unprefixed. Otherwise mapNamespace supplies the prefix through the resolver.
        if (targetElement.elementNamespace == targetElement.defaultNamespace) {
            targetElement.prefixLength = 0;
        } else {
            String prefix = targetElement.mapNamespace(targetElement.elementNamespace, resolver);
            targetElement.prefixOffset = targetElement.buf.length();
            targetElement.buf.append(prefix);
            targetElement.prefixLength = (targetElement.buf.length() - targetElement.prefixOffset);
        }
        // The lookup is passed on so the enumeration attributes can fetch the ST_TrueFalse mapper
        // if bind never did.
        writeAttributes(lookup, resolver, targetElement);
    }

    /**
     * Rewrites the whole attribute list. attributeCount is reset to 0 and one slot is filled for
     * each set has flag, in a fixed order (id, type, on, color, opacity and so on, down to relid)
     * that does not follow the input order. Slots left from earlier use are reused; a new one
     * comes from newAttribute only when the slot is null. Attributes whose kinds bind ignored are
     * not reproduced.
     */
    public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo targetElement) throws IOException {
        // Set up front, even when no flag is set and the list ends up empty.
        targetElement.modified = true;
        ElementInfo.AttributeInfo attr = null;
        targetElement.attributeCount = 0;
        // Each block appends the value, then the name, then the prefix for namespaced attributes,
        // to the shared buffer, and records each piece as offset plus length. For example, with
        // buf length 10 and idValue "s1": valueOffset 10, valueLength 2, nameOffset 12, nameLength
        // 2, and buf length ends at 14.
        if (this.hasId) {
            if (targetElement.attributes[targetElement.attributeCount] == null) {
                targetElement.attributes[targetElement.attributeCount] = targetElement.newAttribute();
            }
            attr = targetElement.attributes[targetElement.attributeCount];
            // The count is raised before the fields are filled, so the slot is counted even though
            // its offsets are set afterwards.
            targetElement.attributeCount++;
            // Kind 0 is written for every emitted attribute, not the kind bind read.
            attr.kind = 0;
            StringBuffer buf = targetElement.buf;
            attr.valueOffset = buf.length();
            // A null value with hasId set gives valueLength 0, that is, an empty attribute value.
            if (this.idValue != null) {
                buf.append(this.idValue);
            }
            attr.valueLength = (buf.length() - attr.valueOffset);
            attr.nameOffset = buf.length();
            buf.append("id");
            attr.nameLength = (buf.length() - attr.nameOffset);
            // Unprefixed attributes get prefixLength 0 and unknownNamespace; prefixOffset is left
            // as the slot had it.
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasType) {
            if (targetElement.attributes[targetElement.attributeCount] == null) {
                targetElement.attributes[targetElement.attributeCount] = targetElement.newAttribute();
            }
            attr = targetElement.attributes[targetElement.attributeCount];
            targetElement.attributeCount++;
            attr.kind = 0;
            StringBuffer buf = targetElement.buf;
            attr.valueOffset = buf.length();
            // unmapEnumeration appends the text for typeValue, and its length is measured from the
            // buffer afterwards, as for any string value.
            this.transform.fillTypeValue.unmapEnumeration(buf, this.typeValue);
            attr.valueLength = (buf.length() - attr.valueOffset);
            attr.nameOffset = buf.length();
            buf.append("type");
            attr.nameLength = (buf.length() - attr.nameOffset);
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasOn) {
            if (targetElement.attributes[targetElement.attributeCount] == null) {
                targetElement.attributes[targetElement.attributeCount] = targetElement.newAttribute();
            }
            attr = targetElement.attributes[targetElement.attributeCount];
            targetElement.attributeCount++;
            attr.kind = 0;
            StringBuffer buf = targetElement.buf;
            attr.valueOffset = buf.length();
            // The same lazy ST_TrueFalse lookup as in bind, needed here because write can reach
            // this method without any earlier bind.
            if (this.transform.spareHandlerX == null) {
                this.transform.spareHandlerX = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper) this.transform.spareHandlerX).unmapEnumeration(buf, this.onValue);
            attr.valueLength = (buf.length() - attr.valueOffset);
            attr.nameOffset = buf.length();
            buf.append("on");
            attr.nameLength = (buf.length() - attr.nameOffset);
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasColor) {
            if (targetElement.attributes[targetElement.attributeCount] == null) {
                targetElement.attributes[targetElement.attributeCount] = targetElement.newAttribute();
            }
            attr = targetElement.attributes[targetElement.attributeCount];
            targetElement.attributeCount++;
            attr.kind = 0;
            StringBuffer buf = targetElement.buf;
            attr.valueOffset = buf.length();
            if (this.colorValue != null) {
                buf.append(this.colorValue);
            }
            attr.valueLength = (buf.length() - attr.valueOffset);
            attr.nameOffset = buf.length();
            buf.append("color");
            attr.nameLength = (buf.length() - attr.nameOffset);
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasOpacity) {
            if (targetElement.attributes[targetElement.attributeCount] == null) {
                targetElement.attributes[targetElement.attributeCount] = targetElement.newAttribute();
            }
            attr = targetElement.attributes[targetElement.attributeCount];
            targetElement.attributeCount++;
            attr.kind = 0;
            StringBuffer buf = targetElement.buf;
            attr.valueOffset = buf.length();
            if (this.opacityValue != null) {
                buf.append(this.opacityValue);
            }
            attr.valueLength = (buf.length() - attr.valueOffset);
            attr.nameOffset = buf.length();
            buf.append("opacity");
            attr.nameLength = (buf.length() - attr.nameOffset);
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasColor2) {
            if (targetElement.attributes[targetElement.attributeCount] == null) {
                targetElement.attributes[targetElement.attributeCount] = targetElement.newAttribute();
            }
            attr = targetElement.attributes[targetElement.attributeCount];
            targetElement.attributeCount++;
            attr.kind = 0;
            StringBuffer buf = targetElement.buf;
            attr.valueOffset = buf.length();
            if (this.color2Value != null) {
                buf.append(this.color2Value);
            }
            attr.valueLength = (buf.length() - attr.valueOffset);
            attr.nameOffset = buf.length();
            buf.append("color2");
            attr.nameLength = (buf.length() - attr.nameOffset);
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasSrc) {
            if (targetElement.attributes[targetElement.attributeCount] == null) {
                targetElement.attributes[targetElement.attributeCount] = targetElement.newAttribute();
            }
            attr = targetElement.attributes[targetElement.attributeCount];
            targetElement.attributeCount++;
            attr.kind = 0;
            StringBuffer buf = targetElement.buf;
            attr.valueOffset = buf.length();
            if (this.srcValue != null) {
                buf.append(this.srcValue);
            }
            attr.valueLength = (buf.length() - attr.valueOffset);
            attr.nameOffset = buf.length();
            buf.append("src");
            attr.nameLength = (buf.length() - attr.nameOffset);
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasHref) {
            if (targetElement.attributes[targetElement.attributeCount] == null) {
                targetElement.attributes[targetElement.attributeCount] = targetElement.newAttribute();
            }
            attr = targetElement.attributes[targetElement.attributeCount];
            targetElement.attributeCount++;
            attr.kind = 0;
            StringBuffer buf = targetElement.buf;
            attr.valueOffset = buf.length();
            if (this.hrefValue != null) {
                buf.append(this.hrefValue);
            }
            attr.valueLength = (buf.length() - attr.valueOffset);
            attr.nameOffset = buf.length();
            buf.append("href");
            attr.nameLength = (buf.length() - attr.nameOffset);
            // href is namespaced. The prefix for the VML office namespace is resolved and appended
            // after the name, so prefixOffset lies past the name.
            attr.namespace = XmlNamespace.openxml_vml_office;
            String prefix = targetElement.mapNamespace(attr.namespace, resolver);
            attr.prefixOffset = buf.length();
            buf.append(prefix);
            attr.prefixLength = (buf.length() - attr.prefixOffset);
        }
        if (this.hasAltHref) {
            if (targetElement.attributes[targetElement.attributeCount] == null) {
                targetElement.attributes[targetElement.attributeCount] = targetElement.newAttribute();
            }
            attr = targetElement.attributes[targetElement.attributeCount];
            targetElement.attributeCount++;
            attr.kind = 0;
            StringBuffer buf = targetElement.buf;
            attr.valueOffset = buf.length();
            if (this.altHrefValue != null) {
                buf.append(this.altHrefValue);
            }
            attr.valueLength = (buf.length() - attr.valueOffset);
            attr.nameOffset = buf.length();
            buf.append("althref");
            attr.nameLength = (buf.length() - attr.nameOffset);
            attr.namespace = XmlNamespace.openxml_vml_office;
            String prefix = targetElement.mapNamespace(attr.namespace, resolver);
            attr.prefixOffset = buf.length();
            buf.append(prefix);
            attr.prefixLength = (buf.length() - attr.prefixOffset);
        }
        if (this.hasSize) {
            if (targetElement.attributes[targetElement.attributeCount] == null) {
                targetElement.attributes[targetElement.attributeCount] = targetElement.newAttribute();
            }
            attr = targetElement.attributes[targetElement.attributeCount];
            targetElement.attributeCount++;
            attr.kind = 0;
            StringBuffer buf = targetElement.buf;
            attr.valueOffset = buf.length();
            if (this.sizeValue != null) {
                buf.append(this.sizeValue);
            }
            attr.valueLength = (buf.length() - attr.valueOffset);
            attr.nameOffset = buf.length();
            buf.append("size");
            attr.nameLength = (buf.length() - attr.nameOffset);
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasOrigin) {
            if (targetElement.attributes[targetElement.attributeCount] == null) {
                targetElement.attributes[targetElement.attributeCount] = targetElement.newAttribute();
            }
            attr = targetElement.attributes[targetElement.attributeCount];
            targetElement.attributeCount++;
            attr.kind = 0;
            StringBuffer buf = targetElement.buf;
            attr.valueOffset = buf.length();
            if (this.originValue != null) {
                buf.append(this.originValue);
            }
            attr.valueLength = (buf.length() - attr.valueOffset);
            attr.nameOffset = buf.length();
            buf.append("origin");
            attr.nameLength = (buf.length() - attr.nameOffset);
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasPosition) {
            if (targetElement.attributes[targetElement.attributeCount] == null) {
                targetElement.attributes[targetElement.attributeCount] = targetElement.newAttribute();
            }
            attr = targetElement.attributes[targetElement.attributeCount];
            targetElement.attributeCount++;
            attr.kind = 0;
            StringBuffer buf = targetElement.buf;
            attr.valueOffset = buf.length();
            if (this.positionValue != null) {
                buf.append(this.positionValue);
            }
            attr.valueLength = (buf.length() - attr.valueOffset);
            attr.nameOffset = buf.length();
            buf.append("position");
            attr.nameLength = (buf.length() - attr.nameOffset);
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasAspect) {
            if (targetElement.attributes[targetElement.attributeCount] == null) {
                targetElement.attributes[targetElement.attributeCount] = targetElement.newAttribute();
            }
            attr = targetElement.attributes[targetElement.attributeCount];
            targetElement.attributeCount++;
            attr.kind = 0;
            StringBuffer buf = targetElement.buf;
            attr.valueOffset = buf.length();
            // imageAspectType writes the text for the index that bind stored, or for whatever
            // index the field was given directly.
            this.transform.imageAspectType.unmapEnumeration(buf, this.aspectValue);
            attr.valueLength = (buf.length() - attr.valueOffset);
            attr.nameOffset = buf.length();
            buf.append("aspect");
            attr.nameLength = (buf.length() - attr.nameOffset);
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasColors) {
            if (targetElement.attributes[targetElement.attributeCount] == null) {
                targetElement.attributes[targetElement.attributeCount] = targetElement.newAttribute();
            }
            attr = targetElement.attributes[targetElement.attributeCount];
            targetElement.attributeCount++;
            attr.kind = 0;
            StringBuffer buf = targetElement.buf;
            attr.valueOffset = buf.length();
            if (this.colorsValue != null) {
                buf.append(this.colorsValue);
            }
            attr.valueLength = (buf.length() - attr.valueOffset);
            attr.nameOffset = buf.length();
            buf.append("colors");
            attr.nameLength = (buf.length() - attr.nameOffset);
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasAngle) {
            if (targetElement.attributes[targetElement.attributeCount] == null) {
                targetElement.attributes[targetElement.attributeCount] = targetElement.newAttribute();
            }
            attr = targetElement.attributes[targetElement.attributeCount];
            targetElement.attributeCount++;
            attr.kind = 0;
            StringBuffer buf = targetElement.buf;
            attr.valueOffset = buf.length();
            if (this.angleValue != null) {
                // StringBuffer.append(Object) uses the BigDecimal's toString, so a value parsed
                // from "1E+3" is written back as "1E+3" and one parsed from "45.50" as "45.50".
                buf.append(this.angleValue);
            }
            attr.valueLength = (buf.length() - attr.valueOffset);
            attr.nameOffset = buf.length();
            buf.append("angle");
            attr.nameLength = (buf.length() - attr.nameOffset);
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasAlignShape) {
            if (targetElement.attributes[targetElement.attributeCount] == null) {
                targetElement.attributes[targetElement.attributeCount] = targetElement.newAttribute();
            }
            attr = targetElement.attributes[targetElement.attributeCount];
            targetElement.attributeCount++;
            attr.kind = 0;
            StringBuffer buf = targetElement.buf;
            attr.valueOffset = buf.length();
            if (this.transform.spareHandlerX == null) {
                this.transform.spareHandlerX = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper) this.transform.spareHandlerX).unmapEnumeration(buf, this.alignShapeValue);
            attr.valueLength = (buf.length() - attr.valueOffset);
            attr.nameOffset = buf.length();
            buf.append("alignshape");
            attr.nameLength = (buf.length() - attr.nameOffset);
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasFocus) {
            if (targetElement.attributes[targetElement.attributeCount] == null) {
                targetElement.attributes[targetElement.attributeCount] = targetElement.newAttribute();
            }
            attr = targetElement.attributes[targetElement.attributeCount];
            targetElement.attributeCount++;
            attr.kind = 0;
            StringBuffer buf = targetElement.buf;
            attr.valueOffset = buf.length();
            if (this.focusValue != null) {
                buf.append(this.focusValue);
            }
            attr.valueLength = (buf.length() - attr.valueOffset);
            attr.nameOffset = buf.length();
            buf.append("focus");
            attr.nameLength = (buf.length() - attr.nameOffset);
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasFocusSize) {
            if (targetElement.attributes[targetElement.attributeCount] == null) {
                targetElement.attributes[targetElement.attributeCount] = targetElement.newAttribute();
            }
            attr = targetElement.attributes[targetElement.attributeCount];
            targetElement.attributeCount++;
            attr.kind = 0;
            StringBuffer buf = targetElement.buf;
            attr.valueOffset = buf.length();
            if (this.focusSizeValue != null) {
                buf.append(this.focusSizeValue);
            }
            attr.valueLength = (buf.length() - attr.valueOffset);
            attr.nameOffset = buf.length();
            buf.append("focussize");
            attr.nameLength = (buf.length() - attr.nameOffset);
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasFocusPosition) {
            if (targetElement.attributes[targetElement.attributeCount] == null) {
                targetElement.attributes[targetElement.attributeCount] = targetElement.newAttribute();
            }
            attr = targetElement.attributes[targetElement.attributeCount];
            targetElement.attributeCount++;
            attr.kind = 0;
            StringBuffer buf = targetElement.buf;
            attr.valueOffset = buf.length();
            if (this.focusPositionValue != null) {
                buf.append(this.focusPositionValue);
            }
            attr.valueLength = (buf.length() - attr.valueOffset);
            attr.nameOffset = buf.length();
            buf.append("focusposition");
            attr.nameLength = (buf.length() - attr.nameOffset);
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasMethod) {
            if (targetElement.attributes[targetElement.attributeCount] == null) {
                targetElement.attributes[targetElement.attributeCount] = targetElement.newAttribute();
            }
            attr = targetElement.attributes[targetElement.attributeCount];
            targetElement.attributeCount++;
            attr.kind = 0;
            StringBuffer buf = targetElement.buf;
            attr.valueOffset = buf.length();
            // fillMethodValue writes the text for methodValue, the reverse of the mapping in bind.
            this.transform.fillMethodValue.unmapEnumeration(buf, this.methodValue);
            attr.valueLength = (buf.length() - attr.valueOffset);
            attr.nameOffset = buf.length();
            buf.append("method");
            attr.nameLength = (buf.length() - attr.nameOffset);
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasDetectMouseClick) {
            if (targetElement.attributes[targetElement.attributeCount] == null) {
                targetElement.attributes[targetElement.attributeCount] = targetElement.newAttribute();
            }
            attr = targetElement.attributes[targetElement.attributeCount];
            targetElement.attributeCount++;
            attr.kind = 0;
            StringBuffer buf = targetElement.buf;
            attr.valueOffset = buf.length();
            if (this.transform.spareHandlerX == null) {
                this.transform.spareHandlerX = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper) this.transform.spareHandlerX).unmapEnumeration(buf, this.detectMouseClickValue);
            attr.valueLength = (buf.length() - attr.valueOffset);
            attr.nameOffset = buf.length();
            buf.append("detectmouseclick");
            attr.nameLength = (buf.length() - attr.nameOffset);
            // detectmouseclick is both an enumeration and a prefixed attribute: the mapped text
            // comes first, then the name, then the office prefix.
            attr.namespace = XmlNamespace.openxml_vml_office;
            String prefix = targetElement.mapNamespace(attr.namespace, resolver);
            attr.prefixOffset = buf.length();
            buf.append(prefix);
            attr.prefixLength = (buf.length() - attr.prefixOffset);
        }
        if (this.hasTitle) {
            if (targetElement.attributes[targetElement.attributeCount] == null) {
                targetElement.attributes[targetElement.attributeCount] = targetElement.newAttribute();
            }
            attr = targetElement.attributes[targetElement.attributeCount];
            targetElement.attributeCount++;
            attr.kind = 0;
            StringBuffer buf = targetElement.buf;
            attr.valueOffset = buf.length();
            if (this.titleValue != null) {
                buf.append(this.titleValue);
            }
            attr.valueLength = (buf.length() - attr.valueOffset);
            attr.nameOffset = buf.length();
            buf.append("title");
            attr.nameLength = (buf.length() - attr.nameOffset);
            attr.namespace = XmlNamespace.openxml_vml_office;
            String prefix = targetElement.mapNamespace(attr.namespace, resolver);
            attr.prefixOffset = buf.length();
            buf.append(prefix);
            attr.prefixLength = (buf.length() - attr.prefixOffset);
        }
        if (this.hasOpacity2) {
            if (targetElement.attributes[targetElement.attributeCount] == null) {
                targetElement.attributes[targetElement.attributeCount] = targetElement.newAttribute();
            }
            attr = targetElement.attributes[targetElement.attributeCount];
            targetElement.attributeCount++;
            attr.kind = 0;
            StringBuffer buf = targetElement.buf;
            attr.valueOffset = buf.length();
            if (this.opacity2Value != null) {
                buf.append(this.opacity2Value);
            }
            attr.valueLength = (buf.length() - attr.valueOffset);
            attr.nameOffset = buf.length();
            buf.append("opacity2");
            attr.nameLength = (buf.length() - attr.nameOffset);
            attr.namespace = XmlNamespace.openxml_vml_office;
            String prefix = targetElement.mapNamespace(attr.namespace, resolver);
            attr.prefixOffset = buf.length();
            buf.append(prefix);
            attr.prefixLength = (buf.length() - attr.prefixOffset);
        }
        if (this.hasRecolor) {
            if (targetElement.attributes[targetElement.attributeCount] == null) {
                targetElement.attributes[targetElement.attributeCount] = targetElement.newAttribute();
            }
            attr = targetElement.attributes[targetElement.attributeCount];
            targetElement.attributeCount++;
            attr.kind = 0;
            StringBuffer buf = targetElement.buf;
            attr.valueOffset = buf.length();
            if (this.transform.spareHandlerX == null) {
                this.transform.spareHandlerX = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper) this.transform.spareHandlerX).unmapEnumeration(buf, this.recolorValue);
            attr.valueLength = (buf.length() - attr.valueOffset);
            attr.nameOffset = buf.length();
            buf.append("recolor");
            attr.nameLength = (buf.length() - attr.nameOffset);
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasRotate) {
            if (targetElement.attributes[targetElement.attributeCount] == null) {
                targetElement.attributes[targetElement.attributeCount] = targetElement.newAttribute();
            }
            attr = targetElement.attributes[targetElement.attributeCount];
            targetElement.attributeCount++;
            attr.kind = 0;
            StringBuffer buf = targetElement.buf;
            attr.valueOffset = buf.length();
            if (this.transform.spareHandlerX == null) {
                this.transform.spareHandlerX = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper) this.transform.spareHandlerX).unmapEnumeration(buf, this.rotateValue);
            attr.valueLength = (buf.length() - attr.valueOffset);
            attr.nameOffset = buf.length();
            buf.append("rotate");
            attr.nameLength = (buf.length() - attr.nameOffset);
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasRelId) {
            if (targetElement.attributes[targetElement.attributeCount] == null) {
                targetElement.attributes[targetElement.attributeCount] = targetElement.newAttribute();
            }
            attr = targetElement.attributes[targetElement.attributeCount];
            targetElement.attributeCount++;
            attr.kind = 0;
            StringBuffer buf = targetElement.buf;
            attr.valueOffset = buf.length();
            if (this.relIdValue != null) {
                buf.append(this.relIdValue);
            }
            attr.valueLength = (buf.length() - attr.valueOffset);
            attr.nameOffset = buf.length();
            // Shares the local name id with the first block; only the namespace and prefix set
            // here tell the two apart.
            buf.append("id");
            attr.nameLength = (buf.length() - attr.nameOffset);
            attr.namespace = XmlNamespace.openxml_office_relref;
            // The prefix comes from the resolver for the relationship-reference namespace, in the
            // same way as for the office attributes.
            String prefix = targetElement.mapNamespace(attr.namespace, resolver);
            attr.prefixOffset = buf.length();
            buf.append(prefix);
            attr.prefixLength = (buf.length() - attr.prefixOffset);
        }
        if (this.hasRelid) {
            if (targetElement.attributes[targetElement.attributeCount] == null) {
                targetElement.attributes[targetElement.attributeCount] = targetElement.newAttribute();
            }
            attr = targetElement.attributes[targetElement.attributeCount];
            targetElement.attributeCount++;
            attr.kind = 0;
            StringBuffer buf = targetElement.buf;
            attr.valueOffset = buf.length();
            if (this.relidValue != null) {
                buf.append(this.relidValue);
            }
            attr.valueLength = (buf.length() - attr.valueOffset);
            attr.nameOffset = buf.length();
            buf.append("relid");
            attr.nameLength = (buf.length() - attr.nameOffset);
            attr.namespace = XmlNamespace.openxml_vml_office;
            String prefix = targetElement.mapNamespace(attr.namespace, resolver);
            attr.prefixOffset = buf.length();
            buf.append(prefix);
            attr.prefixLength = (buf.length() - attr.prefixOffset);
        }
    }

    /**
     * Shallow copy through Object.clone. Strings and BigDecimals are immutable and the transform
     * is shared. reader is cleared so the copy is detached from any cursor until sendEvent
     * supplies one.
     */
    @Override
    public final Object clone() {
        try {
            ShapeAttributes2 clone = (ShapeAttributes2) super.clone();
            clone.reader = null;
            return clone;
        } catch (CloneNotSupportedException e) {
            // Cannot be reached, because the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }

    /**
     * No variables are derived from the cursor for this element, so the override does nothing.
     */
    @Override
    public void setVariables(XmlCursor reader) throws IOException {
    }

    /**
     * Stores the cursor first so that bind and unbind have one to use.
     */
    @Override
    public final void sendEvent(XmlCursor reader) throws IOException {
        this.reader = reader;
        ParseState level = reader.levels[reader.elementLevel];
        // When a handler is registered for the VML main namespace it must be a
        // DefaultVmlMainHandler, since it is cast to one. It receives the element id, the element
        // and this object, and is remembered in level.namespaceHandler.
        ElementEventListener foreignHandler = reader.getEventHandler(XmlNamespace.openxml_vml_main);
        if (foreignHandler != null) {
            ((DefaultVmlMainHandler) foreignHandler).openVmlChild(level.elementId, level.element, this);
            level.namespaceHandler = foreignHandler;
        } else {
            // Without such a handler the element goes to the cursor's default startElement.
            reader.eventHandler.startElement(level.element);
        }
    }

    /**
     * Mirrors sendEvent: the same namespace-handler lookup decides between closeVmlElement10 and
     * the default endElement. It uses the cursor passed in, not this.reader.
     */
    @Override
    public final void sendEndEvent(XmlCursor reader) throws IOException {
        ParseState level = reader.levels[reader.elementLevel];
        ElementEventListener foreignHandler = reader.getEventHandler(XmlNamespace.openxml_vml_main);
        if (foreignHandler != null) {
            ((DefaultVmlMainHandler) foreignHandler).closeVmlElement10(level.elementId, level.element);
        } else {
            reader.eventHandler.endElement(level.element);
        }
    }

    // Re-activates the cursor this element was bound to; the given cursor is not used.
    @Override
    public boolean resolveRef(XmlCursor cursor, int id, StreamState subState) throws IOException {
        XmlCursor reader = this.reader;
        // rc is never changed, so the method always returns false.
        boolean rc = false;
        this.reader = reader;
        // makeActive runs on the stored cursor, so sendEvent must have set it.
        this.reader.makeActive();
        return rc;
    }

    // The only child allowed here is an o:fill element.
    @Override
    public final int moveNextChild(XmlCursor reader) throws IOException {
        // -1 means no decision yet. The loop below runs until a state sets nextId to 0, meaning no
        // more children, or to a non-negative id from setupElement.
        int nextId = -1;
        ParseState level = reader.levels[reader.elementLevel];
        // When the element on the level below the current one is flagged empty, there is nothing
        // to read and 0 is returned at once.
        if (reader.levels[reader.elementLevel - 1].element.elementEmpty) {
            return 0;
        }
        // The three numbers are passed unchanged to both readElementWithMC and invalidElement. A
        // null result also ends the children with 0.
        ElementInfo element = reader.readElementWithMC(this.transform, false, 28252, 28253, 28254);
        if (element == null) {
            return 0;
        }
        level.inPreorder = false;
        while (nextId < 0) {
            // elementState tracks the content model: 0 accepts only the end of content, while 1 to
            // 3 accept the single fill child. For example, starting in state 2 with a qualified
            // kind-4091 element, the loop sets up the child and moves to state 0. The next call,
            // on NOELEMENT, returns 0.
            switch (level.elementState) {

                case 0:
                    // In state 0 the end marker finishes the children. Any other element is passed
                    // to invalidElement, and the loop retries with what it returns.
                    if (element == ElementInfo.NOELEMENT) {
                        nextId = 0;
                    } else {
                        element = reader.invalidElement(element, 28252, 28253, 28254);
                    }
                    break;

                case 1:
                    // State 1 records recovery state 2 and index 0, then falls through into the
                    // state 2 and 3 handling, since there is no break.
                    level.recoveryState = 2;
                    level.recoveryIndex = 0;
                case 2:
                case 3:
                    // Any other element sends the level back to state 0 with elementIndex restored
                    // from saveCount2. The loop then re-examines the same element under the state
                    // 0 rules.
                    if (element.elementKind != 4091) {
                        level.elementIndex = level.saveCount2;
                        level.elementState = 0;
                        break;
                    }

                    if (element == ElementInfo.NOELEMENT) {
                        // Logging and the invalid-XML mark both depend on optional services and
                        // are skipped when the cursor has none.
                        if (reader.hasLogger())
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        if (reader.hasScrubContext())
                            reader.getScrubContext().hasInvalidXML = true;
                        // After an invalid end, the level returns to state 0, and the next pass
                        // ends the children on the same NOELEMENT.
                        level.elementState = 0;
                        break;
                    }
                    if (element.elementKind != 4091) {
                        element = reader.invalidElement(element, 28252, 28253, 28254);
                        break;
                    }
                    // An unqualified element of the right kind is also rejected through
                    // invalidElement.
                    if (!element.qualified) {
                        element = reader.invalidElement(element, 28252, 28253, 28254);

                        break;
                    }
                    // Moving to state 0 before setting up the child means a second fill child
                    // would later be treated as invalid.
                    level.elementState = 0;
                    // The CT_Fill type and the fill name id come from the office namespace and are
                    // cached on the transform. spareHandlerXx is checked against null and markerV
                    // against -1, so each is looked up once per transform.
                    if (this.transform.spareHandlerXx == null) {
                        this.transform.spareHandlerXx = reader.getForeignType("urn:schemas-microsoft-com:office:office", "CT_Fill");
                    }
                    if (this.transform.markerV == -1) {
                        this.transform.markerV = reader.getForeignNameId("urn:schemas-microsoft-com:office:office", "fill");
                    }
                    // setupElement's return value becomes nextId, and the loop ends once it is 0
                    // or greater.
                    nextId = reader.setupElement(this.transform.markerV, this.transform.spareHandlerXx);
                    break;


                // Unknown states are reset to 0, and the next pass handles the element under the
                // state 0 rules.
                default:
                    reader.levels[reader.elementLevel].elementState = 0;
                    break;
            }
        }

        return nextId;
    }
}
