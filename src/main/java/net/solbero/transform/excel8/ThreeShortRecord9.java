/*
 * Parses and writes back a 6-byte record of three unsigned 16-bit words. read() saves the stream
 * and start offset and hands the second word to the next-deeper frame as its length. writeData()
 * returns to that offset and writes the words in the same order, which requires read() first and a
 * WritableStream. handle() only moves the parent stream past the record and returns 0, and exit()
 * calls endThreeShortRecord9 with the frame count.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ThreeShortRecord9 implements Cloneable, DataWriter, RecordHandler
{
    final Excel8Transform transform;

    public int headerWord;

    public int secondWord;

    public int thirdWord;

    public RecordCursor currentFrame;

    public RandomAccessReader stream;

    public long streamPosition;

    public ThreeShortRecord9(final Excel8Transform transform)
    {
        super();
        this.transform = transform;
    }

    public ThreeShortRecord9()
    {
        super();
        this.transform = null;
    }

    @Override
    public final void read(final RecordCursor cursor) throws IOException
    {
        try
        {
            this.stream = cursor.frames[cursor.depth].stream;
            this.streamPosition = this.stream.getPosition();
            this.headerWord = this.stream.getUnsignedShort();
            this.secondWord = this.stream.getUnsignedShort();
            // The length is set on the next-deeper frame, not on this one; later edits to
            // secondWord do not reach that frame.
            cursor.frames[cursor.depth + 1].length = this.secondWord;
            this.thirdWord = this.stream.getUnsignedShort();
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
        // Seeking back first makes the writes land on the original six bytes instead of wherever
        // the stream last stopped.
        this.stream.setPosition(this.streamPosition);
        ((WritableStream) this.stream).putUnsignedShort(this.headerWord);
        ((WritableStream) this.stream).putUnsignedShort(this.secondWord);
        ((WritableStream) this.stream).putUnsignedShort(this.thirdWord);
    }

    @Override
    public final Object clone()
    {
        try
        {
            final ThreeShortRecord9 myClone = (ThreeShortRecord9) super.clone();
            // Shallow copy that shares the stream, offset and transform; only the cursor reference
            // is cleared.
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
        cursor.handler.endThreeShortRecord9(cursor.frames[cursor.depth].count);
    }

    @Override
    public final int handle(final RecordCursor cursor) throws IOException
    {
        // move the parent stream past this record
        cursor.frames[cursor.depth - 1].stream.setPosition(cursor.frames[cursor.depth - 1].position + (cursor.frames[cursor.depth].length + 4));
        // A parent position of 200 with a frame length of 16 gives a new parent position of 200 +
        // 16 + 4 = 220; the 0 result begins no child record.
        return 0;
    }
}
