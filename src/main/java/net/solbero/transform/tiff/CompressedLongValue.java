/*
 * Holds one value read with Helper.readCompressedIntU4 from the current frame's stream. It passes
 * the value to the visitor, when one is set, under the frame's tag id. It starts no child node,
 * since next returns 0.
 */
package net.solbero.transform.tiff;

import java.io.IOException;

import net.solbero.core.Helper;

final
public class CompressedLongValue implements TagHandler {
	long value;

	@Override
	public void readValue(TiffReadState state) throws IOException {
		value = (Helper.readCompressedIntU4(state.frames[state.depth].stream));
	}

	@Override
	public void enter(TiffReadState state) throws IOException {
		if(state.visitor != null) {
			state.visitor.writeLongFieldValue(state.frames[state.depth].tagId, value);
		}
	}

	@Override
	public void leave(TiffReadState state) throws IOException {
		if(state.visitor != null) {
			state.visitor.endLongFieldValue(state.frames[state.depth].tagId);
		}
	}

	@Override
	public void finish(TiffReadState state) {
	}

	@Override
	public int next(TiffReadState state) throws IOException {
		return 0;
	}

}
