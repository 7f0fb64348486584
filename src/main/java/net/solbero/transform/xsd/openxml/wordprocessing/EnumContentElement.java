package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

import net.solbero.core.TransformException;

/**
  * Define a custom pre-bound data-bound simple-type element for the
  * wordprocessingml namespace.
  * <p>
  * Interface {@link net.solbero.core.xml.EnumerationMapper} is used in order to give support to 
  * the <span class='kw'>String-enumeration</span> stored in this element.
  */
public final class EnumContentElement implements net.solbero.core.xml.EnumerationMapper
{

   /**
    * The Java representation of the value.
    */
   public int value;

   /**
    * The context the element is bound to.
    */
   public net.solbero.core.xml.XmlCursor context;

   /**
    * True if the cached values don't match the persistent data and the serialize method must be called.
    */
   public boolean pending;

   /**
    * True if the content has been modified.
    */
   public boolean modified;


   /**
    * Only mapEnumeration uses this, and only for nonzero values, so the no-argument constructor
    * works while value 0 is mapped.
    */
   MsooxWordProcessingTransform transform;

  public EnumContentElement(MsooxWordProcessingTransform transform) {
    this.transform = transform;
  }

  public EnumContentElement() { this(null); }


   public void readData(net.solbero.core.xml.XmlCursor context)
     throws IOException
   { 
     pending=false;
     // pending is cleared before the content is read, so the cached value counts as in step with
     // the buffer.
     context.readSimpleContent();
   } 

  public boolean isModified()
    { return modified; }

   public void unbind() 
     throws IOException
   {
     // Returns early when nothing changed; pending is cleared first so later calls do nothing.
     if (!pending) return;
     pending=false;
     net.solbero.core.xml.XmlCursor context=this.context;
     net.solbero.core.xml.ElementInfo element=context.levels[context.elementLevel].element;
     context.protectBuffer(element.buf);
     writeContent(context,element);
   }

   public void writeContent(net.solbero.core.xml.TransformLookup context,net.solbero.core.xml.ElementInfo element)
     throws IOException
   {
     element.modified=true;
     StringBuffer str=element.buf;
     // The content text is appended to the end of the buffer and located by offset and length;
     // value 0 gives a zero-length content.
     element.simpleContentOffset=str.length();
     unmapEnumeration(str,value);
     element.simpleContentLength=str.length()-element.simpleContentOffset;
   }

  public void write(net.solbero.core.xml.TransformLookup context,net.solbero.core.xml.NamespaceResolver resolver,net.solbero.core.xml.XmlNamespace namespace,String name,net.solbero.core.xml.ElementInfo element)
    throws IOException
  {
    element.reset();
    element.elementOffset=0; // The start-tag offset in the buffer.
    element.buf.append(name);
    element.elementLength=element.buf.length();
    element.elementNamespace=namespace;
    if (element.elementNamespace==element.defaultNamespace) {
      element.prefixLength=0;
    } else {
      String prefix=element.mapNamespace(element.elementNamespace,resolver);
      element.prefixOffset=element.buf.length();
      element.buf.append(prefix); 
      element.prefixLength=element.buf.length()-element.prefixOffset;
    }
    writeContent(context,element);
  }

  public int mapEnumeration(StringBuffer buf,int elementNum,int value)
    throws TransformException
  {
    // Zero is the "no value" index and maps without consulting the transform, matching
    // unmapEnumeration, which writes nothing for 0.
    if (value==0) return 0; 
    return transform.lookupEnumeration(buf,elementNum,value);
  }

  public void unmapEnumeration(StringBuffer buf,int value)
    throws TransformException
  {
     // Nonzero values index keywordNames directly, so they must lie within that table's bounds.
     if (value!=0) buf.append(MsooxWordProcessingTransform.keywordNames[value]);
  }

   public void sendEvent(net.solbero.core.xml.XmlCursor context)
     throws IOException
   {
     this.context=context;
     net.solbero.core.xml.ParseState state=context.levels[context.elementLevel];
     net.solbero.core.xml.ElementInfo element=state.element;
     // First, check if this event should be handled by another namespace handler.
    net.solbero.core.xml.ElementEventListener namespaceHandler=context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
     if (namespaceHandler!=null) {
       ((WordprocessingHandler)namespaceHandler).handle(state.elementId,element,this);
     } else {
       context.eventHandler.startElement(element);
       // Text is sent only when there is content, so value 0 produces a start and end with no text
       // event.
       if (element.simpleContentLength>0) {
         context.eventHandler.text(element.buf,element.simpleContentOffset,element.simpleContentLength);
       }
     }
   }

   public void sendEndEvent(net.solbero.core.xml.XmlCursor context) 
     throws IOException
   {
     net.solbero.core.xml.ParseState state=context.levels[context.elementLevel];
     net.solbero.core.xml.ElementInfo element=state.element;
     // First, check if this event should be handled by another namespace handler.
    net.solbero.core.xml.ElementEventListener namespaceHandler=context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
     if (namespaceHandler!=null) {
       ((WordprocessingHandler)namespaceHandler).afterEnumContentElement(state.elementId,element);
     } else {
       context.eventHandler.endElement(state.element);
     }
   }

   public void setVariables(net.solbero.core.xml.XmlCursor context) 
   { 
  }

   public int moveNextChild(net.solbero.core.xml.XmlCursor context)
    throws IOException
   {
    if (context.levels[context.elementLevel-1].element.elementEmpty ||
      context.elementLevel<=2) return 0;
    else context.readElementEnd(false);
    return 0;
  }

  /**
   * Unlike the attribute elements, this never touches the bound cursor, so it is usable before
   * sendEvent has run.
   */
  public boolean resolveRef(net.solbero.core.xml.XmlCursor context,int ref,net.solbero.core.xml.StreamState cache) { return false; }
}
