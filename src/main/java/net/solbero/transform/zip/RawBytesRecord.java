package net.solbero.transform.zip;

import net.solbero.core.StreamRange;

public final class RawBytesRecord implements ZipItemHandler
{

StreamRange chunk;

public void read(ZipCursor _cursor)
   throws java.io.IOException
{
	// The range only records the stream, start and length. The skip that follows is what moves the
	// stream past the data.
	chunk = new StreamRange(
		_cursor.frames[_cursor.depth].stream,
		_cursor.frames[_cursor.depth].stream.getPosition(),
		_cursor.frames[_cursor.depth].byteCount);

	// Without this skip the next sibling would be parsed from inside this record's bytes.
	_cursor.frames[_cursor.depth].stream.skip(_cursor.frames[_cursor.depth].byteCount);
}

public void write(ZipCursor _cursor)
   throws java.io.IOException
{
    if(_cursor.handler != null)
    {
    	_cursor.handler.visitStreamRange2(_cursor.frames[_cursor.depth].state, chunk);
 	}
}

public void writeDefault(ZipCursor _cursor)
    throws java.io.IOException
{
    if(_cursor.handler != null)
    {
    	_cursor.handler.endStreamRange2(_cursor.frames[_cursor.depth].state);
 	}
}

public int step(ZipCursor _cursor)
    throws java.io.IOException
{
    return 0;
}

public void finish(ZipCursor cursor) { }

}
