/*
 * Marks a stream position and, when processed, sends the parse to two other places in the
 * document: first the current edit, then the persist directory. Both offsets come from the
 * DocumentStreamHandler two frames up. read consumes no bytes and only remembers the stream and
 * position, and writeData just seeks back there. process moves its frame from state 1, 2 or 3 to 4
 * and then to 0, handing each target to a different handler.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class PositionMarker
    implements java.lang.Cloneable, DataWriter, RecordHandler
{

    final Ppt8Transform          parentTransform;
    public RecordCursor          context;

    public RandomAccessReader    stream;
    public long                  startPos;

    public PositionMarker(Ppt8Transform parent)
    {
        super();
        this.parentTransform = parent;
    }

    public PositionMarker()
    {
        this.parentTransform = null;
    }

    @Override
    public final void read(RecordCursor context) throws IOException
    {
        try
        {
            stream = context.records[context.depth].stream;
            // Nothing is consumed; the stream stays exactly where the record starts.
            startPos = stream.getPosition();
        }
        catch (IOException ioexception)
        {
            throw new TransformException(context.toString(), ioexception);
        }
    }

    @Override
    public final void writeData() throws IOException
    {
        // Writes nothing and only restores the position remembered by read.
        stream.setPosition(startPos);

    }

    @Override
    public void postRead(RecordCursor context) throws IOException
    {
        // Nothing to do.
    }

    @Override
    public final Object clone()
    {
        try
        {
            PositionMarker clone = (PositionMarker) super.clone();
            clone.context = null;
            return clone;
        }
        catch (CloneNotSupportedException ex)
        {
            throw new java.lang.Error("Can\'t happen???");
        }
    }

    @Override
    public final void attach(RecordCursor context) throws IOException
    {
        this.context = context;
        // Register this record under its index.
        context.handler.visitPositionMarker(context.records[context.depth].index,this);
    }

    @Override
    public final void detach(RecordCursor context) throws IOException
    {
        this.context = context;
        context.handler.endPositionMarker(context.records[context.depth].index);
    }

    @Override
    public final int process(RecordCursor cursor) throws IOException
    {
        int result = -1;
        final ParseFrame frame = cursor.records[cursor.depth];
        boolean done = false;
        frame.dirty = done;

        while (result < 0)
        {
            switch (frame.state)
            {
                case 0:
                    // State 0 finishes with 0 and moves no stream.
                    result = 0;
                    continue;
                case 1:
                case 2:
                case 3:
                    // Here we jump to other records within the file: first the current edit.
                    frame.stream.setPosition(((DocumentStreamHandler)cursor.records[cursor.depth-2].handler).getOffsetToCurrentEdit(cursor,cursor.depth-2));
                    frame.state = 4;
                    // State 4 is stored before delegating to handler slot 6, so the next call goes
                    // to the persist directory. A negative result makes the loop run case 4 at
                    // once.
                    result = cursor.setCurrentHandler(6,cursor.parentTransform.ppt8StreamHandler);
                    continue;
                case 4:
                    // Then the persist directory.
                    frame.stream.setPosition(((DocumentStreamHandler)cursor.records[cursor.depth-2].handler).getOffsetPersistDirectory(cursor,cursor.depth-2));
                    // State 0 is set before handing the directory to genericRecord in slot 7, so
                    // the call after that returns 0.
                    frame.state = 0;
                    result = cursor.setCurrentHandler(7,cursor.parentTransform.genericRecord);
                    continue;
                default:
                    // An unknown state resets to 0 and then ends the loop with 0.
                    cursor.records[cursor.depth].state = 0;
                    continue;
            }
        }
        return result;
    }

}
