/*
 * Emits a textcell start tag that locates a spreadsheet cell holding text by its row and column
 * numbers.
 */
package net.solbero.api.elements;

import net.solbero.api.Solbero;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class TextCellElement
        extends Element
{

    public int row;
    public int column;
    private AttributesImpl attributes = new AttributesImpl();

    public TextCellElement()
    {
        super("textcell", "A spreadsheet cell containing text.");
    }

    public void toSaxStart(ContentHandler handler)
            throws SAXException
    {
        attributes.clear();
        // Row is written before column. Both are ints that default to 0, so an unset cell position
        // reads row 0, column 0.
        attributes.addAttribute("", "row", "row", "CDATA", String.valueOf(row));
        attributes.addAttribute("", "column", "column", "CDATA", String.valueOf(column));
        handler.startElement(Solbero.ELEMENTS_NAMESPACE, internal_name, internal_name, attributes);
    }
}
