/*
 * Maps a record body of three unsigned 16-bit indexes, where the second index also gives the
 * length of the nested frame one level down. read captures the fields and their offset, writeData
 * rewrites them in place, and enter and exit notify the cursor's handler. handle moves the
 * enclosing frame's stream past the nested data so that reading resumes after it.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Excel 8 OffsetRecord definition.
 */
public final class OffsetRecord implements Cloneable, DataWriter, RecordHandler
{
	final Excel8Transform owner;
	/*---------------------------------------------------------------
	 * Fields
	 *--------------------------------------------------------------*/
	public int   firstIndex;
	public int   secondIndex;
	public int   thirdIndex;

	public RecordCursor parent;
	/**
	 * Set by read; calling writeData without a prior read fails on a null stream.
	 */
	public RandomAccessReader stream;
	public long offset;

 	/*---------------------------------------------------------------
	 * Constructors
	 *--------------------------------------------------------------*/

	/** Own a transform. */
	public OffsetRecord(Excel8Transform owner) {
		this.owner = owner;
	}

	/** No owning transform. */
	public OffsetRecord() {
		this.owner = null;
	}

	/*---------------------------------------------------------------
	 * RecordHandler implementation
	 *--------------------------------------------------------------*/

	@Override
	public final void read(RecordCursor cursor) throws IOException {
		try {
			stream = cursor.frames[cursor.depth].stream;
			this.offset = stream.getPosition();
			this.firstIndex = stream.getUnsignedShort();
			this.secondIndex = stream.getUnsignedShort();
			// Set as soon as secondIndex is known; this requires frames to have an entry at
			// depth+1.
			cursor.frames[cursor.depth+1].length = this.secondIndex;
			this.thirdIndex = stream.getUnsignedShort();
		} catch (IOException e) {
			throw new TransformException(cursor.toString(), e);
		}
	}

	@Override
	public void finish(RecordCursor cursor) throws IOException { }

	@Override
	public final void writeData() throws IOException 
	{
		// Seeks to the offset that read recorded, so the three fields are overwritten in their
		// original order; the stream must be a WritableStream.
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
		cursor.handler.handle(cursor.frames[cursor.depth].count,this);
	}

	@Override
	public final void exit(RecordCursor cursor) throws IOException {
		this.parent = cursor;
		cursor.handler.endOffsetRecord(cursor.frames[cursor.depth].count);
	}

	@Override
	public final int handle(RecordCursor cursor) throws IOException {
		// Seeks the parent frame to its start position plus the current frame's length plus 4; for
		// example, position 100 and length 20 give 124.
		cursor.frames[cursor.depth-1].stream.setPosition(cursor.frames[cursor.depth-1].position + (cursor.frames[cursor.depth].length+4));
		return 0;
	}

	/*---------------------------------------------------------------
	 * Cloneable methods
	 *--------------------------------------------------------------*/

	@Override
	public final Object clone() {
		try {
			OffsetRecord obj = (OffsetRecord)super.clone();	
			// Shallow copy that shares stream and owner, with the parent link cleared.
			obj.parent = null;
			return obj;
		} catch (CloneNotSupportedException e) {
			/* can't happen*/
			throw new Error("Can't happen???");
		}
	}
}
