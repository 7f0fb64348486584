/*
 * Reads and rewrites in place a 22-byte record: two unsigned 16-bit values, a two-byte bit field
 * holding three flags and a 13-bit index, and four unsigned 32-bit values. read saves the stream
 * and start position, and writeData seeks back there and writes the same layout, so read must come
 * first. read also stores column as the length of the next frame, which handle later uses to move
 * the parent stream. enter and exit report this record and the frame count to the cursor's
 * handler.
 */
package net.solbero.transform.excel8;

public final class BitFlagsRecord2
    implements Cloneable, net.solbero.core.DataWriter, RecordHandler
{
    final Excel8Transform transform;

    public int row;
    public int column;
    public boolean flagA;
    public boolean flagB;
    public boolean flagC;
    public int index;
    public long ref1;
    public long ref2;
    public long ref3;
    public long ref4;

    public RecordCursor context;
    public net.solbero.core.RandomAccessReader stream;
    public long position;

    public BitFlagsRecord2(Excel8Transform transform) {
	this.transform = transform;
    }

    public BitFlagsRecord2() {
	this.transform = null;
    }

    public final void read(RecordCursor context)
	throws java.io.IOException
    {
	try {
	    net.solbero.core.RandomAccessReader stream
		= context.frames[context.depth].stream;
	    this.stream = stream;
	    this.position = stream.getPosition();

	    this.row = stream.getUnsignedShort();
	    this.column = stream.getUnsignedShort();
	    // The column value doubles as the length of the frame one level deeper, where handle reads
	    // it back.
	    context.frames[context.depth+1].length = this.column;
	    {
		// three single-bit flags followed by a 13-bit index, low bits first
		int bits = 0;
		// Traced example: bytes 0x25, 0x03 give flagA true, flagB false and flagC true from bits 0
		// to 2 of the first byte; the while loop then ORs 0x03 shifted left by 5 onto the
		// remaining 0x04, giving index 0x64 = 100, which equals 0x0325 >> 3.
		int bitCount = 0;
		if (bitCount == 0) {
		    bits = stream.getUnsignedByte();
		    bitCount += 8;
		}
		this.flagA = (bits & 1) != 0;
		bits >>= 1;
		--bitCount;
		// After the first byte bitCount is still above zero here, so this refill and the next do
		// not fire, and all three flags come from that byte.
		if (bitCount == 0) {
		    bits = stream.getUnsignedByte();
		    bitCount += 8;
		}
		this.flagB = (bits & 1) != 0;
		bits >>= 1;
		--bitCount;
		if (bitCount == 0) {
		    bits = stream.getUnsignedByte();
		    bitCount += 8;
		}
		this.flagC = (bits & 1) != 0;
		bits >>= 1;
		--bitCount;
		while (bitCount < 13) {
		    bits |= stream.getUnsignedByte() << bitCount;
		    bitCount += 8;
		}
		this.index = bits & 0x1fff;
		// After the loop bitCount is exactly 13, so this leaves both bits and bitCount at zero;
		// the bit field consumes exactly two bytes.
		bits >>= 13;
		bitCount -= 13;
	    }
	    this.ref1 = stream.getUnsignedInt();
	    this.ref2 = stream.getUnsignedInt();
	    this.ref3 = stream.getUnsignedInt();
	    this.ref4 = stream.getUnsignedInt();
	}
	catch (java.io.IOException e) {
	    throw new net.solbero.core.TransformException(context.toString(),
							  e);
	}
    }

    public final void writeData()
	throws java.io.IOException
    {
	// Needs read to have set stream and position, and the stream must be a WritableStream or the
	// casts throw ClassCastException.
	int bits = 0;
	int bitCount = 0;
	stream.setPosition(position);
	((net.solbero.core.WritableStream) stream).putUnsignedShort(row);
	((net.solbero.core.WritableStream) stream).putUnsignedShort(column);
	// three single-bit flags followed by a 13-bit index, low bits first
	bits |= (flagA ? 1 : 0) << bitCount;
	if (++bitCount >= 8) {
	    bitCount -= 8;
	    ((net.solbero.core.WritableStream) 
	     stream).putUnsignedByte((short) (bits & 255));
	    bits >>>= 8;
	}
	bits |= (flagB ? 1 : 0) << bitCount;
	if (++bitCount >= 8) {
	    bitCount -= 8;
	    ((net.solbero.core.WritableStream) 
	     stream).putUnsignedByte((short) (bits & 255));
	    bits >>>= 8;
	}
	bits |= (flagC ? 1 : 0) << bitCount;
	if (++bitCount >= 8) {
	    bitCount -= 8;
	    ((net.solbero.core.WritableStream) 
	     stream).putUnsignedByte((short) (bits & 255));
	    bits >>>= 8;
	}
	// With flags 1, 0, 1 and index 100, bits becomes 5 | 800 = 805 and bitCount 16, so the loop
	// flushes bytes 0x25 then 0x03, the same bytes read decoded.
	bits |= index << bitCount;
	bitCount += 13;
	while (bitCount >= 8) {
	    bitCount -= 8;
	    ((net.solbero.core.WritableStream) 
	     stream).putUnsignedByte((short) (bits & 255));
	    bits >>>= 8;
	}
	((net.solbero.core.WritableStream) stream).putUnsignedInt(ref1);
	((net.solbero.core.WritableStream) stream).putUnsignedInt(ref2);
	((net.solbero.core.WritableStream) stream).putUnsignedInt(ref3);
	((net.solbero.core.WritableStream) stream).putUnsignedInt(ref4);
    }

    public final Object clone() {
	try {
	    // Object.clone copies fields shallowly, so the copy shares stream and transform; only
	    // context is cleared.
	    BitFlagsRecord2 copy = (BitFlagsRecord2) super.clone();
	    copy.context = null;
	    return copy;
	}
	catch (CloneNotSupportedException e) {
	    // Unreachable, because this class implements Cloneable.
	    throw new Error("Can't happen???");
	}
    }

    public final int handle(RecordCursor context)
	throws java.io.IOException
    {
	net.solbero.core.RandomAccessReader stream;
	// Seeks the parent frame's stream to its position plus this frame's length plus 4, so parent
	// position 100 with length 20 resumes reading at 124; when this runs one level deeper than
	// read, that length is the column value read stored.
	stream = context.frames[context.depth-1].stream;
	stream.setPosition(context.frames[context.depth-1].position
			   + (context.frames[context.depth].length 
			      + 
			      4));
	return 0;
    }


    public void finish(RecordCursor context)
	throws java.io.IOException
    {
    }

    public final void enter(RecordCursor context)
	throws java.io.IOException
    {
	this.context = context;
	// Passes this record with the current frame's count to the handler; exit reports the end
	// through endBitFlagsRecord2.
	context.handler
	    .handle(context.frames[context.depth].count, this);
    }

    public final void exit(RecordCursor context)
	throws java.io.IOException
    {
	this.context = context;
	context.handler
	    .endBitFlagsRecord2(context.frames[context.depth].count);
    }
}
