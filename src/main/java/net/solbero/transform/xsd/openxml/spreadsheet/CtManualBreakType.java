/*
 * Handles one spreadsheet element whose only content is an enumerated text value, kept as an int
 * code in value. On input, sendEvent records the cursor and passes the element either to a
 * registered SpreadsheetEventHandler or to the cursor's generic start and text events;
 * sendEndEvent closes it the same way. On output, write lays down the element name and prefix and
 * then writeValue appends the text for the code. When pending is set, unbind instead rewrites the
 * value in place on the cursor's current element. mapEnumeration and unmapEnumeration convert
 * between text and code through the transform given to the constructor.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlNamespace;

public final class CtManualBreakType
    implements CursorState
{

    /**
     * The transform supplies lookupCode for mapEnumeration. The no-argument constructor leaves it
     * null, so mapping non-empty text needs an instance built with a transform.
     */
    public CtManualBreakType(MsooxSpreadsheetTransform p_transform)
    {
        transform = p_transform;
    }

    /**
     * Enumeration code of the element's simple content; 0 means no value.
     */
    public int value;


    public CtManualBreakType()
    {
        this(null);
    }

    /**
     * Clears pending, so a following unbind does nothing until pending is set again, and then has
     * the cursor read the element's simple content.
     */
    public void readData(XmlCursor p_cursor)
        throws IOException
    {
        pending = false;

        p_cursor.readSimpleContent();
    }


    public boolean isModified()
    {
        return modified;
    }


    /**
     * Acts only when pending is set, and clears it first, so a second call does nothing. It uses
     * the cursor saved by sendEvent, so sendEvent must have run. protectBuffer is called on the
     * current element's buffer before the value is appended to it.
     */
    public void unbind()
        throws IOException
    {
        if (!pending)
            return;

        pending = false;

        final XmlCursor cursor = this.cursor;

        ParseState level = cursor.levels[cursor.elementLevel];
        ElementInfo element = level.element;

        cursor.protectBuffer(element.buf);

        writeValue(cursor, element);
    }


    /**
     * Appends the name for value and records where it landed: if the buffer holds 12 characters
     * and the name is 4 long, simpleContentOffset becomes 12 and simpleContentLength 4. With value
     * 0 nothing is appended and the length is 0.
     */
    public void writeValue(@SuppressWarnings("unused") TransformLookup leadContext, ElementInfo element)
        throws IOException
    {
        element.modified = true;

        StringBuffer buf = element.buf;

        element.simpleContentOffset = element.buf.length();

        unmapEnumeration(buf, value);

        element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
    }


    /**
     * After reset the local name starts at offset 0. A prefix is mapped and appended after the
     * name only when the namespace differs from the element's default; otherwise prefixLength is
     * 0. The value text follows.
     */
    public void write(@SuppressWarnings("unused") TransformLookup lookupContext,
                      NamespaceResolver resolveContext,
                      XmlNamespace elementNamespace,
                      String elementName,
                      ElementInfo element)
        throws IOException
    {
        element.reset();
        element.elementOffset = 0;

        element.buf.append(elementName);
        element.elementLength = element.buf.length();
        element.elementNamespace = elementNamespace;

        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        }
        else {
            String prefix = element.mapNamespace(element.elementNamespace, resolveContext);

            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }

        writeValue(lookupContext, element);
    }


    /**
     * Empty text maps to code 0, the no-value code, without consulting the transform; any other
     * span of buf is looked up by the transform.
     */
    public int mapEnumeration(@SuppressWarnings("unused") StringBuffer buf, @SuppressWarnings("unused") int offset, int length)
        throws TransformException
    {
        int code = 0;

        if (length == 0)
            return code;

        return transform.lookupCode(buf, offset, length);
    }


    /**
     * Code 0 writes nothing; any other code indexes MsooxSpreadsheetTransform.names, so it must be
     * a valid index into that array.
     */
    public void unmapEnumeration(StringBuffer buf, int code)
        throws TransformException
    {
        if (code == 0)
            return;

        buf.append(MsooxSpreadsheetTransform.names[code]);
    }

    /**
     * Saves the cursor for unbind. With a spreadsheet handler registered, that handler gets the
     * element id, the element and this object. Otherwise a generic start event is sent, followed
     * by a text event only when there is simple content, so an empty value sends no text event.
     */
    public void sendEvent(XmlCursor cursor)
        throws IOException
    {
        this.cursor = cursor;

        ParseState level = cursor.levels[cursor.elementLevel];

        ElementInfo element = level.element;

        ElementEventListener eventHandler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);

        if (eventHandler != null)
            ((SpreadsheetEventHandler)eventHandler).handle(level.elementId, element, this);
        else {
            cursor.eventHandler.startElement(element);

            if (element.simpleContentLength > 0)
                cursor.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
        }
    }


    public void sendEndEvent(XmlCursor cursor)
        throws IOException
    {
        ParseState level = cursor.levels[cursor.elementLevel];

        ElementEventListener eventHandler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);

        if (eventHandler != null)
            ((SpreadsheetEventHandler)eventHandler).endCtManualBreakType(level.elementId, level.element);
        else
            cursor.eventHandler.endElement(level.element);
    }


    public void setVariables(@SuppressWarnings("unused") XmlCursor cursor)
    {
    }


    /**
     * Always returns 0 after one pass. If the element one level up in the cursor's stack is marked
     * empty, nothing is read; otherwise the element end is consumed when the cursor is deeper than
     * level 2.
     */
    public int moveNextChild(XmlCursor cursor)
        throws IOException
    {
        int elementNamespaceId = -1;

        pop: for(;;) {
            if (cursor.levels[cursor.elementLevel-1].element.elementEmpty) {
                elementNamespaceId = 0;
                break pop;
            }

            // position on the end event

            if (cursor.elementLevel > 2)
                cursor.readElementEnd(false);

            elementNamespaceId = 0;
        break pop;
    }

        return elementNamespaceId;
    }


    /**
     * Always returns false.
     */
    public boolean resolveRef(@SuppressWarnings("unused") XmlCursor cursor,
                              @SuppressWarnings("unused") int index,
                              @SuppressWarnings("unused") StreamState refHandler)
    {
        boolean result = false;

        return result;
    }

    MsooxSpreadsheetTransform transform;

    public XmlCursor cursor;

    /**
     * Public flag; readData and unbind clear it, and unbind writes only while it is set.
     */
    public boolean pending;
    public boolean modified;
}
