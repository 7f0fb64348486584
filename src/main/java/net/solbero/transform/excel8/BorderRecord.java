/*
 * Maps a record made of a 4-byte header of type and length followed by four single bytes onto
 * fields and back. read keeps startPosition so that writeData can rewind there and rewrite the
 * header and the four bytes in place. handle then moves the stream to the end given by the stored
 * length, whatever that length is.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.TransformException;

public final class BorderRecord implements Cloneable, net.solbero.core.DataWriter, RecordHandler {
	@SuppressWarnings("hiding")
    final Excel8Transform transform;
	public int recordType;
	public int recordLength;
	public int[] bytes;
    public RecordCursor context;
    public net.solbero.core.RandomAccessReader stream;
    public long startPosition;

    public BorderRecord(Excel8Transform transform) { this.transform = transform; }
    public BorderRecord() { this.transform = null; }

    @Override
    public final void read(RecordCursor context) throws IOException {
        try {
            this.stream = context.frames[context.depth].stream;
            this.startPosition = this.stream.getPosition();
			this.recordType = this.stream.getUnsignedShort();
			this.recordLength = this.stream.getUnsignedShort();
			// Exactly four bytes are read no matter what recordLength says; writeData writes back
			// bytes.length of them.
			this.bytes = new int[4 ];
			for (int i = 0; i < bytes.length; i ++) {
				this.bytes[i] = this.stream.getUnsignedByte();
			}
        } catch (IOException e) {
            throw new TransformException(context.toString(),  e);
        } 
	}

    @Override
    public final void writeData() throws IOException {
        // Rewinding to startPosition makes the write overwrite the original record bytes, so the
        // stream must be a WritableStream.
        this.stream.setPosition(this.startPosition);

		((net.solbero.core.WritableStream)this.stream).putUnsignedShort(this.recordType);
		((net.solbero.core.WritableStream)this.stream).putUnsignedShort(this.recordLength);
		for (int i = 0; i < bytes.length; i ++) {
			((net.solbero.core.WritableStream)this.stream).putUnsignedByte((short)(this.bytes[i]));
		}
    }

    @Override
    public final Object clone() {
        try {
            BorderRecord clone = (BorderRecord)super.clone();
            clone.context = null;
			// The array is copied so that changing bytes in the clone leaves the original
			// untouched.
			clone.bytes = (bytes == null) ? null : bytes.clone();
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void finish(RecordCursor context) throws IOException {
	}

	@Override
	public final void enter(RecordCursor context) throws IOException {
		this.context = context;
		context.handler.handle(context.frames[context.depth].count, this);
	}

	@Override
	public final void exit(RecordCursor context) throws IOException {
		this.context = context;
		context.handler.endBorderRecord(context.frames[context.depth].count);
	}

    @Override
    public final int handle(RecordCursor context) throws IOException {
        // No nested records are read; the stream is moved to the end of the record as given by
        // its stored length.
        this.stream.setPosition(this.startPosition + 4 + this.recordLength);
        // With startPosition 100 and recordLength 4 the stream is left at 108, just past the
        // header and the four bytes; 0 is always returned.
        return 0;
    }
}
