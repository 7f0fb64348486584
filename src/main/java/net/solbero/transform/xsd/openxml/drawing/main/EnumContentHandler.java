/*
 * Handles an element whose simple content is a keyword, held as enumIndex, an index into
 * DrawingMainTransform.keywordNames where 0 stands for no content. mapEnumeration turns text in a
 * buffer into such an index through the transform, and unmapEnumeration appends the keyword back.
 * write lays out the element name and prefix, and writeContent records where the keyword landed in
 * the buffer. sendEvent and sendEndEvent forward the element to a DrawingMainHandler when one is
 * registered for the namespace, otherwise to the cursor's generic handler with the content as
 * text.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

public final class EnumContentHandler implements net.solbero.core.xml.EnumerationMapper
{
    DrawingMainTransform transform;

    public EnumContentHandler( DrawingMainTransform transform )
    {
        this.transform = transform;
    }

    public EnumContentHandler()
    {
        this(null);
    }

    public void readData(net.solbero.core.xml.XmlCursor context) throws java.io.IOException
    {
        // Clears pendingUnbind so no rewrite follows until it is set again; readSimpleContent then
        // reads the element's text.
        pendingUnbind = false;
        context.readSimpleContent();
    }

    public boolean pendingUnbind;
    public boolean isModified() {
        return modified;
    }

    public boolean modified;
    public void unbind() throws java.io.IOException
    {
        // Acts only when pendingUnbind was set after readData, and rewrites the current element's
        // content from enumIndex.
        if (!pendingUnbind) return;
        pendingUnbind = false;
        net.solbero.core.xml.XmlCursor context = this.context;
        net.solbero.core.xml.ElementInfo cursorElement = context.levels[context.elementLevel].element;
        context.protectBuffer(cursorElement.buf);
        writeContent(context,cursorElement);
    }

    public void writeContent(net.solbero.core.xml.TransformLookup transform,net.solbero.core.xml.ElementInfo element) throws java.io.IOException {
        element.modified = true;
        StringBuffer buf = element.buf;
        // The offset and length enclose exactly what unmapEnumeration appends; for enumIndex 0
        // nothing is appended and simpleContentLength is 0.
        element.simpleContentOffset = element.buf.length();
        unmapEnumeration(buf,enumIndex);
        element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
    }

    public void write(net.solbero.core.xml.TransformLookup transform,net.solbero.core.xml.NamespaceResolver resolver,net.solbero.core.xml.XmlNamespace parentNamespace,String parentName,net.solbero.core.xml.ElementInfo element) throws java.io.IOException {
        element.reset();
        element.elementOffset = 0;
        element.buf.append(parentName);
        element.elementLength = element.buf.length();

        element.elementNamespace = parentNamespace;
        if ( element.elementNamespace == element.defaultNamespace )
        {
            element.prefixLength = 0;
        }
        else
        {
            String prefix = element.mapNamespace(element.elementNamespace,resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeContent(transform,element);

    }
    public int enumIndex;

    public net.solbero.core.xml.XmlCursor context;
    public int mapEnumeration(StringBuffer buf,int start,int length) throws net.solbero.core.TransformException
    {
        // Empty text maps to 0 without a lookup, matching unmapEnumeration, which writes nothing
        // for 0.
        return length == 0 ? 0 : transform.lookupEnumeration(buf,start,length);
    }

    public void unmapEnumeration(StringBuffer buf,int index) throws net.solbero.core.TransformException
    {
        // Index 0 writes nothing, so enumIndex 0 leaves the content empty; any other index must
        // lie within keywordNames.
        if ( index != 0 )
            buf.append(DrawingMainTransform.keywordNames[index]);
    }

    public void sendEvent(net.solbero.core.xml.XmlCursor context) throws java.io.IOException
    {
        this.context = context;
        net.solbero.core.xml.ParseState thisState = context.levels[ context.elementLevel ];
        net.solbero.core.xml.ElementInfo thisElement= thisState.element;
        net.solbero.core.xml.ElementEventListener handler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
        if (handler != null)
            ((DrawingMainHandler)handler).handle(thisState.elementId,thisElement,this);
        else
        {
            context.eventHandler.startElement(thisElement);
            // Text is sent only for non-empty content, so enumIndex 0 yields a start element with
            // no text event.
            if (thisElement.simpleContentLength > 0)
                context.eventHandler.text(thisElement.buf,thisElement.simpleContentOffset,thisElement.simpleContentLength);
        }
    }

    public void sendEndEvent(net.solbero.core.xml.XmlCursor context) throws java.io.IOException
    {
        net.solbero.core.xml.ParseState thisState = context.levels[ context.elementLevel ];
        net.solbero.core.xml.ElementEventListener handler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
        if (handler != null)
            ((DrawingMainHandler)handler).enterEnumContentHandler(thisState.elementId,thisState.element);
        else
            context.eventHandler.endElement(thisState.element);
    }

    public void setVariables(net.solbero.core.xml.XmlCursor context)
    {
    }

    public int moveNextChild(net.solbero.core.xml.XmlCursor context) throws java.io.IOException
    {
        // The element has no child elements: its end tag is read only when the parent is not empty
        // and the cursor is deeper than level 2, and 0 is always returned.
        if (!(context.levels[ context.elementLevel - 1 ].element.elementEmpty) && context.elementLevel > 2)
            context.readElementEnd(false);

        return 0;

    }

    public boolean resolveRef(net.solbero.core.xml.XmlCursor context,int namespaceIndex,net.solbero.core.xml.StreamState streamState)
    {
        // Never resolves anything.
        return false;
    }

}
