package net.solbero.api.elements;

import net.solbero.api.Solbero;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class NoteElement extends Element {
	/**
	 * Written out by toString, so a null type becomes the text "null" in the SAX attribute rather
	 * than causing an error.
	 */
	public NoteElementType type;
	/**
	 * Written out as a decimal string through String.valueOf.
	 */
	public long key;

	/**
	 * Constructor for a NoteElement Element.
	 */
	public NoteElement() {
		super("note", "Contains content found in footnotes, endnotes, speaker notes, comments, and meeting minutes.");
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
		// The attributes object is reused, so it must be cleared first or attributes from the
		// previous call would pile up. Reuse also makes one element unsafe to serialise from two
		// threads at once.
		attributes.clear();
		// String.valueOf(Object) gives "null" for a missing type, otherwise the type's toString
		// name, such as "Footnote".
		attributes.addAttribute("", "type", "type", "CDATA", String.valueOf(this.type));
		attributes.addAttribute("", "key", "key", "CDATA", String.valueOf(this.key));
		contentHandler.startElement(Solbero.ELEMENTS_NAMESPACE, this.internal_name,
				this.internal_name, attributes);
	}

}
