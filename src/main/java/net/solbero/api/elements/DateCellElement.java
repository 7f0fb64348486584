/*
 * Emits the start tag of a datecell element that locates a spreadsheet cell by row and column and
 * gives its date value.
 */
package net.solbero.api.elements;

import net.solbero.api.Solbero;
import java.util.Date;

import net.solbero.core.Helper;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

// XML :: Date Cell Element
public class DateCellElement extends Element {
	public int row;
	public int column;
	public Date value;

	private AttributesImpl attributes = new AttributesImpl();

	public DateCellElement() {
		super("datecell", "A spreadsheet cell containing a date value.");
	}

	@Override
	public void toSaxStart(ContentHandler handler) throws SAXException {
		attributes.clear();
		attributes.addAttribute("", "row", "row", "CDATA", String
				.valueOf(row));
		attributes.addAttribute("", "column", "column", "CDATA", String
				.valueOf(column));
		// The date is turned into text by Helper.toXSDDate, the same conversion the other
		// date-bearing elements use, while row and column are written as plain decimal ints.
		attributes.addAttribute("", "value", "value", "CDATA", Helper
				.toXSDDate(value));
		handler.startElement(Solbero.ELEMENTS_NAMESPACE, internal_name, internal_name,
				attributes);
	}
}
