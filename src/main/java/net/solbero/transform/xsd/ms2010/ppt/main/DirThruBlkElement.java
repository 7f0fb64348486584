/*
 * Carries two optional attributes, a boolean thruBlk and an enumerated dir, for one element in the
 * cursor-based transform. During parsing, sendEvent saves the cursor and passes the element and
 * this object to the namespace's PptMainHandler, or to the cursor's generic listener when no such
 * handler exists; sendEndEvent mirrors this. For output, write lays out the element name and
 * prefix in the element buffer and then calls writeAttributes. unbind reruns writeAttributes on
 * the cursor's current element when pendingUnbind is set. unbind and resolveRef both need
 * sendEvent to have stored the cursor first.
 */
package net.solbero.transform.xsd.ms2010.ppt.main;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class DirThruBlkElement implements Cloneable, CursorState{
	final MS2010PptMainTransform transform;
	public boolean pendingUnbind, modified;
	private boolean initialized=false;
	/**
	 * Written as the literal text true or false by StringBuffer.append, and only when hasThruBlk
	 * is set.
	 */
	public boolean thruBlk;
	public boolean hasThruBlk;
	/**
	 * Enumeration index that the transform's transitionLeftRightDirectionType mapper turns back
	 * into text when hasDir is set.
	 */
	public int dirValue;
	public boolean hasDir;
	public XmlCursor reader;
	
	public DirThruBlkElement() {
		super();
		this.transform = null;
	}
	public DirThruBlkElement(MS2010PptMainTransform transform){
		super();
		this.transform = transform;
	}
	public final void readData(XmlCursor reader) throws IOException {
		pendingUnbind=false;
	}

	public boolean isModified() {
		return modified;
	}

	/**
	 * Does nothing unless a rewrite is pending. It clears the flag first so that repeated calls
	 * are no-ops, protects the element buffer, then appends the attributes again.
	 */
	public final void unbind() throws IOException {
		if(!pendingUnbind)
			return;
		pendingUnbind=false;

		ElementInfo newElement=reader.levels[reader.elementLevel].element;
			
		ElementInfo oldElement=reader.levels[reader.elementLevel].element;
		reader.protectBuffer(newElement.buf); //protect old data
		writeAttributes(reader,oldElement,newElement);
	}
	/**
	 * Clears the element and writes the name at offset 0. A prefix follows it only when the given
	 * namespace is a different object from the element's default namespace; otherwise prefixLength
	 * is 0.
	 */
	public final void write(TransformLookup lookup,NamespaceResolver resolver,XmlNamespace namespace,String name,ElementInfo element) throws IOException {
		element.reset();
		element.elementOffset=0;
		element.buf.append(name);
		element.elementLength=element.buf.length();
		element.elementNamespace=namespace;
		if(element.elementNamespace!=element.defaultNamespace){
			String prefix= element.mapNamespace(element.elementNamespace, resolver);
			element.prefixOffset=element.buf.length();
			element.buf.append(prefix);
			element.prefixLength=element.buf.length()-element.prefixOffset;
		}else{
			element.prefixLength=0;
		}
		writeAttributes(lookup,resolver,element);
	}
	/**
	 * Attributes go out in a fixed order, thruBlk and then dir, so attributeCount ends at 0, 1 or
	 * 2. Slots are reused, and a new AttributeInfo is created only for a null slot.
	 */
	public final void writeAttributes(TransformLookup lookup,NamespaceResolver resolver,ElementInfo element) throws IOException {
		element.modified=true;
		AttributeInfo attr=null;
		element.attributeCount=0;
		if(this.hasThruBlk){
			if(element.attributes[element.attributeCount]==null) element.attributes[element.attributeCount]=element.newAttribute();
			attr=element.attributes[element.attributeCount++];
			attr.kind=0;
			StringBuffer buf=element.buf;
			// The value comes before the name in the buffer. For example, if the buffer holds 8
			// chars and thruBlk is true, then valueOffset is 8, valueLength is 4, nameOffset is 12
			// and nameLength is 7.
			attr.valueOffset=buf.length();
			buf.append(this.thruBlk);
			attr.valueLength=buf.length()-attr.valueOffset;
			attr.nameOffset=buf.length();
			buf.append("thruBlk");
			attr.nameLength=buf.length()-attr.nameOffset;
			attr.namespace=XmlNamespace.unknownNamespace;
			attr.prefixLength=0;
		}
		if(this.hasDir){
			if(element.attributes[element.attributeCount]==null) element.attributes[element.attributeCount]=element.newAttribute();
			attr=element.attributes[element.attributeCount++];
			attr.kind=0;
			StringBuffer buf=element.buf;
			attr.valueOffset=buf.length();
			// transform must be non-null here, which the no-argument constructor does not provide.
			transform.transitionLeftRightDirectionType.unmapEnumeration(buf, this.dirValue);
			attr.valueLength=buf.length()-attr.valueOffset;
			attr.nameOffset=buf.length();
			buf.append("dir");
			attr.nameLength=buf.length()-attr.nameOffset;
			attr.namespace=XmlNamespace.unknownNamespace;
			attr.prefixLength=0;
		}
	}
	/**
	 * Makes a shallow copy that shares transform and all flag values. It drops reader so the copy
	 * must receive its own sendEvent before unbind or resolveRef.
	 */
	public Object clone(){
		try{
			DirThruBlkElement clone=(DirThruBlkElement)super.clone();
			clone.reader=null;
			return clone;
		}catch(CloneNotSupportedException cnse){
			throw new Error("Can't happen???");
		}
	}
	public void setVariables(XmlCursor reader) throws IOException {

	}
	/**
	 * Saves the cursor for unbind and resolveRef. When a handler is found, it is also recorded on
	 * the current parse state as that level's namespace handler.
	 */
	public final void sendEvent(XmlCursor reader) throws IOException {
		this.reader=reader;
		ElementEventListener handler=null;
		int parseLevel=reader.elementLevel;
		ParseState parseState=reader.levels[parseLevel];
		ElementInfo element=parseState.element;

		handler=reader.getEventHandler(XmlNamespace.ms_2010_ppt_main);

		if(handler!=null){
			((PptMainHandler)handler).startDirThruBlkElement(parseState.elementId,element,this);
			parseState.namespaceHandler=handler;
		}else{
			reader.eventHandler.startElement(element);
		}
	}


	/**
	 * Fetches the handler afresh from the cursor instead of using the one saved on the parse
	 * state.
	 */
	public final void sendEndEvent(XmlCursor reader) throws IOException {
		ParseState parseState=reader.levels[reader.elementLevel];
		ElementInfo element=parseState.element;
		ElementEventListener handler=reader.getEventHandler(XmlNamespace.ms_2010_ppt_main);

		if(handler!=null){
			((PptMainHandler)handler).endDirThruBlkElement(parseState.elementId,element);
		}else{
			reader.eventHandler.endElement(element);
		}
	}

	public boolean resolveRef(XmlCursor reader,int parseLevel,StreamState streamState) throws IOException {
		boolean resolved=false;
		// activates the cursor stored by sendEvent, not the one passed in
		this.reader.makeActive();
		return resolved;
	}
	/**
	 * Returns 0 in every case. When the parent element is not empty and the cursor is at level 3
	 * or deeper, it reads to the element's end. At levels 1 and 2 it reads nothing.
	 */
	public final int moveNextChild(XmlCursor reader) throws IOException {
		int wildcardMatchType=0;
		if(!reader.levels[reader.elementLevel-1].element.elementEmpty){
			if(reader.elementLevel<=2)
				return wildcardMatchType;
			reader.readElementEnd(false);
		}
		return wildcardMatchType;
	}
}
