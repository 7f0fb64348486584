/*
 * Handles a chart element that holds an ordered sequence of up to four optional children and has
 * no attributes or text. moveNextChild is called once per child and walks states 3 to 6, each of
 * which expects one kind: 2092, 2093, 2039, then 2010. A match is set up with its type and moves
 * to the next state. A mismatch skips ahead and tests the same element against the later states,
 * so children may be left out but not reordered. State 0 then accepts only the end of the element.
 * write and unbind rebuild the element with no attributes, and start and end events go to a
 * registered chart handler or to the cursor's generic handler.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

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

public final class ShapePropertiesSequence implements java.lang.Cloneable, CursorState
{
	private boolean initialized = false;
	public boolean unbindPending;
	public boolean modified;
	public XmlCursor reader;
	/**
	 * Supplies the marker, shape-property and extension-list types handed to setupElement; it is
	 * null when the object is built with the no-argument constructor.
	 */
	final DrawingChartTransform transform;

	public ShapePropertiesSequence(DrawingChartTransform parent)
	{
		transform = parent;
	}

	public ShapePropertiesSequence()
	{
		transform = null;
	}

	@Override
	public final void readData(XmlCursor reader) throws IOException
	{
		unbindPending = false;
	}

	@Override
	public boolean isModified()
	{
		return modified;
	}

	@Override
	public final void unbind() throws IOException
	{
		if (!unbindPending)
			return;
		unbindPending = false;
		XmlCursor reader = this.reader;
		ElementInfo element = reader.levels[reader.elementLevel].element;
		// Both locals refer to the same ElementInfo, which is passed as the NamespaceResolver
		// while the cursor serves as the TransformLookup.
		ElementInfo resetInfo = reader.levels[reader.elementLevel].element;
		reader.protectBuffer( element.buf );
		resetAttributes( reader, resetInfo, element );
	}

	@Override
	public final void write( TransformLookup elementLookup, NamespaceResolver nsLookup, XmlNamespace namespace, String localName, ElementInfo elemInfo ) throws IOException
	{
		elemInfo.reset();
		elemInfo.elementOffset	= 0;
		elemInfo.buf.append( localName );
		elemInfo.elementLength	= elemInfo.buf.length();
		elemInfo.elementNamespace	= namespace;
		if( elemInfo.elementNamespace == elemInfo.defaultNamespace )
		{
			elemInfo.prefixLength = 0;
		}
		else
		{
			String prefix	= elemInfo.mapNamespace( elemInfo.elementNamespace, nsLookup );
			elemInfo.prefixOffset	= elemInfo.buf.length();
			elemInfo.buf.append( prefix );
			elemInfo.prefixLength	= elemInfo.buf.length() - elemInfo.prefixOffset;
		}
		resetAttributes( elementLookup, nsLookup, elemInfo );
	}

	public final void resetAttributes( TransformLookup elementLookup, NamespaceResolver nsLookup, ElementInfo elemInfo )
		throws IOException
	{
		elemInfo.modified	= true;
		
		// Setting the count to zero drops every attribute, so write leaves only the name and an
		// optional prefix in the buffer.
		elemInfo.attributeCount	= 0;
	}

	@Override
	public final Object clone()
	{
		try
		{
			ShapePropertiesSequence copy = (ShapePropertiesSequence)super.clone();
			// The copy keeps the transform but not the cursor; sendEvent sets the cursor again
			// before unbind or resolveRef can use it.
			copy.reader	= null;
			return copy;
		}
		catch( CloneNotSupportedException e )
		{
			throw new Error( "Can't happen???" );
		}
	}

	@Override
	public void setVariables( XmlCursor reader ) throws IOException
	{
	}

	@Override
	public final void sendEvent( XmlCursor reader ) throws IOException
	{
		this.reader = reader;
		ParseState state	= reader.levels[reader.elementLevel];
		ElementEventListener handler	= reader.getEventHandler( XmlNamespace.openxml_drawing_chart );
		if( handler != null )
		{
			((ChartEventHandler)handler).handle( state.elementId, state.element, this );
			// The handler is recorded on the element's ParseState only when a chart handler is
			// registered.
			state.namespaceHandler	= handler;
		}
		else
		{
			reader.eventHandler.startElement( state.element );
		}
	}

	@Override
	public final void sendEndEvent( XmlCursor reader ) throws IOException
	{
		ParseState state	= reader.levels[reader.elementLevel];
		ElementEventListener handler	= reader.getEventHandler( XmlNamespace.openxml_drawing_chart );
		if( handler != null )
		{
			((ChartEventHandler)handler).endShapePropertiesSequence( state.elementId, state.element );
		}
		else
		{
			reader.eventHandler.endElement( state.element );
		}
	}

	@Override
	public boolean resolveRef( XmlCursor reader, int elementId, StreamState state ) throws IOException
	{
		this.reader	= this.reader;
		// Activates the cursor saved by sendEvent, not the one passed in, and reports that no
		// reference was resolved.
		this.reader.makeActive();
		return false;
	}

	@Override
	public final int moveNextChild( XmlCursor reader ) throws IOException
	{
		int returnCode	= -1;
		ParseState state	= reader.levels[reader.elementLevel];
		// When the parent element is empty, there are no children to read, so the method returns 0
		// at once.
		if( reader.levels[reader.elementLevel-1].element.elementEmpty )
			return 0;
		ElementInfo nextElement = reader.readElementWithMC( transform, false, 8327, 8328, 8329 );
		// A null read also ends the child sequence with 0.
		if( nextElement == null )
			return 0;
		state.inPreorder	= false;
		// Loops until a child is set up or the end is reached. A rejected element is replaced by
		// the result of invalidElement and checked again in the current state.
		while( returnCode < 0 )
		{
			// Example with children 2093 then 2010. The first call skips state 3, sets up 2093 in
			// state 4 and stops in state 5. The second call skips state 5, sets up 2010 and leaves
			// the state at 0. The third call sees the end and returns 0. A 2092 placed after 2093
			// would skip states 5 and 6 and be rejected in state 0.
			switch( state.elementState )
			{
				case	0	:	// no more children expected; only the end of the element is valid
					if( nextElement != ElementInfo.NOELEMENT )
						nextElement	= reader.invalidElement( nextElement, 8327, 8328, 8329 );
					else
						returnCode = 0;
					break;
				case	1	:	// recovery state
					// Entering through state 1 also marks recovery, with recoveryState 2 and
					// recoveryIndex 0, before the first child is tested.
					state.recoveryState	= 2;
					state.recoveryIndex	= 0;
					// fall through
				case	2	:
				case	3	:	// first child, element 2092
					// A child of another kind means this optional child is absent; the loop runs
					// the same element again against state 4.
					if( nextElement.elementKind != 2092 )
					{
						state.elementIndex	= state.saveCount2;
						state.elementState	= 4;
					}
					else if( nextElement == ElementInfo.NOELEMENT )
					{
						if( reader.hasLogger() )
							reader.getLogger().logWarning( "The element '" + reader.getFullPath() + "' ended invalidly" );
						if( reader.hasScrubContext() )
							reader.getScrubContext().hasInvalidXML = true;
						state.elementState	= 0;
					}
					else if( nextElement.elementKind != 2092 )
					{
						nextElement	= reader.invalidElement( nextElement, 8327, 8328, 8329 );
					}
					else if( !nextElement.qualified )
					{
						nextElement	= reader.invalidElement( nextElement, 8327, 8328, 8329 );
					}
					else
					{
						// The state advances before setupElement, so the next call starts with the
						// following child.
						state.elementState	= 4;
						returnCode = reader.setupElement( 2092, transform.markerStyleType );
					}
					break;
				case	4	:
					if( nextElement.elementKind != 2093 )
					{
						state.elementIndex	= state.saveCount2;
						state.elementState	= 5;
					}
					else if( nextElement == ElementInfo.NOELEMENT )
					{
						if( reader.hasLogger() )
							reader.getLogger().logWarning( "The element '" + reader.getFullPath() + "' ended invalidly" );
						if( reader.hasScrubContext() )
							reader.getScrubContext().hasInvalidXML = true;
						state.elementState	= 0;
					}
					else if( nextElement.elementKind != 2093 )
					{
						nextElement	= reader.invalidElement( nextElement, 8327, 8328, 8329 );
					}
					else if( !nextElement.qualified )
					{
						nextElement	= reader.invalidElement( nextElement, 8327, 8328, 8329 );
					}
					else
					{
						state.elementState	= 5;
						returnCode = reader.setupElement( 2093, transform.markerSizeType );
					}
					break;
				case	5	:
					if( nextElement.elementKind != 2039 )
					{
						state.elementIndex	= state.saveCount2;
						state.elementState	= 6;
					}
					else if( nextElement == ElementInfo.NOELEMENT )
					{
						if( reader.hasLogger() )
							reader.getLogger().logWarning( "The element '" + reader.getFullPath() + "' ended invalidly" );
						if( reader.hasScrubContext() )
							reader.getScrubContext().hasInvalidXML = true;
						state.elementState	= 0;
					}
					else if( nextElement.elementKind != 2039 )
					{
						nextElement	= reader.invalidElement( nextElement, 8327, 8328, 8329 );
					}
					else if( !nextElement.qualified )
					{
						nextElement	= reader.invalidElement( nextElement, 8327, 8328, 8329 );
					}
					else
					{
						state.elementState	= 6;
						// The foreign DrawingML shape-properties type is looked up on first use
						// and cached on the transform, so later calls reuse it.
						if( transform.pendingTypeK == null )
							transform.pendingTypeK	= reader.getForeignType( "http://schemas.openxmlformats.org/drawingml/2006/main", "CT_ShapeProperties" );
						returnCode = reader.setupElement( 2039, transform.pendingTypeK );
					}
					break;
				case	6	:
					if( nextElement.elementKind != 2010 )
					{
						state.elementIndex	= state.saveCount2;
						state.elementState	= 0;
					}
					else if( nextElement == ElementInfo.NOELEMENT )
					{
						if( reader.hasLogger() )
							reader.getLogger().logWarning( "The element '" + reader.getFullPath() + "' ended invalidly" );
						if( reader.hasScrubContext() )
							reader.getScrubContext().hasInvalidXML = true;
						state.elementState	= 0;
					}
					else if( nextElement.elementKind != 2010 )
					{
						nextElement	= reader.invalidElement( nextElement, 8327, 8328, 8329 );
					}
					else if( !nextElement.qualified )
					{
						nextElement	= reader.invalidElement( nextElement, 8327, 8328, 8329 );
					}
					else
					{
						// The last child in the sequence leads straight to state 0, where only the
						// end of the element is accepted.
						state.elementState	= 0;
						returnCode = reader.setupElement( 2010, transform.extensionListType );
					}
					break;

				default	:	// unknown state
					// An unknown state is reset to 0, and the loop runs again with the same
					// element.
					reader.levels[reader.elementLevel].elementState	= 0;
					break;
			}
		}
		return returnCode;
	}
}
