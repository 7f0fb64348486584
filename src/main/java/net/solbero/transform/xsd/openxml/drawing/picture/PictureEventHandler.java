package net.solbero.transform.xsd.openxml.drawing.picture;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.XmlEventHandler;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlWriter;

/**
 * Base handler whose start and end hooks do nothing; subclasses override the ones they need. The
 * states cast registered handlers to this class.
 */
public
class  PictureEventHandler implements PictureEventListener {

    protected ParentedTransform    parentTransform;
    protected XmlEventHandler      xmlHandler = null;
    protected XmlWriter            xmlWriter = null;

    public PictureEventHandler() {
        this.parentTransform = null;
    }

    public XmlNamespace getNamespace() {
        return XmlNamespace.openxml_drawing_picture;
    }

    public void setXMLEventHandler(XmlEventHandler xmlHandler) {

        this.xmlHandler = xmlHandler;

        // The writer is kept only when the handler is an XmlWriter, otherwise it is cleared to
        // null.
        if ((xmlHandler != null) && (xmlHandler instanceof XmlWriter)) {
            this.xmlWriter = (XmlWriter)xmlHandler;
        } else {
            this.xmlWriter  = null;
        }
    }

    /**
     * Text events are dropped by default.
     */
    public void      eventText(StringBuffer text, int  offset, int length)
        throws IOException {
    }

    /**
     * Called for elements this handler does not recognize; accepts them by default.
     */

    public   boolean      eventUnknownElement(ElementInfo parentInfo, ElementInfo childInfo)
        throws IOException {
        return true;
    }

    /** This begins an instance of the complexType CT_PictureNonVisual; does nothing by default. */
    public void startNonVisualProps(int objectId, ElementInfo info, NonVisualPictureState nonVisualPictureProps)
        throws IOException
    {
    }

    /** This marks the end of the complexType CT_PictureNonVisual; does nothing by default. */
    public void endNonVisualProps(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** This begins an instance of the complexType CT_Picture; does nothing by default. */
    public void startPicture(int objectId, ElementInfo info, PictureState picture)
        throws IOException
    {
    }

    /** This marks the end of the complexType CT_Picture; does nothing by default. */
    public void endPicture(int objectId, ElementInfo info)
        throws IOException
    {
    }

}
