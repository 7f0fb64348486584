/*
 * Parses three unsigned 16-bit values, then drives two counted runs of child frames: first
 * stringUIntRecord elements (81), then countedStringRecord2 elements (137). read stores
 * secondValue as the limit of the frame one level deeper, and reset later completes the frame with
 * thirdValue. process is a resumable state machine: it saves the frame's outer counter, counts
 * children against the current frame's limit, and restores the counter after each run. isEndMarker
 * lets a caller test for a 0xFFFF marker without moving the stream.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.DataWriter;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ThreeShortRecord implements Cloneable, DataWriter, Word8Record {

   // internal members
   final Word8Transform transform;
   public RandomAccessReader stream;

   public long position;

   // record properties
   public int firstValue;
   public int secondValue;
   public int thirdValue;

   // transient properties
   public ParseContext context;

   public ThreeShortRecord(Word8Transform transform) {
      this.transform = transform;

   }

   public ThreeShortRecord() {
      transform = null;
   }

   @Override
   public final void read(ParseContext context) throws IOException {
      try {
            stream = context.frames[context.depth].stream;
      position = stream.getPosition();
firstValue = stream.getUnsignedShort();
secondValue = stream.getUnsignedShort();
// secondValue becomes the element limit of the next deeper frame, so the frame at depth+1 must
// exist when read runs.
context.frames[context.depth+1].limit = secondValue;
thirdValue = stream.getUnsignedShort();
// The frame is marked not ready until reset() stores the third value as extraCount.
context.frames[context.depth].ready = false;  
      } catch (IOException e) {
         throw new TransformException(context.toString(), e);
      }
   }

   @Override
   public final void writeData() throws IOException {
      stream.setPosition(position);

      ((WritableStream)stream).putUnsignedShort(firstValue);
      ((WritableStream)stream).putUnsignedShort(secondValue);
      ((WritableStream)stream).putUnsignedShort(thirdValue);
   }

   @Override
   public final Object clone() {
      try {
         ThreeShortRecord r = (ThreeShortRecord)super.clone();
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
// Must follow read, because it uses the thirdValue that read stored.
context.frames[context.depth-0].extraCount = thirdValue; 
context.frames[context.depth-0].ready = true; 
   }

   @Override
   public final void register(ParseContext context) throws IOException {
      this.context = context;
      context.currentOwner.visitThreeShortRecord(context.frames[context.depth].elementIndex, this);
   }

   @Override
   public final void unregister(ParseContext context) throws IOException {
      this.context = context;
       context.currentOwner.endThreeShortRecord(context.frames[context.depth].elementIndex);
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
           // States 1 to 3 start the first run: the outer counter goes into saved and counting
           // restarts at 0.
           case 1:
           case 2:
           case 3:
               frame.saved = frame.counter;
               frame.counter = 0;
               frame.state = 5;
           case 5:
               // With a limit of 0, no stringUIntRecord is started and control passes straight to
               // the second run.
               if(frame.counter == context.frames[context.depth].limit) {
                   frame.counter = frame.saved;
                   frame.state = 6;
                   continue loop;
               }
               frame.state = 4;
               result = context.beginFrame(81, context.transform.stringUIntRecord);
               continue loop;
           case 4:
               // Each resumed pass counts the child just finished. With limit 2: state 5 sees
               // counter 0 and starts a child; state 4 raises it to 1 and starts another; state 4
               // raises it to 2 and moves on to state 6.
               frame.counter++;
               if(frame.counter == context.frames[context.depth].limit) {
                   frame.counter = frame.saved;
                   frame.state = 6;
                   continue loop;
               }
               frame.state = 4;
               result = context.beginFrame(81, context.transform.stringUIntRecord);
               continue loop;
           case 6:
               // The same save and reset happen again, so the second run is bounded by the same
               // limit as the first and yields as many countedStringRecord2 children.
               frame.saved = frame.counter;
               frame.counter = 0;
               frame.state = 8;
           case 8:
               if(frame.counter == context.frames[context.depth].limit) {
                   frame.counter = frame.saved;
                   // Both runs are done: the outer counter is back, and state 0 makes the loop
                   // return 0.
                   frame.state = 0;
                   continue loop;
               }
               frame.state = 7;
               result = context.beginFrame(137, context.transform.countedStringRecord2);
               continue loop;
           case 7:
               frame.counter++;
               if(frame.counter == context.frames[context.depth].limit) {
                   frame.counter = frame.saved;
                   frame.state = 0;
                   continue loop;
               }
               frame.state = 7;
               result = context.beginFrame(137, context.transform.countedStringRecord2);
               continue loop;
           default:
               context.frames[context.depth].state = 0;
           }
       }
       return result;
   }

      public static boolean isEndMarker(ParentedTransform transform, RandomAccessReader stream) throws IOException {
      // Peeks only: the position is restored in finally whether the check succeeds or fails.
      long startPos = stream.getPosition();
      boolean result = true;
      long firstValue = 0;
      long secondValue = 0;
      try {
      stream.setPosition(startPos + 0);
      firstValue = (long)stream.getUnsignedShort();
      result &= firstValue == 0xffffL;
      return result;
            } catch(IOException doesntMatter) {
         // Any IOException while reading makes the answer false instead of propagating.
         return false;
      } finally {
         stream.setPosition(startPos);
      }
   }
}
