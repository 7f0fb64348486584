/*
 * Maps an element's text content to an integer code and back. mapEnumeration turns the text into a
 * code through the transform's lookup, and unmapEnumeration appends the matching entry of
 * MsooxSpreadsheetTransform.names. sendEvent stores the cursor and passes the element either to
 * the spreadsheet event handler or, failing that, sends start and text events to the plain
 * listener. unbind and write rebuild the text content from enumIndex. Both paths of moveNextChild
 * return 0, so no child element is ever reported.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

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

public final class EnumSimpleContentHandler2
  implements EnumerationMapper
{
  /**
   * Code for the text content; 0 stands for no value and is written back as empty text.
   */
  public int enumIndex;
  public boolean parsed;
  public boolean modified;
  public XmlCursor reader;
  MsooxSpreadsheetTransform transform;
  
  @Override
  public void readData(XmlCursor reader)
    throws IOException
  {
    this.parsed = false;
    // The text is read right away, unlike attribute handlers that wait; parsed is only cleared
    // here.
    reader.readSimpleContent();
  }
  
  @Override
  public boolean isModified()
  {
    return this.modified;
  }
  
  @Override
  public void unbind()
    throws IOException
  {
    if (!this.parsed) {
      return;
    }
    this.parsed = false;
    XmlCursor reader = this.reader;
    ElementInfo einfo = reader.levels[reader.elementLevel].element;
    // The buffer is protected before new content is appended to it.
    reader.protectBuffer(einfo.buf);
    appendEnumValue(reader, einfo);
  }
  
  public void appendEnumValue(TransformLookup lookup, ElementInfo einfo)
    throws IOException
  {
    einfo.modified = true;
    StringBuffer buf = einfo.buf;
    // Content is appended at the end of the buffer; with buf length 8 and a 4-character name,
    // offset is 8 and length 4, while index 0 gives length 0.
    einfo.simpleContentOffset = einfo.buf.length();
    unmapEnumeration(buf, this.enumIndex);
    einfo.simpleContentLength = (einfo.buf.length() - einfo.simpleContentOffset);
  }
  
  @Override
  public void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace ns, String name, ElementInfo info)
    throws IOException
  {
    info.reset();
    info.elementOffset = 0;
    info.buf.append(name);
    info.elementLength = info.buf.length();
    info.elementNamespace = ns;
    if (info.elementNamespace == info.defaultNamespace)
    {
      info.prefixLength = 0;
    }
    else
    {
      String prefix = info.mapNamespace(info.elementNamespace, resolver);
      info.prefixOffset = info.buf.length();
      info.buf.append(prefix);
      info.prefixLength = (info.buf.length() - info.prefixOffset);
    }
    appendEnumValue(lookup, info);
  }
  
  @Override
  public int mapEnumeration(StringBuffer buf, int pos, int len)
    throws TransformException
  {
    // Empty text maps to 0 without a lookup, which matches unmapEnumeration writing nothing for 0.
    if (len == 0) {
      return 0;
    }
    return this.transform.lookupCode(buf, pos, len);
  }
  
  // index 0 stands for "no value" and appends nothing
  @Override
  public void unmapEnumeration(StringBuffer buf, int i)
    throws TransformException
  {
    if (i != 0) {
      buf.append(MsooxSpreadsheetTransform.names[i]);
    }
  }
  
  @Override
  public void sendEvent(XmlCursor reader)
    throws IOException
  {
    this.reader = reader;
    ParseState level = reader.levels[reader.elementLevel];
    ElementInfo info = level.element;
    ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (handler != null)
    {
      ((SpreadsheetEventHandler)handler).handle(level.elementId, info, this);
    }
    else
    {
      reader.eventHandler.startElement(info);
      // A text event is sent only for non-empty content.
      if (info.simpleContentLength > 0) {
        reader.eventHandler.text(info.buf, info.simpleContentOffset, info.simpleContentLength);
      }
    }
  }
  
  @Override
  public void sendEndEvent(XmlCursor reader)
    throws IOException
  {
    ParseState level = reader.levels[reader.elementLevel];
    ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (handler != null)
    {
      ((SpreadsheetEventHandler)handler).endEnumSimpleContentHandler2(level.elementId, level.element);
    }
    else
    {
      reader.eventHandler.endElement(level.element);
    }
  }
  
  @Override
  public void setVariables(XmlCursor reader)
  {}
  
  @Override
  public boolean resolveRef(XmlCursor reader, int index, StreamState state)
  {
    return false;
  }
  
  @Override
  public int moveNextChild(XmlCursor reader)
    throws IOException
  {
    // If the parent is not empty and the depth is above 2, the end tag is consumed before
    // returning; otherwise nothing is read.
    if ((!reader.levels[(reader.elementLevel - 1)].element.elementEmpty) && (reader.elementLevel > 2))
    {
      reader.readElementEnd(false);
      return 0;
    }
    return 0;
  }
  
  public EnumSimpleContentHandler2(MsooxSpreadsheetTransform transform)
  {
    this.transform = transform;
  }
  
  public EnumSimpleContentHandler2()
  {
    this(null);
  }
}
