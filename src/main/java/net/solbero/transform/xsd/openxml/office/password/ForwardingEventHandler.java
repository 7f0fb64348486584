/*
 * Relays password-namespace element callbacks to the XmlEventHandler stored by the base class's
 * setXMLEventHandler, as start, text and end events. Both start-type callbacks go through
 * writeStart and both end-type callbacks go through writeEnd. When no handler has been set, every
 * callback does nothing.
 */
package net.solbero.transform.xsd.openxml.office.password;

import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;

public class ForwardingEventHandler extends PasswordEventHandler
{
    /**
     * Keeps the parent transform through the base constructor; the no-argument form passes null.
     */
    public ForwardingEventHandler(ParentedTransform parentTransform)
    { super(parentTransform); }

    public ForwardingEventHandler()
    { super(null); }

    /**
     * Emits the start event, then the element's simple text if there is any, so a complex element
     * without simple content yields only a start event.
     */
    private void writeStart(ElementInfo element, CursorState elementContent) throws java.io.IOException
    {
        if (eventHandler != null) {
            // A modified state is unbound first so it can push its changes into the element before
            // the element is emitted.
            if (elementContent.isModified())
                elementContent.unbind();
            eventHandler.startElement(element);
            if (element.simpleContentLength > 0)
                eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);            
        }
    }
    private void writeEnd(ElementInfo element) throws java.io.IOException
    { 
        if (eventHandler != null)
            eventHandler.endElement(element);
    }

    /**
     * Passes each text run straight through; the base class drops text instead.
     */
    public void eventText(StringBuffer sb, int offset, int length) throws java.io.IOException
    {
        if (eventHandler != null)
            eventHandler.text(sb, offset, length);
    }

    public void onComplexElement(int occurence, ElementInfo element, EncryptionInfo complexType) throws java.io.IOException
    { writeStart(element, complexType); }

    public void onElementEnd(int occurence, ElementInfo element) throws java.io.IOException
    { writeEnd(element); }

    public void onSimpleElement(int occurence, ElementInfo element, UriTextType elementContent) throws java.io.IOException
    { writeStart(element, elementContent); }            

    public void onEndElement(int occurence, ElementInfo element) throws java.io.IOException
    { writeEnd(element); }
}
