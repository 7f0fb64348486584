/*
 * Reports the outcome for one scrub or analyze target as a secureresult start tag that carries the
 * target id and the reaction label.
 */
package net.solbero.api.elements;

import net.solbero.api.Solbero;
import net.solbero.api.options.TargetOption;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class SecureResultElement
        extends Element
{

    public TargetOption target;
    public SecureResultElementReaction reaction;
    private AttributesImpl attributes = new AttributesImpl();

    public SecureResultElement()
    {
        super("secureresult", "The result of identifying or scrubbing a single scrub/analyze target.");
    }

    public void toSaxStart(ContentHandler handler)
            throws SAXException
    {
        attributes.clear();
        // This line calls target.getId() directly, so target must be set before the call, while a
        // null reaction is written as the text null.
        attributes.addAttribute("", "target", "target", "CDATA", target.getId());
        attributes.addAttribute("", "reaction", "reaction", "CDATA", String.valueOf(reaction));
        handler.startElement(Solbero.ELEMENTS_NAMESPACE, internal_name, internal_name, attributes);
    }
}
