package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

/**
 * An element with plain text content that can be rewritten through writeText when it is marked
 * pending.
 */
public final class TextContent extends Object
  implements net.solbero.core.xml.CursorState
{
  MsooxSpreadsheetTransform transform;
  public String text;
  public net.solbero.core.xml.XmlCursor stream;
  public boolean pending;
  public boolean modified;
  
  public TextContent(MsooxSpreadsheetTransform paramxtransform) {
    this.transform = paramxtransform;
  }
  
  public TextContent() { this(null); }
  
  public final void readData(net.solbero.core.xml.XmlCursor paramXmlCursor)
    throws IOException
  {
    this.pending = false;
    paramXmlCursor.readSimpleContent();
  }
  
  public final boolean isModified()
  {
    return this.modified;
  }
  
  /**
   * Writes once per pending mark: the flag is cleared first, and the buffer is protected before
   * new text is appended to it.
   */
  public void unbind() throws IOException {
    if (!this.pending) {
      return;
    }
    this.pending = false;
    
    net.solbero.core.xml.XmlCursor localXmlCursor = this.stream;
    net.solbero.core.xml.ElementInfo localElementInfo = localXmlCursor.levels[localXmlCursor.elementLevel].element;
    localXmlCursor.protectBuffer(localElementInfo.buf);
    writeText(localXmlCursor, localElementInfo);
  }
  
  public final void writeText(net.solbero.core.xml.TransformLookup paramTransformLookup, net.solbero.core.xml.ElementInfo paramElementInfo)
    throws IOException
  {
    paramElementInfo.modified = true;
    
    StringBuffer localStringBuffer = paramElementInfo.buf;
    
    paramElementInfo.simpleContentOffset = paramElementInfo.buf.length();
    
    // Null text leaves an empty content of length 0 rather than the text "null".
    if (this.text != null) {
      localStringBuffer.append(this.text);
    }
    paramElementInfo.simpleContentLength = (paramElementInfo.buf.length() - paramElementInfo.simpleContentOffset);
  }
  
  public final void write(net.solbero.core.xml.TransformLookup paramTransformLookup, net.solbero.core.xml.NamespaceResolver paramNamespaceResolver, net.solbero.core.xml.XmlNamespace paramXmlNamespace, String paramString, net.solbero.core.xml.ElementInfo paramElementInfo) throws IOException
  {
    paramElementInfo.reset();
    
    paramElementInfo.elementOffset = 0;
    paramElementInfo.buf.append(paramString);
    paramElementInfo.elementLength = paramElementInfo.buf.length();
    paramElementInfo.elementNamespace = paramXmlNamespace;
    
    if (paramElementInfo.elementNamespace == paramElementInfo.defaultNamespace) {
      paramElementInfo.prefixLength = 0;
    } else {
      String prefix = paramElementInfo.mapNamespace(paramElementInfo.elementNamespace, paramNamespaceResolver);
      
      paramElementInfo.prefixOffset = paramElementInfo.buf.length();
      paramElementInfo.buf.append(prefix);
      paramElementInfo.prefixLength = (paramElementInfo.buf.length() - paramElementInfo.prefixOffset);
    }
    
    writeText(paramTransformLookup, paramElementInfo);
  }
  
  public final void sendEvent(net.solbero.core.xml.XmlCursor paramXmlCursor) throws IOException
  {
    this.stream = paramXmlCursor;
    
    net.solbero.core.xml.ParseState localParseState = paramXmlCursor.levels[paramXmlCursor.elementLevel];
    
    net.solbero.core.xml.ElementInfo localElementInfo = localParseState.element;
    
    net.solbero.core.xml.ElementEventListener localElementEventListener = paramXmlCursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
    
    if (localElementEventListener != null) {
      ((SpreadsheetEventHandler)localElementEventListener).handle(localParseState.elementId, localElementInfo, this);
    } else {
      paramXmlCursor.eventHandler.startElement(localElementInfo);
      
      // Empty content sends no text event, so a listener sees only the start of the element.
      if (localElementInfo.simpleContentLength > 0)
        paramXmlCursor.eventHandler.text(localElementInfo.buf, localElementInfo.simpleContentOffset, localElementInfo.simpleContentLength);
    }
  }
  
  public final void sendEndEvent(net.solbero.core.xml.XmlCursor paramXmlCursor) throws IOException
  {
    net.solbero.core.xml.ParseState localParseState = paramXmlCursor.levels[paramXmlCursor.elementLevel];
    
    net.solbero.core.xml.ElementEventListener localElementEventListener = paramXmlCursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
    
    if (localElementEventListener != null) {
      ((SpreadsheetEventHandler)localElementEventListener).endTextContent(localParseState.elementId, localParseState.element);
    } else {
      paramXmlCursor.eventHandler.endElement(localParseState.element);
    }
  }
  
  public final void setVariables(net.solbero.core.xml.XmlCursor paramXmlCursor) {}
  
  public boolean resolveRef(net.solbero.core.xml.XmlCursor paramXmlCursor, int paramInt, net.solbero.core.xml.StreamState paramStreamState) { return false; }
  
  public final int moveNextChild(net.solbero.core.xml.XmlCursor paramXmlCursor)
    throws IOException
  {
    // The end tag is read only for a non-empty parent deeper than level 2; this element never
    // reports children.
    if ((!paramXmlCursor.levels[(paramXmlCursor.elementLevel - 1)].element.elementEmpty) && (paramXmlCursor.elementLevel > 2))
    {
      paramXmlCursor.readElementEnd(false); }
    return 0;
  }
}
