/*
 * Reads and rewrites a single unsigned short at the current stream position, then decides whether
 * a nested opaque record follows. read saves the stream and position, and writeData writes value
 * back there, so read must come first. handle runs a small state loop: states 1 and 2 ask
 * decideType which of two record checks matches the stream. States 3 and 4 then start an opaque
 * record through beginRecord, passing 219 or 220.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * An Excel 8 record holding a single unsigned short value.
 */
public final class ShortValueTransform
    implements java.lang.Cloneable, DataWriter, RecordHandler
{
    final Excel8Transform transform;
    public ShortValueTransform(Excel8Transform transform)
    {
        this.transform=transform;
    }

    public ShortValueTransform()
    {
        transform=null;
    }

    /**
     * Occupies the 2 bytes at the saved position; unlike records with a size field, read sets
     * nothing on the next frame.
     */
    public int value;

    @Override
    public final void read(RecordCursor cursor) throws java.io.IOException
    {
        try
        {
            stream=cursor.frames[cursor.depth].stream;
            position=stream.getPosition();

            //00: unsigned_short
            value=stream.getUnsignedShort();
        }
        catch(IOException exc)
        {
            // Any read failure is rethrown with the cursor's description attached.
            throw new TransformException(cursor.toString(),exc);
        }
    }

    @Override
    public final void writeData() throws java.io.IOException
    {
        // Overwrites the 2 bytes that were read, so the stream must be a WritableStream.
        stream.setPosition(position);
        ((WritableStream)stream).putUnsignedShort(value);
    }

    @Override
    public final java.lang.Object clone()
    {
        try
        {
            ShortValueTransform clone=(ShortValueTransform)super.clone();
            // There is no array to copy, so the clone differs only in losing its cursor reference.
            clone.context=null;
            return clone;
        }
        catch(CloneNotSupportedException exc)
        {
            throw new Error("Can't happen???");
        }
    }


    public RecordCursor context;
    public RandomAccessReader stream;
    public long position;

    @Override
    public void finish(RecordCursor cursor) throws java.io.IOException
    {}

    @Override
    public final void enter(RecordCursor cursor) throws java.io.IOException
    {
        context=cursor;
        // Passes the current frame's count and this record to the cursor's handler.
        cursor.handler.handle(cursor.frames[cursor.depth].count,this);
    }

    @Override
    public final void exit(RecordCursor cursor) throws java.io.IOException
    {
        context=cursor;
        // Tells the cursor's handler that this record, identified by the frame count, is finished.
        cursor.handler.endShortValueTransform(cursor.frames[cursor.depth].count);
    }

    @Override
    public final int handle(RecordCursor cursor) throws java.io.IOException
    {
        int status=-1;
        TransformState frame=cursor.frames[cursor.depth];
        frame.done=false;

        // Loops until a case yields a non-negative status; a state chosen by decideType is acted
        // on in the next pass.
        while(status<0)
            switch(frame.state)
            {
                // This handler never repositions the parent stream; state 0 simply ends with
                // status 0.
                case 0:
                {
                    status=0;
                    break;
                }

                // Example: state 1 with a stream that passes the PatternRecord2 check becomes
                // state 3, and the next pass starts record 219. If neither check passes, the state
                // becomes 0 and the loop ends with status 0.
                case 1:
                case 2:
                    frame.state=decideType(cursor);
                    break;

                case 3:
                    // The state is reset before the nested record starts, so a negative status
                    // sends the next pass to case 0, which returns 0.
                    frame.state=0;
                    status=cursor.beginRecord(219,cursor.transform.opaqueRecord);
                    break;
                case 4:
                    frame.state=0;
                    status=cursor.beginRecord(220,cursor.transform.opaqueRecord);
                    break;
                default:
                {
                    // Any unknown state falls back to 0, so the next pass ends the loop.
                    cursor.frames[cursor.depth].state=0;
                }
            }

        return status;
    }

    /** Return frame.state which matches the next available record. */
    private int decideType(RecordCursor cursor) throws java.io.IOException
    {
        int state=0;

        // The PatternRecord2 check runs first, so it wins when both checks match; both checks
        // inspect the current frame's stream.
        if(PatternRecord2.hasDoubleOneHeader(cursor.transform,cursor.frames[cursor.depth].stream))
            return 3;
        if(ShortIntRecord3.isBofRecord(cursor.transform,cursor.frames[cursor.depth].stream))
            return 4;
        // 0 means neither check matched, and handle then returns without starting a nested record.
        return state;
    }
}
