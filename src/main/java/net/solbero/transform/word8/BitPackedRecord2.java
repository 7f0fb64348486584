/*
 * Reads a fixed 12-byte block and writes it back. The block is a leading unsigned short followed
 * by ten bytes of bit-packed fields and a plain short. A separate length-prefixed UTF-16 text lies
 * at a position derived from the parent record's base style size. read fills the public fields and
 * remembers the stream positions, and writeData uses them to write the same layout back through a
 * WritableStream, so read must run first on the same instance. process aligns to an even offset,
 * probes the next bytes with detectKind, starts one child frame and then repositions the parent
 * stream. register and unregister report the record to the context's current owner.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.core.charmap.CharMaps;

/**
 * A packed record of bit fields followed by a length-prefixed UTF-16 string.
 */
public final class BitPackedRecord2
    implements
        Cloneable,
        DataWriter,
        Word8Record {
    /**
     * Transform passed at construction; null when the no-argument constructor is used.
     */
    final Word8Transform owner;

    /**
     * Context last passed to register or unregister; clone clears it on the copy.
     */
    public ParseContext state;

    /**
     * Stream position at which the record starts.
     */
    public long startPos;

    /**
     * Reader taken from the frame in read and reused by writeData, which casts it to
     * WritableStream.
     */
    public RandomAccessReader stream;

    /**
     * Leading unsigned short; read also stores it as the next frame's recordLength.
     */
    public int code;

    /**
     * Bit fields in stored order: bitsLow12 (12 bits), flagC to flagF (1 bit each), nibbleG (4),
     * bitsH12 (12), nibbleI (4), bitsJ12 (12), then flagL, flagM (1 each) and bitsN14 (14).
     */
    public int bitsLow12;

    public int flagC;

    public int flagD;

    public int flagE;

    public int flagF;

    public int nibbleG;

    public int bitsH12;

    public int nibbleI;

    public int bitsJ12;

    /**
     * Plain unsigned short stored byte-aligned between bitsJ12 and flagL, outside the bit
     * accumulator.
     */
    public int shortK;

    public int flagL;

    public int flagM;

    public int bitsN14;

    /**
     * Stream position of the text length.
     */
    public long offset;

    /**
     * The length of the text.
     */
    public int length;

    /**
     * The text data.
     */
    public EncodedString text;

    public BitPackedRecord2(Word8Transform owner) {
        this.owner = owner;
    }

    public BitPackedRecord2() {
        owner = null;
    }

    @Override
    public final int process(ParseContext context) throws IOException {
        // Runs the frame's state machine until a step yields a non-negative result: 0 when the
        // record is done, or the value from beginFrame when a child frame is started.
        int via = -1;
        ParseFrame info = context.frames[context.depth];
        info.pending = false;
        for(;(via < 0);) {
            switch(info.state) {
            case 0:
                // State 0 finishes by setting the parent stream to the parent's start position
                // plus this frame's recordLength plus 2, e.g. position 100 and recordLength 30
                // give 132.
                context.frames[context.depth - 1].stream.setPosition(context.frames[context.depth - 1].position + (context.frames[context.depth].recordLength + 2));
                via = 0;
                break;
            case 1:
            case 2:
            case 3:
                // States 1 to 3 pad to an even distance from the parent's start: a distance of 13
                // skips one byte to reach 14, while a distance of 14 skips nothing.
                if((((info.stream.getPosition() - context.frames[context.depth - 1].position) % 2L) == 1L)) {
                    info.stream.skip(1);
                }
                // detectKind returns 4, 5 or 0, and 0 sends the next pass to the finishing state.
                info.state = detectKind(context);
                break;
            case 4:
                // State is set to 0 before the child starts, so resuming this frame goes straight
                // to the finishing step.
                info.state = 0;
                via = context.beginFrame(156, context.transform.uShortTransform2);
                break;
            case 5:
                info.state = 0;
                via = context.beginFrame(159, context.transform.lengthPairNode);
                break;
            // Unknown states fall back to 0 and the loop runs again, finishing the record.
            default:
                context.frames[context.depth].state = 0;
            }
        }
        return via;
    }

    @Override
    public final void read(ParseContext context) throws IOException {
        // Fields are read in stored order; any IOException is rethrown as a TransformException
        // carrying the context's description.
        try {
            ParseFrame info = context.frames[context.depth];
            stream = info.stream;
            startPos = stream.getPosition();
            code = stream.getUnsignedShort();
            context.frames[context.depth + 1].recordLength = code;
            // Bit fields are packed least significant bit first.
            int via = 0;
            // n counts the bits held in via; each loop loads whole bytes only while fewer bits
            // remain than the next field needs.
            int n = 0;
            for(; n < 12; n += 8) {
                via |= stream.getUnsignedByte() << n;
            }
            // Two bytes give n = 16, and 12 are taken here, so the 4 remaining bits serve flagC to
            // flagF with no further reads.
            bitsLow12 = via & 0xFFF;
            via >>= 12;
            n -= 12;
            for(; n < 1; n += 8) {
                via |= stream.getUnsignedByte() << n;
            }
            flagC = via & 1;
            via >>= 1;
            n--;
            for(; n < 1; n += 8) {
                via |= stream.getUnsignedByte() << n;
            }
            flagD = via & 1;
            via >>= 1;
            n--;
            for(; n < 1; n += 8) {
                via |= stream.getUnsignedByte() << n;
            }
            flagE = via & 1;
            via >>= 1;
            n--;
            for(; n < 1; n += 8) {
                via |= stream.getUnsignedByte() << n;
            }
            flagF = via & 1;
            via >>= 1;
            n--;
            // n is 0 here, so nibbleG loads a new byte and leaves 4 bits that bitsH12 completes
            // with one more byte; nibbleI and bitsJ12 repeat that pattern.
            for(; n < 4; n += 8) {
                via |= stream.getUnsignedByte() << n;
            }
            nibbleG = via & 0xF;
            via >>= 4;
            n -= 4;
            for(; n < 12; n += 8) {
                via |= stream.getUnsignedByte() << n;
            }
            bitsH12 = via & 0xFFF;
            via >>= 12;
            n -= 12;
            for(; n < 4; n += 8) {
                via |= stream.getUnsignedByte() << n;
            }
            nibbleI = via & 0xF;
            via >>= 4;
            n -= 4;
            for(; n < 12; n += 8) {
                via |= stream.getUnsignedByte() << n;
            }
            bitsJ12 = via & 0xFFF;
            via >>= 12;
            n -= 12;
            // bitsJ12 left n at 0, so shortK can be read directly from the byte-aligned stream.
            shortK = stream.getUnsignedShort();
            for(; n < 1; n += 8) {
                via |= stream.getUnsignedByte() << n;
            }
            flagL = via & 1;
            via >>= 1;
            n--;
            for(; n < 1; n += 8) {
                via |= stream.getUnsignedByte() << n;
            }
            flagM = via & 1;
            via >>= 1;
            n--;
            // flagL and flagM come from one byte, leaving 6 bits; one more byte gives the 14 for
            // bitsN14 and ends at n = 0, 12 bytes after startPos in all.
            for(; n < 14; n += 8) {
                via |= stream.getUnsignedByte() << n;
            }
            bitsN14 = via & 0x3FFF;
            via >>= 14;
            n -= 14;
            // The text length lies at the frame position plus the parent's base style size plus 2,
            // which requires the parent frame's record to be a BaseStyleRecord.
            offset = info.position + (((BaseStyleRecord)context.frames[context.depth - 1].record).getBaseStyleSize(context, context.depth - 1) + 2);
            stream.setPosition(offset);
            length = stream.getUnsignedShort();
            // The text starts right after the length short and is given length + 1 as its size,
            // with 2 and the UTF-16 char map.
            text = new EncodedString(stream, stream.getPosition(), length + 1, 2, CharMaps.UNICODE_UTF16);
        } catch (IOException e) {
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException {
        // Writes the layout read used, starting at startPos; read must already have set stream,
        // startPos, offset and text.
        int via = 0;
        int n = 0;
        stream.setPosition(startPos);
        ((WritableStream) stream).putUnsignedShort(code);
        // Bit fields are packed least significant bit first and flushed a byte at a time.
        via |= bitsLow12 << n;
        // After bitsLow12, n = 12 flushes one byte and leaves 4 bits; the four flags bring n back
        // to 8 and flush the second byte.
        n += 12;
        for(; n >= 8; n -= 8) {
            ((WritableStream) stream).putUnsignedByte((short)(via & 0xFF));
            via >>>= 8;
        }
        // Field values are OR-ed in unmasked, so each must fit its width, e.g. flagC must be 0 or
        // 1, or its extra bits would land in later fields.
        via |= flagC << n;
        n++;
        for(; n >= 8; n -= 8) {
            ((WritableStream) stream).putUnsignedByte((short)(via & 0xFF));
            via >>>= 8;
        }
        via |= flagD << n;
        n++;
        for(; n >= 8; n -= 8) {
            ((WritableStream) stream).putUnsignedByte((short)(via & 0xFF));
            via >>>= 8;
        }
        via |= flagE << n;
        n++;
        for(; n >= 8; n -= 8) {
            ((WritableStream) stream).putUnsignedByte((short)(via & 0xFF));
            via >>>= 8;
        }
        via |= flagF << n;
        n++;
        for(; n >= 8; n -= 8) {
            ((WritableStream) stream).putUnsignedByte((short)(via & 0xFF));
            via >>>= 8;
        }
        via |= nibbleG << n;
        n += 4;
        for(; n >= 8; n -= 8) {
            ((WritableStream) stream).putUnsignedByte((short)(via & 0xFF));
            via >>>= 8;
        }
        via |= bitsH12 << n;
        n += 12;
        for(; n >= 8; n -= 8) {
            ((WritableStream) stream).putUnsignedByte((short)(via & 0xFF));
            via >>>= 8;
        }
        via |= nibbleI << n;
        n += 4;
        for(; n >= 8; n -= 8) {
            ((WritableStream) stream).putUnsignedByte((short)(via & 0xFF));
            via >>>= 8;
        }
        via |= bitsJ12 << n;
        n += 12;
        for(; n >= 8; n -= 8) {
            ((WritableStream) stream).putUnsignedByte((short)(via & 0xFF));
            via >>>= 8;
        }
        ((WritableStream) stream).putUnsignedShort(shortK);
        // shortK was written with no bits pending, since bitsJ12 left n at 0; flagL starts a fresh
        // byte.
        via |= flagL << n;
        n++;
        for(; n >= 8; n -= 8) {
            ((WritableStream) stream).putUnsignedByte((short)(via & 0xFF));
            via >>>= 8;
        }
        via |= flagM << n;
        n++;
        for(; n >= 8; n -= 8) {
            ((WritableStream) stream).putUnsignedByte((short)(via & 0xFF));
            via >>>= 8;
        }
        via |= bitsN14 << n;
        n += 14;
        for(; n >= 8; n -= 8) {
            ((WritableStream) stream).putUnsignedByte((short)(via & 0xFF));
            via >>>= 8;
        }
        // The length and text go to the offset computed by read, not directly after the bit block.
        stream.setPosition(offset);
        ((WritableStream) stream).putUnsignedShort(length);
        text.write((WritableStream) stream);
    }

    @Override
    public final Object clone() {
        try {
            BitPackedRecord2 copy = (BitPackedRecord2) super.clone();
            copy.state = null;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void reset(ParseContext context) throws IOException {
    }

    @Override
    public final void register(ParseContext context) throws IOException {
        // Stores the context and hands this record to the current owner under the frame's element
        // index; unregister pairs with it through endBitPackedRecord2.
        state = context;
        ParseFrame info = context.frames[context.depth];
        context.currentOwner.visitBitPackedRecord2(info.elementIndex, this);
    }

    @Override
    public final void unregister(ParseContext context) throws IOException {
        state = context;
        ParseFrame info = context.frames[context.depth];
        context.currentOwner.endBitPackedRecord2(info.elementIndex);
    }
    /**
     * Checks whether the data at the reader's current position has a non-zero first
     * unsigned short and the value 4 in the low four bits at offset 4. The reader's
     * position is restored afterwards.
     * @param parent the parent transform.
     * @param stream the reader to examine.
     */
    public static boolean matchesHeader(ParentedTransform parent, RandomAccessReader stream) throws IOException {
        // The position is saved so that the finally block can restore it on every path, including
        // a failed read.
        long initialPosition = stream.getPosition();
        {
            boolean workVia;
            int workI;
            workVia = true;
            workI = 0;
            try {
                stream.setPosition(initialPosition + 0L);
                workVia &= (stream.getUnsignedShort() != 0);
                stream.setPosition(initialPosition + 4L);
                // The loop runs once, since n goes from 0 to 8: one byte is read and its low four
                // bits are tested.
                for(int n = 0; n < 4; n += 8) {
                    workI |= stream.getUnsignedByte() << n;
                }
                workVia &= ((workI & 0xF) == 4);
                return workVia;
            } catch (IOException e) {
                // A read past the available data counts as no match rather than an error.
                return false;
            } finally {
                stream.setPosition(initialPosition);
            }
        }
    }

    /**
     * The zero-short probe is checked first, so if both probes match, state 4 wins over 5; no
     * match gives 0, which ends processing.
     */
    private int detectKind(ParseContext context) throws IOException {
        int workI;
        workI = 0;
        if((UShortTransform2.isZeroShortAt(context.transform, context.frames[context.depth].stream))) {
            return 4;
        }
        if((LengthPairNode.hasMore(context.transform, context.frames[context.depth].stream))) {
            return 5;
        }
        return 0;
    }
}
