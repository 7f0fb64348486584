package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

import net.solbero.BufferLongs;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Binds an element whose simple content is a long integer value.
 */
public final class LongContentBinding
  implements CursorState
{
  public long longValue;
  
  /**
   * Reads the element's text through the cursor and clears the pending flag, so a later unbind
   * does not rewrite the content.
   */
  public final void readData(XmlCursor paramXmlCursor)
    throws IOException
  {
    this.simpleContentPending = false;
    paramXmlCursor.readSimpleContent();
  }
  
  public final boolean isModified()
  {
    return this.modified;
  }
  
  /**
   * Rewrites the content from longValue only when content is still pending. It uses the cursor
   * recorded by sendEvent, so sendEvent must have run first.
   */
  public final void unbind()
    throws IOException
  {
    if (!this.simpleContentPending) {
      return;
    }
    this.simpleContentPending = false;
    XmlCursor localXmlCursor = this.xmlReader;
    ElementInfo localElementInfo = localXmlCursor.levels[localXmlCursor.elementLevel].element;
    // The buffer is protected before appending so the cursor keeps the element's text while it is
    // being extended.
    localXmlCursor.protectBuffer(localElementInfo.buf);
    writeLongContent(localXmlCursor, localElementInfo);
  }
  
  public void writeLongContent(TransformLookup paramTransformLookup, ElementInfo paramElementInfo)
    throws IOException
  {
    paramElementInfo.modified = true;
    StringBuffer localStringBuffer = paramElementInfo.buf;
    // The decimal text of longValue is appended at the end of the buffer. For example, a value of
    // -42 on a 10-character buffer gives offset 10 and length 3.
    paramElementInfo.simpleContentOffset = paramElementInfo.buf.length();
    BufferLongs.append(localStringBuffer, this.longValue);
    paramElementInfo.simpleContentLength = (paramElementInfo.buf.length() - paramElementInfo.simpleContentOffset);
  }
  
  public final void write(TransformLookup paramTransformLookup, NamespaceResolver paramNamespaceResolver, XmlNamespace paramXmlNamespace, String paramString, ElementInfo paramElementInfo)
    throws IOException
  {
    // Rebuilds the element from scratch: the name goes at offset 0, then a prefix if needed, then
    // the number.
    paramElementInfo.reset();
    paramElementInfo.elementOffset = 0;
    paramElementInfo.buf.append(paramString);
    paramElementInfo.elementLength = paramElementInfo.buf.length();
    paramElementInfo.elementNamespace = paramXmlNamespace;
    if (paramElementInfo.elementNamespace == paramElementInfo.defaultNamespace)
    {
      paramElementInfo.prefixLength = 0;
    }
    else
    {
      paramString = paramElementInfo.mapNamespace(paramElementInfo.elementNamespace, paramNamespaceResolver);
      paramElementInfo.prefixOffset = paramElementInfo.buf.length();
      paramElementInfo.buf.append(paramString);
      paramElementInfo.prefixLength = (paramElementInfo.buf.length() - paramElementInfo.prefixOffset);
    }
    writeLongContent(paramTransformLookup, paramElementInfo);
  }
  
  public LongContentBinding(MsooxWordProcessingTransform paramMsooxWordProcessingTransform)
  {
    this.transform = paramMsooxWordProcessingTransform;
  }
  
  public LongContentBinding()
  {
    this(null);
  }
  
  public final void setVariables(XmlCursor paramXmlCursor) {}
  
  public final void sendEvent(XmlCursor paramXmlCursor)
    throws IOException
  {
    // The cursor is kept so that a later unbind can find the current element.
    this.xmlReader = paramXmlCursor;
    ParseState localParseState = paramXmlCursor.levels[paramXmlCursor.elementLevel];
    ElementInfo localElementInfo = localParseState.element;
    
    ElementEventListener localElementEventHandler = paramXmlCursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
    if (localElementEventHandler != null)
    {
      WordprocessingHandler localWordprocessingHandler = (WordprocessingHandler)localElementEventHandler;
      localWordprocessingHandler.handle(localParseState.elementId, localElementInfo, this);
    }
    else
    {
      paramXmlCursor.eventHandler.startElement(localElementInfo);
      // Without a wordprocessing handler, the text event is sent only for non-empty content.
      if (localElementInfo.simpleContentLength > 0) {
        paramXmlCursor.eventHandler.text(localElementInfo.buf, localElementInfo.simpleContentOffset, localElementInfo.simpleContentLength);
      }
    }
  }
  
  public final void sendEndEvent(XmlCursor paramXmlCursor)
    throws IOException
  {
    ParseState localParseState = paramXmlCursor.levels[paramXmlCursor.elementLevel];
    
    ElementEventListener localElementEventHandler = paramXmlCursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
    if (localElementEventHandler != null)
    {
      WordprocessingHandler localWordprocessingHandler = (WordprocessingHandler)localElementEventHandler;
      localWordprocessingHandler.afterLongContentBinding(localParseState.elementId, localParseState.element);
    }
    else
    {
      paramXmlCursor.eventHandler.endElement(localParseState.element);
    }
  }
  
  public final int moveNextChild(XmlCursor paramXmlCursor)
    throws IOException
  {
    // The parent level is read, so elementLevel must be at least 1. The end tag is consumed only
    // for a non-empty parent deeper than level 2.
    if ((!paramXmlCursor.levels[(paramXmlCursor.elementLevel - 1)].element.elementEmpty) && (paramXmlCursor.elementLevel > 2)) {
      paramXmlCursor.readElementEnd(false);
    }
    return 0;
  }
  
  public final boolean resolveRef(XmlCursor paramXmlCursor, int paramInt, StreamState paramStreamState)
  {
    return false;
  }
  
  MsooxWordProcessingTransform transform;
  public XmlCursor xmlReader;
  public boolean simpleContentPending;
  public boolean modified;
}
