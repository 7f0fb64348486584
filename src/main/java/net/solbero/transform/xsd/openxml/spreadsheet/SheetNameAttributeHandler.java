/*
 * Handles an element whose only data is an optional name attribute and whose children are never
 * returned. sendEvent saves the cursor and forwards the start event to a SpreadsheetEventHandler
 * registered for the spreadsheet namespace, or otherwise to the cursor's generic handler;
 * sendEndEvent does the same for the end event. write and unbind serialize nameValue through
 * writeNameAttribute. moveNextChild returns 0 on every call.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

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

public final class SheetNameAttributeHandler implements Cloneable, CursorState
{
    final MsooxSpreadsheetTransform transform;
    /**
     * When true, the next unbind rewrites the attribute. readData and unbind both clear it.
     */
    public boolean pending;
    public boolean modified;
    private boolean unusedFlag = false;
    public String nameValue;
    /**
     * The name attribute is written only when this is true; a non-null nameValue alone is not
     * enough.
     */
    public boolean hasName;
    public XmlCursor context;
    public SheetNameAttributeHandler( MsooxSpreadsheetTransform transform )
    {
        this.transform = transform;
    }
    public SheetNameAttributeHandler()
    {
        transform = null;
    }
    public final void readData( XmlCursor cursor )
         throws IOException
    {
        pending = false;
    }

    public boolean isModified()
    {

        return modified;
    }

    /**
     * Uses the cursor from the last sendEvent to rewrite the attribute of the element at its
     * current level. It does nothing unless pending is true, and clears pending before writing.
     */
    public final void unbind() throws IOException
    {
        if( !pending )
        {
            return;
        }
        pending = false;
        final XmlCursor cursor = this.context;
        ElementInfo element = cursor.levels[cursor.elementLevel].element;
        ElementInfo resolver = cursor.levels[cursor.elementLevel].element;
        cursor.protectBuffer( element.buf );
        writeNameAttribute( cursor, resolver, element );
    }

    /**
     * Rebuilds the element: the name starts at buffer offset 0, a prefix follows when the
     * namespace object is not the default, and the attribute comes after that.
     */
    public final void write( TransformLookup lookup, NamespaceResolver ns, XmlNamespace nameParam, String name, ElementInfo element ) throws IOException
    {
        element.reset();

        element.elementOffset = 0;
        element.buf.append( name );
        element.elementLength = element.buf.length();

        element.elementNamespace = nameParam;

        if( element.elementNamespace == element.defaultNamespace )
        {
            element.prefixLength = 0;
        }
        else
        {
            String prefix = element.mapNamespace( element.elementNamespace, ns );

            element.prefixOffset = element.buf.length();
            element.buf.append( prefix );
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeNameAttribute( lookup, ns, element );
    }
    /**
     * Restarts attributeCount at 0, so with hasName false the element ends up with no attributes.
     * Otherwise slot 0 is reused or allocated and records the value and then the text name in buf.
     */
    public final void writeNameAttribute( TransformLookup context, NamespaceResolver ns, ElementInfo element )
        throws IOException
    {
        element.modified = true;
        ElementInfo.AttributeInfo attribute = null;
        element.attributeCount = 0;

        if( hasName )
        {

            if( element.attributes[ element.attributeCount ] == null )
            {
                element.attributes[ element.attributeCount ] = element.newAttribute();
            }

            attribute = element.attributes[ element.attributeCount ];
            element.attributeCount++;
            attribute.kind = 0;

            StringBuffer buf = element.buf;

            {
            attribute.valueOffset = buf.length();

            // With hasName true and nameValue null, the attribute is still written, with
            // valueLength 0.
            if( nameValue != null )
            {
                buf.append( nameValue );
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;

            attribute.nameOffset = buf.length();
            buf.append( "name" );
            attribute.nameLength = buf.length() - attribute.nameOffset;
            }
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
    }
    /**
     * Shallow copy with context cleared; the transform and the nameValue string are shared.
     */
    public final Object clone()
    {
        try
        {
            SheetNameAttributeHandler copy = (SheetNameAttributeHandler)super.clone();

            copy.context = null;

            return copy;
        }
        catch( CloneNotSupportedException ex )
        {
            throw new Error( "Can't happen???" );
        }
    }
    public void setVariables( XmlCursor cursor ) throws IOException
    {
    }
    public final void sendEvent( XmlCursor cursor ) throws IOException
    {
        // Saved before dispatch, because unbind and resolveRef read it.
        this.context = cursor;
        ParseState level = cursor.levels[cursor.elementLevel];
        ElementEventListener listener = cursor.getEventHandler( XmlNamespace.openxml_spreadsheet );
        if( listener != null )
        {
            ((SpreadsheetEventHandler)listener).handle( level.elementId, level.element, this );
            level.namespaceHandler = listener;
        }
        else
        {
            cursor.eventHandler.startElement( level.element );
        }
    }

    public final void sendEndEvent( XmlCursor cursor ) throws IOException
    {
        ParseState level = cursor.levels[cursor.elementLevel];
        ElementEventListener listener = cursor.getEventHandler( XmlNamespace.openxml_spreadsheet );
        if( listener != null )
        {
            ((SpreadsheetEventHandler)listener).endSheetNameAttributeHandler( level.elementId, level.element );
        }
        else
        {
            cursor.eventHandler.endElement( level.element );
        }
    }

    /**
     * Reactivates the cursor saved by sendEvent and returns false on every call.
     */
    public boolean resolveRef( XmlCursor cursor, int id, StreamState ss ) throws IOException
    {
        boolean sent = false;

        this.context.makeActive();

        return sent;
    }

    /**
     * Returns 0 on every call. Example: at elementLevel 3, with the element at level 2 not marked
     * empty, readElementEnd(false) runs first; at level 2 or less, or when that element is marked
     * empty, nothing is read.
     */
    public final int moveNextChild( XmlCursor cursor ) throws IOException
    {
        int newEvent;

        ElementInfo saveLevel;
        saveLevel = cursor.levels[cursor.elementLevel - 1].element;
        if( saveLevel.elementEmpty || cursor.elementLevel <= 2 )
        {
            newEvent = 0;
        }
        else
        {
            cursor.readElementEnd( false );
            newEvent = 0;
        }

        return newEvent;
    }
}
