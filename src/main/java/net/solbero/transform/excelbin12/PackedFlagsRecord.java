/*
 * Reads and rewrites a record whose body, after two compressed header integers, is a bit-packed
 * field of four flags and a 12-bit number. The record also drives a fixed run of child records.
 * readRecord saves the stream and start offset before unpacking, and writeData seeks back and
 * repacks the bits in the same order. processNext uses the frame's depth as a step counter to open
 * child records 62 to 67 one after another, each with the transform's optionalStringRecord
 * handler. enterChild and skipChild report the record as visitNode45 and endNode45.
 */
package net.solbero.transform.excelbin12;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class PackedFlagsRecord implements Cloneable,DataWriter,RecordHandler {
	final Excelbin12Transform transform;
	public int xfIndex;
	public long formatId;
	public boolean flagA;
	public boolean flagB;
	public boolean flagC;
	public boolean flagD;
	public int value12;
	public ParseStack context;
	public RandomAccessReader stream;
	public long startPosition;

	public PackedFlagsRecord(final Excelbin12Transform transform) {
		this.transform=transform;
	}
	public PackedFlagsRecord() {
		this.transform=null;
	}
	@Override
	public final void readRecord(ParseStack context) throws IOException {
		try {
			RecordState state=context.frames[context.depth];
			stream=state.stream;
			startPosition=stream.getPosition();
			xfIndex=Helper.readCompressedIntU2(stream);
			formatId=Helper.readCompressedIntU4(stream);
			// four single-bit flags followed by a 12-bit value, packed LSB first
			{int accum=0,bits=0;
				// bits counts the unread bits left in accum, so the first test always loads a
				// byte. Each flag takes the low bit and then shifts it out.
				if (bits==0) { accum=stream.getUnsignedByte();bits+=8; }
				flagA=(accum&1)!=0;accum>>=1;bits--;
				if (bits==0) { accum=stream.getUnsignedByte();bits+=8; }
				flagB=(accum&1)!=0;accum>>=1;bits--;
				if (bits==0) { accum=stream.getUnsignedByte();bits+=8; }
				flagC=(accum&1)!=0;accum>>=1;bits--;
				if (bits==0) { accum=stream.getUnsignedByte();bits+=8; }
				flagD=(accum&1)!=0;accum>>=1;bits--;
				// After the four flags, 4 bits of the first byte remain, and one more byte shifted
				// left by 4 brings the count to 12. Example: bytes 0x35, 0xA2 give flagA true,
				// flagB false, flagC true, flagD false, then accum 0x3 | 0xA20 = 0xA23, so value12
				// is 0xA23. Two bytes are used in all.
				while(bits<12) { accum|=stream.getUnsignedByte()<<bits;bits+=8; }
				value12=accum&((1<<12)-1);accum>>=12;bits-=12;
			}
		} catch (IOException e) {
			// Any read failure, including one partway through the bit field, becomes a
			// TransformException carrying the stack's text.
			throw new TransformException(context.toString(), e);
		}
	}
	@Override
	public final void writeData() throws IOException {
		stream.setPosition(startPosition);
		Helper.writeCompressedIntU2((WritableStream)stream,xfIndex);
		Helper.writeCompressedIntU4((WritableStream)stream,formatId);
		{int accum=0,bits=0;
			// This mirrors readRecord: each flag is ORed in at the next bit position, and each
			// full byte is flushed low byte first.
			accum|=(flagA?1:0)<<bits;bits++;
			while(bits>=8) { ((WritableStream)stream).putUnsignedByte((short)(accum&255));accum>>=8;bits-=8; }
			accum|=(flagB?1:0)<<bits;bits++;
			while(bits>=8) { ((WritableStream)stream).putUnsignedByte((short)(accum&255));accum>>=8;bits-=8; }
			accum|=(flagC?1:0)<<bits;bits++;
			while(bits>=8) { ((WritableStream)stream).putUnsignedByte((short)(accum&255));accum>>=8;bits-=8; }
			accum|=(flagD?1:0)<<bits;bits++;
			while(bits>=8) { ((WritableStream)stream).putUnsignedByte((short)(accum&255));accum>>=8;bits-=8; }
			// value12 lands at bit 4, bits becomes 16, and the loop emits two bytes. With 0xA23
			// and the flags above, that is 0x35 then 0xA2, which matches the input. Bits of
			// value12 above the low 12 are shifted out and never written.
			accum|=(value12)<<bits;bits+=12;
			while(bits>=8) { ((WritableStream)stream).putUnsignedByte((short)(accum&255));accum>>=8;bits-=8; }
		}
	}
	@Override
	public final Object clone() {
		try {
			// The clone is shallow, so it shares stream with this record; context is cleared.
			final PackedFlagsRecord result=(PackedFlagsRecord)super.clone();
			result.context=null;
			return result;
		} catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}
	@Override
	public void exitChild(ParseStack context) throws IOException {
	}
	@Override
	public final void enterChild(ParseStack context) throws IOException {
		// context.handler is used without a null check, so it must be set.
		this.context=context;
		RecordState state=context.frames[context.depth];
		context.handler.visitNode45(state.type,this);
	}
	@Override
	public final void skipChild(ParseStack context) throws IOException {
		this.context=context;
		RecordState state=context.frames[context.depth];
		context.handler.endNode45(state.type);
	}
	@Override
	public final int processNext(ParseStack context) throws IOException {
		int ret=-1;
		RecordState state=context.frames[context.depth];
		// done is cleared on each call. state is the frame whose depth acts as the step counter.
		state.done=false;
		// steps through child records 62..67 in order, then finishes
		while(ret<0) {
			// A call begins one child and returns, unless beginRecord returns a negative value, in
			// which case the loop moves straight on to the next step. Example: at depth 1 the call
			// sets depth 4 and begins record 62; later calls begin 63, 64 and so on. Record 67
			// resets depth to 0, after which a call returns 0.
			switch(state.depth) {
				default:
					// Any depth outside 0 to 8 is reset to 0, so the next pass of the loop returns
					// 0.
					context.frames[context.depth].depth=0;
					break;
				case 0:
					ret=0;
					continue;
				case 1:
				// Depths 1, 2 and 3 all start the run at record 62.
				case 2:
				case 3:
					state.depth=4;
					ret=context.beginRecord(62,context.transform.optionalStringRecord);
					continue;
				case 4:
					state.depth=5;
					ret=context.beginRecord(63,context.transform.optionalStringRecord);
					continue;
				case 5:
					state.depth=6;
					ret=context.beginRecord(64,context.transform.optionalStringRecord);
					continue;
				case 6:
					state.depth=7;
					ret=context.beginRecord(65,context.transform.optionalStringRecord);
					continue;
				case 7:
					state.depth=8;
					ret=context.beginRecord(66,context.transform.optionalStringRecord);
					continue;
				case 8:
					state.depth=0;
					ret=context.beginRecord(67,context.transform.optionalStringRecord);
					continue;
			}
		}
		return ret;

	}
}
