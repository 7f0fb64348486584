/*
 * Reads and rewrites a record that is only an 8-byte header: two bytes packing a 4-bit version and
 * a 12-bit instance, a two-byte type and a four-byte length. read decodes it from the cursor's
 * current frame and keeps the start position, so writeData can seek back there and write the
 * header over the old bytes. attach and detach notify the cursor's handler, and process skips the
 * parent stream past the header and payload without reading the payload.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class BasicRecord implements Cloneable, DataWriter, RecordHandler{

	public BasicRecord(Ppt8Transform transform){
		this.transform = transform;
	}

	public BasicRecord(){
		this.transform = null;
	}


	public int version;
	public int instance;
	public int type;
	public int length;
	public RecordCursor context;
	public RandomAccessReader stream;
	public long recordStart;


        @Override
	public final void read(RecordCursor context) throws IOException{
		try { 
			int bits, shift;
			stream = context.records[context.depth].stream;
			recordStart = stream.getPosition();
			// A single byte is read: its low nibble is the version and its high nibble becomes the
			// low four instance bits, so bytes 0x2F 0x01 give version 15 and instance 0x012.
			for (bits = 0, shift = 0; shift < 4; bits |= stream.getUnsignedByte() << shift, shift += 8);
			version = bits & 0x0f;
			bits >>= 4;
			// Four bits are still pending in bits, so shift counts 4 before the second byte is read
			// at shift 4.
			shift -= 4;
			for (; shift < 12; bits |= stream.getUnsignedByte() << shift, shift += 8);
			instance = bits & 0xfff;
			bits >>= 12;
			shift -= 12;
			type = stream.getUnsignedShort();
			length = stream.getInt();
			// The payload length goes to the frame one level down, which process reads as
			// records[depth].length when it runs at that depth.
			context.records[context.depth + 1].length = length;
		}
		catch (IOException ie){
			throw new TransformException(context.toString(), ie);
		}
	}


        @Override
	public final void writeData() throws IOException{
		int bits, shift;
		// Rewriting starts at recordStart so the header replaces the bytes read earlier; every
		// cast below throws ClassCastException if the stream is not a WritableStream.
		stream.setPosition(recordStart);
		// Only the four version bits are pending, so no byte is written until the next loop adds
		// instance at shift 4 and emits two bytes; version beyond 0..15 or instance beyond
		// 0..0xfff would not round-trip.
		for (bits = 0, shift = 0, bits |= version << shift, shift += 4; shift >= 8; ((WritableStream)stream).putUnsignedByte((short)(bits & 0xff)), bits >>>= 8, shift -= 8);
		for (bits |= instance << shift, shift += 12; shift >= 8; ((WritableStream)stream).putUnsignedByte((short)(bits & 0xff)), bits >>>= 8, shift -= 8);
		((WritableStream)stream).putUnsignedShort(type);
		((WritableStream)stream).putInt(length);
	}


	@Override
	public final Object clone(){
		try{
			final BasicRecord copy = (BasicRecord)super.clone();
			// The copy keeps the same stream and transform but no cursor.
			copy.context = null;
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
		// Passes the handler the index of the current frame together with this record.
		context.handler.visitBasicRecord(context.records[context.depth].index, this);
	}


        @Override
	public final void detach(RecordCursor newContext) throws IOException{
		context = newContext;
		context.handler.endBasicRecord(context.records[context.depth].index);
	}


        @Override
	public final int process(RecordCursor context) throws IOException{
		
		// Skips header and payload, e.g. a parent startOffset of 100 and length 20 put the parent
		// stream at 128, and returns 0.
		context.records[context.depth - 1].stream.setPosition(context.records[context.depth - 1].startOffset + (context.records[context.depth].length + 8));
		return 0;
	}
}
