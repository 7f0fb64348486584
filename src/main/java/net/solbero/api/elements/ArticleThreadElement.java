package net.solbero.api.elements;

import net.solbero.api.Solbero;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * An element that provides the title associated with an article thread found in a PDF document.
 *
 */
public class ArticleThreadElement extends Element {
	/**
	 * The contents of the thread dictionary's title tag
	 */
	public String title;
	private AttributesImpl attributes = new AttributesImpl();

	public ArticleThreadElement() {
		super("articlethread","An element that provides the title text associated with an article thread found in a PDF document.");
	}

	/**
	 * The shared attribute list is cleared on each call so only one title is written.
	 */
	public void toSaxStart(ContentHandler content_handler) throws SAXException {
		attributes.clear();
		// A missing title comes out as "null", not as an empty attribute.
		attributes.addAttribute("","title","title","CDATA", String.valueOf(title) );
		content_handler.startElement(Solbero.ELEMENTS_NAMESPACE,this.internal_name,this.internal_name,attributes);
	}
	
}
