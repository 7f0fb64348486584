/*
 * Emits a template start tag whose type attribute names the kind of master or template the content
 * came from.
 */
package net.solbero.api.elements;

import net.solbero.api.Solbero;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class TemplateElement
        extends Element
{

    public TemplateElementType type;
    private AttributesImpl attributes = new AttributesImpl();

    public TemplateElement()
    {
        super("template", "Contains content found in a template, master or other such construct.");
    }

    public void toSaxStart(ContentHandler handler)
            throws SAXException
    {
        attributes.clear();
        // Written through toString, so SLIDEMASTER becomes SlideMaster and an unset type becomes
        // null.
        attributes.addAttribute("", "type", "type", "CDATA", String.valueOf(type));
        handler.startElement(Solbero.ELEMENTS_NAMESPACE, internal_name, internal_name, attributes);
    }
}
