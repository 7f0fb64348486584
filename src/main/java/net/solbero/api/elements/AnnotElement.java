package net.solbero.api.elements;

import net.solbero.api.Solbero;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * An element that contains content found in an annotation data structure
 *
 */
public class AnnotElement extends Element {
	/**
	 * The annotation data structure type
	 */
	public AnnotElementType type;
	private AttributesImpl attributes = new AttributesImpl();

	public AnnotElement() {
		super("annot","Contains content found in annotations that have been added to the document.");
	}

	/**
	 * The reused attribute list is cleared before each element is started.
	 */
	public void toSaxStart(ContentHandler content_handler) throws SAXException {
		attributes.clear();
		// The type attribute holds the label from AnnotElementType.toString, and a null type
		// becomes "null".
		attributes.addAttribute("","type","type","CDATA", String.valueOf(type) );
		content_handler.startElement(Solbero.ELEMENTS_NAMESPACE,this.internal_name,this.internal_name,attributes);
	}
	
}
