/*
 * Carries three optional attributes, each paired with a has flag: a transition enumeration, a
 * filter string and a prLst string. It also walks the element's children. Attribute handling works
 * as in the other element states: sendEvent stores the cursor in context and passes this object to
 * handleAnimateEffectBehaviorHandler, readAttributes fills the fields once per element, and unbind
 * or write rebuilds only the attributes whose flag is set. moveNextChild is a small state machine
 * over levelData.elementState. It requires a child of kind 2202 first, then accepts an optional
 * child of kind 2215, and sends anything else through invalidElement.
 */
package net.solbero.transform.xsd.openxml.presentation;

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

public final class TransitionFilterElement implements Cloneable, CursorState
{
	// global transform settings
	final MsooxPresentationTransform transform;

	// transform state
	private boolean initialized = false;

	// markers if attributes/properties/children were read/unbound
	public boolean applied;
	public boolean modified;

	/**
	 * Index produced by stTLAnimateEffectTransition.mapEnumeration and turned back into text by
	 * unmapEnumeration; it is only written when hasTransition is set.
	 */
	public int transitionValue;
	public boolean hasTransition;
	public String filter;
	public boolean hasFilter;
	public String printList;
	public boolean hasPrintList;

	public XmlCursor    context;

	public TransitionFilterElement ( MsooxPresentationTransform transform )
	{
		this.transform = transform;
	}

	public TransitionFilterElement ()
	{
		this.transform = null;
	}

	// begin element stack frame
	@Override
	public final void readData ( XmlCursor cursor ) throws IOException
	{ applied = false; }

	public final void ensureInitialized ( TransformLookup lookup ) throws IOException
	{
		if (!initialized)
			initialize(lookup);

		// initialize optional attributes

		hasTransition = false;
		hasFilter = false;
		hasPrintList = false;
	}

	private void initialize  ( TransformLookup lookup ) throws IOException
	{
		initialized = true;
	}
	@Override
	public boolean isModified () { return modified; }

	// read all the attributes
	public final void readAttributes () throws IOException
	{
		if (applied)
			return;

		applied = true;
		modified = false;

		XmlCursor cursor = context;
		ensureInitialized(cursor);
		ElementInfo elementAttributes = cursor.getElementAttributeIds(transform);
		for (int i = 0, count = elementAttributes.attributeCount;i < count;i++)
		{
			ElementInfo.AttributeInfo elementAttribute = elementAttributes.attributes[i];
			StringBuffer attributeBuf = elementAttribute.element.buf;
			int offset = elementAttribute.valueOffset;
			int length = elementAttribute.valueLength;
			// Kind 120 is mapped through the transition enumeration, kind 216 becomes filter and
			// kind 217 becomes printList. Other kinds are ignored, and a repeated kind overwrites
			// the earlier value.
			switch (elementAttribute.kind)
			{
				case 120:
					hasTransition = true;
					transitionValue = transform.stTLAnimateEffectTransition.mapEnumeration(attributeBuf,offset,length);
					break;
				case 216:
					hasFilter = true;
					// substring creates a new String, so filter stays valid after the shared
					// attribute buffer is reused.
					filter = attributeBuf.substring(offset,offset + length);
					break;
				case 217:
					hasPrintList = true;
					printList = attributeBuf.substring(offset,offset + length);
					break;
				default:
					break;
				}
		}
	}
	// end of element stack frame
	@Override
	public final void unbind () throws IOException
	{
		if (!applied)
			return;

		applied = false;

		XmlCursor cursor = context;
		ElementInfo currData = cursor.levels[cursor.elementLevel].element;
		ElementInfo prevData = cursor.levels[cursor.elementLevel].element;
		cursor.protectBuffer(currData.buf);
		writeAttributes(cursor,prevData,currData);
	}
	@Override
	public final void write ( TransformLookup lookup, NamespaceResolver resolver, XmlNamespace ns, String tag, ElementInfo ei ) throws IOException
	{
		ei.reset();
		ei.elementOffset = 0;
		ei.buf.append(tag);
		ei.elementLength = ei.buf.length();
		ei.elementNamespace = ns;
		if (ei.elementNamespace == ei.defaultNamespace)
			ei.prefixLength = 0;
		else
		{
			String prefix = ei.mapNamespace(ei.elementNamespace,resolver);
			ei.prefixOffset = ei.buf.length();
			ei.buf.append(prefix);
			ei.prefixLength = ei.buf.length() - ei.prefixOffset;
		}
		writeAttributes(lookup,resolver,ei);

	}
	public final void writeAttributes ( TransformLookup lookup, NamespaceResolver resolver, ElementInfo ei ) throws IOException
	{
		ei.modified = true;
		Object elementAttribute = null;
		int attributeCount = 0;
		// Only flagged attributes are emitted, in the order transition, filter, prLst, so an
		// element with none set ends up with zero attributes.
		ei.attributeCount = 0;
		// define the 'transition' attribute
		if (hasTransition)
		{
				attributeCount = ei.attributeCount;

			ElementInfo.AttributeInfo attr = ei.attributes[attributeCount];
			if (attr == null)
			{
				ei.attributes[attributeCount] = ei.newAttribute();
				attr = ei.attributes[attributeCount];
			}

			ei.attributeCount += 1;
			attr.kind = 0;

			StringBuffer buf = ei.buf;
			attr.valueOffset = buf.length();
			transform.stTLAnimateEffectTransition.unmapEnumeration(buf,transitionValue);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			attr.prefixLength = 0;
			buf.append("transition");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		// define the 'filter' attribute
		if (hasFilter)
		{
				attributeCount = ei.attributeCount;

			// Each slot is reused when present and allocated through newAttribute only when null,
			// and it takes the next index after any attribute already written.
			ElementInfo.AttributeInfo attr = ei.attributes[attributeCount];
			if (attr == null)
			{
				ei.attributes[attributeCount] = ei.newAttribute();
				attr = ei.attributes[attributeCount];
			}

			ei.attributeCount += 1;
			attr.kind = 0;

			StringBuffer buf = ei.buf;
			attr.valueOffset = buf.length();
			// A set flag with a null filter still emits the attribute, with an empty value of
			// length 0.
			if (filter != null)
				buf.append(filter);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			attr.prefixLength = 0;
			buf.append("filter");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		// define the 'prLst' attribute
		if (hasPrintList)
		{
				attributeCount = ei.attributeCount;

			ElementInfo.AttributeInfo attr = ei.attributes[attributeCount];
			if (attr == null)
			{
				ei.attributes[attributeCount] = ei.newAttribute();
				attr = ei.attributes[attributeCount];
			}

			ei.attributeCount += 1;
			attr.kind = 0;

			StringBuffer buf = ei.buf;
			attr.valueOffset = buf.length();
			if (printList != null)
				buf.append(printList);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			attr.prefixLength = 0;
			buf.append("prLst");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
	}

	@Override
	public final Object clone() { 	try { 		TransitionFilterElement copy = (TransitionFilterElement)super.clone(); 		copy.context = null;return copy; } catch (CloneNotSupportedException e) { 	throw new Error("Can't happen???"); } }

	@Override
	public void setVariables ( XmlCursor cursor ) throws IOException {}

	@Override
	public final void sendEvent ( XmlCursor cursor ) throws IOException
	{
		context = cursor;

		ParseState levelData = cursor.levels[cursor.elementLevel];
		ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_presentation);
		if (handler != null)
		{
			// contribute to the object model
			PresentationHandler presentation = (PresentationHandler)handler;
			// The handler receives this object with context already stored, so reading attributes
			// through it works during the callback. The level records which handler was bound.
			presentation.handleAnimateEffectBehaviorHandler(levelData.elementId,levelData.element,this);

			// record the bound namespace handler
			levelData.namespaceHandler = handler;
		}

		else
			cursor.eventHandler.startElement(levelData.element);
	}
	@Override
	public final void sendEndEvent ( XmlCursor cursor ) throws IOException
	{
		// event back at the owning namespace
		ParseState levelData = cursor.levels[cursor.elementLevel];
		ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_presentation);
		if (handler != null)
		{
			// contribute to the object model
			PresentationHandler presentation = (PresentationHandler)handler;
			presentation.endAnimateEffectBehaviorHandler(levelData.elementId,levelData.element);
		}

		else
			cursor.eventHandler.endElement(levelData.element);
	}
	@Override
	public boolean resolveRef ( XmlCursor cursor, int elementState, StreamState streamState ) throws IOException
	{
		XmlCursor activeCursor = context;
		boolean isModified =false;
		context = activeCursor;
		// Reactivates the cursor captured by sendEvent and always reports no modification.
		context.makeActive();
		return isModified;
	}
	@Override
	public final int moveNextChild ( XmlCursor cursor ) throws IOException
	{
		// -1 keeps the loop below running until a branch assigns a non-negative result.
		int newState = -1;
		ParseState levelData = cursor.levels[cursor.elementLevel];
		ElementInfo elementData = cursor.levels[cursor.elementLevel - 1].element;
		// A parent with no content has no children, so 0 is returned without reading anything.
		if (elementData.elementEmpty)
			return 0;

		// Reads the next child, applying the three given numbers. A null result also ends child
		// processing with 0.
		ElementInfo currData = cursor.readElementWithMC(transform,false,16619,16620,16621);
		if (currData == null)
			return 0;
		else
		{
			levelData.inPreorder = false;

			while (newState < 0)
			{
				switch (levelData.elementState)
				{
					// element content model
					case 0:
						// State 0 expects the end of content. NOELEMENT ends with 0, and any other
						// element is replaced by the result of invalidElement, which the loop
						// examines again in state 0.
						if (currData == ElementInfo.NOELEMENT)
						{
							newState = 0;
							break;
						}
						else
						{
							currData = cursor.invalidElement(currData,16619,16620,16621);
							break;
			 	 	 	 }

					case 1:
						// State 1 sets the recovery state to 2 with index 0, then falls through
						// into the required-child check shared with states 2 and 3.
						levelData.recoveryState = 2;
						levelData.recoveryIndex = 0;
					case 2:
					case 3:
						// required child element 2202
				    if (currData == ElementInfo.NOELEMENT)
					{
						if (cursor.hasLogger())
						{
							// Content ended before the required child of kind 2202. A warning is
							// logged with the full path, the scrub context is flagged as invalid
							// XML, and the state returns to 0, so on the next pass NOELEMENT in
							// state 0 makes the method return 0.
							cursor.getLogger().logWarning("The " + "element " + "'" + cursor.getFullPath() + "'" + " ended invalidly");
						}

						if (cursor.hasScrubContext())
							cursor.getScrubContext().hasInvalidXML = true;

						levelData.elementState = 0;
					}
					else if (currData.elementKind != 2202)
						currData = cursor.invalidElement(currData,16619,16620,16621);
					else if (!currData.qualified)
						currData = cursor.invalidElement(currData,16619,16620,16621);
					else
					{
						// The state moves to 4 before the child is set up, so the next call on
						// this level looks for the optional kind 2215 child. Children of the wrong
						// kind, or that are unqualified, go through invalidElement and are checked
						// again.
						levelData.elementState = 4;
						newState = cursor.setupElement(2202,transform.commonBehaviorData);
					}
					break;

					case 4:
						// optional child element 2215, otherwise rewind the child and return
					if (currData.elementKind != 2215)
					{
						// Any child other than kind 2215 rewinds elementIndex to saveCount2 and
						// drops back to state 0, where the loop goes on handling the current
						// element.
						levelData.elementIndex = levelData.saveCount2;
						levelData.elementState = 0;
					}
					else if (currData == ElementInfo.NOELEMENT)
					{
						if (cursor.hasLogger())
						{
							cursor.getLogger().logWarning("The " + "element " + "'" + cursor.getFullPath() + "'" + " ended invalidly");
						}

						if (cursor.hasScrubContext())
							cursor.getScrubContext().hasInvalidXML = true;

						levelData.elementState = 0;
					}
					else if (currData.elementKind != 2215)
						currData = cursor.invalidElement(currData,16619,16620,16621);
					else if (!currData.qualified)
						currData = cursor.invalidElement(currData,16619,16620,16621);
					else
					{
						levelData.elementState = 0;
						// After the optional child the state returns to 0, so any further child is
						// treated as invalid and NOELEMENT ends the walk.
						newState = cursor.setupElement(2215,transform.animVariant);
					}
					break;

					default:
						// An unrecognised state is reset to 0, and the loop continues from there.
						levelData.elementState = 0;
						break;
				}
			}
		}
		return newState;
	}
}
