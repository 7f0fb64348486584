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
 * Holds one VML main-namespace element as a set of attribute values. Each attribute has a value
 * field and a has* flag, and only the flag decides whether writeAttributes emits it. The value
 * alone is never tested, so a null string or a zero number with its flag set is still written out.
 * An int value is an enumeration code that unmapEnumeration converts back to text. Child parsing
 * is driven by the state machine in moveNextChild.
 */
public final class VmlMainElement implements Cloneable, CursorState {
    /**
     * Shared with other elements, and also holds the lazily filled type and name-id caches used
     * when writing and parsing. The no-argument constructor leaves it null. An element built that
     * way cannot write any enumeration-valued attribute, because those read the caches on this
     * field.
     */
    final VmlMainTransform transform;
    public boolean bound;
    public boolean modified;
    private boolean extraFlag;
    public java.lang.String href;
    public boolean hasHref;
    public java.lang.String target;
    public boolean hasTarget;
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
    public int printValue;
    public boolean hasPrint;
    public java.lang.String id;
    public boolean hasId;
    public java.lang.String style;
    public boolean hasStyle;
    public java.lang.String spid;
    public boolean hasSpid;
    public int oned;
    public boolean hasOned;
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
    public float hrPct;
    public boolean hasHrPct;
    public int hrAlign;
    public boolean hasHrAlign;
    public int allowInCell;
    public boolean hasAllowInCell;
    public int allowOverlap;
    public boolean hasAllowOverlap;
    public int userDrawn;
    public boolean hasUserDrawn;
    public java.lang.String borderTopColor;
    public boolean hasBorderTopColor;
    public java.lang.String borderLeftColor;
    public boolean hasBorderLeftColor;
    public java.lang.String borderBottomColor;
    public boolean hasBorderBottomColor;
    public java.lang.String borderRightColor;
    public boolean hasBorderRightColor;
    public int dgmLayout;
    public boolean hasDgmLayout;
    public BigInteger dgmNodeKind;
    public boolean hasDgmNodeKind;
    public int dgmLayoutMru;
    public boolean hasDgmLayoutMru;
    public int insetMode;
    public boolean hasInsetMode;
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
    public int connectorType;
    public boolean hasConnectorType;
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
    public int ole;
    public boolean hasOle;
    public int preferRelative;
    public boolean hasPreferRelative;
    public int clipToWrap;
    public boolean hasClipToWrap;
    public int clip;
    public boolean hasClip;
    /**
     * Set by sendEvent to the cursor currently delivering this element. clone clears it, and
     * unbind and resolveRef read it without a null check.
     */
    public XmlCursor reader;

    public VmlMainElement(final VmlMainTransform transform) {
        super();
        this.extraFlag = false;
        this.transform = transform;
    }

    /**
     * Builds an element with no transform. Only string, BigInteger and float attributes can be
     * written from such an instance. Any flagged enumeration attribute dereferences the transform.
     */
    public VmlMainElement() {
        super();
        this.extraFlag = false;
        this.transform = null;
    }

    @Override
    public boolean isModified() {
        return this.modified;
    }

    @Override
    public final void readData(final XmlCursor in) throws IOException {
        this.bound = false;
    }

    @Override
    public void setVariables(final XmlCursor in) throws IOException {
    }

    @Override
    public final void unbind() throws IOException {
        if (!this.bound) {
            return;
        }
        this.bound = false;
        final XmlCursor writer = this.reader;
        final ElementInfo se = writer.levels[writer.elementLevel].element;
        final ElementInfo sc = writer.levels[writer.elementLevel].element;
        // The element's buffer is protected before writeAttributes appends to it. The same
        // ElementInfo serves as both source and target here.
        writer.protectBuffer(se.buf);
        this.writeAttributes(writer, sc, se);
    }

    @Override
    public final void write(final TransformLookup lookup, final NamespaceResolver resolver, final XmlNamespace namespace, final java.lang.String localName, final ElementInfo sc) throws IOException {
        sc.reset();
        sc.elementOffset = 0;
        sc.buf.append(localName);
        sc.elementLength = sc.buf.length();
        sc.elementNamespace = namespace;
        // An element in the default namespace needs no prefix, so the prefix length is set to 0.
        // Otherwise the mapped prefix is appended directly after the name, and its offset and
        // length are recorded.
        if (sc.elementNamespace == sc.defaultNamespace) {
            sc.prefixLength = 0;
        }
        else {
            final java.lang.String prefix = sc.mapNamespace(sc.elementNamespace, resolver);
            sc.prefixOffset = sc.buf.length();
            sc.buf.append(prefix);
            sc.prefixLength = sc.buf.length() - sc.prefixOffset;
        }
        this.writeAttributes(lookup, resolver, sc);
    }

    public final void writeAttributes(final TransformLookup lookup, final NamespaceResolver resolver, final ElementInfo sc) throws IOException {
        // Appends every flagged attribute to sc.buf in a fixed order and records the offsets of
        // each one. The order is: href, target, class, title, alt, coordsize, coordorigin,
        // wrapcoords, print, id, style, the office-namespace group from spid to userdrawn, the
        // border colours, the diagram, inset and opacity attributes, the stroke and fill
        // attributes, then spt through clip. Within each attribute the value is appended first,
        // then the name, then the prefix if the attribute is namespaced. For example, with an
        // empty buffer and href "a.htm": valueOffset 0, valueLength 5, nameOffset 5, nameLength 4.
        // The count starts from 0, so any earlier attributes are discarded. sc is marked modified
        // even when no flag is set.
        sc.modified = true;
        sc.attributeCount = 0;
        if (this.hasHref) {
            // AttributeInfo slots in sc.attributes are created only when first needed, and are
            // reused on later writes. Every field of a reused slot must therefore be assigned
            // below. It must not be assumed clear.
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo.kind = 0;
            final StringBuffer buf = sc.buf;
            attributeInfo.valueOffset = buf.length();
            // A null string value is written as an empty value of length 0. The attribute itself
            // is still emitted, because hasHref alone controls that.
            if (this.href != null) {
                buf.append(this.href);
            }
            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf.length();
            buf.append("href");
            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
            // Unprefixed attributes get prefixLength 0 and the unknown namespace. prefixOffset is
            // left as it was, so readers must check prefixLength before using it.
            attributeInfo.prefixLength = 0;
            attributeInfo.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasTarget) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo3 = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo3.kind = 0;
            final StringBuffer buf2 = sc.buf;
            attributeInfo3.valueOffset = buf2.length();
            if (this.target != null) {
                buf2.append(this.target);
            }
            attributeInfo3.valueLength = buf2.length() - attributeInfo3.valueOffset;
            attributeInfo3.nameOffset = buf2.length();
            buf2.append("target");
            attributeInfo3.nameLength = buf2.length() - attributeInfo3.nameOffset;
            attributeInfo3.prefixLength = 0;
            attributeInfo3.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasClassName) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo5 = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo5.kind = 0;
            final StringBuffer buf3 = sc.buf;
            attributeInfo5.valueOffset = buf3.length();
            if (this.className != null) {
                buf3.append(this.className);
            }
            attributeInfo5.valueLength = buf3.length() - attributeInfo5.valueOffset;
            attributeInfo5.nameOffset = buf3.length();
            buf3.append("class");
            attributeInfo5.nameLength = buf3.length() - attributeInfo5.nameOffset;
            attributeInfo5.prefixLength = 0;
            attributeInfo5.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasTitle) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo7 = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo7.kind = 0;
            final StringBuffer buf4 = sc.buf;
            attributeInfo7.valueOffset = buf4.length();
            if (this.title != null) {
                buf4.append(this.title);
            }
            attributeInfo7.valueLength = buf4.length() - attributeInfo7.valueOffset;
            attributeInfo7.nameOffset = buf4.length();
            buf4.append("title");
            attributeInfo7.nameLength = buf4.length() - attributeInfo7.nameOffset;
            attributeInfo7.prefixLength = 0;
            attributeInfo7.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasAlt) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo9 = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo9.kind = 0;
            final StringBuffer buf5 = sc.buf;
            attributeInfo9.valueOffset = buf5.length();
            if (this.alt != null) {
                buf5.append(this.alt);
            }
            attributeInfo9.valueLength = buf5.length() - attributeInfo9.valueOffset;
            attributeInfo9.nameOffset = buf5.length();
            buf5.append("alt");
            attributeInfo9.nameLength = buf5.length() - attributeInfo9.nameOffset;
            attributeInfo9.prefixLength = 0;
            attributeInfo9.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasCoordSize) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo11 = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo11.kind = 0;
            final StringBuffer buf6 = sc.buf;
            attributeInfo11.valueOffset = buf6.length();
            if (this.coordSize != null) {
                buf6.append(this.coordSize);
            }
            attributeInfo11.valueLength = buf6.length() - attributeInfo11.valueOffset;
            attributeInfo11.nameOffset = buf6.length();
            buf6.append("coordsize");
            attributeInfo11.nameLength = buf6.length() - attributeInfo11.nameOffset;
            attributeInfo11.prefixLength = 0;
            attributeInfo11.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasCoordOrigin) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo13 = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo13.kind = 0;
            final StringBuffer buf7 = sc.buf;
            attributeInfo13.valueOffset = buf7.length();
            if (this.coordOrigin != null) {
                buf7.append(this.coordOrigin);
            }
            attributeInfo13.valueLength = buf7.length() - attributeInfo13.valueOffset;
            attributeInfo13.nameOffset = buf7.length();
            buf7.append("coordorigin");
            attributeInfo13.nameLength = buf7.length() - attributeInfo13.nameOffset;
            attributeInfo13.prefixLength = 0;
            attributeInfo13.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasWrapCoords) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo15 = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo15.kind = 0;
            final StringBuffer buf8 = sc.buf;
            attributeInfo15.valueOffset = buf8.length();
            if (this.wrapCoords != null) {
                buf8.append(this.wrapCoords);
            }
            attributeInfo15.valueLength = buf8.length() - attributeInfo15.valueOffset;
            attributeInfo15.nameOffset = buf8.length();
            buf8.append("wrapcoords");
            attributeInfo15.nameLength = buf8.length() - attributeInfo15.nameOffset;
            attributeInfo15.prefixLength = 0;
            attributeInfo15.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasPrint) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo17 = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo17.kind = 0;
            final StringBuffer buf9 = sc.buf;
            attributeInfo17.valueOffset = buf9.length();
            // Enumeration attributes resolve their mapper through the shared transform cache on
            // first use. That cache is filled from the lookup passed to this call.
            // unmapEnumeration then appends the text for the stored int code.
            if (this.transform.trueFalseEnum == null) {
                this.transform.trueFalseEnum = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)this.transform.trueFalseEnum).unmapEnumeration(buf9, this.printValue);
            attributeInfo17.valueLength = buf9.length() - attributeInfo17.valueOffset;
            attributeInfo17.nameOffset = buf9.length();
            buf9.append("print");
            attributeInfo17.nameLength = buf9.length() - attributeInfo17.nameOffset;
            attributeInfo17.prefixLength = 0;
            attributeInfo17.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasId) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo19 = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo19.kind = 0;
            final StringBuffer buf10 = sc.buf;
            attributeInfo19.valueOffset = buf10.length();
            if (this.id != null) {
                buf10.append(this.id);
            }
            attributeInfo19.valueLength = buf10.length() - attributeInfo19.valueOffset;
            attributeInfo19.nameOffset = buf10.length();
            buf10.append("id");
            attributeInfo19.nameLength = buf10.length() - attributeInfo19.nameOffset;
            attributeInfo19.prefixLength = 0;
            attributeInfo19.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasStyle) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo21 = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo21.kind = 0;
            final StringBuffer buf11 = sc.buf;
            attributeInfo21.valueOffset = buf11.length();
            if (this.style != null) {
                buf11.append(this.style);
            }
            attributeInfo21.valueLength = buf11.length() - attributeInfo21.valueOffset;
            attributeInfo21.nameOffset = buf11.length();
            buf11.append("style");
            attributeInfo21.nameLength = buf11.length() - attributeInfo21.nameOffset;
            attributeInfo21.prefixLength = 0;
            attributeInfo21.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasSpid) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo23 = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo23.kind = 0;
            final StringBuffer buf12 = sc.buf;
            attributeInfo23.valueOffset = buf12.length();
            if (this.spid != null) {
                buf12.append(this.spid);
            }
            attributeInfo23.valueLength = buf12.length() - attributeInfo23.valueOffset;
            attributeInfo23.nameOffset = buf12.length();
            buf12.append("spid");
            attributeInfo23.nameLength = buf12.length() - attributeInfo23.nameOffset;
            // Office-namespace attributes set the namespace before mapNamespace is called, so that
            // the prefix is resolved for that namespace. The prefix is appended after the name,
            // which keeps the value-name-prefix layout in the buffer.
            attributeInfo23.namespace = XmlNamespace.openxml_vml_office;
            final java.lang.String prefix = sc.mapNamespace(attributeInfo23.namespace, resolver);
            attributeInfo23.prefixOffset = buf12.length();
            buf12.append(prefix);
            attributeInfo23.prefixLength = buf12.length() - attributeInfo23.prefixOffset;
        }
        if (this.hasOned) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo25 = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo25.kind = 0;
            final StringBuffer buf13 = sc.buf;
            attributeInfo25.valueOffset = buf13.length();
            if (this.transform.trueFalseEnum == null) {
                this.transform.trueFalseEnum = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)this.transform.trueFalseEnum).unmapEnumeration(buf13, this.oned);
            attributeInfo25.valueLength = buf13.length() - attributeInfo25.valueOffset;
            attributeInfo25.nameOffset = buf13.length();
            buf13.append("oned");
            attributeInfo25.nameLength = buf13.length() - attributeInfo25.nameOffset;
            attributeInfo25.namespace = XmlNamespace.openxml_vml_office;
            final java.lang.String prefix2 = sc.mapNamespace(attributeInfo25.namespace, resolver);
            attributeInfo25.prefixOffset = buf13.length();
            buf13.append(prefix2);
            attributeInfo25.prefixLength = buf13.length() - attributeInfo25.prefixOffset;
        }
        if (this.hasRegroupId) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo27 = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo27.kind = 0;
            final StringBuffer buf14 = sc.buf;
            attributeInfo27.valueOffset = buf14.length();
            if (this.regroupId != null) {
                // The BigInteger is appended through StringBuffer.append(Object), which writes its
                // decimal text. A null value is skipped and gives a zero-length value.
                buf14.append(this.regroupId);
            }
            attributeInfo27.valueLength = buf14.length() - attributeInfo27.valueOffset;
            attributeInfo27.nameOffset = buf14.length();
            buf14.append("regroupid");
            attributeInfo27.nameLength = buf14.length() - attributeInfo27.nameOffset;
            attributeInfo27.namespace = XmlNamespace.openxml_vml_office;
            final java.lang.String prefix3 = sc.mapNamespace(attributeInfo27.namespace, resolver);
            attributeInfo27.prefixOffset = buf14.length();
            buf14.append(prefix3);
            attributeInfo27.prefixLength = buf14.length() - attributeInfo27.prefixOffset;
        }
        if (this.hasDoubleClickNotify) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo29 = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo29.kind = 0;
            final StringBuffer buf15 = sc.buf;
            attributeInfo29.valueOffset = buf15.length();
            if (this.transform.trueFalseEnum == null) {
                this.transform.trueFalseEnum = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)this.transform.trueFalseEnum).unmapEnumeration(buf15, this.doubleClickNotify);
            attributeInfo29.valueLength = buf15.length() - attributeInfo29.valueOffset;
            attributeInfo29.nameOffset = buf15.length();
            buf15.append("doubleclicknotify");
            attributeInfo29.nameLength = buf15.length() - attributeInfo29.nameOffset;
            attributeInfo29.namespace = XmlNamespace.openxml_vml_office;
            final java.lang.String prefix4 = sc.mapNamespace(attributeInfo29.namespace, resolver);
            attributeInfo29.prefixOffset = buf15.length();
            buf15.append(prefix4);
            attributeInfo29.prefixLength = buf15.length() - attributeInfo29.prefixOffset;
        }
        if (this.hasButton) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo31 = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo31.kind = 0;
            final StringBuffer buf16 = sc.buf;
            attributeInfo31.valueOffset = buf16.length();
            if (this.transform.trueFalseEnum == null) {
                this.transform.trueFalseEnum = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)this.transform.trueFalseEnum).unmapEnumeration(buf16, this.button);
            attributeInfo31.valueLength = buf16.length() - attributeInfo31.valueOffset;
            attributeInfo31.nameOffset = buf16.length();
            buf16.append("button");
            attributeInfo31.nameLength = buf16.length() - attributeInfo31.nameOffset;
            attributeInfo31.namespace = XmlNamespace.openxml_vml_office;
            final java.lang.String prefix5 = sc.mapNamespace(attributeInfo31.namespace, resolver);
            attributeInfo31.prefixOffset = buf16.length();
            buf16.append(prefix5);
            attributeInfo31.prefixLength = buf16.length() - attributeInfo31.prefixOffset;
        }
        if (this.hasUserHidden) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo33 = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo33.kind = 0;
            final StringBuffer buf17 = sc.buf;
            attributeInfo33.valueOffset = buf17.length();
            if (this.transform.trueFalseEnum == null) {
                this.transform.trueFalseEnum = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)this.transform.trueFalseEnum).unmapEnumeration(buf17, this.userHidden);
            attributeInfo33.valueLength = buf17.length() - attributeInfo33.valueOffset;
            attributeInfo33.nameOffset = buf17.length();
            buf17.append("userhidden");
            attributeInfo33.nameLength = buf17.length() - attributeInfo33.nameOffset;
            attributeInfo33.namespace = XmlNamespace.openxml_vml_office;
            final java.lang.String prefix6 = sc.mapNamespace(attributeInfo33.namespace, resolver);
            attributeInfo33.prefixOffset = buf17.length();
            buf17.append(prefix6);
            attributeInfo33.prefixLength = buf17.length() - attributeInfo33.prefixOffset;
        }
        if (this.hasBullet) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo35 = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo35.kind = 0;
            final StringBuffer buf18 = sc.buf;
            attributeInfo35.valueOffset = buf18.length();
            if (this.transform.trueFalseEnum == null) {
                this.transform.trueFalseEnum = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)this.transform.trueFalseEnum).unmapEnumeration(buf18, this.bullet);
            attributeInfo35.valueLength = buf18.length() - attributeInfo35.valueOffset;
            attributeInfo35.nameOffset = buf18.length();
            buf18.append("bullet");
            attributeInfo35.nameLength = buf18.length() - attributeInfo35.nameOffset;
            attributeInfo35.namespace = XmlNamespace.openxml_vml_office;
            final java.lang.String prefix7 = sc.mapNamespace(attributeInfo35.namespace, resolver);
            attributeInfo35.prefixOffset = buf18.length();
            buf18.append(prefix7);
            attributeInfo35.prefixLength = buf18.length() - attributeInfo35.prefixOffset;
        }
        if (this.hasHr) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo37 = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo37.kind = 0;
            final StringBuffer buf19 = sc.buf;
            attributeInfo37.valueOffset = buf19.length();
            if (this.transform.trueFalseEnum == null) {
                this.transform.trueFalseEnum = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)this.transform.trueFalseEnum).unmapEnumeration(buf19, this.hr);
            attributeInfo37.valueLength = buf19.length() - attributeInfo37.valueOffset;
            attributeInfo37.nameOffset = buf19.length();
            buf19.append("hr");
            attributeInfo37.nameLength = buf19.length() - attributeInfo37.nameOffset;
            attributeInfo37.namespace = XmlNamespace.openxml_vml_office;
            final java.lang.String prefix8 = sc.mapNamespace(attributeInfo37.namespace, resolver);
            attributeInfo37.prefixOffset = buf19.length();
            buf19.append(prefix8);
            attributeInfo37.prefixLength = buf19.length() - attributeInfo37.prefixOffset;
        }
        if (this.hasHrStd) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo39 = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo39.kind = 0;
            final StringBuffer buf20 = sc.buf;
            attributeInfo39.valueOffset = buf20.length();
            if (this.transform.trueFalseEnum == null) {
                this.transform.trueFalseEnum = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)this.transform.trueFalseEnum).unmapEnumeration(buf20, this.hrStd);
            attributeInfo39.valueLength = buf20.length() - attributeInfo39.valueOffset;
            attributeInfo39.nameOffset = buf20.length();
            buf20.append("hrstd");
            attributeInfo39.nameLength = buf20.length() - attributeInfo39.nameOffset;
            attributeInfo39.namespace = XmlNamespace.openxml_vml_office;
            final java.lang.String prefix9 = sc.mapNamespace(attributeInfo39.namespace, resolver);
            attributeInfo39.prefixOffset = buf20.length();
            buf20.append(prefix9);
            attributeInfo39.prefixLength = buf20.length() - attributeInfo39.prefixOffset;
        }
        if (this.hasHrNoShade) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo41 = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo41.kind = 0;
            final StringBuffer buf21 = sc.buf;
            attributeInfo41.valueOffset = buf21.length();
            if (this.transform.trueFalseEnum == null) {
                this.transform.trueFalseEnum = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)this.transform.trueFalseEnum).unmapEnumeration(buf21, this.hrNoShade);
            attributeInfo41.valueLength = buf21.length() - attributeInfo41.valueOffset;
            attributeInfo41.nameOffset = buf21.length();
            buf21.append("hrnoshade");
            attributeInfo41.nameLength = buf21.length() - attributeInfo41.nameOffset;
            attributeInfo41.namespace = XmlNamespace.openxml_vml_office;
            final java.lang.String prefix10 = sc.mapNamespace(attributeInfo41.namespace, resolver);
            attributeInfo41.prefixOffset = buf21.length();
            buf21.append(prefix10);
            attributeInfo41.prefixLength = buf21.length() - attributeInfo41.prefixOffset;
        }
        if (this.hasHrPct) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo43 = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo43.kind = 0;
            final StringBuffer buf22 = sc.buf;
            attributeInfo43.valueOffset = buf22.length();
            // The float is written by StringBuffer.append(float), which uses Java float
            // formatting. For example, 50f is written as "50.0" and 1e10f as "1.0E10". There is no
            // null case for a primitive, so the value is always present when hasHrPct is set.
            buf22.append(this.hrPct);
            attributeInfo43.valueLength = buf22.length() - attributeInfo43.valueOffset;
            attributeInfo43.nameOffset = buf22.length();
            buf22.append("hrpct");
            attributeInfo43.nameLength = buf22.length() - attributeInfo43.nameOffset;
            attributeInfo43.namespace = XmlNamespace.openxml_vml_office;
            final java.lang.String prefix11 = sc.mapNamespace(attributeInfo43.namespace, resolver);
            attributeInfo43.prefixOffset = buf22.length();
            buf22.append(prefix11);
            attributeInfo43.prefixLength = buf22.length() - attributeInfo43.prefixOffset;
        }
        if (this.hasHrAlign) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo45 = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo45.kind = 0;
            final StringBuffer buf23 = sc.buf;
            attributeInfo45.valueOffset = buf23.length();
            if (this.transform.hrAlignEnum == null) {
                this.transform.hrAlignEnum = lookup.getForeignType(XmlNamespace.openxml_vml_office, "ST_HrAlign");
            }
            ((EnumerationMapper)this.transform.hrAlignEnum).unmapEnumeration(buf23, this.hrAlign);
            attributeInfo45.valueLength = buf23.length() - attributeInfo45.valueOffset;
            attributeInfo45.nameOffset = buf23.length();
            buf23.append("hralign");
            attributeInfo45.nameLength = buf23.length() - attributeInfo45.nameOffset;
            attributeInfo45.namespace = XmlNamespace.openxml_vml_office;
            final java.lang.String prefix12 = sc.mapNamespace(attributeInfo45.namespace, resolver);
            attributeInfo45.prefixOffset = buf23.length();
            buf23.append(prefix12);
            attributeInfo45.prefixLength = buf23.length() - attributeInfo45.prefixOffset;
        }
        if (this.hasAllowInCell) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo47 = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo47.kind = 0;
            final StringBuffer buf24 = sc.buf;
            attributeInfo47.valueOffset = buf24.length();
            if (this.transform.trueFalseEnum == null) {
                this.transform.trueFalseEnum = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)this.transform.trueFalseEnum).unmapEnumeration(buf24, this.allowInCell);
            attributeInfo47.valueLength = buf24.length() - attributeInfo47.valueOffset;
            attributeInfo47.nameOffset = buf24.length();
            buf24.append("allowincell");
            attributeInfo47.nameLength = buf24.length() - attributeInfo47.nameOffset;
            attributeInfo47.namespace = XmlNamespace.openxml_vml_office;
            final java.lang.String prefix13 = sc.mapNamespace(attributeInfo47.namespace, resolver);
            attributeInfo47.prefixOffset = buf24.length();
            buf24.append(prefix13);
            attributeInfo47.prefixLength = buf24.length() - attributeInfo47.prefixOffset;
        }
        if (this.hasAllowOverlap) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo49 = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo49.kind = 0;
            final StringBuffer buf25 = sc.buf;
            attributeInfo49.valueOffset = buf25.length();
            if (this.transform.trueFalseEnum == null) {
                this.transform.trueFalseEnum = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)this.transform.trueFalseEnum).unmapEnumeration(buf25, this.allowOverlap);
            attributeInfo49.valueLength = buf25.length() - attributeInfo49.valueOffset;
            attributeInfo49.nameOffset = buf25.length();
            buf25.append("allowoverlap");
            attributeInfo49.nameLength = buf25.length() - attributeInfo49.nameOffset;
            attributeInfo49.namespace = XmlNamespace.openxml_vml_office;
            final java.lang.String prefix14 = sc.mapNamespace(attributeInfo49.namespace, resolver);
            attributeInfo49.prefixOffset = buf25.length();
            buf25.append(prefix14);
            attributeInfo49.prefixLength = buf25.length() - attributeInfo49.prefixOffset;
        }
        if (this.hasUserDrawn) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo51 = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo51.kind = 0;
            final StringBuffer buf26 = sc.buf;
            attributeInfo51.valueOffset = buf26.length();
            if (this.transform.trueFalseEnum == null) {
                this.transform.trueFalseEnum = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)this.transform.trueFalseEnum).unmapEnumeration(buf26, this.userDrawn);
            attributeInfo51.valueLength = buf26.length() - attributeInfo51.valueOffset;
            attributeInfo51.nameOffset = buf26.length();
            buf26.append("userdrawn");
            attributeInfo51.nameLength = buf26.length() - attributeInfo51.nameOffset;
            attributeInfo51.namespace = XmlNamespace.openxml_vml_office;
            final java.lang.String prefix15 = sc.mapNamespace(attributeInfo51.namespace, resolver);
            attributeInfo51.prefixOffset = buf26.length();
            buf26.append(prefix15);
            attributeInfo51.prefixLength = buf26.length() - attributeInfo51.prefixOffset;
        }
        if (this.hasBorderTopColor) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo53 = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo53.kind = 0;
            final StringBuffer buf27 = sc.buf;
            attributeInfo53.valueOffset = buf27.length();
            if (this.borderTopColor != null) {
                buf27.append(this.borderTopColor);
            }
            attributeInfo53.valueLength = buf27.length() - attributeInfo53.valueOffset;
            attributeInfo53.nameOffset = buf27.length();
            buf27.append("bordertopcolor");
            attributeInfo53.nameLength = buf27.length() - attributeInfo53.nameOffset;
            attributeInfo53.namespace = XmlNamespace.openxml_vml_office;
            final java.lang.String prefix16 = sc.mapNamespace(attributeInfo53.namespace, resolver);
            attributeInfo53.prefixOffset = buf27.length();
            buf27.append(prefix16);
            attributeInfo53.prefixLength = buf27.length() - attributeInfo53.prefixOffset;
        }
        if (this.hasBorderLeftColor) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo55 = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo55.kind = 0;
            final StringBuffer buf28 = sc.buf;
            attributeInfo55.valueOffset = buf28.length();
            if (this.borderLeftColor != null) {
                buf28.append(this.borderLeftColor);
            }
            attributeInfo55.valueLength = buf28.length() - attributeInfo55.valueOffset;
            attributeInfo55.nameOffset = buf28.length();
            buf28.append("borderleftcolor");
            attributeInfo55.nameLength = buf28.length() - attributeInfo55.nameOffset;
            attributeInfo55.namespace = XmlNamespace.openxml_vml_office;
            final java.lang.String prefix17 = sc.mapNamespace(attributeInfo55.namespace, resolver);
            attributeInfo55.prefixOffset = buf28.length();
            buf28.append(prefix17);
            attributeInfo55.prefixLength = buf28.length() - attributeInfo55.prefixOffset;
        }
        if (this.hasBorderBottomColor) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo57 = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo57.kind = 0;
            final StringBuffer buf29 = sc.buf;
            attributeInfo57.valueOffset = buf29.length();
            if (this.borderBottomColor != null) {
                buf29.append(this.borderBottomColor);
            }
            attributeInfo57.valueLength = buf29.length() - attributeInfo57.valueOffset;
            attributeInfo57.nameOffset = buf29.length();
            buf29.append("borderbottomcolor");
            attributeInfo57.nameLength = buf29.length() - attributeInfo57.nameOffset;
            attributeInfo57.namespace = XmlNamespace.openxml_vml_office;
            final java.lang.String prefix18 = sc.mapNamespace(attributeInfo57.namespace, resolver);
            attributeInfo57.prefixOffset = buf29.length();
            buf29.append(prefix18);
            attributeInfo57.prefixLength = buf29.length() - attributeInfo57.prefixOffset;
        }
        if (this.hasBorderRightColor) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo59 = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo59.kind = 0;
            final StringBuffer buf30 = sc.buf;
            attributeInfo59.valueOffset = buf30.length();
            if (this.borderRightColor != null) {
                buf30.append(this.borderRightColor);
            }
            attributeInfo59.valueLength = buf30.length() - attributeInfo59.valueOffset;
            attributeInfo59.nameOffset = buf30.length();
            buf30.append("borderrightcolor");
            attributeInfo59.nameLength = buf30.length() - attributeInfo59.nameOffset;
            attributeInfo59.namespace = XmlNamespace.openxml_vml_office;
            final java.lang.String prefix19 = sc.mapNamespace(attributeInfo59.namespace, resolver);
            attributeInfo59.prefixOffset = buf30.length();
            buf30.append(prefix19);
            attributeInfo59.prefixLength = buf30.length() - attributeInfo59.prefixOffset;
        }
        if (this.hasDgmLayout) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo61 = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo61.kind = 0;
            final StringBuffer buf31 = sc.buf;
            attributeInfo61.valueOffset = buf31.length();
            if (this.transform.diagramLayoutEnum == null) {
                this.transform.diagramLayoutEnum = lookup.getForeignType(XmlNamespace.openxml_vml_office, "ST_DiagramLayout");
            }
            ((EnumerationMapper)this.transform.diagramLayoutEnum).unmapEnumeration(buf31, this.dgmLayout);
            attributeInfo61.valueLength = buf31.length() - attributeInfo61.valueOffset;
            attributeInfo61.nameOffset = buf31.length();
            buf31.append("dgmlayout");
            attributeInfo61.nameLength = buf31.length() - attributeInfo61.nameOffset;
            attributeInfo61.namespace = XmlNamespace.openxml_vml_office;
            final java.lang.String prefix20 = sc.mapNamespace(attributeInfo61.namespace, resolver);
            attributeInfo61.prefixOffset = buf31.length();
            buf31.append(prefix20);
            attributeInfo61.prefixLength = buf31.length() - attributeInfo61.prefixOffset;
        }
        if (this.hasDgmNodeKind) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo63 = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo63.kind = 0;
            final StringBuffer buf32 = sc.buf;
            attributeInfo63.valueOffset = buf32.length();
            if (this.dgmNodeKind != null) {
                buf32.append(this.dgmNodeKind);
            }
            attributeInfo63.valueLength = buf32.length() - attributeInfo63.valueOffset;
            attributeInfo63.nameOffset = buf32.length();
            buf32.append("dgmnodekind");
            attributeInfo63.nameLength = buf32.length() - attributeInfo63.nameOffset;
            attributeInfo63.namespace = XmlNamespace.openxml_vml_office;
            final java.lang.String prefix21 = sc.mapNamespace(attributeInfo63.namespace, resolver);
            attributeInfo63.prefixOffset = buf32.length();
            buf32.append(prefix21);
            attributeInfo63.prefixLength = buf32.length() - attributeInfo63.prefixOffset;
        }
        if (this.hasDgmLayoutMru) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo65 = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo65.kind = 0;
            final StringBuffer buf33 = sc.buf;
            attributeInfo65.valueOffset = buf33.length();
            if (this.transform.diagramLayoutEnum == null) {
                this.transform.diagramLayoutEnum = lookup.getForeignType(XmlNamespace.openxml_vml_office, "ST_DiagramLayout");
            }
            ((EnumerationMapper)this.transform.diagramLayoutEnum).unmapEnumeration(buf33, this.dgmLayoutMru);
            attributeInfo65.valueLength = buf33.length() - attributeInfo65.valueOffset;
            attributeInfo65.nameOffset = buf33.length();
            buf33.append("dgmlayoutmru");
            attributeInfo65.nameLength = buf33.length() - attributeInfo65.nameOffset;
            attributeInfo65.namespace = XmlNamespace.openxml_vml_office;
            final java.lang.String prefix22 = sc.mapNamespace(attributeInfo65.namespace, resolver);
            attributeInfo65.prefixOffset = buf33.length();
            buf33.append(prefix22);
            attributeInfo65.prefixLength = buf33.length() - attributeInfo65.prefixOffset;
        }
        if (this.hasInsetMode) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo67 = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo67.kind = 0;
            final StringBuffer buf34 = sc.buf;
            attributeInfo67.valueOffset = buf34.length();
            if (this.transform.insetModeEnum == null) {
                this.transform.insetModeEnum = lookup.getForeignType(XmlNamespace.openxml_vml_office, "ST_InsetMode");
            }
            ((EnumerationMapper)this.transform.insetModeEnum).unmapEnumeration(buf34, this.insetMode);
            attributeInfo67.valueLength = buf34.length() - attributeInfo67.valueOffset;
            attributeInfo67.nameOffset = buf34.length();
            buf34.append("insetmode");
            attributeInfo67.nameLength = buf34.length() - attributeInfo67.nameOffset;
            attributeInfo67.namespace = XmlNamespace.openxml_vml_office;
            final java.lang.String prefix23 = sc.mapNamespace(attributeInfo67.namespace, resolver);
            attributeInfo67.prefixOffset = buf34.length();
            buf34.append(prefix23);
            attributeInfo67.prefixLength = buf34.length() - attributeInfo67.prefixOffset;
        }
        if (this.hasOpacity) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo69 = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo69.kind = 0;
            final StringBuffer buf35 = sc.buf;
            attributeInfo69.valueOffset = buf35.length();
            if (this.opacity != null) {
                buf35.append(this.opacity);
            }
            attributeInfo69.valueLength = buf35.length() - attributeInfo69.valueOffset;
            attributeInfo69.nameOffset = buf35.length();
            buf35.append("opacity");
            attributeInfo69.nameLength = buf35.length() - attributeInfo69.nameOffset;
            // opacity, stroked, strokecolor, strokeweight, insetpen, chromakey, filled and
            // fillcolor are written unprefixed, even though they come in the middle of
            // office-namespace attributes.
            attributeInfo69.prefixLength = 0;
            attributeInfo69.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasStroked) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo71 = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo71.kind = 0;
            final StringBuffer buf36 = sc.buf;
            attributeInfo71.valueOffset = buf36.length();
            if (this.transform.trueFalseEnum == null) {
                this.transform.trueFalseEnum = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)this.transform.trueFalseEnum).unmapEnumeration(buf36, this.stroked);
            attributeInfo71.valueLength = buf36.length() - attributeInfo71.valueOffset;
            attributeInfo71.nameOffset = buf36.length();
            buf36.append("stroked");
            attributeInfo71.nameLength = buf36.length() - attributeInfo71.nameOffset;
            attributeInfo71.prefixLength = 0;
            attributeInfo71.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasStrokeColor) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo73 = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo73.kind = 0;
            final StringBuffer buf37 = sc.buf;
            attributeInfo73.valueOffset = buf37.length();
            if (this.strokeColor != null) {
                buf37.append(this.strokeColor);
            }
            attributeInfo73.valueLength = buf37.length() - attributeInfo73.valueOffset;
            attributeInfo73.nameOffset = buf37.length();
            buf37.append("strokecolor");
            attributeInfo73.nameLength = buf37.length() - attributeInfo73.nameOffset;
            attributeInfo73.prefixLength = 0;
            attributeInfo73.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasStrokeWeight) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo75 = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo75.kind = 0;
            final StringBuffer buf38 = sc.buf;
            attributeInfo75.valueOffset = buf38.length();
            if (this.strokeWeight != null) {
                buf38.append(this.strokeWeight);
            }
            attributeInfo75.valueLength = buf38.length() - attributeInfo75.valueOffset;
            attributeInfo75.nameOffset = buf38.length();
            buf38.append("strokeweight");
            attributeInfo75.nameLength = buf38.length() - attributeInfo75.nameOffset;
            attributeInfo75.prefixLength = 0;
            attributeInfo75.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasInsetPen) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo77 = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo77.kind = 0;
            final StringBuffer buf39 = sc.buf;
            attributeInfo77.valueOffset = buf39.length();
            if (this.transform.trueFalseEnum == null) {
                this.transform.trueFalseEnum = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)this.transform.trueFalseEnum).unmapEnumeration(buf39, this.insetPen);
            attributeInfo77.valueLength = buf39.length() - attributeInfo77.valueOffset;
            attributeInfo77.nameOffset = buf39.length();
            buf39.append("insetpen");
            attributeInfo77.nameLength = buf39.length() - attributeInfo77.nameOffset;
            attributeInfo77.prefixLength = 0;
            attributeInfo77.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasChromaKey) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo79 = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo79.kind = 0;
            final StringBuffer buf40 = sc.buf;
            attributeInfo79.valueOffset = buf40.length();
            if (this.chromaKey != null) {
                buf40.append(this.chromaKey);
            }
            attributeInfo79.valueLength = buf40.length() - attributeInfo79.valueOffset;
            attributeInfo79.nameOffset = buf40.length();
            buf40.append("chromakey");
            attributeInfo79.nameLength = buf40.length() - attributeInfo79.nameOffset;
            attributeInfo79.prefixLength = 0;
            attributeInfo79.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasFilled) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo81 = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo81.kind = 0;
            final StringBuffer buf41 = sc.buf;
            attributeInfo81.valueOffset = buf41.length();
            if (this.transform.trueFalseEnum == null) {
                this.transform.trueFalseEnum = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)this.transform.trueFalseEnum).unmapEnumeration(buf41, this.filled);
            attributeInfo81.valueLength = buf41.length() - attributeInfo81.valueOffset;
            attributeInfo81.nameOffset = buf41.length();
            buf41.append("filled");
            attributeInfo81.nameLength = buf41.length() - attributeInfo81.nameOffset;
            attributeInfo81.prefixLength = 0;
            attributeInfo81.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasFillColor) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo83 = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo83.kind = 0;
            final StringBuffer buf42 = sc.buf;
            attributeInfo83.valueOffset = buf42.length();
            if (this.fillColor != null) {
                buf42.append(this.fillColor);
            }
            attributeInfo83.valueLength = buf42.length() - attributeInfo83.valueOffset;
            attributeInfo83.nameOffset = buf42.length();
            buf42.append("fillcolor");
            attributeInfo83.nameLength = buf42.length() - attributeInfo83.nameOffset;
            attributeInfo83.prefixLength = 0;
            attributeInfo83.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasSpt) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo85 = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo85.kind = 0;
            final StringBuffer buf43 = sc.buf;
            attributeInfo85.valueOffset = buf43.length();
            buf43.append(this.spt);
            attributeInfo85.valueLength = buf43.length() - attributeInfo85.valueOffset;
            attributeInfo85.nameOffset = buf43.length();
            buf43.append("spt");
            attributeInfo85.nameLength = buf43.length() - attributeInfo85.nameOffset;
            attributeInfo85.namespace = XmlNamespace.openxml_vml_office;
            final java.lang.String prefix24 = sc.mapNamespace(attributeInfo85.namespace, resolver);
            attributeInfo85.prefixOffset = buf43.length();
            buf43.append(prefix24);
            attributeInfo85.prefixLength = buf43.length() - attributeInfo85.prefixOffset;
        }
        if (this.hasConnectorType) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo87 = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo87.kind = 0;
            final StringBuffer buf44 = sc.buf;
            attributeInfo87.valueOffset = buf44.length();
            if (this.transform.connectorTypeType == null) {
                this.transform.connectorTypeType = lookup.getForeignType(XmlNamespace.openxml_vml_office, "ST_ConnectorType");
            }
            ((EnumerationMapper)this.transform.connectorTypeType).unmapEnumeration(buf44, this.connectorType);
            attributeInfo87.valueLength = buf44.length() - attributeInfo87.valueOffset;
            attributeInfo87.nameOffset = buf44.length();
            buf44.append("connectortype");
            attributeInfo87.nameLength = buf44.length() - attributeInfo87.nameOffset;
            attributeInfo87.namespace = XmlNamespace.openxml_vml_office;
            final java.lang.String prefix25 = sc.mapNamespace(attributeInfo87.namespace, resolver);
            attributeInfo87.prefixOffset = buf44.length();
            buf44.append(prefix25);
            attributeInfo87.prefixLength = buf44.length() - attributeInfo87.prefixOffset;
        }
        if (this.hasBwMode) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo89 = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo89.kind = 0;
            final StringBuffer buf45 = sc.buf;
            attributeInfo89.valueOffset = buf45.length();
            if (this.transform.bwModeEnum == null) {
                this.transform.bwModeEnum = lookup.getForeignType(XmlNamespace.openxml_vml_office, "ST_BWMode");
            }
            ((EnumerationMapper)this.transform.bwModeEnum).unmapEnumeration(buf45, this.bwMode);
            attributeInfo89.valueLength = buf45.length() - attributeInfo89.valueOffset;
            attributeInfo89.nameOffset = buf45.length();
            buf45.append("bwmode");
            attributeInfo89.nameLength = buf45.length() - attributeInfo89.nameOffset;
            attributeInfo89.namespace = XmlNamespace.openxml_vml_office;
            final java.lang.String prefix26 = sc.mapNamespace(attributeInfo89.namespace, resolver);
            attributeInfo89.prefixOffset = buf45.length();
            buf45.append(prefix26);
            attributeInfo89.prefixLength = buf45.length() - attributeInfo89.prefixOffset;
        }
        if (this.hasBwPure) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo91 = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo91.kind = 0;
            final StringBuffer buf46 = sc.buf;
            attributeInfo91.valueOffset = buf46.length();
            if (this.transform.bwModeEnum == null) {
                this.transform.bwModeEnum = lookup.getForeignType(XmlNamespace.openxml_vml_office, "ST_BWMode");
            }
            ((EnumerationMapper)this.transform.bwModeEnum).unmapEnumeration(buf46, this.bwPure);
            attributeInfo91.valueLength = buf46.length() - attributeInfo91.valueOffset;
            attributeInfo91.nameOffset = buf46.length();
            buf46.append("bwpure");
            attributeInfo91.nameLength = buf46.length() - attributeInfo91.nameOffset;
            attributeInfo91.namespace = XmlNamespace.openxml_vml_office;
            final java.lang.String prefix27 = sc.mapNamespace(attributeInfo91.namespace, resolver);
            attributeInfo91.prefixOffset = buf46.length();
            buf46.append(prefix27);
            attributeInfo91.prefixLength = buf46.length() - attributeInfo91.prefixOffset;
        }
        if (this.hasBwNormal) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo93 = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo93.kind = 0;
            final StringBuffer buf47 = sc.buf;
            attributeInfo93.valueOffset = buf47.length();
            if (this.transform.bwModeEnum == null) {
                this.transform.bwModeEnum = lookup.getForeignType(XmlNamespace.openxml_vml_office, "ST_BWMode");
            }
            ((EnumerationMapper)this.transform.bwModeEnum).unmapEnumeration(buf47, this.bwNormal);
            attributeInfo93.valueLength = buf47.length() - attributeInfo93.valueOffset;
            attributeInfo93.nameOffset = buf47.length();
            buf47.append("bwnormal");
            attributeInfo93.nameLength = buf47.length() - attributeInfo93.nameOffset;
            attributeInfo93.namespace = XmlNamespace.openxml_vml_office;
            final java.lang.String prefix28 = sc.mapNamespace(attributeInfo93.namespace, resolver);
            attributeInfo93.prefixOffset = buf47.length();
            buf47.append(prefix28);
            attributeInfo93.prefixLength = buf47.length() - attributeInfo93.prefixOffset;
        }
        if (this.hasForceDash) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo95 = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo95.kind = 0;
            final StringBuffer buf48 = sc.buf;
            attributeInfo95.valueOffset = buf48.length();
            if (this.transform.trueFalseEnum == null) {
                this.transform.trueFalseEnum = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)this.transform.trueFalseEnum).unmapEnumeration(buf48, this.forceDash);
            attributeInfo95.valueLength = buf48.length() - attributeInfo95.valueOffset;
            attributeInfo95.nameOffset = buf48.length();
            buf48.append("forcedash");
            attributeInfo95.nameLength = buf48.length() - attributeInfo95.nameOffset;
            attributeInfo95.namespace = XmlNamespace.openxml_vml_office;
            final java.lang.String prefix29 = sc.mapNamespace(attributeInfo95.namespace, resolver);
            attributeInfo95.prefixOffset = buf48.length();
            buf48.append(prefix29);
            attributeInfo95.prefixLength = buf48.length() - attributeInfo95.prefixOffset;
        }
        if (this.hasOleIcon) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo97 = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo97.kind = 0;
            final StringBuffer buf49 = sc.buf;
            attributeInfo97.valueOffset = buf49.length();
            if (this.transform.trueFalseEnum == null) {
                this.transform.trueFalseEnum = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)this.transform.trueFalseEnum).unmapEnumeration(buf49, this.oleIcon);
            attributeInfo97.valueLength = buf49.length() - attributeInfo97.valueOffset;
            attributeInfo97.nameOffset = buf49.length();
            buf49.append("oleicon");
            attributeInfo97.nameLength = buf49.length() - attributeInfo97.nameOffset;
            attributeInfo97.namespace = XmlNamespace.openxml_vml_office;
            final java.lang.String prefix30 = sc.mapNamespace(attributeInfo97.namespace, resolver);
            attributeInfo97.prefixOffset = buf49.length();
            buf49.append(prefix30);
            attributeInfo97.prefixLength = buf49.length() - attributeInfo97.prefixOffset;
        }
        if (this.hasOle) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo99 = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo99.kind = 0;
            final StringBuffer buf50 = sc.buf;
            attributeInfo99.valueOffset = buf50.length();
            // ole is the only attribute that uses the ST_TrueFalseBlank mapper. Its int code is
            // read against that table, not the ST_TrueFalse table used by the other flags.
            if (this.transform.trueFalseBlankType == null) {
                this.transform.trueFalseBlankType = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalseBlank");
            }
            ((EnumerationMapper)this.transform.trueFalseBlankType).unmapEnumeration(buf50, this.ole);
            attributeInfo99.valueLength = buf50.length() - attributeInfo99.valueOffset;
            attributeInfo99.nameOffset = buf50.length();
            buf50.append("ole");
            attributeInfo99.nameLength = buf50.length() - attributeInfo99.nameOffset;
            attributeInfo99.namespace = XmlNamespace.openxml_vml_office;
            final java.lang.String prefix31 = sc.mapNamespace(attributeInfo99.namespace, resolver);
            attributeInfo99.prefixOffset = buf50.length();
            buf50.append(prefix31);
            attributeInfo99.prefixLength = buf50.length() - attributeInfo99.prefixOffset;
        }
        if (this.hasPreferRelative) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo101 = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo101.kind = 0;
            final StringBuffer buf51 = sc.buf;
            attributeInfo101.valueOffset = buf51.length();
            if (this.transform.trueFalseEnum == null) {
                this.transform.trueFalseEnum = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)this.transform.trueFalseEnum).unmapEnumeration(buf51, this.preferRelative);
            attributeInfo101.valueLength = buf51.length() - attributeInfo101.valueOffset;
            attributeInfo101.nameOffset = buf51.length();
            buf51.append("preferrelative");
            attributeInfo101.nameLength = buf51.length() - attributeInfo101.nameOffset;
            attributeInfo101.namespace = XmlNamespace.openxml_vml_office;
            final java.lang.String prefix32 = sc.mapNamespace(attributeInfo101.namespace, resolver);
            attributeInfo101.prefixOffset = buf51.length();
            buf51.append(prefix32);
            attributeInfo101.prefixLength = buf51.length() - attributeInfo101.prefixOffset;
        }
        if (this.hasClipToWrap) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo103 = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo103.kind = 0;
            final StringBuffer buf52 = sc.buf;
            attributeInfo103.valueOffset = buf52.length();
            if (this.transform.trueFalseEnum == null) {
                this.transform.trueFalseEnum = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)this.transform.trueFalseEnum).unmapEnumeration(buf52, this.clipToWrap);
            attributeInfo103.valueLength = buf52.length() - attributeInfo103.valueOffset;
            attributeInfo103.nameOffset = buf52.length();
            buf52.append("cliptowrap");
            attributeInfo103.nameLength = buf52.length() - attributeInfo103.nameOffset;
            attributeInfo103.namespace = XmlNamespace.openxml_vml_office;
            final java.lang.String prefix33 = sc.mapNamespace(attributeInfo103.namespace, resolver);
            attributeInfo103.prefixOffset = buf52.length();
            buf52.append(prefix33);
            attributeInfo103.prefixLength = buf52.length() - attributeInfo103.prefixOffset;
        }
        if (this.hasClip) {
            if (sc.attributes[sc.attributeCount] == null) {
                sc.attributes[sc.attributeCount] = sc.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo105 = sc.attributes[sc.attributeCount];
            ++sc.attributeCount;
            attributeInfo105.kind = 0;
            final StringBuffer buf53 = sc.buf;
            attributeInfo105.valueOffset = buf53.length();
            if (this.transform.trueFalseEnum == null) {
                this.transform.trueFalseEnum = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)this.transform.trueFalseEnum).unmapEnumeration(buf53, this.clip);
            attributeInfo105.valueLength = buf53.length() - attributeInfo105.valueOffset;
            attributeInfo105.nameOffset = buf53.length();
            buf53.append("clip");
            attributeInfo105.nameLength = buf53.length() - attributeInfo105.nameOffset;
            attributeInfo105.namespace = XmlNamespace.openxml_vml_office;
            final java.lang.String prefix34 = sc.mapNamespace(attributeInfo105.namespace, resolver);
            attributeInfo105.prefixOffset = buf53.length();
            buf53.append(prefix34);
            attributeInfo105.prefixLength = buf53.length() - attributeInfo105.prefixOffset;
        }
    }

    @Override
    public final Object clone() {
        try {
            final VmlMainElement clone = (VmlMainElement)super.clone();
            clone.reader = null;
            return clone;
        }
        catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public final void sendEvent(final XmlCursor cursor) throws IOException {
        // The cursor is recorded first, because unbind and resolveRef later work through this
        // field.
        this.reader = cursor;
        final ParseState level = cursor.levels[cursor.elementLevel];
        final ElementEventListener listener = cursor.getEventHandler(XmlNamespace.openxml_vml_main);
        // When a VML-main handler is registered, it gets the typed open callback and is stored as
        // this level's namespace handler, so later events at this level reach it. Without one, the
        // generic startElement on the cursor's default handler is used. The cast assumes that any
        // registered listener for this namespace is a DefaultVmlMainHandler.
        if (listener != null) {
            ((DefaultVmlMainHandler)listener).openVmlChild(level.elementId, level.element, this);
            level.namespaceHandler = listener;
        }
        else {
            cursor.eventHandler.startElement(level.element);
        }
    }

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
        int event = -1;
        final ParseState level = cursor.levels[cursor.elementLevel];
        final ParseState state = cursor.levels[cursor.elementLevel - 1];
        // An empty-tag parent has no content to read. Returning 0 here skips the read entirely, so
        // nothing is consumed from the stream.
        if (state.element.elementEmpty) {
            return 0;
        }
        // The three numbers are handed unchanged to readElementWithMC and to every invalidElement
        // call below. Change them together or not at all.
        ElementInfo current = cursor.readElementWithMC(this.transform, false, 28252, 28253, 28254);
        // A null read means there is nothing more to process at this level, and 0 is the same
        // end-of-children result that the other exits give.
        if (current == null) {
            return 0;
        }
        level.inPreorder = false;
        // A break inside the switch only ends the current state step. The loop exits only when a
        // state sets event, or when a state returns 0 directly.
        while (event < 0) {
            final ElementInfo elementInfo = current;
            // The cases that fall through (1 into 2, 3 into 4, 6 into 7) do so on purpose. The
            // first state of each pair prepares the counters, and the second does the shared work.
            switch (level.elementState) {
                case 0: {
                    // State 0 means no further children are expected. Anything other than
                    // NOELEMENT here goes to invalidElement, which returns the next element to
                    // examine. The loop then stays in state 0 until the element really ends.
                    if (elementInfo != ElementInfo.NOELEMENT) {
                        current = cursor.invalidElement(current, 28252, 28253, 28254);
                        break;
                    }
                    return 0;
                }
                case 1: {
                    // On entry, the recovery fields are set to state 2 at index 0. Control then
                    // falls into state 2 so that the index setup is not duplicated.
                    level.recoveryState = 2;
                    level.recoveryIndex = 0;
                }
                case 2: {
                    // The incoming elementIndex is kept in saveCount1 before the start phase
                    // counts up from zero.
                    level.saveCount1 = level.elementIndex;
                    level.elementIndex = 0;
                    level.elementState = 4;
                    break;
                }
                case 3: {
                    // Each repeat of the start phase bumps elementIndex. Falling into state 4 then
                    // classifies the same current element again.
                    level.elementIndex++;
                }
                case 4: {
                    // If the current element is any known child kind, stateAfterStart answers 5
                    // and the child phase begins. Otherwise it answers 0, which ends or rejects.
                    level.elementState = this.stateAfterStart(cursor, current);
                    break;
                }
                case 5: {
                    // The child phase keeps the index it reached in saveCount2 and restarts
                    // counting from zero, in the same way states 1 and 2 did for the start phase.
                    level.saveCount2 = level.elementIndex;
                    level.elementIndex = 0;
                    level.elementState = 7;
                    break;
                }
                case 6: {
                    level.elementIndex++;
                }
                case 7: {
                    // stateAfterChild maps the current element kind to the matching accept state
                    // from 8 to 32. An unrecognised kind goes to state 3 instead.
                    level.elementState = this.stateAfterChild(cursor, current);
                    break;
                }
                case 8: {
                    // The element closed while a specific child was still expected. The warning
                    // and the invalid-XML flag both go only through optional services that are
                    // checked first, and state 0 then closes the element without throwing.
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
                    // The kind and the qualified check together mean that only a
                    // namespace-qualified element of this exact kind is accepted. Anything else is
                    // handed to invalidElement, and the loop re-examines whatever it returns while
                    // still in this state.
                    if (current.elementKind != 2005) {
                        current = cursor.invalidElement(current, 28252, 28253, 28254);
                        break;
                    }
                    if (!current.qualified) {
                        current = cursor.invalidElement(current, 28252, 28253, 28254);
                        break;
                    }
                    // The state is set to 6 before setupElement, so the next call to moveNextChild
                    // resumes by incrementing elementIndex and classifying the following sibling.
                    level.elementState = 6;
                    event = cursor.setupElement(2005, this.transform.pathType);
                    break;
                }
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
                    // Foreign types and name ids are looked up once and cached on the shared
                    // transform. A null type and a name id of -1 mean "not looked up yet". Every
                    // element that shares the transform reuses the cached value after the first
                    // lookup.
                    if (this.transform.skewType == null) {
                        this.transform.skewType = cursor.getForeignType("urn:schemas-microsoft-com:office:office", "CT_Skew");
                    }
                    if (this.transform.skewNameId == -1) {
                        this.transform.skewNameId = cursor.getForeignNameId("urn:schemas-microsoft-com:office:office", "skew");
                    }
                    event = cursor.setupElement(this.transform.skewNameId, this.transform.skewType);
                    break;
                }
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
                        // The four border children (states 25 to 28) share one cached CT_Border
                        // type but each has its own cached name id. Filling the type from any one
                        // of them serves the other three.
                        this.transform.spareHandlerS = cursor.getForeignType("urn:schemas-microsoft-com:office:word", "CT_Border");
                    }
                    if (this.transform.markerY == -1) {
                        this.transform.markerY = cursor.getForeignNameId("urn:schemas-microsoft-com:office:word", "bordertop");
                    }
                    event = cursor.setupElement(this.transform.markerY, this.transform.spareHandlerS);
                    break;
                }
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
                case 29: {
                    // States 29 to 32 are optional. If the current element is not of the expected
                    // kind, elementIndex goes back to saveCount3 and the state goes to 6, so the
                    // element is classified again rather than rejected. Because of this early
                    // test, the kind check further down in these states can only fail through a
                    // path other than this first one.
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
                    // This child is set up with the CT_Rel type but under its own textdata name
                    // id. The type cache and the name-id cache are separate fields, so another
                    // element may fill the type while using a different name.
                    if (this.transform.relType == null) {
                        this.transform.relType = cursor.getForeignType("urn:schemas-microsoft-com:office:powerpoint", "CT_Rel");
                    }
                    if (this.transform.textDataNameId == -1) {
                        this.transform.textDataNameId = cursor.getForeignNameId("urn:schemas-microsoft-com:office:powerpoint", "textdata");
                    }
                    event = cursor.setupElement(this.transform.textDataNameId, this.transform.relType);
                    break;
                }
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
                default: {
                    // Any state number the switch does not know collapses to 0. The element is
                    // then finished rather than left looping on an unhandled state.
                    cursor.levels[cursor.elementLevel].elementState = 0;
                    break;
                }
            }
        }
        return event;
    }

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
