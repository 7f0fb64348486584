/*
 * Holds the attributes of a table column element and writes them back into an ElementInfo buffer
 * as offset and length records. sendEvent records the cursor and hands this object to the
 * spreadsheet listener; unbind later rewrites the attributes through writeAttributes when bound is
 * set. id is always emitted, and each of the other attributes only when its has-flag is true.
 * moveNextChild runs a small state machine over the column's child elements and accepts only one
 * child kind, which is set up with the transform's extensionListType.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

public final class TableColumnAttributes implements Cloneable, net.solbero.core.xml.CursorState {

	/**
	 * There is no has-flag for this field, so writeAttributes always emits it as a decimal number.
	 */
	public long idValue;
	/**
	 * Each has-flag decides whether writeAttributes emits the value field that follows it.
	 */
	public boolean hasName;
	public String nameValue;
	public boolean hasDataBound;
	/**
	 * Boolean values are appended by StringBuffer as "true" or "false", so this one adds 4 or 5
	 * characters to the value.
	 */
	public boolean dataBound;
	public boolean hasRowNumbers;
	public boolean rowNumbers;
	public boolean hasFillFormulas;
	public boolean fillFormulas;
	public boolean hasClipped;
	public boolean clipped;
	public boolean hasTableColumnId;
	public long tableColumnId;

	/* Object implementation variables */
	final MsooxSpreadsheetTransform transform;
	public boolean modified;
	/**
	 * When false, unbind returns without writing anything; readData clears it.
	 */
	public boolean bound;
	/**
	 * The cursor recorded by sendEvent; unbind and resolveRef use it, and clone clears it.
	 */
	public net.solbero.core.xml.XmlCursor state;
	private boolean pending = false;

	public TableColumnAttributes(MsooxSpreadsheetTransform transform) {
		this.transform = transform;
	}

	/** Creates an instance that is not attached to a transform */
	public TableColumnAttributes() {
		this.transform = null;
	}

	/** Initializes this object to read data */
	public final void readData(net.solbero.core.xml.XmlCursor c) throws IOException {
		// Clearing bound makes a later unbind a no-op until the flag is set again.
		bound = false;
	}

	/** Returns true if this data object has been modified */
	public boolean isModified() {
		return modified;
	}

	/** Pull value out of the object and into the buffer */
	public final void unbind() throws IOException {
		if (!bound) return;
		bound = false;
		final net.solbero.core.xml.XmlCursor cursor = state;
		net.solbero.core.xml.ElementInfo e = cursor.levels[cursor.elementLevel].element;
		net.solbero.core.xml.ElementInfo e2  = cursor.levels[cursor.elementLevel].element;
		cursor.protectBuffer(e.buf);
		// Both ElementInfo references point to the current level's element.
		writeAttributes(cursor,e,e2);
	}
	
	/** Write the element */
	public final void write(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.XmlNamespace elementNamespace, String elementName, net.solbero.core.xml.ElementInfo e) throws IOException {
		// The name goes in first at offset 0, so the buffer length right after the append is taken
		// as its length.
		e.reset();
		e.elementOffset = 0;
		e.buf.append(elementName);
		e.elementLength = e.buf.length();
		e.elementNamespace = elementNamespace;
		
		// The comparison is by identity: the default namespace gets no prefix, and any other
		// namespace gets its mapped prefix appended after the name.
		if( e.elementNamespace == e.defaultNamespace )
		{
			e.prefixLength = 0;
		}
		else
		{
			String prefix = e.mapNamespace(e.elementNamespace,resolver);
			e.prefixOffset = e.buf.length();
			e.buf.append(prefix);
			e.prefixLength = e.buf.length()-e.prefixOffset;
		}
		
		/* Write out the attributes of this element */
		writeAttributes(lookup, resolver, e);
	}

	public final void writeAttributes(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.ElementInfo e) throws IOException {
		/* Write out any attributes */
		e.modified = true;
		net.solbero.core.xml.ElementInfo.AttributeInfo a = null;
		// Counting restarts at zero so the attribute list is rebuilt; AttributeInfo slots are
		// reused and created only when a slot is null.
		e.attributeCount = 0;
		if (e.attributes[e.attributeCount] == null) {
			e.attributes[e.attributeCount] = e.newAttribute();
		}
		a = e.attributes[e.attributeCount];
		++e.attributeCount;
		a.kind = 0;
		/* Write out the value of id */
		StringBuffer buf = e.buf;
		// For each attribute, the value and then the name are appended and recorded as offset and
		// length; with the buffer at 30 and id 7, the value is at 30 with length 1 and the name is
		// at 31 with length 2.
		a.valueOffset = buf.length();
		buf.append(idValue);
		a.valueLength = buf.length()-a.valueOffset;
		a.nameOffset = buf.length();
		buf.append("id");
		a.nameLength = buf.length()-a.nameOffset;
		// Unlike id in IdAttributeHandler, these attributes have no prefix and an unknown
		// namespace.
		a.prefixLength = 0;
		a.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		if (hasName) {
			/* Write out name */
			if (e.attributes[e.attributeCount] == null) {
				e.attributes[e.attributeCount] = e.newAttribute();
			}
			a = e.attributes[e.attributeCount];
			++e.attributeCount;
			a.kind = 0;
			/* Write out the value of name */
			buf = e.buf;
			a.valueOffset = buf.length();
			// A null name with hasName true still emits the attribute, with an empty value.
			if (nameValue != null) {
				buf.append(nameValue);
			}
			a.valueLength = buf.length()-a.valueOffset;
			a.nameOffset = buf.length();
			buf.append("name");
			a.nameLength = buf.length()-a.nameOffset;
			a.prefixLength = 0;
			a.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (hasDataBound) {
			/* Write out dataBound */
			if (e.attributes[e.attributeCount] == null) {
				e.attributes[e.attributeCount] = e.newAttribute();
			}
			a = e.attributes[e.attributeCount];
			++e.attributeCount;
			a.kind = 0;
			/* Write out the value of dataBound */
			buf = e.buf;
			a.valueOffset = buf.length();
			buf.append(dataBound);
			a.valueLength = buf.length()-a.valueOffset;
			a.nameOffset = buf.length();
			buf.append("dataBound");
			a.nameLength = buf.length()-a.nameOffset;
			a.prefixLength = 0;
			a.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (hasRowNumbers) {
			/* Write out rowNumbers */
			if (e.attributes[e.attributeCount] == null) {
				e.attributes[e.attributeCount] = e.newAttribute();
			}
			a = e.attributes[e.attributeCount];
			++e.attributeCount;
			a.kind = 0;
			/* Write out the value of rowNumbers */
			buf = e.buf;
			a.valueOffset = buf.length();
			buf.append(rowNumbers);
			a.valueLength = buf.length()-a.valueOffset;
			a.nameOffset = buf.length();
			buf.append("rowNumbers");
			a.nameLength = buf.length()-a.nameOffset;
			a.prefixLength = 0;
			a.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (hasFillFormulas) {
			/* Write out fillFormulas */
			if (e.attributes[e.attributeCount] == null) {
				e.attributes[e.attributeCount] = e.newAttribute();
			}
			a = e.attributes[e.attributeCount];
			++e.attributeCount;
			a.kind = 0;
			/* Write out the value of fillFormulas */
			buf = e.buf;
			a.valueOffset = buf.length();
			buf.append(fillFormulas);
			a.valueLength = buf.length()-a.valueOffset;
			a.nameOffset = buf.length();
			buf.append("fillFormulas");
			a.nameLength = buf.length()-a.nameOffset;
			a.prefixLength = 0;
			a.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (hasClipped) {
			/* Write out clipped */
			if (e.attributes[e.attributeCount] == null) {
				e.attributes[e.attributeCount] = e.newAttribute();
			}
			a = e.attributes[e.attributeCount];
			++e.attributeCount;
			a.kind = 0;
			/* Write out the value of clipped */
			buf = e.buf;
			a.valueOffset = buf.length();
			buf.append(clipped);
			a.valueLength = buf.length()-a.valueOffset;
			a.nameOffset = buf.length();
			buf.append("clipped");
			a.nameLength = buf.length()-a.nameOffset;
			a.prefixLength = 0;
			a.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (hasTableColumnId) {
			/* Write out tableColumnId */
			if (e.attributes[e.attributeCount] == null) {
				e.attributes[e.attributeCount] = e.newAttribute();
			}
			a = e.attributes[e.attributeCount];
			++e.attributeCount;
			a.kind = 0;
			/* Write out the value of tableColumnId */
			buf = e.buf;
			a.valueOffset = buf.length();
			// A long is appended in decimal form, so 12345 adds 5 characters.
			buf.append(tableColumnId);
			a.valueLength = buf.length()-a.valueOffset;
			a.nameOffset = buf.length();
			buf.append("tableColumnId");
			a.nameLength = buf.length()-a.nameOffset;
			a.prefixLength = 0;
			a.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
	}

	public final Object clone() {
		try {
			TableColumnAttributes c = (TableColumnAttributes) super.clone();
			// super.clone makes a shallow copy; clearing state leaves the copy unattached to any
			// cursor.
			c.state = null;
			return c;
		} catch (CloneNotSupportedException e) {
			// This cannot run, because the class implements Cloneable.
			throw new Error("Can't happen???");
		}
	}

	public void setVariables(final net.solbero.core.xml.XmlCursor cursor) throws IOException {
	}

	public final void sendEvent(final net.solbero.core.xml.XmlCursor cursor) throws IOException {
		state = cursor;
		final net.solbero.core.xml.ParseState l = cursor.levels[cursor.elementLevel];
		final net.solbero.core.xml.ElementEventListener eventHandler = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);

		// When a spreadsheet listener exists, it receives this object and is recorded on the level
		// as namespaceHandler; otherwise the generic handler gets a start event.
		if (eventHandler != null) {
			((SpreadsheetEventHandler)eventHandler).handle(l.elementId,l.element,this);
			l.namespaceHandler = eventHandler;
		} else {
			cursor.eventHandler.startElement(l.element);
		}
	}

	public final void sendEndEvent(final net.solbero.core.xml.XmlCursor cursor) throws IOException {
		final net.solbero.core.xml.ParseState l = cursor.levels[cursor.elementLevel];
		final net.solbero.core.xml.ElementEventListener eventHandler = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);

		// End events are routed the same way as in sendEvent.
		if (eventHandler != null) {
			((SpreadsheetEventHandler)eventHandler).endTableColumnAttributes(l.elementId,l.element);
		} else {
			cursor.eventHandler.endElement(l.element);
		}
	}

	public boolean resolveRef(net.solbero.core.xml.XmlCursor cursor, int fpi, net.solbero.core.xml.StreamState state) throws IOException {
		boolean progress = false;
		// This uses the field state, not the parameter, and the method always returns false.
		this.state.makeActive();
		return progress;
	}

	/** Move to the next child of this object */
	public final int moveNextChild(final net.solbero.core.xml.XmlCursor cursor) throws IOException {
		// -1 means not finished; the loop repeats until a case sets 0 (no more children) or the
		// result of setupElement.
		int result = -1;
		final net.solbero.core.xml.ParseState level_tableColumnAttributes = cursor.levels[cursor.elementLevel];
		/* Nothing to read when the parent element is empty */
		final net.solbero.core.xml.ParseState parentLevel = cursor.levels[cursor.elementLevel-1];
		// An empty parent element can have no children, so this returns 0 without reading.
		if (parentLevel.element.elementEmpty) {
			return 0;
		}
		// A null result means nothing was read, which also ends with 0.
		net.solbero.core.xml.ElementInfo e = cursor.readElementWithMC(transform, false, 17612, 17613, 17614);
		if(e == null) {
			/* No element to read */
			return 0;
		}
		level_tableColumnAttributes.inPreorder = false;
		// Each continue jumps to the while test, and because result is still -1 the switch runs
		// again with the updated state or element.
		do {
			switch (level_tableColumnAttributes.elementState) {
				// In state 0 the only acceptable input is the end marker NOELEMENT, which gives 0;
				// any other element is passed to invalidElement, and the loop retries with what it
				// returns.
				case 0:
					if (!(e == net.solbero.core.xml.ElementInfo.NOELEMENT)) {
						e = cursor.invalidElement(e, 17612, 17613, 17614);
						continue;
					}
					result = 0;
					break;
				default:
					// An unknown state is reset to 0, so the next pass treats the input as in
					// state 0.
					cursor.levels[cursor.elementLevel].elementState = 0;
					continue;
				case 1:
					// State 1 records the recovery position and then checks the match exactly as
					// state 2 does.
					level_tableColumnAttributes.recoveryState = 2;
					level_tableColumnAttributes.recoveryIndex = 0;					
					/* falls through into the match check */
				case 2:
					// On a mismatch, elementIndex rolls back to saveCount1 and the state drops to
					// 0; for example, an unrelated child in state 2 goes next to state 0, which
					// sends it to invalidElement.
					if (!matchesElement(cursor,e)) {
						level_tableColumnAttributes.elementIndex = level_tableColumnAttributes.saveCount1;
						level_tableColumnAttributes.elementState = 0;
					    continue;
					}
				case 3:
					// Any kind other than the accepted one rolls back to saveCount2 and drops to
					// state 0.
					if (e.elementKind != 2003) {
						level_tableColumnAttributes.elementIndex = level_tableColumnAttributes.saveCount2;
						level_tableColumnAttributes.elementState = 0;
						continue;
					}
					// The end marker in this state is reported as an invalid end: a warning is
					// logged and hasInvalidXML is set when those facilities exist, and then state
					// 0 returns 0 on the next pass.
					if (e == net.solbero.core.xml.ElementInfo.NOELEMENT) {
						if (cursor.hasLogger()) {
							cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
						}
						if (cursor.hasScrubContext()) {
							cursor.getScrubContext().hasInvalidXML = true;
						}
						level_tableColumnAttributes.elementState = 0;
						continue;
					}
					// The child must also be qualified; an unqualified one is passed to
					// invalidElement.
					if (!(e.elementKind == 2003 && e.qualified)) {
						e = cursor.invalidElement(e, 17612, 17613, 17614);
						continue;
					}
					level_tableColumnAttributes.elementState = 0;
					// State is reset before setup, so the next call starts again from state 0.
					result = cursor.setupElement(2003,transform.extensionListType);
					break;
			}
		} while (result < 0);
		return result;
	}

	private boolean matchesElement(final net.solbero.core.xml.XmlCursor cursor, final net.solbero.core.xml.ElementInfo e) throws IOException {
		// Only one element kind is accepted as a child; every other kind returns false.
		switch (e.elementKind) {
			case 2003:
				return true;
			default:
				return false;
		}
	}
}
