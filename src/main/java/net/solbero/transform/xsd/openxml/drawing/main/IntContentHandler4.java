/*
 * Handles an element whose simple content is an int. readData lets the cursor read the text, and
 * writeIntValue writes intValue back as decimal digits after the element name. write builds a
 * fresh element and unbind rewrites the current one only when pendingUnbind is set; sendEvent
 * records the cursor that unbind needs. Start, text and end events go to a registered drawing-main
 * listener or, without one, to the cursor's generic handler.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

public final class IntContentHandler4 implements net.solbero.core.xml.CursorState
{
    public boolean modified;
    DrawingMainTransform transform;
    
    public boolean pendingUnbind;
    /**
     * Value written as the element's content by writeIntValue; it is not parsed from the text by
     * any shown code.
     */
    public int intValue;
    
    /**
     * Set by sendEvent; unbind reads the current element through it.
     */
    public net.solbero.core.xml.XmlCursor context;
    
    public IntContentHandler4(final DrawingMainTransform transform)
    {
        this.transform = transform;
    }
    
    public IntContentHandler4()
    {
        this(null);
    }
    
    public void readData(final net.solbero.core.xml.XmlCursor context) throws IOException
    {
        this.pendingUnbind = false;
        
        context.readSimpleContent();
    }
    
    public boolean isModified()
    {
        return this.modified;
    }
    
    /**
     * Does nothing unless pendingUnbind is set. It clears the flag, protects the element's buffer
     * on the cursor, then writes intValue again.
     */
    public void unbind() throws IOException
    {
        if (!this.pendingUnbind)
            return;
            
        // else
        this.pendingUnbind = false;
        
        final net.solbero.core.xml.XmlCursor context = this.context;
        final net.solbero.core.xml.ElementInfo element = context.levels[context.elementLevel].element;
        
        context.protectBuffer(element.buf);
        
        this.writeIntValue(context, element);
    }
    
    /**
     * Appends intValue in decimal and records its span. For example, a buffer of length 5 and
     * intValue -42 give simpleContentOffset 5 and simpleContentLength 3, since "-42" has three
     * characters.
     */
    public void writeIntValue(final net.solbero.core.xml.TransformLookup transformState, final net.solbero.core.xml.ElementInfo element) throws IOException
    {
        element.modified = true;
        
        final StringBuffer buf = element.buf;
        element.simpleContentOffset = element.buf.length();
        
        final int intValue = this.intValue;
        
        buf.append(intValue);
        
        element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
    }
    
    /**
     * Resets the element and writes the name at offset 0, then a mapped prefix only for a
     * non-default namespace, and finally the number.
     */
    public void write(final net.solbero.core.xml.TransformLookup transformState, final net.solbero.core.xml.NamespaceResolver namespaceResolver, final net.solbero.core.xml.XmlNamespace defaultNamespace, final String prefix, final net.solbero.core.xml.ElementInfo element) throws IOException
    {
        element.reset();
        element.elementOffset = 0;
        element.buf.append(prefix);
        element.elementLength = element.buf.length();
        
        element.elementNamespace = defaultNamespace;
        if (element.elementNamespace == element.defaultNamespace)
            element.prefixLength = 0;
        else
        {
            final String tempPrefix = element.mapNamespace(element.elementNamespace, namespaceResolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(tempPrefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        
        this.writeIntValue(transformState, element);
    }
    
    /**
     * Stores the cursor. A drawing-main listener receives handle with this handler; otherwise the
     * generic handler gets startElement and, if the content is non-empty, one text event.
     */
    public void sendEvent(final net.solbero.core.xml.XmlCursor context) throws IOException
    {
        this.context = context;
        final net.solbero.core.xml.ParseState parseState = context.levels[context.elementLevel];
        
        final net.solbero.core.xml.ElementInfo element = parseState.element;
        final net.solbero.core.xml.ElementEventListener eventListener = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
        if (eventListener != null)
        {
            final DrawingMainHandler drawingMainEvents = (DrawingMainHandler)eventListener;
            
            drawingMainEvents.handle(parseState.elementId, element, this);
        }
        else
        {
            context.eventHandler.startElement(element);
            
            if (element.simpleContentLength > 0)
            {
                context.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
            }
        }
    }
    
    public void sendEndEvent(final net.solbero.core.xml.XmlCursor context) throws IOException
    {
        final net.solbero.core.xml.ParseState parseState = context.levels[context.elementLevel];
        final net.solbero.core.xml.ElementEventListener eventListener = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
        
        if (eventListener != null)
        {
            final DrawingMainHandler drawingMainEvents = (DrawingMainHandler)eventListener;
            drawingMainEvents.enterIntContentHandler4(parseState.elementId, parseState.element);
        }
        else
        {
            context.eventHandler.endElement(parseState.element);
        }
    }
    
    public boolean resolveRef(final net.solbero.core.xml.XmlCursor context, final int firstElementId, final net.solbero.core.xml.StreamState stream)
    {
        return false;
    }
    
    public void setVariables(final net.solbero.core.xml.XmlCursor context)
    {
        
    }
    
    /**
     * Returns 0 because an int element has no children. The end tag is read first only when the
     * parent is not empty and elementLevel exceeds 2.
     */
    public int moveNextChild(final net.solbero.core.xml.XmlCursor context) throws IOException
    {
        final net.solbero.core.xml.ParseState parentState = context.levels[context.elementLevel - 1];
        
        if (!parentState.element.elementEmpty)
        {
            if (context.elementLevel > 2)
            {
                context.readElementEnd(false);
            }
        }
        
        return 0;
    }
}
