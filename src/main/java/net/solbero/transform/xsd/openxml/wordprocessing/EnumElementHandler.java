/*
 * Carries one keyword index as the text content of a wordprocessing element and converts between
 * that index and its keyword text. unmapEnumeration turns an index into text and mapEnumeration
 * turns text into an index, and 0 stands for empty text in both directions. appendEnumValue writes
 * the text as the element's simple content; write builds a fresh element around it, and unbind
 * rewrites the cursor's current element when pendingUnbind is set. sendEvent and sendEndEvent
 * route the element to the registered wordprocessing handler or to the cursor's generic listener.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

public final class EnumElementHandler implements net.solbero.core.xml.EnumerationMapper
{
   
    // ENUM VALUE
    
    public /* enum */ int /* keywords */ enumValue;
    /**
     * Appends the keyword to the end of parent.buf and records it as simple content; for example,
     * buffer length 12 and a 6-letter keyword give offset 12 and length 6, while index 0 gives
     * length 0.
     */
    public void appendEnumValue( net.solbero.core.xml.TransformLookup enc, net.solbero.core.xml.ElementInfo parent )
        throws java.io.IOException
    {
        parent.modified = true;
        StringBuffer buf = parent.buf;
        parent.simpleContentOffset = parent.buf.length();
        unmapEnumeration( buf, this.enumValue  );
        parent.simpleContentLength = parent.buf.length() - parent.simpleContentOffset;
    }
        
    @Override
    public void unmapEnumeration( StringBuffer buf, int keywordsIndex )
        throws net.solbero.core.TransformException
    {
        // Index 0 means no value and appends nothing; any other index must fit keywordNames, or
        // the array access throws.
        if ( keywordsIndex == 0 )
            return;
        buf.append( MsooxWordProcessingTransform.keywordNames[ keywordsIndex ] );
    }
    
    @Override
    public int mapEnumeration( StringBuffer buf, int offset, int len )
        throws net.solbero.core.TransformException
    {
        // Empty text maps back to 0; other text needs a non-null transform, which an instance from
        // the no-argument constructor lacks.
        if ( len == 0 )
            return 0;
        return transform.lookupEnumeration( buf, offset, len );
    }
    
    // HANDLE EVENTS
    
    public boolean modified;
    
    @Override
    public boolean isModified() { return modified; }
    
    public boolean pendingUnbind;
    public net.solbero.core.xml.XmlCursor reader;
    
    @Override
    public void readData( net.solbero.core.xml.XmlCursor reader )
        throws java.io.IOException
    {
        // Cancels any pending rewrite, then lets the cursor read the element's text content.
        this.pendingUnbind = false;
        reader.readSimpleContent();
    }
        
    @Override
    public void unbind()
        throws java.io.IOException
    {
        if ( !pendingUnbind )
            return;        
        pendingUnbind = false;
        net.solbero.core.xml.XmlCursor reader = this.reader;
        // The content is rebuilt in the current element's own buffer, after that buffer is
        // protected.
        net.solbero.core.xml.ElementInfo parent = reader.levels[ reader.elementLevel ].element;
        reader.protectBuffer( parent.buf );
        appendEnumValue( reader, parent );
    }
    
    @Override
    public void write( net.solbero.core.xml.TransformLookup enc, net.solbero.core.xml.NamespaceResolver context, net.solbero.core.xml.XmlNamespace namespace, String name, net.solbero.core.xml.ElementInfo info )
        throws java.io.IOException
    {
        info.reset();
        info.elementOffset = 0;
        info.buf.append( name ); 
        info.elementLength = info.buf.length();
        info.elementNamespace = namespace;
        if ( info.elementNamespace == info.defaultNamespace )
            info.prefixLength = 0;
        else
        {
            String prefix = info.mapNamespace( info.elementNamespace, context );
            info.prefixOffset = info.buf.length();
            info.buf.append( prefix );
            info.prefixLength = info.buf.length() - info.prefixOffset;
        }
        net.solbero.core.xml.ElementInfo parent = info; // read/write into the same buffer
        appendEnumValue( enc, parent );       
    }
    
    @Override
    public void sendEvent( net.solbero.core.xml.XmlCursor reader )
        throws java.io.IOException
    {
        this.reader = reader;
        net.solbero.core.xml.ParseState level = reader.levels[reader.elementLevel];
        net.solbero.core.xml.ElementInfo elem = level.element;
        net.solbero.core.xml.ElementEventListener handler = reader.getEventHandler( net.solbero.core.xml.XmlNamespace.openxml_wordprocessing );
        // With a handler present, only the handler is told; otherwise the generic listener gets a
        // start event and then a text event, the text event only when the content is non-empty.
        if ( handler != null )
        {
            WordprocessingHandler wh = (WordprocessingHandler) handler;
            wh.handle( level.elementId, elem, this );
        }
        else
        {
            reader.eventHandler.startElement( elem );
            if ( elem.simpleContentLength > 0 )
                reader.eventHandler.text( elem.buf, elem.simpleContentOffset, elem.simpleContentLength );
        }
    }
        
    @Override
    public void sendEndEvent( net.solbero.core.xml.XmlCursor reader )
        throws java.io.IOException
    {
        net.solbero.core.xml.ParseState level = reader.levels[reader.elementLevel];
        net.solbero.core.xml.ElementEventListener handler = reader.getEventHandler( net.solbero.core.xml.XmlNamespace.openxml_wordprocessing );
        if ( handler != null )
        {
            WordprocessingHandler wh = (WordprocessingHandler) handler;
            wh.afterEnumElementHandler( level.elementId, level.element );
        }
        else
            reader.eventHandler.endElement( level.element );
    }
    
    @Override
    public void setVariables( net.solbero.core.xml.XmlCursor reader )
    {
        // has no state for subelements
    }
        
    @Override
    public int moveNextChild( net.solbero.core.xml.XmlCursor reader )
        throws java.io.IOException
    {
        // Inspects the parent level; its end is consumed only when it is non-empty and the cursor
        // is deeper than level 2. The result is always 0.
        net.solbero.core.xml.ParseState level = reader.levels[reader.elementLevel - 1];
        net.solbero.core.xml.ElementInfo elem = level.element;
        if ( !elem.elementEmpty && reader.elementLevel > 2 )
            reader.readElementEnd( false );
        return 0;
    }
    
    @Override
    public boolean resolveRef( net.solbero.core.xml.XmlCursor reader, int errorCode, net.solbero.core.xml.StreamState ref )
    {
        // Never resolves a reference.
        return false;
    }
    
    /**
     * Read only by mapEnumeration; it may be null.
     */
    MsooxWordProcessingTransform transform;
    public EnumElementHandler( MsooxWordProcessingTransform transform )
    {
        this.transform = transform;
    }
    
    public EnumElementHandler() { this( null ); }
    
}
