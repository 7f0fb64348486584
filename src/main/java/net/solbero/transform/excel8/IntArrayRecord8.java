package net.solbero.transform.excel8;

import net.solbero.core.DataWriter;

public final
class IntArrayRecord8
implements
	Cloneable,
	DataWriter,

	RecordHandler

{

	final Excel8Transform			transform;
								public int				id;
										public int				byteCount;
										public int[]				values;

										public RecordCursor		state;
	public	net.solbero.core.RandomAccessReader	stream;
	public	long					offset;



	public IntArrayRecord8(Excel8Transform transform) {
		this.transform = transform;
	}


	public IntArrayRecord8() {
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

			// Header: two-byte id and two-byte byte count, followed by byteCount / 2 signed 16-bit
			// values.
			id		= stream.getUnsignedShort();
			byteCount	= stream.getUnsignedShort();
			// The byte count is stored on the next frame so handle can skip the whole body even if
			// fewer bytes were consumed.
			cursor.frames[cursor.depth + 1].length = byteCount;
			// Guards allocation. An unsigned short is at most 65535, giving at most 32767 items,
			// so this limit is not reached by the value read here.
			if((byteCount / 2) > 100000) {
				throw new net.solbero.core.TransformException("Attempted to allocate an array of " + (byteCount / 2) + " items. The limit is 100000 items");
			}
			// An odd byte count drops the final byte; for example 7 bytes gives 3 values.
			values	= new int[byteCount / 2];
			for(int i = 0; i < values.length; i++) {
				values[i] = stream.getShort();
			}

		}
		catch(java.io.IOException e) {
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

		stream.setPosition(offset);

		((net.solbero.core.WritableStream)stream).putUnsignedShort(id);
		((net.solbero.core.WritableStream)stream).putUnsignedShort(byteCount);
		// Values are narrowed to 16 bits on write; any out-of-range value set by a caller is
		// truncated.
		for(int i = 0; i < values.length; i++) {
			((net.solbero.core.WritableStream)stream).putShort((short)values[i]);
		}
	}


	/**
	* Creates a copy of this instance that does not keep the record cursor. The array is copied.
	*
	* @return A copy of this instance
	*/
	@Override
	final public Object clone() {

		try {

			IntArrayRecord8 v = (IntArrayRecord8)super.clone();
			v.state = null;
			// The array is deep-copied so edits to the copy's values don't change the original.
			v.values = values == null ? null : this.values.clone();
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
		data.handler.endIntArrayRecord8(data.frames[data.depth].count);
	}


	@Override
	final public int handle(RecordCursor data)
	throws java.io.IOException {

		// Moves the enclosing frame's stream past this record's data.
		data.frames[data.depth-1].stream.setPosition(data.frames[data.depth-1].position + data.frames[data.depth].length + 4);
		return 0;
	}


}
