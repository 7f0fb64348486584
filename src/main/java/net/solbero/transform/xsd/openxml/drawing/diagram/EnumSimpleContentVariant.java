/*
 * Binds an element whose text content is one enumerated value, kept as the integer code enumValue.
 * mapEnumeration converts text to a code through lookupNameCode on the transform. unmapEnumeration
 * converts a code to text using DrawingDiagramTransform.elementNames, and 0 matches empty text
 * both ways. sendEvent stores the cursor that unbind uses for a pending rewrite, and write and
 * unbind both call writeSimpleContent last. The element has no children: moveNextChild returns 0
 * on every path.
 */
package net.solbero.transform.xsd.openxml.drawing.diagram;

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

public final class EnumSimpleContentVariant implements EnumerationMapper {
    /**
     * Index into DrawingDiagramTransform.elementNames; 0 stands for empty text.
     */
    public int enumValue;
    public XmlCursor reader;
    public boolean pendingWrite;
    public boolean modified;
    /**
     * Needed by mapEnumeration; it is null after the no-arg constructor.
     */
    DrawingDiagramTransform transform;
    
    public EnumSimpleContentVariant(DrawingDiagramTransform transform)
    {
        this.transform = transform;
    }
    
    public EnumSimpleContentVariant()
    {
        this(null);
    }
    
    @Override
    public void readData(XmlCursor cursor)
        throws IOException
    {
        pendingWrite = false;
        // Only the cursor reads the text here; the mapping to a code is not done in this method.
        cursor.readSimpleContent();
    }
    
    @Override
    public boolean isModified()
    {
        return modified;
    }
    
    @Override
    public void unbind()
        throws IOException
    {
        // The element is rewritten only if pendingWrite is set, using the cursor kept from
        // sendEvent.
        if (!pendingWrite)
            return;
            
        pendingWrite = false;
        XmlCursor cursor = reader;
        ElementInfo element = cursor.levels[cursor.elementLevel].element;
        cursor.protectBuffer(element.buf);
        writeSimpleContent(cursor,element);
    }
    
    public void writeSimpleContent(TransformLookup stream, ElementInfo element)
        throws IOException
    {
        element.modified =  true;
        StringBuffer buf = element.buf;
        // The content goes at the end of the buffer, with its offset and length stored. Example: a
        // buffer of length 15 and a 7-character name give simpleContentOffset 15 and
        // simpleContentLength 7; code 0 yields length 0.
        element.simpleContentOffset = element.buf.length();
        unmapEnumeration(buf, enumValue);
        element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
    }
    
    @Override
    public void write(TransformLookup stream, NamespaceResolver binder, XmlNamespace namespace, String name, ElementInfo element)
        throws IOException
    {
        // After reset, the name occupies offset 0, then the prefix if the namespace is not the
        // default, then the simple content.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(name);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        if (element.elementNamespace == element.defaultNamespace)
        {
            element.prefixLength = 0;
        } else
        {
            String prefix = element.mapNamespace(element.elementNamespace, binder);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeSimpleContent(stream, element);
    }
    
    @Override
    public int mapEnumeration(StringBuffer buf, int i, int j)
        throws TransformException
    {
        // A zero j yields code 0 without calling the transform, matching unmapEnumeration.
        if (j == 0)
        {
            return 0;
        } else
        {
            return transform.lookupNameCode(buf, i, j);
        }
    }
    
    @Override
    public void unmapEnumeration(StringBuffer buf, int i)
        throws TransformException
    {
        // Code 0 writes no text, so it maps back to empty content.
        if (i != 0)
            buf.append(DrawingDiagramTransform.elementNames[i]);
        
    }
    
    @Override
    public void sendEvent(XmlCursor cursor)
        throws IOException
    {
        reader = cursor;
        ParseState ps = cursor.levels[cursor.elementLevel];
        ElementInfo element = ps.element;
        ElementEventListener listener = cursor.getEventHandler(XmlNamespace.openxml_drawing_diagram);
        // A registered diagram handler receives this object. Otherwise the default handler gets a
        // start event, and a text event only for non-empty content.
        if (listener != null)
        {
            ((DiagramElementHandler2)listener).handle(ps.elementId, element, this);
        } else
        {

            cursor.eventHandler.startElement(element);
            if (element.simpleContentLength > 0)
                cursor.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
        }
    }
    
    @Override
    public void sendEndEvent(XmlCursor cursor)
        throws IOException
    {
        ParseState ps = cursor.levels[cursor.elementLevel];
        ElementEventListener listener = cursor.getEventHandler(XmlNamespace.openxml_drawing_diagram);
        if (listener != null)
        {
            ((DiagramElementHandler2)listener).visitEnumSimpleContentVariant(ps.elementId, ps.element);
        } else
        {
            cursor.eventHandler.endElement(ps.element);
        }
    }

    @Override
    public void setVariables(XmlCursor cursor)
    {
    }
    
    @Override
    public int moveNextChild(XmlCursor cursor)
        throws IOException
    {
        ElementInfo element1;
        element1 = cursor.levels[cursor.elementLevel - 1].element;
        
        if (element1.elementEmpty) {
        	return 0;
        }
        // Past level 2, the element's end tag is consumed before 0 is returned.
        if (cursor.elementLevel > 2)
            cursor.readElementEnd(false);
        return 0;
    }
    
    @Override
    public boolean resolveRef(XmlCursor cursor, int i, StreamState gdb)
    {
        // Always returns false.
        return false;
    }
}
