/*
 * Cursor state for ST_Format elements, which carry simple text only. During streaming, sendEvent
 * saves the cursor and forwards the element either to the namespace listener (startFormat and
 * endFormat, with this object) or to the cursor's generic handler as start, text and end events.
 * On rewrite, write puts the element name and optional prefix into the ElementInfo buffer, and
 * writeText appends the text field after them, recording its offset and length. unbind re-emits
 * the text through the cursor saved by sendEvent, but only when pending is set.
 */
package net.solbero.transform.xsd.openxml.opc.digitalsig;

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
 * Cursor state for the schema type ST_Format
 */
public final class FormatType implements CursorState {
    OpcDigitalSigTransform owner;
    /**
     * Value that writeText appends as simple content; null gives empty content.
     */
    public String text;
    /**
     * Cursor saved by sendEvent; unbind reads the current element from it, so sendEvent must run
     * before unbind.
     */
    public XmlCursor stream;

    /**
     * readData clears this and unbind acts only while it is true; nothing in this class sets it.
     */
    public boolean pending;
    public boolean modified;

    public FormatType(OpcDigitalSigTransform o) {
        owner = o;
    }

    public FormatType() {
        this(null);
    }
    
	public void readData(XmlCursor s) throws IOException {
		pending = false;
        s.readSimpleContent();
	}
   	
    public boolean isModified() {
        return modified;
    }

    public void unbind() throws IOException {
        if ( !pending ) return;
		pending = false;
		XmlCursor s = stream;
		ElementInfo element = s.levels[s.elementLevel].element;
		s.protectBuffer(element.buf);
		writeText(s, element);
    }
    
    public void writeText(TransformLookup lookup, ElementInfo element) throws IOException {
        element.modified = true;
        StringBuffer buf = element.buf;
        // Content goes after whatever the buffer already holds and is found by offset and length:
        // a buffer holding "Format" (6 chars) plus text "xml" gives offset 6, length 3.
        element.simpleContentOffset = buf.length();
        if (text != null) buf.append(text);
        element.simpleContentLength = buf.length() - element.simpleContentOffset;
    }

    public void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace elementNamespace, String localName, ElementInfo element)
        throws IOException
	{
	    // After reset, the local name is placed at offset 0, so elementLength equals the name's
	    // length.
	    element.reset();
		element.elementOffset = 0;
        element.buf.append(localName);
		element.elementLength = element.buf.length();
        element.elementNamespace = elementNamespace;
		// Identity comparison: a prefix is appended only when the namespace differs from the
		// default one. For example, "Format" plus a 3-char prefix puts the prefix at offset 6 and
		// the text at offset 9.
		if (element.elementNamespace == element.defaultNamespace) {
			element.prefixLength = 0;
		} else {
            String prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
		}
		writeText(lookup, element);
	}
	
	public void sendEvent(XmlCursor s) throws IOException {
        this.stream = s;
		ParseState level = s.levels[s.elementLevel];
		ElementInfo element = level.element;
        // With a listener registered for this namespace, it alone receives the start; otherwise
        // the generic handler gets the start element and then the text.
        ElementEventListener theHandler = s.getEventHandler(XmlNamespace.openxml_opc_digitalsig);
        if (theHandler != null) {
            ((DigitalSigEventHandler)theHandler).startFormat(level.elementId, element, this);
        } else {
		    s.eventHandler.startElement(element);
		    // The text event is sent only when there is content, so empty Format elements produce
		    // no text call.
		    if (element.simpleContentLength > 0) {
			    s.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
		    }
        }
	}

	public void sendEndEvent(XmlCursor s) throws IOException {
		ParseState level = s.levels[s.elementLevel];
        ElementEventListener theHandler = s.getEventHandler(XmlNamespace.openxml_opc_digitalsig);
		if (theHandler != null) {
            ((DigitalSigEventHandler)theHandler).endFormat(level.elementId, level.element);
        } else {
		    s.eventHandler.endElement(level.element);
        }
	}

	public void setVariables(XmlCursor s) { }
    
	/**
	 * Format has no child elements. When the parent level is not an empty element and the cursor
	 * is deeper than level 2, this consumes the element end; it returns 0 in every case.
	 */
	public int moveNextChild(XmlCursor s) throws IOException {
		if (s.levels[s.elementLevel - 1].element.elementEmpty == false) {
			if (s.elementLevel > 2) {
				s.readElementEnd(false);
			}
		}
		return 0;
	}

	public boolean resolveRef(XmlCursor s, int depth, StreamState state) { return false; }

}
