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
			int tmp, tmp3;
			stream = context.records[context.depth].stream;
			recordStart = stream.getPosition();
			// The header starts with a 16-bit little-endian word: the low 4 bits are version and
			// the high 12 bits are instance. For bytes 0x0F 0x00, version is 15 and instance is 0.
			for (tmp = 0, tmp3 = 0; tmp3 < 4; tmp |= stream.getUnsignedByte() << tmp3, tmp3 += 8);
			version = tmp & 0x0f;
			tmp >>= 4;
			// Four bits are still pending in tmp, so tmp3 counts 4 before the second byte is read
			// at shift 4.
			tmp3 -= 4;
			for (; tmp3 < 12; tmp |= stream.getUnsignedByte() << tmp3, tmp3 += 8);
			instance = tmp & 0xfff;
			tmp >>= 12;
			tmp3 -= 12;
			type = stream.getUnsignedShort();
			// Type and length complete the 8-byte header, and the child frame takes length as its
			// body size.
			length = stream.getInt();
			context.records[context.depth + 1].length = length;
		}
		catch (IOException ie){
			throw new TransformException(context.toString(), ie);
		}
	}


        @Override
	public final void writeData() throws IOException{
		int tmp, tmp3;
		stream.setPosition(recordStart);
		// This packs version and instance back into the same two bytes, emitting each byte once 8
		// bits are pending. It writes over the header in place at recordStart, so stream must also
		// be a WritableStream.
		for (tmp = 0, tmp3 = 0, tmp |= version << tmp3, tmp3 += 4; tmp3 >= 8; ((WritableStream)stream).putUnsignedByte((short)(tmp & 0xff)), tmp >>>= 8, tmp3 -= 8);
		for (tmp |= instance << tmp3, tmp3 += 12; tmp3 >= 8; ((WritableStream)stream).putUnsignedByte((short)(tmp & 0xff)), tmp >>>= 8, tmp3 -= 8);
		((WritableStream)stream).putUnsignedShort(type);
		((WritableStream)stream).putInt(length);
	}


	@Override
	public final Object clone(){
		try{
			// The copy keeps stream and the header fields but drops context, which is only set
			// again by attach or detach.
			final BasicRecord tmp = (BasicRecord)super.clone();
			tmp.context = null;
			return tmp;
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
		context.handler.visitBasicRecord(context.records[context.depth].index, this);
	}


        @Override
	public final void detach(RecordCursor newContext) throws IOException{
		context = newContext;
		context.handler.endBasicRecord(context.records[context.depth].index);
	}


        @Override
	public final int process(RecordCursor context) throws IOException{
		
		// Skips the whole record from the parent's startOffset: the 8 header bytes plus the body
		// length. The body is never parsed.
		context.records[context.depth - 1].stream.setPosition(context.records[context.depth - 1].startOffset + (context.records[context.depth].length + 8));
		return 0;
	}
}
