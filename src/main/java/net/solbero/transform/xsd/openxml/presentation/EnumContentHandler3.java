package net.solbero.transform.xsd.openxml.presentation;

import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.ElementInfo;

/**
 * Simple content handler for an enumerated value.
 */
public final  class EnumContentHandler3 implements EnumerationMapper
{
  /** Set when content must be written back; cleared by readData and unbind. */
  public boolean pending;
  /** Value returned by isModified. */
  public boolean modified;
  /** Context bound by the last sendEvent. */
  public XmlCursor context;
  /** Enumeration index of the content value. */
  public int enumValue;
  /** The owning transform. */
  MsooxPresentationTransform transform;

  /**
   * Creates a new handler.
   */
  public  EnumContentHandler3(MsooxPresentationTransform transform)
  {
    this.transform = transform;
  }

 /** Creates a handler without a transform. */
 public EnumContentHandler3()
 {
   this(null);
 }

  /**
   * Clears the pending flag and reads the simple content.
   */
  @Override
  public void readData(XmlCursor context) throws java.io.IOException
  {
    pending = false;
    context.readSimpleContent();
  }

  /** Returns whether this handler's content was modified. */
  @Override
  public boolean isModified() {
    return modified;
  }

  /**
   * Flushes this handler.
   */
  @Override
  public void unbind() throws java.io.IOException
  {
    if (!pending) return;
    pending = false;
    XmlCursor context = this.context;
    ElementInfo element = context.levels[context.elementLevel].element;
    // protect the element buffer before it is rewritten
    context.protectBuffer(element.buf);
    writeSimpleContent(context, element);
  }

  /**
   * Appends the enumeration value as the element's simple content.
   */
  public void writeSimpleContent(TransformLookup data, ElementInfo element) throws java.io.IOException
  {
    element.modified = true;
    StringBuffer sb = element.buf;
    // Offset and length are measured around the append, so they cover just the text appended by
    // this call.
    element.simpleContentOffset = element.buf.length();
    unmapEnumeration(sb, enumValue);
    element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
  }

  /**
   * Writes the element name and prefix into the element buffer, then its content.
   */
  @Override
  public void write(TransformLookup data, NamespaceResolver entityResolver, XmlNamespace parentNamespace, String localName, ElementInfo element) throws java.io.IOException
  {
    element.reset();
    element.elementOffset = 0;
    element.buf.append(localName);
    element.elementLength = element.buf.length();
    element.elementNamespace = parentNamespace;
    if (element.elementNamespace == element.defaultNamespace)
    {
      element.prefixLength = 0;
    }
    else
    {
      String nsPrefix = element.mapNamespace(element.elementNamespace, entityResolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(nsPrefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    writeSimpleContent(data, element);
  }

  /**
   * Determines the enumeration index of the specified lexical value.
   */
  @Override
  public int mapEnumeration(StringBuffer buf, int offset, int length) throws net.solbero.core.TransformException
  {
    // An empty lexical value maps to index 0, the same index that unmapEnumeration writes as no
    // text.
    if (length == 0) return 0;
    return (transform.keywordId(buf, offset, length));
  }

  /**
   * Finds the string value for the specified enumeration index.
   */
  @Override
  public void unmapEnumeration(StringBuffer buf, int index) throws net.solbero.core.TransformException
  {
    // Index 0 appends nothing, so an unset value writes empty simple content; other indexes must
    // lie within enumValues.
    if (index != 0) buf.append(MsooxPresentationTransform.keywordNames[index]);
  }

  /**
   * Sends start events for this handler, with the simple content when
   * no namespace handler is registered.
   */
  @Override
  public void sendEvent(XmlCursor scrubContext) throws java.io.IOException
  {
    context = scrubContext;
    ParseState level = context.levels[context.elementLevel];
    ElementInfo element = level.element;
    ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.openxml_presentation);
    if (eventHandler != null)
    {
      ((PresentationHandler)eventHandler).handleStripsTransitionHandler(level.elementId, element, this);
    }
    else
    {
      context.eventHandler.startElement(element);
      // Without a presentation handler, the text event is sent only when there is simple content,
      // so an empty value produces no text event.
      if (element.simpleContentLength > 0)
        context.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
    }
  }

  /**
   * Sends end events for this handler.
   */
  @Override
  public void sendEndEvent(XmlCursor sc) throws java.io.IOException
  {
    ParseState level = sc.levels[sc.elementLevel];
    ElementEventListener eventHandler = sc.getEventHandler(XmlNamespace.openxml_presentation);
    if (eventHandler != null) ((PresentationHandler)eventHandler).endStripsTransitionHandler(level.elementId, level.element);
    else sc.eventHandler.endElement(level.element);
  }

  /**
   * This handler has no variables to set.
   */
  @Override
  public void setVariables(XmlCursor context)
  {
  }

  /**
   * Reads the end of the element; simple content has no children.
   */
  @Override
  public int moveNextChild(XmlCursor result) throws java.io.IOException
  {
    ParseState parentInfo = result.levels[result.elementLevel - 1];
    // There is nothing to read when the parent element is empty.
    if (!parentInfo.element.elementEmpty)
    {
      // The end tag is read only below the second level; at shallower levels nothing is read and 0
      // is still returned.
      if (result.elementLevel > 2)
      {
        result.readElementEnd(false);
      }
    }
    return 0;
  }

  /**
   * Simple content resolves no references.
   */
  @Override
  public boolean resolveRef(XmlCursor result, int id, StreamState name)
  {
    return false;
  }
}
