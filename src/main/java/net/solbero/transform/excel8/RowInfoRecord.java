/*
 * Parses a record header, a fixed set of numeric fields and a child offset, then may visit one
 * nested record of type 378 before moving the parent stream past the whole record. read passes
 * both the length and the child offset to the deeper frame, where handle finds them as
 * c.frames[c.depth].length and offset. handle runs a small state machine kept in that frame so it
 * can hand control to the cursor for the child and resume afterwards; writeData rewrites every
 * field at startPos in the order read.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

final
public 
class RowInfoRecord 
implements Cloneable, DataWriter, RecordHandler
{

final Excel8Transform transform;

public RowInfoRecord(Excel8Transform t) { transform = t; }

public RowInfoRecord() { transform = null; }

public int recordId;
public int recordLength;
public long dword; //unsigned
public int firstWord;
public int secondWord;
public int thirdWord;
public int fourthWord;
public int fifthWord;
public int sixthWord;
public int childOffset;


public RecordCursor context;

public RandomAccessReader stream;

public long startPos;

@Override
public final void read(RecordCursor c) throws IOException {

	try {
		int idx = c.depth;
		stream = c.frames[idx].stream;
		startPos = stream.getPosition();

		recordId = stream.getUnsignedShort();
		recordLength = stream.getUnsignedShort();
		// Handed on so handle can compute where this record ends in the parent stream.
		c.frames[idx + 1].length = recordLength;
		dword = stream.getUnsignedInt();
		firstWord = stream.getUnsignedShort();
		secondWord = stream.getUnsignedShort();
		thirdWord = stream.getUnsignedShort();
		fourthWord = stream.getUnsignedShort();
		fifthWord = stream.getUnsignedShort();
		sixthWord = stream.getUnsignedShort();
		childOffset = stream.getUnsignedShort();
		// Also passed to beginRecordWithLimit as the limit for the child record.
		c.frames[idx + 1].offset = childOffset;
	} catch(IOException e) {
		 throw new TransformException(c.toString(),e);
	}
}

@Override
public final void writeData() throws IOException {
	stream.setPosition(startPos);
	((WritableStream) stream).putUnsignedShort(recordId);
	((WritableStream) stream).putUnsignedShort(recordLength);
	((WritableStream) stream).putUnsignedInt(dword);
	((WritableStream) stream).putUnsignedShort(firstWord);
	((WritableStream) stream).putUnsignedShort(secondWord);
	((WritableStream) stream).putUnsignedShort(thirdWord);
	((WritableStream) stream).putUnsignedShort(fourthWord);
	((WritableStream) stream).putUnsignedShort(fifthWord);
	((WritableStream) stream).putUnsignedShort(sixthWord);
	((WritableStream) stream).putUnsignedShort(childOffset);
}

@Override
public final Object clone() {
	try {
		RowInfoRecord obj = (RowInfoRecord) super.clone();
		obj.context = null;
		return obj;
	} catch(CloneNotSupportedException e) {
		throw new Error("Can't happen???");
	}
}

@Override
public void finish(RecordCursor c) throws IOException {;}

/**
 * Enter state.
 */
@Override
public final void enter(RecordCursor c) throws IOException {
	context = c;
	c.handler.handle(c.frames[c.depth].count, this);
}

@Override
public final void exit(RecordCursor c) throws IOException {
	context = c;
	c.handler.endRowInfoRecord(c.frames[c.depth].count);
}

/**
 * Handle data. An offset of 65535 means there is no child record.
 */
@Override
public final int handle(RecordCursor c) throws IOException {
	int result = -1;
	TransformState s = c.frames[c.depth];
	s.done = false;
	while (result < 0) {
		switch(s.state) {	
		case 2:
		case 3:
			if (c.frames[c.depth].offset == 65535) {
				s.state = 0;
			} else {
				// State is set to 0 before the child begins, so when handle resumes it goes
				// straight to the skip in case 0 and at most one child is visited.
				s.state = 0;
				result = c.beginRecordWithLimit(378,c.transform.record378Handler,c.frames[c.depth].offset);
			}
			break;
		case 1:
			if (c.frames[c.depth].offset == 65535) {
				s.state = 0;
			} else {
				s.state = 0;
				result = c.beginRecordWithLimit(378,c.transform.record378Handler,c.frames[c.depth].offset);
			}
			break;

		case 0:
			// Parent position plus length plus 4 for the header words: position 200 with length 28
			// gives 232.
			c.frames[c.depth - 1].stream.setPosition(c.frames[c.depth - 1].position + (c.frames[c.depth].length + 4));
			result = 0;
			break;

		default:
			// Unknown states are reset, and the loop goes round again into case 0.
			c.frames[c.depth].state = 0;
		}
	}
	return result;
}

}
