/*
 * Holds one floating point property and writes its id, name and value, plus target and qname when
 * they are set, as attributes of a floatproperty start tag.
 */
package net.solbero.api.elements;

import net.solbero.api.Solbero;
import net.solbero.api.options.TargetOption;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class FloatPropertyElement extends Element {

	public int id;
	public String name;
	public double value;
	public TargetOption target;
	public String qname;

	private AttributesImpl attributes = new AttributesImpl();

	public FloatPropertyElement() {
		super("floatproperty", "A property with a floating point value.");
	}

	@Override
	public void toSaxStart(ContentHandler ch) throws SAXException {
		attributes.clear();
		attributes.addAttribute("", "id", "id",
				"CDATA",
				String.valueOf(id));
		attributes.addAttribute("", "name", "name",
				"CDATA",
				String.valueOf(name));
		// The double is rendered by String.valueOf, so 2.5 becomes "2.5" and 1e7 becomes "1.0E7".
		attributes.addAttribute("", "value", "value",
				"CDATA",
				String.valueOf(value));
		// A null name is written as the text "null", but a null target or qname is left out
		// entirely.
		if (target != null) {
			attributes.addAttribute("", "target", "target",
					"CDATA",
					target.getId());
		}
		if (qname != null) {
			attributes.addAttribute("", "qname", "qname",
					"CDATA",
					String.valueOf(qname));
		}
		ch.startElement(Solbero.ELEMENTS_NAMESPACE, internal_name, internal_name, attributes);
	}
}
