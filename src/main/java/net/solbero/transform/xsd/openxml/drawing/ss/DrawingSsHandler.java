/*
 * Base handler for events from the drawing ss namespace, with one startChild overload per element
 * type and a separate end method for each. Element classes such as DrawingSsElement find this
 * handler through the namespace on the cursor, call the startChild overload that takes themselves,
 * and later call the matching end method. Every callback here does nothing. Subclasses override
 * only the ones they need and can forward to the downstream handler stored by setXMLEventHandler.
 */
package net.solbero.transform.xsd.openxml.drawing.ss;

import java.io.IOException;

import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlEventHandler;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlWriter;

/**
 * Used directly, this class drops every element event and all text, because each callback ignores
 * its arguments.
 */
public class DrawingSsHandler implements DrawingSsHandler2 {
    protected net.solbero.core.ParentedTransform owner;
    /**
     * Set by setXMLEventHandler; null until then.
     */
    protected XmlEventHandler xmlEventHandler = null;
    /**
     * Holds the same handler as xmlEventHandler when that handler is an XmlWriter, and null
     * otherwise.
     */
    protected XmlWriter xmlReader = null;

    public DrawingSsHandler(net.solbero.core.ParentedTransform owner) {
        super();
        this.owner = owner;
    }

    public DrawingSsHandler() {
        super();
        this.owner = null;
    }

    @Override
    public XmlNamespace getNamespace() {
        // Must be the same namespace that elements use to look up their handler; DrawingSsElement
        // uses this constant.
        return XmlNamespace.openxml_drawing_ss;
    }

    @Override
    public void setXMLEventHandler(XmlEventHandler handler) {
        xmlEventHandler = handler;
        // Passing null clears both fields, since the test fails for null.
        if (handler != null && handler instanceof XmlWriter)
            xmlReader = (XmlWriter) handler;
        else
            xmlReader = null;
    }

    /**
     * Text content is ignored unless a subclass overrides this.
     */
    @Override
    public void eventText(StringBuffer buffer, int offset, int length) throws IOException {
    }

    /**
     * Returns true for every unknown element without looking at either argument.
     */
    @Override
    public boolean eventUnknownElement(ElementInfo info, ElementInfo lastInfo) throws IOException {

        return true;
    }

    // begin handlers

    public void startChild(int elementId, ElementInfo element, SheetLocksHandler el) throws IOException {
    }

    public void endChild2(int elementId, ElementInfo element) throws IOException {
    }

    public void startChild(int elementId, ElementInfo element, NvSpPrHandler el) throws IOException {
    }

    public void endChild3(int elementId, ElementInfo element) throws IOException {
    }

    public void startChild(int elementId, ElementInfo element, ShapeElementHandler el) throws IOException {
    }

    public void endChild4(int elementId, ElementInfo element) throws IOException {
    }

    public void startChild(int elementId, ElementInfo element, NvCxnSpPrHandler el) throws IOException {
    }

    public void endChild5(int elementId, ElementInfo element) throws IOException {
    }

    public void startChild(int elementId, ElementInfo element, ConnectorType el) throws IOException {
    }

    public void endChild6(int elementId, ElementInfo element) throws IOException {
    }

    public void startChild(int elementId, ElementInfo element, NonVisualPropsTransform el) throws IOException {
    }

    public void endChild7(int elementId, ElementInfo element) throws IOException {
    }

    /**
     * The end method listed after this overload is the unnumbered endChild, not one of the
     * numbered ones.
     */
    public void startChild(int elementId, ElementInfo element, PictureHandler el) throws IOException {
    }

    public void endChild(int elementId, ElementInfo element) throws IOException {
    }

    public void startChild(int elementId, ElementInfo element, NonVisualGraphicFrameHandler el) throws IOException {
    }

    public void endChild8(int elementId, ElementInfo element) throws IOException {
    }

    /**
     * DrawingSsElement calls this overload from sendEvent and endChild1 from sendEndEvent, so
     * overrides of the two belong together.
     */
    public void startChild(int elementId, ElementInfo element, DrawingSsElement el) throws IOException {
    }

    public void endChild1(int elementId, ElementInfo element) throws IOException {
    }

    public void startChild(int elementId, ElementInfo element, NonVisualGroupShapeHandler el) throws IOException {
    }

    public void endChild9(int elementId, ElementInfo element) throws IOException {
    }

    public void startChild(int elementId, ElementInfo element, GroupShapeHandler el) throws IOException {
    }

    public void endChild10(int elementId, ElementInfo element) throws IOException {
    }

    public void startChild(int elementId, ElementInfo element, RelIdHandler el) throws IOException {
    }

    public void endChild11(int elementId, ElementInfo element) throws IOException {
    }

    public void startChild(int elementId, ElementInfo element, ExtentHandler el) throws IOException {
    }

    public void endChild12(int elementId, ElementInfo element) throws IOException {
    }

    public void startChild(int elementId, ElementInfo element, EditAsWriter el) throws IOException {
    }

    public void endChild13(int elementId, ElementInfo element) throws IOException {
    }

    public void startChild(int elementId, ElementInfo element, ShapePropertiesTransform el) throws IOException {
    }

    public void endChild14(int elementId, ElementInfo element) throws IOException {
    }

    public void startChild(int elementId, ElementInfo element, Transform2DHandler el) throws IOException {
    }

    public void endChild15(int elementId, ElementInfo element) throws IOException {
    }

    public void startChild(int elementId, ElementInfo element, ShapeTailHandler el) throws IOException {
    }

    public void endChild16(int elementId, ElementInfo element) throws IOException {
    }

    public void startChild(int elementId, ElementInfo element, IntValueHandler el) throws IOException {
    }

    public void endChild17(int elementId, ElementInfo element) throws IOException {
    }

    public void startChild(int elementId, ElementInfo element, IntegerContentHandler el) throws IOException {
    }

    public void endChild18(int elementId, ElementInfo element) throws IOException {
    }

    public void startChild(int elementId, ElementInfo element, EnumerationContentHandler el) throws IOException {
    }

    public void endChild19(int elementId, ElementInfo element) throws IOException {
    }
}
