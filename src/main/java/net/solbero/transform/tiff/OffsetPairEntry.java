/*
 * Reads an unsigned 32-bit count and offset and copies them into the next deeper frame as
 * valueCount and valueOffset2. next then seeks the stream to valueOffset2 and starts a
 * byteArrayTag child with valueCount as its element count. The static isLargeValue probe tells a
 * selector whether the next 32-bit value exceeds 4, without moving the stream.
 */
package net.solbero.transform.tiff;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

final
public class OffsetPairEntry implements Cloneable, TagHandler {
	public long count;
	public long offset;

	public TiffReadState context;
	public RandomAccessReader input;
	public long position;
	final TiffTransform transform;

	public OffsetPairEntry(TiffTransform transform) {
		this.transform = transform;
	}

	public OffsetPairEntry() {
		this.transform = null;
	}

	@Override
	public final void readValue(TiffReadState state) throws IOException {
		try {
			this.input = state.frames[state.depth].stream;
			this.position = this.input.getPosition();
			this.count = this.input.getUnsignedInt();
			// Each value goes to the deeper frame right after it is read. If reading offset then
			// fails, count has already been stored.
			state.frames[state.depth + 1].valueCount = this.count;
			this.offset = this.input.getUnsignedInt();
			state.frames[state.depth + 1].valueOffset2 = this.offset;
		} catch(IOException io_err) {
			throw new TransformException(state.toString(), io_err);
		}
	}

	@Override
	public final Object clone() {
		try {
			OffsetPairEntry ret = (OffsetPairEntry) super.clone();
			ret.context = null;
			return ret;
		} catch(CloneNotSupportedException cns_err) {
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void finish(TiffReadState state) throws IOException {
	}

	@Override
	public final void enter(TiffReadState context) throws IOException {
		this.context = context;
		this.context.visitor.writeOffsetPairEntryElement(this.context.frames[this.context.depth].tagId, this);
	}

	@Override
	public final void leave(TiffReadState context) throws IOException {
		this.context = context;
		this.context.visitor.endOffsetPairEntryElement(this.context.frames[this.context.depth].tagId);
	}

	@Override
	public final int next(TiffReadState state) throws IOException {
		int reader_result = -1;
		FieldState frame = state.frames[state.depth];
		frame.done = false;
		while(reader_result < 0) {
			switch(frame.step) {
				case 0:
					reader_result = 0;
					break;
				
				case 1:
				case 2:
				case 3:
					// Steps 1 to 3 all take this path. The seek comes first so the child reads
					// from valueOffset2. The (int) cast keeps only the low 32 bits of valueCount.
					frame.stream.setPosition(state.frames[state.depth].valueOffset2);
					frame.step = 0;
					reader_result = state.beginNodeWithCount(40, state.transform.byteArrayTag, (int) state.frames[state.depth].valueCount);
					break;
				
				default:
					state.frames[state.depth].step = 0;
					break;
			}
		}
		return reader_result;
	}

	public static boolean isLargeValue(ParentedTransform parent, RandomAccessReader input) throws IOException {
		final long start_position;
		boolean bool_result = true;
		int u2result = 0;
		int u2result1_1 = 0;
		// The value is read at the start position, and finally restores that position on every
		// path. A read failure gives false. Example: a value of 5 gives true; 4 gives false.
		start_position = input.getPosition();
		try {
			input.setPosition(start_position + 0L);
			bool_result = bool_result & input.getUnsignedInt() > 4L;
		} catch(IOException io_err) {
			bool_result = false;
		} finally {
			input.setPosition(start_position);
		}
		return bool_result;
	}
}
