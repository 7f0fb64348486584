/*
 * Emits the start tag of a datefield element for a database or archive field whose value is a
 * date.
 */
package net.solbero.api.elements;

import net.solbero.api.Solbero;
import java.util.Date;

import net.solbero.core.Helper;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

// XML :: Date Field Element
public class DateFieldElement extends Element {
	public Date value;

	private AttributesImpl attributes = new AttributesImpl();

	public DateFieldElement() {
		super("datefield", "A database or archive field containing a date value.");
	}

	@Override
	public void toSaxStart(ContentHandler handler) throws SAXException {
		attributes.clear();
		// Formatting goes through Helper.toXSDDate, so this field uses the same date text as
		// datecell and dateproperty.
		attributes.addAttribute("", "value", "value", "CDATA", Helper
				.toXSDDate(value));
		handler.startElement(Solbero.ELEMENTS_NAMESPACE, internal_name, internal_name,
				attributes);
	}
}
