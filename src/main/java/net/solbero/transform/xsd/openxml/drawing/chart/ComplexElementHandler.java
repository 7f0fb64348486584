/*
 * Handles one chart element whose content is a fixed sequence of child elements. Start and end
 * events go to a registered chart listener when one exists, otherwise to the cursor's generic
 * handler. Children are walked by a resumable state machine. The cursor must call sendEvent first,
 * because it stores the cursor in context, which unbind and resolveRef read later. moveNextChild
 * is called once per child and keeps its position in the level's ParseState (elementState,
 * elementIndex, saveCount2, saveCount3). It returns the setupElement result for each accepted
 * child, or 0 when the sequence is over. write and unbind rebuild the element in its buffer and
 * flag it modified through prepareElement.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final
class ComplexElementHandler implements Cloneable, CursorState
{
	/**
	 * Supplies the type fields passed to setupElement and the reader argument in moveNextChild. It
	 * is null when the handler is built with the no-argument constructor, and moveNextChild
	 * dereferences it once a child is read.
	 */
	final DrawingChartTransform transform;
	private boolean skipFlag = false;

	public ComplexElementHandler(DrawingChartTransform t)
	{
		transform = t;
	}

	public ComplexElementHandler()
	{
		transform = null;
	}
	/**
	 * Cursor seen by the latest sendEvent. unbind and resolveRef use it, so sendEvent must run
	 * before either of them; clone clears it.
	 */
	public net.solbero.core.xml.XmlCursor context;
	/**
	 * Never set to true in this class. readData and unbind clear it, and unbind rebuilds the
	 * element only while it is true.
	 */
	public boolean pending;
	/**
	 * Reported by isModified but never assigned here; prepareElement sets the element's own
	 * modified flag instead.
	 */
	public boolean modified;

	@Override
	public final void readData(XmlCursor cursor) throws IOException
	{
		// No content is read for this element. Clearing pending makes a later unbind return
		// without touching the buffer.
		pending = false;
		return;
	}

	@Override
	public boolean isModified()
	{
		return modified;
	}

	@Override
	public final void unbind() throws IOException
	{
		// A second unbind, or one after readData, returns here with the buffer unchanged.
		if (!pending) return;
		pending = false;
		net.solbero.core.xml.XmlCursor _cursor = context;
		// Both locals name the same ElementInfo, the one at the cursor's current level.
		net.solbero.core.xml.ElementInfo elemInfo =
		_cursor.levels[_cursor.elementLevel].element;
		net.solbero.core.xml.ElementInfo current =
		_cursor.levels[_cursor.elementLevel].element;
		// The buffer is protected before prepareElement changes the element.
		_cursor.protectBuffer(elemInfo.buf);
		prepareElement(_cursor, current, elemInfo);
	}

	@Override
	public final void write(net.solbero.core.xml.TransformLookup transformLookup,net.solbero.core.xml.NamespaceResolver nsResolver, net.solbero.core.xml.XmlNamespace curDefaultNamespace,
	String name, net.solbero.core.xml.ElementInfo current) throws IOException
	{
		// After the reset the name is written from offset 0, so elementLength equals the name's
		// length.
		current.reset();
		current.elementOffset = 0;
		current.buf.append(name);
		current.elementLength = current.buf.length();
		current.elementNamespace = curDefaultNamespace;
		// This is a reference comparison: a prefix is mapped and appended only when the element
		// namespace is not the same object as the default. Example: name "barChart" (8 chars) with
		// prefix "x" gives prefixOffset 8 and prefixLength 1, with the prefix stored after the
		// name.
		if ((current.elementNamespace == current.defaultNamespace))
		{
			current.prefixLength = 0;
		}
		else
		{
			String pfx = current.mapNamespace(current.elementNamespace,nsResolver);
			current.prefixOffset = current.buf.length();
			current.buf.append(pfx);
			current.prefixLength =current.buf.length()- current.prefixOffset;
		}
		// No attributes are written; prepareElement sets the attribute count to 0.
		prepareElement(transformLookup,nsResolver, current);
	}

	public final void prepareElement(TransformLookup transformLookup,net.solbero.core.xml.NamespaceResolver nsResolver, net.solbero.core.xml.ElementInfo current) throws IOException
	{
		// Flags the element, not this handler's modified field, and drops any attributes it held.
		// The lookup and resolver arguments are not used.
		current.modified = true;
		current.attributeCount = 0;
	}

	@Override
	public final Object clone()
	{
		try
		{
			// Shallow copy: it shares transform and keeps pending and modified, but context is
			// cleared so the copy starts with no cursor.
			ComplexElementHandler result = (ComplexElementHandler)super.clone();
			result.context = null;
			return result;
		}
		catch (CloneNotSupportedException ex)
		{
			// Not reachable, because the class implements Cloneable and Object.clone therefore
			// does not throw.
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void setVariables(XmlCursor _cursor) throws IOException
	{
		return;
	}

	@Override
	public final void sendEvent(net.solbero.core.xml.XmlCursor _cursor) throws IOException
	{
		// Remembered for unbind and resolveRef.
		context = _cursor;
		net.solbero.core.xml.ParseState parseState =
		_cursor.levels[_cursor.elementLevel];
		net.solbero.core.xml.ElementInfo element = parseState.element;
		// A listener registered for the chart namespace takes priority over the cursor's generic
		// event handler.
		net.solbero.core.xml.ElementEventListener handler =
		_cursor.getEventHandler(XmlNamespace.openxml_drawing_chart);
		if (handler != null)
		{
			((ChartEventHandler)handler).handle(parseState.elementId, element, this);
			// Only the delegating path records the listener on the level's ParseState.
			parseState.namespaceHandler = handler;
			return;
		}
		else
		{
			_cursor.eventHandler.startElement(element);
			return;
		}
	}

	@Override
	public final void sendEndEvent(net.solbero.core.xml.XmlCursor _cursor) throws IOException
	{
		net.solbero.core.xml.ParseState parseState =
		_cursor.levels[_cursor.elementLevel];
		net.solbero.core.xml.ElementInfo element = parseState.element;
		// Uses the same lookup as sendEvent, so one listener receives both the start and the end
		// of the element.
		net.solbero.core.xml.ElementEventListener handler =
		_cursor.getEventHandler(XmlNamespace.openxml_drawing_chart);
		if (handler != null)
		{
			((ChartEventHandler)handler).endComplexElementHandler(parseState.elementId, element);
			return;
		}
		else
		{
			_cursor.eventHandler.endElement(element);
			return;
		}
	}

	@Override
	public boolean resolveRef(XmlCursor _cursor, int varsIndex, StreamState streamState) throws IOException
	{
		// Needs context from an earlier sendEvent. The arguments are ignored and false is always
		// returned.
		context.makeActive();
		return false;
	}

	/**
	 * Each call resumes from elementState. Over repeated calls it accepts, in order: barDirType,
	 * optional barGroupingType and booleanType, repeated barSerType, optional dLblsType,
	 * gapAmountType and overlapType, repeated chartLinesType, exactly two unsignedIntType, and
	 * optional extensionListType. It returns 0 when the parent is empty, when no child is read, or
	 * when state 0 accepts the end of content.
	 */
	@Override
	public final int moveNextChild(XmlCursor _cursor) throws IOException
	{
		net.solbero.core.xml.ParseState parseState =
		_cursor.levels[_cursor.elementLevel];
		net.solbero.core.xml.ElementInfo parent =
		_cursor.levels[_cursor.elementLevel - 1].element;
		// The element one level up is checked. When it was empty, 0 is returned without reading or
		// changing the state.
		if (parent.elementEmpty)
		{
			return 0;
		}
		// -1 keeps the loop going. Only accepting a child, or accepting the end of content in
		// state 0, sets a non-negative value.
		int result = -1;
		// null means no child could be read. NOELEMENT, tested in the states, marks the end of
		// content.
		ElementInfo child = _cursor.readElementWithMC(transform, false, 8327,8328, 8329);
		if (child == null)
		{
			return 0;
		}
		parseState.inPreorder = false;
		// State machine walking the expected sequence of child elements
		while (result < 0)
		{
			switch (parseState.elementState)
			{
				// The sequence is complete, so only the end of content is accepted. Any other
				// child goes through invalidElement, and the element it returns is examined again
				// in this state.
				case 0:
					if ((child ==net.solbero.core.xml.ElementInfo.NOELEMENT))
					{
						result = 0;
					}
					else
					{
						child = _cursor.invalidElement(child,8327, 8328, 8329);
					}
					continue;
				// Entry state. It sets the recovery fields and falls through; states 1 to 4 all
				// break to the check for the required first child below the switch.
				case 1:
					parseState.recoveryState = 2;
					parseState.recoveryIndex = 0;
					/* falls through */
				case 2:
					break;
				case 3:
				case 4:
					break;
				// Optional child. On no match, elementIndex is restored from a saved count and the
				// state advances without consuming the child, so the same child is tested against
				// the next state.
				case 5:
					if ((child.elementKind == 2140))
					{
						// When the content ends while a child is still expected, a warning is
						// logged, the scrub context is flagged, and the state drops to 0; the next
						// pass then accepts the end.
						if ((child ==net.solbero.core.xml.ElementInfo.NOELEMENT))
						{
							if (_cursor.hasLogger())
							{
								_cursor.getLogger().logWarning("The element '" +
								_cursor.getFullPath() +
								"' ended invalidly");
							}
							if (_cursor.hasScrubContext())
							{
								_cursor.getScrubContext().hasInvalidXML = true;
							}
							parseState.elementState = 0;
						}
						else
						{
							if ((child.elementKind == 2140))
							{
								// An unqualified match counts as invalid. invalidElement supplies
								// the element to test next in the same state.
								if ((child.qualified))
								{
									parseState.elementState = 6;
									// The state is set before returning, so the next call resumes
									// after this child.
									result = _cursor.setupElement(2140,
									transform.barGroupingType);
									continue;
								}
								else
								{
									child = _cursor.invalidElement(child,8327, 8328, 8329);
								}
							}
							else
							{
								child = _cursor.invalidElement(child,8327, 8328, 8329);
							}
						}
						continue;
					}
					else
					{
						parseState.elementIndex = parseState.saveCount3;
						parseState.elementState = 6;
						continue;
					}
				case 6:
					if ((child.elementKind == 2141))
					{
						if ((child ==net.solbero.core.xml.ElementInfo.NOELEMENT))
						{
							if (_cursor.hasLogger())
							{
								_cursor.getLogger().logWarning("The element '" +
								_cursor.getFullPath() +
								"' ended invalidly");
							}
							if (_cursor.hasScrubContext())
							{
								_cursor.getScrubContext().hasInvalidXML = true;
							}
							parseState.elementState = 0;
						}
						else
						{
							if ((child.elementKind == 2141))
							{
								if ((child.qualified))
								{
									parseState.elementState = 7;
									result = _cursor.setupElement(2141,
									transform.booleanType);
									continue;
								}
								else
								{
									child = _cursor.invalidElement(child,8327, 8328, 8329);
								}
							}
							else
							{
								child = _cursor.invalidElement(child,8327, 8328, 8329);
							}
						}
						continue;
					}
					else
					{
						parseState.elementIndex = parseState.saveCount3;
						parseState.elementState = 7;
						continue;
					}
				case 7:
					// Saves the running index and restarts it at 0, so states 8 and 9 can count
					// repeated barSerType children.
					parseState.saveCount3 = parseState.elementIndex;
					parseState.elementIndex = 0;
					parseState.elementState = 9;
					continue;
				// Each repetition enters here on the next call and adds one before testing the
				// next child. Example: after two barSerType children are accepted, the third call
				// sees elementIndex 2.
				case 8:
					parseState.elementIndex++;
					/* falls through */
				case 9:
					if ((child.elementKind == 2142))
					{
						if ((child ==net.solbero.core.xml.ElementInfo.NOELEMENT))
						{
							if (_cursor.hasLogger())
							{
								_cursor.getLogger().logWarning("The element '" +
								_cursor.getFullPath() +
								"' ended invalidly");
							}
							if (_cursor.hasScrubContext())
							{
								_cursor.getScrubContext().hasInvalidXML = true;
							}
							parseState.elementState = 0;
						}
						else
						{
							if ((child.elementKind == 2142))
							{
								if ((child.qualified))
								{
									parseState.elementState = 8;
									result = _cursor.setupElement(2142,
									transform.barSerType);
									continue;
								}
								else
								{
									child = _cursor.invalidElement(child,8327, 8328, 8329);
								}
							}
							else
							{
								child = _cursor.invalidElement(child,8327, 8328, 8329);
							}
						}
						continue;
					}
					else
					{
						parseState.elementIndex = parseState.saveCount3;
						parseState.elementState = 10;
						continue;
					}
				case 10:
					if ((child.elementKind == 2128))
					{
						if ((child ==net.solbero.core.xml.ElementInfo.NOELEMENT))
						{
							if (_cursor.hasLogger())
							{
								_cursor.getLogger().logWarning("The element '" +
								_cursor.getFullPath() +
								"' ended invalidly");
							}
							if (_cursor.hasScrubContext())
							{
								_cursor.getScrubContext().hasInvalidXML = true;
							}
							parseState.elementState = 0;
						}
						else
						{
							if ((child.elementKind == 2128))
							{
								if ((child.qualified))
								{
									parseState.elementState = 11;
									result = _cursor.setupElement(2128,
									transform.dLblsType);
									continue;
								}
								else
								{
									child = _cursor.invalidElement(child,8327, 8328, 8329);
								}
							}
							else
							{
								child = _cursor.invalidElement(child,8327, 8328, 8329);
							}
						}
						continue;
					}
					else
					{
						parseState.elementIndex = parseState.saveCount3;
						parseState.elementState = 11;
						continue;
					}
				case 11:
					if ((child.elementKind == 2124))
					{
						if ((child ==net.solbero.core.xml.ElementInfo.NOELEMENT))
						{
							if (_cursor.hasLogger())
							{
								_cursor.getLogger().logWarning("The element '" +
								_cursor.getFullPath() +
								"' ended invalidly");
							}
							if (_cursor.hasScrubContext())
							{
								_cursor.getScrubContext().hasInvalidXML = true;
							}
							parseState.elementState = 0;
						}
						else
						{
							if ((child.elementKind == 2124))
							{
								if ((child.qualified))
								{
									parseState.elementState = 12;
									result = _cursor.setupElement(2124,
									transform.gapAmountType);
									continue;
								}
								else
								{
									child = _cursor.invalidElement(child,8327, 8328, 8329);
								}
							}
							else
							{
								child = _cursor.invalidElement(child,8327, 8328, 8329);
							}
						}
						continue;
					}
					else
					{
						parseState.elementIndex = parseState.saveCount2;
						parseState.elementState = 12;
						continue;
					}
				case 12:
					if ((child.elementKind == 2164))
					{
						if ((child ==net.solbero.core.xml.ElementInfo.NOELEMENT))
						{
							if (_cursor.hasLogger())
							{
								_cursor.getLogger().logWarning("The element '" +
								_cursor.getFullPath() +
								"' ended invalidly");
							}
							if (_cursor.hasScrubContext())
							{
								_cursor.getScrubContext().hasInvalidXML = true;
							}
							parseState.elementState = 0;
						}
						else
						{
							if ((child.elementKind == 2164))
							{
								if ((child.qualified))
								{
									parseState.elementState = 13;
									result = _cursor.setupElement(2164,
									transform.overlapType);
									continue;
								}
								else
								{
									child = _cursor.invalidElement(child,8327, 8328, 8329);
								}
							}
							else
							{
								child = _cursor.invalidElement(child,8327, 8328, 8329);
							}
						}
						continue;
					}
					else
					{
						parseState.elementIndex = parseState.saveCount2;
						parseState.elementState = 13;
						continue;
					}
				case 13:
					// Same save-and-reset as state 7, this time into saveCount2, before counting
					// repeated chartLinesType children.
					parseState.saveCount2 = parseState.elementIndex;
					parseState.elementIndex = 0;
					parseState.elementState = 15;
					continue;
				case 14:
					parseState.elementIndex++;
					/* falls through */
				case 15:
					if ((child.elementKind == 2165))
					{
						if ((child ==net.solbero.core.xml.ElementInfo.NOELEMENT))
						{
							if (_cursor.hasLogger())
							{
								_cursor.getLogger().logWarning("The element '" +
								_cursor.getFullPath() +
								"' ended invalidly");
							}
							if (_cursor.hasScrubContext())
							{
								_cursor.getScrubContext().hasInvalidXML = true;
							}
							parseState.elementState = 0;
						}
						else
						{
							if ((child.elementKind == 2165))
							{
								if ((child.qualified))
								{
									parseState.elementState = 14;
									result = _cursor.setupElement(2165,
									transform.chartLinesType);
									continue;
								}
								else
								{
									child = _cursor.invalidElement(child,8327, 8328, 8329);
								}
							}
							else
							{
								child = _cursor.invalidElement(child,8327, 8328, 8329);
							}
						}
						continue;
					}
					else
					{
						parseState.elementIndex = parseState.saveCount2;
						parseState.elementState = 16;
						continue;
					}
				case 16:
					parseState.saveCount2 = parseState.elementIndex;
					parseState.elementIndex = 0;
					parseState.elementState = 18;
					continue;
				case 17:
					parseState.elementIndex++;
					/* falls through */
				case 18:
					// Exactly two unsignedIntType children are required; at index 0 or 1, anything
					// else is invalid or ends the element with a warning. Trace: state 16 sets
					// index 0, the first child is accepted into state 17, the next call makes it
					// 1, the second is accepted, and the following call sees 2 and moves to state
					// 19.
					if ((parseState.elementIndex == 2))
					{
						parseState.elementIndex = parseState.saveCount2;
						parseState.elementState = 19;
						continue;
					}
					else
					{
						if ((child ==net.solbero.core.xml.ElementInfo.NOELEMENT))
						{
							if (_cursor.hasLogger())
							{
								_cursor.getLogger().logWarning("The element '" +
								_cursor.getFullPath() +
								"' ended invalidly");
							}
							if (_cursor.hasScrubContext())
							{
								_cursor.getScrubContext().hasInvalidXML = true;
							}
							parseState.elementState = 0;
						}
						else
						{
							if ((child.elementKind == 2146))
							{
								if ((child.qualified))
								{
									parseState.elementState = 17;
									result = _cursor.setupElement(2146,
									transform.unsignedIntType);
									continue;
								}
								else
								{
									child = _cursor.invalidElement(child,8327, 8328, 8329);
								}
							}
							else
							{
								child = _cursor.invalidElement(child,8327, 8328, 8329);
							}
						}
						continue;
					}
				case 19:
					if ((child.elementKind == 2010))
					{
						if ((child ==net.solbero.core.xml.ElementInfo.NOELEMENT))
						{
							if (_cursor.hasLogger())
							{
								_cursor.getLogger().logWarning("The element '" +
								_cursor.getFullPath() +
								"' ended invalidly");
							}
							if (_cursor.hasScrubContext())
							{
								_cursor.getScrubContext().hasInvalidXML = true;
							}
							parseState.elementState = 0;
						}
						else
						{
							if ((child.elementKind == 2010))
							{
								if ((child.qualified))
								{
									// The extension list comes last, so accepting it returns to
									// state 0, where only the end of content is valid.
									parseState.elementState = 0;
									result = _cursor.setupElement(2010,
									transform.extensionListType);
									continue;
								}
								else
								{
									child = _cursor.invalidElement(child,8327, 8328, 8329);
								}
							}
							else
							{
								child = _cursor.invalidElement(child,8327, 8328, 8329);
							}
						}
						continue;
					}
					else
					{
						parseState.elementIndex = parseState.saveCount2;
						parseState.elementState = 0;
						continue;
					}
				// Any unlisted state restarts at 0, which only accepts the end of content.
				default:
					_cursor.levels[_cursor.elementLevel].elementState = 0;
					continue;
			}
			// States 1 to 4 expect the first child element
			if ((child ==net.solbero.core.xml.ElementInfo.NOELEMENT))
			{
				// A missing first child is logged, flags the scrub context when one exists, and
				// drops to state 0.
				if (_cursor.hasLogger())
				{
					_cursor.getLogger().logWarning("The element '" +
					_cursor.getFullPath() +
					"' ended invalidly");
				}
				if (_cursor.hasScrubContext())
				{
					_cursor.getScrubContext().hasInvalidXML = true;
				}
				parseState.elementState = 0;
			}
			else
			{
				if ((child.elementKind == 2163))
				{
					if ((child.qualified))
					{
						// barDirType is the required first child. Once it is accepted, the next
						// call starts at state 5, the optional barGroupingType.
						parseState.elementState = 5;
						result = _cursor.setupElement(2163,
						transform.barDirType);
					}
					else
					{
						child = _cursor.invalidElement(child,8327, 8328, 8329);
					}
				}
				else
				{
					child = _cursor.invalidElement(child,8327, 8328, 8329);
				}
			}
		}
		// The loop exits only once result is non-negative.
		return result;
	}
}
