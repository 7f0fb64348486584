/*
 * Reads and rewrites two unsigned 16-bit values, flags then second, as a four-byte record at the
 * position where it was found in the current frame's stream. read saves that stream and offset,
 * and writeData seeks back to them, so it must follow read and needs a WritableStream. register
 * and unregister pass the record to the context's current owner, and process begins no child
 * frames.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**<pre>struct ShortPair {
    unsigned flags:16;
    unsigned second:16;
}</pre>
  */
public final class ShortPairRecord implements Cloneable, DataWriter, Word8Record {
    final Word8Transform transform;

// data
    public int  flags;
    public int  second;

    public ParseContext context;

    public RandomAccessReader stream;
    public long               offset;

    public ShortPairRecord(Word8Transform transform) {
        this.transform=transform;
    }

    public ShortPairRecord() {
        this.transform=null;
    }

    public final void read(ParseContext context) throws IOException {
        try {
            ParseFrame f=context.frames[context.depth];
            stream=f.stream;
            // Taken before the reads advance the position, so writeData overwrites exactly these
            // four bytes.
            offset=stream.getPosition();
            flags=stream.getUnsignedShort();
            second=stream.getUnsignedShort();
        } catch (IOException  ioe) {
            // Failures are rethrown as TransformException with the context's text as the message
            // and the original exception as the cause.
            throw new TransformException(context.toString(),ioe);
        }
    }

    public final void writeData() throws IOException {
        stream.setPosition(offset);
        WritableStream sr=(WritableStream)stream;
        sr.putUnsignedShort(flags);
        sr.putUnsignedShort(second);
    }

    public final Object clone() {
        try {
            ShortPairRecord copy = (ShortPairRecord)super.clone();
            copy.context=null; // don't copy the context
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
        context.currentOwner.visitShortPairRecord(f.elementIndex,this);
    }

    public final void unregister(ParseContext context) throws IOException {
        this.context=context;
        ParseFrame f=context.frames[context.depth];
        context.currentOwner.endShortPairRecord(f.elementIndex);
    }

    public final int process(ParseContext context) throws IOException {
        // Returns 0 without beginning a child frame.
        return 0;
    }

}
