/*
 * Parses three unsigned shorts and can rewrite them in place at the position saved by read. The
 * second short becomes the following frame's length, and handle uses it to skip the parent stream
 * past 4 + that length bytes. enter and exit report the record to cursor.handler by the frame's
 * count, and clone gives a copy detached from its cursor.
 */
package net.solbero.transform.excel8;

public final class ShortTripleRecord5 implements Cloneable, net.solbero.core.DataWriter, RecordHandler {

	public ShortTripleRecord5( Excel8Transform transform ) {
		this.transform = transform;
	}

	public ShortTripleRecord5() {
		this.transform = null;
	}

	public long position;
	public int firstWord;
	public int secondWord;
	public int thirdWord;
	public RecordCursor owner;
	public net.solbero.core.RandomAccessReader stream;

	@Override
	final public void read( RecordCursor cursor ) throws java.io.IOException {
		try {
			stream = cursor.frames[cursor.depth].stream;
			position = stream.getPosition();
			firstWord = stream.getUnsignedShort();
			secondWord = stream.getUnsignedShort();
			// Recorded before the third short is read, so the length describes the body that
			// follows the first two shorts.
			cursor.frames[cursor.depth + 1].length = secondWord;
			thirdWord = stream.getUnsignedShort();
		}
		catch ( java.io.IOException e ) {
			throw new net.solbero.core.TransformException( cursor.toString(), e );
		}
	}

	@Override
	final public void writeData() throws java.io.IOException {
		// Requires read to have run and the stream to also implement WritableStream.
		stream.setPosition( position );
		((net.solbero.core.WritableStream) stream).putUnsignedShort( firstWord );
		((net.solbero.core.WritableStream) stream).putUnsignedShort( secondWord );
		((net.solbero.core.WritableStream) stream).putUnsignedShort( thirdWord );
	}

	@Override
	final public Object clone() {
		try {
			// Shallow copy sharing stream; owner is cleared so the copy is not tied to a cursor.
			ShortTripleRecord5 o = (ShortTripleRecord5) super.clone();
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
		cursor.handler.endShortTripleRecord5( cursor.frames[cursor.depth].count );
	}

	@Override
	final public int handle( RecordCursor cursor ) throws java.io.IOException {
		// For example, a secondWord of 2 moves the parent stream to its position + 6.
		cursor.frames[cursor.depth + (-1)].stream.setPosition(cursor.frames[cursor.depth + (-1)].position + (4 + cursor.frames[cursor.depth].length));
		return 0;
	}

	final Excel8Transform transform;

}
