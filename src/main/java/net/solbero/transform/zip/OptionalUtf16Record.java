/*
 * Reads a UTF-16 encoded string at the current frame position and reports it through the handler's
 * visitEncodedString4 and endEncodedString4. Both calls are skipped when no handler is set.
 */
package net.solbero.transform.zip;

import net.solbero.core.EncodedString;
import net.solbero.core.charmap.CharMaps;

public final class OptionalUtf16Record implements ZipItemHandler
{

EncodedString value;

public void read(ZipCursor cursor)
   throws java.io.IOException
{
	// A byteCount of -1 means no length was given, so the else branch builds the string without
	// one; any other value, such as 10, is passed through as the length.
	if(cursor.frames[cursor.depth].byteCount != -1)
	{
		value = new EncodedString(
			cursor.frames[cursor.depth].stream,
			cursor.frames[cursor.depth].stream.getPosition(),
			cursor.frames[cursor.depth].byteCount,
			2,
			CharMaps.UNICODE_UTF16);
	}
	else
	{
		value = new EncodedString(
			cursor.frames[cursor.depth].stream,
			cursor.frames[cursor.depth].stream.getPosition(),
			2,
			CharMaps.UNICODE_UTF16);
	}
}

public void write(ZipCursor cursor)
   throws java.io.IOException
{
    if(cursor.handler != null)
    {
    	cursor.handler.visitEncodedString4(cursor.frames[cursor.depth].state, value);
 	}
}

public void writeDefault(ZipCursor cursor)
    throws java.io.IOException
{
    if(cursor.handler != null)
    {
    	cursor.handler.endEncodedString4(cursor.frames[cursor.depth].state);
 	}
}

public int step(ZipCursor cursor)
    throws java.io.IOException
{
    return 0;
}

public void finish(ZipCursor cursor) { }

}
