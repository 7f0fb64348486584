/*
 * Holds one enumerated value as an index into VmlMainTransform.attributeNames, and reads and
 * writes it as an element's text content. readData uses readSimpleContent; mapEnumeration resolves
 * text through transform.lookupAttributeId, and unmapEnumeration appends the table entry for a
 * nonzero index. write resets the element, appends its name and any prefix, then its content;
 * unbind rewrites only the content of the cursor's current element while unbindPending is set.
 * Events go to a registered VML handler, which uses closeVmlElement25 for the close, or else to
 * the cursor's generic event handler.
 */
package net.solbero.transform.xsd.openxml.vml.main;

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

public final class VmlEnumContentAlt implements EnumerationMapper
{
  public boolean   unbindPending;
  public boolean   modified;
  public XmlCursor context;
  /**
   * 0 stands for no value and produces empty content. Other values are positions in
   * VmlMainTransform.attributeNames.
   */
  public int       enumIndex;
  VmlMainTransform transform;

  public VmlEnumContentAlt(VmlMainTransform transform)
  {
    this.transform=transform;
  }

  /**
   * Leaves transform null, so mapEnumeration on non-empty text needs the other constructor.
   */
  public VmlEnumContentAlt()
  {
      this(null);
  }

  @Override
  public void readData(XmlCursor cursor) throws IOException
  {
    unbindPending=false;
    cursor.readSimpleContent();
  }

  @Override
  public boolean isModified()
  {
    return modified;
  }

  @Override
  public void unbind() throws IOException
  {
    // The flag is cleared before writing, so repeated calls do nothing. The cursor is passed in as
    // the TransformLookup.
    if (!unbindPending)
      return;
    unbindPending=false;
    XmlCursor       cursor = context;
    ElementInfo       elementInfo = cursor.levels[cursor.elementLevel].element;
    cursor.protectBuffer(elementInfo.buf);
    writeSimpleContent(cursor, elementInfo);
  }

  public void writeSimpleContent(TransformLookup    lookup,
                                 ElementInfo        elementInfo) throws IOException
  {
    elementInfo.modified=true;
    StringBuffer       buf=elementInfo.buf;
    // The content is placed after everything already in buf. For example, with 20 chars in buf and
    // 3 appended, the offset is 20 and the length 3.
    elementInfo.simpleContentOffset=elementInfo.buf.length();
    unmapEnumeration(buf, enumIndex);
    elementInfo.simpleContentLength=elementInfo.buf.length()-elementInfo.simpleContentOffset;
  }

  @Override
  public void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace,
                    String name, ElementInfo elementInfo) throws IOException
  {
    elementInfo.reset();
    elementInfo.elementOffset=0;
    elementInfo.buf.append(name);
    elementInfo.elementLength=elementInfo.buf.length();
    elementInfo.elementNamespace=namespace;
    if (elementInfo.elementNamespace==elementInfo.defaultNamespace)
      elementInfo.prefixLength=0;
    else
    {
      String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace, resolver);
      elementInfo.prefixOffset=elementInfo.buf.length();
      elementInfo.buf.append(prefix);
      elementInfo.prefixLength=elementInfo.buf.length()-elementInfo.prefixOffset;
    }
    writeSimpleContent(lookup, elementInfo);
  }

  @Override
  public void setVariables(XmlCursor cursor) 
  {
  }

  @Override
  public int mapEnumeration(StringBuffer  buffer,
                            int           offset,
                            int           len
                           ) throws TransformException
  {
    // A length of 0 maps to index 0, which unmapEnumeration writes out as empty content.
    if (len==0)
    {
      return 0;
    }
    // Any non-empty text is resolved by the transform's shared name lookup.
    return transform.lookupAttributeId(buffer, offset, len);
  }

  @Override
  public void unmapEnumeration(StringBuffer  buffer,
                               int           enumIndex
                            ) throws TransformException
  {
    // Index 0 is skipped. A nonzero index outside attributeNames makes the array access throw.
    if (enumIndex!=0)
      buffer.append(VmlMainTransform.attributeNames[enumIndex]);
  }

  @Override
  public void sendEvent(XmlCursor cursor) throws IOException
  {
    context=cursor;
    ParseState             state=cursor.levels[cursor.elementLevel];
    ElementInfo       elementInfo=state.element;
    ElementEventListener   handler=cursor.getEventHandler(XmlNamespace.openxml_vml_main);
    // With a VML handler, the handler gets this object. Otherwise startElement is sent, followed
    // by a text event only for non-empty content.
    if (handler!=null)
      ((DefaultVmlMainHandler)handler).openVmlChild(state.elementId, elementInfo, this);
    else
    {
      cursor.eventHandler.startElement(elementInfo);
      if (elementInfo.simpleContentLength>0)
        cursor.eventHandler.text(elementInfo.buf,
                             elementInfo.simpleContentOffset,
                             elementInfo.simpleContentLength
                             );
    }
  }

  @Override
  public void sendEndEvent(XmlCursor cursor) throws IOException
  {
    ParseState             state=cursor.levels[cursor.elementLevel];
    ElementEventListener   handler=cursor.getEventHandler(XmlNamespace.openxml_vml_main);
    if (handler!=null)
      ((DefaultVmlMainHandler)handler).closeVmlElement25(state.elementId, state.element);
    else
      cursor.eventHandler.endElement(state.element);
  }

  @Override
  public boolean resolveRef(XmlCursor cursor, int pathPos, StreamState ref)
  {
    // Returns false in every case, with no effect on the cursor.
    return false;
  }

  @Override
  public int moveNextChild(XmlCursor cursor) throws IOException
  {
    ElementInfo          parent;
    parent=cursor.levels[cursor.elementLevel-1].element;
    // There are no children to visit. The end tag is consumed only for a non-empty parent at a
    // level deeper than 2, and the result is 0 in every case.
    if ((!parent.elementEmpty)&&
        (cursor.elementLevel>2)
       )
        cursor.readElementEnd(false);
    
    return 0;
  }

}
