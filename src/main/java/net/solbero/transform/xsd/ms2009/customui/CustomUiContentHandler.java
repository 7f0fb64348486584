/*
 * Binds one element of the ms_2009_customui namespace to a cursor-driven reader and writer.
 * moveNextChild walks the element's child content one element per call. write and writeAttributes
 * rebuild the element's name, its prefix and an optional startFromScratch attribute into the
 * ElementInfo buffer, and sendEvent and sendEndEvent report the element to a namespace listener or
 * to the cursor's generic event handler. sendEvent stores the cursor in context, which unbind and
 * resolveRef later read, so sendEvent must run before either of them. The pending flag gates
 * unbind: readData clears it, and unbind rewrites attributes only while it is set.
 */
package net.solbero.transform.xsd.ms2009.customui;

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

// Element binding with an optional startFromScratch attribute and the child kinds 2119, 2120 and 2121
public final class CustomUiContentHandler implements Cloneable, CursorState
{
	final MS2009CustomUiTransform owner;
	/**
	 * When set, unbind rewrites this element's attributes from the fields below; readData and
	 * unbind both clear it.
	 */
	public boolean pending;
	public boolean modified;
	private boolean startFromScratchEnabled = false;
	/**
	 * Value written for the startFromScratch attribute; it is emitted only when startFromScratch
	 * is true.
	 */
	public boolean attributeValue;
	public boolean startFromScratch;
	/**
	 * Cursor captured by sendEvent; clone resets it to null so a copy does not share the live
	 * cursor.
	 */
	public XmlCursor context;

	public CustomUiContentHandler(MS2009CustomUiTransform owner)
	{
		this.owner = owner;
	}

	public CustomUiContentHandler()
	{
		this.owner = null;
	}

	@Override
	public final void readData(XmlCursor cursor) throws IOException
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
		if(!pending)
			return;
		pending = false;
		// Relies on context having been set by sendEvent; both lookups read the element at the
		// cursor's current level.
		XmlCursor cursor = context;
		ElementInfo content = cursor.levels[cursor.elementLevel].element;
		ElementInfo element = cursor.levels[cursor.elementLevel].element;
		// The element's buffer is protected before the attribute text is appended to it.
		cursor.protectBuffer(content.buf);
		writeAttributes(cursor, element, content);
	}

	@Override
	public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String elementName, ElementInfo element_out) throws IOException
	{
		// The name is appended first at offset 0, so elementLength is the buffer length right
		// after that append, and any prefix is stored after the name. For example, the name "tabs"
		// with a mapped prefix "mso" gives prefixOffset 4 and prefixLength 3.
		element_out.reset();
		element_out.elementOffset = 0;
		element_out.buf.append(elementName);
		element_out.elementLength = element_out.buf.length();
		element_out.elementNamespace = namespace;
		// Namespaces are compared by reference; only the element's default namespace is written
		// without a prefix.
		if(element_out.elementNamespace == element_out.defaultNamespace)
			element_out.prefixLength = 0;
		else
		{
			String prefix = element_out.mapNamespace(element_out.elementNamespace, resolver);
			element_out.prefixOffset = element_out.buf.length();
			element_out.buf.append(prefix);
			element_out.prefixLength = element_out.buf.length() - element_out.prefixOffset;
		}
		writeAttributes(lookup, resolver, element_out);
	}

	public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element) throws IOException
	{
		// Attributes are rebuilt from zero on each call, so attributeCount is cleared even when no
		// attribute follows.
		element.modified = true;
		Object attinfo1 = null;
		element.attributeCount = 0;
		if(startFromScratch)
		{
			// Slot 0 is reused if it already holds an AttributeInfo; otherwise the element
			// allocates a new one.
			if(element.attributes[element.attributeCount]==null)
				element.attributes[element.attributeCount] = element.newAttribute();
			ElementInfo.AttributeInfo attinfo = element.attributes[element.attributeCount];
			element.attributeCount++;
			attinfo.kind = 0;
			StringBuffer buf = element.buf;
			// The value text goes before the name in the same buffer. For example, with the buffer
			// at length 8 and attributeValue true, "true" gets offset 8 and length 4, and
			// "startFromScratch" gets offset 12 and length 16.
			attinfo.valueOffset = buf.length();
			buf.append(attributeValue);
			attinfo.valueLength = buf.length() - attinfo.valueOffset;
			attinfo.nameOffset = buf.length();
			buf.append("startFromScratch");
			attinfo.nameLength = buf.length() - attinfo.nameOffset;
			attinfo.prefixLength = 0;
			// The attribute is written without a prefix and with the unknown-namespace marker.
			attinfo.namespace = XmlNamespace.unknownNamespace;
		}
	}

	@Override
	public final Object clone()
	{
		try
		{
			// The class implements Cloneable, so super.clone makes a shallow field copy; the catch
			// only satisfies the checked exception.
			CustomUiContentHandler customUiContentHandler = (CustomUiContentHandler) super.clone();
			customUiContentHandler.context = null;
			return customUiContentHandler;
		}
		catch(CloneNotSupportedException e)
		{
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void setVariables(XmlCursor cursor) throws IOException
	{
	}

	@Override
	public final void sendEvent(XmlCursor cursor) throws IOException
	{
		context = cursor;
		ParseState state = cursor.levels[cursor.elementLevel];
		// A listener registered for this namespace is cast to CustomUiHandler3, receives this
		// handler, and is kept in namespaceHandler. Without one, the cursor's generic handler gets
		// a plain start event.
		ElementEventListener listener = cursor.getEventHandler(XmlNamespace.ms_2009_customui);
		if(listener != null)
		{
			((CustomUiHandler3)listener).start(state.elementId, state.element, this);
			state.namespaceHandler = listener;
		}
		else
			cursor.eventHandler.startElement(state.element);
	}

	@Override
	public final void sendEndEvent(XmlCursor cursor) throws IOException
	{
		ParseState state = cursor.levels[cursor.elementLevel];
		ElementEventListener listener = cursor.getEventHandler(XmlNamespace.ms_2009_customui);
		if(listener != null)
			((CustomUiHandler3)listener).endCustomUiContentHandler(state.elementId, state.element);
		else
			cursor.eventHandler.endElement(state.element);
	}

	@Override
	public boolean resolveRef(XmlCursor cursor, int i, StreamState state) throws IOException
	{
		// Reactivates the cursor saved by sendEvent and reports false; the arguments are not
		// consulted.
		XmlCursor current = context;
		boolean flag = false;
		context = current;
		context.makeActive();
		return flag;
	}

	@Override
	public final int moveNextChild(XmlCursor cursor) throws IOException
	{
		ParseState state = cursor.levels[cursor.elementLevel];
		// A child is sought only when the parent level's element is not empty; a null read also
		// ends the content with 0.
		if(cursor.levels[cursor.elementLevel-1].element.elementEmpty)
			return 0;
		ElementInfo element = cursor.readElementWithMC(owner, false, 4159, 4160, 4161);
		if(element==null)
			return 0;
	
		// The loop exits once result is non-negative: 0 when the content ends, or the value of
		// setupElement once a child is bound.
		int result = -1;
		state.inPreorder = false;
		// step through the content model until a child element is set up or the content ends
		while(result<0)
		{
			switch(state.elementState)
			{
			// State 0 allows no more children. Any real element goes to invalidElement, which
			// yields the next element to test, and NOELEMENT ends the content.
			case 0:
				if(element != ElementInfo.NOELEMENT)
				{
					element = cursor.invalidElement(element, 4159, 4160, 4161);
					continue;
				}
				result = 0;
				continue;
	
			// States 1 and 2 break to the group entry after the switch; state 1 sets the recovery
			// fields first.
			case 1:
				state.recoveryState = 2;
				state.recoveryIndex = 0;
				break;
	
			case 2:
				break;
	
			// State 3 follows a bound child and advances the member index before state 4 picks the
			// next state. Trace: from state 1 the index becomes 0 and the state becomes 4. A
			// kind-2120 child maps to state 6, which binds it and sets state 3, and on the next
			// call the index becomes 1.
			case 3:
				state.elementIndex++;
				// fall through
			case 4:
				// After three members, the outer index saved in saveCount1 is restored and state 0
				// closes the content.
				if(state.elementIndex == 3)
				{
					state.elementIndex = state.saveCount1;
					state.elementState = 0;
				}
				else
					state.elementState = elementStateFor(cursor, element);
				continue;
	
			case 5:
				// A child of another kind resets the index from saveCount2 and passes through
				// state 3, which chooses a state again for the same element.
				if(element.elementKind != 2119)
				{
					state.elementIndex = state.saveCount2;
					state.elementState = 3;
					continue;
				}
				if(element == ElementInfo.NOELEMENT)
				{
					if(cursor.hasLogger())
						cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
					if(cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
					continue;
				}
				else if(element.elementKind != 2119)
				{
					element = cursor.invalidElement(element, 4159, 4160, 4161);
					continue;
				}
				else
				if(!element.qualified)
				{
					// An element of the right kind that is not namespace-qualified is rejected the
					// same way as a wrong one.
					element = cursor.invalidElement(element, 4159, 4160, 4161);
					continue;
				}
				else
				{
					state.elementState = 3;
					// Binds the child with the owner's type for kind 2119; cases 6 and 7 follow
					// the same pattern for kinds 2120 and 2121.
					result = cursor.setupElement(2119, owner.qatType);
					continue;
				}
		
			case 6:
				if(element.elementKind != 2120){
					state.elementIndex = state.saveCount2;
					state.elementState = 3;
					continue;
				}
				if(element == ElementInfo.NOELEMENT)
				{
					if(cursor.hasLogger())
						cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
					if(cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
					continue;
				}
				else if(element.elementKind != 2120)
				{
					element = cursor.invalidElement(element, 4159, 4160, 4161);
					continue;
				}
				else
				if(!element.qualified)
				{
					element = cursor.invalidElement(element, 4159, 4160, 4161);
					continue;
				}
				else
				{
					state.elementState = 3;
					result = cursor.setupElement(2120, owner.tabsType);
					continue;
				}
		
			case 7:
				if(element.elementKind != 2121)
				{
					state.elementIndex = state.saveCount2;
					state.elementState = 3;
					continue;
				}
				if(element == ElementInfo.NOELEMENT){
					if(cursor.hasLogger())
						cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
					if(cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
					continue;
				}
				else if(element.elementKind != 2121)
				{
					element = cursor.invalidElement(element, 4159, 4160, 4161);
					continue;
				}
				else
				if(!element.qualified)
				{
					element = cursor.invalidElement(element, 4159, 4160, 4161);
					continue;
				}
				else
				{
					state.elementState = 3;
					result = cursor.setupElement(2121, owner.contextualTabsType);
					continue;
				}
	
			default:
				// Any unexpected state is treated as state 0.
				cursor.levels[cursor.elementLevel].elementState = 0;
				continue;
			}
			// enter the group: remember the outer index and start at its first member
			state.saveCount1 = state.elementIndex;
			state.elementIndex = 0;
			state.elementState = 4;
		}
		return result;
	}

	/**
	 * Maps a child's kind to the state that validates it: 2119 to 5, 2120 to 6, 2121 to 7, and any
	 * other kind to 0, where it is rejected.
	 */
	private int elementStateFor(XmlCursor cursor, ElementInfo element) throws IOException
	{
		switch(element.elementKind)
		{
		case 2119:
			return 5;
		case 2120:
			return 6;
		case 2121:
			return 7;
		}
		return 0;
	}
}
