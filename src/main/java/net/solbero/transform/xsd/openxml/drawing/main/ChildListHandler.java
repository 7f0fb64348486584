/*
 * Reads one drawing-main element whose children form an ordered sequence. moveNextChild runs a
 * small state machine on the level's elementState: it accepts a qualified kind 2420 element, then
 * a qualified kind 2426 element, and passes each to setupElement with the matching handler from
 * the transform. sendEvent must run before unbind or resolveRef, since it stores the cursor in
 * context and both of them read it. write and unbind rebuild the element's name, optional prefix
 * and empty attribute list in its buffer through prepareElement.
 */
package net.solbero.transform.xsd.openxml.drawing.main;
import net.solbero.core.xml.TransformLookup;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.StreamState;

public final class ChildListHandler
  implements Cloneable, CursorState
{
  public boolean pendingUnbind;
  public boolean modified;
  /**
   * Cursor bound by sendEvent. clone resets it to null, so a copy needs sendEvent before unbind or
   * resolveRef dereference it.
   */
  public XmlCursor context;
  private boolean initialized = false;
  final DrawingMainTransform transform;
  
  public ChildListHandler(DrawingMainTransform transform)
  {
    this.transform = transform;
  }
  
  public ChildListHandler() {
    this.transform = null;
  }
  
  public final void readData(XmlCursor parser) throws IOException {
    boolean dataRead = true;
    
    // dataRead is fixed at true, so readData leaves pendingUnbind false, and a later unbind
    // returns at once unless the public flag is set elsewhere.
    this.pendingUnbind = (!dataRead);
  }
  
  public boolean isModified()
  {
    return this.modified;
  }
  
  public final void unbind() throws IOException {
    if (!this.pendingUnbind) {
      return;
    }
    this.pendingUnbind = false;
    XmlCursor parser = this.context;
    ElementInfo element = parser.levels[parser.elementLevel].element;
    // The same element object also serves as the namespace scope, which compiles only because
    // ElementInfo is a NamespaceResolver.
    ElementInfo namespaceScope = parser.levels[parser.elementLevel].element;
    parser.protectBuffer(element.buf);
    prepareElement(parser, namespaceScope, element);
  }
  
  public final void write(TransformLookup xmlContext, NamespaceResolver scope, XmlNamespace namespace, String name, ElementInfo element) throws IOException
  {
    element.reset();
    element.elementOffset = 0;
    element.buf.append(name);
    // elementOffset 0 and a length equal to the whole buffer agree only if buf is empty when the
    // name is appended. A 5-character name gives elementLength 5, and any prefix then starts at
    // offset 5.
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    // Identity comparison. An element in the default namespace gets no prefix; otherwise the
    // prefix mapped through scope is stored after the name.
    if (element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
    } else {
      String str = element.mapNamespace(element.elementNamespace, scope);
      element.prefixOffset = element.buf.length();
      element.buf.append(str);
      element.prefixLength = (element.buf.length() - element.prefixOffset);
    }
    prepareElement(xmlContext, scope, element);
  }
  
  public final void prepareElement(TransformLookup xmlContext, NamespaceResolver scope, ElementInfo element)
    throws IOException
  {
    element.modified = true;
    Object attributeData = null;
    
    element.attributeCount = 0;
  }
  
  public final Object clone() {
    try {
      ChildListHandler copy = (ChildListHandler)super.clone();
      
      // The shallow copy shares transform, and clearing context keeps it from acting on the
      // original's cursor.
      copy.context = null;
      
      return copy;
    } catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }
  
  public void setVariables(XmlCursor parser)
    throws IOException
  {}
  
  public final void sendEvent(XmlCursor parser) throws IOException
  {
    this.context = parser;
    
    ParseState level = parser.levels[parser.elementLevel];
    
    // A handler registered for this namespace must be a DrawingMainHandler or the cast fails.
    // Without one, the cursor's generic listener receives the start event.
    ElementEventListener handler = parser.getEventHandler(XmlNamespace.openxml_drawing_main);
    if (handler != null) {
      ((DrawingMainHandler)handler).handle(level.elementId, level.element, this);
      
      level.namespaceHandler = handler;
    } else {
      parser.eventHandler.startElement(level.element);
    }
  }
  
  public final void sendEndEvent(XmlCursor parser) throws IOException
  {
    ParseState level = parser.levels[parser.elementLevel];
    
    ElementEventListener handler = parser.getEventHandler(XmlNamespace.openxml_drawing_main);
    if (handler != null) {
      ((DrawingMainHandler)handler).enterChildListHandler(level.elementId, level.element);
    }
    else
    {
      parser.eventHandler.endElement(level.element);
    }
  }
  
  public boolean resolveRef(XmlCursor parser, int index, StreamState reference) throws IOException
  {
    XmlCursor current = this.context;
    
    this.context = current;
    // Requires context set by sendEvent. The method reactivates that cursor and returns false.
    this.context.makeActive();
    
    int i = 0;
    
    return i != 0;
  }
  
  public final int moveNextChild(XmlCursor parser) throws IOException {
    int i = -1;
    
    ParseState level = parser.levels[parser.elementLevel];
    // An empty parent has no children, so the sequence ends with 0 before anything is consumed,
    // and a null read below ends it the same way.
    if (parser.levels[(parser.elementLevel - 1)].element.elementEmpty) {
      return 0;
    }
    
    ElementInfo element = parser.readElementWithMC(this.transform, false, 9275, 9276, 9277);
    if (element == null) {
      return 0;
    }
    level.inPreorder = false;
    
    // states 1-3 expect element 2420, state 4 expects element 2426
    while (i < 0)
    {
      // invalidElement returns the next element to test, so unexpected or unqualified elements are
      // skipped one at a time until a case sets i. Trace: in state 1 a qualified kind 2420 moves
      // to state 4 and returns setupElement's result. The next call with a qualified kind 2426
      // goes back to state 0. A following NOELEMENT in state 0 yields 0.
      switch (level.elementState) {
      case 0: 
        if (element == ElementInfo.NOELEMENT) {
          i = 0;
        }
        else {
          element = parser.invalidElement(element, 9275, 9276, 9277);
        }
        break;
      case 1: 
        // State 1 sets recovery state 2 and index 0, then falls through into the check shared with
        // states 2 and 3.
        level.recoveryState = 2;
        level.recoveryIndex = 0;
      case 2: 
      case 3: 
        if (element == ElementInfo.NOELEMENT) {
          if (parser.hasLogger()) {
            parser.getLogger().logWarning("The element '" + parser.getFullPath() + "' ended invalidly");
          }
          
          if (parser.hasScrubContext()) {
            parser.getScrubContext().hasInvalidXML = true;
          }
          
          // An early end is logged and flagged. Resetting to state 0 makes the next loop pass see
          // NOELEMENT in case 0 and return 0.
          level.elementState = 0;

        }
        else if (element.elementKind != 2420) {
          element = parser.invalidElement(element, 9275, 9276, 9277);
        }
        else if (!element.qualified) {
          element = parser.invalidElement(element, 9275, 9276, 9277);
        } else {
          level.elementState = 4;
          
          i = parser.setupElement(2420, this.transform.kind2420Handler);
        }
        
        break;
      case 4: 
        if (element == ElementInfo.NOELEMENT) {
          if (parser.hasLogger()) {
            parser.getLogger().logWarning("The element '" + parser.getFullPath() + "' ended invalidly");
          }
          
          if (parser.hasScrubContext()) {
            parser.getScrubContext().hasInvalidXML = true;
          }
          
          level.elementState = 0;

        }
        else if (element.elementKind != 2426) {
          element = parser.invalidElement(element, 9275, 9276, 9277);
        }
        else if (!element.qualified) {
          element = parser.invalidElement(element, 9275, 9276, 9277);
        } else {
          level.elementState = 0;
          
          i = parser.setupElement(2426, this.transform.kind2426Handler);
        }
        
        break;
      default: 
        // An unknown state is reset to 0, and the same element is tested again under case 0.
        parser.levels[parser.elementLevel].elementState = 0;
        break;
      }
    }

    return i;
  }
}
