/*
 * Parses a record header of two unsigned shorts followed by two unsigned 32-bit values, and marks
 * the current frame as having child data that ends 4 + length bytes in. handle runs a small state
 * loop. It starts child records through cursor.beginRecord with type 120 and the transform's
 * blockChildTypes until the stream reaches that end, and then skips the parent stream past the
 * record. writeData overwrites the 12 header bytes at the position saved by read. hasEndMarker
 * checks whether the next short equals 252 and leaves the stream where it was.
 */
package net.solbero.transform.excel8;

public final class BlockRecord2 implements Cloneable, net.solbero.core.DataWriter, RecordHandler {

	public BlockRecord2( Excel8Transform transform ) {
		this.transform = transform;
	}

	public BlockRecord2() {
		this.transform = null;
	}

	public long position;
	public int type;
	public int length;
	public long offsetLow;
	public long offsetHigh;
	public RecordCursor owner;
	public net.solbero.core.RandomAccessReader stream;

	@Override
	final public void read( RecordCursor cursor ) throws java.io.IOException {
		try {
			stream = cursor.frames[cursor.depth].stream;
			position = stream.getPosition();
			type = stream.getUnsignedShort();
			length = stream.getUnsignedShort();
			// The second short becomes the next frame's length, and handle's skip uses it.
			cursor.frames[cursor.depth + 1].length = length;
			offsetLow = stream.getUnsignedInt();
			offsetHigh = stream.getUnsignedInt();
			// End offset for children, counted with the 4 header bytes; a length of 16 gives 20.
			cursor.frames[cursor.depth].index = 4 + 0 + length;
			cursor.frames[cursor.depth].hasData = true;
		}
		catch ( java.io.IOException e ) {
			throw new net.solbero.core.TransformException( cursor.toString(), e );
		}
	}

	@Override
	final public void writeData() throws java.io.IOException {
		stream.setPosition( position );
		((net.solbero.core.WritableStream) stream).putUnsignedShort( type );
		((net.solbero.core.WritableStream) stream).putUnsignedShort( length );
		((net.solbero.core.WritableStream) stream).putUnsignedInt( offsetLow );
		((net.solbero.core.WritableStream) stream).putUnsignedInt( offsetHigh );
	}

	@Override
	final public Object clone() {
		try {
			BlockRecord2 o = (BlockRecord2) super.clone();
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
		cursor.handler.endBlockRecord2( cursor.frames[cursor.depth].count );
	}

	@Override
	final public int handle( RecordCursor cursor ) throws java.io.IOException {
		// A negative result keeps the loop running; the loop ends only when beginRecord returns a
		// non-negative value or state 0 returns directly.
		int result = -1;
		TransformState top = cursor.frames[cursor.depth];
		top.done = false;
		// state machine reading the child records until the end of this record is reached
		do {
			switch( top.state ) {
			case 0: // skip to the end of this record in the parent stream
				cursor.frames[cursor.depth + (-1)].stream.setPosition(cursor.frames[cursor.depth + (-1)].position + (4 + cursor.frames[cursor.depth].length));
				return 0;
			case 1:
			case 2:
				// States 1 and 2 move the pending count into depth, reset pending, and continue
				// with the end-of-data check in state 4.
				top.depth = top.pending;
				top.pending = 0;
				top.state = 4;
				continue;
			case 3:
				// State 3 counts the child started on the previous pass, then falls through into
				// state 4's end check.
				++top.pending;
			case 4:
				// Once the bytes consumed since the parent position reach the stored end offset,
				// the saved count is restored to pending and state 0 skips to the record's end.
				if ( cursor.frames[cursor.depth + 0].stream.getPosition()-cursor.frames[cursor.depth+(-1)].position >= cursor.frames[cursor.depth+(0)+(-1)].index ) {
					top.pending = top.depth;
					top.state = 0;
					continue;
				}
				break;
			case 5:
				break;
			// Any unknown state is forced to 0, which ends handling by skipping the rest of the
			// record.
			default:
				top.state = 0;
				continue;
			}
			if ( cursor.frames[cursor.depth + 0].stream.getPosition()-cursor.frames[cursor.depth+(-1)].position >= cursor.frames[cursor.depth+(0)+(-1)].index ) {
				top.state = 3;
				continue;
			}
			// State is set to 3 before a child is started, so the next pass counts that child.
			top.state = 3;
			result = cursor.beginRecord( 120, cursor.transform.blockChildTypes );
		} while ( result < 0 );
		return ( result );
	}

	public static boolean hasEndMarker( net.solbero.core.ParentedTransform transform, net.solbero.core.RandomAccessReader stream ) throws java.io.IOException {
		// The finally block restores the original position on every path; an IOException yields
		// false instead of propagating. With length 0 the check is at the current position.
		final long position = stream.getPosition();
		boolean result = true;
		try {
			long length = 0;
			stream.setPosition( position + length );
			return result & ( stream.getUnsignedShort() == 252 );
		}
		catch ( java.io.IOException e ) {
			return false;
		}
		finally {
			stream.setPosition( position );
		}
	}

	final Excel8Transform transform;

}
