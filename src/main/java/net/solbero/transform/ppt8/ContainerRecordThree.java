/*
 * Reads and rewrites an 8-byte record header and walks the records nested inside it. read decodes
 * version, instance, type and length, storing the version and length in the frame one level down
 * as its mode and length. process is a resumable state machine over that frame: when the mode is
 * 15 it hands control to the stream handler once per child until the payload runs out, otherwise
 * it skips the payload in one seek. writeData seeks back to the saved start and writes the header
 * again.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ContainerRecordThree implements Cloneable, DataWriter, RecordHandler{

	public ContainerRecordThree(Ppt8Transform transform){
		this.transform = transform;
	}

	public ContainerRecordThree(){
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
			// The version is passed down as the next frame's mode, which process compares with 15.
			context.records[context.depth + 1].mode = version;
			for (; shift < 12; bits |= stream.getUnsignedByte() << shift, shift += 8);
			instance = bits & 0xfff;
			bits >>= 12;
			shift -= 12;
			type = stream.getUnsignedShort();
			length = stream.getInt();
			context.records[context.depth + 1].length = length;
			// container and step = 1 are set only when the version is not 15; version 15 clears
			// container and keeps the old step.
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
		// The version's four bits produce no byte by themselves, so writing begins after the next
		// loop ORs in instance at shift 4; version must lie in 0..15 and instance in 0..0xfff. The
		// casts need a WritableStream.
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
			final ContainerRecordThree copy = (ContainerRecordThree)super.clone();
			// Stream and transform are shared with the original, while the copy holds no cursor.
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
		// Reports this record with the index of the current frame.
		context.handler.visitContainerRecordThree(context.records[context.depth].index, this);
	}


        @Override
	public final void detach(RecordCursor newContext) throws IOException{
		context = newContext;
		context.handler.endContainerRecordThree(context.records[context.depth].index);
	}


        @Override
	public final int process(RecordCursor context) throws IOException{
		// The frame carries the state between calls so the walk resumes after each child: 1 or 2
		// start, 3 and 4 step through children, 5 re-enters the child step, 0 finishes.
		ParseFrame pf = context.records[context.depth];
		pf.dirty = false;
		int retval = -1;
		// Any negative retval repeats the switch, so a negative setCurrentHandler result goes
		// straight back to state 3 for the next child.
		while (retval < 0)
			switch (pf.state){
				case 0:
					// Finishes by placing the parent stream past header and payload, e.g.
					// startOffset 100 and length 40 give 148.
					context.records[context.depth - 1].stream.setPosition(context.records[context.depth - 1].startOffset + (context.records[context.depth].length + 8));
					return 0;

				case 1:
				case 2:
					if (context.records[context.depth].mode == 15){
						// Saves the payload start and the current count, then counts children from
						// 0.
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
					// Scans while the stream has data and fewer than length bytes were read since
					// the mark; mark 108 and length 40 end the scan at 148.
					if (Ppt8StreamHandler.hasMore(context.parentTransform, pf.stream) && (pf.stream.getPosition() - pf.markPosition < context.records[context.depth].length)){
						pf.state = 3;
						// A non-negative result leaves the loop and is returned; state 3 makes the
						// next call add one to count.
						retval = context.setCurrentHandler(5, context.parentTransform.ppt8StreamHandler);
						break;
					}
					else{
						// Restores the count saved when the scan began.
						pf.count = pf.savedCount;
						pf.state = 0;
						break;
					}
				case 5:
					pf.state = 3;
					retval = context.setCurrentHandler(5, context.parentTransform.ppt8StreamHandler);
					break;

				default:
					// Unknown states are reset to 0, which ends the record on the next pass.
					context.records[context.depth].state = 0;
					break;
			}
		return retval;
	}
}
