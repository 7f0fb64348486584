/*
 * Binds one chart element whose children must follow a fixed order, reading them through a state
 * machine kept per nesting level of an XmlCursor. sendEvent stores the cursor in reader and passes
 * the element either to a registered chart handler or to the cursor's generic listener; unbind and
 * resolveRef later rely on that stored cursor. moveNextChild is called repeatedly, once per child,
 * to check each child against the expected order and set it up with a schema type taken from the
 * shared DrawingChartTransform. write and unbind both rebuild the element's buffer and finish
 * through initElement, which flags the element modified and clears its attributes.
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

public final class ChartElementBinder implements Cloneable, CursorState {
  /**
   * Supplies the schema types for the children and caches the shape-properties and text-body types
   * once they are looked up; it is never reassigned after construction.
   */
  final DrawingChartTransform transform;

  public ChartElementBinder(DrawingChartTransform transform) {
    this.transform = transform; 
  }

  public ChartElementBinder() {
    this(null);
  }

  //  --  CLASS VARIABLES

  public boolean pendingUnbind;
  /**
   * Returned by isModified; no code in this class sets it.
   */
  public boolean modified;
  private boolean loaded = false;
  /**
   * Set by sendEvent. unbind and resolveRef dereference it, so sendEvent must have run first.
   * clone clears it in the copy.
   */
  public XmlCursor reader;

  //  --  LOADING

  @Override
  public final void readData(XmlCursor xcurs) throws IOException {
    // Only clears a pending unbind and reads no content, because the children are read one at a
    // time through moveNextChild.
    pendingUnbind = false;
  }

  @Override
  public boolean isModified() {
    return modified;
  }

  @Override
  public final void unbind() throws IOException {
    // The flag is cleared before the rebuild, so a second call returns at once.
    if (!pendingUnbind) {
      return;
    }
    pendingUnbind = false;
    XmlCursor xcurs = reader;
    // Works on the element at the cursor's current level, so the stored cursor must still be
    // positioned on the element that sendEvent handled.
    ParseState level = xcurs.levels[xcurs.elementLevel];
    ElementInfo elem = level.element;
    xcurs.protectBuffer(elem.buf);
    initElement(xcurs, elem, level.element);
  }

  @Override
  public final void write(TransformLookup state, NamespaceResolver resolver, XmlNamespace elementNamespace, String withName, ElementInfo elem) throws IOException {
    // Rebuilds the element from scratch: the name is recorded at offset 0, and the prefix, if any,
    // is appended right after it in the same buffer, so every offset and length indexes into buf.
    elem.reset();
    elem.elementOffset = 0;
    elem.buf.append(withName);
    elem.elementLength = elem.buf.length();
    elem.elementNamespace = elementNamespace;
    // This is an identity comparison, and no prefix is written when the namespace is the default
    // one. Example: withName "title" gives elementLength 5, and a mapped prefix "c" then gives
    // prefixOffset 5 and prefixLength 1.
    if (elem.elementNamespace == elem.defaultNamespace) {
      elem.prefixLength = 0;
    } else {
      String prefix = elem.mapNamespace(elem.elementNamespace, resolver);
      elem.prefixOffset = elem.buf.length();
      elem.buf.append(prefix);
      elem.prefixLength = elem.buf.length() - elem.prefixOffset;
    }
    // Finishes the same way unbind does.
    initElement(state, resolver, elem);
  }

  /**
   * Shared by unbind and write after the name is in place. The lookup and resolver arguments are
   * not read here.
   */
  public final void initElement(TransformLookup externalState, NamespaceResolver resolver, ElementInfo elem) throws IOException {
    elem.modified = true;
    elem.attributeCount = 0;
  }

  @Override
  public final Object clone() {
    try {
      // Shallow copy, so the transform stays shared. reader is cleared so the copy holds no cursor
      // until its own sendEvent runs.
      ChartElementBinder out = (ChartElementBinder)super.clone();
      out.reader = null;
      return out;
    } catch (CloneNotSupportedException e) {
      // Unreachable, because the class implements Cloneable.
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void setVariables(XmlCursor cursor) throws IOException {
  }

  // --  SENDING AN EVENT

  @Override
  public final void sendEvent(XmlCursor xcurs) throws IOException {
    // Kept for later unbind and resolveRef calls.
    reader = xcurs;
    ParseState level = xcurs.levels[xcurs.elementLevel];
    ElementInfo elem = level.element;
    // A handler registered for the drawing chart namespace takes precedence over the generic
    // listener. When one is used, it is recorded on the element's level.
    ElementEventListener handler = xcurs.getEventHandler(XmlNamespace.openxml_drawing_chart);
    if (handler != null) {
      ((ChartEventHandler)handler).handle(level
        .elementId, elem, this);
      
      level.namespaceHandler = handler;
    } else {
      xcurs.eventHandler.startElement(elem);
    }
  }

  @Override
  public final void sendEndEvent(XmlCursor xcurs) throws IOException {
    ParseState level = xcurs.levels[xcurs.elementLevel];
    // Makes the same choice that sendEvent made: the chart handler when one is registered,
    // otherwise the generic listener.
    ElementEventListener handler = xcurs.getEventHandler(XmlNamespace.openxml_drawing_chart);
    if (handler != null) {
      ((ChartEventHandler)handler).endChartElementBinder(level
        .elementId, level.element);
    } else {
      xcurs.eventHandler.endElement(level.element);
    }
  }

  @Override
  public boolean resolveRef(XmlCursor xcurs, int resolveCycle, StreamState steam) throws IOException {
    // reactivates the cursor stored by sendEvent, not the one passed in
    reader.makeActive();
    return false;
  }

  /**
   * Returns either the setupElement result for the next accepted child or 0 once the parent has no
   * more children. level.elementState keeps the position in the child order between calls, so each
   * call resumes where the previous one stopped.
   */
  @Override
  public final int moveNextChild(XmlCursor xcurs) throws IOException {
    ParseState level = xcurs.levels[xcurs.elementLevel];
    int returnValue = -1;

    // A parent marked empty has no children to read.
    if (xcurs.levels[xcurs.elementLevel - 1].element.elementEmpty) {
      return 0;
    }
    // A null result also ends the call with 0. The three numbers are passed unchanged to every
    // invalidElement call below.
    ElementInfo elem = xcurs.readElementWithMC(transform, false, 8327, 8328, 8329);
    if (elem == null) {
      return 0;
    }
    level.inPreorder = false;
    // A state that does not accept elem leaves returnValue negative, so the loop looks at the same
    // elem again in the next state. invalidElement instead swaps in a replacement elem, which is
    // checked again in the current state.
    while (returnValue < 0) {
      switch (level.elementState) {
      // State 0 means every child is done, and only the parent's end (NOELEMENT) is accepted,
      // returning 0.
      case 0:
        if (elem != ElementInfo.NOELEMENT) {
          elem = xcurs.invalidElement(elem, 8327, 8328, 8329);
          break;
        }
        returnValue = 0;
        break;
      // Sets the recovery fields and falls through to expect the required first child, which has
      // kind 2006.
      case 1:
        level.recoveryState = 2;
        level.recoveryIndex = 0;
      case 2:
      case 3:
        // An early end of the parent is logged as invalid and the state is reset to 0, where the
        // next pass returns 0.
        if (elem == ElementInfo.NOELEMENT) {
          if (xcurs.hasLogger()) xcurs.getLogger().logWarning("The element '" + xcurs.getFullPath() + "' ended invalidly");
          if (xcurs.hasScrubContext()) xcurs.getScrubContext().hasInvalidXML = true;
          level.elementState = 0;
          break;
        }
        if (elem.elementKind != 2006) { 
          elem = xcurs.invalidElement(elem, 8327, 8328, 8329);
          break;
        }
        if (!elem.qualified) {
          elem = xcurs.invalidElement(elem, 8327, 8328, 8329);
          break;
        }

        level.elementState = 4;
        // After the required first child, state 4 picks the branch from whichever element follows.
        returnValue = xcurs.setupElement(2006, transform.unsignedIntType);
        break;
      case 4:
        // Does not consume elem, so the loop runs again in the chosen state. Example: for kind
        // 2069, elementStateFor gives 6, states 6 and 8 skip it because it is not 2037 or 2036,
        // and state 9 accepts it, moves to 11 and returns the numFmtType setup.
        level.elementState = elementStateFor(xcurs, elem);

        break;
      // Branch for kind 2078. After it, the optional run of states 6 to 20 is skipped and only the
      // closing 2010 element may follow.
      case 5:
        if (elem == ElementInfo.NOELEMENT) {
          if (xcurs.hasLogger()) xcurs.getLogger().logWarning("The element '" + xcurs.getFullPath() + "' ended invalidly");
          if (xcurs.hasScrubContext()) xcurs.getScrubContext().hasInvalidXML = true;
          level.elementState = 0;
          break;
        }
        if (elem.elementKind != 2078) { 
          elem = xcurs.invalidElement(elem, 8327, 8328, 8329);
          break;
        }
        if (!elem.qualified) {
          elem = xcurs.invalidElement(elem, 8327, 8328, 8329);
          break;
        }

        level.elementState = 21;
        returnValue = xcurs.setupElement(2078, transform.booleanType);
        break;
      case 6:
      case 7:
        // States 6 to 20 are optional and taken in order. A different kind restores elementIndex
        // from a saved count and moves on without consuming elem.
        if (elem.elementKind != 2037) { 
          level.elementIndex = level.saveCount4;
          level.elementState = 8;
          break;
        }
        if (elem == ElementInfo.NOELEMENT) {
          if (xcurs.hasLogger()) xcurs.getLogger().logWarning("The element '" + xcurs.getFullPath() + "' ended invalidly");
          if (xcurs.hasScrubContext()) xcurs.getScrubContext().hasInvalidXML = true;
          level.elementState = 0;
          break;
        }
        if (elem.elementKind != 2037) { 
          elem = xcurs.invalidElement(elem, 8327, 8328, 8329);
          break;
        }
        if (!elem.qualified) {
          elem = xcurs.invalidElement(elem, 8327, 8328, 8329);
          break;
        }

        level.elementState = 8;
        returnValue = xcurs.setupElement(2037, transform.layoutType);
        break;
      case 8:
        if (elem.elementKind != 2036) { 
          level.elementIndex = level.saveCount4;
          level.elementState = 9;
          break;
        }
        if (elem == ElementInfo.NOELEMENT) {
          if (xcurs.hasLogger()) xcurs.getLogger().logWarning("The element '" + xcurs.getFullPath() + "' ended invalidly");
          if (xcurs.hasScrubContext()) xcurs.getScrubContext().hasInvalidXML = true;
          level.elementState = 0;
          break;
        }
        if (elem.elementKind != 2036) { 
          elem = xcurs.invalidElement(elem, 8327, 8328, 8329);
          break;
        }
        if (!elem.qualified) {
          elem = xcurs.invalidElement(elem, 8327, 8328, 8329);
          break;
        }

        level.elementState = 9;
        returnValue = xcurs.setupElement(2036, transform.txType);
        break;
      case 9:
      case 10:
        if (elem.elementKind != 2069) { 
          level.elementIndex = level.saveCount5;
          level.elementState = 11;
          break;
        }
        if (elem == ElementInfo.NOELEMENT) {
          if (xcurs.hasLogger()) xcurs.getLogger().logWarning("The element '" + xcurs.getFullPath() + "' ended invalidly");
          if (xcurs.hasScrubContext()) xcurs.getScrubContext().hasInvalidXML = true;
          level.elementState = 0;
          break;
        }
        if (elem.elementKind != 2069) { 
          elem = xcurs.invalidElement(elem, 8327, 8328, 8329);
          break;
        }
        if (!elem.qualified) {
          elem = xcurs.invalidElement(elem, 8327, 8328, 8329);
          break;
        }

        level.elementState = 11;
        returnValue = xcurs.setupElement(2069, transform.numFmtType);
        break;
      case 11:
        if (elem.elementKind != 2039) { 
          level.elementIndex = level.saveCount5;
          level.elementState = 12;
          break;
        }
        if (elem == ElementInfo.NOELEMENT) {
          if (xcurs.hasLogger()) xcurs.getLogger().logWarning("The element '" + xcurs.getFullPath() + "' ended invalidly");
          if (xcurs.hasScrubContext()) xcurs.getScrubContext().hasInvalidXML = true;
          level.elementState = 0;
          break;
        }
        if (elem.elementKind != 2039) { 
          elem = xcurs.invalidElement(elem, 8327, 8328, 8329);
          break;
        }
        if (!elem.qualified) {
          elem = xcurs.invalidElement(elem, 8327, 8328, 8329);
          break;
        }

        level.elementState = 12;
        // This type belongs to another schema. It is looked up once and cached on the shared
        // transform, so later elements and other binders using the same transform reuse it.
        if (transform.pendingTypeH == null) {
          transform.pendingTypeH = xcurs.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_ShapeProperties");
        }
        returnValue = xcurs.setupElement(2039, transform.pendingTypeH);
        break;
      case 12:
        if (elem.elementKind != 2040) { 
          level.elementIndex = level.saveCount5;
          level.elementState = 13;
          break;
        }
        if (elem == ElementInfo.NOELEMENT) {
          if (xcurs.hasLogger()) xcurs.getLogger().logWarning("The element '" + xcurs.getFullPath() + "' ended invalidly");
          if (xcurs.hasScrubContext()) xcurs.getScrubContext().hasInvalidXML = true;
          level.elementState = 0;
          break;
        }
        if (elem.elementKind != 2040) { 
          elem = xcurs.invalidElement(elem, 8327, 8328, 8329);
          break;
        }
        if (!elem.qualified) {
          elem = xcurs.invalidElement(elem, 8327, 8328, 8329);
          break;
        }

        level.elementState = 13;
        // Looked up lazily and cached in the same way as the shape-properties type.
        if (transform.pendingTypeG == null) {
          transform.pendingTypeG = xcurs.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_TextBody");
        }
        returnValue = xcurs.setupElement(2040, transform.pendingTypeG);
        break;
      case 13:
        if (elem.elementKind != 2070) { 
          level.elementIndex = level.saveCount5;
          level.elementState = 14;
          break;
        }
        if (elem == ElementInfo.NOELEMENT) {
          if (xcurs.hasLogger()) xcurs.getLogger().logWarning("The element '" + xcurs.getFullPath() + "' ended invalidly");
          if (xcurs.hasScrubContext()) xcurs.getScrubContext().hasInvalidXML = true;
          level.elementState = 0;
          break;
        }
        if (elem.elementKind != 2070) { 
          elem = xcurs.invalidElement(elem, 8327, 8328, 8329);
          break;
        }
        if (!elem.qualified) {
          elem = xcurs.invalidElement(elem, 8327, 8328, 8329);
          break;
        }

        level.elementState = 14;
        returnValue = xcurs.setupElement(2070, transform.dLblPosType);
        break;
      case 14:
        if (elem.elementKind != 2071) { 
          level.elementIndex = level.saveCount5;
          level.elementState = 15;
          break;
        }
        if (elem == ElementInfo.NOELEMENT) {
          if (xcurs.hasLogger()) xcurs.getLogger().logWarning("The element '" + xcurs.getFullPath() + "' ended invalidly");
          if (xcurs.hasScrubContext()) xcurs.getScrubContext().hasInvalidXML = true;
          level.elementState = 0;
          break;
        }
        if (elem.elementKind != 2071) { 
          elem = xcurs.invalidElement(elem, 8327, 8328, 8329);
          break;
        }
        if (!elem.qualified) {
          elem = xcurs.invalidElement(elem, 8327, 8328, 8329);
          break;
        }

        level.elementState = 15;
        returnValue = xcurs.setupElement(2071, transform.booleanType);
        break;
      case 15:
        if (elem.elementKind != 2072) { 
          level.elementIndex = level.saveCount5;
          level.elementState = 16;
          break;
        }
        if (elem == ElementInfo.NOELEMENT) {
          if (xcurs.hasLogger()) xcurs.getLogger().logWarning("The element '" + xcurs.getFullPath() + "' ended invalidly");
          if (xcurs.hasScrubContext()) xcurs.getScrubContext().hasInvalidXML = true;
          level.elementState = 0;
          break;
        }
        if (elem.elementKind != 2072) { 
          elem = xcurs.invalidElement(elem, 8327, 8328, 8329);
          break;
        }
        if (!elem.qualified) {
          elem = xcurs.invalidElement(elem, 8327, 8328, 8329);
          break;
        }

        level.elementState = 16;
        returnValue = xcurs.setupElement(2072, transform.booleanType);
        break;
      case 16:
        if (elem.elementKind != 2073) { 
          level.elementIndex = level.saveCount5;
          level.elementState = 17;
          break;
        }
        if (elem == ElementInfo.NOELEMENT) {
          if (xcurs.hasLogger()) xcurs.getLogger().logWarning("The element '" + xcurs.getFullPath() + "' ended invalidly");
          if (xcurs.hasScrubContext()) xcurs.getScrubContext().hasInvalidXML = true;
          level.elementState = 0;
          break;
        }
        if (elem.elementKind != 2073) { 
          elem = xcurs.invalidElement(elem, 8327, 8328, 8329);
          break;
        }
        if (!elem.qualified) {
          elem = xcurs.invalidElement(elem, 8327, 8328, 8329);
          break;
        }

        level.elementState = 17;
        returnValue = xcurs.setupElement(2073, transform.booleanType);
        break;
      case 17:
        if (elem.elementKind != 2074) { 
          level.elementIndex = level.saveCount5;
          level.elementState = 18;
          break;
        }
        if (elem == ElementInfo.NOELEMENT) {
          if (xcurs.hasLogger()) xcurs.getLogger().logWarning("The element '" + xcurs.getFullPath() + "' ended invalidly");
          if (xcurs.hasScrubContext()) xcurs.getScrubContext().hasInvalidXML = true;
          level.elementState = 0;
          break;
        }
        if (elem.elementKind != 2074) { 
          elem = xcurs.invalidElement(elem, 8327, 8328, 8329);
          break;
        }
        if (!elem.qualified) {
          elem = xcurs.invalidElement(elem, 8327, 8328, 8329);
          break;
        }

        level.elementState = 18;
        returnValue = xcurs.setupElement(2074, transform.booleanType);
        break;
      case 18:
        if (elem.elementKind != 2075) { 
          level.elementIndex = level.saveCount5;
          level.elementState = 19;
          break;
        }
        if (elem == ElementInfo.NOELEMENT) {
          if (xcurs.hasLogger()) xcurs.getLogger().logWarning("The element '" + xcurs.getFullPath() + "' ended invalidly");
          if (xcurs.hasScrubContext()) xcurs.getScrubContext().hasInvalidXML = true;
          level.elementState = 0;
          break;
        }
        if (elem.elementKind != 2075) { 
          elem = xcurs.invalidElement(elem, 8327, 8328, 8329);
          break;
        }
        if (!elem.qualified) {
          elem = xcurs.invalidElement(elem, 8327, 8328, 8329);
          break;
        }

        level.elementState = 19;
        returnValue = xcurs.setupElement(2075, transform.booleanType);
        break;
      case 19:
        if (elem.elementKind != 2076) { 
          level.elementIndex = level.saveCount5;
          level.elementState = 20;
          break;
        }
        if (elem == ElementInfo.NOELEMENT) {
          if (xcurs.hasLogger()) xcurs.getLogger().logWarning("The element '" + xcurs.getFullPath() + "' ended invalidly");
          if (xcurs.hasScrubContext()) xcurs.getScrubContext().hasInvalidXML = true;
          level.elementState = 0;
          break;
        }
        if (elem.elementKind != 2076) { 
          elem = xcurs.invalidElement(elem, 8327, 8328, 8329);
          break;
        }
        if (!elem.qualified) {
          elem = xcurs.invalidElement(elem, 8327, 8328, 8329);
          break;
        }

        level.elementState = 20;
        returnValue = xcurs.setupElement(2076, transform.booleanType);
        break;
      case 20:
        if (elem.elementKind != 2077) { 
          level.elementIndex = level.saveCount5;
          level.elementState = 21;
          break;
        }
        if (elem == ElementInfo.NOELEMENT) {
          if (xcurs.hasLogger()) xcurs.getLogger().logWarning("The element '" + xcurs.getFullPath() + "' ended invalidly");
          if (xcurs.hasScrubContext()) xcurs.getScrubContext().hasInvalidXML = true;
          level.elementState = 0;
          break;
        }
        if (elem.elementKind != 2077) { 
          elem = xcurs.invalidElement(elem, 8327, 8328, 8329);
          break;
        }
        if (!elem.qualified) {
          elem = xcurs.invalidElement(elem, 8327, 8328, 8329);
          break;
        }

        level.elementState = 21;
        // Uses the generic XSD string type instead of a chart type.
        returnValue = xcurs.setupElement(2077, xcurs.xsdTransform.ST_XSD_string);
        break;
      // The last optional child is kind 2010. If it is absent the state goes straight to 0, and if
      // it is present nothing may follow it.
      case 21:
        if (elem.elementKind != 2010) { 
          level.elementIndex = level.saveCount2;
          level.elementState = 0;
          break;
        }
        if (elem == ElementInfo.NOELEMENT) {
          if (xcurs.hasLogger()) xcurs.getLogger().logWarning("The element '" + xcurs.getFullPath() + "' ended invalidly");
          if (xcurs.hasScrubContext()) xcurs.getScrubContext().hasInvalidXML = true;
          level.elementState = 0;
          break;
        }
        if (elem.elementKind != 2010) { 
          elem = xcurs.invalidElement(elem, 8327, 8328, 8329);
          break;
        }
        if (!elem.qualified) {
          elem = xcurs.invalidElement(elem, 8327, 8328, 8329);
          break;
        }

        level.elementState = 0;
        returnValue = xcurs.setupElement(2010, transform.extensionListType);
        break;
      default:
        // An unknown state falls back to 0, so the next pass accepts only the parent's end.
        xcurs.levels[xcurs.elementLevel].elementState = 0;
      }
    }
    return returnValue;
  }

  /**
   * Maps the element after the first child to a starting state: the 13 optional kinds start at 6,
   * kind 2078 at 5, and any other kind at 21, where it is either matched as 2010 or ends the child
   * list.
   */
  private int elementStateFor(XmlCursor xcurs, ElementInfo elem) throws IOException {
    switch (elem.elementKind) {
    case 2036: 
    case 2037: 
    case 2039: 
    case 2040: 
    case 2069: 
    case 2070: 
    case 2071: 
    case 2072: 
    case 2073: 
    case 2074: 
    case 2075: 
    case 2076: 
    case 2077: return 6;
    case 2078: return 5;
    }
    return 21;
  }
}
