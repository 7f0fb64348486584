/*
 * Binds an element's simple text content to an int, which is written back as decimal text in the
 * element's shared buffer. readData reads the text through the cursor and clears pending.
 * sendEvent stores the cursor, and a later unbind writes textValue into the element at the
 * cursor's current level if pending was set. Events go to the registered drawing-main listener
 * when there is one, otherwise to the cursor's generic handler, which gets a text event only for
 * non-empty content.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class IntContentHandler2 implements CursorState
    {
    
    public IntContentHandler2(DrawingMainTransform transform)
    {
        this.transform = transform;
    }
    public IntContentHandler2()
    {
        // Leaves transform null; nothing in this class reads it.
        this.transform = null;
    }
    
    //- text property
    public int textValue;
    
    //- clone bindings
    public XmlCursor reader;
    DrawingMainTransform transform;
    
    //- pending read state
    public boolean pending;
    public boolean modified;
    
    //- binding state methods
    public void readData(XmlCursor reader) throws IOException
    {
        // Clearing pending here stops a later unbind from overwriting the text just read.
        pending = false;                // read the text of the element
        reader.readSimpleContent();
    }
    public boolean isModified() { return modified; }
    public void unbind() throws IOException
    {
        // Writes only when a value has been marked pending since the last read or unbind.
        if (!pending) return;
    
        // Cleared before writing, so a second call does nothing.
        pending = false;
        XmlCursor reader = this.reader;
        // Uses the cursor saved by sendEvent, so sendEvent must have run first.
        ElementInfo element = reader.levels[reader.elementLevel].element;
    
        //  make sure there's space in the shared buffer
        reader.protectBuffer(element.buf);
    
        // The cursor doubles as the lookup tables.
        writeIntContent(reader, element);
    }
    /**
     * Appends textValue as decimal text and repoints the content at it, leaving older text
     * unreferenced in the buffer. Example: -42 appends three chars, giving length 3. Unlike the
     * enumeration handler, 0 appends "0", so the content is never empty after this write.
     */
    public void writeIntContent(TransformLookup tables
        , ElementInfo element) throws IOException
    {
        element.modified = true;
        StringBuffer buf = element.buf;
    
        // save the new simpleContent value
        element.simpleContentOffset = element.buf.length();
        buf.append(textValue);
        element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
    }
    public void write(TransformLookup tables
        , NamespaceResolver parser
        , XmlNamespace xmlNamespace
        , String elementName
        , ElementInfo element) throws IOException
    {
        // Name, prefix and content are laid out one after another in the element's buffer.
        element.reset();
        element.elementOffset = 0;
            
        // build the qualified name
        element.buf.append(elementName);
        // The buffer length equals the name length only if reset left the buffer empty.
        element.elementLength = element.buf.length();
        element.elementNamespace = xmlNamespace;
            
        // compute the prefix
        if (element.elementNamespace == element.defaultNamespace)
        {
            // Identity match with the default namespace means no prefix is written.
            element.prefixLength = 0;
        }
        else
        {
            String prefix = element.mapNamespace(element.elementNamespace, parser);
            // The prefix starts right after the name and is located by offset and length.
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        // Content is appended last.
        writeIntContent(tables, element);
    }
    //- event methods
    public void sendEvent(XmlCursor xmlCursor) throws IOException
    {
        // Kept for unbind, which later reads the current element through this cursor.
        reader = xmlCursor;
        ParseState top = reader.levels[reader.elementLevel];
        ElementInfo element = top.element;
        // A drawing-main listener, if registered, receives the element together with this handler
        // instead of the generic events.
        ElementEventListener currentHandler = reader.getEventHandler(XmlNamespace.openxml_drawing_main);
        if (currentHandler != null)
        {
            ((DrawingMainHandler)currentHandler).handle(top.elementId, element, this);
        }
        else
        {
            // Without a listener, the start event fires and text follows only when the content
            // length is above zero.
            reader.eventHandler.startElement(element);
            if (element.simpleContentLength > 0)
                reader.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
        }
    }
    public void sendEndEvent(XmlCursor xmlCursor) throws IOException
    {
        ParseState top = xmlCursor.levels[xmlCursor.elementLevel];
        // The end event takes the same listener-or-generic route as the start event.
        ElementEventListener currentHandler = xmlCursor.getEventHandler(XmlNamespace.openxml_drawing_main);
        if (currentHandler != null)
            ((DrawingMainHandler)currentHandler).enterIntContentHandler2(top.elementId, top.element);
        else
            xmlCursor.eventHandler.endElement(top.element);
    }
    public void setVariables(XmlCursor cursor) {}
    
    //- moveNextChild method
    public int moveNextChild(XmlCursor xmlCursor) throws IOException
    {
        // Simple content has no children, so this only may consume the end tag and then reports 0.
        ElementInfo parent = xmlCursor.levels[xmlCursor.elementLevel - 1].element;
        // The end tag is read only when the parent is not marked empty and the cursor is deeper
        // than level 2.
        if (parent.elementEmpty == false)
        {
            if (xmlCursor.elementLevel > 2)
                xmlCursor.readElementEnd(false);
        }
        return 0;
    }
    public boolean resolveRef(XmlCursor cursor, int id, StreamState streamState)
        {
        return false;
        }
    } // end of class IntContentHandler2
