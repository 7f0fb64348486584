/*
 * Reads and rewrites a six-byte header: 16-bit flags, kind and level bytes, and a 16-bit size.
 * process then begins one packedTimestamp child frame. read saves the stream and start offset that
 * writeData seeks back to, so writeData needs read first and a WritableStream. register and
 * unregister pass the record to the context's current owner.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**<pre>struct Extended {
    unsigned flags:16;
    ubyte kind;
    ubyte level;
    uword size;
}</pre>
  */
public final class ExtendedRecord implements Cloneable, DataWriter, Word8Record {
    final Word8Transform transform;

// data
    public int  flags;
    public short  kind;
    public short  level;
    public int  size;

    public ParseContext context;

    public RandomAccessReader stream;
    public long               offset;

    public ExtendedRecord(Word8Transform transform) {
        this.transform=transform;
    }

    public ExtendedRecord() {
        this.transform=null;
    }

    public final void read(ParseContext context) throws IOException {
        try {
            ParseFrame f=context.frames[context.depth];
            stream=f.stream;
            // Taken before any field is read, so writeData rewrites this exact span.
            offset=stream.getPosition();
            flags=stream.getUnsignedShort();
            kind=stream.getUnsignedByte();
            level=stream.getUnsignedByte();
            // The fields take 2+1+1+2 = 6 bytes, which writeData rewrites in the same order.
            size=stream.getUnsignedShort();
        } catch (IOException  ioe) {
            throw new TransformException(context.toString(),ioe);
        }
    }

    public final void writeData() throws IOException {
        stream.setPosition(offset);
        WritableStream sr=(WritableStream)stream;
        sr.putUnsignedShort(flags);
        sr.putUnsignedByte(kind);
        sr.putUnsignedByte(level);
        sr.putUnsignedShort(size);
    }

    public final Object clone() {
        try {
            ExtendedRecord copy = (ExtendedRecord)super.clone();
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
        context.currentOwner.visitExtendedRecord(f.elementIndex,this);
    }

    public final void unregister(ParseContext context) throws IOException {
        this.context=context;
        ParseFrame f=context.frames[context.depth];
        context.currentOwner.endExtendedRecord(f.elementIndex);
    }

    public final int process(ParseContext context) throws IOException {
        int  result=-1;
        ParseFrame f=context.frames[context.depth];
        f.done=false;
        // Repeats until a case sets result; only state 0 returns 0 directly.
        while (result<0) {
            switch (f.state) {
            case 0: {
                result=0;
                break;
            }
            case 1:
            case 2:
            case 3: { // begin the child frame
                // Reset to 0 before the child is begun, so the next call to process returns 0 at
                // once and the child frame is begun only once.
                f.state=0;
                result=context.beginFrame(182,context.transform.packedTimestamp);
                break;
            }

            // An unknown state is reset to 0, and the next pass of the loop returns 0.
            default:context.frames[context.depth].state=0;
            }
        }
        return result;
    }

}
