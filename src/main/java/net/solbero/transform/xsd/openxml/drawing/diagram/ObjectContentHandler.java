/*
 * Writes a diagram element whose content is a list of enumerated values, produced by an
 * EnumerationListBinder made from the owning transform's stElementType. readData keeps the parsed
 * text and clears pending. sendEvent stores the cursor, which unbind later uses to rebuild the
 * current element's content through writeContent. write lays out the name, then an optional
 * prefix, then the content in the element's buffer. Events go to a registered diagram-namespace
 * listener if there is one, and otherwise to the cursor's generic event handler.
 */
package net.solbero.transform.xsd.openxml.drawing.diagram;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationListBinder;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * The content handler for a list of enumeration values.
 */
public final class ObjectContentHandler
  implements
    CursorState
{
  /**
   * Supplies the list text in writeContent; when it is null, the content is always empty.
   */
  public EnumerationListBinder nested;
  public XmlCursor reader;
  /**
   * pending asks unbind to rewrite the current element from nested; modified is only returned by
   * isModified and is never assigned in this class.
   */
  public boolean pending, modified;
  /**
   * The owning transform.
   */
  DrawingDiagramTransform transform;
  /**
   * Constructs the content handler.
   */
  public ObjectContentHandler(DrawingDiagramTransform transform)
  {
    this.transform = transform;
    // The binder is built from the transform's element type, so the no-argument constructor, which
    // passes null, leaves the handler without a binder.
    nested = this.transform != null ? new EnumerationListBinder(this.transform.stElementType) : null;
  }

  /**
   * Constructs the content handler without a transform.
   */
  public ObjectContentHandler()
  {
    this(null);
  }

  @Override
  public void readData(XmlCursor reader)
    throws IOException
  {
    // Clearing pending here means parsed content takes precedence over a list waiting to be
    // written.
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

    // Cleared first, so repeated unbind calls write the list only once.
    pending = false;
    XmlCursor reader = this.reader;
    // Needs the cursor that sendEvent stored; before any sendEvent call, the reader field is null.
    ElementInfo element = reader.levels[reader.elementLevel].element;
    reader.protectBuffer(element.buf);
    writeContent(reader, element);
  }

  public void writeContent(TransformLookup lookup, ElementInfo element)
    throws IOException
  {
    element.modified = true;
    StringBuffer buf = element.buf;
    // The list text is appended at the current end of the buffer. For example, a buffer of length
    // 8 to which the binder appends 6 characters gives offset 8 and length 6.
    element.simpleContentOffset = element.buf.length();
    if (nested != null)
    {
      // Without a binder nothing is appended, so simpleContentLength is 0 and sendEvent sends no
      // text event.
      nested.unbind(buf);
    }

    element.simpleContentLength = element.buf.length()
      - element.simpleContentOffset;
  }

  @Override
  public void write(TransformLookup lookup, NamespaceResolver namespaceResolver,
    XmlNamespace elementNamespace, String elementName, ElementInfo element)
    throws IOException
  {
    // The name is placed at offset 0 and its length is taken as the whole buffer length, which
    // relies on reset leaving buf empty.
    element.reset();
    element.elementOffset = 0;
    element.buf.append(elementName);
    element.elementLength = element.buf.length();

    element.elementNamespace = elementNamespace;
    // Reference equality with the default namespace means no prefix is written; otherwise the
    // mapped prefix follows the name and its offset and length are recorded.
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
    // Kept for unbind, which takes no cursor argument.
    this.reader = reader;
    ParseState parseState = reader.levels[reader.elementLevel];
    ElementInfo element = parseState.element;
    // A registered listener gets the element id, the element and this handler; the fallback sends
    // a text event only for non-empty content.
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
      ((DiagramElementHandler2)handler).visitObjectContentHandler(parseState.elementId,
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
    // Looks at the parent's empty flag; the end tag is read only when the level is above 2, and 0
    // is returned in every case.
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
    // References are never resolved here.
    return false;
  }
}
