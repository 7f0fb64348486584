/*
 * Binds an element whose simple content comes from a byte buffer and which may carry a string type
 * attribute, and writes both back into the element's buffer. write lays out the name and prefix,
 * then calls writeContent, which appends the encoded content and then the attribute. unbind runs
 * writeContent again on the cursor's current element when needsUnbind is set. sendEvent stores the
 * cursor used by unbind and resolveRef. It sends start events to the ms_2010_ink_main handler when
 * there is one, else to the cursor's handler together with the content text.
 */
package net.solbero.transform.xsd.ms2010.ink.main;

import java.io.IOException;
import java.nio.ByteBuffer;

import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.HexCodec;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlEventHandler;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.CursorState;

 /** Complex Type handler
  */
public final class EncodedTypeHandler implements Cloneable, CursorState {

	// protected variables
    private boolean ready = false;
    final MS2010InkMainTransform transform;

    public XmlCursor reader;
    /**
     * readData and unbind both clear needsUnbind, so unbind does work only if something set it to
     * true after the last read.
     */
    public boolean modified, needsUnbind;

    /**
     * When true, writeContent emits a type attribute even if typeValue is null, giving it an empty
     * value.
     */
    public boolean hasType;
    /**
     * Appended to the simple content through HexCodec by writeContent. Null leaves the content
     * empty.
     */
    public ByteBuffer content;
    public String typeValue;


    public EncodedTypeHandler() {
    	transform = null;
    }

    public EncodedTypeHandler(MS2010InkMainTransform transform) {
    	this.transform = transform;
    }

    /**
     * Clears needsUnbind and has the cursor read the element's simple content. The bytes are not
     * stored into content here.
     */
    public final void readData(XmlCursor reader) throws IOException {

    
        //
        // unbind the simple type value
        //
        needsUnbind = false;
        reader.readSimpleContent();
    }


    public boolean isModified() {
        return modified;
    }

    /**
     * Returns at once unless needsUnbind is set. The flag is cleared before writing, so a repeated
     * call does nothing.
     */
    public final void unbind() throws IOException {
        if (!needsUnbind) return;
        needsUnbind = false;

         // source and target ElementInfo are taken from the current level
         XmlCursor reader = this.reader;
         ElementInfo element = reader.levels[reader.elementLevel].element;
         // Both read the same level, so the element's content and attributes are rebuilt in place.
         ElementInfo newElement = reader.levels[reader.elementLevel].element;
       
         reader.protectBuffer(newElement.buf);
         // The cursor fills the TransformLookup argument and the element fills the
         // NamespaceResolver argument.
         writeContent(reader, element, newElement);
    }

    /**
     * Resets the element and writes the name from offset 0. For a non-default namespace, matched
     * by reference equality, the mapped prefix is appended directly after the name. writeContent
     * then appends content and attributes after both.
     */
    public final void write(TransformLookup transform, NamespaceResolver addr, XmlNamespace namespace, String name, ElementInfo element) throws IOException {
     	// Initialize the ElementInfo object
     
 
  	  	element.reset();
   		element.elementOffset = 0;
     	element.buf.append(name);
      	element.elementLength = element.buf.length();
    	element.elementNamespace = namespace;
    	if (element.elementNamespace == element.defaultNamespace) {
    	    element.prefixLength = 0;
    	} else {
	    	String prefix = element.mapNamespace(element.elementNamespace, addr);
     	    element.prefixOffset = element.buf.length();
	    	element.buf.append(prefix);
     	    element.prefixLength = element.buf.length() - element.prefixOffset;
    	}


        writeContent(transform, addr, element);
    }

	/**
	 * Marks the element modified, appends the simple content, then rebuilds the attribute list
	 * from attributeCount 0, so the type attribute's offsets lie after the content. Example: a
	 * 4-character name with no prefix and content encoding to 6 characters gives
	 * simpleContentOffset 4 and length 6. A 3-character type value then gets valueOffset 10,
	 * nameOffset 13 and nameLength 4.
	 */
	public final void writeContent(TransformLookup transform, NamespaceResolver addr, ElementInfo element) throws IOException {


		element.modified = true;
	    StringBuffer buf = element.buf;

		//
		// serialize simple content
		//
		element.simpleContentOffset = element.buf.length();
			        
	    if (this.content != null) {
		    HexCodec.encode(content, buf);
		}

		// Zero when content is null, which keeps sendEvent's default path from emitting text.
		element.simpleContentLength = element.buf.length() - element.simpleContentOffset; 
        
	    
        //
        // Write the attributes
        //
        element.attributeCount = 0;


		    
    	if (hasType == true) {
      		//
      		// Create a new ElementInfo.AttributeInfo 
      		//
      		ElementInfo.AttributeInfo attribute;
         	// An existing AttributeInfo slot is reused; one is created only when the slot is null.
         	if (element.attributes[element.attributeCount] == null) {
      	    	element.attributes[element.attributeCount] = element.newAttribute();
         	}
         	attribute = element.attributes[element.attributeCount];
            element.attributeCount += 1;
      		
      		//
      		// Serialize the attribute to the inner buffer
      		//
    	    attribute.kind = 0;
    	    StringBuffer attrBuf = element.buf;
    	    attribute.valueOffset = attrBuf.length();
    	    if (typeValue != null) attrBuf.append(typeValue);
    		attribute.valueLength = attrBuf.length() - attribute.valueOffset;
   			attribute.nameOffset = attrBuf.length();
    		attrBuf.append("type");
            attribute.nameLength = attrBuf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
    		// The type attribute has no prefix and is marked with unknownNamespace.
    		attribute.namespace = XmlNamespace.unknownNamespace;
    	}
	}
	    
     
    /**
     * Copies fields by reference, so content is shared with the copy. reader is cleared, so the
     * copy needs its own sendEvent before unbind or resolveRef. The catch cannot run because the
     * class implements Cloneable.
     */
    public final Object clone() {
    	// shallow copy, reset cursor.
    	try {
    		EncodedTypeHandler copy = (EncodedTypeHandler)super.clone();
    		copy.reader = null;
    		return copy;
    	} catch (CloneNotSupportedException ex) {
    		throw new Error("Can't happen???");
    	}
    }

    public void setVariables(XmlCursor reader) throws IOException {
    	
	}
	
    /**
     * Stores the cursor, then calls startChildN with this handler and records that handler on the
     * level. Without a namespace handler, the default handler gets startElement followed by the
     * content text when its length is above zero.
     */
    public final void sendEvent(XmlCursor reader) throws IOException {

 

    	// Set the reader
        this.reader = reader;
    	ParseState cur = reader.levels[reader.elementLevel];

     	//
     	// Locate a namespace handler for this child, if one can be found
     	//
    	InkMainHandler namespaceHandler = (InkMainHandler)reader.getEventHandler(XmlNamespace.ms_2010_ink_main);
        if (namespaceHandler != null)	
      	{
      		// Call this field's start element handler.
     		namespaceHandler.startChildN(cur.elementId, cur.element, this);
     		cur.namespaceHandler = namespaceHandler;
     	} else {
	      	XmlEventHandler defaultHandler = reader.eventHandler;
	   		defaultHandler.startElement(cur.element);
	   		if (cur.element.simpleContentLength > 0) {
		   		defaultHandler.text(cur.element.buf, cur.element.simpleContentOffset, cur.element.simpleContentLength);
		   	}
       	}
   	}

   	/**
   	 * Uses the same lookup as sendEvent, ending the level through closeChildA or through
   	 * endElement on the default handler.
   	 */
   	public final void sendEndEvent(XmlCursor reader) throws IOException {


    	ParseState cur = reader.levels[reader.elementLevel];

		//
     	// Locate a namespace handler for this child, if one can be found
     	//
    	InkMainHandler namespaceHandler = (InkMainHandler)reader.getEventHandler(XmlNamespace.ms_2010_ink_main); 
     	if (namespaceHandler != null)	
      	{
      		// Call this field's end element handler.
     		namespaceHandler.closeChildA(cur.elementId, cur.element);
     	} else {
	      	XmlEventHandler defaultHandler = reader.eventHandler;
			
	       	defaultHandler.endElement(cur.element);
     	}
   	}

	/**
	 * Reactivates the cursor stored by sendEvent, ignoring the argument, and always returns false.
	 */
	public boolean resolveRef(XmlCursor reader, int id, StreamState state) throws IOException {
        // reactivate the cursor this handler was bound to
        this.reader.makeActive();
     	return false;
     }

  	 /**
  	  * Reads the end tag only when the parent level is not an empty element and elementLevel is
  	  * above 2. It always returns 0.
  	  */
  	 public final int moveNextChild(XmlCursor reader) throws IOException {

    	// Read the end-element now unless the element one level up is empty.
    	ParseState state = reader.levels[reader.elementLevel - 1];
    	if (!state.element.elementEmpty && reader.elementLevel > 2) {
    	     reader.readElementEnd(false);
    	}
    	return 0;
 	 }

}
