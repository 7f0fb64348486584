/*
 * Emits the start tag of a durationproperty element: id, name and duration value are always
 * written, and target and qname only when they are non-null.
 */
package net.solbero.api.elements;

import net.solbero.api.Solbero;
import net.solbero.api.Duration;
import net.solbero.api.options.TargetOption;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

// XML :: Duration Property Element
public class DurationPropertyElement extends Element {
	public int id;
	public String name;
	public Duration value;
	public TargetOption target;
	public String qname;

	private AttributesImpl attributes = new AttributesImpl();

	public DurationPropertyElement() {
		super("durationproperty", "A property with a duration value.");
	}

	@Override
	public void toSaxStart(ContentHandler handler) throws SAXException {
		attributes.clear();
		attributes.addAttribute("", "id", "id", "CDATA", String.valueOf(id));
		attributes
				.addAttribute("", "name", "name", "CDATA", String.valueOf(name));
		// value takes the Duration object's toString text, so that class decides its format; a
		// null value is written as null, not skipped.
		attributes.addAttribute("", "value", "value", "CDATA", String
				.valueOf(value));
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
