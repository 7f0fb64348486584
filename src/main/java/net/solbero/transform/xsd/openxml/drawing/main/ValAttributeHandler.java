/*
 * Handles an element that carries no text and holds one integer attribute named "val", kept in
 * attributeValue. readData reads nothing, so the element's data comes only from the fields set on
 * this object. writeValAttribute rebuilds the attribute list, which ends up either empty or
 * holding the single "val" attribute, depending on writeAttribute. sendEvent saves the cursor and
 * records the namespace handler on the current level. unbind and resolveRef both depend on that
 * saved cursor. clone gives a copy that shares transform but has no cursor.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class ValAttributeHandler implements Cloneable, CursorState {	
	final DrawingMainTransform transform;
    
	public boolean needsWrite;
	public boolean modified;
	private boolean pending = false;
	/**
	 * Written in decimal as the text of the "val" attribute.
	 */
	public int attributeValue;
	/**
	 * When false, writeValAttribute leaves attributeCount at 0, so the element is written with no
	 * attributes at all.
	 */
	public boolean writeAttribute;
	
    public XmlCursor readerState;
	
	public ValAttributeHandler(DrawingMainTransform transform) {
		this.transform = transform;
	}
	
	public ValAttributeHandler() {
		this.transform =null;
	}


	@Override
	public final void readData(XmlCursor readerState) throws java.io.IOException {
		// No content is read here; this only cancels a pending write.
		needsWrite = false;
		return;
	}   	
		

	@Override
	public boolean isModified() {
		return modified;
	}
	 
	@Override
    public final void unbind() throws java.io.IOException {
        if (!needsWrite) {
            return;
        }
        // Cleared before the write so that a repeated unbind does not add the attribute again.
        needsWrite = false;
        XmlCursor readerState = this.readerState;
        ElementInfo parent = readerState.levels[readerState.elementLevel].element;
        ElementInfo element = readerState.levels[readerState.elementLevel].element;
        readerState.protectBuffer(element.buf);
        writeValAttribute(readerState, parent, element);
    }
    
	@Override
    public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace elementNamespace, String localName, ElementInfo element) throws java.io.IOException {
        // The element's name and prefix are laid out as for the other handlers, and then the
        // attribute list is rebuilt.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(localName);
        element.elementLength = element.buf.length();
        element.elementNamespace = elementNamespace;
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        }
        else {
            String prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeValAttribute(lookup, resolver, element);
    }
    
    public final void writeValAttribute(final TransformLookup lookup, NamespaceResolver resolver, ElementInfo element) throws  IOException {
        element.modified = true;
        StringBuffer buf;
        ElementInfo.AttributeInfo attribute;
        // Any attributes the element held before are dropped by resetting the count, and slot 0 is
        // reused.
        element.attributeCount = 0;
        // Attribute 'val'
        if (writeAttribute)
        {
        	// Slot 0 is created only the first time and is reused by every later write.
        	if (element.attributes[element.attributeCount] == null) {
		            element.attributes[element.attributeCount] = element.newAttribute();
		    }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            
            
	        // Set the attribute (all read out of buf)
	        attribute.kind = 0;
	        buf = element.buf;
	
	        // Value
	        attribute.valueOffset = buf.length();
	        // The value is appended before the name, and both are recorded as offsets into the
	        // same buffer. For example, with buf length 12 and value 350: valueOffset is 12,
	        // valueLength is 3, nameOffset is 15 and nameLength is 3.
	        buf.append(this.attributeValue);
	        attribute.valueLength = buf.length() - attribute.valueOffset;
	        // Attribute Name = "val", no prefix, no namespace
	        attribute.nameOffset = buf.length();
	        buf.append("val");
	        attribute.nameLength = buf.length() - attribute.nameOffset;
	        attribute.prefixLength = 0;
    	    // The attribute has no prefix and is given the unknown namespace rather than the
    	    // element's own namespace.
    	    attribute.namespace = XmlNamespace.unknownNamespace;       
        }
    }

    /* Copies the handler; the copy is not bound to a cursor. */
    @Override
    public final Object clone() {
        try {
            // Object.clone makes a field-by-field copy, so the copy shares the same transform
            // reference and has the same flags and value.
            ValAttributeHandler clone = (ValAttributeHandler) super.clone();
            clone.readerState = null;
            return clone;
        }
        catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so super.clone does not throw; the catch only
            // satisfies the checked exception.
            throw new Error("Can't happen???");
        }
    }
	

	@Override
	public void setVariables(XmlCursor readerState) throws IOException {
		return;
	}

	
	/**
	 * Passes the element to the namespace's handler, or else to the default event handler.
	 */
	@Override
	public final void sendEvent(XmlCursor cursor) throws java.io.IOException{
        this.readerState = cursor;
        ParseState level = cursor.levels[cursor.elementLevel];
        
        ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_drawing_main);
        if (handler != null){
        	((DrawingMainHandler)handler).handle(level.elementId, level.element, this);
            // The handler is stored on the level, so later code can reach it from the ParseState.
            level.namespaceHandler = handler;
        } else {
        	// Only a start event is sent, because this element never has its text content read.
        	cursor.eventHandler.startElement(level.element);
        }
    }    

	@Override
	public final void sendEndEvent(XmlCursor cursor) throws java.io.IOException{
        ParseState level = cursor.levels[cursor.elementLevel];
        ElementEventListener eh = cursor.getEventHandler(XmlNamespace.openxml_drawing_main);
        if (eh != null)
        	((DrawingMainHandler)eh).enterValAttributeHandler(level.elementId, level.element);
        else
        	cursor.eventHandler.endElement(level.element);
    }


	/* Reads the end of the element unless the parent is empty or at the top levels. */
	@Override
	public final int moveNextChild(XmlCursor cursor) throws java.io.IOException{
		// As with the sibling handlers, the closing tag is consumed only for a non-empty parent
		// deeper than level 2.
		if (cursor.levels[cursor.elementLevel-1].element.elementEmpty == false
		        && cursor.elementLevel > 2){
		    cursor.readElementEnd(false);
		}
		return 0;
	}


	@Override
	public boolean resolveRef(XmlCursor cursor, int refId,	StreamState state) throws IOException {
		XmlCursor readerState = this.readerState;
		this.readerState = readerState;
		// makeActive is called on the cursor saved by sendEvent, not on the cursor passed in, and
		// the method always reports false.
		this.readerState.makeActive();
		return false;
	}
}
