/*
 * Reads a fixed-layout record from the current frame's stream into public fields, and can write
 * those fields back over the same bytes. read saves the stream and start offset, then decodes two
 * unsigned shorts, a 16-bit run of flags and small numbers packed least significant bit first, two
 * more shorts and four trailing bytes. writeData seeks back to that offset and encodes the fields
 * again in the same order and widths, so read must run first. enter and exit report the record to
 * the cursor's handler, and handle runs a small state loop that either begins a record of type 79
 * or moves the parent stream past this one.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class BitFlagsRecord implements Cloneable, DataWriter, RecordHandler {
    public int startIndex;
    /**
     * Read as an unsigned short; read also stores this value as the length of the frame one level
     * deeper.
     */
    public int endIndex;
    public boolean collapsed;
    public boolean hidden;
    public boolean outlined;
    /**
     * Must stay within 0 to 15: read masks it to four bits, but writeData shifts it in with no
     * mask, so a larger value would overwrite summary and the bits after it.
     */
    public int outlineLevel;
    public boolean summary;
    public boolean locked;
    public boolean visible;
    public boolean fixed;
    /**
     * Five-bit field, 0 to 31 after read; like outlineLevel it is written with no mask and must
     * stay in that range.
     */
    public int xfIndex;
    public int minWidth;
    public int maxWidth;
    /**
     * Always four bytes after read; clone copies the array so a copy can be edited apart from the
     * original.
     */
    public int[] extra;

    /**
     * Last cursor passed to enter or exit; clone sets it back to null.
     */
    public RecordCursor  context;
    /**
     * read captures this stream and startPosition; writeData seeks back to startPosition and casts
     * stream to WritableStream, so writing needs a writable stream and an earlier read.
     */
    public RandomAccessReader stream;
    public long          startPosition;
    final Excel8Transform transform;

    public BitFlagsRecord(Excel8Transform transform) {
        this.transform = transform;
    }

    /**
     * Leaves transform null.
     */
    public BitFlagsRecord() {
        this.transform = null;
    }

    @Override
    public final void read(RecordCursor cursor) throws IOException {
        try {
            stream = cursor.frames[cursor.depth].stream;
            startPosition = stream.getPosition();
            startIndex = stream.getUnsignedShort();
            endIndex = stream.getUnsignedShort();
            cursor.frames[cursor.depth + 1].length = endIndex;
            // Bit fields are packed least significant bit first; a new byte is read when the bits run out
            int bits = 0;
            int bitCount = 0;
            // The first byte supplies collapsed, hidden and outlined (bitCount 8 to 5), the
            // four-bit outlineLevel (5 to 1) and summary (1 to 0). locked then finds bitCount at 0
            // and reads a second byte, which supplies locked, visible, fixed and xfIndex and ends
            // at 0. So exactly two flag bytes are read, and the loops before the multi-bit fields
            // never fetch.
            if (bitCount == 0) {
                bits = stream.getUnsignedByte();
                bitCount += 8;
            }
            collapsed = ((bits & 1) != 0);
            bits >>= 1;
            bitCount -= 1;
            if (bitCount == 0) {
                bits = stream.getUnsignedByte();
                bitCount += 8;
            }
            hidden = ((bits & 1) != 0);
            bits >>= 1;
            bitCount -= 1;
            if (bitCount == 0) {
                bits = stream.getUnsignedByte();
                bitCount += 8;
            }
            outlined = ((bits & 1) != 0);
            bits >>= 1;
            bitCount -= 1;
            // Reads more only when fewer than four bits remain; each new byte is shifted above the
            // bits still held, so fields keep the least-significant-first order.
            while (bitCount < 4) {
                bits |= (stream.getUnsignedByte() << bitCount);
                bitCount += 8;
            }
            outlineLevel = (bits & 0xF);
            bits >>= 4;
            bitCount -= 4;
            if (bitCount == 0) {
                bits = stream.getUnsignedByte();
                bitCount += 8;
            }
            summary = ((bits & 1) != 0);
            bits >>= 1;
            bitCount -= 1;
            if (bitCount == 0) {
                bits = stream.getUnsignedByte();
                bitCount += 8;
            }
            locked = ((bits & 1) != 0);
            bits >>= 1;
            bitCount -= 1;
            if (bitCount == 0) {
                bits = stream.getUnsignedByte();
                bitCount += 8;
            }
            visible = ((bits & 1) != 0);
            bits >>= 1;
            bitCount -= 1;
            if (bitCount == 0) {
                bits = stream.getUnsignedByte();
                bitCount += 8;
            }
            fixed = ((bits & 1) != 0);
            bits >>= 1;
            bitCount -= 1;
            while (bitCount < 5) {
                bits |= (stream.getUnsignedByte() << bitCount);
                bitCount += 8;
            }
            // bitCount reaches 0 here, so no bits carry over and the shorts that follow start on a
            // byte boundary.
            xfIndex = (bits & 0x1F);
            bits >>= 5;
            bitCount -= 5;
            minWidth = stream.getUnsignedShort();
            maxWidth = stream.getUnsignedShort();
            extra = new int[4];
            for (int i = 0; i < extra.length; i++) {
                extra[i] = stream.getUnsignedByte();
            }
        } catch (IOException e) {
            // Read failures are thrown again as TransformException, carrying the cursor's
            // description.
            throw new TransformException(cursor.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException {
        // Writes in place from the offset recorded by read.
        stream.setPosition(startPosition);
        ((WritableStream) stream).putUnsignedShort(startIndex);
        ((WritableStream) stream).putUnsignedShort(endIndex);
        // Packs the same 16 bits as read, least significant first: each field is ORed in at the
        // current bitCount, and a byte goes out whenever eight bits have built up, after summary
        // (3+4+1=8) and after xfIndex (3+5=8).
        int bits = 0;
        int bitCount = 0;
        bits |= (collapsed ? 1 : 0) << bitCount;
        bitCount++;
        while (bitCount >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (bits & 0xFF));
            bits >>>= 8;
            bitCount -= 8;
        }
        bits |= (hidden ? 1 : 0) << bitCount;
        bitCount++;
        while (bitCount >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (bits & 0xFF));
            bits >>>= 8;
            bitCount -= 8;
        }
        bits |= (outlined ? 1 : 0) << bitCount;
        bitCount++;
        while (bitCount >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (bits & 0xFF));
            bits >>>= 8;
            bitCount -= 8;
        }
        bits |= (outlineLevel) << bitCount;
        bitCount += 4;
        while (bitCount >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (bits & 0xFF));
            bits >>>= 8;
            bitCount -= 8;
        }
        bits |= (summary ? 1 : 0) << bitCount;
        bitCount++;
        while (bitCount >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (bits & 0xFF));
            bits >>>= 8;
            bitCount -= 8;
        }
        bits |= (locked ? 1 : 0) << bitCount;
        bitCount++;
        while (bitCount >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (bits & 0xFF));
            bits >>>= 8;
            bitCount -= 8;
        }
        bits |= (visible ? 1 : 0) << bitCount;
        bitCount++;
        while (bitCount >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (bits & 0xFF));
            bits >>>= 8;
            bitCount -= 8;
        }
        bits |= (fixed ? 1 : 0) << bitCount;
        bitCount++;
        while (bitCount >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (bits & 0xFF));
            bits >>>= 8;
            bitCount -= 8;
        }
        bits |= (xfIndex) << bitCount;
        bitCount += 5;
        // The total is 24 bits, so exactly three flag bytes are written and nothing is left in
        // bits.
        while (bitCount >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (bits & 0xFF));
            bits >>>= 8;
            bitCount -= 8;
        }
        ((WritableStream) stream).putUnsignedShort(minWidth);
        ((WritableStream) stream).putUnsignedShort(maxWidth);
        // Writes extra.length bytes, so an extra array of another length changes how many bytes go
        // out.
        for (int i = 0; i < extra.length; i++) {
            ((WritableStream) stream).putUnsignedByte((short) extra[i]);
        }
    }

    @Override
    public final Object clone() {
        try {
            // The shallow copy shares stream and startPosition, so writeData on a clone writes to
            // the original's location; only the array and context are separated.
            BitFlagsRecord result = (BitFlagsRecord) super.clone();
            result.context = null;
            result.extra = extra == null ? null : extra.clone();
            return result;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    /**
     * Nothing to do at finish.
     */
    @Override
    public void finish(RecordCursor context) throws IOException {
    }

    @Override
    public final void enter(RecordCursor context) throws IOException {
        // Keeps the cursor, then passes this record to the cursor's handler, tagged with the
        // frame's count.
        this.context = context;
        context.handler.handle(context.frames[context.depth].count, this);
    }

    @Override
    public final void exit(RecordCursor context) throws IOException {
        this.context = context;
        context.handler.endBitFlagsRecord(context.frames[context.depth].count);
    }

    @Override
    public final int handle(RecordCursor context) throws IOException {
        // A negative value keeps the loop going; once a state sets callResult to 0 or more, handle
        // returns that value.
        int callResult = -1;
        TransformState frame = context.frames[context.depth];
        frame.done = false;
        while (callResult < 0) {
            switch (frame.state) {
            default:
                // An unknown state falls back to 0 and the loop runs again.
                context.frames[context.depth].state = 0;
                continue;

            case 0:
                // Skip the parent stream past this record's header and data
                context.frames[context.depth - 1].stream.setPosition(
                    context.frames[context.depth - 1].position +
                    (context.frames[context.depth].length + 4));
                callResult = 0;
                continue;

            case 3:
            case 1:
            case 2:
                // The state is reset first, so if beginRecord returns a negative value, the next
                // pass takes case 0, skips past the record and returns 0.
                frame.state = 0;
                callResult = context.beginRecord(79,
                    context.transform.recordHandler);
                continue;
            }
        }
        return callResult;
    }

}
