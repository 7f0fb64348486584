/*
 * Binds to an RDF element that carries no attributes. sendEvent stores the cursor in stream and
 * routes the start event to the RDF namespace listener, which receives this handler, or else to
 * the cursor's default event handler. sendEndEvent routes the end event the same way. When pending
 * is set, unbind and write both end in writeAttributes, which marks the element modified and
 * empties its attribute list. Nothing in this class sets pending to true, and readData clears it.
 */
package net.solbero.transform.xsd.rdf;

public final class RdfElementHandler
  implements java.lang.Cloneable, net.solbero.core.xml.CursorState
{
  public boolean pending;
  public boolean modified;
  /**
   * Cursor set by sendEvent and used by unbind and resolveRef; a clone starts with it null.
   */
  public net.solbero.core.xml.XmlCursor stream;
  final net.solbero.transform.xsd.rdf.RdfTransform transform;
  private boolean active =  false;
  
  public RdfElementHandler(net.solbero.transform.xsd.rdf.RdfTransform transform)
  {
    this.transform = transform;
  }
  
  public RdfElementHandler()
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
    // element and first are the same object, passed as lookup resolver and target to
    // writeAttributes.
    net.solbero.core.xml.ElementInfo first = cursor.levels[cursor.elementLevel].element;
    cursor.protectBuffer(element.buf);
    
    writeAttributes(cursor, first, element);
  }
  
  public void write(net.solbero.core.xml.TransformLookup lookupRef, net.solbero.core.xml.NamespaceResolver namespaceResolver, net.solbero.core.xml.XmlNamespace namespace, String localName, net.solbero.core.xml.ElementInfo element)
    throws java.io.IOException
  {
    // The name goes at offset 0, and a prefix follows only for a non-default namespace: for "Seq"
    // with mapped prefix "rdf", the name is at 0 length 3 and the prefix at 3 length 3.
    element.reset();
    element.elementOffset = 0;
    element.buf.append(localName);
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
    writeAttributes(lookupRef, namespaceResolver, element);
  }
  
  // This element type has no attributes, so all are cleared
  public void writeAttributes(net.solbero.core.xml.TransformLookup lookupRef, net.solbero.core.xml.NamespaceResolver namespaceResolver, net.solbero.core.xml.ElementInfo element)
    throws java.io.IOException
  {
    element.modified = true;
    
    Object invalidValue = null;
    // Resetting the count drops every attribute the element was read with.
    element.attributeCount = 0;
  }
  
  public Object clone()
  {
    try
    {
      RdfElementHandler retVal = (RdfElementHandler)super.clone();
      // Shallow copy sharing transform; stream is cleared so the copy stays unbound.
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
    net.solbero.core.xml.ElementEventListener listener = ref.getEventHandler(net.solbero.core.xml.XmlNamespace.rdf);
    
    if (listener != null)
    {
      // A registered listener must be an RdfNamespaceHandler or the cast fails; it becomes this
      // level's namespaceHandler.
      net.solbero.transform.xsd.rdf.RdfNamespaceHandler wh = (net.solbero.transform.xsd.rdf.RdfNamespaceHandler)listener;
      wh.startElement(state.elementId, state.element, this);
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
    
    net.solbero.core.xml.ElementEventListener listener = ref.getEventHandler(net.solbero.core.xml.XmlNamespace.rdf);
    
    if (listener != null)
    {
      net.solbero.transform.xsd.rdf.RdfNamespaceHandler wh = (net.solbero.transform.xsd.rdf.RdfNamespaceHandler)listener;
      wh.endElement(state.elementId, state.element);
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
    // Reads the element end only when the parent is not empty and the depth exceeds 2; returns 0
    // either way.
    if ((ref.levels[(ref.elementLevel - 1)].element.elementEmpty) || 
      (ref.elementLevel <= 2)) {
      return 0;
    }
    ref.readElementEnd(false);
    
    return 0;
  }
}
