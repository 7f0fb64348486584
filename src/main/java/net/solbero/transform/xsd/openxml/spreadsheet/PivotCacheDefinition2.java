/*
 * Binds the attributes of one pivot cache definition element between a cursor's shared character
 * buffer and typed public fields, and walks that element's children in a fixed order. sendEvent
 * stores the cursor in context and hands the element to a spreadsheet event handler or to the
 * cursor's generic one. readAttributes then parses each recognised attribute once per binding,
 * recording presence in a has flag and falling back to schema defaults that initDefaults fills
 * lazily. writeAttributes goes the other way, appending present values, names and prefixes to a
 * result buffer as offset and length pairs. moveNextChild runs a state machine kept in the
 * cursor's ParseState to accept the children in sequence, and the bound flag ties readData,
 * readAttributes and unbind so parsing and rewriting happen once per binding.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

import javax.xml.datatype.XMLGregorianCalendar;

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

public final class PivotCacheDefinition2
    implements Cloneable, CursorState {
    /**
     * Supplies the attribute ids for getElementAttributeIds and the child handlers passed to
     * setupElement; the no-argument constructor leaves it null.
     */
    final MsooxSpreadsheetTransform transform;

    /**
     * True once readAttributes has parsed the current element. readData and unbind clear it, and
     * unbind writes only while it is true.
     */
    public boolean bound;

    /**
     * Cleared by readAttributes and returned by isModified.
     */
    public boolean modified;

    /**
     * Copied out of the buffer as a String; id has no default, so resetAttributes clears only
     * hasId and leaves the old value here.
     */
    public String idValue;
    public boolean hasId;

    /**
     * Most attributes use three fields: the value, a Default filled once by initDefaults, and a
     * has flag telling whether the attribute was present; writeAttributes emits an attribute only
     * when its has flag is set.
     */
    public boolean invalid;
    public boolean invalidDefault;
    public boolean hasInvalid;

    /**
     * Per initDefaults, saveData and enableRefresh default to true, and every other boolean
     * defaults to false.
     */
    public boolean saveData;
    public boolean saveDataDefault;
    public boolean hasSaveData;

    public boolean refreshOnLoad;
    public boolean refreshOnLoadDefault;
    public boolean hasRefreshOnLoad;

    public boolean optimizeMemory;
    public boolean optimizeMemoryDefault;
    public boolean hasOptimizeMemory;

    public boolean enableRefresh;
    public boolean enableRefreshDefault;
    public boolean hasEnableRefresh;

    public String refreshedBy;
    public boolean hasRefreshedBy;

    /**
     * Parsed with Double.parseDouble and written back with append(double), so its text form can
     * change on a round trip.
     */
    public double refreshedDate;
    public boolean hasRefreshedDate;

    public XMLGregorianCalendar refreshedDateIso;
    public boolean hasRefreshedDateIso;

    public boolean backgroundQuery;
    public boolean backgroundQueryDefault;
    public boolean hasBackgroundQuery;

    /**
     * missingItemsLimit and recordCount have no default; a reset clears only their flags and keeps
     * the last parsed number.
     */
    public long missingItemsLimit;
    public boolean hasMissingItemsLimit;

    /**
     * The three version fields are shorts, so parsed text must fit in -32768..32767; their
     * defaults are 0.
     */
    public short createdVersion;
    public short createdVersionDefault;
    public boolean hasCreatedVersion;

    public short refreshedVersion;
    public short refreshedVersionDefault;
    public boolean hasRefreshedVersion;

    public short minRefreshableVersion;
    public short minRefreshableVersionDefault;
    public boolean hasMinRefreshableVersion;

    public long recordCount;
    public boolean hasRecordCount;

    public boolean upgradeOnRefresh;
    public boolean upgradeOnRefreshDefault;
    public boolean hasUpgradeOnRefresh;

    public boolean tupleCache;
    public boolean tupleCacheDefault;
    public boolean hasTupleCache;

    public boolean supportSubquery;
    public boolean supportSubqueryDefault;
    public boolean hasSupportSubquery;

    public boolean supportAdvancedDrill;
    public boolean supportAdvancedDrillDefault;
    public boolean hasSupportAdvancedDrill;

    /**
     * Cursor stored by sendEvent and read by readAttributes, unbind and resolveRef. clone sets it
     * to null so a copy does not share it.
     */
    public XmlCursor context;
    /**
     * Lets the Default fields be computed on the first resetAttributes only. A clone copies both
     * this flag and the computed defaults.
     */
    private boolean defaultsInitialized = false;

    public PivotCacheDefinition2(MsooxSpreadsheetTransform transform) {
        this.transform = transform;
    }

    public PivotCacheDefinition2() {
        this.transform = null;
    }

    /**
     * Ignores the cursor and only clears bound, so the next readAttributes call parses again from
     * context instead of returning early.
     */
    public final void readData(XmlCursor c)
        throws IOException {
        bound = false;
    }

    /**
     * Puts every has flag to false and every defaulted field back to its default before a new
     * element's attributes are parsed, so values from the previous element don't carry over.
     * Fields without a default (idValue, refreshedBy, refreshedDate, refreshedDateIso,
     * missingItemsLimit, recordCount) keep their old contents and only lose their flag, so callers
     * must test the flag before using them.
     */
    public final void resetAttributes (TransformLookup context) throws IOException {
        // Defaults are bound the first time only; later resets reuse the stored Default fields.
        if (!defaultsInitialized)
            initDefaults(context);
        hasId = false;
        invalid = invalidDefault;
        hasInvalid = false;
        saveData = saveDataDefault;
        hasSaveData = false;
        refreshOnLoad = refreshOnLoadDefault;
        hasRefreshOnLoad = false;
        optimizeMemory = optimizeMemoryDefault;
        hasOptimizeMemory = false;
        enableRefresh = enableRefreshDefault;
        hasEnableRefresh = false;
        hasRefreshedBy = false;
        hasRefreshedDate = false;
        hasRefreshedDateIso = false;
        backgroundQuery = backgroundQueryDefault;
        hasBackgroundQuery = false;
        hasMissingItemsLimit = false;
        createdVersion = createdVersionDefault;
        hasCreatedVersion = false;
        refreshedVersion = refreshedVersionDefault;
        hasRefreshedVersion = false;
        minRefreshableVersion = minRefreshableVersionDefault;
        hasMinRefreshableVersion = false;
        hasRecordCount = false;
        upgradeOnRefresh = upgradeOnRefreshDefault;
        hasUpgradeOnRefresh = false;
        tupleCache = tupleCacheDefault;
        hasTupleCache = false;
        supportSubquery = supportSubqueryDefault;
        hasSupportSubquery = false;
        supportAdvancedDrill = supportAdvancedDrillDefault;
        hasSupportAdvancedDrill = false;
    }

    /**
     * Builds each default by passing its literal through the same binders used for real attribute
     * text, so a default and a parsed value take the same form. Booleans go through
     * XsdBinding.bindBoolean. The three version defaults go through Short.parseShort; "0" parses
     * to 0, which is also what each catch branch assigns.
     */
    private void initDefaults (TransformLookup context) throws IOException {
        StringBuffer buf;

        buf = new StringBuffer("false");
        invalidDefault = XsdBinding.bindBoolean(buf, 0, buf.length());
        buf = new StringBuffer("true");
        saveDataDefault = XsdBinding.bindBoolean(buf, 0, buf.length());
        buf = new StringBuffer("false");
        refreshOnLoadDefault = XsdBinding.bindBoolean(buf, 0, buf.length());
        buf = new StringBuffer("false");
        optimizeMemoryDefault = XsdBinding.bindBoolean(buf, 0, buf.length());
        buf = new StringBuffer("true");
        enableRefreshDefault = XsdBinding.bindBoolean(buf, 0, buf.length());
        buf = new StringBuffer("false");
        backgroundQueryDefault = XsdBinding.bindBoolean(buf, 0, buf.length());
        buf = new StringBuffer("0");
            // offset and length are declared here and reused for the next two version defaults.
            int offset = 0;
            int length = buf.length();
            try {
                createdVersionDefault = Short.parseShort
                (buf.substring(offset, offset + length));
            } catch (NumberFormatException e) {
                createdVersionDefault = 0;
            }
        buf = new StringBuffer("0");
            offset = 0;
            length = buf.length();
            try {
                refreshedVersionDefault = Short.parseShort
                (buf.substring(offset, offset + length));
            } catch (NumberFormatException e) {
                refreshedVersionDefault = 0;
            }
        buf = new StringBuffer("0");
            offset = 0;
            length = buf.length();
            try {
                minRefreshableVersionDefault = Short.parseShort
                (buf.substring(offset, offset + length));
            } catch (NumberFormatException e) {
                minRefreshableVersionDefault = 0;
            }
        buf = new StringBuffer("false");
        upgradeOnRefreshDefault = XsdBinding.bindBoolean(buf, 0, buf.length());
        buf = new StringBuffer("false");
        tupleCacheDefault = XsdBinding.bindBoolean(buf, 0, buf.length());
        buf = new StringBuffer("false");
        supportSubqueryDefault = XsdBinding.bindBoolean(buf, 0, buf.length());
        buf = new StringBuffer("false");
        supportAdvancedDrillDefault = XsdBinding.bindBoolean(buf, 0, buf.length());
        // Set only after every default is bound, so if a binder throws IOException the next reset
        // tries again.
        defaultsInitialized = true;
    }


    public boolean isModified() {
        return modified;
    }

    /**
     * Parses the attributes of the element held in context into fields, once per binding; while
     * bound is true, repeated calls return at once. sendEvent must have stored context first.
     */
    public final void readAttributes() throws IOException {
        if (bound)
            return;
        bound = true;
        modified = false;
        XmlCursor c = context;
        // The reset comes before the loop so that absent attributes read as their default with the
        // flag false. The cursor serves as the TransformLookup argument.
        resetAttributes(c);
        // Each attribute arrives with a kind number resolved through transform. An attribute whose
        // kind matches no case below is skipped without error.
        ElementInfo info = c.getElementAttributeIds(transform);
        for (int i = 0; i < info.attributeCount; i ++) {
            ElementInfo.AttributeInfo attr = info.attributes[i];
            // Values are not copied here: each attribute points into the element's shared buffer
            // by offset and length, and substring or the binders take the text from that range.
            StringBuffer buf = attr.element.buf;
            int offset = attr.valueOffset;
            int length = attr.valueLength;
            switch (attr.kind) {
            case 8188: /* id */
                hasId = true;
                // For each case the has flag is set before parsing, so a failed parse can clear it
                // again. substring makes a new String, so idValue stays valid when the buffer
                // changes later.
                idValue = buf.substring(offset, offset + length);
                break;
            case 294: /* invalid */
                hasInvalid = true;
                // bindBoolean reads straight from the buffer range without making a substring.
                invalid = XsdBinding.bindBoolean(buf, offset, length);
                break;
            case 204: /* saveData */
                hasSaveData = true;
                saveData = XsdBinding.bindBoolean(buf, offset, length);
                break;
            case 203: /* refreshOnLoad */
                hasRefreshOnLoad = true;
                refreshOnLoad = XsdBinding.bindBoolean(buf, offset, length);
                break;
            case 295: /* optimizeMemory */
                hasOptimizeMemory = true;
                optimizeMemory = XsdBinding.bindBoolean(buf, offset, length);
                break;
            case 296: /* enableRefresh */
                hasEnableRefresh = true;
                enableRefresh = XsdBinding.bindBoolean(buf, offset, length);
                break;
            case 297: /* refreshedBy */
                hasRefreshedBy = true;
                refreshedBy = buf.substring(offset, offset + length);
                break;
            case 298: /* refreshedDate */
                hasRefreshedDate = true;
                // Text that Double.parseDouble rejects, such as "abc", clears hasRefreshedDate, so
                // writeAttributes drops the attribute; refreshedDate keeps whatever it held
                // before.
                try {
                    refreshedDate = Double.parseDouble
                    (buf.substring(offset, offset + length));
                } catch (NumberFormatException e) {
                    hasRefreshedDate = false;
                }
                break;
            case 299: /* refreshedDateIso */
                hasRefreshedDateIso = true;
                // The bound calendar is stored as returned; how malformed text is handled is left
                // to XsdBinding.bindDateTime.
                refreshedDateIso = XsdBinding.bindDateTime(buf, offset, length);
                break;
            case 300: /* backgroundQuery */
                hasBackgroundQuery = true;
                backgroundQuery = XsdBinding.bindBoolean(buf, offset, length);
                break;
            case 301: /* missingItemsLimit */
                hasMissingItemsLimit = true;
                try {
                    // Long.parseLong accepts only a signed decimal that fits in 64 bits, so "1.5"
                    // or an empty value throws and clears the flag.
                    missingItemsLimit = Long.parseLong
                    (buf.substring(offset, offset + length));
                } catch (NumberFormatException e) {
                    hasMissingItemsLimit = false;
                }
                break;
            case 302: /* createdVersion */
                hasCreatedVersion = true;
                try {
                    // "65536" exceeds a short, so Short.parseShort throws and hasCreatedVersion
                    // goes false; createdVersion then still holds the default that resetAttributes
                    // put in.
                    createdVersion = Short.parseShort
                    (buf.substring(offset, offset + length));
                } catch (NumberFormatException e) {
                    hasCreatedVersion = false;
                }
                break;
            case 196: /* refreshedVersion */
                hasRefreshedVersion = true;
                try {
                    refreshedVersion = Short.parseShort
                    (buf.substring(offset, offset + length));
                } catch (NumberFormatException e) {
                    hasRefreshedVersion = false;
                }
                break;
            case 197: /* minRefreshableVersion */
                hasMinRefreshableVersion = true;
                try {
                    minRefreshableVersion = Short.parseShort
                    (buf.substring(offset, offset + length));
                } catch (NumberFormatException e) {
                    hasMinRefreshableVersion = false;
                }
                break;
            case 303: /* recordCount */
                hasRecordCount = true;
                // A negative text such as "-1" parses and is kept, because no range check follows.
                try {
                    recordCount = Long.parseLong
                    (buf.substring(offset, offset + length));
                } catch (NumberFormatException e) {
                    hasRecordCount = false;
                }
                break;
            case 304: /* upgradeOnRefresh */
                hasUpgradeOnRefresh = true;
                upgradeOnRefresh = XsdBinding.bindBoolean(buf, offset, length);
                break;
            case 288: /* tupleCache */
                hasTupleCache = true;
                tupleCache = XsdBinding.bindBoolean(buf, offset, length);
                break;
            case 305: /* supportSubquery */
                hasSupportSubquery = true;
                supportSubquery = XsdBinding.bindBoolean(buf, offset, length);
                break;
            case 306: /* supportAdvancedDrill */
                hasSupportAdvancedDrill = true;
                supportAdvancedDrill = XsdBinding.bindBoolean(buf, offset, length);
                break;
            }
        }
    }

    /**
     * Writes the fields back into the element at the cursor's current level, once per binding:
     * bound is cleared first, so a second call returns at once. The element's buffer goes to
     * protectBuffer before writeAttributes appends to it.
     */
    public final void unbind () throws IOException {
        if (!bound)
            return;
        bound = false;
        XmlCursor c = context;
        // element and workElement are read from the same level slot.
        ElementInfo element =
        c.levels[c.elementLevel].element;
        ElementInfo workElement =
        c.levels[c.elementLevel].element;
        c.protectBuffer(element.buf);
        writeAttributes(c, workElement, element);
    }

    /*
     * Write Object
     */
    public final void write(
    TransformLookup context,
    NamespaceResolver resolver,
    XmlNamespace namespace,
    String name,
    ElementInfo result) throws IOException {
        // Builds a new element description in result: the name goes at offset 0 of result's
        // buffer, a namespace prefix follows only when the namespace is not result's default, and
        // the attributes are appended after that. reset runs first, and elementOffset 0 depends on
        // it.
        result.reset();
        result.elementOffset = 0;
        result.buf.append(name);
        result.elementLength = result.buf.length();
        result.elementNamespace = namespace;
        // The namespaces are compared by reference; a match means the element is written without a
        // prefix.
        if (result.elementNamespace == result.defaultNamespace) {
            result.prefixLength = 0;
        } else {
            // The prefix is stored after the name, and only the offsets show where each piece
            // lies. For a name "pivotCacheDefinition" (20 chars) and prefix "x": elementLength 20,
            // prefixOffset 20, prefixLength 1.
            String nsprefix = result.mapNamespace(result.elementNamespace, resolver);
            result.prefixOffset = result.buf.length();
            result.buf.append(nsprefix);
            result.prefixLength = result.buf.length() - result.prefixOffset;
        }
        writeAttributes(context, resolver, result);
    }

    /**
     * Appends one entry to result for each present attribute, in field declaration order, reusing
     * AttributeInfo slots that already exist and creating the rest with newAttribute. The
     * attributes array is indexed directly, so it needs room for up to 19 entries when every flag
     * is set. Each entry writes its value, then its name, then any prefix into result.buf,
     * recording the offset and length of each.
     */
    public final void writeAttributes (
    TransformLookup context,
    NamespaceResolver resolver,
    ElementInfo result) throws IOException {
        ElementInfo.AttributeInfo attrInfo = null;
        StringBuffer buf;
        // attributeCount restarts at 0, so earlier entries are overwritten; text already in the
        // buffer stays, and new text goes after it.
        result.modified = true;
        result.attributeCount = 0;
        // Worked example on an empty buffer with idValue "rId1": valueOffset 0, valueLength 4,
        // nameOffset 4, nameLength 2, prefixOffset 6.
        if (hasId) {
            if (result.attributes[result.attributeCount] == null)
                result.attributes[result.attributeCount] =
                result.newAttribute();
            attrInfo = result.attributes[result.attributeCount];
            result.attributeCount += 1;
            // Every emitted attribute gets kind 0, not the kind number that readAttributes
            // matched.
            attrInfo.kind = 0;
            buf = result.buf;
            attrInfo.valueOffset = buf.length();
            // A null idValue with hasId set gives an empty value, valueLength 0.
            if (idValue != null)
                buf.append(idValue);
            attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
            attrInfo.nameOffset = buf.length();
            buf.append("id");
            attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
            // id is the only attribute given a namespace and a mapped prefix; all the others use
            // unknownNamespace with prefixLength 0.
            attrInfo.namespace = XmlNamespace.openxml_office_relref;
            String nsprefix = result.mapNamespace(attrInfo.namespace, resolver);
            attrInfo.prefixOffset = buf.length();
            buf.append(nsprefix);
            attrInfo.prefixLength = buf.length() - attrInfo.prefixOffset;
        }
        if (hasInvalid) {
            if (result.attributes[result.attributeCount] == null)
                result.attributes[result.attributeCount] =
                result.newAttribute();
            attrInfo = result.attributes[result.attributeCount];
            result.attributeCount += 1;
            attrInfo.kind = 0;
            buf = result.buf;
            attrInfo.valueOffset = buf.length();
            // append(boolean) writes "true" or "false", so whatever text was parsed, the value is
            // written back in that form.
            buf.append(invalid);
            attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
            attrInfo.nameOffset = buf.length();
            buf.append("invalid");
            attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
            attrInfo.prefixLength = 0;
            attrInfo.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasSaveData) {
            if (result.attributes[result.attributeCount] == null)
                result.attributes[result.attributeCount] =
                result.newAttribute();
            attrInfo = result.attributes[result.attributeCount];
            result.attributeCount += 1;
            attrInfo.kind = 0;
            buf = result.buf;
            attrInfo.valueOffset = buf.length();
            buf.append(saveData);
            attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
            attrInfo.nameOffset = buf.length();
            buf.append("saveData");
            attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
            attrInfo.prefixLength = 0;
            attrInfo.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasRefreshOnLoad) {
            if (result.attributes[result.attributeCount] == null)
                result.attributes[result.attributeCount] =
                result.newAttribute();
            attrInfo = result.attributes[result.attributeCount];
            result.attributeCount += 1;
            attrInfo.kind = 0;
            buf = result.buf;
            attrInfo.valueOffset = buf.length();
            buf.append(refreshOnLoad);
            attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
            attrInfo.nameOffset = buf.length();
            buf.append("refreshOnLoad");
            attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
            attrInfo.prefixLength = 0;
            attrInfo.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasOptimizeMemory) {
            if (result.attributes[result.attributeCount] == null)
                result.attributes[result.attributeCount] =
                result.newAttribute();
            attrInfo = result.attributes[result.attributeCount];
            result.attributeCount += 1;
            attrInfo.kind = 0;
            buf = result.buf;
            attrInfo.valueOffset = buf.length();
            buf.append(optimizeMemory);
            attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
            attrInfo.nameOffset = buf.length();
            buf.append("optimizeMemory");
            attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
            attrInfo.prefixLength = 0;
            attrInfo.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasEnableRefresh) {
            if (result.attributes[result.attributeCount] == null)
                result.attributes[result.attributeCount] =
                result.newAttribute();
            attrInfo = result.attributes[result.attributeCount];
            result.attributeCount += 1;
            attrInfo.kind = 0;
            buf = result.buf;
            attrInfo.valueOffset = buf.length();
            buf.append(enableRefresh);
            attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
            attrInfo.nameOffset = buf.length();
            buf.append("enableRefresh");
            attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
            attrInfo.prefixLength = 0;
            attrInfo.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasRefreshedBy) {
            if (result.attributes[result.attributeCount] == null)
                result.attributes[result.attributeCount] =
                result.newAttribute();
            attrInfo = result.attributes[result.attributeCount];
            result.attributeCount += 1;
            attrInfo.kind = 0;
            buf = result.buf;
            attrInfo.valueOffset = buf.length();
            // A null refreshedBy with its flag set gives an empty value.
            if (refreshedBy != null)
                buf.append(refreshedBy);
            attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
            attrInfo.nameOffset = buf.length();
            buf.append("refreshedBy");
            attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
            attrInfo.prefixLength = 0;
            attrInfo.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasRefreshedDate) {
            if (result.attributes[result.attributeCount] == null)
                result.attributes[result.attributeCount] =
                result.newAttribute();
            attrInfo = result.attributes[result.attributeCount];
            result.attributeCount += 1;
            attrInfo.kind = 0;
            buf = result.buf;
            attrInfo.valueOffset = buf.length();
            // append(double) uses Double.toString, so 45000 is written as "45000.0" and very large
            // or very small values take exponent form such as "1.0E10".
            buf.append(refreshedDate);
            attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
            attrInfo.nameOffset = buf.length();
            buf.append("refreshedDate");
            attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
            attrInfo.prefixLength = 0;
            attrInfo.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasRefreshedDateIso) {
            if (result.attributes[result.attributeCount] == null)
                result.attributes[result.attributeCount] =
                result.newAttribute();
            attrInfo = result.attributes[result.attributeCount];
            result.attributeCount += 1;
            attrInfo.kind = 0;
            buf = result.buf;
            attrInfo.valueOffset = buf.length();
            if (refreshedDateIso != null)
                XsdBinding.unbindDateTime(refreshedDateIso, buf);
            attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
            attrInfo.nameOffset = buf.length();
            buf.append("refreshedDateIso");
            attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
            attrInfo.prefixLength = 0;
            attrInfo.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasBackgroundQuery) {
            if (result.attributes[result.attributeCount] == null)
                result.attributes[result.attributeCount] =
                result.newAttribute();
            attrInfo = result.attributes[result.attributeCount];
            result.attributeCount += 1;
            attrInfo.kind = 0;
            buf = result.buf;
            attrInfo.valueOffset = buf.length();
            buf.append(backgroundQuery);
            attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
            attrInfo.nameOffset = buf.length();
            buf.append("backgroundQuery");
            attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
            attrInfo.prefixLength = 0;
            attrInfo.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasMissingItemsLimit) {
            if (result.attributes[result.attributeCount] == null)
                result.attributes[result.attributeCount] =
                result.newAttribute();
            attrInfo = result.attributes[result.attributeCount];
            result.attributeCount += 1;
            attrInfo.kind = 0;
            buf = result.buf;
            attrInfo.valueOffset = buf.length();
            // append(long) writes a plain signed decimal.
            buf.append(missingItemsLimit);
            attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
            attrInfo.nameOffset = buf.length();
            buf.append("missingItemsLimit");
            attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
            attrInfo.prefixLength = 0;
            attrInfo.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasCreatedVersion) {
            if (result.attributes[result.attributeCount] == null)
                result.attributes[result.attributeCount] =
                result.newAttribute();
            attrInfo = result.attributes[result.attributeCount];
            result.attributeCount += 1;
            attrInfo.kind = 0;
            buf = result.buf;
            attrInfo.valueOffset = buf.length();
            // The short widens to int for append, so a version of 6 is written "6".
            buf.append(createdVersion);
            attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
            attrInfo.nameOffset = buf.length();
            buf.append("createdVersion");
            attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
            attrInfo.prefixLength = 0;
            attrInfo.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasRefreshedVersion) {
            if (result.attributes[result.attributeCount] == null)
                result.attributes[result.attributeCount] =
                result.newAttribute();
            attrInfo = result.attributes[result.attributeCount];
            result.attributeCount += 1;
            attrInfo.kind = 0;
            buf = result.buf;
            attrInfo.valueOffset = buf.length();
            buf.append(refreshedVersion);
            attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
            attrInfo.nameOffset = buf.length();
            buf.append("refreshedVersion");
            attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
            attrInfo.prefixLength = 0;
            attrInfo.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasMinRefreshableVersion) {
            if (result.attributes[result.attributeCount] == null)
                result.attributes[result.attributeCount] =
                result.newAttribute();
            attrInfo = result.attributes[result.attributeCount];
            result.attributeCount += 1;
            attrInfo.kind = 0;
            buf = result.buf;
            attrInfo.valueOffset = buf.length();
            buf.append(minRefreshableVersion);
            attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
            attrInfo.nameOffset = buf.length();
            buf.append("minRefreshableVersion");
            attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
            attrInfo.prefixLength = 0;
            attrInfo.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasRecordCount) {
            if (result.attributes[result.attributeCount] == null)
                result.attributes[result.attributeCount] =
                result.newAttribute();
            attrInfo = result.attributes[result.attributeCount];
            result.attributeCount += 1;
            attrInfo.kind = 0;
            buf = result.buf;
            attrInfo.valueOffset = buf.length();
            buf.append(recordCount);
            attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
            attrInfo.nameOffset = buf.length();
            buf.append("recordCount");
            attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
            attrInfo.prefixLength = 0;
            attrInfo.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasUpgradeOnRefresh) {
            if (result.attributes[result.attributeCount] == null)
                result.attributes[result.attributeCount] =
                result.newAttribute();
            attrInfo = result.attributes[result.attributeCount];
            result.attributeCount += 1;
            attrInfo.kind = 0;
            buf = result.buf;
            attrInfo.valueOffset = buf.length();
            buf.append(upgradeOnRefresh);
            attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
            attrInfo.nameOffset = buf.length();
            buf.append("upgradeOnRefresh");
            attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
            attrInfo.prefixLength = 0;
            attrInfo.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasTupleCache) {
            if (result.attributes[result.attributeCount] == null)
                result.attributes[result.attributeCount] =
                result.newAttribute();
            attrInfo = result.attributes[result.attributeCount];
            result.attributeCount += 1;
            attrInfo.kind = 0;
            buf = result.buf;
            attrInfo.valueOffset = buf.length();
            buf.append(tupleCache);
            attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
            attrInfo.nameOffset = buf.length();
            buf.append("tupleCache");
            attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
            attrInfo.prefixLength = 0;
            attrInfo.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasSupportSubquery) {
            if (result.attributes[result.attributeCount] == null)
                result.attributes[result.attributeCount] =
                result.newAttribute();
            attrInfo = result.attributes[result.attributeCount];
            result.attributeCount += 1;
            attrInfo.kind = 0;
            buf = result.buf;
            attrInfo.valueOffset = buf.length();
            buf.append(supportSubquery);
            attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
            attrInfo.nameOffset = buf.length();
            buf.append("supportSubquery");
            attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
            attrInfo.prefixLength = 0;
            attrInfo.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasSupportAdvancedDrill) {
            if (result.attributes[result.attributeCount] == null)
                result.attributes[result.attributeCount] =
                result.newAttribute();
            attrInfo = result.attributes[result.attributeCount];
            result.attributeCount += 1;
            attrInfo.kind = 0;
            buf = result.buf;
            attrInfo.valueOffset = buf.length();
            buf.append(supportAdvancedDrill);
            attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
            attrInfo.nameOffset = buf.length();
            buf.append("supportAdvancedDrill");
            attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
            attrInfo.prefixLength = 0;
            attrInfo.namespace = XmlNamespace.unknownNamespace;
        }
    }

    /**
     * Shallow copy through Object.clone: references such as transform, idValue and
     * refreshedDateIso are shared with the original, and only context is cleared. The class
     * implements Cloneable, so the catch is not reached.
     */
    public final Object clone() {
        try {
            PivotCacheDefinition2 c = (PivotCacheDefinition2) super.clone();
            c.context = null;
            return c;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    public void setVariables(XmlCursor context) throws IOException {
    }

    /**
     * Stores the cursor for later attribute reads, then passes the current element and this object
     * to the handler registered for the spreadsheet namespace and records that handler on the
     * level as namespaceHandler. When no such handler exists, the cursor's generic handler gets
     * startElement instead. The cast requires any handler registered there to be a
     * SpreadsheetEventHandler.
     */
    public final void sendEvent (
    XmlCursor context) throws IOException {
        // Assigned before the handler is called, since readAttributes and unbind read context.
        this.context = context;
        ParseState level = context.levels[context.elementLevel];
        ElementEventListener eventHandler =
        context.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (eventHandler != null) {
            ((SpreadsheetEventHandler) eventHandler).handle(level.elementId, level.element, this);
            level.namespaceHandler = eventHandler;
        } else {
            context.eventHandler.startElement(level.element);
        }
    }

    /**
     * Closing counterpart of sendEvent: the end goes to the same spreadsheet handler if one is
     * registered, otherwise to the generic endElement. context is left unchanged.
     */
    public final void sendEndEvent (
    XmlCursor context) throws IOException {
        ParseState level = context.levels[context.elementLevel];
        ElementEventListener eventHandler =
        context.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (eventHandler != null) {
            ((SpreadsheetEventHandler) eventHandler).endPivotCacheDefinition2(level.elementId, level.element);
        } else {
            context.eventHandler.endElement(level.element);
        }
    }

    /**
     * Activates the cursor stored in context and returns false for any refId; context itself stays
     * the same.
     */
    public boolean resolveRef(
    XmlCursor context,
    int refId,
    StreamState refb) throws IOException {
        boolean result = false;
        XmlCursor c = this.context;
        this.context = c;
        this.context.makeActive();
        return result;
    }

    /**
     * Advances to the next child and returns the setupElement result for it, or 0 when no more
     * children are accepted. The level's elementState records progress: states 1 to 4 require the
     * cacheSource and then the cacheFields child, states 5 to 13 each accept one optional child in
     * turn, and state 0 accepts nothing further. A rejected child goes to invalidElement, which
     * returns the next candidate, and the loop repeats until result is non-negative.
     */
    public final int moveNextChild (
    XmlCursor context) throws IOException {
        ParseState level = context.levels[context.elementLevel];
        if (context.levels[context.elementLevel - 1].element.elementEmpty)
            return 0;
        // The three numbers passed here are passed unchanged to every invalidElement call below. A
        // null return means there is nothing more to read and gives 0.
        ElementInfo nextChild =
        context.readElementWithMC
        (transform, false, 17612, 17613, 17614);
        if (nextChild == null)
            return 0;
        level.inPreorder = false;
        int result = -1;
        while (result < 0) {
            switch (level.elementState) {
            // An unlisted state is forced back to 0 and the loop runs again, so it ends the same
            // way as state 0.
            default:
                context.levels[context.elementLevel].elementState = 0;
                continue;

            case 0:
                // State 0 allows no more children: a real element is reported invalid and replaced
                // by the next candidate, while NOELEMENT ends the walk with 0.
                if (nextChild != ElementInfo.NOELEMENT) {
                    nextChild = context.invalidElement(nextChild, 17612, 17613, 17614);
                    continue;
                }
                result = 0;
                continue;

            // Case 1 sets the recovery fields and then falls through into the case 2 checks, since
            // it has no continue.
            case 1:
                level.recoveryState = 2;
                level.recoveryIndex = 0;
            case 2:
            case 3:
                // Input ending before the required child has been seen logs a warning and flags
                // invalid XML, if a logger and a scrub context exist, then drops to state 0, which
                // returns 0.
                if (nextChild == ElementInfo.NOELEMENT) {
                    if (context.hasLogger())
                        context.getLogger ().logWarning ("The element '" +
                        context.getFullPath() + "' ended invalidly");
                    if (context.hasScrubContext())
                        context.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                }
                // The kind check and the qualified check must both pass; otherwise invalidElement
                // supplies a replacement, which the same state then tests.
                if (nextChild.elementKind != 2284) {
                    nextChild = context.invalidElement(nextChild, 17612, 17613, 17614);
                    continue;
                }
                if (!nextChild.qualified) {
                    nextChild = context.invalidElement(nextChild, 17612, 17613, 17614);
                    continue;
                }
                // The state is advanced before setupElement so the next call expects the following
                // child; for example, state 2 accepting kind 2284 moves straight to 4. A negative
                // result makes the loop test the same nextChild under the new state.
                level.elementState = 4;
                result = context.setupElement(2284, transform.cacheSource);
                continue;

            case 4:
                if (nextChild == ElementInfo.NOELEMENT) {
                    if (context.hasLogger())
                        context.getLogger ().logWarning ("The element '" +
                        context.getFullPath() + "' ended invalidly");
                    if (context.hasScrubContext())
                        context.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                }
                if (nextChild.elementKind != 2285) {
                    nextChild = context.invalidElement(nextChild, 17612, 17613, 17614);
                    continue;
                }
                if (!nextChild.qualified) {
                    nextChild = context.invalidElement(nextChild, 17612, 17613, 17614);
                    continue;
                }
                level.elementState = 5;
                result = context.setupElement(2285, transform.cacheFields);
                continue;

            case 5:
                // From state 5 on every child is optional: a different kind restores elementIndex
                // from saveCount2 and moves to the next state without consuming the child, which
                // is then tested again there. For example, a child matching state 7 arriving in
                // state 5 passes through 5 and 6 this way, is accepted in 7, and leaves state 8.
                if (nextChild.elementKind != 2286) {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 6;
                    continue;
                }
                if (nextChild == ElementInfo.NOELEMENT) {
                    if (context.hasLogger())
                        context.getLogger ().logWarning ("The element '" +
                        context.getFullPath() + "' ended invalidly");
                    if (context.hasScrubContext())
                        context.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                }
                if (nextChild.elementKind != 2286) {
                    nextChild = context.invalidElement(nextChild, 17612, 17613, 17614);
                    continue;
                }
                if (!nextChild.qualified) {
                    nextChild = context.invalidElement(nextChild, 17612, 17613, 17614);
                    continue;
                }
                level.elementState = 6;
                result = context.setupElement(2286, transform.cacheHierarchies);
                continue;

            case 6:
                if (nextChild.elementKind != 2287) {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 7;
                    continue;
                }
                if (nextChild == ElementInfo.NOELEMENT) {
                    if (context.hasLogger())
                        context.getLogger ().logWarning ("The element '" +
                        context.getFullPath() + "' ended invalidly");
                    if (context.hasScrubContext())
                        context.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                }
                if (nextChild.elementKind != 2287) {
                    nextChild = context.invalidElement(nextChild, 17612, 17613, 17614);
                    continue;
                }
                if (!nextChild.qualified) {
                    nextChild = context.invalidElement(nextChild, 17612, 17613, 17614);
                    continue;
                }
                level.elementState = 7;
                result = context.setupElement(2287, transform.pcdKpis);
                continue;

            case 7:
                if (nextChild.elementKind != 2288) {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 8;
                    continue;
                }
                if (nextChild == ElementInfo.NOELEMENT) {
                    if (context.hasLogger())
                        context.getLogger ().logWarning ("The element '" +
                        context.getFullPath() + "' ended invalidly");
                    if (context.hasScrubContext())
                        context.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                }
                if (nextChild.elementKind != 2288) {
                    nextChild = context.invalidElement(nextChild, 17612, 17613, 17614);
                    continue;
                }
                if (!nextChild.qualified) {
                    nextChild = context.invalidElement(nextChild, 17612, 17613, 17614);
                    continue;
                }
                level.elementState = 8;
                result = context.setupElement(2288, transform.tupleCacheType);
                continue;

            case 8:
                if (nextChild.elementKind != 2289) {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 9;
                    continue;
                }
                if (nextChild == ElementInfo.NOELEMENT) {
                    if (context.hasLogger())
                        context.getLogger ().logWarning ("The element '" +
                        context.getFullPath() + "' ended invalidly");
                    if (context.hasScrubContext())
                        context.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                }
                if (nextChild.elementKind != 2289) {
                    nextChild = context.invalidElement(nextChild, 17612, 17613, 17614);
                    continue;
                }
                if (!nextChild.qualified) {
                    nextChild = context.invalidElement(nextChild, 17612, 17613, 17614);
                    continue;
                }
                level.elementState = 9;
                result = context.setupElement(2289, transform.calculatedItems);
                continue;

            case 9:
                if (nextChild.elementKind != 2290) {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 10;
                    continue;
                }
                if (nextChild == ElementInfo.NOELEMENT) {
                    if (context.hasLogger())
                        context.getLogger ().logWarning ("The element '" +
                        context.getFullPath() + "' ended invalidly");
                    if (context.hasScrubContext())
                        context.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                }
                if (nextChild.elementKind != 2290) {
                    nextChild = context.invalidElement(nextChild, 17612, 17613, 17614);
                    continue;
                }
                if (!nextChild.qualified) {
                    nextChild = context.invalidElement(nextChild, 17612, 17613, 17614);
                    continue;
                }
                level.elementState = 10;
                result = context.setupElement(2290, transform.calculatedMembers);
                continue;

            case 10:
                if (nextChild.elementKind != 2291) {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 11;
                    continue;
                }
                if (nextChild == ElementInfo.NOELEMENT) {
                    if (context.hasLogger())
                        context.getLogger ().logWarning ("The element '" +
                        context.getFullPath() + "' ended invalidly");
                    if (context.hasScrubContext())
                        context.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                }
                if (nextChild.elementKind != 2291) {
                    nextChild = context.invalidElement(nextChild, 17612, 17613, 17614);
                    continue;
                }
                if (!nextChild.qualified) {
                    nextChild = context.invalidElement(nextChild, 17612, 17613, 17614);
                    continue;
                }
                level.elementState = 11;
                result = context.setupElement(2291, transform.dimensionsType);
                continue;

            case 11:
                if (nextChild.elementKind != 2292) {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 12;
                    continue;
                }
                if (nextChild == ElementInfo.NOELEMENT) {
                    if (context.hasLogger())
                        context.getLogger ().logWarning ("The element '" +
                        context.getFullPath() + "' ended invalidly");
                    if (context.hasScrubContext())
                        context.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                }
                if (nextChild.elementKind != 2292) {
                    nextChild = context.invalidElement(nextChild, 17612, 17613, 17614);
                    continue;
                }
                if (!nextChild.qualified) {
                    nextChild = context.invalidElement(nextChild, 17612, 17613, 17614);
                    continue;
                }
                level.elementState = 12;
                result = context.setupElement(2292, transform.measureGroups);
                continue;

            case 12:
                if (nextChild.elementKind != 2293) {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 13;
                    continue;
                }
                if (nextChild == ElementInfo.NOELEMENT) {
                    if (context.hasLogger())
                        context.getLogger ().logWarning ("The element '" +
                        context.getFullPath() + "' ended invalidly");
                    if (context.hasScrubContext())
                        context.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                }
                if (nextChild.elementKind != 2293) {
                    nextChild = context.invalidElement(nextChild, 17612, 17613, 17614);
                    continue;
                }
                if (!nextChild.qualified) {
                    nextChild = context.invalidElement(nextChild, 17612, 17613, 17614);
                    continue;
                }
                level.elementState = 13;
                result = context.setupElement(2293, transform.measureDimensionMapsType);
                continue;

            // The last optional child is the one handled by transform.extensionList. Accepting it
            // or passing it both return to state 0, so any later element is reported invalid.
            case 13:
                if (nextChild.elementKind != 2003) {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 0;
                    continue;
                }
                if (nextChild == ElementInfo.NOELEMENT) {
                    if (context.hasLogger())
                        context.getLogger ().logWarning ("The element '" +
                        context.getFullPath() + "' ended invalidly");
                    if (context.hasScrubContext())
                        context.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                }
                if (nextChild.elementKind != 2003) {
                    nextChild = context.invalidElement(nextChild, 17612, 17613, 17614);
                    continue;
                }
                if (!nextChild.qualified) {
                    nextChild = context.invalidElement(nextChild, 17612, 17613, 17614);
                    continue;
                }
                level.elementState = 0;
                result = context.setupElement(2003, transform.extensionList);
                continue;

            }
        }
        // Either the non-negative value from setupElement or 0 once no more children are accepted.
        return result;
    }
}
