package net.solbero.api.elements;

import net.solbero.api.Solbero;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Contains content found in the header or footer of a document.
 */
public class HeaderFooterElement extends Element {
	/**
	 * The kind of header or footer this element holds.
	 */
	public HeaderFooterElementType type;

	/**
	 * This key is used to identify this header / footer text from any
	 * corresponding reference elements.
	 */
	public long key;

	/**
	 * Reused on every call and cleared first, so one instance is not safe for concurrent
	 * toSaxStart calls.
	 */
	private AttributesImpl saxAttributes = new AttributesImpl();

	/**
	 * Initialize with name and description
	 */
	public HeaderFooterElement() {
		// This element lets header and footer text be marked even when a format gives no
		// structural split between them.
		super("headerfooter",
				"Contains content found in the header or footer of a document. "
						+ "This element exists because some formats to not differentiate "
						+ "header and footer text structurally.");
	}

	/**
	 * Writes type and key as attributes so that a headerfooterref with the same reference value
	 * can be matched to this element. A null type is written as the string "null" by
	 * String.valueOf.
	 */
	@Override
	public void toSaxStart(ContentHandler srcHandler)
			throws SAXException {
		// CLEAR
		saxAttributes.clear();
		// ADD TYPE
		saxAttributes.addAttribute("", "type", "type", "CDATA",
				String.valueOf(type));
		// ADD KEY
		saxAttributes.addAttribute("", "key", "key", "CDATA", String.valueOf(key));

		// ADD ME
		srcHandler.startElement(
				Solbero.ELEMENTS_NAMESPACE, internal_name,
				internal_name, saxAttributes);
	}
}
