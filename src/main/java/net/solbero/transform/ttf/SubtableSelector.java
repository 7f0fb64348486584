/*
 * Peeks at an unsigned-short format field and pushes one of two child parsers as a new frame.
 * Format 1 pushes uShortArrayRecord2 and format 2 pushes shortLoopTable. Any other value ends the
 * step with no child. read only records the position and writeData only seeks back to it, because
 * the selector itself consumes no bytes. assignVariable sets the parent frame's nextIndex from the
 * parent OffsetArrayRecord's element count.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class SubtableSelector implements Cloneable, DataWriter, TtfStep {

	final TtfTransform transform;
	public SubtableSelector(TtfTransform transform) {
		this.transform = transform;
	}
	public SubtableSelector() {
		this.transform = null;
	}
	public ParseContext context;
	public RandomAccessReader stream;
	public long position;
	
	/**{@inheritDoc}*/
	@Override
	public final void read(ParseContext context) throws IOException {
		try {
			stream = context.frames[context.depth].stream;
			position = stream.getPosition();
		}
		catch (IOException ioex) {
			throw new TransformException(context.toString(), ioex);
		}
	}

	    
	/**{@inheritDoc}*/
	@Override
	public final void writeData() throws IOException {
		stream.setPosition(position);
	}

	/**{@inheritDoc}*/
	@Override
	public final Object clone() {
		try {
			SubtableSelector result = (SubtableSelector) super.clone();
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
		// depth - 1 is the parent frame, which both supplies the element count and receives the
		// result.
		int newDepth = 1;
		newDepth = context.depth - newDepth;
		// Nothing is assigned unless the parent frame's flag is set. For example, when the element
		// count is 4, nextIndex becomes 5.
		if (context.frames[context.depth - 1].assigned) {
			context.frames[newDepth].nextIndex = 
						((OffsetArrayRecord) context.frames[context.depth - 1].step)
							.elementCount(context, context.depth - 1) + 1;
			context.frames[newDepth].assigned = true;
		}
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
		context.visitor.leaveSubtableSelector(context.frames[context.depth].stepIndex);
	}

	/**{@inheritDoc}*/
	@Override
	public final int step(ParseContext context) throws IOException {
		// A nextFrame of -1 keeps the loop going. The loop ends with 0 when finished, or with
		// pushFrame's result once a child has been pushed.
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
				// Detect subtype
				currentFrame.state = this.detectSubtype(context);
				break;
			case 2: 
				currentFrame.state = this.detectSubtype(context);
				break;
			case 3: 
				// The state is cleared before pushing, so the next step on this frame reaches case
				// 0 and finishes.
				currentFrame.state = 0;
				nextFrame = context.pushFrame(0x6b, context.transform.uShortArrayRecord2);
				break;
			case 4: 
				currentFrame.state = 0;
				nextFrame = context.pushFrame(0x6c, context.transform.shortLoopTable);
				break;
			default:
				context.frames[context.depth].state = 0;
				break;
			}
		}
		return nextFrame;
	}
	

	private int detectSubtype(ParseContext context) throws IOException {
		int result = 0;
		int lookahead = 0;
		// The position is restored after the peek so the child frame reads the format field
		// itself.
		long initialPos = context.frames[context.depth].stream.getPosition();
		lookahead += 0;
		context.frames[context.depth].stream.setPosition(initialPos + lookahead);
		int format = context.frames[context.depth].stream.getUnsignedShort();
		context.frames[context.depth].stream.setPosition(initialPos);
		// Any other format, 0 included, gives 0, and step then finishes without pushing a child.
		switch (format) {
		case 0x1:
			result = 3;
			break;
		case 0x2:
			result = 4;
			break;
		}
		return result;
	}
	


}
