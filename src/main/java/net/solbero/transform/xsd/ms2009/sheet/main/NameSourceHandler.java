/*
 * Drives one ms_2009_sheet_main element that carries a name and a sourceName attribute, and checks
 * its children as an optional 2334, a required 2335 and an optional 2010 extension list. The
 * cursor calls sendEvent and sendEndEvent to pass the start and end either to a registered
 * SheetMainHandler2 or to its generic event handler. It calls moveNextChild to step a small state
 * machine kept in the current ParseState. sendEvent stores the cursor in the reader field, which
 * unbind and resolveRef later read, so it must run before them. unbind and write both rebuild the
 * two attributes from nameValue and sourceNameValue in the element's buffer.
 */
package net.solbero.transform.xsd.ms2009.sheet.main;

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

public final class NameSourceHandler implements Cloneable,CursorState
{
    /**
     * Leaves transform null, and moveNextChild reads child types from transform, so only the other
     * constructor gives an instance that can walk children.
     */
    public NameSourceHandler() { this.transform = null; }

    public final void readData( XmlCursor reader ) throws IOException
    {
        // Clearing the flag makes a later unbind return without rewriting the attributes.
        this.contentPending = false;
    }

   public boolean isModified()
    { return this.modified; }

    public final void unbind() throws IOException
    {
	// Attributes are rebuilt only while contentPending is set, and the flag is cleared first, so a
	// second call does nothing.
	if ( !this.contentPending )
		return;

	this.contentPending = false;
        XmlCursor reader = this.reader;
        // attrHolder and element are the same ElementInfo of the current level, so the attributes
        // are written back into the element being read.
        ElementInfo attrHolder = reader.levels[ reader.elementLevel ].element;
        ElementInfo element = reader.levels[ reader.elementLevel ].element;

	// The element's buffer goes to protectBuffer before writeNameAttributes appends attribute text
	// to it.
	reader.protectBuffer( attrHolder.buf );
	// The cursor serves as the lookup and the current element as the namespace resolver.
	this.writeNameAttributes(reader, element, attrHolder);
    }

    public final Object clone()
    {
        try
        {
		NameSourceHandler newObject = (NameSourceHandler) super.clone();
		// Each copy starts without a cursor, and its own sendEvent sets one before unbind or
		// resolveRef use it.
		newObject.reader = null;
		return newObject;
        }
        catch( CloneNotSupportedException toss )
        { throw new Error( "Can't happen???" ); }
    }

    public final void writeNameAttributes(TransformLookup lookup,
            NamespaceResolver resolver, ElementInfo element)
          throws IOException
    {
        // Resets the attribute list to exactly two entries, name then sourceName, and marks the
        // element modified.
        element.modified = true;

        Object value = null;
        // Counting restarts at zero, so earlier attributes are overwritten rather than added to;
        // existing AttributeInfo slots are reused, and a new one is made only where a slot is
        // null.
        element.attributeCount = 0;
        {
            // @name
            if ( element.attributes[element.attributeCount] == null )
                element.attributes[element.attributeCount] = element.newAttribute();
            ElementInfo.AttributeInfo attributeInfo = element.attributes[element.attributeCount];
            element.attributeCount++;
            attributeInfo.kind = '\0';
            StringBuffer buf = element.buf;
            // Each attribute's value text is appended before its name, and both are found by
            // offset and length; e.g. with buf length 10 and nameValue Sales, valueOffset is 10,
            // valueLength 5, nameOffset 15 and nameLength 4.
            attributeInfo.valueOffset = buf.length();
            // A null value gives a value of length zero, and the attribute is still written.
            if ( this.nameValue != null )
		buf.append( this.nameValue );
            attributeInfo.valueLength 
                    = buf.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf.length();
            buf.append( "name" );
            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
            // A zero prefix length and the unknown namespace give an attribute without a prefix.
            attributeInfo.prefixLength = 0;
            attributeInfo.namespace = XmlNamespace.unknownNamespace;
        }
        {
            // @sourceName
            if ( element.attributes[element.attributeCount] == null )
                element.attributes[element.attributeCount] = element.newAttribute();
            ElementInfo.AttributeInfo attributeInfo = element.attributes[element.attributeCount];
            element.attributeCount++;
            attributeInfo.kind = '\0';
            StringBuffer buf = element.buf;
            attributeInfo.valueOffset = buf.length();
            if ( this.sourceNameValue != null )
		buf.append( this.sourceNameValue );
            attributeInfo.valueLength 
                    = buf.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf.length();
            buf.append( "sourceName" );
            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
            attributeInfo.prefixLength = 0;
            attributeInfo.namespace = XmlNamespace.unknownNamespace;
        }
    }
    /**
     * Rebuilds the element from scratch: the local name at offset 0, then any prefix, then both
     * attributes, all in one buffer.
     */
    public void write(TransformLookup lookup, NamespaceResolver resolver,
            XmlNamespace namespace, String localName, ElementInfo element) 
            throws IOException
    {
        element.reset();
        element.elementOffset = 0;
        element.buf.append(localName);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        // An element in the default namespace gets no prefix; otherwise mapNamespace supplies one,
        // stored after the local name, so a localName x puts the prefix at offset 1.
        if (element.elementNamespace == element.defaultNamespace)
            element.prefixLength = 0;
        else
        {
            String prefix 
                    = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append( prefix );
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        this.writeNameAttributes(lookup, resolver, element);
    }

    public void setVariables(XmlCursor reader)
            throws IOException
    {
    }

    /**
     * Stores the cursor, then passes the element start and this object to the namespace handler,
     * or falls back to a plain start event.
     */
    public final void sendEvent( XmlCursor r )
            throws IOException
    {
    	XmlCursor reader = r;
    	this.reader = reader;
        ParseState state = reader.levels[ reader.elementLevel ];
        ElementInfo element = state.element;
        ElementEventListener handler = reader.getEventHandler( XmlNamespace.ms_2009_sheet_main );
        if ( handler != null )
        {
            SheetMainHandler2 theHandler2 = (SheetMainHandler2) handler;
            theHandler2.handle( state.elementId, element, this );
	    // The handler is recorded on the level's ParseState.
	    state.namespaceHandler = handler;
        }
        else
	{
            reader.eventHandler.startElement(element);
	}
    }

    /**
     * Mirrors sendEvent for the end tag, calling the handler's endNameSourceHandler in place of
     * endElement.
     */
    public final void sendEndEvent( XmlCursor reader )
            throws IOException
    {
        XmlCursor r = reader;
        ParseState state = r.levels[ r.elementLevel ];
        ElementInfo element = state.element;
        ElementEventListener handler = r.getEventHandler( XmlNamespace.ms_2009_sheet_main );
        if ( handler != null )
        {
            SheetMainHandler2 theHandler2 = (SheetMainHandler2) handler;
            theHandler2.endNameSourceHandler( state.elementId, element);
        }
        else 
            {r.eventHandler.endElement(element); }
    }

    /**
     * Ignores its arguments, reactivates the cursor saved by sendEvent, and reports false.
     */
    public boolean resolveRef(XmlCursor reader, int state, StreamState refState)
	    throws IOException
    {
        XmlCursor r = this.reader;
    	this.reader = r;
	this.reader.makeActive();
	return false;
    }

    /**
     * Returns the event kind from setupElement for an accepted child, or 0 at the element's end or
     * when readElementWithMC gives null; state.elementState carries progress between calls.
     */
    public final int moveNextChild(XmlCursor _ir)
            throws IOException
    {
	XmlCursor r = _ir;
        ParseState state = r.levels[ r.elementLevel ];

	// When the element at the previous level is flagged empty, nothing is read and 0 is returned.
	if ( r.levels[ r.elementLevel - 1 ].element.elementEmpty )
		return 0;

	ElementInfo elementInfo = r.readElementWithMC(this.transform,
                false, 12363, 12364, 12365 );
	if ( elementInfo == null )
		return 0; // stay in state

	state.inPreorder = false;

        // newEventKind stays -1 until a case settles the outcome, so each continue re-runs the
        // switch, often with the element that invalidElement returned in place of a rejected one.
        int newEventKind = -1;
	for ( ; newEventKind < 0 ; )
	{
		switch ( state.elementState )
		{
case 0: // expect the end of the element
		if ( elementInfo != ElementInfo.NOELEMENT )
		{
		// invalid
		elementInfo = r.invalidElement( elementInfo, 12363, 12364, 12365 );
		continue;
		}
		newEventKind = 0;
		break;

// Recovery sets its counters, then falls through into the search for the optional 2334.
case 1: // error recovery
		state.recoveryState = 2;
		state.recoveryIndex = 0;
case 2:
case 3: // optional element 2334
		{
		// An element other than 2334 is not consumed here: elementIndex is restored from
		// saveCount2 and the state moves to 4, so the same element is checked against the required
		// 2335.
		if ( elementInfo.elementKind != 2334 )
		{
		state.elementIndex = state.saveCount2;
		state.elementState = 4;
		continue;
		}
		if ( elementInfo == ElementInfo.NOELEMENT )
		{
		if ( r.hasLogger() )
		{
		r.getLogger().logWarning( "The element '" +
			r.getFullPath() + "' ended invalidly" );
		}
		if ( r.hasScrubContext() )
			r.getScrubContext().hasInvalidXML = true;
		state.elementState = 0;
		continue;
		}
		if ( elementInfo.elementKind == 2334 )
		{
		if ( elementInfo.qualified )
		{
		// accept
		state.elementState = 4;
		// An accepted 2334 is set up with slicerCachePivotTablesType, and state 4 means 2335 must
		// follow.
		newEventKind = r.setupElement( 2334, this.transform.slicerCachePivotTablesType ); 
		break;
		}
		}
		// invalid
		elementInfo = r.invalidElement( elementInfo, 12363, 12364, 12365 );
		continue;
		}

case 4:  // required element 2335
		{
		// Reaching the end while 2335 is still required logs a warning if a logger exists, flags
		// invalid XML on the scrub context, and moves to state 0, where the same end then returns
		// 0.
		if ( elementInfo == ElementInfo.NOELEMENT )
		{
		if ( r.hasLogger() )
		{
		r.getLogger().logWarning( "The element '" +
			r.getFullPath() + "' ended invalidly" );
		}
		if ( r.hasScrubContext() )
			r.getScrubContext().hasInvalidXML = true;
		state.elementState = 0;
		continue;
		}
		if ( elementInfo.elementKind == 2335 )
		{
		if ( elementInfo.qualified )
		{
		// accept
		state.elementState = 5;
		// After 2335, only the extension list may follow.
		newEventKind = r.setupElement( 2335, this.transform.slicerCacheDataType ); 
		break;
		}
		}
		// invalid
		elementInfo = r.invalidElement( elementInfo, 12363, 12364, 12365 );
		continue;
		}

case 5:  // check for the extension list
		{
		// Anything but 2010 moves to state 0, which accepts only the end and sends any other
		// element to invalidElement.
		if ( elementInfo.elementKind != 2010 )
		{
		state.elementIndex = state.saveCount2;
		state.elementState = 0;
		continue;
		}
		if ( elementInfo == ElementInfo.NOELEMENT )
		{
		if ( r.hasLogger() )
		{
		r.getLogger().logWarning( "The element '" +
			r.getFullPath() + "' ended invalidly" );
		}
		if ( r.hasScrubContext() )
			r.getScrubContext().hasInvalidXML = true;
		state.elementState = 0;
		continue;
		}
		if ( elementInfo.elementKind == 2010 )
		{
		if ( elementInfo.qualified )
		{
		// accept
		state.elementState = 0;
		// The CT_ExtensionList type is looked up once and kept in the transform's spareType2 for
		// later elements.
		if ( this.transform.spareType2 == null )
		this.transform.spareType2 = r.getForeignType(
			"http://schemas.openxmlformats.org/spreadsheetml/2006/main",
			"CT_ExtensionList" );
		newEventKind = r.setupElement( 2010, this.transform.spareType2 );
		// CT_ExtensionList
		break;
		}
		}
		// invalid
		elementInfo = r.invalidElement( elementInfo, 12363, 12364, 12365 );
		continue;
		}

default:
		// Unknown states restart at 0, which accepts only the end of the element.
		r.levels[ r.elementLevel ].elementState = 0;
		continue;
		}
	}
	return newEventKind;
    }
    

    /**
     * Set by sendEvent and set to null in clones.
     */
    public XmlCursor reader;
    /**
     * unbind rewrites the attributes only while this is true; readData and unbind clear it.
     */
    public boolean contentPending;
    public boolean modified;
/**
 * Written as the name attribute's value; null gives an empty value.
 */
public String nameValue;
public String sourceNameValue;
    /**
     * Supplies the child types used by moveNextChild; null when built with the no-arg constructor.
     */
    final MS2009SheetMainTransform transform;
    public NameSourceHandler( MS2009SheetMainTransform _transform )
    {
        this.transform = _transform;
    }
private boolean initialized = false;
}
