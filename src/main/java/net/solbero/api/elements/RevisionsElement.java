/*
 * Describes one editing session's changes by author and date, written as the Author and Date
 * attributes of a revisions start tag.
 */
package net.solbero.api.elements;

import net.solbero.api.Solbero;
import net.solbero.core.Helper;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class RevisionsElement
        extends Element
{

    /**
     * The attribute names keep the capitalised field names, so the output reads Author and Date,
     * unlike the lower-case names the other elements here use.
     */
    public String Author;
    public java.util.Date Date;
    private AttributesImpl attributes = new AttributesImpl();

    public RevisionsElement()
    {
        super("revisions", "A container for content that has been added or deleted during a specific document editing session.");
    }

    public void toSaxStart(ContentHandler handler)
            throws SAXException
    {
        attributes.clear();
        attributes.addAttribute("", "Author", "Author", "CDATA", String.valueOf(Author));
        attributes.addAttribute("", "Date", "Date", "CDATA", Helper.toXSDDate(Date));
        handler.startElement(Solbero.ELEMENTS_NAMESPACE, internal_name, internal_name, attributes);
    }
}
