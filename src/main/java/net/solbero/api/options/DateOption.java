package net.solbero.api.options;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;

public class DateOption extends BasicOption {

	/** Temporary used in serializing. */
	private final AttributesImpl attributes = new AttributesImpl();
	
	DateOption(final String id, final int uid,
			final String name, final String shortDescription, final String longDescription,
			final boolean isRequest, final boolean isResponse, final boolean dontpersist) {
		
		super(id, uid, name, shortDescription, longDescription, isRequest, isResponse, dontpersist);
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

		// The text depends on the default locale and time zone of the JVM, so a file written under
		// one locale may not parse under another.
		this.attributes.addAttribute("http://www.solbero.net/xml/schema/options.xsd", "value", "value", "CDATA", DateFormat.getDateTimeInstance().format(((Date)object)));


		ch.startElement("http://www.solbero.net/xml/schema/options.xsd", "dateoption", "dateoption", this.attributes);

		ch.endElement("http://www.solbero.net/xml/schema/options.xsd", "dateoption", "dateoption");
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

			if (localName.compareTo("dateoption") == 0) {

				final String value = attributes.getValue("value");
				
				if (value != null) {
				
					try {

						// A fresh formatter is made on each call, since DateFormat instances are
						// not thread safe.
						final Date date = DateFormat.getDateTimeInstance().parse(value);
						this.optionSet.setOption(DateOption.this, date);
					}
					catch (final ParseException e) {
						// do nothing
					}
				}
				else {

					throw new SAXException("The 'dateoption' element requries a 'value' attribute");
				}
			}
			else {

				throw new SAXException("Expected 'dateoption' element");
			}
		}
		
		public void endElement(final String nsUrl, final String localName, final String qName) throws SAXException {
			
			if (localName.compareTo("dateoption") != 0) {
				
				throw new SAXException("Expected 'dateoption' end element");
			}
			
			// Restoring the previous content handler returns control of the reader once this
			// element is complete.
			this.xmlr.setContentHandler(this.ch);
		}

	}
}
