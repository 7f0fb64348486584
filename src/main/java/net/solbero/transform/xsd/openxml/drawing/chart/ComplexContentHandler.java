/*
 * Handles one chart element that has child elements while an XML cursor walks it. moveNextChild
 * runs a small state machine that accepts children in a fixed sequence. sendEvent and sendEndEvent
 * pass start and end events to a chart listener, or to the cursor's generic handler when none is
 * registered. write rebuilds the element name and prefix in its buffer, then resetAttributes
 * clears its attributes. sendEvent stores the cursor in reader, and unbind and resolveRef later
 * use it, so sendEvent must run first.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

public final class ComplexContentHandler
    implements Cloneable, net.solbero.core.xml.CursorState {
  /**
   * Gates unbind, which clears it before doing any work, so repeated calls do nothing until it is
   * set again.
   */
  public boolean contentPending;
  public boolean modified;
  private boolean flag = false;

  public ComplexContentHandler() {
    // Leaves transform null, but moveNextChild reads type fields from it once a child matches, so
    // such a handler needs a transform before it walks children.
    this(null);
  }

  public ComplexContentHandler(DrawingChartTransform transform) {
    this.transform = transform;
  }

  /**
   * Set by sendEvent and cleared in clones.
   */
  public net.solbero.core.xml.XmlCursor reader;
  final DrawingChartTransform transform;
  /**
   * Reads nothing from the cursor; the children are consumed later through moveNextChild.
   */
  public final void readData(net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {
    contentPending = false;
  }

  public boolean isModified() {
    return modified;
  }

  /**
   * Rebuilds the current level's element: its buffer is protected on the cursor, then
   * resetAttributes marks it modified and drops its attributes.
   */
  public final void unbind() throws java.io.IOException {
    if (! contentPending)
      return;
    contentPending = false;
    net.solbero.core.xml.XmlCursor reader = this.reader;
    net.solbero.core.xml.ElementInfo ve1 = reader.levels[reader.elementLevel].element;
    net.solbero.core.xml.ElementInfo ve2 = reader.levels[reader.elementLevel].element;
    reader.protectBuffer(ve1.buf);
    resetAttributes(reader,ve2,ve1);
  }

  public final void write(
      net.solbero.core.xml.TransformLookup currentTabler,
      net.solbero.core.xml.NamespaceResolver writer,
      net.solbero.core.xml.XmlNamespace elementNamespace,
      String elementName,
      net.solbero.core.xml.ElementInfo writeElement
      )
       throws
      java.io.IOException {
    // Writes the name at offset 0 and any prefix right after it. A 6-character name gives
    // elementLength 6, and a one-letter prefix then gets prefixOffset 6 and prefixLength 1.
    writeElement.reset();
    writeElement.elementOffset=0;
    writeElement.buf.append(elementName);
    writeElement.elementLength=writeElement.buf.length();
    writeElement.elementNamespace = elementNamespace;
    // Namespaces are compared by reference; a match with the default namespace means no prefix is
    // stored.
    if(writeElement.elementNamespace == writeElement.defaultNamespace) {
      writeElement.prefixLength = 0;
    } else {
      String actualPrefix = writeElement.mapNamespace(writeElement.elementNamespace,writer);
      writeElement.prefixOffset= writeElement.buf.length();
      writeElement.buf.append(actualPrefix);
      writeElement.prefixLength=writeElement.buf.length()-writeElement.prefixOffset;
    }
    resetAttributes(currentTabler,writer,writeElement);
  }

  /**
   * Marks the element modified and sets attributeCount to 0, so the element carries no attributes;
   * the other two arguments are not read.
   */
  public final void resetAttributes(
      net.solbero.core.xml.TransformLookup currentTabler,
      net.solbero.core.xml.NamespaceResolver writer,
      net.solbero.core.xml.ElementInfo writeElement
      )
       throws
      java.io.IOException {
    writeElement.modified = true;
    Object attUri;
    attUri=null;
    writeElement.attributeCount = 0;
  }

  public final Object clone() {
    try {
      // super.clone copies fields shallowly, so the copy shares transform. Because reader is
      // cleared, the copy needs its own sendEvent before unbind or resolveRef.
      ComplexContentHandler handler = (ComplexContentHandler)super.clone();
      handler.reader = null;
      return handler;
    } catch (CloneNotSupportedException e) {
      // Can't happen
    }
    throw new Error("Can't happen???");
  }

  public void setVariables(net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {
  }

  public final void sendEvent(net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {
    this.reader = reader;
    net.solbero.core.xml.ParseState eventLevel = reader.levels[reader.elementLevel];
    net.solbero.core.xml.ElementEventListener h = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_chart);
    // A chart-namespace listener, which the cast requires to be a ChartEventHandler, receives the
    // element id, the element and this handler, and is recorded on the level. Without such a
    // listener, the generic handler gets startElement.
    if (h != null) {
      ((ChartEventHandler)h).handle(eventLevel.elementId, eventLevel.element, this);
      eventLevel.namespaceHandler = h;
      return;
    }
    reader.eventHandler.startElement(eventLevel.element);
  }

  public final void sendEndEvent(net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {
    net.solbero.core.xml.ParseState eventLevel = reader.levels[reader.elementLevel];
    net.solbero.core.xml.ElementEventListener h1 = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_chart);
    // The listener is looked up again here rather than read from the level.
    if (h1 != null) {
      ((ChartEventHandler)h1).endComplexContentHandler(eventLevel.elementId, eventLevel.element);
      return;
    }
    reader.eventHandler.endElement(eventLevel.element);
  }

  /**
   * Makes the stored cursor active and returns false whatever the arguments.
   */
  public boolean resolveRef(net.solbero.core.xml.XmlCursor parser, int level, net.solbero.core.xml.StreamState currentTabler)
      throws java.io.IOException {
    net.solbero.core.xml.XmlCursor reader = this.reader;
    boolean resolved = false;
    this.reader = reader;
    this.reader.makeActive();
    return resolved;
  }

  /**
   * Returns setupElement's result for the next accepted child, or 0 when none remains. The loop
   * repeats while result is negative, and each pass sets result, changes elementState or replaces
   * re through invalidElement. Example: in state 4, a child of kind 2078 yields state 5; the next
   * pass matches 2078, moves to state 8 and returns.
   */
  public final int moveNextChild(net.solbero.core.xml.XmlCursor reader)
      throws java.io.IOException {
    int result;
    net.solbero.core.xml.ParseState rcu = reader.levels[reader.elementLevel];
    if (reader.levels[reader.elementLevel-1].element.elementEmpty) {
      result = 0;
    } else {
      // A null read means no child follows, and the method returns 0.
      net.solbero.core.xml.ElementInfo re = reader.readElementWithMC(transform, false, 8327, 8328, 8329);
      if (re == null)
        result = 0;
      else {
        result = -1;
        rcu.inPreorder = false;
        do {
          switch (rcu.elementState) {
            // State 0 accepts only NOELEMENT, which ends the walk with 0; a real element is sent
            // to invalidElement.
            case 0:
              if (re != net.solbero.core.xml.ElementInfo.NOELEMENT) {
                re = reader.invalidElement(re, 8327, 8328, 8329);
                break;
              }
              result = 0;
              break;
            case 1:
              rcu.recoveryState = 2;
              rcu.recoveryIndex = 0;
              // ...and fall on through...
            case 2:
            case 3:
              // When a required child is missing, a warning is logged if a logger exists and the
              // scrub context is flagged. The state drops to 0, so the next pass returns 0.
              if (re == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                if (reader.hasLogger())
                  reader.getLogger().logWarning(
                                                      "The element \'" + reader.getFullPath() + "\' ended invalidly");
                if (reader.hasScrubContext()) {
                  reader.getScrubContext().hasInvalidXML = true;
                }
                rcu.elementState = 0;
              } else if (re.elementKind != 2006)
                re = reader.invalidElement(re, 8327, 8328, 8329);
              else if (re.qualified) {
                // Only a qualified element of the expected kind is set up; an unqualified one is
                // rejected like a wrong kind.
                rcu.elementState = 4;
                result = reader.setupElement(2006, transform.unsignedIntType);
              } else
                re = reader.invalidElement(re, 8327, 8328, 8329);
              break;
            case 4:
              // Sets no result, so the next pass re-examines the same element in the chosen state.
              rcu.elementState = nextStateAfterElement(reader,re);
              // Make sure we evaluate the next state
              break;
            case 5:
              if (re == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                if (reader.hasLogger())
                  reader.getLogger().logWarning(
                                                      "The element \'" + reader.getFullPath() + "\' ended invalidly");
                if (reader.hasScrubContext()) {
                  reader.getScrubContext().hasInvalidXML = true;
                }
                rcu.elementState = 0;
              } else if (re.elementKind != 2078)
                re = reader.invalidElement(re, 8327, 8328, 8329);
              else if (re.qualified) {
                rcu.elementState = 8;
                result = reader.setupElement(2078, transform.booleanType);
              } else
                re = reader.invalidElement(re, 8327, 8328, 8329);
              break;
            case 6:
            case 7:
              // Any kind other than 2040 restores elementIndex from saveCount4 and leaves the same
              // element for state 8, so this child is optional.
              if (re.elementKind != 2040) {
                rcu.elementIndex = rcu.saveCount4;
                rcu.elementState = 8;
                // Make sure we evaluate the next state
                break;
              } else if (re == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                if (reader.hasLogger())
                  reader.getLogger().logWarning(
                                                      "The element \'" + reader.getFullPath() + "\' ended invalidly");
                if (reader.hasScrubContext()) {
                  reader.getScrubContext().hasInvalidXML = true;
                }
                rcu.elementState = 0;
              } else if (re.elementKind != 2040)
                re = reader.invalidElement(re, 8327, 8328, 8329);
              else if (re.qualified) {
                rcu.elementState = 8;
                // The type is looked up once and cached in transform.pendingTypeL, so later
                // matches skip the lookup.
                if (transform.pendingTypeL == null)
                  transform.pendingTypeL = reader.getForeignType(
                                                                       "http://schemas.openxmlformats.org/drawingml/2006/main",
                                                                       "CT_TextBody");
                result = reader.setupElement(2040, transform.pendingTypeL);
              } else
                re = reader.invalidElement(re, 8327, 8328, 8329);
              break;
            case 8:
              // This child is optional too: another kind restores elementIndex from saveCount2 and
              // returns to state 0.
              if (re.elementKind != 2010) {
                rcu.elementIndex = rcu.saveCount2;
                rcu.elementState = 0;
                // Make sure we evaluate the next state
                break;
              } else if (re == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                if (reader.hasLogger())
                  reader.getLogger().logWarning(
                                                      "The element \'" + reader.getFullPath() + "\' ended invalidly");
                if (reader.hasScrubContext()) {
                  reader.getScrubContext().hasInvalidXML = true;
                }
                rcu.elementState = 0;
              } else if (re.elementKind != 2010)
                re = reader.invalidElement(re, 8327, 8328, 8329);
              else if (re.qualified) {
                rcu.elementState = 0;
                result = reader.setupElement(2010, transform.extensionListType);
              } else
                re = reader.invalidElement(re, 8327, 8328, 8329);
              break;
            default :
              reader.levels[reader.elementLevel].elementState = 0;
              break;
          }
        } while (result < 0);
      }
    }
    return result;
  }

  /**
   * Picks the state for the element just read: 2040 gives 6, 2078 gives 5, and any other kind
   * gives 8.
   */
  private int nextStateAfterElement(net.solbero.core.xml.TransformLookup reader,net.solbero.core.xml.ElementInfo re)
      throws java.io.IOException {
    int elementState;
    switch (re.elementKind) {
      case 2040:
        elementState = 6;
        break;
      case 2078:
        elementState = 5;
        break;
      default :
        elementState = 8;
        break;
    }
    return elementState;
  }

}
