/*
 * Emits the start tag of a contentref element that points at embedded, linked or sub content
 * through a numeric key and a kind label.
 */
package net.solbero.api.elements;

import net.solbero.api.Solbero;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

// XML :: Content Reference Element
public class ContentRefElement extends Element {
	public ContentRefElementType type;
	/**
	 * Written as decimal text; the referenced content carries a key attribute with the same
	 * number, so reference 7 pairs with key 7, and both sides share the same type label.
	 */
	public long reference;

	private AttributesImpl attributes = new AttributesImpl();

	public ContentRefElement() {
		super("contentref", "Indicates that the referenced content is used at this location in the document. Contains an attribute named 'reference' that provides a reference to embedded, linked, or sub content. The referenced content includes an attribute named 'key' that matches this 'reference' and also contains a matching 'type' attribute.");
	}

	@Override
	public void toSaxStart(ContentHandler handler) throws SAXException {
		attributes.clear();
		attributes.addAttribute("", "type", "type", "CDATA", String
				.valueOf(type));
		attributes.addAttribute("", "reference", "reference", "CDATA", String
				.valueOf(reference));
		handler.startElement(Solbero.ELEMENTS_NAMESPACE, internal_name, internal_name,
				attributes);
	}
}
