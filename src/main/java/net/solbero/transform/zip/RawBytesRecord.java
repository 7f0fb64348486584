/*
 * Records the next byteCount bytes of the current frame as a StreamRange, without decoding them.
 * The range is reported to the handler when one is set.
 */
package net.solbero.transform.zip;

import net.solbero.core.StreamRange;

public final class RawBytesRecord implements ZipItemHandler
{

StreamRange chunk;

public void read(ZipCursor cursor)
   throws java.io.IOException
{
	chunk = new StreamRange(
		cursor.frames[cursor.depth].stream,
		cursor.frames[cursor.depth].stream.getPosition(),
		cursor.frames[cursor.depth].byteCount);

	// Moves past the range so the next item starts after it: at position 100 with byteCount 20,
	// the stream ends at 120.
	cursor.frames[cursor.depth].stream.skip(cursor.frames[cursor.depth].byteCount);
}

public void write(ZipCursor cursor)
   throws java.io.IOException
{
    if(cursor.handler != null)
    {
    	cursor.handler.visitStreamRange2(cursor.frames[cursor.depth].state, chunk);
 	}
}

public void writeDefault(ZipCursor cursor)
    throws java.io.IOException
{
    if(cursor.handler != null)
    {
    	cursor.handler.endStreamRange2(cursor.frames[cursor.depth].state);
 	}
}

public int step(ZipCursor cursor)
    throws java.io.IOException
{
    return 0;
}

public void finish(ZipCursor cursor) { }

}
