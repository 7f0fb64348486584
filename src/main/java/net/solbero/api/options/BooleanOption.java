package net.solbero.api.options;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;

public class BooleanOption extends BasicOption {

	/**
	 * Holds value of property defaultValue.
	 */
	private boolean defaultValue;

	/** Temporary used in serializing. */
	private final AttributesImpl attributes = new AttributesImpl();
	
	BooleanOption(final String id, final int uid,
			final String name, final String shortDescription, final String longDescription,
			final boolean isRequest, final boolean isResponse, final boolean defaultValue, final boolean dontpersist) {
		
		super(id, uid, name, shortDescription, longDescription, isRequest, isResponse, dontpersist);

		this.defaultValue = defaultValue;
	}

	/**
	 * Returns the default value.
	 * @return the default value
	 */
	public boolean getDefault() {
		return this.defaultValue;
	}

	/**
	 * This actually writes the given object into an XML representation
	 * of an option value.
	 *
	 * @param object the object to serialize
	 * @param ch the content handler to output to
	 */
	protected void writeXML(final Object object, final ContentHandler ch) throws SAXException {
		
		this.attributes.clear();
		
		this.attributes.addAttribute("http://www.solbero.net/xml/schema/options.xsd", "id", "id", "CDATA", this.id);

		// The value must be a Boolean; another type fails here with a ClassCastException. Unlike
		// the analyze and directory options this one writes even when dontpersist is set.
		this.attributes.addAttribute("http://www.solbero.net/xml/schema/options.xsd", "value", "value", "CDATA", (((Boolean)object).booleanValue() ? "true" : "false"));


		ch.startElement("http://www.solbero.net/xml/schema/options.xsd", "booleanoption", "booleanoption", this.attributes);

		ch.endElement("http://www.solbero.net/xml/schema/options.xsd", "booleanoption", "booleanoption");
	}
	
	/**
	 * This fetches a SAX content handler that provides handlers that specialize
	 * in de-serializing the value for this option.
	 *
	 * @param ch the content handler that fires the events that is piped to the generated content handler
	 * @param xmlr the reader that the content handler will set after completing its work
	 * @param optionSet the option set which needs to be modified
	 * @return the ContentHandler
	 */
	protected ContentHandler getXMLHandler(final ContentHandler ch, final XMLReader xmlr, final OptionSet optionSet) {
		return new XMLHandler(ch, xmlr, optionSet);
	}
	
	/**
	 * Handles the SAX events of this option's element, stores the parsed
	 * value in the option set and hands the reader back to the previous
	 * content handler at the end element.
	 */
	private class XMLHandler extends DefaultHandler {

		/** the option set which must be updated */
		private final OptionSet optionSet;

		/** the content handler that receives events from the xml producer */
		private final ContentHandler ch;

		/** the reader that produces the XML events */
		private final XMLReader xmlr;

		/**
		 * This constructor creates a XMLHandler that receives events
		 * from a XMLReader
		 *
		 * @param ch the content handler that receives content from the reader
		 * @param xmlr the reader that the content handler will be set to once the end element from the reader arrives
		 */
		XMLHandler(final ContentHandler ch, final XMLReader xmlr, final OptionSet optionSet) {

			this.optionSet = optionSet;
			this.ch = ch;
			this.xmlr = xmlr;
		}

		public void startElement(final String nsUrl, final String localName, final String qName, final Attributes attributes) throws SAXException {

			if (localName.compareTo("booleanoption") == 0) {

				final String value = attributes.getValue("value");
				
				if (value != null) {
				
					// Only "true" or "1" read as true; any other present text, such as "TRUE" or
					// "yes", silently becomes false instead of raising an error.
					if (value.compareTo("true") == 0 || value.compareTo("1") == 0) {
					
						this.optionSet.setOption(BooleanOption.this, true);
					}
					else {
					
						this.optionSet.setOption(BooleanOption.this, false);
					}
				}
				else {

					// A missing value is an error, whereas a present but unrecognized one is not.
					throw new SAXException("The 'booleanoption' element requries a 'value' attribute");
				}
			}
			else {

				throw new SAXException("Expected 'booleanoption' element");
			}
		}
		
		public void endElement(final String nsUrl, final String localName, final String qName) throws SAXException {
			
			if (localName.compareTo("booleanoption") != 0) {
				
				throw new SAXException("Expected 'booleanoption' end element");
			}
			
			// Restoring the previous content handler returns control of the reader once this
			// element is complete.
			this.xmlr.setContentHandler(this.ch);
		}

	}
}
