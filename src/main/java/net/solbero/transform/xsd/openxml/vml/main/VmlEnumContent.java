/*
 * Holds one enumerated value as an index into VmlMainTransform.attributeNames, carried as the text
 * content of an element. readData reads the text through readSimpleContent. mapEnumeration turns
 * text into an index via transform.lookupAttributeId, and unmapEnumeration appends the name for a
 * nonzero index. write rebuilds the element name and prefix and then the content; unbind rewrites
 * only the content at the cursor's current level while unbindPending is set. Open and close events
 * go to a registered VML handler, which uses closeVmlElement23 for the close, or else to the
 * cursor's generic event handler.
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

public final class VmlEnumContent implements EnumerationMapper
{
  public boolean   unbindPending;
  public boolean   modified;
  public XmlCursor context;
  /**
   * Index 0 means no value: unmapEnumeration appends nothing for it, so the written content has
   * length 0.
   */
  public int       enumIndex;
  VmlMainTransform transform;

  public VmlEnumContent(VmlMainTransform transform)
  {
    this.transform=transform;
  }

  /**
   * Leaves transform null, so mapEnumeration on non-empty text would fail on this instance.
   */
  public VmlEnumContent()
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
    // Runs only once per pending change; the flag is cleared before writing, and the cursor acts
    // as the TransformLookup.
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
    // The offset is taken before the append, so the length is the difference. For example, if buf
    // holds 12 chars and unmapping appends 4, the offset is 12 and the length 4; index 0 gives
    // length 0.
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
    // A length of 0 maps to index 0, which is written back as empty content.
    if (len==0)
    {
      return 0;
    }
    // Any non-empty text is resolved against the transform's shared name table.
    return transform.lookupAttributeId(buffer, offset, len);
  }

  @Override
  public void unmapEnumeration(StringBuffer  buffer,
                               int           enumIndex
                            ) throws TransformException
  {
    // A nonzero index must lie within attributeNames, or the array access throws.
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
    // The VML handler receives this object and the element. Without one, a text event follows
    // startElement only when the content is non-empty.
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
      ((DefaultVmlMainHandler)handler).closeVmlElement23(state.elementId, state.element);
    else
      cursor.eventHandler.endElement(state.element);
  }

  @Override
  public boolean resolveRef(XmlCursor cursor, int pathPos, StreamState ref)
  {
    // Returns false in every case and does not touch the cursor.
    return false;
  }

  @Override
  public int moveNextChild(XmlCursor cursor) throws IOException
  {
    ElementInfo          parent;
    parent=cursor.levels[cursor.elementLevel-1].element;
    // The element has no children. Its end is read only when the parent is not empty and the level
    // is deeper than 2, and the method returns 0 in every case.
    if ((!parent.elementEmpty)&&
        (cursor.elementLevel>2)
       )
        cursor.readElementEnd(false);
    
    return 0;
  }

}
