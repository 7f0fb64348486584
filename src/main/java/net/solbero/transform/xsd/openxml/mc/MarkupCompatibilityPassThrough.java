package net.solbero.transform.xsd.openxml.mc;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;

/**
 * <p>
 * Pass through implementation of the markup compatibility event handler.
 * </p>
 * <p>
 * May be extended to gain access to the individual elements.
 * </p>
 */
public class MarkupCompatibilityPassThrough extends MarkupCompatibilityEventHandler {
    public MarkupCompatibilityPassThrough(ParentedTransform owner) {
        super(owner);
    }
    public MarkupCompatibilityPassThrough() {
    }

    /**
     * Every emit is skipped when no XML handler is set.
     */
    private void emitStartElement(ElementInfo element, CursorState state) throws IOException
    {
        if(xmlHandler != null)
        {
            // update the element buffer if required
            if (state.isModified()) {
                // write the element and attribute info to the buffer
                state.unbind();
            }
            xmlHandler.startElement(element);
            // Simple content is sent right after the start tag as a text event.
            if (element.simpleContentLength > 0) {
                xmlHandler.text(element.buf, element.simpleContentOffset,
                        element.simpleContentLength);
            }
        }
    }
    private void emitEndElement(ElementInfo element) throws IOException
    {
        if(xmlHandler != null)
        {
            xmlHandler.endElement(element);
        }
    }

    /**
     * Occurs when a mc text event occurs.
     */
    @Override
    public void eventText(StringBuffer buf, int offset, int size) throws IOException
    {
        if(xmlHandler != null)
        {
            xmlHandler.text(buf, offset, size);
        }
    }

    /**
     * Occurs when a markup compatibility element starts.
     */
    @Override
    public void onStartElement(int elementId, ElementInfo modelElement, McChoiceType choiceType) throws IOException
    {
        // McChoiceType is passed where a CursorState is expected, so it goes through the same
        // rebuild check.
        emitStartElement(modelElement, choiceType);
    }

    /**
     * Occurs when a markup compatibility element ends.
     */
    @Override
    public void onEndElement(int elementId, ElementInfo modelElement) throws IOException
    {
        emitEndElement(modelElement);
    }

    /*
     * Continue pass through event handlers for the mc Processor.
     */

    @Override
    public void onMcProcessorStart(int elementId, ElementInfo modelElement, MarkupCompatibilityProcessor mcPassThrough) throws IOException
    {
        // For the MarkupCompatibilityProcessor, isModified reports its modified flag; unbind only
        // runs when that flag is set.
        emitStartElement(modelElement, mcPassThrough);
    }
    @Override
    public void onEndMcElement(int elementId, ElementInfo modelElement) throws IOException
    {
        emitEndElement(modelElement);
    }
}
