/*
 * Reads and writes one drawing-main element whose content is a required child of kind 2060
 * followed by an optional child of kind 3043. moveNextChild runs a state machine on the level's
 * elementState: states 1 to 3 accept the first child and move to 4, state 4 takes or skips the
 * optional child and returns to 0, and state 0 rejects anything further until the element ends.
 * sendEvent saves the cursor in the reader field that unbind and resolveRef later read, so it has
 * to run first. write lays out the element name and prefix, then prepareElement marks the element
 * modified.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

/**
 * Cursor state for a drawing-main element holding a required child (kind 2060)
 * followed by an optional child (kind 3043).
 */
public final
class ChildElementHandler2 implements java.lang.Cloneable, net.solbero.core.xml.CursorState{

	/**
	 * Source of the handlers passed to setupElement for both children; the no-argument constructor
	 * leaves it null.
	 */
	final DrawingMainTransform transform;

	public ChildElementHandler2(DrawingMainTransform transform){
		super();
		this.transform = transform;
	}

public ChildElementHandler2(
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
		// Nothing is parsed here; clearing pendingUnbind means a later unbind returns without
		// rewriting the element.
		pendingUnbind = false;
	}

	private boolean initialized = false;

	@Override
    public boolean isModified()
    {
		return modified;
    }

		/**
		 * unbind works only while this is true, and both unbind and readData clear it, so each
		 * request rebuilds the element at most once.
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

		// Both locals name the same current element, so it is rebuilt in place after its buffer is
		// passed to protectBuffer.
		net.solbero.core.xml.ElementInfo oldElement = reader.levels[reader.elementLevel].element;
		net.solbero.core.xml.ElementInfo element = reader.levels[reader.elementLevel].element;

		reader.protectBuffer( oldElement.buf );
		prepareElement( reader , element , oldElement );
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

		// A namespace equal to the default needs no prefix; otherwise the mapped prefix is
		// appended after the name, so in an empty buffer a 6-character name and prefix "a" give
		// prefixOffset 6 and prefixLength 1.
		if ( element.elementNamespace == element.defaultNamespace )
				element.prefixLength = 0;
		else {
			String		strPrefix = element.mapNamespace( element.elementNamespace , namespaces );

			element.prefixOffset = element.buf.length();
			element.buf.append( strPrefix );
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}
		prepareElement( transformLookup , namespaces , element );
	}

	public final
	void prepareElement(
	net.solbero.core.xml.TransformLookup transformLookup, net.solbero.core.xml.NamespaceResolver namespaces,
		net.solbero.core.xml.ElementInfo element
	) throws java.io.IOException
	{

		net.solbero.core.xml.ElementInfo updateTarget = (net.solbero.core.xml.ElementInfo)null;
		// This element has no attributes, so preparing it only marks it modified and sets
		// attributeCount to 0.
		element.modified = true;

		int count = 0;


		element.attributeCount = count;
	}

	@Override
	public final Object clone(){
		try{
			ChildElementHandler2 copy = (ChildElementHandler2) super.clone();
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
		// level's namespaceHandler; without one the cursor's generic handler gets a plain start
		// event.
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
			((DrawingMainHandler) eventHandler).enterChildElementHandler2( level.elementId , level.element );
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

	int result = -1;

	net.solbero.core.xml.ParseState level = reader.levels[reader.elementLevel];

	// When the element one level down is empty there are no children, so 0 ends the walk at once.
	if ( reader.levels[ reader.elementLevel - 1 ].element.elementEmpty )
		return 0;

	net.solbero.core.xml.ElementInfo element = reader.readElementWithMC( transform , false, 9275,9276,9277 );
	if( element == null )
		return 0;

	level.inPreorder = false;
	// Each pass either sets result from setupElement, ending the loop when it is non-negative, or
	// swaps element for the one invalidElement returns and tests again.
	while( result < 0 ){
		switch(level.elementState){
			case 0:
				// State 0 allows no more children: every extra element goes to invalidElement
				// until NOELEMENT arrives and 0 is returned.
				if(element != net.solbero.core.xml.ElementInfo.NOELEMENT){
					element = reader.invalidElement( element ,9275,9276,9277);
					continue;
				}
				return 0;
			case 1:
				// State 1 records recovery state 2 and index 0, then joins states 2 and 3 at the
				// check for the required child below.
				level.recoveryState = 2;
				level.recoveryIndex = 0;
				break;
			case 2:
			case 3:
				break;
			case 4:
				// Any other kind means the optional child is absent: elementIndex is restored from
				// saveCount2 and state 0 handles the same element.
				if( element.elementKind != 3043 ){
					level.elementIndex = level.saveCount2;
					level.elementState = 0;
					continue;
				}
				if( element == net.solbero.core.xml.ElementInfo.NOELEMENT ){
					if( reader.hasLogger() )
						reader.getLogger().logWarning( "The element '"
							+reader.getFullPath()+"' ended invalidly" );

					if( reader.hasScrubContext() )
						reader.getScrubContext().hasInvalidXML = true;

					level.elementState = 0;
					continue;
				}
				if( element.elementKind != 3043 ){
					element = reader.invalidElement( element ,9275,9276,9277);
					continue;
				}
				if( !element.qualified ){
					element = reader.invalidElement( element ,9275,9276,9277);
					continue;
				}
				// State returns to 0 before setup, so after the optional child the next call
				// accepts only the end.
				level.elementState = 0;
				result = reader.setupElement( 3043 ,transform.colorMappingType );
				continue;
			default:
				reader.levels[reader.elementLevel].elementState = 0;
				continue;
		}
		// states 1 to 3 expect the required first child
		if( element == net.solbero.core.xml.ElementInfo.NOELEMENT ){
			// Ending before the required child is logged when a logger exists and flagged as
			// invalid XML in the scrub context; state 0 then returns 0.
			if( reader.hasLogger() )
				reader.getLogger().logWarning( "The element '"
					+reader.getFullPath()+"' ended invalidly" );

			if( reader.hasScrubContext() )
				reader.getScrubContext().hasInvalidXML = true;

			level.elementState = 0;
			continue;
		}
		if( element.elementKind != 2060 ){
			element = reader.invalidElement( element ,9275,9276,9277);
			continue;
		}
		if( !element.qualified ){
			element = reader.invalidElement( element ,9275,9276,9277);
			continue;
		}
		// Setting state 4 first makes the next call look for the optional child once the required
		// one is read.
		level.elementState = 4;
		result = reader.setupElement( 2060 ,transform.requiredChildHandler );
	}

	return result;
}












}
