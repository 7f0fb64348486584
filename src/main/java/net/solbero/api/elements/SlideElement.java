/*
 * Emits a slide start tag whose key attribute is the slide's long key, written in decimal.
 */
package net.solbero.api.elements;

import net.solbero.api.Solbero;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class SlideElement
        extends Element
{

    public long key;
    private AttributesImpl attributes = new AttributesImpl();

    public SlideElement()
    {
        super("slide", "Contains the content of a presentation slide.");
    }

    public void toSaxStart(ContentHandler handler)
            throws SAXException
    {
        // Clears the reused list so that a key from an earlier call is not repeated.
        attributes.clear();
        attributes.addAttribute("", "key", "key", "CDATA", String.valueOf(key));
        handler.startElement(Solbero.ELEMENTS_NAMESPACE, internal_name, internal_name, attributes);
    }
}
