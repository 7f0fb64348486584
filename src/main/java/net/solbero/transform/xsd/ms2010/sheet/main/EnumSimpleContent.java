/*
 * Converts one enumerated text value of a 2010 sheet-main element between text and an integer
 * index, and writes that index back out as the element's simple content. readData has the cursor
 * read the text, and mapEnumeration turns text into an index through the transform's lookupKind.
 * writeSimpleContent turns enumIndex back into text from elementNames. sendEvent binds the cursor
 * and forwards the element either to the WorksheetHandler's readFooter or, with its text, to the
 * generic handler; unbind rewrites the content only while pending is set.
 */
package net.solbero.transform.xsd.ms2010.sheet.main;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class EnumSimpleContent implements EnumerationMapper {

    MS2010SheetMainTransform transform;

    public EnumSimpleContent(MS2010SheetMainTransform transform) {
        super();
        this.transform = transform;
    }

    public EnumSimpleContent() {
        this(null);
    }

    /**
     * Index into MS2010SheetMainTransform.elementNames; 0 means no value and writes empty content.
     */
    public int enumIndex;

    @Override
    public final void readData(XmlCursor stream) throws IOException {
        this.pending = false;
        stream.readSimpleContent();
    }

    @Override
    public void write(TransformLookup lookup, NamespaceResolver context, XmlNamespace elementNamespace,
                      String elementName, ElementInfo elementInfo) throws IOException {
        elementInfo.reset();
        elementInfo.elementOffset = 0;
        elementInfo.buf.append(elementName);
        elementInfo.elementLength = elementInfo.buf.length();
        elementInfo.elementNamespace = elementNamespace;

        if (elementInfo.elementNamespace == elementInfo.defaultNamespace) {
            elementInfo.prefixLength = 0;
        } else {
            final String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace, context);
            elementInfo.prefixOffset = elementInfo.buf.length();
            elementInfo.buf.append(prefix);
            elementInfo.prefixLength = (elementInfo.buf.length() - elementInfo.prefixOffset);
        }

        writeSimpleContent(lookup, elementInfo);
    }

    @Override
    public int mapEnumeration(StringBuffer buffer, int offset, int length) throws TransformException {
        // Empty text maps to 0 without calling lookupKind, so a null transform from the
        // no-argument constructor is only used for non-empty text.
        if (length == 0) {
            return 0;
        }
        return transform.lookupKind(buffer, offset, length);
    }

    @Override
    public void unmapEnumeration(StringBuffer buffer, int index) throws TransformException {
        if (index == 0) {
            return;
        }
        // An index at or beyond the length of elementNames throws ArrayIndexOutOfBoundsException.
        buffer.append(MS2010SheetMainTransform.elementNames[index]);
    }

    @Override
    public void sendEvent(XmlCursor stream) throws IOException {
        this.stream = stream;
        ParseState parseState = stream.levels[stream.elementLevel];
        ElementInfo elementInfo = parseState.element;
        ElementEventListener handler = stream.getEventHandler(XmlNamespace.ms_2010_sheet_main);
        if (handler != null) {
            ((WorksheetHandler) handler).readFooter(parseState.elementId, elementInfo, this);
            // The handler path returns at once, so the generic handler gets neither startElement
            // nor text.
            return;
        }
        stream.eventHandler.startElement(elementInfo);
        // A text event goes out only for non-empty content, so enumIndex 0 yields start and end
        // events with nothing between them.
        if (elementInfo.simpleContentLength > 0) {
            stream.eventHandler.text(elementInfo.buf, elementInfo.simpleContentOffset,
                    elementInfo.simpleContentLength);
        }
    }

    @Override
    public void sendEndEvent(XmlCursor stream) throws IOException {
        ParseState parseState = stream.levels[stream.elementLevel];
        ElementEventListener handler = stream.getEventHandler(XmlNamespace.ms_2010_sheet_main);
        if (handler != null) {
            ((WorksheetHandler) handler).enterFooter(parseState.elementId, parseState.element);
        } else {
            stream.eventHandler.endElement(parseState.element);
        }
    }

    @Override
    public void setVariables(XmlCursor stream) {
    }

    public XmlCursor stream;
    public boolean pending;

    @Override
    public void unbind() throws IOException {
        if (!pending) {
            return;
        }
        pending = false;
        XmlCursor stream = this.stream;
        ParseState parseState = stream.levels[stream.elementLevel];
        ElementInfo elementInfo = parseState.element;
        // protectBuffer runs on the element's buffer before new content is appended, and the
        // cursor itself serves as the TransformLookup.
        stream.protectBuffer(elementInfo.buf);
        writeSimpleContent(stream,elementInfo);
    }

    @Override
    public boolean resolveRef(XmlCursor stream, int ncName, StreamState ss) {
        return false;
    }

    public void writeSimpleContent(TransformLookup lookup, ElementInfo elementInfo) throws IOException {
        elementInfo.modified = true;
        final StringBuffer buffer = elementInfo.buf;
        // Content goes at the buffer's current end: with buf "ab" and enumIndex 3,
        // simpleContentOffset is 2 and simpleContentLength is the length of elementNames[3].
        // enumIndex 0 gives length 0.
        elementInfo.simpleContentOffset = (buffer.length());
        unmapEnumeration(buffer, enumIndex);
        elementInfo.simpleContentLength = (buffer.length() - elementInfo.simpleContentOffset);
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    public boolean modified;

    @Override
    public int moveNextChild(XmlCursor stream) throws IOException {
        // Always returns 0. It reads the element end only when the parent level's element is not
        // empty and elementLevel is above 2, and it needs elementLevel of at least 1 because the
        // parent level is read first.
        if (stream.levels[stream.elementLevel - 1].element.elementEmpty
                || stream.elementLevel <= 2) {
            return 0;
        }
        stream.readElementEnd(false);
        return 0;
    }
}
