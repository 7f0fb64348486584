/*
 * Defines an option whose value is a list of objects of a class given at construction and exposed
 * by getObjectClass. It has no XML form: writeXML writes nothing and getXMLHandler returns null.
 */
package net.solbero.api.options;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class ObjectListOption extends BasicOption {
    /**
     * Package-visible and not final, so code in this package can read or reassign it directly.
     */
    Class objectClass;

    /* package */
    ObjectListOption(String id, int uid, String name, String shortDescription, String longDescription,
                     boolean isRequest, boolean isResponse, Class objectClass, boolean dontPersist) {
        super(id, uid, name, shortDescription, longDescription, isRequest, isResponse, dontPersist);
        this.objectClass = objectClass;
    }

    public Class getObjectClass() {
        return objectClass;
    }

    protected void writeXML(Object value, ContentHandler outputHandler) throws SAXException {}

    protected ContentHandler getXMLHandler(ContentHandler outputHandler, XMLReader reader, OptionSet set) {
        return null;
    }
}
