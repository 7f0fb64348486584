/*
 * Emits the start tag of a dateproperty element carrying an id, a name and a date value, plus
 * optional target and qname attributes. The attribute order is fixed: id, name, value, then target
 * and qname when present.
 */
package net.solbero.api.elements;

import net.solbero.api.Solbero;
import java.util.Date;

import net.solbero.api.options.TargetOption;
import net.solbero.core.Helper;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

// XML :: Date Property Element
public class DatePropertyElement extends Element {
	public int id;
	public String name;
	public Date value;
	public TargetOption target;
	public String qname;

	private AttributesImpl attributes = new AttributesImpl();

	public DatePropertyElement() {
		super("dateproperty", "A property with a date/time value.");
	}

	@Override
	public void toSaxStart(ContentHandler handler) throws SAXException {
		attributes.clear();
		attributes.addAttribute("", "id", "id", "CDATA", String.valueOf(id));
		attributes
				.addAttribute("", "name", "name", "CDATA", String.valueOf(name));
		attributes.addAttribute("", "value", "value", "CDATA", Helper
				.toXSDDate(value));
		// Only a non-null target or qname is written; the target appears as its getId text.
		if (target != null) {
			attributes.addAttribute("", "target", "target", "CDATA", target.getId());
		}
		if (qname != null) {
			attributes
					.addAttribute("", "qname", "qname", "CDATA", String.valueOf(qname));
		}
		handler.startElement(Solbero.ELEMENTS_NAMESPACE, internal_name, internal_name,
				attributes);
	}
}
