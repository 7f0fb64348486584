/*
 * Decodes a record from the current parse frame's stream into public fields and encodes those
 * fields back to the same byte positions. read() takes the stream from ctx.frames[ctx.depth] and
 * notes where it starts. It reads a first block there, then seeks to the frame position plus 32,
 * 410 and 426 for three more blocks, mixing LSB-first bit fields kept in a local accumulator with
 * bytes, shorts and ints read whole. writeData() repeats that field order through a matching
 * accumulator and seeks to the positions read() saved, so it relies on a prior read() on the same
 * record or a clone of one. process() is a resumable state machine on the frame's state that seeks
 * relative to the parent frame and begins six child frames in a fixed order, while register() and
 * unregister() report this record to ctx.currentOwner.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

// Fixed-layout record: bit-packed and byte-aligned fields are read from the frame's stream
// and written back to the same positions.
public final class Word8Record2 implements Cloneable, DataWriter, Word8Record
{
    /**
     * Set by the one-argument constructor; the no-argument constructor leaves it null.
     */
    final Word8Transform parentTransform;

    /**
     * The bits below count within the first byte read at startPosition; the widths 1+1+1+2+2+1 add
     * to exactly eight, so that byte is used up before headerCode is read whole.
     */
    public boolean compressedFlag;   // bit 0
    public boolean checksumFlag;   // bit 1
    public boolean endFlag;   // bit 2
    public int blockMode;   // bits  3-4
    public int blockSize;   // bits  5-6
    public boolean paddingFlag;   // bit 7
    public short headerCode;   // byte 1  (8 bits)
    /**
     * channelCount (2 bits, 0-3) and frameLength (14 bits, 0-16383) fill the two bytes after
     * headerCode: channelCount takes the low two bits of the first, frameLength the other six plus
     * all eight of the next.
     */
    public int channelCount;
    public int frameLength;
    /**
     * syncFlag sits in bit 0 of the next byte and the 7-bit sampleRate (0-127) fills the rest of
     * it.
     */
    public boolean syncFlag;
    public int sampleRate;
    /**
     * The 36 one-bit flags from stereoFlag to tailFlag plus the 4-bit groupId make a 40-bit run,
     * five bytes, filled from bit 0 upward in declaration order.
     */
    public boolean stereoFlag;
    public boolean mixFlag;
    public boolean lockFlag;
    public boolean loopFlag;
    public boolean fadeFlag;
    public boolean reverbFlag;
    public boolean echoFlag;
    public boolean chorusFlag;
    public boolean filterFlag;
    public boolean muteFlag;
    public boolean soloFlag;
    public boolean invertFlag;
    public boolean dcFlag;
    public boolean gateFlag;
    public boolean limitFlag;
    public boolean clipFlag;
    public boolean ditherFlag;
    public boolean shiftFlag;
    public boolean scaleFlag;
    public boolean panFlag;
    public boolean widenFlag;
    public boolean trimFlag;
    public boolean normalizeFlag;
    public boolean guardFlag;
    public boolean maskFlag;
    public boolean holdFlag;
    public boolean bypassFlag;
    public boolean resetFlag;
    public boolean latchFlag;
    public boolean pulseFlag;
    public boolean ringFlag;
    public boolean tapFlag;
    public boolean strobeFlag;
    public boolean gainFlag;
    public boolean offsetFlag;
    public boolean tailFlag;
    public int groupId;
    /**
     * Five unsigned shorts read whole after the bit fields; they occupy startPosition + 10 to +
     * 19, ending the first block 20 bytes after it starts.
     */
    public int pageOne;
    public int pageTwo;
    public int pageThree;
    public int pageFour;
    public int pageFive;
    /**
     * From here to countOne the values come from the frame position plus 32, not from where the
     * first block ended.
     */
    public int indexOne;
    /**
     * Absolute position of the second block, the frame position plus 32; read() computes it and
     * writeData() seeks back to it.
     */
    public long offset;
    public int indexTwo;
    public int indexThree;
    public int indexFour;
    public short tableShort;
    public int countOne;
    /**
     * levelCode (2 bits), levelMask (4), levelSpan (4), pairFlag, quadFlag, halfFlag, octetCode
     * (2) and octetFlag total 16 bits, the two bytes at frame position + 54 and + 55.
     */
    public int levelCode;
    public int levelMask;
    public int levelSpan;
    public boolean pairFlag;
    public boolean quadFlag;
    public boolean halfFlag;
    public int octetCode;
    public boolean octetFlag;
    /**
     * Three ints, valueShort and three more ints: 26 bytes read whole, frame position + 56 to +
     * 81.
     */
    public int valueOne;
    public int valueTwo;
    public int valueThree;
    public short valueShort;
    public int valueFour;
    public int valueFive;
    public int valueSix;
    /**
     * nibbleCode (3 bits) through fallCount (10 bits) form a 48-bit run, the six bytes at frame
     * position + 82 to + 87; wordCode's 9 bits straddle the first two.
     */
    public int nibbleCode;
    public int wordCode;
    public int dwordCode;
    public boolean extraFlag;
    /**
     * An int holding a single bit, read through the multi-bit path rather than as a boolean;
     * writeData() ORs it in unmasked, so it must be 0 or 1.
     */
    public int extraBit;
    public boolean pendingFlag;
    public boolean readyFlag;
    public boolean closeFlag;
    public boolean openFlag;
    public boolean seekFlag;
    public boolean rewindFlag;
    public boolean flushFlag;
    public boolean resyncFlag;
    public boolean mirrorFlag;
    public boolean reverseFlag;
    public boolean skipFlag;
    public boolean repeatFlag;
    /**
     * Four-bit count, 0-15 after masking on read; writeData() does not mask it, so a larger value
     * would overwrite the flags above it.
     */
    public int repeatCount;
    public boolean burstFlag;
    public boolean burstEndFlag;
    public boolean spanFlag;
    public boolean edgeFlag;
    public boolean riseFlag;
    public boolean fallFlag;
    /**
     * Ten-bit value, 0-1023, that closes the six-byte run just before tailShort.
     */
    public int fallCount;
    /**
     * Last value of the second block, at frame position + 88 and + 89, so that block ends at + 90.
     */
    public short tailShort;
    /**
     * markFlag, the 4-bit markCount, the thirteen map flags and the 14-bit mapCount total 32 bits,
     * the four bytes at frame position + 410 to + 413.
     */
    public boolean markFlag;
    /**
     * Absolute position of the mark block, the frame position plus 410, saved so writeData() can
     * return there.
     */
    public long markOffset;
    public int markCount;
    public boolean mapFlag;
    public boolean mapAltFlag;
    public boolean mapHoldFlag;
    public boolean mapLatchFlag;
    public boolean mapPulseFlag;
    public boolean mapRingFlag;
    public boolean mapTapFlag;
    public boolean mapStrobeFlag;
    public boolean mapGainFlag;
    public boolean mapOffsetFlag;
    public boolean mapTailFlag;
    public boolean mapSpanFlag;
    public boolean mapEdgeFlag;
    public int mapCount;
    /**
     * rangeOne to rangeThree are the first 12 bytes of the range block, frame position + 426 to +
     * 437.
     */
    public int rangeOne;
    /**
     * Absolute position of the range block, the frame position plus 426, saved for writeData().
     */
    public long rangeOffset;
    public int rangeTwo;
    public int rangeThree;
    public boolean rangeFlag;
    public boolean rangeAltFlag;
    /**
     * Thirty-bit field; with rangeFlag and rangeAltFlag before it the run is exactly four bytes,
     * frame position + 438 to + 441.
     */
    public int rangeSpan;
    /**
     * A new array is allocated on each read(), filled from frame position + 442 to + 471;
     * writeData() writes as many bytes as the array holds, so a different length shifts every
     * field written after it.
     */
    public int[] sampleTable;   // 30 unsigned bytes
    /**
     * Five ints and four shorts follow the table, so the record's last byte is at frame position +
     * 499.
     */
    public int tableOne;
    public int tableTwo;
    public int tableThree;
    public int tableFour;
    public int tableFive;
    public short tableShortOne;
    public short tableShortTwo;
    public short tableShortThree;
    public short tableShortFour;
    /**
     * Set by register() and unregister(); a clone starts with it null.
     */
    public ParseContext context;
    /**
     * Taken from the current frame in read(); writeData() casts it to WritableStream, so writing
     * fails with a ClassCastException on any other reader.
     */
    public RandomAccessReader stream;
    /**
     * Where the stream stood when read() began; the first block is counted from here, not from the
     * frame position.
     */
    public long startPosition;

    public Word8Record2(Word8Transform p)
    {
        this.parentTransform = p;
    }

    public Word8Record2()
    {
        this.parentTransform = null;
    }

    /**
     * Reads each field in declaration order, keeping unread bits in accum from the low end and
     * their count in nbits; an IOException is rethrown as a TransformException carrying
     * ctx.toString(). Every bit-packed run totals a whole number of bytes, so nbits is 0 whenever
     * a whole value is read directly or the stream is moved, and no leftover bits cross those
     * points.
     */
    @Override
    public final void read(ParseContext ctx) throws IOException
    {
        // --- BitReader inline state ---
        int accum = 0;   // bit accumulator (LSB-first)
        // A single-bit read leaves its own decrement to whatever comes next: the '--nbits' prefix
        // of the following flag, or an explicit nbits-- after the last flag of a run.
        int nbits = 0;   // number of bits left in accum

        try {
            // Kept in a field so writeData() can write back through the same stream.
            this.stream = ctx.frames[ctx.depth].stream;
            startPosition = stream.getPosition();

            // --- byte 0  (bits 0-7) ---
            if (nbits == 0) { accum = stream.getUnsignedByte(); nbits += 8; }
            // The refill above overwrites accum with '=' rather than ORing into it, which is
            // correct only because nbits is 0 and every earlier bit has been shifted out. Trace:
            // compressedFlag takes bit 0, checksumFlag bit 1 once --nbits gives 7, endFlag bit 2
            // at 6.
            compressedFlag = (accum & 1) != 0;
            accum >>= 1;

            if (--nbits == 0) { accum = stream.getUnsignedByte(); nbits += 8; }
            checksumFlag = (accum & 1) != 0;
            accum >>= 1;

            if (--nbits == 0) { accum = stream.getUnsignedByte(); nbits += 8; }
            endFlag = (accum & 1) != 0;
            accum >>= 1;
            // Pays endFlag's pending decrement, making nbits 5; without it nbits would overstate
            // the bits held by one and the next refill would be shifted one bit too high.
            nbits--;

            // A multi-bit read adds whole bytes above the bits already held until at least the
            // field width is present; here nbits is 5, so blockMode takes bits 3-4 without
            // reading.
            while (nbits < 2) { accum |= stream.getUnsignedByte() << nbits; nbits += 8; }
            blockMode = accum & ((1 << 2) - 1);
            accum >>= 2;
            nbits -= 2;

            while (nbits < 2) { accum |= stream.getUnsignedByte() << nbits; nbits += 8; }
            blockSize = accum & ((1 << 2) - 1);
            accum >>= 2;
            nbits -= 2;

            // nbits is 1 here, so paddingFlag takes the last bit of byte 0 and the decrement
            // leaves 0 before headerCode is read whole.
            if (nbits == 0) { accum = stream.getUnsignedByte(); nbits += 8; }
            paddingFlag = (accum & 1) != 0;
            accum >>= 1;
            nbits--;

            // --- byte 1  (bits 8-15) ---
            headerCode = stream.getUnsignedByte();

            // nbits is 0, so this loop reads a fresh byte and channelCount gets its low two bits,
            // leaving 6.
            while (nbits < 2) { accum |= stream.getUnsignedByte() << nbits; nbits += 8; }
            channelCount = accum & ((1 << 2) - 1);
            accum >>= 2;
            nbits -= 2;

            // Worked trace: with 6 bits held, one more byte is ORed in shifted left by 6, giving
            // 14; frameLength takes all of them and nbits returns to 0.
            while (nbits < 14) { accum |= stream.getUnsignedByte() << nbits; nbits += 8; }
            frameLength = accum & ((1 << 14) - 1);
            accum >>= 14;
            nbits -= 14;

            if (nbits == 0) { accum = stream.getUnsignedByte(); nbits += 8; }
            syncFlag = (accum & 1) != 0;
            accum >>= 1;
            nbits--;

            // After syncFlag nbits is 7, exactly sampleRate's width, so no byte is read and this
            // byte is finished.
            while (nbits < 7) { accum |= stream.getUnsignedByte() << nbits; nbits += 8; }
            sampleRate = accum & ((1 << 7) - 1);
            accum >>= 7;
            nbits -= 7;

            // Opens the 40-bit run; each '--nbits' prefix below pays the previous flag's decrement
            // and refills on reaching 0, which happens every eighth flag, at filterFlag,
            // ditherFlag, maskFlag and strobeFlag.
            if (nbits == 0) { accum = stream.getUnsignedByte(); nbits += 8; }
            stereoFlag = (accum & 1) != 0;
            accum >>= 1;

            if (--nbits == 0) { accum = stream.getUnsignedByte(); nbits += 8; }
            mixFlag = (accum & 1) != 0;
            accum >>= 1;

            if (--nbits == 0) { accum = stream.getUnsignedByte(); nbits += 8; }
            lockFlag = (accum & 1) != 0;
            accum >>= 1;

            if (--nbits == 0) { accum = stream.getUnsignedByte(); nbits += 8; }
            loopFlag = (accum & 1) != 0;
            accum >>= 1;

            if (--nbits == 0) { accum = stream.getUnsignedByte(); nbits += 8; }
            fadeFlag = (accum & 1) != 0;
            accum >>= 1;

            if (--nbits == 0) { accum = stream.getUnsignedByte(); nbits += 8; }
            reverbFlag = (accum & 1) != 0;
            accum >>= 1;

            if (--nbits == 0) { accum = stream.getUnsignedByte(); nbits += 8; }
            echoFlag = (accum & 1) != 0;
            accum >>= 1;

            if (--nbits == 0) { accum = stream.getUnsignedByte(); nbits += 8; }
            chorusFlag = (accum & 1) != 0;
            accum >>= 1;

            if (--nbits == 0) { accum = stream.getUnsignedByte(); nbits += 8; }
            filterFlag = (accum & 1) != 0;
            accum >>= 1;

            if (--nbits == 0) { accum = stream.getUnsignedByte(); nbits += 8; }
            muteFlag = (accum & 1) != 0;
            accum >>= 1;

            if (--nbits == 0) { accum = stream.getUnsignedByte(); nbits += 8; }
            soloFlag = (accum & 1) != 0;
            accum >>= 1;

            if (--nbits == 0) { accum = stream.getUnsignedByte(); nbits += 8; }
            invertFlag = (accum & 1) != 0;
            accum >>= 1;

            if (--nbits == 0) { accum = stream.getUnsignedByte(); nbits += 8; }
            dcFlag = (accum & 1) != 0;
            accum >>= 1;

            if (--nbits == 0) { accum = stream.getUnsignedByte(); nbits += 8; }
            gateFlag = (accum & 1) != 0;
            accum >>= 1;

            if (--nbits == 0) { accum = stream.getUnsignedByte(); nbits += 8; }
            limitFlag = (accum & 1) != 0;
            accum >>= 1;

            if (--nbits == 0) { accum = stream.getUnsignedByte(); nbits += 8; }
            clipFlag = (accum & 1) != 0;
            accum >>= 1;

            if (--nbits == 0) { accum = stream.getUnsignedByte(); nbits += 8; }
            ditherFlag = (accum & 1) != 0;
            accum >>= 1;

            if (--nbits == 0) { accum = stream.getUnsignedByte(); nbits += 8; }
            shiftFlag = (accum & 1) != 0;
            accum >>= 1;

            if (--nbits == 0) { accum = stream.getUnsignedByte(); nbits += 8; }
            scaleFlag = (accum & 1) != 0;
            accum >>= 1;

            if (--nbits == 0) { accum = stream.getUnsignedByte(); nbits += 8; }
            panFlag = (accum & 1) != 0;
            accum >>= 1;

            if (--nbits == 0) { accum = stream.getUnsignedByte(); nbits += 8; }
            widenFlag = (accum & 1) != 0;
            accum >>= 1;

            if (--nbits == 0) { accum = stream.getUnsignedByte(); nbits += 8; }
            trimFlag = (accum & 1) != 0;
            accum >>= 1;

            if (--nbits == 0) { accum = stream.getUnsignedByte(); nbits += 8; }
            normalizeFlag = (accum & 1) != 0;
            accum >>= 1;

            if (--nbits == 0) { accum = stream.getUnsignedByte(); nbits += 8; }
            guardFlag = (accum & 1) != 0;
            accum >>= 1;

            if (--nbits == 0) { accum = stream.getUnsignedByte(); nbits += 8; }
            maskFlag = (accum & 1) != 0;
            accum >>= 1;

            if (--nbits == 0) { accum = stream.getUnsignedByte(); nbits += 8; }
            holdFlag = (accum & 1) != 0;
            accum >>= 1;

            if (--nbits == 0) { accum = stream.getUnsignedByte(); nbits += 8; }
            bypassFlag = (accum & 1) != 0;
            accum >>= 1;

            if (--nbits == 0) { accum = stream.getUnsignedByte(); nbits += 8; }
            resetFlag = (accum & 1) != 0;
            accum >>= 1;

            if (--nbits == 0) { accum = stream.getUnsignedByte(); nbits += 8; }
            latchFlag = (accum & 1) != 0;
            accum >>= 1;

            if (--nbits == 0) { accum = stream.getUnsignedByte(); nbits += 8; }
            pulseFlag = (accum & 1) != 0;
            accum >>= 1;

            if (--nbits == 0) { accum = stream.getUnsignedByte(); nbits += 8; }
            ringFlag = (accum & 1) != 0;
            accum >>= 1;

            if (--nbits == 0) { accum = stream.getUnsignedByte(); nbits += 8; }
            tapFlag = (accum & 1) != 0;
            accum >>= 1;

            if (--nbits == 0) { accum = stream.getUnsignedByte(); nbits += 8; }
            strobeFlag = (accum & 1) != 0;
            accum >>= 1;

            if (--nbits == 0) { accum = stream.getUnsignedByte(); nbits += 8; }
            gainFlag = (accum & 1) != 0;
            accum >>= 1;

            if (--nbits == 0) { accum = stream.getUnsignedByte(); nbits += 8; }
            offsetFlag = (accum & 1) != 0;
            accum >>= 1;

            if (--nbits == 0) { accum = stream.getUnsignedByte(); nbits += 8; }
            tailFlag = (accum & 1) != 0;
            accum >>= 1;
            // tailFlag is the fourth bit of the fifth byte; this decrement leaves exactly the 4
            // bits groupId needs.
            nbits--;

            while (nbits < 4) { accum |= stream.getUnsignedByte() << nbits; nbits += 8; }
            groupId = accum & ((1 << 4) - 1);
            accum >>= 4;
            nbits -= 4;

            // nbits is 0 after groupId, so these shorts start on a byte boundary at startPosition
            // + 10.
            pageOne = stream.getUnsignedShort();
            pageTwo = stream.getUnsignedShort();
            pageThree = stream.getUnsignedShort();
            pageFour = stream.getUnsignedShort();
            pageFive = stream.getUnsignedShort();

            // --- jump to base + 32 ---
            this.offset = ctx.frames[ctx.depth].position + 32L;
            // The second block is located from the frame position, not from where reading stopped;
            // any bits still in accum would be lost, but nbits is 0 here.
            stream.setPosition(offset);

            // indexOne through countOne span 22 bytes, frame position + 32 to + 53.
            indexOne = stream.getInt();
            indexTwo = stream.getInt();
            indexThree = stream.getInt();
            indexFour = stream.getInt();
            tableShort = stream.getShort();
            countOne = stream.getInt();

            // nbits is 0, so levelCode starts the byte at frame position + 54; levelSpan then
            // needs the byte at + 55, ORed in above the 2 bits still held.
            while (nbits < 2) { accum |= stream.getUnsignedByte() << nbits; nbits += 8; }
            levelCode = accum & ((1 << 2) - 1);
            accum >>= 2;
            nbits -= 2;

            while (nbits < 4) { accum |= stream.getUnsignedByte() << nbits; nbits += 8; }
            levelMask = accum & ((1 << 4) - 1);
            accum >>= 4;
            nbits -= 4;

            while (nbits < 4) { accum |= stream.getUnsignedByte() << nbits; nbits += 8; }
            levelSpan = accum & ((1 << 4) - 1);
            accum >>= 4;
            nbits -= 4;

            // With 6 bits left after levelSpan, pairFlag, quadFlag and halfFlag read without
            // refilling; the closing nbits-- leaves 3, exactly octetCode plus octetFlag.
            if (nbits == 0) { accum = stream.getUnsignedByte(); nbits += 8; }
            pairFlag = (accum & 1) != 0;
            accum >>= 1;

            if (--nbits == 0) { accum = stream.getUnsignedByte(); nbits += 8; }
            quadFlag = (accum & 1) != 0;
            accum >>= 1;

            if (--nbits == 0) { accum = stream.getUnsignedByte(); nbits += 8; }
            halfFlag = (accum & 1) != 0;
            accum >>= 1;
            nbits--;

            while (nbits < 2) { accum |= stream.getUnsignedByte() << nbits; nbits += 8; }
            octetCode = accum & ((1 << 2) - 1);
            accum >>= 2;
            nbits -= 2;

            if (nbits == 0) { accum = stream.getUnsignedByte(); nbits += 8; }
            octetFlag = (accum & 1) != 0;
            accum >>= 1;
            nbits--;

            // nbits is 0 after octetFlag, so these 26 bytes start on a boundary at frame position
            // + 56.
            valueOne = stream.getInt();
            valueTwo = stream.getInt();
            valueThree = stream.getInt();
            valueShort = stream.getShort();
            valueFour = stream.getInt();
            valueFive = stream.getInt();
            valueSix = stream.getInt();

            // Trace: nibbleCode reads the byte at + 82 and leaves 5 bits; wordCode needs 9, so the
            // byte at + 83 is ORed in shifted by 5, making 13, and 4 remain for dwordCode and
            // extraFlag.
            while (nbits < 3) { accum |= stream.getUnsignedByte() << nbits; nbits += 8; }
            nibbleCode = accum & ((1 << 3) - 1);
            accum >>= 3;
            nbits -= 3;

            while (nbits < 9) { accum |= stream.getUnsignedByte() << nbits; nbits += 8; }
            wordCode = accum & ((1 << 9) - 1);
            accum >>= 9;
            nbits -= 9;

            while (nbits < 2) { accum |= stream.getUnsignedByte() << nbits; nbits += 8; }
            dwordCode = accum & ((1 << 2) - 1);
            accum >>= 2;
            nbits -= 2;

            if (nbits == 0) { accum = stream.getUnsignedByte(); nbits += 8; }
            extraFlag = (accum & 1) != 0;
            accum >>= 1;
            nbits--;

            // nbits is 1, so no byte is read; extraBit takes the last bit of the byte at + 83 and,
            // like a flag, leaves its decrement to pendingFlag's prefix, which reaches 0 and
            // refills.
            while (nbits < 1) { accum |= stream.getUnsignedByte() << nbits; nbits += 8; }
            extraBit = accum & ((1 << 1) - 1);
            accum >>= 1;

            if (--nbits == 0) { accum = stream.getUnsignedByte(); nbits += 8; }
            pendingFlag = (accum & 1) != 0;
            accum >>= 1;

            if (--nbits == 0) { accum = stream.getUnsignedByte(); nbits += 8; }
            readyFlag = (accum & 1) != 0;
            accum >>= 1;

            if (--nbits == 0) { accum = stream.getUnsignedByte(); nbits += 8; }
            closeFlag = (accum & 1) != 0;
            accum >>= 1;

            if (--nbits == 0) { accum = stream.getUnsignedByte(); nbits += 8; }
            openFlag = (accum & 1) != 0;
            accum >>= 1;

            if (--nbits == 0) { accum = stream.getUnsignedByte(); nbits += 8; }
            seekFlag = (accum & 1) != 0;
            accum >>= 1;

            if (--nbits == 0) { accum = stream.getUnsignedByte(); nbits += 8; }
            rewindFlag = (accum & 1) != 0;
            accum >>= 1;

            if (--nbits == 0) { accum = stream.getUnsignedByte(); nbits += 8; }
            flushFlag = (accum & 1) != 0;
            accum >>= 1;

            if (--nbits == 0) { accum = stream.getUnsignedByte(); nbits += 8; }
            resyncFlag = (accum & 1) != 0;
            accum >>= 1;

            if (--nbits == 0) { accum = stream.getUnsignedByte(); nbits += 8; }
            mirrorFlag = (accum & 1) != 0;
            accum >>= 1;

            if (--nbits == 0) { accum = stream.getUnsignedByte(); nbits += 8; }
            reverseFlag = (accum & 1) != 0;
            accum >>= 1;

            if (--nbits == 0) { accum = stream.getUnsignedByte(); nbits += 8; }
            skipFlag = (accum & 1) != 0;
            accum >>= 1;

            if (--nbits == 0) { accum = stream.getUnsignedByte(); nbits += 8; }
            repeatFlag = (accum & 1) != 0;
            accum >>= 1;
            // repeatFlag is the fourth bit of its byte; after this decrement the 4 bits left are
            // exactly repeatCount.
            nbits--;

            while (nbits < 4) { accum |= stream.getUnsignedByte() << nbits; nbits += 8; }
            repeatCount = accum & ((1 << 4) - 1);
            accum >>= 4;
            nbits -= 4;

            if (nbits == 0) { accum = stream.getUnsignedByte(); nbits += 8; }
            burstFlag = (accum & 1) != 0;
            accum >>= 1;

            if (--nbits == 0) { accum = stream.getUnsignedByte(); nbits += 8; }
            burstEndFlag = (accum & 1) != 0;
            accum >>= 1;

            if (--nbits == 0) { accum = stream.getUnsignedByte(); nbits += 8; }
            spanFlag = (accum & 1) != 0;
            accum >>= 1;

            if (--nbits == 0) { accum = stream.getUnsignedByte(); nbits += 8; }
            edgeFlag = (accum & 1) != 0;
            accum >>= 1;

            if (--nbits == 0) { accum = stream.getUnsignedByte(); nbits += 8; }
            riseFlag = (accum & 1) != 0;
            accum >>= 1;

            if (--nbits == 0) { accum = stream.getUnsignedByte(); nbits += 8; }
            fallFlag = (accum & 1) != 0;
            accum >>= 1;
            // Two bits remain after fallFlag; fallCount ORs in the byte at frame position + 87
            // shifted by 2 to reach 10 bits, ending the run with nbits 0 before tailShort.
            nbits--;

            while (nbits < 10) { accum |= stream.getUnsignedByte() << nbits; nbits += 8; }
            fallCount = accum & ((1 << 10) - 1);
            accum >>= 10;
            nbits -= 10;

            tailShort = stream.getShort();

            // --- jump to base + 410 ---
            this.markOffset = ctx.frames[ctx.depth].position + 410L;
            // The mark block is fixed at frame position + 410; bytes from + 90 up to it are not
            // read by this record.
            stream.setPosition(markOffset);

            // markFlag opens a fresh byte; after it and the 4-bit markCount 3 bits remain, so the
            // map flags refill at mapLatchFlag and again at mapSpanFlag.
            if (nbits == 0) { accum = stream.getUnsignedByte(); nbits += 8; }
            markFlag = (accum & 1) != 0;
            accum >>= 1;
            nbits--;

            while (nbits < 4) { accum |= stream.getUnsignedByte() << nbits; nbits += 8; }
            markCount = accum & ((1 << 4) - 1);
            accum >>= 4;
            nbits -= 4;

            if (nbits == 0) { accum = stream.getUnsignedByte(); nbits += 8; }
            mapFlag = (accum & 1) != 0;
            accum >>= 1;

            if (--nbits == 0) { accum = stream.getUnsignedByte(); nbits += 8; }
            mapAltFlag = (accum & 1) != 0;
            accum >>= 1;

            if (--nbits == 0) { accum = stream.getUnsignedByte(); nbits += 8; }
            mapHoldFlag = (accum & 1) != 0;
            accum >>= 1;

            if (--nbits == 0) { accum = stream.getUnsignedByte(); nbits += 8; }
            mapLatchFlag = (accum & 1) != 0;
            accum >>= 1;

            if (--nbits == 0) { accum = stream.getUnsignedByte(); nbits += 8; }
            mapPulseFlag = (accum & 1) != 0;
            accum >>= 1;

            if (--nbits == 0) { accum = stream.getUnsignedByte(); nbits += 8; }
            mapRingFlag = (accum & 1) != 0;
            accum >>= 1;

            if (--nbits == 0) { accum = stream.getUnsignedByte(); nbits += 8; }
            mapTapFlag = (accum & 1) != 0;
            accum >>= 1;

            if (--nbits == 0) { accum = stream.getUnsignedByte(); nbits += 8; }
            mapStrobeFlag = (accum & 1) != 0;
            accum >>= 1;

            if (--nbits == 0) { accum = stream.getUnsignedByte(); nbits += 8; }
            mapGainFlag = (accum & 1) != 0;
            accum >>= 1;

            if (--nbits == 0) { accum = stream.getUnsignedByte(); nbits += 8; }
            mapOffsetFlag = (accum & 1) != 0;
            accum >>= 1;

            if (--nbits == 0) { accum = stream.getUnsignedByte(); nbits += 8; }
            mapTailFlag = (accum & 1) != 0;
            accum >>= 1;

            if (--nbits == 0) { accum = stream.getUnsignedByte(); nbits += 8; }
            mapSpanFlag = (accum & 1) != 0;
            accum >>= 1;

            if (--nbits == 0) { accum = stream.getUnsignedByte(); nbits += 8; }
            mapEdgeFlag = (accum & 1) != 0;
            accum >>= 1;
            // After mapEdgeFlag 6 bits are left; mapCount's 14 bits take one more byte, ending the
            // block at frame position + 414.
            nbits--;

            while (nbits < 14) { accum |= stream.getUnsignedByte() << nbits; nbits += 8; }
            mapCount = accum & ((1 << 14) - 1);
            accum >>= 14;
            nbits -= 14;

            // --- jump to base + 426 ---
            this.rangeOffset = ctx.frames[ctx.depth].position + 426L;
            // Bytes from frame position + 414 up to this position are not read.
            stream.setPosition(rangeOffset);

            rangeOne = stream.getInt();
            rangeTwo = stream.getInt();
            rangeThree = stream.getInt();

            // nbits is 0 after mapCount, so rangeFlag reads the byte at frame position + 438
            // fresh.
            if (nbits == 0) { accum = stream.getUnsignedByte(); nbits += 8; }
            rangeFlag = (accum & 1) != 0;
            accum >>= 1;

            if (--nbits == 0) { accum = stream.getUnsignedByte(); nbits += 8; }
            rangeAltFlag = (accum & 1) != 0;
            accum >>= 1;
            nbits--;

            // Trace: after rangeFlag, rangeAltFlag and the decrement 6 bits remain; bytes are ORed
            // in at shifts 6, 14 and 22, giving exactly 30, so nbits ends at 0. The highest bit
            // reached is 29, so the signed shift never sees a sign bit.
            while (nbits < 30) { accum |= stream.getUnsignedByte() << nbits; nbits += 8; }
            rangeSpan = accum & ((1 << 30) - 1);
            accum >>= 30;
            nbits -= 30;

            // nbits is 0, so the table bytes are read whole, one per element.
            sampleTable = new int[30];
            for (int ci=0; ci<sampleTable.length; ci++) { sampleTable[ci] = stream.getUnsignedByte(); }

            // The trailing ints and shorts cover frame position + 472 to + 499.
            tableOne = stream.getInt();
            tableTwo = stream.getInt();
            tableThree = stream.getInt();
            tableFour = stream.getInt();
            tableFive = stream.getInt();
            tableShortOne = stream.getShort();
            tableShortTwo = stream.getShort();
            tableShortThree = stream.getShort();
            tableShortFour = stream.getShort();
        } catch (IOException e) {
            // Only IOException is caught; the context's string form becomes the message and the
            // cause is kept.
            throw new TransformException(ctx.toString(), e);
        }
    }

    /**
     * Writes the fields back in read()'s order and at its positions, using startPosition, offset,
     * markOffset and rangeOffset saved there (a clone carries the same values). Bits gather in
     * accum from the low end and each full byte goes out once nbits reaches 8; since every run
     * totals whole bytes, nbits is 0 at each direct write and seek. Values are ORed in unmasked,
     * so each must fit its width or it overwrites the fields above it.
     */
    @Override
    public final void writeData() throws IOException
    {
        // inline BitWriter state
        int accum       = 0;
        // Flushing uses '>>>=' so that after a field reaching bit 31, such as rangeSpan, accum
        // drops back to 0 instead of filling with sign bits.
        int nbits       = 0;
        // The first block goes back where read() started, not to the frame position.
        stream.setPosition(startPosition);

        // --- byte 0  (bits 0-7) ---
        accum |= (compressedFlag ? 1 : 0) << nbits; nbits++;
        // This flush step follows every field: while at least 8 bits are held, the low byte is
        // written and accum drops by 8. After compressedFlag nbits is only 1, so nothing is
        // written yet.
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= (checksumFlag ? 1 : 0) << nbits; nbits++;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= (endFlag ? 1 : 0) << nbits; nbits++;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= blockMode << nbits; nbits += 2;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= blockSize << nbits; nbits += 2;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= (paddingFlag ? 1 : 0) << nbits; nbits++;
        // paddingFlag brings nbits to 8, so byte 0 is written here, leaving nbits 0 for the direct
        // headerCode write.
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }

        // --- byte 1  (bits 8-15) ---
        ((WritableStream) stream).putUnsignedByte(headerCode);
        accum |= channelCount << nbits; nbits += 2;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        // Example: channelCount leaves nbits 2; frameLength adds 14 to make 16, so the loop writes
        // two bytes before moving on.
        accum |= frameLength << nbits; nbits += 14;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= (syncFlag ? 1 : 0) << nbits; nbits++;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= sampleRate << nbits; nbits += 7;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= (stereoFlag ? 1 : 0) << nbits; nbits++;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= (mixFlag ? 1 : 0) << nbits; nbits++;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= (lockFlag ? 1 : 0) << nbits; nbits++;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= (loopFlag ? 1 : 0) << nbits; nbits++;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= (fadeFlag ? 1 : 0) << nbits; nbits++;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= (reverbFlag ? 1 : 0) << nbits; nbits++;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= (echoFlag ? 1 : 0) << nbits; nbits++;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= (chorusFlag ? 1 : 0) << nbits; nbits++;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= (filterFlag ? 1 : 0) << nbits; nbits++;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= (muteFlag ? 1 : 0) << nbits; nbits++;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= (soloFlag ? 1 : 0) << nbits; nbits++;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= (invertFlag ? 1 : 0) << nbits; nbits++;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= (dcFlag ? 1 : 0) << nbits; nbits++;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= (gateFlag ? 1 : 0) << nbits; nbits++;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= (limitFlag ? 1 : 0) << nbits; nbits++;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= (clipFlag ? 1 : 0) << nbits; nbits++;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= (ditherFlag ? 1 : 0) << nbits; nbits++;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= (shiftFlag ? 1 : 0) << nbits; nbits++;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= (scaleFlag ? 1 : 0) << nbits; nbits++;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= (panFlag ? 1 : 0) << nbits; nbits++;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= (widenFlag ? 1 : 0) << nbits; nbits++;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= (trimFlag ? 1 : 0) << nbits; nbits++;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= (normalizeFlag ? 1 : 0) << nbits; nbits++;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= (guardFlag ? 1 : 0) << nbits; nbits++;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= (maskFlag ? 1 : 0) << nbits; nbits++;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= (holdFlag ? 1 : 0) << nbits; nbits++;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= (bypassFlag ? 1 : 0) << nbits; nbits++;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= (resetFlag ? 1 : 0) << nbits; nbits++;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= (latchFlag ? 1 : 0) << nbits; nbits++;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= (pulseFlag ? 1 : 0) << nbits; nbits++;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= (ringFlag ? 1 : 0) << nbits; nbits++;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= (tapFlag ? 1 : 0) << nbits; nbits++;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= (strobeFlag ? 1 : 0) << nbits; nbits++;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= (gainFlag ? 1 : 0) << nbits; nbits++;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= (offsetFlag ? 1 : 0) << nbits; nbits++;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= (tailFlag ? 1 : 0) << nbits; nbits++;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        // groupId completes the 40-bit run and flushes its fifth byte, so the shorts that follow
        // land at startPosition + 10.
        accum |= groupId << nbits; nbits += 4;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        ((WritableStream) stream).putUnsignedShort(pageOne);
        ((WritableStream) stream).putUnsignedShort(pageTwo);
        ((WritableStream) stream).putUnsignedShort(pageThree);
        ((WritableStream) stream).putUnsignedShort(pageFour);
        ((WritableStream) stream).putUnsignedShort(pageFive);
        // Returns to the second-block position read() saved, the frame position plus 32.
        stream.setPosition(offset);
        ((WritableStream) stream).putInt(indexOne);
        ((WritableStream) stream).putInt(indexTwo);
        ((WritableStream) stream).putInt(indexThree);
        ((WritableStream) stream).putInt(indexFour);
        ((WritableStream) stream).putShort(tableShort);
        ((WritableStream) stream).putInt(countOne);
        // levelCode through octetFlag rebuild the 16 bits read() took from frame position + 54 and
        // + 55.
        accum |= levelCode << nbits; nbits += 2;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= levelMask << nbits; nbits += 4;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= levelSpan << nbits; nbits += 4;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= (pairFlag ? 1 : 0) << nbits; nbits++;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= (quadFlag ? 1 : 0) << nbits; nbits++;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= (halfFlag ? 1 : 0) << nbits; nbits++;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= octetCode << nbits; nbits += 2;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= (octetFlag ? 1 : 0) << nbits; nbits++;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        ((WritableStream) stream).putInt(valueOne);
        ((WritableStream) stream).putInt(valueTwo);
        ((WritableStream) stream).putInt(valueThree);
        ((WritableStream) stream).putShort(valueShort);
        ((WritableStream) stream).putInt(valueFour);
        ((WritableStream) stream).putInt(valueFive);
        ((WritableStream) stream).putInt(valueSix);
        // nibbleCode through fallCount rebuild the six bytes at frame position + 82 to + 87.
        accum |= nibbleCode << nbits; nbits += 3;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= wordCode << nbits; nbits += 9;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= dwordCode << nbits; nbits += 2;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= (extraFlag ? 1 : 0) << nbits; nbits++;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        // Must be 0 or 1, since a larger value is ORed in unmasked and spills into pendingFlag's
        // bit.
        accum |= extraBit << nbits; nbits++;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= (pendingFlag ? 1 : 0) << nbits; nbits++;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= (readyFlag ? 1 : 0) << nbits; nbits++;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= (closeFlag ? 1 : 0) << nbits; nbits++;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= (openFlag ? 1 : 0) << nbits; nbits++;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= (seekFlag ? 1 : 0) << nbits; nbits++;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= (rewindFlag ? 1 : 0) << nbits; nbits++;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= (flushFlag ? 1 : 0) << nbits; nbits++;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= (resyncFlag ? 1 : 0) << nbits; nbits++;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= (mirrorFlag ? 1 : 0) << nbits; nbits++;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= (reverseFlag ? 1 : 0) << nbits; nbits++;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= (skipFlag ? 1 : 0) << nbits; nbits++;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= (repeatFlag ? 1 : 0) << nbits; nbits++;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= repeatCount << nbits; nbits += 4;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= (burstFlag ? 1 : 0) << nbits; nbits++;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= (burstEndFlag ? 1 : 0) << nbits; nbits++;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= (spanFlag ? 1 : 0) << nbits; nbits++;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= (edgeFlag ? 1 : 0) << nbits; nbits++;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= (riseFlag ? 1 : 0) << nbits; nbits++;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= (fallFlag ? 1 : 0) << nbits; nbits++;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= fallCount << nbits; nbits += 10;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        ((WritableStream) stream).putShort(tailShort);
        // Mark block goes back to frame position + 410, as saved by read().
        stream.setPosition(markOffset);
        accum |= (markFlag ? 1 : 0) << nbits; nbits++;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= markCount << nbits; nbits += 4;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= (mapFlag ? 1 : 0) << nbits; nbits++;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= (mapAltFlag ? 1 : 0) << nbits; nbits++;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= (mapHoldFlag ? 1 : 0) << nbits; nbits++;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= (mapLatchFlag ? 1 : 0) << nbits; nbits++;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= (mapPulseFlag ? 1 : 0) << nbits; nbits++;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= (mapRingFlag ? 1 : 0) << nbits; nbits++;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= (mapTapFlag ? 1 : 0) << nbits; nbits++;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= (mapStrobeFlag ? 1 : 0) << nbits; nbits++;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= (mapGainFlag ? 1 : 0) << nbits; nbits++;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= (mapOffsetFlag ? 1 : 0) << nbits; nbits++;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= (mapTailFlag ? 1 : 0) << nbits; nbits++;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= (mapSpanFlag ? 1 : 0) << nbits; nbits++;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= (mapEdgeFlag ? 1 : 0) << nbits; nbits++;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= mapCount << nbits; nbits += 14;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        // Range block at frame position + 426; its three ints are written whole before the bit
        // run.
        stream.setPosition(rangeOffset);
        ((WritableStream) stream).putInt(rangeOne);
        ((WritableStream) stream).putInt(rangeTwo);
        ((WritableStream) stream).putInt(rangeThree);
        accum |= (rangeFlag ? 1 : 0) << nbits; nbits++;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        accum |= (rangeAltFlag ? 1 : 0) << nbits; nbits++;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        // With rangeFlag and rangeAltFlag holding 2 bits, rangeSpan lands in bits 2-31; the loop
        // writes four bytes and leaves nbits 0.
        accum |= rangeSpan << nbits; nbits += 30;
        while (nbits >= 8) { ((WritableStream) stream).putUnsignedByte((short) (accum & 0xFF)); accum >>>= 8; nbits -= 8; }
        // Writes sampleTable.length bytes, so the array must keep the 30 entries read() gave it
        // for the trailing ints and shorts to stay at frame position + 472 onward.
        for (int ci_w=0; ci_w<sampleTable.length; ci_w++) { ((WritableStream) stream).putUnsignedByte((short) sampleTable[ci_w]); }
        ((WritableStream) stream).putInt(tableOne);
        ((WritableStream) stream).putInt(tableTwo);
        ((WritableStream) stream).putInt(tableThree);
        ((WritableStream) stream).putInt(tableFour);
        ((WritableStream) stream).putInt(tableFive);
        ((WritableStream) stream).putShort(tableShortOne);
        ((WritableStream) stream).putShort(tableShortTwo);
        ((WritableStream) stream).putShort(tableShortThree);
        ((WritableStream) stream).putShort(tableShortFour);
    }

    /**
     * Copies every field through Object.clone, then gives the copy its own sampleTable so table
     * edits on one record do not reach the other, and clears context. stream and parentTransform
     * refer to the same objects and the saved positions are equal, so a clone's writeData() writes
     * to the same places.
     */
    @Override
    public final Object clone()
    {
        try {
            Word8Record2 clone = (Word8Record2) super.clone();
            clone.context = null;
            clone.sampleTable = this.sampleTable == null ? null : this.sampleTable.clone();
            return clone;
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so Object.clone does not throw here.
            throw new Error("Can't happen???");
        }
    }

    /**
     * Left empty: no field is cleared, so values remain until the next read() replaces them.
     */
    @Override
    public void reset(ParseContext ctx) throws IOException
    {
    }

    /**
     * Stores ctx, then hands the current frame's elementIndex and this record to
     * ctx.currentOwner.visitWord8Record2.
     */
    @Override
    public final void register(ParseContext ctx) throws IOException
    {
        this.context = ctx;
        ctx.currentOwner.visitWord8Record2(ctx.frames[ctx.depth].elementIndex, this);
    }

    /**
     * Also stores ctx, then reports the end of this element by index to
     * ctx.currentOwner.endWord8Record2.
     */
    @Override
    public final void unregister(ParseContext ctx) throws IOException
    {
        this.context = ctx;
        ctx.currentOwner.endWord8Record2(ctx.frames[ctx.depth].elementIndex);
    }

    /**
     * Each step seeks if needed, stores the next state and only then calls ctx.beginFrame, so a
     * later call resumes at the following step. A negative result lets the loop run the next step
     * at once; a result of 0 or more is returned. The chain runs 1, 2 or 3, then 4, 5, 6, 7, 8 and
     * back to 0, and state 0 returns 0.
     */
    @Override
    public final int process(ParseContext ctx) throws IOException
    {
        int result = -1;
        // frames[ctx.depth - 1] below is the parent frame, so the seeking states need depth of at
        // least 1.
        final ParseFrame f = ctx.frames[ctx.depth];
        f.finished = false;
        // result starts at -1 so at least one step runs.
        while (result < 0)
        {
            switch (f.state)
            {
                // Terminal state: returns 0 without touching the stream.
                case 0:
                    result = 0;
                    break;

                // States 1, 2 and 3 share one entry step.
                case 1:
                case 2:
                case 3:
                    // seek relative to the parent frame's base offset
                    f.stream.setPosition(ctx.frames[ctx.depth - 1].position + 20L);
                    // The next state is stored before beginFrame so the chain resumes at 4. The 20
                    // added above is the byte length of read()'s first block, though here it is
                    // counted from the parent frame's position.
                    f.state = 4;
                    result = ctx.beginFrame(100, ctx.transform.packedTimestamp);
                    break;

                // Unlike states 1-3, 6 and 8, no seek happens before this step or the next.
                case 4:
                    f.state = 5;
                    result = ctx.beginFrame(101, ctx.transform.packedTimestamp);
                    break;

                case 5:
                    f.state = 6;
                    result = ctx.beginFrame(102, ctx.transform.packedTimestamp);
                    break;

                case 6:
                    // seek relative to the parent frame's base offset
                    f.stream.setPosition(ctx.frames[ctx.depth - 1].position + 90L);
                    // The 90 added above is where the block read() takes from frame position + 32
                    // ends, here counted from the parent frame's position.
                    f.state = 7;
                    result = ctx.beginFrame(103, ctx.transform.listLevel);
                    break;

                case 7:
                    f.state = 8;
                    result = ctx.beginFrame(104, ctx.transform.shortBitRecord);
                    break;

                case 8:
                    // seek relative to the parent frame's base offset
                    f.stream.setPosition(ctx.frames[ctx.depth - 1].position + 414L);
                    // Setting state 0 before the last child means the next call returns 0 at once.
                    f.state = 0;
                    result = ctx.beginFrame(105, ctx.transform.bitFieldRecord2);
                    break;

                // Any other state is reset to 0; the loop then runs state 0 and returns 0.
                default:
                    ctx.frames[ctx.depth].state = 0;
                    break;
            }
        }

        return result;
    }
}
