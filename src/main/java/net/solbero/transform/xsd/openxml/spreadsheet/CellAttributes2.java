/*
 * Holds two numeric attribute values, t and v, for one element and writes them into that element's
 * shared text buffer as value and name spans. sendEvent saves the cursor and passes the element
 * either to the spreadsheet-namespace handler, together with this object, or to the cursor's
 * generic start callback. sendEndEvent closes the element along the same two paths. A rewrite
 * requested through the pending flag is carried out by unbind, which reuses the cursor saved by
 * sendEvent, so sendEvent must run before unbind. write instead starts a fresh element from a
 * given name and namespace and then appends the same two attributes.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

public final class CellAttributes2
	implements Cloneable, net.solbero.core.xml.CursorState
{
	/**
	 * Owning transform; it is null when the no-argument constructor is used.
	 */
	final MsooxSpreadsheetTransform transform;
	/**
	 * writeAttributes writes this as decimal text through StringBuffer.append(long), so 42 becomes
	 * "42"; cellValue is written the same way.
	 */
	public long cellType;
	public long cellValue;
	private boolean enabled = false;
	/**
	 * Request flag for unbind; readData and unbind both clear it, so one request causes at most
	 * one rewrite.
	 */
	public boolean pending;
	public boolean modified;
	/**
	 * Cursor saved by sendEvent and read by unbind and resolveRef; clone resets it to null.
	 */
	public net.solbero.core.xml.XmlCursor stream;
	public CellAttributes2() {
		this.transform = null;
	}
	public CellAttributes2(MsooxSpreadsheetTransform parent) {
		this.transform = parent;
	}
	public final void readData(net.solbero.core.xml.XmlCursor stream)
		throws java.io.IOException
	{
		// Reads nothing from the cursor; it only cancels a pending rewrite.
		pending = false;
	}
	public boolean isModified() {
		return modified;
	}
	public final void unbind()
		throws java.io.IOException
	{
		// Without a pending request the element is left untouched.
		if (!pending)
			return;
		pending = false;
		net.solbero.core.xml.XmlCursor stream = this.stream;
		// The element at the cursor's current level receives the attributes and is also passed in
		// the handler position; protectBuffer is called on its buffer before any text is appended.
		net.solbero.core.xml.ElementInfo csElement = stream.levels[stream.elementLevel].element;
		net.solbero.core.xml.ElementInfo attrParent = stream.levels[stream.elementLevel].element;
		stream.protectBuffer(csElement.buf);
		writeAttributes(stream, attrParent, csElement);
	}
	public final void write(net.solbero.core.xml.TransformLookup stream, net.solbero.core.xml.NamespaceResolver handler, net.solbero.core.xml.XmlNamespace NS, String elemName, net.solbero.core.xml.ElementInfo parentElement)
		throws java.io.IOException
	{
		net.solbero.core.xml.ElementInfo csElement = parentElement;
		csElement.reset();
		// The name span runs from 0 to the buffer length right after the append, so "c" appended
		// to an empty buffer gives elementLength 1.
		csElement.elementOffset = 0;
		csElement.buf.append(elemName);
		csElement.elementLength = csElement.buf.length();
		csElement.elementNamespace = NS;
		// Namespaces are compared by identity, and only a non-default namespace gets a prefix,
		// appended after the name: name "c" then prefix "x" gives prefixOffset 1 and prefixLength
		// 1.
		if (csElement.elementNamespace == csElement.defaultNamespace) {
			csElement.prefixLength = 0;
		} else {
			String prefix = csElement.mapNamespace(csElement.elementNamespace, handler);
			csElement.prefixOffset = csElement.buf.length();
			csElement.buf.append(prefix);
			csElement.prefixLength = csElement.buf.length() - csElement.prefixOffset;
		}
		writeAttributes(stream, handler, csElement);
	}
	public final void writeAttributes(net.solbero.core.xml.TransformLookup stream, net.solbero.core.xml.NamespaceResolver handler, net.solbero.core.xml.ElementInfo attrParent)
		throws java.io.IOException
	{
		int attributeIndex;
		// attributeCount is reset to 0, so earlier attributes are dropped and t and v always
		// become entries 0 and 1; existing slot objects are reused, and newAttribute fills only
		// the null slots.
		attrParent.modified = true;
		StringBuffer buf = attrParent.buf;
		var attrInfo = (net.solbero.core.xml.ElementInfo.AttributeInfo) null;
		attrParent.attributeCount = 0;
		attributeIndex = attrParent.attributeCount;
		if (attrParent.attributes[attributeIndex] == null)
			attrParent.attributes[attributeIndex] = attrParent.newAttribute();
		attrInfo = attrParent.attributes[attributeIndex];
		attrParent.attributeCount = attributeIndex + 1;
		attrInfo.kind = 0;
		// Each attribute appends its value and then its name, recording both spans; with 5
		// characters already in buf and cellType 12, the value spans 5 to 7 and the name t sits at
		// offset 7 with length 1.
		attrInfo.valueOffset = buf.length();
		buf.append(cellType);
		attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
		attrInfo.nameOffset = buf.length();
		buf.append("t");
		attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
		attrInfo.prefixLength = 0;
		// A zero prefix length and unknownNamespace leave the attribute unprefixed.
		attrInfo.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		attributeIndex = attrParent.attributeCount;
		if (attrParent.attributes[attributeIndex] == null)
			attrParent.attributes[attributeIndex] = attrParent.newAttribute();
		attrInfo = attrParent.attributes[attributeIndex];
		attrParent.attributeCount = attributeIndex + 1;
		attrInfo.kind = 0;
		attrInfo.valueOffset = buf.length();
		// Continuing the example, cellValue 0 gives value offset 8 with length 1, and name v at
		// offset 9.
		buf.append(cellValue);
		attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
		attrInfo.nameOffset = buf.length();
		buf.append("v");
		attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
		attrInfo.prefixLength = 0;
		attrInfo.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
	}
	public final Object clone() {
		try {
			// Object.clone copies the fields shallowly. The saved cursor is cleared, so the copy
			// needs its own sendEvent before unbind or resolveRef. The catch cannot fire because
			// the class implements Cloneable.
			CellAttributes2 copy = (CellAttributes2) super.clone();
			copy.stream = null;
			return copy;
		} catch (CloneNotSupportedException e) 	{
			throw new Error("Can't happen???");
		}
	}
	public void setVariables(net.solbero.core.xml.XmlCursor stream)
		throws java.io.IOException
	{
	}
	public final void sendEvent(net.solbero.core.xml.XmlCursor cursor)
		throws java.io.IOException
	{
		stream = cursor;
		net.solbero.core.xml.ParseState currentElement = cursor.levels[cursor.elementLevel];
		net.solbero.core.xml.ElementEventListener subHandler = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
		if (subHandler != null) {
			var spreadsheetHandler = (net.solbero.transform.xsd.openxml.spreadsheet.SpreadsheetEventHandler) subHandler;
			// The handler receives the element id, the element and this object, and is then
			// recorded on the level as namespaceHandler; with no handler, the generic startElement
			// callback is used instead.
			spreadsheetHandler.handle(currentElement.elementId, currentElement.element, this);
			currentElement.namespaceHandler = subHandler;
		} else {
			cursor.eventHandler.startElement(currentElement.element);
		}
	}
	public final void sendEndEvent(net.solbero.core.xml.XmlCursor cursor)
		throws java.io.IOException
	{
		net.solbero.core.xml.ParseState currentElement = cursor.levels[cursor.elementLevel];
		// The handler is looked up again by namespace rather than read from namespaceHandler.
		net.solbero.core.xml.ElementEventListener subHandler = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
		if (subHandler != null) {
			var spreadsheetHandler = (net.solbero.transform.xsd.openxml.spreadsheet.SpreadsheetEventHandler) subHandler;
			spreadsheetHandler.endCellAttributes(currentElement.elementId, currentElement.element);
		} else {
			cursor.eventHandler.endElement(currentElement.element);
		}
	}
	public boolean resolveRef(net.solbero.core.xml.XmlCursor stream, int slot, net.solbero.core.xml.StreamState transformState)
		throws java.io.IOException
	{
		boolean handled = false;
		stream = this.stream;
		// Calls makeActive on the cursor saved by sendEvent and always returns false; if sendEvent
		// has not run, the null cursor throws NullPointerException here.
		this.stream.makeActive();
		return handled;
	}
	public final int moveNextChild(net.solbero.core.xml.XmlCursor stream)
		throws java.io.IOException
	{
		// The element has no children to read: only when the parent level's element is not empty
		// and the depth is above 2 is its end tag read, and 0 is returned in every case.
		if (!stream.levels[stream.elementLevel - 1].element.elementEmpty && stream.elementLevel > 2)
			stream.readElementEnd(false);
		return 0;
	}
}
