/*
 * Binds one optional dir attribute, stored as an enumeration index, to an element handled by a
 * cursor-driven XML transform. sendEvent keeps the cursor and passes the element to the
 * namespace's PptMainHandler, or to the cursor's generic listener when none is registered;
 * sendEndEvent closes the element the same way. write rebuilds an element in its buffer and then
 * calls writeAttributes, which serializes the dir field. unbind repeats that serialization on the
 * current element when a rewrite is pending. sendEvent must run before unbind or resolveRef,
 * because both use the cursor it stores.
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

public final class DirElement implements Cloneable, CursorState{
	final MS2010PptMainTransform transform;
	public boolean pendingUnbind, modified;
	private boolean initialized=false;
	/**
	 * Enumeration index turned back into text by the transform's transitionLeftRightDirectionType
	 * mapper; it is written only when hasDir is true.
	 */
	public int dirValue;
	public boolean hasDir;
	public XmlCursor reader;
	
	public DirElement() {
		super();
		this.transform = null;
	}
	public DirElement(MS2010PptMainTransform transform){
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
	 * Returns at once unless pendingUnbind is set, and clears the flag before writing, so a second
	 * call does nothing. It protects the current element's buffer, then appends fresh attribute
	 * data to it.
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
	 * Resets the element and puts the local name at offset 0. The mapped prefix is appended right
	 * after the name only when the namespace object differs from the element's default namespace.
	 * For example, name "dir" gives elementLength 3, and any prefix then starts at offset 3.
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
	 * Restarts the attribute count at 0 and reuses existing attribute slots, creating one only
	 * where the slot is null. The value is appended before the name, and each is located by its
	 * offset and length in the shared buffer.
	 */
	public final void writeAttributes(TransformLookup lookup,NamespaceResolver resolver,ElementInfo element) throws IOException {
		element.modified=true;
		AttributeInfo attr=null;
		element.attributeCount=0;
		if(this.hasDir){
			if(element.attributes[element.attributeCount]==null) element.attributes[element.attributeCount]=element.newAttribute();
			attr=element.attributes[element.attributeCount++];
			attr.kind=0;
			StringBuffer buf=element.buf;
			attr.valueOffset=buf.length();
			// This dereferences transform, so a dir value can only be written by an instance built
			// with the transform constructor.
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
	 * Makes a shallow copy that shares transform. reader is cleared so the copy stays unbound
	 * until its own sendEvent. The Error branch cannot be reached because the class implements
	 * Cloneable.
	 */
	public Object clone(){
		try{
			DirElement clone=(DirElement)super.clone();
			clone.reader=null;
			return clone;
		}catch(CloneNotSupportedException cnse){
			throw new Error("Can't happen???");
		}
	}
	public void setVariables(XmlCursor reader) throws IOException {

	}
	/**
	 * Stores the cursor for later unbind and resolveRef calls. When a handler is found, it is also
	 * recorded on the parse state as that level's namespace handler.
	 */
	public final void sendEvent(XmlCursor reader) throws IOException {
		this.reader=reader;
		ElementEventListener handler=null;
		int parseLevel=reader.elementLevel;
		ParseState parseState=reader.levels[parseLevel];
		ElementInfo element=parseState.element;

		handler=reader.getEventHandler(XmlNamespace.ms_2010_ppt_main);

		if(handler!=null){
			((PptMainHandler)handler).startDirElement(parseState.elementId,element,this);
			parseState.namespaceHandler=handler;
		}else{
			reader.eventHandler.startElement(element);
		}
	}


	/**
	 * Looks the handler up again rather than reading the one that sendEvent recorded on the parse
	 * state.
	 */
	public final void sendEndEvent(XmlCursor reader) throws IOException {
		ParseState parseState=reader.levels[reader.elementLevel];
		ElementInfo element=parseState.element;
		ElementEventListener handler=reader.getEventHandler(XmlNamespace.ms_2010_ppt_main);

		if(handler!=null){
			((PptMainHandler)handler).endDirElement(parseState.elementId,element);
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
	 * Always returns 0. If the parent level's element is not empty and the cursor is at level 3 or
	 * deeper, it reads through to the element's end, which skips any children. At level 2 or above
	 * it consumes nothing. It needs elementLevel to be at least 1.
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
