/*
 * Reads and rewrites a fixed five-byte record at the current frame's stream position. The family
 * and serif values and the proportion are read as signed bytes. Weight and width are read as
 * unsigned bytes widened to short. The stream and starting offset are kept so that writeData can
 * seek back and write the same five bytes in place. enter and leave report the record to the
 * context's visitor under the frame's step index, and step returns 0 at once because the record
 * pushes no child frames.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ClassificationRecord implements Cloneable, DataWriter, TtfStep {

	final TtfTransform transform;
	public ClassificationRecord(TtfTransform transform) {
		this.transform = transform;
	}
	public ClassificationRecord() {
		this.transform = null;
	}
	public byte familyType;
	public byte serifStyle;
	public short weight;
	public short width;
	public byte proportion;
	public ParseContext context;
	public RandomAccessReader stream;
	public long offset;
	
	/**{@inheritDoc}*/
	@Override
	public final void read(ParseContext context) throws IOException {
		try {
			// The stream comes from the frame at the current depth, and the offset is captured
			// before any byte is consumed, so read must run before writeData.
			stream = context.frames[context.depth].stream;
			offset = stream.getPosition();
			familyType = stream.getByte();
			serifStyle = stream.getByte();
			// Storing the unsigned byte in a short keeps values 128 to 255 positive.
			weight = stream.getUnsignedByte();
			width = stream.getUnsignedByte();
			proportion = stream.getByte();
		}
		catch (IOException ioex) {
			// I/O failures are rethrown with the context's text so the error carries the parse
			// position.
			throw new TransformException(context.toString(), ioex);
		}
	}

	    
	/**{@inheritDoc}*/
	@Override
	public final void writeData() throws IOException {
		// The stream must also implement WritableStream, because each value is written back
		// through that cast.
		stream.setPosition(offset);
		((WritableStream) stream).putByte(familyType);
		((WritableStream) stream).putByte(serifStyle);
		((WritableStream) stream).putUnsignedByte(weight);
		((WritableStream) stream).putUnsignedByte(width);
		((WritableStream) stream).putByte(proportion);
	}

	/**{@inheritDoc}*/
	@Override
	public final Object clone() {
		try {
			ClassificationRecord result = (ClassificationRecord) super.clone();
			// The copy is shallow: stream and offset are shared with the original, and only the
			// parse context is cleared.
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
		context.visitor.leaveClassificationRecord(context.frames[context.depth].stepIndex);
	}

	/**{@inheritDoc}*/
	@Override
	public final int step(ParseContext context) throws IOException {
		// Returning 0 means this frame has no further steps.
		return 0;
	}
	


}
