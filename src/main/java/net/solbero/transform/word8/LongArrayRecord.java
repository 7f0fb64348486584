/*
 * Reads and rewrites a run of unsigned 32-bit values whose byte length comes from the current
 * frame's codedValue, not from the stream. read saves the stream and offset, allocates one long
 * per four bytes and fills the array. writeData seeks back and writes every element, so read must
 * run first and the stream must be writable.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**<pre>struct LongArray {
    uint[] values;
}</pre>
  */
public final class LongArrayRecord implements Cloneable, DataWriter, Word8Record {
    final Word8Transform transform;

// data
    public long  length;
    public long [] values;

    public ParseContext context;

    public RandomAccessReader stream;
    public long               offset;

    public LongArrayRecord(Word8Transform transform) {
        this.transform=transform;
    }

    public LongArrayRecord() {
        this.transform=null;
    }

    public final void read(ParseContext context) throws IOException {
        try {
            ParseFrame f=context.frames[context.depth];
            stream=f.stream;
            offset=stream.getPosition();
            // Only whole values are counted: a codedValue of 10 gives 2 values, and the remaining
            // 2 bytes are not read.
            length=context.frames[context.depth].codedValue/4;
            // Checked before the allocation, so an oversized length fails with a
            // TransformException and no huge array is created.
            if (length>100000) throw new TransformException("Attempted to allocate an array of "+length+" items. The limit is 100000 items");
            values=new long[(int)length];
            for  (int i=0;i<values.length;i++) {
                // Each value is kept in a long so that the full unsigned range fits without a
                // sign.
                values[i]=stream.getUnsignedInt();
            }
        } catch (IOException  ioe) {
            throw new TransformException(context.toString(),ioe);
        }
    }

    public final void writeData() throws IOException {
        stream.setPosition(offset);
        WritableStream sr=(WritableStream)stream;
        // Writes values.length entries and no count, so changing the array's length changes how
        // many bytes are written from offset.
        for  (int i=0;i<values.length;i++) {
            sr.putUnsignedInt(values[i]);
        }
    }

    public final Object clone() {
        try {
            LongArrayRecord copy = (LongArrayRecord)super.clone();
            copy.context=null; // don't copy the context
            // The clone gets its own array, so changes to its values do not reach this record.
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
        context.currentOwner.visitLongArrayRecord(f.elementIndex,this);
    }

    public final void unregister(ParseContext context) throws IOException {
        this.context=context;
        ParseFrame f=context.frames[context.depth];
        context.currentOwner.endLongArrayRecord(f.elementIndex);
    }

    public final int process(ParseContext context) throws IOException {
        return 0;
    }

}
