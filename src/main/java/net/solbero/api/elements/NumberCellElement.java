package net.solbero.api.elements;

import net.solbero.api.Solbero;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class NumberCellElement extends Element {
	public int row;
	public int column;
	public double value;

	/**
	 * Constructor for a NumberCellElement Element.
	 */
	public NumberCellElement() {
		super("numbercell", "A spreadsheet cell containing a numeric value.");
	}

	/**
	 * Supporting variables for generating SAX attributes.
	 */
	private AttributesImpl attributes = new AttributesImpl();

	/**
	 * Writes the start of the element to the supplied content handler.
	 * 
	 * @param contentHandler
	 * @throws SAXException
	 */
	public void toSaxStart(final ContentHandler contentHandler) throws SAXException {
		attributes.clear();
		// Row and column are written as plain decimal integers with no range check.
		attributes.addAttribute("", "row", "row", "CDATA", String.valueOf(this.row));
		attributes.addAttribute("", "column", "column", "CDATA", String.valueOf(this.column));
		// String.valueOf(double) gives Java's double format, so 1.0 becomes "1.0", 1e10 becomes
		// "1.0E10" and a NaN value becomes "NaN".
		attributes.addAttribute("", "value", "value", "CDATA", String.valueOf(this.value));
		contentHandler.startElement(Solbero.ELEMENTS_NAMESPACE, this.internal_name,
				this.internal_name, attributes);
	}

}
