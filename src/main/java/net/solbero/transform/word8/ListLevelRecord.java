/*
 * Reads a record in two parts. The first part, at the read position, is a byte kind, a byte flags
 * and a 16-bit count. The second part, starting eight bytes past the frame's position, is two
 * nine-entry byte tables, a 16-bit value, nine 32-bit offsets and a UTF-16 text. writeData writes
 * the first part at the saved start and the rest at the saved data offset, leaving any bytes
 * between the two untouched. process moves the stream and begins one child frame.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.core.charmap.CharMaps;

@SuppressWarnings({"cast", "unused"})
public final class ListLevelRecord implements Cloneable, DataWriter, Word8Record {

    public ListLevelRecord(Word8Transform parentTransform) {
        this.parentTransform = parentTransform;
    }

    public ListLevelRecord() {
        this.parentTransform = null;
    }

    final Word8Transform parentTransform;
    public short kind;
    public short flags;
    public int count;
    public int[] firstBytes;
    public long dataOffset;
    public int[] secondBytes;
    public int extra;
    public int[] offsets;
    public EncodedString text;
    public ParseContext context;
    public RandomAccessReader stream;
    public long startPos;

    @Override
    public final void read(ParseContext context) throws IOException {
        try {
        this.stream = context.frames[context.depth].stream;
        this.startPos = stream.getPosition();
        kind = (short) stream.getUnsignedByte();
        flags = (short) stream.getUnsignedByte();
        count = (int) stream.getUnsignedShort();
        // The second part is found from the frame's position, not from where the header ended: for
        // a frame at 100 it starts at 108.
        dataOffset = context.frames[context.depth].position + 8;
        stream.setPosition(dataOffset);
        firstBytes = new int[9];
        for (int i = 0; i < firstBytes.length; i++) {
            firstBytes[i] = (int) stream.getUnsignedByte();
        }
        secondBytes = new int[9];
        for (int i = 0; i < secondBytes.length; i++) {
            secondBytes[i] = (int) stream.getUnsignedByte();
        }
        extra = (int) stream.getUnsignedShort();
        offsets = new int[9];
        for (int i = 0; i < offsets.length; i++) {
            // Offsets are read as signed 32-bit ints and written back with putInt.
            offsets[i] = (int) stream.getInt();
        }
        // The text starts right after the offsets and reads from the same stream; writeData lets
        // it write itself back.
        text = new EncodedString(stream, (long) stream.getPosition(), 32, 2, CharMaps.UNICODE_UTF16);
        } catch (IOException e) {
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException {
        stream.setPosition(startPos);
        ((WritableStream) stream).putUnsignedByte((short) kind);
        ((WritableStream) stream).putUnsignedByte((short) flags);
        ((WritableStream) stream).putUnsignedShort((int) count);
        // Bytes between the header and dataOffset are skipped, so only parsed fields are
        // overwritten.
        stream.setPosition(dataOffset);
        for (int i = 0; i < firstBytes.length; i++) {
            ((WritableStream) stream).putUnsignedByte((short) firstBytes[i]);
        }
        for (int i = 0; i < secondBytes.length; i++) {
            ((WritableStream) stream).putUnsignedByte((short) secondBytes[i]);
        }
        ((WritableStream) stream).putUnsignedShort((int) extra);
        for (int i = 0; i < offsets.length; i++) {
            ((WritableStream) stream).putInt((int) offsets[i]);
        }
        text.write((WritableStream) stream);
    }

    @Override
    public final Object clone() {
        try {
            ListLevelRecord copy = (ListLevelRecord) super.clone();
            copy.context = null;
            copy.firstBytes = firstBytes == null ? null : (int[]) ((int[]) firstBytes).clone();
            // The three tables are copied, but text is shared, so the clone and the original refer
            // to one EncodedString.
            copy.secondBytes = secondBytes == null ? null : (int[]) ((int[]) secondBytes).clone();
            copy.offsets = offsets == null ? null : (int[]) ((int[]) offsets).clone();
            return copy;
        }
        catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void reset(ParseContext context) throws IOException {
    }

    @Override
    public final void register(ParseContext context) throws IOException {
        this.context = context;
        context.currentOwner.visitListLevelRecord(context.frames[context.depth].elementIndex, this);
    }

    @Override
    public final void unregister(ParseContext context) throws IOException {
        this.context = context;
        context.currentOwner.endListLevelRecord(context.frames[context.depth].elementIndex);
    }

    @Override
    public final int process(ParseContext context) throws IOException {
        int _result = -1;
  ParseFrame _frame = context.frames[context.depth];
        _frame.repeated = false;
        while (_result < 0) {
            switch (_frame.state) {
                case 0: {
                    _result = 0;
                    break;
                }
                // With a parent frame at 200, states 1 and 2 move the stream to 204 and fall into
                // state 3. State 3 on its own begins the child from wherever the stream stands.
                case 1:
                case 2: {
                    // rewind to just past the parent record's four-byte header
                    _frame.stream.setPosition(context.frames[context.depth - 1].position + 4);
                }
                case 3: {
                    // State is cleared before the child begins, so the next call returns 0.
                    _frame.state = 0;
                    _result = context.beginFrame(183, context.transform.packedTimestamp);
                    break;
                }
                default: {
                    // Other states reset to 0 and finish on the next pass.
                    context.frames[context.depth].state = 0;
                    break;
                }
            }
        }
        return _result;
    }
}
