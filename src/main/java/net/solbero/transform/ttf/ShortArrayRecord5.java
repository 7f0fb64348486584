/*
 * Reads an unsigned-short count followed by that many unsigned-short items from the current
 * frame's stream. The starting offset is kept so that writeData can seek back and rewrite the
 * count and items in place. enter and leave pass the record to the context's visitor under the
 * frame's step index. step returns 0 because the record has no child frames.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ShortArrayRecord5 implements Cloneable, DataWriter, TtfStep {

	final TtfTransform transform;
	public ShortArrayRecord5(TtfTransform transform) {
		this.transform = transform;
	}
	public ShortArrayRecord5() {
		this.transform = null;
	}
	public int count;
	public int []items;
	public ParseContext context;
	public RandomAccessReader stream;
	public long offset;
	
	/**{@inheritDoc}*/
	@Override
	public final void read(ParseContext context) throws IOException {
		try {
			stream = context.frames[context.depth].stream;
			offset = stream.getPosition();
			count = stream.getUnsignedShort();
			// The count is checked against the 100000 limit before allocating, and a larger count
			// throws a TransformException.
			if (this.count > 100000) {
				throw new TransformException(
				"Attempted to allocate an array of " + this.count
				+ " items. The limit is " + 100000 + " items");
			}
			// A count of 0 gives an empty array and reads no items.
			this.items = new int[count];
			for (int i = 0; i < items.length; i++) {
				items[i] = stream.getUnsignedShort();
			}
		}
		catch (IOException ioex) {
			throw new TransformException(context.toString(), ioex);
		}
	}

	/**{@inheritDoc}*/
	@Override
	public final void writeData() throws IOException {
		stream.setPosition(offset);
		((WritableStream) stream).putUnsignedShort(count);
		// The stored count is written as is, then every element of items, so count must equal
		// items.length for the rewritten record to keep its layout.
		for (int i = 0; i < items.length; i++) {
			((WritableStream) stream).putUnsignedShort(items[i]);
		}
	}

	/**{@inheritDoc}*/
	@Override
	public final Object clone() {
		try {
			ShortArrayRecord5 result = (ShortArrayRecord5) super.clone();
			result.context = null;
    		// The array is copied so that edits to the clone's items do not reach the original.
    		result.items = items == null ? null : items.clone();
			return result;
		}
		catch (CloneNotSupportedException cnse) {
			throw new Error("Can't happen???");
		}
	}

	/**{@inheritDoc}*/
	@Override
	public void assignVariable(ParseContext context) throws IOException {

	}

	/**{@inheritDoc}*/
	@Override
	public final void enter(ParseContext context) throws IOException {
		this.context = context;
		context.visitor.visit(context.frames[context.depth].stepIndex, this);
	}

	/**{@inheritDoc}*/
	@Override
	public final void leave(ParseContext context) throws IOException {
		this.context = context;
		context.visitor.leaveShortArrayRecord5(context.frames[context.depth].stepIndex);
	}

	/**{@inheritDoc}*/
	@Override
	public final int step(ParseContext context) throws IOException {
		return 0;
	}
	


}
