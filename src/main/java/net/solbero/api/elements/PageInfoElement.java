/*
 * Carries page width, height, the four margins and the gutter, in twips according to its
 * description, and emits them as seven decimal attributes of a pageinfo start tag.
 */
package net.solbero.api.elements;

import net.solbero.api.Solbero;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class PageInfoElement
        extends Element
{

    /**
     * All seven values are ints that default to 0, so an unset field is written as 0 rather than
     * left out.
     */
    public int width;
    public int height;
    public int right;
    public int left;
    public int top;
    public int bottom;
    public int gutter;
    private AttributesImpl attributes = new AttributesImpl();

    public PageInfoElement()
    {
        super("pageinfo", "Page size and margin information in twips");
    }

    public void toSaxStart(ContentHandler handler)
            throws SAXException
    {
        attributes.clear();
        // String.valueOf gives the decimal form, so a width of 12240 becomes the attribute text
        // 12240, and negative values keep their minus sign.
        attributes.addAttribute("", "width", "width", "CDATA", String.valueOf(width));
        attributes.addAttribute("", "height", "height", "CDATA", String.valueOf(height));
        attributes.addAttribute("", "right", "right", "CDATA", String.valueOf(right));
        attributes.addAttribute("", "left", "left", "CDATA", String.valueOf(left));
        attributes.addAttribute("", "top", "top", "CDATA", String.valueOf(top));
        attributes.addAttribute("", "bottom", "bottom", "CDATA", String.valueOf(bottom));
        attributes.addAttribute("", "gutter", "gutter", "CDATA", String.valueOf(gutter));
        handler.startElement(Solbero.ELEMENTS_NAMESPACE, internal_name, internal_name, attributes);
    }
}
