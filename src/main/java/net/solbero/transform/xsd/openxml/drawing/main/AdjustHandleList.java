/*
 * Tracks one element while a cursor streams it: it forwards the element's start and end events and
 * checks which children are allowed. sendEvent saves the cursor in context, and unbind and
 * resolveRef later use that saved cursor, so sendEvent has to run before either of them.
 * moveNextChild runs a small state machine over level.elementState. State 1 or 2 asks nextState
 * for state 3 or 4 based on the child's kind, and states 3 and 4 accept only a qualified child of
 * kind 2405 or 2406 and pass it to setupElement. write rebuilds the element's name and prefix,
 * then writeAttributes leaves the element with no attributes.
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

public final class AdjustHandleList implements Cloneable, CursorState
{
  final DrawingMainTransform transform;
  /**
   * unbind does its work only while this is true, and it clears the flag; readData also clears it.
   */
  public boolean pending;
  public boolean modified;
  private boolean initialized = false;
  /**
   * cursor saved by sendEvent; unbind and resolveRef dereference it, and clone sets it to null on
   * the copy, so a copy needs sendEvent before those calls.
   */
  public XmlCursor context;

  public AdjustHandleList(DrawingMainTransform transform)
  {
    this.transform = transform;
  }

  public AdjustHandleList()
  {
    this.transform = null;
  }

  @Override
  public final void readData(XmlCursor cursor)
    throws IOException
  {
    this.pending = false;
  }

  @Override
  public boolean isModified()
  {
    return this.modified;
  }

  @Override
  public final void unbind()
    throws IOException
  {
    // a second call returns here, because the flag is cleared just below.
    if (!this.pending)
      return;
    this.pending = false;
    XmlCursor context = this.context;
    ElementInfo element = context.levels[context.elementLevel].element;
    ElementInfo resolver = context.levels[context.elementLevel].element;
    // the buffer is protected before writeAttributes changes the element that owns it.
    context.protectBuffer(element.buf);
    writeAttributes(context, resolver, element);
  }

  @Override
  public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo element)
    throws IOException
  {
    // the name is appended at offset 0, and elementLength is the buffer length right after it.
    element.reset();
    element.elementOffset = 0;
    element.buf.append(name);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    // an element in the default namespace gets no prefix. Otherwise the mapped prefix is appended
    // after the name; with a 6-character name alone in the buffer and prefix "a", prefixOffset is
    // 6 and prefixLength is 1.
    if (element.elementNamespace == element.defaultNamespace)
    {
      element.prefixLength = 0;
    }
    else
    {
      String prefix = element.mapNamespace(element.elementNamespace, resolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = (element.buf.length() - element.prefixOffset);
    }
    writeAttributes(lookup, resolver, element);
  }

  public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element)
    throws IOException
  {
    StringBuffer buf = null;
    element.modified = true;
    // resetting the count to 0 and writing nothing leaves the element with no attributes counted,
    // and it is marked modified either way.
    element.attributeCount = 0;
  }

  @Override
  public final Object clone()
  {
    try
    {
      // Object.clone makes a field-by-field copy; clearing context keeps the copy from reusing the
      // saved cursor.
      AdjustHandleList copy = (AdjustHandleList)super.clone();
      copy.context = null;
      return copy;
    }
    catch (CloneNotSupportedException e)
    {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void setVariables(XmlCursor cursor)
    throws IOException
  {
  }

  @Override
  public final void sendEvent(XmlCursor cursor)
    throws IOException
  {
    this.context = cursor;
    ParseState level = cursor.levels[cursor.elementLevel];
    // a registered handler receives the element together with this state and is stored on the
    // level; without one, the generic startElement event is sent.
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_drawing_main);
    if (handler != null)
    {
      DrawingMainHandler namespaceHandler = (DrawingMainHandler)handler;
      namespaceHandler.handle(level.elementId, level.element, this);
      level.namespaceHandler = handler;
    }
    else
    {
      cursor.eventHandler.startElement(level.element);
    }
  }

  @Override
  public final void sendEndEvent(XmlCursor cursor)
    throws IOException
  {
    ParseState level = cursor.levels[cursor.elementLevel];
    // with a handler, the end is reported through enterAdjustHandleList; without one, the generic
    // endElement is used.
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_drawing_main);
    if (handler != null)
    {
      DrawingMainHandler namespaceHandler = (DrawingMainHandler)handler;
      namespaceHandler.enterAdjustHandleList(level.elementId, level.element);
    }
    else
    {
      cursor.eventHandler.endElement(level.element);
    }
  }

  @Override
  public boolean resolveRef(XmlCursor cursor, int index, StreamState streamState)
    throws IOException
  {
    // reactivates the cursor stored by sendEvent, not the one passed in
    XmlCursor context = this.context;
    boolean resolved = false;
    this.context = context;
    this.context.makeActive();
    return resolved;
  }

  @Override
  public final int moveNextChild(XmlCursor cursor)
    throws IOException
  {
    int result = -1;
    ParseState level = cursor.levels[cursor.elementLevel];
    // when the element one level up is marked empty, there are no children to read, so 0 is
    // returned without reading.
    if (cursor.levels[(cursor.elementLevel - 1)].element.elementEmpty)
      return 0;
    // null ends the scan with 0, while NOELEMENT marks the end of the children and is handled by
    // the states below.
    ElementInfo element = cursor.readElementWithMC(this.transform, false, 9275, 9276, 9277);
    if (element == null)
      return 0;
    level.inPreorder = false;
    // the loop runs until a case sets result: 0 when the children end, or the value from
    // setupElement for an accepted child. After invalidElement replaces element, the same state is
    // checked again.
    while (result < 0)
    {
      switch (level.elementState)
      {
      case 0:
        // state 0 allows no further children, so anything other than the end goes to
        // invalidElement.
        if (element != ElementInfo.NOELEMENT)
          element = cursor.invalidElement(element, 9275, 9276, 9277);
        else
          result = 0;
        break;
      case 1:
        // records recovery state 2 and index 0, then falls through into state 2.
        level.recoveryState = 2;
        level.recoveryIndex = 0;
      case 2:
        // for example, a child of kind 2406 moves to state 4, which checks it on the next pass;
        // any other kind gives state 0, which passes it to invalidElement.
        level.elementState = nextState(cursor, element);
        break;
      case 3:
        // the children ended while a kind 2405 child was still required, so a warning is logged,
        // the scrub context is flagged, and state 0 then returns 0.
        if (element == ElementInfo.NOELEMENT)
        {
          if (cursor.hasLogger())
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          if (cursor.hasScrubContext())
            cursor.getScrubContext().hasInvalidXML = true;
          level.elementState = 0;
        }
        else if (element.elementKind != 2405)
        {
          element = cursor.invalidElement(element, 9275, 9276, 9277);
        }
        else if (!element.qualified)
        {
          element = cursor.invalidElement(element, 9275, 9276, 9277);
        }
        else
        {
          // state 0 is set before setupElement, so the next call accepts no further children.
          level.elementState = 0;
          result = cursor.setupElement(2405, this.transform.kind2405State);
        }
        break;
      case 4:
        if (element == ElementInfo.NOELEMENT)
        {
          if (cursor.hasLogger())
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          if (cursor.hasScrubContext())
            cursor.getScrubContext().hasInvalidXML = true;
          level.elementState = 0;
        }
        else if (element.elementKind != 2406)
        {
          element = cursor.invalidElement(element, 9275, 9276, 9277);
        }
        else if (!element.qualified)
        {
          element = cursor.invalidElement(element, 9275, 9276, 9277);
        }
        else
        {
          level.elementState = 0;
          result = cursor.setupElement(2406, this.transform.kind2406State);
        }
        break;
      default:
        // an unknown state is reset to 0, which ends the loop on a later pass.
        cursor.levels[cursor.elementLevel].elementState = 0;
      }
    }
    return result;
  }

  // picks the state that handles the given child element kind
  private int nextState(XmlCursor cursor, ElementInfo element)
    throws IOException
  {
    switch (element.elementKind)
    {
    case 2405:
      return 3;
    case 2406:
      return 4;
    }
    return 0;
  }
}
