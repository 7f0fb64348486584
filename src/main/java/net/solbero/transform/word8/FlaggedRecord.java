/*
 * Reads and rewrites an eight-byte record: 16-bit flags, a two-byte bit field holding an enabled
 * bit and a 15-bit level, and a 32-bit timestamp. read unpacks the bit field least significant bit
 * first and saves the stream and offset. writeData seeks back there and packs the same bits in the
 * same order, so read must come first and the stream must be writable.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**<pre>struct Flagged {
    unsigned flags:16;
    bool enabled;
    unsigned level:15;
    unsigned timestamp:32;
}</pre>
  */
public final class FlaggedRecord implements Cloneable, DataWriter, Word8Record {
    final Word8Transform transform;

// data
    public int  flags;
    public boolean  enabled;
    public int  level;
    public long  timestamp;

    public ParseContext context;

    public RandomAccessReader stream;
    public long               offset;

    public FlaggedRecord(Word8Transform transform) {
        this.transform=transform;
    }

    public FlaggedRecord() {
        this.transform=null;
    }

    public final void read(ParseContext context) throws IOException {
        try {
            ParseFrame f=context.frames[context.depth];
            stream=f.stream;
            offset=stream.getPosition();
            flags=stream.getUnsignedShort();
            // bit fields, least significant bit first
            int  i;
            int  bits;
            i=0;
            // Runs once, as one byte covers the single enabled bit; bits ends at 8.
            for (bits=0;bits<1;bits+=8) {
                i|=(((int)(stream.getUnsignedByte())))<<bits;
            }
            enabled=(i & 1) != 0;
            i>>=1;
            // Seven bits of the first byte are left in i, so the next loop reads one byte shifted
            // left by 7 and ends at 15 bits; for example, bytes 0x03 0x01 give enabled true and
            // level 0x0103>>1 = 129.
            bits-=1;
            for (;bits<15;bits+=8) {
                i|=(((int)(stream.getUnsignedByte())))<<bits;
            }
            level=i & 0x7fff;
            i>>=15;
            // Read after the bit field as a separate unsigned 32-bit value, held in a long so that
            // it fits without a sign.
            timestamp=stream.getUnsignedInt();
        } catch (IOException  ioe) {
            throw new TransformException(context.toString(),ioe);
        }
    }

    public final void writeData() throws IOException {
        stream.setPosition(offset);
        WritableStream sr=(WritableStream)stream;
        sr.putUnsignedShort(flags);
        int  i;
        int  bits;
        i=0;
        bits=0;
        // Packing mirrors read: enabled true and level 129 give i = 1 | 258 = 0x0103, written as
        // bytes 0x03 then 0x01.
        i|=(enabled ? 1 : 0)<<bits;
        bits++;
        for (;bits>=8;bits-=8) {
            sr.putUnsignedByte((short)(i & 0xff));
            i>>>=8;
        }
        // Level is placed above the enabled bit and the loop writes two bytes; any level bits
        // above 15 are shifted out of those bytes and dropped, so level must stay below 0x8000.
        i|=(level)<<bits;
        bits+=15;
        for (;bits>=8;bits-=8) {
            sr.putUnsignedByte((short)(i & 0xff));
            i>>>=8;
        }
        sr.putUnsignedInt(timestamp);
    }

    public final Object clone() {
        try {
            FlaggedRecord copy = (FlaggedRecord)super.clone();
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
        context.currentOwner.visitFlaggedRecord(f.elementIndex,this);
    }

    public final void unregister(ParseContext context) throws IOException {
        this.context=context;
        ParseFrame f=context.frames[context.depth];
        context.currentOwner.endFlaggedRecord(f.elementIndex);
    }

    public final int process(ParseContext context) throws IOException {
        return 0;
    }

}
