/*
 * Handles a chart-namespace element whose content is one CT_ScatterSer child. It validates that
 * child in moveNextChild, sends start and end events, and rebuilds the element's name for output.
 * Elements that do not fit are passed to invalidElement until the end of content or an acceptable
 * child is found. The child type is fetched once and cached on the shared transform. sendEvent
 * must precede unbind and resolveRef, which use the cursor it saves.
 */
package net.solbero.transform.xsd.ms2012.drawing.chart;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/*
   Handler class for an element whose child is of type CT_ScatterSer
*/
public final class ScatterSerHandler implements Cloneable, CursorState {

  /**
   * This is the shared transform whose cachedTypeH field keeps the child type. The no-argument
   * constructor sets it null, so moveNextChild can only reach that field through the other
   * constructor.
   */
  final MS2012DrawingChartTransform transform;

  public ScatterSerHandler(MS2012DrawingChartTransform transform) {
    this.transform = transform;
  }

  public ScatterSerHandler() {
    this.transform = null;
  }

  /**
   * While this is false, unbind does nothing; readData clears it too.
   */
  public boolean unbindPending = false;
  public boolean modified = false;
  public boolean isModified() { return modified; }

  public final void readData(XmlCursor context) throws IOException {
    unbindPending = false;
  }

  /**
   * There is no cursor parameter, so this reads the one sendEvent stored. Buffer protection comes
   * before prepareElement.
   */
  public final void unbind() throws IOException {
    if (!unbindPending) return;
    unbindPending = false;
    XmlCursor context = this.context;
    ElementInfo element = context.levels[context.elementLevel].element;
    ElementInfo newElement = context.levels[context.elementLevel].element;
    context.protectBuffer(element.buf);
    prepareElement(context, newElement, element);
  }
  /**
   * The name starts the buffer, and a prefix, if any, follows it directly. With name "yVal" and
   * prefix "c", elementLength is 4, prefixOffset is 4 and prefixLength is 1.
   */
  public final void write(TransformLookup transformLookup, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo element) throws IOException {
    element.reset();
    element.elementOffset = 0;
    element.buf.append(name);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    // Reference equality with the default namespace skips the prefix entirely.
    if (element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
    }
    else {
      String prefix = element.mapNamespace(element.elementNamespace, resolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    prepareElement(transformLookup, resolver, element);
  }
  private boolean flag = false;

  /**
   * Sets the element's modified flag and zeroes its attribute count.
   */
  public final void prepareElement(TransformLookup transformLookup, NamespaceResolver resolver, ElementInfo element) throws IOException {
    element.modified = true;
    String cachedString = null;
    element.attributeCount = 0;
  }

  public final Object clone() {
    try {
      ScatterSerHandler newHandler = (ScatterSerHandler)super.clone();
      // The clone keeps the transform but loses the cursor.
      newHandler.context = null;
      return newHandler;
    }
    catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }

  public void setVariables(XmlCursor context) throws IOException {
  }

  public final void sendEvent(XmlCursor context) throws IOException {
    this.context = context;
    ParseState level = context.levels[context.elementLevel];
    ElementEventListener nsKeeper = context.getEventHandler(XmlNamespace.ms_2012_drawing_chart);
    // The typed listener for the chart namespace, if present, is told of the start and remembered
    // on the level. Without one, the generic handler is used.
    if (nsKeeper != null) {
      ((ChartEventHandler2)nsKeeper).startElement(level.elementId, level.element, this);
      level.namespaceHandler = nsKeeper;
    }
    else {
      context.eventHandler.startElement(level.element);
    }
  }

  public final void sendEndEvent(XmlCursor context) throws IOException {
    ParseState level = context.levels[context.elementLevel];
    ElementEventListener nsKeeper = context.getEventHandler(XmlNamespace.ms_2012_drawing_chart);
    if (nsKeeper != null) {
      ((ChartEventHandler2)nsKeeper).endScatterSer(level.elementId, level.element);
    }
    else {
      context.eventHandler.endElement(level.element);
    }
  }

  public XmlCursor context;
  /**
   * This never returns true. It just makes the cursor from sendEvent active again.
   */
  public boolean resolveRef(XmlCursor cursor, int startElementId, StreamState state) throws IOException {
    XmlCursor context = this.context;
    boolean ok = false;
    this.context = context;
    this.context.makeActive();
    return ok;
  }

  /**
   * The loop stops once childElementId is no longer negative, at either 0 for end of content or a
   * setupElement id. elementLevel must be at least 1.
   */
  public final int moveNextChild(XmlCursor context) throws IOException {
    int childElementId = -1;
    ParseState level = context.levels[context.elementLevel];
    ElementInfo parent = context.levels[context.elementLevel-1].element;
    if (parent.elementEmpty) {
      childElementId = 0;
    }
    else {
      ElementInfo possibleChild = context.readElementWithMC(transform, false, 4041, 4042, 4043);
      if (possibleChild == null) return 0;
      level.inPreorder = false;
      while (childElementId < 0) {
      switch (level.elementState) {
        case 0 : { // before
          // In state 0, end of content finishes with 0, and any element is handed to
          // invalidElement for another pass.
          if (possibleChild == ElementInfo.NOELEMENT) {
            childElementId = 0;
          }
          else {
            possibleChild = context.invalidElement(possibleChild, 4041, 4042, 4043);
          }
          continue;
        }
        case 1 : // beforePreorder
          level.recoveryState = 2;
          level.recoveryIndex = 0;
          // no break
        case 2 : // recovery
        case 3 : { // recoveryUnroll
          break;
        }
        default : {
          // An unrecognised state goes back to before, and the same candidate is tested again.
          context.levels[context.elementLevel].elementState = 0; // before
          continue;
        }
      }
      // recovery, recoveryUnroll
      if (possibleChild == ElementInfo.NOELEMENT) {
        // Premature end during recovery: a warning is logged, invalid XML is flagged, and the
        // reset lets the next pass return 0.
        if (context.hasLogger()) context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
        if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
        level.elementState = 0;
        continue;
      }
        // Acceptance requires elementKind 2013 and a qualified name; otherwise invalidElement
        // yields the next candidate.
        if (possibleChild.elementKind != 2013) {
          possibleChild = context.invalidElement(possibleChild, 4041, 4042, 4043);
          continue;
        }
        if (!possibleChild.qualified) {
          possibleChild = context.invalidElement(possibleChild, 4041, 4042, 4043);
          continue;
        }
        level.elementState = 0; // before
        // The type is fetched on first acceptance only and reused afterwards from the transform.
        if (transform.cachedTypeH == null) {
          transform.cachedTypeH = context.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/chart", "CT_ScatterSer");
        }
        childElementId = context.setupElement(2013, transform.cachedTypeH);
      }
    }
    return childElementId;
  }
}
