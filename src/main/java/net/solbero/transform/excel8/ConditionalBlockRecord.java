/*
 * Marks a record position without reading any fields and drives a small resumable state machine
 * over the cursor frame. From states 1 to 3 it begins record 189 through the shared opaque
 * handler, then begins record 99 through recordHandler99 for each repeating unit that
 * StringArrayRecord.matchesSignature still recognises at the stream position. Each call to handle
 * resumes from the frame's state, and the frame's pending counter counts units inside the loop
 * while its outer value is parked in savedBase. isMatch tests for this record with the same check
 * NameRecord uses.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class ConditionalBlockRecord implements Cloneable, DataWriter, RecordHandler
{
    public ConditionalBlockRecord(Excel8Transform transformX)
    {
        this.transform = transformX;
    }
    
    public ConditionalBlockRecord()
    {
        this.transform = null;
    }

    @Override
    public final void read(RecordCursor cursor) throws IOException {
        try {

            stream = cursor.frames[cursor.depth].stream;
            recordStart = stream.getPosition();


        } catch (IOException e) {
            throw new TransformException(cursor.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException  {
        // Only seeks back to the saved start; there are no fields to rewrite.
        stream.setPosition(recordStart);
    }

    @Override
    public final Object clone()
    {
        try{
            final ConditionalBlockRecord copy = (ConditionalBlockRecord)super.clone();
            copy.parent = null;
            return copy;
        } catch (final CloneNotSupportedException error) {
            throw new Error("Can't happen???");
        }
    }
final Excel8Transform transform;


       public RecordCursor parent;

       public RandomAccessReader stream;
       public long recordStart;

      public static boolean isMatch(
             net.solbero.core.ParentedTransform transform,
             RandomAccessReader stream
      ) throws java.io.IOException
      {
          // Delegates entirely, so this record is recognised exactly where NameRecord.isNameRecord
          // returns true.
          return NameRecord.isNameRecord(
              transform,
              stream
          );
      }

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
        cursor.handler.endConditionalBlockRecord(parent.frames[parent.depth].count);
    }

    @Override
    public final int handle(RecordCursor cursor) throws java.io.IOException
    {
        int returnValue= -1; // not finished
        TransformState loopFrame = cursor.frames[cursor.depth];
        loopFrame.done=false;
        // Loops while the result is negative, so states that only change bookkeeping run on in the
        // same call; any non-negative result from beginRecord or from state 0 returns to the
        // cursor.
        while (returnValue<0)
           switch (loopFrame.state)
           {
               case 0:
                  returnValue = 0;
                  break;
               case 1:
               case 2:
               case 3:
                  // The next resumption enters state 4, which opens the repeating-unit loop after
                  // the leading record.
                  loopFrame.state = 4;
                  returnValue =
                      cursor.beginRecord(
                          189,
                          cursor.transform.opaqueRecord
                      );
                   break;
               case 4:
                   // Example: pending 7 on entry is parked in savedBase, the loop then counts
                   // units from 0, and the else branch below puts 7 back.
                   loopFrame.savedBase = loopFrame.pending;
                   loopFrame.pending = 0;
                   loopFrame.state = 6;
                   break;
               case 5:
                   // Reached when resuming after a unit record; counts it, then falls through to
                   // test for another.
                   loopFrame.pending +=1;
               case 6:
               {
                   boolean continueMore =
                        StringArrayRecord.matchesSignature(
                             cursor.transform, loopFrame.stream
                        );
                   // loop over the list of repeating units
                   if (continueMore)
                   {                       loopFrame.state = 5;
                       returnValue =
                           cursor.beginRecord(
                               99,
                               cursor.transform.recordHandler99
                           );
                   } else {
                       loopFrame.pending = loopFrame.savedBase;
                       loopFrame.state = 0;// set to a "done" state
                   }
                   break;
               }
               default:
                  cursor.frames[cursor.depth].state = 0;// set to a "done" state
                  break;
           };
           // either we looped above, got another item to respond to, or exited.
          return returnValue;
    }
}
