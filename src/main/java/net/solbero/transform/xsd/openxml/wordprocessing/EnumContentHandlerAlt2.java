/*
 * Stores an enumerated simple-content value as an int. The transform's keyword lookup maps text to
 * a number, and keywordNames maps it back, with 0 meaning empty text. sendEvent binds the cursor
 * and passes the element to a registered wordprocessing handler or to plain start and text events.
 * unbind writes enumValue back into the bound element while pending is set, and write builds a
 * complete element through the same writeValue step. There are no children to walk.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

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

public final class EnumContentHandlerAlt2 implements EnumerationMapper {

    /**
     * Index into the keyword table; 0 stands for no keyword and writes empty content.
     */
    public int enumValue;

    public boolean modified;

    MsooxWordProcessingTransform transform;

    /**
     * Set when enumValue must be written back on unbind; readData clears it.
     */
    public boolean pending;

    public XmlCursor reader;

    public EnumContentHandlerAlt2(MsooxWordProcessingTransform transform) {
        this.transform = transform;
    }

    public EnumContentHandlerAlt2() {
        this(null);
    }

    @Override
    public void readData(XmlCursor reader) throws IOException {
        // Drops any pending write-back before the cursor reads the element's text.
        pending = false;
        reader.readSimpleContent();
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public void unbind() throws IOException {
        if (!pending)
            return;
        pending = false;
        XmlCursor reader = this.reader;
        ElementInfo element = reader.levels[reader.elementLevel].element;
        reader.protectBuffer(element.buf);
        writeValue(reader, element);
    }

    /**
     * The keyword is appended at the end of the buffer, and its offset and length become the
     * simple content. A value of 0 appends nothing, leaving length 0.
     */
    public void writeValue(TransformLookup lookup, ElementInfo element) throws IOException {
        element.modified = true;
        StringBuffer buf = element.buf;
        element.simpleContentOffset = element.buf.length();
        unmapEnumeration(buf, enumValue);
        element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
    }

    @Override
    public void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace elementNamespace, String elementName, ElementInfo info) throws IOException {
        info.reset();
        info.elementOffset = 0;
        info.buf.append(elementName);
        info.elementLength = info.buf.length();
        info.elementNamespace = elementNamespace;
        if (info.elementNamespace == info.defaultNamespace) {
            info.prefixLength = 0;
        } else {
            String mappedNs = info.mapNamespace(info.elementNamespace, resolver);
            info.prefixOffset = info.buf.length();
            info.buf.append(mappedNs);
            info.prefixLength = info.buf.length() - info.prefixOffset;
        }
        writeValue(lookup, info);
    }

    @Override
    public int mapEnumeration(StringBuffer buf, int valueOffset, int valueLength) throws TransformException {
        // Zero-length text gives 0 without consulting the transform.
        if (valueLength == 0)
            return 0;
        return transform.lookupEnumeration(buf, valueOffset, valueLength);
    }

    @Override
    public void unmapEnumeration(StringBuffer buf, int enumValue) throws TransformException {
        // 0 produces no text; other indexes select their keyword from keywordNames.
        if (enumValue != 0) {
            buf.append(MsooxWordProcessingTransform.keywordNames[enumValue]);
        }
    }

    @Override
    public void sendEvent(XmlCursor reader) throws IOException {
        this.reader = reader;
        ParseState state = reader.levels[reader.elementLevel];
        ElementInfo element = state.element;
        ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (handler != null) {
            ((WordprocessingHandler) handler).handle(state.elementId, element, this);
        } else {
            reader.eventHandler.startElement(element);
            // Empty content sends no text event, only start and end events.
            if (element.simpleContentLength > 0) {
                reader.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
            }
        }
    }

    @Override
    public void sendEndEvent(XmlCursor reader) throws IOException {
        ParseState state = reader.levels[reader.elementLevel];
        ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (handler != null) {
            ((WordprocessingHandler) handler).afterEnumContentHandlerAlt2(state.elementId, state.element);
        } else {
            reader.eventHandler.endElement(state.element);
        }
    }

    @Override
    public void setVariables(XmlCursor reader) {
    }

    @Override
    public int moveNextChild(XmlCursor reader) throws IOException {
        // The end tag is consumed only when the parent is not empty and the level is above 2; the
        // result is always 0, meaning no child.
        if (!reader.levels[reader.elementLevel - 1].element.elementEmpty && reader.elementLevel > 2) {
            reader.readElementEnd(false);
        }
        return 0;
    }

    @Override
    public boolean resolveRef(XmlCursor reader, int refNo, StreamState ss) {
        return false;
    }
}
