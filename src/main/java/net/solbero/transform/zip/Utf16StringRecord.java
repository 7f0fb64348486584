package net.solbero.transform.zip;

import net.solbero.core.EncodedString;
import net.solbero.core.charmap.CharMaps;

public final class Utf16StringRecord implements ZipItemHandler
{

EncodedString value;

public void read(ZipCursor _cursor)
   throws java.io.IOException
{
	// The frame's byteCount gives the length, and the characters are always decoded as UTF-16 with
	// a 2-byte width.
	value = new EncodedString(
		_cursor.frames[_cursor.depth].stream,
		_cursor.frames[_cursor.depth].stream.getPosition(),
		_cursor.frames[_cursor.depth].byteCount,
		2,
		CharMaps.UNICODE_UTF16);
}

public void write(ZipCursor _cursor)
   throws java.io.IOException
{
    if(_cursor.handler != null)
    {
    	_cursor.handler.visitEncodedString3(_cursor.frames[_cursor.depth].state, value);
 	}
}

public void writeDefault(ZipCursor _cursor)
    throws java.io.IOException
{
    if(_cursor.handler != null)
    {
    	_cursor.handler.endEncodedString3(_cursor.frames[_cursor.depth].state);
 	}
}

public int step(ZipCursor _cursor)
    throws java.io.IOException
{
    // The record has no children.
    return 0;
}

public void finish(ZipCursor cursor) { }

}
