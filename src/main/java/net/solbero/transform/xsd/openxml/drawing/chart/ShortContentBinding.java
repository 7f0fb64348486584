/*
 * Serves a chart element whose text content is a short. readData clears pending and has the cursor
 * read the simple content. unbind and write rebuild the element by appending value as its text.
 * Without a chart handler, sendEvent emits the start event and then the text when there is any;
 * moveNextChild only consumes the element's end.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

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

public final class ShortContentBinding implements CursorState
  {
  DrawingChartTransform transform;

  public ShortContentBinding( DrawingChartTransform transform )
    {
    this.transform = transform;
    }
  
  /**
   * Delegates with a null transform, which no method of this class reads.
   */
  public ShortContentBinding() { this( null ); }

  /**
   * Clears pending before the cursor reads the element's text.
   */
  public void readData(XmlCursor reader) throws IOException
    {
    pending = false;
    reader.readSimpleContent();
    }

  public boolean isModified()
    {
    return modified;
    }

  public void unbind() throws IOException
    {
    // Rebuilds only while pending is set, and clears the flag so a repeat call does nothing.
    if (!pending) return;
    pending = false;

    XmlCursor reader = this.reader;
    ElementInfo ei = reader.levels[reader.elementLevel].element;
    reader.protectBuffer(ei.buf);
    // The cursor serves as the TransformLookup, and the content is appended to the element's own
    // buffer.
    appendContent(reader, ei);
    }

  public void appendContent(TransformLookup except, ElementInfo data) throws IOException
    {
    data.modified = true;

    StringBuffer buf = data.buf;
    // The content span covers only the newly appended digits. For example, value -12 appended to a
    // buffer of length 10 gives offset 10 and length 3.
    data.simpleContentOffset = data.buf.length();
    buf.append(this.value);
    data.simpleContentLength = data.buf.length() - data.simpleContentOffset;

    }

  public void write(TransformLookup except,
                   NamespaceResolver container,
                   XmlNamespace element_namespace,
                   String element_tag,
                   ElementInfo buffer) throws IOException
    {
    buffer.reset();
    buffer.elementOffset = 0;
    buffer.buf.append(element_tag);
    buffer.elementLength = buffer.buf.length();
    buffer.elementNamespace = element_namespace;
    if (buffer.elementNamespace == buffer.defaultNamespace)
      {
      buffer.prefixLength = 0;
      }
    else
      {
      String prefix = buffer.mapNamespace(buffer.elementNamespace, container);
      buffer.prefixOffset = buffer.buf.length();
      buffer.buf.append(prefix);
      buffer.prefixLength = buffer.buf.length() - buffer.prefixOffset;
      }

    appendContent(except, buffer);
    }


  /**
   * A short is appended as its decimal int form, so values range from -32768 to 32767.
   */
  public short value;

  public void setVariables(XmlCursor reader)
    {

    }

  public XmlCursor reader;
  public boolean modified;
  public boolean pending;

  public void sendEvent(XmlCursor reader) throws IOException
    {
    this.reader = reader;

    ParseState ps_this = reader.levels[reader.elementLevel];

    ElementInfo ei = ps_this.element;

    ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_drawing_chart);

    // Unlike the no-handler path, this path does not send the text itself; the handler gets this
    // binding with the element.
    if (handler != null)
      ((ChartEventHandler)handler).handle(ps_this.elementId, ei, this);
    else
      {
      reader.eventHandler.startElement(ei);
      // An element with no content gets only its start event, with no empty text event.
      if (ei.simpleContentLength > 0)
        reader.eventHandler.text(ei.buf, ei.simpleContentOffset, ei.simpleContentLength);
      }
    }

  public void sendEndEvent(XmlCursor reader) throws IOException
    {
    ParseState ps_this = reader.levels[reader.elementLevel];

    ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_drawing_chart);

    if (handler != null)
      ((ChartEventHandler)handler).endShortContentBinding(ps_this.elementId, ps_this.element);
    else
      reader.eventHandler.endElement(ps_this.element);
    }

  /**
   * The cursor is not touched, and false is returned.
   */
  public boolean resolveRef(XmlCursor moveto, int elementLevel, StreamState ss) throws java.io.IOException
    {
	return false;
    }

  /**
   * No child is ever returned. The end is read only when the element one level up is not empty and
   * the cursor is below level 2.
   */
  public int moveNextChild(XmlCursor moveto) throws IOException
    {
    if(!moveto.levels[moveto.elementLevel-1].element.elementEmpty)
      if(moveto.elementLevel > 2)
        moveto.readElementEnd(false);
    return 0;
    }
  }
