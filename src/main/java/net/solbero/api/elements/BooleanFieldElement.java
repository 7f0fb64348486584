/*
 * Represents a database or archive field holding a boolean and emits its value as the single
 * attribute of a SAX start tag.
 */
package net.solbero.api.elements;

import net.solbero.api.Solbero;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class BooleanFieldElement extends  Element {
        public boolean value;
        private AttributesImpl attributes;

        public BooleanFieldElement() {
            super("booleanfield", "A database or archive field containing a boolean value equal to either true or false.");
            this.attributes = new AttributesImpl();
        }
        @Override
        public void toSaxStart(ContentHandler handler) throws SAXException {
            // Clears the reused attribute set so a value of false, for example, yields exactly
            // value="false" and nothing left over from a previous call.
            attributes.clear();
            attributes.addAttribute("",  "value", "value", "CDATA", String.valueOf(value));
            handler.startElement(Solbero.ELEMENTS_NAMESPACE, internal_name, internal_name, attributes);
        }

}
