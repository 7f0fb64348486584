/*
 * Carries a single long integer written as a "val" attribute in the wordprocessing namespace.
 * sendEvent stores the cursor and passes the element either to a handler or to the generic start
 * event. unbind and write produce output through writeAttributes, which appends the decimal value,
 * the name and the prefix to the element's buffer. The element takes no children, so moveNextChild
 * only consumes the end tag.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

import net.solbero.BufferLongs;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class LongValueAttribute implements Cloneable, CursorState
{
    final MsooxWordProcessingTransform transform;

    /**
     * unbind writes only while this is set. readData and unbind both clear it.
     */
    public boolean loaded;
    public boolean modified;
    private boolean initialized = false;

    /**
     * Always written, so 0 appears as "0" rather than being omitted.
     */
    public long value;

    /**
     * Set by sendEvent; unbind and resolveRef depend on it.
     */
    public XmlCursor context;

    public LongValueAttribute( MsooxWordProcessingTransform transform )
    {
        this.transform = transform;
    }

    public LongValueAttribute()
    {
        this.transform = null;
    }

    @Override
    public final void readData( XmlCursor context ) throws IOException
    {
        this.loaded = false;
    }

    @Override
    public boolean isModified()
    {
        return modified;
    }

    @Override
    public final void unbind() throws IOException
    {
        if( !loaded )
            return;
        // Cleared before writing so a repeated call does nothing.
        loaded = false;
        XmlCursor context = this.context;
        ElementInfo src = context.levels[context.elementLevel].element;
        ElementInfo dst = context.levels[context.elementLevel].element;
        // The buffer is protected before writeAttributes extends it.
        context.protectBuffer( src.buf );
        writeAttributes( context, dst, src );
    }

    @Override
    public final void write( TransformLookup transformContext,
            NamespaceResolver nsContext,
            XmlNamespace defaultNamespace,
            String elementName,
            ElementInfo element ) throws IOException
    {
        element.reset();

        element.elementOffset = 0;
        element.buf.append( elementName );
        element.elementLength = element.buf.length();

        element.elementNamespace = defaultNamespace;
        // The name sits at offset 0 of the reset buffer; a prefix is appended only for a namespace
        // other than the default.
        if( element.elementNamespace == element.defaultNamespace )
        {
            element.prefixLength = 0;
        }
        else
        {
            String prefix = element.mapNamespace( element.elementNamespace, nsContext );
            element.prefixOffset = element.buf.length();
            element.buf.append( prefix );
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeAttributes( transformContext, nsContext, element );
    }

    public final void writeAttributes( TransformLookup transformContext,
            NamespaceResolver nsContext,
            ElementInfo element ) throws IOException
    {
        element.modified = true;
        String prefix = null;
        // Exactly one attribute slot is used, reusing an existing AttributeInfo if present.
        element.attributeCount = 0;
        {
            if( element.attributes[element.attributeCount] == null )
                element.attributes[element.attributeCount] = element.newAttribute();
            ElementInfo.AttributeInfo attr_val = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr_val.kind = 0;
            StringBuffer buf = element.buf;
            // The value, the name "val" and the prefix are appended in that order. From buffer
            // length 8 with value -15, the value spans 8 to 11, the name 11 to 14, and the prefix
            // follows.
            attr_val.valueOffset = buf.length();
            BufferLongs.append( buf, this.value );
            attr_val.valueLength = buf.length() - attr_val.valueOffset;
            attr_val.nameOffset = buf.length();
            buf.append( "val" );
            attr_val.nameLength = buf.length() - attr_val.nameOffset;
            if( prefix == null )
                prefix = nsContext.getMappedNamespace( XmlNamespace.openxml_wordprocessing );
            attr_val.prefixOffset = buf.length();
            buf.append( prefix );
            attr_val.prefixLength = buf.length() - attr_val.prefixOffset;
            attr_val.namespace = XmlNamespace.openxml_wordprocessing;
        }
    }

    @Override
    public final Object clone()
    {
        try
        {
            LongValueAttribute clonedParticle = (LongValueAttribute)super.clone();

            // The copy is shallow except that it has no cursor until sendEvent assigns one.
            clonedParticle.context = null;
            return clonedParticle;
        }
        catch( CloneNotSupportedException ex )
        {
            throw new Error( "Can't happen???" );
        }
    }

    @Override
    public void setVariables( XmlCursor context ) throws IOException
    {
    }

    @Override
    public final void sendEvent( XmlCursor context ) throws IOException
    {
        this.context = context;
        ParseState state = context.levels[context.elementLevel];
        ElementEventListener handler = context.getEventHandler( XmlNamespace.openxml_wordprocessing );
        if( handler != null )
        {
            ((WordprocessingHandler)handler).handle( state.elementId, state.element, this );
            // The handler is recorded on the parse level when one handles the start.
            state.namespaceHandler = handler;
        }
        else
        {
            context.eventHandler.startElement( state.element );
        }
    }

    @Override
    public final void sendEndEvent( XmlCursor context ) throws IOException
    {
        ParseState state = context.levels[context.elementLevel];
        ElementEventListener handler = context.getEventHandler( XmlNamespace.openxml_wordprocessing );
        if( handler != null )
            ((WordprocessingHandler)handler).afterLongValueAttribute( state.elementId, state.element );
        else
            context.eventHandler.endElement( state.element );
    }

    @Override
    public boolean resolveRef( XmlCursor context, int rootElementKind, StreamState state ) throws IOException
    {
        this.context = this.context;
        // Activates the cursor stored by sendEvent; the method always returns false.
        this.context.makeActive();
        return false;
    }

    @Override
    public final int moveNextChild( XmlCursor context ) throws IOException
    {
        // No children are expected. When the parent is not empty and the depth exceeds 2, the end
        // tag is read, and 0 is always returned.
        if( !context.levels[context.elementLevel - 1].element.elementEmpty &&
                context.elementLevel > 2 )
        {
            context.readElementEnd( false );
        }
        return 0;
    }
}
