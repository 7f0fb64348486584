/*
 * Holds one element whose simple content is an enumeration kept as an integer index, and moves it
 * between the XML cursor and event listeners. mapEnumeration turns content text into an index
 * through the transform, and unmapEnumeration turns an index back into text from
 * MsooxWordProcessingTransform.keywordNames. sendEvent binds the cursor and forwards start and
 * text events, to a registered wordprocessing handler when there is one; sendEndEvent closes the
 * element. write and unbind serialize enumIndex into the element's shared StringBuffer through
 * writeValue, and unbind needs the reader stored by an earlier sendEvent.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

public final class EnumValueElementAlt implements net.solbero.core.xml.EnumerationMapper
{
  MsooxWordProcessingTransform transform;

  public EnumValueElementAlt (MsooxWordProcessingTransform transform)
  {
    this.transform = transform;
  }

  public EnumValueElementAlt ()
  {
    this(null);
  }

  @Override
  public void readData (net.solbero.core.xml.XmlCursor reader)
                 throws java.io.IOException
  {
    // Clearing pending keeps a later unbind from rewriting the content just read.
    pending = false;
    reader.readSimpleContent();
  }

  @Override
  public boolean isModified ()
  {
    return modified;
  }

  @Override
  public void unbind ()
       throws java.io.IOException
  {
    // Writes only while pending is true; clearing it first makes a second call return at once.
    if (!pending)
    {
      return;
    }
    pending = false;
    net.solbero.core.xml.XmlCursor reader = this.reader;
    net.solbero.core.xml.ElementInfo elementInfo = reader.levels[reader.elementLevel].element;

    // The buffer is protected before writeValue appends the keyword text to it.
    reader.protectBuffer(elementInfo.buf);

    writeValue(reader, elementInfo);
  }

  public void writeValue (net.solbero.core.xml.TransformLookup lookup,
                          net.solbero.core.xml.ElementInfo elementInfo)
                   throws java.io.IOException
  {
    elementInfo.modified = true;
    StringBuffer buf = elementInfo.buf;
    // unmapEnumeration appends nothing for index 0, so the length becomes 0 and sendEvent sends no
    // text. With buf length 6 and index 3, the offset is 6 and the length is that of
    // keywordNames[3].
    elementInfo.simpleContentOffset = elementInfo.buf.length();
    unmapEnumeration(buf, enumIndex);
    elementInfo.simpleContentLength = elementInfo.buf.length() - elementInfo.simpleContentOffset;
  }

  @Override
  public void write (net.solbero.core.xml.TransformLookup  lookup,
                     net.solbero.core.xml.NamespaceResolver nsr,
                     net.solbero.core.xml.XmlNamespace  namespace,
                     String                          name,
                     net.solbero.core.xml.ElementInfo        elementInfo)
              throws java.io.IOException
  {
    elementInfo.reset();
    // After reset the name starts the buffer at offset 0, then a prefix for a namespace other than
    // the default (compared by reference), then the content.
    elementInfo.elementOffset = 0;
    elementInfo.buf.append(name);
    elementInfo.elementLength = elementInfo.buf.length();
    elementInfo.elementNamespace = namespace;
    if (elementInfo.elementNamespace == elementInfo.defaultNamespace)
    {
      elementInfo.prefixLength = 0;
    }
    else
    {
      String nsPrefix = elementInfo.mapNamespace(elementInfo.elementNamespace, nsr);
      elementInfo.prefixOffset = elementInfo.buf.length();
      elementInfo.buf.append(nsPrefix);
      elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
    }
    writeValue(lookup, elementInfo);
  }

  @Override
  public int mapEnumeration (StringBuffer buffer, int offset, int length)
                      throws net.solbero.core.TransformException
  {
    // Empty content maps to 0 without consulting the transform; any other text needs a non-null
    // transform, which the no-argument constructor leaves null.
    if (length == 0) return 0;
    return transform.lookupEnumeration(buffer, offset, length);
  }

  @Override
  public void unmapEnumeration (StringBuffer buffer, int enumIndex)
                         throws net.solbero.core.TransformException
  {
    // Index 0 writes nothing; any other index must lie within keywordNames, or the array access
    // throws ArrayIndexOutOfBoundsException.
    if (enumIndex != 0)
    {
      buffer.append(MsooxWordProcessingTransform.keywordNames[enumIndex]);
    }
  }

  @Override
  public void sendEvent (net.solbero.core.xml.XmlCursor reader)
                 throws java.io.IOException
  {
    this.reader = reader;
    net.solbero.core.xml.ParseState parseState = reader.levels[reader.elementLevel];
    net.solbero.core.xml.ElementInfo elementInfo = parseState.element;
    net.solbero.core.xml.ElementEventListener namespaceHandler =
        reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
    // A registered handler receives this state; otherwise the plain handler gets a start event and
    // a text event only for non-empty content.
    if (namespaceHandler != null)
    {
       ((WordprocessingHandler)namespaceHandler).handle(parseState.elementId, elementInfo, this);
    }
    else
    {
      reader.eventHandler.startElement(elementInfo);
      if (elementInfo.simpleContentLength > 0)
      {
        reader.eventHandler.text(elementInfo.buf,
                              elementInfo.simpleContentOffset, elementInfo.simpleContentLength);
      }
    }
  }

  @Override
  public void sendEndEvent (net.solbero.core.xml.XmlCursor reader)
                     throws java.io.IOException
  {
    net.solbero.core.xml.ParseState parseState = reader.levels[reader.elementLevel];
    net.solbero.core.xml.ElementEventListener namespaceHandler =
        reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
    if (namespaceHandler != null)
    {
      ((WordprocessingHandler)namespaceHandler).afterEnumValueElementAlt(parseState.elementId, parseState.element);
    }
    else
    {
      reader.eventHandler.endElement(parseState.element);
    }
  }

  @Override
  public void setVariables (net.solbero.core.xml.XmlCursor source)
  {
  }

  @Override
  public boolean resolveRef (net.solbero.core.xml.XmlCursor reader, int idref, net.solbero.core.xml.StreamState ss)
  {
    // This state resolves no references and returns false in every case.
    return false;
  }

  @Override
  public int  moveNextChild (net.solbero.core.xml.XmlCursor reader) 
           throws java.io.IOException
  {
    // Needs elementLevel of at least 1; the end tag is read only for a non-empty parent deeper
    // than level 2, and 0 is always returned.
    if (!reader.levels[reader.elementLevel-1].element.elementEmpty)
    {
      if (reader.elementLevel > 2)
      {
        reader.readElementEnd(false);
      }
    }
    return 0;
  }


  /**
   * Index into keywordNames, where 0 means no value and produces empty content.
   */
  public int enumIndex;
  public net.solbero.core.xml.XmlCursor reader;
  public boolean pending;
  public boolean modified;

}
