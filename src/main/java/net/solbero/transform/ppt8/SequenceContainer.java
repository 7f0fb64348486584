/*
 * Reads and rewrites the 8-byte header of a container record and walks the records nested in its
 * body. read gives the next-deeper frame the version as mode and the body length as length.
 * process then uses its frame's mode and length to choose whether to walk children and where the
 * walk ends, passing each child to the stream handler via the cursor. writeData puts back only the
 * header, starting at startPos.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class SequenceContainer implements Cloneable, DataWriter, RecordHandler
	{
	final Ppt8Transform transform;

//	--------- properties ----------

		public  int	version					// header
						, type
						, instance
						, length
						;
		public  short	repeatCount
						;
		public  boolean	hasChildren
						;

//	-------- non-shared stuff -----------

		public RecordCursor context;
		public RandomAccessReader stream; public long startPos;

//	-------- node management -----------

		public SequenceContainer(Ppt8Transform transform)	{ this.transform = transform; }
		public SequenceContainer()
			{
			transform = null;	
			}

//	-------- reading and writing -----------

		@Override
		public final void read(RecordCursor cursor) throws IOException
			{
			int bits, shift=0;
			try {
			stream = cursor.records[cursor.depth].stream; startPos = stream.getPosition();

		// read properties
			bits = 0; shift = 0;
			while (shift < 4) {
				bits = bits | ((int)stream.getUnsignedByte()<<shift);
				shift += 8; }

			version = bits & ((1<<4)-1); bits >>>= 4; shift -= 4;
			// Hands the version to the deeper frame as mode; process walks children only when that
			// mode is 15.
			cursor.records[cursor.depth+1].mode = version;
			while (shift < 12) {
				bits = bits | ((int)stream.getUnsignedByte()<<shift);
				shift += 8; }

			instance = bits & ((1<<12)-1); bits >>>= 12; shift -= 12;
			type = stream.getUnsignedShort();
			length = stream.getInt(); cursor.records[cursor.depth+1].length = length;

			// For version 15 hasChildren is false and repeatCount is untouched; any other version
			// sets repeatCount to 1 and hasChildren to true.
			if ((version) != (15)) { this.repeatCount = (short) 1; hasChildren = true; }
			else { hasChildren = false; }

			return; }
			catch (IOException e) { throw new TransformException(cursor.toString(), e); }
			}
		@Override
		public final void writeData() throws IOException
			{
			int shift=0, bits;

			// read must run first to set stream and startPos, and the stream must be a
			// WritableStream for the casts below.
			stream.setPosition(startPos);

		// writer properties
			shift = 0; bits = 0;
			bits |= version<<shift; shift += 4;
			while (shift >= 8) { ((WritableStream)stream).putUnsignedByte((short) (bits & 0xff)); bits >>>= 8; shift -= 8; }
			bits |= instance<<shift; shift += 12;
			while (shift >= 8) { ((WritableStream)stream).putUnsignedByte((short) (bits & 0xff)); bits >>>= 8; shift -= 8; }
			((WritableStream)stream).putUnsignedShort(type);
			((WritableStream)stream).putInt(length);
			if (hasChildren) { }
			}

//	-------- cloning -----------
		
		@Override
		public final Object clone()
			{
			try	{ SequenceContainer copy = (SequenceContainer)super.clone();
				copy.context = null;

				return copy; }
			catch (CloneNotSupportedException e) { throw new Error("Can't happen???"); }
			}

//	-------- parsing --------------


@Override
public void postRead(final RecordCursor cursor) throws IOException {
	
	}

		@Override
		public final void attach(RecordCursor cursor) throws IOException
			{ this.context = cursor; cursor.handler.visitSequenceContainer(cursor.records[cursor.depth].index, this); }
		@Override
		public final void detach(RecordCursor cursor) throws IOException 
			{ this.context = cursor; cursor.handler.endSequenceContainer(cursor.records[cursor.depth].index); }

		@Override
		public final int process(RecordCursor cursor) throws IOException
		{
		// The loop runs while result is negative; state 0 or a non-negative setCurrentHandler
		// return ends it and becomes the return value. Each continue re-tests the while condition.
		int result = -1;
		ParseFrame frame = cursor.records[cursor.depth];
		frame.dirty = false;
		while (result < 0)
		{
			switch (frame.state)
			{
				case 0: {
					// Sets the enclosing frame's stream to startOffset plus this record's length
					// plus 8 header bytes, e.g. 100 + 20 + 8 = 128, then returns 0.
					cursor.records[cursor.depth-1].stream.setPosition(cursor.records[cursor.depth-1].startOffset+ (cursor.records[cursor.depth].length+8));
					result = 0; continue; }
				case 1: case 2: {
					// only container records (version 15) have children to walk
					if (cursor.records[cursor.depth].mode != 15) { frame.state = 0; continue; }
					// Opens the walk: markPosition keeps the start of the children, and the
					// current count moves to savedCount so it can be put back when the walk ends.
					frame.markPosition = frame.stream.getPosition(); frame.savedCount = frame.count; frame.count = 0; frame.state = 4; continue; }
				// Counts the child just completed, then falls through to the end test.
				case 3: { frame.count++; }
				case 4: {
					// Ends when the stream has no more or the bytes read since markPosition reach
					// length; markPosition 200 and length 40 end at 240.
					if (!Ppt8StreamHandler.hasMore(cursor.parentTransform, frame.stream) || frame.stream.getPosition() - frame.markPosition >= cursor.records[cursor.depth].length)
						{ frame.count = frame.savedCount; frame.state = 0; continue; }
					break; }
				case 5: break;
				// An unrecognised state finishes the record.
				default: cursor.records[cursor.depth].state = 0; continue;
				}
			// State 3 makes the next pass count this child first; setCurrentHandler receives 5 and
			// the stream handler, and a negative result continues the loop.
			frame.state = 3;
			result = cursor.setCurrentHandler(5, cursor.parentTransform.ppt8StreamHandler);
			}
		return result;
		}
	}
