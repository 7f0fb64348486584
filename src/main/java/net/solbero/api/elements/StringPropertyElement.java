/*
 * Emits a stringproperty start tag for one named text property. The id, name and filtered value
 * are always written; target and qname are written only when set.
 */
package net.solbero.api.elements;

import net.solbero.api.Solbero;
import net.solbero.api.options.TargetOption;
import net.solbero.core.Helper;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class StringPropertyElement
        extends Element
{

    public int id;
    public String name;
    public String value;
    public TargetOption target;
    public String qname;
    private AttributesImpl attributes = new AttributesImpl();

    public StringPropertyElement()
    {
        super("stringproperty", "A property with a text attribute that is not likely to be document content.");
    }

    public void toSaxStart(ContentHandler handler)
            throws SAXException
    {
        attributes.clear();
        attributes.addAttribute("", "id", "id", "CDATA", String.valueOf(id));
        attributes.addAttribute("", "name", "name", "CDATA", String.valueOf(name));
        // A null value becomes the text null, then Helper.limitToXmlChars is applied and a new
        // String is built from the result, the same treatment StringElement uses.
        attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value))));

        // The optional attributes come after the required ones, so a handler sees id, name and
        // value, then target, then qname.
        if (target != null)
        {
            attributes.addAttribute("", "target", "target", "CDATA", target.getId());
        }
        if (qname != null)
        {
            attributes.addAttribute("", "qname", "qname", "CDATA", String.valueOf(qname));
        }
        handler.startElement(Solbero.ELEMENTS_NAMESPACE, internal_name, internal_name, attributes);
    }
}
