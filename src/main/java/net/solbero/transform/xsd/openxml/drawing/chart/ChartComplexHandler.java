/*
 * Walks and re-emits one chart element of complex content during streaming. moveNextChild checks
 * each child against a fixed order of slots, using a state number kept in the cursor's ParseState
 * for the current level, and hands accepted children to setupElement with a type held by the
 * shared DrawingChartTransform. sendEvent records the cursor and passes the start event to a
 * registered chart event handler, or else to the cursor's generic eventHandler; sendEndEvent does
 * the same for the end event. When pending is set, unbind rebuilds the element from that recorded
 * cursor; write rebuilds the element's name and prefix in its buffer.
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

public final class ChartComplexHandler implements Cloneable, CursorState {
  /**
   * Null when built with the no-argument constructor, but moveNextChild reads child types from it,
   * so it must be set before children are walked.
   */
  final DrawingChartTransform transform;

  /**
   * unbind does its work only while this is true and clears it; readData also clears it, and
   * nothing in this class sets it.
   */
  public boolean pending;

  /**
   * Reported by isModified; writeElement sets the element's own modified flag, not this one.
   */
  public boolean modified;

  /**
   * Recorded by sendEvent and read back by unbind and resolveRef, so sendEvent has to run before
   * either; clone clears it.
   */
  public XmlCursor parser;

  private boolean closed = false;

  public ChartComplexHandler(DrawingChartTransform transform) {
	this.transform = transform;
  }
  public ChartComplexHandler() {
	transform = null;
  }
  @Override
  public final void readData(XmlCursor parser) throws IOException {
	// Only clears pending: complex content is read child by child through moveNextChild, not here.
	pending = false;
  }
  @Override
  public boolean isModified() {
	return modified;
  }

  @Override
  public final void unbind() throws IOException {
	if (!pending)
		return;
	pending = false;
	// Uses the cursor saved by the last sendEvent, not one passed in, so unbind fails on a null
	// cursor if no event was sent first.
	XmlCursor parser = this.parser;

	ElementInfo elem = parser.levels[parser.elementLevel].element;
	ElementInfo resolver = parser.levels[parser.elementLevel].element;
	parser.protectBuffer(elem.buf);
	// The cursor serves as the TransformLookup and the current element as the NamespaceResolver.
	writeElement(parser, resolver, elem);
  }
  @Override
  public final void write(TransformLookup transformer, NamespaceResolver _nsResolver, XmlNamespace ns, String elementName, ElementInfo elem) throws IOException {
	// reset clears the element first, so the name always starts at offset 0 of a rebuilt buffer.
	elem.reset();
	elem.elementOffset = 0;
	elem.buf.append(elementName);
	// For elementName "ser" this gives elementOffset 0 and elementLength 3.
	elem.elementLength = elem.buf.length();
	elem.elementNamespace = ns;
	// Namespaces are compared by identity; a prefix is recorded only when the element's namespace
	// is not the default one.
	if (elem.elementNamespace == elem.defaultNamespace)
		elem.prefixLength = 0;
	else {
		String prefix = elem.mapNamespace(elem.elementNamespace, _nsResolver);
		// The prefix is appended after the name: name "ser" then prefix "c" gives prefixOffset 3
		// and prefixLength 1.
		elem.prefixOffset = elem.buf.length();
		elem.buf.append(prefix);
		elem.prefixLength = elem.buf.length() - elem.prefixOffset;
	}
	writeElement(transformer, _nsResolver, elem);
  }
  public final void writeElement(TransformLookup transformer, NamespaceResolver _nsResolver, ElementInfo elem) throws IOException {
	// Marks the element changed and drops its attributes; nothing else is written into the buffer
	// here.
	elem.modified = true;
	elem.attributeCount = 0;
	Object container = null;
  }
  @Override
  public final Object clone() {
	try {
		// Object.clone gives a shallow copy, so the copy shares transform; parser is cleared so
		// the copy needs its own sendEvent before unbind.
		ChartComplexHandler handler = (ChartComplexHandler)super.clone();
		handler.parser = null;
		return handler;
	} catch (CloneNotSupportedException cnse) {
		// Not reachable, since the class implements Cloneable.
		throw new Error("Can't happen???");
	}
  }
  @Override
  public void setVariables(XmlCursor parser) throws IOException {
  }
  @Override
  public final void sendEvent(XmlCursor parser) throws IOException {
	this.parser = parser;

	ParseState state = parser.levels[parser.elementLevel];
	// A registered listener for the chart namespace is cast to ChartEventHandler, so any other
	// listener type there raises ClassCastException.
	ElementEventListener basehandler = parser.getEventHandler(XmlNamespace.openxml_drawing_chart);
	if (basehandler != null) {
		((ChartEventHandler)basehandler).handle(state.elementId, state.element, this);
		// The chosen handler is stored on the level's state.
		state.namespaceHandler = basehandler;
	} else
		parser.eventHandler.startElement(state.element);
  }
  @Override
  public final void sendEndEvent(XmlCursor parser) throws IOException {
	ParseState state = parser.levels[parser.elementLevel];
	ElementEventListener basehandler = parser.getEventHandler(XmlNamespace.openxml_drawing_chart);
	if (basehandler != null) {
		((ChartEventHandler)basehandler).endChartComplexHandler(state.elementId, state.element);
	} else
		parser.eventHandler.endElement(state.element);
  }
  @Override
  public boolean resolveRef(XmlCursor parser, int idref, StreamState ss) throws IOException {
	// makeActive runs on the cursor saved by sendEvent, not on the argument; the method returns
	// false in every case.
	XmlCursor active = this.parser;
	this.parser = active;
	this.parser.makeActive();
	return false;
  }
  @Override
  public final int moveNextChild(XmlCursor parser) throws IOException {
	// -1 means no child has been set up yet; the loop runs until a case stores 0 (element ended)
	// or setupElement's result.
	int result = -1;
	ParseState state = parser.levels[parser.elementLevel];
	// Reads the element one level up, so elementLevel must be at least 1; if that element is
	// empty, no child is read and 0 is returned.
	ElementInfo stackTop = parser.levels[parser.elementLevel-1].element;
	if (stackTop.elementEmpty)
		return 0;
	// A null read means there is no further input, and the method returns 0 at once.
	ElementInfo elem = parser.readElementWithMC(transform, false, 8327, 8328, 8329);
	  if (elem == null) return 0;
	state.inPreorder = false;
	// each state expects the next child in schema order until one has been set up
	while (result < 0) {
		switch (state.elementState) {
		// In state 0 only the end of the element is accepted; any other child goes to
		// invalidElement and is checked again.
		case 0:
			if (elem != ElementInfo.NOELEMENT) {
				elem = parser.invalidElement(elem, 8327, 8328, 8329);
				break;
			}
			result = 0;
			break;
		// State 1 sets the recovery fields and then falls through, so states 1 to 4 all require a
		// child of kind 2006.
		case 1:
			state.recoveryState = 2;
			state.recoveryIndex = 0;
		case 2:
		case 3:
		case 4:
			// The element ended while a child was still required: a warning is logged, the scrub
			// context is flagged, and state 0 then returns 0 on the next pass.
			if (elem == ElementInfo.NOELEMENT) {
				if (parser.hasLogger())
					parser.getLogger().logWarning("The element '" + parser.getFullPath() + "' ended invalidly");
				if (parser.hasScrubContext())
					parser.getScrubContext().hasInvalidXML = true;
				state.elementState = 0;
				break;
			} else if (elem.elementKind != 2006) {
				elem = parser.invalidElement(elem, 8327, 8328, 8329);
				break;
			} else if (elem.qualified) {
				// The state advances before setupElement, so the next call resumes at the
				// following slot.
				state.elementState = 5;
				result = parser.setupElement(2006, transform.unsignedIntType);
				break;
			} else {
				elem = parser.invalidElement(elem, 8327, 8328, 8329);
				break;
			}
		case 5:
			if (elem == ElementInfo.NOELEMENT) {
				if (parser.hasLogger())
					parser.getLogger().logWarning("The element '" + parser.getFullPath() + "' ended invalidly");
				if (parser.hasScrubContext())
					parser.getScrubContext().hasInvalidXML = true;
				state.elementState = 0;
				break;
			} else if (elem.elementKind != 2106) {
				elem = parser.invalidElement(elem, 8327, 8328, 8329);
				break;
			} else if (elem.qualified) {
				state.elementState = 6;
				result = parser.setupElement(2106, transform.unsignedIntType);
				break;
			} else {
				elem = parser.invalidElement(elem, 8327, 8328, 8329);
				break;
			}
		case 6:
			// States 6, 7 and 8 are optional: a child of another kind moves on to the next state
			// without being consumed and is tested again in the same pass.
			if (elem.elementKind != 2036) {
				state.elementIndex = state.saveCount3;
				state.elementState = 7;
				break;
			} else if (elem == ElementInfo.NOELEMENT) {
				if (parser.hasLogger())
					parser.getLogger().logWarning("The element '" + parser.getFullPath() + "' ended invalidly");
				if (parser.hasScrubContext())
					parser.getScrubContext().hasInvalidXML = true;
				state.elementState = 0;
				break;
			} else if (elem.elementKind != 2036) {
				elem = parser.invalidElement(elem, 8327, 8328, 8329);
				break;
			} else if (elem.qualified) {
				state.elementState = 7;
				result = parser.setupElement(2036, transform.serTxType);
				break;
			} else {
				elem = parser.invalidElement(elem, 8327, 8328, 8329);
				break;
			}
		case 7:
			if (elem.elementKind != 2039) {
				state.elementIndex = state.saveCount3;
				state.elementState = 8;
				break;
			} else if (elem == ElementInfo.NOELEMENT) {
				if (parser.hasLogger())
					parser.getLogger().logWarning("The element '" + parser.getFullPath() + "' ended invalidly");
				if (parser.hasScrubContext())
					parser.getScrubContext().hasInvalidXML = true;
				state.elementState = 0;
				break;
			} else if (elem.elementKind != 2039) {
				elem = parser.invalidElement(elem, 8327, 8328, 8329);
				break;
			} else if (elem.qualified) {
				state.elementState = 8;
				// The shape-properties type from the DrawingML main namespace is looked up once
				// and cached on the shared transform; later elements reuse it.
				if (transform.pendingTypeH == null)
					transform.pendingTypeH = parser.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_ShapeProperties");
				result = parser.setupElement(2039, transform.pendingTypeH);
				break;
			} else {
				elem = parser.invalidElement(elem, 8327, 8328, 8329);
				break;
			}
		case 8:
			if (elem.elementKind != 2095) {
				state.elementIndex = state.saveCount2;
				state.elementState = 9;
				break;
			} else if (elem == ElementInfo.NOELEMENT) {
				if (parser.hasLogger())
					parser.getLogger().logWarning("The element '" + parser.getFullPath() + "' ended invalidly");
				if (parser.hasScrubContext())
					parser.getScrubContext().hasInvalidXML = true;
				state.elementState = 0;
				break;
			} else if (elem.elementKind != 2095) {
				elem = parser.invalidElement(elem, 8327, 8328, 8329);
				break;
			} else if (elem.qualified) {
				state.elementState = 9;
				result = parser.setupElement(2095, transform.markerType);
				break;
			} else {
				elem = parser.invalidElement(elem, 8327, 8328, 8329);
				break;
			}
		case 9:
			// State 9 opens a repeating slot: it saves elementIndex in saveCount2 and starts the
			// count at 0.
			state.saveCount2 = state.elementIndex;
			state.elementIndex = 0;
			state.elementState = 11;
			break;
		case 10:
			// State 10 is re-entered after each accepted 2127 child; it bumps the count and falls
			// into 11, so any number of such children are taken in a row.
			state.elementIndex++;
		case 11:
			if (elem.elementKind != 2127) {
				// The first child of another kind restores elementIndex from saveCount2 and moves
				// on to state 12.
				state.elementIndex = state.saveCount2;
				state.elementState = 12;
				break;
			} else if (elem == ElementInfo.NOELEMENT) {
				if (parser.hasLogger())
					parser.getLogger().logWarning("The element '" + parser.getFullPath() + "' ended invalidly");
				if (parser.hasScrubContext())
					parser.getScrubContext().hasInvalidXML = true;
				state.elementState = 0;
				break;
			} else if (elem.elementKind != 2127) {
				elem = parser.invalidElement(elem, 8327, 8328, 8329);
				break;
			} else if (elem.qualified) {
				state.elementState = 10;
				result = parser.setupElement(2127, transform.dPtType);
				break;
			} else {
				elem = parser.invalidElement(elem, 8327, 8328, 8329);
				break;
			}
		case 12:
			if (elem.elementKind != 2128) {
				state.elementIndex = state.saveCount2;
				state.elementState = 13;
				break;
			} else if (elem == ElementInfo.NOELEMENT) {
				if (parser.hasLogger())
					parser.getLogger().logWarning("The element '" + parser.getFullPath() + "' ended invalidly");
				if (parser.hasScrubContext())
					parser.getScrubContext().hasInvalidXML = true;
				state.elementState = 0;
				break;
			} else if (elem.elementKind != 2128) {
				elem = parser.invalidElement(elem, 8327, 8328, 8329);
				break;
			} else if (elem.qualified) {
				state.elementState = 13;
				result = parser.setupElement(2128, transform.dLblsType);
				break;
			} else {
				elem = parser.invalidElement(elem, 8327, 8328, 8329);
				break;
			}
		case 13:
			// State 13 opens a second repeating slot, for 2129 children, with the same save and
			// reset of the count.
			state.saveCount2 = state.elementIndex;
			state.elementIndex = 0;
			state.elementState = 15;
			break;
		case 14:
			state.elementIndex++;
		case 15:
			if (elem.elementKind != 2129) {
				state.elementIndex = state.saveCount2;
				state.elementState = 16;
				break;
			} else if (elem == ElementInfo.NOELEMENT) {
				if (parser.hasLogger())
					parser.getLogger().logWarning("The element '" + parser.getFullPath() + "' ended invalidly");
				if (parser.hasScrubContext())
					parser.getScrubContext().hasInvalidXML = true;
				state.elementState = 0;
				break;
			} else if (elem.elementKind != 2129) {
				elem = parser.invalidElement(elem, 8327, 8328, 8329);
				break;
			} else if (elem.qualified) {
				state.elementState = 14;
				result = parser.setupElement(2129, transform.trendlineType);
				break;
			} else {
				elem = parser.invalidElement(elem, 8327, 8328, 8329);
				break;
			}
		case 16:
			// State 16 opens a capped slot: states 17 and 18 accept at most two 2130 children.
			state.saveCount2 = state.elementIndex;
			state.elementIndex = 0;
			state.elementState = 18;
			break;
		case 17:
			state.elementIndex++;
		case 18:
			// The cap is tested before the kind: the first match leaves index 0, the next call
			// raises it to 1 and accepts again, the call after raises it to 2 and leaves for state
			// 19.
			if (state.elementIndex == 2) {
				state.elementIndex = state.saveCount2;
				state.elementState = 19;
				break;
			} else if (elem.elementKind != 2130) {
				state.elementIndex = state.saveCount2;
				state.elementState = 19;
				break;
			} else if (elem == ElementInfo.NOELEMENT) {
				if (parser.hasLogger())
					parser.getLogger().logWarning("The element '" + parser.getFullPath() + "' ended invalidly");
				if (parser.hasScrubContext())
					parser.getScrubContext().hasInvalidXML = true;
				state.elementState = 0;
				break;
			} else if (elem.elementKind != 2130) {
				elem = parser.invalidElement(elem, 8327, 8328, 8329);
				break;
			} else if (elem.qualified) {
				state.elementState = 17;
				result = parser.setupElement(2130, transform.errBarsType);
				break;
			} else {
				elem = parser.invalidElement(elem, 8327, 8328, 8329);
				break;
			}
		case 19:
			if (elem.elementKind != 2133) {
				state.elementIndex = state.saveCount2;
				state.elementState = 20;
				break;
			} else if (elem == ElementInfo.NOELEMENT) {
				if (parser.hasLogger())
					parser.getLogger().logWarning("The element '" + parser.getFullPath() + "' ended invalidly");
				if (parser.hasScrubContext())
					parser.getScrubContext().hasInvalidXML = true;
				state.elementState = 0;
				break;
			} else if (elem.elementKind != 2133) {
				elem = parser.invalidElement(elem, 8327, 8328, 8329);
				break;
			} else if (elem.qualified) {
				state.elementState = 20;
				result = parser.setupElement(2133, transform.axDataSourceType);
				break;
			} else {
				elem = parser.invalidElement(elem, 8327, 8328, 8329);
				break;
			}
		case 20:
			if (elem.elementKind != 2134) {
				state.elementIndex = state.saveCount2;
				state.elementState = 21;
				break;
			} else if (elem == ElementInfo.NOELEMENT) {
				if (parser.hasLogger())
					parser.getLogger().logWarning("The element '" + parser.getFullPath() + "' ended invalidly");
				if (parser.hasScrubContext())
					parser.getScrubContext().hasInvalidXML = true;
				state.elementState = 0;
				break;
			} else if (elem.elementKind != 2134) {
				elem = parser.invalidElement(elem, 8327, 8328, 8329);
				break;
			} else if (elem.qualified) {
				state.elementState = 21;
				result = parser.setupElement(2134, transform.numDataSourceType);
				break;
			} else {
				elem = parser.invalidElement(elem, 8327, 8328, 8329);
				break;
			}
		case 21:
			if (elem.elementKind != 2132) {
				state.elementIndex = state.saveCount2;
				state.elementState = 22;
				break;
			} else if (elem == ElementInfo.NOELEMENT) {
				if (parser.hasLogger())
					parser.getLogger().logWarning("The element '" + parser.getFullPath() + "' ended invalidly");
				if (parser.hasScrubContext())
					parser.getScrubContext().hasInvalidXML = true;
				state.elementState = 0;
				break;
			} else if (elem.elementKind != 2132) {
				elem = parser.invalidElement(elem, 8327, 8328, 8329);
				break;
			} else if (elem.qualified) {
				state.elementState = 22;
				result = parser.setupElement(2132, transform.booleanType);
				break;
			} else {
				elem = parser.invalidElement(elem, 8327, 8328, 8329);
				break;
			}
		case 22:
			// The last slot is optional; with or without a match the state returns to 0, so the
			// next call expects the end of the element.
			if (elem.elementKind != 2010) {
				state.elementIndex = state.saveCount2;
				state.elementState = 0;
				break;
			} else if (elem == ElementInfo.NOELEMENT) {
				if (parser.hasLogger())
					parser.getLogger().logWarning("The element '" + parser.getFullPath() + "' ended invalidly");
				if (parser.hasScrubContext())
					parser.getScrubContext().hasInvalidXML = true;
				state.elementState = 0;
				break;
			} else if (elem.elementKind != 2010) {
				elem = parser.invalidElement(elem, 8327, 8328, 8329);
				break;
			} else if (elem.qualified) {
				state.elementState = 0;
				result = parser.setupElement(2010, transform.extensionListType);
				break;
			} else {
				elem = parser.invalidElement(elem, 8327, 8328, 8329);
				break;
			}
		default:
			// An unknown state is reset to 0.
			parser.levels[parser.elementLevel].elementState = 0;
			break;
		}
	}
	return result;
  }
}
