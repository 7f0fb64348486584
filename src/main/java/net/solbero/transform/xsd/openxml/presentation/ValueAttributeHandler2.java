/*
 * Holds a float that is always written as a "val" attribute on a presentation element, replacing
 * the element's attribute list. unbind, once dirty, and write both finish in appendValueAttribute.
 * sendEvent saves the cursor that unbind and resolveRef later use, and routes the start event to
 * the PresentationHandler for the presentation namespace or to the cursor's generic handler. The
 * element has no children.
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

public final class ValueAttributeHandler2
    implements Cloneable, CursorState
{
    public ValueAttributeHandler2( MsooxPresentationTransform transform ) {
	super();
	this.transform = transform;
    }
    
    public ValueAttributeHandler2() {
	this(null);
    }

    private boolean initialized = false;
    /**
     * Written with Float.toString formatting, e.g. 2f becomes "2.0" and 0.5f becomes "0.5".
     */
    public float value;
    public boolean modified;
    /**
     * When true, unbind rewrites the attribute from value; readData and unbind clear it.
     */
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
	appendValueAttribute( reader, attributesOwner, element );
    }

    @Override
    public final void write( TransformLookup lookup, NamespaceResolver resolver, XmlNamespace ns, String name, ElementInfo element )
	throws IOException
    {
	// elementLength is the full buffer length after the name, so this relies on reset leaving buf
	// empty; the prefix and then the attribute text follow the name.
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
	appendValueAttribute( lookup, resolver, element );
    }

    public final void appendValueAttribute( TransformLookup lookup, NamespaceResolver resolver, ElementInfo attributesOwner )
	throws IOException 
    {
	attributesOwner.modified = true;
	// The attribute is written on every call. Resetting the count to 0 discards any prior
	// attributes, and slot 0 is reused, or allocated if null.
	attributesOwner.attributeCount = 0;
	if ( attributesOwner.attributes[attributesOwner.attributeCount] == null )
	    attributesOwner.attributes[attributesOwner.attributeCount] = attributesOwner.newAttribute();
	ElementInfo.AttributeInfo attrInfo = attributesOwner.attributes[attributesOwner.attributeCount];
	attributesOwner.attributeCount++;
	attrInfo.kind = 0 ;
	StringBuffer buf = attributesOwner.buf;
	// The value goes before the name; e.g. 1.5f at buffer length 8 gives valueOffset 8,
	// valueLength 3, nameOffset 11, nameLength 3. prefixLength 0 and unknownNamespace leave the
	// name unprefixed.
	attrInfo.valueOffset = buf.length();
	float value = this.value;
	buf.append( value );
	attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
	attrInfo.nameOffset = buf.length();
	buf.append( "val" );
	attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
	attrInfo.prefixLength = 0;
	attrInfo.namespace = XmlNamespace.unknownNamespace;
    }
    
    @Override
    public final Object clone() {
	try {
	    ValueAttributeHandler2 clone = (ValueAttributeHandler2)super.clone();
	    // Makes a shallow copy; clearing reader stops the clone from using the original's cursor
	    // until its own sendEvent runs.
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
	    handler.handleValueAttributeHandler2( top.elementId, element, this );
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
	    handler.endValueAttributeHandler2( top.elementId, element );
	}
	else
	    reader.eventHandler.endElement( element );
    }

    @Override
    public boolean resolveRef( XmlCursor cursor, int index, StreamState stream )
	throws IOException 
    {
	// Relies on sendEvent having set reader; reports false for every index.
	this.reader.makeActive();
	return false;
    }

    @Override
    public final int moveNextChild( XmlCursor reader )
	throws IOException
    {
	// Returns 0 on every path; deeper than level 2 it consumes the end tag, unless the entry below
	// the top of the stack is an empty element.
	if ( reader.levels[reader.elementLevel-1].element.elementEmpty ) {
	    return 0;
	}
	if ( reader.elementLevel > 2 )
	    reader.readElementEnd(false);
	return 0;
    }
}
