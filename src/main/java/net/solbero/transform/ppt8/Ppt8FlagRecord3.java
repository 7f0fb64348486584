/*
 * Reads an 8-byte record header from the current frame: two bytes packing a 4-bit type and a
 * 12-bit count, then 16-bit flags and a 32-bit size. It passes the type and size to the next frame
 * as mode and length. process runs a resumable state machine that either moves the parent stream
 * past the record or, when the frame's mode is 15, keeps handing control to the parent transform's
 * stream handler until the input or the length runs out. writeData seeks back to where read began
 * and rewrites the header.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class Ppt8FlagRecord3 implements Cloneable, DataWriter, RecordHandler {
	final Ppt8Transform transform;

	public int type;
	public int count;
	public int flags;
	public int size;
	public boolean hasChildren;
	public short pushDepth;

	public RandomAccessReader stream;
	public long startPosition;
	public RecordCursor context;

	public Ppt8FlagRecord3(final Ppt8Transform transform) {
		this.transform = transform;
	}

	public Ppt8FlagRecord3() {
		transform = null;
	}

	@Override
	public final void read(final RecordCursor context) throws IOException {
		int tmpVal, bitSel;

		try {
			stream = context.records[context.depth].stream;
			startPosition = stream.getPosition();

			// 4-bit type and 12-bit count share the first two bytes, low bits first
			tmpVal = 0;
			// One byte is read and its low nibble is the type, so bytes 0x2F 0x01 give type 15 and
			// count 18.
			for (bitSel = 0; bitSel < 4; tmpVal |= stream.getUnsignedByte() << bitSel, bitSel += 8) {
			}
			type = tmpVal & 0xf;
			tmpVal >>= 4;
			bitSel -= 4;

			context.records[context.depth + 1].mode = type;

			for (; bitSel < 12; tmpVal |= stream.getUnsignedByte() << bitSel, bitSel += 8) {
			}
			count = tmpVal & 0xfff;
			tmpVal >>= 12;
			bitSel -= 12;

			flags = stream.getUnsignedShort();

			size = stream.getInt();
			context.records[context.depth + 1].length = size;

			// Type 15 clears hasChildren and leaves pushDepth as it was; any other type sets
			// pushDepth to 1.
			if (type != 15) {
				pushDepth = 1;
				hasChildren = true;
			} else
				hasChildren = false;
		} catch (final IOException e) {
			throw new TransformException(context.toString(), e);
		}
	}

	@Override
	public final void writeData() throws IOException {
		int tmpVal, bitSel;

		stream.setPosition(startPosition);
		tmpVal = bitSel = 0;

		tmpVal |= type << bitSel;
		for (bitSel += 4; bitSel >= 8; bitSel -= 8) {
			((WritableStream) stream).putUnsignedByte((short) (tmpVal & 0xff));
			tmpVal >>>= 8;
		}
		tmpVal |= count << bitSel;
		for (bitSel += 12; bitSel >= 8; bitSel -= 8) {
			((WritableStream) stream).putUnsignedByte((short) (tmpVal & 0xff));
			tmpVal >>>= 8;
		}

		((WritableStream) stream).putUnsignedShort(flags);
		((WritableStream) stream).putInt(size);

		if (hasChildren) {
		}
	}

	@Override
	public final Object clone() {
		Ppt8FlagRecord3 o = null;

		try {
			o = (Ppt8FlagRecord3) super.clone();
			o.context = null;
		} catch (final CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
		return o;
	}

	@Override
	public final void attach(final RecordCursor context) throws IOException {
		this.context = context;
		context.handler.visitPpt8FlagRecord3(context.records[context.depth].index, this);
	}

	@Override
	public final void detach(final RecordCursor context) throws IOException {
		this.context = context;
		context.handler.endPpt8FlagRecord3(context.records[context.depth].index);
	}

	@Override
	public final int process(final RecordCursor context) throws IOException {
		int result = -1;
		final ParseFrame record = context.records[context.depth];

		record.dirty = false;
		// The loop repeats until a step yields a non-negative result, which is 0 from state 0 or
		// whatever the handler switch returns.
		while (result < 0) {
			switch (record.state) {
				case 0:
					// The parent stream moves to its start offset plus this frame's length plus
					// the 8 header bytes.
					context.records[context.depth - 1].stream.setPosition(context.records[context.depth - 1].startOffset
							+ (context.records[context.depth].length + 8));
					result = 0;
					continue;
				case 1:
				case 2:
					if (context.records[context.depth].mode != 15) {
						record.state = 0;
						continue;
					}
					// The current position is marked and count is stashed, so passes are counted
					// from zero while iterating.
					record.markPosition = record.stream.getPosition();
					record.savedCount = record.count;
					record.count = 0;
					record.state = 4;
					continue;
				case 3:
					// Resuming after a dispatch counts one more pass, then rechecks the bounds
					// below.
					record.count++;
					// falls through
				case 4:
					// With the mark at 200 and a length of 24, reaching position 224 ends the
					// iteration and restores the stashed count.
					if (!Ppt8StreamHandler.hasMore(context.parentTransform, record.stream)
							|| record.stream.getPosition() - record.markPosition >= context.records[context.depth].length) {
						record.count = record.savedCount;
						record.state = 0;
						continue;
					}
					break;
				case 5:
					break;
				default:
					context.records[context.depth].state = 0;
					continue;
			}
			// State 3 is stored before the switch, so the next call resumes by counting this pass.
			record.state = 3;
			result = context.setCurrentHandler(5, context.parentTransform.ppt8StreamHandler);
		}

		return result;
	}

	@Override
	public void postRead(final RecordCursor context) throws IOException {

	}
}
