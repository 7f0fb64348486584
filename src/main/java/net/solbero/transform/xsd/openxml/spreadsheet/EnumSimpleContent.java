/*
 * Stores an element's text content as an index into MsooxSpreadsheetTransform.names and converts
 * between the two. mapEnumeration turns a text span into an index through the transform's
 * lookupCode, and unmapEnumeration appends names[index] back into a buffer, with 0 standing for
 * empty content in both directions. sendEvent saves the cursor and hands the element to the
 * spreadsheet handler or to the generic start and text callbacks. A rewrite requested later
 * through pending is done by unbind, which replaces the current element's content with the text
 * for enumIndex, and write builds a new element name before writing the same content.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

public final class EnumSimpleContent implements net.solbero.core.xml.EnumerationMapper
{
	net.solbero.transform.xsd.openxml.spreadsheet.MsooxSpreadsheetTransform transform;
	/**
	 * Index into MsooxSpreadsheetTransform.names; 0 writes empty content.
	 */
	public int enumIndex;
	public boolean pending;
	public boolean modified;
	public net.solbero.core.xml.XmlCursor stream;
	public EnumSimpleContent() {
		this(null);
	}
	public EnumSimpleContent(net.solbero.transform.xsd.openxml.spreadsheet.MsooxSpreadsheetTransform parent) {
		this.transform = parent;
	}
	public void readData(net.solbero.core.xml.XmlCursor stream)
		throws java.io.IOException
	{
		pending = false;
		// Clears any pending rewrite and lets the cursor read the simple content; the index is not
		// computed here.
		stream.readSimpleContent();
	}
	public boolean isModified() {
		return modified;
	}
	public void unbind()
		throws java.io.IOException
	{
		if (!pending)
			return;
		pending = false;
		net.solbero.core.xml.XmlCursor stream = this.stream;
		// Uses the cursor saved by sendEvent, so sendEvent must have run first; protectBuffer sees
		// the buffer before content is appended.
		net.solbero.core.xml.ElementInfo csElement = stream.levels[stream.elementLevel].element;
		stream.protectBuffer(csElement.buf);
		writeContent(stream, csElement);
	}
	public void writeContent(net.solbero.core.xml.TransformLookup stream, net.solbero.core.xml.ElementInfo csElement)
		throws java.io.IOException
	{
		csElement.modified = true;
		StringBuffer buf = csElement.buf;
		// The content span covers whatever unmapEnumeration appends: with 4 characters in buf and
		// a 3-character name, offset 4 and length 3; enumIndex 0 gives length 0.
		csElement.simpleContentOffset = csElement.buf.length();
		unmapEnumeration(buf, enumIndex);
		csElement.simpleContentLength = csElement.buf.length() - csElement.simpleContentOffset;
	}
	public void write(net.solbero.core.xml.TransformLookup stream, net.solbero.core.xml.NamespaceResolver handler, net.solbero.core.xml.XmlNamespace NS, String elemName, net.solbero.core.xml.ElementInfo parentElement)
		throws java.io.IOException
	{
		net.solbero.core.xml.ElementInfo csElement = parentElement;
		// The name spans offset 0 to the buffer length after the append; a prefix follows it only
		// outside the default namespace.
		csElement.reset();
		csElement.elementOffset = 0;
		csElement.buf.append(elemName);
		csElement.elementLength = csElement.buf.length();
		csElement.elementNamespace = NS;
		if (csElement.elementNamespace == csElement.defaultNamespace) {
			csElement.prefixLength = 0;
		} else {
			String prefix = csElement.mapNamespace(csElement.elementNamespace, handler);
			csElement.prefixOffset = csElement.buf.length();
			csElement.buf.append(prefix);
			csElement.prefixLength = csElement.buf.length() - csElement.prefixOffset;
		}
		writeContent(stream, csElement);
	}
	public int mapEnumeration(StringBuffer content, int contentOffset, int contentLength)
		throws net.solbero.core.TransformException
	{
		// Empty text maps to 0 without touching transform, so an instance built without a
		// transform can still map empty content; any other span needs transform.
		if (contentLength == 0)
			return 0;
		else
			return transform.lookupCode(content, contentOffset, contentLength);
	}
	public void unmapEnumeration(StringBuffer content, int enumValue)
		throws net.solbero.core.TransformException
	{
		// 0 appends nothing; any other value indexes names directly and must lie within the array.
		if (enumValue == 0)
			return;
		else
			content.append(net.solbero.transform.xsd.openxml.spreadsheet.MsooxSpreadsheetTransform.names[enumValue]);
	}
	public void sendEvent(net.solbero.core.xml.XmlCursor cursor)
		throws java.io.IOException
	{
		stream = cursor;
		net.solbero.core.xml.ParseState currentElement = cursor.levels[cursor.elementLevel];
		net.solbero.core.xml.ElementInfo csElement = currentElement.element;
		net.solbero.core.xml.ElementEventListener subHandler = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
		if (subHandler != null) {
			var spreadsheetHandler = (net.solbero.transform.xsd.openxml.spreadsheet.SpreadsheetEventHandler) subHandler;
			// Unlike the attribute types, this path does not record the handler on the level as
			// namespaceHandler.
			spreadsheetHandler.handle(currentElement.elementId, csElement, this);
		} else {
			cursor.eventHandler.startElement(csElement);
			// A text event is sent only for non-empty content, after startElement.
			if (csElement.simpleContentLength > 0)
				cursor.eventHandler.text(csElement.buf, csElement.simpleContentOffset, csElement.simpleContentLength);
		}
	}
	public void sendEndEvent(net.solbero.core.xml.XmlCursor cursor)
		throws java.io.IOException
	{
		net.solbero.core.xml.ParseState currentElement = cursor.levels[cursor.elementLevel];
		net.solbero.core.xml.ElementEventListener subHandler = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
		if (subHandler != null) {
			var spreadsheetHandler = (net.solbero.transform.xsd.openxml.spreadsheet.SpreadsheetEventHandler) subHandler;
			// End events follow the same choice between handler and generic callback as sendEvent.
			spreadsheetHandler.endEnumSimpleContent(currentElement.elementId, currentElement.element);
		} else {
			cursor.eventHandler.endElement(currentElement.element);
		}
	}
	public void setVariables(net.solbero.core.xml.XmlCursor stream)
	{
	}
	public int moveNextChild(net.solbero.core.xml.XmlCursor stream)
		throws java.io.IOException
	{
		// Simple content has no children: the end tag is read only when the parent element is not
		// empty and the depth exceeds 2; the result is 0 either way.
		if (!stream.levels[stream.elementLevel - 1].element.elementEmpty && stream.elementLevel > 2)
			stream.readElementEnd(false);
		return 0;
	}
	public boolean resolveRef(net.solbero.core.xml.XmlCursor stream, int slot, net.solbero.core.xml.StreamState transformState)
	{
		// Needs no cursor, unlike the attribute types.
		return false;
	}
}
