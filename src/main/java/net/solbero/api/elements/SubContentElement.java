/*
 * Emits a subcontent start tag that names a piece of referenceable content by its type label and
 * numeric key.
 */
package net.solbero.api.elements;

import net.solbero.api.Solbero;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class SubContentElement
        extends Element
{

    public SubContentElementType type;
    public long key;
    private AttributesImpl attributes = new AttributesImpl();

    public SubContentElement()
    {
        super("subcontent", "A container for a piece of content that may be referenced from another place in the document.");
    }

    public void toSaxStart(ContentHandler handler)
            throws SAXException
    {
        attributes.clear();
        // Both attributes are always written, and a null type appears as null. For example, SHAPE
        // with key 7 yields type SHAPE and key 7.
        attributes.addAttribute("", "type", "type", "CDATA", String.valueOf(type));
        attributes.addAttribute("", "key", "key", "CDATA", String.valueOf(key));
        handler.startElement(Solbero.ELEMENTS_NAMESPACE, internal_name, internal_name, attributes);
    }
}
