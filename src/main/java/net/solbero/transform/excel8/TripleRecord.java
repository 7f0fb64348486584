/*
 * Maps a record body of three unsigned 16-bit indexes, 6 bytes, with no flag byte. read stores the
 * indexes and their start offset from the cursor's current frame. writeData seeks back and
 * overwrites them in the same order. enter passes the record to the cursor's handler and exit
 * passes its count.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Excel 8 TripleRecord definition.
 */
public final class TripleRecord implements Cloneable, DataWriter, RecordHandler
{
	final Excel8Transform owner;
	/*---------------------------------------------------------------
	 * Fields
	 *--------------------------------------------------------------*/
	public int firstIndex;
	public int secondIndex;
	public int thirdIndex;

	/**
	 * Holds the cursor from the latest enter or exit call; it is null in a fresh clone.
	 */
	public RecordCursor parent;
	public RandomAccessReader stream;
	public long offset;

 	/*---------------------------------------------------------------
	 * Constructors
	 *--------------------------------------------------------------*/

	/** Own a transform. */
	public TripleRecord(Excel8Transform owner) {
		this.owner = owner;
	}

	/** No owning transform. */
	public TripleRecord() {
		this.owner = null;
	}

	/*---------------------------------------------------------------
	 * RecordHandler implementation
	 *--------------------------------------------------------------*/

	@Override
	public final void read(RecordCursor cursor) throws IOException {
		try {
			stream = cursor.frames[cursor.depth].stream;
			// Saved so that writeData can later rewrite these 6 bytes in place.
			this.offset = stream.getPosition();
			this.firstIndex = stream.getUnsignedShort();
			this.secondIndex = stream.getUnsignedShort();
			this.thirdIndex = stream.getUnsignedShort();
		} catch (IOException e) {
			// The cursor's toString is attached to any read failure.
			throw new TransformException(cursor.toString(), e);
		}
	}

	@Override
	public void finish(RecordCursor cursor) throws IOException { }

	@Override
	public final void writeData() throws IOException 
	{
		// Requires a prior read and a stream that implements WritableStream.
		stream.setPosition(offset);
		((WritableStream)stream).putUnsignedShort(this.firstIndex);
		((WritableStream)stream).putUnsignedShort(this.secondIndex);
		((WritableStream)stream).putUnsignedShort(this.thirdIndex);
	}

	/*---------------------------------------------------------------
	 * Procedural interface
	 *--------------------------------------------------------------*/

	@Override
	public final void enter(RecordCursor cursor) throws IOException {
		this.parent = cursor;
		// The current frame's count goes to the handler along with this record.
		cursor.handler.handle(cursor.frames[cursor.depth].count,this);
	}

	@Override
	public final void exit(RecordCursor cursor) throws IOException {
		this.parent = cursor;
		cursor.handler.endTripleRecord(cursor.frames[cursor.depth].count);
	}

	@Override
	public final int handle(RecordCursor cursor) throws IOException {
		// Unlike OffsetRecord, handle leaves every stream position as it is.
		return 0;
	}

	/*---------------------------------------------------------------
	 * Cloneable methods
	 *--------------------------------------------------------------*/

	@Override
	public final Object clone() {
		try {
			// Shallow copy, so the fields and the stream reference are shared.
			TripleRecord obj = (TripleRecord)super.clone();	
			obj.parent = null;
			return obj;
		} catch (CloneNotSupportedException e) {
			/* can't happen*/
			throw new Error("Can't happen???");
		}
	}
}
