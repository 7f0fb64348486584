/*
 * Maps the text content of a wordml element to and from an index into the transform's keywordNames
 * table, with index 0 standing for empty content. readData has the cursor read the simple content.
 * unbind (only while pendingUnbind is set) and write both append the keyword for enumIndex to the
 * element buffer as its simple content. Start and end events go to a registered wordml listener
 * when there is one, and otherwise to the cursor's generic handler.
 */
package net.solbero.transform.xsd.ms2010.word.wordml;

import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class
EnumContentHandler
 implements EnumerationMapper
{    
    /**
     * Index into MS2010WordWordmlTransform.keywordNames; the value 0 writes no text.
     */
    public int enumIndex;
    public XmlCursor context;
    public boolean pendingUnbind;
    public boolean modified;
    
    public
    EnumContentHandler( 
      MS2010WordWordmlTransform aTransform )
    {
        super();
        transform = aTransform;
    }
    public
    EnumContentHandler()
    {
        this( null );
    }
    
    /**
     * Used by mapEnumeration for lookups; the no-argument constructor leaves it null.
     */
    MS2010WordWordmlTransform transform;

    public void 
    readData( final XmlCursor reader )
     throws java.io.IOException
    {        
        pendingUnbind = false;
        reader.readSimpleContent();
    }

    public boolean
    isModified()
    {
        return modified;
    }

    public void
    unbind()
     throws java.io.IOException
    {
        // Acts once per setting of pendingUnbind and needs the cursor stored by sendEvent.
        if (!pendingUnbind) return;
        pendingUnbind = false;

        final XmlCursor reader = context;
        final ElementInfo source  = reader.levels[reader.elementLevel].element;
        reader.protectBuffer(source.buf);
        writeSimpleContent( reader, source );
    }

    public void
    writeSimpleContent( final TransformLookup context,
    final ElementInfo element )
     throws java.io.IOException
    {
        element.modified = true;        
        final StringBuffer buf = element.buf;

        // The content offsets bracket only what unmapEnumeration appends. Index 0 gives a
        // simpleContentLength of 0, while index 3 appends keywordNames[3], so the length becomes
        // that keyword's length.
        element.simpleContentOffset = element.buf.length();            
        unmapEnumeration( buf, enumIndex );
        element.simpleContentLength 
          = element.buf.length() - element.simpleContentOffset;            

    }
    public void 
    write( final TransformLookup context,
    final NamespaceResolver namespaceMap, final XmlNamespace elementNamespace, 
    final String elementName, final ElementInfo element  )
     throws java.io.IOException
    {
        // Rebuilds the name and prefix the same way the attribute handlers do, then appends the
        // enumeration text as simple content.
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
        writeSimpleContent( context, element );
    }

    public int
    mapEnumeration( StringBuffer buf, int start, int length )
     throws net.solbero.core.TransformException
    {
        int value;
        
        // Empty text maps to 0 without a lookup, the inverse of unmapEnumeration writing nothing
        // for 0; any other span goes to transform.lookupEnumeration.
        if ( length == 0 ) {
            value = 0;
        } else {
            value = transform.lookupEnumeration
                ( buf, start, length );
        }
        
        return value;
    }
    public void
    unmapEnumeration( StringBuffer buf, int index )
     throws net.solbero.core.TransformException
    {
        if ( index != 0 ) {
            buf.append( MS2010WordWordmlTransform.keywordNames[index] );
        }
    }


    public void 
    sendEvent( XmlCursor reader )
     throws java.io.IOException
    {
        final ParseState state = reader.levels[reader.elementLevel];
        final ElementInfo source = state.element;

        // Kept for unbind, which rewrites the element at this cursor's level.
        context = reader;
        final ElementEventListener output 
          = reader.getEventHandler(XmlNamespace.ms_2010_word_wordml);
        if ( output != null )
        {
            ((WordmlEventHandler)output).startChild( 
              state.elementId, source, this );
        } else {
            reader.eventHandler.startElement( source );        
            // Without a wordml listener, the content is sent as text after startElement, and only
            // when it is non-empty; a listener instead receives the element and this handler
            // through startChild.
            if ( source.simpleContentLength > 0 ) 
            {
                reader.eventHandler.text( source.buf, 
                  source.simpleContentOffset, source.simpleContentLength );
            }
        }
    }

    public void 
    sendEndEvent( XmlCursor reader )
     throws java.io.IOException
    {
        final ParseState state = reader.levels[reader.elementLevel];
        
        final ElementEventListener output 
          = reader.getEventHandler(XmlNamespace.ms_2010_word_wordml);
        if ( output != null )
        {
            ((WordmlEventHandler)output).endEnumContentHandler( 
              state.elementId, state.element );
        } else {
            reader.eventHandler.endElement( state.element );
        }
    }

    public void 
    setVariables( XmlCursor reader )
    {

    }

    public int 
    moveNextChild( final XmlCursor reader )
     throws java.io.IOException
    {
        // Simple content has no children: the end tag is read when the parent is non-empty and
        // deeper than level 2, and 0 is returned.
        if ( ! reader.levels[reader.elementLevel - 1].element.elementEmpty && reader.elementLevel > 2 ) 
        {
            reader.readElementEnd( false );
        }
        return 0;
    }
    
    public boolean 
    resolveRef( final XmlCursor reader, final int index, 
      final StreamState referencedHandler )
    {
        // No references are resolved here.
        return false;
    }

}
