/*
 * Emits a listproperty start tag carrying only the property name plus an optional target and
 * qname; the listed values are not written as attributes of this tag.
 */
package net.solbero.api.elements;

import net.solbero.api.Solbero;
import net.solbero.api.options.TargetOption;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class ListPropertyElement extends Element {
	private AttributesImpl attributes = new AttributesImpl();

	public String name;
	public TargetOption target;
	public String qname;
	

	public ListPropertyElement() {
		super(
				"listproperty",
				"A property that groups a list of values provided as string elements. This type of property is commonly used to describe resources used within the document (Fonts, Template, ... ) or to provide a simple categorization of the content (Sheet names, Slide titles, ...).");
	}

	@Override
	public void toSaxStart(ContentHandler handler) throws SAXException {
		attributes.clear();
		// The name is always written; a null name becomes the text null.
		attributes.addAttribute("", "name", "name", "CDATA", String.valueOf(name));
		// Target and qname are skipped when null, so the tag may carry only the name attribute.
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
