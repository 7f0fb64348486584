/*
 * Holds the six optional numeric attributes of a 2D transform element and writes them back into
 * the element's shared text buffer. The scale and skew values are ints and the translate values
 * are longs, and each is written only when its has-flag is set. sendEvent binds the handler to the
 * current cursor and offers it to a registered drawing-namespace listener, which may change the
 * fields and set pending. unbind later regenerates the attribute list from the fields. write
 * builds the whole element instead: the name, then a prefix if one is needed, then the same
 * attributes.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;
import net.solbero.StringBufferInts;
import net.solbero.StringBufferLongs;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class TransformMatrixHandler implements Cloneable,CursorState
{
	final DrawingMainTransform transform;
	public boolean pending;
	public boolean modified;
	private boolean initialized = false;
	public int scaleX;
	public boolean hasScaleX;
	public int scaleY;
	public boolean hasScaleY;
	public int skewX;
	public boolean hasSkewX;
	public int skewY;
	public boolean hasSkewY;
	public long translateX;
	public boolean hasTranslateX;
	public long translateY;
	public boolean hasTranslateY;
	public XmlCursor context;

	public TransformMatrixHandler(DrawingMainTransform transform){ this.transform=transform; }
	public TransformMatrixHandler(){ this.transform=null; }
	
	@Override
	public final void readData(XmlCursor cursor) throws IOException{		
		pending = false;
	}

	
	@Override
	public boolean isModified(){ return modified; }
	
	
	@Override
	public final void unbind() throws IOException{
		// Clearing pending first makes a second call a no-op. The cursor comes from context, which
		// sendEvent stores, so sendEvent must have run on this instance.
		if(!pending) return;
		pending=false;
		XmlCursor c = context;
		ElementInfo d=c.levels[c.elementLevel].element;
		ElementInfo e=c.levels[c.elementLevel].element;
		// The element buffer is protected before new attribute text is appended to it.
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
		// A reference match with the default namespace writes no prefix. Otherwise the resolved
		// prefix is appended after the element name and its offset and length are recorded.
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
		// Attributes are packed in the fixed order sx, sy, kx, ky, tx, ty, and unset ones leave no
		// gap. If only hasScaleY and hasTranslateX are set, slot 0 becomes sy, slot 1 becomes tx,
		// and attributeCount ends at 2. Existing slot objects are reused, and the array must hold
		// as many slots as there are set flags.
		d.attributeCount=0;
		if(hasScaleX){					
			if(d.attributes[d.attributeCount]==null) d.attributes[d.attributeCount] = (d.newAttribute());
			ElementInfo.AttributeInfo attr = d.attributes[d.attributeCount];
			d.attributeCount++;
			
			attr.kind = 0;
			StringBuffer buf = d.buf;
			// Each attribute records its value first and its name right after it, as offset and
			// length pairs into the same buffer.
			attr.valueOffset = buf.length();
			StringBufferInts.append(buf, scaleX);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("sx");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if(hasScaleY){
			if(d.attributes[d.attributeCount]==null) d.attributes[d.attributeCount] = (d.newAttribute());
			ElementInfo.AttributeInfo attr = d.attributes[d.attributeCount];
			d.attributeCount++;
			
			attr.kind = 0;
			StringBuffer buf = d.buf;
			attr.valueOffset = buf.length();
			StringBufferInts.append(buf, scaleY);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("sy");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if(hasSkewX){
			if(d.attributes[d.attributeCount]==null) d.attributes[d.attributeCount] = (d.newAttribute());
			ElementInfo.AttributeInfo attr = d.attributes[d.attributeCount];
			d.attributeCount++;
			
			attr.kind = 0;
			StringBuffer buf = d.buf;
			attr.valueOffset = buf.length();
			// StringBuffer.append(int) writes plain decimal digits. With buffer length 20 and
			// skewX -5, valueOffset is 20 and valueLength 2, then "kx" gets nameOffset 22 and
			// nameLength 2.
			buf.append(skewX);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("kx");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if(hasSkewY){
			if(d.attributes[d.attributeCount]==null) d.attributes[d.attributeCount] = (d.newAttribute());
			ElementInfo.AttributeInfo attr = d.attributes[d.attributeCount];
			d.attributeCount++;
			
			attr.kind = 0;
			StringBuffer buf = d.buf;
			attr.valueOffset = buf.length();
			buf.append(skewY);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("ky");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		// The translate values are longs, so they go through StringBufferLongs rather than
		// StringBufferInts.
		if(hasTranslateX){	
			if(d.attributes[d.attributeCount]==null) d.attributes[d.attributeCount] = (d.newAttribute());
			ElementInfo.AttributeInfo attr = d.attributes[d.attributeCount];
			d.attributeCount++;
			
			attr.kind = 0;
			StringBuffer buf = d.buf;
			attr.valueOffset = buf.length();
			StringBufferLongs.append(buf, translateX);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("tx");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if(hasTranslateY){
			if(d.attributes[d.attributeCount]==null) d.attributes[d.attributeCount] = (d.newAttribute());
			ElementInfo.AttributeInfo attr = d.attributes[d.attributeCount];
			d.attributeCount++;
			
			attr.kind = 0;
			StringBuffer buf = d.buf;
			attr.valueOffset = buf.length();
			StringBufferLongs.append(buf, translateY);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("ty");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
	}

	@Override
	public final Object clone(){
		try{
			TransformMatrixHandler handler = (TransformMatrixHandler)super.clone();
			// The shallow copy keeps every value and flag but drops the cursor, so it must go
			// through sendEvent again before unbind or resolveRef.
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
		// The cursor is kept so that unbind and resolveRef can reach the element later.
		context=cursor;
		ParseState f=cursor.levels[cursor.elementLevel];
		ElementEventListener pi=cursor.getEventHandler(XmlNamespace.openxml_drawing_main);
		// The listener receives this handler and can read or set its fields. Recording the
		// listener on the level ties it to this element. With no listener, the cursor's generic
		// start event is used.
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
		// The end event goes to the same drawing-namespace listener when one is registered, and to
		// the generic endElement otherwise.
		if(pi!=null) ((DrawingMainHandler)pi).enterTransformMatrixHandler(f.elementId,f.element);
		else cursor.eventHandler.endElement(f.element);			
	}
	
	@Override
	public boolean resolveRef(XmlCursor cursor,int index,StreamState state) throws IOException{
		boolean bool=false;
		// Makes the bound cursor active and always reports false.
		context.makeActive();
		return bool;
	}
	
	@Override
	public final int moveNextChild(XmlCursor cursor) throws IOException{
		// Always returns 0. When the parent element is not empty and the cursor is deeper than
		// level 2, readElementEnd(false) is called before returning.
		if(cursor.levels[cursor.elementLevel-1].element.elementEmpty) return 0;
		else{
			if(cursor.elementLevel>2) cursor.readElementEnd(false);
			return 0;
		}
	}
}
