/*
 * Emits a rowinfo start tag whose row attribute gives a spreadsheet row index.
 */
package net.solbero.api.elements;

import net.solbero.api.Solbero;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class RowInfoElement
        extends Element
{

    /**
     * The index is zero-based according to the element description, so the first row is written as
     * 0. It is held as a long, so indices past the int range still fit.
     */
    public long row;
    private AttributesImpl attributes = new AttributesImpl();

    public RowInfoElement()
    {
        super("rowinfo", "Contains information about a row within a spreadsheet. A hidden row is indicated by the presence of a this element with a child boolean element that indicates the row is hidden. The row number is provided as a 0 based value.");
    }

    public void toSaxStart(ContentHandler handler)
            throws SAXException
    {
        attributes.clear();
        attributes.addAttribute("", "row", "row", "CDATA", String.valueOf(row));
        handler.startElement(Solbero.ELEMENTS_NAMESPACE, internal_name, internal_name, attributes);
    }
}
