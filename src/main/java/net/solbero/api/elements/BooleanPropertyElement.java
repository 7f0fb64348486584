/*
 * Represents a named true or false property and emits it as a SAX start tag whose attributes
 * always include id, name and value and add target and qname only when those are set.
 */
package net.solbero.api.elements;

import net.solbero.api.Solbero;
import net.solbero.api.options.TargetOption;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class BooleanPropertyElement extends  Element {
        public int id;
        public String name;
        public boolean value;
        public TargetOption target;
        public String qname;
        /**
         * Reused for every toSaxStart call, so it is cleared before each use.
         */
        private AttributesImpl attributes;

        public BooleanPropertyElement() {
            super("booleanproperty", "A property with a true or false value.");
            this.attributes = new AttributesImpl();
        }
        @Override
        public void toSaxStart(ContentHandler handler) throws SAXException {
            attributes.clear();
            attributes.addAttribute("",  "id", "id", "CDATA", String.valueOf(id));
            // name goes through String.valueOf, so a null name is written as the text null rather
            // than being left out.
            attributes.addAttribute("",  "name", "name", "CDATA", String.valueOf(name));
            attributes.addAttribute("",  "value", "value", "CDATA", String.valueOf(value));
            // target and qname are optional: each attribute is added only when set, so a property
            // with neither yields just id, name and value.
            if(target!=null) {
                // The attribute holds target.getId(), not the object's toString.
                attributes.addAttribute("",  "target", "target", "CDATA", target.getId());
            }
            if(qname!=null) {
                attributes.addAttribute("",  "qname", "qname", "CDATA", String.valueOf(qname));
            }
            handler.startElement(Solbero.ELEMENTS_NAMESPACE, internal_name, internal_name, attributes);
        }

}
