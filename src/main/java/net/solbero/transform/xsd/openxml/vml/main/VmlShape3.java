/*
 * Keeps the attribute values of one VML element as pairs of a value field and a has-flag, writes
 * them back into an ElementInfo, and steps through the element's children while a document is
 * parsed. write sets the element name and optional prefix and then calls writeAttributes, which
 * appends each flagged attribute's value, name and optional prefix to the element's shared buffer
 * and records only offsets and lengths. sendEvent and sendEndEvent route the start and end of the
 * element to the VML main handler when one is registered. moveNextChild runs a state machine kept
 * in the cursor's ParseState that checks each child and hands it to setupElement with a type taken
 * from the transform. The transform is shared state: it caches enumeration mappers, foreign types
 * and name ids across calls and across every instance built on it.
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
 * Implements CursorState so the cursor can call back into it for reading, writing and child
 * navigation, and Cloneable so a filled instance can be copied, with clone dropping the cursor
 * reference. Each attribute is held as a value field plus a has-flag. Only the flag decides
 * whether writeAttributes emits the attribute, so a value set while its flag is false is left out
 * of the output without any warning.
 */
public final class VmlShape3 implements Cloneable, CursorState
{
    /**
     * Shared transform holding the lazily cached enumeration mappers, foreign types and name ids.
     * Every enumeration branch of writeAttributes and every foreign-element state of moveNextChild
     * reads or fills a cache on it, so those paths need an instance built with the one-argument
     * constructor.
     */
    final VmlMainTransform transform;
    /**
     * Marks that the attributes still have to be written back into the element. readData and
     * unbind clear it, and unbind does its work only while it is true, so each pending rewrite
     * happens at most once until the flag is set again.
     */
    public boolean         pending;
    /**
     * Reported by isModified. It is a separate flag from ElementInfo.modified, which
     * writeAttributes sets on the target element, so writing attributes does not change this
     * value.
     */
    public boolean         modified;
    private boolean        started = false;
    /**
     * Free-text values such as href, target, class, title and alt are stored as strings and
     * appended to the buffer verbatim. A null value with its flag set is not skipped: it yields an
     * attribute whose valueLength is 0, that is an empty value.
     */
    public String          href;
    public boolean         hasHref;
    public String          target;
    public boolean         hasTarget;
    public String          cssClass;
    public boolean         hasCssClass;
    public String          title;
    public boolean         hasTitle;
    public String          alt;
    public boolean         hasAlt;
    public String          coordSize;
    public boolean         hasCoordSize;
    public String          coordOrigin;
    public boolean         hasCoordOrigin;
    public String          wrapCoords;
    public boolean         hasWrapCoords;
    /**
     * Enumeration-coded attributes such as print hold an int code rather than text.
     * writeAttributes turns the code into text through the ST_TrueFalse mapper cached on the
     * transform; no range check happens here, so which codes are valid is decided by the mapper.
     */
    public int             print;
    public boolean         hasPrint;
    public String          id;
    public boolean         hasId;
    public String          style;
    public boolean         hasStyle;
    public String          spid;
    public boolean         hasSpid;
    public int             oned;
    public boolean         hasOned;
    /**
     * Stored as a BigInteger so ids of any size pass through unchanged. writeAttributes appends it
     * through StringBuffer.append(Object), which writes its decimal toString form; for example
     * 12345 becomes the five characters "12345".
     */
    public BigInteger      regroupid;
    public boolean         hasRegroupid;
    public int             doubleclicknotify;
    public boolean         hasDoubleclicknotify;
    public int             button;
    public boolean         hasButton;
    public int             userhidden;
    public boolean         hasUserhidden;
    public int             bullet;
    public boolean         hasBullet;
    public int             hr;
    public boolean         hasHr;
    public int             hrstd;
    public boolean         hasHrstd;
    public int             hrnoshade;
    public boolean         hasHrnoshade;
    /**
     * Written with Float.toString semantics, so 50f becomes "50.0" (valueLength 4) and very small
     * or very large values switch to exponent form such as "1.0E-5".
     */
    public float           hrpct;
    public boolean         hasHrpct;
    /**
     * Code interpreted by the ST_HrAlign mapper, the only attribute of this element that uses that
     * enumeration.
     */
    public int             hralign;
    public boolean         hasHralign;
    public int             allowincell;
    public boolean         hasAllowincell;
    public int             allowoverlap;
    public boolean         hasAllowoverlap;
    public int             userdrawn;
    public boolean         hasUserdrawn;
    /**
     * The four border colour strings are written in the office namespace with a prefix, unlike
     * strokecolor and fillcolor, which are written without one.
     */
    public String          bordertopcolor;
    public boolean         hasBordertopcolor;
    public String          borderleftcolor;
    public boolean         hasBorderleftcolor;
    public String          borderbottomcolor;
    public boolean         hasBorderbottomcolor;
    public String          borderrightcolor;
    public boolean         hasBorderrightcolor;
    /**
     * dgmlayout and dgmlayoutmru are both codes for the ST_DiagramLayout mapper, so whichever of
     * them is written first fills the shared cache for the other.
     */
    public int             dgmlayout;
    public boolean         hasDgmlayout;
    /**
     * BigInteger like regroupid; null with the flag set gives an empty value, otherwise its
     * decimal form is written.
     */
    public BigInteger      dgmnodekind;
    public boolean         hasDgmnodekind;
    public int             dgmlayoutmru;
    public boolean         hasDgmlayoutmru;
    /**
     * Code interpreted by the ST_InsetMode mapper, cached in the transform's insetModeEnum.
     */
    public int             insetmode;
    public boolean         hasInsetmode;
    public String          opacity;
    public boolean         hasOpacity;
    /**
     * stroked, filled, insetpen, grayscale and bilevel are ST_TrueFalse codes like print, but
     * their attributes are written without a namespace prefix.
     */
    public int             stroked;
    public boolean         hasStroked;
    public String          strokecolor;
    public boolean         hasStrokecolor;
    public String          strokeweight;
    public boolean         hasStrokeweight;
    public int             insetpen;
    public boolean         hasInsetpen;
    public String          chromakey;
    public boolean         hasChromakey;
    public int             filled;
    public boolean         hasFilled;
    public String          fillcolor;
    public boolean         hasFillcolor;
    /**
     * Float written with Float.toString semantics under the prefixed name spt; 75f, for example,
     * appears as "75.0".
     */
    public float           spt;
    public boolean         hasSpt;
    /**
     * Code for the ST_ConnectorType mapper. The field is camel-case but the attribute written is
     * named connectortype, all lower case.
     */
    public int             connectorType;
    public boolean         hasConnectorType;
    /**
     * bwMode, bwPure and bwNormal are all codes for the one ST_BWMode mapper, looked up once and
     * cached on the transform for all three.
     */
    public int             bwMode;
    public boolean         hasBwMode;
    public int             bwPure;
    public boolean         hasBwPure;
    public int             bwNormal;
    public boolean         hasBwNormal;
    public int             forceDash;
    public boolean         hasForceDash;
    public int             oleIcon;
    public boolean         hasOleIcon;
    /**
     * The only code written through the ST_TrueFalseBlank mapper rather than ST_TrueFalse, so its
     * valid codes come from a different enumeration than the other yes/no style fields.
     */
    public int             ole;
    public boolean         hasOle;
    public int             preferRelative;
    public boolean         hasPreferRelative;
    public int             clipToWrap;
    public boolean         hasClipToWrap;
    public int             clip;
    public boolean         hasClip;
    /**
     * src and the crop, gain, blacklevel and gamma values are plain strings emitted without a
     * prefix. Their attribute names are all lower case, so cropLeft is written as cropleft and
     * blackLevel as blacklevel.
     */
    public String          src;
    public boolean         hasSrc;
    public String          cropLeft;
    public boolean         hasCropLeft;
    public String          cropTop;
    public boolean         hasCropTop;
    public String          cropRight;
    public boolean         hasCropRight;
    public String          cropBottom;
    public boolean         hasCropBottom;
    public String          gain;
    public boolean         hasGain;
    public String          blackLevel;
    public boolean         hasBlackLevel;
    public String          gamma;
    public boolean         hasGamma;
    public int             grayscale;
    public boolean         hasGrayscale;
    public int             bilevel;
    public boolean         hasBilevel;

    /**
     * Cursor captured by sendEvent and later used by unbind and resolveRef. clone sets it to null
     * in the copy, so a copy needs a sendEvent before unbind runs while pending or before
     * resolveRef is called.
     */
    public XmlCursor          reader;

    /**
     * Binds the instance to a transform whose caches are shared with every other state object
     * built on the same transform.
     */
    public VmlShape3(VmlMainTransform transform)
    {
        this.transform = transform;
    }

    /**
     * Leaves transform null, so no path that reads a cached mapper or foreign type from the
     * transform can run on this instance. Attributes held as plain strings, floats and BigIntegers
     * can still be written by writeAttributes.
     */
    public VmlShape3()
    {
        this.transform = null;
    }

    /**
     * Reads nothing from the cursor. Its only effect is to clear pending, which turns a later
     * unbind into a no-op.
     */
    @Override
    public final void readData(XmlCursor reader) throws IOException
    {
        pending = false;
    }

    /**
     * Returns this object's own modified flag, not the one writeAttributes sets on the
     * ElementInfo.
     */
    @Override
    public boolean isModified()
    {
        return modified;
    }

    /**
     * Writes the held attributes back into the element at the cursor's current level, once per
     * pending mark. It relies on reader having been set by sendEvent.
     */
    @Override
    public final void unbind() throws IOException
    {
        // Nothing is pending, so the element keeps the attributes it already has.
        if (!pending)
        {
            return;
        }
        // Cleared before writing, so even if writeAttributes throws, the state is no longer
        // pending and a second unbind call will not repeat the rewrite.
        pending = false;
        final XmlCursor reader = this.reader;
        // element and nameHolder are the same ElementInfo, taken from the ParseState at the
        // current level; the cursor is passed in the type-lookup position and the element in the
        // namespace-resolver position.
        ElementInfo element = reader.levels[reader.elementLevel].element;
        final ElementInfo nameHolder = reader.levels[reader.elementLevel].element;
        // protectBuffer is called on element.buf before writeAttributes appends new text to that
        // same buffer, so this order must stay.
        reader.protectBuffer(element.buf);
        writeAttributes(reader,nameHolder,element);
    }
    
    /**
     * Builds a full element description: name, optional prefix, then attributes, all in one
     * buffer. After this call buf holds the element name, then the prefix if any, then for each
     * flagged attribute its value, its name and, for office-namespace attributes, its prefix.
     */
    @Override
    public final void write(TransformLookup transformLookup, NamespaceResolver resolver, XmlNamespace namespace, String elementName, ElementInfo element) throws IOException
    {
        // reset runs before the name is written. elementOffset 0 and elementLength equal to the
        // buffer length after appending both treat the name as starting the buffer; for the name
        // "shape" that gives offset 0 and length 5.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(elementName);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        // The element namespace is compared with the default namespace by reference; when they are
        // the same object no prefix is written and prefixLength is 0.
        if(element.elementNamespace == element.defaultNamespace)
        {
            element.prefixLength = 0;
        }
        else
        {
            // The prefix chosen by the resolver is appended directly after the name; with name
            // "shape" (length 5) and a prefix "v", prefixOffset is 5 and prefixLength is 1.
            String prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        // Attributes follow the name and prefix in the same buffer, so their offsets start after
        // the prefix.
        writeAttributes(transformLookup,resolver,element);
    }

    /**
     * Rebuilds the attribute table from scratch: attributeCount is reset, then each set flag, in a
     * fixed order of 63 possible attributes, claims the next free slot. Text goes into element.buf
     * and only offsets and lengths go into the AttributeInfo, so the buffer must not be trimmed or
     * rewritten while these entries are in use. With every flag set, slots 0 to 62 are filled, so
     * element.attributes needs at least 63 entries.
     */
    public final void writeAttributes(TransformLookup transformLookup, NamespaceResolver resolver, ElementInfo element) throws IOException
    {
        // Marks the target element as changed unconditionally, so an instance with no flags set
        // still leaves the element changed, with zero attributes.
        element.modified = true;
        // Holds only the most recently mapped prefix; each namespaced branch appends it to the
        // buffer at once, so earlier values are never needed again.
        String prefix = null;
        // Discards earlier attributes by resetting the count; their AttributeInfo objects stay in
        // the array and are reused below.
        element.attributeCount = 0;
        // href takes slot 0 when set. Because each later branch takes the next free slot,
        // positions depend on which flags are set: with only href and style set, style lands in
        // slot 1, not slot 10.
        if (hasHref)
        {
            // Slots are allocated on first use and kept, so repeated writes reuse the same
            // AttributeInfo objects and only overwrite their fields.
            if(element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final AttributeInfo attribute = element.attributes[element.attributeCount];
            // The count is advanced before the fields are filled, so the slot counts as used even
            // if an append below throws.
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            // valueOffset marks where the value starts. With buf at length 5 and href "a.htm", the
            // value spans 5 to 10, valueLength is 5, the name "href" starts at 10 and nameLength
            // is 4.
            attribute.valueOffset = buf.length();
            if(href != null)
            {
                buf.append(href);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            // The name follows the value directly in the buffer; the order value, name, then
            // prefix is the same in every branch.
            attribute.nameOffset = buf.length();
            buf.append("href");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            // Unprefixed attribute: prefixLength 0 and the unknown namespace. prefixOffset is not
            // assigned here, so only the zero prefixLength tells a reader there is no prefix.
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        // target takes the next free slot: slot 1 if href was written, slot 0 if not.
        if (hasTarget)
        {
            if(element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if(target != null)
            {
                buf.append(target);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("target");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        // The field is named cssClass, but the attribute written is named class.
        if (hasCssClass)
        {
            if(element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if(cssClass != null)
            {
                buf.append(cssClass);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("class");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        // A null title with hasTitle set still produces a title attribute, with an empty value
        // rather than no attribute.
        if (hasTitle)
        {
            if(element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if(title != null)
            {
                buf.append(title);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("title");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        // alt is slot 4 only when href, target, class and title were all written before it; with
        // none of them set it is slot 0.
        if (hasAlt)
        {
            if(element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if(alt != null)
            {
                buf.append(alt);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("alt");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        // The field coordSize is written under the lower-case name coordsize. The string is not
        // parsed, so a value such as "21600,21600" is kept exactly, giving valueLength 11.
        if (hasCoordSize)
        {
            if(element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if(coordSize != null)
            {
                buf.append(coordSize);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("coordsize");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        // coordorigin is copied verbatim like coordsize; a value "0,0" gives valueLength 3.
        if (hasCoordOrigin)
        {
            if(element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if(coordOrigin != null)
            {
                buf.append(coordOrigin);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("coordorigin");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        // wrapcoords is the last plain string before the first enumeration-coded attribute.
        if (hasWrapCoords)
        {
            if(element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if(wrapCoords != null)
            {
                buf.append(wrapCoords);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("wrapcoords");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        // print is the first attribute whose text comes from a mapper rather than from a field
        // string.
        if (hasPrint)
        {
            if(element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            // The ST_TrueFalse mapper is looked up once and cached on the shared transform, so
            // every later true/false branch, in this instance and in any other using the same
            // transform, reuses it. The result is cast to EnumerationMapper, so the lookup has to
            // return a mapper of that type.
            if(transform.trueFalseEnum == null)
            {
                transform.trueFalseEnum = transformLookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)transform.trueFalseEnum).unmapEnumeration(buf, print);
            // The value length is measured after the mapper has run, so it covers whatever text
            // the mapper appended for the code held in print.
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("print");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        // id is written without a namespace, unlike spid, which comes later in the office
        // namespace.
        if (hasId)
        {
            if(element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if(id != null)
            {
                buf.append(id);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("id");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        // style is the last attribute of the first unprefixed run; with every flag set it is slot
        // 10.
        if (hasStyle)
        {
            if(element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if(style != null)
            {
                buf.append(style);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("style");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        // spid opens the run of office-namespace attributes, slots 11 to 33 when every flag is
        // set, each followed in the buffer by its prefix.
        if (hasSpid)
        {
            if(element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if(spid != null)
            {
                buf.append(spid);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("spid");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            // The namespace is set before mapping, so mapNamespace receives the attribute's own
            // namespace and the resolver decides the prefix text.
            attribute.namespace = XmlNamespace.openxml_vml_office;
            prefix = element.mapNamespace(attribute.namespace, resolver);
            // The prefix is appended after the name: with value "a" at 20, name "spid" at 21 to 25
            // and a prefix "p", prefixOffset is 25 and prefixLength 1.
            attribute.prefixOffset = buf.length();
            buf.append(prefix);
            attribute.prefixLength = buf.length() - attribute.prefixOffset;
        }
        // oned is an ST_TrueFalse code like print, but written with the office prefix; the cached
        // mapper is the same one.
        if (hasOned)
        {
            if(element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if(transform.trueFalseEnum == null)
            {
                transform.trueFalseEnum = transformLookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)transform.trueFalseEnum).unmapEnumeration(buf, oned);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("oned");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.namespace = XmlNamespace.openxml_vml_office;
            prefix = element.mapNamespace(attribute.namespace, resolver);
            attribute.prefixOffset = buf.length();
            buf.append(prefix);
            attribute.prefixLength = buf.length() - attribute.prefixOffset;
        }
        // A null regroupid with the flag set gives an empty value rather than the text "null",
        // because of the null check below.
        if (hasRegroupid)
        {
            if(element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if(regroupid != null)
            {
                // Appended through StringBuffer.append(Object), which writes the decimal form; a
                // value of 7 adds one character, so valueLength is 1.
                buf.append(regroupid);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("regroupid");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.namespace = XmlNamespace.openxml_vml_office;
            prefix = element.mapNamespace(attribute.namespace, resolver);
            attribute.prefixOffset = buf.length();
            buf.append(prefix);
            attribute.prefixLength = buf.length() - attribute.prefixOffset;
        }
        // doubleclicknotify repeats the null check on the mapper cache; once any earlier
        // true/false branch has filled it, no further lookup happens here.
        if (hasDoubleclicknotify)
        {
            if(element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if(transform.trueFalseEnum == null)
            {
                transform.trueFalseEnum = transformLookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)transform.trueFalseEnum).unmapEnumeration(buf, doubleclicknotify);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("doubleclicknotify");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.namespace = XmlNamespace.openxml_vml_office;
            prefix = element.mapNamespace(attribute.namespace, resolver);
            attribute.prefixOffset = buf.length();
            buf.append(prefix);
            attribute.prefixLength = buf.length() - attribute.prefixOffset;
        }
        // button passes its int code straight to the mapper with no range check of its own.
        if (hasButton)
        {
            if(element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if(transform.trueFalseEnum == null)
            {
                transform.trueFalseEnum = transformLookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)transform.trueFalseEnum).unmapEnumeration(buf, button);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("button");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.namespace = XmlNamespace.openxml_vml_office;
            prefix = element.mapNamespace(attribute.namespace, resolver);
            attribute.prefixOffset = buf.length();
            buf.append(prefix);
            attribute.prefixLength = buf.length() - attribute.prefixOffset;
        }
        // userhidden gets the prefix the resolver maps for the office namespace, the same
        // namespace as spid and oned.
        if (hasUserhidden)
        {
            if(element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if(transform.trueFalseEnum == null)
            {
                transform.trueFalseEnum = transformLookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)transform.trueFalseEnum).unmapEnumeration(buf, userhidden);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("userhidden");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.namespace = XmlNamespace.openxml_vml_office;
            prefix = element.mapNamespace(attribute.namespace, resolver);
            attribute.prefixOffset = buf.length();
            buf.append(prefix);
            attribute.prefixLength = buf.length() - attribute.prefixOffset;
        }
        // bullet is another office-namespace ST_TrueFalse code, written exactly like oned.
        if (hasBullet)
        {
            if(element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if(transform.trueFalseEnum == null)
            {
                transform.trueFalseEnum = transformLookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)transform.trueFalseEnum).unmapEnumeration(buf, bullet);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("bullet");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.namespace = XmlNamespace.openxml_vml_office;
            prefix = element.mapNamespace(attribute.namespace, resolver);
            attribute.prefixOffset = buf.length();
            buf.append(prefix);
            attribute.prefixLength = buf.length() - attribute.prefixOffset;
        }
        // hr, hrstd, hrnoshade and the following hrpct and hralign form a group; hr itself is an
        // ST_TrueFalse code with the office prefix.
        if (hasHr)
        {
            if(element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if(transform.trueFalseEnum == null)
            {
                transform.trueFalseEnum = transformLookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)transform.trueFalseEnum).unmapEnumeration(buf, hr);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("hr");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.namespace = XmlNamespace.openxml_vml_office;
            prefix = element.mapNamespace(attribute.namespace, resolver);
            attribute.prefixOffset = buf.length();
            buf.append(prefix);
            attribute.prefixLength = buf.length() - attribute.prefixOffset;
        }
        // hrstd uses the same cached ST_TrueFalse mapper and office prefix as hr.
        if (hasHrstd)
        {
            if(element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if(transform.trueFalseEnum == null)
            {
                transform.trueFalseEnum = transformLookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)transform.trueFalseEnum).unmapEnumeration(buf, hrstd);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("hrstd");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.namespace = XmlNamespace.openxml_vml_office;
            prefix = element.mapNamespace(attribute.namespace, resolver);
            attribute.prefixOffset = buf.length();
            buf.append(prefix);
            attribute.prefixLength = buf.length() - attribute.prefixOffset;
        }
        // hrnoshade is the last true/false attribute of the hr group before the float hrpct.
        if (hasHrnoshade)
        {
            if(element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if(transform.trueFalseEnum == null)
            {
                transform.trueFalseEnum = transformLookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)transform.trueFalseEnum).unmapEnumeration(buf, hrnoshade);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("hrnoshade");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.namespace = XmlNamespace.openxml_vml_office;
            prefix = element.mapNamespace(attribute.namespace, resolver);
            attribute.prefixOffset = buf.length();
            buf.append(prefix);
            attribute.prefixLength = buf.length() - attribute.prefixOffset;
        }
        // hrpct is the only float in the first office run; Float.toString semantics make 100f into
        // "100.0", a five-character value.
        if (hasHrpct)
        {
            if(element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            // No null check is needed because a float primitive is always appended as text.
            buf.append(hrpct);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("hrpct");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.namespace = XmlNamespace.openxml_vml_office;
            prefix = element.mapNamespace(attribute.namespace, resolver);
            attribute.prefixOffset = buf.length();
            buf.append(prefix);
            attribute.prefixLength = buf.length() - attribute.prefixOffset;
        }
        // hralign uses its own ST_HrAlign mapper, looked up in the office namespace rather than
        // the shared-types namespace used for true/false values.
        if (hasHralign)
        {
            if(element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if(transform.hrAlignEnum == null)
            {
                transform.hrAlignEnum = transformLookup.getForeignType(XmlNamespace.openxml_vml_office, "ST_HrAlign");
            }
            ((EnumerationMapper)transform.hrAlignEnum).unmapEnumeration(buf, hralign);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("hralign");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.namespace = XmlNamespace.openxml_vml_office;
            prefix = element.mapNamespace(attribute.namespace, resolver);
            attribute.prefixOffset = buf.length();
            buf.append(prefix);
            attribute.prefixLength = buf.length() - attribute.prefixOffset;
        }
        // allowincell is an office-namespace ST_TrueFalse code; its text comes entirely from the
        // mapper.
        if (hasAllowincell)
        {
            if(element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if(transform.trueFalseEnum == null)
            {
                transform.trueFalseEnum = transformLookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)transform.trueFalseEnum).unmapEnumeration(buf, allowincell);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("allowincell");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.namespace = XmlNamespace.openxml_vml_office;
            prefix = element.mapNamespace(attribute.namespace, resolver);
            attribute.prefixOffset = buf.length();
            buf.append(prefix);
            attribute.prefixLength = buf.length() - attribute.prefixOffset;
        }
        // allowoverlap follows allowincell with the same mapper and prefix handling.
        if (hasAllowoverlap)
        {
            if(element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if(transform.trueFalseEnum == null)
            {
                transform.trueFalseEnum = transformLookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)transform.trueFalseEnum).unmapEnumeration(buf, allowoverlap);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("allowoverlap");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.namespace = XmlNamespace.openxml_vml_office;
            prefix = element.mapNamespace(attribute.namespace, resolver);
            attribute.prefixOffset = buf.length();
            buf.append(prefix);
            attribute.prefixLength = buf.length() - attribute.prefixOffset;
        }
        // userdrawn is the last true/false attribute before the four border colours.
        if (hasUserdrawn)
        {
            if(element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if(transform.trueFalseEnum == null)
            {
                transform.trueFalseEnum = transformLookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)transform.trueFalseEnum).unmapEnumeration(buf, userdrawn);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("userdrawn");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.namespace = XmlNamespace.openxml_vml_office;
            prefix = element.mapNamespace(attribute.namespace, resolver);
            attribute.prefixOffset = buf.length();
            buf.append(prefix);
            attribute.prefixLength = buf.length() - attribute.prefixOffset;
        }
        // Border colour strings are appended without any validation, and each is followed by the
        // office prefix.
        if (hasBordertopcolor)
        {
            if(element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if(bordertopcolor != null)
            {
                buf.append(bordertopcolor);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("bordertopcolor");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.namespace = XmlNamespace.openxml_vml_office;
            prefix = element.mapNamespace(attribute.namespace, resolver);
            attribute.prefixOffset = buf.length();
            buf.append(prefix);
            attribute.prefixLength = buf.length() - attribute.prefixOffset;
        }
        // borderleftcolor follows bordertopcolor; the written order is top, left, bottom, right.
        if (hasBorderleftcolor)
        {
            if(element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if(borderleftcolor != null)
            {
                buf.append(borderleftcolor);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("borderleftcolor");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.namespace = XmlNamespace.openxml_vml_office;
            prefix = element.mapNamespace(attribute.namespace, resolver);
            attribute.prefixOffset = buf.length();
            buf.append(prefix);
            attribute.prefixLength = buf.length() - attribute.prefixOffset;
        }
        // borderbottomcolor, the third border colour, again with the office prefix.
        if (hasBorderbottomcolor)
        {
            if(element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if(borderbottomcolor != null)
            {
                buf.append(borderbottomcolor);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("borderbottomcolor");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.namespace = XmlNamespace.openxml_vml_office;
            prefix = element.mapNamespace(attribute.namespace, resolver);
            attribute.prefixOffset = buf.length();
            buf.append(prefix);
            attribute.prefixLength = buf.length() - attribute.prefixOffset;
        }
        // borderrightcolor closes the border colour group; with every flag set it is slot 29.
        if (hasBorderrightcolor)
        {
            if(element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if(borderrightcolor != null)
            {
                buf.append(borderrightcolor);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("borderrightcolor");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.namespace = XmlNamespace.openxml_vml_office;
            prefix = element.mapNamespace(attribute.namespace, resolver);
            attribute.prefixOffset = buf.length();
            buf.append(prefix);
            attribute.prefixLength = buf.length() - attribute.prefixOffset;
        }
        // The ST_DiagramLayout mapper is cached in diagramLayoutEnum and reused by dgmlayoutmru
        // below.
        if (hasDgmlayout)
        {
            if(element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if(transform.diagramLayoutEnum == null)
            {
                transform.diagramLayoutEnum = transformLookup.getForeignType(XmlNamespace.openxml_vml_office, "ST_DiagramLayout");
            }
            ((EnumerationMapper)transform.diagramLayoutEnum).unmapEnumeration(buf, dgmlayout);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("dgmlayout");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.namespace = XmlNamespace.openxml_vml_office;
            prefix = element.mapNamespace(attribute.namespace, resolver);
            attribute.prefixOffset = buf.length();
            buf.append(prefix);
            attribute.prefixLength = buf.length() - attribute.prefixOffset;
        }
        // dgmnodekind is a BigInteger written like regroupid, with an empty value when null.
        if (hasDgmnodekind)
        {
            if(element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if(dgmnodekind != null)
            {
                buf.append(dgmnodekind);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("dgmnodekind");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.namespace = XmlNamespace.openxml_vml_office;
            prefix = element.mapNamespace(attribute.namespace, resolver);
            attribute.prefixOffset = buf.length();
            buf.append(prefix);
            attribute.prefixLength = buf.length() - attribute.prefixOffset;
        }
        // dgmlayoutmru finds the diagram layout mapper already cached if dgmlayout was written
        // first.
        if (hasDgmlayoutmru)
        {
            if(element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if(transform.diagramLayoutEnum == null)
            {
                transform.diagramLayoutEnum = transformLookup.getForeignType(XmlNamespace.openxml_vml_office, "ST_DiagramLayout");
            }
            ((EnumerationMapper)transform.diagramLayoutEnum).unmapEnumeration(buf, dgmlayoutmru);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("dgmlayoutmru");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.namespace = XmlNamespace.openxml_vml_office;
            prefix = element.mapNamespace(attribute.namespace, resolver);
            attribute.prefixOffset = buf.length();
            buf.append(prefix);
            attribute.prefixLength = buf.length() - attribute.prefixOffset;
        }
        // insetmode uses the ST_InsetMode mapper; with every flag set it is slot 33, the last of
        // the first office-namespace run.
        if (hasInsetmode)
        {
            if(element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if(transform.insetModeEnum == null)
            {
                transform.insetModeEnum = transformLookup.getForeignType(XmlNamespace.openxml_vml_office, "ST_InsetMode");
            }
            ((EnumerationMapper)transform.insetModeEnum).unmapEnumeration(buf, insetmode);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("insetmode");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.namespace = XmlNamespace.openxml_vml_office;
            prefix = element.mapNamespace(attribute.namespace, resolver);
            attribute.prefixOffset = buf.length();
            buf.append(prefix);
            attribute.prefixLength = buf.length() - attribute.prefixOffset;
        }
        // opacity goes back to the unprefixed form: prefixLength 0 and the unknown namespace.
        if (hasOpacity)
        {
            if(element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if(opacity != null)
            {
                buf.append(opacity);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("opacity");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        // stroked uses the true/false mapper but, unlike oned or button, gets no prefix.
        if (hasStroked)
        {
            if(element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if(transform.trueFalseEnum == null)
            {
                transform.trueFalseEnum = transformLookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)transform.trueFalseEnum).unmapEnumeration(buf, stroked);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("stroked");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        // strokecolor is a plain unprefixed string, unlike the prefixed border colours.
        if (hasStrokecolor)
        {
            if(element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if(strokecolor != null)
            {
                buf.append(strokecolor);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("strokecolor");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        // strokeweight is kept as a string, so units or any text in it are written unchanged.
        if (hasStrokeweight)
        {
            if(element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if(strokeweight != null)
            {
                buf.append(strokeweight);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("strokeweight");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        // insetpen is an unprefixed ST_TrueFalse code.
        if (hasInsetpen)
        {
            if(element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if(transform.trueFalseEnum == null)
            {
                transform.trueFalseEnum = transformLookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)transform.trueFalseEnum).unmapEnumeration(buf, insetpen);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("insetpen");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        // chromakey is a plain unprefixed string.
        if (hasChromakey)
        {
            if(element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if(chromakey != null)
            {
                buf.append(chromakey);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("chromakey");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        // filled is an unprefixed ST_TrueFalse code, written just like stroked.
        if (hasFilled)
        {
            if(element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if(transform.trueFalseEnum == null)
            {
                transform.trueFalseEnum = transformLookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)transform.trueFalseEnum).unmapEnumeration(buf, filled);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("filled");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        // fillcolor is a plain unprefixed string; with every flag set it is slot 41.
        if (hasFillcolor)
        {
            if(element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if(fillcolor != null)
            {
                buf.append(fillcolor);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("fillcolor");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        // spt returns to the office namespace and, like hrpct, writes a float with Float.toString
        // semantics.
        if (hasSpt)
        {
            if(element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            buf.append(spt);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("spt");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.namespace = XmlNamespace.openxml_vml_office;
            prefix = element.mapNamespace(attribute.namespace, resolver);
            attribute.prefixOffset = buf.length();
            buf.append(prefix);
            attribute.prefixLength = buf.length() - attribute.prefixOffset;
        }
        // connectortype starts a second run of office-namespace enumeration attributes, slots 43
        // to 52 when every flag is set.
        if (hasConnectorType)
        {
            if(element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            // The ST_ConnectorType mapper is cached in connectorTypeType on the transform.
            if(transform.connectorTypeType == null)
            {
                transform.connectorTypeType = transformLookup.getForeignType(XmlNamespace.openxml_vml_office, "ST_ConnectorType");
            }
            ((EnumerationMapper)transform.connectorTypeType).unmapEnumeration(buf, connectorType);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("connectortype");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.namespace = XmlNamespace.openxml_vml_office;
            prefix = element.mapNamespace(attribute.namespace, resolver);
            attribute.prefixOffset = buf.length();
            buf.append(prefix);
            attribute.prefixLength = buf.length() - attribute.prefixOffset;
        }
        // bwmode is the first of three attributes written through the ST_BWMode mapper.
        if (hasBwMode)
        {
            if(element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            // Cached in bwModeEnum; bwpure and bwnormal below reuse it.
            if(transform.bwModeEnum == null)
            {
                transform.bwModeEnum = transformLookup.getForeignType(XmlNamespace.openxml_vml_office, "ST_BWMode");
            }
            ((EnumerationMapper)transform.bwModeEnum).unmapEnumeration(buf, bwMode);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("bwmode");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.namespace = XmlNamespace.openxml_vml_office;
            prefix = element.mapNamespace(attribute.namespace, resolver);
            attribute.prefixOffset = buf.length();
            buf.append(prefix);
            attribute.prefixLength = buf.length() - attribute.prefixOffset;
        }
        // bwpure is another ST_BWMode code with the office prefix.
        if (hasBwPure)
        {
            if(element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if(transform.bwModeEnum == null)
            {
                transform.bwModeEnum = transformLookup.getForeignType(XmlNamespace.openxml_vml_office, "ST_BWMode");
            }
            ((EnumerationMapper)transform.bwModeEnum).unmapEnumeration(buf, bwPure);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("bwpure");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.namespace = XmlNamespace.openxml_vml_office;
            prefix = element.mapNamespace(attribute.namespace, resolver);
            attribute.prefixOffset = buf.length();
            buf.append(prefix);
            attribute.prefixLength = buf.length() - attribute.prefixOffset;
        }
        // bwnormal completes the ST_BWMode group.
        if (hasBwNormal)
        {
            if(element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if(transform.bwModeEnum == null)
            {
                transform.bwModeEnum = transformLookup.getForeignType(XmlNamespace.openxml_vml_office, "ST_BWMode");
            }
            ((EnumerationMapper)transform.bwModeEnum).unmapEnumeration(buf, bwNormal);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("bwnormal");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.namespace = XmlNamespace.openxml_vml_office;
            prefix = element.mapNamespace(attribute.namespace, resolver);
            attribute.prefixOffset = buf.length();
            buf.append(prefix);
            attribute.prefixLength = buf.length() - attribute.prefixOffset;
        }
        // forcedash goes back to the ST_TrueFalse mapper, with the office prefix.
        if (hasForceDash)
        {
            if(element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if(transform.trueFalseEnum == null)
            {
                transform.trueFalseEnum = transformLookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)transform.trueFalseEnum).unmapEnumeration(buf, forceDash);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("forcedash");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.namespace = XmlNamespace.openxml_vml_office;
            prefix = element.mapNamespace(attribute.namespace, resolver);
            attribute.prefixOffset = buf.length();
            buf.append(prefix);
            attribute.prefixLength = buf.length() - attribute.prefixOffset;
        }
        // oleicon is an ST_TrueFalse code with the office prefix.
        if (hasOleIcon)
        {
            if(element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if(transform.trueFalseEnum == null)
            {
                transform.trueFalseEnum = transformLookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)transform.trueFalseEnum).unmapEnumeration(buf, oleIcon);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("oleicon");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.namespace = XmlNamespace.openxml_vml_office;
            prefix = element.mapNamespace(attribute.namespace, resolver);
            attribute.prefixOffset = buf.length();
            buf.append(prefix);
            attribute.prefixLength = buf.length() - attribute.prefixOffset;
        }
        // ole is written through ST_TrueFalseBlank instead of ST_TrueFalse.
        if (hasOle)
        {
            if(element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            // That mapper has its own cache field, trueFalseBlankType, so it is looked up
            // separately from the true/false mapper.
            if(transform.trueFalseBlankType == null)
            {
                transform.trueFalseBlankType = transformLookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalseBlank");
            }
            ((EnumerationMapper)transform.trueFalseBlankType).unmapEnumeration(buf, ole);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("ole");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.namespace = XmlNamespace.openxml_vml_office;
            prefix = element.mapNamespace(attribute.namespace, resolver);
            attribute.prefixOffset = buf.length();
            buf.append(prefix);
            attribute.prefixLength = buf.length() - attribute.prefixOffset;
        }
        // preferrelative is an ST_TrueFalse code with the office prefix.
        if (hasPreferRelative)
        {
            if(element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if(transform.trueFalseEnum == null)
            {
                transform.trueFalseEnum = transformLookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)transform.trueFalseEnum).unmapEnumeration(buf, preferRelative);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("preferrelative");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.namespace = XmlNamespace.openxml_vml_office;
            prefix = element.mapNamespace(attribute.namespace, resolver);
            attribute.prefixOffset = buf.length();
            buf.append(prefix);
            attribute.prefixLength = buf.length() - attribute.prefixOffset;
        }
        // cliptowrap is an ST_TrueFalse code with the office prefix.
        if (hasClipToWrap)
        {
            if(element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if(transform.trueFalseEnum == null)
            {
                transform.trueFalseEnum = transformLookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)transform.trueFalseEnum).unmapEnumeration(buf, clipToWrap);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("cliptowrap");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.namespace = XmlNamespace.openxml_vml_office;
            prefix = element.mapNamespace(attribute.namespace, resolver);
            attribute.prefixOffset = buf.length();
            buf.append(prefix);
            attribute.prefixLength = buf.length() - attribute.prefixOffset;
        }
        // clip is the last office-namespace attribute; with every flag set it is slot 52.
        if (hasClip)
        {
            if(element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if(transform.trueFalseEnum == null)
            {
                transform.trueFalseEnum = transformLookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)transform.trueFalseEnum).unmapEnumeration(buf, clip);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("clip");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.namespace = XmlNamespace.openxml_vml_office;
            prefix = element.mapNamespace(attribute.namespace, resolver);
            attribute.prefixOffset = buf.length();
            buf.append(prefix);
            attribute.prefixLength = buf.length() - attribute.prefixOffset;
        }
        // From src on, every remaining attribute is unprefixed.
        if (hasSrc)
        {
            if(element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if(src != null)
            {
                buf.append(src);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("src");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        // The four crop values are plain strings written verbatim, in the order left, top, right,
        // bottom.
        if (hasCropLeft)
        {
            if(element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if(cropLeft != null)
            {
                buf.append(cropLeft);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("cropleft");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        // croptop follows cropleft in the same unprefixed form.
        if (hasCropTop)
        {
            if(element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if(cropTop != null)
            {
                buf.append(cropTop);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("croptop");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        // cropright, third of the crop values.
        if (hasCropRight)
        {
            if(element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if(cropRight != null)
            {
                buf.append(cropRight);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("cropright");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        // cropbottom closes the crop group.
        if (hasCropBottom)
        {
            if(element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if(cropBottom != null)
            {
                buf.append(cropBottom);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("cropbottom");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        // gain is a plain string, not parsed as a number.
        if (hasGain)
        {
            if(element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if(gain != null)
            {
                buf.append(gain);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("gain");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        // The field blackLevel is written under the lower-case name blacklevel.
        if (hasBlackLevel)
        {
            if(element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if(blackLevel != null)
            {
                buf.append(blackLevel);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("blacklevel");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        // gamma is a plain string written verbatim.
        if (hasGamma)
        {
            if(element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if(gamma != null)
            {
                buf.append(gamma);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("gamma");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        // grayscale is an unprefixed ST_TrueFalse code.
        if (hasGrayscale)
        {
            if(element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if(transform.trueFalseEnum == null)
            {
                transform.trueFalseEnum = transformLookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)transform.trueFalseEnum).unmapEnumeration(buf, grayscale);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("grayscale");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        // bilevel is the final attribute; with every flag set it lands in slot 62 and leaves
        // attributeCount at 63.
        if (hasBilevel)
        {
            if(element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if(transform.trueFalseEnum == null)
            {
                transform.trueFalseEnum = transformLookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)transform.trueFalseEnum).unmapEnumeration(buf, bilevel);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("bilevel");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }

    }

    /**
     * Shallow copy through Object.clone: flags, numbers, string and BigInteger references are
     * copied as they are, and the transform reference is kept, so the copy shares the same caches.
     */
    @Override
    public final Object clone()
    {
        try
        {
            VmlShape3 me = (VmlShape3)super.clone();
            // The copy is detached from the cursor and needs its own sendEvent before reader is
            // used again.
            me.reader = null;
            return me;
        }
        catch(CloneNotSupportedException cne)
        {
            // The class implements Cloneable, so super.clone does not throw here; the catch exists
            // only because the exception is checked.
            throw new Error("Can't happen???");
        }
    }

    /**
     * Empty: this state object takes no variables from the cursor.
     */
    @Override
    public void setVariables(XmlCursor reader) throws IOException
    {
    }

    /**
     * Called when the element starts. It records the cursor for later unbind and resolveRef calls,
     * then notifies either the VML main handler or the cursor's generic event handler.
     */
    @Override
    public final void sendEvent(final XmlCursor reader) throws IOException
    {
    	this.reader = reader;
        final ParseState parseState = reader.levels[reader.elementLevel];
        // A handler registered for the VML main namespace takes priority; it is cast to
        // DefaultVmlMainHandler, so any handler registered there has to be of that type.
        final ElementEventListener defaultHandler = reader.getEventHandler(XmlNamespace.openxml_vml_main);
        if(defaultHandler != null)
        {
            ((DefaultVmlMainHandler)defaultHandler).openVmlChild(parseState.elementId,parseState.element,this);
            // Stored on the ParseState so that handling of this level goes on through the same
            // namespace handler.
            parseState.namespaceHandler = defaultHandler;
        }
        else
        {
            // Without a VML handler the plain startElement event is raised, and this state object
            // is not passed on.
            reader.eventHandler.startElement(parseState.element);
        }
    }

    /**
     * Mirrors sendEvent for the element's end, calling closeVmlElement2 on the VML handler when
     * one is registered and endElement on the generic handler otherwise. It does not touch reader
     * or pending.
     */
    @Override
    public final void sendEndEvent(final XmlCursor reader) throws IOException
    {
        final ParseState parseState = reader.levels[reader.elementLevel];
        final ElementEventListener defaultHandler = reader.getEventHandler(XmlNamespace.openxml_vml_main);
        if(defaultHandler != null)
        {
            ((DefaultVmlMainHandler)defaultHandler).closeVmlElement2(parseState.elementId,parseState.element);
        }
        else
        {
            reader.eventHandler.endElement(parseState.element);
        }
    }

    /**
     * Never resolves anything: it always returns false after making the cursor stored by sendEvent
     * active; its reader, kind and state arguments are not used.
     */
    @Override
    public boolean resolveRef(XmlCursor reader, int kind, StreamState state) throws IOException
    {
        final boolean result = false;
        this.reader.makeActive();
        return result;
    }

    /**
     * Returns the next step for the cursor after reading one child: 0 when there are no more
     * children, otherwise setupElement's result for an accepted child. The state lives in the
     * ParseState of the current level and so survives between calls; an accepted child leaves it
     * at 4, so the next call counts that child and dispatches again by kind.
     */
    @Override
    public final int moveNextChild(final XmlCursor reader) throws IOException
    {
    	// -1 keeps the loop running; every branch that assigns a non-negative value ends it.
    	int nextState = -1;
        final ParseState parseState = reader.levels[reader.elementLevel];
        // If the element one level down in reader.levels is marked empty, 0 is returned without
        // reading anything, so elementLevel must be at least 1 here.
        if(reader.levels[reader.elementLevel-1].element.elementEmpty)
        {
            return 0;
        }
        // Reads the next child with the transform and the three ids that every invalidElement call
        // below repeats; a null result ends the children with 0.
        ElementInfo element = reader.readElementWithMC(transform,false,28252,28253,28254);
        if(element == null)
        {
            return 0;
        }
        // Cleared once a child has actually been read.
        parseState.inPreorder = false;
        // One call can pass through several states: state 1 falls into 2 and 3, which switch to 5,
        // which dispatches by kind to one of the states 6 to 30, which calls setupElement.
        while(nextState < 0)
        {
            switch(parseState.elementState)
            {
            // State 0 is the end state: an element other than NOELEMENT goes to invalidElement and
            // its replacement is checked again on the next pass, while NOELEMENT returns 0.
            case 0:
                if(element != ElementInfo.NOELEMENT)
                {
                    element = reader.invalidElement(element,28252,28253,28254);
                }
                else
                {
                    nextState = 0;
                }
                break;
            // State 1 sets the recovery fields and falls through, with no break, into the
            // start-of-sequence handling.
            case 1:
                parseState.recoveryState = 2;
                parseState.recoveryIndex = 0;
            // States 2 and 3 save the current elementIndex in saveCount2, restart the index at 0
            // and move on to dispatch in state 5.
            case 2:
            case 3:
                parseState.saveCount2 = parseState.elementIndex;
                parseState.elementIndex = 0;
                parseState.elementState = 5;
                break;
            // State 4 is reached after a child was accepted; it counts that child and falls
            // through into state 5.
            case 4:
                parseState.elementIndex++;
            // State 5 chooses the state for the current element from its kind through nextState;
            // an unlisted kind maps to 0.
            case 5:
                parseState.elementState = nextState(reader,element);
                break;
            // States 6 to 26 share one shape: end of input is logged and marks the document
            // invalid, a wrong kind or an unqualified element goes to invalidElement and is
            // checked again, and a match sets state 4 and calls setupElement. State 6 accepts kind
            // 2005 with the transform's path type.
            case 6:
                // NOELEMENT here means the children ended while this state still expected one.
                if(element == ElementInfo.NOELEMENT)
                {
                    // The warning names the element by the cursor's full path and is written only
                    // when a logger is present.
                    if(reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    // Marks the scrub context, if one exists, as holding invalid XML; this is
                    // independent of whether a logger exists.
                    if(reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
                    // Going back to state 0 while the element is NOELEMENT makes the next loop
                    // pass return 0.
                    parseState.elementState = 0;
                }
                else if(element.elementKind != 2005)
                {
                    // The kind can differ from the one that chose this state only after
                    // invalidElement has replaced the element; the replacement is checked again in
                    // the same state.
                    element = reader.invalidElement(element,28252,28253,28254);
                }
                else if(!element.qualified)
                {
                    // An element of the right kind whose qualified flag is false is rejected as
                    // well.
                    element = reader.invalidElement(element,28252,28253,28254);
                }
                else
                {
                    // State 4 is set before setupElement, so the next moveNextChild call counts
                    // this child and dispatches afresh.
                    parseState.elementState = 4;
                    nextState = reader.setupElement(2005,transform.pathType);
                }
                break;
            // State 7 accepts kind 2089 and sets it up with the transform's formulas type.
            case 7:
                if(element == ElementInfo.NOELEMENT)
                {
                    if(reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if(reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
                    parseState.elementState = 0;
                }
                else if(element.elementKind != 2089)
                {
                    element = reader.invalidElement(element,28252,28253,28254);
                }
                else if(!element.qualified)
                {
                    element = reader.invalidElement(element,28252,28253,28254);
                }
                else
                {
                    parseState.elementState = 4;
                    nextState = reader.setupElement(2089,transform.formulasType);
                }
                break;
            // State 8 accepts kind 2090 with the handles type.
            case 8:
                if(element == ElementInfo.NOELEMENT)
                {
                    if(reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if(reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
                    parseState.elementState = 0;
                }
                else if(element.elementKind != 2090)
                {
                    element = reader.invalidElement(element,28252,28253,28254);
                }
                else if(!element.qualified)
                {
                    element = reader.invalidElement(element,28252,28253,28254);
                }
                else
                {
                    parseState.elementState = 4;
                    nextState = reader.setupElement(2090,transform.handlesType);
                }
                break;
            // State 9 accepts kind 2091 with the fill type.
            case 9:
                if(element == ElementInfo.NOELEMENT)
                {
                    if(reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if(reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
                    parseState.elementState = 0;
                }
                else if(element.elementKind != 2091)
                {
                    element = reader.invalidElement(element,28252,28253,28254);
                }
                else if(!element.qualified)
                {
                    element = reader.invalidElement(element,28252,28253,28254);
                }
                else
                {
                    parseState.elementState = 4;
                    nextState = reader.setupElement(2091,transform.fillType);
                }
                break;
            // State 10 accepts kind 2092 with the stroke type.
            case 10:
                if(element == ElementInfo.NOELEMENT)
                {
                    if(reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if(reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
                    parseState.elementState = 0;
                }
                else if(element.elementKind != 2092)
                {
                    element = reader.invalidElement(element,28252,28253,28254);
                }
                else if(!element.qualified)
                {
                    element = reader.invalidElement(element,28252,28253,28254);
                }
                else
                {
                    parseState.elementState = 4;
                    nextState = reader.setupElement(2092,transform.strokeType);
                }
                break;
            // State 11 accepts kind 2093 with the shadow type.
            case 11:
                if(element == ElementInfo.NOELEMENT)
                {
                    if(reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if(reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
                    parseState.elementState = 0;
                }
                else if(element.elementKind != 2093)
                {
                    element = reader.invalidElement(element,28252,28253,28254);
                }
                else if(!element.qualified)
                {
                    element = reader.invalidElement(element,28252,28253,28254);
                }
                else
                {
                    parseState.elementState = 4;
                    nextState = reader.setupElement(2093,transform.shadowType);
                }
                break;
            // State 12 accepts kind 2094 with the textbox type.
            case 12:
                if(element == ElementInfo.NOELEMENT)
                {
                    if(reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if(reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
                    parseState.elementState = 0;
                }
                else if(element.elementKind != 2094)
                {
                    element = reader.invalidElement(element,28252,28253,28254);
                }
                else if(!element.qualified)
                {
                    element = reader.invalidElement(element,28252,28253,28254);
                }
                else
                {
                    parseState.elementState = 4;
                    nextState = reader.setupElement(2094,transform.textboxType);
                }
                break;
            // State 13 accepts kind 2095 with the textPath type.
            case 13:
                if(element == ElementInfo.NOELEMENT)
                {
                    if(reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if(reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
                    parseState.elementState = 0;
                }
                else if(element.elementKind != 2095)
                {
                    element = reader.invalidElement(element,28252,28253,28254);
                }
                else if(!element.qualified)
                {
                    element = reader.invalidElement(element,28252,28253,28254);
                }
                else
                {
                    parseState.elementState = 4;
                    nextState = reader.setupElement(2095,transform.textPathType);
                }
                break;
            // State 14 accepts kind 2096 with the imageData type; it is the last state whose type
            // is held directly on the transform.
            case 14:
                if(element == ElementInfo.NOELEMENT)
                {
                    if(reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if(reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
                    parseState.elementState = 0;
                }
                else if(element.elementKind != 2096)
                {
                    element = reader.invalidElement(element,28252,28253,28254);
                }
                else if(!element.qualified)
                {
                    element = reader.invalidElement(element,28252,28253,28254);
                }
                else
                {
                    parseState.elementState = 4;
                    nextState = reader.setupElement(2096,transform.imageDataType);
                }
                break;
            // From state 15 on the child types come from other namespaces: each type and name id
            // is looked up by namespace URN and local name on first use and cached on the
            // transform, with null and -1 meaning not yet looked up. State 15 accepts kind 4097 as
            // skew.
            case 15:
                if(element == ElementInfo.NOELEMENT)
                {
                    if(reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if(reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
                    parseState.elementState = 0;
                }
                else if(element.elementKind != 4097)
                {
                    element = reader.invalidElement(element,28252,28253,28254);
                }
                else if(!element.qualified)
                {
                    element = reader.invalidElement(element,28252,28253,28254);
                }
                else
                {
                    parseState.elementState = 4;
                    // The type cache is filled once per transform, so later instances reuse it.
                    if(transform.skewType == null)
                    {
                        transform.skewType = reader.getForeignType("urn:schemas-microsoft-com:office:office","CT_Skew");
                    }
                    // -1 is the not-yet-looked-up marker for the name id cache.
                    if(transform.skewNameId == -1)
                    {
                        transform.skewNameId = reader.getForeignNameId("urn:schemas-microsoft-com:office:office","skew");
                    }
                    // Unlike states 6 to 14, the element is set up under the looked-up name id
                    // rather than under its kind number.
                    nextState = reader.setupElement(transform.skewNameId,transform.skewType);
                }
                break;
            // State 16 accepts kind 4098 as extrusion, with the CT_Extrusion type and name id
            // cached on first use.
            case 16:
                if(element == ElementInfo.NOELEMENT)
                {
                    if(reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if(reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
                    parseState.elementState = 0;
                }
                else if(element.elementKind != 4098)
                {
                    element = reader.invalidElement(element,28252,28253,28254);
                }
                else if(!element.qualified)
                {
                    element = reader.invalidElement(element,28252,28253,28254);
                }
                else
                {
                    parseState.elementState = 4;
                    if(transform.extrusionType == null)
                    {
                        transform.extrusionType = reader.getForeignType("urn:schemas-microsoft-com:office:office","CT_Extrusion");
                    }
                    if(transform.extrusionNameId == -1)
                    {
                        transform.extrusionNameId = reader.getForeignNameId("urn:schemas-microsoft-com:office:office","extrusion");
                    }
                    nextState = reader.setupElement(transform.extrusionNameId,transform.extrusionType);
                }
                break;
            // State 17 accepts kind 4099 as callout; its type and name id are cached in
            // spareHandlerT and markerAa.
            case 17:
                if(element == ElementInfo.NOELEMENT)
                {
                    if(reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if(reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
                    parseState.elementState = 0;
                }
                else if(element.elementKind != 4099)
                {
                    element = reader.invalidElement(element,28252,28253,28254);
                }
                else if(!element.qualified)
                {
                    element = reader.invalidElement(element,28252,28253,28254);
                }
                else
                {
                    parseState.elementState = 4;
                    if(transform.spareHandlerT == null)
                    {
                        transform.spareHandlerT = reader.getForeignType("urn:schemas-microsoft-com:office:office","CT_Callout");
                    }
                    if(transform.markerAa == -1)
                    {
                        transform.markerAa = reader.getForeignNameId("urn:schemas-microsoft-com:office:office","callout");
                    }
                    nextState = reader.setupElement(transform.markerAa,transform.spareHandlerT);
                }
                break;
            // State 18 accepts kind 4100 as lock, cached in lockType and lockNameId.
            case 18:
                if(element == ElementInfo.NOELEMENT)
                {
                    if(reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if(reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
                    parseState.elementState = 0;
                }
                else if(element.elementKind != 4100)
                {
                    element = reader.invalidElement(element,28252,28253,28254);
                }
                else if(!element.qualified)
                {
                    element = reader.invalidElement(element,28252,28253,28254);
                }
                else
                {
                    parseState.elementState = 4;
                    if(transform.lockType == null)
                    {
                        transform.lockType = reader.getForeignType("urn:schemas-microsoft-com:office:office","CT_Lock");
                    }
                    if(transform.lockNameId == -1)
                    {
                        transform.lockNameId = reader.getForeignNameId("urn:schemas-microsoft-com:office:office","lock");
                    }
                    nextState = reader.setupElement(transform.lockNameId,transform.lockType);
                }
                break;
            // State 19 accepts kind 4101 as clippath, cached in spareHandlerAa and markerAc.
            case 19:
                if(element == ElementInfo.NOELEMENT)
                {
                    if(reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if(reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
                    parseState.elementState = 0;
                }
                else if(element.elementKind != 4101)
                {
                    element = reader.invalidElement(element,28252,28253,28254);
                }
                else if(!element.qualified)
                {
                    element = reader.invalidElement(element,28252,28253,28254);
                }
                else
                {
                    parseState.elementState = 4;
                    if(transform.spareHandlerAa == null)
                    {
                        transform.spareHandlerAa = reader.getForeignType("urn:schemas-microsoft-com:office:office","CT_ClipPath");
                    }
                    if(transform.markerAc == -1)
                    {
                        transform.markerAc = reader.getForeignNameId("urn:schemas-microsoft-com:office:office","clippath");
                    }
                    nextState = reader.setupElement(transform.markerAc,transform.spareHandlerAa);
                }
                break;
            // State 20 accepts kind 4102 as signatureline, the last child taken from this foreign
            // namespace.
            case 20:
                if(element == ElementInfo.NOELEMENT)
                {
                    if(reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if(reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
                    parseState.elementState = 0;
                }
                else if(element.elementKind != 4102)
                {
                    element = reader.invalidElement(element,28252,28253,28254);
                }
                else if(!element.qualified)
                {
                    element = reader.invalidElement(element,28252,28253,28254);
                }
                else
                {
                    parseState.elementState = 4;
                    if(transform.signatureLineType == null)
                    {
                        transform.signatureLineType = reader.getForeignType("urn:schemas-microsoft-com:office:office","CT_SignatureLine");
                    }
                    if(transform.signatureLineNameId == -1)
                    {
                        transform.signatureLineNameId = reader.getForeignNameId("urn:schemas-microsoft-com:office:office","signatureline");
                    }
                    nextState = reader.setupElement(transform.signatureLineNameId,transform.signatureLineType);
                }
                break;
            // State 21 accepts kind 12103 as wrap, the first child from a second foreign
            // namespace.
            case 21:
                if(element == ElementInfo.NOELEMENT)
                {
                    if(reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if(reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
                    parseState.elementState = 0;
                }
                else if(element.elementKind != 12103)
                {
                    element = reader.invalidElement(element,28252,28253,28254);
                }
                else if(!element.qualified)
                {
                    element = reader.invalidElement(element,28252,28253,28254);
                }
                else
                {
                    parseState.elementState = 4;
                    if(transform.wrapType == null)
                    {
                        transform.wrapType = reader.getForeignType("urn:schemas-microsoft-com:office:word","CT_Wrap");
                    }
                    if(transform.wrapNameId == -1)
                    {
                        transform.wrapNameId = reader.getForeignNameId("urn:schemas-microsoft-com:office:word","wrap");
                    }
                    nextState = reader.setupElement(transform.wrapNameId,transform.wrapType);
                }
                break;
            // State 22 accepts kind 12104 as anchorlock, cached in spareHandlerR and markerR.
            case 22:
                if(element == ElementInfo.NOELEMENT)
                {
                    if(reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if(reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
                    parseState.elementState = 0;
                }
                else if(element.elementKind != 12104)
                {
                    element = reader.invalidElement(element,28252,28253,28254);
                }
                else if(!element.qualified)
                {
                    element = reader.invalidElement(element,28252,28253,28254);
                }
                else
                {
                    parseState.elementState = 4;
                    if(transform.spareHandlerR == null)
                    {
                        transform.spareHandlerR = reader.getForeignType("urn:schemas-microsoft-com:office:word","CT_AnchorLock");
                    }
                    if(transform.markerR == -1)
                    {
                        transform.markerR = reader.getForeignNameId("urn:schemas-microsoft-com:office:word","anchorlock");
                    }
                    nextState = reader.setupElement(transform.markerR,transform.spareHandlerR);
                }
                break;
            // States 23 to 26 all use the CT_Border type cached once in spareHandlerS, with a
            // separate cached name id per border side; state 23 handles bordertop.
            case 23:
                if(element == ElementInfo.NOELEMENT)
                {
                    if(reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if(reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
                    parseState.elementState = 0;
                }
                else if(element.elementKind != 12105)
                {
                    element = reader.invalidElement(element,28252,28253,28254);
                }
                else if(!element.qualified)
                {
                    element = reader.invalidElement(element,28252,28253,28254);
                }
                else
                {
                    parseState.elementState = 4;
                    if(transform.spareHandlerS == null)
                    {
                        transform.spareHandlerS = reader.getForeignType("urn:schemas-microsoft-com:office:word","CT_Border");
                    }
                    if(transform.markerY == -1)
                    {
                        transform.markerY = reader.getForeignNameId("urn:schemas-microsoft-com:office:word","bordertop");
                    }
                    nextState = reader.setupElement(transform.markerY,transform.spareHandlerS);
                }
                break;
            // State 24 handles borderbottom with the shared border type and the name id in
            // markerS.
            case 24:
                if(element == ElementInfo.NOELEMENT)
                {
                    if(reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if(reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
                    parseState.elementState = 0;
                }
                else if(element.elementKind != 12106)
                {
                    element = reader.invalidElement(element,28252,28253,28254);
                }
                else if(!element.qualified)
                {
                    element = reader.invalidElement(element,28252,28253,28254);
                }
                else
                {
                    parseState.elementState = 4;
                    if(transform.spareHandlerS == null)
                    {
                        transform.spareHandlerS = reader.getForeignType("urn:schemas-microsoft-com:office:word","CT_Border");
                    }
                    if(transform.markerS == -1)
                    {
                        transform.markerS = reader.getForeignNameId("urn:schemas-microsoft-com:office:word","borderbottom");
                    }
                    nextState = reader.setupElement(transform.markerS,transform.spareHandlerS);
                }
                break;
            // State 25 handles borderleft, name id in markerW.
            case 25:
                if(element == ElementInfo.NOELEMENT)
                {
                    if(reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if(reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
                    parseState.elementState = 0;
                }
                else if(element.elementKind != 12107)
                {
                    element = reader.invalidElement(element,28252,28253,28254);
                }
                else if(!element.qualified)
                {
                    element = reader.invalidElement(element,28252,28253,28254);
                }
                else
                {
                    parseState.elementState = 4;
                    if(transform.spareHandlerS == null)
                    {
                        transform.spareHandlerS = reader.getForeignType("urn:schemas-microsoft-com:office:word","CT_Border");
                    }
                    if(transform.markerW == -1)
                    {
                        transform.markerW = reader.getForeignNameId("urn:schemas-microsoft-com:office:word","borderleft");
                    }
                    nextState = reader.setupElement(transform.markerW,transform.spareHandlerS);
                }
                break;
            // State 26 handles borderright, name id in markerX.
            case 26:
                if(element == ElementInfo.NOELEMENT)
                {
                    if(reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if(reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
                    parseState.elementState = 0;
                }
                else if(element.elementKind != 12108)
                {
                    element = reader.invalidElement(element,28252,28253,28254);
                }
                else if(!element.qualified)
                {
                    element = reader.invalidElement(element,28252,28253,28254);
                }
                else
                {
                    parseState.elementState = 4;
                    if(transform.spareHandlerS == null)
                    {
                        transform.spareHandlerS = reader.getForeignType("urn:schemas-microsoft-com:office:word","CT_Border");
                    }
                    if(transform.markerX == -1)
                    {
                        transform.markerX = reader.getForeignNameId("urn:schemas-microsoft-com:office:word","borderright");
                    }
                    nextState = reader.setupElement(transform.markerX,transform.spareHandlerS);
                }
                break;
            // States 27 to 30 differ: a child of another kind is not rejected; elementIndex is
            // restored from saveCount3 and state 4 is set, so the loop counts and dispatches the
            // same element again by its kind.
            case 27:
                if(element.elementKind != 16109)
                {
                    parseState.elementIndex = parseState.saveCount3;
                    parseState.elementState = 4;
                }
                else if(element == ElementInfo.NOELEMENT)
                {
                    if(reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if(reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
                    parseState.elementState = 0;
                }
                else if(element.elementKind != 16109)
                {
                    element = reader.invalidElement(element,28252,28253,28254);
                }
                else if(!element.qualified)
                {
                    element = reader.invalidElement(element,28252,28253,28254);
                }
                else
                {
                    parseState.elementState = 4;
                    // The ClientData type and name id come from a third foreign namespace and are
                    // cached in spareHandlerZz and markerQ.
                    if(transform.spareHandlerZz == null)
                    {
                        transform.spareHandlerZz = reader.getForeignType("urn:schemas-microsoft-com:office:excel","CT_ClientData");
                    }
                    if(transform.markerQ == -1)
                    {
                        transform.markerQ = reader.getForeignNameId("urn:schemas-microsoft-com:office:excel","ClientData");
                    }
                    nextState = reader.setupElement(transform.markerQ,transform.spareHandlerZz);
                }
                break;
            // State 28 accepts kind 20110 as textdata with the CT_Rel type, from a fourth foreign
            // namespace.
            case 28:
                if(element.elementKind != 20110)
                {
                    parseState.elementIndex = parseState.saveCount3;
                    parseState.elementState = 4;
                }
                else if(element == ElementInfo.NOELEMENT)
                {
                    if(reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if(reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
                    parseState.elementState = 0;
                }
                else if(element.elementKind != 20110)
                {
                    element = reader.invalidElement(element,28252,28253,28254);
                }
                else if(!element.qualified)
                {
                    element = reader.invalidElement(element,28252,28253,28254);
                }
                else
                {
                    parseState.elementState = 4;
                    if(transform.relType == null)
                    {
                        transform.relType = reader.getForeignType("urn:schemas-microsoft-com:office:powerpoint","CT_Rel");
                    }
                    if(transform.textDataNameId == -1)
                    {
                        transform.textDataNameId = reader.getForeignNameId("urn:schemas-microsoft-com:office:powerpoint","textdata");
                    }
                    nextState = reader.setupElement(transform.textDataNameId,transform.relType);
                }
                break;
            // State 29 accepts kind 20111 as recolorinfo with the CT_RecolorInfo type.
            case 29:
                if(element.elementKind != 20111)
                {
                    parseState.elementIndex = parseState.saveCount3;
                    parseState.elementState = 4;
                }
                else if(element == ElementInfo.NOELEMENT)
                {
                    if(reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if(reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
                    parseState.elementState = 0;
                }
                else if(element.elementKind != 20111)
                {
                    element = reader.invalidElement(element,28252,28253,28254);
                }
                else if(!element.qualified)
                {
                    element = reader.invalidElement(element,28252,28253,28254);
                }
                else
                {
                    parseState.elementState = 4;
                    if(transform.recolorInfoType == null)
                    {
                        transform.recolorInfoType = reader.getForeignType("urn:schemas-microsoft-com:office:powerpoint","CT_RecolorInfo");
                    }
                    if(transform.recolorInfoNameId == -1)
                    {
                        transform.recolorInfoNameId = reader.getForeignNameId("urn:schemas-microsoft-com:office:powerpoint","recolorinfo");
                    }
                    nextState = reader.setupElement(transform.recolorInfoNameId,transform.recolorInfoType);
                }
                break;
            // State 30 accepts kind 20112 as tag with the CT_Tag type.
            case 30:
                if(element.elementKind != 20112)
                {
                    parseState.elementIndex = parseState.saveCount3;
                    parseState.elementState = 4;
                }
                else if(element == ElementInfo.NOELEMENT)
                {
                    if(reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if(reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
                    parseState.elementState = 0;
                }
                else if(element.elementKind != 20112)
                {
                    element = reader.invalidElement(element,28252,28253,28254);
                }
                else if(!element.qualified)
                {
                    element = reader.invalidElement(element,28252,28253,28254);
                }
                else
                {
                    parseState.elementState = 4;
                    if(transform.tagType == null)
                    {
                        transform.tagType = reader.getForeignType("urn:schemas-microsoft-com:office:powerpoint","CT_Tag");
                    }
                    if(transform.tagNameId == -1)
                    {
                        transform.tagNameId = reader.getForeignNameId("urn:schemas-microsoft-com:office:powerpoint","tag");
                    }
                    nextState = reader.setupElement(transform.tagNameId,transform.tagType);
                }
                break;
            // Any other state value resets the level to state 0, so the next pass either ends the
            // children or rejects the element.
            default:
                reader.levels[reader.elementLevel].elementState = 0;
            }
        }
        // Always non-negative here: 0 for the end of the children, otherwise setupElement's
        // result.
        return nextState;
    }
    
    /**
     * Maps each accepted child kind to the state that checks it: 2005 to 6, 2089 to 2096 to 7 to
     * 14, 4097 to 4102 to 15 to 20, 12103 to 12108 to 21 to 26, 16109 to 27, and 20110 to 20112 to
     * 28 to 30. The reader argument is not used.
     */
    private int nextState(final XmlCursor reader, final ElementInfo element) throws IOException
    {
        switch(element.elementKind)
        {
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
        }
        // Any other kind gives 0, which state 0 treats as an element to reject or, for NOELEMENT,
        // as the end of the children.
        return 0;
    }
}
