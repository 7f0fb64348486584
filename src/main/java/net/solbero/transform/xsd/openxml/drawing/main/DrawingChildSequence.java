/*
 * Checks the children of one drawing element against a fixed order and hands each accepted child
 * to the cursor for setup. It also rebuilds the element's name and prefix for output. sendEvent
 * stores the cursor and passes the element start to a registered openxml_drawing_main handler, or
 * else to the cursor's eventHandler. unbind and resolveRef later reuse that stored cursor, so
 * sendEvent has to run before them. moveNextChild keeps its place in levelInfo.elementState
 * between calls, moving from 2427 to 2423, then optional 2425, then optional 2001. write and
 * unbind both finish through resetAttributes, which leaves the element with no attributes.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.TransformLookup;

public final class DrawingChildSequence
implements Cloneable, CursorState
{
final DrawingMainTransform transform;
/**
 * unbind does its work only while this is true; readData and unbind both clear it.
 */
public boolean unbindPending;
public boolean modified;
private boolean active = false;
/**
 * Cursor captured by sendEvent; clone clears it in the copy, so a copy needs its own sendEvent
 * before unbind or resolveRef.
 */
public XmlCursor context;
public DrawingChildSequence(DrawingMainTransform transform)
{
this.transform = transform;
}
public DrawingChildSequence()
{
transform = null;
}
@Override
@SuppressWarnings("unused")
public final void readData(XmlCursor context) throws IOException
{
unbindPending = false;
}
@Override
public boolean isModified()
{
return modified;
}
/**
 * Rebuilds the current element's output at most once per pending request, using the cursor stored
 * by sendEvent. It protects the element buffer through that cursor and then clears the attributes.
 */
@Override
public final void unbind() throws IOException
{
if (!unbindPending) return;
unbindPending = false;
XmlCursor context = this.context;
ElementInfo elem = context.levels[context.elementLevel].element;
ElementInfo tempElem = context.levels[context.elementLevel].element;
context.protectBuffer(elem.buf);
resetAttributes(context, tempElem, elem);
}
@Override
public final void write(TransformLookup outContext, NamespaceResolver ns,
	XmlNamespace namespace, String name, ElementInfo elem)
throws IOException
{
// Lays out the qualified name in elem.buf with the local name at offset 0 and any prefix appended
// right after it. For example, name "ext" with prefix "a" gives elementLength 3, prefixOffset 3
// and prefixLength 1.
elem.reset();
elem.elementOffset = 0;
elem.buf.append(name);
elem.elementLength = elem.buf.length();

elem.elementNamespace = namespace;
if (elem.elementNamespace == elem.defaultNamespace)
/* The default namespace needs no prefix */
	elem.prefixLength = 0;
else
{
	String prefix = elem.mapNamespace(elem.elementNamespace, ns);
	elem.prefixOffset = elem.buf.length();
	elem.buf.append(prefix);
	elem.prefixLength = elem.buf.length() - elem.prefixOffset;
}
resetAttributes(outContext, ns, elem);

}
/**
 * Marks the element as changed and empties its attribute list by setting the count to zero; the
 * slots in elem.attributes are left in place for reuse.
 */
@SuppressWarnings("unused")
public final void resetAttributes(TransformLookup outContext, NamespaceResolver ns, ElementInfo elem)
throws IOException
{
elem.modified = true;
	ElementInfo.AttributeInfo attr = null;

elem.attributeCount = 0;

}
/**
 * Makes a shallow copy through Object.clone. The catch only turns the checked exception into an
 * Error, and that exception cannot occur because the class implements Cloneable.
 */
@Override
public final Object clone()
{
try {
	DrawingChildSequence copy = (DrawingChildSequence) super.clone();
	copy.context = null;
	return copy;
	}
catch (CloneNotSupportedException e) {
	throw new Error("Can't happen???");
	}
}
@Override
@SuppressWarnings("unused")
public void setVariables(XmlCursor context) throws IOException
{

}
/**
 * Saves the cursor for unbind and resolveRef. It then passes the element start either to the
 * namespace handler, which is also remembered on the level as namespaceHandler, or to the cursor's
 * default eventHandler.
 */
@Override
public final void sendEvent(XmlCursor context) throws IOException
{
this.context = context;
ParseState levelInfo = context.levels[context.elementLevel];

ElementEventListener handler = context.getEventHandler(XmlNamespace.openxml_drawing_main);
if (handler != null)
	{
	((DrawingMainHandler) handler).handle (levelInfo.elementId, levelInfo.element, this);
	levelInfo.namespaceHandler = handler;
	}
else context.eventHandler.startElement(levelInfo.element);
}
/**
 * Works like sendEvent for the element end: with a handler registered for openxml_drawing_main it
 * calls enterDrawingChildSequence, otherwise the cursor's eventHandler gets endElement.
 */
@Override
public final void sendEndEvent(XmlCursor context) throws IOException
{
ParseState levelInfo = context.levels[context.elementLevel];
ElementEventListener handler = context.getEventHandler(XmlNamespace.openxml_drawing_main);
if (handler != null)
	((DrawingMainHandler) handler).enterDrawingChildSequence (levelInfo.elementId, levelInfo.element);
else context.eventHandler.endElement(levelInfo.element);
}
/**
 * Makes the stored cursor active and returns false in every case; schemaTypeId and refProcessor
 * are not read.
 */
@Override
@SuppressWarnings("unused")
public boolean resolveRef(XmlCursor context, int schemaTypeId,
	StreamState refProcessor)
throws IOException
{
/* Re-activates the context stored by sendEvent, not the one passed in */
XmlCursor current = this.context;
boolean active = false;
this.context = current;
this.context.makeActive();
return active;
}
/**
 * Returns the id from setupElement for the next accepted child, or 0 when none is left. Worked
 * case with children 2427, 2423 and then the end: the first call yields 2427's id and state 4, and
 * the second yields 2423's id and state 5. The third call reads the end, drops through states 5
 * and 6 to state 0, and returns 0.
 */
@Override
public final int moveNextChild(XmlCursor context)
throws IOException
{
int nextId = -1;
ParseState levelInfo = context.levels[context.elementLevel];
// An empty parent has no child events to read, so this stops before touching the stream.
if (context.levels[context.elementLevel-1].element.elementEmpty)
	return 0;
ElementInfo tempElem = context.readElementWithMC(
	transform,
	false,
	9275,
	9276,
	9277);

if (tempElem == null)
	/* No child to read */
	return 0;
levelInfo.inPreorder = false;

/* Expected children in order: 2427, 2423, optional 2425, optional 2001 */
while (nextId < 0)
{
// Loops until a child is set up or a return fires. continue re-enters with a new state and the
// same tempElem, while break retries with whatever invalidElement returned.
switch(levelInfo.elementState)
	{
	case 0:
		/* Only the end of the element is valid here */
		if (tempElem != ElementInfo.NOELEMENT) 
			{
			// Each unexpected element goes to invalidElement, and its result is tested again on
			// the next pass.
			tempElem = context.invalidElement(tempElem, 
				9275,
				9276,
				9277);
			}
		else return 0;
			
		break;
	case 1:
		// State 1 starts recovery tracking at state 2, index 0, before the first required child is
		// checked.
		levelInfo.recoveryState = 2;
		levelInfo.recoveryIndex = 0;
		/* Fall through! */
		
	case 2: case 3:
		/* Expect element 2427 */
		if (tempElem == ElementInfo.NOELEMENT)
			{
			// A missing required child is logged and flagged on the scrub context, and state 0
			// then treats it as the end of the element.
			if (context.hasLogger())
				context.getLogger().logWarning("The element '"
					+ context.getFullPath() 
					+ "' ended invalidly");
			if (context.hasScrubContext())
				context.getScrubContext().hasInvalidXML = true;
			/* Pop state but stay on current level */
			levelInfo.elementState = 0;
			continue;
			}
		if (tempElem.elementKind != 2427)
			{
			tempElem = context.invalidElement(tempElem, 
				9275,
				9276,
				9277);
			break;
			}
		// An element of the right kind that is not qualified is still rejected.
		if (!tempElem.qualified)
			{
			tempElem = context.invalidElement(tempElem, 
				9275,
				9276,
				9277);
			break;
			}

		// The state advances before setupElement, so the next call expects 2423.
		levelInfo.elementState = 4;
		nextId = context.setupElement(2427, 
			transform.gvmlConnectorNonVisualType);
		break;
		
	case 4:
		/* Expect element 2423 */
		if (tempElem == ElementInfo.NOELEMENT)
			{
			if (context.hasLogger())
				context.getLogger().logWarning("The element '"
					+ context.getFullPath() 
					+ "' ended invalidly");
			if (context.hasScrubContext())
				context.getScrubContext().hasInvalidXML = true;
			/* Pop state but stay on current level */
			levelInfo.elementState = 0;
			continue;
			}
		if (tempElem.elementKind != 2423)
			{
			tempElem = context.invalidElement(tempElem, 
				9275,
				9276,
				9277);
			break;
			}
		if (!tempElem.qualified)
			{
			tempElem = context.invalidElement(tempElem, 
				9275,
				9276,
				9277);
			break;
			}

		levelInfo.elementState = 5;
		nextId = context.setupElement(2423, 
			transform.shapePropertiesType);
		break;
		
	case 5:
		/* Optional element 2425 */
		if (tempElem.elementKind != 2425)
			{
			// Any other element, including the end marker, means 2425 is absent. The element index
			// is restored from saveCount2, and the same element is then tested against 2001.
			levelInfo.elementIndex = levelInfo.saveCount2;
			levelInfo.elementState = 6;
			continue;
			}
		if (tempElem == ElementInfo.NOELEMENT)
			{
			if (context.hasLogger())
				context.getLogger().logWarning("The element '"
					+ context.getFullPath() 
					+ "' ended invalidly");
			if (context.hasScrubContext())
				context.getScrubContext().hasInvalidXML = true;
			/* Pop state but stay on current level */
			levelInfo.elementState = 0;
			continue;
			}
		if (tempElem.elementKind != 2425)
			{
			tempElem = context.invalidElement(tempElem, 
				9275,
				9276,
				9277);
			break;
			}
		if (!tempElem.qualified)
			{
			tempElem = context.invalidElement(tempElem, 
				9275,
				9276,
				9277);
			break;
			}
		levelInfo.elementState = 6;
		nextId = context.setupElement(2425, 
			transform.shapeStyleType);
		break;
		
	case 6:
		/* Optional element 2001 */
		if (tempElem.elementKind != 2001)
			{
			levelInfo.elementIndex = levelInfo.saveCount2;
			// Without 2001 the sequence is complete, and state 0 accepts only the end.
			levelInfo.elementState = 0;
			continue;
			}
		if (tempElem == ElementInfo.NOELEMENT)
			{
			if (context.hasLogger())
				context.getLogger().logWarning("The element '"
					+ context.getFullPath() 
					+ "' ended invalidly");
			if (context.hasScrubContext())
				context.getScrubContext().hasInvalidXML = true;
			/* Pop state but stay on current level */
			levelInfo.elementState = 0;
			continue;
			}
		if (tempElem.elementKind != 2001)
			{
			tempElem = context.invalidElement(tempElem, 
				9275,
				9276,
				9277);
			break;
			}
		if (!tempElem.qualified)
			{
			tempElem = context.invalidElement(tempElem, 
				9275,
				9276,
				9277);
			break;
			}
		// 2001 is the last child, so after it only the end of the element is valid.
		levelInfo.elementState = 0;
		nextId = context.setupElement(2001, 
			transform.officeArtExtensionListType);
		break;
		
	default:
		/* Pop state but stay on current level */
		context.levels[context.elementLevel].elementState = 0;
		continue;
	}
}
return nextId;
}


}
