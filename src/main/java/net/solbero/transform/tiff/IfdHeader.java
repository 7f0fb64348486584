/*
 * Reads a fixed record of one unsigned 16-bit value followed by two unsigned 32-bit values. It
 * keeps them in public fields along with the start position and passes itself to the visitor on
 * enter and leave. It has no children, and finish does nothing. The static hasMore lets a caller
 * ask whether the stream still has unread input.
 */
package net.solbero.transform.tiff;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

final
public class IfdHeader implements Cloneable, TagHandler {
	public int type;
	public long count;
	public long valueOrOffset;

	public TiffReadState context;
	public RandomAccessReader input;
	public long position;
	final TiffTransform transform;

	public IfdHeader(TiffTransform transform) {
		this.transform = transform;
	}

	public IfdHeader() {
		this.transform = null;
	}

	@Override
	public final void readValue(TiffReadState state) throws IOException {
		// The fields fill in stream order: type, then count, then valueOrOffset. An I/O failure
		// becomes a TransformException tagged with the state's text.
		try {
			this.input = state.frames[state.depth].stream;
			this.position = this.input.getPosition();
			this.type = this.input.getUnsignedShort();
			this.count = this.input.getUnsignedInt();
			this.valueOrOffset = this.input.getUnsignedInt();
		} catch(IOException io_err) {
			throw new TransformException(state.toString(), io_err);
		}
	}

	@Override
	public final Object clone() {
		try {
			IfdHeader ret = (IfdHeader) super.clone();
			// A copy starts with no context; enter or leave sets it again.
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
		// A non-null state.visitor is required here. The context is stored so the visitor, which
		// receives this object, can reach the state through it.
		this.context = context;
		this.context.visitor.writeIfdHeaderElement(this.context.frames[this.context.depth].tagId, this);
	}

	@Override
	public final void leave(TiffReadState context) throws IOException {
		this.context = context;
		this.context.visitor.endIfdHeaderElement(this.context.frames[this.context.depth].tagId);
	}

	@Override
	public final int next(TiffReadState state) throws IOException {
		return 0;
	}

	public static boolean hasMore(ParentedTransform parent, RandomAccessReader input) throws IOException {
		final long position;
		final boolean more;
		// Returns true only while the position is before the size. Position 96 with size 100 gives
		// true; position 100 gives false.
		position = input.getPosition();
		if(!(position >= input.getSize())) {
			more = true;
		} else {
			more = false;
		}
		return more;
	}
}
