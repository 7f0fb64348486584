package net.solbero.transform.xsd.openxml.office.customprops;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlEventHandler;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlWriter;

/**
 * Base listener for the customprops namespace. Every event is a no-op, so subclasses override only
 * what they need. PropertyHandler casts the listener found for this namespace to this class.
 */
public class CustomPropsHandler implements PropertyEventListener {
    protected ParentedTransform parentTransform;
    protected XmlEventHandler xmlHandler = null;
    protected XmlWriter xmlBuilder = null;

    public CustomPropsHandler(ParentedTransform parentTransform) {
        this.parentTransform = parentTransform;
    }

    /**
     * The parent transform stays null with this constructor.
     */
    public CustomPropsHandler() {
        parentTransform = null;
    }

    // ----------------------------------
    // Methods of ElementEventListener

    @Override
    public XmlNamespace getNamespace() {
        return XmlNamespace.openxml_office_customprops;
    }

    /**
     * Sets the handler that receives the XML events; when it is also a writer, it is kept as such too.
     */
    @Override
    public void setXMLEventHandler(XmlEventHandler xmlHandler) {
        this.xmlHandler = xmlHandler;
        // xmlBuilder is null unless the handler also writes XML, so callers must check it before
        // use.
        if (xmlHandler != null && xmlHandler instanceof XmlWriter)
            this.xmlBuilder = (XmlWriter) xmlHandler;
        else
            this.xmlBuilder = null;
    }

    @Override
    public void eventText(StringBuffer buf, int offset, int len) throws IOException {
    }

    @Override
    public boolean eventUnknownElement(ElementInfo child, ElementInfo child1) throws IOException {
        return true;
    }

    // ---------------------------
    // Events of CTProperties

    /**
     * Event thrown by the custom properties transform: start element 'Properties'.
     * 
     * @throws IOException
     */
    public void startPropertyElement(int id, ElementInfo info, PropertyHandler data) throws IOException {
    }

    /**
     * Event thrown by the custom properties transform: end element 'Properties'.
     * 
     * @throws IOException
     */
    public void endPropertyElement(int id, ElementInfo info) throws IOException {
    }

    // ---------------------------
    // Events of CTProperty

    /**
     * Event thrown by the custom properties transform: start element 'property'.
     * 
     * @throws IOException
     */
    public void startSimpleElement(int id, ElementInfo info, CustomPropertyElement data) throws IOException {
    }

    /**
     * Event thrown by the custom properties transform: end element 'property'.
     * 
     * @throws IOException
     */
    public void endSimpleElement(int id, ElementInfo info) throws IOException {
    }

}
