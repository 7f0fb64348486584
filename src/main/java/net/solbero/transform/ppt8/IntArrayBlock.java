package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Short header followed by list of integers
 */
public final
class IntArrayBlock
implements Cloneable, DataWriter, RecordHandler {

    /**
     * Null when built with the no-argument constructor; nothing in this class reads it.
     */
    final Ppt8Transform owner;

    /**
     * The low four bits of the record header.
     */
    public int type;
    /**
     * The next twelve bits of the record header,
     * in the range from 0 to 4095 inclusive.
     */
    public int id;
    /**
     * The 16-bit field following the id.
     */
    public int flags;
    /** Size of data */
    public int length;
    public int extra;
    public int[] values;
    /** The parse context */
    public RecordCursor context;
    /** The stream from which this record is read */
    public RandomAccessReader stream;
    public long startPos;

    /** Create a new instance */
    public IntArrayBlock(Ppt8Transform tform) {
        owner = tform;
    }
    /** Create a new instance */
    public IntArrayBlock() {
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
            // The stream and start position are kept so that writeData can seek back and rewrite
            // the whole block in place.
            stream = context.records[context.depth].stream;
            startPos = stream.getPosition();

            b = stream.getUnsignedByte();
            value = 0;
            save = 0;
            // The first header byte is read before the loop, so the loop runs once, leaving 8 bits
            // in save.
            while (value < 4) {
                save |= (b & 0xff) << value;
                value += 8;
                if (value < 4) {
                    b = stream.getUnsignedByte();
                }
            }
            // The type is the low nibble of the first byte. Unlike the container blocks, no child
            // mode is set here.
            type = (save & 0xf);
            save = save >> 4;
            value -= 4;

            // The 4 leftover bits are joined with the second byte, giving a 12-bit id. For bytes
            // 0x2F 0x01 the id is 18.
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
            // The length is passed to the child frame, but the fixed fields below are read
            // regardless of it.
            context.records[context.depth + 1].length = length;
            // A 4-byte value follows the 8-byte header, then exactly 8 single bytes, so the body
            // read here is always 12 bytes.
            extra = stream.getInt();
            values = new int[8];
            for (int i = 0; i < values.length; i++) {
                // Each entry holds one unsigned byte (0 to 255), even though the array is of int.
                values[i] = stream.getUnsignedByte();
            }

        } catch (IOException ex) {
            // I/O failures are wrapped with the cursor's description so the failing record can be
            // located.
            throw new TransformException(context.toString(), ex);
        }
    }

    /**
     * The header, extra value and eight bytes are rewritten in read order. The stream must be a
     * WritableStream.
     */
    public final void writeData() throws IOException {
        int save, value, n;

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

        // The id is shifted above the type nibble, and both header bytes are emitted by the loop.
        save |= id << value;
        value += 12;
        while (value >= 8) {
            ((WritableStream)stream).putUnsignedByte((short)(save & 0xff));
            save = save >>> 8;
            value -= 8;
        }

        ((WritableStream)stream).putUnsignedShort(flags);
        ((WritableStream)stream).putInt(length);
        ((WritableStream)stream).putInt(extra);
        // Each value is written back as one byte, so anything above 255 is cut to its low 8 bits.
        for (int i = 0; i < values.length; i++) {
            ((WritableStream)stream).putUnsignedByte((short)values[i]);
        }
    }

    /** Create a copy of the object */
    public final
    Object clone() {
        try {
            IntArrayBlock newObj = (IntArrayBlock)super.clone();
            newObj.context = null;
            // The array is copied so that the clone and the original do not share entries.
            newObj.values = (values == null ? null : values.clone());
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
        context.handler.visitIntArrayBlock(context.records[context.depth].index, this);
    }
    /** Detach from parse tree */
    public final void detach(RecordCursor context) throws IOException {
        this.context = context;
        context.handler.endIntArrayBlock(context.records[context.depth].index);
    }
    /** 
     * Partly read the object
     *
     * @param context the parsing context
     * @return a token matching an event occurring in the object
     */
    public final int process(RecordCursor context)
    throws IOException {
        // The parent stream is moved to the record's start plus the 8-byte header plus the length,
        // whatever the fixed read consumed.
        context.records[context.depth-1].stream.
        setPosition(
            context.records[context.depth-1].startOffset +
            (context.records[context.depth].length + 8)
        );
        // There are no nested records, so token 0 ends processing.
        return 0;
    }
}
