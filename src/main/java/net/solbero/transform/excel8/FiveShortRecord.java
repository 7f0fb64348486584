/*
 * Reads five unsigned shorts, handing the second to the next-deeper frame as a length, and
 * rewrites them in place on writeData. Its handle is a two-step state machine: from states 1 to 3
 * it begins record 354 through the transform's opaque handler and moves to state 0. When resumed
 * in state 0 it seeks the enclosing frame past this record and reports completion. Any other state
 * is reset to 0 and the loop runs again, so it too ends by skipping.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.WritableStream;
import net.solbero.core.TransformException;

public final class FiveShortRecord implements Cloneable, DataWriter, RecordHandler
{
    public FiveShortRecord(Excel8Transform transformX)
    {
        this.transform = transformX;
    }
    
    public FiveShortRecord()
    {
        this.transform = null;
    }

    @Override
    public final void read(RecordCursor cursor) throws IOException {
        try {

            stream = cursor.frames[cursor.depth].stream;
            recordStart = stream.getPosition();
            firstShort = stream.getUnsignedShort();
            secondShort = stream.getUnsignedShort();
            // Stored before the remaining shorts are read; handle later reads it as
            // frames[depth].length when computing the end of the record.
            cursor.frames[cursor.depth + 1].length=secondShort;
            thirdShort = stream.getUnsignedShort();
            fourthShort = stream.getUnsignedShort();
            fifthShort = stream.getUnsignedShort();

        } catch (IOException e) {
            throw new TransformException(cursor.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException  {
        stream.setPosition(recordStart);
        ((WritableStream) stream).putUnsignedShort(firstShort);
        ((WritableStream) stream).putUnsignedShort(secondShort);
        ((WritableStream) stream).putUnsignedShort(thirdShort);
        ((WritableStream) stream).putUnsignedShort(fourthShort);
        ((WritableStream) stream).putUnsignedShort(fifthShort);
    }

    @Override
    public final Object clone()
    {
        try{
            final FiveShortRecord copy = (FiveShortRecord)super.clone();
            copy.parent = null;
            return copy;
        } catch (final CloneNotSupportedException error) {
            throw new Error("Can't happen???");
        }
    }
final Excel8Transform transform;

       public int firstShort;
       public int secondShort;
       public int thirdShort;
       public int fourthShort;
       public int fifthShort;
       public RecordCursor parent;

       public RandomAccessReader stream;
       public long recordStart;

    @Override
    public void finish(RecordCursor cursor) throws java.io.IOException{}

    @Override
    public final void enter(RecordCursor cursor) throws java.io.IOException
    {
        parent = cursor;
        cursor.handler.handle(parent.frames[parent.depth].count, this);
    }

    @Override
    public final void exit(RecordCursor cursor) throws java.io.IOException
    {
        parent = cursor;
        cursor.handler.endFiveShortRecord(parent.frames[parent.depth].count);
    }

    @Override
    public final int handle(RecordCursor cursor) throws java.io.IOException
    {
        int returnValue= -1; // not finished
        TransformState loopFrame = cursor.frames[cursor.depth];
        loopFrame.done=false;
        // Runs until a non-negative result; a negative value from beginRecord goes round again
        // and, with the state already 0, skips and returns 0 in the same call.
        while (returnValue<0)
           switch (loopFrame.state)
           {
               case 0:
                  {
                      // Example: enclosing position 50 and length 30 seek to 84, so how far the
                      // nested record read does not affect where the outer frame continues.
                      cursor.frames[cursor.depth-1].stream.setPosition(
                          
                            (cursor.frames[cursor.depth-1].position+
                               (
                                   (cursor.frames[cursor.depth].length)+
                                   (4)
                               )
                           )
                      );
                      returnValue = 0;
                  }  // return from state zero.
                  break;
               case 1:
               case 2:
               case 3:
                  // The state changes before beginRecord so that the next resumption takes the
                  // skip branch.
                  loopFrame.state = 0;
                  returnValue =
                      cursor.beginRecord(
                          354,
                          cursor.transform.opaqueRecord
                      );
                  break;
               default:
                  // Unknown states fall back to done, which takes the skip path on the next pass.
                  cursor.frames[cursor.depth].state = 0;//set the state to "done"
                  break;
           };
           return returnValue;
    }
}
