/*
 * Drives one container element of the sheet-main namespace through an XmlCursor. sendEvent and
 * sendEndEvent bracket the element: they forward it to a SheetMainHandler2 when one is registered
 * for that namespace, and otherwise to the cursor's generic event handler. moveNextChild walks the
 * children with a small state machine that accepts only qualified elements of kind 2091. write
 * puts the element name, and a mapped prefix when needed, into the element buffer, then
 * writeAttributes empties the attribute list. unbind and resolveRef work on the cursor that
 * sendEvent stores in context.
 */
package net.solbero.transform.xsd.ms2009.sheet.main;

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

public final class ElementContainerHandler
    implements
        Cloneable,
        CursorState
{
    public ElementContainerHandler ( MS2009SheetMainTransform tr )
    {
        this.transform = tr;
    }
    public ElementContainerHandler ()
    {
        this.transform = null;
    }
    /**
     * Reads nothing from the cursor; it only clears bound, so a later unbind returns at once
     * without rewriting the element.
     */
    public final void readData ( XmlCursor cursor )
        throws IOException
    {
        this.bound = false;
    }
    public boolean isModified ()
    {
        return this.modified;
    }
    /**
     * Clearing bound before the rewrite makes a second call a no-op. The element rewritten is the
     * one at the cursor's current level, reached through the cursor that sendEvent saved.
     */
    public final void unbind ()
        throws IOException
    {
        if ( !this.bound )
        {
            return ;
        }
        else
        {
            this.bound = false;
        }
        
        XmlCursor cursor = this.context;
        ElementInfo elem = cursor.levels [ cursor.elementLevel ].element;
        elem = cursor.levels [ cursor.elementLevel ].element;
        cursor.protectBuffer ( elem.buf );
        // The cursor serves as the TransformLookup and the element as its own NamespaceResolver.
        this.writeAttributes ( cursor, elem, elem );
        return ;
    }
    /**
     * Offsets and lengths come from the buffer length before and after each append. After a
     * 5-character name, a non-default namespace whose prefix is "p" gets prefixOffset 5 and
     * prefixLength 1.
     */
    public final void write ( TransformLookup reader, NamespaceResolver scope, XmlNamespace ns, String name, ElementInfo elem )
        throws IOException
    {
        elem.reset ();
        elem.elementOffset = 0;
        elem.buf.append ( name );
        elem.elementLength = elem.buf.length ();
        elem.elementNamespace = ns;
        // Namespaces are compared by identity. A zero prefixLength marks the name as unprefixed
        // and leaves prefixOffset untouched.
        if ( elem.elementNamespace == elem.defaultNamespace )
        {
            elem.prefixLength = 0;
        }
        else
        {
            String prefix = elem.mapNamespace ( elem.elementNamespace, scope );
            elem.prefixOffset = elem.buf.length ();
            elem.buf.append ( prefix );
            elem.prefixLength = elem.buf.length () - elem.prefixOffset;
        }
        
        this.writeAttributes ( reader, scope, elem );
        return ;
    }
    /**
     * Setting attributeCount to 0 drops any attributes the element held; reader and scope are not
     * consulted.
     */
    public final void writeAttributes ( TransformLookup reader, NamespaceResolver scope, ElementInfo elem )
        throws IOException
    {
        elem.modified = true;
        elem.attributeCount = 0;
        return ;
    }
    /**
     * Object.clone gives a shallow copy, so transform is shared. Clearing context keeps the copy
     * from acting on the original's cursor until its own sendEvent runs. The Error branch cannot
     * be reached because the class implements Cloneable.
     */
    public final Object clone ()
    {
        try
        {
            ElementContainerHandler result = (ElementContainerHandler)super.clone ();
            result.context = null;
            return result;
        }
        catch (CloneNotSupportedException e )
        {
            throw new Error ( "Can't happen???" );
        }
    }
    public void setVariables ( XmlCursor cursor )
        throws IOException
    {
        return ;
    }
    /**
     * Storing the cursor first means the listener, which receives this handler, can already rely
     * on context. The cast expects any listener registered for this namespace to be a
     * SheetMainHandler2. On that path the listener is also recorded in the level's parse state.
     */
    public final void sendEvent ( XmlCursor cursor )
        throws IOException
    {
        this.context = cursor;
        ParseState state = cursor.levels [ cursor.elementLevel ];
        ElementEventListener listener = cursor.getEventHandler ( XmlNamespace.ms_2009_sheet_main );
        if ( listener != null )
        {
            SheetMainHandler2 handler = (SheetMainHandler2)listener;
            handler.handle( state.elementId, state.element, this );
            state.namespaceHandler = listener;
        }
        else
        {
            cursor.eventHandler.startElement ( state.element );
        }
        
        return ;
    }
    /**
     * Mirrors sendEvent for the element end but leaves context as it is.
     */
    public final void sendEndEvent ( XmlCursor cursor )
        throws IOException
    {
        ParseState state = cursor.levels [ cursor.elementLevel ];
        ElementInfo elem = state.element;
        ElementEventListener listener = cursor.getEventHandler ( XmlNamespace.ms_2009_sheet_main );
        if ( listener != null )
        {
            SheetMainHandler2 handler = (SheetMainHandler2)listener;
            handler.endElementContainerHandler( state.elementId, elem );
        }
        else
        {
            cursor.eventHandler.endElement ( elem );
        }
        
        return ;
    }
    /**
     * Reactivates the cursor saved by sendEvent and reports that no reference was resolved.
     */
    public boolean resolveRef ( XmlCursor cursor, int elementId, StreamState state )
        throws IOException
    {
        this.context = this.context;
        this.context.makeActive ();
        return false;
    }
    /**
     * Returns the id that setupElement gives the next child, or 0 when no further child is
     * returned. For example, with two kind-2091 children and then the element end: the first call
     * moves from state 1 to 5 and returns the first id. The second call counts that child in state
     * 4 and returns the second id. The third sees the end, goes to state 0 and returns 0.
     */
    public final int moveNextChild ( XmlCursor cursor )
        throws IOException
    {
        int returnElementId = -1;
        ParseState state = cursor.levels [ cursor.elementLevel ];
        // The element at level elementLevel - 1 being marked empty means nothing is read at all.
        if ( cursor.levels [ cursor.elementLevel - 1 ].element.elementEmpty )
        {
            return 0;
        }
        
        // The same three numbers go to invalidElement each time an element is rejected below.
        ElementInfo elem = cursor.readElementWithMC ( this.transform, false, 12363, 12364, 12365 );
        if ( elem == null )
        {
            return 0;
        }
        
        state.inPreorder = false;
        // state 5 accepts any number of child elements of kind 2091
        while ( returnElementId < 0 )
        {
            switch ( state.elementState )
            {
            // State 0 only accepts the end of content. Any other element is handed to
            // invalidElement, and whatever that returns is examined again in this state.
            case 0 : 
                if ( elem != ElementInfo.NOELEMENT )
                {
                    elem = cursor.invalidElement ( elem, 12363, 12364, 12365 );
                    continue;
                }
                returnElementId = 0;
                continue;
            // Sets up recovery and then takes the shared reset at the bottom of the loop, as
            // states 2 and 3 do without it.
            case 1 : 
                state.recoveryState = 2;
                state.recoveryIndex = 0;
                break;
            case 2 : 
            case 3 : 
                break;
            // Counts the child returned by the previous call, then falls through into state 5 on
            // purpose.
            case 4 : 
                state.elementIndex++;
            case 5 : 
                // Once at least one child has been seen, an element of another kind ends the run.
                // The outer index is restored and state 0 decides what follows.
                if ( state.elementIndex >= 1 && elem.elementKind != 2091 )
                {
                    state.elementIndex = state.saveCount2;
                    state.elementState = 0;
                    continue;
                }
                // The content ended before any child arrived. A warning is logged and any scrub
                // context is marked invalid, then state 0 returns 0.
                if ( elem == ElementInfo.NOELEMENT )
                {
                    if ( cursor.hasLogger () )
                    {
                        cursor.getLogger ()
                            .logWarning ( "The element '" + cursor.getFullPath () + "' ended invalidly" );
                    }
                    
                    if ( cursor.hasScrubContext () )
                    {
                        cursor.getScrubContext ().hasInvalidXML = true;
                    }
                    
                    state.elementState = 0;
                    continue;
                }
                if ( elem.elementKind != 2091 )
                {
                    elem = cursor.invalidElement ( elem, 12363, 12364, 12365 );
                    continue;
                }
                if ( elem.qualified == false )
                {
                    elem = cursor.invalidElement ( elem, 12363, 12364, 12365 );
                    continue;
                }
                // State 4 makes the next call count this child before reading on.
                state.elementState = 4;
                returnElementId = cursor.setupElement ( 2091, this.transform.tupleSetRowType );
                continue;
            // An unknown state is forced back to 0 on the current level.
            default : 
                cursor.levels [ cursor.elementLevel ].elementState = 0;
                continue;
            }
            // Reached only through a break from states 1 to 3. The outer elementIndex is saved in
            // saveCount2 and counting restarts at 0 in state 5.
            state.saveCount2 = state.elementIndex;
            state.elementIndex = 0;
            state.elementState = 5;
        }
        return returnElementId;
    }
    public boolean modified;
    /**
     * Checked and cleared by unbind; readData also clears it.
     */
    public boolean bound;
    /**
     * The cursor saved by sendEvent; clones start with null.
     */
    public XmlCursor context;
    final MS2009SheetMainTransform transform;
    private boolean initialized = false;
}
