/*
 * Emits a string start tag that carries text as a value attribute, plus an optional type label.
 */
package net.solbero.api.elements;

import net.solbero.api.Solbero;
import net.solbero.core.Helper;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class StringElement
        extends Element
{

    public StringElementType type;
    public String value;
    private AttributesImpl attributes = new AttributesImpl();

    public StringElement()
    {
        super("string", "Contains text as an attribute. The text is not likely to be document content.");
    }

    public void toSaxStart(ContentHandler handler)
            throws SAXException
    {
        attributes.clear();
        // When no type is set, the type attribute is left out entirely rather than written as
        // null.
        if (type != null)
        {
            attributes.addAttribute("", "type", "type", "CDATA", String.valueOf(type));
        }
        // The value is first turned into text, so a null becomes the word null.
        // Helper.limitToXmlChars is then applied, and a new String is built from the result.
        attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value))));
        handler.startElement(Solbero.ELEMENTS_NAMESPACE, internal_name, internal_name, attributes);
    }
}
