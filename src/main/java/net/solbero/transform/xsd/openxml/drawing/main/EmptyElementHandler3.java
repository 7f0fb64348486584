/*
 * Represents an element written with no attributes and no content, and takes part in the cursor's
 * event cycle. sendEvent binds the cursor as context. It then hands the element and this handler
 * to the drawing-main namespace listener, or forwards a plain start event. sendEndEvent does the
 * same for the end event. When pending is set, unbind strips the attributes of the current element
 * in place, and write builds a new element from a name and namespace that has none.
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
 * Handle empty element. 
 */
public final 
class EmptyElementHandler3
     implements Cloneable, CursorState
{
  /**
   * Null when the handler is built with the no-argument constructor; clone shares this reference
   * with the copy.
   */
  final DrawingMainTransform transform;

  private boolean initialized = false;
  public XmlCursor context;
  public boolean modified   ;
  /**
   * Gates unbind: attributes are cleared only if pending was set after the last readData or
   * unbind, and both of those clear it.
   */
  public boolean pending    ;
  
 
  public 
  EmptyElementHandler3(DrawingMainTransform transform)
  {
    this.transform = transform;
  }


  public
  EmptyElementHandler3()
  {
    transform =null;
  }

  
  @Override
  public final void readData(XmlCursor in)
      throws IOException
  {
    // Nothing is read for an empty element; the call only cancels a pending rewrite.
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
    
    // Cleared before clearing attributes, so a repeated unbind does nothing.
    pending = false;     
    XmlCursor in = context;
    // ei and out are the same element at the cursor's current level, so its attributes are cleared
    // in place after its buffer is protected.
    ElementInfo ei = in.levels[in.elementLevel].element;       
    ElementInfo out= in.levels[in.elementLevel].element;       
    in.protectBuffer(ei.buf);

    clearAttributes(in,out,ei);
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
    // Identity comparison: the default namespace gets no prefix; any other namespace has its
    // mapped prefix appended after the name.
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
    
    clearAttributes(lookupNamespace,outputNamespace,eiOut);    
  }

  public final void clearAttributes(TransformLookup lookupNamespace,NamespaceResolver outputNamespace,  ElementInfo eiOut)
        throws IOException
  {
    // The element is marked changed even though nothing is appended to its buffer.
    eiOut.modified = true;

    // Only the count is reset; existing attribute slot objects stay allocated, but the element now
    // reports zero attributes.
    eiOut.attributeCount = 0;
  }


  @Override
  public final Object clone()
  {
    try
    {
        EmptyElementHandler3 a = (EmptyElementHandler3)super.clone();
        // The shallow copy is detached from any cursor, while pending, modified and the transform
        // reference carry over.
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
      // A registered drawing-main listener gets the element id, the element and this handler, and
      // is recorded on the level; otherwise a plain start event is sent.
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
      // Mirrors sendEvent: either the listener is notified for this element, or a plain end event
      // is sent.
      if (eventHandler!=null)
      {
          ((DrawingMainHandler)eventHandler).enterEmptyElementHandler3(in.levels[in.elementLevel].elementId,in.levels[in.elementLevel].element);
      }
      else
      in.eventHandler.endElement(state.element);
  }


  @Override
  public boolean resolveRef(XmlCursor in, int id, StreamState state)
      throws IOException
    {
        // Requires sendEvent to have run first, since context is null until then and in a clone;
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

      // Reached only when the parent element is not empty; at depths above 2, the current element
      // is read up to its end.
      if (in.elementLevel>2)
        in.readElementEnd(false);
      return 0;
  }

}
