package net.solbero.api.elements;

import net.solbero.api.Solbero;
import java.util.Date;

import net.solbero.core.Helper;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * An element that contains text that was added while tracking changes
 *
 */
public class AddedElement extends Element {
	/**
	 * The author of the change
	 */
	public String Author;
	/**
	 * The date of the change
	 */
	public Date Date;
	private AttributesImpl attributes = new AttributesImpl();

	public AddedElement() {
		super("added","Added text.");
	}

	/**
	 * Clears the shared attribute list so each start tag carries exactly one Author and one Date.
	 */
	public void toSaxStart(ContentHandler content_handler) throws SAXException {
		attributes.clear();
		// A null author is written as the text "null" rather than being omitted.
		attributes.addAttribute("","Author","Author","CDATA", String.valueOf(Author) );
		// The date is formatted by Helper.toXSDDate; its handling of null is not done here.
		attributes.addAttribute("","Date","Date","CDATA", Helper.toXSDDate(Date) );
		content_handler.startElement(Solbero.ELEMENTS_NAMESPACE,this.internal_name,this.internal_name,attributes);
	}
	
}
