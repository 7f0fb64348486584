/*
 * Maps a 20-byte record that mixes shorts, bytes and bit fields onto public fields, and writes
 * edits back over the same bytes. read saves the frame's stream and start offset, reads four
 * shorts and two bytes, unpacks one flag byte into four booleans and a 4-bit indent, reads a
 * rotation byte, then four more shorts; it also stores the second short as the next frame's
 * length. writeData seeks to the offset and packs the fields back in the same bit order. enter and
 * exit report the record to the cursor's handler, and handle moves the enclosing stream past it.
 */
package net.solbero.transform.excel8;

import net.solbero.core.DataWriter;

public final
class ExtendedFormatRecord4
implements
	Cloneable,
	DataWriter,

	RecordHandler

{

	final Excel8Transform			transform;
								public int				fontIndex;
										public int				byteCount;
										public int				firstRow;
										public int				lastRow;
								/**
								 * One unsigned byte each, read after the four leading shorts.
								 */
								public short				leftBorder;
								public short				rightBorder;
								/**
								 * Bit 0 of the flag byte; hidden, wrapped and shrink are bits 1, 2
								 * and 3.
								 */
								public boolean				locked;
										public boolean			hidden;
										public boolean			wrapped;
										public boolean			shrink;
								/**
								 * Bits 4 to 7 of the flag byte, so read gives 0 to 15.
								 */
								public int				indent;
										/**
										 * The whole byte after the flag byte, 0 to 255.
										 */
										public int			rotation;
										/**
										 * Four shorts that follow the packed bytes.
										 */
										public int				left;
										public int				top;
										public int				right;
										public int				bottom;

										/**
										 * Set by enter and exit, cleared by clone.
										 */
										public RecordCursor		state;
	/**
	 * Set only by read; writeData casts it to WritableStream, so read must come first.
	 */
	public	net.solbero.core.RandomAccessReader	stream;
	public	long					offset;



	public ExtendedFormatRecord4(Excel8Transform transform) {
		this.transform = transform;
	}


	public ExtendedFormatRecord4() {
		this.transform = null;
	}


	/**
	* Reads the record's fields from the current frame's stream.
	*/
	@Override
	final public void read(RecordCursor cursor)
	throws java.io.IOException {

		try {

			stream		= cursor.frames[cursor.depth].stream;
			offset	= stream.getPosition();

			fontIndex	= stream.getUnsignedShort();
			byteCount	= stream.getUnsignedShort();
			// Stores the second short as the next frame's length without consuming bytes.
			cursor.frames[cursor.depth + 1].length = byteCount;
			firstRow	= stream.getUnsignedShort();
			lastRow	= stream.getUnsignedShort();
			leftBorder	= stream.getUnsignedByte();
			rightBorder	= stream.getUnsignedByte();
			// The flags, indent and rotation are packed into bytes, low bits first.
			int buffer = 0;
			int bufferSize = 0;
			// Always true here, so the flag byte is loaded before the first bit is taken.
			if(bufferSize == 0) {
				buffer		= stream.getUnsignedByte();
				bufferSize	+= 8;
			}
			// Each flag takes the lowest bit and shifts it out: flag byte 0x35 gives locked true,
			// hidden false, wrapped true, shrink false, indent 3.
			locked		= ((buffer >> 0) & 0x01) != 0;
			buffer		= buffer >> (0 + 1);
			bufferSize	-= 1;
			if(bufferSize == 0) {
				buffer		= stream.getUnsignedByte();
				bufferSize	+= 8;
			}
			hidden		= ((buffer >> 0) & 0x01) != 0;
			buffer		= buffer >> (0 + 1);
			bufferSize	-= 1;
			if(bufferSize == 0) {
				buffer		= stream.getUnsignedByte();
				bufferSize	+= 8;
			}
			wrapped		= ((buffer >> 0) & 0x01) != 0;
			buffer		= buffer >> (0 + 1);
			bufferSize	-= 1;
			if(bufferSize == 0) {
				buffer		= stream.getUnsignedByte();
				bufferSize	+= 8;
			}
			shrink			= ((buffer >> 0) & 0x01) != 0;
			buffer			= buffer >> (0 + 1);
			bufferSize		-= 1;
			// Four bits remain after the flags, so no byte is read and indent comes from the same
			// byte.
			while(bufferSize < 4) {
				buffer = buffer | (stream.getUnsignedByte() << bufferSize);
				bufferSize += 8;
			}
			indent		= (buffer >> 0) & 0xf;
			buffer			= buffer >> (0 + 4);
			bufferSize		-= 4;
			// The buffer is empty here, so exactly one new byte is read for rotation.
			while(bufferSize < 8) {
				buffer = buffer | (stream.getUnsignedByte() << bufferSize);
				bufferSize += 8;
			}
			rotation	= (buffer >> 0) & 0xff;
			buffer			= buffer >> (0 + 8);
			// Leaves no bits pending, so the following shorts start on a byte boundary.
			bufferSize		-= 8;
			left	= stream.getUnsignedShort();
			top	= stream.getUnsignedShort();
			right	= stream.getUnsignedShort();
			bottom	= stream.getUnsignedShort();

		}
		catch(java.io.IOException e) {
			// The cursor's string form is attached to the failure.
			throw new net.solbero.core.TransformException(cursor.toString(), e);
		}
	}


	/**
	* Writes this instance to the corresponding source data stream. This causes any changes to
	* this instance to become written to the source data.
	*/
	@Override
	final public void writeData()
	throws java.io.IOException {

		// Writing restarts at the record's first byte so the 20 bytes are replaced in place.
		stream.setPosition(offset);

		((net.solbero.core.WritableStream)stream).putUnsignedShort(fontIndex);
		((net.solbero.core.WritableStream)stream).putUnsignedShort(byteCount);
		((net.solbero.core.WritableStream)stream).putUnsignedShort(firstRow);
		((net.solbero.core.WritableStream)stream).putUnsignedShort(lastRow);
		((net.solbero.core.WritableStream)stream).putUnsignedByte(leftBorder);
		((net.solbero.core.WritableStream)stream).putUnsignedByte(rightBorder);
		// Bits are gathered lowest first, matching read; each loop below writes out any whole byte
		// collected.
		int buffer = 0;
		int bufferSize = 0;
		buffer		|= (locked ? 1 : 0) << bufferSize;
		bufferSize++;
		while(bufferSize >= 8) {
			((net.solbero.core.WritableStream)stream).putUnsignedByte((short)(buffer & 0xFF));
			buffer = (buffer >>> 8);
			bufferSize -= 8;
		}
		buffer		|= (hidden ? 1 : 0) << bufferSize;
		bufferSize++;
		while(bufferSize >= 8) {
			((net.solbero.core.WritableStream)stream).putUnsignedByte((short)(buffer & 0xFF));
			buffer = (buffer >>> 8);
			bufferSize -= 8;
		}
		buffer		|= (wrapped ? 1 : 0) << bufferSize;
		bufferSize++;
		while(bufferSize >= 8) {
			((net.solbero.core.WritableStream)stream).putUnsignedByte((short)(buffer & 0xFF));
			buffer = (buffer >>> 8);
			bufferSize -= 8;
		}
		buffer			|= (shrink ? 1 : 0) << bufferSize;
		bufferSize++;
		while(bufferSize >= 8) {
			((net.solbero.core.WritableStream)stream).putUnsignedByte((short)(buffer & 0xFF));
			buffer = (buffer >>> 8);
			bufferSize -= 8;
		}
		buffer			|= indent << bufferSize;
		bufferSize		+= 4;
		// Indent brings the count to 8, so the flag byte is written here.
		while(bufferSize >= 8) {
			((net.solbero.core.WritableStream)stream).putUnsignedByte((short)(buffer & 0xFF));
			buffer = (buffer >>> 8);
			bufferSize -= 8;
		}
		buffer	|= rotation << bufferSize;
		bufferSize		+= 8;
		// Rotation fills exactly one byte and is written at once, leaving nothing pending.
		while(bufferSize >= 8) {
			((net.solbero.core.WritableStream)stream).putUnsignedByte((short)(buffer & 0xFF));
			buffer = (buffer >>> 8);
			bufferSize -= 8;
		}
		((net.solbero.core.WritableStream)stream).putUnsignedShort(left);
		((net.solbero.core.WritableStream)stream).putUnsignedShort(top);
		((net.solbero.core.WritableStream)stream).putUnsignedShort(right);
		((net.solbero.core.WritableStream)stream).putUnsignedShort(bottom);
	}


	/**
	* Creates a copy of this instance that does not keep the record cursor.
	*
	* @return A copy of this instance
	*/
	@Override
	final public Object clone() {

		try {

			// No arrays are held, so the shallow copy is complete; it shares stream and offset
			// with this record.
			ExtendedFormatRecord4 v = (ExtendedFormatRecord4)super.clone();
			v.state = null;
			return v;
		}
		catch(CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}


	@Override
	public void finish(RecordCursor cursor)
	throws java.io.IOException {
	}


	/**
	* Stores the cursor and passes this record to the cursor's handler.
	*/
	@Override
	final public void enter(RecordCursor data)
	throws java.io.IOException {

		state = data;
		data.handler.handle(data.frames[data.depth].count, this);
	}


	/**
	* Stores the cursor and tells the cursor's handler that this record ends.
	*/
	@Override
	final public void exit(RecordCursor data)
	throws java.io.IOException {

		state = data;
		data.handler.endExtendedFormatRecord4(data.frames[data.depth].count);
	}


	/**
	 * Adds 4 for the two shorts before the length-counted bytes: parent position 40 and length 16
	 * give 60.
	 */
	@Override
	final public int handle(RecordCursor data)
	throws java.io.IOException {

		// Moves the enclosing frame's stream past this record's data.
		data.frames[data.depth-1].stream.setPosition(data.frames[data.depth-1].position + data.frames[data.depth].length + 4);
		return 0;
	}


}
