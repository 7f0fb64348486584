/*
 * Holds the typed attribute values of one drawing element read through an XmlCursor, and checks
 * the order of that element's child elements. sendEvent stores the cursor and passes this object
 * to a DrawingMainHandler or to the cursor's generic listener. parseAttributes then binds the raw
 * attribute slices into typed fields on first use, and each field is paired with a has flag that
 * resetState clears. writeAttributes, called from both write and unbind, turns every flagged field
 * back into value and name text in an ElementInfo buffer. moveNextChild runs a numbered state
 * machine stored in the cursor's ParseState, so that each call places one child in schema order
 * and gives it to the matching type from the DrawingMainTransform.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

import net.solbero.StringBufferInts;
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

/**
 * A typed field has meaning only while its has flag is true. resetState clears the flags but
 * leaves most values in place, so a stale value from an earlier element can remain in a field
 * whose flag is false.
 */
public final class TextCharacterProperties
    implements Cloneable, CursorState
{

    /**
     * Supplies the enumeration mappers used by parseAttributes and writeAttributes, and the child
     * types used by moveNextChild. It is null when the no-argument constructor is used, so those
     * paths need an instance built with a transform.
     */
    final DrawingMainTransform transform;
    /**
     * Guards parseAttributes so it binds only once per element. readData and unbind set it back to
     * false, and unbind does nothing while it is false.
     */
    public boolean parsed;
    /**
     * parseAttributes resets this to false. No method in this class sets it to true; isModified
     * only reports it.
     */
    public boolean modified;
    /**
     * Lets resetState compute the four default values once per instance instead of on every
     * element.
     */
    private boolean initialized = false;
    /**
     * Set only when kind 1239 is present. It is written back under the name "kumimoji".
     */
    public boolean kumimoji;
    public boolean hasKumimoji;
    public boolean hasLang;
    /**
     * Holds the raw substring of the attribute value, kept as text without conversion.
     */
    public String lang;
    public boolean hasAltLang;
    public String altLang;
    public boolean hasSz;
    public int sz;
    public boolean bold;
    public boolean hasBold;
    public boolean italic;
    public boolean hasItalic;
    public boolean hasUnderline;
    /**
     * Holds the integer that transform.underlineMapper returns for the attribute text.
     * writeAttributes turns it back into text with the same mapper, so the two must agree.
     */
    public int underline;
    public boolean hasStrike;
    /**
     * Same enumeration pattern as underline, but uses strikeMapper.
     */
    public int strike;
    public boolean hasKern;
    public int kern;
    public boolean hasCap;
    /**
     * Same enumeration pattern as underline, but uses capMapper.
     */
    public int cap;
    public boolean hasSpc;
    /**
     * Kept as text, unlike kern and sz, which are parsed into integers.
     */
    public String spc;
    public boolean normalizeH;
    public boolean hasNormalizeH;
    /**
     * Read and written through StringBufferInts rather than Integer.parseInt, so its text format
     * follows that helper.
     */
    public int baseline;
    public boolean hasBaseline;
    public boolean noProof;
    public boolean hasNoProof;
    public boolean dirty;
    /**
     * The defaults for dirty, err, smtClean and smtId are computed once by initDefaults.
     * resetState copies them into the live fields, so these four fields hold a default value even
     * when their attribute is absent.
     */
    public boolean defaultDirty;
    public boolean hasDirty;
    public boolean err;
    public boolean defaultErr;
    public boolean hasErr;
    public boolean smtClean;
    public boolean defaultSmtClean;
    public boolean hasSmtClean;
    /**
     * A long, so values above the int range parse without overflow until they reach the long
     * limits.
     */
    public long smtId;
    public long defaultSmtId;
    public boolean hasSmtId;
    /**
     * Read from attribute kind 1254 and written back under the name "bmk", not "bookmark".
     */
    public String bookmark;
    public boolean hasBookmark;

    /**
     * The cursor stored by sendEvent. parseAttributes, unbind and resolveRef all read it, so
     * sendEvent must run before any of them.
     */
    public XmlCursor reader;

    /**
     * Builds an instance tied to a transform. Only such an instance can bind enumerations or hand
     * children to their types.
     */
    public TextCharacterProperties(DrawingMainTransform transform) {
        this.transform = transform;
    }

    /**
     * Leaves transform null, so the instance cannot reach any path that reads the mappers or the
     * child types.
     */
    public TextCharacterProperties() {
        this.transform = null;
    }

    /**
     * Does not read the cursor; it only clears parsed, so the next parseAttributes call binds
     * again from the stored reader.
     */
    @Override
    public final void readData(XmlCursor xmlreader) throws IOException {

        this.parsed = false;
    }

    /**
     * Brings every has flag back to false before new attributes are bound. Only dirty, err,
     * smtClean and smtId also get their values restored, from the defaults computed on the first
     * call.
     */
    public final void resetState(TransformLookup context)
        throws IOException
    {

        // Computes the defaults lazily on the first reset, because initDefaults needs the context
        // argument that only arrives here.
        if (!initialized) {
            initDefaults(context);
        }
        this.hasKumimoji = false;
        this.hasLang = false;
        this.hasAltLang = false;
        this.hasSz = false;
        this.hasBold = false;
        this.hasItalic = false;
        this.hasUnderline = false;
        this.hasStrike = false;
        this.hasKern = false;
        this.hasCap = false;
        this.hasSpc = false;
        this.hasNormalizeH = false;
        this.hasBaseline = false;
        this.hasNoProof = false;
        // Absent attributes must read as their schema default, so the four defaulted fields get
        // their default values here while their has flags still drop to false.
        this.dirty = defaultDirty;
        this.hasDirty = false;
        this.err = defaultErr;
        this.hasErr = false;
        this.smtClean = defaultSmtClean;
        this.hasSmtClean = false;
        this.smtId = defaultSmtId;
        this.hasSmtId = false;
        this.hasBookmark = false;
    }

    /**
     * Derives each default by running literal text through the same conversion used for parsed
     * attributes, so a default and a parsed "true" give the same boolean. Sets initialized last,
     * so a failure in bindBoolean leaves the defaults to be computed again on the next reset.
     */
    private void initDefaults(TransformLookup context)
        throws IOException
    {

        // A fresh StringBuffer is created for each literal because bindBoolean takes a buffer, an
        // offset and a length rather than a String.
        StringBuffer temp=new StringBuffer("true");
        this.defaultDirty = XsdBinding.bindBoolean(temp,0,temp.length());
        temp=new StringBuffer("false");
        this.defaultErr = XsdBinding.bindBoolean(temp,0,temp.length());
        temp=new StringBuffer("true");
        this.defaultSmtClean = XsdBinding.bindBoolean(temp,0,temp.length());
        temp=new StringBuffer("0");
        // Parsing "0" gives 0, and the fallback in the catch also gives 0, so defaultSmtId ends as
        // 0 either way.
        try { this.defaultSmtId = Long.parseLong(temp.substring(0,temp.length())); } catch(NumberFormatException e) { this.defaultSmtId=0; }
        // Only reached after all four defaults are set, so later resets skip this method.
        initialized = true;
    }

    /**
     * Returns whatever flag value was last stored. parseAttributes sets it to false at the start
     * of each bind.
     */
    @Override
    public boolean isModified() {
        return modified;
    }

    /**
     * Needs sendEvent to have stored the cursor first. Binds every attribute of the cursor's
     * current element once, matching each attribute's kind id to one field. Kinds with no case are
     * skipped. When a kind appears twice, the later value overwrites the earlier one.
     */
    public final void parseAttributes() throws IOException {
        // A second call on the same element returns at once and keeps any values changed since the
        // first bind.
        if (parsed) {
            return;
        }
        this.parsed = true;
        // Set parsed before reading so a nested call during binding cannot start a second pass.
        this.modified = false;

        XmlCursor reader = this.reader;
        // Clears all flags and restores the four defaults before binding, so only the attributes
        // present on this element end up flagged.
        this.resetState(reader);
        // Returns the attribute slices of the current element, with each kind id resolved through
        // the transform.
        ElementInfo ltElementInfo = reader.getElementAttributeIds(transform);
        // Bind each attribute value by its kind
        for (int i = 0; i < ltElementInfo.attributeCount; i += 1) {
            // Each attribute is a slice of its element's shared buffer, given as an offset and a
            // length instead of a separate string.
            ElementInfo.AttributeInfo _attribute = ltElementInfo.attributes[i];
            StringBuffer _temp = _attribute.element.buf;
            int _attrOffset = _attribute.valueOffset;
            int _attrLength = _attribute.valueLength;

            // No default branch, so attributes with kinds not listed here bind nothing and are not
            // written back by writeAttributes.
            switch(_attribute.kind) {
                // Boolean attributes go through XsdBinding.bindBoolean directly on the buffer
                // slice, without making a substring first.
                case 1239:
                    this.hasKumimoji = true;
                    this.kumimoji = XsdBinding.bindBoolean(_temp, _attrOffset, _attrLength);
                    break;
                case 1240:
                    this.hasLang = true;
                    // substring with end offset plus length copies exactly the value. For example,
                    // offset 40 and length 5 copy characters 40 to 44.
                    this.lang = _temp.substring(_attrOffset, _attrOffset+_attrLength);
                    break;
                case 1241:
                    this.hasAltLang = true;
                    this.altLang = _temp.substring(_attrOffset, _attrOffset+_attrLength);
                    break;
                case 1242:
                    this.hasSz = true;
                    // For example, text "1200" sets sz to 1200. Text "12pt" throws
                    // NumberFormatException, which clears hasSz again, so sz keeps its older value
                    // and is not written back.
                    try { this.sz = Integer.parseInt(_temp.substring(_attrOffset,_attrOffset+_attrLength)); } catch (NumberFormatException e) { this.hasSz=false; }
                    break;
                case 101:
                    this.hasBold = true;
                    this.bold = XsdBinding.bindBoolean(_temp, _attrOffset, _attrLength);
                    break;
                case 1088:
                    this.hasItalic = true;
                    this.italic = XsdBinding.bindBoolean(_temp, _attrOffset, _attrLength);
                    break;
                case 1243:
                    this.hasUnderline = true;
                    // Maps the attribute text to an integer code through the transform's underline
                    // mapper.
                    this.underline = transform.underlineMapper.mapEnumeration(_temp, _attrOffset, _attrLength);
                    break;
                case 1244:
                    this.hasStrike = true;
                    this.strike = transform.strikeMapper.mapEnumeration(_temp, _attrOffset, _attrLength);
                    break;
                case 1245:
                    this.hasKern = true;
                    try { this.kern = Integer.parseInt(_temp.substring(_attrOffset,_attrOffset+_attrLength)); } catch (NumberFormatException e) { this.hasKern=false; }
                    break;
                case 1029:
                    this.hasCap = true;
                    this.cap = transform.capMapper.mapEnumeration(_temp, _attrOffset, _attrLength);
                    break;
                case 1246:
                    this.hasSpc = true;
                    this.spc = _temp.substring(_attrOffset, _attrOffset+_attrLength);
                    break;
                case 1247:
                    this.hasNormalizeH = true;
                    this.normalizeH = XsdBinding.bindBoolean(_temp, _attrOffset, _attrLength);
                    break;
                case 1248:
                    this.hasBaseline = true;
                    // No exception is caught here, unlike sz and kern, so any failure in
                    // StringBufferInts.read passes out of parseAttributes.
                    this.baseline = StringBufferInts.read(_temp, _attrOffset, _attrLength);
                    break;
                case 1249:
                    this.hasNoProof = true;
                    this.noProof = XsdBinding.bindBoolean(_temp, _attrOffset, _attrLength);
                    break;
                case 1250:
                    this.hasDirty = true;
                    // Overrides the default copied in by resetState, and hasDirty makes
                    // writeAttributes emit it.
                    this.dirty = XsdBinding.bindBoolean(_temp, _attrOffset, _attrLength);
                    break;
                case 1251:
                    this.hasErr = true;
                    this.err = XsdBinding.bindBoolean(_temp, _attrOffset, _attrLength);
                    break;
                case 1252:
                    this.hasSmtClean = true;
                    this.smtClean = XsdBinding.bindBoolean(_temp, _attrOffset, _attrLength);
                    break;
                case 1253:
                    this.hasSmtId = true;
                    // Same pattern as sz, but with Long.parseLong. A value outside the long range
                    // clears hasSmtId.
                    try { this.smtId = Long.parseLong(_temp.substring(_attrOffset,_attrOffset+_attrLength)); } catch (NumberFormatException e) { this.hasSmtId=false; }
                    break;
                case 1254:
                    // Stored from kind 1254; writeAttributes uses the attribute name "bmk" for it.
                    this.hasBookmark = true;
                    this.bookmark = _temp.substring(_attrOffset, _attrOffset+_attrLength);
                    break;
            }
        }
    }

    /**
     * Writes the bound fields back into the element at the cursor's current level, but only after
     * parseAttributes has run. Unparsed elements keep their original attributes untouched.
     */
    @Override
    public final void unbind() throws IOException {

        // Without a prior bind the fields hold no values for this element, so writing them would
        // replace real attributes with stale data.
        if (!parsed) {
            return;
        }

        // Cleared before writing so a repeated unbind does nothing and a later parseAttributes
        // binds again.
        this.parsed = false;

        XmlCursor reader = this.reader;
        // old and element both read the same level entry, so the attributes are rewritten into the
        // element the cursor is positioned on.
        ElementInfo old = reader.levels[reader.elementLevel].element;
        ElementInfo element = reader.levels[reader.elementLevel].element;
        // Marks the element's current buffer before writeAttributes appends the new value and name
        // text to it.
        reader.protectBuffer(old.buf);
        // Calls the three-argument writeAttributes, with the cursor in the context position and
        // the two element references in the other two.
        writeAttributes(reader, element, old);

    }

    /**
     * Builds a complete element from scratch. The name goes first in the buffer, then the prefix
     * if one is needed, then the attributes from writeAttributes.
     */
    @Override
    public final void write(TransformLookup context, NamespaceResolver resolver, XmlNamespace ns, String name, ElementInfo element)
        throws IOException
    {

        // reset comes first so that offsets taken from buf.length() below start from the state
        // reset leaves.
        element.reset();
        // The name sits at offset 0. elementLength is read from the buffer length after the
        // append, so it counts everything in the buffer up to the end of the name.
        element.elementOffset = 0;
        element.buf.append(name);
        element.elementLength = element.buf.length();
        element.elementNamespace = ns;
        // Map the namespace to the prefix
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            // The prefix comes from mapNamespace with the given resolver and is stored after the
            // name, with its own offset and length.
            String prefix = element.mapNamespace(element.elementNamespace,resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        // Attributes are appended after the name and prefix, so their offsets start past both.
        writeAttributes(context,resolver,element);
    }

    /**
     * Clears the element's attribute list and appends one attribute for each field whose has flag
     * is set, in a fixed order from kumimoji to bookmark. Fields with a false flag produce
     * nothing, even the defaulted ones. Each value is written before its name in the shared
     * buffer.
     */
    public final void writeAttributes(TransformLookup context, NamespaceResolver resolver, ElementInfo element)
        throws IOException
    {

        StringBuffer _temp;
        ElementInfo.AttributeInfo _attribute;
        // Marks the element as changed, since its attribute list is about to be replaced.
        element.modified = true;
        // Starting the count at 0 overwrites earlier attributes in place. Old text in buf stays
        // but is no longer referenced.
        element.attributeCount = 0;
        if (this.hasKumimoji) {
            // Write the attribute kumimoji
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            _attribute = element.attributes[element.attributeCount];
            element.attributeCount += 1;
            // Every attribute written here gets kind 0, prefixLength 0 and
            // XmlNamespace.unknownNamespace, so the kind ids from parsing are not kept.
            _attribute.kind = 0;
            _temp = element.buf;
            // Value then name: with a buffer of length 10 and kumimoji true, valueOffset is 10 and
            // valueLength 4 after appending "true", then nameOffset is 14 and nameLength 8 for
            // "kumimoji", leaving length 22.
            _attribute.valueOffset = _temp.length();
            // StringBuffer.append(boolean) writes "true" or "false".
            _temp.append(this.kumimoji);
            _attribute.valueLength = _temp.length() - _attribute.valueOffset;
            _attribute.nameOffset = _temp.length();
            _temp.append("kumimoji");
            _attribute.nameLength = _temp.length() - _attribute.nameOffset;
            _attribute.prefixLength = 0;
            _attribute.namespace = XmlNamespace.unknownNamespace;

        }
        if (this.hasLang) {
            // Write the attribute lang
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            _attribute = element.attributes[element.attributeCount];
            element.attributeCount += 1;
            _attribute.kind = 0;
            _temp = element.buf;
            _attribute.valueOffset = _temp.length();
            // A flagged attribute with a null string still gets written, with an empty value of
            // length 0.
            if (this.lang != null) {
                _temp.append(this.lang);
            }
            _attribute.valueLength = _temp.length() - _attribute.valueOffset;
            _attribute.nameOffset = _temp.length();
            _temp.append("lang");
            _attribute.nameLength = _temp.length() - _attribute.nameOffset;
            _attribute.prefixLength = 0;
            _attribute.namespace = XmlNamespace.unknownNamespace;

        }
        if (this.hasAltLang) {
            // Write the attribute altLang
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            _attribute = element.attributes[element.attributeCount];
            element.attributeCount += 1;
            _attribute.kind = 0;
            _temp = element.buf;
            _attribute.valueOffset = _temp.length();
            if (this.altLang != null) {
                _temp.append(this.altLang);
            }
            _attribute.valueLength = _temp.length() - _attribute.valueOffset;
            _attribute.nameOffset = _temp.length();
            _temp.append("altLang");
            _attribute.nameLength = _temp.length() - _attribute.nameOffset;
            _attribute.prefixLength = 0;
            _attribute.namespace = XmlNamespace.unknownNamespace;

        }
        if (this.hasSz) {
            // Write the attribute sz
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            _attribute = element.attributes[element.attributeCount];
            element.attributeCount += 1;
            _attribute.kind = 0;
            _temp = element.buf;
            _attribute.valueOffset = _temp.length();
            // append(int) writes the decimal form. For example, sz 1200 becomes "1200", with
            // valueLength 4.
            _temp.append(this.sz);
            _attribute.valueLength = _temp.length() - _attribute.valueOffset;
            _attribute.nameOffset = _temp.length();
            _temp.append("sz");
            _attribute.nameLength = _temp.length() - _attribute.nameOffset;
            _attribute.prefixLength = 0;
            _attribute.namespace = XmlNamespace.unknownNamespace;

        }
        if (this.hasBold) {
            // Write the attribute bold
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            _attribute = element.attributes[element.attributeCount];
            element.attributeCount += 1;
            _attribute.kind = 0;
            _temp = element.buf;
            _attribute.valueOffset = _temp.length();
            _temp.append(this.bold);
            _attribute.valueLength = _temp.length() - _attribute.valueOffset;
            _attribute.nameOffset = _temp.length();
            // bold is written under the attribute name "b", and italic under "i".
            _temp.append("b");
            _attribute.nameLength = _temp.length() - _attribute.nameOffset;
            _attribute.prefixLength = 0;
            _attribute.namespace = XmlNamespace.unknownNamespace;

        }
        if (this.hasItalic) {
            // Write the attribute italic
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            _attribute = element.attributes[element.attributeCount];
            element.attributeCount += 1;
            _attribute.kind = 0;
            _temp = element.buf;
            _attribute.valueOffset = _temp.length();
            _temp.append(this.italic);
            _attribute.valueLength = _temp.length() - _attribute.valueOffset;
            _attribute.nameOffset = _temp.length();
            _temp.append("i");
            _attribute.nameLength = _temp.length() - _attribute.nameOffset;
            _attribute.prefixLength = 0;
            _attribute.namespace = XmlNamespace.unknownNamespace;

        }
        if (this.hasUnderline) {
            // Write the attribute underline
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            _attribute = element.attributes[element.attributeCount];
            element.attributeCount += 1;
            _attribute.kind = 0;
            _temp = element.buf;
            _attribute.valueOffset = _temp.length();
            // The mapper appends the enumeration text for the stored code. The value length is
            // measured afterwards, so the mapper may append text of any length.
            transform.underlineMapper.unmapEnumeration(_temp, this.underline);
            _attribute.valueLength = _temp.length() - _attribute.valueOffset;
            _attribute.nameOffset = _temp.length();
            _temp.append("u");
            _attribute.nameLength = _temp.length() - _attribute.nameOffset;
            _attribute.prefixLength = 0;
            _attribute.namespace = XmlNamespace.unknownNamespace;

        }
        if (this.hasStrike) {
            // Write the attribute strike
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            _attribute = element.attributes[element.attributeCount];
            element.attributeCount += 1;
            _attribute.kind = 0;
            _temp = element.buf;
            _attribute.valueOffset = _temp.length();
            transform.strikeMapper.unmapEnumeration(_temp, this.strike);
            _attribute.valueLength = _temp.length() - _attribute.valueOffset;
            _attribute.nameOffset = _temp.length();
            _temp.append("strike");
            _attribute.nameLength = _temp.length() - _attribute.nameOffset;
            _attribute.prefixLength = 0;
            _attribute.namespace = XmlNamespace.unknownNamespace;

        }
        if (this.hasKern) {
            // Write the attribute kern
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            _attribute = element.attributes[element.attributeCount];
            element.attributeCount += 1;
            _attribute.kind = 0;
            _temp = element.buf;
            _attribute.valueOffset = _temp.length();
            _temp.append(this.kern);
            _attribute.valueLength = _temp.length() - _attribute.valueOffset;
            _attribute.nameOffset = _temp.length();
            _temp.append("kern");
            _attribute.nameLength = _temp.length() - _attribute.nameOffset;
            _attribute.prefixLength = 0;
            _attribute.namespace = XmlNamespace.unknownNamespace;

        }
        if (this.hasCap) {
            // Write the attribute cap
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            _attribute = element.attributes[element.attributeCount];
            element.attributeCount += 1;
            _attribute.kind = 0;
            _temp = element.buf;
            _attribute.valueOffset = _temp.length();
            transform.capMapper.unmapEnumeration(_temp, this.cap);
            _attribute.valueLength = _temp.length() - _attribute.valueOffset;
            _attribute.nameOffset = _temp.length();
            _temp.append("cap");
            _attribute.nameLength = _temp.length() - _attribute.nameOffset;
            _attribute.prefixLength = 0;
            _attribute.namespace = XmlNamespace.unknownNamespace;

        }
        if (this.hasSpc) {
            // Write the attribute spc
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            _attribute = element.attributes[element.attributeCount];
            element.attributeCount += 1;
            _attribute.kind = 0;
            _temp = element.buf;
            _attribute.valueOffset = _temp.length();
            if (this.spc != null) {
                _temp.append(this.spc);
            }
            _attribute.valueLength = _temp.length() - _attribute.valueOffset;
            _attribute.nameOffset = _temp.length();
            _temp.append("spc");
            _attribute.nameLength = _temp.length() - _attribute.nameOffset;
            _attribute.prefixLength = 0;
            _attribute.namespace = XmlNamespace.unknownNamespace;

        }
        if (this.hasNormalizeH) {
            // Write the attribute normalizeH
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            _attribute = element.attributes[element.attributeCount];
            element.attributeCount += 1;
            _attribute.kind = 0;
            _temp = element.buf;
            _attribute.valueOffset = _temp.length();
            _temp.append(this.normalizeH);
            _attribute.valueLength = _temp.length() - _attribute.valueOffset;
            _attribute.nameOffset = _temp.length();
            _temp.append("normalizeH");
            _attribute.nameLength = _temp.length() - _attribute.nameOffset;
            _attribute.prefixLength = 0;
            _attribute.namespace = XmlNamespace.unknownNamespace;

        }
        if (this.hasBaseline) {
            // Write the attribute baseline
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            _attribute = element.attributes[element.attributeCount];
            element.attributeCount += 1;
            _attribute.kind = 0;
            _temp = element.buf;
            _attribute.valueOffset = _temp.length();
            // Uses StringBufferInts, the same helper parseAttributes reads baseline with.
            StringBufferInts.append(_temp, this.baseline);
            _attribute.valueLength = _temp.length() - _attribute.valueOffset;
            _attribute.nameOffset = _temp.length();
            _temp.append("baseline");
            _attribute.nameLength = _temp.length() - _attribute.nameOffset;
            _attribute.prefixLength = 0;
            _attribute.namespace = XmlNamespace.unknownNamespace;

        }
        if (this.hasNoProof) {
            // Write the attribute noProof
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            _attribute = element.attributes[element.attributeCount];
            element.attributeCount += 1;
            _attribute.kind = 0;
            _temp = element.buf;
            _attribute.valueOffset = _temp.length();
            _temp.append(this.noProof);
            _attribute.valueLength = _temp.length() - _attribute.valueOffset;
            _attribute.nameOffset = _temp.length();
            _temp.append("noProof");
            _attribute.nameLength = _temp.length() - _attribute.nameOffset;
            _attribute.prefixLength = 0;
            _attribute.namespace = XmlNamespace.unknownNamespace;

        }
        if (this.hasDirty) {
            // Write the attribute dirty
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            _attribute = element.attributes[element.attributeCount];
            element.attributeCount += 1;
            _attribute.kind = 0;
            _temp = element.buf;
            _attribute.valueOffset = _temp.length();
            // Emitted only when hasDirty is set, so a dirty value that came only from the default
            // is not written out.
            _temp.append(this.dirty);
            _attribute.valueLength = _temp.length() - _attribute.valueOffset;
            _attribute.nameOffset = _temp.length();
            _temp.append("dirty");
            _attribute.nameLength = _temp.length() - _attribute.nameOffset;
            _attribute.prefixLength = 0;
            _attribute.namespace = XmlNamespace.unknownNamespace;

        }
        if (this.hasErr) {
            // Write the attribute err
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            _attribute = element.attributes[element.attributeCount];
            element.attributeCount += 1;
            _attribute.kind = 0;
            _temp = element.buf;
            _attribute.valueOffset = _temp.length();
            _temp.append(this.err);
            _attribute.valueLength = _temp.length() - _attribute.valueOffset;
            _attribute.nameOffset = _temp.length();
            _temp.append("err");
            _attribute.nameLength = _temp.length() - _attribute.nameOffset;
            _attribute.prefixLength = 0;
            _attribute.namespace = XmlNamespace.unknownNamespace;

        }
        if (this.hasSmtClean) {
            // Write the attribute smtClean
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            _attribute = element.attributes[element.attributeCount];
            element.attributeCount += 1;
            _attribute.kind = 0;
            _temp = element.buf;
            _attribute.valueOffset = _temp.length();
            _temp.append(this.smtClean);
            _attribute.valueLength = _temp.length() - _attribute.valueOffset;
            _attribute.nameOffset = _temp.length();
            _temp.append("smtClean");
            _attribute.nameLength = _temp.length() - _attribute.nameOffset;
            _attribute.prefixLength = 0;
            _attribute.namespace = XmlNamespace.unknownNamespace;

        }
        if (this.hasSmtId) {
            // Write the attribute smtId
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            _attribute = element.attributes[element.attributeCount];
            element.attributeCount += 1;
            _attribute.kind = 0;
            _temp = element.buf;
            _attribute.valueOffset = _temp.length();
            // append(long) writes the full 64-bit decimal value.
            _temp.append(this.smtId);
            _attribute.valueLength = _temp.length() - _attribute.valueOffset;
            _attribute.nameOffset = _temp.length();
            _temp.append("smtId");
            _attribute.nameLength = _temp.length() - _attribute.nameOffset;
            _attribute.prefixLength = 0;
            _attribute.namespace = XmlNamespace.unknownNamespace;

        }
        if (this.hasBookmark) {
            // Write the attribute bookmark
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            _attribute = element.attributes[element.attributeCount];
            element.attributeCount += 1;
            _attribute.kind = 0;
            _temp = element.buf;
            _attribute.valueOffset = _temp.length();
            if (this.bookmark != null) {
                _temp.append(this.bookmark);
            }
            _attribute.valueLength = _temp.length() - _attribute.valueOffset;
            _attribute.nameOffset = _temp.length();
            // Written as "bmk", matching the attribute that kind 1254 is read from.
            _temp.append("bmk");
            _attribute.nameLength = _temp.length() - _attribute.nameOffset;
            _attribute.prefixLength = 0;
            _attribute.namespace = XmlNamespace.unknownNamespace;

        }
    }

    /**
     * A field-by-field copy from Object.clone. The String fields and the transform reference are
     * shared with the original.
     */
    @Override
    public final Object clone() {
        try {
            TextCharacterProperties copy = (TextCharacterProperties) super.clone();
            // The copy is detached from the cursor, so it needs its own sendEvent before
            // parseAttributes, unbind or resolveRef can use the reader again.
            copy.reader = null;
            return copy;
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so super.clone does not throw here.
            throw new Error("Can't happen???");
        }
    }

    /**
     * Part of CursorState. Its body is empty, so calling it changes nothing in this class.
     */
    @Override
    public void setVariables(XmlCursor reader)
        throws IOException
    {
    }

    /**
     * Stores the cursor for later calls, then gives the start of the element either to a
     * registered drawing-main handler along with this object, or to the cursor's generic listener.
     */
    @Override
    public final void sendEvent(XmlCursor xmlreader)
        throws IOException
    {

        // Must come first, since parseAttributes and unbind read the cursor only from this field.
        this.reader = xmlreader;
        ParseState parseState = xmlreader.levels[xmlreader.elementLevel];
        // A handler registered for the openxml_drawing_main namespace takes priority over the
        // generic event listener.
        ElementEventListener eventHandler = xmlreader.getEventHandler(XmlNamespace.openxml_drawing_main);
        if (eventHandler != null) {
            DrawingMainHandler aEventHandler = (DrawingMainHandler) eventHandler;
            // Passes this object so the handler can call parseAttributes and read the typed fields
            // instead of the raw attributes.
            aEventHandler.handle(parseState.elementId, parseState.element, this);
            // Records the handler on the level's ParseState so later events at this level can
            // reach it.
            parseState.namespaceHandler = aEventHandler;
            return;
        }
        // Without a namespace handler, only the raw ElementInfo goes to the generic startElement.
        xmlreader.eventHandler.startElement(parseState.element);
    }

    /**
     * Does not touch this.reader. It looks up the handler for the same namespace as sendEvent, so
     * start and end events go to the same kind of receiver.
     */
    @Override
    public final void sendEndEvent(XmlCursor xmlreader)
        throws IOException
    {

        ParseState parseState = xmlreader.levels[xmlreader.elementLevel];
        ElementEventListener eventHandler = xmlreader.getEventHandler(XmlNamespace.openxml_drawing_main);
        if (eventHandler != null) {
            DrawingMainHandler aEventHandler = (DrawingMainHandler) eventHandler;
            // The handler receives the level's element id and element, but not this object.
            aEventHandler.enterTextCharacterProperties(parseState.elementId, parseState.element);
            return;
        }
        // Generic listeners receive the end through endElement, matching the startElement call in
        // sendEvent.
        xmlreader.eventHandler.endElement(parseState.element);
    }

    /**
     * Makes the cursor stored by sendEvent active again and returns false each time.
     */
    @Override
    public boolean resolveRef(XmlCursor reader, int state, StreamState stream)
        throws IOException
    {

        XmlCursor active = this.reader;
        boolean success = false;
        this.reader = active;
        // Needs this.reader to be set; on a fresh clone, whose reader is null, this call throws.
        this.reader.makeActive();
        return success;
    }

    /**
     * Reads one child element and moves the level's elementState until that child is accepted or
     * the element ends. It returns 0 when no more children follow, otherwise the value from
     * setupElement. The state is kept in ParseState between calls, so each call continues where
     * the last one stopped.
     */
    @Override
    public final int moveNextChild(XmlCursor xmlreader)
        throws IOException
    {

        // -1 keeps the loop running; a state sets a value from setupElement or 0 to end it.
        int returnValue = -1;
        ParseState parseState = xmlreader.levels[xmlreader.elementLevel];
        // The parent level, one below the current, holds the element being read, so its empty flag
        // shows that no children can exist.
        ElementInfo currentElement = xmlreader.levels[xmlreader.elementLevel-1].element;
        // A self-closing element has no children to read, so the state machine is not entered.
        if (currentElement.elementEmpty) {
            return 0;
        }
        // Reads the next child, which may be wrapped in markup compatibility content. The three
        // ids passed here are the same ones given to every invalidElement call below.
        ElementInfo element = xmlreader.readElementWithMC(transform, false, 9275, 9276, 9277);
        if (element == null) {
            return 0;
        }
        // Cleared once a child has been read for this level.
        parseState.inPreorder = false;
        // Each skip or choice state only changes elementState and loops again with the same
        // element. For example, a kind 2049 element in state 2 skips to state 4, is chosen for
        // state 6, and is set up with solidColorFillPropertiesType, leaving state 11 for the next
        // call.
        while(returnValue < 0) {
            switch(parseState.elementState) {
                // Any element still arriving here is out of place: invalidElement replaces it and
                // the loop tries again, until NOELEMENT gives a return of 0.
                case 0: // end state, only the end of the element may follow
                    if (element != ElementInfo.NOELEMENT) {
                        element = xmlreader.invalidElement(element, 9275, 9276, 9277);
                        break;
                    }
                    returnValue = 0;
                    break;
                // Sets up recovery fields on the ParseState, then continues with the same checks
                // as states 2 and 3.
                case 1: // recovery, then continues with element 2054
                    parseState.recoveryState = 2;
                    parseState.recoveryIndex = 0;
                    // fall through
                case 2:
                case 3: // optional element 2054
                    // A different kind means the optional element is absent: restore elementIndex
                    // from saveCount2 and move on to the fill choice without using up the element.
                    if (element.elementKind != 2054) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 4;
                        break;
                    }
                    // After the kind check above, this branch is reached only if NOELEMENT has
                    // kind 2054. It logs a warning when a logger exists, sets hasInvalidXML on the
                    // scrub context, and ends the element.
                    if (element == ElementInfo.NOELEMENT) {
                        if (xmlreader.hasLogger()) {
                            xmlreader.getLogger().logWarning("The element '" + xmlreader.getFullPath() + "' ended invalidly");
                        }
                        if (xmlreader.hasScrubContext()) {
                            xmlreader.getScrubContext().hasInvalidXML=true;
                        }
                        parseState.elementState = 0;
                        break;
                    }
                    if (element.elementKind != 2054) {
                        element = xmlreader.invalidElement(element, 9275, 9276, 9277);
                        break;
                    }
                    // Kind 2054 without a namespace-qualified name is rejected, and the
                    // replacement element is tried in this same state.
                    if (!element.qualified) {
                        element = xmlreader.invalidElement(element, 9275, 9276, 9277);
                        break;
                    }
                    parseState.elementState = 4;
                    // The next state is stored before setupElement, so the following call starts
                    // at the fill choice even though this call returns here.
                    returnValue = xmlreader.setupElement(2054, transform.linePropertiesType);
                    break;
                // One of six fill kinds picks states 5 to 10. Any other kind goes to state 11, so
                // the fill is optional.
                case 4: // choice state
                    parseState.elementState = stateAfterLineProps(xmlreader, element);
                    break;
                // Chosen states 5 to 10 each accept one fill kind. NOELEMENT ends the element with
                // a warning, and a wrong kind or an unqualified name is replaced through
                // invalidElement. Each passes its element to its own fill type and continues at
                // state 11.
                case 5: // chosen element 2048
                    if (element == ElementInfo.NOELEMENT) {
                        if (xmlreader.hasLogger()) {
                            xmlreader.getLogger().logWarning("The element '" + xmlreader.getFullPath() + "' ended invalidly");
                        }
                        if (xmlreader.hasScrubContext()) {
                            xmlreader.getScrubContext().hasInvalidXML=true;
                        }
                        parseState.elementState = 0;
                        break;
                    }
                    if (element.elementKind != 2048) {
                        element = xmlreader.invalidElement(element, 9275, 9276, 9277);
                        break;
                    }
                    if (!element.qualified) {
                        element = xmlreader.invalidElement(element, 9275, 9276, 9277);
                        break;
                    }
                    // After any fill, parsing continues at the effect choice.
                    parseState.elementState = 11;
                    returnValue = xmlreader.setupElement(2048, transform.noFillPropertiesType);
                    break;
                // Kind 2049 goes to solidColorFillPropertiesType.
                case 6: // chosen element 2049
                    if (element == ElementInfo.NOELEMENT) {
                        if (xmlreader.hasLogger()) {
                            xmlreader.getLogger().logWarning("The element '" + xmlreader.getFullPath() + "' ended invalidly");
                        }
                        if (xmlreader.hasScrubContext()) {
                            xmlreader.getScrubContext().hasInvalidXML=true;
                        }
                        parseState.elementState = 0;
                        break;
                    }
                    if (element.elementKind != 2049) {
                        element = xmlreader.invalidElement(element, 9275, 9276, 9277);
                        break;
                    }
                    if (!element.qualified) {
                        element = xmlreader.invalidElement(element, 9275, 9276, 9277);
                        break;
                    }
                    parseState.elementState = 11;
                    returnValue = xmlreader.setupElement(2049, transform.solidColorFillPropertiesType);
                    break;
                // Kind 2050 goes to gradientFillPropertiesType.
                case 7: // chosen element 2050
                    if (element == ElementInfo.NOELEMENT) {
                        if (xmlreader.hasLogger()) {
                            xmlreader.getLogger().logWarning("The element '" + xmlreader.getFullPath() + "' ended invalidly");
                        }
                        if (xmlreader.hasScrubContext()) {
                            xmlreader.getScrubContext().hasInvalidXML=true;
                        }
                        parseState.elementState = 0;
                        break;
                    }
                    if (element.elementKind != 2050) {
                        element = xmlreader.invalidElement(element, 9275, 9276, 9277);
                        break;
                    }
                    if (!element.qualified) {
                        element = xmlreader.invalidElement(element, 9275, 9276, 9277);
                        break;
                    }
                    parseState.elementState = 11;
                    returnValue = xmlreader.setupElement(2050, transform.gradientFillPropertiesType);
                    break;
                // Kind 2051 goes to blipFillPropertiesType.
                case 8: // chosen element 2051
                    if (element == ElementInfo.NOELEMENT) {
                        if (xmlreader.hasLogger()) {
                            xmlreader.getLogger().logWarning("The element '" + xmlreader.getFullPath() + "' ended invalidly");
                        }
                        if (xmlreader.hasScrubContext()) {
                            xmlreader.getScrubContext().hasInvalidXML=true;
                        }
                        parseState.elementState = 0;
                        break;
                    }
                    if (element.elementKind != 2051) {
                        element = xmlreader.invalidElement(element, 9275, 9276, 9277);
                        break;
                    }
                    if (!element.qualified) {
                        element = xmlreader.invalidElement(element, 9275, 9276, 9277);
                        break;
                    }
                    parseState.elementState = 11;
                    returnValue = xmlreader.setupElement(2051, transform.blipFillPropertiesType);
                    break;
                // Kind 2052 goes to patternFillPropertiesType.
                case 9: // chosen element 2052
                    if (element == ElementInfo.NOELEMENT) {
                        if (xmlreader.hasLogger()) {
                            xmlreader.getLogger().logWarning("The element '" + xmlreader.getFullPath() + "' ended invalidly");
                        }
                        if (xmlreader.hasScrubContext()) {
                            xmlreader.getScrubContext().hasInvalidXML=true;
                        }
                        parseState.elementState = 0;
                        break;
                    }
                    if (element.elementKind != 2052) {
                        element = xmlreader.invalidElement(element, 9275, 9276, 9277);
                        break;
                    }
                    if (!element.qualified) {
                        element = xmlreader.invalidElement(element, 9275, 9276, 9277);
                        break;
                    }
                    parseState.elementState = 11;
                    returnValue = xmlreader.setupElement(2052, transform.patternFillPropertiesType);
                    break;
                // Kind 2053 goes to groupFillPropertiesType, and is the last of the six fill
                // kinds.
                case 10: // chosen element 2053
                    if (element == ElementInfo.NOELEMENT) {
                        if (xmlreader.hasLogger()) {
                            xmlreader.getLogger().logWarning("The element '" + xmlreader.getFullPath() + "' ended invalidly");
                        }
                        if (xmlreader.hasScrubContext()) {
                            xmlreader.getScrubContext().hasInvalidXML=true;
                        }
                        parseState.elementState = 0;
                        break;
                    }
                    if (element.elementKind != 2053) {
                        element = xmlreader.invalidElement(element, 9275, 9276, 9277);
                        break;
                    }
                    if (!element.qualified) {
                        element = xmlreader.invalidElement(element, 9275, 9276, 9277);
                        break;
                    }
                    parseState.elementState = 11;
                    returnValue = xmlreader.setupElement(2053, transform.groupFillPropertiesType);
                    break;
                // Kind 2042 picks state 12 and kind 2043 picks state 13. Anything else falls
                // through to the optional element at state 14.
                case 11: // choice state
                    parseState.elementState = stateAfterFillProps(xmlreader, element);
                    break;
                // Kind 2042 goes to effectListType, then continues at state 14, just like kind
                // 2043 below.
                case 12: // chosen element 2042
                    if (element == ElementInfo.NOELEMENT) {
                        if (xmlreader.hasLogger()) {
                            xmlreader.getLogger().logWarning("The element '" + xmlreader.getFullPath() + "' ended invalidly");
                        }
                        if (xmlreader.hasScrubContext()) {
                            xmlreader.getScrubContext().hasInvalidXML=true;
                        }
                        parseState.elementState = 0;
                        break;
                    }
                    if (element.elementKind != 2042) {
                        element = xmlreader.invalidElement(element, 9275, 9276, 9277);
                        break;
                    }
                    if (!element.qualified) {
                        element = xmlreader.invalidElement(element, 9275, 9276, 9277);
                        break;
                    }
                    parseState.elementState = 14;
                    returnValue = xmlreader.setupElement(2042, transform.effectListType);
                    break;
                // Kind 2043 goes to effectContainerType.
                case 13: // chosen element 2043
                    if (element == ElementInfo.NOELEMENT) {
                        if (xmlreader.hasLogger()) {
                            xmlreader.getLogger().logWarning("The element '" + xmlreader.getFullPath() + "' ended invalidly");
                        }
                        if (xmlreader.hasScrubContext()) {
                            xmlreader.getScrubContext().hasInvalidXML=true;
                        }
                        parseState.elementState = 0;
                        break;
                    }
                    if (element.elementKind != 2043) {
                        element = xmlreader.invalidElement(element, 9275, 9276, 9277);
                        break;
                    }
                    if (!element.qualified) {
                        element = xmlreader.invalidElement(element, 9275, 9276, 9277);
                        break;
                    }
                    parseState.elementState = 14;
                    returnValue = xmlreader.setupElement(2043, transform.effectContainerType);
                    break;
                // Optional kind 2115 goes to colorType. If absent, elementIndex is restored from
                // saveCount2 and the next choice follows.
                case 14: // optional element 2115
                    if (element.elementKind != 2115) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 15;
                        break;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (xmlreader.hasLogger()) {
                            xmlreader.getLogger().logWarning("The element '" + xmlreader.getFullPath() + "' ended invalidly");
                        }
                        if (xmlreader.hasScrubContext()) {
                            xmlreader.getScrubContext().hasInvalidXML=true;
                        }
                        parseState.elementState = 0;
                        break;
                    }
                    if (element.elementKind != 2115) {
                        element = xmlreader.invalidElement(element, 9275, 9276, 9277);
                        break;
                    }
                    if (!element.qualified) {
                        element = xmlreader.invalidElement(element, 9275, 9276, 9277);
                        break;
                    }
                    parseState.elementState = 15;
                    returnValue = xmlreader.setupElement(2115, transform.colorType);
                    break;
                // Kind 3228 picks state 16 and kind 3229 picks state 17. Anything else skips on to
                // state 18.
                case 15: // choice state
                    parseState.elementState = stateAfterEffectProps(xmlreader, element);
                    break;
                // Kind 3228 goes to textUnderlineLineFollowTextType and moves straight to state
                // 18.
                case 16: // chosen element 3228
                    if (element == ElementInfo.NOELEMENT) {
                        if (xmlreader.hasLogger()) {
                            xmlreader.getLogger().logWarning("The element '" + xmlreader.getFullPath() + "' ended invalidly");
                        }
                        if (xmlreader.hasScrubContext()) {
                            xmlreader.getScrubContext().hasInvalidXML=true;
                        }
                        parseState.elementState = 0;
                        break;
                    }
                    if (element.elementKind != 3228) {
                        element = xmlreader.invalidElement(element, 9275, 9276, 9277);
                        break;
                    }
                    if (!element.qualified) {
                        element = xmlreader.invalidElement(element, 9275, 9276, 9277);
                        break;
                    }
                    parseState.elementState = 18;
                    returnValue = xmlreader.setupElement(3228, transform.textUnderlineLineFollowTextType);
                    break;
                // Only reached when the choice at state 15 saw kind 3229, so the skip branch here
                // is used only if the element changed in between.
                case 17: // optional element 3229
                    if (element.elementKind != 3229) {
                        // This state restores elementIndex from saveCount3, while the other skip
                        // branches use saveCount2.
                        parseState.elementIndex = parseState.saveCount3;
                        parseState.elementState = 18;
                        break;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (xmlreader.hasLogger()) {
                            xmlreader.getLogger().logWarning("The element '" + xmlreader.getFullPath() + "' ended invalidly");
                        }
                        if (xmlreader.hasScrubContext()) {
                            xmlreader.getScrubContext().hasInvalidXML=true;
                        }
                        parseState.elementState = 0;
                        break;
                    }
                    if (element.elementKind != 3229) {
                        element = xmlreader.invalidElement(element, 9275, 9276, 9277);
                        break;
                    }
                    if (!element.qualified) {
                        element = xmlreader.invalidElement(element, 9275, 9276, 9277);
                        break;
                    }
                    parseState.elementState = 18;
                    returnValue = xmlreader.setupElement(3229, transform.linePropertiesType);
                    break;
                // Kind 3230 picks state 19 and kind 3231 picks state 20. Anything else goes to the
                // optional run starting at state 21.
                case 18: // choice state
                    parseState.elementState = stateAfterHighlightProps(xmlreader, element);
                    break;
                // Kind 3230 goes to textUnderlineFillFollowTextType, then to state 21.
                case 19: // chosen element 3230
                    if (element == ElementInfo.NOELEMENT) {
                        if (xmlreader.hasLogger()) {
                            xmlreader.getLogger().logWarning("The element '" + xmlreader.getFullPath() + "' ended invalidly");
                        }
                        if (xmlreader.hasScrubContext()) {
                            xmlreader.getScrubContext().hasInvalidXML=true;
                        }
                        parseState.elementState = 0;
                        break;
                    }
                    if (element.elementKind != 3230) {
                        element = xmlreader.invalidElement(element, 9275, 9276, 9277);
                        break;
                    }
                    if (!element.qualified) {
                        element = xmlreader.invalidElement(element, 9275, 9276, 9277);
                        break;
                    }
                    parseState.elementState = 21;
                    returnValue = xmlreader.setupElement(3230, transform.textUnderlineFillFollowTextType);
                    break;
                // Kind 3231 goes to textUnderlineFillGroupWrapperType, then to state 21.
                case 20: // chosen element 3231
                    if (element == ElementInfo.NOELEMENT) {
                        if (xmlreader.hasLogger()) {
                            xmlreader.getLogger().logWarning("The element '" + xmlreader.getFullPath() + "' ended invalidly");
                        }
                        if (xmlreader.hasScrubContext()) {
                            xmlreader.getScrubContext().hasInvalidXML=true;
                        }
                        parseState.elementState = 0;
                        break;
                    }
                    if (element.elementKind != 3231) {
                        element = xmlreader.invalidElement(element, 9275, 9276, 9277);
                        break;
                    }
                    if (!element.qualified) {
                        element = xmlreader.invalidElement(element, 9275, 9276, 9277);
                        break;
                    }
                    parseState.elementState = 21;
                    returnValue = xmlreader.setupElement(3231, transform.textUnderlineFillGroupWrapperType);
                    break;
                // States 21 to 28 form a run of optional elements, each in turn. A kind that does
                // not match is skipped to the next state, so any subset may appear, but only in
                // this order.
                case 21: // optional element 2038
                    if (element.elementKind != 2038) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 22;
                        break;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (xmlreader.hasLogger()) {
                            xmlreader.getLogger().logWarning("The element '" + xmlreader.getFullPath() + "' ended invalidly");
                        }
                        if (xmlreader.hasScrubContext()) {
                            xmlreader.getScrubContext().hasInvalidXML=true;
                        }
                        parseState.elementState = 0;
                        break;
                    }
                    if (element.elementKind != 2038) {
                        element = xmlreader.invalidElement(element, 9275, 9276, 9277);
                        break;
                    }
                    if (!element.qualified) {
                        element = xmlreader.invalidElement(element, 9275, 9276, 9277);
                        break;
                    }
                    parseState.elementState = 22;
                    // Kinds 2038, 2039, 2040 and 3237 all go to the same sharedChildHandler.
                    returnValue = xmlreader.setupElement(2038, transform.sharedChildHandler);
                    break;
                // Optional kind 2039 goes to sharedChildHandler.
                case 22: // optional element 2039
                    if (element.elementKind != 2039) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 23;
                        break;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (xmlreader.hasLogger()) {
                            xmlreader.getLogger().logWarning("The element '" + xmlreader.getFullPath() + "' ended invalidly");
                        }
                        if (xmlreader.hasScrubContext()) {
                            xmlreader.getScrubContext().hasInvalidXML=true;
                        }
                        parseState.elementState = 0;
                        break;
                    }
                    if (element.elementKind != 2039) {
                        element = xmlreader.invalidElement(element, 9275, 9276, 9277);
                        break;
                    }
                    if (!element.qualified) {
                        element = xmlreader.invalidElement(element, 9275, 9276, 9277);
                        break;
                    }
                    parseState.elementState = 23;
                    returnValue = xmlreader.setupElement(2039, transform.sharedChildHandler);
                    break;
                // Optional kind 2040 goes to sharedChildHandler.
                case 23: // optional element 2040
                    if (element.elementKind != 2040) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 24;
                        break;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (xmlreader.hasLogger()) {
                            xmlreader.getLogger().logWarning("The element '" + xmlreader.getFullPath() + "' ended invalidly");
                        }
                        if (xmlreader.hasScrubContext()) {
                            xmlreader.getScrubContext().hasInvalidXML=true;
                        }
                        parseState.elementState = 0;
                        break;
                    }
                    if (element.elementKind != 2040) {
                        element = xmlreader.invalidElement(element, 9275, 9276, 9277);
                        break;
                    }
                    if (!element.qualified) {
                        element = xmlreader.invalidElement(element, 9275, 9276, 9277);
                        break;
                    }
                    parseState.elementState = 24;
                    returnValue = xmlreader.setupElement(2040, transform.sharedChildHandler);
                    break;
                // Optional kind 3237 is the last one sent to sharedChildHandler.
                case 24: // optional element 3237
                    if (element.elementKind != 3237) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 25;
                        break;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (xmlreader.hasLogger()) {
                            xmlreader.getLogger().logWarning("The element '" + xmlreader.getFullPath() + "' ended invalidly");
                        }
                        if (xmlreader.hasScrubContext()) {
                            xmlreader.getScrubContext().hasInvalidXML=true;
                        }
                        parseState.elementState = 0;
                        break;
                    }
                    if (element.elementKind != 3237) {
                        element = xmlreader.invalidElement(element, 9275, 9276, 9277);
                        break;
                    }
                    if (!element.qualified) {
                        element = xmlreader.invalidElement(element, 9275, 9276, 9277);
                        break;
                    }
                    parseState.elementState = 25;
                    returnValue = xmlreader.setupElement(3237, transform.sharedChildHandler);
                    break;
                // Kind 2378 and the following kind 3238 both go to hyperlinkType, as two separate
                // optional slots.
                case 25: // optional element 2378
                    if (element.elementKind != 2378) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 26;
                        break;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (xmlreader.hasLogger()) {
                            xmlreader.getLogger().logWarning("The element '" + xmlreader.getFullPath() + "' ended invalidly");
                        }
                        if (xmlreader.hasScrubContext()) {
                            xmlreader.getScrubContext().hasInvalidXML=true;
                        }
                        parseState.elementState = 0;
                        break;
                    }
                    if (element.elementKind != 2378) {
                        element = xmlreader.invalidElement(element, 9275, 9276, 9277);
                        break;
                    }
                    if (!element.qualified) {
                        element = xmlreader.invalidElement(element, 9275, 9276, 9277);
                        break;
                    }
                    parseState.elementState = 26;
                    returnValue = xmlreader.setupElement(2378, transform.hyperlinkType);
                    break;
                // Optional kind 3238 goes to hyperlinkType.
                case 26: // optional element 3238
                    if (element.elementKind != 3238) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 27;
                        break;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (xmlreader.hasLogger()) {
                            xmlreader.getLogger().logWarning("The element '" + xmlreader.getFullPath() + "' ended invalidly");
                        }
                        if (xmlreader.hasScrubContext()) {
                            xmlreader.getScrubContext().hasInvalidXML=true;
                        }
                        parseState.elementState = 0;
                        break;
                    }
                    if (element.elementKind != 3238) {
                        element = xmlreader.invalidElement(element, 9275, 9276, 9277);
                        break;
                    }
                    if (!element.qualified) {
                        element = xmlreader.invalidElement(element, 9275, 9276, 9277);
                        break;
                    }
                    parseState.elementState = 27;
                    returnValue = xmlreader.setupElement(3238, transform.hyperlinkType);
                    break;
                // Optional kind 3076 goes to booleanType.
                case 27: // optional element 3076
                    if (element.elementKind != 3076) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 28;
                        break;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (xmlreader.hasLogger()) {
                            xmlreader.getLogger().logWarning("The element '" + xmlreader.getFullPath() + "' ended invalidly");
                        }
                        if (xmlreader.hasScrubContext()) {
                            xmlreader.getScrubContext().hasInvalidXML=true;
                        }
                        parseState.elementState = 0;
                        break;
                    }
                    if (element.elementKind != 3076) {
                        element = xmlreader.invalidElement(element, 9275, 9276, 9277);
                        break;
                    }
                    if (!element.qualified) {
                        element = xmlreader.invalidElement(element, 9275, 9276, 9277);
                        break;
                    }
                    parseState.elementState = 28;
                    returnValue = xmlreader.setupElement(3076, transform.booleanType);
                    break;
                // The last optional slot: kind 2001 goes to officeArtExtensionListType. Whether it
                // is accepted or skipped, the next state is 0, so no further children are allowed.
                case 28: // optional element 2001
                    if (element.elementKind != 2001) {
                        parseState.elementIndex = parseState.saveCount2;
                        // Skipping the last slot leads to state 0, where a remaining element is
                        // rejected and NOELEMENT ends the loop with 0.
                        parseState.elementState = 0;
                        break;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (xmlreader.hasLogger()) {
                            xmlreader.getLogger().logWarning("The element '" + xmlreader.getFullPath() + "' ended invalidly");
                        }
                        if (xmlreader.hasScrubContext()) {
                            xmlreader.getScrubContext().hasInvalidXML=true;
                        }
                        parseState.elementState = 0;
                        break;
                    }
                    if (element.elementKind != 2001) {
                        element = xmlreader.invalidElement(element, 9275, 9276, 9277);
                        break;
                    }
                    if (!element.qualified) {
                        element = xmlreader.invalidElement(element, 9275, 9276, 9277);
                        break;
                    }
                    parseState.elementState = 0;
                    returnValue = xmlreader.setupElement(2001, transform.officeArtExtensionListType);
                    break;
                // A stored state outside 0 to 28 is reset to 0 so the loop can end through the end
                // state.
                default:
                    xmlreader.levels[xmlreader.elementLevel].elementState = 0;
                    break;
            }
        }
        return returnValue;
    }

    /**
     * Maps the element after the optional line properties to its fill state. The six kinds 2048 to
     * 2053 give 5 to 10, and any other kind gives 11, meaning no fill.
     */
    private int stateAfterLineProps(XmlCursor xmlreader, ElementInfo element)
        throws IOException
    {

        switch(element.elementKind) {
            case 2048:
                return 5;
            case 2049:
                return 6;
            case 2050:
                return 7;
            case 2051:
                return 8;
            case 2052:
                return 9;
            case 2053:
                return 10;
            default:
                return 11;
        }
    }

    /**
     * Picks the effect state: 2042 gives 12, 2043 gives 13, and any other kind gives 14, so the
     * effect choice is optional.
     */
    private int stateAfterFillProps(XmlCursor xmlreader, ElementInfo element)
        throws IOException
    {

        switch(element.elementKind) {
            case 2042:
                return 12;
            case 2043:
                return 13;
            default:
                return 14;
        }
    }

    /**
     * Picks the state after the optional color: 3228 gives 16, 3229 gives 17, and any other kind
     * skips to 18.
     */
    private int stateAfterEffectProps(XmlCursor xmlreader, ElementInfo element)
        throws IOException
    {

        switch(element.elementKind) {
            case 3228:
                return 16;
            case 3229:
                return 17;
            default:
                return 18;
        }
    }

    /**
     * Picks the last choice: 3230 gives 19, 3231 gives 20, and any other kind goes to 21, the
     * start of the optional run.
     */
    private int stateAfterHighlightProps(XmlCursor xmlreader, ElementInfo element)
        throws IOException
    {

        switch(element.elementKind) {
            case 3230:
                return 19;
            case 3231:
                return 20;
            default:
                return 21;
        }
    }
}
