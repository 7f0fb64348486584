/*
 * Reads two unsigned 16-bit fields from the current frame's stream and can write them back at the
 * offset they came from. read captures the stream and start position, so it must run before
 * writeData. enter and exit report this record and the frame's count to the cursor's handler, and
 * handle returns 0 without moving any stream.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ShortPairRecord4 implements Cloneable, DataWriter, RecordHandler {
    final Excel8Transform transform;

    public RandomAccessReader stream;
    public long startPosition;

    public int first;
    public int second;

    public ShortPairRecord4(Excel8Transform transform) {
        this.transform = transform;
    }

    public ShortPairRecord4() {
        this.transform = null;
    }

    @Override
    public final void read(RecordCursor context) throws IOException {

        try {
            stream = context.frames[context.depth].stream;
            startPosition = stream.getPosition();

            first = stream.getUnsignedShort();
            // The stream now sits four bytes past startPosition.
            second = stream.getUnsignedShort();

        } catch (IOException e) {
            throw new TransformException(context.toString(),e);
        }
    }

    @Override
    public final void writeData() throws IOException {
        // Seeking back first makes the two writes replace the original four bytes; the cast needs
        // the stream to be a WritableStream.
        stream.setPosition(startPosition);

        ((WritableStream)stream).putUnsignedShort(first);
        ((WritableStream)stream).putUnsignedShort(second);

    }

    @Override
    public final Object clone() {
        try {
            ShortPairRecord4 copy = (ShortPairRecord4) super.clone();
            // The shallow copy still shares stream with the original; only the cursor binding is
            // dropped.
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
        context.handler.endShortPairRecord4(context.frames[context.depth].count);
    }

    @Override
    public final int handle(RecordCursor context) throws IOException {
        return 0;
    }

}
