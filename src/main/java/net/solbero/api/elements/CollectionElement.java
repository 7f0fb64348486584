/*
 * Emits the start tag of a collection element whose single type attribute is the label of the
 * chosen CollectionElementType.
 */
package net.solbero.api.elements;

import net.solbero.api.Solbero;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

// XML :: Collection Element
public class CollectionElement extends Element {
	public CollectionElementType type;

	private AttributesImpl attributes = new AttributesImpl();

	public CollectionElement() {
		super("collection", "Containing element for a set of items of a certain type that may also be referenced from another location.");
	}

	@Override
	public void toSaxStart(ContentHandler handler) throws SAXException {
		attributes.clear();
		// String.valueOf writes the type's label through toString, so SHAREDTEXT gives
		// type="SharedText"; a null type gives the text null.
		attributes.addAttribute("", "type", "type", "CDATA", String
				.valueOf(type));
		handler.startElement(Solbero.ELEMENTS_NAMESPACE, internal_name, internal_name,
				attributes);
	}
}
