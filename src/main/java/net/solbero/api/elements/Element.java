/*
 * Base for every XML element class: it stores the local name and description a subclass gives it
 * and writes start and end tags in the elements namespace. Subclasses with attributes override
 * toSaxStart but inherit toSaxEnd. A caller must call toSaxStart, emit any children, then call
 * toSaxEnd on the same object.
 */
package net.solbero.api.elements;

import net.solbero.api.Solbero;
import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class Element {
	/**
	 * One shared empty attribute list, used for elements that carry no attributes.
	 */
	private static final Attributes emptyAttributes = new AttributesImpl();

	protected final String internal_name;
	protected final String internal_qname;
	protected final String internal_description;

	protected Element(String internal_name, String internal_description) {
		this.internal_name = internal_name;
		// Prefixed form of the name, so colinfo gives bfe:colinfo.
		this.internal_qname = "bfe:" + internal_name;
		this.internal_description = internal_description;
	}

	public String getName() {
		return internal_name;
	}

	public String getDescription() {
		return internal_description;
	}

	public void toSaxStart(ContentHandler handler) throws SAXException {
		handler.startElement(Solbero.ELEMENTS_NAMESPACE, internal_name, internal_name,
				emptyAttributes);
	}

	public void toSaxEnd(ContentHandler handler) throws SAXException {
		handler.endElement(Solbero.ELEMENTS_NAMESPACE, internal_name, internal_name);
	}
}
