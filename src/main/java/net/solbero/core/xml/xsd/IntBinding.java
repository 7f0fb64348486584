/*
 * Binds an element's text content to an int field and writes it back as decimal text. The cursor
 * calls readData to read and reset, sendEvent to record the cursor and dispatch, and then bind to
 * parse the buffered text. unbind appends the number back and repoints the element's content
 * range. write creates a whole element from a name, an optional prefix and the value. IntList
 * parses whitespace-separated integers into a growable array, using the same zero fallback for bad
 * tokens.
 */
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

public final class IntBinding implements CursorState {
	
	/**
	 * bound means elementValue matches the current element's content, and it keeps bind from
	 * parsing twice. modified is reset by bind and reported by isModified.
	 */
	public boolean bound, modified;
    public int elementValue;
    /**
     * Set in sendEvent. bind and unbind reach the current element only through it.
     */
    public XmlCursor currentCursor;
    XSDTransform transform;

    public IntBinding(XSDTransform transform) {
        this.transform = transform;
    }

    @Override
    public boolean isModified() { return modified; }

    @Override
    public void readData(XmlCursor cursor) throws IOException {
        // Resets bound so the content of the element just read is parsed on the next bind.
        bound = false;
        cursor.readSimpleContent();
    }
    
    public void bind() throws IOException {
        if(bound) return;
        
        bound = true;
        modified = false;
        
        ParseState state = currentCursor.levels[currentCursor.elementLevel];
        ElementInfo element = state.element;
        StringBuffer buf = element.buf;
        int start = element.simpleContentOffset;
        int length = element.simpleContentLength;
        // Integer.parseInt does not trim its input. Leading or trailing spaces, empty content, a
        // decimal point, or a value beyond 2147483647 all throw, and each of these binds as 0. So
        // an element containing " 5" binds to 0, not 5.
        try {
            elementValue = Integer.parseInt(buf.substring(start, start + length));
        } catch (NumberFormatException nfe) {
        	elementValue = 0;
        }
    }
    
    @Override
    public void unbind() throws IOException {
        if(!bound) return;
        
        bound = false;
        
        ParseState state = currentCursor.levels[currentCursor.elementLevel];
        ElementInfo element = state.element;
        // Runs before the buffer grows in unbind(element).
        currentCursor.protectBuffer(element.buf);
        unbind(element);
    }
    
    /**
     * Appends the decimal form at the buffer's end and moves the content range there. Example:
     * with a 20-character buffer and elementValue -42, simpleContentOffset becomes 20 and
     * simpleContentLength becomes 3.
     */
    public void unbind(ElementInfo element) throws IOException {

        StringBuffer buf = element.buf;
        element.simpleContentOffset = buf.length();
        buf.append(elementValue);
        element.simpleContentLength = buf.length() - element.simpleContentOffset;
    }
    
    @Override
    public void write(TransformLookup transform, NamespaceResolver resolver, 
    		XmlNamespace elementNamespace, String elementName,
            ElementInfo element) throws IOException {
    	
        // Builds name, optional prefix and then value text in one buffer. elementLength is read
        // from the buffer's total length, so it relies on reset leaving it empty.
        element.reset();

        element.elementOffset = 0;
        element.buf.append(elementName);
        element.elementLength = element.buf.length();

        element.elementNamespace = elementNamespace;
        // A reference comparison decides whether a prefix is needed. Any namespace object other
        // than the resolver's default gets one.
        if(element.elementNamespace == resolver.getDefaultNamespace()) {
            element.prefixLength = 0;
        }
        else {
        	// Set up to map the elementNamespace if needed
            String prefix = element.mapNamespace(
            		element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        // Writes the current elementValue even if nothing was bound, so a fresh binding writes 0.
        unbind(element);

    }
        
    @Override
    public void setVariables(XmlCursor cursor) {
    }
    
    @Override
    public void sendEvent(XmlCursor cursor) throws IOException {

        currentCursor = cursor;
        ParseState state = cursor.levels[cursor.elementLevel];
        ElementEventListener listener = cursor.getEventHandler(XmlNamespace.xsd);
        // An xsd listener receives the typed int event and this object, and it replaces the
        // generic start and text events.
        if (listener != null) {
           ((XsdEventListener) listener).eventST_XSD_int
        	(state.elementId, state.element, this);
           return;
        }

        cursor.eventHandler.startElement(state.element);
        // No text event is sent for empty content.
        if (state.element.simpleContentLength > 0) {
           cursor.eventHandler.text(state.element.buf, 
        		   state.element.simpleContentOffset, 
        		   state.element.simpleContentLength);
        }
    }

    @Override
    public void sendEndEvent(XmlCursor cursor) throws IOException {
        
        ParseState state = cursor.levels[cursor.elementLevel];
        ElementEventListener listener = cursor.getEventHandler(XmlNamespace.xsd);
        // The end event follows the start: typed end event for an xsd listener, generic endElement
        // otherwise.
        if (listener != null) {
           ((XsdEventListener) listener).eventEndST_XSD_int
           (state.elementId, state.element);
           return;
        }

        cursor.eventHandler.endElement(state.element);
    }
        
    @Override
    public int moveNextChild(XmlCursor cursor) throws IOException {

        // Consumes the end tag only when the parent level is not empty and the depth exceeds 2. It
        // returns 0 in all cases.
        if (!cursor.levels[cursor.elementLevel-1].element.
        		elementEmpty && cursor.elementLevel > 2) {
            cursor.readElementEnd(false);
        }
        return 0;
    }

    public boolean testElement(XmlCursor cursor) throws IOException {
        return false;
    }

    @Override
    public boolean resolveRef(XmlCursor cursor, int elementIndex, 
    		StreamState stream) {
        return false;
    }
    
    /**
     * Holds integers parsed from space-separated text. Only indexes below count are meaningful
     * after bind.
     */
    public final static class IntList 
    {
        public int[] values = new int[10];
        public int count;
        
        public void bind(StringBuffer buf, int offset, int length) {
            count = 0;
            int start = -1;
            char c;
            // The extra step past the end acts as a separator so the final token is parsed.
            // Example: "7 x 12" at offset 0 and length 6 gives values 7, 0 and 12 with count 3,
            // because "x" fails to parse.
            for (int i = offset; i <= offset + length; i++) {
                // the end of the range closes the last token like whitespace
                c = i < offset + length ? buf.charAt(i) : ' ';
                if (c == ' ' | c == '\t' | c == '\n' | c == '\r') {
                    if (start == -1) {
                        continue;
                    }
                    // Capacity grows in steps of 10, with the old values copied over.
                    if (count >= values.length) {
                        int[] tmp = new int[values.length + 10];
                        System.arraycopy(values, 0, tmp, 0, values.length);
                        values = tmp;
                    }
                    try {
                        // The token is already free of separators, so failures come from non-digit
                        // characters or values outside the int range. Both store 0.
                        values[count] = Integer.parseInt(buf.substring(start, start + (i - start)));
                    } catch (NumberFormatException nfe) {
                    	values[count] = 0;
                    }
                    start = -1; count++; continue;
                }
                else {
                    if (start == -1) {
                        start = i;
                    }
                }
            }
        }
        
        /**
         * Writes the first count values separated by single spaces. An empty list appends nothing.
         */
        public void unbind(StringBuffer buf) {
            for (int i = 0; i < count; i++) {
                if (i != 0) {
                    buf.append(' ');
                }
                buf.append(values[i]);
            }
        }
    }

}
