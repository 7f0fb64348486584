/*
 * Passes PowerPoint VML element events straight through to the downstream xmlEventHandler
 * inherited from PowerPointDefaultHandler. Each typed start callback funnels into startForward and
 * each end callback into endForward, so element and text events reach the next handler unchanged
 * and in order. When xmlEventHandler is null, all events are dropped. Before a start event is
 * forwarded, a handler state that reports itself modified is unbound, so any pending attribute
 * rewrite is applied to the element before startElement reads it.
 */
package net.solbero.transform.xsd.openxml.vml.powerpoint;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.CursorState;

public class ForwardingEventHandler extends PowerPointDefaultHandler
{
    public ForwardingEventHandler(ParentedTransform parent)
    {
        super(parent);
    }
    public ForwardingEventHandler() { super(); }

    /**
     * Order matters here: unbind runs first so the element buffer holds the rewritten attributes,
     * then the start tag goes out, then any simple content taken from the same buffer, so text
     * never precedes its start tag.
     */
    private void startForward(ElementInfo element, CursorState tg) throws IOException
    {
        if (xmlEventHandler != null)
        {
            if (tg.isModified())
                tg.unbind();
            xmlEventHandler.startElement(element);
            // A zero length means the element has no simple content, so no empty text event is
            // sent.
            if (element.simpleContentLength > 0)
                xmlEventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
        }
    }

    private void endForward(ElementInfo element) throws IOException
    {
        if (xmlEventHandler != null)
            xmlEventHandler.endElement(element);
    }

    @Override
    public void eventText(StringBuffer s, int offset, int length) throws IOException
    {
        if (xmlEventHandler != null)
            xmlEventHandler.text(s, offset, length);
    }

    @Override
    public void startRecolor(int elementId, ElementInfo element, RecolorHandler tg) throws IOException
    {
        startForward(element, tg);
    }

    @Override
    public void endRecolor(int elementId, ElementInfo element) throws IOException
    {
        endForward(element);
    }

    @Override
    public void startFillColor(int elementId, ElementInfo element, FillColorHandler tg) throws IOException
    {
        startForward(element, tg);
    }

    @Override
    public void endFillColor(int elementId, ElementInfo element) throws IOException
    {
        endForward(element);
    }

    @Override
    public void startEventC(int elementId, ElementInfo element, TagHandler tg) throws IOException
    {
        startForward(element, tg);
    }

    @Override
    public void endEventC(int elementId, ElementInfo element) throws IOException
    {
        endForward(element);
    }

    @Override
    public void startEventB(int elementId, ElementInfo element, RecolorInfoEntryHandler tg) throws IOException
    {
        startForward(element, tg);
    }

    @Override
    public void endEventB(int elementId, ElementInfo element) throws IOException
    {
        endForward(element);
    }

    @Override
    public void startShapeId(int elementId, ElementInfo element, ShapeIdHandler tg) throws IOException
    {
        startForward(element, tg);
    }

    @Override
    public void endShapeId(int elementId, ElementInfo element) throws IOException
    {
        endForward(element);
    }
}
