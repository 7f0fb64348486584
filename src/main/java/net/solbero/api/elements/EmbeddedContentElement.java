/*
 * Carries the attributes of one embeddedcontent element and writes them as a SAX start tag.
 * Callers fill the public fields, then toSaxStart rebuilds the shared attribute list and passes it
 * to the ContentHandler under the elements namespace. The export path attributes are added only
 * when the export options hold a file value.
 */
package net.solbero.api.elements;

import net.solbero.api.Solbero;
import net.solbero.api.FileFormat;
import net.solbero.api.extract.ExtractOptions;
import net.solbero.api.options.FileOptionValue;
import net.solbero.api.options.OptionSet;
import net.solbero.core.Helper;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class EmbeddedContentElement extends Element {

	public EmbeddedContentElementType type;
	public String description;
	public FileFormat format;
	public long key;
	public boolean isReplaceable;
	public OptionSet exportOptions;

	/**
	 * Reused by every toSaxStart call on this instance, so it is cleared first each time.
	 */
	private AttributesImpl attributes = new AttributesImpl();
	
	public EmbeddedContentElement() {
		super("embeddedcontent", "A distinct area of embedded content where the data is in another application's " +
				"format. Examples are graphics, OLE objects, embedded files, and XML metadata streams.");
	}

	@Override
	public void toSaxStart(ContentHandler ch) throws SAXException {
		// Without clearing, a second call would append a second copy of every attribute.
		attributes.clear();
		// The type's toString gives its display name, so GRAPHIC becomes "Graphic"; a null type
		// becomes the text "null".
		attributes.addAttribute("", "type", "type",
				"CDATA",
				String.valueOf(type));
		attributes.addAttribute("", "description", "description",
				"CDATA",
				new String(Helper.limitToXmlChars(String.valueOf(description))));
		attributes.addAttribute("", "format", "format",
				"CDATA",
				format == null ? "UNKNOWN" : format.getId());
		attributes.addAttribute("", "key", "key",
				"CDATA",
				String.valueOf(key));
		attributes.addAttribute("", "isReplaceable", "isReplaceable",
				"CDATA",
				String.valueOf(isReplaceable));
		if (exportOptions != null) {
			FileOptionValue fov = exportOptions.getOption(ExtractOptions.ExportDocument);
			// type 1: the option points at an output file
			if (fov != null && fov.getType() == 1) {
				String path = fov.getFile().getPath();
				attributes.addAttribute("", "exportdocument", "exportdocument",
						"CDATA",
						path);
				attributes.addAttribute("", "exportdocumentname", "exportdocumentname",
						"CDATA",
						fov.getFile().getName());
			}
		}
		ch.startElement(Solbero.ELEMENTS_NAMESPACE, internal_name, internal_name, attributes);
	}
}
