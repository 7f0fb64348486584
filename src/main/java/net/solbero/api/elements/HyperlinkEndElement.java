/*
 * Emits a hyperlinkend start tag through a SAX handler with the id field as its sole attribute,
 * matching HyperlinkBeginElement.
 */
package net.solbero.api.elements;

import net.solbero.api.Solbero;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class HyperlinkEndElement extends Element {
	private AttributesImpl attributes = new AttributesImpl();

	public int id;
	

	public HyperlinkEndElement() {
		super("hyperlinkend", "Hyperlink to another document, website, etc.");
	}

	@Override
	public void toSaxStart(ContentHandler handler) throws SAXException {
		// Reset the shared attribute list first; without this, each call would add another id
		// entry.
		attributes.clear();
		attributes.addAttribute("", "id", "id", "CDATA", String.valueOf(id));
		handler.startElement(Solbero.ELEMENTS_NAMESPACE,
				internal_name, internal_name, attributes);
	}
}
