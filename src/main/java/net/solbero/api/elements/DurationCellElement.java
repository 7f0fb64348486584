/*
 * Emits the start tag of a durationcell element giving a spreadsheet cell's row, column and
 * duration value.
 */
package net.solbero.api.elements;

import net.solbero.api.Solbero;
import net.solbero.api.Duration;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

// XML :: Duration Cell Element
public class DurationCellElement extends Element {
	public int row;
	public int column;
	public Duration value;

	private AttributesImpl attributes = new AttributesImpl();

	public DurationCellElement() {
		super("durationcell", "A spreadsheet cell containing a duration value.");
	}

	@Override
	public void toSaxStart(ContentHandler handler) throws SAXException {
		attributes.clear();
		attributes.addAttribute("", "row", "row", "CDATA", String
				.valueOf(row));
		attributes.addAttribute("", "column", "column", "CDATA", String
				.valueOf(column));
		// The duration is written through its own toString via String.valueOf, not through
		// Helper.toXSDDate as dates are; a null value becomes the text null.
		attributes.addAttribute("", "value", "value", "CDATA", String
				.valueOf(value));
		handler.startElement(Solbero.ELEMENTS_NAMESPACE, internal_name, internal_name,
				attributes);
	}
}
