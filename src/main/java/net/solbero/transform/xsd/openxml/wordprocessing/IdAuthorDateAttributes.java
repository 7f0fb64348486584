/*
 * Holds the id, author and date attributes of a wordprocessing element, together with the state
 * machine that admits that element's children. Attribute parsing is lazy. readData clears loaded,
 * and the first readAttributes after that resets the optional flags and fills the fields from the
 * cursor's attribute list by attribute kind. writeAttributes serializes the fields into the
 * element's shared buffer, always writing id but writing author and date only when their flags are
 * set. unbind writes the values back in place, and write builds a fresh element. sendEvent must
 * run first because it stores the cursor that readAttributes, unbind and resolveRef use.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;
import java.math.BigInteger;

import javax.xml.datatype.XMLGregorianCalendar;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XsdBinding;

public final class IdAuthorDateAttributes implements Cloneable, CursorState
{
    final MsooxWordProcessingTransform transform;

    /**
     * True once readAttributes has parsed the current element. readData and unbind clear it, and
     * unbind only writes while it is set.
     */
    public boolean loaded;
    public boolean modified;
    /**
     * Guards the one-time setup in resetState and survives across elements.
     */
    private boolean initialized = false;

    public BigInteger id;
    public String author;
    /**
     * Tells whether author and date were present. Only present attributes are written back.
     */
    public boolean hasAuthor;
    public XMLGregorianCalendar date;
    public boolean hasDate;

    public XmlCursor context;

    public IdAuthorDateAttributes( MsooxWordProcessingTransform transform )
    {
        this.transform = transform;
    }

    public IdAuthorDateAttributes()
    {
        this.transform = null;
    }

    @Override
    public final void readData( XmlCursor context ) throws IOException
    {
        this.loaded = false;
    }

    public final void resetState( TransformLookup transformContext ) throws IOException
    {
        // The one-time setup runs before the flags are cleared, on the first call only.
        if( !initialized )
            setInitialized( transformContext );

        hasAuthor = false;
        hasDate = false;
    }

    private void setInitialized( TransformLookup transformContext ) throws IOException
    {
        initialized = true;
    }

    @Override
    public boolean isModified()
    {
        return modified;
    }

    public final void readAttributes() throws IOException
    {
        // Repeated calls reuse the parsed values until readData clears the flag.
        if( loaded )
            return;
        this.loaded = true;
        this.modified = false;
        XmlCursor context = this.context;
        // Clears hasAuthor and hasDate so attributes absent from this element are not written back
        // from a previous one.
        resetState( context );
        ElementInfo element = context.getElementAttributeIds( this.transform );

        for( int i = 0; i < element.attributeCount; i++ )
        {
            ElementInfo.AttributeInfo attr = element.attributes[i];
            StringBuffer buf = attr.element.buf;
            int off = attr.valueOffset;
            int len = attr.valueLength;
            switch( attr.kind )
            {
                // The attribute kind decides which field is filled; kinds matching none of the
                // cases are skipped.
                case 2278:
                    try
                    {
                        this.id = new BigInteger( buf.substring( off, off + len ) );
                    }
                    catch( NumberFormatException ex )
                    {
                        // A value that is not a valid integer, such as "12x", becomes 0 instead of
                        // raising an error.
                        this.id = BigInteger.ZERO;
                    }
                    break;
                case 2429:
                    hasAuthor = true;
                    this.author = buf.substring( off, off + len );
                    break;
                case 2430:
                    hasDate = true;
                    this.date = XsdBinding.bindDateTime( buf, off, len );
                    break;
            }
        }
    }

    @Override
    public final void unbind() throws IOException
    {
        // Clearing loaded first makes a second call a no-op until the attributes are parsed again.
        if( !loaded )
            return;
        loaded = false;
        XmlCursor context = this.context;
        ElementInfo src = context.levels[context.elementLevel].element;
        ElementInfo dst = context.levels[context.elementLevel].element;
        // The buffer is protected before writeAttributes appends to it.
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
        // A prefix is stored only when the element's namespace differs from its default namespace.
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
        // The attribute slots are rewritten from index 0. Existing AttributeInfo objects are
        // reused, and a new one is created only where a slot is null.
        element.attributeCount = 0;
        {
            if( element.attributes[element.attributeCount] == null )
                element.attributes[element.attributeCount] = element.newAttribute();
            ElementInfo.AttributeInfo attr_id = element.attributes[element.attributeCount];
            element.attributeCount++;
            // The parsed kind is reset to 0 on output.
            attr_id.kind = 0;
            StringBuffer buf = element.buf;
            // Each attribute appends its value, then its name, then its prefix to the shared
            // buffer, recording offset and length for each. For example, from buffer length 10
            // with id 42, the value spans 10 to 12, the name "id" 12 to 14, and the prefix
            // follows.
            attr_id.valueOffset = buf.length();
            // id is always emitted; a null id leaves an empty value.
            if( this.id != null )
                buf.append( this.id );
            attr_id.valueLength = buf.length() - attr_id.valueOffset;
            attr_id.nameOffset = buf.length();
            buf.append( "id" );
            attr_id.nameLength = buf.length() - attr_id.nameOffset;
            // The mapped prefix is looked up once and reused by the remaining attributes.
            if( prefix == null )
                prefix = nsContext.getMappedNamespace( XmlNamespace.openxml_wordprocessing );
            attr_id.prefixOffset = buf.length();
            buf.append( prefix );
            attr_id.prefixLength = buf.length() - attr_id.prefixOffset;
            attr_id.namespace = XmlNamespace.openxml_wordprocessing;
        }
        // author and date are emitted only when their flags are set, so at most three attributes
        // are written.
        if( hasAuthor )
        {
            if( element.attributes[element.attributeCount] == null )
                element.attributes[element.attributeCount] = element.newAttribute();
            ElementInfo.AttributeInfo attr_author = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr_author.kind = 0;
            StringBuffer buf = element.buf;
            attr_author.valueOffset = buf.length();
            if( this.author != null )
                buf.append( this.author );
            attr_author.valueLength = buf.length() - attr_author.valueOffset;
            attr_author.nameOffset = buf.length();
            buf.append( "author" );
            attr_author.nameLength = buf.length() - attr_author.nameOffset;
            if( prefix == null )
                prefix = nsContext.getMappedNamespace( XmlNamespace.openxml_wordprocessing );
            attr_author.prefixOffset = buf.length();
            buf.append( prefix );
            attr_author.prefixLength = buf.length() - attr_author.prefixOffset;
            attr_author.namespace = XmlNamespace.openxml_wordprocessing;
        }
        if( hasDate )
        {
            if( element.attributes[element.attributeCount] == null )
                element.attributes[element.attributeCount] = element.newAttribute();
            ElementInfo.AttributeInfo attr_date = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr_date.kind = 0;
            StringBuffer buf = element.buf;
            attr_date.valueOffset = buf.length();
            if( this.date != null )
                XsdBinding.unbindDateTime( this.date, buf );
            attr_date.valueLength = buf.length() - attr_date.valueOffset;
            attr_date.nameOffset = buf.length();
            buf.append( "date" );
            attr_date.nameLength = buf.length() - attr_date.nameOffset;
            if( prefix == null )
                prefix = nsContext.getMappedNamespace( XmlNamespace.openxml_wordprocessing );
            attr_date.prefixOffset = buf.length();
            buf.append( prefix );
            attr_date.prefixLength = buf.length() - attr_date.prefixOffset;
            attr_date.namespace = XmlNamespace.openxml_wordprocessing;
        }
    }

    @Override
    public final Object clone()
    {
        try
        {
            // The copy is shallow, so the id, author and date objects are shared with the
            // original.
            IdAuthorDateAttributes clonedParticle = (IdAuthorDateAttributes)super.clone();

            // The copy is not tied to this instance's cursor; it gets its own when sendEvent runs.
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
            // The handler is recorded on the parse level only when one exists.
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
            ((WordprocessingHandler)handler).afterIdAuthorDateAttributes( state.elementId, state.element );
        else
            context.eventHandler.endElement( state.element );
    }

    @Override
    public boolean resolveRef( XmlCursor context, int rootElementKind, StreamState state ) throws IOException
    {
        this.context = this.context;
        // Activates the cursor stored by sendEvent, which must have run. The method always returns
        // false.
        this.context.makeActive();
        return false;
    }

    @Override
    public final int moveNextChild( XmlCursor context ) throws IOException
    {
        int result = -1;
        ParseState state = context.levels[context.elementLevel];
        ElementInfo prevElement = context.levels[context.elementLevel - 1].element;
        // An empty parent has no children to read.
        if( prevElement.elementEmpty )
            return 0;
        // Reads the next child with markup-compatibility handling. A null result ends the scan
        // with 0.
        ElementInfo element = context.readElementWithMC( this.transform, false, 33457, 33458, 33459 );
        if( element == null )
        {
            return 0;
        }
        state.inPreorder = false;
        // Run the element state machine until a child is set up or the parent ends
        while( result < 0 )
        {
            switch( state.elementState )
            {
                case 0:
                    // In the final state any remaining element is unexpected and goes through
                    // invalidElement before retrying. Reaching NOELEMENT sets result 0 and ends
                    // the loop.
                    if( element != ElementInfo.NOELEMENT )
                    {
                        element = context.invalidElement( element, 33457, 33458, 33459 );
                        continue;
                    }
                    result = 0;
                    continue;
                case 1:
                    // Entering the content sets up recovery before the child checks.
                    state.recoveryState = 2;
                    state.recoveryIndex = 0;
                    break;
                case 2:
                case 3:
                case 4:
                case 5:
                    break;
                default:
                    // An unknown state falls back to state 0.
                    context.levels[context.elementLevel].elementState = 0;
                    continue;
            }
            // Only kind 2474 is accepted as a child. Any other element restores elementIndex from
            // saveCount3 and is handled by state 0 on the next pass.
            if( element.elementKind != 2474 )
            {
                state.elementIndex = state.saveCount3;
                state.elementState = 0;
                continue;
            }
            if( element == ElementInfo.NOELEMENT )
            {
                if( context.hasLogger() )
                    context.getLogger().logWarning( "The element '" + context.getFullPath() + "' ended invalidly" );
                if( context.hasScrubContext() )
                    context.getScrubContext().hasInvalidXML = true;
                state.elementState = 0;
                continue;
            }
            if( element.elementKind != 2474 )
            {
                element = context.invalidElement( element, 33457, 33458, 33459 );
                continue;
            }
            // An element of the right kind that is not namespace-qualified is also passed to
            // invalidElement.
            if( !element.qualified )
            {
                element = context.invalidElement( element, 33457, 33458, 33459 );
                continue;
            }
            state.elementState = 0;
            // State 0 is set first, so only one such child is accepted per call before the loop
            // ends with setupElement's result.
            result = context.setupElement( 2474, this.transform.childParticle );
        }
        return result;
    }
}
