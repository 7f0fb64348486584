/*
 * Reads one encoded string spanning the current frame's byteCount bytes, using the frame's
 * charMaps, and reports it to the cursor's handler; write and writeDefault do nothing when no
 * handler is set.
 */
package net.solbero.transform.zip;

import net.solbero.core.EncodedString;

public final class ByteRecord implements ZipItemHandler
{

EncodedString value;

public void read(ZipCursor cursor)
   throws java.io.IOException
{
	// The fourth argument is 1 here, where the UTF-16 records pass 2.
	value = new EncodedString(
		cursor.frames[cursor.depth].stream,
		cursor.frames[cursor.depth].stream.getPosition(),
		cursor.frames[cursor.depth].byteCount,
		1,
		cursor.frames[cursor.depth].charMaps);
}

public void write(ZipCursor cursor)
   throws java.io.IOException
{
    if(cursor.handler != null)
    {
    	cursor.handler.visitEncodedString(cursor.frames[cursor.depth].state, value);
 	}
}

public void writeDefault(ZipCursor cursor)
    throws java.io.IOException
{
    if(cursor.handler != null)
    {
    	cursor.handler.endEncodedString(cursor.frames[cursor.depth].state);
 	}
}

public int step(ZipCursor cursor)
    throws java.io.IOException
{
    return 0;
}

public void finish(ZipCursor cursor) { }

}
