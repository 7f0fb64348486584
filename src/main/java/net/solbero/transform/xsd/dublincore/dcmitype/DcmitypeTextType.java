/*
 * Holds the state of a dcmitype element that carries only text. readData has the cursor read the
 * simple content, and sendEvent passes the element either to a registered dcmitype listener or to
 * a start event followed by that text. write and unbind rebuild the text in the element's buffer
 * from the text field, and write also sets the name and prefix. Elements of this type have no
 * children: moveNextChild always returns 0.
 */
package net.solbero.transform.xsd.dublincore.dcmitype;

import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class DcmitypeTextType
  implements 
    
    net.solbero.core.xml.CursorState
{
  DcmitypeTransform transform;
  
  public String text;
  public XmlCursor reader;
  @Override
  public void readData(XmlCursor reader) throws java.io.IOException
  {
    // The simple content is read here so that it is already on the element when sendEvent sends it
    // as text.
    this.contentPending = false;
    reader.readSimpleContent();
  }

  public DcmitypeTextType(DcmitypeTransform transform) {
    
    this.transform = transform;
  }
  
  public DcmitypeTextType() {
    this(null);
  }

  public boolean contentPending;
  
  public void appendTextContent(net.solbero.core.xml.TransformLookup tp, net.solbero.core.xml.ElementInfo elt) throws java.io.IOException {
    elt.modified = true;
    StringBuffer buf = elt.buf;
    // The text is appended and its span recorded; for example, with buffer length 8 and text
    // "Image", simpleContentOffset is 8 and simpleContentLength is 5, and a null text gives length
    // 0.
    elt.simpleContentOffset = buf.length();
    if (text != null) {
      buf.append(text);
    }
    elt.simpleContentLength = buf.length() - elt.simpleContentOffset;
  }

  @Override
  public void write(
    net.solbero.core.xml.TransformLookup tp,
    NamespaceResolver resolver,
    net.solbero.core.xml.XmlNamespace namespace,
    String localName,
    net.solbero.core.xml.ElementInfo element
  ) 
    throws java.io.IOException
  {
    element.reset();
    element.elementOffset = 0;
    element.buf.append(localName);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;

    // Only a namespace other than the default gets a prefix, mapped through the resolver.
    if (element.elementNamespace == element.defaultNamespace)
      element.prefixLength = 0;
    else
    {
      String prefix = element.mapNamespace(element.elementNamespace, resolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    appendTextContent(tp, element);
  }

  @Override
  public boolean isModified()
  {
    return modified;
  }
  
  @Override
  public void unbind() throws java.io.IOException
  {
    // The text is rebuilt once per pending flag, using the cursor saved by sendEvent, so sendEvent
    // must come first.
    if (!contentPending)
      return;
    contentPending = false;
    XmlCursor reader = this.reader;
    net.solbero.core.xml.ElementInfo element = reader.levels[reader.elementLevel].element;
    reader.protectBuffer(element.buf);
    appendTextContent(reader, element);
  }

  @Override
  public void sendEvent(
    net.solbero.core.xml.XmlCursor reader
    ) throws java.io.IOException
  {
    // Saving the cursor here is what lets unbind find the current element later.
    this.reader = reader;
    net.solbero.core.xml.ParseState parseState = reader.levels[reader.elementLevel];
    net.solbero.core.xml.ElementInfo element = parseState.element;
    net.solbero.core.xml.ElementEventListener handler = reader.getEventHandler(XmlNamespace.dcmitype);
    // A registered listener must be a DcmitypeElementHandler, because it is cast; it then receives
    // the element and this state instead of plain events.
    if (handler != null)
    {
      ((net.solbero.transform.xsd.dublincore.dcmitype.DcmitypeElementHandler)handler).startTextElement(parseState.elementId, element, this);
    }
    else
    {
      reader.eventHandler.startElement(element);
      // Text follows the start event only when the simple content has a nonzero length.
      if (element.simpleContentLength > 0)
        reader.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
    }
  }
  
  @Override
  public void sendEndEvent(
    net.solbero.core.xml.XmlCursor reader
    ) throws java.io.IOException
  {
    net.solbero.core.xml.ParseState parseState = reader.levels[reader.elementLevel];
    net.solbero.core.xml.ElementEventListener handler = reader.getEventHandler(XmlNamespace.dcmitype);
    // The lookup is the same as in sendEvent, so end events go where start events went.
    if (handler != null)
      ((net.solbero.transform.xsd.dublincore.dcmitype.DcmitypeElementHandler)handler).endTypedElement(parseState.elementId, parseState.element);
    else {
      reader.eventHandler.endElement(parseState.element);
    }
  }
  
  @Override
  public void setVariables(XmlCursor reader) {
  }
  
  @Override
  public int moveNextChild(XmlCursor reader) throws java.io.IOException {
    // Requires elementLevel to be at least 1; if the element one level lower is empty, there is
    // nothing to read.
    if (reader.levels[reader.elementLevel - 1].element.elementEmpty)
      return 0;

    // The element end is read here only when the cursor is deeper than level 2; either way no
    // child is reported.
    if (reader.elementLevel > 2)
      reader.readElementEnd(false);
      
    return 0;
  }
  
  @Override
  public boolean resolveRef(net.solbero.core.xml.XmlCursor reader, int kind, net.solbero.core.xml.StreamState ss) {
    return false;
  }

  public boolean modified;
  
}
