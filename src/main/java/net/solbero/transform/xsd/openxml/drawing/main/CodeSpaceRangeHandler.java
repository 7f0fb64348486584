/*
 * Binds one simple-content element of the drawing-main namespace to the string in value, whose
 * text is kept as an offset and length inside the element's shared StringBuffer. The cursor calls
 * readData to pull the element's text, sendEvent to pass it to a registered DrawingMainHandler or
 * to its default event handler, and sendEndEvent to close it. While pending is set, unbind appends
 * value to the current element's buffer; write instead rebuilds the element name and prefix before
 * appending value. The element has no children, so moveNextChild at most consumes the end tag.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

public final class CodeSpaceRangeHandler
    implements net.solbero.core.xml.CursorState
{

    public String value;

    public net.solbero.core.xml.XmlCursor reader;

    /**
     * unbind does work only while this is true and clears it first, so a repeated unbind does
     * nothing until it is set again; readData also clears it.
     */
    public boolean pending;

    public boolean modified;

DrawingMainTransform transform;

    public CodeSpaceRangeHandler(DrawingMainTransform lookup)
    {
        transform = lookup;
    } 

    public CodeSpaceRangeHandler()
    {
        this(null);
    } 

    @Override
    public void readData(net.solbero.core.xml.XmlCursor reader)
        throws java.io.IOException
    {
        pending = false;
        // Clearing pending before reading means a later unbind will not point the element at value
        // in place of the text just read.
        reader.readSimpleContent();
    } 

    @Override
    public boolean isModified()
    {
        return modified;
    } 

    @Override
    public void unbind()
        throws java.io.IOException
    {
        if (!pending)
        {
            return;
        } 
        pending = false;
        net.solbero.core.xml.XmlCursor reader = this.reader;
        net.solbero.core.xml.ElementInfo element = reader.levels[reader.elementLevel].element;
        // The buffer is protected before appending; the new text lands after whatever the buffer
        // already holds, so offsets recorded earlier stay valid.
        reader.protectBuffer(element.buf);
        appendValue(reader, element);
    } 

    public void appendValue(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.ElementInfo element)
        throws java.io.IOException
    {
        element.modified = true;
        StringBuffer buf = element.buf;
        // Value goes at the current end of the buffer; e.g. buffer length 12 and value "1 2" give
        // offset 12 and length 3, and a null value gives length 0, which sendEvent treats as no
        // text.
        element.simpleContentOffset = element.buf.length();
        if (value != null)
        {
        buf.append(value);
        }
        element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
    } 

    @Override
    public void write(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.NamespaceResolver bindingResolver, net.solbero.core.xml.XmlNamespace bindingNamespace, String bindingName, net.solbero.core.xml.ElementInfo element)
        throws java.io.IOException
    {
        element.reset();
        // The name is written as the first text, so elementLength is just the buffer length
        // afterward; e.g. bindingName "abc" gives length 3, and a prefix "p" is then stored at
        // offset 3 with length 1.
        element.elementOffset = 0;
        element.buf.append(bindingName);
        element.elementLength = element.buf.length();
        element.elementNamespace = bindingNamespace;
        // Identity comparison: the prefix is omitted only when the binding namespace is the very
        // same object as the default namespace.
        if (element.elementNamespace == element.defaultNamespace)
        {
        element.prefixLength = 0;
        } else
        {
            String s = element.mapNamespace(element.elementNamespace, bindingResolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(s);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        } 
        appendValue(lookup, element);
    } 

    @Override
    public void sendEvent(net.solbero.core.xml.XmlCursor reader)
        throws java.io.IOException
    {
        // Keeps the cursor so unbind, which takes no argument, can later find the current element.
        this.reader = reader;
        net.solbero.core.xml.ParseState parseState = reader.levels[reader.elementLevel];
        net.solbero.core.xml.ElementInfo element = parseState.element;
        net.solbero.core.xml.ElementEventListener eventHandler = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
        // A registered drawing-main listener receives the element and this handler, and replaces
        // the default start and text events entirely.
        if (eventHandler != null)
        {
                        ((DrawingMainHandler)eventHandler).handle(parseState.elementId, element, this);
        } else
        {
            reader.eventHandler.startElement(element);
            if (element.simpleContentLength > 0)
            {
                reader.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
            }
        } 
    } 

    @Override
    public void sendEndEvent(net.solbero.core.xml.XmlCursor reader)
        throws java.io.IOException
    {
        net.solbero.core.xml.ParseState parseState = reader.levels[reader.elementLevel];
        net.solbero.core.xml.ElementEventListener eventHandler = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
        if (eventHandler != null)
        {
                        ((DrawingMainHandler)eventHandler).enterCodeSpaceRangeHandler(parseState.elementId, parseState.element);
        } else
        {
            reader.eventHandler.endElement(parseState.element);
        } 
    } 

    @Override
    public void setVariables(net.solbero.core.xml.XmlCursor reader)
    {
    } 

    @Override
    public int moveNextChild(net.solbero.core.xml.XmlCursor reader)
        throws java.io.IOException
    {
        // The end tag is consumed only when the parent level's element is not empty and the cursor
        // is deeper than level 2; 0 is returned in every case.
        if (!reader.levels[reader.elementLevel - 1].element.elementEmpty && reader.elementLevel > 2)
        {
            reader.readElementEnd(false);
        } 
        return 0;
    } 

    @Override
    public boolean resolveRef(net.solbero.core.xml.XmlCursor reader, int codeRef, net.solbero.core.xml.StreamState ref)
    {
        return false;
    } 
}
