/*
 * Holds two optional attribute values for one drawing element and writes them back into the
 * element's shared text buffer: a string stored as "bld" and a boolean stored as "animBg". Each
 * value is written only when its has-flag is set. sendEvent binds the handler to the cursor and
 * passes it to a registered drawing-namespace listener, which may change the fields. unbind or
 * write then rebuilds the attributes from the fields.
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

public final class BuildElementHandler implements Cloneable,CursorState{
	final DrawingMainTransform transform;
	public boolean pending;
	public boolean modified;
	private boolean initialized = false;
	public String build;
	public boolean hasBuild;
	public boolean animBg;
	public boolean hasAnimBg;
	public XmlCursor context;

	public BuildElementHandler(DrawingMainTransform transform){ this.transform=transform; }
	public BuildElementHandler(){ this.transform=null; }
	
	
	@Override
	public final void readData(XmlCursor cursor) throws IOException{		
		pending = false;
	}
	
	@Override
	public boolean isModified(){ return modified; }
	
	@Override
	public final void unbind() throws IOException{
		// pending is cleared before rewriting, so a repeated unbind does nothing until pending is
		// set again. context must already be stored by sendEvent, because it is read here.
		if(!pending) return;
		pending=false;
		XmlCursor c = context;
		ElementInfo d=c.levels[c.elementLevel].element;
		ElementInfo e=c.levels[c.elementLevel].element;
		c.protectBuffer(d.buf);
		writeAttributes(c, e, d);
	}  
	
	@Override
	public final void write(TransformLookup c,NamespaceResolver r,XmlNamespace namespace,String name, ElementInfo d) throws IOException{
		d.reset();
		d.elementOffset=0;
		d.buf.append(name);
		d.elementLength=d.buf.length();
		d.elementNamespace=namespace;
		// Namespaces are compared by reference, and a match with the default namespace means no
		// prefix. Otherwise the mapped prefix is appended right after the name: after a
		// 4-character name on an empty buffer, a 1-character prefix gets prefixOffset 4 and
		// prefixLength 1.
		if(d.elementNamespace==d.defaultNamespace) d.prefixLength=0;
		else{
			String unsuffixedNamespace = d.mapNamespace(d.elementNamespace, r);
			d.prefixOffset=d.buf.length();
			d.buf.append(unsuffixedNamespace);
			d.prefixLength=d.buf.length() - d.prefixOffset;

		} 
		writeAttributes(c,r,d);
	}

	// Rebuilds the attribute list of the element from the fields that are set.
	public final void writeAttributes(TransformLookup c/* no unbind() calls, we write everything */,NamespaceResolver r, ElementInfo d) throws IOException{
		d.modified=true;
		String strval=null;
		// Resetting the count discards the earlier attribute list, but slot objects are reused and
		// created only where a slot is null. The attributes array must therefore have room for
		// every attribute that is set.
		d.attributeCount=0;
		if(hasBuild){
			if(d.attributes[d.attributeCount]==null) d.attributes[d.attributeCount] = (d.newAttribute());
			ElementInfo.AttributeInfo attr = d.attributes[d.attributeCount];
			d.attributeCount++;
			
			attr.kind = 0;
			
			// Value text is appended before name text. With buffer length 12 and build "abc",
			// valueOffset is 12, valueLength 3, nameOffset 15 and nameLength 3. If build is null
			// while hasBuild is set, the value is empty.
			attr.valueOffset = d.buf.length();
			if(build!=null) d.buf.append(build);
			attr.valueLength = d.buf.length() - attr.valueOffset;

			attr.nameOffset = d.buf.length();
			d.buf.append("bld");
			attr.nameLength = d.buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if(hasAnimBg){
			if(d.attributes[d.attributeCount]==null) d.attributes[d.attributeCount] = (d.newAttribute());
			 ElementInfo.AttributeInfo attr = d.attributes[d.attributeCount];
			 d.attributeCount++;
			
			attr.kind = 0;

			attr.valueOffset = d.buf.length();
			d.buf.append(animBg);
			attr.valueLength = d.buf.length() - attr.valueOffset;
			attr.nameOffset = d.buf.length();
			d.buf.append("animBg");
			attr.nameLength = d.buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
	}

	@Override
	public final Object clone(){
		try{
			BuildElementHandler handler = (BuildElementHandler)super.clone();
			// The copy keeps the field values but is detached from the cursor, so sendEvent must
			// run on it before anything reads context.
			handler.context=null;
			return handler;
		}
		catch(CloneNotSupportedException x){
			throw new Error("Can't happen???");
		}
	}
	
	@Override
	public void setVariables(XmlCursor cursor) throws IOException{}
	
	@Override
	public final void sendEvent(XmlCursor cursor) throws IOException{
		context=cursor;
		ParseState f=cursor.levels[cursor.elementLevel];
		ElementEventListener pi=cursor.getEventHandler(XmlNamespace.openxml_drawing_main);
		// With a drawing-namespace listener, this handler is passed to it and the listener is
		// recorded on the level. Without one, the generic start event is sent.
		if(pi!=null){
			((DrawingMainHandler)pi).handle(f.elementId,f.element,this);
			f.namespaceHandler=pi;
		}
		else cursor.eventHandler.startElement(f.element);
	}
	
	@Override
	public final void sendEndEvent(XmlCursor cursor) throws IOException{
		ParseState f=cursor.levels[cursor.elementLevel];
		ElementEventListener pi=cursor.getEventHandler(XmlNamespace.openxml_drawing_main);
		if(pi!=null) ((DrawingMainHandler)pi).enterBuildElementHandler(f.elementId,f.element);
		else cursor.eventHandler.endElement(f.element);	
	}
	
	@Override
	public boolean resolveRef(XmlCursor cursor,int index,StreamState state) throws IOException{
		boolean bool=false;
		context.makeActive();
		return bool;
	}
	
	@Override
	public final int moveNextChild(XmlCursor cursor) throws IOException{
		// Always returns 0, so no child state is ever given.
		if(cursor.levels[cursor.elementLevel-1].element.elementEmpty) return 0;
		else{
			if(cursor.elementLevel>2) cursor.readElementEnd(false);
			return 0;
		}
	}
}
