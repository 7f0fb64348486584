/*
 * Reads five unsigned 16-bit values, ten bytes, and writes them back at the position where they
 * were read. The second value is also stored as the length of the next frame, and handle uses that
 * length to move the parent stream past this record. read must run before writeData, and enter and
 * exit report the record to the cursor's handler.
 */
package net.solbero.transform.excel8;

public final class FiveShortOffsetRecord
    implements Cloneable, net.solbero.core.DataWriter, RecordHandler
{
    final Excel8Transform transform;

    public int first;
    public int second;
    public int third;
    public int fourth;
    public int fifth;

    public RecordCursor context;
    public net.solbero.core.RandomAccessReader stream;
    public long position;

    public FiveShortOffsetRecord(Excel8Transform transform) {
	this.transform = transform;
    }

    public FiveShortOffsetRecord() {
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

	    this.first = stream.getUnsignedShort();
	    this.second = stream.getUnsignedShort();
	    // Stored before the last three fields are read, so this length is already set in the next
	    // frame if a later read fails.
	    context.frames[context.depth+1].length = this.second;
	    this.third = stream.getUnsignedShort();
	    this.fourth = stream.getUnsignedShort();
	    this.fifth = stream.getUnsignedShort();
	}
	catch (java.io.IOException e) {
	    throw new net.solbero.core.TransformException(context.toString(),
							  e);
	}
    }

    public final void writeData()
	throws java.io.IOException
    {
	// Requires stream and position from read; the fields go out in the order read took them in.
	stream.setPosition(position);
	((net.solbero.core.WritableStream) stream).putUnsignedShort(first);
	((net.solbero.core.WritableStream) stream).putUnsignedShort(second);
	((net.solbero.core.WritableStream) stream).putUnsignedShort(third);
	((net.solbero.core.WritableStream) stream).putUnsignedShort(fourth);
	((net.solbero.core.WritableStream) stream).putUnsignedShort(fifth);
    }

    public final Object clone() {
	try {
	    FiveShortOffsetRecord copy = (FiveShortOffsetRecord) super.clone();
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
	net.solbero.core.RandomAccessReader stream;
	// Seeks the parent's stream to its frame position plus this frame's length plus 4, so position
	// 50 with length 10 resumes reading at 64.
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
	context.handler
	    .handle(context.frames[context.depth].count, this);
    }

    public final void exit(RecordCursor context)
	throws java.io.IOException
    {
	this.context = context;
	context.handler
	    .endFiveShortOffsetRecord(context.frames[context.depth].count);
    }
}
