/*
 * Reads a record whose 8-byte header is followed by one 32-bit word, first byte lowest, packing a
 * 30-bit value and two flags, and can rewrite all of it in place. read saves the header offset,
 * decodes from the current level's stream and hands the length to the next level; begin and end
 * report this object to the stack's handler; writeData seeks back and re-emits every field in the
 * same bit order.
 */
package net.solbero.transform.escher;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class EscherPropertyEntry implements Cloneable, DataWriter, EscherRecordHandler {
	public int version;
	public int instance;
	public int type;
	public long length;
	public int value;
	public boolean complex;
	public boolean blipIdFlag;
	public RecordStack context;
	public RandomAccessReader stream;
	public long streamPos;
	final EscherTransform owner;
	
	public EscherPropertyEntry(EscherTransform owner) {
		this.owner = owner;
	}
	
	public EscherPropertyEntry() {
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
			// Reads four bytes and splits them: bits 0-29 are value, bit 30 is complex and bit 31
			// is blipIdFlag, e.g. 0x04 0x00 0x00 0x80 gives value 4, complex false and blipIdFlag
			// true.
			for(; bitCount < 30; bitCount+=8) bits |= ((stream.getUnsignedByte())<<bitCount);
			this.value = (bits&(~(-1<<30)));
			// The shift is signed, but only the two low bits left after it are used, so a set top
			// bit does not disturb the flags.
			bits>>=30;
			bitCount-=30;
			if(bitCount==0) {
				bits = stream.getUnsignedByte();
				bitCount = 8;
			}
			this.complex = (bits&1)!=0;
			bits>>=1;
			bitCount--;
			if(bitCount==0) {
				bits = stream.getUnsignedByte();
				bitCount = 8;
			}
			this.blipIdFlag = (bits&1)!=0;
			bits>>=1;
			bitCount--;
		} catch(IOException e) { 
			throw new TransformException(stack.toString(), e);
		}
	}
	@Override
	public final void writeData() throws IOException {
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
		// value must fit in 30 bits, or its higher bits are ORed into the flag positions. Three
		// bytes go out here with six bits pending, then the two flags fill bits 6 and 7 of the
		// fourth byte, e.g. value 4 with blipIdFlag set writes 0x04 0x00 0x00 0x80.
		bits |= this.value<<bitCount;
		bitCount+=30;
		for(; bitCount >= 8; bitCount-=8) {
			((WritableStream) stream).putUnsignedByte((short) (bits & ((1 << 8) - 1)));
			bits >>>= 8;
		}
		bits |= (complex?1:0)<<bitCount;
		bitCount+=1;
		for(; bitCount >= 8; bitCount-=8) {
			((WritableStream) stream).putUnsignedByte((short) (bits & ((1 << 8) - 1)));
			bits >>>= 8;
		}
		bits |= (blipIdFlag?1:0)<<bitCount;
		bitCount+=1;
		for(; bitCount >= 8; bitCount-=8) {
			((WritableStream) stream).putUnsignedByte((short) (bits & ((1 << 8) - 1)));
			bits >>>= 8;
		}
	}

	@Override
	public final Object clone() {
		try {
			final EscherPropertyEntry result=(EscherPropertyEntry)super.clone();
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
		stack.handler.startEscherPropertyEntry(stack.records[stack.depth].recordType, this); 
	}
	@Override public final void end(RecordStack stack) throws IOException {
		context = stack;
		stack.handler.endEscherPropertyEntry(stack.records[stack.depth].recordType); 
	}
	@Override public final int skip(RecordStack stack) throws IOException {
		// Seeks the parent level's stream past this record: its start plus this level's length
		// plus the 8-byte header.
		stack.records[stack.depth-1].stream.setPosition(
			stack.records[stack.depth-1].recordStart+stack.records[stack.depth].recordLength+8);
		return 0;
	}
}
