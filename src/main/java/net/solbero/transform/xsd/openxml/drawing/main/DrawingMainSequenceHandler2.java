/*
 * Validates and tracks one ordered sequence of four child elements in the drawing-main namespace,
 * and passes start and end events to a registered handler or to the cursor's default handler.
 * sendEvent stores the cursor in context, and unbind and resolveRef later read that field.
 * moveNextChild moves a state machine kept in the cursor's per-level ParseState, so progress
 * through the sequence survives between calls. write and unbind both end in finishElement, which
 * sets the modified flag; clone gives a copy with no cursor attached.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

public final class DrawingMainSequenceHandler2 implements Cloneable, net.solbero.core.xml.CursorState
{
  /**
   * unbind does nothing unless this flag is set, and readData clears it.
   */
  public boolean pendingUnbind;
  final DrawingMainTransform transform;
  public boolean modified;
  private boolean enabled = false;
  /**
   * Set by sendEvent and read by unbind and resolveRef, so those two need sendEvent to have run
   * first.
   */
  public net.solbero.core.xml.XmlCursor context;
  
  public DrawingMainSequenceHandler2(DrawingMainTransform T)
  {
    this.transform = T;
  }
  
  public DrawingMainSequenceHandler2()
  {
    this.transform = null;
  }
  
  public final void readData(net.solbero.core.xml.XmlCursor stream)
    throws java.io.IOException
  {
    this.pendingUnbind = false;
  }
  
  public boolean isModified()
  {
    return this.modified;
  }
  
  public final void unbind()
    throws java.io.IOException
  {
    // Running the body only once per set flag means a repeated unbind does not finish the element
    // a second time.
    if (!this.pendingUnbind) {
      return;
    }
    this.pendingUnbind = false;
    net.solbero.core.xml.XmlCursor cursor = this.context;
    net.solbero.core.xml.ElementInfo element = cursor.levels[cursor.elementLevel].element;
    net.solbero.core.xml.ElementInfo resolver = cursor.levels[cursor.elementLevel].element;
    // Protects the current element's buffer before finishElement changes the ElementInfo.
    cursor.protectBuffer(element.buf);
    finishElement(cursor, resolver, element);
  }
  
  public final void write(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.XmlNamespace NS, String name, net.solbero.core.xml.ElementInfo info)
    throws java.io.IOException
  {
    // The element name is stored at offset 0 of info.buf, and the prefix is appended after it in
    // the same buffer. If the buffer starts empty, name "ln" with prefix "a" gives elementLength
    // 2, prefixOffset 2 and prefixLength 1.
    info.reset();
    info.elementOffset = 0;
    info.buf.append(name);
    info.elementLength = info.buf.length();
    
    info.elementNamespace = NS;
    // An element in the default namespace needs no prefix, so a prefix length of 0 marks it as
    // unprefixed.
    if (info.elementNamespace == info.defaultNamespace)
    {
      info.prefixLength = 0;
    }
    else
    {
      String prefix = info.mapNamespace(info.elementNamespace, resolver);
      info.prefixOffset = info.buf.length();
      info.buf.append(prefix);
      info.prefixLength = (info.buf.length() - info.prefixOffset);
    }
    finishElement(lookup, resolver, info);
  }
  
  public final void finishElement(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.ElementInfo info)
    throws java.io.IOException
  {
        // This is the only place in the class that sets modified, so isModified reports whether
        // write or unbind has finished an element.
        this.modified = true;
        Object attr = null;
        info.attributeCount = 0;
  }
  
  public final Object clone()
  {
    try
    {
      DrawingMainSequenceHandler2 result = (DrawingMainSequenceHandler2)super.clone();
      // The copy is shallow and shares transform, but it drops the cursor so that it needs its own
      // sendEvent before unbind or resolveRef.
      result.context = null;
      return result;
    }
    catch (CloneNotSupportedException e)
    {
      // The class implements Cloneable, so super.clone() should not throw here.
      throw new Error("Can't happen???");
    }
  }
  
  public void setVariables(net.solbero.core.xml.XmlCursor stream)
    throws java.io.IOException
  {}
  
  public final void sendEvent(net.solbero.core.xml.XmlCursor context)
    throws java.io.IOException
  {
    this.context = context;
    net.solbero.core.xml.ParseState state = context.levels[context.elementLevel];
    // A handler registered for this namespace takes the event and is recorded on the parse state.
    // Without one, the cursor's generic eventHandler gets a plain start-element event.
    net.solbero.core.xml.ElementEventListener vhandler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
    if (vhandler != null)
    {
      ((DrawingMainHandler)vhandler).handle(state.elementId, state.element, this);
      state.namespaceHandler = vhandler;
    }
    else
    {
      context.eventHandler.startElement(state.element);
    }
  }
  
  public final void sendEndEvent(net.solbero.core.xml.XmlCursor context)
    throws java.io.IOException
  {
    net.solbero.core.xml.ParseState state = context.levels[context.elementLevel];
    net.solbero.core.xml.ElementEventListener vhandler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
    if (vhandler != null)
    {
      ((DrawingMainHandler)vhandler).enterDrawingMainSequenceHandler2(state.elementId, state.element);
    }
    else
    {
      context.eventHandler.endElement(state.element);
    }
  }
  
  public boolean resolveRef(net.solbero.core.xml.XmlCursor stream, int elementId, net.solbero.core.xml.StreamState context)
    throws java.io.IOException
  {
    // Nothing in the method changes this, so it always returns false and only has the effect of
    // calling makeActive.
    boolean activated = false;
    
    this.context = this.context;
    this.context.makeActive();
    
    return activated;
  }
  
  public final int moveNextChild(net.solbero.core.xml.XmlCursor stream)
    throws java.io.IOException
  {
    int elementId = -1;
    net.solbero.core.xml.ParseState state = stream.levels[stream.elementLevel];
    
    // An empty parent element has no children, so the method reports 0 without reading from the
    // stream.
    if (stream.levels[(stream.elementLevel - 1)].element.elementEmpty) {
      return 0;
    }
    
    // A null read result also ends the sequence with 0.
    net.solbero.core.xml.ElementInfo info = stream.readElementWithMC(this.transform, false, 9275, 9276, 9277);
    
    if (info == null) {
      return 0;
    }
    // The loop runs until some branch gives elementId a non-negative value. Each invalidElement
    // call swaps in a replacement element and the same state is tried again.
    state.inPreorder = false;
    // Children are expected in the order 3032, 3033, 3034, 3035; states 1-3 expect 3032
    while (elementId < 0)
    {
      switch (state.elementState)
      {
      case 0: 
        // In state 0 the sequence is complete, so any further element is invalid and the end of
        // the parent returns 0.
        if (info != net.solbero.core.xml.ElementInfo.NOELEMENT) {
          info = stream.invalidElement(info, 9275, 9276, 9277);
          continue;
        }
        elementId = 0;
        continue;
      case 1: 
        // Only state 1 sets these recovery fields before it falls through to the shared check for
        // 3032 below the switch.
        state.recoveryState = 2;
        state.recoveryIndex = 0;
        break;
      case 2: 
      case 3: 
        break;
      case 4: 
        // If the parent ends before the sequence is done, a warning is logged and the scrub
        // context is flagged. The state is then reset to 0, so the next iteration returns 0.
        if (info == net.solbero.core.xml.ElementInfo.NOELEMENT) {
          if (stream.hasLogger()) {
            stream.getLogger().logWarning("The element '" + stream.getFullPath() + "' ended invalidly");
          }
          if (stream.hasScrubContext()) {
            stream.getScrubContext().hasInvalidXML = true;
          }
          state.elementState = 0;
          continue;
        }
        if (info.elementKind != 3033) {
          info = stream.invalidElement(info, 9275, 9276, 9277);
          continue;
        }
        if (!info.qualified) {
          info = stream.invalidElement(info, 9275, 9276, 9277);
          continue;
        }
        state.elementState = 5;
        // In state 4, a qualified 3033 moves to state 5 and is set up with childState.
        elementId = stream.setupElement(3033, this.transform.childState);
        continue;
      case 5: 
        if (info == net.solbero.core.xml.ElementInfo.NOELEMENT) {
          if (stream.hasLogger()) {
            stream.getLogger().logWarning("The element '" + stream.getFullPath() + "' ended invalidly");
          }
          if (stream.hasScrubContext()) {
            stream.getScrubContext().hasInvalidXML = true;
          }
          state.elementState = 0;
          continue;
        }
        if (info.elementKind != 3034) {
          info = stream.invalidElement(info, 9275, 9276, 9277);
          continue;
        }
        if (!info.qualified) {
          info = stream.invalidElement(info, 9275, 9276, 9277);
          continue;
        }
        state.elementState = 6;
        elementId = stream.setupElement(3034, this.transform.childState);
        continue;
      case 6: 
        if (info == net.solbero.core.xml.ElementInfo.NOELEMENT) {
          if (stream.hasLogger()) {
            stream.getLogger().logWarning("The element '" + stream.getFullPath() + "' ended invalidly");
          }
          if (stream.hasScrubContext()) {
            stream.getScrubContext().hasInvalidXML = true;
          }
          state.elementState = 0;
          continue;
        }
        if (info.elementKind != 3035) {
          info = stream.invalidElement(info, 9275, 9276, 9277);
          continue;
        }
        if (!info.qualified) {
          info = stream.invalidElement(info, 9275, 9276, 9277);
          continue;
        }
        state.elementState = 0;
        // The last child returns to state 0 and uses lastChildState, not childState.
        elementId = stream.setupElement(3035, this.transform.lastChildState);
        continue;
      default: 
        // Any unknown state is treated as a finished sequence.
        stream.levels[stream.elementLevel].elementState = 0;
        continue;
      }
      // States 1, 2 and 3 arrive here. For example, in state 2 a qualified element of kind 3032
      // moves to state 4 and is set up, while an unqualified one is passed to invalidElement and
      // the same state is tried again.
      if (info == net.solbero.core.xml.ElementInfo.NOELEMENT) {
        if (stream.hasLogger()) {
          stream.getLogger().logWarning("The element '" + stream.getFullPath() + "' ended invalidly");
        }
        if (stream.hasScrubContext()) {
          stream.getScrubContext().hasInvalidXML = true;
        }
        state.elementState = 0;
        continue;
      }
      if (info.elementKind != 3032) {
        info = stream.invalidElement(info, 9275, 9276, 9277);
        continue;
      }
      if (!info.qualified) {
        info = stream.invalidElement(info, 9275, 9276, 9277);
        continue;
      }
      state.elementState = 4;
      elementId = stream.setupElement(3032, this.transform.childState);
    }
    return elementId;
  }
}
