/*
 * Represents an element whose simple content is an integer, and takes part in the cursor's event
 * cycle. readData reads the element's simple content through the cursor. sendEvent binds the
 * cursor and hands the element to the drawing-main listener, or else emits a start event followed
 * by any text. When pending is set, unbind appends value as new simple content of the current
 * element in place, and write builds a fresh element from a name and namespace with the same
 * content.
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
 * Handle element with integer simple content. 
 */
public final 
class SimpleContentHandler4
      implements CursorState
{
  /**
   * Written as decimal text, so 7 gives content length 1 and -120 gives length 4.
   */
  public int value;
  public XmlCursor context;
  /**
   * Gates unbind: content is rewritten only if pending was set after the last readData or unbind.
   */
  public boolean pending;
  public boolean modified;
  
  /**
   * Not final, and null when the handler is built with the no-argument constructor.
   */
  DrawingMainTransform transform   ;

  public 
  SimpleContentHandler4(DrawingMainTransform transform)
  {
    this.transform = transform;
  }

  
  public 
  SimpleContentHandler4()
  {
    this(null);
  }

  
  @Override
  public 
  void readData(XmlCursor in)
      throws IOException
  {
    pending = false;
    // The pending rewrite is cancelled first; then the element's content is consumed from the
    // cursor.
    in.readSimpleContent();
  }


  @Override
  public boolean isModified()
  {
    return modified;
  }


  @Override
  public void unbind()
      throws IOException
  {
    if (!pending)
      return;
    
    // Cleared before writing, so a repeated unbind does nothing.
    pending = false;     
    XmlCursor in = context;
    // The element at the cursor's current level receives the new content in place, after its
    // buffer is protected.
    ElementInfo ei = in.levels[in.elementLevel].element;       
    in.protectBuffer(ei.buf);
    writeSimpleContent(in,ei);
  }

  public void writeSimpleContent(TransformLookup lookupNamespace,ElementInfo eiOut)
        throws IOException
  {
    eiOut.modified = true;

    StringBuffer buf = eiOut.buf;                
    // New content is appended after whatever the buffer holds and is located by offset; with
    // buffer length 20 and value 350, simpleContentOffset is 20 and simpleContentLength 3.
    eiOut.simpleContentOffset = eiOut.buf.length();
    buf.append(value);
    eiOut.simpleContentLength = eiOut.buf.length() - eiOut.simpleContentOffset;
  }

  @Override
  public void write(TransformLookup lookupTransform, NamespaceResolver outputNamespace, XmlNamespace namespace, String elementName, ElementInfo eiOut)
      throws IOException
  {
    eiOut.reset();

    // elementLength is the whole buffer length, which equals the name length only if the buffer is
    // empty after reset.
    eiOut.elementOffset = 0;    
    eiOut.buf.append(elementName);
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
    
    writeSimpleContent(lookupTransform,eiOut);
  }


  @Override
  public void sendEvent(XmlCursor in)
      throws IOException
  {
      context = in;
      ParseState state = in.levels[in.elementLevel];
      ElementInfo ei = state.element;
      ElementEventListener eventHandler;
      eventHandler = in.getEventHandler(XmlNamespace.openxml_drawing_main);
      // A registered listener receives the id, the element and this handler, and the level's
      // namespaceHandler is left unchanged; without one, a start event is sent, then a text event
      // only when the content length is positive.
      if (eventHandler!=null)
      {
          ((DrawingMainHandler)eventHandler).handle(in.levels[in.elementLevel].elementId,in.levels[in.elementLevel].element,this);
      }
      else
      {      
          in.eventHandler.startElement(ei);
          if (ei.simpleContentLength>0)
            in.eventHandler.text(ei.buf,ei.simpleContentOffset,ei.simpleContentLength);
      }
  }


  @Override
  public void sendEndEvent(XmlCursor in)
      throws IOException
  {
      ParseState state = in.levels[in.elementLevel];
      ElementEventListener eventHandler; 
      eventHandler = in.getEventHandler(XmlNamespace.openxml_drawing_main);
      // Either the listener is notified for this element, or a plain end event is sent.
      if (eventHandler!=null)
      {
          ((DrawingMainHandler)eventHandler).enterSimpleContentHandler4(in.levels[in.elementLevel].elementId,in.levels[in.elementLevel].element);
      }
      else
      in.eventHandler.endElement(state.element);   
  }  
  
  @Override
  public void setVariables(XmlCursor in)
  {
  }

        
  @Override
  public int moveNextChild(XmlCursor in)
      throws IOException
  {
      // Skip any remaining values
      if (in.levels[in.elementLevel-1].element.elementEmpty)
         return 0;

      // At depths above 2 with a non-empty parent, the current element is read up to its end;
      // every path returns 0.
      if (in.elementLevel>2)
         in.readElementEnd(false);
      return 0;
  }

  @Override
  public boolean resolveRef(XmlCursor in, int id, StreamState state)
  {
        // Always false, and neither the cursor nor context is touched.
        return false;
  }
}
