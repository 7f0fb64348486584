/*
 * Carries one string that is written as a name attribute on a spreadsheet element. sendEvent binds
 * the cursor and passes this handler to a registered spreadsheet listener, which may set nameValue
 * and pending. unbind then rewrites the current element's attributes. write builds a fresh element
 * name, adds a prefix when the namespace is not the default, and then adds the same attribute.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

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

public final class NameAttributeHandler implements Cloneable,CursorState{
public boolean modified;
/**
 * When true at unbind time, the current element is rewritten; readData and unbind both clear it.
 */
public boolean pending;
/**
 * Value text of the name attribute; null gives an empty value, not a missing attribute.
 */
public String nameValue;
private boolean initialized = false;
/**
 * Set by sendEvent and cleared in clones; unbind and resolveRef need it set.
 */
public XmlCursor context;
final MsooxSpreadsheetTransform transform;

public NameAttributeHandler(MsooxSpreadsheetTransform transform) {
	this.transform=transform;
}

public NameAttributeHandler() {
	this.transform=null;
}

public  final void readData(XmlCursor xmlIn) throws IOException {
	pending = false;
}


public boolean isModified() {
	return modified;
}

public  final void unbind() throws IOException {
	ElementInfo bindInfo;
	ElementInfo elem;

	
	if (!pending) return;
	pending = false;
	
	// Rewrites the element at the cursor's current level after protecting its buffer.
	bindInfo = (elem=context.levels[context.elementLevel].element);
	
	bindInfo = context.levels[context.elementLevel].element;
	context.protectBuffer(elem.buf);
	writeNameAttribute(context,bindInfo,elem);
}


public final void write(TransformLookup context, NamespaceResolver namespaceResolver,XmlNamespace namespace, String name, ElementInfo bindInfo)
    throws IOException {

    bindInfo.reset();
    bindInfo.elementOffset=0;
    bindInfo.buf.append(name);
    bindInfo.elementLength = bindInfo.buf.length();
    bindInfo.elementNamespace = namespace;
    // Reference equality with the default namespace decides whether a prefix is appended after the
    // name.
    if (bindInfo.elementNamespace==bindInfo.defaultNamespace) {
      bindInfo.prefixLength=0;
      } else { 
      String prefix=bindInfo.mapNamespace(bindInfo.elementNamespace, namespaceResolver);
      bindInfo.prefixOffset=bindInfo.buf.length();
      bindInfo.buf.append(prefix);
      bindInfo.prefixLength = bindInfo.buf.length() - bindInfo.prefixOffset;
      }
	writeNameAttribute(context, namespaceResolver, bindInfo);

}

public final void writeNameAttribute(TransformLookup context, NamespaceResolver namespaceResolver, ElementInfo bindInfo)
    throws IOException {
	StringBuffer outBuf;			
	
	AttributeInfo attinfo=null;
	bindInfo.modified=true;
		// Resets the attribute list to exactly one entry, reusing the first slot when it already
		// exists.
		bindInfo.attributeCount = 0;
        if ((bindInfo.attributes[bindInfo.attributeCount])==null) 
        	bindInfo.attributes[bindInfo.attributeCount]=bindInfo.newAttribute();
        {	AttributeInfo att=(bindInfo.attributes[bindInfo.attributeCount]);
        bindInfo.attributeCount++;
	 	att.kind = 0;
	 	outBuf=bindInfo.buf;
	    // Value precedes name in the buffer: with buffer length 3 and nameValue "Total",
	    // valueOffset is 3, valueLength 5, nameOffset 8 and nameLength 4.
	    att.valueOffset=outBuf.length();
	    if (this.nameValue!=(null)) outBuf.append(this.nameValue);
   	 
	    att.valueLength = outBuf.length() - att.valueOffset;
	    att.nameOffset=outBuf.length();
	    outBuf.append("name");
	    att.nameLength = outBuf.length() - att.nameOffset;
	    att.prefixLength=0;
	    att.namespace=XmlNamespace.unknownNamespace;
	    }
 
	}

public final  Object clone() {
	try {
		NameAttributeHandler i=(NameAttributeHandler)super.clone();
		// A clone does not share the cursor and must be bound by sendEvent again.
		i.context=null;
		return i;		
	}
	catch (CloneNotSupportedException e) {
		throw new Error("Can't happen???");
	}
}
public void setVariables(XmlCursor xmlIn) throws IOException {

  }

/**
 * Hands this handler to the spreadsheet listener and records the listener on the parse state, or
 * falls back to a plain start event.
 */
public final void sendEvent(XmlCursor xmlIn) throws IOException {
	context=xmlIn;
	ParseState ps = xmlIn.levels[xmlIn.elementLevel];
	ElementEventListener neh = xmlIn.getEventHandler(XmlNamespace.openxml_spreadsheet);		
    if (neh!= null) {
        ((SpreadsheetEventHandler)neh).handle(ps.elementId,ps.element,this);
        ps.namespaceHandler=neh;
    }
    else
        xmlIn.eventHandler.startElement(ps.element);
}
/**
 * End-tag counterpart of sendEvent, calling endNameAttributeHandler when a listener exists.
 */
public final void sendEndEvent(XmlCursor xmlIn) throws IOException {
	ParseState ps = xmlIn.levels[xmlIn.elementLevel];
	ElementEventListener neh =xmlIn.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (neh!= null) 
        ((SpreadsheetEventHandler)neh).endNameAttributeHandler(ps.elementId,ps.element);
    else
        xmlIn.eventHandler.endElement(ps.element);
}

public boolean resolveRef(XmlCursor xmlIn,int refValue,StreamState s) throws IOException {
	// Reads the cursor kept from sendEvent and always returns false.
	context.makeActive();
	return false;
}

public final int moveNextChild(XmlCursor xmlIn) throws IOException {

	// Checks the parent level and reads the element end when that parent is not empty and the
	// depth exceeds 2; the result is always 0.
	ParseState cursor = xmlIn.levels[xmlIn.elementLevel-1];
	if (!cursor.element.elementEmpty  && xmlIn.elementLevel>2)
	      xmlIn.readElementEnd(false);
	return 0;
}

}
