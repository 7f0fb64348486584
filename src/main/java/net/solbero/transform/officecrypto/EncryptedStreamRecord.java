/*
 * Handles the top record of an encrypted document. read opens the EncryptionInfo and
 * EncryptedPackage streams from the transform's parent storage. advance points the frame at the
 * header stream for a while, parses the info record through encryptionInfoHandler, and then
 * restores the original stream and position. writeData only rewinds to where read started.
 */
package net.solbero.transform.officecrypto;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class EncryptedStreamRecord implements Cloneable, DataWriter, RecordHandler {
	final OfficeCryptoTransform transform;
	public RandomAccessReader encryptionInfoStream;
	public RandomAccessReader encryptedPackageStream;
	public RecordCursor visitor;
	public RandomAccessReader stream;
	public long startPosition;

	public EncryptedStreamRecord(final OfficeCryptoTransform transform) {
		super();
		this.transform = transform;
	}

	public EncryptedStreamRecord() {
		super();
		this.transform = null;
	}

	@Override
	public final void read(final RecordCursor cursor) throws IOException {
		try {
			this.stream = cursor.frames[cursor.depth].stream;
			this.startPosition = this.stream.getPosition();
			this.encryptionInfoStream = cursor.transform.getParentStorage().openStream(new String[] { "EncryptionInfo" });
			// Stores the info stream as headerStream of the frame at depth+1, so that frame must
			// already exist in cursor.frames.
			cursor.frames[cursor.depth+1].headerStream = this.encryptionInfoStream;
			this.encryptedPackageStream = cursor.transform.getParentStorage().openStream(new String[] { "EncryptedPackage" });
		} catch (final IOException e) {
			// An IOException from either open call is rethrown as a TransformException labelled
			// with the cursor's description.
			throw new TransformException(cursor.toString(), e);
		}
	}

	@Override
	public final void writeData() throws IOException {
		// Writes nothing; it only moves the stream back to the position captured in read.
		this.stream.setPosition(this.startPosition);
	}

	@Override
	public final Object clone() {
		try {
			final EncryptedStreamRecord c = (EncryptedStreamRecord) super.clone();
			// The copy shares both opened streams with the original and drops only the cursor
			// reference.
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
		// Requires cursor.listener to be set, because it is called here without the null check
		// that the value records make.
		visitor.listener.visitEncryptedStream(visitor.frames[visitor.depth].offset, this);
	}

	@Override
	public final void end(final RecordCursor visitor) throws IOException {
		this.visitor = visitor;
		visitor.listener.endEncryptedStream(visitor.frames[visitor.depth].offset);
	}

	@Override
	public final int advance(final RecordCursor cursor) throws IOException {
		// Trace: in state 1 with a header stream, where the data position is 100, the stream
		// switches, state becomes 4, and beginRecord's result is returned if it is non-negative.
		// The next call, now in state 4, restores position 100, sets state 0, and the loop returns
		// 0.
		int result = -1;
		final ParseState frame = cursor.frames[cursor.depth];
		frame.hasValue = false;
		while (result < 0) {
			switch (frame.state) {
            case 0:
                result = 0;
                break;
            case 1:
            case 2:
            case 3:
                // Switch temporarily to the header stream and parse the encryption info record from it
                if (cursor.frames[cursor.depth].headerStream != null) {
                    frame.dataStream = frame.stream;
                    frame.dataPosition = frame.stream.getPosition();
                    frame.stream = cursor.frames[cursor.depth].headerStream;
                    // Parsing starts at an offset equal to the parent frame's length, so this
                    // needs a depth of at least 1.
                    frame.stream.setPosition(cursor.frames[cursor.depth - 1].length + 0);
                    frame.state = 4;
                    // If beginRecord returns a negative value, the loop goes straight on to state
                    // 4 in the same call and restores the data stream.
                    result = cursor.beginRecord(2, cursor.transform.encryptionInfoHandler);
                } else {
                    frame.state = 0;
                }
                break;
            case 4:
                // Restore the original stream and position
                frame.stream = frame.dataStream;
                frame.stream.setPosition(frame.dataPosition);
                frame.state = 0;
                break;
            default:
                cursor.frames[cursor.depth].state = 0;
                break;
			}
		}
		return result;
	}
}
