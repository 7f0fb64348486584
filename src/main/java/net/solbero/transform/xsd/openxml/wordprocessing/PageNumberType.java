/*
 * Holds the four optional attributes of one wordprocessing element (fmt, start, chapStyle and
 * chapSep) as values with presence flags, and moves them between the cursor's attribute buffer and
 * Java fields. sendEvent binds the cursor and reports the start to a registered
 * WordprocessingHandler or to the generic handler. readAttributes then parses the attributes once
 * per binding, and unbind writes them back through writeAttributes. write rebuilds the element's
 * name, prefix and attributes from the fields for output. The element takes no children, so
 * moveNextChild at most reads through to its end tag.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;
import java.math.BigInteger;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class PageNumberType implements Cloneable, CursorState {

    /**
     * Set by the first reset so that initialize runs once per object; clone copies it along with
     * the other fields.
     */
    private boolean initialized = false;
    /**
     * Guards readAttributes against parsing twice and lets unbind write back only after a parse;
     * readData clears it.
     */
    public boolean bound;
    public XmlCursor reader;
    /**
     * Reported by isModified; readAttributes sets it to false on each fresh parse.
     */
    public boolean modified;
    /**
     * Enumeration code for fmt, produced and consumed by transform.numberFormatEnumeration;
     * meaningful only while hasFormat is true.
     */
    public int format;
    public boolean hasFormat;
    /**
     * start and chapterStyle are unbounded integers; a value that fails to parse clears its
     * has-flag but leaves the previous BigInteger in place.
     */
    public BigInteger start;
    public boolean hasStart;
    public BigInteger chapterStyle;
    public boolean hasChapterStyle;
    /**
     * Enumeration code for chapSep, handled by transform.chapterSeparatorEnumeration.
     */
    public int chapterSeparator;
    public boolean hasChapterSeparator;
    /**
     * readAttributes passes it to getElementAttributeIds, and both attribute paths use its
     * enumeration mappers; the no-argument constructor leaves it null.
     */
    final MsooxWordProcessingTransform transform;

    public PageNumberType(MsooxWordProcessingTransform transform) {
        this.transform = transform;
    }

    public PageNumberType() {
        this.transform = null;
    }

    @Override // net.solbero.core.xml.CursorState
    public final void readData(XmlCursor xmlCursor) throws IOException {
        this.bound = false;
    }

    /**
     * Clears every presence flag so that attributes absent from the next parse are not written
     * back; the stored values themselves are left as they were.
     */
    public final void reset(TransformLookup transformLookup) throws IOException {
        if (!this.initialized) {
            initialize(transformLookup);
        }
        this.hasFormat = false;
        this.hasStart = false;
        this.hasChapterStyle = false;
        this.hasChapterSeparator = false;
    }

    private void initialize(TransformLookup transformLookup) throws IOException {
        // Only marks the object initialized; the lookup is not used.
        this.initialized = true;
    }

    @Override // net.solbero.core.xml.CursorState
    public boolean isModified() {
        return this.modified;
    }

    public final void readAttributes() throws IOException {
        // One parse per binding: later calls return at once until readData or unbind clears bound.
        if (this.bound) {
            return;
        }
        this.bound = true;
        this.modified = false;
        XmlCursor xmlCursor = this.reader;
        // The cursor is passed as the TransformLookup.
        reset(xmlCursor);
        // Attributes are matched by their kind codes; kinds other than the four below are skipped.
        ElementInfo elementAttributeIds = xmlCursor.getElementAttributeIds(this.transform);
        for (int i = 0; i < elementAttributeIds.attributeCount; i++) {
            ElementInfo.AttributeInfo attributeInfo = elementAttributeIds.attributes[i];
            StringBuffer stringBuffer = attributeInfo.element.buf;
            int valueOffset = attributeInfo.valueOffset;
            int valueLength = attributeInfo.valueLength;
            switch (attributeInfo.kind) {
                case 2318:
                    // The flag is raised before parsing and lowered again on
                    // NumberFormatException. Example: "12" yields start 12 with hasStart true,
                    // while "1a" leaves hasStart false and start unchanged.
                    this.hasStart = true;
                    try {
                        this.start = new BigInteger(stringBuffer.substring(valueOffset, valueOffset + valueLength));
                        break;
                    } catch (NumberFormatException e) {
                        this.hasStart = false;
                        break;
                    }
                case 2700:
                    this.hasFormat = true;
                    // The value is handed to the mapper as buffer, offset and length rather than
                    // as a substring.
                    this.format = this.transform.numberFormatEnumeration.mapEnumeration(stringBuffer, valueOffset, valueLength);
                    break;
                case 2701:
                    // Same parse-and-revert rule as start.
                    this.hasChapterStyle = true;
                    try {
                        this.chapterStyle = new BigInteger(stringBuffer.substring(valueOffset, valueOffset + valueLength));
                        break;
                    } catch (NumberFormatException e) {
                        this.hasChapterStyle = false;
                        break;
                    }
                case 2702:
                    this.hasChapterSeparator = true;
                    this.chapterSeparator = this.transform.chapterSeparatorEnumeration.mapEnumeration(stringBuffer, valueOffset, valueLength);
                    break;
            }
        }
    }

    @Override // net.solbero.core.xml.CursorState
    public final void unbind() throws IOException {
        if (!this.bound) {
            return;
        }
        // bound is cleared first, so a second unbind does nothing. The element buffer is
        // protected, then the current field values are appended, with the cursor as lookup and the
        // element itself as namespace resolver.
        this.bound = false;
        XmlCursor xmlCursor = this.reader;
        ElementInfo elementInfo = xmlCursor.levels[xmlCursor.elementLevel].element;
        ElementInfo elementInfo2 = xmlCursor.levels[xmlCursor.elementLevel].element;
        xmlCursor.protectBuffer(elementInfo.buf);
        writeAttributes(xmlCursor, elementInfo2, elementInfo);
    }

    @Override // net.solbero.core.xml.CursorState
    public final void write(TransformLookup transformLookup, NamespaceResolver namespaceResolver, XmlNamespace xmlNamespace, String str, ElementInfo elementInfo) throws IOException {
        // Name at offset 0, elementLength taken from the buffer length, and a mapped prefix
        // appended after the name when the namespace is not the default; the flagged attributes
        // follow.
        elementInfo.reset();
        elementInfo.elementOffset = 0;
        elementInfo.buf.append(str);
        elementInfo.elementLength = elementInfo.buf.length();
        elementInfo.elementNamespace = xmlNamespace;
        if (elementInfo.elementNamespace == elementInfo.defaultNamespace) {
            elementInfo.prefixLength = 0;
        } else {
            String mapNamespace = elementInfo.mapNamespace(elementInfo.elementNamespace, namespaceResolver);
            elementInfo.prefixOffset = elementInfo.buf.length();
            elementInfo.buf.append(mapNamespace);
            elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
        }
        writeAttributes(transformLookup, namespaceResolver, elementInfo);
    }

    public final void writeAttributes(TransformLookup transformLookup, NamespaceResolver namespaceResolver, ElementInfo elementInfo) throws IOException {
        ElementInfo.AttributeInfo attributeInfo;
        // Attributes are emitted in the fixed order fmt, start, chapStyle, chapSep, whatever order
        // they were read in. attributeCount restarts at 0, so only flagged fields appear. The
        // attributes array needs a slot for each flagged field; empty slots are filled through
        // newAttribute and existing ones are reused.
        elementInfo.modified = true;
        // The wordprocessing prefix is looked up at most once, when the first attribute is
        // written, and reused for the rest.
        String str = null;
        elementInfo.attributeCount = 0;
        if (this.hasFormat) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }
            ElementInfo.AttributeInfo[] attributeInfoArr = elementInfo.attributes;
            int index = elementInfo.attributeCount;
            elementInfo.attributeCount = index + 1;
            attributeInfo = attributeInfoArr[index];
            // Each attribute lays out value, local name and prefix back to back in the shared
            // buffer, records an offset and length for each, and sets kind to 0. Example: start 5
            // with prefix "w" appends "5startw", giving valueLength 1, nameLength 5 and
            // prefixLength 1.
            attributeInfo.kind = 0;
            StringBuffer stringBuffer = elementInfo.buf;
            attributeInfo.valueOffset = stringBuffer.length();
            this.transform.numberFormatEnumeration.unmapEnumeration(stringBuffer, this.format);
            attributeInfo.valueLength = stringBuffer.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = stringBuffer.length();
            stringBuffer.append("fmt");
            attributeInfo.nameLength = stringBuffer.length() - attributeInfo.nameOffset;
            if (str == null) {
                str = namespaceResolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            }
            attributeInfo.prefixOffset = stringBuffer.length();
            stringBuffer.append(str);
            attributeInfo.prefixLength = stringBuffer.length() - attributeInfo.prefixOffset;
            attributeInfo.namespace = XmlNamespace.openxml_wordprocessing;
        }
        if (this.hasStart) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }
            ElementInfo.AttributeInfo[] attributeInfoArr2 = elementInfo.attributes;
            int index = elementInfo.attributeCount;
            elementInfo.attributeCount = index + 1;
            attributeInfo = attributeInfoArr2[index];
            attributeInfo.kind = 0;
            StringBuffer stringBuffer2 = elementInfo.buf;
            attributeInfo.valueOffset = stringBuffer2.length();
            // A flagged but null value writes an empty value with valueLength 0.
            if (this.start != null) {
                stringBuffer2.append(this.start);
            }
            attributeInfo.valueLength = stringBuffer2.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = stringBuffer2.length();
            stringBuffer2.append("start");
            attributeInfo.nameLength = stringBuffer2.length() - attributeInfo.nameOffset;
            if (str == null) {
                str = namespaceResolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            }
            attributeInfo.prefixOffset = stringBuffer2.length();
            stringBuffer2.append(str);
            attributeInfo.prefixLength = stringBuffer2.length() - attributeInfo.prefixOffset;
            attributeInfo.namespace = XmlNamespace.openxml_wordprocessing;
        }
        if (this.hasChapterStyle) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }
            ElementInfo.AttributeInfo[] attributeInfoArr3 = elementInfo.attributes;
            int index = elementInfo.attributeCount;
            elementInfo.attributeCount = index + 1;
            attributeInfo = attributeInfoArr3[index];
            attributeInfo.kind = 0;
            StringBuffer stringBuffer3 = elementInfo.buf;
            attributeInfo.valueOffset = stringBuffer3.length();
            if (this.chapterStyle != null) {
                stringBuffer3.append(this.chapterStyle);
            }
            attributeInfo.valueLength = stringBuffer3.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = stringBuffer3.length();
            stringBuffer3.append("chapStyle");
            attributeInfo.nameLength = stringBuffer3.length() - attributeInfo.nameOffset;
            if (str == null) {
                str = namespaceResolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            }
            attributeInfo.prefixOffset = stringBuffer3.length();
            stringBuffer3.append(str);
            attributeInfo.prefixLength = stringBuffer3.length() - attributeInfo.prefixOffset;
            attributeInfo.namespace = XmlNamespace.openxml_wordprocessing;
        }
        if (this.hasChapterSeparator) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }
            ElementInfo.AttributeInfo[] attributeInfoArr4 = elementInfo.attributes;
            int index = elementInfo.attributeCount;
            elementInfo.attributeCount = index + 1;
            attributeInfo = attributeInfoArr4[index];
            attributeInfo.kind = 0;
            StringBuffer stringBuffer4 = elementInfo.buf;
            attributeInfo.valueOffset = stringBuffer4.length();
            // The mapper appends the text for the stored code directly to the buffer, so the value
            // length is taken from how much the buffer grew.
            this.transform.chapterSeparatorEnumeration.unmapEnumeration(stringBuffer4, this.chapterSeparator);
            attributeInfo.valueLength = stringBuffer4.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = stringBuffer4.length();
            stringBuffer4.append("chapSep");
            attributeInfo.nameLength = stringBuffer4.length() - attributeInfo.nameOffset;
            if (str == null) {
                str = namespaceResolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            }
            attributeInfo.prefixOffset = stringBuffer4.length();
            stringBuffer4.append(str);
            attributeInfo.prefixLength = stringBuffer4.length() - attributeInfo.prefixOffset;
            attributeInfo.namespace = XmlNamespace.openxml_wordprocessing;
        }
    }

    @Override // java.lang.Object
    public final Object clone() {
        try {
            // Shallow copy through Object.clone that shares the immutable BigInteger values and
            // the transform; reader is cleared so the copy must be bound again.
            PageNumberType pageNumberType = (PageNumberType) super.clone();
            pageNumberType.reader = null;
            return pageNumberType;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override // net.solbero.core.xml.CursorState
    public void setVariables(XmlCursor xmlCursor) throws IOException {
    }

    @Override // net.solbero.core.xml.CursorState
    public final void sendEvent(XmlCursor xmlCursor) throws IOException {
        // Stores the cursor that readAttributes and unbind will use. A registered handler receives
        // this object and is recorded on the ParseState; otherwise the generic start event is
        // sent.
        this.reader = xmlCursor;
        ParseState parseState = xmlCursor.levels[xmlCursor.elementLevel];
        ElementEventListener eventHandler = xmlCursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (eventHandler != null) {
            ((WordprocessingHandler) eventHandler).handle(parseState.elementId, parseState.element, this);
            parseState.namespaceHandler = eventHandler;
        } else {
            xmlCursor.eventHandler.startElement(parseState.element);
        }
    }

    @Override // net.solbero.core.xml.CursorState
    public final void sendEndEvent(XmlCursor xmlCursor) throws IOException {
        ParseState parseState = xmlCursor.levels[xmlCursor.elementLevel];
        ElementEventListener eventHandler = xmlCursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
        // Matching end callback afterPageNumberType when a handler is registered, otherwise the
        // generic end event.
        if (eventHandler != null) {
            ((WordprocessingHandler) eventHandler).afterPageNumberType(parseState.elementId, parseState.element);
        } else {
            xmlCursor.eventHandler.endElement(parseState.element);
        }
    }

    @Override // net.solbero.core.xml.CursorState
    public boolean resolveRef(XmlCursor xmlCursor, int i, StreamState streamState) throws IOException {
        // Reactivates the reader stored by sendEvent and always reports the reference as
        // unresolved.
        XmlCursor savedReader = this.reader;
        boolean resolved = false;
        this.reader = savedReader;
        this.reader.makeActive();
        return resolved;
    }

    @Override // net.solbero.core.xml.CursorState
    public final int moveNextChild(XmlCursor xmlCursor) throws IOException {
        // Always returns 0 because no children are set up; only when the element at elementLevel -
        // 1 is not empty and elementLevel is above 2 does it first read through to the end tag.
        if (xmlCursor.levels[xmlCursor.elementLevel - 1].element.elementEmpty) {
            return 0;
        }
        if (xmlCursor.elementLevel <= 2) {
            return 0;
        }
        xmlCursor.readElementEnd(false);
        return 0;
    }
}
