/*
 * Binds the attributes and child-element sequence of one XML element in the openxml_vml_main
 * namespace. Each public value field pairs with a has-flag, and writeAttributes turns every set
 * flag into an attribute whose value, name and optional prefix are appended to the element's
 * shared buffer and recorded as offset and length pairs. write lays down the qualified name and
 * its prefix and then calls writeAttributes, while unbind rewrites the cursor's current element
 * only when pendingUnbind is set, which readData clears. sendEvent stores the cursor in context
 * and announces the element, and unbind and resolveRef later rely on that stored cursor.
 * moveNextChild runs a per-level state machine in which nextState picks the state from each
 * child's kind, so a recognised child is set up with its matching type from the shared transform
 * and anything else goes to the cursor's invalid-element handling.
 */
package net.solbero.transform.xsd.openxml.vml.main;

import java.io.IOException;
import java.math.BigInteger;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Cloneable lets clone produce shallow copies through Object.clone. The CursorState methods below
 * split into three groups: event delivery (sendEvent, sendEndEvent), attribute output (write,
 * writeAttributes, unbind) and child traversal (moveNextChild with nextState).
 */
public final class VmlShapeBinding implements Cloneable, CursorState {

    /**
     * Shared holder of cached enumeration mappers, element types and foreign name ids. The
     * enumerated branches of writeAttributes and the type lookups in moveNextChild read fields of
     * it, so with a null transform those paths throw NullPointerException.
     */
    final VmlMainTransform transform;
    /**
     * pendingUnbind gates unbind: unbind acts only while it is true and resets it, and readData
     * also clears it. modified is only read here, by isModified, so its value comes from whoever
     * sets the public field.
     */
    public boolean pendingUnbind, modified;
    private boolean initialized= false;
    
    /**
     * Binds to the transform whose cached handlers and types are then shared with every other
     * binding built on the same transform.
     */
    public VmlShapeBinding(VmlMainTransform transform) {
        this.transform= transform;
    }

    /**
     * Leaves transform null, so an instance built this way can only run the paths that do not
     * touch transform: string, BigInteger and float attributes, events and cloning.
     */
    public VmlShapeBinding() {
        this.transform= null;
    }

    /**
     * Each value field below is followed by its has-flag. writeAttributes emits an attribute
     * exactly when the flag is true, so a set flag with a null string still yields the attribute
     * with an empty value, and a value whose flag is false is never written.
     */
    public String href;
    public boolean hasHref;
    public String target;
    public boolean hasTarget;
    /**
     * Written under the attribute name class, not className, so the field name and the XML name
     * differ here.
     */
    public String className;
    public boolean hasClassName;
    public String title;
    public boolean hasTitle;
    public String alt;
    public boolean hasAlt;
    public String coordSize;
    public boolean hasCoordSize;
    public String coordOrigin;
    public boolean hasCoordOrigin;
    public String wrapCoords;
    public boolean hasWrapCoords;
    /**
     * Int fields like this one hold the numeric form of an enumerated value. writeAttributes turns
     * the number back into text through an EnumerationMapper instead of appending it; for this
     * field that is the ST_TrueFalse mapper cached in transform.spareHandlerX.
     */
    public int print;
    public boolean hasPrint;
    /**
     * Written under the attribute name id.
     */
    public String shapeId;
    public boolean hasShapeId;
    public String style;
    public boolean hasStyle;
    /**
     * From this field on, most attributes go out in the openxml_vml_office namespace with a prefix
     * mapped per element. The unprefixed exceptions are opacity through fillColor, adj and path.
     */
    public String spid;
    public boolean hasSpid;
    public int oned;
    public boolean hasOned;
    /**
     * BigInteger values are appended with StringBuffer.append(Object), which writes their decimal
     * toString form, so a value of 7 becomes the text 7. A null reference is skipped by the null
     * check and leaves an empty value.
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
     * Float values are appended with StringBuffer.append(float), i.e. Float.toString, so 50f is
     * written as 50.0 and NaN as NaN. Because the field is primitive there is no null case, and
     * whatever number it holds is written when hasHrPct is set.
     */
    public float hrPct;
    public boolean hasHrPct;
    /**
     * Mapped through ST_HrAlign, cached in transform.spareHandlerY, rather than the true/false
     * mapper.
     */
    public int hrAlign;
    public boolean hasHrAlign;
    public int allowInCell;
    public boolean hasAllowInCell;
    public int allowOverlap;
    public boolean hasAllowOverlap;
    public int userDrawn;
    public boolean hasUserDrawn;
    public String borderTopColor;
    public boolean hasBorderTopColor;
    public String borderLeftColor;
    public boolean hasBorderLeftColor;
    public String borderBottomColor;
    public boolean hasBorderBottomColor;
    public String borderRightColor;
    public boolean hasBorderRightColor;
    /**
     * dgmLayout and dgmLayoutMru share the ST_DiagramLayout mapper cached in
     * transform.spareHandlerZ, so whichever is written first loads it for both.
     */
    public int dgmLayout;
    public boolean hasDgmLayout;
    /**
     * BigInteger, written the same way as regroupId, with a null value giving an empty attribute
     * value.
     */
    public BigInteger dgmNodeKind;
    public boolean hasDgmNodeKind;
    public int dgmLayoutMru;
    public boolean hasDgmLayoutMru;
    /**
     * Mapped through ST_InsetMode, cached in transform.spareHandlerA.
     */
    public int insetMode;
    public boolean hasInsetMode;
    public String opacity;
    public boolean hasOpacity;
    public int stroked;
    public boolean hasStroked;
    public String strokeColor;
    public boolean hasStrokeColor;
    public String strokeWeight;
    public boolean hasStrokeWeight;
    public int insetPen;
    public boolean hasInsetPen;
    public String chromaKey;
    public boolean hasChromaKey;
    public int filled;
    public boolean hasFilled;
    public String fillColor;
    public boolean hasFillColor;
    /**
     * Float like hrPct, appended via Float.toString, but written with the openxml_vml_office
     * prefix.
     */
    public float spt;
    public boolean hasSpt;
    /**
     * Mapped through ST_ConnectorType, cached in transform.spareHandlerB.
     */
    public int connectorType;
    public boolean hasConnectorType;
    /**
     * bwMode, bwPure and bwNormal share the ST_BWMode mapper cached in transform.spareHandlerC.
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
     * Uses ST_TrueFalseBlank from transform.spareHandlerD, not the ST_TrueFalse mapper that the
     * other flag-like int fields use, so its numbers belong to a different enumeration.
     */
    public int ole;
    public boolean hasOle;
    public int preferRelative;
    public boolean hasPreferRelative;
    public int clipToWrap;
    public boolean hasClipToWrap;
    public int clip;
    public boolean hasClip;
    public String adj;
    public boolean hasAdj;
    public String path;
    public boolean hasPath;
    public String master;
    public boolean hasMaster;

    /**
     * Reports the public modified flag as is; nothing in this class sets it.
     */
    @Override
    public boolean isModified() {
        return modified;
    }
    /**
     * Takes nothing from the cursor; the body is empty.
     */
    @Override
    public void setVariables(XmlCursor stream) throws IOException {
    }

    /**
     * Only clears pendingUnbind, so a read cancels any rewrite still waiting for unbind. No field
     * value is read from the stream here.
     */
    @Override
    public void readData(XmlCursor stream) throws IOException {
        pendingUnbind= false;
    }

    /**
     * Rewrites the attributes of the cursor's current element from the fields, but only after
     * something has set pendingUnbind. It needs context to hold a cursor, which sendEvent
     * provides; a clone has none until sendEvent runs on it.
     */
    @Override
    public void unbind() throws IOException {
        if (!pendingUnbind) {
            // Returning early leaves the element's existing attributes and buffer untouched.
            return; // unchanged subtree
        }
        // The flag is cleared before writing, so each request to unbind produces at most one
        // rewrite.
        pendingUnbind= false;
        XmlCursor stream= context;
        // Both locals read the same level, the element at stream.elementLevel, so the rewrite
        // targets the element the cursor is currently on.
        ElementInfo element= stream.levels[stream.elementLevel].element;
        ElementInfo element2= stream.levels[stream.elementLevel].element;
        // protectBuffer is called on the element's buffer before writeAttributes appends to it.
        // Keep this order if the steps are rearranged.
        stream.protectBuffer(element.buf);
        
        // Passes the cursor as the lookup and the current level's element for the other two
        // parameters, so attributes are regenerated from the fields into that element.
        writeAttributes(stream, element2, element);
        
    }

    /**
     * Builds a start element from scratch: the qualified name first, then its prefix if the
     * namespace is not the element's default, then every flagged attribute. All text goes into
     * element.buf, and each part is located by the offsets and lengths stored on the element.
     */
    @Override
    public final void write(TransformLookup lookup, NamespaceResolver namespaceResolver, XmlNamespace namespace, String qName, ElementInfo element) throws IOException {
        element.reset();
        // The name is recorded as starting at offset 0 of the buffer, so later offsets follow on
        // from it.
        element.elementOffset= 0;

        element.buf.append(qName);
        // For qName shape this gives elementOffset 0 and elementLength 5, and the first attribute
        // value will start at offset 5 or after the prefix.
        element.elementLength= element.buf.length();
        
        element.elementNamespace= namespace;
        // Namespaces are compared by reference, so the same namespace must be the same
        // XmlNamespace object for the prefix to be omitted.
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength= 0;
        } else {
            // The prefix text goes after the name in the buffer. Continuing the shape example, a
            // one-character prefix gives prefixOffset 5 and prefixLength 1.
            String prefix= element.mapNamespace(element.elementNamespace, namespaceResolver);
            element.prefixOffset= element.buf.length();
            element.buf.append(prefix);
            element.prefixLength= element.buf.length() - element.prefixOffset;
        }
        
        // Attributes are appended after the name and prefix, so their offsets all lie past the
        // element's own text.
        writeAttributes(lookup, namespaceResolver, element);
        
    }
    
    /**
     * Appends every attribute whose has-flag is set to element.buf, in the fixed order of the
     * blocks below, whatever order the fields were assigned in. element.modified is set and
     * attributeCount restarts at 0, so earlier attribute slots are overwritten. Nothing here grows
     * element.attributes, so the array must have a slot for each set flag; indexing past its end
     * throws ArrayIndexOutOfBoundsException.
     */
    public final void writeAttributes(TransformLookup lookup, NamespaceResolver namespaceResolver, ElementInfo element) throws IOException {
        AttributeInfo attribute= null;
        StringBuffer buf= null;
        // Marked before any attribute is written, so the element counts as changed even when no
        // has-flag is set and attributeCount ends at 0.
        element.modified= true;
        
        element.attributeCount= 0;

        // Every block follows one pattern: claim the slot at attributeCount, append the value,
        // then the name, then any prefix, recording each as offset and length in buf. With buf at
        // length 12 and href set to #x, this gives valueOffset 12, valueLength 2, nameOffset 14
        // and nameLength 4.
        if (hasHref) {
            // Slots are reused between calls, and only a slot that is still null gets a fresh
            // AttributeInfo from element.newAttribute.
            if ((element.attributes[element.attributeCount]) == null) {
                element.attributes[element.attributeCount]= element.newAttribute();
            }

            attribute= element.attributes[element.attributeCount];
            // The count is raised before the slot is filled, so attributeCount already includes
            // this attribute while its fields are set.
            element.attributeCount++;
            
            // Every attribute this method writes gets kind 0.
            attribute.kind= 0;
            
            buf= element.buf;
            // The offset is taken before appending, so the length below is just the number of
            // characters added.
            attribute.valueOffset= buf.length();
            
            // With a null href nothing is appended and valueLength comes out 0: the attribute is
            // still written, with an empty value.
            if (this.href != null) {
                buf.append(this.href);
            }
            
            attribute.valueLength= buf.length() - attribute.valueOffset;

            // The name is stored after its value in the buffer, so an attribute's name offset is
            // always greater than its value offset here.
            attribute.nameOffset= buf.length();
            buf.append("href");
            attribute.nameLength= buf.length() - attribute.nameOffset;

            // Unprefixed attributes only set prefixLength to 0 and leave prefixOffset as it was,
            // so the zero length is what marks the absence of a prefix.
            attribute.prefixLength= 0;

            // unknownNamespace is the marker used for the attributes written without a namespace.
            attribute.namespace= XmlNamespace.unknownNamespace;
        }

        // Plain string attribute named target, following the same value-then-name layout as href.
        if (hasTarget) {
            if ((element.attributes[element.attributeCount]) == null) {
                element.attributes[element.attributeCount]= element.newAttribute();
            }

            attribute= element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind= 0;
            
            buf= element.buf;
            attribute.valueOffset= buf.length();
            
            if (this.target != null) {
                buf.append(this.target);
            }
            
            attribute.valueLength= buf.length() - attribute.valueOffset;

            attribute.nameOffset= buf.length();
            buf.append("target");
            attribute.nameLength= buf.length() - attribute.nameOffset;

            attribute.prefixLength= 0;

            attribute.namespace= XmlNamespace.unknownNamespace;
        }

        // The value comes from className but the name written is class.
        if (hasClassName) {
            if ((element.attributes[element.attributeCount]) == null) {
                element.attributes[element.attributeCount]= element.newAttribute();
            }

            attribute= element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind= 0;
            
            buf= element.buf;
            attribute.valueOffset= buf.length();
            
            if (this.className != null) {
                buf.append(this.className);
            }
            
            attribute.valueLength= buf.length() - attribute.valueOffset;

            attribute.nameOffset= buf.length();
            buf.append("class");
            attribute.nameLength= buf.length() - attribute.nameOffset;

            attribute.prefixLength= 0;

            attribute.namespace= XmlNamespace.unknownNamespace;
        }

        // Plain string attribute named title; a null title with hasTitle set writes an empty
        // value.
        if (hasTitle) {
            if ((element.attributes[element.attributeCount]) == null) {
                element.attributes[element.attributeCount]= element.newAttribute();
            }

            attribute= element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind= 0;
            
            buf= element.buf;
            attribute.valueOffset= buf.length();
            
            if (this.title != null) {
                buf.append(this.title);
            }
            
            attribute.valueLength= buf.length() - attribute.valueOffset;

            attribute.nameOffset= buf.length();
            buf.append("title");
            attribute.nameLength= buf.length() - attribute.nameOffset;

            attribute.prefixLength= 0;

            attribute.namespace= XmlNamespace.unknownNamespace;
        }

        // Plain string attribute named alt.
        if (hasAlt) {
            if ((element.attributes[element.attributeCount]) == null) {
                element.attributes[element.attributeCount]= element.newAttribute();
            }

            attribute= element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind= 0;
            
            buf= element.buf;
            attribute.valueOffset= buf.length();
            
            if (this.alt != null) {
                buf.append(this.alt);
            }
            
            attribute.valueLength= buf.length() - attribute.valueOffset;

            attribute.nameOffset= buf.length();
            buf.append("alt");
            attribute.nameLength= buf.length() - attribute.nameOffset;

            attribute.prefixLength= 0;

            attribute.namespace= XmlNamespace.unknownNamespace;
        }

        // The field is coordSize but the written name is the all-lowercase coordsize, as with the
        // other camel-case fields below.
        if (hasCoordSize) {
            if ((element.attributes[element.attributeCount]) == null) {
                element.attributes[element.attributeCount]= element.newAttribute();
            }

            attribute= element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind= 0;
            
            buf= element.buf;
            attribute.valueOffset= buf.length();
            
            if (this.coordSize != null) {
                buf.append(this.coordSize);
            }
            
            attribute.valueLength= buf.length() - attribute.valueOffset;

            attribute.nameOffset= buf.length();
            buf.append("coordsize");
            attribute.nameLength= buf.length() - attribute.nameOffset;

            attribute.prefixLength= 0;

            attribute.namespace= XmlNamespace.unknownNamespace;
        }

        // Written as coordorigin, unprefixed, with the usual null-gives-empty rule.
        if (hasCoordOrigin) {
            if ((element.attributes[element.attributeCount]) == null) {
                element.attributes[element.attributeCount]= element.newAttribute();
            }

            attribute= element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind= 0;
            
            buf= element.buf;
            attribute.valueOffset= buf.length();
            
            if (this.coordOrigin != null) {
                buf.append(this.coordOrigin);
            }
            
            attribute.valueLength= buf.length() - attribute.valueOffset;

            attribute.nameOffset= buf.length();
            buf.append("coordorigin");
            attribute.nameLength= buf.length() - attribute.nameOffset;

            attribute.prefixLength= 0;

            attribute.namespace= XmlNamespace.unknownNamespace;
        }

        // Written as wrapcoords, unprefixed.
        if (hasWrapCoords) {
            if ((element.attributes[element.attributeCount]) == null) {
                element.attributes[element.attributeCount]= element.newAttribute();
            }

            attribute= element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind= 0;
            
            buf= element.buf;
            attribute.valueOffset= buf.length();
            
            if (this.wrapCoords != null) {
                buf.append(this.wrapCoords);
            }
            
            attribute.valueLength= buf.length() - attribute.valueOffset;

            attribute.nameOffset= buf.length();
            buf.append("wrapcoords");
            attribute.nameLength= buf.length() - attribute.nameOffset;

            attribute.prefixLength= 0;

            attribute.namespace= XmlNamespace.unknownNamespace;
        }

        // First enumerated attribute: the int in print is converted to text by the mapper, not
        // appended as a number, and the attribute is still unprefixed.
        if (hasPrint) {
            if ((element.attributes[element.attributeCount]) == null) {
                element.attributes[element.attributeCount]= element.newAttribute();
            }

            attribute= element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind= 0;

            buf= element.buf;
            
            attribute.valueOffset= buf.length();
            
            // The null test loads ST_TrueFalse through lookup.getForeignType the first time any
            // enumerated true/false attribute needs it. Every later one, in this or any other
            // binding sharing the transform, reuses the cached handler.
            if (transform.spareHandlerX == null) {
                transform.spareHandlerX= lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)transform.spareHandlerX).unmapEnumeration(buf, this.print);
            
            // The value length is whatever unmapEnumeration appended, measured the same way as for
            // strings. The cast above throws ClassCastException if the cached type is not an
            // EnumerationMapper.
            attribute.valueLength= buf.length() - attribute.valueOffset;

            attribute.nameOffset= buf.length();
            buf.append("print");
            attribute.nameLength= buf.length() - attribute.nameOffset;

            attribute.prefixLength= 0;

            attribute.namespace= XmlNamespace.unknownNamespace;
        }

        // The value comes from shapeId but the attribute is written as id.
        if (hasShapeId) {
            if ((element.attributes[element.attributeCount]) == null) {
                element.attributes[element.attributeCount]= element.newAttribute();
            }

            attribute= element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind= 0;
            
            buf= element.buf;
            attribute.valueOffset= buf.length();
            
            if (this.shapeId != null) {
                buf.append(this.shapeId);
            }
            
            attribute.valueLength= buf.length() - attribute.valueOffset;

            attribute.nameOffset= buf.length();
            buf.append("id");
            attribute.nameLength= buf.length() - attribute.nameOffset;

            attribute.prefixLength= 0;

            attribute.namespace= XmlNamespace.unknownNamespace;
        }

        // Plain string attribute named style, the last unprefixed one before the office-namespace
        // group.
        if (hasStyle) {
            if ((element.attributes[element.attributeCount]) == null) {
                element.attributes[element.attributeCount]= element.newAttribute();
            }

            attribute= element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind= 0;
            
            buf= element.buf;
            attribute.valueOffset= buf.length();
            
            if (this.style != null) {
                buf.append(this.style);
            }
            
            attribute.valueLength= buf.length() - attribute.valueOffset;

            attribute.nameOffset= buf.length();
            buf.append("style");
            attribute.nameLength= buf.length() - attribute.nameOffset;

            attribute.prefixLength= 0;

            attribute.namespace= XmlNamespace.unknownNamespace;
        }

        // First attribute in the openxml_vml_office namespace; its prefix is resolved per element
        // and appended after the name.
        if (hasSpid) {
            if ((element.attributes[element.attributeCount]) == null) {
                element.attributes[element.attributeCount]= element.newAttribute();
            }

            attribute= element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind= 0;
            
            buf= element.buf;
            attribute.valueOffset= buf.length();
            
            if (this.spid != null) {
                buf.append(this.spid);
            }
            
            attribute.valueLength= buf.length() - attribute.valueOffset;
        
            attribute.nameOffset= buf.length();
            buf.append("spid");
            attribute.nameLength= buf.length() - attribute.nameOffset;
        
            // Unlike the unprefixed blocks, this sets both prefixOffset and prefixLength. If buf
            // is at length 40 after the name and mapNamespace returns a one-character prefix,
            // prefixOffset becomes 40 and prefixLength 1.
            attribute.namespace= XmlNamespace.openxml_vml_office;
            // The prefix is asked of element.mapNamespace with the resolver passed in, so the same
            // namespace can come out with a different prefix on different elements.
            String prefix= element.mapNamespace(attribute.namespace, namespaceResolver);
            attribute.prefixOffset= buf.length();
            buf.append(prefix);
            attribute.prefixLength= buf.length() - attribute.prefixOffset;

        }

        // Enumerated true/false attribute named oned, using the shared spareHandlerX mapper, and
        // prefixed with the openxml_vml_office namespace.
        if (hasOned) {
            if ((element.attributes[element.attributeCount]) == null) {
                element.attributes[element.attributeCount]= element.newAttribute();
            }

            attribute= element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind= 0;

            buf= element.buf;
            
            attribute.valueOffset= buf.length();
            
            if (transform.spareHandlerX == null) {
                transform.spareHandlerX= lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)transform.spareHandlerX).unmapEnumeration(buf, this.oned);
            
            attribute.valueLength= buf.length() - attribute.valueOffset;

            attribute.nameOffset= buf.length();
            buf.append("oned");
            attribute.nameLength= buf.length() - attribute.nameOffset;

            attribute.namespace= XmlNamespace.openxml_vml_office;
            String prefix= element.mapNamespace(attribute.namespace, namespaceResolver);
            attribute.prefixOffset= buf.length();
            buf.append(prefix);
            attribute.prefixLength= buf.length() - attribute.prefixOffset;

        }

        // BigInteger attribute named regroupid; a null value is skipped and yields an empty but
        // prefixed attribute.
        if (hasRegroupId) {
            if ((element.attributes[element.attributeCount]) == null) {
                element.attributes[element.attributeCount]= element.newAttribute();
            }

            attribute= element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind= 0;
            
            buf= element.buf;
            attribute.valueOffset= buf.length();
            
            if (this.regroupId != null) {
                // Appending a BigInteger goes through append(Object), which writes its toString
                // text.
                buf.append(this.regroupId);
            }
            
            attribute.valueLength= buf.length() - attribute.valueOffset;

            attribute.nameOffset= buf.length();
            buf.append("regroupid");
            attribute.nameLength= buf.length() - attribute.nameOffset;

            attribute.namespace= XmlNamespace.openxml_vml_office;
            String prefix= element.mapNamespace(attribute.namespace, namespaceResolver);
            attribute.prefixOffset= buf.length();
            buf.append(prefix);
            attribute.prefixLength= buf.length() - attribute.prefixOffset;

        }

        // Enumerated true/false attribute named doubleclicknotify in the office namespace.
        if (hasDoubleClickNotify) {
            if ((element.attributes[element.attributeCount]) == null) {
                element.attributes[element.attributeCount]= element.newAttribute();
            }

            attribute= element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind= 0;

            buf= element.buf;
            
            attribute.valueOffset= buf.length();
            
            if (transform.spareHandlerX == null) {
                transform.spareHandlerX= lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)transform.spareHandlerX).unmapEnumeration(buf, this.doubleClickNotify);
            
            attribute.valueLength= buf.length() - attribute.valueOffset;

            attribute.nameOffset= buf.length();
            buf.append("doubleclicknotify");
            attribute.nameLength= buf.length() - attribute.nameOffset;

            attribute.namespace= XmlNamespace.openxml_vml_office;
            String prefix= element.mapNamespace(attribute.namespace, namespaceResolver);
            attribute.prefixOffset= buf.length();
            buf.append(prefix);
            attribute.prefixLength= buf.length() - attribute.prefixOffset;

        }

        // Enumerated true/false attribute named button; value and prefix follow the same steps as
        // oned.
        if (hasButton) {
            if ((element.attributes[element.attributeCount]) == null) {
                element.attributes[element.attributeCount]= element.newAttribute();
            }

            attribute= element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind= 0;

            buf= element.buf;
            
            attribute.valueOffset= buf.length();
            
            if (transform.spareHandlerX == null) {
                transform.spareHandlerX= lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)transform.spareHandlerX).unmapEnumeration(buf, this.button);
            
            attribute.valueLength= buf.length() - attribute.valueOffset;

            attribute.nameOffset= buf.length();
            buf.append("button");
            attribute.nameLength= buf.length() - attribute.nameOffset;

            attribute.namespace= XmlNamespace.openxml_vml_office;
            String prefix= element.mapNamespace(attribute.namespace, namespaceResolver);
            attribute.prefixOffset= buf.length();
            buf.append(prefix);
            attribute.prefixLength= buf.length() - attribute.prefixOffset;

        }

        // Enumerated true/false attribute named userhidden in the office namespace.
        if (hasUserHidden) {
            if ((element.attributes[element.attributeCount]) == null) {
                element.attributes[element.attributeCount]= element.newAttribute();
            }

            attribute= element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind= 0;

            buf= element.buf;
            
            attribute.valueOffset= buf.length();
            
            if (transform.spareHandlerX == null) {
                transform.spareHandlerX= lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)transform.spareHandlerX).unmapEnumeration(buf, this.userHidden);
            
            attribute.valueLength= buf.length() - attribute.valueOffset;

            attribute.nameOffset= buf.length();
            buf.append("userhidden");
            attribute.nameLength= buf.length() - attribute.nameOffset;

            attribute.namespace= XmlNamespace.openxml_vml_office;
            String prefix= element.mapNamespace(attribute.namespace, namespaceResolver);
            attribute.prefixOffset= buf.length();
            buf.append(prefix);
            attribute.prefixLength= buf.length() - attribute.prefixOffset;

        }

        // Enumerated true/false attribute named bullet in the office namespace.
        if (hasBullet) {
            if ((element.attributes[element.attributeCount]) == null) {
                element.attributes[element.attributeCount]= element.newAttribute();
            }

            attribute= element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind= 0;

            buf= element.buf;
            
            attribute.valueOffset= buf.length();
            
            if (transform.spareHandlerX == null) {
                transform.spareHandlerX= lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)transform.spareHandlerX).unmapEnumeration(buf, this.bullet);
            
            attribute.valueLength= buf.length() - attribute.valueOffset;

            attribute.nameOffset= buf.length();
            buf.append("bullet");
            attribute.nameLength= buf.length() - attribute.nameOffset;

            attribute.namespace= XmlNamespace.openxml_vml_office;
            String prefix= element.mapNamespace(attribute.namespace, namespaceResolver);
            attribute.prefixOffset= buf.length();
            buf.append(prefix);
            attribute.prefixLength= buf.length() - attribute.prefixOffset;

        }

        // Enumerated true/false attribute named hr. It is the first of four related attributes
        // written in this order: hr, hrstd, hrnoshade and hrpct.
        if (hasHr) {
            if ((element.attributes[element.attributeCount]) == null) {
                element.attributes[element.attributeCount]= element.newAttribute();
            }

            attribute= element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind= 0;

            buf= element.buf;
            
            attribute.valueOffset= buf.length();
            
            if (transform.spareHandlerX == null) {
                transform.spareHandlerX= lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)transform.spareHandlerX).unmapEnumeration(buf, this.hr);
            
            attribute.valueLength= buf.length() - attribute.valueOffset;

            attribute.nameOffset= buf.length();
            buf.append("hr");
            attribute.nameLength= buf.length() - attribute.nameOffset;

            attribute.namespace= XmlNamespace.openxml_vml_office;
            String prefix= element.mapNamespace(attribute.namespace, namespaceResolver);
            attribute.prefixOffset= buf.length();
            buf.append(prefix);
            attribute.prefixLength= buf.length() - attribute.prefixOffset;

        }

        // Enumerated true/false attribute named hrstd.
        if (hasHrStd) {
            if ((element.attributes[element.attributeCount]) == null) {
                element.attributes[element.attributeCount]= element.newAttribute();
            }

            attribute= element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind= 0;

            buf= element.buf;
            
            attribute.valueOffset= buf.length();
            
            if (transform.spareHandlerX == null) {
                transform.spareHandlerX= lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)transform.spareHandlerX).unmapEnumeration(buf, this.hrStd);
            
            attribute.valueLength= buf.length() - attribute.valueOffset;

            attribute.nameOffset= buf.length();
            buf.append("hrstd");
            attribute.nameLength= buf.length() - attribute.nameOffset;

            attribute.namespace= XmlNamespace.openxml_vml_office;
            String prefix= element.mapNamespace(attribute.namespace, namespaceResolver);
            attribute.prefixOffset= buf.length();
            buf.append(prefix);
            attribute.prefixLength= buf.length() - attribute.prefixOffset;

        }

        // Enumerated true/false attribute named hrnoshade.
        if (hasHrNoShade) {
            if ((element.attributes[element.attributeCount]) == null) {
                element.attributes[element.attributeCount]= element.newAttribute();
            }

            attribute= element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind= 0;

            buf= element.buf;
            
            attribute.valueOffset= buf.length();
            
            if (transform.spareHandlerX == null) {
                transform.spareHandlerX= lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)transform.spareHandlerX).unmapEnumeration(buf, this.hrNoShade);
            
            attribute.valueLength= buf.length() - attribute.valueOffset;

            attribute.nameOffset= buf.length();
            buf.append("hrnoshade");
            attribute.nameLength= buf.length() - attribute.nameOffset;

            attribute.namespace= XmlNamespace.openxml_vml_office;
            String prefix= element.mapNamespace(attribute.namespace, namespaceResolver);
            attribute.prefixOffset= buf.length();
            buf.append(prefix);
            attribute.prefixLength= buf.length() - attribute.prefixOffset;

        }

        // Float attribute named hrpct, appended with Float.toString, so hasHrPct alone decides
        // whether it appears.
        if (hasHrPct) {
            if ((element.attributes[element.attributeCount]) == null) {
                element.attributes[element.attributeCount]= element.newAttribute();
            }

            attribute= element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind= 0;

            buf= element.buf;
            attribute.valueOffset= buf.length();
            
            // Unlike the string blocks there is no null check, since a primitive float always has
            // a value; 12.5f appends the four characters 12.5.
            buf.append(this.hrPct);
            attribute.valueLength= buf.length() - attribute.valueOffset;

            attribute.nameOffset= buf.length();
            buf.append("hrpct");
            attribute.nameLength= buf.length() - attribute.nameOffset;

            attribute.namespace= XmlNamespace.openxml_vml_office;
            String prefix= element.mapNamespace(attribute.namespace, namespaceResolver);
            attribute.prefixOffset= buf.length();
            buf.append(prefix);
            attribute.prefixLength= buf.length() - attribute.prefixOffset;

        }

        // Enumerated attribute named hralign, using its own ST_HrAlign mapper.
        if (hasHrAlign) {
            if ((element.attributes[element.attributeCount]) == null) {
                element.attributes[element.attributeCount]= element.newAttribute();
            }

            attribute= element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind= 0;

            buf= element.buf;
            
            attribute.valueOffset= buf.length();
            
            // This cache slot is separate from spareHandlerX, so loading ST_HrAlign leaves the
            // true/false mapper untouched.
            if (transform.spareHandlerY == null) {
                transform.spareHandlerY= lookup.getForeignType(XmlNamespace.openxml_vml_office, "ST_HrAlign");
            }
            ((EnumerationMapper)transform.spareHandlerY).unmapEnumeration(buf, this.hrAlign);
            
            attribute.valueLength= buf.length() - attribute.valueOffset;

            attribute.nameOffset= buf.length();
            buf.append("hralign");
            attribute.nameLength= buf.length() - attribute.nameOffset;

            attribute.namespace= XmlNamespace.openxml_vml_office;
            String prefix= element.mapNamespace(attribute.namespace, namespaceResolver);
            attribute.prefixOffset= buf.length();
            buf.append(prefix);
            attribute.prefixLength= buf.length() - attribute.prefixOffset;

        }

        // Enumerated true/false attribute named allowincell in the office namespace.
        if (hasAllowInCell) {
            if ((element.attributes[element.attributeCount]) == null) {
                element.attributes[element.attributeCount]= element.newAttribute();
            }

            attribute= element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind= 0;

            buf= element.buf;
            
            attribute.valueOffset= buf.length();
            
            if (transform.spareHandlerX == null) {
                transform.spareHandlerX= lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)transform.spareHandlerX).unmapEnumeration(buf, this.allowInCell);
            
            attribute.valueLength= buf.length() - attribute.valueOffset;

            attribute.nameOffset= buf.length();
            buf.append("allowincell");
            attribute.nameLength= buf.length() - attribute.nameOffset;

            attribute.namespace= XmlNamespace.openxml_vml_office;
            String prefix= element.mapNamespace(attribute.namespace, namespaceResolver);
            attribute.prefixOffset= buf.length();
            buf.append(prefix);
            attribute.prefixLength= buf.length() - attribute.prefixOffset;

        }

        // Enumerated true/false attribute named allowoverlap in the office namespace.
        if (hasAllowOverlap) {
            if ((element.attributes[element.attributeCount]) == null) {
                element.attributes[element.attributeCount]= element.newAttribute();
            }

            attribute= element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind= 0;

            buf= element.buf;
            
            attribute.valueOffset= buf.length();
            
            if (transform.spareHandlerX == null) {
                transform.spareHandlerX= lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)transform.spareHandlerX).unmapEnumeration(buf, this.allowOverlap);
            
            attribute.valueLength= buf.length() - attribute.valueOffset;

            attribute.nameOffset= buf.length();
            buf.append("allowoverlap");
            attribute.nameLength= buf.length() - attribute.nameOffset;

            attribute.namespace= XmlNamespace.openxml_vml_office;
            String prefix= element.mapNamespace(attribute.namespace, namespaceResolver);
            attribute.prefixOffset= buf.length();
            buf.append(prefix);
            attribute.prefixLength= buf.length() - attribute.prefixOffset;

        }

        // Enumerated true/false attribute named userdrawn in the office namespace.
        if (hasUserDrawn) {
            if ((element.attributes[element.attributeCount]) == null) {
                element.attributes[element.attributeCount]= element.newAttribute();
            }

            attribute= element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind= 0;

            buf= element.buf;
            
            attribute.valueOffset= buf.length();
            
            if (transform.spareHandlerX == null) {
                transform.spareHandlerX= lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)transform.spareHandlerX).unmapEnumeration(buf, this.userDrawn);
            
            attribute.valueLength= buf.length() - attribute.valueOffset;

            attribute.nameOffset= buf.length();
            buf.append("userdrawn");
            attribute.nameLength= buf.length() - attribute.nameOffset;

            attribute.namespace= XmlNamespace.openxml_vml_office;
            String prefix= element.mapNamespace(attribute.namespace, namespaceResolver);
            attribute.prefixOffset= buf.length();
            buf.append(prefix);
            attribute.prefixLength= buf.length() - attribute.prefixOffset;

        }

        // String attribute named bordertopcolor, written with the office prefix. It is the first
        // of four border colours emitted in the order top, left, bottom, right.
        if (hasBorderTopColor) {
            if ((element.attributes[element.attributeCount]) == null) {
                element.attributes[element.attributeCount]= element.newAttribute();
            }

            attribute= element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind= 0;
            
            buf= element.buf;
            attribute.valueOffset= buf.length();
            
            if (this.borderTopColor != null) {
                buf.append(this.borderTopColor);
            }
            
            attribute.valueLength= buf.length() - attribute.valueOffset;

            attribute.nameOffset= buf.length();
            buf.append("bordertopcolor");
            attribute.nameLength= buf.length() - attribute.nameOffset;

            attribute.namespace= XmlNamespace.openxml_vml_office;
            String prefix= element.mapNamespace(attribute.namespace, namespaceResolver);
            attribute.prefixOffset= buf.length();
            buf.append(prefix);
            attribute.prefixLength= buf.length() - attribute.prefixOffset;

        }

        // String attribute named borderleftcolor, office-prefixed.
        if (hasBorderLeftColor) {
            if ((element.attributes[element.attributeCount]) == null) {
                element.attributes[element.attributeCount]= element.newAttribute();
            }

            attribute= element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind= 0;
            
            buf= element.buf;
            attribute.valueOffset= buf.length();
            
            if (this.borderLeftColor != null) {
                buf.append(this.borderLeftColor);
            }
            
            attribute.valueLength= buf.length() - attribute.valueOffset;

            attribute.nameOffset= buf.length();
            buf.append("borderleftcolor");
            attribute.nameLength= buf.length() - attribute.nameOffset;

            attribute.namespace= XmlNamespace.openxml_vml_office;
            String prefix= element.mapNamespace(attribute.namespace, namespaceResolver);
            attribute.prefixOffset= buf.length();
            buf.append(prefix);
            attribute.prefixLength= buf.length() - attribute.prefixOffset;

        }

        // String attribute named borderbottomcolor, office-prefixed.
        if (hasBorderBottomColor) {
            if ((element.attributes[element.attributeCount]) == null) {
                element.attributes[element.attributeCount]= element.newAttribute();
            }

            attribute= element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind= 0;
            
            buf= element.buf;
            attribute.valueOffset= buf.length();
            
            if (this.borderBottomColor != null) {
                buf.append(this.borderBottomColor);
            }
            
            attribute.valueLength= buf.length() - attribute.valueOffset;

            attribute.nameOffset= buf.length();
            buf.append("borderbottomcolor");
            attribute.nameLength= buf.length() - attribute.nameOffset;

            attribute.namespace= XmlNamespace.openxml_vml_office;
            String prefix= element.mapNamespace(attribute.namespace, namespaceResolver);
            attribute.prefixOffset= buf.length();
            buf.append(prefix);
            attribute.prefixLength= buf.length() - attribute.prefixOffset;

        }

        // String attribute named borderrightcolor, office-prefixed.
        if (hasBorderRightColor) {
            if ((element.attributes[element.attributeCount]) == null) {
                element.attributes[element.attributeCount]= element.newAttribute();
            }

            attribute= element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind= 0;
            
            buf= element.buf;
            attribute.valueOffset= buf.length();
            
            if (this.borderRightColor != null) {
                buf.append(this.borderRightColor);
            }
            
            attribute.valueLength= buf.length() - attribute.valueOffset;

            attribute.nameOffset= buf.length();
            buf.append("borderrightcolor");
            attribute.nameLength= buf.length() - attribute.nameOffset;

            attribute.namespace= XmlNamespace.openxml_vml_office;
            String prefix= element.mapNamespace(attribute.namespace, namespaceResolver);
            attribute.prefixOffset= buf.length();
            buf.append(prefix);
            attribute.prefixLength= buf.length() - attribute.prefixOffset;

        }

        // Enumerated attribute named dgmlayout. Its ST_DiagramLayout mapper in spareHandlerZ is
        // shared with dgmlayoutmru.
        if (hasDgmLayout) {
            if ((element.attributes[element.attributeCount]) == null) {
                element.attributes[element.attributeCount]= element.newAttribute();
            }

            attribute= element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind= 0;

            buf= element.buf;
            
            attribute.valueOffset= buf.length();
            
            if (transform.spareHandlerZ == null) {
                transform.spareHandlerZ= lookup.getForeignType(XmlNamespace.openxml_vml_office, "ST_DiagramLayout");
            }
            ((EnumerationMapper)transform.spareHandlerZ).unmapEnumeration(buf, this.dgmLayout);
            
            attribute.valueLength= buf.length() - attribute.valueOffset;

            attribute.nameOffset= buf.length();
            buf.append("dgmlayout");
            attribute.nameLength= buf.length() - attribute.nameOffset;

            attribute.namespace= XmlNamespace.openxml_vml_office;
            String prefix= element.mapNamespace(attribute.namespace, namespaceResolver);
            attribute.prefixOffset= buf.length();
            buf.append(prefix);
            attribute.prefixLength= buf.length() - attribute.prefixOffset;

        }

        // BigInteger attribute named dgmnodekind, written like regroupid.
        if (hasDgmNodeKind) {
            if ((element.attributes[element.attributeCount]) == null) {
                element.attributes[element.attributeCount]= element.newAttribute();
            }

            attribute= element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind= 0;
            
            buf= element.buf;
            attribute.valueOffset= buf.length();
            
            if (this.dgmNodeKind != null) {
                buf.append(this.dgmNodeKind);
            }
            
            attribute.valueLength= buf.length() - attribute.valueOffset;

            attribute.nameOffset= buf.length();
            buf.append("dgmnodekind");
            attribute.nameLength= buf.length() - attribute.nameOffset;

            attribute.namespace= XmlNamespace.openxml_vml_office;
            String prefix= element.mapNamespace(attribute.namespace, namespaceResolver);
            attribute.prefixOffset= buf.length();
            buf.append(prefix);
            attribute.prefixLength= buf.length() - attribute.prefixOffset;

        }

        // Enumerated attribute named dgmlayoutmru. If dgmlayout was written first, the mapper is
        // already cached and this block skips the lookup.
        if (hasDgmLayoutMru) {
            if ((element.attributes[element.attributeCount]) == null) {
                element.attributes[element.attributeCount]= element.newAttribute();
            }

            attribute= element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind= 0;

            buf= element.buf;
            
            attribute.valueOffset= buf.length();
            
            if (transform.spareHandlerZ == null) {
                transform.spareHandlerZ= lookup.getForeignType(XmlNamespace.openxml_vml_office, "ST_DiagramLayout");
            }
            ((EnumerationMapper)transform.spareHandlerZ).unmapEnumeration(buf, this.dgmLayoutMru);
            
            attribute.valueLength= buf.length() - attribute.valueOffset;

            attribute.nameOffset= buf.length();
            buf.append("dgmlayoutmru");
            attribute.nameLength= buf.length() - attribute.nameOffset;

            attribute.namespace= XmlNamespace.openxml_vml_office;
            String prefix= element.mapNamespace(attribute.namespace, namespaceResolver);
            attribute.prefixOffset= buf.length();
            buf.append(prefix);
            attribute.prefixLength= buf.length() - attribute.prefixOffset;

        }

        // Enumerated attribute named insetmode, using the ST_InsetMode mapper cached in
        // spareHandlerA.
        if (hasInsetMode) {
            if ((element.attributes[element.attributeCount]) == null) {
                element.attributes[element.attributeCount]= element.newAttribute();
            }

            attribute= element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind= 0;

            buf= element.buf;
            
            attribute.valueOffset= buf.length();
            
            if (transform.spareHandlerA == null) {
                transform.spareHandlerA= lookup.getForeignType(XmlNamespace.openxml_vml_office, "ST_InsetMode");
            }
            ((EnumerationMapper)transform.spareHandlerA).unmapEnumeration(buf, this.insetMode);
            
            attribute.valueLength= buf.length() - attribute.valueOffset;

            attribute.nameOffset= buf.length();
            buf.append("insetmode");
            attribute.nameLength= buf.length() - attribute.nameOffset;

            attribute.namespace= XmlNamespace.openxml_vml_office;
            String prefix= element.mapNamespace(attribute.namespace, namespaceResolver);
            attribute.prefixOffset= buf.length();
            buf.append(prefix);
            attribute.prefixLength= buf.length() - attribute.prefixOffset;

        }

        // Back to unprefixed attributes in unknownNamespace: opacity through fillcolor carry no
        // prefix.
        if (hasOpacity) {
            if ((element.attributes[element.attributeCount]) == null) {
                element.attributes[element.attributeCount]= element.newAttribute();
            }

            attribute= element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind= 0;
            
            buf= element.buf;
            attribute.valueOffset= buf.length();
            
            if (this.opacity != null) {
                buf.append(this.opacity);
            }
            
            attribute.valueLength= buf.length() - attribute.valueOffset;

            attribute.nameOffset= buf.length();
            buf.append("opacity");
            attribute.nameLength= buf.length() - attribute.nameOffset;

            attribute.prefixLength= 0;

            attribute.namespace= XmlNamespace.unknownNamespace;
        }

        // Enumerated true/false attribute named stroked. It uses the shared spareHandlerX mapper
        // but is written without a prefix, unlike oned and its group.
        if (hasStroked) {
            if ((element.attributes[element.attributeCount]) == null) {
                element.attributes[element.attributeCount]= element.newAttribute();
            }

            attribute= element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind= 0;

            buf= element.buf;
            
            attribute.valueOffset= buf.length();
            
            if (transform.spareHandlerX == null) {
                transform.spareHandlerX= lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)transform.spareHandlerX).unmapEnumeration(buf, this.stroked);
            
            attribute.valueLength= buf.length() - attribute.valueOffset;

            attribute.nameOffset= buf.length();
            buf.append("stroked");
            attribute.nameLength= buf.length() - attribute.nameOffset;

            attribute.prefixLength= 0;

            attribute.namespace= XmlNamespace.unknownNamespace;
        }

        // Unprefixed string attribute named strokecolor.
        if (hasStrokeColor) {
            if ((element.attributes[element.attributeCount]) == null) {
                element.attributes[element.attributeCount]= element.newAttribute();
            }

            attribute= element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind= 0;
            
            buf= element.buf;
            attribute.valueOffset= buf.length();
            
            if (this.strokeColor != null) {
                buf.append(this.strokeColor);
            }
            
            attribute.valueLength= buf.length() - attribute.valueOffset;

            attribute.nameOffset= buf.length();
            buf.append("strokecolor");
            attribute.nameLength= buf.length() - attribute.nameOffset;

            attribute.prefixLength= 0;

            attribute.namespace= XmlNamespace.unknownNamespace;
        }

        // Unprefixed string attribute named strokeweight; the text is copied as stored, with no
        // unit handling here.
        if (hasStrokeWeight) {
            if ((element.attributes[element.attributeCount]) == null) {
                element.attributes[element.attributeCount]= element.newAttribute();
            }

            attribute= element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind= 0;
            
            buf= element.buf;
            attribute.valueOffset= buf.length();
            
            if (this.strokeWeight != null) {
                buf.append(this.strokeWeight);
            }
            
            attribute.valueLength= buf.length() - attribute.valueOffset;

            attribute.nameOffset= buf.length();
            buf.append("strokeweight");
            attribute.nameLength= buf.length() - attribute.nameOffset;

            attribute.prefixLength= 0;

            attribute.namespace= XmlNamespace.unknownNamespace;
        }

        // Unprefixed enumerated true/false attribute named insetpen.
        if (hasInsetPen) {
            if ((element.attributes[element.attributeCount]) == null) {
                element.attributes[element.attributeCount]= element.newAttribute();
            }

            attribute= element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind= 0;

            buf= element.buf;
            
            attribute.valueOffset= buf.length();
            
            if (transform.spareHandlerX == null) {
                transform.spareHandlerX= lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)transform.spareHandlerX).unmapEnumeration(buf, this.insetPen);
            
            attribute.valueLength= buf.length() - attribute.valueOffset;

            attribute.nameOffset= buf.length();
            buf.append("insetpen");
            attribute.nameLength= buf.length() - attribute.nameOffset;

            attribute.prefixLength= 0;

            attribute.namespace= XmlNamespace.unknownNamespace;
        }

        // Unprefixed string attribute named chromakey.
        if (hasChromaKey) {
            if ((element.attributes[element.attributeCount]) == null) {
                element.attributes[element.attributeCount]= element.newAttribute();
            }

            attribute= element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind= 0;
            
            buf= element.buf;
            attribute.valueOffset= buf.length();
            
            if (this.chromaKey != null) {
                buf.append(this.chromaKey);
            }
            
            attribute.valueLength= buf.length() - attribute.valueOffset;

            attribute.nameOffset= buf.length();
            buf.append("chromakey");
            attribute.nameLength= buf.length() - attribute.nameOffset;

            attribute.prefixLength= 0;

            attribute.namespace= XmlNamespace.unknownNamespace;
        }

        // Unprefixed enumerated true/false attribute named filled.
        if (hasFilled) {
            if ((element.attributes[element.attributeCount]) == null) {
                element.attributes[element.attributeCount]= element.newAttribute();
            }

            attribute= element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind= 0;

            buf= element.buf;
            
            attribute.valueOffset= buf.length();
            
            if (transform.spareHandlerX == null) {
                transform.spareHandlerX= lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)transform.spareHandlerX).unmapEnumeration(buf, this.filled);
            
            attribute.valueLength= buf.length() - attribute.valueOffset;

            attribute.nameOffset= buf.length();
            buf.append("filled");
            attribute.nameLength= buf.length() - attribute.nameOffset;

            attribute.prefixLength= 0;

            attribute.namespace= XmlNamespace.unknownNamespace;
        }

        // Unprefixed string attribute named fillcolor, the last of the unprefixed run.
        if (hasFillColor) {
            if ((element.attributes[element.attributeCount]) == null) {
                element.attributes[element.attributeCount]= element.newAttribute();
            }

            attribute= element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind= 0;
            
            buf= element.buf;
            attribute.valueOffset= buf.length();
            
            if (this.fillColor != null) {
                buf.append(this.fillColor);
            }
            
            attribute.valueLength= buf.length() - attribute.valueOffset;

            attribute.nameOffset= buf.length();
            buf.append("fillcolor");
            attribute.nameLength= buf.length() - attribute.nameOffset;

            attribute.prefixLength= 0;

            attribute.namespace= XmlNamespace.unknownNamespace;
        }

        // Float attribute named spt, appended via Float.toString like hrpct, and written with the
        // office prefix.
        if (hasSpt) {
            if ((element.attributes[element.attributeCount]) == null) {
                element.attributes[element.attributeCount]= element.newAttribute();
            }

            attribute= element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind= 0;

            buf= element.buf;
            attribute.valueOffset= buf.length();
            
            buf.append(this.spt);
            attribute.valueLength= buf.length() - attribute.valueOffset;

            attribute.nameOffset= buf.length();
            buf.append("spt");
            attribute.nameLength= buf.length() - attribute.nameOffset;

            attribute.namespace= XmlNamespace.openxml_vml_office;
            String prefix= element.mapNamespace(attribute.namespace, namespaceResolver);
            attribute.prefixOffset= buf.length();
            buf.append(prefix);
            attribute.prefixLength= buf.length() - attribute.prefixOffset;

        }

        // Enumerated attribute named connectortype, using the ST_ConnectorType mapper cached in
        // spareHandlerB.
        if (hasConnectorType) {
            if ((element.attributes[element.attributeCount]) == null) {
                element.attributes[element.attributeCount]= element.newAttribute();
            }

            attribute= element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind= 0;

            buf= element.buf;
            
            attribute.valueOffset= buf.length();
            
            if (transform.spareHandlerB == null) {
                transform.spareHandlerB= lookup.getForeignType(XmlNamespace.openxml_vml_office, "ST_ConnectorType");
            }
            ((EnumerationMapper)transform.spareHandlerB).unmapEnumeration(buf, this.connectorType);
            
            attribute.valueLength= buf.length() - attribute.valueOffset;

            attribute.nameOffset= buf.length();
            buf.append("connectortype");
            attribute.nameLength= buf.length() - attribute.nameOffset;

            attribute.namespace= XmlNamespace.openxml_vml_office;
            String prefix= element.mapNamespace(attribute.namespace, namespaceResolver);
            attribute.prefixOffset= buf.length();
            buf.append(prefix);
            attribute.prefixLength= buf.length() - attribute.prefixOffset;

        }

        // Enumerated attribute named bwmode. It shares the ST_BWMode mapper in spareHandlerC with
        // bwpure and bwnormal.
        if (hasBwMode) {
            if ((element.attributes[element.attributeCount]) == null) {
                element.attributes[element.attributeCount]= element.newAttribute();
            }

            attribute= element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind= 0;

            buf= element.buf;
            
            attribute.valueOffset= buf.length();
            
            if (transform.spareHandlerC == null) {
                transform.spareHandlerC= lookup.getForeignType(XmlNamespace.openxml_vml_office, "ST_BWMode");
            }
            ((EnumerationMapper)transform.spareHandlerC).unmapEnumeration(buf, this.bwMode);
            
            attribute.valueLength= buf.length() - attribute.valueOffset;

            attribute.nameOffset= buf.length();
            buf.append("bwmode");
            attribute.nameLength= buf.length() - attribute.nameOffset;

            attribute.namespace= XmlNamespace.openxml_vml_office;
            String prefix= element.mapNamespace(attribute.namespace, namespaceResolver);
            attribute.prefixOffset= buf.length();
            buf.append(prefix);
            attribute.prefixLength= buf.length() - attribute.prefixOffset;

        }

        // Enumerated attribute named bwpure, mapped through the same spareHandlerC as bwmode.
        if (hasBwPure) {
            if ((element.attributes[element.attributeCount]) == null) {
                element.attributes[element.attributeCount]= element.newAttribute();
            }

            attribute= element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind= 0;

            buf= element.buf;
            
            attribute.valueOffset= buf.length();
            
            if (transform.spareHandlerC == null) {
                transform.spareHandlerC= lookup.getForeignType(XmlNamespace.openxml_vml_office, "ST_BWMode");
            }
            ((EnumerationMapper)transform.spareHandlerC).unmapEnumeration(buf, this.bwPure);
            
            attribute.valueLength= buf.length() - attribute.valueOffset;

            attribute.nameOffset= buf.length();
            buf.append("bwpure");
            attribute.nameLength= buf.length() - attribute.nameOffset;

            attribute.namespace= XmlNamespace.openxml_vml_office;
            String prefix= element.mapNamespace(attribute.namespace, namespaceResolver);
            attribute.prefixOffset= buf.length();
            buf.append(prefix);
            attribute.prefixLength= buf.length() - attribute.prefixOffset;

        }

        // Enumerated attribute named bwnormal, mapped through spareHandlerC as well.
        if (hasBwNormal) {
            if ((element.attributes[element.attributeCount]) == null) {
                element.attributes[element.attributeCount]= element.newAttribute();
            }

            attribute= element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind= 0;

            buf= element.buf;
            
            attribute.valueOffset= buf.length();
            
            if (transform.spareHandlerC == null) {
                transform.spareHandlerC= lookup.getForeignType(XmlNamespace.openxml_vml_office, "ST_BWMode");
            }
            ((EnumerationMapper)transform.spareHandlerC).unmapEnumeration(buf, this.bwNormal);
            
            attribute.valueLength= buf.length() - attribute.valueOffset;

            attribute.nameOffset= buf.length();
            buf.append("bwnormal");
            attribute.nameLength= buf.length() - attribute.nameOffset;

            attribute.namespace= XmlNamespace.openxml_vml_office;
            String prefix= element.mapNamespace(attribute.namespace, namespaceResolver);
            attribute.prefixOffset= buf.length();
            buf.append(prefix);
            attribute.prefixLength= buf.length() - attribute.prefixOffset;

        }

        // Enumerated true/false attribute named forcedash in the office namespace.
        if (hasForceDash) {
            if ((element.attributes[element.attributeCount]) == null) {
                element.attributes[element.attributeCount]= element.newAttribute();
            }

            attribute= element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind= 0;

            buf= element.buf;
            
            attribute.valueOffset= buf.length();
            
            if (transform.spareHandlerX == null) {
                transform.spareHandlerX= lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)transform.spareHandlerX).unmapEnumeration(buf, this.forceDash);
            
            attribute.valueLength= buf.length() - attribute.valueOffset;

            attribute.nameOffset= buf.length();
            buf.append("forcedash");
            attribute.nameLength= buf.length() - attribute.nameOffset;

            attribute.namespace= XmlNamespace.openxml_vml_office;
            String prefix= element.mapNamespace(attribute.namespace, namespaceResolver);
            attribute.prefixOffset= buf.length();
            buf.append(prefix);
            attribute.prefixLength= buf.length() - attribute.prefixOffset;

        }

        // Enumerated true/false attribute named oleicon in the office namespace.
        if (hasOleIcon) {
            if ((element.attributes[element.attributeCount]) == null) {
                element.attributes[element.attributeCount]= element.newAttribute();
            }

            attribute= element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind= 0;

            buf= element.buf;
            
            attribute.valueOffset= buf.length();
            
            if (transform.spareHandlerX == null) {
                transform.spareHandlerX= lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)transform.spareHandlerX).unmapEnumeration(buf, this.oleIcon);
            
            attribute.valueLength= buf.length() - attribute.valueOffset;

            attribute.nameOffset= buf.length();
            buf.append("oleicon");
            attribute.nameLength= buf.length() - attribute.nameOffset;

            attribute.namespace= XmlNamespace.openxml_vml_office;
            String prefix= element.mapNamespace(attribute.namespace, namespaceResolver);
            attribute.prefixOffset= buf.length();
            buf.append(prefix);
            attribute.prefixLength= buf.length() - attribute.prefixOffset;

        }

        // Enumerated attribute named ole. Its ST_TrueFalseBlank mapper is cached in spareHandlerD,
        // so its int uses a different numbering from the true/false fields.
        if (hasOle) {
            if ((element.attributes[element.attributeCount]) == null) {
                element.attributes[element.attributeCount]= element.newAttribute();
            }

            attribute= element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind= 0;

            buf= element.buf;
            
            attribute.valueOffset= buf.length();
            
            if (transform.spareHandlerD == null) {
                transform.spareHandlerD= lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalseBlank");
            }
            ((EnumerationMapper)transform.spareHandlerD).unmapEnumeration(buf, this.ole);
            
            attribute.valueLength= buf.length() - attribute.valueOffset;

            attribute.nameOffset= buf.length();
            buf.append("ole");
            attribute.nameLength= buf.length() - attribute.nameOffset;

            attribute.namespace= XmlNamespace.openxml_vml_office;
            String prefix= element.mapNamespace(attribute.namespace, namespaceResolver);
            attribute.prefixOffset= buf.length();
            buf.append(prefix);
            attribute.prefixLength= buf.length() - attribute.prefixOffset;

        }

        // Enumerated true/false attribute named preferrelative in the office namespace.
        if (hasPreferRelative) {
            if ((element.attributes[element.attributeCount]) == null) {
                element.attributes[element.attributeCount]= element.newAttribute();
            }

            attribute= element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind= 0;

            buf= element.buf;
            
            attribute.valueOffset= buf.length();
            
            if (transform.spareHandlerX == null) {
                transform.spareHandlerX= lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)transform.spareHandlerX).unmapEnumeration(buf, this.preferRelative);
            
            attribute.valueLength= buf.length() - attribute.valueOffset;

            attribute.nameOffset= buf.length();
            buf.append("preferrelative");
            attribute.nameLength= buf.length() - attribute.nameOffset;

            attribute.namespace= XmlNamespace.openxml_vml_office;
            String prefix= element.mapNamespace(attribute.namespace, namespaceResolver);
            attribute.prefixOffset= buf.length();
            buf.append(prefix);
            attribute.prefixLength= buf.length() - attribute.prefixOffset;

        }

        // Enumerated true/false attribute named cliptowrap in the office namespace.
        if (hasClipToWrap) {
            if ((element.attributes[element.attributeCount]) == null) {
                element.attributes[element.attributeCount]= element.newAttribute();
            }

            attribute= element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind= 0;

            buf= element.buf;
            
            attribute.valueOffset= buf.length();
            
            if (transform.spareHandlerX == null) {
                transform.spareHandlerX= lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)transform.spareHandlerX).unmapEnumeration(buf, this.clipToWrap);
            
            attribute.valueLength= buf.length() - attribute.valueOffset;

            attribute.nameOffset= buf.length();
            buf.append("cliptowrap");
            attribute.nameLength= buf.length() - attribute.nameOffset;

            attribute.namespace= XmlNamespace.openxml_vml_office;
            String prefix= element.mapNamespace(attribute.namespace, namespaceResolver);
            attribute.prefixOffset= buf.length();
            buf.append(prefix);
            attribute.prefixLength= buf.length() - attribute.prefixOffset;

        }

        // Enumerated true/false attribute named clip in the office namespace.
        if (hasClip) {
            if ((element.attributes[element.attributeCount]) == null) {
                element.attributes[element.attributeCount]= element.newAttribute();
            }

            attribute= element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind= 0;

            buf= element.buf;
            
            attribute.valueOffset= buf.length();
            
            if (transform.spareHandlerX == null) {
                transform.spareHandlerX= lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)transform.spareHandlerX).unmapEnumeration(buf, this.clip);
            
            attribute.valueLength= buf.length() - attribute.valueOffset;

            attribute.nameOffset= buf.length();
            buf.append("clip");
            attribute.nameLength= buf.length() - attribute.nameOffset;

            attribute.namespace= XmlNamespace.openxml_vml_office;
            String prefix= element.mapNamespace(attribute.namespace, namespaceResolver);
            attribute.prefixOffset= buf.length();
            buf.append(prefix);
            attribute.prefixLength= buf.length() - attribute.prefixOffset;

        }

        // Unprefixed string attribute named adj, copied as stored.
        if (hasAdj) {
            if ((element.attributes[element.attributeCount]) == null) {
                element.attributes[element.attributeCount]= element.newAttribute();
            }

            attribute= element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind= 0;
            
            buf= element.buf;
            attribute.valueOffset= buf.length();
            
            if (this.adj != null) {
                buf.append(this.adj);
            }
            
            attribute.valueLength= buf.length() - attribute.valueOffset;

            attribute.nameOffset= buf.length();
            buf.append("adj");
            attribute.nameLength= buf.length() - attribute.nameOffset;

            attribute.prefixLength= 0;

            attribute.namespace= XmlNamespace.unknownNamespace;
        }

        // Unprefixed string attribute named path; it is unrelated to the path child element that
        // moveNextChild sets up.
        if (hasPath) {
            if ((element.attributes[element.attributeCount]) == null) {
                element.attributes[element.attributeCount]= element.newAttribute();
            }

            attribute= element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind= 0;
            
            buf= element.buf;
            attribute.valueOffset= buf.length();
            
            if (this.path != null) {
                buf.append(this.path);
            }
            
            attribute.valueLength= buf.length() - attribute.valueOffset;

            attribute.nameOffset= buf.length();
            buf.append("path");
            attribute.nameLength= buf.length() - attribute.nameOffset;

            attribute.prefixLength= 0;

            attribute.namespace= XmlNamespace.unknownNamespace;
        }

        // Last attribute in the output order: a string named master, written with the office
        // prefix.
        if (hasMaster) {
            if ((element.attributes[element.attributeCount]) == null) {
                element.attributes[element.attributeCount]= element.newAttribute();
            }

            attribute= element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind= 0;
            
            buf= element.buf;
            attribute.valueOffset= buf.length();
            
            if (this.master != null) {
                buf.append(this.master);
            }
            
            attribute.valueLength= buf.length() - attribute.valueOffset;

            attribute.nameOffset= buf.length();
            buf.append("master");
            attribute.nameLength= buf.length() - attribute.nameOffset;

            attribute.namespace= XmlNamespace.openxml_vml_office;
            String prefix= element.mapNamespace(attribute.namespace, namespaceResolver);
            attribute.prefixOffset= buf.length();
            buf.append(prefix);
            attribute.prefixLength= buf.length() - attribute.prefixOffset;

        }


    }

    /**
     * Shallow copy through Object.clone: the copy shares transform and every field value with the
     * original, and only context is cleared.
     */
    @Override
    public final Object clone() {
        VmlShapeBinding result;
        try {
            result= (VmlShapeBinding)super.clone();
            // The copy must not act on the original's cursor. It gets its own when sendEvent is
            // called on it, and until then unbind and resolveRef on it would dereference null.
            result.context= null;
            return result;
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so super.clone does not throw
            // CloneNotSupportedException here; the Error only satisfies the checked exception.
            throw new Error("Can't happen???");
        }
    }
    /**
     * Announces the start of this element. If a handler is registered for the openxml_vml_main
     * namespace, it gets the element id, the element and this binding; otherwise the cursor's
     * generic event handler gets a plain startElement.
     */
    @Override
    public final void sendEvent(XmlCursor stream) throws IOException {

        // The cursor is stored before any handler runs, and unbind and resolveRef later work on
        // this stored cursor.
        context= stream;

        ParseState level= stream.levels[stream.elementLevel];
        ElementEventListener eventHandler= stream.getEventHandler(XmlNamespace.openxml_vml_main);
        if (eventHandler != null) {
            ((DefaultVmlMainHandler)eventHandler).openVmlChild(level.elementId, level.element, this);
            // Recorded on the level only in the handler branch, so the fallback path leaves
            // level.namespaceHandler as it was.
            level.namespaceHandler= eventHandler;
        } else {
            // Without a namespace handler, the element goes to stream.eventHandler as an ordinary
            // start element.
            stream.eventHandler.startElement(level.element);
        }
        
    }


    /**
     * Announces the end of this element, choosing the receiver the same way as sendEvent. It does
     * not touch context.
     */
    @Override
    public final void sendEndEvent(XmlCursor stream) throws IOException {

        ParseState level= stream.levels[stream.elementLevel];
        ElementEventListener eventHandler= stream.getEventHandler(XmlNamespace.openxml_vml_main);
        if (eventHandler != null) {
            ((DefaultVmlMainHandler)eventHandler).openVmlElement(level.elementId, level.element);
        } else {
            // Fallback for a cursor with no handler for this namespace: the generic endElement
            // with the level's element.
            stream.eventHandler.endElement(level.element);
        }
        
    }

    /**
     * Cursor last passed to sendEvent. unbind reads the current element through it, resolveRef
     * reactivates it, and clone resets it to null.
     */
    public XmlCursor context;
    
    /**
     * Reactivates the cursor stored by sendEvent and always reports false, since success is never
     * changed; the stream and state arguments are not used.
     */
    @Override
    public boolean resolveRef(XmlCursor stream, int refState, StreamState state) throws IOException {
        boolean success= false;
        context= context;
        // Throws NullPointerException if sendEvent has never run on this instance or on this
        // clone.
        context.makeActive();

        return success;
    }
    
    /**
     * Reads one child and returns the type of the child it accepts, or 0 when there are no more
     * children. Traversal state lives in the current level's ParseState: elementState picks the
     * branch, elementIndex counts accepted children, and saveCount2 and saveCount3 are restore
     * points for the index. Children that don't fit the expected sequence are handed to
     * stream.invalidElement, and the loop continues with whatever element it returns.
     */
    @Override
    public final int moveNextChild(XmlCursor stream) throws IOException {
        // -1 means no decision yet; the loop below runs until a branch stores 0 or a value from
        // setupElement.
        int childType= -1;
        // The traversal state lives in the current level, while the emptiness test below reads the
        // level beneath it, elementLevel - 1.
        ParseState level= stream.levels[stream.elementLevel];
        ElementInfo child;
        
        // check for empty element
        if (stream.levels[stream.elementLevel - 1].element.elementEmpty) {
            // Returning here reads nothing from the stream, so an empty element consumes no input.
            return 0; // empty
        }
        
        // One child is read per call. The three numbers passed here are also passed to every
        // invalidElement call, so the reading and rejecting steps use the same values.
        child= stream.readElementWithMC(transform, false, 28252, 28253, 28254);
        if (child == null) {
            return 0; // empty
        }

        // Cleared as soon as a child has been read, before any dispatch.
        level.inPreorder= false;

 // The label lets each branch either retry with a new state or child (continue) or leave with a
 // final childType (break). Any branch that sets childType to a non-negative value also ends the
 // loop through the while test.
 loop:
        while (childType < 0) { 
            switch (level.elementState) {
            // State 1 first resets recovery to state 2 at index 0, then shares the restart steps
            // of states 2 and 3.
            case 1:
                level.recoveryState= 2;
                level.recoveryIndex= 0;
                // fall through...
            case 3:
            case 2:
                // The current index is saved in saveCount2 before being reset to 0; state 31
                // restores it when a child fits nowhere.
                level.saveCount2= level.elementIndex;
                level.elementIndex= 0;
                // nextState maps the child's kind to a branch. For example, a child of kind 2089
                // leads to state 7, where it is set up with transform.formulasType.
                level.elementState= nextState(stream, child);
                continue loop;
            // State 4 follows every accepted child except the last kind in state 31, so the next
            // call counts that child and dispatches on the new one. With elementIndex 2, a new
            // child of kind 2092 makes the index 3 and the state 10.
            case 4:
                level.elementIndex++;
                // fall through...
            case 5:
               level.elementState= nextState(stream, child);
               continue loop;
            // In state 0 no more children are accepted: anything other than the NOELEMENT sentinel
            // is rejected through invalidElement, and the loop repeats until the sentinel arrives.
            case 0: // empty
                if (child != ElementInfo.NOELEMENT) {
                    child= stream.invalidElement(child, 28252, 28253, 28254);
                    continue loop;
                }
                // Reaching the sentinel in state 0 is the only way out of the loop that returns 0.
                childType= 0;
                break loop;
            // Kind 2005 is set up with transform.pathType. This branch's layout repeats through
            // state 30: the sentinel ends the sequence early, a wrong kind or an unqualified child
            // is rejected, and a matching qualified child moves the state to 4 before
            // setupElement.
            case 6:
                // The sentinel is compared by reference. Hitting it here means the element ended
                // while a child was expected, so a warning with the full path is logged if a
                // logger exists, and the state drops to 0.
                if (child == ElementInfo.NOELEMENT) {
                    if (stream.hasLogger()) {
                        stream.getLogger().logWarning("The element '" + stream.getFullPath() + "' ended invalidly");
                    }

                    // The scrub context, when present, is flagged so the document is recorded as
                    // containing invalid XML.
                    if (stream.hasScrubContext()) {
                    stream.getScrubContext().hasInvalidXML= true;
                    }

                             // With the state at 0 and child still the sentinel, the next pass
                             // through the loop returns 0.
                             level.elementState= 0; // empty
                    continue loop;
                } else if (child.elementKind != 2005) {
                    child= stream.invalidElement(child, 28252, 28253, 28254);
                    continue loop;
                } else {
                    // An element of the right kind is still rejected when it is not qualified, so
                    // the kind alone is not enough.
                    if (!child.qualified) {
                        child= stream.invalidElement(child, 28252, 28253, 28254);
                        continue loop;
                    }
                    level.elementState= 4; // more content
                    // The setupElement result becomes the return value; once it is non-negative
                    // the loop ends with state 4 already stored for the next call.
                    childType= stream.setupElement(2005, transform.pathType);
                    continue loop;
                }
            // Kind 2089 is set up with transform.formulasType.
            case 7:
                if (child == ElementInfo.NOELEMENT) {
                    if (stream.hasLogger()) {
                        stream.getLogger().logWarning("The element '" + stream.getFullPath() + "' ended invalidly");
                    }

                    if (stream.hasScrubContext()) {
                    stream.getScrubContext().hasInvalidXML= true;
                    }

                             level.elementState= 0; // empty
                    continue loop;
                } else if (child.elementKind != 2089) {
                    child= stream.invalidElement(child, 28252, 28253, 28254);
                    continue loop;
                } else {
                    if (!child.qualified) {
                        child= stream.invalidElement(child, 28252, 28253, 28254);
                        continue loop;
                    }
                    level.elementState= 4; // more content
                    childType= stream.setupElement(2089, transform.formulasType);
                    continue loop;
                }
            // Kind 2090 is set up with transform.handlesType.
            case 8:
                if (child == ElementInfo.NOELEMENT) {
                    if (stream.hasLogger()) {
                        stream.getLogger().logWarning("The element '" + stream.getFullPath() + "' ended invalidly");
                    }

                    if (stream.hasScrubContext()) {
                    stream.getScrubContext().hasInvalidXML= true;
                    }

                             level.elementState= 0; // empty
                    continue loop;
                } else if (child.elementKind != 2090) {
                    child= stream.invalidElement(child, 28252, 28253, 28254);
                    continue loop;
                } else {
                    if (!child.qualified) {
                        child= stream.invalidElement(child, 28252, 28253, 28254);
                        continue loop;
                    }
                    level.elementState= 4; // more content
                    childType= stream.setupElement(2090, transform.handlesType);
                    continue loop;
                }
            // Kind 2091 is set up with transform.fillType.
            case 9:
                if (child == ElementInfo.NOELEMENT) {
                    if (stream.hasLogger()) {
                        stream.getLogger().logWarning("The element '" + stream.getFullPath() + "' ended invalidly");
                    }

                    if (stream.hasScrubContext()) {
                    stream.getScrubContext().hasInvalidXML= true;
                    }

                             level.elementState= 0; // empty
                    continue loop;
                } else if (child.elementKind != 2091) {
                    child= stream.invalidElement(child, 28252, 28253, 28254);
                    continue loop;
                } else {
                    if (!child.qualified) {
                        child= stream.invalidElement(child, 28252, 28253, 28254);
                        continue loop;
                    }
                    level.elementState= 4; // more content
                    childType= stream.setupElement(2091, transform.fillType);
                    continue loop;
                }
            // Kind 2092 is set up with transform.strokeType.
            case 10:
                if (child == ElementInfo.NOELEMENT) {
                    if (stream.hasLogger()) {
                        stream.getLogger().logWarning("The element '" + stream.getFullPath() + "' ended invalidly");
                    }

                    if (stream.hasScrubContext()) {
                    stream.getScrubContext().hasInvalidXML= true;
                    }

                             level.elementState= 0; // empty
                    continue loop;
                } else if (child.elementKind != 2092) {
                    child= stream.invalidElement(child, 28252, 28253, 28254);
                    continue loop;
                } else {
                    if (!child.qualified) {
                        child= stream.invalidElement(child, 28252, 28253, 28254);
                        continue loop;
                    }
                    level.elementState= 4; // more content
                    childType= stream.setupElement(2092, transform.strokeType);
                    continue loop;
                }
            // Kind 2093 is set up with transform.shadowType.
            case 11:
                if (child == ElementInfo.NOELEMENT) {
                    if (stream.hasLogger()) {
                        stream.getLogger().logWarning("The element '" + stream.getFullPath() + "' ended invalidly");
                    }

                    if (stream.hasScrubContext()) {
                    stream.getScrubContext().hasInvalidXML= true;
                    }

                             level.elementState= 0; // empty
                    continue loop;
                } else if (child.elementKind != 2093) {
                    child= stream.invalidElement(child, 28252, 28253, 28254);
                    continue loop;
                } else {
                    if (!child.qualified) {
                        child= stream.invalidElement(child, 28252, 28253, 28254);
                        continue loop;
                    }
                    level.elementState= 4; // more content
                    childType= stream.setupElement(2093, transform.shadowType);
                    continue loop;
                }
            // Kind 2094 is set up with transform.textboxType.
            case 12:
                if (child == ElementInfo.NOELEMENT) {
                    if (stream.hasLogger()) {
                        stream.getLogger().logWarning("The element '" + stream.getFullPath() + "' ended invalidly");
                    }

                    if (stream.hasScrubContext()) {
                    stream.getScrubContext().hasInvalidXML= true;
                    }

                             level.elementState= 0; // empty
                    continue loop;
                } else if (child.elementKind != 2094) {
                    child= stream.invalidElement(child, 28252, 28253, 28254);
                    continue loop;
                } else {
                    if (!child.qualified) {
                        child= stream.invalidElement(child, 28252, 28253, 28254);
                        continue loop;
                    }
                    level.elementState= 4; // more content
                    childType= stream.setupElement(2094, transform.textboxType);
                    continue loop;
                }
            // Kind 2095 is set up with transform.textPathType.
            case 13:
                if (child == ElementInfo.NOELEMENT) {
                    if (stream.hasLogger()) {
                        stream.getLogger().logWarning("The element '" + stream.getFullPath() + "' ended invalidly");
                    }

                    if (stream.hasScrubContext()) {
                    stream.getScrubContext().hasInvalidXML= true;
                    }

                             level.elementState= 0; // empty
                    continue loop;
                } else if (child.elementKind != 2095) {
                    child= stream.invalidElement(child, 28252, 28253, 28254);
                    continue loop;
                } else {
                    if (!child.qualified) {
                        child= stream.invalidElement(child, 28252, 28253, 28254);
                        continue loop;
                    }
                    level.elementState= 4; // more content
                    childType= stream.setupElement(2095, transform.textPathType);
                    continue loop;
                }
            // Kind 2096 is set up with transform.imageDataType, the last child whose type is a
            // direct field of transform.
            case 14:
                if (child == ElementInfo.NOELEMENT) {
                    if (stream.hasLogger()) {
                        stream.getLogger().logWarning("The element '" + stream.getFullPath() + "' ended invalidly");
                    }

                    if (stream.hasScrubContext()) {
                    stream.getScrubContext().hasInvalidXML= true;
                    }

                             level.elementState= 0; // empty
                    continue loop;
                } else if (child.elementKind != 2096) {
                    child= stream.invalidElement(child, 28252, 28253, 28254);
                    continue loop;
                } else {
                    if (!child.qualified) {
                        child= stream.invalidElement(child, 28252, 28253, 28254);
                        continue loop;
                    }
                    level.elementState= 4; // more content
                    childType= stream.setupElement(2096, transform.imageDataType);
                    continue loop;
                }
            // From here on the children belong to foreign namespaces. Their types and name ids are
            // looked up by namespace URN and local name the first time they are needed, then
            // cached on transform.
            case 15:
                if (child == ElementInfo.NOELEMENT) {
                    if (stream.hasLogger()) {
                        stream.getLogger().logWarning("The element '" + stream.getFullPath() + "' ended invalidly");
                    }

                    if (stream.hasScrubContext()) {
                    stream.getScrubContext().hasInvalidXML= true;
                    }

                             level.elementState= 0; // empty
                    continue loop;
                } else if (child.elementKind != 4097) {
                    child= stream.invalidElement(child, 28252, 28253, 28254);
                    continue loop;
                } else {
                    if (!child.qualified) {
                        child= stream.invalidElement(child, 28252, 28253, 28254);
                        continue loop;
                    }
                    level.elementState= 4; // more content
                    // A null spareHandlerE and a markerA of -1 both mean the lookup has not
                    // happened yet. After the first skew child, both are reused by every binding
                    // of this transform.
                    if (transform.spareHandlerE == null) {
                        transform.spareHandlerE= stream.getForeignType("urn:schemas-microsoft-com:office:office", "CT_Skew");
                    }
                    if (transform.markerA == -1) {
                        transform.markerA= stream.getForeignNameId("urn:schemas-microsoft-com:office:office", "skew");
                    }
                    // setupElement receives the looked-up name id rather than the kind constant
                    // 4097 that matched the child.
                    childType= stream.setupElement(transform.markerA, transform.spareHandlerE);
                    continue loop;
                }
            // Kind 4098 is set up with the CT_Extrusion type, cached in spareHandlerF, and the
            // name id cached in markerB.
            case 16:
                if (child == ElementInfo.NOELEMENT) {
                    if (stream.hasLogger()) {
                        stream.getLogger().logWarning("The element '" + stream.getFullPath() + "' ended invalidly");
                    }

                    if (stream.hasScrubContext()) {
                    stream.getScrubContext().hasInvalidXML= true;
                    }

                             level.elementState= 0; // empty
                    continue loop;
                } else if (child.elementKind != 4098) {
                    child= stream.invalidElement(child, 28252, 28253, 28254);
                    continue loop;
                } else {
                    if (!child.qualified) {
                        child= stream.invalidElement(child, 28252, 28253, 28254);
                        continue loop;
                    }
                    level.elementState= 4; // more content
                    if (transform.spareHandlerF == null) {
                        transform.spareHandlerF= stream.getForeignType("urn:schemas-microsoft-com:office:office", "CT_Extrusion");
                    }
                    if (transform.markerB == -1) {
                        transform.markerB= stream.getForeignNameId("urn:schemas-microsoft-com:office:office", "extrusion");
                    }
                    childType= stream.setupElement(transform.markerB, transform.spareHandlerF);
                    continue loop;
                }
            // Kind 4099 is set up with the CT_Callout type, cached in spareHandlerG, and the name
            // id cached in markerC.
            case 17:
                if (child == ElementInfo.NOELEMENT) {
                    if (stream.hasLogger()) {
                        stream.getLogger().logWarning("The element '" + stream.getFullPath() + "' ended invalidly");
                    }

                    if (stream.hasScrubContext()) {
                    stream.getScrubContext().hasInvalidXML= true;
                    }

                             level.elementState= 0; // empty
                    continue loop;
                } else if (child.elementKind != 4099) {
                    child= stream.invalidElement(child, 28252, 28253, 28254);
                    continue loop;
                } else {
                    if (!child.qualified) {
                        child= stream.invalidElement(child, 28252, 28253, 28254);
                        continue loop;
                    }
                    level.elementState= 4; // more content
                    if (transform.spareHandlerG == null) {
                        transform.spareHandlerG= stream.getForeignType("urn:schemas-microsoft-com:office:office", "CT_Callout");
                    }
                    if (transform.markerC == -1) {
                        transform.markerC= stream.getForeignNameId("urn:schemas-microsoft-com:office:office", "callout");
                    }
                    childType= stream.setupElement(transform.markerC, transform.spareHandlerG);
                    continue loop;
                }
            // Kind 4100 is set up with the CT_Lock type, cached in spareHandlerH, and the name id
            // cached in markerD.
            case 18:
                if (child == ElementInfo.NOELEMENT) {
                    if (stream.hasLogger()) {
                        stream.getLogger().logWarning("The element '" + stream.getFullPath() + "' ended invalidly");
                    }

                    if (stream.hasScrubContext()) {
                    stream.getScrubContext().hasInvalidXML= true;
                    }

                             level.elementState= 0; // empty
                    continue loop;
                } else if (child.elementKind != 4100) {
                    child= stream.invalidElement(child, 28252, 28253, 28254);
                    continue loop;
                } else {
                    if (!child.qualified) {
                        child= stream.invalidElement(child, 28252, 28253, 28254);
                        continue loop;
                    }
                    level.elementState= 4; // more content
                    if (transform.spareHandlerH == null) {
                        transform.spareHandlerH= stream.getForeignType("urn:schemas-microsoft-com:office:office", "CT_Lock");
                    }
                    if (transform.markerD == -1) {
                        transform.markerD= stream.getForeignNameId("urn:schemas-microsoft-com:office:office", "lock");
                    }
                    childType= stream.setupElement(transform.markerD, transform.spareHandlerH);
                    continue loop;
                }
            // Kind 4101 is set up with the CT_ClipPath type, cached in spareHandlerI, and the name
            // id cached in markerE.
            case 19:
                if (child == ElementInfo.NOELEMENT) {
                    if (stream.hasLogger()) {
                        stream.getLogger().logWarning("The element '" + stream.getFullPath() + "' ended invalidly");
                    }

                    if (stream.hasScrubContext()) {
                    stream.getScrubContext().hasInvalidXML= true;
                    }

                             level.elementState= 0; // empty
                    continue loop;
                } else if (child.elementKind != 4101) {
                    child= stream.invalidElement(child, 28252, 28253, 28254);
                    continue loop;
                } else {
                    if (!child.qualified) {
                        child= stream.invalidElement(child, 28252, 28253, 28254);
                        continue loop;
                    }
                    level.elementState= 4; // more content
                    if (transform.spareHandlerI == null) {
                        transform.spareHandlerI= stream.getForeignType("urn:schemas-microsoft-com:office:office", "CT_ClipPath");
                    }
                    if (transform.markerE == -1) {
                        transform.markerE= stream.getForeignNameId("urn:schemas-microsoft-com:office:office", "clippath");
                    }
                    childType= stream.setupElement(transform.markerE, transform.spareHandlerI);
                    continue loop;
                }
            // Kind 4102 is set up with the CT_SignatureLine type, cached in spareHandlerJ, and the
            // name id cached in markerF.
            case 20:
                if (child == ElementInfo.NOELEMENT) {
                    if (stream.hasLogger()) {
                        stream.getLogger().logWarning("The element '" + stream.getFullPath() + "' ended invalidly");
                    }

                    if (stream.hasScrubContext()) {
                    stream.getScrubContext().hasInvalidXML= true;
                    }

                             level.elementState= 0; // empty
                    continue loop;
                } else if (child.elementKind != 4102) {
                    child= stream.invalidElement(child, 28252, 28253, 28254);
                    continue loop;
                } else {
                    if (!child.qualified) {
                        child= stream.invalidElement(child, 28252, 28253, 28254);
                        continue loop;
                    }
                    level.elementState= 4; // more content
                    if (transform.spareHandlerJ == null) {
                        transform.spareHandlerJ= stream.getForeignType("urn:schemas-microsoft-com:office:office", "CT_SignatureLine");
                    }
                    if (transform.markerF == -1) {
                        transform.markerF= stream.getForeignNameId("urn:schemas-microsoft-com:office:office", "signatureline");
                    }
                    childType= stream.setupElement(transform.markerF, transform.spareHandlerJ);
                    continue loop;
                }
            // Kind 12103 is set up with a type from another foreign namespace, CT_Wrap, cached in
            // spareHandlerK, and the name id cached in markerG.
            case 21:
                if (child == ElementInfo.NOELEMENT) {
                    if (stream.hasLogger()) {
                        stream.getLogger().logWarning("The element '" + stream.getFullPath() + "' ended invalidly");
                    }

                    if (stream.hasScrubContext()) {
                    stream.getScrubContext().hasInvalidXML= true;
                    }

                             level.elementState= 0; // empty
                    continue loop;
                } else if (child.elementKind != 12103) {
                    child= stream.invalidElement(child, 28252, 28253, 28254);
                    continue loop;
                } else {
                    if (!child.qualified) {
                        child= stream.invalidElement(child, 28252, 28253, 28254);
                        continue loop;
                    }
                    level.elementState= 4; // more content
                    if (transform.spareHandlerK == null) {
                        transform.spareHandlerK= stream.getForeignType("urn:schemas-microsoft-com:office:word", "CT_Wrap");
                    }
                    if (transform.markerG == -1) {
                        transform.markerG= stream.getForeignNameId("urn:schemas-microsoft-com:office:word", "wrap");
                    }
                    childType= stream.setupElement(transform.markerG, transform.spareHandlerK);
                    continue loop;
                }
            // Kind 12104 is set up with CT_AnchorLock, cached in spareHandlerL, and the name id
            // cached in markerH.
            case 22:
                if (child == ElementInfo.NOELEMENT) {
                    if (stream.hasLogger()) {
                        stream.getLogger().logWarning("The element '" + stream.getFullPath() + "' ended invalidly");
                    }

                    if (stream.hasScrubContext()) {
                    stream.getScrubContext().hasInvalidXML= true;
                    }

                             level.elementState= 0; // empty
                    continue loop;
                } else if (child.elementKind != 12104) {
                    child= stream.invalidElement(child, 28252, 28253, 28254);
                    continue loop;
                } else {
                    if (!child.qualified) {
                        child= stream.invalidElement(child, 28252, 28253, 28254);
                        continue loop;
                    }
                    level.elementState= 4; // more content
                    if (transform.spareHandlerL == null) {
                        transform.spareHandlerL= stream.getForeignType("urn:schemas-microsoft-com:office:word", "CT_AnchorLock");
                    }
                    if (transform.markerH == -1) {
                        transform.markerH= stream.getForeignNameId("urn:schemas-microsoft-com:office:word", "anchorlock");
                    }
                    childType= stream.setupElement(transform.markerH, transform.spareHandlerL);
                    continue loop;
                }
            // States 23 to 26 share a single CT_Border type in spareHandlerM but keep separate
            // name ids, markerI through markerL. Whichever border child comes first loads the
            // shared type for the other three.
            case 23:
                if (child == ElementInfo.NOELEMENT) {
                    if (stream.hasLogger()) {
                        stream.getLogger().logWarning("The element '" + stream.getFullPath() + "' ended invalidly");
                    }

                    if (stream.hasScrubContext()) {
                    stream.getScrubContext().hasInvalidXML= true;
                    }

                             level.elementState= 0; // empty
                    continue loop;
                } else if (child.elementKind != 12105) {
                    child= stream.invalidElement(child, 28252, 28253, 28254);
                    continue loop;
                } else {
                    if (!child.qualified) {
                        child= stream.invalidElement(child, 28252, 28253, 28254);
                        continue loop;
                    }
                    level.elementState= 4; // more content
                    if (transform.spareHandlerM == null) {
                        transform.spareHandlerM= stream.getForeignType("urn:schemas-microsoft-com:office:word", "CT_Border");
                    }
                    if (transform.markerI == -1) {
                        transform.markerI= stream.getForeignNameId("urn:schemas-microsoft-com:office:word", "bordertop");
                    }
                    childType= stream.setupElement(transform.markerI, transform.spareHandlerM);
                    continue loop;
                }
            // Kind 12106 reuses spareHandlerM and has its own name id in markerJ.
            case 24:
                if (child == ElementInfo.NOELEMENT) {
                    if (stream.hasLogger()) {
                        stream.getLogger().logWarning("The element '" + stream.getFullPath() + "' ended invalidly");
                    }

                    if (stream.hasScrubContext()) {
                    stream.getScrubContext().hasInvalidXML= true;
                    }

                             level.elementState= 0; // empty
                    continue loop;
                } else if (child.elementKind != 12106) {
                    child= stream.invalidElement(child, 28252, 28253, 28254);
                    continue loop;
                } else {
                    if (!child.qualified) {
                        child= stream.invalidElement(child, 28252, 28253, 28254);
                        continue loop;
                    }
                    level.elementState= 4; // more content
                    if (transform.spareHandlerM == null) {
                        transform.spareHandlerM= stream.getForeignType("urn:schemas-microsoft-com:office:word", "CT_Border");
                    }
                    if (transform.markerJ == -1) {
                        transform.markerJ= stream.getForeignNameId("urn:schemas-microsoft-com:office:word", "borderbottom");
                    }
                    childType= stream.setupElement(transform.markerJ, transform.spareHandlerM);
                    continue loop;
                }
            // Kind 12107 reuses spareHandlerM and has its own name id in markerK.
            case 25:
                if (child == ElementInfo.NOELEMENT) {
                    if (stream.hasLogger()) {
                        stream.getLogger().logWarning("The element '" + stream.getFullPath() + "' ended invalidly");
                    }

                    if (stream.hasScrubContext()) {
                    stream.getScrubContext().hasInvalidXML= true;
                    }

                             level.elementState= 0; // empty
                    continue loop;
                } else if (child.elementKind != 12107) {
                    child= stream.invalidElement(child, 28252, 28253, 28254);
                    continue loop;
                } else {
                    if (!child.qualified) {
                        child= stream.invalidElement(child, 28252, 28253, 28254);
                        continue loop;
                    }
                    level.elementState= 4; // more content
                    if (transform.spareHandlerM == null) {
                        transform.spareHandlerM= stream.getForeignType("urn:schemas-microsoft-com:office:word", "CT_Border");
                    }
                    if (transform.markerK == -1) {
                        transform.markerK= stream.getForeignNameId("urn:schemas-microsoft-com:office:word", "borderleft");
                    }
                    childType= stream.setupElement(transform.markerK, transform.spareHandlerM);
                    continue loop;
                }
            // Kind 12108 reuses spareHandlerM and has its own name id in markerL.
            case 26:
                if (child == ElementInfo.NOELEMENT) {
                    if (stream.hasLogger()) {
                        stream.getLogger().logWarning("The element '" + stream.getFullPath() + "' ended invalidly");
                    }

                    if (stream.hasScrubContext()) {
                    stream.getScrubContext().hasInvalidXML= true;
                    }

                             level.elementState= 0; // empty
                    continue loop;
                } else if (child.elementKind != 12108) {
                    child= stream.invalidElement(child, 28252, 28253, 28254);
                    continue loop;
                } else {
                    if (!child.qualified) {
                        child= stream.invalidElement(child, 28252, 28253, 28254);
                        continue loop;
                    }
                    level.elementState= 4; // more content
                    if (transform.spareHandlerM == null) {
                        transform.spareHandlerM= stream.getForeignType("urn:schemas-microsoft-com:office:word", "CT_Border");
                    }
                    if (transform.markerL == -1) {
                        transform.markerL= stream.getForeignNameId("urn:schemas-microsoft-com:office:word", "borderright");
                    }
                    childType= stream.setupElement(transform.markerL, transform.spareHandlerM);
                    continue loop;
                }
            // States 27 to 30 test the kind before anything else. A child of another kind does not
            // reach the sentinel and qualification checks; instead elementIndex is restored from
            // saveCount3 and the state goes to 4, which then adds one to that index and dispatches
            // again.
            case 27:
                if (child.elementKind != 16109) {
                    // With saveCount3 at 2, the index becomes 2 here and 3 after state 4 runs.
                    level.elementIndex= level.saveCount3;
                    level.elementState= 4;
                    continue loop;
                }
                if (child == ElementInfo.NOELEMENT) {
                    if (stream.hasLogger()) {
                        stream.getLogger().logWarning("The element '" + stream.getFullPath() + "' ended invalidly");
                    }

                    if (stream.hasScrubContext()) {
                    stream.getScrubContext().hasInvalidXML= true;
                    }

                             level.elementState= 0; // empty
                    continue loop;
                } else if (child.elementKind != 16109) {
                    child= stream.invalidElement(child, 28252, 28253, 28254);
                    continue loop;
                } else {
                    if (!child.qualified) {
                        child= stream.invalidElement(child, 28252, 28253, 28254);
                        continue loop;
                    }
                    // Kind 16109 is set up with the CT_ClientData type, cached in spareHandlerN,
                    // and the name id cached in markerM.
                    level.elementState= 4; // more content
                    if (transform.spareHandlerN == null) {
                        transform.spareHandlerN= stream.getForeignType("urn:schemas-microsoft-com:office:excel", "CT_ClientData");
                    }
                    if (transform.markerM == -1) {
                        transform.markerM= stream.getForeignNameId("urn:schemas-microsoft-com:office:excel", "ClientData");
                    }
                    childType= stream.setupElement(transform.markerM, transform.spareHandlerN);
                    continue loop;
                }
            // Kind 20110 is set up with the CT_Rel type, cached in spareHandlerO, and the name id
            // cached in markerN for the local name textdata.
            case 28:
                if (child.elementKind != 20110) {
                    level.elementIndex= level.saveCount3;
                    level.elementState= 4;
                    continue loop;
                }
                if (child == ElementInfo.NOELEMENT) {
                    if (stream.hasLogger()) {
                        stream.getLogger().logWarning("The element '" + stream.getFullPath() + "' ended invalidly");
                    }

                    if (stream.hasScrubContext()) {
                    stream.getScrubContext().hasInvalidXML= true;
                    }

                             level.elementState= 0; // empty
                    continue loop;
                } else if (child.elementKind != 20110) {
                    child= stream.invalidElement(child, 28252, 28253, 28254);
                    continue loop;
                } else {
                    if (!child.qualified) {
                        child= stream.invalidElement(child, 28252, 28253, 28254);
                        continue loop;
                    }
                    level.elementState= 4; // more content
                    if (transform.spareHandlerO == null) {
                        transform.spareHandlerO= stream.getForeignType("urn:schemas-microsoft-com:office:powerpoint", "CT_Rel");
                    }
                    if (transform.markerN == -1) {
                        transform.markerN= stream.getForeignNameId("urn:schemas-microsoft-com:office:powerpoint", "textdata");
                    }
                    childType= stream.setupElement(transform.markerN, transform.spareHandlerO);
                    continue loop;
                }
            // Kind 20111 is set up with the CT_RecolorInfo type, cached in spareHandlerP, and the
            // name id cached in markerO.
            case 29:
                if (child.elementKind != 20111) {
                    level.elementIndex= level.saveCount3;
                    level.elementState= 4;
                    continue loop;
                }
                if (child == ElementInfo.NOELEMENT) {
                    if (stream.hasLogger()) {
                        stream.getLogger().logWarning("The element '" + stream.getFullPath() + "' ended invalidly");
                    }

                    if (stream.hasScrubContext()) {
                    stream.getScrubContext().hasInvalidXML= true;
                    }

                             level.elementState= 0; // empty
                    continue loop;
                } else if (child.elementKind != 20111) {
                    child= stream.invalidElement(child, 28252, 28253, 28254);
                    continue loop;
                } else {
                    if (!child.qualified) {
                        child= stream.invalidElement(child, 28252, 28253, 28254);
                        continue loop;
                    }
                    level.elementState= 4; // more content
                    if (transform.spareHandlerP == null) {
                        transform.spareHandlerP= stream.getForeignType("urn:schemas-microsoft-com:office:powerpoint", "CT_RecolorInfo");
                    }
                    if (transform.markerO == -1) {
                        transform.markerO= stream.getForeignNameId("urn:schemas-microsoft-com:office:powerpoint", "recolorinfo");
                    }
                    childType= stream.setupElement(transform.markerO, transform.spareHandlerP);
                    continue loop;
                }
            // Kind 20112 is set up with the CT_Tag type, cached in spareHandlerQ, and the name id
            // cached in markerP.
            case 30:
                if (child.elementKind != 20112) {
                    level.elementIndex= level.saveCount3;
                    level.elementState= 4;
                    continue loop;
                }
                if (child == ElementInfo.NOELEMENT) {
                    if (stream.hasLogger()) {
                        stream.getLogger().logWarning("The element '" + stream.getFullPath() + "' ended invalidly");
                    }

                    if (stream.hasScrubContext()) {
                    stream.getScrubContext().hasInvalidXML= true;
                    }

                             level.elementState= 0; // empty
                    continue loop;
                } else if (child.elementKind != 20112) {
                    child= stream.invalidElement(child, 28252, 28253, 28254);
                    continue loop;
                } else {
                    if (!child.qualified) {
                        child= stream.invalidElement(child, 28252, 28253, 28254);
                        continue loop;
                    }
                    level.elementState= 4; // more content
                    if (transform.spareHandlerQ == null) {
                        transform.spareHandlerQ= stream.getForeignType("urn:schemas-microsoft-com:office:powerpoint", "CT_Tag");
                    }
                    if (transform.markerP == -1) {
                        transform.markerP= stream.getForeignNameId("urn:schemas-microsoft-com:office:powerpoint", "tag");
                    }
                    childType= stream.setupElement(transform.markerP, transform.spareHandlerQ);
                    continue loop;
                }
            // Reached for any kind that nextState does not list, including 4121. Any other kind
            // restores elementIndex from saveCount2 and drops to state 0, whose next pass rejects
            // the child. For example, an unlisted kind 9999 goes to 31, then 0, then
            // invalidElement.
            case 31:
                if (child.elementKind != 4121) {
                    level.elementIndex= level.saveCount2;
                    level.elementState= 0;
                    continue loop;
                }
                if (child == ElementInfo.NOELEMENT) {
                    if (stream.hasLogger()) {
                        stream.getLogger().logWarning("The element '" + stream.getFullPath() + "' ended invalidly");
                    }

                    if (stream.hasScrubContext()) {
                    stream.getScrubContext().hasInvalidXML= true;
                    }

                             level.elementState= 0; // empty
                    continue loop;
                } else if (child.elementKind != 4121) {
                    child= stream.invalidElement(child, 28252, 28253, 28254);
                    continue loop;
                } else {
                    if (!child.qualified) {
                        child= stream.invalidElement(child, 28252, 28253, 28254);
                        continue loop;
                    }
                    // Unlike the other branches, an accepted 4121 child leaves the state at 0
                    // rather than 4, so it closes the sequence and every later child is rejected.
                    level.elementState= 0; // empty
                    if (transform.spareHandlerU == null) {
                        // The CT_Complex type is cached in spareHandlerU and the name id in
                        // markerT, loaded the same way as the other foreign children.
                        transform.spareHandlerU= stream.getForeignType("urn:schemas-microsoft-com:office:office", "CT_Complex");
                    }
                    if (transform.markerT == -1) {
                        transform.markerT= stream.getForeignNameId("urn:schemas-microsoft-com:office:office", "complex");
                    }
                    childType= stream.setupElement(transform.markerT, transform.spareHandlerU);
                    continue loop;
                }
            // Any state value without a branch is treated as finished, and the next pass through
            // the loop handles the child as state 0 does.
            default:
                level.elementState= 0;
            }
        }

        // 0 means no further child; any other value is what setupElement returned for the accepted
        // child.
        return childType;
    }

    /**
     * Maps a child's kind to the branch of moveNextChild that checks and sets it up; the stream
     * argument is not used. Each listed kind has its own state from 6 to 30, in the same order as
     * the branches. Every other kind, including 4121, returns 31, where 4121 is accepted and the
     * rest are rejected.
     */
    private int nextState(XmlCursor stream, ElementInfo element) throws IOException {
        switch(element.elementKind) {
        case 2005:
            return 6;
        case 2089:
            return 7;
        case 2090:
            return 8;
        case 2091:
            return 9;
        case 2092:
            return 10;
        case 2093:
            return 11;
        case 2094:
            return 12;
        case 2095:
            return 13;
        case 2096:
            return 14;
        case 4097:
            return 15;
        case 4098:
            return 16;
        case 4099:
            return 17;
        case 4100:
            return 18;
        case 4101:
            return 19;
        case 4102:
            return 20;
        case 12103:
            return 21;
        case 12104:
            return 22;
        case 12105:
            return 23;
        case 12106:
            return 24;
        case 12107:
            return 25;
        case 12108:
            return 26;
        case 16109:
            return 27;
        case 20110:
            return 28;
        case 20111:
            return 29;
        case 20112:
            return 30;
        default:
            return 31;
        }
    }

}
