/*
 * Binds an element whose simple content is a single enumeration value kept as an int code.
 * mapEnumeration converts text to a code through the transform's lookupNameCode, and
 * unmapEnumeration appends the name stored at that code in DrawingDiagramTransform.elementNames.
 * Code 0 means empty content either way. sendEvent saves the cursor and hands the element to a
 * registered drawing-diagram listener or to the generic one, and unbind uses that saved cursor to
 * write enumValue back while pending is set.
 */
package net.solbero.transform.xsd.openxml.drawing.diagram;

import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class EnumValueHandler implements EnumerationMapper
{
    public boolean pending;  // Set when the content must be written back on unbind
    public boolean modified;  // Reported by isModified
    public int enumValue;  // Stores enumeration data
    
    // Cursor of the last event, used when writing back
    public XmlCursor context;

    /**
     * mapEnumeration depends on this; the no-argument constructor leaves it null.
     */
    DrawingDiagramTransform transform;

    public EnumValueHandler()
    {
        this(null);
    }

    public EnumValueHandler(DrawingDiagramTransform transform)
    {
        this.transform = transform;
    }


    /**
     * Resets pending and lets the cursor read the simple content; enumValue itself is not assigned
     * here.
     */
    public void readData(XmlCursor context) throws java.io.IOException
    {
        pending = false;
        context.readSimpleContent();
    }

    public boolean isModified()
    {
        return modified;
    }

    /**
     * Relies on the cursor saved by the last sendEvent. pending is cleared first, so a second call
     * returns immediately.
     */
    public void unbind() throws java.io.IOException
    {
        if (!pending)
        {
            return;
        }
        pending = false;
        
        XmlCursor context = this.context;
        ElementInfo element = context.levels[context.elementLevel].element;
        context.protectBuffer(element.buf);
        writeContent(context, element);
    }

    /**
     * The content slice starts at the buffer's current end. For a buffer of 4 characters,
     * simpleContentOffset becomes 4 and simpleContentLength equals the appended name's length, or
     * 0 when enumValue is 0.
     */
    public void writeContent(TransformLookup context, ElementInfo element) throws java.io.IOException
    {
        element.modified = true;
        StringBuffer buf = element.buf;
        element.simpleContentOffset = element.buf.length();
        unmapEnumeration(buf, enumValue);
        element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
    }

    public void write(TransformLookup scrubContext, NamespaceResolver namespaces, XmlNamespace elementNamespace, String elementName, ElementInfo element) throws java.io.IOException
    {
        element.reset();
        element.elementOffset = 0;
        element.buf.append(elementName);
        element.elementLength = element.buf.length();
        element.elementNamespace = elementNamespace;
        if (element.elementNamespace == element.defaultNamespace)
        {
            element.prefixLength = 0;
        }
        else
        {
            String prefix = element.mapNamespace(element.elementNamespace, namespaces);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeContent(scrubContext, element);
    }

    /**
     * A zero-length slice returns 0 without a lookup, matching unmapEnumeration, which writes
     * nothing for 0.
     */
    public int mapEnumeration(StringBuffer buf, int begin, int length) throws net.solbero.core.TransformException
    {
        if (length == 0)
        {
            return 0;
        }
        return transform.lookupNameCode(buf, begin, length);
    }

    public void unmapEnumeration(StringBuffer buf, int code) throws net.solbero.core.TransformException
    {
        if (code == 0)
        {
            return;
        }
        buf.append(DrawingDiagramTransform.elementNames[code]);
    }

    /**
     * In the fallback path, text is sent after startElement only when simpleContentLength is
     * positive, so an element holding code 0 yields no text event.
     */
    public void sendEvent(XmlCursor context) throws java.io.IOException
    {
        this.context = context;
        ParseState level = context.levels[context.elementLevel];
        ElementInfo element = level.element;
      
        ElementEventListener namespaceHandler = context.getEventHandler(XmlNamespace.openxml_drawing_diagram);
        if (namespaceHandler != null)
        {
            ((DiagramElementHandler2)namespaceHandler).handle(level.elementId, element, this);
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

    public void sendEndEvent(XmlCursor context) throws java.io.IOException
    {
        ParseState level = context.levels[context.elementLevel];

        ElementEventListener namespaceHandler = context.getEventHandler(XmlNamespace.openxml_drawing_diagram);
        if (namespaceHandler != null)
        {
            ((DiagramElementHandler2)namespaceHandler).visitEnumValueHandler(level.elementId, level.element);
        }
        else
        {
            context.eventHandler.endElement(level.element);
        }
    }

    public void setVariables(XmlCursor context)
    {
    }

    /**
     * No child elements are expected. The end tag is read only when the element one level up is
     * not empty and the depth is above 2, and 0 is returned.
     */
    public int moveNextChild(XmlCursor context) throws java.io.IOException
    {
        if (!context.levels[context.elementLevel-1].element.elementEmpty && context.elementLevel > 2)
        {
            context.readElementEnd(false);
        }
        return 0;
    }

    /**
     * No references exist to resolve, so false is reported.
     */
    public boolean resolveRef(XmlCursor context, int kind, StreamState state)
    {
        return false;
    }
}
