/*
 * Gives every callback that the chart drawing type handlers raise a default implementation that
 * does nothing. A handler registered on the cursor for this namespace is cast to this class by
 * each type handler, such as MarkerType. That handler then receives a start call with the element
 * id, the element and the type handler, and later a matching end call. Subclasses override only
 * the pairs they need. setXMLEventHandler stores the downstream XML handler, and also keeps it as
 * a writer when it is an XmlWriter.
 */
package net.solbero.transform.xsd.openxml.drawing.chartdr;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlEventHandler;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlWriter;

/**
 * Event handler adapter for namespace <code>openxml_drawing_chartdr</code>
 */
public class DrawingEventAdapter implements DrawingEventHandler {
    /**
     * Parent passed to the constructor; it is null when the no-argument constructor is used.
     */
    protected ParentedTransform parentTransform;

    /**
     * Downstream handler stored by setXMLEventHandler; it is null until that call.
     */
    protected XmlEventHandler eventHandler = null;

    /**
     * Same object as eventHandler, but only when that handler is an XmlWriter; otherwise null.
     */
    protected XmlWriter writer = null;

    /**
     * Stores the parent only; the event and writer fields stay null until setXMLEventHandler is
     * called.
     */
    public DrawingEventAdapter(final ParentedTransform parent) {
        parentTransform = parent;
    }

    public DrawingEventAdapter() {
        parentTransform = null;
    }

    /**
     * Return the XML namespace used by this event handler
     * 
     * @return the declared namespace
     */
    @Override
    public XmlNamespace getNamespace() {
        return XmlNamespace.openxml_drawing_chartdr;
    }

    @Override
    public void setXMLEventHandler(XmlEventHandler handler) {
        this.eventHandler = handler;
        // A null handler, or one that is not an XmlWriter, clears writer. A writer from an earlier
        // call therefore never remains after a replacement.
        if (handler != null && handler instanceof XmlWriter) {
            this.writer = (XmlWriter) handler;
        } else {
            this.writer = null;
        }
    }

    /**
     * Discards text content by default.
     */
    @Override
    public void eventText(StringBuffer buffer, int textOffset, int textLen) throws IOException {
    }

    /**
     * Returns true for every unknown element unless a subclass overrides it.
     */
    @Override
    public boolean eventUnknownElement(ElementInfo element, ElementInfo parentElement) throws IOException {
        return true;
    }

    /**
     * Called at the start of a CT_ShapeNonVisual element, with the handler that parses it.
     */
    public void startChartDrNonVisual(int elementId, ElementInfo element, ChartDrNonVisualHandler nonvis)
        throws IOException {

    }

    public void endChartDrNonVisual(int elementId, ElementInfo element) throws IOException {
    }

    /**
     * Called at the start of a CT_Shape element.
     */
    public void startChartDrShape(int elementId, ElementInfo element, ChartDrShapeHandler shape)
        throws IOException {

    }

    public void endChartDrShape(int elementId, ElementInfo element) throws IOException {
    }

    /**
     * Called at the start of a CT_ConnectorNonVisual element.
     */
    public void startNonVisualConnector(int elementId, ElementInfo element, NonVisualConnectorHandler connector)
        throws IOException {

    }

    public void endNonVisualConnector(int elementId, ElementInfo element) throws IOException {
    }

    /**
     * Called at the start of an element that uses ShapePropertiesHandler.
     */
    public void startShapeProperties(int elementId, ElementInfo element, ShapePropertiesHandler properties)
        throws IOException {

    }

    public void endShapeProperties(int elementId, ElementInfo element) throws IOException {
    }

    public void startNonVisualProps(int elementId, ElementInfo element, NonVisualPropsHandler pr) throws IOException {

    }

    public void endNonVisualProps(int elementId, ElementInfo element) throws IOException {
    }

    public void startShapeElement(int elementId, ElementInfo element, ShapeElementHandler pictureHandler)
        throws IOException {

    }

    public void endShapeElement(int elementId, ElementInfo element) throws IOException {
    }

    public void startNonVisualGraphicFrame(int elementId, ElementInfo element, NonVisualGraphicFrameHandler frame)
        throws IOException {

    }

    public void endNonVisualGraphicFrame(int elementId, ElementInfo element) throws IOException {
    }

    public void startShapeProperties2(int elementId, ElementInfo element, ShapePropertiesHandler2 frame)
        throws IOException {

    }

    public void endShapeProperties2(int elementId, ElementInfo element) throws IOException {
    }

    public void startNonVisualGroup(int elementId, ElementInfo element, NonVisualGroupHandler group) throws IOException {

    }

    public void endNonVisualGroup(int elementId, ElementInfo element) throws IOException {
    }

    public void startGroupShapeProps(int elementId, ElementInfo element, GroupShapePropsHandler props)
        throws IOException {

    }

    public void endGroupShapeProps(int elementId, ElementInfo element) throws IOException {
    }

    /**
     * MarkerType calls this from sendEvent when this adapter is registered for the namespace;
     * endMarker is called from sendEndEvent.
     */
    public void startMarker(int elementId, ElementInfo element, MarkerType marker) throws IOException {

    }

    public void endMarker(int elementId, ElementInfo element) throws IOException {
    }

    public void startChartDrawingElement(int elementId, ElementInfo element, ChartDrawingElementHandler anchor)
        throws IOException {

    }

    public void endChartDrawingElement(int elementId, ElementInfo element) throws IOException {
    }

    public void startPositiveSize2D(int elementId, ElementInfo element, PositiveSize2DHandler size) throws IOException {

    }

    public void endPositiveSize2D(int elementId, ElementInfo element) throws IOException {
    }

    public void startChartEvents(int elementId, ElementInfo element, ChartEventsHandler drawing) throws IOException {

    }

    public void endChartEvents(int elementId, ElementInfo element) throws IOException {
    }

    /**
     * Called for elements handled by DoubleValueHandler, such as the x and y children of a marker.
     */
    public void startDoubleValue(int elementId, ElementInfo element, DoubleValueHandler value) throws IOException {

    }

    public void endDoubleValue(int elementId, ElementInfo element) throws IOException {
    }

}
