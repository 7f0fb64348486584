/*
 * Reads one unsigned short, and handle then drives a state machine that begins child records on
 * the frame's stream. From start states 1 to 3 it first begins a record of kind 374, then loops.
 * On each pass chooseNextState peeks at the following bytes and begins a record of kind 375 or
 * 376, counting these in the frame's pending field. When neither check matches, state 0 returns 0.
 * writeData overwrites the value at the offset that read saved.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ChoiceRecord implements Cloneable, DataWriter, RecordHandler {

   public ChoiceRecord(Excel8Transform transform) {
      this.transform = transform;
   }

   final Excel8Transform transform;

   public ChoiceRecord() {
      this(null);
   }

   public int value;

   public RecordCursor context;

   public RandomAccessReader stream;
   public long startPosition;

   @Override
   public final void read(RecordCursor c) throws IOException {

      stream = c.frames[c.depth].stream;

      try {
         startPosition = stream.getPosition();
         value = stream.getUnsignedShort();
      } catch (IOException e) {
         throw new TransformException(c.toString(), e);
      }
   }

   @Override
   public final void writeData() throws IOException {

      stream.setPosition(startPosition);

      ((WritableStream)stream).putUnsignedShort(value);
   }

   @Override
   public final Object clone() {
      try {
         ChoiceRecord copy = (ChoiceRecord)super.clone();
         copy.context = null;
         return copy;
      }
      catch (CloneNotSupportedException e) {
         throw new Error("Can't happen???");
      }
   }

   @Override
   public void finish(RecordCursor c) throws IOException {

   }

   @Override
   public final void enter(RecordCursor c) throws IOException {

      context = c;
      c.handler.handle(c.frames[c.depth].count, this);
   }

   @Override
   public final void exit(RecordCursor c) throws IOException {

      context = c;
      c.handler.endChoiceRecord(c.frames[c.depth].count);
   }

   @Override
   public final int handle(RecordCursor c) throws IOException {

      // res stays -1 while a case only changes state, and the loop ends once a case assigns it
      // from beginRecord or sets it to 0. The state kept in the frame is where the next call to
      // handle resumes.
      int res = -1;
      TransformState s = c.frames[c.depth];
      s.done = false;

      {
         while (res < 0) {
            switch (s.state) {

               case 0:
                  res = 0;
                  break;

               case 1:
               case 2:
               case 3:
                  // The state is set before beginRecord so that the frame is already at 4 when
                  // handle runs again.
                  s.state = 4;
                  res = c.beginRecord(374, c.transform.opaqueRecord);
                  break;

               case 4:
                  // savedBase keeps the outer pending value while pending restarts at 0 to count
                  // the repeated 375 and 376 records.
                  s.savedBase = s.pending;
                  s.pending = 0;
                  s.state = 6;
                  break;

               // Falls through to case 6, so each return to state 5 adds one to pending before the
               // next header is checked. Example: two 375 records followed by another header go
               // through 6, 7, 5 (pending 1), 6, 7, 5 (pending 2), then 6 and 0.
               case 5:
                  s.pending++;

               case 6:
                  s.state = chooseNextState(c);
                  break;

               case 7:
                  s.state = 5;
                  res = c.beginRecord(375, c.transform.opaqueRecord);
                  break;

               case 8:
                  s.state = 5;
                  res = c.beginRecord(376, c.transform.opaqueRecord);
                  break;

               // An unknown state is reset to 0, so the next loop pass ends the record with 0.
               default:
                  c.frames[c.depth].state = 0;
                  break;

            }
         }
      }
      return res;

   }

   public static boolean peekZeroShort(ParentedTransform transform, RandomAccessReader stream) throws IOException {

      // Returns true only when the next two bytes read as zero. The position is restored in
      // finally, and a failed read gives false.
      long pos = stream.getPosition();

      try {

         boolean res = true;

         int numBits = 0;

         stream.setPosition(pos + 0);

         res &= stream.getUnsignedShort() == 0;

         return res;
      } catch (IOException e) {
         return false;
      } finally {
         stream.setPosition(pos);
      }
   }

   // picks the next state from the header of the following record; 0 ends the choice
   private int chooseNextState(RecordCursor c) throws IOException {
      int s = -1;

      // The checks run in order, so a header that passes both tests selects 7, which begins a
      // record of kind 375.
      if (BitFlagRecord.checkHeader(c.transform, c.frames[c.depth].stream)) return 7;
      if (ColumnFlagsRecord.isBofRecord(c.transform, c.frames[c.depth].stream)) return 8;

      s = 0;

      return s;
   }
}
