/*
 * Reads four unsigned shorts and rewrites them in place. Through handle it walks a run of
 * repeating units, beginning record 236 through the transform's opaque handler for each one while
 * CountedRecord3.hasMore reports more at the stream position. The frame's state field carries
 * progress between calls to handle, and its pending counter counts units in the run while the
 * outer value waits in savedBase. read sets no length on the next frame and handle does not seek
 * the enclosing stream.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.WritableStream;
import net.solbero.core.TransformException;

public final class QuadShortRecord implements Cloneable, DataWriter, RecordHandler
{
    public QuadShortRecord(Excel8Transform transformX)
    {
        this.transform = transformX;
    }
    
    public QuadShortRecord()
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
            thirdShort = stream.getUnsignedShort();
            fourthShort = stream.getUnsignedShort();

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
    }

    @Override
    public final Object clone()
    {
        try{
            final QuadShortRecord copy = (QuadShortRecord)super.clone();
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
        cursor.handler.endQuadShortRecord(parent.frames[parent.depth].count);
    }

    /**
     * Returns 0 when the run is over, otherwise whatever beginRecord returns for the unit it
     * starts.
     */
    @Override
    public final int handle(RecordCursor cursor) throws java.io.IOException
    {
        int returnValue= -1; // not finished
        TransformState loopFrame = cursor.frames[cursor.depth];
        loopFrame.done=false;
        // Loops while the result is negative, so bookkeeping states such as 1 and 2 flow into the
        // hasMore test within the same call.
        while (returnValue<0)
           switch (loopFrame.state)
           {
               case 0:
                  returnValue =0;
                  break;
               case 1:
               case 2:
                  // save the outer count and start counting the repeating units
                  loopFrame.savedBase = loopFrame.pending;
                  loopFrame.pending = 0;
                  loopFrame.state = 4;
                  break;
               case 3:
                   // Resuming after a unit record counts it and falls through to test for another.
                   loopFrame.pending +=1;
               case 4:
               {
                   // loop over the list of repeating units
                   if (
                     CountedRecord3.hasMore(
                          cursor.transform,
                          loopFrame.stream
                     )
                   )
                   {
                       // Example: pending 4 on entry is parked; with three units the tests see
                       // pending 0, 1, 2 and 3, and the run ends with pending back at 4.
                       loopFrame.state = 3;
                       returnValue =
                           cursor.beginRecord(
                               236,
                               cursor.transform.opaqueRecord
                           );
                   } else {
                       loopFrame.pending = loopFrame.savedBase;// restore the outer count
                       loopFrame.state = 0;//set the state "done"
                   }
                   break;
               }
               case 5:
                  // Starts a unit without calling hasMore and without parking pending in
                  // savedBase, so it expects the run to have been opened already.
                  loopFrame.state = 3;// go get next repeating unit
                  returnValue =
                      cursor.beginRecord(
                          236,
                          cursor.transform.opaqueRecord
                      );
                  break;
               default:
                  // Unknown states fall back to done, and the next pass returns 0.
                  cursor.frames[cursor.depth].state = 0;//set the state to "done"
                  break;
           };
           return returnValue;
    }
}
