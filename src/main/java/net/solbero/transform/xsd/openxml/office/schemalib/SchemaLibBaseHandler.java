/*
 * Base listener for schema-library element events. Its start and end callbacks are empty, text is
 * dropped, and every unknown element gets true from eventUnknownElement. Subclasses override the
 * callbacks they need and pass events on through xmlEventHandler, which setXMLEventHandler sets.
 * The start callbacks receive the element's cursor state, so a subclass can read its values or
 * change them.
 */
package net.solbero.transform.xsd.openxml.office.schemalib;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlEventHandler;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlWriter;

public class SchemaLibBaseHandler
        implements SchemaLibEventListener
{
    protected ParentedTransform parentTransform;
    /**
     * Target for forwarded events; null means events go nowhere.
     */
    protected XmlEventHandler xmlEventHandler = null;
    /**
     * Holds the same object as xmlEventHandler when that handler is an XmlWriter, and null
     * otherwise.
     */
    protected XmlWriter xmlEventSink = null;

    public SchemaLibBaseHandler()
    {
        parentTransform = null;
    }

    @Override
    public XmlNamespace getNamespace()
    {
        return XmlNamespace.openxml_office_schemalib;
    }

    @Override
    public void setXMLEventHandler(XmlEventHandler handler)
    {
        xmlEventHandler = handler;

        // Both fields are replaced on every call, so passing null clears both of them.
        if (handler != null && handler instanceof XmlWriter)
            xmlEventSink = (XmlWriter)handler;
        else
            xmlEventSink = null;            
    }

    @Override
    public void eventText(StringBuffer buf, int offset, int length)
    	throws java.io.IOException
    {
    }

    @Override
    public boolean eventUnknownElement(ElementInfo info, ElementInfo orig)
           throws java.io.IOException
    {
        return true;
    }

    public void startSchemaElement(int elementId, ElementInfo info, SchemaType type)
    	throws IOException
	{
	}

    public void endSchemaElement(int elementId, ElementInfo info)
    	throws IOException
    {
    }

    public void startSchemaLibElement(int elementId, ElementInfo info, SchemaLibraryType type)
    	throws IOException
	{
	}

    public void endLibraryElement(int elementId, ElementInfo info)
    	throws IOException
    {
    }
}
