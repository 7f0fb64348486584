/*
 * Maps an element whose text is a single enumeration keyword to an integer index and back, ending
 * its events through afterEnumerationTextContentAlt. readData reads the simple content, and
 * mapEnumeration converts it through the transform's lookup, with empty text giving 0. sendEvent
 * records the cursor and passes the element either to a wordprocessing handler or to the generic
 * start and text events. unbind rewrites the content from enumIndex only when dirty is set; write
 * rebuilds name, prefix and content in a reset element.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class EnumerationTextContentAlt implements EnumerationMapper
{
    /**
     * Needed by mapEnumeration for non-empty text; the no-argument constructor leaves it null.
     */
    MsooxWordProcessingTransform transform;

    /**
     * Index written back as keyword text by writeSimpleContent; 0 produces empty content.
     */
    public int enumIndex;
    
    /**
     * Stored by sendEvent and read by unbind to find the element at the cursor's current level.
     */
    public XmlCursor context;

    public boolean modified;

    /**
     * unbind rewrites content only while this is set; readData and unbind both reset it.
     */
    public boolean dirty;

    public EnumerationTextContentAlt(MsooxWordProcessingTransform transform)
    {
        this.transform = transform;
    }

    public EnumerationTextContentAlt()
    {
        this(null);
    }
    
    @Override
    public void readData( XmlCursor context ) throws IOException
    {
        this.dirty = false;
        context.readSimpleContent();
    }

    @Override
    public boolean isModified()
    {
        return this.modified;
    }

    @Override
    public void unbind() throws IOException
    {
        if( !this.dirty )
            return;
        this.dirty = false;
        XmlCursor context = this.context;
        ElementInfo element = context.levels[context.elementLevel].element;
        // The buffer is protected before the keyword is appended to it.
        context.protectBuffer( element.buf );
        writeSimpleContent( context, element );
    }

    public void writeSimpleContent( TransformLookup transformContext, ElementInfo element ) throws IOException
    {
        element.modified = true;
        StringBuffer buf = element.buf;
        // Offset and length bracket just the appended keyword. With 15 characters already in the
        // buffer and a 4-character keyword, they come out as 15 and 4.
        element.simpleContentOffset = element.buf.length();
        unmapEnumeration( buf, this.enumIndex );
        element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
    }

    @Override
    public void write( TransformLookup transformContext,
            NamespaceResolver nsContext,
            XmlNamespace defaultNamespace,
            String elementName,
            ElementInfo element ) throws IOException
    {
        element.reset();

        // The name starts at offset 0 of the reset buffer; a prefix, if any, follows it, and
        // content comes last.
        element.elementOffset = 0;
        element.buf.append( elementName );
        element.elementLength = element.buf.length();

        element.elementNamespace = defaultNamespace;
        // A prefix is mapped and appended only when the namespace differs from the element's
        // default namespace.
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
        writeSimpleContent( transformContext, element );
    }

    @Override
    public int mapEnumeration( StringBuffer buf, int off, int len ) throws TransformException
    {
        // Zero-length text gives index 0 without a lookup, matching unmapEnumeration's empty
        // output for 0.
        if( len == 0 )
            return 0;
        return this.transform.lookupEnumeration( buf, off, len );
    }

    @Override
    public void unmapEnumeration( StringBuffer buf, int val ) throws TransformException
    {
        // Nonzero values index straight into keywordNames, so they must lie within that array.
        if( val != 0 )
            buf.append( MsooxWordProcessingTransform.keywordNames[val] );
    }

    @Override
    public void sendEvent( XmlCursor context ) throws IOException
    {
        this.context = context;
        ParseState state = context.levels[context.elementLevel];
        ElementInfo element = state.element;
        ElementEventListener handler = context.getEventHandler( XmlNamespace.openxml_wordprocessing );

        // With a handler present, it alone receives the start and is given this mapper to read or
        // change enumIndex.
        if( handler != null )
        {
            ((WordprocessingHandler)handler).handle( state.elementId, element, this );
        }
        else
        {
            context.eventHandler.startElement( element );
            // The text event is skipped when the content is empty.
            if( element.simpleContentLength > 0 )
                context.eventHandler.text( element.buf, element.simpleContentOffset, element.simpleContentLength );
        }
    }

    @Override
    public void sendEndEvent( XmlCursor context ) throws IOException
    {
        ParseState state = context.levels[context.elementLevel];
        ElementEventListener handler = context.getEventHandler( XmlNamespace.openxml_wordprocessing );

        if( handler != null )
            ((WordprocessingHandler)handler).afterEnumerationTextContentAlt( state.elementId, state.element );
        else
            context.eventHandler.endElement( state.element );
    }

    @Override
    public void setVariables( XmlCursor context )
    {
    }

    @Override
    public boolean resolveRef( XmlCursor context, int rootElementKind, StreamState state )
    {
        return false;
    }

    @Override
    public int moveNextChild( XmlCursor context ) throws IOException
    {
        // There are no child elements. If the parent level is not empty and the depth exceeds 2,
        // the end tag is read, and the result is always 0.
        if( !context.levels[context.elementLevel - 1].element.elementEmpty &&
                context.elementLevel > 2 )
        {
            context.readElementEnd( false );
        }
        return 0;
    }
}
