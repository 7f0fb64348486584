/*
 * Writes and reports a simple element whose text is an enumeration value. The value is held as an
 * index in enumIndex, and mapEnumeration and unmapEnumeration convert between that index and
 * keyword text. write lays out the name, any prefix and the value in the element buffer. unbind
 * rewrites only the value, through the cursor that sendEvent stored. Start and end events go to a
 * registered Wordprocessing handler when present, otherwise to the cursor's event handler.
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

public final class EnumSimpleElementHandlerTwo implements EnumerationMapper {

	/**
	 * Index into the shared keyword table; 0 means no value, so nothing is written.
	 */
	public int enumIndex;
	public XmlCursor  currentReader;
    /**
     * contentPending is cleared by readData and gates unbind. modified is what isModified reports,
     * separate from the element's own flag.
     */
    public boolean contentPending, modified;

	/**
	 * Reached only through mapEnumeration for non-empty text; the no-argument constructor leaves
	 * it null.
	 */
	MsooxWordProcessingTransform transform;
	
	public EnumSimpleElementHandlerTwo(MsooxWordProcessingTransform t) {
        this.transform = t;
	}

	public EnumSimpleElementHandlerTwo() {
        this(null);
	}

    public void readData(XmlCursor reader) throws java.io.IOException {
        this.contentPending = false;

        reader.readSimpleContent();
    }

    public boolean isModified() {
        return this.modified;
    }

    /**
     * Appends the keyword at the buffer's end and records its span. With 10 characters buffered
     * and a 4-character keyword, the offset is 10 and the length 4. enumIndex 0 leaves a length of
     * 0, and the element is marked modified either way.
     */
    public void writeEnumValue(TransformLookup reader, ElementInfo element) throws java.io.IOException {
        element.modified = true;
        StringBuffer buf = element.buf;
        element.simpleContentOffset = element.buf.length();
        unmapEnumeration(buf, this.enumIndex);
        element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
    }

    /**
     * Returns unless contentPending is set. Clearing the flag before writing means a repeat call
     * returns at once instead of appending the value twice.
     */
    public void unbind() throws java.io.IOException {
        if (!this.contentPending)
            return;

        this.contentPending = false;
        XmlCursor reader = this.currentReader;
        ElementInfo element = reader.levels[reader.elementLevel].element;
        reader.protectBuffer(element.buf);

        writeEnumValue(reader, element);
    }

    /**
     * Rebuilds the element after reset: the name at offset 0, then any prefix, then the value. A
     * 3-character name with a 1-character prefix puts the prefix at 3 and the value at 4.
     */
    public void write(TransformLookup reader, NamespaceResolver nsContext, XmlNamespace namespace, String localName, ElementInfo element) throws java.io.IOException {
        // Element name and namespace prefix
        element.reset();
        element.elementOffset = 0;
        element.buf.append(localName);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        // Namespaces are compared by identity, and only a non-default namespace gets a prefix.
        if (element.elementNamespace == element.defaultNamespace)
            element.prefixLength = 0;
        else {
            String mappedProperty = element.mapNamespace(element.elementNamespace, nsContext);
            element.prefixOffset = element.buf.length();
            element.buf.append(mappedProperty);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeEnumValue(reader, element);
    }

    /**
     * Empty text returns 0 without touching the transform, matching unmapEnumeration's treatment
     * of index 0.
     */
    public int mapEnumeration(StringBuffer chars, int offset, int length) throws TransformException {
        if (length == 0)
            return 0;
        else {
            return transform.lookupEnumeration(chars, offset, length);
        }
    }

    public void unmapEnumeration(StringBuffer buf, int index) throws TransformException {
        if (index != 0)
            buf.append(MsooxWordProcessingTransform.keywordNames[index]);
    }

    public void sendEvent(XmlCursor reader) throws IOException {
    	  this.currentReader = reader;
        ParseState state = reader.levels[reader.elementLevel];
        ElementInfo element = state.element;
        ElementEventListener overrideListener = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
        // A registered listener takes the whole start event and receives this handler, so it can
        // read or change enumIndex. It must be a WordprocessingHandler, or the cast throws.
        if (overrideListener != null) {
        	WordprocessingHandler handler = (WordprocessingHandler) overrideListener;
        	handler.handle(state.elementId, element, this);
        } else {
            reader.eventHandler.startElement(element);
            // Empty content, for example index 0, raises no text event.
            if (element.simpleContentLength > 0)
                reader.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
        }

    }

    public void sendEndEvent(XmlCursor reader) throws IOException {
        ParseState elementLevel = reader.levels[reader.elementLevel];
        ElementEventListener overrideListener = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (overrideListener != null) {
        	WordprocessingHandler handler = (WordprocessingHandler) overrideListener;
        	handler.afterEnumSimpleElementHandlerTwo(elementLevel.elementId, elementLevel.element);
        } else
            reader.eventHandler.endElement(elementLevel.element);
    }

    public boolean resolveRef(XmlCursor reader, int namespaceOffset, StreamState state) {
        return false;
    }
    public void setVariables(XmlCursor reader) {
    }

    /**
     * Checks the element at elementLevel - 1. When it is not empty and the depth exceeds 2, reads
     * through to its end tag. Returns 0 on every path.
     */
    public int moveNextChild(XmlCursor reader) throws IOException {
        if (!reader.levels[reader.elementLevel - 1].element.elementEmpty) {
            // Move to end tag
            if (reader.elementLevel > 2) {
                reader.readElementEnd(false);
            }
        }

        return 0;
    }

}
