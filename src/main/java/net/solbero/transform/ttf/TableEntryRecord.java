/*
 * Reads an eight-byte entry: an unsigned 32-bit value, then flags and index as unsigned shorts.
 * writeData seeks back to the recorded offset and writes the same eight bytes. In step, the flags
 * field serves as a repeat count: one dsigSignatureEntry child frame is pushed per unit. enter and
 * leave report the entry to the context's visitor under the frame's step index.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class TableEntryRecord implements Cloneable, DataWriter, TtfStep {

	final TtfTransform transform;
	public TableEntryRecord(TtfTransform transform) {
		this.transform = transform;
	}
	public TableEntryRecord() {
		this.transform = null;
	}
	public long value;
	public int flags;
	public int index;
	public ParseContext context;
	public RandomAccessReader stream;
	public long offset;
	
	/**{@inheritDoc}*/
	@Override
	public final void read(ParseContext context) throws IOException {
		try {
			stream = context.frames[context.depth].stream;
			offset = stream.getPosition();
			// The unsigned 32-bit value is kept in a long because values above Integer.MAX_VALUE
			// do not fit in an int.
			value = stream.getUnsignedInt();
			flags = stream.getUnsignedShort();
			index = stream.getUnsignedShort();
		}
		catch (IOException ioex) {
			throw new TransformException(context.toString(), ioex);
		}
	}

	    
	/**{@inheritDoc}*/
	@Override
	public final void writeData() throws IOException {
		stream.setPosition(offset);
		((WritableStream) stream).putUnsignedInt(value);
		((WritableStream) stream).putUnsignedShort(flags);
		((WritableStream) stream).putUnsignedShort(index);
	}

	/**{@inheritDoc}*/
	@Override
	public final Object clone() {
		try {
			TableEntryRecord result = (TableEntryRecord) super.clone();
			result.context = null;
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
		context.visitor.leaveTableEntryRecord(context.frames[context.depth].stepIndex);
	}

	/**{@inheritDoc}*/
	@Override
	public final int step(ParseContext context) throws IOException {
		int nextFrame = -1;
		StepState currentFrame = context.frames[context.depth];
		currentFrame.advanced = false;
		while (nextFrame < 0) {
			switch (currentFrame.state) {
			case 0: 
				// No more steps
				nextFrame = 0;
				break;
			case 1: 
			case 2: 
				// The enclosing counter is saved before the loop and restored when the loop ends.
				currentFrame.savedCounter = currentFrame.counter;
				currentFrame.counter = 0;
				currentFrame.state = 4;
				break;
			case 3: 
				// The increment falls through into case 4's test on purpose. With flags 3,
				// children are pushed at counts 0, 1 and 2, and at count 3 the loop stops.
				currentFrame.counter++;
			case 4: 
				// When flags is 0, the test matches immediately and no child is pushed.
				if (currentFrame.counter == flags) {
					currentFrame.counter = currentFrame.savedCounter;
					currentFrame.state = 0;
				}
				else {
					currentFrame.state = 3;
					nextFrame = context.pushFrame(0x5e, context.transform.dsigSignatureEntry);
				}
				break;
			default:
				// An unknown state is treated as finished, so the next pass returns 0.
				context.frames[context.depth].state = 0;
				break;
			}
		}
		return nextFrame;
	}
	


}
