/*
 * Reads and rewrites a three-byte record: an unsigned 16-bit value, then an unsigned byte, both at
 * the position read found them. writeData seeks back to the saved position, so read must have run
 * first. process is a state machine over the current frame: state 0 finishes with 0, states 1 to 3
 * open one child frame, and any other state is reset to 0 and finishes on the next pass.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

final public class ShortByteRecord17 implements Cloneable, DataWriter, Word8Record {

   public int value;
   public short byteValue;
   public ParseContext context;
   public RandomAccessReader stream;
   public long position;


   final Word8Transform transform;
   @Override
   public final void read(ParseContext context) throws IOException {
      try {
         stream = context.frames[context.depth].stream;
         // Saved so writeData rewrites the same three bytes.
         position = stream.getPosition();

         this.value = stream.getUnsignedShort();
         this.byteValue = stream.getUnsignedByte();
      }
      catch (IOException anIOEx) {
         throw new TransformException(context.toString(), anIOEx);
      }
   }



   @Override
   public final void writeData() throws IOException {
     
      // The stream must be a WritableStream; the short goes first and the byte second, mirroring
      // read.
      this.stream.setPosition(position);
      ((WritableStream) stream).putUnsignedShort(value);
      ((WritableStream) stream).putUnsignedByte(byteValue);
   }


 

   @Override
   public void reset(ParseContext context) throws IOException
   {
   }



   @Override
   public final Object clone()
   {
      try {
         ShortByteRecord17 anInstance = (ShortByteRecord17) super.clone();
         // Shallow clone sharing the stream; only context is dropped.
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
      context.currentOwner.visitShortByteRecord17(context.frames[context.depth].elementIndex,this);
   }//end register



    @Override
    final public void unregister(ParseContext context) throws IOException {
      this.context = context;
      context.currentOwner.endShortByteRecord17(context.frames[context.depth].elementIndex);
   }


   public ShortByteRecord17(Word8Transform t) {
      this.transform = t;
   }

   public ShortByteRecord17() {
      this.transform = null;
   }



   @Override
   final public int process(ParseContext context) throws IOException {
      // -1 means not decided yet; the loop stops once count is 0 or greater.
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
            // Resetting the state before opening the frame makes the next call on this frame
            // return 0; if beginFrame returns a negative count, this same call loops into state 0
            // and returns 0.
            currentFrame.state = 0;
            count = context.beginFrame(179, context.transform.flagsRecord3);
            break;
         default:
            // Any state outside 0 to 3 is forced to 0 so the loop ends on its next pass.
            context.frames[context.depth].state = 0;
            break;
         }//end switch
      }//end while
      return count;
   }

}//end class
