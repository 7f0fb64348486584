/*
 * Emits a localeproperty start tag in which the numeric locale id and the locale name are always
 * present, while target and qname are added only when non-null.
 */
package net.solbero.api.elements;

import net.solbero.api.Solbero;
import net.solbero.api.options.TargetOption;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class LocalePropertyElement extends Element {
	private AttributesImpl attributes = new AttributesImpl();

	public int localeId;
	public String localeName;
	public TargetOption target;
	public String qname;
	

	public LocalePropertyElement() {
		super(
				"localeproperty",
				"A property that describes the locale of the creating application. This property is information only and not guaranteed to exist. This property may provide a useful hint about the locale associated with the origin of this document.");
	}

	@Override
	public void toSaxStart(ContentHandler handler) throws SAXException {
		attributes.clear();
		// localeId is an int, so a field that was never set is written as 0.
		attributes.addAttribute("", "localeId", "localeId", "CDATA", String.valueOf(localeId));
		// A null localeName is written as the literal text null rather than left out, unlike
		// target and qname below.
		attributes.addAttribute("", "localeName", "localeName", "CDATA", String.valueOf(localeName));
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
