/*
 * Decodes and re-encodes an 8-byte record header and walks the record. The header is two
 * little-endian bytes holding a 4-bit type and a 12-bit count, then an unsigned short size and a
 * non-negative int length. read copies type and length into the next-deeper cursor frame as mode
 * and length, which process tests for its current frame. writeData must follow read, since it
 * seeks back to the saved start. process hands children to ppt8StreamHandler within length bytes,
 * then moves the parent stream past the record.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class Ppt8RecordEpsilon implements Cloneable, DataWriter, RecordHandler
{
	final Ppt8Transform transform;
	public int type, count, size, length;
	public short depth;
	public boolean hasChildren;
	public RecordCursor context;
	public RandomAccessReader stream;
	public long startPosition;
	
	public Ppt8RecordEpsilon(final Ppt8Transform transform)
	{
		this.transform = transform;
	}
	
	public Ppt8RecordEpsilon()
	{
		transform = null;
	}
	

	@Override
	public final void read(RecordCursor context) throws IOException{
		try{
		
			stream = context.records[context.depth].stream;
			startPosition = stream.getPosition();
			int data = 0, shift = 0;
			
			

			while(shift < 4){
				data |= stream.getUnsignedByte() << shift;
				shift += 8;
			}



			// Example: bytes 0x3F then 0x01 give type 0xF from the first byte. Its upper nibble
			// 0x3 stays in data, the second byte is ORed in at bit 4, and count becomes 0x13, or
			// 19.
			type = data & 0xf;
			data >>= 4;
			shift -= 4;





			context.records[context.depth + 1].mode = type;
			
			while(shift < 12){
				data |= stream.getUnsignedByte() << shift;
				shift += 8;
			}



			count = data & 0xfff;
			data >>= 12;
			shift -= 12;





			size = stream.getUnsignedShort();


			length = stream.getInt();
			// This check runs inside the try, so a negative length surfaces wrapped in
			// TransformException like any other read failure.
			if(length < 0){
				throw new IOException("Invalid record length: " + length);
			}


			
			context.records[context.depth + 1].length = length;

			


			// Only a type other than 0xf sets hasChildren and depth; otherwise depth keeps
			// whatever value it already held.
			if(type != 0xf){

				depth = (short) 1;
				hasChildren = true;
			} else{
				hasChildren = false;
			}
			
		}  catch(IOException e){
			throw new TransformException(context.toString(), e);
		}
	}
	
	@Override
	public final void writeData() throws IOException{

		int data = 0, shift = 0;
		stream.setPosition(startPosition);
		data |= (type << shift);
		shift += 4;			
		while(shift >= 8){
			((WritableStream) stream).putUnsignedByte((short) (data & 0xff));
			data >>>= 8;
			shift -= 8;
		}
		// type must fit in 4 bits and count in 12, or their bits overlap. Type 0xF with count 19
		// packs to 0x13F and goes out as 0x3F, then 0x01.
		data |= (count << shift);
		shift += 12;			
		while(shift >= 8){
			((WritableStream) stream).putUnsignedByte((short) (data & 0xff));
			data >>>= 8;
			shift -= 8;
		}
		
		((WritableStream) stream).putUnsignedShort(size);
		
		((WritableStream) stream).putInt(length);

		
		if (hasChildren) {
			
		}
	}
	
	
	@Override
	public final Object clone(){
		Ppt8RecordEpsilon clone;
		try{
			// Shallow copy: stream and transform stay shared, and context is cleared so the clone
			// is not bound to a cursor.
			clone = (Ppt8RecordEpsilon)super.clone();
			clone.context = null;
			return clone;
		} catch(CloneNotSupportedException e){
			throw new Error("Can't happen???");
		}
	}
	
	@Override
	public void postRead(RecordCursor context) throws IOException{
	}
	
	@Override
	public final void attach(RecordCursor context) throws IOException{
			this.context = context;
			context.handler.visitPpt8RecordEpsilon(context.records[context.depth].index, this);
		
	}
	
	@Override
	public final void detach(RecordCursor context) throws IOException{
		
			this.context = context;
			context.handler.endPpt8RecordEpsilon(context.records[context.depth].index);
	}
	
	@Override
	public final int process(RecordCursor context) throws IOException{

		int next = -1;
		ParseFrame frame = context.records[context.depth];

		frame.dirty = false;
		
		// state 0 leaves the record, 1/2 enter its children, 3/4 step to the next child
		while(next < 0){
			switch(frame.state){
				// With a parent startOffset of 100 and a length of 40, the parent stream lands at
				// 148.
				case 0:{
					// move the parent stream past this record's header and body
					context.records[context.depth - 1].stream.setPosition(context.records[context.depth - 1].startOffset + (context.records[context.depth].length + 8));
					next = 0;
					continue;
				}
				
				case 1:
				case 2:{
					// Mode 0xf starts the child scan: the current position is marked, and the
					// frame's count is saved and then reset to count children.
					if(context.records[context.depth].mode == 0xf){
						frame.markPosition = frame.stream.getPosition();
						frame.savedCount = frame.count;
						frame.count = 0;
						frame.state = 4;
					} else {
						frame.state = 0;
					}
					continue;
				}
				case 3:{
					frame.count++;
				}
				case 4:{
					// Example: a mark of 200 and a length of 40 end the scan at position 240. A
					// length of 0 ends it at once, and the saved count is then restored.
					if(!Ppt8StreamHandler.hasMore(context.parentTransform, frame.stream) || frame.stream.getPosition() - frame.markPosition >= context.records[context.depth].length){
						frame.count = frame.savedCount;
						frame.state = 0;
						continue;
					}
					break;
				}
				
				case 5:{
					break;
				}
				default:{
					context.records[context.depth].state = 0;
					continue;
				}
			}
			frame.state = 3;
			next = context.setCurrentHandler(5, context.parentTransform.ppt8StreamHandler);
			
		}
		return next;
	}
}
