/*
 * Parses a fixed three-byte record: one unsigned byte and then one unsigned short. It saves the
 * stream and start position so writeData can overwrite the same bytes. Unlike the record types
 * that carry a length, it sets no child frame length, and handle returns 0 without moving any
 * stream. enter and exit report the record to cursor.handler by the frame's count.
 */
package net.solbero.transform.excel8;

public final class ByteShortRecord implements Cloneable, net.solbero.core.DataWriter, RecordHandler {

	public ByteShortRecord( Excel8Transform transform ) {
		this.transform = transform;
	}

	public ByteShortRecord() {
		this.transform = null;
	}

	public long position;
	/**
	 * A short is used so the unsigned byte's full 0–255 range fits.
	 */
	public short kind;
	public int size;
	public RecordCursor owner;
	public net.solbero.core.RandomAccessReader stream;

	@Override
	final public void read( RecordCursor cursor ) throws java.io.IOException {
		try {
			stream = cursor.frames[cursor.depth].stream;
			position = stream.getPosition();
			kind = stream.getUnsignedByte();
			size = stream.getUnsignedShort();
		}
		catch ( java.io.IOException e ) {
			throw new net.solbero.core.TransformException( cursor.toString(), e );
		}
	}

	@Override
	final public void writeData() throws java.io.IOException {
		// Valid only after read has set stream and position, and the stream must also be a
		// WritableStream.
		stream.setPosition( position );
		((net.solbero.core.WritableStream) stream).putUnsignedByte( kind );
		((net.solbero.core.WritableStream) stream).putUnsignedShort( size );
	}

	@Override
	final public Object clone() {
		try {
			// Shallow copy that shares stream with the original; owner is cleared.
			ByteShortRecord o = (ByteShortRecord) super.clone();
			o.owner = null;
			return ( o );
		}
		catch ( CloneNotSupportedException e ) {
			throw new Error( "Can't happen???" );
		}
	}

	@Override
	public void finish( RecordCursor cursor ) throws java.io.IOException { }

	@Override
	final public void enter( RecordCursor cursor ) throws java.io.IOException {
		owner = cursor;
		cursor.handler.handle( cursor.frames[cursor.depth].count, this );
	}

	@Override
	final public void exit( RecordCursor cursor ) throws java.io.IOException {
		owner = cursor;
		cursor.handler.endByteShortRecord( cursor.frames[cursor.depth].count );
	}

	@Override
	final public int handle( RecordCursor cursor ) throws java.io.IOException {
		return ( 0 );
	}

	final Excel8Transform transform;

}
