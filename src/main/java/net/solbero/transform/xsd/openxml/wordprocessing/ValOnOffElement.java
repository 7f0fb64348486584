/*
 * Holds the bound values of an element with a 'val' attribute that is always written and a
 * 'decorated' attribute written only when hasDecorated is set, and moves them between a cursor's
 * element buffer and event handlers. sendEvent saves the cursor and passes the start event to the
 * wordprocessing namespace handler if one is registered, otherwise to the generic handler;
 * sendEndEvent does the same for the end. write fills a reset ElementInfo with the name and
 * prefix, then writeAttributes appends each attribute's value, name and prefix and records their
 * offsets. unbind depends on the cursor saved by sendEvent.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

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
  * An element with a 'val' attribute and an optional 'decorated' attribute.
  */
public final  class ValOnOffElement implements Cloneable, net.solbero.core.xml.CursorState
{
  /**
   * Also caches the shared ST_OnOff type used for 'decorated', so it must be non-null whenever
   * hasDecorated is set.
   */
  final MsooxWordProcessingTransform transform;


  /**
   * unbind rewrites the attributes only while this is true; readData and unbind clear it.
   */
  public boolean pending;
  public boolean modified;
  private boolean suppressed=false;

  /**
    * The value of the element.
    */
  public String value;

  /**
   * An enumeration index, turned into text by the ST_OnOff mapper when written.
   */
  public int decorated;
  public boolean hasDecorated;
  public XmlCursor context;

  
  public ValOnOffElement(MsooxWordProcessingTransform transform) {
    this.transform = transform;
  }

  public ValOnOffElement() { this(null); }


   public final void readData(XmlCursor context)
     throws IOException
  {
    // Only clears pending; value and decorated are not filled here.
    pending=false;
  }

  public boolean isModified()
    { return modified; }

  public final void unbind() 
    throws IOException
  {
    if (!pending) return;
    pending=false;
    XmlCursor context=this.context;
    ElementInfo element=context.levels[context.elementLevel].element;
    ElementInfo owner=context.levels[context.elementLevel].element;
    // The buffer is passed to protectBuffer before attributes are appended to it.
    context.protectBuffer(element.buf);
    writeAttributes(context,owner,element);
  }

  public final void write(TransformLookup context,NamespaceResolver resolver,XmlNamespace namespace,String name,ElementInfo element)
    throws IOException
  {
    element.reset();
    element.elementOffset=0; // The start-tag offset in the buffer.
    // The name starts at offset 0, so elementLength equals its length.
    element.buf.append(name);
    element.elementLength=element.buf.length();
    element.elementNamespace=namespace;
    // Reference comparison; a prefix is added only for a namespace other than the default.
    if (element.elementNamespace==element.defaultNamespace) {
      element.prefixLength=0;
    } else {
      String prefix=element.mapNamespace(element.elementNamespace,resolver);
      element.prefixOffset=element.buf.length();
      element.buf.append(prefix); 
      element.prefixLength=element.buf.length()-element.prefixOffset;
    }
    writeAttributes(context,resolver,element);
  }

  public final void writeAttributes(TransformLookup context,NamespaceResolver resolver,ElementInfo element)
    throws IOException
  {
    element.modified = true;
    // Fetched lazily; the 'val' block always runs, so 'decorated' normally reuses its prefix.
    String defaultPrefix=null;

    // This handles the 'val' attribute.
    element.attributeCount=0;
    // attributeCount resets to 0, so 'val' always occupies slot 0 and existing slots are reused.
    if (element.attributes[element.attributeCount]==null) {
      element.attributes[element.attributeCount]=element.newAttribute();
    }
    ElementInfo.AttributeInfo attribute=element.attributes[element.attributeCount];
    element.attributeCount++;
    attribute.kind=0;
    StringBuffer str=element.buf;
    attribute.valueOffset=str.length();
    // A null value still makes an attribute, with length 0; "on" after a 3-character name gives
    // valueOffset 3 and valueLength 2.
    if (value!=null) str.append(value);
    attribute.valueLength=str.length()-attribute.valueOffset;
    attribute.nameOffset=str.length();
    str.append("val");
    attribute.nameLength=str.length()-attribute.nameOffset;
    if (defaultPrefix==null) {
      defaultPrefix=resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
    }
    attribute.prefixOffset=str.length();
    str.append(defaultPrefix);
    attribute.prefixLength=str.length()-attribute.prefixOffset;
    attribute.namespace=XmlNamespace.openxml_wordprocessing;


    // This handles the 'decorated' attribute.
    if (hasDecorated) {
      // 'decorated' goes in slot 1, the only optional slot.
      if (element.attributes[element.attributeCount]==null) {
        element.attributes[element.attributeCount]=element.newAttribute();
      }
      attribute=element.attributes[element.attributeCount];
      element.attributeCount++;
      attribute.kind=0;
      str=element.buf;
      attribute.valueOffset=str.length();
      // The ST_OnOff type is fetched once from the cursor and kept on the transform for later
      // calls.
      if (transform.onOffType==null) transform.onOffType=context.getForeignType(XmlNamespace.openxml_office_sharedtypes,"ST_OnOff");
      ((EnumerationMapper)transform.onOffType).unmapEnumeration(str,decorated);
      // The length is whatever the mapper appended for the index.
      attribute.valueLength=str.length()-attribute.valueOffset;
      attribute.nameOffset=str.length();
      str.append("decorated");
      attribute.nameLength=str.length()-attribute.nameOffset;
      if (defaultPrefix==null) {
        defaultPrefix=resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
      }
      attribute.prefixOffset=str.length();
      str.append(defaultPrefix);
      attribute.prefixLength=str.length()-attribute.prefixOffset;
      attribute.namespace=XmlNamespace.openxml_wordprocessing;
    }
  }

  public final Object clone() {
    try {
      ValOnOffElement result=(ValOnOffElement)super.clone();
      // The clone is detached from the cursor and has to get one from sendEvent before unbind.
      result.context=null;
      return result;
    } catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }

  public void setVariables(XmlCursor context) 
    throws IOException
  {
  }

  public final void sendEvent(XmlCursor context)
    throws IOException
  {
    this.context=context;
    ParseState state=context.levels[context.elementLevel];
    ElementInfo element=state.element;
    // First, check if this event should be handled by another namespace handler.
    ElementEventListener namespaceHandler =context.getEventHandler(XmlNamespace.openxml_wordprocessing);
    if (namespaceHandler!=null) {
      ((WordprocessingHandler)namespaceHandler).handle(state.elementId,element,this);
      // The handler is kept in the parse state only when one was found.
      state.namespaceHandler=namespaceHandler;
    } else {
      context.eventHandler.startElement(state.element);
    }
  }

  public final void sendEndEvent(XmlCursor context) 
    throws IOException
  {
    ParseState state=context.levels[context.elementLevel];
    ElementInfo element=state.element;
    // First, check if this event should be handled by another namespace handler.
    ElementEventListener namespaceHandler=context.getEventHandler(XmlNamespace.openxml_wordprocessing);
    // The handler is looked up again instead of being reused from the parse state.
    if (namespaceHandler!=null) {
      ((WordprocessingHandler)namespaceHandler).afterValOnOffElement(state.elementId,element);
    } else {
      context.eventHandler.endElement(state.element);
    }
  }

  public boolean resolveRef( XmlCursor context, int ref, StreamState state) throws IOException { 
    // Activates the cursor this element is bound to, not the one passed in.
    this.context.makeActive();
    return false;
  }

  public final int moveNextChild(XmlCursor context)
    throws IOException
  {
    // Always returns 0; the element end is read only for a non-empty parent at a level above 2.
    if (context.levels[context.elementLevel-1].element.elementEmpty || context.elementLevel<=2) return 0;
    else context.readElementEnd(false);
    return 0;
  }

}
