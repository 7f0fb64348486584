/*
 * Decodes a record header followed by a 32-bit little-endian flags word into public fields and can
 * write them back in place. read splits the first 16-bit word into version and instance, then
 * reads the type, childOffset and extraValue. After that it takes twelve single-bit flags and a
 * 20-bit optionsValue from the next four unsigned bytes. writeData packs the fields back in the
 * same order and emits each byte once eight bits have gathered. begin and end report the record to
 * the context handler, and skip moves the parent stream past the record.
 */
package net.solbero.transform.escher;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class FlagsRecord
implements Cloneable, DataWriter, EscherRecordHandler
{
	public FlagsRecord(EscherTransform transform)
	{
		this.transform = transform;
	}

	public FlagsRecord()
	{
		this.transform = null;
	}

	@Override
	public final void read(RecordStack context)
	throws IOException
	{
		// value buffers bits not yet used, and byteShift counts how many of them are valid. Each
		// field takes its low bits, shifts them off and lowers byteShift to match.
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
			// Example: bytes 0x23 0x01 give version 3 and instance 0x12 = 18. This is the word
			// 0x0123 split into 4 and 12 bits.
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
			// The record length also becomes the length of the next deeper record, so the stack slot
			// at depth + 1 must exist before read is called.
			context.records[context.depth + 1].recordLength = childOffset;
			extraValue = stream.getUnsignedInt();

			// After instance, byteShift is 0 and no bits are pending, so flag0 starts a fresh
			// byte. flag0 to flag7 take bits 0–7 of that byte, and flag8 reads the next one.
			if (byteShift == 0)
			{
				value = stream.getUnsignedByte();
				byteShift += 8;
			}
			flag0 = (value & 0x1) != 0;
			value >>= 1;
			byteShift -= 1;

			if (byteShift == 0)
			{
				value = stream.getUnsignedByte();
				byteShift += 8;
			}
			flag1 = (value & 0x1) != 0;
			value >>= 1;
			byteShift -= 1;

			if (byteShift == 0)
			{
				value = stream.getUnsignedByte();
				byteShift += 8;
			}
			flag2 = (value & 0x1) != 0;
			value >>= 1;
			byteShift -= 1;

			if (byteShift == 0)
			{
				value = stream.getUnsignedByte();
				byteShift += 8;
			}
			flag3 = (value & 0x1) != 0;
			value >>= 1;
			byteShift -= 1;

			if (byteShift == 0)
			{
				value = stream.getUnsignedByte();
				byteShift += 8;
			}
			flag4 = (value & 0x1) != 0;
			value >>= 1;
			byteShift -= 1;

			if (byteShift == 0)
			{
				value = stream.getUnsignedByte();
				byteShift += 8;
			}
			flag5 = (value & 0x1) != 0;
			value >>= 1;
			byteShift -= 1;

			if (byteShift == 0)
			{
				value = stream.getUnsignedByte();
				byteShift += 8;
			}
			flag6 = (value & 0x1) != 0;
			value >>= 1;
			byteShift -= 1;

			if (byteShift == 0)
			{
				value = stream.getUnsignedByte();
				byteShift += 8;
			}
			flag7 = (value & 0x1) != 0;
			value >>= 1;
			byteShift -= 1;

			// flag8 through flag11 take the low four bits of the second flags byte. This leaves
			// its upper four bits in value with byteShift 4.
			if (byteShift == 0)
			{
				value = stream.getUnsignedByte();
				byteShift += 8;
			}
			flag8 = (value & 0x1) != 0;
			value >>= 1;
			byteShift -= 1;

			if (byteShift == 0)
			{
				value = stream.getUnsignedByte();
				byteShift += 8;
			}
			flag9 = (value & 0x1) != 0;
			value >>= 1;
			byteShift -= 1;

			if (byteShift == 0)
			{
				value = stream.getUnsignedByte();
				byteShift += 8;
			}
			flag10 = (value & 0x1) != 0;
			value >>= 1;
			byteShift -= 1;

			if (byteShift == 0)
			{
				value = stream.getUnsignedByte();
				byteShift += 8;
			}
			flag11 = (value & 0x1) != 0;
			value >>= 1;
			byteShift -= 1;

			// Two more bytes are shifted in above those four bits, at shifts 4 and 12, so
			// optionsValue gets 20 bits. Example: flag bytes 0x01, 0x30, 0x02, 0x00 give flag0
			// true, flags 1–11 false and optionsValue 0x23.
			while (byteShift < 20)
			{
				tempByte = stream.getUnsignedByte();
				value |= (tempByte << byteShift);
				byteShift += 8;
			}

			optionsValue = value & 0xfffff;
			value >>= 20;
			byteShift -= 20;

		}
		catch (IOException ex)
		{
			// Read failures are rethrown with the stack's description as the message.
			throw new TransformException(context.toString(), ex);
		}
	}

	/**
	 * Needs a prior read, because it rewinds to streamPosition, and the stream must be a
	 * WritableStream. It rebuilds the full header byte for byte in the layout that read consumed.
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
		// is OR-ed into the instance bits, and instance bits above 12 are dropped.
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
		// byteShift is back to 0 here, so the flags start a fresh byte. flag0 to flag7 fill bits
		// 0–7, and the byte is written when byteShift reaches 8.
		value |= ((flag0 ? 1 : 0) << byteShift);
		byteShift += 1;
		while (byteShift >= 8)
		{
			((WritableStream)stream).putUnsignedByte((short)(value & 0xff));
			value >>>= 0x8;
			byteShift -= 8;
		}
		value |= ((flag1 ? 1 : 0) << byteShift);
		byteShift += 1;
		while (byteShift >= 8)
		{
			((WritableStream)stream).putUnsignedByte((short)(value & 0xff));
			value >>>= 0x8;
			byteShift -= 8;
		}
		value |= ((flag2 ? 1 : 0) << byteShift);
		byteShift += 1;
		while (byteShift >= 8)
		{
			((WritableStream)stream).putUnsignedByte((short)(value & 0xff));
			value >>>= 0x8;
			byteShift -= 8;
		}
		value |= ((flag3 ? 1 : 0) << byteShift);
		byteShift += 1;
		while (byteShift >= 8)
		{
			((WritableStream)stream).putUnsignedByte((short)(value & 0xff));
			value >>>= 0x8;
			byteShift -= 8;
		}
		value |= ((flag4 ? 1 : 0) << byteShift);
		byteShift += 1;
		while (byteShift >= 8)
		{
			((WritableStream)stream).putUnsignedByte((short)(value & 0xff));
			value >>>= 0x8;
			byteShift -= 8;
		}
		value |= ((flag5 ? 1 : 0) << byteShift);
		byteShift += 1;
		while (byteShift >= 8)
		{
			((WritableStream)stream).putUnsignedByte((short)(value & 0xff));
			value >>>= 0x8;
			byteShift -= 8;
		}
		value |= ((flag6 ? 1 : 0) << byteShift);
		byteShift += 1;
		while (byteShift >= 8)
		{
			((WritableStream)stream).putUnsignedByte((short)(value & 0xff));
			value >>>= 0x8;
			byteShift -= 8;
		}
		value |= ((flag7 ? 1 : 0) << byteShift);
		byteShift += 1;
		while (byteShift >= 8)
		{
			((WritableStream)stream).putUnsignedByte((short)(value & 0xff));
			value >>>= 0x8;
			byteShift -= 8;
		}
		// flag8 to flag11 fill bits 0–3 of the next byte. That byte stays pending with byteShift 4
		// until optionsValue joins it.
		value |= ((flag8 ? 1 : 0) << byteShift);
		byteShift += 1;
		while (byteShift >= 8)
		{
			((WritableStream)stream).putUnsignedByte((short)(value & 0xff));
			value >>>= 0x8;
			byteShift -= 8;
		}
		value |= ((flag9 ? 1 : 0) << byteShift);
		byteShift += 1;
		while (byteShift >= 8)
		{
			((WritableStream)stream).putUnsignedByte((short)(value & 0xff));
			value >>>= 0x8;
			byteShift -= 8;
		}
		value |= ((flag10 ? 1 : 0) << byteShift);
		byteShift += 1;
		while (byteShift >= 8)
		{
			((WritableStream)stream).putUnsignedByte((short)(value & 0xff));
			value >>>= 0x8;
			byteShift -= 8;
		}
		value |= ((flag11 ? 1 : 0) << byteShift);
		byteShift += 1;
		while (byteShift >= 8)
		{
			((WritableStream)stream).putUnsignedByte((short)(value & 0xff));
			value >>>= 0x8;
			byteShift -= 8;
		}
		// optionsValue lands above those four bits, byteShift reaches 24, and three bytes are
		// written, ending on a byte boundary. It must fit in 20 bits, because higher bits are
		// shifted out unwritten.
		value |= (optionsValue << byteShift);
		byteShift += 20;
		while (byteShift >= 8)
		{
			((WritableStream)stream).putUnsignedByte((short)(value & 0xff));
			value >>>= 0x8;
			byteShift -= 8;
		}
	}

	/**
	 * Object.clone makes a shallow copy, so the copy shares stream and transform. Only
	 * currentContext is cleared, and the catch cannot trigger because the class is Cloneable.
	 */
	@Override
	public final Object clone()
	{
		try
		{
			FlagsRecord copy = (FlagsRecord)super.clone();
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
		context.handler.startFlagsRecord(context.records[context.depth].recordType, this);
	}

	@Override
	public final void end(RecordStack context)
	throws IOException
	{
		currentContext = context;
		context.handler.endFlagsRecord(context.records[context.depth].recordType);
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
	/**
	 * flag0 to flag11 hold bits 0–11 of the flags word, in that order.
	 */
	public boolean flag0;
	public boolean flag1;
	public boolean flag2;
	public boolean flag3;
	public boolean flag4;
	public boolean flag5;
	public boolean flag6;
	public boolean flag7;
	public boolean flag8;
	public boolean flag9;
	public boolean flag10;
	public boolean flag11;
	/**
	 * Holds bits 12–31 of the flags word.
	 */
	public int optionsValue;
}
