/*
 * Defines an option holding a long, with a default fixed at construction; the container's
 * createIntegerOption factories pass an int that widens to it. writeXML emits one empty
 * integeroption element carrying the id and the value in decimal. getXMLHandler returns a SAX
 * handler that parses such an element into an OptionSet after the container's handler installs it
 * and replays the start tag.
 */
package net.solbero.api.options;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;

public class IntegerOption extends BasicOption {
    private long defaultValue;
    /**
     * Shared across writeXML calls on this instance and cleared at the start of each, so only the
     * id and value are sent.
     */
    private final AttributesImpl attributes = new AttributesImpl();

    /* package */
    IntegerOption(String id, int uid, String name, String shortDescription, String longDescription,
                  boolean isRequest, boolean isResponse, long defaultValue, boolean dontPersist) {
        super(id, uid, name, shortDescription, longDescription, isRequest, isResponse, dontPersist);
        this.defaultValue = defaultValue;
    }

    public long getDefault() {
        return defaultValue;
    }

    protected void writeXML(Object value, ContentHandler outputHandler) throws SAXException {
        String namespace;

        attributes.clear();
        namespace = "http://www.solbero.net/xml/schema/options.xsd";

        attributes.addAttribute(namespace, "id", "id", "CDATA", id);
        // The value must be a Long; e.g. -42L is written as "-42", and Long.parseLong turns that
        // back into -42.
        attributes.addAttribute(namespace, "value", "value", "CDATA", ((Long) value).toString());

        outputHandler.startElement(namespace, "integeroption", "integeroption", attributes);
        outputHandler.endElement(namespace, "integeroption", "integeroption");
    }

    protected ContentHandler getXMLHandler(ContentHandler outputHandler, XMLReader reader, OptionSet set) {
        return new XMLHandler(outputHandler, reader, set);
    }

    private class XMLHandler extends DefaultHandler {
        private final OptionSet set;
        private final ContentHandler outputHandler;
        private final XMLReader reader;

        /* package */ XMLHandler(ContentHandler outputHandler, XMLReader reader, OptionSet set) {
            this.set = set;
            this.outputHandler = outputHandler;
            this.reader = reader;
        }

        public void startElement(String namespaceURI, String localName, String qName, Attributes attributes)
                throws SAXException {
            if (localName.compareTo("integeroption") == 0) {
                String s = attributes.getValue("value");

                // A value like "4.5", or one beyond the long range, makes Long.parseLong throw
                // NumberFormatException, not SAXException.
                if (s != null) set.setOption(IntegerOption.this, Long.parseLong(s));
                else throw new SAXException("The 'integeroption' element requries a 'value' attribute");
            } else
                throw new SAXException("Expected 'integeroption' element");
        }

        public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
            if (localName.compareTo("integeroption") != 0)
                throw new SAXException("Expected 'integeroption' end element");

            // Returns control to the handler that installed this one once the element closes.
            reader.setContentHandler(outputHandler);
        }
    }
}
