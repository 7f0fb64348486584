/*
 * Reads an unsigned 32-bit count and offset and stores both in the next deeper frame as valueCount
 * and valueOffset2. It reports itself to the visitor on enter and leave. In next it seeks to
 * valueOffset2 and starts an intArrayTag child whose element count is twice valueCount.
 */
package net.solbero.transform.tiff;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

final
public class ShortArrayEntry implements Cloneable, TagHandler {
	public long count;
	public long offset;

	public TiffReadState context;
	public RandomAccessReader input;
	public long position;
	final TiffTransform transform;

	public ShortArrayEntry(TiffTransform transform) {
		this.transform = transform;
	}

	public ShortArrayEntry() {
		this.transform = null;
	}

	@Override
	public final void readValue(TiffReadState state) throws IOException {
		try {
			this.input = state.frames[state.depth].stream;
			this.position = this.input.getPosition();
			this.count = this.input.getUnsignedInt();
			// Each value is copied to the deeper frame as soon as it is read, so a failure on
			// offset leaves count already stored there.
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
			ShortArrayEntry ret = (ShortArrayEntry) super.clone();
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
		this.context.visitor.writeShortArrayElement(this.context.frames[this.context.depth].tagId, this);
	}

	@Override
	public final void leave(TiffReadState context) throws IOException {
		this.context = context;
		this.context.visitor.endShortArrayElement(this.context.frames[this.context.depth].tagId);
	}

	@Override
	public final int next(TiffReadState state) throws IOException {
		// A negative result keeps the loop going. Any step outside 0 to 3 is reset to 0, so the
		// next pass returns 0.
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
					// Seeking first makes the child start reading at valueOffset2. The count is
					// doubled in long arithmetic before the int cast. For example, valueCount 3
					// gives 6, while a product of 2^31 or more does not keep its value after the
					// cast.
					frame.stream.setPosition(state.frames[state.depth].valueOffset2);
					frame.step = 0;
					reader_result = state.beginNodeWithCount(50, state.transform.intArrayTag, ((int) (state.frames[state.depth].valueCount * 2L)));
					break;
				
				default:
					state.frames[state.depth].step = 0;
					break;
			}
		}
		return reader_result;
	}
}
