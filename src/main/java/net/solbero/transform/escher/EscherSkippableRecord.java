/*
 * Reads the same 8-byte header as the generic layout, with a little-endian word split into version
 * and instance, then type and length. For versions other than 0x0F, read records the body as a
 * StreamRange and skips it. begin and end report through the handler's own start and end callbacks
 * for this type. writeData rewrites only the header at the remembered position. skip advances the
 * parent stream by the recorded length plus the header size.
 */
package net.solbero.transform.escher;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamRange;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Generic Record.
 * <br> version{4}
 * <br> instance{12}
 * <br> type{16}
 * <br> length{32} // length of data
 * <br> record_data length // not present when version is 0x0F
 */
public final class EscherSkippableRecord
implements Cloneable,
DataWriter,
EscherRecordHandler {
 public int version;
 public int instance;
 public int type;
 public long length;
 public StreamRange data;
 public boolean hasData;
 final EscherTransform transform;
 public RecordStack context;
 public RandomAccessReader stream;
 /**
  * Header position, set by read and used by writeData.
  */
 public long dataStart;

public EscherSkippableRecord(EscherTransform transform) {
	this.transform = transform;
}

public EscherSkippableRecord() {
	this.transform = null;
}

@Override
public final void read(RecordStack context) throws IOException {
	// Bit accumulator and its count of pending bits. For bytes 0xF0 0xFF the version is 0 and the
	// instance is 0xFFF.
	int i = 0;
	int ii = 0;

	try {
		stream = context.records[context.depth].stream;
		dataStart = stream.getPosition();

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
		// The length goes to the next depth's slot, not this one.
		context.records[context.depth+1].recordLength = length;

		// With version 0x0F, hasData becomes false, data keeps any earlier value, and the stream
		// stays just after the header.
		if (version != 0x0F) {
			data = new StreamRange(stream, 
					stream.getPosition(), (int)length);
			stream.skip((int)length);

			hasData = true;
		} else {
			hasData = false;
		}
	} catch (IOException e) {
		// Read failures are rethrown with the record stack's string form.
		throw new TransformException(context.toString(), e);
	}
} /**
  * {@inheritDoc}
  */
@Override
public final void writeData() throws IOException {
	// Only the header is written; body bytes stay as they are. read must have run first, and
	// stream must be a WritableStream for the casts below.
	int i = 0;
	int ii = 0;
	stream.setPosition(dataStart);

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
	if (hasData == true) {
	}
} 


	/**
	 * {@inheritDoc}
	 */
	@Override
	public final Object clone() {
		// Shallow copy sharing stream and data; context is cleared.
		try {
			EscherSkippableRecord v =
			(EscherSkippableRecord)super.clone();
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

	/**
	 * Stores the stack and reports this record with the current depth's type.
	 */
	@Override
	public final void begin(RecordStack context) throws IOException {
		this.context = context;
		context.handler.startEscherSkippableRecord(context.records[context.depth].recordType,
	this);
	}

	@Override
	public final void end(RecordStack context) throws IOException {
		this.context = context;
		context.handler.endEscherSkippableRecord(context.records[context.depth].recordType);
	}

	/**
	 * A recordLength of 16 under a parent starting at 40 puts the parent stream at 64. Always
	 * returns 0.
	 */
	@Override
	public final int skip(RecordStack context) throws IOException {
		// move the parent past the 8-byte header and the record data
		context.records[context.depth-1].stream.setPosition(context.records[context.depth-1].recordStart+(context.records[context.depth].recordLength+8L));

return 0;
	}
}
