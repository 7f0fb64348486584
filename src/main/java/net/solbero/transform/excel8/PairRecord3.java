/*
 * Maps a record body of two unsigned 16-bit indexes, 4 bytes. read takes both from the cursor's
 * current frame and keeps their start offset, and writeData seeks back there and rewrites them.
 * enter and exit hand the frame's count to the cursor's handler. handle does no extra positioning.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Excel 8 PairRecord3 definition.
 */
public final class PairRecord3 implements Cloneable, DataWriter, RecordHandler
{
	final Excel8Transform owner;
	/*---------------------------------------------------------------
	 * Fields
	 *--------------------------------------------------------------*/
	public int firstIndex;
	public int secondIndex;

	/**
	 * Holds the last cursor to call enter or exit; clone resets it to null.
	 */
	public RecordCursor parent;
	/**
	 * Assigned by read and reused by writeData, which casts it to WritableStream.
	 */
	public RandomAccessReader stream;
	public long offset;

 	/*---------------------------------------------------------------
	 * Constructors
	 *--------------------------------------------------------------*/

	/** Own a transform. */
	public PairRecord3(Excel8Transform owner) {
		this.owner = owner;
	}

	/** No owning transform. */
	public PairRecord3() {
		this.owner = null;
	}

	/*---------------------------------------------------------------
	 * RecordHandler implementation
	 *--------------------------------------------------------------*/

	@Override
	public final void read(RecordCursor cursor) throws IOException {
		try {
			stream = cursor.frames[cursor.depth].stream;
			// Kept so that writeData can overwrite the same 4 bytes.
			this.offset = stream.getPosition();
			this.firstIndex = stream.getUnsignedShort();
			this.secondIndex = stream.getUnsignedShort();
		} catch (IOException e) {
			// An IOException here becomes a TransformException carrying cursor.toString().
			throw new TransformException(cursor.toString(), e);
		}
	}

	@Override
	public void finish(RecordCursor cursor) throws IOException { }

	@Override
	public final void writeData() throws IOException 
	{
		stream.setPosition(offset);
		((WritableStream)stream).putUnsignedShort(this.firstIndex);
		((WritableStream)stream).putUnsignedShort(this.secondIndex);
	}

	/*---------------------------------------------------------------
	 * Procedural interface
	 *--------------------------------------------------------------*/

	@Override
	public final void enter(RecordCursor cursor) throws IOException {
		this.parent = cursor;
		// The handler receives the record itself on entry, but only the count on exit.
		cursor.handler.handle(cursor.frames[cursor.depth].count,this);
	}

	@Override
	public final void exit(RecordCursor cursor) throws IOException {
		this.parent = cursor;
		cursor.handler.endPairRecord3(cursor.frames[cursor.depth].count);
	}

	@Override
	public final int handle(RecordCursor cursor) throws IOException {
		return 0;
	}

	/*---------------------------------------------------------------
	 * Cloneable methods
	 *--------------------------------------------------------------*/

	@Override
	public final Object clone() {
		try {
			PairRecord3 obj = (PairRecord3)super.clone();	
			// The copy keeps the shared stream and offset but has no parent link.
			obj.parent = null;
			return obj;
		} catch (CloneNotSupportedException e) {
			/* can't happen*/
			throw new Error("Can't happen???");
		}
	}
}
