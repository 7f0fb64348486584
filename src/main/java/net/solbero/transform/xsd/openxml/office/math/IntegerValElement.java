package net.solbero.transform.xsd.openxml.office.math;

import java.io.IOException;
import java.math.BigInteger;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Bound state for an element whose only content is an integer "val" attribute, held as a
 * BigInteger so there is no size limit.
 */
public final class IntegerValElement implements Cloneable, CursorState {
	final OfficeMathTransform transform;
	
	public IntegerValElement(OfficeMathTransform transform) {
		this.transform = transform;
	}  // constructor
	

	/**
	**  Clears the pending state; the element has no content to read
	*/
    @Override
    public final void readData(XmlCursor reader) throws IOException {
        // Nothing is parsed here. The value lives in bigValue, and clearing pending stops unbind()
        // from rewriting the element.
        pending = false;
	}  // readData

	public IntegerValElement() {
		transform = null;
	}  // constructor


    private boolean flag = false;

	//--  Methods to manage interface CursorState

    /**
    **  Indicates if this element, or any of its contents, have been modified
    */
    @Override
    public boolean isModified() {
        return modified;
    }  // isModified

	/**
	**  Makes the cursor this element is bound to active
	**
	**  @return always false, this element is never created by a refid
	*/
    @Override
    public boolean resolveRef(XmlCursor reader, int elementId, StreamState newState)
    throws IOException {
		// The cursor used is the one stored by sendEvent(), so a clone that was never sent has a
		// null reader here.
		XmlCursor boundReader = this.reader;
		boolean refElement = false;
		
		this.reader = boundReader;
        this.reader.makeActive();
		return refElement;
	}  // resolveRef

	/**
	**  If the contents of this element are pending, write them into the element's buffer
	**  and clear the pending state
	*/
    @Override
    public final void unbind() throws IOException {
        // Only a pending element is rewritten, and clearing the flag first makes a repeat call do
        // nothing.
        if (!this.pending) return;
		this.pending = false;
		
		XmlCursor reader = this.reader;
		ElementInfo element = reader.levels[reader.elementLevel].element;
		ElementInfo simpleElement = reader.levels[reader.elementLevel].element;
		// make sure the element's buffer will not be absorbed by the parent
		reader.protectBuffer(element.buf);
		this.writeIntegerAttribute(reader, simpleElement, element);
        
	}  // unbind

	@Override
	public final void write(TransformLookup transform, NamespaceResolver resolver, XmlNamespace namespace,
	                String literalString, ElementInfo element)
    throws IOException {
		// reset() must come first, because the offsets are taken from the buffer length.
		element.reset();
	    element.elementOffset = 0;
	    element.buf.append(literalString);
	    element.elementLength = element.buf.length();
	    element.elementNamespace = namespace;
	    // A prefix is stored only when the namespace is not the default, compared by identity.
	    if (element.elementNamespace == element.defaultNamespace) {
	        element.prefixLength = 0;
	    }
	    else {
	        String prefix = element.mapNamespace(element.elementNamespace, resolver);
	        element.prefixOffset = element.buf.length();
	        element.buf.append(prefix);
	        element.prefixLength = element.buf.length() - element.prefixOffset;
	    }
	    this.writeIntegerAttribute(transform, resolver, element);
	}  // write

	/**
	**  Writes the "val" attribute; its value is empty when no integer is set
	*/
    public final void writeIntegerAttribute(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element)
    throws IOException {
		// Unlike the enumeration element, this one always writes "val". A null bigValue gives a
		// value of length 0.
		element.modified = true;
		String prefix = null;
		element.attributeCount = 0;
		// Slot 0 is created once and then reused on later writes.
		if (element.attributes[element.attributeCount] == null) {
		    element.attributes[element.attributeCount] = element.newAttribute();
		}
		ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
		element.attributeCount++;
		attribute.kind = 0;
		StringBuffer buf = element.buf;
		// Value, name and prefix are appended in that order. For bigValue 12 written at buffer
		// length 5, valueOffset is 5, valueLength is 2, and nameOffset is 7.
		attribute.valueOffset = buf.length();
		if (bigValue != null) {
		    buf.append(bigValue);
		}
		attribute.valueLength = buf.length() - attribute.valueOffset;
		attribute.nameOffset = buf.length();
		buf.append("val");
		attribute.nameLength = buf.length() - attribute.nameOffset;
		if (prefix == null) {
		    // The prefix is taken for the Office Math namespace no matter which namespace the
		    // element itself uses.
		    prefix = resolver.getMappedNamespace(XmlNamespace.openxml_office_math);
		}
		attribute.prefixOffset = buf.length();
		buf.append(prefix);
		attribute.prefixLength = buf.length() - attribute.prefixOffset;
		attribute.namespace = XmlNamespace.openxml_office_math;
	}  // writeIntegerAttribute
	
    //--  Abstract method from CursorState interface
    
    /**
    **  This gets called for binding the variables of an object to the parse cursor's fields
    **  for this element
    */
    @Override
    public void setVariables(XmlCursor reader)
    throws IOException {
		// We don't do anything here
	}  // setVariables
	
	/**
	**  Sends the start event of this element to the namespace handler, or to the
	**  cursor's event handler if there is none
	*/
    @Override
    public final void sendEvent(XmlCursor reader)
    throws IOException {
        // put our internal state into the reader
		this.reader = reader;
		
		// now get the handler for this namespace
		ParseState level = reader.levels[reader.elementLevel];
		// When a namespace handler exists, it receives the whole element and is kept on the level.
		ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_office_math);
		if (handler != null) {
		    // if there is a namespace handler, then push events through it
			((OfficeMathHandler) handler).readPart(level.elementId, level.element, this);
			level.namespaceHandler = handler;
		}
		else {
    	    reader.eventHandler.startElement(level.element);
		}
	}  // sendEvent
    
	/**
	**  Sends the end event of this element to the namespace handler, or to the
	**  cursor's event handler if there is none
	*/
    @Override
    public final void sendEndEvent(XmlCursor reader)
    throws IOException {
        // now get the handler for this namespace
		ParseState level = reader.levels[reader.elementLevel];
		// The end event takes the same route as the start event.
		ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_office_math);
		if (handler != null) {
		    // if there is a namespace handler, then push end events through it
			((OfficeMathHandler) handler).enterPart1(level.elementId, level.element);
		}
		else {
    	    reader.eventHandler.endElement(level.element);
		}
        
	}  // sendEndEvent
    
    /**
    **  Returns a copy of this object that is not bound to a cursor
    */
    @Override
    public final Object clone() {
		try {
			// The copy shares the same BigInteger but is detached from the cursor.
			IntegerValElement tree = (IntegerValElement) super.clone();
			tree.reader = null;
			return tree;
		}
		catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}			
	}  // clone

    //--  Fields for this class
    public boolean modified;
    public boolean pending;
    public XmlCursor reader;
    
	// Fields for the attributes
    public java.math.BigInteger bigValue;
    

    /**
    **  This element has no children: finish the current element if it is not empty
    **  and is deeper than the second level
    **
    **  @return always 0
    */
    @Override
    public final int moveNextChild(XmlCursor reader) throws IOException {
        // do nothing if this element has no children
		if (reader.levels[reader.elementLevel-1].element.elementEmpty) return 0;
		// At level 2 or shallower, the element end is not read here.
		if (reader.elementLevel <= 2) return 0;

		// finish with the last child
		reader.readElementEnd(false);
		
        // Returning 0 always tells the cursor that no child was set up.
        return 0;
        
	}  // moveNextChild
	

}  // IntegerValElement
