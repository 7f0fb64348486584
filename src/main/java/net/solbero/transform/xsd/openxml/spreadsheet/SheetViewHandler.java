/*
 * Represents a sheet view element in a streaming XML transform. Its attribute values sit in public
 * fields, and writeAttributes appends them into an element's shared character buffer. Start and
 * end events go to a spreadsheet event handler when the cursor has one for the spreadsheet
 * namespace, and to the cursor's generic handler otherwise. sendEvent stores the cursor in
 * context, and unbind and resolveRef later depend on that stored cursor. moveNextChild passes a
 * child on to setupElement only when the child's kind is 2003 and it is qualified.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class SheetViewHandler implements Cloneable, CursorState
{
	/**
	 * Leaves transform null, so moveNextChild, which reads transform.extensionListType, needs an
	 * instance built with the other constructor.
	 */
	public SheetViewHandler()
	{
		transform = null;
	}

	public SheetViewHandler(MsooxSpreadsheetTransform transform)
	{
		this.transform = transform;
	}

	/**
	 * Only clears dirty and reads nothing from the cursor, so the attribute fields keep whatever
	 * values they already hold.
	 */
	public void readData(XmlCursor reader) throws IOException
	{
		dirty = false;
	}

	public boolean isModified()
	{
		return modified;
	}

	/**
	 * Writes back only when dirty is set, and clears the flag first so a repeated call does
	 * nothing. It works through the cursor stored by sendEvent, so sendEvent has to run first.
	 */
	public void unbind() throws IOException
	{
		if(!dirty)
			return;
		dirty = false;

		XmlCursor writer = context;

		ElementInfo orig = writer.levels[writer.elementLevel].element;
		ElementInfo running = writer.levels[writer.elementLevel].element;
		writer.protectBuffer(orig.buf);
		writeAttributes(writer, running, orig);
	}

	/**
	 * Resets the element and puts the name at offset 0 of its buffer. A prefix is appended after
	 * the name only when the namespace differs from the element's default, and the attributes
	 * follow it. For example, a 9-character name gives elementLength 9 and prefixOffset 9.
	 */
	public void write(TransformLookup transform, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo element) throws IOException
	{
		element.reset();
		element.elementOffset = 0;
		element.buf.append(name);
		element.elementLength = element.buf.length();
		element.elementNamespace = namespace;
		if(element.elementNamespace == element.defaultNamespace)
			element.prefixLength = 0;
		else
		{
			String prefix = element.mapNamespace(element.elementNamespace, resolver);
			element.prefixOffset = element.buf.length();
			element.buf.append(prefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}
		writeAttributes(transform, resolver, element);
	}

	/**
	 * Sets attributeCount back to 0 and reuses the slots in orig.attributes, creating a slot
	 * through newAttribute only when it is null. For each attribute the value is appended before
	 * the name, and offsets and lengths record where each one sits. For example, with an empty
	 * buffer and tabSelected true, the value "true" gets offset 0 and length 4, and the name gets
	 * offset 4 and length 11. The count ends between 1 and 4.
	 */
	public void writeAttributes(TransformLookup transform, NamespaceResolver resolver, ElementInfo orig) throws IOException
	{
		ElementInfo running = orig;
		orig.modified = true;

		running.attributeCount = 0;
		if(writeTabSelected)
		{
			if(orig.attributes[running.attributeCount] == null)
			{
				orig.attributes[running.attributeCount] = orig.newAttribute();
			}
			ElementInfo.AttributeInfo info = orig.attributes[running.attributeCount];

			running.attributeCount++;
			info.kind = 0;
			StringBuffer buf = running.buf;
			info.valueOffset = buf.length();
			buf.append(tabSelected);
			info.valueLength = buf.length() - info.valueOffset;
			info.nameOffset = buf.length();
			buf.append("tabSelected");
			info.nameLength = buf.length() - info.nameOffset;
			info.prefixLength = 0;
			info.namespace = XmlNamespace.unknownNamespace;
		}
		if(writeZoomScale)
		{
			if(orig.attributes[running.attributeCount] == null)
			{
				orig.attributes[running.attributeCount] = orig.newAttribute();
			}
			ElementInfo.AttributeInfo info = orig.attributes[running.attributeCount];

			running.attributeCount++;
			info.kind = 0;
			StringBuffer buf = running.buf;
			info.valueOffset = buf.length();
			buf.append(zoomScale);
			info.valueLength = buf.length() - info.valueOffset;
			info.nameOffset = buf.length();
			buf.append("zoomScale");
			info.nameLength = buf.length() - info.nameOffset;
			info.prefixLength = 0;
			info.namespace = XmlNamespace.unknownNamespace;
		}
		{
			if(orig.attributes[running.attributeCount] == null)
			{
				orig.attributes[running.attributeCount] = orig.newAttribute();
			}
			ElementInfo.AttributeInfo info = orig.attributes[running.attributeCount];

			running.attributeCount++;
			info.kind = 0;
			StringBuffer buf = running.buf;
			info.valueOffset = buf.length();
			buf.append(workbookViewId);
			info.valueLength = buf.length() - info.valueOffset;
			info.nameOffset = buf.length();
			buf.append("workbookViewId");
			info.nameLength = buf.length() - info.nameOffset;
			info.prefixLength = 0;
			info.namespace = XmlNamespace.unknownNamespace;
		}
		if(writeZoomToFit)
		{
			if(orig.attributes[running.attributeCount] == null)
			{
				orig.attributes[running.attributeCount] = orig.newAttribute();
			}
			ElementInfo.AttributeInfo info = orig.attributes[running.attributeCount];

			running.attributeCount++;
			info.kind = 0;
			StringBuffer buf = running.buf;
			info.valueOffset = buf.length();
			buf.append(zoomToFit);
			info.valueLength = buf.length() - info.valueOffset;
			info.nameOffset = buf.length();
			buf.append("zoomToFit");
			info.nameLength = buf.length() - info.nameOffset;
			info.prefixLength = 0;
			info.namespace = XmlNamespace.unknownNamespace;
		}
	}

	/**
	 * Makes a shallow copy and clears its context, so the copy uses no cursor until its own
	 * sendEvent. The Error is reachable only if Object.clone rejects the copy, and the Cloneable
	 * declaration prevents that.
	 */
	public Object clone()
	{
		try
		{
			SheetViewHandler copy = (SheetViewHandler)super.clone();

			copy.context = null;
			return copy;
		}
		catch(CloneNotSupportedException ex)
		{
			throw new Error("Can't happen???");
		}
	}

	public void setVariables(XmlCursor reader) throws IOException
	{
		// Nothing to do because no local variables!
	}

	/**
	 * Stores the cursor for later unbind and resolveRef calls. When a spreadsheet handler exists,
	 * the element and this object go to it, and the handler is recorded on the parse state.
	 */
	public final void sendEvent(net.solbero.core.xml.XmlCursor reader) throws IOException
	{
		context = reader;
		ElementEventListener eventHandler;
		ParseState s = reader.levels[reader.elementLevel];

		if((eventHandler = reader.getEventHandler(XmlNamespace.openxml_spreadsheet)) != null)
		{
			((SpreadsheetEventHandler)eventHandler).handle(s.elementId, s.element, this);
			s.namespaceHandler = eventHandler;
		}
		else
		{
			reader.eventHandler.startElement(s.element);
		}
	}

	public final void sendEndEvent(net.solbero.core.xml.XmlCursor reader) throws IOException
	{
		ElementEventListener eventHandler;
		ParseState s = reader.levels[reader.elementLevel];

		if((eventHandler = reader.getEventHandler(XmlNamespace.openxml_spreadsheet)) != null)
		{
			((SpreadsheetEventHandler)eventHandler).endSheetViewHandler(s.elementId, s.element);
		}
		else
		{
			reader.eventHandler.endElement(s.element);
		}
	}

	/**
	 * Calls makeActive on the cursor stored by sendEvent and always returns false.
	 */
	public boolean resolveRef(XmlCursor reader, int id, net.solbero.core.xml.StreamState state) throws IOException
	{
		XmlCursor oldcontext = context;
		XmlCursor writer = oldcontext;
		context = writer;
		context.makeActive();
		return false;
	}

	/**
	 * Returns 0 to mean "end of children", or otherwise the result of setupElement. The loop
	 * repeats until result is not negative.
	 */
	public final int moveNextChild(XmlCursor reader) throws IOException
	{
		int result = -1;
		ParseState s = reader.levels[reader.elementLevel];
		ElementInfo el;

		// If the parent element was empty just return "end of children".
		if(reader.levels[reader.elementLevel - 1].element.elementEmpty)
			return 0;

		el = reader.readElementWithMC(transform, false, 17612, 17613, 17614);
		// A null from the reader means there are no more children.
		if(el == null)
			return 0;

		s.inPreorder = false;
		while(result < 0)
		{
			switch(s.elementState)
			{
			case 0:
				// Only the end of this element is accepted here.
				if(el != ElementInfo.NOELEMENT)
				{
					el = reader.invalidElement(el, 17612, 17613, 17614);
					continue;
				}
				result = 0;
				continue;
			// State 1 sets up recovery and then falls through to the handling of states 2 and 3.
			case 1:
				s.recoveryState = 2;
				s.recoveryIndex = 0;
			case 2:
			case 3:
				break;
			default:
				// Undefined state: fall back to state 0.
				reader.levels[reader.elementLevel].elementState = 0;
				continue;
			}

			// A child of any other kind moves the state to 0, where the same element is passed to
			// invalidElement.
			if(el.elementKind != 2003)
			{
				s.elementIndex = s.saveCount2;
				s.elementState = 0;
				continue;
			}

			if(el == ElementInfo.NOELEMENT)
			{
				if(reader.hasLogger())
				{
					reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
				}
				if(reader.hasScrubContext())
				{
					reader.getScrubContext().hasInvalidXML = true;
				}
				s.elementState = 0;
				continue;
			}

			// Look for an element with this tag
			if(el.elementKind != 2003)
			{
				el = reader.invalidElement(el, 17612, 17613, 17614);
				continue;
			}

			// Unqualified elements of the accepted kind are also rejected.
			if(!el.qualified)
			{
				el = reader.invalidElement(el, 17612, 17613, 17614);
				continue;
			}

			// Resetting the state to 0 means a later call accepts only the end of this element.
			s.elementState = 0;
			result = reader.setupElement(2003, transform.extensionListType);
		}
		return result;
	}

	public boolean tabSelected;
	/**
	 * Each write flag decides whether writeAttributes emits the matching attribute.
	 */
	public boolean writeTabSelected;
	public long zoomScale;
	public boolean writeZoomScale;
	public long workbookViewId;
	public boolean zoomToFit;
	public boolean writeZoomToFit;
	final MsooxSpreadsheetTransform transform;
	private boolean active = false;
	/**
	 * Must be set from outside for unbind to write anything; readData and unbind both clear it.
	 */
	public boolean dirty;
	/**
	 * Reported by isModified. writeAttributes sets the element's own modified flag, not this
	 * field.
	 */
	public boolean modified;
	public XmlCursor context; // cursor captured by the last sendEvent
}
