/*
 * Binds to an XML element whose optional "val" attribute holds an ST_OnOff value, kept as an int
 * in value, with hasOnOff recording whether the attribute was present. readOnOff parses the
 * attribute once per binding and sets pending. unbind later rebuilds the element's attributes from
 * value and hasOnOff, and write does the same for a newly named element. sendEvent stores the
 * cursor in stream and routes the start event to the wordprocessing listener or the cursor's
 * default event handler, and sendEndEvent mirrors it. The ST_OnOff mapper is looked up lazily and
 * cached on the shared transform.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

public final class OnOffValueHandler
  implements java.lang.Cloneable, net.solbero.core.xml.CursorState
{
  public boolean pending;
  public boolean modified;
  public int value;
  /**
   * Set by readOnOff when the value attribute is found; while false, writeOnOffAttribute writes no
   * attribute.
   */
  public boolean hasOnOff;
  public net.solbero.core.xml.XmlCursor stream;
  /**
   * initialize runs once per instance; a clone inherits the flag.
   */
  private boolean initialized =  false;
  final net.solbero.transform.xsd.openxml.wordprocessing.MsooxWordProcessingTransform transform;
  
  public OnOffValueHandler(net.solbero.transform.xsd.openxml.wordprocessing.MsooxWordProcessingTransform transform)
  {
    this.transform = transform;
  }
  
  public OnOffValueHandler()
  {
    this.transform = null;
  }
  
  public void readData(net.solbero.core.xml.XmlCursor ref)
    throws java.io.IOException
  {
    this.pending = false;
  }
  
  public void ensureInitialized(net.solbero.core.xml.TransformLookup lookupRef)
    throws java.io.IOException
  {
    if (!this.initialized) {
      initialize(lookupRef);
    }
    // hasOnOff is reset on every call, not only the first, so each read starts without a value
    // attribute.
    this.hasOnOff = false;
  }
  
  private void initialize(net.solbero.core.xml.TransformLookup lookupRef)
    throws java.io.IOException
  {
    this.initialized = true;
  }
  
  public boolean isModified()
  {
    return this.modified;
  }
  
  // Reads the "val" attribute of the current element as an ST_OnOff value
  public void readOnOff()
    throws java.io.IOException
  {
    // A second call before unbind keeps the first reading and returns at once.
    if (this.pending) {
      return;
    }
    this.pending = true;
    this.modified = false;
    net.solbero.core.xml.XmlCursor stream = this.stream;
    // The cursor also serves as the TransformLookup for initialization and the type lookup.
    net.solbero.core.xml.TransformLookup lookup = stream;
    
    ensureInitialized(lookup);
    // Each returned attribute carries a kind id, and its text is an offset and length in its
    // element's buffer.
    net.solbero.core.xml.ElementInfo element = stream.getElementAttributeIds(this.transform);
    for (int i = 0; i < element.attributeCount; i++)
    {
      net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[i];
      StringBuffer buf = attr.element.buf;
      int valueOffset = attr.valueOffset;
      int len = attr.valueLength;
      switch (attr.kind)
      {
      // Only kind 2001 is read and other attributes are skipped; if none has this kind, value
      // keeps its previous content and hasOnOff stays false.
      case 2001: 
        this.hasOnOff = true;
        // The mapper is fetched from the shared-types namespace on first need and stored on the
        // transform, so every handler of that transform reuses it.
        if (this.transform.onOffType == null) {
          this.transform.onOffType = lookup.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_OnOff");
        }
        // Converts the slice of buf from valueOffset for len chars into its enumeration index.
        this.value = ((net.solbero.core.xml.EnumerationMapper)this.transform.onOffType).mapEnumeration(buf, valueOffset, len);
      }
    }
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
    
    writeOnOffAttribute(cursor, first, element);
  }
  
  public void write(net.solbero.core.xml.TransformLookup lookupRef, net.solbero.core.xml.NamespaceResolver namespaceResolver, net.solbero.core.xml.XmlNamespace namespace, String str, net.solbero.core.xml.ElementInfo element)
    throws java.io.IOException
  {
    // The name goes at offset 0, and a prefix is appended after it only for a non-default
    // namespace.
    element.reset();
    element.elementOffset = 0;
    element.buf.append(str);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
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
    writeOnOffAttribute(lookupRef, namespaceResolver, element);
  }
  
  public void writeOnOffAttribute(net.solbero.core.xml.TransformLookup lookupRef, net.solbero.core.xml.NamespaceResolver namespaceResolver, net.solbero.core.xml.ElementInfo element)
    throws java.io.IOException
  {
    element.modified = true;
    
    String invalidValue = null;
    // The count is reset first, so an element read without the value attribute is written back
    // with no attributes at all.
    element.attributeCount = 0;
    if (this.hasOnOff)
    {
      // Slot 0 is reused and is only allocated when null.
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attr.kind = 0;
      StringBuffer buf = element.buf;
      // Value text, "val" and the prefix are appended to the shared buffer in that order, each
      // kept as an offset and length.
      attr.valueOffset = buf.length();
      // Same lazy lookup as in readOnOff, so writing works even if nothing was read first.
      if (this.transform.onOffType == null) {
        this.transform.onOffType = lookupRef.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_OnOff");
      }
      ((net.solbero.core.xml.EnumerationMapper)this.transform.onOffType).unmapEnumeration(buf, this.value);
      attr.valueLength = (buf.length() - attr.valueOffset);
      attr.nameOffset = buf.length();
      buf.append("val");
      attr.nameLength = (buf.length() - attr.nameOffset);
      // invalidValue is null here on every call, so the wordprocessing prefix is always looked up.
      if (invalidValue == null) {
        invalidValue = namespaceResolver.getMappedNamespace(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
      }
      attr.prefixOffset = buf.length();
      buf.append(invalidValue);
      attr.prefixLength = (buf.length() - attr.prefixOffset);
      attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_wordprocessing;
    }
  }
  
  public Object clone()
  {
    try
    {
      // Shallow copy; stream is cleared so the copy stays unbound.
      OnOffValueHandler retVal = (OnOffValueHandler)super.clone();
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
    
    // A registered listener must be a WordprocessingHandler; it receives this handler and becomes
    // the level's namespaceHandler.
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
      wh.afterOnOffValueHandler(state.elementId, state.element);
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
    // Reads the element end only when the parent is not empty and the depth exceeds 2; 0 is
    // returned in both cases.
    if ((ref.levels[(ref.elementLevel - 1)].element.elementEmpty) || 
      (ref.elementLevel <= 2)) {
      return 0;
    }
    ref.readElementEnd(false);
    
    return 0;
  }
  
  public int getParentElementId()
  {
    // Element id one level above the current depth; stream must be bound.
    return this.stream.levels[(this.stream.elementLevel - 1)].elementId;
  }
}
