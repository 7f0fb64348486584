/*
 * Represents an element of the ms_2010_sheet_main namespace with three numeric attributes,
 * rowCount, columnCount and cacheId, plus a sequence of one or more child elements of kind 2098.
 * write and unbind rebuild the ElementInfo from the three public fields and always emit all three
 * attributes. moveNextChild drives the child sequence through a state machine kept in the cursor's
 * ParseState. sendEvent stores the cursor in currentContext, which unbind and resolveRef read
 * afterwards, so it has to run first. Events go to the namespace's WorksheetHandler when
 * registered and to the cursor's generic handler otherwise.
 */
package net.solbero.transform.xsd.ms2010.sheet.main;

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

public final class CacheSourceInfo implements Cloneable, CursorState {
	
	/**
	 * There is no presence flag, so this and the next two fields are written on every call, even
	 * while still 0.
	 */
	public long rowCount;
	

	public long columnCount;
	

	public long cacheId;
	

	/**
	 * unbind rebuilds attributes only while this is set; readData and unbind clear it.
	 */
	public boolean pending;
	
	public boolean modified;
	
	private boolean started = false;
	final MS2010SheetMainTransform transform;

	public CacheSourceInfo(MS2010SheetMainTransform t) { transform = t; }

	public CacheSourceInfo() { transform = null; }

	@Override
	public final void readData(XmlCursor cursor) throws IOException { pending = false; }
	
	@Override
	public boolean isModified() { return modified; }

	@Override
	public final void unbind() throws IOException
	{
		if (!pending) return;
		// Cleared first, so only the first unbind after pending is set rewrites the element.
		pending = false;
		XmlCursor context = currentContext;
		ElementInfo info = context.levels[context.elementLevel].element;
		ElementInfo target = context.levels[context.elementLevel].element;
		// The cursor protects the element's buffer before writeAttributes appends the three
		// attributes to it.
		context.protectBuffer(info.buf);
		writeAttributes(context, target, info);
	}
	@Override
	public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String localName, ElementInfo info) throws IOException
	{
		info.reset();
		info.elementOffset = 0;
		// The local name sits at offset 0; a prefix, used only outside the default namespace, is
		// appended right after it.
		info.buf.append(localName); info.elementLength = info.buf.length();
		info.elementNamespace = namespace;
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
		// Restarts at 0 and reuses slots left by earlier calls; the attributes array needs at
		// least three slots.
		info.attributeCount = 0;
		
	// A slot is allocated only on first use; later writes just overwrite its offsets.
	if (info.attributes[info.attributeCount] == null) {
		info.attributes[info.attributeCount] = info.newAttribute();
	}
	attribute = info.attributes[info.attributeCount];
	info.attributeCount += 1;
	attribute.kind = 0;
	buf = info.buf;
	// Attributes hold only offsets into the shared buf, value first and then name: with buf at
	// length 20 and rowCount 150, valueOffset is 20, valueLength 3, nameOffset 23 and nameLength
	// 8.
	attribute.valueOffset = buf.length();
	buf.append(rowCount);
	attribute.valueLength = buf.length() - attribute.valueOffset;
	
	attribute.nameOffset = buf.length();
	buf.append("rowCount");
	attribute.nameLength = buf.length() - attribute.nameOffset;
		
	// No prefix, and unknownNamespace as the attribute's namespace.
	attribute.prefixLength = 0;
	attribute.namespace = XmlNamespace.unknownNamespace;
	
		
	if (info.attributes[info.attributeCount] == null) {
		info.attributes[info.attributeCount] = info.newAttribute();
	}
	attribute = info.attributes[info.attributeCount];
	info.attributeCount += 1;
	attribute.kind = 0;
	buf = info.buf;
	attribute.valueOffset = buf.length();
	// Longs are appended in decimal, so a negative value includes its minus sign in valueLength.
	buf.append(columnCount);
	attribute.valueLength = buf.length() - attribute.valueOffset;
	
	attribute.nameOffset = buf.length();
	buf.append("columnCount");
	attribute.nameLength = buf.length() - attribute.nameOffset;
		
	attribute.prefixLength = 0;
	attribute.namespace = XmlNamespace.unknownNamespace;
	
		
	if (info.attributes[info.attributeCount] == null) {
		info.attributes[info.attributeCount] = info.newAttribute();
	}
	attribute = info.attributes[info.attributeCount];
	info.attributeCount += 1;
	attribute.kind = 0;
	buf = info.buf;
	attribute.valueOffset = buf.length();
	buf.append(cacheId);
	attribute.valueLength = buf.length() - attribute.valueOffset;
	
	attribute.nameOffset = buf.length();
	buf.append("cacheId");
	attribute.nameLength = buf.length() - attribute.nameOffset;
		
	attribute.prefixLength = 0;
	attribute.namespace = XmlNamespace.unknownNamespace;
	
		}

	@Override
	public final Object clone()
	{
		try {
			CacheSourceInfo copy = (CacheSourceInfo)super.clone();
			// The copy is left without a cursor until its own sendEvent runs.
			copy.currentContext = null;
			return copy;
		}
		catch (CloneNotSupportedException ignore) {
			// Unreachable: the class implements Cloneable, so Object.clone does not throw here.
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void setVariables(XmlCursor cursor) throws IOException { }


	public XmlCursor currentContext;
	@Override
	public final void sendEvent(XmlCursor context) throws IOException
	{
		currentContext = context;
		
		ParseState state = context.levels[context.elementLevel];
		
		ElementEventListener handler = context.getEventHandler(XmlNamespace.ms_2010_sheet_main);
		if (handler != null) {
			((WorksheetHandler)handler).readFormula(state.elementId, state.element, this);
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
			((WorksheetHandler)handler).enterFormula(state.elementId, state.element);
		} 
		
		else {
			context.eventHandler.endElement(state.element);
		}
		
	}
	@Override
	public boolean resolveRef(XmlCursor context, int refPosition, StreamState state) throws IOException
	{
		boolean directive = false;
		
	
		boolean flag = false;
		context = currentContext;
		// Always false; the only effect is reactivating the cursor saved by sendEvent.
		directive = flag;
		
		
	
		currentContext.makeActive();
		
		return directive;
	}


	@Override
	public final int moveNextChild(XmlCursor context)
			throws IOException
	{
		int prevIndex = -1;
		ParseState state = context.levels[context.elementLevel];
		
		ElementInfo parentInfo = context.levels[context.elementLevel - 1].element;
		// An empty parent, or a null from readElementWithMC, returns 0 before any state is
		// touched.
		if (parentInfo.elementEmpty)
			return 0;
		ElementInfo info = context.readElementWithMC(transform, false, 12198, 12199, 12200);
		if (info == null)
			return 0;
		state.inPreorder = false;
		// Loops until prevIndex is non-negative: 0 when content ends in state 0, or setupElement's
		// index for an accepted child.
		while (prevIndex < 0) {
			switch(state.elementState) {
						
			case 0:
				// Leftover elements go to invalidElement one by one; NOELEMENT ends the loop with
				// 0.
				if (info != ElementInfo.NOELEMENT)
				info = context.invalidElement(info, 12198, 12199, 12200);
				
				else
				prevIndex = 0;
				continue;
						
			case 1:
				// States 1 to 3 break out to the code below, which opens the child sequence in
				// state 5.
				state.recoveryState = 2;
				state.recoveryIndex = 0;
				break;
						
			case 2:
			case 3:
				break;
						
			case 4:
				// A child was accepted on the previous call; count it and test the next element.
				state.elementIndex++;
				// fall through to 5
						
			case 5:
				// After at least one child, any element not of kind 2098 ends the sequence and
				// restores the saved outer index.
				if (state.elementIndex >= 1 && info.elementKind != 2098) {
					state.elementIndex = state.saveCount2;
					state.elementState = 0;
				} else if (info == ElementInfo.NOELEMENT) {
					// Elements ran out before the first child: log a warning and flag the scrub
					// context as holding invalid XML.
					if (context.hasLogger())
						context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				} else if (info.elementKind != 2098 || !info.qualified) {
					// A wrong kind or an unqualified element is replaced by whatever
					// invalidElement returns, and state 5 checks it again.
					info = context.invalidElement(info, 12198, 12199, 12200);
				} else {
					state.elementState = 4;
					// setupElement's non-negative result ends the loop, and state 4 counts this
					// child on the next call.
					prevIndex = context.setupElement(2098, transform.pivotRowType);
				}
				continue;
				default :
				// Any unknown state falls back to state 0.
				context.levels[context.elementLevel].elementState = 0;
				continue;
			}
			// start of the child sequence: save the outer index and restart counting
			state.saveCount2 = state.elementIndex;
			state.elementIndex = 0;
			state.elementState = 5;
		}
		return prevIndex;
	}


}
