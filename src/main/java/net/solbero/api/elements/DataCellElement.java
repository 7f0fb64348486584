package net.solbero.api.elements;

import net.solbero.api.Solbero;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * <code>DataCellElement</code> represents a spreadsheet cell containing a numeric value.
 */
public class DataCellElement extends Element {
	/** The spreadsheet row of the cell */
	public int row;

	/** The spreadsheet column of the cell */
	public int column;

	/** The numeric value of the cell */
	public double value;

	/**
	 * One attribute set is reused and cleared on each call, so an instance must not emit SAX
	 * events from two threads at once.
	 */
	private AttributesImpl atts = new AttributesImpl();

	
	/**
	 * Constructs an empty DataCellElement object
	 */
	public DataCellElement() {
		super("datacell", "A spreadsheet cell containing a numeric value.");
	}

	/**
	 * Generates a SAX starting element call for the Element
	 */
	@Override
	public void toSaxStart (ContentHandler handler) throws SAXException {
		// Clearing first keeps attributes from an earlier call from being sent again.
		atts.clear();
		atts.addAttribute("", "row", "row", "CDATA", String.valueOf(this.row));
		atts.addAttribute("", "column", "column", "CDATA", String.valueOf(this.column));
		atts.addAttribute("", "value", "value", "CDATA", String.valueOf(this.value));

		handler.startElement(Solbero.ELEMENTS_NAMESPACE, internal_name, internal_name, atts);
	}
}
