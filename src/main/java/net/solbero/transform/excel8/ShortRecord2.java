/*
 * Maps a record body of one flag byte and two unsigned 16-bit indexes, 5 bytes. The fields are
 * read from the current frame's stream together with their start offset. writeData rewrites them
 * at that offset in the order read used. enter and exit report the record to the cursor's handler
 * under the frame's count.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Excel 8 ShortRecord2 definition.
 */
public final class ShortRecord2 implements Cloneable, DataWriter, RecordHandler
{
	final Excel8Transform owner;
	/*---------------------------------------------------------------
	 * Fields
	 *--------------------------------------------------------------*/
	public short flags;
	public int   firstIndex;
	public int   secondIndex;

	public RecordCursor parent;
	/**
	 * Points at the frame stream from the last read; writeData casts it to WritableStream, so this
	 * stream must be writable.
	 */
	public RandomAccessReader stream;
	public long offset;

 	/*---------------------------------------------------------------
	 * Constructors
	 *--------------------------------------------------------------*/

	/** Own a transform. */
	public ShortRecord2(Excel8Transform owner) {
		this.owner = owner;
	}

	/** No owning transform. */
	public ShortRecord2() {
		this.owner = null;
	}

	/*---------------------------------------------------------------
	 * RecordHandler implementation
	 *--------------------------------------------------------------*/

	@Override
	public final void read(RecordCursor cursor) throws IOException {
		try {
			stream = cursor.frames[cursor.depth].stream;
			// Offset taken before the flag byte, letting writeData replace all 5 bytes.
			this.offset = stream.getPosition();
			this.flags = stream.getUnsignedByte();
			this.firstIndex = stream.getUnsignedShort();
			this.secondIndex = stream.getUnsignedShort();
		} catch (IOException e) {
			// A failure is rethrown as a TransformException with the cursor's string form.
			throw new TransformException(cursor.toString(), e);
		}
	}

	@Override
	public void finish(RecordCursor cursor) throws IOException { }

	@Override
	public final void writeData() throws IOException 
	{
		// Writes must keep read's field order and widths, or the fields would land at shifted
		// positions in the stream.
		stream.setPosition(offset);
		((WritableStream)stream).putUnsignedByte(this.flags);
		((WritableStream)stream).putUnsignedShort(this.firstIndex);
		((WritableStream)stream).putUnsignedShort(this.secondIndex);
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
		cursor.handler.endShortRecord2(cursor.frames[cursor.depth].count);
	}

	@Override
	public final int handle(RecordCursor cursor) throws IOException {
		// Returns 0 without moving any stream.
		return 0;
	}

	/*---------------------------------------------------------------
	 * Cloneable methods
	 *--------------------------------------------------------------*/

	@Override
	public final Object clone() {
		try {
			// Copies share stream, owner and offset; parent is reset, so a clone is tied to no
			// cursor until enter or exit runs.
			ShortRecord2 obj = (ShortRecord2)super.clone();	
			obj.parent = null;
			return obj;
		} catch (CloneNotSupportedException e) {
			/* can't happen*/
			throw new Error("Can't happen???");
		}
	}
}
