/*
 * Drives the parse of a chart-drawing element whose children repeat as a choice between kinds 2033
 * and 2034, and writes that element back out. sendEvent stores the cursor and reports the start
 * either to the registered DrawingEventAdapter or to the cursor's generic handler; resolveRef and
 * unbind later reuse that stored cursor. moveNextChild runs a state machine kept in the current
 * level's ParseState and returns as soon as a child is set up, or 0 when the content ends. write
 * rebuilds the element name and prefix in the ElementInfo buffer; this class adds no attributes.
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

public final class ChartEventsHandler implements Cloneable, CursorState 
{
	/**
	 * Supplies the child type descriptors passed to setupElement. It is null when the no-argument
	 * constructor is used.
	 */
	final DrawingChartDrTransform transform;
	
	public ChartEventsHandler(DrawingChartDrTransform transform)
	{
		this.transform = transform;
	}
	
	public ChartEventsHandler()
	{
		transform = null;
	}
	
	@Override
	public final void readData(XmlCursor reader) throws IOException
	{
		// Reading the data cancels any pending unbind, so a later unbind call does nothing until
		// unbindPending is set again.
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
		// Runs at most once per pending flag, because the flag is cleared first. It works on the
		// cursor saved by sendEvent, using that cursor's current level.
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
	  // Layout after this method: the local name sits at buffer offset 0, and a prefix is appended
	  // after it only when the namespace differs from the default. For example, "relSizeAnchor"
	  // fills 0–12, so a prefix would start at offset 13.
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
		// Marks the element changed and sets its attribute count to zero, so the written element
		// carries no attributes.
		elem.modified = true;
		Object fromNs = null;
		elem.attributeCount = 0;
	}
	
	@Override
	public final Object clone()
	{
	  try
  	{
		  ChartEventsHandler that = (ChartEventsHandler) super.clone();
		  // The copy shares transform but loses the cursor binding, so sendEvent must run on the
		  // copy before resolveRef or unbind can use it.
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
		// Saved for resolveRef and unbind. The namespace handler is recorded on the level only on
		// the adapter path; otherwise the generic startElement receives the element.
		this.reader = reader;
		ParseState rs = reader.levels[reader.elementLevel];
		ElementEventListener elemHandler = reader.getEventHandler(XmlNamespace.openxml_drawing_chartdr);
		if(elemHandler != null)
		{
  		DrawingEventAdapter namespaceHandler = (DrawingEventAdapter) elemHandler;
  		namespaceHandler.startChartEvents(rs.elementId, rs.element, this);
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
  		namespaceHandler.endChartEvents(rs.elementId, rs.element);
		}
  	else reader.eventHandler.endElement(rs.element);
	}
	
	@Override
	public boolean resolveRef(XmlCursor reader, int hint, StreamState ds) throws IOException
	{
	  // Ignores the cursor passed in and activates the one saved by sendEvent. It always reports
	  // false.
	  reader = this.reader;
	  reader.makeActive();
	  return false;
	}
	
	// State machine over a repeating choice of child elements 2033 and 2034.
	@Override
	public final int moveNextChild(XmlCursor reader) throws IOException
	{
	  ElementInfo elem = null;
	  int startElementEvent = -1;
	  ParseState r = reader.levels[reader.elementLevel];
	  // Checks the parent level: an empty parent element has no children, so the method reports 0
	  // without reading anything.
	  if(reader.levels[reader.elementLevel-1].element.elementEmpty)
	  	return 0;
	  else
	  {
	  	elem = reader.readElementWithMC(transform, false, 8035, 8036, 8037);
	  	if(elem == null) return 0;
	  }
	  r.inPreorder = false;
	  // The loop runs while no child event has been produced. The break statements below only
	  // leave the switch, so the loop re-dispatches on the updated state or on the replacement
	  // element from invalidElement.
	  while(startElementEvent < 0)
	  {
	  	switch(r.elementState)
	    {
	    	
	    		// Falls into case 5 on purpose: after a child has been emitted, the index is
	    		// counted up and the next element picks its branch. Trace: 2033 leads to state 6,
	    		// then state 4; the next 2034 leads to index+1, state 5, state 7.
	    		case 4: //'\004'
	    		{
	    			r.elementIndex++;
	    		}
	    		case 5: //'\005'
	    		{
	    			r.elementState = nextState(reader, elem);
	    			continue;
	    		}
	    	
				case 7: //'\007'
				{
      		// If content ends while this branch is expected, a warning is logged and the scrub
      		// context is flagged. State 0 then returns 0 on the next pass.
      		if(elem == ElementInfo.NOELEMENT)
      		{
			    if(reader.hasLogger())
			    	reader.getLogger().logWarning((new StringBuilder()).append("The element '").append(reader.getFullPath()).append("' ended invalidly").toString());
			    if(reader.hasScrubContext())
			    	reader.getScrubContext().hasInvalidXML = true;
			    r.elementState = 0;
      		} else
				if(elem.elementKind == 2034)
					if(elem.qualified)
					{
		    		r.elementState = 4;
		    		startElementEvent = reader.setupElement(2034, transform.absSizeAnchorType);
					}
					else
					{
		    		// An unqualified element is replaced by whatever invalidElement returns, and
		    		// the same state retries with it.
		    		elem = reader.invalidElement(elem, 8035, 8036, 8037);
					}
				else
				{
		  		elem = reader.invalidElement(elem, 8035, 8036, 8037);
				}
		  	break;
				}
				
				case 6: //'\006'
				{
					if(elem == ElementInfo.NOELEMENT)
				    {
						if(reader.hasLogger())
							reader.getLogger().logWarning((new StringBuilder()).append("The element '").append(reader.getFullPath()).append("' ended invalidly").toString());
						if(reader.hasScrubContext())
							reader.getScrubContext().hasInvalidXML = true;
						r.elementState = 0;
				    } else
					if(elem.elementKind == 2033)
						if(elem.qualified)
						{
						r.elementState = 4;
						startElementEvent = reader.setupElement(2033, transform.relSizeAnchorType);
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
	    	

	    	case 0: //'\0'
	    	{
	    		// Any element left over here is passed to invalidElement until NOELEMENT arrives.
	    		// Only then does the method return 0.
	    		if(elem != ElementInfo.NOELEMENT)
        		elem = reader.invalidElement(elem, 8035, 8036, 8037);
	    		else
	    			startElementEvent = 0;
	    		continue;
	    	}
	    	
	    	case 1: //'\001'
	    	{
	    		// Falls through into cases 2 and 3 after recovery has been set up.
	    		r.recoveryState = 2;
	  			r.recoveryIndex = 0;
	    	}
	    	case 2: //'\002'
	    	case 3: //'\003'
	    	{
	    		// Saves the current index in saveCount2 and restarts counting at 0 before choosing
	    		// the first child.
	    		int savedElementIndex = r.elementIndex;
  				r.saveCount2 = savedElementIndex;
  				r.elementIndex = 0;
	    		r.elementState = 5;
	    		continue;
	    	}
	    	
	    	default:
	  		{
	  			// Any unknown state is reset to 0, which then drains or ends the content.
	  			reader.levels[reader.elementLevel].elementState = 0;
	  			continue;
	  		}
	   	
	    }
  	}
	  return startElementEvent;
	}
	
	private int nextState(XmlCursor reader, ElementInfo elem) throws IOException
	{
  	// Maps 2033 to state 6 and 2034 to state 7; any other kind maps to state 0, where that element
  	// is treated as invalid.
  	switch(elem.elementKind)
  	{
  		case 2033: 
  			return 6;
  		case 2034: 
  			return 7;
  		default:
  			break;
  	}
  	return 0;
	}
	
	public boolean unbindPending;
	public boolean modified;
	private boolean initialized = false;
	public XmlCursor reader;
}
