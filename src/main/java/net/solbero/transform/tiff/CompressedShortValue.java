/*
 * Reads one value with Helper.readCompressedIntU2 into an int. On enter and leave it reports that
 * value through writeIntFieldValue and endIntFieldValue, but only when the state has a visitor.
 * next returns 0, so no child is opened.
 */
package net.solbero.transform.tiff;

import java.io.IOException;

import net.solbero.core.Helper;

final
public class CompressedShortValue implements TagHandler {
	int value;

	@Override
	public void readValue(TiffReadState state) throws IOException {
		value = (Helper.readCompressedIntU2(state.frames[state.depth].stream));
	}

	@Override
	public void enter(TiffReadState state) throws IOException {
		if(state.visitor != null) {
			state.visitor.writeIntFieldValue(state.frames[state.depth].tagId, value);
		}
	}

	@Override
	public void leave(TiffReadState state) throws IOException {
		if(state.visitor != null) {
			state.visitor.endIntFieldValue(state.frames[state.depth].tagId);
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
