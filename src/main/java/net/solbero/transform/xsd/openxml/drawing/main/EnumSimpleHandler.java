/*
 * Handles a drawing-main element whose text is one keyword from a shared enumeration, held as
 * enumIndex. mapEnumeration turns parsed text into an index through the transform's lookup, and
 * unmapEnumeration turns an index back into text from DrawingMainTransform.keywordNames.
 * appendEnumeration, called by write and unbind, appends that text to the element buffer and
 * records its offset and length. The element has no children: moveNextChild only consumes the end
 * tag and returns 0.
 */
package net.solbero.transform.xsd.openxml.drawing.main;
import net.solbero.core.xml.TransformLookup;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.StreamState;

public final class EnumSimpleHandler
  implements EnumerationMapper
{
  public boolean pendingUnbind;
  public boolean modified;
  public XmlCursor context;
  /**
   * Index into keywordNames. A value of 0 means no value and writes no text.
   */
  public int enumIndex;
  DrawingMainTransform transform;
  
  public EnumSimpleHandler(DrawingMainTransform transform)
  {
    this.transform = transform;
  }
  
  public EnumSimpleHandler() {
    this(null);
  }
  
  public void readData(XmlCursor parser) throws IOException {
    // Clears pendingUnbind, so unbind does nothing after a read unless the flag is set again.
    this.pendingUnbind = (!(1 != 0));
    
    parser.readSimpleContent();
  }
  
  public boolean isModified()
  {
    return this.modified;
  }
  
  public void unbind() throws IOException {
    if (!this.pendingUnbind) {
      return;
    }
    this.pendingUnbind = false;
    XmlCursor parser = this.context;
    ElementInfo element = parser.levels[parser.elementLevel].element;
    parser.protectBuffer(element.buf);
    
    appendEnumeration(parser, element);
  }
  
  public void appendEnumeration(TransformLookup xmlContext, ElementInfo element)
    throws IOException
  {
    element.modified = true;
    
    StringBuffer buffer = element.buf;
    // The keyword goes after whatever the buffer already holds. With a 4-character name and
    // enumIndex 0, the offset is 4 and the length is 0.
    element.simpleContentOffset = element.buf.length();
    unmapEnumeration(buffer, this.enumIndex);
    element.simpleContentLength = (element.buf.length() - element.simpleContentOffset);
  }
  
  public void write(TransformLookup xmlContext, NamespaceResolver scope, XmlNamespace namespace, String name, ElementInfo element) throws IOException
  {
    element.reset();
    element.elementOffset = 0;
    element.buf.append(name);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    if (element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
    } else {
      String str = element.mapNamespace(element.elementNamespace, scope);
      element.prefixOffset = element.buf.length();
      element.buf.append(str);
      element.prefixLength = (element.buf.length() - element.prefixOffset);
    }
    appendEnumeration(xmlContext, element);
  }
  
  public int mapEnumeration(StringBuffer buffer, int start, int length) throws TransformException
  {
    // Empty text maps to 0 without a lookup. Any other text needs a non-null transform, which the
    // no-argument constructor does not supply.
    if (length == 0) {
      return 0;
    }
    
    return this.transform.lookupEnumeration(buffer, start, length);
  }
  
  public void unmapEnumeration(StringBuffer buffer, int index)
    throws TransformException {
    if (index != 0)
    {
      // index must lie within keywordNames.
      buffer.append(DrawingMainTransform.keywordNames[index]);
    }
  }
  
  public void sendEvent(XmlCursor parser) throws IOException
  {
    this.context = parser;
    
    ParseState level = parser.levels[parser.elementLevel];
    
    ElementInfo element = level.element;
    
    ElementEventListener handler = parser.getEventHandler(XmlNamespace.openxml_drawing_main);
    if (handler != null) {
      ((DrawingMainHandler)handler).handle(level.elementId, element, this);
    } else {
      parser.eventHandler.startElement(element);
      // Text is forwarded only when content exists, so index 0 yields a start event with no text.
      if (element.simpleContentLength > 0) {
        parser.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
      }
    }
  }
  
  public void sendEndEvent(XmlCursor parser) throws IOException
  {
    ParseState level = parser.levels[parser.elementLevel];
    
    ElementEventListener handler = parser.getEventHandler(XmlNamespace.openxml_drawing_main);
    if (handler != null) {
      ((DrawingMainHandler)handler).enterEnumSimpleHandler(level.elementId, level.element);
    }
    else
    {
      parser.eventHandler.endElement(level.element);
    }
  }
  
  public void setVariables(XmlCursor parser) {}
  
  public int moveNextChild(XmlCursor parser) throws IOException
  {
    // For a non-empty parent above level 2, the end tag is read here. Returning 0 reports that no
    // child follows.
    if ((!parser.levels[(parser.elementLevel - 1)].element.elementEmpty) && (parser.elementLevel > 2))
    {
      parser.readElementEnd(false);
    }
    
    int i = 0;
    
    return i;
  }
  
  public boolean resolveRef(XmlCursor parser, int index, StreamState reference) {
    boolean resolved = false;
    
    return resolved;
  }
}
