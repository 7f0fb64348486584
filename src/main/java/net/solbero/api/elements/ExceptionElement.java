/*
 * Holds the name and message of an exception element and emits them as attributes of its SAX start
 * tag, reusing one cleared attribute list per instance.
 */
package net.solbero.api.elements;

import net.solbero.api.Solbero;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class ExceptionElement extends Element {

	public String name;
	public String message;

	private AttributesImpl attributes = new AttributesImpl();
	
	public ExceptionElement() {
		super("exception", "Describes a software fault cause by a malformed, truncated or corrupted file.");
	}

	@Override
	public void toSaxStart(ContentHandler ch) throws SAXException {
		attributes.clear();
		// A null name or message is written as the text "null" by String.valueOf.
		attributes.addAttribute("", "name", "name",
				"CDATA",
				String.valueOf(name));
		attributes.addAttribute("", "message", "message",
				"CDATA",
				String.valueOf(message));
		ch.startElement(Solbero.ELEMENTS_NAMESPACE, internal_name, internal_name, attributes);
	}
}
