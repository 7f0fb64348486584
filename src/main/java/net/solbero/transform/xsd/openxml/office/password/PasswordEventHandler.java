/*
 * Base listener for password-namespace callbacks, in which every element callback does nothing and
 * eventUnknownElement returns true. Subclasses override only the callbacks they need. It keeps the
 * handler passed to setXMLEventHandler, plus a second reference typed as XmlWriter that is set
 * only when that handler is one.
 */
package net.solbero.transform.xsd.openxml.office.password;

import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.XmlEventHandler;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlWriter;

public class PasswordEventHandler implements PasswordEventHandler2
{
    protected ParentedTransform parentTransform;
    /**
     * Target for forwarded events; subclasses must check it for null before use.
     */
    protected XmlEventHandler eventHandler = null;
    protected XmlWriter xmlEventHandler = null;
    
    public PasswordEventHandler(ParentedTransform parentTransform)
    { this.parentTransform = parentTransform; }
    
    public PasswordEventHandler()
    { parentTransform = null; }

    public XmlNamespace getNamespace() { return XmlNamespace.openxml_office_password; }

    /**
     * Replacing the handler also resets xmlEventHandler, which stays null unless the new handler
     * is an XmlWriter.
     */
    public void setXMLEventHandler(XmlEventHandler handler)
    {
        eventHandler = handler;
        if (handler != null && handler instanceof XmlWriter)
            xmlEventHandler = (XmlWriter) handler; 
        else
            xmlEventHandler = null;
    }

    public void eventText(StringBuffer sb, int offset, int length) throws java.io.IOException
    { /* Do nothing */ }
    
    /**
     * Returns true for every unknown element without inspecting it.
     */
    public boolean eventUnknownElement(ElementInfo parentElement, ElementInfo element) throws java.io.IOException
    { return true; }
    

    public void onComplexElement(int occurence, ElementInfo element, EncryptionInfo complexType) throws java.io.IOException
    { /* Do nothing */ }
    public void onElementEnd(int occurence, ElementInfo element) throws java.io.IOException
    { /* Do nothing */ }
    
    public void onSimpleElement(int occurence, ElementInfo element, UriTextType elementContent) throws java.io.IOException
    { /* Do nothing */ }
    
    public void onEndElement(int occurence, ElementInfo element) throws java.io.IOException
    { /* Do nothing */ }
}
