/*
 * Holds the attribute values of one spreadsheet element (an enumerated type, an optional size and
 * an optional dxfId) and turns them into attribute entries in an ElementInfo buffer. sendEvent
 * binds the handler to the current cursor and passes it to a registered spreadsheet listener,
 * which may change the public fields and set pending. unbind then rewrites the bound element's
 * attributes from those fields. write builds a whole element from scratch and goes through the
 * same writeAttributes path. The has flags decide which optional attributes are emitted.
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

public final class DxfTypeHandler implements Cloneable,CursorState{
public boolean modified;
/**
 * Set outside this class; while true, unbind rewrites the current element, and both readData and
 * unbind clear it.
 */
public boolean pending;
/**
 * Index handed to the transform's type enumeration mapper to produce the type attribute value.
 */
public int enumValue;
public long size;
/**
 * Gates the size attribute; size itself is ignored while this is false.
 */
public boolean hasSize;
public long dxfId;
/**
 * Gates the dxfId attribute in the same way hasSize gates size.
 */
public boolean hasDxfId;
private boolean initialized = false;
/**
 * Cursor set by sendEvent and cleared in clones; unbind and resolveRef read it, so sendEvent must
 * run first.
 */
public XmlCursor context;
final MsooxSpreadsheetTransform transform;

public DxfTypeHandler(MsooxSpreadsheetTransform transform) {
	this.transform=transform;
}

public DxfTypeHandler() {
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
	
	// Takes the element of the innermost open level on the bound cursor.
	bindInfo = (elem=context.levels[context.elementLevel].element);
	
	bindInfo = context.levels[context.elementLevel].element;
	// The element buffer is protected on the cursor before new attribute text is appended to it.
	context.protectBuffer(elem.buf);
	writeAttributes(context,bindInfo,elem);
}


public final void write(TransformLookup context, NamespaceResolver namespaceResolver,XmlNamespace namespace, String name, ElementInfo bindInfo)
    throws IOException {

    // Starts from a reset element whose name sits at offset 0; for name "dxf", elementLength
    // becomes 3.
    bindInfo.reset();
    bindInfo.elementOffset=0;
    bindInfo.buf.append(name);
    bindInfo.elementLength = bindInfo.buf.length();
    bindInfo.elementNamespace = namespace;
    // Namespaces are compared by reference; a match with the default namespace means no prefix is
    // stored.
    if (bindInfo.elementNamespace==bindInfo.defaultNamespace) {
      bindInfo.prefixLength=0;
      } else { 
      String prefix=bindInfo.mapNamespace(bindInfo.elementNamespace, namespaceResolver);
      // The prefix text follows the name in the same buffer, so with "dxf" and prefix "x",
      // prefixOffset is 3 and prefixLength is 1.
      bindInfo.prefixOffset=bindInfo.buf.length();
      bindInfo.buf.append(prefix);
      bindInfo.prefixLength = bindInfo.buf.length() - bindInfo.prefixOffset;
      }
	writeAttributes(context, namespaceResolver, bindInfo);

}

public final void writeAttributes(TransformLookup context, NamespaceResolver namespaceResolver, ElementInfo bindInfo)
    throws IOException {
	StringBuffer outBuf;			
	
	AttributeInfo attinfo=null;
	bindInfo.modified=true;
		// Resetting the count discards earlier attributes; existing AttributeInfo slots are
		// reused, and a new one is allocated only where a slot is still null.
		bindInfo.attributeCount = 0;
        if ((bindInfo.attributes[bindInfo.attributeCount])==null) 
        	bindInfo.attributes[bindInfo.attributeCount]=bindInfo.newAttribute();
        {	AttributeInfo att=(bindInfo.attributes[bindInfo.attributeCount]);
        bindInfo.attributeCount++;
	 	att.kind = 0;
	 	outBuf=bindInfo.buf;
	    // Each attribute stores its value first and its name right after it; for a buffer of
	    // length 3 and a 6-character type value, valueOffset is 3, valueLength 6, nameOffset 9 and
	    // nameLength 4.
	    att.valueOffset=outBuf.length();
	    transform.typeEnumMapper.unmapEnumeration(outBuf,enumValue);
   	 
	    att.valueLength = outBuf.length() - att.valueOffset;
	    att.nameOffset=outBuf.length();
	    outBuf.append("type");
	    att.nameLength = outBuf.length() - att.nameOffset;
	    att.prefixLength=0;
	    att.namespace=XmlNamespace.unknownNamespace;
	    }
	// size and dxfId are appended as decimal text only when their flag is set, so type is always
	// the first attribute and attributeCount ends at 1, 2 or 3.
	if (hasSize) {
      if ((bindInfo.attributes[bindInfo.attributeCount])==null) 
        	bindInfo.attributes[bindInfo.attributeCount]=bindInfo.newAttribute();
       {	AttributeInfo att=(bindInfo.attributes[bindInfo.attributeCount]);
       bindInfo.attributeCount++;
	 	att.kind = 0;
  
        outBuf=bindInfo.buf;
        att.valueOffset=outBuf.length();
         
        // With size 12 after the example above, the value occupies offsets 13 to 14 and the name
        // starts at 15.
        outBuf.append(this.size);
  
        att.valueLength = outBuf.length() - att.valueOffset;
        att.nameOffset=outBuf.length();
        outBuf.append("size");
        att.nameLength = outBuf.length() - att.nameOffset;
        att.prefixLength=0;
        att.namespace=XmlNamespace.unknownNamespace;
       }
	}
	if (hasDxfId) {
      if ((bindInfo.attributes[bindInfo.attributeCount])==null) 
        	bindInfo.attributes[bindInfo.attributeCount]=bindInfo.newAttribute();
       {	AttributeInfo att=(bindInfo.attributes[bindInfo.attributeCount]);
       bindInfo.attributeCount++;
	 	att.kind = 0;
  
        outBuf=bindInfo.buf;
        att.valueOffset=outBuf.length();
         
        outBuf.append(this.dxfId);
  
        att.valueLength = outBuf.length() - att.valueOffset;
        att.nameOffset=outBuf.length();
        outBuf.append("dxfId");
        att.nameLength = outBuf.length() - att.nameOffset;
        att.prefixLength=0;
        att.namespace=XmlNamespace.unknownNamespace;
       }
	}
}

public final  Object clone() {
	try {
		DxfTypeHandler i=(DxfTypeHandler)super.clone();
		// The copy starts unbound to any cursor and needs sendEvent before unbind or resolveRef.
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
 * Binds the cursor, then hands this handler to a registered spreadsheet listener and records that
 * listener on the parse state; without a listener, a plain start event goes to the cursor's
 * default handler.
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
 * Mirrors sendEvent for the end tag, calling endDxfTypeHandler when a spreadsheet listener is
 * registered.
 */
public final void sendEndEvent(XmlCursor xmlIn) throws IOException {
	ParseState ps = xmlIn.levels[xmlIn.elementLevel];
	ElementEventListener neh =xmlIn.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (neh!= null) 
        ((SpreadsheetEventHandler)neh).endDxfTypeHandler(ps.elementId,ps.element);
    else
        xmlIn.eventHandler.endElement(ps.element);
}

public boolean resolveRef(XmlCursor xmlIn,int refValue,StreamState s) throws IOException {
	// Uses the cursor stored by sendEvent rather than xmlIn, and always reports false.
	context.makeActive();
	return false;
}

public final int moveNextChild(XmlCursor xmlIn) throws IOException {

	// Inspects the parent level; when that element is not empty and the depth is above 2, the
	// cursor reads the element end, and 0 is returned either way.
	ParseState cursor = xmlIn.levels[xmlIn.elementLevel-1];
	if (!cursor.element.elementEmpty  && xmlIn.elementLevel>2)
	      xmlIn.readElementEnd(false);
	return 0;
}

}
