/*
 * Holds two string values and writes them as the unprefixed attributes "x" and "y" of a
 * drawing-main element that has no children. write lays out the element name and prefix in the
 * element buffer, then writeAttributes appends each value followed by its attribute name,
 * recording offsets and lengths; unbind reruns writeAttributes on the current element when a
 * rebuild is pending. sendEvent saves the cursor that unbind and resolveRef read, and
 * moveNextChild only consumes the element's end.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

/**
 * Cursor state for a drawing-main element carrying "x" and "y" attributes and no children.
 */
public final
class PointAttributeHandler implements java.lang.Cloneable, net.solbero.core.xml.CursorState{

	final DrawingMainTransform transform;

	public PointAttributeHandler(DrawingMainTransform transform){
		super();
		this.transform = transform;
	}

public PointAttributeHandler(
        ){
    	super();
        this.transform = null;
}
	@Override
	public final
	void readData(
		net.solbero.core.xml.XmlCursor reader
	) throws java.io.IOException
	{
		pendingUnbind = false;
	}

	private boolean initialized = false;


	/**
	 * Text written for the two attributes; a null value is written as an empty value of length 0.
	 */
	public String valueX;
	public String valueY;

	@Override
    public boolean isModified()
    {
		return modified;
    }

		/**
		 * unbind acts only while this is true and clears it, as does readData, so each request
		 * rewrites the attributes at most once.
		 */
		public boolean 			pendingUnbind;
		public boolean modified;
	public net.solbero.core.xml.XmlCursor reader;




	@Override
	public final
	void unbind(
	) throws java.io.IOException
	{
		if(!pendingUnbind)
			return;
 		pendingUnbind = false;
		net.solbero.core.xml.XmlCursor reader = this.reader;

		net.solbero.core.xml.ElementInfo oldElement = reader.levels[reader.elementLevel].element;
		net.solbero.core.xml.ElementInfo element = reader.levels[reader.elementLevel].element;

		reader.protectBuffer( oldElement.buf );
		// Rebuilding writes x and y again from the current field values into the same element
		// whose buffer was just protected.
		writeAttributes( reader , element , oldElement );
	}

		@Override
		public final
				void write(net.solbero.core.xml.TransformLookup transformLookup, net.solbero.core.xml.NamespaceResolver namespaces, final net.solbero.core.xml.XmlNamespace namespace, final String buffer,
						   net.solbero.core.xml.ElementInfo element) throws java.io.IOException {

			element.reset();

			element.elementOffset = 0;

			element.buf.append(buffer);
			element.elementLength = element.buf.length();
			element.elementNamespace = namespace;

			if ( element.elementNamespace == element.defaultNamespace )
							element.prefixLength = 0;
			else {
				String		strPrefix = element.mapNamespace( element.elementNamespace , namespaces );

				element.prefixOffset = element.buf.length();
				element.buf.append( strPrefix );
				element.prefixLength = element.buf.length() - element.prefixOffset;
			}
			writeAttributes( transformLookup , namespaces , element );
		}



		public final
	void writeAttributes(
		net.solbero.core.xml.TransformLookup transformLookup, net.solbero.core.xml.NamespaceResolver namespaces,
		net.solbero.core.xml.ElementInfo element
	) throws java.io.IOException
	{

		net.solbero.core.xml.ElementInfo updateTarget = (net.solbero.core.xml.ElementInfo)null;
		element.modified = true;

		// Attribute slots are reused from index 0 and a missing slot is created with newAttribute,
		// so afterwards attributeCount is always 2.
		int count = 0;
		element.attributeCount = count;
		java.lang.StringBuffer scratch;

		// attribute "x"
		if ( element.attributes[ element.attributeCount ] == null ){
			element.attributes[ element.attributeCount ] = element.newAttribute();
		} 		net.solbero.core.xml.ElementInfo.AttributeInfo xAttribute = element.attributes[ element.attributeCount ];
		++element.attributeCount;
		xAttribute.kind = 0;

		scratch = element.buf;
		// Value comes before name in the shared buffer: at buffer length 10 with valueX "120",
		// valueOffset is 10, valueLength 3, nameOffset 13 and nameLength 1.
		xAttribute.valueOffset = scratch.length();
		if ( valueX != null )
			scratch.append( valueX );
		xAttribute.valueLength = scratch.length() - xAttribute.valueOffset;;

		xAttribute.nameOffset = scratch.length();
		scratch.append("x");
		xAttribute.nameLength = scratch.length() - xAttribute.nameOffset;
		// The attribute gets no prefix and its namespace is set to unknownNamespace.
		xAttribute.prefixLength = 0;

		xAttribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;

		// attribute "y"
		if ( element.attributes[ element.attributeCount ] == null ){
			element.attributes[ element.attributeCount ] = element.newAttribute();
		} 		net.solbero.core.xml.ElementInfo.AttributeInfo yAttribute = element.attributes[ element.attributeCount ];
		++element.attributeCount;
		yAttribute.kind = 0;

		scratch = element.buf;
		// Layout continues after x: if x ended at 14 and valueY is "45", y's value sits at 14 for
		// 2 characters and its name at 16.
		yAttribute.valueOffset = scratch.length();
		if ( valueY != null )
			scratch.append( valueY );
		yAttribute.valueLength = scratch.length() - yAttribute.valueOffset;;

		yAttribute.nameOffset = scratch.length();
		scratch.append("y");
		yAttribute.nameLength = scratch.length() - yAttribute.nameOffset;
		yAttribute.prefixLength = 0;

		yAttribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
	}

	@Override
	public final Object clone(){
		try{
			PointAttributeHandler copy = (PointAttributeHandler) super.clone();
			// Object.clone makes a shallow copy; the copy must get its own cursor through
			// sendEvent.
			copy.reader = null;
			return copy;
		} 		catch( CloneNotSupportedException cnse ){
			throw new Error( "Can't happen???" );
		}
	}

	@Override
	public void setVariables( net.solbero.core.xml.XmlCursor reader ) throws java.io.IOException
	{
	}

	@Override
	public final
	void sendEvent(
		net.solbero.core.xml.XmlCursor reader
	) throws java.io.IOException
	{
		// A registered drawing-main listener receives the element with this state and becomes the
		// level's namespaceHandler; otherwise the generic handler gets a start event.
		this.reader = reader;

		net.solbero.core.xml.ParseState level = reader.levels[reader.elementLevel];
		net.solbero.core.xml.ElementEventListener eventHandler = reader.getEventHandler( net.solbero.core.xml.XmlNamespace.openxml_drawing_main );
		if ( eventHandler != null ){
			((DrawingMainHandler) eventHandler).handle( level.elementId , level.element , this );
			level.namespaceHandler = eventHandler;
		}
		else
			reader.eventHandler.startElement(level.element);
	}

	@Override
	public final
	void sendEndEvent(
		net.solbero.core.xml.XmlCursor reader
	) throws java.io.IOException
	{
		net.solbero.core.xml.ParseState level = reader.levels[reader.elementLevel];
		net.solbero.core.xml.ElementEventListener eventHandler = reader.getEventHandler( net.solbero.core.xml.XmlNamespace.openxml_drawing_main );
		if ( eventHandler != null )
			((DrawingMainHandler) eventHandler).enterPointAttributeHandler( level.elementId , level.element );
		else
			reader.eventHandler.endElement(level.element);
	}

	@Override
	public boolean resolveRef( net.solbero.core.xml.XmlCursor reader , int refId , net.solbero.core.xml.StreamState uriState ) throws java.io.IOException
	{
		// Resolves no reference: it reactivates the saved cursor and reports false.
		net.solbero.core.xml.XmlCursor current = this.reader;
		boolean resolved = false;
		this.reader = current;
		this.reader.makeActive();
		return resolved;
	}

	@Override
public final
int moveNextChild(
	net.solbero.core.xml.XmlCursor reader
) throws java.io.IOException
{

	// no children: just consume the element's end
	if ( !reader.levels[ reader.elementLevel - 1 ].element.elementEmpty && reader.elementLevel > 2 )
		reader.readElementEnd( false );

	// Returns 0 on every path since no child is ever set up; the end is read only for a non-empty
	// element deeper than level 2.
	return 0;
}












}
