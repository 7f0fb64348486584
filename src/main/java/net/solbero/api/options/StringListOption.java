/*
 * Saves a list of strings as XML through SAX and reads it back. writeXML writes a stringlistoption
 * element with one string child per entry. getXMLHandler returns a fresh handler that collects
 * those children, stores the list in the OptionSet and then hands parsing back to the original
 * handler.
 */
package net.solbero.api.options;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;

/**
 * An option holding a list of string values.
 */
public class StringListOption extends BasicOption {

    /**
     * Reused for every element this option writes; each element first clears it, so no attribute
     * carries over from the previous element.
     */
    private final AttributesImpl attributes = new AttributesImpl();

    StringListOption(String id, int number, String name, String shortName,
            String description, boolean required, boolean hidden, boolean nopersist) {
        super(id, number, name, shortName, description, required, hidden, nopersist);
    }

    @Override
    protected void writeXML(Object value, ContentHandler handler)
            throws SAXException {
        // The value must be an ArrayList of strings; any other type fails here with a
        // ClassCastException before anything is written.
        @SuppressWarnings("unchecked")
        ArrayList<String> list = (ArrayList<String>) value;
        attributes.clear();
        attributes.addAttribute("http://www.solbero.net/xml/schema/options.xsd", "id", "id", "CDATA", id);
        handler.startElement("http://www.solbero.net/xml/schema/options.xsd", "stringlistoption",
                "stringlistoption", attributes);
        // Each entry becomes an empty string child, in list order; a null entry gets no value
        // attribute, so ["a", null] writes one child with value a and one bare child.
        for (String str : list) {
            attributes.clear();
            if (str != null) {
                attributes.addAttribute("http://www.solbero.net/xml/schema/options.xsd", "value", "value",
                        "CDATA", str);
            }
            handler.startElement("http://www.solbero.net/xml/schema/options.xsd", "string", "string",
                    attributes);
            handler.endElement("http://www.solbero.net/xml/schema/options.xsd", "string", "string");
        }
        handler.endElement("http://www.solbero.net/xml/schema/options.xsd", "stringlistoption",
                "stringlistoption");
    }

    @Override
    protected ContentHandler getXMLHandler(ContentHandler originalHandler,
            XMLReader reader, OptionSet optionSet) {
        return new XMLHandler(originalHandler, reader, optionSet);
    }

    /**
     * One instance per read, so inList and values start fresh for each stringlistoption element.
     */
    private class XMLHandler extends DefaultHandler {

        private final OptionSet optionSet;
        private final ContentHandler originalHandler;
        private final XMLReader reader;
        private boolean inList = false;
        private ArrayList<String> values = new ArrayList<String>();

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
            // The first element seen must be the list itself; after that only string children are
            // accepted. A missing value attribute is kept as a null entry, so a bare child reads
            // back as null.
            if (inList) {
                if (simpleName.compareTo("string") == 0) {
                    String str = attributes.getValue("value");
                    if (str != null) {
                        values.add(str);
                    } else {
                        values.add(null);
                    }
                } else {
                    throw new SAXException("Expected 'string' element");
                }
            } else {
                if (simpleName.compareTo("stringlistoption") != 0) {
                    throw new SAXException(
                            "Expected 'stringlistoption' element");
                }
                inList = true;
            }
        }

        @Override
        public void endElement(String namespaceURI, String simpleName,
                String qualifiedName) throws SAXException {
            // Closing the list stores the collected values and hands later events back to the
            // original handler; closing a string child needs no action.
            if (simpleName.compareTo("stringlistoption") == 0) {
                inList = false;
                optionSet.putStringList(StringListOption.this, values);
                reader.setContentHandler(originalHandler);
            } else if (simpleName.compareTo("string") != 0) {
                throw new SAXException(
                        "Expected end of 'stringlistoption' element or end of 'string' element");
            }
        }
    }
}
