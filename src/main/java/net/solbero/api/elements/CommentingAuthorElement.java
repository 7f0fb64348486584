/*
 * Emits the start tag of a commentingauthor element with five attributes copied from public string
 * fields, in the fixed order name, initials, providerid, userid, contact.
 */
package net.solbero.api.elements;

import net.solbero.api.Solbero;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

// XML :: Commenting Author Element
public class CommentingAuthorElement extends Element {
	public String name;
	public String initials;
	public String providerid;
	public String userid;
	public String contact;

	private AttributesImpl attributes = new AttributesImpl();

	public CommentingAuthorElement() {
		super("commentingauthor", "Describes an author that has provided comments on the document at some point in the document life cycle.");
	}

	@Override
	public void toSaxStart(ContentHandler handler) throws SAXException {
		// Every attribute is written even when its field is unset, because String.valueOf turns a
		// null field into the text null instead of leaving the attribute out.
		attributes.clear();
		attributes.addAttribute("", "name", "name", "CDATA", String
				.valueOf(name));
		attributes.addAttribute("", "initials", "initials", "CDATA", String
				.valueOf(initials));
		attributes.addAttribute("", "providerid", "providerid", "CDATA", String
				.valueOf(providerid));
		attributes.addAttribute("", "userid", "userid", "CDATA", String
				.valueOf(userid));
		attributes.addAttribute("", "contact", "contact", "CDATA", String
				.valueOf(contact));
		handler.startElement(Solbero.ELEMENTS_NAMESPACE, internal_name, internal_name,
				attributes);
	}
}
