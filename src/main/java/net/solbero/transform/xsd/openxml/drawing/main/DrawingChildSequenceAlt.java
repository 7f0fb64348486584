/*
 * Validates the children of one drawing element in the order 2431, 2393, 2419, then optional 2001,
 * and asks the cursor to set up each accepted child with a type taken from the transform. It also
 * rebuilds the element's name and prefix for output. sendEvent records the cursor that unbind and
 * resolveRef depend on and sends the element start to a namespace handler or to the default
 * eventHandler. Progress through the sequence lives in levelInfo.elementState, so each call to
 * moveNextChild continues where the last one stopped.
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

public final class DrawingChildSequenceAlt
implements Cloneable, CursorState
{
final DrawingMainTransform transform;
/**
 * Cleared by readData and by unbind, and unbind does nothing unless it is set.
 */
public boolean unbindPending;
public boolean modified;
private boolean active = false;
/**
 * Set by sendEvent; a clone starts with this cleared and cannot unbind or resolve until sendEvent
 * gives it a cursor.
 */
public XmlCursor context;
public DrawingChildSequenceAlt(DrawingMainTransform transform)
{
this.transform = transform;
}
public DrawingChildSequenceAlt()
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
 * Applies a pending rebuild once, using the cursor saved by sendEvent. The buffer is protected
 * through the cursor before the attributes are cleared.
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
// Writes the local name first at offset 0. A prefix is appended only for a non-default namespace,
// so prefixOffset equals elementLength. For example, "graphicFrame" with prefix "a" gives
// prefixOffset 12 and prefixLength 1.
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
 * Sets the modified flag and drops all attributes by zeroing attributeCount; existing attribute
 * objects stay in the array.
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
 * The copy shares every field except the cursor, which is cleared. The Error branch cannot run
 * because the class is Cloneable.
 */
@Override
public final Object clone()
{
try {
	DrawingChildSequenceAlt copy = (DrawingChildSequenceAlt) super.clone();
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
 * Stores the cursor first so later unbind or resolveRef calls have it. A registered handler
 * receives this object and is saved on the level; otherwise the default eventHandler gets
 * startElement.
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
 * With an openxml_drawing_main handler, the element end is delivered through
 * enterDrawingChildSequenceAlt; without one, through the default eventHandler's endElement.
 */
@Override
public final void sendEndEvent(XmlCursor context) throws IOException
{
ParseState levelInfo = context.levels[context.elementLevel];
ElementEventListener handler = context.getEventHandler(XmlNamespace.openxml_drawing_main);
if (handler != null)
	((DrawingMainHandler) handler).enterDrawingChildSequenceAlt (levelInfo.elementId, levelInfo.element);
else context.eventHandler.endElement(levelInfo.element);
}
/**
 * Activates the cursor saved by sendEvent and returns false in every case.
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
 * Returns a child id from setupElement, or 0 at the end. Worked case with children 2431, 2393 and
 * then the end: calls one and two set up 2431 and 2393 and leave state 5. Because 2419 is
 * required, the third call logs "ended invalidly", sets hasInvalidXML, switches to state 0 and
 * returns 0.
 */
@Override
public final int moveNextChild(XmlCursor context)
throws IOException
{
int nextId = -1;
ParseState levelInfo = context.levels[context.elementLevel];
// Nothing can be read under an empty parent element.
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

/* Expected children in order: 2431, 2393, 2419, optional 2001 */
while (nextId < 0)
{
// A break keeps the state and rechecks the element returned by invalidElement; a continue rechecks
// the same element under a newly set state.
switch(levelInfo.elementState)
	{
	case 0:
		/* Only the end of the element is valid here */
		if (tempElem != ElementInfo.NOELEMENT) 
			{
			// Extra content after the sequence is handed to invalidElement, and the returned
			// element is examined again.
			tempElem = context.invalidElement(tempElem, 
				9275,
				9276,
				9277);
			}
		else return 0;
			
		break;
	case 1:
		// Recovery tracking starts at state 2, index 0, before the first child is checked.
		levelInfo.recoveryState = 2;
		levelInfo.recoveryIndex = 0;
		/* Fall through! */
		
	case 2: case 3:
		/* Expect element 2431 */
		if (tempElem == ElementInfo.NOELEMENT)
			{
			// Reaching the end before a required child is reported, and the loop is sent to state
			// 0 to finish.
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
		if (tempElem.elementKind != 2431)
			{
			tempElem = context.invalidElement(tempElem, 
				9275,
				9276,
				9277);
			break;
			}
		// The kind matches but the element is not qualified, so it is treated like a wrong
		// element.
		if (!tempElem.qualified)
			{
			tempElem = context.invalidElement(tempElem, 
				9275,
				9276,
				9277);
			break;
			}

		// Moving to state 4 before setupElement makes 2393 the next expected child.
		levelInfo.elementState = 4;
		nextId = context.setupElement(2431, 
			transform.gvmlGraphicFrameNonVisualType);
		break;
		
	case 4:
		/* Expect element 2393 */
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
		if (tempElem.elementKind != 2393)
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
		nextId = context.setupElement(2393, 
			transform.graphicalObjectType);
		break;
		
	case 5:
		/* Expect element 2419 */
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
		if (tempElem.elementKind != 2419)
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
		// The state is set to 6 so that only the optional 2001 or the end may follow 2419.
		nextId = context.setupElement(2419, 
			transform.transform2DType);
		break;
		
	case 6:
		/* Optional element 2001 */
		if (tempElem.elementKind != 2001)
			{
			// Anything other than 2001 ends the sequence; the element index is restored from
			// saveCount2 and state 0 handles the same element.
			levelInfo.elementIndex = levelInfo.saveCount2;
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
		// No child may follow 2001, so the state returns to 0.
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
