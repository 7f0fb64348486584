/*
 * Reads a 16-byte record: two unsigned 16-bit indexes, an eight-byte double and an unsigned 32-bit
 * value, and rewrites them at the saved start position. columnIndex is also stored as the next
 * frame's length, which handle uses to move the parent stream past this record. read must run
 * before writeData; enter and exit notify the cursor's handler with the frame count.
 */
package net.solbero.transform.excel8;

public final class NumberRecord
    implements Cloneable, net.solbero.core.DataWriter, RecordHandler
{
    final Excel8Transform transform;

    public int rowIndex;
    public int columnIndex;
    public double number;
    public long extra;

    public RecordCursor context;
    public net.solbero.core.RandomAccessReader stream;
    public long position;

    public NumberRecord(Excel8Transform transform) {
	this.transform = transform;
    }

    public NumberRecord() {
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

	    this.rowIndex = stream.getUnsignedShort();
	    this.columnIndex = stream.getUnsignedShort();
	    // columnIndex, not a separate size field, becomes the length handle later adds to the
	    // parent position.
	    context.frames[context.depth+1].length = this.columnIndex;
	    // getDouble takes eight bytes, which writeData puts back with putDouble.
	    this.number = stream.getDouble();
	    // Held in a long because an unsigned 32-bit value can exceed Integer.MAX_VALUE.
	    this.extra = stream.getUnsignedInt();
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
	((net.solbero.core.WritableStream) stream).putUnsignedShort(rowIndex);
	((net.solbero.core.WritableStream) stream).putUnsignedShort(columnIndex);
	((net.solbero.core.WritableStream) stream).putDouble(number);
	((net.solbero.core.WritableStream) stream).putUnsignedInt(extra);
    }

    public final Object clone() {
	try {
	    NumberRecord copy = (NumberRecord) super.clone();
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
	// With parent position 300 and length 12 the stream resumes at 316, that is position + length
	// + 4.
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
	    .endNumberRecord(context.frames[context.depth].count);
    }
}
