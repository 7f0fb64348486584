/*
 * Parses and rewrites an 8-byte record header: a little-endian 16-bit word split into a 4-bit
 * version and a 12-bit instance, then a 16-bit type and a 32-bit length. read consumes the header.
 * Unless the version is 0x0F, it also captures the following length bytes as a StreamRange and
 * steps past them. With version 0x0F no data is taken, and the stream stays right after the
 * header. writeData later seeks back to the remembered header position and writes the header
 * fields again.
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
public final class EscherGenericRecord
implements Cloneable,
DataWriter,
EscherRecordHandler {
 public int version;
 public int instance;
 public int type;
 public long length;
 public StreamRange data;
 public boolean hasData;
 /**
  * Null when built with the no-argument constructor.
  */
 final EscherTransform transform;
 public RecordStack context;
 public RandomAccessReader stream;
 /**
  * Position where the header begins, recorded by read and used by writeData to seek back.
  */
 public long dataStart;

public EscherGenericRecord(EscherTransform transform) {
	this.transform = transform;
}

public EscherGenericRecord() {
	this.transform = null;
}

@Override
public final void read(RecordStack context) throws IOException {
	// i accumulates bits and ii counts how many unread bits it holds. For bytes 0x2F 0x01 the
	// first byte gives version 0xF, and its remaining nibble 0x2 joined with the second byte
	// shifted left 4 gives instance 0x012.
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
		// The length is stored in the next depth's slot of the record stack, not this record's.
		context.records[context.depth+1].recordLength = length;

		if (version != 0x0F) {
			data = new StreamRange(stream, 
					stream.getPosition(), (int)length);
			stream.skip((int)length);

			hasData = true;
		} else {
			hasData = false;
		}
	} catch (IOException e) {
		// Any read failure is rethrown with the record stack's string form as the message.
		throw new TransformException(context.toString(), e);
	}
} /**
  * {@inheritDoc}
  */
@Override
public final void writeData() throws IOException {
	// Writes only the header; the data bytes after it are left in the stream as they are. read
	// must have run first so that stream and dataStart are set, and stream must be a
	// WritableStream or the cast fails. Version fills the low 4 bits and instance the next 12, and
	// the 16 bits go out as two bytes, low byte first.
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
		// Shallow copy: the clone shares stream, data and transform with this record, and its
		// context is cleared until begin or end sets it.
		try {
			EscherGenericRecord v =
			(EscherGenericRecord)super.clone();
			v.context = null;
return v;
		} catch (CloneNotSupportedException shouldNeverHappen) {
			throw new Error("Can't happen???");
		}
	}

	/**
	 * Nothing is done after child records for this type.
	 */
	@Override
	public void afterChildren(RecordStack context) throws IOException {}

	/**
	 * begin and end both store the stack and pass the current depth's record type to the handler.
	 */
	@Override
	public final void begin(RecordStack context) throws IOException {
		this.context = context;
		context.handler.startEscherGenericRecord(context.records[context.depth].recordType,
	this);
	}

	@Override
	public final void end(RecordStack context) throws IOException {
		this.context = context;
		context.handler.endEscherGenericRecord(context.records[context.depth].recordType);
	}

	/**
	 * For a parent recordStart of 100 and a recordLength of 20, the parent stream moves to 128.
	 * The length comes from the current depth's slot. Always returns 0.
	 */
	@Override
	public final int skip(RecordStack context) throws IOException {
		// move the parent past the 8-byte header and the record data
		context.records[context.depth-1].stream.setPosition(context.records[context.depth-1].recordStart+(context.records[context.depth].recordLength+8L));

return 0;
	}
}
