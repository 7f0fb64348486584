package net.solbero.api.elements;

import net.solbero.api.Solbero;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class NoteRefElement extends Element {
	/**
	 * Written out as a decimal string; the value is not checked against any NoteElement key here.
	 */
	public long reference;

	/**
	 * Constructor for a NoteRefElement Element.
	 */
	public NoteRefElement() {
		// The description is an empty string, unlike the other elements, which pass text.
		super("noteref", "");
	}

	/**
	 * Supporting variables for generating SAX attributes.
	 */
	private AttributesImpl attributes = new AttributesImpl();

	/**
	 * Writes the start of the element to the supplied content handler.
	 * 
	 * @param contentHandler
	 * @throws SAXException
	 */
	public void toSaxStart(final ContentHandler contentHandler) throws SAXException {
		// Clearing is required because the attributes object is reused between calls.
		attributes.clear();
		attributes.addAttribute("", "reference", "reference", "CDATA", String.valueOf(this.reference));
		contentHandler.startElement(Solbero.ELEMENTS_NAMESPACE, this.internal_name,
				this.internal_name, attributes);
	}

}
