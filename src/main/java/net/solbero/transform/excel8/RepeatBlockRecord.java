/*
 * Reads six unsigned shorts and writes them back over the same bytes. Before the remaining fields
 * are read, rowFirst is handed to the next frame as its length and extraCount as its offset.
 * handle begins one record of kind 364 for each count held in the frame's offset, keeping the
 * outer pending count in savedBase across that loop. It then seeks the parent stream past the
 * frame's length plus 4 bytes. enter and exit report the record to the cursor's handler.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class RepeatBlockRecord implements Cloneable, DataWriter, RecordHandler {

   public RepeatBlockRecord(Excel8Transform transform) {
      this.transform = transform;
   }

   final Excel8Transform transform;

   public RepeatBlockRecord() {
      this(null);
   }

   public int index;

   public int rowFirst;

   public int rowLast;

   public int colFirst;

   public int colLast;

   public int extraCount;

   public RecordCursor context;

   public RandomAccessReader stream;
   public long startPosition;

   @Override
   public final void read(RecordCursor c) throws IOException {

      stream = c.frames[c.depth].stream;

      try {
         startPosition = stream.getPosition();
         index = stream.getUnsignedShort();
         rowFirst = stream.getUnsignedShort();
         // Fields are read in the same order writeData writes them; only rowFirst and extraCount
         // are passed on to the next frame.
         c.frames[c.depth + 1].length = rowFirst;
         rowLast = stream.getUnsignedShort();
         colFirst = stream.getUnsignedShort();
         colLast = stream.getUnsignedShort();
         extraCount = stream.getUnsignedShort();
         c.frames[c.depth + 1].offset = extraCount;
      } catch (IOException e) {
         throw new TransformException(c.toString(), e);
      }
   }

   @Override
   public final void writeData() throws IOException {

      stream.setPosition(startPosition);

      ((WritableStream)stream).putUnsignedShort(index);
      ((WritableStream)stream).putUnsignedShort(rowFirst);
      ((WritableStream)stream).putUnsignedShort(rowLast);
      ((WritableStream)stream).putUnsignedShort(colFirst);
      ((WritableStream)stream).putUnsignedShort(colLast);
      ((WritableStream)stream).putUnsignedShort(extraCount);
   }

   @Override
   public final Object clone() {
      try {
         RepeatBlockRecord copy = (RepeatBlockRecord)super.clone();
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
      c.handler.endRepeatBlockRecord(c.frames[c.depth].count);
   }

   @Override
   public final int handle(RecordCursor c) throws IOException {

      int res = -1;
      TransformState s = c.frames[c.depth];
      s.done = false;

      {
         // state machine: reads the repeated child records, then skips to the end of this record
         while (res < 0) {
            switch (s.state) {

               case 0:
                  // Ends the record by moving the parent stream to its position plus this frame's
                  // length and 4 header bytes, which skips any body bytes the children did not
                  // read.
                  c.frames[c.depth - 1].stream.setPosition(c.frames[c.depth - 1].position + (c.frames[c.depth].length + 4));
                  res = 0;
                  break;

               case 4:
                  s.pending++;

               case 5:
                  // pending counts the 364 records begun, and reaching offset restores the outer
                  // count and ends the record. Example: an offset of 2 runs 5, 4 (pending 1), 5, 4
                  // (pending 2), then 5 and 0. An offset of 0 begins no child.
                  if (s.pending == c.frames[c.depth].offset) {
                     s.pending = s.savedBase;
                     s.state = 0;
                     break;
                  }
                  s.state = 4;
                  res = c.beginRecord(364, c.transform.opaqueRecord);
                  break;

               case 1:
               case 2:
               case 3:
                  // All three start states save the outer pending value and begin counting
                  // children from 0.
                  s.savedBase = s.pending;
                  s.pending = 0;
                  s.state = 5;
                  break;

               default:
                  // An unknown state is reset to 0, so the next loop pass ends the record.
                  c.frames[c.depth].state = 0;
                  break;

            }
         }
      }
      return res;

   }
}
