/*
 * Handles a text-only presentation element whose content is one keyword, kept as the int id in
 * enumValue. Text is mapped to an id through the transform's keywordId, and an id is mapped back
 * to its name through keywordNames. writeSimpleValue appends that name to the element buffer and
 * marks it as the simple content, and it serves both write and unbind. The cursor that unbind
 * needs is stored by sendEvent, so unbind must come after sendEvent. Events are routed to the
 * presentation listener's SorterViewProperties callbacks when one exists, and otherwise to the
 * cursor's generic handler.
 */
package net.solbero.transform.xsd.openxml.presentation;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class EnumValueHandler implements EnumerationMapper {
    
    
    /**
     * Id of the keyword to emit. 0 stands for no keyword, which leaves the content empty.
     */
    public int enumValue;
    /**
     * Set by sendEvent and read by unbind to locate the element being rewritten.
     */
    public XmlCursor reader;
    
    /**
     * The transform supplies keywordId. The no-argument constructor leaves it null, so only ranges
     * with end 0 can be mapped by such an instance.
     */
    public EnumValueHandler(MsooxPresentationTransform transform) {
        this.transform = transform;
    }

    public EnumValueHandler() {
        this(null);
    }
    
    /*
     *  text only content 
     *
     */
    
    @Override
    public void readData(XmlCursor reader)
        throws IOException
    {
        // Clearing the flag means unbind has nothing to rewrite after fresh content is read.
        needsUnbind = false;
        reader.readSimpleContent();
    }
    
    /**
     * When true, unbind writes enumValue back as the element's content. The flag is reset by
     * readData and by unbind.
     */
    public boolean needsUnbind;
    
    /**
     * Returned by isModified. The write paths set element.modified instead of this field.
     */
    public boolean modified;
    @Override
    public boolean isModified() {
        return modified;
    }
    
    @Override
    public void unbind()
        throws IOException
    {
        if (!needsUnbind)
            return;
        needsUnbind = false;
        XmlCursor reader = this.reader;
        ElementInfo element = reader.levels[reader.elementLevel].element;
        // Protecting the buffer comes before writeSimpleValue extends it.
        reader.protectBuffer(element.buf);
        writeSimpleValue(reader, element);
    }
    
    /**
     * Records the appended keyword as the simple content. For example, if the buffer has length 7
     * and the name has 4 characters, the offset is 7 and the length is 4. When the id is 0, the
     * length is 0.
     */
    public void writeSimpleValue(TransformLookup engine, ElementInfo element)
        throws IOException
    {
        element.modified = true;
        StringBuffer buf = element.buf;
        element.simpleContentOffset = buf.length();
        
        unmapEnumeration(buf, enumValue);

        element.simpleContentLength = buf.length() - element.simpleContentOffset;
    }
    
    @Override
    public void write(TransformLookup engine, 
                          NamespaceResolver resolver,
                          XmlNamespace namespace, String localName,
                          ElementInfo element)
        throws IOException
    {
        // Reset first so the local name sits at offset 0 and elementLength equals its length.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(localName);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;

        // resolve namespace
        if (element.elementNamespace == element.defaultNamespace) {
            // No prefix is written when the element's namespace is the default one.
            element.prefixLength = 0;
        } else {
            // resolve prefix                
            String prefix = element.mapNamespace(element.elementNamespace, resolver);
            // The prefix is stored right after the local name, as an offset and length into the
            // same buffer.
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
            
        }
        
        // The content text is appended after the name and prefix.
        writeSimpleValue(engine, element);
    }    

    MsooxPresentationTransform transform;

    @Override
    public int mapEnumeration(StringBuffer text, int begin, int end)
        throws TransformException
    {
        // An end of 0 returns id 0 at once. Any other range is resolved by the transform.
        if (end == 0) return 0;
        return transform.keywordId(text, begin, end);    
    }

    @Override
    public void unmapEnumeration(StringBuffer buf, int value)
        throws TransformException
    {
        // Nothing is appended for id 0. Other ids must be valid indexes into keywordNames.
        if (value == 0) return;
        buf.append(MsooxPresentationTransform.keywordNames[value]);    
    }
    
    @Override
    public void sendEvent(XmlCursor reader)
        throws IOException
    {
        this.reader = reader;
        ParseState state = reader.levels[reader.elementLevel];
        ElementInfo element = state.element;
        
                
        ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_presentation);        
        // With a listener present, the listener alone receives the element. Without one, the
        // generic handler receives a start event and, if the content is non-empty, a text event.
        if (handler != null) {
            ((PresentationHandler)handler).handleSorterViewPropertiesHandler(state.elementId, element, this);          
        } else {
            reader.eventHandler.startElement(element);
            if (element.simpleContentLength > 0) {
                reader.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
            }
        }

    }
    
    
    @Override
    public void sendEndEvent(XmlCursor reader)
        throws IOException
    {        
        ParseState state = reader.levels[reader.elementLevel];
        ElementInfo element = state.element;
        
        ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_presentation);
            
        // Matches sendEvent, so the end event reaches the same kind of receiver as the start.
        if (handler != null) {
            ((PresentationHandler)handler).endSorterViewPropertiesHandler(state.elementId, element);
        } else {
            reader.eventHandler.endElement(element);        
        }
            
    }
   
 
    @Override
    public void setVariables(XmlCursor reader) {
        return;
    }

    @Override
    public int moveNextChild(XmlCursor reader)
        throws IOException
    {
        // The parent level decides this. A non-empty parent at a depth above 2 has readElementEnd
        // consume the current element's end, and 0 is always returned.
        ParseState state = reader.levels[reader.elementLevel-1];
        if (!state.element.elementEmpty && reader.elementLevel > 2) {
            reader.readElementEnd(false);
        }
        return 0;
    }

    @Override
    public boolean resolveRef(XmlCursor reader, int index, StreamState ref) 
    {                
        // No references are handled here, so the result is always false.
        return false;
    }
    
}
