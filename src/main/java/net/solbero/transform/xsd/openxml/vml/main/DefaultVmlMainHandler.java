/*
 * No-op base listener for the VML namespace, whose callbacks element handlers such as
 * AttributelessElementHandler and the two enum content handlers invoke on their start and end
 * events. Each handler calls the openVmlChild overload matching its own type, then a numbered
 * closeVmlElement method. Every callback here is empty, so a subclass overrides only those it
 * needs and the rest stay silent. setXMLEventHandler keeps the downstream handler and, when that
 * handler is an XmlWriter, a typed reference to it.
 */
package net.solbero.transform.xsd.openxml.vml.main;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlEventHandler;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlWriter;

public class DefaultVmlMainHandler implements VmlMainHandler {
    /**
     * Parent transform passed at construction; the no-argument constructor leaves it null.
     */
    protected ParentedTransform context;
    protected XmlEventHandler eventHandler = null;

    /**
     * Same object as eventHandler when that object is an XmlWriter, else null. A subclass can test
     * it to learn whether output is being written.
     */
    protected XmlWriter writer = null;

    public DefaultVmlMainHandler(ParentedTransform context) {
        this.context = context;
    }

    public DefaultVmlMainHandler() {
        this.context = null;
    }

    @Override
    public XmlNamespace getNamespace() {
        // This is the namespace the element handlers pass to getEventHandler when looking for this
        // listener.
        return XmlNamespace.openxml_vml_main;
    }

    @Override
    public void setXMLEventHandler(XmlEventHandler eventHandler) {
        this.eventHandler = eventHandler;
        // A null handler or a non-writer handler leaves writer null.
        if (eventHandler == null || !(eventHandler instanceof XmlWriter)) {
            this.writer = null;
        } else {
            this.writer = (XmlWriter) eventHandler;
        }
    }

    @Override
    public boolean eventUnknownElement(ElementInfo element, ElementInfo context) throws IOException {
        return true;
    }

    @Override
    public void eventText(StringBuffer text, int start, int length) throws IOException {
    }

    /**
     * Overloads are chosen at compile time from the static type of the handler passed in. A
     * subclass must override the overload with the exact parameter type to receive callbacks for a
     * given handler.
     */
    public void openVmlChild(int id, ElementInfo info, VmlShapeBinding bnd) throws IOException {
    }

    /**
     * Unlike the openVmlChild overloads, this one takes no handler argument.
     */
    public void openVmlElement(int id, ElementInfo info) throws IOException {
    }

    public void openVmlChild(int id, ElementInfo info, VmlShapeElement shape) throws IOException {
    }

    public void closeVmlElement1(int id, ElementInfo info) throws IOException {
    }

    public void openVmlChild(int id, ElementInfo info, VmlShape3 shape) throws IOException {
    }

    public void closeVmlElement2(int id, ElementInfo info) throws IOException {
    }

    public void openVmlChild(int id, ElementInfo info, ShapeElement shape) throws IOException {
    }

    public void closeVmlElement3(int id, ElementInfo info) throws IOException {
    }

    public void openVmlChild(int id, ElementInfo info, VmlShape4 shape) throws IOException {
    }

    public void closeVmlElement4(int id, ElementInfo info) throws IOException {
    }

    public void openVmlChild(int id, ElementInfo info, VmlMainElement element) throws IOException {
    }

    public void closeVmlElement5(int id, ElementInfo info) throws IOException {
    }

    public void openVmlChild(int id, ElementInfo info, VmlShapeHandler hndlr) throws IOException {
    }

    public void closeVmlElement6(int id, ElementInfo info) throws IOException {
    }

    public void openVmlChild(int id, ElementInfo info, AttributelessElementHandler hndlr) throws IOException {
    }

    /**
     * AttributelessElementHandler's end event calls this method, which sits directly after that
     * handler's openVmlChild overload.
     */
    public void closeVmlElement7(int id, ElementInfo info) throws IOException {
    }

    public void openVmlChild(int id, ElementInfo info, VmlEquationAttributes hndlr) throws IOException {
    }

    public void closeVmlElement8(int id, ElementInfo info) throws IOException {
    }

    public void openVmlChild(int id, ElementInfo info, ChildSequenceHandler hndlr) throws IOException {
    }

    public void closeVmlElement9(int id, ElementInfo info) throws IOException {
    }

    public void openVmlChild(int id, ElementInfo info, ShapeAttributes2 hndlr) throws IOException {
    }

    public void closeVmlElement10(int id, ElementInfo info) throws IOException {
    }

    public void openVmlChild(int id, ElementInfo info, ShapeElement2 hndlr) throws IOException {
    }

    public void closeVmlElement11(int id, ElementInfo info) throws IOException {
    }

    public void openVmlChild(int id, ElementInfo info, ShapeTextboxHandler hndlr) throws IOException {
    }

    public void closeVmlElement12(int id, ElementInfo info) throws IOException {
    }

    public void openVmlChild(int id, ElementInfo info, ShapeAttributes3 hndlr) throws IOException {
    }

    public void closeVmlElement13(int id, ElementInfo info) throws IOException {
    }

    public void openVmlChild(int id, ElementInfo info, ShapeAttributes hndlr) throws IOException {
    }

    public void closeVmlElement14(int id, ElementInfo info) throws IOException {
    }

    public void openVmlChild(int id, ElementInfo info, VmlShapeAttributes2 hndlr) throws IOException {
    }

    public void closeVmlElement15(int id, ElementInfo info) throws IOException {
    }

    public void openVmlChild(int id, ElementInfo info, VmlMainHandler2 hndlr) throws IOException {
    }

    public void closeVmlElement16(int id, ElementInfo info) throws IOException {
    }

    public void openVmlChild(int id, ElementInfo info, VmlShapeAttributes3 hndlr) throws IOException {
    }

    public void closeVmlElement17(int id, ElementInfo info) throws IOException {
    }

    public void openVmlChild(int id, ElementInfo info, VmlShapeAttributes hndlr) throws IOException {
    }

    public void closeVmlElement18(int id, ElementInfo info) throws IOException {
    }

    public void openVmlChild(int id, ElementInfo info, InsetModeSimpleType hndlr) throws IOException {
    }

    public void closeVmlElement19(int id, ElementInfo info) throws IOException {
    }

    public void openVmlChild(int id, ElementInfo info, VmlEnumStartHandler hndlr) throws IOException {
    }

    public void closeVmlElement20(int id, ElementInfo info) throws IOException {
    }

    public void openVmlChild(int id, ElementInfo info, SimpleEnumHandler hndlr) throws IOException {
    }

    public void closeVmlElement21(int id, ElementInfo info) throws IOException {
    }

    public void openVmlChild(int id, ElementInfo info, ColorModeMap hndlr) throws IOException {
    }

    public void closeVmlElement22(int id, ElementInfo info) throws IOException {
    }

    public void openVmlChild(int id, ElementInfo info, VmlEnumContent hndlr) throws IOException {
    }

    public void closeVmlElement23(int id, ElementInfo info) throws IOException {
    }

    public void openVmlChild(int id, ElementInfo info, EnumSimpleContentHandler hndlr) throws IOException {
    }

    public void closeVmlElement24(int id, ElementInfo info) throws IOException {
    }

    public void openVmlChild(int id, ElementInfo info, VmlEnumContentAlt hndlr) throws IOException {
    }

    public void closeVmlElement25(int id, ElementInfo info) throws IOException {
    }

    public void openVmlChild(int id, ElementInfo info, VmlEnumAttributeHandler hndlr) throws IOException {
    }

    public void closeVmlElement26(int id, ElementInfo info) throws IOException {
    }

    public void openVmlChild(int id, ElementInfo info, EnumContentHandlerAlt hndlr) throws IOException {
    }

    /**
     * EnumContentHandlerAlt's end event lands here, paired with the overload just above.
     */
    public void closeVmlElement27(int id, ElementInfo info) throws IOException {
    }

    public void openVmlChild(int id, ElementInfo info, VmlEnumContentHandler hndlr) throws IOException {
    }

    public void closeVmlElement28(int id, ElementInfo info) throws IOException {
    }

    public void openVmlChild(int id, ElementInfo info, VmlEnumEndHandler hndlr) throws IOException {
    }

    public void closeVmlElement29(int id, ElementInfo info) throws IOException {
    }

    public void openVmlChild(int id, ElementInfo info, SimpleEnumHandlerVariant hndlr) throws IOException {
    }

    public void closeVmlElement30(int id, ElementInfo info) throws IOException {
    }

    public void openVmlChild(int id, ElementInfo info, EnumContentHandler hndlr) throws IOException {
    }

    /**
     * EnumContentHandler's end event lands here, paired with the overload just above.
     */
    public void closeVmlElement31(int id, ElementInfo info) throws IOException {
    }

    public void openVmlChild(int id, ElementInfo info, VmlShape hndlr) throws IOException {
    }

    public void closeVmlElement32(int id, ElementInfo info) throws IOException {
    }

    public void openVmlChild(int id, ElementInfo info, VmlShape2 hndlr) throws IOException {
    }

    public void closeVmlElement33(int id, ElementInfo info) throws IOException {
    }

    public void openVmlChild(int id, ElementInfo info, VmlShape5 hndlr) throws IOException {
    }

    public void closeVmlElement34(int id, ElementInfo info) throws IOException {
    }
}
