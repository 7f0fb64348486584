/*
 * Reads a run of unsigned bytes into an int array whose length comes from the current frame's
 * flags field, and can write them back at the same position. read records the stream and start
 * offset that writeData later seeks to. process returns 0 at once, so nothing beneath this record
 * is walked.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class Ppt8IntArray implements Cloneable, DataWriter, RecordHandler {
	final Ppt8Transform transform;

	public int[] values;

	public RandomAccessReader stream;
	public long startPosition;
	public RecordCursor context;

	public Ppt8IntArray(final Ppt8Transform transform) {
		this.transform = transform;
	}

	public Ppt8IntArray() {
		transform = null;
	}

	@Override
	public final void read(final RecordCursor context) throws IOException {
		int valueIndex;

		try {
			stream = context.records[context.depth].stream;
			startPosition = stream.getPosition();
			// Counts above 100000 are refused before any allocation; a count of zero gives an
			// empty array and reads no bytes.
			if (context.records[context.depth].flags > 100000)
				throw new TransformException("Attempted to allocate an array of "
						+ context.records[context.depth].flags
						+ " items. The limit is 100000 items");

			values = new int[context.records[context.depth].flags];

			for (valueIndex = 0; valueIndex < values.length; valueIndex++)
				values[valueIndex] = stream.getUnsignedByte();
		} catch (final IOException e) {
			throw new TransformException(context.toString(), e);
		}
	}

	@Override
	public final void writeData() throws IOException {
		int valueIndex;

		// This relies on read having set stream and startPosition, and it writes back one byte per
		// element.
		stream.setPosition(startPosition);

		for (valueIndex = 0; valueIndex < values.length; valueIndex++)
			((WritableStream) stream).putUnsignedByte((short) values[valueIndex]);
	}

	@Override
	public final Object clone() {
		Ppt8IntArray o = null;

		try {
			o = (Ppt8IntArray) super.clone();
			o.context = null;
			// Unlike the other fields, the array is copied, so editing the clone's values leaves
			// this record's array unchanged, while the stream is still shared.
			o.values = values == null ? null : values.clone();
		} catch (final CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
		return o;
	}

	@Override
	public final void attach(final RecordCursor context) throws IOException {
		this.context = context;
		context.handler.visitPpt8IntArray(context.records[context.depth].index, this);
	}

	@Override
	public final void detach(final RecordCursor context) throws IOException {
		this.context = context;
		context.handler.endPpt8IntArray(context.records[context.depth].index);
	}

	@Override
	public final int process(final RecordCursor context) throws IOException {

		return 0;
	}

	@Override
	public void postRead(final RecordCursor context) throws IOException {

	}
}
