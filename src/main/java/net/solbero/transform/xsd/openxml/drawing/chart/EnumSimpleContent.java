/*
 * Holds the cursor state for a chart element whose text content is one of a fixed set of tokens,
 * kept as an integer index. mapEnumeration turns text into an index through the transform's token
 * lookup, and unmapEnumeration turns an index back into text from
 * DrawingChartTransform.tokenNames, with index 0 meaning no value both ways. sendEvent saves the
 * cursor and reports the element, plus its text when there is any, to the chart handler or the
 * generic handler. unbind and write both end in writeValue, which appends the token text as simple
 * content to the element's buffer.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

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
 * Simple content value for enum string value
 */
public final class EnumSimpleContent
    implements EnumerationMapper {

    public void sendEvent(XmlCursor cursor)
            throws java.io.IOException {
        reader = cursor;
        ParseState parse = cursor.levels[cursor.elementLevel];
        ElementInfo element = parse.element;
        ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_drawing_chart);
        // Unlike the attribute states, the chart handler is not stored as the level's namespace
        // handler here.
        if (handler != null) {
            ((ChartEventHandler)handler).handle(parse.elementId,element,this);
        }
        else {
            // send start element event
            cursor.eventHandler.startElement(element);
            // send text event if necessary
            if (element.simpleContentLength > 0) {
                // Sent only for non-empty content, so an element with empty text produces just a
                // start event.
                cursor.eventHandler.text(element.buf,element.simpleContentOffset,element.simpleContentLength);
            }
        }
    }

    public void sendEndEvent(XmlCursor cursor)
            throws java.io.IOException {
        ParseState parse = cursor.levels[cursor.elementLevel];
        ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_drawing_chart);
        if (handler != null) {
            ((ChartEventHandler)handler).endEnumSimpleContent(parse.elementId,parse.element);
        }
        else {
            ElementInfo element = parse.element;
            cursor.eventHandler.endElement(element);
        }
    }

    /**
     * Clears pending and has the cursor read the element's text content into its buffer.
     */
    public void readData(XmlCursor cursor)
            throws java.io.IOException {
        pending = false;
        cursor.readSimpleContent();
    }

    public void setVariables(XmlCursor cursor)
    {
    }

    public int moveNextChild(XmlCursor cursor)
            throws java.io.IOException {
        // Reads the source end tag only when the element one level down is not empty and the
        // cursor is deeper than level 2; returns 0 either way.
        if (!cursor.levels[cursor.elementLevel-1].element.elementEmpty &&
                cursor.elementLevel > 2) {
            // read source end element
            cursor.readElementEnd(false);
        }
        return 0;
    }

    /**
     * Unlike the attribute states, this does not touch the cursor at all.
     */
    public boolean resolveRef(XmlCursor cursor,int relay,StreamState state) {
        return false; // element does not contain a resolvable reference
    }

    public boolean isModified() {
        return modified;
    }

    public void unbind()
            throws java.io.IOException {
        // Runs once per pending flag; the buffer is protected before writeValue appends the token
        // text to it.
        if (!pending)
            return;

        this.pending = false;
        XmlCursor cursor = reader;
        ElementInfo element = reader.levels[reader.elementLevel].element;
        // protect source buffer
        cursor.protectBuffer(element.buf);
        writeValue(cursor,element);
    }

    /**
     * After reset the name fills the buffer from offset 0; a prefix follows it only when the
     * namespace is not, by identity, the default one.
     */
    public void write(TransformLookup lookup,NamespaceResolver resolver,XmlNamespace ns,String name,ElementInfo element)
            throws java.io.IOException  {
        // initialize element
        element.reset();
        // element name starts at the beginning of the buffer
        element.elementOffset = 0;

        element.buf.append(name);
        element.elementLength = element.buf.length();
        element.elementNamespace = ns;
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        }
        else {
            // map the namespace to its prefix
            String prefix = element.mapNamespace(element.elementNamespace,resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }

        writeValue(lookup,element);
    }

    public int mapEnumeration(StringBuffer buf,int offset,int length)
            throws net.solbero.core.TransformException
    {
        // Empty text maps to 0 without a lookup; any other span of buf goes to
        // transform.lookupToken, so transform must be set, which the no-argument constructor does
        // not do.
        if (length == 0) {
            // no value -> token 0
            return 0;
        }

        return transform.lookupToken(buf,offset,length);
    }

    public void unmapEnumeration(StringBuffer buf,int index)
            throws net.solbero.core.TransformException
    {
        // Index 0 appends nothing, so writeValue records a content length of 0 and the generic
        // path of sendEvent sends no text event.
        if (index != 0) {
            buf.append(DrawingChartTransform.tokenNames[index]);
        }
    }

    public void writeValue(TransformLookup lookup,ElementInfo element)
            throws java.io.IOException {
        // mark element as modified
        element.modified = true;
        // write simple content
        StringBuffer buf = element.buf;
        // Example: with buffer length 8 and enumIndex 0, simpleContentOffset is 8 and
        // simpleContentLength 0.
        element.simpleContentOffset = element.buf.length();
        unmapEnumeration(buf,enumIndex);
        element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
    }

    public EnumSimpleContent(DrawingChartTransform transformer) {
        transform = transformer;
    }

    public EnumSimpleContent() {
        this(null);
    }
    /**
     * Index into DrawingChartTransform.tokenNames; 0 stands for no value.
     */
    public int enumIndex;
    public XmlCursor reader;
    public boolean pending;
    public boolean modified;
    DrawingChartTransform transform;
}
