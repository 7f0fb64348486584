/*
 * Saves a single string option as an empty stringoption element whose value attribute holds the
 * string. It reads the option back through a fresh SAX handler that stores the value in the
 * OptionSet and then returns parsing to the original handler. The default given to the
 * constructor, which may be null, is only returned by getDefault.
 */
package net.solbero.api.options;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;

/**
 * An option holding a single string value.
 */
public class StringOption extends BasicOption {

    private final AttributesImpl attributes = new AttributesImpl();

    private String defaultValue = null;

    StringOption(String id, int number, String name, String shortName,
            String description, boolean required, boolean hidden,
            String defaultValue, boolean nopersist) {
        super(id, number, name, shortName, description, required, hidden, nopersist);
        this.defaultValue = defaultValue;
    }

    /**
     * Returns the default given at construction unchanged, null included.
     */
    public String getDefault() {
        return defaultValue;
    }

    @Override
    protected void writeXML(Object value, ContentHandler handler)
            throws SAXException {
        // Cleared first because the same attributes object is reused on every write.
        attributes.clear();
        attributes.addAttribute("http://www.solbero.net/xml/schema/options.xsd", "id", "id", "CDATA", id);
        // The value must be a String. The reader rejects an element without this attribute, so it
        // must be written for the value to be read back.
        attributes.addAttribute("http://www.solbero.net/xml/schema/options.xsd", "value", "value", "CDATA",
                (String) value);
        handler.startElement("http://www.solbero.net/xml/schema/options.xsd", "stringoption",
                "stringoption", attributes);
        handler.endElement("http://www.solbero.net/xml/schema/options.xsd", "stringoption", "stringoption");
    }

    @Override
    protected ContentHandler getXMLHandler(ContentHandler originalHandler,
            XMLReader reader, OptionSet optionSet) {
        return new XMLHandler(originalHandler, reader, optionSet);
    }

    private class XMLHandler extends DefaultHandler {

        private final OptionSet optionSet;
        private final ContentHandler originalHandler;
        private final XMLReader reader;

        XMLHandler(ContentHandler originalHandler, XMLReader reader,
                OptionSet optionSet) {
            this.optionSet = optionSet;
            this.originalHandler = originalHandler;
            this.reader = reader;
        }

        @Override
        public void startElement(String namespaceURI, String simpleName,
                String qualifiedName, Attributes attributes)
                throws SAXException {
            // Only the stringoption element is accepted, and it must carry a value attribute; an
            // empty string is accepted, while a missing attribute raises a SAXException.
            if (simpleName.compareTo("stringoption") == 0) {
                String value = attributes.getValue("value");
                if (value != null) {
                    optionSet.setOption(StringOption.this, value);
                } else {
                    throw new SAXException(
                            "The 'stringoption' element requries a 'value' attribute");
                }
            } else {
                throw new SAXException("Expected 'stringoption' element");
            }
        }

        @Override
        public void endElement(String namespaceURI, String simpleName,
                String qualifiedName) throws SAXException {
            // A mismatched closing tag is rejected; otherwise later events go back to the original
            // handler, so this handler sees exactly one element.
            if (simpleName.compareTo("stringoption") != 0) {
                throw new SAXException("Expected 'stringoption' end element");
            }
            reader.setContentHandler(originalHandler);
        }
    }
}
