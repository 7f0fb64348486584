/*
 * Binds an element whose only data are two optional attributes, a direction code and a string ref,
 * to the streaming cursor, and rebuilds the element from those fields. write lays the name and any
 * prefix into the element's buffer and then calls writeAttributes. unbind runs writeAttributes
 * again on the cursor's current element when needsUnbind is set. sendEvent must run before unbind
 * or resolveRef, because it stores the cursor they use. Start and end events go to the
 * ms_2010_ink_main handler when the cursor has one, else to the cursor's default handler.
 */
package net.solbero.transform.xsd.ms2010.ink.main;

import java.io.IOException;

import net.solbero.core.xml.ElementInfo;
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
public final class DirectionRefHandler implements Cloneable, CursorState {

	// protected variables
    private boolean ready = false;
    /**
     * Set only by the one-argument constructor. writeAttributes reads its dirType to turn
     * direction into text, so it must be non-null whenever hasDirection is true.
     */
    final MS2010InkMainTransform transform;

    /**
     * Stored by sendEvent and cleared in clones. unbind and resolveRef use this field rather than
     * a parameter.
     */
    public XmlCursor reader;
    /**
     * readData clears needsUnbind and unbind clears it too, so unbind rewrites the element only if
     * something set it to true after the last read.
     */
    public boolean modified, needsUnbind;

    /**
     * Enumeration code, turned into text by the transform's dirType. It is written only when
     * hasDirection is true.
     */
    public int direction;
    public String ref;
    /**
     * Presence flags that decide whether each attribute is written at all, whatever its value
     * field holds.
     */
    public boolean hasDirection;
    public boolean hasRef;


    public DirectionRefHandler() {
    	transform = null;
    }

    public DirectionRefHandler(MS2010InkMainTransform transform) {
    	this.transform = transform;
    }

    /**
     * Clears needsUnbind and reads nothing, so the attribute values are not taken from the cursor
     * here.
     */
    public final void readData(XmlCursor reader) throws IOException {

 
        needsUnbind = false;
    }


    public boolean isModified() {
        return modified;
    }

    /**
     * Returns at once unless needsUnbind is set. It clears the flag before writing, so a second
     * call does nothing.
     */
    public final void unbind() throws IOException {
        if (!needsUnbind) return;
        needsUnbind = false;

         // source and target ElementInfo are taken from the current level
         XmlCursor reader = this.reader;
         // Both lookups read the same level, so element and newElement are one object and its
         // attributes are rebuilt in place.
         ElementInfo element = reader.levels[reader.elementLevel].element;
         ElementInfo newElement = reader.levels[reader.elementLevel].element;
       
         reader.protectBuffer(newElement.buf);
         // The cursor fills the TransformLookup argument and the element fills the
         // NamespaceResolver argument.
         writeAttributes(reader, element, newElement);
    }

    /**
     * After reset, the local name starts at buffer offset 0. For a non-default namespace, the
     * mapped prefix is appended right after the name. Example: a 5-character name with a
     * 3-character prefix gives elementLength 5, prefixOffset 5 and prefixLength 3. The default
     * namespace is matched by reference equality and gets prefixLength 0 with no prefix text.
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


        writeAttributes(transform, addr, element);
    }

	/**
	 * Marks the element modified and rebuilds its attribute list starting from attributeCount 0.
	 * For each attribute it appends the value and then the name to element.buf, recording both as
	 * offsets into it. direction is written before ref, so with both flags set they take slots 0
	 * and 1.
	 */
	public final void writeAttributes(TransformLookup transform, NamespaceResolver addr, ElementInfo element) throws IOException {


		element.modified = true;
	    StringBuffer buf;

	    
        //
        // Write the attributes
        //
        element.attributeCount = 0;


		    
    	if (hasDirection == true) {
      		//
      		// Create a new ElementInfo.AttributeInfo 
      		//
      		ElementInfo.AttributeInfo attribute;
         	// An AttributeInfo already in the array is reused; a new one is created only for a
         	// null slot.
         	if (element.attributes[element.attributeCount] == null) {
      	    	element.attributes[element.attributeCount] = element.newAttribute();
         	}
         	attribute = element.attributes[element.attributeCount];
            element.attributeCount += 1;
      		
      		//
      		// Serialize the attribute to the inner buffer
      		//
    	    attribute.kind = 0;
    	    buf= element.buf;
			// The value text goes in before the name. Example: with buf at length 12 and direction
			// text of 4 characters, valueOffset is 12, valueLength 4, nameOffset 16 and nameLength
			// 9 for "direction".
			attribute.valueOffset = buf.length();
			this.transform.dirType.unmapEnumeration(buf, direction);
    		attribute.valueLength = buf.length() - attribute.valueOffset;
   			attribute.nameOffset = buf.length();
    		buf.append("direction");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
    		// Attributes are written with no prefix and marked with unknownNamespace.
    		attribute.namespace = XmlNamespace.unknownNamespace;
    	}
	    
    	if (hasRef == true) {
      		//
      		// Create a new ElementInfo.AttributeInfo 
      		//
      		ElementInfo.AttributeInfo attribute;
         	if (element.attributes[element.attributeCount] == null) {
      	    	element.attributes[element.attributeCount] = element.newAttribute();
         	}
         	attribute = element.attributes[element.attributeCount];
            element.attributeCount += 1;
      		
      		//
      		// Serialize the attribute to the inner buffer
      		//
    	    attribute.kind = 0;
    	    buf= element.buf;
    	    attribute.valueOffset = buf.length();
    	    // A null ref with hasRef true still writes the attribute, with a zero-length value.
    	    if (ref != null) buf.append(ref);
    		attribute.valueLength = buf.length() - attribute.valueOffset;
   			attribute.nameOffset = buf.length();
    		buf.append("ref");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
    		attribute.namespace = XmlNamespace.unknownNamespace;
    	}
	}
	    
     
    /**
     * Copies every field by reference and clears reader. The copy therefore needs its own
     * sendEvent before unbind or resolveRef. CloneNotSupportedException cannot occur because the
     * class implements Cloneable.
     */
    public final Object clone() {
    	// shallow copy, reset cursor.
    	try {
    		DirectionRefHandler copy = (DirectionRefHandler)super.clone();
    		copy.reader = null;
    		return copy;
    	} catch (CloneNotSupportedException ex) {
    		throw new Error("Can't happen???");
    	}
    }

    public void setVariables(XmlCursor reader) throws IOException {
    	
	}
	
    /**
     * Stores the cursor, then raises the start event for the current level. If there is an
     * ms_2010_ink_main handler, it calls startChildO with this handler so the callee can read its
     * fields, and records the handler on the level. Otherwise the default handler gets only
     * startElement, since this type has no text content.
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
     		namespaceHandler.startChildO(cur.elementId, cur.element, this);
     		cur.namespaceHandler = namespaceHandler;
     	} else {
	      	XmlEventHandler defaultHandler = reader.eventHandler;
	   		defaultHandler.startElement(cur.element);
       	}
   	}

   	/**
   	 * Repeats the lookup sendEvent made, so the end event goes through closeChildB or endElement
   	 * to the same target as long as the cursor's registration is unchanged.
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
     		namespaceHandler.closeChildB(cur.elementId, cur.element);
     	} else {
	      	XmlEventHandler defaultHandler = reader.eventHandler;
			
	       	defaultHandler.endElement(cur.element);
     	}
   	}

	/**
	 * Reactivates the cursor saved by sendEvent, not the one passed in, and always returns false.
	 */
	public boolean resolveRef(XmlCursor reader, int id, StreamState state) throws IOException {
        // reactivate the cursor this handler was bound to
        this.reader.makeActive();
     	return false;
     }

  	 /**
  	  * Reads the end tag only when the parent level (elementLevel - 1) is not an empty element and
  	  * the current level is deeper than 2. It always returns 0.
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
