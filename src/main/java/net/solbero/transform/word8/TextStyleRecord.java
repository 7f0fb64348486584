/*
 * Reads a two-byte bit field holding, from the lowest bit up, a 9-bit symbol, a flag, a 3-bit mode
 * and a 3-bit weight. It then seeks to the frame position and reads an unsigned short and two
 * bytes. writeData rewrites both parts at the same positions. There are no children, so process
 * ends at once and reset does nothing.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class TextStyleRecord implements Cloneable, net.solbero.core.DataWriter, net.solbero.transform.word8.Word8Record {

    final net.solbero.transform.word8.Word8Transform transform;
    public int symbol;
    public boolean flag;
    public int mode;
    public int weight;
    public int value;
    public long offset;
    public int[] values;
    public ParseContext context;
    public RandomAccessReader stream;
    public long startPosition;

    public TextStyleRecord(net.solbero.transform.word8.Word8Transform transform) {
        this.transform = transform;
    }
    
    public TextStyleRecord() {
        transform = null;
    }

    @Override
    public final void read( final ParseContext context) throws IOException {
        try {
            int i = 0, ix = i;
            stream = context.frames[context.depth].stream;
            startPosition = stream.getPosition();
            // Bit fields are packed least significant bit first: 9-bit symbol, 1-bit flag, 3-bit mode, 3-bit weight
            for (; i < 9; i += 8) {
                ix |= stream.getUnsignedByte() << i;
            }
            this.symbol = ix & 511;
            ix >>= 9;
            i -= 9;
            // With i at 7 this branch is skipped. It only reads a byte when the previous field
            // ended exactly on a byte boundary.
            if (i == 0) {
                ix = stream.getUnsignedByte();
                i += 8;
            }
            this.flag = (ix & 1) != 0;
            ix >>= 1;
            i--;
            for (; i < 3; i += 8) {
                ix |= stream.getUnsignedByte() << i;
            }
            this.mode = ix & 7;
            ix >>= 3;
            i -= 3;
            for (; i < 3; i += 8) {
                ix |= stream.getUnsignedByte() << i;
            }
            this.weight = ix & 7;
            ix >>= 3;
            i -= 3;
            // value and values are read from the frame's position plus 0 by an explicit seek, not
            // from where the bit fields ended.
            this.offset = context.frames[context.depth].position + 0;
            stream.setPosition(offset);
            this.value = stream.getUnsignedShort();
            // Always two bytes, each widened into an int.
            int values_len = 2;
            values = new int[values_len];
            int values_i;
            for (values_i = 0; values_i < values.length; values_i++) {
                values[values_i] = stream.getUnsignedByte();
            }

        } catch (IOException e) {
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException {

        int i = 0, x = i;

        WritableStream stream = (WritableStream) this.stream;
        this.stream.setPosition(startPosition);
        // Fields are packed in read order, and a byte is flushed each time 8 bits build up. After
        // symbol one byte goes out; after weight the total reaches 16 and the second byte goes
        // out. Fields are not masked, so symbol must fit 9 bits and mode and weight 3 bits each.
        x |= symbol << i;
        i += 9;
        for (; i >= 8; i -= 8) {
            stream.putUnsignedByte((short) (x & 0xFF));
            x >>>= 8;
        }
        x |= (flag ? 1 : 0) << i;
        i += 1;
        for (; i >= 8; i -= 8) {
            stream.putUnsignedByte((short) (x & 0xFF));
            x >>>= 8;
        }
        x |= mode << i;
        i += 3;
        for (; i >= 8; i -= 8) {
            stream.putUnsignedByte((short) (x & 0xFF));
            x >>>= 8;
        }
        x |= weight << i;
        i += 3;
        for (; i >= 8; i -= 8) {
            stream.putUnsignedByte((short) (x & 0xFF));
            x >>>= 8;
        }
        // Seeks to the same offset read used for value and values.
        stream.setPosition(offset);
        stream.putUnsignedShort(value);
        for (int values_i = 0; values_i < values.length; values_i++) {
            stream.putUnsignedByte((short) (values[values_i] & 0xFFFF));
        }
    }

    @Override
    public final Object clone() {
        try {
            TextStyleRecord result = (TextStyleRecord) super.clone();
            result.context = null;
            // values is copied so the clone can be edited independently.
            result.values = this.values == null ? null : this.values.clone();
            return result;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void reset(ParseContext context) throws IOException {
    }

    @Override
    public final void register(final ParseContext context) throws IOException {
        this.context = context;

        context.currentOwner.visitTextStyleRecord(context.frames[context.depth].elementIndex, this);

    }

    @Override
    public final void unregister(final ParseContext context) throws IOException {
        this.context = context;

        context.currentOwner.endTextStyleRecord(context.frames[context.depth].elementIndex);

    }

    @Override
    public final int process(final ParseContext context) throws IOException {
        return 0;
    }
}
