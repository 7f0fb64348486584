/*
 * Converts between an element's keyword text content and an integer index in the transform's
 * keyword table, with its own start and end callbacks on PptMainHandler. readData reads the simple
 * content. mapEnumeration and unmapEnumeration convert between text and index, with empty text and
 * index 0 paired. writeSimpleContent serializes value and marks the element modified. write and
 * unbind both reach it, and unbind depends on the cursor saved by sendEvent. Events go to the
 * namespace handler when one is registered, otherwise to the cursor's generic listener.
 */
package net.solbero.transform.xsd.ms2010.ppt.main;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class EnumContentElementCopy implements EnumerationMapper{
	/**
	 * Index into MS2010PptMainTransform.keywords; 0 produces empty content.
	 */
	public int value;
	public XmlCursor reader;
	public boolean pendingUnbind, modified;
	
	MS2010PptMainTransform transform;
	
	public EnumContentElementCopy() {
		this(null);
	}
	public EnumContentElementCopy(MS2010PptMainTransform transform){
		super();
		this.transform=transform;
	}
	/**
	 * Reads the element's text through the cursor and clears any pending rewrite.
	 */
	public void readData(XmlCursor reader) throws IOException {
		pendingUnbind=false;
		reader.readSimpleContent();
	}
	public boolean isModified() {
		return modified;
	}
	/**
	 * Skips unless a rewrite is pending, and clears the flag before working so that repeated calls
	 * are no-ops. It protects the current element's buffer and appends new content after the
	 * existing data.
	 */
	public void unbind() throws IOException {
		if(!pendingUnbind)
			return;
		pendingUnbind=false;

		ElementInfo newElement=reader.levels[reader.elementLevel].element;
		ElementInfo oldElement=newElement;

		reader.protectBuffer(newElement.buf); //protect old data
		writeSimpleContent(reader,oldElement);
	}
	/**
	 * The content goes at the buffer's current end. For example, a 15-char buffer gives
	 * simpleContentOffset 15, and simpleContentLength is the number of chars unmapEnumeration
	 * added, 0 when value is 0.
	 */
	public void writeSimpleContent(TransformLookup lookup,ElementInfo element) throws IOException {
		element.modified=true;
		StringBuffer buf=element.buf;
		element.simpleContentOffset=element.buf.length();
		unmapEnumeration(buf, this.value);
		element.simpleContentLength=element.buf.length()-element.simpleContentOffset;
	}
	/**
	 * Resets the element, places the name at offset 0 and adds a mapped prefix only when the
	 * namespace is a different object from the element's default. It then writes the content.
	 */
	public void write(TransformLookup lookup,NamespaceResolver resolver,XmlNamespace namespace,String name,ElementInfo element) throws IOException {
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
		writeSimpleContent(lookup,element);
	}
	/**
	 * A zero length yields index 0 with no lookup. Other text needs a non-null transform for the
	 * keyword lookup.
	 */
	public int mapEnumeration(StringBuffer buf, int offset, int len) throws TransformException {
		if(len==0) return 0;
		return transform.lookupKeywordId(buf, offset, len);
	}
	/**
	 * Index 0 adds nothing. Other indexes read the static keywords table, so they must lie within
	 * its bounds.
	 */
	public void unmapEnumeration(StringBuffer buf,int index) throws TransformException {
		if(index==0)
			return;
		buf.append(MS2010PptMainTransform.keywords[index]);
	}
	/**
	 * Keeps the cursor for unbind. The generic path emits a text event only when the content
	 * length is greater than 0, and no handler is recorded on the parse state.
	 */
	public void sendEvent(XmlCursor reader) throws IOException {
		this.reader=reader;
		ElementEventListener handler=null;
		int parseLevel=reader.elementLevel;
		ParseState parseState=reader.levels[parseLevel];
		ElementInfo element=parseState.element;
		handler=reader.getEventHandler(XmlNamespace.ms_2010_ppt_main);
		if(handler!=null){
			((PptMainHandler)handler).startEnumContentElementCopy(parseState.elementId,element,this);
		}else{
			reader.eventHandler.startElement(element);
			if(element.simpleContentLength>0)
				reader.eventHandler.text(element.buf,element.simpleContentOffset,element.simpleContentLength);
		}
	}
	public void sendEndEvent(XmlCursor reader) throws IOException {
		ParseState parseState=reader.levels[reader.elementLevel];
		ElementInfo element=parseState.element;
		ElementEventListener handler=reader.getEventHandler(XmlNamespace.ms_2010_ppt_main);
		if(handler!=null){
			((PptMainHandler)handler).endEnumContentElementCopy(parseState.elementId,element);
		}else{
			reader.eventHandler.endElement(element);
		}
	}
	public void setVariables(XmlCursor reader) {
	}
	/**
	 * Returns 0 in all cases. It reads to the element's end only when the parent element is not
	 * empty and the cursor is below level 2.
	 */
	public int moveNextChild(XmlCursor reader) throws IOException {
		int wildcardMatchType=0;
		if(!reader.levels[reader.elementLevel-1].element.elementEmpty){
			if(reader.elementLevel<=2)
				return wildcardMatchType;
			reader.readElementEnd(false);
		}
		return wildcardMatchType;
	}
	/**
	 * Returns false without touching any cursor.
	 */
	public boolean resolveRef(XmlCursor reader, int parseLevel, StreamState streamState) {
		return false;
	}
}
