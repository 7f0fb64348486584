/*
 * Handles an element whose text content is one value of an enumeration, kept as the index
 * enumIndex. readData reads the text through the cursor; mapEnumeration turns text into an index
 * with the transform's keyword lookup, and unmapEnumeration turns an index back into text from
 * MS2009SheetMainTransform.elementNames. Once sendEvent has stored the cursor and pending is set,
 * unbind writes the text back into the current element; write rebuilds the name and prefix first.
 * sendEvent passes the start to a registered SheetMainHandler2, or else to the default handler
 * together with a text event.
 */
package net.solbero.transform.xsd.ms2009.sheet.main;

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

/**
 * Handler for an element with enumerated simple content.
 */
public final class SimpleContentHandler implements EnumerationMapper {
    /**
     * Index 0 stands for no value: unmapEnumeration then appends nothing, and the written content
     * has length 0.
     */
    public int enumIndex;
	/**
	 * Stored by sendEvent and read by unbind, so unbind needs sendEvent to have run first.
	 */
	public XmlCursor streamState;
	public boolean pending;
	public boolean modified;

	MS2009SheetMainTransform transform;
    public SimpleContentHandler(MS2009SheetMainTransform transform) {
        this.transform = transform;
    }
	public SimpleContentHandler() {
		this(null);
	}

	@Override
	public void readData(XmlCursor streamState) throws IOException {
		// Unlike the attribute handlers, this one reads the element's simple content from the
		// cursor.
		pending = false;
		streamState.readSimpleContent();
	}

	@Override
	public boolean isModified() {
		return modified;
	}

	@Override
	public void unbind() throws IOException {
		if (!pending) {
			return;
		}
		pending = false;
		XmlCursor streamState = this.streamState;
		ElementInfo element = streamState.levels[streamState.elementLevel].element;
		streamState.protectBuffer(element.buf);
		writeSimpleContent(streamState, element);
	}
	public void writeSimpleContent(TransformLookup streamState, 
		ElementInfo element) throws IOException {
		element.modified = true;
		StringBuffer buf = element.buf;
		// The content offset and length are taken from the buffer before and after the append; a
		// buffer of length 8 with 4 appended characters gives offset 8 and length 4.
		element.simpleContentOffset = element.buf.length();
		unmapEnumeration(buf, enumIndex);
		element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
	}

	@Override
	public void write(TransformLookup streamState, NamespaceResolver namespaceTransform, 
		XmlNamespace ns, String lname, ElementInfo element) throws IOException {
		element.reset();
		element.elementOffset = 0;
		element.buf.append(lname);
		element.elementLength = element.buf.length();
		element.elementNamespace = ns;
		// A prefix is appended after the name only when the namespace differs from the element's
		// default one.
		if (element.elementNamespace == element.defaultNamespace) {
			element.prefixLength = 0;
		} else {
			String prefix = element.mapNamespace(element.elementNamespace, namespaceTransform);
			element.prefixOffset = element.buf.length();
			element.buf.append(prefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}
		writeSimpleContent(streamState, element);
	}

	
	/**
	 * Maps the enumeration text to its index;
	 * empty text maps to 0.
	 */
	@Override
	public int mapEnumeration(StringBuffer buf, int offset, int len) throws TransformException {
		int keywordId = 0;
		// Empty text skips the lookup and maps to 0, the same index that means no value; any other
		// text gets whatever lookupKeyword returns.
		if (len != 0) {
			keywordId = transform.lookupKeyword(buf, offset, len);
		}
		return keywordId;
	}

	/**
	 * Appends the text of a non-zero enumeration index
	 * to a string buffer
	 */
	@Override
	public void unmapEnumeration(StringBuffer buf, int enumIndex) throws TransformException {
		if (enumIndex != 0) {
			// The index is used directly into elementNames, so a non-zero index must lie within
			// that array.
			buf.append(MS2009SheetMainTransform.elementNames[enumIndex]);
		}
	}

	@Override
	public void sendEvent(XmlCursor streamState) throws IOException {
		this.streamState = streamState;
		ParseState parseState = streamState.levels[streamState.elementLevel];
		ElementInfo element = parseState.element;
		ElementEventListener eventHandler;
		eventHandler = streamState.getEventHandler(XmlNamespace.ms_2009_sheet_main);
		if (eventHandler != null) {
			((SheetMainHandler2)eventHandler).handle(parseState.elementId, element, this);
		} else {
			streamState.eventHandler.startElement(element);
			// A text event is sent only for non-empty content, so an index of 0 gives a start
			// event with no text.
			if (element.simpleContentLength > 0) {
				streamState.eventHandler.text(element.buf, element.simpleContentOffset,
					element.simpleContentLength);
			}
		}
	}

	@Override
	public void sendEndEvent(XmlCursor streamState) throws IOException {
		ParseState parseState = streamState.levels[streamState.elementLevel];
		ElementInfo element = parseState.element;
		ElementEventListener eventHandler;
		eventHandler = streamState.getEventHandler(XmlNamespace.ms_2009_sheet_main);
		if (eventHandler != null) {
			((SheetMainHandler2)eventHandler).endSimpleContentHandler(parseState.elementId, element);
		} else {
			streamState.eventHandler.endElement(element);
		}
	}

	@Override
	public void setVariables(XmlCursor streamState) {
	}
	/* Reads past the end of this element unless its parent is empty */
	@Override
	public int moveNextChild(XmlCursor streamState) throws IOException {
		// This element has no child elements, so the method always returns 0.
		ParseState parentParseState;
		parentParseState = streamState.levels[streamState.elementLevel-1];
		if (!parentParseState.element.elementEmpty) {
		    // The element end is read only below level 2 and only when the parent is not empty.
		    boolean val = (streamState.elementLevel > 2);
		    if (val) {
				streamState.readElementEnd(false);
			}
		}
		return 0;
	}
	@Override
	public boolean resolveRef(XmlCursor streamState, int index, StreamState refStateRef) {
		return false;
	}
}
