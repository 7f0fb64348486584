/*
 * Holds one integer and writes it as the only attribute, val, of the current element, in decimal
 * text. write rebuilds the name and prefix and then calls writeVal. unbind calls writeVal for the
 * element at the cursor's level only while pending is set, using the cursor that sendEvent bound.
 * moveNextChild sets up no children: it returns 0 in every path and reads the element end when
 * deeper than level 2.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class ValAttributeHandler3 implements Cloneable, CursorState
{

  /**
   * Appended by writeVal through StringBuffer.append(int), so 42 becomes "42" and -7 becomes "-7".
   */
  public int value;
  
  private boolean flag = false;
  final DrawingMainTransform transform;

  public ValAttributeHandler3(DrawingMainTransform transform)
  {
    this.transform = transform;
  }

  public ValAttributeHandler3()
  {
    transform = null;
  }
  
  public boolean modified;

  @Override
  public boolean isModified()
  {
    return modified;
  }

  public XmlCursor state;

  public boolean pending;

  @Override
  public final void readData(XmlCursor state) throws IOException
  {
    pending = false;
  }

  @Override
  public final void unbind() throws IOException
  {
    if (!pending)
    {
      return;
    }

    // Cleared before writing, so a repeated unbind does not append a second copy of the attribute
    // text.
    pending = false;
    XmlCursor state = this.state;
    ElementInfo element = state.levels[state.elementLevel].element;
    ElementInfo resolver = state.levels[state.elementLevel].element;
    // protectBuffer is called on the buffer before writeVal appends to it.
    state.protectBuffer(element.buf);
    writeVal(state, resolver, element);
  }

  @Override
  public final void write(TransformLookup cursor, NamespaceResolver service, XmlNamespace ns, String name, ElementInfo element)
      throws IOException
  {
    element.reset();
    element.elementOffset = 0;
    element.buf.append(name);
    element.elementLength = element.buf.length();
    element.elementNamespace = ns;

    if (element.elementNamespace == element.defaultNamespace)
    {
      element.prefixLength = 0;
    }
    else
    {
      String prefix = element.mapNamespace(element.elementNamespace, service);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }

    writeVal(cursor, service, element);
  }

  public final void writeVal(TransformLookup cursor, NamespaceResolver service, ElementInfo element)
      throws IOException
  {
    // attributeCount goes to 0 and then to 1, so val replaces any earlier attributes. Slot 0 is
    // allocated only when it is empty.
    element.modified = true;
    int n = 0;
    element.attributeCount = n;
    if (element.attributes[n] == null)
    {
      element.attributes[n] = element.newAttribute();
    }
    ElementInfo.AttributeInfo attr = element.attributes[n];
    element.attributeCount++;
    attr.kind = 0;
    StringBuffer buf = element.buf;

    // Write the value
    attr.valueOffset = buf.length();
    // Worked example: after name "abc" with no prefix, value 42 gives valueOffset 3, valueLength
    // 2, nameOffset 5 and nameLength 3, leaving the buffer as "abc42val".
    buf.append(value);
    attr.valueLength = buf.length() - attr.valueOffset;

    // Write the name
    attr.nameOffset = buf.length();
    buf.append("val");
    attr.nameLength = buf.length() - attr.nameOffset;

    // The attribute gets no prefix and unknownNamespace.
    attr.prefixLength = 0;
    attr.namespace = XmlNamespace.unknownNamespace;
  }

  @Override
  public final Object clone()
  {
    try
    {
      ValAttributeHandler3 copy = (ValAttributeHandler3) super.clone();
      // The copy keeps value, modified and pending, but has no cursor until its own sendEvent.
      copy.state = null;
      return copy;
    }
    catch (java.lang.CloneNotSupportedException e)
    {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void setVariables(XmlCursor state) throws IOException
  {
  }

  @Override
  public final void sendEvent(XmlCursor cursor) throws IOException
  {
    this.state = cursor;
    ParseState level = cursor.levels[cursor.elementLevel];
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_drawing_main);
    if (handler != null)
    {
      ((DrawingMainHandler) handler).handle(level.elementId, level.element, this);
      level.namespaceHandler = handler;
    }
    else
    {
      cursor.eventHandler.startElement(level.element);
    }
  }

  @Override
  public final void sendEndEvent(XmlCursor cursor) throws IOException
  {
    ParseState level = cursor.levels[cursor.elementLevel];
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_drawing_main);
    if (handler != null)
    {
      ((DrawingMainHandler) handler).enterValAttributeHandler3(level.elementId, level.element);
    }
    else
    {
      cursor.eventHandler.endElement(level.element);
    }
  }

  @Override
  public boolean resolveRef(XmlCursor cursor, int position, StreamState reference) throws IOException
  {
    boolean sync = false;
    // Needs the cursor bound by sendEvent; the result is false.
    this.state.makeActive();
    return sync;
  }

  @Override
  public final int moveNextChild(XmlCursor cursor) throws IOException
  {
    // The parent level is read, so elementLevel must be at least 1. Nothing is ever set up, so the
    // result is 0.
    if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty)
    {
      return 0;
    }
    else
    {
      if (cursor.elementLevel > 2)
      {
        cursor.readElementEnd(false);
      }
    }
    return 0;
  }

}
