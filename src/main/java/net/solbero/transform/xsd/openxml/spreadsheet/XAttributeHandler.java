/*
 * Parses and re-serializes a spreadsheet element with one int attribute named x and no children to
 * step into. sendEvent binds the cursor and reports the start. moveNextChild at most consumes the
 * end tag and returns 0, and sendEndEvent reports the end. write and unbind rebuild the attribute
 * list through appendAttributes, which always emits x from value.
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

// handles an element with a single int "x" attribute and no child content
public final class XAttributeHandler implements Cloneable, CursorState
{
	/**
	 * bound by sendEvent and cleared in clones; unbind and resolveRef use it.
	 */
	public XmlCursor context;
	public boolean modified;
	/**
	 * unbind only acts while this is set, and readData clears it.
	 */
	public boolean pendingWrite;
	/**
	 * written as the decimal text of the x attribute.
	 */
	public int value;
	private boolean skipFlag = false;

	public XAttributeHandler ( MsooxSpreadsheetTransform t )
	{
		transform = t;
	}
	
	public XAttributeHandler ()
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
		// the cursor stored by sendEvent is used here, so sendEvent must come first.
		if ( !pendingWrite ) return;
		pendingWrite = false;
		XmlCursor t = context;
		ElementInfo e = t.levels[t.elementLevel].element;
		ElementInfo e2 = t.levels[t.elementLevel].element;;
		// the buffer is protected before the x attribute text is appended to it.
		t.protectBuffer ( e.buf );
		appendAttributes ( t, e2, e );
	}

	@Override
	public final void write ( TransformLookup t, NamespaceResolver m, XmlNamespace name, String id, ElementInfo e ) throws IOException
	{
		// the name starts at offset 0, so elementLength is the buffer length right after id is
		// appended.
		e.reset ();
		e.elementOffset = 0;
		
		e.buf.append ( id );
		e.elementLength = e.buf.length ();
		e.elementNamespace = name;
		
		// identity comparison, so a different object for the same namespace would still get a
		// prefix.
		if ( e.elementNamespace == e.defaultNamespace )
		{
			e.prefixLength = 0;
		}
		else
		{
			String ens = e.mapNamespace ( e.elementNamespace, m );
			// the prefix follows the name; for example, a 4-character id and a 3-character prefix
			// give prefixOffset 4 and prefixLength 3.
			e.prefixOffset = e.buf.length ();
			e.buf.append ( ens );
			e.prefixLength = e.buf.length () - e.prefixOffset;
		}

		appendAttributes ( t, m, e );
	}

	/**
	 * unlike an optional attribute, x is emitted on every call. attributeCount restarts at 0 and
	 * slot 0 is reused when present. For example, buffer length 4 and value -7 give valueOffset 4,
	 * valueLength 2, nameOffset 6 and nameLength 1.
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
				if ( e.attributes[e.attributeCount] == null ) e.attributes[e.attributeCount] = e.newAttribute ();
				a = e.attributes[e.attributeCount];
				e.attributeCount++;
				a.kind = 0;
				StringBuffer b = e.buf;
		
				a.valueOffset = b.length ();
				b.append ( value );
				a.valueLength = b.length () - a.valueOffset;
				
				a.nameOffset = b.length ();
				b.append ( "x" );
				a.nameLength = b.length () - a.nameOffset;
				a.prefixLength = 0;

				a.namespace = XmlNamespace.unknownNamespace;
			// case 0 falls through to here, so the loop runs once.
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
			// shallow copy with the cursor cleared; transform and value are carried over.
			XAttributeHandler cs = (XAttributeHandler) super.clone ();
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
					// a registered spreadsheet handler gets the typed call and is stored on the
					// level; otherwise a generic start event goes out.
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
					// ends through the typed handler when one is registered, and through the
					// generic one otherwise.
					ElementEventListener h = context.getEventHandler ( XmlNamespace.openxml_spreadsheet );
					if ( h != null )
					{
						((SpreadsheetEventHandler) h).endXAttributeHandler ( p.elementId, p.element );
					}
					else context.eventHandler.endElement ( p.element );
				}
				return;
			default:
			}
		}
	}
	
	/**
	 * reactivates the cursor saved by sendEvent, not the argument, and always returns false.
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
		// the end tag is read only when the parent is not empty and the level is deeper than 2;
		// the result is always 0, so no child level is ever entered.
		if ( cr.levels[cr.elementLevel - 1].element.elementEmpty == false &&
		cr.elementLevel > 2 ) cr.readElementEnd ( false );
		return 0;
	}
}
