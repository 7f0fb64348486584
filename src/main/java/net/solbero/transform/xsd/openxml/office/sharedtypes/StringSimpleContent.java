package net.solbero.transform.xsd.openxml.office.sharedtypes;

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

/**
 * Cursor state for an ST_Percentage element whose content is value; it behaves like StringContentHandler
 * but ends through endChild22.
 */
public final class StringSimpleContent implements CursorState
{
    /**
     * This is null when built with the no-argument constructor.
     */
    OfficeSchemaSharedTypesTransform transform;
    public StringSimpleContent (OfficeSchemaSharedTypesTransform transform)
    {
        this.transform = transform;
    }
    public StringSimpleContent ()
    {
        this(null);
    }
    
    /**
     * Set by sendEvent, so unbind works only after a start event has been sent for this element.
     */
    public XmlCursor reader;
    /**
     * unbind writes only while this is true. Both readData and unbind clear it.
     */
    public boolean pendingUnbind;
    public boolean modified;
        
    public boolean isModified() { return modified; }
    /**
     * A null value means no content, and appendValue then records a zero-length value.
     */
    public String value = null;
    
    @Override
    public void readData (XmlCursor reader) throws IOException
    {
        // A fresh read drops any pending edit left over from the last element.
        pendingUnbind = false;
        reader.readSimpleContent();
    }
    
    @Override
    public void unbind() throws IOException
    {
        // Runs at most once per pending edit; later calls do nothing until pendingUnbind is set
        // again.
        if (!pendingUnbind)
            return;
        pendingUnbind = false;

        XmlCursor reader = this.reader;
        // The element at the cursor's current level is rewritten, so the cursor must still be on
        // this element.
        ElementInfo element = reader.levels[reader.elementLevel].element;
        // The buffer is protected before the text is appended so that the reader does not reuse it
        // underneath the new content.
        reader.protectBuffer(element.buf);
        // The cursor is passed as the document argument. appendValue never reads it.
        appendValue(reader, element);
    }
    
    /**
     * Appends value at the end of the buffer and marks it as the simple content. For example, with
     * a buffer of length 8 and the value "xy", the offset is 8 and the length is 2; a null value
     * gives length 0.
     */
    public void appendValue (TransformLookup document, ElementInfo element) throws IOException
    {
        // The element is marked modified even when value is null and nothing is appended.
        element.modified = true;
        StringBuffer buf = element.buf;
        element.simpleContentOffset = element.buf.length();
        if (value != null) buf.append(value);
        element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
    }

    @Override
    public void write (TransformLookup document, NamespaceResolver nsResolver, XmlNamespace namespace, String name, ElementInfo element)
            throws IOException
    {
        // The buffer is rebuilt from empty, so the name starts at offset 0 and the prefix, if any,
        // follows it.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(name);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        // Namespaces are compared by identity; no prefix is written for the default namespace.
        if (element.elementNamespace == element.defaultNamespace)
        {
            element.prefixLength = 0;
        }
        else
        {
            String prefix = element.mapNamespace(element.elementNamespace, nsResolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }

        // The value follows the name and any prefix, so its offset is never below elementLength.
        appendValue(document, element);
    }
    
    @Override
    public void sendEvent (XmlCursor reader) throws IOException
    {
        this.reader = reader;
        ParseState parseState = reader.levels[reader.elementLevel];
        ElementInfo element = parseState.element;
        // With no handler registered for the namespace, events go straight to the reader's generic
        // handler.
        ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_office_sharedtypes);
        if (eventHandler != null)
        {
            ((SharedTypesEventHandler)eventHandler).startChild(parseState.elementId, element, this);
        }
        else
        {
            reader.eventHandler.startElement(element);
            // Text is sent only when it is non-empty, so an empty element gives a start event with
            // no text event.
            if (element.simpleContentLength > 0)
                reader.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
        }
    }
    
    @Override
    public void sendEndEvent (XmlCursor reader) throws IOException
    {
        ParseState parseState = reader.levels[reader.elementLevel];
        ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_office_sharedtypes);
        // The end callback has to be endChild22 to match the StringSimpleContent overload of
        // startChild.
        if (eventHandler != null)
        {
            ((SharedTypesEventHandler)eventHandler).endChild22(parseState.elementId, parseState.element);
        }
        else
        {
            reader.eventHandler.endElement(parseState.element);
        }
    }
    
    @Override
    public boolean resolveRef (XmlCursor reader, int refId, StreamState owner)
    {
        // This element type has no references to resolve.
        return false;
    }
    
    @Override
    public int moveNextChild (XmlCursor reader) throws IOException
    {
        // Children of a non-empty parent are skipped at depths above 2; always reports that no
        // child was found.
        if (!reader.levels[reader.elementLevel-1].element.elementEmpty)
        {
            // every child element is ignored, read until end of children
            if (reader.elementLevel > 2)
                reader.readElementEnd(false);
        }
        return 0;
    }
    
    /**
     * This type has nothing to prepare before its events are sent.
     */
    @Override
    public void setVariables (XmlCursor reader)
    {
        
    }
}
