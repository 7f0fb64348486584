/*
 * Relays each custom-properties event unchanged to the XML event handler set through
 * setXMLEventHandler. Start events for the Properties and property elements go through emitStart,
 * end events go through emitEnd, and text goes straight to the handler. When no handler is set,
 * every event is dropped.
 */
package net.solbero.transform.xsd.openxml.office.customprops;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;

/**
 * Forwards the events of all elements to the XML event handler
 */
public class ForwardingEventHandler extends CustomPropsHandler {
    public ForwardingEventHandler(ParentedTransform parentTransform) {
        super(parentTransform);
    }

    public ForwardingEventHandler() {
    }

    /**
     * A modified cursor state is unbound before the start event, so the handler sees the element
     * as rewritten. Any simple content stored in the element's buffer follows as one text call; a
     * length of zero sends none.
     */
    private void emitStart(ElementInfo info, CursorState data) throws IOException {
        if (xmlHandler != null) {
            if (data.isModified())
                data.unbind();

            xmlHandler.startElement(info);
            if (info.simpleContentLength > 0) {
                xmlHandler.text(info.buf, info.simpleContentOffset, info.simpleContentLength);
            }
        }
    }

    private void emitEnd(ElementInfo info) throws IOException {
        if (xmlHandler != null) {
            xmlHandler.endElement(info);
        }
    }

    @Override
    public void eventText(StringBuffer buf, int offset, int len) throws IOException {
        if (xmlHandler != null)
            xmlHandler.text(buf, offset, len);
    }

    // ---------------------------------------------------
    // Events of CTProperties

    @Override
    public void startPropertyElement(int id, ElementInfo info, PropertyHandler data) throws IOException {
        emitStart(info, data);
    }

    @Override
    public void endPropertyElement(int id, ElementInfo info) throws IOException {
        emitEnd(info);
    }

    // ---------------------------------------------------
    // Events of CTProperty

    @Override
    public void startSimpleElement(int id, ElementInfo info, CustomPropertyElement data) throws IOException {
        emitStart(info, data);
    }

    @Override
    public void endSimpleElement(int id, ElementInfo info) throws IOException {
        emitEnd(info);
    }

}
