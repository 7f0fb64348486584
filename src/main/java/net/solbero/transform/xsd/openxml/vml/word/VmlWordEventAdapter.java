package net.solbero.transform.xsd.openxml.vml.word;

import java.io.IOException;

import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlEventHandler;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlWriter;

/**
 * Base listener of the VML Word namespace whose start and end hooks do nothing; subclasses
 * override the ones they need. The states cast registered handlers to this class.
 */
public
class  VmlWordEventAdapter implements ElementEventListener {

    /**
     * Null until setXMLEventHandler runs; subclasses use it to send events onward.
     */
    protected XmlEventHandler      xmlHandler = null;
    /**
     * Not null only while xmlHandler is also an XmlWriter, so subclasses must test it before
     * writing.
     */
    protected XmlWriter            xmlWriter = null;

    public XmlNamespace getNamespace() {
        return XmlNamespace.openxml_vml_word;
    }

    /**
     * Setting a handler that is not an XmlWriter, or null, clears xmlWriter. A writer set earlier
     * never outlives a later handler.
     */
    public void setXMLEventHandler(XmlEventHandler xmlHandler) {
        this.xmlHandler = xmlHandler;
        // instanceof is already false for null, so a null handler always takes the else branch.
        if ((xmlHandler != null) && (xmlHandler instanceof XmlWriter)) {
            this.xmlWriter = (XmlWriter)xmlHandler;
        } else {
            this.xmlWriter  = null;
        }
    }

    /** Text events are dropped by default. */
    public void      eventText(StringBuffer text, int  offset, int length)
        throws IOException {
    }

    /** Called for elements this handler does not recognize; accepts them by default. */
    public   boolean      eventUnknownElement(ElementInfo parentInfo, ElementInfo childInfo)
        throws IOException {
        // Returning true accepts the unknown child. A subclass overrides this only to decide
        // differently.
        return true;
    }

    /** This begins an instance of the complexType CT_Border; does nothing by default. */
    public void startBorder(int objectId, ElementInfo info, ShapeAttributeHandler state)
        throws IOException
    {
    }

    /** This marks the end of the complexType CT_Border; does nothing by default. */
    public void endBorder(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** This begins an instance of the complexType CT_Wrap; does nothing by default. */
    public void startWrap(int objectId, ElementInfo info, VmlWordShapeAttributes state)
        throws IOException
    {
    }

    /** This marks the end of the complexType CT_Wrap; does nothing by default. */
    public void endWrap(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** This begins an instance of the simpleType ST_BorderType; does nothing by default. */
    public void startBorderStyle(int objectId, ElementInfo info, EnumContentHandler state)
        throws IOException
    {
    }

    /** This marks the end of the simpleType ST_BorderType; does nothing by default. */
    public void endBorderStyle(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** This begins an instance of the simpleType ST_BorderShadow; does nothing by default. */
    public void startBorderShadow(int objectId, ElementInfo info, EnumValueHandler state)
        throws IOException
    {
    }

    /** This marks the end of the simpleType ST_BorderShadow; does nothing by default. */
    public void endBorderShadow(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** This begins an instance of the simpleType ST_WrapType; does nothing by default. */
    public void startWrapMode(int objectId, ElementInfo info, VmlWordSimpleContent state)
        throws IOException
    {
    }

    /** This marks the end of the simpleType ST_WrapType; does nothing by default. */
    public void endWrapMode(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** This begins an instance of the simpleType ST_WrapSide; does nothing by default. */
    public void startWrapSide(int objectId, ElementInfo info, EnumStringHandler state)
        throws IOException
    {
    }

    /** This marks the end of the simpleType ST_WrapSide; does nothing by default. */
    public void endWrapSide(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** This begins an instance of the simpleType ST_HorizontalAnchor; does nothing by default. */
    public void startHorizontalAnchor(int objectId, ElementInfo info, EnumTextHandler state)
        throws IOException
    {
    }

    /** This marks the end of the simpleType ST_HorizontalAnchor; does nothing by default. */
    public void endHorizontalAnchor(int objectId, ElementInfo info)
        throws IOException
    {
    }
}
