/*
 * Represents an element of the ms_2010_sheet_main namespace whose attributes are all optional: in,
 * bc, fc, i, un, st and b. Each value field is paired with a has-flag, and writeAttributes emits
 * an attribute only when its flag is set, always in that fixed order, whenever write or unbind
 * rebuilds the ElementInfo. sendEvent stores the cursor in currentContext for later unbind and
 * resolveRef calls and reports the element's start to the WorksheetHandler or to the generic
 * handler. moveNextChild reads no children: it returns 0 and, below level 2, consumes the
 * element's end.
 */
package net.solbero.transform.xsd.ms2010.sheet.main;

import java.io.IOException;
import java.nio.ByteBuffer;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.HexCodec;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class CellFlagsInfo implements Cloneable, CursorState {
	
	public long inRef;
	/**
	 * Each has-flag decides presence, since false or 0 are ordinary values and cannot mark an
	 * absent attribute.
	 */
	public boolean hasIn;
	

	/**
	 * Raw bytes written as hex text through HexCodec; a set flag with a null buffer gives an empty
	 * value.
	 */
	public ByteBuffer bcBuffer;
	public boolean hasBcBuffer;
	

	public ByteBuffer fcBuffer;
	public boolean hasFcBuffer;
	

	public boolean iValue;
	public boolean hasIValue;
	

	public boolean unValue;
	public boolean hasUn;
	

	public boolean stValue;
	public boolean hasSt;
	

	public boolean bValue;
	public boolean hasB;
	

	/**
	 * unbind acts only while this is set; readData and unbind clear it.
	 */
	public boolean pending;
	
	public boolean modified;
	
	private boolean started = false;
	final MS2010SheetMainTransform transform;

	public CellFlagsInfo(MS2010SheetMainTransform t) { transform = t; }

	public CellFlagsInfo() { transform = null; }

	@Override
	public final void readData(XmlCursor cursor) throws IOException { pending = false; }
	
	@Override
	public boolean isModified() { return modified; }

	@Override
	public final void unbind() throws IOException
	{
		if (!pending) return;
		// Cleared first, so a repeated unbind leaves the element unchanged.
		pending = false;
		XmlCursor context = currentContext;
		ElementInfo info = context.levels[context.elementLevel].element;
		ElementInfo target = context.levels[context.elementLevel].element;
		// The cursor protects the element's buffer before attributes are appended to it.
		context.protectBuffer(info.buf);
		writeAttributes(context, target, info);
	}
	@Override
	public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String localName, ElementInfo info) throws IOException
	{
		info.reset();
		info.elementOffset = 0;
		// The local name is at offset 0, so elementLength is its length, and any prefix is stored
		// after it.
		info.buf.append(localName); info.elementLength = info.buf.length();
		info.elementNamespace = namespace;
		// Elements in the default namespace get no prefix.
		if (info.elementNamespace == info.defaultNamespace) {
			info.prefixLength = 0;
			} else {
			String prefix = info.mapNamespace(info.elementNamespace, resolver); info.prefixOffset = info.buf.length();
			info.buf.append(prefix); info.prefixLength = info.buf.length() - info.prefixOffset;
			}
		writeAttributes(lookup, resolver, info);	}

	public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo info) throws IOException
	{
		info.modified = true;
		AttributeInfo attribute = null;
		StringBuffer buf;
		// Grows by one per set flag, e.g. only hasIn and hasB set gives attributeCount 2, with in
		// before b.
		info.attributeCount = 0;
		
	if (hasIn) {
		// Slots are created only on first use and reused on later rebuilds; the array needs room
		// for as many attributes as there are set flags, seven at most.
		if (info.attributes[info.attributeCount] == null) {
			info.attributes[info.attributeCount] = info.newAttribute();
		}
		attribute = info.attributes[info.attributeCount];
		info.attributeCount += 1;
		attribute.kind = 0;
		buf = info.buf;
		// Value is appended before name, and both are recorded as offsets and lengths into buf.
		attribute.valueOffset = buf.length();
		// Appended in decimal, so an inRef of 1024 gives valueLength 4.
		buf.append(inRef);
		attribute.valueLength = buf.length() - attribute.valueOffset;
		
		attribute.nameOffset = buf.length();
		buf.append("in");
		attribute.nameLength = buf.length() - attribute.nameOffset;
			
		attribute.prefixLength = 0;
		attribute.namespace = XmlNamespace.unknownNamespace;
	
		}
	if (hasBcBuffer) {
		if (info.attributes[info.attributeCount] == null) {
			info.attributes[info.attributeCount] = info.newAttribute();
		}
		attribute = info.attributes[info.attributeCount];
		info.attributeCount += 1;
		attribute.kind = 0;
		buf = info.buf;
		attribute.valueOffset = buf.length();
		// A null buffer leaves valueLength at 0, so bc is written with an empty value.
		if (bcBuffer != null) HexCodec.encode(bcBuffer, buf);
		attribute.valueLength = buf.length() - attribute.valueOffset;
		
		attribute.nameOffset = buf.length();
		buf.append("bc");
		attribute.nameLength = buf.length() - attribute.nameOffset;
			
		attribute.prefixLength = 0;
		attribute.namespace = XmlNamespace.unknownNamespace;
	
		}
	if (hasFcBuffer) {
		if (info.attributes[info.attributeCount] == null) {
			info.attributes[info.attributeCount] = info.newAttribute();
		}
		attribute = info.attributes[info.attributeCount];
		info.attributeCount += 1;
		attribute.kind = 0;
		buf = info.buf;
		attribute.valueOffset = buf.length();
		// Same hex encoding as bc.
		if (fcBuffer != null) HexCodec.encode(fcBuffer, buf);
		attribute.valueLength = buf.length() - attribute.valueOffset;
		
		attribute.nameOffset = buf.length();
		buf.append("fc");
		attribute.nameLength = buf.length() - attribute.nameOffset;
			
		attribute.prefixLength = 0;
		attribute.namespace = XmlNamespace.unknownNamespace;
	
		}
	if (hasIValue) {
		if (info.attributes[info.attributeCount] == null) {
			info.attributes[info.attributeCount] = info.newAttribute();
		}
		attribute = info.attributes[info.attributeCount];
		info.attributeCount += 1;
		attribute.kind = 0;
		buf = info.buf;
		attribute.valueOffset = buf.length();
		// StringBuffer.append(boolean) writes the literal text true or false, so valueLength is 4
		// or 5.
		buf.append(iValue);
		attribute.valueLength = buf.length() - attribute.valueOffset;
		
		attribute.nameOffset = buf.length();
		buf.append("i");
		attribute.nameLength = buf.length() - attribute.nameOffset;
			
		attribute.prefixLength = 0;
		attribute.namespace = XmlNamespace.unknownNamespace;
	
		}
	if (hasUn) {
		if (info.attributes[info.attributeCount] == null) {
			info.attributes[info.attributeCount] = info.newAttribute();
		}
		attribute = info.attributes[info.attributeCount];
		info.attributeCount += 1;
		attribute.kind = 0;
		buf = info.buf;
		attribute.valueOffset = buf.length();
		// Same boolean text form as i.
		buf.append(unValue);
		attribute.valueLength = buf.length() - attribute.valueOffset;
		
		attribute.nameOffset = buf.length();
		buf.append("un");
		attribute.nameLength = buf.length() - attribute.nameOffset;
			
		attribute.prefixLength = 0;
		attribute.namespace = XmlNamespace.unknownNamespace;
	
		}
	if (hasSt) {
		if (info.attributes[info.attributeCount] == null) {
			info.attributes[info.attributeCount] = info.newAttribute();
		}
		attribute = info.attributes[info.attributeCount];
		info.attributeCount += 1;
		attribute.kind = 0;
		buf = info.buf;
		attribute.valueOffset = buf.length();
		buf.append(stValue);
		attribute.valueLength = buf.length() - attribute.valueOffset;
		
		attribute.nameOffset = buf.length();
		buf.append("st");
		attribute.nameLength = buf.length() - attribute.nameOffset;
			
		attribute.prefixLength = 0;
		// Attributes carry no prefix and take unknownNamespace.
		attribute.namespace = XmlNamespace.unknownNamespace;
	
		}
	if (hasB) {
		if (info.attributes[info.attributeCount] == null) {
			info.attributes[info.attributeCount] = info.newAttribute();
		}
		attribute = info.attributes[info.attributeCount];
		info.attributeCount += 1;
		attribute.kind = 0;
		buf = info.buf;
		attribute.valueOffset = buf.length();
		buf.append(bValue);
		attribute.valueLength = buf.length() - attribute.valueOffset;
		
		attribute.nameOffset = buf.length();
		buf.append("b");
		attribute.nameLength = buf.length() - attribute.nameOffset;
			
		attribute.prefixLength = 0;
		attribute.namespace = XmlNamespace.unknownNamespace;
	
		}
	}

	@Override
	public final Object clone()
	{
		try {
			CellFlagsInfo copy = (CellFlagsInfo)super.clone();
			// The copy drops the cursor and needs its own sendEvent before unbind or resolveRef.
			copy.currentContext = null;
			return copy;
		}
		catch (CloneNotSupportedException ignore) {
			// Unreachable: the class implements Cloneable.
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void setVariables(XmlCursor cursor) throws IOException { }


	public XmlCursor currentContext;
	@Override
	public final void sendEvent(XmlCursor context) throws IOException
	{
		// Saved for later unbind and resolveRef calls, which read this field, not a parameter.
		currentContext = context;
		
		ParseState state = context.levels[context.elementLevel];
		
		ElementEventListener handler = context.getEventHandler(XmlNamespace.ms_2010_sheet_main);
		if (handler != null) {
			((WorksheetHandler)handler).readRichText(state.elementId, state.element, this);
			// Records which listener received this element's start.
			state.namespaceHandler = handler;
		} 
		
		else {
			context.eventHandler.startElement(state.element);
		}
		
	}
	@Override
	public final void sendEndEvent(XmlCursor context) throws IOException
	{
		ParseState state = context.levels[context.elementLevel];
		ElementEventListener handler = context.getEventHandler(XmlNamespace.ms_2010_sheet_main);
		
		if (handler != null) {
			((WorksheetHandler)handler).enterFieldId(state.elementId, state.element);
		} 
		
		else {
			// With no registered handler, the end goes to the cursor's generic handler.
			context.eventHandler.endElement(state.element);
		}
		
	}
	@Override
	public boolean resolveRef(XmlCursor context, int refPosition, StreamState state) throws IOException
	{
		boolean directive = false;
		
	
		boolean flag = false;
		context = currentContext;
		// Always false; the only effect is reactivating the saved cursor.
		directive = flag;
		
		
	
		currentContext.makeActive();
		
		return directive;
	}


	@Override
	public final int moveNextChild(XmlCursor context)
			throws IOException
	{
		ElementInfo parentInfo = context.levels[context.elementLevel - 1].element;
		// No children are parsed; an empty parent returns 0 straight away.
		if (parentInfo.elementEmpty)
			return 0;
		// Below level 2 the cursor reads up to the element's end; the result is 0 either way.
		if (context.elementLevel > 2)
			context.readElementEnd(false);
		return 0;
	}


}
