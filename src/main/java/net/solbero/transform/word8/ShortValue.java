/*
 * Reads one unsigned short from the current frame's stream and passes that number, not the object,
 * to the context's current owner. It keeps no stream or position and has no writeData.
 */
package net.solbero.transform.word8;

public final class ShortValue implements Word8Record {
	int value;
	@Override
	public void read(ParseContext context)
			throws java.io.IOException {
		value = context.frames[context.depth].stream
				.getUnsignedShort();
	}
	@Override
	public void register(ParseContext context)
			throws java.io.IOException {
		// Both owner calls are skipped when there is no current owner.
		if (context.currentOwner != null) {
			ParseFrame frame = context.frames[context.depth];
			context.currentOwner.visitShortValue(frame.elementIndex, value);
		}
	}
	@Override
	public void unregister(ParseContext context)
			throws java.io.IOException {
		if (context.currentOwner != null) {
			ParseFrame frame = context.frames[context.depth];
			context.currentOwner.endShortValue(frame.elementIndex);
		}
	}
	@Override
	public void reset(ParseContext context) {
	}
	@Override
	public int process(ParseContext context)
			throws java.io.IOException {
		return 0;
	}
}
