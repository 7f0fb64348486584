/*
 * Emits the start tag of a dataproperty element that names a binary data property by id and name,
 * and adds target and qname only when they are set.
 */
package net.solbero.api.elements;

import net.solbero.api.Solbero;
import net.solbero.api.options.TargetOption;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

// XML :: Data Property Element
public class DataPropertyElement extends Element {
	public int id;
	public String name;
	public TargetOption target;
	public String qname;

	private AttributesImpl attributes = new AttributesImpl();

	public DataPropertyElement() {
		super("dataproperty", "A property used to identify binary data properties.");
	}

	@Override
	public void toSaxStart(ContentHandler handler) throws SAXException {
		attributes.clear();
		attributes.addAttribute("", "id", "id", "CDATA", String.valueOf(id));
		attributes
				.addAttribute("", "name", "name", "CDATA", String.valueOf(name));
		// A null target or qname leaves that attribute out entirely, while a null name is still
		// written as the text null; the target is written as its getId text.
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
