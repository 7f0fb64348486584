package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.core.charmap.CharMaps;

// TXO text box
public final class TextObjectRecord2 implements Cloneable, DataWriter, RecordHandler {
    final Excel8Transform transform;

    public int position; // 2: number of text characters
    public boolean useUnicode; // 1 bit: Unicode flag
    public boolean flagBit2; // 1 bit: Unknown bit
    public boolean hasFormatRun; // 1 bit: whether extraSize is present
    public boolean hasSecondCount; // 1 bit: whether formatCount is present
    public int orientation; // 4 bits: Text orientation
    public int formatCount; // 2: Optional field specifying the amount of format entries
    public boolean hasFormatCount; // true if field is present
    public long extraSize; // 4: Optional field specifying the size of the trailing data
    public boolean hasExtra; // true if field is present
    public long textCharCount; // text chars
    public EncodedString ansiText; // uses Code Page 1252 encoding
    public boolean hasAnsiText; // true if field is present
    public EncodedString unicodeText; // uses Unicode encoding
    public boolean hasUnicodeText; // true if field is present
    public long formatRunCount; // runs
    public boolean hasFormatRuns; // true if field is present
    public long trailingLength; // remaining bytes
    public boolean hasTrailing; // true if field is present

    public RecordCursor context; // parser state
    public net.solbero.core.RandomAccessReader stream; // source of raw data
    public long startPosition; // start of this item for writing

    public TextObjectRecord2(final Excel8Transform sourceTransform) {
        transform = sourceTransform;
    }

    public TextObjectRecord2() {
        transform = null;
    }

    @Override
    public final void read(final RecordCursor c) throws IOException {
        try {

            int inputBuffer;
            int bitCount;
            // Every read offset below is taken from this frame's stream; startPosition records
            // where writeData must seek back to.
            stream = c.frames[c.depth].stream;
            startPosition = stream.getPosition();

            // grab position : 2
            position = stream.getUnsignedShort();

            // grab 1 bit : Unicode flag
            bitCount = 0;
            inputBuffer = 0;
            if (bitCount == 0) {
                inputBuffer = (int) stream.getUnsignedByte();
                bitCount = 8;
            }
            // The four flag bits and the orientation nibble share one byte, taken from the lowest
            // bit upward.
            useUnicode = (inputBuffer & 0x1) != 0;
            inputBuffer >>= 1;
            --bitCount;

            // grab 1 bit : Unknown bit
            if (bitCount == 0) {
                inputBuffer = (int) stream.getUnsignedByte();
                bitCount = 8;
            }
            flagBit2 = (inputBuffer & 0x1) != 0;
            inputBuffer >>= 1;
            --bitCount;

            // grab 1 bit : whether extraSize is present
            if (bitCount == 0) {
                inputBuffer = (int) stream.getUnsignedByte();
                bitCount = 8;
            }
            hasFormatRun = (inputBuffer & 0x1) != 0;
            inputBuffer >>= 1;
            --bitCount;
            // The child frame keeps both presence flags so that handle() can decide, after read,
            // whether to visit format runs and trailing data.
            c.frames[c.depth + 1].flagL = hasFormatRun; // store selector value

            // grab 1 bit : whether formatCount is present
            if (bitCount == 0) {
                inputBuffer = (int) stream.getUnsignedByte();
                bitCount = 8;
            }
            hasSecondCount = (inputBuffer & 0x1) != 0;
            inputBuffer >>= 1;
            --bitCount;
            c.frames[c.depth + 1].flagM = hasSecondCount; // store selector value

            // grab 4 bits : Text orientation
            while (bitCount < 4) {
                inputBuffer |= ((int) stream.getUnsignedByte()) << bitCount;
                bitCount += 8;
            }
            orientation = inputBuffer & 0xf;
            inputBuffer >>= 4;
            bitCount -= 4;

            // grab formatCount : 2 when hasSecondCount is set
            if (hasSecondCount) {
                formatCount = stream.getUnsignedShort();
                hasFormatCount = true;
            } else {
                hasFormatCount = false;
            }

            // grab extraSize : 4 when hasFormatRun is set
            if (hasFormatRun) {
                extraSize = stream.getUnsignedInt();
                hasExtra = true;
            } else {
                hasExtra = false;
            }

            // grab text chars
            textCharCount = c.frames[c.depth].stream.getPosition() - c.frames[c.depth - 1].position + position * (useUnicode ? 2 : 1) < c.frames[c.depth - 1].index ? position : (c.frames[c.depth - 1].index - (c.frames[c.depth].stream.getPosition() - c.frames[c.depth - 1].position)) / (useUnicode ? 2 : 1);

            // grab ansiText: 1-byte characters in Code Page 1252 encoding
            if (!useUnicode) {
                ansiText = new EncodedString(
                        stream,
                        stream.getPosition(),
                        textCharCount,
                        1, // bytes per char
                        CharMaps.CODEPAGE_1252
                );
                hasAnsiText = true;
            } else {
                hasAnsiText = false;
            }

            // grab unicodeText: 2-byte characters in UTF-16 encoding
            if (useUnicode) {
                unicodeText = new EncodedString(
                        stream,
                        stream.getPosition(),
                        textCharCount,
                        2, // bytes per char
                        CharMaps.UNICODE_UTF16
                );
                hasUnicodeText = true;
            } else {
                hasUnicodeText = false;
            }

            // grab formatRunCount : runs
            if (hasSecondCount) {
                // Same clamp as the text, using 4 bytes per run: runs that would pass the parent
                // limit are dropped, and the count of those that fit is handed to handle() as the
                // loop bound.
                formatRunCount = c.frames[c.depth].stream.getPosition() - c.frames[c.depth - 1].position + formatCount * 4 < c.frames[c.depth - 1].index ? formatCount : (c.frames[c.depth - 1].index - (c.frames[c.depth].stream.getPosition() - c.frames[c.depth - 1].position)) / 4;

                c.frames[c.depth + 1].startPosition2 = formatRunCount; // store selector value
                hasFormatRuns = true;
            } else {
                hasFormatRuns = false;
            }

            // grab trailingLength : remaining bytes
            if (hasFormatRun) {
                // Trailing bytes are clamped to the limit after any format runs; the result is the
                // length given to RemainingData in handle().
                trailingLength = c.frames[c.depth].stream.getPosition() - c.frames[c.depth - 1].position + (hasSecondCount ? formatRunCount * 4 : 0) + extraSize < c.frames[c.depth - 1].index ? extraSize : c.frames[c.depth - 1].index - (c.frames[c.depth].stream.getPosition() - c.frames[c.depth - 1].position) - (hasSecondCount ? formatRunCount * 4 : 0);
                c.frames[c.depth + 1].endPosition2 = trailingLength; // store selector value
                hasTrailing = true;
            } else {
                hasTrailing = false;
            }

        } catch (final IOException iOException) {
            throw new TransformException(c.toString(), iOException);
        }
    }

    // writeData: writes the raw data for this item
    @Override
    public final void writeData() throws IOException {

        int bitCount = 0;
        int outputBuffer = 0;

        // write position
        stream.setPosition(startPosition);
        ((WritableStream) stream).putUnsignedShort(position);

        // write 1 bit : Unicode flag
        outputBuffer |= ((useUnicode ? 1 : 0)) << bitCount++;
        while (bitCount >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (outputBuffer & 255));
            outputBuffer >>>= 8;
            bitCount -= 8;
        }

        // write 1 bit : Unknown bit
        outputBuffer |= ((flagBit2 ? 1 : 0)) << bitCount++;
        while (bitCount >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (outputBuffer & 255));
            outputBuffer >>>= 8;
            bitCount -= 8;
        }

        // write 1 bit : whether extraSize is present
        outputBuffer |= ((hasFormatRun ? 1 : 0)) << bitCount++;
        while (bitCount >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (outputBuffer & 255));
            outputBuffer >>>= 8;
            bitCount -= 8;
        }

        // write 1 bit : whether formatCount is present
        outputBuffer |= ((hasSecondCount ? 1 : 0)) << bitCount++;
        while (bitCount >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (outputBuffer & 255));
            outputBuffer >>>= 8;
            bitCount -= 8;
        }

        // write 4 bits : Text orientation
        outputBuffer |= orientation << bitCount;
        bitCount += 4;
        while (bitCount >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (outputBuffer & 255));
            outputBuffer >>>= 8;
            bitCount -= 8;
        }

        // write formatCount : 2 when hasSecondCount is set
        if (hasFormatCount) {
            ((WritableStream) stream).putUnsignedShort(formatCount);
        }

        // write extraSize : 4 when hasFormatRun is set
        if (hasExtra) {
            ((WritableStream) stream).putUnsignedInt(extraSize);
        }

        // write ansiText
        if (hasAnsiText) {
            ansiText.write((WritableStream) stream);
        }

        // write unicodeText
        if (hasUnicodeText) {
            unicodeText.write((WritableStream) stream);
        }

        // formatRunCount is not written back
        if (hasFormatRuns) {
        }

        // trailingLength is not written back
        if (hasTrailing) {
        }


    }

    @Override
    public final Object clone() {
        try {
            final TextObjectRecord2 copy;

            copy = (TextObjectRecord2) super.clone();
            copy.context = null;
            return copy;
        } catch (final CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    /**
     * Passes the shortfall of each clamp to the frame two levels up: characters, format runs and
     * trailing bytes that were declared but did not fit. Each is zero when nothing was cut off.
     */
    @Override
    public void finish(RecordCursor c) throws IOException {
        c.frames[c.depth - 2].endPosition = position - textCharCount;
        c.frames[c.depth - 2].visible = true;

        c.frames[c.depth - 2].lastPosition = hasSecondCount ? formatCount - formatRunCount : 0; // set selector value
        c.frames[c.depth - 2].locked = true;

        c.frames[c.depth - 2].mark = hasFormatRun ? extraSize - trailingLength : 0; // set selector value
        c.frames[c.depth - 2].writable = true;

    }

    @Override
    public final void enter(final RecordCursor context) throws IOException {
        this.context = context;
        context.handler.handle(context.frames[context.depth].count,
                this);
    }

    @Override
    public final void exit(final RecordCursor context) throws IOException {
        this.context = context;
        context.handler.endTextObjectRecord2(context.frames[context.depth].count);
    }

    /**
     * State machine: states 1-3 and 4 enter the format-run loop, states 5 and 6 call
     * FormatRunSelector once for each clamped run, and state 7 optionally reads the trailing
     * RemainingData, then returns to 0. A non-negative workType ends the loop.
     */
    @Override
    public final int handle(RecordCursor c) throws IOException {
        int workType = -1;

        TransformState s = c.frames[c.depth];
        s.done = false;

        while (workType < 0) {
            switch (s.state) {
                default:
                    c.frames[c.depth].state = 0; // return
                    continue;

                case 0: // start
                    workType = 0;
                    continue;

                case 1:
                    // ENTER TextObjectRecord2
                case 2:
                    // RETRY TextObjectRecord2
                case 3:
                    // CONTINUE TextObjectRecord2
                    if (c.frames[c.depth].flagM) {
                        // pending is used as the run counter while the loop runs; its previous
                        // value is kept in limit and restored once the loop ends.
                        s.limit = s.pending;
                        s.pending = 0;
                        s.state = 6;
                        continue;
                    }
                    s.state = 7;
                    continue;

                case 4:
                    // GOTO TextObjectRecord2
                    s.limit = s.pending;
                    s.pending = 0;
                    s.state = 6;
                    continue;

                case 5:
                    // NEXT FormatRunSelector TextObjectRecord2
                    s.pending++;
                // Falls through from 5 so that each increment is tested against the run count
                // right away.
                case 6:
                    // TEST FormatRunSelector TextObjectRecord2
                    if (s.pending == c.frames[c.depth].startPosition2) {
                        s.pending = s.limit;
                        s.state = 7;
                        continue;
                    }
                    s.state = 5;

                    // call FormatRunSelector
                    workType = c.beginRecord(
                            361,
                            c.transform.startHandler
                    );
                    continue;

                case 7:
                    // EXIT TextObjectRecord2
                    if (c.frames[c.depth].flagL) {
                        // Trailing data is only read when the stream still has bytes; otherwise
                        // pending is reset to savedBase.
                        if (IntArrayRecord7.hasRemaining(c.transform, s.stream)) {
                            s.state = 0;
                            // call RemainingData
                            workType = c.beginRecordWithLimit(
                                    362,
                                    c.transform.limitedHandler,
                                    (int) c.frames[c.depth].endPosition2
                            );
                            continue;
                        }
                        s.pending = s.savedBase;
                        s.state = 0;
                        continue;
                    }

                    // skip RemainingData
                    s.state = 0;
                    continue;
            }
        }

        return workType;
    }
}
