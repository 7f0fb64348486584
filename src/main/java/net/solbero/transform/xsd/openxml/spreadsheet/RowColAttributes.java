/*
 * Holds two optional numeric attributes, rows and cols, each written only when its has-flag is
 * set, and reads the element's children through a small state machine. sendEvent saves the cursor
 * and hands the element either to the spreadsheet handler with this object or to the generic start
 * callback, and sendEndEvent mirrors it. A pending rewrite is applied by unbind to the element at
 * the cursor's current level, using the cursor from sendEvent, while write starts a new element
 * first. moveNextChild accepts only qualified child elements of kind 2098, sets each one up with
 * transform.rowColChildState, and sends any other element through invalidElement.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

public final class RowColAttributes
	implements Cloneable, net.solbero.core.xml.CursorState
{
	final MsooxSpreadsheetTransform transform;
	/**
	 * Written as decimal text only when hasRows is true, and cols likewise only when hasCols is
	 * true; with both false the element ends up with no attributes.
	 */
	public long rows;
	public boolean hasRows;
	public long cols;
	public boolean hasCols;
	private boolean active = false;
	public boolean pending;
	public boolean modified;
	/**
	 * Saved by sendEvent; unbind and resolveRef dereference it, and clone clears it.
	 */
	public net.solbero.core.xml.XmlCursor stream;
	public RowColAttributes() {
		this.transform = null;
	}
	public RowColAttributes(MsooxSpreadsheetTransform parent) {
		this.transform = parent;
	}
	public final void readData(net.solbero.core.xml.XmlCursor stream)
		throws java.io.IOException
	{
		// Reads nothing; it only cancels a pending rewrite.
		pending = false;
	}
	public boolean isModified() {
		return modified;
	}
	public final void unbind()
		throws java.io.IOException
	{
		// Returns unless a rewrite was requested, and clears the flag before writing, so the
		// rewrite runs once.
		if (!pending)
			return;
		pending = false;
		net.solbero.core.xml.XmlCursor stream = this.stream;
		net.solbero.core.xml.ElementInfo csElement = stream.levels[stream.elementLevel].element;
		net.solbero.core.xml.ElementInfo attrParent = stream.levels[stream.elementLevel].element;
		// The current level's element is the target and is also passed as the handler argument;
		// its buffer goes through protectBuffer before anything is appended.
		stream.protectBuffer(csElement.buf);
		writeAttributes(stream, attrParent, csElement);
	}
	public final void write(net.solbero.core.xml.TransformLookup stream, net.solbero.core.xml.NamespaceResolver handler, net.solbero.core.xml.XmlNamespace NS, String elemName, net.solbero.core.xml.ElementInfo parentElement)
		throws java.io.IOException
	{
		net.solbero.core.xml.ElementInfo csElement = parentElement;
		// The name spans offset 0 to the buffer length just after the append; a non-default
		// namespace adds a prefix after it.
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
		writeAttributes(stream, handler, csElement);
	}
	public final void writeAttributes(net.solbero.core.xml.TransformLookup stream, net.solbero.core.xml.NamespaceResolver handler, net.solbero.core.xml.ElementInfo attrParent)
		throws java.io.IOException
	{
		int attributeIndex;
		attrParent.modified = true;
		StringBuffer buf = attrParent.buf;
		var attrInfo = (net.solbero.core.xml.ElementInfo.AttributeInfo) null;
		// Clearing attributeCount drops earlier attributes, and present attributes take
		// consecutive slots, so cols is entry 0 when hasRows is false and entry 1 otherwise.
		attrParent.attributeCount = 0;
		if (hasRows) {
			attributeIndex = attrParent.attributeCount;
			if (attrParent.attributes[attributeIndex] == null)
				attrParent.attributes[attributeIndex] = attrParent.newAttribute();
			attrInfo = attrParent.attributes[attributeIndex];
			attrParent.attributeCount = attributeIndex + 1;
			attrInfo.kind = 0;
			attrInfo.valueOffset = buf.length();
			// The value is appended before the name: 8 characters in buf and rows 100 give value
			// offset 8 with length 3, and name rows at offset 11 with length 4.
			buf.append(rows);
			attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
			attrInfo.nameOffset = buf.length();
			buf.append("rows");
			attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
			attrInfo.prefixLength = 0;
			// An unprefixed attribute with unknownNamespace.
			attrInfo.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (hasCols) {
			attributeIndex = attrParent.attributeCount;
			if (attrParent.attributes[attributeIndex] == null)
				attrParent.attributes[attributeIndex] = attrParent.newAttribute();
			attrInfo = attrParent.attributes[attributeIndex];
			attrParent.attributeCount = attributeIndex + 1;
			attrInfo.kind = 0;
			attrInfo.valueOffset = buf.length();
			buf.append(cols);
			attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
			attrInfo.nameOffset = buf.length();
			buf.append("cols");
			attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
			attrInfo.prefixLength = 0;
			attrInfo.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
	}
	public final Object clone() {
		try {
			// Shallow copy; the cursor is cleared, so the copy needs its own sendEvent. The catch
			// cannot fire because the class is Cloneable.
			RowColAttributes copy = (RowColAttributes) super.clone();
			copy.stream = null;
			return copy;
		} catch (CloneNotSupportedException e) {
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
			spreadsheetHandler.handle(currentElement.elementId, currentElement.element, this);
			// The handler is recorded on the level as namespaceHandler after it has run.
			currentElement.namespaceHandler = subHandler;
		} else {
			cursor.eventHandler.startElement(currentElement.element);
		}
	}
	public final void sendEndEvent(net.solbero.core.xml.XmlCursor cursor)
		throws java.io.IOException
	{
		net.solbero.core.xml.ParseState currentElement = cursor.levels[cursor.elementLevel];
		net.solbero.core.xml.ElementEventListener subHandler = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
		if (subHandler != null) {
			var spreadsheetHandler = (net.solbero.transform.xsd.openxml.spreadsheet.SpreadsheetEventHandler) subHandler;
			spreadsheetHandler.endRowColAttributes(currentElement.elementId, currentElement.element);
		} else {
			cursor.eventHandler.endElement(currentElement.element);
		}
	}
	public boolean resolveRef(net.solbero.core.xml.XmlCursor stream, int slot, net.solbero.core.xml.StreamState transformState)
		throws java.io.IOException
	{
		boolean handled = false;
		stream = this.stream;
		// Always returns false, after makeActive on the cursor saved by sendEvent.
		this.stream.makeActive();
		return handled;
	}
	public final int moveNextChild(net.solbero.core.xml.XmlCursor stream)
		throws java.io.IOException
	{
		// A negative value means keep looping; any value of 0 or more ends the loop and is
		// returned.
		int mcRet = -1;
		net.solbero.core.xml.ParseState currentElement = stream.levels[stream.elementLevel];
		// An empty parent has no children, and a null from readElementWithMC also ends reading
		// with 0.
		if (stream.levels[stream.elementLevel - 1].element.elementEmpty)
			return 0;
		net.solbero.core.xml.ElementInfo mcElement = stream.readElementWithMC(transform, false, 17612, 17613, 17614);
		if (mcElement == null)
			return 0;
		currentElement.inPreorder = false;
		// State machine over the child elements; only elements of kind 2098 are accepted.
		while (mcRet < 0) {
			switch (currentElement.elementState) {
				// State 0 discards the remaining elements through invalidElement, each call
				// yielding the next one, until NOELEMENT arrives and 0 is returned.
				case 0:
					if (mcElement != net.solbero.core.xml.ElementInfo.NOELEMENT) {
						mcElement = stream.invalidElement(mcElement, 17612, 17613, 17614);
						continue;
					}
					mcRet = 0;
					continue;

				// States 1 to 3 break to the code after the switch, which saves elementIndex into
				// saveCount2, resets it and moves to state 5; state 1 first sets recoveryState 2
				// and recoveryIndex 0.
				case 1:
					currentElement.recoveryState = 2;
					currentElement.recoveryIndex = 0;
					break;

				case 2:
				case 3:
					break;

				// State 4 is where a previous call left off after accepting a child, so the child
				// count goes up before state 5 checks the next element.
				case 4:
					currentElement.elementIndex++;
					// fall through

				case 5:
					// Once at least one child is counted, an element of another kind ends the
					// sequence: elementIndex is restored from saveCount2, and state 0 handles that
					// element.
					if (currentElement.elementIndex >= 1 && mcElement.elementKind != 2098) {
						currentElement.elementIndex = currentElement.saveCount2;
						currentElement.elementState = 0;
						continue;
					}
					// Running out of elements here counts as an invalid end: a warning with the
					// element path is logged and, when a scrub context exists, hasInvalidXML is
					// set; state 0 then returns 0.
					if (mcElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
						if (stream.hasLogger())
							stream
								.getLogger()
								.logWarning((new StringBuilder()).append("The element '").append(stream.getFullPath()).append("' ended invalidly").toString());
						if (stream.hasScrubContext())
							stream.getScrubContext().hasInvalidXML = true;
						currentElement.elementState = 0;
						continue;
					}
					// Elements of the wrong kind, and unqualified ones, are passed to
					// invalidElement, and the loop stays in state 5 with the element it returns.
					if (mcElement.elementKind != 2098) {
						mcElement = stream.invalidElement(mcElement, 17612, 17613, 17614);
						continue;
					}
					if (!mcElement.qualified) {
						mcElement = stream.invalidElement(mcElement, 17612, 17613, 17614);
						continue;
					}
					// State 4 is stored before setupElement, so the next call counts this child; a
					// negative result keeps the loop going from state 4.
					currentElement.elementState = 4;
					mcRet = stream.setupElement(2098, transform.rowColChildState);
					continue;

				// Any unknown state is reset to 0.
				default:
					stream.levels[stream.elementLevel].elementState = 0;
					continue;
			}
			// Starting in state 2 with elementIndex 3, saveCount2 becomes 3, elementIndex becomes
			// 0 and the state becomes 5; a qualified kind-2098 element then returns setupElement's
			// result.
			currentElement.saveCount2 = currentElement.elementIndex;
			currentElement.elementIndex = 0;
			currentElement.elementState = 5;
		}
		return mcRet;
	}
}
