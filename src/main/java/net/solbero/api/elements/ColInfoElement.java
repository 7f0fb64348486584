/*
 * Emits the SAX start tag for a colinfo element, carrying a column range as two attributes taken
 * from public fields that are set before serialization.
 */
package net.solbero.api.elements;

import net.solbero.api.Solbero;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

// XML :: Column Information Element
public class ColInfoElement extends Element {
	public long firstCol;
	public long lastCol;

	private AttributesImpl attributes = new AttributesImpl();

	public ColInfoElement() {
		super("colinfo", "Contains information about a range of columns within a spreadsheet. A hidden range of columns is indicated by the presence of this element with a child booleanInfo element to indicate the range of columns is hidden. The first and last column numbers are 0 based values.");
	}

	@Override
	public void toSaxStart(ContentHandler handler) throws SAXException {
		// The attribute list is reused on every call, so it is cleared first; otherwise a second
		// toSaxStart would append firstCol and lastCol again. Example: firstCol 2 and lastCol 4
		// give firstCol="2" lastCol="4".
		attributes.clear();
		attributes.addAttribute("", "firstCol", "firstCol", "CDATA", String
				.valueOf(firstCol));
		attributes.addAttribute("", "lastCol", "lastCol", "CDATA", String
				.valueOf(lastCol));
		handler.startElement(Solbero.ELEMENTS_NAMESPACE, internal_name, internal_name,
				attributes);
	}
}
