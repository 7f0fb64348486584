/*
 * Carries one enumeration value as an element's text content and converts between that text and an
 * integer index into the transform's shared keyword table. On input, readData has the cursor read
 * the text and mapEnumeration turns text into an index. On output, write or unbind append the
 * keyword text through unmapEnumeration and record its offset and length. sendEvent and
 * sendEndEvent report the element to a wordprocessing handler when one is registered, and to the
 * generic listener otherwise.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

import net.solbero.core.TransformException;

final public class SimpleEnumContent 
    implements net.solbero.core.xml.EnumerationMapper
{
    public boolean unbindPending;
    /**
     * Index into MsooxWordProcessingTransform.keywordNames; 0 stands for no value and writes empty
     * content.
     */
    public int enumValue;
    public boolean modified;
    public net.solbero.core.xml.XmlCursor reader;
    
    MsooxWordProcessingTransform transform;
    
    public SimpleEnumContent(MsooxWordProcessingTransform transform)
    {
        this.transform = transform;
    }
    
    /**
     * Leaves transform null: unmapEnumeration still works, but mapEnumeration on non-empty text
     * needs transform.
     */
    public SimpleEnumContent()
    {
        this(null);
    }
    
    /**
     * Acts only while unbindPending is true, clearing it first so a repeat call does nothing, and
     * rewrites the current element's text from enumValue.
     */
    @Override
    public void unbind()
        throws IOException
    {
        if (unbindPending == false)
            return;
        unbindPending = false;
        net.solbero.core.xml.XmlCursor reader = this.reader;
        net.solbero.core.xml.ElementInfo element = reader.levels[reader.elementLevel].element;
        
        reader.protectBuffer(element.buf);
        writeSimpleContent(reader, element);
    }
    
    /**
     * Appends the keyword at the buffer's end and records it as simple content. With buffer length
     * 6 and a 4-character keyword, the offset is 6 and the length 4; enumValue 0 gives length 0.
     */
    public void writeSimpleContent(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.ElementInfo element)
        throws IOException
    {
        element.modified = true;
        StringBuffer buf = element.buf;
        element.simpleContentOffset = element.buf.length();
        unmapEnumeration(buf, enumValue);
        element.simpleContentLength = element.buf.length() - element.simpleContentOffset;                
        
    }
    
    @Override
    public void write(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.NamespaceResolver mappings, net.solbero.core.xml.XmlNamespace namespace, String name, net.solbero.core.xml.ElementInfo element)
        throws IOException
    {
        element.reset();

        element.elementOffset = 0;
        element.buf.append(name);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        if (element.elementNamespace == element.defaultNamespace)
        {
            element.prefixLength = 0;
        }
        else
        {
            String prefix = element.mapNamespace(element.elementNamespace, mappings);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeSimpleContent(lookup, element);
    }

    /**
     * Empty text maps to 0 without consulting transform; any other text is looked up by the
     * transform, and its TransformException propagates.
     */
    @Override
    public int mapEnumeration(StringBuffer b, int offset, int length)
        throws TransformException
    {
        if (length == 0)
            return 0;
        return transform.lookupEnumeration(b, offset, length);
    }
    
    @Override
    public void unmapEnumeration(StringBuffer b, int value)
        throws TransformException
    {
        // Value 0 appends nothing; other values index keywordNames directly, so a negative value
        // or one past the table throws.
        if (value != 0)
            b.append(MsooxWordProcessingTransform.keywordNames[value]);
    }
    
    
    @Override
    public void sendEvent(net.solbero.core.xml.XmlCursor reader)
        throws IOException
    {
        this.reader = reader;
        
        net.solbero.core.xml.ParseState level = reader.levels[reader.elementLevel];
        net.solbero.core.xml.ElementInfo element = level.element;
        
        net.solbero.core.xml.ElementEventListener handler = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        
        // Without a handler, a text event follows startElement only when the recorded content is
        // non-empty, so an empty value produces no text event.
        if (handler != null)
            ((net.solbero.transform.xsd.openxml.wordprocessing.WordprocessingHandler)handler).handle(level.elementId, element, this);
        else
        {
            reader.eventHandler.startElement(element);
            if (element.simpleContentLength > 0)
                reader.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
        }
    }
    
    @Override
    public void sendEndEvent(net.solbero.core.xml.XmlCursor reader)
        throws IOException
    {
        net.solbero.core.xml.ParseState level = reader.levels[reader.elementLevel];
        net.solbero.core.xml.ElementEventListener handler = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        
        if (handler != null)
            ((net.solbero.transform.xsd.openxml.wordprocessing.WordprocessingHandler)handler).afterSimpleEnumContent(level.elementId, level.element);
        else
            reader.eventHandler.endElement(level.element);
    }
    

    /**
     * Clears any pending unbind and lets the cursor read the element's text; enumValue is not set
     * here.
     */
    @Override
    public void readData(net.solbero.core.xml.XmlCursor reader)
        throws IOException
    {
        unbindPending = false;
        reader.readSimpleContent();
    }
    
    @Override
    public boolean isModified()
        {return modified;}
    
    
    @Override
    public void setVariables(net.solbero.core.xml.XmlCursor reader)
    {
        
        
    }
    
    
    /**
     * Returns 0 in every case, reading the end tag itself when the entry below the current level
     * is not empty and the depth is above 2.
     */
    @Override
    public int moveNextChild(net.solbero.core.xml.XmlCursor reader)
        throws IOException
    {
        if (reader.levels[reader.elementLevel-1].element.elementEmpty == false &&
            reader.elementLevel > 2)
        {
            // This model has no children; read the element end here.
            
            reader.readElementEnd(false);
        }
        return 0;
    }
    
    
    
    /**
     * This content has no references to resolve, so it always returns false.
     */
    @Override
    public boolean resolveRef(net.solbero.core.xml.XmlCursor reader, int resolveId, net.solbero.core.xml.StreamState state)
    {
        return false;
    }
}
