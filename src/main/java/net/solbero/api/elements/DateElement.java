package net.solbero.api.elements;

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
		attributes.addAttribute("", "type", "type", "CDATA", String
				.valueOf(type));
		attributes.addAttribute("", "date", "date", "CDATA", Helper
				.toXSDDate(date));
		handler.startElement("http://www.docsuite.example/xml/schema/elements.xsd", internal_name, internal_name,
				attributes);
	}
}
