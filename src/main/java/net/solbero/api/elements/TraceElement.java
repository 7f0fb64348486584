/*
 * Emits a "trace" start tag holding one stack frame's filename, class name, method and line as
 * attributes, read from the public fields at call time.
 */
package net.solbero.api.elements;

import net.solbero.api.Solbero;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class TraceElement extends Element {

	
	public String filename;
	public String classname;
	public String method;
	public int line;
	private AttributesImpl attributes = new AttributesImpl();
	
	public TraceElement() {
		
		super("trace","Describes a single line in the exception's stack trace.");
		
	}

	@Override
	public void toSaxStart(ContentHandler handler) throws SAXException {
		
		attributes.clear();
		// All four attributes are always written: an unset string field comes out as "null"
		// through String.valueOf, and an unset line as "0".
		attributes.addAttribute("", "filename", "filename", "CDATA", String.valueOf(filename));
		attributes.addAttribute("", "classname", "classname", "CDATA", String.valueOf(classname));
		attributes.addAttribute("", "method", "method", "CDATA", String.valueOf(method));
		attributes.addAttribute("", "line", "line", "CDATA", String.valueOf(line));
		handler.startElement(Solbero.ELEMENTS_NAMESPACE,this.internal_name,this.internal_name,attributes);
	}

	

}
