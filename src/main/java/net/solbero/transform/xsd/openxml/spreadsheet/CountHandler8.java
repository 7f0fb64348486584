/*
 * Reads and rewrites one spreadsheet element that has an optional long count attribute and whose
 * children are all of one repeated kind. The parser calls sendEvent first, which binds the cursor
 * that unbind and resolveRef use later. It then calls moveNextChild repeatedly to step into each
 * child until it returns 0, and finally calls sendEndEvent. write and unbind both rebuild the
 * element's attribute list through appendAttributes, which emits count only when writeCount is
 * set. Progress through the children is kept in the cursor's per-level ParseState, not in this
 * object.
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

// handles an element with an optional long "count" attribute and repeated child elements
public final class CountHandler8 implements Cloneable, CursorState
{
	/**
	 * set by sendEvent and cleared in clones; unbind and resolveRef work on this cursor.
	 */
	public XmlCursor context;
	public boolean modified;
	/**
	 * unbind does nothing unless this is set, and readData clears it.
	 */
	public boolean pendingWrite;
	/**
	 * written as the decimal text of the count attribute.
	 */
	public long count;
	private boolean skipFlag = false;
	/**
	 * decides whether appendAttributes emits count at all; count is ignored when this is false.
	 */
	public boolean writeCount;

	/**
	 * moveNextChild reads a field of transform when it sets up a child, so stepping into children
	 * needs an instance built with this constructor.
	 */
	public CountHandler8 ( MsooxSpreadsheetTransform t )
	{
		transform = t;
	}
	
	public CountHandler8 ()
	{
		transform = null;
	}

	@Override
	public final void readData ( XmlCursor c ) throws IOException
	{
		pendingWrite = false;
	}

	@Override
	public boolean isModified ()
	{
		return modified;
	}

	@Override
	public final void unbind () throws IOException
	{
		// uses the cursor stored by sendEvent, so sendEvent must have run on this instance first.
		if ( !pendingWrite ) return;
		pendingWrite = false;
		XmlCursor t = context;
		ElementInfo e = t.levels[t.elementLevel].element;
		ElementInfo e2 = t.levels[t.elementLevel].element;;
		// the element's buffer is protected before appendAttributes appends new attribute text to
		// it.
		t.protectBuffer ( e.buf );
		// rebuilds the attributes of the element at the cursor's current level from count and
		// writeCount.
		appendAttributes ( t, e2, e );
	}

	@Override
	public final void write ( TransformLookup t, NamespaceResolver m, XmlNamespace name, String id, ElementInfo e ) throws IOException
	{
		// the element name goes first, at offset 0, so elementLength is the buffer length right
		// after id is appended.
		e.reset ();
		e.elementOffset = 0;
		
		e.buf.append ( id );
		e.elementLength = e.buf.length ();
		e.elementNamespace = name;
		
		// this is a reference comparison, so only the very same object as the default namespace
		// gets no prefix.
		if ( e.elementNamespace == e.defaultNamespace )
		{
			e.prefixLength = 0;
		}
		else
		{
			String ens = e.mapNamespace ( e.elementNamespace, m );
			// the prefix text follows the name in the buffer; for example, a 6-character id and a
			// 3-character mapped prefix give prefixOffset 6 and prefixLength 3.
			e.prefixOffset = e.buf.length ();
			e.buf.append ( ens );
			e.prefixLength = e.buf.length () - e.prefixOffset;
		}

		appendAttributes ( t, m, e );
	}

	/**
	 * attributeCount restarts at 0, so earlier attributes are dropped, and slot 0 is reused if it
	 * already exists. With writeCount set, the value goes into the buffer before the name. For
	 * example, buffer length 9 and count 42 give valueOffset 9, valueLength 2, nameOffset 11 and
	 * nameLength 5. Case 0 falls through to case 1, so the loop body runs once.
	 */
	public final void appendAttributes ( TransformLookup t, NamespaceResolver m, ElementInfo e ) throws IOException
	{
		ElementInfo.AttributeInfo a;
		e.modified = true;

		Object vals = null;
		int index = 0;
		e.attributeCount = 0;
		while ( true )
		{
			switch ( index )
			{
			case 0:
				if ( writeCount )
				{
					if ( e.attributes[e.attributeCount] == null ) e.attributes[e.attributeCount] = e.newAttribute ();
					a = e.attributes[e.attributeCount];
					e.attributeCount++;
					a.kind = 0;
					StringBuffer b = e.buf;
			
					a.valueOffset = b.length ();
					b.append ( count );
					a.valueLength = b.length () - a.valueOffset;
					
					a.nameOffset = b.length ();
					b.append ( "count" );
					a.nameLength = b.length () - a.nameOffset;
					a.prefixLength = 0;

					a.namespace = XmlNamespace.unknownNamespace;
				}
			case 1:
				return;
			default:
			}
		}
	}
	
	@Override
	public final Object clone ()
	{
		try
		{
			// this is a shallow copy; the clone drops the bound cursor and must get its own
			// through sendEvent, while transform stays shared.
			CountHandler8 cs = (CountHandler8) super.clone ();
			cs.context = null;
			return cs;
		}
		catch ( CloneNotSupportedException e )
		{
			throw new Error ( "Can't happen???" );
		}
	}
	final MsooxSpreadsheetTransform transform;
	@Override
	public void setVariables ( XmlCursor context ) throws IOException
	{
	}
	@Override
	public final void sendEvent ( XmlCursor context ) throws IOException
	{
		// kept for unbind and resolveRef.
		this.context = context;
		ParseState p = context.levels[context.elementLevel];
		
		int index = 0;
		while ( true )
		{
			switch ( index )
			{
			case 0:
				{
					// if a spreadsheet-namespace handler is registered, it receives the typed
					// callback and is remembered on the level; otherwise the cursor's generic
					// handler gets a plain start event.
					ElementEventListener h = context.getEventHandler ( XmlNamespace.openxml_spreadsheet );
					if ( h != null )
					{
						((SpreadsheetEventHandler) h).handle ( p.elementId, p.element, this );
						p.namespaceHandler = h;
					}
					else context.eventHandler.startElement ( p.element );
				}
				return;
			default:
			}
		}
	}
	
	@Override
	public final void sendEndEvent ( XmlCursor context ) throws IOException
	{
		ParseState p = context.levels[context.elementLevel];
		
		int index = 0;
		while ( true )
		{
			switch ( index )
			{
			case 0:
				{
					// mirrors sendEvent, ending through the typed handler when one is registered.
					ElementEventListener h = context.getEventHandler ( XmlNamespace.openxml_spreadsheet );
					if ( h != null )
					{
						((SpreadsheetEventHandler) h).endCountHandler8 ( p.elementId, p.element );
					}
					else context.eventHandler.endElement ( p.element );
				}
				return;
			default:
			}
		}
	}
	
	/**
	 * reactivates the cursor bound by sendEvent, not the one passed in, and always returns false.
	 */
	@Override
	public boolean resolveRef ( XmlCursor context, int levelIndex, StreamState simplePending ) throws IOException
	{
		XmlCursor t = this.context;
		boolean done = false;
		
		this.context = t;
		this.context.makeActive ();
		return done;
	}

	@Override
	public final int moveNextChild ( XmlCursor cr ) throws IOException
	{
		int newLevel = -1;
		ParseState x = cr.levels[cr.elementLevel];
		ElementInfo nextInfo = null;
		// an empty parent element has no children to read, so 0 is returned before anything is
		// read.
		if ( cr.levels[cr.elementLevel - 1].element.elementEmpty ) return 0;
		nextInfo = cr.readElementWithMC ( transform, false, 0x44CC, 0x44CD, 0x44CE );
		if ( nextInfo == null ) return 0;
		x.inPreorder = false;
	
		// the loop ends once newLevel is non-negative: 0 at the end of content, or the level
		// returned by setupElement for a child.
		while ( newLevel < 0 )
		{
			switch ( x.elementState )
			{
			// this is the first visit. Cases 1, 2 and 3 leave the switch and reach the tail below,
			// which saves elementIndex in saveCount2, resets it to 0 and moves to state 5.
			case 1: // just starting
				x.recoveryState = 2;
				x.recoveryIndex = 0;
				break;
			case 2:
			case 3:
				break;
			// any other state is reset to 0 and examined again.
			default:
				cr.levels[cr.elementLevel].elementState = 0;
				continue;
			case 0:
				// in state 0, the end stops the walk with 0; anything else is handed to
				// invalidElement, which supplies the next candidate for another pass.
				if ( nextInfo == ElementInfo.NOELEMENT )
				{
					newLevel = 0;
				}
				else
				{
					nextInfo = cr.invalidElement ( nextInfo, 0x44CC, 0x44CD, 0x44CE );
				}
				continue;
			// state 4 means a child was set up on the previous call, so it is counted, and then
			// another child is looked for as in state 5.
			case 4:
				x.elementIndex++;
			case 5: // after the last element in a set of optional elements
				if ( nextInfo.elementKind == 0xA39 ) // see if its the next optional element
				{
					if ( nextInfo == ElementInfo.NOELEMENT )
					{ 
						// we've hit the end tag (ending invalidly -- without matching tags)
						if ( cr.hasLogger ()) cr.getLogger ().logWarning ( "The element '" + cr.getFullPath () + "' ended invalidly" );
						if ( cr.hasScrubContext ()) cr.getScrubContext ().hasInvalidXML = true;
						x.elementState = 0; // we're done.
					}
					else
					if ( nextInfo.elementKind != 0xA39 ) // the next element is garbage
					{
						nextInfo = cr.invalidElement ( nextInfo, 0x44CC, 0x44CD, 0x44CE );
					}
					else
					if ( nextInfo.qualified ) // we hit the next element
					{
						x.elementState = 4;
						{
							// for example, on the first child, state 1 moves to 5 through the
							// tail, and a matching qualified element sets state 4 and returns its
							// new level here; the next call then starts in state 4.
							newLevel = cr.setupElement ( 0xA39, transform.measureDimensionMapType );
						}
					}
					else
					{
						// unqualified element
						nextInfo = cr.invalidElement ( nextInfo, 0x44CC, 0x44CD, 0x44CE );
					}
					continue;
				}
				else
				{
					// no more children of this kind remain, so the saved index is restored and
					// state 0 decides between the end and invalid content.
					x.elementIndex = x.saveCount2;
					x.elementState = 0; // now look for the next attached optional element
					continue;
				}
			}
			
			x.saveCount2 = x.elementIndex;
			x.elementIndex = 0;
			x.elementState=5;
		}
		return newLevel;
	}
}
