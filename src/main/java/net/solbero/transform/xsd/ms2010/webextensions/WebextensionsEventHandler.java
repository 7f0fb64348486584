/*
 * Base listener for the ms_2010_webextensions namespace whose onStart and onEnd callbacks have
 * empty bodies, so a subclass overrides only the events it needs. The parsers in this package look
 * up the listener registered for that namespace and cast it to this class. They call an onStart
 * method with the element id, its ElementInfo and the parser itself, and later the matching onEnd
 * method. setXMLEventHandler keeps the downstream handler that overrides can send output to.
 */
package net.solbero.transform.xsd.ms2010.webextensions;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlEventHandler;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlWriter;

public class WebextensionsEventHandler implements WebextensionsHandler
{
    /**
     * Null when the no-argument constructor is used, so overrides must not assume a context.
     */
    protected ParentedTransform context;
    protected XmlEventHandler xmlEventHandler = null;
    protected XmlWriter xmlHandler = null;
    
    public WebextensionsEventHandler(ParentedTransform context)
    {
        this.context = context;
    }

    public WebextensionsEventHandler()
    {
        this.context = null;
    }

    @Override
    public void eventText(StringBuffer buff, int start, int len) throws IOException 
    {
    }
    
    @Override
    public boolean eventUnknownElement(ElementInfo elem, ElementInfo chars) throws IOException
    {
        // Reports true for any unknown element without inspecting it.
        return true;
    }
    
    @Override
    public XmlNamespace getNamespace() 
    { 
        // Matches the namespace key the parsers pass to getEventHandler before casting the result
        // to this class.
        return XmlNamespace.ms_2010_webextensions;
    }

    @Override
    public void setXMLEventHandler(XmlEventHandler xmlEventHandler) 
    { 
        this.xmlEventHandler = xmlEventHandler;

        // xmlHandler is a typed view of the same object, kept only when it is an XmlWriter; for
        // null or any other handler it is null, so code writing through it must check it first.
        if (xmlEventHandler != null && xmlEventHandler instanceof XmlWriter)
            xmlHandler = (XmlWriter)xmlEventHandler;
        else
            xmlHandler = null;
    }

    public void onStartBinding(int id, ElementInfo type, PropertyElement handler) throws IOException
    {
        
    }

    public void onStartIdAttribute(int id, ElementInfo type, IdAttributeHandler handler) throws IOException
    {
        
    }

    public void onEndIdAttribute(int id, ElementInfo type) throws IOException
    {
        
    }

    /**
     * WebextensionsRefParser.sendEvent calls this with itself as handler, and
     * WebextensionsPropertyParser.sendEvent does the same through onStartProperty; the handler's
     * public reader field then holds the active cursor.
     */
    public void onStartRef(int id, ElementInfo type, WebextensionsRefParser handler) throws IOException
    {
        
    }

    public void onStartProperty(int id, ElementInfo type, WebextensionsPropertyParser handler) throws IOException
    {
        
    }

    public void onStartReference(int id, ElementInfo type, WebextensionReferenceHandler handler) throws IOException
    {
        
    }

    public void onStartProperties(int id, ElementInfo type, WebextensionPropertiesHandler handler) throws IOException
    {
        
    }

    public void onStartList(int id, ElementInfo type, WebextensionListHandler handler) throws IOException
    {
        
    }

    public void onStartReference2(int id, ElementInfo type, WebextensionReferenceHandler2 handler) throws IOException
    {
        
    }

    public void onEndBinding(int id, ElementInfo elemInfo) throws IOException
    {
        
    }

    public void onEndRef(int id, ElementInfo elemInfo) throws IOException
    {
        
    }

    public void onEndReference(int id, ElementInfo elemInfo) throws IOException
    {
        
    }

    /**
     * Paired with onStartProperty by WebextensionsPropertyParser.sendEndEvent, which looks the
     * listener up again at the same element level.
     */
    public void onEndProperty(int id, ElementInfo elemInfo) throws IOException
    {
        
    }

    public void onEndReference2(int id, ElementInfo elemInfo) throws IOException
    {
        
    }

    public void onEndList(int id, ElementInfo elemInfo) throws IOException
    {
        
    }

    public void onEndProperties(int id, ElementInfo elemInfo) throws IOException
    {
        
    }
}
