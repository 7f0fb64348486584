package net.solbero.transform.xsd.openxml.drawing.compatibility;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlEventHandler;
import net.solbero.core.xml.XmlWriter;

/** Default implementation for handling events. */

public class DefaultCompatEventHandler implements
        CompatEventHandler
{
    /** Parent that wraps this object. */

    protected ParentedTransform parentTransform;

    /** Receives the XML events. */

    protected XmlEventHandler xmlEventHandler = null;

    /** The event handler as an XmlWriter, or null if it is not one. */

    protected XmlWriter typedEventHandler = null;

    public void setXMLEventHandler(XmlEventHandler sink)
    {
        xmlEventHandler = sink;
        // typedEventHandler is non-null only when the sink is an XmlWriter, so callers can test it
        // instead of using instanceof.
        if (xmlEventHandler == null || (xmlEventHandler instanceof XmlWriter) == false)
        {
            typedEventHandler = null;
        }
        else
        {
            typedEventHandler = (XmlWriter)xmlEventHandler;
        }
    }


    public void eventText(StringBuffer s, int offset, int length) throws IOException
    {

    }

    /**
     * Returning true tells the caller to keep parsing past the unknown element.
     */
    public boolean eventUnknownElement(ElementInfo where, ElementInfo e) throws IOException
    {
        /* Continue parsing. */
        return true;
    }


    /** Called when a compatibility element starts.
     */

    public void onStartElement(int elementId, ElementInfo info, CompatElementHandler handler) throws IOException
    {

    }

    /** Called when a compatibility element ends. */

    public void onEndElement(int elementId, ElementInfo info) throws IOException
    {

    }

    public XmlNamespace getNamespace()
    {
        return XmlNamespace.openxml_drawing_compatibility;
    }
}
