/*
 * Holds the text value of a simple-content element and moves it between the cursor's element
 * buffer and the event listeners. When the cursor reaches the element, sendEvent stores the cursor
 * and passes the element either to the shared-types listener or to the generic handler, as a start
 * event plus text. sendEndEvent closes the element the same way. Writing appends the text after
 * whatever the element buffer already holds, then records the offset and length of that span.
 * unbind rewrites the content from text only while unbindPending is set, and readData clears that
 * flag.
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
public final class CtFTypeType
implements CursorState
{
    /**
     * Content to write; null appends nothing and leaves a zero-length content span.
     */
    public String text;

    /**
     * Stored by sendEvent; unbind reads the current element through it, so unbind has to follow a
     * sendEvent.
     */
    public XmlCursor cursor;

    public boolean unbindPending;

    public boolean modified;

    OfficeSchemaSharedTypesTransform transform;

    public CtFTypeType(OfficeSchemaSharedTypesTransform transform)
    {
        this.transform = transform;
    }

    public CtFTypeType()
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

    public void unbind()
    throws IOException
    {
        // Only the first unbind after the flag is raised rewrites the buffer; later calls return
        // at once.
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
        // Content goes at the current end of buf, so the offset is the old length; e.g. a buffer
        // of length 2 with text "12pt" gives offset 2 and length 4.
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
        // The whole element is rebuilt in one buffer: reset, then the local name, then an optional
        // prefix, then the content, each located by its own offset and length pair.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(localName);
        element.elementLength = element.buf.length();
        element.elementNamespace = ns;

        // Namespaces are compared by identity; only an element outside the default namespace gets
        // a prefix, resolved through resolver and stored right after the name.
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
        // A registered shared-types listener receives the element together with this state object;
        // otherwise the generic handler gets a start event, plus a text event only when the
        // content span is non-empty.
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
        if ( listener != null )
            ((SharedTypesEventHandler)listener).endChild20(level.elementId, level.element);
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
        // This type has no child elements, so the result is always 0.
        return 0;
    }

    public boolean resolveRef(XmlCursor cursor, int hookId, StreamState xInfo)
    {
        // This type holds no references, so nothing is resolved.
        return false;
    }


}
