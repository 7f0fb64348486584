/*
 * Handles an element in the drawing-main namespace that carries one enumerated "blend" attribute
 * and holds one qualified child of kind 2716. The cursor calls sendEvent at the element's start.
 * It stores the cursor in reader and passes the element to the registered DrawingMainHandler, or
 * to the cursor's own event handler if none is registered. moveNextChild then checks the children,
 * and sendEndEvent closes the element through the same choice of handler. unbind (only while
 * pending) and write both rebuild the attribute list through writeBlendAttribute, which reads
 * transform.blendEnumeration.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

public final class BlendHandler2
    implements Cloneable, net.solbero.core.xml.CursorState
{
  /**
   * Null when built with the no-arg constructor; writeBlendAttribute and moveNextChild dereference
   * it, so such an instance can only take part in calls that avoid them.
   */
  final DrawingMainTransform transform;
  public BlendHandler2(DrawingMainTransform transform)
  {
    this.transform = transform;
  }

  public BlendHandler2()
  {
    this.transform = null;
  }
  /**
   * unbind acts only while this is true and clears it before writing, so a second unbind does
   * nothing; readData clears it without writing.
   */
  public boolean pending;
  public boolean modified;
  // enumeration value written as the "blend" attribute
  public int blendMode;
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
    // Reads from and writes to the same ElementInfo at the cursor's current level, so the
    // attribute is rewritten in place in that element's buffer.
    net.solbero.core.xml.XmlCursor _reader = reader;
    net.solbero.core.xml.ElementInfo _writer = _reader.levels[_reader.elementLevel].element;
    net.solbero.core.xml.ElementInfo element = _reader.levels[_reader.elementLevel].element;
    // The buffer is protected before writeBlendAttribute appends value and name text to it.
    _reader.protectBuffer(element.buf);
    writeBlendAttribute(_reader, element, _writer);
  }

  public final void write(net.solbero.core.xml.TransformLookup resolver, net.solbero.core.xml.NamespaceResolver protector, net.solbero.core.xml.XmlNamespace namespace, String elementName, net.solbero.core.xml.ElementInfo _writer)
    throws IOException
  {
    _writer.reset();
    // The name starts at offset 0, so after reset elementLength equals the buffer length once the
    // name is appended.
    _writer.elementOffset = 0;
    _writer.buf.append(elementName);
    _writer.elementLength = _writer.buf.length();
    _writer.elementNamespace = namespace;
    // An element in the writer's default namespace needs no prefix; otherwise the mapped prefix is
    // appended after the name and located by offset and length.
    if (_writer.elementNamespace == _writer.defaultNamespace)
      _writer.prefixLength = 0;
    else
    {
      String name = _writer.mapNamespace(_writer.elementNamespace, protector);
      _writer.prefixOffset = _writer.buf.length();
      _writer.buf.append(name);
      _writer.prefixLength = _writer.buf.length() - _writer.prefixOffset;
    }

    writeBlendAttribute(resolver, protector, _writer);
  }

  public final void writeBlendAttribute(net.solbero.core.xml.TransformLookup resolver, net.solbero.core.xml.NamespaceResolver protector, net.solbero.core.xml.ElementInfo _writer)
    throws IOException
  {
    _writer.modified = true;
    // Setting the count to 0 discards every earlier attribute, so the blend attribute always ends
    // up as the only one, in slot 0.
    _writer.attributeCount = 0;
    net.solbero.core.xml.ElementInfo.AttributeInfo attribute;
    // The slot object is created only the first time and reused on later writes.
    if (_writer.attributes[_writer.attributeCount] == null)
      _writer.attributes[_writer.attributeCount] = _writer.newAttribute();
    attribute = _writer.attributes[_writer.attributeCount];
    ++_writer.attributeCount;
    attribute.kind = 0;
    StringBuffer buf = _writer.buf;
    // The value goes into the shared buffer before the name. For example, with 12 characters
    // already buffered and 4 written for the value: valueOffset 12, valueLength 4, nameOffset 16,
    // nameLength 5.
    attribute.valueOffset = buf.length();
    transform.blendEnumeration.unmapEnumeration(buf, blendMode);
    attribute.valueLength = buf.length() - attribute.valueOffset;
    attribute.nameOffset = buf.length();
    buf.append("blend");
    attribute.nameLength = buf.length() - attribute.nameOffset;
    attribute.prefixLength = 0;
    attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
  }

  public final Object clone()
  {
    try
    {
      BlendHandler2 clone = (BlendHandler2)super.clone();
      // The copy starts with no cursor; sendEvent assigns one before resolveRef can use it.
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
    // With a namespace handler, the element and this state go to it, and the level remembers it as
    // namespaceHandler; otherwise the generic startElement event is raised.
    if (delegate != null)
    {
      ((net.solbero.transform.xsd.openxml.drawing.main.DrawingMainHandler)delegate).handle(state.elementId, state.element, this);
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
      ((net.solbero.transform.xsd.openxml.drawing.main.DrawingMainHandler)delegate).enterBlendHandler2(state.elementId, state.element);
    }
    else
    {
      cursor.eventHandler.endElement(state.element);
    }
  }

  public boolean resolveRef(net.solbero.core.xml.XmlCursor cursor, int referenceKind, net.solbero.core.xml.StreamState ctx)
    throws IOException
  {
    // Uses the cursor stored by sendEvent rather than the one passed in, so sendEvent must have
    // run first on this instance.
    reader.makeActive();
    return false;
  }

  // Expects a single 2716 child; the level's elementState tracks the position.
  public final int moveNextChild(net.solbero.core.xml.XmlCursor cursor)
    throws IOException
  {
    net.solbero.core.xml.ParseState state = cursor.levels[cursor.elementLevel];
    // An empty parent element has no children to read, so 0 is returned before anything is
    // consumed.
    if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty)
      return 0;
    net.solbero.core.xml.ElementInfo element = cursor.readElementWithMC(transform, false, 9275, 9276, 9277);
    if (element == null)
      return 0;
    state.inPreorder = false;
    // The loop repeats until a non-negative result; invalidElement hands back the next element to
    // examine in the same state.
    int result = -1;
    while(result < 0)
    {
      switch (state.elementState)
      {
      case 0:
        // In state 0 only the end of content is accepted, giving 0; any other element is reported
        // as invalid.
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
      default:
        cursor.levels[cursor.elementLevel].elementState = 0;
        continue;
      }
      // The end of content arriving before the required child is logged and flagged as invalid
      // XML, and state 0 then returns 0 on the next pass.
      if (element == net.solbero.core.xml.ElementInfo.NOELEMENT)
      {
        if (cursor.hasLogger())
          cursor.getLogger().logWarning((("The element '") + (cursor.getFullPath())) + (("' ended invalidly")));
        if (cursor.hasScrubContext())
          cursor.getScrubContext().hasInvalidXML = true;
        state.elementState = 0;
      }
      else if (element.elementKind == 2716 && element.qualified)
      {
        // Going back to state 0 after the child makes any further element invalid.
        state.elementState = 0;
        result = cursor.setupElement(2716, this.transform.blendChildHandler);
      }
      else
      {
        element = cursor.invalidElement(element, 9275, 9276, 9277);
      }
    }
    return result;
  }

}
