/*
 * Reads an unsigned short and an unsigned byte as a three-byte record that writeData can rewrite
 * in place, and drives a child loop in process. process is a resumable state machine kept in the
 * current frame. It saves the frame's count, begins the same child element six times, then
 * restores the count and returns 0. register and unregister report the record to the context's
 * current owner by element index.
 */
package net.solbero.transform.word8;

import net.solbero.core.TransformException;

public final class ShortByteTimed implements Cloneable,
		net.solbero.core.DataWriter, Word8Record {
	final Word8Transform transform;
	public int value;
	public short tag;
	public ParseContext context;
	public net.solbero.core.RandomAccessReader stream;
	public long position;

	public ShortByteTimed(Word8Transform moduleRef) {
		this.transform = moduleRef;
	}
	public ShortByteTimed() {
		this.transform = null;
	}
	@Override
	public final void read(ParseContext context)
			throws java.io.IOException {
		try {
			this.stream = context.frames[context.depth].stream;
			net.solbero.core.RandomAccessReader stream = this.stream;
			this.position = stream.getPosition();
			value = stream.getUnsignedShort();
			tag = stream.getUnsignedByte();
		} catch (java.io.IOException e) {
			throw new TransformException(context.toString(), e);
		}
	}
	@Override
	public final void writeData() throws java.io.IOException {
		final net.solbero.core.WritableStream stream = (net.solbero.core.WritableStream) this.stream;
		stream.setPosition(position);
		stream.putUnsignedShort(value);
		stream.putUnsignedByte(tag);
	}
	@Override
	public void reset(ParseContext context)
			throws java.io.IOException {
	}
	@Override
	public final Object clone() {
		try {
			ShortByteTimed copy = (ShortByteTimed) super.clone();
			copy.context = null;
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	@Override
	public final void register(ParseContext context)
			throws java.io.IOException {
		this.context = context;
		ParseFrame frame = context.frames[context.depth];
		context.currentOwner.visitShortByteTimed(frame.elementIndex,
				this);
	}
	@Override
	public final void unregister(ParseContext context)
			throws java.io.IOException {
		this.context = context;
		ParseFrame frame = context.frames[context.depth];
		context.currentOwner.endShortByteTimed(frame.elementIndex);
	}
	// Enters child element 186 six times, then restores the saved count.
	@Override
	public final int process(ParseContext context)
			throws java.io.IOException {
		// The loop runs until a step gives a non-negative result: 0 once the frame reaches state
		// 0, or whatever beginFrame returns.
		int result = -1;
		ParseFrame frame = context.frames[context.depth];
		frame.resolved = false;
		while (result < 0) {
			switch (frame.state) {
			case 0:
				result = 0;
				break;
			// Entry states 1 to 3 share one path: the caller's count is set aside and count is
			// reused as the loop counter.
			case 1:
			case 2:
			case 3:
				frame.savedCount = frame.count;
				frame.count = 0;
				frame.state = 5;
				break;
			// Falls through to 5 so that a call resumed in state 4 first counts the child begun
			// last time. Traced from state 1, children start at counts 0 to 5, and the pass that
			// brings count to 6 restores it and returns 0.
			case 4:
				frame.count += 1;
			case 5:
				if (frame.count == 1 * 6) {
					frame.count = frame.savedCount;
					frame.state = 0;
				} else {
					frame.state = 4;
					result = context.beginFrame(186,
							context.transform.word8Entry11);
				}
				break;
			// An unknown state is reset to 0, so the next pass returns 0.
			default:
				context.frames[context.depth].state = 0;
				break;
			}
		}
		return result;
	}
}
