package net.solbero.core.xml.xsd;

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
 * 
 * Schema simple type NCName 
 *
 */
public final class NCNameHandler
	implements CursorState
{

    /**
     * The Java value of the simple type
     */
    public String elementValue;

	/**
	 * The current cursor
	 */
	public XmlCursor currentCursor;
	
	/**
	 * Cursor bound
	 */
	public boolean bound;
	
	/**
	 * Cursor modified
	 */
	public boolean modified;
    
    /**
     * The parent transform
     */
    XSDTransform parentTransform;
	
    public NCNameHandler(XSDTransform transform) {
        parentTransform = transform;
    }
    
    /**
     * Reads the objects data from the stream. Does not read the element 
     * from the stream.
     * 
     * @param cursor XmlCursor
     * @throws IOException If error occurs reading data from the stream
     */
    @Override
    public void readData(XmlCursor cursor) throws IOException {
 
        // set to unbound
        bound = false;
    
        // read simple content
        cursor.readSimpleContent();
    }
    
    /**
     * Returns true if the data has been modified.
     * 
     * @return boolean
     */
    @Override
    public boolean isModified() {
        return modified;
    }
    
    /**
     * Binds the cursor to the current element, copying its simple content
     * into elementValue.
     * 
     * @throws IOException If an error occurs
     */
    public void bind() throws IOException {
        
        // cursor is already bound
        if (bound)
            return;
        // set to bound
        bound = true;
        // Binding discards any earlier modified flag; callers that change elementValue after this
        // point must set modified themselves.
        modified = false;
        // get element and buffer
        XmlCursor cursor = currentCursor;
        ParseState level = cursor.levels[cursor.elementLevel];
        ElementInfo e = level.element;
        StringBuffer buf = e.buf;
        int offset =  e.simpleContentOffset;
        int length = e.simpleContentLength;
        // The text is copied as is with no check that it is a valid NCName; empty content binds as
        // an empty string, not null.
        elementValue =buf.substring(offset,offset+length);
    }
    
    /**
     * Unbinds the cursor, writing elementValue back to the buffer of the
     * current element.
     * 
     * @throws IOException If an error occurs
     */
    @Override
    public void unbind() throws IOException {
        
        // cursor already unbound
        if (!bound)
            return;
        // set to unbound
        bound = false;
        // write elements data to buffer
        XmlCursor cursor = currentCursor;
        ParseState level = cursor.levels[cursor.elementLevel];
        ElementInfo e = level.element;
        // The buffer is protected before it is appended to, so text the cursor still points into
        // is not disturbed by the new content.
        cursor.protectBuffer(e.buf);
        unbind(e);
    }

    /**
     * Unbinds the objects data by writing it back to the buffer supplied
     *
     * @param e ElementInfo object to hold unbound data
     * @throws IOException If error occurs serialising the object
     */
    public void unbind(ElementInfo e) throws IOException {
        StringBuffer buf = e.buf;
        // New content is appended after what is already in the buffer; only the offset and length
        // are moved to it.
        e.simpleContentOffset = buf.length();
	    if (elementValue != null)
            buf.append(elementValue);
        // A null value and an empty string both leave a length of 0, so they are written the same
        // way.
        e.simpleContentLength = buf.length() - e.simpleContentOffset;
    }
    
    /**
     * Writes the element name, namespace prefix and simple content into the
     * supplied element
     *
     * @param lookup The transform lookup to use
     * @param resolver The namespace context
     * @param ns The namespace of the unbound element
     * @param propName The name of the unbound element
     * @param e Element to be unbound
     * @throws IOException If error occurs writing out simple content
     */
    @Override
    public void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace ns, String propName, ElementInfo e) throws IOException {
        // The element is cleared first so the name starts at offset 0; the name, then the prefix,
        // then the content follow in that order in one buffer.
        e.reset();
        e.elementOffset = 0;
        e.buf.append(propName);
        e.elementLength = e.buf.length();
        e.elementNamespace = ns;
        // Namespaces are compared by identity, so only the very object returned as the default
        // namespace gets no prefix.
        if (e.elementNamespace == resolver.getDefaultNamespace())
            e.prefixLength = 0;
        else {
            String prefix = e.mapNamespace(e.elementNamespace, resolver);
            e.prefixOffset = e.buf.length();
            e.buf.append(prefix);
            e.prefixLength = e.buf.length() - e.prefixOffset;
        }
        unbind(e);
    }
    
    /**
     * Override the CursorState setVariables() method
     * 
     * @param cursor Cursor at a level with state
     */
    @Override
    public void setVariables(XmlCursor cursor) {
    }
    
    /**
     * Override the CursorState moveNextChild() method
     * 
     * @param cursor Cursor at a level with state
     */
    @Override
    public int moveNextChild(XmlCursor cursor) throws IOException {
        // read to end of parent if it is not empty
        if (!cursor.levels[cursor.elementLevel-1].
                element.elementEmpty && cursor.elementLevel > 2)
            cursor.readElementEnd(false);
        // Returning 0 means this simple type has no child elements to move to.
        return 0;
    }
    
    /**
     * Will return false as the object does not handle parse states
     * 
     * @param cursor Cursor at a level with state
     * @param stateId The state to resolve
     * @param buf The stream state
     */
    @Override
     public boolean resolveRef(XmlCursor cursor, int stateId, StreamState buf) {
        return false;
    }

    /**
     * Returns false as this element will never be tested for
     * 
     * @param cursor Cursor at a level with state
     */
    public boolean testElement(XmlCursor cursor) throws IOException {
        return false;
    }

    /**
     * Send the start event to the XSD binding listener, or to the default
     * event handler if none is registered
     * 
     * @param cursor Cursor in current state
     * @throws IOException If error occurs getting the listener 
     */
    @Override
    public void sendEvent(XmlCursor cursor) throws IOException {
        // The cursor is kept here because bind and unbind take no cursor argument and read it from
        // this field.
        currentCursor = cursor;
        // get element and buffer
        ParseState level = cursor.levels[cursor.elementLevel];
        ElementEventListener bindListener = cursor.getEventHandler(XmlNamespace.xsd);
        if (bindListener != null)
            ((XsdEventListener) bindListener).eventST_XSD_NCName(level.elementId,
                                        level.element,this); // intercepted by a binding listener
        else {   
            // send element to handler
            cursor.eventHandler.startElement(level.element);
            // Empty content sends no text event, only the start element.
            if (level.element.simpleContentLength > 0)
                cursor.eventHandler.text(level.element.buf,
                        level.element.simpleContentOffset,
                        level.element.simpleContentLength);
        }
    }
    
    /**
     * Send the end event to the XSD binding listener, or to the default
     * event handler if none is registered
     * 
     * @param cursor Cursor in current state
     * @throws IOException If error occurs getting the listener 
     */
    @Override
    public void sendEndEvent(XmlCursor cursor) throws IOException {
        // get element and buffer
        ParseState level = cursor.levels[cursor.elementLevel];
        // A registered xsd listener takes the end event instead of the default handler, matching
        // the choice made in sendEvent.
        ElementEventListener bindListener = cursor.getEventHandler(XmlNamespace.xsd);
        if (bindListener != null)
            ((XsdEventListener) bindListener).eventEndST_XSD_NCName(level.elementId, level.element); // intercepted by a binding listener
        else  // send element end to handler
            cursor.eventHandler.endElement(level.element);
    }

}
