/*
 * Defines an option whose value is one object of a class given at construction, which may be null
 * as createObjectOption(String, int) passes. It has no XML form: writeXML emits nothing and
 * getXMLHandler returns null.
 */
package net.solbero.api.options;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class ObjectOption extends BasicOption {
    Class objectClass;

    /**
     * Protected rather than package-private, so subclasses outside this package can call it.
     */
    protected ObjectOption(String id, int uid, String name, String shortDescription, String longDescription,
                           boolean isRequest, boolean isResponse, Class objectClass, boolean dontPersist) {
        super(id, uid, name, shortDescription, longDescription, isRequest, isResponse, dontPersist);
        this.objectClass = objectClass;
    }

    public Class getObjectClass() {
        return objectClass;
    }

    protected void writeXML(Object value, ContentHandler handler) throws SAXException {}

    protected ContentHandler getXMLHandler(ContentHandler handler, XMLReader reader, OptionSet set) {
        return null;
    }
}
