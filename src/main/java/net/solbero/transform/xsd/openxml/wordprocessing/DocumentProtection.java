/*
 * Holds the attributes of a wordprocessing document-protection element as pairs of a value field
 * and a has-flag, and moves them between those fields and an XML cursor's element buffer. The
 * cursor is stored by sendEvent, and readAttributes and unbind later use it, so sendEvent must run
 * first. readAttributes parses each recognised attribute into its field once per binding, and
 * unbind writes the flagged fields back into the cursor's current element. write instead builds a
 * fresh element name and prefix before adding the same attributes. Enumeration mappers are fetched
 * lazily through a TransformLookup and cached on the shared owning transform, so every instance
 * built with that transform reuses them.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import net.solbero.core.xml.Base64Codec;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.HexCodec;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Instances are reused across elements. resetFlags clears every has-flag but leaves the old values
 * in place, so a value field means something only while its flag is true.
 */
public final class  DocumentProtection implements Cloneable, CursorState
{
    /**
     * The owning transform, which caches the enumeration mappers.
     */
    final MsooxWordProcessingTransform transform;


    /**
     * A flag for the binding state.
     */
    public boolean bound;


    /**
     * Whether the object data has been modified.
     */
    public boolean modified;


    /**
     * Flipped on the first resetFlags call through initialize, so initialize runs at most once per
     * instance, clones included, since clone copies this flag.
     */
    private boolean initialized = false;


    /**
     * Field: edit
     */
    public int editType;


    /**
     * Flag for field: edit
     */
    public boolean hasEdit;


    /**
     * Field: formatting
     */
    public int formatting;


    /**
     * Flag for field: formatting
     */
    public boolean hasFormatting;


    /**
     * Field: enforcement
     */
    public int enforcement;


    /**
     * Flag for field: enforcement
     */
    public boolean hasEnforcement;


    /**
     * Field: algorithmName
     */
    public String algorithmName;


    /**
     * Flag for field: algorithmName
     */
    public boolean hasAlgorithmName;


    /**
     * Field: hashValue
     */
    public ByteBuffer hashValue;


    /**
     * Flag for field: hashValue
     */
    public boolean hasHashValue;


    /**
     * Field: saltValue
     */
    public ByteBuffer saltValue;


    /**
     * Flag for field: saltValue
     */
    public boolean hasSaltValue;


    /**
     * Field: spinCount
     */
    public BigInteger spinCount;


    /**
     * Flag for field: spinCount
     */
    public boolean hasSpinCount;


    /**
     * Field: cryptProviderType
     */
    public int cryptProviderType;


    /**
     * Flag for field: cryptProviderType
     */
    public boolean hasCryptProviderType;


    /**
     * Field: cryptAlgorithmClass
     */
    public int cryptAlgorithmClass;


    /**
     * Flag for field: cryptAlgorithmClass
     */
    public boolean hasCryptAlgorithmClass;


    /**
     * Field: cryptAlgorithmType
     */
    public int cryptAlgorithmType;


    /**
     * Flag for field: cryptAlgorithmType
     */
    public boolean hasCryptAlgorithmType;


    /**
     * Field: cryptAlgorithmSid
     */
    public BigInteger cryptAlgorithmSid;


    /**
     * Flag for field: cryptAlgorithmSid
     */
    public boolean hasCryptAlgorithmSid;


    /**
     * Field: cryptSpinCount
     */
    public BigInteger cryptSpinCount;


    /**
     * Flag for field: cryptSpinCount
     */
    public boolean hasCryptSpinCount;


    /**
     * Field: cryptProvider
     */
    public String cryptProvider;


    /**
     * Flag for field: cryptProvider
     */
    public boolean hasCryptProvider;


    /**
     * Field: algIdExt
     */
    public ByteBuffer algIdExt;


    /**
     * Flag for field: algIdExt
     */
    public boolean hasAlgIdExt;


    /**
     * Field: algIdExtSource
     */
    public String algIdExtSource;


    /**
     * Flag for field: algIdExtSource
     */
    public boolean hasAlgIdExtSource;


    /**
     * Field: cryptProviderTypeExt
     */
    public ByteBuffer cryptProviderTypeExt;


    /**
     * Flag for field: cryptProviderTypeExt
     */
    public boolean hasCryptProviderTypeExt;


    /**
     * Field: cryptProviderTypeExtSource
     */
    public String cryptProviderTypeExtSource;


    /**
     * Flag for field: cryptProviderTypeExtSource
     */
    public boolean hasCryptProviderTypeExtSource;


    /**
     * Field: hash
     */
    public ByteBuffer hash;


    /**
     * Flag for field: hash
     */
    public boolean hasHash;


    /**
     * Field: salt
     */
    public ByteBuffer salt;


    /**
     * Flag for field: salt
     */
    public boolean hasSalt;


    /**
     * The data source assigned to this object.
     */
    public XmlCursor reader;


    /**
     * Use this constructor whenever enumerated attributes will be read or written, because the
     * mapper cache lives on the transform.
     */
    public DocumentProtection(MsooxWordProcessingTransform transform)
    {
        super();
        this.transform = transform;
    }


    /**
     * Leaves transform null, so only the non-enumerated attributes can be handled without a
     * NullPointerException.
     */
    public DocumentProtection()
    {
        super();
        this.transform = null;
    }


    /**
     * Mark the object as unbound without reading or writing any data.
     */
    public final void readData(XmlCursor r) throws IOException
    {
        // Only drops the binding, so the next readAttributes call parses the element again instead
        // of returning early.
        bound = false;
    }


    /**
     * Runs the one-time initialize step first, then clears every has-flag so a new read or a fresh
     * object starts with no attributes marked present.
     */
    public final void resetFlags(TransformLookup l) throws IOException
    {
        if (!initialized)
        {
            initialize(l);
        }
        hasEdit = false;
        hasFormatting = false;
        hasEnforcement = false;
        hasAlgorithmName = false;
        hasHashValue = false;
        hasSaltValue = false;
        hasSpinCount = false;
        hasCryptProviderType = false;
        hasCryptAlgorithmClass = false;
        hasCryptAlgorithmType = false;
        hasCryptAlgorithmSid = false;
        hasCryptSpinCount = false;
        hasCryptProvider = false;
        hasAlgIdExt = false;
        hasAlgIdExtSource = false;
        hasCryptProviderTypeExt = false;
        hasCryptProviderTypeExtSource = false;
        hasHash = false;
        hasSalt = false;
    }


    /**
     * Does no lookups and ignores its argument; its only effect is setting initialized so
     * resetFlags skips it afterwards.
     */
    private void initialize(TransformLookup l)
                    throws IOException
    {
        initialized = true;
    }


    /**
     * Check whether the object has been modified.
     */
    public boolean isModified()
    {
        return modified;
    }


    /**
     * Read the entire set of attributes assigned to the object
     * (from a previously set source).
     */
    public final void readAttributes()
                throws IOException
    {
        // Already bound means the fields hold the current element's values, so a second call would
        // only repeat the parse.
        if (bound)
        {
            return;
        }
        bound = true;
        // The freshly read values match the source, so the object starts unmodified.
        modified = false;
        XmlCursor reader= this.reader;
        // The cursor doubles as the TransformLookup used for lazy mapper fetches in the switch
        // below.
        TransformLookup l = reader;
        resetFlags(l);
        // Each attribute comes back with a numeric kind chosen with the transform's help, plus the
        // offset and length of its value text.
        ElementInfo element = reader.getElementAttributeIds(transform);
        for (int i = 0; i < element.attributeCount; i++)
        {
        ElementInfo.AttributeInfo attribute = element.attributes[i];
        // Values are slices of the element's shared buffer given by offset and length. For
        // example, offset 12 with length 4 means characters 12 to 15 are taken.
        StringBuffer buf = attribute.element.buf;
        int offset = attribute.valueOffset;
        int len = attribute.valueLength;

        // Any kind not listed is ignored. Because writeAttributes emits only flagged fields, such
        // attributes are not written back by unbind.
        switch (attribute.kind)
        {

            case 2378: /* algorithmName */
                hasAlgorithmName = true;
                // substring copies the slice, so later reuse of the shared buffer does not change
                // the stored name.
                algorithmName = buf.substring(offset, offset+len);
                break;

            case 2379: /* hashValue */
                hasHashValue = true;
                // Decoding produces a new byte buffer that is independent of the character buffer.
                hashValue = Base64Codec.decode(buf, offset, len);
                break;

            case 2380: /* saltValue */
                hasSaltValue = true;
                saltValue = Base64Codec.decode(buf, offset, len);
                break;

            case 2381: /* spinCount */
                hasSpinCount = true;
                try
                {
                    // The whole slice must be a decimal integer, optionally signed. An empty or
                    // non-numeric slice throws and leaves the field with whatever value it held
                    // before.
                    spinCount = new BigInteger(buf.substring(offset, offset+len));
                }
                catch (NumberFormatException e)
                {
                    // Clearing the flag means an unparseable count is treated as absent and will
                    // not be written back.
                    hasSpinCount = false;
                }
                break;

            case 2382: /* cryptProviderType */
                hasCryptProviderType = true;
                // The first attribute of this kind fetches the mapper by schema type name and
                // caches it on the transform, so later elements skip the lookup.
                if (transform.cryptProviderTypeMapper == null)
                {
                    transform.cryptProviderTypeMapper = l.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_CryptProv");
                }
                // The mapper turns the text slice into an int code; writeAttributes reverses this
                // with unmapEnumeration.
                cryptProviderType = ((EnumerationMapper) transform.cryptProviderTypeMapper).mapEnumeration(buf, offset, len);
                break;

            case 2383: /* cryptAlgorithmClass */
                hasCryptAlgorithmClass = true;
                if (transform.cryptAlgorithmClassMapper == null)
                {
                    transform.cryptAlgorithmClassMapper = l.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_AlgClass");
                }
                cryptAlgorithmClass = ((EnumerationMapper) transform.cryptAlgorithmClassMapper).mapEnumeration(buf, offset, len);
                break;

            case 2384: /* cryptAlgorithmType */
                hasCryptAlgorithmType = true;
                if (transform.cryptAlgorithmTypeMapper == null)
                {
                    transform.cryptAlgorithmTypeMapper = l.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_AlgType");
                }
                cryptAlgorithmType = ((EnumerationMapper) transform.cryptAlgorithmTypeMapper).mapEnumeration(buf, offset, len);
                break;

            case 2385: /* cryptAlgorithmSid */
                hasCryptAlgorithmSid = true;
                try
                {
                    // Same parse-or-drop handling as spinCount: a slice that is not an integer
                    // clears the flag.
                    cryptAlgorithmSid = new BigInteger(buf.substring(offset, offset+len));
                }
                catch (NumberFormatException e)
                {
                    hasCryptAlgorithmSid = false;
                }
                break;

            case 2386: /* cryptSpinCount */
                hasCryptSpinCount = true;
                try
                {
                    cryptSpinCount = new BigInteger(buf.substring(offset, offset+len));
                }
                catch (NumberFormatException e)
                {
                    hasCryptSpinCount = false;
                }
                break;

            case 2387: /* cryptProvider */
                hasCryptProvider = true;
                cryptProvider = buf.substring(offset, offset+len);
                break;

            case 2388: /* algIdExt */
                hasAlgIdExt = true;
                // Hexadecimal text is decoded into bytes here, not Base64 as for the hash and salt
                // attributes.
                algIdExt = HexCodec.decode(buf, offset, len);
                break;

            case 2389: /* algIdExtSource */
                hasAlgIdExtSource = true;
                algIdExtSource = buf.substring(offset, offset+len);
                break;

            case 2390: /* cryptProviderTypeExt */
                hasCryptProviderTypeExt = true;
                cryptProviderTypeExt = HexCodec.decode(buf, offset, len);
                break;

            case 2391: /* cryptProviderTypeExtSource */
                hasCryptProviderTypeExtSource = true;
                cryptProviderTypeExtSource = buf.substring(offset, offset+len);
                break;

            case 2392: /* hash */
                hasHash = true;
                hash = Base64Codec.decode(buf, offset, len);
                break;

            case 2393: /* salt */
                hasSalt = true;
                salt = Base64Codec.decode(buf, offset, len);
                break;

            case 2394: /* edit */
                hasEdit = true;
                // No null check or lookup here, unlike the other enumerated cases, so
                // editTypeMapper must have been set on the transform.
                editType = transform.editTypeMapper.mapEnumeration(buf, offset, len);
                break;

            case 2395: /* formatting */
                hasFormatting = true;
                // formatting and enforcement share one cached mapper, so whichever of the two
                // appears first fetches it for both.
                if (transform.onOffMapper == null)
                {
                    transform.onOffMapper = l.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_OnOff");
                }
                formatting = ((EnumerationMapper) transform.onOffMapper).mapEnumeration(buf, offset, len);
                break;

            case 2396: /* enforcement */
                hasEnforcement = true;
                if (transform.onOffMapper == null)
                {
                    transform.onOffMapper = l.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_OnOff");
                }
                enforcement = ((EnumerationMapper) transform.onOffMapper).mapEnumeration(buf, offset, len);
                break;

        }
        }
    }


    /**
     * Save the data to the underlying source, then unbind.
     */
    public final void unbind()
                throws IOException
    {
        // An unbound object has nothing freshly read to save, so nothing is written.
        if (!bound)
        {
            return;
        }
        // Cleared before writing, so a later readAttributes call on this object parses again.
        bound = false;
        XmlCursor w = reader;
        // The element at the cursor's current depth is both the source and the target of the
        // rewrite.
        int index = w.elementLevel;
        ElementInfo source = w.levels[index].element;
        ElementInfo element = w.levels[index].element;
        // Called on the element's buffer before writeAttributes appends value, name and prefix
        // text to it.
        w.protectBuffer(source.buf);
        writeAttributes(w, element, source);
    }


    /**
     * Write this object.
     */
    public final void write(TransformLookup l, NamespaceResolver r, XmlNamespace n, String name, ElementInfo source)
                throws IOException
    {
        // The element is rebuilt from scratch: the name goes at offset 0, and elementLength is the
        // buffer length measured right after the name is appended.
        source.reset();
        source.elementOffset = 0;
        source.buf.append(name);
        source.elementLength = source.buf.length();
        source.elementNamespace = n;
        // An element in the default namespace needs no prefix, so its prefix length is zero and no
        // prefix text is appended.
        if (source.elementNamespace == source.defaultNamespace)
        {
            source.prefixLength = 0;
        }
        else
        {
            // The prefix text is stored after the name in the same buffer, and prefixOffset and
            // prefixLength mark its slice.
            String prefix = source.mapNamespace(source.elementNamespace, r);
            source.prefixOffset = source.buf.length();
            source.buf.append(prefix);
            source.prefixLength = source.buf.length() - source.prefixOffset;
        }
        writeAttributes(l, r, source);
    }


    /**
     * Write the attributes of this object.
     */
    public final void writeAttributes(TransformLookup l, NamespaceResolver r, ElementInfo element)
                throws IOException
    {
        // Existing attribute slots are overwritten from index 0. Only flagged fields are emitted,
        // and always in this fixed order regardless of the order they were read in.
        element.modified = true;
        // The wordprocessing prefix is looked up on the first emitted attribute and reused for the
        // rest, so the resolver is asked at most once per call.
        String prefix = null;
        element.attributeCount = 0;
        if (hasEdit)
        {
            // Slots are reused across calls, and a new AttributeInfo is allocated only for a slot
            // that has never been filled.
            if (element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            ElementInfo.AttributeInfo a = element.attributes[element.attributeCount];
            element.attributeCount++;
            // Every written attribute gets kind 0, unlike the numbered kinds that come back from
            // reading.
            a.kind = 0;
            StringBuffer buf = element.buf;
            // Each attribute appends its value, then its name, then its prefix, and records where
            // each slice starts and how long it is. For example, with the buffer at length 40 and
            // a 4-character value, valueOffset is 40, valueLength is 4, nameOffset is 44, and
            // nameLength is 4 for "edit".
            a.valueOffset = buf.length();
            transform.editTypeMapper.unmapEnumeration(buf, editType);
            a.valueLength = buf.length() - a.valueOffset;
            a.nameOffset = buf.length();
            buf.append("edit");
            a.nameLength = buf.length() - a.nameOffset;
            if (prefix == null)
            {
                prefix = r.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            }
            a.prefixOffset = buf.length();
            buf.append(prefix);
            a.prefixLength = buf.length() - a.prefixOffset;
            a.namespace = XmlNamespace.openxml_wordprocessing;
        }
        if (hasFormatting)
        {
            if (element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            ElementInfo.AttributeInfo a = element.attributes[element.attributeCount];
            element.attributeCount++;
            a.kind = 0;
            StringBuffer buf = element.buf;
            a.valueOffset = buf.length();
            // The lazy fetch is repeated here because write and unbind may run on an object that
            // never read an attribute of this kind.
            if (transform.onOffMapper == null)
            {
                transform.onOffMapper = l.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_OnOff");
            }
            ((EnumerationMapper) transform.onOffMapper).unmapEnumeration(buf, formatting);
            a.valueLength = buf.length() - a.valueOffset;
            a.nameOffset = buf.length();
            buf.append("formatting");
            a.nameLength = buf.length() - a.nameOffset;
            if (prefix == null)
            {
                prefix = r.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            }
            a.prefixOffset = buf.length();
            buf.append(prefix);
            a.prefixLength = buf.length() - a.prefixOffset;
            a.namespace = XmlNamespace.openxml_wordprocessing;
        }
        if (hasEnforcement)
        {
            if (element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            ElementInfo.AttributeInfo a = element.attributes[element.attributeCount];
            element.attributeCount++;
            a.kind = 0;
            StringBuffer buf = element.buf;
            a.valueOffset = buf.length();
            if (transform.onOffMapper == null)
            {
                transform.onOffMapper = l.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_OnOff");
            }
            ((EnumerationMapper) transform.onOffMapper).unmapEnumeration(buf, enforcement);
            a.valueLength = buf.length() - a.valueOffset;
            a.nameOffset = buf.length();
            buf.append("enforcement");
            a.nameLength = buf.length() - a.nameOffset;
            if (prefix == null)
            {
                prefix = r.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            }
            a.prefixOffset = buf.length();
            buf.append(prefix);
            a.prefixLength = buf.length() - a.prefixOffset;
            a.namespace = XmlNamespace.openxml_wordprocessing;
        }
        if (hasAlgorithmName)
        {
            if (element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            ElementInfo.AttributeInfo a = element.attributes[element.attributeCount];
            element.attributeCount++;
            a.kind = 0;
            StringBuffer buf = element.buf;
            a.valueOffset = buf.length();
            // A set flag with a null value still emits the attribute, but with an empty value
            // slice of length 0.
            if (algorithmName != null)
            {
                buf.append(algorithmName);
            }
            a.valueLength = buf.length() - a.valueOffset;
            a.nameOffset = buf.length();
            buf.append("algorithmName");
            a.nameLength = buf.length() - a.nameOffset;
            if (prefix == null)
            {
                prefix = r.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            }
            a.prefixOffset = buf.length();
            buf.append(prefix);
            a.prefixLength = buf.length() - a.prefixOffset;
            a.namespace = XmlNamespace.openxml_wordprocessing;
        }
        if (hasHashValue)
        {
            if (element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            ElementInfo.AttributeInfo a = element.attributes[element.attributeCount];
            element.attributeCount++;
            a.kind = 0;
            StringBuffer buf = element.buf;
            a.valueOffset = buf.length();
            if (hashValue != null)
            {
                // The bytes are re-encoded as Base64 text straight into the element buffer.
                Base64Codec.encode(hashValue, buf);
            }
            a.valueLength = buf.length() - a.valueOffset;
            a.nameOffset = buf.length();
            buf.append("hashValue");
            a.nameLength = buf.length() - a.nameOffset;
            if (prefix == null)
            {
                prefix = r.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            }
            a.prefixOffset = buf.length();
            buf.append(prefix);
            a.prefixLength = buf.length() - a.prefixOffset;
            a.namespace = XmlNamespace.openxml_wordprocessing;
        }
        if (hasSaltValue)
        {
            if (element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            ElementInfo.AttributeInfo a = element.attributes[element.attributeCount];
            element.attributeCount++;
            a.kind = 0;
            StringBuffer buf = element.buf;
            a.valueOffset = buf.length();
            if (saltValue != null)
            {
                Base64Codec.encode(saltValue, buf);
            }
            a.valueLength = buf.length() - a.valueOffset;
            a.nameOffset = buf.length();
            buf.append("saltValue");
            a.nameLength = buf.length() - a.nameOffset;
            if (prefix == null)
            {
                prefix = r.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            }
            a.prefixOffset = buf.length();
            buf.append(prefix);
            a.prefixLength = buf.length() - a.prefixOffset;
            a.namespace = XmlNamespace.openxml_wordprocessing;
        }
        if (hasSpinCount)
        {
            if (element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            ElementInfo.AttributeInfo a = element.attributes[element.attributeCount];
            element.attributeCount++;
            a.kind = 0;
            StringBuffer buf = element.buf;
            a.valueOffset = buf.length();
            if (spinCount != null)
            {
                // The BigInteger is appended in its decimal string form, so 100000 is written as
                // "100000".
                buf.append(spinCount);
            }
            a.valueLength = buf.length() - a.valueOffset;
            a.nameOffset = buf.length();
            buf.append("spinCount");
            a.nameLength = buf.length() - a.nameOffset;
            if (prefix == null)
            {
                prefix = r.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            }
            a.prefixOffset = buf.length();
            buf.append(prefix);
            a.prefixLength = buf.length() - a.prefixOffset;
            a.namespace = XmlNamespace.openxml_wordprocessing;
        }
        if (hasCryptProviderType)
        {
            if (element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            ElementInfo.AttributeInfo a = element.attributes[element.attributeCount];
            element.attributeCount++;
            a.kind = 0;
            StringBuffer buf = element.buf;
            a.valueOffset = buf.length();
            if (transform.cryptProviderTypeMapper == null)
            {
                // Same lazy fetch and cache as on the read path, keyed by the same schema type
                // name.
                transform.cryptProviderTypeMapper = l.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_CryptProv");
            }
            ((EnumerationMapper) transform.cryptProviderTypeMapper).unmapEnumeration(buf, cryptProviderType);
            a.valueLength = buf.length() - a.valueOffset;
            a.nameOffset = buf.length();
            buf.append("cryptProviderType");
            a.nameLength = buf.length() - a.nameOffset;
            if (prefix == null)
            {
                prefix = r.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            }
            a.prefixOffset = buf.length();
            buf.append(prefix);
            a.prefixLength = buf.length() - a.prefixOffset;
            a.namespace = XmlNamespace.openxml_wordprocessing;
        }
        if (hasCryptAlgorithmClass)
        {
            if (element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            ElementInfo.AttributeInfo a = element.attributes[element.attributeCount];
            element.attributeCount++;
            a.kind = 0;
            StringBuffer buf = element.buf;
            a.valueOffset = buf.length();
            if (transform.cryptAlgorithmClassMapper == null)
            {
                transform.cryptAlgorithmClassMapper = l.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_AlgClass");
            }
            ((EnumerationMapper) transform.cryptAlgorithmClassMapper).unmapEnumeration(buf, cryptAlgorithmClass);
            a.valueLength = buf.length() - a.valueOffset;
            a.nameOffset = buf.length();
            buf.append("cryptAlgorithmClass");
            a.nameLength = buf.length() - a.nameOffset;
            if (prefix == null)
            {
                prefix = r.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            }
            a.prefixOffset = buf.length();
            buf.append(prefix);
            a.prefixLength = buf.length() - a.prefixOffset;
            a.namespace = XmlNamespace.openxml_wordprocessing;
        }
        if (hasCryptAlgorithmType)
        {
            if (element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            ElementInfo.AttributeInfo a = element.attributes[element.attributeCount];
            element.attributeCount++;
            a.kind = 0;
            StringBuffer buf = element.buf;
            a.valueOffset = buf.length();
            if (transform.cryptAlgorithmTypeMapper == null)
            {
                transform.cryptAlgorithmTypeMapper = l.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_AlgType");
            }
            ((EnumerationMapper) transform.cryptAlgorithmTypeMapper).unmapEnumeration(buf, cryptAlgorithmType);
            a.valueLength = buf.length() - a.valueOffset;
            a.nameOffset = buf.length();
            buf.append("cryptAlgorithmType");
            a.nameLength = buf.length() - a.nameOffset;
            if (prefix == null)
            {
                prefix = r.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            }
            a.prefixOffset = buf.length();
            buf.append(prefix);
            a.prefixLength = buf.length() - a.prefixOffset;
            a.namespace = XmlNamespace.openxml_wordprocessing;
        }
        if (hasCryptAlgorithmSid)
        {
            if (element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            ElementInfo.AttributeInfo a = element.attributes[element.attributeCount];
            element.attributeCount++;
            a.kind = 0;
            StringBuffer buf = element.buf;
            a.valueOffset = buf.length();
            if (cryptAlgorithmSid != null)
            {
                buf.append(cryptAlgorithmSid);
            }
            a.valueLength = buf.length() - a.valueOffset;
            a.nameOffset = buf.length();
            buf.append("cryptAlgorithmSid");
            a.nameLength = buf.length() - a.nameOffset;
            if (prefix == null)
            {
                prefix = r.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            }
            a.prefixOffset = buf.length();
            buf.append(prefix);
            a.prefixLength = buf.length() - a.prefixOffset;
            a.namespace = XmlNamespace.openxml_wordprocessing;
        }
        if (hasCryptSpinCount)
        {
            if (element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            ElementInfo.AttributeInfo a = element.attributes[element.attributeCount];
            element.attributeCount++;
            a.kind = 0;
            StringBuffer buf = element.buf;
            a.valueOffset = buf.length();
            if (cryptSpinCount != null)
            {
                buf.append(cryptSpinCount);
            }
            a.valueLength = buf.length() - a.valueOffset;
            a.nameOffset = buf.length();
            buf.append("cryptSpinCount");
            a.nameLength = buf.length() - a.nameOffset;
            if (prefix == null)
            {
                prefix = r.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            }
            a.prefixOffset = buf.length();
            buf.append(prefix);
            a.prefixLength = buf.length() - a.prefixOffset;
            a.namespace = XmlNamespace.openxml_wordprocessing;
        }
        if (hasCryptProvider)
        {
            if (element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            ElementInfo.AttributeInfo a = element.attributes[element.attributeCount];
            element.attributeCount++;
            a.kind = 0;
            StringBuffer buf = element.buf;
            a.valueOffset = buf.length();
            if (cryptProvider != null)
            {
                buf.append(cryptProvider);
            }
            a.valueLength = buf.length() - a.valueOffset;
            a.nameOffset = buf.length();
            buf.append("cryptProvider");
            a.nameLength = buf.length() - a.nameOffset;
            if (prefix == null)
            {
                prefix = r.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            }
            a.prefixOffset = buf.length();
            buf.append(prefix);
            a.prefixLength = buf.length() - a.prefixOffset;
            a.namespace = XmlNamespace.openxml_wordprocessing;
        }
        if (hasAlgIdExt)
        {
            if (element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            ElementInfo.AttributeInfo a = element.attributes[element.attributeCount];
            element.attributeCount++;
            a.kind = 0;
            StringBuffer buf = element.buf;
            a.valueOffset = buf.length();
            if (algIdExt != null)
            {
                // The bytes are written back as hexadecimal text, matching how they were decoded
                // on read.
                HexCodec.encode(algIdExt, buf);
            }
            a.valueLength = buf.length() - a.valueOffset;
            a.nameOffset = buf.length();
            buf.append("algIdExt");
            a.nameLength = buf.length() - a.nameOffset;
            if (prefix == null)
            {
                prefix = r.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            }
            a.prefixOffset = buf.length();
            buf.append(prefix);
            a.prefixLength = buf.length() - a.prefixOffset;
            a.namespace = XmlNamespace.openxml_wordprocessing;
        }
        if (hasAlgIdExtSource)
        {
            if (element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            ElementInfo.AttributeInfo a = element.attributes[element.attributeCount];
            element.attributeCount++;
            a.kind = 0;
            StringBuffer buf = element.buf;
            a.valueOffset = buf.length();
            if (algIdExtSource != null)
            {
                buf.append(algIdExtSource);
            }
            a.valueLength = buf.length() - a.valueOffset;
            a.nameOffset = buf.length();
            buf.append("algIdExtSource");
            a.nameLength = buf.length() - a.nameOffset;
            if (prefix == null)
            {
                prefix = r.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            }
            a.prefixOffset = buf.length();
            buf.append(prefix);
            a.prefixLength = buf.length() - a.prefixOffset;
            a.namespace = XmlNamespace.openxml_wordprocessing;
        }
        if (hasCryptProviderTypeExt)
        {
            if (element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            ElementInfo.AttributeInfo a = element.attributes[element.attributeCount];
            element.attributeCount++;
            a.kind = 0;
            StringBuffer buf = element.buf;
            a.valueOffset = buf.length();
            if (cryptProviderTypeExt != null)
            {
                HexCodec.encode(cryptProviderTypeExt, buf);
            }
            a.valueLength = buf.length() - a.valueOffset;
            a.nameOffset = buf.length();
            buf.append("cryptProviderTypeExt");
            a.nameLength = buf.length() - a.nameOffset;
            if (prefix == null)
            {
                prefix = r.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            }
            a.prefixOffset = buf.length();
            buf.append(prefix);
            a.prefixLength = buf.length() - a.prefixOffset;
            a.namespace = XmlNamespace.openxml_wordprocessing;
        }
        if (hasCryptProviderTypeExtSource)
        {
            if (element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            ElementInfo.AttributeInfo a = element.attributes[element.attributeCount];
            element.attributeCount++;
            a.kind = 0;
            StringBuffer buf = element.buf;
            a.valueOffset = buf.length();
            if (cryptProviderTypeExtSource != null)
            {
                buf.append(cryptProviderTypeExtSource);
            }
            a.valueLength = buf.length() - a.valueOffset;
            a.nameOffset = buf.length();
            buf.append("cryptProviderTypeExtSource");
            a.nameLength = buf.length() - a.nameOffset;
            if (prefix == null)
            {
                prefix = r.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            }
            a.prefixOffset = buf.length();
            buf.append(prefix);
            a.prefixLength = buf.length() - a.prefixOffset;
            a.namespace = XmlNamespace.openxml_wordprocessing;
        }
        if (hasHash)
        {
            if (element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            ElementInfo.AttributeInfo a = element.attributes[element.attributeCount];
            element.attributeCount++;
            a.kind = 0;
            StringBuffer buf = element.buf;
            a.valueOffset = buf.length();
            if (hash != null)
            {
                Base64Codec.encode(hash, buf);
            }
            a.valueLength = buf.length() - a.valueOffset;
            a.nameOffset = buf.length();
            buf.append("hash");
            a.nameLength = buf.length() - a.nameOffset;
            if (prefix == null)
            {
                prefix = r.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            }
            a.prefixOffset = buf.length();
            buf.append(prefix);
            a.prefixLength = buf.length() - a.prefixOffset;
            a.namespace = XmlNamespace.openxml_wordprocessing;
        }
        if (hasSalt)
        {
            if (element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            ElementInfo.AttributeInfo a = element.attributes[element.attributeCount];
            element.attributeCount++;
            a.kind = 0;
            StringBuffer buf = element.buf;
            a.valueOffset = buf.length();
            if (salt != null)
            {
                Base64Codec.encode(salt, buf);
            }
            a.valueLength = buf.length() - a.valueOffset;
            a.nameOffset = buf.length();
            buf.append("salt");
            a.nameLength = buf.length() - a.nameOffset;
            if (prefix == null)
            {
                prefix = r.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            }
            a.prefixOffset = buf.length();
            buf.append(prefix);
            a.prefixLength = buf.length() - a.prefixOffset;
            a.namespace = XmlNamespace.openxml_wordprocessing;
        }
    }


    /**
     * Clone the object.
     */
    public final Object clone()
    {
        try
        {
            // The copy is shallow, so the ByteBuffer and BigInteger fields and the transform are
            // shared with the original.
            DocumentProtection copy= (DocumentProtection) super.clone();
            // The copy starts without a cursor, so sendEvent must give it one before
            // readAttributes or unbind is used.
            copy.reader= null;
            return copy;
        }
        catch (CloneNotSupportedException e)
        {
            // The class implements Cloneable, so super.clone does not throw
            // CloneNotSupportedException here.
            throw new Error("Can't happen???");
        }
    }


    /**
     * Set variables for this object; this element has none.
     */
    public void setVariables(XmlCursor r) throws IOException
    {
    }


    /**
     * Send a "startElement" event for the underlying element.
     */
    public final void sendEvent(XmlCursor r)
                throws IOException
    {
        // Stores the cursor so that later readAttributes and unbind calls, possibly made from
        // inside the handler, work on this element.
        reader = r;
        ParseState s = r.levels[r.elementLevel];
        // A handler registered for the wordprocessing namespace receives this typed object.
        // Otherwise the generic event handler receives only the raw element.
        ElementEventListener h = r.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (h != null)
        {
            ((WordprocessingHandler) h).handle(s.elementId, s.element, this);
            // Stored on the current level, so the handler chosen at the start tag is recorded for
            // that element.
            s.namespaceHandler = h;
        }
        else
        {
            r.eventHandler.startElement(s.element);
        }
    }


    /**
     * Send an "endElement" event for the underlying element.
     */
    public final void sendEndEvent(XmlCursor r)
                throws IOException
    {
        // Uses the same level as sendEvent, so it must be called while the cursor is still at the
        // element's depth.
        ParseState s = r.levels[r.elementLevel];
        ElementEventListener h = r.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (h != null)
        {
            ((WordprocessingHandler) h).afterDocumentProtection(s.elementId, s.element);
        }
        else
        {
            // Falls back to the generic end event when no wordprocessing handler is registered,
            // mirroring sendEvent.
            r.eventHandler.endElement(s.element);
        }
    }


    /**
     * Handle a reference for this object.
     * This object holds no references, so the method always returns false.
     */
    public boolean resolveRef(XmlCursor r, int refId, StreamState state)
                throws IOException
    {
        reader = reader;
        // Depends on the cursor stored by sendEvent; a fresh clone or an object that never
        // received an event has a null reader here.
        reader.makeActive();
        boolean resolved= false;
        return resolved;
    }


    /**
     * Read the end of the current child element when the parent is not empty.
     * @return always 0.
     */
    public final int moveNextChild(XmlCursor r)
                throws IOException
    {
        int state= 0;
        // Checks the parent level, one below the current depth. For example, at elementLevel 3 it
        // inspects levels[2], and at elementLevel 2 or below nothing is read.
        ParseState s = r.levels[r.elementLevel-1];
        if (!s.element.elementEmpty && r.elementLevel > 2)
        {
            // The end tag is consumed only when the parent is non-empty and deeper than the top
            // levels; the return value is 0 in every case.
            r.readElementEnd(false);
        }
        return state;
    }
}
