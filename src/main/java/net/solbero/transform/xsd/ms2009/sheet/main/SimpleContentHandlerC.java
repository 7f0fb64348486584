/*
 * Acts as the cursor state for a sheet-main element whose text is a single keyword. mapEnumeration
 * turns that text into a keyword id through the transform, and unmapEnumeration appends the
 * keyword for an id, so ids round trip through the transform's elementNames table. sendEvent
 * stores the cursor and emits the element, either to a registered SheetMainHandler2 or to the
 * default handler. When pending is set, unbind later uses that stored cursor to rebuild the
 * content from enumValue, so sendEvent must run before a pending unbind.
 */
package net.solbero.transform.xsd.ms2009.sheet.main;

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

 public final class SimpleContentHandlerC implements EnumerationMapper {

    /**
     * Keyword id written out by writeSimpleContent; 0 writes no text.
     */
    public int enumValue;
    public XmlCursor stream;
    public boolean pending;
    public boolean modified;
    /**
     * Needed by mapEnumeration for any non-empty text; the no-argument constructor leaves it null.
     */
    MS2009SheetMainTransform transform;

   public SimpleContentHandlerC(MS2009SheetMainTransform p) {
       transform = p;
    }
   public SimpleContentHandlerC() {
	   this(null);
	} 
    
    @Override
    public void readData(XmlCursor stream) throws IOException {
        pending = false;
        stream.readSimpleContent();
    }

  @Override
  public boolean isModified() {
        return modified;
    }

    @Override
    public void unbind() throws IOException {
 		if (!pending) {
    			return;
    	}
    	// Cleared before rewriting so that a second unbind does not append the keyword again.
    	pending = false;
    	XmlCursor stream = this.stream;
    	ElementInfo elem = stream.levels[stream.elementLevel].element;
    	stream.protectBuffer(elem.buf);
    	writeSimpleContent(stream, elem);
    }
    
    /**
     * Appends the keyword after the existing buffer text and points the content offset and length
     * at it, leaving older text in place but unreferenced. With 12 characters in buf and a
     * 5-character keyword, the offset becomes 12 and the length 5.
     */
    public void writeSimpleContent(TransformLookup p,ElementInfo elem) throws IOException {
    	elem.modified = true;
    	StringBuffer buf = elem.buf;
    	elem.simpleContentOffset = elem.buf.length();      
   	 	unmapEnumeration(buf, enumValue);
    	elem.simpleContentLength = elem.buf.length() - elem.simpleContentOffset;
    }

	@Override
	public void write(TransformLookup p, NamespaceResolver r,
			XmlNamespace newNamespace,
			String elementName,
			ElementInfo newElement) throws IOException {
		newElement.reset();
        newElement.elementOffset = 0;
        newElement.buf.append(elementName);
        newElement.elementLength = newElement.buf.length();
		newElement.elementNamespace = newNamespace;
		// In the default namespace no prefix is written; otherwise the prefix follows the name in
		// buf. For example, name "ab" plus prefix "x" gives prefix offset 2, length 1, and content
		// starting at offset 3.
		if (newElement.elementNamespace == newElement.defaultNamespace) {
			newElement.prefixLength = 0;
		}
		else {		
			String prefix = newElement.mapNamespace(newElement.elementNamespace, r);
			newElement.prefixOffset = newElement.buf.length();
 	    	newElement.buf.append(prefix);
 	    	newElement.prefixLength = newElement.buf.length() - newElement.prefixOffset;
		}
		writeSimpleContent(p, newElement);
	}

    @Override
    public int mapEnumeration(StringBuffer buf, int offset, int length) throws TransformException {
        // Empty text maps to 0 without a lookup, and unmapEnumeration turns 0 back into no text.
        if (length == 0) { 
    			return 0;
        }
        return transform.lookupKeyword(buf, offset, length);
    }

    @Override
    public void unmapEnumeration(StringBuffer buf, int keywordId) throws TransformException {
    	if (keywordId == 0) {
    		return;
    	}
        buf.append(MS2009SheetMainTransform.elementNames[keywordId]);
    }

    @Override
    public void sendEvent(XmlCursor stream) throws IOException {
        this.stream = stream;
        ParseState level = stream.levels[stream.elementLevel];
        ElementInfo elem = level.element;
        // A registered listener takes over the start event with the element id; without one, text
        // is sent only when the content is non-empty.
        ElementEventListener handler = stream.getEventHandler(XmlNamespace.ms_2009_sheet_main);
        if (handler != null) {
            ((SheetMainHandler2)handler).handle(level.elementId, elem,this);
        }
        else {
        	 stream.eventHandler.startElement(elem);
			 if (elem.simpleContentLength > 0) {
                 stream.eventHandler.text(elem.buf, elem.simpleContentOffset, elem.simpleContentLength);
        }

	    }
	}

	@Override
	public void sendEndEvent(XmlCursor stream) throws IOException {
	    ParseState level = stream.levels[stream.elementLevel];
	    ElementInfo elem = level.element;
        // With a listener, the end goes to endSimpleContentHandlerC with the element id; otherwise
        // the default handler gets endElement.
        ElementEventListener handler = stream.getEventHandler(XmlNamespace.ms_2009_sheet_main);
        if (handler != null) {
            ((SheetMainHandler2)handler).endSimpleContentHandlerC(level.elementId, elem);
        }
        else {
	        stream.eventHandler.endElement(elem);
        }		
	}

    @Override
    public void setVariables(XmlCursor stream) {
    }

    @Override
    public int moveNextChild(XmlCursor stream) throws IOException {
		// Never descends into children and always returns 0; when the enclosing level's element is
		// not empty and the level is above 2, the end tag is read first.
		if (!stream.levels[stream.elementLevel-1].element.elementEmpty
				&& stream.elementLevel > 2) {
			stream.readElementEnd(false);
		}
		return 0;    
	}

    @Override
    public boolean resolveRef(XmlCursor stream, int ref, StreamState state) {
      return false;
    }


}
