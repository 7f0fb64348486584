/*
 * Reads and rewrites one unsigned 16-bit value at the position where read found it. read stores
 * stream and position, which writeData uses to seek back, so read must come first. process is a
 * small state machine over the current frame: state 0 ends with 0, states 1 to 3 open a single
 * child frame, and any other state falls back to 0. register and unregister pass the record to the
 * current owner by element index.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

final public class OffsetWordRecord implements Cloneable, DataWriter, Word8Record {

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
     
      // The stream must be a WritableStream, or the cast throws ClassCastException.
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
         OffsetWordRecord anInstance = (OffsetWordRecord) super.clone();
         // Shallow clone; only the context link is cleared.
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
      context.currentOwner.visitOffsetWordRecord(context.frames[context.depth].elementIndex,this);
   }//end register



    @Override
    final public void unregister(ParseContext context) throws IOException {
      this.context = context;
      context.currentOwner.endOffsetWordRecord(context.frames[context.depth].elementIndex);
   }


   public OffsetWordRecord(Word8Transform t) {
      this.transform = t;
   }

   public OffsetWordRecord() {
      this.transform = null;
   }



   @Override
   final public int process(ParseContext context) throws IOException {
      // -1 keeps the loop running until a branch sets a real count.
      int count = -1;
      ParseFrame currentFrame = context.frames[context.depth];
      currentFrame.advanced = false;

      while (count < 0) {
         switch (currentFrame.state) {
         case (0):
            count = 0;
            break;
         case (1):
         case (2):
         case (3):
            // The state is set to 0 before the frame is opened, so the next process call on this
            // frame ends with 0. A negative beginFrame result sends the loop round again, where
            // state 0 gives 0.
            currentFrame.state = 0;
            count = context.beginFrame(174, context.transform.word8Entry11);
            break;
         default:
            // Unknown states are reset to 0, and the next pass of the loop returns 0.
            context.frames[context.depth].state = 0;
            break;
         }//end switch
      }//end while
      return count;
   }

}//end class
