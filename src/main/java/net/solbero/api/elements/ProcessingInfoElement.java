/*
 * Records where and by whom the extraction ran (file, path, time, user, operating system and VM)
 * and emits these as attributes of a processinginfo start tag.
 */
package net.solbero.api.elements;

import net.solbero.api.Solbero;
import net.solbero.core.Helper;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class ProcessingInfoElement
        extends Element
{

    public String file;
    public String path;
    /**
     * Unlike the string fields, the date goes through Helper.toXSDDate rather than String.valueOf,
     * so that helper decides its text form.
     */
    public java.util.Date date;
    public String user;
    public String os;
    public String vm;
    private AttributesImpl attributes = new AttributesImpl();

    public ProcessingInfoElement()
    {
        super("processinginfo", "Meta information about the process that generated the extracted content.");
    }

    public void toSaxStart(ContentHandler handler)
            throws SAXException
    {
        // Clearing the shared list keeps repeated calls from piling up duplicate attributes.
        attributes.clear();
        attributes.addAttribute("", "file", "file", "CDATA", String.valueOf(file));
        attributes.addAttribute("", "path", "path", "CDATA", String.valueOf(path));
        attributes.addAttribute("", "date", "date", "CDATA", Helper.toXSDDate(date));
        attributes.addAttribute("", "user", "user", "CDATA", String.valueOf(user));
        attributes.addAttribute("", "os", "os", "CDATA", String.valueOf(os));
        attributes.addAttribute("", "vm", "vm", "CDATA", String.valueOf(vm));
        handler.startElement(Solbero.ELEMENTS_NAMESPACE, internal_name, internal_name, attributes);
    }
}
