package net.solbero.api.elements;

import net.solbero.api.Solbero;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Reference to a header or footer by its key.
 */
public class HeaderFooterRefElement extends Element {
	/**
	 * The unique key value of the header or footer that this unit is
	 * associated with.
	 */
	public long reference;

	/**
	 * Cleared and refilled on each call, so it holds only the reference attribute for the most
	 * recent start event.
	 */
	private AttributesImpl saxAttributes = new AttributesImpl();

	/**
	 * Initialize with name and description
	 */
	public HeaderFooterRefElement() {
		// This element has an empty description.
		super("headerfooterref", "");
	}

	/**
	 * Emits the reference as a decimal string, which should equal the key attribute of the
	 * matching headerfooter element.
	 */
	@Override
	public void toSaxStart(ContentHandler srcHandler)
			throws SAXException {
		// CLEAR
		saxAttributes.clear();
		// ADD REFERENCE
		saxAttributes.addAttribute("", "reference", "reference", "CDATA",
				String.valueOf(reference));

		// ADD ME
		srcHandler.startElement(
				Solbero.ELEMENTS_NAMESPACE, internal_name,
				internal_name, saxAttributes);
	}
}
