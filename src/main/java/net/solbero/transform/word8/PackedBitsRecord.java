/*
 * Reads and rewrites a four-byte record: a 16-bit flags word followed by two bytes that pack a
 * 15-bit value and a one-bit marker, least significant bit first. read saves the stream and offset
 * and unpacks the fields. writeData seeks back and packs them the same way, so it needs read first
 * and a writable stream.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**<pre>struct PackedBits {
    uword flags;
    unsigned value:15;
    bool marker;
}</pre>
  */
public final class PackedBitsRecord implements Cloneable, DataWriter, Word8Record {
    final Word8Transform transform;

// data
    public int  flags;
    public int  value;
    public int  marker;

    public ParseContext context;

    public RandomAccessReader stream;
    public long               offset;

    public PackedBitsRecord(Word8Transform transform) {
        this.transform=transform;
    }

    public PackedBitsRecord() {
        this.transform=null;
    }

    public final void read(ParseContext context) throws IOException {
        try {
            ParseFrame f=context.frames[context.depth];
            stream=f.stream;
            offset=stream.getPosition();
            flags=stream.getUnsignedShort();
            // bit fields, least significant bit first
            int  l;
            int  bits;
            l=0;
            // Two bytes are read and bits ends at 16, so the marker is the top bit of the second
            // byte; for example, bytes 0x05 0x80 give value 5 and marker 1.
            for (bits=0;bits<15;bits+=8) {
                l|=(stream.getUnsignedByte())<<bits;
            }
            value=l & 0x7fff;
            l>>=15;
            // bits drops to 1, which already covers the marker bit, so the second loop reads
            // nothing.
            bits-=15;
            for (;bits<1;bits+=8) {
                l|=(stream.getUnsignedByte())<<bits;
            }
            marker=l & 1;
            l>>=1;
        } catch (IOException  ioe) {
            throw new TransformException(context.toString(),ioe);
        }
    }

    public final void writeData() throws IOException {
        stream.setPosition(offset);
        WritableStream sr=(WritableStream)stream;
        sr.putUnsignedShort(flags);
        int  l;
        int  bits;
        l=0;
        bits=0;
        l|=value<<bits;
        bits+=15;
        // Writes the low byte of value, leaving 7 bits with bits at 7, so the marker fills bit 7
        // of the second byte.
        for (;bits>=8;bits-=8) {
            sr.putUnsignedByte((short)(l & 0xff));
            l>>>=8;
        }
        // value must be below 0x8000 and marker 0 or 1: a sixteenth value bit would be ORed into
        // the marker position, and marker bits above the first are dropped.
        l|=marker<<bits;
        bits++;
        for (;bits>=8;bits-=8) {
            sr.putUnsignedByte((short)(l & 0xff));
            l>>>=8;
        }
    }

    public final Object clone() {
        try {
            PackedBitsRecord copy = (PackedBitsRecord)super.clone();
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
        context.currentOwner.visitPackedBitsRecord(f.elementIndex,this);
    }

    public final void unregister(ParseContext context) throws IOException {
        this.context=context;
        ParseFrame f=context.frames[context.depth];
        context.currentOwner.endPackedBitsRecord(f.elementIndex);
    }

    public final int process(ParseContext context) throws IOException {
        return 0;
    }

}
