/*
 * Holds one element whose simple content is a BigInteger and moves it between the XML cursor and
 * event listeners. sendEvent binds the cursor and forwards a start event plus the element's text,
 * either to a registered wordprocessing handler or to the cursor's plain event handler;
 * sendEndEvent closes the element the same way. To serialize the value, write and unbind go
 * through writeValue, which appends to the element's shared StringBuffer and records where the
 * text lies instead of keeping a separate string. unbind uses the reader stored by an earlier
 * sendEvent, so sendEvent must come first.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

public final class BigIntegerElement2 implements net.solbero.core.xml.CursorState
{
  MsooxWordProcessingTransform transform;

  public BigIntegerElement2 (MsooxWordProcessingTransform transform)
  {
    this.transform = transform;
  }

  public BigIntegerElement2 ()
  {
    this(null);
  }

  @Override
  public void readData (net.solbero.core.xml.XmlCursor reader)
                 throws java.io.IOException
  {
    // Clearing pending here means a later unbind does nothing until the flag is set again, so
    // content just read is not rewritten.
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
    // unbind writes only while pending is true; clearing the flag before writing makes a repeated
    // call return at once.
    if (!pending)
    {
      return;
    }
    pending = false;
    net.solbero.core.xml.XmlCursor reader = this.reader;
    net.solbero.core.xml.ElementInfo elementInfo = reader.levels[reader.elementLevel].element;

    // The buffer is protected before writeValue appends to it, because the content goes onto the
    // end of the same buffer that holds the element's name and prefix.
    reader.protectBuffer(elementInfo.buf);

    writeValue(reader, elementInfo);
  }

  public void writeValue (net.solbero.core.xml.TransformLookup lookup,
                          net.solbero.core.xml.ElementInfo elementInfo)
                   throws java.io.IOException
  {
    elementInfo.modified = true;
    StringBuffer buf = elementInfo.buf;
    // Content is kept as a slice of buf: with buf length 5 and value 123, the offset is 5 and the
    // length 3. A null value leaves the length at 0, which makes sendEvent skip the text event.
    elementInfo.simpleContentOffset = elementInfo.buf.length();
    if (value != null)
    {
      buf.append(value);
    }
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
    // After reset the name is placed at offset 0, so it must start the buffer, with any prefix
    // right after it; name "sz" gives elementLength 2, a one-character prefix gets offset 2, and
    // content then starts at 3.
    elementInfo.elementOffset = 0;
    elementInfo.buf.append(name);
    elementInfo.elementLength = elementInfo.buf.length();
    elementInfo.elementNamespace = namespace;
    // Namespaces are compared by reference, and only a namespace other than the default gets a
    // prefix written.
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
  public void sendEvent (net.solbero.core.xml.XmlCursor reader)
                 throws java.io.IOException
  {
    this.reader = reader;
    net.solbero.core.xml.ParseState parseState = reader.levels[reader.elementLevel];
    net.solbero.core.xml.ElementInfo elementInfo = parseState.element;
    net.solbero.core.xml.ElementEventListener namespaceHandler =
        reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
    // A registered wordprocessing handler receives this state and decides what to emit; otherwise
    // the plain handler gets a start event and, only for non-empty content, one text event.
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
      ((WordprocessingHandler)namespaceHandler).afterBigIntegerElement2(parseState.elementId, parseState.element);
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
    // No references are resolved by this state; the result is false in every case.
    return false;
  }

  @Override
  public int  moveNextChild (net.solbero.core.xml.XmlCursor reader) 
           throws java.io.IOException
  {
    // Reads the parent level, so elementLevel must be at least 1. The end tag is consumed only
    // when the parent is not empty and the depth is greater than 2; 0 is returned in every case.
    if (!reader.levels[reader.elementLevel-1].element.elementEmpty)
    {
      if (reader.elementLevel > 2)
      {
        reader.readElementEnd(false);
      }
    }
    return 0;
  }


  public java.math.BigInteger value;
  public net.solbero.core.xml.XmlCursor reader;
  public boolean pending;
  public boolean modified;

}
