/*
 * Reads and rewrites a fixed header of eight values followed by a UTF-16 name. read decodes the
 * fields in order from the frame's stream and remembers the start position. writeData rewinds to
 * that position and writes the same fields back in the same order, so changes to the public fields
 * are written in place.
 */
package net.solbero.transform.officecrypto;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.core.charmap.CharMaps;

public final class EncryptionHeaderRecord implements Cloneable, DataWriter, RecordHandler {
	final OfficeCryptoTransform transform;
	public long headerFlags;
	public long encryptionAlgorithm;
	public long keyAlgorithm;
	public long hashAlgorithm;
	public long keySizeBits;
	public long providerType;
	public long reserved1;
	public long reserved2;
	public EncodedString cspName;
	public RecordCursor visitor;
	public RandomAccessReader stream;
	public long position;

	public EncryptionHeaderRecord(final OfficeCryptoTransform transform) {
		super();
		this.transform = transform;
	}

	public EncryptionHeaderRecord() {
		super();
		this.transform = null;
	}

	@Override
	public final void read(final RecordCursor cursor) throws IOException {
		try {
			this.stream = cursor.frames[cursor.depth].stream;
			this.position = this.stream.getPosition();
			// Each of the eight values comes from getUnsignedInt and is held in a long field.
			this.headerFlags = this.stream.getUnsignedInt();
			this.encryptionAlgorithm = this.stream.getUnsignedInt();
			this.keyAlgorithm = this.stream.getUnsignedInt();
			this.hashAlgorithm = this.stream.getUnsignedInt();
			this.keySizeBits = this.stream.getUnsignedInt();
			this.providerType = this.stream.getUnsignedInt();
			this.reserved1 = this.stream.getUnsignedInt();
			this.reserved2 = this.stream.getUnsignedInt();
			// cspName starts where the last fixed field ended and uses the UTF-16 char map;
			// EncodedString decides where it ends.
			this.cspName = new EncodedString(this.stream, this.stream.getPosition(), 2, CharMaps.UNICODE_UTF16);
		} catch (final IOException e) {
			throw new TransformException(cursor.toString(), e);
		}
	}

	@Override
	public final void writeData() throws IOException {
		// The field order here must match read exactly, and the stream must be a WritableStream,
		// or the casts throw ClassCastException.
		this.stream.setPosition(this.position);
		((WritableStream) this.stream).putUnsignedInt(this.headerFlags);
		((WritableStream) this.stream).putUnsignedInt(this.encryptionAlgorithm);
		((WritableStream) this.stream).putUnsignedInt(this.keyAlgorithm);
		((WritableStream) this.stream).putUnsignedInt(this.hashAlgorithm);
		((WritableStream) this.stream).putUnsignedInt(this.keySizeBits);
		((WritableStream) this.stream).putUnsignedInt(this.providerType);
		((WritableStream) this.stream).putUnsignedInt(this.reserved1);
		((WritableStream) this.stream).putUnsignedInt(this.reserved2);
		this.cspName.write((WritableStream) this.stream);
	}

	@Override
	public final Object clone() {
		try {
			// Object.clone copies fields shallowly, so the copy shares cspName and the stream with
			// the original; only visitor is cleared.
			final EncryptionHeaderRecord c = (EncryptionHeaderRecord) super.clone();
			c.visitor = null;
			return c;
		} catch (final CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void complete(final RecordCursor cursor) throws IOException {
	}

	@Override
	public final void begin(final RecordCursor visitor) throws IOException {
		this.visitor = visitor;
		// Requires cursor.listener to be set, because it is called here without a null check.
		visitor.listener.visitEncryptionHeaderRecord(visitor.frames[visitor.depth].offset, this);
	}

	@Override
	public final void end(final RecordCursor visitor) throws IOException {
		this.visitor = visitor;
		visitor.listener.endEncryptionHeaderRecord(visitor.frames[visitor.depth].offset);
	}

	@Override
	public final int advance(final RecordCursor cursor) throws IOException {
		return 0;
	}
}
