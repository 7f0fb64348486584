/*
 * Drives the child sequence of one chart element during streaming XML transformation, and writes
 * the element back out when it is rebuilt. moveNextChild reads the next child through the cursor
 * and walks a state machine kept in the current ParseState. That machine matches children in a
 * fixed order and hands each match to setupElement with a type taken from the shared
 * DrawingChartTransform. sendEvent and sendEndEvent forward start and end events either to a
 * registered chart namespace handler or to the cursor's default event handler. sendEvent also
 * stores the cursor that unbind and resolveRef later read from the context field, so it must run
 * before them.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

import java.io.IOException;

public final class ChartChildrenHandler
  implements Cloneable, net.solbero.core.xml.CursorState
{
  /**
   * Source of the types passed to setupElement and of the cached DrawingML types; null when the
   * no-argument constructor is used.
   */
  final DrawingChartTransform transform;
  public ChartChildrenHandler() {
    transform = null;
  }
  public ChartChildrenHandler(DrawingChartTransform transform) {
    this.transform = transform;
  }
  /**
   * Reads nothing from the cursor; it only clears pendingUnbind, so a later unbind call does
   * nothing until the flag is set again.
   */
  public final void readData(net.solbero.core.xml.XmlCursor context) throws IOException {
    pendingUnbind = false;
  }
  public boolean isModified() {
    return modified;
  }
  /**
   * Acts only while a rewrite is pending; the flag is cleared before the work, so a second call
   * returns at once.
   */
  public final void unbind() throws IOException {
    if (!pendingUnbind) {
      return;
    }

    pendingUnbind = false;

    net.solbero.core.xml.XmlCursor context = this.context;

    net.solbero.core.xml.ElementInfo psei =
      context.levels[context.elementLevel].element;

    net.solbero.core.xml.ElementInfo sei =
      context.levels[context.elementLevel].element;

    // The element buffer is protected before resetAttributes modifies the element.
    context.protectBuffer(sei.buf);

    resetAttributes(context, psei, sei);
  }
  // Writes the element name and its prefix; this element has no attributes.
  public final void write(net.solbero.core.xml.TransformLookup lookup,
    net.solbero.core.xml.NamespaceResolver nsCache, net.solbero.core.xml.XmlNamespace elementNamespace,
    String elementName, net.solbero.core.xml.ElementInfo psei)
    throws IOException
  {
    String prefix;

    // Clears earlier content so the element name starts at offset 0 of the buffer.
    psei.reset();

    psei.elementOffset = 0;
    psei.buf.append(elementName);
    psei.elementLength = psei.buf.length();

    psei.elementNamespace = elementNamespace;
    // Namespaces are compared by identity; an element in the default namespace gets an empty
    // prefix.
    if (psei.elementNamespace == psei.defaultNamespace) {
      psei.prefixLength = 0;
    } else {
      prefix = psei.mapNamespace(psei.elementNamespace, nsCache);

      // The prefix is stored after the name in the same buffer and is located by its own offset
      // and length.
      psei.prefixOffset = psei.buf.length();
      psei.buf.append(prefix);
      psei.prefixLength =
        psei.buf.length() - psei.prefixOffset;
    }

    // No attributes are written here: the attribute list is only emptied.
    resetAttributes(lookup, nsCache, psei);
  }
  public final void resetAttributes(net.solbero.core.xml.TransformLookup lookup,
    net.solbero.core.xml.NamespaceResolver nsCache, net.solbero.core.xml.ElementInfo psei)
    throws IOException
  {
    net.solbero.core.xml.ElementInfo.AttributeInfo asi;

    // Marks the element as changed and sets its attribute count to zero, so no attributes read
    // earlier remain recorded.
    psei.modified = true;

    asi = null;
    psei.attributeCount = 0;
  }
  public final Object clone() {
    try {
      // The copy starts with no cursor; it gets one when sendEvent is called on it.
      ChartChildrenHandler s = (ChartChildrenHandler)super.clone();
      s.context = null;
      return s;
    } catch (CloneNotSupportedException e) {
      // can't happen
      throw new Error("Can't happen???");
    }
  }
  public void setVariables(net.solbero.core.xml.XmlCursor context)
    throws IOException
  {
  }
  public final void sendEvent(net.solbero.core.xml.XmlCursor context)
    throws IOException
  {
    // Stored for unbind and resolveRef, which use this field rather than a cursor argument.
    this.context = context;

    net.solbero.core.xml.ParseState ps
      = context.levels[context.elementLevel];

    net.solbero.core.xml.ElementEventListener ceh
      = context.getEventHandler(
        net.solbero.core.xml.XmlNamespace.openxml_drawing_chart
      );

    // When a chart namespace handler is registered, it receives the event along with this handler
    // and is recorded on the parse state; otherwise the default handler gets a plain start event.
    if (ceh != null) {
      ((ChartEventHandler)ceh).handle(
        ps.elementId, ps.element, this
      );
      ps.namespaceHandler = ceh;
    } else {
      context.eventHandler.startElement(ps.element);
    }
  }
  public final void sendEndEvent(net.solbero.core.xml.XmlCursor context)
    throws IOException
  {

    net.solbero.core.xml.ParseState ps = context.levels[context.elementLevel];

    net.solbero.core.xml.ElementEventListener ceh
      = context.getEventHandler(
        net.solbero.core.xml.XmlNamespace.openxml_drawing_chart
      );

    // The end event takes the same route as the start event: the chart namespace handler when one
    // is registered, else the default handler.
    if (ceh != null) {
      ((ChartEventHandler)ceh).endChartChildrenHandler(
        ps.elementId, ps.element
      );
    } else {
      context.eventHandler.endElement(ps.element);
    }
  }
  public boolean resolveRef(net.solbero.core.xml.XmlCursor context, int id, 
      net.solbero.core.xml.StreamState streamPointer)
    throws IOException
  {
    this.context = this.context;
    // Reactivates the cursor stored by sendEvent; no reference is resolved here, so the result is
    // always false.
    this.context.makeActive();
    return false;
  }
  public final int moveNextChild(net.solbero.core.xml.XmlCursor context)
    throws IOException
  {
    net.solbero.core.xml.ParseState cParseState;
    net.solbero.core.xml.ParseState psUp;
    net.solbero.core.xml.ElementInfo sei;
    int whichChild = -1;
    
    // The element's own state lives at the current level, while the level one up is checked for an
    // empty element, which has no children to read.
    cParseState = context.levels[context.elementLevel];

    psUp = context.levels[context.elementLevel - 1];

    if (psUp.element.elementEmpty) {
      return 0;
    }

    // Reads the next child and passes the numeric codes on to the cursor; a null result ends the
    // call with 0.
    sei = context.readElementWithMC(
        transform,
        false, 8327, 8328, 8329
    );
    if (sei == null) {
      return 0;
    }

    cParseState.inPreorder = false;

    // Children are expected in a fixed order; a state whose child is
    // absent passes on to the next state.
    while (whichChild < 0) switch (cParseState.elementState) {
// State 0 ends the sequence: only the no-element marker is accepted, giving 0. Any other element
// goes to invalidElement, and the element it returns is tried again.
case 0:
  if (sei != net.solbero.core.xml.ElementInfo.NOELEMENT) {
    sei = context.invalidElement(sei, 
        8327, 8328, 8329);
    continue;
  }

  whichChild = 0;

  break;
// State 1 records recovery details and then falls into the test shared by states 2 and 3, which
// expect element kind 2036.
case 1:
  cParseState.recoveryState = 2;
  cParseState.recoveryIndex = 0;

  // fall through
case 3:
case 2:
  // A child of another kind means 2036 is absent: the element index goes back to saveCount2 and
  // the same child is tried in state 4. Example: starting at state 2 with a child of kind 2037,
  // state 2 moves to 4 without reading, and state 4 matches it, sets state 5 and sets the child up
  // with the layout type.
  if (sei.elementKind != 2036) {
    cParseState.elementIndex = cParseState.saveCount2;
    cParseState.elementState = 4;

    continue;
  }

  // A no-element marker here logs a warning when a logger exists, flags invalid XML on any scrub
  // context, and restarts at state 0.
  if (sei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
    if (context.hasLogger())
    {
      context.getLogger()
      .logWarning(
      "The element '"
      + context.getFullPath()
      +"' ended invalidly"
      );
    }
    if (context.hasScrubContext()) {
      context.getScrubContext().hasInvalidXML = true;
    }
    cParseState.elementState = 0;

    continue;
  }

  if (sei.elementKind != 2036) {
    sei = context.invalidElement(sei, 
            8327, 8328, 8329);

    continue;
  }

  // A child of the right kind that is not namespace-qualified is rejected the same way as a child
  // of the wrong kind.
  if (!sei.qualified) {
    sei = context.invalidElement(sei, 
            8327, 8328, 8329);
    continue;
  }

  // The state is advanced before setupElement, so the next call resumes at the following child;
  // the loop ends once setupElement gives a non-negative index.
  cParseState.elementState = 4;

  whichChild = context.setupElement(2036,transform.txType);
  continue;
// States 4 through 8 repeat the same pattern for kinds 2037, 2038, 2039, 2040 and 2010, and each
// moves on to the next state when its child is absent.
case 4:
  if (sei.elementKind != 2037) {
    cParseState.elementIndex = cParseState.saveCount2;
    cParseState.elementState = 5;

    continue;
  }

  if (sei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
    if (context.hasLogger())
    {
      context.getLogger()
      .logWarning(
      "The element '"
      + context.getFullPath()
      +"' ended invalidly"
      );
    }
    if (context.hasScrubContext()) {
      context.getScrubContext().hasInvalidXML = true;
    }
    cParseState.elementState = 0;

    continue;
  }

  if (sei.elementKind != 2037) {
    sei = context.invalidElement(sei, 
            8327, 8328, 8329);

    continue;
  }

  if (!sei.qualified) {
    sei = context.invalidElement(sei, 
            8327, 8328, 8329);
    continue;
  }

  cParseState.elementState = 5;

  whichChild = context.setupElement(2037,transform.layoutType);
  continue;
case 5:
  if (sei.elementKind != 2038) {
    cParseState.elementIndex = cParseState.saveCount2;
    cParseState.elementState = 6;

    continue;
  }

  if (sei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
    if (context.hasLogger())
    {
      context.getLogger()
      .logWarning(
      "The element '"
      + context.getFullPath()
      +"' ended invalidly"
      );
    }
    if (context.hasScrubContext()) {
      context.getScrubContext().hasInvalidXML = true;
    }
    cParseState.elementState = 0;

    continue;
  }

  if (sei.elementKind != 2038) {
    sei = context.invalidElement(sei, 
            8327, 8328, 8329);

    continue;
  }

  if (!sei.qualified) {
    sei = context.invalidElement(sei, 
            8327, 8328, 8329);
    continue;
  }

  cParseState.elementState = 6;

  whichChild = context.setupElement(2038,transform.booleanType);
  continue;
case 6:
  if (sei.elementKind != 2039) {
    cParseState.elementIndex = cParseState.saveCount2;
    cParseState.elementState = 7;

    continue;
  }

  if (sei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
    if (context.hasLogger())
    {
      context.getLogger()
      .logWarning(
      "The element '"
      + context.getFullPath()
      +"' ended invalidly"
      );
    }
    if (context.hasScrubContext()) {
      context.getScrubContext().hasInvalidXML = true;
    }
    cParseState.elementState = 0;

    continue;
  }

  if (sei.elementKind != 2039) {
    sei = context.invalidElement(sei, 
            8327, 8328, 8329);

    continue;
  }

  if (!sei.qualified) {
    sei = context.invalidElement(sei, 
            8327, 8328, 8329);
    continue;
  }

  cParseState.elementState = 7;

  // The DrawingML type CT_ShapeProperties is looked up once and cached on the shared transform, so
  // later lookups reuse it.
  if (transform.pendingTypeK == null) {
    transform.pendingTypeK =
      context.getForeignType(
        "http://schemas.openxmlformats.org/drawingml/2006/main",
        "CT_ShapeProperties"
      );
  }
  whichChild = context.setupElement(2039,transform.pendingTypeK);
  continue;
case 7:
  if (sei.elementKind != 2040) {
    cParseState.elementIndex = cParseState.saveCount2;
    cParseState.elementState = 8;

    continue;
  }

  if (sei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
    if (context.hasLogger())
    {
      context.getLogger()
      .logWarning(
      "The element '"
      + context.getFullPath()
      +"' ended invalidly"
      );
    }
    if (context.hasScrubContext()) {
      context.getScrubContext().hasInvalidXML = true;
    }
    cParseState.elementState = 0;

    continue;
  }

  if (sei.elementKind != 2040) {
    sei = context.invalidElement(sei, 
            8327, 8328, 8329);

    continue;
  }

  if (!sei.qualified) {
    sei = context.invalidElement(sei, 
            8327, 8328, 8329);
    continue;
  }

  cParseState.elementState = 8;

  // CT_TextBody is cached on the transform in the same way.
  if (transform.pendingTypeL == null) {
    transform.pendingTypeL =
      context.getForeignType(
        "http://schemas.openxmlformats.org/drawingml/2006/main",
        "CT_TextBody"
      );
  }
  whichChild = context.setupElement(2040,transform.pendingTypeL);
  continue;
// Last child in the sequence; whether it matches or not, the state returns to 0, so any element
// after it is passed to invalidElement.
case 8:
  if (sei.elementKind != 2010) {
    cParseState.elementIndex = cParseState.saveCount2;
    cParseState.elementState = 0;

    continue;
  }

  if (sei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
    if (context.hasLogger())
    {
      context.getLogger()
      .logWarning(
      "The element '"
      + context.getFullPath()
      +"' ended invalidly"
      );
    }
    if (context.hasScrubContext()) {
      context.getScrubContext().hasInvalidXML = true;
    }
    cParseState.elementState = 0;

    continue;
  }

  if (sei.elementKind != 2010) {
    sei = context.invalidElement(sei, 
            8327, 8328, 8329);

    continue;
  }

  if (!sei.qualified) {
    sei = context.invalidElement(sei, 
            8327, 8328, 8329);
    continue;
  }

  cParseState.elementState = 0;

  whichChild = context.setupElement(2010,transform.extensionListType);
  continue;
// Any unknown state restarts at state 0.
default:
  context.levels[context.elementLevel].elementState = 0;

  continue;

    }

    return whichChild;
  }
  /**
   * Cursor bound by sendEvent and cleared in clones.
   */
  public net.solbero.core.xml.XmlCursor context;
  /**
   * unbind acts only while this is true; readData and unbind both clear it.
   */
  public boolean pendingUnbind;
  /**
   * Reported by isModified.
   */
  public boolean modified;
  private boolean initialized = false;
}
