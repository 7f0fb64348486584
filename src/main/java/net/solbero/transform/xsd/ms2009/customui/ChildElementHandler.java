/*
 * Reads the children of a customUI element whose children may be only backstageGroupType (kind
 * 2113) or taskGroupType (kind 2141) elements. It reports start and end events to a
 * CustomUiHandler3 registered for the ms_2009_customui namespace, or to the reader's generic event
 * handler when none is registered. moveNextChild keeps its progress in the current ParseState
 * (elementState, elementIndex, saveCount1), so each call resumes where the last one stopped.
 * startState and endState map an element kind to the next state. sendEvent stores the reader that
 * unbind and resolveRef later use, so it must run before them.
 */
package net.solbero.transform.xsd.ms2009.customui;
import net.solbero.core.xml.TransformLookup;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlNamespace;

public final class ChildElementHandler implements Cloneable, CursorState
{
	
	/**
	 * Returned by isModified; nothing in this class sets it.
	 */
	public boolean modified;
	private boolean enabled = false;
	/**
	 * Set by sendEvent and read by unbind and resolveRef; clone clears it so a copy must be bound
	 * again.
	 */
	public XmlCursor activeReader;
	/**
	 * unbind does work only while this is true; readData and unbind both clear it.
	 */
	public boolean contentPending;	
	/**
	 * Null when built with the no-argument constructor, yet moveNextChild passes it to the reader
	 * and reads its group types.
	 */
	final MS2009CustomUiTransform transform;

	public ChildElementHandler(MS2009CustomUiTransform transform)
	{
		this.transform = transform;
	}
	
	public ChildElementHandler()
	{
		this.transform = null;
	}

	/**
	 * Only clears the pending flag; no content is read here.
	 */
	public final void readData(XmlCursor reader) throws IOException
	{		
		contentPending = false;				
	}
	
	public boolean isModified()
	{
		return modified;
	}
	
	/**
	 * Clearing the flag before the work makes a second call return at once.
	 */
	public final void unbind() throws IOException
	{
		if (contentPending == false)
			return;
		contentPending = false;
		XmlCursor reader = this.activeReader;
		
		ElementInfo element = reader.levels[reader.elementLevel].element;		
		ElementInfo otherElement = reader.levels[reader.elementLevel].element;		
		// Protects the buffer before resetAttributes changes the element.
		reader.protectBuffer(element.buf);
		resetAttributes(reader, otherElement, element);
	}
	
	/**
	 * Rebuilds the element's name in its reset buffer: the local name sits at offset 0, and any
	 * prefix is appended after it. For example, local name "group" with prefix "mso" gives
	 * elementLength 5, prefixOffset 5 and prefixLength 3.
	 */
	public final void write(TransformLookup scrubstate, NamespaceResolver resolver, XmlNamespace elementNamespace, String elementLocalName, ElementInfo element) throws IOException
	{
		element.reset(); 
				
		element.elementOffset = 0;
		element.buf.append(elementLocalName);
		element.elementLength = element.buf.length();
		element.elementNamespace = elementNamespace;
		
		// Namespaces are compared by reference, so only the very same object as the default
		// namespace means no prefix.
		if (element.elementNamespace == element.defaultNamespace)
			element.prefixLength = 0; //no prefix
		else
		{
			String prefix = element.mapNamespace(element.elementNamespace, resolver);
			element.prefixOffset = element.buf.length();
			element.buf.append(prefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}			
		resetAttributes(scrubstate, resolver, element);		
	}
	
	/**
	 * Marks the element modified and sets its attribute count to zero, so none of its attributes
	 * remain.
	 */
	public final void resetAttributes(TransformLookup scrubstate, NamespaceResolver resolver, ElementInfo element) throws IOException
	{
		element.modified = true;
		Object attribute = null;
		element.attributeCount = 0;
	}
	
	
	/**
	 * Shallow copy through Object.clone; the Error branch cannot be reached because the class
	 * implements Cloneable.
	 */
	public final Object clone()
	{
		try
		{
			ChildElementHandler clone = (ChildElementHandler)super.clone();
			clone.activeReader = null;
			return clone;
		}
		catch (CloneNotSupportedException e)
		{
			throw new Error("Can't happen???");
		}
	}

	public void setVariables(XmlCursor reader) throws IOException
	{
		
		
	}
	
	/**
	 * A registered listener is cast to CustomUiHandler3 and receives this handler; it is also
	 * stored on the level as its namespaceHandler.
	 */
	public final void sendEvent(XmlCursor reader) throws IOException
	{
		this.activeReader = reader;
		ParseState level = reader.levels[reader.elementLevel];
		ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.ms_2009_customui);
		if (eventHandler != null)
		{
			CustomUiHandler3 handler = (CustomUiHandler3)eventHandler;
			handler.start(level.elementId, level.element, this);
			level.namespaceHandler = eventHandler;
		}
		else
		{
			reader.eventHandler.startElement(level.element);			
		}
		
	}
	
	public final void sendEndEvent(XmlCursor reader) throws IOException
	{		
		ParseState level = reader.levels[reader.elementLevel];
		ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.ms_2009_customui);
		if (eventHandler != null)
		{
			CustomUiHandler3 handler = (CustomUiHandler3)eventHandler;
			handler.endChildElementHandler(level.elementId, level.element);
		}
		else
		{
			reader.eventHandler.endElement(level.element);
		}
	}

	/**
	 * Activates the reader saved by sendEvent, not the reader argument, and always reports false.
	 */
	public boolean resolveRef(XmlCursor reader, int elementId, StreamState oldReference) throws IOException
	{
		XmlCursor activeReader = this.activeReader;
		
		this.activeReader = activeReader;
		activeReader.makeActive();
		
		return false;
	}
	
	/**
	 * Returns 0 when the parent is empty, when no element can be read, or when the content ends.
	 * Otherwise it returns the value of setupElement for an accepted child. The loop runs until
	 * result is not negative.
	 */
	public final int moveNextChild(XmlCursor reader) throws IOException
	{
		int result = -1;
		ParseState level = reader.levels[reader.elementLevel];	
		// The parent level is elementLevel - 1; if that element is empty, there are no children to
		// read.
		if (reader.levels[reader.elementLevel - 1].element.elementEmpty)
			return 0;
		ElementInfo element = reader.readElementWithMC(transform, false, 4159, 4160, 4161);
		if (element == null)
			return 0;
		// Checks NOELEMENT first; any other element passes through invalidElement, which supplies
		// the element to test on the next pass.
		level.inPreorder = false;
		while (result < 0)
		{
			switch (level.elementState)
			{
				case 0: //only the end of the content is valid here
				{
					if (element != ElementInfo.NOELEMENT)
					{
						element = reader.invalidElement(element, 4159, 4160, 4161);
						continue ;
					}
					result = 0;
					continue ;					
				}
	
				// Falls to the loop tail, which saves elementIndex into saveCount1, resets the
				// index to 0 and moves to state 4.
				case 1: //start recovery
				{
					level.recoveryState = 2;
					level.recoveryIndex = 0;
					break;
				}
	
			// Also takes the loop tail.
			case 2:
			{
				break;
			}
	
			// Counts the finished child, then falls into state 4 to expect the next one.
			case 3: //a child element was finished
			{
				level.elementIndex++;
			}
			//falls through
	
			case 4: //expect the start of a child element
			{
				// After 1000 counted children, the saved index is restored and only the end of the
				// content is accepted.
				if (level.elementIndex == 1000)
				{
					level.elementIndex = level.saveCount1;
					level.elementState = 0;
					continue ;
				}
				
				// startState gives 5 for a group kind and 0 otherwise, so any other element ends
				// up in the end-only state.
				level.elementState = startState(reader, element);
				continue ;
			}
	
			case 5: //choose the state for the child element
			{
				level.elementState = endState(reader, element);
				continue ;
			}
	
			// Reaching the end here logs a warning, flags invalid XML and moves to state 0, where
			// NOELEMENT then gives result 0.
			case 6: //backstageGroupType
			{
				if (element == ElementInfo.NOELEMENT)
				{
					if (reader.hasLogger())
					{
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					}
					if (reader.hasScrubContext())
					{
						reader.getScrubContext().hasInvalidXML = true;
					}
					level.elementState = 0;
					continue ;
				}
	
				// An element of the wrong kind, or one that is not qualified, is replaced through
				// invalidElement, and the same state is tried again.
				if (element.elementKind != 2113)
				{
					element = reader.invalidElement(element, 4159, 4160, 4161);
					continue ;
				}
				if (!element.qualified)
				{
					element = reader.invalidElement(element, 4159, 4160, 4161);
					continue ;
				}
				
				// State 3 is set before setupElement so that the next call counts this child; a
				// non-negative return value ends the loop.
				level.elementState = 3;
				result = reader.setupElement(2113, transform.backstageGroupType);
				continue ;
			}
	
			case 7: //taskGroupType
			{
				if (element == ElementInfo.NOELEMENT)
				{
					if (reader.hasLogger())
					{
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					}
					if (reader.hasScrubContext())
					{
						reader.getScrubContext().hasInvalidXML = true;
					}
					level.elementState = 0;
					continue ;
				}
	
				if (element.elementKind != 2141)
				{
					element = reader.invalidElement(element, 4159, 4160, 4161);
					continue ;
				}
				if (!element.qualified)
				{
					element = reader.invalidElement(element, 4159, 4160, 4161);
					continue ;
				}
				
				level.elementState = 3;
				result = reader.setupElement(2141, transform.taskGroupType);
				continue ;
			}
	
			// Any unknown state falls back to the end-only state.
			default:
			{
				reader.levels[reader.elementLevel].elementState = 0;
				continue ;
			}
			}
			
			// Reached only through the break in states 1 and 2.
			level.saveCount1 = level.elementIndex;
			level.elementIndex = 0;
			level.elementState = 4;
		}
		
	
		return result; 
	}
	
	/**
	 * Gives 5 for either group kind and 0 for anything else.
	 */
	private int startState(TransformLookup reader, ElementInfo element) throws IOException
	{
		int result = 0;
		switch (element.elementKind)
		{
			case 2113:
			{
				result = 5;
				break;
			}
			case 2141:
			{
				result = 5;
				break;
			}
		}
		return result;
	}
	
	/**
	 * Gives 6 for backstage groups, 7 for task groups and 3 otherwise.
	 */
	private int endState(TransformLookup reader, ElementInfo element) throws IOException
	{
		int result;
		
		switch (element.elementKind)
		{
			case 2113:
			{
			result = 6;
				break;
			}
			case 2141:
			{
			result = 7;
				break;
			}
			default:
				result = 3;
		}
		return result;
	}



} //end class
