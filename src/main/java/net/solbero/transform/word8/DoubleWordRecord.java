/*
 * Reads and rewrites a record made of two consecutive unsigned 16-bit values. read stores the
 * start position and the stream, which writeData later needs to seek back and overwrite the four
 * bytes in place. register and unregister pass the record to the context's current owner under the
 * frame's element index, and process returns 0 with no child frames.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

final public class DoubleWordRecord implements Cloneable, DataWriter, Word8Record {

   public int value;
   public int secondValue;
   public ParseContext context;
   public RandomAccessReader stream;
   public long position;


   final Word8Transform transform;
   @Override
   public final void read(ParseContext context) throws IOException {
      try {
         stream = context.frames[context.depth].stream;
         // Kept so writeData overwrites exactly the four bytes this record was read from.
         position = stream.getPosition();

         this.value = stream.getUnsignedShort();
         this.secondValue = stream.getUnsignedShort();
      }
      catch (IOException anIOEx) {
         throw new TransformException(context.toString(), anIOEx);
      }
   }



   @Override
   public final void writeData() throws IOException {
     
      // Needs read to have run and the stream to be a WritableStream; the two values are written
      // back in read order.
      this.stream.setPosition(position);
      ((WritableStream) stream).putUnsignedShort(value);
      ((WritableStream) stream).putUnsignedShort(secondValue);
   }


 

   @Override
   public void reset(ParseContext context) throws IOException
   {
   }



   @Override
   public final Object clone()
   {
      try {
         // A shallow copy that shares the stream and position; only context is cleared.
         DoubleWordRecord anInstance = (DoubleWordRecord) super.clone();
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
      // The matching unregister sends the end call with the same element index.
      context.currentOwner.visitDoubleWordRecord(context.frames[context.depth].elementIndex,this);
   }//end register



    @Override
    final public void unregister(ParseContext context) throws IOException {
      this.context = context;
      context.currentOwner.endDoubleWordRecord(context.frames[context.depth].elementIndex);
   }


   public DoubleWordRecord(Word8Transform t) {
      this.transform = t;
   }

   public DoubleWordRecord() {
      this.transform = null;
   }



   @Override
   final public int process(ParseContext context) throws IOException {
      return 0;
   }

}//end class
