/*
 * Holds the lock attributes of a drawing element and turns them into attribute records on an
 * ElementInfo, while also acting as the cursor state that dispatches the element's start and end
 * events and reads its children. Each lock is kept as a pair of booleans: one says whether the
 * attribute is present and the other holds its value, and writeAttributes emits only the present
 * ones. sendEvent stores the cursor that unbind and resolveRef use later, so it must run before
 * either of them. moveNextChild runs a small state machine over the current parse level and hands
 * an accepted child to setupElement.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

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

/**
 * Cloning makes a shallow copy with the cursor dropped, so a copy must be bound again through
 * sendEvent before unbind or resolveRef can use it.
 */
public final class DrawingLocks
	implements Cloneable, CursorState
{
	/**
	 * Null when built with the no-argument constructor; moveNextChild reads both the transform and
	 * its locksState, so only instances made with a transform can read children.
	 */
	final DrawingMainTransform transform;
	/**
	 * unbind writes attributes only while this is true and clears it first, so repeated unbind
	 * calls write at most once per setting; readData also clears it.
	 */
	public boolean pending;
	public boolean modified;
	private boolean changed = false;
	/**
	 * Each xValue field holds an attribute value and is written only when the matching presence
	 * flag is true; for example noGroupValue is ignored while noGroup is false.
	 */
	public boolean noGroupValue;
	public boolean noGroup;
	public boolean noSelectValue;
	public boolean noSelect;
	public boolean noRotValue;
	public boolean noRot;
	public boolean noChangeAspectValue;
	public boolean noChangeAspect;
	public boolean noMoveValue;
	public boolean noMove;
	public boolean noResizeValue;
	public boolean noResize;
	public boolean noEditPointsValue;
	public boolean noEditPoints;
	public boolean noAdjustHandlesValue;
	public boolean noAdjustHandles;
	public boolean noChangeArrowheadsValue;
	public boolean noChangeArrowheads;
	public boolean noChangeShapeTypeValue;
	public boolean noChangeShapeType;
	public boolean noTextEditValue;
	public boolean noTextEdit;
	
	/**
	 * Set by sendEvent and read by unbind and resolveRef, which both need it to be non-null.
	 */
	public XmlCursor cursor;

	public DrawingLocks(DrawingMainTransform transform)
	{
		this.transform = transform;
	}

	public DrawingLocks()
	{
		this.transform = null;
	}

	/**
	 * Reads nothing from the cursor; it only cancels any pending attribute write.
	 */
	@Override
	public final void readData(XmlCursor xmlCursor)
		throws IOException
	{
		this.pending = false;
	}

	@Override
	public boolean isModified()
	{
		return this.modified;
	}

	/**
	 * Rewrites the attributes of the element at the cursor's current level from this object's
	 * flags.
	 */
	@Override
	public final void unbind()
		throws IOException
	{
		if(!this.pending)
			return;
		this.pending = false;
		XmlCursor cursor = this.cursor;
		ElementInfo element = cursor.levels[cursor.elementLevel].element;
		ElementInfo namespaceElement = cursor.levels[cursor.elementLevel].element;
		// The element buffer is protected before new attribute text is appended to it.
		cursor.protectBuffer(element.buf);
		writeAttributes(cursor, namespaceElement, element);
	}

	/**
	 * Rebuilds the element from nothing: name first, then an optional prefix, then the attribute
	 * records.
	 */
	@Override
	public final void write(TransformLookup formatter, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo element)
		throws IOException
	{
		// After the reset the buffer starts with the name at offset zero, so elementLength is just
		// the name length.
		element.reset();
		element.elementOffset = 0;
		element.buf.append(name);
		element.elementLength = element.buf.length();
		element.elementNamespace = namespace;
		// An element in the default namespace needs no prefix; otherwise the mapped prefix is
		// appended right after the name, and its offset and length are recorded.
		if(element.elementNamespace == element.defaultNamespace)
		{
			element.prefixLength = 0;
		} else
		{
			String prefix = element.mapNamespace(element.elementNamespace, resolver);
			element.prefixOffset = element.buf.length();
			element.buf.append(prefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}
		writeAttributes(formatter, resolver, element);
	}

	/**
	 * Each present attribute appends its value and then its name to the shared buffer in a fixed
	 * order. For example, with a 7-character name already in the buffer and noGroup true with
	 * value true, "true" gets offset 7 and length 4, "noGrp" gets offset 11 and length 5, and the
	 * buffer length becomes 16.
	 */
	public final void writeAttributes(TransformLookup formatter, NamespaceResolver resolver, ElementInfo element)
		throws IOException
	{
		element.modified = true;
		net.solbero.core.xml.ElementInfo.AttributeInfo attr = null;
		// Resetting the count reuses existing attribute slots; up to eleven attributes may be
		// written, so the attributes array needs at least that many slots.
		element.attributeCount = 0;
		if(this.noGroup)
		{
			// A slot is allocated only the first time it is needed and is reused on later writes.
			if(element.attributes[element.attributeCount] == null)
				element.attributes[element.attributeCount] = element.newAttribute();
			attr = element.attributes[element.attributeCount];
			element.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = element.buf;
			attr.valueOffset = buf.length();
			buf.append(this.noGroupValue);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("noGrp");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			// Attributes get no prefix and the unknown namespace, so they are written unqualified.
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if(this.noSelect)
		{
			if(element.attributes[element.attributeCount] == null)
				element.attributes[element.attributeCount] = element.newAttribute();
			attr = element.attributes[element.attributeCount];
			element.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = element.buf;
			attr.valueOffset = buf.length();
			buf.append(this.noSelectValue);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("noSelect");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if(this.noRot)
		{
			if(element.attributes[element.attributeCount] == null)
				element.attributes[element.attributeCount] = element.newAttribute();
			attr = element.attributes[element.attributeCount];
			element.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = element.buf;
			attr.valueOffset = buf.length();
			buf.append(this.noRotValue);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("noRot");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if(this.noChangeAspect)
		{
			if(element.attributes[element.attributeCount] == null)
				element.attributes[element.attributeCount] = element.newAttribute();
			attr = element.attributes[element.attributeCount];
			element.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = element.buf;
			attr.valueOffset = buf.length();
			buf.append(this.noChangeAspectValue);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("noChangeAspect");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if(this.noMove)
		{
			if(element.attributes[element.attributeCount] == null)
				element.attributes[element.attributeCount] = element.newAttribute();
			attr = element.attributes[element.attributeCount];
			element.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = element.buf;
			attr.valueOffset = buf.length();
			buf.append(this.noMoveValue);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("noMove");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if(this.noResize)
		{
			if(element.attributes[element.attributeCount] == null)
				element.attributes[element.attributeCount] = element.newAttribute();
			attr = element.attributes[element.attributeCount];
			element.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = element.buf;
			attr.valueOffset = buf.length();
			buf.append(this.noResizeValue);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("noResize");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if(this.noEditPoints)
		{
			if(element.attributes[element.attributeCount] == null)
				element.attributes[element.attributeCount] = element.newAttribute();
			attr = element.attributes[element.attributeCount];
			element.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = element.buf;
			attr.valueOffset = buf.length();
			buf.append(this.noEditPointsValue);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("noEditPoints");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if(this.noAdjustHandles)
		{
			if(element.attributes[element.attributeCount] == null)
				element.attributes[element.attributeCount] = element.newAttribute();
			attr = element.attributes[element.attributeCount];
			element.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = element.buf;
			attr.valueOffset = buf.length();
			buf.append(this.noAdjustHandlesValue);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("noAdjustHandles");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if(this.noChangeArrowheads)
		{
			if(element.attributes[element.attributeCount] == null)
				element.attributes[element.attributeCount] = element.newAttribute();
			attr = element.attributes[element.attributeCount];
			element.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = element.buf;
			attr.valueOffset = buf.length();
			buf.append(this.noChangeArrowheadsValue);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("noChangeArrowheads");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if(this.noChangeShapeType)
		{
			if(element.attributes[element.attributeCount] == null)
				element.attributes[element.attributeCount] = element.newAttribute();
			attr = element.attributes[element.attributeCount];
			element.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = element.buf;
			attr.valueOffset = buf.length();
			buf.append(this.noChangeShapeTypeValue);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("noChangeShapeType");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if(this.noTextEdit)
		{
			if(element.attributes[element.attributeCount] == null)
				element.attributes[element.attributeCount] = element.newAttribute();
			attr = element.attributes[element.attributeCount];
			element.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = element.buf;
			attr.valueOffset = buf.length();
			buf.append(this.noTextEditValue);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("noTextEdit");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
	}

	@Override
	public final Object clone()
	{
		try
		{
			DrawingLocks copy = (DrawingLocks)super.clone();
			// The cursor belongs to the original's parse, so the copy starts unbound.
			copy.cursor = null;
			return copy;
		}
		catch(CloneNotSupportedException e)
		{
			// super.clone throws this only for classes that do not implement Cloneable, and this
			// class does.
			throw new Error("Can't happen???");
		}
	}

	/**
	 * Does nothing for this element.
	 */
	@Override
	public void setVariables(XmlCursor xmlCursor)
		throws IOException
	{
	}

	@Override
	public final void sendEvent(XmlCursor xmlCursor)
		throws IOException
	{
		// Stored here so that unbind and resolveRef can reach the same cursor later.
		this.cursor = xmlCursor;
		ParseState parseState = xmlCursor.levels[xmlCursor.elementLevel];
		// A registered drawing-main handler receives the element id, the element and this state
		// object; without one, the event goes to the cursor's generic startElement.
		net.solbero.core.xml.ElementEventListener handler = xmlCursor.getEventHandler(XmlNamespace.openxml_drawing_main);
		if(handler != null)
		{
			((DrawingMainHandler)handler).handle(parseState.elementId, parseState.element, this);
			// The handler is recorded on the parse level only in this branch; the generic path
			// leaves namespaceHandler unchanged.
			parseState.namespaceHandler = handler;
		} else
		{
			xmlCursor.eventHandler.startElement(parseState.element);
		}
	}

	@Override
	public final void sendEndEvent(XmlCursor xmlCursor)
		throws IOException
	{
		ParseState parseState = xmlCursor.levels[xmlCursor.elementLevel];
		net.solbero.core.xml.ElementEventListener handler = xmlCursor.getEventHandler(XmlNamespace.openxml_drawing_main);
		// The end event goes to the handler's enterDrawingLocks when a drawing-main handler is
		// registered, and to the generic endElement otherwise.
		if(handler != null)
			((DrawingMainHandler)handler).enterDrawingLocks(parseState.elementId, parseState.element);
		else
			xmlCursor.eventHandler.endElement(parseState.element);
	}

	@Override
	public boolean resolveRef(XmlCursor xmlCursor, int i, StreamState streamState)
		throws IOException
	{
		// Reactivates the cursor this element was bound to
		XmlCursor cursor = this.cursor;
		// The result is always false.
		boolean flag = false;
		this.cursor = cursor;
		this.cursor.makeActive();
		return flag;
	}

	/**
	 * Returns 0 when nothing is read or the state rejects every child; otherwise it returns the
	 * non-negative result of setupElement.
	 */
	@Override
	public final int moveNextChild(XmlCursor cursor)
		throws IOException
	{
		int i = -1;
		ParseState parseState = cursor.levels[cursor.elementLevel];
		ParseState parseState2 = cursor.levels[cursor.elementLevel - 1];
		// If the element one level up is marked empty, there is nothing to read and 0 is returned
		// at once.
		if(parseState2.element.elementEmpty)
			return 0;
		ElementInfo elementInfo = null;
		// Reads the next element using the same three codes that invalidElement receives below; a
		// null result also ends with 0.
		elementInfo = cursor.readElementWithMC(this.transform, false, 9275, 9276, 9277);
		if(elementInfo == null)
			return 0;
		parseState.inPreorder = false;
		while(i < 0)
		{
			switch(parseState.elementState)
			{
			// In state 0 no child is accepted: each real element goes to invalidElement, which
			// replaces elementInfo, and the loop repeats until NOELEMENT arrives and sets the
			// result to 0.
			case 0:
				if(elementInfo != ElementInfo.NOELEMENT)
					elementInfo = cursor.invalidElement(elementInfo, 9275, 9276, 9277);
				else
					i = 0;
				continue;

			// State 1 first sets recovery state 2 at index 0, then shares the checks of states 2
			// and 3.
			case 1:
				parseState.recoveryState = 2;
				parseState.recoveryIndex = 0;
				// fall through

			case 2:
			case 3:
				break;

			// Any other state is reset to 0, and the same element is then handled by the state-0
			// rule.
			default:
				cursor.levels[cursor.elementLevel].elementState = 0;
				continue;
			}
			// A child of the wrong kind rewinds elementIndex to saveCount2 and drops to state 0,
			// where it is rejected as invalid.
			if(elementInfo.elementKind != 2001)
			{
				parseState.elementIndex = parseState.saveCount2;
				parseState.elementState = 0;
				continue;
			}
			// An end with no element in states 1 to 3 logs a warning with the element path when a
			// logger exists, flags the scrub context as holding invalid XML when one exists, and
			// falls back to state 0.
			if(elementInfo == ElementInfo.NOELEMENT)
			{
				if(cursor.hasLogger())
					cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
				if(cursor.hasScrubContext())
					cursor.getScrubContext().hasInvalidXML = true;
				parseState.elementState = 0;
				continue;
			}
			if(elementInfo.elementKind != 2001)
			{
				elementInfo = cursor.invalidElement(elementInfo, 9275, 9276, 9277);
				continue;
			}
			// Only qualified elements of kind 2001 are accepted; others go through invalidElement,
			// and the loop checks the replacement.
			if(!elementInfo.qualified)
			{
				elementInfo = cursor.invalidElement(elementInfo, 9275, 9276, 9277);
				continue;
			}
			parseState.elementState = 0;
			// Worked case: in state 1, a qualified kind-2001 child sets recovery state 2 at index
			// 0, resets the state to 0 and yields setupElement's result built with the transform's
			// locksState; the loop repeats only if that result is negative.
			i = cursor.setupElement(2001, this.transform.locksState);
		}

		return i;
	}

}
