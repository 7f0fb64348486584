/*
 * Reads and rewrites a 16-byte record: two unsigned 16-bit words, a packed byte holding three
 * flags and a 5-bit field, a whole byte field, then five more unsigned 16-bit values. read() also
 * passes the second word to the next-deeper frame as its length. handle() is a small resumable
 * state machine that either skips the parent stream past the record or first begins one child
 * record. writeData() seeks back to the offset read() saved and packs the bits in the same order.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class PackedFlagsRecord4 implements Cloneable, DataWriter, RecordHandler
{
    final Excel8Transform transform;

    public int headerWord;

    public int secondWord;

    public boolean flagA;

    public boolean flagB;

    public boolean flagC;

    public int bitField5;

    public int byteField;

    public int shortE;

    public int shortF;

    public int shortG;

    public int shortH;

    public int shortI;

    public RecordCursor currentFrame;

    public RandomAccessReader stream;

    public long streamPosition;

    public PackedFlagsRecord4(final Excel8Transform transform)
    {
        super();
        this.transform = transform;
    }

    public PackedFlagsRecord4()
    {
        super();
        this.transform = null;
    }

    @Override
    public final void read(final RecordCursor cursor) throws IOException
    {
        int bitOffset = 0;
        int bits = 0;
        try
        {
            this.stream = cursor.frames[cursor.depth].stream;
            this.streamPosition = this.stream.getPosition();
            this.headerWord = this.stream.getUnsignedShort();
            this.secondWord = this.stream.getUnsignedShort();
            // The second word is stored as the next-deeper frame's length; handle() adds a frame
            // length to the parent position when skipping.
            cursor.frames[cursor.depth + 1].length = this.secondWord;
            // bit fields are taken least significant bit first, a new byte being read when needed
            if (0 == bitOffset)
            {
                bits = this.stream.getUnsignedByte();
                bitOffset += 8;
            }
            this.flagA = ((bits & 0x1) != 0);
            bits >>= 1;
            --bitOffset;
            if (0 == bitOffset)
            {
                bits = this.stream.getUnsignedByte();
                bitOffset += 8;
            }
            this.flagB = ((bits & 0x1) != 0);
            bits >>= 1;
            --bitOffset;
            if (0 == bitOffset)
            {
                bits = this.stream.getUnsignedByte();
                bitOffset += 8;
            }
            this.flagC = ((bits & 0x1) != 0);
            bits >>= 1;
            --bitOffset;
            // After three flags, five bits of the first byte remain, so this loop reads nothing
            // and bitField5 takes bits 3 to 7; for byte 0x2D (binary 00101101) flagA is true,
            // flagB false, flagC true and bitField5 is 5.
            for (; bitOffset < 5; bitOffset += 8)
            {
                bits |= this.stream.getUnsignedByte() << bitOffset;
            }
            this.bitField5 = (bits & 0x1F);
            bits >>= 5;
            bitOffset -= 5;
            // By now bitOffset is 0, so exactly one new byte is read and taken whole as byteField.
            for (; bitOffset < 8; bitOffset += 8)
            {
                bits |= this.stream.getUnsignedByte() << bitOffset;
            }
            this.byteField = (bits & 0xFF);
            bits >>= 8;
            bitOffset -= 8;
            this.shortE = this.stream.getUnsignedShort();
            this.shortF = this.stream.getUnsignedShort();
            this.shortG = this.stream.getUnsignedShort();
            this.shortH = this.stream.getUnsignedShort();
            this.shortI = this.stream.getUnsignedShort();
            return;
        }
        catch (final IOException ioe)
        {
            throw new TransformException(cursor.toString(), ioe);
        }
    }

    @Override
    public final void writeData() throws IOException
    {
        int bitOffset = 0;
        int bits = 0;
        this.stream.setPosition(this.streamPosition);
        ((WritableStream) this.stream).putUnsignedShort(this.headerWord);
        ((WritableStream) this.stream).putUnsignedShort(this.secondWord);
        // Each field is ORed in at the current bit offset, and a byte is emitted whenever eight
        // bits are pending, so flagA, flagB, flagC and bitField5 form the first byte and byteField
        // the second, matching read().
        bits |= ((this.flagA ? 1 : 0) << bitOffset);
        ++bitOffset;
        for (; bitOffset >= 8; bitOffset -= 8)
        {
            ((WritableStream) this.stream).putUnsignedByte((short) (bits & 0xFF));
            bits >>>= 8;
        }
        bits |= ((this.flagB ? 1 : 0) << bitOffset);
        ++bitOffset;
        for (; bitOffset >= 8; bitOffset -= 8)
        {
            ((WritableStream) this.stream).putUnsignedByte((short) (bits & 0xFF));
            bits >>>= 8;
        }
        bits |= ((this.flagC ? 1 : 0) << bitOffset);
        ++bitOffset;
        for (; bitOffset >= 8; bitOffset -= 8)
        {
            ((WritableStream) this.stream).putUnsignedByte((short) (bits & 0xFF));
            bits >>>= 8;
        }
        // bitField5 must fit in 5 bits, as read() leaves it, or its high bits mix into the byte
        // that carries byteField.
        bits |= (this.bitField5 << bitOffset);
        bitOffset += 5;
        for (; bitOffset >= 8; bitOffset -= 8)
        {
            ((WritableStream) this.stream).putUnsignedByte((short) (bits & 0xFF));
            bits >>>= 8;
        }
        bits |= (this.byteField << bitOffset);
        bitOffset += 8;
        for (; bitOffset >= 8; bitOffset -= 8)
        {
            ((WritableStream) this.stream).putUnsignedByte((short) (bits & 0xFF));
            bits >>>= 8;
        }
        ((WritableStream) this.stream).putUnsignedShort(this.shortE);
        ((WritableStream) this.stream).putUnsignedShort(this.shortF);
        ((WritableStream) this.stream).putUnsignedShort(this.shortG);
        ((WritableStream) this.stream).putUnsignedShort(this.shortH);
        ((WritableStream) this.stream).putUnsignedShort(this.shortI);
    }

    @Override
    public final Object clone()
    {
        try
        {
            final PackedFlagsRecord4 myClone = (PackedFlagsRecord4) super.clone();
            // The copy keeps the same stream and offset, so its writeData() rewrites the same
            // bytes; only the cursor link is cleared.
            myClone.currentFrame = null;
            return myClone;
        }
        catch (final CloneNotSupportedException ignore)
        {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void finish(final RecordCursor cursor) throws IOException
    {
    }

    @Override
    public final void enter(final RecordCursor cursor) throws IOException
    {
        this.currentFrame = cursor;
        cursor.handler.handle(cursor.frames[cursor.depth].count, this);
    }

    @Override
    public final void exit(final RecordCursor cursor) throws IOException
    {
        this.currentFrame = cursor;
        cursor.handler.endPackedFlagsRecord4(cursor.frames[cursor.depth].count);
    }

    @Override
    public final int handle(final RecordCursor cursor) throws IOException
    {
        // The loop runs until a step yields a non-negative result; the state number lives in the
        // current frame, so a later call resumes where this one stopped.
        int jumpResult = -1;
        final TransformState state = cursor.frames[cursor.depth];
        state.done = false;
        while (jumpResult < 0)
        {
            switch (state.state)
            {
                case 0:
                {
                    // move the parent stream past this record
                    cursor.frames[cursor.depth - 1].stream.setPosition(cursor.frames[cursor.depth - 1].position + (cursor.frames[cursor.depth].length + 4));
                    // With the parent at position 100 and a frame length of 20, the parent stream
                    // moves to 100 + 20 + 4 = 124; the 0 result ends the loop.
                    jumpResult = 0;
                    break;
                }
                // States 1 to 3 reset to 0 before beginning the record, so if beginRecord returns
                // a negative result, the next pass performs the skip in case 0.
                case 1:
                case 2:
                case 3:
                {
                    state.state = 0;
                    jumpResult = cursor.beginRecord(237, cursor.transform.fallbackHandler);
                    break;
                }
                // Unknown states fall back to 0 and loop again, which leads to the skip.
                default:
                {
                    cursor.frames[cursor.depth].state = 0;
                    break;
                }
            }
        }
        return jumpResult;
    }
}
