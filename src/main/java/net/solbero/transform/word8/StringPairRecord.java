/*
 * Reads two UTF-16 strings, each preceded by an unsigned 16-bit length, and writes lengths and
 * strings back in the same order from the recorded start. There are no child frames, so process()
 * returns 0. register() and unregister() report the record to the owner.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.core.charmap.CharMaps;

/**
 * Defines the record transform for StringPairRecord.
 */
public final class StringPairRecord
	implements Word8Record, DataWriter, Cloneable
{
	final Word8Transform transform;

	public int firstLength;
	public EncodedString firstString;
	public int secondLength;
	public EncodedString secondString;

	public ParseContext context;
	public RandomAccessReader input;
	public long startPosition;

	public StringPairRecord(Word8Transform transform)
	{
		this.transform = transform;
	}

	public StringPairRecord()
	{
		this.transform = null;
	}

	@Override
	public final void read(ParseContext context)
		throws IOException
	{
		try
		{
			// Captured for writeData(), which seeks back to startPosition.
			input = context.frames[context.depth].stream;
			startPosition = input.getPosition();

			firstLength = input.getUnsignedShort();

			// Built at the position just after the length field.
			firstString =
				new EncodedString(input, input.getPosition(), firstLength, 2,
					CharMaps.UNICODE_UTF16);

			// Read from wherever the stream stands once firstString has been built.
			secondLength = input.getUnsignedShort();

			secondString =
				new EncodedString(input, input.getPosition(), secondLength, 2,
					CharMaps.UNICODE_UTF16);
		}
		catch (IOException ioe)
		{
			throw new TransformException(context.toString(), ioe);
		}
	}

	@Override
	public final void writeData()
		throws IOException
	{

		// Requires read() to have run and a WritableStream. Each length goes just before its
		// string, as in read().
		input.setPosition(startPosition);
		((WritableStream)input).putUnsignedShort(firstLength);

		firstString.write((WritableStream)input);

		((WritableStream)input).putUnsignedShort(secondLength);

		secondString.write((WritableStream)input);
	}

	@Override
	public final Object clone()
	{
		try
		{
			// Shallow copy: both strings and the stream are shared with the original.
			StringPairRecord ftrans = (StringPairRecord)super.clone();
			ftrans.context = null;
			return ftrans;
		}
		catch (CloneNotSupportedException cnse)
		{
		}
		throw new Error("Can't happen???");
	}

	@Override
	public void reset(ParseContext context)
		throws IOException
	{
	}

	@Override
	public final void register(ParseContext context)
		throws IOException
	{
		this.context = context;
		context.currentOwner.visitStringPairRecord(context.frames[context.depth].elementIndex, this);
	}

	@Override
	public final void unregister(ParseContext context)
		throws IOException
	{
		this.context = context;
		context.currentOwner.endStringPairRecord(context.frames[context.depth].elementIndex);
	}

	@Override
	public final int process(ParseContext context)
		throws IOException
	{
		// No child frames to start.
		return 0;
	}
}
