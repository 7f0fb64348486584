package net.solbero.api.options;

import net.solbero.api.Duration;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;

/**
 * An option whose value is a duration.
 */
public class DurationOption extends BasicOption {

	/** Temporary used in serializing. */
	private final AttributesImpl attributes = new AttributesImpl();
	
	DurationOption(final String id, final int uid,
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

		// The four fields are written separately, so a reader fills in each part without
		// recomputing the duration.
		this.attributes.addAttribute("http://www.solbero.net/xml/schema/options.xsd", "days", "days", "CDATA", String.valueOf(((Duration)object).getDays()));
		this.attributes.addAttribute("http://www.solbero.net/xml/schema/options.xsd", "hours", "hours", "CDATA", String.valueOf(((Duration)object).getHours()));
		this.attributes.addAttribute("http://www.solbero.net/xml/schema/options.xsd", "minutes", "minutes", "CDATA", String.valueOf(((Duration)object).getMinutes()));
		this.attributes.addAttribute("http://www.solbero.net/xml/schema/options.xsd", "seconds", "seconds", "CDATA", String.valueOf(((Duration)object).getSeconds()));


		ch.startElement("http://www.solbero.net/xml/schema/options.xsd", "durationoption", "durationoption", this.attributes);

		ch.endElement("http://www.solbero.net/xml/schema/options.xsd", "durationoption", "durationoption");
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

			if (localName.compareTo("durationoption") == 0) {

				final String daysS = attributes.getValue("days");
				final String hoursS = attributes.getValue("hours");
				final String minutesS = attributes.getValue("minutes");
				final String secondsS = attributes.getValue("seconds");

				// Each missing or non-numeric field falls back to zero, so for example only
				// hours="2" yields a duration of 0 days, 2 hours, 0 minutes, 0 seconds.
				long days = 0;
				long hours = 0;
				long minutes = 0;
				long seconds = 0;

				if (daysS != null) {

					try {

						days = Long.parseLong(daysS);
					}
					catch (final NumberFormatException e) {
						// do nothing
					}
				}
				if (hoursS != null) {

					try {

						hours = Long.parseLong(hoursS);
					}
					catch (final NumberFormatException e) {
						// do nothing
					}
				}
				if (minutesS != null) {

					try {

						minutes = Long.parseLong(minutesS);
					}
					catch (final NumberFormatException e) {
						// do nothing
					}
				}
				if (secondsS != null) {

					try {

						seconds = Long.parseLong(secondsS);
					}
					catch (final NumberFormatException e) {
						// do nothing
					}
				}

				// A value is always stored once the element is seen, even when all four attributes
				// are absent or invalid, which yields a zero duration.
				this.optionSet.setOption(DurationOption.this, new Duration(days, hours, minutes, seconds));
			}
			else {

				throw new SAXException("Expected 'durationoption' element");
			}
		}

		public void endElement(final String nsUrl, final String localName, final String qName) throws SAXException {

			if (localName.compareTo("durationoption") != 0) {

				throw new SAXException("Expected 'durationoption' end element");
			}

			// Restoring the previous content handler returns control of the reader once this
			// element is complete.
			this.xmlr.setContentHandler(this.ch);
		}
	}
}
