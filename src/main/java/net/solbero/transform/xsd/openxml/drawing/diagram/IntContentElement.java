/*
 * Binds an element whose only content is an int. readData has the cursor read the simple content;
 * write puts the tag name and prefix in the element buffer, and writeSimpleContent appends the
 * value as decimal text. sendEvent saves the cursor and sends either a diagram-handler call or a
 * generic start event plus text, and sendEndEvent sends the matching end. unbind rewrites the
 * content through the saved context when pending is set.
 */
package net.solbero.transform.xsd.openxml.drawing.diagram;

import java.io.IOException;

public final class IntContentElement implements net.solbero.core.xml.CursorState
{
    
	/**
	 * Written with append(int). For example, -42 becomes "-42", with simpleContentLength 3.
	 */
	public int value;
	public boolean modified;
    public net.solbero.core.xml.XmlCursor context;
	public boolean pending;     
    /**
     * This is null from the no-argument constructor.
     */
    DrawingDiagramTransform transform;


    public IntContentElement(DrawingDiagramTransform  transform){ 
    	this.transform = transform;
    }

    public IntContentElement(){
    	this(null);
    }

    
	
  public void readData(net.solbero.core.xml.XmlCursor xmlCursor)
    throws IOException
  {
    this.pending = false;
    xmlCursor.readSimpleContent();
  }

  public boolean isModified()
  {
    return this.modified;
  }

  public void unbind()
    throws IOException
  {
    if (!this.pending)
    {
      return;
    }

    this.pending = false;

    net.solbero.core.xml.XmlCursor cursor = this.context;

    net.solbero.core.xml.ElementInfo element = cursor.levels[cursor.elementLevel].element;

    cursor.protectBuffer((element).buf);
    writeSimpleContent(cursor,element);
  }

  public void writeSimpleContent(net.solbero.core.xml.TransformLookup transform,  net.solbero.core.xml.ElementInfo element)
    throws IOException
  {
    StringBuffer buf;

    element.modified = true;
    buf = element.buf;
    // The content is stored as an offset and length into the shared buffer, after any tag and
    // prefix text.
    element.simpleContentOffset = element.buf.length();
    
    buf.append(this.value);
    element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
  }

  public void write(net.solbero.core.xml.TransformLookup transform, net.solbero.core.xml.NamespaceResolver resolver,net.solbero.core.xml.XmlNamespace tagNs, String tagName, net.solbero.core.xml.ElementInfo element)
    throws IOException
  {
    element.reset();
    element.elementOffset = 0;
    element.buf.append(tagName);
    element.elementLength = element.buf.length();
    element.elementNamespace = tagNs;

    if (element.elementNamespace == element.defaultNamespace)
    {
       element.prefixLength = 0;
    }
    else
    {
      String prefix = element.mapNamespace(element.elementNamespace,resolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }


    writeSimpleContent(transform,element);
  }

  public void sendEvent(net.solbero.core.xml.XmlCursor xmlCursor)
    throws IOException
  {
    this.context = xmlCursor;

    net.solbero.core.xml.ParseState parseState = xmlCursor.levels[xmlCursor.elementLevel];
    net.solbero.core.xml.ElementInfo element = parseState.element;

    net.solbero.core.xml.ElementEventListener eventHandler = xmlCursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_diagram);

    
    if ((eventHandler != null))
    {
       DiagramElementHandler2 f = (DiagramElementHandler2) eventHandler;
       // Unlike the attribute binders, this does not record namespaceHandler on the parse state.
       f.handle(parseState.elementId, element, this);
     }
    else
    {
      xmlCursor.eventHandler.startElement(element);
      // Empty content sends only the start event, with no text event.
      if (element.simpleContentLength > 0)
      {
        xmlCursor.eventHandler.text(element.buf,element.simpleContentOffset,element.simpleContentLength);
      }
    }
  }

  public void sendEndEvent(net.solbero.core.xml.XmlCursor cursor)
    throws IOException
  {

    net.solbero.core.xml.ParseState parseState = cursor.levels[cursor.elementLevel];
    net.solbero.core.xml.ElementEventListener eventHandler = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_diagram);

    if ((eventHandler != null))
    {
         DiagramElementHandler2 f = (DiagramElementHandler2) eventHandler;
         f.visitIntContentElement(parseState.elementId, parseState.element);
    }
    else
    {
      cursor.eventHandler.endElement(parseState.element);
    }

  }

  public void setVariables(net.solbero.core.xml.XmlCursor cursor)
  {

  }

  public int moveNextChild(net.solbero.core.xml.XmlCursor cursor)
    throws IOException
  {
    // Simple content only; read up to the end tag
    if (!cursor.levels[cursor.elementLevel-1].element.elementEmpty && cursor.elementLevel > 2)
    {
      cursor.readElementEnd(false);
    }

    return 0;
  }

  public boolean resolveRef(net.solbero.core.xml.XmlCursor xmlCursor, int stateArraySize, net.solbero.core.xml.StreamState state)
  {
  
    // The cursor is not reactivated here; the method only returns false.
    return false;
  }
}
