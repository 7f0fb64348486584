/*
 * Maps an enumerated element's simple content between its text and an integer index, and emits
 * start, text and end events for that element. On the read path, sendEvent keeps the cursor and
 * passes the element either to a registered wordprocessing handler or to the cursor's default
 * event handler; sendEndEvent closes it along the same branch. On the write path, write lays out
 * the name and prefix in the element buffer, then writeContent appends the keyword text for
 * enumIndex. unbind repeats writeContent on the cursor's current element when pending is set.
 */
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

public final class EnumSimpleContentHandler5 implements EnumerationMapper
{
  /**
   * Cursor stored by sendEvent; unbind reads the current element from it.
   */
  public XmlCursor state;
  /**
   * Index into the transform's keyword table, where 0 means no content.
   */
  public int enumIndex;
  public boolean modified;
  public boolean pending;
  MsooxWordProcessingTransform transform;

  public EnumSimpleContentHandler5(MsooxWordProcessingTransform transform)
  {
    this.transform = transform;
  }

  public EnumSimpleContentHandler5()
  {
    this(null);
  }
  
  @Override
  public void readData(XmlCursor state)
      throws IOException 
  {
    pending = false;
    state.readSimpleContent();
  }
  
  @Override
  public boolean isModified()
  {
    return modified;
  }
  
  @Override
  public void unbind()
      throws IOException    
  {
    // Clearing pending before writing makes a repeated call do nothing.
    if (!pending)
      return;
    
    pending = false;
    XmlCursor state = this.state;
    ElementInfo element = state.levels[state.elementLevel].element;
    state.protectBuffer(element.buf);
    writeContent(state, element);
  }
  
  // Writes the enumerated value as the element's simple content
  public void writeContent(TransformLookup ctx, ElementInfo element)
      throws IOException
  {
    element.modified = true;
    StringBuffer buf = element.buf;
    // The content offset and length cover only the text appended here. With name "jc" and prefix
    // "w" already in the buffer, the offset is 3, and a five-letter keyword gives length 5.
    element.simpleContentOffset = element.buf.length();
    unmapEnumeration(buf, enumIndex);
    element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
  }
  
  @Override
  public void write(TransformLookup transform, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo element)
      throws IOException
  {
    element.reset();
    element.elementOffset = 0;
    element.buf.append(name);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    
    // No prefix is written when the element is in the default namespace, so prefixLength stays 0.
    if (element.elementNamespace == element.defaultNamespace)
      element.prefixLength = 0;
    
    else
    {
      String nsprefix = element.mapNamespace(element.elementNamespace, resolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(nsprefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    
    writeContent(transform, element);
  }
  
  @Override
  public int mapEnumeration(StringBuffer buf, int offset, int len)
      throws TransformException
  {
    // Empty text maps to index 0 without a lookup, which matches unmapEnumeration writing nothing
    // for 0.
    if (len == 0)
      return 0;
    
    return transform.lookupEnumeration(buf, offset, len);
  }
  
  @Override
  public void unmapEnumeration(StringBuffer buf, int enumValue)
      throws TransformException
  {
    if (enumValue != 0)
      buf.append(MsooxWordProcessingTransform.keywordNames[enumValue]);
  }
  
  @Override
  public void sendEvent(XmlCursor state)
      throws IOException
  {
    this.state = state;
    ParseState level = state.levels[state.elementLevel];
    ElementInfo element = level.element;
    ElementEventListener handler = state.getEventHandler(XmlNamespace.openxml_wordprocessing);

    if (handler != null)
    {
      ((WordprocessingHandler)handler).handle(level.elementId, element, this);
    }
    
    else
    {
      state.eventHandler.startElement(element);

      // Content of length 0, as written for index 0, produces no text event.
      if (element.simpleContentLength > 0)
        state.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
    }
  }
  
  @Override
  public void sendEndEvent(XmlCursor state)
      throws IOException
  {
    ParseState level = state.levels[state.elementLevel];
    ElementEventListener handler = state.getEventHandler(XmlNamespace.openxml_wordprocessing);

    if (handler != null)
    {
      ((WordprocessingHandler)handler).afterEnumSimpleContentHandler5(level.elementId, level.element);
    }
    
    else
    {
      state.eventHandler.endElement(level.element);
    }
  }

  @Override
  public void setVariables(XmlCursor state)
  {
  }
  
  @Override
  public int moveNextChild(XmlCursor state)
      throws IOException
  {
    // An end tag is read only when the enclosing level's element is not empty and the depth is
    // above 2; the result is 0 either way.
    if (!state.levels[state.elementLevel - 1].element.elementEmpty)
      if (state.elementLevel > 2)
        state.readElementEnd(false);
    
    return 0;
  }
  
  @Override
  public boolean resolveRef(XmlCursor state, int currentEvent, StreamState streamState)
  {
    return false;
  }
}
