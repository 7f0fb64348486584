/*
 * Reads three unsigned 16-bit values, six bytes, and writes them back in place at the saved start
 * position. The second value is copied into the next frame's length, which handle uses to move the
 * parent stream past this record. read must run before writeData, and enter and exit pass the
 * record to the cursor's handler.
 */
package net.solbero.transform.excel8;

public final class ThreeShortRecord7
    implements Cloneable, net.solbero.core.DataWriter, RecordHandler
{
    final Excel8Transform transform;

    public int first;
    public int second;
    public int third;

    public RecordCursor context;
    public net.solbero.core.RandomAccessReader stream;
    public long position;

    public ThreeShortRecord7(Excel8Transform transform) {
	this.transform = transform;
    }

    public ThreeShortRecord7() {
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
	    // Set as soon as second is known, before third is read.
	    context.frames[context.depth+1].length = this.second;
	    this.third = stream.getUnsignedShort();
	}
	catch (java.io.IOException e) {
	    throw new net.solbero.core.TransformException(context.toString(),
							  e);
	}
    }

    public final void writeData()
	throws java.io.IOException
    {
	// Requires read to have set stream and position; writing from there replaces the six bytes
	// that were read.
	stream.setPosition(position);
	((net.solbero.core.WritableStream) stream).putUnsignedShort(first);
	((net.solbero.core.WritableStream) stream).putUnsignedShort(second);
	((net.solbero.core.WritableStream) stream).putUnsignedShort(third);
    }

    public final Object clone() {
	try {
	    ThreeShortRecord7 copy = (ThreeShortRecord7) super.clone();
	    // Only context is cleared; the shallow copy shares stream with the original.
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
	// For parent position 40 and length 8 the stream moves to 40 + 8 + 4 = 52.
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
	    .endThreeShortRecord7(context.frames[context.depth].count);
    }
}
