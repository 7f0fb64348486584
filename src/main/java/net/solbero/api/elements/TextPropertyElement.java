/*
 * Emits a "textproperty" start tag whose id, name and optional target and qname attributes are
 * rebuilt from the public fields on each call.
 */
package net.solbero.api.elements;

import net.solbero.api.Solbero;
import net.solbero.api.options.TargetOption;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class TextPropertyElement extends Element {

	
	public int id;
	public String name;
	public TargetOption target;
	public String qname;
	
	private AttributesImpl attributes = new AttributesImpl();
	
	public TextPropertyElement() {
		
		super("textproperty","A property containing text that is likely to be document content.");
		
	}

	@Override
	public void toSaxStart(ContentHandler handler) throws SAXException {
		
		attributes.clear();
		attributes.addAttribute("", "id", "id", "CDATA", String.valueOf(id));
		// The name attribute is always written; a null name comes out as the text "null" through
		// String.valueOf, and an unset id as "0".
		attributes.addAttribute("", "name", "name", "CDATA", String.valueOf(name));
		// Target contributes its getId value rather than its string form; target and qname are
		// left out when null.
		if( target != null ) attributes.addAttribute("", "target", "target", "CDATA", target.getId());
		if( qname != null ) attributes.addAttribute("", "qname", "qname", "CDATA", String.valueOf(qname));
		handler.startElement(Solbero.ELEMENTS_NAMESPACE,this.internal_name,this.internal_name,attributes);
	}

	

}
