/*
 * Binds a drawing-main element whose text is one keyword, held as the int code enumValue rather
 * than as a string. mapEnumeration turns text into a code through the transform's lookup, and
 * unmapEnumeration turns a code back into text from DrawingMainTransform.keywordNames, with 0
 * standing for empty text both ways. When pending is set, unbind appends the keyword for enumValue
 * to the current element's buffer, and write does the same after rebuilding the element name and
 * prefix. sendEvent and sendEndEvent route events to a registered DrawingMainHandler or to the
 * cursor's default handler, and the element has no children.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

public final class DictionaryHandler
    implements net.solbero.core.xml.EnumerationMapper
{

    /**
     * Code 0 means no text; any other code is an index into DrawingMainTransform.keywordNames.
     */
    public int enumValue;

    public net.solbero.core.xml.XmlCursor reader;

    public boolean pending;

    public boolean modified;

DrawingMainTransform transform;

    public DictionaryHandler(DrawingMainTransform lookup)
    {
        transform = lookup;
    } 

    public DictionaryHandler()
    {
        this(null);
    } 

    @Override
    public void readData(net.solbero.core.xml.XmlCursor reader)
        throws java.io.IOException
    {
        // Clearing pending before reading keeps a later unbind from replacing the text just read
        // with the keyword for enumValue.
        pending = false;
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
        // The buffer is protected before the keyword is appended after its existing contents, so
        // offsets recorded earlier stay valid.
        reader.protectBuffer(element.buf);
        appendEnumValue(reader, element);
    } 

    public void appendEnumValue(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.ElementInfo element)
        throws java.io.IOException
    {
        element.modified = true;
        StringBuffer buf = element.buf;
        // The keyword is placed at the current end of the buffer; e.g. length 20 and keyword "abc"
        // give offset 20 and length 3, while enumValue 0 appends nothing and leaves length 0.
        element.simpleContentOffset = element.buf.length();
        unmapEnumeration(buf, enumValue);
        element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
    } 

    @Override
    public void write(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.NamespaceResolver bindingResolver, net.solbero.core.xml.XmlNamespace bindingNamespace, String bindingName, net.solbero.core.xml.ElementInfo element)
        throws java.io.IOException
    {
        element.reset();
        element.elementOffset = 0;
        // The name is the first text written, so elementLength is the buffer length afterward, and
        // any prefix follows it.
        element.buf.append(bindingName);
        element.elementLength = element.buf.length();
        element.elementNamespace = bindingNamespace;
        // Identity comparison: the prefix is omitted only when the binding namespace is the same
        // object as the default namespace.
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
        appendEnumValue(lookup, element);
    } 

    @Override
    public int mapEnumeration(StringBuffer buf, int offset, int length)
        throws net.solbero.core.TransformException
    {
        // Empty text maps to 0 without a lookup, matching unmapEnumeration, which writes nothing
        // for 0.
        if (length == 0)
        {
            return 0;
        } else
        {
            return transform.lookupEnumeration(buf, offset, length);
        } 
    } 

    @Override
    public void unmapEnumeration(StringBuffer buf, int value)
        throws net.solbero.core.TransformException
    {
        // Code 0 writes no text, so the element's simple content stays empty and sendEvent emits
        // no text event.
        if (value != 0)
        {
            buf.append(DrawingMainTransform.keywordNames[value]);
        }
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
        if (eventHandler != null)
        {
                        ((DrawingMainHandler)eventHandler).handle(parseState.elementId, element, this);
        } else
        {
            reader.eventHandler.startElement(element);
            // Empty content, including the result of enumValue 0, produces no text event.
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
                        ((DrawingMainHandler)eventHandler).enterDictionaryHandler(parseState.elementId, parseState.element);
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
