/*
 * Acts as the CursorState for a spreadsheet element whose children are one or more elements of
 * kind 2328. sendEvent and sendEndEvent route start and end events to the spreadsheet-namespace
 * handler or to the cursor's generic listener, and sendEvent keeps the cursor for later unbind and
 * resolveRef calls. moveNextChild resumes from the level's elementState on each call and sets up
 * each 2328 child with transform.sheetType. write sets the name and prefix and clears the
 * attributes.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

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

public final class SpreadsheetSimpleHandler
	implements
	CursorState,
	Cloneable
{
	public boolean modified;
	/**
	 * Set by sendEvent and read by unbind and resolveRef; clone clears it.
	 */
	public XmlCursor context;
	/**
	 * unbind acts only while this is true; readData and unbind reset it.
	 */
	public boolean pendingUnbind;
	/**
	 * Source of sheetType and of the transform given to readElementWithMC; null under the
	 * no-argument constructor.
	 */
	final MsooxSpreadsheetTransform transform;
	@SuppressWarnings( { "unused", "unchecked" })
	private boolean unused = false;

	public SpreadsheetSimpleHandler( MsooxSpreadsheetTransform aTransform )
	{
		transform = aTransform;
	}

	public SpreadsheetSimpleHandler()
	{
		transform = null;
	}

	@Override
	public final void readData( XmlCursor cur )
		throws IOException
	{
		pendingUnbind = false;
	}

	@Override
	public boolean isModified()
	{
		return modified;
	}

	@Override
	public final void unbind()
		throws IOException
	{
		if( !pendingUnbind ) return;
		pendingUnbind = false;
		XmlCursor cur = context;
		ElementInfo e = cur.levels[cur.elementLevel].element, o = cur.levels[cur.elementLevel].element;
		cur.protectBuffer( e.buf );
		beginAttributes( cur, o, e );
	}

	@Override
	public final void write( TransformLookup p, NamespaceResolver nr, XmlNamespace o, String qname,
		ElementInfo e )
		throws IOException
	{
		e.reset();
		e.elementOffset = 0;
		e.buf.append( qname );
		e.elementLength = e.buf.length();
		e.elementNamespace = o;
		if( e.elementNamespace == e.defaultNamespace )
			e.prefixLength = 0;
		else
		{
			String v = e.mapNamespace( e.elementNamespace, nr );
			e.prefixOffset = e.buf.length();
			e.buf.append( v );
			e.prefixLength = e.buf.length() - e.prefixOffset;
		}
		beginAttributes( p, nr, e );
	}

	public final void beginAttributes( TransformLookup p, NamespaceResolver nr, ElementInfo e )
		throws IOException
	{
		// The element is written with no attributes: the count is reset to zero.
		e.modified = true;
		ElementInfo.AttributeInfo a = null;
		e.attributeCount = 0;
	}

	@Override
	public final Object clone()
	{
		try
		{
			// Shallow copy sharing transform, with context cleared.
			SpreadsheetSimpleHandler copy = (SpreadsheetSimpleHandler) super.clone();
			copy.context = null;
			return copy;
		}
		catch( CloneNotSupportedException e )
		{
			throw new Error( "Can't happen???" );
		}
	}

	@Override
	public void setVariables( XmlCursor cursor )
		throws IOException
	{
		;
	}

	@Override
	public final void sendEvent( XmlCursor cur )
		throws IOException
	{
		// Kept for unbind and resolveRef.
		context = cur;
		ElementEventListener h;
		ParseState level = cur.levels[cur.elementLevel];
		h = cur.getEventHandler( XmlNamespace.openxml_spreadsheet );
		if( h != null )
		{
			((SpreadsheetEventHandler) h).handle( level.elementId, level.element, this );
			level.namespaceHandler = h;
		}
		else
		{
			cur.eventHandler.startElement( level.element );
		}
	}

	@Override
	public final void sendEndEvent( XmlCursor cur )
		throws IOException
	{
		ElementEventListener h;
		ParseState level = cur.levels[cur.elementLevel];
		h = cur.getEventHandler( XmlNamespace.openxml_spreadsheet );
		if( h != null )
		{
			((SpreadsheetEventHandler) h).endSpreadsheetSimpleHandler( level.elementId, level.element );
		}
		else
		{
			cur.eventHandler.endElement( level.element );
		}
	}

	@Override
	public boolean resolveRef( XmlCursor cur, int id, StreamState state )
		throws IOException
	{
		boolean result = false;
		// Re-activates the cursor from sendEvent; the result is always false.
		XmlCursor c = context;
		context = c;
		context.makeActive();
		return (result);
	}

	@Override
	public final int moveNextChild( XmlCursor cur )
		throws IOException
	{
		int l = cur.elementLevel;
		int result = -1;
		ParseState level = cur.levels[l];
		ElementInfo e;
		// An empty parent yields 0 without reading a child.
		if( cur.levels[l - 1].element.elementEmpty ) return (0);
		e = cur.readElementWithMC( transform, false, 0x44CC, 0x44CD, 0x44CE );
		if( e == null ) return (0);
		level.inPreorder = false;
		// The level's elementState tracks the position within the child sequence
		while( result < 0 )
		{
			switch( level.elementState )
			{
				case 1:
				{
					level.recoveryState = 2;
					level.recoveryIndex = 0;
					// falls through
				}
				case 2:
				case 3:
				{
					// Saves the outer elementIndex and starts counting 2328 children at zero.
					level.saveCount2 = level.elementIndex;
					level.elementIndex = 0;
					level.elementState = 5;
					break;
				}
				case 4:
				{
					// Counts the 2328 child just taken before testing the next one.
					level.elementIndex++;
					// falls through
				}
				case 5:
				{
					// While the count is 0 every element enters this block, so the first child
					// must be 2328: anything else is replaced by invalidElement and retried, and
					// NOELEMENT logs that the element ended invalidly and flags the scrub context.
					// Once one child is counted, only 2328 stays in the loop.
					if( level.elementIndex < 1 || e.elementKind == 2328 )
					{
						if( e == ElementInfo.NOELEMENT )
						{
							if( cur.hasLogger() )
								cur.getLogger().logWarning(
									"The element '" + cur.getFullPath() + "' ended invalidly" );
							if( cur.hasScrubContext() ) cur.getScrubContext().hasInvalidXML = true;
							level.elementState = 0;
							break;
						}
						if( e.elementKind == 2328 )
						{
							if( e.qualified )
							{
								level.elementState = 4;
								result = cur.setupElement( 2328, transform.sheetType );
								break;
							}
							else
								e = cur.invalidElement( e, 0x44CC, 0x44CD, 0x44CE );
						}
						else
							e = cur.invalidElement( e, 0x44CC, 0x44CD, 0x44CE );
						break;
					}
					// Trace for two 2328 children: calls one and two return in state 4 with
					// elementIndex 0, then 1; call three raises it to 2, finds NOELEMENT, restores
					// elementIndex from saveCount2, reaches state 0 and returns 0.
					level.elementIndex = level.saveCount2;
					level.elementState = 0;
					break;
				}
				case 0:
				{
					// Surplus elements are replaced and retried; NOELEMENT returns 0.
					if( e != ElementInfo.NOELEMENT ) e =
						cur.invalidElement( e, 0x44CC, 0x44CD, 0x44CE );
					else
						result = 0;
					break;
				}
				default:
				{
					// Unknown states fall back to 0.
					cur.levels[cur.elementLevel].elementState = 0;
					break;
				}
			}
		}
		return (result);
	}
}
