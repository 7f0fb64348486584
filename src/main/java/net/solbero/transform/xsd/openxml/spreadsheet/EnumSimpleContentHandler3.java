package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

import net.solbero.core.TransformException;

/**
 * Handles an element whose simple content is an enumerated value, kept as
 * an index into the transform's table of enumeration names.
 */
public final class EnumSimpleContentHandler3 implements net.solbero.core.xml.EnumerationMapper
{

    /**
     * An index into MsooxSpreadsheetTransform.names. 0 stands for empty text, both when mapping
     * and when unmapping.
     */
    public int value = 0;

    public net.solbero.core.xml.XmlCursor context;

    // when set, unbind() writes the element back
    public boolean unbindPending;
    
    // tracks if data changed or not
    public boolean modified;

    /**
     * May be null when the no-argument constructor was used. mapEnumeration uses it for every
     * non-empty text.
     */
    MsooxSpreadsheetTransform transform;
    
    public EnumSimpleContentHandler3(MsooxSpreadsheetTransform _transform)
    {
        transform = _transform;
    }
    
    public EnumSimpleContentHandler3()
    {
        this(null);
    }


    /**
     * Part of the internal unbind mechanism. Clears the pending unbind and
     * reads the simple content of the element.
     *
     */
    @Override
    public void readData(net.solbero.core.xml.XmlCursor context) throws IOException
    {
        unbindPending = false;
        // The clear happens before the read so that the newly read content is not overwritten by a
        // pending unbind.
        context.readSimpleContent();
    }


    /**
     * Part of the internal unbind mechanism. Returns 'modified' status of the
     * element. This does not unbind element recursively.
     */
    @Override
    public boolean isModified()
    {
        return modified;
    }


    /**
     * Part of the internal unbind mechanism. Protects the element's buffer and
     * writes the value back into the current element.
     */
    @Override
    public void unbind() throws IOException
    {
        if (!unbindPending)
            return;

        unbindPending = false;

        net.solbero.core.xml.XmlCursor cursor = context;

        net.solbero.core.xml.ElementInfo element = cursor.levels[cursor.elementLevel].element;
        // The buffer is protected before the content is appended to it, so the appended offsets
        // stay valid.
        cursor.protectBuffer(element.buf);
        writeEnumerationValue(cursor, element);
    }


    /**
     * Performs the core implementation of the write and unbind operations.
     */
    public void writeEnumerationValue(net.solbero.core.xml.TransformLookup transformLookup,
                        net.solbero.core.xml.ElementInfo element)
                    throws IOException
    {
        element.modified = true;
        StringBuffer buf = element.buf;
        // add the mapping to element.buf, and update the pointers
        element.simpleContentOffset = element.buf.length();
        unmapEnumeration(buf, value);
        element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
    }


    /**
     * Writes the element name, its namespace prefix and its value into the
     * given element.
     */
    @Override
    public void write(net.solbero.core.xml.TransformLookup transformLookup,
                    net.solbero.core.xml.NamespaceResolver nsResolver,
                    net.solbero.core.xml.XmlNamespace elementNamespace,
                    String nameString,
                    net.solbero.core.xml.ElementInfo element)
        throws IOException
    {
        // The name starts at offset 0 of the reset buffer. The prefix and the content come after
        // it.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(nameString);
        element.elementLength = element.buf.length();
        element.elementNamespace = elementNamespace;

        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        }
        else
        {
            String prefix = element.mapNamespace(element.elementNamespace,nsResolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }

        writeEnumerationValue(transformLookup, element);
    }


    /**
     * Maps the text in the buffer to an enumeration index through the
     * transform; empty text maps to 0.
     */
    @Override
    public int mapEnumeration(StringBuffer buf, int start, int length) throws TransformException {
        // Empty text maps to index 0 without consulting the transform, which keeps it symmetric
        // with unmapEnumeration.
        if (length == 0) {
            return 0;
        }
        return transform.lookupCode(buf, start, length);
    }


    /**
     * Appends the name of the given enumeration index; index 0 appends
     * nothing.
     */
    @Override
    public void unmapEnumeration(StringBuffer buf, int index) throws TransformException {
        if (index != 0) {
            // The index must be a valid position in names. Any other value throws
            // ArrayIndexOutOfBoundsException.
            buf.append(MsooxSpreadsheetTransform.names[index]);
        }
    }


    /**
     * Part of the event protocol for XML reading. Reports the start of the
     * element to the spreadsheet event handler, or the start and the text of
     * the element to the cursor's event handler when there is none.
     */
    @Override
    public void sendEvent(net.solbero.core.xml.XmlCursor context) throws IOException
    {
        // keep the cursor for a later unbind
        this.context = context;
        net.solbero.core.xml.ParseState parseState = context.levels[context.elementLevel];
        net.solbero.core.xml.ElementInfo element = parseState.element;
        net.solbero.core.xml.ElementEventListener namespaceHandler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        if (namespaceHandler != null)
        {
            SpreadsheetEventHandler microsoftNamespaceHandler = (SpreadsheetEventHandler)namespaceHandler;
            // Unlike the other handlers, this one does not record the spreadsheet handler on the
            // parse state.
            microsoftNamespaceHandler.handle(parseState.elementId, element, this);
        }
        else
        {
            context.eventHandler.startElement(element);
            // A text event is sent only for non-empty content.
            if (element.simpleContentLength > 0) {
                context.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
            }
        }
    }


    /**
     * Part of the event protocol for XML reading. Reports the end of the
     * element to the spreadsheet event handler, or to the cursor's event
     * handler when there is none.
     */
    @Override
    public void sendEndEvent(net.solbero.core.xml.XmlCursor context) throws IOException
    {
        net.solbero.core.xml.ParseState parseState = context.levels[context.elementLevel];
        net.solbero.core.xml.ElementInfo element = parseState.element;
        net.solbero.core.xml.ElementEventListener namespaceHandler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        if (namespaceHandler != null)
        {
            SpreadsheetEventHandler microsoftNamespaceHandler = (SpreadsheetEventHandler)namespaceHandler;
            microsoftNamespaceHandler.endEnumSimpleContentHandler3(parseState.elementId, element);
        }
        else
        {
            context.eventHandler.endElement(element);
        }
    }


    @Override
    public void setVariables(net.solbero.core.xml.XmlCursor gc)
    {
        ;
    }


    /**
     * No child elements are returned; only the end of the element is read.
     */
    @Override
    public int moveNextChild(net.solbero.core.xml.XmlCursor context) throws IOException
    {
        net.solbero.core.xml.ParseState parentState = context.levels[context.elementLevel - 1];

        // The emptiness test is made on the parent level's element. At depth 2 or less, the
        // element's end is not read here.
        if (!parentState.element.elementEmpty && context.elementLevel > 2)
        {
             context.readElementEnd(false);
        }

        return 0;
    }


    @Override
    public boolean resolveRef(net.solbero.core.xml.XmlCursor context, int ref, net.solbero.core.xml.StreamState ips)
    {
        // Never resolves a reference, and never touches the saved cursor.
        return false;
    }
}
