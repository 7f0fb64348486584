/*
 * Moves one enumeration-valued element between the XML cursor and event listeners. Reading goes
 * through readData, with mapEnumeration using the transform to turn text into an index; writing
 * goes through write or unbind into writeValue, where unmapEnumeration appends the keyword text to
 * the element's shared StringBuffer and the content is recorded as an offset and length. sendEvent
 * stores the cursor that unbind later relies on, and forwards start and text events to a
 * registered wordprocessing handler or to the plain event handler; sendEndEvent closes the element
 * the same way.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

/**
 * Cursor state for an element whose simple content is an enumeration, stored as an index into
 * MsooxWordProcessingTransform.keywordNames where index 0 means no value.
 */
public final class ParseFrame3 implements net.solbero.core.xml.EnumerationMapper
{
  MsooxWordProcessingTransform transform;

  public ParseFrame3 (MsooxWordProcessingTransform transform)
  {
    this.transform = transform;
  }

  public ParseFrame3 ()
  {
    this(null);
  }

  @Override
  public void readData (net.solbero.core.xml.XmlCursor reader)
                 throws java.io.IOException
  {
    // Clearing pending stops a later unbind from overwriting content that was just read.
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
    // unbind acts only while pending is true and clears it before writing, so a second call is a
    // no-op.
    if (!pending)
    {
      return;
    }
    pending = false;
    net.solbero.core.xml.XmlCursor reader = this.reader;
    net.solbero.core.xml.ElementInfo elementInfo = reader.levels[reader.elementLevel].element;

    // The buffer is protected before writeValue appends to it.
    reader.protectBuffer(elementInfo.buf);

    writeValue(reader, elementInfo);
  }

  public void writeValue (net.solbero.core.xml.TransformLookup lookup,
                          net.solbero.core.xml.ElementInfo elementInfo)
                   throws java.io.IOException
  {
    elementInfo.modified = true;
    StringBuffer buf = elementInfo.buf;
    // The content slice starts at the current buffer end: with length 7 and a nonzero index, the
    // offset is 7 and the length is that of the keyword. Index 0 appends nothing, leaving length
    // 0, so sendEvent sends no text.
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
    // After reset the name sits at offset 0, followed by a prefix only for a namespace that
    // differs by reference from the default, and then the content.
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
    // Empty text returns 0 without calling the transform; non-empty text requires the transform,
    // which is null after the no-argument constructor.
    if (length == 0) return 0;
    return transform.lookupEnumeration(buffer, offset, length);
  }

  @Override
  public void unmapEnumeration (StringBuffer buffer, int enumIndex)
                         throws net.solbero.core.TransformException
  {
    // Nonzero indexes must be within keywordNames, or the lookup throws
    // ArrayIndexOutOfBoundsException.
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
    // With a registered handler, that handler decides what to emit; without one, a start event
    // goes out, plus one text event when the content is non-empty.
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
      ((WordprocessingHandler)namespaceHandler).afterParseFrame3(parseState.elementId, parseState.element);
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
    // This state never resolves a reference and always returns false.
    return false;
  }

  @Override
  public int  moveNextChild (net.solbero.core.xml.XmlCursor reader) 
           throws java.io.IOException
  {
    // Reads the parent level, so elementLevel must be at least 1; the end tag is consumed only for
    // a non-empty parent deeper than level 2, and 0 is returned in every case.
    if (!reader.levels[reader.elementLevel-1].element.elementEmpty)
    {
      if (reader.elementLevel > 2)
      {
        reader.readElementEnd(false);
      }
    }
    return 0;
  }


  public int enumIndex;
  public net.solbero.core.xml.XmlCursor reader;
  /**
   * Cleared by readData and unbind; unbind writes only while it is set.
   */
  public boolean pending;
  public boolean modified;

}
