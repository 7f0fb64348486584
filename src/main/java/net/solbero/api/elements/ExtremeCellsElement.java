/*
 * Holds the corner coordinates of one extreme cell range and writes all four as attributes of the
 * extremecells start tag, in the order first row, first column, last row, last column.
 */
package net.solbero.api.elements;

import net.solbero.api.Solbero;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class ExtremeCellsElement extends Element {

	/**
	 * The four bounds are stored as longs and written unchanged; the code does not check that the
	 * first values are at most the last ones.
	 */
	public long firstRow;
	public long firstCol;
	public long lastRow;
	public long lastCol;

	private AttributesImpl attributes = new AttributesImpl();
	
	public ExtremeCellsElement() {
		super("extremecells", "This element identifies a range of spreadsheet cells that are located an extreme distance away from other " +
				"cells. The extreme cell ranges will be reported for extreme cell areas that contain cell content or an inserted object. " +
				"This element is only generated if the ExtremeCells scrub target is enabled and will occur near the end of each sheet " +
				"after analyzing all cell ranges in the sheet. The definition of an extreme cell range can be controlled by the " +
				"options that define the extreme cell horizontal and vertical gap allowance.");
	}

	@Override
	public void toSaxStart(ContentHandler ch) throws SAXException {
		attributes.clear();
		// Each long becomes its decimal text, so a range with firstRow 12 and lastCol 300 yields
		// firstRow="12" and lastCol="300".
		attributes.addAttribute("", "firstRow", "firstRow",
				"CDATA",
				String.valueOf(firstRow));
		attributes.addAttribute("", "firstCol", "firstCol",
				"CDATA",
				String.valueOf(firstCol));
		attributes.addAttribute("", "lastRow", "lastRow",
				"CDATA",
				String.valueOf(lastRow));
		attributes.addAttribute("", "lastCol", "lastCol",
				"CDATA",
				String.valueOf(lastCol));
		ch.startElement(Solbero.ELEMENTS_NAMESPACE, internal_name, internal_name, attributes);
	}
}
