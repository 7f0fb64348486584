/*
 * Holds the properties of one Office package part and writes them as attributes of an
 * officexmlpart start tag to a SAX ContentHandler. Callers set the public fields, then call
 * toSaxStart, which writes each field as one CDATA attribute in declaration order.
 */
package net.solbero.api.elements;

import net.solbero.api.Solbero;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class OfficeXMLPartElement
        extends Element
{

    public String partName;
    /**
     * Written through its toString, so the attribute carries the category label, such as
     * RoguePart, not its uid.
     */
    public OfficeXMLPartElementRiskCategory riskCategory;
    public String contentType;
    public long partSize;
    public boolean isScrubbable;
    public String mrRelsName;
    public String mrRelType;
    public String mrRelId;
    private AttributesImpl attributes = new AttributesImpl();

    public OfficeXMLPartElement()
    {
        super("officexmlpart", "Detailed information about an Office part that may represent some levle of data disclosure risk.");
    }

    public void toSaxStart(ContentHandler handler)
            throws SAXException
    {
        // Clearing first lets the one reused attribute list serve repeated calls without keeping
        // earlier values.
        attributes.clear();
        attributes.addAttribute("", "partName", "partName", "CDATA", String.valueOf(partName));
        attributes.addAttribute("", "riskCategory", "riskCategory", "CDATA", String.valueOf(riskCategory));
        attributes.addAttribute("", "contentType", "contentType", "CDATA", String.valueOf(contentType));
        attributes.addAttribute("", "partSize", "partSize", "CDATA", String.valueOf(partSize));
        attributes.addAttribute("", "isScrubbable", "isScrubbable", "CDATA", String.valueOf(isScrubbable));
        attributes.addAttribute("", "mrRelsName", "mrRelsName", "CDATA", String.valueOf(mrRelsName));
        attributes.addAttribute("", "mrRelType", "mrRelType", "CDATA", String.valueOf(mrRelType));
        attributes.addAttribute("", "mrRelId", "mrRelId", "CDATA", String.valueOf(mrRelId));
        // The start tag goes into the Solbero elements namespace, with the inherited internal_name
        // as both local and qualified name.
        handler.startElement(Solbero.ELEMENTS_NAMESPACE, internal_name, internal_name, attributes);
    }
}
