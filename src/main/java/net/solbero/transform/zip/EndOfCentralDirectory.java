/*
 * Reads a record of eight fixed-width unsigned fields and then commentLength comment bytes from
 * the current frame's stream. It remembers where the record began so that writeData can seek back
 * and overwrite the same bytes, in the same field order. write and writeDefault store the cursor
 * in readerContext, then hand either this record or only the frame state to the cursor's handler.
 * step returns 0, so the record has no child items, and isEndRecord checks the leading signature
 * without moving the stream.
 */
package net.solbero.transform.zip;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class EndOfCentralDirectory implements Cloneable, DataWriter, ZipItemHandler {

	final ZipTransform transform;

	public EndOfCentralDirectory(final ZipTransform transform) {
		this.transform = transform;
	}

	public EndOfCentralDirectory() {
		transform = null;
	}


	/**
	 * Unsigned 32-bit fields are held in long and unsigned 16-bit fields in int, so a value such
	 * as 0xFFFFFFFF stays positive as 4294967295.
	 */
	public long signature;
	public int diskNumber;
	public int directoryDisk;
	public int diskEntries;
	public int totalEntries;
	public long directorySize;
	public long directoryOffset;
	public int commentLength;
	public int[] comment;


// This is used to store the stream associated with reads/writes.

	public RandomAccessReader stream;

// This is used to remember the cursor position during reads.

	public long recordPosition;
	/**
	 * Set by write and writeDefault; clone resets it to null so that a copy does not keep the
	 * original's cursor.
	 */
	public ZipCursor readerContext;


	@Override
	public final void read(final ZipCursor cursor) throws IOException {
		try {

			stream = cursor.frames[cursor.depth].stream;
			// Captured before any field is read; writeData seeks back to this position, so the
			// rewrite covers exactly the bytes that were parsed.
			this.recordPosition = stream.getPosition();

			this.signature = stream.getUnsignedInt();    // Unsigned integer of 32 bits.
			this.diskNumber = stream.getUnsignedShort();    // Unsigned integer of 16 bits.
			this.directoryDisk = stream.getUnsignedShort();    // Unsigned integer of 16 bits.
			this.diskEntries = stream.getUnsignedShort();    // Unsigned integer of 16 bits.
			this.totalEntries = stream.getUnsignedShort();    // Unsigned integer of 16 bits.
			this.directorySize = stream.getUnsignedInt();    // Unsigned integer of 32 bits.
			this.directoryOffset = stream.getUnsignedInt();    // Unsigned integer of 32 bits.
			this.commentLength = stream.getUnsignedShort();    // Unsigned integer of 16 bits.

			// The length is checked before the array is allocated, so a bad length cannot force a
			// huge allocation.
			if (this.commentLength > 100000) {
				throw new TransformException("Attempted to allocate an array of " + this.commentLength + " items. The limit is 100000 items");
			}
			this.comment = new int[this.commentLength];

			// Read array items one-by-one.
			for (int index = 0; index < this.comment.length; index += 1) {
				this.comment[index] = stream.getUnsignedByte();
			}

		} catch (final IOException x) {
			// Any IOException from the reads is rethrown with the cursor's description attached,
			// so the error shows where in the parse it happened.
			throw new TransformException(cursor.toString(), x);
		}
	}



	@Override
	public final void writeData() throws IOException {

		// read must have run first, because it supplies both the stream and the position. The
		// stream is cast to WritableStream, so a read-only stream fails here. commentLength is
		// written as stored, while the loop writes comment.length bytes, so a caller who edits
		// comment must update commentLength to match.
		stream.setPosition(this.recordPosition);

		((WritableStream)stream).putUnsignedInt(this.signature);
		((WritableStream)stream).putUnsignedShort(this.diskNumber);
		((WritableStream)stream).putUnsignedShort(this.directoryDisk);
		((WritableStream)stream).putUnsignedShort(this.diskEntries);
		((WritableStream)stream).putUnsignedShort(this.totalEntries);
		((WritableStream)stream).putUnsignedInt(this.directorySize);
		((WritableStream)stream).putUnsignedInt(this.directoryOffset);
		((WritableStream)stream).putUnsignedShort(this.commentLength);

		// Write array items one-by-one.
		for (int index = 0; index < this.comment.length; index += 1) {
			((WritableStream)stream).putUnsignedByte((short)(this.comment[index]));
		}
	}




//-------------------------------------------------------------------------
//  Clone
//-------------------------------------------------------------------------

	@Override
	public final Object clone() {
		try {
			final EndOfCentralDirectory copy = (EndOfCentralDirectory)super.clone();

			// super.clone shares stream and transform with the original, but comment gets its own
			// array, so editing the copy leaves this record unchanged.
			copy.readerContext = null;
			copy.comment = (this.comment == null) ? null : (this.comment.clone());

			return copy;
		} catch (CloneNotSupportedException ex) {
			throw new Error("Can't happen???");
		}
	}



//-------------------------------------------------------------------------
//  Implementation of ZipItemHandler interface
//-------------------------------------------------------------------------

	@Override
	public void finish(final ZipCursor cursor) throws IOException {
	}

	/**
	 * cursor.handler is used without a null check, so it must be set before write or writeDefault
	 * is called.
	 */
	@Override
	public final void write(final ZipCursor cursor) throws IOException {
		// Save reference so that write can find it.
		this.readerContext = cursor;

		// Call direct user handler.
		cursor.handler.visitEndOfCentralDirectory(cursor.frames[cursor.depth].state, this);
	}

	@Override
	public final void writeDefault(final ZipCursor cursor) throws IOException {
		// Save reference so that write can find it.
		this.readerContext = cursor;

		// Call direct user handler.
		cursor.handler.endEndOfCentralDirectory(cursor.frames[cursor.depth].state);
	}

	@Override
	public final int step(final ZipCursor cursor) throws IOException {
		return 0;
	}

	/**
	 * Reads an unsigned 32-bit value at the current position and compares it with the fixed
	 * signature. An IOException, such as fewer than four bytes left, gives false.
	 */
	public static boolean isEndRecord(final ParentedTransform parentedTransform, final RandomAccessReader stream) throws IOException {
		final long startOffset = stream.getPosition();
		boolean amatch = true;
		int bitCount = 0, bits = 0;

		try {

			stream.setPosition(startOffset + 0L);
			amatch &= stream.getUnsignedInt() == 101010256L;
			return amatch;

		} catch (final IOException ex) {
			return false;
		} finally {
			// Runs on success, on mismatch and on failure alike, so callers always find the stream
			// where they left it.
			stream.setPosition(startOffset);
		}
	}
}
