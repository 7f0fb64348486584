package net.solbero.api.options;

import java.io.File;
import java.io.IOException;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;

/**
 * An option whose value is a directory.
 */
public class DirectoryOption extends BasicOption {

	/** Temporary used in serializing. */
	private final AttributesImpl attributes = new AttributesImpl();
	
	DirectoryOption(final String id, final int uid,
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
		
		if (this.dontpersist) return;
		
		final File file = (File)object;
		
		this.attributes.clear();
		
		this.attributes.addAttribute("http://www.solbero.net/xml/schema/options.xsd", "id", "id", "CDATA", this.id);

		// The path is written in a nested 'local' child element rather than as an attribute of the
		// option element, and the handler reads it from there.
		ch.startElement("http://www.solbero.net/xml/schema/options.xsd", "directoryoption", "directoryoption", this.attributes);

		try {

			this.attributes.clear();

			// The canonical path is preferred so the stored value is absolute and resolved; if
			// resolving it fails the path is written as given instead.
			this.attributes.addAttribute("http://www.solbero.net/xml/schema/options.xsd", "value", "value", "CDATA", file.getCanonicalPath());
		
			ch.startElement("http://www.solbero.net/xml/schema/options.xsd", "local", "local", this.attributes);

			ch.endElement("http://www.solbero.net/xml/schema/options.xsd", "local", "local");
		}
		catch (final IOException e) {
			
			this.attributes.clear();

			this.attributes.addAttribute("http://www.solbero.net/xml/schema/options.xsd", "value", "value", "CDATA", file.toString());
		
			ch.startElement("http://www.solbero.net/xml/schema/options.xsd", "local", "local", this.attributes);

			ch.endElement("http://www.solbero.net/xml/schema/options.xsd", "local", "local");
		}

		ch.endElement("http://www.solbero.net/xml/schema/options.xsd", "directoryoption", "directoryoption");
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
	 * content handler at the end element.  A 'stringoption' element is
	 * accepted in place of the 'directoryoption' element.
	 */
	private class XMLHandler extends DefaultHandler {

		/** the option set which must be updated */
		private final OptionSet optionSet;

		/** the content handler that receives events from the xml producer */
		private final ContentHandler ch;

		/** the reader that produces the XML events */
		private final XMLReader xmlr;

		/** Whether we are inside the directory element */
		private boolean inDirectory = false;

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

			// inDirectory marks that the outer element has been seen, so the next start element is
			// treated as its child.
			if (this.inDirectory) {

				if (nsUrl.compareTo("http://www.solbero.net/xml/schema/options.xsd") != 0) {
					
					throw new SAXException("Element in invalid namespace");
				}

				if (localName.compareTo("local") == 0)  {

					final String value = attributes.getValue("value");
					
					if (value == null) {
						
						throw new SAXException("The 'value' attribute is required on the 'local' element");
					}
					
					this.optionSet.setOption(DirectoryOption.this, new File(value));
				}
				else {

					throw new SAXException("The element " + localName + " is not a valid child of the '" + "directoryoption" + "' element");
				}
			}
			else {

				if (localName.compareTo("directoryoption") == 0)  {

					this.inDirectory = true;
				}
				else if (localName.compareTo("stringoption") == 0)  {
					
					final String value = attributes.getValue("value");
					
					if (value != null) {
					
						this.optionSet.setOption(DirectoryOption.this, new File(value));
					}
				}
				else {
				
					throw new SAXException("Expected 'directoryoption' element");
				}
			}
		}

		public void endElement(final String nsUrl, final String localName, final String qName) throws SAXException {

			// The first end element seen inside the directory is taken to close the 'local' child;
			// only the end element after that returns control to the previous handler.
			if (this.inDirectory) {

				this.inDirectory = false;
			}
			else {

				if (localName.compareTo("directoryoption") != 0 && localName.compareTo("stringoption") != 0) {
					
					throw new SAXException("Expected end of 'directoryoption' element");
				}
			
				this.xmlr.setContentHandler(this.ch);
			}
		}
	}
}
