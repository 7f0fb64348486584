/*
 * Emits the start tag of a databasecolinfo element with a column name and a column type, both
 * free-form strings.
 */
package net.solbero.api.elements;

import net.solbero.api.Solbero;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

// XML :: Database Column Information Element
public class DatabaseColInfoElement extends Element {
	public String name;
	public String type;

	private AttributesImpl attributes = new AttributesImpl();

	public DatabaseColInfoElement() {
		super("databasecolinfo", "Contains database column type and optional name.");
	}

	@Override
	public void toSaxStart(ContentHandler handler) throws SAXException {
		attributes.clear();
		// Both attributes are always written, so an unset field appears as the text null rather
		// than being left out.
		attributes.addAttribute("", "name", "name", "CDATA", String
				.valueOf(name));
		attributes.addAttribute("", "type", "type", "CDATA", String
				.valueOf(type));
		handler.startElement(Solbero.ELEMENTS_NAMESPACE, internal_name, internal_name,
				attributes);
	}
}
