/*
 * Holds an enumeration value as an index into the transform's keyword table and converts between
 * that index and element text. mapEnumeration turns text into an index through the owning
 * transform, and unmapEnumeration turns an index back into its keyword when content is written.
 * The transform passed to the constructor is therefore needed for any non-empty lookup. sendEvent
 * stores the cursor and hands the element to the shared-types listener or the generic handler, and
 * sendEndEvent closes it. unbind rewrites the buffer from enumIndex only while unbindPending is
 * set; readData clears it.
 */
package net.solbero.transform.xsd.openxml.office.sharedtypes;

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

/**
 * Enumeration value type - holds the value as a keyword index
 */
public final class CtSSubType
implements EnumerationMapper
{
    /**
     * Index into keywordNames; 0 means no keyword and writes empty content.
     */
    public int enumIndex;

    public XmlCursor cursor;

    public boolean unbindPending;

    public boolean modified;

    OfficeSchemaSharedTypesTransform transform;

    public CtSSubType(OfficeSchemaSharedTypesTransform transform)
    {
        // The no-argument constructor leaves this null, and mapEnumeration dereferences it for any
        // non-empty text.
        this.transform = transform;
    }

    public CtSSubType()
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
        if ( unbindPending == false )
            return;
        unbindPending = false;

        XmlCursor cur = cursor;

        // The element at the cursor's current level is the one sendEvent last reported, so the
        // cursor has to be positioned on it.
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

        // For example, enumIndex 5 appends "hijri" and the content length becomes 5; index 0
        // appends nothing, giving length 0.
        unmapEnumeration( dest, enumIndex );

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

	public int mapEnumeration( StringBuffer buf, int offset, int length ) 
    throws TransformException
    {
        if ( length == 0 )
            return 0; // Special handling for the `blank' string

        // The lookup is exact and case-sensitive; e.g. "gregorian" gives 1 and "True" gives 29,
        // while text missing from the table gives 0, the same as empty text.
        return transform.lookupKeyword(buf, offset, length);
    }

	public void unmapEnumeration( StringBuffer dest, int index )
    throws TransformException
    {
        // The index has to lie within keywordNames; e.g. 17 appends "rsaAES". A value read as 0 is
        // written back as empty content.
        if ( index != 0 )
            dest.append( OfficeSchemaSharedTypesTransform.keywordNames[index] );
    }

    public void sendEvent(XmlCursor cur)
        throws IOException
    {
        cursor = cur;
        ParseState level = cur.levels[cur.elementLevel];
        ElementInfo element = level.element;

        ElementEventListener listener = cur.getEventHandler(
            XmlNamespace.openxml_office_sharedtypes);
        // The listener gets this object as the enumeration mapper, so it can convert the content
        // with mapEnumeration and unmapEnumeration.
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
        // Each value state ends through its own listener callback; this one uses endChild6.
        if ( listener != null )
            ((SharedTypesEventHandler)listener).endChild6(level.elementId, level.element);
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
        // No child elements, so 0 is returned after any skip to the end tag.
        return 0;
    }

    public boolean resolveRef(XmlCursor cursor, int hookId, StreamState xInfo)
    {
        // No references to resolve, so the result is false.
        return false;
    }


}
