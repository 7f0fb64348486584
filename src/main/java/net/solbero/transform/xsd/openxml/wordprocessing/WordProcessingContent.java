/*
 * Parses the children of a wordprocessing element. Its content is any number of elements from the
 * VML or Office namespaces, then an optional qualified element of kind 2550, then an optional one
 * of kind 2547. moveNextChild is called once per child: it reads the next element, then resumes a
 * state machine kept in the level's ParseState until setupElement yields an event or the end state
 * yields 0. The element has no attributes, so write and unbind only rebuild its name and reset the
 * attribute count. sendEvent stores the cursor that unbind and resolveRef later use.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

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

public final class WordProcessingContent
	implements Cloneable, CursorState
{
	/**
	 * Passed to readElementWithMC and source of the two trailing element types; it is null after
	 * the no-argument constructor.
	 */
	final MsooxWordProcessingTransform transform;
	public boolean pending;
	public boolean modified;
	private boolean initialized = false;
	public XmlCursor reader;

	public WordProcessingContent ()
	{
		transform = null;
	}
	
	public WordProcessingContent (MsooxWordProcessingTransform transform)
	{
		this.transform = transform;
	}
	
	@Override
	public final void readData (XmlCursor reader)
		throws IOException
	{
		pending = false;
	}
	
	@Override
	public boolean isModified ()
	{
		return modified;
	}
	
	@Override
	public final void unbind ()
		throws IOException
	{
		if (!pending)
			return;
		pending = false;
		XmlCursor reader = this.reader;
		ElementInfo elementInfo = reader.levels [reader.elementLevel].element;
		ElementInfo elementInfo2 = reader.levels [reader.elementLevel].element;
		reader.protectBuffer (elementInfo.buf);
		// Passes the same element twice, with the cursor as the lookup table.
		writeAttributes (reader, elementInfo2, elementInfo);
	}
	
	@Override
	public final void write (TransformLookup lookupTable, NamespaceResolver namespaceResolver, XmlNamespace namespace, String name, ElementInfo elementInfo)
		throws IOException
	{
		elementInfo.reset ();
		elementInfo.elementOffset = 0;
		elementInfo.buf.append (name);
		elementInfo.elementLength = elementInfo.buf.length ();
		elementInfo.elementNamespace = namespace;
		if (elementInfo.elementNamespace == elementInfo.defaultNamespace)
			elementInfo.prefixLength = 0;
		else
		{
			String prefix = elementInfo.mapNamespace (elementInfo.elementNamespace, namespaceResolver);
			elementInfo.prefixOffset = elementInfo.buf.length ();
			elementInfo.buf.append (prefix);
			elementInfo.prefixLength = elementInfo.buf.length () - elementInfo.prefixOffset;
		}
		writeAttributes (lookupTable, namespaceResolver, elementInfo);
	}
	
	public final void writeAttributes (TransformLookup lookupTable, NamespaceResolver namespaceResolver, ElementInfo elementInfo)
		throws IOException
	{
		elementInfo.modified = true;
		ElementInfo.AttributeInfo attrInfo;
		// No attributes are written, so the element is left with an attribute count of 0 whatever
		// was read.
		elementInfo.attributeCount = 0;
	}
	
	@Override
	public final Object clone ()
	{
		try
		{
			WordProcessingContent myClone = (WordProcessingContent) super.clone ();
			// The copy shares transform but not the cursor, so sendEvent must run on it before
			// unbind or resolveRef.
			myClone.reader = null;
			return myClone;
		}
		catch (CloneNotSupportedException ex)
		{
			throw new Error ("Can't happen???");
		}
	}
	
	@Override
	public void setVariables (XmlCursor reader)
		throws IOException
	{
	}

	@Override
	public final void sendEvent (XmlCursor reader)
		throws IOException
	{
		this.reader = reader;
		ParseState state = reader.levels [reader.elementLevel];
		ElementInfo elementInfo = state.element;
		ElementEventListener handler = reader.getEventHandler (XmlNamespace.openxml_wordprocessing);
		// A registered handler must be a WordprocessingHandler; it receives handle with this
		// object and is recorded on the level.
		if (handler != null)
		{
			((WordprocessingHandler) handler).handle (state.elementId, elementInfo, this);
			state.namespaceHandler = handler;
		}
		else
			reader.eventHandler.startElement (elementInfo);
	}

	@Override
	public final void sendEndEvent (XmlCursor reader)
		throws IOException
	{
		ParseState state = reader.levels [reader.elementLevel];
		ElementEventListener handler = reader.getEventHandler (XmlNamespace.openxml_wordprocessing);
		if (handler != null)
			((WordprocessingHandler) handler).afterWordProcessingContent (state.elementId, state.element);
		else
			reader.eventHandler.endElement (state.element);
	}

	@Override
	public boolean resolveRef (XmlCursor reader, int refType, StreamState cursorState)
		throws IOException
	{
		// Reactivates the cursor stored by sendEvent, not the one passed in
		this.reader.makeActive ();
		boolean refResolved = false;
		return refResolved;
	}

	@Override
	public final int moveNextChild (XmlCursor reader)
		throws IOException
	{
		// nextEvent stays negative until some state produces an event; the loop keeps running
		// states until then, and fall-through cases chain several steps in one pass.
		int nextEvent = -1;
		ParseState parseState = reader.levels [reader.elementLevel];
		ParseState level = reader.levels [reader.elementLevel - 1];
		// An empty parent has no children to read, and a null result from readElementWithMC also
		// ends the walk with 0.
		if (level.element.elementEmpty)
			return 0;
		// Each call reads one new element before the switch, so the state saved by the previous
		// call is resumed against that element.
		ElementInfo elementInfo = reader.readElementWithMC (transform, false, 33457, 33458, 33459);
		if (elementInfo == null)
			return 0;
		parseState.inPreorder = false;
		while (nextEvent < 0)
			switch (parseState.elementState)
			{
				default:
					// Unknown states fall back to the end state; parseState refers to this same
					// level.
					reader.levels [reader.elementLevel].elementState = 0;
					break;

					/* end state */

				case 0:
					// In the end state, any remaining element goes to invalidElement, whose result
					// is tested again, until NOELEMENT yields 0.
					if (elementInfo != ElementInfo.NOELEMENT)
					{
						elementInfo = reader.invalidElement 
							(elementInfo, 33457, 33458, 33459);
						break;
					}
					nextEvent = 0;
					break;

					/* 0 or more any-element */

				case 1:
					// Entering the repeat loop records a recovery point and saves the outer index,
					// so the index can be restored when the loop exits.
					parseState.recoveryState = 2;
					parseState.recoveryIndex = 0;

				case 3:
				case 2:
					parseState.saveCount2 = parseState.elementIndex;
					parseState.elementIndex = 0;
					parseState.elementState = 5;
					break;

				case 4:
					parseState.elementIndex++;

				case 5:
					// The first pass (index 0) always tries a VML or Office match. Later passes
					// end the repeat once the element belongs to neither: for example, a non-VML,
					// non-Office element goes through states 6, 8, 9, 11 and 4 (index becomes 1),
					// then reaches here and moves to state 12.
					if (parseState.elementIndex >= 1 && !isVmlElement (reader, elementInfo))
					{
						parseState.elementIndex = parseState.saveCount2;
						parseState.elementState = 12;
						break;
					}

				case 6:
					parseState.saveCount3 = parseState.elementIndex;
					parseState.elementIndex = 0;
					parseState.elementState = 8;
					break;

				case 7:
					parseState.elementIndex++;

				case 8:
					if (!isVmlNamespace (reader, elementInfo))
					{
						parseState.elementIndex = parseState.saveCount3;
						parseState.elementState = 9;
						break;
					}
					// State 7 is saved before the event, so the next call raises the count and
					// tests the new element against VML again.
					parseState.elementState = 7;
					// A namespace without a binding is still accepted but reported: the warning
					// and the scrub flag follow unless a handler's eventUnknownElement returns
					// false.
					if (!elementInfo.elementNamespace.hasBinding ())
					{
						ElementEventListener handler = reader.getEventHandler 
							(XmlNamespace.openxml_wordprocessing);
						if (handler == null || handler.eventUnknownElement
								(elementInfo, elementInfo.parent))
						{
							if (reader.hasLogger ())
								reader.getLogger ().logWarning ("The element '" + elementInfo.name ()
									+ "' is in the unknown namespace '"
									+ elementInfo.elementNamespace + "' at '"
									+ reader.getFullPath () + "'");
							if (reader.hasScrubContext ())
								reader.getScrubContext ().hasUnknownXML = true;
						}
					}
					// In either case the element is set up as a foreign type, looked up by its
					// namespace and name.
					nextEvent = reader.setupElement (666, 
						reader.getForeignTypeViaElement (
							elementInfo.elementNamespace, elementInfo.name ()));
					break;

				case 9:
					parseState.saveCount3 = parseState.elementIndex;
					parseState.elementIndex = 0;
					parseState.elementState = 11;
					break;

				case 10:
					parseState.elementIndex++;

				case 11:
					if (!isOfficeNamespace (reader, elementInfo))
					{
						// Neither VML nor Office here, so the outer index is restored and state 4
						// decides whether the repeat ends.
						parseState.elementIndex = parseState.saveCount3;
						parseState.elementState = 4;
						break;
					}
					// Mirrors the VML branch but resumes at state 10, so the next element is tried
					// against the Office namespace first and falls back to VML through states 4
					// and 5.
					parseState.elementState = 10;
					if (!elementInfo.elementNamespace.hasBinding ())
					{
						ElementEventListener handler = reader.getEventHandler 
							(XmlNamespace.openxml_wordprocessing);
						if (handler == null || handler.eventUnknownElement
								(elementInfo, elementInfo.parent))
						{
							if (reader.hasLogger ())
								reader.getLogger ().logWarning ("The element '" + elementInfo.name ()
									+ "' is in the unknown namespace '"
									+ elementInfo.elementNamespace + "' at '"
									+ reader.getFullPath () + "'");
							if (reader.hasScrubContext ())
								reader.getScrubContext ().hasUnknownXML = true;
						}
					}
					nextEvent = reader.setupElement (666, 
						reader.getForeignTypeViaElement (
							elementInfo.elementNamespace, elementInfo.name ()));
					break;

					/* any-element ends */

				case 12:
					// Any other kind skips this optional element and moves on to state 13 with the
					// element unchanged.
					if (elementInfo.elementKind != 2550)
					{
						parseState.elementIndex = parseState.saveCount2;
						parseState.elementState = 13;
						break;
					}
					if (elementInfo == ElementInfo.NOELEMENT)
					{
						if (reader.hasLogger ())
							reader.getLogger ().logWarning ("The element '" + reader.getFullPath () + "' ended invalidly");
						if (reader.hasScrubContext ())
							reader.getScrubContext ().hasInvalidXML = true;
						parseState.elementState = 0;
					}
					else
					if (elementInfo.elementKind != 2550)
						elementInfo = reader.invalidElement 
							(elementInfo, 33457, 33458, 33459);
					else
					if (!elementInfo.qualified)
						elementInfo = reader.invalidElement 
							(elementInfo, 33457, 33458, 33459);
					else
					{
						// Only a qualified element of kind 2550 is set up, after advancing to
						// state 13 so the next call looks for kind 2547. An unqualified one goes
						// to invalidElement, and state 12 runs again on the element it returns.
						parseState.elementState = 13;
						nextEvent = reader.setupElement (2550, transform.firstTrailingElementType);
					}
					break;

				case 13:
					if (elementInfo.elementKind != 2547)
					{
						parseState.elementIndex = parseState.saveCount2;
						parseState.elementState = 0;
						break;
					}
					if (elementInfo == ElementInfo.NOELEMENT)
					{
						if (reader.hasLogger ())
							reader.getLogger ().logWarning ("The element '" + reader.getFullPath () + "' ended invalidly");
						if (reader.hasScrubContext ())
							reader.getScrubContext ().hasInvalidXML = true;
						parseState.elementState = 0;
					}
					else
					if (elementInfo.elementKind != 2547)
						elementInfo = reader.invalidElement 
							(elementInfo, 33457, 33458, 33459);
					else
					if (!elementInfo.qualified)
						elementInfo = reader.invalidElement 
							(elementInfo, 33457, 33458, 33459);
					else
					{
						// After the kind-2547 element, the next call lands in the end state, where
						// anything further is passed to invalidElement.
						parseState.elementState = 0;
						nextEvent = reader.setupElement (2547, transform.secondTrailingElementType);
					}
					break;
			}
		return nextEvent;
	}

	/* ============================================================ */

	private boolean isVmlElement (XmlCursor reader, ElementInfo elementInfo)
		throws IOException
	{
		// True for either the VML or the Office namespace; case 5 uses this to decide whether the
		// repeat continues.
		if (isVmlNamespace (reader, elementInfo))
			return true;
		if (isOfficeNamespace (reader, elementInfo))
			return true;
		return false;
	}

	private boolean isVmlNamespace (XmlCursor reader, ElementInfo elementInfo)
		throws IOException
	{
		// NOELEMENT and unqualified elements never match, which also keeps NOELEMENT out of the
		// repeat loop.
		if (elementInfo == ElementInfo.NOELEMENT)
			return false;
		if (!elementInfo.qualified)
			return false;
		// Tests whether the element's namespace URL occurs inside the VML URN string rather than
		// comparing for equality; the exact URN matches.
		return "urn:schemas-microsoft-com:vml".indexOf (elementInfo.elementNamespace.getUrl ()) != -1;
	}

	private boolean isOfficeNamespace (XmlCursor reader, ElementInfo elementInfo)
		throws IOException
	{
		if (elementInfo == ElementInfo.NOELEMENT)
			return false;
		if (!elementInfo.qualified)
			return false;
		return "urn:schemas-microsoft-com:office:office".indexOf (elementInfo.elementNamespace.getUrl ()) != -1;
	}
}
