/*
 * Holds the guid, name, id and dateTime attributes of one spreadsheet sheet element, reads them
 * from the cursor in bindAttributes and writes them back through writeAttributes. bindAttributes
 * runs once per binding, clears modified, and fills fields by attribute kind; unbind writes them
 * back only while bound. writeAttributes always emits all four attributes, using empty text for a
 * null string or date. The event, reference and child-walking methods share the cursor stored by
 * sendEvent and accept only a child of element kind 2003.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

import javax.xml.datatype.XMLGregorianCalendar;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XsdBinding;

public final class SheetElementBinding implements Cloneable, CursorState {

	/**
	 * Supplies attribute ids and the extension-list type; the no-argument constructor leaves it
	 * null, so binding and child reading need the other constructor.
	 */
	final MsooxSpreadsheetTransform transform;

	public boolean bound;
	public boolean modified;
	private boolean initialized;
	public String guid;
	public String name;
	public int id;
	/**
	 * Parsed by XsdBinding.bindDateTime and written back by XsdBinding.unbindDateTime; null means
	 * no value was read.
	 */
	public XMLGregorianCalendar dateTime;
	public XmlCursor context;

	public SheetElementBinding(MsooxSpreadsheetTransform transform) {
		initialized = false;
		this.transform = transform;
	}
	public SheetElementBinding() {
		initialized = false;
		this.transform = null;
	}

	@Override
	public final void readData(XmlCursor ctx) throws IOException {
		bound = false;
	}

	
	/**
	 * Only the first call runs doInitialize, which just sets the flag.
	 */
	public final void initialize(TransformLookup lookup) throws IOException {
		if(!initialized)
			doInitialize(lookup);
	}

	private void doInitialize(TransformLookup lookup) throws IOException {
		initialized = true;
	}

	@Override
	public boolean isModified() {
		return modified;
	}

	/**
	 * Does nothing when already bound, so repeated calls keep values set after the first bind.
	 */
	public final void bindAttributes() throws IOException {
		if(bound) return;
		bound = true;
		modified = false;
		XmlCursor ctx = context;
		// The cursor is passed as the lookup for initialization.
		initialize(ctx);
		ElementInfo ei = ctx.getElementAttributeIds(transform);
		for(int i=0; i<ei.attributeCount; ++i) {
			ElementInfo.AttributeInfo at = ei.attributes[i];
			StringBuffer buf = at.element.buf;
			int offset = at.valueOffset;
			int length = at.valueLength;
			String text;
			// Attribute kinds not matched here are ignored and their fields keep earlier values.
			switch(at.kind) {
			default:
				break;
			case 135:
				guid = buf.substring(offset, offset+length);
				break;
			case 188:
				// Text that is not an int, e.g. "x", sets id to 0; "12" sets 12.
				try {
					text = buf.substring(offset, offset+length);
					id = Integer.parseInt(text);
				} catch(NumberFormatException exc) {
					id = 0;
				}
				break;
			case 193:
				name = buf.substring(offset, offset+length);
				break;
			case 791:
				dateTime = XsdBinding.bindDateTime(buf, offset, length);
				break;
			}
		}
	}


	@Override
	public final void unbind() throws IOException {
		if(!bound) return;
		bound = false;
		XmlCursor ctx = context;
		ElementInfo ei = ctx.levels[ctx.elementLevel].element;
		ElementInfo subElement = ctx.levels[ctx.elementLevel].element;
		ctx.protectBuffer(ei.buf);
		writeAttributes(ctx, subElement, ei);
	}

	@Override
	public final void write(TransformLookup lookup, NamespaceResolver res, XmlNamespace elementNamespace, String element, ElementInfo ei) throws IOException {
		ei.reset();
		ei.elementOffset = 0;
		ei.buf.append(element);
		ei.elementLength = ei.buf.length();
		ei.elementNamespace = elementNamespace;
		if(ei.elementNamespace == ei.defaultNamespace)
			ei.prefixLength = 0;
		else {
			String prefix = ei.mapNamespace(ei.elementNamespace, res);
			ei.prefixOffset = ei.buf.length();
			ei.buf.append(prefix);
			ei.prefixLength = ei.buf.length()-ei.prefixOffset;
		}
		writeAttributes(lookup, res, ei);
	}

	/**
	 * Emits all four attributes unconditionally, appending each value and then its name to the
	 * shared buffer.
	 */
	public final void writeAttributes(TransformLookup lookup, NamespaceResolver res, ElementInfo ei) throws IOException {
		ei.modified = true;
		ElementInfo.AttributeInfo at;

		ei.attributeCount = 0;
		StringBuffer buf;

		if(ei.attributes[ei.attributeCount] == null)
			ei.attributes[ei.attributeCount] = ei.newAttribute();
		at = ei.attributes[ei.attributeCount];
		ei.attributeCount++;
		at.kind = 0;
		buf = ei.buf;
		at.valueOffset = buf.length();
		// A null guid or name gives an empty value but the attribute is still written.
		if(guid != null) buf.append(guid);
		at.valueLength = buf.length()-at.valueOffset;
		at.nameOffset = buf.length();
		buf.append("guid");
		at.nameLength = buf.length()-at.nameOffset;
		at.prefixLength = 0;
		at.namespace = XmlNamespace.unknownNamespace;

		if(ei.attributes[ei.attributeCount] == null)
			ei.attributes[ei.attributeCount] = ei.newAttribute();
		at = ei.attributes[ei.attributeCount];
		ei.attributeCount++;
		at.kind = 0;
		buf = ei.buf;
		at.valueOffset = buf.length();
		if(name != null) buf.append(name);
		at.valueLength = buf.length()-at.valueOffset;
		at.nameOffset = buf.length();
		buf.append("name");
		at.nameLength = buf.length()-at.nameOffset;
		at.prefixLength = 0;
		at.namespace = XmlNamespace.unknownNamespace;

		if(ei.attributes[ei.attributeCount] == null)
			ei.attributes[ei.attributeCount] = ei.newAttribute();
		at = ei.attributes[ei.attributeCount];
		ei.attributeCount++;
		at.kind = 0;
		buf = ei.buf;
		at.valueOffset = buf.length();
		// id is always written in decimal, so an unset id becomes "0".
		buf.append(id);
		at.valueLength = buf.length()-at.valueOffset;
		at.nameOffset = buf.length();
		buf.append("id");
		at.nameLength = buf.length()-at.nameOffset;
		at.prefixLength = 0;
		at.namespace = XmlNamespace.unknownNamespace;

		if(ei.attributes[ei.attributeCount] == null)
			ei.attributes[ei.attributeCount] = ei.newAttribute();
		at = ei.attributes[ei.attributeCount];
		ei.attributeCount++;
		at.kind = 0;
		buf = ei.buf;
		at.valueOffset = buf.length();
		// The date text is appended in place, so valueLength is measured from the change in buffer
		// length.
		if(dateTime != null) XsdBinding.unbindDateTime(dateTime, buf);
		at.valueLength = buf.length()-at.valueOffset;
		at.nameOffset = buf.length();
		buf.append("dateTime");
		at.nameLength = buf.length()-at.nameOffset;
		at.prefixLength = 0;
		at.namespace = XmlNamespace.unknownNamespace;

	}

	/**
	 * Shallow copy with context cleared so the copy is not tied to a cursor; the Error cannot
	 * occur because the class is Cloneable.
	 */
	@Override
	public final Object clone() {
		try {
			SheetElementBinding clone = (SheetElementBinding)super.clone();
			clone.context = null;
			return clone;
		} catch(CloneNotSupportedException exc) {
			throw new Error("Can't happen???");
		}
	}




	@Override
	@SuppressWarnings("unused")
	public void setVariables(XmlCursor ctx) throws IOException {
	}
	/**
	 * Stores the cursor, then gives this binding to the spreadsheet handler if one exists, else
	 * sends a generic start event.
	 */
	@Override
	public final void sendEvent(XmlCursor ctx) throws IOException {
		context = ctx;
		ParseState ps = ctx.levels[ctx.elementLevel];

		SpreadsheetEventHandler vh = (SpreadsheetEventHandler)ctx.getEventHandler(XmlNamespace.openxml_spreadsheet);
		if(vh != null) {
			vh.handle(ps.elementId, ps.element, this);
			ps.namespaceHandler = vh;
		} else
			{ ctx.eventHandler.startElement(ps.element); }
	}

	/**
	 * The spreadsheet handler receives the sheet-element end callback, and the generic handler
	 * receives endElement.
	 */
	@Override
	public final void sendEndEvent(XmlCursor ctx) throws IOException {
		ParseState ps = ctx.levels[ctx.elementLevel];

		SpreadsheetEventHandler vh = (SpreadsheetEventHandler)ctx.getEventHandler(XmlNamespace.openxml_spreadsheet);
		if(vh != null) {
			vh.endSheetElementBinding(ps.elementId, ps.element);
		} else
			{ ctx.eventHandler.endElement(ps.element); }
	}

	@Override
	@SuppressWarnings("unused")
	public boolean resolveRef(XmlCursor ctx, int id, StreamState mark) throws IOException {
		context = context;
		// Reactivates the cursor saved by sendEvent; the method always returns false.
		context.makeActive();
		return false;
	}

	@Override
	public final int moveNextChild(XmlCursor cursor) throws IOException {
		ParseState ps = cursor.levels[cursor.elementLevel];

		// An empty parent element at the previous level has no children, so 0 is returned.
		if(cursor.levels[cursor.elementLevel-1].element.elementEmpty)
			return 0;
		ElementInfo ei = cursor.readElementWithMC(transform, false, 17612, 17613, 17614);
		if(ei == null) return 0;

		int result = -1;

		ps.inPreorder = false;
		// Repeats until result is set; invalidElement and state changes feed another pass.
		while(result < 0) {
			switch(ps.elementState) {
				default:
					cursor.levels[cursor.elementLevel].elementState = 0;
					break;
				case 0:
					// State 0 accepts only the end of children; any real element goes to
					// invalid-element handling.
					if(ei != ElementInfo.NOELEMENT) {
						ei = cursor.invalidElement(ei, 17612, 17613, 17614);
						break;
					}
					result = 0;
					break;
				case 1:
					// Falls through into states 2 and 3 after setting recovery state and index.
					ps.recoveryState = 2;
					ps.recoveryIndex = 0;
				case 2:
				case 3:
					if(ei.elementKind != 2003) {
						// A child that is not kind 2003 restores elementIndex from saveCount2 and
						// leaves it for state 0.
						ps.elementIndex = ps.saveCount2;
						ps.elementState = 0;
						break;
					}
					if(ei == ElementInfo.NOELEMENT) {
						if(cursor.hasLogger()) {
							cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
						}
						if(cursor.hasScrubContext()) {
							cursor.getScrubContext().hasInvalidXML = true;
						}
						ps.elementState = 0;
						break;
					}
					if(ei.elementKind != 2003) {
						ei = cursor.invalidElement(ei, 17612, 17613, 17614);
						break;
					}
					if(!ei.qualified) {
						ei = cursor.invalidElement(ei, 17612, 17613, 17614);
						break;
					}
					// Resetting to state 0 before setupElement makes any later sibling invalid.
					ps.elementState = 0;
					result = cursor.setupElement(2003, transform.extensionListType);
			}
		}
		return result;

	}

}
