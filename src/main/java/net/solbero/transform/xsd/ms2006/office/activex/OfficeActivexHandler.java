/*
 * Receives element events for the ActiveX namespace. It reports that namespace, keeps the event
 * handler it is given along with an XmlWriter view of it when it is one, and accepts every unknown
 * element. The open and close callbacks have empty bodies. So when this class is the registered
 * listener, the ocxPr and picture states call these callbacks instead of startElement and
 * endElement, and nothing is written for those elements.
 */
package net.solbero.transform.xsd.ms2006.office.activex;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlEventHandler;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlWriter;

public class OfficeActivexHandler implements ActiveXEventHandler {
    protected ParentedTransform parentTransform = null;
    protected XmlEventHandler xmlEventHandler = null;
    protected XmlWriter xmlDocumentHandler = null;

    public OfficeActivexHandler() {
        this.parentTransform = null;
    }

    @Override
    public XmlNamespace getNamespace() {
        return XmlNamespace.ms_2006_office_activex;
    }

    @Override
    public void setXMLEventHandler(XmlEventHandler value) {
        // Recomputed on each call, so a null handler or one that is not an XmlWriter clears the
        // writer field.
        xmlEventHandler = value;
        if (xmlEventHandler != null &&  xmlEventHandler instanceof XmlWriter ) {
            xmlDocumentHandler = (XmlWriter) xmlEventHandler;
        } else
            xmlDocumentHandler = null;
    }

    @Override
    public void eventText(final StringBuffer text, int offset, int length) throws IOException{
    }

    @Override
    public boolean eventUnknownElement(final ElementInfo parent, final ElementInfo element) throws IOException{
        // Returns true for every element, without touching any state.
        return true;
    }

    

    public void openOcx(int actuallyNS,final ElementInfo parent,ObjectElementHandler ocx) throws IOException{
    }

    public void closeOcx(int actuallyNS,final ElementInfo parent) throws IOException{
    }

    /**
     * OcxPropertyType passes itself here from sendEvent, after recording the cursor; the body does
     * nothing.
     */
    public void openOcxProperty(int actuallyNS,final ElementInfo parent,OcxPropertyType ocxProperty) throws IOException{
    }

    public void closeOcxProperty(int actuallyNS,final ElementInfo parent) throws IOException{
    }

    public void openFont(int actuallyNS,final ElementInfo parent,ActivexPersistence font) throws IOException{
    }

    public void closeFont(int actuallyNS,final ElementInfo parent) throws IOException{
    }

    /**
     * PictureRelIdType passes itself from sendEvent after storing the cursor, which its
     * readRelationshipId needs; the body does nothing.
     */
    public void openPicture(int actuallyNS,final ElementInfo parent,PictureRelIdType picture) throws IOException{
    }

    public void closePicture(int actuallyNS,final ElementInfo parent) throws IOException{
    }

    public void openString(int actuallyNS,final ElementInfo parent,StringValueHandler stringValue) throws IOException{
    }

    public void closeString(int actuallyNS,final ElementInfo parent) throws IOException{
    }

    public void openPersistence(int actuallyNS,final ElementInfo parent,EnumValueHandler enumValue) throws IOException{
    }

    public void closePersistence(int actuallyNS,final ElementInfo parent) throws IOException{
    }

}
