/*
 * Decodes a page layout record from the current frame's stream and can write it back in the same
 * layout. The layout is a run of unsigned shorts, a two-byte reserved block, more shorts, two
 * bytes of packed flags and a 6-bit field, then three trailing shorts. read also passes three
 * values to the frame one level deeper: count as its length, extraY as its offset and extraZ as
 * its rows. handle later uses these at that level. handle is a small state machine, kept in the
 * frame's state field, that either begins a nested record under a limit or skips past the whole
 * record. writeData relies on read having filled reserved and saved the start position.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class PageLayoutRecord implements Cloneable, DataWriter, RecordHandler {
	final Excel8Transform transform;
	public int flags;
	public int count;
	public int rowSpan;
	public int colSpan;
	public int leftMargin;
	public int topMargin;
	public int rightMargin;
	public int bottomMargin;
	public int gridWidth;
	public int gridHeight;
	public int[] reserved;
	public int xScale;
	public int yScale;
	public int length;
	public int pageIndex;
	public int sliceIndex;
	public int firstColumn;
	public int lastColumn;
	public int firstRow;
	public int lastRow;
	public boolean hidden;
	public boolean locked;
	public boolean printed;
	public boolean selected;
	public boolean visible;
	public boolean frozen;
	public boolean protectedFlag;
	public boolean enabled;
	public boolean scrollable;
	public boolean autoFilter;
	public int bitCount;
	public int extraX;
	public int extraY;
	public int extraZ;
	public RecordCursor parentState;
	public PageLayoutRecord(Excel8Transform transform) {
		super();
		this.transform = transform;
	}
	public PageLayoutRecord() {
		this.transform = null;
	}
	public RandomAccessReader stream;
	public long startPosition;
	@Override
	public final void read(RecordCursor parserState) throws IOException {
		short bitByte = 0;
		int bitGroup = 0;
		try {
			stream = parserState.frames[parserState.depth].stream;
			startPosition = stream.getPosition();
			flags = stream.getUnsignedShort();
			count = stream.getUnsignedShort();
			// Stored in the next frame, where handle reads it as frames[depth].length when
			// skipping the record.
			parserState.frames[parserState.depth+1].length = count;
			rowSpan = stream.getUnsignedShort();
			colSpan = stream.getUnsignedShort();
			leftMargin = stream.getUnsignedShort();
			topMargin = stream.getUnsignedShort();
			rightMargin = stream.getUnsignedShort();
			bottomMargin = stream.getUnsignedShort();
			gridWidth = stream.getUnsignedShort();
			gridHeight = stream.getUnsignedShort();
			{
				// Always two bytes; writeData later writes back exactly reserved.length bytes.
				reserved = new int[2];
				for(int vi=0; vi<reserved.length; vi++) {
					reserved[vi] = stream.getUnsignedByte();
				}
			}
			xScale = stream.getUnsignedShort();
			yScale = stream.getUnsignedShort();
			length = stream.getUnsignedShort();
			pageIndex = stream.getUnsignedShort();
			sliceIndex = stream.getUnsignedShort();
			firstColumn = stream.getUnsignedShort();
			lastColumn = stream.getUnsignedShort();
			firstRow = stream.getUnsignedShort();
			lastRow = stream.getUnsignedShort();
			// flag bits are packed starting at the lowest bit of each byte
			if(bitGroup==0) {
				bitByte = stream.getUnsignedByte();
				bitGroup += 8;
			}
			hidden = (bitByte&(1<<(0))) != 0;
			bitByte >>= 1;
			--bitGroup;
			if(bitGroup==0) {
				bitByte = stream.getUnsignedByte();
				bitGroup += 8;
			}
			locked = (bitByte&(1<<(0))) != 0;
			bitByte >>= 1;
			--bitGroup;
			if(bitGroup==0) {
				bitByte = stream.getUnsignedByte();
				bitGroup += 8;
			}
			printed = (bitByte&(1<<(0))) != 0;
			bitByte >>= 1;
			--bitGroup;
			if(bitGroup==0) {
				bitByte = stream.getUnsignedByte();
				bitGroup += 8;
			}
			selected = (bitByte&(1<<(0))) != 0;
			bitByte >>= 1;
			--bitGroup;
			if(bitGroup==0) {
				bitByte = stream.getUnsignedByte();
				bitGroup += 8;
			}
			visible = (bitByte&(1<<(0))) != 0;
			bitByte >>= 1;
			--bitGroup;
			if(bitGroup==0) {
				bitByte = stream.getUnsignedByte();
				bitGroup += 8;
			}
			frozen = (bitByte&(1<<(0))) != 0;
			bitByte >>= 1;
			--bitGroup;
			if(bitGroup==0) {
				bitByte = stream.getUnsignedByte();
				bitGroup += 8;
			}
			protectedFlag = (bitByte&(1<<(0))) != 0;
			bitByte >>= 1;
			--bitGroup;
			if(bitGroup==0) {
				bitByte = stream.getUnsignedByte();
				bitGroup += 8;
			}
			enabled = (bitByte&(1<<(0))) != 0;
			bitByte >>= 1;
			--bitGroup;
			if(bitGroup==0) {
				bitByte = stream.getUnsignedByte();
				bitGroup += 8;
			}
			scrollable = (bitByte&(1<<(0))) != 0;
			bitByte >>= 1;
			--bitGroup;
			if(bitGroup==0) {
				bitByte = stream.getUnsignedByte();
				bitGroup += 8;
			}
			// autoFilter is bit 1 of the second byte, which leaves six unread bits, so the block
			// below reads nothing more.
			autoFilter = (bitByte&(1<<(0))) != 0;
			bitByte >>= 1;
			--bitGroup;
			{
				// bitCount takes bits 2 to 7 of the second byte. A second byte of 0x0D gives
				// scrollable true, autoFilter false and bitCount 3.
				while(bitGroup<6) {
					bitByte |= stream.getUnsignedByte() << bitGroup;
					bitGroup += 8;
				}
				bitCount = bitByte & 63;
				bitByte >>= 6;
				bitGroup -= 6;
			}
			extraX = stream.getUnsignedShort();
			extraY = stream.getUnsignedShort();
			// extraY and extraZ become the next frame's offset and rows, the limits that handle
			// passes to beginRecordWithLimit in states 3 and 4.
			parserState.frames[parserState.depth+1].offset = extraY;
			extraZ = stream.getUnsignedShort();
			parserState.frames[parserState.depth+1].rows = extraZ;
		}
		catch(IOException ioe) {
			throw new TransformException(parserState.toString(), ioe);
		}
	}
	@Override
	public final void writeData() throws IOException {
		int bitByte = 0;
		int bitGroup = 0;
		stream.setPosition(startPosition);
		((WritableStream)stream).putUnsignedShort(flags);
		((WritableStream)stream).putUnsignedShort(count);
		((WritableStream)stream).putUnsignedShort(rowSpan);
		((WritableStream)stream).putUnsignedShort(colSpan);
		((WritableStream)stream).putUnsignedShort(leftMargin);
		((WritableStream)stream).putUnsignedShort(topMargin);
		((WritableStream)stream).putUnsignedShort(rightMargin);
		((WritableStream)stream).putUnsignedShort(bottomMargin);
		((WritableStream)stream).putUnsignedShort(gridWidth);
		((WritableStream)stream).putUnsignedShort(gridHeight);
		{
			for(int vi=0; vi<reserved.length; vi++) {
				((WritableStream)stream).putUnsignedByte((short)reserved[vi]);
			}
		}
		((WritableStream)stream).putUnsignedShort(xScale);
		((WritableStream)stream).putUnsignedShort(yScale);
		((WritableStream)stream).putUnsignedShort(length);
		((WritableStream)stream).putUnsignedShort(pageIndex);
		((WritableStream)stream).putUnsignedShort(sliceIndex);
		((WritableStream)stream).putUnsignedShort(firstColumn);
		((WritableStream)stream).putUnsignedShort(lastColumn);
		((WritableStream)stream).putUnsignedShort(firstRow);
		((WritableStream)stream).putUnsignedShort(lastRow);
		// Packs the flags in the same order and bit positions that read used. After enabled, the
		// first byte is full and gets written.
		bitByte |= (hidden?1:0) << (bitGroup);
		++bitGroup;
		if(bitGroup>=8) {
			((WritableStream)stream).putUnsignedByte((short)(bitByte&0xff));
			bitByte >>>= 8;
			bitGroup -= 8;
		}
		bitByte |= (locked?1:0) << (bitGroup);
		++bitGroup;
		if(bitGroup>=8) {
			((WritableStream)stream).putUnsignedByte((short)(bitByte&0xff));
			bitByte >>>= 8;
			bitGroup -= 8;
		}
		bitByte |= (printed?1:0) << (bitGroup);
		++bitGroup;
		if(bitGroup>=8) {
			((WritableStream)stream).putUnsignedByte((short)(bitByte&0xff));
			bitByte >>>= 8;
			bitGroup -= 8;
		}
		bitByte |= (selected?1:0) << (bitGroup);
		++bitGroup;
		if(bitGroup>=8) {
			((WritableStream)stream).putUnsignedByte((short)(bitByte&0xff));
			bitByte >>>= 8;
			bitGroup -= 8;
		}
		bitByte |= (visible?1:0) << (bitGroup);
		++bitGroup;
		if(bitGroup>=8) {
			((WritableStream)stream).putUnsignedByte((short)(bitByte&0xff));
			bitByte >>>= 8;
			bitGroup -= 8;
		}
		bitByte |= (frozen?1:0) << (bitGroup);
		++bitGroup;
		if(bitGroup>=8) {
			((WritableStream)stream).putUnsignedByte((short)(bitByte&0xff));
			bitByte >>>= 8;
			bitGroup -= 8;
		}
		bitByte |= (protectedFlag?1:0) << (bitGroup);
		++bitGroup;
		if(bitGroup>=8) {
			((WritableStream)stream).putUnsignedByte((short)(bitByte&0xff));
			bitByte >>>= 8;
			bitGroup -= 8;
		}
		bitByte |= (enabled?1:0) << (bitGroup);
		++bitGroup;
		if(bitGroup>=8) {
			((WritableStream)stream).putUnsignedByte((short)(bitByte&0xff));
			bitByte >>>= 8;
			bitGroup -= 8;
		}
		bitByte |= (scrollable?1:0) << (bitGroup);
		++bitGroup;
		if(bitGroup>=8) {
			((WritableStream)stream).putUnsignedByte((short)(bitByte&0xff));
			bitByte >>>= 8;
			bitGroup -= 8;
		}
		bitByte |= (autoFilter?1:0) << (bitGroup);
		++bitGroup;
		if(bitGroup>=8) {
			((WritableStream)stream).putUnsignedByte((short)(bitByte&0xff));
			bitByte >>>= 8;
			bitGroup -= 8;
		}
		{
			// scrollable and autoFilter sit in bits 0 and 1, so the six bits of bitCount bring the
			// count to 8 and the second byte is written. Only the low six bits of bitCount reach
			// the stream.
			bitByte |= bitCount << (bitGroup);
			bitGroup += 6;
			while(bitGroup>=8) {
				((WritableStream)stream).putUnsignedByte((short)(bitByte & 0xff));
				bitByte >>>= 8;
				bitGroup -=8;
			}
		}
		((WritableStream)stream).putUnsignedShort(extraX);
		((WritableStream)stream).putUnsignedShort(extraY);
		((WritableStream)stream).putUnsignedShort(extraZ);
	}
	@Override
	public final Object clone() {
		try {
			PageLayoutRecord result = (PageLayoutRecord)super.clone();
			result.parentState = null;
			// reserved is the only array field, so it is copied to keep clones from sharing it;
			// stream and the other references stay shared.
			result.reserved = reserved==null ? null : reserved.clone();
			return result;
		}
		catch(CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}
	@Override
	public void finish(RecordCursor parserState) throws IOException {
	}
	@Override
	public final void enter(RecordCursor parserState) throws IOException {
		this.parentState = parserState;
		parserState.handler.handle(parserState.frames[parserState.depth].count, this);
	}
	@Override
	public final void exit(RecordCursor parserState) throws IOException {
		this.parentState = parserState;
		parserState.handler.endPageLayoutRecord(parserState.frames[parserState.depth].count);
	}
	@Override
	public final int handle(RecordCursor parserState) throws IOException {
		// The loop runs until enterCount is non-negative. A negative result from
		// beginRecordWithLimit moves on to the next state within the same call.
		int enterCount = -1;
		TransformState frame = parserState.frames[parserState.depth];
		frame.done = false;
		// steps through the nested records until one of them is entered or the record is skipped
		while (enterCount < 0) {
			switch (frame.state) {
			case 0:
				// This is the final step: skip the rest of the record and return 0. Trace from
				// state 1: the loop moves to 2, then 3, then begins a record limited by offset. If
				// that returns a negative value, it tries state 4 with rows, and if that is also
				// negative it arrives here.
				parserState.frames[parserState.depth-1].stream.setPosition(parserState.frames[parserState.depth-1].position + (parserState.frames[parserState.depth].length+4));
				enterCount = 0;
				break;
			case 1:
				// States 1 and 2 only advance the state, reading nothing.
				frame.state = 2;
				break;
			case 2:
				frame.state = 3;
				break;
			case 3:
				// The state is advanced before the call, so after a nested record the next handle
				// call resumes at state 4 instead of repeating this one.
				frame.state = 4;
				enterCount = parserState.beginRecordWithLimit(79, parserState.transform.recordTable, parserState.frames[parserState.depth].offset);
				break;
			case 4:
				frame.state = 0;
				enterCount = parserState.beginRecordWithLimit(188, parserState.transform.recordTable, parserState.frames[parserState.depth].rows);
				break;
			default:
				// An unknown state resets to 0, so the next pass through the loop skips the
				// record.
				parserState.frames[parserState.depth].state = 0;
				break;
		}
		}
		return enterCount;
	}
}
