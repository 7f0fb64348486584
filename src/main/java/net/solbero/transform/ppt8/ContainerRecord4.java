/*
 * Reads and rewrites an 8-byte record header and walks the records nested inside it. read decodes
 * version, instance, type and length, and hands the version and length to the frame one level down
 * as its mode and length. process is a resumable state machine over that frame: when the mode is
 * 15 it passes control to the stream handler once per child until the payload is used up,
 * otherwise it skips the payload whole. writeData seeks back to the saved start and writes the
 * header again.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ContainerRecord4 implements Cloneable, DataWriter, RecordHandler{

	public ContainerRecord4(Ppt8Transform transform){
		this.transform = transform;
	}

	public ContainerRecord4(){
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
			// The version becomes the next frame's mode; process checks mode 15 to decide whether
			// to scan children.
			context.records[context.depth + 1].mode = version;
			for (; shift < 12; bits |= stream.getUnsignedByte() << shift, shift += 8);
			instance = bits & 0xfff;
			bits >>= 12;
			shift -= 12;
			type = stream.getUnsignedShort();
			length = stream.getInt();
			context.records[context.depth + 1].length = length;
			// container is set only for versions other than 15, and step is set to 1 only then, so
			// a version-15 read leaves step as it was.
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
		// The version alone fills just four bits, so the first byte is written only after the next
		// loop adds instance at shift 4; version must fit 0..15 and instance 0..0xfff to
		// round-trip. The casts need a WritableStream.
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
			final ContainerRecord4 copy = (ContainerRecord4)super.clone();
			// Clears the cursor on the copy; stream and transform remain shared.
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
		// Passes the handler the current frame's index and this record.
		context.handler.visitContainerRecord4(context.records[context.depth].index, this);
	}


        @Override
	public final void detach(RecordCursor newContext) throws IOException{
		context = newContext;
		context.handler.endContainerRecord4(context.records[context.depth].index);
	}


        @Override
	public final int process(RecordCursor context) throws IOException{
		// Frame state is kept between calls so the walk can resume after each child: 1 or 2 start
		// it, 3 and 4 loop over children, 5 re-enters the child step, 0 finishes.
		ParseFrame pf = context.records[context.depth];
		pf.dirty = false;
		int retval = -1;
		// A negative result from setCurrentHandler keeps the loop going, so state 3 counts that
		// child and tests at once for another.
		while (retval < 0)
			switch (pf.state){
				case 0:
					// Ends the record by seeking the parent stream past header and payload, e.g.
					// startOffset 100 and length 40 give 148.
					context.records[context.depth - 1].stream.setPosition(context.records[context.depth - 1].startOffset + (context.records[context.depth].length + 8));
					return 0;

				case 1:
				case 2:
					if (context.records[context.depth].mode == 15){
						// Marks where the payload begins and sets the frame's count aside, so
						// children are counted from 0.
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
					// Goes on while the stream has more data and fewer than length bytes were used
					// since the mark; with mark 108 and length 40, position 148 stops the scan.
					if (Ppt8StreamHandler.hasMore(context.parentTransform, pf.stream) && (pf.stream.getPosition() - pf.markPosition < context.records[context.depth].length)){
						pf.state = 3;
						// A non-negative result ends the loop and is returned; state 3 makes the
						// next call count the finished child.
						retval = context.setCurrentHandler(5, context.parentTransform.ppt8StreamHandler);
						break;
					}
					else{
						// The saved count is restored once the children are done.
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
