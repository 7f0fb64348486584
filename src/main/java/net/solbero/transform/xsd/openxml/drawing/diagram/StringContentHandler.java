/*
 * Holds plain string content for a diagram element and appends it to the element's shared buffer
 * when the element is written or rebuilt. readData keeps the parsed text and clears pending.
 * sendEvent stores the cursor so that unbind can later write text into the current element. write
 * builds the name, an optional namespace prefix, and then the content. Events go to a listener
 * registered for the diagram namespace, and otherwise to the cursor's generic handler.
 */
package net.solbero.transform.xsd.openxml.drawing.diagram;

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

/**
 * The content handler for xsd#string content.
 */
public final class StringContentHandler
  implements
    CursorState
{
  /**
   * Appended as the content by writeContent; null and the empty string both give empty content.
   */
  public String text;
  public XmlCursor reader;
  /**
   * pending asks unbind to write text into the current element; modified is only returned by
   * isModified and is never set in this class.
   */
  public boolean pending, modified;
  /**
   * The owning transform.
   */
  DrawingDiagramTransform transform;

  /**
   * Constructs the content handler.
   */
  public StringContentHandler(DrawingDiagramTransform transform)
  {
    this.transform = transform;
  }

  /**
   * Constructs the content handler without a transform.
   */
  public StringContentHandler()
  {
    this(null);
  }

  @Override
  public void readData(XmlCursor reader)
    throws IOException
  {
    // Parsed content wins over text that is still pending, because the flag is dropped here.
    pending = false;
    reader.readSimpleContent();
  }

  @Override
  public boolean isModified()
  {
    return modified;
  }

  @Override
  public void unbind()
    throws IOException
  {
    if (!pending)
    {
      return;
    }

    // Clearing pending first makes later unbind calls return without writing.
    pending = false;
    XmlCursor reader = this.reader;
    // Depends on the cursor stored by sendEvent, which must have run first.
    ElementInfo element = reader.levels[reader.elementLevel].element;
    reader.protectBuffer(element.buf);
    writeContent(reader, element);
  }

  public void writeContent(TransformLookup lookup, ElementInfo element)
    throws IOException
  {
    element.modified = true;
    StringBuffer buf = element.buf;
    // For example, with a buffer of length 7 and text "abc", the offset is 7 and the length is 3;
    // with null text the length is 0.
    element.simpleContentOffset = element.buf.length();
    if (text != null)
    {
      buf.append(text);
    }

    element.simpleContentLength = element.buf.length()
      - element.simpleContentOffset;
  }

  @Override
  public void write(TransformLookup lookup, NamespaceResolver namespaceResolver,
    XmlNamespace elementNamespace, String elementName, ElementInfo element)
    throws IOException
  {
    // The name goes at offset 0 and elementLength is the whole buffer length, so this assumes
    // reset empties buf.
    element.reset();
    element.elementOffset = 0;
    element.buf.append(elementName);
    element.elementLength = element.buf.length();

    element.elementNamespace = elementNamespace;
    // Namespaces are compared by reference; a match with the default namespace leaves prefixLength
    // 0 and appends no prefix.
    if (element.elementNamespace == element.defaultNamespace)
    {
      element.prefixLength = 0;
    }
    else
    {
      String namespacePrefix = element.mapNamespace(element.elementNamespace, namespaceResolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(namespacePrefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }

    writeContent(lookup, element);
  }

  /**
   * Generates start element event(s).
   */
  @Override
  public void sendEvent(XmlCursor reader)
    throws IOException
  {
    // Stored for unbind, which reads the current element through it.
    this.reader = reader;
    ParseState parseState = reader.levels[reader.elementLevel];
    ElementInfo element = parseState.element;
    // A registered listener gets the element id, the element and this handler; otherwise a text
    // event follows the start event only when the content length is above 0.
    ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_drawing_diagram);
    if (handler != null)
    {
      ((DiagramElementHandler2)handler).handle(parseState.elementId,
        element, this);
    }
    else
    {
      reader.eventHandler.startElement(element);
      if (element.simpleContentLength > 0)
      {
        reader.eventHandler.text(element.buf, element.simpleContentOffset,
          element.simpleContentLength);
      }
    }
  }

  /**
   * Generates an end element event.
   */
  @Override
  public void sendEndEvent(XmlCursor reader)
    throws IOException
  {
    ParseState parseState = reader.levels[reader.elementLevel];
    ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_drawing_diagram);
    if (handler != null)
    {
      ((DiagramElementHandler2)handler).visitStringContentHandler(parseState.elementId,
        parseState.element);
    }
    else
    {
      reader.eventHandler.endElement(parseState.element);
    }
  }

  @Override
  public void setVariables(XmlCursor reader)
  {
  }

  @Override
  public int moveNextChild(XmlCursor reader)
    throws IOException
  {
    // Uses the parent level's empty flag; the end tag is consumed only above level 2, and the
    // method always returns 0.
    if (!reader.levels[reader.elementLevel-1].element.elementEmpty)
    {
      if (reader.elementLevel > 2)
      {
        reader.readElementEnd(false);
      }
      //else this is a top element
    }

    return 0;
  }

  @Override
  public boolean resolveRef(XmlCursor reader, int elementId,
    StreamState streamState)
  {
    // Always returns false.
    return false;
  }
}
