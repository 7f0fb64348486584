/*
 * Acts as the CursorState for a spreadsheet element with no child elements, whose content is
 * carried in attributes built from this object's fields. writeAttributes always writes type from
 * typeCode, and adds val, valIso, maxVal and maxValIso only when the matching has-flag is set.
 * write calls it after setting the name and prefix, and unbind calls it on the cursor stored by
 * sendEvent once pendingUnbind is set. Start and end events go to the spreadsheet-namespace
 * handler when one is registered, else to the cursor's generic listener.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

import javax.xml.datatype.XMLGregorianCalendar;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XsdBinding;

public final class SpreadsheetValueHandler
	implements
	CursorState,
	Cloneable
{
	public boolean modified;
	public XmlCursor context;
	public boolean pendingUnbind;
	/**
	 * Turned into the text of the type attribute by transform.valueTypeEnum; always written.
	 */
	public int typeCode;
	/**
	 * Each has-flag decides whether its paired field is written; a field whose flag is false is
	 * ignored.
	 */
	public double value;
	public boolean hasValue;
	public XMLGregorianCalendar valueDate;
	public boolean hasValueDate;
	public double maxValue;
	public boolean hasMaxValue;
	public XMLGregorianCalendar maxValueDate;
	public boolean hasMaxValueDate;
	/**
	 * Needed by writeAttributes for valueTypeEnum; null under the no-argument constructor.
	 */
	final MsooxSpreadsheetTransform transform;
	@SuppressWarnings( { "unused", "unchecked" })
	private boolean unused = false;

	public SpreadsheetValueHandler( MsooxSpreadsheetTransform aTransform )
	{
		transform = aTransform;
	}

	public SpreadsheetValueHandler()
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
		// Works on the cursor stored by sendEvent, so that call must come first.
		XmlCursor cur = context;
		ElementInfo e = cur.levels[cur.elementLevel].element, o = cur.levels[cur.elementLevel].element;
		cur.protectBuffer( e.buf );
		writeAttributes( cur, o, e );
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
		writeAttributes( p, nr, e );
	}

	public final void writeAttributes( TransformLookup p, NamespaceResolver nr, ElementInfo e )
		throws IOException
	{
		e.modified = true;
		// Each attribute's value and then its name are appended to the element's shared buffer and
		// located by offset and length.
		StringBuffer b = e.buf;
		ElementInfo.AttributeInfo a = null;
		e.attributeCount = 0;
		// Attribute slots are reused across writes and created only when the slot is still null.
		if( e.attributes[e.attributeCount] == null )
			e.attributes[e.attributeCount] = e.newAttribute();
		a = e.attributes[e.attributeCount];
		e.attributeCount++;
		a.kind = 0;
		a.valueOffset = b.length();
		// The enum lookup appends the text for typeCode straight into the buffer.
		transform.valueTypeEnum.unmapEnumeration( b, typeCode );
		a.valueLength = b.length() - a.valueOffset;
		a.nameOffset = b.length();
		b.append( "type" );
		a.nameLength = b.length() - a.nameOffset;
		a.prefixLength = 0;
		a.namespace = XmlNamespace.unknownNamespace;
		// Doubles are appended in Double.toString form: if the buffer holds 10 characters, value 5
		// appends "5.0" at offset 10 with valueLength 3, then "val" at 13 with nameLength 3.
		if( hasValue )
		{
			if( e.attributes[e.attributeCount] == null )
				e.attributes[e.attributeCount] = e.newAttribute();
			a = e.attributes[e.attributeCount];
			e.attributeCount++;
			a.kind = 0;
			a.valueOffset = b.length();
			b.append( value );
			a.valueLength = b.length() - a.valueOffset;
			a.nameOffset = b.length();
			b.append( "val" );
			a.nameLength = b.length() - a.nameOffset;
			a.prefixLength = 0;
			a.namespace = XmlNamespace.unknownNamespace;
		}
		// With hasValueDate set but valueDate null, valIso is still added, with a zero-length
		// value.
		if( hasValueDate )
		{
			if( e.attributes[e.attributeCount] == null )
				e.attributes[e.attributeCount] = e.newAttribute();
			a = e.attributes[e.attributeCount];
			e.attributeCount++;
			a.kind = 0;
			a.valueOffset = b.length();
			if( valueDate != null ) XsdBinding.unbindDateTime( valueDate, b );
			a.valueLength = b.length() - a.valueOffset;
			a.nameOffset = b.length();
			b.append( "valIso" );
			a.nameLength = b.length() - a.nameOffset;
			a.prefixLength = 0;
			a.namespace = XmlNamespace.unknownNamespace;
		}
		// maxVal and maxValIso follow the same pattern, each keyed on its own flag.
		if( hasMaxValue )
		{
			if( e.attributes[e.attributeCount] == null )
				e.attributes[e.attributeCount] = e.newAttribute();
			a = e.attributes[e.attributeCount];
			e.attributeCount++;
			a.kind = 0;
			a.valueOffset = b.length();
			b.append( maxValue );
			a.valueLength = b.length() - a.valueOffset;
			a.nameOffset = b.length();
			b.append( "maxVal" );
			a.nameLength = b.length() - a.nameOffset;
			a.prefixLength = 0;
			a.namespace = XmlNamespace.unknownNamespace;
		}
		if( hasMaxValueDate )
		{
			if( e.attributes[e.attributeCount] == null )
				e.attributes[e.attributeCount] = e.newAttribute();
			a = e.attributes[e.attributeCount];
			e.attributeCount++;
			a.kind = 0;
			a.valueOffset = b.length();
			if( maxValueDate != null ) XsdBinding.unbindDateTime( maxValueDate, b );
			a.valueLength = b.length() - a.valueOffset;
			a.nameOffset = b.length();
			b.append( "maxValIso" );
			a.nameLength = b.length() - a.nameOffset;
			a.prefixLength = 0;
			a.namespace = XmlNamespace.unknownNamespace;
		}
	}

	@Override
	public final Object clone()
	{
		try
		{
			// The copy shares transform and the calendar references with the original; only
			// context is cleared.
			SpreadsheetValueHandler copy = (SpreadsheetValueHandler) super.clone();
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
			((SpreadsheetEventHandler) h).endSpreadsheetValueHandler( level.elementId, level.element );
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
		// When the parent level's element is empty nothing is read; in every case the method
		// returns 0.
		if( cur.levels[l - 1].element.elementEmpty ) return (0);
		// No children are expected; skip to the element's end
		if( (cur.elementLevel > 2) ) cur.readElementEnd( false );
		return (0);
	}
}
