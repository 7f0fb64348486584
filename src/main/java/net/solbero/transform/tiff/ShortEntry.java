/*
 * Reads an entry holding one unsigned 16-bit type, passes it to the visitor on enter and leave,
 * and in next starts either an inlineValueHandler or an offsetPairTag child. The choice depends on
 * probes of the current stream. The frame's step is the state. Steps 1 and 2 call selectSubtype,
 * which maps the step to 3, 4 or 0. Steps 3 and 4 clear the step and start their child.
 */
package net.solbero.transform.tiff;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

final
public class ShortEntry implements Cloneable, TagHandler {
	public int type;

	public TiffReadState context;
	public RandomAccessReader input;
	public long position;
	final TiffTransform transform;

	public ShortEntry(TiffTransform transform) {
		this.transform = transform;
	}

	public ShortEntry() {
		this.transform = null;
	}

	@Override
	public final void readValue(TiffReadState state) throws IOException {
		try {
			// The position is recorded first so it marks where the entry begins. I/O errors become
			// a TransformException carrying the state's text.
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
			ShortEntry ret = (ShortEntry) super.clone();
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
		this.context.visitor.writeShortElement(this.context.frames[this.context.depth].tagId, this);
	}

	@Override
	public final void leave(TiffReadState context) throws IOException {
		this.context = context;
		this.context.visitor.endShortElement(this.context.frames[this.context.depth].tagId);
	}

	@Override
	public final int next(TiffReadState state) throws IOException {
		// -1 means keep looping. Step 1 with fitsInOffset true becomes step 3 and returns the
		// beginNode result. If beginNode returns a negative value, the next pass sees step 0 and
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
					frame.step = selectSubtype(state);
					break;
				
				case 3:
					frame.step = 0;
					reader_result = state.beginNode(26, state.transform.inlineValueHandler);
					break;
				
				case 4:
					frame.step = 0;
					reader_result = state.beginNode(27, state.transform.offsetPairTag);
					break;
				
				default:
					state.frames[state.depth].step = 0;
					break;
			}
		}
		return reader_result;
	}

	private int selectSubtype(TiffReadState state) throws IOException {
		int u2result = 0;
		int u2result1_1 = 0;
		// fitsInOffset is checked before OffsetPairTag, so the inline child wins when both pass.
		// When neither passes, step 0 ends next without a child.
		if(InlineValueHandler.fitsInOffset(state.transform, state.frames[state.depth].stream)) {
			return 3;
		}
		if(OffsetPairTag.matches(state.transform, state.frames[state.depth].stream)) {
			return 4;
		}
		return 0;
	}
}
