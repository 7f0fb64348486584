/*
 * Represents one element in the ms_2010_sheet_main namespace that carries no attributes. write and
 * unbind rebuild its ElementInfo with a name, an optional prefix and an empty attribute list.
 * moveNextChild walks its content, accepting one or more child elements of kind 2016 in sequence.
 * sendEvent must run before unbind or resolveRef, because it stores the cursor in currentContext
 * and those methods read it. Start and end events go to the namespace's WorksheetHandler when one
 * is registered, and to the cursor's generic event handler otherwise.
 */
package net.solbero.transform.xsd.ms2010.sheet.main;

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

public final class AttributelessElement implements Cloneable, CursorState {
	
	/**
	 * unbind rewrites the element only while this is true; unbind and readData both clear it.
	 */
	public boolean pending;
	
	public boolean modified;
	
	private boolean started = false;
	/**
	 * Passed to readElementWithMC and supplies the child type given to setupElement.
	 */
	final MS2010SheetMainTransform transform;

	public AttributelessElement(MS2010SheetMainTransform t) { transform = t; }

	public AttributelessElement() { transform = null; }

	@Override
	public final void readData(XmlCursor cursor) throws IOException { pending = false; }
	
	@Override
	public boolean isModified() { return modified; }

	@Override
	public final void unbind() throws IOException
	{
		if (!pending) return;
		// Cleared before writing, so a repeated unbind does nothing.
		pending = false;
		XmlCursor context = currentContext;
		ElementInfo info = context.levels[context.elementLevel].element;
		ElementInfo target = context.levels[context.elementLevel].element;
		context.protectBuffer(info.buf);
		writeAttributes(context, target, info);
	}
	@Override
	public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String localName, ElementInfo info) throws IOException
	{
		info.reset();
		info.elementOffset = 0;
		// The local name goes first at offset 0, so elementLength equals its length; a needed
		// prefix follows it, e.g. a 9-character name gives prefixOffset 9.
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
		// Drops every attribute, so the element is written with none.
		info.modified = true;
		info.attributeCount = 0;
		}

	@Override
	public final Object clone()
	{
		try {
			AttributelessElement copy = (AttributelessElement)super.clone();
			// The copy starts detached from any cursor and gets one only from its own sendEvent.
			copy.currentContext = null;
			return copy;
		}
		catch (CloneNotSupportedException ignore) {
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
			((WorksheetHandler)handler).readSheetFormatPr(state.elementId, state.element, this);
			// Records on the parse state which listener received this element's start.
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
			((WorksheetHandler)handler).enterSheetFormatPr(state.elementId, state.element);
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
		// With an empty parent there is nothing to read, so 0 comes back at once, as it does when
		// readElementWithMC yields null.
		if (parentInfo.elementEmpty)
			return 0;
		ElementInfo info = context.readElementWithMC(transform, false, 12198, 12199, 12200);
		if (info == null)
			return 0;
		state.inPreorder = false;
		// Repeats until prevIndex turns non-negative: 0 when content ends in state 0, or
		// setupElement's result for an accepted child.
		while (prevIndex < 0) {
			switch(state.elementState) {
						
			case 0:
				// State 0: any further element goes to invalidElement, which supplies the next one
				// to check; NOELEMENT ends the loop with 0.
				if (info != ElementInfo.NOELEMENT)
				info = context.invalidElement(info, 12198, 12199, 12200);
				
				else
				prevIndex = 0;
				continue;
						
			case 1:
				// States 1, 2 and 3 break out to the code below, which opens the child sequence in
				// state 5.
				state.recoveryState = 2;
				state.recoveryIndex = 0;
				break;
						
			case 2:
			case 3:
				break;
						
			case 4:
				// Re-entered after a child was accepted: count it, then check the next element as
				// state 5 does.
				state.elementIndex++;
				// fall through to 5
						
			case 5:
				// Once a child has been accepted, anything not of kind 2016 closes the sequence
				// and restores the outer index; e.g. after two children elementIndex is 2, so a
				// foreign element moves to state 0.
				if (state.elementIndex >= 1 && info.elementKind != 2016) {
					state.elementIndex = state.saveCount2;
					state.elementState = 0;
				} else if (info == ElementInfo.NOELEMENT) {
					// Content ran out before the first child, so a warning is logged and the scrub
					// context flagged.
					if (context.hasLogger())
						context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				} else if (info.elementKind != 2016 || !info.qualified) {
					info = context.invalidElement(info, 12198, 12199, 12200);
				} else {
					state.elementState = 4;
					// State 4 makes the next call count this child; setupElement's result ends the
					// loop.
					prevIndex = context.setupElement(2016, transform.pivotTableReferenceType);
				}
				continue;
				default :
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
