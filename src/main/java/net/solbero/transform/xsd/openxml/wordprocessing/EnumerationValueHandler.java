/*
 * Reads and rewrites an element whose simple content is an enumeration keyword, held as an integer
 * index. mapEnumeration turns text into an index through the transform, and unmapEnumeration
 * appends the keyword for an index. write and unbind rebuild the element buffer from enumIndex.
 * sendEvent saves the cursor and sends start and text events either to a registered wordprocessing
 * handler or to the cursor's default handler, and sendEndEvent mirrors it.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.ElementEventListener;

public final class EnumerationValueHandler implements EnumerationMapper {
    /**
     * Index that appendEnumeration writes back; 0 stands for empty content, for which no keyword
     * is appended.
     */
    public int enumIndex;
    /**
     * Cursor saved by sendEvent; unbind reads this field, so unbind relies on sendEvent having run
     * for the current element.
     */
    public XmlCursor reader;
    /**
     * readData clears it, and unbind acts only while it is true, clearing it first so the content
     * is rebuilt at most once per setting.
     */
    public boolean pendingUnbind;
    public boolean modified;
    MsooxWordProcessingTransform transform;

    public EnumerationValueHandler(MsooxWordProcessingTransform transform) {
        this.transform = transform;
    }

    public EnumerationValueHandler() {
        this((MsooxWordProcessingTransform) null);
    }

    @Override
    public void readData(XmlCursor reader) throws IOException {
        this.pendingUnbind = false;
        reader.readSimpleContent();
    }

    @Override
    public boolean isModified() {
        return this.modified;
    }

    @Override
    public void unbind() throws IOException {
        if (this.pendingUnbind) {
            this.pendingUnbind = false;
            XmlCursor reader = this.reader;
            // Rebuilds the element at the cursor's current depth; its buffer goes through
            // protectBuffer before appendEnumeration writes into it.
            ElementInfo element = reader.levels[reader.elementLevel].element;
            reader.protectBuffer(element.buf);
            appendEnumeration(reader, element);
        }
    }

    public void appendEnumeration(TransformLookup lookup, ElementInfo element) throws IOException {
        element.modified = true;
        StringBuffer buf = element.buf;
        // The content range is measured around the append: with 5 chars already in the buffer and
        // a 6-char keyword, offset is 5 and length 6; index 0 appends nothing, giving length 0.
        element.simpleContentOffset = element.buf.length();
        unmapEnumeration(buf, this.enumIndex);
        element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
    }

    @Override
    public void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String localName, ElementInfo element) throws IOException {
        element.reset();
        element.elementOffset = 0;
        element.buf.append(localName);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            String prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        appendEnumeration(lookup, element);
    }

    @Override
    public int mapEnumeration(StringBuffer contents, int offset, int length) throws TransformException {
        // Empty content maps to 0 without asking the transform, matching unmapEnumeration, which
        // writes nothing for 0.
        if (length == 0) {
            return 0;
        }
        return this.transform.lookupEnumeration(contents, offset, length);
    }

    @Override
    public void unmapEnumeration(StringBuffer contents, int value) throws TransformException {
        if (value != 0) {
            // value must be a valid index into keywordNames.
            contents.append(MsooxWordProcessingTransform.keywordNames[value]);
        }
    }

    @Override
    public void sendEvent(XmlCursor reader) throws IOException {
        this.reader = reader;
        ParseState levelState = reader.levels[reader.elementLevel];
        ElementInfo element = levelState.element;
        // A registered wordprocessing handler receives the element together with this handler and
        // replaces the default start and text events.
        ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (eventHandler != null) {
            ((WordprocessingHandler) eventHandler).handle(levelState.elementId, element, this);
            return;
        }
        reader.eventHandler.startElement(element);
        if (element.simpleContentLength > 0) {
            reader.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
        }
    }

    @Override
    public void sendEndEvent(XmlCursor reader) throws IOException {
        ParseState levelState = reader.levels[reader.elementLevel];
        ElementInfo element = levelState.element;
        ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (eventHandler != null) {
            ((WordprocessingHandler) eventHandler).afterEnumerationValueHandler(levelState.elementId, element);
        } else {
            reader.eventHandler.endElement(element);
        }
    }

    @Override
    public void setVariables(XmlCursor reader) {
    }

    @Override
    public int moveNextChild(XmlCursor reader) throws IOException {
        // Inspects the parent level; the end tag is read here only when the parent element is not
        // empty and the depth is beyond 2. No child is ever positioned, so 0 is always returned.
        ParseState levelState = reader.levels[reader.elementLevel - 1];
        if (!levelState.element.elementEmpty && reader.elementLevel > 2) {
            reader.readElementEnd(false);
        }
        return 0;
    }

    @Override
    public boolean resolveRef(XmlCursor reader, int refCount, StreamState state) {
        return false;
    }
}
