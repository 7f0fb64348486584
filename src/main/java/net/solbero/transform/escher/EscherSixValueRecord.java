/*
 * Reads and rewrites a fixed 32-byte layout: an 8-byte header followed by six unsigned 32-bit
 * values. The header holds a 4-bit version, a 12-bit instance, a 16-bit type and a 32-bit length.
 * read consumes every field in order and remembers where it began. writeData seeks back there and
 * writes the fields in the same order. The header's length is stored in the next depth's slot,
 * while skip moves the parent by the current depth's recordLength plus 8.
 */
package net.solbero.transform.escher;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Value record with 6x Long.
 */
public final class EscherSixValueRecord
implements Cloneable,
DataWriter,
EscherRecordHandler {
 public int version;
 public int instance;
 public int type;
 public long length;
 public long first;
 public long second;
 public long third;
 public long fourth;
 public long fifth;
 public long sixth;
 final EscherTransform transform;
 public RecordStack context;
 public RandomAccessReader stream;
 /**
  * Header position recorded by read; writeData needs read to have run so that stream and start are
  * set.
  */
 public long start;

public EscherSixValueRecord(EscherTransform transform) {
	this.transform = transform;
}

public EscherSixValueRecord() {
	this.transform = null;
}

@Override
public final void read(RecordStack context) throws IOException {
	// The first two bytes form one little-endian word, with version in the low 4 bits and instance
	// in the high 12. Bytes 0x03 0x40 give version 3 and instance 0x400.
	int i = 0;
	int ii = 0;

	try {
		stream = context.records[context.depth].stream;
		start = stream.getPosition();

		for(; ii < 4; ii+=8) {
			i |= (stream.getUnsignedByte() << ii);
		}

		version = i & 15; // 4 bits
		i = i >> 4;
		ii -= 4;

		for(; ii < 12; ii+=8) {
			i |= (stream.getUnsignedByte() << ii);
		}

		instance = i & 4095; // 12 bits
		i = i >> 12;
		ii -= 12;


		type = stream.getUnsignedShort();

		length = stream.getUnsignedInt();
		// Stored for the next depth, not this one.
		context.records[context.depth+1].recordLength = length;

		// The six values are read whatever length says, so 24 bytes always follow the header.
		first = stream.getUnsignedInt();

		second = stream.getUnsignedInt();

		third = stream.getUnsignedInt();

		fourth = stream.getUnsignedInt();

		fifth = stream.getUnsignedInt();

		sixth = stream.getUnsignedInt();

	} catch (IOException e) {
		// Read failures are rethrown with the record stack's string form as the message.
		throw new TransformException(context.toString(), e);
	}
} /**
  * {@inheritDoc}
  */
@Override
public final void writeData() throws IOException {
	// stream must be a WritableStream. Version and instance go back as two bytes, low byte first,
	// then each later field in read order, so the record again occupies exactly 32 bytes.
	int i = 0;
	int ii = 0;
	stream.setPosition(start);

	i |= (version << ii);
	ii += 4;

	for(; ii >= 8; ii-=8) {
		((WritableStream)stream).putUnsignedByte((short)(i & 0xFF));
		i = i >>> 8;
	}
	i |= (instance << ii);
	ii += 12;
	for(; ii >= 8; ii-=8) {
		((WritableStream)stream).putUnsignedByte((short)(i & 0xFF));
		i = i >>> 8;
	}
	((WritableStream)stream).putUnsignedShort(type);

	((WritableStream)stream).putUnsignedInt(length);
	((WritableStream)stream).putUnsignedInt(first);
	((WritableStream)stream).putUnsignedInt(second);
	((WritableStream)stream).putUnsignedInt(third);
	((WritableStream)stream).putUnsignedInt(fourth);
	((WritableStream)stream).putUnsignedInt(fifth);
	((WritableStream)stream).putUnsignedInt(sixth);
} 


	/**
	 * {@inheritDoc}
	 */
	@Override
	public final Object clone() {
		// Shallow copy: all fields are primitives or shared references, and context is cleared.
		try {
			EscherSixValueRecord v =
			(EscherSixValueRecord)super.clone();
			v.context = null;
return v;
		} catch (CloneNotSupportedException shouldNeverHappen) {
			throw new Error("Can't happen???");
		}
	}

	/**
	 * No work after child records.
	 */
	@Override
	public void afterChildren(RecordStack context) throws IOException {}

	@Override
	public final void begin(RecordStack context) throws IOException {
		this.context = context;
		context.handler.startEscherSixValueRecord(context.records[context.depth].recordType,
	this);
	}

	@Override
	public final void end(RecordStack context) throws IOException {
		this.context = context;
		context.handler.endEscherSixValueRecord(context.records[context.depth].recordType);
	}

	/**
	 * With a parent recordStart of 0 and a recordLength of 24, the parent stream lands at 32.
	 * Always returns 0.
	 */
	@Override
	public final int skip(RecordStack context) throws IOException {
		// move the parent past the 8-byte header and the record data
		context.records[context.depth-1].stream.setPosition(context.records[context.depth-1].recordStart+(context.records[context.depth].recordLength+8L));

return 0;
	}
}
