/*
 * Parses a header of two unsigned shorts followed by two bytes of packed bit fields, read low bit
 * first: flags, a 3-bit field, more flags, two 2-bit fields and two final flags. writeData repacks
 * them in the same order at the saved position, so read must run first. handle skips the parent
 * stream past 4 + length bytes. enter and exit report to cursor.handler.
 */
package net.solbero.transform.excel8;

public final class FlagsRecord3 implements Cloneable, net.solbero.core.DataWriter, RecordHandler {

	public FlagsRecord3( Excel8Transform transform ) {
		this.transform = transform;
	}

	public FlagsRecord3() {
		this.transform = null;
	}

	public long position;
	public int type;
	/**
	 * Also becomes the next frame's length, which handle uses to skip the record body.
	 */
	public int length;
	public boolean flagOne;
	/**
	 * Three-bit field holding 0–7, taken from bits 1–3 of the first packed byte.
	 */
	public int indexBits;
	public boolean flagTwo;
	public boolean flagThree;
	public boolean flagFour;
	public boolean flagFive;
	public boolean flagSix;
	public boolean flagSeven;
	/**
	 * countA and countB are 2-bit fields (0–3) at bits 2–3 and 4–5 of the second packed byte.
	 */
	public int countA;
	public int countB;
	public boolean flagEight;
	public boolean flagNine;
	public RecordCursor owner;
	public net.solbero.core.RandomAccessReader stream;

	@Override
	final public void read( RecordCursor cursor ) throws java.io.IOException {
		try {
			stream = cursor.frames[cursor.depth].stream;
			// Start offset that writeData returns to before rewriting.
			position = stream.getPosition();
			type = stream.getUnsignedShort();
			length = stream.getUnsignedShort();
			cursor.frames[cursor.depth + 1].length = length;
			// bit fields are packed low bit first; a new byte is read when the buffered bits run out
			int stored = 0;
			int unpacked = 0;
			if ( stored == 0 ) {
				unpacked = (int) stream.getUnsignedByte();
				stored = 8;
			}
			flagOne = ( unpacked & 1 ) != 0;
			unpacked >>= 1;
			--stored;
			// Seven bits are still buffered here, so no byte is read and indexBits is bits 1–3 of
			// the first byte.
			while ( stored < 3 ) {
				unpacked |= ( (int) stream.getUnsignedByte() << stored );
				stored += 8;
			}
			indexBits = unpacked & ( ( 0x1 << 3 ) - 1 );
			unpacked >>= 3;
			stored -= 3;
			if ( stored == 0 ) {
				unpacked = (int) stream.getUnsignedByte();
				stored = 8;
			}
			flagTwo = ( unpacked & 1 ) != 0;
			unpacked >>= 1;
			if ( --stored == 0 ) {
				unpacked = (int) stream.getUnsignedByte();
				stored = 8;
			}
			flagThree = ( unpacked & 1 ) != 0;
			unpacked >>= 1;
			if ( --stored == 0 ) {
				unpacked = (int) stream.getUnsignedByte();
				stored = 8;
			}
			flagFour = ( unpacked & 1 ) != 0;
			unpacked >>= 1;
			if ( --stored == 0 ) {
				unpacked = (int) stream.getUnsignedByte();
				stored = 8;
			}
			flagFive = ( unpacked & 1 ) != 0;
			unpacked >>= 1;
			// flagFive consumed bit 7 of the first byte, so stored reaches zero and the second
			// byte is loaded; flagSix is its bit 0.
			if ( --stored == 0 ) {
				unpacked = (int) stream.getUnsignedByte();
				stored = 8;
			}
			flagSix = ( unpacked & 1 ) != 0;
			unpacked >>= 1;
			if ( --stored == 0 ) {
				unpacked = (int) stream.getUnsignedByte();
				stored = 8;
			}
			flagSeven = ( unpacked & 1 ) != 0;
			unpacked >>= 1;
			--stored;
			// Six bits remain after flagSeven, so neither this loop nor the next reads a byte.
			while ( stored < 2 ) {
				unpacked |= ( (int) stream.getUnsignedByte() << stored );
				stored += 8;
			}
			countA = unpacked & ( ( 0x1 << 2 ) - 1 );
			unpacked >>= 2;
			stored -= 2;
			while ( stored < 2 ) {
				unpacked |= ( (int) stream.getUnsignedByte() << stored );
				stored += 8;
			}
			countB = unpacked & ( ( 0x1 << 2 ) - 1 );
			unpacked >>= 2;
			stored -= 2;
			if ( stored == 0 ) {
				unpacked = (int) stream.getUnsignedByte();
				stored = 8;
			}
			flagEight = ( unpacked & 1 ) != 0;
			unpacked >>= 1;
			if ( --stored == 0 ) {
				unpacked = (int) stream.getUnsignedByte();
				stored = 8;
			}
			flagNine = ( unpacked & 1 ) != 0;
			// stored ends at 0, so exactly two bytes were consumed and nothing is carried over.
			--stored;
		}
		catch ( java.io.IOException e ) {
			throw new net.solbero.core.TransformException( cursor.toString(), e );
		}
	}

	@Override
	final public void writeData() throws java.io.IOException {
		// Needs stream and position from an earlier read, and a stream that is also a
		// WritableStream.
		stream.setPosition( position );
		((net.solbero.core.WritableStream) stream).putUnsignedShort( type );
		((net.solbero.core.WritableStream) stream).putUnsignedShort( length );
		// A byte is emitted once 8 bits collect, first after flagFive and then after flagNine,
		// matching the two bytes read.
		int stored = 0;
		int packed = 0;
		packed |= ( ( flagOne ? 1 : 0 ) << stored );
		stored++;
		while ( stored >= 8 ) {
			((net.solbero.core.WritableStream) stream).putUnsignedByte( (short) ( packed & ( ( 0x1 << 8 ) - 1 ) ) );
			packed >>>= 8;
			stored -= 8;
		}
		// Multi-bit fields are ORed in unmasked, so indexBits must stay within 0–7 and the counts
		// within 0–3, or they overwrite the next fields.
		packed |= ( indexBits << stored );
		stored += 3;
		while ( stored >= 8 ) {
			((net.solbero.core.WritableStream) stream).putUnsignedByte( (short) ( packed & ( ( 0x1 << 8 ) - 1 ) ) );
			packed >>>= 8;
			stored -= 8;
		}
		packed |= ( ( flagTwo ? 1 : 0 ) << stored );
		stored++;
		while ( stored >= 8 ) {
			((net.solbero.core.WritableStream) stream).putUnsignedByte( (short) ( packed & ( ( 0x1 << 8 ) - 1 ) ) );
			packed >>>= 8;
			stored -= 8;
		}
		packed |= ( ( flagThree ? 1 : 0 ) << stored );
		stored++;
		while ( stored >= 8 ) {
			((net.solbero.core.WritableStream) stream).putUnsignedByte( (short) ( packed & ( ( 0x1 << 8 ) - 1 ) ) );
			packed >>>= 8;
			stored -= 8;
		}
		packed |= ( ( flagFour ? 1 : 0 ) << stored );
		stored++;
		while ( stored >= 8 ) {
			((net.solbero.core.WritableStream) stream).putUnsignedByte( (short) ( packed & ( ( 0x1 << 8 ) - 1 ) ) );
			packed >>>= 8;
			stored -= 8;
		}
		packed |= ( ( flagFive ? 1 : 0 ) << stored );
		stored++;
		while ( stored >= 8 ) {
			((net.solbero.core.WritableStream) stream).putUnsignedByte( (short) ( packed & ( ( 0x1 << 8 ) - 1 ) ) );
			packed >>>= 8;
			stored -= 8;
		}
		packed |= ( ( flagSix ? 1 : 0 ) << stored );
		stored++;
		while ( stored >= 8 ) {
			((net.solbero.core.WritableStream) stream).putUnsignedByte( (short) ( packed & ( ( 0x1 << 8 ) - 1 ) ) );
			packed >>>= 8;
			stored -= 8;
		}
		packed |= ( ( flagSeven ? 1 : 0 ) << stored );
		stored++;
		while ( stored >= 8 ) {
			((net.solbero.core.WritableStream) stream).putUnsignedByte( (short) ( packed & ( ( 0x1 << 8 ) - 1 ) ) );
			packed >>>= 8;
			stored -= 8;
		}
		packed |= ( countA << stored );
		stored += 2;
		while ( stored >= 8 ) {
			((net.solbero.core.WritableStream) stream).putUnsignedByte( (short) ( packed & ( ( 0x1 << 8 ) - 1 ) ) );
			packed >>>= 8;
			stored -= 8;
		}
		packed |= ( countB << stored );
		stored += 2;
		while ( stored >= 8 ) {
			((net.solbero.core.WritableStream) stream).putUnsignedByte( (short) ( packed & ( ( 0x1 << 8 ) - 1 ) ) );
			packed >>>= 8;
			stored -= 8;
		}
		packed |= ( ( flagEight ? 1 : 0 ) << stored );
		stored++;
		while ( stored >= 8 ) {
			((net.solbero.core.WritableStream) stream).putUnsignedByte( (short) ( packed & ( ( 0x1 << 8 ) - 1 ) ) );
			packed >>>= 8;
			stored -= 8;
		}
		packed |= ( ( flagNine ? 1 : 0 ) << stored );
		stored++;
		while ( stored >= 8 ) {
			((net.solbero.core.WritableStream) stream).putUnsignedByte( (short) ( packed & ( ( 0x1 << 8 ) - 1 ) ) );
			packed >>>= 8;
			stored -= 8;
		}
	}

	@Override
	final public Object clone() {
		try {
			// Shallow copy; all fields are primitives apart from stream, which is shared, and
			// owner, which is cleared.
			FlagsRecord3 o = (FlagsRecord3) super.clone();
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
		cursor.handler.endFlagsRecord3( cursor.frames[cursor.depth].count );
	}

	@Override
	final public int handle( RecordCursor cursor ) throws java.io.IOException {
		// Moves the parent stream to its start plus 4 plus this frame's length, past the record
		// body.
		cursor.frames[cursor.depth + (-1)].stream.setPosition(cursor.frames[cursor.depth + (-1)].position + (4 + cursor.frames[cursor.depth].length));
		return 0;
	}

	final Excel8Transform transform;

}
