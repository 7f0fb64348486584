/*
 * Parses the children of a chart element made of a choice between two required alternatives,
 * followed by two optional trailing elements. moveNextChild reads one child per call and advances
 * a state machine kept in the level's ParseState.elementState. stateForKind picks the branch, each
 * branch sets up its child with a type from the transform, and states 6 and 7 accept the optional
 * kinds 2213 and 2010. State 0 accepts only the element end. Start and end events go either to the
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
 * Choice content handler for a drawing chart element: one of two alternatives,
 * followed by optional trailing elements.
 */

public final class DrawingChartListHandler  implements Cloneable,CursorState {
  public XmlCursor reader;
  public boolean pending;
  public boolean modified;
  private boolean ready = false;
  /**
   * Passed to readElementWithMC and supplies the child types given to setupElement; it is null
   * when built with the no-argument constructor.
   */
  final DrawingChartTransform transform;

  public DrawingChartListHandler(DrawingChartTransform trans) {
    transform = trans;
  }

  public DrawingChartListHandler() {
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
    // Only a queued change is written back; the flag is cleared first, so a second unbind does
    // nothing.
    if (!pending) { return; }
    pending = false;
    ParseState st = reader.levels[reader.elementLevel];
    ElementInfo info = st.element;
    // Same object as info; it fills the NamespaceResolver slot of markElementStarted.
    ElementInfo resolver = st.element;
    reader.protectBuffer(info.buf);
    markElementStarted(reader, resolver, info);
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
      elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
    }
    markElementStarted(docState,xmlOut,elementInfo);
  }

  public final void markElementStarted(TransformLookup docState,NamespaceResolver xmlOut,ElementInfo elementInfo) throws java.io.IOException {
    // Marks the element changed and clears its attribute count; no children are written here.
    elementInfo.modified = true;
    Object attributeValues = null;
    elementInfo.attributeCount = 0;
  }

  @Override
  public final Object clone() {
    try {
      DrawingChartListHandler hClone = (DrawingChartListHandler)super.clone();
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
      ChartEventHandler in3 = (ChartEventHandler) in2;
      in3.handle(st.elementId, st.element, this);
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
      in3.endDrawingChartListHandler(st.elementId,st.element);
    } else {
      in.eventHandler.endElement(st.element);
    }
  }

  @Override
  public boolean resolveRef(XmlCursor reader,int flags,StreamState ref) throws java.io.IOException {
    this.reader = this.reader;
    // Activates the cursor stored by the last sendEvent rather than the reader argument, so
    // sendEvent must have run; the method always returns false.
    this.reader.makeActive();
    return false;
  }

  @Override
  public final int moveNextChild(XmlCursor in) throws java.io.IOException {
    // -1 means no decision yet; the loop repeats until a state sets mask from setupElement, or
    // sets it to 0 at the end.
    int mask = -1;
    ParseState st = in.levels[in.elementLevel];
    if (in.levels[in.elementLevel - 1].element.elementEmpty) { return 0; }
    ElementInfo elementInfo = in.readElementWithMC(transform,false,8327,8328,8329);
    // A null from readElementWithMC ends the children with 0.
    if (elementInfo == null) { return 0; }
    st.inPreorder = false;
    while (mask < 0) {
      // elementState lives on the ParseState between calls, so each call resumes where the
      // previous one set up a child.
      switch (st.elementState) {
        case 0:
          // State 0 expects the element end; any other child goes to invalidElement, and the loop
          // reruns with the element info it returns.
          if (elementInfo != ElementInfo.NOELEMENT) {
            elementInfo = in.invalidElement(elementInfo,8327,8328,8329); continue;
          }
          mask = 0;  
          break;          
        case 1:
          // State 1 sets the recovery fields and then falls into the choice.
          st.recoveryState = 2; st.recoveryIndex = 0;
        case 2:
        case 3:
          // For example, a 2212 child goes to state 5, which sets it up with builtInUnitType and
          // moves on to state 6 for the optional trailing elements.
          st.elementState = stateForKind(in,elementInfo);
          continue;
        case 4:
          if (elementInfo == ElementInfo.NOELEMENT) {
            // The element ended where a required choice child was expected: warn if logging, flag
            // invalid XML if scrubbing, then state 0 on the next pass returns 0.
            if (in.hasLogger()) { in.getLogger().logWarning("The element '" + in.getFullPath() + "' ended invalidly"); }
            if (in.hasScrubContext()) { in.getScrubContext().hasInvalidXML = true; }
            st.elementState = 0; continue;
          }
          // A child is accepted only if it has the expected kind and is qualified; otherwise it
          // goes to invalidElement.
          if (elementInfo.elementKind != 2211) { 
              elementInfo = in.invalidElement(elementInfo,8327,8328,8329); continue; }
          if (!elementInfo.qualified) {
              elementInfo = in.invalidElement(elementInfo,8327,8328,8329); continue; }
          st.elementState = 6;
          mask = in.setupElement(2211,transform.doubleType);
          break;          
        case 5:
          if (elementInfo == ElementInfo.NOELEMENT) {
            if (in.hasLogger()) { in.getLogger().logWarning("The element '" + in.getFullPath() + "' ended invalidly"); }
            if (in.hasScrubContext()) { in.getScrubContext().hasInvalidXML = true; }
            st.elementState = 0; continue;
          }
          if (elementInfo.elementKind != 2212) { 
              elementInfo = in.invalidElement(elementInfo,8327,8328,8329); continue; }
          if (!elementInfo.qualified) {
              elementInfo = in.invalidElement(elementInfo,8327,8328,8329); continue; }
          st.elementState = 6;
          mask = in.setupElement(2212,transform.builtInUnitType);
          break;          
        case 6:
          // The element is optional: any other kind restores elementIndex from saveCount2 and
          // moves to state 7 without consuming the child.
          if (elementInfo.elementKind != 2213) {
            st.elementIndex = st.saveCount2;
            st.elementState = 7; continue;   
          }
          if (elementInfo == ElementInfo.NOELEMENT) {
            if (in.hasLogger()) { in.getLogger().logWarning("The element '" + in.getFullPath() + "' ended invalidly"); }
            if (in.hasScrubContext()) { in.getScrubContext().hasInvalidXML = true; }
            st.elementState = 0; continue;
          }
          if (elementInfo.elementKind != 2213) { 
              elementInfo = in.invalidElement(elementInfo,8327,8328,8329); continue; }
          if (!elementInfo.qualified) {
              elementInfo = in.invalidElement(elementInfo,8327,8328,8329); continue; }
          st.elementState = 7;
          mask = in.setupElement(2213,transform.dispUnitsLblType);
          break;          
        case 7:
          // Kind 2010 is also optional; any other child goes back to state 0, where only the end
          // is accepted.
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

  private int stateForKind(XmlCursor in,ElementInfo elementInfo) throws java.io.IOException {

    // Any other kind skips the choice and goes to state 6.
    switch (elementInfo.elementKind) {
      case 2211:
        return 4;
      case 2212:
        return 5;
    }
    return 6;
  }
}
