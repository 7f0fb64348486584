/*
 * Carries one enumerated value of a diagram element as an integer code and turns it back into text
 * inside the element's shared buffer. readData leaves the parsed text as it is and clears pending.
 * sendEvent saves the cursor, so unbind can later rebuild the current element's content from
 * enumIndex through writeContent. write builds a whole element from nothing: the name, then a
 * prefix if one is needed, then the content. Start and end events go to a listener registered for
 * the diagram namespace if there is one, and otherwise to the cursor's generic event handler.
 */
package net.solbero.transform.xsd.openxml.drawing.diagram;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * The content handler for an enumeration value.
 */
public final class EnumerationContentHandler2
  implements
    EnumerationMapper
{
  /**
   * Code that writeContent turns back into text; 0 writes no content, because unmapEnumeration
   * skips fragment 0.
   */
  public int enumIndex;
  public XmlCursor reader;
  /**
   * pending means enumIndex still has to be written into the current element by unbind; modified
   * is only reported by isModified and is never set in this class.
   */
  public boolean pending, modified;
  /**
   * The owning transform.
   */
  DrawingDiagramTransform transform;

  /**
   * Constructs the content handler.
   */
  public EnumerationContentHandler2(DrawingDiagramTransform transform)
  {
    this.transform = transform;
  }

  /**
   * Constructs the content handler without a transform.
   */
  public EnumerationContentHandler2()
  {
    // With a null transform, mapEnumeration dereferences null for any non-empty text.
    this(null);
  }

  @Override
  public void readData(XmlCursor reader)
    throws IOException
  {
    // Reading keeps the parsed text, so a value left pending earlier is dropped instead of being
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

    // pending is cleared before writing, so a second unbind call returns at once.
    pending = false;
    XmlCursor reader = this.reader;
    // Uses the cursor saved by sendEvent, so sendEvent must run before a pending unbind.
    ElementInfo element = reader.levels[reader.elementLevel].element;
    reader.protectBuffer(element.buf);
    writeContent(reader, element);
  }

  public void writeContent(TransformLookup lookup, ElementInfo element)
    throws IOException
  {
    element.modified = true;
    StringBuffer buf = element.buf;
    // Content is appended after whatever the buffer already holds. For example, a buffer of length
    // 5 plus a 4-character name gives offset 5 and length 4; enumIndex 0 gives length 0.
    element.simpleContentOffset = element.buf.length();
    unmapEnumeration(buf, enumIndex);
    element.simpleContentLength = element.buf.length()
      - element.simpleContentOffset;
  }

  @Override
  public void write(TransformLookup lookup, NamespaceResolver namespaceResolver,
    XmlNamespace elementNamespace, String elementName, ElementInfo element)
    throws IOException
  {
    // elementOffset 0 and elementLength equal to the buffer length assume reset leaves buf empty.
    // For example, name "pt" with prefix "dgm" gives elementLength 2, prefixOffset 2 and
    // prefixLength 3, and the content starts at 5.
    element.reset();
    element.elementOffset = 0;
    element.buf.append(elementName);
    element.elementLength = element.buf.length();

    element.elementNamespace = elementNamespace;
    // Namespaces are compared by reference; when the element's namespace is the default one, no
    // prefix text is stored.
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

  @Override
  public int mapEnumeration(StringBuffer buf, int offset,
    int length)
    throws TransformException
  {
    // Empty text maps to 0, the code that unmapEnumeration writes as nothing, so empty content
    // round-trips.
    if (length == 0)
    {
      return 0;
    }

    return transform.lookupNameCode(buf, offset, length);
  }

  @Override
  public void unmapEnumeration(StringBuffer buf, int fragment)
    throws TransformException
  {
    if (fragment != 0)
    {
      // The fragment is used directly as an index into elementNames; a value outside its bounds
      // throws.
      buf.append(DrawingDiagramTransform.elementNames[fragment]);
    }
  }

  /**
   * Generates start element event(s).
   */
  @Override
  public void sendEvent(XmlCursor reader)
    throws IOException
  {
    // Saved for unbind, which has no cursor parameter.
    this.reader = reader;
    ParseState parseState = reader.levels[reader.elementLevel];
    ElementInfo element = parseState.element;
    // A registered diagram listener receives the element id, the element and this handler;
    // otherwise a text event follows the start event only when the content is non-empty.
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
      ((DiagramElementHandler2)handler).visitEnumerationContentHandler2(parseState.elementId,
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
    // Checks the parent level's empty flag and consumes an end tag only below level 2; the result
    // is always 0.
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

  /**
   * Never resolves a reference.
   */
  @Override
  public boolean resolveRef(XmlCursor reader, int elementId,
    StreamState streamState)
  {
    return false;
  }
}
