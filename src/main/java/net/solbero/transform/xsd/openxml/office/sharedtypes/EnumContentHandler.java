/*
 * Handles a shared-types element whose simple content is one of a fixed set of keywords, holding
 * the choice as an integer index in which 0 stands for no value. mapEnumeration turns text into an
 * index through the transform's lookup, and unmapEnumeration turns an index back into text from
 * keywordNames. appendEnumValue uses unmapEnumeration both when write builds a fresh element and
 * when unbind rewrites a parsed one. sendEvent records the cursor that unbind later needs, and
 * routes start and end events either to a registered SharedTypesEventHandler or straight to the
 * cursor's own event handler.
 */
package net.solbero.transform.xsd.openxml.office.sharedtypes;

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

public final class EnumContentHandler implements EnumerationMapper
{
    /**
     * mapEnumeration dereferences this for non-empty text, so it must be set whenever such text is
     * mapped. The no-arg constructor leaves it null.
     */
    OfficeSchemaSharedTypesTransform transform;
    public EnumContentHandler (OfficeSchemaSharedTypesTransform transform)
    {
        this.transform = transform;
    }
    public EnumContentHandler ()
    {
        this(null);
    }
    
    public XmlCursor reader;
    public boolean unbindPending;
    public boolean modified;
        
    public boolean isModified() { return modified; }
    /**
     * Index into keywordNames; with the initial 0, appendEnumValue writes empty content.
     */
    public int enumIndex = 0;
    
    @Override
    public void readData (XmlCursor reader) throws IOException
    {
        unbindPending = false;
        reader.readSimpleContent();
    }
    
    @Override
    public void unbind() throws IOException
    {
        if (!unbindPending)
            return;
        unbindPending = false;

        XmlCursor reader = this.reader;
        // Reads this.reader, so sendEvent must have run for this element before unbind. The cursor
        // must also still be at that element's level.
        ElementInfo element = reader.levels[reader.elementLevel].element;
        reader.protectBuffer(element.buf);
        appendEnumValue(reader, element);
    }
    
    public void appendEnumValue (TransformLookup document, ElementInfo element) throws IOException
    {
        element.modified = true;
        StringBuffer buf = element.buf;
        // The new content goes at the end of buf rather than over the old span, and the offset and
        // length are then pointed at it. Example: a buf of length 20 and a six-character keyword
        // give offset 20 and length 6, while index 0 gives length 0.
        element.simpleContentOffset = element.buf.length();
        unmapEnumeration(buf, enumIndex);
        element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
    }
    
    @Override
    public void write (TransformLookup document, NamespaceResolver nsResolver, XmlNamespace namespace, String name, ElementInfo element)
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
            String prefix = element.mapNamespace(element.elementNamespace, nsResolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }

        appendEnumValue(document, element);
    }
    
    @Override
    public int mapEnumeration (StringBuffer buf, int offset, int length) throws TransformException
    {
        // Empty text maps to 0, the index that unmapEnumeration turns back into nothing, so empty
        // content survives a round trip.
        if (length == 0)
            return 0;
        return transform.lookupKeyword(buf, offset, length);
    }
    
    @Override
    public void unmapEnumeration(StringBuffer buffer, int enumIndex2) throws TransformException
    {
        // Index 0 is skipped rather than looked up. Any other index must lie within keywordNames,
        // or the array access throws.
        if (enumIndex2 != 0)
            buffer.append(OfficeSchemaSharedTypesTransform.keywordNames[enumIndex2]);
    }
    
    @Override
    public void sendEvent (XmlCursor reader) throws IOException
    {
        this.reader = reader;
        ParseState parseState = reader.levels[reader.elementLevel];
        ElementInfo element = parseState.element;
        ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_office_sharedtypes);
        // The cast needs the listener registered for this namespace to be a
        // SharedTypesEventHandler. Overload resolution picks the EnumContentHandler startChild
        // because this has that static type.
        if (eventHandler != null)
        {
            ((SharedTypesEventHandler)eventHandler).startChild(parseState.elementId, element, this);
        }
        else
        {
            reader.eventHandler.startElement(element);
            if (element.simpleContentLength > 0)
                reader.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
        }
    }
    
    @Override
    public void sendEndEvent (XmlCursor reader) throws IOException
    {
        ParseState parseState = reader.levels[reader.elementLevel];
        ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_office_sharedtypes);
        if (eventHandler != null)
        {
            ((SharedTypesEventHandler)eventHandler).endChild5(parseState.elementId, parseState.element);
        }
        else
        {
            reader.eventHandler.endElement(parseState.element);
        }
    }
    
    @Override
    public boolean resolveRef (XmlCursor reader, int refId, StreamState owner)
    {
        return false;
    }
    
    @Override
    public int moveNextChild (XmlCursor reader) throws IOException
    {
        // Skips to the element end only when the element one level up is not empty and the cursor
        // is deeper than level 2. It returns 0 in every case.
        if (!reader.levels[reader.elementLevel-1].element.elementEmpty)
        {
            // every child element is ignored, read until end of children
            if (reader.elementLevel > 2)
                reader.readElementEnd(false);
        }
        return 0;
    }
    
    @Override
    public void setVariables (XmlCursor reader)
    {
        
    }
}
