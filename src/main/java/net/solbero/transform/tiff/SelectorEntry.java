/*
 * Reads an entry holding one unsigned 16-bit type and reports it to the visitor on enter and
 * leave. In next it chooses between a countTag child and a longArrayHandler child by probing the
 * stream. The current frame's step drives the choice. Steps 1 and 2 call selectSubtype to turn the
 * step into 3, 4 or 0. Step 3 or 4 then resets the step and starts that child.
 */
package net.solbero.transform.tiff;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

final
public class SelectorEntry implements Cloneable, TagHandler {
	public int type;

	public TiffReadState context;
	public RandomAccessReader input;
	public long position;
	final TiffTransform transform;

	public SelectorEntry(TiffTransform transform) {
		this.transform = transform;
	}

	public SelectorEntry() {
		this.transform = null;
	}

	@Override
	public final void readValue(TiffReadState state) throws IOException {
		try {
			this.input = state.frames[state.depth].stream;
			// The start position is saved before reading type. Any I/O error is rethrown as a
			// TransformException naming the state.
			this.position = this.input.getPosition();
			this.type = this.input.getUnsignedShort();
		} catch(IOException io_err) {
			throw new TransformException(state.toString(), io_err);
		}
	}

	@Override
	public final Object clone() {
		try {
			SelectorEntry ret = (SelectorEntry) super.clone();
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
		this.context.visitor.writeSelectorElement(this.context.frames[this.context.depth].tagId, this);
	}

	@Override
	public final void leave(TiffReadState context) throws IOException {
		this.context = context;
		this.context.visitor.endSelectorElement(this.context.frames[this.context.depth].tagId);
	}

	@Override
	public final int next(TiffReadState state) throws IOException {
		// The loop ends only when a step sets a non-negative result. Step 2 with CountTag matching
		// goes to step 3 and returns beginNode's result. If that result is negative, the following
		// pass finds step 0 and returns 0.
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
					reader_result = state.beginNode(46, state.transform.countTag);
					break;
				
				case 4:
					frame.step = 0;
					reader_result = state.beginNode(47, state.transform.longArrayHandler);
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
		// CountTag is probed before LongArrayHandler, so the first passing test decides. With no
		// match the step becomes 0 and next returns 0.
		if(CountTag.matches(state.transform, state.frames[state.depth].stream)) {
			return 3;
		}
		if(LongArrayHandler.hasMultipleValues(state.transform, state.frames[state.depth].stream)) {
			return 4;
		}
		return 0;
	}
}
