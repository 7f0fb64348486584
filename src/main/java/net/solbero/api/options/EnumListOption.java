package net.solbero.api.options;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;

/**
 * An option whose value is a list of enumerated values.
 */
public abstract class EnumListOption extends BasicOption {

	/** Holds value of property defaultValue. */
	private EnumOptionValue defaultValue;

	/** Temporary used in serializing. */
	private final AttributesImpl attributes = new AttributesImpl();
	
	public EnumListOption(final String id, final int uid,
			final String name, final String shortDescription, final String longDescription,
			final boolean isRequest, final boolean isResponse, final boolean dontpersist) {
		
		super(id, uid, name, shortDescription, longDescription, isRequest, isResponse, dontpersist);
	}

	/**
	 * No constructor or method shown here assigns defaultValue, so this returns null unless a
	 * subclass sets it by another route.
	 */
	public EnumOptionValue getDefault() {
		return this.defaultValue;
	}

	/**
	 * This takes the given integer identifier of an EnumOptionValue and returns
	 * the associated value.
	 *
	 * @param i the integer id that identifies the EnumOptionValue
	 * @return the EnumOptionValue
	 */
	public abstract EnumOptionValue mapId(int i);

	/**
	 * This takes the given String identifier of an EnumOptionValue and returns
	 * the associated value.
	 *
	 * @param s the String id that identifies the EnumOptionValue
	 * @return the EnumOptionValue
	 */
	public abstract EnumOptionValue mapId(String s);
	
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

		ch.startElement("http://www.solbero.net/xml/schema/options.xsd", "enumlistoption", "enumlistoption", this.attributes);

		// The value must be an array of EnumOptionValue; each item is written by its name, so
		// mapId(String) must accept the same names to read them back.
		final EnumOptionValue[] array = (EnumOptionValue[])object;
		
		for (int i = 0; i < array.length; i++) {

			this.attributes.clear();

			this.attributes.addAttribute("http://www.solbero.net/xml/schema/options.xsd", "value", "value", "CDATA", array[i].getName());
		
			ch.startElement("http://www.solbero.net/xml/schema/options.xsd", "item", "item", this.attributes);

			ch.endElement("http://www.solbero.net/xml/schema/options.xsd", "item", "item");
		}

		ch.endElement("http://www.solbero.net/xml/schema/options.xsd", "enumlistoption", "enumlistoption");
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
	 * Handles the SAX events of this option's element, collects the items,
	 * stores the resulting list in the option set and hands the reader back
	 * to the previous content handler at the end element.
	 */
	private class XMLHandler extends DefaultHandler {

		/** the option set which must be updated */
		private final OptionSet optionSet;

		/** the content handler that receives events from the xml producer */
		private final ContentHandler ch;

		/** the reader that produces the XML events */
		private final XMLReader xmlr;

		/** whether we are inside the enum list */
		private boolean inList = false;

		/** holds the enum list items temporarily */
		private ArrayList items = new ArrayList();
		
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

			if (this.inList) {
				
				if (localName.compareTo("item") == 0)  {

					final String value = attributes.getValue("value");
					
					if (value == null) {
						
						throw new SAXException("The 'item' element requries a 'value' attribute");
					}
					
					// Whatever mapId returns is added as is, so an unknown name puts whatever that
					// method yields, possibly null, into the list.
					this.items.add(EnumListOption.this.mapId(value));
				}
				else {

					throw new SAXException("Expected 'item' element");
				}
			}
			else {
				
				if (localName.compareTo("enumlistoption") == 0)  {

					// Items are gathered until the closing list element; an empty list is stored
					// as a zero length array, not as null.
					this.inList = true;
				}
				else {

					throw new SAXException("Expected 'enumlistoption' element");
				}
			}
		}

		public void endElement(final String nsUrl, final String localName, final String qName) throws SAXException {

			if (localName.compareTo("enumlistoption") == 0) {

				this.inList = false;
				
				// The list is stored only at the closing element, so the option set is not updated
				// when the document ends early.
				this.optionSet.setOption(EnumListOption.this, (EnumOptionValue[])this.items.toArray(new EnumOptionValue[this.items.size()]));

				this.xmlr.setContentHandler(this.ch);
			}
			else if (localName.compareTo("item") != 0) {
				
				throw new SAXException("Expected end of 'enumlistoption' element or end of 'item' element");
			}
		}
	}
}
