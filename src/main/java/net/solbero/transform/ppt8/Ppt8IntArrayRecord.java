package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Record with an 8-byte header whose payload is read as unsigned bytes.
 */
public final class Ppt8IntArrayRecord implements Cloneable, DataWriter, RecordHandler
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
	/** Payload bytes, one per element. */
	public int[] values;
	
	/** The current cursor. */
	public RecordCursor context;
	/**
	 * Stream the record was read from; writeData writes the record back into this same stream.
	 */
	public RandomAccessReader stream;
	/**
	 * Position of the first header byte, so writeData can overwrite the record in place.
	 */
	public long offset;

	// Constructors -----------------------------------------------------------
	public Ppt8IntArrayRecord()
	{
		this.transform = null;
	}
	/**
	 * Create a new transform object of this type within the specified 
	 * transform.
	 * @param transform The transform within which the object will be created
	 */
	public Ppt8IntArrayRecord(final Ppt8Transform transform)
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
			bitOffset -= 4;
	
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
			// The child frame uses this length when process skips past the record.
			context.records[context.depth+1].length = length;

			// The length is checked before allocation so a large header value cannot force a large
			// array. 100000 is still accepted.
			if (length > 100000)
				throw new TransformException("Attempted to allocate an array of " + length + " items. The limit is 100000 items");
			values = new int[length];
			for (int i = 0; i < values.length; i++) {
				// Each payload byte becomes one element, so the array holds length values in the
				// range 0 to 255.
				values[i] = this.stream.getUnsignedByte();
			}
		}
		catch (final IOException e) {
			throw new TransformException(context.toString(), e);
		}
	}
	@Override
	final public void writeData() throws IOException
	{
		int byteBuffer = 0;
		int bitOffset = 0;
		
		// Seeks back to the offset recorded by read so the record is rewritten in place.
		this.stream.setPosition(offset);
		// Low four bits: type
		byteBuffer |= type << bitOffset;
		bitOffset += 4;
				while (bitOffset >= 8)
		{
			((WritableStream)this.stream).putUnsignedByte((short)(byteBuffer & 0xFF));
			byteBuffer >>>= 8;
			bitOffset -= 8;
		}
		// Next twelve bits: index
		byteBuffer |= index << bitOffset;
		// The type and index make 16 bits, so this loop writes exactly two bytes, mirroring read.
		bitOffset += 12;
				while (bitOffset >= 8)
		{
			((WritableStream)this.stream).putUnsignedByte((short)(byteBuffer & 0xFF));
			byteBuffer >>>= 8;
			bitOffset -= 8;
		}
		((WritableStream)this.stream).putUnsignedShort(size);
		((WritableStream)this.stream).putInt(length);
		// Writes values.length bytes, so the length field only matches the payload while the array
		// size is unchanged.
		for (int i = 0; i < values.length; i++) {
			((WritableStream)this.stream).putUnsignedByte((short)values[i]);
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
			final Ppt8IntArrayRecord clone;
			clone = (Ppt8IntArrayRecord)super.clone();
			clone.context = null;
			// The array is copied so that changes to the clone's values do not reach the original.
			clone.values = this.values == null ? null : this.values.clone();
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
		context.handler.visitPpt8IntArrayRecord(context.records[context.depth].index, this);
	}
	@Override
	public final void detach(RecordCursor context) throws IOException
	{
		this.context = context;
		context.handler.endPpt8IntArrayRecord(context.records[context.depth].index);
	}

	@Override
	public final int process(RecordCursor context) throws IOException
	{

		final int returnCode;

			// Move the parent stream past this record
			context.records[context.depth-1].stream.setPosition(context.records[context.depth-1].startOffset + (context.records[context.depth].length+8));
			returnCode = 0;
		return returnCode;
	}
}
