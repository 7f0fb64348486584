/*
 * Holds highlight positions for one text operation and emits them as the single hp attribute of a
 * pt start tag. Helper.getString turns the integer array into attribute text. gethp hands back the
 * same array reference, so changes made through it show up in the next toSaxStart.
 */
package net.solbero.api.elements;

import net.solbero.api.Solbero;
import net.solbero.core.Helper;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class PTElement
        extends Element
{

    public int[] hp;
    private AttributesImpl attributes = new AttributesImpl();

    public PTElement()
    {
        super("pt", "This element surounds Adobe Acrobat text operations and provides the character based highlight position associated with each text character found in the element. This element is generated on for every text operation only when the associated option named Generate Acrobat Highight Positions is set to true. This position information can be used to generate an Adobe highlight file to highlight terms when displaying a PDF file in Acrobat as defined in the Adobe technical note titled HighlightFileFormat.pdf. Only text inside this element can be highlighted by Acrobat. Note that the Acrobat highlighting feature has numerous anomolies that may cause the resulting highlight to either not be shown or to bleed into other text.");
    }

    public int[] gethp()
    {
        return hp;
    }

    public void toSaxStart(ContentHandler handler)
            throws SAXException
    {
        // Resets the reused attribute list so that only this call's hp value is present.
        attributes.clear();
        attributes.addAttribute("", "hp", "hp", "CDATA", Helper.getString(hp));
        handler.startElement(Solbero.ELEMENTS_NAMESPACE, internal_name, internal_name, attributes);
    }
}
