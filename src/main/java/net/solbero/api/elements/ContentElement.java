/*
 * Emits the start tag of a content element that describes a self-contained item, with its content
 * type and file format as attributes.
 */
package net.solbero.api.elements;

import net.solbero.api.Solbero;
import net.solbero.api.FileFormat;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

// XML :: Content Element
public class ContentElement extends Element {
	public ContentElementType type;
	public FileFormat format;

	private AttributesImpl attributes = new AttributesImpl();

	public ContentElement() {
		super("content", "A self-contained document, spreadsheet, presentation, image, database, archive, drawing or archive.");
	}

	@Override
	public void toSaxStart(ContentHandler handler) throws SAXException {
		attributes.clear();
		attributes.addAttribute("", "type", "type", "CDATA", String
				.valueOf(type));
		// A missing format is written as UNKNOWN so getId is never called on null; a null type is
		// still written as the text null.
		attributes.addAttribute("", "format", "format", "CDATA",
				format == null ? "UNKNOWN" : format.getId());
		handler.startElement(Solbero.ELEMENTS_NAMESPACE, internal_name, internal_name,
				attributes);
	}
}
