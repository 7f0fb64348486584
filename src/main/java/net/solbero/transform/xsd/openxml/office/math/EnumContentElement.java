package net.solbero.transform.xsd.openxml.office.math;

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

/**
 * Bound state for an element whose text content is an enumeration. It also serves as the mapper
 * between enumeration text and enumeration numbers.
 */
public final class EnumContentElement implements EnumerationMapper {
	OfficeMathTransform transform;

	public EnumContentElement(OfficeMathTransform transform) {
		this.transform = transform;
	}  // constructor

	public EnumContentElement() {
	    this(null);
	}  // constructor


	//--  Methods to manage interface CursorState

	/**
	**  Clears the pending state and reads the simple content of the element
	*/
    @Override
    public void readData(XmlCursor reader) throws IOException {
        pending = false;
        // The content is read right away, unlike the attribute-only elements, so the text is ready
        // before sendEvent() reports it.
        reader.readSimpleContent();
    }  // readData

    @Override
    public boolean isModified() {
		return modified;
	}  // isModified


	/**
	**  If the contents of this element are pending, write them into the element's buffer
	**  and clear the pending state
	*/
    @Override
    public void unbind() throws IOException {
		// Only pending content is written back, and clearing the flag first makes repeated calls
		// do nothing.
		if (!pending) return;
		this.pending = false;

		XmlCursor reader = this.reader;
        // The element is taken from the cursor's current level, so unbind() needs the cursor still
        // positioned on this element.
        ElementInfo element = reader.levels[reader.elementLevel].element;
        // make sure the element's buffer will not be absorbed by the parent
        reader.protectBuffer(element.buf);
		writeSimpleContent(reader, element);
	}  // unbind

	//--  Abstract method from CursorState interface

    /**
    **  This gets called for binding the variables of an object to the parse cursor's fields
    **  for this element
    */
    @Override
    public void setVariables(XmlCursor reader) {
		// We don't do anything here
	}  // setVariables

	/**
	**  Sends the start event and the text of this element to the namespace handler, or to the
	**  cursor's event handler if there is none
	*/
    @Override
    public void sendEvent(XmlCursor reader)
    throws IOException {
        // put our internal state into the reader
        this.reader = reader;

		ParseState level = reader.levels[reader.elementLevel];
		ElementInfo element = level.element;
		ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_office_math);
		if (handler != null)
		{
		    // if there is a namespace handler, then push events through it
			((OfficeMathHandler) handler).readPart(level.elementId, element, this);
		}
		else
		{
		    reader.eventHandler.startElement(element);
		    // A text event is sent only for non-empty content. An enumeration value of 0 writes no
		    // text, so it sends none.
		    if (element.simpleContentLength > 0) {
			    // send the text content of the element
			    reader.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
		    }
		}
	}  // sendEvent


	/**
	**  Sends the end event of this element to the namespace handler, or to the
	**  cursor's event handler if there is none
	*/
    @Override
    public void sendEndEvent(XmlCursor reader)
    throws IOException {
		ParseState level = reader.levels[reader.elementLevel];
		// The end event follows the same handler lookup as sendEvent(), so a handler sees both the
		// start and the end of the element.
		ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_office_math);
		if (handler != null) {
		    // if there is a namespace handler, then push end events through it
			((OfficeMathHandler) handler).enterPart77(level.elementId, level.element);
		}
		else {
    	    reader.eventHandler.endElement(level.element);
		}
	}  // sendEndEvent

    /**
    **  This element has no children: finish the current element if it is not empty
    **  and is deeper than the second level
    **
    **  @return always 0
    */
    @Override
    public int moveNextChild(XmlCursor reader) throws IOException {
		// The element end is read only when the parent is not empty and the depth is greater than
		// 2. In every case no child is set up.
		if (!reader.levels[reader.elementLevel-1].element.elementEmpty && reader.elementLevel > 2) {
		    reader.readElementEnd(false);
		}
        return 0;
	}  // moveNextChild

    @Override
    public boolean resolveRef(XmlCursor reader, int elementId, StreamState newState) {
		// This element is never created from a reference.
		return false;
	}


    //--  Fields for this class

    public boolean modified;
	public boolean pending;

	public XmlCursor reader;
    //fields for this class
    public int enumValue;

    @Override
    public int mapEnumeration(StringBuffer buf, int partialValue, int partialChar)
    throws TransformException {
        // A partialChar of 0 gives enumeration 0 without asking the transform, so the transform
        // may be null in that case.
        if (partialChar == 0) return 0;
        return transform.lookupKeywordId(buf, partialValue, partialChar);
    }
    @Override
    public void unmapEnumeration(StringBuffer buf, int enumeration) throws TransformException {
        // Enumeration 0 means "no value" and writes nothing. Any other number indexes the
        // transform's enumValues table directly.
        if (enumeration != 0) buf.append(OfficeMathTransform.keywordNames[enumeration]);
    }
    
    public void writeSimpleContent(TransformLookup transform, ElementInfo element)
    throws java.io.IOException {
		element.modified = true;
		
		// write the simple value of this element
		StringBuffer buf = element.buf;
        // The content offset is the buffer length before appending. When nothing is appended, the
        // content length is 0.
        element.simpleContentOffset = element.buf.length();
		this.unmapEnumeration(buf, enumValue);
		element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
	}  // writeSimpleContent
	@Override
	public void write(TransformLookup transform, NamespaceResolver resolver, XmlNamespace namespace,
	                String literalString, ElementInfo element)
    throws java.io.IOException {
		// reset() must come before any offset is taken, because all the offsets are measured from
		// the buffer's length.
		element.reset();
	    element.elementOffset = 0;
	    element.buf.append(literalString);
	    element.elementLength = element.buf.length();
	    element.elementNamespace = namespace;
	    // Namespaces are compared by identity, and a prefix is written only for a namespace that
	    // is not the default.
	    if (element.elementNamespace == element.defaultNamespace) {
	        element.prefixLength = 0;
	    }
	    else {
	        String prefix = element.mapNamespace(element.elementNamespace, resolver);
	        element.prefixOffset = element.buf.length();
	        element.buf.append(prefix);
	        element.prefixLength = element.buf.length() - element.prefixOffset;
	    }
	    // The content is written last, so its offset falls after the name and prefix.
	    this.writeSimpleContent(transform, element);
	}  // write
}  // EnumContentElement
