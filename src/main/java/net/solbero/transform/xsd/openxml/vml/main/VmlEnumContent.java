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

/**
 * Element whose simple text content is one enumeration value, stored as an index into
 * VmlMainTransform.attributeNames.
 */
public final class VmlEnumContent implements EnumerationMapper
{
  public boolean   unbindPending;
  public boolean   modified;
  public XmlCursor context;
  public int       enumIndex;
  VmlMainTransform transform;

  public VmlEnumContent(VmlMainTransform t)
  {
    transform=t;
  }

  public VmlEnumContent()
  {
      this(null);
  }

  @Override
  public void readData(XmlCursor y1) throws IOException
  {
    unbindPending=false;
    y1.readSimpleContent();
  }

  @Override
  public boolean isModified()
  {
    return modified;
  }

  @Override
  public void unbind() throws IOException
  {
    if (!unbindPending)
      return;
    unbindPending=false;
    XmlCursor       y1 = context;
    ElementInfo       w1 = y1.levels[y1.elementLevel].element;
    y1.protectBuffer(w1.buf);
    // Appends the regenerated text after the data already in the element's buffer and records its
    // offset and length.
    writeSimpleContent(y1, w1);
  }

  public void writeSimpleContent(TransformLookup    a1,
                                 ElementInfo        v1) throws IOException
  {
    v1.modified=true;
    StringBuffer       w1=v1.buf;
    // With enumIndex 0 nothing is appended, so the content length is 0 and sendEvent sends no text
    // event.
    v1.simpleContentOffset=v1.buf.length();
    unmapEnumeration(w1, enumIndex);
    v1.simpleContentLength=v1.buf.length()-v1.simpleContentOffset;
  }

  @Override
  public void write(TransformLookup a1, NamespaceResolver y1, XmlNamespace b1,
                    String name, ElementInfo v1) throws IOException
  {
    v1.reset();
    v1.elementOffset=0;
    v1.buf.append(name);
    v1.elementLength=v1.buf.length();
    v1.elementNamespace=b1;
    if (v1.elementNamespace==v1.defaultNamespace)
      v1.prefixLength=0;
    else
    {
      String u3 = v1.mapNamespace(v1.elementNamespace, y1);
      v1.prefixOffset=v1.buf.length();
      v1.buf.append(u3);
      v1.prefixLength=v1.buf.length()-v1.prefixOffset;
    }
    writeSimpleContent(a1, v1);
  }

  @Override
  public void setVariables(XmlCursor y1) 
  {
  }

  @Override
  public int mapEnumeration(StringBuffer  buffer,
                            int           parentIndex,
                            int           typeId
                           ) throws TransformException
  {
    // Type id 0 maps to index 0, which is written back as empty content.
    if (typeId==0)
    {
      return 0;
    }
    return transform.lookupAttributeId(buffer, parentIndex, typeId);
  }

  @Override
  public void unmapEnumeration(StringBuffer  buffer,
                               int           enumIndex
                            ) throws TransformException
  {
    // Index 0 stands for no value; any other index is looked up directly in attributeNames with no
    // bounds check.
    if (enumIndex!=0)
      buffer.append(VmlMainTransform.attributeNames[enumIndex]);
  }

  @Override
  public void sendEvent(XmlCursor y1) throws IOException
  {
    context=y1;
    ParseState             u1=y1.levels[y1.elementLevel];
    ElementInfo       v1=u1.element;
    ElementEventListener   w1=y1.getEventHandler(XmlNamespace.openxml_vml_main);
    if (w1!=null)
      ((DefaultVmlMainHandler)w1).openVmlChild(u1.elementId, v1, this);
    else
    {
      y1.eventHandler.startElement(v1);
      // Empty content sends no text event, only start and end.
      if (v1.simpleContentLength>0)
        y1.eventHandler.text(v1.buf,
                             v1.simpleContentOffset,
                             v1.simpleContentLength
                             );
    }
  }

  @Override
  public void sendEndEvent(XmlCursor y1) throws IOException
  {
    ParseState             u1=y1.levels[y1.elementLevel];
    ElementEventListener   v1=y1.getEventHandler(XmlNamespace.openxml_vml_main);
    if (v1!=null)
      ((DefaultVmlMainHandler)v1).closeVmlElement23(u1.elementId, u1.element);
    else
      y1.eventHandler.endElement(u1.element);
  }

  @Override
  public boolean resolveRef(XmlCursor y1, int k, StreamState u1)
  {
    return false;
  }

  @Override
  public int moveNextChild(XmlCursor y1) throws IOException
  {
    ElementInfo          v1;
    v1=y1.levels[y1.elementLevel-1].element;
    // The end tag is read only for a non-empty parent deeper than level 2; the element never
    // reports children.
    if ((!v1.elementEmpty)&&
        (y1.elementLevel>2)
       )
        y1.readElementEnd(false);
    
    return 0;
  }

}
