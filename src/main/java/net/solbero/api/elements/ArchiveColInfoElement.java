/*
 * Describes one column of an archive table definition and emits it as a SAX start element in the
 * elements namespace, carrying name and type attributes.
 */
package net.solbero.api.elements;

import net.solbero.api.Solbero;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * An element that identifies a column definition in a table definition
 *
 */
public class ArchiveColInfoElement extends Element {
	/**
	 * The column name
	 */
	public String name;
	/**
	 * The column type
	 */
	public String type;
	private AttributesImpl attributes = new AttributesImpl();

	public ArchiveColInfoElement() {
		super("archivecolinfo","Contains archive column type and optional name.");
	}

	public void toSaxStart(ContentHandler content_handler) throws SAXException {
		// The attributes object is reused across calls, so clearing it first stops attributes from
		// an earlier call piling up; a null name or type is written as the text "null" by
		// String.valueOf.
		attributes.clear();
		attributes.addAttribute("","name","name","CDATA", String.valueOf(name) );
		attributes.addAttribute("","type","type","CDATA", String.valueOf(type) );
		content_handler.startElement(Solbero.ELEMENTS_NAMESPACE,this.internal_name,this.internal_name,attributes);
	}
	
}
