/*
 * Reads an unsigned 16-bit magicNumber and an unsigned 32-bit firstIfdOffset and reports the entry
 * to the visitor. On finish it hands the offset to the enclosing frame. next returns 0, so the
 * offset reaches later processing only through finish.
 */
package net.solbero.transform.tiff;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

final
public class OffsetEntry implements Cloneable, TagHandler {
	public int magicNumber;
	public long firstIfdOffset;

	public TiffReadState context;
	public RandomAccessReader input;
	public long position;
	final TiffTransform transform;

	public OffsetEntry(TiffTransform transform) {
		this.transform = transform;
	}

	public OffsetEntry() {
		this.transform = null;
	}

	@Override
	public final void readValue(TiffReadState state) throws IOException {
		try {
			this.input = state.frames[state.depth].stream;
			// The position is recorded before the two reads so it marks the start of the entry.
			// Read errors are wrapped in TransformException with the state's text.
			this.position = this.input.getPosition();
			this.magicNumber = this.input.getUnsignedShort();
			this.firstIfdOffset = this.input.getUnsignedInt();
		} catch(IOException io_err) {
			throw new TransformException(state.toString(), io_err);
		}
	}

	@Override
	public final Object clone() {
		try {
			OffsetEntry ret = (OffsetEntry) super.clone();
			ret.context = null;
			return ret;
		} catch(CloneNotSupportedException cns_err) {
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void finish(TiffReadState state) throws IOException {
		// This writes the frame one level up, so the handler must run at depth 1 or deeper. If the
		// field read 8, the parent ends with ifdOffset 8 and hasOffset true.
		state.frames[state.depth - 1].ifdOffset = this.firstIfdOffset;
		state.frames[state.depth - 1].hasOffset = true;
	}

	@Override
	public final void enter(TiffReadState context) throws IOException {
		this.context = context;
		this.context.visitor.writeMagicNumberElement(this.context.frames[this.context.depth].tagId, this);
	}

	@Override
	public final void leave(TiffReadState context) throws IOException {
		this.context = context;
		this.context.visitor.endMagicNumberElement(this.context.frames[this.context.depth].tagId);
	}

	@Override
	public final int next(TiffReadState state) throws IOException {
		return 0;
	}
}
