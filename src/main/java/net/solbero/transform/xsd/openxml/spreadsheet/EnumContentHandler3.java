/*
 * Reads and writes an element whose simple text content is one value of an enumeration, held as an
 * integer index. mapEnumeration turns text into an index through the transform's lookup, and
 * unmapEnumeration turns an index back into text from the transform's names table, with 0 standing
 * for empty content. sendEvent binds the cursor and offers this handler to a spreadsheet listener.
 * When pending is set, unbind appends the text for enumIndex to the current element.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class EnumContentHandler3 implements EnumerationMapper {

public boolean modified;
public boolean pending;
public XmlCursor context;
/**
 * Index into MsooxSpreadsheetTransform.names; 0 writes no text.
 */
public int enumIndex;
MsooxSpreadsheetTransform transform;

/**
 * Constructor
 */
public EnumContentHandler3() {
	this(null);
}

public EnumContentHandler3(MsooxSpreadsheetTransform transform) {
	this.transform=transform;
}

public void readData(XmlCursor xmlIn) throws IOException {
	pending = false;
    // Clears pending first, then has the cursor read the element's simple content.
    xmlIn.readSimpleContent();
}

public boolean isModified() {	return modified;	}

public void unbind() throws IOException {
	ElementInfo bindInfo;
	ElementInfo elem;

	
	// Does nothing unless pending was set after the last read or unbind.
	if (!pending) return;
	pending = false;
	
	bindInfo = (elem=context.levels[context.elementLevel].element);
	context.protectBuffer(elem.buf);
	writeSimpleContent(context,elem);

	
}

public void  writeSimpleContent(TransformLookup context,ElementInfo bindInfo)
    throws IOException {
    StringBuffer outBuf;		
	bindInfo.modified=true;
    outBuf=bindInfo.buf;
    // Content is appended at the buffer's end and recorded by offset and length; index 0 gives a
    // length of 0.
    bindInfo.simpleContentOffset=bindInfo.buf.length();
    unmapEnumeration(outBuf,this.enumIndex);
    bindInfo.simpleContentLength=bindInfo.buf.length()-bindInfo.simpleContentOffset;
}

public void write(TransformLookup context, NamespaceResolver namespaceResolver,XmlNamespace namespace,String name, ElementInfo bindInfo)
    throws IOException {

    bindInfo.reset();
    bindInfo.elementOffset=0;
    bindInfo.buf.append(name);
    bindInfo.elementLength = bindInfo.buf.length();
    bindInfo.elementNamespace = namespace;
    if (bindInfo.elementNamespace==bindInfo.defaultNamespace) {
      bindInfo.prefixLength=0;
      }
    else { 
      String prefix=bindInfo.mapNamespace(bindInfo.elementNamespace, namespaceResolver);
      bindInfo.prefixOffset=bindInfo.buf.length();
      bindInfo.buf.append(prefix);
      bindInfo.prefixLength = bindInfo.buf.length() - bindInfo.prefixOffset;
      }
    // The element name and optional prefix are laid down first, then the content follows them in
    // the same buffer.
    writeSimpleContent(context,bindInfo);
}

public int mapEnumeration(StringBuffer inBuf,int offset,int length) throws net.solbero.core.TransformException {
	// Empty text maps to 0 without a lookup; other text needs the transform passed to the
	// constructor.
	if (length==0) return 0;
	return this.transform.lookupCode(inBuf,offset,length);
}

public void unmapEnumeration(StringBuffer outBuf,int index) throws net.solbero.core.TransformException {
	// Index 0 appends nothing, matching the empty-text case of mapEnumeration.
	if (index!=0)
		outBuf.append(MsooxSpreadsheetTransform.names[index]);	
}

public void sendEvent(XmlCursor xmlIn) throws IOException {
    ElementEventListener neh; 
	context=xmlIn;
	ParseState ps = xmlIn.levels[xmlIn.elementLevel];
	ElementInfo elem = ps.element;
	neh = xmlIn.getEventHandler(XmlNamespace.openxml_spreadsheet);		
    if (neh!= null) 
       ((SpreadsheetEventHandler)neh).handle(ps.elementId,ps.element,this);
    else {
	   xmlIn.eventHandler.startElement(elem);		
	   // Without a listener, the start event is followed by a text event only when content is
	   // present.
	   if (elem.simpleContentLength>0) 
	        xmlIn.eventHandler.text(elem.buf, elem.simpleContentOffset,elem.simpleContentLength);
	}	
}

public void sendEndEvent(XmlCursor xmlIn) throws IOException {
    ElementEventListener neh; 
	ParseState ps = xmlIn.levels[xmlIn.elementLevel];
	neh =xmlIn.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (neh!= null) 
       ((SpreadsheetEventHandler)neh).endEnumContentHandler3(ps.elementId,ps.element);
    else 
	   xmlIn.eventHandler.endElement(ps.element);
}

public void setVariables(XmlCursor xmlIn) {
}

public int moveNextChild(XmlCursor xmlIn) throws IOException {
	// Checks the parent level and reads the element end when that parent is not empty and the
	// depth exceeds 2; the result is always 0.
	ParseState cursor = xmlIn.levels[xmlIn.elementLevel-1];
	if (!cursor.element.elementEmpty  && xmlIn.elementLevel>2)
	      xmlIn.readElementEnd(false);
	return 0;
}

public boolean resolveRef(XmlCursor xmlIn,int refValue,StreamState s){
	return false;
}
}
