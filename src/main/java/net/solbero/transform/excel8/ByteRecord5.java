/*
 * Reads one unsigned byte into value and writes it back at the same stream position. read must run
 * before writeData, because it sets stream and position; enter and exit pass the record and frame
 * count to the cursor's handler.
 */
package net.solbero.transform.excel8;

public final class ByteRecord5
    implements Cloneable, net.solbero.core.DataWriter, RecordHandler
{
    final Excel8Transform transform;

    public short value;

    public RecordCursor context;
    public net.solbero.core.RandomAccessReader stream;
    public long position;

    public ByteRecord5(Excel8Transform transform) {
	this.transform = transform;
    }

    public ByteRecord5() {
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

	    // getUnsignedByte yields 0 to 255, which fits in the short field.
	    this.value = stream.getUnsignedByte();
	}
	catch (java.io.IOException e) {
	    // Read failures are rethrown as TransformException carrying the cursor's description.
	    throw new net.solbero.core.TransformException(context.toString(),
							  e);
	}
    }

    public final void writeData()
	throws java.io.IOException
    {
	// Seeking to the saved position makes the write overwrite the byte that was read instead of
	// writing at wherever the stream now stands.
	stream.setPosition(position);
	((net.solbero.core.WritableStream) stream).putUnsignedByte(value);
    }

    public final Object clone() {
	try {
	    ByteRecord5 copy = (ByteRecord5) super.clone();
	    copy.context = null;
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
	    .endByteRecord5(context.frames[context.depth].count);
    }
}
