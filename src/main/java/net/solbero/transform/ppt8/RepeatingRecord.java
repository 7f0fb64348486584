/*
 * Reads a record header and, when its version is 0xf, walks the nested records in its body through
 * a state-driven process loop. read stores the version as the next frame's mode and the length as
 * its length, and marks non-container records as having a payload. Each call to process resumes
 * from frame.state: states 1 and 2 either skip a plain record or mark where the nested records
 * begin, states 3 to 5 hand control to the shared stream handler once per nested record, and state
 * 0 moves the parent past the whole record. writeData rewrites only the 8-byte header.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/** Record header; a version of 0xf marks a container
 *  whose body holds nested records.
 */
public final class RepeatingRecord implements Cloneable, DataWriter, RecordHandler{

    final Ppt8Transform transform;
    public RepeatingRecord() { transform = null; }
    public RepeatingRecord(final Ppt8Transform transform) { this.transform = transform; }

    public int version;
    public int instance;
    public int recType;
    public int length;
    /**
     * Set to 1 only for non-container records; reading a container leaves it unchanged.
     */
    public short skipCount;
    public boolean hasPayload;

    public RecordCursor transformState;
    public RandomAccessReader stream;
    public long recordStart;

    @Override
    public final void read(final RecordCursor context) throws IOException {
        try {
            int i=0;
            int j=0;
            stream = context.records[context.depth].stream;
            recordStart = stream.getPosition();
            for(i=0; i<4; i+=8)
                j |= stream.getUnsignedByte() << i;
            version = j & 0xf;
            j = j >> 4;
            i-=4;
            // The version becomes the next frame's mode, which process tests against 0xf to choose
            // container handling.
            context.records[context.depth + 1].mode = version;
            for(; i<12; i+=8)
                j |= stream.getUnsignedByte() << i;
            instance = j & 0xfff;
            j = j >> 12;
            i-=12;
            recType = stream.getUnsignedShort();
            length = stream.getInt();
            context.records[context.depth + 1].length = length;
            // Only version 0xf marks a container; any other version is treated as a plain record
            // with a payload.
            if(version != 0xf) {
                skipCount = 1;
                hasPayload = true;
            }
            else hasPayload = false;
        }
        catch (final IOException ex) {
            throw new TransformException(context.toString(), ex);
        }
    }

    @Override
    public final void writeData() throws IOException {
        int i=0;
        int j=0;
        // Only the header is rewritten; the body bytes are not touched.
        stream.setPosition(recordStart);
        j |= version << i;
        i+=4;
        while(i>=8)
        {
            ((WritableStream)stream).putUnsignedByte((short)(j & 0xff));
            j = j >>> 8;
            i-=8;
        }
        j |= instance << i;
        i+=12;
        while(i>=8)
        {
            ((WritableStream)stream).putUnsignedByte((short)(j & 0xff));
            j = j >>> 8;
            i-=8;
        }
        ((WritableStream)stream).putUnsignedShort(recType);
        ((WritableStream)stream).putInt(length);
        if(hasPayload)
        {
        }
    }

    @Override
    public final Object clone() {
        try {
            RepeatingRecord copy = (RepeatingRecord)super.clone();
            copy.transformState = null;
            return copy;
        }
        catch (final CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
    }
    @Override
    public void postRead(final RecordCursor context) throws IOException
    {
    }

    @Override
    public final void attach(final RecordCursor context) throws IOException {
        transformState = context;
        context.handler.visitRepeatingRecord(context.records[context.depth].index, this);
    }

    @Override
    public final void detach(final RecordCursor context) throws IOException {
        transformState = context;
        context.handler.endRepeatingRecord(context.records[context.depth].index);
    }

    @Override
    public final int process(final RecordCursor context) throws IOException {
        ParseFrame frame;
        int next = -1;
        frame = context.records[context.depth];
        frame.dirty=false;
        // Loops until some state sets next to a non-negative value; states that only change
        // frame.state go round again.
        while(next < 0) switch(frame.state)
        {
        // Final state: moves the parent past header plus body and returns 0, so startOffset 50 and
        // length 40 give position 98.
        case 0:
            // set parent's position
                context.records[context.depth - 1]
                .stream.setPosition(context.records[context.depth - 1]
                    .startOffset +
                     (context.records[context.depth].length + 8));
                next =0;
                break;

        // Plain records go straight to state 0; containers save the current count and start a
        // fresh count for their children.
        case 1:case 2:
                if(context.records[context.depth].mode != 0xf)
                {
                    frame.state=0;
                    break;
                }
                // remember where the nested records start and save the count
                frame.markPosition=frame.stream.getPosition();
                frame.savedCount=frame.count;
                frame.count=0;
                frame.state=4;
                break;
        // Each pass through state 3 counts one more nested record before the bounds check.
        case 3:frame.count++;
                // falls through
        case 4:
                // keep reading nested records while any remain
                // within this record's length
                if(Ppt8StreamHandler.hasMore(context.parentTransform, frame.stream) && frame.stream.getPosition()-frame.markPosition < context.records[context.depth].length)
                {
                    // Example: with markPosition 100 and length 40, another child is read at
                    // position 130, but at 140 the loop stops and state 0 runs.
                    frame.state=3;
                   // Hands control to the stream handler with 5; a negative result keeps this loop
                   // running, back through state 3.
                   next = context.setCurrentHandler(5, context.parentTransform.ppt8StreamHandler);
                } else {
                    //reset the saved count.
                    frame.count = frame.savedCount;
                    frame.state=0;
                }
                break;
        // Starts a nested read without the bounds check that state 4 makes.
        case 5:
                frame.state=3;
                next = context.setCurrentHandler(5, context.parentTransform.ppt8StreamHandler);
                break;
        // Unknown states fall back to skipping the record.
        default:
            frame.state=0;
            break;

        }
        return next;
    }
}
