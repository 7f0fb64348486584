/*
 * Reads four unsigned 16-bit values, eight bytes, and rewrites them at the start position that
 * read saved. The second value doubles as the next frame's length, which handle uses to move the
 * parent stream past the record. read must precede writeData, and enter and exit report the record
 * and frame count to the cursor's handler.
 */
package net.solbero.transform.excel8;

public final class FourShortRecord
    implements Cloneable, net.solbero.core.DataWriter, RecordHandler
{
    final Excel8Transform transform;

    public int first;
    public int second;
    public int third;
    public int fourth;

    public RecordCursor context;
    public net.solbero.core.RandomAccessReader stream;
    public long position;

    public FourShortRecord(Excel8Transform transform) {
	this.transform = transform;
    }

    public FourShortRecord() {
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

	    // Unsigned 16-bit values range over 0 to 65535, so they are held in int.
	    this.first = stream.getUnsignedShort();
	    this.second = stream.getUnsignedShort();
	    // handle later reads this from frames[depth] when it runs one level deeper, to compute
	    // where the parent stream continues.
	    context.frames[context.depth+1].length = this.second;
	    this.third = stream.getUnsignedShort();
	    this.fourth = stream.getUnsignedShort();
	}
	catch (java.io.IOException e) {
	    throw new net.solbero.core.TransformException(context.toString(),
							  e);
	}
    }

    public final void writeData()
	throws java.io.IOException
    {
	// Writing starts where read started, so the eight bytes replace the originals.
	stream.setPosition(position);
	((net.solbero.core.WritableStream) stream).putUnsignedShort(first);
	((net.solbero.core.WritableStream) stream).putUnsignedShort(second);
	((net.solbero.core.WritableStream) stream).putUnsignedShort(third);
	((net.solbero.core.WritableStream) stream).putUnsignedShort(fourth);
    }

    public final Object clone() {
	try {
	    FourShortRecord copy = (FourShortRecord) super.clone();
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
	// Parent position 10 with length 6 moves the stream to 10 + 6 + 4 = 20.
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
	    .endFourShortRecord(context.frames[context.depth].count);
    }
}
