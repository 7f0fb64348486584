/*
 * Reads and rewrites a single unsigned 16-bit value at the position where read found it, and
 * drives a small state machine in process. read records stream and position for writeData, so the
 * two must be called in that order. Whatever state the current frame is in, process ends with
 * either 0 or the result of opening one fixed child frame.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

final public class OffsetRecord implements Cloneable, DataWriter, Word8Record {

   public int value;
   public ParseContext context;
   public RandomAccessReader stream;
   public long position;


   final Word8Transform transform;
   @Override
   public final void read(ParseContext context) throws IOException {
      try {
         stream = context.frames[context.depth].stream;
         // Kept so writeData overwrites the same two bytes.
         position = stream.getPosition();

         this.value = stream.getUnsignedShort();
      }
      catch (IOException anIOEx) {
         throw new TransformException(context.toString(), anIOEx);
      }
   }



   @Override
   public final void writeData() throws IOException {
     
      // Needs read to have run and the stream to be a WritableStream.
      this.stream.setPosition(position);
      ((WritableStream) stream).putUnsignedShort(value);
   }


 

   @Override
   public void reset(ParseContext context) throws IOException
   {
   }



   @Override
   public final Object clone()
   {
      try {
         OffsetRecord anInstance = (OffsetRecord) super.clone();
         // Cloning is shallow; clearing context leaves the copy unattached until it is registered.
         anInstance.context = null;
         return anInstance;
      }
      catch (CloneNotSupportedException anOOPS) {
         throw new Error("Can't happen???");
      }
   }//end clone



   @Override
   final public void register(ParseContext context) throws IOException {
      this.context = context;
      context.currentOwner.visitOffsetRecord(context.frames[context.depth].elementIndex,this);
   }//end register



    @Override
    final public void unregister(ParseContext context) throws IOException {
      this.context = context;
      context.currentOwner.endOffsetRecord(context.frames[context.depth].elementIndex);
   }


   public OffsetRecord(Word8Transform t) {
      this.transform = t;
   }

   public OffsetRecord() {
      this.transform = null;
   }



   @Override
   final public int process(ParseContext context) throws IOException {
      // The loop runs until count is non-negative; -1 means no decision yet.
      int count = -1;
      ParseFrame currentFrame = context.frames[context.depth];
      currentFrame.advanced = false;

      while (count < 0) {
         switch (currentFrame.state) {
         // State 0 ends processing of this frame with 0.
         case (0):
            count = 0;
            break;
         case (1):
         case (2):
         case (3):
            // The state is reset first so the next call on this frame takes the state 0 path. If
            // beginFrame returned a negative count, the loop repeats and state 0 then yields 0.
            currentFrame.state = 0;
            count = context.beginFrame(176, context.transform.word8Entry11);
            break;
         default:
            // Any unknown state is turned into 0 and the loop goes round once more, ending with 0.
            context.frames[context.depth].state = 0;
            break;
         }//end switch
      }//end while
      return count;
   }

}//end class
