/*
 * Receives the start and end events for ms_2009_customui elements, keeps the event handler it is
 * given, and offers a typed view of it when that handler is an XmlWriter. Each cursor-state class
 * has a start overload taking that class as its third argument and a matching end method taking
 * only the id and element, and every one of them is empty. A state class such as CustomUiBinding2
 * casts the handler registered for the namespace to this class, calls start with itself, and later
 * calls its named end method. A subclass overrides just the pairs it cares about; the start
 * overload is picked at compile time by the static type of the argument passed.
 */
package net.solbero.transform.xsd.ms2009.customui;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlEventHandler;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlWriter;

/**
 * Handler for ms_2009_customui element events; every start and end callback does nothing.
 */
public class CustomUiHandler3 implements CustomUiEventHandler {

    /**
     * Null from its initializer and again from the constructor; no method here assigns it, so only
     * a subclass can give it a value.
     */
    protected ParentedTransform context = null;
    /**
     * The last value passed to setXMLEventHandler, which may be null.
     */
    protected XmlEventHandler eventHandler = null;
    /**
     * Holds the same object as eventHandler when that is an XmlWriter and null otherwise, so code
     * that writes output must check it first.
     */
    protected XmlWriter xmlEventHandler = null;


    @Override
    public XmlNamespace getNamespace() {
        // The same constant that CustomUiBinding2 uses as the key in getEventHandler.
        return XmlNamespace.ms_2009_customui;
    }

    @Override
    public void setXMLEventHandler(XmlEventHandler eventHandler) {
        // Both fields are updated on every call, so passing a handler that is not an XmlWriter, or
        // null, also clears any earlier writer.
        this.eventHandler = eventHandler;
        if (eventHandler != null && eventHandler instanceof XmlWriter) {
            this.xmlEventHandler = (XmlWriter)eventHandler;
        } else {
            this.xmlEventHandler = null;
        }

    }

    @Override
    public void eventText(StringBuffer buf, int off, int len) throws java.io.IOException {
    }

    @Override
    public boolean eventUnknownElement(ElementInfo element, ElementInfo parentElement) throws java.io.IOException {
        // Returns true for every element without looking at either argument.
        return true;
    }

    /**
     * Only context is reset here; eventHandler and xmlEventHandler stay null until
     * setXMLEventHandler is called.
     */
    public CustomUiHandler3() {
        this.context = null;
    }



    // event handlers

    public void start(int elementId, ElementInfo element, CustomUiControl5 event) throws IOException {
    }

    /**
     * End callbacks get only the id and the element, not the state object, so a subclass that
     * needs that object at the end must keep what start gave it.
     */
    public void endCustomUiControl5(int elementId, ElementInfo element) throws IOException {
    }


    /**
     * Overloads share the name start, so an override must declare exactly this parameter type; a
     * method taking another type adds an overload that callers typed against this class will not
     * reach.
     */
    public void start(int elementId, ElementInfo element, ControlElement13 event) throws IOException {
    }

    public void endControlElement13(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, CustomUiControl8 event) throws IOException {
    }

    public void endCustomUiControl8(int elementId, ElementInfo element) throws IOException {
    }


    /**
     * Every callback declares IOException, so an override may throw it and the exception
     * propagates out of the calling state's sendEvent or sendEndEvent.
     */
    public void start(int elementId, ElementInfo element, SimpleElement event) throws IOException {
    }

    public void endSimpleElement(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, EmptyContentHandler event) throws IOException {
    }

    public void endEmptyContentHandler(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, ControlAttributes4 event) throws IOException {
    }

    public void endControlAttributes4(int elementId, ElementInfo element) throws IOException {
    }


    /**
     * Start callbacks return nothing, so a handler can observe an element but cannot refuse it
     * through this call.
     */
    public void start(int elementId, ElementInfo element, CustomUiContainer2 event) throws IOException {
    }

    public void endCustomUiContainer2(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, CustomUiAttributes2 event) throws IOException {
    }

    public void endCustomUiAttributes2(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, CustomUiControl11 event) throws IOException {
    }

    public void endCustomUiControl11(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, SkipElement event) throws IOException {
    }

    public void endSkipElement(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, ControlElement4 event) throws IOException {
    }

    public void endControlElement4(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, RibbonControl event) throws IOException {
    }

    public void endRibbonControl(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, CustomUiSkipHandler event) throws IOException {
    }

    public void endCustomUiSkipHandler(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, SkipChildrenBinding event) throws IOException {
    }

    public void endSkipChildrenBinding(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, CustomUiElement12 event) throws IOException {
    }

    public void endCustomUiElement12(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, ControlAttributes2 event) throws IOException {
    }

    public void endControlAttributes2(int elementId, ElementInfo element) throws IOException {
    }


    /**
     * The end callback paired with this ComboBoxElement overload is named endControlAttributes5,
     * so an override of the pair must use that name.
     */
    public void start(int elementId, ElementInfo element, ComboBoxElement event) throws IOException {
    }

    public void endControlAttributes5(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, CustomUiElement9 event) throws IOException {
    }

    public void endCustomUiElement9(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, CustomUiElement6 event) throws IOException {
    }

    public void endCustomUiElement6(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, ControlWriter event) throws IOException {
    }

    public void endControlWriter(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, CustomUiElement2 event) throws IOException {
    }

    public void endCustomUiElement2(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, ControlElement9 event) throws IOException {
    }

    public void endControlElement9(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, CustomUiElement7 event) throws IOException {
    }

    public void endCustomUiElement7(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, ControlAttributes3 event) throws IOException {
    }

    public void endControlAttributes3(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, CustomUiControlWriter3 event) throws IOException {
    }

    public void endCustomUiControlWriter3(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, CustomUiControlWriter event) throws IOException {
    }

    public void endCustomUiControlWriter(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, CustomUiGroupElement event) throws IOException {
    }

    public void endCustomUiGroupElement(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, CustomUiRootHandler event) throws IOException {
    }

    public void endCustomUiRootHandler(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, CustomUiContainer3 event) throws IOException {
    }

    public void endCustomUiContainer3(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, SizeElement event) throws IOException {
    }

    public void endSizeElement(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, CustomUiContainer event) throws IOException {
    }

    public void endCustomUiContainer(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, CustomUiControl3 event) throws IOException {
    }

    public void endCustomUiControl3(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, CustomUiControl6 event) throws IOException {
    }

    public void endCustomUiControl6(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, CustomUiElement4 event) throws IOException {
    }

    public void endCustomUiElement4(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, CustomUiControlWriter2 event) throws IOException {
    }

    public void endCustomUiControlWriter2(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, CustomUiControl event) throws IOException {
    }

    public void endCustomUiControl(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, ControlElement11 event) throws IOException {
    }

    public void endControlElement11(int elementId, ElementInfo element) throws IOException {
    }


    /**
     * Only the parameter type decides which overload is chosen; the differing parameter name has
     * no effect.
     */
    public void start(int elementId, ElementInfo element, ControlElement controlElement) throws IOException {
    }

    public void endControlElement(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, CustomUiChildHandler event) throws IOException {
    }

    public void endCustomUiChildHandler(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, CustomUiNestedHandler event) throws IOException {
    }

    public void endCustomUiNestedHandler(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, CustomUiElement8 event) throws IOException {
    }

    public void endCustomUiElement8(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, IdMsoHandler event) throws IOException {
    }

    public void endIdMsoHandler(int elementId, ElementInfo element) throws IOException {
    }


    /**
     * Called from CustomUiBinding2.sendEvent with the state object itself, after that state has
     * stored its cursor.
     */
    public void start(int elementId, ElementInfo element, CustomUiBinding2 event) throws IOException {
    }

    /**
     * Called from CustomUiBinding2.sendEndEvent with the elementId and element of the cursor's
     * current level.
     */
    public void endCustomUiBinding2(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, CustomUiElementHandler2 event) throws IOException {
    }

    public void endCustomUiElementHandler2(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, CustomUiChildHandler2 event) throws IOException {
    }

    public void endCustomUiChildHandler2(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, CustomUiContentHandler event) throws IOException {
    }

    public void endCustomUiContentHandler(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, CustomUiTabHandler event) throws IOException {
    }

    public void endCustomUiTabHandler(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, ControlElement10 event) throws IOException {
    }

    public void endControlElement10(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, ControlElement3 event) throws IOException {
    }

    public void endControlElement3(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, CustomUiControl12 event) throws IOException {
    }

    public void endCustomUiControl12(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, CustomUiControl7 event) throws IOException {
    }

    public void endCustomUiControl7(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, CustomUiElement3 event) throws IOException {
    }

    public void endCustomUiElement3(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, ControlAttributes event) throws IOException {
    }

    public void endControlAttributes(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, ControlElement12 event) throws IOException {
    }

    public void endControlElement12(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, ControlElement2 event) throws IOException {
    }

    public void endControlElement2(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, ControlElement7 event) throws IOException {
    }

    public void endControlElement7(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, RibbonControlElement event) throws IOException {
    }

    public void endRibbonControlElement(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, CustomUi event) throws IOException {
    }

    public void endCustomUi(int elementId, ElementInfo element) throws IOException {
    }


    /**
     * Distinct from the overloads for CustomUiHandler and CustomUiBinding; overriding one of them
     * leaves the others empty.
     */
    public void start(int elementId, ElementInfo element, CustomUiHandler2 event) throws IOException {
    }

    public void endCustomUiHandler2(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, CustomUiAttributes3 event) throws IOException {
    }

    public void endCustomUiAttributes3(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, CustomUiAttributes event) throws IOException {
    }

    public void endCustomUiAttributes(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, ControlElement5 event) throws IOException {
    }

    public void endControlElement5(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, CustomUiElement10 event) throws IOException {
    }

    public void endCustomUiElement10(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, CustomUiChildrenBinding event) throws IOException {
    }

    public void endCustomUiChildrenBinding(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, Gallery event) throws IOException {
    }

    public void endGallery(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, CustomUiElement11 event) throws IOException {
    }

    public void endCustomUiElement11(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, ControlAttributesHandler event) throws IOException {
    }

    public void endControlAttributesHandler(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, CustomUiControl4 event) throws IOException {
    }

    public void endCustomUiControl4(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, ControlElement6 event) throws IOException {
    }

    public void endControlElement6(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, ElementSequence event) throws IOException {
    }

    public void endElementSequence(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, CustomUiControl9 event) throws IOException {
    }

    public void endCustomUiControl9(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, CustomUiControl10 event) throws IOException {
    }

    public void endCustomUiControl10(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, ControlElement8 event) throws IOException {
    }

    public void endControlElement8(int elementId, ElementInfo element) throws IOException {
    }


    /**
     * The end callback for TaskGroupTaskElement events is named endCustomUiControl2 rather than
     * after this parameter type.
     */
    public void start(int elementId, ElementInfo element, TaskGroupTaskElement event) throws IOException {
    }

    public void endCustomUiControl2(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, CustomUiElementHandler3 event) throws IOException {
    }

    public void endCustomUiElementHandler3(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, CustomUiElement event) throws IOException {
    }

    public void endCustomUiElement(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, CustomUiElement5 event) throws IOException {
    }

    public void endCustomUiElement5(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, ControlElement14 event) throws IOException {
    }

    public void endControlElement14(int elementId, ElementInfo element) throws IOException {
    }


    /**
     * CustomUiBinding and CustomUiBinding2 each have their own overload, so a subclass handling
     * both must override both.
     */
    public void start(int elementId, ElementInfo element, CustomUiBinding event) throws IOException {
    }

    public void endCustomUiBinding(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, CustomUiGroupHandler event) throws IOException {
    }

    public void endCustomUiGroupHandler(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, ChildElementHandler event) throws IOException {
    }

    public void endChildElementHandler(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, CustomUiHandler event) throws IOException {
    }

    public void endCustomUiHandler(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, ShowHideHandlersBinding event) throws IOException {
    }

    public void endShowHideHandlersBinding(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, CustomUiElementHandler event) throws IOException {
    }

    public void endCustomUiElementHandler(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, CustomUiTextHandler2 event) throws IOException {
    }

    public void endCustomUiTextHandler2(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, TextContent event) throws IOException {
    }

    public void endTextContent(int elementId, ElementInfo element) throws IOException {
    }


    /**
     * As with the other overloads whose parameter is named after its type, dispatch depends only
     * on SimpleContentHandler as the declared type.
     */
    public void start(int elementId, ElementInfo element, SimpleContentHandler simpleContentHandler) throws IOException {
    }

    public void endSimpleContentHandler(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, SimpleTextElement2 event) throws IOException {
    }

    public void endSimpleTextElement2(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, LongContentHandler longContentHandler) throws IOException {
    }

    public void endLongContentHandler(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, CustomUiSimpleContent event) throws IOException {
    }

    public void endCustomUiSimpleContent(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, LongContentHandler2 event) throws IOException {
    }

    public void endLongContentHandler2(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, SimpleTextElement event) throws IOException {
    }

    public void endSimpleTextElement(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, SimpleContentElement event) throws IOException {
    }

    public void endSimpleContentElement(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, CustomUiTextElement event) throws IOException {
    }

    public void endCustomUiTextElement(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, MS2009CustomUiSimpleContent event) throws IOException {
    }

    public void endMS2009CustomUiSimpleContent(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, EnumeratedTextBinding event) throws IOException {
    }

    public void endEnumeratedTextBinding(int elementId, ElementInfo element) throws IOException {
    }


    /**
     * EnumContentHandler, EnumSimpleContent and EnumValueContent each have their own overload;
     * overriding one does not cover the others.
     */
    public void start(int elementId, ElementInfo element, EnumContentHandler enumContentHandler) throws IOException {
    }

    public void endEnumContentHandler(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, CustomUiTextHandler event) throws IOException {
    }

    public void endCustomUiTextHandler(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, CustomUiEnumContent event) throws IOException {
    }

    public void endCustomUiEnumContent(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, EnumSimpleContent enumSimpleContent) throws IOException {
    }

    public void endEnumSimpleContent(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, SimpleContentHandler3 event) throws IOException {
    }

    public void endSimpleContentHandler3(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, EnumValueContent enumValueContent) throws IOException {
    }

    public void endEnumValueContent(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, EnumerationContent event) throws IOException {
    }

    public void endEnumerationContent(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, EnumerationContentHandler event) throws IOException {
    }

    public void endEnumerationContentHandler(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, SimpleContentHandler2 event) throws IOException {
    }

    public void endSimpleContentHandler2(int elementId, ElementInfo element) throws IOException {
    }


    public void start(int elementId, ElementInfo element, CustomUiLongValue event) throws IOException {
    }

    public void endCustomUiLongValue(int elementId, ElementInfo element) throws IOException {
    }


    /**
     * The end callback for EnumContentElement events is named endCustomUiElement13, so the pair
     * does not share a type name.
     */
    public void start(int elementId, ElementInfo element, EnumContentElement event) throws IOException {
    }

    /**
     * Like every other end callback here, it does nothing unless a subclass overrides it.
     */
    public void endCustomUiElement13(int elementId, ElementInfo element) throws IOException {
    }


}
