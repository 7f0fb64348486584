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

/**
 * State of an axis scaling, c:scaling (CT_Scaling): the optional c:logBase, c:orientation, c:max, c:min and c:extLst, in this order.
 */
public final class ChartTitleChildParser implements Cloneable, CursorState
{
	public boolean modified;
	/**
	 * When set, the next unbind rewrites the element; readData clears it.
	 */
	public boolean dirty;
	final DrawingChartTransform transform;
	/**
	 * Set by sendEvent and nulled by clone; unbind and resolveRef need sendEvent to have run
	 * first.
	 */
	public XmlCursor context;

	public ChartTitleChildParser(DrawingChartTransform transform)
	{
		this.transform = transform;
	}
	public ChartTitleChildParser()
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
	 * dirty is cleared before the rewrite, so one request gives at most one rewrite.
	 */
	public final void unbind() throws IOException
	{
		if (!dirty)
			return;
		dirty = false;
		XmlCursor c = context;
		ElementInfo bind = c.levels[c.elementLevel].element;
		c.protectBuffer(bind.buf);
		// markModified ignores its lookup and resolver; only the element matters.
		markModified(c, bind, bind);
	}
	/**
	 * Writes the name at offset 0 and the prefix after it. For "max" with prefix "c" the buffer is
	 * "maxc", with name 0+3 and prefix 3+1.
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

	// The element has no attributes of its own.
	public final void markModified(TransformLookup transform, NamespaceResolver r, ElementInfo info) throws IOException{
		info.modified= true;
		info.attributeCount = 0;
	}

	public final Object clone()
	{
		try
		{
			ChartTitleChildParser o = (ChartTitleChildParser)super.clone();
			// Clones start without a cursor until sendEvent binds one.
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
			handler.endChartTitleChildParser(cl.elementId, cl.element);
		}else{
			c.eventHandler.endElement(cl.element);
		}
	}
	public boolean resolveRef(XmlCursor r, int refid, StreamState s) throws IOException{
		// Always returns false; only the cursor saved by sendEvent is made active.
		this.context.makeActive();
		return false;
	}
	// Walks the child elements in schema order, one state per expected child
	public final int moveNextChild(XmlCursor c) throws IOException
	{
		int prop = -1;
		ParseState cl = c.levels[c.elementLevel];
		// An empty parent has no children, so the walk returns 0 without reading.
		if(c.levels[c.elementLevel-1].element.elementEmpty)
			return 0;
		// The three codes here must equal those given to each invalidElement call below.
		ElementInfo info = c.readElementWithMC(this.transform, false, 8327, 8328, 8329);
		// A null read means there is no more input.
		if(info == null)
			return 0;
		cl.inPreorder = false;
		// Every child is optional, so no state logs a missing element; a mismatch only moves to
		// the next state. Order is 1 logBase, 2 orientation, 3 max, 4 min, 5 extLst, then 0.
		while(prop<0)
		{
			switch(cl.elementState)
			{
			case 0:
				{
					// After the last child only the parent's end is valid.
					if(info == ElementInfo.NOELEMENT){
						prop = 0;
					}else{
						info = c.invalidElement(info, 8327, 8328, 8329);
					}
					continue;
				}
			case 1:
				{
					// <logBase> is optional: any other element is tested against the next child.
					if(info.elementKind != 2216 || !info.qualified){
						cl.elementState = 2;
						continue;
					}
					cl.elementState = 2;
					prop = c.setupElement(2216, transform.logBaseType);
					continue;
				}
			case 2:
				{
					// <orientation> is optional: any other element is tested against the next child.
					if(info.elementKind != 2217 || !info.qualified){
						cl.elementState = 3;
						continue;
					}
					cl.elementState = 3;
					prop = c.setupElement(2217, transform.orientationType);
					continue;
				}
			case 3:
				{
					// <max> is optional: any other element is tested against the next child.
					if(info.elementKind != 2181 || !info.qualified){
						cl.elementState = 4;
						continue;
					}
					cl.elementState = 4;
					// max and min share doubleType.
					prop = c.setupElement(2181, transform.doubleType);
					continue;
				}
			case 4:
				{
					// <min> is optional: any other element is tested against the next child.
					if(info.elementKind != 2182 || !info.qualified){
						cl.elementState = 5;
						continue;
					}
					cl.elementState = 5;
					prop = c.setupElement(2182, transform.doubleType);
					continue;
				}
			case 5:
				{
					// <extLst> is optional: any other element is tested against the next child.
					if(info.elementKind != 2010 || !info.qualified){
						cl.elementState = 0;
						continue;
					}
					cl.elementState = 0;
					prop = c.setupElement(2010, transform.extensionListType);
					continue;
				}
			default:
				{
					// An unknown state falls back to 0, where only the parent's end is accepted.
					c.levels[c.elementLevel].elementState = 0;
					continue;
				}
			}
		}
		return prop;
	}
}
