package net.solbero.api.elements;

import net.solbero.api.Solbero;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class ObfuscatedElement extends Element {
	/**
	 * A null type is written as the text "null", not left out.
	 */
	public ObfuscatedElementType type;

	/**
	 * Constructor for a ObfuscatedElement Element.
	 */
	public ObfuscatedElement() {
		super(
				"obfuscated",
				"Contains content that has been obfuscated from view in the authoring application. The type attribute identifies the form of obfuscation that has been found. This element is generated during analysis depending on the values of the applicable scrub targets.");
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
		// Clearing stops earlier attributes piling up in the reused object; because of that reuse,
		// concurrent serialisation of one instance is unsafe.
		attributes.clear();
		attributes.addAttribute("", "type", "type", "CDATA", String.valueOf(this.type));
		contentHandler.startElement(Solbero.ELEMENTS_NAMESPACE, this.internal_name,
				this.internal_name, attributes);
	}

}
