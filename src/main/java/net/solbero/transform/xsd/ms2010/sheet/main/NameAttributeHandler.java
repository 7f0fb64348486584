/*
 * Holds one "name" attribute value for an element in the ms_2010_sheet_main namespace and acts as
 * that element's cursor state while streaming. sendEvent records the cursor and passes the
 * element, together with this handler, to the registered worksheet listener's readPrintOptions;
 * when no listener is registered, it passes the element to the cursor's generic startElement
 * instead. sendEndEvent makes the matching end call. write rebuilds a target element's name and
 * prefix in the element's buffer, then calls writeAttributes, which appends the single attribute
 * as offset and length pairs into that same buffer. moveNextChild accepts no child content and
 * skips ahead to the parent's end.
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
public final class NameAttributeHandler implements Cloneable, CursorState
{
    /**
     * Set by the main constructor; the no-argument constructor used for cloning leaves it null.
     */
    final MS2010SheetMainTransform transform;
    private boolean initialized = false;
    
    /**
     * Set by sendEvent and read by unbind and resolveRef, so those calls depend on sendEvent
     * having run first; clone clears it on the copy.
     */
    public XmlCursor reader;
    public boolean modified;
    /**
     * unbind does its work only while this is set; readData and unbind both clear it.
     */
    public boolean pending;

    /**
     * May be null, in which case writeAttributes still emits the attribute, with a zero-length
     * value.
     */
    public String value; // Attribute: name

    // Constructor
    
    public NameAttributeHandler( MS2010SheetMainTransform transform )
    {
        this.transform = transform;
    }

    // Constructor for Cloneable
    
    public NameAttributeHandler()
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
        // The flag is cleared before the work is done, so a second call returns here and does
        // nothing.
        if ( !this.pending ) return;
        this.pending = false;
        XmlCursor reader = this.reader;
        ParseState level = reader.levels[reader.elementLevel];
        ElementInfo sourceElement = level.element;
        level = reader.levels[reader.elementLevel];
        ElementInfo targetElement = level.element;
        // Called on the source element's buffer before attributes are written from it.
        reader.protectBuffer( sourceElement.buf );
        this.writeAttributes( reader, targetElement, sourceElement );
    }
    
    @Override
    public final void write( TransformLookup lookup, NamespaceResolver resolver, XmlNamespace ns, String name, ElementInfo targetElement ) throws IOException
    {
        // elementLength is taken from the whole buffer length, so the name must be the buffer's
        // first content after reset(); a name "x" gives offset 0 and length 1.
        targetElement.reset();
        targetElement.elementOffset = 0;
        targetElement.buf.append( name );
        targetElement.elementLength = targetElement.buf.length();
        targetElement.elementNamespace = ns;
        // Namespaces are compared by identity; an element in the default namespace gets no prefix.
        if ( targetElement.elementNamespace == targetElement.defaultNamespace )
            targetElement.prefixLength = 0;
        else
        {
            String prefix = targetElement.mapNamespace( targetElement.elementNamespace, resolver );
            // The prefix is appended after the name, so a 5-character name followed by prefix "x"
            // gives prefixOffset 5 and prefixLength 1.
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
        // An attribute slot that already exists is reused, and a new one is allocated only when
        // the slot is null.
        if ( targetElement.attributes[targetElement.attributeCount] == null )
            targetElement.attributes[targetElement.attributeCount] = targetElement.newAttribute();
        ElementInfo.AttributeInfo attribute = targetElement.attributes[targetElement.attributeCount];
        targetElement.attributeCount++;
        attribute.kind = 0;
        StringBuffer buf = targetElement.buf;
        // The value is appended before the attribute name, so a buffer of length 5 with value
        // "Sheet1" gives valueOffset 5, valueLength 6, nameOffset 11 and nameLength 4.
        attribute.valueOffset = buf.length();
        if ( this.value != null ) buf.append( this.value );
        attribute.valueLength = buf.length() - attribute.valueOffset;
        attribute.nameOffset = buf.length();
        buf.append( "name" );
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
            NameAttributeHandler newhandler = (NameAttributeHandler)super.clone();
            // super.clone copies the fields shallowly, and the copy has no cursor until its own
            // sendEvent sets one.
            newhandler.reader = null;
            return newhandler;
        }
        catch ( CloneNotSupportedException e )
        {
            // Reached only if Object.clone refuses, which it does not do for a class implementing
            // Cloneable.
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
            handler.readPrintOptions( level.elementId, level.element, this );
            // namespaceHandler is recorded only on the listener path, never when the generic
            // startElement is used.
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
            handler.enterPrintOptions( level.elementId, level.element );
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
        // readElementEnd is skipped when the parent element is empty or the cursor is at level 2
        // or shallower; in either case the method returns 0.
        if ( !element.elementEmpty && p.elementLevel > 2 )
        {
            p.readElementEnd( false );
        }
        return 0;
    }
}
