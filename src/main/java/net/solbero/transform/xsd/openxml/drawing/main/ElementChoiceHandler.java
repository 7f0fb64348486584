/*
 * Validates and rewrites one drawing-main element whose content is a repeated choice among six
 * child kinds (2029 to 2034), each passed to its own handler on the shared DrawingMainTransform.
 * The cursor calls sendEvent at the element's start, then moveNextChild repeatedly to read and set
 * up children, then sendEndEvent at its end. sendEvent stores the cursor, and unbind and
 * resolveRef later work through it. Child progress is a state machine whose state and counters
 * live in the cursor's ParseState for this level, so each call resumes where the last one stopped.
 * write and unbind rebuild the element's name, optional prefix and empty attribute list in the
 * element's buffer.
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

public final class ElementChoiceHandler implements java.lang.Cloneable, CursorState
{
  /**
   * Supplies the per-kind child handlers and is passed to readElementWithMC; it is null after the
   * no-argument constructor, which moveNextChild does not allow for.
   */
  final DrawingMainTransform transform;
  public ElementChoiceHandler(DrawingMainTransform transform0)
  {
    transform = transform0;
  }
  public ElementChoiceHandler()
  {
    transform = null;
  }
  private boolean initialized = false;
  /**
   * Set by sendEvent and read by unbind and resolveRef; clone clears it.
   */
  public XmlCursor xmlState;
  /**
   * unbind does nothing while this is false; readData and unbind both clear it.
   */
  public boolean pending;
  @Override
  public final void readData(XmlCursor xmlTextCursor) throws IOException
  {
    pending = false;
    return;
  }
  public boolean modified;
  @Override
  public boolean isModified()
  {
    return modified;
  }
  @Override
  public final void unbind() throws IOException
  {
    if(!pending)
      return;
    // The flag is cleared before the rewrite, so a second call does nothing.
    pending = false;
    XmlCursor cursor = xmlState;
    ElementInfo elementInfo = cursor.levels[cursor.elementLevel].element;
    elementInfo = cursor.levels[cursor.elementLevel].element;
    // The cursor is passed both as TransformLookup and as NamespaceResolver, so XmlCursor must be
    // usable as both.
    cursor.protectBuffer(elementInfo.buf);
    writeAttributes(cursor,elementInfo,elementInfo);
  }
  @Override
  public final void write(TransformLookup transformLookup, NamespaceResolver nsMap, XmlNamespace namespace, String elementName, ElementInfo elementInfo1) throws IOException
  {
    elementInfo1.reset();
    // The name is appended first so it starts at offset 0, and elementLength is the whole buffer
    // length after the append.
    elementInfo1.elementOffset = 0;
    elementInfo1.buf.append(elementName);
    elementInfo1.elementLength = elementInfo1.buf.length();
    elementInfo1.elementNamespace = namespace;
    // This is a reference comparison. A namespace that is the default gets no prefix; any other
    // has its mapped prefix appended right after the name. Example: with a five-character name in
    // the buffer and a two-character prefix, prefixOffset is 5 and prefixLength is 2.
    if(elementInfo1.elementNamespace == elementInfo1.defaultNamespace)
    {
      elementInfo1.prefixLength = 0;
    }
    else
    {
      String prefix = elementInfo1.mapNamespace(elementInfo1.elementNamespace, nsMap);
      elementInfo1.prefixOffset = elementInfo1.buf.length();
      elementInfo1.buf.append(prefix);
      elementInfo1.prefixLength = elementInfo1.buf.length() - elementInfo1.prefixOffset;
    }
    writeAttributes(transformLookup,nsMap,elementInfo1);
  }
  public final void writeAttributes(TransformLookup transformLookup, NamespaceResolver nsMap, ElementInfo elementInfo0) throws IOException
  {
    // This element has no attributes of its own, so the method only flags the element modified and
    // empties its attribute list.
    elementInfo0.modified = true;
    ElementInfo.AttributeInfo attr;
    attr = null;
    elementInfo0.attributeCount = 0;
  }
  @Override
  public final Object clone()
  {
    try
    {
          // Object.clone makes a shallow copy that shares transform; dropping xmlState keeps the
          // copy off the original's cursor until its own sendEvent.
          ElementChoiceHandler elementChoiceHandler1 = (ElementChoiceHandler) super.clone();
          elementChoiceHandler1.xmlState = null;
          return elementChoiceHandler1;
    }
    catch(CloneNotSupportedException e)
    {
          throw new Error("Can't happen???");
    }
  }
  @Override
  public void setVariables(XmlCursor xmlTextCursor) throws IOException
  {
  }
  @Override
  public final void sendEvent(XmlCursor cursor) throws IOException
  {
    xmlState = cursor;
    ParseState current = cursor.levels[cursor.elementLevel];
    // A listener registered for the drawing-main namespace is given this handler and recorded on
    // the level. Without one, the cursor's generic listener gets a plain start event.
    ElementEventListener eventHandler = cursor.getEventHandler(XmlNamespace.openxml_drawing_main);
    if(eventHandler != null)
    {
      ((DrawingMainHandler) eventHandler).handle(current.elementId, current.element,this);
      current.namespaceHandler = eventHandler;
    }
    else
    {
      cursor.eventHandler.startElement(current.element);
    }
  }
  @Override
  public final void sendEndEvent(XmlCursor cursor) throws IOException
  {
    ParseState current = cursor.levels[cursor.elementLevel];
    // End events use the same routing as sendEvent.
    ElementEventListener eventHandler = cursor.getEventHandler(XmlNamespace.openxml_drawing_main);
    if(eventHandler != null)
      ((DrawingMainHandler) eventHandler).enterElementChoiceHandler(current.elementId, current.element);
    else
      cursor.eventHandler.endElement(current.element);
  }
  @Override
  public boolean resolveRef(XmlCursor cursor, int index, StreamState savedState) throws IOException
  {
    // This reactivates the cursor saved by sendEvent, so sendEvent must have run first. The method
    // always returns false.
    xmlState=this.xmlState;
    xmlState.makeActive();
    return false;
  }
  @Override
  public final int moveNextChild(XmlCursor cursor) throws IOException
  {
    int state = 0;
    int nextState = -1;
    ParseState current = cursor.levels[cursor.elementLevel];
    ParseState parent = cursor.levels[cursor.elementLevel - 1];
    // An empty parent has no children, so the method returns 0 without reading.
    if(parent.element.elementEmpty)
      return 0;
    // A null result means there is nothing to process, and the method returns 0. The same three
    // codes are passed on to each invalidElement call.
    ElementInfo elementInfo = cursor.readElementWithMC(transform, false, 9275, 9276, 9277);
    if(elementInfo == null)
      return state;
    current.inPreorder = false;
    ElementInfo elementInfo2 = elementInfo;
    // Run the child state machine until a child element has been set up or the parent ends
    do
    {
      // The loop exits only by returning 0 or once setupElement has given a non-negative state.
      if(nextState >= 0)
        break;
      switch(current.elementState)
      {
      // State 0 means the content is finished. The parent's end returns 0; any further element
      // goes to invalidElement, and its result is checked again in state 0.
      case 0:
        if(elementInfo2 == ElementInfo.NOELEMENT)
        {
          return 0;
        }
        elementInfo2 = cursor.invalidElement(elementInfo2, 9275, 9276, 9277);
        break;
      case 1:
        // This records where recovery resumes, then falls through to the counting setup.
        current.recoveryState = 2;
        current.recoveryIndex = 0;
      case 2:
      case 3:
        // Start counting the repeated choice, remembering the outer counter
        current.saveCount2 = current.elementIndex;
        current.elementIndex = 0;
        current.elementState = 5;
        break;
      // State 4 follows each accepted child. Trace: the first child is accepted with count 0; the
      // next call raises it to 1 and dispatches again; the call after reaches 2, restores the
      // saved counter and moves to state 0. So at most two choice children are accepted.
      case 4:
        current.elementIndex++;
      case 5:
        if(current.elementIndex == 2)
        {
          current.elementIndex = current.saveCount2;
          current.elementState = 0;
          break;
        }
        // A kind outside 2029 to 2034 gives state 0, which sends the element to invalidElement.
        current.elementState = stateForKind(cursor, elementInfo2);
        break;
      // States 6 to 11 each accept only one kind. At the parent's end they log a warning, flag the
      // scrub context and switch to state 0, whose next pass returns 0. A wrong kind or an
      // unqualified element goes to invalidElement, and the same state retries with the result.
      case 6:
        if(elementInfo2== ElementInfo.NOELEMENT)
        {
          if(cursor.hasLogger())
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          if(cursor.hasScrubContext())
            cursor.getScrubContext().hasInvalidXML = true;
          current.elementState = 0;
          break;
        }
        if(elementInfo2.elementKind != 2029)
          elementInfo2 = cursor.invalidElement(elementInfo2, 9275, 9276, 9277);
        else if(elementInfo2.qualified)
        {
          // The state is set to 4 before setupElement, so the next call counts this child.
          current.elementState = 4;
          nextState = cursor.setupElement(2029, transform.choiceH);
          break;
        }
        else
          elementInfo2 = cursor.invalidElement(elementInfo2, 9275, 9276, 9277);
        break;
      case 7:
        if(elementInfo2== ElementInfo.NOELEMENT)
        {
          if(cursor.hasLogger())
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          if(cursor.hasScrubContext())
            cursor.getScrubContext().hasInvalidXML = true;
          current.elementState = 0;
          break;
        }
        if(elementInfo2.elementKind != 2030)
          elementInfo2 = cursor.invalidElement(elementInfo2, 9275, 9276, 9277);
        else if(elementInfo2.qualified)
        {
          current.elementState = 4;
          nextState = cursor.setupElement(2030, transform.choiceI);
          break;
        }
        else
          elementInfo2 = cursor.invalidElement(elementInfo2, 9275, 9276, 9277);
        break;
      case 8:
        if(elementInfo2== ElementInfo.NOELEMENT)
        {
          if(cursor.hasLogger())
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          if(cursor.hasScrubContext())
            cursor.getScrubContext().hasInvalidXML = true;
          current.elementState = 0;
          break;
        }
        if(elementInfo2.elementKind != 2031)
          elementInfo2 = cursor.invalidElement(elementInfo2, 9275, 9276, 9277);
        else if(elementInfo2.qualified)
        {
          current.elementState = 4;
          nextState = cursor.setupElement(2031, transform.choiceJ);
          break;
        }
        else
          elementInfo2 = cursor.invalidElement(elementInfo2, 9275, 9276, 9277);
        break;
      case 9:
        if(elementInfo2== ElementInfo.NOELEMENT)
        {
          if(cursor.hasLogger())
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          if(cursor.hasScrubContext())
            cursor.getScrubContext().hasInvalidXML = true;
          current.elementState = 0;
          break;
        }
        if(elementInfo2.elementKind != 2032)
          elementInfo2 = cursor.invalidElement(elementInfo2, 9275, 9276, 9277);
        else if(elementInfo2.qualified)
        {
          current.elementState = 4;
          nextState = cursor.setupElement(2032, transform.choiceK);
          break;
        }
        else
          elementInfo2 = cursor.invalidElement(elementInfo2, 9275, 9276, 9277);
        break;
      case 10:
        if(elementInfo2== ElementInfo.NOELEMENT)
        {
          if(cursor.hasLogger())
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          if(cursor.hasScrubContext())
            cursor.getScrubContext().hasInvalidXML = true;
          current.elementState = 0;
          break;
        }
        if(elementInfo2.elementKind != 2033)
          elementInfo2 = cursor.invalidElement(elementInfo2, 9275, 9276, 9277);
        else if(elementInfo2.qualified)
        {
          current.elementState = 4;
          nextState = cursor.setupElement(2033, transform.choiceL);
          break;
        }
        else
          elementInfo2 = cursor.invalidElement(elementInfo2, 9275, 9276, 9277);
        break;
      case 11:
        if(elementInfo2== ElementInfo.NOELEMENT)
        {
          if(cursor.hasLogger())
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          if(cursor.hasScrubContext())
            cursor.getScrubContext().hasInvalidXML = true;
          current.elementState = 0;
          break;
        }
        if(elementInfo2.elementKind != 2034)
          elementInfo2 = cursor.invalidElement(elementInfo2, 9275, 9276, 9277);
        else if(elementInfo2.qualified)
        {
          current.elementState = 4;
          nextState = cursor.setupElement(2034, transform.choiceM);
          break;
        }
        else
          elementInfo2 = cursor.invalidElement(elementInfo2, 9275, 9276, 9277);
        break;
      default:
        // An unrecognised state is reset to 0, and the loop handles the element again under state
        // 0.
        cursor.levels[cursor.elementLevel].elementState = 0;
      }
    } while(true);
    return nextState;
  }
  private int stateForKind(XmlCursor cursor, ElementInfo elementInfo)
  throws IOException
  {
    // The six choice kinds map in order to states 6 to 11 (2029 to 6, 2034 to 11); every other
    // kind maps to 0.
    switch(elementInfo.elementKind)
    {
    case 2029:
      return 6;

    case 2030:
      return 7;

    case 2031:
      return 8;

    case 2032:
      return 9;

    case 2033:
      return 10;

    case 2034:
      return 11;

    }
    return 0;
  }
}
