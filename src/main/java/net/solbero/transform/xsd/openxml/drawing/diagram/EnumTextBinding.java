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

/**
 * Binding for a drawing diagram element whose simple content is an
 * enumeration value.
 */
public final class EnumTextBinding
    implements EnumerationMapper
{
    // Enumeration code of the simple content.
    public int enumValue;

    // Reference to the stream reader.
    public XmlCursor reader;

    // True if a pending XML binding step exists.
    public boolean contentPending;

    // True if the element has been modified since read.
    public boolean modified;

    // Reference to the data transform object.
    DrawingDiagramTransform transform;

    // Constructor.
    //
    public EnumTextBinding(
        DrawingDiagramTransform transform)
    {
        // The no-argument constructor leaves transform null, so mapEnumeration fails on any
        // non-empty string unless a transform is supplied.
        super();
        this.transform = transform;
    }

    // Constructor.
    //
    public EnumTextBinding()
    {
        this(null);
    }

    // Read the simple content.
    //
    public void readData(
        XmlCursor reader)
            throws IOException
    {
        contentPending = false;
        reader.readSimpleContent();
    }

    // Return true if the bound variables have been modified since last read.
    //
    public boolean isModified()
    {
        return modified;
    }

    // Disconnect from the stream reader.
    //
    public void unbind()
        throws IOException
    {
        // Nothing is written unless a handler left content pending; a second call is a no-op
        // because the flag is cleared first.
        if (!contentPending)
            return;

        // Write the pending simple content into the protected element
        // buffer.
        contentPending = false;
        XmlCursor reader = this.reader;
        ParseState parseState = reader.levels[reader.elementLevel];
        ElementInfo element = parseState.element;
        // The buffer is protected before appending so the reader does not overwrite it while the
        // new value is written.
        reader.protectBuffer(element.buf);
        writeValue(reader, element);
    }

    // Write the element simple value.
    //
    public void writeValue(
        TransformLookup writer,
        ElementInfo element)
            throws IOException
    {
        element.modified = true;
        StringBuffer buf = element.buf;
        // The value is appended after existing buffer content. For example, with 12 characters
        // present and a 5-character name, offset is 12 and length 5.
        element.simpleContentOffset = element.buf.length();
        unmapEnumeration(buf, enumValue);
        element.simpleContentLength = element.buf.length()
                                    - element.simpleContentOffset;
    }

    // Write the element object.
    //
    public void write(
        TransformLookup writer,
        NamespaceResolver resolver,
        XmlNamespace namespace,
        String elementName,
        ElementInfo element)
            throws IOException
    {
        // The buffer is rebuilt from offset 0: element name, optional prefix, then the value.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(elementName);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        // Namespaces are compared by reference; a prefix is written only outside the default
        // namespace.
        if (element.elementNamespace == element.defaultNamespace)
        {
            element.prefixLength = 0;
        }
        else
        {
            String prefix = element.mapNamespace(
                element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }

        writeValue(writer, element);
    }

    // Map the enumeration string to its integer value.
    //
    public int mapEnumeration(
        StringBuffer buf,
        int offset,
        int length)
            throws TransformException
    {
        // An empty string maps to code 0, which unmapEnumeration writes back as empty content.
        if (length == 0)
            return 0;
        return transform.lookupNameCode(buf, offset, length);
    }

    // Map an integer value to its enumeration string.
    //
    public void unmapEnumeration(
        StringBuffer buf,
        int code)
            throws TransformException
    {
        // Code 0 appends nothing; any other code indexes elementNames directly and must be within
        // its bounds.
        if (0 != code)
            buf.append(DrawingDiagramTransform.elementNames[code]);
    }

    // Send this element to the current read handler.
    //
    public void sendEvent(
        XmlCursor reader)
            throws IOException
    {
        // The reader is kept so a later unbind can reach the element.
        this.reader = reader;
        ParseState parseState = reader.levels[reader.elementLevel];
        ElementInfo element = parseState.element;
        ElementEventListener handler = reader.getEventHandler(
            XmlNamespace.openxml_drawing_diagram);
        if (handler != null)
        {
            // Use the namespace handler.
            DiagramElementHandler2 handler2 =(DiagramElementHandler2)handler;
            handler2.handle(parseState.elementId, element, this);
        }
        else
        {
            // Send the element to the nested event handler.
            reader.eventHandler.startElement(element);

            // A text event is sent only for non-empty content.
            if (element.simpleContentLength > 0)
            {
                reader.eventHandler.text(element.buf,
                    element.simpleContentOffset, element.simpleContentLength);
            }
        }
    }

    // Send the element end event.
    //
    public void sendEndEvent(
        XmlCursor reader)
            throws IOException
    {
        ParseState parseState = reader.levels[reader.elementLevel];
        ElementEventListener handler = reader.getEventHandler(
            XmlNamespace.openxml_drawing_diagram);
        if (handler != null)
        {
            // Use the namespace handler.
            DiagramElementHandler2 handler2 =(DiagramElementHandler2)handler;
            handler2.visitEnumTextBinding(parseState.elementId, parseState.element);
        }
        else
        {
            // Send the element end event to the nested event handler.
            reader.eventHandler.endElement(parseState.element);
        }
    }

    // No variables to set.
    //
    public void setVariables(
        XmlCursor reader)
    {
    }

    // Read the next child element.
    //
    public int moveNextChild(
        XmlCursor reader)
            throws IOException
    {
        // Skip to the end of the element.
        ParseState parseState = reader.levels[reader.elementLevel - 1];
        ElementInfo element = parseState.element;
        // Returns without reading when the parent is empty or the reader is at level 2 or
        // shallower; otherwise it skips to the element end. No child is ever reported.
        if (element.elementEmpty || reader.elementLevel <= 2)
        {
            return 0;
        }
        reader.readElementEnd(false);
        return 0;
    }

    // References are not resolved by this binding.
    //
    public boolean resolveRef(
        XmlCursor reader,
        int elementId,
        StreamState streamState)
    {
        return false;
    }
}
