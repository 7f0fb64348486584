/*
 * Each start callback goes through one helper that settles a modified element handler with unbind,
 * then forwards the start tag and any simple-content text; each end callback forwards only the end
 * tag. With no xmlEventHandler set, every callback returns at once.
 */
package net.solbero.transform.xsd.openxml.office.extendedprops;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;

/**
* An event handler that forwards all events to the inherited xml event
* handler, if one is set.
*/
public class ExtendedPropsForwardingHandler extends ExtendedPropsEventHandler
{
    public ExtendedPropsForwardingHandler()
    {
        
    }

    
    /**
     * Hands the parent transform to ExtendedPropsEventHandler.
     */
    public ExtendedPropsForwardingHandler(ParentedTransform parentTransform)
    {
        super(parentTransform);
    }

    /**
     * unbind runs before startElement, so a pending bind on the handler is settled before the
     * listener sees the element. Text is forwarded only when simpleContentLength is positive, so a
     * length of 0 sends just the start.
     */
    private void startElementAndUnbind(ElementInfo e, CursorState handler) throws IOException
    {
        if (xmlEventHandler == null) return;
        if(handler.isModified())
        {
            handler.unbind();
        }
        xmlEventHandler.startElement(e);
        if(e.simpleContentLength > 0)
        {
            xmlEventHandler.text(e.buf, e.simpleContentOffset, e.simpleContentLength);
        }
    }
    
    
    private void endElementOnly(ElementInfo e) throws IOException
    {
        if (xmlEventHandler == null) return;
        xmlEventHandler.endElement(e);
    }

    
    /**
     * Passes the character range of buf through unchanged.
     */
    public void eventText(StringBuffer buf, int offset, int length) throws IOException
    {
        if (xmlEventHandler == null) return;
        xmlEventHandler.text(buf, offset, length);
    }

    
    /**
     * The four start and end pairs differ only in the handler type they accept; all share the two
     * helpers above.
     */
    public void startProperties(int id, ElementInfo e, ExtendedPropsHandler2 handler) throws IOException
    {
        startElementAndUnbind(e, handler);
    }
    
    
    public void endProperties(int id, ElementInfo e) throws IOException
    {
        endElementOnly(e);
    }
    
    
    public void startVectorVariant(int id, ElementInfo e, VectorVariantType handler) throws IOException
    {
        startElementAndUnbind(e, handler);
    }
    
    
    public void endVectorVariant(int id, ElementInfo e) throws IOException
    {
        endElementOnly(e);
    }
    
    
    public void startVectorLpstr(int id, ElementInfo e, VectorLpstrType handler) throws IOException
    {
        startElementAndUnbind(e, handler);
    }
    
    
    public void endVectorLpstr(int id, ElementInfo e) throws IOException
    {
        endElementOnly(e);
    }

    
    public void startDigSigBlob(int id, ElementInfo e, ExtendedPropsElementHandler handler) throws IOException
    {
        startElementAndUnbind(e, handler);
    }

    
    public void endDigSigBlob(int id, ElementInfo e) throws IOException
    {
        endElementOnly(e);
    }
    
    
}
