/*
 * Reads and writes an 8-byte record header of packed kind/width, count and data size. When kind is
 * 15, it walks the record's data as a run of child records. read copies kind into the next-deeper
 * frame's mode and dataSize into its length. process then runs a state machine on the frame that
 * either skips the record or repeatedly hands control to the stream handler until the data is used
 * up. writeData rewrites the header in place after a read, and attach and detach notify the
 * cursor's handler.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
    Record with a 16-bit kind/width header, a count and a data size; when
    the kind is 15 its data holds child records that are parsed in turn.
**/
final public class FlagRecord
    implements Cloneable, DataWriter, RecordHandler

{
        /** offset:0 width:4 numeric field **/
        public int kind;
        /** offset:4 width:12 numeric field **/
        public int width;
        /** offset:16 width:16 **/
        public int count;
        /** offset:32 width:32 also passed on as the length of the child record **/
        public int dataSize;
        /**
         * Set to 1 by read when kind is not 15; it has no bytes in the stream.
         */
        public short shortValue;
        /** set when the kind is not 15 **/
        public boolean flag;

    public FlagRecord(Ppt8Transform transform)
    {
        this.transform = transform;
    }
    public FlagRecord()
    {
        this.transform = null;
    }
    @Override
    public final void read(RecordCursor cursor)
        throws IOException
    {
        RecordCursor c = cursor;

        int bits;
        int i;
        int iTmp;
        int regBitCount;

        try
        {

            stream = c.records[c.depth].stream;
            this.startPos = stream.getPosition();
        bits = 0;
         /*variable source code for: kind */
        regBitCount = 0;
        while (regBitCount < 4)
        {
            bits |= stream.getUnsignedByte() << regBitCount;
            regBitCount += 8;
        }
        i = bits & 15;
        iTmp = bits >> 4;
        regBitCount -= 4;
        this.kind = i;
        // The next-deeper frame's mode carries kind to process, where a mode of 15 selects child
        // parsing.
        if (!(false)) c.records[c.depth + 1].mode = this.kind;
         /*variable source code for: width */
        while (regBitCount < 12)
        {
            iTmp |= stream.getUnsignedByte() << regBitCount;
            regBitCount += 8;
        }
        i = iTmp & 4095;
        iTmp = iTmp >> 12;
        regBitCount -= 12;
        this.width = i;
         /*variable source code for: count */
        i = stream.getUnsignedShort();
        this.count = i;
         /*variable source code for: dataSize */
        i = stream.getInt();
        this.dataSize = i;
        if (!(false)) c.records[c.depth + 1].length = this.dataSize;
        // Nothing is read here. For any kind but 15, shortValue becomes 1 and flag becomes true;
        // for kind 15, flag is false and shortValue keeps whatever it held.
        if (this.kind != 15)
         /*variable source code for: flag */
        {
            i = 1;
            this.shortValue = (short) i;
            this.flag = i == 1;
        }
        else
        {
            this.flag = false;
        }

        } catch(IOException e)
        {
            throw new TransformException(c.toString(), e);
	    }


    }
    @Override
    public final void writeData()
        throws IOException
    {
        int bits;
        int regBitCount;

        // Writes only the 8 header bytes back at startPos, so read must have run and the stream
        // must be a WritableStream.
        this.stream.setPosition(this.startPos);
    bits = 0;
        regBitCount = 0;
        bits |= this.kind << regBitCount;
        regBitCount += 4;
        bits |= this.width << regBitCount;
        regBitCount += 12;
        while (regBitCount >= 8)
        {
            ((WritableStream)this.stream).putUnsignedByte((short)(bits & 255));
            bits >>>= 8;
            regBitCount -= 8;
        }
        ((WritableStream)this.stream).putUnsignedShort(this.count);
        ((WritableStream)this.stream).putInt(this.dataSize);
        if (this.flag)
        {
            /* the flag has no bytes of its own in the stream */
        }

    }
    @Override
    public final Object clone()
    {
        FlagRecord r;

        try
        {
            r = (FlagRecord) super.clone();
            r.context = null;
            return r;
        } catch(CloneNotSupportedException e)
        {
            throw new Error("Can't happen???");
        }


    }
    @Override
    public void postRead(RecordCursor ctxt) throws IOException
    {
    }
    @Override
    final public void attach(RecordCursor ctxt) throws IOException
    {

        context = ctxt;
        ctxt.handler.visitFlagRecord(ctxt.records[ctxt.depth].index, this);
    }

    @Override
    final public void detach(RecordCursor ctxt) throws IOException
    {

        context = ctxt;
        ctxt.handler.endFlagRecord(ctxt.records[ctxt.depth].index);
    }

    @Override
    final public int process(RecordCursor ctxt) throws IOException
    {
        RecordCursor c;
        int nextState;
        ParseFrame frame;

        // A negative nextState keeps the loop running; each case either changes frame.state and
        // breaks to go round again, or sets nextState to end the loop.
        nextState = -1;

        c = ctxt;
            frame = c.records[c.depth];
            frame.dirty = false;

        while (nextState < 0)
        {

        switch (frame.state)
        {

        // Final state: moves the parent stream to its startOffset plus this frame's length plus 8
        // and returns 0.
        case 0:
        {
            c.records[c.depth - 1].stream.setPosition(c.records[c.depth - 1].startOffset + (c.records[c.depth].length + 8));
            nextState = 0;
            break;
        }

        case 1:
        /*kind_block 0 */
        case 2:
        /*kind_block */
        {
            // Any mode other than 15 goes straight to state 0, which skips the data.
            if (c.records[c.depth].mode != 15)
            {
                frame.state = 0;
                break;
            }

            // For mode 15 the position is marked so that bytes consumed can be measured, and the
            // frame's count is saved and reset so it counts the child records.
            frame.markPosition = frame.stream.getPosition();
            frame.savedCount = frame.count;
            frame.count = 0;
            frame.state = 4;
            break;
        }

        case 3:
        /*repeating_block_incrementor */
        {
            // Reached when process resumes after a child; the count rises by one, then control
            // falls through to the end check.
            frame.count++;
        }

        case 4:
        /*repeating_block_read_ahead */
        {
            // The loop stops when the stream handler reports no more input or the bytes used since
            // the mark reach the frame length; the saved count is then restored and state 0 skips
            // the parent past the record. With length 30 and 30 bytes used, the loop ends.
            if (!(Ppt8StreamHandler.hasMore(c.parentTransform, frame.stream) && frame.stream.getPosition() - frame.markPosition < c.records[c.depth].length))
            {
                frame.count = frame.savedCount;
                frame.state = 0;
                break;
            }
        }

        case 5:
        /*repeating_block_initial_only */
        {
            // State 3 is set before handing off, so the next pass through process counts the child
            // just parsed; nextState takes the result of setCurrentHandler, and the loop exits if
            // that is not negative.
            frame.state = 3;
            nextState = c.setCurrentHandler(5, c.parentTransform.ppt8StreamHandler);
            break;
        }

        default:
        {
            // Unknown states reset to 0, which on the next loop pass skips the record.
            c.records[c.depth].state = 0;
        }

        } /* end of the switch */
        }
        return nextState;
    }

    final Ppt8Transform transform;

    /*variable source code for: startPos */
    public long startPos;

    public RandomAccessReader stream;
    public RecordCursor context;

}
