/*
 * Maps a fixed record body of one flag byte followed by three unsigned 16-bit indexes, 7 bytes in
 * all. read captures the fields and their start offset from the cursor's current frame. writeData
 * seeks back to that offset and rewrites the same fields in the same order. enter and exit report
 * the record to the cursor's handler, keyed by the frame's count.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Excel 8 ExtendedRecord definition.
 */
public final class ExtendedRecord implements Cloneable, DataWriter, RecordHandler
{
	final Excel8Transform owner;
	/*---------------------------------------------------------------
	 * Fields
	 *--------------------------------------------------------------*/
	public short flags;
	public int   firstIndex;
	public int   secondIndex;
	public int   thirdIndex;

	public RecordCursor parent;
	/**
	 * Set by read; writeData needs read to have run first and this stream to be a WritableStream,
	 * or it fails with a NullPointerException or ClassCastException.
	 */
	public RandomAccessReader stream;
	public long offset;

 	/*---------------------------------------------------------------
	 * Constructors
	 *--------------------------------------------------------------*/

	/** Own a transform. */
	public ExtendedRecord(Excel8Transform owner) {
		this.owner = owner;
	}

	/** No owning transform. */
	public ExtendedRecord() {
		this.owner = null;
	}

	/*---------------------------------------------------------------
	 * RecordHandler implementation
	 *--------------------------------------------------------------*/

	@Override
	public final void read(RecordCursor cursor) throws IOException {
		try {
			stream = cursor.frames[cursor.depth].stream;
			// Recorded before any field is read, so writeData overwrites exactly these 7 bytes.
			this.offset = stream.getPosition();
			this.flags = stream.getUnsignedByte();
			this.firstIndex = stream.getUnsignedShort();
			this.secondIndex = stream.getUnsignedShort();
			this.thirdIndex = stream.getUnsignedShort();
		} catch (IOException e) {
			// Wrapping with cursor.toString() ties the failure to the cursor's state.
			throw new TransformException(cursor.toString(), e);
		}
	}

	@Override
	public void finish(RecordCursor cursor) throws IOException { }

	@Override
	public final void writeData() throws IOException 
	{
		stream.setPosition(offset);
		((WritableStream)stream).putUnsignedByte(this.flags);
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
		cursor.handler.endExtendedRecord(cursor.frames[cursor.depth].count);
	}

	@Override
	public final int handle(RecordCursor cursor) throws IOException {
		// Leaves every stream position untouched, unlike OffsetRecord's handle.
		return 0;
	}

	/*---------------------------------------------------------------
	 * Cloneable methods
	 *--------------------------------------------------------------*/

	@Override
	public final Object clone() {
		try {
			ExtendedRecord obj = (ExtendedRecord)super.clone();	
			// super.clone is shallow, so the copy shares stream, offset and owner; only the parent
			// link is dropped.
			obj.parent = null;
			return obj;
		} catch (CloneNotSupportedException e) {
			/* can't happen*/
			throw new Error("Can't happen???");
		}
	}
}
