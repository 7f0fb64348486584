/*
 * Reads a record whose 8-byte header is followed by four signed 32-bit ints, x1, y1, x2 and y2,
 * and can write all of them back over the same bytes. read saves the header offset and decodes
 * from the current level's stream, begin and end report this object to the stack's handler, and
 * writeData seeks to the saved offset and emits the header and the ints in read order.
 */
package net.solbero.transform.escher;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class EscherChildAnchor implements Cloneable, DataWriter, EscherRecordHandler {
	public int version;
	public int instance;
	public int type;
	public long length;
	public int x1;
	public int y1;
	public int x2;
	public int y2;
	public RecordStack context;
	public RandomAccessReader stream;
	public long streamPos;
	final EscherTransform owner;
	
	public EscherChildAnchor(EscherTransform owner) {
		this.owner = owner;
	}
	
	public EscherChildAnchor() {
		this.owner = null;
	}
	@Override
	public final void read(RecordStack stack) throws IOException { 
		stream = stack.records[stack.depth].stream;
		try {
			streamPos = stream.getPosition();
			int bits = 0, bitCount = 0;
			for(; bitCount < 4; bitCount+=8) bits |= ((stream.getUnsignedByte())<<bitCount);
			this.version = (bits&15);
			bits>>=4;
			bitCount-=4;
			for(; bitCount < 12; bitCount+=8) bits |= ((stream.getUnsignedByte())<<bitCount);
			this.instance = (bits&(~(-1<<12)));
			bits>>=12;
			bitCount-=12;
			this.type = stream.getUnsignedShort();
			this.length = stream.getUnsignedInt();
			stack.records[stack.depth+1].recordLength = this.length;
			this.x1 = stream.getInt();
			this.y1 = stream.getInt();
			this.x2 = stream.getInt();
			this.y2 = stream.getInt();
		} catch(IOException e) { 
			throw new TransformException(stack.toString(), e);
		}
	}
	@Override
	public final void writeData() throws IOException {
		// Needs read to have run, since stream and streamPos come from it, and the stream must be
		// a WritableStream; the 4-bit version and 12-bit instance share the first two bytes, e.g.
		// version 15 with instance 1 gives 0x1F 0x00.
		stream.setPosition(streamPos);
		int bits = 0, bitCount = 0;
		bits |= this.version<<bitCount;
		bitCount+=4;
		for(; bitCount >= 8; bitCount-=8) {
			((WritableStream) stream).putUnsignedByte((short) (bits & ((1 << 8) - 1)));
			bits >>>= 8;
		}
		bits |= this.instance<<bitCount;
		bitCount+=12;
		for(; bitCount >= 8; bitCount-=8) {
			((WritableStream) stream).putUnsignedByte((short) (bits & ((1 << 8) - 1)));
			bits >>>= 8;
		}
		((WritableStream) stream).putUnsignedShort(this.type);
		((WritableStream) stream).putUnsignedInt(this.length);
		((WritableStream) stream).putInt(this.x1);
		((WritableStream) stream).putInt(this.y1);
		((WritableStream) stream).putInt(this.x2);
		((WritableStream) stream).putInt(this.y2);
	}

	@Override
	public final Object clone() {
		try {
			final EscherChildAnchor result=(EscherChildAnchor)super.clone();
			// The copy shares stream and owner with the original but drops context, so it is not
			// tied to the stack that was current at begin or end.
			result.context = null;
			return result;
		} catch (CloneNotSupportedException e) {
			//impossible because we implement Cloneable
			throw new Error("Can't happen???");
		}
	}
	@Override public void afterChildren(RecordStack stack) throws IOException {}
	@Override public final void begin(RecordStack stack) throws IOException {
		context = stack;
		// There is no null check on the handler here, unlike the single-value property classes, so
		// the stack must carry a handler.
		stack.handler.startEscherChildAnchor(stack.records[stack.depth].recordType, this); 
	}
	@Override public final void end(RecordStack stack) throws IOException {
		context = stack;
		stack.handler.endEscherChildAnchor(stack.records[stack.depth].recordType); 
	}
	@Override public final int skip(RecordStack stack) throws IOException {
		stack.records[stack.depth-1].stream.setPosition(
			stack.records[stack.depth-1].recordStart+stack.records[stack.depth].recordLength+8);
		return 0;
	}
}
