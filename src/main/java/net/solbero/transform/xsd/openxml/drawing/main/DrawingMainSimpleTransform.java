/*
 * Handles a drawing main element whose content is a single integer value and which has no
 * children. readData reads its text through the cursor. write and unbind rebuild the element and
 * append value as decimal text. sendEvent sends the start tag and the text to the generic handler,
 * or the whole element to the namespace handler, and stores the cursor that unbind later uses.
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

public final class DrawingMainSimpleTransform implements CursorState
{
  /**
   * This is the number that writeSimpleContent turns into text.
   */
  public  int      value;
  

	public 		XmlCursor                        context;
  
	public 		boolean                          pendingUnbind;
	public 		boolean                          modified;
  DrawingMainTransform  transform;
  
  public DrawingMainSimpleTransform(DrawingMainTransform transform)
  {
    this.transform = transform;
  }


  
  public DrawingMainSimpleTransform()
  {
		this(null);
  }


  
  public void readData(XmlCursor cur) throws IOException
  {
  	pendingUnbind = false;
    cur.readSimpleContent();
  }


  
  public boolean isModified()
  {
  	return modified;
  }


  
	public void unbind() throws IOException 
	{
		if (!pendingUnbind) return;
		pendingUnbind = false;
		XmlCursor cur        = context;
		ElementInfo ei       = cur.levels[cur.elementLevel].element;

    cur.protectBuffer(ei.buf);
		writeSimpleContent(cur,ei);
	}




  public void writeSimpleContent(TransformLookup lookup, ElementInfo ei) throws IOException
  {
    ei.modified = true;
		StringBuffer sb  = ei.buf;
		// Content begins where the buffer currently ends; for example value -42 after 10
		// characters gives offset 10 and length 3.
		ei.simpleContentOffset = ei.buf.length();

		sb.append(value);

    ei.simpleContentLength = ei.buf.length() - ei.simpleContentOffset;
  }





  public void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo ei) throws IOException
  {
    ei.reset();
    ei.elementOffset = 0;
    ei.buf.append(name);
    ei.elementLength = ei.buf.length();
    ei.elementNamespace = namespace;

    if (ei.elementNamespace == ei.defaultNamespace)
    {
      ei.prefixLength = 0;
    }
    else
    {
      String prefix = ei.mapNamespace(ei.elementNamespace, resolver);
      ei.prefixOffset = ei.buf.length();
      ei.buf.append(prefix);
      ei.prefixLength = ei.buf.length() - ei.prefixOffset;
    }


		// The content follows the name and any prefix in the same buffer.
		writeSimpleContent(lookup,ei);
  }

  
  
  
  
	public void sendEvent(XmlCursor cur) throws IOException
  {
    context = cur;
    ParseState ps    = cur.levels[cur.elementLevel];
    ElementInfo ei   = ps.element;
    ElementEventListener nh = cur.getEventHandler(XmlNamespace.openxml_drawing_main);
    if(nh != null) {
    	((DrawingMainHandler)nh).handle(ps.elementId,ei,this);
    } else {
      cur.eventHandler.startElement(ei);
      // Text is sent only when there is content; a namespace handler gets no separate text call.
      if(ei.simpleContentLength > 0)
        cur.eventHandler.text(ei.buf, ei.simpleContentOffset,ei.simpleContentLength);
    }
	}
  



  public void sendEndEvent(XmlCursor cur) throws IOException
  {
    ParseState ps = cur.levels[cur.elementLevel];
    ElementInfo ei = ps.element;
    ElementEventListener nh = cur.getEventHandler(XmlNamespace.openxml_drawing_main);
    if(nh != null)
      ((DrawingMainHandler)nh).enterDrawingMainSimpleTransform(ps.elementId, ei);
    else
      cur.eventHandler.endElement(ei);
  }



  public void setVariables(XmlCursor cur)
  {
  }



  public int moveNextChild(XmlCursor cur) throws IOException
  {
    // Reads the end tag only when the parent was not empty and the level is above 2. Either way it
    // returns 0, as there are no children.
    if(!cur.levels[cur.elementLevel - 1].element.elementEmpty && cur.elementLevel > 2)
    {
    	cur.readElementEnd(false);
    }
    return 0;
  }





  public boolean resolveRef(XmlCursor cur, int idrefSequence, StreamState streamStart)
  {
    return false;
  }



}
