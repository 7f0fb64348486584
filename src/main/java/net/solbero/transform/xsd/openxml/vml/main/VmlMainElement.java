/*
 * Holds the attribute values of one element whose events go to the openxml_vml_main handler,
 * writes those values back out as attribute records in an ElementInfo, and walks the element's
 * children while parsing. Each attribute is a value field paired with a has-flag. writeAttributes
 * emits only the flagged attributes, in a fixed order, appending the value, the name and, for
 * office-namespace attributes, a mapped prefix to one shared buffer. sendEvent stores the cursor
 * in reader, and unbind and resolveRef later act on it, so sendEvent must run first; clone clears
 * that reference in the copy. moveNextChild drives a per-level state machine, in which
 * stateAfterStart and stateAfterChild pick states by element kind, and it caches foreign types and
 * name ids on the shared transform the first time each is needed.
 */
package net.solbero.transform.xsd.openxml.vml.main;

import java.io.IOException;
import java.math.BigInteger;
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
 * The public value and has-flag fields have no setters and are read and written directly. Code
 * that fills in a value must also set the matching has-flag, because writeAttributes tests only
 * the flag and never looks at whether the value is set.
 */
public final class VmlMainElement implements Cloneable, CursorState {
    /**
     * Shared per-transform cache. Enumeration mappers, foreign types and name ids are resolved on
     * first use and stored here, and every element built with the same transform reuses them. It
     * is null after the no-argument constructor, and then writing any flagged enumeration-valued
     * attribute throws NullPointerException when it reads the first cached mapper.
     */
    final VmlMainTransform transform;
    /**
     * unbind checks this flag and clears it, so a second unbind returns at once. readData also
     * clears it. While it is false, unbind writes nothing.
     */
    public boolean bound;
    /**
     * isModified reports this flag. writeAttributes marks the target ElementInfo as modified, and
     * that is a separate flag from this one.
     */
    public boolean modified;
    private boolean extraFlag;
    /**
     * String-valued attributes pair a value with a has-flag, and the flag alone decides whether
     * the attribute is written. If the flag is set and the value is null, the attribute is still
     * written, with an empty value.
     */
    public java.lang.String href;
    public boolean hasHref;
    public java.lang.String target;
    public boolean hasTarget;
    /**
     * Written under the attribute name "class", not under the field's own name.
     */
    public java.lang.String className;
    public boolean hasClassName;
    public java.lang.String title;
    public boolean hasTitle;
    public java.lang.String alt;
    public boolean hasAlt;
    public java.lang.String coordSize;
    public boolean hasCoordSize;
    public java.lang.String coordOrigin;
    public boolean hasCoordOrigin;
    public java.lang.String wrapCoords;
    public boolean hasWrapCoords;
    /**
     * Enumeration-valued attributes hold an int code, and writeAttributes turns it into text
     * through an EnumerationMapper. The int is passed to the mapper unchecked, so it must be a
     * code that mapper accepts.
     */
    public int printValue;
    public boolean hasPrint;
    public java.lang.String id;
    public boolean hasId;
    public java.lang.String style;
    public boolean hasStyle;
    /**
     * The first field written with the office-namespace prefix. Fields before it in
     * writeAttributes are written unprefixed.
     */
    public java.lang.String spid;
    public boolean hasSpid;
    /**
     * Only hasOned controls output. A default 0 in this field is passed to the mapper like any
     * other code.
     */
    public int oned;
    public boolean hasOned;
    /**
     * BigInteger values go through StringBuffer.append(Object), which writes their decimal
     * toString form: 12 becomes "12" and -3 becomes "-3". A null value writes nothing.
     */
    public BigInteger regroupId;
    public boolean hasRegroupId;
    public int doubleClickNotify;
    public boolean hasDoubleClickNotify;
    public int button;
    public boolean hasButton;
    public int userHidden;
    public boolean hasUserHidden;
    public int bullet;
    public boolean hasBullet;
    public int hr;
    public boolean hasHr;
    public int hrStd;
    public boolean hasHrStd;
    public int hrNoShade;
    public boolean hasHrNoShade;
    /**
     * Float values are appended in Java's float-to-string form: 50f becomes "50.0", and 1.0E7f
     * keeps its exponent form, "1.0E7". A float field has no null case, so once its flag is set
     * some text is always written.
     */
    public float hrPct;
    public boolean hasHrPct;
    /**
     * Code for the ST_HrAlign mapper. That mapper comes from the office namespace and is cached
     * separately from the true/false mapper.
     */
    public int hrAlign;
    public boolean hasHrAlign;
    public int allowInCell;
    public boolean hasAllowInCell;
    public int allowOverlap;
    public boolean hasAllowOverlap;
    public int userDrawn;
    public boolean hasUserDrawn;
    /**
     * The four border colours are plain strings like href. Unlike href, each of them is written
     * with the office-namespace prefix.
     */
    public java.lang.String borderTopColor;
    public boolean hasBorderTopColor;
    public java.lang.String borderLeftColor;
    public boolean hasBorderLeftColor;
    public java.lang.String borderBottomColor;
    public boolean hasBorderBottomColor;
    public java.lang.String borderRightColor;
    public boolean hasBorderRightColor;
    /**
     * dgmLayout and dgmLayoutMru both go through the one cached ST_DiagramLayout mapper.
     * dgmNodeKind, between them, is a BigInteger and uses no mapper.
     */
    public int dgmLayout;
    public boolean hasDgmLayout;
    public BigInteger dgmNodeKind;
    public boolean hasDgmNodeKind;
    public int dgmLayoutMru;
    public boolean hasDgmLayoutMru;
    /**
     * Code for the ST_InsetMode mapper, written with the office prefix.
     */
    public int insetMode;
    public boolean hasInsetMode;
    /**
     * Kept as text, not as a number, and written without a prefix, like the other core drawing
     * attributes that follow it.
     */
    public java.lang.String opacity;
    public boolean hasOpacity;
    public int stroked;
    public boolean hasStroked;
    public java.lang.String strokeColor;
    public boolean hasStrokeColor;
    public java.lang.String strokeWeight;
    public boolean hasStrokeWeight;
    public int insetPen;
    public boolean hasInsetPen;
    public java.lang.String chromaKey;
    public boolean hasChromaKey;
    public int filled;
    public boolean hasFilled;
    public java.lang.String fillColor;
    public boolean hasFillColor;
    public float spt;
    public boolean hasSpt;
    /**
     * Code for the ST_ConnectorType mapper, which is cached on the transform as connectorTypeType.
     */
    public int connectorType;
    public boolean hasConnectorType;
    /**
     * bwMode, bwPure and bwNormal all go through the one cached ST_BWMode mapper. Each passes its
     * own code.
     */
    public int bwMode;
    public boolean hasBwMode;
    public int bwPure;
    public boolean hasBwPure;
    public int bwNormal;
    public boolean hasBwNormal;
    public int forceDash;
    public boolean hasForceDash;
    public int oleIcon;
    public boolean hasOleIcon;
    /**
     * ole is the only field written through the ST_TrueFalseBlank mapper. Every other true/false
     * field uses ST_TrueFalse.
     */
    public int ole;
    public boolean hasOle;
    public int preferRelative;
    public boolean hasPreferRelative;
    public int clipToWrap;
    public boolean hasClipToWrap;
    public int clip;
    public boolean hasClip;
    /**
     * The cursor passed to the most recent sendEvent. unbind reads the element at its current
     * level, and resolveRef reactivates it, so both need sendEvent to have run first. clone sets
     * this to null in the copy.
     */
    public XmlCursor reader;

    /**
     * Used when the element belongs to a transform. Every mapper, type and name id that this
     * element resolves lazily is stored on that object and shared with other elements that use it.
     */
    public VmlMainElement(final VmlMainTransform transform) {
        super();
        this.extraFlag = false;
        this.transform = transform;
    }

    /**
     * Builds an element with no transform. String, float and BigInteger attributes can still be
     * written from it, but any flagged enumeration field dereferences the null transform.
     */
    public VmlMainElement() {
        super();
        this.extraFlag = false;
        this.transform = null;
    }

    /**
     * Returns the public modified field directly, so whatever code sets that field decides the
     * answer.
     */
    @Override
    public boolean isModified() {
        return this.modified;
    }

    /**
     * Reads nothing from the cursor. It only clears bound, which makes later unbind calls return
     * at once until bound is set true again.
     */
    @Override
    public final void readData(final XmlCursor in) throws IOException {
        this.bound = false;
    }

    @Override
    public void setVariables(final XmlCursor in) throws IOException {
    }

    /**
     * Turns this element's fields back into attribute records on the element at the reader's
     * current level. The cursor is passed as the TransformLookup, and the ElementInfo is passed
     * both as the NamespaceResolver and as the target.
     */
    @Override
    public final void unbind() throws IOException {
        if (!this.bound) {
            return;
        }
        // bound is cleared before the write. If writeAttributes throws part way, the element is
        // already unbound, and a retry returns at once instead of writing again.
        this.bound = false;
        final XmlCursor writer = this.reader;
        // Both locals are read from the same level slot, so they refer to one ElementInfo.
        final ElementInfo se = writer.levels[writer.elementLevel].element;
        final ElementInfo sc = writer.levels[writer.elementLevel].element;
        // protectBuffer is called on this element's buffer before writeAttributes starts appending
        // values, names and prefixes to it.
        writer.protectBuffer(se.buf);
        this.writeAttributes(writer, sc, se);
    }

    /**
     * Rebuilds sc from scratch as a start element. After reset, the local name sits at offset 0,
     * an optional prefix follows it, and then writeAttributes appends each flagged attribute.
     * Example: localName "shape" in a non-default namespace whose mapped prefix is "v" gives
     * elementLength 5, prefixOffset 5 and prefixLength 1, and the first attribute value starts at
     * offset 6.
     */
    @Override
    public final void write(final TransformLookup lookup, final NamespaceResolver resolver, final XmlNamespace namespace, final java.lang.String localName, final ElementInfo sc) throws IOException {
        // reset comes first so that attribute slots, counts and names from an earlier use of sc
        // are not carried over. elementLength is taken as the whole buffer length, which equals
        // the name's length only if reset leaves the buffer empty.
        sc.reset();
        sc.elementOffset = 0;
        sc.buf.append(localName);
        sc.elementLength = sc.buf.length();
        sc.elementNamespace = namespace;
        // This compares the namespace objects by identity, not their URIs. When they match, the
        // element is written unprefixed and prefixOffset is left untouched.
        if (sc.elementNamespace == sc.defaultNamespace) {
            sc.prefixLength = 0;
        }
        else {
            // The prefix comes from sc.mapNamespace with the resolver, and is appended right after
            // the local name. Its length is measured from how much the buffer grew, so an empty
            // prefix gives prefixLength 0.
            final java.lang.String prefix = sc.mapNamespace(sc.elementNamespace, resolver);
            sc.prefixOffset = sc.buf.length();
            sc.buf.append(prefix);
            sc.prefixLength = sc.buf.length() - sc.prefixOffset;
        }
        this.writeAttributes(lookup, resolver, sc);
    }

    /**
     * Appends one record per flagged field to sc, in the fixed order of the blocks below, whatever
     * order the values were set in. Each record stores offsets into sc.buf rather than strings:
     * the value comes first, then the name, then, for office-namespace attributes, the mapped
     * prefix. Enumeration mappers are fetched from lookup the first time they are needed and
     * cached on transform, so later calls reuse them even when a different lookup is passed.
     */
    public final void writeAttributes(final TransformLookup lookup, final NamespaceResolver resolver, final ElementInfo sc) throws IOException {
        // Marks sc as changed; this element's own modified flag is not touched. attributeCount is
        // reset, so records from an earlier pass are overwritten from slot 0 instead of appended
        // after them. Text already in the buffer is kept, and new text goes after it.
        sc.modified = true;
        sc.attributeCount = 0;
        // href: string, written unprefixed. Example: the buffer holds only "shape" (length 5) and
        // href is "#a". Then valueOffset is 5, valueLength 2, nameOffset 7 and nameLength 4,
        // leaving the buffer 11 long.
        if (this.hasHref) {
            // Attribute slots are reused across calls. A new record is made only for a slot that
            // is still null, so a reused slot keeps any field this block does not assign, such as
            // prefixOffset.
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo = sc.attributes[sc.attributeCount];
            // The count is incremented right after the slot is taken. After n flagged fields,
            // slots 0 to n-1 hold the records and attributeCount is n. There are 53 blocks, so
            // with every flag set the attributes array needs at least 53 entries or the indexing
            // throws ArrayIndexOutOfBoundsException.
            ++sc.attributeCount;
            // kind is set to 0 on every record this method writes, whatever the value type.
            attributeInfo.kind = 0;
            final StringBuffer buf = sc.buf;
            attributeInfo.valueOffset = buf.length();
            // A flagged field with a null value still produces a record, with valueLength 0,
            // because the name is appended regardless. An empty string gives the same record.
            if (this.href != null) {
                buf.append(this.href);
            }
            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf.length();
            buf.append("href");
            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
            // Unprefixed records set prefixLength to 0 and unknownNamespace, but leave
            // prefixOffset as it was in the reused slot.
            attributeInfo.prefixLength = 0;
            attributeInfo.namespace = XmlNamespace.unknownNamespace;
        }
        // target: unprefixed string. Example: "_top" appended at buffer length 11 gives
        // valueOffset 11, valueLength 4, nameOffset 15 and nameLength 6.
        if (this.hasTarget) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo.kind = 0;
            final StringBuffer buf = sc.buf;
            attributeInfo.valueOffset = buf.length();
            if (this.target != null) {
                buf.append(this.target);
            }
            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf.length();
            buf.append("target");
            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
            attributeInfo.prefixLength = 0;
            attributeInfo.namespace = XmlNamespace.unknownNamespace;
        }
        // The className field is written under the attribute name "class". A value of "box" gives
        // valueLength 3 and nameLength 5.
        if (this.hasClassName) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo.kind = 0;
            final StringBuffer buf = sc.buf;
            attributeInfo.valueOffset = buf.length();
            if (this.className != null) {
                buf.append(this.className);
            }
            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf.length();
            buf.append("class");
            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
            attributeInfo.prefixLength = 0;
            attributeInfo.namespace = XmlNamespace.unknownNamespace;
        }
        // title: unprefixed string. "Logo" at buffer length 30 gives valueOffset 30, valueLength
        // 4, nameOffset 34 and nameLength 5.
        if (this.hasTitle) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo.kind = 0;
            final StringBuffer buf = sc.buf;
            attributeInfo.valueOffset = buf.length();
            if (this.title != null) {
                buf.append(this.title);
            }
            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf.length();
            buf.append("title");
            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
            attributeInfo.prefixLength = 0;
            attributeInfo.namespace = XmlNamespace.unknownNamespace;
        }
        // alt: unprefixed string. An empty non-null alt appends nothing and gives valueLength 0,
        // exactly as a null alt does, so the two cannot be told apart in the record.
        if (this.hasAlt) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo.kind = 0;
            final StringBuffer buf = sc.buf;
            attributeInfo.valueOffset = buf.length();
            if (this.alt != null) {
                buf.append(this.alt);
            }
            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf.length();
            buf.append("alt");
            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
            attributeInfo.prefixLength = 0;
            attributeInfo.namespace = XmlNamespace.unknownNamespace;
        }
        // coordSize is written under the lower-case name "coordsize", 9 characters long. Its text
        // is copied as is with no parsing, so "21600,21600" gives valueLength 11.
        if (this.hasCoordSize) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo.kind = 0;
            final StringBuffer buf = sc.buf;
            attributeInfo.valueOffset = buf.length();
            if (this.coordSize != null) {
                buf.append(this.coordSize);
            }
            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf.length();
            buf.append("coordsize");
            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
            attributeInfo.prefixLength = 0;
            attributeInfo.namespace = XmlNamespace.unknownNamespace;
        }
        // coordOrigin is written as "coordorigin", 11 characters long. "0,0" gives valueLength 3;
        // the text is not checked against any coordinate syntax here.
        if (this.hasCoordOrigin) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo.kind = 0;
            final StringBuffer buf = sc.buf;
            attributeInfo.valueOffset = buf.length();
            if (this.coordOrigin != null) {
                buf.append(this.coordOrigin);
            }
            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf.length();
            buf.append("coordorigin");
            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
            attributeInfo.prefixLength = 0;
            attributeInfo.namespace = XmlNamespace.unknownNamespace;
        }
        // wrapCoords is written as "wrapcoords", with nameLength 10. The point list is appended
        // verbatim, however long it is.
        if (this.hasWrapCoords) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo.kind = 0;
            final StringBuffer buf = sc.buf;
            attributeInfo.valueOffset = buf.length();
            if (this.wrapCoords != null) {
                buf.append(this.wrapCoords);
            }
            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf.length();
            buf.append("wrapcoords");
            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
            attributeInfo.prefixLength = 0;
            attributeInfo.namespace = XmlNamespace.unknownNamespace;
        }
        // print is the first enumeration-valued attribute. printValue is turned into text by the
        // ST_TrueFalse mapper and written unprefixed. Only print, stroked, insetPen and filled are
        // true/false fields written without the office prefix; the other true/false fields carry
        // it.
        if (this.hasPrint) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo.kind = 0;
            final StringBuffer buf = sc.buf;
            attributeInfo.valueOffset = buf.length();
            // The mapper is fetched once from the shared-types namespace and cached on transform.
            // Every true/false block repeats this check, so whichever of them runs first fills the
            // cache. The result is cast to EnumerationMapper, so an object of another type throws
            // ClassCastException.
            if (this.transform.trueFalseEnum == null) {
                this.transform.trueFalseEnum = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)this.transform.trueFalseEnum).unmapEnumeration(buf, this.printValue);
            // valueLength is measured from how much the buffer grew. It is whatever the mapper
            // appended for the code, and 0 if the mapper appended nothing.
            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf.length();
            buf.append("print");
            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
            attributeInfo.prefixLength = 0;
            attributeInfo.namespace = XmlNamespace.unknownNamespace;
        }
        // id: unprefixed string with a two-character name. "s1" at buffer length 50 gives
        // valueOffset 50, valueLength 2 and nameOffset 52.
        if (this.hasId) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo.kind = 0;
            final StringBuffer buf = sc.buf;
            attributeInfo.valueOffset = buf.length();
            if (this.id != null) {
                buf.append(this.id);
            }
            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf.length();
            buf.append("id");
            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
            attributeInfo.prefixLength = 0;
            attributeInfo.namespace = XmlNamespace.unknownNamespace;
        }
        // style is copied whole as one string and is not split into properties.
        // "width:10pt;height:5pt" gives valueLength 21, and "style" gives nameLength 5.
        if (this.hasStyle) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo.kind = 0;
            final StringBuffer buf = sc.buf;
            attributeInfo.valueOffset = buf.length();
            if (this.style != null) {
                buf.append(this.style);
            }
            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf.length();
            buf.append("style");
            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
            attributeInfo.prefixLength = 0;
            attributeInfo.namespace = XmlNamespace.unknownNamespace;
        }
        // spid is the first office-namespace attribute. After the value and the name, the prefix
        // that sc.mapNamespace returns for openxml_vml_office is appended and measured. Example:
        // spid "s1" at buffer length 40 with a one-character prefix gives valueOffset 40,
        // valueLength 2, nameOffset 42, nameLength 4, prefixOffset 46 and prefixLength 1.
        if (this.hasSpid) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo.kind = 0;
            final StringBuffer buf = sc.buf;
            attributeInfo.valueOffset = buf.length();
            if (this.spid != null) {
                buf.append(this.spid);
            }
            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf.length();
            buf.append("spid");
            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
            attributeInfo.namespace = XmlNamespace.openxml_vml_office;
            // The namespace is stored on the record before mapNamespace is called, and the call
            // reads it from that field. The prefix is mapped again for every prefixed attribute,
            // not once per element.
            final java.lang.String prefix = sc.mapNamespace(attributeInfo.namespace, resolver);
            attributeInfo.prefixOffset = buf.length();
            buf.append(prefix);
            // Prefixed records do set prefixOffset, unlike unprefixed ones, so their three parts
            // in buffer order are value, name and prefix.
            attributeInfo.prefixLength = buf.length() - attributeInfo.prefixOffset;
        }
        // oned: ST_TrueFalse code with the office prefix. In buffer order the record is the
        // mapper's text, then "oned" (4 characters), then the prefix.
        if (this.hasOned) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo.kind = 0;
            final StringBuffer buf = sc.buf;
            attributeInfo.valueOffset = buf.length();
            if (this.transform.trueFalseEnum == null) {
                this.transform.trueFalseEnum = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)this.transform.trueFalseEnum).unmapEnumeration(buf, this.oned);
            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf.length();
            buf.append("oned");
            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
            attributeInfo.namespace = XmlNamespace.openxml_vml_office;
            final java.lang.String prefix = sc.mapNamespace(attributeInfo.namespace, resolver);
            attributeInfo.prefixOffset = buf.length();
            buf.append(prefix);
            attributeInfo.prefixLength = buf.length() - attributeInfo.prefixOffset;
        }
        // regroupId: BigInteger written in decimal with the office prefix. regroupId 12 gives
        // valueLength 2 and nameLength 9.
        if (this.hasRegroupId) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo.kind = 0;
            final StringBuffer buf = sc.buf;
            attributeInfo.valueOffset = buf.length();
            if (this.regroupId != null) {
                buf.append(this.regroupId);
            }
            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf.length();
            buf.append("regroupid");
            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
            attributeInfo.namespace = XmlNamespace.openxml_vml_office;
            final java.lang.String prefix = sc.mapNamespace(attributeInfo.namespace, resolver);
            attributeInfo.prefixOffset = buf.length();
            buf.append(prefix);
            attributeInfo.prefixLength = buf.length() - attributeInfo.prefixOffset;
        }
        // doubleClickNotify: ST_TrueFalse code written under the 17-character name
        // "doubleclicknotify", with the office prefix.
        if (this.hasDoubleClickNotify) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo.kind = 0;
            final StringBuffer buf = sc.buf;
            attributeInfo.valueOffset = buf.length();
            if (this.transform.trueFalseEnum == null) {
                this.transform.trueFalseEnum = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)this.transform.trueFalseEnum).unmapEnumeration(buf, this.doubleClickNotify);
            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf.length();
            buf.append("doubleclicknotify");
            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
            attributeInfo.namespace = XmlNamespace.openxml_vml_office;
            final java.lang.String prefix = sc.mapNamespace(attributeInfo.namespace, resolver);
            attributeInfo.prefixOffset = buf.length();
            buf.append(prefix);
            attributeInfo.prefixLength = buf.length() - attributeInfo.prefixOffset;
        }
        // button: ST_TrueFalse code with the office prefix. It shares the trueFalseEnum cache, so
        // if print or oned was written first, no lookup happens here.
        if (this.hasButton) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo.kind = 0;
            final StringBuffer buf = sc.buf;
            attributeInfo.valueOffset = buf.length();
            if (this.transform.trueFalseEnum == null) {
                this.transform.trueFalseEnum = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)this.transform.trueFalseEnum).unmapEnumeration(buf, this.button);
            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf.length();
            buf.append("button");
            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
            attributeInfo.namespace = XmlNamespace.openxml_vml_office;
            final java.lang.String prefix = sc.mapNamespace(attributeInfo.namespace, resolver);
            attributeInfo.prefixOffset = buf.length();
            buf.append(prefix);
            attributeInfo.prefixLength = buf.length() - attributeInfo.prefixOffset;
        }
        // userHidden: ST_TrueFalse code written as "userhidden", with nameLength 10 and the office
        // prefix.
        if (this.hasUserHidden) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo.kind = 0;
            final StringBuffer buf = sc.buf;
            attributeInfo.valueOffset = buf.length();
            if (this.transform.trueFalseEnum == null) {
                this.transform.trueFalseEnum = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)this.transform.trueFalseEnum).unmapEnumeration(buf, this.userHidden);
            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf.length();
            buf.append("userhidden");
            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
            attributeInfo.namespace = XmlNamespace.openxml_vml_office;
            final java.lang.String prefix = sc.mapNamespace(attributeInfo.namespace, resolver);
            attributeInfo.prefixOffset = buf.length();
            buf.append(prefix);
            attributeInfo.prefixLength = buf.length() - attributeInfo.prefixOffset;
        }
        // bullet: ST_TrueFalse code with the office prefix and nameLength 6.
        if (this.hasBullet) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo.kind = 0;
            final StringBuffer buf = sc.buf;
            attributeInfo.valueOffset = buf.length();
            if (this.transform.trueFalseEnum == null) {
                this.transform.trueFalseEnum = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)this.transform.trueFalseEnum).unmapEnumeration(buf, this.bullet);
            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf.length();
            buf.append("bullet");
            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
            attributeInfo.namespace = XmlNamespace.openxml_vml_office;
            final java.lang.String prefix = sc.mapNamespace(attributeInfo.namespace, resolver);
            attributeInfo.prefixOffset = buf.length();
            buf.append(prefix);
            attributeInfo.prefixLength = buf.length() - attributeInfo.prefixOffset;
        }
        // hr: ST_TrueFalse code under the two-character name "hr", with the office prefix. The
        // hrStd, hrNoShade, hrPct and hrAlign blocks that follow each write their own separate
        // record.
        if (this.hasHr) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo.kind = 0;
            final StringBuffer buf = sc.buf;
            attributeInfo.valueOffset = buf.length();
            if (this.transform.trueFalseEnum == null) {
                this.transform.trueFalseEnum = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)this.transform.trueFalseEnum).unmapEnumeration(buf, this.hr);
            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf.length();
            buf.append("hr");
            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
            attributeInfo.namespace = XmlNamespace.openxml_vml_office;
            final java.lang.String prefix = sc.mapNamespace(attributeInfo.namespace, resolver);
            attributeInfo.prefixOffset = buf.length();
            buf.append(prefix);
            attributeInfo.prefixLength = buf.length() - attributeInfo.prefixOffset;
        }
        // hrStd: ST_TrueFalse code written as "hrstd", with nameLength 5 and the office prefix.
        if (this.hasHrStd) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo.kind = 0;
            final StringBuffer buf = sc.buf;
            attributeInfo.valueOffset = buf.length();
            if (this.transform.trueFalseEnum == null) {
                this.transform.trueFalseEnum = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)this.transform.trueFalseEnum).unmapEnumeration(buf, this.hrStd);
            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf.length();
            buf.append("hrstd");
            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
            attributeInfo.namespace = XmlNamespace.openxml_vml_office;
            final java.lang.String prefix = sc.mapNamespace(attributeInfo.namespace, resolver);
            attributeInfo.prefixOffset = buf.length();
            buf.append(prefix);
            attributeInfo.prefixLength = buf.length() - attributeInfo.prefixOffset;
        }
        // hrNoShade: ST_TrueFalse code written as "hrnoshade", with nameLength 9 and the office
        // prefix.
        if (this.hasHrNoShade) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo.kind = 0;
            final StringBuffer buf = sc.buf;
            attributeInfo.valueOffset = buf.length();
            if (this.transform.trueFalseEnum == null) {
                this.transform.trueFalseEnum = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)this.transform.trueFalseEnum).unmapEnumeration(buf, this.hrNoShade);
            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf.length();
            buf.append("hrnoshade");
            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
            attributeInfo.namespace = XmlNamespace.openxml_vml_office;
            final java.lang.String prefix = sc.mapNamespace(attributeInfo.namespace, resolver);
            attributeInfo.prefixOffset = buf.length();
            buf.append(prefix);
            attributeInfo.prefixLength = buf.length() - attributeInfo.prefixOffset;
        }
        // hrPct is appended as a float, with no mapper and no null check. 50f becomes "50.0" with
        // valueLength 4, written under "hrpct" with the office prefix.
        if (this.hasHrPct) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo.kind = 0;
            final StringBuffer buf = sc.buf;
            attributeInfo.valueOffset = buf.length();
            buf.append(this.hrPct);
            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf.length();
            buf.append("hrpct");
            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
            attributeInfo.namespace = XmlNamespace.openxml_vml_office;
            final java.lang.String prefix = sc.mapNamespace(attributeInfo.namespace, resolver);
            attributeInfo.prefixOffset = buf.length();
            buf.append(prefix);
            attributeInfo.prefixLength = buf.length() - attributeInfo.prefixOffset;
        }
        // hrAlign uses its own ST_HrAlign mapper, cached as hrAlignEnum. That mapper is looked up
        // in the office namespace, not in the shared-types namespace used for the true/false
        // fields.
        if (this.hasHrAlign) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo.kind = 0;
            final StringBuffer buf = sc.buf;
            attributeInfo.valueOffset = buf.length();
            // A missing cache entry is filled once here and reused by every later element that
            // shares the transform.
            if (this.transform.hrAlignEnum == null) {
                this.transform.hrAlignEnum = lookup.getForeignType(XmlNamespace.openxml_vml_office, "ST_HrAlign");
            }
            ((EnumerationMapper)this.transform.hrAlignEnum).unmapEnumeration(buf, this.hrAlign);
            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf.length();
            buf.append("hralign");
            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
            attributeInfo.namespace = XmlNamespace.openxml_vml_office;
            final java.lang.String prefix = sc.mapNamespace(attributeInfo.namespace, resolver);
            attributeInfo.prefixOffset = buf.length();
            buf.append(prefix);
            attributeInfo.prefixLength = buf.length() - attributeInfo.prefixOffset;
        }
        // allowInCell: ST_TrueFalse code written as "allowincell", with nameLength 11 and the
        // office prefix.
        if (this.hasAllowInCell) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo.kind = 0;
            final StringBuffer buf = sc.buf;
            attributeInfo.valueOffset = buf.length();
            if (this.transform.trueFalseEnum == null) {
                this.transform.trueFalseEnum = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)this.transform.trueFalseEnum).unmapEnumeration(buf, this.allowInCell);
            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf.length();
            buf.append("allowincell");
            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
            attributeInfo.namespace = XmlNamespace.openxml_vml_office;
            final java.lang.String prefix = sc.mapNamespace(attributeInfo.namespace, resolver);
            attributeInfo.prefixOffset = buf.length();
            buf.append(prefix);
            attributeInfo.prefixLength = buf.length() - attributeInfo.prefixOffset;
        }
        // allowOverlap: ST_TrueFalse code written as "allowoverlap", with nameLength 12 and the
        // office prefix.
        if (this.hasAllowOverlap) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo.kind = 0;
            final StringBuffer buf = sc.buf;
            attributeInfo.valueOffset = buf.length();
            if (this.transform.trueFalseEnum == null) {
                this.transform.trueFalseEnum = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)this.transform.trueFalseEnum).unmapEnumeration(buf, this.allowOverlap);
            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf.length();
            buf.append("allowoverlap");
            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
            attributeInfo.namespace = XmlNamespace.openxml_vml_office;
            final java.lang.String prefix = sc.mapNamespace(attributeInfo.namespace, resolver);
            attributeInfo.prefixOffset = buf.length();
            buf.append(prefix);
            attributeInfo.prefixLength = buf.length() - attributeInfo.prefixOffset;
        }
        // userDrawn: ST_TrueFalse code written as "userdrawn", with nameLength 9 and the office
        // prefix.
        if (this.hasUserDrawn) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo.kind = 0;
            final StringBuffer buf = sc.buf;
            attributeInfo.valueOffset = buf.length();
            if (this.transform.trueFalseEnum == null) {
                this.transform.trueFalseEnum = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)this.transform.trueFalseEnum).unmapEnumeration(buf, this.userDrawn);
            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf.length();
            buf.append("userdrawn");
            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
            attributeInfo.namespace = XmlNamespace.openxml_vml_office;
            final java.lang.String prefix = sc.mapNamespace(attributeInfo.namespace, resolver);
            attributeInfo.prefixOffset = buf.length();
            buf.append(prefix);
            attributeInfo.prefixLength = buf.length() - attributeInfo.prefixOffset;
        }
        // borderTopColor: string with the office prefix. The colour "red" gives valueLength 3, and
        // "bordertopcolor" gives nameLength 14.
        if (this.hasBorderTopColor) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo.kind = 0;
            final StringBuffer buf = sc.buf;
            attributeInfo.valueOffset = buf.length();
            if (this.borderTopColor != null) {
                buf.append(this.borderTopColor);
            }
            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf.length();
            buf.append("bordertopcolor");
            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
            attributeInfo.namespace = XmlNamespace.openxml_vml_office;
            final java.lang.String prefix = sc.mapNamespace(attributeInfo.namespace, resolver);
            attributeInfo.prefixOffset = buf.length();
            buf.append(prefix);
            attributeInfo.prefixLength = buf.length() - attributeInfo.prefixOffset;
        }
        // borderLeftColor: string written as "borderleftcolor", with nameLength 15 and the office
        // prefix.
        if (this.hasBorderLeftColor) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo.kind = 0;
            final StringBuffer buf = sc.buf;
            attributeInfo.valueOffset = buf.length();
            if (this.borderLeftColor != null) {
                buf.append(this.borderLeftColor);
            }
            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf.length();
            buf.append("borderleftcolor");
            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
            attributeInfo.namespace = XmlNamespace.openxml_vml_office;
            final java.lang.String prefix = sc.mapNamespace(attributeInfo.namespace, resolver);
            attributeInfo.prefixOffset = buf.length();
            buf.append(prefix);
            attributeInfo.prefixLength = buf.length() - attributeInfo.prefixOffset;
        }
        // borderBottomColor: string written as "borderbottomcolor", with nameLength 17 and the
        // office prefix.
        if (this.hasBorderBottomColor) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo.kind = 0;
            final StringBuffer buf = sc.buf;
            attributeInfo.valueOffset = buf.length();
            if (this.borderBottomColor != null) {
                buf.append(this.borderBottomColor);
            }
            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf.length();
            buf.append("borderbottomcolor");
            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
            attributeInfo.namespace = XmlNamespace.openxml_vml_office;
            final java.lang.String prefix = sc.mapNamespace(attributeInfo.namespace, resolver);
            attributeInfo.prefixOffset = buf.length();
            buf.append(prefix);
            attributeInfo.prefixLength = buf.length() - attributeInfo.prefixOffset;
        }
        // borderRightColor: string written as "borderrightcolor", with nameLength 16 and the
        // office prefix.
        if (this.hasBorderRightColor) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo.kind = 0;
            final StringBuffer buf = sc.buf;
            attributeInfo.valueOffset = buf.length();
            if (this.borderRightColor != null) {
                buf.append(this.borderRightColor);
            }
            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf.length();
            buf.append("borderrightcolor");
            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
            attributeInfo.namespace = XmlNamespace.openxml_vml_office;
            final java.lang.String prefix = sc.mapNamespace(attributeInfo.namespace, resolver);
            attributeInfo.prefixOffset = buf.length();
            buf.append(prefix);
            attributeInfo.prefixLength = buf.length() - attributeInfo.prefixOffset;
        }
        // dgmLayout: code for the ST_DiagramLayout mapper, which is looked up in the office
        // namespace and cached as diagramLayoutEnum. Written as "dgmlayout", with nameLength 9.
        if (this.hasDgmLayout) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo.kind = 0;
            final StringBuffer buf = sc.buf;
            attributeInfo.valueOffset = buf.length();
            if (this.transform.diagramLayoutEnum == null) {
                this.transform.diagramLayoutEnum = lookup.getForeignType(XmlNamespace.openxml_vml_office, "ST_DiagramLayout");
            }
            ((EnumerationMapper)this.transform.diagramLayoutEnum).unmapEnumeration(buf, this.dgmLayout);
            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf.length();
            buf.append("dgmlayout");
            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
            attributeInfo.namespace = XmlNamespace.openxml_vml_office;
            final java.lang.String prefix = sc.mapNamespace(attributeInfo.namespace, resolver);
            attributeInfo.prefixOffset = buf.length();
            buf.append(prefix);
            attributeInfo.prefixLength = buf.length() - attributeInfo.prefixOffset;
        }
        // dgmNodeKind: BigInteger in decimal with the office prefix. A value of 0 gives "0" with
        // valueLength 1, and "dgmnodekind" gives nameLength 11.
        if (this.hasDgmNodeKind) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo.kind = 0;
            final StringBuffer buf = sc.buf;
            attributeInfo.valueOffset = buf.length();
            if (this.dgmNodeKind != null) {
                buf.append(this.dgmNodeKind);
            }
            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf.length();
            buf.append("dgmnodekind");
            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
            attributeInfo.namespace = XmlNamespace.openxml_vml_office;
            final java.lang.String prefix = sc.mapNamespace(attributeInfo.namespace, resolver);
            attributeInfo.prefixOffset = buf.length();
            buf.append(prefix);
            attributeInfo.prefixLength = buf.length() - attributeInfo.prefixOffset;
        }
        // dgmLayoutMru reuses diagramLayoutEnum, which is already filled if dgmLayout was flagged.
        // Written as "dgmlayoutmru", with nameLength 12.
        if (this.hasDgmLayoutMru) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo.kind = 0;
            final StringBuffer buf = sc.buf;
            attributeInfo.valueOffset = buf.length();
            if (this.transform.diagramLayoutEnum == null) {
                this.transform.diagramLayoutEnum = lookup.getForeignType(XmlNamespace.openxml_vml_office, "ST_DiagramLayout");
            }
            ((EnumerationMapper)this.transform.diagramLayoutEnum).unmapEnumeration(buf, this.dgmLayoutMru);
            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf.length();
            buf.append("dgmlayoutmru");
            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
            attributeInfo.namespace = XmlNamespace.openxml_vml_office;
            final java.lang.String prefix = sc.mapNamespace(attributeInfo.namespace, resolver);
            attributeInfo.prefixOffset = buf.length();
            buf.append(prefix);
            attributeInfo.prefixLength = buf.length() - attributeInfo.prefixOffset;
        }
        // insetMode: ST_InsetMode code, with the mapper cached as insetModeEnum. Written as
        // "insetmode" with the office prefix.
        if (this.hasInsetMode) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo.kind = 0;
            final StringBuffer buf = sc.buf;
            attributeInfo.valueOffset = buf.length();
            if (this.transform.insetModeEnum == null) {
                this.transform.insetModeEnum = lookup.getForeignType(XmlNamespace.openxml_vml_office, "ST_InsetMode");
            }
            ((EnumerationMapper)this.transform.insetModeEnum).unmapEnumeration(buf, this.insetMode);
            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf.length();
            buf.append("insetmode");
            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
            attributeInfo.namespace = XmlNamespace.openxml_vml_office;
            final java.lang.String prefix = sc.mapNamespace(attributeInfo.namespace, resolver);
            attributeInfo.prefixOffset = buf.length();
            buf.append(prefix);
            attributeInfo.prefixLength = buf.length() - attributeInfo.prefixOffset;
        }
        // opacity: unprefixed string. From here on, opacity, stroked, strokecolor, strokeweight,
        // insetpen, chromakey, filled and fillcolor are all written unprefixed. "0.5" gives
        // valueLength 3.
        if (this.hasOpacity) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo.kind = 0;
            final StringBuffer buf = sc.buf;
            attributeInfo.valueOffset = buf.length();
            if (this.opacity != null) {
                buf.append(this.opacity);
            }
            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf.length();
            buf.append("opacity");
            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
            attributeInfo.prefixLength = 0;
            attributeInfo.namespace = XmlNamespace.unknownNamespace;
        }
        // stroked: ST_TrueFalse code written without a prefix, like print, with nameLength 7.
        if (this.hasStroked) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo.kind = 0;
            final StringBuffer buf = sc.buf;
            attributeInfo.valueOffset = buf.length();
            if (this.transform.trueFalseEnum == null) {
                this.transform.trueFalseEnum = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)this.transform.trueFalseEnum).unmapEnumeration(buf, this.stroked);
            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf.length();
            buf.append("stroked");
            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
            attributeInfo.prefixLength = 0;
            attributeInfo.namespace = XmlNamespace.unknownNamespace;
        }
        // strokeColor: unprefixed string under "strokecolor", with nameLength 11.
        if (this.hasStrokeColor) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo.kind = 0;
            final StringBuffer buf = sc.buf;
            attributeInfo.valueOffset = buf.length();
            if (this.strokeColor != null) {
                buf.append(this.strokeColor);
            }
            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf.length();
            buf.append("strokecolor");
            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
            attributeInfo.prefixLength = 0;
            attributeInfo.namespace = XmlNamespace.unknownNamespace;
        }
        // strokeWeight: unprefixed string. Text such as "1pt" is copied as is and not turned into
        // a number, giving valueLength 3.
        if (this.hasStrokeWeight) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo.kind = 0;
            final StringBuffer buf = sc.buf;
            attributeInfo.valueOffset = buf.length();
            if (this.strokeWeight != null) {
                buf.append(this.strokeWeight);
            }
            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf.length();
            buf.append("strokeweight");
            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
            attributeInfo.prefixLength = 0;
            attributeInfo.namespace = XmlNamespace.unknownNamespace;
        }
        // insetPen: ST_TrueFalse code written without a prefix, under "insetpen", with nameLength
        // 8.
        if (this.hasInsetPen) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo.kind = 0;
            final StringBuffer buf = sc.buf;
            attributeInfo.valueOffset = buf.length();
            if (this.transform.trueFalseEnum == null) {
                this.transform.trueFalseEnum = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)this.transform.trueFalseEnum).unmapEnumeration(buf, this.insetPen);
            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf.length();
            buf.append("insetpen");
            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
            attributeInfo.prefixLength = 0;
            attributeInfo.namespace = XmlNamespace.unknownNamespace;
        }
        // chromaKey: unprefixed string under "chromakey", with nameLength 9.
        if (this.hasChromaKey) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo.kind = 0;
            final StringBuffer buf = sc.buf;
            attributeInfo.valueOffset = buf.length();
            if (this.chromaKey != null) {
                buf.append(this.chromaKey);
            }
            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf.length();
            buf.append("chromakey");
            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
            attributeInfo.prefixLength = 0;
            attributeInfo.namespace = XmlNamespace.unknownNamespace;
        }
        // filled: ST_TrueFalse code written without a prefix, under "filled", with nameLength 6.
        if (this.hasFilled) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo.kind = 0;
            final StringBuffer buf = sc.buf;
            attributeInfo.valueOffset = buf.length();
            if (this.transform.trueFalseEnum == null) {
                this.transform.trueFalseEnum = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)this.transform.trueFalseEnum).unmapEnumeration(buf, this.filled);
            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf.length();
            buf.append("filled");
            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
            attributeInfo.prefixLength = 0;
            attributeInfo.namespace = XmlNamespace.unknownNamespace;
        }
        // fillColor: unprefixed string under "fillcolor", with nameLength 9.
        if (this.hasFillColor) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo.kind = 0;
            final StringBuffer buf = sc.buf;
            attributeInfo.valueOffset = buf.length();
            if (this.fillColor != null) {
                buf.append(this.fillColor);
            }
            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf.length();
            buf.append("fillcolor");
            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
            attributeInfo.prefixLength = 0;
            attributeInfo.namespace = XmlNamespace.unknownNamespace;
        }
        // spt: float with the office prefix, appended without a mapper. 202f becomes "202.0" with
        // valueLength 5.
        if (this.hasSpt) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo.kind = 0;
            final StringBuffer buf = sc.buf;
            attributeInfo.valueOffset = buf.length();
            buf.append(this.spt);
            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf.length();
            buf.append("spt");
            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
            attributeInfo.namespace = XmlNamespace.openxml_vml_office;
            final java.lang.String prefix = sc.mapNamespace(attributeInfo.namespace, resolver);
            attributeInfo.prefixOffset = buf.length();
            buf.append(prefix);
            attributeInfo.prefixLength = buf.length() - attributeInfo.prefixOffset;
        }
        // connectorType: code for the ST_ConnectorType mapper, cached as connectorTypeType.
        // Written as "connectortype", with nameLength 13 and the office prefix.
        if (this.hasConnectorType) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo.kind = 0;
            final StringBuffer buf = sc.buf;
            attributeInfo.valueOffset = buf.length();
            if (this.transform.connectorTypeType == null) {
                this.transform.connectorTypeType = lookup.getForeignType(XmlNamespace.openxml_vml_office, "ST_ConnectorType");
            }
            ((EnumerationMapper)this.transform.connectorTypeType).unmapEnumeration(buf, this.connectorType);
            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf.length();
            buf.append("connectortype");
            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
            attributeInfo.namespace = XmlNamespace.openxml_vml_office;
            final java.lang.String prefix = sc.mapNamespace(attributeInfo.namespace, resolver);
            attributeInfo.prefixOffset = buf.length();
            buf.append(prefix);
            attributeInfo.prefixLength = buf.length() - attributeInfo.prefixOffset;
        }
        // bwMode: ST_BWMode code, with the mapper cached as bwModeEnum. bwPure and bwNormal reuse
        // that cache.
        if (this.hasBwMode) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo.kind = 0;
            final StringBuffer buf = sc.buf;
            attributeInfo.valueOffset = buf.length();
            if (this.transform.bwModeEnum == null) {
                this.transform.bwModeEnum = lookup.getForeignType(XmlNamespace.openxml_vml_office, "ST_BWMode");
            }
            ((EnumerationMapper)this.transform.bwModeEnum).unmapEnumeration(buf, this.bwMode);
            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf.length();
            buf.append("bwmode");
            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
            attributeInfo.namespace = XmlNamespace.openxml_vml_office;
            final java.lang.String prefix = sc.mapNamespace(attributeInfo.namespace, resolver);
            attributeInfo.prefixOffset = buf.length();
            buf.append(prefix);
            attributeInfo.prefixLength = buf.length() - attributeInfo.prefixOffset;
        }
        // bwPure: passes its own code to the same ST_BWMode mapper, under "bwpure" with the office
        // prefix.
        if (this.hasBwPure) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo.kind = 0;
            final StringBuffer buf = sc.buf;
            attributeInfo.valueOffset = buf.length();
            if (this.transform.bwModeEnum == null) {
                this.transform.bwModeEnum = lookup.getForeignType(XmlNamespace.openxml_vml_office, "ST_BWMode");
            }
            ((EnumerationMapper)this.transform.bwModeEnum).unmapEnumeration(buf, this.bwPure);
            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf.length();
            buf.append("bwpure");
            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
            attributeInfo.namespace = XmlNamespace.openxml_vml_office;
            final java.lang.String prefix = sc.mapNamespace(attributeInfo.namespace, resolver);
            attributeInfo.prefixOffset = buf.length();
            buf.append(prefix);
            attributeInfo.prefixLength = buf.length() - attributeInfo.prefixOffset;
        }
        // bwNormal: passes its own code to the ST_BWMode mapper, under "bwnormal" with the office
        // prefix.
        if (this.hasBwNormal) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo.kind = 0;
            final StringBuffer buf = sc.buf;
            attributeInfo.valueOffset = buf.length();
            if (this.transform.bwModeEnum == null) {
                this.transform.bwModeEnum = lookup.getForeignType(XmlNamespace.openxml_vml_office, "ST_BWMode");
            }
            ((EnumerationMapper)this.transform.bwModeEnum).unmapEnumeration(buf, this.bwNormal);
            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf.length();
            buf.append("bwnormal");
            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
            attributeInfo.namespace = XmlNamespace.openxml_vml_office;
            final java.lang.String prefix = sc.mapNamespace(attributeInfo.namespace, resolver);
            attributeInfo.prefixOffset = buf.length();
            buf.append(prefix);
            attributeInfo.prefixLength = buf.length() - attributeInfo.prefixOffset;
        }
        // forceDash: ST_TrueFalse code written as "forcedash", with nameLength 9 and the office
        // prefix.
        if (this.hasForceDash) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo.kind = 0;
            final StringBuffer buf = sc.buf;
            attributeInfo.valueOffset = buf.length();
            if (this.transform.trueFalseEnum == null) {
                this.transform.trueFalseEnum = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)this.transform.trueFalseEnum).unmapEnumeration(buf, this.forceDash);
            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf.length();
            buf.append("forcedash");
            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
            attributeInfo.namespace = XmlNamespace.openxml_vml_office;
            final java.lang.String prefix = sc.mapNamespace(attributeInfo.namespace, resolver);
            attributeInfo.prefixOffset = buf.length();
            buf.append(prefix);
            attributeInfo.prefixLength = buf.length() - attributeInfo.prefixOffset;
        }
        // oleIcon: ST_TrueFalse code written as "oleicon", with nameLength 7 and the office
        // prefix.
        if (this.hasOleIcon) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo.kind = 0;
            final StringBuffer buf = sc.buf;
            attributeInfo.valueOffset = buf.length();
            if (this.transform.trueFalseEnum == null) {
                this.transform.trueFalseEnum = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)this.transform.trueFalseEnum).unmapEnumeration(buf, this.oleIcon);
            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf.length();
            buf.append("oleicon");
            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
            attributeInfo.namespace = XmlNamespace.openxml_vml_office;
            final java.lang.String prefix = sc.mapNamespace(attributeInfo.namespace, resolver);
            attributeInfo.prefixOffset = buf.length();
            buf.append(prefix);
            attributeInfo.prefixLength = buf.length() - attributeInfo.prefixOffset;
        }
        // ole: code for the ST_TrueFalseBlank mapper, cached as trueFalseBlankType. This is the
        // only block that uses that mapper.
        if (this.hasOle) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo.kind = 0;
            final StringBuffer buf = sc.buf;
            attributeInfo.valueOffset = buf.length();
            if (this.transform.trueFalseBlankType == null) {
                this.transform.trueFalseBlankType = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalseBlank");
            }
            ((EnumerationMapper)this.transform.trueFalseBlankType).unmapEnumeration(buf, this.ole);
            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf.length();
            buf.append("ole");
            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
            attributeInfo.namespace = XmlNamespace.openxml_vml_office;
            final java.lang.String prefix = sc.mapNamespace(attributeInfo.namespace, resolver);
            attributeInfo.prefixOffset = buf.length();
            buf.append(prefix);
            attributeInfo.prefixLength = buf.length() - attributeInfo.prefixOffset;
        }
        // preferRelative: ST_TrueFalse code written as "preferrelative", with nameLength 14 and
        // the office prefix.
        if (this.hasPreferRelative) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo.kind = 0;
            final StringBuffer buf = sc.buf;
            attributeInfo.valueOffset = buf.length();
            if (this.transform.trueFalseEnum == null) {
                this.transform.trueFalseEnum = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)this.transform.trueFalseEnum).unmapEnumeration(buf, this.preferRelative);
            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf.length();
            buf.append("preferrelative");
            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
            attributeInfo.namespace = XmlNamespace.openxml_vml_office;
            final java.lang.String prefix = sc.mapNamespace(attributeInfo.namespace, resolver);
            attributeInfo.prefixOffset = buf.length();
            buf.append(prefix);
            attributeInfo.prefixLength = buf.length() - attributeInfo.prefixOffset;
        }
        // clipToWrap: ST_TrueFalse code written as "cliptowrap", with nameLength 10 and the office
        // prefix.
        if (this.hasClipToWrap) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo.kind = 0;
            final StringBuffer buf = sc.buf;
            attributeInfo.valueOffset = buf.length();
            if (this.transform.trueFalseEnum == null) {
                this.transform.trueFalseEnum = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)this.transform.trueFalseEnum).unmapEnumeration(buf, this.clipToWrap);
            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf.length();
            buf.append("cliptowrap");
            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
            attributeInfo.namespace = XmlNamespace.openxml_vml_office;
            final java.lang.String prefix = sc.mapNamespace(attributeInfo.namespace, resolver);
            attributeInfo.prefixOffset = buf.length();
            buf.append(prefix);
            attributeInfo.prefixLength = buf.length() - attributeInfo.prefixOffset;
        }
        // clip is the last block. With every flag set, it fills slot 52 and leaves attributeCount
        // at 53.
        if (this.hasClip) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo.kind = 0;
            final StringBuffer buf = sc.buf;
            attributeInfo.valueOffset = buf.length();
            if (this.transform.trueFalseEnum == null) {
                this.transform.trueFalseEnum = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)this.transform.trueFalseEnum).unmapEnumeration(buf, this.clip);
            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf.length();
            buf.append("clip");
            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
            attributeInfo.namespace = XmlNamespace.openxml_vml_office;
            final java.lang.String prefix = sc.mapNamespace(attributeInfo.namespace, resolver);
            attributeInfo.prefixOffset = buf.length();
            buf.append(prefix);
            attributeInfo.prefixLength = buf.length() - attributeInfo.prefixOffset;
        }
    }

    /**
     * Shallow copy through Object.clone. The copy shares transform and the same String and
     * BigInteger references, and keeps bound and modified as they were. The catch cannot run,
     * because the class implements Cloneable.
     */
    @Override
    public final Object clone() {
        try {
            final VmlMainElement clone = (VmlMainElement)super.clone();
            // Cleared so that unbind or resolveRef on the copy does not act on the original's
            // cursor. The copy needs its own sendEvent before either is called.
            clone.reader = null;
            return clone;
        }
        catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    /**
     * Stores the cursor in reader before anything else. If a listener is registered for
     * openxml_vml_main, it must be a DefaultVmlMainHandler, or the cast throws ClassCastException.
     * That listener receives the element id, the element and this object, and is recorded on the
     * level as its namespaceHandler. Without a listener, the cursor's general eventHandler gets a
     * plain startElement.
     */
    @Override
    public final void sendEvent(final XmlCursor cursor) throws IOException {
        this.reader = cursor;
        final ParseState level = cursor.levels[cursor.elementLevel];
        // Only the handler for the vml main namespace is asked for. No other namespace's listener
        // is consulted for this element.
        final ElementEventListener listener = cursor.getEventHandler(XmlNamespace.openxml_vml_main);
        if (listener != null) {
            ((DefaultVmlMainHandler)listener).openVmlChild(level.elementId, level.element, this);
            level.namespaceHandler = listener;
        }
        else {
            // This fallback passes only the ElementInfo, not this object, so the attribute fields
            // are not handed over on this path.
            cursor.eventHandler.startElement(level.element);
        }
    }

    /**
     * Counterpart of sendEvent for the closing tag. The same listener lookup chooses
     * closeVmlElement5 on the handler, or endElement on the cursor's general eventHandler. It does
     * not change reader, so the stored cursor stays set after the element closes.
     */
    @Override
    public final void sendEndEvent(final XmlCursor cursor) throws IOException {
        final ParseState level = cursor.levels[cursor.elementLevel];
        final ElementEventListener listener = cursor.getEventHandler(XmlNamespace.openxml_vml_main);
        if (listener != null) {
            ((DefaultVmlMainHandler)listener).closeVmlElement5(level.elementId, level.element);
        }
        else {
            cursor.eventHandler.endElement(level.element);
        }
    }

    /**
     * Returns false on every call. Its effect is to call makeActive on the stored reader, which
     * must have been set by sendEvent, or this throws NullPointerException.
     */
    @Override
    public boolean resolveRef(final XmlCursor cursor, final int requestId, final StreamState resumeState) throws IOException {
        final boolean done = false;
        final XmlCursor s = this.reader;
        this.reader = s;
        this.reader.makeActive();
        return done;
    }

    // Runs the child-element state machine until a child has been set up or the element ends.
    @Override
    public final int moveNextChild(final XmlCursor cursor) throws IOException {
        // event stays negative until a child has been handed to setupElement. The loop below
        // repeats while it is negative, and every early return gives 0.
        int event = -1;
        // level is this element's entry at the current depth and holds the state-machine fields.
        // state is the entry at the previous index, and its element decides the empty-element
        // shortcut.
        final ParseState level = cursor.levels[cursor.elementLevel];
        final ParseState state = cursor.levels[cursor.elementLevel - 1];
        // When the element at the previous index is marked elementEmpty, nothing is read and 0 is
        // returned.
        if (state.element.elementEmpty) {
            return 0;
        }
        // Reads the next child with the transform. The three ids passed here are passed again to
        // every invalidElement call below. A null result ends the walk with 0.
        ElementInfo current = cursor.readElementWithMC(this.transform, false, 28252, 28253, 28254);
        if (current == null) {
            return 0;
        }
        // Cleared on every call that reaches this point, before the state loop runs.
        level.inPreorder = false;
        // Example pass for a pathType child (kind 2005) when elementState is 4. stateAfterStart
        // gives 5. State 5 saves elementIndex in saveCount2, sets it to 0 and moves to 7.
        // stateAfterChild gives 8. State 8 finds kind 2005 and a qualified name, sets state 6 and
        // calls setupElement. On the next call, state 6 increments elementIndex and falls into 7
        // to classify the next child.
        while (event < 0) {
            // elementInfo is a snapshot of current taken at the top of each iteration. Cases 29 to
            // 32 test this snapshot before anything else.
            final ElementInfo elementInfo = current;
            switch (level.elementState) {
                // State 0 accepts only the end marker, and for NOELEMENT it returns 0. Any other
                // element goes to invalidElement, and the loop retries with what that call
                // returns, still in state 0.
                case 0: {
                    if (elementInfo != ElementInfo.NOELEMENT) {
                        current = cursor.invalidElement(current, 28252, 28253, 28254);
                        break;
                    }
                    return 0;
                }
                // State 1 sets recoveryState to 2 and recoveryIndex to 0, then falls through into
                // state 2 because there is no break.
                case 1: {
                    level.recoveryState = 2;
                    level.recoveryIndex = 0;
                }
                // State 2 saves the old elementIndex in saveCount1 before setting it to 0. The
                // next iteration handles the same element in state 4.
                case 2: {
                    level.saveCount1 = level.elementIndex;
                    level.elementIndex = 0;
                    level.elementState = 4;
                    break;
                }
                // State 3 counts one more child at the outer level and falls into state 4. It is
                // reached from state 7 when stateAfterChild does not know the element's kind.
                case 3: {
                    level.elementIndex++;
                }
                // State 4 asks stateAfterStart. Any of the 25 listed kinds leads to 5; anything
                // else leads to 0, where the element is rejected.
                case 4: {
                    level.elementState = this.stateAfterStart(cursor, current);
                    break;
                }
                // State 5 saves elementIndex in saveCount2 and restarts the count at 0 for the
                // inner choice, then moves to state 7.
                case 5: {
                    level.saveCount2 = level.elementIndex;
                    level.elementIndex = 0;
                    level.elementState = 7;
                    break;
                }
                // Every accepted child leaves the machine in state 6. On the next call, state 6
                // increments elementIndex and falls into state 7.
                case 6: {
                    level.elementIndex++;
                }
                // State 7 maps the element's kind to its own state, from 8 to 32. An unknown kind
                // gives 3.
                case 7: {
                    level.elementState = this.stateAfterChild(cursor, current);
                    break;
                }
                // States 8 to 28 share one shape. The end marker here means the element closed
                // while a specific child was expected. A warning with the full path is logged if a
                // logger exists, the scrub context is marked invalid, and the state drops to 0,
                // which then returns 0. A wrong kind or an unqualified name goes to
                // invalidElement, and the loop retries. A match moves to state 6 and sets the
                // child up. This case takes kind 2005 with pathType.
                case 8: {
                    if (current == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                        break;
                    }
                    if (current.elementKind != 2005) {
                        current = cursor.invalidElement(current, 28252, 28253, 28254);
                        break;
                    }
                    // qualified is checked after the kind, so a child with the right kind but an
                    // unqualified name is still rejected.
                    if (!current.qualified) {
                        current = cursor.invalidElement(current, 28252, 28253, 28254);
                        break;
                    }
                    level.elementState = 6;
                    // Children set up with the transform's own types, in states 8 to 16, pass
                    // their element kind itself as the name id. From state 17 on, a name id is
                    // resolved first.
                    event = cursor.setupElement(2005, this.transform.pathType);
                    break;
                }
                // Kind 2089 is accepted here and set up with formulasType. The end-marker and
                // rejection paths are the same as in state 8.
                case 9: {
                    if (current == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                        break;
                    }
                    if (current.elementKind != 2089) {
                        current = cursor.invalidElement(current, 28252, 28253, 28254);
                        break;
                    }
                    if (!current.qualified) {
                        current = cursor.invalidElement(current, 28252, 28253, 28254);
                        break;
                    }
                    level.elementState = 6;
                    event = cursor.setupElement(2089, this.transform.formulasType);
                    break;
                }
                // Kind 2090 is accepted here and set up with handlesType.
                case 10: {
                    if (current == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                        break;
                    }
                    if (current.elementKind != 2090) {
                        current = cursor.invalidElement(current, 28252, 28253, 28254);
                        break;
                    }
                    if (!current.qualified) {
                        current = cursor.invalidElement(current, 28252, 28253, 28254);
                        break;
                    }
                    level.elementState = 6;
                    event = cursor.setupElement(2090, this.transform.handlesType);
                    break;
                }
                // Kind 2091 is accepted here and set up with fillType.
                case 11: {
                    if (current == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                        break;
                    }
                    if (current.elementKind != 2091) {
                        current = cursor.invalidElement(current, 28252, 28253, 28254);
                        break;
                    }
                    if (!current.qualified) {
                        current = cursor.invalidElement(current, 28252, 28253, 28254);
                        break;
                    }
                    level.elementState = 6;
                    event = cursor.setupElement(2091, this.transform.fillType);
                    break;
                }
                // Kind 2092 is accepted here and set up with strokeType.
                case 12: {
                    if (current == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                        break;
                    }
                    if (current.elementKind != 2092) {
                        current = cursor.invalidElement(current, 28252, 28253, 28254);
                        break;
                    }
                    if (!current.qualified) {
                        current = cursor.invalidElement(current, 28252, 28253, 28254);
                        break;
                    }
                    level.elementState = 6;
                    event = cursor.setupElement(2092, this.transform.strokeType);
                    break;
                }
                // Kind 2093 is accepted here and set up with shadowType.
                case 13: {
                    if (current == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                        break;
                    }
                    if (current.elementKind != 2093) {
                        current = cursor.invalidElement(current, 28252, 28253, 28254);
                        break;
                    }
                    if (!current.qualified) {
                        current = cursor.invalidElement(current, 28252, 28253, 28254);
                        break;
                    }
                    level.elementState = 6;
                    event = cursor.setupElement(2093, this.transform.shadowType);
                    break;
                }
                // Kind 2094 is accepted here and set up with textboxType.
                case 14: {
                    if (current == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                        break;
                    }
                    if (current.elementKind != 2094) {
                        current = cursor.invalidElement(current, 28252, 28253, 28254);
                        break;
                    }
                    if (!current.qualified) {
                        current = cursor.invalidElement(current, 28252, 28253, 28254);
                        break;
                    }
                    level.elementState = 6;
                    event = cursor.setupElement(2094, this.transform.textboxType);
                    break;
                }
                // Kind 2095 is accepted here and set up with textPathType.
                case 15: {
                    if (current == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                        break;
                    }
                    if (current.elementKind != 2095) {
                        current = cursor.invalidElement(current, 28252, 28253, 28254);
                        break;
                    }
                    if (!current.qualified) {
                        current = cursor.invalidElement(current, 28252, 28253, 28254);
                        break;
                    }
                    level.elementState = 6;
                    event = cursor.setupElement(2095, this.transform.textPathType);
                    break;
                }
                // Kind 2096 is accepted here and set up with imageDataType. This is the last child
                // set up with one of the transform's own types.
                case 16: {
                    if (current == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                        break;
                    }
                    if (current.elementKind != 2096) {
                        current = cursor.invalidElement(current, 28252, 28253, 28254);
                        break;
                    }
                    if (!current.qualified) {
                        current = cursor.invalidElement(current, 28252, 28253, 28254);
                        break;
                    }
                    level.elementState = 6;
                    event = cursor.setupElement(2096, this.transform.imageDataType);
                    break;
                }
                // State 17 is the first child from the ":office:office" URN. Kind 4097 is set up
                // with type CT_Skew under the name skew. Both are resolved through the cursor the
                // first time and cached on the transform. A name id of -1 makes the lookup run;
                // any other value is used as it stands.
                case 17: {
                    if (current == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                        break;
                    }
                    if (current.elementKind != 4097) {
                        current = cursor.invalidElement(current, 28252, 28253, 28254);
                        break;
                    }
                    if (!current.qualified) {
                        current = cursor.invalidElement(current, 28252, 28253, 28254);
                        break;
                    }
                    level.elementState = 6;
                    // The type and the name id are cached separately, so the transform may hold
                    // one without the other. Each is fetched only when it is missing.
                    if (this.transform.skewType == null) {
                        this.transform.skewType = cursor.getForeignType("urn:schemas-microsoft-com:office:office", "CT_Skew");
                    }
                    if (this.transform.skewNameId == -1) {
                        this.transform.skewNameId = cursor.getForeignNameId("urn:schemas-microsoft-com:office:office", "skew");
                    }
                    event = cursor.setupElement(this.transform.skewNameId, this.transform.skewType);
                    break;
                }
                // Kind 4098, also from the ":office:office" URN, is set up with CT_Extrusion under
                // the name extrusion.
                case 18: {
                    if (current == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                        break;
                    }
                    if (current.elementKind != 4098) {
                        current = cursor.invalidElement(current, 28252, 28253, 28254);
                        break;
                    }
                    if (!current.qualified) {
                        current = cursor.invalidElement(current, 28252, 28253, 28254);
                        break;
                    }
                    level.elementState = 6;
                    if (this.transform.extrusionType == null) {
                        this.transform.extrusionType = cursor.getForeignType("urn:schemas-microsoft-com:office:office", "CT_Extrusion");
                    }
                    if (this.transform.extrusionNameId == -1) {
                        this.transform.extrusionNameId = cursor.getForeignNameId("urn:schemas-microsoft-com:office:office", "extrusion");
                    }
                    event = cursor.setupElement(this.transform.extrusionNameId, this.transform.extrusionType);
                    break;
                }
                // Kind 4099 is set up with CT_Callout, cached in spareHandlerT, under the name id
                // for callout, cached in markerAa.
                case 19: {
                    if (current == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                        break;
                    }
                    if (current.elementKind != 4099) {
                        current = cursor.invalidElement(current, 28252, 28253, 28254);
                        break;
                    }
                    if (!current.qualified) {
                        current = cursor.invalidElement(current, 28252, 28253, 28254);
                        break;
                    }
                    level.elementState = 6;
                    if (this.transform.spareHandlerT == null) {
                        this.transform.spareHandlerT = cursor.getForeignType("urn:schemas-microsoft-com:office:office", "CT_Callout");
                    }
                    if (this.transform.markerAa == -1) {
                        this.transform.markerAa = cursor.getForeignNameId("urn:schemas-microsoft-com:office:office", "callout");
                    }
                    event = cursor.setupElement(this.transform.markerAa, this.transform.spareHandlerT);
                    break;
                }
                // Kind 4100 is set up with CT_Lock, cached as lockType, under the name id for
                // lock.
                case 20: {
                    if (current == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                        break;
                    }
                    if (current.elementKind != 4100) {
                        current = cursor.invalidElement(current, 28252, 28253, 28254);
                        break;
                    }
                    if (!current.qualified) {
                        current = cursor.invalidElement(current, 28252, 28253, 28254);
                        break;
                    }
                    level.elementState = 6;
                    if (this.transform.lockType == null) {
                        this.transform.lockType = cursor.getForeignType("urn:schemas-microsoft-com:office:office", "CT_Lock");
                    }
                    if (this.transform.lockNameId == -1) {
                        this.transform.lockNameId = cursor.getForeignNameId("urn:schemas-microsoft-com:office:office", "lock");
                    }
                    event = cursor.setupElement(this.transform.lockNameId, this.transform.lockType);
                    break;
                }
                // Kind 4101 is set up with CT_ClipPath, cached in spareHandlerAa, under the name
                // id for clippath, cached in markerAc.
                case 21: {
                    if (current == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                        break;
                    }
                    if (current.elementKind != 4101) {
                        current = cursor.invalidElement(current, 28252, 28253, 28254);
                        break;
                    }
                    if (!current.qualified) {
                        current = cursor.invalidElement(current, 28252, 28253, 28254);
                        break;
                    }
                    level.elementState = 6;
                    if (this.transform.spareHandlerAa == null) {
                        this.transform.spareHandlerAa = cursor.getForeignType("urn:schemas-microsoft-com:office:office", "CT_ClipPath");
                    }
                    if (this.transform.markerAc == -1) {
                        this.transform.markerAc = cursor.getForeignNameId("urn:schemas-microsoft-com:office:office", "clippath");
                    }
                    event = cursor.setupElement(this.transform.markerAc, this.transform.spareHandlerAa);
                    break;
                }
                // Kind 4102 is set up with CT_SignatureLine under the name signatureline. It is
                // the last child from the ":office:office" URN.
                case 22: {
                    if (current == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                        break;
                    }
                    if (current.elementKind != 4102) {
                        current = cursor.invalidElement(current, 28252, 28253, 28254);
                        break;
                    }
                    if (!current.qualified) {
                        current = cursor.invalidElement(current, 28252, 28253, 28254);
                        break;
                    }
                    level.elementState = 6;
                    if (this.transform.signatureLineType == null) {
                        this.transform.signatureLineType = cursor.getForeignType("urn:schemas-microsoft-com:office:office", "CT_SignatureLine");
                    }
                    if (this.transform.signatureLineNameId == -1) {
                        this.transform.signatureLineNameId = cursor.getForeignNameId("urn:schemas-microsoft-com:office:office", "signatureline");
                    }
                    event = cursor.setupElement(this.transform.signatureLineNameId, this.transform.signatureLineType);
                    break;
                }
                // Kind 12103 is the first child from the ":office:word" URN and is set up with
                // CT_Wrap under the name wrap.
                case 23: {
                    if (current == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                        break;
                    }
                    if (current.elementKind != 12103) {
                        current = cursor.invalidElement(current, 28252, 28253, 28254);
                        break;
                    }
                    if (!current.qualified) {
                        current = cursor.invalidElement(current, 28252, 28253, 28254);
                        break;
                    }
                    level.elementState = 6;
                    if (this.transform.wrapType == null) {
                        this.transform.wrapType = cursor.getForeignType("urn:schemas-microsoft-com:office:word", "CT_Wrap");
                    }
                    if (this.transform.wrapNameId == -1) {
                        this.transform.wrapNameId = cursor.getForeignNameId("urn:schemas-microsoft-com:office:word", "wrap");
                    }
                    event = cursor.setupElement(this.transform.wrapNameId, this.transform.wrapType);
                    break;
                }
                // Kind 12104 is set up with CT_AnchorLock, cached in spareHandlerR, under the name
                // id for anchorlock, cached in markerR.
                case 24: {
                    if (current == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                        break;
                    }
                    if (current.elementKind != 12104) {
                        current = cursor.invalidElement(current, 28252, 28253, 28254);
                        break;
                    }
                    if (!current.qualified) {
                        current = cursor.invalidElement(current, 28252, 28253, 28254);
                        break;
                    }
                    level.elementState = 6;
                    if (this.transform.spareHandlerR == null) {
                        this.transform.spareHandlerR = cursor.getForeignType("urn:schemas-microsoft-com:office:word", "CT_AnchorLock");
                    }
                    if (this.transform.markerR == -1) {
                        this.transform.markerR = cursor.getForeignNameId("urn:schemas-microsoft-com:office:word", "anchorlock");
                    }
                    event = cursor.setupElement(this.transform.markerR, this.transform.spareHandlerR);
                    break;
                }
                // States 25 to 28 share one CT_Border type, cached in spareHandlerS, and differ
                // only in their name ids: bordertop (markerY), borderbottom (markerS), borderleft
                // (markerW) and borderright (markerX). Whichever of them runs first fills the
                // shared type.
                case 25: {
                    if (current == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                        break;
                    }
                    if (current.elementKind != 12105) {
                        current = cursor.invalidElement(current, 28252, 28253, 28254);
                        break;
                    }
                    if (!current.qualified) {
                        current = cursor.invalidElement(current, 28252, 28253, 28254);
                        break;
                    }
                    level.elementState = 6;
                    if (this.transform.spareHandlerS == null) {
                        this.transform.spareHandlerS = cursor.getForeignType("urn:schemas-microsoft-com:office:word", "CT_Border");
                    }
                    if (this.transform.markerY == -1) {
                        this.transform.markerY = cursor.getForeignNameId("urn:schemas-microsoft-com:office:word", "bordertop");
                    }
                    event = cursor.setupElement(this.transform.markerY, this.transform.spareHandlerS);
                    break;
                }
                // Kind 12106 reuses spareHandlerS under the name id for borderbottom, cached in
                // markerS.
                case 26: {
                    if (current == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                        break;
                    }
                    if (current.elementKind != 12106) {
                        current = cursor.invalidElement(current, 28252, 28253, 28254);
                        break;
                    }
                    if (!current.qualified) {
                        current = cursor.invalidElement(current, 28252, 28253, 28254);
                        break;
                    }
                    level.elementState = 6;
                    if (this.transform.spareHandlerS == null) {
                        this.transform.spareHandlerS = cursor.getForeignType("urn:schemas-microsoft-com:office:word", "CT_Border");
                    }
                    if (this.transform.markerS == -1) {
                        this.transform.markerS = cursor.getForeignNameId("urn:schemas-microsoft-com:office:word", "borderbottom");
                    }
                    event = cursor.setupElement(this.transform.markerS, this.transform.spareHandlerS);
                    break;
                }
                // Kind 12107 reuses spareHandlerS under the name id for borderleft, cached in
                // markerW.
                case 27: {
                    if (current == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                        break;
                    }
                    if (current.elementKind != 12107) {
                        current = cursor.invalidElement(current, 28252, 28253, 28254);
                        break;
                    }
                    if (!current.qualified) {
                        current = cursor.invalidElement(current, 28252, 28253, 28254);
                        break;
                    }
                    level.elementState = 6;
                    if (this.transform.spareHandlerS == null) {
                        this.transform.spareHandlerS = cursor.getForeignType("urn:schemas-microsoft-com:office:word", "CT_Border");
                    }
                    if (this.transform.markerW == -1) {
                        this.transform.markerW = cursor.getForeignNameId("urn:schemas-microsoft-com:office:word", "borderleft");
                    }
                    event = cursor.setupElement(this.transform.markerW, this.transform.spareHandlerS);
                    break;
                }
                // Kind 12108 reuses spareHandlerS under the name id for borderright, cached in
                // markerX.
                case 28: {
                    if (current == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                        break;
                    }
                    if (current.elementKind != 12108) {
                        current = cursor.invalidElement(current, 28252, 28253, 28254);
                        break;
                    }
                    if (!current.qualified) {
                        current = cursor.invalidElement(current, 28252, 28253, 28254);
                        break;
                    }
                    level.elementState = 6;
                    if (this.transform.spareHandlerS == null) {
                        this.transform.spareHandlerS = cursor.getForeignType("urn:schemas-microsoft-com:office:word", "CT_Border");
                    }
                    if (this.transform.markerX == -1) {
                        this.transform.markerX = cursor.getForeignNameId("urn:schemas-microsoft-com:office:word", "borderright");
                    }
                    event = cursor.setupElement(this.transform.markerX, this.transform.spareHandlerS);
                    break;
                }
                // States 29 to 32 first test the snapshot. If it is not the expected kind,
                // elementIndex is restored from saveCount3 and the state becomes 6, so the next
                // iteration increments the count and reclassifies the same element in state 7. A
                // kind 16109 child is set up with CT_ClientData from the ":office:excel" URN under
                // the name ClientData.
                case 29: {
                    if (elementInfo.elementKind != 16109) {
                        level.elementIndex = level.saveCount3;
                        level.elementState = 6;
                        break;
                    }
                    if (current == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                        break;
                    }
                    if (current.elementKind != 16109) {
                        current = cursor.invalidElement(current, 28252, 28253, 28254);
                        break;
                    }
                    if (!current.qualified) {
                        current = cursor.invalidElement(current, 28252, 28253, 28254);
                        break;
                    }
                    level.elementState = 6;
                    if (this.transform.spareHandlerZz == null) {
                        this.transform.spareHandlerZz = cursor.getForeignType("urn:schemas-microsoft-com:office:excel", "CT_ClientData");
                    }
                    if (this.transform.markerQ == -1) {
                        this.transform.markerQ = cursor.getForeignNameId("urn:schemas-microsoft-com:office:excel", "ClientData");
                    }
                    event = cursor.setupElement(this.transform.markerQ, this.transform.spareHandlerZz);
                    break;
                }
                // Kind 20110 from the ":office:powerpoint" URN is set up with CT_Rel, cached as
                // relType, under the name id for textdata.
                case 30: {
                    if (elementInfo.elementKind != 20110) {
                        level.elementIndex = level.saveCount3;
                        level.elementState = 6;
                        break;
                    }
                    if (current == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                        break;
                    }
                    if (current.elementKind != 20110) {
                        current = cursor.invalidElement(current, 28252, 28253, 28254);
                        break;
                    }
                    if (!current.qualified) {
                        current = cursor.invalidElement(current, 28252, 28253, 28254);
                        break;
                    }
                    level.elementState = 6;
                    if (this.transform.relType == null) {
                        this.transform.relType = cursor.getForeignType("urn:schemas-microsoft-com:office:powerpoint", "CT_Rel");
                    }
                    if (this.transform.textDataNameId == -1) {
                        this.transform.textDataNameId = cursor.getForeignNameId("urn:schemas-microsoft-com:office:powerpoint", "textdata");
                    }
                    event = cursor.setupElement(this.transform.textDataNameId, this.transform.relType);
                    break;
                }
                // Kind 20111 is set up with CT_RecolorInfo under the name recolorinfo. A different
                // kind first restores elementIndex from saveCount3.
                case 31: {
                    if (elementInfo.elementKind != 20111) {
                        level.elementIndex = level.saveCount3;
                        level.elementState = 6;
                        break;
                    }
                    if (current == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                        break;
                    }
                    if (current.elementKind != 20111) {
                        current = cursor.invalidElement(current, 28252, 28253, 28254);
                        break;
                    }
                    if (!current.qualified) {
                        current = cursor.invalidElement(current, 28252, 28253, 28254);
                        break;
                    }
                    level.elementState = 6;
                    if (this.transform.recolorInfoType == null) {
                        this.transform.recolorInfoType = cursor.getForeignType("urn:schemas-microsoft-com:office:powerpoint", "CT_RecolorInfo");
                    }
                    if (this.transform.recolorInfoNameId == -1) {
                        this.transform.recolorInfoNameId = cursor.getForeignNameId("urn:schemas-microsoft-com:office:powerpoint", "recolorinfo");
                    }
                    event = cursor.setupElement(this.transform.recolorInfoNameId, this.transform.recolorInfoType);
                    break;
                }
                // Kind 20112 is set up with CT_Tag under the name tag. It is the last state that
                // stateAfterChild can return.
                case 32: {
                    if (elementInfo.elementKind != 20112) {
                        level.elementIndex = level.saveCount3;
                        level.elementState = 6;
                        break;
                    }
                    if (current == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                        break;
                    }
                    if (current.elementKind != 20112) {
                        current = cursor.invalidElement(current, 28252, 28253, 28254);
                        break;
                    }
                    if (!current.qualified) {
                        current = cursor.invalidElement(current, 28252, 28253, 28254);
                        break;
                    }
                    level.elementState = 6;
                    if (this.transform.tagType == null) {
                        this.transform.tagType = cursor.getForeignType("urn:schemas-microsoft-com:office:powerpoint", "CT_Tag");
                    }
                    if (this.transform.tagNameId == -1) {
                        this.transform.tagNameId = cursor.getForeignNameId("urn:schemas-microsoft-com:office:powerpoint", "tag");
                    }
                    event = cursor.setupElement(this.transform.tagNameId, this.transform.tagType);
                    break;
                }
                // Any state outside 0 to 32 is reset to 0 through the level array, which is the
                // same entry as level. The next iteration then treats the element as unexpected.
                default: {
                    cursor.levels[cursor.elementLevel].elementState = 0;
                    break;
                }
            }
        }
        // Reached only after setupElement returned a non-negative value, and that value is the
        // method's result.
        return event;
    }

    /**
     * Gate for entering the child choice. The 25 kinds listed are exactly those that
     * stateAfterChild maps to states 8 to 32, so any of them leads to state 5 and anything else to
     * state 0. For kind 12105 the result is 5, and for a kind not listed it is 0.
     */
    private int stateAfterStart(final XmlCursor cursor, final ElementInfo element) throws IOException {
        switch (element.elementKind) {
            case 2005:
            case 2089:
            case 2090:
            case 2091:
            case 2092:
            case 2093:
            case 2094:
            case 2095:
            case 2096:
            case 4097:
            case 4098:
            case 4099:
            case 4100:
            case 4101:
            case 4102:
            case 12103:
            case 12104:
            case 12105:
            case 12106:
            case 12107:
            case 12108:
            case 16109:
            case 20110:
            case 20111:
            case 20112: {
                return 5;
            }
            default: {
                return 0;
            }
        }
    }

    /**
     * Maps each accepted kind to its own state in the order listed: the nine kinds 2005 and 2089
     * to 2096 go to 8 to 16, 4097 to 4102 go to 17 to 22, 12103 to 12108 go to 23 to 28, 16109
     * goes to 29, and 20110 to 20112 go to 30 to 32. For kind 4100 the result is 20. An unknown
     * kind returns 3, which increments elementIndex and re-enters state 4.
     */
    private int stateAfterChild(final XmlCursor cursor, final ElementInfo element) throws IOException {
        switch (element.elementKind) {
            case 2005: {
                return 8;
            }
            case 2089: {
                return 9;
            }
            case 2090: {
                return 10;
            }
            case 2091: {
                return 11;
            }
            case 2092: {
                return 12;
            }
            case 2093: {
                return 13;
            }
            case 2094: {
                return 14;
            }
            case 2095: {
                return 15;
            }
            case 2096: {
                return 16;
            }
            case 4097: {
                return 17;
            }
            case 4098: {
                return 18;
            }
            case 4099: {
                return 19;
            }
            case 4100: {
                return 20;
            }
            case 4101: {
                return 21;
            }
            case 4102: {
                return 22;
            }
            case 12103: {
                return 23;
            }
            case 12104: {
                return 24;
            }
            case 12105: {
                return 25;
            }
            case 12106: {
                return 26;
            }
            case 12107: {
                return 27;
            }
            case 12108: {
                return 28;
            }
            case 16109: {
                return 29;
            }
            case 20110: {
                return 30;
            }
            case 20111: {
                return 31;
            }
            case 20112: {
                return 32;
            }
            default: {
                return 3;
            }
        }
    }
}
