/*
 * Parses and rewrites a flagged byte array in place. read takes the stream and start offset from
 * the current parse frame, then reads a 16-bit flags value, a one-byte count and that many
 * unsigned bytes. writeData later seeks back to the saved offset and writes the same fields in the
 * same order, so read must run first and the stream must also be a WritableStream. register and
 * unregister report the record to the context's current owner, and process begins no child frames.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**<pre>struct ByteArray {
    unsigned flags:16;
    ubyte count;
    ubyte[] values;
}</pre>
  */
public final class ByteArrayRecord implements Cloneable, DataWriter, Word8Record {
    final Word8Transform transform;

// data
    public int  flags;
    public short  count;
    public int [] values;

    /**
     * Set by register and unregister; clone clears it in the copy, so a cloned record has no
     * context until it is registered again.
     */
    public ParseContext context;

    public RandomAccessReader stream;
    /**
     * Start of the record in stream, taken before any field is read; writeData rewrites from here.
     */
    public long               offset;

    public ByteArrayRecord(Word8Transform transform) {
        this.transform=transform;
    }

    public ByteArrayRecord() {
        this.transform=null;
    }

    public final void read(ParseContext context) throws IOException {
        try {
            ParseFrame f=context.frames[context.depth];
            stream=f.stream;
            offset=stream.getPosition();
            flags=stream.getUnsignedShort();
            // For example, a count byte of 3 makes the loop read three more bytes, so the record
            // spans 2+1+3 = 6 bytes.
            count=stream.getUnsignedByte();
            if (count>100000) throw new TransformException("Attempted to allocate an array of "+count+" items. The limit is 100000 items");
            values=new int[count];
            for  (int i=0;i<values.length;i++) {
                values[i]=(int)(stream.getUnsignedByte());
            }
        } catch (IOException  ioe) {
            // IO failures are rethrown as TransformException with the context's text as the
            // message and the original exception as the cause.
            throw new TransformException(context.toString(),ioe);
        }
    }

    public final void writeData() throws IOException {
        stream.setPosition(offset);
        WritableStream sr=(WritableStream)stream;
        sr.putUnsignedShort(flags);
        sr.putUnsignedByte(count);
        // The loop writes values.length bytes while count is written as stored, so anyone who
        // resizes values must update count or the record cannot be read back.
        for  (int i=0;i<values.length;i++) {
            sr.putUnsignedByte((short)(values[i]));
        }
    }

    public final Object clone() {
        try {
            ByteArrayRecord copy = (ByteArrayRecord)super.clone();
            copy.context=null; // don't copy the context
            // The array gets its own copy, so edits to the clone's values leave this record
            // untouched; stream and offset stay shared.
            copy.values = values == null ? null : values.clone();
            return copy;
        }
        catch (CloneNotSupportedException e) {
// can't happen???
            throw new Error("Can't happen???");
        }
    }

    public void reset(ParseContext context) throws IOException {}

    public final void register(ParseContext context) throws IOException {
        this.context=context;
        ParseFrame f=context.frames[context.depth];
        context.currentOwner.visitByteArrayRecord(f.elementIndex,this);
    }

    public final void unregister(ParseContext context) throws IOException {
        this.context=context;
        ParseFrame f=context.frames[context.depth];
        context.currentOwner.endByteArrayRecord(f.elementIndex);
    }

    public final int process(ParseContext context) throws IOException {
        return 0;
    }

}
