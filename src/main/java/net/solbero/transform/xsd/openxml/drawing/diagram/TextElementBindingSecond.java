/*
 * Binds an element whose text is one entry of a fixed name list and holds it as the index
 * enumerationIndex. readData has the cursor read the text, and mapEnumeration converts a text span
 * to an index through transform.lookupNameCode. write and unbind convert back through
 * writeSimpleContent, which appends DrawingDiagramTransform.elementNames[enumerationIndex] to the
 * element buffer. sendEvent keeps the cursor that unbind needs and reports start and text either
 * to a DiagramElementHandler2 registered for the diagram namespace or to the cursor's generic
 * eventHandler.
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

public final class TextElementBindingSecond implements EnumerationMapper
{

    /**
     * enumeration index of the element text.
     */
    public int enumerationIndex;

    /**
     * The xmlReader of the xmlStream this is bound to.
     */
    public XmlCursor xmlReader;

    /**
     * There is a new value from the source code and unbind needs to be
     * called before interacting with the xml.
     */
    public boolean pendingUnbind;

    /**
     * This value has been modified by the application.
     */
    public boolean modified;

    /**
     * Null after the no-argument constructor; mapEnumeration reads it for any non-empty text, so
     * parsing such text needs a binding built with a transform.
     */
    DrawingDiagramTransform transform;

    public TextElementBindingSecond(DrawingDiagramTransform transform)
    {
        this.transform = transform;
    }

    public TextElementBindingSecond()
    {
        this(null);
    }

    /**
     * Clearing pendingUnbind before reading means a value set earlier is dropped rather than
     * written over the content just read.
     */
    @Override
    public void readData(XmlCursor xmlStream) throws IOException
    {

        // clear the dirty bit.
        pendingUnbind = false;

        xmlStream.readSimpleContent();
    }

    @Override
    public boolean isModified()
    {
        return this.modified;
    }

    /**
     * Writes out the dirty data to the xml stream and cleans the dirty bit.
     */
    @Override
    public void unbind() throws IOException
    {

        // nothing pending to write back
        if (!pendingUnbind)
            return;

        // clear the dirty bit.
        pendingUnbind = false;

        // Relies on the cursor stored by sendEvent and on the element at its current level, so
        // sendEvent must have run and the cursor must still be on this element.
        XmlCursor xmlStream = xmlReader;
        ElementInfo element = xmlStream.levels[xmlStream.elementLevel].element;

        xmlStream.protectBuffer(element.buf);
        writeSimpleContent(xmlStream, element);
    }

    public void writeSimpleContent(TransformLookup xmlStream, ElementInfo element)
            throws IOException
    {

        element.modified = true;
        StringBuffer buf = element.buf;
        // The name is appended after the existing buffer content and its span recorded: with 6
        // characters in buf and a 5-character name, simpleContentOffset is 6 and
        // simpleContentLength 5; index 0 appends nothing and gives length 0.
        element.simpleContentOffset = element.buf.length();
        this.unmapEnumeration(buf, this.enumerationIndex);
        element.simpleContentLength = element.buf.length()
                - element.simpleContentOffset;
    }

    @Override
    public void write(TransformLookup transformLookup,
            NamespaceResolver bindingContext, XmlNamespace namespace,
            String elementName, ElementInfo element) throws IOException
    {
        // The name goes at offset 0, the prefix follows it only when the namespace differs by
        // identity from the default, and the text comes last.
        element.reset();

        element.elementOffset = 0;
        element.buf.append(elementName);
        element.elementLength = element.buf.length();

        element.elementNamespace = namespace;

        if (element.elementNamespace == element.defaultNamespace)
            element.prefixLength = 0;
        else
        {
            String prefix = element.mapNamespace(element.elementNamespace,
                    bindingContext);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }

        writeSimpleContent(transformLookup, element);
    }

    @Override
    public int mapEnumeration(StringBuffer buffer, int offset, int length)
            throws TransformException
    {
        // Empty text maps to 0 without a lookup, and unmapEnumeration writes nothing for 0, so an
        // empty value round-trips.
        if (length == 0)
            return 0;
        return transform.lookupNameCode(buffer, offset, length);
    }

    @Override
    public void unmapEnumeration(StringBuffer buffer, int index)
            throws TransformException
    {
        // Any other index must lie inside elementNames, or the array access throws
        // ArrayIndexOutOfBoundsException.
        if (index == 0)
            return;
        else
            buffer.append(DrawingDiagramTransform.elementNames[index]);
    }

    @Override
    public void sendEvent(XmlCursor xmlReader) throws IOException
    {
        // we have what we need to send a start event
        this.xmlReader = xmlReader;

        ParseState level = xmlReader.levels[xmlReader.elementLevel];
        ElementInfo element = level.element;
        ElementEventListener eventHandler = xmlReader
                .getEventHandler(XmlNamespace.openxml_drawing_diagram);

        if (eventHandler != null)
        {

            ((DiagramElementHandler2) eventHandler).handle(level.elementId,
                    element, this);
        }
        else
        {

            xmlReader.eventHandler.startElement(element);
            // On the generic path a text event is sent only for non-empty content, so index 0
            // yields a bare start element.
            if (element.simpleContentLength > 0)
                xmlReader.eventHandler.text(element.buf,
                        element.simpleContentOffset,
                        element.simpleContentLength);
        }

    }

    @Override
    public void sendEndEvent(XmlCursor xmlReader) throws IOException
    {

        ParseState level = xmlReader.levels[xmlReader.elementLevel];
        ElementEventListener eventHandler = xmlReader
                .getEventHandler(XmlNamespace.openxml_drawing_diagram);

        // A registered handler gets visitTextElementBindingSecond for the end; the xmlReader field
        // is left unchanged.
        if (eventHandler != null)
        {
            ((DiagramElementHandler2) eventHandler)
                    .visitTextElementBindingSecond(level.elementId, level.element);
        }
        else
        {
            xmlReader.eventHandler.endElement(level.element);
        }

    }

    @Override
    public void setVariables(XmlCursor xmlReader)
    {

    }

    @Override
    public int moveNextChild(XmlCursor xmlStream) throws IOException
    {
        // Has no children and always returns 0; the end tag is read only when the element at
        // elementLevel - 1 is not empty and elementLevel is above 2.
        if (!xmlStream.levels[xmlStream.elementLevel - 1].element.elementEmpty)
            if (xmlStream.elementLevel > 2)
                xmlStream.readElementEnd(false);

        return 0;

    }

    @Override
    public boolean resolveRef(XmlCursor xmlStream, int attrIndex,
            StreamState streamState)
    {

        return false;
    }

}
