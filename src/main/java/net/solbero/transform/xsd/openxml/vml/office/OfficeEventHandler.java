/*
 * Supplies a do-nothing base listener for the vml-office namespace, which subclasses override to
 * observe or alter elements. Element handlers fetch it with reader.getEventHandler and cast it to
 * this class. When it is present, they call one numbered startElementN/endElementN pair instead of
 * the cursor's generic start, text and end events. The shown handlers use pair 7
 * (ModifiedAttributeHandler), 33 (StringContentHandler2) and 46 (EnumContentHandler2). Each start
 * method receives the element id, the parsed ElementInfo and the handler object that raised it,
 * while end methods receive no handler. Unless a method is overridden, an element routed to it
 * raises no generic event at all.
 */
package net.solbero.transform.xsd.openxml.vml.office;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlEventHandler;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlWriter;

public class OfficeEventHandler
    implements VmlOfficeEventListener
{
    /**
     * Kept for subclasses; the no-argument constructor leaves it null.
     */
    protected ParentedTransform context;
    /**
     * Set by setXMLEventHandler; null until then.
     */
    protected XmlEventHandler xmlEventHandler = null;
    /**
     * Holds the same object as xmlEventHandler when that handler is an XmlWriter, and null
     * otherwise.
     */
    protected XmlWriter xmlHandler = null;

    /**
     * The context is stored as given; passing null gives the same state as the no-argument
     * constructor.
     */
    public OfficeEventHandler (ParentedTransform context)
    {
        this.context = context;
    }

    public OfficeEventHandler()
    {
        this.context = null;
    }

    /**
     * Returns the same namespace constant that the element handlers pass to getEventHandler when
     * looking this listener up.
     */
    public XmlNamespace getNamespace()
    {
        return XmlNamespace.openxml_vml_office;
    }

    public void setXMLEventHandler(XmlEventHandler handler)
    {
        xmlEventHandler = handler;
        // A null handler, or one that is not an XmlWriter, leaves xmlHandler null, so subclasses
        // must check it before writing through it.
        xmlHandler = (handler != null && handler instanceof XmlWriter) ? (XmlWriter) handler : null;
    }

    // General Event Handlers

    public void eventText (StringBuffer data, int offset, int length)
            throws IOException
    {
    }

    /**
     * Returns true for every element and parent without inspecting either; a subclass overrides
     * this to decide per element.
     */
    public boolean eventUnknownElement (ElementInfo element, ElementInfo parent)
            throws IOException
    {
        return true;
    }

    /**
     * Every start hook is empty here. An override receives the raising handler as savior and can
     * read that handler's public fields.
     */
    public void startElement1 (int elementId, ElementInfo element, ShapeDefaultsType savior)
            throws IOException
    {
    }

    /**
     * End hooks receive only the id and the element; the handler object is available only at
     * start.
     */
    public void endElement1 (int elementId, ElementInfo element)
            throws IOException
    {
    }

    public void startElement2 (int elementId, ElementInfo element, AttributedElementHandler savior)
            throws IOException
    {
    }

    public void endElement2 (int elementId, ElementInfo element)
            throws IOException
    {
    }

    public void startElement3 (int elementId, ElementInfo element, SignatureLineHandler savior)
            throws IOException
    {
    }

    public void endElement3 (int elementId, ElementInfo element)
            throws IOException
    {
    }

    public void startElement4 (int elementId, ElementInfo element, ShapeLayout savior)
            throws IOException
    {
    }

    public void endElement4 (int elementId, ElementInfo element)
            throws IOException
    {
    }

    public void startElement5 (int elementId, ElementInfo element, IdMap savior)
            throws IOException
    {
    }

    public void endElement5 (int elementId, ElementInfo element)
            throws IOException
    {
    }

    public void startElement6 (int elementId, ElementInfo element, ExtHandler savior)
            throws IOException
    {
    }

    public void endElement6 (int elementId, ElementInfo element)
            throws IOException
    {
    }

    /**
     * Raised by ModifiedAttributeHandler.sendEvent, which also records this listener on the parse
     * level. savior exposes oldValue, newValue and the writeOld and writeNew flags.
     */
    public void startElement7 (int elementId, ElementInfo element, ModifiedAttributeHandler savior)
            throws IOException
    {
    }

    /**
     * Raised by ModifiedAttributeHandler.sendEndEvent with the id and element of the level being
     * closed, in place of the generic endElement.
     */
    public void endElement7 (int elementId, ElementInfo element)
            throws IOException
    {
    }

    public void startElement8 (int elementId, ElementInfo element, ExtAttributeHandler savior)
            throws IOException
    {
    }

    public void endElement8 (int elementId, ElementInfo element)
            throws IOException
    {
    }

    public void startElement9 (int elementId, ElementInfo element, ShapeAttributesHandler savior)
            throws IOException
    {
    }

    public void endElement9 (int elementId, ElementInfo element)
            throws IOException
    {
    }

    public void startElement10 (int elementId, ElementInfo element, ConnectRuleHandler savior)
            throws IOException
    {
    }

    public void endElement10 (int elementId, ElementInfo element)
            throws IOException
    {
    }

    public void startElement11 (int elementId, ElementInfo element, DiagramLayout savior)
            throws IOException
    {
    }

    public void endElement11 (int elementId, ElementInfo element)
            throws IOException
    {
    }

    public void startElement12 (int elementId, ElementInfo element, ContentTypeHandler savior)
            throws IOException
    {
    }

    public void endElement12 (int elementId, ElementInfo element)
            throws IOException
    {
    }

    public void startElement13 (int elementId, ElementInfo element, ExtElementHandler savior)
            throws IOException
    {
    }

    public void endElement13 (int elementId, ElementInfo element)
            throws IOException
    {
    }

    public void startElement14 (int elementId, ElementInfo element, OfficeIdMap savior)
            throws IOException
    {
    }

    public void endElement14 (int elementId, ElementInfo element)
            throws IOException
    {
    }

    public void startElement15 (int elementId, ElementInfo element, OfficeColorMru savior)
            throws IOException
    {
    }

    public void endElement15 (int elementId, ElementInfo element)
            throws IOException
    {
    }

    public void startElement16 (int elementId, ElementInfo element, OfficeAttributes savior)
            throws IOException
    {
    }

    public void endElement16 (int elementId, ElementInfo element)
            throws IOException
    {
    }

    public void startElement17 (int elementId, ElementInfo element, ShapeElement savior)
            throws IOException
    {
    }

    public void endElement17 (int elementId, ElementInfo element)
            throws IOException
    {
    }

    public void startElement18 (int elementId, ElementInfo element, OfficeShapeAttributes2 savior)
            throws IOException
    {
    }

    public void endElement18 (int elementId, ElementInfo element)
            throws IOException
    {
    }

    public void startElement19 (int elementId, ElementInfo element, CalloutProperties savior)
            throws IOException
    {
    }

    public void endElement19 (int elementId, ElementInfo element)
            throws IOException
    {
    }

    public void startElement20 (int elementId, ElementInfo element, LockElement savior)
            throws IOException
    {
    }

    public void endElement20 (int elementId, ElementInfo element)
            throws IOException
    {
    }

    public void startElement21 (int elementId, ElementInfo element, PptRecordO savior)
            throws IOException
    {
    }

    public void endElement21 (int elementId, ElementInfo element)
            throws IOException
    {
    }

    public void startElement22 (int elementId, ElementInfo element, ExtAttributeHandler2 savior)
            throws IOException
    {
    }

    public void endElement22 (int elementId, ElementInfo element)
            throws IOException
    {
    }

    public void startElement23 (int elementId, ElementInfo element, OfficeShapeAttributes savior)
            throws IOException
    {
    }

    public void endElement23 (int elementId, ElementInfo element)
            throws IOException
    {
    }

    public void startElement24 (int elementId, ElementInfo element, OfficeVersion savior)
            throws IOException
    {
    }

    public void endElement24 (int elementId, ElementInfo element)
            throws IOException
    {
    }

    public void startElement25 (int elementId, ElementInfo element, VmlOfficeAttributeHandler savior)
            throws IOException
    {
    }

    public void endElement25 (int elementId, ElementInfo element)
            throws IOException
    {
    }

    public void startElement26 (int elementId, ElementInfo element, SimpleTextElement savior)
            throws IOException
    {
    }

    public void endElement26 (int elementId, ElementInfo element)
            throws IOException
    {
    }

    public void startElement27 (int elementId, ElementInfo element, EnumSimpleContentHandler2 savior)
            throws IOException
    {
    }

    public void endElement27 (int elementId, ElementInfo element)
            throws IOException
    {
    }

    public void startElement28 (int elementId, ElementInfo element, EnumSimpleContentHandlerAlt savior)
            throws IOException
    {
    }

    public void endElement28 (int elementId, ElementInfo element)
            throws IOException
    {
    }

    public void startElement29 (int elementId, ElementInfo element, EnumElementHandler savior)
            throws IOException
    {
    }

    public void endElement29 (int elementId, ElementInfo element)
            throws IOException
    {
    }

    public void startElement30 (int elementId, ElementInfo element, EnumSimpleContentEndHandler savior)
            throws IOException
    {
    }

    public void endElement30 (int elementId, ElementInfo element)
            throws IOException
    {
    }

    public void startElement31 (int elementId, ElementInfo element, ExtrusionEnumHandler savior)
            throws IOException
    {
    }

    public void endElement31 (int elementId, ElementInfo element)
            throws IOException
    {
    }

    public void startElement32 (int elementId, ElementInfo element, InsetEnumHandler savior)
            throws IOException
    {
    }

    public void endElement32 (int elementId, ElementInfo element)
            throws IOException
    {
    }

    /**
     * Raised by StringContentHandler2.sendEvent. savior.text holds the string that its
     * writeTextContent renders, and null gives empty content. When this hook is used, the handler
     * sends no separate text event.
     */
    public void startElement33 (int elementId, ElementInfo element, StringContentHandler2 savior)
            throws IOException
    {
    }

    /**
     * Raised by StringContentHandler2.sendEndEvent in place of the generic endElement.
     */
    public void endElement33 (int elementId, ElementInfo element)
            throws IOException
    {
    }

    public void startElement34 (int elementId, ElementInfo element, VmlOfficeEnumTypeHandler savior)
            throws IOException
    {
    }

    public void endElement34 (int elementId, ElementInfo element)
            throws IOException
    {
    }

    public void startElement35 (int elementId, ElementInfo element, ShapeTypeEnumHandler savior)
            throws IOException
    {
    }

    public void endElement35 (int elementId, ElementInfo element)
            throws IOException
    {
    }

    public void startElement36 (int elementId, ElementInfo element, ClipEnumHandler savior)
            throws IOException
    {
    }

    public void endElement36 (int elementId, ElementInfo element)
            throws IOException
    {
    }

    public void startElement37 (int elementId, ElementInfo element, OfficeSimpleElement savior)
            throws IOException
    {
    }

    public void endElement37 (int elementId, ElementInfo element)
            throws IOException
    {
    }

    public void startElement38 (int elementId, ElementInfo element, VmlOfficeEnumValueHandler savior)
            throws IOException
    {
    }

    public void endElement38 (int elementId, ElementInfo element)
            throws IOException
    {
    }

    public void startElement39 (int elementId, ElementInfo element, StringSimpleContentHandler savior)
            throws IOException
    {
    }

    public void endElement39 (int elementId, ElementInfo element)
            throws IOException
    {
    }

    public void startElement40 (int elementId, ElementInfo element, EnumSimpleContent savior)
            throws IOException
    {
    }

    public void endElement40 (int elementId, ElementInfo element)
            throws IOException
    {
    }

    public void startElement41 (int elementId, ElementInfo element, SimpleEnumContentHandler savior)
            throws IOException
    {
    }

    public void endElement41 (int elementId, ElementInfo element)
            throws IOException
    {
    }

    public void startElement42 (int elementId, ElementInfo element, EnumListHandler savior)
            throws IOException
    {
    }

    public void endElement42 (int elementId, ElementInfo element)
            throws IOException
    {
    }

    public void startElement43 (int elementId, ElementInfo element, EnumContentHandler3 savior)
            throws IOException
    {
    }

    public void endElement43 (int elementId, ElementInfo element)
            throws IOException
    {
    }

    public void startElement44 (int elementId, ElementInfo element, StringContentHandler savior)
            throws IOException
    {
    }

    public void endElement44 (int elementId, ElementInfo element)
            throws IOException
    {
    }

    public void startElement45 (int elementId, ElementInfo element, EnumSimpleContentHandler savior)
            throws IOException
    {
    }

    public void endElement45 (int elementId, ElementInfo element)
            throws IOException
    {
    }

    /**
     * Raised by EnumContentHandler2.sendEvent. savior.enumValue is the id that its
     * writeEnumContent renders through VmlOfficeTransform.names, with 0 meaning empty content.
     * When this hook is used, the handler sends no separate text event.
     */
    public void startElement46 (int elementId, ElementInfo element, EnumContentHandler2 savior)
            throws IOException
    {
    }

    /**
     * Raised by EnumContentHandler2.sendEndEvent in place of the generic endElement.
     */
    public void endElement46 (int elementId, ElementInfo element)
            throws IOException
    {
    }

    public void startElement47 (int elementId, ElementInfo element, EnumContentHandler savior)
            throws IOException
    {
    }

    public void endElement47 (int elementId, ElementInfo element)
            throws IOException
    {
    }

    /**
     * Last pair in the numbered set. Overriding a pair affects only elements whose handler calls
     * that number.
     */
    public void startElement48 (int elementId, ElementInfo element, CtLimLowPrType savior)
            throws IOException
    {
    }

    public void endElement48 (int elementId, ElementInfo element)
            throws IOException
    {
    }

}
