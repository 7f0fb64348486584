package net.solbero.transform.excel8;

import net.solbero.core.DataWriter;

/**
 * Record made of a one-byte kind followed by an eight-byte double, nine bytes in all.
 */
public final
class NumberRecord2
implements
	Cloneable,
	DataWriter,

	RecordHandler

{

	final Excel8Transform			transform;
								public short				kind;
								public double				value;

										public RecordCursor		state;
	public	net.solbero.core.RandomAccessReader	stream;
	public	long					offset;



	public NumberRecord2(Excel8Transform transform) {
		this.transform = transform;
	}


	public NumberRecord2() {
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
			// The start offset is kept so writeData can rewrite the same bytes in place.
			offset	= stream.getPosition();

			kind	= stream.getUnsignedByte();
			value	= stream.getDouble();

		}
		catch(java.io.IOException e) {
			// Read failures are rethrown with the cursor's description so the failing record can
			// be located.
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

		// Writing assumes the stream is a WritableStream; the cast fails on a read-only stream.
		// The field order must match read exactly.
		stream.setPosition(offset);

		((net.solbero.core.WritableStream)stream).putUnsignedByte(kind);
		((net.solbero.core.WritableStream)stream).putDouble	(value);
	}


	/**
	* Creates a copy of this instance that does not keep the record cursor.
	*
	* @return A copy of this instance
	*/
	@Override
	final public Object clone() {

		try {

			NumberRecord2 v = (NumberRecord2)super.clone();
			// The copy drops the cursor but still shares the stream and offset, so calling
			// writeData on it overwrites the same source bytes.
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
		// The handler is not checked for null here, unlike SliceRecord.
		data.handler.handle(data.frames[data.depth].count, this);
	}


	/**
	* Stores the cursor and tells the cursor's handler that this record ends.
	*/
	@Override
	final public void exit(RecordCursor data)
	throws java.io.IOException {

		state = data;
		data.handler.endNumberRecord2(data.frames[data.depth].count);
	}


	@Override
	final public int handle(RecordCursor data)
	throws java.io.IOException {
		return 0;
	}


}
