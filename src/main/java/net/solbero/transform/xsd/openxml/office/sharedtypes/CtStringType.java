/*
 * Holds an element's simple content as a long and writes it back as decimal digits. Writing
 * appends the number after the element buffer's existing contents and records where the digits
 * start and how many there are. write builds a whole element in the same buffer: name, optional
 * prefix, then the number. sendEvent stores the cursor that unbind later uses and passes the
 * element to the shared-types listener, or to the generic handler as a start event plus text when
 * content is non-empty. sendEndEvent ends the element through endChild13 or the generic handler.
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
 * Numeric value type - holds the value as a long
 */
public final class CtStringType
implements CursorState
{
    /**
     * Written in decimal with a leading minus sign when negative; the default 0 is written as "0",
     * so written content is never empty.
     */
    public long longValue;

    public XmlCursor cursor;

    public boolean unbindPending;

    public boolean modified;

    OfficeSchemaSharedTypesTransform transform;

    public CtStringType(OfficeSchemaSharedTypesTransform transform)
    {
        this.transform = transform;
    }

    public CtStringType()
    {
        this(null);
    }


    public void readData(XmlCursor cursor)
    throws IOException
    {
        // Clearing the flag here means a later unbind does nothing until the flag is raised again.
        unbindPending = false;
        cursor.readSimpleContent();
    }

    public boolean isModified()
    {
        return modified;
    }

    public void unbind()
    throws IOException
    {
        if ( unbindPending == false )
            return;
        unbindPending = false;

        XmlCursor cur = cursor;

        ElementInfo element = cur.levels[cur.elementLevel].element;
        cur.protectBuffer(element.buf);
        writeSimpleContent(cur, element );
    }

    public void writeSimpleContent(TransformLookup root, ElementInfo info)
    throws IOException
    {
        info.modified = true;
        StringBuffer dest = info.buf;
        info.simpleContentOffset = info.buf.length();

        // StringBuffer.append(long) writes the decimal form; e.g. 1440 adds four characters and -5
        // adds two.
        dest.append( longValue );

        // For example, a buffer of length 8 before appending 1440 gives offset 8 and length 4.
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
        if ( listener != null )
            ((SharedTypesEventHandler)listener).startChild(level.elementId, element, this);
        else
        {
            cur.eventHandler.startElement(element);
            // A parsed empty element has length 0 and produces a start event with no text event.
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
        // This type ends through endChild13 on the shared-types listener.
        if ( listener != null )
            ((SharedTypesEventHandler)listener).endChild13(level.elementId, level.element);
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
