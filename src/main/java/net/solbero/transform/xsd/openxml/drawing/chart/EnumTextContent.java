/*
 * Maps an element's text content to and from an integer token index and passes the element to
 * event handlers. Parsing turns text into an index with mapEnumeration, which uses the transform's
 * token lookup. Writing turns enumIndex back into text with unmapEnumeration and the transform's
 * tokenNames table, where index 0 means no text. sendEvent stores the cursor in reader, and unbind
 * later uses that cursor to rewrite the current element's content from enumIndex, but only while
 * needsUnbind is set.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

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

public final class EnumTextContent
    implements EnumerationMapper
{
    /**
     * Cursor captured by sendEvent; unbind reads the current element from it, so sendEvent must
     * have run first.
     */
    public XmlCursor reader;
    DrawingChartTransform transform;
    public boolean needsUnbind;
    public boolean modified;
    /**
     * Token index of the content, as returned by mapEnumeration; 0 writes no text.
     */
    public int enumIndex;

    public EnumTextContent(final DrawingChartTransform transform) {
        this.transform = transform;
    }

    public EnumTextContent() {
        this(null);
    }

    /**
     * Clears needsUnbind before consuming the simple content, so a later unbind does nothing until
     * the flag is set again.
     */
    public void readData(final XmlCursor reader)
        throws IOException
    {
        needsUnbind = false;
        reader.readSimpleContent();
    }

    public boolean isModified() {
        return modified;
    }

    /**
     * Does nothing unless needsUnbind is set, and clears the flag first so the content is
     * rewritten once per request.
     */
    public void unbind()
        throws IOException
    {
        if (!needsUnbind)
            return;
        needsUnbind = false;
        final XmlCursor stream = reader;
        final ElementInfo element = stream.levels[stream.elementLevel].element;
        stream.protectBuffer(element.buf);
        writeValue(stream, element);
    }

    /**
     * Appends the text for enumIndex and records where it sits. The offset is the buffer length
     * before appending and the length is how much the buffer grew: a 20-char buffer that gains 5
     * chars gives offset 20 and length 5. With enumIndex 0 the length is 0.
     */
    public void writeValue(final TransformLookup lookup, final ElementInfo element)
        throws IOException
    {
        element.modified = true;
        final StringBuffer buf = element.buf;
        element.simpleContentOffset = element.buf.length();
        unmapEnumeration(buf, enumIndex);
        element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
    }

    /**
     * Rebuilds the element from scratch. After reset the name starts at offset 0. A prefix is
     * appended after the name only when the namespace is not the default one, compared by
     * identity. A 3-char name with prefix "c" gives elementLength 3, prefixOffset 3 and
     * prefixLength 1.
     */
    public void write(final TransformLookup lookup,
                      final NamespaceResolver namespaceResolver,
                      final XmlNamespace namespace,
                      final String name,
                      final ElementInfo element)
        throws IOException
    {
        element.reset();
        element.elementOffset = 0;
        element.buf.append(name);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            String prefix = element.mapNamespace(
                element.elementNamespace, namespaceResolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeValue(lookup, element);
    }

    public void setVariables(final XmlCursor stream) {
    }

    /**
     * Empty text yields 0 without consulting the transform. This matches unmapEnumeration, which
     * writes nothing for 0, so empty content survives a round trip.
     */
    public int mapEnumeration(final StringBuffer buf, final int offset, final int length)
        throws TransformException
    {
        if (length == 0)
            return 0;
        return transform.lookupToken(buf, offset, length);
    }

    public void unmapEnumeration(final StringBuffer buf, final int enumIndex)
        throws TransformException
    {
        if (enumIndex != 0)
            buf.append(DrawingChartTransform.tokenNames[enumIndex]);
    }

    /**
     * A registered chart-namespace handler gets this object with the element and suppresses the
     * generic start and text events.
     */
    public void sendEvent(final XmlCursor stream)
        throws IOException
    {
        reader = stream;
        ParseState state = stream.levels[stream.elementLevel];
        ElementInfo element = state.element;
        ElementEventListener eventHandler = stream.getEventHandler(XmlNamespace.openxml_drawing_chart);
        if (eventHandler != null) {
            ((ChartEventHandler)eventHandler)
                .handle(state.elementId, element, this);
            return;
        }
        // The fallback emits a text event only when there is content, so empty or index-0 content
        // produces just the start event.
        stream.eventHandler.startElement(element);
        if (element.simpleContentLength > 0)
            stream.eventHandler.text(element.buf,
                                     element.simpleContentOffset,
                                     element.simpleContentLength);
    }

    public void sendEndEvent(final XmlCursor stream)
        throws IOException
    {
        ParseState state = stream.levels[stream.elementLevel];
        ElementEventListener eventHandler = stream.getEventHandler(XmlNamespace.openxml_drawing_chart);
        if (eventHandler != null) {
            ((ChartEventHandler)eventHandler)
                .endEnumTextContent(state.elementId, state.element);
            return;
        }
        stream.eventHandler.endElement(state.element);
    }

    /**
     * Consumes the end tag only when the enclosing level's element is not empty and the depth
     * exceeds 2; always returns 0.
     */
    public int moveNextChild(final XmlCursor stream)
        throws IOException
    {
        if (!stream.levels[stream.elementLevel - 1].element.elementEmpty)
            if (stream.elementLevel > 2)
                stream.readElementEnd(false);
        return 0;
    }

    /**
     * Returns false without touching any cursor, unlike the attribute-only holders that reactivate
     * their stored reader.
     */
    public boolean resolveRef(final XmlCursor stream, final int elementId, final StreamState parse_state) {
        return false;
    }

}
