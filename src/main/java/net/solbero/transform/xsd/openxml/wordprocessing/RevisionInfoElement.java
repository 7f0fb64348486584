/*
 * Holds the bound values of a revision-info element, with an 'id' attribute that is always written
 * and 'author', 'date' and 'original' attributes written only when their has-flags are set, and
 * moves them between a cursor's element buffer and event handlers. sendEvent saves the cursor and
 * passes the start event to the wordprocessing namespace handler if one is registered, otherwise
 * to the cursor's generic handler; sendEndEvent does the same for the end. write puts the element
 * name and prefix into a reset ElementInfo, then writeAttributes appends each attribute's value,
 * local name and prefix to the shared buffer and records their offsets. unbind uses the cursor
 * saved by sendEvent, so sendEvent must run first.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;
import java.math.BigInteger;

import javax.xml.datatype.XMLGregorianCalendar;

import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XsdBinding;

/**
  * An element with an 'id' attribute and optional 'author', 'date' and
  * 'original' attributes.
  */
public final  class RevisionInfoElement implements Cloneable, net.solbero.core.xml.CursorState
{
  /**
   * Set only by the constructor; the no-argument constructor leaves it null.
   */
  final MsooxWordProcessingTransform transform;


  /**
   * Only when true does unbind rewrite the attributes; readData and unbind both clear it.
   */
  public boolean pending;
  public boolean modified;
  private boolean suppressed=false;

  /**
    * The value of the element.
    */
  public java.math.BigInteger id;

  /**
   * Each has-flag decides whether its attribute is written at all; if the flag is set but the
   * value is null, the attribute is still written with a zero-length value.
   */
  public String author;
  public boolean hasAuthor;
  public XMLGregorianCalendar date;
  public boolean hasDate;
  public String original;
  public boolean hasOriginal;
  /**
   * Set by sendEvent, reset to null in clones, and read by unbind and resolveRef.
   */
  public XmlCursor context;

  
  public RevisionInfoElement(MsooxWordProcessingTransform transform) {
    this.transform = transform;
  }

  public RevisionInfoElement() { this(null); }


   public final void readData(XmlCursor context)
     throws IOException
  {
    // Only clears pending; none of the attribute fields are filled here.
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
    // The cursor's buffer is passed to protectBuffer before writeAttributes appends to it.
    context.protectBuffer(element.buf);
    writeAttributes(context,owner,element);
  }

  public final void write(TransformLookup context,NamespaceResolver resolver,XmlNamespace namespace,String name,ElementInfo element)
    throws IOException
  {
    element.reset();
    element.elementOffset=0; // The start-tag offset in the buffer.
    // The name goes first at offset 0, so elementLength is the name's length; for example, "ins"
    // gives 3.
    element.buf.append(name);
    element.elementLength=element.buf.length();
    element.elementNamespace=namespace;
    // This is a reference comparison; a prefix is appended after the name only for a namespace
    // other than the default, so "ins" with prefix "w" gives prefixOffset 3 and prefixLength 1.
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
    // The lookup is lazy; the id block runs every time, so the later blocks normally reuse the
    // prefix it fetched.
    String defaultPrefix=null;

    // This handles the 'id' attribute.
    element.attributeCount=0;
    // attributeCount starts again at 0, so existing AttributeInfo slots are reused from the front
    // and a new one is made only where a slot is empty.
    if (element.attributes[element.attributeCount]==null) {
      element.attributes[element.attributeCount]=element.newAttribute();
    }
    ElementInfo.AttributeInfo attribute=element.attributes[element.attributeCount];
    element.attributeCount++;
    attribute.kind=0;
    StringBuffer str=element.buf;
    // Each attribute appends its value, then its local name, then its prefix to the same buffer.
    // For example, after "ins" (length 3) with id 12 and prefix "w": the value is at 3 with length
    // 2, the name at 5 with length 2 and the prefix at 7 with length 1.
    attribute.valueOffset=str.length();
    // A null id still takes a slot, with valueLength 0.
    if (id!=null) str.append(id);
    attribute.valueLength=str.length()-attribute.valueOffset;
    attribute.nameOffset=str.length();
    str.append("id");
    attribute.nameLength=str.length()-attribute.nameOffset;
    if (defaultPrefix==null) {
      defaultPrefix=resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
    }
    attribute.prefixOffset=str.length();
    str.append(defaultPrefix);
    attribute.prefixLength=str.length()-attribute.prefixOffset;
    attribute.namespace=XmlNamespace.openxml_wordprocessing;


    // This handles the 'author' attribute.
    if (hasAuthor) {
      if (element.attributes[element.attributeCount]==null) {
        element.attributes[element.attributeCount]=element.newAttribute();
      }
      attribute=element.attributes[element.attributeCount];
      element.attributeCount++;
      attribute.kind=0;
      str=element.buf;
      attribute.valueOffset=str.length();
      if (author!=null) str.append(author);
      attribute.valueLength=str.length()-attribute.valueOffset;
      attribute.nameOffset=str.length();
      str.append("author");
      attribute.nameLength=str.length()-attribute.nameOffset;
      if (defaultPrefix==null) {
        defaultPrefix=resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
      }
      attribute.prefixOffset=str.length();
      str.append(defaultPrefix);
      attribute.prefixLength=str.length()-attribute.prefixOffset;
      attribute.namespace=XmlNamespace.openxml_wordprocessing;
    }


    // This handles the 'date' attribute.
    if (hasDate) {
      if (element.attributes[element.attributeCount]==null) {
        element.attributes[element.attributeCount]=element.newAttribute();
      }
      attribute=element.attributes[element.attributeCount];
      element.attributeCount++;
      attribute.kind=0;
      str=element.buf;
      attribute.valueOffset=str.length();
      // The calendar is formatted straight into the buffer by XsdBinding.unbindDateTime.
      if (date!=null) XsdBinding.unbindDateTime(date,str);
      attribute.valueLength=str.length()-attribute.valueOffset;
      attribute.nameOffset=str.length();
      str.append("date");
      attribute.nameLength=str.length()-attribute.nameOffset;
      if (defaultPrefix==null) {
        defaultPrefix=resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
      }
      attribute.prefixOffset=str.length();
      str.append(defaultPrefix);
      attribute.prefixLength=str.length()-attribute.prefixOffset;
      attribute.namespace=XmlNamespace.openxml_wordprocessing;
    }


    // This handles the 'original' attribute.
    if (hasOriginal) {
      if (element.attributes[element.attributeCount]==null) {
        element.attributes[element.attributeCount]=element.newAttribute();
      }
      attribute=element.attributes[element.attributeCount];
      element.attributeCount++;
      attribute.kind=0;
      str=element.buf;
      attribute.valueOffset=str.length();
      if (original!=null) str.append(original);
      attribute.valueLength=str.length()-attribute.valueOffset;
      attribute.nameOffset=str.length();
      str.append("original");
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
      // super.clone is shallow, so the copy shares the id, date and string objects.
      RevisionInfoElement result=(RevisionInfoElement)super.clone();
      // The copy is not tied to any cursor; sendEvent has to run on it before unbind can use it.
      result.context=null;
      return result;
    } catch (CloneNotSupportedException e) {
      // Unreachable, because the class implements Cloneable.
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
      // The handler is stored in the parse state only on this branch.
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
    // The handler is looked up again here instead of being read from state.namespaceHandler.
    if (namespaceHandler!=null) {
      ((WordprocessingHandler)namespaceHandler).afterRevisionInfoElement(state.elementId,element);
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
    // Always returns 0; the element end is read only when the parent element is not empty and the
    // level is above 2.
    if (context.levels[context.elementLevel-1].element.elementEmpty || context.elementLevel<=2) return 0;
    else context.readElementEnd(false);
    return 0;
  }

}
