/*
 * Defines an option kind that has no XML form: writeXML emits nothing whatever the dontpersist
 * flag says, and getXMLHandler returns null instead of a parsing handler.
 */
package net.solbero.api.options;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class HandlerOption extends BasicOption {
    /* package */
    HandlerOption(String id, int uid, String name, String shortDescription, String longDescription, boolean isRequest, boolean isResponse, boolean dontPersist) {
            super(id, uid, name, shortDescription, longDescription, isRequest, isResponse, dontPersist);
    }

    protected void writeXML(Object value, ContentHandler outputHandler) throws SAXException {
        if(dontpersist) return;
    }

    protected ContentHandler getXMLHandler(ContentHandler outputHandler, XMLReader reader, OptionSet set) {
        return null;
    }
}
