/*
 * Holds a single keyword index as the text content of a wordprocessing element and converts it to
 * and from keyword text. In both directions, index 0 and empty text correspond to each other.
 * appendEnumValue puts the text into an element's buffer as simple content; write does this for a
 * freshly built element, and unbind does it for the cursor's current element while pendingUnbind
 * is set. Start and end events go to the registered wordprocessing handler, which receives
 * afterEnumElementHandlerAlt at the end, or else to the cursor's generic listener.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

public final class EnumElementHandlerAlt implements net.solbero.core.xml.EnumerationMapper
{
   
    // ENUM VALUE
    
    public /* enum */ int /* keywords */ enumValue;
    /**
     * Records the appended text as simple content; for example, buffer length 30 and a 5-letter
     * keyword give offset 30 and length 5, while index 0 leaves length 0.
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
        // Nothing is appended for index 0; a non-zero index must be within keywordNames, or the
        // array access throws.
        if ( keywordsIndex == 0 )
            return;
        buf.append( MsooxWordProcessingTransform.keywordNames[ keywordsIndex ] );
    }
    
    @Override
    public int mapEnumeration( StringBuffer buf, int offset, int len )
        throws net.solbero.core.TransformException
    {
        // A zero length maps to 0 without using transform; any longer text is looked up through
        // transform, which must not be null.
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
        // Clears the pending rewrite before the cursor reads the text content.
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
        // Content is rewritten into the current level's element after its buffer is protected.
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
        // A registered handler gets this object and nothing else is emitted; otherwise a start
        // event is sent, followed by a text event only when the content length is above 0.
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
            wh.afterEnumElementHandlerAlt( level.elementId, level.element );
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
        // Looks one level up; that element's end is read only when it is non-empty and the cursor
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
     * Needed only by mapEnumeration for non-empty text; the no-argument constructor leaves it
     * null.
     */
    MsooxWordProcessingTransform transform;
    public EnumElementHandlerAlt( MsooxWordProcessingTransform transform )
    {
        this.transform = transform;
    }
    
    public EnumElementHandlerAlt() { this( null ); }
    
}
