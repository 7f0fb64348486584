/*
 * Handles a text-only presentation element whose content is a single keyword, held as an int id in
 * enumValue. mapEnumeration turns a text range into an id through the transform's keywordId, and
 * unmapEnumeration turns an id back into its name from keywordNames. writeSimpleValue appends that
 * name to the element buffer and records it as the element's simple content, and both write and
 * unbind go through it. sendEvent stores the cursor that unbind later reads, so sendEvent must run
 * before unbind. Start and end events go to the presentation listener's NotesMasterIdEntry
 * callbacks when one is registered, and otherwise to the cursor's generic event handler.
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

public final class EnumContentHandler4 implements EnumerationMapper {
    
    
    /**
     * Keyword id that writeSimpleValue emits. A value of 0 produces empty content.
     */
    public int enumValue;
    /**
     * Cursor captured by sendEvent. unbind takes the current element from it because unbind itself
     * receives no cursor.
     */
    public XmlCursor reader;
    
    /**
     * Instances made with the no-argument constructor have a null transform, so they may only be
     * asked to map ranges whose end is 0.
     */
    public EnumContentHandler4(MsooxPresentationTransform transform) {
        this.transform = transform;
    }

    public EnumContentHandler4() {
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
        // The flag is cleared before the source text is read, so a later unbind does nothing until
        // needsUnbind is set to true again.
        needsUnbind = false;
        reader.readSimpleContent();
    }
    
    /**
     * When true, unbind regenerates the element's content from enumValue. readData and unbind both
     * reset it to false.
     */
    public boolean needsUnbind;
    
    /**
     * Reported by isModified. The write paths here set the element's own modified flag, not this
     * one.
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
        // The buffer is protected before writeSimpleValue appends the keyword to it.
        reader.protectBuffer(element.buf);
        writeSimpleValue(reader, element);
    }
    
    /**
     * Appends after whatever the buffer already holds, then records the offset and length of the
     * new text. For example, a buffer of length 12 that receives a 5-character name gives offset
     * 12 and length 5. The engine argument is not used.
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
        // Rebuilds the element from scratch. After reset the local name starts at offset 0, so
        // elementLength equals the name's length.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(localName);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;

        // resolve namespace
        if (element.elementNamespace == element.defaultNamespace) {
            // An element in the default namespace gets no prefix.
            element.prefixLength = 0;
        } else {
            // resolve prefix                
            String prefix = element.mapNamespace(element.elementNamespace, resolver);
            // The prefix follows the local name. For example, an 8-character name with prefix "p"
            // gives prefixOffset 8 and prefixLength 1.
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
            
        }
        
        // The keyword content is placed after the name and any prefix, in the same buffer.
        writeSimpleValue(engine, element);
    }    

    MsooxPresentationTransform transform;

    @Override
    public int mapEnumeration(StringBuffer text, int begin, int end)
        throws TransformException
    {
        // Only end == 0 is treated as no text and yields id 0 without touching the transform. Any
        // other range is looked up by keywordId.
        if (end == 0) return 0;
        return transform.keywordId(text, begin, end);    
    }

    @Override
    public void unmapEnumeration(StringBuffer buf, int value)
        throws TransformException
    {
        // Id 0 appends nothing. Any other id indexes keywordNames directly, so it must lie within
        // that array.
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
        // A registered presentation listener receives the element together with this handler.
        // Otherwise the generic handler gets a start event followed by the text.
        if (handler != null) {
            ((PresentationHandler)handler).handleNotesMasterIdEntryHandler(state.elementId, element, this);          
        } else {
            reader.eventHandler.startElement(element);
            // Empty content produces a start event only, with no text event.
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
            
        // The end event goes to the same kind of receiver that got the start event in sendEvent.
        if (handler != null) {
            ((PresentationHandler)handler).endNotesMasterIdEntryHandler(state.elementId, element);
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
        // Checks the parent level. When the parent is not empty and the cursor is deeper than
        // level 2, readElementEnd consumes the element's end. Either way the method reports 0.
        ParseState state = reader.levels[reader.elementLevel-1];
        if (!state.element.elementEmpty && reader.elementLevel > 2) {
            reader.readElementEnd(false);
        }
        return 0;
    }

    @Override
    public boolean resolveRef(XmlCursor reader, int index, StreamState ref) 
    {                
        // This handler resolves no references, so the result is always false.
        return false;
    }
    
}
