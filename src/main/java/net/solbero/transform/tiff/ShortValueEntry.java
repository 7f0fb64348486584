/*
 * Reads one unsigned 16-bit type, reports the entry to the visitor on enter and leave, and in next
 * starts a stripOffsetEntry child without probing the stream. Any step from 1 to 3 leads straight
 * to that child.
 */
package net.solbero.transform.tiff;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

final
public class ShortValueEntry implements Cloneable, TagHandler {
	public int type;

	public TiffReadState context;
	public RandomAccessReader input;
	public long position;
	final TiffTransform transform;

	public ShortValueEntry(TiffTransform transform) {
		this.transform = transform;
	}

	public ShortValueEntry() {
		this.transform = null;
	}

	@Override
	public final void readValue(TiffReadState state) throws IOException {
		try {
			// The start position is kept before type is read. I/O errors are wrapped in a
			// TransformException tagged with the state's text.
			this.input = state.frames[state.depth].stream;
			this.position = this.input.getPosition();
			this.type = this.input.getUnsignedShort();
		} catch(IOException io_err) {
			throw new TransformException(state.toString(), io_err);
		}
	}

	@Override
	public final Object clone() {
		try {
			ShortValueEntry ret = (ShortValueEntry) super.clone();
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
		this.context.visitor.writeShortValueElement(this.context.frames[this.context.depth].tagId, this);
	}

	@Override
	public final void leave(TiffReadState context) throws IOException {
		this.context = context;
		this.context.visitor.endShortValueElement(this.context.frames[this.context.depth].tagId);
	}

	@Override
	public final int next(TiffReadState state) throws IOException {
		// The loop runs until a non-negative result. Step 0 returns 0, and steps 1 to 3 reset the
		// step and return beginNode's result. Any other step is cleared to 0, so the next pass
		// returns 0.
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
					frame.step = 0;
					reader_result = state.beginNode(54, state.transform.stripOffsetEntry);
					break;
				
				default:
					state.frames[state.depth].step = 0;
					break;
			}
		}
		return reader_result;
	}
}
