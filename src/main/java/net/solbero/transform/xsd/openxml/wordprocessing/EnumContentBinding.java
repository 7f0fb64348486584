package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Binds an element whose simple content is an enumerated value of the wordprocessing namespace.
 */
public final class EnumContentBinding
  implements EnumerationMapper
{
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
   * Rewrites the simple content from enumIndex only when content is still pending; a second call,
   * or a call after readData, does nothing.
   */
  public final void unbind()
    throws IOException
  {
    if (!this.simpleContentPending) {
      return;
    }
    this.simpleContentPending = false;
    XmlCursor localXmlCursor = this.cursor;
    ElementInfo localElementInfo = localXmlCursor.levels[localXmlCursor.elementLevel].element;
    // The buffer is protected before appending so the cursor keeps the element's text while it is
    // being extended.
    localXmlCursor.protectBuffer(localElementInfo.buf);
    writeEnumeration(localXmlCursor, localElementInfo);
  }
  
  public void writeEnumeration(TransformLookup paramTransformLookup, ElementInfo paramElementInfo)
    throws IOException
  {
    paramElementInfo.modified = true;
    StringBuffer localStringBuffer = paramElementInfo.buf;
    // The content is appended at the end of the buffer, so the offset is the length before the
    // append and the length is the growth. For example, 12 characters before and 17 after gives
    // offset 12 and length 5.
    paramElementInfo.simpleContentOffset = paramElementInfo.buf.length();
    unmapEnumeration(localStringBuffer, this.enumIndex);
    paramElementInfo.simpleContentLength = (paramElementInfo.buf.length() - paramElementInfo.simpleContentOffset);
  }
  
  public final void write(TransformLookup paramTransformLookup, NamespaceResolver paramNamespaceResolver, XmlNamespace paramXmlNamespace, String paramString, ElementInfo paramElementInfo)
    throws IOException
  {
    // Rebuilds the element from scratch: the name goes at offset 0, then a prefix if needed, then
    // the enumerated content.
    paramElementInfo.reset();
    paramElementInfo.elementOffset = 0;
    paramElementInfo.buf.append(paramString);
    paramElementInfo.elementLength = paramElementInfo.buf.length();
    paramElementInfo.elementNamespace = paramXmlNamespace;
    // Namespaces are compared by identity, and a matching default namespace needs no prefix.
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
    writeEnumeration(paramTransformLookup, paramElementInfo);
  }
  
  /**
   * An input length of 0 maps to index 0 without consulting the transform, which may be null when
   * the no-argument constructor was used.
   */
  public final int mapEnumeration(StringBuffer paramStringBuffer, int paramInt1, int paramInt2)
    throws TransformException
  {
    if (paramInt2 == 0) {
      return 0;
    }
    return this.transform.lookupEnumeration(paramStringBuffer, paramInt1, paramInt2);
  }
  
  public final void unmapEnumeration(StringBuffer paramStringBuffer, int paramInt)
    throws TransformException
  {
    // Index 0 writes nothing, so the element's content stays empty and simpleContentLength becomes
    // 0.
    if (paramInt != 0) {
      paramStringBuffer.append(MsooxWordProcessingTransform.keywordNames[paramInt]);
    }
  }
  
  public EnumContentBinding(MsooxWordProcessingTransform paramMsooxWordProcessingTransform)
  {
    this.transform = paramMsooxWordProcessingTransform;
  }
  
  public EnumContentBinding()
  {
    this(null);
  }
  
  public final void sendEvent(XmlCursor paramXmlCursor)
    throws IOException
  {
    // The cursor is kept so that a later unbind can find the current element.
    this.cursor = paramXmlCursor;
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
      localWordprocessingHandler.afterEnumContentBinding(localParseState.elementId, localParseState.element);
    }
    else
    {
      paramXmlCursor.eventHandler.endElement(localParseState.element);
    }
  }
  
  public final void setVariables(XmlCursor paramXmlCursor) {}
  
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
  public int enumIndex;
  public XmlCursor cursor;
  public boolean simpleContentPending;
  public boolean modified;
}
