/*
 * Holds the five optional attributes of a wordprocessing color element and turns them back into
 * element markup. Each attribute is a value field paired with a has-flag. write resets an
 * ElementInfo, puts the element name and any prefix into its buffer, and then writeAttributes
 * appends one attribute record for each set flag; unbind does the same into the cursor's current
 * element while pendingUnbind is set. sendEvent stores the cursor and passes the element either to
 * the registered wordprocessing handler or to the cursor's generic listener, and sendEndEvent
 * closes it the same way. unbind and resolveRef both depend on the cursor that sendEvent stored.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

public final class ColorAttributes implements Cloneable, net.solbero.core.xml.CursorState
{
    
    /**
     * Keyword index for the val attribute, turned into text by transform.enumMapper; it is read
     * only when hasEnumValue is true.
     */
    public /* enum */ int /* keywords */     enumValue;   // "val"
    public boolean hasEnumValue;
    public String  colorValue;                                   // "color"
    public boolean hasColor;
    /**
     * Keyword index for themeColor; it is unmapped with themeColorMapper, not with enumMapper.
     */
    public /* enum */ int /* keywords */    themeColorValue;   // "themeColor"
    public boolean hasThemeColor;
    /**
     * Raw bytes written as hex text by HexCodec; a null buffer with hasThemeTint set still
     * produces the attribute, with an empty value.
     */
    public java.nio.ByteBuffer             themeTintValue;                                    // "themeTint"
    public boolean hasThemeTint;
    public java.nio.ByteBuffer             themeShadeValue;                                    // "themeShade"
    public boolean hasThemeShade;
    
    /**
     * Supplies both enumeration mappers; it is null after the no-argument constructor, so writing
     * val or themeColor needs an instance built with a transform.
     */
    final MsooxWordProcessingTransform transform;
            
    public boolean modified;
    
    @Override
    public boolean isModified() { return modified; }
    
    /**
     * unbind does its work only while this is true; readData clears it.
     */
    public boolean pendingUnbind;
    /**
     * Cursor from the last sendEvent; unbind writes into its current element, resolveRef
     * reactivates it, and clone sets it to null in the copy.
     */
    public net.solbero.core.xml.XmlCursor reader;
    
    @Override
    public final void readData( net.solbero.core.xml.XmlCursor reader )
        throws java.io.IOException
    {
        // No content is read here; the only effect is to cancel a pending rewrite.
        pendingUnbind = false;
    }
        
    @Override
    public final void unbind()
        throws java.io.IOException
    {
        if ( !pendingUnbind )
            return;        
        pendingUnbind = false;
        net.solbero.core.xml.XmlCursor reader = this.reader;
        // Both locals refer to the element on the cursor's current level, so the attributes are
        // rebuilt inside that element's own buffer.
        net.solbero.core.xml.ElementInfo parent = reader.levels[ reader.elementLevel ].element;
        net.solbero.core.xml.ElementInfo info = reader.levels[ reader.elementLevel ].element;
        // The buffer is protected on the cursor before writeAttributes appends to it, so this
        // order must be kept.
        reader.protectBuffer( parent.buf );
        // The cursor serves as the lookup and the element serves as the namespace resolver for its
        // own prefix.
        writeAttributes( reader, info, parent );
    }
    
    @Override
    public final void write( net.solbero.core.xml.TransformLookup enc, net.solbero.core.xml.NamespaceResolver context, net.solbero.core.xml.XmlNamespace namespace, String name, net.solbero.core.xml.ElementInfo info )
        throws java.io.IOException
    {
        // Starts from an empty record; the name goes at offset 0, so elementLength equals the
        // buffer length right after the name is appended.
        info.reset();
        info.elementOffset = 0;
        info.buf.append( name );
        info.elementLength = info.buf.length();
        info.elementNamespace = namespace;
        // No prefix is stored for the default namespace; otherwise the mapped prefix follows the
        // name, so name "color" with prefix "p" gives elementLength 5, prefixOffset 5 and
        // prefixLength 1.
        if ( info.elementNamespace == info.defaultNamespace )
            info.prefixLength = 0;
        else
        {
            String prefix = info.mapNamespace( info.elementNamespace, context );
            info.prefixOffset = info.buf.length();
            info.buf.append( prefix );
            info.prefixLength = info.buf.length() - info.prefixOffset;
        }
        writeAttributes( enc, context, info );
    }
    
    /**
     * Appends one record for each set flag, in the fixed order val, color, themeColor, themeTint,
     * themeShade. For each record it appends the value text, then the name, then the prefix to the
     * end of info.buf and stores an offset and a length for each part, so the records are only
     * pointers into the shared buffer.
     */
    final public void writeAttributes( net.solbero.core.xml.TransformLookup enc, net.solbero.core.xml.NamespaceResolver context, net.solbero.core.xml.ElementInfo info )
        throws java.io.IOException
    {
        info.modified = true;
        // The prefix for the wordprocessing namespace is looked up on the first attribute written
        // and reused for the rest.
        String himColorPrefix = null;
        // Records are rebuilt from zero on each call; slots in info.attributes are reused and
        // created only when null, so the array needs room for up to five entries.
        info.attributeCount = 0;
        if ( hasEnumValue )
        {
            if ( info.attributes[info.attributeCount] == null )
                info.attributes[info.attributeCount] = info.newAttribute();
            net.solbero.core.xml.ElementInfo.AttributeInfo ainfo = info.attributes[info.attributeCount];
            ++info.attributeCount;
            ainfo.kind = 0;
            StringBuffer buf = info.buf;
            // Example: with buf length 20 and a 4-character value, valueOffset is 20, valueLength
            // 4, nameOffset 24, nameLength 3 and prefixOffset 27.
            ainfo.valueOffset = buf.length();
            transform.enumMapper.unmapEnumeration( buf, this.enumValue );
            ainfo.valueLength = buf.length() - ainfo.valueOffset;
            ainfo.nameOffset = buf.length();
            buf.append( "val" );
            ainfo.nameLength = buf.length() - ainfo.nameOffset;
            if ( himColorPrefix == null )
                himColorPrefix = context.getMappedNamespace( net.solbero.core.xml.XmlNamespace.openxml_wordprocessing );
            ainfo.prefixOffset = buf.length();
            buf.append( himColorPrefix );
            ainfo.prefixLength = buf.length() - ainfo.prefixOffset;
            ainfo.namespace = net.solbero.core.xml.XmlNamespace.openxml_wordprocessing;
        }
        if ( hasColor )
        {
            if ( info.attributes[info.attributeCount] == null )
                info.attributes[info.attributeCount] = info.newAttribute();
            net.solbero.core.xml.ElementInfo.AttributeInfo ainfo = info.attributes[info.attributeCount];
            ++info.attributeCount;
            ainfo.kind = 0;
            StringBuffer buf = info.buf;
            ainfo.valueOffset = buf.length();
            // A null colorValue still yields a color attribute, with valueLength 0.
            if ( this.colorValue != null )
                buf.append( colorValue );
            ainfo.valueLength = buf.length() - ainfo.valueOffset;
            ainfo.nameOffset = buf.length();
            buf.append( "color" );
            ainfo.nameLength = buf.length() - ainfo.nameOffset;
            if ( himColorPrefix == null )
                himColorPrefix = context.getMappedNamespace( net.solbero.core.xml.XmlNamespace.openxml_wordprocessing );
            ainfo.prefixOffset = buf.length();
            buf.append( himColorPrefix );
            ainfo.prefixLength = buf.length() - ainfo.prefixOffset;
            ainfo.namespace = net.solbero.core.xml.XmlNamespace.openxml_wordprocessing;
        }
        if ( hasThemeColor )
        {
            if ( info.attributes[info.attributeCount] == null )
                info.attributes[info.attributeCount] = info.newAttribute();
            net.solbero.core.xml.ElementInfo.AttributeInfo ainfo = info.attributes[info.attributeCount];
            ++info.attributeCount;
            ainfo.kind = 0;
            StringBuffer buf = info.buf;
            ainfo.valueOffset = buf.length();
            // Theme colors have their own keyword mapper, separate from the one used for val.
            transform.themeColorMapper.unmapEnumeration( buf, this.themeColorValue );
            ainfo.valueLength = buf.length() - ainfo.valueOffset;
            ainfo.nameOffset = buf.length();
            buf.append( "themeColor" );
            ainfo.nameLength = buf.length() - ainfo.nameOffset;
            if ( himColorPrefix == null )
                himColorPrefix = context.getMappedNamespace( net.solbero.core.xml.XmlNamespace.openxml_wordprocessing );
            ainfo.prefixOffset = buf.length();
            buf.append( himColorPrefix );
            ainfo.prefixLength = buf.length() - ainfo.prefixOffset;
            ainfo.namespace = net.solbero.core.xml.XmlNamespace.openxml_wordprocessing;
        }
        if ( hasThemeTint )
        {
            if ( info.attributes[info.attributeCount] == null )
                info.attributes[info.attributeCount] = info.newAttribute();
            net.solbero.core.xml.ElementInfo.AttributeInfo ainfo = info.attributes[info.attributeCount];
            ++info.attributeCount;
            ainfo.kind = 0;
            StringBuffer buf = info.buf;
            ainfo.valueOffset = buf.length();
            if ( this.themeTintValue != null )
                net.solbero.core.xml.HexCodec.encode( themeTintValue, buf );
            ainfo.valueLength = buf.length() - ainfo.valueOffset;
            ainfo.nameOffset = buf.length();
            buf.append( "themeTint" );
            ainfo.nameLength = buf.length() - ainfo.nameOffset;
            if ( himColorPrefix == null )
                himColorPrefix = context.getMappedNamespace( net.solbero.core.xml.XmlNamespace.openxml_wordprocessing );
            ainfo.prefixOffset = buf.length();
            buf.append( himColorPrefix );
            ainfo.prefixLength = buf.length() - ainfo.prefixOffset;
            ainfo.namespace = net.solbero.core.xml.XmlNamespace.openxml_wordprocessing;
        }
        if ( hasThemeShade )
        {
            if ( info.attributes[info.attributeCount] == null )
                info.attributes[info.attributeCount] = info.newAttribute();
            net.solbero.core.xml.ElementInfo.AttributeInfo ainfo = info.attributes[info.attributeCount];
            ++info.attributeCount;
            ainfo.kind = 0;
            StringBuffer buf = info.buf;
            ainfo.valueOffset = buf.length();
            // As with themeTint, a null buffer leaves the value empty while the attribute is still
            // recorded.
            if ( this.themeShadeValue != null )
                net.solbero.core.xml.HexCodec.encode( themeShadeValue, buf );
            ainfo.valueLength = buf.length() - ainfo.valueOffset;
            ainfo.nameOffset = buf.length();
            buf.append( "themeShade" );
            ainfo.nameLength = buf.length() - ainfo.nameOffset;
            if ( himColorPrefix == null )
                himColorPrefix = context.getMappedNamespace( net.solbero.core.xml.XmlNamespace.openxml_wordprocessing );
            ainfo.prefixOffset = buf.length();
            buf.append( himColorPrefix );
            ainfo.prefixLength = buf.length() - ainfo.prefixOffset;
            ainfo.namespace = net.solbero.core.xml.XmlNamespace.openxml_wordprocessing;
        }
    }
    
    @Override
    public final Object clone()
    {
        try
        {
            // Shallow copy, so the value fields and ByteBuffer references are shared with the
            // original; only the cursor link is dropped.
            ColorAttributes newf = (ColorAttributes) super.clone();
            newf.reader = null;
            return newf;
        }
        catch ( CloneNotSupportedException e )
        {
            // Not reached in practice, because the class implements Cloneable.
            throw new Error( "Can't happen???" );
        }
    }
    
    @Override
    public void setVariables( net.solbero.core.xml.XmlCursor reader ) throws java.io.IOException
    {
        // has no state for subelements
    }
        
    @Override
    public final void sendEvent( net.solbero.core.xml.XmlCursor reader )
        throws java.io.IOException
    {
        // Kept so that later unbind and resolveRef calls work on this cursor.
        this.reader = reader;
        net.solbero.core.xml.ParseState level = reader.levels[reader.elementLevel];
        net.solbero.core.xml.ElementInfo elem = level.element;
        net.solbero.core.xml.ElementEventListener handler = reader.getEventHandler( net.solbero.core.xml.XmlNamespace.openxml_wordprocessing );
        // With a registered handler, the handler receives this object and is also recorded on the
        // level; without one, only a generic start event is sent.
        if ( handler != null )
        {
            WordprocessingHandler wh = (WordprocessingHandler) handler;
            wh.handle( level.elementId, elem, this );
            level.namespaceHandler = handler;
        }
        else
            reader.eventHandler.startElement( elem );
    }
        
    @Override
    public final void sendEndEvent( net.solbero.core.xml.XmlCursor reader )
        throws java.io.IOException
    {
        net.solbero.core.xml.ParseState level = reader.levels[reader.elementLevel];
        // The handler is looked up again at end time, and the same handler-or-generic choice as in
        // sendEvent is made.
        net.solbero.core.xml.ElementEventListener handler = reader.getEventHandler( net.solbero.core.xml.XmlNamespace.openxml_wordprocessing );
        if ( handler != null )
        {
            WordprocessingHandler wh = (WordprocessingHandler) handler;
            wh.afterColorAttributes( level.elementId, level.element );
        }
        else
            reader.eventHandler.endElement( level.element );
    }
    
    @Override
    public boolean resolveRef( net.solbero.core.xml.XmlCursor reader, int errorCode, net.solbero.core.xml.StreamState ref )
        throws java.io.IOException
    {
        // reactivates the cursor this element was read from
        net.solbero.core.xml.XmlCursor current = this.reader;
        // Always returns false after making the stored cursor active again; a prior sendEvent is
        // needed, because the stored cursor is dereferenced here.
        boolean ok = false;
        this.reader = current;
        this.reader.makeActive();
        return ok;
    }
    
    @Override
    public final int moveNextChild( net.solbero.core.xml.XmlCursor reader )
        throws java.io.IOException
    {
        // Inspects the element one level up; when that element is not empty and the cursor is
        // deeper than level 2, its end is consumed. The result is always 0.
        net.solbero.core.xml.ParseState level = reader.levels[reader.elementLevel - 1];
        net.solbero.core.xml.ElementInfo elem = level.element;
        if ( !elem.elementEmpty && reader.elementLevel > 2 )
            reader.readElementEnd( false );
        return 0;
    }
    
    private boolean reserved = false;
    
    public ColorAttributes( MsooxWordProcessingTransform t )
    {
        transform = t;
    }
    
    public ColorAttributes() { transform = null; }
    
}
