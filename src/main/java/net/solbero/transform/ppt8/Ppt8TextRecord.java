/*
 * Parses a record header of two packed bytes (a 4-bit type and a 12-bit instance), a 16-bit
 * version and a 32-bit length, then either skips the record or walks its children. read gives the
 * type and length to the next deeper ParseFrame as its mode and length. process checks the frame's
 * mode: 15 keeps handing control to the transform's ppt8StreamHandler until the stored length is
 * used up, and any other mode seeks the parent stream past the record. writeData rewrites the
 * header at the position read saw. attach and detach report the record to the cursor's handler.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class Ppt8TextRecord
    implements Cloneable, DataWriter, RecordHandler
{
    public int recordType;
    public int instanceId;
    public int version;
    public int dataLength;
    public long startPosition;
    public RandomAccessReader stream;
    public short nextStep;
    public boolean hasPayload;
    final Ppt8Transform transform;
    public RecordCursor parseContext;

    public Ppt8TextRecord(Ppt8Transform transform)
    {
        this.transform = transform;
    }

    public Ppt8TextRecord()
    {
        transform = null;
    }

    @Override
    public final void read(RecordCursor cursor) throws IOException
    {
        try
        {
            // The stream and the pre-header position are remembered so that writeData can seek
            // back to them.
            stream = cursor.records[cursor.depth].stream;
            startPosition = stream.getPosition();
            // 4-bit and 12-bit fields packed low bits first into the first two bytes
            {
                int v = 0;
                int b = 0;
                for (; b < 4; b += 8)
                {
                    v |= (((int) stream.getUnsignedByte()) << b);
                }
                recordType = (v) & (((1 << 4) - 1));
                v >>= 4;
                b -= 4;
                // The type is written into the child frame's mode before the instance bits are
                // read. process compares it with 15.
                cursor.records[cursor.depth + 1].mode = recordType;
                for (; b < 12; b += 8)
                {
                    v |= (((int) stream.getUnsignedByte()) << b);
                }
                // Example: bytes 0x2F 0x01 give type 0xF. v shifts down to 0x2, the second byte
                // joins at bit 4, and instanceId becomes 0x012, which is 18.
                instanceId = (v) & (((1 << 12) - 1));
                v >>= 12;
                b -= 12;
            }
            version = (stream.getUnsignedShort());
            dataLength = (stream.getInt());
            // A negative signed length is rejected before it reaches the child frame, and it is
            // wrapped below like other read errors.
            if (dataLength < 0)
            {
                throw new IOException("Invalid record length " + dataLength);
            }
            cursor.records[cursor.depth + 1].length = dataLength;
            // Only type 15 leaves hasPayload false, and that is the mode process walks as a
            // container.
            if (recordType != 15)
            {
                nextStep = 1;
                hasPayload = true;
            }
            else
                hasPayload = false;
        }
        catch (IOException x)
        {
            // All I/O failures, including the length check, become a TransformException with the
            // cursor's description.
            throw new TransformException(cursor.toString(), x);
        }
    }

    @Override
    public final void writeData() throws IOException
    {
        // read must run first to set stream and startPosition, and the stream must be a
        // WritableStream or the casts fail.
        stream.setPosition(startPosition);
        {
            int v = 0;
            int b = 0;
            v |= recordType << b;
            b += 4;
            for (; b >= 8; b -= 8)
            {
                ((WritableStream) stream).putUnsignedByte((short) (v & 255));
                v >>>= 8;
            }
            // The fields are ORed in unmasked and must fit in 4 and 12 bits. The loop writes two
            // bytes, low byte first, mirroring read.
            v |= instanceId << b;
            b += 12;
            for (; b >= 8; b -= 8)
            {
                ((WritableStream) stream).putUnsignedByte((short) (v & 255));
                v >>>= 8;
            }
        }
        ((WritableStream) stream).putUnsignedShort(version);
        ((WritableStream) stream).putInt(dataLength);
        if (hasPayload)
        {
        }
    }

    @Override
    public final Object clone()
    {
        try
        {
            Ppt8TextRecord copy = (Ppt8TextRecord) super.clone();
            // The copy keeps the stream reference but not the cursor link.
            copy.parseContext = null;
            return copy;
        }
        catch (CloneNotSupportedException e)
        {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void postRead(RecordCursor state) throws IOException
    {
    }

    @Override
    public final void attach(RecordCursor state) throws IOException
    {
        // parseContext is set before the handler call, in attach and detach both.
        this.parseContext = state;
        state.handler.visitPpt8TextRecord(state.records[state.depth].index, this);
    }

    @Override
    public final void detach(RecordCursor state) throws IOException
    {
        this.parseContext = state;
        state.handler.endPpt8TextRecord(state.records[state.depth].index);
    }

    @Override
    public final int process(RecordCursor cursor) throws IOException
    {
        int remaining = -1;
        ParseFrame frame = cursor.records[cursor.depth];
        frame.dirty = false;
        // states 3 and 4 step through the child records until the container length is used up
        while (remaining < 0)
        {
            // state survives between calls. When the stream handler takes over, state is left at
            // 3, so the next call resumes there.
            switch (frame.state)
            {
            case 1:
            case 2:
                // Any mode other than 15 goes directly to state 0, and the record is skipped
                // whole.
                if (cursor.records[cursor.depth].mode != 15)
                {
                    frame.state = 0;
                    continue;
                }
                // The walk's progress is measured from here. The outer count is parked in
                // savedCount and restored when the walk ends.
                frame.markPosition = frame.stream.getPosition();
                frame.savedCount = frame.count;
                frame.count = 0;
                frame.state = 4;
                continue;
            case 3:
                // Falls through on purpose: each resumption at state 3 counts one completed child,
                // then checks whether more remain.
                frame.count++;
            case 4:
                // Example: with markPosition 300 and length 50, the walk ends at position 350, or
                // sooner if hasMore finds nothing left.
                if (!Ppt8StreamHandler.hasMore(cursor.parentTransform, frame.stream) || frame.stream.getPosition() - frame.markPosition >= cursor.records[cursor.depth].length)
                {
                    frame.count = frame.savedCount;
                    frame.state = 0;
                    continue;
                }
            case 5:
                // state 3 is saved before the handoff. A negative result repeats the loop, while
                // zero or more ends the call with that value.
                frame.state = 3;
                remaining = cursor.setCurrentHandler(5, cursor.parentTransform.ppt8StreamHandler);
                break;
            case 0:
                // The parent stream goes to its startOffset plus this length plus 8 header bytes,
                // no matter how far the children read.
                cursor.records[cursor.depth - 1].stream.setPosition(cursor.records[cursor.depth - 1].startOffset + (cursor.records[cursor.depth].length + 8));
                return 0;
            default:
                // An unknown state is reset to 0, so the loop's next pass skips the record.
                cursor.records[cursor.depth].state = 0;
            }
        }
        return remaining;
    }
}
