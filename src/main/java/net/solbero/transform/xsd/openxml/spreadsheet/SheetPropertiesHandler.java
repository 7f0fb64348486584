/*
 * Handles an element that carries optional published and codeName attributes and accepts at most
 * one child element. sendEvent saves the cursor and forwards the start event to a
 * SpreadsheetEventHandler for the spreadsheet namespace, or otherwise to the cursor's generic
 * handler; sendEndEvent mirrors it for the end event. write and unbind serialize the attribute
 * fields through writePublishedAttributes. moveNextChild keeps its state in the cursor's
 * ParseState and returns a child event or 0.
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

public final class SheetPropertiesHandler implements Cloneable, CursorState
{
    /**
     * Passed to readElementWithMC and supplies the child type object given to setupElement. The
     * no-argument constructor leaves it null.
     */
    final MsooxSpreadsheetTransform transform;
    public boolean pending;
    public boolean modified;
    private boolean unusedFlag = false;
    public String codeNameValue;
    /**
     * Each has flag decides whether its attribute is written. When both are set, published is
     * written before codeName.
     */
    public boolean hasPublished;
    public boolean hasCodeName;
    public boolean publishedValue;
    public XmlCursor context;
    public SheetPropertiesHandler( MsooxSpreadsheetTransform transform )
    {
        this.transform = transform;
    }
    public SheetPropertiesHandler()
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
     * Does nothing unless pending is true. It clears the flag first, then rewrites the attributes
     * of the element at the current level of the cursor from the last sendEvent.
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
        writePublishedAttributes( cursor, resolver, element );
    }

    /**
     * Rebuilds the element: the name starts at buffer offset 0, a prefix follows only when the
     * namespace object differs from the default, and the attributes are appended after that.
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
        writePublishedAttributes( lookup, ns, element );
    }
    /**
     * Restarts attributeCount at 0 and writes up to two attributes into reused or newly allocated
     * slots. Example with both flags set, publishedValue true and buf at length 20: the value
     * spans 20 to 24 and the name "published" spans 24 to 33, so the codeName value starts at 33.
     */
    public final void writePublishedAttributes( TransformLookup context, NamespaceResolver ns, ElementInfo element )
        throws IOException
    {
        element.modified = true;
        ElementInfo.AttributeInfo attribute = null;
        element.attributeCount = 0;

        // With neither flag set, attributeCount stays 0 and the element is left with no
        // attributes.
        if( hasPublished )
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
            // append(boolean) writes true or false, so valueLength is 4 or 5.
            buf.append( publishedValue );
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append( "published" );
            attribute.nameLength = buf.length() - attribute.nameOffset;
            }
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }

        if( hasCodeName )
        {

            if( element.attributes[ element.attributeCount ] == null )
            {
                element.attributes[ element.attributeCount ] = element.newAttribute();
            }

            attribute = element.attributes[ element.attributeCount ];
            element.attributeCount++;
            attribute.kind = 0;

            StringBuffer buf2 = element.buf;

            {
            attribute.valueOffset = buf2.length();

            // A null codeNameValue still writes codeName, with valueLength 0.
            if( codeNameValue != null )
            {
                buf2.append( codeNameValue );
            }
            attribute.valueLength = buf2.length() - attribute.valueOffset;

            attribute.nameOffset = buf2.length();
            buf2.append( "codeName" );
            attribute.nameLength = buf2.length() - attribute.nameOffset;
            }
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
    }
    /**
     * Shallow copy; the transform and the codeName string are shared, and context is cleared so
     * the copy is unbound until its own sendEvent.
     */
    public final Object clone()
    {
        try
        {
            SheetPropertiesHandler copy = (SheetPropertiesHandler)super.clone();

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
        // Saved before dispatch, because unbind and resolveRef read it later.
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
            ((SpreadsheetEventHandler)listener).endSheetPropertiesHandler( level.elementId, level.element );
        }
        else
        {
            cursor.eventHandler.endElement( level.element );
        }
    }

    /**
     * Only reactivates the cursor saved by sendEvent and returns false on every call, so it needs
     * a prior sendEvent.
     */
    public boolean resolveRef( XmlCursor cursor, int id, StreamState ss ) throws IOException
    {
        boolean sent = false;

        this.context.makeActive();

        return sent;
    }

    /**
     * Returns setupElement's event for the single accepted child. It returns 0 when the element at
     * the level below is marked empty, when readElementWithMC gives null, or when state 0 meets
     * NOELEMENT.
     */
    public final int moveNextChild( XmlCursor cursor ) throws IOException
    {
        int newEvent = -1;
        ParseState level;
        level = cursor.levels[cursor.elementLevel];

        ElementInfo saveLevel;
        saveLevel = cursor.levels[cursor.elementLevel - 1].element;
        if( saveLevel.elementEmpty )
        {
            return 0;
        }

        ElementInfo peekAt = cursor.readElementWithMC( transform, false, 17612, 17613, 17614 );
        if( peekAt == null )
        {
            return 0;
        }
        // A single optional child of kind 2930 is expected
        for( level.inPreorder = false; newEvent < 0; )
        {
            // Example: in state 2, a qualified child of kind 2930 sets the state to 0 and returns
            // its event. On the next call, state 0 returns 0 at NOELEMENT or sends any further
            // element to invalidElement.
            switch( level.elementState )
            {
            case 0:
                if( peekAt == ElementInfo.NOELEMENT )
                {
                    newEvent = 0;
                    break;
                }
                peekAt = cursor.invalidElement( peekAt, 17612, 17613, 17614 );
                break;

            // Sets the recovery fields, then falls through into the state 2 check.
            case 1:
                level.recoveryState = 2;
                level.recoveryIndex = 0;

            case 2:
            case 3:
                if( peekAt.elementKind != 2930 )
                {
                    // A different kind means the optional child is absent: elementIndex is
                    // restored from saveCount2, and state 0 then deals with the element.
                    level.elementIndex = level.saveCount2;
                    level.elementState = 0;
                    break;
                }
                if( peekAt == ElementInfo.NOELEMENT )
                {
                    if( cursor.hasLogger() )
                    {
                        cursor.getLogger().logWarning( "The element '" + cursor.getFullPath() + "' ended invalidly" );
                    }
                    if( cursor.hasScrubContext() )
                    {
                        cursor.getScrubContext().hasInvalidXML = true;
                    }
                    level.elementState = 0;
                    break;
                }
                if( peekAt.elementKind != 2930 )
                {
                    peekAt = cursor.invalidElement( peekAt, 17612, 17613, 17614 );
                    break;
                }
                // A child of the right kind that is not qualified is still passed to
                // invalidElement.
                if( !peekAt.qualified )
                {
                    peekAt = cursor.invalidElement( peekAt, 17612, 17613, 17614 );
                    break;
                }
                level.elementState = 0;
                newEvent = cursor.setupElement( 2930, transform.sheetPropertiesChild );
                break;

            default:
                // Any unknown state is reset to 0, and the loop continues from there.
                cursor.levels[cursor.elementLevel].elementState = 0;
                break;
            }
        }

        return newEvent;
    }
}
