/*
 * Emits the start tag of a datafield element that holds one numeric value as an attribute.
 */
package net.solbero.api.elements;

import net.solbero.api.Solbero;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

// XML :: Data Field Element
public class DataFieldElement extends Element {
	public double value;

	private AttributesImpl attributes = new AttributesImpl();

	public DataFieldElement() {
		super("datafield", "A database or archive field containing a numeric value.");
	}

	@Override
	public void toSaxStart(ContentHandler handler) throws SAXException {
		attributes.clear();
		// Uses Java's double-to-text rules: 3 becomes "3.0", 10000000 becomes "1.0E7", and NaN
		// becomes "NaN".
		attributes.addAttribute("", "value", "value", "CDATA", String
				.valueOf(value));
		handler.startElement(Solbero.ELEMENTS_NAMESPACE, internal_name, internal_name,
				attributes);
	}
}
