/*
 * Parses and rewrites a record made of an 8-byte header followed by a body of raw bytes, with each
 * byte held as one int in values. read fixes stream and startPos, and writeData later reuses them
 * to write the header and bytes back at the same offset, so read must run first. attach and detach
 * report the record to the cursor's handler by its frame index, and process moves the enclosing
 * frame's stream past the record.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ByteArrayRecord implements Cloneable, DataWriter, RecordHandler
	{
	final Ppt8Transform transform;

//	--------- properties ----------

		public  int	version					// header
						, type
						, instance
						, length
						;
		/**
		 * writeData writes length and then values.length bytes, so the two must match for the body
		 * to fill the size the header declares.
		 */
		public  int[] values

						;

//	-------- non-shared stuff -----------

		public RecordCursor context;
		public RandomAccessReader stream; public long startPos;

//	-------- node management -----------

		public ByteArrayRecord(Ppt8Transform transform)	{ this.transform = transform; }
		public ByteArrayRecord()
			{
			transform = null;	
			}

//	-------- reading and writing -----------

		@Override
		public final void read(RecordCursor cursor) throws IOException
			{
			int bits, shift=0;
			try {
			stream = cursor.records[cursor.depth].stream; startPos = stream.getPosition();

		// read properties
			bits = 0; shift = 0;
			while (shift < 4) {
				bits = bits | ((int)stream.getUnsignedByte()<<shift);
				shift += 8; }

			// The first byte's low 4 bits are the version; the remaining 4 bits stay in the accumulator and
			// become the low bits of instance.
			version = bits & ((1<<4)-1); bits >>>= 4; shift -= 4;
			// The second byte lands above the 4 leftover bits, making instance 12 bits wide; bytes
			// 0x3F, 0x12 give version 0xF and instance 0x123.
			while (shift < 12) {
				bits = bits | ((int)stream.getUnsignedByte()<<shift);
				shift += 8; }

			instance = bits & ((1<<12)-1); bits >>>= 12; shift -= 12;
			type = stream.getUnsignedShort();
			// The header is 2 bytes of version and instance, 2 of type and 4 of length; length is
			// the body size and is also stored in the next-deeper frame of the cursor.
			length = stream.getInt(); cursor.records[cursor.depth+1].length = length;
			// A length over 100000 stops the read with TransformException before any body byte is
			// read; a negative length makes the array creation throw NegativeArraySizeException.
			if (length > 100000) throw new TransformException("Attempted to allocate an array of "+length+" items. The limit is 100000 items");
			values = new int[length];
			for (int idx = 0; idx < values.length; idx++) {
			values[idx] = (int) stream.getUnsignedByte();
				}

			return; }
			catch (IOException e) { throw new TransformException(cursor.toString(), e); }
			}
		@Override
		public final void writeData() throws IOException
			{
			int shift=0, bits;

			// The stream saved by read must also be a WritableStream, or the casts below throw
			// ClassCastException.
			stream.setPosition(startPos);

		// writer properties
			shift = 0; bits = 0;
			// Mirrors read: version fills bits 0-3 and instance starts at bit 4, and a byte is
			// flushed whenever 8 or more bits are pending, so version 0xF with instance 0x123
			// writes 0x3F then 0x12.
			bits |= version<<shift; shift += 4;
			while (shift >= 8) { ((WritableStream)stream).putUnsignedByte((short) (bits & 0xff)); bits >>>= 8; shift -= 8; }
			bits |= instance<<shift; shift += 12;
			while (shift >= 8) { ((WritableStream)stream).putUnsignedByte((short) (bits & 0xff)); bits >>>= 8; shift -= 8; }
			((WritableStream)stream).putUnsignedShort(type);
			((WritableStream)stream).putInt(length);
			for (int idx = 0; idx < values.length; idx++) {
			((WritableStream)stream).putUnsignedByte((short) values[idx]);
				}

			}

//	-------- cloning -----------
		
		@Override
		public final Object clone()
			{
			// The shallow copy shares stream and transform; context is cleared so the copy is not
			// tied to a cursor, and values is cloned so edits to the copy's bytes leave the
			// original alone.
			try	{ ByteArrayRecord copy = (ByteArrayRecord)super.clone();
				copy.context = null;

				copy.values = values == null ? null : values.clone();

				return copy; }
			catch (CloneNotSupportedException e) { throw new Error("Can't happen???"); }
			}

//	-------- parsing --------------


@Override
public void postRead(final RecordCursor cursor) throws IOException {
	
	}

		@Override
		public final void attach(RecordCursor cursor) throws IOException
			{ this.context = cursor; cursor.handler.visitByteArrayRecord(cursor.records[cursor.depth].index, this); }
		@Override
		public final void detach(RecordCursor cursor) throws IOException 
			{ this.context = cursor; cursor.handler.endByteArrayRecord(cursor.records[cursor.depth].index); }

		@Override
		public final int process(RecordCursor cursor) throws IOException
		{
		// Sets the enclosing frame's stream to its startOffset plus this record's length plus the
		// 8 header bytes, so startOffset 100 with length 20 gives 128.
		cursor.records[cursor.depth-1].stream.setPosition(cursor.records[cursor.depth-1].startOffset+ (cursor.records[cursor.depth].length+8));
		return 0;
		}
	}
