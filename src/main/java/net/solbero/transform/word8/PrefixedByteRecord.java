/*
 * Reads and rewrites a three-byte record: an unsigned 16-bit value followed by one unsigned byte.
 * read saves the stream and start position, and writeData seeks back there and writes both fields
 * in the same order, so it depends on read having run. register and unregister report the record
 * to the current owner by element index, and process returns 0.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

final public class PrefixedByteRecord implements Cloneable, DataWriter, Word8Record {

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
         // Start of the three bytes; writeData seeks back here.
         position = stream.getPosition();

         this.value = stream.getUnsignedShort();
         // getUnsignedByte gives 0 to 255, which fits in a short without sign loss.
         this.byteValue = stream.getUnsignedByte();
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
         // Shallow copy; the context is cleared so the clone is not tied to this parse.
         PrefixedByteRecord anInstance = (PrefixedByteRecord) super.clone();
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
      context.currentOwner.visitPrefixedByteRecord(context.frames[context.depth].elementIndex,this);
   }//end register



    @Override
    final public void unregister(ParseContext context) throws IOException {
      this.context = context;
      context.currentOwner.endPrefixedByteRecord(context.frames[context.depth].elementIndex);
   }


   public PrefixedByteRecord(Word8Transform t) {
      this.transform = t;
   }

   public PrefixedByteRecord() {
      this.transform = null;
   }



   @Override
   final public int process(ParseContext context) throws IOException {
      return 0;
   }

}//end class
