/*
 * Acts as the cursor state for an element in the ms_2010_sheet_main namespace that has no
 * attributes and whose content is a run of children of kind 2087. sendEvent and sendEndEvent
 * forward the element to the registered worksheet listener's readTableParts and enterTableParts,
 * or to the cursor's generic listener when none is registered. moveNextChild runs a small state
 * machine kept in the current ParseState. Across calls, it reads each child with the Markup
 * Compatibility check, skips children that do not fit, and sets up each matching child with the
 * transform's table type model. write rebuilds only the element name and prefix, and
 * writeAttributes leaves the attribute count at zero.
 */
package net.solbero.transform.xsd.ms2010.sheet.main;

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
 * XML Attribute/Element Handler.
 */
public final class SheetChildHandler implements Cloneable, CursorState
{
    /**
     * Supplies modelTableType to moveNextChild; it is null on instances made by the no-argument
     * constructor, so those copies cannot set up children.
     */
    final MS2010SheetMainTransform transform;
    private boolean initialized = false;
    
    /**
     * Captured by sendEvent for later use by unbind and resolveRef, and cleared on clones.
     */
    public XmlCursor reader;
    public boolean modified;
    public boolean pending;

    // Constructor
    
    public SheetChildHandler( MS2010SheetMainTransform transform )
    {
        this.transform = transform;
    }

    // Constructor for Cloneable
    
    public SheetChildHandler()
    {
        // Cloneable
        this.transform = null;
    }

    // Additional Methods.
    
    @Override
    public final void readData( XmlCursor p ) throws IOException
    {
        this.pending = false;
    }
    
    @Override
    public boolean isModified()
    {
        return this.modified;
    }

    @Override
    public final void unbind() throws IOException
    {
        if ( !this.pending ) return;
        this.pending = false;
        XmlCursor reader = this.reader;
        ParseState level = reader.levels[reader.elementLevel];
        ElementInfo sourceElement = level.element;
        level = reader.levels[reader.elementLevel];
        ElementInfo targetElement = level.element;
        reader.protectBuffer( sourceElement.buf );
        this.writeAttributes( reader, targetElement, sourceElement );
    }
    
    @Override
    public final void write( TransformLookup lookup, NamespaceResolver resolver, XmlNamespace ns, String name, ElementInfo targetElement ) throws IOException
    {
        // elementLength is the whole buffer length, so the name is expected to be the first
        // content after reset(); the prefix, when there is one, follows it.
        targetElement.reset();
        targetElement.elementOffset = 0;
        targetElement.buf.append( name );
        targetElement.elementLength = targetElement.buf.length();
        targetElement.elementNamespace = ns;
        // Identity comparison: only the exact default namespace object suppresses the prefix.
        if ( targetElement.elementNamespace == targetElement.defaultNamespace )
            targetElement.prefixLength = 0;
        else
        {
            String prefix = targetElement.mapNamespace( targetElement.elementNamespace, resolver );
            targetElement.prefixOffset = targetElement.buf.length();
            targetElement.buf.append( prefix );
            targetElement.prefixLength = targetElement.buf.length() - targetElement.prefixOffset;
        }
        this.writeAttributes( lookup, resolver, targetElement );
    }

    public final void writeAttributes( TransformLookup lookup, NamespaceResolver resolver, ElementInfo targetElement ) throws IOException
    {
        targetElement.modified = true;
        // No attributes are written, so after this the element has an empty attribute list.
        targetElement.attributeCount = 0;
    }

    // Cloneable
    
    @Override
    public final Object clone()
    {
        try
        {
            SheetChildHandler newhandler = (SheetChildHandler)super.clone();
            // The copy shares nothing bound to a cursor and must be given one by sendEvent.
            newhandler.reader = null;
            return newhandler;
        }
        catch ( CloneNotSupportedException e )
        {
            throw new Error( "Can't happen???" );
        }
    }
    
    // Interface CursorState for content Handlers.

    @Override
    public void setVariables( XmlCursor p ) throws IOException
    {
    }

    @Override
    public final void sendEvent( XmlCursor p ) throws IOException
    {
        this.reader = p;
        ParseState level = p.levels[p.elementLevel];
        ElementEventListener eventHandler = p.getEventHandler( XmlNamespace.ms_2010_sheet_main );
        if ( eventHandler != null )
        {
            WorksheetHandler handler = (WorksheetHandler) eventHandler;
            handler.readTableParts( level.elementId, level.element, this );
            // Only the listener path records namespaceHandler on the level.
            level.namespaceHandler = eventHandler;
        }
        else
        {
            p.eventHandler.startElement( level.element );
        }
    }
    
    @Override
    public final void sendEndEvent( XmlCursor p ) throws IOException
    {
        ParseState level = p.levels[p.elementLevel];
        ElementEventListener eventHandler = p.getEventHandler( XmlNamespace.ms_2010_sheet_main );
        if ( eventHandler != null )
        {
            WorksheetHandler handler = (WorksheetHandler) eventHandler;
            handler.enterTableParts( level.elementId, level.element );
        }
        else
        {
            p.eventHandler.endElement( level.element );
        }
    }
    
    @Override
    public boolean resolveRef( XmlCursor p, int offset, StreamState state ) throws IOException
    {
        XmlCursor stream = this.reader;
        this.reader = stream;
        this.reader.makeActive();
        return false;
    }
    
    @Override
    public final int moveNextChild( XmlCursor p ) throws IOException
    {
        // A negative result keeps the loop running; each exit path assigns 0 or the value returned
        // by setupElement.
        int result = -1;
        ParseState level = p.levels[p.elementLevel];
        ElementInfo element = p.levels[p.elementLevel - 1].element;
        // An empty parent cannot have children, so the method returns before reading and leaves
        // the state unchanged.
        if ( element.elementEmpty ) return 0;

        // Read child element with MC (Markup Compatibility) check.
        element = p.readElementWithMC( this.transform, false, 12198, 12199, 12200 );
        // Returns 0 when the reader yields no element at all.
        if ( element == null ) return 0;

        level.inPreorder = false;
        // Run the content model until an element is set up or the end is reached.
        while ( result < 0 )
        {
            switch ( level.elementState )
            {
                // Each invalidElement call consumes the current element and returns the next, so
                // this state skips everything left until NOELEMENT and then returns 0.
                case 0:
                    // Skip invalid elements until NOELEMENT is reached.
                    if ( element != ElementInfo.NOELEMENT )
                    {
                        element = p.invalidElement( element, 12198, 12199, 12200 );
                        continue;
                    }
                    result = 0;
                    continue;
                // Entry state: it sets recovery to restart at state 2, then falls out of the
                // switch to save the count and enter state 5.
                case 1:
                    level.recoveryState = 2; // restart state
                    level.recoveryIndex = 0;
                    break;
                case 2:
                case 3:
                    break;
                // Reached on the call after a child was set up, so that child is counted before
                // the next element is checked.
                case 4:
                    // The previous entry was matched; count it.
                    level.elementIndex++;
                    // fall through to check for a match.
                case 5:
                    // Once at least one child has been counted, any other kind ends the run; for
                    // example, after two matches elementIndex is 2, a different element restores
                    // the saved count, and state 0 skips the rest.
                    if ( level.elementIndex >= 1 && element.elementKind != 2087 )
                    {
                        // The sequence is complete. Restore the saved count.
                        level.elementIndex = level.saveCount2;
                        level.elementState = 0;
                        continue;
                    }
                    // The parent ended before any kind-2087 child appeared: this is logged, marked
                    // as invalid XML when a scrub context exists, and then returned as 0 through
                    // state 0.
                    if ( element == ElementInfo.NOELEMENT )
                    {
                        if ( p.hasLogger() )
                            p.getLogger().logWarning( "The element '" + p.getFullPath() + "' ended invalidly" );
                        if ( p.hasScrubContext() ) p.getScrubContext().hasInvalidXML = true;
                        level.elementState = 0;
                        continue;
                    }
                    // Before the first match, elements of other kinds are skipped and the loop
                    // stays in state 5 with the next element.
                    if ( element.elementKind != 2087 )
                    {
                        // Skip over the invalid element.
                        element = p.invalidElement( element, 12198, 12199, 12200 );
                        continue;
                    }
                    // A kind-2087 element that is not qualified is skipped in the same way as an
                    // element of the wrong kind.
                    if ( !element.qualified )
                    {
                        // The element does not match the MC (Markup Compatibility) rules. Skip the element.
                        element = p.invalidElement( element, 12198, 12199, 12200 );
                        continue;
                    }
                    // The state is set to 4 before setup so that the next call counts this child.
                    level.elementState = 4;
                    // Set the start state in preorder mode.
                    result = p.setupElement( 2087, this.transform.modelTableType );
                    continue;
                default:
                    // Any unexpected state is sent to state 0, which drains the remaining
                    // children.
                    p.levels[p.elementLevel].elementState = 0;
                    continue;
            }
            // Remember the current count and start the repeat state.
            level.saveCount2 = level.elementIndex;
            level.elementIndex = 0;
            level.elementState = 5; // repeat state
        }
        return result;
    }
}
