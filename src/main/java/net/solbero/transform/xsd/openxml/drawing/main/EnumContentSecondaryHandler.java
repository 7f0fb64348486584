/*
 * Handles an element whose text is one keyword from DrawingMainTransform.keywordNames, stored as
 * the integer enumIndex. Incoming text becomes an index through mapEnumeration and the transform,
 * and outgoing text comes from unmapEnumeration; 0 means absent on both sides. write builds name
 * and prefix and then calls appendEnumValue, while unbind reapplies the value only when pending is
 * set. Start and end events go to the drawing-main handler if one is registered, and otherwise to
 * the generic listener.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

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

public final class EnumContentSecondaryHandler implements EnumerationMapper
{
    /**
     * Position in keywordNames to write out; 0 leaves the element without text.
     */
    public int enumIndex;
    public XmlCursor reader;
    public boolean pending;
    public boolean modified;
    /**
     * Needed by mapEnumeration; the no-argument constructor leaves it null, and mapping non-empty
     * text then fails.
     */
    DrawingMainTransform transform;

    public EnumContentSecondaryHandler(DrawingMainTransform transform)
    {
        this.transform = transform;
    }

    public EnumContentSecondaryHandler()
    {
        this((DrawingMainTransform)null);
    }

    @Override
	public void readData(XmlCursor reader) throws IOException
    {
        pending = false;
        reader.readSimpleContent();
    }

    @Override
	public boolean isModified()
    {
        return modified;
    }

    @Override
	public void unbind() throws IOException
    {
        // unbind acts only when pending is true, and it clears the flag so a second call does
        // nothing.
        if(!pending)
            return;
        pending = false;
        XmlCursor reader = this.reader;
        ElementInfo element = reader.levels[reader.elementLevel].element;
        // Protects the buffer before the keyword is appended.
        reader.protectBuffer(element.buf);
        appendEnumValue(this.reader, element);
    }

    public void appendEnumValue(TransformLookup lookup, ElementInfo element)
        throws IOException
    {
        element.modified = true;
        StringBuffer buf = element.buf;
        // The offset is taken before the append and the length after it: from a 7-character
        // buffer, a 3-character keyword gives offset 7 and length 3.
        element.simpleContentOffset = element.buf.length();
        unmapEnumeration(buf, enumIndex);
        element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
    }

    @Override
	public void write(TransformLookup lookup, NamespaceResolver namespaceResolver, XmlNamespace namespace, String name, ElementInfo element)
        throws IOException
    {
        element.reset();
        element.elementOffset = 0;
        element.buf.append(name);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        // No prefix is stored for the default namespace; otherwise the prefix is appended after
        // the name and its span kept.
        if(element.elementNamespace == element.defaultNamespace)
            element.prefixLength = 0;
        else
        {
            String prefix = element.mapNamespace(element.elementNamespace, namespaceResolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        appendEnumValue(lookup, element);
    }

    @Override
	public int mapEnumeration(StringBuffer buf, int offset, int length)
        throws TransformException
    {
        // A zero-length value returns 0 directly; other text is looked up by the transform.
        return length != 0 ? transform.lookupEnumeration(buf, offset, length) : 0;
    }

    @Override
	public void unmapEnumeration(StringBuffer buf, int i)
        throws TransformException
    {
        // Nothing is appended for index 0.
        if(i != 0)
            buf.append(DrawingMainTransform.keywordNames[i]);
    }

    @Override
	public void sendEvent(XmlCursor reader)
        throws IOException
    {
        this.reader = reader;
        ParseState state = reader.levels[reader.elementLevel];
        ElementInfo element = state.element;
        ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_drawing_main);
        if(eventHandler != null)
            ((DrawingMainHandler)eventHandler).handle(state.elementId, element, this);
        else
        {
            reader.eventHandler.startElement(element);
            // A start event with no text follows when the value is empty.
            if(element.simpleContentLength > 0)
                reader.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
        }
    }

    @Override
	public void sendEndEvent(XmlCursor reader)
        throws IOException
    {
        XmlCursor cursor = reader;
        ParseState state = cursor.levels[cursor.elementLevel];
        ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_drawing_main);
        if(eventHandler != null)
            ((DrawingMainHandler)eventHandler).enterEnumContentSecondaryHandler(state.elementId, state.element);
        else
            reader.eventHandler.endElement(state.element);
    }

    @Override
	public void setVariables(XmlCursor cursor)
    {
    }

    @Override
	public int moveNextChild(XmlCursor reader)
        throws IOException
    {
        // Consumes the end tag only for a non-empty parent deeper than level 2, and returns 0
        // because no child elements are expected.
        if(!reader.levels[reader.elementLevel - 1].element.elementEmpty && reader.elementLevel > 2)
            reader.readElementEnd(false);
        return 0;
    }

    @Override
	public boolean resolveRef(XmlCursor cursor, int i, StreamState streamState)
    {
        return false;
    }
}
