/*
 * Represents the code page tied to a document's non-Unicode text properties and emits it as a SAX
 * start tag. The id and name are always written; target and qname are added only when non-null, so
 * their presence in the output tells a reader whether they were set.
 */
package net.solbero.api.elements;

import net.solbero.api.Solbero;
import net.solbero.api.options.TargetOption;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class CodepagePropertyElement extends  Element {
        public int codepageId;
        public String codepageName;
        public TargetOption target;
        public String qname;
        /**
         * One attribute set is kept per instance and refilled on every toSaxStart call.
         */
        private AttributesImpl attributes;

        public CodepagePropertyElement() {
            super("codepageproperty", "This property provides the code page associated with non-Unicode text properties located in this document. This property is informational only. Note that non-Unicode text properties are internally converted to Unicode before being presented during extraction. This property, when available, may provide a useful hint about the locale associated with the origin of this document but is not guaranteed to be present.");
            this.attributes = new AttributesImpl();
        }
        @Override
        public void toSaxStart(ContentHandler handler) throws SAXException {
            // Clearing first matters because the set is reused; without it each call would append
            // another codepageId and codepageName.
            attributes.clear();
            attributes.addAttribute("",  "codepageId", "codepageId", "CDATA", String.valueOf(codepageId));
            // A null codepageName becomes the text null through String.valueOf instead of being
            // omitted.
            attributes.addAttribute("",  "codepageName", "codepageName", "CDATA", String.valueOf(codepageName));
            // With target null and qname set to x, the tag carries codepageId, codepageName and
            // qname="x", and no target attribute.
            if(target!=null) {
                attributes.addAttribute("",  "target", "target", "CDATA", target.getId());
            }
            if(qname!=null) {
                attributes.addAttribute("",  "qname", "qname", "CDATA", String.valueOf(qname));
            }
            handler.startElement(Solbero.ELEMENTS_NAMESPACE, internal_name, internal_name, attributes);
        }

}
