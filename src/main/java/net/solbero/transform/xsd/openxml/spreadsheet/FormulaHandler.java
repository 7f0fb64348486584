/*
 * Holds the attributes of one spreadsheet formula element and writes them back into an element's
 * shared text buffer. The cursor first calls sendEvent, which stores the cursor and passes the
 * element to a spreadsheet listener, or to the generic event handler if none is registered. Later,
 * unbind rebuilds the element's attribute list from the public fields, but only while pending is
 * set. write instead builds a whole element from scratch: the name, then an optional prefix, then
 * the same attributes. Each has-flag decides whether its optional attribute is emitted at all.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class FormulaHandler implements Cloneable, CursorState {

	/**
	 * Supplies the sheetHelper48 mapper that turns the expression code into text; it is null after
	 * the no-argument constructor, so writeAttributes must not run on such an instance.
	 */
	final MsooxSpreadsheetTransform transform;
	public FormulaHandler(MsooxSpreadsheetTransform transform) {
		this.transform = transform ;
	}
	public FormulaHandler() {
		this.transform = null;
	}
	private boolean reserved = false;
	/**
	 * When set, the next unbind rewrites the attributes from the fields below; unbind clears it,
	 * so a second unbind writes nothing.
	 */
	public boolean pending;
	public boolean modified;
	public long index;
	/**
	 * Enumeration code, written as the exp attribute through
	 * transform.sheetHelper48.unmapEnumeration.
	 */
	public int expression;
	public boolean ref3D;
	public boolean hasRef3D;
	public boolean array;
	public boolean hasArray;
	public boolean value;
	public boolean hasValue;
	public boolean numberFormat;
	public boolean hasNumberFormat;
	public boolean cellStyle;
	public boolean hasCellStyle;
	public String dataRange;
	public String dataName;
	public boolean hasDataName;
	public String reference;
	public boolean hasReference;
	public long sheetId;
	public boolean hasSheetId;
	/**
	 * Cursor captured by sendEvent, used by unbind and resolveRef; clone clears it.
	 */
	public XmlCursor reader;

	@Override
  public final 	void readData(XmlCursor reader) throws IOException {
		// Only clears the pending flag; nothing is read from the cursor.
		this.pending = false;
	}

	@Override
  public
	boolean isModified() {
		return this.modified;
	}

	@Override
  public final 	void unbind() throws IOException {
		// Returns at once unless fields were changed since the last rewrite, so an unchanged
		// element keeps its parsed attributes.
		if (!this.pending)
			return;
		this.pending = false;
		XmlCursor reader = this.reader;
		ElementInfo info = reader.levels[reader.elementLevel].element;
		ElementInfo info2 = reader.levels[reader.elementLevel].element;
		// Protects the buffer before new text is appended to it, presumably so the writes below
		// don't disturb text the cursor still holds.
		reader.protectBuffer(info.buf);
		writeAttributes(reader, info2, info);
	}

	@Override
  public final void write(TransformLookup reader, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo info) throws IOException {
		// Reset first so the element name can start at offset 0 of an empty buffer; the prefix is
		// appended after the name and located by its own offset and length.
		info.reset();
		info.elementOffset = 0;
		info.buf.append(name);
		info.elementLength = info.buf.length();
		info.elementNamespace = namespace;
		if (info.elementNamespace == info.defaultNamespace) {
			info.prefixLength = 0;
		} else {
			String prefix = info.mapNamespace(info.elementNamespace, resolver);
			info.prefixOffset = info.buf.length();
			info.buf.append(prefix);
			info.prefixLength = info.buf.length() - info.prefixOffset;
		}
		writeAttributes(reader, resolver, info);
	}

	/**
	 * Restarts attributeCount at 0 and reuses AttributeInfo slots, creating one with newAttribute
	 * only when a slot is null. Each attribute appends its value and then its name to info.buf and
	 * records the offset and length of each. For example, index 5 appended to a 10-character
	 * buffer gives value 10..11 and name "index" at 11..16. With every flag set there are eleven
	 * attributes, so info.attributes needs at least eleven slots.
	 */
	public final void writeAttributes(TransformLookup reader, NamespaceResolver resolver, ElementInfo info) throws IOException {
		info.modified = true;
		AttributeInfo attribute = null;
		info.attributeCount = 0;
		if (info.attributes[info.attributeCount] == null)
			info.attributes[info.attributeCount] = info.newAttribute();
		attribute = info.attributes[info.attributeCount];
		info.attributeCount +=1;
		attribute.kind = 0;
		StringBuffer buf = info.buf;
		attribute.valueOffset = buf.length();
		// index, exp and dr are written every time; the rest only when their has-flag is true.
		buf.append(this.index);
		attribute.valueLength = buf.length() - attribute.valueOffset;
		attribute.nameOffset = buf.length();
		buf.append("index");
		attribute.nameLength = buf.length() - attribute.nameOffset;
		attribute.prefixLength = 0;
		attribute.namespace = XmlNamespace.unknownNamespace;
		if (info.attributes[info.attributeCount] == null)
			info.attributes[info.attributeCount] = info.newAttribute();
		attribute = info.attributes[info.attributeCount];
		info.attributeCount +=1;
		attribute.kind = 0;
		buf = info.buf;
		attribute.valueOffset = buf.length();
		// Code 0 and other codes are turned into text by the helper; the value length is whatever
		// it appended, possibly zero.
		transform.sheetHelper48.unmapEnumeration(buf, this.expression);
		attribute.valueLength = buf.length() - attribute.valueOffset;
		attribute.nameOffset = buf.length();
		buf.append("exp");
		attribute.nameLength = buf.length() - attribute.nameOffset;
		attribute.prefixLength = 0;
		attribute.namespace = XmlNamespace.unknownNamespace;
    if(this.hasRef3D) {
  		if (info.attributes[info.attributeCount] == null)
  			info.attributes[info.attributeCount] = info.newAttribute();
  		attribute = info.attributes[info.attributeCount];
  		info.attributeCount +=1;
  		attribute.kind = 0;
  		buf = info.buf;
  		attribute.valueOffset = buf.length();
  		// StringBuffer.append(boolean) writes the text "true" or "false".
  		buf.append(this.ref3D);
  		attribute.valueLength = buf.length() - attribute.valueOffset;
  		attribute.nameOffset = buf.length();
  		buf.append("ref3D");
  		attribute.nameLength = buf.length() - attribute.nameOffset;
  		attribute.prefixLength = 0;
  		attribute.namespace = XmlNamespace.unknownNamespace;
    }
    if(this.hasArray) {
  		if (info.attributes[info.attributeCount] == null)
  			info.attributes[info.attributeCount] = info.newAttribute();
  		attribute = info.attributes[info.attributeCount];
  		info.attributeCount +=1;
  		attribute.kind = 0;
  		buf = info.buf;
  		attribute.valueOffset = buf.length();
  		buf.append(this.array);
  		attribute.valueLength = buf.length() - attribute.valueOffset;
  		attribute.nameOffset = buf.length();
  		buf.append("array");
  		attribute.nameLength = buf.length() - attribute.nameOffset;
  		attribute.prefixLength = 0;
  		attribute.namespace = XmlNamespace.unknownNamespace;
    }
    if(this.hasValue) {
  		if (info.attributes[info.attributeCount] == null)
  			info.attributes[info.attributeCount] = info.newAttribute();
  		attribute = info.attributes[info.attributeCount];
  		info.attributeCount +=1;
  		attribute.kind = 0;
  		buf = info.buf;
  		attribute.valueOffset = buf.length();
  		buf.append(this.value);
  		attribute.valueLength = buf.length() - attribute.valueOffset;
  		attribute.nameOffset = buf.length();
  		buf.append("v");
  		attribute.nameLength = buf.length() - attribute.nameOffset;
  		attribute.prefixLength = 0;
  		attribute.namespace = XmlNamespace.unknownNamespace;
    }
    if(this.hasNumberFormat) {
  		if (info.attributes[info.attributeCount] == null)
  			info.attributes[info.attributeCount] = info.newAttribute();
  		attribute = info.attributes[info.attributeCount];
  		info.attributeCount +=1;
  		attribute.kind = 0;
  		buf = info.buf;
  		attribute.valueOffset = buf.length();
  		buf.append(this.numberFormat);
  		attribute.valueLength = buf.length() - attribute.valueOffset;
  		attribute.nameOffset = buf.length();
  		buf.append("nf");
  		attribute.nameLength = buf.length() - attribute.nameOffset;
  		attribute.prefixLength = 0;
  		attribute.namespace = XmlNamespace.unknownNamespace;
    }
    if(this.hasCellStyle) {
  		if (info.attributes[info.attributeCount] == null)
  			info.attributes[info.attributeCount] = info.newAttribute();
  		attribute = info.attributes[info.attributeCount];
  		info.attributeCount +=1;
  		attribute.kind = 0;
  		buf = info.buf;
  		attribute.valueOffset = buf.length();
  		buf.append(this.cellStyle);
  		attribute.valueLength = buf.length() - attribute.valueOffset;
  		attribute.nameOffset = buf.length();
  		buf.append("cs");
  		attribute.nameLength = buf.length() - attribute.nameOffset;
  		attribute.prefixLength = 0;
  		attribute.namespace = XmlNamespace.unknownNamespace;
    }
		if (info.attributes[info.attributeCount] == null)
			info.attributes[info.attributeCount] = info.newAttribute();
		attribute = info.attributes[info.attributeCount];
		info.attributeCount +=1;
		attribute.kind = 0;
		buf = info.buf;
		attribute.valueOffset = buf.length();
		// dr is always emitted; a null dataRange gives an empty value (valueLength 0) rather than
		// omitting the attribute.
		if (this.dataRange != null)
			buf.append(this.dataRange);
		attribute.valueLength = buf.length() - attribute.valueOffset;
		attribute.nameOffset = buf.length();
		buf.append("dr");
		attribute.nameLength = buf.length() - attribute.nameOffset;
		attribute.prefixLength = 0;
		attribute.namespace = XmlNamespace.unknownNamespace;
    if(this.hasDataName) {
  		if (info.attributes[info.attributeCount] == null)
  			info.attributes[info.attributeCount] = info.newAttribute();
  		attribute = info.attributes[info.attributeCount];
  		info.attributeCount +=1;
  		attribute.kind = 0;
  		buf = info.buf;
  		attribute.valueOffset = buf.length();
  		if (this.dataName != null)
  			buf.append(this.dataName);
  		attribute.valueLength = buf.length() - attribute.valueOffset;
  		attribute.nameOffset = buf.length();
  		buf.append("dn");
  		attribute.nameLength = buf.length() - attribute.nameOffset;
  		attribute.prefixLength = 0;
  		attribute.namespace = XmlNamespace.unknownNamespace;
    }
    if(this.hasReference) {
  		if (info.attributes[info.attributeCount] == null)
  			info.attributes[info.attributeCount] = info.newAttribute();
  		attribute = info.attributes[info.attributeCount];
  		info.attributeCount +=1;
  		attribute.kind = 0;
  		buf = info.buf;
  		attribute.valueOffset = buf.length();
  		if (this.reference != null)
  			buf.append(this.reference);
  		attribute.valueLength = buf.length() - attribute.valueOffset;
  		attribute.nameOffset = buf.length();
  		buf.append("r");
  		attribute.nameLength = buf.length() - attribute.nameOffset;
  		attribute.prefixLength = 0;
  		attribute.namespace = XmlNamespace.unknownNamespace;
    }
    if(this.hasSheetId) {
  		if (info.attributes[info.attributeCount] == null)
  			info.attributes[info.attributeCount] = info.newAttribute();
  		attribute = info.attributes[info.attributeCount];
  		info.attributeCount +=1;
  		attribute.kind = 0;
  		buf = info.buf;
  		attribute.valueOffset = buf.length();
  		buf.append(this.sheetId);
  		attribute.valueLength = buf.length() - attribute.valueOffset;
  		attribute.nameOffset = buf.length();
  		buf.append("sId");
  		attribute.nameLength = buf.length() - attribute.nameOffset;
  		attribute.prefixLength = 0;
  		attribute.namespace = XmlNamespace.unknownNamespace;
    }
	}

	@Override
  public final Object clone() {
		try {
			FormulaHandler state = (FormulaHandler) super.clone();
			// The copy is shallow, so this clears the cursor reference and the clone does not act
			// on the original's cursor until its own sendEvent.
			state.reader = null;
			return state;
		} catch (CloneNotSupportedException e) {
			// Unreachable in practice, because the class implements Cloneable.
			throw new Error("Can't happen???");
		}
	}

	@Override
  public
	void setVariables(XmlCursor stream) throws IOException {
	}

	@Override
  public final
	void sendEvent(XmlCursor reader) throws IOException {
		// Stored so that unbind and resolveRef, which get no cursor of their own that they use,
		// can reach the current element later.
		this.reader = reader;
		ParseState ps = reader.levels[reader.elementLevel];
		ElementEventListener e = reader
				.getEventHandler(XmlNamespace.openxml_spreadsheet);
		if (e != null) {
			((SpreadsheetEventHandler) e).handle(ps.elementId,
					ps.element, this);
      // Records which listener handled this element.
      ps.namespaceHandler=e;
		} else
			reader.eventHandler.startElement(ps.element);
	}

	@Override
  public final
	void sendEndEvent(XmlCursor reader) throws IOException {
		ParseState ps = reader.levels[reader.elementLevel];
		ElementEventListener e = reader
				.getEventHandler(XmlNamespace.openxml_spreadsheet);
		// Ends through the same listener choice as sendEvent, checked again here rather than taken
		// from the stored namespaceHandler.
		if (e != null)
			((SpreadsheetEventHandler) e).endFormulaHandler(
					ps.elementId, ps.element);
		else
			reader.eventHandler.endElement(ps.element);
	}

	@Override
  public
	boolean resolveRef(XmlCursor stream, int type, StreamState id) throws IOException {
		XmlCursor reader = this.reader;
		this.reader = reader;
		// Makes the stored cursor active; it reports false, which tells the caller nothing was
		// resolved.
		this.reader.makeActive();
		return false;
	}

	@Override
  public final	int moveNextChild(XmlCursor reader) throws IOException {
		// Consumes the end tag of a non-empty parent only when deeper than level 2, leaving the
		// top levels for the caller to close; it reports 0.
		if (!reader.levels[reader.elementLevel - 1].element.elementEmpty) {
			if (reader.elementLevel > 2)
				reader.readElementEnd(false);
		}
		return 0;
	}

}
