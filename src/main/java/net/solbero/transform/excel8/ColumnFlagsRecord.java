/*
 * Decodes an eleven-byte record made of two unsigned shorts, a two-byte field, an unsigned int and
 * a trailing byte, and can write those fields back in place at the offset noted by read(). The
 * two-byte field packs five flag bits and an 11-bit outline level, starting from the low bit.
 * read() also primes the next frame on the cursor: its length becomes colIndex and its flagsA
 * becomes style. handle() later uses that length to move the parent stream past this record, and
 * uses that flagsA as the limit when it starts the nested type 79 record. enter() and exit()
 * report the record to the cursor's handler by frame count.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Reads a record of flag bits and, in handle(), begins the nested type 79 records.
 */
public final class ColumnFlagsRecord implements Cloneable, DataWriter, RecordHandler
{
	final Excel8Transform transform;
	public ColumnFlagsRecord(Excel8Transform transform)
	{
		this.transform = transform;
	}
	public ColumnFlagsRecord()
	{
		this.transform = null;
	}
	// context-instance fields
	public int rowIndex;
	public int colIndex;
	public boolean hidden;
	public boolean collapsed;
	public boolean flagC;
	public boolean flagD;
	public boolean flagE;
	public int outlineLevel;
	public long extent;
	public short style;
	public RecordCursor context;
	public RandomAccessReader stream;
	public long offset;
	@Override
	public final void read(final RecordCursor context) throws IOException
	{
		int flags = 0, bitCounter = 0;
		try
		{
			// The stream and offset kept here are what writeData() seeks back to, so writeData()
			// only works after read() and only on a stream that is a WritableStream.
			stream = context.frames[context.depth].stream;
			offset = stream.getPosition();
			// fixed-fields
			rowIndex = stream.getUnsignedShort();
			colIndex = stream.getUnsignedShort();
			// colIndex doubles as the length of the next frame; handle() adds 4 to it when
			// skipping the parent stream past this record.
			context.frames[context.depth+1].length = colIndex;
			// Bits are taken from the lowest up: this refill loads one byte, giving hidden as bit
			// 0, collapsed bit 1, flagC bit 2, flagD bit 3 and flagE bit 4; the later refill
			// checks never fire because the counter only falls from 8 to 3.
			if (bitCounter == 0) { bitCounter += 8; flags = stream.getUnsignedByte(); }
			hidden = (flags & 1) != 0;                  flags >>= 1; bitCounter--;
			if (bitCounter == 0) { bitCounter += 8; flags = stream.getUnsignedByte(); }
			collapsed = (flags & 1) != 0;               flags >>= 1; bitCounter--;
			if (bitCounter == 0) { bitCounter += 8; flags = stream.getUnsignedByte(); }
			flagC = (flags & 1) != 0;                   flags >>= 1; bitCounter--;
			if (bitCounter == 0) { bitCounter += 8; flags = stream.getUnsignedByte(); }
			flagD = (flags & 1) != 0;                   flags >>= 1; bitCounter--;
			if (bitCounter == 0) { bitCounter += 8; flags = stream.getUnsignedByte(); }
			flagE = (flags & 1) != 0;                   flags >>= 1; bitCounter--;
			// With 3 bits left, one more byte is shifted in at bit 3, giving 11 bits; e.g. bytes
			// 0xE0 0x01 give 7 from the top three bits plus 1<<3, so outlineLevel is 15 and all
			// five flags are false.
			while (bitCounter < 11) { flags |= stream.getUnsignedByte() << bitCounter; bitCounter += 8; }
			outlineLevel = flags & 0x7FF; flags >>= 11; bitCounter -= 11;
			extent = stream.getUnsignedInt();
			style = stream.getUnsignedByte();
			
			// style becomes the next frame's flagsA, which handle() passes as the limit for the
			// nested type 79 record.
			context.frames[context.depth+1].flagsA = style;
		}
		catch (final IOException e)
		{
			// Read failures are wrapped in a TransformException carrying the cursor's toString().
			throw new TransformException(context.toString(),e);
		}
		return;
	}
	@Override
	public final void writeData() throws IOException
	{
		int flags = 0, bitCounter = 0;
		stream.setPosition(offset);
		((WritableStream)stream).putUnsignedShort(rowIndex);
		((WritableStream)stream).putUnsignedShort(colIndex);
		// Packing mirrors read(): the five flags fill bits 0 to 4, and no byte is emitted until
		// the counter reaches 8.
		flags |= (hidden?1:0) << bitCounter; bitCounter += 1;
		while (bitCounter >= 8) { ((WritableStream)stream).putUnsignedByte((short)(flags&0xFF)); flags >>>= 8; bitCounter -= 8; }
		flags |= (collapsed?1:0) << bitCounter; bitCounter += 1;
		while (bitCounter >= 8) { ((WritableStream)stream).putUnsignedByte((short)(flags&0xFF)); flags >>>= 8; bitCounter -= 8; }
		flags |= (flagC?1:0) << bitCounter; bitCounter += 1;
		while (bitCounter >= 8) { ((WritableStream)stream).putUnsignedByte((short)(flags&0xFF)); flags >>>= 8; bitCounter -= 8; }
		flags |= (flagD?1:0) << bitCounter; bitCounter += 1;
		while (bitCounter >= 8) { ((WritableStream)stream).putUnsignedByte((short)(flags&0xFF)); flags >>>= 8; bitCounter -= 8; }
		flags |= (flagE?1:0) << bitCounter; bitCounter += 1;
		while (bitCounter >= 8) { ((WritableStream)stream).putUnsignedByte((short)(flags&0xFF)); flags >>>= 8; bitCounter -= 8; }
		// outlineLevel lands at bit 5, bringing the counter to 16, so the loop emits exactly two
		// bytes; any bits of outlineLevel above the low 11 stay in flags and are never written.
		flags |= (outlineLevel) << bitCounter; bitCounter += 11;
		while (bitCounter >= 8) { ((WritableStream)stream).putUnsignedByte((short)(flags&0xFF)); flags >>>= 8; bitCounter -= 8; }
		((WritableStream)stream).putUnsignedInt(extent);
		((WritableStream)stream).putUnsignedByte(style);
	}
	/**
	 * @see java.lang.Object#clone()
	 */
	@Override
	public final Object clone()
	{
		try
		{
			final ColumnFlagsRecord rec = (ColumnFlagsRecord)super.clone();
			// Apart from dropping context the copy is shallow; stream and offset are shared, so
			// the clone's writeData() writes to the same place.
			rec.context = null;
            return rec;
		}
		catch (final CloneNotSupportedException wontHappen)
		{
			throw new Error("Can't happen???");
		}
	}
	@Override
	public void finish(RecordCursor context) throws IOException {
	}
	@Override
	public final void enter(RecordCursor context) throws IOException {
		this.context = context;
		context.handler.handle(context.frames[context.depth].count, this);
	}
	@Override
	public final void exit(RecordCursor context) throws IOException {
		this.context = context;
		context.handler.endColumnFlagsRecord(context.frames[context.depth].count);
	}
	@Override
	public final int handle(RecordCursor context) throws IOException
	{
		int f_ = -1;
		TransformState s_;
		
		 s_ = context.frames[context.depth];
		 s_.done = false;
		 
		 while (f_ < 0) switch(s_.state)
		 {
			 case 0: {
				 // State 0 moves the parent stream to the parent frame's position plus this
				 // frame's length plus the 4 header bytes, and ends the loop with 0.
				 context.frames[context.depth-1].stream.setPosition(context.frames[context.depth-1].position + (context.frames[context.depth].length + 4));
				 f_ = 0;
				 break;
			 }
			 // States 1 to 3 reset the state to 0 before starting the nested record, so a negative
			 // result from beginRecordWithLimit makes the loop go round once more and take the
			 // skip in state 0.
			 case 1: case 2: case 3: {
				 s_.state = 0;
				 f_ = context.beginRecordWithLimit(79, context.transform.nestedRecordHandler, context.frames[context.depth].flagsA);
				 break;
			 }
			 // Any other state is reset to 0 and the loop reruns, ending in the skip.
			 default: {
				 context.frames[context.depth].state = 0;
				 break;
			 }
		 }
		 return f_;
	}

	/**
	 * True only when the unsigned short at the current position equals 35 and bit 4 of the byte
	 * four bytes further on is set; an IOException gives false, and the stream position is put
	 * back either way.
	 */
	public static boolean isBofRecord(ParentedTransform parent, RandomAccessReader stream) throws IOException
	{
		int flags = 0, bitCounter = 0;

		final long position = stream.getPosition();
		boolean ok = true;
		try
		{
			// verify the record-id
			stream.setPosition(position+0);
			ok &= stream.getUnsignedShort() == 35;

			// test flag A
			stream.setPosition(position+4);
			// Shifting out four bits with the counter at 4 means the next test reads bit 4 of this
			// same byte without fetching another.
			flags = stream.getUnsignedByte(); flags >>= 4; bitCounter += 4;
			if (bitCounter == 0) { bitCounter += 8; flags = stream.getUnsignedByte(); }
			ok &= (flags & 1) != 0;                   flags >>= 1; bitCounter--;
		}
		catch (IOException e) { ok = false; }
		finally
		{
			stream.setPosition(position);
		}
		return ok;
	}
}
