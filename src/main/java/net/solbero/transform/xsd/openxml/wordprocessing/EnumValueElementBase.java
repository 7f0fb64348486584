/*
 * Holds one element whose simple content is an enumeration kept as an integer index, and moves it
 * between the XML cursor and event listeners. Text becomes an index through the transform's
 * lookupEnumeration, and an index becomes text again from
 * MsooxWordProcessingTransform.keywordNames. sendEvent stores the cursor and forwards start and
 * text events, to a registered wordprocessing handler when there is one, and sendEndEvent sends
 * the matching end. write and unbind both funnel into writeValue, which appends the keyword to the
 * element's shared StringBuffer; unbind depends on a reader stored by an earlier sendEvent.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

public final class EnumValueElementBase implements net.solbero.core.xml.EnumerationMapper
{
  MsooxWordProcessingTransform transform;

  public EnumValueElementBase (MsooxWordProcessingTransform transform)
  {
    this.transform = transform;
  }

  public EnumValueElementBase ()
  {
    this(null);
  }

  @Override
  public void readData (net.solbero.core.xml.XmlCursor reader)
                 throws java.io.IOException
  {
    // With pending cleared, a later unbind leaves the freshly read content alone.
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
    // Only a pending state is written, and the flag is cleared first so repeated calls write once.
    if (!pending)
    {
      return;
    }
    pending = false;
    net.solbero.core.xml.XmlCursor reader = this.reader;
    net.solbero.core.xml.ElementInfo elementInfo = reader.levels[reader.elementLevel].element;

    // Protection comes before writeValue appends the keyword to the buffer.
    reader.protectBuffer(elementInfo.buf);

    writeValue(reader, elementInfo);
  }

  public void writeValue (net.solbero.core.xml.TransformLookup lookup,
                          net.solbero.core.xml.ElementInfo elementInfo)
                   throws java.io.IOException
  {
    elementInfo.modified = true;
    StringBuffer buf = elementInfo.buf;
    // Records the keyword as a slice of buf; index 0 gives length 0, and sendEvent then sends no
    // text. With buf length 4 and index 2, the offset is 4 and the length is that of
    // keywordNames[2].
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
    // Name at offset 0 after reset, then a prefix only when the namespace differs by reference
    // from the default, then the content from writeValue.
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
    // An empty slice yields 0 without using the transform; non-empty text calls the transform,
    // which must not be null as the no-argument constructor leaves it.
    if (length == 0) return 0;
    return transform.lookupEnumeration(buffer, offset, length);
  }

  @Override
  public void unmapEnumeration (StringBuffer buffer, int enumIndex)
                         throws net.solbero.core.TransformException
  {
    // Index 0 appends nothing; other indexes must lie within keywordNames, or
    // ArrayIndexOutOfBoundsException is thrown.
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
    // A registered handler takes over emitting; otherwise the plain handler gets the start event
    // and, for non-empty content only, one text event.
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
      ((WordprocessingHandler)namespaceHandler).afterEnumValueElementBase(parseState.elementId, parseState.element);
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
    // No reference is ever resolved here; false is returned in every case.
    return false;
  }

  @Override
  public int  moveNextChild (net.solbero.core.xml.XmlCursor reader) 
           throws java.io.IOException
  {
    // elementLevel must be at least 1 for the parent lookup; the end tag is consumed only when the
    // parent is not empty and the depth exceeds 2, and 0 is returned regardless.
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
   * Index into keywordNames; 0 means no value and serializes as empty content.
   */
  public int enumIndex;
  public net.solbero.core.xml.XmlCursor reader;
  public boolean pending;
  public boolean modified;

}
