/*
 * Reads and rewrites a fixed block made of two version shorts and three 16-entry arrays, each read
 * byte by byte with getUnsignedByte. read records the start position. writeData rewinds to that
 * position and writes the fields back in the same order. isValidHeader peeks at the two version
 * words to check that both equal 1, and it leaves the stream position where it was.
 */
package net.solbero.transform.officecrypto;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class EncryptionInfoRecord implements Cloneable, DataWriter, RecordHandler {
	final OfficeCryptoTransform transform;
	public int versionMajor;
	public int versionMinor;
	public int[] salt;
	public int[] encryptedVerifier;
	public int[] verifierHash;
	public RecordCursor visitor;
	public RandomAccessReader stream;
	public long startPosition;

	public EncryptionInfoRecord(final OfficeCryptoTransform transform) {
		super();
		this.transform = transform;
	}

	public EncryptionInfoRecord() {
		super();
		this.transform = null;
	}

	@Override
	public final void read(final RecordCursor cursor) throws IOException {
		try {
			this.stream = cursor.frames[cursor.depth].stream;
			this.startPosition = this.stream.getPosition();
			this.versionMajor = this.stream.getUnsignedShort();
			this.versionMinor = this.stream.getUnsignedShort();
			// Each array is allocated fresh with 16 entries, so a later read replaces arrays
			// rather than overwriting ones that earlier clones hold.
			this.salt = new int[16];
			for (int i=0; i< this.salt.length; i++)
				this.salt[i] = this.stream.getUnsignedByte();
			this.encryptedVerifier = new int[16];
			for (int i=0; i< this.encryptedVerifier.length; i++)
				this.encryptedVerifier[i] = this.stream.getUnsignedByte();
			this.verifierHash = new int[16];
			for (int i=0; i< this.verifierHash.length; i++)
				this.verifierHash[i] = this.stream.getUnsignedByte();
		} catch (final IOException e) {
			throw new TransformException(cursor.toString(), e);
		}
	}

	@Override
	public final void writeData() throws IOException {
		this.stream.setPosition(this.startPosition);
		((WritableStream) this.stream).putUnsignedShort(this.versionMajor);
		((WritableStream) this.stream).putUnsignedShort(this.versionMinor);
		// Each loop runs to its array's current length, so an array replaced with a different size
		// changes how many bytes are written; every int is narrowed to short for putUnsignedByte.
		for (int i=0; i< this.salt.length; i++)
			((WritableStream) this.stream).putUnsignedByte((short) this.salt[i]);
		for (int i=0; i< this.encryptedVerifier.length; i++)
			((WritableStream) this.stream).putUnsignedByte((short) this.encryptedVerifier[i]);
		for (int i=0; i< this.verifierHash.length; i++)
			((WritableStream) this.stream).putUnsignedByte((short) this.verifierHash[i]);
	}

	@Override
	public final Object clone() {
		try {
			final EncryptionInfoRecord c = (EncryptionInfoRecord) super.clone();
			c.visitor = null;
			// The arrays are copied so that edits to a clone's salt or verifier data do not reach
			// the original, unlike EncryptionHeaderRecord's shallow clone.
			c.salt = this.salt == null ? null : this.salt.clone();
			c.encryptedVerifier = this.encryptedVerifier == null ? null : this.encryptedVerifier.clone();
			c.verifierHash = this.verifierHash == null ? null : this.verifierHash.clone();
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
		visitor.listener.visitEncryptionInfoRecord(visitor.frames[visitor.depth].offset, this);
	}

	@Override
	public final void end(final RecordCursor visitor) throws IOException {
		this.visitor = visitor;
		visitor.listener.endEncryptionInfoRecord(visitor.frames[visitor.depth].offset);
	}

	@Override
	public final int advance(final RecordCursor cursor) throws IOException {
		return 0;
	}

	public static boolean isValidHeader(final ParentedTransform encryption, final RandomAccessReader stream)
			throws IOException {
		// Trace: major version 1 with minor version 1 gives true, and major 1 with minor 2 gives
		// false; because the checks use &=, both words are read even after a mismatch.
		final long position = stream.getPosition();
		boolean headerOk = true;
		int majorVersion = 0;
		int minorVersion = 0;
		try {
			stream.setPosition(position + 0);
			majorVersion = stream.getUnsignedShort();
			headerOk &= majorVersion == 0x0001;
			stream.setPosition(position + 2);
			minorVersion = stream.getUnsignedShort();
			headerOk &= minorVersion == 0x0001;
			return headerOk;
		} catch (final IOException eof) {
			return false;
		} finally {
			// Restores the caller's position on every path, so the check leaves the stream where
			// it found it unless this setPosition itself throws.
			stream.setPosition(position);
		}
	}
}
