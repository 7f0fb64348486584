/*
 * Binds an element whose whole content is one enumeration value to an integer code, and can write
 * that code back as text. readData has the cursor read the element's text. mapEnumeration turns
 * text into a code through the transform's lookup, and unmapEnumeration appends the name for a
 * code. sendEvent stores the cursor and passes the element either to a registered spreadsheet
 * event handler, which can change enumValue and set dirty, or to the cursor's generic handler.
 * unbind later rewrites the element's content only if dirty is set, and the element takes no child
 * elements.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

/** Handler for simpleEnumerationContent
 */
public final class EnumContentHandler11
	implements net.solbero.core.xml.EnumerationMapper {


	/**
	 * Supplies lookupCode for mapEnumeration. It is null after the no-argument constructor, so
	 * mapEnumeration then needs empty text.
	 */
	MsooxSpreadsheetTransform transform;

	public EnumContentHandler11 ( MsooxSpreadsheetTransform transform ) {
        	this.transform = transform;
	}
	public EnumContentHandler11 ( ) { this ( null ); }

	/**
	 * Set when enumValue was changed after reading; unbind writes back only while it is true, and
	 * readData clears it.
	 */
	public boolean dirty;
	public boolean modified;

	/**
	 * Code of the current value; 0 means no value, so unmapEnumeration appends nothing for it.
	 */
	public int enumValue;

// interface implementation

	public net.solbero.core.xml.XmlCursor context;
	/**
	 * Clears dirty first so a change made for an earlier element is not written back, then lets
	 * the cursor read the text content.
	 */
	public void readData ( net.solbero.core.xml.XmlCursor context )
		throws java.io.IOException	{
		this.dirty = false;

		// begin readContent
		context.readSimpleContent();
	}
	public boolean isModified ()		{ return this.modified; }

	/**
	 * Relies on the cursor stored by sendEvent, so sendEvent must run before unbind.
	 */
	public void unbind() throws java.io.IOException	{
		if ( ! this.dirty )	return;
		this.dirty = false;
		net.solbero.core.xml.XmlCursor context = this.context;
		net.solbero.core.xml.ElementInfo element = context.levels[context.elementLevel].element;
		// The element's buffer is protected before new text is appended to it.
		context.protectBuffer ( element.buf );
		writeEnumValue ( context, element );
	}


	/**
	 * Appends the name for enumValue at the end of element.buf and records where it lies; e.g.
	 * with buf length 12 and a 5-character name, simpleContentOffset is 12 and simpleContentLength
	 * is 5, while code 0 gives length 0.
	 */
	public void writeEnumValue ( net.solbero.core.xml.TransformLookup context, net.solbero.core.xml.ElementInfo element )
		throws java.io.IOException
		{
		// begin writeContent (simple)
		element.modified = true;

		StringBuffer contents = element.buf;
		element.simpleContentOffset = element.buf.length();
		unmapEnumeration ( contents, enumValue );
		element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
	}



	/**
	 * Builds the element afresh: the name goes at offset 0, and a prefix is appended after it only
	 * when the namespace differs from the element's default.
	 */
	public void write ( net.solbero.core.xml.TransformLookup context, net.solbero.core.xml.NamespaceResolver xnames, net.solbero.core.xml.XmlNamespace namespace, String elementName, net.solbero.core.xml.ElementInfo element )
		throws java.io.IOException
		{
		// begin writeContent
		element.reset();
		element.elementOffset = 0;
		element.buf.append ( elementName );
		element.elementLength = element.buf.length();
		element.elementNamespace = namespace;
		// The namespaces are compared by reference, not by value.
		if ( element.elementNamespace == element.defaultNamespace )
				element.prefixLength = 0;
		else {
			String elementPrefix = element.mapNamespace ( element.elementNamespace, xnames );
			element.prefixOffset = element.buf.length();
			element.buf.append ( elementPrefix );
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}

		writeEnumValue ( context, element );
	}



/**
 * This method maps an enumeration/union enumeration member string value to its
 * corresponding integer value.
 */
	public int mapEnumeration ( final StringBuffer buffer, int offset, int length )
		throws net.solbero.core.TransformException	{
		// Empty text maps to code 0 without consulting the transform.
		return ( length == 0 ) ? 0 : this.transform.lookupCode ( buffer, offset, length );
	}
/**
 * This method maps an enumeration/union enumeration integer value to its corresponding
 * string value.
 */
	public void unmapEnumeration ( final StringBuffer buffer, int enumError )
		throws net.solbero.core.TransformException	{
		// A nonzero code indexes the shared names table, so it must lie within that table.
		if ( enumError != 0 ) buffer.append ( MsooxSpreadsheetTransform.names[enumError] );
	}




	public void sendEvent ( net.solbero.core.xml.XmlCursor context )
		throws java.io.IOException	{
		// Kept so that unbind can find the current element later.
		this.context = context;
		net.solbero.core.xml.ParseState level = context.levels[context.elementLevel];
		net.solbero.core.xml.ElementInfo element = level.element;

		net.solbero.core.xml.ElementEventListener recipient = context.getEventHandler ( net.solbero.core.xml.XmlNamespace.openxml_spreadsheet );
		// A registered spreadsheet handler gets this object to read or change the value; otherwise
		// a start event is sent, then a text event only when the content is non-empty.
		if ( recipient != null ) ((SpreadsheetEventHandler) recipient).handle ( level.elementId, element, this );
		else {
			context.eventHandler.startElement ( element );
			if ( element.simpleContentLength > 0 )
				context.eventHandler.text ( element.buf, element.simpleContentOffset, element.simpleContentLength );
		}
	}

	public void sendEndEvent ( net.solbero.core.xml.XmlCursor context )
		throws java.io.IOException	{
		net.solbero.core.xml.ParseState level = context.levels[context.elementLevel];

		net.solbero.core.xml.ElementEventListener recipient = context.getEventHandler ( net.solbero.core.xml.XmlNamespace.openxml_spreadsheet );
		// The end event goes to the same kind of recipient that sendEvent chose.
		if ( recipient != null )	((SpreadsheetEventHandler) recipient).endEnumContentHandler11 ( level.elementId, level.element );
		else		context.eventHandler.endElement ( level.element );
	}

	public void setVariables ( net.solbero.core.xml.XmlCursor context )
		{}

	/**
	 * Reads no children; unless the element one level up is marked empty, it reads the element end
	 * when deeper than level 2, and it always returns 0.
	 */
	public int moveNextChild ( net.solbero.core.xml.XmlCursor context )
		throws java.io.IOException	{
		if ( ! context.levels[context.elementLevel-1].element.elementEmpty ) {
			if ( context.elementLevel > 2 ) context.readElementEnd ( false );
		}
		return 0;
	}

	/**
	 * Does no work and always returns false.
	 */
	public boolean resolveRef ( net.solbero.core.xml.XmlCursor context, int handlerId, net.solbero.core.xml.StreamState token ) {
		boolean disabled = false;
		return disabled;
	}

}
