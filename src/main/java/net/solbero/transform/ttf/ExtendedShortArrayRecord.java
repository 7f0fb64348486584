/*
 * Reads a header of three unsigned shorts (format, flags, item count), followed by that many
 * unsigned-short items, from the current frame's stream. The offset is recorded so that writeData
 * can seek back and rewrite the header and items in the same layout. enter and leave forward the
 * record to the context's visitor with the frame's step index. step returns 0 because the record
 * has no child frames.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ExtendedShortArrayRecord implements Cloneable, DataWriter, TtfStep {

	final TtfTransform transform;
	public ExtendedShortArrayRecord(TtfTransform transform) {
		this.transform = transform;
	}
	public ExtendedShortArrayRecord() {
		this.transform = null;
	}
	public int format;
	public int flags;
	public int itemCount;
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
			format = stream.getUnsignedShort();
			flags = stream.getUnsignedShort();
			itemCount = stream.getUnsignedShort();
			// The count is checked against the 100000 limit before the array is allocated, and a
			// larger count throws a TransformException.
			if (this.itemCount > 100000) {
				throw new TransformException(
				"Attempted to allocate an array of " + this.itemCount
				+ " items. The limit is " + 100000 + " items");
			}
			// A count of 0 gives an empty array, and the loop below reads nothing.
			this.items = new int[itemCount];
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
		((WritableStream) stream).putUnsignedShort(format);
		((WritableStream) stream).putUnsignedShort(flags);
		((WritableStream) stream).putUnsignedShort(itemCount);
		// The loop writes items.length values after the stored itemCount, so anyone editing items
		// must keep itemCount equal to its length or the written header will not match the data.
		for (int i = 0; i < items.length; i++) {
			((WritableStream) stream).putUnsignedShort(items[i]);
		}
	}

	/**{@inheritDoc}*/
	@Override
	public final Object clone() {
		try {
			ExtendedShortArrayRecord result = (ExtendedShortArrayRecord) super.clone();
			result.context = null;
    		// The array is copied so that changing items in the clone leaves the original's values
    		// untouched.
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
		context.visitor.leaveExtendedShortArrayRecord(context.frames[context.depth].stepIndex);
	}

	/**{@inheritDoc}*/
	@Override
	public final int step(ParseContext context) throws IOException {
		return 0;
	}
	


}
