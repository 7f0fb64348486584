/*
 * Binds an empty chart element whose only data is an enumerated val attribute. write resets the
 * element and lays down its name and prefix, and writeContent turns enumValue back into text
 * through the transform's sizeRepresentsSimpleType and stores it as val. sendEvent records the
 * cursor and hands this binding to the chart event handler, and unbind later writes through that
 * stored cursor. moveNextChild reports no children.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

import java.io.IOException;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class EnumValueBinding implements java.lang.Cloneable, net.solbero.core.xml.CursorState
{
	/**
	 * Needed by writeContent to turn enumValue into text; it is null with the no-argument
	 * constructor.
	 */
	final DrawingChartTransform transform;
  public boolean unbindPending;
  public boolean modified;
  private boolean initialized = false;
  /**
   * Enumeration index written out as the text of the val attribute.
   */
  public int enumValue;
  /**
   * When false, writeContent emits no attribute at all.
   */
  public boolean writeValue;
  public net.solbero.core.xml.XmlCursor reader;
	
	public EnumValueBinding(DrawingChartTransform transform) {
		this.transform = transform;
	}
  
	public EnumValueBinding() {
		this.transform = null;
	}
  
  @Override
  public final void readData(XmlCursor reader)
    throws IOException
  {
	  unbindPending = false;
	    
  }
  
  @Override
  public boolean isModified() {
	    return modified;
  }  
  
  @Override
  public final void unbind() throws IOException {
    // Only a pending write-back does anything; the flag is cleared before writing, so repeat calls
    // do nothing.
    if (unbindPending == false)
      return;
	
    unbindPending = false;
    
    XmlCursor reader = this.reader;
    int iElementLevel = reader.elementLevel;
    ParseState state = reader.levels[iElementLevel];
    ElementInfo element = state.element;
    ElementInfo current = reader.levels[iElementLevel].element;
    reader.protectBuffer(element.buf);
     
    // write data
	writeContent(reader, current, element);	
  }
  
  @Override
  public final void write(net.solbero.core.xml.TransformLookup transformer,
    net.solbero.core.xml.NamespaceResolver nsresolver, XmlNamespace namespace, java.lang.String localName, ElementInfo element)
    throws IOException
  {
	  // The reset clears earlier content; the name then occupies buf from offset 0, and a prefix
	  // for a non-default namespace is appended right after it.
	  element.reset();
	  
	  // set element name
	  element.elementOffset = 0;
	  element.buf.append(localName);
	  element.elementLength = element.buf.length();
	  
	  element.elementNamespace = namespace;
	  if (element.elementNamespace == element.defaultNamespace)
	  {
		  // default namespace!
		  element.prefixLength = 0;
	  }
	  else
	  {
		  // non default namespace
		  java.lang.String prefix  = element.mapNamespace(element.elementNamespace, nsresolver);
		  element.prefixOffset = element.buf.length();
		  element.buf.append(prefix);
		  element.prefixLength = element.buf.length() - element.prefixOffset;
	  }
	  
	  // now write content
	  writeContent(transformer, nsresolver, element);
  }
  
  public final void writeContent(net.solbero.core.xml.TransformLookup transformer, net.solbero.core.xml.NamespaceResolver nsresolver, ElementInfo element)
    throws IOException
  {
    ElementInfo.AttributeInfo attr = null;

    element.modified = true;
    
    try
  	{  		  
  	// write attributes
    element.attributeCount=0;
   	 // Each write starts from zero attributes, so when writeValue is false the element is left
   	 // with none.
   	 if (writeValue)
  		{
  			// Reuses the first attribute slot when it exists, creating it only on first use.
  			attr = element.attributes[element.attributeCount];
  			if (attr == null)
  				attr = element.attributes[element.attributeCount] = element.newAttribute();
  			element.attributeCount++; 			
  	    	attr.kind = 0;			
  	    	java.lang.StringBuffer buf = element.buf;
  	    	// Value text is appended before the name, both into the element's buffer. If buf held
  	    	// 10 characters and the mapped text is three long, valueOffset is 10, valueLength 3,
  	    	// nameOffset 13 and nameLength 3.
  	    	attr.valueOffset = buf.length();
  	    	transform.sizeRepresentsSimpleType.unmapEnumeration(buf, enumValue);
   	    	attr.valueLength = buf.length() - attr.valueOffset;
  			attr.nameOffset = buf.length();
  			buf.append("val");
  			attr.nameLength = buf.length() - attr.nameOffset;
  			// A zero prefix length and the unknown namespace leave val unprefixed.
  			attr.prefixLength = 0;
  			attr.namespace = XmlNamespace.unknownNamespace;		 			
  		}
  	}
  	finally
  	{
  	}
      
  }
  
  @Override
  public final java.lang.Object clone()
  {
    try
    {
    	EnumValueBinding o = (EnumValueBinding)super.clone();
    	// The copy keeps enumValue and writeValue but loses the cursor link.
    	o.reader = null;
    	return o;
    }
    catch (java.lang.CloneNotSupportedException e)
    {
      throw new java.lang.Error("Can't happen???");
    }
  }
  
  @Override
  public void setVariables(XmlCursor reader)
    throws IOException
  {
  }
  
  @Override
  public final void sendEvent(net.solbero.core.xml.XmlCursor reader)
    throws IOException
  {
    // The cursor is remembered for unbind and resolveRef.
    this.reader = reader;
    net.solbero.core.xml.ParseState state = reader.levels[reader.elementLevel];
    net.solbero.core.xml.ElementEventListener listener = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_chart);
    // The chart handler receives this binding itself and is recorded for the level; without one
    // the generic start event fires.
    if (listener != null) {
      ((ChartEventHandler)listener).handle(state.elementId, state.element, this);
      state.namespaceHandler = listener;
    }
    else
      reader.eventHandler.startElement(state.element);
  }
  
  @Override
  public final void sendEndEvent(net.solbero.core.xml.XmlCursor reader)
	    throws IOException
	  {
	    net.solbero.core.xml.ParseState state = reader.levels[reader.elementLevel];
	    net.solbero.core.xml.ElementEventListener listener = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_chart);

	    if (listener != null) {
	      ((ChartEventHandler)listener).endEnumValueBinding(state.elementId, state.element);
	    }
	    else
	      reader.eventHandler.endElement(state.element);
	  }
  
  @Override
  public boolean resolveRef(net.solbero.core.xml.XmlCursor reader,
    int refId, net.solbero.core.xml.StreamState streamState)
    throws IOException
  {
    // Always returns false; the only effect is activating the stored cursor.
    boolean refResolved = false;
    
    // activates the cursor this binding was last bound to, not the one passed in
    this.reader.makeActive();
    return refResolved;
  }
  
  @Override
  public final int moveNextChild(net.solbero.core.xml.XmlCursor reader)
    throws IOException
  {

    // There are no children: if the parent is not empty and the cursor is deeper than level 2, the
    // element end is consumed. 0 is always returned.
    ElementInfo element = reader.levels[reader.elementLevel - 1].element;
    if (element.elementEmpty == false && reader.elementLevel > 2)
    	reader.readElementEnd(false);
    
    return 0;
  }
  
}
