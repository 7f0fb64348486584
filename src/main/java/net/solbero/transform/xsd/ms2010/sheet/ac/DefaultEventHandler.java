package net.solbero.transform.xsd.ms2010.sheet.ac;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlEventHandler;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlWriter;

/**
 * Default event handler for elements of the ms_2010_sheet_ac namespace;
 * all events are ignored.
 */
public class DefaultEventHandler implements AcEventHandler
{
    protected ParentedTransform parentTransform = null;

    public DefaultEventHandler()
    {
        parentTransform = null;
    }
    
    @Override
    public XmlNamespace getNamespace()
    {
        return XmlNamespace.ms_2010_sheet_ac;
    }

    /**
     * The current xml event handler, and the same handler when it is an XmlWriter.
     */
    protected XmlEventHandler xmlEventHandler = null;
    protected XmlWriter typedHandler = null;
    
    @Override
    public void setXMLEventHandler(XmlEventHandler handler)
    {
        xmlEventHandler = handler;
        // typedHandler holds the same handler only when it is an XmlWriter; otherwise it is null,
        // so check it before use.
        if (handler != null && handler instanceof XmlWriter)
            typedHandler = (XmlWriter)handler;
        else
            typedHandler = null;
    }
    
    @Override
    public void eventText(StringBuffer buf, int offset, int length) throws IOException
    {
    }

    @Override
    public boolean eventUnknownElement(ElementInfo restrict, ElementInfo ele)
            throws IOException
    {
        // Returns true for every unknown element.
        return true;
    }
    
    /* Called by the element handlers of this namespace on start and end events.
     */
    public void dispatchStart(int kind, ElementInfo name, AbsPathHandler type) throws IOException
    {
        // Has no cases; subclasses override this to act on element ids such as 2002.
        switch (kind)
        {
        default:
            break;
        }
    }

    public void dispatchEnd(int kind, ElementInfo name) throws IOException
    {
        switch (kind)
        {
        default:
            break;
        }
    }
}
