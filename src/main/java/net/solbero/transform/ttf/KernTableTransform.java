/*
 * Reads and rewrites a 16-byte directory record tagged "kern", made of a 4-byte tag and unsigned
 * 32-bit checksum, offset and length. read turns offset and length into a range reader over the
 * table's bytes and leaves the stream just after them. step moves the parent frame past the
 * record, parses the table through a child frame built from shortPairTable3, then restores the
 * frame's stream. writeData needs the stream and position captured by read, and isKernTable is the
 * probe used to choose this step.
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

final public class KernTableTransform implements Cloneable, DataWriter, TtfStep {
	/**
	 * Set only by the one-argument constructor; the no-argument form leaves it null.
	 */
	final TtfTransform transform;

	public EncodedString tableTag;
	public long checksum;
	public long offset;
	public long length;
	
	/// Read function side effects:
	public RandomAccessReader tableData;
	/**
	 * Table start copied from offset; after writing the record, writeData positions the stream
	 * here.
	 */
	public long dataOffset;
	
	/// Supports cloning
	public ParseContext context;

	/**
	 * Where the record began, so that writeData can rewrite it in place.
	 */
	public RandomAccessReader stream;
	public long startPosition;

	public KernTableTransform(TtfTransform transform) {
		this.transform = transform;
	}

	@SuppressWarnings("unused")
	public KernTableTransform() {
		this.transform = null;
	}
	
	
	
	
	
	
	
	@Override
	public final void read(ParseContext context)
	throws IOException {
		try {
			this.stream = context.frames[context.depth].stream;
			this.startPosition = stream.getPosition();
	
			// Four bytes at the current position, decoded with code page 1252, form the tag.
			this.tableTag = new EncodedString(stream, stream.getPosition(), 4L, 1, CharMaps.CODEPAGE_1252);
			this.checksum = stream.getUnsignedInt();
			this.offset = stream.getUnsignedInt();
			this.length = stream.getUnsignedInt();
	
			// tableData: a range of the stream at the table's offset
			this.dataOffset = this.offset;
			// The range covers exactly length bytes from the absolute offset. With offset 64 and
			// length 30 it spans bytes 64 to 93, and the stream ends at 94.
			stream.setPosition(dataOffset);
			tableData = StreamFactory.createRange(stream, stream.getPosition(), this.length);
			stream.setPosition(stream.getPosition() + this.length);
	
		} catch (IOException e) {
			// IOExceptions are wrapped with the context's text.
			throw new TransformException(context.toString(), e);
		}
	}

		
	@Override
	public final void writeData()
	throws IOException {
		// The cast requires a WritableStream; stream and startPosition come from read.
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
			// The copy shares the stream and tableData references, because Object.clone is
			// shallow; clearing context detaches it from the original's parse.
			KernTableTransform result = (KernTableTransform) super.clone();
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
		context.visitor.leaveKernTableTransform(context.frames[context.depth].stepIndex);
	}
	
	@Override
	public final int step(ParseContext context) 
	throws IOException {
	// A negative result means keep going, so any case that only changes state loops again within
	// the same call.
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
				// KernTableData:
				if (this.tableData == null) {
					state.state = 0;
					break;
				}
				state.savedStream = state.stream;
				state.savedPosition = state.stream.getPosition();
				// The frame reads from the table range until state 3 swaps its saved stream and
				// position back in.
				state.stream = tableData;
				state.stream.setPosition(context.frames[context.depth].baseOffset + 0);
				state.state = 3;
				// State 3 is stored before the push so the restore runs after the child returns;
				// the child is limited to length bytes.
				result = context.pushFrameLimited(66, context.transform.shortPairTable3, (int)this.length);
				break;
			case 3:
				// afterKernTableData:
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

	public static boolean isKernTable(ParentedTransform transform, RandomAccessReader stream) 
	throws IOException {
			long mark = stream.getPosition();
			boolean match = true;
			int matchFields = 0;
			int matchIters = 0;
			try {

				stream.setPosition(mark+0);
				// Only an exact "kern" in the first four bytes matches, and a read error yields
				// false.
				match &= new EncodedString(stream, stream.getPosition(), 4, 1,  CharMaps.CODEPAGE_1252).equals("kern");
			return match;
			} catch (IOException e)	{
				return false;
			} finally {
				// Runs on every path, so the caller's position is unchanged after probing.
				stream.setPosition(mark);
			}
		}

}
