package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

import net.solbero.core.TransformException;

/**
 * An element whose simple content is one enumeration value, kept as an int code into the
 * transform's name table.
 */
public final class EnumContent extends Object
  implements net.solbero.core.xml.EnumerationMapper
{
  MsooxSpreadsheetTransform transform;
  public int enumValue;
  public net.solbero.core.xml.XmlCursor stream;
  public boolean pending;
  public boolean modified;
  
  public EnumContent(MsooxSpreadsheetTransform paramxtransform) {
    this.transform = paramxtransform;
  }
  
  public EnumContent() { this(null); }
  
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
  
  public void unbind()
    throws IOException
  {
    if (!this.pending) {
      return;
    }
    this.pending = false;
    
    net.solbero.core.xml.XmlCursor localXmlCursor = this.stream;
    net.solbero.core.xml.ElementInfo localElementInfo = localXmlCursor.levels[localXmlCursor.elementLevel].element;
    localXmlCursor.protectBuffer(localElementInfo.buf);
    writeContent(localXmlCursor, localElementInfo);
  }
  
  public final void writeContent(net.solbero.core.xml.TransformLookup paramTransformLookup, net.solbero.core.xml.ElementInfo paramElementInfo)
    throws IOException
  {
    paramElementInfo.modified = true;
    
    StringBuffer localStringBuffer = paramElementInfo.buf;
    
    paramElementInfo.simpleContentOffset = paramElementInfo.buf.length();
    // Code 0 writes no text, so the element is left with an empty content.
    unmapEnumeration(localStringBuffer, this.enumValue);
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
    
    writeContent(paramTransformLookup, paramElementInfo);
  }
  
  /**
   * Empty text maps to code 0 without a lookup; any other text is resolved by the transform.
   */
  public final int mapEnumeration(StringBuffer paramStringBuffer, int paramInt1, int paramInt2)
    throws TransformException
  {
    if (paramInt2 == 0) return 0;
    return this.transform.lookupCode(paramStringBuffer, paramInt1, paramInt2);
  }
  
  public final void unmapEnumeration(StringBuffer paramStringBuffer, int paramInt)
    throws TransformException
  {
    if (paramInt == 0) return;
    // A nonzero code indexes the names table directly, so it must lie within that table's range.
    paramStringBuffer.append(MsooxSpreadsheetTransform.names[paramInt]);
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
      
      // Text is sent only when the content is nonempty, so an empty value produces a start event
      // with no text event.
      if (localElementInfo.simpleContentLength > 0)
        paramXmlCursor.eventHandler.text(localElementInfo.buf, localElementInfo.simpleContentOffset, localElementInfo.simpleContentLength);
    }
  }
  
  public final void sendEndEvent(net.solbero.core.xml.XmlCursor paramXmlCursor) throws IOException
  {
    net.solbero.core.xml.ParseState localParseState = paramXmlCursor.levels[paramXmlCursor.elementLevel];
    
    net.solbero.core.xml.ElementEventListener localElementEventListener = paramXmlCursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
    
    if (localElementEventListener != null) {
      ((SpreadsheetEventHandler)localElementEventListener).endEnumContent(localParseState.elementId, localParseState.element);
    } else {
      paramXmlCursor.eventHandler.endElement(localParseState.element);
    }
  }
  
  public final void setVariables(net.solbero.core.xml.XmlCursor paramXmlCursor) {}
  
  public boolean resolveRef(net.solbero.core.xml.XmlCursor paramXmlCursor, int paramInt, net.solbero.core.xml.StreamState paramStreamState) { return false; }
  
  public final int moveNextChild(net.solbero.core.xml.XmlCursor paramXmlCursor)
    throws IOException
  {
    // The end tag is read only for a non-empty parent deeper than level 2; in every case no child
    // is reported.
    if ((!paramXmlCursor.levels[(paramXmlCursor.elementLevel - 1)].element.elementEmpty) && (paramXmlCursor.elementLevel > 2))
    {
      paramXmlCursor.readElementEnd(false); }
    return 0;
  }
}
