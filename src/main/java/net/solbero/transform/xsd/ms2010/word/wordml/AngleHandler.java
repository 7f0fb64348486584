/*
 * Holds an ang integer and a scaled enumeration index for one wordml element and writes them back
 * into the element's shared buffer as attributes. sendEvent stores the cursor in context and
 * routes the start either to a registered wordml listener or to the cursor's generic handler, and
 * sendEndEvent routes the end the same way. When pendingUnbind is set, unbind rewrites the
 * attributes of the element at the cursor's current level. write first rebuilds the element name
 * and prefix, then writes the same attributes.
 */
package net.solbero.transform.xsd.ms2010.word.wordml;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class
AngleHandler
 implements Cloneable, CursorState
{    
    final MS2010WordWordmlTransform transform;
    
    public AngleHandler( MS2010WordWordmlTransform aTransform )
    {
        transform = aTransform;
    }
    
    /**
     * Written as decimal text by StringBuffer.append(int), so 45 becomes "45"; it is emitted only
     * when hasAng is true.
     */
    public int angValue;
    public boolean hasAng;
    /**
     * Index that transform.scaledEnumeration.unmapEnumeration turns into text; it is emitted only
     * when hasScaled is true.
     */
    public int scaledValue;
    public boolean hasScaled;

    public
    AngleHandler()
    {
        this( null );
    }

    @Override
    public final void 
    readData( final XmlCursor reader )
     throws java.io.IOException
    {
        pendingUnbind = false;
    }

    @Override
    public boolean
    isModified()
    {
        return modified;
    }


    @Override
    public final void 
    unbind()
     throws java.io.IOException
    {
        // Runs at most once per setting of the flag, because the flag is cleared before writing;
        // it works on the cursor stored by sendEvent, so sendEvent must have run first.
        if (!pendingUnbind) return;
        pendingUnbind = false;

        final XmlCursor reader = context;
        final ElementInfo source  = reader.levels[reader.elementLevel].element;
        final ElementInfo target  = reader.levels[reader.elementLevel].element;
        reader.protectBuffer(source.buf);
        writeAngAttributes( reader, source, target );
    }

    @Override
    public final void 
    write( final TransformLookup context,
    final NamespaceResolver namespaceMap, final XmlNamespace elementNamespace, 
    final String elementName, final ElementInfo element  )
     throws java.io.IOException
    {
        // The name is recorded at offset 0 with a length equal to the whole buffer, so it is
        // expected to be the buffer's first content after reset. No prefix is written when the
        // namespace is the very same object as the default one; otherwise the mapped prefix is
        // appended right after the name.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(elementName);
        element.elementLength = element.buf.length();
        element.elementNamespace = elementNamespace;
        if ( element.elementNamespace == element.defaultNamespace )
        {
            element.prefixLength = 0;
        } 
        else 
        {
            String prefix 
              = element.mapNamespace( element.elementNamespace, namespaceMap );
            element.prefixOffset = element.buf.length();            
            element.buf.append(prefix);            
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }           

        writeAngAttributes( context, namespaceMap, element );
    }

    public final void
    writeAngAttributes( final TransformLookup context, 
    final NamespaceResolver namespaceMap, final ElementInfo element )
     throws java.io.IOException
    {
        // Slots are reused from index 0, and an AttributeInfo is created only where a slot is
        // still null, so attributeCount ends at 0, 1 or 2. Each attribute appends its value, then
        // its name, then its prefix to the shared buffer and records the offsets: with a buffer of
        // length 10 and angValue 45, the value sits at 10 with length 2, the name at 12 with
        // length 3, and the prefix starts at 15.
        element.modified = true;
        String namespacePrefix = null; 
                element.attributeCount = 0;
        ElementInfo.AttributeInfo attribute;    
        
        if ( hasAng )
        {

        if ( element.attributes[element.attributeCount] == null )
        {
            element.attributes[element.attributeCount] = element.newAttribute();
        }
        attribute = element.attributes[element.attributeCount]; 
        element.attributeCount++;
        attribute.kind = 0;
{
        final StringBuffer output  = element.buf;

        attribute.valueOffset = output.length(); 
                output.append( angValue );
                attribute.valueLength = output.length() - attribute.valueOffset;
 
        
        attribute.nameOffset = output.length();
        output.append( "ang" );
        attribute.nameLength = output.length() - attribute.nameOffset;
        
        // The wordml prefix is looked up once per call and reused by the second attribute.
        if ( namespacePrefix == null )
        {
            namespacePrefix 
              = namespaceMap.getMappedNamespace( XmlNamespace.ms_2010_word_wordml );
        }
        attribute.prefixOffset = output.length();
        output.append( namespacePrefix );
        attribute.prefixLength = output.length() - attribute.prefixOffset;
        
        
        attribute.namespace = XmlNamespace.ms_2010_word_wordml;
}

        } // hasAng

        if ( hasScaled )
        {

        if ( element.attributes[element.attributeCount] == null )
        {
            element.attributes[element.attributeCount] = element.newAttribute();
        }
        attribute = element.attributes[element.attributeCount]; 
        element.attributeCount++;
        attribute.kind = 0;
{
        final StringBuffer output  = element.buf;

        attribute.valueOffset = output.length(); 
                transform.scaledEnumeration.unmapEnumeration( output, scaledValue );
                attribute.valueLength = output.length() - attribute.valueOffset;
 
        
        attribute.nameOffset = output.length();
        output.append( "scaled" );
        attribute.nameLength = output.length() - attribute.nameOffset;
        
        if ( namespacePrefix == null )
        {
            namespacePrefix 
              = namespaceMap.getMappedNamespace( XmlNamespace.ms_2010_word_wordml );
        }
        attribute.prefixOffset = output.length();
        output.append( namespacePrefix );
        attribute.prefixLength = output.length() - attribute.prefixOffset;
        
        
        attribute.namespace = XmlNamespace.ms_2010_word_wordml;
}

        } // hasScaled
        
    }

    /**
     * Nothing in this class sets it true; readData and unbind clear it, and unbind does nothing
     * while it is false.
     */
    public boolean pendingUnbind;

    
    public boolean modified;
      
    public final Object
    clone()
    {
        try
        {
            // Shallow copy with context cleared, so a copy holds no cursor until its own sendEvent
            // runs; the Error cannot be reached because the class implements Cloneable.
            final AngleHandler that = (AngleHandler)super.clone();
            that.context = null;
            return that;
        }
        catch( CloneNotSupportedException ex )
        {
            throw new Error( "Can't happen???" );
        }
    }
    private boolean initialized = false;

    public XmlCursor context;


    @Override
    public void 
    setVariables( XmlCursor reader )
     throws java.io.IOException
    {

    }

    @Override
    public final void 
    sendEvent( XmlCursor reader )
     throws java.io.IOException
    {
        final ParseState state = reader.levels[reader.elementLevel];

        // Kept for unbind and resolveRef, which act on this cursor.
        context = reader;
        final ElementEventListener output 
          = reader.getEventHandler(XmlNamespace.ms_2010_word_wordml);
        // With a wordml listener, startChild receives this handler and the listener is stored on
        // the level as namespaceHandler; otherwise a plain startElement goes to the generic
        // handler.
        if ( output != null )
        {
            ((WordmlEventHandler)output).startChild( 
              state.elementId, state.element, this );
            state.namespaceHandler = output;
        } else {
            reader.eventHandler.startElement( state.element );
        }
    }

    @Override
    public final void 
    sendEndEvent( XmlCursor reader )
     throws java.io.IOException
    {
        final ParseState state = reader.levels[reader.elementLevel];

        final ElementEventListener output 
          = reader.getEventHandler(XmlNamespace.ms_2010_word_wordml);
        if ( output != null ) 
        {
            ((WordmlEventHandler)output).endAngleHandler( 
              state.elementId, state.element );
        } else {
            reader.eventHandler.endElement( state.element );
        }
    }

    @Override
    public boolean 
    resolveRef( final XmlCursor reader, final int index, 
      final StreamState referencedState )
     throws java.io.IOException
    {
        // Always false, after the stored cursor is made active.
        boolean referenced = false;
        
    // Reactivates the cursor stored by sendEvent, not the one passed in
    final XmlCursor current = context;
    context = current;    
    context.makeActive();

        return referenced;
    }


    @Override
    public final int 
    moveNextChild( final XmlCursor reader )
     throws java.io.IOException
    {
        // The end tag is read here when the parent level's element is not empty and the cursor is
        // below level 2; no children are looked for, and the result is always 0.
        if ( ! reader.levels[reader.elementLevel - 1].element.elementEmpty && reader.elementLevel > 2 ) 
        {
            reader.readElementEnd( false );
        }
        return 0;
    }
}

;
