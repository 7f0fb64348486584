/*
 * Holds the attribute values of one spreadsheet data-field element, writes them back into an
 * ElementInfo buffer, and acts as the cursor state that sends its start and end events and walks
 * its children. Attributes are serialized by writeAttributes, which is reached from write after
 * the element name and prefix are laid down, or from unbind while the state is bound. The fld
 * attribute is always written; each other attribute is written only when its has* flag is set.
 * sendEvent stores the cursor in context, which unbind and resolveRef later read, so it must run
 * first. moveNextChild sets up only a child of element kind 2003 and passes every other child to
 * the cursor's invalid-element handling.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class DataFieldBinding implements Cloneable, CursorState {

	/**
	 * Supplies the subtotal and showDataAs enumerations and the extension-list type; the
	 * no-argument constructor leaves it null, so writing those two attributes or reading children
	 * needs the other constructor.
	 */
	final MsooxSpreadsheetTransform transform;

	/**
	 * Cleared by readData and tested by unbind, which writes attributes only while this is true.
	 */
	public boolean bound;
	public boolean modified;
	private boolean initialized;
	public String name;
	/**
	 * Each has* flag decides whether writeAttributes emits the matching attribute; the value field
	 * alone is ignored when its flag is false.
	 */
	public boolean hasName;
	public long field;
	/**
	 * Enumeration index, turned back into attribute text by the transform's subtotal enumeration.
	 */
	public int subtotal;
	public boolean hasSubtotal;
	public int showDataAs;
	public boolean hasShowDataAs;
	public int baseField;
	public boolean hasBaseField;
	public long baseItem;
	public boolean hasBaseItem;
	public long numFmtId;
	public boolean hasNumFmtId;
	/**
	 * Cursor from the most recent sendEvent; clone sets it to null in the copy.
	 */
	public XmlCursor context;

	public DataFieldBinding(MsooxSpreadsheetTransform transform) {
		initialized = false;
		this.transform = transform;
	}
	public DataFieldBinding() {
		initialized = false;
		this.transform = null;
	}

	@Override
	public final void readData(XmlCursor ctx) throws IOException {
		bound = false;
	}

	

	@Override
	public boolean isModified() {
		return modified;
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
		// reset clears the element, so the name starts at offset 0 and elementLength equals the
		// buffer length, e.g. "dataField" gives 9.
		ei.reset();
		ei.elementOffset = 0;
		ei.buf.append(element);
		ei.elementLength = ei.buf.length();
		ei.elementNamespace = elementNamespace;
		// Identity comparison: a prefix is appended after the name only when the namespace differs
		// from the element's default namespace.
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
	 * Rebuilds the attribute list from scratch, appending each attribute's value and then its name
	 * to the shared buffer and recording both as offset and length pairs.
	 */
	public final void writeAttributes(TransformLookup lookup, NamespaceResolver res, ElementInfo ei) throws IOException {
		ei.modified = true;
		ElementInfo.AttributeInfo at;

		// Attribute slots from earlier writes are reused; newAttribute is called only for a null
		// slot.
		ei.attributeCount = 0;
		StringBuffer buf;

		if(hasName) {
			if(ei.attributes[ei.attributeCount] == null)
				ei.attributes[ei.attributeCount] = ei.newAttribute();
			at = ei.attributes[ei.attributeCount];
			ei.attributeCount++;
			at.kind = 0;
			buf = ei.buf;
			// Example: with the buffer at length 9 and name "Sum", valueOffset is 9, valueLength
			// 3, nameOffset 12 and nameLength 4.
			at.valueOffset = buf.length();
			// With hasName set and name null, the attribute is still emitted with an empty value.
			if(name != null) buf.append(name);
			at.valueLength = buf.length()-at.valueOffset;
			at.nameOffset = buf.length();
			buf.append("name");
			at.nameLength = buf.length()-at.nameOffset;
			at.prefixLength = 0;
			at.namespace = XmlNamespace.unknownNamespace;
		}

		if(ei.attributes[ei.attributeCount] == null)
			ei.attributes[ei.attributeCount] = ei.newAttribute();
		at = ei.attributes[ei.attributeCount];
		ei.attributeCount++;
		at.kind = 0;
		buf = ei.buf;
		at.valueOffset = buf.length();
		// StringBuffer.append(long) writes the decimal form, so field 3 becomes "3".
		buf.append(field);
		at.valueLength = buf.length()-at.valueOffset;
		at.nameOffset = buf.length();
		buf.append("fld");
		at.nameLength = buf.length()-at.nameOffset;
		at.prefixLength = 0;
		at.namespace = XmlNamespace.unknownNamespace;

		if(hasSubtotal) {
			if(ei.attributes[ei.attributeCount] == null)
				ei.attributes[ei.attributeCount] = ei.newAttribute();
			at = ei.attributes[ei.attributeCount];
			ei.attributeCount++;
			at.kind = 0;
			buf = ei.buf;
			at.valueOffset = buf.length();
			// The enumeration appends the text for the index straight into the buffer, so
			// valueLength is taken from the change in buffer length.
			transform.subtotalEnumeration.unmapEnumeration(buf, subtotal);
			at.valueLength = buf.length()-at.valueOffset;
			at.nameOffset = buf.length();
			buf.append("subtotal");
			at.nameLength = buf.length()-at.nameOffset;
			at.prefixLength = 0;
			at.namespace = XmlNamespace.unknownNamespace;
		}

		if(hasShowDataAs) {
			if(ei.attributes[ei.attributeCount] == null)
				ei.attributes[ei.attributeCount] = ei.newAttribute();
			at = ei.attributes[ei.attributeCount];
			ei.attributeCount++;
			at.kind = 0;
			buf = ei.buf;
			at.valueOffset = buf.length();
			transform.showDataAsEnumeration.unmapEnumeration(buf, showDataAs);
			at.valueLength = buf.length()-at.valueOffset;
			at.nameOffset = buf.length();
			buf.append("showDataAs");
			at.nameLength = buf.length()-at.nameOffset;
			at.prefixLength = 0;
			at.namespace = XmlNamespace.unknownNamespace;
		}

		if(hasBaseField) {
			if(ei.attributes[ei.attributeCount] == null)
				ei.attributes[ei.attributeCount] = ei.newAttribute();
			at = ei.attributes[ei.attributeCount];
			ei.attributeCount++;
			at.kind = 0;
			buf = ei.buf;
			at.valueOffset = buf.length();
			buf.append(baseField);
			at.valueLength = buf.length()-at.valueOffset;
			at.nameOffset = buf.length();
			buf.append("baseField");
			at.nameLength = buf.length()-at.nameOffset;
			at.prefixLength = 0;
			at.namespace = XmlNamespace.unknownNamespace;
		}

		if(hasBaseItem) {
			if(ei.attributes[ei.attributeCount] == null)
				ei.attributes[ei.attributeCount] = ei.newAttribute();
			at = ei.attributes[ei.attributeCount];
			ei.attributeCount++;
			at.kind = 0;
			buf = ei.buf;
			at.valueOffset = buf.length();
			buf.append(baseItem);
			at.valueLength = buf.length()-at.valueOffset;
			at.nameOffset = buf.length();
			buf.append("baseItem");
			at.nameLength = buf.length()-at.nameOffset;
			at.prefixLength = 0;
			at.namespace = XmlNamespace.unknownNamespace;
		}

		if(hasNumFmtId) {
			if(ei.attributes[ei.attributeCount] == null)
				ei.attributes[ei.attributeCount] = ei.newAttribute();
			at = ei.attributes[ei.attributeCount];
			ei.attributeCount++;
			at.kind = 0;
			buf = ei.buf;
			at.valueOffset = buf.length();
			buf.append(numFmtId);
			at.valueLength = buf.length()-at.valueOffset;
			at.nameOffset = buf.length();
			buf.append("numFmtId");
			at.nameLength = buf.length()-at.nameOffset;
			at.prefixLength = 0;
			at.namespace = XmlNamespace.unknownNamespace;
		}

	}

	/**
	 * Shallow copy; clearing context keeps the copy from acting on the original's cursor. The
	 * Error is unreachable because the class implements Cloneable.
	 */
	@Override
	public final Object clone() {
		try {
			DataFieldBinding clone = (DataFieldBinding)super.clone();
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
	 * With a spreadsheet handler registered, it receives this binding and becomes the level's
	 * namespace handler; otherwise the generic startElement event is sent.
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
	 * Mirrors sendEvent: the spreadsheet handler gets the data-field end callback, and the generic
	 * handler gets endElement.
	 */
	@Override
	public final void sendEndEvent(XmlCursor ctx) throws IOException {
		ParseState ps = ctx.levels[ctx.elementLevel];

		SpreadsheetEventHandler vh = (SpreadsheetEventHandler)ctx.getEventHandler(XmlNamespace.openxml_spreadsheet);
		if(vh != null) {
			vh.endDataFieldBinding(ps.elementId, ps.element);
		} else
			{ ctx.eventHandler.endElement(ps.element); }
	}

	@Override
	@SuppressWarnings("unused")
	public boolean resolveRef(XmlCursor ctx, int id, StreamState mark) throws IOException {
		context = context;
		// Reactivates the cursor stored by sendEvent and always returns false.
		context.makeActive();
		return false;
	}

	/**
	 * Returns 0 when there are no more children, otherwise the result of setupElement for the
	 * accepted child.
	 */
	@Override
	public final int moveNextChild(XmlCursor cursor) throws IOException {
		ParseState ps = cursor.levels[cursor.elementLevel];

		// The parent level's element being empty means there are no children to read.
		if(cursor.levels[cursor.elementLevel-1].element.elementEmpty)
			return 0;
		ElementInfo ei = cursor.readElementWithMC(transform, false, 17612, 17613, 17614);
		if(ei == null) return 0;

		int result = -1;

		ps.inPreorder = false;
		// Branches that only change the state or replace ei loop again; the loop ends once result
		// is set.
		while(result < 0) {
			switch(ps.elementState) {
				default:
					// An unknown state is reset to 0 and handled on the next pass.
					cursor.levels[cursor.elementLevel].elementState = 0;
					break;
				case 0:
					// In state 0 any real element is out of place; invalidElement returns the next
					// element to consider.
					if(ei != ElementInfo.NOELEMENT) {
						ei = cursor.invalidElement(ei, 17612, 17613, 17614);
						break;
					}
					result = 0;
					break;
				case 1:
					// Case 1 sets the recovery fields and falls through to the handling of states
					// 2 and 3.
					ps.recoveryState = 2;
					ps.recoveryIndex = 0;
				case 2:
				case 3:
					if(ei.elementKind != 2003) {
						// A non-2003 child restores elementIndex from saveCount2 and drops to
						// state 0, which ends or rejects it.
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
					// Moving to state 0 first makes any later sibling invalid on the next call.
					ps.elementState = 0;
					result = cursor.setupElement(2003, transform.extensionListType);
			}
		}
		return result;

	}

}
