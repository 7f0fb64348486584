/*
 * Reads a UTF-16 string of the current frame's byteCount bytes and reports it through
 * visitEncodedString3 and endEncodedString3 when the cursor has a handler.
 */
package net.solbero.transform.zip;

import net.solbero.core.EncodedString;
import net.solbero.core.charmap.CharMaps;

public final class Utf16StringRecord implements ZipItemHandler
{

EncodedString value;

public void read(ZipCursor cursor)
   throws java.io.IOException
{
	// Unlike OptionalUtf16Record, there is no -1 check here, so byteCount is always passed as the
	// length.
	value = new EncodedString(
		cursor.frames[cursor.depth].stream,
		cursor.frames[cursor.depth].stream.getPosition(),
		cursor.frames[cursor.depth].byteCount,
		2,
		CharMaps.UNICODE_UTF16);
}

public void write(ZipCursor cursor)
   throws java.io.IOException
{
    if(cursor.handler != null)
    {
    	cursor.handler.visitEncodedString3(cursor.frames[cursor.depth].state, value);
 	}
}

public void writeDefault(ZipCursor cursor)
    throws java.io.IOException
{
    if(cursor.handler != null)
    {
    	cursor.handler.endEncodedString3(cursor.frames[cursor.depth].state);
 	}
}

public int step(ZipCursor cursor)
    throws java.io.IOException
{
    return 0;
}

public void finish(ZipCursor cursor) { }

}
