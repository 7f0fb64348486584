/*
 * Emits an integerproperty start tag from public fields: id, name and value are always written,
 * while target and qname are added only when set.
 */
package net.solbero.api.elements;

import net.solbero.api.Solbero;
import net.solbero.api.options.TargetOption;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class IntegerPropertyElement extends Element {
	private AttributesImpl attributes = new AttributesImpl();

	public int id;
	public String name;
	public long value;
	public TargetOption target;
	public String qname;
	

	public IntegerPropertyElement() {
		super("integerproperty", "A property with an integer value.");
	}

	@Override
	public void toSaxStart(ContentHandler handler) throws SAXException {
		attributes.clear();
		attributes.addAttribute("", "id", "id", "CDATA", String.valueOf(id));
		// A null name is written as the text null, because String.valueOf takes its Object
		// overload here.
		attributes.addAttribute("", "name", "name", "CDATA", String.valueOf(name));
		attributes.addAttribute("", "value", "value", "CDATA", String.valueOf(value));
		// Target is written as its getId result, and is left out entirely when null rather than
		// printed as null.
		if (target != null) {
			attributes.addAttribute("", "target", "target", "CDATA", target.getId());
		}
		if (qname != null) {
			attributes.addAttribute("", "qname", "qname", "CDATA", String.valueOf(qname));
		}
		handler.startElement(Solbero.ELEMENTS_NAMESPACE,
				internal_name, internal_name, attributes);
	}
}
