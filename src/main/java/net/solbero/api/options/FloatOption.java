/*
 * Defines an option holding a double, with a default fixed at construction. writeXML emits one
 * empty floatoption element carrying the option id and the value as text. getXMLHandler returns a
 * SAX handler that reads such an element back into an OptionSet. The container's handler installs
 * that handler, replays the start tag to it, and gets control back at the matching end tag.
 */
package net.solbero.api.options;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;

public class FloatOption extends BasicOption {
    private double defaultValue;
    /**
     * Reused by every writeXML call on this instance and cleared first, so attributes from an
     * earlier write never carry over.
     */
    private final AttributesImpl attributes = new AttributesImpl();

    /* package */
    FloatOption(String id, int uid, String name, String shortDescription, String longDescription,
                boolean isRequest, boolean isResponse, double defaultValue, boolean dontPersist) {
        super(id, uid, name, shortDescription, longDescription, isRequest, isResponse, dontPersist);
        this.defaultValue = defaultValue;
    }

    public double getDefault() {
        return defaultValue;
    }

    protected void writeXML(Object value, ContentHandler outputHandler) throws SAXException {
        String namespace;

        attributes.clear();
        namespace = "http://www.solbero.net/xml/schema/options.xsd";

        attributes.addAttribute(namespace, "id", "id", "CDATA", id);
        // The value must be a Double or the cast fails; Double.toString gives e.g. "1.5" or
        // "1.0E10", and Double.parseDouble reads both back.
        attributes.addAttribute(namespace, "value", "value", "CDATA", ((Double) value).toString());
        
        outputHandler.startElement(namespace, "floatoption", "floatoption", attributes);
        outputHandler.endElement(namespace, "floatoption", "floatoption");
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
            if (localName.compareTo("floatoption") == 0) {
                String s = attributes.getValue("value");

                // A value that is not a number makes Double.parseDouble throw
                // NumberFormatException rather than SAXException.
                if (s != null) set.setOption(FloatOption.this, Double.parseDouble(s));
                else throw new SAXException("The 'floatoption' element requries a 'value' attribute");
            } else
                throw new SAXException("Expected 'floatoption' element");
        }

        public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
            if (localName.compareTo("floatoption") != 0)
                throw new SAXException("Expected 'floatoption' end element");

            // Hands parsing back to the handler that installed this one, which OptionContainer's
            // XMLHandler passes as itself.
            reader.setContentHandler(outputHandler);
        }
    }
}
