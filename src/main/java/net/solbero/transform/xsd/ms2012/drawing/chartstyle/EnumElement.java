/*
 * Holds one enumerated element value as an int code and turns it to and from element text using
 * the chart-style transform's name table. During parsing, sendEvent binds the cursor into context
 * and passes the element either to the chart-style handler or to the cursor's generic event
 * handler, and readData reads the simple content and clears pending. While pending is set, unbind
 * rewrites the bound element's content from value, and write builds the name, an optional prefix
 * and the content in one buffer.
 */
package net.solbero.transform.xsd.ms2012.drawing.chartstyle;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class EnumElement
    implements EnumerationMapper
{

    /**
     * variables
     * 
     */

    public boolean modified;
    /**
     * Enumeration code written as the element's content; code 0 makes unmapEnumeration append
     * nothing.
     */
    public int value;
    /**
     * Cursor bound by sendEvent and read by unbind, so unbind relies on a prior sendEvent.
     */
    public XmlCursor context;
    /**
     * Marks the value for writing back; readData and unbind clear it, and unbind does nothing
     * while it is false.
     */
    public boolean pending;

    /**
     * Supplies getKindFromResolver to mapEnumeration; the no-argument constructor leaves it null.
     */
    MS2012DrawingChartStyleTransform transform;

    /**
     * constructor
     * 
     */
    public EnumElement(MS2012DrawingChartStyleTransform transform)
    {
        this.transform = transform;
    }

    /**
     * Default constructor
     * 
     */
    public EnumElement()
    {
        this(null);
    }

    /**
     * read state
     * 
     */

    @Override
    public void readData(XmlCursor cursor)
        throws IOException
    {
        pending = false;
        cursor.readSimpleContent();
    }

    @Override
    public boolean isModified()
    {
        return modified;
    }

    /**
     * unbind
     * 
     */

    @Override
    public void unbind()
        throws IOException
    {
        if(!pending)
            return;
        pending = false;
        XmlCursor cursor = context;
        ElementInfo element = cursor.levels[cursor.elementLevel].element;
        // The buffer is protected on the cursor before new content is appended, and the cursor
        // also serves as the transform lookup.
        cursor.protectBuffer(element.buf);
        writeValue(cursor, element);
    }

    /**
     * write enumeration value
     * 
     */

    public void writeValue(TransformLookup transformLookup, ElementInfo targetElem)
        throws IOException
    {
        targetElem.modified = true;
        StringBuffer buf = targetElem.buf;
        // Content goes after whatever the buffer already holds and is recorded as an offset and a
        // length: with 12 characters present and a 5-character name, the offset is 12 and the
        // length 5.
        targetElem.simpleContentOffset = targetElem.buf.length();
        unmapEnumeration(buf, value);
        targetElem.simpleContentLength = targetElem.buf.length() - targetElem.simpleContentOffset;
    }

    /**
     * write
     * 
     */

    @Override
    public void write(TransformLookup transformLookup, NamespaceResolver resolver, XmlNamespace elementNamespace, String elementName, ElementInfo element)
        throws IOException
    {
        String namespace;
        element.reset();
        element.elementOffset = 0;
        element.buf.append(elementName);
        element.elementLength = element.buf.length();
        element.elementNamespace = elementNamespace;
        // Namespaces are compared by identity, and only a non-default namespace gets its mapped
        // prefix appended right after the name.
        if(element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            namespace = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(namespace);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeValue(transformLookup, element);
    }

    /**
     * map enumeration value
     * 
     */

    @Override
    public int mapEnumeration(StringBuffer buf, int elementKind, int targetElem)
        throws TransformException
    {
        // A zero target yields kind 0 without consulting the transform; any other target is
        // resolved from the buffer text by the transform.
        if(targetElem == 0) {
            return 0;
        } else {
            return transform.getKindFromResolver(buf, elementKind, targetElem);
        }
    }

    /**
     * unmap enumeration value
     * 
     */

    @Override
    public void unmapEnumeration(StringBuffer buf, int elementKind)
        throws TransformException
    {
        // Kind 0 writes no text, which leaves simpleContentLength at 0; other kinds index the
        // transform's elementNames table.
        if(elementKind != 0) {
            buf.append(MS2012DrawingChartStyleTransform.elementNames[elementKind]);
        }
    }

    /**
     * send event
     * 
     */

    @Override
    public void sendEvent(XmlCursor cursor)
        throws IOException
    {
        context = cursor;
        ParseState parseState = cursor.levels[cursor.elementLevel];
        ElementInfo element = parseState.element;
        ChartStyleEventHandler eventHandler = (ChartStyleEventHandler) cursor.getEventHandler(XmlNamespace.ms_2012_drawing_chartstyle);
        // A registered chart-style handler receives the element and this state object; otherwise
        // the generic handler gets a start event and, only for non-empty content, one text event.
        if(eventHandler != null) {
            eventHandler.handleStart(parseState.elementId, element, this);
        } else {
            cursor.eventHandler.startElement(element);
            if(element.simpleContentLength > 0) {
                cursor.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
            }
        }
    }

    /**
     * send end event
     * 
     */

    @Override
    public void sendEndEvent(XmlCursor cursor)
        throws IOException
    {
        ParseState parseState = cursor.levels[cursor.elementLevel];
        ElementInfo element = parseState.element;
        ChartStyleEventHandler eventHandler = (ChartStyleEventHandler) cursor.getEventHandler(XmlNamespace.ms_2012_drawing_chartstyle);
        if(eventHandler != null) {
            eventHandler.handleEnd14(parseState.elementId, element);
        } else {
            cursor.eventHandler.endElement(element);
        }
    }

    @Override
    public void setVariables(XmlCursor cursor)
    {
    }

    @Override
    public int moveNextChild(XmlCursor cursor)
        throws IOException
    {
        // Nothing is read when the parent element was empty or the cursor is at level 2 or
        // shallower; otherwise the cursor reads to this element's end without visiting children,
        // and every path returns 0.
        if(cursor.levels[cursor.elementLevel - 1].element.elementEmpty || cursor.elementLevel <= 2)
            return 0;
        cursor.readElementEnd(false);
        return 0;
    }

    @Override
    public boolean resolveRef(XmlCursor cursor, int i, StreamState streamstate)
    {
        return false;
    }

}
