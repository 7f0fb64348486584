/*
 * Reads eight unsigned 32-bit values, 32 bytes, then wraps the data that follows as an
 * EncodedString using the UTF-16 char map, and writes all of it back from the saved start
 * position. read must run first to set stream and position. writeData writes the fixed part and
 * then hands the string to text.write. Unlike the records that store a child length, handle does
 * not reposition any stream and only returns 0.
 */
package net.solbero.transform.excel8;

public final class UnicodeStringRecord4
    implements Cloneable, net.solbero.core.DataWriter, RecordHandler
{
    final Excel8Transform transform;

    public long firstRow;
    public long lastRow;
    public long firstColumn;
    public long lastColumn;
    public long reserved1;
    public long reserved2;
    public long reserved3;
    public long reserved4;
    public net.solbero.core.EncodedString text;

    public RecordCursor context;
    public net.solbero.core.RandomAccessReader stream;
    public long position;

    public UnicodeStringRecord4(Excel8Transform transform) {
	this.transform = transform;
    }

    public UnicodeStringRecord4() {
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

	    // Each value is held in a long because an unsigned 32-bit number can exceed
	    // Integer.MAX_VALUE.
	    this.firstRow = stream.getUnsignedInt();
	    this.lastRow = stream.getUnsignedInt();
	    this.firstColumn = stream.getUnsignedInt();
	    this.lastColumn = stream.getUnsignedInt();
	    this.reserved1 = stream.getUnsignedInt();
	    this.reserved2 = stream.getUnsignedInt();
	    this.reserved3 = stream.getUnsignedInt();
	    this.reserved4 = stream.getUnsignedInt();
	    // The string is built at the offset just after the 32 fixed bytes, from the stream, that
	    // offset, 2 and the UTF-16 char map.
	    this.text = new net.solbero.core.EncodedString
	     (stream,stream.getPosition(),2,
	      net.solbero.core.charmap.CharMaps.UNICODE_UTF16);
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
	((net.solbero.core.WritableStream) stream).putUnsignedInt(firstRow);
	((net.solbero.core.WritableStream) stream).putUnsignedInt(lastRow);
	((net.solbero.core.WritableStream) stream).putUnsignedInt(firstColumn);
	((net.solbero.core.WritableStream) stream).putUnsignedInt(lastColumn);
	((net.solbero.core.WritableStream) stream).putUnsignedInt(reserved1);
	((net.solbero.core.WritableStream) stream).putUnsignedInt(reserved2);
	((net.solbero.core.WritableStream) stream).putUnsignedInt(reserved3);
	((net.solbero.core.WritableStream) stream).putUnsignedInt(reserved4);
	// After the eight puts the stream sits 32 bytes past position, the same offset where read
	// created text, so the string goes back where it was found.
	text.write((net.solbero.core.WritableStream) stream);
    }

    public final Object clone() {
	try {
	    UnicodeStringRecord4 copy = (UnicodeStringRecord4) super.clone();
	    // The shallow copy shares text and stream with the original.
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
	    .endUnicodeStringRecord4(context.frames[context.depth].count);
    }
}
