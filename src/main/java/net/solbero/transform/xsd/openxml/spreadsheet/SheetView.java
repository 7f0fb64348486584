/*
 * Holds the attribute values of one element as public fields, most of them paired with a has-flag,
 * and acts as that element's state object in an XML cursor's parse and write cycle. sendEvent
 * binds the cursor and reports the element's start to the spreadsheet event handler or to the
 * cursor's generic handler. moveNextChild then takes the children in one fixed order of optional
 * kinds, and sendEndEvent reports the end through endSheetView or endElement. write puts the
 * element name, any prefix and the set attributes into an ElementInfo buffer as offset and length
 * pairs. unbind repeats the attribute rewrite on the bound element when dirty is set, so reader
 * and transform are the state these calls share.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class SheetView implements CursorState, Cloneable {

	/**
	 * When false, unbind returns at once; readData and unbind both clear it and nothing here sets
	 * it, so it has to be raised from outside before unbind rewrites anything.
	 */
	public boolean dirty;

	/**
	 * Returned unchanged by isModified; writeAttributes sets the ElementInfo's own modified flag,
	 * never this one.
	 */
	public boolean modified;

	private boolean ready = false;

	/**
	 * Always written as the first attribute; a null value still yields a guid attribute, with an
	 * empty value.
	 */
	public String guid;
	
	public long scale;
	
	/**
	 * Each has-flag decides whether writeAttributes emits the value field paired with it; a false
	 * flag leaves that attribute out whatever the value holds.
	 */
	public boolean hasScale;

	public long colorId;
	
	public boolean hasColorId;

	public boolean showPageBreaks;
	
	public boolean hasShowPageBreaks;

	public boolean showFormulas;
	
	public boolean hasShowFormulas;
	
	public boolean showGridLines;
	
	public boolean hasShowGridLines;

	public boolean showRowCol;
	
	public boolean hasShowRowCol;

	public boolean outlineSymbols;
	
	public boolean hasOutlineSymbols;

	public boolean zeroValues;
	
	public boolean hasZeroValues;

	public boolean fitToPage;
	
	public boolean hasFitToPage;

	public boolean printArea;
	
	public boolean hasPrintArea;

	public boolean filter;
	
	public boolean hasFilter;

	public boolean showAutoFilter;
	
	public boolean hasShowAutoFilter;

	public boolean hiddenRows;
	
	public boolean hasHiddenRows;

	public boolean hiddenColumns;
	
	public boolean hasHiddenColumns;

	/**
	 * Not appended as a number: writeAttributes lets the transform's sheetStateEnumeration append
	 * the text for this int code.
	 */
	public int state;
	
	public boolean hasState;

	public boolean filterUnique;
	
	public boolean hasFilterUnique;

	/**
	 * Converted like state, but through sheetViewEnumeration.
	 */
	public int view;
	
	public boolean hasView;

	public boolean showRuler;
	
	public boolean hasShowRuler;

	/**
	 * With hasTopLeftCell set, a null value still produces the attribute, with a value length of
	 * 0.
	 */
	public String topLeftCell;
	
	public boolean hasTopLeftCell;

	/**
	 * Bound by sendEvent and cleared in copies made by clone; unbind and resolveRef dereference
	 * it, so sendEvent must have run on this object first.
	 */
	public XmlCursor reader;

	/**
	 * The transform supplies the enumerations for state and view and, in moveNextChild, the reader
	 * context and the type object for each accepted child.
	 */
	public SheetView(MsooxSpreadsheetTransform transform) {
		this.transform = transform;
	}

	/**
	 * Leaves transform null; writeAttributes reads it only when hasState or hasView is set, while
	 * moveNextChild passes it on every read.
	 */
	public SheetView() {
		this.transform = null;
	}

	/**
	 * Reads nothing from the cursor; it only clears dirty, so a later unbind does nothing until
	 * dirty is raised again.
	 */
	@Override
	public final void readData(XmlCursor parent) throws IOException {
		dirty = false;
	}

	@Override
	public boolean isModified() {
		return modified;
	}

	/**
	 * Rewrites the bound element's attributes from these fields at most once per dirty mark, since
	 * dirty is cleared before any work. Both ElementInfo locals refer to the same object at the
	 * cursor's current level, and protectBuffer is called on its buffer before attributes are
	 * written into it.
	 */
	@Override
	public final void unbind() throws IOException {
		if (dirty == false) return;
		dirty = false;
		XmlCursor reader = this.reader;
		ElementInfo elemInfo = reader.levels[reader.elementLevel].element;
		ElementInfo mutableInfo = reader.levels[reader.elementLevel].element;
		reader.protectBuffer(elemInfo.buf);
		writeAttributes(reader, mutableInfo, elemInfo);
	}

	/**
	 * Builds the element from scratch: reset, then the name, the namespace, an optional prefix and
	 * finally the attributes, all stored as ranges into elemInfo.buf.
	 */
	@Override
	public final void write(TransformLookup transform, NamespaceResolver namespace, XmlNamespace elemamespace, String name,
	                        ElementInfo elemInfo) throws IOException {
		elemInfo.reset();
		elemInfo.elementOffset = 0;
		elemInfo.buf.append(name);
		// elementLength is the whole buffer length and elementOffset is 0, so the name range is
		// exact only if the buffer is empty after reset.
		elemInfo.elementLength = elemInfo.buf.length();
		elemInfo.elementNamespace = elemamespace;
		// Identity comparison: the default namespace gets no prefix; any other namespace gets its
		// prefix from mapNamespace, appended right after the name. Example: name abc and prefix p
		// give elementOffset 0, elementLength 3, prefixOffset 3, prefixLength 1.
		if (elemInfo.elementNamespace == elemInfo.defaultNamespace) {
			elemInfo.prefixLength = 0;
		} else {
			String prefix = elemInfo.mapNamespace(elemInfo.elementNamespace, namespace);
			elemInfo.prefixOffset = elemInfo.buf.length();
			elemInfo.buf.append(prefix);
			elemInfo.prefixLength = elemInfo.buf.length() - elemInfo.prefixOffset;
		}
		writeAttributes(transform, namespace, elemInfo);
	}

	/**
	 * Starts the attribute list at count 0, reusing attribute slots already in elemInfo.attributes
	 * and calling newAttribute only where a slot is null. Each attribute appends its value text to
	 * the shared buffer first and its name right after, recording both as offset and length, with
	 * prefix length 0 and unknownNamespace. guid plus the 19 flagged attributes means up to 20
	 * slots are indexed, in the fixed order below, so the array needs that many entries.
	 */
	public final void writeAttributes(TransformLookup transform, NamespaceResolver namespace, 
			ElementInfo elemInfo) throws IOException {
		ElementInfo.AttributeInfo attrInfo;
		elemInfo.modified = true;
		Object old = null;
		elemInfo.attributeCount = 0;
		if (elemInfo.attributes[elemInfo.attributeCount] == null) {
			elemInfo.attributes[elemInfo.attributeCount] = elemInfo.newAttribute();
		}
		attrInfo = elemInfo.attributes[elemInfo.attributeCount];
		elemInfo.attributeCount++;
		attrInfo.kind = 0;
		StringBuffer strbuf = elemInfo.buf;
		// Example: with the buffer at length 3 and guid null, the value takes offset 3 and length
		// 0 and the name takes offset 3 and length 4, leaving length 7; a flagged scale of 100
		// then gets valueOffset 7, valueLength 3, nameOffset 10, nameLength 5.
		attrInfo.valueOffset = strbuf.length();
		if (guid != null) {
			strbuf.append(guid);
		}
		attrInfo.valueLength = strbuf.length() - attrInfo.valueOffset;
		attrInfo.nameOffset = strbuf.length();
		strbuf.append("guid");
		attrInfo.nameLength = strbuf.length() - attrInfo.nameOffset;
		attrInfo.prefixLength = 0;
		attrInfo.namespace = XmlNamespace.unknownNamespace;
		if (hasScale) {
			if (elemInfo.attributes[elemInfo.attributeCount] == null) {
				elemInfo.attributes[elemInfo.attributeCount] = elemInfo.newAttribute();
			}
			attrInfo = elemInfo.attributes[elemInfo.attributeCount];
			elemInfo.attributeCount++;
			attrInfo.kind = 0;
			strbuf = elemInfo.buf;
			attrInfo.valueOffset = strbuf.length();
			// The long is appended in decimal, so a value of 0 still produces the text 0 when
			// hasScale is set.
			strbuf.append(scale);
			attrInfo.valueLength = strbuf.length() - attrInfo.valueOffset;
			attrInfo.nameOffset = strbuf.length();
			strbuf.append("scale");
			attrInfo.nameLength = strbuf.length() - attrInfo.nameOffset;
			attrInfo.prefixLength = 0;
			attrInfo.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasColorId) {
			if (elemInfo.attributes[elemInfo.attributeCount] == null) {
				elemInfo.attributes[elemInfo.attributeCount] = elemInfo.newAttribute();
			}
			attrInfo = elemInfo.attributes[elemInfo.attributeCount];
			elemInfo.attributeCount++;
			attrInfo.kind = 0;
			strbuf = elemInfo.buf;
			attrInfo.valueOffset = strbuf.length();
			strbuf.append(colorId);
			attrInfo.valueLength = strbuf.length() - attrInfo.valueOffset;
			attrInfo.nameOffset = strbuf.length();
			strbuf.append("colorId");
			attrInfo.nameLength = strbuf.length() - attrInfo.nameOffset;
			attrInfo.prefixLength = 0;
			attrInfo.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasShowPageBreaks) {
			if (elemInfo.attributes[elemInfo.attributeCount] == null) {
				elemInfo.attributes[elemInfo.attributeCount] = elemInfo.newAttribute();
			}
			attrInfo = elemInfo.attributes[elemInfo.attributeCount];
			elemInfo.attributeCount++;
			attrInfo.kind = 0;
			strbuf = elemInfo.buf;
			attrInfo.valueOffset = strbuf.length();
			// Boolean fields go through StringBuffer.append(boolean), so their values read true or
			// false.
			strbuf.append(showPageBreaks);
			attrInfo.valueLength = strbuf.length() - attrInfo.valueOffset;
			attrInfo.nameOffset = strbuf.length();
			strbuf.append("showPageBreaks");
			attrInfo.nameLength = strbuf.length() - attrInfo.nameOffset;
			attrInfo.prefixLength = 0;
			attrInfo.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasShowFormulas) {
			if (elemInfo.attributes[elemInfo.attributeCount] == null) {
				elemInfo.attributes[elemInfo.attributeCount] = elemInfo.newAttribute();
			}
			attrInfo = elemInfo.attributes[elemInfo.attributeCount];
			elemInfo.attributeCount++;
			attrInfo.kind = 0;
			strbuf = elemInfo.buf;
			attrInfo.valueOffset = strbuf.length();
			strbuf.append(showFormulas);
			attrInfo.valueLength = strbuf.length() - attrInfo.valueOffset;
			attrInfo.nameOffset = strbuf.length();
			strbuf.append("showFormulas");
			attrInfo.nameLength = strbuf.length() - attrInfo.nameOffset;
			attrInfo.prefixLength = 0;
			attrInfo.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasShowGridLines) {
			if (elemInfo.attributes[elemInfo.attributeCount] == null) {
				elemInfo.attributes[elemInfo.attributeCount] = elemInfo.newAttribute();
			}
			attrInfo = elemInfo.attributes[elemInfo.attributeCount];
			elemInfo.attributeCount++;
			attrInfo.kind = 0;
			strbuf = elemInfo.buf;
			attrInfo.valueOffset = strbuf.length();
			strbuf.append(showGridLines);
			attrInfo.valueLength = strbuf.length() - attrInfo.valueOffset;
			attrInfo.nameOffset = strbuf.length();
			strbuf.append("showGridLines");
			attrInfo.nameLength = strbuf.length() - attrInfo.nameOffset;
			attrInfo.prefixLength = 0;
			attrInfo.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasShowRowCol) {
			if (elemInfo.attributes[elemInfo.attributeCount] == null) {
				elemInfo.attributes[elemInfo.attributeCount] = elemInfo.newAttribute();
			}
			attrInfo = elemInfo.attributes[elemInfo.attributeCount];
			elemInfo.attributeCount++;
			attrInfo.kind = 0;
			strbuf = elemInfo.buf;
			attrInfo.valueOffset = strbuf.length();
			strbuf.append(showRowCol);
			attrInfo.valueLength = strbuf.length() - attrInfo.valueOffset;
			attrInfo.nameOffset = strbuf.length();
			strbuf.append("showRowCol");
			attrInfo.nameLength = strbuf.length() - attrInfo.nameOffset;
			attrInfo.prefixLength = 0;
			attrInfo.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasOutlineSymbols) {
			if (elemInfo.attributes[elemInfo.attributeCount] == null) {
				elemInfo.attributes[elemInfo.attributeCount] = elemInfo.newAttribute();
			}
			attrInfo = elemInfo.attributes[elemInfo.attributeCount];
			elemInfo.attributeCount++;
			attrInfo.kind = 0;
			strbuf = elemInfo.buf;
			attrInfo.valueOffset = strbuf.length();
			strbuf.append(outlineSymbols);
			attrInfo.valueLength = strbuf.length() - attrInfo.valueOffset;
			attrInfo.nameOffset = strbuf.length();
			strbuf.append("outlineSymbols");
			attrInfo.nameLength = strbuf.length() - attrInfo.nameOffset;
			attrInfo.prefixLength = 0;
			attrInfo.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasZeroValues) {
			if (elemInfo.attributes[elemInfo.attributeCount] == null) {
				elemInfo.attributes[elemInfo.attributeCount] = elemInfo.newAttribute();
			}
			attrInfo = elemInfo.attributes[elemInfo.attributeCount];
			elemInfo.attributeCount++;
			attrInfo.kind = 0;
			strbuf = elemInfo.buf;
			attrInfo.valueOffset = strbuf.length();
			strbuf.append(zeroValues);
			attrInfo.valueLength = strbuf.length() - attrInfo.valueOffset;
			attrInfo.nameOffset = strbuf.length();
			strbuf.append("zeroValues");
			attrInfo.nameLength = strbuf.length() - attrInfo.nameOffset;
			attrInfo.prefixLength = 0;
			attrInfo.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasFitToPage) {
			if (elemInfo.attributes[elemInfo.attributeCount] == null) {
				elemInfo.attributes[elemInfo.attributeCount] = elemInfo.newAttribute();
			}
			attrInfo = elemInfo.attributes[elemInfo.attributeCount];
			elemInfo.attributeCount++;
			attrInfo.kind = 0;
			strbuf = elemInfo.buf;
			attrInfo.valueOffset = strbuf.length();
			strbuf.append(fitToPage);
			attrInfo.valueLength = strbuf.length() - attrInfo.valueOffset;
			attrInfo.nameOffset = strbuf.length();
			strbuf.append("fitToPage");
			attrInfo.nameLength = strbuf.length() - attrInfo.nameOffset;
			attrInfo.prefixLength = 0;
			attrInfo.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasPrintArea) {
			if (elemInfo.attributes[elemInfo.attributeCount] == null) {
				elemInfo.attributes[elemInfo.attributeCount] = elemInfo.newAttribute();
			}
			attrInfo = elemInfo.attributes[elemInfo.attributeCount];
			elemInfo.attributeCount++;
			attrInfo.kind = 0;
			strbuf = elemInfo.buf;
			attrInfo.valueOffset = strbuf.length();
			strbuf.append(printArea);
			attrInfo.valueLength = strbuf.length() - attrInfo.valueOffset;
			attrInfo.nameOffset = strbuf.length();
			strbuf.append("printArea");
			attrInfo.nameLength = strbuf.length() - attrInfo.nameOffset;
			attrInfo.prefixLength = 0;
			attrInfo.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasFilter) {
			if (elemInfo.attributes[elemInfo.attributeCount] == null) {
				elemInfo.attributes[elemInfo.attributeCount] = elemInfo.newAttribute();
			}
			attrInfo = elemInfo.attributes[elemInfo.attributeCount];
			elemInfo.attributeCount++;
			attrInfo.kind = 0;
			strbuf = elemInfo.buf;
			attrInfo.valueOffset = strbuf.length();
			strbuf.append(filter);
			attrInfo.valueLength = strbuf.length() - attrInfo.valueOffset;
			attrInfo.nameOffset = strbuf.length();
			strbuf.append("filter");
			attrInfo.nameLength = strbuf.length() - attrInfo.nameOffset;
			attrInfo.prefixLength = 0;
			attrInfo.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasShowAutoFilter) {
			if (elemInfo.attributes[elemInfo.attributeCount] == null) {
				elemInfo.attributes[elemInfo.attributeCount] = elemInfo.newAttribute();
			}
			attrInfo = elemInfo.attributes[elemInfo.attributeCount];
			elemInfo.attributeCount++;
			attrInfo.kind = 0;
			strbuf = elemInfo.buf;
			attrInfo.valueOffset = strbuf.length();
			strbuf.append(showAutoFilter);
			attrInfo.valueLength = strbuf.length() - attrInfo.valueOffset;
			attrInfo.nameOffset = strbuf.length();
			strbuf.append("showAutoFilter");
			attrInfo.nameLength = strbuf.length() - attrInfo.nameOffset;
			attrInfo.prefixLength = 0;
			attrInfo.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasHiddenRows) {
			if (elemInfo.attributes[elemInfo.attributeCount] == null) {
				elemInfo.attributes[elemInfo.attributeCount] = elemInfo.newAttribute();
			}
			attrInfo = elemInfo.attributes[elemInfo.attributeCount];
			elemInfo.attributeCount++;
			attrInfo.kind = 0;
			strbuf = elemInfo.buf;
			attrInfo.valueOffset = strbuf.length();
			strbuf.append(hiddenRows);
			attrInfo.valueLength = strbuf.length() - attrInfo.valueOffset;
			attrInfo.nameOffset = strbuf.length();
			strbuf.append("hiddenRows");
			attrInfo.nameLength = strbuf.length() - attrInfo.nameOffset;
			attrInfo.prefixLength = 0;
			attrInfo.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasHiddenColumns) {
			if (elemInfo.attributes[elemInfo.attributeCount] == null) {
				elemInfo.attributes[elemInfo.attributeCount] = elemInfo.newAttribute();
			}
			attrInfo = elemInfo.attributes[elemInfo.attributeCount];
			elemInfo.attributeCount++;
			attrInfo.kind = 0;
			strbuf = elemInfo.buf;
			attrInfo.valueOffset = strbuf.length();
			strbuf.append(hiddenColumns);
			attrInfo.valueLength = strbuf.length() - attrInfo.valueOffset;
			attrInfo.nameOffset = strbuf.length();
			strbuf.append("hiddenColumns");
			attrInfo.nameLength = strbuf.length() - attrInfo.nameOffset;
			attrInfo.prefixLength = 0;
			attrInfo.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasState) {
			if (elemInfo.attributes[elemInfo.attributeCount] == null) {
				elemInfo.attributes[elemInfo.attributeCount] = elemInfo.newAttribute();
			}
			attrInfo = elemInfo.attributes[elemInfo.attributeCount];
			elemInfo.attributeCount++;
			attrInfo.kind = 0;
			strbuf = elemInfo.buf;
			attrInfo.valueOffset = strbuf.length();
			// The enumeration appends straight into the same buffer, so the offset taken before
			// and the length taken after still bracket the value it writes.
			this.transform.sheetStateEnumeration.unmapEnumeration(strbuf, state);
			attrInfo.valueLength = strbuf.length() - attrInfo.valueOffset;
			attrInfo.nameOffset = strbuf.length();
			strbuf.append("state");
			attrInfo.nameLength = strbuf.length() - attrInfo.nameOffset;
			attrInfo.prefixLength = 0;
			attrInfo.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasFilterUnique) {
			if (elemInfo.attributes[elemInfo.attributeCount] == null) {
				elemInfo.attributes[elemInfo.attributeCount] = elemInfo.newAttribute();
			}
			attrInfo = elemInfo.attributes[elemInfo.attributeCount];
			elemInfo.attributeCount++;
			attrInfo.kind = 0;
			strbuf = elemInfo.buf;
			attrInfo.valueOffset = strbuf.length();
			strbuf.append(filterUnique);
			attrInfo.valueLength = strbuf.length() - attrInfo.valueOffset;
			attrInfo.nameOffset = strbuf.length();
			strbuf.append("filterUnique");
			attrInfo.nameLength = strbuf.length() - attrInfo.nameOffset;
			attrInfo.prefixLength = 0;
			attrInfo.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasView) {
			if (elemInfo.attributes[elemInfo.attributeCount] == null) {
				elemInfo.attributes[elemInfo.attributeCount] = elemInfo.newAttribute();
			}
			attrInfo = elemInfo.attributes[elemInfo.attributeCount];
			elemInfo.attributeCount++;
			attrInfo.kind = 0;
			strbuf = elemInfo.buf;
			attrInfo.valueOffset = strbuf.length();
			// Same pattern as state, using the view enumeration for the int view code.
			this.transform.sheetViewEnumeration.unmapEnumeration(strbuf, view);
			attrInfo.valueLength = strbuf.length() - attrInfo.valueOffset;
			attrInfo.nameOffset = strbuf.length();
			strbuf.append("view");
			attrInfo.nameLength = strbuf.length() - attrInfo.nameOffset;
			attrInfo.prefixLength = 0;
			attrInfo.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasShowRuler) {
			if (elemInfo.attributes[elemInfo.attributeCount] == null) {
				elemInfo.attributes[elemInfo.attributeCount] = elemInfo.newAttribute();
			}
			attrInfo = elemInfo.attributes[elemInfo.attributeCount];
			elemInfo.attributeCount++;
			attrInfo.kind = 0;
			strbuf = elemInfo.buf;
			attrInfo.valueOffset = strbuf.length();
			strbuf.append(showRuler);
			attrInfo.valueLength = strbuf.length() - attrInfo.valueOffset;
			attrInfo.nameOffset = strbuf.length();
			strbuf.append("showRuler");
			attrInfo.nameLength = strbuf.length() - attrInfo.nameOffset;
			attrInfo.prefixLength = 0;
			attrInfo.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasTopLeftCell) {
			if (elemInfo.attributes[elemInfo.attributeCount] == null) {
				elemInfo.attributes[elemInfo.attributeCount] = elemInfo.newAttribute();
			}
			attrInfo = elemInfo.attributes[elemInfo.attributeCount];
			elemInfo.attributeCount++;
			attrInfo.kind = 0;
			strbuf = elemInfo.buf;
			attrInfo.valueOffset = strbuf.length();
			// A flagged but null topLeftCell keeps the attribute, with valueLength 0.
			if (topLeftCell != null) {
				strbuf.append(topLeftCell);
			}
			attrInfo.valueLength = strbuf.length() - attrInfo.valueOffset;
			attrInfo.nameOffset = strbuf.length();
			strbuf.append("topLeftCell");
			attrInfo.nameLength = strbuf.length() - attrInfo.nameOffset;
			attrInfo.prefixLength = 0;
			attrInfo.namespace = XmlNamespace.unknownNamespace;
		}
	}

	/**
	 * Shallow copy through Object.clone: value fields and the final transform carry over
	 * unchanged, but the copy's reader is cleared so it stays unbound until its own sendEvent.
	 */
	@Override
	public final Object clone() {
		try {
			SheetView result = (SheetView) super.clone();
			result.reader = null;
			return result;
		} catch (CloneNotSupportedException e) {
			// Not reachable while the class implements Cloneable, since Object.clone then does not
			// throw.
			throw new Error("Can't happen???");
		}
	}

	/**
	 * Does nothing for this element.
	 */
	@Override
	public void setVariables(XmlCursor reader) throws IOException {}

	/**
	 * Binds the cursor first so unbind and resolveRef can use it later. A registered handler for
	 * the spreadsheet namespace is cast to SpreadsheetEventHandler, which throws
	 * ClassCastException for any other type; it receives this object as the attribute holder and
	 * is stored as the level's namespaceHandler. Without one, the cursor's generic eventHandler
	 * gets a plain startElement.
	 */
	@Override
	public final void sendEvent(XmlCursor reader) throws IOException {
		this.reader = reader;
		ParseState thisState = reader.levels[reader.elementLevel];
		ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_spreadsheet);
		if (eventHandler != null) {
			((SpreadsheetEventHandler)eventHandler).
			   handle(thisState.elementId, thisState.element, this);
			thisState.namespaceHandler=eventHandler;
		} else {
			reader.eventHandler.startElement(thisState.element);
		}
	}

	/**
	 * Mirrors sendEvent with endSheetView or endElement for the same element id and info; it
	 * leaves reader bound.
	 */
	@Override
	public final void sendEndEvent(XmlCursor reader) throws IOException {
		ParseState thisState = reader.levels[reader.elementLevel];
		ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_spreadsheet);
		if (eventHandler != null) {
			((SpreadsheetEventHandler)eventHandler).endSheetView(thisState.elementId, thisState.element);
		} else {
			reader.eventHandler.endElement(thisState.element);
		}
	}

	/**
	 * Always returns false and ignores its arguments; the only effect is makeActive on the cursor
	 * bound by sendEvent, and a null reader here throws NullPointerException.
	 */
	@Override
	public boolean resolveRef(XmlCursor reader, int depth, StreamState pushState) throws IOException {
		XmlCursor current = this.reader;
		boolean result = false;
		this.reader = current;
		this.reader.makeActive();
		return result;
	}

	/**
	 * Reads one child and moves thisState.elementState along a fixed order of optional child
	 * kinds, returning setupElement's result for an accepted child or 0 when the children have
	 * ended.
	 */
	@Override
	public final int moveNextChild(XmlCursor reader) throws IOException {
		int result = -1;
		ParseState thisState = reader.levels[reader.elementLevel];
		// Reads the level below the current one, so elementLevel must be at least 1.
		ParseState parentState = reader.levels[reader.elementLevel - 1];
		ElementInfo thisElement = parentState.element;
		// Returns 0 without reading when the element stored at elementLevel - 1 is marked empty.
		if (thisElement.elementEmpty) return 0;
		// The three codes passed here are the same ones every invalidElement call below passes; a
		// null read also ends the children with 0.
		ElementInfo elementInfo = reader.readElementWithMC(transform, false, 17612, 17613, 17614);
		if (elementInfo == null) return 0;
		// Cleared only after a child has been read, so the early returns above leave it untouched.
		thisState.inPreorder = false;
		// Each state expects the next child kind in sequence; states 1 to 3 fall through to the first child below.
		while (result < 0) {
			switch(thisState.elementState) {
				// State 0 accepts only the end of children: NOELEMENT gives result 0, and any
				// other element goes to invalidElement, whose return value is tried again in state
				// 0, so trailing children never reach setupElement.
				case 0: {
					if (elementInfo != ElementInfo.NOELEMENT) {
						elementInfo = reader.invalidElement(elementInfo, 17612, 17613, 17614);
						continue;
					}
					result = 0;
					continue;
				}
				case 1: {
					// Recovery markers are set only when entering from state 1, before the
					// first-child check below the switch.
					thisState.recoveryState = 2;
					thisState.recoveryIndex = 0;
					break;
				}
				case 2:
				case 3: {
					break;
				}
				// States 4 to 12 each accept at most one child of a single kind. A different kind
				// restores elementIndex from saveCount2 and moves to the next state with the same
				// element, so an absent optional child costs no read.
				case 4: {
					if (elementInfo.elementKind != 2595) {
						thisState.elementIndex = thisState.saveCount2;
						thisState.elementState = 5;
						continue;
					}
					if (elementInfo == ElementInfo.NOELEMENT) {
						if (reader.hasLogger())
							reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
						if (reader.hasScrubContext())
							reader.getScrubContext().hasInvalidXML = true;
						thisState.elementState = 0;
						continue;
					}
					if (elementInfo.elementKind != 2595) {
						elementInfo = reader.invalidElement(elementInfo, 17612, 17613, 17614);
						continue;
					}
					// A matching kind that is not qualified goes to invalidElement, and the
					// element it returns is checked again in this same state.
					if (! elementInfo.qualified) {
						elementInfo = reader.invalidElement(elementInfo, 17612, 17613, 17614);
						continue;
					}
					// The state advances before setupElement, so the next call resumes at the
					// following kind and this kind cannot be accepted twice.
					thisState.elementState = 5;
					result = reader.setupElement(2595, transform.pane);
					continue;
				}
				case 5: {
					if (elementInfo.elementKind != 2881) {
						thisState.elementIndex = thisState.saveCount2;
						thisState.elementState = 6;
						continue;
					}
					if (elementInfo == ElementInfo.NOELEMENT) {
						if (reader.hasLogger())
							reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
						if (reader.hasScrubContext())
							reader.getScrubContext().hasInvalidXML = true;
						thisState.elementState = 0;
						continue;
					}
					if (elementInfo.elementKind != 2881) {
						elementInfo = reader.invalidElement(elementInfo, 17612, 17613, 17614);
						continue;
					}
					if (! elementInfo.qualified) {
						elementInfo = reader.invalidElement(elementInfo, 17612, 17613, 17614);
						continue;
					}
					thisState.elementState = 6;
					result = reader.setupElement(2881, transform.pageBreakType);
					continue;
				}
				case 6: {
					if (elementInfo.elementKind != 2882) {
						thisState.elementIndex = thisState.saveCount2;
						thisState.elementState = 7;
						continue;
					}
					if (elementInfo == ElementInfo.NOELEMENT) {
						if (reader.hasLogger())
							reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
						if (reader.hasScrubContext())
							reader.getScrubContext().hasInvalidXML = true;
						thisState.elementState = 0;
						continue;
					}
					if (elementInfo.elementKind != 2882) {
						elementInfo = reader.invalidElement(elementInfo, 17612, 17613, 17614);
						continue;
					}
					if (! elementInfo.qualified) {
						elementInfo = reader.invalidElement(elementInfo, 17612, 17613, 17614);
						continue;
					}
					thisState.elementState = 7;
					result = reader.setupElement(2882, transform.pageBreakType);
					continue;
				}
				// Example: entering at state 2 with a child of kind 2878, the check below the
				// switch moves to 4, states 4, 5 and 6 each skip, and state 7 accepts it, sets
				// state 8 and returns setupElement. A later 2942 child then falls through 8 to 12
				// into state 0 and is handed to invalidElement.
				case 7: {
					if (elementInfo.elementKind != 2878) {
						thisState.elementIndex = thisState.saveCount2;
						thisState.elementState = 8;
						continue;
					}
					if (elementInfo == ElementInfo.NOELEMENT) {
						if (reader.hasLogger())
							reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
						if (reader.hasScrubContext())
							reader.getScrubContext().hasInvalidXML = true;
						thisState.elementState = 0;
						continue;
					}
					if (elementInfo.elementKind != 2878) {
						elementInfo = reader.invalidElement(elementInfo, 17612, 17613, 17614);
						continue;
					}
					if (! elementInfo.qualified) {
						elementInfo = reader.invalidElement(elementInfo, 17612, 17613, 17614);
						continue;
					}
					thisState.elementState = 8;
					result = reader.setupElement(2878, transform.pageMarginsType);
					continue;
				}
				case 8: {
					if (elementInfo.elementKind != 2877) {
						thisState.elementIndex = thisState.saveCount2;
						thisState.elementState = 9;
						continue;
					}
					if (elementInfo == ElementInfo.NOELEMENT) {
						if (reader.hasLogger())
							reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
						if (reader.hasScrubContext())
							reader.getScrubContext().hasInvalidXML = true;
						thisState.elementState = 0;
						continue;
					}
					if (elementInfo.elementKind != 2877) {
						elementInfo = reader.invalidElement(elementInfo, 17612, 17613, 17614);
						continue;
					}
					if (! elementInfo.qualified) {
						elementInfo = reader.invalidElement(elementInfo, 17612, 17613, 17614);
						continue;
					}
					thisState.elementState = 9;
					result = reader.setupElement(2877, transform.printOptionsType);
					continue;
				}
				case 9: {
					if (elementInfo.elementKind != 2879) {
						thisState.elementIndex = thisState.saveCount2;
						thisState.elementState = 10;
						continue;
					}
					if (elementInfo == ElementInfo.NOELEMENT) {
						if (reader.hasLogger())
							reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
						if (reader.hasScrubContext())
							reader.getScrubContext().hasInvalidXML = true;
						thisState.elementState = 0;
						continue;
					}
					if (elementInfo.elementKind != 2879) {
						elementInfo = reader.invalidElement(elementInfo, 17612, 17613, 17614);
						continue;
					}
					if (! elementInfo.qualified) {
						elementInfo = reader.invalidElement(elementInfo, 17612, 17613, 17614);
						continue;
					}
					thisState.elementState = 10;
					result = reader.setupElement(2879, transform.pageSetupType);
					continue;
				}
				case 10: {
					if (elementInfo.elementKind != 2880) {
						thisState.elementIndex = thisState.saveCount2;
						thisState.elementState = 11;
						continue;
					}
					if (elementInfo == ElementInfo.NOELEMENT) {
						if (reader.hasLogger())
							reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
						if (reader.hasScrubContext())
							reader.getScrubContext().hasInvalidXML = true;
						thisState.elementState = 0;
						continue;
					}
					if (elementInfo.elementKind != 2880) {
						elementInfo = reader.invalidElement(elementInfo, 17612, 17613, 17614);
						continue;
					}
					if (! elementInfo.qualified) {
						elementInfo = reader.invalidElement(elementInfo, 17612, 17613, 17614);
						continue;
					}
					thisState.elementState = 11;
					result = reader.setupElement(2880, transform.headerFooter);
					continue;
				}
				case 11: {
					if (elementInfo.elementKind != 2623) {
						thisState.elementIndex = thisState.saveCount2;
						thisState.elementState = 12;
						continue;
					}
					if (elementInfo == ElementInfo.NOELEMENT) {
						if (reader.hasLogger())
							reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
						if (reader.hasScrubContext())
							reader.getScrubContext().hasInvalidXML = true;
						thisState.elementState = 0;
						continue;
					}
					if (elementInfo.elementKind != 2623) {
						elementInfo = reader.invalidElement(elementInfo, 17612, 17613, 17614);
						continue;
					}
					if (! elementInfo.qualified) {
						elementInfo = reader.invalidElement(elementInfo, 17612, 17613, 17614);
						continue;
					}
					thisState.elementState = 12;
					result = reader.setupElement(2623, transform.autoFilterType);
					continue;
				}
				// The last optional kind; a mismatch or an accepted child both lead back to state
				// 0, which then demands the end of children.
				case 12: {
					if (elementInfo.elementKind != 2003) {
						thisState.elementIndex = thisState.saveCount2;
						thisState.elementState = 0;
						continue;
					}
					if (elementInfo == ElementInfo.NOELEMENT) {
						if (reader.hasLogger())
							reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
						if (reader.hasScrubContext())
							reader.getScrubContext().hasInvalidXML = true;
						thisState.elementState = 0;
						continue;
					}
					if (elementInfo.elementKind != 2003) {
						elementInfo = reader.invalidElement(elementInfo, 17612, 17613, 17614);
						continue;
					}
					if (! elementInfo.qualified) {
						elementInfo = reader.invalidElement(elementInfo, 17612, 17613, 17614);
						continue;
					}
					thisState.elementState = 0;
					result = reader.setupElement(2003, transform.extensionListType);
					continue;
				}
				// Any state outside 0 to 12 is reset to 0, after which only the end of children is
				// accepted.
				default: {
					reader.levels[reader.elementLevel].elementState=0;
					continue;
				}
			}
			// A mismatch here moves to state 4 with the same element, so a missing first child is
			// skipped without another read.
			if (elementInfo.elementKind != 2942) {
				thisState.elementIndex = thisState.saveCount2;
				thisState.elementState = 4;
				continue;
			}
			if (elementInfo == ElementInfo.NOELEMENT) {
				if (reader.hasLogger())
					reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
				if (reader.hasScrubContext())
					reader.getScrubContext().hasInvalidXML = true;
				thisState.elementState = 0;
				continue;
			}
			if (elementInfo.elementKind != 2942) {
				elementInfo = reader.invalidElement(elementInfo, 17612, 17613, 17614);
				continue;
			}
			if (! elementInfo.qualified) {
				elementInfo = reader.invalidElement(elementInfo, 17612, 17613, 17614);
				continue;
			}
			// Moving to state 4 first means a second 2942 child on the next call is checked
			// against kind 2595 and the later kinds, not accepted again.
			thisState.elementState = 4;
			result = reader.setupElement(2942, transform.paneType);
		}
		// Always non-negative here, because the loop exits only once result has been set to such a
		// value.
		return result;
	}

	/**
	 * Fixed at construction and null with the no-argument constructor; moveNextChild uses it for
	 * reading and for each child's type object, and writeAttributes for the state and view
	 * enumerations.
	 */
	public final net.solbero.transform.xsd.openxml.spreadsheet.MsooxSpreadsheetTransform transform;
}
