/*
 * Maps one fixed-layout record onto public fields. read unpacks a 9-bit value, a flag and two
 * 3-bit fields from two bytes at the current position, then reads a 16-bit value and four bytes
 * from the frame's base position. writeData packs the same fields back to the same two offsets, so
 * read must run first to set stream, startPosition and arrayPosition. register and unregister
 * report the record to the context's current owner by element index, and process returns 0
 * straight away.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

final public class BitFieldRecord4 implements Cloneable, DataWriter, Word8Record {

   /**
    * Holds 9 bits, 0 to 511; writeData shifts it in unmasked, so a larger value would spill into
    * the flag and fieldB bits.
    */
   public int bitValue;
   public boolean flag;
   public int fieldB;
   public int fieldC;
   public int fieldD;
   public int[] values;
   public long arrayPosition;

   public ParseContext context;


   public long startPosition;

   public RandomAccessReader stream;


   final Word8Transform transform;
   @Override
   public final void read(ParseContext context) throws IOException {
      try {
         stream = context.frames[context.depth].stream;
         startPosition = stream.getPosition();
         int bits = 0;
         int available = 0;
         // bit fields are unpacked least significant bit first
        while (available < 9) {
            bits |= (int) stream.getUnsignedByte() << available;
            available += 8;
         }
         this.bitValue = bits & 0x1FF;
         bits >>= 9;
        available -= 9;
        if (available == 0) {
            bits = (int) stream.getUnsignedByte();
            available += 8;
         }
         this.flag = (bits & 0x1) != 0;
         bits >>= 1;
        available -= 1;
        while (available < 3) {
            bits |= (int) stream.getUnsignedByte() << available;
            available += 8;
         }
         this.fieldB = bits & 0x7;
         bits >>= 3;
        available -= 3;
        while (available < 3) {
            bits |= (int) stream.getUnsignedByte() << available;
            available += 8;
         }
         this.fieldC = bits & 0x7;
         bits >>= 3;
        available -= 3;
        // Seeks back to the frame's base position rather than continuing after the packed bytes;
        // writeData seeks to the same offset.
        arrayPosition = context.frames[context.depth].position + 0L;
        stream.setPosition(arrayPosition);
         this.fieldD = stream.getUnsignedShort();

        // Four unsigned bytes follow fieldD directly.
        this.values = new int[4];
        for (int i = 0; i < this.values.length; i++) {
            this.values[i] = stream.getUnsignedByte();
         }
      }
      catch (IOException anIOEx) {
         // The context text is attached to show where in the parse the failure occurred.
         throw new TransformException(context.toString(), anIOEx);
      }
   }



   @Override
   public final void writeData() throws IOException {
     
      // The stream must also be a WritableStream, or the casts below throw ClassCastException.
      this.stream.setPosition(startPosition);
      int bits = 0;
      int available = 0;
      // Bytes are flushed as soon as 8 bits are pending: one after bitValue leaves 1 bit, then
      // flag, fieldB and fieldC bring it to 8 and flush the second, matching the two bytes read.
      bits |= (this.bitValue << available);
      available += 9;
      while (available >= 8) {
         ((WritableStream) stream).putUnsignedByte((short) (bits & 0xFF));
         bits >>>= 8;
         available -= 8;
      }
      bits |= ((flag ? 1 : 0) << available);
      available += 1;
      while (available >= 8) {
         ((WritableStream) stream).putUnsignedByte((short) (bits & 0xFF));
         bits >>>= 8;
         available -= 8;
      }
      bits |= (this.fieldB << available);
      available += 3;
      while (available >= 8) {
         ((WritableStream) stream).putUnsignedByte((short) (bits & 0xFF));
         bits >>>= 8;
         available -= 8;
      }
      bits |= (this.fieldC << available);
      available += 3;
      while (available >= 8) {
         ((WritableStream) stream).putUnsignedByte((short) (bits & 0xFF));
         bits >>>= 8;
         available -= 8;
      }
      // fieldD and the four values go back to arrayPosition, in the same order they were read.
      stream.setPosition(arrayPosition);
      ((WritableStream) stream).putUnsignedShort(fieldD);
      for (int i = 0; i < this.values.length; i++) {
            ((WritableStream) stream).putUnsignedByte((short) this.values[i]);
         }
   }


 

   @Override
   public void reset(ParseContext context) throws IOException
   {
   }



   @Override
   public final Object clone()
   {
      try {
         // super.clone copies fields shallowly, so the clone shares stream; values gets its own
         // array so edits to one copy stay out of the other, and context is cleared until the
         // clone is registered.
         BitFieldRecord4 anInstance = (BitFieldRecord4) super.clone();
         anInstance.context = null;
         anInstance.values = (values == null) ? null : values.clone();
         return anInstance;
      }
      catch (CloneNotSupportedException anOOPS) {
         throw new Error("Can't happen???");
      }
   }//end clone



   @Override
   final public void register(ParseContext context) throws IOException {
      this.context = context;
      // The owner is told about this record under the element index of the current frame;
      // unregister sends the matching end call with the same index.
      context.currentOwner.visitBitFieldRecord4(context.frames[context.depth].elementIndex,this);
   }//end register



    @Override
    final public void unregister(ParseContext context) throws IOException {
      this.context = context;
      context.currentOwner.endBitFieldRecord4(context.frames[context.depth].elementIndex);
   }


   public BitFieldRecord4(Word8Transform t) {
      this.transform = t;
   }

   public BitFieldRecord4() {
      this.transform = null;
   }



   @Override
   final public int process(ParseContext context) throws IOException {
      // Opens no child frame; 0 is returned at once.
      return 0;
   }

}//end class
