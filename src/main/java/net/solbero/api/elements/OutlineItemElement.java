/*
 * Carries the title of one document outline entry and emits it as the title attribute of an
 * outlineitem start tag.
 */
package net.solbero.api.elements;

import net.solbero.api.Solbero;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class OutlineItemElement
        extends Element
{

    public String title;
    private AttributesImpl attributes = new AttributesImpl();

    public OutlineItemElement()
    {
        super("outlineitem", "An element that provides the title text associated with an outline time in the document outline. An OutlineItem may also contain children OutlineItem's creating the outline hiearchy.");
    }

    public void toSaxStart(ContentHandler handler)
            throws SAXException
    {
        attributes.clear();
        // A null title is written as the four characters null, because String.valueOf turns a null
        // reference into that text.
        attributes.addAttribute("", "title", "title", "CDATA", String.valueOf(title));
        handler.startElement(Solbero.ELEMENTS_NAMESPACE, internal_name, internal_name, attributes);
    }
}
