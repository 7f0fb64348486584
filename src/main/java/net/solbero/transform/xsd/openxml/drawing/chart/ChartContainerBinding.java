/*
 * Binds one chart container element to a cursor. sendEvent records the cursor and hands the
 * element to the chart namespace's event handler or to the generic one. moveNextChild walks its
 * children in schema order, and write or unbind rebuild the element's name and empty attribute
 * list in its buffer. The reader field links these calls, so sendEvent must run before unbind or
 * resolveRef use it. Children are accepted in a fixed sequence: at most one of kind 2008, then any
 * number of kind 2009, then at most one of kind 2010; anything else goes to the cursor's
 * invalid-element handling.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

import java.io.IOException;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class ChartContainerBinding implements java.lang.Cloneable, net.solbero.core.xml.CursorState
{
	/**
	 * Supplies the child type descriptors used by moveNextChild; it is null when built with the
	 * no-argument constructor, so such an instance cannot walk children.
	 */
	final DrawingChartTransform transform;
  /**
   * Gates unbind, which does work only while this is true; readData and unbind both clear it.
   */
  public boolean unbindPending;
  public boolean modified;
  private boolean initialized = false;
  /**
   * Cursor from the last sendEvent; unbind and resolveRef read it, and clone clears it on the
   * copy.
   */
  public net.solbero.core.xml.XmlCursor reader;
	
	public ChartContainerBinding(DrawingChartTransform transform) {
		this.transform = transform;
	}
  
	public ChartContainerBinding() {
		this.transform = null;
	}
  
  @Override
  public final void readData(XmlCursor reader)
    throws IOException
  {
	  // Reading only clears the pending flag, since there is no value to load here.
	  unbindPending = false;
	    
  }
  
  @Override
  public boolean isModified() {
	    return modified;
  }  
  
  @Override
  public final void unbind() throws IOException {
    // Returns at once unless a write-back is pending; the flag is cleared before writing so a
    // second call writes nothing.
    if (unbindPending == false)
      return;
	
    unbindPending = false;
    
    XmlCursor reader = this.reader;
    int iElementLevel = reader.elementLevel;
    ParseState state = reader.levels[iElementLevel];
    ElementInfo element = state.element;
    ElementInfo current = reader.levels[iElementLevel].element;
    // The current element's buffer is passed to the cursor's protectBuffer before writeContent
    // rewrites that element.
    reader.protectBuffer(element.buf);
     
    // write data
	writeContent(reader, current, element);	
  }
  
  @Override
  public final void write(net.solbero.core.xml.TransformLookup transformer,
    net.solbero.core.xml.NamespaceResolver nsresolver, XmlNamespace namespace, java.lang.String localName, ElementInfo element)
    throws IOException
  {
	  // After the reset, the name goes first at offset 0 and any prefix follows it, so a
	  // four-character local name gives elementLength 4 and a prefix starting at offset 4.
	  element.reset();
	  
	  // set element name
	  element.elementOffset = 0;
	  element.buf.append(localName);
	  element.elementLength = element.buf.length();
	  
	  element.elementNamespace = namespace;
	  // Identity comparison: the element's own default namespace needs no prefix, and any other
	  // namespace is mapped through the resolver.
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

    // Flags the element as changed; zeroing attributeCount drops any attribute entries the element
    // still listed.
    element.modified = true;
    
      
  	// this element has no attributes
    element.attributeCount=0;
      
  }
  
  @Override
  public final java.lang.Object clone()
  {
    try
    {
    	// Shallow copy; the reader link is dropped so the copy is tied to a cursor only by its own
    	// later sendEvent.
    	ChartContainerBinding o = (ChartContainerBinding)super.clone();
    	o.reader = null;
    	return o;
    }
    catch (java.lang.CloneNotSupportedException e)
    {
      // Unreachable in practice because the class implements Cloneable.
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
    // Stored first so that unbind and resolveRef work on the cursor that delivered this element.
    this.reader = reader;
    net.solbero.core.xml.ParseState state = reader.levels[reader.elementLevel];
    net.solbero.core.xml.ElementEventListener listener = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_chart);
    // A chart namespace handler receives this binding itself and is recorded on the level's state;
    // otherwise the generic start-element event fires.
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

	    // Mirrors sendEvent: the chart handler gets its container-specific end callback, otherwise
	    // the generic end event fires.
	    if (listener != null) {
	      ((ChartEventHandler)listener).endChartContainerBinding(state.elementId, state.element);
	    }
	    else
	      reader.eventHandler.endElement(state.element);
	  }
  
  @Override
  public boolean resolveRef(net.solbero.core.xml.XmlCursor reader,
    int refId, net.solbero.core.xml.StreamState streamState)
    throws IOException
  {
    // No reference is ever resolved; the result is always false after the stored cursor is
    // activated.
    boolean refResolved = false;
    
    // activates the cursor this binding was last bound to, not the one passed in
    this.reader.makeActive();
    return refResolved;
  }
  
  @Override
  public final int moveNextChild(net.solbero.core.xml.XmlCursor reader)
    throws IOException
  {
    int next = -1;
    net.solbero.core.xml.ParseState state = reader.levels[reader.elementLevel];
    
    // The parent one level up decides first: an empty parent has no children, so 0 is returned
    // without reading.
    ElementInfo element = reader.levels[reader.elementLevel - 1].element;
    if (element.elementEmpty == true) {
      return 0;
    }
    
    	// Reads the next child once per call; inside the loop it is only replaced through
    	// invalidElement. A null result ends the walk with 0.
    	element = reader.readElementWithMC(transform, false, 8327, 8328, 8329);    
        if(element==null){
        	return 0;
        }
    	
      state.inPreorder = false;
    
    // loop until a child has been set up or the parent element has ended
    while (next < 0)
    {
      switch (state.elementState)
      {
        // State 0 means the sequence is finished: the end marker returns 0, and any further
        // element goes to invalidElement before the loop tries again.
        case 0:
        {
          if (element == ElementInfo.NOELEMENT)
          {
            next = 0;
            break;
          }
          else
            element = reader.invalidElement(element, 8327, 8328, 8329);
          
          break;
        }
        // State 1 starts a fresh walk by resetting the recovery fields, then falls through to look
        // for the kind 2008 child.
        case 1:
		  state.recoveryState = 2;
		  state.recoveryIndex = 0;
        case 2:
        case 3:
        {
          // A qualified kind 2008 child is set up and the state moves to 4. If the child is some
          // other kind, this optional slot is skipped and state 4 runs on the next pass of the
          // same call.
          if (element.elementKind == 2008)
          {
            if (element == ElementInfo.NOELEMENT)
            {
              if (reader.hasLogger())
                reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
              if (reader.hasScrubContext())
                reader.getScrubContext().hasInvalidXML = true;
              state.elementState = 0;
              break;
            }
            else if (element.elementKind == 2008)
            {
              if (element.qualified == false)
              {
                element = reader.invalidElement(element, 8327, 8328, 8329);
                break;
              }
              
              {
                state.elementState = 4;
                next = reader.setupElement(2008, transform.unsignedIntType);
              }
              break;
            }
            else // Not schema element
            {
              element = reader.invalidElement(element, 8327, 8328, 8329);
              break;
            }
          }
          else
          {
            
            state.elementIndex = state.saveCount2;
            state.elementState = 4;
            break;
            
          }
        }
        // Saves the outer index in saveCount2 and restarts elementIndex at 0 for the repeating
        // kind 2009 children.
        case 4:
        {
          state.saveCount2 = state.elementIndex;
          state.elementIndex = 0;
          state.elementState = 6;
          
          break;
        }
        // State 5 follows a kind 2009 child, so each call bumps elementIndex. For example,
        // children 2009, 2009 get indexes 0 and 1, and a following 2010 bumps it to 2 before case
        // 6 restores the saved index and passes to state 7.
        case 5:
          state.elementIndex++;
        case 6:
        {
          if (element.elementKind == 2009)
          {
            if (element == ElementInfo.NOELEMENT)
            {
              if (reader.hasLogger())
                reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
              if (reader.hasScrubContext())
                reader.getScrubContext().hasInvalidXML = true;
              state.elementState = 0;
              break;
            }
            else if (element.elementKind == 2009)
            {
              if (element.qualified == false)
              {
                element = reader.invalidElement(element, 8327, 8328, 8329);
                break;
              }
              
              {
                // Staying in state 5 lets the next call accept another kind 2009 child.
                state.elementState = 5;
                next = reader.setupElement(2009, transform.strValType);
              }
              break;
            }
            else // Not schema element
            {
              element = reader.invalidElement(element, 8327, 8328, 8329);
              break;
            }
          }
          else
          {
            
            state.elementIndex = state.saveCount2;
            state.elementState = 7;
            break;
            
          }
        }//CASE 6
        // Last optional child: kind 2010 is set up, and every path here ends in state 0, so any
        // later element is invalid.
        case 7:
        {
          if (element.elementKind == 2010)
          {
            if (element == ElementInfo.NOELEMENT)
            {
              if (reader.hasLogger())
                reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
              if (reader.hasScrubContext())
                reader.getScrubContext().hasInvalidXML = true;
              state.elementState = 0;
              break;
            }
            else if (element.elementKind == 2010)
            {
              if (element.qualified == false)
              {
                element = reader.invalidElement(element, 8327, 8328, 8329);
                break;
              }
              
              {
                state.elementState = 0;
                next = reader.setupElement(2010, transform.extensionListType);
              }
              break;
            }
            else // Not schema element
            {
              element = reader.invalidElement(element, 8327, 8328, 8329);
              break;
            }
          }
          else
          {
            state.elementIndex = state.saveCount2;
            state.elementState = 0;
            break;
          }
        } //CASE: 7
        // Any unknown state is treated as finished.
        default:
        {
          reader.levels[reader.elementLevel].elementState = 0;
          break;
        }
      } // switch
    } // while
    
    // A value of 0 means there is no further child.
    return next;
  }
  
}
