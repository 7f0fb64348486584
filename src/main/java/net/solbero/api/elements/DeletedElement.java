/*
 * Emits the start tag of a deleted element that marks removed text with an author and a date.
 */
package net.solbero.api.elements;

import net.solbero.api.Solbero;
import java.util.Date;

import net.solbero.core.Helper;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

// XML :: Deleted Element
public class DeletedElement extends Element {
	public String Author;
	/**
	 * The attribute names keep the capitalised spelling Author and Date, unlike the lower-case
	 * names the other elements use.
	 */
	public Date Date;

	private AttributesImpl attributes = new AttributesImpl();

	public DeletedElement() {
		super("deleted", "Deleted text.");
	}

	@Override
	public void toSaxStart(ContentHandler handler) throws SAXException {
		attributes.clear();
		attributes.addAttribute("", "Author", "Author", "CDATA", String
				.valueOf(Author));
		attributes.addAttribute("", "Date", "Date", "CDATA", Helper
				.toXSDDate(Date));
		handler.startElement(Solbero.ELEMENTS_NAMESPACE, internal_name, internal_name,
				attributes);
	}
}
