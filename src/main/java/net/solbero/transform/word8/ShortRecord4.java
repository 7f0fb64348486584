/*
 * Reads one unsigned 16-bit value, can rewrite it at the same offset, and lets process start at
 * most one packedTimestamp child frame. read records the stream and offset from the current
 * ParseContext frame, and writeData seeks back and writes the value. register and unregister
 * report to context.currentOwner under the frame's elementIndex.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ShortRecord4 implements Cloneable, DataWriter, Word8Record {

   // internal members
   final Word8Transform transform;
   public RandomAccessReader stream;

   public long position;

   // record properties
   public int value;

   // transient properties
   public ParseContext context;

   public ShortRecord4(Word8Transform transform) {
      this.transform = transform;

   }

   public ShortRecord4() {
      transform = null;
   }

   @Override
   public final void read(ParseContext context) throws IOException {
      try {
            stream = context.frames[context.depth].stream;
      position = stream.getPosition();
value = stream.getUnsignedShort();
      } catch (IOException e) {
         throw new TransformException(context.toString(), e);
      }
   }

   @Override
   public final void writeData() throws IOException {
      stream.setPosition(position);

      ((WritableStream)stream).putUnsignedShort(value);
   }

   @Override
   public final Object clone() {
      try {
         ShortRecord4 r = (ShortRecord4)super.clone();
         // Clear transient properties
         r.context = null;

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
      context.currentOwner.visitShortRecord4(context.frames[context.depth].elementIndex, this);
   }

   @Override
   public final void unregister(ParseContext context) throws IOException {
      this.context = context;
       context.currentOwner.endShortRecord4(context.frames[context.depth].elementIndex);
   }

   @Override
   public final int process(ParseContext context) throws IOException {
       // Clears pending on entry, then loops until a non-negative result is chosen.
       ParseFrame frame = context.frames[context.depth];
       frame.pending = false;
       int result = -1;
       loop:
       while (result<0) {
           switch (frame.state) {
           case 0:
               result = 0;
               break loop;
           // States 1 to 3 all switch to state 0 before starting child 181, so a later call
           // returns 0; for example, state 2 opens the packedTimestamp frame once and the next
           // process call ends.
           case 1:
           case 2:
           case 3:
               frame.state = 0;
               // If beginFrame returns a negative value the loop repeats, now in state 0, and
               // returns 0 without starting another child.
               result = context.beginFrame(181, context.transform.packedTimestamp);
               continue loop;
           default:
               // Unknown states are forced to 0, so the next pass returns 0.
               context.frames[context.depth].state = 0;
           }
       }
       return result;
   }
}
