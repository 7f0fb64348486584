/*
 * Holds a font name and a byte value for one wordml element and writes them back into the
 * element's shared buffer as the font and val attributes, with the bytes written as hex text.
 * sendEvent stores the cursor in context and routes the start to a registered wordml listener or
 * to the generic handler, and sendEndEvent does the same for the end. unbind rewrites the
 * attributes of the element at the cursor's level only while pendingUnbind is set. write rebuilds
 * the element name and prefix first.
 */
package net.solbero.transform.xsd.ms2010.word.wordml;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.HexCodec;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class
FontHandler
 implements Cloneable, CursorState
{    
    final MS2010WordWordmlTransform transform;
    
    public FontHandler( MS2010WordWordmlTransform aTransform )
    {
        transform = aTransform;
    }
    
    /**
     * Appended verbatim as the font value; if it is null while hasFont is true, the attribute is
     * still written, with an empty value.
     */
    public String fontName;
    public boolean hasFont;
    /**
     * Encoded by HexCodec.encode into the val attribute; if it is null while hasValue is set, the
     * value is empty.
     */
    public java.nio.ByteBuffer valueBytes;
    public boolean hasValue;

    public
    FontHandler()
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
        // The flag is cleared before writing, so a repeat call returns at once; the cursor comes
        // from sendEvent, which must have run first.
        if (!pendingUnbind) return;
        pendingUnbind = false;

        final XmlCursor reader = context;
        final ElementInfo source  = reader.levels[reader.elementLevel].element;
        final ElementInfo target  = reader.levels[reader.elementLevel].element;
        reader.protectBuffer(source.buf);
        writeFontAttributes( reader, source, target );
    }

    @Override
    public final void 
    write( final TransformLookup context,
    final NamespaceResolver namespaceMap, final XmlNamespace elementNamespace, 
    final String elementName, final ElementInfo element  )
     throws java.io.IOException
    {
        // The name occupies the buffer from offset 0, so reset is expected to leave the buffer
        // empty. A prefix is appended after the name only when the namespace is not the identical
        // default namespace object.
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

        writeFontAttributes( context, namespaceMap, element );
    }

    public final void
    writeFontAttributes( final TransformLookup context, 
    final NamespaceResolver namespaceMap, final ElementInfo element )
     throws java.io.IOException
    {
        // Attribute slots are reused from 0 and created only where they are null, giving an
        // attributeCount of 0, 1 or 2. For each attribute the value, name and prefix are appended
        // in that order with their offsets: a 10-character buffer and the fontName "Arial" put the
        // value at 10 with length 5, the name at 15 with length 4, and the prefix from 19.
        element.modified = true;
        String namespacePrefix = null; 
                element.attributeCount = 0;
        ElementInfo.AttributeInfo attribute;    
        
        if ( hasFont )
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
        if ( fontName != null ) 
        {
            output.append( fontName );
        }
        attribute.valueLength = output.length() - attribute.valueOffset;
 
        
        attribute.nameOffset = output.length();
        output.append( "font" );
        attribute.nameLength = output.length() - attribute.nameOffset;
        
        // Looked up only for the first attribute written and shared by the second.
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

        } // hasFont

        if ( hasValue )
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
        if ( valueBytes != null ) 
        {
            HexCodec.encode( valueBytes, output );
        }
        attribute.valueLength = output.length() - attribute.valueOffset;
 
        
        attribute.nameOffset = output.length();
        output.append( "val" );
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

        } // hasValue
        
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
            // Shallow copy with context cleared, so the copy holds no cursor until its own
            // sendEvent runs; the Error is unreachable because the class implements Cloneable.
            final FontHandler that = (FontHandler)super.clone();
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
        // A wordml listener receives this handler through startChild and is recorded as the
        // level's namespaceHandler; otherwise the generic handler receives startElement.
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
        // Ends through endFontHandler when the wordml listener exists, and otherwise through the
        // generic endElement; context is left as sendEvent set it.
        if ( output != null ) 
        {
            ((WordmlEventHandler)output).endFontHandler( 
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
        // Reads the end tag when the parent is not empty and the cursor is below level 2; children
        // are never read, and 0 is always returned.
        if ( ! reader.levels[reader.elementLevel - 1].element.elementEmpty && reader.elementLevel > 2 ) 
        {
            reader.readElementEnd( false );
        }
        return 0;
    }
}

;
