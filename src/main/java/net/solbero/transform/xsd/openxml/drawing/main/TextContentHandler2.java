package net.solbero.transform.xsd.openxml.drawing.main;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Handler for an element whose text content is one int, held in value.
 */
public final class TextContentHandler2
  implements CursorState
{
  public int value;
  public XmlCursor context;
  public boolean pending;
  public boolean modified;
  DrawingMainTransform transform;
  
  public TextContentHandler2(DrawingMainTransform paramDrawingMainTransform)
  {
    this.transform = paramDrawingMainTransform;
  }
  
  public TextContentHandler2()
  {
    this(null);
  }
  
  /**
   * Only the text is read here. value is not parsed from it by this method.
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
   * Rewrites the text from value only when pending is set. The flag is cleared first, and the
   * buffer is protected before appending.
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
    writeTextContent(localXmlCursor, localElementInfo);
  }
  
  public void writeTextContent(TransformLookup paramStreamState, ElementInfo paramElementInfo)
    throws IOException
  {
    paramElementInfo.modified = true;
    StringBuffer localStringBuffer = paramElementInfo.buf;
    paramElementInfo.simpleContentOffset = paramElementInfo.buf.length();
    // The int is appended as decimal text. For example, -5 adds the two characters "-5", so
    // simpleContentLength is 2. Unlike the enum handler, 0 is written as "0".
    localStringBuffer.append(this.value);
    paramElementInfo.simpleContentLength = (paramElementInfo.buf.length() - paramElementInfo.simpleContentOffset);
  }
  
  /**
   * Same layout as the other handlers: the name at offset 0, then an optional prefix, then the
   * content.
   */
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
    writeTextContent(paramStreamState, paramElementInfo);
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
      ((DrawingMainHandler)localElementEventListener).enterTextContentHandler2(localParseState.elementId, localParseState.element);
    } else {
      paramXmlCursor.eventHandler.endElement(localParseState.element);
    }
  }
  
  public void setVariables(XmlCursor paramXmlCursor)
  {}
  
  /**
   * A leaf element. The end tag is consumed only for a non-empty parent above level 2, and the
   * result is always 0.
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
