/*
 * Holds one element whose text content is an enumeration value, kept as an integer code in
 * enumIndex. mapEnumeration turns text into a code through the transform's lookup, and
 * unmapEnumeration turns a code back into text from the transform's names table. write and unbind
 * use unmapEnumeration to rebuild the element's text in its buffer. sendEvent and sendEndEvent
 * pass the element to the spreadsheet event handler when one is registered, otherwise to the
 * cursor's generic handler, and moveNextChild never sets up a child.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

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
 * Support for simpleContent elements with enumerations.
 */
public final class SimpleValueHandler
  implements EnumerationMapper
{
  MsooxSpreadsheetTransform transform;
  public int enumIndex;
  /**
   * hasPendingValue marks that unbind must write enumIndex out as text. readData clears it.
   */
  public boolean hasPendingValue, modified;
  /**
   * The cursor bound by sendEvent and later used by unbind.
   */
  public XmlCursor xmlReader;

  public SimpleValueHandler (MsooxSpreadsheetTransform transform)
  { this.transform = transform;
  }

  public SimpleValueHandler ()
  { this(null);
  }

  @Override
  public void readData (XmlCursor xmlReader)
    throws java.io.IOException
  { // Must suppress any pending data on this field, since we start a
    // new value.
    hasPendingValue = false;
    xmlReader.readSimpleContent();
  }

  @Override
  public boolean isModified ()
  { return modified;
  }

  @Override
  public void unbind ()
    throws java.io.IOException
  { ParseState level;
    ElementInfo element;
    // Only a pending value is written. The flag is cleared first, so repeated unbind calls do
    // nothing.
    if (!hasPendingValue) return;
    hasPendingValue = false;
    level = xmlReader.levels[xmlReader.elementLevel];
    element = level.element;
    xmlReader.protectBuffer(element.buf);
    appendEnumeration(xmlReader, element);
  }

  public void appendEnumeration (TransformLookup transformLookup, ElementInfo element)
    throws java.io.IOException
  { // Write a simple-type enumeration value.
    element.modified = true;
    StringBuffer buf = element.buf;
    // The content offset and length bracket exactly the text that unmapEnumeration appends. For
    // code 0 nothing is appended and the length is 0.
    element.simpleContentOffset = element.buf.length();
    unmapEnumeration(buf, enumIndex);
    element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
  }

  @Override
  public void write (TransformLookup transformLookup, NamespaceResolver namespaceResolver, XmlNamespace namespace, String name, ElementInfo element)
    throws java.io.IOException
  {
    // Rebuilds the element: the name at offset 0, a prefix only when the namespace is not the
    // default, then the enumeration text.
    element.reset();
    element.elementOffset = 0;
    element.buf.append(name);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    if (element.elementNamespace == element.defaultNamespace)
      element.prefixLength = 0;
    else
    { String prefix = element.mapNamespace(element.elementNamespace, namespaceResolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    appendEnumeration(transformLookup, element);
  }

  @Override
  public int mapEnumeration (StringBuffer value, int offset, int length)
    throws TransformException
  { // Map an enumeration value from an XML string to integer.
    // Empty text maps to code 0 without a lookup. This matches unmapEnumeration, which writes
    // nothing for code 0.
    if (length == 0) return 0;
    return (transform.lookupCode(value, offset, length));
  }

  @Override
  public void unmapEnumeration (StringBuffer dest, int code)
    throws TransformException
  { // Map an integer enumeration value to a string.
    if (code == 0) return;
    // The code indexes the transform's names table directly, so it must be a valid index into that
    // table.
    dest.append(MsooxSpreadsheetTransform.names[code]);
  }

  /** Send an event.
   */
  @Override
  public void sendEvent (XmlCursor xmlReader)
    throws java.io.IOException
  { ParseState level;
    ElementInfo element;
    ElementEventListener eventHandler;
    this.xmlReader = xmlReader;
    level = xmlReader.levels[xmlReader.elementLevel];
    element = level.element;
    eventHandler = xmlReader.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (eventHandler != null)
    { ((SpreadsheetEventHandler)eventHandler).handle(level.elementId, element, this);
    }
    else
    { xmlReader.eventHandler.startElement(element);
      // Text is sent only when there is content, so an empty value yields just the start event.
      if (element.simpleContentLength > 0)
        xmlReader.eventHandler.text(element.buf, element.simpleContentOffset,
               element.simpleContentLength);
    }
  }
  
  @Override
  public void sendEndEvent (XmlCursor xmlReader)
    throws java.io.IOException
  { ParseState level;
    ElementEventListener eventHandler;
    level = xmlReader.levels[xmlReader.elementLevel];
    eventHandler = xmlReader.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (eventHandler != null)
       ((SpreadsheetEventHandler)eventHandler).endSimpleValueHandler(level.elementId, level.element);
    else
      xmlReader.eventHandler.endElement(level.element);
  }

  @Override
  public void setVariables (XmlCursor xmlReader)
  {
  }

  @Override
  public int moveNextChild (XmlCursor xmlReader)
    throws java.io.IOException
  { if (!xmlReader.levels[xmlReader.elementLevel-1].element.elementEmpty
        && xmlReader.elementLevel > 2)
    { // Need to skip the end tag.
      xmlReader.readElementEnd(false);
    }
    return 0;
  }

  @Override
  public boolean resolveRef (XmlCursor xmlReader, int tableIndex, StreamState inputState)
  {
    // This handler resolves no references.
    return false;
  }

}
