/*
 * Models one spreadsheet-namespace element with guid, scale, state and zoomToFit attributes and
 * three optional child elements. sendEvent binds the handler to a cursor and forwards the start
 * event to a SpreadsheetEventHandler when one is registered for the namespace, otherwise to the
 * cursor's generic handler; sendEndEvent does the same for the end event. moveNextChild reads
 * children as a state machine kept in the cursor's ParseState and resumes from that state on each
 * call. write and unbind serialize the attribute fields into an ElementInfo buffer through
 * writeGuidAttributes. unbind and resolveRef read the context cursor stored by sendEvent, so they
 * must run after it.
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

public final class CustomSheetViewHandler implements Cloneable, CursorState
{
    /**
     * Shared by every clone. It supplies the child type objects passed to setupElement and the
     * enumeration that turns state back into text. The no-argument constructor leaves it null, so
     * such an instance must not write a state attribute or read children.
     */
    final MsooxSpreadsheetTransform transform;
    /**
     * When true, the next unbind rewrites the bound element's attributes. Both readData and unbind
     * clear it.
     */
    public boolean pending;
    public boolean modified;
    private boolean unusedFlag = false;
    public String guidValue;
    /**
     * scale, state and zoomToFitValue are written only when their paired has flag is true.
     * guidValue has no flag and is written on every call.
     */
    public long scale;
    public boolean hasScale;
    /**
     * Integer code that the transform's sheetStateEnumeration converts to attribute text; it is
     * not written as a number.
     */
    public int state;
    public boolean hasState;
    public boolean zoomToFitValue;
    public boolean hasZoomToFit;
    /**
     * Cursor from the last sendEvent. clone resets it to null.
     */
    public XmlCursor context;
    public CustomSheetViewHandler( MsooxSpreadsheetTransform transform )
    {
        this.transform = transform;
    }
    public CustomSheetViewHandler()
    {
        transform = null;
    }
    /**
     * Reads nothing from the cursor; it only cancels any pending rewrite.
     */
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
     * Rewrites the attributes of the element at the current level of the cursor saved by
     * sendEvent. It does nothing unless pending is true.
     */
    public final void unbind() throws IOException
    {
        if( !pending )
        {
            return;
        }
        // Cleared before writing, so an exception thrown during the rewrite still leaves the
        // handler not pending.
        pending = false;
        final XmlCursor cursor = this.context;
        // The same element is both the write target and the NamespaceResolver, and the cursor
        // itself serves as the TransformLookup.
        ElementInfo element = cursor.levels[cursor.elementLevel].element;
        ElementInfo resolver = cursor.levels[cursor.elementLevel].element;
        cursor.protectBuffer( element.buf );
        writeGuidAttributes( cursor, resolver, element );
    }

    /**
     * Rebuilds the element from scratch. After reset, the name occupies buf from offset 0, an
     * optional prefix follows it, and the attribute values and names are appended after that.
     */
    public final void write( TransformLookup lookup, NamespaceResolver ns, XmlNamespace nameParam, String name, ElementInfo element ) throws IOException
    {
        element.reset();

        element.elementOffset = 0;
        element.buf.append( name );
        element.elementLength = element.buf.length();

        element.elementNamespace = nameParam;

        // Identity comparison: no prefix is stored when the namespace object is the default one.
        // Otherwise the prefix goes right after the name; for example, a 13-character name gives
        // prefixOffset 13.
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
        writeGuidAttributes( lookup, ns, element );
    }
    /**
     * Replaces every attribute on element by restarting attributeCount at 0. Earlier AttributeInfo
     * slots are reused and only null slots are allocated, so the array must hold up to four
     * entries. Each attribute appends its value and then its name to the shared buffer and records
     * each as an offset and length pair.
     */
    public final void writeGuidAttributes( TransformLookup context, NamespaceResolver ns, ElementInfo element )
        throws IOException
    {
        element.modified = true;
        ElementInfo.AttributeInfo attribute = null;
        element.attributeCount = 0;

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

        // A null guidValue still produces a guid attribute, with valueLength 0.
        if( guidValue != null )
        {
            buf.append( guidValue );
        }
        attribute.valueLength = buf.length() - attribute.valueOffset;

        attribute.nameOffset = buf.length();
        buf.append( "guid" );
        attribute.nameLength = buf.length() - attribute.nameOffset;
        }
        attribute.prefixLength = 0;
        attribute.namespace = XmlNamespace.unknownNamespace;

        // Example: with buf at length 40 and scale 85, valueOffset is 40 and "85" gives
        // valueLength 2; nameOffset is then 42 and "scale" gives nameLength 5.
        if( hasScale )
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
            buf2.append( scale );
            attribute.valueLength = buf2.length() - attribute.valueOffset;
            attribute.nameOffset = buf2.length();
            buf2.append( "scale" );
            attribute.nameLength = buf2.length() - attribute.nameOffset;
            }
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }

        if( hasState )
        {

            if( element.attributes[ element.attributeCount ] == null )
            {
                element.attributes[ element.attributeCount ] = element.newAttribute();
            }

            attribute = element.attributes[ element.attributeCount ];
            element.attributeCount++;
            attribute.kind = 0;

            StringBuffer buf4 = element.buf;

            {
            attribute.valueOffset = buf4.length();
            // Appends whatever text the enumeration maps the stored code to, so valueLength is
            // just the length of that output.
            transform.sheetStateEnumeration.unmapEnumeration( buf4, state );
            attribute.valueLength = buf4.length() - attribute.valueOffset;
            attribute.nameOffset = buf4.length();
            buf4.append( "state" );
            attribute.nameLength = buf4.length() - attribute.nameOffset;
            }
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }

        if( hasZoomToFit )
        {

            if( element.attributes[ element.attributeCount ] == null )
            {
                element.attributes[ element.attributeCount ] = element.newAttribute();
            }

            attribute = element.attributes[ element.attributeCount ];
            element.attributeCount++;
            attribute.kind = 0;

            StringBuffer buf5 = element.buf;

            {
            attribute.valueOffset = buf5.length();
            // StringBuffer.append(boolean) writes true or false, so valueLength is 4 or 5.
            buf5.append( zoomToFitValue );
            attribute.valueLength = buf5.length() - attribute.valueOffset;
            attribute.nameOffset = buf5.length();
            buf5.append( "zoomToFit" );
            attribute.nameLength = buf5.length() - attribute.nameOffset;
            }
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
    }
    /**
     * Shallow copy: primitives are copied, while the transform and the guidValue string are
     * shared. context is cleared so the copy stays unbound until its own sendEvent.
     */
    public final Object clone()
    {
        try
        {
            CustomSheetViewHandler copy = (CustomSheetViewHandler)super.clone();

            copy.context = null;

            return copy;
        }
        catch( CloneNotSupportedException ex )
        {
            // Unreachable, because the class implements Cloneable.
            throw new Error( "Can't happen???" );
        }
    }
    public void setVariables( XmlCursor cursor ) throws IOException
    {
    }
    public final void sendEvent( XmlCursor cursor ) throws IOException
    {
        // Stored before dispatch, since unbind and resolveRef read it later.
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
            // With no spreadsheet listener, the element goes unchanged to the cursor's generic
            // start handler.
            cursor.eventHandler.startElement( level.element );
        }
    }

    /**
     * Mirrors sendEvent: the spreadsheet listener gets its dedicated end callback, and otherwise
     * the generic endElement runs.
     */
    public final void sendEndEvent( XmlCursor cursor ) throws IOException
    {
        ParseState level = cursor.levels[cursor.elementLevel];
        ElementEventListener listener = cursor.getEventHandler( XmlNamespace.openxml_spreadsheet );
        if( listener != null )
        {
            ((SpreadsheetEventHandler)listener).endCustomSheetViewHandler( level.elementId, level.element );
        }
        else
        {
            cursor.eventHandler.endElement( level.element );
        }
    }

    /**
     * Only reactivates the cursor saved by sendEvent and returns false on every call. It requires
     * context from a prior sendEvent.
     */
    public boolean resolveRef( XmlCursor cursor, int id, StreamState ss ) throws IOException
    {
        boolean sent = false;

        this.context.makeActive();

        return sent;
    }

    /**
     * Returns the event from setupElement for the next accepted child, or 0 when there are no
     * more. It returns 0 when the element at the level below is marked empty, when
     * readElementWithMC gives null, or when state 0 meets NOELEMENT. elementState persists between
     * calls, so each call resumes after the last child returned.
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
        // Children are expected in order 2878, 2879, 2880; each is optional
        for( level.inPreorder = false; newEvent < 0; )
        {
            // The loop ends only once newEvent is set; skipping an optional slot just changes
            // elementState and loops with the same peekAt. Example: a first child of kind 2880 in
            // state 2 moves to state 4, then 5, is accepted there, and resets the state to 0, so
            // the next call returns 0 at NOELEMENT.
            switch( level.elementState )
            {
            // State 0 accepts no element. End of children yields 0; any other element goes to
            // invalidElement, and the loop retries with whatever it returns.
            case 0:
                if( peekAt == ElementInfo.NOELEMENT )
                {
                    newEvent = 0;
                    break;
                }
                peekAt = cursor.invalidElement( peekAt, 17612, 17613, 17614 );
                break;

            // Sets recoveryState 2 and recoveryIndex 0, then falls through into state 2.
            case 1:
                level.recoveryState = 2;
                level.recoveryIndex = 0;

            case 2:
            case 3:
                if( peekAt.elementKind != 2878 )
                {
                    // Skipping an absent optional child restores elementIndex from saveCount2
                    // before the next slot is tried.
                    level.elementIndex = level.saveCount2;
                    level.elementState = 4;
                    break;
                }
                if( peekAt == ElementInfo.NOELEMENT )
                {
                    // The logger warning and the scrub flag are each applied only when the cursor
                    // has one.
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
                if( peekAt.elementKind != 2878 )
                {
                    peekAt = cursor.invalidElement( peekAt, 17612, 17613, 17614 );
                    break;
                }
                // An element of the right kind that is not qualified is still treated as invalid.
                if( !peekAt.qualified )
                {
                    peekAt = cursor.invalidElement( peekAt, 17612, 17613, 17614 );
                    break;
                }
                // The state advances before setupElement, so the next call starts at the slot for
                // kind 2879.
                level.elementState = 4;
                newEvent = cursor.setupElement( 2878, transform.pageMarginsType );
                break;

            case 4:
                if( peekAt.elementKind != 2879 )
                {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 5;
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
                if( peekAt.elementKind != 2879 )
                {
                    peekAt = cursor.invalidElement( peekAt, 17612, 17613, 17614 );
                    break;
                }
                if( !peekAt.qualified )
                {
                    peekAt = cursor.invalidElement( peekAt, 17612, 17613, 17614 );
                    break;
                }
                level.elementState = 5;
                newEvent = cursor.setupElement( 2879, transform.csPageSetupType );
                break;

            case 5:
                if( peekAt.elementKind != 2880 )
                {
                    level.elementIndex = level.saveCount2;
                    // After the last slot, an unmatched element moves to state 0, where it goes
                    // through invalidElement.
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
                if( peekAt.elementKind != 2880 )
                {
                    peekAt = cursor.invalidElement( peekAt, 17612, 17613, 17614 );
                    break;
                }
                if( !peekAt.qualified )
                {
                    peekAt = cursor.invalidElement( peekAt, 17612, 17613, 17614 );
                    break;
                }
                level.elementState = 0;
                newEvent = cursor.setupElement( 2880, transform.headerFooter );
                break;

            // Any unknown state is reset to 0, and the loop continues from there.
            default:
                cursor.levels[cursor.elementLevel].elementState = 0;
                break;
            }
        }

        return newEvent;
    }
}
