package net.solbero.transform.xsd.openxml.office.math;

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

/**
 * Bound state for an Office Math element whose only content is an enumerated "val" attribute. It
 * reads no text and has no children. Writing rebuilds the element in its own buffer.
 */
public final class EnumValElement implements Cloneable, CursorState {
	final OfficeMathTransform transform;
	
	public EnumValElement(OfficeMathTransform transform) {
		this.transform = transform;
	}  // constructor
	

	/**
	**  Clears the pending state; the element has no content to read
	*/
    @Override
    public final void readData(XmlCursor reader) throws IOException {
        // Nothing is parsed here. The value lives in enumValue and hasValue, and clearing pending
        // stops unbind() from rewriting the element.
        pending = false;
	}  // readData

	public EnumValElement() {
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
		// The cursor used is the one stored by sendEvent(), not the one passed in, so a clone that
		// was never sent has a null reader here.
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
        // Only a pending element is written back. Clearing the flag first means a second unbind()
        // call does nothing.
        if (!this.pending) return;
		this.pending = false;
		
		XmlCursor reader = this.reader;
		// The element sits at the cursor's current level, so unbind() must run while the cursor is
		// still at this element's depth.
		ElementInfo element = reader.levels[reader.elementLevel].element;
		ElementInfo simpleElement = reader.levels[reader.elementLevel].element;
		// make sure the element's buffer will not be absorbed by the parent
		reader.protectBuffer(element.buf);
		this.writeEnumAttribute(reader, simpleElement, element);

	}  // unbind

	@Override
	public final void write(TransformLookup transform, NamespaceResolver resolver, XmlNamespace namespace,
	                String literalString, ElementInfo element)
    throws IOException {
		// reset() comes first because every offset below is taken from the buffer's current
		// length. The name must start at offset 0.
		element.reset();
	    element.elementOffset = 0;
	    element.buf.append(literalString);
	    element.elementLength = element.buf.length();
	    element.elementNamespace = namespace;
	    // Namespaces are compared by identity. A prefix is stored only when the namespace differs
	    // from the element's default namespace.
	    if (element.elementNamespace == element.defaultNamespace) {
	        element.prefixLength = 0;
	    }
	    else {
	        String prefix = element.mapNamespace(element.elementNamespace, resolver);
	        // The prefix goes after the name in the same buffer. For a literal "m:x" of length 3
	        // with prefix "m", prefixOffset is 3 and prefixLength is 1.
	        element.prefixOffset = element.buf.length();
	        element.buf.append(prefix);
	        element.prefixLength = element.buf.length() - element.prefixOffset;
	    }
	    // The attribute is written after the name and prefix so its offsets follow theirs in the
	    // buffer.
	    this.writeEnumAttribute(transform, resolver, element);
	}  // write

	/**
	**  Writes the "val" attribute holding the enumeration value, if one is set
	*/
    public final void writeEnumAttribute(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element)
    throws IOException {
		// Every earlier attribute is dropped by setting the count to 0. When hasValue is false,
		// the element is written with no attributes at all.
		element.modified = true;
		String prefix = null;
		element.attributeCount = 0;
		if (hasValue) {
		    // Attribute slots are reused between writes and created only the first time slot 0 is
		    // needed.
		    if (element.attributes[element.attributeCount] == null) {
		        element.attributes[element.attributeCount] = element.newAttribute();
		    }
		    ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
		    element.attributeCount++;
		    attribute.kind = 0;
		    StringBuffer buf = element.buf;
		    // The value, name and prefix are appended one after another. Each length is the growth
		    // of the buffer since the matching offset.
		    attribute.valueOffset = buf.length();
		    // The enumeration text comes from the transform's mapper. This needs the
		    // transform-taking constructor, because the no-argument one leaves transform null.
		    transform.stFTypeType.unmapEnumeration(buf, enumValue);
		    attribute.valueLength = buf.length() - attribute.valueOffset;
		    attribute.nameOffset = buf.length();
		    buf.append("val");
		    attribute.nameLength = buf.length() - attribute.nameOffset;
		    if (prefix == null) {
		        // The prefix is looked up for the Office Math namespace, whatever namespace the
		        // element itself was written with.
		        prefix = resolver.getMappedNamespace(XmlNamespace.openxml_office_math);
		    }
		    attribute.prefixOffset = buf.length();
		    buf.append(prefix);
		    attribute.prefixLength = buf.length() - attribute.prefixOffset;
		    attribute.namespace = XmlNamespace.openxml_office_math;
		}
	}  // writeEnumAttribute
	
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
		// With a namespace handler, the whole element goes to readPart(). The handler is kept on
		// the level so later events at this level can reach it.
		ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_office_math);
		if (handler != null) {
		    // if there is a namespace handler, then push events through it
			((OfficeMathHandler) handler).readPart(level.elementId, level.element, this);
			level.namespaceHandler = handler;
		}
		else {
    	    // Without a handler, only the start event is sent, because this element has no text to
    	    // report.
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
		// The end event must take the same route as the start event, so the lookup is the same
		// namespace as in sendEvent().
		ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_office_math);
		if (handler != null) {
		    // if there is a namespace handler, then push end events through it
			((OfficeMathHandler) handler).enterPart10(level.elementId, level.element);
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
			// A shallow copy shares transform and the attribute fields but is detached from any
			// cursor.
			EnumValElement tree = (EnumValElement) super.clone();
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
    public int enumValue;
    public boolean hasValue;
    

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
}  // EnumValElement
