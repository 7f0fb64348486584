/*
 * Validates and replays the children of one chart element that holds only a run of repeated
 * children of kind 2058, followed by the end of the element. sendEvent binds the cursor that
 * unbind and resolveRef reuse later. It routes start and end events to the chart listener when one
 * is registered, or to the cursor's generic listener otherwise. moveNextChild keeps its position
 * in level.elementState across calls and passes each accepted child to the cursor typed with
 * transform.unsignedIntType.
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

public final class SeriesListHandler
  implements Cloneable, CursorState
{
  /**
   * unbind acts only while this is set; readData and unbind both clear it.
   */
  public boolean pending;
  public boolean modified;
  private boolean hasChanged = false;
  /**
   * Supplies the type given to setupElement and the lookup given to readElementWithMC; the
   * no-argument constructor leaves it null, so moveNextChild needs an instance built with a
   * transform.
   */
  final DrawingChartTransform transform;
  /**
   * Cursor bound by sendEvent and reused by unbind and resolveRef; clone clears it.
   */
  public XmlCursor reader;
  
  public SeriesListHandler(DrawingChartTransform transform)
  {
    this.transform = transform;
  }
  
  public SeriesListHandler() {
    transform = null;
  }
  
  public final void readData(XmlCursor reader)
    throws IOException
  {
    pending = false;
  }
  
  public boolean isModified() {
    return modified;
  }
  
  /**
   * Once per pending change, rebuilds the start tag of the element at the current cursor level;
   * the same element is passed as both resolver and target.
   */
  public final void unbind() throws IOException
  {
    if (!pending) return;
    pending = false;
    XmlCursor reader = this.reader;
    ElementInfo element = reader.levels[reader.elementLevel].element;
    ElementInfo element1 = reader.levels[reader.elementLevel].element;
    reader.protectBuffer(element.buf);
    beginElement(reader, element1, element);
  }
  
  /**
   * The name goes at offset 0 and, outside the default namespace, the prefix right after it; for
   * example, a 3-character name with a 1-character prefix gives elementLength 3, prefixOffset 3
   * and prefixLength 1. The attributes are then dropped by beginElement.
   */
  public final void write(TransformLookup characterBuilder, NamespaceResolver scope, XmlNamespace elementNamespace, String name, ElementInfo element)
    throws IOException
  {
    element.reset();
    element.elementOffset = 0;
    element.buf.append(name);
    element.elementLength = element.buf.length();
    element.elementNamespace = elementNamespace;
    if (element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
    } else {
      name = element.mapNamespace(element.elementNamespace, scope);
      element.prefixOffset = element.buf.length();
      element.buf.append(name);
      element.prefixLength = (element.buf.length() - element.prefixOffset);
    }
    beginElement(characterBuilder, scope, element);
  }
  
  public final void beginElement(TransformLookup characterBuilder, NamespaceResolver scope, ElementInfo element) throws IOException
  {
    element.modified = true;
    Object attribute = null;
    element.attributeCount = 0;
  }
  
  /**
   * Shallow copy with the cursor cleared; a copy must be bound through sendEvent before unbind or
   * resolveRef.
   */
  public final Object clone() {
    try {
      SeriesListHandler copy = (SeriesListHandler)super.clone();
      copy.reader = null;
      return copy;
    } catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }
  
  public void setVariables(XmlCursor reader) throws IOException {}
  
  /**
   * The cursor is bound first because unbind and resolveRef read it later.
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
  
  public final void sendEndEvent(XmlCursor reader)
    throws IOException
  {
    ParseState level = reader.levels[reader.elementLevel];
    ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_drawing_chart);
    if (handler != null) {
      ((ChartEventHandler)handler).endSeriesListHandler(level.elementId, level.element);
    } else reader.eventHandler.endElement(level.element);
  }
  
  /**
   * Reactivates the cursor bound by sendEvent rather than the argument; always returns false.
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
   * Returns 0 at once when the element at the previous level is empty or no element is read.
   * Otherwise it loops until a state sets event to zero or more, retrying each element that
   * invalidElement returns in the same state.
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
        // Only the end of the element, NOELEMENT, stops the loop here with 0; any other element
        // goes to invalidElement.
        case 0: 
          if (element != ElementInfo.NOELEMENT) { element = reader.invalidElement(element, 8327, 8328, 8329);
            continue; }
          event = 0;
          continue;
        // First call: recovery values are set, and break leads to the setup after the switch.
        case 1: 
          level.recoveryState = 2;
          level.recoveryIndex = 0;
          break;
        case 2: 
        case 3: 
          break;
        case 4: 
          // Reached after each accepted 2058 child; the count is raised and control falls into
          // state 5 to test the next element.
          level.elementIndex += 1;
        // Trace for two children and then the end: state 5 accepts the first and sets state 4;
        // state 4 counts and accepts the second; on the next call another kind appears, the index
        // is restored from saveCount2, and state 0 returns 0 at the end.
        case 5: 
          if (element.elementKind != 2058) { level.elementIndex = level.saveCount2;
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
          if ((element.elementKind != 2058)) { element = reader.invalidElement(element, 8327, 8328, 8329);
            continue; }
          if (!element.qualified) { element = reader.invalidElement(element, 8327, 8328, 8329);
            continue; }
          level.elementState = 4;
          event = reader.setupElement(2058, transform.unsignedIntType);
          continue;
        default: 
          // An unknown state is reset to 0, which then accepts only the end of the element.
          reader.levels[reader.elementLevel].elementState = 0;
          continue;
      }
      // states 1 to 3: start counting the repeated element
      level.saveCount2 = level.elementIndex;
      level.elementIndex = 0;
      level.elementState = 5;
    }
    // The result of setupElement for an accepted child, or 0 at the end of the element.
    return event;
  }
}
