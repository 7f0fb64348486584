/*
 * Reads, checks and re-emits one complex element of the chart namespace, driven by an XmlCursor.
 * moveNextChild runs a state machine kept in the current ParseState's elementState: it reads the
 * next child, matches its element kind against the expected order, and calls setupElement with a
 * child type taken from the bound transform. sendEvent and sendEndEvent pass start and end events
 * to the registered chart event handler, or to the cursor's own eventHandler when none is
 * registered. sendEvent also stores the cursor in reader, which unbind and resolveRef later use,
 * so sendEvent must run first. write builds a name and optional prefix in an ElementInfo buffer,
 * then marks the element modified and clears its attributes.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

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
 * Handler for a complex element in the DrawingML chart namespace.
 */
public final class ChartHandler
	implements CursorState, Cloneable
{
	/**
	 * moveNextChild reads every child type and the cached foreign types from this object; the
	 * no-argument constructor leaves it null.
	 */
	final DrawingChartTransform transform;					// transform used
	/**
	 * unbind acts only while this is true, and both readData and unbind clear it.
	 */
	public boolean pending;           // pending state of stream
	public boolean modified;          // modified state of stream
	private boolean active=false;
	/**
	 * Cursor last passed to sendEvent; unbind and resolveRef dereference it, and clone clears it
	 * on the copy so that the copy is bound by its own sendEvent call.
	 */
	public XmlCursor reader;

	/**
	 * Create handler bound to the given transform.
	 */
	public ChartHandler(DrawingChartTransform transform)
	{
		this.transform = transform;
	}

	/**
	 * Create handler without a transform.
	 */
	public ChartHandler()
	{
		this.transform = null;
	}

	/*
	 * Run-time execution routines:
	 */

	@Override
	public final void readData(XmlCursor cursor) throws IOException
	{
		// Reads nothing from the cursor; it only clears the pending flag, so a later unbind
		// returns at once.
		pending = false;
	}

	/**
	 * Return modified state of stream.
	 */
	@Override
	public boolean isModified()
	{
	  return modified;
	}

	/**
	 * Unbind stream from element input buffer.
	 */
	@Override
	public final void unbind() throws IOException
	{
	  // Returning early when not pending makes a repeated unbind call do nothing.
	  if (!pending)
		return;
	  pending = false;
	  // State and element are both taken at the cursor's current elementLevel, so this must run
	  // while that level is still the element being unbound.
	  ParseState s = reader.levels[reader.elementLevel];
	  ElementInfo e = reader.levels[reader.elementLevel].element;
	  reader.protectBuffer(e.buf);
	  resetElement(reader, e, s.element);
	}

	@Override
	public final void write(TransformLookup lookup,
		NamespaceResolver resolver,
		XmlNamespace ns,
		String name,
		ElementInfo e)
		throws IOException
	{
		// The local name is written first at offset 0, and any prefix follows it in the same
		// buffer. For example, name "title" with prefix "c" gives elementLength 5, prefixOffset 5
		// and prefixLength 1, if the buffer starts empty after reset.
		e.reset();
		e.elementOffset = 0;

		//get element local name
		e.buf.append(name);

		e.elementLength = e.buf.length();
		e.elementNamespace = ns;

		//get prefix if required
		if (e.elementNamespace == e.defaultNamespace)
			e.prefixLength = 0;
		else
		{
			String prefix = e.mapNamespace(e.elementNamespace, resolver);

			e.prefixOffset = e.buf.length();
			e.buf.append(prefix);
			e.prefixLength = e.buf.length() - e.prefixOffset;
		}

		// Finishes by marking the element modified and dropping its attributes.
		resetElement(lookup, resolver, e);
	}

	/**
	 * Mark element as modified and clear its attributes.
	 */
	public final void resetElement(TransformLookup lookup,
		NamespaceResolver resolver,
		ElementInfo e)
		throws IOException
	{
		e.modified = true;

		// Attributes are dropped by setting the count to zero, not by clearing their storage.
		e.attributeCount = 0;
	}

	/**
	 * Make copy of data element handler object.
	 */
	@Override
	public final Object clone()
	{
	  // Object.clone makes a field-by-field copy, so the clone shares transform and starts with
	  // the same pending and modified flags.
	  try
	  {
		// clone this...
		ChartHandler h = (ChartHandler)super.clone();

		// release reference to XML reader.
		h.reader = null;
		return h;
	  }
	  catch(CloneNotSupportedException e)
	  {
		// should never happen...
		throw new Error("Can't happen???");
	  }
	}

	@Override
	public void setVariables(XmlCursor cursor) throws IOException
	{
	}

	@Override
	public final void sendEvent(XmlCursor c) throws IOException
	{
	  this.reader = c;

	  // Send start event to element handler:
	  ParseState s = c.levels[c.elementLevel];
	  // A listener registered for the chart namespace is cast to ChartEventHandler, so one of any
	  // other type raises ClassCastException here.
	  ElementEventListener h =
		  c.getEventHandler(XmlNamespace.openxml_drawing_chart);

	  if (h != null)
	  {
		ChartEventHandler dh = (ChartEventHandler) h;
		dh.handle(s.elementId, s.element, this);
		// Records on the parse state which handler received the start event.
		s.namespaceHandler = h;  // mark final recipient
	  }
	  else
	  {
		// With no chart listener registered, the start event goes to the cursor's default event
		// handler.
		c.eventHandler.startElement(s.element);
	  }
	}

	@Override
	public final void sendEndEvent(XmlCursor c) throws IOException
	{
	  // Send end event to element handler:
	  ParseState s = c.levels[c.elementLevel];
	  // Same lookup as sendEvent; the end event goes to the chart handler if present, otherwise to
	  // the default handler, and namespaceHandler is left unchanged.
	  ElementEventListener h =
		  c.getEventHandler(XmlNamespace.openxml_drawing_chart);

	  if (h != null)
	  {
		ChartEventHandler dh = (ChartEventHandler) h;
		dh.endChartHandler(s.elementId, s.element);
	  }
	  else
		c.eventHandler.endElement(s.element);

	}

	@Override
	public boolean resolveRef(XmlCursor reader, int parserLevel, StreamState state)
			throws IOException {
		reader=this.reader;
		// Makes the cursor stored by sendEvent active and always returns false.
		this.reader.makeActive();
		return false;
	}

	/* State machine over the child elements; returns the index of the next child */
	@Override
	public final int moveNextChild(XmlCursor c) throws IOException
	{
		int childIndex;
		ElementInfo e;

		// -1 means no child chosen yet; the loop runs until some state sets a real index.
		childIndex = -1;
		ParseState s = c.levels[c.elementLevel];
		// When the parent level marks this element as empty there are no children to read, so 0 is
		// returned without touching the stream.
		if (c.levels[c.elementLevel - 1].element.elementEmpty)
		  return 0;

		// Reads the next child with markup-compatibility handling; the same three codes are passed
		// to every invalidElement call below.
		e = c.readElementWithMC(
			transform,
			false,
			8327,
			8328,
			8329
			);
		// A null read ends the child scan and returns 0.
		if (e == null)
		  return 0;
		s.inPreorder = false;

		// Each pass either sets childIndex or changes state or e and loops again; a skipped state
		// leaves e unconsumed for the next state to test.
		while (childIndex < 0)
		{
		  switch (s.elementState)
		  {
//		------------------------ Start state -----------------------------
		  case 0:
			// In the start state only end of content is accepted and yields index 0. Any other
			// element goes to invalidElement, and the element it returns is tested on the next
			// pass.
			if (e != ElementInfo.NOELEMENT)
			{
				e = c.invalidElement(
						e,
						8327,
						8328,
						8329);
				break;
				}
			childIndex = 0;

			break;

		case 1:
			// Records recovery state 2 and index 0, then falls through to the shared setup of
			// states 2 and 3.
			s.recoveryState = 2;
			s.recoveryIndex = 0;

		case 2:
		case 3:
			// Saves the running elementIndex in saveCount2 and starts counting repeated kind 2081
			// children at 0.
			s.saveCount2 = s.elementIndex;
			s.elementIndex = 0;
			s.elementState = 5;
			break;

		case 4:
			// Returning after a kind 2081 child was set up: the count is bumped and the same test
			// is repeated, so that child may occur many times.
			s.elementIndex++;

		case 5:
			// Trace: two 2081 children then a 2078. The first is accepted at index 0 in state 5,
			// the second at index 1 via state 4, then the 2078 restores elementIndex from
			// saveCount2 and moves to state 6, which accepts it.
			if (e.elementKind != 2081)
			{
				s.elementIndex = s.saveCount2;
				s.elementState = 6;
				break;
			}
			// Each state below follows one pattern: any other kind moves to the next state; end of
			// content logs a warning, flags the scrub context as invalid and returns to state 0;
			// an unqualified element goes to invalidElement; otherwise the state advances and
			// setupElement gives the child index.
			if (e == ElementInfo.NOELEMENT)
				{
				  if (c.hasLogger())
				  {
					c.getLogger().logWarning(
						"The element '" + c.getFullPath() + "' ended invalidly");
				  }
				  if (c.hasScrubContext())
					c.getScrubContext().hasInvalidXML = true;
				  s.elementState = 0;
				  break;
				}
			if (e.elementKind != 2081)
				{
				e = c.invalidElement(
						e,
						8327,
						8328,
						8329);
				break;
				}
			if (!e.qualified)
				{
				e = c.invalidElement(
						e,
						8327,
						8328,
						8329);
				break;
				}
			s.elementState = 4;
			// Staying at state 4 is what lets the next call count another kind 2081 child.
			childIndex = c.setupElement(2081, transform.dLblType);
			break;

		case 6:
		case 7:
			// A single optional kind 2078 child; skipping it restores elementIndex from
			// saveCount3.
			if (e.elementKind != 2078)
			{
				s.elementIndex = s.saveCount3;
				s.elementState = 8;
				break;
			}
			if (e == ElementInfo.NOELEMENT)
				{
				  if (c.hasLogger())
				  {
					c.getLogger().logWarning(
						"The element '" + c.getFullPath() + "' ended invalidly");
				  }
				  if (c.hasScrubContext())
					c.getScrubContext().hasInvalidXML = true;
				  s.elementState = 0;
				  break;
				}
			if (e.elementKind != 2078)
				{
				e = c.invalidElement(
						e,
						8327,
						8328,
						8329);
				break;
				}
			if (!e.qualified)
				{
				e = c.invalidElement(
						e,
						8327,
						8328,
						8329);
				break;
				}
			s.elementState = 8;
			childIndex = c.setupElement(2078, transform.booleanType);
			break;

		case 8:
			// If the element is none of the kinds handled by states 9 to 22, that whole run is
			// skipped and only the final state 23 is tried; otherwise control falls through to
			// state 9.
			if (!isChildKind(c, e))
			{
				s.elementIndex = s.saveCount3;
				s.elementState = 23;
				break;
			}

		case 9:
		case 10:
			if (e.elementKind != 2069)
			{
				s.elementIndex = s.saveCount5;
				s.elementState = 11;
				break;
			}
			if (e == ElementInfo.NOELEMENT)
				{
				  if (c.hasLogger())
				  {
					c.getLogger().logWarning(
						"The element '" + c.getFullPath() + "' ended invalidly");
				  }
				  if (c.hasScrubContext())
					c.getScrubContext().hasInvalidXML = true;
				  s.elementState = 0;
				  break;
				}
			if (e.elementKind != 2069)
				{
				e = c.invalidElement(
						e,
						8327,
						8328,
						8329);
				break;
				}
			if (!e.qualified)
				{
				e = c.invalidElement(
						e,
						8327,
						8328,
						8329);
				break;
				}
			// States 9 to 22 each accept at most one child and move forward, so order matters. For
			// example, 2040 then 2039: 2040 skips states 9 and 11 and is taken by state 12; the
			// 2039 then skips states 13 to 23, reaches state 0 and is handed to invalidElement.
			s.elementState = 11;
			childIndex = c.setupElement(2069, transform.numFmtType);
			break;

		case 11:
			if (e.elementKind != 2039)
			{
				s.elementIndex = s.saveCount5;
				s.elementState = 12;
				break;
			}
			if (e == ElementInfo.NOELEMENT)
				{
				  if (c.hasLogger())
				  {
					c.getLogger().logWarning(
						"The element '" + c.getFullPath() + "' ended invalidly");
				  }
				  if (c.hasScrubContext())
					c.getScrubContext().hasInvalidXML = true;
				  s.elementState = 0;
				  break;
				}
			if (e.elementKind != 2039)
				{
				e = c.invalidElement(
						e,
						8327,
						8328,
						8329);
				break;
				}
			if (!e.qualified)
				{
				e = c.invalidElement(
						e,
						8327,
						8328,
						8329);
				break;
				}
			s.elementState = 12;
			// The foreign type is looked up once and cached on the transform, so every handler
			// sharing that transform reuses it.
			if(transform.pendingTypeK == null){
			  transform.pendingTypeK = c.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main","CT_ShapeProperties");
			}

			childIndex = c.setupElement(2039, transform.pendingTypeK);
			break;

		case 12:
			if (e.elementKind != 2040)
			{
				s.elementIndex = s.saveCount5;
				s.elementState = 13;
				break;
			}
			if (e == ElementInfo.NOELEMENT)
				{
				  if (c.hasLogger())
				  {
					c.getLogger().logWarning(
						"The element '" + c.getFullPath() + "' ended invalidly");
				  }
				  if (c.hasScrubContext())
					c.getScrubContext().hasInvalidXML = true;
				  s.elementState = 0;
				  break;
				}
			if (e.elementKind != 2040)
				{
				e = c.invalidElement(
						e,
						8327,
						8328,
						8329);
				break;
				}
			if (!e.qualified)
				{
				e = c.invalidElement(
						e,
						8327,
						8328,
						8329);
				break;
				}
			s.elementState = 13;
			// Same lazy lookup and caching as pendingTypeK, for the foreign type named
			// CT_TextBody.
			if(transform.pendingTypeL == null){
			  transform.pendingTypeL = c.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main","CT_TextBody");
			}

			childIndex = c.setupElement(2040, transform.pendingTypeL);
			break;

		case 13:
			if (e.elementKind != 2070)
			{
				s.elementIndex = s.saveCount5;
				s.elementState = 14;
				break;
			}
			if (e == ElementInfo.NOELEMENT)
				{
				  if (c.hasLogger())
				  {
					c.getLogger().logWarning(
						"The element '" + c.getFullPath() + "' ended invalidly");
				  }
				  if (c.hasScrubContext())
					c.getScrubContext().hasInvalidXML = true;
				  s.elementState = 0;
				  break;
				}
			if (e.elementKind != 2070)
				{
				e = c.invalidElement(
						e,
						8327,
						8328,
						8329);
				break;
				}
			if (!e.qualified)
				{
				e = c.invalidElement(
						e,
						8327,
						8328,
						8329);
				break;
				}
			s.elementState = 14;
			childIndex = c.setupElement(2070, transform.dLblPosType);
			break;

		case 14:
			if (e.elementKind != 2071)
			{
				s.elementIndex = s.saveCount5;
				s.elementState = 15;
				break;
			}
			if (e == ElementInfo.NOELEMENT)
				{
				  if (c.hasLogger())
				  {
					c.getLogger().logWarning(
						"The element '" + c.getFullPath() + "' ended invalidly");
				  }
				  if (c.hasScrubContext())
					c.getScrubContext().hasInvalidXML = true;
				  s.elementState = 0;
				  break;
				}
			if (e.elementKind != 2071)
				{
				e = c.invalidElement(
						e,
						8327,
						8328,
						8329);
				break;
				}
			if (!e.qualified)
				{
				e = c.invalidElement(
						e,
						8327,
						8328,
						8329);
				break;
				}
			s.elementState = 15;
			childIndex = c.setupElement(2071, transform.booleanType);
			break;

		case 15:
			if (e.elementKind != 2072)
			{
				s.elementIndex = s.saveCount5;
				s.elementState = 16;
				break;
			}
			if (e == ElementInfo.NOELEMENT)
				{
				  if (c.hasLogger())
				  {
					c.getLogger().logWarning(
						"The element '" + c.getFullPath() + "' ended invalidly");
				  }
				  if (c.hasScrubContext())
					c.getScrubContext().hasInvalidXML = true;
				  s.elementState = 0;
				  break;
				}
			if (e.elementKind != 2072)
				{
				e = c.invalidElement(
						e,
						8327,
						8328,
						8329);
				break;
				}
			if (!e.qualified)
				{
				e = c.invalidElement(
						e,
						8327,
						8328,
						8329);
				break;
				}
			s.elementState = 16;
			childIndex = c.setupElement(2072, transform.booleanType);
			break;

		case 16:
			if (e.elementKind != 2073)
			{
				s.elementIndex = s.saveCount5;
				s.elementState = 17;
				break;
			}
			if (e == ElementInfo.NOELEMENT)
				{
				  if (c.hasLogger())
				  {
					c.getLogger().logWarning(
						"The element '" + c.getFullPath() + "' ended invalidly");
				  }
				  if (c.hasScrubContext())
					c.getScrubContext().hasInvalidXML = true;
				  s.elementState = 0;
				  break;
				}
			if (e.elementKind != 2073)
				{
				e = c.invalidElement(
						e,
						8327,
						8328,
						8329);
				break;
				}
			if (!e.qualified)
				{
				e = c.invalidElement(
						e,
						8327,
						8328,
						8329);
				break;
				}
			s.elementState = 17;
			childIndex = c.setupElement(2073, transform.booleanType);
			break;

		case 17:
			if (e.elementKind != 2074)
			{
				s.elementIndex = s.saveCount5;
				s.elementState = 18;
				break;
			}
			if (e == ElementInfo.NOELEMENT)
				{
				  if (c.hasLogger())
				  {
					c.getLogger().logWarning(
						"The element '" + c.getFullPath() + "' ended invalidly");
				  }
				  if (c.hasScrubContext())
					c.getScrubContext().hasInvalidXML = true;
				  s.elementState = 0;
				  break;
				}
			if (e.elementKind != 2074)
				{
				e = c.invalidElement(
						e,
						8327,
						8328,
						8329);
				break;
				}
			if (!e.qualified)
				{
				e = c.invalidElement(
						e,
						8327,
						8328,
						8329);
				break;
				}
			s.elementState = 18;
			childIndex = c.setupElement(2074, transform.booleanType);
			break;

		case 18:
			if (e.elementKind != 2075)
			{
				s.elementIndex = s.saveCount5;
				s.elementState = 19;
				break;
			}
			if (e == ElementInfo.NOELEMENT)
				{
				  if (c.hasLogger())
				  {
					c.getLogger().logWarning(
						"The element '" + c.getFullPath() + "' ended invalidly");
				  }
				  if (c.hasScrubContext())
					c.getScrubContext().hasInvalidXML = true;
				  s.elementState = 0;
				  break;
				}
			if (e.elementKind != 2075)
				{
				e = c.invalidElement(
						e,
						8327,
						8328,
						8329);
				break;
				}
			if (!e.qualified)
				{
				e = c.invalidElement(
						e,
						8327,
						8328,
						8329);
				break;
				}
			s.elementState = 19;
			childIndex = c.setupElement(2075, transform.booleanType);
			break;

		case 19:
			if (e.elementKind != 2076)
			{
				s.elementIndex = s.saveCount5;
				s.elementState = 20;
				break;
			}
			if (e == ElementInfo.NOELEMENT)
				{
				  if (c.hasLogger())
				  {
					c.getLogger().logWarning(
						"The element '" + c.getFullPath() + "' ended invalidly");
				  }
				  if (c.hasScrubContext())
					c.getScrubContext().hasInvalidXML = true;
				  s.elementState = 0;
				  break;
				}
			if (e.elementKind != 2076)
				{
				e = c.invalidElement(
						e,
						8327,
						8328,
						8329);
				break;
				}
			if (!e.qualified)
				{
				e = c.invalidElement(
						e,
						8327,
						8328,
						8329);
				break;
				}
			s.elementState = 20;
			childIndex = c.setupElement(2076, transform.booleanType);
			break;

		case 20:
			if (e.elementKind != 2077)
			{
				s.elementIndex = s.saveCount5;
				s.elementState = 21;
				break;
			}
			if (e == ElementInfo.NOELEMENT)
				{
				  if (c.hasLogger())
				  {
					c.getLogger().logWarning(
						"The element '" + c.getFullPath() + "' ended invalidly");
				  }
				  if (c.hasScrubContext())
					c.getScrubContext().hasInvalidXML = true;
				  s.elementState = 0;
				  break;
				}
			if (e.elementKind != 2077)
				{
				e = c.invalidElement(
						e,
						8327,
						8328,
						8329);
				break;
				}
			if (!e.qualified)
				{
				e = c.invalidElement(
						e,
						8327,
						8328,
						8329);
				break;
				}
			s.elementState = 21;
			// This child takes the string type from the cursor's xsdTransform instead of the bound
			// transform.
			childIndex = c.setupElement(2077, c.xsdTransform.ST_XSD_string);
			break;

		case 21:
			if (e.elementKind != 2079)
			{
				// States 21 and 22 restore elementIndex from saveCount4 instead of saveCount5.
				s.elementIndex = s.saveCount4;
				s.elementState = 22;
				break;
			}
			if (e == ElementInfo.NOELEMENT)
				{
				  if (c.hasLogger())
				  {
					c.getLogger().logWarning(
						"The element '" + c.getFullPath() + "' ended invalidly");
				  }
				  if (c.hasScrubContext())
					c.getScrubContext().hasInvalidXML = true;
				  s.elementState = 0;
				  break;
				}
			if (e.elementKind != 2079)
				{
				e = c.invalidElement(
						e,
						8327,
						8328,
						8329);
				break;
				}
			if (!e.qualified)
				{
				e = c.invalidElement(
						e,
						8327,
						8328,
						8329);
				break;
				}
			s.elementState = 22;
			childIndex = c.setupElement(2079, transform.booleanType);
			break;

		case 22:
			if (e.elementKind != 2080)
			{
				s.elementIndex = s.saveCount4;
				s.elementState = 23;
				break;
			}
			if (e == ElementInfo.NOELEMENT)
				{
				  if (c.hasLogger())
				  {
					c.getLogger().logWarning(
						"The element '" + c.getFullPath() + "' ended invalidly");
				  }
				  if (c.hasScrubContext())
					c.getScrubContext().hasInvalidXML = true;
				  s.elementState = 0;
				  break;
				}
			if (e.elementKind != 2080)
				{
				e = c.invalidElement(
						e,
						8327,
						8328,
						8329);
				break;
				}
			if (!e.qualified)
				{
				e = c.invalidElement(
						e,
						8327,
						8328,
						8329);
				break;
				}
			s.elementState = 23;
			childIndex = c.setupElement(2080, transform.chartLinesType);
			break;

		case 23:
			// The final optional kind 2010 child. Whether it is taken or skipped, the machine
			// returns to state 0, where only end of content is then accepted.
			if (e.elementKind != 2010)
			{
				s.elementIndex = s.saveCount2;
				s.elementState = 0;
				break;
			}
			if (e == ElementInfo.NOELEMENT)
				{
				  if (c.hasLogger())
				  {
					c.getLogger().logWarning(
						"The element '" + c.getFullPath() + "' ended invalidly");
				  }
				  if (c.hasScrubContext())
					c.getScrubContext().hasInvalidXML = true;
				  s.elementState = 0;
				  break;
				}
			if (e.elementKind != 2010)
				{
				e = c.invalidElement(
						e,
						8327,
						8328,
						8329);
				break;
				}
			if (!e.qualified)
				{
				e = c.invalidElement(
						e,
						8327,
						8328,
						8329);
				break;
				}
			s.elementState = 0;
			childIndex = c.setupElement(2010, transform.extensionListType);
			break;

//		------------------------ Error state -----------------------------
		default:
			// Any unknown state resets to the start state through the same ParseState object that
			// s refers to, and the loop tries again.
			c.levels[c.elementLevel].elementState = 0;
			break;
	}	//switch
}	//while

		// Index from setupElement for the accepted child, or 0 when the element's content ended.
		return childIndex;
	}


	/**
	 * Returns true for exactly the thirteen kinds that states 9 to 22 accept, letting state 8 jump
	 * straight to state 23 when none of them is next.
	 */
	private boolean isChildKind(XmlCursor cursor, ElementInfo e) throws IOException
	{
		switch(e.elementKind)
		{
			case 2039:
			case 2040:
			case 2070:
			case 2079:
			case 2071:
			case 2072:
			case 2073:
			case 2074:
			case 2075:
			case 2076:
			case 2077:
			case 2069:
			case 2080:
				return true;
			default:
				return false;
		}
	}

}
//ChartHandler
