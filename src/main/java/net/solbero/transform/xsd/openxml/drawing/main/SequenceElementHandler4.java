/*
 * Reads and writes one drawing-main element whose content is three required children in order,
 * kinds 2536, 2537 and 2538, then an optional child of kind 2001. moveNextChild walks a state
 * machine on the level's elementState: states 1 to 3 take 2536 and move to 4, state 4 takes 2537
 * and moves to 5, state 5 takes 2538 and moves to 6, and state 6 takes or skips 2001 before
 * returning to 0, where further elements are rejected. Kinds 2537 and 2538 share one handler.
 * sendEvent saves the cursor that unbind and resolveRef read, so it must come first.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

/**
 * Cursor state for a drawing-main element holding a sequence of three required
 * children (kinds 2536, 2537, 2538) followed by an optional child (kind 2001).
 */
public final
class SequenceElementHandler4 implements java.lang.Cloneable, net.solbero.core.xml.CursorState{

	/**
	 * Supplies the start, pair and end handlers given to setupElement; null when built with the
	 * no-argument constructor.
	 */
	final DrawingMainTransform transform;

	public SequenceElementHandler4(DrawingMainTransform transform){
		super();
		this.transform = transform;
	}

public SequenceElementHandler4(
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
		// Nothing is parsed here; clearing pendingUnbind makes a later unbind return without
		// rewriting.
		pendingUnbind = false;
	}

	private boolean initialized = false;

	@Override
    public boolean isModified()
    {
		return modified;
    }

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

		// Both locals name the same current element, so it is rebuilt in place after its buffer
		// goes to protectBuffer.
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
		// No attributes are written, so preparing only marks the element modified and sets
		// attributeCount to 0.
		element.modified = true;

		int count = 0;


		element.attributeCount = count;
	}

	@Override
	public final Object clone(){
		try{
			SequenceElementHandler4 copy = (SequenceElementHandler4) super.clone();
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
		// Stored for unbind and resolveRef; a drawing-main listener, when registered, receives
		// this state and becomes the level's namespaceHandler.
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
			((DrawingMainHandler) eventHandler).enterSequenceElementHandler4( level.elementId , level.element );
		else
			reader.eventHandler.endElement(level.element);
	}

	@Override
	public boolean resolveRef( net.solbero.core.xml.XmlCursor reader , int refId , net.solbero.core.xml.StreamState uriState ) throws java.io.IOException
	{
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

	// When the element one level down is empty there are no children, so 0 ends the walk.
	if ( reader.levels[ reader.elementLevel - 1 ].element.elementEmpty )
		return 0;

	net.solbero.core.xml.ElementInfo element = reader.readElementWithMC( transform , false, 9275,9276,9277 );
	if( element == null )
		return 0;

	level.inPreorder = false;
	// Each pass either sets result from setupElement, ending the loop when non-negative, or tests
	// the element that invalidElement returns in the same state.
	while( result < 0 ){
		switch(level.elementState){
			case 0:
				// In state 0 every extra element goes to invalidElement until NOELEMENT arrives
				// and 0 is returned.
				if(element != net.solbero.core.xml.ElementInfo.NOELEMENT){
					element = reader.invalidElement( element ,9275,9276,9277);
					continue;
				}
				return 0;
			case 1:
				// State 1 records recovery state 2 and index 0, then shares the check for kind
				// 2536 below.
				level.recoveryState = 2;
				level.recoveryIndex = 0;
				break;
			case 2:
			case 3:
				break;
			case 4:
				// The element ending here, after 2536, is logged and flagged as invalid XML, and
				// state 0 then returns 0.
				if( element == net.solbero.core.xml.ElementInfo.NOELEMENT ){
					if( reader.hasLogger() )
						reader.getLogger().logWarning( "The element '"
							+reader.getFullPath()+"' ended invalidly" );

					if( reader.hasScrubContext() )
						reader.getScrubContext().hasInvalidXML = true;

					level.elementState = 0;
					continue;
				}
				if( element.elementKind != 2537 ){
					element = reader.invalidElement( element ,9275,9276,9277);
					continue;
				}
				if( !element.qualified ){
					element = reader.invalidElement( element ,9275,9276,9277);
					continue;
				}
				// Advancing before setup makes the next call expect kind 2538.
				level.elementState = 5;
				result = reader.setupElement( 2537 ,transform.sequencePairHandler );
				continue;
			case 5:
				// Ending after 2537 but before 2538 is reported the same way as in state 4.
				if( element == net.solbero.core.xml.ElementInfo.NOELEMENT ){
					if( reader.hasLogger() )
						reader.getLogger().logWarning( "The element '"
							+reader.getFullPath()+"' ended invalidly" );

					if( reader.hasScrubContext() )
						reader.getScrubContext().hasInvalidXML = true;

					level.elementState = 0;
					continue;
				}
				if( element.elementKind != 2538 ){
					element = reader.invalidElement( element ,9275,9276,9277);
					continue;
				}
				if( !element.qualified ){
					element = reader.invalidElement( element ,9275,9276,9277);
					continue;
				}
				// Advancing to 6 before setup makes the next call look for the optional kind 2001.
				level.elementState = 6;
				result = reader.setupElement( 2538 ,transform.sequencePairHandler );
				continue;
			case 6:
				// Any other kind means the optional child is absent: elementIndex is restored from
				// saveCount2 and state 0 handles the same element.
				if( element.elementKind != 2001 ){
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
				if( element.elementKind != 2001 ){
					element = reader.invalidElement( element ,9275,9276,9277);
					continue;
				}
				if( !element.qualified ){
					element = reader.invalidElement( element ,9275,9276,9277);
					continue;
				}
				// State returns to 0 before setup, so after kind 2001 only the end is accepted.
				level.elementState = 0;
				result = reader.setupElement( 2001 ,transform.sequenceEndHandler );
				continue;
			default:
				reader.levels[reader.elementLevel].elementState = 0;
				continue;
		}
		// states 1 to 3 expect the first element of the sequence
		if( element == net.solbero.core.xml.ElementInfo.NOELEMENT ){
			// Ending before kind 2536 is logged when a logger exists and flagged in the scrub
			// context; state 0 then returns 0.
			if( reader.hasLogger() )
				reader.getLogger().logWarning( "The element '"
					+reader.getFullPath()+"' ended invalidly" );

			if( reader.hasScrubContext() )
				reader.getScrubContext().hasInvalidXML = true;

			level.elementState = 0;
			continue;
		}
		if( element.elementKind != 2536 ){
			element = reader.invalidElement( element ,9275,9276,9277);
			continue;
		}
		if( !element.qualified ){
			element = reader.invalidElement( element ,9275,9276,9277);
			continue;
		}
		// State 4 is set before setup so the next call expects kind 2537 after the first child is
		// read.
		level.elementState = 4;
		result = reader.setupElement( 2536 ,transform.sequenceStartHandler );
	}

	return result;
}












}
