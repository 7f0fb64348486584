/*
 * Reads a float from the current frame's stream and reports it through writeFloatValue and
 * endFloatValue under the frame's tag id. Nothing is reported when the state has no visitor, and
 * next opens no child.
 */
package net.solbero.transform.tiff;

import java.io.IOException;

final
public class FloatValue implements TagHandler {
	float value;

	@Override
	public void readValue(TiffReadState state) throws IOException {
		value = state.frames[state.depth].stream.getFloat();
	}

	@Override
	public void enter(TiffReadState state) throws IOException {
		if(state.visitor != null) {
			state.visitor.writeFloatValue(state.frames[state.depth].tagId, value);
		}
	}

	@Override
	public void leave(TiffReadState state) throws IOException {
		if(state.visitor != null) {
			state.visitor.endFloatValue(state.frames[state.depth].tagId);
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
