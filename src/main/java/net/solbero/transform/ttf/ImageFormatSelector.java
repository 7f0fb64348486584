/*
 * Chooses one of five child parsers by peeking at an unsigned-short format field without consuming
 * it, then pushes that child as a new frame. The selector owns no bytes, so read only records the
 * position and writeData only seeks back to it. It also defines two per-frame variables, image
 * size and image format, each guarded by an assigned flag. read clears those flags, and the
 * readImage methods throw until the flags have been set again.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class ImageFormatSelector implements Cloneable, DataWriter, TtfStep {

	final TtfTransform transform;
	public ImageFormatSelector(TtfTransform transform) {
		this.transform = transform;
	}
	public ImageFormatSelector() {
		this.transform = null;
	}
	public ParseContext context;
	public RandomAccessReader stream;
	public long position;
	
	/**
	* Returns the image size variable stored in the given frame.
	*/
	public final long readImageSize(ParseContext context, int newDepth) throws IOException {
		// newDepth lets a caller read the variable of another frame, such as an ancestor, and not
		// only the current one.
		if (!context.frames[newDepth].sizeAssigned) {
			throw new TransformException("Access to uninitialized bf:variable named varImageSize.");
		}
		return context.frames[newDepth].imageSize;
	}

	/**
	* Returns the image format variable stored in the given frame.
	*/
	public final long readImageFormat(ParseContext context, int newDepth) throws IOException {
		if (!context.frames[newDepth].formatAssigned) {
			throw new TransformException("Access to uninitialized bf:variable named varImageFormat.");
		}
		return context.frames[newDepth].imageFormat;
	}

	/**{@inheritDoc}*/
	@Override
	public final void read(ParseContext context) throws IOException {
		try {
			stream = context.frames[context.depth].stream;
			position = stream.getPosition();
			// Set variables to uninitialized state
			context.frames[context.depth].flag = false;
			context.frames[context.depth].sizeAssigned = false;
			context.frames[context.depth].formatAssigned = false;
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
			ImageFormatSelector result = (ImageFormatSelector) super.clone();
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
		context.visitor.leaveImageFormatSelector(context.frames[context.depth].stepIndex);
	}

	/**{@inheritDoc}*/
	@Override
	public final int step(ParseContext context) throws IOException {
		// A nextFrame of -1 keeps the loop running through internal state changes. The loop exits
		// with 0 when the frame is finished, or with the value pushFrame returns once a child
		// frame has been pushed.
		int nextFrame = -1;
		StepState currentFrame = context.frames[context.depth];
		currentFrame.advanced = false;
		while (nextFrame < 0) {
			switch (currentFrame.state) {
			case 0: 
				// No more steps
				nextFrame = 0;
				break;
			// Detect image format
			case 1: 
				// States 1 and 2 both detect the format. For example, format 3 yields state 5, and
				// the next pass through the loop pushes the 0x4f frame for
				// tableWithShortsAndArray.
				currentFrame.state = this.detectFormat(context);
				break;
			case 2: 
				currentFrame.state = this.detectFormat(context);
				break;
			case 3: 
				// The state is cleared before the push, so when this frame is stepped again it
				// reaches case 0 and reports that it is finished.
				currentFrame.state = 0;
				nextFrame = context.pushFrame(0x4d, context.transform.longArrayTransform);
				break;
			case 4: 
				currentFrame.state = 0;
				nextFrame = context.pushFrame(0x4e, context.transform.pairRecord);
				break;
			case 5: 
				currentFrame.state = 0;
				nextFrame = context.pushFrame(0x4f, context.transform.tableWithShortsAndArray);
				break;
			case 6: 
				currentFrame.state = 0;
				nextFrame = context.pushFrame(0x50, context.transform.metricsTableTransform);
				break;
			case 7: 
				currentFrame.state = 0;
				nextFrame = context.pushFrame(0x51, context.transform.loopedRecordHeader);
				break;
			default:
				// Any unknown state is treated as finished, and the next loop pass returns 0.
				context.frames[context.depth].state = 0;
				break;
			}
		}
		return nextFrame;
	}
	

	private int detectFormat(ParseContext context) throws IOException {
		int result = 0;
		int lookahead = 0;
		// The position is saved and restored around the peek, so the chosen child still starts
		// reading at the format field itself.
		long initialPos = context.frames[context.depth].stream.getPosition();
		// The peek offset is zero, so the field examined is the one at the current position.
		lookahead += 0;
		context.frames[context.depth].stream.setPosition(initialPos + lookahead);
		int format = context.frames[context.depth].stream.getUnsignedShort();
		context.frames[context.depth].stream.setPosition(initialPos);
		// Any other format value, 0 included, leaves the result at 0. step then ends without
		// pushing a child.
		switch (format) {
		case 0x1:
			result = 3;
			break;
		case 0x2:
			result = 4;
			break;
		case 0x3:
			result = 5;
			break;
		case 0x4:
			result = 6;
			break;
		case 0x5:
			result = 7;
			break;
		}
		return result;
	}
	


}
