/*
 * Holds the attributes of one spreadsheet element as typed fields, which are read lazily from the
 * element's text buffer and written back into it. sendEvent stores the cursor and hands the
 * element to a namespace event handler. A later bind resets each has-flag to false and each
 * boolean and format value to its default, then overwrites the ones whose attribute appears and
 * sets their has-flags. unbind, after a bind, protects the element buffer and rebuilds the
 * attribute list from the fields; write builds a fresh element from a tag name and the same
 * fields. moveNextChild walks the children with a small state machine that accepts one child kind.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XsdBinding;

/**
 * Lazily bound attributes of a spreadsheet element, read from and written back to the element buffer.
 */
public final class SpreadsheetAttributes implements Cloneable, CursorState {
    /**
     * Supplies the htmlFormat enumeration and the part passed to setupElement. loadDefaults, bind,
     * moveNextChild and writeAttributes (when hasHtmlFormat is set) all read through it, so they
     * need an instance built with a non-null transform.
     */
    final MsooxSpreadsheetTransform transform;

    /**
     * True between bind and the next unbind or readData. bind returns early while it is set, so
     * the attribute text of an element is parsed at most once.
     */
    public boolean bound = false;

    /**
     * Public field that bind clears and isModified reports. This class itself never sets it to
     * true.
     */
    public boolean modified;

    /**
     * Keeps the transform that the enumeration mapping and child setup depend on.
     */
    public SpreadsheetAttributes(MsooxSpreadsheetTransform transform) {
        this.transform = transform;
    }

    /**
     * Leaves transform null, so this instance must not reach loadDefaults, bind or moveNextChild.
     */
    public SpreadsheetAttributes() {
        transform = null;
    }

    /**
     * Set once loadDefaults has run, so the default texts are parsed only on the first
     * initDefaults.
     */
    private boolean initialized = false;
    /**
     * Each attribute uses up to three fields: the current value, a default from loadDefaults, and
     * a has-flag. The has-flag records whether the attribute was present and decides whether
     * writeAttributes emits it.
     */
    public boolean xml;

    public boolean defaultXml;
    public boolean hasXml;

    public boolean sourceData;

    public boolean defaultSourceData;
    public boolean hasSourceData;

    public boolean parsePre;

    public boolean defaultParsePre;
    public boolean hasParsePre;

    public boolean consecutive;

    public boolean defaultConsecutive;
    public boolean hasConsecutive;

    public boolean firstRow;

    public boolean defaultFirstRow;
    public boolean hasFirstRow;

    public boolean xl97;

    public boolean defaultXl97;
    public boolean hasXl97;

    public boolean textDates;

    public boolean defaultTextDates;
    public boolean hasTextDates;

    public boolean xl2000;

    public boolean defaultXl2000;
    public boolean hasXl2000;

    /**
     * String attributes have no default. initDefaults clears only their has-flag, so the previous
     * string stays in the field.
     */
    public String url;
    public boolean hasUrl;

    public String post;
    public boolean hasPost;

    public boolean htmlTables;

    public boolean defaultHtmlTables;
    public boolean hasHtmlTables;

    /**
     * Holds the integer code from the transform's htmlFormatEnumeration, not the attribute text.
     */
    public int htmlFormat;

    public int defaultHtmlFormat;
    public boolean hasHtmlFormat;

    public String editPage;
    public boolean hasEditPage;

    /**
     * Cursor stored by sendEvent. bind and unbind reach the current element through it, and clone
     * clears it.
     */
    public XmlCursor xmlReader;

    @Override
    public final void readData(XmlCursor xmlReader) throws IOException {
        // Dropping the bound state makes the next bind reparse from the cursor's current element
        // instead of keeping values from an earlier one.
        this.bound = false;
    }

    /**
     * Prepares the fields for a fresh bind. For example, after a bind that set xml true and
     * hasXml, this puts xml back to defaultXml and hasXml to false, so absent attributes read as
     * their defaults.
     */
    public final void initDefaults(TransformLookup t) throws IOException {
        if (!this.initialized) {
            this.loadDefaults(t);
        }

        xml = defaultXml;
        hasXml = false;

        sourceData = defaultSourceData;
        hasSourceData = false;

        parsePre = defaultParsePre;
        hasParsePre = false;

        consecutive = defaultConsecutive;
        hasConsecutive = false;

        firstRow = defaultFirstRow;
        hasFirstRow = false;

        xl97 = defaultXl97;
        hasXl97 = false;

        textDates = defaultTextDates;
        hasTextDates = false;

        xl2000 = defaultXl2000;
        hasXl2000 = false;

        hasUrl = false;
        hasPost = false;

        htmlTables = defaultHtmlTables;
        hasHtmlTables = false;

        htmlFormat = defaultHtmlFormat;
        hasHtmlFormat = false;

        hasEditPage = false;
    }

    /**
     * Parses the default texts with the same binders bind uses, so default values and read values
     * share one representation. For htmlFormat, "none" is mapped to its code by the transform's
     * enumeration.
     */
    private void loadDefaults(TransformLookup t) throws IOException {

        StringBuffer xmlText = new StringBuffer("false");
        this.defaultXml = XsdBinding.bindBoolean(xmlText, 0, xmlText.length());

        StringBuffer sourceDataText = new StringBuffer("false");
        this.defaultSourceData = XsdBinding.bindBoolean(sourceDataText, 0, sourceDataText.length());

        StringBuffer parsePreText = new StringBuffer("false");
        this.defaultParsePre = XsdBinding.bindBoolean(parsePreText, 0, parsePreText.length());

        StringBuffer consecutiveText = new StringBuffer("false");
        this.defaultConsecutive = XsdBinding.bindBoolean(consecutiveText, 0, consecutiveText.length());

        StringBuffer firstRowText = new StringBuffer("false");
        this.defaultFirstRow = XsdBinding.bindBoolean(firstRowText, 0, firstRowText.length());

        StringBuffer xl97Text = new StringBuffer("false");
        this.defaultXl97 = XsdBinding.bindBoolean(xl97Text, 0, xl97Text.length());

        StringBuffer textDatesText = new StringBuffer("false");
        this.defaultTextDates = XsdBinding.bindBoolean(textDatesText, 0, textDatesText.length());

        StringBuffer xl2000Text = new StringBuffer("false");
        this.defaultXl2000 = XsdBinding.bindBoolean(xl2000Text, 0, xl2000Text.length());

        StringBuffer htmlTablesText = new StringBuffer("false");
        this.defaultHtmlTables = XsdBinding.bindBoolean(htmlTablesText, 0, htmlTablesText.length());

        StringBuffer htmlFormatText = new StringBuffer("none");
        this.defaultHtmlFormat = this.transform.htmlFormatEnumeration.mapEnumeration(htmlFormatText, 0, htmlFormatText.length());

        this.initialized = true;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    public final void bind() throws IOException {

        // Binding only needed the first time
        if (bound)
            return;
        // bound is set before parsing, so a second call returns early even if this one ended with
        // an exception.
        bound = true;
        modified = false;

        XmlCursor xmlReader = this.xmlReader;

        // The cursor serves as the TransformLookup here. Defaults go in first, so each attribute
        // missing from the element keeps its default and a false has-flag.
        this.initDefaults(xmlReader);
        // Yields the current element with each attribute tagged by a numeric kind that the switch
        // below matches on.
        ElementInfo currentElement = xmlReader.getElementAttributeIds(this.transform);
        for (int i = 0; i < currentElement.attributeCount; i++) {
            AttributeInfo attribute = currentElement.attributes[i];
            // Values are read where they lie in the element's buffer, located by offset and
            // length.
            StringBuffer buf = attribute.element.buf;
            int offset = attribute.valueOffset;
            int length = attribute.valueLength;

            // Each listed kind sets exactly one field and its has-flag. Other kinds are skipped,
            // so they cause no failure, and they do not come back when writeAttributes rebuilds
            // the list.
            switch (attribute.kind) {
                case 223:
                    hasXml = true;
                    xml = XsdBinding.bindBoolean(buf, offset, length);
                    break;

                case 225:
                    hasParsePre = true;
                    parsePre = XsdBinding.bindBoolean(buf, offset, length);
                    break;

                case 226:
                    hasConsecutive = true;
                    consecutive = XsdBinding.bindBoolean(buf, offset, length);
                    break;

                case 227:
                    hasFirstRow = true;
                    firstRow = XsdBinding.bindBoolean(buf, offset, length);
                    break;

                case 228:
                    hasXl97 = true;
                    xl97 = XsdBinding.bindBoolean(buf, offset, length);
                    break;

                case 229:
                    hasTextDates = true;
                    textDates = XsdBinding.bindBoolean(buf, offset, length);
                    break;

                case 230:
                    hasXl2000 = true;
                    xl2000 = XsdBinding.bindBoolean(buf, offset, length);
                    break;

                case 231:
                    hasUrl = true;
                    // substring copies the text out of the buffer, so url stays valid after the
                    // buffer is later appended to or rewritten.
                    url = buf.substring(offset, offset + length);
                    break;

                case 232:
                    hasPost = true;
                    post = buf.substring(offset, offset + length);
                    break;

                case 233:
                    hasHtmlTables = true;
                    htmlTables = XsdBinding.bindBoolean(buf, offset, length);
                    break;

                case 234:
                    hasHtmlFormat = true;
                    // The text is turned into its enumeration code; writeAttributes uses the same
                    // enumeration to turn the code back into text.
                    htmlFormat = this.transform.htmlFormatEnumeration.mapEnumeration(buf, offset, length);
                    break;

                case 235:
                    hasEditPage = true;
                    editPage = buf.substring(offset, offset + length);
                    break;

                // Listed last but matched like the rest, since the order of cases in a switch does
                // not change which one runs.
                case 224:
                    hasSourceData = true;
                    sourceData = XsdBinding.bindBoolean(buf, offset, length);
                    break;

            }
        }
    }

    @Override
    public final void unbind() throws IOException {
        // An element that was never bound has no field values that could differ from its buffer,
        // so it is left untouched.
        if (!bound)
            return;
        bound = false;

        XmlCursor xmlReader = this.xmlReader;
        // Both references point to the current level's element, which therefore acts as the
        // namespace resolver and as the target of the rewrite.
        ElementInfo currentElement = xmlReader.levels[xmlReader.elementLevel].element;
        ElementInfo namespaceElement = xmlReader.levels[xmlReader.elementLevel].element;

        // Protect the buffer needs to write
        xmlReader.protectBuffer(currentElement.buf);

        // The attribute list is rebuilt from the fields whether or not anything changed after
        // bind.
        this.writeAttributes(xmlReader, namespaceElement, currentElement);
    }

    @Override
    public final void write(TransformLookup t, NamespaceResolver resolver, XmlNamespace namespace, String tagName, ElementInfo element) throws IOException {

        // Starts from a reset element and lays out, in one buffer, the tag name from offset 0,
        // then any prefix, then the attributes.
        element.reset();

        element.elementOffset = 0;
        element.buf.append(tagName);
        // The length taken is the whole buffer length after the append, which equals the tag's
        // length when reset leaves the buffer empty.
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;

        // This is an identity comparison. An element in its default namespace needs no prefix, and
        // prefixLength 0 marks it as unprefixed.
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            // The prefix text goes right after the tag and is found by position. For example, tag
            // "row" in an empty buffer gives elementLength 3 and prefixOffset 3.
            String prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }

        this.writeAttributes(t, resolver, element);
    }

    /**
     * Rebuilds the attribute list from the has-flags in a fixed order: xml, sourceData, parsePre,
     * consecutive, firstRow, xl97, textDates, xl2000, url, post, htmlTables, htmlFormat, editPage.
     * The attributes array must have room for thirteen entries when every flag is set.
     */
    public final void writeAttributes(TransformLookup t, NamespaceResolver resolver, ElementInfo element) throws IOException {
        // Set even when no has-flag is set, so an element whose attributes were all cleared still
        // counts as modified.
        element.modified = true;
        StringBuffer buf = null;

        // The count restarts at zero while the old text stays in the buffer. New values and names
        // are appended after it, and existing slots are refilled.
        element.attributeCount = 0;

        if (hasXml) {

            // Reference to attribute xml
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            // A slot is created only when it is null, so repeated rewrites reuse the AttributeInfo
            // objects already there.
            AttributeInfo attr = element.attributes[element.attributeCount];
            element.attributeCount++;

            // kind is set to 0 here, not to the code that bind matched on.
            attr.kind = 0;
            buf = element.buf;
            // The value is appended before the name, and each is located by its own offset and
            // length. For example, with buffer length 10 and xml true, valueOffset is 10 and
            // valueLength is 4 from "true", then nameOffset is 14 and nameLength is 3 from "xml".
            attr.valueOffset = buf.length();
            buf.append(xml);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("xml");
            attr.nameLength = buf.length() - attr.nameOffset;
            // No prefix text is written, and every attribute built here gets
            // XmlNamespace.unknownNamespace.
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }

        if (hasSourceData) {

            // Reference to attribute sourceData
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            AttributeInfo attr = element.attributes[element.attributeCount];
            element.attributeCount++;

            attr.kind = 0;
            buf = element.buf;
            attr.valueOffset = buf.length();
            buf.append(sourceData);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("sourceData");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }

        if (hasParsePre) {

            // Reference to attribute parsePre
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            AttributeInfo attr = element.attributes[element.attributeCount];
            element.attributeCount++;

            attr.kind = 0;
            buf = element.buf;
            attr.valueOffset = buf.length();
            buf.append(parsePre);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("parsePre");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }

        if (hasConsecutive) {

            // Reference to attribute consecutive
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            AttributeInfo attr = element.attributes[element.attributeCount];
            element.attributeCount++;

            attr.kind = 0;
            buf = element.buf;
            attr.valueOffset = buf.length();
            buf.append(consecutive);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("consecutive");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }

        if (hasFirstRow) {

            // Reference to attribute firstRow
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            AttributeInfo attr = element.attributes[element.attributeCount];
            element.attributeCount++;

            attr.kind = 0;
            buf = element.buf;
            attr.valueOffset = buf.length();
            buf.append(firstRow);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("firstRow");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }

        if (hasXl97) {

            // Reference to attribute xl97
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            AttributeInfo attr = element.attributes[element.attributeCount];
            element.attributeCount++;

            attr.kind = 0;
            buf = element.buf;
            attr.valueOffset = buf.length();
            buf.append(xl97);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("xl97");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }

        if (hasTextDates) {

            // Reference to attribute textDates
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            AttributeInfo attr = element.attributes[element.attributeCount];
            element.attributeCount++;

            attr.kind = 0;
            buf = element.buf;
            attr.valueOffset = buf.length();
            buf.append(textDates);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("textDates");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }

        if (hasXl2000) {

            // Reference to attribute xl2000
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            AttributeInfo attr = element.attributes[element.attributeCount];
            element.attributeCount++;

            attr.kind = 0;
            buf = element.buf;
            attr.valueOffset = buf.length();
            buf.append(xl2000);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("xl2000");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }

        if (hasUrl) {

            // Reference to attribute url
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            AttributeInfo attr = element.attributes[element.attributeCount];
            element.attributeCount++;

            attr.kind = 0;
            buf = element.buf;
            attr.valueOffset = buf.length();
            // A null url with hasUrl set gives an empty value of length 0 instead of the text
            // "null".
            if (url != null)
                buf.append(url);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("url");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }

        if (hasPost) {

            // Reference to attribute post
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            AttributeInfo attr = element.attributes[element.attributeCount];
            element.attributeCount++;

            attr.kind = 0;
            buf = element.buf;
            attr.valueOffset = buf.length();
            // As with url, a null post is written as an empty value.
            if (post != null)
                buf.append(post);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("post");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }

        if (hasHtmlTables) {

            // Reference to attribute htmlTables
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            AttributeInfo attr = element.attributes[element.attributeCount];
            element.attributeCount++;

            attr.kind = 0;
            buf = element.buf;
            attr.valueOffset = buf.length();
            buf.append(htmlTables);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("htmlTables");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }

        if (hasHtmlFormat) {

            // Reference to attribute htmlFormat
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            AttributeInfo attr = element.attributes[element.attributeCount];
            element.attributeCount++;

            attr.kind = 0;
            buf = element.buf;
            attr.valueOffset = buf.length();
            // unmapEnumeration appends the text for the stored code straight into the buffer, so
            // the value length is measured after the call.
            this.transform.htmlFormatEnumeration.unmapEnumeration(buf, htmlFormat);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("htmlFormat");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }

        if (hasEditPage) {

            // Reference to attribute editPage
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            AttributeInfo attr = element.attributes[element.attributeCount];
            element.attributeCount++;

            attr.kind = 0;
            buf = element.buf;
            attr.valueOffset = buf.length();
            // A null editPage with hasEditPage set is likewise written as an empty value.
            if (editPage != null)
                buf.append(editPage);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("editPage");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }

    }

    @Override
    public final Object clone() {
        try {
            // Object.clone makes a shallow copy: booleans and the format code are duplicated,
            // while the strings and transform are shared.
            SpreadsheetAttributes clone = (SpreadsheetAttributes) super.clone();
            // The copy is detached from the cursor, so it needs a new sendEvent before bind or
            // unbind can reach an element.
            clone.xmlReader = null;
            return clone;
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so super.clone does not throw here.
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor xmlReader) throws IOException {
    }

    @Override
    public final void sendEvent(XmlCursor xmlReader) throws IOException {
        // The cursor is kept because bind and unbind later read the current element through it.
        this.xmlReader = xmlReader;
        ParseState ps = xmlReader.levels[xmlReader.elementLevel];
        // A registered spreadsheet handler receives the typed attributes as this object and is
        // recorded on the level as its namespace handler. Without one, the generic startElement
        // sees only the raw element.
        ElementEventListener h = xmlReader.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (h != null) {
            ((SpreadsheetEventHandler) h).handle(ps.elementId, ps.element, this);
            ps.namespaceHandler = h;
        } else {
            xmlReader.eventHandler.startElement(ps.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor xmlReader) throws IOException {
        // Mirrors sendEvent: the same handler lookup chooses between the typed end callback and
        // the generic endElement.
        ParseState ps = xmlReader.levels[xmlReader.elementLevel];
        ElementEventListener h = xmlReader.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (h != null) {
            ((SpreadsheetEventHandler) h).endSpreadsheetAttributes(ps.elementId, ps.element);
        } else {
            xmlReader.eventHandler.endElement(ps.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor xmlReader, int data, StreamState ss) throws IOException {
        // Always returns false, and the cursor, data and stream-state arguments are never read.
        boolean isPrefetch = false;

        // Reactivates the cursor this state was last bound to
        XmlCursor current = this.xmlReader;
        this.xmlReader = current;
        this.xmlReader.makeActive();
        return isPrefetch;
    }

    @Override
    public final int moveNextChild(XmlCursor xmlReader) throws IOException {
        // Stays negative until a child is set up. 0 is returned whenever there is no further child
        // to hand out.
        int result = -1;

        ParseState ps = xmlReader.levels[xmlReader.elementLevel];
        // When the element one level up is marked empty there is nothing to read, so 0 ends the
        // scan before the stream is touched.
        if (xmlReader.levels[xmlReader.elementLevel - 1].element.elementEmpty)
            return 0;
        // Reads the next child, passing the same three codes later given to invalidElement. A null
        // result ends the scan the same way NOELEMENT does.
        ElementInfo t = xmlReader.readElementWithMC(transform, false, 0x44CC, 0x44CD, 0x44CE);
        if (t == null)
            return 0;
        ps.inPreorder = false;

        // The label lets the branches below restart the state switch with a new element or a new
        // state.
        elementstate_switch:
        while (result < 0) {

            // elementState records progress through this element's children. States 1 to 3 look
            // for the one accepted child kind, and state 0 accepts only the end.
            switch (ps.elementState) {

                case 0:

                    // No more elements ends this element; anything else is invalid here
                    if (t == ElementInfo.NOELEMENT)
                        return 0;
                    // invalidElement takes the rejected element and returns the next one, so state
                    // 0 repeats until NOELEMENT ends the scan.
                    t = xmlReader.invalidElement(t, 0x44CC, 0x44CD, 0x44CE);
                    continue;

                case 1:

                    // Record the index and state in the recovery variables.
                    ps.recoveryState = 2;
                    // State 1 seeds recovery with state 2 and index 0, then shares the checks of
                    // states 2 and 3.
                    ps.recoveryIndex = 0;
                    // drop through
                case 2:
                case 3:

                    // Not the expected element: go back to the saved index and restart

                    if (t.elementKind != 0x8AE) {
                        // A different kind restores elementIndex from saveCount2 and drops to
                        // state 0. There the same element is treated as invalid unless it is
                        // NOELEMENT.
                        ps.elementIndex = ps.saveCount2;
                        ps.elementState = 0;
                        continue elementstate_switch;

                    }

                    // NOELEMENT here means the element ended before its expected child. A warning
                    // is logged when a logger exists, the scrub context records invalid XML, and
                    // state 0 then returns 0.
                    if (t == ElementInfo.NOELEMENT) {
                        if (xmlReader.hasLogger())
                            xmlReader.getLogger().logWarning("The element '" + xmlReader.getFullPath() + "' ended invalidly");
                        if (xmlReader.hasScrubContext()) {
                            xmlReader.getScrubContext().hasInvalidXML = true;
                        }
                        ps.elementState = 0;

                        continue elementstate_switch;

                    }
                    if (t.elementKind != 0x8AE) {
                        t = xmlReader.invalidElement(t, 0x44CC, 0x44CD, 0x44CE);
                        continue elementstate_switch;
                    }
                    // An element of the right kind must also be qualified to be accepted.
                    if (!t.qualified) {
                        t = xmlReader.invalidElement(t, 0x44CC, 0x44CD, 0x44CE);
                        continue elementstate_switch;
                    }

                    // Going back to state 0 means a second child of this kind on a later call is
                    // rejected. The result of setupElement ends the loop once it is non-negative.
                    ps.elementState = 0;
                    result = xmlReader.setupElement(0x8AE, transform.sheetPart07);
                    break;

                default:
                    // Any unknown state is reset to 0 and retried, which leaves only the end of
                    // the element as acceptable.
                    xmlReader.levels[xmlReader.elementLevel].elementState = 0;
                    continue elementstate_switch;
            }

        }

        return result;
    }
}
