/*
 * Checks and dispatches the children of a drawing-main element that has no attributes. The
 * children must come in a fixed order: 2038, 2039 and 2040, then any number of 2041, then an
 * optional 2001. sendEvent stores the cursor and passes the element to the registered
 * DrawingMainHandler, or raises the generic start event if none is registered. The cursor then
 * calls moveNextChild once per child; the level's elementState records how far the sequence has
 * got between calls. sendEndEvent closes the element in the same way. unbind (only while pending)
 * and write both end in markModified, which flags the element and drops all its attributes.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

public final class ChildSequenceHandler6
    implements Cloneable, net.solbero.core.xml.CursorState
{
  /**
   * Supplies the handlers passed to setupElement for each child; it is null after the no-arg
   * constructor, so moveNextChild fails on such an instance once a child is accepted.
   */
  final DrawingMainTransform transform;
  public ChildSequenceHandler6(DrawingMainTransform transform)
  {
    this.transform = transform;
  }

  public ChildSequenceHandler6()
  {
    this.transform = null;
  }
  /**
   * unbind does its work only while this is set and clears it first, so repeated calls do nothing;
   * readData clears it without writing.
   */
  public boolean pending;
  public boolean modified;
  private boolean ready = false;
  public final void readData(net.solbero.core.xml.XmlCursor cursor)
    throws IOException
  {
    this.pending = false;
  }

  public boolean isModified()
  {
    return modified;
  }

  public final void unbind()
    throws IOException
  {
    if (!this.pending)
      return;
    this.pending = false;
    net.solbero.core.xml.XmlCursor _reader = reader;
    net.solbero.core.xml.ElementInfo _writer = _reader.levels[_reader.elementLevel].element;
    net.solbero.core.xml.ElementInfo element = _reader.levels[_reader.elementLevel].element;
    // The element's buffer is protected before markModified changes the element in place.
    _reader.protectBuffer(element.buf);
    markModified(_reader, element, _writer);
  }

  public final void write(net.solbero.core.xml.TransformLookup resolver, net.solbero.core.xml.NamespaceResolver protector, net.solbero.core.xml.XmlNamespace namespace, String elementName, net.solbero.core.xml.ElementInfo _writer)
    throws IOException
  {
    _writer.reset();
    _writer.elementOffset = 0;
    _writer.buf.append(elementName);
    _writer.elementLength = _writer.buf.length();
    _writer.elementNamespace = namespace;
    // A prefix is mapped and appended after the name only when the namespace differs from the
    // writer's default.
    if (_writer.elementNamespace == _writer.defaultNamespace)
      _writer.prefixLength = 0;
    else
    {
      String name = _writer.mapNamespace(_writer.elementNamespace, protector);
      _writer.prefixOffset = _writer.buf.length();
      _writer.buf.append(name);
      _writer.prefixLength = _writer.buf.length() - _writer.prefixOffset;
    }

    markModified(resolver, protector, _writer);
  }

  public final void markModified(net.solbero.core.xml.TransformLookup resolver, net.solbero.core.xml.NamespaceResolver protector, net.solbero.core.xml.ElementInfo _writer)
    throws IOException
  {
    _writer.modified = true;
    // No attributes are written back; setting the count to 0 drops any the element had.
    _writer.attributeCount = 0;
  }

  public final Object clone()
  {
    try
    {
      ChildSequenceHandler6 clone = (ChildSequenceHandler6)super.clone();
      // The copy starts with no cursor; sendEvent sets one before resolveRef can use it.
      clone.reader = null;
      return clone;
    }
    catch (CloneNotSupportedException ex)
    {
      throw new Error("Can't happen???");
    }
  }

  public void setVariables(net.solbero.core.xml.XmlCursor cursor)
    throws IOException
  {
  }
  public net.solbero.core.xml.XmlCursor reader;
  public final void sendEvent(net.solbero.core.xml.XmlCursor cursor)
    throws IOException
  {
    reader = cursor;
    net.solbero.core.xml.ParseState state = reader.levels[reader.elementLevel];
    net.solbero.core.xml.ElementEventListener delegate = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
    if (delegate != null)
    {
      ((net.solbero.transform.xsd.openxml.drawing.main.DrawingMainHandler)delegate).handle(state.elementId, state.element, this);
      // The level records the delegate only when one handled the start event.
      state.namespaceHandler = delegate;
    }
    else
    {
      reader.eventHandler.startElement(state.element);
    }
  }

  public final void sendEndEvent(net.solbero.core.xml.XmlCursor cursor)
    throws IOException
  {
    net.solbero.core.xml.ParseState state = cursor.levels[cursor.elementLevel];
    net.solbero.core.xml.ElementEventListener delegate = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
    if (delegate != null)
    {
      ((net.solbero.transform.xsd.openxml.drawing.main.DrawingMainHandler)delegate).enterChildSequenceHandler6(state.elementId, state.element);
    }
    else
    {
      cursor.eventHandler.endElement(state.element);
    }
  }

  public boolean resolveRef(net.solbero.core.xml.XmlCursor cursor, int referenceKind, net.solbero.core.xml.StreamState ctx)
    throws IOException
  {
    // Relies on reader set by sendEvent, not on the cursor argument.
    reader.makeActive();
    return false;
  }

  // Steps through the expected child sequence; the level's elementState tracks the position.
  public final int moveNextChild(net.solbero.core.xml.XmlCursor cursor)
    throws IOException
  {
    net.solbero.core.xml.ParseState state = cursor.levels[cursor.elementLevel];
    // An empty parent has no children, so 0 is returned without reading.
    if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty)
      return 0;
    net.solbero.core.xml.ElementInfo element = cursor.readElementWithMC(transform, false, 9275, 9276, 9277);
    if (element == null)
      return 0;
    state.inPreorder = false;
    int result = -1;
    while(result < 0)
    {
      switch (state.elementState)
      {
      case 0:
        // State 0 means the sequence is complete: the end of content yields 0, and any further
        // element goes to invalidElement.
        if (element != net.solbero.core.xml.ElementInfo.NOELEMENT)
          element = cursor.invalidElement(element, 9275, 9276, 9277);
        else
          result = 0;
        continue;
      case 1:
        state.recoveryState = 2;
        state.recoveryIndex = 0;
        break;
      case 2:
      case 3:
        break;
      case 4:
        // The end of content where 2039 is required is logged and flagged as invalid XML; state 0
        // then ends the loop with 0.
        if (element == net.solbero.core.xml.ElementInfo.NOELEMENT)
        {
          if (cursor.hasLogger())
            cursor.getLogger().logWarning((("The element '") + (cursor.getFullPath())) + (("' ended invalidly")));
          if (cursor.hasScrubContext())
            cursor.getScrubContext().hasInvalidXML = true;
          state.elementState = 0;
        }
        else if (element.elementKind == 2039 && element.qualified)
        {
          // Each accepted child advances the state before returning, so the next call expects the
          // following child.
          state.elementState = 5;
          result = cursor.setupElement(2039, this.transform.sequenceElementHandler);
        }
        else
        {
          element = cursor.invalidElement(element, 9275, 9276, 9277);
        }
        continue;
      case 5:
        if (element == net.solbero.core.xml.ElementInfo.NOELEMENT)
        {
          if (cursor.hasLogger())
            cursor.getLogger().logWarning((("The element '") + (cursor.getFullPath())) + (("' ended invalidly")));
          if (cursor.hasScrubContext())
            cursor.getScrubContext().hasInvalidXML = true;
          state.elementState = 0;
        }
        else if (element.elementKind == 2040 && element.qualified)
        {
          state.elementState = 6;
          result = cursor.setupElement(2040, this.transform.sequenceElementHandler);
        }
        else
        {
          element = cursor.invalidElement(element, 9275, 9276, 9277);
        }
        continue;
      case 6:
        // start counting the repeated 2041 children
        state.saveCount2 = state.elementIndex;
        state.elementIndex = 0;
        state.elementState = 8;
        continue;
      case 7:
        // State 7 means a 2041 was just handled, so the count is raised before the next element is
        // examined. With two 2041 children the index goes 0, 1, 2. When the third element turns
        // out not to be 2041, the saved value is restored.
        ++state.elementIndex;
        // fall through
      case 8:
        // The first element that is not 2041 ends the repeat without being consumed, and is
        // checked again in state 9.
        if (element.elementKind == 2041)
        {
          if (element == net.solbero.core.xml.ElementInfo.NOELEMENT)
          {
            if (cursor.hasLogger())
              cursor.getLogger().logWarning((("The element '") + (cursor.getFullPath())) + (("' ended invalidly")));
            if (cursor.hasScrubContext())
              cursor.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
          }
          else if (element.elementKind == 2041 && element.qualified)
          {
            state.elementState = 7;
            result = cursor.setupElement(2041, transform.repeatedElementHandler);
          }
          else
          {
            element = cursor.invalidElement(element, 9275, 9276, 9277);
          }
        }
        else
        {
          state.elementIndex = state.saveCount2;
          state.elementState = 9;
        }
        continue;
      case 9:
        // Any element other than 2001 skips the optional last child. State 0 then either ends with
        // 0 or reports that element as invalid.
        if (element.elementKind != 2001)
        {
          state.elementIndex = state.saveCount2;
          state.elementState = 0;
        }
        else if (element == net.solbero.core.xml.ElementInfo.NOELEMENT)
        {
          if (cursor.hasLogger())
            cursor.getLogger().logWarning((("The element '") + (cursor.getFullPath())) + (("' ended invalidly")));
          if (cursor.hasScrubContext())
            cursor.getScrubContext().hasInvalidXML = true;
          state.elementState = 0;
        }
        else if (element.elementKind == 2001 && element.qualified)
        {
          state.elementState = 0;
          result = cursor.setupElement(2001, this.transform.trailingElementHandler);
        }
        else
        {
          element = cursor.invalidElement(element, 9275, 9276, 9277);
        }
        continue;
      default:
        // An unknown state is reset to 0, which then handles the element as if the sequence were
        // complete.
        cursor.levels[cursor.elementLevel].elementState = 0;
        continue;
      }
      // states 1 to 3 expect the first child, 2038
      if (element == net.solbero.core.xml.ElementInfo.NOELEMENT)
      {
        if (cursor.hasLogger())
          cursor.getLogger().logWarning((("The element '") + (cursor.getFullPath())) + (("' ended invalidly")));
        if (cursor.hasScrubContext())
          cursor.getScrubContext().hasInvalidXML = true;
        state.elementState = 0;
      }
      else if (element.elementKind == 2038 && element.qualified)
      {
        // State 4 makes the next call expect 2039.
        state.elementState = 4;
        result = cursor.setupElement(2038, this.transform.sequenceElementHandler);
      }
      else
      {
        element = cursor.invalidElement(element, 9275, 9276, 9277);
      }
    }
    return result;
  }

}
