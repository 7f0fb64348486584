/*
 * Streams one spreadsheet element and its child elements through an XmlCursor, acting as that
 * element's CursorState. sendEvent stores the cursor in context and passes the start event to the
 * spreadsheet-namespace event handler, or to the cursor's generic listener when none is
 * registered; sendEndEvent routes the end event the same way. moveNextChild is called once per
 * child and resumes a state machine kept in the level's elementState, so each call picks up where
 * the last one stopped. write rebuilds the element's name and prefix in its buffer, and both write
 * and unbind leave the element with zero attributes.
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

public final class SpreadsheetContainerHandler
	implements
	CursorState,
	Cloneable
{
	/**
	 * Returned as-is by isModified; none of this class's methods change it.
	 */
	public boolean modified;
	/**
	 * Cursor captured by sendEvent and read later by unbind and resolveRef; clone clears it so a
	 * copy does not point at the original's cursor.
	 */
	public XmlCursor context;
	/**
	 * Gate for unbind: while false, unbind does nothing; readData and unbind both reset it to
	 * false.
	 */
	public boolean pendingUnbind;
	/**
	 * Supplies the child types passed to setupElement and the transform given to
	 * readElementWithMC; the no-argument constructor leaves it null, so moveNextChild needs the
	 * one-argument constructor.
	 */
	final MsooxSpreadsheetTransform transform;
	@SuppressWarnings( { "unused", "unchecked" })
	private boolean unused = false;

	public SpreadsheetContainerHandler( MsooxSpreadsheetTransform aTransform )
	{
		transform = aTransform;
	}

	public SpreadsheetContainerHandler()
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
		// Both e and o name the current element of the stored cursor, so context must already have
		// been set by sendEvent.
		ElementInfo e = cur.levels[cur.elementLevel].element, o = cur.levels[cur.elementLevel].element;
		cur.protectBuffer( e.buf );
		beginAttributes( cur, o, e );
	}

	@Override
	public final void write( TransformLookup p, NamespaceResolver nr, XmlNamespace o, String qname,
		ElementInfo e )
		throws IOException
	{
		// The element is cleared first so the name starts at buffer offset 0; a two-character
		// qname gives elementOffset 0 and elementLength 2.
		e.reset();
		e.elementOffset = 0;
		e.buf.append( qname );
		e.elementLength = e.buf.length();
		e.elementNamespace = o;
		// No prefix is recorded when the namespace is the element's default; otherwise the mapped
		// prefix is appended where the name ends and located by prefixOffset and prefixLength.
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
		// Marks the element changed and sets attributeCount to zero, so the element carries no
		// attributes when written.
		e.modified = true;
		ElementInfo.AttributeInfo a = null;
		e.attributeCount = 0;
	}

	@Override
	public final Object clone()
	{
		try
		{
			// super.clone gives a field-by-field copy that shares transform; only context is
			// cleared.
			SpreadsheetContainerHandler copy = (SpreadsheetContainerHandler) super.clone();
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
		// Stored so that unbind and resolveRef can work on this cursor later.
		context = cur;
		ElementEventListener h;
		ParseState level = cur.levels[cur.elementLevel];
		// A handler registered for the spreadsheet namespace gets the typed call and is remembered
		// on the level; otherwise the generic listener receives the start.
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
			((SpreadsheetEventHandler) h).endSpreadsheetContainerHandler( level.elementId, level.element );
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
		// Re-activates the cursor captured by sendEvent and always returns false; cur, id and
		// state are not consulted.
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
		// An empty parent element has no children, so 0 is returned without reading.
		if( cur.levels[l - 1].element.elementEmpty ) return (0);
		e = cur.readElementWithMC( transform, false, 0x44CC, 0x44CD, 0x44CE );
		// A null read also ends the walk with 0.
		if( e == null ) return (0);
		level.inPreorder = false;
		// Children in order: 2125, then any 2121, then any 2757, then 2758
		while( result < 0 )
		{
			// Trace for children 2125, 2121, 2121, 2758: call one runs states 1 to 3, matches 2125
			// and returns in state 4; call two moves 4 to 6 and returns in 5; call three raises
			// elementIndex to 1 and returns in 5; call four raises it to 2, misses in 6, restores
			// it from saveCount2, passes 7, 9 and 10, and returns in 0; call five sees NOELEMENT
			// in state 0 and returns 0.
			switch( level.elementState )
			{
				case 1:
				{
					// Only entry state 1 sets the recovery fields before falling into the first
					// slot.
					level.recoveryState = 2;
					level.recoveryIndex = 0;
					// falls through
				}
				case 2:
				case 3:
				{
					// The 2125 slot is optional: any other element restores elementIndex and moves
					// to state 4 without being consumed.
					if( e.elementKind == 2125 )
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
						if( e.elementKind == 2125 )
						{
							// A qualified match advances the state before setupElement so the next
							// call starts past this slot; an unqualified one is replaced by
							// invalidElement and the loop retries the same state.
							if( e.qualified )
							{
								level.elementState = 4;
								// The ST_Xstring type is looked up once and cached on the shared
								// transform.
								if( transform.xstringType == null )
									transform.xstringType =
										cur.getForeignType(
											"http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes",
											"ST_Xstring" );
								result = cur.setupElement( 2125, transform.xstringType );
								break;
							}
							else
								e = cur.invalidElement( e, 0x44CC, 0x44CD, 0x44CE );
						}
						else
							e = cur.invalidElement( e, 0x44CC, 0x44CD, 0x44CE );
						break;
					}
					level.elementIndex = level.saveCount2;
					level.elementState = 4;
					break;
				}
				case 4:
				{
					// Saves the outer elementIndex in saveCount2 and counts repeated 2121 children
					// from zero; the saved count is put back when the repeat ends.
					level.saveCount2 = level.elementIndex;
					level.elementIndex = 0;
					level.elementState = 6;
					break;
				}
				case 5:
				{
					// Entered after a 2121 was taken, so the counter grows by one per repeated
					// child before the next test.
					level.elementIndex++;
					// falls through
				}
				case 6:
				{
					if( e.elementKind == 2121 )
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
						if( e.elementKind == 2121 )
						{
							if( e.qualified )
							{
								level.elementState = 5;
								result = cur.setupElement( 2121, transform.rEltType );
								break;
							}
							else
								e = cur.invalidElement( e, 0x44CC, 0x44CD, 0x44CE );
						}
						else
							e = cur.invalidElement( e, 0x44CC, 0x44CD, 0x44CE );
						break;
					}
					level.elementIndex = level.saveCount2;
					level.elementState = 7;
					break;
				}
				case 7:
				{
					// Same save-and-count step for the repeated 2757 slot.
					level.saveCount2 = level.elementIndex;
					level.elementIndex = 0;
					level.elementState = 9;
					break;
				}
				case 8:
				{
					level.elementIndex++;
					// falls through
				}
				case 9:
				{
					if( e.elementKind == 2757 )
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
						if( e.elementKind == 2757 )
						{
							if( e.qualified )
							{
								level.elementState = 8;
								result = cur.setupElement( 2757, transform.phoneticRunType );
								break;
							}
							else
								e = cur.invalidElement( e, 0x44CC, 0x44CD, 0x44CE );
						}
						else
							e = cur.invalidElement( e, 0x44CC, 0x44CD, 0x44CE );
						break;
					}
					level.elementIndex = level.saveCount2;
					level.elementState = 10;
					break;
				}
				case 10:
				{
					// The 2758 slot takes at most one element and leads to state 0 either way.
					if( e.elementKind == 2758 )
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
						if( e.elementKind == 2758 )
						{
							if( e.qualified )
							{
								level.elementState = 0;
								result = cur.setupElement( 2758, transform.phoneticPr );
								break;
							}
							else
								e = cur.invalidElement( e, 0x44CC, 0x44CD, 0x44CE );
						}
						else
							e = cur.invalidElement( e, 0x44CC, 0x44CD, 0x44CE );
						break;
					}
					level.elementIndex = level.saveCount2;
					level.elementState = 0;
					break;
				}
				case 0:
				{
					// In state 0 any further element is invalid and replaced, while NOELEMENT ends
					// the walk with 0.
					if( e != ElementInfo.NOELEMENT ) e =
						cur.invalidElement( e, 0x44CC, 0x44CD, 0x44CE );
					else
						result = 0;
					break;
				}
				default:
				{
					// An unknown state is reset to 0, so the next pass treats the element as
					// surplus.
					cur.levels[cur.elementLevel].elementState = 0;
					break;
				}
			}
		}
		return (result);
	}
}
