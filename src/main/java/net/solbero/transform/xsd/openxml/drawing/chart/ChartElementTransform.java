/*
 * Drives one element of the DrawingML chart namespace through a streaming XML cursor. It checks
 * the element's children against a fixed schema order and sends its start and end events either to
 * a chart-namespace handler or to the cursor's default handler. It can also rebuild the element's
 * name and prefix for output. moveNextChild keeps its position in the ParseState of the current
 * cursor level, so each call resumes where the previous one stopped. sendEvent stores the cursor
 * in context, and unbind later rewrites the element found through that stored cursor. Child types
 * come from the parent DrawingChartTransform, which also caches two foreign types on first use.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

import java.io.IOException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.NamespaceResolver;

/**
 * The class {@code ChartElementTransform} represents the state of a chart axis element
 * in the DrawingML chart namespace and validates the order of its children.
 */
public final class ChartElementTransform implements Cloneable, CursorState
{
	//	********************* ATTRIBUTES *********************

	/** This attribute refers to the transform of the chart namespace. */
	final DrawingChartTransform transform;

	/** <strong>true</strong> if the element still has to be rewritten on unbind,
	 * <strong>false</strong> otherwise.*/
	public boolean pendingUnbind;

	private boolean enabled = false;

	/** The cursor of the last start event sent for this element **/
	public XmlCursor context;

	/** A flag to indicate the modification of the element **/
	public boolean modified;


	//	********************* CONSTRUCTORS *********************

	/**
	 * Creates a new instance of this transform and
	 * initializes its reference to the parent transform.
	 *
	 * @param transform	The parent transform of this transform
	 */
	public ChartElementTransform(DrawingChartTransform transform)
	{
		// moveNextChild passes this reference to readElementWithMC and reads every child type from
		// it. clone copies only the reference, so clones share the same parent and its cached
		// foreign types.
		this.transform = transform;
	}

	/**
	 * Creates a new instance of this transform
	 * without a parent transform.
	 */
	public ChartElementTransform()
	{
		// With a null parent, moveNextChild cannot run, because it dereferences transform for the
		// reader call and for each child type.
		this.transform = null;
	}

	//	********************* METHODS *********************

	/**
	 * Resets the pending unbind flag.
	 * @param cursor	One of the stream objects
	 */
	@Override
	public final void readData(XmlCursor cursor) throws IOException
	{
		// Only the pending flag is touched, so any unbind that follows returns at once until
		// something sets pendingUnbind again.
		this.pendingUnbind = false;
	}

	/* (non-Javadoc)
	 * @see net.solbero.core.xml.CursorState#isModified()
	 */
	@Override
	public boolean isModified()
	{
		// Reports this instance's own flag, which is separate from the element's modified flag
		// that prepareElement sets.
		return this.modified;
	}

	/**
	 * <p />Rewrites the current element of the cursor if an unbind is pending.
	 */
	@Override
	public final void unbind() throws IOException
	{
		// The flag is cleared before the rewrite, so a second unbind in a row does nothing.
		if (!this.pendingUnbind)
			return;
		this.pendingUnbind = false;
		// Reads the cursor saved by sendEvent, so sendEvent must have run before an unbind with
		// the flag set.
		XmlCursor activeCursor = this.context;
		ElementInfo element = activeCursor.levels[activeCursor.elementLevel].element;
		element = activeCursor.levels[activeCursor.elementLevel].element;
		// The element's buffer is passed to protectBuffer before prepareElement changes the
		// element's state.
		activeCursor.protectBuffer(element.buf);
		// The cursor serves as the transform lookup and the element as its own namespace resolver.
		// The name and prefix already in the buffer stay as they are; only the modified flag and
		// the attribute count change.
		this.prepareElement(activeCursor, element, element);
	}

	/**
	 * The method is used to write a new element.
	 *
	 * @param lookup	Interface for getting another transform object
	 * @param resolver	Interface for namespace prefix resolving
	 * @param namespace	The element namespace
	 * @param qName	The element name
	 * @param element	The element to write
	 */
	@Override
	public final void write( TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String qName, ElementInfo element ) throws IOException
	{
		String prefix;

		// The name is appended right after reset and its length is read from the buffer length, so
		// elementLength is correct only if reset leaves the buffer empty.
		element.reset();
		element.elementOffset = 0;
		element.buf.append(qName);
		element.elementLength = element.buf.length();
		element.elementNamespace = namespace;
		// This is an identity comparison of namespace objects. An element in its default namespace
		// is written with no prefix, which is marked by a prefix length of 0.
		if (element.elementNamespace == element.defaultNamespace)
		{
			element.prefixLength = 0;
		} // end if
		else
		{
			// The prefix is stored after the name in the same buffer. For example, a 5-character
			// qName with a 1-character prefix gives elementOffset 0, elementLength 5, prefixOffset
			// 5 and prefixLength 1.
			prefix = element.mapNamespace(element.elementNamespace, resolver);
			element.prefixOffset = element.buf.length();
			element.buf.append(prefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		} // end else
		// After the name is built, the element is marked modified and its attributes are dropped.
		this.prepareElement(lookup, resolver, element);
	}

	/**
	 * Marks the element as modified and clears its attributes.
	 *
	 * @param lookup	Interface for getting another transform object
	 * @param resolver	Interface for namespace prefix resolving
	 * @param element	The element to prepare
	 *
	 * @throws IOException
	 */
	public final void prepareElement(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element) throws IOException
	{
		// Setting this flag tells the output side that the element differs from its input form.
		element.modified = true;
		Object value = null;
		// A count of 0 writes the element without any attributes, whatever it carried before.
		element.attributeCount = 0;
	}

	@Override
	public final Object clone()
	{
		try
		{
			// Object.clone makes a shallow copy, so the parent reference and the flags carry over
			// unchanged.
			final ChartElementTransform theClone = (ChartElementTransform)super.clone();
			// Clearing context means a clone must receive its own sendEvent before unbind or
			// resolveRef can use the cursor.
			theClone.context = null;
			return theClone;
		}
		catch (CloneNotSupportedException e)
		{
			// Should never happen
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void setVariables(XmlCursor xps) throws IOException {
	}

	@Override
	public final void sendEvent(XmlCursor activeCursor) throws IOException
	{

		// This cursor is stored first, so unbind and resolveRef work with the cursor of the latest
		// start event.
		this.context = activeCursor;
		ParseState parseState = activeCursor.levels[activeCursor.elementLevel];
		// Handler lookup is by the chart namespace. If a handler is registered, it gets the
		// element id, the element and this transform in place of a plain start event.
		ElementEventListener eventFilter = activeCursor.getEventHandler(XmlNamespace.openxml_drawing_chart);
		if ( eventFilter != null)
		{
			((ChartEventHandler)eventFilter).handle(
					parseState.elementId,
					parseState.element,
					this);
			// The events raised in the namespace scope are delegated to this handler.
			parseState.namespaceHandler = eventFilter;
		} // end if
		else
		{
			// With no chart handler, the cursor's general handler receives an ordinary
			// start-element event.
			activeCursor.eventHandler.startElement(parseState.element);
		} // end else
	}

	/**
	 * Send the end-element event to the namespace event handler,
	 * or to the cursor's event handler if there is none.
	 */
	@Override
	public final void sendEndEvent(XmlCursor activeCursor) throws IOException
	{
		// The level is read from the cursor passed in, and context is not updated, so end events
		// do not change what unbind rewrites.
		ParseState parseState = activeCursor.levels[activeCursor.elementLevel];
		ElementEventListener eventFilter =
			activeCursor.getEventHandler(XmlNamespace.openxml_drawing_chart);
		// The handler choice matches sendEvent: a chart handler gets the element id and element,
		// and otherwise the cursor's handler gets endElement.
		if ( eventFilter != null)
		{
			((ChartEventHandler)eventFilter).endChartElementTransform(
					parseState.elementId,
					parseState.element);
		} // end if
		else
		{
			activeCursor.eventHandler.endElement(parseState.element);
		} // end else
	}

	@Override
	public boolean resolveRef(XmlCursor cursor, int index, StreamState streamState) throws IOException
	{
		this.context = this.context;
		// Reactivates the cursor stored by the last sendEvent and always reports false.
		this.context.makeActive();
		return false;
	}

	@Override
	public final int moveNextChild(XmlCursor cursor) throws IOException
	{
		// result stays negative while the loop is still looking for a child, so any state that sets it
		// to a non-negative value ends the loop.
		int result = -1;
		// elementState in this ParseState persists between calls. Each call reads one child,
		// advances the state past it and returns.
		ParseState parseState = cursor.levels[cursor.elementLevel];
		// If the element at the level above is marked empty, there are no children to read, and 0
		// is returned without touching the state.
		if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty)
			return 0;
		// The same three numbers are passed to every invalidElement call below. A null result ends
		// the child scan with 0.
		ElementInfo elementInfo = cursor.readElementWithMC(transform, false, 8327, 8328, 8329);
		if (elementInfo == null)
			return 0;
		parseState.inPreorder = false;
		// Each state expects the next child in schema order; optional children are skipped
		// by moving to the next state without consuming the element.
		while (result < 0)
		{
			switch (parseState.elementState)
			{
			// An out-of-range state is set back to 0 and the switch runs again. parseState is the
			// same object as levels[elementLevel], so the new value is seen on the next pass.
			default:
				cursor.levels[cursor.elementLevel].elementState = 0;
				continue;
			// State 0 is reached once the last child slot has passed. Only the end of the parent
			// ends the loop here; any other element is handed to invalidElement, and whatever that
			// returns is tested in state 0 again.
			case 0:
				if (elementInfo == ElementInfo.NOELEMENT)
				{
					result = 0;
					continue;
				}
				elementInfo = cursor.invalidElement(elementInfo, 8327, 8328, 8329);
				continue;
			// State 1 also resets the recovery position before the shared check after the switch
			// that expects kind 2146.
			case 1:
				parseState.recoveryState = 2;
				parseState.recoveryIndex = 0;
				break;
			// States 2 to 4 go straight to that shared check, so kind 2146 is required in states 1
			// to 4.
			case 2:
			case 3:
			case 4:
				break;
			case 5:
				// The kind 2218 child is required: reaching the parent's end here logs a warning,
				// flags invalid XML and moves to state 0.
				if (elementInfo == ElementInfo.NOELEMENT)
				{
					if (cursor.hasLogger())
						cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
					if (cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML = true;
					parseState.elementState = 0;
					continue;
				}
				// A wrong kind or an unqualified name is passed to invalidElement, and the
				// returned element is tested in the same state again.
				if (elementInfo.elementKind != 2218)
				{
					elementInfo = cursor.invalidElement(elementInfo, 8327, 8328, 8329);
					continue;
				}
				if (!elementInfo.qualified)
				{
					elementInfo = cursor.invalidElement(elementInfo, 8327, 8328, 8329);
					continue;
				}
				parseState.elementState = 6;
				// The state is advanced before setupElement, so the next call begins at state 6
				// and looks for the optional kind 2078 child.
				result = cursor.setupElement(2218, this.transform.scalingType);
				continue;
			case 6:
				// This slot is optional. Any other kind, including the parent's end when its kind
				// differs, moves on to state 7 without consuming the element, and elementIndex is
				// restored from saveCount3. The inner NOELEMENT test runs only if the end marker
				// reports kind 2078.
				if (elementInfo.elementKind != 2078)
				{
					parseState.elementIndex = parseState.saveCount3;
					parseState.elementState = 7;
					continue;
				}
				if (elementInfo == ElementInfo.NOELEMENT)
				{
					if (cursor.hasLogger())
						cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
					if (cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML = true;
					parseState.elementState = 0;
					continue;
				}
				if (elementInfo.elementKind == 2078)
				{
					if (!elementInfo.qualified)
					{
						elementInfo = cursor.invalidElement(elementInfo, 8327, 8328, 8329);
						continue;
					}
					parseState.elementState = 7;
					// If the optional child is present, it is set up as a boolean type and the
					// required kind 2219 comes next.
					result = cursor.setupElement(2078, transform.booleanType);
					continue;
				}
				elementInfo = cursor.invalidElement(elementInfo, 8327, 8328, 8329);
				continue;
			case 7:
				// The kind 2219 child is required in the same way as 2218, and it opens the run of
				// optional slots in states 8 to 16.
				if (elementInfo == ElementInfo.NOELEMENT)
				{
					if (cursor.hasLogger())
						cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
					if (cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML = true;
					parseState.elementState = 0;
					continue;
				}
				if (elementInfo.elementKind != 2219)
				{
					elementInfo = cursor.invalidElement(elementInfo, 8327, 8328, 8329);
					continue;
				}
				if (!elementInfo.qualified)
				{
					elementInfo = cursor.invalidElement(elementInfo, 8327, 8328, 8329);
					continue;
				}
				parseState.elementState = 8;
				result = cursor.setupElement(2219, this.transform.axPosType);
				continue;
			case 8:
				// Worked trace: in state 8, an element of kind 2222 fails the 2220 test and moves
				// to state 9. It then fails 2221 and moves to state 10, matches 2222 there, and is
				// set up as titleType, leaving state 11 for the next call.
				if (elementInfo.elementKind != 2220)
				{
					parseState.elementIndex = parseState.saveCount3;
					parseState.elementState = 9;
					continue;
				}
				if (elementInfo == ElementInfo.NOELEMENT)
				{
					if (cursor.hasLogger())
						cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
					if (cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML = true;
					parseState.elementState = 0;
					continue;
				}
				if (elementInfo.elementKind == 2220)
				{
					if (!elementInfo.qualified)
					{
						elementInfo = cursor.invalidElement(elementInfo, 8327, 8328, 8329);
						continue;
					}
					parseState.elementState = 9;
					result = cursor.setupElement(2220, this.transform.chartLinesType);
					continue;
				}
				else
				{
					elementInfo = cursor.invalidElement(elementInfo, 8327, 8328, 8329);
					continue;
				}
			case 9:
				// The kind 2221 slot is optional in the same way and shares chartLinesType with
				// the slot before it.
				if (elementInfo.elementKind != 2221)
				{
					parseState.elementIndex = parseState.saveCount3;
					parseState.elementState = 10;
					continue;
				}
				if (elementInfo == ElementInfo.NOELEMENT)
				{
					if (cursor.hasLogger())
						cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
					if (cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML = true;
					parseState.elementState = 0;
					continue;
				}
				if (elementInfo.elementKind == 2221)
				{
					if (!elementInfo.qualified)
					{
						elementInfo = cursor.invalidElement(elementInfo, 8327, 8328, 8329);
						continue;
					}
					parseState.elementState = 10;
					result = cursor.setupElement(2221, this.transform.chartLinesType);
					continue;
				}
				else
				{
					elementInfo = cursor.invalidElement(elementInfo, 8327, 8328, 8329);
					continue;
				}
			case 10:
				// The optional title slot follows the same skip-or-consume pattern, with
				// elementIndex restored from saveCount3 on a skip.
				if (elementInfo.elementKind != 2222)
				{
					parseState.elementIndex = parseState.saveCount3;
					parseState.elementState = 11;
					continue;
				}
				if (elementInfo == ElementInfo.NOELEMENT)
				{
					if (cursor.hasLogger())
						cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
					if (cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML = true;
					parseState.elementState = 0;
					continue;
				}
				if (elementInfo.elementKind == 2222)
				{
					if (!elementInfo.qualified)
					{
						elementInfo = cursor.invalidElement(elementInfo, 8327, 8328, 8329);
						continue;
					}
					parseState.elementState = 11;
					result = cursor.setupElement(2222, this.transform.titleType);
					continue;
				}
				else
				{
					elementInfo = cursor.invalidElement(elementInfo, 8327, 8328, 8329);
					continue;
				}
			case 11:
				// The optional kind 2069 slot uses the number-format type from the parent.
				if (elementInfo.elementKind != 2069)
				{
					parseState.elementIndex = parseState.saveCount3;
					parseState.elementState = 12;
					continue;
				}
				if (elementInfo == ElementInfo.NOELEMENT)
				{
					if (cursor.hasLogger())
						cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
					if (cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML = true;
					parseState.elementState = 0;
					continue;
				}
				if (elementInfo.elementKind == 2069)
				{
					if (!elementInfo.qualified)
					{
						elementInfo = cursor.invalidElement(elementInfo, 8327, 8328, 8329);
						continue;
					}
					parseState.elementState = 12;
					result = cursor.setupElement(2069, this.transform.numFmtType);
					continue;
				}
				else
				{
					elementInfo = cursor.invalidElement(elementInfo, 8327, 8328, 8329);
					continue;
				}
			case 12:
				// States 12 and 13 accept kinds 2223 and 2224 in that order, and both are set up
				// with tickMarkType.
				if (elementInfo.elementKind != 2223)
				{
					parseState.elementIndex = parseState.saveCount3;
					parseState.elementState = 13;
					continue;
				}
				if (elementInfo == ElementInfo.NOELEMENT)
				{
					if (cursor.hasLogger())
						cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
					if (cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML = true;
					parseState.elementState = 0;
					continue;
				}
				if (elementInfo.elementKind == 2223)
				{
					if (!elementInfo.qualified)
					{
						elementInfo = cursor.invalidElement(elementInfo, 8327, 8328, 8329);
						continue;
					}
					parseState.elementState = 13;
					result = cursor.setupElement(2223, this.transform.tickMarkType);
					continue;
				}
				else
				{
					elementInfo = cursor.invalidElement(elementInfo, 8327, 8328, 8329);
					continue;
				}
			case 13:
				if (elementInfo.elementKind != 2224)
				{
					parseState.elementIndex = parseState.saveCount3;
					parseState.elementState = 14;
					continue;
				}
				if (elementInfo == ElementInfo.NOELEMENT)
				{
					if (cursor.hasLogger())
						cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
					if (cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML = true;
					parseState.elementState = 0;
					continue;
				}
				if (elementInfo.elementKind == 2224)
				{
					if (!elementInfo.qualified)
					{
						elementInfo = cursor.invalidElement(elementInfo, 8327, 8328, 8329);
						continue;
					}
					parseState.elementState = 14;
					result = cursor.setupElement(2224, this.transform.tickMarkType);
					continue;
				}
				else
				{
					elementInfo = cursor.invalidElement(elementInfo, 8327, 8328, 8329);
					continue;
				}
			case 14:
				// The optional kind 2225 slot uses tickLblPosType.
				if (elementInfo.elementKind != 2225)
				{
					parseState.elementIndex = parseState.saveCount3;
					parseState.elementState = 15;
					continue;
				}
				if (elementInfo == ElementInfo.NOELEMENT)
				{
					if (cursor.hasLogger())
						cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
					if (cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML = true;
					parseState.elementState = 0;
					continue;
				}
				if (elementInfo.elementKind == 2225)
				{
					if (!elementInfo.qualified)
					{
						elementInfo = cursor.invalidElement(elementInfo, 8327, 8328, 8329);
						continue;
					}
					parseState.elementState = 15;
					result = cursor.setupElement(2225, this.transform.tickLblPosType);
					continue;
				}
				else
				{
					elementInfo = cursor.invalidElement(elementInfo, 8327, 8328, 8329);
					continue;
				}
			case 15:
				// The kind 2039 slot takes its type from another schema, so that type is not among
				// the parent's own fields.
				if (elementInfo.elementKind != 2039)
				{
					parseState.elementIndex = parseState.saveCount3;
					parseState.elementState = 16;
					continue;
				}
				if (elementInfo == ElementInfo.NOELEMENT)
				{
					if (cursor.hasLogger())
						cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
					if (cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML = true;
					parseState.elementState = 0;
					continue;
				}
				if (elementInfo.elementKind == 2039)
				{
					if (!elementInfo.qualified)
					{
						elementInfo = cursor.invalidElement(elementInfo, 8327, 8328, 8329);
						continue;
					}
					parseState.elementState = 16;
					// The foreign type is looked up on first use only
					if (transform.pendingTypeH == null)
					{
						// The lookup result is stored on the shared parent, so later elements and
						// clones reuse it. If the lookup returns null, it is tried again on the
						// next such child.
						transform.pendingTypeH = cursor.getForeignType(
								"http://schemas.openxmlformats.org/drawingml/2006/main", "CT_ShapeProperties");
					}
					result = cursor.setupElement(2039, transform.pendingTypeH);
					continue;
				}
				else
				{
					elementInfo = cursor.invalidElement(elementInfo, 8327, 8328, 8329);
					continue;
				}
			case 16:
				// The optional kind 2040 slot is the last one that restores from saveCount3, and
				// it also uses a foreign type cached on the parent.
				if (elementInfo.elementKind != 2040)
				{
					parseState.elementIndex = parseState.saveCount3;
					parseState.elementState = 17;
					continue;
				}
				if (elementInfo == ElementInfo.NOELEMENT)
				{
					if (cursor.hasLogger())
						cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
					if (cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML = true;
					parseState.elementState = 0;
					continue;
				}
				if (elementInfo.elementKind == 2040)
				{
					if (!elementInfo.qualified)
					{
						elementInfo = cursor.invalidElement(elementInfo, 8327, 8328, 8329);
						continue;
					}
					parseState.elementState = 17;
					// The same caching pattern applies as for pendingTypeH, with its own field.
					if (transform.pendingTypeG == null)
					{
						transform.pendingTypeG = cursor.getForeignType(
								"http://schemas.openxmlformats.org/drawingml/2006/main", "CT_TextBody");
					}
					result = cursor.setupElement(2040, transform.pendingTypeG);
					continue;
				}
				else
				{
					elementInfo = cursor.invalidElement(elementInfo, 8327, 8328, 8329);
					continue;
				}
			case 17:
				// The kind 2226 child is required and ends the run of optional slots. After it,
				// state 18 resolves the choice.
				if (elementInfo == ElementInfo.NOELEMENT)
				{
					if (cursor.hasLogger())
						cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
					if (cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML = true;
					parseState.elementState = 0;
					continue;
				}
				if (elementInfo.elementKind != 2226)
				{
					elementInfo = cursor.invalidElement(elementInfo, 8327, 8328, 8329);
					continue;
				}
				if (!elementInfo.qualified)
				{
					elementInfo = cursor.invalidElement(elementInfo, 8327, 8328, 8329);
					continue;
				}
				parseState.elementState = 18;
				result = cursor.setupElement(2226, this.transform.unsignedIntType);
				continue;
			case 18:
				// Choice between the elements handled in states 19 and 20
				parseState.elementState = this.stateForElement(cursor, elementInfo);
				continue;
			case 19:
				// States 19 and 20 are the two branches of the choice. Each consumes its element
				// and moves to state 21, so at most one branch is taken.
				if (elementInfo == ElementInfo.NOELEMENT)
				{
					if (cursor.hasLogger())
						cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
					if (cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML = true;
					parseState.elementState = 0;
					continue;
				}
				if (elementInfo.elementKind != 2227)
				{
					elementInfo = cursor.invalidElement(elementInfo, 8327, 8328, 8329);
					continue;
				}
				if (!elementInfo.qualified)
				{
					elementInfo = cursor.invalidElement(elementInfo, 8327, 8328, 8329);
					continue;
				}
				parseState.elementState = 21;
				result = cursor.setupElement(2227, this.transform.crossesType);
				continue;
			case 20:
				if (elementInfo == ElementInfo.NOELEMENT)
				{
					if (cursor.hasLogger())
						cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
					if (cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML = true;
					parseState.elementState = 0;
					continue;
				}
				if (elementInfo.elementKind != 2228)
				{
					elementInfo = cursor.invalidElement(elementInfo, 8327, 8328, 8329);
					continue;
				}
				if (!elementInfo.qualified)
				{
					elementInfo = cursor.invalidElement(elementInfo, 8327, 8328, 8329);
					continue;
				}
				parseState.elementState = 21;
				result = cursor.setupElement(2228, this.transform.doubleType);
				continue;
			case 21:
				// States 21 to 25 are optional and restore elementIndex from saveCount2 rather
				// than saveCount3 when they skip.
				if (elementInfo.elementKind != 2239)
				{
					parseState.elementIndex = parseState.saveCount2;
					parseState.elementState = 22;
					continue;
				}
				if (elementInfo == ElementInfo.NOELEMENT)
				{
					if (cursor.hasLogger())
						cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
					if (cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML = true;
					parseState.elementState = 0;
					continue;
				}
				if (elementInfo.elementKind == 2239)
				{
					if (!elementInfo.qualified)
					{
						elementInfo = cursor.invalidElement(elementInfo, 8327, 8328, 8329);
						continue;
					}
					parseState.elementState = 22;
					result = cursor.setupElement(2239, this.transform.crossBetweenType);
					continue;
				}
				else
				{
					elementInfo = cursor.invalidElement(elementInfo, 8327, 8328, 8329);
					continue;
				}
			case 22:
				// The optional kind 2235 slot follows; states 22 and 23 both use axisUnitType, for
				// kinds 2235 and 2237.
				if (elementInfo.elementKind != 2235)
				{
					parseState.elementIndex = parseState.saveCount2;
					parseState.elementState = 23;
					continue;
				}
				if (elementInfo == ElementInfo.NOELEMENT)
				{
					if (cursor.hasLogger())
						cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
					if (cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML = true;
					parseState.elementState = 0;
					continue;
				}
				if (elementInfo.elementKind == 2235)
				{
					if (!elementInfo.qualified)
					{
						elementInfo = cursor.invalidElement(elementInfo, 8327, 8328, 8329);
						continue;
					}
					parseState.elementState = 23;
					result = cursor.setupElement(2235, this.transform.axisUnitType);
					continue;
				}
				else
				{
					elementInfo = cursor.invalidElement(elementInfo, 8327, 8328, 8329);
					continue;
				}
			case 23:
				if (elementInfo.elementKind != 2237)
				{
					parseState.elementIndex = parseState.saveCount2;
					parseState.elementState = 24;
					continue;
				}
				if (elementInfo == ElementInfo.NOELEMENT)
				{
					if (cursor.hasLogger())
						cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
					if (cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML = true;
					parseState.elementState = 0;
					continue;
				}
				if (elementInfo.elementKind == 2237)
				{
					if (!elementInfo.qualified)
					{
						elementInfo = cursor.invalidElement(elementInfo, 8327, 8328, 8329);
						continue;
					}
					parseState.elementState = 24;
					result = cursor.setupElement(2237, this.transform.axisUnitType);
					continue;
				}
				else
				{
					elementInfo = cursor.invalidElement(elementInfo, 8327, 8328, 8329);
					continue;
				}
			case 24:
				// The optional kind 2240 slot uses dispUnitsType.
				if (elementInfo.elementKind != 2240)
				{
					parseState.elementIndex = parseState.saveCount2;
					parseState.elementState = 25;
					continue;
				}
				if (elementInfo == ElementInfo.NOELEMENT)
				{
					if (cursor.hasLogger())
						cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
					if (cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML = true;
					parseState.elementState = 0;
					continue;
				}
				if (elementInfo.elementKind == 2240)
				{
					if (!elementInfo.qualified)
					{
						elementInfo = cursor.invalidElement(elementInfo, 8327, 8328, 8329);
						continue;
					}
					parseState.elementState = 25;
					result = cursor.setupElement(2240, this.transform.dispUnitsType);
					continue;
				}
				else
				{
					elementInfo = cursor.invalidElement(elementInfo, 8327, 8328, 8329);
					continue;
				}
			case 25:
				// The optional kind 2010 slot is last. Whether it is skipped or consumed, the next
				// state is 0, where only the parent's end is accepted.
				if (elementInfo.elementKind != 2010)
				{
					parseState.elementIndex = parseState.saveCount2;
					parseState.elementState = 0;
					continue;
				}
				if (elementInfo == ElementInfo.NOELEMENT)
				{
					if (cursor.hasLogger())
						cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
					if (cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML = true;
					parseState.elementState = 0;
					continue;
				}
				if (elementInfo.elementKind == 2010)
				{
					if (!elementInfo.qualified)
					{
						elementInfo = cursor.invalidElement(elementInfo, 8327, 8328, 8329);
						continue;
					}
					parseState.elementState = 0;
					result = cursor.setupElement(2010, this.transform.extensionListType);
					continue;
				}
				else
				{
					elementInfo = cursor.invalidElement(elementInfo, 8327, 8328, 8329);
					continue;
				}
			} // end switch

			// States 1 to 4 expect the first child
			if (elementInfo == ElementInfo.NOELEMENT)
			{
				if (cursor.hasLogger())
					cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
				if (cursor.hasScrubContext())
					cursor.getScrubContext().hasInvalidXML = true;
				parseState.elementState = 0;
				continue;
			}
			// Kind 2146 is required as the first child in states 1 to 4. A wrong or unqualified
			// element goes through invalidElement and is retried in the same state.
			if (elementInfo.elementKind != 2146)
			{
				elementInfo = cursor.invalidElement(elementInfo, 8327, 8328, 8329);
				continue;
			}
			if (!elementInfo.qualified)
			{
				elementInfo = cursor.invalidElement(elementInfo, 8327, 8328, 8329);
				continue;
			}
			parseState.elementState = 5;
			// After the first child the state becomes 5, and the value from setupElement ends the
			// loop.
			result = cursor.setupElement(2146, this.transform.unsignedIntType);
		}
		// 0 means no further child: the parent is empty, the reader returned null, or the parent
		// ended in state 0. Otherwise the value comes from setupElement for the child just
		// accepted.
		return result;
	}

	/**
	 * State for the element of a choice.
	 *
	 * @param cursor	Actual xml cursor
	 * @param element	The element read
	 * @return	The new state for this transform
	 * @throws IOException
	 */
	private int stateForElement(final XmlCursor cursor, final ElementInfo element) throws IOException
	{
		// Kind 2227 selects state 19 and kind 2228 selects state 20. Any other element, including
		// the parent's end, goes to state 21, so the choice can be skipped without consuming
		// anything.
		switch (element.elementKind)
		{
		case 2227:
			return 19;
		case 2228:
			return 20;
		default:
			return 21;
		}
	}
}
