/*
 * Parses and rewrites a record whose body, after a 4-byte trailer value, is fed to a deflate
 * decoder. read consumes the 8-byte header and the trailer, wraps the remaining length minus 4
 * bytes as a sub-range, hands that range to the decoder and leaves the stream just past the
 * record. writeData depends on read having run, because it rewinds to the recordStart that read
 * saved; it rewrites only the header and trailer, never the compressed bytes. attach and detach
 * keep the cursor and notify its handler, and process moves the parent stream past the record.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamFactory;
import net.solbero.core.SubStream;
import net.solbero.core.TransformException;
import net.solbero.core.TransformType;
import net.solbero.core.WritableStream;
import net.solbero.core.StreamConsumingTransform;
import net.solbero.core.StreamProducingTransform;

/** record encoded with compression.
 */
public final class DeflateEncodedRecord implements Cloneable, DataWriter, RecordHandler{

    final Ppt8Transform transform;
    public DeflateEncodedRecord() { transform = null; }
    public DeflateEncodedRecord(final Ppt8Transform transform) { this.transform = transform; }

    public int version;
    public int instance;
    public int recType;
    public int length;
    /**
     * Unsigned 32-bit value read right after the header; it is counted inside length, which is why
     * the compressed body is length minus 4 bytes.
     */
    public long trailerValue;

    /**
     * Decoded view of the body, or null when no deflate decoder was created.
     */
    public RandomAccessReader decodedSource;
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
            // Reads one byte: its low nibble becomes version, and after the shift its high nibble
            // stays in j at bits 0 to 3 with i left at 4.
            for(i=0; i<4; i+=8)
                j |= stream.getUnsignedByte() << i;
            version = j & 0xf;
            j = j >> 4;
            i-=4;
            // The second byte is placed above the leftover nibble, so instance is 12 bits wide:
            // bytes 0x2F 0x01 give version 0xF and instance 0x012.
            for(; i<12; i+=8)
                j |= stream.getUnsignedByte() << i;
            instance = j & 0xfff;
            j = j >> 12;
            i-=12;
            recType = stream.getUnsignedShort();
            length = stream.getInt();
            // Publishes the length in the next deeper frame of the cursor.
            context.records[context.depth + 1].length = length;
            trailerValue = stream.getUnsignedInt();

            // Cleared before decoding starts, so a record with no decoder never keeps the body of
            // an earlier read.
            decodedSource = null;
            // length covers the trailer, so any value under 4 would give the range below a
            // negative size.
            if(length < 4) {
                throw new IOException("Invalid record length: " + length);
            }
            // Example: length 100 gives a 96-byte range starting just after the 12 bytes of header
            // and trailer.
            final SubStream source = StreamFactory.createRange(stream, stream.getPosition(), length - 4);
            stream.setPosition(stream.getPosition() + (length - 4));
            final long nextPosition = stream.getPosition();
            final ParentedTransform decoder =
            TransformType.newTransform(TransformType.DEFLATE_DECODE);
            if(decoder != null) {
                ((StreamConsumingTransform)decoder)
                .setSource(source);
                decodedSource = ((StreamProducingTransform)decoder).getSink();
            }
            // Restored after decoder setup so the stream is left exactly past the record's body.
            stream.setPosition(nextPosition);
        }
        catch (final IOException ex) {
            // I/O failures are rethrown with the cursor's description attached.
            throw new TransformException(context.toString(), ex);
        }
    }

    @Override
    public final void writeData() throws IOException {
        int i=0;
        int j=0;
        // Rewrites in place over the header read earlier; version must fit in 4 bits and instance
        // in 12, because neither is masked before packing.
        stream.setPosition(recordStart);
        j |= version << i;
        i+=4;
        // No byte is written here: only 4 bits are pending, and they go out together with instance
        // as two bytes below.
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
        ((WritableStream)stream).putUnsignedInt(trailerValue);
    }

    @Override
    public final Object clone() {
        try {
            // Shallow copy: the streams are shared with the original, while the cursor reference
            // is dropped.
            DeflateEncodedRecord copy = (DeflateEncodedRecord)super.clone();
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
        // Keeps the cursor, then reports this record to the cursor's handler under the current
        // frame's index.
        transformState = context;
        context.handler.visitDeflateEncodedRecord(context.records[context.depth].index, this);
    }

    @Override
    public final void detach(final RecordCursor context) throws IOException {
        // Ends the handler's visit that attach started for the same frame index.
        transformState = context;
        context.handler.endDeflateEncodedRecord(context.records[context.depth].index);
    }

    /**
     * Skips the whole record in the parent: with parent startOffset 200 and length 100 the parent
     * stream moves to 308, the extra 8 being the header that length does not count; then returns
     * 0.
     */
    @Override
    public final int process(final RecordCursor context) throws IOException {
           // set parent's position past this record
                context.records[context.depth - 1].stream.setPosition(context.records[context.depth - 1].startOffset +
                                                                   (context.records[context.depth].length+8));
                return 0;
    }
}
