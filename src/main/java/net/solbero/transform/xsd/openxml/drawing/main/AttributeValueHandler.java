/*
 * Represents an element whose only output attribute is an integer named val, and takes part in the
 * cursor's event cycle. sendEvent binds the cursor as context. It then either passes the element
 * and this handler to the drawing-main namespace listener, or forwards a plain start event.
 * sendEndEvent does the same for the end event. When pending is set, unbind rewrites the current
 * element in place from value, while write builds a fresh element from a name and namespace before
 * adding the same attribute.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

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
 * Handle element carrying an integer "val" attribute. 
 */
public final 
class AttributeValueHandler
     implements Cloneable, CursorState
{
  /**
   * Null when the handler is built with the no-argument constructor; clone shares this reference
   * with the copy.
   */
  final DrawingMainTransform transform;

  private boolean initialized = false;
  public XmlCursor context;
  /**
   * Returned by isModified, and separate from the modified flag on ElementInfo that the write
   * methods set.
   */
  public boolean modified   ;
  /**
   * Gates unbind: output is rewritten only if pending was set after the last readData or unbind,
   * and both of those clear it.
   */
  public boolean pending    ;

  /**
   * Written as the decimal text of the val attribute, so a value of -5 becomes "-5" with
   * valueLength 2.
   */
  public int value;
  
 
  public 
  AttributeValueHandler(DrawingMainTransform transform)
  {
    this.transform = transform;
  }


  public
  AttributeValueHandler()
  {
    transform =null;
  }

  
  @Override
  public final void readData(XmlCursor in)
      throws IOException
  {
    // No content is consumed here; reading only cancels any pending rewrite.
    pending = false;
  }


  @Override
  public 
  boolean isModified()
  {
    return modified;
  }


  @Override
  public final void unbind()
      throws IOException
  {
    if (!pending)
      return;
    
    // Cleared before writing, so a second unbind does nothing.
    pending = false;     
    XmlCursor in = context;
    // ei and out are the same element at the cursor's current level, so the attribute is rewritten
    // in place; protectBuffer is called on its buffer before the write appends to it.
    ElementInfo ei = in.levels[in.elementLevel].element;       
    ElementInfo out= in.levels[in.elementLevel].element;       
    in.protectBuffer(ei.buf);

    writeValueAttribute(in,out,ei);
  }

  @Override
  public final void write(TransformLookup lookupNamespace,NamespaceResolver outputNamespace, XmlNamespace namespace, String name, ElementInfo eiOut)
        throws IOException
  {
    eiOut.reset();

    // elementLength is taken as the whole buffer length, which equals the name length only if the
    // buffer is empty after reset.
    eiOut.elementOffset = 0;    
    eiOut.buf.append(name);
    eiOut.elementLength = eiOut.buf.length();
    
    eiOut.elementNamespace = namespace;                 
    // Identity comparison: an element in the default namespace gets no prefix; otherwise the
    // prefix mapped through outputNamespace is appended after the name and located by its offset
    // and length.
    if (eiOut.elementNamespace == eiOut.defaultNamespace)
    {
      eiOut.prefixLength = 0;
    }
    else
    {
      String prefix = eiOut.mapNamespace(eiOut.elementNamespace,outputNamespace);              
      eiOut.prefixOffset = eiOut.buf.length();
      eiOut.buf.append(prefix);
      eiOut.prefixLength = eiOut.buf.length() - eiOut.prefixOffset;
    }                
    
    writeValueAttribute(lookupNamespace,outputNamespace,eiOut);    
  }

  public final void writeValueAttribute(TransformLookup lookupNamespace,NamespaceResolver outputNamespace,  ElementInfo eiOut)
        throws IOException
  {
    eiOut.modified = true;

    // Resetting the count discards the element's existing attributes, so val always ends up as the
    // only attribute, in slot 0.
    eiOut.attributeCount = 0;
    
    if (eiOut.attributes[eiOut.attributeCount]==null)
    {
      // Slot objects are reused between calls; one is created only when slot 0 is still empty.
      eiOut.attributes[eiOut.attributeCount] = eiOut.newAttribute();
    }

    ElementInfo.AttributeInfo attr = eiOut.attributes[eiOut.attributeCount]; 
    eiOut.attributeCount++;
    attr.kind = 0;
    StringBuffer b = eiOut.buf;

    // The value text goes into the buffer before the name, and each is found by its own offset and
    // length. For example, with the buffer at length 10 and value 42, valueOffset is 10,
    // valueLength 2, nameOffset 12 and nameLength 3.
    attr.valueOffset= b.length();
    b.append(value);
    attr.valueLength = b.length() - attr.valueOffset;
    attr.nameOffset = b.length();
    b.append("val");
    attr.nameLength = b.length() - attr.nameOffset;
    // The attribute is written unprefixed and with no resolved namespace.
    attr.prefixLength = 0;
    attr.namespace = XmlNamespace.unknownNamespace;
  }


  @Override
  public final Object clone()
  {
    try
    {
        AttributeValueHandler a = (AttributeValueHandler)super.clone();
        // The shallow copy is detached from any cursor, while value, pending, modified and the
        // transform reference carry over.
        a.context = null;
        return a;
    }
    catch(CloneNotSupportedException e)
    {
        // Unreachable, since the class implements Cloneable.
        throw new Error("Can't happen???");
    }
  }


  @Override
  public void setVariables(XmlCursor in)
      throws IOException
  {
  }


  @Override
  public final void sendEvent(XmlCursor in)
      throws IOException
  {
      ParseState state = in.levels[in.elementLevel];
      // Kept for unbind and resolveRef, which later act on this cursor.
      context = in;
      ElementEventListener eventHandler;
      eventHandler = in.getEventHandler(XmlNamespace.openxml_drawing_main);
      // With a drawing-main listener registered, it receives the element id, the element and this
      // handler, and is recorded on the level; otherwise the plain start event goes to the
      // cursor's own event handler.
      if (eventHandler!=null)
      {
          ((DrawingMainHandler)eventHandler).handle(in.levels[in.elementLevel].elementId,in.levels[in.elementLevel].element,this);
          state.namespaceHandler = eventHandler;
      }
      else
      {
        in.eventHandler.startElement(state.element);      
      }
  }


  @Override
  public final void sendEndEvent(XmlCursor in)
      throws IOException
  {
      ParseState state = in.levels[in.elementLevel];
      ElementEventListener eventHandler; 
      eventHandler = in.getEventHandler(XmlNamespace.openxml_drawing_main);
      // Same choice as sendEvent: either the listener is notified for this element, or a plain end
      // event is sent.
      if (eventHandler!=null)
      {
          ((DrawingMainHandler)eventHandler).enterAttributeValueHandler(in.levels[in.elementLevel].elementId,in.levels[in.elementLevel].element);
      }
      else
      in.eventHandler.endElement(state.element);
  }


  @Override
  public boolean resolveRef(XmlCursor in, int id, StreamState state)
      throws IOException
    {
        // Requires sendEvent to have run first, since context is null before that and in a clone;
        // the result is always false.
        boolean b = false;

        // Reactivates the cursor bound by sendEvent, not the one passed in
        context.makeActive();
        return b;
    }


  /**
   * Reads the parent level, so elementLevel must be at least 1; every path returns 0.
   */
  @Override
  public final int moveNextChild(XmlCursor in)
      throws IOException
  {
      // Skip any remaining values
      if (in.levels[in.elementLevel-1].element.elementEmpty)
        return 0;

      // Reached only when the parent element is not empty; at depths above 2, the rest of the
      // current element is read up to its end.
      if (in.elementLevel>2)
        in.readElementEnd(false);
      return 0;
  }

}
