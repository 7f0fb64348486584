/*
 * Holds the settings of one WordprocessingML style-filter element and writes them back as an
 * element name plus attributes in a shared character buffer. Each on/off setting is an integer
 * code paired with a presence flag, and a byte buffer supplies one more value that is written as
 * hex text. As a cursor state, it sends start and end events to the wordprocessing-namespace
 * handler when the cursor has one registered, and otherwise to the cursor's generic event handler.
 * write fills an ElementInfo with the name, an optional prefix and then the attributes, always in
 * one fixed order. resolveRef, and unbind when a rewrite is pending, use the cursor stored in
 * context, which only sendEvent sets.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;
import java.nio.ByteBuffer;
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
 * Each instance carries the state of one element; clone produces independent copies that keep
 * every setting but drop the cursor link.
 */
public final class StyleFilter implements Cloneable, CursorState {
    /**
     * Shared transform whose onOffMapper slot caches the ST_OnOff enumeration mapper for every
     * filter built on it; it is dereferenced as soon as any on/off flag is set during
     * writeAttributes, so it must be non-null for those attributes.
     */
    final MsooxWordProcessingTransform transform;
    /**
     * Requests a rewrite by unbind; readData and unbind both clear it, so each request is served
     * at most once.
     */
    public boolean pending;
    public boolean modified;
    private boolean initialized = false;
    /**
     * Each setting from here on is an integer code that the ST_OnOff mapper turns into attribute
     * text, paired with a has-flag; only the flag decides whether the attribute is written, so a
     * code with its flag false produces no output whatever its value.
     */
    public int allStyles;
    public boolean hasAllStyles;
    public int customStyles;
    public boolean hasCustomStyles;
    public int latentStyles;
    public boolean hasLatentStyles;
    public int stylesInUse;
    public boolean hasStylesInUse;
    public int headingStyles;
    public boolean hasHeadingStyles;
    public int numberingStyles;
    public boolean hasNumberingStyles;
    public int tableStyles;
    public boolean hasTableStyles;
    public int directFormattingOnRuns;
    public boolean hasDirectFormattingOnRuns;
    public int directFormattingOnParagraphs;
    public boolean hasDirectFormattingOnParagraphs;
    public int directFormattingOnNumbering;
    public boolean hasDirectFormattingOnNumbering;
    public int directFormattingOnTables;
    public boolean hasDirectFormattingOnTables;
    public int clearFormatting;
    public boolean hasClearFormatting;
    public int top3HeadingStyles;
    public boolean hasTop3HeadingStyles;
    public int visibleStyles;
    public boolean hasVisibleStyles;
    public int alternateStyleNames;
    public boolean hasAlternateStyleNames;
    /**
     * Raw bytes for the val attribute, written as hex text by HexCodec; when it is null but hasVal
     * is true, val is still emitted with an empty value.
     */
    public ByteBuffer charBuffer;
    /**
     * Gates the val attribute independently of charBuffer.
     */
    public boolean hasVal;

    /**
     * Binds the filter to the transform that holds the cached enumeration mapper, which
     * writeAttributes needs for every on/off attribute.
     */
    public StyleFilter(MsooxWordProcessingTransform transform) {
        this.transform = transform;
    }
    /**
     * Leaves transform null, so a filter built this way can only write the val attribute or none;
     * any set on/off flag makes writeAttributes throw NullPointerException.
     */
    public StyleFilter() {
        transform = null;
    }
    /**
     * Reading only drops a pending rewrite request; the settings and flags are left unchanged.
     */
    @Override
    public final void readData(XmlCursor cursor) throws IOException {
        pending = false;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    /**
     * Does nothing unless a rewrite is pending, and clears the flag before working so a repeated
     * call does nothing. It writes into the element at the cursor's current level, taken from the
     * cursor saved by sendEvent, so sendEvent must have run first.
     */
    @Override
    public final void unbind() throws IOException {
        if (!pending) {
            return;
        }
        pending = false;
        XmlCursor cursor = context;
        // The same ElementInfo is passed as both the name source and the type source.
        ElementInfo eventInfoName = cursor.levels[cursor.elementLevel].element;
        ElementInfo eventInfoType = cursor.levels[cursor.elementLevel].element;
        // The element's buffer is protected before any attribute text is appended to it.
        cursor.protectBuffer(eventInfoName.buf);
        writeAttributes(cursor, eventInfoType, eventInfoName);
    }

    /**
     * Rebuilds elementInfo from scratch: the name at offset 0, then a prefix only when the
     * namespace differs from the element's default, then every present attribute.
     */
    @Override
    public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace,
            String name, ElementInfo elementInfo) throws IOException {
        // Must come before the appends below, because every offset recorded afterwards is taken
        // from the buffer's current length.
        elementInfo.reset();
        elementInfo.elementOffset = 0;
        elementInfo.buf.append(name);
        // The length is read from the whole buffer, which equals the name length because the name
        // was placed at offset 0; e.g. a 6-character name gives elementLength 6 when reset leaves
        // the buffer empty.
        elementInfo.elementLength = elementInfo.buf.length();
        elementInfo.elementNamespace = namespace;
        // Namespaces are compared by reference; a match writes the element unprefixed, and
        // prefixLength 0 is what marks the missing prefix.
        if (elementInfo.elementNamespace == elementInfo.defaultNamespace) {
            elementInfo.prefixLength = 0;
        } else {
            // The resolver supplies the prefix text, which follows the name; e.g. after a
            // 6-character name, a 1-character prefix gets prefixOffset 6 and prefixLength 1.
            String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace, resolver);
            elementInfo.prefixOffset = elementInfo.buf.length();
            elementInfo.buf.append(prefix);
            elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
        }
        // Attributes follow the name and prefix in the same buffer, so their offsets start after
        // those spans.
        writeAttributes(lookup, resolver, elementInfo);
    }
    
    /**
     * Appends one attribute record per set flag, in the declaration order of the fields,
     * restarting attributeCount at 0 so earlier records are overwritten. Each record stores its
     * value, name and prefix as consecutive spans of elementInfo.buf, noted as offset and length
     * pairs. Slots already in elementInfo.attributes are reused and new ones are made with
     * newAttribute only when empty; the array must have room for every set flag.
     */
    public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver,
                ElementInfo elementInfo) throws IOException {
        // The element is marked changed even when no flag is set and no attribute is appended.
        elementInfo.modified = true;
        // Resolved at most once per call, on the first attribute written, and reused for the rest
        // since all attributes share the wordprocessing namespace; a call with no flags never
        // queries the resolver.
        String prefix = null;
        ElementInfo.AttributeInfo attribInfo;
        elementInfo.attributeCount = 0;
        if (hasAllStyles) {
            // A slot is null only the first time its index is reached, so later writes reuse the
            // record instead of allocating one.
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }
            attribInfo = elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;
            // Every attribute written here, including val, uses kind 0.
            attribInfo.kind = 0;
            StringBuffer buffer = elementInfo.buf;
            // Value text comes first in the buffer, so its offset is captured before the mapper
            // appends anything.
            attribInfo.valueOffset = buffer.length();
            EnumerationMapper mapper;
            // The ST_OnOff mapper is fetched from the shared-types namespace only when the
            // transform has none cached; the result is stored on the transform, so later
            // attributes and other filters on the same transform reuse it.
            if ((mapper = (EnumerationMapper) transform.onOffMapper) == null) {
                mapper = (EnumerationMapper) (transform.onOffMapper = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes,"ST_OnOff"));
            }
            // The mapper appends the text for the integer code; whatever it appends, including
            // nothing, becomes the value span.
            mapper.unmapEnumeration(buffer, allStyles);
            attribInfo.valueLength = buffer.length() - attribInfo.valueOffset;
            // Worked layout: with the buffer at length 12 and a mapper that appends 2 characters,
            // valueOffset is 12 and valueLength 2, the 9-character name gets nameOffset 14 and
            // nameLength 9, and a 1-character prefix gets prefixOffset 23 and prefixLength 1.
            attribInfo.nameOffset = buffer.length();
            buffer.append("allStyles");
            attribInfo.nameLength = buffer.length() - attribInfo.nameOffset;
            // Only the first attribute written reaches the resolver; every later block finds
            // prefix already set.
            if (prefix == null) {
                prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            }
            attribInfo.prefixOffset = buffer.length();
            buffer.append(prefix);
            attribInfo.prefixLength = buffer.length() - attribInfo.prefixOffset;
            // The namespace is recorded on each attribute even though the prefix text is shared.
            attribInfo.namespace = XmlNamespace.openxml_wordprocessing;
        }
        // Same layout as the block above; the mapper cached on the transform and the prefix
        // resolved earlier in this call are reused.
        if (hasCustomStyles) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }
            attribInfo = elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;
            attribInfo.kind = 0;
            StringBuffer buffer = elementInfo.buf;
            attribInfo.valueOffset = buffer.length();
            EnumerationMapper mapper;
            if ((mapper = (EnumerationMapper) transform.onOffMapper) == null) {
                mapper = (EnumerationMapper) (transform.onOffMapper = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes,"ST_OnOff"));
            }
            mapper.unmapEnumeration(buffer, customStyles);
            attribInfo.valueLength = buffer.length() - attribInfo.valueOffset;
            attribInfo.nameOffset = buffer.length();
            buffer.append("customStyles");
            attribInfo.nameLength = buffer.length() - attribInfo.nameOffset;
            if (prefix == null) {
                prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            }
            attribInfo.prefixOffset = buffer.length();
            buffer.append(prefix);
            attribInfo.prefixLength = buffer.length() - attribInfo.prefixOffset;
            attribInfo.namespace = XmlNamespace.openxml_wordprocessing;
        }
        // Same layout again, placed after whichever earlier attributes were present, so the slot
        // index depends on how many flags before it were set.
        if (hasLatentStyles) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }
            attribInfo = elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;
            attribInfo.kind = 0;
            StringBuffer buffer = elementInfo.buf;
            attribInfo.valueOffset = buffer.length();
            EnumerationMapper mapper;
            if ((mapper = (EnumerationMapper) transform.onOffMapper) == null) {
                mapper = (EnumerationMapper) (transform.onOffMapper = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes,"ST_OnOff"));
            }
            mapper.unmapEnumeration(buffer, latentStyles);
            attribInfo.valueLength = buffer.length() - attribInfo.valueOffset;
            attribInfo.nameOffset = buffer.length();
            buffer.append("latentStyles");
            attribInfo.nameLength = buffer.length() - attribInfo.nameOffset;
            if (prefix == null) {
                prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            }
            attribInfo.prefixOffset = buffer.length();
            buffer.append(prefix);
            attribInfo.prefixLength = buffer.length() - attribInfo.prefixOffset;
            attribInfo.namespace = XmlNamespace.openxml_wordprocessing;
        }
        // The slot index for this attribute equals the number of earlier flags that were set, e.g.
        // index 1 when only allStyles came before.
        if (hasStylesInUse) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }
            attribInfo = elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;
            attribInfo.kind = 0;
            StringBuffer buffer = elementInfo.buf;
            attribInfo.valueOffset = buffer.length();
            EnumerationMapper mapper;
            if ((mapper = (EnumerationMapper) transform.onOffMapper) == null) {
                mapper = (EnumerationMapper) (transform.onOffMapper = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes,"ST_OnOff"));
            }
            mapper.unmapEnumeration(buffer, stylesInUse);
            attribInfo.valueLength = buffer.length() - attribInfo.valueOffset;
            attribInfo.nameOffset = buffer.length();
            buffer.append("stylesInUse");
            attribInfo.nameLength = buffer.length() - attribInfo.nameOffset;
            if (prefix == null) {
                prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            }
            attribInfo.prefixOffset = buffer.length();
            buffer.append(prefix);
            attribInfo.prefixLength = buffer.length() - attribInfo.prefixOffset;
            attribInfo.namespace = XmlNamespace.openxml_wordprocessing;
        }
        // Same value, name, prefix order; the mapper lookup falls through to the cache once any
        // earlier block has filled it.
        if (hasHeadingStyles) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }
            attribInfo = elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;
            attribInfo.kind = 0;
            StringBuffer buffer = elementInfo.buf;
            attribInfo.valueOffset = buffer.length();
            EnumerationMapper mapper;
            if ((mapper = (EnumerationMapper) transform.onOffMapper) == null) {
                mapper = (EnumerationMapper) (transform.onOffMapper = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes,"ST_OnOff"));
            }
            mapper.unmapEnumeration(buffer, headingStyles);
            attribInfo.valueLength = buffer.length() - attribInfo.valueOffset;
            attribInfo.nameOffset = buffer.length();
            buffer.append("headingStyles");
            attribInfo.nameLength = buffer.length() - attribInfo.nameOffset;
            if (prefix == null) {
                prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            }
            attribInfo.prefixOffset = buffer.length();
            buffer.append(prefix);
            attribInfo.prefixLength = buffer.length() - attribInfo.prefixOffset;
            attribInfo.namespace = XmlNamespace.openxml_wordprocessing;
        }
        // Same layout; if this is the first set flag, this block is the one that resolves the
        // prefix and possibly the mapper.
        if (hasNumberingStyles) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }
            attribInfo = elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;
            attribInfo.kind = 0;
            StringBuffer buffer = elementInfo.buf;
            attribInfo.valueOffset = buffer.length();
            EnumerationMapper mapper;
            if ((mapper = (EnumerationMapper) transform.onOffMapper) == null) {
                mapper = (EnumerationMapper) (transform.onOffMapper = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes,"ST_OnOff"));
            }
            mapper.unmapEnumeration(buffer, numberingStyles);
            attribInfo.valueLength = buffer.length() - attribInfo.valueOffset;
            attribInfo.nameOffset = buffer.length();
            buffer.append("numberingStyles");
            attribInfo.nameLength = buffer.length() - attribInfo.nameOffset;
            if (prefix == null) {
                prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            }
            attribInfo.prefixOffset = buffer.length();
            buffer.append(prefix);
            attribInfo.prefixLength = buffer.length() - attribInfo.prefixOffset;
            attribInfo.namespace = XmlNamespace.openxml_wordprocessing;
        }
        // Same layout as the on/off attributes above.
        if (hasTableStyles) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }
            attribInfo = elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;
            attribInfo.kind = 0;
            StringBuffer buffer = elementInfo.buf;
            attribInfo.valueOffset = buffer.length();
            EnumerationMapper mapper;
            if ((mapper = (EnumerationMapper) transform.onOffMapper) == null) {
                mapper = (EnumerationMapper) (transform.onOffMapper = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes,"ST_OnOff"));
            }
            mapper.unmapEnumeration(buffer, tableStyles);
            attribInfo.valueLength = buffer.length() - attribInfo.valueOffset;
            attribInfo.nameOffset = buffer.length();
            buffer.append("tableStyles");
            attribInfo.nameLength = buffer.length() - attribInfo.nameOffset;
            if (prefix == null) {
                prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            }
            attribInfo.prefixOffset = buffer.length();
            buffer.append(prefix);
            attribInfo.prefixLength = buffer.length() - attribInfo.prefixOffset;
            attribInfo.namespace = XmlNamespace.openxml_wordprocessing;
        }
        // Same layout; the attribute order in output follows this fixed code order, not the order
        // in which the values were set.
        if (hasDirectFormattingOnRuns) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }
            attribInfo = elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;
            attribInfo.kind = 0;
            StringBuffer buffer = elementInfo.buf;
            attribInfo.valueOffset = buffer.length();
            EnumerationMapper mapper;
            if ((mapper = (EnumerationMapper) transform.onOffMapper) == null) {
                mapper = (EnumerationMapper) (transform.onOffMapper = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes,"ST_OnOff"));
            }
            mapper.unmapEnumeration(buffer, directFormattingOnRuns);
            attribInfo.valueLength = buffer.length() - attribInfo.valueOffset;
            attribInfo.nameOffset = buffer.length();
            buffer.append("directFormattingOnRuns");
            attribInfo.nameLength = buffer.length() - attribInfo.nameOffset;
            if (prefix == null) {
                prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            }
            attribInfo.prefixOffset = buffer.length();
            buffer.append(prefix);
            attribInfo.prefixLength = buffer.length() - attribInfo.prefixOffset;
            attribInfo.namespace = XmlNamespace.openxml_wordprocessing;
        }
        // Same layout as the attribute above.
        if (hasDirectFormattingOnParagraphs) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }
            attribInfo = elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;
            attribInfo.kind = 0;
            StringBuffer buffer = elementInfo.buf;
            attribInfo.valueOffset = buffer.length();
            EnumerationMapper mapper;
            if ((mapper = (EnumerationMapper) transform.onOffMapper) == null) {
                mapper = (EnumerationMapper) (transform.onOffMapper = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes,"ST_OnOff"));
            }
            mapper.unmapEnumeration(buffer, directFormattingOnParagraphs);
            attribInfo.valueLength = buffer.length() - attribInfo.valueOffset;
            attribInfo.nameOffset = buffer.length();
            buffer.append("directFormattingOnParagraphs");
            attribInfo.nameLength = buffer.length() - attribInfo.nameOffset;
            if (prefix == null) {
                prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            }
            attribInfo.prefixOffset = buffer.length();
            buffer.append(prefix);
            attribInfo.prefixLength = buffer.length() - attribInfo.prefixOffset;
            attribInfo.namespace = XmlNamespace.openxml_wordprocessing;
        }
        // Same layout as the attribute above.
        if (hasDirectFormattingOnNumbering) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }
            attribInfo = elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;
            attribInfo.kind = 0;
            StringBuffer buffer = elementInfo.buf;
            attribInfo.valueOffset = buffer.length();
            EnumerationMapper mapper;
            if ((mapper = (EnumerationMapper) transform.onOffMapper) == null) {
                mapper = (EnumerationMapper) (transform.onOffMapper = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes,"ST_OnOff"));
            }
            mapper.unmapEnumeration(buffer, directFormattingOnNumbering);
            attribInfo.valueLength = buffer.length() - attribInfo.valueOffset;
            attribInfo.nameOffset = buffer.length();
            buffer.append("directFormattingOnNumbering");
            attribInfo.nameLength = buffer.length() - attribInfo.nameOffset;
            if (prefix == null) {
                prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            }
            attribInfo.prefixOffset = buffer.length();
            buffer.append(prefix);
            attribInfo.prefixLength = buffer.length() - attribInfo.prefixOffset;
            attribInfo.namespace = XmlNamespace.openxml_wordprocessing;
        }
        // Same layout as the attribute above.
        if (hasDirectFormattingOnTables) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }
            attribInfo = elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;
            attribInfo.kind = 0;
            StringBuffer buffer = elementInfo.buf;
            attribInfo.valueOffset = buffer.length();
            EnumerationMapper mapper;
            if ((mapper = (EnumerationMapper) transform.onOffMapper) == null) {
                mapper = (EnumerationMapper) (transform.onOffMapper = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes,"ST_OnOff"));
            }
            mapper.unmapEnumeration(buffer, directFormattingOnTables);
            attribInfo.valueLength = buffer.length() - attribInfo.valueOffset;
            attribInfo.nameOffset = buffer.length();
            buffer.append("directFormattingOnTables");
            attribInfo.nameLength = buffer.length() - attribInfo.nameOffset;
            if (prefix == null) {
                prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            }
            attribInfo.prefixOffset = buffer.length();
            buffer.append(prefix);
            attribInfo.prefixLength = buffer.length() - attribInfo.prefixOffset;
            attribInfo.namespace = XmlNamespace.openxml_wordprocessing;
        }
        // Same layout as the attribute above.
        if (hasClearFormatting) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }
            attribInfo = elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;
            attribInfo.kind = 0;
            StringBuffer buffer = elementInfo.buf;
            attribInfo.valueOffset = buffer.length();
            EnumerationMapper mapper;
            if ((mapper = (EnumerationMapper) transform.onOffMapper) == null) {
                mapper = (EnumerationMapper) (transform.onOffMapper = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes,"ST_OnOff"));
            }
            mapper.unmapEnumeration(buffer, clearFormatting);
            attribInfo.valueLength = buffer.length() - attribInfo.valueOffset;
            attribInfo.nameOffset = buffer.length();
            buffer.append("clearFormatting");
            attribInfo.nameLength = buffer.length() - attribInfo.nameOffset;
            if (prefix == null) {
                prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            }
            attribInfo.prefixOffset = buffer.length();
            buffer.append(prefix);
            attribInfo.prefixLength = buffer.length() - attribInfo.prefixOffset;
            attribInfo.namespace = XmlNamespace.openxml_wordprocessing;
        }
        // Same layout as the attribute above.
        if (hasTop3HeadingStyles) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }
            attribInfo = elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;
            attribInfo.kind = 0;
            StringBuffer buffer = elementInfo.buf;
            attribInfo.valueOffset = buffer.length();
            EnumerationMapper mapper;
            if ((mapper = (EnumerationMapper) transform.onOffMapper) == null) {
                mapper = (EnumerationMapper) (transform.onOffMapper = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes,"ST_OnOff"));
            }
            mapper.unmapEnumeration(buffer, top3HeadingStyles);
            attribInfo.valueLength = buffer.length() - attribInfo.valueOffset;
            attribInfo.nameOffset = buffer.length();
            buffer.append("top3HeadingStyles");
            attribInfo.nameLength = buffer.length() - attribInfo.nameOffset;
            if (prefix == null) {
                prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            }
            attribInfo.prefixOffset = buffer.length();
            buffer.append(prefix);
            attribInfo.prefixLength = buffer.length() - attribInfo.prefixOffset;
            attribInfo.namespace = XmlNamespace.openxml_wordprocessing;
        }
        // Same layout as the attribute above.
        if (hasVisibleStyles) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }
            attribInfo = elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;
            attribInfo.kind = 0;
            StringBuffer buffer = elementInfo.buf;
            attribInfo.valueOffset = buffer.length();
            EnumerationMapper mapper;
            if ((mapper = (EnumerationMapper) transform.onOffMapper) == null) {
                mapper = (EnumerationMapper) (transform.onOffMapper = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes,"ST_OnOff"));
            }
            mapper.unmapEnumeration(buffer, visibleStyles);
            attribInfo.valueLength = buffer.length() - attribInfo.valueOffset;
            attribInfo.nameOffset = buffer.length();
            buffer.append("visibleStyles");
            attribInfo.nameLength = buffer.length() - attribInfo.nameOffset;
            if (prefix == null) {
                prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            }
            attribInfo.prefixOffset = buffer.length();
            buffer.append(prefix);
            attribInfo.prefixLength = buffer.length() - attribInfo.prefixOffset;
            attribInfo.namespace = XmlNamespace.openxml_wordprocessing;
        }
        // Last on/off attribute; with every flag set, the slot array must hold all these records
        // plus one for val.
        if (hasAlternateStyleNames) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }
            attribInfo = elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;
            attribInfo.kind = 0;
            StringBuffer buffer = elementInfo.buf;
            attribInfo.valueOffset = buffer.length();
            EnumerationMapper mapper;
            if ((mapper = (EnumerationMapper) transform.onOffMapper) == null) {
                mapper = (EnumerationMapper) (transform.onOffMapper = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes,"ST_OnOff"));
            }
            mapper.unmapEnumeration(buffer, alternateStyleNames);
            attribInfo.valueLength = buffer.length() - attribInfo.valueOffset;
            attribInfo.nameOffset = buffer.length();
            buffer.append("alternateStyleNames");
            attribInfo.nameLength = buffer.length() - attribInfo.nameOffset;
            if (prefix == null) {
                prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            }
            attribInfo.prefixOffset = buffer.length();
            buffer.append(prefix);
            attribInfo.prefixLength = buffer.length() - attribInfo.prefixOffset;
            attribInfo.namespace = XmlNamespace.openxml_wordprocessing;
        }
        // The val text is the hex encoding of charBuffer rather than a mapped code, so this block
        // uses neither the transform nor the mapper.
        if (hasVal) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }
            attribInfo = elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;
            attribInfo.kind = 0;
            StringBuffer buffer = elementInfo.buf;
            attribInfo.valueOffset = buffer.length();
            // With a null buffer nothing is appended, which gives valueLength 0 and an empty val
            // value.
            if (charBuffer != null) {
                HexCodec.encode(charBuffer, buffer);
            }
            attribInfo.valueLength = buffer.length() - attribInfo.valueOffset;
            // The name and prefix spans follow the value exactly as for the on/off attributes.
            attribInfo.nameOffset = buffer.length();
            buffer.append("val");
            attribInfo.nameLength = buffer.length() - attribInfo.nameOffset;
            if (prefix == null) {
                prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            }
            attribInfo.prefixOffset = buffer.length();
            buffer.append(prefix);
            attribInfo.prefixLength = buffer.length() - attribInfo.prefixOffset;
            attribInfo.namespace = XmlNamespace.openxml_wordprocessing;
        }
    }

    /**
     * Object.clone makes a shallow copy, so the copy shares the charBuffer reference and transform
     * with the original. context is cleared, so the copy needs its own sendEvent before unbind
     * with a pending rewrite or resolveRef can use it.
     */
    @Override
    public final Object clone() {
        try {
            StyleFilter result = (StyleFilter) super.clone();
            result.context = null;
            return result;
        } catch (CloneNotSupportedException e) {
            // Unreachable because the class implements Cloneable; wrapping in an Error spares
            // callers a checked exception.
            throw new Error("Can't happen???");
        }
    }

    /**
     * Has no effect for this element.
     */
    @Override
    public void setVariables(XmlCursor cursor) throws IOException {
    }

    /**
     * Cursor captured by the most recent sendEvent; null after construction and in every clone.
     */
    public XmlCursor context;

    /**
     * Stores the cursor first so that later unbind and resolveRef calls can reach it, then
     * dispatches the start event for the element at the current level.
     */
    @Override
    public final void sendEvent(XmlCursor cursor) throws IOException {
        context = cursor;
        ParseState state = cursor.levels[cursor.elementLevel];
        // A registered handler for the wordprocessing namespace takes priority over the cursor's
        // generic handler; it must be a WordprocessingHandler or the cast below throws
        // ClassCastException.
        ElementEventListener namespaceHandler = cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (namespaceHandler != null) {
            ((WordprocessingHandler) namespaceHandler).handle(state.elementId, state.element, this);
            // The handler is recorded on this level's parse state after it has handled the
            // element.
            state.namespaceHandler = namespaceHandler;
        } else {
            // With no namespace handler, the element is passed to the generic startElement.
            cursor.eventHandler.startElement(state.element);
        }
    }

    /**
     * Looks the namespace handler up again instead of reading state.namespaceHandler, so the end
     * event goes to whichever handler is registered now; the generic endElement pairs with the
     * generic startElement from sendEvent.
     */
    @Override
    public final void sendEndEvent(XmlCursor cursor) throws IOException {
        ParseState state = cursor.levels[cursor.elementLevel];
        ElementEventListener namespaceHandler = cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (namespaceHandler != null) {
            ((WordprocessingHandler) namespaceHandler).afterStyleFilter(state.elementId, state.element);
        } else {
            cursor.eventHandler.endElement(state.element);
        }
    }

    /**
     * Never resolves anything and returns false for every reference index and state. It ignores
     * the cursor argument and reactivates the cursor stored in context, so context must be
     * non-null or makeActive throws NullPointerException.
     */
    @Override
    public boolean resolveRef(XmlCursor cursor, int referenceIndex, StreamState state) throws IOException {
        boolean result = false;
        cursor = context;
        context = cursor;
        context.makeActive();
        return result;
    }

    /**
     * Always returns 0. When the parent level's element is not empty and the cursor is deeper than
     * level 2, readElementEnd(false) is called first; e.g. at elementLevel 3 under a non-empty
     * parent it runs, and at elementLevel 2 it does not. elementLevel must be at least 1 for the
     * parent lookup to stay in range.
     */
    @Override
    public final int moveNextChild(XmlCursor cursor) throws IOException {
        if (!(cursor.levels[cursor.elementLevel - 1].element.elementEmpty)) {
            if (cursor.elementLevel > 2) {
                cursor.readElementEnd(false);
            }
        }
        return 0;
    }
}
