/*
 * Cursor state for one element in the drawing-chart namespace, used both when reading and when
 * writing. On the read side, sendEvent attaches the cursor and reports the element start, either
 * to a registered chart handler or to the cursor's generic handler. moveNextChild then accepts the
 * children in a fixed schema order through a numbered state kept on the cursor level, and sets up
 * each accepted child with a type held by the transform. On the write side, write puts the element
 * name and namespace prefix into the element buffer and hands over to finishWrite. The context
 * field is shared: sendEvent sets it, and unbind and resolveRef read it, so sendEvent must run
 * before either of them.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;
import net.solbero.core.xml.ElementInfo;

import java.io.IOException;

public final
class DrawingChartState
	implements Cloneable,
			   net.solbero.core.xml.CursorState
{
/**
 * Supplies the child types that moveNextChild passes to setupElement, and is passed to
 * readElementWithMC; it also caches the two foreign types looked up on first use.
 */
final DrawingChartTransform				transform;
/**
 * pending makes unbind do its work only once; readData and unbind both clear it. modified is what
 * isModified reports.
 */
public boolean				pending,	modified;
private boolean				active = false;
/**
 * Cursor attached by sendEvent and dropped by clone; unbind and resolveRef dereference it, so they
 * need sendEvent to have run on this instance first.
 */
public net.solbero.core.xml.XmlCursor	context;
/**
 * Binds the state to the transform whose type fields moveNextChild uses for every accepted child.
 */
public
DrawingChartState(
	final DrawingChartTransform transform
)
{
	super();
	this.transform = transform;
}
/**
 * Leaves transform null; moveNextChild reads type fields from transform, so parsing children needs
 * a state built with the other constructor.
 */
public
DrawingChartState()
{
	super();
	transform = null;
}
/**
 * Clears the pending flag and nothing else, so a later unbind call returns at once; the input
 * cursor is not read.
 */
@Override
public final void
readData(
	final net.solbero.core.xml.XmlCursor input
) throws IOException
{
	pending = false;
}
/**
 * Reports this state's modified flag; finishWrite sets the element's own modified flag, not this
 * field.
 */
@Override
public boolean
isModified()
{
	return modified;
}
/**
 * Completes a pending write on the element at the attached cursor's current level, at most once
 * for each time pending is set.
 */
@Override
public final void
unbind()
	throws IOException
{
	// Without a pending write there is nothing to finish, so context is not even touched and may
	// still be null.
	if (!pending)
		return;
	// Cleared before the work starts, so a second call, or a call made while this one runs, takes
	// the early return.
	pending = false;
	final net.solbero.core.xml.XmlCursor
		context = this.context;
	// Both names refer to the element of the cursor's current level, so finishWrite receives the
	// same ElementInfo twice.
	net.solbero.core.xml.ElementInfo
			element = 
			context.levels[context.elementLevel].element,
			levelElement = 
			context.levels[context.elementLevel].element;
	// Guards the element's buffer on the cursor before finishWrite changes that element's fields.
	context.protectBuffer(
		element.buf);
	finishWrite(
		context,
		levelElement,
		element);
}
/**
 * Rebuilds the element's start-tag data in its buffer: the name first, then a prefix when the
 * namespace is not the default one.
 */
@Override
public final void
write(
	final net.solbero.core.xml.TransformLookup output,
	final net.solbero.core.xml.NamespaceResolver prefixMapper,
	final net.solbero.core.xml.XmlNamespace namespace,
	final String	elementName,
	final net.solbero.core.xml.ElementInfo
					element
) throws IOException
{
	// Clears the element before reuse. The name offset is then taken as 0, so the buffer has to be
	// empty after reset for the recorded offsets to hold.
	element.reset();
	/*
	 * Write '<ElementName'...
	 */
	element.elementOffset = 0;
	// The name fills the buffer from offset 0, so its length equals the buffer length; for
	// example, a name "abc" gives elementLength 3.
	element.buf.append(elementName);
	element.elementLength =
		element.buf.length();
	/*
	 * Map namespace to prefix.
	 */
	element.elementNamespace = namespace;
	// Compared by reference: only the very same default namespace object skips the prefix; any
	// other namespace goes through mapNamespace.
	if (element.elementNamespace
			== element.defaultNamespace)
		element.prefixLength = 0;
	else
	{
		// The resolver turns the namespace into a prefix string, which is then appended right
		// after the name.
		final String prefix =
			element.mapNamespace(
				element.elementNamespace,
				prefixMapper);
		// The prefix starts where the name ends; for the name "abc" and the prefix "p" this gives
		// prefixOffset 3 and prefixLength 1.
		element.prefixOffset =
			element.buf.length();
		element.buf.append(prefix);
		element.prefixLength =
			element.buf.length()
				- element.prefixOffset;
	}
	/*
	 * Write attributes...
	 */
	finishWrite(
		output,
		prefixMapper,
		element);
} // !write
/**
 * Marks the element as modified and resets its attribute count to zero, so the element is written
 * with no attributes; output and prefixMapper are not used.
 */
public final void
finishWrite(
	final net.solbero.core.xml.TransformLookup output,
	final net.solbero.core.xml.NamespaceResolver prefixMapper,
	final net.solbero.core.xml.ElementInfo
					element
) throws IOException
{
	// Element is modified...
	element.modified = true;
	Object value = null;

	element.attributeCount = 0;
} // !finishWrite
/**
 * Shallow copy through Object.clone: the transform reference and the flags are shared, but the
 * copy starts with no attached cursor.
 */
@Override
public final Object
clone()
{
	// The class implements Cloneable, so super.clone cannot throw CloneNotSupportedException here.
	try
	{
		final DrawingChartState
			clone =
				(DrawingChartState)super.clone();
		// Detached so that the copy cannot act on the original's cursor; the copy needs its own
		// sendEvent before unbind or resolveRef.
		clone.context = null;

		return clone;
	}
	catch (final
		CloneNotSupportedException
			cnse)
	{
		// Reached only if the Cloneable contract breaks; an Error is used because the checked
		// exception cannot be declared by this clone.
		throw
			new Error(
				"Can't happen???");
	}
}
/**
 * Nothing here depends on cursor variables, so binding them is a no-op.
 */
@Override
public void
setVariables(
	final net.solbero.core.xml.XmlCursor context
) throws IOException
{
	
}
/**
 * <p>
 * Sends the start event for the element.
 *
 * @param context	Evaluation context.
 */
@Override
public final void
sendEvent(
	final net.solbero.core.xml.XmlCursor context
) throws IOException
{
	// Attach context...
	this.context = context;
	// The element being started is the one at the cursor's current level.
	final net.solbero.core.xml.ParseState
			level =
			context.levels[context.elementLevel];
	// A handler registered for the drawing-chart namespace takes priority over the cursor's
	// generic event handler.
	final net.solbero.core.xml.ElementEventListener 
		namespaceHandler =
		context.getEventHandler(
			net.solbero.core.xml.XmlNamespace.
				openxml_drawing_chart);
	// A registered handler must be a ChartEventHandler, otherwise the cast throws
	// ClassCastException.
	if (namespaceHandler != null)
	{
		((ChartEventHandler)namespaceHandler).
			handle(
				level.elementId,
				level.element,
				this);
		// Recorded on the level after the handler has run; sendEndEvent does not read it and looks
		// the handler up again.
		level.namespaceHandler =
			namespaceHandler;
	}
	else
		context.eventHandler.startElement(
			level.element);
} // !sendEvent
/**
 * Mirrors sendEvent: the end of the current level's element goes to the chart handler when one is
 * registered, else to the generic handler.
 */
@Override
public final void
sendEndEvent(
	final net.solbero.core.xml.XmlCursor context
) throws IOException
{
	final net.solbero.core.xml.ParseState
			level =
			context.levels[context.elementLevel];
	final net.solbero.core.xml.ElementEventListener 
		namespaceHandler =
		context.getEventHandler(
			net.solbero.core.xml.XmlNamespace.
				openxml_drawing_chart);
	// The handler is looked up at end time, so a handler registered or removed between start and
	// end changes where the end event goes.
	if (namespaceHandler != null)
		((ChartEventHandler)
			namespaceHandler).endDrawingChartState(
				level.elementId,
				level.element);
	else
		context.eventHandler.endElement(
			level.element);
}
/**
 * <p>
 * This element holds no references; the attached
 * context is simply made active again.
 *
 * @return always {@code false}.
 */
@Override
public boolean
resolveRef(
	final net.solbero.core.xml.XmlCursor context,
	final int	index,
	final net.solbero.core.xml.StreamState service
) throws IOException
{
	// Needs a cursor attached by sendEvent; with none, makeActive throws NullPointerException.
	// index and service are not used.
	final net.solbero.core.xml.XmlCursor
		attached = this.context;
	final boolean resolved = false;
	this.context = attached;
	// Activate...
	this.context.makeActive();

	return resolved;
} // !resolveRef
/**
 * <p>
 * Moves from the current state to the next
 * child element and sets it up.
 *
 * @param context	Evaluation context.
 *
 * @return the result of setting up the next
 * child, or {@code 0} when no child remains.
 */
@Override
public final int
moveNextChild(
	final net.solbero.core.xml.XmlCursor context
) throws IOException
{
	// -1 keeps the loop running; a state exits it only by storing the setupElement result, or 0 at
	// the end, in newState.
	int newState = -1;
	final net.solbero.core.xml.ParseState
		level =
			context.levels[
				context.elementLevel];	
	// Looks one level up: when the parent's element is empty there are no children to read, so 0
	// is returned before any read.
	if (context.levels[
			context.elementLevel-1].
				element.elementEmpty)
		return 0;
	// Reads the next child using the transform's markup-compatibility handling; the three numbers
	// are passed unchanged to every invalidElement call below.
	net.solbero.core.xml.ElementInfo
		element =
			context.readElementWithMC(
				transform,
				false,
				8327,
				8328,
				8329);
	// A null read means no child could be obtained, reported as 0 just like the end of children.
	if (element ==
		null)
		return 0;
	// Each state below either accepts the element and sets it up, or skips an optional slot while
	// keeping the same element, or replaces a rejected element through invalidElement and retries
	// the same state.
	level.inPreorder = false;
	// Children are matched in schema order; when an optional
	// child is absent the same element is tried in the next state.
	while (newState < 0)
	{
		switch (level.elementState)
		{
		// Final state: any remaining element is passed to invalidElement and retried, until
		// NOELEMENT arrives and the method returns 0.
		case 0:
			if (element !=
					net.solbero.core.xml.ElementInfo.NOELEMENT)
			{
				element = context.invalidElement(element, 8327, 8328, 8329);
				continue;
			}
			newState = 0;
			continue;
		// Sets the recovery point to state 2, index 0, then shares the required-first-child check
		// after the switch.
		case 1:
			level.recoveryState = 2;
			level.recoveryIndex = 0;
			break;
		// Break rather than continue, so these states fall to the first-child check after the
		// switch.
		case 2:
		case 3:
		case 4:
			break;
		// Required child 2218: the end of children is logged as an invalid end, the scrub context
		// is flagged and the state is set to 0; a wrong or unqualified kind is replaced through
		// invalidElement and retried.
		case 5:
			if (element ==
					net.solbero.core.xml.ElementInfo.NOELEMENT)
			{
				if (context.hasLogger())
					context.getLogger().logWarning(
						"The element '"+
							context.getFullPath()+
							"' ended invalidly");
				if (context.hasScrubContext())
					context.getScrubContext().hasInvalidXML =
						true;
				level.elementState = 0;
				continue;
			}
			if (element.elementKind != 2218)
			{
				element = context.invalidElement(element, 8327, 8328, 8329);
				continue;
			}
			if (!element.qualified)
			{
				element = context.invalidElement(element, 8327, 8328, 8329);
				continue;
			}
			// The state advances before setupElement, so the next call resumes at the following
			// slot.
			level.elementState = 6;
			newState =
				context.setupElement(
					2218,
					transform.scalingType);
			continue;
		case 6:
			// Optional child 2078: any other kind moves on to state 7 with the same element, after
			// elementIndex is restored from saveCount3.
			if (element.elementKind != 2078)
			{
				level.elementIndex = level.saveCount3;
				level.elementState = 7;
				continue;
			}
			if (element ==
					net.solbero.core.xml.ElementInfo.NOELEMENT)
			{
				if (context.hasLogger())
					context.getLogger().logWarning(
						"The element '"+
							context.getFullPath()+
							"' ended invalidly");
				if (context.hasScrubContext())
					context.getScrubContext().hasInvalidXML =
						true;
				level.elementState = 0;
				continue;
			}
			if (element.elementKind != 2078)
			{
				element = context.invalidElement(element, 8327, 8328, 8329);
				continue;
			}
			if (!element.qualified)
			{
				element = context.invalidElement(element, 8327, 8328, 8329);
				continue;
			}
			// For example, with children 2146, 2218, 2219: the third read reaches state 6, kind
			// 2219 is not 2078, state 7 accepts it and sets it up with axPosType, leaving state 8.
			level.elementState = 7;
			newState =
				context.setupElement(
					2078,
					transform.booleanType);
			continue;
		// Required child 2219, checked the same way as in state 5.
		case 7:
			if (element ==
					net.solbero.core.xml.ElementInfo.NOELEMENT)
			{
				if (context.hasLogger())
					context.getLogger().logWarning(
						"The element '"+
							context.getFullPath()+
							"' ended invalidly");
				if (context.hasScrubContext())
					context.getScrubContext().hasInvalidXML =
						true;
				level.elementState = 0;
				continue;
			}
			if (element.elementKind != 2219)
			{
				element = context.invalidElement(element, 8327, 8328, 8329);
				continue;
			}
			if (!element.qualified)
			{
				element = context.invalidElement(element, 8327, 8328, 8329);
				continue;
			}
			level.elementState = 8;
			newState =
				context.setupElement(
					2219,
					transform.axPosType);
			continue;
		// States 8 to 16 are optional slots, each skipping to the next state on another kind; 2220
		// and 2221 share chartLinesType, and 2223 and 2224 share tickMarkType.
		case 8:
			if (element.elementKind != 2220)
			{
				level.elementIndex = level.saveCount3;
				level.elementState = 9;
				continue;
			}
			if (element ==
					net.solbero.core.xml.ElementInfo.NOELEMENT)
			{
				if (context.hasLogger())
					context.getLogger().logWarning(
						"The element '"+
							context.getFullPath()+
							"' ended invalidly");
				if (context.hasScrubContext())
					context.getScrubContext().hasInvalidXML =
						true;
				level.elementState = 0;
				continue;
			}
			if (element.elementKind != 2220)
			{
				element = context.invalidElement(element, 8327, 8328, 8329);
				continue;
			}
			if (!element.qualified)
			{
				element = context.invalidElement(element, 8327, 8328, 8329);
				continue;
			}
			level.elementState = 9;
			newState =
				context.setupElement(
					2220,
					transform.chartLinesType);
			continue;
		case 9:
			if (element.elementKind != 2221)
			{
				level.elementIndex = level.saveCount3;
				level.elementState = 10;
				continue;
			}
			if (element ==
					net.solbero.core.xml.ElementInfo.NOELEMENT)
			{
				if (context.hasLogger())
					context.getLogger().logWarning(
						"The element '"+
							context.getFullPath()+
							"' ended invalidly");
				if (context.hasScrubContext())
					context.getScrubContext().hasInvalidXML =
						true;
				level.elementState = 0;
				continue;
			}
			if (element.elementKind != 2221)
			{
				element = context.invalidElement(element, 8327, 8328, 8329);
				continue;
			}
			if (!element.qualified)
			{
				element = context.invalidElement(element, 8327, 8328, 8329);
				continue;
			}
			level.elementState = 10;
			newState =
				context.setupElement(
					2221,
					transform.chartLinesType);
			continue;
		case 10:
			if (element.elementKind != 2222)
			{
				level.elementIndex = level.saveCount3;
				level.elementState = 11;
				continue;
			}
			if (element ==
					net.solbero.core.xml.ElementInfo.NOELEMENT)
			{
				if (context.hasLogger())
					context.getLogger().logWarning(
						"The element '"+
							context.getFullPath()+
							"' ended invalidly");
				if (context.hasScrubContext())
					context.getScrubContext().hasInvalidXML =
						true;
				level.elementState = 0;
				continue;
			}
			if (element.elementKind != 2222)
			{
				element = context.invalidElement(element, 8327, 8328, 8329);
				continue;
			}
			if (!element.qualified)
			{
				element = context.invalidElement(element, 8327, 8328, 8329);
				continue;
			}
			level.elementState = 11;
			newState =
				context.setupElement(
					2222,
					transform.titleType);
			continue;
		case 11:
			if (element.elementKind != 2069)
			{
				level.elementIndex = level.saveCount3;
				level.elementState = 12;
				continue;
			}
			if (element ==
					net.solbero.core.xml.ElementInfo.NOELEMENT)
			{
				if (context.hasLogger())
					context.getLogger().logWarning(
						"The element '"+
							context.getFullPath()+
							"' ended invalidly");
				if (context.hasScrubContext())
					context.getScrubContext().hasInvalidXML =
						true;
				level.elementState = 0;
				continue;
			}
			if (element.elementKind != 2069)
			{
				element = context.invalidElement(element, 8327, 8328, 8329);
				continue;
			}
			if (!element.qualified)
			{
				element = context.invalidElement(element, 8327, 8328, 8329);
				continue;
			}
			level.elementState = 12;
			newState =
				context.setupElement(
					2069,
					transform.numFmtType);
			continue;
		case 12:
			if (element.elementKind != 2223)
			{
				level.elementIndex = level.saveCount3;
				level.elementState = 13;
				continue;
			}
			if (element ==
					net.solbero.core.xml.ElementInfo.NOELEMENT)
			{
				if (context.hasLogger())
					context.getLogger().logWarning(
						"The element '"+
							context.getFullPath()+
							"' ended invalidly");
				if (context.hasScrubContext())
					context.getScrubContext().hasInvalidXML =
						true;
				level.elementState = 0;
				continue;
			}
			if (element.elementKind != 2223)
			{
				element = context.invalidElement(element, 8327, 8328, 8329);
				continue;
			}
			if (!element.qualified)
			{
				element = context.invalidElement(element, 8327, 8328, 8329);
				continue;
			}
			level.elementState = 13;
			newState =
				context.setupElement(
					2223,
					transform.tickMarkType);
			continue;
		case 13:
			if (element.elementKind != 2224)
			{
				level.elementIndex = level.saveCount3;
				level.elementState = 14;
				continue;
			}
			if (element ==
					net.solbero.core.xml.ElementInfo.NOELEMENT)
			{
				if (context.hasLogger())
					context.getLogger().logWarning(
						"The element '"+
							context.getFullPath()+
							"' ended invalidly");
				if (context.hasScrubContext())
					context.getScrubContext().hasInvalidXML =
						true;
				level.elementState = 0;
				continue;
			}
			if (element.elementKind != 2224)
			{
				element = context.invalidElement(element, 8327, 8328, 8329);
				continue;
			}
			if (!element.qualified)
			{
				element = context.invalidElement(element, 8327, 8328, 8329);
				continue;
			}
			level.elementState = 14;
			newState =
				context.setupElement(
					2224,
					transform.tickMarkType);
			continue;
		case 14:
			if (element.elementKind != 2225)
			{
				level.elementIndex = level.saveCount3;
				level.elementState = 15;
				continue;
			}
			if (element ==
					net.solbero.core.xml.ElementInfo.NOELEMENT)
			{
				if (context.hasLogger())
					context.getLogger().logWarning(
						"The element '"+
							context.getFullPath()+
							"' ended invalidly");
				if (context.hasScrubContext())
					context.getScrubContext().hasInvalidXML =
						true;
				level.elementState = 0;
				continue;
			}
			if (element.elementKind != 2225)
			{
				element = context.invalidElement(element, 8327, 8328, 8329);
				continue;
			}
			if (!element.qualified)
			{
				element = context.invalidElement(element, 8327, 8328, 8329);
				continue;
			}
			level.elementState = 15;
			newState =
				context.setupElement(
					2225,
					transform.tickLblPosType);
			continue;
		case 15:
			if (element.elementKind != 2039)
			{
				level.elementIndex = level.saveCount3;
				level.elementState = 16;
				continue;
			}
			if (element ==
					net.solbero.core.xml.ElementInfo.NOELEMENT)
			{
				if (context.hasLogger())
					context.getLogger().logWarning(
						"The element '"+
							context.getFullPath()+
							"' ended invalidly");
				if (context.hasScrubContext())
					context.getScrubContext().hasInvalidXML =
						true;
				level.elementState = 0;
				continue;
			}
			if (element.elementKind != 2039)
			{
				element = context.invalidElement(element, 8327, 8328, 8329);
				continue;
			}
			if (!element.qualified)
			{
				element = context.invalidElement(element, 8327, 8328, 8329);
				continue;
			}
			level.elementState = 16;
			// The foreign shape-properties type is looked up once and cached in the transform, so
			// later elements reuse it.
			if (transform.pendingTypeH ==
				null)
				transform.pendingTypeH =
					context.getForeignType(
						"http://schemas.openxmlformats.org/drawingml/2006/main",
						"CT_ShapeProperties");
			newState =
				context.setupElement(
					2039,
					transform.pendingTypeH);
			continue;
		case 16:
			if (element.elementKind != 2040)
			{
				level.elementIndex = level.saveCount3;
				level.elementState = 17;
				continue;
			}
			if (element ==
					net.solbero.core.xml.ElementInfo.NOELEMENT)
			{
				if (context.hasLogger())
					context.getLogger().logWarning(
						"The element '"+
							context.getFullPath()+
							"' ended invalidly");
				if (context.hasScrubContext())
					context.getScrubContext().hasInvalidXML =
						true;
				level.elementState = 0;
				continue;
			}
			if (element.elementKind != 2040)
			{
				element = context.invalidElement(element, 8327, 8328, 8329);
				continue;
			}
			if (!element.qualified)
			{
				element = context.invalidElement(element, 8327, 8328, 8329);
				continue;
			}
			level.elementState = 17;
			// The foreign text-body type is cached in the transform the same way as in state 15.
			if (transform.pendingTypeG ==
				null)
				transform.pendingTypeG =
					context.getForeignType(
						"http://schemas.openxmlformats.org/drawingml/2006/main",
						"CT_TextBody");
			newState =
				context.setupElement(
					2040,
					transform.pendingTypeG);
			continue;
		// Required child 2226, with the same end-of-children and rejection handling as the other
		// required states.
		case 17:
			if (element ==
					net.solbero.core.xml.ElementInfo.NOELEMENT)
			{
				if (context.hasLogger())
					context.getLogger().logWarning(
						"The element '"+
							context.getFullPath()+
							"' ended invalidly");
				if (context.hasScrubContext())
					context.getScrubContext().hasInvalidXML =
						true;
				level.elementState = 0;
				continue;
			}
			if (element.elementKind != 2226)
			{
				element = context.invalidElement(element, 8327, 8328, 8329);
				continue;
			}
			if (!element.qualified)
			{
				element = context.invalidElement(element, 8327, 8328, 8329);
				continue;
			}
			level.elementState = 18;
			newState =
				context.setupElement(
					2226,
					transform.unsignedIntType);
			continue;
		case 18:
			// Choice between the two alternatives that follow.
			level.elementState =
				stateForElement(
					context,
					element);
			// The element is not consumed here; the loop goes straight to state 19, 20 or 21 with
			// the same element. For example, kind 2228 maps to 20, which accepts it with
			// doubleType.
			continue;
		// One of the two alternatives; both states continue at state 21, so only one alternative
		// is accepted.
		case 19:
			if (element ==
					net.solbero.core.xml.ElementInfo.NOELEMENT)
			{
				if (context.hasLogger())
					context.getLogger().logWarning(
						"The element '"+
							context.getFullPath()+
							"' ended invalidly");
				if (context.hasScrubContext())
					context.getScrubContext().hasInvalidXML =
						true;
				level.elementState = 0;
				continue;
			}
			if (element.elementKind != 2227)
			{
				element = context.invalidElement(element, 8327, 8328, 8329);
				continue;
			}
			if (!element.qualified)
			{
				element = context.invalidElement(element, 8327, 8328, 8329);
				continue;
			}
			level.elementState = 21;
			newState =
				context.setupElement(
					2227,
					transform.crossesType);
			continue;
		// The other alternative, 2228, also continues at state 21.
		case 20:
			if (element ==
					net.solbero.core.xml.ElementInfo.NOELEMENT)
			{
				if (context.hasLogger())
					context.getLogger().logWarning(
						"The element '"+
							context.getFullPath()+
							"' ended invalidly");
				if (context.hasScrubContext())
					context.getScrubContext().hasInvalidXML =
						true;
				level.elementState = 0;
				continue;
			}
			if (element.elementKind != 2228)
			{
				element = context.invalidElement(element, 8327, 8328, 8329);
				continue;
			}
			if (!element.qualified)
			{
				element = context.invalidElement(element, 8327, 8328, 8329);
				continue;
			}
			level.elementState = 21;
			newState =
				context.setupElement(
					2228,
					transform.doubleType);
			continue;
		// States 21 to 27 are optional slots that restore elementIndex from saveCount2, not
		// saveCount3, when they skip.
		case 21:
			if (element.elementKind != 2054)
			{
				level.elementIndex = level.saveCount2;
				level.elementState = 22;
				continue;
			}
			if (element ==
					net.solbero.core.xml.ElementInfo.NOELEMENT)
			{
				if (context.hasLogger())
					context.getLogger().logWarning(
						"The element '"+
							context.getFullPath()+
							"' ended invalidly");
				if (context.hasScrubContext())
					context.getScrubContext().hasInvalidXML =
						true;
				level.elementState = 0;
				continue;
			}
			if (element.elementKind != 2054)
			{
				element = context.invalidElement(element, 8327, 8328, 8329);
				continue;
			}
			if (!element.qualified)
			{
				element = context.invalidElement(element, 8327, 8328, 8329);
				continue;
			}
			level.elementState = 22;
			newState =
				context.setupElement(
					2054,
					transform.booleanType);
			continue;
		case 22:
			if (element.elementKind != 2229)
			{
				level.elementIndex = level.saveCount2;
				level.elementState = 23;
				continue;
			}
			if (element ==
					net.solbero.core.xml.ElementInfo.NOELEMENT)
			{
				if (context.hasLogger())
					context.getLogger().logWarning(
						"The element '"+
							context.getFullPath()+
							"' ended invalidly");
				if (context.hasScrubContext())
					context.getScrubContext().hasInvalidXML =
						true;
				level.elementState = 0;
				continue;
			}
			if (element.elementKind != 2229)
			{
				element = context.invalidElement(element, 8327, 8328, 8329);
				continue;
			}
			if (!element.qualified)
			{
				element = context.invalidElement(element, 8327, 8328, 8329);
				continue;
			}
			level.elementState = 23;
			newState =
				context.setupElement(
					2229,
					transform.lblAlgnType);
			continue;
		case 23:
			if (element.elementKind != 2230)
			{
				level.elementIndex = level.saveCount2;
				level.elementState = 24;
				continue;
			}
			if (element ==
					net.solbero.core.xml.ElementInfo.NOELEMENT)
			{
				if (context.hasLogger())
					context.getLogger().logWarning(
						"The element '"+
							context.getFullPath()+
							"' ended invalidly");
				if (context.hasScrubContext())
					context.getScrubContext().hasInvalidXML =
						true;
				level.elementState = 0;
				continue;
			}
			if (element.elementKind != 2230)
			{
				element = context.invalidElement(element, 8327, 8328, 8329);
				continue;
			}
			if (!element.qualified)
			{
				element = context.invalidElement(element, 8327, 8328, 8329);
				continue;
			}
			level.elementState = 24;
			newState =
				context.setupElement(
					2230,
					transform.lblOffsetType);
			continue;
		case 24:
			if (element.elementKind != 2231)
			{
				level.elementIndex = level.saveCount2;
				level.elementState = 25;
				continue;
			}
			if (element ==
					net.solbero.core.xml.ElementInfo.NOELEMENT)
			{
				if (context.hasLogger())
					context.getLogger().logWarning(
						"The element '"+
							context.getFullPath()+
							"' ended invalidly");
				if (context.hasScrubContext())
					context.getScrubContext().hasInvalidXML =
						true;
				level.elementState = 0;
				continue;
			}
			if (element.elementKind != 2231)
			{
				element = context.invalidElement(element, 8327, 8328, 8329);
				continue;
			}
			if (!element.qualified)
			{
				element = context.invalidElement(element, 8327, 8328, 8329);
				continue;
			}
			level.elementState = 25;
			newState =
				context.setupElement(
					2231,
					transform.skipType);
			continue;
		case 25:
			if (element.elementKind != 2232)
			{
				level.elementIndex = level.saveCount2;
				level.elementState = 26;
				continue;
			}
			if (element ==
					net.solbero.core.xml.ElementInfo.NOELEMENT)
			{
				if (context.hasLogger())
					context.getLogger().logWarning(
						"The element '"+
							context.getFullPath()+
							"' ended invalidly");
				if (context.hasScrubContext())
					context.getScrubContext().hasInvalidXML =
						true;
				level.elementState = 0;
				continue;
			}
			if (element.elementKind != 2232)
			{
				element = context.invalidElement(element, 8327, 8328, 8329);
				continue;
			}
			if (!element.qualified)
			{
				element = context.invalidElement(element, 8327, 8328, 8329);
				continue;
			}
			level.elementState = 26;
			newState =
				context.setupElement(
					2232,
					transform.skipType);
			continue;
		case 26:
			if (element.elementKind != 2233)
			{
				level.elementIndex = level.saveCount2;
				level.elementState = 27;
				continue;
			}
			if (element ==
					net.solbero.core.xml.ElementInfo.NOELEMENT)
			{
				if (context.hasLogger())
					context.getLogger().logWarning(
						"The element '"+
							context.getFullPath()+
							"' ended invalidly");
				if (context.hasScrubContext())
					context.getScrubContext().hasInvalidXML =
						true;
				level.elementState = 0;
				continue;
			}
			if (element.elementKind != 2233)
			{
				element = context.invalidElement(element, 8327, 8328, 8329);
				continue;
			}
			if (!element.qualified)
			{
				element = context.invalidElement(element, 8327, 8328, 8329);
				continue;
			}
			level.elementState = 27;
			newState =
				context.setupElement(
					2233,
					transform.booleanType);
			continue;
		// Last optional slot: whether 2010 is present or not, the state returns to 0, so only the
		// end of children is accepted after it.
		case 27:
			if (element.elementKind != 2010)
			{
				level.elementIndex = level.saveCount2;
				level.elementState = 0;
				continue;
			}
			if (element ==
					net.solbero.core.xml.ElementInfo.NOELEMENT)
			{
				if (context.hasLogger())
					context.getLogger().logWarning(
						"The element '"+
							context.getFullPath()+
							"' ended invalidly");
				if (context.hasScrubContext())
					context.getScrubContext().hasInvalidXML =
						true;
				level.elementState = 0;
				continue;
			}
			if (element.elementKind != 2010)
			{
				element = context.invalidElement(element, 8327, 8328, 8329);
				continue;
			}
			if (!element.qualified)
			{
				element = context.invalidElement(element, 8327, 8328, 8329);
				continue;
			}
			level.elementState = 0;
			newState =
				context.setupElement(
					2010,
					transform.extensionListType);
			continue;
		// An unknown state is reset to 0 and the same element is tried again there.
		default:
			context.levels[
				context.elementLevel].elementState = 0;
			continue;
		}
		// States 1 to 4: the first child must follow.
		if (element ==
				net.solbero.core.xml.ElementInfo.NOELEMENT)
		{
			if (context.hasLogger())
				context.getLogger().logWarning(
					"The element '"+
						context.getFullPath()+
						"' ended invalidly");
			if (context.hasScrubContext())
				context.getScrubContext().hasInvalidXML =
					true;
			level.elementState = 0;
			continue;
		}
		// The first child must be kind 2146 and qualified; it is set up with unsignedIntType and
		// the state moves to 5.
		if (element.elementKind != 2146)
		{
			element = context.invalidElement(element, 8327, 8328, 8329);
			continue;
		}
		if (!element.qualified)
		{
			element = context.invalidElement(element, 8327, 8328, 8329);
			continue;
		}
		level.elementState = 5;
		newState =
			context.setupElement(
				2146,
				transform.unsignedIntType);
	} // !while

	// Either the setupElement result of the one child accepted in this call, or 0 when the state
	// reached the end of children.
	return newState;
} // !moveNextChild
/**
 * Picks the state for the choice after child 2226 from the element kind alone: 2227 gives 19, 2228
 * gives 20, and any other kind skips the choice to state 21.
 */
private int
stateForElement(
	final net.solbero.core.xml.TransformLookup context,
	final net.solbero.core.xml.
			ElementInfo	element) throws IOException
{
	switch (element.elementKind)
	{
	case  2227:
		return  19;
	case  2228:
		return  20;
	default:
		return  21;
	}
}
} // !DrawingChartState
