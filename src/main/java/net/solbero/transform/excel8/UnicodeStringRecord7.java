/*
 * Wraps the current frame's stream, from its present position, in an EncodedString using the
 * UTF-16 char map. enter() hands that reader to the cursor's handler and exit() reports the end,
 * and neither call is made when the handler is null. handle() returns 0 and finish() does nothing.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.EncodedString;
import net.solbero.core.charmap.CharMaps;

/**
 * interpreter for a String encoded as UNICODE UTF16
 */
public final class UnicodeStringRecord7 implements RecordHandler
{
	/**
	 * Set by read() and passed to the handler by enter(), so read() must run before enter().
	 */
	EncodedString reader;
	public UnicodeStringRecord7()
	{
	}
	@Override
	public void read(final RecordCursor context) throws IOException
	{
		// a cursor of -1 means the string length is not known up front
		if (context.frames[context.depth].cursor != -1)
		{
			// The known length from the cursor is passed through; the other arguments match the
			// form used when no length is known.
			reader = new EncodedString(
				context.frames[context.depth].stream,
				context.frames[context.depth].stream.getPosition(),
				context.frames[context.depth].cursor, 2,
				CharMaps.UNICODE_UTF16);
		}
		else
		{
			// Without a length, the reader is built from the stream, position, 2 and the char map
			// alone.
			reader = new EncodedString(context.frames[context.depth].stream, context.frames[context.depth].stream.getPosition(), 2, CharMaps.UNICODE_UTF16);
		}
	}
	@Override
	public void enter(RecordCursor context) throws IOException
	{
		if (context.handler != null)
		{
			context.handler.enter(context.frames[context.depth].count, reader);
		}
	}
	@Override
	public void exit(RecordCursor context) throws IOException
	{
		if (context.handler != null)
		{
			context.handler.endEncodedStringC(context.frames[context.depth].count);
		}
	}
	@Override
	public int handle(RecordCursor context) throws IOException
	{
		return 0;
	}
	@Override
	public void finish(RecordCursor context) {
	}
}
