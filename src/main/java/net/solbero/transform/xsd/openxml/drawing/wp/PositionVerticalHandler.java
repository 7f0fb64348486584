/*
 * Handles an element that carries one relativeFrom attribute and may contain child elements of
 * kinds 2039 and 2040. It writes the attribute back from enumValue and reads the children through
 * a small state machine. sendEvent records the cursor in readerContext, which unbind and
 * resolveRef later dereference, so both need a prior sendEvent. write builds a fresh element and
 * unbind rewrites the one at the cursor's current level. Both end in writeRelativeFrom, which
 * turns enumValue into text through the parent transform's relFromVType mapper. moveNextChild
 * hands each accepted child to setupElement with the parent transform's alignVType or
 * positionOffsetType.
 */
package net.solbero.transform.xsd.openxml.drawing.wp;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class PositionVerticalHandler implements Cloneable, CursorState  {
	/**
	 * Supplies the mapper used by writeRelativeFrom and the child handlers used by moveNextChild.
	 * The no-argument constructor leaves it null, so those methods need the other constructor.
	 */
	final DrawingWpTransform parentTransform;
	/**
	 * Flag for deferred element writing.
	 */
	public boolean pendingUnbind;
	/**
	 * The modifying flag.
	 */
	public boolean modified;
	/**
	 * Flag for active handler.
	 */
	private boolean active = false;

	/**
	 * Code written as the relativeFrom value. Its text is decided by
	 * relFromVType.unmapEnumeration.
	 */
	public int enumValue;

    /**
     * Set by sendEvent and cleared in clones. unbind and resolveRef dereference it.
     */
    public XmlCursor readerContext;

    public PositionVerticalHandler( DrawingWpTransform parent ) {
    	parentTransform = parent;
    }

	public PositionVerticalHandler() {
    	parentTransform = null;
    }

    @Override
    public final void readData( XmlCursor reader ) throws IOException {
        // Only clears the deferred-write flag; nothing is read from the cursor here.
        this.pendingUnbind = false;

    }

	@Override
	public boolean isModified() {
		return this.modified;
	}

    @Override
    public final void unbind() throws IOException {
    	if ( !this.pendingUnbind ) return;
    	this.pendingUnbind = false;

        XmlCursor reader = this.readerContext;
        ParseState level = reader.levels[reader.elementLevel];

        ElementInfo element = level.element;

        reader.protectBuffer(element.buf);

        // The element also serves as the namespace resolver.
        writeRelativeFrom( reader, element, element );
    }

    @Override
    public final void write( TransformLookup reader,
    		                 NamespaceResolver resolver,
    		                 XmlNamespace defaultNamespace,
    		                 String namespacePrefix,
    		                 ElementInfo element
    		                 ) throws IOException
    {
    	// elementOffset is 0, so the buffer length after appending the string passed as
    	// namespacePrefix is the length of that leading text.
    	element.reset();
        element.elementNamespace = defaultNamespace;

    	// Mark the start of the element in the buffer.
        element.elementOffset = 0; // not in stream
    	// Set up the element name and record the length.
        element.buf.append( namespacePrefix );
        element.elementLength = element.buf.length();

        // Set up the namespace prefix in the buffer.
        if ( element.elementNamespace == element.defaultNamespace ) {
            element.prefixLength = 0;
        }
        else {
        	// We may need to create a new namespace mapping to be used from the element.
        	String namespaceName = element.mapNamespace( element.elementNamespace, resolver );
        	element.prefixOffset = element.buf.length();
        	element.buf.append( namespaceName );
        	element.prefixLength = element.buf.length() - element.prefixOffset;
        }

        writeRelativeFrom( reader, resolver,  element );
    }

    /**
     * Writes the relativeFrom attribute from the enumeration value.
     */
    public final void writeRelativeFrom( TransformLookup reader,
    		                             NamespaceResolver resolver,
    		                             ElementInfo element
    		                           ) throws IOException {
    	element.modified = true;
        ElementInfo.AttributeInfo attribute = null;
        // Resetting the count puts relativeFrom in slot 0, so the element always ends with exactly
        // one attribute. An existing slot object is reused, and newAttribute is called only when
        // the slot is empty.
        element.attributeCount = 0;

        // Use existing attribute info object or create a new one.
        // Also increment the counter of set attributes.
        if ( element.attributes[ element.attributeCount ] == null )
        	element.attributes[ element.attributeCount ] = element.newAttribute();
        attribute = element.attributes[ element.attributeCount ];
        element.attributeCount += 1;
        attribute.kind = 0;

        StringBuffer buf = element.buf;
        // Set up the attribute value.
        attribute.valueOffset = buf.length();
        parentTransform.relFromVType.unmapEnumeration( buf, enumValue );
        attribute.valueLength = buf.length() - attribute.valueOffset;

        // Set up the attribute name and record the length.
        attribute.nameOffset = buf.length();
        buf.append( "relativeFrom" );
        attribute.nameLength = buf.length() - attribute.nameOffset;

        // The attribute is written without a prefix.
        attribute.prefixLength = 0;
        attribute.namespace = XmlNamespace.unknownNamespace;
    }


    @Override
    public final Object clone() {
        try {
            // Object.clone copies field by field, so the copy shares parentTransform and keeps
            // enumValue and the flags.
            PositionVerticalHandler handler = (PositionVerticalHandler) super.clone();
            // The copy does not share the cursor.
            handler.readerContext = null;
            return handler;
        }
        catch ( CloneNotSupportedException cnse ) {
            // Unreachable, because the class implements Cloneable.
            throw new Error( "Can't happen???" );
        }
    }

    @Override
    public void setVariables( XmlCursor reader ) throws IOException {
    }

    @Override
    public final void sendEvent( XmlCursor reader ) throws IOException {
        this.readerContext = reader;
        ParseState level = reader.levels[ reader.elementLevel ];

        ElementEventListener next = reader.getEventHandler( XmlNamespace.openxml_drawing_wp );
        if ( next != null ) {
            // Use extension interface for start.
            ( (BaseWpEventHandler)next ).startElement( level.elementId,
                                                                level.element,
                                                                this );

            // Remember which namespace handler we talked to.
            level.namespaceHandler = next;
        } else {
            // Use the generic start event.
	        reader.eventHandler.startElement( level.element );
        }
    }

    @Override
    public final void sendEndEvent( XmlCursor reader ) throws IOException {
        ParseState level = reader.levels[ reader.elementLevel ];

        ElementEventListener next = reader.getEventHandler( XmlNamespace.openxml_drawing_wp );
        if ( next != null ) {
            // Use extension interface for end.
            ( (BaseWpEventHandler)next ).endPositionVertical( level.elementId, level.element );
        } else {
            // Use the generic end event.
            reader.eventHandler.endElement( level.element );
        }
    }


    @Override
    public boolean resolveRef(XmlCursor reader, int id, StreamState saved) throws IOException {
        // Reactivates the cursor this handler was bound to.
        this.readerContext.makeActive();
        // Returns false in every case, after reactivating readerContext.
        return false;
    }

    @Override
    public final int moveNextChild( XmlCursor reader ) throws IOException {
        // -1 means no outcome yet. The loop runs until some case sets a non-negative result.
        int result = -1;
        ParseState level = reader.levels[ reader.elementLevel ];
        ParseState parentLevel = reader.levels[ reader.elementLevel - 1 ];

        if ( parentLevel.element.elementEmpty ) return 0;

        // A null read ends the call with 0. ElementInfo.NOELEMENT is the end-of-children marker
        // the states test for.
        ElementInfo element = reader.readElementWithMC( parentTransform, false, 8059, 8060, 8061);

        if ( element == null ) return 0;

        level.inPreorder = false;

        while ( result < 0 ) {

	        // Example: with elementState 3 and a qualified child of kind 2040, case 3 breaks and
	        // nextStateFor returns 5. The next pass then resets the state to 0 and calls
	        // setupElement with positionOffsetType.
	        switch ( level.elementState ) {
	            case 0:
	                // In state 0 any element goes to invalidElement, and the loop retries with
	                // whatever comes back. Only the end marker sets result to 0.
	                if ( element != ElementInfo.NOELEMENT ) {
	                	element = reader.invalidElement(element, 8059, 8060, 8061);
	                    continue;
	                }
	                result = 0;
	                continue;

	            case 1:
	                // Records recovery state 2 at index 0, then goes on to the kind-based dispatch
	                // below, as states 2 and 3 do.
	                level.recoveryState = 2;
	                level.recoveryIndex = 0;
	                break;
	            case 2:
	            case 3:
	                break;

	            case 4:
	                // The end marker where a child was expected logs a warning when a logger
	                // exists and marks the scrub context as holding invalid XML. The state then
	                // drops to 0, whose next pass returns 0.
	                if ( element == ElementInfo.NOELEMENT ) {
	                    if (reader.hasLogger()) {
							reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
						}
						if (reader.hasScrubContext()) {
						    reader.getScrubContext().hasInvalidXML = true;
						}

	 	                // Exit from an occurrence.
	                    level.elementState = 0;
	                    continue;
	                }

	                // A different kind, or an unqualified element, goes to invalidElement, and
	                // state 4 re-checks whatever comes back.
	                if ( element.elementKind != 2039  || !element.qualified ) {
	                	element = reader.invalidElement(element, 8059, 8060, 8061);
	                	continue;
	                }

	                level.elementState = 0;
	                // A negative result keeps the loop running in state 0 with the same element.
	                result = reader.setupElement( 2039, parentTransform.alignVType  );
	                continue;

	            case 5:
	                if ( element == ElementInfo.NOELEMENT ) {
	                    if (reader.hasLogger()) {
							reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
						}
						if (reader.hasScrubContext()) {
						    reader.getScrubContext().hasInvalidXML = true;
						}

	 	                // Exit from an occurrence.
	                    level.elementState = 0;
	                    continue;
	                }

	                // Same checks as state 4, but for kind 2040, which is handled by
	                // positionOffsetType.
	                if ( element.elementKind != 2040  || !element.qualified ) {
	                	element = reader.invalidElement(element, 8059, 8060, 8061);
	                	continue;
	                }

	                level.elementState = 0;
	                result = reader.setupElement( 2040, parentTransform.positionOffsetType  );
	                continue;

	            default:
	                // Any unknown state is reset to 0.
	                reader.levels[ reader.elementLevel ].elementState = 0;
	                continue;
	        }

	        // Reached only from states 1, 2 and 3.
	        level.elementState = nextStateFor( reader, element );
	    }

	    return result;
    }

    private int nextStateFor(XmlCursor reader, ElementInfo element) throws IOException {
	    // Kind 2039 selects state 4 and kind 2040 selects state 5. Any other kind selects 0, where
	    // the element is treated as invalid.
	    switch ( element.elementKind ) {
	        case( 2039 ): {
	            return 4;
	        }
	        case( 2040 ): {
	            return 5;
	        }
	        default: {
	            return 0;
	        }
	    }
    }



}
