/*
 * Decodes and re-encodes one fixed-size record: four 16-bit words, then two bytes that each pack a
 * 7-bit level in the low bits and a flag in the top bit. read takes the fields from the stream of
 * the current parse frame and remembers where the record began. writeData seeks back to that spot
 * and writes the same layout, so read must run first, on a stream that is also a WritableStream.
 * register and unregister report the frame's element index to the context's current owner.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ShortBitRecord implements Cloneable, DataWriter, Word8Record {
    final Word8Transform transform;

	public short wordA;
	public short wordB;
	public short wordC;
	public short wordD;
	public int levelA;
	public boolean flagA;
	public int levelB;
	public boolean flagB;

	/**
	 * Offset where read found the record; writeData seeks back here, so edited fields overwrite
	 * the record in place.
	 */
	public long position;

	@Override
	final public void read(ParseContext ctx) throws IOException {
		try {
			stream = ctx.frames[ctx.depth].stream;
			int acc = 0, shift = 0;
			position = stream.getPosition();
			wordA = stream.getShort();
			wordB = stream.getShort();
			wordC = stream.getShort();
			wordD = stream.getShort();

			// level (7 bits)
			while (shift < 7) {
				acc |= stream.getUnsignedByte() << shift; shift += 8;
			}
			// Bits are taken least significant first. For bytes 0x85 0x03, the first byte gives
			// levelA 5 and, from bit 7, flagA true; the second gives levelB 3 and flagB false.
			levelA = acc & 0x7F; acc >>= 7; shift -= 7;
			if (shift == 0) {
				acc = stream.getUnsignedByte(); shift += 8;
			}
			flagA = 0 != (acc & 1); acc >>= 1; --shift;
			while (shift < 7) {
				acc |= stream.getUnsignedByte() << shift; shift += 8;
			}
			levelB = acc & 0x7F; acc >>= 7; shift -= 7;
			if (shift == 0) {
				acc = stream.getUnsignedByte(); shift += 8;
			}
			flagB = 0 != (acc & 1); acc >>= 1; --shift;
		}
		catch (IOException e) { throw new TransformException(ctx.toString(),e); }
	}

	@Override
	final public void writeData() throws IOException {
		int acc = 0, shift = 0;
		stream.setPosition(position);
		((WritableStream) stream).putShort(wordA);
		((WritableStream) stream).putShort(wordB);
		((WritableStream) stream).putShort(wordC);
		((WritableStream) stream).putShort(wordD);

		// Packing mirrors read: a byte is flushed each time 8 bits have gathered, so each level
		// and flag pair emits exactly one byte after the four words.
		acc |= levelA << shift; shift += 7;
		while (shift >= 8) {
			((WritableStream) stream).putUnsignedByte((short)(acc & 0xFF));
			acc >>>= 8; shift -= 8;
		}
		acc |= (flagA ? 1 : 0) << shift; ++shift;
		while (shift >= 8) {
			((WritableStream) stream).putUnsignedByte((short)(acc & 0xFF));
			acc >>>= 8; shift -= 8;
		}
		acc |= levelB << shift; shift += 7;
		while (shift >= 8) {
			((WritableStream) stream).putUnsignedByte((short)(acc & 0xFF));
			acc >>>= 8; shift -= 8;
		}
		acc |= (flagB ? 1 : 0) << shift; ++shift;
		while (shift >= 8) {
			((WritableStream) stream).putUnsignedByte((short)(acc & 0xFF));
			acc >>>= 8; shift -= 8;
		}
	}

	@Override
	final public Object clone() {
		try {
			ShortBitRecord clone = (ShortBitRecord)super.clone();
			// The copy drops the parse context, so it is not bound to the context the original was
			// registered with.
			clone.context = null;

			return (Object)clone;
		}
		catch (CloneNotSupportedException e) { throw new Error("Can't happen???"); }
	}

	@Override
	public void reset(ParseContext ctx) throws IOException {
	}

	public ShortBitRecord(Word8Transform transform) {
		this.transform = transform;
	}
	
	public ShortBitRecord() {
		this.transform = null;
	}

	public ParseContext context;
	public RandomAccessReader stream;

    @Override
    public final void register(ParseContext context) throws IOException
    {
        this.context = context;
        ParseFrame frame = context.frames[context.depth];
        context.currentOwner.visitShortBitRecord(frame.elementIndex, this);

    }

    @Override
    public final void unregister(ParseContext context) throws IOException
    {
        this.context = context;
        ParseFrame frame = context.frames[context.depth];
        context.currentOwner.endShortBitRecord(frame.elementIndex);
    }

    @Override
	public final int process(ParseContext ctx) throws IOException {
		return 0;
	}
}
