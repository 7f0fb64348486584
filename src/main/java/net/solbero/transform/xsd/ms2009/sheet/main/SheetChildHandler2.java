/*
 * Drives one ms_2009_sheet_main element that has no attributes and holds a sequence of child
 * elements of kind 2209, needing at least one of them. sendEvent stores the cursor and passes the
 * start to a registered SheetMainHandler2 or to the generic handler, and sendEndEvent does the
 * same for the end. moveNextChild walks a state machine kept in the current ParseState and counts
 * accepted children in elementIndex. unbind and write rebuild the element with an empty attribute
 * list.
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

public final class SheetChildHandler2 implements Cloneable,CursorState
{
    public SheetChildHandler2() { this.transform = null; }

    public final void readData( XmlCursor reader ) throws IOException
    {
        this.contentPending = false;
    }

   public boolean isModified()
    { return this.modified; }

    /**
     * Acts only while contentPending is set: it clears the flag and rewrites the current level's
     * element, whose buffer goes to protectBuffer first.
     */
    public final void unbind() throws IOException
    {
	if ( !this.contentPending )
		return;

	this.contentPending = false;
        XmlCursor reader = this.reader;
        ElementInfo attrHolder = reader.levels[ reader.elementLevel ].element;
        ElementInfo element = reader.levels[ reader.elementLevel ].element;

	reader.protectBuffer( attrHolder.buf );
	this.resetAttributes(reader, element, attrHolder);
    }

    public final Object clone()
    {
        try
        {
		SheetChildHandler2 newObject = (SheetChildHandler2) super.clone();
		newObject.reader = null;
		return newObject;
        }
        catch( CloneNotSupportedException toss )
        { throw new Error( "Can't happen???" ); }
    }

    /**
     * The element keeps no attributes, so rebuilding only marks it modified and sets the count to
     * zero, dropping any attributes that were read.
     */
    public final void resetAttributes(TransformLookup lookup,
            NamespaceResolver resolver, ElementInfo element)
          throws IOException
    {
        element.modified = true;

        Object value = null;
        int index = 0;
        element.attributeCount = index;
    }
    /**
     * Writes localName at offset 0, then a prefix when the namespace is not the default one, then
     * clears the attributes.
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
        this.resetAttributes(lookup, resolver, element);
    }

    public void setVariables(XmlCursor reader)
            throws IOException
    {
    }

    /**
     * Stores the cursor for unbind and resolveRef, then passes the start and this object to the
     * namespace handler and records that handler on the ParseState; with no handler it calls the
     * generic startElement.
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
	    state.namespaceHandler = handler;
        }
        else
	{
            reader.eventHandler.startElement(element);
	}
    }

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
            theHandler2.endSheetChildHandler2( state.elementId, element);
        }
        else 
            {r.eventHandler.endElement(element); }
    }

    /**
     * Reactivates the cursor stored by sendEvent, ignoring the one given, and reports false.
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
     * Returns the event kind setupElement gives an accepted 2209, or 0 at the element's end, when
     * the previous level's element is empty, or when no element is read.
     */
    public final int moveNextChild(XmlCursor _ir)
            throws IOException
    {
	XmlCursor r = _ir;
        ParseState state = r.levels[ r.elementLevel ];

	if ( r.levels[ r.elementLevel - 1 ].element.elementEmpty )
		return 0;

	ElementInfo elementInfo = r.readElementWithMC(this.transform,
                false, 12363, 12364, 12365 );
	if ( elementInfo == null )
		return 0; // stay in state

	state.inPreorder = false;

        // The loop repeats until a case sets newEventKind; continue re-checks the element, which
        // may be one returned by invalidElement.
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

case 1: // error recovery
		state.recoveryState = 2;
		state.recoveryIndex = 0;
// Entering the sequence saves elementIndex in saveCount2 and starts the count at 0; the saved
// value is restored when the sequence ends.
case 2:
case 3:
		state.saveCount2 = state.elementIndex;
		state.elementIndex = 0; 
		state.elementState = 5;
		continue;

// State 4 is set after each accepted 2209, so the next call first counts it and falls through;
// e.g. after the first 2209 the index becomes 1, and an end or other element then closes the
// sequence.
case 4:  // one more element 2209 has been read
		state.elementIndex++;
case 5:  // check for element 2209
		{
		// Another element may close the sequence only after one 2209 has been counted; with a
		// count of 0 an end is logged as invalid, and other elements go to invalidElement.
		if ( state.elementIndex >= 1 && 
			elementInfo.elementKind != 2209 )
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
		if ( elementInfo.elementKind == 2209 )
		{
		if ( elementInfo.qualified )
		{
		// accept
		state.elementState = 4;
		// Each accepted child uses pivotChangeType and sets state 4 for the next one.
		newEventKind = r.setupElement( 2209, this.transform.pivotChangeType ); 
		break;
		}
		}
		// invalid
		elementInfo = r.invalidElement( elementInfo, 12363, 12364, 12365 );
		continue;
		}

default:
		// Unknown states fall back to 0, which accepts only the end.
		r.levels[ r.elementLevel ].elementState = 0;
		continue;
		}
	}
	return newEventKind;
    }
    

    public XmlCursor reader;
    /**
     * unbind rewrites the element only while this is true; readData clears it.
     */
    public boolean contentPending;
    public boolean modified;
    /**
     * Supplies pivotChangeType; null when built with the no-arg constructor.
     */
    final MS2009SheetMainTransform transform;
    public SheetChildHandler2( MS2009SheetMainTransform _transform )
    {
        this.transform = _transform;
    }
private boolean initialized = false;
}
