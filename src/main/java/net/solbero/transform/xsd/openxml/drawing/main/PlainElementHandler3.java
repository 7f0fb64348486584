/*
 * Writes the current element back with its name, an optional prefix and no attributes, and reads
 * no children beyond the element's end. write rebuilds the name and prefix and then calls
 * resetAttributes. unbind repeats only the attribute reset for the element at the cursor's level,
 * and only while pending is set. sendEvent binds the cursor into state for unbind and resolveRef,
 * and hands the element to the drawing main handler when one is registered.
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

public final class PlainElementHandler3 implements Cloneable, CursorState
{

  private boolean flag = false;
  final DrawingMainTransform transform;

  public PlainElementHandler3(DrawingMainTransform transform)
  {
    this.transform = transform;
  }

  public PlainElementHandler3()
  {
    transform = null;
  }
  
  public boolean modified;

  @Override
  public boolean isModified()
  {
    return modified;
  }

  /**
   * Bound by sendEvent and nulled in clones; unbind and resolveRef dereference it, so sendEvent
   * must come first.
   */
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

    // Cleared first, so repeated unbind calls reset the attributes only once.
    pending = false;
    XmlCursor state = this.state;
    ElementInfo element = state.levels[state.elementLevel].element;
    ElementInfo resolver = state.levels[state.elementLevel].element;
    state.protectBuffer(element.buf);
    resetAttributes(state, resolver, element);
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

    // Identity comparison: only the very same namespace object as the default skips the prefix.
    // Otherwise the mapped prefix follows the name; for example, "ab" plus "x" gives prefixOffset
    // 2 and prefixLength 1.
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

    resetAttributes(cursor, service, element);
  }

  public final void resetAttributes(TransformLookup cursor, NamespaceResolver service, ElementInfo element)
      throws IOException
  {
    // Setting attributeCount to 0 drops every attribute the element held, and modified marks it as
    // changed.
    element.modified = true;
    int n = 0;
    element.attributeCount = n;
  }

  @Override
  public final Object clone()
  {
    try
    {
      PlainElementHandler3 copy = (PlainElementHandler3) super.clone();
      // The shallow copy keeps modified and pending but starts with no cursor.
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
    // End events go to enterPlainElementHandler3 on the namespace handler, or to endElement when
    // none is registered.
    if (handler != null)
    {
      ((DrawingMainHandler) handler).enterPlainElementHandler3(level.elementId, level.element);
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
    this.state.makeActive();
    return sync;
  }

  @Override
  public final int moveNextChild(XmlCursor cursor) throws IOException
  {
    // Returns 0 in every path, so no child is ever set up. With an empty parent nothing is read,
    // and deeper than level 2 the cursor is only asked to read the element's end. The parent level
    // is read, so elementLevel must be at least 1.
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
