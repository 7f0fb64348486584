/*
 * Drives one drawing-main element through the cursor. moveNextChild runs a state machine over the
 * element's children. sendEvent and sendEndEvent pass start and end events to a namespace handler
 * when one is registered, and to the generic event handler otherwise. write rebuilds the element's
 * name and prefix in an ElementInfo buffer with no attributes. Per-level progress lives in the
 * cursor's ParseState (elementState, elementIndex, saveCount2), not in this object. sendEvent
 * stores the cursor in context for unbind and resolveRef to use later, and clone clears it.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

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

public final class DrawingMainChildReader implements Cloneable, CursorState
{
  private boolean enabled = false;
  final DrawingMainTransform transform;
  public boolean modified;
  /**
   * unbind does nothing unless this is true, and both unbind and readData reset it to false.
   */
  public boolean pending;
  public XmlCursor context;

  public DrawingMainChildReader(DrawingMainTransform transform)
  {
    this.transform = transform;
  }

  public DrawingMainChildReader()
  {
    // No other initialization
    this.transform = null;
  }

  @Override
  public final void readData(XmlCursor context) throws IOException {
    this.pending = false;
  }

  @Override
  public boolean isModified() {
    return this.modified;
  }

  @Override
  public final void unbind() throws IOException
  {
    // Clearing pending first makes a second unbind call a no-op.
    if(!this.pending)
      return;

    this.pending = false;

    XmlCursor context = this.context;
    ElementInfo oldBuffer = context.levels[context.elementLevel].element;
    ElementInfo currentElement = context.levels[context.elementLevel].element;
    // The current element's buffer is protected before resetElement rewrites that element in
    // place.
    context.protectBuffer(oldBuffer.buf);
    this.resetElement(context, currentElement, oldBuffer);
  }

  @Override
  public final void write(TransformLookup lookup, NamespaceResolver nsr,
      XmlNamespace nodeType, String elementName,
      ElementInfo into) throws IOException
  {
    // reset clears the target, then the name is laid into buf starting at offset 0, and
    // elementLength is the buffer's growth from that offset.
    into.reset();
    into.elementOffset = 0;
    into.buf.append(elementName);
    into.elementLength = into.buf.length() - into.elementOffset;
    into.elementNamespace = nodeType;
    // This is an identity comparison, so only the exact default namespace object skips the prefix.
    if (into.elementNamespace == into.defaultNamespace)
    {
      into.prefixLength = 0;
      // No prefix: hooray!
    }
    else 
    {
      // The prefix is appended after the name in the same buffer; if buf holds "ln" and the mapped
      // prefix is "a", prefixOffset becomes 2 and prefixLength 1.
      String prefix = into.mapNamespace(into.elementNamespace, nsr);
      into.prefixOffset = into.buf.length();
      into.buf.append(prefix);
      into.prefixLength = into.buf.length()-into.prefixOffset;
    }
    this.resetElement(lookup, nsr, into);
  }

  public final void resetElement(TransformLookup lookup, NamespaceResolver nsr, ElementInfo into) throws IOException
  {
    // No attributes are written: the element is flagged modified and attributeCount stays 0.
    into.modified = true;
    int count = 0;

    // End of write(...)
    into.attributeCount = count;
  }
  
  @Override
  public final Object clone() {
    try {
	    DrawingMainChildReader cloned = (DrawingMainChildReader)super.clone();
      // Without this the copy would share the original's cursor; sendEvent assigns a new one.
      cloned.context = null;
      return cloned;
    } catch (CloneNotSupportedException e) {
		  throw new Error("Can't happen???");
	  }
  }
  
  @Override
  public void setVariables(XmlCursor context) throws IOException
  {
  }
  
  // Send the start event on just this level
  @Override
  public final void sendEvent(XmlCursor context) throws IOException
  {
    // The cursor is kept so that unbind and resolveRef can use it after the event.
    this.context = context;
    ParseState current = context.levels[context.elementLevel];
    ElementEventListener handler = context.getEventHandler(XmlNamespace.openxml_drawing_main);
    // The handler receives this reader and is stored on the level, so later events at this level
    // can find it.
    if (handler!=null) {
    	((DrawingMainHandler)handler).handle(current.elementId,current.element,this);
      current.namespaceHandler = handler;
    } else {
      context.eventHandler.startElement(current.element);
    }
  }
  
  @Override
  public final void sendEndEvent(XmlCursor context) throws IOException
  {
    ParseState current = context.levels[context.elementLevel];
    ElementEventListener handler = context.getEventHandler(XmlNamespace.openxml_drawing_main);
    if (handler!=null) {
    	((DrawingMainHandler)handler).enterDrawingMainChildReader(current.elementId,current.element);
    } else {
      context.eventHandler.endElement(current.element);
    }
  }
  
  @Override
  public boolean resolveRef(XmlCursor context, int level, StreamState stream) throws IOException
  {
    // This uses the cursor saved by sendEvent, not the parameter, so sendEvent must have run
    // first; the method always returns false.
    XmlCursor active = this.context;
    this.context = active;
    this.context.makeActive();
    return false;
  }
  
  @Override
  public final int moveNextChild(XmlCursor context) throws IOException
  {
    ParseState current = context.levels[context.elementLevel];
    int ret = -1; // means read more...
    // An empty parent has no children, so the walk ends at once with 0.
    if (context.levels[context.elementLevel-1].element.elementEmpty) return 0;
  	// Reads the next child; null means there is nothing left, and the method returns 0.
  	ElementInfo element = context.readElementWithMC(this.transform,false,9275,9276,9277);
  	if (element==null) return 0;
    current.inPreorder = false;
  	// Each pass does one of three things: it changes state and retries with the same element, it
  	// swaps the element through invalidElement and retries, or it sets ret and leaves the loop.
  	do {
      switch (current.elementState) {
        // In the final state any remaining real element is invalid and replaced; only NOELEMENT
        // ends the walk with 0.
        case 0:
          if (element != ElementInfo.NOELEMENT) {
            element = context.invalidElement(element, 9275,9276,9277);
            break;
          }
          ret = 0;
          break;
        case 1:
  	       // State 1 records recovery data, then falls through to choose the entry state from the
  	       // element kind.
  	       current.recoveryState = 2;   
  	       current.recoveryIndex = 0 ;
        case 2: case 3:
	      // For example, a first child of kind 2045 maps to state 6, which passes to 7, where it
	      // then matches.
	      current.elementState = elementStateFor(context,element);
  	      break; // try again...
      case 4:
        // The children ended while kind 2042 was still required. The code warns with the element
        // path, flags the scrub context as invalid, and moves to state 0, which then returns 0.
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger())
            context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          current.elementState = 0;
          break;
        }
        // A wrong kind or an unqualified element goes to invalidElement and the state is kept, so
        // the replacement is tested again.
        if (element.elementKind!=(2042)) {
          // invalid element...
          element = context.invalidElement(element, 9275,9276,9277);
          break;
        }
        if (!(element.qualified)) {
          // invalid namespace...
          element = context.invalidElement(element, 9275,9276,9277);
          break;
        }
	      // State 6 is set before setupElement so that the next call continues after this child.
	      current.elementState = 6; /* we match the element 2042 */
  	    ret = context.setupElement(2042,this.transform.element2042Cursor);
          break; // handle actual event
      case 5:
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger())
            context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          current.elementState = 0;
          break;
        }
        if (element.elementKind!=(2043)) {
          // invalid element...
          element = context.invalidElement(element, 9275,9276,9277);
          break;
        }
        if (!(element.qualified)) {
          // invalid namespace...
          element = context.invalidElement(element, 9275,9276,9277);
          break;
        }
	      current.elementState = 6; /* we match the element 2043 */
  	    ret = context.setupElement(2043,this.transform.element2043Cursor);
          break; // handle actual event
      case 6:
        // Kind 2044 is optional: elementIndex is restored from saveCount2 and the same element is
        // retried in state 7.
        if (element.elementKind!=(2044)) {
          // element 2044 is absent: go on with the next state
          current.elementIndex = current.saveCount2;
	        current.elementState = 7;
          break;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger())
            context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          current.elementState = 0;
          break;
        }
        if (element.elementKind!=(2044)) {
          // invalid element...
          element = context.invalidElement(element, 9275,9276,9277);
          break;
        }
        if (!(element.qualified)) {
          // invalid namespace...
          element = context.invalidElement(element, 9275,9276,9277);
          break;
        }
	      current.elementState = 7; /* we match the element 2044 */
  	    ret = context.setupElement(2044,this.transform.element2044Cursor);
          break; // handle actual event
      case 7:
        // Kind 2045 is optional as well: without it the state returns to 0, where any other
        // element counts as invalid.
        if (element.elementKind!=(2045)) {
          // element 2045 is absent: go back to the initial state
          current.elementIndex = current.saveCount2;
	        current.elementState = 0;
          break;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger())
            context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          current.elementState = 0;
          break;
        }
        if (element.elementKind!=(2045)) {
          // invalid element...
          element = context.invalidElement(element, 9275,9276,9277);
          break;
        }
        if (!(element.qualified)) {
          // invalid namespace...
          element = context.invalidElement(element, 9275,9276,9277);
          break;
        }
	      current.elementState = 0; /* we match the element 2045 */
  	    ret = context.setupElement(2045,this.transform.element2045Cursor);
          break; // handle actual event
        // An unknown state is reset to 0 and the loop retries.
        default:
          context.levels[context.elementLevel].elementState = 0;
      }
    } while (ret<0);
    return ret;
  }
  /**
   * Maps the first child's kind to an entry state: 2042 to 4, 2043 to 5, and any other kind, 2044
   * included, to 6.
   */
  private int elementStateFor(XmlCursor cursor, ElementInfo element) throws IOException
  {
    switch (element.elementKind) {
    case 2042: return 4;
    case 2043: return 5;
    case 2044: default: return 6;
    }
  }


}
