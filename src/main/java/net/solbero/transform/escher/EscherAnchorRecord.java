/*
 * Decodes one fixed-size record into public fields, reports it to a handler, and can write the
 * fields back over the same bytes. read notes the stream and start position, then reads an 8-byte
 * header and three unsigned 32-bit values. writeData seeks back to that start and rewrites the
 * same 20 bytes in the same order, so read must run first. skip moves the parent stream past the
 * whole record.
 */
package net.solbero.transform.escher;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class EscherAnchorRecord implements Cloneable, DataWriter, EscherRecordHandler
{
	final EscherTransform transform;
	public int version;
	public int instance;
	public int recordType;
	public long recordLength;
	public long fieldB;
	public long fieldC;
	public long fieldD;
	public RecordStack context;
	public RandomAccessReader stream;
	public long startPosition;

	public EscherAnchorRecord(EscherTransform transform)
	{
		this.transform = transform;
	}

	public EscherAnchorRecord() { this.transform = null; }

	@Override
	public final void read(RecordStack context) throws IOException
	{
		int field, shift;
		try
		{
			this.stream = context.records[context.depth].stream;
			this.startPosition = stream.getPosition();
			// 4-bit version and 12-bit instance, packed little-endian
			field = 0; shift = 0;
			// The first byte read gives version its low 4 bits, and its high 4 bits carry into
			// instance; e.g. bytes 0x23 then 0x01 give version 3 and instance 0x12 (18).
			while (shift < 4) { field |= stream.getUnsignedByte() << shift; shift += 8; }
			version = field & 0xf;
			field >>= 4; shift -= 4;
			while (shift < 12) { field |= stream.getUnsignedByte() << shift; shift += 8; }
			instance = field & 0xfff;
			field >>= 12; shift -= 12;
			recordType = stream.getUnsignedShort();
			recordLength = stream.getUnsignedInt();
			// The length goes into the frame one level deeper on the stack, not into the current
			// frame.
			context.records[context.depth + 1].recordLength = recordLength;
			fieldB = stream.getUnsignedInt();
			fieldC = stream.getUnsignedInt();
			fieldD = stream.getUnsignedInt();
		}
		catch (IOException e) { throw new TransformException(context.toString(), e); }
	}

	@Override
	public final void writeData() throws IOException
	{
		int value, shift;
		stream.setPosition(startPosition);
		value = 0; shift = 0;
		value |= version << shift;
		shift += 4;
		// Version alone fills only 4 bits, so no byte is written until instance is ORed in and
		// shift reaches 16, which gives two bytes. Version must stay within 0–15 and instance
		// within 0–4095, or their bits overlap or are dropped.
		while (shift >= 8) { ((WritableStream) stream).putUnsignedByte((short) (value & 0xff)); value >>>= 8; shift -= 8; }
		value |= instance << shift;
		shift += 12;
		while (shift >= 8) { ((WritableStream) stream).putUnsignedByte((short) (value & 0xff)); value >>>= 8; shift -= 8; }
		((WritableStream) stream).putUnsignedShort(recordType);
		((WritableStream) stream).putUnsignedInt(recordLength);
		((WritableStream) stream).putUnsignedInt(fieldB);
		((WritableStream) stream).putUnsignedInt(fieldC);
		((WritableStream) stream).putUnsignedInt(fieldD);
	}

	@Override
	public final Object clone()
	{
		try
		{
			EscherAnchorRecord instance = (EscherAnchorRecord) super.clone();
			// super.clone copies fields shallowly, so the copy still shares stream and
			// startPosition; only context is cleared.
			instance.context = null;
			return instance;
		}
		catch (CloneNotSupportedException e) { throw new Error("Can't happen???"); }
	}

	@Override
	public void afterChildren(RecordStack context) throws IOException { }

	@Override
	public final void begin(RecordStack context) throws IOException
	{
		this.context = context;
		context.handler.startEscherAnchorRecord(context.records[context.depth].recordType, this);
	}

	@Override
	public final void end(RecordStack context) throws IOException
	{
		this.context = context;
		context.handler.endEscherAnchorRecord(context.records[context.depth].recordType);
	}

	@Override
	public final int skip(RecordStack context) throws IOException
	{
		// The target is the parent's recordStart plus this record's length plus its 8 header
		// bytes; e.g. recordStart 100 and recordLength 12 put the parent stream at 120. It always
		// returns 0.
		context.records[context.depth - 1].stream.setPosition(context.records[context.depth - 1].recordStart + (context.records[context.depth].recordLength + 8L));
		return 0;
	}
}
