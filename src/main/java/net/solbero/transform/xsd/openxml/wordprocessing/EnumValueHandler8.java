/*
 * Binds to an XML element whose one attribute "val" holds an enumeration value, kept as an int in
 * value. sendEvent stores the cursor in stream and passes the start event to the wordprocessing
 * listener, which receives this handler, or else to the cursor's default event handler.
 * sendEndEvent does the same for the end event. When pending is set, unbind rebuilds the current
 * element's attributes from value through writeValueAttribute, and write does the same for a newly
 * named element. Nothing in this class sets pending to true, and readData clears it.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

public final class EnumValueHandler8
  implements java.lang.Cloneable, net.solbero.core.xml.CursorState
{
  /**
   * When true, unbind writes value back into the bound element; readData and unbind clear it.
   */
  public boolean pending;
  public boolean modified;
  public int value;
  /**
   * Cursor set by sendEvent and used by unbind and resolveRef; a clone starts with it null.
   */
  public net.solbero.core.xml.XmlCursor stream;
  final net.solbero.transform.xsd.openxml.wordprocessing.MsooxWordProcessingTransform transform;
  private boolean active =  false;
  
  public EnumValueHandler8(net.solbero.transform.xsd.openxml.wordprocessing.MsooxWordProcessingTransform transform)
  {
    this.transform = transform;
  }
  
  public EnumValueHandler8()
  {
    this.transform = null;
  }
  
  public void readData(net.solbero.core.xml.XmlCursor ref)
    throws java.io.IOException
  {
    this.pending = false;
  }
  
  public boolean isModified()
  {
    return this.modified;
  }
  
  public void unbind()
    throws java.io.IOException
  {
    if (!this.pending) {
      return;
    }
    this.pending = false;
    net.solbero.core.xml.XmlCursor cursor = this.stream;
    net.solbero.core.xml.ElementInfo element = cursor.levels[cursor.elementLevel].element;
    // element and first are the same object; passed as the NamespaceResolver, the element maps the
    // prefix of its own attribute.
    net.solbero.core.xml.ElementInfo first = cursor.levels[cursor.elementLevel].element;
    cursor.protectBuffer(element.buf);
    
    writeValueAttribute(cursor, first, element);
  }
  
  public void write(net.solbero.core.xml.TransformLookup lookupRef, net.solbero.core.xml.NamespaceResolver namespaceResolver, net.solbero.core.xml.XmlNamespace namespace, String str, net.solbero.core.xml.ElementInfo element)
    throws java.io.IOException
  {
    // The element is cleared and its name placed at buffer offset 0, so elementLength equals the
    // buffer length right after the append.
    element.reset();
    element.elementOffset = 0;
    element.buf.append(str);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    // A prefix is stored only for a non-default namespace, appended after the name: for name "jc"
    // with mapped prefix "w" the buffer reads "jcw", with the name at 0 length 2 and the prefix at
    // 2 length 1.
    if (element.elementNamespace == element.defaultNamespace)
    {
      element.prefixLength = 0;
    }
    else
    {
      String ns = element.mapNamespace(element.elementNamespace, namespaceResolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(ns);
      element.prefixLength = (element.buf.length() - element.prefixOffset);
    }
    writeValueAttribute(lookupRef, namespaceResolver, element);
  }
  
  // Writes the "val" attribute, always present for this element
  public void writeValueAttribute(net.solbero.core.xml.TransformLookup lookupRef, net.solbero.core.xml.NamespaceResolver namespaceResolver, net.solbero.core.xml.ElementInfo element)
    throws java.io.IOException
  {
    element.modified = true;
    
    String invalidValue = null;
    // Resetting the count drops any earlier attributes; slot 0 is reused and is only allocated
    // when still null.
    element.attributeCount = 0;
    if (element.attributes[element.attributeCount] == null) {
      element.attributes[element.attributeCount] = element.newAttribute();
    }
    net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
    element.attributeCount += 1;
    attr.kind = 0;
    StringBuffer buf = element.buf;
    // Value, name and prefix are appended to the shared buffer in that order, each kept as an
    // offset and length: if buf holds 3 chars and the value unmaps to "center", the value sits at
    // 3 length 6, "val" at 9 length 3 and the prefix at 12.
    attr.valueOffset = buf.length();
    this.transform.enumValueType.unmapEnumeration(buf, this.value);
    attr.valueLength = (buf.length() - attr.valueOffset);
    attr.nameOffset = buf.length();
    buf.append("val");
    attr.nameLength = (buf.length() - attr.nameOffset);
    // invalidValue is null here on every call, so the wordprocessing prefix is looked up each
    // time.
    if (invalidValue == null) {
      invalidValue = namespaceResolver.getMappedNamespace(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
    }
    attr.prefixOffset = buf.length();
    buf.append(invalidValue);
    attr.prefixLength = (buf.length() - attr.prefixOffset);
    attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_wordprocessing;
  }
  
  public Object clone()
  {
    try
    {
      // Shallow copy that shares transform and value; stream is cleared so the copy stays unbound
      // until its own sendEvent.
      EnumValueHandler8 retVal = (EnumValueHandler8)super.clone();
      retVal.stream = null;
      return retVal;
    }
    catch (java.lang.CloneNotSupportedException cloneNotSupportedException)
    {
      // Cannot be reached because the class implements Cloneable.
      throw new Error("Can't happen???");
    }
  }
  
  public void setVariables(net.solbero.core.xml.XmlCursor ref)
    throws java.io.IOException {}
  
  public void sendEvent(net.solbero.core.xml.XmlCursor ref)
    throws java.io.IOException
  {
    this.stream = ref;
    
    net.solbero.core.xml.ParseState state = ref.levels[ref.elementLevel];
    net.solbero.core.xml.ElementEventListener listener = ref.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
    
    // A registered listener must be a WordprocessingHandler, or the cast fails; it is also
    // recorded as this level's namespaceHandler.
    if (listener != null)
    {
      net.solbero.transform.xsd.openxml.wordprocessing.WordprocessingHandler wh = (net.solbero.transform.xsd.openxml.wordprocessing.WordprocessingHandler)listener;
      wh.handle(state.elementId, state.element, this);
      state.namespaceHandler = listener;
    }
    else
    {
      ref.eventHandler.startElement(state.element);
    }
  }
  
  public void sendEndEvent(net.solbero.core.xml.XmlCursor ref)
    throws java.io.IOException
  {
    net.solbero.core.xml.ParseState state = ref.levels[ref.elementLevel];
    
    net.solbero.core.xml.ElementEventListener listener = ref.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
    
    if (listener != null)
    {
      net.solbero.transform.xsd.openxml.wordprocessing.WordprocessingHandler wh = (net.solbero.transform.xsd.openxml.wordprocessing.WordprocessingHandler)listener;
      wh.afterEnumValueHandler8(state.elementId, state.element);
    }
    else
    {
      ref.eventHandler.endElement(state.element);
    }
  }
  
  // Reactivates the cursor this handler is currently bound to; the passed cursor is not used
  public boolean resolveRef(net.solbero.core.xml.XmlCursor ref, int addr, net.solbero.core.xml.StreamState state)
    throws java.io.IOException
  {
    // Returns false in every case; stream must already be set by sendEvent.
    net.solbero.core.xml.XmlCursor cursor = this.stream;
    boolean handled = false;
    
    this.stream = cursor;
    this.stream.makeActive();
    return handled;
  }
  
  public int moveNextChild(net.solbero.core.xml.XmlCursor ref)
    throws java.io.IOException
  {
    // Reads the end of the element only when the parent element is not empty and the cursor is
    // deeper than level 2; at elementLevel 2 nothing is read, and 0 is returned either way.
    if ((ref.levels[(ref.elementLevel - 1)].element.elementEmpty) || 
      (ref.elementLevel <= 2)) {
      return 0;
    }
    ref.readElementEnd(false);
    
    return 0;
  }
}
