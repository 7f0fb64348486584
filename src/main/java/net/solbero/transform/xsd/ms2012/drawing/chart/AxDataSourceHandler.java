/*
 * Parses, reports and rewrites a chart-namespace element whose content is one CT_AxDataSource
 * child. moveNextChild reads the next element from the cursor and sends unexpected elements to
 * invalidElement. It sets up an accepted child with a foreign type that is looked up once and
 * cached on the shared transform. sendEvent stores the cursor that unbind and resolveRef later
 * use, so it must run before them. write rebuilds the element's name and prefix in its buffer and
 * then calls prepareElement.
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
   Handler class for an element whose child is of type CT_AxDataSource
*/
public final class AxDataSourceHandler implements Cloneable, CursorState {

  /**
   * Holds the cached child type. The no-argument constructor leaves it null, so moveNextChild can
   * only reach the type lookup on a handler built with a transform.
   */
  final MS2012DrawingChartTransform transform;

  public AxDataSourceHandler(MS2012DrawingChartTransform transform) {
    this.transform = transform;
  }

  public AxDataSourceHandler() {
    this.transform = null;
  }

  /**
   * unbind does its work only while this is true; readData and unbind both clear it.
   */
  public boolean unbindPending = false;
  public boolean modified = false;
  public boolean isModified() { return modified; }

  public final void readData(XmlCursor context) throws IOException {
    unbindPending = false;
  }

  /**
   * Uses the cursor saved by sendEvent, since it takes none itself. The buffer is protected before
   * prepareElement marks the element modified.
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
   * The name goes at offset 0 and any prefix is appended right after it in the same buffer. For
   * example, name "xVal" with prefix "c" gives elementLength 4, prefixOffset 4 and prefixLength 1.
   */
  public final void write(TransformLookup transformLookup, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo element) throws IOException {
    element.reset();
    element.elementOffset = 0;
    element.buf.append(name);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    // This is an identity comparison; an element in its default namespace gets prefixLength 0 and
    // no prefix text.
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
   * Marks the element changed and sets its attribute count to zero.
   */
  public final void prepareElement(TransformLookup transformLookup, NamespaceResolver resolver, ElementInfo element) throws IOException {
    element.modified = true;
    String cachedString = null;
    element.attributeCount = 0;
  }

  public final Object clone() {
    try {
      AxDataSourceHandler newHandler = (AxDataSourceHandler)super.clone();
      // The copy starts with no cursor and gets one again only through sendEvent.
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
    // A registered chart-namespace listener gets the typed start call and is recorded on the
    // level; otherwise the cursor's generic handler sees the element.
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
      ((ChartEventHandler2)nsKeeper).endAxDataSource(level.elementId, level.element);
    }
    else {
      context.eventHandler.endElement(level.element);
    }
  }

  public XmlCursor context;
  /**
   * Always returns false. It only makes the stored cursor active again, and its arguments are not
   * read.
   */
  public boolean resolveRef(XmlCursor cursor, int startElementId, StreamState state) throws IOException {
    XmlCursor context = this.context;
    boolean ok = false;
    this.context = context;
    this.context.makeActive();
    return ok;
  }

  /**
   * Returns 0 when content ends and otherwise the id from setupElement; -1 means undecided. It
   * reads the level above, so elementLevel must be at least 1.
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
          // In the before state only the end of content ends the loop. Any element goes to
          // invalidElement, and its result is checked on the next pass.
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
          context.levels[context.elementLevel].elementState = 0; // before
          continue;
        }
      }
      // recovery, recoveryUnroll
      if (possibleChild == ElementInfo.NOELEMENT) {
        // When content ends during recovery, it is logged and flagged as invalid, and the state is
        // set back to before. The next pass then sees NOELEMENT in state 0 and returns 0.
        if (context.hasLogger()) context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
        if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
        level.elementState = 0;
        continue;
      }
        // Only a qualified element of kind 2011 gets past these two checks.
        if (possibleChild.elementKind != 2011) {
          possibleChild = context.invalidElement(possibleChild, 4041, 4042, 4043);
          continue;
        }
        if (!possibleChild.qualified) {
          possibleChild = context.invalidElement(possibleChild, 4041, 4042, 4043);
          continue;
        }
        level.elementState = 0; // before
        // The lookup happens once, and then every handler sharing this transform reuses the cached
        // type.
        if (transform.cachedTypeS == null) {
          transform.cachedTypeS = context.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/chart", "CT_AxDataSource");
        }
        childElementId = context.setupElement(2011, transform.cachedTypeS);
      }
    }
    return childElementId;
  }
}
