package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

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
 * Holds the attributes of one element as Java fields. Most attributes have three fields: the
 * current value, a default value, and a "has" flag that records whether the attribute was present.
 * characterSet and delimiter have no default. One instance is reused across elements, so every
 * read starts by resetting to defaults.
 */
public final class TextImportProperties implements Cloneable,CursorState {

    final MsooxSpreadsheetTransform transform;

    /**
     * Flag that is set to true once the attributes have been read; cleared by readData and unbind.
     */
    public boolean attributesRead;

    /**
     * Flag telling whether any field was modified; cleared when the attributes are read.
     */
    public boolean modified;

    /**
     * Whether the default values have been initialized.
     */
    private boolean initialized = false;

    /**
     * Value of the <b>prompt</b> attribute.
     */
    public boolean prompt;

    /**
     * The default value for the {@link #prompt} variable.
     */
    public boolean defaultPrompt;

    /**
     * Flag that is set to true if the {@link #prompt} variable has been set.
     */
    public boolean hasPrompt;

    /**
     * Value of the enumerated <b>fileType</b> attribute.
     */
    public int fileType;

    /**
     * The default value for the {@link #fileType} variable.
     */
    public int defaultFileType;

    /**
     * Flag that is set to true if the {@link #fileType} variable has been set.
     */
    public boolean hasFileType;

    /**
     * Value of the <b>codePage</b> attribute.
     */
    public long codePage;

    /**
     * The default value for the {@link #codePage} variable.
     */
    public long defaultCodePage;

    /**
     * Flag that is set to true if the {@link #codePage} variable has been set.
     */
    public boolean hasCodePage;

    /**
     * Value of the <b>characterSet</b> attribute.
     */
    public String characterSet;

    /**
     * Flag that is set to true if the {@link #characterSet} variable has been set.
     */
    public boolean hasCharacterSet;

    /**
     * Value of the <b>firstRow</b> attribute.
     */
    public long firstRow;

    /**
     * The default value for the {@link #firstRow} variable.
     */
    public long defaultFirstRow;

    /**
     * Flag that is set to true if the {@link #firstRow} variable has been set.
     */
    public boolean hasFirstRow;

    /**
     * Value of the <b>sourceFile</b> attribute.
     */
    public String sourceFile;

    /**
     * The default value for the {@link #sourceFile} variable.
     */
    public String defaultSourceFile;

    /**
     * Flag that is set to true if the {@link #sourceFile} variable has been set.
     */
    public boolean hasSourceFile;

    /**
     * Value of the <b>delimited</b> attribute.
     */
    public boolean delimited;

    /**
     * The default value for the {@link #delimited} variable.
     */
    public boolean defaultDelimited;

    /**
     * Flag that is set to true if the {@link #delimited} variable has been set.
     */
    public boolean hasDelimited;

    /**
     * Value of the <b>decimal</b> attribute.
     */
    public String decimal;

    /**
     * The default value for the {@link #decimal} variable.
     */
    public String defaultDecimal;

    /**
     * Flag that is set to true if the {@link #decimal} variable has been set.
     */
    public boolean hasDecimal;

    /**
     * Value of the <b>thousands</b> attribute.
     */
    public String thousands;

    /**
     * The default value for the {@link #thousands} variable.
     */
    public String defaultThousands;

    /**
     * Flag that is set to true if the {@link #thousands} variable has been set.
     */
    public boolean hasThousands;

    /**
     * Value of the <b>tab</b> attribute.
     */
    public boolean tab;

    /**
     * The default value for the {@link #tab} variable.
     */
    public boolean defaultTab;

    /**
     * Flag that is set to true if the {@link #tab} variable has been set.
     */
    public boolean hasTab;

    /**
     * Value of the <b>space</b> attribute.
     */
    public boolean space;

    /**
     * The default value for the {@link #space} variable.
     */
    public boolean defaultSpace;

    /**
     * Flag that is set to true if the {@link #space} variable has been set.
     */
    public boolean hasSpace;

    /**
     * Value of the <b>comma</b> attribute.
     */
    public boolean comma;

    /**
     * The default value for the {@link #comma} variable.
     */
    public boolean defaultComma;

    /**
     * Flag that is set to true if the {@link #comma} variable has been set.
     */
    public boolean hasComma;

    /**
     * Value of the <b>semicolon</b> attribute.
     */
    public boolean semicolon;

    /**
     * The default value for the {@link #semicolon} variable.
     */
    public boolean defaultSemicolon;

    /**
     * Flag that is set to true if the {@link #semicolon} variable has been set.
     */
    public boolean hasSemicolon;

    /**
     * Value of the <b>consecutive</b> attribute.
     */
    public boolean consecutive;

    /**
     * The default value for the {@link #consecutive} variable.
     */
    public boolean defaultConsecutive;

    /**
     * Flag that is set to true if the {@link #consecutive} variable has been set.
     */
    public boolean hasConsecutive;

    /**
     * Value of the enumerated <b>qualifier</b> attribute.
     */
    public int qualifier;

    /**
     * The default value for the {@link #qualifier} variable.
     */
    public int defaultQualifier;

    /**
     * Flag that is set to true if the {@link #qualifier} variable has been set.
     */
    public boolean hasQualifier;

    /**
     * Value of the <b>delimiter</b> attribute.
     */
    public String delimiter;

    /**
     * Flag that is set to true if the {@link #delimiter} variable has been set.
     */
    public boolean hasDelimiter;

    /**
     * The current cursor for this element, set by {@link #sendEvent}.
     */
    public XmlCursor context;

    public TextImportProperties(MsooxSpreadsheetTransform transform) {
        this.transform = transform;
    }

    public TextImportProperties() {
        this.transform=null;
    }


    /**
     * Mark the attributes as not yet read, so they are read again when needed.
     */
    @Override
    public final void readData(XmlCursor parser) throws IOException {
        // Only the read flag changes here. The field values stay as they are until the next
        // readAttributes resets them.
        attributesRead = false;
    }

    /**
     * Set all bound member variables that have a default value to it and
     * clear all the "has" flags.
     */
    public final void resetToDefaults(TransformLookup cache)
            throws IOException {
        // Defaults are computed once per instance, on first use. This needs a non-null transform,
        // because the enumeration defaults are mapped through it. An instance made with the
        // no-argument constructor cannot get this far.
        if (!initialized) {
            initDefaults(cache);
        }

        // Initialize all the bound member variables to their default values.

        prompt = defaultPrompt;
        hasPrompt = false;

        fileType = defaultFileType;
        hasFileType = false;

        codePage = defaultCodePage;
        hasCodePage = false;

        // characterSet has no default, so only its flag is cleared and the old string stays in the
        // field. writeAttributes checks the flag, so that old string is never written out.
        hasCharacterSet = false;

        firstRow = defaultFirstRow;
        hasFirstRow = false;

        sourceFile = defaultSourceFile;
        hasSourceFile = false;

        delimited = defaultDelimited;
        hasDelimited = false;

        decimal = defaultDecimal;
        hasDecimal = false;

        thousands = defaultThousands;
        hasThousands = false;

        tab = defaultTab;
        hasTab = false;

        space = defaultSpace;
        hasSpace = false;

        comma = defaultComma;
        hasComma = false;

        semicolon = defaultSemicolon;
        hasSemicolon = false;

        consecutive = defaultConsecutive;
        hasConsecutive = false;

        qualifier = defaultQualifier;
        hasQualifier = false;

        // delimiter works like characterSet: only the flag is cleared and the previous string is
        // left in place.
        hasDelimiter = false;
    }

    /**
     * Initialize the default values.
     */
    private void initDefaults(
            TransformLookup cache) throws IOException {
        // Each default is parsed from its literal with the same binder that reads real attribute
        // values. A default therefore equals what an explicit attribute with that literal would
        // produce.
        StringBuffer defaultAttribute = new StringBuffer("true");
        defaultPrompt =
                XsdBinding.bindBoolean(defaultAttribute, 0, defaultAttribute.length());

        defaultAttribute = new StringBuffer("win");

        // Enumerated values are converted directly to int constants.
        defaultFileType =
               transform.fileTypeEnumeration.mapEnumeration(defaultAttribute, 0, defaultAttribute.length());

        defaultAttribute = new StringBuffer("1252");
        // If the literal failed to parse, the default would fall back to 0.
        try {
            defaultCodePage =
                    Long.parseLong(defaultAttribute.substring(0, defaultAttribute.length()));
        } catch (NumberFormatException e) {
            defaultCodePage = 0;
        }

        defaultAttribute = new StringBuffer("1");
        // Same rule as codePage: a literal that fails to parse gives a default of 0.
        try {
            defaultFirstRow =
                    Long.parseLong(defaultAttribute.substring(0, defaultAttribute.length()));
        } catch (NumberFormatException e) {
            defaultFirstRow = 0;
        }

        defaultAttribute = new StringBuffer("");
        // The empty literal gives an empty, non-null default for sourceFile.
        defaultSourceFile = defaultAttribute.substring(0, defaultAttribute.length());

        defaultAttribute = new StringBuffer("true");
        defaultDelimited =
                XsdBinding.bindBoolean(defaultAttribute, 0, defaultAttribute.length());

        defaultAttribute = new StringBuffer(".");
        defaultDecimal = defaultAttribute.substring(0, defaultAttribute.length());

        defaultAttribute = new StringBuffer(",");
        defaultThousands = defaultAttribute.substring(0, defaultAttribute.length());

        defaultAttribute = new StringBuffer("true");
        defaultTab =
                XsdBinding.bindBoolean(defaultAttribute, 0, defaultAttribute.length());

        defaultAttribute = new StringBuffer("false");
        defaultSpace =
                XsdBinding.bindBoolean(defaultAttribute, 0, defaultAttribute.length());

        defaultAttribute = new StringBuffer("false");
        defaultComma =
                XsdBinding.bindBoolean(defaultAttribute, 0, defaultAttribute.length());

        defaultAttribute = new StringBuffer("false");
        defaultSemicolon =
                XsdBinding.bindBoolean(defaultAttribute, 0, defaultAttribute.length());

        defaultAttribute = new StringBuffer("false");
        defaultConsecutive =
                XsdBinding.bindBoolean(defaultAttribute, 0, defaultAttribute.length());

        defaultAttribute = new StringBuffer("doubleQuote");

        // Enumerated values are converted directly to int constants.
        defaultQualifier =
               transform.qualifierEnumeration.mapEnumeration(defaultAttribute, 0, defaultAttribute.length());

        initialized = true;
    }

    /**
     * Indicate whether any member variable field was modified in this
     * complex type.
     */
    @Override
    public boolean isModified() {
        // Reports the flag that readAttributes clears. Nothing in this class sets it to true.
        return modified;
    }

    /**
     * Using the {@link #context} as a source,
     * read all the XML attributes in the context into their respective java member variables.
     * Before that, the member variables are reset to their default values.
     * <p>
     * If attributes are read, the {@link #attributesRead} flag is set.
     *
     * @throws IOException if there is a problem reading the attributes.
     */
    public final void readAttributes()
            throws IOException
    {
        // Reading happens at most once per binding. Only readData or unbind clears attributesRead,
        // and either one makes the next call parse again.
        if (attributesRead) {
            // already read the attributes
            return;
        }

        // The flag is set before parsing starts, so a call made while parsing is under way returns
        // at once. modified is cleared here, and nothing in this class sets it again.
        attributesRead = true;
        modified = false;

        // context must have been set by sendEvent first. Otherwise there is no cursor to read
        // from.
        XmlCursor parser = context;

        // Resets before parsing so that an attribute missing from this element does not keep the
        // value read from an earlier element. The cursor also serves as the TransformLookup here.
        resetToDefaults(parser);

        ElementInfo ei = parser.getElementAttributeIds(transform);

        // First process the attributes.
        for (int ii = 0; ii < ei.attributeCount; ii++) {
            ElementInfo.AttributeInfo ai = ei.attributes[ii];

            // Using the type information for the attribute set the correct Java
            // data type; the cases are the transform's attribute ids.
            StringBuffer localBuffer = ai.element.buf;
            int offset = ai.valueOffset;
            int length = ai.valueLength;
            // If the same attribute id appears twice, the later occurrence overwrites the earlier
            // one. Ids not listed here are ignored and do not change any field.
            switch (ai.kind) {
                case 209:
                    hasPrompt = true;
                    prompt = XsdBinding.bindBoolean(localBuffer, offset, length);
                    break;
                case 251:
                    hasFileType = true;
                    fileType = transform.fileTypeEnumeration.mapEnumeration(localBuffer, offset, length);
                    break;
                case 252:
                    // The flag is set before parsing and cleared if parsing fails. A malformed
                    // value such as "abc" leaves codePage at its default of 1252 and hasCodePage
                    // false. The attribute is then dropped when written back.
                    hasCodePage = true;
                    try {
                        codePage =
                                Long.parseLong(localBuffer.substring(offset, offset + length));
                    } catch (NumberFormatException e) {
                        hasCodePage = false;
                    }
                    break;
                case 253:
                    hasCharacterSet = true;
                    characterSet = localBuffer.substring(offset, offset + length);
                    break;
                case 227:
                    // Same rule as codePage: a non-numeric firstRow keeps the default of 1, and
                    // its flag ends up false.
                    hasFirstRow = true;
                    try {
                        firstRow =
                                Long.parseLong(localBuffer.substring(offset, offset + length));
                    } catch (NumberFormatException e) {
                        hasFirstRow = false;
                    }
                    break;
                case 189:
                    hasSourceFile = true;
                    sourceFile = localBuffer.substring(offset, offset + length);
                    break;
                case 254:
                    hasDelimited = true;
                    delimited = XsdBinding.bindBoolean(localBuffer, offset, length);
                    break;
                case 255:
                    hasDecimal = true;
                    decimal = localBuffer.substring(offset, offset + length);
                    break;
                case 256:
                    hasThousands = true;
                    thousands = localBuffer.substring(offset, offset + length);
                    break;
                case 257:
                    hasTab = true;
                    tab = XsdBinding.bindBoolean(localBuffer, offset, length);
                    break;
                case 258:
                    hasSpace = true;
                    space = XsdBinding.bindBoolean(localBuffer, offset, length);
                    break;
                case 259:
                    hasComma = true;
                    comma = XsdBinding.bindBoolean(localBuffer, offset, length);
                    break;
                case 260:
                    hasSemicolon = true;
                    semicolon = XsdBinding.bindBoolean(localBuffer, offset, length);
                    break;
                case 226:
                    hasConsecutive = true;
                    consecutive = XsdBinding.bindBoolean(localBuffer, offset, length);
                    break;
                case 261:
                    hasQualifier = true;
                    qualifier = transform.qualifierEnumeration.mapEnumeration(localBuffer, offset, length);
                    break;
                case 262:
                    hasDelimiter = true;
                    delimiter = localBuffer.substring(offset, offset + length);
                    break;
            }
        }

    }

    /**
     * Write the member variables back into the attributes of the current element.
     *
     * @throws IOException When there is an error in the underlying I/O system.
     */
    @Override
    public final void unbind() throws IOException {
        // Write-back happens only when the attributes were read through this binding. Clearing the
        // flag makes a second unbind do nothing, and it forces the next access to read again.
        if (!attributesRead) {
            return;
        }
        attributesRead = false;

        XmlCursor parser = context;
        // ei and eiSaved are taken from the same level, so both refer to the same ElementInfo.
        ElementInfo ei = parser.levels[parser.elementLevel].element;

        // Get the element information for this element.
        ElementInfo eiSaved = parser.levels[parser.elementLevel].element;

        // The buffer is protected before writeAttributes appends new value and name text to it.
        parser.protectBuffer(ei.buf);

        writeAttributes(parser, eiSaved, ei);
    }


    /**
     * Generate the XML start tag for this element.
     *
     * @param cache       The cache from which to get the transforms (see {@link TransformLookup}).
     * @param nsResolver  The namespace resolver which is providing namespace prefixes and URIs for the XML being generated.
     * @param elementNs   The namespace for this element.
     * @param elementName The name of this element.
     * @param ei          The object into which the element string will be placed.
     * @throws IOException When there is an error in the underlying I/O system.
     */
    @Override
    public final void write(
            TransformLookup cache,
            NamespaceResolver nsResolver,
            XmlNamespace elementNs,
            String elementName,
            ElementInfo ei) throws IOException {
        // The element name is placed at offset 0 of a freshly reset buffer. Any prefix is appended
        // after the name, and prefixOffset/prefixLength locate it in the buffer.
        ei.reset();
        ei.elementOffset = 0;
        ei.buf.append(elementName);
        ei.elementLength = ei.buf.length();

        ei.elementNamespace = elementNs;
        // The namespace objects are compared by identity, not with equals.
        if (ei.elementNamespace == ei.defaultNamespace) {
            // The element's namespace is the default namespace, so it does not
            // need a prefix.
            ei.prefixLength = 0;
        } else {
            // generate the namespace prefix for this element.
            String prefix =
                    ei.mapNamespace(ei.elementNamespace, nsResolver);
            // Append the prefix to the element string.
            ei.prefixOffset = ei.buf.length();
            ei.buf.append(prefix);
            // For example, with a 14-character name and the prefix "x", prefixOffset is 14 and
            // prefixLength is 1.
            ei.prefixLength = ei.buf.length() - ei.prefixOffset;
        }

        writeAttributes(cache, nsResolver, ei);
    }

    /**
     * Generate the attributes for this instance.
     *
     * @param cache      The cache from which to get the transforms (see {@link TransformLookup}).
     * @param nsResolver The namespace resolver which is providing namespace prefixes and URIs for the XML being generated.
     * @param ei         The object containing the the element string and into which will be placed the attribute strings.
     * @throws IOException When there is an error in the underlying I/O system.
     */
    public final void writeAttributes(
            TransformLookup cache,
            NamespaceResolver nsResolver,
            ElementInfo ei) throws IOException {

        // Note that the attributes have been generated.
        ei.modified = true;
        ElementInfo.AttributeInfo ai = null;

        // The list is rebuilt from scratch. Attributes are written in the fixed order of the
        // blocks below, not in the order they were read. Only fields whose "has" flag is set are
        // written.
        ei.attributeCount = 0;
        // Add in the XML attributes.

        if (hasPrompt) {

            // Add this value to the map of attributes to be generated.
            if (ei.attributes[ei.attributeCount] == null) {
                // Attribute slots are reused across calls. A slot is allocated only the first time
                // that index is needed.
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            ai = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            ai.kind = 0;
            StringBuffer tmpBuf = ei.buf;

            // Add the attribute value to the output buffer.
            ai.valueOffset = tmpBuf.length();
            // Appending a boolean writes the text "true" or "false".
            tmpBuf.append(prompt);
            ai.valueLength = tmpBuf.length() - ai.valueOffset;

            // Add the attribute name to the output buffer.
            ai.nameOffset = tmpBuf.length();
            tmpBuf.append("prompt");
            ai.nameLength = tmpBuf.length() - ai.nameOffset;

            // Write out the attribute without a namespace and with the kind
            // attribute being 0.
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasFileType) {

            // Add this value to the map of attributes to be generated.
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            ai = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            ai.kind = 0;
            StringBuffer tmpBuf = ei.buf;

            // Add the attribute value to the output buffer.
            ai.valueOffset = tmpBuf.length();
            // The int constant is turned back into its enumeration text. Its length comes from how
            // far the buffer grew.
            transform.fileTypeEnumeration.unmapEnumeration(tmpBuf, fileType);
            ai.valueLength = tmpBuf.length() - ai.valueOffset;

            // Add the attribute name to the output buffer.
            ai.nameOffset = tmpBuf.length();
            tmpBuf.append("fileType");
            ai.nameLength = tmpBuf.length() - ai.nameOffset;

            // Write out the attribute without a namespace and with the kind
            // attribute being 0.
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasCodePage) {

            // Add this value to the map of attributes to be generated.
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            ai = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            ai.kind = 0;
            StringBuffer tmpBuf = ei.buf;

            // Add the attribute value to the output buffer.
            ai.valueOffset = tmpBuf.length();
            // The long is written in decimal. For example, 1252 gives a valueLength of 4.
            tmpBuf.append(codePage);
            ai.valueLength = tmpBuf.length() - ai.valueOffset;

            // Add the attribute name to the output buffer.
            ai.nameOffset = tmpBuf.length();
            tmpBuf.append("codePage");
            ai.nameLength = tmpBuf.length() - ai.nameOffset;

            // Write out the attribute without a namespace and with the kind
            // attribute being 0.
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasCharacterSet) {

            // Add this value to the map of attributes to be generated.
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            ai = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            ai.kind = 0;
            StringBuffer tmpBuf = ei.buf;

            // Add the attribute value to the output buffer.
            ai.valueOffset = tmpBuf.length();
            // A null string with its flag set is written as an attribute with an empty value
            // (valueLength 0), not skipped.
            if (characterSet != null) {
                tmpBuf.append(characterSet);
            }
            ai.valueLength = tmpBuf.length() - ai.valueOffset;

            // Add the attribute name to the output buffer.
            ai.nameOffset = tmpBuf.length();
            tmpBuf.append("characterSet");
            ai.nameLength = tmpBuf.length() - ai.nameOffset;

            // Write out the attribute without a namespace and with the kind
            // attribute being 0.
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasFirstRow) {

            // Add this value to the map of attributes to be generated.
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            ai = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            ai.kind = 0;
            StringBuffer tmpBuf = ei.buf;

            // Add the attribute value to the output buffer.
            ai.valueOffset = tmpBuf.length();
            tmpBuf.append(firstRow);
            ai.valueLength = tmpBuf.length() - ai.valueOffset;

            // Add the attribute name to the output buffer.
            ai.nameOffset = tmpBuf.length();
            tmpBuf.append("firstRow");
            ai.nameLength = tmpBuf.length() - ai.nameOffset;

            // Write out the attribute without a namespace and with the kind
            // attribute being 0.
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasSourceFile) {

            // Add this value to the map of attributes to be generated.
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            ai = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            ai.kind = 0;
            StringBuffer tmpBuf = ei.buf;

            // Add the attribute value to the output buffer.
            ai.valueOffset = tmpBuf.length();
            // Same as characterSet: a null sourceFile produces an empty value.
            if (sourceFile != null) {
                tmpBuf.append(sourceFile);
            }
            ai.valueLength = tmpBuf.length() - ai.valueOffset;

            // Add the attribute name to the output buffer.
            ai.nameOffset = tmpBuf.length();
            tmpBuf.append("sourceFile");
            ai.nameLength = tmpBuf.length() - ai.nameOffset;

            // Write out the attribute without a namespace and with the kind
            // attribute being 0.
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasDelimited) {

            // Add this value to the map of attributes to be generated.
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            ai = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            ai.kind = 0;
            StringBuffer tmpBuf = ei.buf;

            // Add the attribute value to the output buffer.
            ai.valueOffset = tmpBuf.length();
            tmpBuf.append(delimited);
            ai.valueLength = tmpBuf.length() - ai.valueOffset;

            // Add the attribute name to the output buffer.
            ai.nameOffset = tmpBuf.length();
            tmpBuf.append("delimited");
            ai.nameLength = tmpBuf.length() - ai.nameOffset;

            // Write out the attribute without a namespace and with the kind
            // attribute being 0.
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasDecimal) {

            // Add this value to the map of attributes to be generated.
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            ai = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            ai.kind = 0;
            StringBuffer tmpBuf = ei.buf;

            // Add the attribute value to the output buffer.
            ai.valueOffset = tmpBuf.length();
            if (decimal != null) {
                tmpBuf.append(decimal);
            }
            ai.valueLength = tmpBuf.length() - ai.valueOffset;

            // Add the attribute name to the output buffer.
            ai.nameOffset = tmpBuf.length();
            tmpBuf.append("decimal");
            ai.nameLength = tmpBuf.length() - ai.nameOffset;

            // Write out the attribute without a namespace and with the kind
            // attribute being 0.
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasThousands) {

            // Add this value to the map of attributes to be generated.
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            ai = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            ai.kind = 0;
            StringBuffer tmpBuf = ei.buf;

            // Add the attribute value to the output buffer.
            ai.valueOffset = tmpBuf.length();
            if (thousands != null) {
                tmpBuf.append(thousands);
            }
            ai.valueLength = tmpBuf.length() - ai.valueOffset;

            // Add the attribute name to the output buffer.
            ai.nameOffset = tmpBuf.length();
            tmpBuf.append("thousands");
            ai.nameLength = tmpBuf.length() - ai.nameOffset;

            // Write out the attribute without a namespace and with the kind
            // attribute being 0.
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasTab) {

            // Add this value to the map of attributes to be generated.
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            ai = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            ai.kind = 0;
            StringBuffer tmpBuf = ei.buf;

            // Add the attribute value to the output buffer.
            ai.valueOffset = tmpBuf.length();
            tmpBuf.append(tab);
            ai.valueLength = tmpBuf.length() - ai.valueOffset;

            // Add the attribute name to the output buffer.
            ai.nameOffset = tmpBuf.length();
            tmpBuf.append("tab");
            ai.nameLength = tmpBuf.length() - ai.nameOffset;

            // Write out the attribute without a namespace and with the kind
            // attribute being 0.
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasSpace) {

            // Add this value to the map of attributes to be generated.
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            ai = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            ai.kind = 0;
            StringBuffer tmpBuf = ei.buf;

            // Add the attribute value to the output buffer.
            ai.valueOffset = tmpBuf.length();
            tmpBuf.append(space);
            ai.valueLength = tmpBuf.length() - ai.valueOffset;

            // Add the attribute name to the output buffer.
            ai.nameOffset = tmpBuf.length();
            tmpBuf.append("space");
            ai.nameLength = tmpBuf.length() - ai.nameOffset;

            // Write out the attribute without a namespace and with the kind
            // attribute being 0.
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasComma) {

            // Add this value to the map of attributes to be generated.
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            ai = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            ai.kind = 0;
            StringBuffer tmpBuf = ei.buf;

            // Add the attribute value to the output buffer.
            ai.valueOffset = tmpBuf.length();
            tmpBuf.append(comma);
            ai.valueLength = tmpBuf.length() - ai.valueOffset;

            // Add the attribute name to the output buffer.
            ai.nameOffset = tmpBuf.length();
            tmpBuf.append("comma");
            ai.nameLength = tmpBuf.length() - ai.nameOffset;

            // Write out the attribute without a namespace and with the kind
            // attribute being 0.
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasSemicolon) {

            // Add this value to the map of attributes to be generated.
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            ai = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            ai.kind = 0;
            StringBuffer tmpBuf = ei.buf;

            // Add the attribute value to the output buffer.
            ai.valueOffset = tmpBuf.length();
            tmpBuf.append(semicolon);
            ai.valueLength = tmpBuf.length() - ai.valueOffset;

            // Add the attribute name to the output buffer.
            ai.nameOffset = tmpBuf.length();
            tmpBuf.append("semicolon");
            ai.nameLength = tmpBuf.length() - ai.nameOffset;

            // Write out the attribute without a namespace and with the kind
            // attribute being 0.
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasConsecutive) {

            // Add this value to the map of attributes to be generated.
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            ai = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            ai.kind = 0;
            StringBuffer tmpBuf = ei.buf;

            // Add the attribute value to the output buffer.
            ai.valueOffset = tmpBuf.length();
            tmpBuf.append(consecutive);
            ai.valueLength = tmpBuf.length() - ai.valueOffset;

            // Add the attribute name to the output buffer.
            ai.nameOffset = tmpBuf.length();
            tmpBuf.append("consecutive");
            ai.nameLength = tmpBuf.length() - ai.nameOffset;

            // Write out the attribute without a namespace and with the kind
            // attribute being 0.
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasQualifier) {

            // Add this value to the map of attributes to be generated.
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            ai = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            ai.kind = 0;
            StringBuffer tmpBuf = ei.buf;

            // Add the attribute value to the output buffer.
            ai.valueOffset = tmpBuf.length();
            transform.qualifierEnumeration.unmapEnumeration(tmpBuf, qualifier);
            ai.valueLength = tmpBuf.length() - ai.valueOffset;

            // Add the attribute name to the output buffer.
            ai.nameOffset = tmpBuf.length();
            tmpBuf.append("qualifier");
            ai.nameLength = tmpBuf.length() - ai.nameOffset;

            // Write out the attribute without a namespace and with the kind
            // attribute being 0.
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasDelimiter) {

            // Add this value to the map of attributes to be generated.
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            ai = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            ai.kind = 0;
            StringBuffer tmpBuf = ei.buf;

            // Add the attribute value to the output buffer.
            ai.valueOffset = tmpBuf.length();
            // Same as characterSet: a null delimiter produces an empty value.
            if (delimiter != null) {
                tmpBuf.append(delimiter);
            }
            ai.valueLength = tmpBuf.length() - ai.valueOffset;

            // Add the attribute name to the output buffer.
            ai.nameOffset = tmpBuf.length();
            tmpBuf.append("delimiter");
            ai.nameLength = tmpBuf.length() - ai.nameOffset;

            // Write out the attribute without a namespace and with the kind
            // attribute being 0.
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
    }

    /**
     * Create a clone of this object.
     *
     * @return A clone of this object.
     */
    @Override
    public final Object clone()
    {
        try {

            // The clone is shallow. It shares the transform and the same String values. context is
            // cleared so the copy is not tied to this element's cursor.
            TextImportProperties that = (TextImportProperties)super.clone();

            that.context = null;
            return that;
        }
        catch (CloneNotSupportedException e) {
            // This class implements Cloneable, so super.clone cannot throw here.
            throw new Error("Can't happen???");
        }
    }

    /**
     * Nothing needs to be set up for this element, so this is a no-op.
     */
    @Override
    public void setVariables(XmlCursor parser) throws IOException {

    }

    /**
     * Send the start event for this element.
     *
     * @param parser The XML parser to receive the events.
     * @throws IOException When an error occurs sending the events.
     */
    @Override
    public final void sendEvent(XmlCursor parser)
                throws IOException {
        // The cursor is kept so that readAttributes, unbind and resolveRef can work on this
        // element later.
        context = parser;

        final ParseState ps = parser.levels[parser.elementLevel];

        ElementEventListener handler =  parser.getEventHandler(XmlNamespace.openxml_spreadsheet);

        // Any handler registered for the spreadsheet namespace must be a SpreadsheetEventHandler,
        // or the cast fails. The handler is stored on the level so that later events at this level
        // go to it.
        if (handler != null) {
            ((SpreadsheetEventHandler) handler).handle(ps.elementId, ps.element, this);
            ps.namespaceHandler = handler;
        } else {
            // When no namespace handler is registered, the element goes to the cursor's general
            // event handler as a plain start element.
            parser.eventHandler.startElement(ps.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor parser)
                throws IOException {

        final ParseState ps = parser.levels[parser.elementLevel];

        ElementEventListener handler =  parser.getEventHandler(XmlNamespace.openxml_spreadsheet);

        // The end event is routed by the same rule as the start event, so the start and end calls
        // reach the same kind of handler.
        if (handler != null) {
            ((SpreadsheetEventHandler) handler).endTextImportProperties(ps.elementId, ps.element);
        } else {
            parser.eventHandler.endElement(ps.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor parser, int ai, StreamState lastState) throws IOException {
        // The parser argument is ignored. The stored context is made active instead, and no
        // reference is ever resolved, so the result is always false.
        parser = context;
        parser.makeActive();
        return false;
    }

    /**
     * Set the state of the XML stream to reflect the next child.
     * Return the id set up for the next child element, or
     * <code>0</code> if there are no more child elements.
     *
     * @param parser The XML stream.
     * @throws IOException if there is a problem with the underlying I/O.
     */
    @Override
    public final int moveNextChild(XmlCursor parser)
                throws IOException {
        final ParseState ps = parser.levels[parser.elementLevel];

        int result = -1;

        // The parent level is read, so this needs elementLevel of at least 1.
        ParseState parentPs = parser.levels[parser.elementLevel-1];
        // A parent written as an empty element has no children, so 0 is returned without reading.
        if (parentPs.element.elementEmpty) {
            return 0;
        }

        ElementInfo ei = parser.readElementWithMC(transform, false, 17612, 17613, 17614);
        // A null result from the read means no more children, reported as 0.
        if (ei == null) return 0;

        ps.inPreorder = false;
        // The loop runs until result is 0 (no more children) or the id returned by setupElement.
        // Each pass either skips an invalid element or changes elementState.
        while (result < 0) {
            switch (ps.elementState) {
                case 0:
                    // In state 0 only the end of the element is accepted. Any other element is
                    // passed to invalidElement and the loop tries again.
                    if (ei == ElementInfo.NOELEMENT) {
                        result = 0;
                    }
                    else { // Invalid XML in input... keep looking.
                        ei = parser.invalidElement(ei, 17612, 17613, 17614);
                    }
                    break;
                case 1:
                    // Recovery starts over from index 0, and then the state 2/3 handling runs.
                    ps.recoveryState = 2;
                    ps.recoveryIndex = 0;
                    // intentional fall thru
                case 2:
                case 3:
                    // An element of any other kind moves the state back to 0. The next pass then
                    // treats it as invalid or as the end of the element.
                    if (ei.elementKind != 2250) {
                        ps.elementIndex = ps.saveCount2;
                        ps.elementState = 0;
                    } else {
                        if (ei == ElementInfo.NOELEMENT) {
                            if (parser.hasLogger()) {
                                // The warning and the scrub flag are recorded only when a logger
                                // or a scrub context exists.
                                parser.getLogger().logWarning("The element '" + parser.getFullPath() + "' ended invalidly");
                            }
                            if (parser.hasScrubContext()) {
                                parser.getScrubContext().hasInvalidXML = true;
                            }
                            ps.elementState = 0;
                        }
                        else {
                            if (ei.elementKind != 2250) {
                                ei = parser.invalidElement(ei, 17612, 17613, 17614);
                            } else {
                                // Only a qualified element of the expected kind is set up as a
                                // child. An unqualified one is skipped as invalid.
                                if (!ei.qualified) {
                                    ei = parser.invalidElement(ei, 17612, 17613, 17614);
                                } else {
                                    // The state goes back to 0 only when a valid child has been
                                    // accepted.
                                    ps.elementState = 0; // only advance if not using invalid
                                    result = parser.setupElement(2250, transform.textFields);
                                }
                            }
                        }
                    }
                    break;
                default:
                    // An unexpected state is reset to 0 and the loop continues from there.
                    parser.levels[parser.elementLevel].elementState = 0;
                    break;
            }
        }
        return result;
    }
}
