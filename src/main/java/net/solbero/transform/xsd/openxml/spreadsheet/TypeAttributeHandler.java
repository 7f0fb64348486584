/*
 * Holds the required enumerated attribute type as an integer code and writes it back as text
 * through the transform's typeEnumHandler. sendEvent stores the cursor and passes the element to a
 * registered spreadsheet event handler or to the generic handler. unbind writes back only when
 * dirty, and write builds a whole element. moveNextChild requires a first child of kind 3462 and
 * accepts further 3462 children until some other item ends the run.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

/** Handler for attributes 'type'
 */
public final class TypeAttributeHandler
	implements Cloneable, net.solbero.core.xml.CursorState	{

	/**
	 * Provides typeEnumHandler for writing the value and typeChildHandler for the children; it is
	 * null after the no-argument constructor.
	 */
	final MsooxSpreadsheetTransform transform;
	private boolean enabled = false;
	// general attributes

	public int enumValue;

	/**
	 * Set when enumValue was changed after reading; unbind writes back only while it is true.
	 */
	public boolean dirty;

	public boolean modified;

	public TypeAttributeHandler ( MsooxSpreadsheetTransform transform ) { this.transform = transform; }
	public TypeAttributeHandler ( ) { this.transform = null; }

	public net.solbero.core.xml.XmlCursor context;
	public final void readData ( net.solbero.core.xml.XmlCursor context ) 
		throws java.io.IOException	{
		// Only clears dirty; the attribute is not parsed here.
		dirty = false;
	}
	public boolean isModified ()		{ return this.modified; }

/** Writes back attributable to the element.
 */
	public final void unbind() throws java.io.IOException {
		// Uses the cursor stored by sendEvent, so sendEvent must come first.
		if ( ! this.dirty )		return;
		this.dirty = false;
		net.solbero.core.xml.XmlCursor context = this.context;
		net.solbero.core.xml.ElementInfo element = context.levels[context.elementLevel].element;
		net.solbero.core.xml.ElementInfo ohmec = context.levels[context.elementLevel].element;

		// The buffer is protected before the attribute is appended.
		context.protectBuffer ( element.buf );

		writeTypeAttribute ( context, ohmec, element );
	}


	public final void write ( net.solbero.core.xml.TransformLookup context, net.solbero.core.xml.NamespaceResolver xnames, net.solbero.core.xml.XmlNamespace namespace, String elementName, net.solbero.core.xml.ElementInfo element )
		throws java.io.IOException
		{
		// begin writeAttributable
		element.reset();
		element.elementOffset = 0;
		element.buf.append ( elementName );
		element.elementLength = element.buf.length();
		element.elementNamespace = namespace;
		if ( element.elementNamespace == element.defaultNamespace ) {
			element.prefixLength = 0;
		}
		else {
			String elementPrefix = element.mapNamespace ( element.elementNamespace, xnames );
			element.prefixOffset = element.buf.length();
			element.buf.append ( elementPrefix );
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}

		writeTypeAttribute ( context, xnames, element );
	}


	/**
	 * Always writes exactly one attribute, and any earlier ones are dropped when the count is
	 * reset.
	 */
	public final void writeTypeAttribute ( net.solbero.core.xml.TransformLookup context, net.solbero.core.xml.NamespaceResolver xnames, net.solbero.core.xml.ElementInfo element )
		throws java.io.IOException	{
		// begin writeAttributes (attributeContent)
		element.modified = true;
		net.solbero.core.xml.ElementInfo.AttributeInfo attribute = null;
		element.attributeCount = 0;

		if (  true ) {

			if ( element.attributes[ element.attributeCount ] == null ) {
				element.attributes[ element.attributeCount ] = element.newAttribute();
			}
			attribute = element.attributes[ element.attributeCount++ ];
			attribute.kind = 0;
			StringBuffer contents = element.buf;
			attribute.valueOffset = contents.length();
			// The value text comes from typeEnumHandler; code 0 appends nothing and so gives
			// valueLength 0. With buf length 8 and a 4-character name, valueOffset is 8,
			// valueLength 4 and nameOffset 12.
			this.transform.typeEnumHandler.unmapEnumeration ( contents, enumValue );
			attribute.valueLength = contents.length() - attribute.valueOffset;
			attribute.nameOffset = contents.length();
			contents.append ( "type" );
			attribute.nameLength = contents.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
	}



	/**
	 * Shallow copy in which context is cleared, so the copy is bound only by its own sendEvent.
	 */
	public final Object clone() {
		try {
			TypeAttributeHandler ehclone = (TypeAttributeHandler) super.clone();
			ehclone.context = null;
			return ehclone;
		}
		catch ( CloneNotSupportedException e )		{ throw new Error ( "Can't happen???" ); }
	}



	public void setVariables ( net.solbero.core.xml.XmlCursor context )
		throws java.io.IOException	
	{
	}


	public final void sendEvent ( net.solbero.core.xml.XmlCursor context )
		throws java.io.IOException	{
		this.context = context;

		net.solbero.core.xml.ParseState level = context.levels[context.elementLevel];

		net.solbero.core.xml.ElementEventListener recipient = context.getEventHandler ( net.solbero.core.xml.XmlNamespace.openxml_spreadsheet );
		if ( recipient != null ) {
			((SpreadsheetEventHandler) recipient).handle ( level.elementId, level.element, this );
			// The recipient is recorded on the level once it has handled the start.
			level.namespaceHandler = recipient;
		}
		else	context.eventHandler.startElement ( level.element );
	}


	public final void sendEndEvent ( net.solbero.core.xml.XmlCursor context )
		throws java.io.IOException	{
		net.solbero.core.xml.ParseState level = context.levels[context.elementLevel];

		net.solbero.core.xml.ElementEventListener recipient = context.getEventHandler ( net.solbero.core.xml.XmlNamespace.openxml_spreadsheet );
		if ( recipient != null ) {
			((SpreadsheetEventHandler) recipient).endTypeAttributeHandler ( level.elementId, level.element );
		}
		else	context.eventHandler.endElement ( level.element );
	}



	/**
	 * Reactivates the cursor stored by sendEvent and always returns false, so a cursor must
	 * already have been stored.
	 */
	public boolean resolveRef ( net.solbero.core.xml.XmlCursor context, int handlerId, net.solbero.core.xml.StreamState token )
		throws java.io.IOException
	{
		boolean disabled = false;

		this.context = this.context;
		this.context.makeActive ();

		return disabled;
	}



	public final int moveNextChild ( net.solbero.core.xml.XmlCursor context )
		throws java.io.IOException	{
		int start = -1;
		net.solbero.core.xml.ParseState level = context.levels[context.elementLevel];

		// When the element one level up is marked empty, no reading takes place.
		if ( context.levels[context.elementLevel - 1].element.elementEmpty )
			return 0;

		net.solbero.core.xml.ElementInfo element = context.readElementWithMC ( this.transform, false, 17612, 17613, 17614 );
		if ( element == null )	return 0;
		level.inPreorder = false;

		// child 3462 may occur once; a further one ends the sequence
		while ( start < 0 ) {
			switch ( level.elementState ) {
				case 0 :						//only the element end may follow
					if ( element != net.solbero.core.xml.ElementInfo.NOELEMENT ) {
						element = context.invalidElement ( element, 17612, 17613, 17614 ); break;
					}
					else { start = 0; break; }

				case 1 :
					level.recoveryState = 2; level.recoveryIndex = 0; // continue

				case 2 :
				case 3 :
					// Saves the outer index, because elementIndex counts the 3462 children from
					// here on; the loop then continues in state 5.
					level.saveCount2 = level.elementIndex;
					level.elementIndex = 0;
					level.elementState = 5;
					break;

				case 4 :						//expecting elements
					// Counts the children already accepted before the next one is checked.
					level.elementIndex++;

				case 5 :						//expecting elements
					// After at least one child, a non-3462 item restores the saved index and moves
					// to state 0, where the element end gives 0. For two 3462 children and then
					// the end, the index goes 0, 1, 2, and the third call returns 0.
					if ( level.elementIndex >= 1 && element.elementKind != 3462 ) {
						level.elementIndex = level.saveCount2;
						level.elementState = 0;
						break;
					}
					// The end arriving before the first 3462 child is logged as a warning and
					// flagged as invalid XML, then handled as the end.
					if ( element == net.solbero.core.xml.ElementInfo.NOELEMENT ) {
						if ( context.hasLogger () ) context.getLogger().logWarning ( "The element '" + context.getFullPath() + "' ended invalidly" );
						if ( context.hasScrubContext() ) context.getScrubContext().hasInvalidXML = true;
						level.elementState = 0; break;
					}
					if ( element.elementKind != 3462 ) {
						element = context.invalidElement ( element, 17612, 17613, 17614 ); break;
					}
					if ( ! element.qualified ) {
						element = context.invalidElement ( element, 17612, 17613, 17614 ); break;
					}
					// State 4 makes the next call count this child and look for another 3462.
					level.elementState = 4;
					start = context.setupElement ( 3462, this.transform.typeChildHandler );
					break;

				default :
					// An unknown state is reset to 0, which accepts only the element end.
					context.levels[context.elementLevel].elementState = 0;
					break;
			}
		} // while
		return start;
	}

}
