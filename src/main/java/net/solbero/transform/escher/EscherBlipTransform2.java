/*
 * Marks where an embedded BLIP body starts and exposes its bytes as input for a WMF transform.
 * read saves the current frame's stream and position and takes source from the parent frame's
 * stream. createWmfTransform then builds a WMF transform fed from that source, so read must run
 * before it. begin and end report this object to cursor.handler, skip leaves every stream
 * untouched, and writeData only moves the stream back to startPosition.
 */
package net.solbero.transform.escher;

import java.io.IOException;

import net.solbero.core.CursorProducingTransform;
import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamConsumingTransform;
import net.solbero.core.TransformException;
import net.solbero.core.TransformType;

/** Read/write transform the EscherBlip record type. */
public final class EscherBlipTransform2
		implements Cloneable, DataWriter, EscherRecordHandler {
	final EscherTransform transform;

	public EscherBlipTransform2(EscherTransform transform){
		this.transform = transform;
	}
	
	public EscherBlipTransform2(){
		this.transform = null;
	}

	/**
	 * Cursor from the latest begin or end call; set to null in clones.
	 */
	public RecordStack cursor;



	/** File field begin. */
	public RandomAccessReader stream;
	
	/** File field begin. */
	public long startPosition;

	public RandomAccessReader source;




	public final CursorProducingTransform createWmfTransform()
			throws IOException {
		// The new transform must implement both StreamConsumingTransform and
		// CursorProducingTransform, or the casts throw ClassCastException.
		final ParentedTransform tran_0 = TransformType.newTransform(TransformType.WMF_TRANSFORM);
		((StreamConsumingTransform) tran_0).setSource(source);
		return (CursorProducingTransform) tran_0;

	}


	@Override
	public final void begin(final RecordStack cursor) throws IOException {
        this.cursor = cursor;
		cursor.handler.startEscherBlipTransform2(
			cursor.records[cursor.depth].recordType,
			this
		);
	}


	@Override
	public final void end(final RecordStack cursor) throws IOException {
        this.cursor = cursor;
		cursor.handler.endEscherBlipTransform2(cursor.records[cursor.depth].recordType);
	}




	@Override
	public final int skip(RecordStack cursor) throws IOException {
		return 0;
	}


	@Override
	public final void read(RecordStack cursor) throws IOException {
		try {
			/* File field begin. */
			stream = cursor.records[cursor.depth].stream;
			final RandomAccessReader sTmp = stream;
			startPosition = sTmp.getPosition();

			 // The source is the enclosing frame's stream at depth - 1, not this frame's own, so
			 // read needs a depth of at least 1.
			 source = cursor.records[cursor.depth - 1].stream;




		} catch (IOException cause) {
			throw new TransformException(cursor.toString(), cause);
		}
	}


	@Override
	public final void writeData() throws IOException {
		/* File field begin. */
		stream.setPosition(startPosition);


	}

	@Override
	public final Object clone() {
		try {
			final EscherBlipTransform2 r = (EscherBlipTransform2) super.clone();
			r.cursor = null;
			return r;
		} catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void afterChildren(RecordStack cursor) throws IOException {}

}
