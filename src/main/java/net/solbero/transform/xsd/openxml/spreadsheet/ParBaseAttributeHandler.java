/*
 * Holds the two optional numeric attributes par and base of an element and rebuilds its attribute
 * list from them. sendEvent stores the cursor and passes the element to a registered spreadsheet
 * event handler, which can set the values and dirty, or else to the generic handler. unbind and
 * write both call writeAttributes, which emits only the attributes whose has-flag is set.
 * moveNextChild runs a state machine over level.elementState that accepts the optional children of
 * kinds 2365, 2366 and 2367 in that order, each at most once. It returns the result of
 * setupElement for an accepted child, or 0 at the element end.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

/** Handler for attributes 'par', 'base'
 */
public final class ParBaseAttributeHandler
	implements Cloneable, net.solbero.core.xml.CursorState	{

	/**
	 * Provides the child handlers rangePr, discretePr and groupItems and is passed to
	 * readElementWithMC; it is null after the no-argument constructor.
	 */
	final MsooxSpreadsheetTransform transform;
	private boolean enabled = false;
	// general attributes

	public long parValue;
	/**
	 * Only this flag decides whether par is written; parValue is ignored while it is false.
	 */
	public boolean hasPar;

	public long baseValue;
	public boolean hasBase;

	/**
	 * Set when the values were changed after reading; unbind writes back only while it is true.
	 */
	public boolean dirty;

	public boolean modified;

	public ParBaseAttributeHandler ( MsooxSpreadsheetTransform transform ) { this.transform = transform; }
	public ParBaseAttributeHandler ( ) { this.transform = null; }

	public net.solbero.core.xml.XmlCursor context;
	public final void readData ( net.solbero.core.xml.XmlCursor context ) 
		throws java.io.IOException	{
		// Only clears dirty; the attribute values are not parsed here.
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

		// The buffer is protected before writeAttributes appends to it.
		context.protectBuffer ( element.buf );

		writeAttributes ( context, ohmec, element );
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

		// Attributes are appended after the name and any prefix in the same buffer.
		writeAttributes ( context, xnames, element );
	}


	/**
	 * Attribute slots are reused, and a new one is created only where a slot is null, so the array
	 * must have room for two entries.
	 */
	public final void writeAttributes ( net.solbero.core.xml.TransformLookup context, net.solbero.core.xml.NamespaceResolver xnames, net.solbero.core.xml.ElementInfo element )
		throws java.io.IOException	{
		// begin writeAttributes (attributeContent)
		element.modified = true;
		net.solbero.core.xml.ElementInfo.AttributeInfo attribute = null;
		// Resetting the count drops any attributes the element had; only par and base, in that
		// order, remain.
		element.attributeCount = 0;

		if (  hasPar ) {

			if ( element.attributes[ element.attributeCount ] == null ) {
				element.attributes[ element.attributeCount ] = element.newAttribute();
			}
			attribute = element.attributes[ element.attributeCount++ ];
			attribute.kind = 0;
			StringBuffer attr = element.buf;
			// The value is appended before its name; e.g. with buf length 10 and parValue 42,
			// valueOffset is 10 and valueLength 2, then nameOffset is 12 and nameLength 3.
			attribute.valueOffset = attr.length();
			// append(long) writes decimal digits, with a leading minus sign for negative values.
			attr.append ( this.parValue );
			attribute.valueLength = attr.length() - attribute.valueOffset;
			attribute.nameOffset = attr.length();
			attr.append ( "par" );
			attribute.nameLength = attr.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			// The attribute is written with no prefix and no namespace.
			attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}

		if (  hasBase ) {

			if ( element.attributes[ element.attributeCount ] == null ) {
				element.attributes[ element.attributeCount ] = element.newAttribute();
			}
			attribute = element.attributes[ element.attributeCount++ ];
			attribute.kind = 0;
			StringBuffer attr = element.buf;
			attribute.valueOffset = attr.length();
			attr.append ( this.baseValue );
			attribute.valueLength = attr.length() - attribute.valueOffset;
			attribute.nameOffset = attr.length();
			attr.append ( "base" );
			attribute.nameLength = attr.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
	}


	/**
	 * Shallow copy in which context is cleared, so the copy is bound only by its own sendEvent.
	 */
	public final Object clone() {
		try {
			ParBaseAttributeHandler ehclone = (ParBaseAttributeHandler) super.clone();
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
		// Stored for later use by unbind and resolveRef.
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
			((SpreadsheetEventHandler) recipient).endParBaseAttributeHandler ( level.elementId, level.element );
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
		// Stays -1 until a child is set up or the end is reached, and the loop repeats until then.
		int start = -1;
		net.solbero.core.xml.ParseState level = context.levels[context.elementLevel];

		// When the element one level up is marked empty, no reading takes place.
		if ( context.levels[context.elementLevel - 1].element.elementEmpty )
			return 0;

		net.solbero.core.xml.ElementInfo element = context.readElementWithMC ( this.transform, false, 17612, 17613, 17614 );
		if ( element == null )	return 0;
		// From here on the level is no longer in preorder.
		level.inPreorder = false;

		// optional children 2365, 2366 and 2367, in that order
		while ( start < 0 ) {
			// State 1 sets up recovery and falls into 2 and 3, which look for 2365; state 4 looks
			// for 2366 and state 5 for 2367. A state that does not match restores elementIndex and
			// falls into the next one. For the children 2366 and then the end, the first call goes
			// from state 2 to state 4 and sets up 2366. The next call falls from state 5 to state
			// 0 and returns 0.
			switch ( level.elementState ) {
				case 0 :						//only the element end may follow
					// In state 0 anything other than the element end goes to invalidElement, and
					// the loop retries with the element it returns.
					if ( element != net.solbero.core.xml.ElementInfo.NOELEMENT ) {
						element = context.invalidElement ( element, 17612, 17613, 17614 ); break;
					}
					else { start = 0; break; }

				case 1 :
					level.recoveryState = 2; level.recoveryIndex = 0; // continue

				case 2 :
				case 3 :						//expecting elements
					if ( element.elementKind == 2365 ) {
						if ( element == net.solbero.core.xml.ElementInfo.NOELEMENT ) {
							if ( context.hasLogger () ) context.getLogger().logWarning ( "The element '" + context.getFullPath() + "' ended invalidly" );
							if ( context.hasScrubContext() ) context.getScrubContext().hasInvalidXML = true;
							level.elementState = 0; break;
						}
						if ( element.elementKind != 2365 ) {
							element = context.invalidElement ( element, 17612, 17613, 17614 ); break;
						}
						// A matching element must also be qualified; if it is not, it is treated
						// as invalid.
						if ( ! element.qualified ) {
							element = context.invalidElement ( element, 17612, 17613, 17614 ); break;
						}
						// The state is advanced before setupElement so that the next call resumes
						// after this child.
						level.elementState = 4;
						start = context.setupElement ( 2365, this.transform.rangePr );
						break;
					}
					level.elementIndex = level.saveCount2;
					level.elementState = 4;

				case 4 :						//expecting elements
					if ( element.elementKind == 2366 ) {
						if ( element == net.solbero.core.xml.ElementInfo.NOELEMENT ) {
							if ( context.hasLogger () ) context.getLogger().logWarning ( "The element '" + context.getFullPath() + "' ended invalidly" );
							if ( context.hasScrubContext() ) context.getScrubContext().hasInvalidXML = true;
							level.elementState = 0; break;
						}
						if ( element.elementKind != 2366 ) {
							element = context.invalidElement ( element, 17612, 17613, 17614 ); break;
						}
						if ( ! element.qualified ) {
							element = context.invalidElement ( element, 17612, 17613, 17614 ); break;
						}
						level.elementState = 5;
						start = context.setupElement ( 2366, this.transform.discretePr );
						break;
					}
					level.elementIndex = level.saveCount2;
					level.elementState = 5;

				case 5 :						//expecting elements
					if ( element.elementKind == 2367 ) {
						if ( element == net.solbero.core.xml.ElementInfo.NOELEMENT ) {
							if ( context.hasLogger () ) context.getLogger().logWarning ( "The element '" + context.getFullPath() + "' ended invalidly" );
							if ( context.hasScrubContext() ) context.getScrubContext().hasInvalidXML = true;
							level.elementState = 0; break;
						}
						if ( element.elementKind != 2367 ) {
							element = context.invalidElement ( element, 17612, 17613, 17614 ); break;
						}
						if ( ! element.qualified ) {
							element = context.invalidElement ( element, 17612, 17613, 17614 ); break;
						}
						level.elementState = 0;
						start = context.setupElement ( 2367, this.transform.groupItems );
						break;
					}
					level.elementIndex = level.saveCount2;
					level.elementState = 0;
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
