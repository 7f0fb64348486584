/*
 * Holds an element's plain string content and writes it back as the element's simple content in a
 * shared text buffer. sendEvent binds the cursor in context and sends the element to the
 * chart-style handler, or to the generic handler as a start event plus its text. readData reads
 * simple content and clears pending. While pending is set, unbind rewrites the bound element's
 * content from text, and write builds the name and an optional namespace prefix before the
 * content.
 */
package net.solbero.transform.xsd.ms2012.drawing.chartstyle;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class TextElement2
    implements CursorState
{

    /**
     * variables
     * 
     */

    public boolean modified;
    /**
     * Content to write; a null value appends nothing, the same as an empty string.
     */
    public String text;
    /**
     * Cursor bound by sendEvent and read by unbind, so unbind relies on a prior sendEvent.
     */
    public XmlCursor context;
    /**
     * unbind writes only while this is true; readData and unbind clear it.
     */
    public boolean pending;

    MS2012DrawingChartStyleTransform transform;

    /**
     * constructor
     * 
     */
    public TextElement2(MS2012DrawingChartStyleTransform transform1)
    {
        transform = transform1;
    }

    /**
     * Default constructor
     * 
     */
    public TextElement2()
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
        if(pending)
        {
            pending = false;
            XmlCursor cursor = context;
            ElementInfo element = cursor.levels[cursor.elementLevel].element;
            // The buffer is protected before content is appended, and the cursor serves as the
            // transform lookup for writeContent.
            cursor.protectBuffer(element.buf);
            writeContent(cursor, element);
        }
    }

    /**
     * write content
     * 
     */

    public void writeContent(TransformLookup transformLookup, ElementInfo targetElem)
        throws IOException
    {
        targetElem.modified = true;
        StringBuffer buf = targetElem.buf;
        // Three characters of text appended at offset 20 give offset 20 and length 3; null or
        // empty text gives length 0, so sendEvent later sends no text event.
        targetElem.simpleContentOffset = targetElem.buf.length();
        if(text != null)
            buf.append(text);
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
        // prefix placed right after the name.
        if(element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            namespace = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(namespace);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeContent(transformLookup, element);
    }

    /**
     * setVariables
     * 
     */

    @Override
    public void setVariables(XmlCursor cursor)
    {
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
        // the generic handler gets a start event and, for non-empty content only, one text event.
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
            eventHandler.handleEnd17(parseState.elementId, element);
        } else {
            cursor.eventHandler.endElement(element);
        }
    }

    @Override
    public int moveNextChild(XmlCursor cursor)
        throws IOException
    {
        // Reads nothing when the parent was empty or the cursor is at level 2 or shallower;
        // otherwise it reads to this element's end, and it always returns 0.
        if(cursor.levels[cursor.elementLevel - 1].element.elementEmpty || cursor.elementLevel <= 2)
            return 0;
        cursor.readElementEnd(false);
        return 0;
    }

    @Override
    public boolean resolveRef(XmlCursor cursor, int refType, StreamState refState)
    {
        // No reference is resolved, and false reports that.
        return false;
    }

}
