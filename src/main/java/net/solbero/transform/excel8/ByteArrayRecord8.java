/*
 * Reads and rewrites in place a ten-byte record: four single unsigned bytes followed by six more
 * kept in an int array. read saves the stream and start position that writeData later seeks back
 * to, so read must come first. enter and exit report the record and frame count to the cursor's
 * handler, while handle only returns 0 and moves no stream.
 */
package net.solbero.transform.excel8;

public final class ByteArrayRecord8
    implements Cloneable, net.solbero.core.DataWriter, RecordHandler
{
    final Excel8Transform transform;

    public short code;
    public short first;
    public short second;
    public short third;
    public int[] bytes;

    public RecordCursor context;
    public net.solbero.core.RandomAccessReader stream;
    public long position;

    public ByteArrayRecord8(Excel8Transform transform) {
	this.transform = transform;
    }

    public ByteArrayRecord8() {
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

	    this.code = stream.getUnsignedByte();
	    this.first = stream.getUnsignedByte();
	    this.second = stream.getUnsignedByte();
	    this.third = stream.getUnsignedByte();
	    // A fresh array on each read, so a clone taken earlier keeps its own bytes.
	    this.bytes = new int[6];
	    for (int i = 0; i < this.bytes.length; ++i) {
		this.bytes[i] = stream.getUnsignedByte();
	    }
	}
	catch (java.io.IOException e) {
	    throw new net.solbero.core.TransformException(context.toString(),
							  e);
	}
    }

    public final void writeData()
	throws java.io.IOException
    {
	stream.setPosition(position);
	((net.solbero.core.WritableStream) stream).putUnsignedByte(code);
	((net.solbero.core.WritableStream) stream).putUnsignedByte(first);
	((net.solbero.core.WritableStream) stream).putUnsignedByte(second);
	((net.solbero.core.WritableStream) stream).putUnsignedByte(third);
	// The array's length, not a fixed six, decides how many bytes are written; each int is
	// narrowed to short, which keeps the 0 to 255 values from read intact.
	for (int i = 0; i < bytes.length; i++) {
	    ((net.solbero.core.WritableStream) 
	     stream).putUnsignedByte((short) bytes[i]);
	}
    }

    public final Object clone() {
	try {
	    ByteArrayRecord8 copy = (ByteArrayRecord8) super.clone();
	    copy.context = null;
	    // Unlike stream, which stays shared, bytes is copied so the two records can change their
	    // arrays independently.
	    copy.bytes = bytes == null ? null : bytes.clone();
	    return copy;
	}
	catch (CloneNotSupportedException e) {
	    throw new Error("Can't happen???");
	}
    }

    public final int handle(RecordCursor context)
	throws java.io.IOException
    {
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
	context.handler
	    .handle(context.frames[context.depth].count, this);
    }

    public final void exit(RecordCursor context)
	throws java.io.IOException
    {
	this.context = context;
	context.handler
	    .endByteArrayRecord8(context.frames[context.depth].count);
    }
}
