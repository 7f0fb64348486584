package net.solbero.transform.xsd.openxml.drawing.wp;

import java.io.IOException;

import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlEventHandler;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlWriter;

/**
 * Base listener of the WordprocessingML drawing namespace whose start and end hooks do nothing;
 * subclasses override the ones they need. The states cast registered handlers to this class.
 */
public
class  BaseWpEventHandler implements ElementEventListener {

    /**
     * Holds the handler from the last setXMLEventHandler call, or null before the first call.
     * Subclasses emit their output through it.
     */
    protected XmlEventHandler      xmlHandler = null;
    /**
     * Non-null only while xmlHandler is also an XmlWriter, so a subclass that writes output must
     * check it for null first.
     */
    protected XmlWriter            xmlWriter = null;

    /**
     * Same namespace that DrawingWpTransform.getNamespace reports. Many hooks below share the name
     * startElement and differ only in the state type. Java picks the overload from the static type
     * of the argument, so an override must repeat that parameter type exactly. Otherwise it
     * becomes a separate overload that is never called.
     */
    public XmlNamespace getNamespace() {
        return XmlNamespace.openxml_drawing_wp;
    }

    public void setXMLEventHandler(XmlEventHandler xmlHandler) {
        this.xmlHandler = xmlHandler;
        // instanceof is false for null, so a null handler also leaves xmlWriter null.
        if ((xmlHandler != null) && (xmlHandler instanceof XmlWriter)) {
            this.xmlWriter = (XmlWriter)xmlHandler;
        } else {
            // Cleared on every non-writer call, so a writer from an earlier call does not outlive
            // its handler.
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
        return true;
    }

    /** This begins an instance of the complexType CT_Anchor; does nothing by default. */
    public void startElement(int objectId, ElementInfo info, Anchor state)
        throws IOException
    {
    }

    /** This marks the end of the complexType CT_Anchor; does nothing by default. */
    public void endElement(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** This begins an instance of the complexType CT_Inline; does nothing by default. */
    public void startInline(int objectId, ElementInfo info, Inline state)
        throws IOException
    {
    }

    /** This marks the end of the complexType CT_Inline; does nothing by default. */
    public void endInline(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** This begins an instance of the complexType CT_EffectExtent; does nothing by default. */
    public void onStartElement(int objectId, ElementInfo info, DrawingWpRectType state)
        throws IOException
    {
    }

    /** This marks the end of the complexType CT_EffectExtent; does nothing by default. */
    public void onEndElement(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** This begins an instance of the simpleType ST_WrapDistance; does nothing by default. */
    public void onStartElement(int objectId, ElementInfo info, DrawingWpType state)
        throws IOException
    {
    }

    /** This marks the end of the simpleType ST_WrapDistance; does nothing by default. */
    public void onEndSimpleElement(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** This begins an instance of the simpleType ST_WrapText; does nothing by default. */
    public void startSimpleContent(int objectId, ElementInfo info, DrawingWpSimpleContent state)
        throws IOException
    {
    }

    /** This marks the end of the simpleType ST_WrapText; does nothing by default. */
    public void endSimpleContent(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** This begins an instance of the complexType CT_WrapPath; does nothing by default. */
    public void startWrapPolygon(int objectId, ElementInfo info, WrapPolygon state)
        throws IOException
    {
    }

    /** This marks the end of the complexType CT_WrapPath; does nothing by default. */
    public void endWrapPolygon(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** This begins an instance of the complexType CT_WrapSquare; does nothing by default. */
    public void startWrapSquare(int objectId, ElementInfo info, WrapSquare state)
        throws IOException
    {
    }

    /** This marks the end of the complexType CT_WrapSquare; does nothing by default. */
    public void endWrapSquare(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** This begins an instance of the complexType CT_WrapTight; does nothing by default. */
    public void startWrapTight(int objectId, ElementInfo info, WrapTight state)
        throws IOException
    {
    }

    /** This marks the end of the complexType CT_WrapTight; does nothing by default. */
    public void endWrapTight(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** This begins an instance of the complexType CT_WrapThrough; does nothing by default. */
    public void startWrapThrough(int objectId, ElementInfo info, WrapThrough state)
        throws IOException
    {
    }

    /** This marks the end of the complexType CT_WrapThrough; does nothing by default. */
    public void endWrapThrough(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** This begins an instance of the complexType CT_WrapTopBottom; does nothing by default. */
    public void startElement(int objectId, ElementInfo info, DistanceAttributesHandler state)
        throws IOException
    {
    }

    /** This marks the end of the complexType CT_WrapTopBottom; does nothing by default. */
    public void endDistanceElement(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** This begins an instance of the simpleType ST_PositionOffset; does nothing by default. */
    public void startElement(int objectId, ElementInfo info, LongContentHandler state)
        throws IOException
    {
    }

    /** This marks the end of the simpleType ST_PositionOffset; does nothing by default. */
    public void endLongElement(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** This begins an instance of the simpleType ST_AlignH; does nothing by default. */
    public void startElement(int objectId, ElementInfo info, HorizontalAlignmentHandler state)
        throws IOException
    {
    }

    /** This marks the end of the simpleType ST_AlignH; does nothing by default. */
    public void endHorizontalAlignment(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** This begins an instance of the simpleType ST_RelFromH; does nothing by default. */
    public void startElement(int objectId, ElementInfo info, EnumContentHandler state)
        throws IOException
    {
    }

    /** This marks the end of the simpleType ST_RelFromH; does nothing by default. */
    public void endEnumElement(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** This begins an instance of the complexType CT_PosH; does nothing by default. */
    public void startElement(int objectId, ElementInfo info, PositionHorizontalHandler state)
        throws IOException
    {
    }

    /** This marks the end of the complexType CT_PosH; does nothing by default. */
    public void endPositionHorizontal(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** This begins an instance of the simpleType ST_AlignV; does nothing by default. */
    public void startElement(int objectId, ElementInfo info, VerticalAlignmentHandler state)
        throws IOException
    {
    }

    /** This marks the end of the simpleType ST_AlignV; does nothing by default. */
    public void endVerticalAlignment(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** This begins an instance of the simpleType ST_RelFromV; does nothing by default. */
    public void startElement(int objectId, ElementInfo info, EnumContentHandlerAlt state)
        throws IOException
    {
    }

    /** This marks the end of the simpleType ST_RelFromV; does nothing by default. */
    public void endEnumAltElement(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** This begins an instance of the complexType CT_PosV; does nothing by default. */
    public void startElement(int objectId, ElementInfo info, PositionVerticalHandler state)
        throws IOException
    {
    }

    /** This marks the end of the complexType CT_PosV; does nothing by default. */
    public void endPositionVertical(int objectId, ElementInfo info)
        throws IOException
    {
    }
}
