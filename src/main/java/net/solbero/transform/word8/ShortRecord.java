/*
 * Reads and rewrites a three-byte record, a 16-bit flags value then a one-byte kind, at the
 * position where it was read in the current frame's stream. read stores that stream and offset for
 * writeData, which seeks back and rewrites both fields in order, so it must follow read and needs
 * a WritableStream. register and unregister report the record to the context's current owner.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**<pre>struct Short {
    unsigned flags:16;
    ubyte kind;
}</pre>
  */
public final class ShortRecord implements Cloneable, DataWriter, Word8Record {
    final Word8Transform transform;

// data
    public int  flags;
    public short  kind;

    public ParseContext context;

    public RandomAccessReader stream;
    public long               offset;

    public ShortRecord(Word8Transform transform) {
        this.transform=transform;
    }

    public ShortRecord() {
        this.transform=null;
    }

    public final void read(ParseContext context) throws IOException {
        try {
            ParseFrame f=context.frames[context.depth];
            stream=f.stream;
            offset=stream.getPosition();
            flags=stream.getUnsignedShort();
            // The kind byte is kept in a short so that its unsigned range of 0 to 255 fits.
            kind=stream.getUnsignedByte();
        } catch (IOException  ioe) {
            throw new TransformException(context.toString(),ioe);
        }
    }

    public final void writeData() throws IOException {
        // Writes at the saved offset rather than the current position, so later reads do not move
        // where the record is stored.
        stream.setPosition(offset);
        WritableStream sr=(WritableStream)stream;
        sr.putUnsignedShort(flags);
        sr.putUnsignedByte(kind);
    }

    public final Object clone() {
        try {
            ShortRecord copy = (ShortRecord)super.clone();
            // The copy has no context until register or unregister sets it again, while stream and
            // offset stay shared with this record.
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
        context.currentOwner.visitShortRecord(f.elementIndex,this);
    }

    public final void unregister(ParseContext context) throws IOException {
        this.context=context;
        ParseFrame f=context.frames[context.depth];
        context.currentOwner.endShortRecord(f.elementIndex);
    }

    public final int process(ParseContext context) throws IOException {
        return 0;
    }

}
