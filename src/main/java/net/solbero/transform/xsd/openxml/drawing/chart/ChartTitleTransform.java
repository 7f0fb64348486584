/*
 * Walks a title element of the drawing chart namespace through a streaming XmlCursor.
 * moveNextChild accepts a required child of kind 2011, set up with the cursor's ST_XSD_string
 * type, then optional kinds 2012 and 2010 in that order. sendEvent stores the cursor and reports
 * the start to a registered ChartEventHandler or to the cursor's generic handler, and sendEndEvent
 * reports the end through endChartTitleTransform. unbind and resolveRef rely on the cursor that
 * sendEvent stored, and write rebuilds an element's name and prefix before marking it modified.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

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

// Title Transform
public final class ChartTitleTransform implements Cloneable, CursorState
{
	public boolean modified;
	public boolean dirty;
	private boolean checked = false;
	final DrawingChartTransform transform;
	/**
	 * Set by sendEvent and read by unbind and resolveRef; cleared in clones.
	 */
	public XmlCursor context;
	
	public ChartTitleTransform(DrawingChartTransform transform)
	{
		this.transform = transform;
	}
	public ChartTitleTransform()
	{
		this.transform = null;
	}
	public final void readData(XmlCursor c) throws IOException
	{
		dirty = false;	
	}
	public boolean isModified()
	{
		return modified;
	}
	/**
	 * Does nothing unless dirty is set. Otherwise it protects the buffer of the element at the
	 * cursor's current level and clears its attributes through markModified.
	 */
	public final void unbind() throws IOException
	{
		if (!dirty)
			return;
		dirty = false;    
		XmlCursor c = context;
		ElementInfo bind = c.levels[c.elementLevel].element;
		ElementInfo save = c.levels[c.elementLevel].element;
		c.protectBuffer(bind.buf);
		markModified(c, save, bind);		
	}
	/**
	 * Rebuilds info from offset 0: first the name, then, outside the default namespace, the mapped
	 * prefix right after it, so a 4-character name gives prefixOffset 4.
	 */
	public final void write(TransformLookup transform, NamespaceResolver r, XmlNamespace ns, String name, ElementInfo info) throws IOException{
        info.reset();
        info.elementOffset = 0;
        info.buf.append(name);
        info.elementLength = info.buf.length();
        info.elementNamespace = ns;
        if(info.elementNamespace== info.defaultNamespace)
            info.prefixLength= 0;
        else{
            String prefix= info.mapNamespace((info.elementNamespace), r);
            info.prefixOffset= info.buf.length();
            info.buf.append(prefix);
            info.prefixLength = info.buf.length()- info.prefixOffset;
        }
        markModified(transform, r, info);
    }

    public final void markModified(TransformLookup transform, NamespaceResolver r, ElementInfo info) throws IOException{
        info.modified= true;
        info.attributeCount = 0;
    }

    /**
     * Copies share transform; context is nulled, so a clone needs its own sendEvent before unbind
     * or resolveRef.
     */
    public final Object clone()
	{
		try
		{
			ChartTitleTransform o = (ChartTitleTransform)super.clone();		
			o.context = null;
			return o;
		}
		catch (CloneNotSupportedException e)
		{
			throw new Error("Can't happen???");
		}
	}
	public void setVariables(XmlCursor c) throws IOException
	{			
	}
	public final void sendEvent(XmlCursor c) throws IOException
	{
		this.context = c;
		ParseState cl = c.levels[c.elementLevel];				
		ElementEventListener parent = c.getEventHandler(XmlNamespace.openxml_drawing_chart);
		if(parent != null)
		{
			ChartEventHandler handler = (ChartEventHandler) parent;
			handler.handle(cl.elementId, cl.element, this);
			cl.namespaceHandler = parent;
		}else{
			c.eventHandler.startElement(cl.element);
		}

	}
	public final void sendEndEvent(XmlCursor c) throws IOException
	{		
		ParseState cl = c.levels[c.elementLevel];				
		ElementEventListener parent = c.getEventHandler(XmlNamespace.openxml_drawing_chart);
		if(parent != null)
		{
			ChartEventHandler handler = (ChartEventHandler) parent;
			handler.endChartTitleTransform(cl.elementId, cl.element);
		}else{
			c.eventHandler.endElement(cl.element);
		}
	}
	/**
	 * Reactivates the stored cursor and returns false whatever the arguments are.
	 */
	public boolean resolveRef(XmlCursor r, int refid, StreamState s) throws IOException{
	    XmlCursor c = this.context;
	    boolean ret = false;
	    this.context = c;
		this.context.makeActive();		
		return ret;
	
	}
	// Walks the child elements in schema order, one state per expected child
	public final int moveNextChild(XmlCursor c) throws IOException
	{
		
		int prop = -1;		
		ParseState cl = c.levels[c.elementLevel];
		if(c.levels[c.elementLevel-1].element.elementEmpty)
			return 0;
		ElementInfo info = null;
		info = c.readElementWithMC(this.transform, false, 8327, 8328, 8329);
		if(info == null)
			return 0;
		cl.inPreorder = false;
		while(prop<0)
		{
			switch(cl.elementState)
			{
			// State 0: the end marker yields 0, and any element is replaced through invalidElement
			// and tested again.
			case 0:
				{
					if(info == ElementInfo.NOELEMENT){
						prop = 0;
					}else{
						info = c.invalidElement(info, 8327, 8328, 8329);
					}
					continue;
				}
			case 1:
				{
				cl.recoveryState = 2;
				cl.recoveryIndex = 0;
				}
			// Required child: unlike states 4 and 5 there is no skip branch. Any kind other than
			// 2011 goes to invalidElement, and the end marker is logged as an invalid end and
			// sends the walk to state 0.
			case 2:case 3:
				{
					if(info == ElementInfo.NOELEMENT){						
						if(c.hasLogger())
							c.getLogger().logWarning("The element '"+c.getFullPath()+"' ended invalidly");
						if(c.hasScrubContext())
							c.getScrubContext().hasInvalidXML = true;
						cl.elementState = 0;
						continue;
					}else if(info.elementKind != 2011){
						info = c.invalidElement(info, 8327, 8328, 8329);
						continue;
					}else if(!info.qualified){
						info = c.invalidElement(info, 8327, 8328, 8329);
						continue;
					}
					cl.elementState = 4;
					prop = c.setupElement(2011, c.xsdTransform.ST_XSD_string);
					continue;
				}
			case 4:
				{
					// Optional child: a different kind resets elementIndex to saveCount2 and moves
					// on to state 5 with info unconsumed.
					if(info.elementKind != 2012)
					{
						cl.elementIndex = cl.saveCount2;
						cl.elementState = 5;
						continue;
					}
					if(info == ElementInfo.NOELEMENT){						
						if(c.hasLogger())
							c.getLogger().logWarning("The element '"+c.getFullPath()+"' ended invalidly");
						if(c.hasScrubContext())
							c.getScrubContext().hasInvalidXML = true;
							cl.elementState = 0;
						continue;
					}else if(info.elementKind != 2012){
						info = c.invalidElement(info, 8327, 8328, 8329);
						continue;
					}else if(!info.qualified){
						info = c.invalidElement(info, 8327, 8328, 8329);
						continue;
					}
					cl.elementState = 5;				
					prop = c.setupElement(2012, transform.numDataType);
					continue;
				}
			case 5:
				{
					// A different kind here ends the sequence in state 0, where any leftover
					// element is passed to invalidElement. For example, a second 2011 child after
					// the first skips states 4 and 5 and is rejected this way.
					if(info.elementKind != 2010)
					{
						cl.elementIndex = cl.saveCount2;
						cl.elementState = 0;
						continue;
					}
					if(info == ElementInfo.NOELEMENT){						
						if(c.hasLogger())
							c.getLogger().logWarning("The element '"+c.getFullPath()+"' ended invalidly");
						if(c.hasScrubContext())
							c.getScrubContext().hasInvalidXML = true;
							cl.elementState = 0;
						continue;
					}else if(info.elementKind != 2010){
						info = c.invalidElement(info, 8327, 8328, 8329);
						continue;
					}else if(!info.qualified){
						info = c.invalidElement(info, 8327, 8328, 8329);
						continue;
					}
					// Returning to state 0 means the next call accepts only the end of children.
					cl.elementState = 0;			
					prop = c.setupElement(2010, transform.extensionListType);
					continue;
				}
			default:
				{
					// Unknown states restart at 0.
					c.levels[c.elementLevel].elementState = 0;
					continue;
				}
			}				
		}
		return prop;
	}
}
