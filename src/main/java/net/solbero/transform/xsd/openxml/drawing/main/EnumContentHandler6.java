package net.solbero.transform.xsd.openxml.drawing.main;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Handler for an element whose text content is an enumeration, stored as an integer code in value.
 * A code of 0 means no value.
 */
public final class EnumContentHandler6
  implements EnumerationMapper
{
  public int value;
  public XmlCursor context;
  public boolean pending;
  public boolean modified;
  DrawingMainTransform transform;
  
  public EnumContentHandler6(DrawingMainTransform paramDrawingMainTransform)
  {
    this.transform = paramDrawingMainTransform;
  }
  
  public EnumContentHandler6()
  {
    this(null);
  }
  
  /**
   * Only the text is read into the element buffer. value is not updated from it here.
   */
  public void readData(XmlCursor paramXmlCursor)
    throws IOException
  {
    this.pending = false;
    paramXmlCursor.readSimpleContent();
  }
  
  public boolean isModified()
  {
    return this.modified;
  }
  
  /**
   * Rewrites the text content from value only when pending is set. The buffer is protected first
   * so the bytes already read stay valid.
   */
  public void unbind()
    throws IOException
  {
    if (!this.pending) {
      return;
    }
    this.pending = false;
    XmlCursor localXmlCursor = this.context;
    ElementInfo localElementInfo = localXmlCursor.levels[localXmlCursor.elementLevel].element;
    localXmlCursor.protectBuffer(localElementInfo.buf);
    writeSimpleContent(localXmlCursor, localElementInfo);
  }
  
  public void writeSimpleContent(TransformLookup paramStreamState, ElementInfo paramElementInfo)
    throws IOException
  {
    paramElementInfo.modified = true;
    StringBuffer localStringBuffer = paramElementInfo.buf;
    // The new content is appended after the existing buffer text, and the offset and length
    // describe only the appended part.
    paramElementInfo.simpleContentOffset = paramElementInfo.buf.length();
    unmapEnumeration(localStringBuffer, this.value);
    paramElementInfo.simpleContentLength = (paramElementInfo.buf.length() - paramElementInfo.simpleContentOffset);
  }
  
  public void write(TransformLookup paramStreamState, NamespaceResolver paramNamespaceResolver, XmlNamespace paramXmlNamespace, String paramString, ElementInfo paramElementInfo)
    throws IOException
  {
    paramElementInfo.reset();
    paramElementInfo.elementOffset = 0;
    paramElementInfo.buf.append(paramString);
    paramElementInfo.elementLength = paramElementInfo.buf.length();
    paramElementInfo.elementNamespace = paramXmlNamespace;
    if (paramElementInfo.elementNamespace == paramElementInfo.defaultNamespace) {
      paramElementInfo.prefixLength = 0;
    } else {
      paramString = paramElementInfo.mapNamespace(paramElementInfo.elementNamespace, paramNamespaceResolver);
      paramElementInfo.prefixOffset = paramElementInfo.buf.length();
      paramElementInfo.buf.append(paramString);
      paramElementInfo.prefixLength = (paramElementInfo.buf.length() - paramElementInfo.prefixOffset);
    }
    writeSimpleContent(paramStreamState, paramElementInfo);
  }
  
  /**
   * A length of 0 maps to code 0, so empty text never reaches the transform's lookup.
   */
  public int mapEnumeration(StringBuffer paramStringBuffer, int paramInt1, int paramInt2)
    throws TransformException
  {
    if (paramInt2 == 0) {
      return 0;
    }
    return this.transform.lookupEnumeration(paramStringBuffer, paramInt1, paramInt2);
  }
  
  public void unmapEnumeration(StringBuffer paramStringBuffer, int paramInt)
    throws TransformException
  {
    // Code 0 writes no text, so it gives empty content. Any other code must be a valid index into
    // enumNames, or the lookup throws.
    if (paramInt != 0) {
      paramStringBuffer.append(DrawingMainTransform.keywordNames[paramInt]);
    }
  }
  
  public void sendEvent(XmlCursor paramXmlCursor)
    throws IOException
  {
    this.context = paramXmlCursor;
    ParseState localParseState = paramXmlCursor.levels[paramXmlCursor.elementLevel];
    ElementInfo localElementInfo = localParseState.element;
    ElementEventListener localElementEventListener = paramXmlCursor.getEventHandler(XmlNamespace.openxml_drawing_main);
    if (localElementEventListener != null)
    {
      ((DrawingMainHandler)localElementEventListener).handle(localParseState.elementId, localElementInfo, this);
    }
    else
    {
      paramXmlCursor.eventHandler.startElement(localElementInfo);
      // Empty content sends no text event.
      if (localElementInfo.simpleContentLength > 0) {
        paramXmlCursor.eventHandler.text(localElementInfo.buf, localElementInfo.simpleContentOffset, localElementInfo.simpleContentLength);
      }
    }
  }
  
  public void sendEndEvent(XmlCursor paramXmlCursor)
    throws IOException
  {
    ParseState localParseState = paramXmlCursor.levels[paramXmlCursor.elementLevel];
    ElementEventListener localElementEventListener = paramXmlCursor.getEventHandler(XmlNamespace.openxml_drawing_main);
    if (localElementEventListener != null) {
      ((DrawingMainHandler)localElementEventListener).enterEnumContentHandler6(localParseState.elementId, localParseState.element);
    } else {
      paramXmlCursor.eventHandler.endElement(localParseState.element);
    }
  }
  
  public void setVariables(XmlCursor paramXmlCursor)
  {}
  
  /**
   * Has no child elements. Unless the parent is empty or the level is 2 or less, the end tag is
   * consumed, and the method always reports 0.
   */
  public int moveNextChild(XmlCursor paramXmlCursor)
    throws IOException
  {
    ElementInfo localElementInfo = paramXmlCursor.levels[(paramXmlCursor.elementLevel - 1)].element;
    if ((!localElementInfo.elementEmpty) && (paramXmlCursor.elementLevel > 2)) {
      paramXmlCursor.readElementEnd(false);
    }
    return 0;
  }
  
  public boolean resolveRef(XmlCursor paramXmlCursor, int paramInt, StreamState paramReferenceTarget)
  {
    return false;
  }
}
