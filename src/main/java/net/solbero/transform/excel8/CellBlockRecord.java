/*
 * Parses a record header of id and length, visits one record of type 399 for each full 8 bytes of
 * that length, then moves the parent stream past the whole record. read gives the length to the
 * deeper frame, which handle reads as c.frames[c.depth], and handle keeps its progress in that
 * frame's state, pending and savedBase so it can return to the cursor after each child and resume
 * later.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

final
public 
class CellBlockRecord 
implements Cloneable, DataWriter, RecordHandler
{

final Excel8Transform transform;

public CellBlockRecord(Excel8Transform t) { transform = t; }

public CellBlockRecord() { transform = null; }

public int recordId;
public int recordLength;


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
		c.frames[idx + 1].length = recordLength;
	} catch(IOException e) {
		 throw new TransformException(c.toString(),e);
	}
}

@Override
public final void writeData() throws IOException {
	stream.setPosition(startPos);
	((WritableStream) stream).putUnsignedShort(recordId);
	((WritableStream) stream).putUnsignedShort(recordLength);
}

@Override
public final Object clone() {
	try {
		CellBlockRecord obj = (CellBlockRecord) super.clone();
		obj.context = null;
		return obj;
	} catch(CloneNotSupportedException e) {
		throw new Error("Can't happen???");
	}
}

@Override
public void finish(RecordCursor c) throws IOException {
	int lastChild = c.depth - 1;
	// Moves the column index of the frame below back by this record's length and marks that frame
	// hidden.
	c.frames[lastChild].colIndex += 0 - recordLength;
	c.frames[lastChild].hidden = true;
;}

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
	c.handler.endCellBlockRecord(c.frames[c.depth].count);
}

/**
 * Handle data: reads one child record for every 8 bytes of record length.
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
			s.savedBase = s.pending;
			s.pending = 0;
			s.state = 5;
			// fall through
		case 5:
			// Integer division: a length of 24 gives 3 children, while 0 or 7 gives none and goes
			// straight to state 0.
			if (s.pending == c.frames[c.depth].length / 8) {
				s.pending = s.savedBase;
				s.state = 0;
			} else {
				s.state = 4;
				result = c.beginRecord(399,c.transform.record399Handler);
			}
			break;
		case 1:
			s.savedBase = s.pending;
			s.pending = 0;
			s.state = 5;
			// fall through
		case 4:
			// Only a return in state 4 counts the child just finished; arriving from case 1 the
			// state is 5, so nothing is counted.
			if (s.state == 4) {
				s.pending++;
			}
			if (s.pending == c.frames[c.depth].length / 8) {
				s.pending = s.savedBase;
				s.state = 0;
			} else {
				s.state = 4;
				result = c.beginRecord(399,c.transform.record399Handler);
			}
			break;
		case 0:
			s.state = 0;
			// The 4 covers the two header words, so a record at parent position 100 with length 24
			// ends at 128.
			c.frames[c.depth - 1].stream.setPosition(c.frames[c.depth - 1].position + (c.frames[c.depth].length + 4));
			result = 0;
			break;
		default:
			c.frames[c.depth].state = 0;
		}
	}
	return result;
}
}
