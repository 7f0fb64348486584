/*
 * Holds a long level that becomes an optional "lvl" attribute on a presentation element, and
 * parses that element's children. unbind and write both finish in appendLevelAttribute, which
 * rebuilds the attribute list from the element buffer; sendEvent stores the cursor that unbind
 * later relies on. moveNextChild reads child elements through the cursor and accepts only one
 * kind, handing it to setupElement with the transform's timeNodeList.
 */
package net.solbero.transform.xsd.openxml.presentation;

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

public final class LevelAttributeHandler
    implements Cloneable, CursorState
{
    public LevelAttributeHandler( MsooxPresentationTransform transform ) {
	super();
	this.transform = transform;
    }
    
    public LevelAttributeHandler() {
	this( null );
    }

    private boolean initialized = false;
    public long  level;
    /**
     * When false, appendLevelAttribute leaves the element with no attributes at all, because the
     * count is still reset.
     */
    public boolean withLevel;
    public boolean modified;
    public boolean dirty;
    public XmlCursor reader;
    final MsooxPresentationTransform transform;

    @Override
    public final void readData( XmlCursor reader ) 
	throws IOException 
    {
	dirty = false;
    }

    @Override
    public boolean isModified() {
	return modified;
    }

    @Override
    public final void unbind() 
	throws IOException 
    {
	if ( !dirty )
	    return;
	dirty = false;
	XmlCursor reader = this.reader;
	ElementInfo element = reader.levels[reader.elementLevel].element;
	ElementInfo attributesOwner = reader.levels[reader.elementLevel].element;
	reader.protectBuffer( element.buf );
	appendLevelAttribute( reader, attributesOwner, element );
    }

    @Override
    public final void write( TransformLookup lookup, NamespaceResolver resolver, XmlNamespace ns, String name, ElementInfo element )
	throws IOException
    {
	element.reset();
	element.elementOffset = 0;
	element.buf.append( name );
	element.elementLength = element.buf.length();
	element.elementNamespace = ns;
	if ( element.elementNamespace == element.defaultNamespace )
	    element.prefixLength = 0;
	else {
	    String prefix = element.mapNamespace( element.elementNamespace, resolver );
	    element.prefixOffset = element.buf.length();
	    element.buf.append( prefix );
	    element.prefixLength = element.buf.length() - element.prefixOffset;
	}
	appendLevelAttribute( lookup, resolver, element );
    }

    public final void appendLevelAttribute( TransformLookup lookup, NamespaceResolver resolver, ElementInfo attributesOwner )
	throws IOException 
    {
	attributesOwner.modified = true;
	// The count is reset before anything is added, so this call replaces any attributes the
	// element held; slot 0 is reused if present and allocated only when null.
	attributesOwner.attributeCount = 0;
	if( withLevel ) {
	    if ( attributesOwner.attributes[attributesOwner.attributeCount] == null )
		attributesOwner.attributes[attributesOwner.attributeCount] = attributesOwner.newAttribute();
	    ElementInfo.AttributeInfo attrInfo = attributesOwner.attributes[attributesOwner.attributeCount];
	    attributesOwner.attributeCount++;
	    attrInfo.kind = 0 ;
	    StringBuffer buf = attributesOwner.buf;
	    // The value text is written before the name in the same buffer; e.g. level 3 at buffer
	    // length 12 gives valueOffset 12, valueLength 1, nameOffset 13, nameLength 3.
	    attrInfo.valueOffset = buf.length();
	    long value = level;
	    buf.append( value );
	    attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
	    attrInfo.nameOffset = buf.length();
	    buf.append( "lvl" );
	    attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
	    attrInfo.prefixLength = 0;
	    attrInfo.namespace = XmlNamespace.unknownNamespace;
	}
    }
    
    @Override
    public final Object clone() {
	try {
	    // Makes a shallow copy through Object.clone, which cannot throw here because the class
	    // implements Cloneable. The copy's reader is cleared, so it is bound to no cursor until
	    // its own sendEvent runs.
	    LevelAttributeHandler clone = (LevelAttributeHandler)super.clone();
	    clone.reader = null;
	    return clone;
	}
	catch ( CloneNotSupportedException ignored ) {
	    // this should never happen
	    throw new Error( "Can't happen???" );
	}
    }

    @Override
    public void setVariables( XmlCursor reader )
	throws IOException
    {
    }

    @Override
    public final void sendEvent( XmlCursor reader ) 
	throws IOException 
    {
	this.reader = reader;
	ParseState top = reader.levels[reader.elementLevel];
	ElementInfo element = top.element;
	ElementEventListener r = reader.getEventHandler( XmlNamespace.openxml_presentation );
	if ( r != null ) {
	    PresentationHandler handler = (PresentationHandler)r;
	    handler.handleTemplateHandler( top.elementId, element, this );
	    top.namespaceHandler = r;
	}
	else {
	    reader.eventHandler.startElement( element );
	}
    }

    @Override
    public final void sendEndEvent( XmlCursor reader ) 
	throws IOException 
    {
	ParseState top = reader.levels[reader.elementLevel];
	ElementInfo element = top.element;
	ElementEventListener r = reader.getEventHandler( XmlNamespace.openxml_presentation );
	if ( r != null ) {
	    PresentationHandler handler = (PresentationHandler)r;
	    handler.endTemplateHandler( top.elementId, element );
	}
	else
	    reader.eventHandler.endElement( element );
    }

    @Override
    public boolean resolveRef( XmlCursor cursor, int index, StreamState stream )
	throws IOException 
    {
	// Activates the cursor saved by sendEvent and reports false for every index.
	this.reader.makeActive();
	return false;
    }

    @Override
    public final int moveNextChild( XmlCursor reader )
	throws IOException
    {
	int result = -1;
	ParseState top = reader.levels[reader.elementLevel];
	if ( reader.levels[reader.elementLevel-1].element.elementEmpty ) {
	    return 0;
	}
	// A null result means there is nothing to read and yields 0 at once; otherwise the loop below
	// works on this candidate element.
	ElementInfo element = reader.readElementWithMC( transform, false, 16619, 16620, 16621 );
	if ( element == null )
	    return 0;
	top.inPreorder = false;
	// loop until a child element has been set up or the parent has ended
	while ( result < 0 ) {
	    // State 0 accepts only NOELEMENT, which ends with result 0, and passes any other element
	    // to invalidElement for a replacement. State 1 first sets recovery state 2 at index 0.
	    // States 2 and 3 go straight to the checks below. Any other value is reset to 0, and the
	    // element is checked again.
	    switch ( top.elementState ) {
	    case 0:
		if ( element != ElementInfo.NOELEMENT ) {
		    element = reader.invalidElement( element, 16619, 16620, 16621 );
		    continue;
		}
		result = 0;
		continue;
	    case 1:
		top.recoveryState = 2;
		top.recoveryIndex = 0;
		break;
	    case 2:
	    case 3:
		break;
	    default:
		reader.levels[reader.elementLevel].elementState = 0;
		continue;
	    }
	    // The parent ended while a child was still expected: the code logs a warning, marks the
	    // scrub context as holding invalid XML, and returns to state 0, which then ends the loop
	    // with 0.
	    if ( element == ElementInfo.NOELEMENT ) {
		if ( reader.hasLogger() )
		    reader.getLogger().logWarning( "The element '"+reader.getFullPath()+"' ended invalidly" );
		if ( reader.hasScrubContext() )
		    reader.getScrubContext().hasInvalidXML = true;
		top.elementState = 0;
		continue;
	    }
	    // Only a qualified element of kind 2239 is accepted. For example, in state 1 such an
	    // element sets the recovery fields, returns the state to 0 and takes its result from
	    // setupElement. The loop ends once that result is 0 or more.
	    if ( element.elementKind != 2239 ) {
		element = reader.invalidElement( element, 16619, 16620, 16621 );
		continue;
	    }
	    if ( !element.qualified ) {
		element = reader.invalidElement( element, 16619, 16620, 16621 );
		continue;
	    }
	    top.elementState = 0;
	    result = reader.setupElement( 2239, transform.timeNodeList );
	}
	return result;
    }
}
