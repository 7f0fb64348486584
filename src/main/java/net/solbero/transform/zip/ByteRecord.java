package net.solbero.transform.zip;

import net.solbero.core.EncodedString;

public final class ByteRecord implements ZipItemHandler
{

EncodedString value;

public void read(ZipCursor _cursor)
   throws java.io.IOException
{
	// The EncodedString is built at the current position with a width of 1 and the frame's
	// charMaps. The position is not advanced here.
	value = new EncodedString(
		_cursor.frames[_cursor.depth].stream,
		_cursor.frames[_cursor.depth].stream.getPosition(),
		_cursor.frames[_cursor.depth].byteCount,
		1,
		_cursor.frames[_cursor.depth].charMaps);
}

public void write(ZipCursor _cursor)
   throws java.io.IOException
{
    if(_cursor.handler != null)
    {
    	_cursor.handler.visitEncodedString(_cursor.frames[_cursor.depth].state, value);
 	}
}

public void writeDefault(ZipCursor _cursor)
    throws java.io.IOException
{
    if(_cursor.handler != null)
    {
    	_cursor.handler.endEncodedString(_cursor.frames[_cursor.depth].state);
 	}
}

public int step(ZipCursor _cursor)
    throws java.io.IOException
{
    // The record has no child nodes, so step ends immediately.
    return 0;
}

public void finish(ZipCursor cursor) { }

}
