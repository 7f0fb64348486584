/*
 * Writes the start tag of an exportdocument element. It always writes the format id, or "UNKNOWN"
 * when format is null. When the export options carry a file value, it also writes that file's full
 * path and its bare name.
 */
package net.solbero.api.elements;

import net.solbero.api.Solbero;
import net.solbero.api.FileFormat;
import net.solbero.api.extract.ExtractOptions;
import net.solbero.api.options.FileOptionValue;
import net.solbero.api.options.OptionSet;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class ExportDocumentElement extends Element {

	public FileFormat format;
	public OptionSet exportOptions;

	private AttributesImpl attributes = new AttributesImpl();
	
	public ExportDocumentElement() {
		super("exportdocument", "Identifies an exported document");
	}

	@Override
	public void toSaxStart(ContentHandler ch) throws SAXException {
		attributes.clear();
		attributes.addAttribute("", "format", "format",
				"CDATA",
				format == null ? "UNKNOWN" : format.getId());
		// Both export attributes are skipped when no options are set or the option is absent,
		// leaving format as the only attribute.
		if (exportOptions != null) {
			FileOptionValue fov = exportOptions.getOption(ExtractOptions.ExportDocument);
			// type 1: the option points at an output file
			if (fov != null && fov.getType() == 1) {
				String path = fov.getFile().getPath();
				attributes.addAttribute("", "exportdocument", "exportdocument",
						"CDATA",
						path);
				// getName keeps only the last path part, so out/doc.pdf gives doc.pdf.
				attributes.addAttribute("", "exportdocumentname", "exportdocumentname",
						"CDATA",
						fov.getFile().getName());
			}
		}
		ch.startElement(Solbero.ELEMENTS_NAMESPACE, internal_name, internal_name, attributes);
	}
}
