/*
 * Holds the attributes of a slide-size element: integer extents cx and cy and an optional type
 * from the transform's slide-size enumeration. sendEvent binds the cursor and dispatches a start
 * event. readAttributes then parses the attributes through that cursor into fields, and unbind or
 * write serialises the fields back into the element buffer. The active flag makes both the read
 * and the write happen once per bound element. moveNextChild exposes no children and skips
 * straight to the element's end.
 */
package net.solbero.transform.xsd.openxml.presentation;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class PresentationExtent implements Cloneable, CursorState {

	final MsooxPresentationTransform transform;
	
	/**
	 * True between readAttributes and readData or unbind. It guards both calls against repetition.
	 */
	public boolean active;
	public boolean modified;
	public int extentX, extentY;
	/**
	 * defaultTypeCode is the mapped code of "custom". It is computed once and copied into typeCode
	 * on every parse.
	 */
	public int typeCode, defaultTypeCode;
	public boolean typeSet;
	/**
	 * Ensures initDefaultType maps the default only once per instance, and clones inherit the
	 * flag.
	 */
	private boolean defaultsMapped = false;
	/**
	 * Bound by sendEvent and required by readAttributes, unbind and resolveRef. clone clears it.
	 */
	public XmlCursor reader;
	
	public PresentationExtent(MsooxPresentationTransform t) {
		transform = t;
	}
	public PresentationExtent() {
		transform = null; 
	}

	@Override
	public final void readData(XmlCursor reader) throws IOException {
		active = false;
	}


	public final void applyDefaults(TransformLookup lookup) throws IOException {
		if (!defaultsMapped)
			this.initDefaultType(lookup);
		// When type is absent, typeCode holds the default but typeSet stays false, so it is not
		// written back.
		typeCode = defaultTypeCode;
		// extentX and extentY are not reset here. An element lacking cx or cy keeps the value from
		// the previous read.
		typeSet = false;
	}

	private void initDefaultType(TransformLookup lookup) throws IOException {
		StringBuffer b = new StringBuffer("custom");
		defaultTypeCode = this.transform.stSlideSizeType.mapEnumeration(b,0,b.length()); // Enum
		defaultsMapped = true;
	}


	@Override
	public boolean isModified() { return modified; }
	// Reads all the attributes at once.  
	public final void readAttributes() throws IOException {
		if (this.active)  // Don't do it twice..
			return;
		this.active = true;
		this.modified = false;
		XmlCursor reader = this.reader;
		// The cursor itself serves as the TransformLookup.
		this.applyDefaults(reader);
		ElementInfo element = reader.getElementAttributeIds(transform);
		for (int i = 0; i < element.attributeCount; ++i) {
		    ElementInfo.AttributeInfo attr = element.attributes[i];
			StringBuffer b = attr.element.buf;
			int offset = attr.valueOffset;
			int length = attr.valueLength;
			switch(attr.kind){
				
				case 55:
					this.typeSet = true;
					this.typeCode = transform.stSlideSizeType.mapEnumeration(b, offset, length); // Enum
					break;				
				case 355:
					try{
						// Integer.parseInt accepts an optional sign and decimal digits. "9144000"
						// gives 9144000, while "12.5", an empty value or a number outside int
						// range throws and leaves 0.
						int val = Integer.parseInt(b.substring(offset, offset + length));
						this.extentX = val;
					}
					catch(NumberFormatException e) {
						this.extentX = 0;
					}
					break;				
				case 356:
					try{
						int val = Integer.parseInt(b.substring(offset, offset + length));
						this.extentY = val;
					}
					catch(NumberFormatException e) {
						this.extentY = 0;
					}
					break;				
				default:
					break;
			}
		}
	}

	@Override
	public final void unbind() throws IOException {
		if (!this.active)
			return;
		this.active = false;
		XmlCursor reader = this.reader;
		ElementInfo element = reader.levels[reader.elementLevel].element;
		ElementInfo attrs = reader.levels[reader.elementLevel].element;
		reader.protectBuffer(element.buf);
		// Attributes are rewritten from the fields, so kinds other than 55, 355 and 356 are
		// dropped.
		this.writeAttributes(reader,attrs,element);
	}

	@Override
	public final void write (
		TransformLookup lookup,
		NamespaceResolver resolver,
		XmlNamespace tns,
		String ename,
		ElementInfo buffer) throws IOException {
		// The name starts at offset 0 and any prefix follows it. A 9-character name with a
		// 1-character prefix gives prefixOffset 9, prefixLength 1.
		buffer.reset();
		buffer.elementOffset = 0;
		buffer.buf.append(ename);
		buffer.elementLength = buffer.buf.length();			
		buffer.elementNamespace = tns;
		if (buffer.elementNamespace == buffer.defaultNamespace)
			buffer.prefixLength = 0;
		else {
			String prefix = buffer.mapNamespace(buffer.elementNamespace,resolver);
			buffer.prefixOffset = buffer.buf.length();
			buffer.buf.append(prefix);
			buffer.prefixLength = buffer.buf.length() - buffer.prefixOffset;
		} 
		this.writeAttributes(lookup,resolver,buffer);			
	}

	public final void writeAttributes(
		TransformLookup lookup,
		NamespaceResolver resolver,
		ElementInfo buffer) throws IOException {
		buffer.modified = true;
		ElementInfo.AttributeInfo xsdDateTimeValue;
		// cx and cy are always emitted, in that order, and type only when typeSet. The attribute
		// count is therefore 2 or 3.
		buffer.attributeCount = 0;
		// extentX
		if (buffer.attributes[buffer.attributeCount] == null)
			buffer.attributes[buffer.attributeCount] = buffer.newAttribute();			
		 xsdDateTimeValue = buffer.attributes[buffer.attributeCount];
		buffer.attributeCount++;
		xsdDateTimeValue.kind = 0;
		{
			StringBuffer b = buffer.buf;
			int t = b.length();
			xsdDateTimeValue.valueOffset = t;
			int val = this.extentX;
			// The value goes in before its name. With buf length 30 and extentX 635: valueOffset
			// 30, valueLength 3, nameOffset 33, nameLength 2.
			b.append(Integer.toString(val));
			xsdDateTimeValue.valueLength = b.length() - t;			
			xsdDateTimeValue.nameOffset = b.length();
			b.append("cx");
			xsdDateTimeValue.nameLength = b.length() - xsdDateTimeValue.nameOffset;
			xsdDateTimeValue.prefixLength = 0;
			xsdDateTimeValue.namespace = XmlNamespace.unknownNamespace;
		}
		// extentY
		if (buffer.attributes[buffer.attributeCount] == null)
			buffer.attributes[buffer.attributeCount] = buffer.newAttribute();			
		 xsdDateTimeValue = buffer.attributes[buffer.attributeCount];
		buffer.attributeCount++;
		xsdDateTimeValue.kind = 0;
		{
			StringBuffer b = buffer.buf;
			int t = b.length();
			xsdDateTimeValue.valueOffset = t;
			int val = this.extentY;
			b.append(Integer.toString(val));
			xsdDateTimeValue.valueLength = b.length() - t;			
			xsdDateTimeValue.nameOffset = b.length();
			b.append("cy");
			xsdDateTimeValue.nameLength = b.length() - xsdDateTimeValue.nameOffset;
			xsdDateTimeValue.prefixLength = 0;
			xsdDateTimeValue.namespace = XmlNamespace.unknownNamespace;
		}
		// type
		if (!this.typeSet) {}
		else {
			if (buffer.attributes[buffer.attributeCount] == null)
				buffer.attributes[buffer.attributeCount] = buffer.newAttribute();			
			 xsdDateTimeValue = buffer.attributes[buffer.attributeCount];
			buffer.attributeCount++;
			xsdDateTimeValue.kind = 0;
			{
				StringBuffer b = buffer.buf;
				int t = b.length();
				xsdDateTimeValue.valueOffset = t;
				int val = this.typeCode;
				this.transform.stSlideSizeType.unmapEnumeration(b,val); // Enum
				xsdDateTimeValue.valueLength = b.length() - t;			
				xsdDateTimeValue.nameOffset = b.length();
				b.append("type");
				xsdDateTimeValue.nameLength = b.length() - xsdDateTimeValue.nameOffset;
				xsdDateTimeValue.prefixLength = 0;
				xsdDateTimeValue.namespace = XmlNamespace.unknownNamespace;
			}
		}
	}

	@Override
	public final Object clone() {
		try {
			PresentationExtent me = (PresentationExtent) super.clone();
			// The copy shares no cursor. It needs sendEvent before its attributes can be read or
			// written.
			me.reader = null;  // Break this to stop the copy chain..
			return me;
		} 
		catch(CloneNotSupportedException e) { throw new Error("Can't happen???"); }
	}

	@Override
	public void setVariables(XmlCursor reader) throws IOException {
	}

	@Override
	public final void sendEvent(XmlCursor reader) throws IOException {
		this.reader = reader;		
		ParseState parseState = reader.levels[reader.elementLevel];
		PresentationHandler pEventHandler = (PresentationHandler)reader.getEventHandler(XmlNamespace.openxml_presentation);
		if (pEventHandler != null) {
			pEventHandler.handleSlideSizeHandler(parseState.elementId,parseState.element,this);
			// Records the handler on this level's parse state.
			parseState.namespaceHandler = pEventHandler;
		}
		else reader.eventHandler.startElement(parseState.element);
	}

	@Override
	public final void sendEndEvent(XmlCursor reader) throws IOException {
		ParseState parseState = reader.levels[reader.elementLevel];
		PresentationHandler pEventHandler = (PresentationHandler)reader.getEventHandler(XmlNamespace.openxml_presentation);
		if (pEventHandler != null)
			pEventHandler.endSlideSizeHandler(parseState.elementId,parseState.element);
		else reader.eventHandler.endElement(parseState.element);
	}

	@Override
	public boolean resolveRef(XmlCursor reader, int refId,StreamState refState) throws IOException {
		// Always false once the bound cursor is reactivated.
		boolean r = false;
		// Reactivates the cursor bound in sendEvent, not the one passed in
		this.reader.makeActive();
		return r;
	}

	@Override
	public final int moveNextChild(XmlCursor reader) throws IOException {
		// No children are surfaced. An empty parent or a level of 2 or less returns immediately,
		// and otherwise readElementEnd consumes everything up to the end tag.
		if (reader.levels[reader.elementLevel - 1].element.elementEmpty || reader.elementLevel <= 2)
			return 0;
		reader.readElementEnd(false);
		return 0;
	}
}
