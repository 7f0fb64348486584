package net.solbero.transform.xsd.openxml.drawing.main;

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
 * Transform a simple content element
 */
final public class DrawingMainSimpleContentHandler2 implements CursorState{

	/*
	* Simple content text written out for this element;
	*  null writes no content.
	*/

	public String text;

	public DrawingMainSimpleContentHandler2(DrawingMainTransform template){
		this.transform = template;
	}
    DrawingMainTransform transform;

    public DrawingMainSimpleContentHandler2(){
	this(null);
	}

	public XmlCursor readerState;
	public boolean unbindPending;
	public boolean modified;

	/** read the state of this "attribute" from the reader */
	public void readData(XmlCursor reader) throws IOException {
		// Reading the simple content from the reader is left to the cursor; this state only clears
		// the pending flag.
		this.unbindPending = false;
		reader.readSimpleContent();

	}

	public boolean isModified() { return this.modified; }

	public void unbind() throws IOException {
	if (! this.unbindPending) return;
	this.unbindPending = false;
	XmlCursor reader = this.readerState;
	ElementInfo ei = reader.levels[reader.elementLevel].element;

	// The buffer is protected before writeContent appends the text to it.
	reader.protectBuffer(ei.buf);
	this.writeContent(reader,ei);

	return;
	} // unbind

	public void write(TransformLookup transform, final NamespaceResolver namespaceResolver,
	                        XmlNamespace elementNamespace, String elementName, ElementInfo el) throws IOException {

		// Basically same as main particle element writer, except
		// don't protect buffer and only write content
	  el.reset();
	  el.elementOffset = 0;

//
// Process the element's qualified name
//
          el.buf.append(elementName);
          el.elementLength = el.buf.length();
          el.elementNamespace = elementNamespace;

	if( el.elementNamespace == el.defaultNamespace ) {
		el.prefixLength = 0;
	}
	else {
		String prefix = el.mapNamespace(el.elementNamespace,namespaceResolver);

		el.prefixOffset = el.buf.length();
		el.buf.append(prefix);
                el.prefixLength = el.buf.length() - el.prefixOffset;
	}

		this.writeContent(transform, el);

	}

	public void writeContent(TransformLookup reader, ElementInfo el) throws IOException {
		el.modified = true;
		StringBuffer buf = el.buf;
		int    off;
		int   len;
		// The content starts at the current end of the buffer, so it follows the name and any
		// prefix; e.g. name "ln" plus text "12" gives offset 2 and length 2.
		off = el.buf.length();
		el.simpleContentOffset = off;
		if (this.text!=null) {
		  buf.append(this.text);
		  }
		len = el.buf.length() - el.simpleContentOffset;
		el.simpleContentLength = len;

	} // writeContent

	/** tell the reader to start an "element" event for this "attribute"*/
	public void sendEvent(XmlCursor reader) throws IOException {
		this.readerState = reader;

		ParseState ps = reader.levels[reader.elementLevel];
		ElementInfo ei = ps.element;

		ElementEventListener ch = reader.getEventHandler(XmlNamespace.openxml_drawing_main);

		if (ch!=null) {
			((DrawingMainHandler)ch).handle(ps.elementId,ei,this);
		} else {
			reader.eventHandler.startElement(ei);

			// Text is sent only when there is content; zero-length content produces start and end
			// events with nothing between.
			if (ei.simpleContentLength > 0) reader.eventHandler.text(ei.buf,ei.simpleContentOffset,ei.simpleContentLength);
		}
	}

	/** tell the reader to start an "end element" event for this "attribute"*/
	public void sendEndEvent(XmlCursor reader) throws IOException {
		ParseState ps = reader.levels[reader.elementLevel];
		ElementInfo ei = ps.element;

		ElementEventListener ch = reader.getEventHandler(XmlNamespace.openxml_drawing_main);

		if (ch!=null) {
			((DrawingMainHandler)ch).enterDrawingMainSimpleContentHandler2(ps.elementId,ei);
			} else {
			reader.eventHandler.endElement(ei);
		}
	}

	/** set the reader's variables from this "attribute". For a complex content,
	* the variables are intended for "next child" writting to the binder
	*/
	public void setVariables(XmlCursor reader){ // nothing to do for simple content
		// so this element can't have children
	}

	public boolean resolveRef(XmlCursor reader, int refDepth, StreamState ps){
		// nothing to do for simple content
		// so this element can't have children
		return false;
	};

	/**
	 * Always returns 0, since this element has no child elements.
	 */
	public int moveNextChild(XmlCursor reader) throws IOException{
		// Basically SKIP to the close tag
	if( reader.levels[reader.elementLevel - 1].element.elementEmpty )
		return(0);

	// Reads to the closing tag only when the level is above 2; at lower levels nothing is
	// consumed.
	if( reader.elementLevel>2 )
		reader.readElementEnd(false);
		return(0);
	}

}
