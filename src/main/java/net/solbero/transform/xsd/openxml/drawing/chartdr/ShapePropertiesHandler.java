/*
 * Drives the parse of a chart-drawing shape element whose children must appear as 2012, then 2004,
 * then an optional 2005, and writes that element back out with optional "macro" and "fPublished"
 * attributes. sendEvent binds the cursor and reports the start to the DrawingEventAdapter or to
 * the generic handler. moveNextChild advances a state machine stored in the level's ParseState and
 * returns once a child is set up. write rebuilds the name and prefix and then calls addAttributes,
 * which appends attribute values and names to the same buffer.
 */
package net.solbero.transform.xsd.openxml.drawing.chartdr;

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

public final class ShapePropertiesHandler implements Cloneable, CursorState 
{
	/**
	 * Holds the type descriptors for the children. Two of them are filled in lazily by
	 * moveNextChild and then reused.
	 */
	final DrawingChartDrTransform transform;
	
	public ShapePropertiesHandler(DrawingChartDrTransform transform)
	{
		this.transform = transform;
	}
	
	public ShapePropertiesHandler()
	{
		transform = null;
	}
	
	@Override
	public final void readData(XmlCursor reader) throws IOException
	{
		// Clears the pending flag, so unbind becomes a no-op until the flag is set again.
		unbindPending = false;
	}
	
	@Override
	public boolean isModified()
	{
	  return modified;
	}
	
	@Override
	public final void unbind() throws IOException
	{
		// Acts only while pending, clearing the flag first. It uses the cursor saved by sendEvent
		// at that cursor's current level.
		if(unbindPending)
		{
	  	unbindPending = false;
	  	XmlCursor r = reader;
	  	ParseState rs = r.levels[r.elementLevel];
	  	ElementInfo elem = rs.element;
	  	ElementInfo fromElem = rs.element;
	  	r.protectBuffer(elem.buf);
	  	addAttributes(r, fromElem, elem);
		}
	}
	
	@Override
	public final void write(TransformLookup transformLookup, NamespaceResolver resolver, XmlNamespace namespace, String localName, ElementInfo elem) throws IOException
	{
	  // The local name is written from offset 0; a prefix follows the name only when the namespace
	  // is not the element's default.
	  elem.reset();
	  elem.elementOffset = 0;
	  elem.buf.append(localName);
	  elem.elementLength = elem.buf.length();
	  elem.elementNamespace = namespace;
	  if(elem.elementNamespace == elem.defaultNamespace)
	  	elem.prefixLength = 0;
	  else
	  {
	  	String prefix = elem.mapNamespace(elem.elementNamespace, resolver);
	  	elem.prefixOffset = elem.buf.length();
	  	elem.buf.append(prefix);
	  	elem.prefixLength = (elem.buf.length() - elem.prefixOffset);
	  }
	  addAttributes(transformLookup, resolver, elem);
	}
	
	public final void addAttributes(TransformLookup transformLookup, NamespaceResolver resolver, ElementInfo elem) throws IOException
	{
		// Each enabled attribute takes the slot at attributeCount, allocating it only if that slot
		// is empty. Its value is appended to buf before its name. Example: buf "sp" with macroName
		// "M1" gives value 2..3 and name "macro" 4..8; publishedValue true then gives value "true"
		// 9..12 and "fPublished" 13..22.
		elem.modified = true;
		Object fromNs = null;
		elem.attributeCount = 0;
  	if(macroEnabled)
  	{
  		ElementInfo.AttributeInfo attr;
  		if(elem.attributes[elem.attributeCount] == null)
  			elem.attributes[elem.attributeCount] = elem.newAttribute();
  		attr = elem.attributes[elem.attributeCount];
  		elem.attributeCount++;
  		attr.kind = 0;
  		StringBuffer buf = elem.buf;
  		attr.valueOffset = buf.length();
  		// A null macroName still emits the attribute, with a value length of 0.
  		if(macroName != null)
  			buf.append(macroName);
  		attr.valueLength = buf.length() - attr.valueOffset;
  		attr.nameOffset = buf.length();
  		buf.append("macro");
  		attr.nameLength = buf.length() - attr.nameOffset;
  		attr.prefixLength = 0;
  		attr.namespace = XmlNamespace.unknownNamespace;
  	}
  	if(publishedEnabled)
  	{
  		ElementInfo.AttributeInfo attr;
  		if(elem.attributes[elem.attributeCount] == null)
  			elem.attributes[elem.attributeCount] = elem.newAttribute();
  		attr = elem.attributes[elem.attributeCount];
  		elem.attributeCount++;
  		attr.kind = 0;
  		StringBuffer buf = elem.buf;
  		attr.valueOffset = buf.length();
  		// StringBuffer.append(boolean) writes the literal text "true" or "false".
  		buf.append(publishedValue);
  		attr.valueLength = buf.length() - attr.valueOffset;
  		attr.nameOffset = buf.length();
  		buf.append("fPublished");
  		attr.nameLength = buf.length() - attr.nameOffset;
  		attr.prefixLength = 0;
  		attr.namespace = XmlNamespace.unknownNamespace;
  	}
	}
	
	@Override
	public final Object clone()
	{
	  try
  	{
		  ShapePropertiesHandler that = (ShapePropertiesHandler) super.clone();
		  // The clone shares transform and every attribute field, but it is not bound to a cursor
		  // until sendEvent runs on it.
		  that.reader = null;
		  return that;
  	}
	  catch(CloneNotSupportedException e)
  	{
  		throw new Error("Can't happen???");
  	}
	}
	
	@Override
	public void setVariables(XmlCursor reader) throws IOException
	{
	}
	
	@Override
	public final void sendEvent(XmlCursor reader) throws IOException
	{
		// Stored so that resolveRef and unbind can act later. The level's namespaceHandler is set
		// only when an adapter is registered for this namespace.
		this.reader = reader;
		ParseState rs = reader.levels[reader.elementLevel];
		ElementEventListener elemHandler = reader.getEventHandler(XmlNamespace.openxml_drawing_chartdr);
		if(elemHandler != null)
		{
  		DrawingEventAdapter namespaceHandler = (DrawingEventAdapter) elemHandler;
  		namespaceHandler.startShapeProperties(rs.elementId, rs.element, this);
  		rs.namespaceHandler = elemHandler;
		}
  	else
  		reader.eventHandler.startElement(rs.element);
	}
	
	@Override
	public final void sendEndEvent(XmlCursor reader) throws IOException
	{
		ParseState rs = reader.levels[reader.elementLevel];
		ElementEventListener elemHandler = reader.getEventHandler(XmlNamespace.openxml_drawing_chartdr);
		if(elemHandler != null)
		{
  		DrawingEventAdapter namespaceHandler = (DrawingEventAdapter) elemHandler;
  		namespaceHandler.endShapeProperties(rs.elementId, rs.element);
		}
  	else reader.eventHandler.endElement(rs.element);
	}
	
	@Override
	public boolean resolveRef(XmlCursor reader, int hint, StreamState ds) throws IOException
	{
	  // The argument is overwritten by the cursor stored in sendEvent, which is then made active.
	  // The method always returns false.
	  reader = this.reader;
	  reader.makeActive();
	  return false;
	}
	
	// State machine over the expected child sequence: 2012, then 2004, then optional 2005.
	@Override
	public final int moveNextChild(XmlCursor reader) throws IOException
	{
	  ElementInfo elem = null;
	  int startElementEvent = -1;
	  ParseState r = reader.levels[reader.elementLevel];
	  // A self-closing parent yields no children, so the method returns 0 before reading anything.
	  if(reader.levels[reader.elementLevel-1].element.elementEmpty)
	  	return 0;
	  else
	  {
	  	elem = reader.readElementWithMC(transform, false, 8035, 8036, 8037);
	  	if(elem == null) return 0;
	  }
	  r.inPreorder = false;
	  // The loop repeats until a child event is produced. A break only ends the switch, so each
	  // pass re-examines either the new state or the replacement element from invalidElement.
	  while(startElementEvent < 0)
	  {
	  	switch(r.elementState)
	    {
	    	case 4: //'\004'
	    	{
	    		// State 4 follows 2012 and requires 2004. If content ends here, a warning is
	    		// logged, the XML is flagged invalid, and state 0 ends the parse.
	    		if(elem == ElementInfo.NOELEMENT)
      		{
				    if(reader.hasLogger())
				    	reader.getLogger().logWarning((new StringBuilder()).append("The element '").append(reader.getFullPath()).append("' ended invalidly").toString());
				    if(reader.hasScrubContext())
				    	reader.getScrubContext().hasInvalidXML = true;
				    r.elementState = 0;
      		} else
				if(elem.elementKind == 2004)
					if(elem.qualified)
					{
		    		r.elementState = 5;
		    		// The shape-properties type is looked up in the DrawingML main namespace on
		    		// first use and cached on the transform, so later elements skip the lookup.
		    		if(transform.shapePropertiesType == null)
		    			transform.shapePropertiesType = reader.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_ShapeProperties");
		    		startElementEvent = reader.setupElement(2004, transform.shapePropertiesType);
					}
					else
					{
		    		elem = reader.invalidElement(elem, 8035, 8036, 8037);
					}
				else
				{
		  		elem = reader.invalidElement(elem, 8035, 8036, 8037);
				}
	    		break;
	    	}
	    	
	    	case 5: //'\005'
	    	{
	    		// Element 2005 is optional. Any other element, including the end of content,
	    		// restores the index from saveCount2 and moves to state 0, which either returns 0
	    		// or rejects the element.
	    		if(elem.elementKind == 2005)
	    		{
	    			if(elem == ElementInfo.NOELEMENT)
        		{
  				    if(reader.hasLogger())
  				    	reader.getLogger().logWarning((new StringBuilder()).append("The element '").append(reader.getFullPath()).append("' ended invalidly").toString());
  				    if(reader.hasScrubContext())
  				    	reader.getScrubContext().hasInvalidXML = true;
  				    r.elementState = 0;
        		} else
  				if(elem.elementKind == 2005)
  					if(elem.qualified)
  					{
  		    		// 2005 ends the sequence, so the next call starts in state 0 and accepts only
  		    		// the end of content.
  		    		r.elementState = 0;
  		    		if(transform.shapeStyleType == null)
  		    			transform.shapeStyleType = reader.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_ShapeStyle");
  		    		startElementEvent = reader.setupElement(2005, transform.shapeStyleType);
  					}
  					else
  					{
  		    		elem = reader.invalidElement(elem, 8035, 8036, 8037);
  					}
  				else
  				{
  		  		elem = reader.invalidElement(elem, 8035, 8036, 8037);
  				}
	    		} else
        {
	    			r.elementIndex = r.saveCount2;
	    			r.elementState = 0;
        }
	    		break;
	    	}
	    	

	    	case 0: //'\0'
	    	{
	    		// Leftover elements go through invalidElement until NOELEMENT is reached. Only
	    		// then does the method return 0.
	    		if(elem != ElementInfo.NOELEMENT)
        		elem = reader.invalidElement(elem, 8035, 8036, 8037);
	    		else
	    			startElementEvent = 0;
	    		continue;
	    	}
	    	
	    	case 1: //'\001'
	    	{
	    		// Falls into cases 2 and 3, which expect the first child, 2012.
	    		r.recoveryState = 2;
	  			r.recoveryIndex = 0;
	    	}
	    	case 2: //'\002'
	    	case 3: //'\003'
	    	{
    			if(elem == ElementInfo.NOELEMENT)
    			{
			    if(reader.hasLogger())
			    	reader.getLogger().logWarning((new StringBuilder()).append("The element '").append(reader.getFullPath()).append("' ended invalidly").toString());
			    if(reader.hasScrubContext())
			    	reader.getScrubContext().hasInvalidXML = true;
			    r.elementState = 0;
    			} else
        if(elem.elementKind == 2012)
					if(elem.qualified)
					{
		    		// After 2012 the machine waits for 2004 in state 4.
		    		r.elementState = 4;
		    		startElementEvent = reader.setupElement(2012, transform.connectorNonVisualType);
					}
					else
					{
		    		elem = reader.invalidElement(elem, 8035, 8036, 8037);
					}
				else
				{
		  		elem = reader.invalidElement(elem, 8035, 8036, 8037);
				}
	    		break;
	    	}
	    	
	    	default:
	  		{
	  			// An unrecognised state is reset to 0, where the content is drained or ended.
	  			reader.levels[reader.elementLevel].elementState = 0;
	  			continue;
	  		}
	   	
	    }
  	}
	  return startElementEvent;
	}
	
	public boolean unbindPending;
	public boolean modified;
	private boolean initialized = false;
	/**
	 * Used as the "macro" value only while macroEnabled is set.
	 */
	public String macroName;
	public boolean macroEnabled;
	/**
	 * Written as "fPublished" only while publishedEnabled is set.
	 */
	public boolean publishedValue;
	public boolean publishedEnabled;
	public XmlCursor reader;
}
