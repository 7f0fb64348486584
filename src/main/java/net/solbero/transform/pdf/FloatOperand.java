package net.solbero.transform.pdf;

import java.io.IOException;

/**
 * Number element holding a float read from the frame's reader on begin.
 */
public final class FloatOperand implements ParseElement
{
	float value;

	@Override
	public void begin(PdfCursor cursor) throws IOException
	{
		// Read once in begin; attach and skip only report it, and parse reads nothing more.
		value = cursor.frames[cursor.depth].reader.getFloat();
	}

	@Override
	public void attach(PdfCursor cursor) throws IOException
	{
		// Without a handler the value is still read but not reported.
		if(cursor.handler!=null)
			cursor.handler.startFloat2(cursor.frames[cursor.depth].generation, value);
	}

	@Override
	public void skip(PdfCursor cursor) throws IOException
	{
		if(cursor.handler!=null)
			cursor.handler.endFloat2(cursor.frames[cursor.depth].generation);
	}

	@Override
	public void end(PdfCursor cursor)
	{
	}

	@Override
	public ParseElement withChildren(ParseElement[] children)
	{
		return this;
	}

	@Override
	public int parse(PdfCursor cursor) throws IOException
	{
		return 0;
	}
}
