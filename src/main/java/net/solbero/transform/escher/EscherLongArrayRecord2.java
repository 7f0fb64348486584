/*
 * Reads and rewrites a 6-byte header holding a 14-bit count, two 1-bit flags and a 32-bit length.
 * When the second flag is set, length/4 unsigned 32-bit values follow. These values are not read
 * after the header but at the parent record's start plus its consumedBytes. afterChildren then
 * adds length to that consumedBytes, so a later such record under the same parent reads its values
 * after these. writeData seeks back to the same header and value positions to write the fields
 * again.
 */
package net.solbero.transform.escher;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Generic: A stream of 4-byte values
 * <br> COUNT{14}
 * <br> FLAG_ONE{1}
 * <br> FLAG_TWO{1} // values are present
 * <br> DATA_LEN{32}
 * <br> DATA{[32]} // read at the parent's position plus offset
 */
public final class EscherLongArrayRecord2
implements Cloneable,
DataWriter,
EscherRecordHandler {
 public int count;
 public boolean flagOne;
 public boolean flagTwo;
 public long length;
 public long[] values;
 public boolean hasValues;
 final EscherTransform transform;
 public RecordStack context;
 public RandomAccessReader stream;
 /**
  * Header position, used by writeData to seek back.
  */
 public long headerStart;
 /**
  * Where the values were read from; set only when flagTwo is set.
  */
 public long valuesStart;

public EscherLongArrayRecord2(EscherTransform transform) {
	this.transform = transform;
}

public EscherLongArrayRecord2() {
	this.transform = null;
}

@Override
public final void read(RecordStack context) throws IOException {
	// The 16-bit header word is read as two bytes, low byte first: bits 0 to 13 give count, bit 14
	// gives flagOne and bit 15 gives flagTwo. For bytes 0x05 0x80, count is 5, flagOne is false
	// and flagTwo is true.
	int i = 0;
	int ii = 0;

	try {
		stream = context.records[context.depth].stream;
		headerStart = stream.getPosition();

		for(; ii < 14; ii+=8) {
			i |= (stream.getUnsignedByte() << ii);
		}

		count = i & 16383; // 14 bits
		i = i >> 14;
		ii -= 14;

		// After the 14-bit count two bits remain in i, so neither refill runs for this layout.
		if (ii == 0) {

			i |= (stream.getUnsignedByte() << ii);
			ii += 8;
		}

		flagOne = (i & 1) != 0; // 1 bit
		i = i >> 1;
		ii -= 1;

		if (ii == 0) {

			i |= (stream.getUnsignedByte() << ii);
			ii += 8;
		}

		flagTwo = (i & 1) != 0; // 1 bit
		i = i >> 1;
		ii -= 1;


		length = stream.getUnsignedInt();
		if (flagTwo == true) {

			// The values are located relative to the parent, not at the header end, and the stream
			// is moved there.
			valuesStart = 
		context.records[context.depth-1].recordStart
		  + (
		context.records[context.depth-1].consumedBytes
		    );
			stream.setPosition(valuesStart);

// The check throws before allocating: a length of 400004 gives 100001 items and fails. A length
// not divisible by 4 drops the remainder, so 10 gives 2 values.
if ((length/4)  > 100000)
	throw new TransformException("Attempted to allocate an array of " 
+ (length/4)
+ " items. The limit is 100000 items");
			values = new long[(int)(length/4)];
			for(int go = 0; go < values.length; go = go + 1) {
				values[go/1] = stream.getUnsignedInt();
			}
			hasValues = true;
		} else {
			hasValues = false;
		}
	} catch (IOException e) {
		throw new TransformException(context.toString(), e);
	}
} /**
  * {@inheritDoc}
  */
@Override
public final void writeData() throws IOException {
	// Writes the header at headerStart, then, if values were read, each value at valuesStart. The
	// count fills one full byte and leaves six bits pending. The flags complete the second byte,
	// with flagOne at bit 6 and flagTwo at bit 7. length is written as stored, not derived from
	// values.length.
	int i = 0;
	int ii = 0;
	stream.setPosition(headerStart);

	i |= (count << ii);
	ii += 14;

	for(; ii >= 8; ii-=8) {
		((WritableStream)stream).putUnsignedByte((short)(i & 0xFF));
		i = i >>> 8;
	}
	i |= ((flagOne ? 1 : 0) << ii);
	ii += 1;

	for(; ii >= 8; ii-=8) {
		((WritableStream)stream).putUnsignedByte((short)(i & 0xFF));
		i = i >>> 8;
	}
	i |= ((flagTwo ? 1 : 0) << ii);
	ii += 1;

	for(; ii >= 8; ii-=8) {
		((WritableStream)stream).putUnsignedByte((short)(i & 0xFF));
		i = i >>> 8;
	}
	((WritableStream)stream).putUnsignedInt(length);
	if (hasValues == true) {
		stream.setPosition(valuesStart);
		for(int go = 0; go < values.length; go = go + 1) {
			((WritableStream)stream).putUnsignedInt(values[go]);
		}
	}
} 


	/**
	 * {@inheritDoc}
	 */
	@Override
	public final Object clone() {
		try {
			EscherLongArrayRecord2 v =
			(EscherLongArrayRecord2)super.clone();
			v.context = null;
			// The values array is copied, so the clone does not share it; stream and transform
			// stay shared.
			if (hasValues == true) {
				v.values = values == null ? null : this.values.clone();
			}
return v;
		} catch (CloneNotSupportedException shouldNeverHappen) {
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void afterChildren(RecordStack context) throws IOException {
		// Advances the parent's consumedBytes by the value bytes, for example from 0 to 8 for a
		// length of 8, and marks the parent flagged. Without flagTwo, consumedBytes is unchanged.
		int rec = context.depth;
{context.records[rec-1].consumedBytes += this.flagTwo ? this.length : 0L;
}

		context.records[rec-1].flagged = true;
	}

	@Override
	public final void begin(RecordStack context) throws IOException {
		this.context = context;
		context.handler.startEscherLongArrayRecord2(context.records[context.depth].recordType,
	this);
	}

	@Override
	public final void end(RecordStack context) throws IOException {
		this.context = context;
		context.handler.endEscherLongArrayRecord2(context.records[context.depth].recordType);
	}

	/**
	 * Unlike the other record types, the position ignores length and consumedBytes. Always returns
	 * 0.
	 */
	@Override
	public final int skip(RecordStack context) throws IOException {
		// move the parent past the 6-byte header
		context.records[context.depth-1].stream.setPosition(context.records[context.depth-1].recordStart+6L);

return 0;
	}
}
