/*
 * Represents a list element of the sheet namespace that carries no attributes and holds one or
 * more qualified children of kind 2076. It follows the same cursor-state pattern as
 * ProtectedRange. sendEvent stores the cursor and passes start and end events to the namespace
 * handler or the generic one, and unbind rewrites the element only when pending is set.
 * moveNextChild runs a small state machine over level.elementState, counting children in
 * level.elementIndex while the outer value waits in level.saveCount2.
 */
package net.solbero.transform.xsd.ms2009.sheet.main;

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

public final class SheetChildList implements Cloneable, CursorState
{
	final MS2009SheetMainTransform transform;
	/**
	 * When true, unbind rewrites the element; readData and unbind both clear it.
	 */
	public boolean pending;
	public boolean modified;
	private boolean reserved = false;
	/**
	 * Cursor captured by sendEvent and read by unbind and resolveRef; clone clears it.
	 */
	public XmlCursor context;

	public SheetChildList(MS2009SheetMainTransform transform)
	{
		this.transform = transform;
	}

	public SheetChildList()
	{
		this.transform = null;
	}

	@Override
	public final void readData(XmlCursor context) throws IOException
	{
		pending = false;
	}

	@Override
	public boolean isModified()
	{
		return modified;
	}

	@Override
	public final void unbind() throws IOException
	{
		if (pending == false) return;
		pending = false;
		XmlCursor context = this.context;
		ElementInfo element = context.levels[context.elementLevel].element;
		ElementInfo prefixElement = context.levels[context.elementLevel].element;
		context.protectBuffer(element.buf);
		// The cursor fills the transform-lookup slot and the element acts as its own namespace
		// resolver.
		writeAttributes(context,prefixElement,element);
	}

	@Override
	public final void write(TransformLookup transform, NamespaceResolver resolver,
							XmlNamespace namespace, String name, ElementInfo element) throws IOException
	{
		element.reset();
		element.elementOffset = 0;
		element.buf.append(name);
		element.elementLength = element.buf.length();
		element.elementNamespace = namespace;
		if (element.elementNamespace == element.defaultNamespace)
		{
			element.prefixLength = 0;
		}
		else
		{
			String prefix = element.mapNamespace(element.elementNamespace,resolver);
			element.prefixOffset = element.buf.length();
			element.buf.append(prefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}
		writeAttributes(transform, resolver, element);
	}

	public final void writeAttributes(TransformLookup transform, NamespaceResolver resolver, ElementInfo element)
		throws IOException
	{
		// Writing only marks the element modified and clears its attribute count, so it comes out
		// with no attributes.
		element.modified = true;
		StringBuffer buf = null;
		ElementInfo.AttributeInfo attribute;
		element.attributeCount = 0;
		attribute = null;
	}

	@Override
	public final Object clone()
	{
		try
		{
			// Shallow copy from Object.clone; context is dropped so the copy is not bound to the
			// cursor.
			SheetChildList copy = (SheetChildList)super.clone();
			copy.context = null;
			return copy;
		}
		catch (CloneNotSupportedException e)
		{
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void setVariables(XmlCursor context) throws IOException
	{
	}

	@Override
	public final void sendEvent(XmlCursor context) throws IOException
	{
		this.context = context;
		ParseState level = context.levels[context.elementLevel];
		ElementEventListener namespaceListener = context.getEventHandler(XmlNamespace.ms_2009_sheet_main);
		// A registered sheet-namespace handler receives this object and is recorded on the level;
		// otherwise the generic handler gets a plain start event.
		if (namespaceListener != null)
		{
			((SheetMainHandler2)namespaceListener).handle(level.elementId, level.element,this);
			level.namespaceHandler = namespaceListener;
		}
		else context.eventHandler.startElement(level.element);
	}

	@Override
	public final void sendEndEvent(XmlCursor context) throws IOException
	{
		ParseState level = context.levels[context.elementLevel];
		ElementEventListener namespaceListener = context.getEventHandler(XmlNamespace.ms_2009_sheet_main);
		if (namespaceListener != null)
			((SheetMainHandler2)namespaceListener).endSheetChildList(level.elementId,level.element);
		else context.eventHandler.endElement(level.element);
	}

	@Override
	public boolean resolveRef(XmlCursor context, int unappliedKind, StreamState state) throws IOException
	{
		boolean hasRef = false;
		context = this.context;
		this.context = context;
		// Reactivates the stored cursor rather than the argument, and always reports no reference.
		context.makeActive();
		return hasRef;
	}

	@Override
	public final int moveNextChild(XmlCursor context) throws IOException
	{
		int currentToken = -1;
		ParseState level = context.levels[context.elementLevel];
		ParseState parentLevel = context.levels[context.elementLevel - 1];
		// Returns 0 when the parent element is empty or no element can be read.
		if (parentLevel.element.elementEmpty) return 0;
		ElementInfo element = context.readElementWithMC(transform,false,12363,12364,12365);
		if (element == null) return 0;
		level.inPreorder = false;
		while (currentToken < 0)
		{
			switch (level.elementState)
			{
				// State 0 accepts only the end of the element, giving token 0; anything else goes
				// through invalidElement and is re-checked.
				case 0:
				{
					if (element == ElementInfo.NOELEMENT)
						currentToken = 0;
					else
						element = context.invalidElement(element,12363,12364,12365);
					continue;
				}
				// States 1 to 3 start the list. After the switch, the outer elementIndex is saved
				// in saveCount2, the count restarts at 0, and state 5 checks the first child.
				case 1:
					level.recoveryState = 2;
					level.recoveryIndex = 0;
				// Fall through
				case 2:break;
				case 3:break;
				// State 4 follows a returned child and raises the count before running the same
				// check as state 5.
				case 4:
					level.elementIndex++;
				// Fall through
				case 5:
					// Once at least one child was read, any other element ends the list
					if (level.elementIndex >= 1 && element.elementKind != 2076)
					{
						// Restoring elementIndex hands the outer count back before the end is
						// handled in state 0.
						level.elementIndex = level.saveCount2;
						level.elementState = 0;
						continue;
					}
					// Reaching the end before any child logs a warning, flags invalid XML and
					// moves to state 0, which then returns 0.
					if (element == ElementInfo.NOELEMENT)
					{
						if (context.hasLogger())
							context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
						if (context.hasScrubContext())
							context.getScrubContext().hasInvalidXML = true;
						level.elementState = 0;
						continue;
					}
					// Only a qualified element of kind 2076 is accepted as a list item.
					if (element.elementKind != 2076)
					{
						element = context.invalidElement(element,12363,12364,12365);
						continue;
					}
					if (element.qualified == false)
					{
						element = context.invalidElement(element,12363,12364,12365);
						continue;
					}
					// State 4 makes the next call count this child. With three children, the calls
					// return three tokens while the count goes 0, 1, 2. The fourth call raises it
					// to 3, and if that element is not of kind 2076, restores elementIndex from
					// saveCount2 and ends through state 0.
					level.elementState = 4;
					currentToken = context.setupElement(2076,transform.slicerCacheType);
					continue;
				default:
				{
					context.levels[context.elementLevel].elementState = 0;
					continue;
				}
			}
			// Reached only from states 1 to 3, because every other branch continues the loop
			// first.
			level.saveCount2 = level.elementIndex;
			level.elementIndex = 0;
			level.elementState = 5;
		}
		return currentToken;
	}
}
