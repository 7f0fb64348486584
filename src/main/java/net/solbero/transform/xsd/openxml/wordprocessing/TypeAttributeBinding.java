/*
 * Carries one enumerated attribute named "type" in the wordprocessing namespace, held as typeIndex
 * and turned into text through the transform's typeEnumeration. sendEvent stores the cursor and
 * either passes the element and this binding to a registered wordprocessing handler, also saving
 * that handler as the level's namespaceHandler, or sends a plain start event. sendEndEvent ends
 * with afterTypeAttributeBinding or endElement. write lays out the element name and prefix, then
 * writeTypeAttribute rebuilds the attribute list as that single attribute. unbind does the same
 * rebuild on the cursor's current element.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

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
 * Binds an element carrying an enumerated "type" attribute of the wordprocessing namespace.
 */
public final class TypeAttributeBinding implements Cloneable, CursorState
{
  final MsooxWordProcessingTransform transform;
  public boolean attributePending;
  public boolean modified;
  
  public final void readData(XmlCursor cursor)
    throws IOException
  {
    // Only the flag is cleared; nothing is read from the cursor, because the value lives in an
    // attribute rather than in content.
    this.attributePending = false;
  }
  
  public final boolean isModified()
  {
    return this.modified;
  }
  
  public final void unbind()
    throws IOException
  {
    if (!this.attributePending) {
      return;
    }
    this.attributePending = false;
    XmlCursor cursor = this.xmlReader;
    ElementInfo elementInfo = cursor.levels[cursor.elementLevel].element;
    // The same element object serves as both target and namespace resolver, so the attribute
    // prefix comes from the element's own mappings.
    ElementInfo resolver = cursor.levels[cursor.elementLevel].element;
    cursor.protectBuffer(elementInfo.buf);
    writeTypeAttribute(cursor, resolver, elementInfo);
  }
  
  public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String elementName, ElementInfo elementInfo)
    throws IOException
  {
    elementInfo.reset();
    // Offsets count from 0, so reset must leave the buffer empty for elementLength to equal the
    // name's length.
    elementInfo.elementOffset = 0;
    elementInfo.buf.append(elementName);
    elementInfo.elementLength = elementInfo.buf.length();
    elementInfo.elementNamespace = namespace;
    // An identity test: only the default namespace object itself goes unprefixed.
    if (elementInfo.elementNamespace == elementInfo.defaultNamespace)
    {
      elementInfo.prefixLength = 0;
    }
    else
    {
      elementName = elementInfo.mapNamespace(elementInfo.elementNamespace, resolver);
      elementInfo.prefixOffset = elementInfo.buf.length();
      elementInfo.buf.append(elementName);
      elementInfo.prefixLength = (elementInfo.buf.length() - elementInfo.prefixOffset);
    }
    writeTypeAttribute(lookup, resolver, elementInfo);
  }
  
  public final void writeTypeAttribute(TransformLookup lookup, NamespaceResolver resolver, ElementInfo elementInfo)
    throws IOException
  {
    elementInfo.modified = true;
    String prefix = null;
    ElementInfo.AttributeInfo attr = null;
    // Resetting the count to 0 drops any attributes already on the element, so afterwards it holds
    // just the type attribute. The slot object is reused when present and created only on first
    // use.
    elementInfo.attributeCount = 0;
    if (elementInfo.attributes[elementInfo.attributeCount] == null) {
      elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
    }
    attr = elementInfo.attributes[elementInfo.attributeCount];
    elementInfo.attributeCount += 1;
    
    attr.kind = 0;
    StringBuffer buf = elementInfo.buf;
    // Value, name and prefix are appended in that order, each recording its offset and length. For
    // example, from a buffer of length 6, a 4-character value lands at 6, "type" at 10 with length
    // 4, and the prefix starts at 14.
    attr.valueOffset = buf.length();
    // Requires a non-null transform, which only the one-argument constructor supplies.
    this.transform.typeEnumeration.unmapEnumeration(buf, this.typeIndex);
    attr.valueLength = (buf.length() - attr.valueOffset);
    attr.nameOffset = buf.length();
    buf.append("type");
    attr.nameLength = (buf.length() - attr.nameOffset);
    if (prefix == null) {
      // The prefix is whatever the resolver maps the wordprocessing namespace to at the time of
      // writing.
      prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
    }
    attr.prefixOffset = buf.length();
    buf.append(prefix);
    attr.prefixLength = (buf.length() - attr.prefixOffset);
    attr.namespace = XmlNamespace.openxml_wordprocessing;
  }
  
  public final Object clone()
  {
    try
    {
      TypeAttributeBinding copy = (TypeAttributeBinding)super.clone();
      // The copy shares every other field, including transform and typeIndex. Its xmlReader is
      // cleared, so it has no cursor until its own sendEvent.
      copy.xmlReader = null;
      return copy;
    }
    catch (CloneNotSupportedException e)
    {
      throw new Error("Can't happen???");
    }
  }
  
  public TypeAttributeBinding(MsooxWordProcessingTransform transform)
  {
    this.transform = transform;
  }
  
  public TypeAttributeBinding()
  {
    this.transform = null;
  }
  
  public final void setVariables(XmlCursor cursor)
    throws IOException
  {}
  
  public final void sendEvent(XmlCursor cursor)
    throws IOException
  {
    this.xmlReader = cursor;
    ParseState state = cursor.levels[cursor.elementLevel];
    
    ElementEventListener listener = cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
    if (listener != null)
    {
      WordprocessingHandler handler = (WordprocessingHandler)listener;
      // The handler receives this binding, so it can read or change typeIndex before the element
      // is written again.
      handler.handle(state.elementId, state.element, this);
      state.namespaceHandler = listener;
    }
    else
    {
      // Without a handler only a start event is sent; no text event follows, because this element
      // carries no simple content here.
      cursor.eventHandler.startElement(state.element);
    }
  }
  
  public final void sendEndEvent(XmlCursor cursor)
    throws IOException
  {
    ParseState state = cursor.levels[cursor.elementLevel];
    
    ElementEventListener listener = cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
    if (listener != null)
    {
      WordprocessingHandler handler = (WordprocessingHandler)listener;
      handler.afterTypeAttributeBinding(state.elementId, state.element);
    }
    else
    {
      cursor.eventHandler.endElement(state.element);
    }
  }
  
  public final boolean resolveRef(XmlCursor cursor, int pathPos, StreamState ref)
    throws IOException
  {
    // Re-activates the cursor this binding was last bound to; nothing is resolved here.
    XmlCursor stored = this.xmlReader;
    boolean result = false;
    this.xmlReader = stored;
    // Needs sendEvent to have stored a cursor first; the method always returns false.
    this.xmlReader.makeActive();
    return result;
  }
  
  public final int moveNextChild(XmlCursor cursor)
    throws IOException
  {
    // Reads the parent level, so elementLevel must be at least 1. The current element's end is
    // consumed only past depth 2 under a non-empty parent, and the result is always 0.
    if ((!cursor.levels[(cursor.elementLevel - 1)].element.elementEmpty) && (cursor.elementLevel > 2)) {
      cursor.readElementEnd(false);
    }
    return 0;
  }
  
  /**
   * Index passed to typeEnumeration.unmapEnumeration when the attribute value is written.
   */
  public int typeIndex;
  private boolean ready = false;
  /**
   * Set by sendEvent and used by unbind and resolveRef; clone clears it.
   */
  public XmlCursor xmlReader;
}
