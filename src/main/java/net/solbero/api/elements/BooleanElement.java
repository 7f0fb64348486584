/*
 * Represents a typed true or false flag and emits its type label and value as attributes of a SAX
 * start tag.
 */
package net.solbero.api.elements;

import net.solbero.api.Solbero;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class BooleanElement extends  Element {
        public BooleanElementType type;
        public boolean value;
        private AttributesImpl attributes;

        public BooleanElement() {
            super("boolean", "Contains information that is true or false for the element in which it is contained.");
            this.attributes = new AttributesImpl();
        }
        @Override
        public void toSaxStart(ContentHandler handler) throws SAXException {
            // Clearing the reused attribute set keeps each emitted tag to exactly these two
            // attributes.
            attributes.clear();
            // String.valueOf yields the type's label, such as ReadOnly, or the text null when no
            // type has been set.
            attributes.addAttribute("",  "type", "type", "CDATA", String.valueOf(type));
            attributes.addAttribute("",  "value", "value", "CDATA", String.valueOf(value));
            handler.startElement(Solbero.ELEMENTS_NAMESPACE, internal_name, internal_name, attributes);
        }

}
