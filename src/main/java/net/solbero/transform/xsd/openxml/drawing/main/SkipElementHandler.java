/*
 * Stands for a drawing-main element whose content is never checked: moveNextChild skips to the
 * element's end and dispatches no children. Start and end events go to the registered
 * DrawingMainHandler if there is one, else to the cursor's own event handler. unbind (only while
 * pending) and write only flag the element as modified and drop its attributes; write also
 * rebuilds the name and prefix first.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

public final class SkipElementHandler
    implements Cloneable, net.solbero.core.xml.CursorState
{
  final DrawingMainTransform transform;
  public SkipElementHandler(DrawingMainTransform transform)
  {
    this.transform = transform;
  }

  public SkipElementHandler()
  {
    this.transform = null;
  }
  /**
   * unbind acts only while this is true and clears it before writing; readData clears it without
   * writing.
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
    // The buffer is protected before markModified changes the element in place.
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
    // Setting the count to 0 drops every attribute; nothing is written back in their place.
    _writer.attributeCount = 0;
  }

  public final Object clone()
  {
    try
    {
      SkipElementHandler clone = (SkipElementHandler)super.clone();
      // The copy starts with no cursor; sendEvent assigns one.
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
      // The level records the delegate only when one handled the start event; otherwise the
      // generic startElement is raised.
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
      ((net.solbero.transform.xsd.openxml.drawing.main.DrawingMainHandler)delegate).enterSkipElementHandler(state.elementId, state.element);
    }
    else
    {
      cursor.eventHandler.endElement(state.element);
    }
  }

  public boolean resolveRef(net.solbero.core.xml.XmlCursor cursor, int referenceKind, net.solbero.core.xml.StreamState ctx)
    throws IOException
  {
    // Uses reader stored by sendEvent, so sendEvent must run first on this instance.
    reader.makeActive();
    return false;
  }

  // Skips any content up to the end of the element.
  public final int moveNextChild(net.solbero.core.xml.XmlCursor cursor)
    throws IOException
  {
    // An empty parent element has nothing to skip, so 0 is returned at once.
    if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty)
      return 0;
    // Content is skipped only when the cursor is deeper than level 2; at level 2 or above nothing
    // is read, but 0 is still returned.
    if (cursor.elementLevel > 2)
      cursor.readElementEnd(false);
    return 0;
  }

}
