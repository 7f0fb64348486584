/*
 * Reads one unsigned byte followed by a four-byte span that is kept as a StreamRange over the same
 * stream instead of being decoded. read saves the start position and then skips the span, leaving
 * the stream five bytes further on. writeData rewrites only value at the saved position, and the
 * span's bytes are not written by this class.
 */
package net.solbero.transform.excel8;

public final class EmbeddedRecord
    implements Cloneable, net.solbero.core.DataWriter, RecordHandler
{
    final Excel8Transform transform;

    public short value;
    public net.solbero.core.StreamRange embedded;

    public RecordCursor context;
    public net.solbero.core.RandomAccessReader stream;
    public long position;

    public EmbeddedRecord(Excel8Transform transform) {
	this.transform = transform;
    }

    public EmbeddedRecord() {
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

	    this.value = stream.getUnsignedByte();
	    this.embedded = new net.solbero.core.StreamRange(stream, 
							     stream.getPosition(),
							     4);
	    // The range only records where the bytes are; skipping moves the stream past them so the
	    // next read starts after this record.
	    stream.skip(4);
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
	((net.solbero.core.WritableStream) stream).putUnsignedByte(value);
    }

    public final Object clone() {
	try {
	    // The clone shares the same StreamRange object, since Object.clone is shallow.
	    EmbeddedRecord copy = (EmbeddedRecord) super.clone();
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
	    .endEmbeddedRecord(context.frames[context.depth].count);
    }
}
