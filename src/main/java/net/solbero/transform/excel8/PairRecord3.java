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

	public RecordCursor parent;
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
	public final void read(RecordCursor frame) throws IOException {
		try {
			stream = frame.frames[frame.depth].stream;
			// Saved so writeData can overwrite the record in place.
			this.offset = stream.getPosition();
			// Two unsigned 16-bit values, four bytes in all; writeData writes them back in the
			// same order.
			this.firstIndex = stream.getUnsignedShort();
			this.secondIndex = stream.getUnsignedShort();
		} catch (IOException e) {
			// Any read failure is rethrown as TransformException carrying the cursor's
			// description.
			throw new TransformException(frame.toString(), e);
		}
	}

	@Override
	public void finish(RecordCursor frame) throws IOException { }

	@Override
	public final void writeData() throws IOException 
	{
		// Needs read to have run; the captured reader must be a WritableStream.
		stream.setPosition(offset);
		((WritableStream)stream).putUnsignedShort(this.firstIndex);
		((WritableStream)stream).putUnsignedShort(this.secondIndex);
	}

	/*---------------------------------------------------------------
	 * Procedural interface
	 *--------------------------------------------------------------*/

	@Override
	public final void enter(RecordCursor frame) throws IOException {
		// Both enter and exit overwrite parent with the cursor they receive.
		this.parent = frame;
		frame.handler.handle(frame.frames[frame.depth].count,this);
	}

	@Override
	public final void exit(RecordCursor frame) throws IOException {
		this.parent = frame;
		frame.handler.endPairRecord3(frame.frames[frame.depth].count);
	}

	@Override
	public final int handle(RecordCursor frame) throws IOException {
		return 0;
	}

	/*---------------------------------------------------------------
	 * Cloneable methods
	 *--------------------------------------------------------------*/

	@Override
	public final Object clone() {
		try {
			PairRecord3 obj = (PairRecord3)super.clone();	
			// The shallow copy shares stream and offset; only the cursor link is dropped.
			obj.parent = null;
			return obj;
		} catch (CloneNotSupportedException e) {
			/* can't happen*/
			throw new Error("Can't happen???");
		}
	}
}
