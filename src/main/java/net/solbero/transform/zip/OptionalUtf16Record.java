package net.solbero.transform.zip;

import net.solbero.core.EncodedString;
import net.solbero.core.charmap.CharMaps;

public final class OptionalUtf16Record implements ZipItemHandler
{

EncodedString value;

public void read(ZipCursor _cursor)
   throws java.io.IOException
{
	// A byteCount of -1 means the length is unknown. The string is then built without an explicit
	// length.
	if(_cursor.frames[_cursor.depth].byteCount != -1)
	{
		value = new EncodedString(
			_cursor.frames[_cursor.depth].stream,
			_cursor.frames[_cursor.depth].stream.getPosition(),
			_cursor.frames[_cursor.depth].byteCount,
			2,
			CharMaps.UNICODE_UTF16);
	}
	else
	{
		value = new EncodedString(
			_cursor.frames[_cursor.depth].stream,
			_cursor.frames[_cursor.depth].stream.getPosition(),
			2,
			CharMaps.UNICODE_UTF16);
	}
}

public void write(ZipCursor _cursor)
   throws java.io.IOException
{
    if(_cursor.handler != null)
    {
    	_cursor.handler.visitEncodedString4(_cursor.frames[_cursor.depth].state, value);
 	}
}

public void writeDefault(ZipCursor _cursor)
    throws java.io.IOException
{
    if(_cursor.handler != null)
    {
    	_cursor.handler.endEncodedString4(_cursor.frames[_cursor.depth].state);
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
