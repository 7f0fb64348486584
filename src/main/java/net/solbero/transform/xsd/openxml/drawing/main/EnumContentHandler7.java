/*
 * Handles an element whose simple content is one keyword from the transform's enumeration table.
 * readData lets the cursor read the text; mapEnumeration turns text into an index through the
 * transform, and unmapEnumeration turns enumIndex back into keyword text. write and unbind both
 * rebuild the content through writeEnumValue, and unbind does so only when pendingUnbind is set.
 * sendEvent stores the cursor and passes start and text to a drawing-main listener or to the
 * generic event handler.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

public final class EnumContentHandler7 implements net.solbero.core.xml.EnumerationMapper
{
    public boolean modified;
    DrawingMainTransform transform;
    
    public boolean pendingUnbind;
    /**
     * Index into DrawingMainTransform.keywordNames; 0 means no keyword, so nothing is written for
     * it.
     */
    public int enumIndex;
    
    /**
     * Stored by sendEvent and read by unbind, so unbind needs a prior sendEvent.
     */
    public net.solbero.core.xml.XmlCursor context;
    
    public EnumContentHandler7(final DrawingMainTransform transform)
    {
        this.transform = transform;
    }
    
    public EnumContentHandler7()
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
     * Runs only when pendingUnbind is set, clears it first, protects the current element's buffer,
     * then rewrites the content from enumIndex.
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
        
        this.writeEnumValue(context, element);
    }
    
    /**
     * Appends the keyword at the end of the buffer and records where it sits. For example, with a
     * 5-character name already in the buffer and enumIndex 0, simpleContentOffset is 5 and
     * simpleContentLength 0, so sendEvent then emits no text event.
     */
    public void writeEnumValue(final net.solbero.core.xml.TransformLookup transformState, final net.solbero.core.xml.ElementInfo element) throws IOException
    {
        element.modified = true;
        
        final StringBuffer buf = element.buf;
        element.simpleContentOffset = element.buf.length();
        
        this.unmapEnumeration(buf, this.enumIndex);
        
        element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
    }
    
    /**
     * Resets the element, writes the name at offset 0, and adds a mapped prefix only when the
     * namespace differs from the element's default. The content goes after the name and any
     * prefix.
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
        
        this.writeEnumValue(transformState, element);
    }
    
    /**
     * Empty text maps to 0, the same index unmapEnumeration treats as no keyword; other text is
     * looked up through the transform.
     */
    public int mapEnumeration(final StringBuffer buf, final int offset, final int length) throws net.solbero.core.TransformException
    {
        if (length == 0)
            return 0;
            
        return this.transform.lookupEnumeration(buf, offset, length);
    }
    
    public void unmapEnumeration(final StringBuffer buf, final int enumIndex) throws net.solbero.core.TransformException
    {
        if (enumIndex != 0)
            buf.append(DrawingMainTransform.keywordNames[enumIndex]);
    }
    
    /**
     * Records the cursor. A registered drawing-main listener gets the element and this handler
     * through handle; otherwise the generic handler receives startElement, then a text event only
     * when the content length is above 0.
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
            drawingMainEvents.enterEnumContentHandler7(parseState.elementId, parseState.element);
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
     * Has no child elements, so it always returns 0. When the parent is not empty and the level is
     * above 2, it first reads the element's end tag.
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
