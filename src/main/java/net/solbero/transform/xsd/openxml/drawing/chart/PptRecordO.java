/*
 * Binds a chart element with no attributes but an ordered sequence of child elements, and checks
 * that sequence while reading. write lays out the element name and any prefix, then
 * resetAttributes clears the attribute list; unbind repeats the clearing when pending is set.
 * sendEvent stores the cursor in reader for unbind and resolveRef and raises the start event
 * through the chart handler or the generic one; sendEndEvent does the same for the end.
 * moveNextChild is a state machine over parseState.elementState: each call reads one child, checks
 * it against the kind the state expects, and hands it to setupElement with a type from the
 * transform.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

import java.io.IOException;

public final class PptRecordO implements Cloneable, net.solbero.core.xml.CursorState {
final DrawingChartTransform transform;

public PptRecordO(DrawingChartTransform transform) {
 this.transform = transform;
}

public PptRecordO() {
 this.transform = null;
}

/**
 * Cursor captured by sendEvent; unbind and resolveRef read it, and clone clears it in the copy.
 */
public net.solbero.core.xml.XmlCursor reader;
public boolean pending;
public boolean modified;
private boolean loaded = false;

public final void readData(net.solbero.core.xml.XmlCursor reader) throws IOException  {
  pending=false;
}

public boolean isModified() {
 return modified;
}

/**
 * Acts only while pending is set and clears the flag first, so repeated calls do nothing; it needs
 * reader to have been set by sendEvent.
 */
public final void unbind() throws IOException {
  if (!pending) return;
  pending = false;
  net.solbero.core.xml.XmlCursor reader = this.reader;
  net.solbero.core.xml.ElementInfo elem = reader.levels[reader.elementLevel].element;
  net.solbero.core.xml.ElementInfo parentElem = reader.levels[reader.elementLevel].element;
  reader.protectBuffer(elem.buf);
  resetAttributes(reader, parentElem, elem);
}

public final void write(final net.solbero.core.xml.TransformLookup reader, final net.solbero.core.xml.NamespaceResolver resolver, final net.solbero.core.xml.XmlNamespace ns, final String nameStr, final net.solbero.core.xml.ElementInfo elem) throws IOException {
 elem.reset();
 elem.elementOffset = 0;
 elem.buf.append(nameStr);
 elem.elementLength = elem.buf.length();
 elem.elementNamespace = ns;
 // A prefix is appended after the name only when the namespace differs from the default; otherwise
 // prefixLength 0 means no prefix.
 if (elem.elementNamespace == elem.defaultNamespace) {
  elem.prefixLength = 0;
 } else {
  String prefix = elem.mapNamespace(elem.elementNamespace, resolver);
  elem.prefixOffset = elem.buf.length();
  elem.buf.append(prefix);
  elem.prefixLength = elem.buf.length() - elem.prefixOffset;
 }
 resetAttributes(reader, resolver, elem);
}


	/**
	 * Marks the element modified and sets its attribute count to 0, so any attributes it held are
	 * dropped on output.
	 */
	public final void resetAttributes(final net.solbero.core.xml.TransformLookup reader, final net.solbero.core.xml.NamespaceResolver resolver, final net.solbero.core.xml.ElementInfo elem) throws IOException {
 		elem.modified = true;
		elem.attributeCount = 0;
	}

	/**
	 * Field copy whose cursor is cleared, leaving the copy unbound until sendEvent runs on it.
	 */
	public final Object clone()  {
		try {
	      PptRecordO x = (PptRecordO) super.clone();
		  x.reader = null;
		  return x;
	    } catch (CloneNotSupportedException e) {
	       	throw new Error("Can't happen???");
	    }
	}

	public void setVariables(net.solbero.core.xml.XmlCursor reader) throws IOException {
	}

 /**
  * The chart handler, when one is registered, receives this object and is saved on the level;
  * without one, the cursor's generic startElement is raised.
  */
 public final void sendEvent(net.solbero.core.xml.XmlCursor parser) throws IOException {
 this.reader = parser;
 net.solbero.core.xml.ParseState parseState = parser.levels[parser.elementLevel];
 final net.solbero.core.xml.ElementEventListener thisEventHandler = parser.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_chart);
 if (thisEventHandler != null) {
  ChartEventHandler eventHandler = (ChartEventHandler)thisEventHandler;
  eventHandler.handle(parseState.elementId, parseState.element, this);
  parseState.namespaceHandler = thisEventHandler;
 } else {
 parser.eventHandler.startElement(parseState.element);
 }
}

/**
 * The chart handler gets endChartSequenceBinding; otherwise the generic end event is raised.
 */
public final void sendEndEvent(net.solbero.core.xml.XmlCursor parser) throws IOException {
 net.solbero.core.xml.ParseState parseState = parser.levels[parser.elementLevel];
 final net.solbero.core.xml.ElementEventListener thisEventHandler = parser.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_chart);
 if (thisEventHandler != null) {
  ChartEventHandler eventHandler = (ChartEventHandler)thisEventHandler;
  eventHandler.endChartSequenceBinding(parseState.elementId, parseState.element);
 } else {
 parser.eventHandler.endElement(parseState.element);
 }
}

/**
 * Reactivates the stored cursor and returns false, meaning no error was found.
 */
public boolean resolveRef(net.solbero.core.xml.XmlCursor reader, int refId, net.solbero.core.xml.StreamState target) throws IOException {
 net.solbero.core.xml.XmlCursor current = this.reader;
 boolean foundError = false;
 this.reader = current;
 this.reader.makeActive();
 return foundError;
}

/**
 * Returns setupElement's result for the next accepted child, or 0 when the element is empty, no
 * child can be read, or the children are finished. The loop runs while returnValue is negative.
 * Each pass that leaves it negative either changes elementState or replaces elementInfo, then
 * re-enters the switch.
 */
public final int moveNextChild(net.solbero.core.xml.XmlCursor parser) throws IOException  {
 int returnValue = -1;
 final net.solbero.core.xml.ParseState parseState = parser.levels[parser.elementLevel];
 net.solbero.core.xml.ElementInfo elementInfo = null;
 boolean elementRecovery = false;
 // An empty element one level up has no children, so there is nothing to read.
 if (parser.levels[parser.elementLevel-1].element.elementEmpty)
  return 0;
 // A null read ends the scan with 0 before any state is examined.
 elementInfo = parser.readElementWithMC(transform, elementRecovery, 8327,8328,8329);
 if (elementInfo == null)
  return 0;
 parseState.inPreorder = false;
 while (returnValue < 0)
 {
  switch (parseState.elementState)
  {
   // State 0 accepts only the end of the children: NOELEMENT sets returnValue to 0, while any
   // other element goes through invalidElement and the replacement is checked again.
   case 0:
    if (elementInfo != net.solbero.core.xml.ElementInfo.NOELEMENT)
    {
     elementInfo = parser.invalidElement(elementInfo, 8327,8328,8329);
     continue;
    }
    returnValue = 0;
    continue;
   // State 1 resets the recovery fields and then, like states 2 to 4, leaves the switch to check
   // the first child after it.
   case 1:
    parseState.recoveryState = 2;
    parseState.recoveryIndex = 0;
    break;
   case 2:
   case 3:
   case 4:
    break;
   // State 5 requires a qualified child of kind 2106. If it is missing, a warning is logged, the
   // scrub context is flagged, and the state drops to 0, which then returns 0. A wrong or
   // unqualified child is replaced through invalidElement and this state is tried again.
   case 5:
    if (elementInfo == net.solbero.core.xml.ElementInfo.NOELEMENT) {
     if (parser.hasLogger())
      parser.getLogger().logWarning("The element '" + parser.getFullPath() + "' ended invalidly");
     if (parser.hasScrubContext())
      parser.getScrubContext().hasInvalidXML = true;
     parseState.elementState = 0;
     continue;
    }
    if (elementInfo.elementKind != 2106)
    {
     elementInfo = parser.invalidElement(elementInfo, 8327,8328,8329);
     continue;
    }
    if (!elementInfo.qualified)
    {
     elementInfo = parser.invalidElement(elementInfo, 8327,8328,8329);
     continue;
    }
    // The state advances before setupElement, so the next call resumes at the following child.
    parseState.elementState = 6;
    returnValue = parser.setupElement(2106,transform.unsignedIntType);
    continue;
   // States 6 to 9 each allow one child of a given kind. A child of another kind moves on to the
   // next state with no error, restoring elementIndex from a saved count, and that same child is
   // checked there.
   case 6:
    if (elementInfo.elementKind != 2036)
    {
     parseState.elementIndex = parseState.saveCount3;
     parseState.elementState = 7;
     continue;
    }
    if (elementInfo == net.solbero.core.xml.ElementInfo.NOELEMENT) {
     if (parser.hasLogger())
      parser.getLogger().logWarning("The element '" + parser.getFullPath() + "' ended invalidly");
     if (parser.hasScrubContext())
      parser.getScrubContext().hasInvalidXML = true;
     parseState.elementState = 0;
     continue;
    }
    if (elementInfo.elementKind != 2036)
    {
     elementInfo = parser.invalidElement(elementInfo, 8327,8328,8329);
     continue;
    }
    if (!elementInfo.qualified)
    {
     elementInfo = parser.invalidElement(elementInfo, 8327,8328,8329);
     continue;
    }
    parseState.elementState = 7;
    returnValue = parser.setupElement(2036,transform.serTxType);
    continue;
   case 7:
    if (elementInfo.elementKind != 2039)
    {
     parseState.elementIndex = parseState.saveCount3;
     parseState.elementState = 8;
     continue;
    }
    if (elementInfo == net.solbero.core.xml.ElementInfo.NOELEMENT) {
     if (parser.hasLogger())
      parser.getLogger().logWarning("The element '" + parser.getFullPath() + "' ended invalidly");
     if (parser.hasScrubContext())
      parser.getScrubContext().hasInvalidXML = true;
     parseState.elementState = 0;
     continue;
    }
    if (elementInfo.elementKind != 2039)
    {
     elementInfo = parser.invalidElement(elementInfo, 8327,8328,8329);
     continue;
    }
    if (!elementInfo.qualified)
    {
     elementInfo = parser.invalidElement(elementInfo, 8327,8328,8329);
     continue;
    }
    parseState.elementState = 8;
    // shape properties come from the DrawingML main schema and are looked up on first use
    if (transform.pendingTypeK == null)
     transform.pendingTypeK = parser.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_ShapeProperties");
    returnValue = parser.setupElement(2039,transform.pendingTypeK);
    continue;
   case 8:
    if (elementInfo.elementKind != 2094)
    {
     parseState.elementIndex = parseState.saveCount2;
     parseState.elementState = 9;
     continue;
    }
    if (elementInfo == net.solbero.core.xml.ElementInfo.NOELEMENT) {
     if (parser.hasLogger())
      parser.getLogger().logWarning("The element '" + parser.getFullPath() + "' ended invalidly");
     if (parser.hasScrubContext())
      parser.getScrubContext().hasInvalidXML = true;
     parseState.elementState = 0;
     continue;
    }
    if (elementInfo.elementKind != 2094)
    {
     elementInfo = parser.invalidElement(elementInfo, 8327,8328,8329);
     continue;
    }
    if (!elementInfo.qualified)
    {
     elementInfo = parser.invalidElement(elementInfo, 8327,8328,8329);
     continue;
    }
    parseState.elementState = 9;
    returnValue = parser.setupElement(2094,transform.booleanType);
    continue;
   case 9:
    if (elementInfo.elementKind != 2048)
    {
     parseState.elementIndex = parseState.saveCount2;
     parseState.elementState = 10;
     continue;
    }
    if (elementInfo == net.solbero.core.xml.ElementInfo.NOELEMENT) {
     if (parser.hasLogger())
      parser.getLogger().logWarning("The element '" + parser.getFullPath() + "' ended invalidly");
     if (parser.hasScrubContext())
      parser.getScrubContext().hasInvalidXML = true;
     parseState.elementState = 0;
     continue;
    }
    if (elementInfo.elementKind != 2048)
    {
     elementInfo = parser.invalidElement(elementInfo, 8327,8328,8329);
     continue;
    }
    if (!elementInfo.qualified)
    {
     elementInfo = parser.invalidElement(elementInfo, 8327,8328,8329);
     continue;
    }
    parseState.elementState = 10;
    returnValue = parser.setupElement(2048,transform.pictureOptionsType);
    continue;
   // Opens a repeating group: the current elementIndex is saved in saveCount2 and counting
   // restarts at 0 for kind-2127 children.
   case 10:
    parseState.saveCount2 = parseState.elementIndex;
    parseState.elementIndex = 0;
    parseState.elementState = 12;
    continue;
   // Reached after a kind-2127 child was set up. The count grows by one and the same kind is tried
   // again. For example, three such children leave elementIndex at 3, and then a child of another
   // kind restores the saved index and moves to state 13.
   case 11:
    parseState.elementIndex++;
    // fall through...
   case 12:
    if (elementInfo.elementKind != 2127)
    {
     parseState.elementIndex = parseState.saveCount2;
     parseState.elementState = 13;
     continue;
    }
    if (elementInfo == net.solbero.core.xml.ElementInfo.NOELEMENT) {
     if (parser.hasLogger())
      parser.getLogger().logWarning("The element '" + parser.getFullPath() + "' ended invalidly");
     if (parser.hasScrubContext())
      parser.getScrubContext().hasInvalidXML = true;
     parseState.elementState = 0;
     continue;
    }
    if (elementInfo.elementKind != 2127)
    {
     elementInfo = parser.invalidElement(elementInfo, 8327,8328,8329);
     continue;
    }
    if (!elementInfo.qualified)
    {
     elementInfo = parser.invalidElement(elementInfo, 8327,8328,8329);
     continue;
    }
    // Going to state 11 rather than 13 lets another kind-2127 child follow this one.
    parseState.elementState = 11;
    returnValue = parser.setupElement(2127,transform.dPtType);
    continue;
   // State 13 takes at most one kind-2128 child before the second repeating group.
   case 13:
    if (elementInfo.elementKind != 2128)
    {
     parseState.elementIndex = parseState.saveCount2;
     parseState.elementState = 14;
     continue;
    }
    if (elementInfo == net.solbero.core.xml.ElementInfo.NOELEMENT) {
     if (parser.hasLogger())
      parser.getLogger().logWarning("The element '" + parser.getFullPath() + "' ended invalidly");
     if (parser.hasScrubContext())
      parser.getScrubContext().hasInvalidXML = true;
     parseState.elementState = 0;
     continue;
    }
    if (elementInfo.elementKind != 2128)
    {
     elementInfo = parser.invalidElement(elementInfo, 8327,8328,8329);
     continue;
    }
    if (!elementInfo.qualified)
    {
     elementInfo = parser.invalidElement(elementInfo, 8327,8328,8329);
     continue;
    }
    parseState.elementState = 14;
    returnValue = parser.setupElement(2128,transform.dLblsType);
    continue;
   // Opens the second repeating group, for kind-2129 children, counted the same way through states
   // 15 and 16.
   case 14:
    parseState.saveCount2 = parseState.elementIndex;
    parseState.elementIndex = 0;
    parseState.elementState = 16;
    continue;
   case 15:
    parseState.elementIndex++;
    // fall through...
   case 16:
    if (elementInfo.elementKind != 2129)
    {
     parseState.elementIndex = parseState.saveCount2;
     parseState.elementState = 17;
     continue;
    }
    if (elementInfo == net.solbero.core.xml.ElementInfo.NOELEMENT) {
     if (parser.hasLogger())
      parser.getLogger().logWarning("The element '" + parser.getFullPath() + "' ended invalidly");
     if (parser.hasScrubContext())
      parser.getScrubContext().hasInvalidXML = true;
     parseState.elementState = 0;
     continue;
    }
    if (elementInfo.elementKind != 2129)
    {
     elementInfo = parser.invalidElement(elementInfo, 8327,8328,8329);
     continue;
    }
    if (!elementInfo.qualified)
    {
     elementInfo = parser.invalidElement(elementInfo, 8327,8328,8329);
     continue;
    }
    // State 15 increments the count and returns here, so any number of kind-2129 children in a row
    // is accepted.
    parseState.elementState = 15;
    returnValue = parser.setupElement(2129,transform.trendlineType);
    continue;
   // States 17 to 22 each take at most one child in fixed order. State 22 returns to 0 either way,
   // so after it only the end of the children is accepted.
   case 17:
    if (elementInfo.elementKind != 2130)
    {
     parseState.elementIndex = parseState.saveCount2;
     parseState.elementState = 18;
     continue;
    }
    if (elementInfo == net.solbero.core.xml.ElementInfo.NOELEMENT) {
     if (parser.hasLogger())
      parser.getLogger().logWarning("The element '" + parser.getFullPath() + "' ended invalidly");
     if (parser.hasScrubContext())
      parser.getScrubContext().hasInvalidXML = true;
     parseState.elementState = 0;
     continue;
    }
    if (elementInfo.elementKind != 2130)
    {
     elementInfo = parser.invalidElement(elementInfo, 8327,8328,8329);
     continue;
    }
    if (!elementInfo.qualified)
    {
     elementInfo = parser.invalidElement(elementInfo, 8327,8328,8329);
     continue;
    }
    parseState.elementState = 18;
    returnValue = parser.setupElement(2130,transform.errBarsType);
    continue;
   case 18:
    if (elementInfo.elementKind != 2131)
    {
     parseState.elementIndex = parseState.saveCount2;
     parseState.elementState = 19;
     continue;
    }
    if (elementInfo == net.solbero.core.xml.ElementInfo.NOELEMENT) {
     if (parser.hasLogger())
      parser.getLogger().logWarning("The element '" + parser.getFullPath() + "' ended invalidly");
     if (parser.hasScrubContext())
      parser.getScrubContext().hasInvalidXML = true;
     parseState.elementState = 0;
     continue;
    }
    if (elementInfo.elementKind != 2131)
    {
     elementInfo = parser.invalidElement(elementInfo, 8327,8328,8329);
     continue;
    }
    if (!elementInfo.qualified)
    {
     elementInfo = parser.invalidElement(elementInfo, 8327,8328,8329);
     continue;
    }
    parseState.elementState = 19;
    returnValue = parser.setupElement(2131,transform.axDataSourceType);
    continue;
   case 19:
    if (elementInfo.elementKind != 2001)
    {
     parseState.elementIndex = parseState.saveCount2;
     parseState.elementState = 20;
     continue;
    }
    if (elementInfo == net.solbero.core.xml.ElementInfo.NOELEMENT) {
     if (parser.hasLogger())
      parser.getLogger().logWarning("The element '" + parser.getFullPath() + "' ended invalidly");
     if (parser.hasScrubContext())
      parser.getScrubContext().hasInvalidXML = true;
     parseState.elementState = 0;
     continue;
    }
    if (elementInfo.elementKind != 2001)
    {
     elementInfo = parser.invalidElement(elementInfo, 8327,8328,8329);
     continue;
    }
    if (!elementInfo.qualified)
    {
     elementInfo = parser.invalidElement(elementInfo, 8327,8328,8329);
     continue;
    }
    parseState.elementState = 20;
    returnValue = parser.setupElement(2001,transform.numDataSourceType);
    continue;
   case 20:
    if (elementInfo.elementKind != 2135)
    {
     parseState.elementIndex = parseState.saveCount2;
     parseState.elementState = 21;
     continue;
    }
    if (elementInfo == net.solbero.core.xml.ElementInfo.NOELEMENT) {
     if (parser.hasLogger())
      parser.getLogger().logWarning("The element '" + parser.getFullPath() + "' ended invalidly");
     if (parser.hasScrubContext())
      parser.getScrubContext().hasInvalidXML = true;
     parseState.elementState = 0;
     continue;
    }
    if (elementInfo.elementKind != 2135)
    {
     elementInfo = parser.invalidElement(elementInfo, 8327,8328,8329);
     continue;
    }
    if (!elementInfo.qualified)
    {
     elementInfo = parser.invalidElement(elementInfo, 8327,8328,8329);
     continue;
    }
    parseState.elementState = 21;
    returnValue = parser.setupElement(2135,transform.shapeType);
    continue;
   case 21:
    if (elementInfo.elementKind != 2096)
    {
     parseState.elementIndex = parseState.saveCount2;
     parseState.elementState = 22;
     continue;
    }
    if (elementInfo == net.solbero.core.xml.ElementInfo.NOELEMENT) {
     if (parser.hasLogger())
      parser.getLogger().logWarning("The element '" + parser.getFullPath() + "' ended invalidly");
     if (parser.hasScrubContext())
      parser.getScrubContext().hasInvalidXML = true;
     parseState.elementState = 0;
     continue;
    }
    if (elementInfo.elementKind != 2096)
    {
     elementInfo = parser.invalidElement(elementInfo, 8327,8328,8329);
     continue;
    }
    if (!elementInfo.qualified)
    {
     elementInfo = parser.invalidElement(elementInfo, 8327,8328,8329);
     continue;
    }
    parseState.elementState = 22;
    returnValue = parser.setupElement(2096,transform.booleanType);
    continue;
   case 22:
    if (elementInfo.elementKind != 2010)
    {
     parseState.elementIndex = parseState.saveCount2;
     parseState.elementState = 0;
     continue;
    }
    if (elementInfo == net.solbero.core.xml.ElementInfo.NOELEMENT) {
     if (parser.hasLogger())
      parser.getLogger().logWarning("The element '" + parser.getFullPath() + "' ended invalidly");
     if (parser.hasScrubContext())
      parser.getScrubContext().hasInvalidXML = true;
     parseState.elementState = 0;
     continue;
    }
    if (elementInfo.elementKind != 2010)
    {
     elementInfo = parser.invalidElement(elementInfo, 8327,8328,8329);
     continue;
    }
    if (!elementInfo.qualified)
    {
     elementInfo = parser.invalidElement(elementInfo, 8327,8328,8329);
     continue;
    }
    parseState.elementState = 0;
    returnValue = parser.setupElement(2010,transform.extensionListType);
    continue;
   // An unknown state is reset to 0 and checked again, so it is handled as the end of the
   // children.
   default:
parser.levels[parser.elementLevel].elementState = 0;
    continue;
  }
  // states 1 to 4: the first child is expected here
  if (elementInfo == net.solbero.core.xml.ElementInfo.NOELEMENT) {
   if (parser.hasLogger())
    parser.getLogger().logWarning("The element '" + parser.getFullPath() + "' ended invalidly");
   if (parser.hasScrubContext())
    parser.getScrubContext().hasInvalidXML = true;
   parseState.elementState = 0;
   continue;
  }
  // The first child must be a qualified kind-2006 element; once it is set up with unsignedIntType,
  // the state moves to 5.
  if (elementInfo.elementKind != 2006)
  {
   elementInfo = parser.invalidElement(elementInfo, 8327,8328,8329);
   continue;
  }
  if (!elementInfo.qualified)
  {
   elementInfo = parser.invalidElement(elementInfo, 8327,8328,8329);
   continue;
  }
  parseState.elementState = 5;
  returnValue = parser.setupElement(2006,transform.unsignedIntType);
 }
 // Non-negative here: either setupElement's result for the accepted child or 0 at the end of the
 // children.
 return returnValue;
}
}
