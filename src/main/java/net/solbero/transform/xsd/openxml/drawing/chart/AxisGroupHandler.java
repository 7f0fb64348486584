/*
 * Validates and replays the children of one chart element as the cursor streams it, and can
 * rebuild that element's start tag after a change. moveNextChild is a state machine kept in
 * level.elementState. It accepts, in order, one required child, one optional child, a repeated
 * child, three more optional children, up to three of a further kind and an optional extension
 * list, and passes each accepted child to the cursor with its type from transform. sendEvent binds
 * the cursor that unbind and resolveRef reuse later. It routes start and end events to a
 * registered chart listener, or to the cursor's generic listener when none is registered.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;
import net.solbero.core.xml.TransformLookup;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlNamespace;

public final class AxisGroupHandler
  implements Cloneable, CursorState
{
  /**
   * unbind acts only while this is set; readData and unbind both clear it.
   */
  public boolean pending;
  /**
   * Reported by isModified; nothing in this class assigns it.
   */
  public boolean modified;
  private boolean hasChanged = false;
  /**
   * Supplies the type objects given to setupElement and the lookup given to readElementWithMC; the
   * no-argument constructor leaves it null, so moveNextChild needs an instance built with a
   * transform.
   */
  final DrawingChartTransform transform;
  /**
   * Cursor bound by sendEvent and reused by unbind and resolveRef; clone clears it.
   */
  public XmlCursor reader;
  
  public AxisGroupHandler(DrawingChartTransform transform)
  {
    this.transform = transform;
  }
  
  public AxisGroupHandler() {
    transform = null;
  }
  
  /**
   * Nothing is read from the cursor here; the children are pulled one at a time by moveNextChild.
   */
  public final void readData(XmlCursor reader)
    throws IOException
  {
    pending = false;
  }
  
  public boolean isModified() {
    return modified;
  }
  
  /**
   * Rebuilds the start tag of the element at the current cursor level once per pending change;
   * pending is cleared first, so a second call returns at once.
   */
  public final void unbind() throws IOException
  {
    if (!pending) return;
    pending = false;
    XmlCursor reader = this.reader;
    ElementInfo element = reader.levels[reader.elementLevel].element;
    // Both locals hold the same element, which beginElement receives once as the resolver and once
    // as the element to change.
    ElementInfo element1 = reader.levels[reader.elementLevel].element;
    reader.protectBuffer(element.buf);
    beginElement(reader, element1, element);
  }
  
  /**
   * Lays out the element name afresh: the local name goes at offset 0, then, unless the namespace
   * is the element's default, the prefix found through scope is appended right after it. For
   * example, a 7-character name with a 1-character prefix gives elementLength 7, prefixOffset 7
   * and prefixLength 1.
   */
  public final void write(TransformLookup characterBuilder, NamespaceResolver scope, XmlNamespace elementNamespace, String name, ElementInfo element)
    throws IOException
  {
    element.reset();
    element.elementOffset = 0;
    element.buf.append(name);
    // The whole buffer length is taken as the name length, so the name is expected to be the only
    // text in the buffer after reset.
    element.elementLength = element.buf.length();
    element.elementNamespace = elementNamespace;
    // Reference comparison; in the default namespace no prefix is written and prefixOffset is not
    // assigned.
    if (element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
    } else {
      name = element.mapNamespace(element.elementNamespace, scope);
      element.prefixOffset = element.buf.length();
      element.buf.append(name);
      element.prefixLength = (element.buf.length() - element.prefixOffset);
    }
    // The rebuilt element ends with an attribute count of zero.
    beginElement(characterBuilder, scope, element);
  }
  
  /**
   * Marks the element modified and drops its attributes by setting the count to zero; the lookup
   * and resolver arguments are not used.
   */
  public final void beginElement(TransformLookup characterBuilder, NamespaceResolver scope, ElementInfo element) throws IOException
  {
    element.modified = true;
    Object attribute = null;
    element.attributeCount = 0;
  }
  
  /**
   * Shallow copy through Object.clone with the cursor cleared, so a copy stays unbound until its
   * own sendEvent; the Error branch cannot be reached because the class implements Cloneable.
   */
  public final Object clone() {
    try {
      AxisGroupHandler copy = (AxisGroupHandler)super.clone();
      copy.reader = null;
      return copy;
    } catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }
  
  /**
   * This element needs no variables set.
   */
  public void setVariables(XmlCursor reader) throws IOException {}
  
  /**
   * The cursor is bound first because unbind and resolveRef read it later. With a chart listener
   * registered, that listener receives this handler and is stored on the level; otherwise the
   * generic listener gets only the start of the element.
   */
  public final void sendEvent(XmlCursor reader) throws IOException { this.reader = reader;
    ParseState level = reader.levels[reader.elementLevel];
    ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_drawing_chart);
    if (handler != null) {
      ((ChartEventHandler)handler).handle(level.elementId, level.element, this);
      level.namespaceHandler = handler;
    } else {
      reader.eventHandler.startElement(level.element);
    }
  }
  
  /**
   * Counterpart of sendEvent: the chart listener's end callback when one is registered, else the
   * generic endElement.
   */
  public final void sendEndEvent(XmlCursor reader)
    throws IOException
  {
    ParseState level = reader.levels[reader.elementLevel];
    ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_drawing_chart);
    if (handler != null) {
      ((ChartEventHandler)handler).endAxisGroupHandler(level.elementId, level.element);
    } else reader.eventHandler.endElement(level.element);
  }
  
  /**
   * Ignores its cursor argument and reactivates the cursor bound by sendEvent, so sendEvent must
   * have run on this instance first (a fresh clone has none). Always returns false.
   */
  public boolean resolveRef(XmlCursor reader, int index, StreamState ref)
    throws IOException
  {
    reader = this.reader;
    boolean wantReset = false;
    this.reader = reader;
    this.reader.makeActive();
    return wantReset;
  }
  
  /**
   * Returns 0 without reading when the element at the previous level is empty or the cursor yields
   * no element. Otherwise it runs the element it read through the state machine until event is
   * zero or more. A state that accepts the element advances elementState and returns the result of
   * setupElement. An element that fits no allowed position goes to invalidElement, and the element
   * returned from that call is tried again in the same state.
   */
  public final int moveNextChild(XmlCursor reader)
    throws IOException
  {
    int event = -1;
    
    ParseState level = reader.levels[reader.elementLevel];
    if (reader.levels[(reader.elementLevel - 1)].element.elementEmpty) {
      return 0;
    }
    ElementInfo element = reader.readElementWithMC(transform, false, 8327, 8328, 8329);
    if (element == null) { return 0;
    }
    
    level.inPreorder = false;
    while (event < 0) {
      switch (level.elementState) {
        // All allowed children are done: only NOELEMENT, the end of the element, stops the loop
        // with 0, and anything else goes to invalidElement.
        case 0: 
          if (element != ElementInfo.NOELEMENT) { element = reader.invalidElement(element, 8327, 8328, 8329);
            continue; }
          event = 0;
          continue;
        // First call: recovery values are set, and break leads to the shared code after the
        // switch.
        case 1: 
          level.recoveryState = 2;
          level.recoveryIndex = 0;
          break;
        case 2: 
        case 3: 
        case 4: 
          break;
        // Optional child of kind 2141; any other kind moves on to state 6 without consuming the
        // element.
        case 5: 
          if (element.elementKind != 2141) { level.elementIndex = level.saveCount3;
            level.elementState = 6;
            continue;
          }
          if (element == ElementInfo.NOELEMENT) {
            if (reader.hasLogger()) {
              reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
            }
            if (reader.hasScrubContext()) {
              reader.getScrubContext().hasInvalidXML = true;
            }
            level.elementState = 0;
            continue;
          }
          if ((element.elementKind != 2141)) { element = reader.invalidElement(element, 8327, 8328, 8329);
            continue; }
          if (!element.qualified) { element = reader.invalidElement(element, 8327, 8328, 8329);
            continue; }
          level.elementState = 6;
          event = reader.setupElement(2141, transform.booleanType);
          continue;
        // Before the run of kind 2142 children, the outer index is saved in saveCount3 and the
        // count restarts at 0.
        case 6: 
          level.saveCount3 = level.elementIndex;
          level.elementIndex = 0;
          level.elementState = 8;
          continue;
        // Reached after each accepted 2142 child; the count is raised and control falls into state
        // 8, so any number of these children is taken until another kind appears.
        case 7: 
          level.elementIndex += 1;
        case 8: 
          if (element.elementKind != 2142) { level.elementIndex = level.saveCount3;
            level.elementState = 9;
            continue;
          }
          if (element == ElementInfo.NOELEMENT) {
            if (reader.hasLogger()) {
              reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
            }
            if (reader.hasScrubContext()) {
              reader.getScrubContext().hasInvalidXML = true;
            }
            level.elementState = 0;
            continue;
          }
          if ((element.elementKind != 2142)) { element = reader.invalidElement(element, 8327, 8328, 8329);
            continue; }
          if (!element.qualified) { element = reader.invalidElement(element, 8327, 8328, 8329);
            continue; }
          level.elementState = 7;
          event = reader.setupElement(2142, transform.lineSerType);
          continue;
        // States 9, 10 and 11 each take one optional child (kinds 2128, 2143, 2147), skipping
        // ahead when the kind does not match and stepping one state on when it does.
        case 9: 
          if (element.elementKind != 2128) { level.elementIndex = level.saveCount3;
            level.elementState = 10;
            continue;
          }
          if (element == ElementInfo.NOELEMENT) {
            if (reader.hasLogger()) {
              reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
            }
            if (reader.hasScrubContext()) {
              reader.getScrubContext().hasInvalidXML = true;
            }
            level.elementState = 0;
            continue;
          }
          if ((element.elementKind != 2128)) { element = reader.invalidElement(element, 8327, 8328, 8329);
            continue; }
          if (!element.qualified) { element = reader.invalidElement(element, 8327, 8328, 8329);
            continue; }
          level.elementState = 10;
          event = reader.setupElement(2128, transform.dLblsType);
          continue;
        case 10: 
          if (element.elementKind != 2143) { level.elementIndex = level.saveCount3;
            level.elementState = 11;
            continue;
          }
          if (element == ElementInfo.NOELEMENT) {
            if (reader.hasLogger()) {
              reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
            }
            if (reader.hasScrubContext()) {
              reader.getScrubContext().hasInvalidXML = true;
            }
            level.elementState = 0;
            continue;
          }
          if ((element.elementKind != 2143)) { element = reader.invalidElement(element, 8327, 8328, 8329);
            continue; }
          if (!element.qualified) { element = reader.invalidElement(element, 8327, 8328, 8329);
            continue; }
          level.elementState = 11;
          event = reader.setupElement(2143, transform.chartLinesType);
          continue;
        case 11: 
          if (element.elementKind != 2147) { level.elementIndex = level.saveCount2;
            level.elementState = 12;
            continue;
          }
          if (element == ElementInfo.NOELEMENT) {
            if (reader.hasLogger()) {
              reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
            }
            if (reader.hasScrubContext()) {
              reader.getScrubContext().hasInvalidXML = true;
            }
            level.elementState = 0;
            continue;
          }
          if ((element.elementKind != 2147)) { element = reader.invalidElement(element, 8327, 8328, 8329);
            continue; }
          if (!element.qualified) { element = reader.invalidElement(element, 8327, 8328, 8329);
            continue; }
          level.elementState = 12;
          event = reader.setupElement(2147, transform.gapAmountType);
          continue;
        // Before the run of kind 2146 children, the index is saved in saveCount2 and the count
        // restarts at 0.
        case 12: 
          level.saveCount2 = level.elementIndex;
          level.elementIndex = 0;
          level.elementState = 14;
          continue;
        case 13: 
          level.elementIndex += 1;
        // Trace: each accepted 2146 child sets state 13, whose increment falls through to here;
        // after the third one elementIndex is 3 and the machine moves to state 15. Below 3, an
        // element must be of kind 2146 or it goes to invalidElement.
        case 14: 
          if (level.elementIndex == 3) { level.elementIndex = level.saveCount2;
            level.elementState = 15;
            continue;
          }
          if (element == ElementInfo.NOELEMENT) {
            if (reader.hasLogger()) {
              reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
            }
            if (reader.hasScrubContext()) {
              reader.getScrubContext().hasInvalidXML = true;
            }
            level.elementState = 0;
            continue;
          }
          if ((element.elementKind != 2146)) { element = reader.invalidElement(element, 8327, 8328, 8329);
            continue; }
          if (!element.qualified) { element = reader.invalidElement(element, 8327, 8328, 8329);
            continue; }
          level.elementState = 13;
          event = reader.setupElement(2146, transform.unsignedIntType);
          continue;
        // Optional extension list of kind 2010; whether or not it is present, the machine ends in
        // state 0.
        case 15: 
          if (element.elementKind != 2010) { level.elementIndex = level.saveCount2;
            level.elementState = 0;
            continue;
          }
          if (element == ElementInfo.NOELEMENT) {
            if (reader.hasLogger()) {
              reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
            }
            if (reader.hasScrubContext()) {
              reader.getScrubContext().hasInvalidXML = true;
            }
            level.elementState = 0;
            continue;
          }
          if ((element.elementKind != 2010)) { element = reader.invalidElement(element, 8327, 8328, 8329);
            continue; }
          if (!element.qualified) { element = reader.invalidElement(element, 8327, 8328, 8329);
            continue; }
          level.elementState = 0;
          event = reader.setupElement(2010, transform.extensionListType);
          continue;
        // An unknown state is reset to 0, which then accepts only the end of the element.
        default: 
          reader.levels[reader.elementLevel].elementState = 0;
          continue;
      }
      // states 1 to 4: the leading element is required
      if (element == ElementInfo.NOELEMENT) {
        if (reader.hasLogger()) {
          reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
        }
        if (reader.hasScrubContext()) {
          reader.getScrubContext().hasInvalidXML = true;
        }
        level.elementState = 0;
        continue;
      }
      if ((element.elementKind != 2140)) { element = reader.invalidElement(element, 8327, 8328, 8329);
        continue; }
      if (!element.qualified) { element = reader.invalidElement(element, 8327, 8328, 8329);
        continue; }
      // The next call resumes at the optional child of state 5.
      level.elementState = 5;
      event = reader.setupElement(2140, transform.groupingType);
    }
    // The result of setupElement for an accepted child, or 0 at the end of the element.
    return event;
  }
}
