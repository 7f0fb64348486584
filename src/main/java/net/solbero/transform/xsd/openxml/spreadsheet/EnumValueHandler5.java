/*
 * Maps an element whose simple content is one enumeration value to an int code and back.
 * mapEnumeration turns text into a code through transform.lookupCode, and empty text gives code 0.
 * unmapEnumeration turns a code back into text through MsooxSpreadsheetTransform.names, writing
 * nothing for 0. write and unbind regenerate the content from enumValue through writeContent.
 * sendEvent stores the cursor that unbind later uses. moveNextChild only consumes the element end,
 * because this content has no child elements.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.XmlNamespace;

public final class EnumValueHandler5 implements EnumerationMapper {
	MsooxSpreadsheetTransform transform;
	/**
	 * Code of the current value; 0 stands for empty content in both mapping directions.
	 */
	public int enumValue;
	public XmlCursor reader;
	public boolean pending;
	public boolean modified;

	public EnumValueHandler5(MsooxSpreadsheetTransform aTransform) {
		transform = aTransform;
	}

	public EnumValueHandler5() {
		this(null);
	}

	public void readData(XmlCursor cursor) throws IOException {
		pending = false;
		// Unlike the attribute-only handlers, this reads the element's text content.
		cursor.readSimpleContent();
	}

	public boolean isModified() {
		return modified;
	}

	// Rewrites the simple content of the current element if a change is pending.
	public void unbind() throws IOException {
		// Nothing happens unless a rewrite is pending, and the flag is cleared so the rewrite runs
		// once.
		if (!pending) return;
		pending = false;
		XmlCursor r = reader;
		ParseState state = r.levels[r.elementLevel];
		ElementInfo element = state.element;
		r.protectBuffer(element.buf);
		writeContent(r,element);
	}

	public void writeContent(TransformLookup lookup, ElementInfo element) throws IOException {
		element.modified = true;

		StringBuffer buf = element.buf;
		// The text for enumValue is appended to buf, and its span is recorded as
		// simpleContentOffset and Length. Code 0 appends nothing, so the length is 0.
		element.simpleContentOffset = element.buf.length();
		unmapEnumeration(buf, enumValue);
		element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
	}

	public void write(TransformLookup lookup, NamespaceResolver namespaces, XmlNamespace namespace, String name, ElementInfo element) throws IOException {
		element.reset();
		element.elementOffset = 0;
		element.buf.append(name);
		element.elementLength = element.buf.length();
		element.elementNamespace = namespace;
		// No prefix is stored for the default namespace; otherwise the mapped prefix is appended
		// after the name, and then the content is written.
		if (element.elementNamespace == element.defaultNamespace) {
			element.prefixLength = 0;
		} else {
			String prefix = element.mapNamespace(element.elementNamespace,namespaces);
			element.prefixOffset = element.buf.length();
			element.buf.append(prefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}

		writeContent(lookup, element);
	}

	public int mapEnumeration(StringBuffer buf, int offs, int size) throws TransformException {
		// Empty text maps to 0 without a lookup; any other text is looked up in the transform's
		// code table.
		if (size == 0) return 0;
		return transform.lookupCode(buf,offs,size);
	}

	public void unmapEnumeration(StringBuffer buf, int code) throws TransformException {
		// The code is used directly as an index into names, so it must be in that array's range.
		if (code != 0) {
			String s = MsooxSpreadsheetTransform.names[code];
			buf.append(s);
		}
	}

	public void sendEvent(XmlCursor r) throws IOException {
		reader = r;
		ParseState state = r.levels[r.elementLevel];
		ElementInfo element = state.element;

		ElementEventListener handler = r.getEventHandler(XmlNamespace.openxml_spreadsheet);
		// A registered handler gets this mapper and, unlike the other handlers, is not stored in
		// namespaceHandler. Without one, startElement is sent, followed by a text event only when
		// there is content.
		if (handler != null) {
			((SpreadsheetEventHandler)handler).handle(state.elementId, element, this);
		} else {
			r.eventHandler.startElement(element);
			if (element.simpleContentLength > 0) {
				r.eventHandler.text(element.buf,element.simpleContentOffset,element.simpleContentLength);
			}
		}
	}

	public void sendEndEvent(XmlCursor r) throws IOException {
		ParseState state = r.levels[r.elementLevel];

		ElementEventListener handler = r.getEventHandler(XmlNamespace.openxml_spreadsheet);
		// Ends go to endEnumValueHandler5 on a registered handler, otherwise to plain endElement.
		if (handler != null) {
			((SpreadsheetEventHandler)handler).endEnumValueHandler5(state.elementId,state.element);
		} else {
			r.eventHandler.endElement(state.element);
		}
	}

	public void setVariables(XmlCursor cursor) {
	}

	public int moveNextChild(XmlCursor r) throws IOException {
		// There are no children to step through. The element end is read only when the element
		// above is not empty and the level is deeper than 2, and the result is always 0.
		ParseState pState = r.levels[r.elementLevel - 1];
		if (!pState.element.elementEmpty)
			if (r.elementLevel > 2)
				r.readElementEnd(false);
		return 0;
	}

	public boolean resolveRef(XmlCursor cursor, int resolveCode, StreamState savePoint) {
		// No reference handling is needed, so a restart is never requested.
		boolean restart = false;
		return restart;
	}

}
