/*
 * Decodes and re-encodes in place a record of four unsigned 16-bit values followed by 128 bits of
 * packed flags and small integers, 24 bytes in all. read walks the fields in a fixed order with a
 * bit buffer that it tops up a byte at a time, and it remembers the stream and the start offset.
 * writeData seeks back to that offset and packs the same fields in the same order and widths, so
 * the two methods must change together. enter and exit pass the record to the cursor's handler,
 * and handle advances the parent frame's stream beyond the record.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class WindowInfoRecord implements java.lang.Cloneable, DataWriter, RecordHandler
{
    final Excel8Transform transform;

    public int windowLeft;

    public int windowTop;

    public int windowWidth;

    public int windowHeight;

    /**
     * hidden, iconic, horizontalScroll and verticalScroll are the first four packed bits, taken in
     * that order from bit 0 of the first byte after the four shorts.
     */
    public boolean hidden;

    public boolean iconic;

    public boolean horizontalScroll;

    public boolean verticalScroll;

    public int columnOffset;

    /**
     * 3 bits wide, so only 0 to 7 round-trip; selectionMode has the same width.
     */
    public int gridColorIndex;

    public boolean formulaBar;

    public int selectionMode;

    public boolean statusBar;

    /**
     * 8 bits wide, 0 to 255, and in read it always fills one whole byte.
     */
    public int rowOffset;

    /**
     * 4 bits wide, so only 0 to 15 survive a read and write cycle.
     */
    public int zoomScale;

    public boolean printPreview;

    public boolean autoFilter;

    /**
     * lineSpacing and pageBreakMode are each 2 bits, 0 to 3.
     */
    public int lineSpacing;

    public int pageBreakMode;

    public boolean sheetTabs;

    public boolean outline;

    public boolean protectionLock;

    public boolean recalculate;

    public boolean saveHint;

    public boolean manualCalc;

    /**
     * scaleA to scaleD and scaleK are 4 bits wide (0 to 15). scaleE, scaleF, scaleH, scaleI and
     * scaleJ are 7 bits (0 to 127), and scaleG is 2 bits.
     */
    public int scaleA;

    public int scaleB;

    public int scaleC;

    public int scaleD;

    public int scaleE;

    public int scaleF;

    public int scaleG;

    public int scaleH;

    public int scaleI;

    public int scaleJ;

    public int scaleK;

    public boolean scaleLFlag;

    /**
     * 6 bits wide (0 to 63); marginBottom and marginLeft that follow are 7 bits (0 to 127).
     */
    public int marginTop;

    public int marginBottom;

    public int marginLeft;

    public boolean marginLeftFlag;

    public boolean marginRightFlag;

    /**
     * The last cursor passed to enter or exit; clone sets it to null in the copy.
     */
    public RecordCursor cursor;

    public RandomAccessReader stream;

    /**
     * Offset of the first byte after any header, set by read; writeData seeks here before writing.
     */
    public long recordStart;

    public WindowInfoRecord(Excel8Transform transform)
    {
        this.transform = transform;
    }

    public WindowInfoRecord()
    {
        this.transform = null;
    }

    @Override
    public final void read(RecordCursor cursor) throws IOException
    {
        // Bit fields are unpacked least significant bit first; bitCount counts the bits still buffered in bits.
        int bits = 0;
        // In read, bitCount never exceeds 12, so bits never holds more than 12 valid bits and the
        // signed right shifts never see a sign bit.
        short bitCount = 0;
        try
        {
            this.stream = cursor.frames[cursor.depth].stream;
            // Saved before any byte is consumed so that writeData rewrites from the same first
            // byte.
            this.recordStart = this.stream.getPosition();
            this.windowLeft = this.stream.getUnsignedShort();
            this.windowTop = this.stream.getUnsignedShort();
            // windowTop becomes the length of the frame one level deeper; handle reads
            // frames[depth].length as the length it skips past.
            cursor.frames[cursor.depth + 1].length = this.windowTop;
            this.windowWidth = this.stream.getUnsignedShort();
            this.windowHeight = this.stream.getUnsignedShort();
            // bitCount is always 0 here, so this first flag always reads a fresh byte; later single-bit
            // fields only read when the buffer has run out.
            if (bitCount == 0)
            {
                bits = this.stream.getUnsignedByte();
                bitCount += 8;
            }
            this.hidden = (bits & 1) != 0;
            // Shifting out the consumed bit keeps the next field's bits starting at bit 0.
            bits = bits >> 1;
            --bitCount;
            // Each single-bit field after the first reloads only when the buffer is empty. A fresh
            // byte can replace bits outright because no unread bits remain in it.
            if (bitCount == 0)
            {
                bits = this.stream.getUnsignedByte();
                bitCount += 8;
            }
            this.iconic = (bits & 1) != 0;
            bits = bits >> 1;
            --bitCount;
            if (bitCount == 0)
            {
                bits = this.stream.getUnsignedByte();
                bitCount += 8;
            }
            this.horizontalScroll = (bits & 1) != 0;
            bits = bits >> 1;
            --bitCount;
            if (bitCount == 0)
            {
                bits = this.stream.getUnsignedByte();
                bitCount += 8;
            }
            this.verticalScroll = (bits & 1) != 0;
            bits = bits >> 1;
            --bitCount;
            // Pulls in whole bytes above the bits still buffered until at least 12 are held; with
            // 7 bits left after the four flags, one byte brings bitCount to 15 and 3 bits stay over.
            for (; bitCount < 12; bitCount += (short)8)
            {
                // After the four flags, bitCount is 4, so one byte is ORed in at bit 4. bitCount
                // reaches exactly 12, and columnOffset empties the buffer.
                bits |= this.stream.getUnsignedByte() << bitCount;
            }
            // Takes the low 12 bits as a value from 0 to 4095; the shift and bitCount decrement that
            // follow keep the leftover bits aligned at bit 0 for the next field.
            this.columnOffset = bits & 4095;
            bits = bits >> 12;
            bitCount -= 12;
            for (; bitCount < 3; bitCount += (short)8)
            {
                bits |= this.stream.getUnsignedByte() << bitCount;
            }
            // With the buffer empty, the loop above loads one byte. gridColorIndex takes 3 bits
            // and leaves 5, which formulaBar, selectionMode and statusBar use up without another
            // read.
            this.gridColorIndex = bits & 7;
            bits = bits >> 3;
            bitCount -= 3;
            if (bitCount == 0)
            {
                bits = this.stream.getUnsignedByte();
                bitCount += 8;
            }
            this.formulaBar = (bits & 1) != 0;
            bits = bits >> 1;
            --bitCount;
            for (; bitCount < 3; bitCount += (short)8)
            {
                bits |= this.stream.getUnsignedByte() << bitCount;
            }
            this.selectionMode = bits & 7;
            bits = bits >> 3;
            bitCount -= 3;
            if (bitCount == 0)
            {
                bits = this.stream.getUnsignedByte();
                bitCount += 8;
            }
            this.statusBar = (bits & 1) != 0;
            bits = bits >> 1;
            --bitCount;
            for (; bitCount < 8; bitCount += (short)8)
            {
                bits |= this.stream.getUnsignedByte() << bitCount;
            }
            // statusBar leaves bitCount at 0, so rowOffset is always a freshly loaded whole byte.
            this.rowOffset = bits & 255;
            bits = bits >> 8;
            bitCount -= 8;
            for (; bitCount < 4; bitCount += (short)8)
            {
                bits |= this.stream.getUnsignedByte() << bitCount;
            }
            // zoomScale loads the next byte and takes its low 4 bits; the high 4 bits then feed
            // printPreview, autoFilter and lineSpacing in that order.
            this.zoomScale = bits & 15;
            bits = bits >> 4;
            bitCount -= 4;
            if (bitCount == 0)
            {
                bits = this.stream.getUnsignedByte();
                bitCount += 8;
            }
            this.printPreview = (bits & 1) != 0;
            bits = bits >> 1;
            --bitCount;
            if (bitCount == 0)
            {
                bits = this.stream.getUnsignedByte();
                bitCount += 8;
            }
            this.autoFilter = (bits & 1) != 0;
            bits = bits >> 1;
            --bitCount;
            for (; bitCount < 2; bitCount += (short)8)
            {
                bits |= this.stream.getUnsignedByte() << bitCount;
            }
            this.lineSpacing = bits & 3;
            bits = bits >> 2;
            bitCount -= 2;
            for (; bitCount < 2; bitCount += (short)8)
            {
                bits |= this.stream.getUnsignedByte() << bitCount;
            }
            // pageBreakMode starts a new byte, and the six single-bit flags after it take its
            // remaining 6 bits.
            this.pageBreakMode = bits & 3;
            bits = bits >> 2;
            bitCount -= 2;
            if (bitCount == 0)
            {
                bits = this.stream.getUnsignedByte();
                bitCount += 8;
            }
            this.sheetTabs = (bits & 1) != 0;
            bits = bits >> 1;
            --bitCount;
            if (bitCount == 0)
            {
                bits = this.stream.getUnsignedByte();
                bitCount += 8;
            }
            this.outline = (bits & 1) != 0;
            bits = bits >> 1;
            --bitCount;
            if (bitCount == 0)
            {
                bits = this.stream.getUnsignedByte();
                bitCount += 8;
            }
            this.protectionLock = (bits & 1) != 0;
            bits = bits >> 1;
            --bitCount;
            if (bitCount == 0)
            {
                bits = this.stream.getUnsignedByte();
                bitCount += 8;
            }
            this.recalculate = (bits & 1) != 0;
            bits = bits >> 1;
            --bitCount;
            if (bitCount == 0)
            {
                bits = this.stream.getUnsignedByte();
                bitCount += 8;
            }
            this.saveHint = (bits & 1) != 0;
            bits = bits >> 1;
            --bitCount;
            if (bitCount == 0)
            {
                bits = this.stream.getUnsignedByte();
                bitCount += 8;
            }
            this.manualCalc = (bits & 1) != 0;
            bits = bits >> 1;
            --bitCount;
            for (; bitCount < 4; bitCount += (short)8)
            {
                bits |= this.stream.getUnsignedByte() << bitCount;
            }
            // scaleA to scaleD take exactly two bytes, four bits each, leaving the buffer empty.
            this.scaleA = bits & 15;
            bits = bits >> 4;
            bitCount -= 4;
            for (; bitCount < 4; bitCount += (short)8)
            {
                bits |= this.stream.getUnsignedByte() << bitCount;
            }
            this.scaleB = bits & 15;
            bits = bits >> 4;
            bitCount -= 4;
            for (; bitCount < 4; bitCount += (short)8)
            {
                bits |= this.stream.getUnsignedByte() << bitCount;
            }
            this.scaleC = bits & 15;
            bits = bits >> 4;
            bitCount -= 4;
            for (; bitCount < 4; bitCount += (short)8)
            {
                bits |= this.stream.getUnsignedByte() << bitCount;
            }
            this.scaleD = bits & 15;
            bits = bits >> 4;
            bitCount -= 4;
            for (; bitCount < 7; bitCount += (short)8)
            {
                bits |= this.stream.getUnsignedByte() << bitCount;
            }
            // scaleE takes 7 of the 8 bits just loaded, leaving 1. scaleF then adds a byte above
            // that bit (bitCount 9) and leaves 2 bits, which scaleG uses up.
            this.scaleE = bits & 127;
            bits = bits >> 7;
            bitCount -= 7;
            for (; bitCount < 7; bitCount += (short)8)
            {
                bits |= this.stream.getUnsignedByte() << bitCount;
            }
            this.scaleF = bits & 127;
            bits = bits >> 7;
            bitCount -= 7;
            for (; bitCount < 2; bitCount += (short)8)
            {
                bits |= this.stream.getUnsignedByte() << bitCount;
            }
            this.scaleG = bits & 3;
            bits = bits >> 2;
            bitCount -= 2;
            for (; bitCount < 7; bitCount += (short)8)
            {
                bits |= this.stream.getUnsignedByte() << bitCount;
            }
            // bitCount is 8 when scaleH is taken, 9 for scaleI and 10 for scaleJ. The 3 bits left
            // need one more byte, bringing bitCount to 11 before scaleK.
            this.scaleH = bits & 127;
            bits = bits >> 7;
            bitCount -= 7;
            for (; bitCount < 7; bitCount += (short)8)
            {
                bits |= this.stream.getUnsignedByte() << bitCount;
            }
            this.scaleI = bits & 127;
            bits = bits >> 7;
            bitCount -= 7;
            for (; bitCount < 7; bitCount += (short)8)
            {
                bits |= this.stream.getUnsignedByte() << bitCount;
            }
            this.scaleJ = bits & 127;
            bits = bits >> 7;
            bitCount -= 7;
            for (; bitCount < 4; bitCount += (short)8)
            {
                bits |= this.stream.getUnsignedByte() << bitCount;
            }
            this.scaleK = bits & 15;
            bits = bits >> 4;
            bitCount -= 4;
            if (bitCount == 0)
            {
                bits = this.stream.getUnsignedByte();
                bitCount += 8;
            }
            this.scaleLFlag = (bits & 1) != 0;
            bits = bits >> 1;
            --bitCount;
            for (; bitCount < 6; bitCount += (short)8)
            {
                bits |= this.stream.getUnsignedByte() << bitCount;
            }
            // scaleLFlag and marginTop use up the 7 bits left after scaleK, so no byte is read for
            // marginTop.
            this.marginTop = bits & 63;
            bits = bits >> 6;
            bitCount -= 6;
            for (; bitCount < 7; bitCount += (short)8)
            {
                bits |= this.stream.getUnsignedByte() << bitCount;
            }
            // marginBottom and marginLeft each load one byte. The 2 bits left over go to the two
            // margin flags.
            this.marginBottom = bits & 127;
            bits = bits >> 7;
            bitCount -= 7;
            for (; bitCount < 7; bitCount += (short)8)
            {
                bits |= this.stream.getUnsignedByte() << bitCount;
            }
            this.marginLeft = bits & 127;
            bits = bits >> 7;
            bitCount -= 7;
            if (bitCount == 0)
            {
                bits = this.stream.getUnsignedByte();
                bitCount += 8;
            }
            this.marginLeftFlag = (bits & 1) != 0;
            bits = bits >> 1;
            --bitCount;
            if (bitCount == 0)
            {
                bits = this.stream.getUnsignedByte();
                bitCount += 8;
            }
            // This flag uses the final buffered bit, so read ends having taken exactly 16 bytes of
            // packed fields.
            this.marginRightFlag = (bits & 1) != 0;
            bits = bits >> 1;
            --bitCount;
            // Any bits left in bits after the last flag are dropped; reading stops at the last whole
            // byte consumed, so the field order and widths here must match writeData exactly.
            return;
        }
        catch (IOException ioex)
        {
            // The failure is rethrown as a TransformException built with cursor.toString() and the
            // original exception.
            throw new TransformException(cursor.toString(), ioex);
        }
    }

    @Override
    public final void writeData() throws IOException
    {
        // Bit fields are packed least significant bit first and flushed a byte at a time.
        int bits = 0;
        // While packing, bitCount peaks at 16, right after columnOffset, before the flush loop
        // drains it.
        short bitCount = 0;
        // Requires a prior read to have set stream and recordStart. The stream must also implement
        // WritableStream, or each cast throws ClassCastException.
        this.stream.setPosition(this.recordStart);
        ((WritableStream) this.stream).putUnsignedShort(this.windowLeft);
        ((WritableStream) this.stream).putUnsignedShort(this.windowTop);
        ((WritableStream) this.stream).putUnsignedShort(this.windowWidth);
        ((WritableStream) this.stream).putUnsignedShort(this.windowHeight);
        // Each value is ORed in at bit position bitCount without masking, so a field larger than its
        // width would spill into the following fields' bits.
        bits |= (this.hidden ? 1 : 0) << bitCount;
        bitCount = (short)(bitCount + 1);
        // Emits every completed byte; the unsigned shift keeps the remaining partial byte in the
        // low bits of bits.
        for (; bitCount >= 8; bitCount -= (short)8)
        {
            ((WritableStream) this.stream).putUnsignedByte((short)(bits & 255));
            bits = bits >>> 8;
        }
        // Bits accumulate without output until a field reaches the byte boundary; the four leading
        // flags leave bitCount at 4.
        bits |= (this.iconic ? 1 : 0) << bitCount;
        bitCount = (short)(bitCount + 1);
        for (; bitCount >= 8; bitCount -= (short)8)
        {
            ((WritableStream) this.stream).putUnsignedByte((short)(bits & 255));
            bits = bits >>> 8;
        }
        bits |= (this.horizontalScroll ? 1 : 0) << bitCount;
        bitCount = (short)(bitCount + 1);
        for (; bitCount >= 8; bitCount -= (short)8)
        {
            ((WritableStream) this.stream).putUnsignedByte((short)(bits & 255));
            bits = bits >>> 8;
        }
        bits |= (this.verticalScroll ? 1 : 0) << bitCount;
        bitCount = (short)(bitCount + 1);
        for (; bitCount >= 8; bitCount -= (short)8)
        {
            ((WritableStream) this.stream).putUnsignedByte((short)(bits & 255));
            bits = bits >>> 8;
        }
        // Twelve bits at once: with 4 bits buffered, bitCount reaches 16 and two bytes are written
        // before the next field.
        bits |= this.columnOffset << bitCount;
        bitCount = (short)(bitCount + 12);
        for (; bitCount >= 8; bitCount -= (short)8)
        {
            ((WritableStream) this.stream).putUnsignedByte((short)(bits & 255));
            bits = bits >>> 8;
        }
        // columnOffset has flushed two whole bytes, so gridColorIndex starts a new byte at bit 0.
        // Together with formulaBar, selectionMode and statusBar it fills exactly 8 bits.
        bits |= this.gridColorIndex << bitCount;
        bitCount = (short)(bitCount + 3);
        for (; bitCount >= 8; bitCount -= (short)8)
        {
            ((WritableStream) this.stream).putUnsignedByte((short)(bits & 255));
            bits = bits >>> 8;
        }
        bits |= (this.formulaBar ? 1 : 0) << bitCount;
        bitCount = (short)(bitCount + 1);
        for (; bitCount >= 8; bitCount -= (short)8)
        {
            ((WritableStream) this.stream).putUnsignedByte((short)(bits & 255));
            bits = bits >>> 8;
        }
        bits |= this.selectionMode << bitCount;
        bitCount = (short)(bitCount + 3);
        for (; bitCount >= 8; bitCount -= (short)8)
        {
            ((WritableStream) this.stream).putUnsignedByte((short)(bits & 255));
            bits = bits >>> 8;
        }
        bits |= (this.statusBar ? 1 : 0) << bitCount;
        bitCount = (short)(bitCount + 1);
        for (; bitCount >= 8; bitCount -= (short)8)
        {
            ((WritableStream) this.stream).putUnsignedByte((short)(bits & 255));
            bits = bits >>> 8;
        }
        // rowOffset is a whole byte written at once, which leaves the buffer empty again.
        bits |= this.rowOffset << bitCount;
        bitCount = (short)(bitCount + 8);
        for (; bitCount >= 8; bitCount -= (short)8)
        {
            ((WritableStream) this.stream).putUnsignedByte((short)(bits & 255));
            bits = bits >>> 8;
        }
        bits |= this.zoomScale << bitCount;
        bitCount = (short)(bitCount + 4);
        for (; bitCount >= 8; bitCount -= (short)8)
        {
            ((WritableStream) this.stream).putUnsignedByte((short)(bits & 255));
            bits = bits >>> 8;
        }
        bits |= (this.printPreview ? 1 : 0) << bitCount;
        bitCount = (short)(bitCount + 1);
        for (; bitCount >= 8; bitCount -= (short)8)
        {
            ((WritableStream) this.stream).putUnsignedByte((short)(bits & 255));
            bits = bits >>> 8;
        }
        bits |= (this.autoFilter ? 1 : 0) << bitCount;
        bitCount = (short)(bitCount + 1);
        for (; bitCount >= 8; bitCount -= (short)8)
        {
            ((WritableStream) this.stream).putUnsignedByte((short)(bits & 255));
            bits = bits >>> 8;
        }
        // zoomScale, printPreview, autoFilter and lineSpacing total 4 + 1 + 1 + 2 = 8 bits and go
        // out together here.
        bits |= this.lineSpacing << bitCount;
        bitCount = (short)(bitCount + 2);
        for (; bitCount >= 8; bitCount -= (short)8)
        {
            ((WritableStream) this.stream).putUnsignedByte((short)(bits & 255));
            bits = bits >>> 8;
        }
        bits |= this.pageBreakMode << bitCount;
        bitCount = (short)(bitCount + 2);
        for (; bitCount >= 8; bitCount -= (short)8)
        {
            ((WritableStream) this.stream).putUnsignedByte((short)(bits & 255));
            bits = bits >>> 8;
        }
        bits |= (this.sheetTabs ? 1 : 0) << bitCount;
        bitCount = (short)(bitCount + 1);
        for (; bitCount >= 8; bitCount -= (short)8)
        {
            ((WritableStream) this.stream).putUnsignedByte((short)(bits & 255));
            bits = bits >>> 8;
        }
        bits |= (this.outline ? 1 : 0) << bitCount;
        bitCount = (short)(bitCount + 1);
        for (; bitCount >= 8; bitCount -= (short)8)
        {
            ((WritableStream) this.stream).putUnsignedByte((short)(bits & 255));
            bits = bits >>> 8;
        }
        bits |= (this.protectionLock ? 1 : 0) << bitCount;
        bitCount = (short)(bitCount + 1);
        for (; bitCount >= 8; bitCount -= (short)8)
        {
            ((WritableStream) this.stream).putUnsignedByte((short)(bits & 255));
            bits = bits >>> 8;
        }
        bits |= (this.recalculate ? 1 : 0) << bitCount;
        bitCount = (short)(bitCount + 1);
        for (; bitCount >= 8; bitCount -= (short)8)
        {
            ((WritableStream) this.stream).putUnsignedByte((short)(bits & 255));
            bits = bits >>> 8;
        }
        bits |= (this.saveHint ? 1 : 0) << bitCount;
        bitCount = (short)(bitCount + 1);
        for (; bitCount >= 8; bitCount -= (short)8)
        {
            ((WritableStream) this.stream).putUnsignedByte((short)(bits & 255));
            bits = bits >>> 8;
        }
        // manualCalc completes the byte begun by pageBreakMode: 2 bits plus 6 single bits make 8.
        bits |= (this.manualCalc ? 1 : 0) << bitCount;
        bitCount = (short)(bitCount + 1);
        for (; bitCount >= 8; bitCount -= (short)8)
        {
            ((WritableStream) this.stream).putUnsignedByte((short)(bits & 255));
            bits = bits >>> 8;
        }
        // scaleA to scaleD pack two to a byte, so a byte is written after scaleB and another after
        // scaleD.
        bits |= this.scaleA << bitCount;
        bitCount = (short)(bitCount + 4);
        for (; bitCount >= 8; bitCount -= (short)8)
        {
            ((WritableStream) this.stream).putUnsignedByte((short)(bits & 255));
            bits = bits >>> 8;
        }
        bits |= this.scaleB << bitCount;
        bitCount = (short)(bitCount + 4);
        for (; bitCount >= 8; bitCount -= (short)8)
        {
            ((WritableStream) this.stream).putUnsignedByte((short)(bits & 255));
            bits = bits >>> 8;
        }
        bits |= this.scaleC << bitCount;
        bitCount = (short)(bitCount + 4);
        for (; bitCount >= 8; bitCount -= (short)8)
        {
            ((WritableStream) this.stream).putUnsignedByte((short)(bits & 255));
            bits = bits >>> 8;
        }
        bits |= this.scaleD << bitCount;
        bitCount = (short)(bitCount + 4);
        for (; bitCount >= 8; bitCount -= (short)8)
        {
            ((WritableStream) this.stream).putUnsignedByte((short)(bits & 255));
            bits = bits >>> 8;
        }
        bits |= this.scaleE << bitCount;
        bitCount = (short)(bitCount + 7);
        for (; bitCount >= 8; bitCount -= (short)8)
        {
            ((WritableStream) this.stream).putUnsignedByte((short)(bits & 255));
            bits = bits >>> 8;
        }
        // scaleF crosses a byte boundary: 7 + 7 = 14 bits, so one byte goes out and 6 bits stay
        // buffered for scaleG to complete.
        bits |= this.scaleF << bitCount;
        bitCount = (short)(bitCount + 7);
        for (; bitCount >= 8; bitCount -= (short)8)
        {
            ((WritableStream) this.stream).putUnsignedByte((short)(bits & 255));
            bits = bits >>> 8;
        }
        bits |= this.scaleG << bitCount;
        bitCount = (short)(bitCount + 2);
        for (; bitCount >= 8; bitCount -= (short)8)
        {
            ((WritableStream) this.stream).putUnsignedByte((short)(bits & 255));
            bits = bits >>> 8;
        }
        bits |= this.scaleH << bitCount;
        bitCount = (short)(bitCount + 7);
        for (; bitCount >= 8; bitCount -= (short)8)
        {
            ((WritableStream) this.stream).putUnsignedByte((short)(bits & 255));
            bits = bits >>> 8;
        }
        // From here fields cross byte boundaries. bitCount reaches 14 at scaleI, 13 at scaleJ and
        // 9 at scaleK, and each flushes one byte.
        bits |= this.scaleI << bitCount;
        bitCount = (short)(bitCount + 7);
        for (; bitCount >= 8; bitCount -= (short)8)
        {
            ((WritableStream) this.stream).putUnsignedByte((short)(bits & 255));
            bits = bits >>> 8;
        }
        bits |= this.scaleJ << bitCount;
        bitCount = (short)(bitCount + 7);
        for (; bitCount >= 8; bitCount -= (short)8)
        {
            ((WritableStream) this.stream).putUnsignedByte((short)(bits & 255));
            bits = bits >>> 8;
        }
        bits |= this.scaleK << bitCount;
        bitCount = (short)(bitCount + 4);
        for (; bitCount >= 8; bitCount -= (short)8)
        {
            ((WritableStream) this.stream).putUnsignedByte((short)(bits & 255));
            bits = bits >>> 8;
        }
        bits |= (this.scaleLFlag ? 1 : 0) << bitCount;
        bitCount = (short)(bitCount + 1);
        for (; bitCount >= 8; bitCount -= (short)8)
        {
            ((WritableStream) this.stream).putUnsignedByte((short)(bits & 255));
            bits = bits >>> 8;
        }
        // scaleLFlag has brought bitCount to 2, and marginTop's 6 bits finish that byte.
        bits |= this.marginTop << bitCount;
        bitCount = (short)(bitCount + 6);
        for (; bitCount >= 8; bitCount -= (short)8)
        {
            ((WritableStream) this.stream).putUnsignedByte((short)(bits & 255));
            bits = bits >>> 8;
        }
        bits |= this.marginBottom << bitCount;
        bitCount = (short)(bitCount + 7);
        for (; bitCount >= 8; bitCount -= (short)8)
        {
            ((WritableStream) this.stream).putUnsignedByte((short)(bits & 255));
            bits = bits >>> 8;
        }
        // marginLeft pushes bitCount to 14 and flushes one byte; the two margin flags then fill
        // the remaining 2 bits.
        bits |= this.marginLeft << bitCount;
        bitCount = (short)(bitCount + 7);
        for (; bitCount >= 8; bitCount -= (short)8)
        {
            ((WritableStream) this.stream).putUnsignedByte((short)(bits & 255));
            bits = bits >>> 8;
        }
        bits |= (this.marginLeftFlag ? 1 : 0) << bitCount;
        bitCount = (short)(bitCount + 1);
        for (; bitCount >= 8; bitCount -= (short)8)
        {
            ((WritableStream) this.stream).putUnsignedByte((short)(bits & 255));
            bits = bits >>> 8;
        }
        // The last flag completes the sixteenth packed byte, and the loop below writes it, so no
        // bits remain in bits. Widths that stop totalling a multiple of 8 would leave a partial
        // byte that nothing writes.
        bits |= (this.marginRightFlag ? 1 : 0) << bitCount;
        bitCount = (short)(bitCount + 1);
        for (; bitCount >= 8; bitCount -= (short)8)
        {
            ((WritableStream) this.stream).putUnsignedByte((short)(bits & 255));
            bits = bits >>> 8;
        }
    }

    @Override
    public final java.lang.Object clone()
    {
        try
        {
            WindowInfoRecord copy = (WindowInfoRecord)super.clone();
            // Only cursor is cleared. stream, recordStart and transform are shared with the
            // original, so the clone's writeData targets the same bytes.
            copy.cursor = null;
            return copy;
        }
        catch (java.lang.CloneNotSupportedException ex)
        {
            throw new java.lang.Error("Can't happen???");
        }
    }

    @Override
    public void finish(RecordCursor cursor) throws IOException
    {
    }

    @Override
    public final void enter(RecordCursor cursor) throws IOException
    {
        this.cursor = cursor;
        // Stores the cursor and hands this record, together with the current frame's count, to the
        // cursor's handler.
        cursor.handler.handle(cursor.frames[cursor.depth].count, this);
    }

    @Override
    public final void exit(RecordCursor cursor) throws IOException
    {
        this.cursor = cursor;
        // Tells the handler that this record has ended, passing the current frame's count.
        cursor.handler.endWindowInfoRecord(cursor.frames[cursor.depth].count);
    }

    @Override
    public final int handle(RecordCursor cursor) throws IOException
    {
        // Skip the parent stream past this record: its 4-byte header plus body length.
        cursor.frames[cursor.depth - 1].stream.setPosition(cursor.frames[cursor.depth - 1].position + (cursor.frames[cursor.depth].length + 4));
        // For a parent frame at position 100 and a frame length of 24, the parent stream lands at
        // 128.
        return 0;
    }
}
