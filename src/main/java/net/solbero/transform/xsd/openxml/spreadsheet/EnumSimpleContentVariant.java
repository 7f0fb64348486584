/*
 * Holds enumeration-valued simple content as an integer code, enumIndex. Text becomes a code
 * through transform.lookupCode in mapEnumeration, and a code becomes text again as
 * MsooxSpreadsheetTransform.names[code] in unmapEnumeration. sendEvent records the cursor and
 * dispatches the element to a SpreadsheetEventHandler for the spreadsheet namespace, or else to
 * the generic handler as a start and optional text. unbind, when pendingUnbind is set, appends the
 * current code's text to the element at the saved cursor's level. write starts a new element from
 * its name and prefix before adding the content.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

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

public final class EnumSimpleContentVariant implements EnumerationMapper {

	/**
	 * unbind acts only while this is true and resets it; readData resets it too.
	 */
	public boolean pendingUnbind;
	public boolean modified;
	public XmlCursor reader;
	/**
	 * 0 means no value: empty text maps to it and it writes nothing.
	 */
	public int enumIndex;
	/**
	 * Left null by the no-argument constructor, which makes mapEnumeration fail for non-empty
	 * text.
	 */
	MsooxSpreadsheetTransform transform;
	public EnumSimpleContentVariant(MsooxSpreadsheetTransform msooxSpreadsheetTransform) {
		transform = msooxSpreadsheetTransform;
	}

	public EnumSimpleContentVariant() {
		this(null);
	}


	@Override
	public void readData(XmlCursor reader) throws IOException {
		pendingUnbind = false;
		reader.readSimpleContent();
	}

	@Override
	public boolean isModified() {
		return modified;
	}

	@Override
	public void unbind() throws IOException {
		if (!pendingUnbind) return;
		pendingUnbind = false;

		// Relies on the cursor stored by sendEvent.
		ParseState parseState = reader.levels[reader.elementLevel];
		ElementInfo element = parseState.element;
		reader.protectBuffer(element.buf);

		writeContent(reader, element);
	}

	// Appends the enumeration value as the element's simple content.
	public void writeContent(TransformLookup lookup, ElementInfo element) throws IOException {
		element.modified = true;

		StringBuffer buf = element.buf;

		// Offset is taken before appending, so the content spans only the new text;
		// names[enumIndex] of 4 chars on a 9-char buffer gives offset 9 and length 4.
		element.simpleContentOffset = element.buf.length();
		unmapEnumeration(buf, enumIndex);
		element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
	}

	@Override
	public void write(TransformLookup lookup, NamespaceResolver resolver,
			XmlNamespace defaultNamespace, String name, ElementInfo element) throws IOException {

		element.reset();
		element.elementOffset = 0;
		element.buf.append(name);
		element.elementLength = element.buf.length();
		element.elementNamespace = defaultNamespace;

		// The comparison is by reference; any other namespace object adds a prefix after the name.
		if (element.elementNamespace == element.defaultNamespace) {
			element.prefixLength = 0;
		}
		else {
			String prefix = element.mapNamespace(element.elementNamespace, resolver);
			element.prefixOffset = element.buf.length();
			element.buf.append(prefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}
		writeContent(lookup, element);
	}

	@Override
	public int mapEnumeration(StringBuffer valueBuf, int valueOffset, int valueLength) throws TransformException {
		// Zero-length input returns 0 before transform is touched.
		if (valueLength == 0) return 0;
		return transform.lookupCode(valueBuf, valueOffset, valueLength);
	}

	@Override
	public void unmapEnumeration(StringBuffer buf, int enumIndex) throws TransformException {
		if (enumIndex == 0) return;
		// Valid codes are indices into names; 0 appends nothing.
		buf.append(MsooxSpreadsheetTransform.names[enumIndex]);
	}

	@Override
	public void sendEvent(XmlCursor reader) throws IOException {
		this.reader = reader;
		ParseState parseState = reader.levels[reader.elementLevel];
		ElementInfo element = parseState.element;

		ElementEventListener eventSink = reader.getEventHandler(XmlNamespace.openxml_spreadsheet);
		if (eventSink != null) {
			((SpreadsheetEventHandler) eventSink).handle(parseState.elementId, element, this);
		}
		else {
			reader.eventHandler.startElement(element);
			if (element.simpleContentLength > 0) {
				reader.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
			}
		}
	}

	@Override
	public void sendEndEvent(XmlCursor reader) throws IOException {
		ParseState parseState = reader.levels[reader.elementLevel];
		ElementEventListener eventSink = reader.getEventHandler(XmlNamespace.openxml_spreadsheet);
		if (eventSink != null) {
			((SpreadsheetEventHandler) eventSink).endEnumSimpleContentVariant(parseState.elementId, parseState.element);
		}
		else {
			reader.eventHandler.endElement(parseState.element);
		}
	}

	@Override
	public void setVariables(XmlCursor xmlCursor) {
	}

	@Override
	public int moveNextChild(XmlCursor xmlCursor) throws IOException {

		// Simple content has no children: skip to the end of a non-empty parent
		if (!xmlCursor.levels[xmlCursor.elementLevel-1].element.elementEmpty) {
			if (xmlCursor.elementLevel > 2) {
				xmlCursor.readElementEnd(false);
			}
		}
		return 0;
	}

	@Override
	public boolean resolveRef(XmlCursor reader, int idRef, StreamState targetStreamState) {
		return false;
	}


}
