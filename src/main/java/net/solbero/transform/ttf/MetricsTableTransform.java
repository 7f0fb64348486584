/*
 * Reads a 12-byte entry of two unsigned 16-bit values, an unsigned 32-bit value and a signed
 * 32-bit count field, extraValue. writeData writes them back at the same position. step uses
 * extraValue to repeat a child frame built from shortPairTable2 extraValue + 1 times.
 * assignVariable passes leftSideBearing up to the parent frame.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

final public class MetricsTableTransform implements Cloneable, DataWriter, TtfStep {
	final TtfTransform transform;

	public int advanceWidth;
	public int leftSideBearing;
	public long checksum;
	public int extraValue;
	
	/// Supports cloning
	public ParseContext context;

	/**
	 * The stream and start position captured by read, so that writeData rewrites the same 12
	 * bytes.
	 */
	public RandomAccessReader stream;
	public long streamPosition;

	public MetricsTableTransform(TtfTransform transform) {
		this.transform = transform;
	}

	public MetricsTableTransform() {
		this.transform = null;
	}
	
	
	
	
	
	
	
	@Override
	public final void read(ParseContext context)
	throws IOException {
		try {
			this.stream = context.frames[context.depth].stream;
			streamPosition = stream.getPosition();
	
			this.advanceWidth = stream.getUnsignedShort();
			this.leftSideBearing = stream.getUnsignedShort();
			this.checksum = stream.getUnsignedInt();
			// Read as signed, so a negative value is kept and step then pushes no entries.
			this.extraValue = stream.getInt();
	
		} catch (IOException e) {
			throw new TransformException(context.toString(), e);
		}
	}

		
	@Override
	public final void writeData()
	throws IOException {
		// read must have run first, and the stream must be a WritableStream for the casts to
		// succeed.
		stream.setPosition(streamPosition);

		((WritableStream)stream).putUnsignedShort(advanceWidth);
		((WritableStream)stream).putUnsignedShort(leftSideBearing);
		((WritableStream)stream).putUnsignedInt(checksum);
		((WritableStream)stream).putInt(extraValue);
	}

	
	@Override
	public final Object clone() {
		try {
			// A shallow copy with context cleared; the stream reference stays shared.
			MetricsTableTransform result = (MetricsTableTransform) super.clone();
			result.context = null;
			return result;
		} catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	
	@Override
	public void assignVariable(ParseContext context) throws IOException {
		// Hands leftSideBearing to the enclosing frame (depth - 1) and marks it assigned, so the
		// parent can use the value.
		context.frames[context.depth - 1].assignedValue = leftSideBearing;
		context.frames[context.depth - 1].assigned = true;
	}

	@Override
	public final void enter(ParseContext context)
	throws IOException {
		this.context = context;
		context.visitor.visit(context.frames[context.depth].stepIndex, this);
	}

	@Override
	public final void leave(ParseContext context) 
	throws IOException {
		this.context = context;
		context.visitor.leaveMetricsTableTransform(context.frames[context.depth].stepIndex);
	}
	
	@Override
	public final int step(ParseContext context) 
	throws IOException {
	int result = -1;
		StepState state = context.frames[context.depth];
		state.advanced = false;
		while (result < 0) {
			switch (state.state) {
			case 0:
				// Init:
				result = 0;
				break;
			case 1:
			case 2:
				// beforeFirstMetricsEntry:
				state.savedCounter = state.counter;
				state.counter = 0;
				state.state = 4;
				break;
			case 3:
				// afterMetricsEntry:
				state.counter++;
			case 4:
				// The widening to long keeps Integer.MAX_VALUE + 1 from wrapping. For example,
				// extraValue 2 gives a bound of 3, so entries are pushed at counters 0, 1 and 2;
				// extraValue -1 gives a bound of 0 and pushes none.
				if (state.counter >= (long) extraValue + 1) {
					state.counter = state.savedCounter;
				state.state = 0;
				break;
			}
				state.state = 3;
				// State 3 is set first, so the counter advances when the child frame finishes.
				result = context.pushFrame(83, context.transform.shortPairTable2);
				break;
			default:
				context.frames[context.depth].state = 0;
				break;
			}
		}
		return result;
	}
}
