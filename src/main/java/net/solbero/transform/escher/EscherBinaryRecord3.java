/*
 * Reads a record made of an 8-byte header and, unless its version is 15, a payload that is spanned
 * rather than parsed. read decodes the header from the current stack level's stream, saves its
 * offset and passes the length to the next level; begin and end report this object to the stack's
 * handler. writeData seeks back to that offset and writes the header fields again, so read must
 * run first.
 */
package net.solbero.transform.escher;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamRange;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class EscherBinaryRecord3 implements Cloneable, DataWriter, EscherRecordHandler {
	public int version;
	public int instance;
	public int type;
	public long length;
	public StreamRange blob;
	public boolean hasData;
	public RecordStack context;
	public RandomAccessReader stream;
	public long streamPos;
	final EscherTransform owner;
	
	public EscherBinaryRecord3(EscherTransform owner) {
		this.owner = owner;
	}
	
	public EscherBinaryRecord3() {
		this.owner = null;
	}
	@Override
	public final void read(RecordStack stack) throws IOException { 
		stream = stack.records[stack.depth].stream;
		try {
			streamPos = stream.getPosition();
			int bits = 0, bitCount = 0;
			// The first two bytes are read one at a time: version is the low nibble of the first,
			// and instance is its high nibble plus the second byte shifted up by 4, e.g. 0x23 0x01
			// gives version 3 and instance 2 + 16 = 18.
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
			// version 15 marks a container, which carries no raw data of its own
			if( this.version != 15 ) {
				// blob covers the length bytes after the header, and the skip leaves the stream
				// just past them.
				this.blob = new StreamRange(stream, stream.getPosition(), (int) this.length);
				stream.skip((int) this.length);
				this.hasData = true;
			} else this.hasData = false;
		} catch(IOException e) { 
			throw new TransformException(stack.toString(), e);
		}
	}
	@Override
	public final void writeData() throws IOException {
		// Writes only the 8 header bytes at streamPos, through a cast that needs the stream to be
		// a WritableStream; version must stay in 0..15 and instance in 0..4095, since both are
		// shifted and ORed without masking.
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
		if( this.hasData ) {
		}
	}

	@Override
	public final Object clone() {
		try {
			final EscherBinaryRecord3 result=(EscherBinaryRecord3)super.clone();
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
		stack.handler.startEscherBinaryRecord3(stack.records[stack.depth].recordType, this); 
	}
	@Override public final void end(RecordStack stack) throws IOException {
		context = stack;
		stack.handler.endEscherBinaryRecord3(stack.records[stack.depth].recordType); 
	}
	@Override public final int skip(RecordStack stack) throws IOException {
		// Moves the parent level's stream to its record start plus this level's length plus the 8
		// header bytes, e.g. 100 + 24 + 8 = 132; depth must be at least 1.
		stack.records[stack.depth-1].stream.setPosition(
			stack.records[stack.depth-1].recordStart+stack.records[stack.depth].recordLength+8);
		return 0;
	}
}
