/*
 * Reads a table of count+1 unsigned 32-bit values, with count derived from the frame's coded
 * value, and rewrites them in place. read also stores count as the next frame's limit. process
 * starts one child frame of the transform's header type for each index from 0 up to the frame's
 * limit, saving and restoring the frame's index around that loop.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class UnsignedIntArrayRecord3 implements Cloneable, DataWriter, Word8Record {

	final Word8Transform transform;
	public long[] offsets;
	public long count;
	public ParseContext context;

	public UnsignedIntArrayRecord3(final Word8Transform transform) {
		this.transform = transform;
	}

	public RandomAccessReader stream;
	public long startPosition;

	@Override
	final public void read(final ParseContext context) throws IOException {
		try {
			this.stream = context.frames[context.depth].stream;
			this.startPosition = this.stream.getPosition();

			// Every 16 units beyond the first 4 add one entry: a coded value of 68 gives count 4,
			// so five offsets and 20 bytes are read.
			this.count = (context.frames[context.depth].codedValue - 4) / 16;

			context.frames[context.depth + 1].limit = this.count;

			// Caps the table at 100000 entries so a large coded value fails with a
			// TransformException before the array is allocated.
			if (this.count + 1 > 100000) {
				throw new TransformException(
						"Attempted to allocate an array of " + (this.count + 1) + " items. The limit is 100000 items");
			}
			this.offsets = new long[(int) (this.count + 1)];
			int i = 0;

			while (i < offsets.length) {
				this.offsets[i] = this.stream.getUnsignedInt();

				i++;
			}
		} catch (final IOException ex) {
			throw new TransformException(context.toString(), ex);
		}
	}

	@Override
	final public void writeData() throws IOException {
		// Writes offsets.length values from the start, so the count+1 values read earlier are
		// replaced one for one unless the array itself was swapped.
		this.stream.setPosition(this.startPosition);
		int i = 0;

		while (i < offsets.length) {
			((WritableStream) this.stream).putUnsignedInt(this.offsets[i]);

			++i;
		}
	}

	@Override
	public final Object clone() {
		try {
			final UnsignedIntArrayRecord3 copy = (UnsignedIntArrayRecord3) (super.clone());
			copy.context = null;

			// The array is copied so edits to a clone's offsets leave the original's untouched.
			if (this.offsets == null) {
				copy.offsets = null;
			} else {
				copy.offsets = this.offsets.clone();
			}

			return copy;
		} catch (final CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	public UnsignedIntArrayRecord3() {
		transform = null;
	}

	@Override
	public void reset(final ParseContext context) throws IOException {
	}

	@Override
	public final void register(final ParseContext context) throws IOException {
		this.context = context;
		context.currentOwner.visitUnsignedIntArrayRecord3(context.frames[context.depth].elementIndex, this);
	}

	@Override
	public final void unregister(final ParseContext context) throws IOException {
		this.context = context;
		context.currentOwner.endUnsignedIntArrayRecord3(context.frames[context.depth].elementIndex);
	}

	@Override
	public final int process(final ParseContext context) throws IOException {
		final ParseFrame frame = context.frames[context.depth];
		int result = -1;
		frame.pending = false;

		while (result < 0) {
			switch (frame.state) {
			case 0:
				result = 0;
				break;
			case 1:
			case 2:
			case 3:
				// States 1 to 3 save the current index and start the loop at 0.
				frame.savedIndex = frame.index;
				frame.index = 0;
				frame.state = 5;
				break;
			case 4:
				// Reached after a child frame returns: the index advances and falls through to the
				// bound check.
				++frame.index;
			case 5:
				// When the index reaches the limit the saved index is put back and state 0 ends
				// processing; a limit of 0 starts no child frame.
				if (frame.index == context.frames[context.depth].limit) {
					frame.index = frame.savedIndex;
					frame.state = 0;
				} else {
					// State 4 is set before the child starts so the next visit counts the finished
					// child.
					frame.state = 4;
					result = context.beginFrame(149, (context.transform).word8Header);
				}
				break;
			default:
				context.frames[context.depth].state = 0;
			}
		}
		return result;
	}
}
