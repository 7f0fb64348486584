/*
 * Emits the start tag of a "text" element in the Solbero elements namespace through a SAX
 * ContentHandler, with an optional type attribute.
 */
package net.solbero.api.elements;

import net.solbero.api.Solbero;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class TextElement extends Element {

	
	public TextElementType type;
	
	
	private AttributesImpl attributes = new AttributesImpl();
	
	public TextElement() {
		
		super("text","Contains text. The text is likely to be document content.");
		
	}

	@Override
	public void toSaxStart(ContentHandler handler) throws SAXException {
		
		// The attribute buffer is reused on each call, so clearing it keeps attributes from an
		// earlier tag out of this one.
		attributes.clear();
		// The attribute is written only when type is set, and its value is the label from
		// TextElementType.toString, e.g. "ScreenTip".
		if( type != null ) attributes.addAttribute("", "type", "type", "CDATA", String.valueOf(type));
		handler.startElement(Solbero.ELEMENTS_NAMESPACE,this.internal_name,this.internal_name,attributes);
	}

	

}
