/*
 * Emits the start tag of a date element that stamps its enclosing element with a typed date, such
 * as a creation date.
 */
package net.solbero.api.elements;

import net.solbero.api.Solbero;
import java.util.Date;

import net.solbero.core.Helper;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

// XML :: Date Element
public class DateElement extends Element {
	public DateElementType type;
	public Date date;

	private AttributesImpl attributes = new AttributesImpl();

	public DateElement() {
		super("date", "Contains information about the date of the element in which it is contained.");
	}

	@Override
	public void toSaxStart(ContentHandler handler) throws SAXException {
		attributes.clear();
		// The type attribute is the label from DateElementType, so CREATION gives "Creation"; the
		// date goes through Helper.toXSDDate.
		attributes.addAttribute("", "type", "type", "CDATA", String
				.valueOf(type));
		attributes.addAttribute("", "date", "date", "CDATA", Helper
				.toXSDDate(date));
		handler.startElement(Solbero.ELEMENTS_NAMESPACE, internal_name, internal_name,
				attributes);
	}
}
