/*
 * Cursor state for a keyword element that carries text and an optional xml:lang attribute. After
 * sendEvent saves the cursor, readContentAndLang copies the text and lang value out of the current
 * element's buffer into the public fields, once per read. unbind or write then appends those
 * fields back into an element buffer through writeContentAndLang. A registered core-properties
 * listener receives the start and end events; without one they go to the cursor's generic handler.
 */
package net.solbero.transform.xsd.openxml.opc.coreprops;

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

//Type CT_Keyword
public final class CorePropsKeywordType implements Cloneable, CursorState {
	final OpcCorePropsTransform transform;
	public CorePropsKeywordType(OpcCorePropsTransform transform) {
		this.transform=transform;
	}
	public CorePropsKeywordType() {
		this.transform=null;
	}
 
	public String text;
	public XmlCursor reader;


	public boolean modified;
	public boolean contentRead;	
	
	public final void readData(XmlCursor reader) throws IOException {
		contentRead=false;
		reader.readSimpleContent();
	}
	
	
	

	private boolean bound=false;	
	/**
	 * Binds on the first call only, but resets langPresent on every call so each read starts with
	 * no lang.
	 */
	public final void ensureBound(TransformLookup R) throws IOException {
		if(! bound) {
			bind(R);
		}
		{ langPresent=false; }
	}
	private void bind(TransformLookup R) throws IOException {
		bound=true;

	}
	
	
	public boolean isModified() {
		return modified;
	}

public String lang;
	public boolean langPresent;
		/**
		 * Returns at once if content was already read; otherwise it needs the cursor saved by
		 * sendEvent, and it clears modified.
		 */
		public final void readContentAndLang() throws IOException {
		if(contentRead)
			return;
		contentRead=true;
		modified=false;
		XmlCursor reader=this.reader;
		ensureBound(reader);

    {
		ElementInfo E = reader.levels[reader.elementLevel].element;
		StringBuffer b2=E.buf ;
		int offset=E.simpleContentOffset;
		int length=E.simpleContentLength;
		// The text is the slice given by simpleContentOffset and simpleContentLength.
		text = b2.substring(offset, offset+length);
    }
	ElementInfo E=reader.getElementAttributeIds(transform);
	
	{
    int j;
    ElementInfo.AttributeInfo A; 
    for( j=0; j < E.attributeCount; j++) { 
      A= E.attributes[j];  
      ElementInfo E2 = A.element; 
      StringBuffer b2=E2.buf; 
      int offset=A.valueOffset; 
      int length=A.valueLength;
      switch(A.kind) {
          // 12019 is the xml namespace offset 12000 plus kind 19 for "lang", as
          // OpcCorePropsTransform.getKind computes it; other attributes are ignored, and if lang
          // repeats, the last value wins.
          case 12019:
         langPresent = true;
       lang = b2.substring(offset, offset+length);
        break;
       
      }
    }

	}

	}
	
	
	/**
	 * Does nothing unless content was read since the last unbind, so only a read keyword is
	 * written back.
	 */
	public final void unbind() throws IOException {
		if(! contentRead)
			return;
		contentRead=false;

		XmlCursor reader=this.reader;
		ElementInfo info = reader.levels[reader.elementLevel].element; //this level
		ElementInfo info2 = reader.levels[reader.elementLevel].element; //this level
	    reader.protectBuffer(info.buf);
		writeContentAndLang(reader, info2, info);	
	}
	
	public final void write(TransformLookup R, NamespaceResolver N,  XmlNamespace elementNamespace, String elementName, ElementInfo info) throws IOException {
		info.reset();
		info.elementOffset=0;
		info.buf.append(elementName);
		info.elementLength=info.buf.length();
	
		// Is this the default namespace?
		info.elementNamespace=elementNamespace;
		if(info.elementNamespace == info.defaultNamespace) {
			info.prefixLength=0;
		} else {
			String prefix=info.mapNamespace(info.elementNamespace, N);
			info.prefixOffset=info.buf.length();
			info.buf.append(prefix);
			info.prefixLength=info.buf.length()-info.prefixOffset;
		}


		// WARNING: methods below may implicitly call buffer.append()
			
		writeContentAndLang(R, N, info);
		
		
		

	}
	public final void writeContentAndLang(TransformLookup R, NamespaceResolver N, ElementInfo info) throws IOException {
		info.modified=true;
		
		// write content
		StringBuffer b2=info.buf;
		info.simpleContentOffset=b2.length();
		if(text != null) b2.append(text);
		info.simpleContentLength=b2.length()-info.simpleContentOffset;

		ElementInfo.AttributeInfo A=null;
		// Attributes are rebuilt from zero, so lang is the only one present after this method.
		info.attributeCount=0;
		
		// Slot 0 is reused when already allocated. Value, name and prefix are appended in that
		// order: after write has put a 7-character name and text "abc", a value "en" sits at 10
		// for 2, "lang" at 12 for 4, and the prefix starts at 16.
		if(langPresent) {
			if(info.attributes[info.attributeCount] == null)
				info.attributes[info.attributeCount] = info.newAttribute();
			A=info.attributes[info.attributeCount];
			info.attributeCount++;
			A.kind=0;
			b2=info.buf;
			A.valueOffset=b2.length();
			if(lang!= null) b2.append(lang);
			A.valueLength=b2.length()-A.valueOffset;
		A.nameOffset=b2.length();
		b2.append("lang");
		A.nameLength=b2.length()-A.nameOffset;
		A.namespace=XmlNamespace.xml;
			String prefix=info.mapNamespace(A.namespace, N);
			A.prefixOffset=b2.length(); 
			b2.append(prefix); 
			A.prefixLength=b2.length()-A.prefixOffset;
		} 
		}
	/**
	 * Makes a shallow copy with reader cleared, so the copy is not tied to the original's cursor.
	 */
	public final Object clone() {
		try {
		CorePropsKeywordType theClone = (CorePropsKeywordType) super.clone();
		theClone.reader=null;
		return theClone;
		}catch(CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}
	public void setVariables(XmlCursor reader) throws IOException {
	}
	public final void sendEvent(XmlCursor reader) throws IOException {
		this.reader=reader;
	    ParseState headerPart=reader.levels[reader.elementLevel];
	    ElementInfo info=headerPart.element;
	    ElementEventListener E = reader.getEventHandler(XmlNamespace.openxml_opc_coreprops);
	    // A registered listener must extend CorePropsDefaultHandler; it is also stored as this
	    // level's namespaceHandler.
	    if(E != null) {
	    	((CorePropsDefaultHandler) E).startKeyword(headerPart.elementId, info, this);

			headerPart.namespaceHandler=E; 
	    } else {
	    	reader.eventHandler.startElement(info);
  
	    	if(info.simpleContentLength > 0)
	    		reader.eventHandler.text(info.buf, info.simpleContentOffset, info.simpleContentLength);
  
	    }

	}
	public final void sendEndEvent(XmlCursor reader) throws IOException {
	    ParseState s = reader.levels[reader.elementLevel];
	    ElementEventListener E = reader.getEventHandler(XmlNamespace.openxml_opc_coreprops);
	    if(E != null)
	    	((CorePropsDefaultHandler) E).endKeyword(s.elementId, s.element);
	    else
	    	reader.eventHandler.endElement(s.element);

	}
	
	/**
	 * Activates the cursor saved by sendEvent, not the one passed in, and always returns false.
	 */
	public boolean resolveRef(XmlCursor reader, int refType, StreamState S) throws IOException {
		this.reader.makeActive();
return false;
		
	}
	public final int moveNextChild(XmlCursor reader) throws IOException {
		// skip the current element
		if(! reader.levels[reader.elementLevel-1].element.elementEmpty  && reader.elementLevel > 2)
			reader.readElementEnd(false);

		return 0;

	}
	

}
