/*
 * Validates and rewrites one drawing-main element that has an optional enumerated path attribute
 * and may hold at most one child, of kind 2622, which is passed to the transform's pathElement
 * handler. The cursor calls sendEvent at the element's start, moveNextChild for its children and
 * sendEndEvent at its end; sendEvent stores the cursor for unbind and resolveRef. write rebuilds
 * the name and prefix and then calls writeAttributes, which turns enumValue back into text when
 * pathEnabled is set. Child progress is kept in the cursor's ParseState for this level.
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

public final class PathHandler implements java.lang.Cloneable, CursorState
{
  final DrawingMainTransform transform;
  public PathHandler(DrawingMainTransform transform0)
  {
    transform = transform0;
  }
  public PathHandler()
  {
    transform = null;
  }
  private boolean initialized = false;
  /**
   * The enumeration code that enumMapper turns back into text as the path attribute's value.
   */
  public int enumValue;
  /**
   * When false, writeAttributes leaves the element with no attributes.
   */
  public boolean pathEnabled;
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
    // The flag is cleared first, so a repeated call does nothing; the buffer is then protected
    // through the cursor and the attribute is rewritten.
    pending = false;
    XmlCursor cursor = xmlState;
    ElementInfo elementInfo = cursor.levels[cursor.elementLevel].element;
    elementInfo = cursor.levels[cursor.elementLevel].element;
    cursor.protectBuffer(elementInfo.buf);
    writeAttributes(cursor,elementInfo,elementInfo);
  }
  @Override
  public final void write(TransformLookup transformLookup, NamespaceResolver nsMap, XmlNamespace namespace, String elementName, ElementInfo elementInfo1) throws IOException
  {
    elementInfo1.reset();
    elementInfo1.elementOffset = 0;
    // The name goes at offset 0, and an optional prefix follows it only when the namespace is not
    // the same reference as the default.
    elementInfo1.buf.append(elementName);
    elementInfo1.elementLength = elementInfo1.buf.length();
    elementInfo1.elementNamespace = namespace;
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
    elementInfo0.modified = true;
    ElementInfo.AttributeInfo attr;
    attr = null;
    elementInfo0.attributeCount = 0;
    // attributeCount was just reset to 0, so path always goes in slot 0. An existing slot object
    // is reused; an empty slot gets a new one.
    if(pathEnabled)
    {
      if(elementInfo0.attributes[elementInfo0.attributeCount] == null)
        elementInfo0.attributes[elementInfo0.attributeCount] = elementInfo0.newAttribute();
      ElementInfo.AttributeInfo attr1 = elementInfo0.attributes[elementInfo0.attributeCount];
      elementInfo0.attributeCount++;
      attr1.kind = 0;
      StringBuffer buf = elementInfo0.buf;
      // The value is appended before the name, and each is recorded as an offset and length into
      // the shared buffer. Example: with 7 characters already in the buffer and a 3-character
      // value, valueOffset is 7, valueLength 3, nameOffset 10 and nameLength 4.
      attr1.valueOffset = buf.length();
      transform.enumMapper.unmapEnumeration(buf, enumValue);
      attr1.valueLength = buf.length() - attr1.valueOffset;
      attr1.nameOffset = buf.length();
      buf.append("path");
      attr1.nameLength = buf.length() - attr1.nameOffset;
      attr1.prefixLength = 0;
      attr1.namespace = XmlNamespace.unknownNamespace;
    }
  }
  @Override
  public final Object clone()
  {
    try
    {
          // Object.clone makes a shallow copy that keeps enumValue, pathEnabled and transform;
          // xmlState is cleared so the copy does not act through the original's cursor.
          PathHandler pathHandler1 = (PathHandler) super.clone();
          pathHandler1.xmlState = null;
          return pathHandler1;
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
    // A registered drawing-main listener receives this handler and is recorded on the level;
    // otherwise the generic listener gets a start event.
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
      ((DrawingMainHandler) eventHandler).enterPathHandler(current.elementId, current.element);
    else
      cursor.eventHandler.endElement(current.element);
  }
  @Override
  public boolean resolveRef(XmlCursor cursor, int index, StreamState savedState) throws IOException
  {
    // This reactivates the cursor stored by sendEvent, so sendEvent must have run first. The
    // method always returns false.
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
    // An empty parent has no children, and the method returns 0 without reading.
    if(parent.element.elementEmpty)
      return 0;
    ElementInfo elementInfo = cursor.readElementWithMC(transform, false, 9275, 9276, 9277);
    if(elementInfo == null)
      return state;
    current.inPreorder = false;
    ElementInfo elementInfo2 = elementInfo;
    // Run the child state machine until a child element has been set up or the parent ends
    do
    {
      if(nextState >= 0)
        break;
      switch(current.elementState)
      {
      case 0:
        // State 0 returns 0 at the parent's end; any other element goes to invalidElement, and the
        // result is checked again in state 0.
        if(elementInfo2 == ElementInfo.NOELEMENT)
        {
          return 0;
        }
        elementInfo2 = cursor.invalidElement(elementInfo2, 9275, 9276, 9277);
        break;
      case 1:
        current.recoveryState = 2;
        current.recoveryIndex = 0;
      case 2:
      case 3:
        // States 1 to 3 expect kind 2622. Any other kind restores elementIndex from saveCount2 and
        // switches to state 0, which then ends the content or rejects the element.
        if(elementInfo2.elementKind != 2622)
        {
          current.elementIndex = current.saveCount2;
          current.elementState = 0;
          break;
        }
        if(elementInfo2== ElementInfo.NOELEMENT)
        {
          if(cursor.hasLogger())
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          if(cursor.hasScrubContext())
            cursor.getScrubContext().hasInvalidXML = true;
          current.elementState = 0;
          break;
        }
        // An unqualified 2622 goes to invalidElement, and the replacement is checked again in the
        // same state.
        if(elementInfo2.elementKind != 2622)
          elementInfo2 = cursor.invalidElement(elementInfo2, 9275, 9276, 9277);
        else if(elementInfo2.qualified)
        {
          // State 0 is set before setupElement, so after one accepted child the next call accepts
          // only the parent's end.
          current.elementState = 0;
          nextState = cursor.setupElement(2622, transform.pathElement);
          break;
        }
        else
          elementInfo2 = cursor.invalidElement(elementInfo2, 9275, 9276, 9277);
        break;
      default:
        // An unrecognised state is reset to 0, and the element is handled again under state 0.
        cursor.levels[cursor.elementLevel].elementState = 0;
      }
    } while(true);
    return nextState;
  }
}
