/*
 * Reads and rewrites an 8-byte record header and walks the records nested inside it. read decodes
 * version, instance, type and length, placing the version and length in the frame one level down
 * as its mode and length. process is a resumable state machine over that frame: for mode 15 it
 * gives control to the stream handler once per child until the payload is used, otherwise it jumps
 * over the payload. writeData seeks back to the saved start and writes the header again.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ContainerRecordTwo implements Cloneable, DataWriter, RecordHandler{

	public ContainerRecordTwo(Ppt8Transform transform){
		this.transform = transform;
	}

	public ContainerRecordTwo(){
		this.transform = null;
	}


	public int version;
	public int instance;
	public int type;
	public int length;
	public short step;
	public boolean container;
	public RecordCursor context;
	public RandomAccessReader stream;
	public long recordStart;


        @Override
	public final void read(RecordCursor context) throws IOException{
		try { 
			int bits, shift;
			stream = context.records[context.depth].stream;
			recordStart = stream.getPosition();
			for (bits = 0, shift = 0; shift < 4; bits |= stream.getUnsignedByte() << shift, shift += 8);
			version = bits & 0x0f;
			bits >>= 4;
			shift -= 4;
			// The version becomes the next frame's mode; only mode 15 makes process visit
			// children.
			context.records[context.depth + 1].mode = version;
			for (; shift < 12; bits |= stream.getUnsignedByte() << shift, shift += 8);
			instance = bits & 0xfff;
			bits >>= 12;
			shift -= 12;
			type = stream.getUnsignedShort();
			length = stream.getInt();
			context.records[context.depth + 1].length = length;
			// container and step = 1 apply only to versions other than 15; version 15 clears
			// container and leaves step unchanged.
			if (version != 15){
				step = 1;
				container = true;
			}
			else container = false;
		}
		catch (IOException ie){
			throw new TransformException(context.toString(), ie);
		}
	}


        @Override
	public final void writeData() throws IOException{
		int bits, shift;
		stream.setPosition(recordStart);
		// No byte is written for the version alone; the next loop adds instance at shift 4 and
		// emits two bytes, so version must stay in 0..15 and instance in 0..0xfff. The casts
		// require a WritableStream.
		for (bits = 0, shift = 0, bits |= version << shift, shift += 4; shift >= 8; ((WritableStream)stream).putUnsignedByte((short)(bits & 0xff)), bits >>>= 8, shift -= 8);
		for (bits |= instance << shift, shift += 12; shift >= 8; ((WritableStream)stream).putUnsignedByte((short)(bits & 0xff)), bits >>>= 8, shift -= 8);
		((WritableStream)stream).putUnsignedShort(type);
		((WritableStream)stream).putInt(length);
		if (container){
		}
	}


	@Override
	public final Object clone(){
		try{
			final ContainerRecordTwo copy = (ContainerRecordTwo)super.clone();
			// The copy keeps shared stream and transform references but drops the cursor.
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
		// Hands the handler the current frame's index with this record.
		context.handler.visitContainerRecordTwo(context.records[context.depth].index, this);
	}


        @Override
	public final void detach(RecordCursor newContext) throws IOException{
		context = newContext;
		context.handler.endContainerRecordTwo(context.records[context.depth].index);
	}


        @Override
	public final int process(RecordCursor context) throws IOException{
		// State is held in the frame so each call picks up where the last left off: 1 or 2 start,
		// 3 and 4 walk children, 5 re-enters the child step, 0 finishes.
		ParseFrame pf = context.records[context.depth];
		pf.dirty = false;
		int retval = -1;
		// The switch repeats while retval is negative, so a negative setCurrentHandler result
		// returns to state 3 at once.
		while (retval < 0)
			switch (pf.state){
				case 0:
					// Ends the record with the parent stream past header and payload, e.g.
					// startOffset 100 and length 40 give 148.
					context.records[context.depth - 1].stream.setPosition(context.records[context.depth - 1].startOffset + (context.records[context.depth].length + 8));
					return 0;

				case 1:
				case 2:
					if (context.records[context.depth].mode == 15){
						// Remembers the payload start and the current count, and counts children
						// from 0.
						pf.markPosition = pf.stream.getPosition();
						pf.savedCount = pf.count;
						pf.count = 0;
						pf.state = 4;
						break;
					}
					else{
						pf.state = 0;
						break;
					}

				case 3:
					pf.count++;
				case 4:
					// Continues while the stream has data and under length bytes were consumed
					// since the mark; mark 108 and length 40 stop at 148.
					if (Ppt8StreamHandler.hasMore(context.parentTransform, pf.stream) && (pf.stream.getPosition() - pf.markPosition < context.records[context.depth].length)){
						pf.state = 3;
						// A non-negative result ends the loop and is returned, and state 3 makes
						// the next call count this child.
						retval = context.setCurrentHandler(5, context.parentTransform.ppt8StreamHandler);
						break;
					}
					else{
						// The count saved at the start of the scan is put back.
						pf.count = pf.savedCount;
						pf.state = 0;
						break;
					}
				case 5:
					pf.state = 3;
					retval = context.setCurrentHandler(5, context.parentTransform.ppt8StreamHandler);
					break;

				default:
					// An unknown state is reset to 0, so the next pass ends the record.
					context.records[context.depth].state = 0;
					break;
			}
		return retval;
	}
}
