/*
 * Wraps UTF-16 text at the current frame's stream position as an EncodedString and passes it to
 * the cursor's handler on attach, then ends it on detach.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.EncodedString;
import net.solbero.core.charmap.CharMaps;

public final class StringHolder implements RecordHandler
{
	EncodedString text;

	@Override
	public void read( RecordCursor h ) throws IOException
	{
		// A value of -1 means no explicit length is known for the string
		if( h.records[h.depth].flags != -1 )
		{
			// The frame's flags field is used as the string length here. Both branches use a unit
			// size of 2 and the UTF-16 map.
			text = new EncodedString( h.records[h.depth].stream, h.records[h.depth].stream.getPosition(),
				h.records[h.depth].flags, 2, CharMaps.UNICODE_UTF16 );
		}
		 else
		{
			text = new EncodedString( h.records[h.depth].stream, h.records[h.depth].stream.getPosition(),
				2, CharMaps.UNICODE_UTF16 );
		}
	}

	@Override
	public void attach( RecordCursor h ) throws IOException
	{
		// With no handler, the string is still read but is not reported.
		if( h.handler != null )
		{
			h.handler.visitEncodedString4( h.records[h.depth].index, text );
		}
	}

	@Override
	public void detach( RecordCursor h ) throws IOException
	{
		if( h.handler != null )
			h.handler.endEncodedString4( h.records[h.depth].index );
	}

	@Override
	public void postRead( RecordCursor h ) {}
	@Override
	public int process( RecordCursor h ) throws IOException { return 0; }
}
