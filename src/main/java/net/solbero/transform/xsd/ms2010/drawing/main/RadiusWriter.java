/*
 * Serializes one optional integer radius attribute onto an element record, and passes the
 * element's start and end events to a drawing-main event handler as a cursor walks the input.
 * sendEvent stores the cursor in context, and unbind and resolveRef later dereference it, so
 * sendEvent must run first. Both write and a pending unbind end in writeAttributes, which rebuilds
 * the attribute list from hasRadius and radius.
 */
package net.solbero.transform.xsd.ms2010.drawing.main;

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

public final class RadiusWriter implements Cloneable, CursorState {
	private boolean enabled = false;
	
	/* CORE */
	final MS2010DrawingMainTransform t;
	/**
	 * unbind writes only while this is true, and both readData and unbind clear it, so each
	 * setting produces at most one write.
	 */
	public boolean pendingWrite;
	public boolean modified;
	
	public XmlCursor context;
	
	public int radius;
	
	// Runtime state
	public boolean hasRadius;
	
	public RadiusWriter(MS2010DrawingMainTransform transform) {
		this.t = transform;
	}
	
	public RadiusWriter() {
		this.t = null;
	}

	/* CORE */
	public void readData(XmlCursor x) throws IOException {
		this.pendingWrite = false;
	}

	public boolean isModified() {
			return modified;
	}

	
	public void unbind() throws IOException {
		if (pendingWrite == false)
			return;
		pendingWrite = false;		
		XmlCursor x = context;
		// The same element record serves as the target and as the NamespaceResolver, and the
		// cursor serves as the TransformLookup.
		ElementInfo el = x.levels[x.elementLevel].element;	
		ElementInfo resolver = x.levels[x.elementLevel].element;
		x.protectBuffer(el.buf);
		
		writeAttributes(x, resolver, el);
	}	
	
	public void write(TransformLookup lookup,NamespaceResolver res, XmlNamespace defaultNamespace, String id, ElementInfo info) throws IOException {
		info.reset();
		info.elementOffset=0;
		info.buf.append(id);
		info.elementLength = info.buf.length();
		
		info.elementNamespace=defaultNamespace;
		
		// The namespace comparison is by reference. A prefix is mapped and appended after the name
		// only when the namespaces differ.
		if (info.elementNamespace == info.defaultNamespace)
			info.prefixLength=0;
		else {
			String prefix=info.mapNamespace(info.elementNamespace, res);
			info.prefixOffset = info.buf.length();
			info.buf.append(prefix);
			info.prefixLength = info.buf.length() - info.prefixOffset;
		}
		
		this.writeAttributes(lookup, res, info);
	}
	
	public void writeAttributes(TransformLookup lookup, NamespaceResolver res, ElementInfo info) throws IOException {

		info.modified=true;
		// Resetting the count discards earlier attributes, but existing slot objects are reused;
		// newAttribute is called only for an empty slot.
		info.attributeCount=0;
				
		StringBuffer buf;
		ElementInfo.AttributeInfo att = null;
		

		if (this.hasRadius) {
			if (info.attributes[info.attributeCount]==null)
				info.attributes[info.attributeCount]=info.newAttribute();
			att = info.attributes[info.attributeCount];
			info.attributeCount++;
			att.kind=0;
			
			buf = info.buf;			
			// The value is appended before the name. For example, with buffer length 6 and radius
			// 250, the value spans offsets 6 to 9 and "radius" spans 9 to 15.
			att.valueOffset = buf.length();
			buf.append(this.radius);
			att.valueLength = buf.length() - att.valueOffset;
			att.nameOffset = buf.length();			
			buf.append("radius");			
			att.nameLength = buf.length() - att.nameOffset;
			att.prefixLength=0;			
			att.namespace=XmlNamespace.unknownNamespace;
		}
	}		


	public Object clone() {
		try {
			RadiusWriter c = (RadiusWriter)super.clone();
			// don't make active clone
			c.context=null;
			return c;
		} catch (CloneNotSupportedException xce) {
			// can't happen
			throw new Error("Can't happen???");
		}
	}
	
	/* CORE */
	
	public void setVariables(XmlCursor x) throws IOException {
	}
	
	public void sendEvent(XmlCursor x) throws IOException {
		
		this.context=x;		
		ParseState level = x.levels[x.elementLevel];	
		// A registered handler must be a DrawingMainEventHandler, or the cast throws
		// ClassCastException. It is stored on the level so the element's later events can reach
		// it; otherwise the cursor's generic handler gets the start.
		ElementEventListener namespaceHandler = x.getEventHandler(XmlNamespace.ms_2010_drawing_main);
		if (namespaceHandler != null) {
			((DrawingMainEventHandler)namespaceHandler).onStart(level.elementId,level.element,this);			
			level.namespaceHandler=namespaceHandler;
			return;
		} else {			
			x.eventHandler.startElement(level.element);						
			return;
		}
	}

	public void sendEndEvent(XmlCursor x) throws IOException {
		ParseState level = x.levels[x.elementLevel];	
		ElementEventListener namespaceHandler =x.getEventHandler(XmlNamespace.ms_2010_drawing_main);
		if (namespaceHandler != null) {
			((DrawingMainEventHandler)namespaceHandler).onEndRadiusWriter(level.elementId,level.element);
			return;
		} else {
			x.eventHandler.endElement(level.element);
			return;
		}
	}

	public boolean resolveRef(XmlCursor x, int id,StreamState ss) throws IOException {
	// Needs context from sendEvent, and a clone has context cleared. No id is recognised, so every
	// call returns false.
	this.context.makeActive();
	
	switch(id) {	
		default: return false;		
	}
	} 
	
	public int moveNextChild(XmlCursor x) throws IOException {
		// Looks at the parent level: when the parent is not empty and depth exceeds 2, it calls
		// readElementEnd(false). Every path returns 0.
		ParseState level = x.levels[x.elementLevel-1];	
		if (!level.element.elementEmpty) {
			
			if (x.elementLevel > 2)
				x.readElementEnd(false);
		}		
		return 0;
	}
	
}
