/*
 * Holds an element's text as a String and supports editing it in place. captureText copies the
 * content span currently in the cursor's element buffer into text and raises unbindPending. A
 * caller can then change text, and unbind appends the new text to the buffer and repoints the
 * content offset and length at it. readData clears unbindPending, dropping a capture that was
 * never unbound. sendEvent has to run before captureText or unbind, since both read the element
 * through the cursor it stores.
 */
package net.solbero.transform.xsd.openxml.office.sharedtypes;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Text Value type - capture the value as a string
 */
public final class CtSSupType
implements CursorState
{
    /**
     * Filled by captureText and written back by writeSimpleContent; null writes empty content.
     */
    public String text;

    public XmlCursor cursor;

    /**
     * Raised by captureText and cleared by unbind or readData; it marks that text, not the buffer,
     * holds the current value.
     */
    public boolean unbindPending;

    public boolean modified;

    OfficeSchemaSharedTypesTransform transform;

    public CtSSupType(OfficeSchemaSharedTypesTransform transform)
    {
        this.transform = transform;
    }

    public CtSSupType()
    {
        this(null);
    }


    public void readData(XmlCursor cursor)
    throws IOException
    {
        unbindPending = false;
        cursor.readSimpleContent();
    }

    public boolean isModified()
    {
        return modified;
    }

    // Copies the current simple content into text.
    public void captureText()
    throws IOException
    {
        // A second capture before unbind is ignored, so edits already made to text are not
        // overwritten by the old buffer contents.
        if ( unbindPending )
            return;

        unbindPending = true;
        // isModified reports false right after a capture.
        modified = false;

        XmlCursor cur = cursor;

        ElementInfo element = cur.levels[cur.elementLevel].element;
        StringBuffer dest = element.buf;
        int offset = element.simpleContentOffset;
        int length = element.simpleContentLength;

        // Copies the span as a new String; e.g. offset 10 and length 3 copies characters 10 to 12,
        // and a length of 0 gives an empty string rather than null.
        text = dest.substring(offset, offset+length);
    }

    public void unbind()
    throws IOException
    {
        if ( unbindPending == false )
            return;
        unbindPending = false;

        XmlCursor cur = cursor;

        ElementInfo element = cur.levels[cur.elementLevel].element;
        // The rewrite is appended to the same buffer that the current element is read from.
        cur.protectBuffer(element.buf);
        writeSimpleContent(cur, element );
    }

    public void writeSimpleContent(TransformLookup root, ElementInfo info)
    throws IOException
    {
        info.modified = true;
        StringBuffer dest = info.buf;
        // The old content stays in the buffer; only the offset and length move to the newly
        // appended copy.
        info.simpleContentOffset = info.buf.length();

        if ( text != null )
            dest.append( text );

        info.simpleContentLength = info.buf.length() - info.simpleContentOffset;
    }

    public void write( TransformLookup root, 
                       NamespaceResolver resolver,
                       XmlNamespace ns,  
                       String localName,  
                       ElementInfo element)
    throws IOException
    {
        element.reset();
        element.elementOffset = 0;
        element.buf.append(localName);
        element.elementLength = element.buf.length();
        element.elementNamespace = ns;

        if ( element.elementNamespace == element.defaultNamespace )
        {
            element.prefixLength = 0;
        }
        else
        {
            String prefix = element.mapNamespace( element.elementNamespace, resolver );

            element.prefixOffset = element.buf.length();
            element.buf.append( prefix );
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        // Content is appended last, so its offset follows the name and any prefix.
        writeSimpleContent(root, element);
    }

    public void sendEvent(XmlCursor cur)
        throws IOException
    {
        cursor = cur;
        ParseState level = cur.levels[cur.elementLevel];
        ElementInfo element = level.element;

        ElementEventListener listener = cur.getEventHandler(
            XmlNamespace.openxml_office_sharedtypes);
        // The listener receives this object and can call captureText on it while the element is
        // current.
        if ( listener != null )
            ((SharedTypesEventHandler)listener).startChild(level.elementId, element, this);
        else
        {
            cur.eventHandler.startElement(element);
            if ( element.simpleContentLength > 0 )
                cur.eventHandler.text(
                    element.buf, element.simpleContentOffset, element.simpleContentLength);
        }

    }

    public void sendEndEvent(XmlCursor cursor)
        throws IOException
    {
        ParseState level = cursor.levels[cursor.elementLevel];

        ElementEventListener listener = cursor.getEventHandler(
            XmlNamespace.openxml_office_sharedtypes);
        // This type ends through endChild16 on the shared-types listener.
        if ( listener != null )
            ((SharedTypesEventHandler)listener).endChild16(level.elementId, level.element);
        else
            cursor.eventHandler.endElement(level.element);
    }

    public void setVariables(XmlCursor cur)
    {
    }

    public int moveNextChild(XmlCursor cur)
    throws IOException
    {
        // If we have no children but the element is not empty, then skip to the end tag.
        if ( cur.levels[cur.elementLevel-1].element.elementEmpty == false
          && cur.elementLevel > 2 )
            cur.readElementEnd(false);
        // No child elements, so the result is always 0.
        return 0;
    }

    public boolean resolveRef(XmlCursor cursor, int hookId, StreamState xInfo)
    {
        // No references, so the result is false.
        return false;
    }


}
