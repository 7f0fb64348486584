/*
 * Holds the uniqueName and count attribute values for an element in the ms_2010_sheet_main
 * namespace and acts as its cursor state while streaming. sendEvent stores the cursor and passes
 * the element with this handler to the registered worksheet listener's readSheetViews, or to the
 * cursor's generic startElement; sendEndEvent calls enterSheetViews or endElement to match. write
 * rebuilds the name and prefix in the target element's buffer, then writeAttributes appends both
 * attributes there in a fixed order. moveNextChild takes no child content and skips to the
 * parent's end.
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
public final class UniqueNameCountHandler implements Cloneable, CursorState
{
    /**
     * Null on instances made by the no-argument constructor used for cloning.
     */
    final MS2010SheetMainTransform transform;
    private boolean initialized = false;
    
    /**
     * Set by sendEvent and needed by unbind and resolveRef; a clone starts without it.
     */
    public XmlCursor reader;
    public boolean modified;
    /**
     * Gates unbind; readData and unbind clear it.
     */
    public boolean pending;

    /**
     * A null value still yields the attribute, with an empty value.
     */
    public String uniqueName; // Attribute: uniqueName
    /**
     * Always written in decimal through StringBuffer.append(long); a value never set is written as
     * "0".
     */
    public long count; // Attribute: count

    // Constructor
    
    public UniqueNameCountHandler( MS2010SheetMainTransform transform )
    {
        this.transform = transform;
    }

    // Constructor for Cloneable
    
    public UniqueNameCountHandler()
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
        // Clearing the flag before the work means repeated calls do nothing.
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
        // elementLength equals the buffer length after the name is appended, so the name must
        // start the buffer.
        targetElement.reset();
        targetElement.elementOffset = 0;
        targetElement.buf.append( name );
        targetElement.elementLength = targetElement.buf.length();
        targetElement.elementNamespace = ns;
        // Identity comparison: only the exact default namespace object makes the prefix empty.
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
        targetElement.attributeCount = 0;
        // Slots are allocated lazily and reused across writes.
        if ( targetElement.attributes[targetElement.attributeCount] == null )
            targetElement.attributes[targetElement.attributeCount] = targetElement.newAttribute();
        ElementInfo.AttributeInfo attribute = targetElement.attributes[targetElement.attributeCount];
        targetElement.attributeCount++;
        attribute.kind = 0;
        StringBuffer buf = targetElement.buf;
        // Each attribute stores its value first and its name second; with buffer length 5 and
        // uniqueName "ab", valueOffset is 5, valueLength 2, nameOffset 7 and nameLength 10.
        attribute.valueOffset = buf.length();
        if ( this.uniqueName != null ) buf.append( this.uniqueName );
        attribute.valueLength = buf.length() - attribute.valueOffset;
        attribute.nameOffset = buf.length();
        buf.append( "uniqueName" );
        attribute.nameLength = buf.length() - attribute.nameOffset;
        attribute.prefixLength = 0;
        attribute.namespace = XmlNamespace.unknownNamespace;
        // The second slot follows the first, so uniqueName is always attribute 0 and count is
        // attribute 1.
        if ( targetElement.attributes[targetElement.attributeCount] == null )
            targetElement.attributes[targetElement.attributeCount] = targetElement.newAttribute();
        attribute = targetElement.attributes[targetElement.attributeCount];
        targetElement.attributeCount++;
        attribute.kind = 0;
        buf = targetElement.buf;
        attribute.valueOffset = buf.length();
        // A count of 42 adds two characters, giving valueLength 2; a negative count also writes
        // its minus sign.
        buf.append( this.count );
        attribute.valueLength = buf.length() - attribute.valueOffset;
        attribute.nameOffset = buf.length();
        buf.append( "count" );
        attribute.nameLength = buf.length() - attribute.nameOffset;
        attribute.prefixLength = 0;
        attribute.namespace = XmlNamespace.unknownNamespace;
    }

    // Cloneable
    
    @Override
    public final Object clone()
    {
        try
        {
            UniqueNameCountHandler newhandler = (UniqueNameCountHandler)super.clone();
            // The shallow copy gets no cursor until its own sendEvent runs.
            newhandler.reader = null;
            return newhandler;
        }
        catch ( CloneNotSupportedException e )
        {
            // Object.clone does not throw for a Cloneable class, so this branch does not run in
            // practice.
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
            handler.readSheetViews( level.elementId, level.element, this );
            // namespaceHandler is set only when a worksheet listener handled the start.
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
            handler.enterSheetViews( level.elementId, level.element );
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
        // The last element for this qname was found. Skip to parent end element.
        ElementInfo element = p.levels[p.elementLevel - 1].element;
        // The parent's end is read only when the parent has content and the cursor is deeper than
        // level 2; the method returns 0 either way, so no child is ever set up.
        if ( !element.elementEmpty && p.elementLevel > 2 )
        {
            p.readElementEnd( false );
        }
        return 0;
    }
}
