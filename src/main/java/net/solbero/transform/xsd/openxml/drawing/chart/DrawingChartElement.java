/*
 * Drives one chart-namespace element through an XML cursor. sendEvent and sendEndEvent report the
 * element's start and end to a registered chart event handler, or to the cursor's generic handler
 * when none is registered, and moveNextChild walks its children in a fixed order. sendEvent stores
 * the cursor in parserState, which unbind and resolveRef later read, so it has to run before them.
 * moveNextChild keeps its position in the cursor's per-level elementState rather than in this
 * object, so each call resumes after the last accepted child. write builds a fresh element name
 * and prefix in an ElementInfo buffer and then clears its attributes through resetElement.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

import java.io.IOException;

public final class DrawingChartElement
  implements Cloneable, net.solbero.core.xml.CursorState
{
  /**
   * Supplies the type descriptors that moveNextChild hands to setupElement for each child; it is
   * null when the no-argument constructor is used, so moveNextChild needs an instance built with a
   * transform.
   */
  final DrawingChartTransform transform;

  public DrawingChartElement (DrawingChartTransform transform) {
    this.transform = transform;
  }

  public DrawingChartElement () {
    transform = null;
  }

  /**
   * unbind acts only while this is true and clears it before doing any work, so a second unbind
   * call does nothing; readData also clears it.
   */
  public boolean pendingUnbind;
  public boolean modified;

  /**
   * Reads nothing from the cursor; its only effect is to cancel a pending unbind.
   */
  public final void readData (net.solbero.core.xml.XmlCursor x) throws IOException {
    pendingUnbind = false;
  }

  public boolean isModified () { return modified; }

  /**
   * Returns at once unless pendingUnbind is set, and clears the flag before calling into the
   * cursor, so the flag is already off if protectBuffer or resetElement throws.
   */
  public final void unbind () throws IOException {
    if (! pendingUnbind)
      return;
    pendingUnbind = false;
    // Reads the cursor remembered by sendEvent, so unbind needs sendEvent to have run on this
    // instance; a clone, whose parserState is null, has to be sent an event first.
    net.solbero.core.xml.XmlCursor x = parserState;
    net.solbero.core.xml.ElementInfo newElement = x.levels[x.elementLevel].element;
    net.solbero.core.xml.ElementInfo oldElement = x.levels[x.elementLevel].element;
    x.protectBuffer (newElement.buf);
    resetElement (x, oldElement, newElement);
  }

  private boolean closed = false;

  /**
   * Rebuilds newElement from scratch as an element called elementName in defaultNamespace, writing
   * the name and, when needed, a namespace prefix into the element's single buffer.
   */
  public final void write (net.solbero.core.xml.TransformLookup transformSet, net.solbero.core.xml.NamespaceResolver defNsResolver,
          net.solbero.core.xml.XmlNamespace defaultNamespace, String elementName, net.solbero.core.xml.ElementInfo newElement)
          throws IOException {
    newElement.reset ();
    newElement.elementOffset = 0;
    // elementLength is taken as the buffer length after the append, so it counts the name alone
    // only if the buffer held nothing before.
    newElement.buf.append (elementName);
    newElement.elementLength = newElement.buf.length ();
    newElement.elementNamespace = defaultNamespace;
    // Reference comparison: when the element's default namespace is the same object, no prefix is
    // written and prefixLength is 0.
    if (newElement.elementNamespace == newElement.defaultNamespace)
      newElement.prefixLength = 0;
    else {
      net.solbero.core.xml.XmlNamespace ns = newElement.elementNamespace;
      String nsprefix = newElement.mapNamespace (ns, defNsResolver);
      // The prefix is stored right after the name in the same buffer; for example name "title"
      // with prefix "c" gives elementLength 5, prefixOffset 5 and prefixLength 1.
      newElement.prefixOffset = newElement.buf.length ();
      newElement.buf.append (nsprefix);
      newElement.prefixLength = newElement.buf.length () - newElement.prefixOffset;
    }
    // Runs last so the freshly named element is marked modified and starts with no attributes.
    resetElement (transformSet, defNsResolver, newElement);
  }

  /**
   * Marks the element as changed and drops its attributes by zeroing attributeCount; transformSet
   * and defNsResolver are not consulted.
   */
  public final void resetElement (net.solbero.core.xml.TransformLookup transformSet, net.solbero.core.xml.NamespaceResolver defNsResolver,
          net.solbero.core.xml.ElementInfo element) throws IOException {
    element.modified = true;
    element.attributeCount = 0;
  }

  /**
   * super.clone copies fields shallowly, so the clone shares transform with this instance.
   */
  public final Object clone () {
    try {
      DrawingChartElement result = (DrawingChartElement) super.clone ();
      // The copy must not keep the original's cursor; it gets one again from its own sendEvent
      // call.
      result.parserState = null;
      return result;
    } catch (CloneNotSupportedException cnse) {
      // The class implements Cloneable, so Object.clone does not throw here.
      throw new Error ("Can't happen???");
    }
  }


  public void setVariables (net.solbero.core.xml.XmlCursor x) throws IOException {
  }

  /**
   * Cursor of the most recent sendEvent; unbind and resolveRef read it, and clone clears it in the
   * copy.
   */
  public net.solbero.core.xml.XmlCursor parserState;

  public final void sendEvent (net.solbero.core.xml.XmlCursor x) throws IOException {
    // Saved before dispatch so the handler and later calls to unbind or resolveRef can reach the
    // cursor.
    parserState = x;
    net.solbero.core.xml.ParseState level = x.levels[x.elementLevel];

    // A handler registered for the chart namespace takes precedence; it is cast to
    // ChartEventHandler, so whatever is registered under that namespace must be of that type.
    net.solbero.core.xml.ElementEventListener eventListener = x.getEventHandler (net.solbero.core.xml.XmlNamespace.openxml_drawing_chart);
    if (eventListener != null) {
      ChartEventHandler namespaceHandler = (ChartEventHandler) eventListener;
      namespaceHandler.handle(level.elementId, level.element, this);
      // Recorded on the level so the handler stays tied to this element's depth; the generic path
      // leaves namespaceHandler untouched.
      level.namespaceHandler = (net.solbero.core.xml.ElementEventListener) namespaceHandler;
    } else x.eventHandler.startElement (level.element);
  }

  /**
   * Mirrors sendEvent for the end tag and picks the handler the same way, but does not touch
   * parserState or the level's namespaceHandler.
   */
  public final void sendEndEvent (net.solbero.core.xml.XmlCursor x) throws IOException {
    net.solbero.core.xml.ParseState level = x.levels[x.elementLevel];

    net.solbero.core.xml.ElementEventListener eventListener = x.getEventHandler (net.solbero.core.xml.XmlNamespace.openxml_drawing_chart);
    if (eventListener != null) {
      ChartEventHandler namespaceHandler = (ChartEventHandler) eventListener;
      namespaceHandler.endDrawingChartElement (level.elementId, level.element);
    } else x.eventHandler.endElement (level.element);
  }

  /**
   * Ignores its arguments: it reactivates the cursor saved by sendEvent and returns false.
   */
  public boolean resolveRef (net.solbero.core.xml.XmlCursor x, int level, net.solbero.core.xml.StreamState streamState)
          throws IOException {
    net.solbero.core.xml.XmlCursor current = parserState;
    boolean result = false;
    this.parserState = current;
    this.parserState.makeActive ();
    return result;
  }

  /**
   * Returns what setupElement gives for the next allowed child, or 0 when the parent is empty, no
   * element could be read, or the content has ended.
   */
  public final int moveNextChild (net.solbero.core.xml.XmlCursor x) throws IOException {
    net.solbero.core.xml.ParseState level = x.levels[x.elementLevel];
    int result = - 1;
    // The parent sits one level up; an empty parent has no children, so 0 is returned before any
    // read.
    net.solbero.core.xml.ElementInfo parentElement = x.levels[x.elementLevel - 1].element;
    if (parentElement.elementEmpty) {
      return 0;
    }

    // The same three trailing numbers are passed unchanged to every invalidElement call below.
    net.solbero.core.xml.ElementInfo element = x.readElementWithMC (transform, false, 8327, 8328, 8329);
    // A null read ends the walk with 0 and leaves elementState as it was.
    if (element == null) {
      return 0;
    }
  level.inPreorder = false;

    // Optional children fall through to the next state when the current element does not match;
    // only the required child (state 10) rejects a non-matching element.
    while (result < 0) {

      // result stays -1 while an element is being rejected, which keeps the loop running. Trace
      // from state 4 with an element of kind 2271: states 4 and 5 do not match and advance the
      // state, state 6 matches, sets state 7 and returns setupElement(2271, view3DType).
      switch (level.elementState) {
        case 0:
          // In state 0 any real element is out of place and goes to invalidElement, and the
          // element it returns is retried; only NOELEMENT ends the walk with 0.
          if (element != net.solbero.core.xml.ElementInfo.NOELEMENT) {
            element = x.invalidElement (element,8327,8328,8329 );
            break;
          }
          result = 0;
          break;

        // Sets the recovery fields and falls through into the same check as states 2 and 3.
        case 1:  // start recovery
          level.recoveryState = 2;
          level.recoveryIndex = 0;

        case 2:  // in recovery
        case 3:
          if (element.elementKind == 2222) {
            // A matching kind that is the NOELEMENT marker counts as a premature end: a warning is
            // logged and the scrub context flagged when present, and state 0 then yields 0 on the
            // next loop turn.
            if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
              if (x.hasLogger ()) {
                x.getLogger ().logWarning ("The element '"+x.getFullPath ()+"' ended invalidly");
              }
              if (x.hasScrubContext ()) {
                x.getScrubContext ().hasInvalidXML = true;
              }
              level.elementState = 0;
              break;
            }
            // An unqualified element is replaced via invalidElement and rechecked in the same
            // state, since elementState is not advanced.
            if (! element.qualified) {
              element = x.invalidElement (element, 8327, 8328, 8329);
              break;
            }
            // The state moves past this child before setupElement, so the next call looks for the
            // following child and this one cannot repeat.
            level.elementState = 4;
            result = x.setupElement (2222, transform.titleType);
            break;
          }

          // No match: this child is treated as absent, elementIndex is reset from saveCount2, and
          // control falls into the next case with the same element.
          level.elementIndex = level.saveCount2;
          level.elementState = 4;
        case 4:
          if (element.elementKind == 2269) {
            if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
              if (x.hasLogger ()) {
                x.getLogger ().logWarning ("The element '"+x.getFullPath ()+"' ended invalidly");
              }
              if (x.hasScrubContext ()) {
                x.getScrubContext ().hasInvalidXML = true;
              }
              level.elementState = 0;
              break;
            }
            if (! element.qualified) {
              element = x.invalidElement (element, 8327, 8328, 8329);
              break;
            }
            level.elementState = 5;
            result = x.setupElement (2269, transform.booleanType);
            break;
          }

          level.elementIndex = level.saveCount2;
          level.elementState = 5;
        case 5:
          if (element.elementKind == 2270) {
            if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
              if (x.hasLogger ()) {
                x.getLogger ().logWarning ("The element '"+x.getFullPath ()+"' ended invalidly");
              }
              if (x.hasScrubContext ()) {
                x.getScrubContext ().hasInvalidXML = true;
              }
              level.elementState = 0;
              break;
            }
            if (! element.qualified) {
              element = x.invalidElement (element, 8327, 8328, 8329);
              break;
            }
            level.elementState = 6;
            result = x.setupElement (2270, transform.pivotFmtsType);
            break;
          }

          level.elementIndex = level.saveCount2;
          level.elementState = 6;
        case 6:
          if (element.elementKind == 2271) {
            if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
              if (x.hasLogger ()) {
                x.getLogger ().logWarning ("The element '"+x.getFullPath ()+"' ended invalidly");
              }
              if (x.hasScrubContext ()) {
                x.getScrubContext ().hasInvalidXML = true;
              }
              level.elementState = 0;
              break;
            }
            if (! element.qualified) {
              element = x.invalidElement (element, 8327, 8328, 8329);
              break;
            }
            level.elementState = 7;
            result = x.setupElement (2271, transform.view3DType);
            break;
          }

          level.elementIndex = level.saveCount2;
          level.elementState = 7;
        case 7:
          if (element.elementKind == 2272) {
            if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
              if (x.hasLogger ()) {
                x.getLogger ().logWarning ("The element '"+x.getFullPath ()+"' ended invalidly");
              }
              if (x.hasScrubContext ()) {
                x.getScrubContext ().hasInvalidXML = true;
              }
              level.elementState = 0;
              break;
            }
            if (! element.qualified) {
              element = x.invalidElement (element, 8327, 8328, 8329);
              break;
            }
            level.elementState = 8;
            result = x.setupElement (2272, transform.surfaceType);
            break;
          }

          level.elementIndex = level.saveCount2;
          level.elementState = 8;
        case 8:
          if (element.elementKind == 2273) {
            if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
              if (x.hasLogger ()) {
                x.getLogger ().logWarning ("The element '"+x.getFullPath ()+"' ended invalidly");
              }
              if (x.hasScrubContext ()) {
                x.getScrubContext ().hasInvalidXML = true;
              }
              level.elementState = 0;
              break;
            }
            if (! element.qualified) {
              element = x.invalidElement (element, 8327, 8328, 8329);
              break;
            }
            level.elementState = 9;
            result = x.setupElement (2273, transform.surfaceType);
            break;
          }

          level.elementIndex = level.saveCount2;
          level.elementState = 9;
        case 9:
          if (element.elementKind == 2274) {
            if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
              if (x.hasLogger ()) {
                x.getLogger ().logWarning ("The element '"+x.getFullPath ()+"' ended invalidly");
              }
              if (x.hasScrubContext ()) {
                x.getScrubContext ().hasInvalidXML = true;
              }
              level.elementState = 0;
              break;
            }
            if (! element.qualified) {
              element = x.invalidElement (element, 8327, 8328, 8329);
              break;
            }
            level.elementState = 10;
            result = x.setupElement (2274, transform.surfaceType);
            break;
          }

          level.elementIndex = level.saveCount2;
          level.elementState = 10;
        case 10:
          // NOELEMENT is checked before the kind here, so running out of content at this point is
          // always reported as an invalid end.
          if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if (x.hasLogger ()) {
              x.getLogger ().logWarning ("The element '"+x.getFullPath ()+"' ended invalidly");
            }
            if (x.hasScrubContext ()) {
              x.getScrubContext ().hasInvalidXML = true;
            }
            level.elementState = 0;
            break;
          }
          // Only kind 2275, set up with plotAreaType, moves the walk on to state 11.
          if (element.elementKind == 2275) {
            if (! element.qualified) {
              element = x.invalidElement (element, 8327, 8328, 8329);
              break;
            }
            level.elementState = 11;
            result = x.setupElement (2275, transform.plotAreaType);
            break;
          }
          // Any other element goes to invalidElement and the loop retries state 10 with what it
          // returns, so no element gets past this state unmatched.
          element = x.invalidElement (element, 8327, 8328, 8329);
          break;

        case 11:
          if (element.elementKind == 2276) {
            if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
              if (x.hasLogger ()) {
                x.getLogger ().logWarning ("The element '"+x.getFullPath ()+"' ended invalidly");
              }
              if (x.hasScrubContext ()) {
                x.getScrubContext ().hasInvalidXML = true;
              }
              level.elementState = 0;
              break;
            }
            if (! element.qualified) {
              element = x.invalidElement (element, 8327, 8328, 8329);
              break;
            }
            level.elementState = 12;
            result = x.setupElement (2276, transform.legendType);
            break;
          }

          level.elementIndex = level.saveCount2;
          level.elementState = 12;
        case 12:
          if (element.elementKind == 2277) {
            if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
              if (x.hasLogger ()) {
                x.getLogger ().logWarning ("The element '"+x.getFullPath ()+"' ended invalidly");
              }
              if (x.hasScrubContext ()) {
                x.getScrubContext ().hasInvalidXML = true;
              }
              level.elementState = 0;
              break;
            }
            if (! element.qualified) {
              element = x.invalidElement (element, 8327, 8328, 8329);
              break;
            }
            level.elementState = 13;
            result = x.setupElement (2277, transform.booleanType);
            break;
          }

          level.elementIndex = level.saveCount2;
          level.elementState = 13;
        case 13:
          if (element.elementKind == 2278) {
            if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
              if (x.hasLogger ()) {
                x.getLogger ().logWarning ("The element '"+x.getFullPath ()+"' ended invalidly");
              }
              if (x.hasScrubContext ()) {
                x.getScrubContext ().hasInvalidXML = true;
              }
              level.elementState = 0;
              break;
            }
            if (! element.qualified) {
              element = x.invalidElement (element, 8327, 8328, 8329);
              break;
            }
            level.elementState = 14;
            result = x.setupElement (2278, transform.dispBlanksAsType);
            break;
          }

          level.elementIndex = level.saveCount2;
          level.elementState = 14;
        case 14:
          if (element.elementKind == 2279) {
            if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
              if (x.hasLogger ()) {
                x.getLogger ().logWarning ("The element '"+x.getFullPath ()+"' ended invalidly");
              }
              if (x.hasScrubContext ()) {
                x.getScrubContext ().hasInvalidXML = true;
              }
              level.elementState = 0;
              break;
            }
            if (! element.qualified) {
              element = x.invalidElement (element, 8327, 8328, 8329);
              break;
            }
            level.elementState = 15;
            result = x.setupElement (2279, transform.booleanType);
            break;
          }

          level.elementIndex = level.saveCount2;
          level.elementState = 15;
        case 15:
          if (element.elementKind == 2010) {
            if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
              if (x.hasLogger ()) {
                x.getLogger ().logWarning ("The element '"+x.getFullPath ()+"' ended invalidly");
              }
              if (x.hasScrubContext ()) {
                x.getScrubContext ().hasInvalidXML = true;
              }
              level.elementState = 0;
              break;
            }
            if (! element.qualified) {
              element = x.invalidElement (element, 8327, 8328, 8329);
              break;
            }
            // The last child returns the walk to state 0, where any further element is rejected.
            level.elementState = 0;
            result = x.setupElement (2010, transform.extensionListType);
            break;
          }

          // Without a final child the state also returns to 0 and falls through to default.
          level.elementIndex = level.saveCount2;
          level.elementState = 0;

        // Unknown states are reset to 0; the loop then re-enters state 0 with the current element.
        default:
          x.levels[x.elementLevel].elementState = 0;
      }
    }
    // Never negative here, because the loop exits only after a case has assigned result.
    return result;
  }
}
