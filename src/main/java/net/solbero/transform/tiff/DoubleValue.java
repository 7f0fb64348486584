/*
 * Reads a double from the current frame's stream and gives it to the visitor's writeDoubleValue
 * and endDoubleValue under the frame's tag id. Both calls are skipped when no visitor is set, and
 * it starts no child.
 */
package net.solbero.transform.tiff;

import java.io.IOException;

final
public class DoubleValue implements TagHandler {
	double value;

	@Override
	public void readValue(TiffReadState state) throws IOException {
		value = state.frames[state.depth].stream.getDouble();
	}

	@Override
	public void enter(TiffReadState state) throws IOException {
		if(state.visitor != null) {
			state.visitor.writeDoubleValue(state.frames[state.depth].tagId, value);
		}
	}

	@Override
	public void leave(TiffReadState state) throws IOException {
		if(state.visitor != null) {
			state.visitor.endDoubleValue(state.frames[state.depth].tagId);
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
