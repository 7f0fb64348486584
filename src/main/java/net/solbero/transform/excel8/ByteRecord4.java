/*
 * Reads a one-byte field and then four opaque bytes from the current frame's stream, and can later
 * overwrite just that byte in place. read captures the stream and start offset that writeData
 * seeks back to, so read must run before writeData. enter and exit pass this record and the
 * frame's count to the cursor's handler.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamRange;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ByteRecord4 implements Cloneable, DataWriter, RecordHandler {
    final Excel8Transform transform;

    public RandomAccessReader stream;
    public long startPosition;

    public short value;

	/**
	 * Covers the four bytes after the value; writeData does not rewrite them.
	 */
	public StreamRange slice;

    public ByteRecord4(Excel8Transform transform) {
        this.transform = transform;
    }

    public ByteRecord4() {
        this.transform = null;
    }

    @Override
    public final void read(RecordCursor context) throws IOException {

        try {
            stream = context.frames[context.depth].stream;
            startPosition = stream.getPosition();

            // getUnsignedByte yields 0 to 255, held in a short so the value stays positive.
            value = stream.getUnsignedByte();

			slice = new StreamRange(stream,stream.getPosition(),4);
			// After the skip the stream sits at startPosition + 5, the first byte past this
			// record.
			stream.skip(4);

        } catch (IOException e) {
            throw new TransformException(context.toString(),e);
        }
    }

    @Override
    public final void writeData() throws IOException {
        // stream is set only by read, and the cast below requires it to be a WritableStream.
        stream.setPosition(startPosition);

        ((WritableStream)stream).putUnsignedByte(value);

    }

    @Override
    public final Object clone() {
        try {
            ByteRecord4 copy = (ByteRecord4) super.clone();
            // Object.clone copies fields shallowly, so the copy shares stream and slice; only the
            // cursor binding is cleared.
            copy.context = null;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    public RecordCursor context;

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
        context.handler.endByteRecord4(context.frames[context.depth].count);
    }

    /**
     * Returns 0 at once without moving any stream.
     */
    @Override
    public final int handle(RecordCursor context) throws IOException {
        return 0;
    }

}
