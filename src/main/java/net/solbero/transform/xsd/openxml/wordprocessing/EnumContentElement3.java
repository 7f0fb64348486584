/*
 * Represents a wordprocessing element whose text content is one enumerated keyword, stored as an
 * int code. The same class also maps that keyword to and from text. readData reads the simple
 * content. sendEvent gives the element to a registered handler, or raises a generic start event
 * followed by a text event. unbind and write turn the code back into text through writeContent.
 * Code 0 stands for empty content in both directions.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class EnumContentElement3 implements EnumerationMapper {
    MsooxWordProcessingTransform transform;
    /**
     * Index into MsooxWordProcessingTransform.keywordNames. 0 means no text is written.
     */
    public int value;
    public boolean active;
    public XmlCursor context;
    public boolean modified;

    public EnumContentElement3(MsooxWordProcessingTransform transform) {
        this.transform = transform;
    }

    public EnumContentElement3() {
        this(null);
    }

    /**
     * The element has text but no attributes, so the cursor reads its simple content here.
     */
    public void readData(XmlCursor cursor) throws IOException {
        this.active = false;
        cursor.readSimpleContent();
    }

    public boolean isModified() {
        return this.modified;
    }

    /**
     * Acts only on an active element. The content is rebuilt in the current level's element, with
     * the cursor serving as the TransformLookup.
     */
    public void unbind() throws IOException {
        if (!this.active) {
            return;
        }
        this.active = false;
        XmlCursor cursor = this.context;
        ElementInfo info = cursor.levels[cursor.elementLevel].element;
        cursor.protectBuffer(info.buf);
        writeContent(cursor, info);
    }

    public void write(TransformLookup streamState, NamespaceResolver resolver, XmlNamespace namespace, String elementName, ElementInfo writeInfo) throws IOException {
        writeInfo.reset();
        writeInfo.elementOffset = 0;
        writeInfo.buf.append(elementName);
        writeInfo.elementLength = writeInfo.buf.length();
        writeInfo.elementNamespace = namespace;
        if (writeInfo.elementNamespace == writeInfo.defaultNamespace) {
            writeInfo.prefixLength = 0;
        } else {
            String prefix = writeInfo.mapNamespace(writeInfo.elementNamespace, resolver);
            writeInfo.prefixOffset = writeInfo.buf.length();
            writeInfo.buf.append(prefix);
            writeInfo.prefixLength = writeInfo.buf.length() - writeInfo.prefixOffset;
        }
        writeContent(streamState, writeInfo);
    }

    /**
     * The content span starts at the buffer's current end. If value is 0 nothing is appended, so
     * simpleContentLength becomes 0.
     */
    public void writeContent(TransformLookup streamState, ElementInfo writeInfo) throws IOException {
        writeInfo.modified = true;
        StringBuffer buf = writeInfo.buf;
        writeInfo.simpleContentOffset = writeInfo.buf.length();
        unmapEnumeration(buf, this.value);
        writeInfo.simpleContentLength = writeInfo.buf.length() - writeInfo.simpleContentOffset;
    }

    public void sendEvent(XmlCursor context) throws IOException {
        this.context = context;
        ParseState level = context.levels[context.elementLevel];
        ElementInfo info = level.element;
        ElementEventListener handler = context.getEventHandler(XmlNamespace.openxml_wordprocessing);
        // When a handler takes the element, no namespaceHandler is recorded and no text event is
        // raised.
        if (handler != null) {
            ((WordprocessingHandler) handler).handle(level.elementId, info, this);
            return;
        }
        context.eventHandler.startElement(info);
        // Empty content produces no text event, so value 0 gives a start tag directly followed by
        // its end.
        if (info.simpleContentLength > 0) {
            context.eventHandler.text(info.buf, info.simpleContentOffset, info.simpleContentLength);
        }
    }

    public void sendEndEvent(XmlCursor cursor) throws IOException {
        ParseState level = cursor.levels[cursor.elementLevel];
        ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (handler != null) {
            ((WordprocessingHandler) handler).afterEnumContentElement3(level.elementId, level.element);
        } else {
            cursor.eventHandler.endElement(level.element);
        }
    }

    /**
     * Returns false without touching the cursor or the target.
     */
    public boolean resolveRef(XmlCursor cursor, int field, StreamState target) {
        return false;
    }

    public void setVariables(XmlCursor cursor) {
    }

    public int moveNextChild(XmlCursor cursor) throws IOException {
        if (!cursor.levels[cursor.elementLevel - 1].element.elementEmpty && cursor.elementLevel > 2) {
            cursor.readElementEnd(false);
        }
        return 0;
    }

    /**
     * An empty span maps to 0 without a lookup, which matches unmapEnumeration writing nothing for
     * 0. Any other span is passed to the transform's lookup, so the instance needs a non-null
     * transform.
     */
    public int mapEnumeration(StringBuffer str, int offset, int length) throws TransformException {
        if (length == 0) {
            return 0;
        }
        return this.transform.lookupEnumeration(str, offset, length);
    }

    /**
     * value is used directly as the array index. A negative value or one past the end of
     * keywordNames throws ArrayIndexOutOfBoundsException.
     */
    public void unmapEnumeration(StringBuffer str, int value) throws TransformException {
        if (value != 0) {
            str.append(MsooxWordProcessingTransform.keywordNames[value]);
        }
    }
}
