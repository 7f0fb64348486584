/*
 * Holds the string value of a simple URI-typed text element, reading its content through the
 * cursor and writing it back into the element's buffer when asked. sendEvent stores the cursor and
 * then either calls onSimpleElement on a registered PasswordEventHandler or emits start and text
 * events directly. unbind relies on that stored cursor, so it must come after sendEvent. write
 * builds a new element from scratch with its name, an optional prefix and the content.
 */
package net.solbero.transform.xsd.openxml.office.password;

import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;

public final class UriTextType implements CursorState
{
    /**
     * A null value appends nothing, which gives a content length of 0.
     */
    public String value;

    // Internal variables
    public XmlCursor reader;
    public boolean dataRead, modified;
    OfficePasswordTransform owner;
    public UriTextType(OfficePasswordTransform owner) { this.owner = owner; }
    public UriTextType() { this(null); }

    // Methods implementing the CursorState interface
    public void readData(XmlCursor reader) throws java.io.IOException
    {
        // Cleared before reading, so a later unbind does nothing unless dataRead is set again.
        dataRead = false;
        reader.readSimpleContent();
    }

    public boolean isModified()
    { return modified; }

    /**
     * Uses the cursor saved by the last sendEvent and the element at its current level.
     */
    public void unbind() throws java.io.IOException
    {
        if (!dataRead)
            return;
        dataRead = false;
        XmlCursor reader = this.reader; 
        ElementInfo element = reader.levels[reader.elementLevel].element;
        // The buffer is protected before writeSimpleContent appends to it.
        reader.protectBuffer(element.buf);
        writeSimpleContent(reader, element);
    }

    /**
     * Appends value after the existing buffer contents and points the content span at it. For
     * example, with a buffer of length 20 and value "abc", the offset is 20 and the length is 3. A
     * null value gives length 0, so no text event is sent.
     */
    public void writeSimpleContent(TransformLookup elementLookup, ElementInfo element) throws java.io.IOException
    {
        element.modified = true;
        StringBuffer buf = element.buf;
        element.simpleContentOffset = element.buf.length();
        if (value != null)
        {
            buf.append(value);
        }
        element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
    }

    public void write(TransformLookup elementLookup,
        NamespaceResolver namespaceResolver, XmlNamespace elementNamespace,
        String elementName, ElementInfo element) throws java.io.IOException
    {
        // Starts from an empty element, with the name at offset 0 and its length equal to the
        // buffer length.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(elementName);
        element.elementLength = element.buf.length();
        
        // Set up namespaces
        element.elementNamespace = elementNamespace;
        // An element in its default namespace needs no prefix.
        if (element.elementNamespace == element.defaultNamespace)
        {
            element.prefixLength = 0;
        } else {
            // The mapped prefix is appended after the name and recorded by offset and length.
            String prefix = element.mapNamespace(element.elementNamespace, namespaceResolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeSimpleContent(elementLookup, element);
    }

    public void sendEvent(XmlCursor reader) throws java.io.IOException
    {
        this.reader = reader;
        ParseState level = reader.levels[reader.elementLevel];
        ElementInfo element = level.element;
        // A registered listener for the password namespace is cast to PasswordEventHandler and
        // receives the element. Without one, the cursor's own handler gets the start event and any
        // text.
        ElementEventListener xml_handler = reader.getEventHandler(XmlNamespace.openxml_office_password);
        if (xml_handler != null) 
        { 
            ((PasswordEventHandler) xml_handler).onSimpleElement(level.elementId, element, this);
        }
        else
        {
            reader.eventHandler.startElement(element);
            if (element.simpleContentLength > 0)
                reader.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
        }
    }
    public void sendEndEvent(XmlCursor reader) throws java.io.IOException
    {
        ParseState level = reader.levels[reader.elementLevel];
        ElementInfo element = level.element;
        ElementEventListener xml_handler = reader.getEventHandler(XmlNamespace.openxml_office_password);
        if (xml_handler != null) 
        { 
            ((PasswordEventHandler) xml_handler).onEndElement(level.elementId, element);
        }
        else
        {
            reader.eventHandler.endElement(element);
        }
    }

    public void setVariables(XmlCursor level) { }
    /**
     * Never yields a child; it reads the end tag only when the element at elementLevel - 1 is not
     * marked empty and elementLevel exceeds 2.
     */
    public int moveNextChild(XmlCursor level) throws java.io.IOException
    { 
        if (!level.levels[level.elementLevel - 1].element.elementEmpty && level.elementLevel > 2)
            level.readElementEnd(false);
        return 0;
    }
    /**
     * Never resolves a reference.
     */
    public boolean resolveRef(XmlCursor level, 
        int refNameId, StreamState refState)
        { return false; }
}
