/*
 * Reads and rewrites one record made of an 8-byte header followed by a run of single-byte values
 * held as ints. read decodes the header and the values from the stream of the cursor's current
 * frame and remembers where the record began, so writeData can later seek back there and write the
 * same layout over it. attach and detach report this record to the cursor's handler. process then
 * moves the parent frame's stream past the whole record and returns 0.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ArrayRecord2 implements Cloneable, DataWriter, RecordHandler{

	public ArrayRecord2(Ppt8Transform transform){
		this.transform = transform;
	}

	public ArrayRecord2(){
		this.transform = null;
	}


	public int version;
	public int instance;
	public int type;
	public int length;
	public int[] values;
	public RecordCursor context;
	public RandomAccessReader stream;
	public long recordStart;


        @Override
	public final void read(RecordCursor context) throws IOException{
		try { 
			int bits, shift;
			stream = context.records[context.depth].stream;
			recordStart = stream.getPosition();
			// One byte is read here: its low four bits are the version and its high four bits
			// start the instance, so bytes 0x2F 0x01 give version 15 and instance 0x012.
			for (bits = 0, shift = 0; shift < 4; bits |= stream.getUnsignedByte() << shift, shift += 8);
			version = bits & 0x0f;
			bits >>= 4;
			shift -= 4;
			for (; shift < 12; bits |= stream.getUnsignedByte() << shift, shift += 8);
			instance = bits & 0xfff;
			bits >>= 12;
			shift -= 12;
			type = stream.getUnsignedShort();
			length = stream.getInt();
			// The payload length is stored in the frame one level down; process reads it back as
			// records[depth].length, so the two agree only when process runs one level deeper than
			// read did.
			context.records[context.depth + 1].length = length;
			// Caps the allocation: a length above 100000 is rejected before any array is made,
			// while a negative length passes this test and makes the allocation throw
			// NegativeArraySizeException.
			if (length > 100000) throw new TransformException("Attempted to allocate an array of " + length + " items. The limit is " + 100000 + " items");
			values = new int[length];
			// Each value takes one unsigned byte, so entries lie in 0..255 and the record spans 8
			// + length bytes from recordStart.
			for (bits = 0; bits < values.length; values[bits++] = stream.getUnsignedByte());
		}
		catch (IOException ie){
			throw new TransformException(context.toString(), ie);
		}
	}


        @Override
	public final void writeData() throws IOException{
		int bits, shift;
		// Seeking back to recordStart makes the new header overwrite the bytes read earlier; the
		// casts below throw ClassCastException unless the stream is also a WritableStream.
		stream.setPosition(recordStart);
		// With only the four version bits pending this loop writes nothing; the next adds the
		// instance at shift 4 and writes two bytes, so version must fit in 0..15 and instance in
		// 0..0xfff to round-trip.
		for (bits = 0, shift = 0, bits |= version << shift, shift += 4; shift >= 8; ((WritableStream)stream).putUnsignedByte((short)(bits & 0xff)), bits >>>= 8, shift -= 8);
		for (bits |= instance << shift, shift += 12; shift >= 8; ((WritableStream)stream).putUnsignedByte((short)(bits & 0xff)), bits >>>= 8, shift -= 8);
		((WritableStream)stream).putUnsignedShort(type);
		((WritableStream)stream).putInt(length);
		// Values are written back one byte each, in the order read loaded them.
		for (bits = 0; bits < values.length; ((WritableStream)stream).putUnsignedByte((short)values[bits++]));
	}


	@Override
	public final Object clone(){
		try{
			final ArrayRecord2 copy = (ArrayRecord2)super.clone();
			copy.context = null;
			// The values array is duplicated so edits on the copy never reach the original, while
			// stream and transform stay shared; context is cleared so the copy is tied to no
			// cursor.
			copy.values = null == values?null:values.clone();
			return copy;
		}
		catch (CloneNotSupportedException i){
			throw new Error("Can't happen???");
		}
	}


	

	final Ppt8Transform transform;


        @Override
	public void postRead(RecordCursor context) throws IOException {
	}


        @Override
	public final void attach(RecordCursor newContext) throws IOException{
		context = newContext;
		// Passes the handler the index of the frame at the cursor's current depth together with
		// this record.
		context.handler.visitArrayRecord2(context.records[context.depth].index, this);
	}


        @Override
	public final void detach(RecordCursor newContext) throws IOException{
		context = newContext;
		context.handler.endArrayRecord2(context.records[context.depth].index);
	}


        @Override
	public final int process(RecordCursor context) throws IOException{
		
		// Skips the 8-byte header plus payload from the parent's start offset, e.g. startOffset
		// 100 and length 20 put the parent stream at 128.
		context.records[context.depth - 1].stream.setPosition(context.records[context.depth - 1].startOffset + (context.records[context.depth].length + 8));
		return 0;
	}
}
