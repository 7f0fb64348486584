/*
 * Handles a chart extension-list element that has no attributes or text, and whose children are
 * all of one repeated kind. moveNextChild is called once per child and runs a state machine kept
 * in the cursor's ParseState. It reads the next element, counts consecutive kind-2262 children in
 * elementIndex, and sets each one up with transform.pivotFmtType. After those children, it accepts
 * only the end of the element. write and unbind rebuild the element with no attributes. sendEvent
 * and sendEndEvent route start and end events to a registered chart handler or to the cursor's
 * generic handler.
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

public final class ExtensionListHandler implements java.lang.Cloneable, CursorState
{
	private boolean initialized = false;
	public boolean unbindPending;
	public boolean modified;
	public XmlCursor reader;
	/**
	 * Supplies the element types handed to setupElement; it is null when the object is built with
	 * the no-argument constructor.
	 */
	final DrawingChartTransform transform;

	public ExtensionListHandler(DrawingChartTransform parent)
	{
		transform = parent;
	}

	public ExtensionListHandler()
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
		
		// Setting the count to zero drops every attribute the element had, so the rebuilt element
		// has only its name and prefix.
		elemInfo.attributeCount	= 0;
	}

	@Override
	public final Object clone()
	{
		try
		{
			ExtensionListHandler copy = (ExtensionListHandler)super.clone();
			// The copy keeps the transform but not the cursor; sendEvent sets the cursor again
			// before unbind can use it.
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
			((ChartEventHandler)handler).endExtensionListHandler( state.elementId, state.element );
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
		// The same three codes are passed again to invalidElement for each rejected child.
		ElementInfo nextElement = reader.readElementWithMC( transform, false, 8327, 8328, 8329 );
		if( nextElement == null )
			return 0;
		state.inPreorder	= false;
		// Loops until a child is set up or the end is reached. A rejected element is replaced by
		// the result of invalidElement and checked again in the current state.
		while( returnCode < 0 )
		{
			switch( state.elementState )
			{
				case	0	:	// no more children expected; only the end of the element is valid
					if( nextElement != ElementInfo.NOELEMENT )
						nextElement	= reader.invalidElement( nextElement, 8327, 8328, 8329 );
					else
						returnCode = 0;
					break;
				case	1	:	// recovery state
					state.recoveryState	= 2;
					state.recoveryIndex	= 0;
					// fall through
				case	2	:
				case	3	:	// start counting the repeated element 2262
					// The earlier elementIndex is kept in saveCount2 and restored once the run of
					// 2262 children ends.
					state.saveCount2	= state.elementIndex;
					state.elementIndex	= 0;
					state.elementState	= 5;
					break;
				case	4	:
					// Each return into state 4 counts the child set up before it. For example,
					// with two children, the first is set up at index 0, the second after the
					// count reaches 1, and the third call counts 2 before it meets the end.
					state.elementIndex++;
					// fall through
				case	5	:
					// Anything not of kind 2262 ends the run: elementIndex is restored, and state
					// 0 then either ends the loop or rejects the element.
					if( nextElement.elementKind != 2262 )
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
					else if( nextElement.elementKind != 2262 )
					{
						nextElement	= reader.invalidElement( nextElement, 8327, 8328, 8329 );
					}
					else if( !nextElement.qualified )
					{
						nextElement	= reader.invalidElement( nextElement, 8327, 8328, 8329 );
					}
					else
					{
						// State 4 is stored before setupElement, so the next call counts this
						// child.
						state.elementState	= 4;
						returnCode = reader.setupElement( 2262, transform.pivotFmtType );
					}
					break;

				default	:	// unknown state
					reader.levels[reader.elementLevel].elementState	= 0;
					break;
			}
		}
		return returnCode;
	}
}
