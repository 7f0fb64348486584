/*
 * Reads and rewrites one leaf record: an 8-byte header (4-bit type, 12-bit id, 16-bit flags,
 * 32-bit length) followed by a body that read captures as a StreamRange and then skips. writeData
 * encodes only the header again at its saved position and leaves the body bytes untouched. process
 * parses no children; it just moves the parent stream past the record.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamRange;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final
class DataBlock
implements Cloneable, DataWriter, RecordHandler {

    final Ppt8Transform owner;

    /**
     * Low 4 bits of the first header word, 0 to 15.
     */
    public int type;
    /**
     * The next 12 bits, 0 to 4095.
     */
    public int id;
    public int flags;
    /**
     * Body size in bytes, also copied to the next frame's length.
     */
    public int length;
    /**
     * The body: length bytes of the stream starting just after the header.
     */
    public StreamRange data;
    /** The parse context */
    public RecordCursor context;
    /** The stream from which this record is read */
    public RandomAccessReader stream;
    public long startPos;

    /** Create a new instance */
    public DataBlock(Ppt8Transform tform) {
        owner = tform;
    }
    /** Create a new instance */
    public DataBlock() {
        owner= null;
    }
    /** 
     * Fully parse the object
     *
     * @param context the parsing context
     */
    public final
    void read(RecordCursor context) throws IOException {
        int b;
        int save, value;

        try {
            stream = context.records[context.depth].stream;
            startPos = stream.getPosition();

            // The first byte's low nibble becomes type; its high nibble, plus the second byte
            // shifted left by 4, becomes id.
            b = stream.getUnsignedByte();
            value = 0;
            save = 0;
            while (value < 4) {
                save |= (b & 0xff) << value;
                value += 8;
                if (value < 4) {
                    b = stream.getUnsignedByte();
                }
            }
            type = (save & 0xf);
            save = save >> 4;
            value -= 4;

            b = stream.getUnsignedByte();
            while (value < 12) {
                save |= (b & 0xff) << value;
                value += 8;
                if (value < 12) {
                    b = stream.getUnsignedByte();
                }
            }
            id = (save & 0xfff);
            save = save >> 12;
            value -= 12;
            flags = stream.getUnsignedShort();
            length = stream.getInt();
            context.records[context.depth + 1].length = length;
            // The range is taken before the skip so it starts at the body; the skip leaves the
            // stream at the byte after this record.
            data = new StreamRange(stream, stream.getPosition(),
                length);
            stream.skip(length);

        } catch (IOException ex) {
            // Stream failures are rethrown with the cursor's text.
            throw new TransformException(context.toString(), ex);
        }
    }

    public final void writeData() throws IOException {
        int save, value, n;

        // Requires a prior read and a stream that implements WritableStream; only the 8 header
        // bytes are written.
        stream.setPosition(startPos);

        save = 0;
        value = 0;
        save |= type << value;
        n = 4;
        value += n;
        while (value >= 8) {
            ((WritableStream)stream).putUnsignedByte((short)(save & 0xff));
            save = save >>> 8;
            value -= 8;
        }

        save |= id << value;
        value += 12;
        while (value >= 8) {
            ((WritableStream)stream).putUnsignedByte((short)(save & 0xff));
            save = save >>> 8;
            value -= 8;
        }

        ((WritableStream)stream).putUnsignedShort(flags);
        ((WritableStream)stream).putInt(length);
    }

    /** Create a copy of the object */
    public final
    Object clone() {
        try {
            DataBlock newObj = (DataBlock)super.clone();
            newObj.context = null;
            return newObj;
        } catch (CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
    }
    /** Do any processing after reading an object */
    public void postRead(RecordCursor context) throws IOException {
    }
    /** Attach to parse tree */
    public final void attach(RecordCursor context) throws IOException {
        this.context = context;
        context.handler.visitDataBlock(context.records[context.depth].index, this);
    }
    /** Detach from parse tree */
    public final void detach(RecordCursor context) throws IOException {
        this.context = context;
        context.handler.endDataBlock(context.records[context.depth].index);
    }
    /** 
     * Partly read the object
     *
     * @param context the parsing context
     * @return a token matching an event occurring in the object
     */
    public final int process(RecordCursor context)
    throws IOException {
        // Seeks the parent stream to startOffset + 8 + length and reports the record finished with
        // token 0.
        context.records[context.depth-1].stream.
        setPosition(
            context.records[context.depth-1].startOffset +
            (context.records[context.depth].length + 8)
        );
        return 0;
    }
}
