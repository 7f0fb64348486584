/*
 * Emits a linkedcontent start tag describing external content, writing type, link, sensitive flag
 * and key from the public fields on every call.
 */
package net.solbero.api.elements;

import net.solbero.api.Solbero;
import net.solbero.core.Helper;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class LinkedContentElement extends Element {
	private AttributesImpl attributes = new AttributesImpl();

	public LinkedContentElementType type;
	public String link;
	public boolean sensitive;
	public long key;
	

	public LinkedContentElement() {
		super(
				"linkedcontent",
				"A link to an external piece of content. The contents of this element will be a cached version of the content stored locally in the document.");
	}

	@Override
	public void toSaxStart(ContentHandler handler) throws SAXException {
		attributes.clear();
		// The type is written by its display name, so LinkedContentElementType.URL appears as URL.
		attributes.addAttribute("", "type", "type", "CDATA", String.valueOf(type));
		// The link text goes through Helper.limitToXmlChars, and that result is wrapped in a new
		// String before use; a null link first becomes the text null.
		attributes.addAttribute("", "link", "link", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(link))));
		attributes.addAttribute("", "sensitive", "sensitive", "CDATA", String.valueOf(sensitive));
		attributes.addAttribute("", "key", "key", "CDATA", String.valueOf(key));
		handler.startElement(Solbero.ELEMENTS_NAMESPACE,
				internal_name, internal_name, attributes);
	}
}
