/*
 * Decodes a record header from the current record's stream into public fields and can write those
 * fields back at the same place. read saves the stream and its position, then splits the first
 * little-endian 16-bit word into a 4-bit version and a 12-bit instance. It then reads an unsigned
 * short type and three unsigned ints. writeData packs the fields again in that layout. begin and
 * end report the record to the context handler, and skip moves the parent stream past the record.
 */
package net.solbero.transform.escher;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class FixedRecord
implements Cloneable, DataWriter, EscherRecordHandler
{
	public FixedRecord(EscherTransform transform)
	{
		this.transform = transform;
	}

	public FixedRecord()
	{
		this.transform = null;
	}

	@Override
	public final void read(RecordStack context)
	throws IOException
	{
		int tempByte, value, byteShift;

		try
		{
			/* Read context */
			stream = context.records[context.depth].stream;
			streamPosition = stream.getPosition();

			/* Read fields */
			tempByte = 0;
			byteShift = 0;

			value = 0;
			byteShift = 0;
			// Example: bytes 0x23 0x01 give value 0x23, so version is 3. The second byte is
			// shifted in above the leftover 4 bits, which gives 0x12, so instance is 18.
			while (byteShift < 4)
			{
				tempByte = stream.getUnsignedByte();
				value |= (tempByte << byteShift);
				byteShift += 8;
			}

			version = value & 0xf;
			value >>= 4;
			byteShift -= 4;

			while (byteShift < 12)
			{
				tempByte = stream.getUnsignedByte();
				value |= (tempByte << byteShift);
				byteShift += 8;
			}


			instance = value & 0xfff;
			value >>= 12;
			byteShift -= 12;

			recordType = stream.getUnsignedShort();
			childOffset = stream.getUnsignedInt();
			// The record length is also stored as the length of the next deeper record, which needs
			// the stack slot at depth + 1.
			context.records[context.depth + 1].recordLength = childOffset;
			extraValue = stream.getUnsignedInt();
			extraValue2 = stream.getUnsignedInt();

		}
		catch (IOException ex)
		{
			// Read failures are rethrown with the stack's description as the message.
			throw new TransformException(context.toString(), ex);
		}
	}

	/**
	 * Needs a prior read, because it rewinds to the saved streamPosition, and the stream must be a
	 * WritableStream. The version nibble stays pending until instance completes the 16-bit word,
	 * and then both bytes are written low byte first.
	 */
	@Override
	public final void writeData()
	throws IOException
	{
		int value, byteShift;

		stream.setPosition(streamPosition);
		value = 0;
		byteShift = 0;
		// Nothing is masked, so version must stay in 0–15 and instance in 0–4095. A larger version
		// is OR-ed into the instance bits, and instance bits above 12 are shifted out unwritten.
		value |= (version << byteShift);
		byteShift += 4;
		while (byteShift >= 8)
		{
			((WritableStream)stream).putUnsignedByte((short)(value & 0xff));
			value >>>= 0x8;
			byteShift -= 8;
		}
		value |= (instance << byteShift);
		byteShift += 12;
		while (byteShift >= 8)
		{
			((WritableStream)stream).putUnsignedByte((short)(value & 0xff));
			value >>>= 0x8;
			byteShift -= 8;
		}
		((WritableStream)stream).putUnsignedShort(recordType);
		((WritableStream)stream).putUnsignedInt(childOffset);
		((WritableStream)stream).putUnsignedInt(extraValue);
		((WritableStream)stream).putUnsignedInt(extraValue2);
	}

	/**
	 * Object.clone makes a shallow copy, so the copy shares stream and transform. Only
	 * currentContext is cleared, and it stays empty until the copy's own begin or end. The catch
	 * cannot trigger because the class is Cloneable.
	 */
	@Override
	public final Object clone()
	{
		try
		{
			FixedRecord copy = (FixedRecord)super.clone();
			copy.currentContext = null;
			return copy;
		}
		catch (CloneNotSupportedException ex)
		{
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void afterChildren(RecordStack context)
	throws IOException
	{
		// Nothing to do after the children have been handled.
	}

	@Override
	public final void begin(RecordStack context)
	throws IOException
	{
		// The handler is called without a null check here, so context.handler must be set.
		currentContext = context;
		context.handler.startFixedRecord(context.records[context.depth].recordType, this);
	}

	@Override
	public final void end(RecordStack context)
	throws IOException
	{
		currentContext = context;
		context.handler.endFixedRecord(context.records[context.depth].recordType);
	}

	@Override
	public final int skip(RecordStack context)
	throws IOException
	{
		// Move the parent stream past this record and its 8-byte header.
		context.records[context.depth - 1].stream.setPosition(context.records[context.depth - 1].recordStart + (context.records[context.depth].recordLength + 8L));
		return 0;
	}

	/* Fields */
	final EscherTransform transform;

	public RecordStack currentContext;
	/**
	 * Set by read so that writeData can rewind and overwrite the header in place.
	 */
	public RandomAccessReader stream;
	public long streamPosition;

	// fields and properties
	public int version;
	public int instance;
	public int recordType;
	public long childOffset;
    public long extraValue;
    public long extraValue2;
}
