package net.solbero.transform.xsd.openxml.presentation;

import java.io.IOException;

import net.solbero.core.TransformException;

/**
 * Same behaviour as SimpleEnumContent, but events go to the listener's separate Alt callbacks, so
 * the listener can tell the two element kinds apart.
 */
public final class SimpleEnumContentAlt
  implements net.solbero.core.xml.EnumerationMapper
{
  MsooxPresentationTransform transform;
  public int enumIndex;
  public net.solbero.core.xml.XmlCursor context;
  public boolean dirty;
  public boolean modified;

  public SimpleEnumContentAlt(MsooxPresentationTransform paramMsooxPresentationTransform)
  {
    this.transform = paramMsooxPresentationTransform;
  }

  public SimpleEnumContentAlt() {
    this(null);
  }

  @Override
  public void readData(net.solbero.core.xml.XmlCursor paramXmlCursor)
    throws IOException
  {
    this.dirty = false;
    paramXmlCursor.readSimpleContent();
  }

  @Override
  public boolean isModified() {
    return this.modified;
  }

  @Override
  public void unbind()
    throws IOException
  {
    // Only rewrites when a caller set dirty; dirty is cleared first, so repeated unbinds write
    // only once.
    if (!this.dirty)
      return;
    this.dirty = false;
    net.solbero.core.xml.XmlCursor localXmlCursor = this.context;
    net.solbero.core.xml.ElementInfo localElementInfo = localXmlCursor.levels[localXmlCursor.elementLevel].element;
    localXmlCursor.protectBuffer(localElementInfo.buf);
    writeContent(localXmlCursor, localElementInfo);
  }

  public void writeContent(net.solbero.core.xml.TransformLookup paramTransformLookup, net.solbero.core.xml.ElementInfo paramElementInfo)
    throws IOException
  {
    paramElementInfo.modified = true;
    StringBuffer localStringBuffer = paramElementInfo.buf;
    // Content is appended to the shared buffer and located by its offset and length, so earlier
    // text in the buffer stays valid.
    paramElementInfo.simpleContentOffset = paramElementInfo.buf.length();
    unmapEnumeration(localStringBuffer, this.enumIndex);
    paramElementInfo.simpleContentLength = (paramElementInfo.buf.length() - paramElementInfo.simpleContentOffset);
  }

  @Override
  public void write(net.solbero.core.xml.TransformLookup paramTransformLookup, net.solbero.core.xml.NamespaceResolver paramNamespaceResolver, net.solbero.core.xml.XmlNamespace paramXmlNamespace, String paramString, net.solbero.core.xml.ElementInfo paramElementInfo)
    throws IOException
  {
    paramElementInfo.reset();
    paramElementInfo.elementOffset = 0;
    paramElementInfo.buf.append(paramString);
    paramElementInfo.elementLength = paramElementInfo.buf.length();
    paramElementInfo.elementNamespace = paramXmlNamespace;
    String str;
    if (paramElementInfo.elementNamespace == paramElementInfo.defaultNamespace)
      paramElementInfo.prefixLength = 0;
    else {
      str = paramElementInfo.mapNamespace(paramElementInfo.elementNamespace, paramNamespaceResolver);
      paramElementInfo.prefixOffset = paramElementInfo.buf.length();
      paramElementInfo.buf.append(str);
      paramElementInfo.prefixLength = (paramElementInfo.buf.length() - paramElementInfo.prefixOffset);
    }

    writeContent(paramTransformLookup, paramElementInfo);
  }

  @Override
  public int mapEnumeration(StringBuffer paramStringBuffer, int paramInt1, int paramInt2)
    throws TransformException
  {
    // Index 0 stands for no value: mapping returns 0 without calling the transform, and unmapping
    // appends nothing.
    if (paramInt2 == 0)
      return 0;
    return this.transform.keywordId(paramStringBuffer, paramInt1, paramInt2);
  }

  @Override
  public void unmapEnumeration(StringBuffer paramStringBuffer, int paramInt)
    throws TransformException
  {
    if (paramInt != 0)
      paramStringBuffer.append(MsooxPresentationTransform.keywordNames[paramInt]);
  }

  @Override
  public void sendEvent(net.solbero.core.xml.XmlCursor paramXmlCursor) throws IOException {
    this.context = paramXmlCursor;
    net.solbero.core.xml.ParseState localParseState = paramXmlCursor.levels[paramXmlCursor.elementLevel];
    net.solbero.core.xml.ElementInfo localElementInfo = localParseState.element;
    net.solbero.core.xml.ElementEventListener localElementEventListener = paramXmlCursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_presentation);
    if (localElementEventListener != null) {
      ((PresentationHandler)localElementEventListener).handleSlideRelationshipListHandler(localParseState.elementId, localElementInfo, this);
    }
    else
    {
      paramXmlCursor.eventHandler.startElement(localElementInfo);
      // Text is only sent when content exists, so an element with index 0 produces a start event
      // with no text.
      if (localElementInfo.simpleContentLength > 0) {
        paramXmlCursor.eventHandler.text(localElementInfo.buf, localElementInfo.simpleContentOffset, localElementInfo.simpleContentLength);
      }
    }
  }

  @Override
  public void sendEndEvent(net.solbero.core.xml.XmlCursor paramXmlCursor) throws IOException {
    net.solbero.core.xml.ParseState localParseState = paramXmlCursor.levels[paramXmlCursor.elementLevel];
    net.solbero.core.xml.ElementEventListener localElementEventListener = paramXmlCursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_presentation);
    if (localElementEventListener != null)
      ((PresentationHandler)localElementEventListener).endSlideRelationshipListHandler(localParseState.elementId, localParseState.element);
    else
      paramXmlCursor.eventHandler.endElement(localParseState.element);
  }

  @Override
  public void setVariables(net.solbero.core.xml.XmlCursor paramXmlCursor)
  {
  }

  @Override
  public int moveNextChild(net.solbero.core.xml.XmlCursor paramXmlCursor)
    throws IOException
  {
    // Empty parents and elements at level 2 or above it have no closing tag to consume here.
    if ((paramXmlCursor.levels[(paramXmlCursor.elementLevel - 1)].element.elementEmpty) || (paramXmlCursor.elementLevel <= 2))
      return 0;
    paramXmlCursor.readElementEnd(false);
    return 0;
  }

  @Override
  public boolean resolveRef(net.solbero.core.xml.XmlCursor paramXmlCursor, int paramInt, net.solbero.core.xml.StreamState paramStreamState) {
    return false;
  }
}
