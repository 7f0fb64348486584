/*
 * Reads an array of unsigned 32-bit values whose length comes from the current frame's codedValue,
 * and can rewrite the array at its original offset. read derives count, passes it as an int to the
 * frame one level deeper, and reads count+1 values. writeData later writes back however many
 * values the array holds. process then starts count entryCountField child frames (117), saving and
 * restoring the frame's outer counter around the run.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class UnsignedIntArrayRecord implements Cloneable, DataWriter, Word8Record {

   // internal members
   final Word8Transform transform;
   public RandomAccessReader stream;

   public long offset;

   // record properties
   public long[] values;

   // transient properties
   public ParseContext context;
   public long count;

   public UnsignedIntArrayRecord(Word8Transform transform) {
      this.transform = transform;

   }

   public UnsignedIntArrayRecord() {
      transform = null;
   }

   @Override
   public final void read(ParseContext context) throws IOException {
      try {
            stream = context.frames[context.depth].stream;
      offset = stream.getPosition();
// Integer division by 8 after removing 4: codedValue 44 gives (44-4)/8 = 5, so six values are
// read. codedValue 45 also gives 5, and anything from 0 to 11 gives 0 and a single value.
count = (context.frames[context.depth].codedValue-4)/8;
context.frames[context.depth+1].count = (int) count;
// The cap is checked before allocating, so a codedValue of 800004 or more is refused instead of
// building a huge array.
if (count+1 > 100000)
   throw new TransformException("Attempted to allocate an array of " + (count+1) + " items. The limit is 100000 items");
values = new long[(int)(count+1)];
for(int i = 0; i < values.length; i++) {values[i] = stream.getUnsignedInt();}
      } catch (IOException e) {
         throw new TransformException(context.toString(), e);
      }
   }

   @Override
   public final void writeData() throws IOException {
      // Writes values.length entries starting at the offset read saved; with count 5 that is six
      // 4-byte values, 24 bytes.
      stream.setPosition(offset);

      for(int i = 0; i < values.length; i++) {((WritableStream)stream).putUnsignedInt(values[i]);}
   }

   @Override
   public final Object clone() {
      try {
         // Unlike the plain fields, values is cloned too, so editing the copy's array leaves the
         // original untouched; a null array stays null.
         UnsignedIntArrayRecord r = (UnsignedIntArrayRecord)super.clone();
         // Clear transient properties
         r.context = null;

         // Clone indexed properties
         r.values = values == null ? null : values.clone();

         return r;
      } catch (CloneNotSupportedException e) {
         // can't happen
         throw new Error("Can't happen???");
      }
   }

   @Override
   public void reset(ParseContext context) throws IOException {
   }

   @Override
   public final void register(ParseContext context) throws IOException {
      this.context = context;
      context.currentOwner.visitUnsignedIntArrayRecord(context.frames[context.depth].elementIndex, this);
   }

   @Override
   public final void unregister(ParseContext context) throws IOException {
      this.context = context;
       context.currentOwner.endUnsignedIntArrayRecord(context.frames[context.depth].elementIndex);
   }

   @Override
   public final int process(ParseContext context) throws IOException {
       ParseFrame frame = context.frames[context.depth];
       frame.pending = false;
       int result = -1;
       loop:
       while (result<0) {
           switch (frame.state) {
           case 0:
               result = 0;
               break loop;
           case 1:
           case 2:
           case 3:
               frame.saved = frame.counter;
               frame.counter = 0;
               frame.state = 5;
           case 5:
               // With count 0 the run ends at once, and process returns 0 without starting any
               // entryCountField child.
               if(frame.counter == context.frames[context.depth].count) {
                   frame.counter = frame.saved;
                   frame.state = 0;
                   continue loop;
               }
               frame.state = 4;
               result = context.beginFrame(117, context.transform.entryCountField);
               continue loop;
           case 4:
               // Each resumed pass counts the finished child; at count the outer counter is
               // restored and state 0 returns 0. For count 3, three children are started.
               frame.counter++;
               if(frame.counter == context.frames[context.depth].count) {
                   frame.counter = frame.saved;
                   frame.state = 0;
                   continue loop;
               }
               frame.state = 4;
               result = context.beginFrame(117, context.transform.entryCountField);
               continue loop;
           default:
               context.frames[context.depth].state = 0;
           }
       }
       return result;
   }
}
