/*
 * Reads and rewrites a two-byte record: one byte carrying a 5-bit code in its low bits and a 3-bit
 * width in its high bits, then one unsigned byte kept in extra. read remembers the stream and
 * start offset so writeData can seek back and overwrite the same bytes. writeData casts that
 * stream to WritableStream, so read must run first on a writable stream. register and unregister
 * report the record to the context's current owner under the frame's element index, and process
 * returns 0 without opening child frames.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class Word8BitfieldRecord implements Cloneable, DataWriter, Word8Record {

    /**
     * Stream offset where read started; writeData seeks here before writing.
     */
    public long position;

    public RandomAccessReader stream;

    /**
     * Context last passed to register or unregister; clone sets it to null on the copy.
     */
    public ParseContext state;

    /**
     * Owning transform; null when the no-argument constructor is used.
     */
    final Word8Transform transform;

    public int code;

    public int width;

    public short extra;

    public Word8BitfieldRecord(Word8Transform t) {

        transform = t;
    }

    public Word8BitfieldRecord() {

        transform = null;
    }

    @Override
    public final void read(ParseContext context) throws IOException {

        try {

            ParseFrame frame = context.frames[context.depth];
            stream = frame.stream;
            position = stream.getPosition();
            {

                // 5-bit code and 3-bit width, packed low bits first
                int read = 0;
                int offset = 0;
                while (offset < 5) {
                    read = read | stream.getUnsignedByte() << offset;
                    offset += 8;
                }
                // The first loop reads exactly one byte, leaving offset at 8. For byte 163 (0xA3),
                // 163 & 31 gives code 3, and 163 >> 5 gives width 5.
                code = read & 31;
                read = read >> 5;
                offset -= 5;
                // offset is 3 after subtracting 5, so this loop reads nothing and width comes from
                // the same byte.
                while (offset < 3) {
                    read = read | stream.getUnsignedByte() << offset;
                    offset += 8;
                }
                width = read & 7;
                read = read >> 3;
                offset -= 3;
            }
            extra = stream.getUnsignedByte();
        } catch (IOException e) {
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException {

        stream.setPosition(position);
        {

            int accumulator = 0;
            int offset = 0;
            accumulator = accumulator | code << offset;
            offset += 5;
            // Code alone fills only 5 bits, so no byte is written until width brings offset to 8.
            // Code 3 and width 5 then emit 3 | 5 << 5 = 163. The byte layout holds only while code
            // stays within 0..31 and width within 0..7.
            while (offset >= 8) {
                ((WritableStream)stream).putUnsignedByte((short)(accumulator & 255));
                accumulator = accumulator >>> 8;
                offset -= 8;
            }
            accumulator = accumulator | width << offset;
            offset += 3;
            while (offset >= 8) {
                ((WritableStream)stream).putUnsignedByte((short)(accumulator & 255));
                accumulator = accumulator >>> 8;
                offset -= 8;
            }
        }
        ((WritableStream)stream).putUnsignedByte(extra);
    }

    @Override
    public final Object clone() {

        try {

            Word8BitfieldRecord record = (Word8BitfieldRecord)super.clone();
            record.state = null;
            return(record);
        } catch (CloneNotSupportedException e) {
        }
        throw new Error("Can't happen???");
    }

    @Override
    public void reset(ParseContext context) throws IOException {

    }

    @Override
    public final void register(ParseContext context) throws IOException {

        state = context;
        context.currentOwner.visitWord8BitfieldRecord(context.frames[context.depth].elementIndex, this);
    }

    @Override
    public final void unregister(ParseContext context) throws IOException {

        state = context;
        context.currentOwner.endWord8BitfieldRecord(context.frames[context.depth].elementIndex);
    }

    @Override
    public final int process(ParseContext context) throws IOException {

        return(0);
    }

}
