/*
 * Reads and rewrites a string record: an unsigned 16-bit character count, then a byte holding four
 * flags and a 4-bit option field, then an optional 16-bit value, an optional 32-bit value, and the
 * text at either one byte per character (code page 1252) or two (UTF-16). read() copies the count,
 * two flags and the optional values into the frame one level deeper. handle() is a resumable state
 * machine that uses those frame fields to decide which child records to begin. writeData() seeks
 * back to the saved start and writes only the parts marked present, so read() must come first, on
 * a WritableStream.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.core.charmap.CharMaps;

public final class StringFlagsRecord implements Cloneable, DataWriter, RecordHandler
{
    final Excel8Transform transform;

    public int charCount;

    public boolean isUnicode;

    public boolean hasFlagB;

    public boolean hasFlagC;

    public boolean hasFlagD;

    public int optionBits;

    public int extraShort;

    public boolean hasExtraShort;

    public long extraLong;

    public boolean hasExtraLong;

    public EncodedString compressedText;

    public boolean hasCompressedText;

    public EncodedString unicodeText;

    public boolean hasUnicodeText;

    public RecordCursor currentFrame;

    public RandomAccessReader stream;

    public long streamPosition;

    public StringFlagsRecord(final Excel8Transform transform)
    {
        super();
        this.transform = transform;
    }

    public StringFlagsRecord()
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
            this.charCount = this.stream.getUnsignedShort();
            // The count becomes the next-deeper frame's length; handle() ends without child
            // records when a frame length is 0 or less.
            cursor.frames[cursor.depth + 1].length = this.charCount;
            // bit fields are taken least significant bit first, a new byte being read when needed
            if (0 == bitOffset)
            {
                bits = this.stream.getUnsignedByte();
                bitOffset += 8;
            }
            this.isUnicode = ((bits & 0x1) != 0);
            bits >>= 1;
            --bitOffset;
            if (0 == bitOffset)
            {
                bits = this.stream.getUnsignedByte();
                bitOffset += 8;
            }
            this.hasFlagB = ((bits & 0x1) != 0);
            bits >>= 1;
            --bitOffset;
            if (0 == bitOffset)
            {
                bits = this.stream.getUnsignedByte();
                bitOffset += 8;
            }
            this.hasFlagC = ((bits & 0x1) != 0);
            bits >>= 1;
            --bitOffset;
            // flagL tells handle() whether to begin the final record, limited by startPosition2.
            cursor.frames[cursor.depth + 1].flagL = this.hasFlagC;
            if (0 == bitOffset)
            {
                bits = this.stream.getUnsignedByte();
                bitOffset += 8;
            }
            this.hasFlagD = ((bits & 0x1) != 0);
            bits >>= 1;
            --bitOffset;
            // flagM tells handle() whether to begin a counted run of records, the count being the
            // frame's offset.
            cursor.frames[cursor.depth + 1].flagM = this.hasFlagD;
            // After four single-bit flags, four bits remain, so no byte is read and optionBits is
            // the high nibble; flag byte 0x09 gives isUnicode true, hasFlagB and hasFlagC false,
            // hasFlagD true and optionBits 0.
            for (; bitOffset < 4; bitOffset += 8)
            {
                bits |= this.stream.getUnsignedByte() << bitOffset;
            }
            this.optionBits = (bits & 0xF);
            bits >>= 4;
            bitOffset -= 4;
            // Both optional values are read only for a non-empty string; when a value is absent,
            // offset or startPosition2 in the next frame is left as it was.
            if (this.hasFlagD && this.charCount > 0)
            {
                this.extraShort = this.stream.getUnsignedShort();
                cursor.frames[cursor.depth + 1].offset = this.extraShort;
                this.hasExtraShort = true;
            }
            else
            {
                this.hasExtraShort = false;
            }
            if (this.hasFlagC && this.charCount > 0)
            {
                this.extraLong = this.stream.getUnsignedInt();
                cursor.frames[cursor.depth + 1].startPosition2 = this.extraLong;
                this.hasExtraLong = true;
            }
            else
            {
                this.hasExtraLong = false;
            }
            // Exactly one text form is kept, chosen by isUnicode: a count of 3 spans 3 bytes in
            // code page 1252 or 6 bytes in UTF-16.
            if (!this.isUnicode)
            {
                this.compressedText = new EncodedString(this.stream, this.stream.getPosition(), this.charCount, 1, CharMaps.CODEPAGE_1252);
                this.hasCompressedText = true;
            }
            else
            {
                this.hasCompressedText = false;
            }
            if (this.isUnicode)
            {
                this.unicodeText = new EncodedString(this.stream, this.stream.getPosition(), this.charCount, 2, CharMaps.UNICODE_UTF16);
                this.hasUnicodeText = true;
            }
            else
            {
                this.hasUnicodeText = false;
            }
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
        ((WritableStream) this.stream).putUnsignedShort(this.charCount);
        // Bits are packed in the order read() takes them, least significant first; the four flags
        // and optionBits fill exactly one byte, which is emitted once bitOffset reaches 8.
        bits |= ((this.isUnicode ? 1 : 0) << bitOffset);
        ++bitOffset;
        for (; bitOffset >= 8; bitOffset -= 8)
        {
            ((WritableStream) this.stream).putUnsignedByte((short) (bits & 0xFF));
            bits >>>= 8;
        }
        bits |= ((this.hasFlagB ? 1 : 0) << bitOffset);
        ++bitOffset;
        for (; bitOffset >= 8; bitOffset -= 8)
        {
            ((WritableStream) this.stream).putUnsignedByte((short) (bits & 0xFF));
            bits >>>= 8;
        }
        bits |= ((this.hasFlagC ? 1 : 0) << bitOffset);
        ++bitOffset;
        for (; bitOffset >= 8; bitOffset -= 8)
        {
            ((WritableStream) this.stream).putUnsignedByte((short) (bits & 0xFF));
            bits >>>= 8;
        }
        bits |= ((this.hasFlagD ? 1 : 0) << bitOffset);
        ++bitOffset;
        for (; bitOffset >= 8; bitOffset -= 8)
        {
            ((WritableStream) this.stream).putUnsignedByte((short) (bits & 0xFF));
            bits >>>= 8;
        }
        bits |= (this.optionBits << bitOffset);
        bitOffset += 4;
        for (; bitOffset >= 8; bitOffset -= 8)
        {
            ((WritableStream) this.stream).putUnsignedByte((short) (bits & 0xFF));
            bits >>>= 8;
        }
        // The has markers set by read() decide which optional parts are written, keeping the
        // rewritten layout the same as the parsed one.
        if (this.hasExtraShort)
        {
            ((WritableStream) this.stream).putUnsignedShort(this.extraShort);
        }
        if (this.hasExtraLong)
        {
            ((WritableStream) this.stream).putUnsignedInt(this.extraLong);
        }
        if (this.hasCompressedText)
        {
            this.compressedText.write((WritableStream) this.stream);
        }
        if (this.hasUnicodeText)
        {
            this.unicodeText.write((WritableStream) this.stream);
        }
    }

    @Override
    public final Object clone()
    {
        try
        {
            // The clone shares the EncodedString objects and the stream with this record; only the
            // cursor link is cleared.
            final StringFlagsRecord myClone = (StringFlagsRecord) super.clone();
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
        cursor.handler.endStringFlagsRecord(cursor.frames[cursor.depth].count);
    }

    @Override
    public final int handle(final RecordCursor cursor) throws IOException
    {
        int jumpResult = -1;
        // The state number, pending and savedBase live in this frame and persist between calls;
        // the loop runs until a step yields a non-negative result, which is returned with the
        // state left ready for the next call.
        final TransformState state = cursor.frames[cursor.depth];
        state.done = false;
        while (jumpResult < 0)
        {
            switch (state.state)
            {
                case 0:
                {
                    jumpResult = 0;
                    continue;
                }
                // In states 1 and 2, a frame length of 0 or less leads straight to state 0;
                // otherwise control drops to the code after the switch.
                case 1:
                case 2:
                {
                    if (cursor.frames[cursor.depth].length <= 0)
                    {
                        state.state = 0;
                        continue;
                    }
                    break;
                }
                case 3:
                {
                    break;
                }
                // There is no break here: state 4 counts the record just begun, then runs the
                // state 5 check.
                case 4:
                {
                    state.pending++;
                }
                case 5:
                {
                    // With offset 2 the steps go 5 (pending 0, begin), 4 then 5 (pending 1,
                    // begin), 4 then 5 (pending 2, stop), so two records are begun; offset 0
                    // begins none. pending is then restored from savedBase.
                    if (state.pending == cursor.frames[cursor.depth].offset)
                    {
                        state.pending = state.savedBase;
                        state.state = 6;
                        continue;
                    }
                    state.state = 4;
                    // Moving to state 4 before beginning ensures that the next pass or call counts
                    // this record.
                    jumpResult = cursor.beginRecord(361, cursor.transform.loopHandler);
                    continue;
                }
                case 6:
                {
                    // Without flagL the handler ends at state 0; otherwise it sets state 0 and
                    // begins one record limited to startPosition2 cast to int, so a resumed call
                    // returns 0.
                    if (!cursor.frames[cursor.depth].flagL)
                    {
                        state.state = 0;
                        continue;
                    }
                    state.state = 0;
                    jumpResult = cursor.beginRecordWithLimit(362, cursor.transform.endHandler, (int) cursor.frames[cursor.depth].startPosition2);
                    continue;
                }
                default:
                {
                    // Unknown states reset to 0, which then ends with 0.
                    cursor.frames[cursor.depth].state = 0;
                    continue;
                }
            }
            // states 1 to 3 with text present: loop over the entries when there are any
            if (!cursor.frames[cursor.depth].flagM)
            {
                state.state = 6;
                continue;
            }
            // The current pending value is saved so the counted run can start pending at 0 and
            // give the old value back afterwards.
            state.savedBase = state.pending;
            state.pending = 0;
            state.state = 5;
        }
        return jumpResult;
    }

    /**
     * Reports whether bytes remain, judged by position against size alone: position 10 of size 12
     * gives true, and 12 of 12 gives false.
     */
    public static boolean hasRemaining(final ParentedTransform parent, final RandomAccessReader stream) throws IOException
    {
        if (stream.getPosition() >= stream.getSize())
        {
            return false;
        }
        return true;
    }
}
