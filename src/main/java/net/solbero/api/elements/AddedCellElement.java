package net.solbero.api.elements;

import net.solbero.api.Solbero;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * An element that contains a cell that was added to a spreadsheet while tracking changes
 *
 */
public class AddedCellElement extends Element {
	/**
	 * A spreadsheet sheet number
	 */
	public int sheet;
	private AttributesImpl attributes = new AttributesImpl();

	public AddedCellElement() {
		super("addedcell","Contains a cell that was added to the identified sheet while tracking changes.");
	}

	/**
	 * The attribute list is reused across calls, so it must be cleared first or attributes from an
	 * earlier call would repeat.
	 */
	public void toSaxStart(ContentHandler content_handler) throws SAXException {
		attributes.clear();
		// The sheet number is written as plain decimal text.
		attributes.addAttribute("","sheet","sheet","CDATA", String.valueOf(sheet) );
		content_handler.startElement(Solbero.ELEMENTS_NAMESPACE,this.internal_name,this.internal_name,attributes);
	}
	
}
