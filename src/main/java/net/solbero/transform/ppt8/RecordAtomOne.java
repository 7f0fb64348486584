/*
 * Reads and rewrites a fixed record: the common 8-byte header followed by two unsigned 32-bit
 * counts. read saves the start offset and stream that writeData later needs, so writeData has to
 * come after read; it rewrites all 16 bytes in place. attach and detach pass the record to the
 * cursor's handler, and process moves the parent stream past the record using the header's length.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class RecordAtomOne implements Cloneable, DataWriter, RecordHandler{

    final Ppt8Transform transform;
    public RecordAtomOne() { transform = null; }
    public RecordAtomOne(final Ppt8Transform transform) { this.transform = transform; }

    public int version;
    public int instance;
    public int recType;
    public int length;

    /**
     * Held in long because an unsigned 32-bit value up to 4294967295 does not fit in int.
     */
    public long firstCount;
    public long secondCount;

    public RecordCursor transformState;
    public RandomAccessReader stream;
    public long recordStart;

    @Override
    public final void read(final RecordCursor context) throws IOException {
        try {
            int i=0;
            int j=0;
            stream = context.records[context.depth].stream;
            recordStart = stream.getPosition();
            // Header unpacking: the low nibble of the first byte is version, and its high nibble
            // together with the second byte forms the 12-bit instance.
            for(i=0; i<4; i+=8)
                j |= stream.getUnsignedByte() << i;
            version = j & 0xf;
            j = j >> 4;
            i-=4;
            for(; i<12; i+=8)
                j |= stream.getUnsignedByte() << i;
            instance = j & 0xfff;
            j = j >> 12;
            i-=12;
            recType = stream.getUnsignedShort();
            length = stream.getInt();
            // Publishes the length in the next deeper frame of the cursor.
            context.records[context.depth + 1].length = length;

            firstCount = stream.getUnsignedInt();            //offset: 8
            secondCount = stream.getUnsignedInt();           //offset: 12
        }
        catch (final IOException ex) {
            throw new TransformException(context.toString(), ex);
        }
    }

    @Override
    public final void writeData() throws IOException {
        int i=0;
        int j=0;
        // Rewinds to the saved start; a version over 15 or an instance over 4095 would spill into
        // neighbouring bits, since neither is masked.
        stream.setPosition(recordStart);
        j |= version << i;
        i+=4;
        // Runs zero times after version alone (4 bits pending); both header bytes are emitted by
        // the loop after instance.
        while(i>=8)
        {
            ((WritableStream)stream).putUnsignedByte((short)(j & 0xff));
            j = j >>> 8;
            i-=8;
        }
        j |= instance << i;
        i+=12;
        while(i>=8)
        {
            ((WritableStream)stream).putUnsignedByte((short)(j & 0xff));
            j = j >>> 8;
            i-=8;
        }
        ((WritableStream)stream).putUnsignedShort(recType);
        ((WritableStream)stream).putInt(length);

        ((WritableStream)stream).putUnsignedInt(firstCount);            //offset: 8
        ((WritableStream)stream).putUnsignedInt(secondCount);           //offset: 12

    }
    @Override
    public final Object clone() {
        try {
            RecordAtomOne copy = (RecordAtomOne)super.clone();
            // The clone shares the stream and values but not the cursor.
            copy.transformState = null;
            return copy;
        }
        catch (final CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
    }
    @Override
    public void postRead(final RecordCursor context) throws IOException
    {
    }

    @Override
    public final void attach(final RecordCursor context) throws IOException {
        transformState = context;
        // Reports the record to the handler under the current frame's index; detach reports the
        // matching end.
        context.handler.visitRecordAtomOne(context.records[context.depth].index, this);
    }

    @Override
    public final void detach(final RecordCursor context) throws IOException {
        transformState = context;
        context.handler.endRecordAtomOne(context.records[context.depth].index);
    }

    /**
     * Example: parent startOffset 0 and length 8 put the parent stream at 16, just past the header
     * and both counts.
     */
    @Override
    public final int process(final RecordCursor context) throws IOException {
            // set parent's position
                context.records[context.depth - 1]
                .stream.setPosition(context.records[context.depth - 1]
                    .startOffset +
                     (context.records[context.depth].length + 8));
                return 0;
    }
}
