/*
 * Handles a chart content-part element whose children moveNextChild checks with a small state
 * machine: one qualified element set up with the non-visual drawing properties type, then an
 * optional element set up with the ink content part properties type, then the end. sendEvent
 * stores the cursor in stream, and unbind and resolveRef reuse it later. Start and end events go
 * either to a chart namespace listener or to the cursor's generic handler. write rebuilds an
 * element's name and prefix in its buffer, and prepareAttributes leaves the element with no
 * attributes.
 */
package net.solbero.transform.xsd.ms2010.drawing.chart;

public final class InkContentPartHandler implements java.lang.Cloneable, net.solbero.core.xml.CursorState {
  private boolean initialized = false;

  /**
   * Cleared by readData and checked by unbind, which does nothing unless the flag is true.
   */
  public boolean unbindPending;
  public boolean modified;
  final MS2010DrawingChartTransform transform;
  /**
   * Cursor recorded by sendEvent; unbind and resolveRef dereference it, so sendEvent must run
   * before either of them, and clone resets it to null.
   */
  public net.solbero.core.xml.XmlCursor stream;

  public InkContentPartHandler(MS2010DrawingChartTransform transform) {
     this.transform = transform;
  }

  public InkContentPartHandler() {
    transform = null;
  }

  @Override
  public final void readData(net.solbero.core.xml.XmlCursor s) throws java.io.IOException {
    unbindPending = false;
  }

  @Override
  public boolean isModified() {
    return modified;
  }

  @Override
  public final void unbind() throws java.io.IOException {
    net.solbero.core.xml.ElementInfo firstCurrent, secondCurrent;
    if (!unbindPending)
      return;
    unbindPending = false;
    net.solbero.core.xml.XmlCursor s = stream;
    firstCurrent = 
      s.levels[s.elementLevel].element;
    secondCurrent = 
      s.levels[s.elementLevel].element;
    // The element buffer is protected before prepareAttributes marks the element modified and
    // resets its attribute count.
    s.protectBuffer(firstCurrent.buf);
    prepareAttributes(s, secondCurrent, firstCurrent);
  }

  @Override
  public final void write(net.solbero.core.xml.TransformLookup lookup,
                          net.solbero.core.xml.NamespaceResolver nsr,
                          net.solbero.core.xml.XmlNamespace namespace,
                          String elementName,
                          net.solbero.core.xml.ElementInfo prev)
      throws java.io.IOException {
    StringBuffer buf;
    net.solbero.core.xml.ElementInfo current;
    current = prev;
    // The passed ElementInfo is reused: after reset the name goes at offset 0 and any prefix
    // follows it in the same buffer.
    current.reset();
    buf = current.buf;
    current.elementOffset = 0;
    buf.append(elementName);
    current.elementLength = buf.length();
    current.elementNamespace = namespace;
    if (current.elementNamespace == current.defaultNamespace)
      current.prefixLength = 0;
    else {
      String p = current.mapNamespace(current.elementNamespace, nsr);
      // For name "abc" and prefix "p", elementLength is 3, prefixOffset is 3 and prefixLength is
      // 1.
      current.prefixOffset = buf.length();
      buf.append(p);
      current.prefixLength = buf.length() - current.prefixOffset;
    }
    prepareAttributes(lookup, nsr, current);
  }

  public final void prepareAttributes(net.solbero.core.xml.TransformLookup lookup,
                                      net.solbero.core.xml.NamespaceResolver nsr,
                                      net.solbero.core.xml.ElementInfo current)
      throws java.io.IOException {
    int i;
    current.modified = true;
    i = 0;
    // The attribute count is reset to zero for every element this handler writes.
    current.attributeCount = i;
  }

  @Override
  public final Object clone() {
    try {
      InkContentPartHandler result = (InkContentPartHandler) super.clone();
      // super.clone copies every field, so the copy shares transform but stays detached from any
      // cursor until its own sendEvent runs.
      result.stream = null;
      return result;
    } catch (CloneNotSupportedException cnse) {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void setVariables(net.solbero.core.xml.XmlCursor s) throws java.io.IOException {
  }

  @Override
  public final void sendEvent(net.solbero.core.xml.XmlCursor s)
      throws java.io.IOException {
    net.solbero.core.xml.ParseState level = s.levels[s.elementLevel];
    this.stream = s;
    net.solbero.core.xml.ElementEventListener eventHandler =
        s.getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2010_drawing_chart);
    // A listener registered for the chart namespace must be a ChartEventAdapter, or the cast
    // throws ClassCastException; the listener is also stored on the level.
    if (eventHandler != null) {
      ((ChartEventAdapter) eventHandler).startContentPartNvProps(
            level.elementId, level.element,
            this);
      level.namespaceHandler = eventHandler;
    }
    else
      s.eventHandler.startElement(level.element);
  }

  @Override
  public final void sendEndEvent(net.solbero.core.xml.XmlCursor s)
      throws java.io.IOException {
    net.solbero.core.xml.ParseState level = s.levels[s.elementLevel];
    net.solbero.core.xml.ElementEventListener eventHandler =
        s.getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2010_drawing_chart);
    if (eventHandler != null) {
      ((ChartEventAdapter) eventHandler).endContentPartNvProps(
            level.elementId, level.element);
    }
    else
      s.eventHandler.endElement(level.element);
  }

  @Override
  public boolean resolveRef(net.solbero.core.xml.XmlCursor s,
                            int continuationIndex,
                            net.solbero.core.xml.StreamState state)
      throws java.io.IOException {

    // The cursor stored by sendEvent replaces the argument before it is reactivated, and the
    // result is always false.
    s = this.stream;
    this.stream = s;
    boolean result = false;
    s.makeActive();
    return result;
  }

  @Override
  public final int moveNextChild(net.solbero.core.xml.XmlCursor s) throws java.io.IOException {
    int newElementKind = -1;
    net.solbero.core.xml.ParseState level = s.levels[s.elementLevel];
    // An empty parent element has no children to read, so returning 0 ends the walk at once.
    if (s.levels[s.elementLevel - 1].element.elementEmpty)
      return 0;
    net.solbero.core.xml.ElementInfo e = s.readElementWithMC(transform, false,
        8012, 8013, 8014);
    if (e == null)
      return 0;
    level.inPreorder = false;
    // Loops until some state yields a non-negative kind; replacements from invalidElement and
    // state resets re-enter the switch with the new element or state.
    while (newElementKind < 0) {
      switch (level.elementState) {
      // State 0 expects the end: any real element is passed to invalidElement and the loop
      // retries, while NOELEMENT returns 0.
      case 0:
        if (e != net.solbero.core.xml.ElementInfo.NOELEMENT) {
          e = s.invalidElement(e, 8012, 8013, 8014);
          continue;
        }
        newElementKind = 0;
        continue;
      case 1:
        level.recoveryState = 2;
        level.recoveryIndex = 0;
        // falls through to read the cNvPr element
      case 2:
      case 3:
        // A premature end logs a warning when a logger exists, marks the scrub context invalid and
        // drops to state 0, which then returns 0.
        if (e == net.solbero.core.xml.ElementInfo.NOELEMENT) {
          if (s.hasLogger())
            s.getLogger().logWarning("The element '" + s.getFullPath() + "' ended invalidly");
          if (s.hasScrubContext())
              s.getScrubContext().hasInvalidXML = true;
          level.elementState = 0;
          continue;
        }
        // The element must be kind 2003 and namespace-qualified; otherwise invalidElement supplies
        // the next element to test in this same state.
        if (e.elementKind != 2003)
          e = s.invalidElement(e, 8012, 8013, 8014);
        else
        if (!e.qualified)
          e = s.invalidElement(e, 8012, 8013, 8014);
        else {
          level.elementState = 4;
          // The foreign type is looked up once and cached on the shared transform, so later
          // elements reuse it.
          if (transform.nonVisualDrawingPropsType == null)
            transform.nonVisualDrawingPropsType = s.getForeignType("http://schemas.openxml" +
                "formats.org/drawingml/2006/main", "CT_NonVisualDrawingProps");
          newElementKind = s.setupElement(2003, transform.nonVisualDrawingPropsType);
        }
        continue;
      // Trace: kind 2003 followed by kind 2004 moves state 2 to 4 and returns the first setup,
      // then 4 to 0 and returns the second, and the next call returns 0 on NOELEMENT.
      case 4:
        // Anything other than the ink properties element ends this content.
        if (e.elementKind != 2004) {
          // elementIndex is restored from saveCount2 before the move to state 0, which treats the
          // same element as unexpected unless it is NOELEMENT.
          level.elementIndex = level.saveCount2;
          level.elementState = 0;
          continue;
        }
        if (e == net.solbero.core.xml.ElementInfo.NOELEMENT) {
          if (s.hasLogger())
            s.getLogger().logWarning("The element '" + s.getFullPath() + "' ended invalidly");
          if (s.hasScrubContext())
              s.getScrubContext().hasInvalidXML = true;
          level.elementState = 0;
          continue;
        }
        if (e.elementKind != 2004)
          e = s.invalidElement(e, 8012, 8013, 8014);
        else
        if (!e.qualified)
          e = s.invalidElement(e, 8012, 8013, 8014);
        else {
          level.elementState = 0;
          if (transform.nonVisualContentPartPropsType == null)
            transform.nonVisualContentPartPropsType = s.getForeignType("http://schemas.microsoft.com/office/drawing/2010/main",
                "CT_NonVisualInkContentPartProperties");
          newElementKind = s.setupElement(2004, transform.nonVisualContentPartPropsType);
        }
        continue;
      default:
        // Any state not listed is reset to 0 and handled on the next pass.
        s.levels[s.elementLevel].elementState = 0;
      }
    }
    return newElementKind;
  }

}
