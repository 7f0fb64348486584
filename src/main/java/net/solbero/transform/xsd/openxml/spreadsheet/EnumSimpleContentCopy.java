/*
 * Keeps element text as an index into MsooxSpreadsheetTransform.names, the same way
 * EnumSimpleContent does, but reports its end through endEnumSimpleContentCopy. Text spans become
 * indexes through the transform's lookupCode, and indexes become text by appending names[index],
 * with index 0 meaning no text. sendEvent records the cursor and routes the start either to the
 * spreadsheet handler, which gets this object, or to the generic start and text callbacks. Setting
 * pending afterwards makes unbind overwrite the current element's content with the text of
 * enumIndex, and write does the same after laying down a new element name.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

public final class EnumSimpleContentCopy implements net.solbero.core.xml.EnumerationMapper
{
	net.solbero.transform.xsd.openxml.spreadsheet.MsooxSpreadsheetTransform transform;
	/**
	 * Selects the name written as content; 0 produces no text.
	 */
	public int enumIndex;
	public boolean pending;
	public boolean modified;
	public net.solbero.core.xml.XmlCursor stream;
	public EnumSimpleContentCopy() {
		this(null);
	}
	public EnumSimpleContentCopy(net.solbero.transform.xsd.openxml.spreadsheet.MsooxSpreadsheetTransform parent) {
		this.transform = parent;
	}
	public void readData(net.solbero.core.xml.XmlCursor stream)
		throws java.io.IOException
	{
		// Only cancels a pending rewrite and has the cursor read the simple content; nothing is
		// mapped to enumIndex here.
		pending = false;
		stream.readSimpleContent();
	}
	public boolean isModified() {
		return modified;
	}
	public void unbind()
		throws java.io.IOException
	{
		// With no request there is no change; otherwise the flag is cleared first, so the rewrite
		// runs once.
		if (!pending)
			return;
		pending = false;
		net.solbero.core.xml.XmlCursor stream = this.stream;
		// The element comes from the cursor saved in sendEvent; protectBuffer is called on its
		// buffer before content is appended.
		net.solbero.core.xml.ElementInfo csElement = stream.levels[stream.elementLevel].element;
		stream.protectBuffer(csElement.buf);
		writeContent(stream, csElement);
	}
	public void writeContent(net.solbero.core.xml.TransformLookup stream, net.solbero.core.xml.ElementInfo csElement)
		throws java.io.IOException
	{
		csElement.modified = true;
		StringBuffer buf = csElement.buf;
		// A buf holding 10 characters and a names[enumIndex] of length 5 give simpleContentOffset
		// 10 and simpleContentLength 5.
		csElement.simpleContentOffset = csElement.buf.length();
		unmapEnumeration(buf, enumIndex);
		csElement.simpleContentLength = csElement.buf.length() - csElement.simpleContentOffset;
	}
	public void write(net.solbero.core.xml.TransformLookup stream, net.solbero.core.xml.NamespaceResolver handler, net.solbero.core.xml.XmlNamespace NS, String elemName, net.solbero.core.xml.ElementInfo parentElement)
		throws java.io.IOException
	{
		net.solbero.core.xml.ElementInfo csElement = parentElement;
		csElement.reset();
		csElement.elementOffset = 0;
		csElement.buf.append(elemName);
		csElement.elementLength = csElement.buf.length();
		csElement.elementNamespace = NS;
		// Namespace objects are compared by reference, and a prefix is appended and measured only
		// when they differ.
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
		// Zero-length text returns 0 and skips transform, which is null for instances made with
		// the no-argument constructor.
		if (contentLength == 0)
			return 0;
		else
			return transform.lookupCode(content, contentOffset, contentLength);
	}
	public void unmapEnumeration(StringBuffer content, int enumValue)
		throws net.solbero.core.TransformException
	{
		// Index 0 leaves the buffer unchanged; other indexes read names without a range check.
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
			spreadsheetHandler.handle(currentElement.elementId, csElement, this);
		} else {
			cursor.eventHandler.startElement(csElement);
			// The text event is skipped for zero-length content.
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
			// The spreadsheet handler gets its own end callback for this type.
			spreadsheetHandler.endEnumSimpleContentCopy(currentElement.elementId, currentElement.element);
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
		// No children are read; the end tag is consumed only for a non-empty parent above depth 2,
		// and 0 is returned.
		if (!stream.levels[stream.elementLevel - 1].element.elementEmpty && stream.elementLevel > 2)
			stream.readElementEnd(false);
		return 0;
	}
	public boolean resolveRef(net.solbero.core.xml.XmlCursor stream, int slot, net.solbero.core.xml.StreamState transformState)
	{
		// Always false; the cursor is not touched.
		return false;
	}
}
