package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;
import java.nio.ByteBuffer;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.HexCodec;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Cursor state for a 'wordprocessing' element that carries the attributes rsidRPr, rsidDel, rsidR and rsidSect.
 * <p/>
 * The child elements are validated by the state machine in {@link #moveNextChild(XmlCursor)}: first a group of at
 * most 6 elements, then a group of at most 19 elements, then one optional closing element.
 */
final public class RsidAttributeHandler implements Cloneable, CursorState
{

    //	Attribute values and their presence flags
    public ByteBuffer rsidRPrBuffer;
    public boolean hasRsidRPr;
    public ByteBuffer rsidDelBuffer;
    public boolean hasRsidDel;
    public ByteBuffer rsidRBuffer;
    public boolean hasRsidR;
    public ByteBuffer rsidSectBuffer;
    public boolean hasRsidSect;

    //	Reference to the parent transformer instance
    final MsooxWordProcessingTransform transform;

    //	Current cursor context
    public XmlCursor xmlContext;

    // Value reported by isModified()
    public boolean modified;

    // Set when the attributes must be rewritten on unbind()
    public boolean dirty;

    private boolean initialized = false;

    /**
     * Constructor
     *
     * @param transform Reference to the parent transformation instance to be used for this instance
     */
    public RsidAttributeHandler( MsooxWordProcessingTransform transform )
    {
        this.transform = transform;
    }

    /**
     * Creates an instance without a parent transformation
     */
    public RsidAttributeHandler()
    {
        this.transform = null;
    }

    /**
     * Clears the pending rewrite flag.
     *
     * @param xmlContext Reference to the current XML context
     * @exception IOException Generic IO error occured
     */
    @Override
    public final void readData( XmlCursor xmlContext ) throws IOException
    {
        // A fresh read discards any pending attribute rewrite.
        dirty = false;
    }

    /**
     * Nothing to set for this element.
     *
     * @param xmlContext Reference to the current XML context
     * @exception IOException Generic IO error occured
     */
    @Override
    public void setVariables( XmlCursor xmlContext ) throws IOException
    {
    }

    /**
     * Method called to send the start event of this element
     *
     * @param xmlContext Reference to the current XML context
     * @exception IOException Generic IO error occured
     */
    @Override
    public final void sendEvent( XmlCursor xmlContext ) throws IOException
    {
        // Remember the cursor for this element
        this.xmlContext = xmlContext;

        // Get the element state object
        ParseState elementState = xmlContext.levels[ xmlContext.elementLevel ];

        // Get the owner namespace handler
        ElementEventListener eventHandler = xmlContext.getEventHandler( XmlNamespace.openxml_wordprocessing );
        // With a wordprocessing namespace handler present, it receives a typed start event along
        // with this object, and it is recorded on the level for later events. Otherwise a plain
        // start event goes to the cursor's general handler.
        if ( eventHandler != null )
        {

            // Forward to the namespace handler
            ((WordprocessingHandler)eventHandler).handle( elementState.elementId, elementState.element, this );
            elementState.namespaceHandler = eventHandler;

        }

        // No namespace handler, forward to the general event handler
        else
        {

            // Send it to the event handler
            xmlContext.eventHandler.startElement( elementState.element );
        }
    }

    /**
     * Method called to send the end event of this element
     *
     * @param xmlContext Reference to the current XML context
     * @exception IOException Generic IO error occured
     */
    @Override
    public final void sendEndEvent( XmlCursor xmlContext ) throws IOException
    {
        // Get the element state object
        ParseState elementState = xmlContext.levels[ xmlContext.elementLevel ];

        // Get the owner namespace handler
        ElementEventListener eventHandler = xmlContext.getEventHandler( XmlNamespace.openxml_wordprocessing );
        // The end event follows the same routing rule as the start event.
        if ( eventHandler != null )
        {

            // Forward to the namespace handler
            ((WordprocessingHandler)eventHandler).afterRsidAttributeHandler( elementState.elementId, elementState.element );

        }

        // No namespace handler, forward to the general event handler
        else
        {

            // Send it to the event handler
            xmlContext.eventHandler.endElement( elementState.element );
        }
    }

    /**
     * Rewrites the attributes of the current element if a rewrite is pending
     *
     * @exception IOException Generic IO error occured
     */
    @Override
    public final void unbind() throws IOException
    {

        // If nothing is pending, we go home now
        if ( !dirty ) return;
        dirty = false;

        // Get cursor position
        XmlCursor xmlContext = this.xmlContext;
        ParseState currentState = xmlContext.levels[ xmlContext.elementLevel ];
        ElementInfo elementData = currentState.element;
        ElementInfo ei = xmlContext.levels[ xmlContext.elementLevel ].element;

        // Protect the element buffer before the attributes are rewritten
        xmlContext.protectBuffer( ei.buf );

        // Rewrite the attributes
        writeRsidAttributes( xmlContext, ei, elementData );
    }

    /**
     * Method to write the XML contents of this element based on the data fields in this instance
     *
     * @param lookup               Reference to the current string lookup instance to be used for this context
     * @param namespaceMap         Mapping table to use for name generation
     * @param defaultNamespace     Namespace of the element to write
     * @param elementName          Name of the element to write
     * @param elementData          Element info into which this information must be written
     * @throws IOException Generic IO error occured
     */
    @Override
    public final void write( TransformLookup lookup,
                             NamespaceResolver namespaceMap,
                             XmlNamespace defaultNamespace,
                             String elementName,
                             ElementInfo elementData ) throws IOException
    {

        // Fill in the element buffer data. The attributes are filled in the 'writeRsidAttributes()' method.
        elementData.reset();
        elementData.elementOffset = 0;
        elementData.buf.append( elementName );
        elementData.elementLength = elementData.buf.length();
        elementData.elementNamespace = defaultNamespace;
        // A namespace equal to the element's default namespace needs no prefix. Otherwise a mapped
        // prefix is appended and measured.
        if (  elementData.elementNamespace ==  elementData.defaultNamespace  )  {
            elementData.prefixLength = 0;
        } else {
            String prefix = elementData.mapNamespace( elementData.elementNamespace, namespaceMap );
            elementData.prefixOffset =   elementData.buf.length();
            elementData.buf.append( prefix );
            elementData.prefixLength =   elementData.buf.length() -  elementData.prefixOffset;
        }

        // Update the additional attributes
        writeRsidAttributes( lookup, namespaceMap, elementData );

    }

    /**
     * The actual code to handle the write of the 'rsid*' values
     *
     * @param lookup        Reference to the current string lookup instance to be used for this context
     * @param namespaceMap  Mapping table to use for name generation
     * @param ei            Element info into which this information must be written
     * @throws IOException Generic IO error occured
     */
    public final void writeRsidAttributes( TransformLookup lookup,
                                           NamespaceResolver namespaceMap,
                                           ElementInfo ei  ) throws IOException
    {

        // Start without attributes
        ei.modified = true;
        ei.attributeCount = 0;
        // The mapped prefix is looked up at most once, for the first attribute written, and then
        // shared by the later ones.
        String prefix = null;

        // Generate the '@rsidRPr' attribute if needed
        if (  hasRsidRPr )  {
            AttributeInfo ai;
            ai =  ei.attributes[  ei.attributeCount ];
            // A slot is created only when the array holds none at this index, so repeated writes
            // reuse AttributeInfo objects. The array must have room for four entries.
            if ( ai == null )  {
                ai =  ei.newAttribute();
                ei.attributes[  ei.attributeCount ] = ai;
            }
            ei.attributeCount++;
            ai.kind = 0;
            StringBuffer buf =  ei.buf;
            // The value, the name and the prefix are appended one after another into the shared
            // element buffer. Each part is kept as an offset and length into that buffer, so the
            // order of appends fixes those offsets.
            ai.valueOffset = buf.length();
            // A set flag with a null buffer still writes the attribute, with an empty value of
            // length 0.
            if (   rsidRPrBuffer != null )  {
                // The bytes are written as hex text. Each byte adds two characters, so a 4-byte
                // buffer gives a value length of 8.
                HexCodec.encode(   rsidRPrBuffer, buf );
            }
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            buf.append( "rsidRPr" );
            ai.nameLength = buf.length() - ai.nameOffset;
            if ( prefix == null )  prefix = namespaceMap.getMappedNamespace( XmlNamespace.openxml_wordprocessing );
            ai.prefixOffset = buf.length();
            buf.append( prefix );
            ai.prefixLength = buf.length() - ai.prefixOffset;
            ai.namespace = XmlNamespace.openxml_wordprocessing;
        }

        // Generate the '@rsidDel' attribute if needed
        if (  hasRsidDel )  {
            AttributeInfo ai;
            ai =  ei.attributes[  ei.attributeCount ];
            if ( ai == null )  {
                ai =  ei.newAttribute();
                ei.attributes[  ei.attributeCount ] = ai;
            }
            ei.attributeCount++;
            ai.kind = 0;
            StringBuffer buf =  ei.buf;
            ai.valueOffset = buf.length();
            if (   rsidDelBuffer != null )  {
                HexCodec.encode(   rsidDelBuffer, buf );
            }
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            buf.append( "rsidDel" );
            ai.nameLength = buf.length() - ai.nameOffset;
            if ( prefix == null )  prefix = namespaceMap.getMappedNamespace( XmlNamespace.openxml_wordprocessing );
            ai.prefixOffset = buf.length();
            buf.append( prefix );
            ai.prefixLength = buf.length() - ai.prefixOffset;
            ai.namespace = XmlNamespace.openxml_wordprocessing;
        }

        // Generate the '@rsidR' attribute if needed
        if (  hasRsidR )  {
            AttributeInfo ai;
            ai =  ei.attributes[  ei.attributeCount ];
            if ( ai == null )  {
                ai =  ei.newAttribute();
                ei.attributes[  ei.attributeCount ] = ai;
            }
            ei.attributeCount++;
            ai.kind = 0;
            StringBuffer buf =  ei.buf;
            ai.valueOffset = buf.length();
            if (   rsidRBuffer != null )  {
                HexCodec.encode(   rsidRBuffer, buf );
            }
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            buf.append( "rsidR" );
            ai.nameLength = buf.length() - ai.nameOffset;
            if ( prefix == null )  prefix = namespaceMap.getMappedNamespace( XmlNamespace.openxml_wordprocessing );
            ai.prefixOffset = buf.length();
            buf.append( prefix );
            ai.prefixLength = buf.length() - ai.prefixOffset;
            ai.namespace = XmlNamespace.openxml_wordprocessing;
        }

        // Generate the '@rsidSect' attribute if needed
        if (  hasRsidSect )  {
            AttributeInfo ai;
            ai =  ei.attributes[  ei.attributeCount ];
            if ( ai == null )  {
                ai =  ei.newAttribute();
                ei.attributes[  ei.attributeCount ] = ai;
            }
            ei.attributeCount++;
            ai.kind = 0;
            StringBuffer buf =  ei.buf;
            ai.valueOffset = buf.length();
            if (   rsidSectBuffer != null )  {
                HexCodec.encode(   rsidSectBuffer, buf );
            }
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            buf.append( "rsidSect" );
            ai.nameLength = buf.length() - ai.nameOffset;
            if ( prefix == null )  prefix = namespaceMap.getMappedNamespace( XmlNamespace.openxml_wordprocessing );
            ai.prefixOffset = buf.length();
            buf.append( prefix );
            ai.prefixLength = buf.length() - ai.prefixOffset;
            ai.namespace = XmlNamespace.openxml_wordprocessing;
        }

    }

    /**
     * Method to determine if this object was modified.
     *
     * @return the value of the modified flag
     */
    @Override
    public boolean isModified()
    {
        // This reports the public modified field only. The dirty flag and ei.modified have no
        // effect on it.
        return (  modified );
    }

    /**
     * Method to make an identical clone (including state) of this cursor state.<br>
     * The clone is not bound to a cursor.
     * @return The cloned object.
     */
    @Override
    public final Object clone()
    {

        try  {

            // Perform the clone
            RsidAttributeHandler result = (RsidAttributeHandler )super.clone();

            // Clear out the reference to the context
            result.xmlContext = null;
            return( result );

        } catch (CloneNotSupportedException error) {
            // The class implements Cloneable, so super.clone() cannot throw here.
            throw new Error( "Can't happen???" );
        }
    }

    /**
     * There is nothing to resolve for this element; the cursor this element is bound to is made active again.
     *
     * @param xmlContext  Reference to the current XML context
     * @param referenceId Identifier of the object that should be resolved.
     * @param index       Reference to a memory object that will be recycled when the resolve method ended.
     * @return always 'false'
     * @exception IOException Generic IO error occured
     */
    @Override
    public boolean resolveRef( XmlCursor xmlContext, int referenceId, StreamState index ) throws IOException
    {

        // Keep the cursor this element is bound to
        XmlCursor boundContext = this.xmlContext;
        this.xmlContext = boundContext;

        // Make the bound cursor active again
        this.xmlContext.makeActive();

        // Nothing could be resolved
        return( false );
    }

    /**
     * Moves to the next child element.
     *
     * @param xmlContext Reference to the current XML context
     * @return the setup result of the next child, or 0 when the element has ended
     * @exception IOException Generic IO error occured
     */
    @Override
    public final int moveNextChild( XmlCursor xmlContext ) throws IOException
    {
        ParseState currentState = xmlContext.levels[ xmlContext.elementLevel ];

        // The next couple of lines will provide us with correct returncode
        // for empty elements
        int result = -1;

        // Empty-element state is read from the level above. That level holds the element info of
        // this element, so a self-closing element yields 0 without reading a token.
        ParseState parentState = xmlContext.levels[ xmlContext.elementLevel - 1 ];
        if ( parentState.element.elementEmpty )
        {
            return( 0 );
        }

        // Read the next element token
        ElementInfo ei = xmlContext.readElementWithMC( transform, false, 33457, 33458, 33459 );
        // A null token from the reader means no more input, and the element ends with 0.
        if ( ei == null )
        {
            return( 0 );
        }
        // Preorder mode is cleared once a child token has been read.
        currentState.inPreorder = false;

        // Examine the input data.
        while ( result < 0 )
        {
            // States 4 to 7 are the first child group, 8 to 29 the second, 30 the optional last
            // child and 0 the end of the element.
            switch ( currentState.elementState )
            {
            // After the last child only the end token is accepted. Any other token is passed to
            // invalidElement, whose return becomes the next token tested in this same state, until
            // the end token arrives and 0 is returned.
            case 0:
                // Only the end of the element is valid here
                if ( ei != ElementInfo.NOELEMENT )
                {
                    // Report the element as invalid
                    ei = xmlContext.invalidElement( ei, 33457, 33458, 33459 );
                    continue;
                }
                result = 0;
                continue;
            case 1:
                // The recovery position is set to state 2 with index 0 before the first group
                // starts, so recovery after an invalid token resumes at the group start.
                currentState.recoveryState = 2;
                currentState.recoveryIndex = 0;
                break;
            case 2:
            case 3:
                break;
            // State 4 is entered after a first-group child was set up, so the counter counts the
            // children already accepted before the limit check in case 5.
            case 4:
                currentState.elementIndex++;
                // Fall through
            case 5:
                // First group of children, at most 6 of them
                if ( currentState.elementIndex == 6 )
                {
                    currentState.elementIndex = currentState.saveCount2;
                    currentState.elementState = 8;
                    continue;
                }
                // A token that matches neither first-group kind yields state 8, which ends the
                // first group with fewer than 6 children.
                currentState.elementState = selectStartState( xmlContext, ei );
                continue;
            case 6:
                // Validate the name
                if ( ei.elementKind != 2714 )
                {
                    currentState.elementIndex = currentState.saveCount3;
                    currentState.elementState = 4;
                    continue;
                }
                // The end token reaching a child state is reported as a premature end. A warning
                // is logged, the scrub context is flagged as invalid XML, and the element is
                // closed through state 0.
                if ( ei == ElementInfo.NOELEMENT )
                {
                    if ( xmlContext.hasLogger() ) xmlContext.getLogger().logWarning( "The element '" + xmlContext.getFullPath() + "' ended invalidly" );
                    if ( xmlContext.hasScrubContext() ) xmlContext.getScrubContext().hasInvalidXML = true;
                    // Return that the element ended prematurely
                    currentState.elementState = 0;
                    continue;
                }

                if ( ei.elementKind != 2714 )
                {
                    // Illegal token
                    ei = xmlContext.invalidElement( ei, 33457, 33458, 33459 );
                    continue;
                }
                // Only a namespace-qualified element of the expected kind is set up. An
                // unqualified one is handed to invalidElement and the replacement token is tested
                // again in this state.
                if ( !ei.qualified )
                {
                    // Illegal token
                    ei = xmlContext.invalidElement( ei, 33457, 33458, 33459 );
                    continue;
                }

                // Set up the child with its handler
                currentState.elementState = 4;
                // The setupElement result ends the loop when it is 0 or more, and it is returned
                // to the caller.
                result = xmlContext.setupElement( 2714, transform.hdrFtrRefHandler );
                continue;
            case 7:
                // Validate the name
                if ( ei.elementKind != 2715 )
                {
                    currentState.elementIndex = currentState.saveCount3;
                    currentState.elementState = 4;
                    continue;
                }
                if ( ei == ElementInfo.NOELEMENT )
                {
                    if ( xmlContext.hasLogger() ) xmlContext.getLogger().logWarning( "The element '" + xmlContext.getFullPath() + "' ended invalidly" );
                    if ( xmlContext.hasScrubContext() ) xmlContext.getScrubContext().hasInvalidXML = true;
                    // Return that the element ended prematurely
                    currentState.elementState = 0;
                    continue;
                }

                if ( ei.elementKind != 2715 )
                {
                    // Illegal token
                    ei = xmlContext.invalidElement( ei, 33457, 33458, 33459 );
                    continue;
                }
                if ( !ei.qualified )
                {
                    // Illegal token
                    ei = xmlContext.invalidElement( ei, 33457, 33458, 33459 );
                    continue;
                }

                // Set up the child with its handler
                currentState.elementState = 4;
                result = xmlContext.setupElement( 2715, transform.hdrFtrRefHandler );
                continue;
            case 8:
                // Start the second group of children
                currentState.saveCount2 = currentState.elementIndex;
                currentState.elementIndex = 0;
                currentState.elementState = 10;
                continue;
            // State 9 is entered after a second-group child was set up. It counts that child
            // before the limit check in case 10.
            case 9:
                currentState.elementIndex++;
                // Fall through
            case 10:
                // Second group of children, at most 19 of them
                if ( currentState.elementIndex == 19 )
                {
                    currentState.elementIndex = currentState.saveCount2;
                    currentState.elementState = 30;
                    continue;
                }
                // A token that matches no second-group kind yields state 30, so the second group
                // may be left empty or partial.
                currentState.elementState = selectChildState( xmlContext, ei );
                continue;
            case 11:
                // Validate the name
                if ( ei.elementKind != 2716 )
                {
                    currentState.elementIndex = currentState.saveCount3;
                    currentState.elementState = 9;
                    continue;
                }
                if ( ei == ElementInfo.NOELEMENT )
                {
                    if ( xmlContext.hasLogger() ) xmlContext.getLogger().logWarning( "The element '" + xmlContext.getFullPath() + "' ended invalidly" );
                    if ( xmlContext.hasScrubContext() ) xmlContext.getScrubContext().hasInvalidXML = true;
                    // Return that the element ended prematurely
                    currentState.elementState = 0;
                    continue;
                }

                if ( ei.elementKind != 2716 )
                {
                    // Illegal token
                    ei = xmlContext.invalidElement( ei, 33457, 33458, 33459 );
                    continue;
                }
                if ( !ei.qualified )
                {
                    // Illegal token
                    ei = xmlContext.invalidElement( ei, 33457, 33458, 33459 );
                    continue;
                }

                // Set up the child with its handler
                currentState.elementState = 9;
                result = xmlContext.setupElement( 2716, transform.footnotePrHandler );
                continue;
            case 12:
                // Validate the name
                if ( ei.elementKind != 2717 )
                {
                    currentState.elementIndex = currentState.saveCount3;
                    currentState.elementState = 9;
                    continue;
                }
                if ( ei == ElementInfo.NOELEMENT )
                {
                    if ( xmlContext.hasLogger() ) xmlContext.getLogger().logWarning( "The element '" + xmlContext.getFullPath() + "' ended invalidly" );
                    if ( xmlContext.hasScrubContext() ) xmlContext.getScrubContext().hasInvalidXML = true;
                    // Return that the element ended prematurely
                    currentState.elementState = 0;
                    continue;
                }

                if ( ei.elementKind != 2717 )
                {
                    // Illegal token
                    ei = xmlContext.invalidElement( ei, 33457, 33458, 33459 );
                    continue;
                }
                if ( !ei.qualified )
                {
                    // Illegal token
                    ei = xmlContext.invalidElement( ei, 33457, 33458, 33459 );
                    continue;
                }

                // Set up the child with its handler
                currentState.elementState = 9;
                result = xmlContext.setupElement( 2717, transform.endnotePrHandler );
                continue;
            case 13:
                // Validate the name
                if ( ei.elementKind != 2596 )
                {
                    currentState.elementIndex = currentState.saveCount3;
                    currentState.elementState = 9;
                    continue;
                }
                if ( ei == ElementInfo.NOELEMENT )
                {
                    if ( xmlContext.hasLogger() ) xmlContext.getLogger().logWarning( "The element '" + xmlContext.getFullPath() + "' ended invalidly" );
                    if ( xmlContext.hasScrubContext() ) xmlContext.getScrubContext().hasInvalidXML = true;
                    // Return that the element ended prematurely
                    currentState.elementState = 0;
                    continue;
                }

                if ( ei.elementKind != 2596 )
                {
                    // Illegal token
                    ei = xmlContext.invalidElement( ei, 33457, 33458, 33459 );
                    continue;
                }
                if ( !ei.qualified )
                {
                    // Illegal token
                    ei = xmlContext.invalidElement( ei, 33457, 33458, 33459 );
                    continue;
                }

                // Set up the child with its handler
                currentState.elementState = 9;
                result = xmlContext.setupElement( 2596, transform.sectTypeHandler );
                continue;
            case 14:
                // Validate the name
                if ( ei.elementKind != 2718 )
                {
                    currentState.elementIndex = currentState.saveCount3;
                    currentState.elementState = 9;
                    continue;
                }
                if ( ei == ElementInfo.NOELEMENT )
                {
                    if ( xmlContext.hasLogger() ) xmlContext.getLogger().logWarning( "The element '" + xmlContext.getFullPath() + "' ended invalidly" );
                    if ( xmlContext.hasScrubContext() ) xmlContext.getScrubContext().hasInvalidXML = true;
                    // Return that the element ended prematurely
                    currentState.elementState = 0;
                    continue;
                }

                if ( ei.elementKind != 2718 )
                {
                    // Illegal token
                    ei = xmlContext.invalidElement( ei, 33457, 33458, 33459 );
                    continue;
                }
                if ( !ei.qualified )
                {
                    // Illegal token
                    ei = xmlContext.invalidElement( ei, 33457, 33458, 33459 );
                    continue;
                }

                // Set up the child with its handler
                currentState.elementState = 9;
                result = xmlContext.setupElement( 2718, transform.pageSizeHandler );
                continue;
            case 15:
                // Validate the name
                if ( ei.elementKind != 2719 )
                {
                    currentState.elementIndex = currentState.saveCount3;
                    currentState.elementState = 9;
                    continue;
                }
                if ( ei == ElementInfo.NOELEMENT )
                {
                    if ( xmlContext.hasLogger() ) xmlContext.getLogger().logWarning( "The element '" + xmlContext.getFullPath() + "' ended invalidly" );
                    if ( xmlContext.hasScrubContext() ) xmlContext.getScrubContext().hasInvalidXML = true;
                    // Return that the element ended prematurely
                    currentState.elementState = 0;
                    continue;
                }

                if ( ei.elementKind != 2719 )
                {
                    // Illegal token
                    ei = xmlContext.invalidElement( ei, 33457, 33458, 33459 );
                    continue;
                }
                if ( !ei.qualified )
                {
                    // Illegal token
                    ei = xmlContext.invalidElement( ei, 33457, 33458, 33459 );
                    continue;
                }

                // Set up the child with its handler
                currentState.elementState = 9;
                result = xmlContext.setupElement( 2719, transform.pageMarginsHandler );
                continue;
            case 16:
                // Validate the name
                if ( ei.elementKind != 2720 )
                {
                    currentState.elementIndex = currentState.saveCount3;
                    currentState.elementState = 9;
                    continue;
                }
                if ( ei == ElementInfo.NOELEMENT )
                {
                    if ( xmlContext.hasLogger() ) xmlContext.getLogger().logWarning( "The element '" + xmlContext.getFullPath() + "' ended invalidly" );
                    if ( xmlContext.hasScrubContext() ) xmlContext.getScrubContext().hasInvalidXML = true;
                    // Return that the element ended prematurely
                    currentState.elementState = 0;
                    continue;
                }

                if ( ei.elementKind != 2720 )
                {
                    // Illegal token
                    ei = xmlContext.invalidElement( ei, 33457, 33458, 33459 );
                    continue;
                }
                if ( !ei.qualified )
                {
                    // Illegal token
                    ei = xmlContext.invalidElement( ei, 33457, 33458, 33459 );
                    continue;
                }

                // Set up the child with its handler
                currentState.elementState = 9;
                result = xmlContext.setupElement( 2720, transform.paperSourceHandler );
                continue;
            case 17:
                // Validate the name
                if ( ei.elementKind != 2721 )
                {
                    currentState.elementIndex = currentState.saveCount3;
                    currentState.elementState = 9;
                    continue;
                }
                if ( ei == ElementInfo.NOELEMENT )
                {
                    if ( xmlContext.hasLogger() ) xmlContext.getLogger().logWarning( "The element '" + xmlContext.getFullPath() + "' ended invalidly" );
                    if ( xmlContext.hasScrubContext() ) xmlContext.getScrubContext().hasInvalidXML = true;
                    // Return that the element ended prematurely
                    currentState.elementState = 0;
                    continue;
                }

                if ( ei.elementKind != 2721 )
                {
                    // Illegal token
                    ei = xmlContext.invalidElement( ei, 33457, 33458, 33459 );
                    continue;
                }
                if ( !ei.qualified )
                {
                    // Illegal token
                    ei = xmlContext.invalidElement( ei, 33457, 33458, 33459 );
                    continue;
                }

                // Set up the child with its handler
                currentState.elementState = 9;
                result = xmlContext.setupElement( 2721, transform.pageBordersHandler );
                continue;
            case 18:
                // Validate the name
                if ( ei.elementKind != 2722 )
                {
                    currentState.elementIndex = currentState.saveCount3;
                    currentState.elementState = 9;
                    continue;
                }
                if ( ei == ElementInfo.NOELEMENT )
                {
                    if ( xmlContext.hasLogger() ) xmlContext.getLogger().logWarning( "The element '" + xmlContext.getFullPath() + "' ended invalidly" );
                    if ( xmlContext.hasScrubContext() ) xmlContext.getScrubContext().hasInvalidXML = true;
                    // Return that the element ended prematurely
                    currentState.elementState = 0;
                    continue;
                }

                if ( ei.elementKind != 2722 )
                {
                    // Illegal token
                    ei = xmlContext.invalidElement( ei, 33457, 33458, 33459 );
                    continue;
                }
                if ( !ei.qualified )
                {
                    // Illegal token
                    ei = xmlContext.invalidElement( ei, 33457, 33458, 33459 );
                    continue;
                }

                // Set up the child with its handler
                currentState.elementState = 9;
                result = xmlContext.setupElement( 2722, transform.lineNumberingHandler );
                continue;
            case 19:
                // Validate the name
                if ( ei.elementKind != 2723 )
                {
                    currentState.elementIndex = currentState.saveCount3;
                    currentState.elementState = 9;
                    continue;
                }
                if ( ei == ElementInfo.NOELEMENT )
                {
                    if ( xmlContext.hasLogger() ) xmlContext.getLogger().logWarning( "The element '" + xmlContext.getFullPath() + "' ended invalidly" );
                    if ( xmlContext.hasScrubContext() ) xmlContext.getScrubContext().hasInvalidXML = true;
                    // Return that the element ended prematurely
                    currentState.elementState = 0;
                    continue;
                }

                if ( ei.elementKind != 2723 )
                {
                    // Illegal token
                    ei = xmlContext.invalidElement( ei, 33457, 33458, 33459 );
                    continue;
                }
                if ( !ei.qualified )
                {
                    // Illegal token
                    ei = xmlContext.invalidElement( ei, 33457, 33458, 33459 );
                    continue;
                }

                // Set up the child with its handler
                currentState.elementState = 9;
                result = xmlContext.setupElement( 2723, transform.pageNumberingHandler );
                continue;
            case 20:
                // Validate the name
                if ( ei.elementKind != 2724 )
                {
                    currentState.elementIndex = currentState.saveCount3;
                    currentState.elementState = 9;
                    continue;
                }
                if ( ei == ElementInfo.NOELEMENT )
                {
                    if ( xmlContext.hasLogger() ) xmlContext.getLogger().logWarning( "The element '" + xmlContext.getFullPath() + "' ended invalidly" );
                    if ( xmlContext.hasScrubContext() ) xmlContext.getScrubContext().hasInvalidXML = true;
                    // Return that the element ended prematurely
                    currentState.elementState = 0;
                    continue;
                }

                if ( ei.elementKind != 2724 )
                {
                    // Illegal token
                    ei = xmlContext.invalidElement( ei, 33457, 33458, 33459 );
                    continue;
                }
                if ( !ei.qualified )
                {
                    // Illegal token
                    ei = xmlContext.invalidElement( ei, 33457, 33458, 33459 );
                    continue;
                }

                // Set up the child with its handler
                currentState.elementState = 9;
                result = xmlContext.setupElement( 2724, transform.columnsHandler );
                continue;
            case 21:
                // Validate the name
                if ( ei.elementKind != 2725 )
                {
                    currentState.elementIndex = currentState.saveCount3;
                    currentState.elementState = 9;
                    continue;
                }
                if ( ei == ElementInfo.NOELEMENT )
                {
                    if ( xmlContext.hasLogger() ) xmlContext.getLogger().logWarning( "The element '" + xmlContext.getFullPath() + "' ended invalidly" );
                    if ( xmlContext.hasScrubContext() ) xmlContext.getScrubContext().hasInvalidXML = true;
                    // Return that the element ended prematurely
                    currentState.elementState = 0;
                    continue;
                }

                if ( ei.elementKind != 2725 )
                {
                    // Illegal token
                    ei = xmlContext.invalidElement( ei, 33457, 33458, 33459 );
                    continue;
                }
                if ( !ei.qualified )
                {
                    // Illegal token
                    ei = xmlContext.invalidElement( ei, 33457, 33458, 33459 );
                    continue;
                }

                // Set up the child with its handler
                currentState.elementState = 9;
                // The same onOffHandler instance serves several child kinds. Its state therefore
                // describes only the child most recently set up.
                result = xmlContext.setupElement( 2725, transform.onOffHandler );
                continue;
            case 22:
                // Validate the name
                if ( ei.elementKind != 2726 )
                {
                    currentState.elementIndex = currentState.saveCount3;
                    currentState.elementState = 9;
                    continue;
                }
                if ( ei == ElementInfo.NOELEMENT )
                {
                    if ( xmlContext.hasLogger() ) xmlContext.getLogger().logWarning( "The element '" + xmlContext.getFullPath() + "' ended invalidly" );
                    if ( xmlContext.hasScrubContext() ) xmlContext.getScrubContext().hasInvalidXML = true;
                    // Return that the element ended prematurely
                    currentState.elementState = 0;
                    continue;
                }

                if ( ei.elementKind != 2726 )
                {
                    // Illegal token
                    ei = xmlContext.invalidElement( ei, 33457, 33458, 33459 );
                    continue;
                }
                if ( !ei.qualified )
                {
                    // Illegal token
                    ei = xmlContext.invalidElement( ei, 33457, 33458, 33459 );
                    continue;
                }

                // Set up the child with its handler
                currentState.elementState = 9;
                result = xmlContext.setupElement( 2726, transform.verticalAlignHandler );
                continue;
            case 23:
                // Validate the name
                if ( ei.elementKind != 2727 )
                {
                    currentState.elementIndex = currentState.saveCount3;
                    currentState.elementState = 9;
                    continue;
                }
                if ( ei == ElementInfo.NOELEMENT )
                {
                    if ( xmlContext.hasLogger() ) xmlContext.getLogger().logWarning( "The element '" + xmlContext.getFullPath() + "' ended invalidly" );
                    if ( xmlContext.hasScrubContext() ) xmlContext.getScrubContext().hasInvalidXML = true;
                    // Return that the element ended prematurely
                    currentState.elementState = 0;
                    continue;
                }

                if ( ei.elementKind != 2727 )
                {
                    // Illegal token
                    ei = xmlContext.invalidElement( ei, 33457, 33458, 33459 );
                    continue;
                }
                if ( !ei.qualified )
                {
                    // Illegal token
                    ei = xmlContext.invalidElement( ei, 33457, 33458, 33459 );
                    continue;
                }

                // Set up the child with its handler
                currentState.elementState = 9;
                result = xmlContext.setupElement( 2727, transform.onOffHandler );
                continue;
            case 24:
                // Validate the name
                if ( ei.elementKind != 2728 )
                {
                    currentState.elementIndex = currentState.saveCount3;
                    currentState.elementState = 9;
                    continue;
                }
                if ( ei == ElementInfo.NOELEMENT )
                {
                    if ( xmlContext.hasLogger() ) xmlContext.getLogger().logWarning( "The element '" + xmlContext.getFullPath() + "' ended invalidly" );
                    if ( xmlContext.hasScrubContext() ) xmlContext.getScrubContext().hasInvalidXML = true;
                    // Return that the element ended prematurely
                    currentState.elementState = 0;
                    continue;
                }

                if ( ei.elementKind != 2728 )
                {
                    // Illegal token
                    ei = xmlContext.invalidElement( ei, 33457, 33458, 33459 );
                    continue;
                }
                if ( !ei.qualified )
                {
                    // Illegal token
                    ei = xmlContext.invalidElement( ei, 33457, 33458, 33459 );
                    continue;
                }

                // Set up the child with its handler
                currentState.elementState = 9;
                result = xmlContext.setupElement( 2728, transform.onOffHandler );
                continue;
            case 25:
                // Validate the name
                if ( ei.elementKind != 2537 )
                {
                    currentState.elementIndex = currentState.saveCount3;
                    currentState.elementState = 9;
                    continue;
                }
                if ( ei == ElementInfo.NOELEMENT )
                {
                    if ( xmlContext.hasLogger() ) xmlContext.getLogger().logWarning( "The element '" + xmlContext.getFullPath() + "' ended invalidly" );
                    if ( xmlContext.hasScrubContext() ) xmlContext.getScrubContext().hasInvalidXML = true;
                    // Return that the element ended prematurely
                    currentState.elementState = 0;
                    continue;
                }

                if ( ei.elementKind != 2537 )
                {
                    // Illegal token
                    ei = xmlContext.invalidElement( ei, 33457, 33458, 33459 );
                    continue;
                }
                if ( !ei.qualified )
                {
                    // Illegal token
                    ei = xmlContext.invalidElement( ei, 33457, 33458, 33459 );
                    continue;
                }

                // Set up the child with its handler
                currentState.elementState = 9;
                result = xmlContext.setupElement( 2537, transform.textDirectionHandler );
                continue;
            case 26:
                // Validate the name
                if ( ei.elementKind != 2284 )
                {
                    currentState.elementIndex = currentState.saveCount3;
                    currentState.elementState = 9;
                    continue;
                }
                if ( ei == ElementInfo.NOELEMENT )
                {
                    if ( xmlContext.hasLogger() ) xmlContext.getLogger().logWarning( "The element '" + xmlContext.getFullPath() + "' ended invalidly" );
                    if ( xmlContext.hasScrubContext() ) xmlContext.getScrubContext().hasInvalidXML = true;
                    // Return that the element ended prematurely
                    currentState.elementState = 0;
                    continue;
                }

                if ( ei.elementKind != 2284 )
                {
                    // Illegal token
                    ei = xmlContext.invalidElement( ei, 33457, 33458, 33459 );
                    continue;
                }
                if ( !ei.qualified )
                {
                    // Illegal token
                    ei = xmlContext.invalidElement( ei, 33457, 33458, 33459 );
                    continue;
                }

                // Set up the child with its handler
                currentState.elementState = 9;
                result = xmlContext.setupElement( 2284, transform.onOffHandler );
                continue;
            case 27:
                // Validate the name
                if ( ei.elementKind != 2729 )
                {
                    currentState.elementIndex = currentState.saveCount3;
                    currentState.elementState = 9;
                    continue;
                }
                if ( ei == ElementInfo.NOELEMENT )
                {
                    if ( xmlContext.hasLogger() ) xmlContext.getLogger().logWarning( "The element '" + xmlContext.getFullPath() + "' ended invalidly" );
                    if ( xmlContext.hasScrubContext() ) xmlContext.getScrubContext().hasInvalidXML = true;
                    // Return that the element ended prematurely
                    currentState.elementState = 0;
                    continue;
                }

                if ( ei.elementKind != 2729 )
                {
                    // Illegal token
                    ei = xmlContext.invalidElement( ei, 33457, 33458, 33459 );
                    continue;
                }
                if ( !ei.qualified )
                {
                    // Illegal token
                    ei = xmlContext.invalidElement( ei, 33457, 33458, 33459 );
                    continue;
                }

                // Set up the child with its handler
                currentState.elementState = 9;
                result = xmlContext.setupElement( 2729, transform.onOffHandler );
                continue;
            case 28:
                // Validate the name
                if ( ei.elementKind != 2730 )
                {
                    currentState.elementIndex = currentState.saveCount3;
                    currentState.elementState = 9;
                    continue;
                }
                if ( ei == ElementInfo.NOELEMENT )
                {
                    if ( xmlContext.hasLogger() ) xmlContext.getLogger().logWarning( "The element '" + xmlContext.getFullPath() + "' ended invalidly" );
                    if ( xmlContext.hasScrubContext() ) xmlContext.getScrubContext().hasInvalidXML = true;
                    // Return that the element ended prematurely
                    currentState.elementState = 0;
                    continue;
                }

                if ( ei.elementKind != 2730 )
                {
                    // Illegal token
                    ei = xmlContext.invalidElement( ei, 33457, 33458, 33459 );
                    continue;
                }
                if ( !ei.qualified )
                {
                    // Illegal token
                    ei = xmlContext.invalidElement( ei, 33457, 33458, 33459 );
                    continue;
                }

                // Set up the child with its handler
                currentState.elementState = 9;
                result = xmlContext.setupElement( 2730, transform.docGridHandler );
                continue;
            case 29:
                // Validate the name
                if ( ei.elementKind != 2731 )
                {
                    currentState.elementIndex = currentState.saveCount3;
                    currentState.elementState = 9;
                    continue;
                }
                if ( ei == ElementInfo.NOELEMENT )
                {
                    if ( xmlContext.hasLogger() ) xmlContext.getLogger().logWarning( "The element '" + xmlContext.getFullPath() + "' ended invalidly" );
                    if ( xmlContext.hasScrubContext() ) xmlContext.getScrubContext().hasInvalidXML = true;
                    // Return that the element ended prematurely
                    currentState.elementState = 0;
                    continue;
                }

                if ( ei.elementKind != 2731 )
                {
                    // Illegal token
                    ei = xmlContext.invalidElement( ei, 33457, 33458, 33459 );
                    continue;
                }
                if ( !ei.qualified )
                {
                    // Illegal token
                    ei = xmlContext.invalidElement( ei, 33457, 33458, 33459 );
                    continue;
                }

                // Set up the child with its handler
                currentState.elementState = 9;
                result = xmlContext.setupElement( 2731, transform.relationshipHandler );
                continue;
            case 30:
                // Optional last child
                if ( ei.elementKind != 2736 )
                {
                    currentState.elementIndex = currentState.saveCount2;
                    currentState.elementState = 0;
                    continue;
                }
                if ( ei == ElementInfo.NOELEMENT )
                {
                    if ( xmlContext.hasLogger() ) xmlContext.getLogger().logWarning( "The element '" + xmlContext.getFullPath() + "' ended invalidly" );
                    if ( xmlContext.hasScrubContext() ) xmlContext.getScrubContext().hasInvalidXML = true;
                    // Return that the element ended prematurely
                    currentState.elementState = 0;
                    continue;
                }

                if ( ei.elementKind != 2736 )
                {
                    // Illegal token
                    ei = xmlContext.invalidElement( ei, 33457, 33458, 33459 );
                    continue;
                }
                if ( !ei.qualified )
                {
                    // Illegal token
                    ei = xmlContext.invalidElement( ei, 33457, 33458, 33459 );
                    continue;
                }

                // Set up the child with its handler
                currentState.elementState = 0;
                result = xmlContext.setupElement( 2736, transform.sectPrChangeHandler );
                continue;
            // An unknown state is reset to 0. The current token must then be the end token, or it
            // is reported as invalid.
            default:
                // Unknown state, restart the state machine
                xmlContext.levels[ xmlContext.elementLevel ].elementState = 0;
                continue;
            }

            // Start the first group of children
            currentState.saveCount2 = currentState.elementIndex;
            currentState.elementIndex = 0;
            // State 5 is reached with elementIndex at 0, so the first group is capped by the check
            // against 6 in case 5.
            currentState.elementState = 5;
        }
        return result;
    }

    /**
     * Chooses the first-group state for a token: 6 and 7 for the two accepted kinds, or 8 to close
     * the group.
     */
    private int selectStartState( XmlCursor xmlContext, ElementInfo ei ) throws IOException
    {
        switch ( ei.elementKind )
        {
        case 2714:
            return( 6 );
        case 2715:
            return( 7 );
        }
        return( 8 );
    }

    /**
     * Maps each of the 19 second-group kinds to its validating state, 11 to 29. Any other kind,
     * including the end token, goes to the optional last child, state 30.
     */
    private int selectChildState( XmlCursor xmlContext, ElementInfo ei ) throws IOException
    {
        switch ( ei.elementKind )
        {
        case 2284:
            return( 26 );
        case 2537:
            return( 25 );
        case 2596:
            return( 13 );
        case 2716:
            return( 11 );
        case 2717:
            return( 12 );
        case 2718:
            return( 14 );
        case 2719:
            return( 15 );
        case 2720:
            return( 16 );
        case 2721:
            return( 17 );
        case 2722:
            return( 18 );
        case 2723:
            return( 19 );
        case 2724:
            return( 20 );
        case 2725:
            return( 21 );
        case 2726:
            return( 22 );
        case 2727:
            return( 23 );
        case 2728:
            return( 24 );
        case 2729:
            return( 27 );
        case 2730:
            return( 28 );
        case 2731:
            return( 29 );
        }
        return( 30 );
    }

    /**
     * @return the element id of the parent level of the bound cursor
     */
    public int getParentElementId()
    {
        // Requires a bound cursor below the top level. Otherwise the lookup fails on a null cursor
        // or a negative index.
        return xmlContext.levels[ xmlContext.elementLevel - 1 ].elementId;
    }

}
