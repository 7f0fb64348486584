/*
 * Parses a record made of two unsigned shorts, a two-byte block of packed bit fields, three
 * one-byte counts, and then three arrays of unsigned bytes whose sizes are those counts. It can
 * write the same layout back in place. read captures the stream and start position, and writeData
 * later seeks back to that position, so read must run before writeData. enter and exit pass the
 * record to cursor.handler. handle moves the parent frame's stream past the whole record, a 4-byte
 * header plus the recorded length. clone gives the copy its own arrays and clears owner.
 */
package net.solbero.transform.excel8;

public final class ArrayRecord3 implements Cloneable, net.solbero.core.DataWriter, RecordHandler {

	public ArrayRecord3( Excel8Transform transform ) {
		this.transform = transform;
	}

	public ArrayRecord3() {
		this.transform = null;
	}

	/**
	 * Stream offset where read began. writeData seeks back here, so the rewritten bytes overwrite
	 * the original record rather than being appended.
	 */
	public long position;
	public int rowIndex;
	/**
	 * Also stored as the next frame's length, which is the body size that handle later skips past.
	 */
	public int colIndex;
	public boolean flagA;
	public boolean flagB;
	public boolean flagC;
	public boolean flagD;
	public boolean flagE;
	/**
	 * Five-bit field that straddles the two packed bytes: its low 3 bits come from the top of the
	 * first byte and its high 2 bits from the bottom of the second.
	 */
	public int bitsA;
	public boolean flagF;
	public int bitsB;
	public short lengthA;
	public short lengthB;
	public short lengthC;
	public int arrayA[];
	public int arrayB[];
	public int arrayC[];
	/**
	 * Cursor last passed to enter or exit; clone resets it to null so a copy is not tied to that
	 * cursor.
	 */
	public RecordCursor owner;
	public net.solbero.core.RandomAccessReader stream;

	@Override
	final public void read( RecordCursor cursor ) throws java.io.IOException {
		try {
			// Kept in a field because writeData has no cursor and writes through this same stream.
			stream = cursor.frames[cursor.depth].stream;
			position = stream.getPosition();
			rowIndex = stream.getUnsignedShort();
			colIndex = stream.getUnsignedShort();
			// The following frame receives this short as its length, so the parent can later be
			// advanced by 4 + colIndex bytes.
			cursor.frames[cursor.depth + 1].length = colIndex;
			// bit fields are packed low bit first; a new byte is read when the buffered bits run out
			int stored = 0;
			int unpacked = 0;
			if ( stored == 0 ) {
				unpacked = (int) stream.getUnsignedByte();
				stored = 8;
			}
			flagA = ( unpacked & 1 ) != 0;
			unpacked >>= 1;
			if ( --stored == 0 ) {
				unpacked = (int) stream.getUnsignedByte();
				stored = 8;
			}
			flagB = ( unpacked & 1 ) != 0;
			unpacked >>= 1;
			if ( --stored == 0 ) {
				unpacked = (int) stream.getUnsignedByte();
				stored = 8;
			}
			flagC = ( unpacked & 1 ) != 0;
			unpacked >>= 1;
			if ( --stored == 0 ) {
				unpacked = (int) stream.getUnsignedByte();
				stored = 8;
			}
			flagD = ( unpacked & 1 ) != 0;
			unpacked >>= 1;
			if ( --stored == 0 ) {
				unpacked = (int) stream.getUnsignedByte();
				stored = 8;
			}
			flagE = ( unpacked & 1 ) != 0;
			unpacked >>= 1;
			// After the five flags, 3 bits of the first byte remain buffered, so the loop ORs the
			// second byte in above them (shifted by 3). That gives 11 bits, from which bitsA takes
			// its 5.
			--stored;
			while ( stored < 5 ) {
				unpacked |= ( (int) stream.getUnsignedByte() << stored );
				stored += 8;
			}
			bitsA = unpacked & ( ( 0x1 << 5 ) - 1 );
			unpacked >>= 5;
			stored -= 5;
			if ( stored == 0 ) {
				unpacked = (int) stream.getUnsignedByte();
				stored = 8;
			}
			flagF = ( unpacked & 1 ) != 0;
			unpacked >>= 1;
			// After flagF exactly 5 bits remain buffered, so bitsB needs no further byte and the
			// packed block ends after exactly two bytes.
			--stored;
			while ( stored < 5 ) {
				unpacked |= ( (int) stream.getUnsignedByte() << stored );
				stored += 8;
			}
			bitsB = unpacked & ( ( 0x1 << 5 ) - 1 );
			unpacked >>= 5;
			stored -= 5;
			// All three counts come before any array data, so the three arrays are laid out back
			// to back after them.
			lengthA = stream.getUnsignedByte();
			lengthB = stream.getUnsignedByte();
			lengthC = stream.getUnsignedByte();
			if ( lengthA > 100000 )
				throw new net.solbero.core.TransformException( "Attempted to allocate an array of " + lengthA + " items. The limit is 100000 items");
			arrayA = new int[lengthA];
			for ( int index = 0; index < arrayA.length; index++ ) {
				arrayA[index] = (int) stream.getUnsignedByte();
			}
			if ( lengthB > 100000 )
				throw new net.solbero.core.TransformException( "Attempted to allocate an array of " + lengthB + " items. The limit is 100000 items");
			arrayB = new int[lengthB];
			for ( int index = 0; index < arrayB.length; index++ ) {
				arrayB[index] = (int) stream.getUnsignedByte();
			}
			if ( lengthC > 100000 )
				throw new net.solbero.core.TransformException( "Attempted to allocate an array of " + lengthC + " items. The limit is 100000 items");
			arrayC = new int[lengthC];
			for ( int index = 0; index < arrayC.length; index++ ) {
				arrayC[index] = (int) stream.getUnsignedByte();
			}
		}
		catch ( java.io.IOException e ) {
			throw new net.solbero.core.TransformException( cursor.toString(), e );
		}
	}

	@Override
	final public void writeData() throws java.io.IOException {
		// Requires an earlier read, which sets stream and position, and requires the stream to
		// also be a WritableStream, or the casts below throw.
		stream.setPosition( position );
		((net.solbero.core.WritableStream) stream).putUnsignedShort( rowIndex );
		((net.solbero.core.WritableStream) stream).putUnsignedShort( colIndex );
		// Mirrors read by appending bits low first and emitting a byte each time 8 collect. With 5
		// + 5 + 1 + 5 bits, one byte is emitted after bitsA and one after bitsB, with nothing left
		// over.
		int stored = 0;
		int packed = 0;
		packed |= ( ( flagA ? 1 : 0 ) << stored );
		stored++;
		while ( stored >= 8 ) {
			((net.solbero.core.WritableStream) stream).putUnsignedByte( (short) ( packed & ( ( 0x1 << 8 ) - 1 ) ) );
			packed >>>= 8;
			stored -= 8;
		}
		packed |= ( ( flagB ? 1 : 0 ) << stored );
		stored++;
		while ( stored >= 8 ) {
			((net.solbero.core.WritableStream) stream).putUnsignedByte( (short) ( packed & ( ( 0x1 << 8 ) - 1 ) ) );
			packed >>>= 8;
			stored -= 8;
		}
		packed |= ( ( flagC ? 1 : 0 ) << stored );
		stored++;
		while ( stored >= 8 ) {
			((net.solbero.core.WritableStream) stream).putUnsignedByte( (short) ( packed & ( ( 0x1 << 8 ) - 1 ) ) );
			packed >>>= 8;
			stored -= 8;
		}
		packed |= ( ( flagD ? 1 : 0 ) << stored );
		stored++;
		while ( stored >= 8 ) {
			((net.solbero.core.WritableStream) stream).putUnsignedByte( (short) ( packed & ( ( 0x1 << 8 ) - 1 ) ) );
			packed >>>= 8;
			stored -= 8;
		}
		packed |= ( ( flagE ? 1 : 0 ) << stored );
		stored++;
		while ( stored >= 8 ) {
			((net.solbero.core.WritableStream) stream).putUnsignedByte( (short) ( packed & ( ( 0x1 << 8 ) - 1 ) ) );
			packed >>>= 8;
			stored -= 8;
		}
		// bitsA and bitsB are ORed in unmasked, so they must stay within 0–31 or their extra bits
		// land on the following fields.
		packed |= ( bitsA << stored );
		stored += 5;
		while ( stored >= 8 ) {
			((net.solbero.core.WritableStream) stream).putUnsignedByte( (short) ( packed & ( ( 0x1 << 8 ) - 1 ) ) );
			packed >>>= 8;
			stored -= 8;
		}
		packed |= ( ( flagF ? 1 : 0 ) << stored );
		stored++;
		while ( stored >= 8 ) {
			((net.solbero.core.WritableStream) stream).putUnsignedByte( (short) ( packed & ( ( 0x1 << 8 ) - 1 ) ) );
			packed >>>= 8;
			stored -= 8;
		}
		packed |= ( bitsB << stored );
		stored += 5;
		while ( stored >= 8 ) {
			((net.solbero.core.WritableStream) stream).putUnsignedByte( (short) ( packed & ( ( 0x1 << 8 ) - 1 ) ) );
			packed >>>= 8;
			stored -= 8;
		}
		((net.solbero.core.WritableStream) stream).putUnsignedByte( lengthA );
		((net.solbero.core.WritableStream) stream).putUnsignedByte( lengthB );
		((net.solbero.core.WritableStream) stream).putUnsignedByte( lengthC );
		// The counts above come from the length fields, not from the array sizes, so resizing an
		// array requires updating the matching length or a later read will misalign.
		for ( int index = 0; index < arrayA.length; index++ ) {
			((net.solbero.core.WritableStream) stream).putUnsignedByte( (short) arrayA[index] );
		}
		for ( int index = 0; index < arrayB.length; index++ ) {
			((net.solbero.core.WritableStream) stream).putUnsignedByte( (short) arrayB[index] );
		}
		for ( int index = 0; index < arrayC.length; index++ ) {
			((net.solbero.core.WritableStream) stream).putUnsignedByte( (short) arrayC[index] );
		}
	}

	@Override
	final public Object clone() {
		try {
			// super.clone copies fields shallowly; the arrays are cloned so the copy can be edited
			// independently, while stream is still shared.
			ArrayRecord3 o = (ArrayRecord3) super.clone();
			o.owner = null;
			o.arrayA =  arrayA == null ? null : arrayA.clone() ;
			o.arrayB =  arrayB == null ? null : arrayB.clone() ;
			o.arrayC =  arrayC == null ? null : arrayC.clone() ;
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
		// Hands the frame's count and this record to the handler.
		cursor.handler.handle( cursor.frames[cursor.depth].count, this );
	}

	@Override
	final public void exit( RecordCursor cursor ) throws java.io.IOException {
		owner = cursor;
		cursor.handler.endArrayRecord3( cursor.frames[cursor.depth].count );
	}

	@Override
	final public int handle( RecordCursor cursor ) throws java.io.IOException {
		// Seeks the parent stream to the parent's start plus 4 header bytes plus this frame's
		// length; for a length of 6 it lands 10 bytes past the parent position.
		cursor.frames[cursor.depth + (-1)].stream.setPosition(cursor.frames[cursor.depth + (-1)].position + (4 + cursor.frames[cursor.depth].length));
		return 0;
	}

	final Excel8Transform transform;

}
