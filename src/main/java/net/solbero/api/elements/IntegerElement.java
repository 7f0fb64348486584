/*
 * Emits an integer start tag whose type and value attributes come from the public fields, which
 * callers set before toSaxStart runs.
 */
package net.solbero.api.elements;

import net.solbero.api.Solbero;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class IntegerElement extends Element {
	private AttributesImpl attributes = new AttributesImpl();

	public IntegerElementType type;
	public long value;
	

	public IntegerElement() {
		super(
				"integer",
				"Contains integer information about the element in which it is contained.");
	}

	@Override
	public void toSaxStart(ContentHandler handler) throws SAXException {
		attributes.clear();
		// The type is written by its toString display name, so VERSION becomes Version; a null
		// type becomes the text null.
		attributes.addAttribute("", "type", "type", "CDATA", String.valueOf(type));
		attributes.addAttribute("", "value", "value", "CDATA", String.valueOf(value));
		handler.startElement(Solbero.ELEMENTS_NAMESPACE,
				internal_name, internal_name, attributes);
	}
}
