/*
 * Reads, dispatches and writes one element of the chart namespace for an XML cursor. sendEvent
 * stores the cursor in reader and passes the start event to a handler registered for the chart
 * namespace, falling back to the cursor's default handler; sendEndEvent does the same for the end
 * event. moveNextChild is a state machine over r.elementState that accepts the children in one
 * fixed order, skipping optional ones and sending unexpected ones to invalidElement. write builds
 * an element name and namespace prefix into an ElementInfo, and unbind finishes the current
 * element only while pending is set.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

import net.solbero.core.xml.XmlNamespace;

public final class ChartSpaceHandler implements java.lang.Cloneable, net.solbero.core.xml.CursorState {
  /**
   * Supplies the element types passed to setupElement and caches the foreign types looked up on
   * first use; null when built with the no-argument constructor.
   */
  final net.solbero.transform.xsd.openxml.drawing.chart.DrawingChartTransform transform;
  /**
   * Gate for unbind: unbind does nothing while this is false and clears it before doing its work,
   * so a second call is a no-op.
   */
  public boolean pending;
  /**
   * Returned by isModified; no method shown here sets it.
   */
  public boolean modified;
  private boolean loaded = false;
  /**
   * Cursor saved by sendEvent and used later by unbind and resolveRef, so sendEvent must run
   * before either of them; clone clears it.
   */
  public net.solbero.core.xml.XmlCursor reader;

  /**
   * Shares the given transform rather than copying it, so type fields cached on it are seen by
   * every handler built with it.
   */
  public ChartSpaceHandler(net.solbero.transform.xsd.openxml.drawing.chart.DrawingChartTransform transform) {
    this.transform = transform;
  }

  /**
   * Leaves transform null, so moveNextChild would fail on its first use of transform.
   */
  public ChartSpaceHandler() {
    transform = null;
  }

  @Override
  public final void readData(net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {
    // Does not consume anything from the cursor; it only clears pending, which makes a following
    // unbind return at once.
    pending = false;
  }

  @Override
  public boolean isModified() {
    return modified;
  }

  @Override
  public final void unbind()  throws java.io.IOException {
    // Clearing pending before the work means a repeated call, or one made after readData, returns
    // here without touching the cursor.
    if (!pending)
      return;
    pending = false;

    // Both locals take the element of the cursor's current level, so the element that is protected
    // is the same one that is finished.
    net.solbero.core.xml.XmlCursor rr = reader;
    net.solbero.core.xml.ElementInfo e = rr.levels[rr.elementLevel].element;
    net.solbero.core.xml.ElementInfo b = rr.levels[rr.elementLevel].element;
    // The element's buffer is protected before finishing so its text is kept while the element is
    // completed.
    rr.protectBuffer(e.buf);
    finishElement(rr, b, e);
  }

  @Override
  public final void write(net.solbero.core.xml.TransformLookup l, net.solbero.core.xml.NamespaceResolver nr, net.solbero.core.xml.XmlNamespace ns, String elem, net.solbero.core.xml.ElementInfo sep) throws java.io.IOException {
    // Each call starts from a reset ElementInfo, so nothing from an earlier element is left in the
    // buffer or its offsets.
    sep.reset();
    sep.elementOffset = 0;
    sep.buf.append(elem);
    // The local name sits at offset 0 of the buffer; for elem "chartSpace", elementLength becomes
    // 10.
    sep.elementLength = sep.buf.length();

    sep.elementNamespace = ns;
    // The default namespace needs no prefix, so only a zero length is recorded and nothing is
    // appended.
    if (sep.elementNamespace == sep.defaultNamespace) {
      sep.prefixLength = 0;
    } else {
      // The prefix is appended right after the local name; if mapNamespace returns "c" after a
      // 10-character name, prefixOffset is 10 and prefixLength is 1.
      String qn = sep.mapNamespace(sep.elementNamespace, nr);
      sep.prefixOffset = sep.buf.length();
      sep.buf.append(qn);
      sep.prefixLength = sep.buf.length() - sep.prefixOffset;
    }

    // Name and prefix must be set before this call, which then marks the element modified and
    // clears its attributes.
    finishElement(l,nr, sep);
  }

  public final void finishElement(net.solbero.core.xml.TransformLookup l, net.solbero.core.xml.NamespaceResolver nr, net.solbero.core.xml.ElementInfo sep)  throws java.io.IOException {
  // Marks the written element as changed and starts it with no attributes; the lookup and resolver
  // are accepted but not used here.
  sep.modified = true;

  sep.attributeCount = 0;
}

  @Override
  public final java.lang.Object clone() {
    try {
      ChartSpaceHandler rv = (ChartSpaceHandler) super.clone();
      // The copy is detached from any cursor; it needs its own sendEvent before unbind or
      // resolveRef can use reader.
      rv.reader = null;
      return rv;
    } catch (CloneNotSupportedException e) {
      // The class implements Cloneable, so super.clone cannot throw this exception.
      throw new java.lang.Error("Can't happen???");
    }
  }

  @Override
  public void setVariables(net.solbero.core.xml.XmlCursor rr) throws java.io.IOException {
  }

  @Override
  public final void sendEvent(net.solbero.core.xml.XmlCursor rr) throws java.io.IOException {
    // Saving the cursor here is what lets unbind and resolveRef work later without a cursor
    // argument.
    reader = rr;
    net.solbero.core.xml.ParseState r = rr.levels[rr.elementLevel];
    // A handler registered for the chart namespace takes priority; it must be a ChartEventHandler,
    // or the cast below throws ClassCastException.
    net.solbero.core.xml.ElementEventListener nsHandler = rr.getEventHandler(XmlNamespace.openxml_drawing_chart);
    if (nsHandler != null) {
      ((ChartEventHandler)nsHandler).handle(r.elementId, r.element, this);
      // Recording the handler on the parse state ties this level to the namespace handler that
      // received its start event.
      r.namespaceHandler = nsHandler;
    }
    else rr.eventHandler.startElement(r.element);

}

  @Override
  public final void sendEndEvent(net.solbero.core.xml.XmlCursor rr) throws java.io.IOException {

    // The end event uses the same lookup as sendEvent, so a level whose start went to the
    // namespace handler also ends there.
    net.solbero.core.xml.ParseState r = rr.levels[rr.elementLevel];

    net.solbero.core.xml.ElementEventListener nsHandler = rr.getEventHandler(XmlNamespace.openxml_drawing_chart);
    // Without a namespace handler the end goes to the cursor's default handler, matching the
    // fallback in sendEvent.
    if (nsHandler != null) {
      ((ChartEventHandler)nsHandler).endChartSpaceHandler(r.elementId, r.element);
    } else rr.eventHandler.endElement(r.element);

}

  @Override
  public boolean resolveRef(net.solbero.core.xml.XmlCursor rr, int eventId, net.solbero.core.xml.StreamState r) throws java.io.IOException {
    reader = reader;
    // Works on the cursor saved by sendEvent rather than the rr argument, so it fails with a
    // NullPointerException if sendEvent was never called.
    reader.makeActive();
    // Always reports false after activating the saved cursor; eventId and the stream state are not
    // read.
    return false;
  }

  @Override
  public final int moveNextChild(net.solbero.core.xml.XmlCursor rr) throws java.io.IOException {
    // rv stays negative until a state either accepts a child or ends the list, and the loop below
    // runs until that happens; 0 means no more children.
    int rv = -1;
    net.solbero.core.xml.ParseState r = rr.levels[rr.elementLevel];
    // An empty parent element has no children, so 0 is returned without reading from the cursor.
    if (rr.levels[rr.elementLevel - 1].element.elementEmpty)
      rv = 0;
    else {
      // Reads the next child through the cursor with the three ids that invalidElement is also
      // given for every rejected element; null means there is nothing more to read.
      net.solbero.core.xml.ElementInfo b = rr.readElementWithMC(transform, false, 8327, 8328, 8329);
      if (b == null)
        rv = 0;
      else {
        // Cleared before the state machine runs, so it is false whenever the loop is entered.
        r.inPreorder = false;
        while (rv < 0) {
          switch(r.elementState) {
            // State 0 is the end of the sequence: NOELEMENT ends the children with 0, while any
            // other element here is out of place and goes to invalidElement.
            case 0:
              if (b == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                rv = 0;
                break;
              } else
                b = rr.invalidElement(b, 8327, 8328, 8329);
              continue;	// Loop around again
            // State 1 sets the recovery fields and then falls through into the check for state 2,
            // as there is no break.
            case 1:
              r.recoveryState = 2;
              r.recoveryIndex = 0;
            case 2:
            case 3:
              // Each optional state skips itself when the kind does not match, restoring
              // elementIndex from saveCount2 and trying the next state with the same element;
              // NOELEMENT has no matching kind, so it skips forward in the same way.
              if (b.elementKind != 2315) {
                // For example, if the first child has kind 2322, states 2 through 9 each skip in
                // turn and state 10 accepts it.
                r.elementIndex = r.saveCount2;
                r.elementState = 4;
                continue;
              } else if (b == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                if (rr.hasLogger())
                  rr.getLogger().logWarning("The element '" + rr.getFullPath() + "' ended invalidly");
                // Besides the warning, the scrub context records that the document held invalid
                // XML.
                if (rr.hasScrubContext())
                  rr.getScrubContext().hasInvalidXML = true;
                r.elementState = 0;
                continue;
              } else if (b.elementKind != 2315) {
                b = rr.invalidElement(b, 8327, 8328, 8329);
                continue;	// Loop around again
              } else if (!b.qualified) {
                b = rr.invalidElement(b, 8327, 8328, 8329);
                continue;	// Loop around again
              }
              // The state moves past the accepted element before setupElement is called, so the
              // next call starts at the following position.
              r.elementState = 4;
              // rv takes the result of setupElement, which ends the while loop when it is not
              // negative.
              rv = rr.setupElement(2315, transform.booleanType);
              break;
            // State 4 accepts a kind 2316 child set up with textLanguageIdType; the states after
            // it follow the same pattern with their own kind and type.
            case 4:
              if (b.elementKind != 2316) {
                r.elementIndex = r.saveCount2;
                r.elementState = 5;
                continue;
              } else if (b == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                if (rr.hasLogger())
                  rr.getLogger().logWarning("The element '" + rr.getFullPath() + "' ended invalidly");
                if (rr.hasScrubContext())
                  rr.getScrubContext().hasInvalidXML = true;
                r.elementState = 0;
                continue;
              } else if (b.elementKind != 2316) {
                b = rr.invalidElement(b, 8327, 8328, 8329);
                continue;	// Loop around again
              } else if (!b.qualified) {
                b = rr.invalidElement(b, 8327, 8328, 8329);
                continue;	// Loop around again
              }
              r.elementState = 5;
              rv = rr.setupElement(2316, transform.textLanguageIdType);
              break;
            case 5:
              if (b.elementKind != 2317) {
                r.elementIndex = r.saveCount2;
                r.elementState = 6;
                continue;
              } else if (b == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                if (rr.hasLogger())
                  rr.getLogger().logWarning("The element '" + rr.getFullPath() + "' ended invalidly");
                if (rr.hasScrubContext())
                  rr.getScrubContext().hasInvalidXML = true;
                r.elementState = 0;
                continue;
              } else if (b.elementKind != 2317) {
                b = rr.invalidElement(b, 8327, 8328, 8329);
                continue;	// Loop around again
              } else if (!b.qualified) {
                b = rr.invalidElement(b, 8327, 8328, 8329);
                continue;	// Loop around again
              }
              r.elementState = 6;
              rv = rr.setupElement(2317, transform.booleanType);
              break;
            // c14:style (Office 2010 and later, in the Choice of an mc:AlternateContent) stands
            // where c:style does and is set up with the type and id that namespace gives it.
            case 6:
              // The test for this foreign-namespace element comes before the kind test; otherwise,
              // because its kind is not 2318, it would be skipped on to state 7. Testing NOELEMENT
              // first keeps the name check off that marker.
              if (b != net.solbero.core.xml.ElementInfo.NOELEMENT && b.qualified
                  && b.elementNamespace == XmlNamespace.ms_2007_drawing_chart && b.name().equals("style")) {
                r.elementState = 7;
                rv = rr.setupElement(rr.getForeignNameId(XmlNamespace.ms_2007_drawing_chart, "style"),
                    rr.getForeignTypeViaElement(XmlNamespace.ms_2007_drawing_chart, "style"));
                break;
              }
              if (b.elementKind != 2318) {
                r.elementIndex = r.saveCount2;
                r.elementState = 7;
                continue;
              } else if (b == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                if (rr.hasLogger())
                  rr.getLogger().logWarning("The element '" + rr.getFullPath() + "' ended invalidly");
                if (rr.hasScrubContext())
                  rr.getScrubContext().hasInvalidXML = true;
                r.elementState = 0;
                continue;
              } else if (b.elementKind != 2318) {
                b = rr.invalidElement(b, 8327, 8328, 8329);
                continue;	// Loop around again
              } else if (!b.qualified) {
                b = rr.invalidElement(b, 8327, 8328, 8329);
                continue;	// Loop around again
              }
              r.elementState = 7;
              rv = rr.setupElement(2318, transform.styleType);
              break;
            case 7:
              if (b.elementKind != 2319) {
                r.elementIndex = r.saveCount2;
                r.elementState = 8;
                continue;
              } else if (b == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                if (rr.hasLogger())
                  rr.getLogger().logWarning("The element '" + rr.getFullPath() + "' ended invalidly");
                if (rr.hasScrubContext())
                  rr.getScrubContext().hasInvalidXML = true;
                r.elementState = 0;
                continue;
              } else if (b.elementKind != 2319) {
                b = rr.invalidElement(b, 8327, 8328, 8329);
                continue;	// Loop around again
              } else if (!b.qualified) {
                b = rr.invalidElement(b, 8327, 8328, 8329);
                continue;	// Loop around again
              }
              r.elementState = 8;
// The foreign type is looked up on first use and cached on the shared transform, so later elements
// and other handlers using that transform skip the lookup.
if (transform.pendingTypeI == null) transform.pendingTypeI = rr.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_ColorMapping");
              rv = rr.setupElement(2319, transform.pendingTypeI);
              break;
            case 8:
              if (b.elementKind != 2320) {
                r.elementIndex = r.saveCount2;
                r.elementState = 9;
                continue;
              } else if (b == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                if (rr.hasLogger())
                  rr.getLogger().logWarning("The element '" + rr.getFullPath() + "' ended invalidly");
                if (rr.hasScrubContext())
                  rr.getScrubContext().hasInvalidXML = true;
                r.elementState = 0;
                continue;
              } else if (b.elementKind != 2320) {
                b = rr.invalidElement(b, 8327, 8328, 8329);
                continue;	// Loop around again
              } else if (!b.qualified) {
                b = rr.invalidElement(b, 8327, 8328, 8329);
                continue;	// Loop around again
              }
              r.elementState = 9;
              rv = rr.setupElement(2320, transform.pivotSourceType);
              break;
            case 9:
              if (b.elementKind != 2321) {
                r.elementIndex = r.saveCount2;
                r.elementState = 10;
                continue;
              } else if (b == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                if (rr.hasLogger())
                  rr.getLogger().logWarning("The element '" + rr.getFullPath() + "' ended invalidly");
                if (rr.hasScrubContext())
                  rr.getScrubContext().hasInvalidXML = true;
                r.elementState = 0;
                continue;
              } else if (b.elementKind != 2321) {
                b = rr.invalidElement(b, 8327, 8328, 8329);
                continue;	// Loop around again
              } else if (!b.qualified) {
                b = rr.invalidElement(b, 8327, 8328, 8329);
                continue;	// Loop around again
              }
              r.elementState = 10;
              rv = rr.setupElement(2321, transform.protectionType);
              break;
            case 10:
              // State 10 has no skip branch, so its element is required: reaching the end here
              // logs a warning, flags invalid XML and moves to state 0, which then returns 0.
              if (b == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                if (rr.hasLogger())
                  rr.getLogger().logWarning("The element '" + rr.getFullPath() + "' ended invalidly");
                if (rr.hasScrubContext())
                  rr.getScrubContext().hasInvalidXML = true;
                r.elementState = 0;
                continue;
              } else if (b.elementKind != 2322) {
                b = rr.invalidElement(b, 8327, 8328, 8329);
                continue;	// Loop around again
              } else if (!b.qualified) {
                b = rr.invalidElement(b, 8327, 8328, 8329);
                continue;	// Loop around again
              }
              // After the required element is accepted, the states from 11 on are all optional
              // again.
              r.elementState = 11;
              rv = rr.setupElement(2322, transform.chartType);
              break;
            case 11:
              if (b.elementKind != 2039) {
                r.elementIndex = r.saveCount2;
                r.elementState = 12;
                continue;
              } else if (b == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                if (rr.hasLogger())
                  rr.getLogger().logWarning("The element '" + rr.getFullPath() + "' ended invalidly");
                if (rr.hasScrubContext())
                  rr.getScrubContext().hasInvalidXML = true;
                r.elementState = 0;
                continue;
              } else if (b.elementKind != 2039) {
                b = rr.invalidElement(b, 8327, 8328, 8329);
                continue;	// Loop around again
              } else if (!b.qualified) {
                b = rr.invalidElement(b, 8327, 8328, 8329);
                continue;	// Loop around again
              }
              r.elementState = 12;
// Cached the same way as pendingTypeI, through a lookup by namespace and type name on first use.
if (transform.pendingTypeH == null) transform.pendingTypeH = rr.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_ShapeProperties");
              rv = rr.setupElement(2039, transform.pendingTypeH);
              break;
            case 12:
              if (b.elementKind != 2040) {
                r.elementIndex = r.saveCount2;
                r.elementState = 13;
                continue;
              } else if (b == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                if (rr.hasLogger())
                  rr.getLogger().logWarning("The element '" + rr.getFullPath() + "' ended invalidly");
                if (rr.hasScrubContext())
                  rr.getScrubContext().hasInvalidXML = true;
                r.elementState = 0;
                continue;
              } else if (b.elementKind != 2040) {
                b = rr.invalidElement(b, 8327, 8328, 8329);
                continue;	// Loop around again
              } else if (!b.qualified) {
                b = rr.invalidElement(b, 8327, 8328, 8329);
                continue;	// Loop around again
              }
              r.elementState = 13;
if (transform.pendingTypeG == null) transform.pendingTypeG = rr.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_TextBody");
              rv = rr.setupElement(2040, transform.pendingTypeG);
              break;
            case 13:
              if (b.elementKind != 2323) {
                r.elementIndex = r.saveCount2;
                r.elementState = 14;
                continue;
              } else if (b == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                if (rr.hasLogger())
                  rr.getLogger().logWarning("The element '" + rr.getFullPath() + "' ended invalidly");
                if (rr.hasScrubContext())
                  rr.getScrubContext().hasInvalidXML = true;
                r.elementState = 0;
                continue;
              } else if (b.elementKind != 2323) {
                b = rr.invalidElement(b, 8327, 8328, 8329);
                continue;	// Loop around again
              } else if (!b.qualified) {
                b = rr.invalidElement(b, 8327, 8328, 8329);
                continue;	// Loop around again
              }
              r.elementState = 14;
              rv = rr.setupElement(2323, transform.externalDataType);
              break;
            case 14:
              if (b.elementKind != 2324) {
                r.elementIndex = r.saveCount2;
                r.elementState = 15;
                continue;
              } else if (b == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                if (rr.hasLogger())
                  rr.getLogger().logWarning("The element '" + rr.getFullPath() + "' ended invalidly");
                if (rr.hasScrubContext())
                  rr.getScrubContext().hasInvalidXML = true;
                r.elementState = 0;
                continue;
              } else if (b.elementKind != 2324) {
                b = rr.invalidElement(b, 8327, 8328, 8329);
                continue;	// Loop around again
              } else if (!b.qualified) {
                b = rr.invalidElement(b, 8327, 8328, 8329);
                continue;	// Loop around again
              }
              r.elementState = 15;
              rv = rr.setupElement(2324, transform.printSettingsType);
              break;
            case 15:
              if (b.elementKind != 2325) {
                r.elementIndex = r.saveCount2;
                r.elementState = 16;
                continue;
              } else if (b == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                if (rr.hasLogger())
                  rr.getLogger().logWarning("The element '" + rr.getFullPath() + "' ended invalidly");
                if (rr.hasScrubContext())
                  rr.getScrubContext().hasInvalidXML = true;
                r.elementState = 0;
                continue;
              } else if (b.elementKind != 2325) {
                b = rr.invalidElement(b, 8327, 8328, 8329);
                continue;	// Loop around again
              } else if (!b.qualified) {
                b = rr.invalidElement(b, 8327, 8328, 8329);
                continue;	// Loop around again
              }
              r.elementState = 16;
              rv = rr.setupElement(2325, transform.relIdType);
              break;
            case 16:
              if (b.elementKind != 2010) {
                r.elementIndex = r.saveCount2;
                // The last optional state goes to state 0 on a mismatch, where only NOELEMENT is
                // accepted as the end of the children.
                r.elementState = 0;
                continue;
              } else if (b == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                if (rr.hasLogger())
                  rr.getLogger().logWarning("The element '" + rr.getFullPath() + "' ended invalidly");
                if (rr.hasScrubContext())
                  rr.getScrubContext().hasInvalidXML = true;
                r.elementState = 0;
                continue;
              } else if (b.elementKind != 2010) {
                b = rr.invalidElement(b, 8327, 8328, 8329);
                continue;	// Loop around again
              } else if (!b.qualified) {
                b = rr.invalidElement(b, 8327, 8328, 8329);
                continue;	// Loop around again
              }
              // After the last child in the sequence is accepted the state returns to 0, so the
              // next call can only end the list or reject an extra element.
              r.elementState = 0;
              rv = rr.setupElement(2010, transform.extensionListType);
              break;
            default:
              // An unknown state is reset to 0 without setting rv, so the loop continues and
              // handles the same element in state 0.
              rr.levels[rr.elementLevel].elementState = 0;
              break;
          }
        }
      }
    }
    // Returns 0 when the children are done, or the value from setupElement for the child just
    // accepted.
    return rv;
  }


}
