/*
 * Reads one unsigned-short count, then runs two loops in step. The first loop pushes an
 * unsignedShortTable frame that many times. The second pushes a pascalStringTable frame as many
 * times as the loop variable of the parent frame specifies. The frame's counter and savedCounter
 * drive both loops, and the counter is restored after each loop so an enclosing use of it is not
 * disturbed. assignVariable initializes this frame's variable to 0, and readVariable refuses to
 * return it until that has happened.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class LoopRecord implements Cloneable, DataWriter, TtfStep {

	final TtfTransform transform;
	public LoopRecord(TtfTransform transform) {
		this.transform = transform;
	}
	public LoopRecord() {
		this.transform = null;
	}
	public int value;
	public ParseContext context;
	public RandomAccessReader stream;
	public long offset;
	
	/**
	* Returns the loop variable stored in the given frame.
	*/
	public final int readVariable(ParseContext context, int newDepth) throws IOException {
		// The variable is readable only after assignVariable has run on that frame since the last
		// read, which clears the flag.
		if (!context.frames[newDepth].initialized) {
			throw new TransformException("Access to uninitialized bf:variable named varNewGlyphCount.");
		}
		return context.frames[newDepth].variableValue;
	}

	/**{@inheritDoc}*/
	@Override
	public final void read(ParseContext context) throws IOException {
		try {
			stream = context.frames[context.depth].stream;
			offset = stream.getPosition();
			value = stream.getUnsignedShort();
			// Set variables to uninitialized state
			context.frames[context.depth].initialized = false;
		}
		catch (IOException ioex) {
			throw new TransformException(context.toString(), ioex);
		}
	}

	    
	/**{@inheritDoc}*/
	@Override
	public final void writeData() throws IOException {
		stream.setPosition(offset);
		((WritableStream) stream).putUnsignedShort(value);
	}

	/**{@inheritDoc}*/
	@Override
	public final Object clone() {
		try {
			LoopRecord result = (LoopRecord) super.clone();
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
		int newDepth = 0;
		// Subtracting 0 keeps newDepth at the current depth, so the variable lives in this
		// record's own frame.
		newDepth = context.depth - newDepth;
		context.frames[newDepth].variableValue = 0;
		context.frames[newDepth].initialized = true;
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
		context.visitor.leaveLoopRecord(context.frames[context.depth].stepIndex);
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
				// The enclosing counter is parked in savedCounter, and the first loop starts from
				// 0.
				currentFrame.savedCounter = currentFrame.counter;
				currentFrame.counter = 0;
				currentFrame.state = 4;
				break;
			case 3: 
				// The increment deliberately falls through into case 4's test. For value 2: state
				// 4 with counter 0 pushes a child; on return, state 3 moves the counter to 1 and
				// pushes again; on the next return the counter is 2, which equals value, so the
				// counter is restored and the state becomes 5.
				currentFrame.counter++;
			case 4: 
				// A value of 0 matches immediately, and the first loop pushes nothing.
				if (currentFrame.counter == value) {
					currentFrame.counter = currentFrame.savedCounter;
					currentFrame.state = 5;
				}
				else {
					currentFrame.state = 3;
					nextFrame = context.pushFrame(0x3f, context.transform.unsignedShortTable);
				}
				break;
			case 5: 
				currentFrame.savedCounter = currentFrame.counter;
				currentFrame.counter = 0;
				currentFrame.state = 7;
				break;
			case 6: 
				currentFrame.counter++;
			case 7: 
				// The bound is read from the frame at depth - 1. That frame's step must be a
				// LoopRecord whose variable has been assigned; otherwise the cast fails or
				// readVariable throws. A bound of 0 ends the loop without any push.
				if (currentFrame.counter == ((LoopRecord)context.frames[context.depth - 1].step)
							.readVariable(context, context.depth - 1)) {
					currentFrame.counter = currentFrame.savedCounter;
					currentFrame.state = 0;
				}
				else {
					currentFrame.state = 6;
					nextFrame = context.pushFrame(0x40, context.transform.pascalStringTable);
				}
				break;
			default:
				context.frames[context.depth].state = 0;
				break;
			}
		}
		return nextFrame;
	}
	

	/**
	* Returns <code>true</code> if the stream has unread data.
	*/
	public static boolean hasMoreData(ParentedTransform parent, RandomAccessReader stream) throws IOException {
		// Returns false once the position reaches or passes the stream size, and true otherwise.
		if (stream.getPosition() >= stream.getSize()) {
			return false;
		}
		return  true;
	}
	


}
