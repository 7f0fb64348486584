/*
 * Emits a hyperlinkbegin start tag through a SAX handler, with the public id field as its only
 * attribute; hyperlinkend writes the same single id attribute.
 */
package net.solbero.api.elements;

import net.solbero.api.Solbero;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class HyperlinkBeginElement extends Element {
	private AttributesImpl attributes = new AttributesImpl();

	public int id;
	

	public HyperlinkBeginElement() {
		super("hyperlinkbegin", "Hyperlink to another document, website, etc.");
	}

	@Override
	public void toSaxStart(ContentHandler handler) throws SAXException {
		// Clear the reused attribute list first, so a repeated call does not append a second id.
		attributes.clear();
		attributes.addAttribute("", "id", "id", "CDATA", String.valueOf(id));
		handler.startElement(Solbero.ELEMENTS_NAMESPACE,
				internal_name, internal_name, attributes);
	}
}
