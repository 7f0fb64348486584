package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Holds one window-info record as four 16-bit fields followed by a run of packed bit fields, read
 * from and written back to the same position of the same stream.
 */
public final class WindowInfoRecord implements java.lang.Cloneable, DataWriter, RecordHandler
{
    final Excel8Transform transform;

    public int windowLeft;

    public int windowTop;

    public int windowWidth;

    public int windowHeight;

    public boolean hidden;

    public boolean iconic;

    public boolean horizontalScroll;

    public boolean verticalScroll;

    public int columnOffset;

    public int gridColorIndex;

    public boolean formulaBar;

    public int selectionMode;

    public boolean statusBar;

    public int rowOffset;

    public int zoomScale;

    public boolean printPreview;

    public boolean autoFilter;

    public int lineSpacing;

    public int pageBreakMode;

    public boolean sheetTabs;

    public boolean outline;

    public boolean protectionLock;

    public boolean recalculate;

    public boolean saveHint;

    public boolean manualCalc;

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

    public int marginTop;

    public int marginBottom;

    public int marginLeft;

    public boolean marginLeftFlag;

    public boolean marginRightFlag;

    public RecordCursor cursor;

    public RandomAccessReader stream;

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
        // Bit fields are unpacked least significant bit first; lim counts the bits still buffered in b.
        int b = 0;
        short lim = 0;
        try
        {
            this.stream = cursor.frames[cursor.depth].stream;
            this.recordStart = this.stream.getPosition();
            this.windowLeft = this.stream.getUnsignedShort();
            this.windowTop = this.stream.getUnsignedShort();
            // The second 16-bit field becomes the body length of the next frame down, so changing
            // windowTop before handle() runs moves where the parent stream resumes.
            cursor.frames[cursor.depth + 1].length = this.windowTop;
            this.windowWidth = this.stream.getUnsignedShort();
            this.windowHeight = this.stream.getUnsignedShort();
            // lim is always 0 here, so this first flag always reads a fresh byte; later single-bit
            // fields only read when the buffer has run out.
            if (lim == 0)
            {
                b = this.stream.getUnsignedByte();
                lim += 8;
            }
            this.hidden = (b & 1) != 0;
            b = b >> 1;
            --lim;
            if (lim == 0)
            {
                b = this.stream.getUnsignedByte();
                lim += 8;
            }
            this.iconic = (b & 1) != 0;
            b = b >> 1;
            --lim;
            if (lim == 0)
            {
                b = this.stream.getUnsignedByte();
                lim += 8;
            }
            this.horizontalScroll = (b & 1) != 0;
            b = b >> 1;
            --lim;
            if (lim == 0)
            {
                b = this.stream.getUnsignedByte();
                lim += 8;
            }
            this.verticalScroll = (b & 1) != 0;
            b = b >> 1;
            --lim;
            // Pulls in whole bytes above the bits still buffered until at least 12 are held; with
            // 7 bits left after the four flags, one byte brings lim to 15 and 3 bits stay over.
            for (; lim < 12; lim += (short)8)
            {
                b |= this.stream.getUnsignedByte() << lim;
            }
            // Takes the low 12 bits as a value from 0 to 4095; the shift and lim decrement that
            // follow keep the leftover bits aligned at bit 0 for the next field.
            this.columnOffset = b & 4095;
            b = b >> 12;
            lim -= 12;
            for (; lim < 3; lim += (short)8)
            {
                b |= this.stream.getUnsignedByte() << lim;
            }
            this.gridColorIndex = b & 7;
            b = b >> 3;
            lim -= 3;
            if (lim == 0)
            {
                b = this.stream.getUnsignedByte();
                lim += 8;
            }
            this.formulaBar = (b & 1) != 0;
            b = b >> 1;
            --lim;
            for (; lim < 3; lim += (short)8)
            {
                b |= this.stream.getUnsignedByte() << lim;
            }
            this.selectionMode = b & 7;
            b = b >> 3;
            lim -= 3;
            if (lim == 0)
            {
                b = this.stream.getUnsignedByte();
                lim += 8;
            }
            this.statusBar = (b & 1) != 0;
            b = b >> 1;
            --lim;
            // An 8-bit field needs a byte read whenever fewer than 8 bits are buffered, so
            // rowOffset may straddle two source bytes.
            for (; lim < 8; lim += (short)8)
            {
                b |= this.stream.getUnsignedByte() << lim;
            }
            this.rowOffset = b & 255;
            b = b >> 8;
            lim -= 8;
            for (; lim < 4; lim += (short)8)
            {
                b |= this.stream.getUnsignedByte() << lim;
            }
            this.zoomScale = b & 15;
            b = b >> 4;
            lim -= 4;
            if (lim == 0)
            {
                b = this.stream.getUnsignedByte();
                lim += 8;
            }
            this.printPreview = (b & 1) != 0;
            b = b >> 1;
            --lim;
            if (lim == 0)
            {
                b = this.stream.getUnsignedByte();
                lim += 8;
            }
            this.autoFilter = (b & 1) != 0;
            b = b >> 1;
            --lim;
            for (; lim < 2; lim += (short)8)
            {
                b |= this.stream.getUnsignedByte() << lim;
            }
            this.lineSpacing = b & 3;
            b = b >> 2;
            lim -= 2;
            for (; lim < 2; lim += (short)8)
            {
                b |= this.stream.getUnsignedByte() << lim;
            }
            this.pageBreakMode = b & 3;
            b = b >> 2;
            lim -= 2;
            if (lim == 0)
            {
                b = this.stream.getUnsignedByte();
                lim += 8;
            }
            this.sheetTabs = (b & 1) != 0;
            b = b >> 1;
            --lim;
            if (lim == 0)
            {
                b = this.stream.getUnsignedByte();
                lim += 8;
            }
            this.outline = (b & 1) != 0;
            b = b >> 1;
            --lim;
            if (lim == 0)
            {
                b = this.stream.getUnsignedByte();
                lim += 8;
            }
            this.protectionLock = (b & 1) != 0;
            b = b >> 1;
            --lim;
            if (lim == 0)
            {
                b = this.stream.getUnsignedByte();
                lim += 8;
            }
            this.recalculate = (b & 1) != 0;
            b = b >> 1;
            --lim;
            if (lim == 0)
            {
                b = this.stream.getUnsignedByte();
                lim += 8;
            }
            this.saveHint = (b & 1) != 0;
            b = b >> 1;
            --lim;
            if (lim == 0)
            {
                b = this.stream.getUnsignedByte();
                lim += 8;
            }
            this.manualCalc = (b & 1) != 0;
            b = b >> 1;
            --lim;
            for (; lim < 4; lim += (short)8)
            {
                b |= this.stream.getUnsignedByte() << lim;
            }
            this.scaleA = b & 15;
            b = b >> 4;
            lim -= 4;
            for (; lim < 4; lim += (short)8)
            {
                b |= this.stream.getUnsignedByte() << lim;
            }
            this.scaleB = b & 15;
            b = b >> 4;
            lim -= 4;
            for (; lim < 4; lim += (short)8)
            {
                b |= this.stream.getUnsignedByte() << lim;
            }
            this.scaleC = b & 15;
            b = b >> 4;
            lim -= 4;
            for (; lim < 4; lim += (short)8)
            {
                b |= this.stream.getUnsignedByte() << lim;
            }
            this.scaleD = b & 15;
            b = b >> 4;
            lim -= 4;
            // Seven-bit fields can span a byte boundary: with 4 bits buffered one byte is added,
            // giving 12, and 5 bits remain after masking with 127.
            for (; lim < 7; lim += (short)8)
            {
                b |= this.stream.getUnsignedByte() << lim;
            }
            this.scaleE = b & 127;
            b = b >> 7;
            lim -= 7;
            for (; lim < 7; lim += (short)8)
            {
                b |= this.stream.getUnsignedByte() << lim;
            }
            this.scaleF = b & 127;
            b = b >> 7;
            lim -= 7;
            for (; lim < 2; lim += (short)8)
            {
                b |= this.stream.getUnsignedByte() << lim;
            }
            this.scaleG = b & 3;
            b = b >> 2;
            lim -= 2;
            for (; lim < 7; lim += (short)8)
            {
                b |= this.stream.getUnsignedByte() << lim;
            }
            this.scaleH = b & 127;
            b = b >> 7;
            lim -= 7;
            for (; lim < 7; lim += (short)8)
            {
                b |= this.stream.getUnsignedByte() << lim;
            }
            this.scaleI = b & 127;
            b = b >> 7;
            lim -= 7;
            for (; lim < 7; lim += (short)8)
            {
                b |= this.stream.getUnsignedByte() << lim;
            }
            this.scaleJ = b & 127;
            b = b >> 7;
            lim -= 7;
            for (; lim < 4; lim += (short)8)
            {
                b |= this.stream.getUnsignedByte() << lim;
            }
            this.scaleK = b & 15;
            b = b >> 4;
            lim -= 4;
            if (lim == 0)
            {
                b = this.stream.getUnsignedByte();
                lim += 8;
            }
            this.scaleLFlag = (b & 1) != 0;
            b = b >> 1;
            --lim;
            for (; lim < 6; lim += (short)8)
            {
                b |= this.stream.getUnsignedByte() << lim;
            }
            this.marginTop = b & 63;
            b = b >> 6;
            lim -= 6;
            for (; lim < 7; lim += (short)8)
            {
                b |= this.stream.getUnsignedByte() << lim;
            }
            this.marginBottom = b & 127;
            b = b >> 7;
            lim -= 7;
            for (; lim < 7; lim += (short)8)
            {
                b |= this.stream.getUnsignedByte() << lim;
            }
            this.marginLeft = b & 127;
            b = b >> 7;
            lim -= 7;
            if (lim == 0)
            {
                b = this.stream.getUnsignedByte();
                lim += 8;
            }
            this.marginLeftFlag = (b & 1) != 0;
            b = b >> 1;
            --lim;
            if (lim == 0)
            {
                b = this.stream.getUnsignedByte();
                lim += 8;
            }
            this.marginRightFlag = (b & 1) != 0;
            b = b >> 1;
            --lim;
            // Any bits left in b after the last flag are dropped; reading stops at the last whole
            // byte consumed, so the field order and widths here must match writeData exactly.
            return;
        }
        catch (IOException ioex)
        {
            // Wraps read failures with the cursor's description so the error shows where in the
            // record tree it happened.
            throw new TransformException(cursor.toString(), ioex);
        }
    }

    /**
     * Overwrites the record in place starting at recordStart, so it needs read() to have run first
     * to set stream and recordStart, and the stream must be writable.
     */
    @Override
    public final void writeData() throws IOException
    {
        // Bit fields are packed least significant bit first and flushed a byte at a time.
        int b = 0;
        short lim = 0;
        this.stream.setPosition(this.recordStart);
        ((WritableStream) this.stream).putUnsignedShort(this.windowLeft);
        ((WritableStream) this.stream).putUnsignedShort(this.windowTop);
        ((WritableStream) this.stream).putUnsignedShort(this.windowWidth);
        ((WritableStream) this.stream).putUnsignedShort(this.windowHeight);
        // Each value is ORed in at bit position lim without masking, so a field larger than its
        // width would spill into the following fields' bits.
        b |= (this.hidden ? 1 : 0) << lim;
        lim = (short)(lim + 1);
        // Emits every completed byte; the unsigned shift keeps the remaining partial byte in the
        // low bits of b.
        for (; lim >= 8; lim -= (short)8)
        {
            ((WritableStream) this.stream).putUnsignedByte((short)(b & 255));
            b = b >>> 8;
        }
        b |= (this.iconic ? 1 : 0) << lim;
        lim = (short)(lim + 1);
        for (; lim >= 8; lim -= (short)8)
        {
            ((WritableStream) this.stream).putUnsignedByte((short)(b & 255));
            b = b >>> 8;
        }
        b |= (this.horizontalScroll ? 1 : 0) << lim;
        lim = (short)(lim + 1);
        for (; lim >= 8; lim -= (short)8)
        {
            ((WritableStream) this.stream).putUnsignedByte((short)(b & 255));
            b = b >>> 8;
        }
        b |= (this.verticalScroll ? 1 : 0) << lim;
        lim = (short)(lim + 1);
        for (; lim >= 8; lim -= (short)8)
        {
            ((WritableStream) this.stream).putUnsignedByte((short)(b & 255));
            b = b >>> 8;
        }
        // Twelve bits at once: with 4 bits buffered, lim reaches 16 and two bytes are written
        // before the next field.
        b |= this.columnOffset << lim;
        lim = (short)(lim + 12);
        for (; lim >= 8; lim -= (short)8)
        {
            ((WritableStream) this.stream).putUnsignedByte((short)(b & 255));
            b = b >>> 8;
        }
        b |= this.gridColorIndex << lim;
        lim = (short)(lim + 3);
        for (; lim >= 8; lim -= (short)8)
        {
            ((WritableStream) this.stream).putUnsignedByte((short)(b & 255));
            b = b >>> 8;
        }
        b |= (this.formulaBar ? 1 : 0) << lim;
        lim = (short)(lim + 1);
        for (; lim >= 8; lim -= (short)8)
        {
            ((WritableStream) this.stream).putUnsignedByte((short)(b & 255));
            b = b >>> 8;
        }
        b |= this.selectionMode << lim;
        lim = (short)(lim + 3);
        for (; lim >= 8; lim -= (short)8)
        {
            ((WritableStream) this.stream).putUnsignedByte((short)(b & 255));
            b = b >>> 8;
        }
        b |= (this.statusBar ? 1 : 0) << lim;
        lim = (short)(lim + 1);
        for (; lim >= 8; lim -= (short)8)
        {
            ((WritableStream) this.stream).putUnsignedByte((short)(b & 255));
            b = b >>> 8;
        }
        b |= this.rowOffset << lim;
        lim = (short)(lim + 8);
        for (; lim >= 8; lim -= (short)8)
        {
            ((WritableStream) this.stream).putUnsignedByte((short)(b & 255));
            b = b >>> 8;
        }
        b |= this.zoomScale << lim;
        lim = (short)(lim + 4);
        for (; lim >= 8; lim -= (short)8)
        {
            ((WritableStream) this.stream).putUnsignedByte((short)(b & 255));
            b = b >>> 8;
        }
        b |= (this.printPreview ? 1 : 0) << lim;
        lim = (short)(lim + 1);
        for (; lim >= 8; lim -= (short)8)
        {
            ((WritableStream) this.stream).putUnsignedByte((short)(b & 255));
            b = b >>> 8;
        }
        b |= (this.autoFilter ? 1 : 0) << lim;
        lim = (short)(lim + 1);
        for (; lim >= 8; lim -= (short)8)
        {
            ((WritableStream) this.stream).putUnsignedByte((short)(b & 255));
            b = b >>> 8;
        }
        b |= this.lineSpacing << lim;
        lim = (short)(lim + 2);
        for (; lim >= 8; lim -= (short)8)
        {
            ((WritableStream) this.stream).putUnsignedByte((short)(b & 255));
            b = b >>> 8;
        }
        b |= this.pageBreakMode << lim;
        lim = (short)(lim + 2);
        for (; lim >= 8; lim -= (short)8)
        {
            ((WritableStream) this.stream).putUnsignedByte((short)(b & 255));
            b = b >>> 8;
        }
        b |= (this.sheetTabs ? 1 : 0) << lim;
        lim = (short)(lim + 1);
        for (; lim >= 8; lim -= (short)8)
        {
            ((WritableStream) this.stream).putUnsignedByte((short)(b & 255));
            b = b >>> 8;
        }
        b |= (this.outline ? 1 : 0) << lim;
        lim = (short)(lim + 1);
        for (; lim >= 8; lim -= (short)8)
        {
            ((WritableStream) this.stream).putUnsignedByte((short)(b & 255));
            b = b >>> 8;
        }
        b |= (this.protectionLock ? 1 : 0) << lim;
        lim = (short)(lim + 1);
        for (; lim >= 8; lim -= (short)8)
        {
            ((WritableStream) this.stream).putUnsignedByte((short)(b & 255));
            b = b >>> 8;
        }
        b |= (this.recalculate ? 1 : 0) << lim;
        lim = (short)(lim + 1);
        for (; lim >= 8; lim -= (short)8)
        {
            ((WritableStream) this.stream).putUnsignedByte((short)(b & 255));
            b = b >>> 8;
        }
        b |= (this.saveHint ? 1 : 0) << lim;
        lim = (short)(lim + 1);
        for (; lim >= 8; lim -= (short)8)
        {
            ((WritableStream) this.stream).putUnsignedByte((short)(b & 255));
            b = b >>> 8;
        }
        b |= (this.manualCalc ? 1 : 0) << lim;
        lim = (short)(lim + 1);
        for (; lim >= 8; lim -= (short)8)
        {
            ((WritableStream) this.stream).putUnsignedByte((short)(b & 255));
            b = b >>> 8;
        }
        b |= this.scaleA << lim;
        lim = (short)(lim + 4);
        for (; lim >= 8; lim -= (short)8)
        {
            ((WritableStream) this.stream).putUnsignedByte((short)(b & 255));
            b = b >>> 8;
        }
        b |= this.scaleB << lim;
        lim = (short)(lim + 4);
        for (; lim >= 8; lim -= (short)8)
        {
            ((WritableStream) this.stream).putUnsignedByte((short)(b & 255));
            b = b >>> 8;
        }
        b |= this.scaleC << lim;
        lim = (short)(lim + 4);
        for (; lim >= 8; lim -= (short)8)
        {
            ((WritableStream) this.stream).putUnsignedByte((short)(b & 255));
            b = b >>> 8;
        }
        b |= this.scaleD << lim;
        lim = (short)(lim + 4);
        for (; lim >= 8; lim -= (short)8)
        {
            ((WritableStream) this.stream).putUnsignedByte((short)(b & 255));
            b = b >>> 8;
        }
        b |= this.scaleE << lim;
        lim = (short)(lim + 7);
        for (; lim >= 8; lim -= (short)8)
        {
            ((WritableStream) this.stream).putUnsignedByte((short)(b & 255));
            b = b >>> 8;
        }
        b |= this.scaleF << lim;
        lim = (short)(lim + 7);
        for (; lim >= 8; lim -= (short)8)
        {
            ((WritableStream) this.stream).putUnsignedByte((short)(b & 255));
            b = b >>> 8;
        }
        b |= this.scaleG << lim;
        lim = (short)(lim + 2);
        for (; lim >= 8; lim -= (short)8)
        {
            ((WritableStream) this.stream).putUnsignedByte((short)(b & 255));
            b = b >>> 8;
        }
        b |= this.scaleH << lim;
        lim = (short)(lim + 7);
        for (; lim >= 8; lim -= (short)8)
        {
            ((WritableStream) this.stream).putUnsignedByte((short)(b & 255));
            b = b >>> 8;
        }
        b |= this.scaleI << lim;
        lim = (short)(lim + 7);
        for (; lim >= 8; lim -= (short)8)
        {
            ((WritableStream) this.stream).putUnsignedByte((short)(b & 255));
            b = b >>> 8;
        }
        b |= this.scaleJ << lim;
        lim = (short)(lim + 7);
        for (; lim >= 8; lim -= (short)8)
        {
            ((WritableStream) this.stream).putUnsignedByte((short)(b & 255));
            b = b >>> 8;
        }
        b |= this.scaleK << lim;
        lim = (short)(lim + 4);
        for (; lim >= 8; lim -= (short)8)
        {
            ((WritableStream) this.stream).putUnsignedByte((short)(b & 255));
            b = b >>> 8;
        }
        b |= (this.scaleLFlag ? 1 : 0) << lim;
        lim = (short)(lim + 1);
        for (; lim >= 8; lim -= (short)8)
        {
            ((WritableStream) this.stream).putUnsignedByte((short)(b & 255));
            b = b >>> 8;
        }
        b |= this.marginTop << lim;
        lim = (short)(lim + 6);
        for (; lim >= 8; lim -= (short)8)
        {
            ((WritableStream) this.stream).putUnsignedByte((short)(b & 255));
            b = b >>> 8;
        }
        b |= this.marginBottom << lim;
        lim = (short)(lim + 7);
        for (; lim >= 8; lim -= (short)8)
        {
            ((WritableStream) this.stream).putUnsignedByte((short)(b & 255));
            b = b >>> 8;
        }
        b |= this.marginLeft << lim;
        lim = (short)(lim + 7);
        for (; lim >= 8; lim -= (short)8)
        {
            ((WritableStream) this.stream).putUnsignedByte((short)(b & 255));
            b = b >>> 8;
        }
        b |= (this.marginLeftFlag ? 1 : 0) << lim;
        lim = (short)(lim + 1);
        for (; lim >= 8; lim -= (short)8)
        {
            ((WritableStream) this.stream).putUnsignedByte((short)(b & 255));
            b = b >>> 8;
        }
        // The final flag ends on a byte boundary only if the bit widths total a multiple of 8;
        // otherwise the trailing partial byte is never written.
        b |= (this.marginRightFlag ? 1 : 0) << lim;
        lim = (short)(lim + 1);
        for (; lim >= 8; lim -= (short)8)
        {
            ((WritableStream) this.stream).putUnsignedByte((short)(b & 255));
            b = b >>> 8;
        }
    }

    /**
     * The copy shares stream and transform with the original but drops the cursor, so it stays
     * detached until enter() or exit() sets one.
     */
    @Override
    public final java.lang.Object clone()
    {
        try
        {
            WindowInfoRecord copy = (WindowInfoRecord)super.clone();
            copy.cursor = null;
            return copy;
        }
        catch (java.lang.CloneNotSupportedException ex)
        {
            // Object.clone cannot throw here because the class implements Cloneable.
            throw new java.lang.Error("Can't happen???");
        }
    }

    @Override
    public void finish(RecordCursor cursor) throws IOException
    {
    }

    /**
     * Stores the cursor and announces the record to the cursor's handler under the current frame's
     * record id.
     */
    @Override
    public final void enter(RecordCursor cursor) throws IOException
    {
        this.cursor = cursor;
        cursor.handler.handle(cursor.frames[cursor.depth].count, this);
    }

    @Override
    public final void exit(RecordCursor cursor) throws IOException
    {
        this.cursor = cursor;
        cursor.handler.endWindowInfoRecord(cursor.frames[cursor.depth].count);
    }

    /**
     * Returns 0 after repositioning the parent stream, which lets the parent continue with the
     * next sibling record.
     */
    @Override
    public final int handle(RecordCursor cursor) throws IOException
    {
        // Skip the parent stream past this record: its 4-byte header plus body length.
        cursor.frames[cursor.depth - 1].stream.setPosition(cursor.frames[cursor.depth - 1].position + (cursor.frames[cursor.depth].length + 4));
        return 0;
    }
}
