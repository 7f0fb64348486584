/*
 * Turns drawing ss namespace callbacks back into a stream of XML events by forwarding each one to
 * the handler set through setXMLEventHandler. Every startChild overload goes through
 * writeStartElement. That method first lets a modified element state rebuild its attributes
 * through unbind, then sends the start event and any simple text content. Every end method goes
 * through writeEndElement, and plain text events are passed on as they come. When no handler is
 * set, every callback does nothing.
 */
package net.solbero.transform.xsd.openxml.drawing.ss;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;

/**
 * Overrides all 20 startChild overloads and all 20 end methods of DrawingSsHandler, so no element
 * event reaches the empty base methods. getNamespace and eventUnknownElement are inherited
 * unchanged.
 */
public class DrawingSsWriter extends DrawingSsHandler {
    public DrawingSsWriter() {
        // The downstream handler stays null until setXMLEventHandler is called, so events arriving
        // before that are dropped.
        super();
    }

    public DrawingSsWriter(net.solbero.core.ParentedTransform parent) {
        super(parent);
    }

    /**
     * unbind runs before startElement so that rebuilt attributes are already in the element buffer
     * when the start event reads it. States that report no change are sent without calling unbind.
     */
    private void writeStartElement(ElementInfo element, CursorState state) throws IOException {
        // With no handler set, nothing happens here, not even the unbind.
        if (xmlEventHandler != null) {
            if (state.isModified())
                state.unbind();
            xmlEventHandler.startElement(element);
            // Simple text content stored in the element buffer follows the start event at once; a
            // length of 0 sends no text event.
            if (element.simpleContentLength > 0)
                xmlEventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
        }
    }

    /**
     * Sends the end event for the given ElementInfo; it does not check whether a matching start
     * was sent.
     */
    private void writeEndElement(ElementInfo element) throws IOException {
        if (xmlEventHandler != null)
            xmlEventHandler.endElement(element);
    }

    @Override
    public void eventText(StringBuffer buffer, int offset, int length) throws IOException {
        // Text is passed on with the same buffer, offset and length when a handler is set.
        if (xmlEventHandler != null)
            xmlEventHandler.text(buffer, offset, length);
    }

    @Override
    public void startChild(int elementId, ElementInfo element, net.solbero.transform.xsd.openxml.drawing.ss.SheetLocksHandler el) throws IOException {
        // The element object itself is passed in as its CursorState, so its own isModified and
        // unbind decide whether its attributes are rebuilt.
        writeStartElement(element, el);
    }

    @Override
    public void endChild2(int elementId, ElementInfo element) throws IOException {
        // Every end callback shares writeEndElement and keeps no state of its own.
        writeEndElement(element);
    }

    @Override
    public void startChild(int elementId, ElementInfo element, net.solbero.transform.xsd.openxml.drawing.ss.NvSpPrHandler el) throws IOException {
        writeStartElement(element, el);
    }

    @Override
    public void endChild3(int elementId, ElementInfo element) throws IOException {
        writeEndElement(element);
    }

    @Override
    public void startChild(int elementId, ElementInfo element, net.solbero.transform.xsd.openxml.drawing.ss.ShapeElementHandler el) throws IOException {
        writeStartElement(element, el);
    }

    @Override
    public void endChild4(int elementId, ElementInfo element) throws IOException {
        writeEndElement(element);
    }

    @Override
    public void startChild(int elementId, ElementInfo element, net.solbero.transform.xsd.openxml.drawing.ss.NvCxnSpPrHandler el) throws IOException {
        writeStartElement(element, el);
    }

    @Override
    public void endChild5(int elementId, ElementInfo element) throws IOException {
        writeEndElement(element);
    }

    @Override
    public void startChild(int elementId, ElementInfo element, net.solbero.transform.xsd.openxml.drawing.ss.ConnectorType el) throws IOException {
        writeStartElement(element, el);
    }

    @Override
    public void endChild6(int elementId, ElementInfo element) throws IOException {
        writeEndElement(element);
    }

    @Override
    public void startChild(int elementId, ElementInfo element, net.solbero.transform.xsd.openxml.drawing.ss.NonVisualPropsTransform el) throws IOException {
        writeStartElement(element, el);
    }

    @Override
    public void endChild7(int elementId, ElementInfo element) throws IOException {
        writeEndElement(element);
    }

    @Override
    public void startChild(int elementId, ElementInfo element, net.solbero.transform.xsd.openxml.drawing.ss.PictureHandler el) throws IOException {
        writeStartElement(element, el);
    }

    @Override
    public void endChild(int elementId, ElementInfo element) throws IOException {
        // This unnumbered end method, like the numbered ones, only forwards the end event.
        writeEndElement(element);
    }

    @Override
    public void startChild(int elementId, ElementInfo element, net.solbero.transform.xsd.openxml.drawing.ss.NonVisualGraphicFrameHandler el) throws IOException {
        writeStartElement(element, el);
    }

    @Override
    public void endChild8(int elementId, ElementInfo element) throws IOException {
        writeEndElement(element);
    }

    @Override
    public void startChild(int elementId, ElementInfo element, net.solbero.transform.xsd.openxml.drawing.ss.DrawingSsElement el) throws IOException {
        // For a DrawingSsElement, a true modified flag leads to unbind, which rebuilds macro and
        // fPublished only while its pendingUnbind flag is set.
        writeStartElement(element, el);
    }

    @Override
    public void endChild1(int elementId, ElementInfo element) throws IOException {
        writeEndElement(element);
    }

    @Override
    public void startChild(int elementId, ElementInfo element, net.solbero.transform.xsd.openxml.drawing.ss.NonVisualGroupShapeHandler el) throws IOException {
        writeStartElement(element, el);
    }

    @Override
    public void endChild9(int elementId, ElementInfo element) throws IOException {
        writeEndElement(element);
    }

    @Override
    public void startChild(int elementId, ElementInfo element, net.solbero.transform.xsd.openxml.drawing.ss.GroupShapeHandler el) throws IOException {
        writeStartElement(element, el);
    }

    @Override
    public void endChild10(int elementId, ElementInfo element) throws IOException {
        writeEndElement(element);
    }

    @Override
    public void startChild(int elementId, ElementInfo element, net.solbero.transform.xsd.openxml.drawing.ss.RelIdHandler el) throws IOException {
        writeStartElement(element, el);
    }

    @Override
    public void endChild11(int elementId, ElementInfo element) throws IOException {
        writeEndElement(element);
    }

    @Override
    public void startChild(int elementId, ElementInfo element, net.solbero.transform.xsd.openxml.drawing.ss.ExtentHandler el) throws IOException {
        writeStartElement(element, el);
    }

    @Override
    public void endChild12(int elementId, ElementInfo element) throws IOException {
        writeEndElement(element);
    }

    @Override
    public void startChild(int elementId, ElementInfo element, net.solbero.transform.xsd.openxml.drawing.ss.EditAsWriter el) throws IOException {
        writeStartElement(element, el);
    }

    @Override
    public void endChild13(int elementId, ElementInfo element) throws IOException {
        writeEndElement(element);
    }

    @Override
    public void startChild(int elementId, ElementInfo element, net.solbero.transform.xsd.openxml.drawing.ss.ShapePropertiesTransform el) throws IOException {
        writeStartElement(element, el);
    }

    @Override
    public void endChild14(int elementId, ElementInfo element) throws IOException {
        writeEndElement(element);
    }

    @Override
    public void startChild(int elementId, ElementInfo element, net.solbero.transform.xsd.openxml.drawing.ss.Transform2DHandler el) throws IOException {
        writeStartElement(element, el);
    }

    @Override
    public void endChild15(int elementId, ElementInfo element) throws IOException {
        writeEndElement(element);
    }

    @Override
    public void startChild(int elementId, ElementInfo element, net.solbero.transform.xsd.openxml.drawing.ss.ShapeTailHandler el) throws IOException {
        writeStartElement(element, el);
    }

    @Override
    public void endChild16(int elementId, ElementInfo element) throws IOException {
        writeEndElement(element);
    }

    @Override
    public void startChild(int elementId, ElementInfo element, net.solbero.transform.xsd.openxml.drawing.ss.IntValueHandler el) throws IOException {
        writeStartElement(element, el);
    }

    @Override
    public void endChild17(int elementId, ElementInfo element) throws IOException {
        writeEndElement(element);
    }

    @Override
    public void startChild(int elementId, ElementInfo element, net.solbero.transform.xsd.openxml.drawing.ss.IntegerContentHandler el) throws IOException {
        writeStartElement(element, el);
    }

    @Override
    public void endChild18(int elementId, ElementInfo element) throws IOException {
        writeEndElement(element);
    }

    @Override
    public void startChild(int elementId, ElementInfo element, net.solbero.transform.xsd.openxml.drawing.ss.EnumerationContentHandler el) throws IOException {
        writeStartElement(element, el);
    }

    @Override
    public void endChild19(int elementId, ElementInfo element) throws IOException {
        // The final end callback, like the rest, forwards straight to writeEndElement.
        writeEndElement(element);
    }
}
