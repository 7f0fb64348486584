/*
 * Handles one 16-byte table directory record whose tag is "GPOS": a 4-byte tag followed by
 * unsigned 32-bit checksum, offset and length. read loads the record and wraps the table's bytes
 * as a separate range reader. step then moves the parent frame past the record, points the current
 * frame at that range and pushes the script list table as a child frame, restoring the frame's own
 * stream once the child returns. writeData puts the record back where read found it, so read must
 * run before it. isGposTable is the tag probe that selects this step.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamFactory;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.core.charmap.CharMaps;

final public class GposTableTransform implements Cloneable, DataWriter, TtfStep {
	/**
	 * Owning transform; it stays null when the no-argument constructor is used.
	 */
	final TtfTransform transform;

	public EncodedString tableTag;
	public long checksum;
	public long offset;
	public long length;
	
	/// Read function side effects:
	public RandomAccessReader tableData;
	/**
	 * Absolute position of the table bytes, copied from offset; writeData leaves the stream here
	 * after rewriting the record.
	 */
	public long dataOffset;
	
	/// Supports cloning
	public ParseContext context;

	/**
	 * Stream and start position of the record, kept by read so that writeData can overwrite the
	 * same bytes.
	 */
	public RandomAccessReader stream;
	public long startPosition;

	public GposTableTransform(TtfTransform transform) {
		this.transform = transform;
	}

	@SuppressWarnings("unused")
	public GposTableTransform() {
		this.transform = null;
	}
	
	
	
	
	
	
	
	@Override
	public final void read(ParseContext context)
	throws IOException {
		try {
			this.stream = context.frames[context.depth].stream;
			this.startPosition = stream.getPosition();
	
			// The tag is the four bytes at the current position, decoded with code page 1252.
			this.tableTag = new EncodedString(stream, stream.getPosition(), 4L, 1, CharMaps.CODEPAGE_1252);
			this.checksum = stream.getUnsignedInt();
			this.offset = stream.getUnsignedInt();
			this.length = stream.getUnsignedInt();
	
			// tableData: a range of the stream at the table's offset
			this.dataOffset = this.offset;
			// offset is taken as an absolute position in the same stream. For example, offset 400
			// and length 120 give a range over bytes 400 to 519 and leave the stream at 520.
			stream.setPosition(dataOffset);
			tableData = StreamFactory.createRange(stream, stream.getPosition(), this.length);
			stream.setPosition(stream.getPosition() + this.length);
	
		} catch (IOException e) {
			// Any read failure is rethrown with the context's text, so the error shows where in
			// the parse it happened.
			throw new TransformException(context.toString(), e);
		}
	}

		
	@Override
	public final void writeData()
	throws IOException {
		// Needs the stream and startPosition set by read, and that stream must also be a
		// WritableStream, or the cast fails.
		stream.setPosition(startPosition);

		tableTag.write((WritableStream)stream);
		((WritableStream)stream).putUnsignedInt(checksum);
		((WritableStream)stream).putUnsignedInt(offset);
		((WritableStream)stream).putUnsignedInt(length);
		stream.setPosition(dataOffset);
	}

	
	@Override
	public final Object clone() {
		try {
			// Object.clone copies fields by reference, so the copy shares stream and tableData;
			// only context is cleared, so the copy is not tied to the parse that entered the
			// original.
			GposTableTransform result = (GposTableTransform) super.clone();
			result.context = null;
			return result;
		} catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	
	@Override
	public void assignVariable(ParseContext context) throws IOException {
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
		context.visitor.leaveGposTableTransform(context.frames[context.depth].stepIndex);
	}
	
	@Override
	public final int step(ParseContext context) 
	throws IOException {
	// The loop keeps dispatching on the frame's state until a case yields a non-negative result to
	// return to the caller.
	int result = -1;
		StepState state = context.frames[context.depth];
		state.advanced = false;
		while (result < 0) {
			switch (state.state) {
			case 0:
				// Init:
				context.frames[context.depth - 1].stream.setPosition(context.frames[context.depth - 1].baseOffset + 16);
				result = 0;
				break;
			case 1:
			case 2:
				// GposData:
				if (this.tableData == null) {
					state.state = 0;
					break;
				}
				state.savedStream = state.stream;
				state.savedPosition = state.stream.getPosition();
				state.stream = tableData;
				// Positions are now relative to the range, so baseOffset 0 is the first byte of
				// the GPOS table.
				state.stream.setPosition(context.frames[context.depth].baseOffset + 0);
				// State 3 is set before the push, so the next call after the child frame finishes
				// restores the saved stream.
				state.state = 3;
				// The child may read no more than length bytes of the table.
				result = context.pushFrameLimited(110, context.transform.scriptListTable, (int)this.length);
				break;
			case 3:
				// afterGposData:
				state.stream = state.savedStream;
				state.stream.setPosition(state.savedPosition);
				state.state = 0;
				break;
			default:
				context.frames[context.depth].state = 0;
				break;
			}
		}
		return result;
	}

	public static boolean isGposTable(ParentedTransform transform, RandomAccessReader stream) 
	throws IOException {
			long mark = stream.getPosition();
			boolean match = true;
			int matchFields = 0;
			int matchIters = 0;
			try {

				stream.setPosition(mark+0);
				// Matches only when the four bytes at the mark decode exactly to "GPOS"; an
				// IOException while reading counts as no match.
				match &= new EncodedString(stream, stream.getPosition(), 4, 1,  CharMaps.CODEPAGE_1252).equals("GPOS");
			return match;
			} catch (IOException e)	{
				return false;
			} finally {
				// The position is reset in every case, including a match, so probing consumes no
				// bytes.
				stream.setPosition(mark);
			}
		}

}
