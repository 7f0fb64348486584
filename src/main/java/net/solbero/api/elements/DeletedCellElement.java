/*
 * Emits the start tag of a deletedcell element that records which sheet a cell was deleted from
 * while changes were tracked.
 */
package net.solbero.api.elements;

import net.solbero.api.Solbero;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

// XML :: Deleted Cell Element
public class DeletedCellElement extends Element {
	/**
	 * Sheet number, written as decimal text; the deleted cell itself goes in child elements
	 * emitted between toSaxStart and toSaxEnd.
	 */
	public int sheet;

	private AttributesImpl attributes = new AttributesImpl();

	public DeletedCellElement() {
		super("deletedcell", "Contains a cell that was deleted from the identified sheet while tracking changes.");
	}

	@Override
	public void toSaxStart(ContentHandler handler) throws SAXException {
		attributes.clear();
		attributes
				.addAttribute("", "sheet", "sheet", "CDATA", String.valueOf(sheet));
		handler.startElement(Solbero.ELEMENTS_NAMESPACE, internal_name, internal_name,
				attributes);
	}
}
