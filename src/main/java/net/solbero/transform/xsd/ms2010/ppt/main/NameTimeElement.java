/*
 * Holds two optional string attributes, name and time, for one element in the cursor-based
 * transform. sendEvent keeps the cursor and passes the element to the namespace's PptMainHandler,
 * or to the cursor's generic listener when no handler is registered, and sendEndEvent ends it the
 * same way. write builds the element's name and prefix in its buffer and then calls
 * writeAttributes to add the two attributes. unbind reapplies the attributes to the current
 * element when pendingUnbind is set. That step and resolveRef both use the cursor saved by
 * sendEvent, so sendEvent must come first.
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

public final class NameTimeElement implements Cloneable, CursorState{
	final MS2010PptMainTransform transform;
	public boolean pendingUnbind, modified;
	private boolean initialized=false;
	/**
	 * Written only when hasName is set; a null value then gives an attribute with an empty value.
	 */
	public String name;
	public boolean hasName;
	/**
	 * Written only when hasTime is set; a null value then gives an attribute with an empty value.
	 */
	public String time;
	public boolean hasTime;
	public XmlCursor reader;
	
	public NameTimeElement() {
		super();
		this.transform = null;
	}
	public NameTimeElement(MS2010PptMainTransform transform){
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
	 * Does nothing without a pending rewrite, and clears the flag first so repeat calls return
	 * early. It protects the current element's buffer, then appends the name and time attributes
	 * afresh.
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
	 * The parameter named defaultNamespace becomes the element's own namespace. A prefix is added
	 * only when it is a different object from element.defaultNamespace. The name sits at offset 0,
	 * so for name "p" elementLength is 1 and any prefix starts at 1.
	 */
	public final void write(TransformLookup lookup,NamespaceResolver resolver,XmlNamespace defaultNamespace,String name,ElementInfo element) throws IOException {
		element.reset();
		element.elementOffset=0;
		element.buf.append(name);
		element.elementLength=element.buf.length();
		element.elementNamespace=defaultNamespace;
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
	 * Resets attributeCount and writes name before time, so the count ends at 0, 1 or 2. Existing
	 * attribute slots are reused, and a new one is created only where the slot is null.
	 */
	public final void writeAttributes(TransformLookup lookup,NamespaceResolver resolver,ElementInfo element) throws IOException {
		element.modified=true;
		AttributeInfo attr=null;
		element.attributeCount=0;
		if(this.hasName){
			if(element.attributes[element.attributeCount]==null) element.attributes[element.attributeCount]=element.newAttribute();
			attr=element.attributes[element.attributeCount++];
			attr.kind=0;
			StringBuffer buf=element.buf;
			// The value goes before the attribute name. For example, with 6 chars in the buffer
			// and name "ab", valueOffset is 6, valueLength is 2, nameOffset is 8 and nameLength is
			// 4.
			attr.valueOffset=buf.length();
			if(this.name!=null) buf.append(this.name);
			attr.valueLength=buf.length()-attr.valueOffset;
			attr.nameOffset=buf.length();
			buf.append("name");
			attr.nameLength=buf.length()-attr.nameOffset;
			attr.namespace=XmlNamespace.unknownNamespace;
			attr.prefixLength=0;
		}
		if(this.hasTime){
			if(element.attributes[element.attributeCount]==null) element.attributes[element.attributeCount]=element.newAttribute();
			attr=element.attributes[element.attributeCount++];
			attr.kind=0;
			StringBuffer buf=element.buf;
			attr.valueOffset=buf.length();
			// Same layout as name. A null time leaves valueLength at 0, so the attribute is still
			// present but empty.
			if(this.time!=null) buf.append(this.time);
			attr.valueLength=buf.length()-attr.valueOffset;
			attr.nameOffset=buf.length();
			buf.append("time");
			attr.nameLength=buf.length()-attr.nameOffset;
			attr.namespace=XmlNamespace.unknownNamespace;
			attr.prefixLength=0;
		}
	}
	/**
	 * Makes a shallow copy that keeps the strings, flags and transform. reader is cleared so the
	 * copy has no cursor until its own sendEvent.
	 */
	public Object clone(){
		try{
			NameTimeElement clone=(NameTimeElement)super.clone();
			clone.reader=null;
			return clone;
		}catch(CloneNotSupportedException cnse){
			throw new Error("Can't happen???");
		}
	}
	public void setVariables(XmlCursor reader) throws IOException {

	}
	/**
	 * Stores the cursor for unbind and resolveRef. When a handler is present, it is recorded as
	 * the current level's namespace handler.
	 */
	public final void sendEvent(XmlCursor reader) throws IOException {
		this.reader=reader;
		ElementEventListener handler=null;
		int parseLevel=reader.elementLevel;
		ParseState parseState=reader.levels[parseLevel];
		ElementInfo element=parseState.element;

		handler=reader.getEventHandler(XmlNamespace.ms_2010_ppt_main);

		if(handler!=null){
			((PptMainHandler)handler).startNameTimeElement(parseState.elementId,element,this);
			parseState.namespaceHandler=handler;
		}else{
			reader.eventHandler.startElement(element);
		}
	}


	/**
	 * Looks up the handler again instead of using the one recorded by sendEvent.
	 */
	public final void sendEndEvent(XmlCursor reader) throws IOException {
		ParseState parseState=reader.levels[reader.elementLevel];
		ElementInfo element=parseState.element;
		ElementEventListener handler=reader.getEventHandler(XmlNamespace.ms_2010_ppt_main);

		if(handler!=null){
			((PptMainHandler)handler).endNameTimeElement(parseState.elementId,element);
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
	 * Returns 0 whatever happens. It reads to the element's end only when the parent element is
	 * not empty and the cursor is at level 3 or deeper.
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
