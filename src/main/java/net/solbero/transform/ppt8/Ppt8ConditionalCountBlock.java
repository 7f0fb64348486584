package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Container record with an 8-byte header. Its child records are parsed
 * only when the header type is 15.
 */
public final class Ppt8ConditionalCountBlock implements Cloneable, DataWriter, RecordHandler
{
	/**
	 * Null when built with the no-argument constructor.
	 */
	final Ppt8Transform transform; 

	/** Low four bits of the header. */
	public int type;
	/** Next twelve bits of the header. */
	public int index;
	/** Unsigned short following the bit fields. */
	public int size;
	/** Payload length in bytes. */
	public int length;
	/** Set to 1 when the type is not 15. */
	public short step;

	/**
	 * True only when the header type is not 15, the case where no child records are parsed.
	 */
	public boolean hasPayload;
	
	/** The current cursor. */
	public RecordCursor context;
	/**
	 * Stream the record was read from; writeData writes the header back into this same stream.
	 */
	public RandomAccessReader stream;
	/**
	 * Position of the first header byte, so writeData can overwrite the header in place.
	 */
	public long offset;

	// Constructors -----------------------------------------------------------
	public Ppt8ConditionalCountBlock()
	{
		this.transform = null;
	}
	/**
	 * Create a new transform object of this type within the specified 
	 * transform.
	 * @param transform The transform within which the object will be created
	 */
	public Ppt8ConditionalCountBlock(final Ppt8Transform transform)
	{
    this.transform = transform;
	}

	// Public methods ---------------------------------------------------------
	// Reading/Writing the data
	/**
	 * Read this object from its representative stream.
	 *
	 * @param context The cursor used to interpret the stream
	 * 
	 * @exception IOException Thrown if there is an exception during read.
   * @exception TransformException Thrown if there is an exception during transformation of the read.
	 */
	@Override
	public final void read(RecordCursor context) throws IOException
	{
		int byteBuffer = 0;
		int bitOffset = 0;	
		try {
			this.stream = context.records[context.depth].stream;
			this.offset = this.stream.getPosition();

			// Low four bits: type
			while (bitOffset < 4) {
				// Bits are collected least significant first, so the type is the low nibble of the
				// first header byte.
				byteBuffer |= this.stream.getUnsignedByte() << bitOffset;
				bitOffset += 8;
			}
			this.type = byteBuffer & 0x0F;
			byteBuffer >>= 4;
			// The four unused high bits of the first byte stay in the buffer and become the low
			// bits of the index.
			bitOffset -= 4;

			// Stored on the child frame because process runs with that frame as the current one
			// and branches on its mode.
			context.records[context.depth+1].mode = this.type;
	
			// Next twelve bits: index
			while (bitOffset < 12) {
				byteBuffer |= this.stream.getUnsignedByte() << bitOffset;
				bitOffset += 8;
			}
			// Example: header bytes 0x2F 0x01 give type 15 and index 18.
			this.index = byteBuffer & 0xFFF;
			byteBuffer >>= 12;
			bitOffset -= 12;
	
			this.size = this.stream.getUnsignedShort();
	
			// Payload length, also handed to the child frame
			this.length = this.stream.getInt();
			// The child frame uses this payload size both to bound child parsing and to skip past
			// the record.
			context.records[context.depth+1].length = length;
	
			// Only type 15 holds child records
			if (this.type != 15) {
				this.hasPayload = true;
				this.step = 1;
			}
			else {
				this.hasPayload = false;
			}
		}
		catch (final IOException e) {
			// Wraps the failure with the cursor's description so the error shows where parsing
			// stopped.
			throw new TransformException(context.toString(), e);
		}
	}
	@Override
	final public void writeData() throws IOException
	{
		int byteBuffer = 0;
		int bitOffset = 0;
		
		// Seeks back to the header start recorded by read, so the header is rewritten in place.
		this.stream.setPosition(offset);
		// Low four bits: type
		byteBuffer |= type << bitOffset;
		// Four bits do not fill a byte, so nothing is written until the index bits are added.
		bitOffset += 4;
		while (bitOffset >= 8)
		{
			((WritableStream)this.stream).putUnsignedByte((short)(byteBuffer & 0xFF));
			byteBuffer >>>= 8;
			bitOffset -= 8;
		}
		// Next twelve bits: index
		byteBuffer |= index << bitOffset;
		// The type and index together make 16 bits, so this loop writes two bytes. Example: 0x12F
		// is written as 0x2F then 0x01.
		bitOffset += 12;
		while (bitOffset >= 8)
		{
			((WritableStream)this.stream).putUnsignedByte((short)(byteBuffer & 0xFF));
			byteBuffer >>>= 8;
			bitOffset -= 8;
		}
		((WritableStream)this.stream).putUnsignedShort(size);
		((WritableStream)this.stream).putInt(length);
		if (this.hasPayload) {
		}
	}
	/**
	 * Make a clone of the transform object that does not have any associated
	 * cursor.
	 *
	 * @return The newly cloned transform object
	 */
	@Override
	public final Object clone()
	{
		try {
			final Ppt8ConditionalCountBlock clone;
			clone = (Ppt8ConditionalCountBlock)super.clone();
			// The clone starts with no cursor but still shares the stream and offset.
			clone.context = null;
			return clone;
		}
		catch (final CloneNotSupportedException e) {
			throw new Error ("Can't happen???");
		}
	}

  @Override
  public void postRead(RecordCursor cursor) throws IOException {
    
  }
  
	// RecordHandler interface -----------------------------------------------
	@Override
	public final void attach(RecordCursor context) throws IOException
	{
		this.context = context;
		// Registers under the index of the current frame, not the decoded header index.
		context.handler.visitPpt8ConditionalCountBlock(context.records[context.depth].index, this);
	}
	@Override
	public final void detach(RecordCursor context) throws IOException
	{
		this.context = context;
		context.handler.endPpt8ConditionalCountBlock(context.records[context.depth].index);
	}

	@Override
	public final int process(RecordCursor context) throws IOException
	{

		int returnCode;
		ParseFrame frame;

		returnCode = -1;
		frame = context.records[context.depth];
		frame.dirty = false;
		// The loop repeats state steps until one of them produces a non-negative return code.
		while (returnCode < 0) {
			switch (frame.state) {
			case 0:
				// Move the parent stream past this record
				context.records[context.depth-1].stream.setPosition(context.records[context.depth-1].startOffset + (context.records[context.depth].length+8));
				returnCode = 0;
				break;
			case 1:
			case 2:
	
				// Initialize the frame
	
				if (context.records[context.depth].mode != 15)
					frame.state = 0;
				else {
					// Marks where the children begin, so consumed bytes can be measured against
					// the length.
					frame.markPosition = frame.stream.getPosition();
					frame.savedCount = frame.count;
					frame.count = 0;
					frame.state = 4;
				}
				break;
			case 3:
	
				// No break: after counting the finished child, this falls through to test for
				// another child.
				frame.count++;
			case 4:
	
				// Parse the next child while data remains inside this record
				if ((Ppt8StreamHandler.hasMore(context.parentTransform, frame.stream)) && (frame.stream.getPosition() - frame.markPosition) < context.records[context.depth].length) {
					// State 3 is set first, so when the child returns it is counted before the
					// next test.
					frame.state = 3;
					returnCode = context.setCurrentHandler(5, context.parentTransform.ppt8StreamHandler);
				}
				else {
					// Restores the enclosing count saved on entry.
					frame.count = frame.savedCount;
					frame.state = 0;
				}
				break;
			case 5:
	
				// Look for the next record
				frame.state = 3;
				returnCode = context.setCurrentHandler(5, context.parentTransform.ppt8StreamHandler);
				break;
			default:
	
				// Any unknown state falls back to 0, which skips the rest of the record.
				context.records[context.depth].state = 0;
				break;
			}
		}
		return returnCode;
	}
}
