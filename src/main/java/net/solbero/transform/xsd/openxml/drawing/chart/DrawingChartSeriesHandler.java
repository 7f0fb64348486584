/*
 * Parses the children of a chart element as a fixed sequence, one child per moveNextChild call.
 * The sequence is optional 2140, optional 2141, any number of 2142, optional 2128 and 2143, then
 * exactly two 2146, and finally optional 2010. Progress lives in the level's ParseState:
 * elementState is the position, elementIndex counts repeats, and saveCount3 and saveCount2 hold
 * elementIndex across the two counted groups. Each accepted child is set up with a type from the
 * transform, and its mask is returned; 0 means the children are done. Events go either to the
 * chart-namespace listener or to the generic handler, and the cursor seen by sendEvent is kept for
 * unbind and resolveRef.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Sequence content handler for a drawing chart element.
 */
public final class DrawingChartSeriesHandler implements Cloneable,CursorState
{
  /**
   * Passed to readElementWithMC and supplies child types for setupElement; it is null when built
   * with the no-argument constructor.
   */
  final DrawingChartTransform transform;
  public XmlCursor reader;
  private boolean ready = false;
  public boolean pending;
  public boolean modified;

  public DrawingChartSeriesHandler(DrawingChartTransform trans) {
    transform = trans;
  }

  public DrawingChartSeriesHandler() {
    transform = null;
  }

  @Override
  public final void readData(XmlCursor in) throws java.io.IOException {
    pending = false;
  }

  @Override
  public boolean isModified() { return modified; }

  @Override
  public final void unbind() throws java.io.IOException {
    // Only a queued change is written back; pending is cleared first.
    if (!pending) { return; }
    pending = false;
    ParseState st = reader.levels[reader.elementLevel];
    ElementInfo info = st.element;
    ElementInfo resolver = st.element;
    reader.protectBuffer(info.buf);
    // The same ElementInfo is passed twice, once as the NamespaceResolver and once as the element;
    // the cursor fills the TransformLookup slot.
    markElementStarted(reader,resolver,info);
  }

  @Override
  public final void write(TransformLookup docState,NamespaceResolver xmlOut,XmlNamespace elementNamespace,String localName,ElementInfo elementInfo) throws java.io.IOException {
    elementInfo.reset();
    elementInfo.elementOffset = 0;
    elementInfo.buf.append(localName);
    elementInfo.elementLength = elementInfo.buf.length();
    elementInfo.elementNamespace = elementNamespace;
    if (elementInfo.elementNamespace == elementInfo.defaultNamespace) {
      elementInfo.prefixLength = 0;
    } else {
      String ns = elementInfo.mapNamespace(elementInfo.elementNamespace,xmlOut);
      elementInfo.prefixOffset = elementInfo.buf.length();
      elementInfo.buf.append(ns);
      elementInfo.prefixLength = elementInfo.buf.length()-elementInfo.prefixOffset;
    }
    markElementStarted(docState,xmlOut,elementInfo);    
  }

  public final void markElementStarted(TransformLookup docState,NamespaceResolver xmlOut,ElementInfo elementInfo) throws java.io.IOException {
    // Marks the element changed and clears its attribute count; no children are written.
    elementInfo.modified = true;
    Object attributeValues = null;
    elementInfo.attributeCount = 0;
  }

  @Override
  public final Object clone() {
    try {
      DrawingChartSeriesHandler hClone = (DrawingChartSeriesHandler)super.clone();
      // The clone does not share the original's cursor; its own sendEvent sets one.
      hClone.reader = null; // clear cursor object
      return hClone;
    } catch (CloneNotSupportedException ex) {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void setVariables(XmlCursor reader) throws java.io.IOException {
  }

  @Override
  public final void sendEvent(XmlCursor in) throws java.io.IOException {
    reader = in;
    ParseState st = in.levels[in.elementLevel];
    ElementEventListener in2 = in.getEventHandler(XmlNamespace.openxml_drawing_chart);
    if (in2 != null) {
      ChartEventHandler in3 = (ChartEventHandler)in2;
      in3.handle(st.elementId,st.element,this);
      // Recorded on the level only on the listener path.
      st.namespaceHandler = in2;
    } else {
      in.eventHandler.startElement(st.element);
    }
  }

  @Override
  public final void sendEndEvent(XmlCursor in) throws java.io.IOException {
    ParseState st = in.levels[in.elementLevel];
    ElementEventListener in2 = in.getEventHandler(XmlNamespace.openxml_drawing_chart);
    if (in2 != null) {
      ChartEventHandler in3 = (ChartEventHandler)in2;
      in3.endDrawingChartSeriesHandler(st.elementId,st.element);
    } else {
      in.eventHandler.endElement(st.element);
    }
  }

  @Override
  public boolean resolveRef(XmlCursor reader,int flags,StreamState ref) throws java.io.IOException {
    this.reader = this.reader;
    // Activates the cursor stored by the last sendEvent rather than the argument, so sendEvent
    // must have run first; the method always returns false.
    this.reader.makeActive();
    return false;
  }

  @Override
  public final int moveNextChild(XmlCursor in) throws java.io.IOException {
    // -1 means no child chosen yet; the loop runs until setupElement sets mask or the end sets 0.
    int mask = -1;
    ParseState st = in.levels[in.elementLevel];
    if (in.levels[in.elementLevel-1].element.elementEmpty) { return 0; }
    ElementInfo elementInfo = in.readElementWithMC(transform,false,8327,8328,8329);
    // A null from readElementWithMC ends the children with 0.
    if (elementInfo == null) { return 0; }
    st.inPreorder = false;
    while (mask < 0) {
      switch (st.elementState) {
        case 0:
          // After the last state only the element end is valid; any other child goes to
          // invalidElement, and the loop reruns with its result.
          if (elementInfo != ElementInfo.NOELEMENT) {
            elementInfo = in.invalidElement(elementInfo,8327,8328,8329); continue;
          }
          mask = 0;  
          break;          
        case 1:
          // State 1 sets the recovery fields and falls through to the first optional child.
          st.recoveryState = 2; st.recoveryIndex = 0;
        case 2:
        case 3:
        case 4:
          // Optional 2140: any other kind moves to state 5 without consuming the child, so the
          // next state tests the same child.
          if (elementInfo.elementKind != 2140) {
            st.elementIndex = st.saveCount3;
            st.elementState = 5; continue;   
          }
          // The end came where a required child was due: warn if logging, mark invalid XML if
          // scrubbing, and let state 0 return 0.
          if (elementInfo == ElementInfo.NOELEMENT) {
            if (in.hasLogger()) { in.getLogger().logWarning("The element '" + in.getFullPath() + "' ended invalidly"); }
            if (in.hasScrubContext()) { in.getScrubContext().hasInvalidXML = true; }
            st.elementState = 0; continue;
          }
          // The child must have the expected kind and be qualified; otherwise invalidElement
          // supplies the next one.
          if (elementInfo.elementKind != 2140) { 
              elementInfo = in.invalidElement(elementInfo,8327,8328,8329); continue; }
          if (!elementInfo.qualified) {
              elementInfo = in.invalidElement(elementInfo,8327,8328,8329); continue; }
          st.elementState = 5;
          mask = in.setupElement(2140,transform.groupingType);
          break;          
        case 5:
          // Optional 2141: any other kind passes on to the repeated group at state 6.
          if (elementInfo.elementKind != 2141) {
            st.elementIndex = st.saveCount3;
            st.elementState = 6; continue;   
          }
          if (elementInfo == ElementInfo.NOELEMENT) {
            if (in.hasLogger()) { in.getLogger().logWarning("The element '" + in.getFullPath() + "' ended invalidly"); }
            if (in.hasScrubContext()) { in.getScrubContext().hasInvalidXML = true; }
            st.elementState = 0; continue;
          }
          if (elementInfo.elementKind != 2141) { 
              elementInfo = in.invalidElement(elementInfo,8327,8328,8329); continue; }
          if (!elementInfo.qualified) {
              elementInfo = in.invalidElement(elementInfo,8327,8328,8329); continue; }
          st.elementState = 6;
          mask = in.setupElement(2141,transform.booleanType);
          break;          
        case 6:
          // Saves the outer elementIndex in saveCount3 and starts counting 2142 children from 0.
          st.saveCount3 = st.elementIndex;
          st.elementIndex = 0;
          st.elementState = 8; continue;
        case 7:
          // State 7 is reached after each accepted 2142, so the next call counts it before testing
          // for another.
          st.elementIndex++;
        case 8:
          // Zero or more 2142 children: the first other kind restores elementIndex from saveCount3
          // and moves to state 9.
          if (elementInfo.elementKind != 2142) {
            st.elementIndex = st.saveCount3;
            st.elementState = 9; continue;   
          }
          if (elementInfo == ElementInfo.NOELEMENT) {
            if (in.hasLogger()) { in.getLogger().logWarning("The element '" + in.getFullPath() + "' ended invalidly"); }
            if (in.hasScrubContext()) { in.getScrubContext().hasInvalidXML = true; }
            st.elementState = 0; continue;
          }
          if (elementInfo.elementKind != 2142) { 
              elementInfo = in.invalidElement(elementInfo,8327,8328,8329); continue; }
          if (!elementInfo.qualified) {
              elementInfo = in.invalidElement(elementInfo,8327,8328,8329); continue; }
          st.elementState = 7;
          mask = in.setupElement(2142,transform.areaSerType);
          break;          
        case 9:
          // Optional 2128, then optional 2143 at state 10; each passes on unchanged when absent.
          if (elementInfo.elementKind != 2128) {
            st.elementIndex = st.saveCount3;
            st.elementState = 10; continue;   
          }
          if (elementInfo == ElementInfo.NOELEMENT) {
            if (in.hasLogger()) { in.getLogger().logWarning("The element '" + in.getFullPath() + "' ended invalidly"); }
            if (in.hasScrubContext()) { in.getScrubContext().hasInvalidXML = true; }
            st.elementState = 0; continue;
          }
          if (elementInfo.elementKind != 2128) { 
              elementInfo = in.invalidElement(elementInfo,8327,8328,8329); continue; }
          if (!elementInfo.qualified) {
              elementInfo = in.invalidElement(elementInfo,8327,8328,8329); continue; }
          st.elementState = 10;
          mask = in.setupElement(2128,transform.dLblsType);
          break;          
        case 10:
          if (elementInfo.elementKind != 2143) {
            st.elementIndex = st.saveCount3;
            st.elementState = 11; continue;   
          }
          if (elementInfo == ElementInfo.NOELEMENT) {
            if (in.hasLogger()) { in.getLogger().logWarning("The element '" + in.getFullPath() + "' ended invalidly"); }
            if (in.hasScrubContext()) { in.getScrubContext().hasInvalidXML = true; }
            st.elementState = 0; continue;
          }
          if (elementInfo.elementKind != 2143) { 
              elementInfo = in.invalidElement(elementInfo,8327,8328,8329); continue; }
          if (!elementInfo.qualified) {
              elementInfo = in.invalidElement(elementInfo,8327,8328,8329); continue; }
          st.elementState = 11;
          mask = in.setupElement(2143,transform.chartLinesType);
          break;          
        case 11:
          // Saves elementIndex in saveCount2 and counts the 2146 children from 0.
          st.saveCount2 = st.elementIndex;
          st.elementIndex = 0;
          st.elementState = 13; continue;
        case 12:
          // State 12 follows each accepted 2146 and bumps the count before state 13 checks it.
          st.elementIndex++;
        case 13:
          // Exactly two 2146 are required. Index 0 sets up the first and goes to 12; the next call
          // makes index 1 and requires the second. The call after that reaches index 2, restores
          // saveCount2 and moves to state 14. An end at index 0 or 1 takes the invalid-end path.
          switch (st.elementIndex) {
            case 2:
              st.elementIndex = st.saveCount2;
              st.elementState = 14; continue;   
            default:
              if (elementInfo == ElementInfo.NOELEMENT) {
                if (in.hasLogger()) { in.getLogger().logWarning("The element '" + in.getFullPath() + "' ended invalidly"); }
                if (in.hasScrubContext()) { in.getScrubContext().hasInvalidXML = true; }
                st.elementState = 0; continue;
              }
              if (elementInfo.elementKind != 2146) { 
                  elementInfo = in.invalidElement(elementInfo,8327,8328,8329); continue; }
              if (!elementInfo.qualified) {
                  elementInfo = in.invalidElement(elementInfo,8327,8328,8329); continue; }
              st.elementState = 12;
              mask = in.setupElement(2146,transform.unsignedIntType);
          }
          break;          
        case 14:
          // Optional 2010 closes the sequence; any other child returns to state 0, which accepts
          // only the end.
          if (elementInfo.elementKind != 2010) {
            st.elementIndex = st.saveCount2;
            st.elementState = 0; continue;   
          }
          if (elementInfo == ElementInfo.NOELEMENT) {
            if (in.hasLogger()) { in.getLogger().logWarning("The element '" + in.getFullPath() + "' ended invalidly"); }
            if (in.hasScrubContext()) { in.getScrubContext().hasInvalidXML = true; }
            st.elementState = 0; continue;
          }
          if (elementInfo.elementKind != 2010) { 
              elementInfo = in.invalidElement(elementInfo,8327,8328,8329); continue; }
          if (!elementInfo.qualified) {
              elementInfo = in.invalidElement(elementInfo,8327,8328,8329); continue; }
          st.elementState = 0;
          mask = in.setupElement(2010,transform.extensionListType);
          break;          
        default:
      		// An unknown state resets to 0; mask is still -1, so the loop reruns state 0 with the
      		// same child.
      		in.levels[in.elementLevel].elementState = 0;
      		break;
      }
      
    }
    return mask;
  }
}
