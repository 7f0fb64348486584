/*
 * Passes each shared-types parse event on to the inherited xmlEventHandler, so a document read
 * through these handlers comes out again as plain start, text and end events. Every startChild
 * overload, whatever the handler type, funnels into writeStartElement, and endElement and every
 * numbered endChild callback funnel into writeEndElement. The handler type only decides which
 * overload the caller's static type selects. The inherited xmlEventHandler is the only state used
 * here, and while it is null each forwarding method drops its event without error.
 */
package net.solbero.transform.xsd.openxml.office.sharedtypes;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;

// this class forwards all events to the xmlEventHandler,
// unbinding a modified handler before its start element is forwarded

public class DefaultSharedTypesEventHandler extends SharedTypesEventHandler
{
    /**
     * Stores the model in the inherited field. The event target still has to be set afterwards
     * through setXMLEventHandler, or every event is dropped.
     */
    public DefaultSharedTypesEventHandler (ParentedTransform model)
    {
        super (model);
    }
    
    /**
     * Runs the base no-arg constructor implicitly, which leaves model null.
     */
    public DefaultSharedTypesEventHandler ()
    {
    }
        
    /**
     * Receives the element at the cursor's current level, which the handlers' sendEvent passes in
     * as parentElement, together with the handler that parsed it. The unbind has to come before
     * startElement. For the handlers shown, unbind appends the handler's value to element.buf and
     * moves simpleContentOffset and simpleContentLength onto it. Both startElement and the text
     * call read those fields, so reversing the order would emit the old content.
     */
    private void writeStartElement (ElementInfo element, CursorState cursorState)
        throws IOException
    {
        if (xmlEventHandler != null)
        {
            // The check asks the handler itself through isModified, not element.modified. When the
            // handler reports no change, no unbind happens and the content span the cursor read is
            // forwarded as it is.
            if (cursorState.isModified ())
                cursorState.unbind ();
            xmlEventHandler.startElement (element);
            // Text is sent only for a non-empty span. A string handler with a null value, or an
            // enum handler with index 0, appends nothing, so its element yields a start event with
            // no text event. Example: offset 7 and length 3 forward the characters at buf
            // positions 7 to 9.
            if (element.simpleContentLength > 0)
                xmlEventHandler.text (element.buf, element.simpleContentOffset, element.simpleContentLength);
        }
    }
    
    /**
     * Emits only the end event and never unbinds, so any rewrite of the content must already have
     * happened on the start path.
     */
    private void writeEndElement (ElementInfo element)
        throws IOException
    {
        if (xmlEventHandler != null)
            xmlEventHandler.endElement (element);
    }
    
    /**
     * Overrides the base no-op so that loose text reaches the target with exactly the offset and
     * length the caller passed.
     */
    @Override
    public void eventText (StringBuffer buf, int offset, int length)
        throws IOException
    {
        if (xmlEventHandler != null)
            xmlEventHandler.text (buf, offset, length);
    }
    
    // scalar events
    @Override
    public void startChild (int parentId, ElementInfo parentElement, StringContentHandler element)
        throws IOException
    {                        
        // StringContentHandler.sendEvent lands here when this object is the listener registered
        // for the shared-types namespace. That handler's sendEndEvent closes the element through
        // endElement below.
        writeStartElement (parentElement, element);
    }
    
    // scalar events
    @Override
    public void endElement (int elementId, ElementInfo element)
        throws IOException
    {
        // This is the end partner of the StringContentHandler overload, not a generic end for all
        // handlers.
        writeEndElement (element);
    }
    
    // scalar events
    @Override
    public void startChild (int parentId, ElementInfo parentElement, BinaryBufferValueHandler element)
        throws IOException
    {                        
        // Forwarded through the same unbind-then-start path; the parameter type only selects the
        // overload.
        writeStartElement (parentElement, element);
    }
    
    // scalar events
    @Override
    public void endChild1 (int elementId, ElementInfo element)
        throws IOException
    {
        writeEndElement (element);
    }
    
    // scalar events
    @Override
    public void startChild (int parentId, ElementInfo parentElement, BinaryValueHandler element)
        throws IOException
    {                        
        // Same forwarding as above; a handler reaching this overload must also implement
        // CursorState, because writeStartElement takes it as one.
        writeStartElement (parentElement, element);
    }
    
    // scalar events
    @Override
    public void endChild2 (int elementId, ElementInfo element)
        throws IOException
    {
        writeEndElement (element);
    }
    
    // scalar events
    @Override
    public void startChild (int parentId, ElementInfo parentElement, EnumContentHandler2 element)
        throws IOException
    {                        
        // Forwarded unchanged apart from the possible unbind inside writeStartElement.
        writeStartElement (parentElement, element);
    }
    
    // scalar events
    @Override
    public void endChild3 (int elementId, ElementInfo element)
        throws IOException
    {
        writeEndElement (element);
    }
    
    // scalar events
    @Override
    public void startChild (int parentId, ElementInfo parentElement, EnumerationIndexHandler element)
        throws IOException
    {                        
        writeStartElement (parentElement, element);
    }
    
    // scalar events
    @Override
    public void endChild4 (int elementId, ElementInfo element)
        throws IOException
    {
        writeEndElement (element);
    }
    
    // scalar events
    @Override
    public void startChild (int parentId, ElementInfo parentElement, EnumContentHandler element)
        throws IOException
    {                        
        // EnumContentHandler.sendEvent dispatches here. If the handler reports a change, unbind
        // writes the keyword for its current index into the buffer before the start event is sent.
        writeStartElement (parentElement, element);
    }
    
    // scalar events
    @Override
    public void endChild5 (int elementId, ElementInfo element)
        throws IOException
    {
        // EnumContentHandler.sendEndEvent reports its end through endChild5, so this is the
        // partner of the overload above.
        writeEndElement (element);
    }
    
    // scalar events
    @Override
    public void startChild (int parentId, ElementInfo parentElement, CtSSubType element)
        throws IOException
    {                        
        // Forwarded with the same null check on the target as every other overload.
        writeStartElement (parentElement, element);
    }
    
    // scalar events
    @Override
    public void endChild6 (int elementId, ElementInfo element)
        throws IOException
    {
        writeEndElement (element);
    }
    
    // scalar events
    @Override
    public void startChild (int parentId, ElementInfo parentElement, StringTextHandler element)
        throws IOException
    {                        
        writeStartElement (parentElement, element);
    }
    
    // scalar events
    @Override
    public void endChild7 (int elementId, ElementInfo element)
        throws IOException
    {
        writeEndElement (element);
    }
    
    // scalar events
    @Override
    public void startChild (int parentId, ElementInfo parentElement, StringValueHandler element)
        throws IOException
    {                        
        writeStartElement (parentElement, element);
    }
    
    // scalar events
    @Override
    public void endChild8 (int elementId, ElementInfo element)
        throws IOException
    {
        writeEndElement (element);
    }
    
    // scalar events
    @Override
    public void startChild (int parentId, ElementInfo parentElement, SharedTypesIntEnumHandler element)
        throws IOException
    {                        
        // Same path: optional unbind, then start, then text only if the content span is non-empty.
        writeStartElement (parentElement, element);
    }
    
    // scalar events
    @Override
    public void endChild9 (int elementId, ElementInfo element)
        throws IOException
    {
        writeEndElement (element);
    }
    
    // scalar events
    @Override
    public void startChild (int parentId, ElementInfo parentElement, StringLeafHandler element)
        throws IOException
    {                        
        writeStartElement (parentElement, element);
    }
    
    // scalar events
    @Override
    public void endChild10 (int elementId, ElementInfo element)
        throws IOException
    {
        writeEndElement (element);
    }
    
    // scalar events
    @Override
    public void startChild (int parentId, ElementInfo parentElement, IntEnumSimpleContentAlt element)
        throws IOException
    {                        
        writeStartElement (parentElement, element);
    }
    
    // scalar events
    @Override
    public void endChild11 (int elementId, ElementInfo element)
        throws IOException
    {
        writeEndElement (element);
    }
    
    // scalar events
    @Override
    public void startChild (int parentId, ElementInfo parentElement, IntEnumSimpleContent element)
        throws IOException
    {                        
        writeStartElement (parentElement, element);
    }
    
    // scalar events
    @Override
    public void endChild12 (int elementId, ElementInfo element)
        throws IOException
    {
        writeEndElement (element);
    }
    
    // scalar events
    @Override
    public void startChild (int parentId, ElementInfo parentElement, CtStringType element)
        throws IOException
    {                        
        writeStartElement (parentElement, element);
    }
    
    // scalar events
    @Override
    public void endChild13 (int elementId, ElementInfo element)
        throws IOException
    {
        writeEndElement (element);
    }
    
    // scalar events
    @Override
    public void startChild (int parentId, ElementInfo parentElement, SharedTypesLongHandler element)
        throws IOException
    {                        
        // Forwarded the same way; nothing here depends on the handler's value type.
        writeStartElement (parentElement, element);
    }
    
    // scalar events
    @Override
    public void endChild14 (int elementId, ElementInfo element)
        throws IOException
    {
        writeEndElement (element);
    }
    
    // scalar events
    @Override
    public void startChild (int parentId, ElementInfo parentElement, EnumerationValueHandler element)
        throws IOException
    {                        
        writeStartElement (parentElement, element);
    }
    
    // scalar events
    @Override
    public void endChild15 (int elementId, ElementInfo element)
        throws IOException
    {
        writeEndElement (element);
    }
    
    // scalar events
    @Override
    public void startChild (int parentId, ElementInfo parentElement, CtSSupType element)
        throws IOException
    {                        
        writeStartElement (parentElement, element);
    }
    
    // scalar events
    @Override
    public void endChild16 (int elementId, ElementInfo element)
        throws IOException
    {
        writeEndElement (element);
    }
    
    // scalar events
    @Override
    public void startChild (int parentId, ElementInfo parentElement, SharedTypesEnumHandler element)
        throws IOException
    {                        
        writeStartElement (parentElement, element);
    }
    
    // scalar events
    @Override
    public void endChild17 (int elementId, ElementInfo element)
        throws IOException
    {
        writeEndElement (element);
    }
    
    // scalar events
    @Override
    public void startChild (int parentId, ElementInfo parentElement, EnumValueHandler element)
        throws IOException
    {                        
        writeStartElement (parentElement, element);
    }
    
    // scalar events
    @Override
    public void endChild18 (int elementId, ElementInfo element)
        throws IOException
    {
        writeEndElement (element);
    }
    
    // scalar events
    @Override
    public void startChild (int parentId, ElementInfo parentElement, IntEnumSimpleContentExt element)
        throws IOException
    {                        
        writeStartElement (parentElement, element);
    }
    
    // scalar events
    @Override
    public void endChild19 (int elementId, ElementInfo element)
        throws IOException
    {
        writeEndElement (element);
    }
    
    // scalar events
    @Override
    public void startChild (int parentId, ElementInfo parentElement, CtFTypeType element)
        throws IOException
    {                        
        // Same forwarding through writeStartElement.
        writeStartElement (parentElement, element);
    }
    
    // scalar events
    @Override
    public void endChild20 (int elementId, ElementInfo element)
        throws IOException
    {
        writeEndElement (element);
    }
    
    // scalar events
    @Override
    public void startChild (int parentId, ElementInfo parentElement, TextValueHandler element)
        throws IOException
    {                        
        writeStartElement (parentElement, element);
    }
    
    // scalar events
    @Override
    public void endChild21 (int elementId, ElementInfo element)
        throws IOException
    {
        writeEndElement (element);
    }
    
    // scalar events
    @Override
    public void startChild (int parentId, ElementInfo parentElement, StringSimpleContent element)
        throws IOException
    {                        
        writeStartElement (parentElement, element);
    }
    
    // scalar events
    @Override
    public void endChild22 (int elementId, ElementInfo element)
        throws IOException
    {
        writeEndElement (element);
    }
    
    // scalar events
    @Override
    public void startChild (int parentId, ElementInfo parentElement, StringElementHandler element)
        throws IOException
    {                        
        // StringElementHandler.sendEvent dispatches here. It stores a String value just as
        // StringContentHandler does, and goes through the same unbind-then-start sequence.
        writeStartElement (parentElement, element);
    }
    
    // scalar events
    @Override
    public void endChild23 (int elementId, ElementInfo element)
        throws IOException
    {
        // StringElementHandler.sendEndEvent closes its element through endChild23.
        writeEndElement (element);
    }
    
    // scalar events
    @Override
    public void startChild (int parentId, ElementInfo parentElement, StringValueHandler2 element)
        throws IOException
    {                        
        writeStartElement (parentElement, element);
    }
    
    // scalar events
    @Override
    public void endChild24 (int elementId, ElementInfo element)
        throws IOException
    {
        writeEndElement (element);
    }
    
    // scalar events
    @Override
    public void startChild (int parentId, ElementInfo parentElement, StringContentHandler2 element)
        throws IOException
    {                        
        // Forwarded the same way as the other overloads.
        writeStartElement (parentElement, element);
    }
    
    // scalar events
    @Override
    public void endChild25 (int elementId, ElementInfo element)
        throws IOException
    {
        // Last end callback; like the others it writes only the end tag, and writes nothing while
        // no target is set.
        writeEndElement (element);
    }
    
}
