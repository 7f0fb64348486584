/*
 * Handles a VML Excel element whose content is plain text. sendEvent saves the cursor and reports
 * the element, either to a registered VmlExcelDefaultHandler through beginCf or as generic start
 * and text events; sendEndEvent closes it the same way. write and unbind serialise the element
 * into an ElementInfo buffer. appendContent copies the text field after whatever the buffer
 * already holds and records where it sits. moveNextChild only consumes the element end.
 */
package net.solbero.transform.xsd.openxml.vml.excel;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class ExcelSimpleContentHandler implements CursorState {
	  /**
	   * Guards unbind, which writes content back only while this is true; readData and unbind both
	   * clear it.
	   */
	  public boolean contentPending;
	  public boolean modified;
	  /**
	   * Content written by appendContent; when null, the element gets an empty content span.
	   */
	  public String text;
	  /**
	   * Cursor saved by sendEvent; unbind takes the current element from it, so sendEvent must run
	   * first.
	   */
	  public XmlCursor reader;
	  VmlExcelTransform transform;
	
	  public ExcelSimpleContentHandler(VmlExcelTransform transform) {
	    this.transform = transform;
	  }
	 
	  public ExcelSimpleContentHandler() {
	    this(null);
	  }
	 
	  
	  public void setVariables(XmlCursor d) {
	  }

	  public void readData(XmlCursor d) throws IOException {
	    contentPending = false;
	    d.readSimpleContent();
	  }

	  public boolean isModified() {
	    return modified;
	  }
	  
	  public void unbind() throws IOException {
	    if (!contentPending)
	      return;
	    contentPending = false;

	    XmlCursor de = reader;
	    ElementInfo elem = de.levels[de.elementLevel].element;
	    de.protectBuffer(elem.buf);
	    appendContent(de, elem);
	  }
	
	  public void appendContent(TransformLookup ss, ElementInfo elem)
	                               throws IOException {
	    elem.modified = true;
	    StringBuffer text = elem.buf;
	    // Content is recorded as a span of the shared buffer: with a buffer of length 3 and text
	    // "12", the offset is 3 and the length is 5 - 3 = 2.
	    elem.simpleContentOffset = (elem.buf).length();
	    if (this.text != null)
	        text.append(this.text);
	    elem.simpleContentLength = elem.buf.length() -
	                                      elem.simpleContentOffset;
	  }
	
	  public void write(TransformLookup ss, NamespaceResolver nsr,
	                           XmlNamespace elNamespace, String elName,
	                           ElementInfo elem) throws IOException {
	    elem.reset();
	    if (true) {
	      int offset = 0;
	      // The name always starts at offset 0, and elementLength takes the whole buffer length,
	      // so it spans only the name when reset() leaves buf empty.
	      elem.elementOffset = offset;
	      elem.buf.append(elName);
	    }
	    elem.elementLength = elem.buf.length();
	    elem.elementNamespace = elNamespace;
	    // An element in the default namespace gets no prefix; otherwise the prefix from
	    // mapNamespace is appended after the name and located by its own offset and length.
	    if (elem.elementNamespace == elem.defaultNamespace) {
	        elem.prefixLength = 0;
	    } else {
	        String prefix = elem.mapNamespace(elem.elementNamespace,
	                                                 nsr);
	        elem.prefixOffset = elem.buf.length();
	        elem.buf.append(prefix);
	        elem.prefixLength = elem.buf.length() -
	                                   elem.prefixOffset;
	    }
	    appendContent(ss, elem);
	  }
	  
	  public void sendEvent(XmlCursor r) throws IOException {
		reader = r;
		ParseState currentState = r.levels[r.elementLevel];
		ElementInfo elem = currentState.element;
	    ElementEventListener handler = r.getEventHandler (XmlNamespace.openxml_vml_excel);
	    // A handler registered for this namespace is cast to VmlExcelDefaultHandler and also
	    // receives this object; without one, the generic listener gets a start event and, only
	    // when the content span is non-empty, one text event.
	    if (handler != null) {
	    	((VmlExcelDefaultHandler) handler).beginCf (currentState.elementId, elem, this);
	    } else {
	      r.eventHandler.startElement (elem);
	      if (elem.simpleContentLength > 0)
	        r.eventHandler.text
		  (elem.buf, elem.simpleContentOffset, elem.simpleContentLength);
	    }
	  }
	
	  public void sendEndEvent(XmlCursor r) throws IOException {
	    ParseState currentState = r.levels[r.elementLevel];
	    ElementEventListener handler = r.getEventHandler (XmlNamespace.openxml_vml_excel);
        if (handler != null) {
        	((VmlExcelDefaultHandler) handler).finishElement (currentState.elementId, currentState.element);
        } else
          r.eventHandler.endElement (currentState.element);
	  }
	  
	public int moveNextChild(XmlCursor c) throws IOException {
	    // Looks at the ParseState one level above the current one. When that element is not empty
	    // and the cursor is deeper than level 2, the element end is consumed. It returns 0 in
	    // every case.
	    ParseState currentState = c.levels[c.elementLevel - 1];
	    if ( !currentState.element.elementEmpty) {
	      if (c.elementLevel > 2)
	        c.readElementEnd(false);
		}
		return 0;
	}
	
	public boolean resolveRef(XmlCursor c, int refNo, StreamState ss)
			throws IOException {
		return false;
	} 

}
