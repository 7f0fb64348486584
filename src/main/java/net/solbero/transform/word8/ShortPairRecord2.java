/*
 * Reads and rewrites a four-byte record made of two consecutive unsigned 16-bit values. read takes
 * its stream from the ParseContext frame at context.depth and keeps the offset of the first value.
 * writeData returns to that offset and writes both values in the same order. register and
 * unregister pass the record to context.currentOwner with the frame's elementIndex.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ShortPairRecord2 implements Cloneable, DataWriter, Word8Record {

   // internal members
   final Word8Transform transform;
   public RandomAccessReader stream;

   /**
    * Offset of firstValue; secondValue lies two bytes after it.
    */
   public long position;

   // record properties
   public int firstValue;
   public int secondValue;

   // transient properties
   public ParseContext context;

   public ShortPairRecord2(Word8Transform transform) {
      this.transform = transform;

   }

   public ShortPairRecord2() {
      transform = null;
   }

   @Override
   public final void read(ParseContext context) throws IOException {
      try {
            stream = context.frames[context.depth].stream;
      position = stream.getPosition();
firstValue = stream.getUnsignedShort();
secondValue = stream.getUnsignedShort();
      } catch (IOException e) {
         throw new TransformException(context.toString(), e);
      }
   }

   @Override
   public final void writeData() throws IOException {
      // Writing in read order from the saved offset overwrites exactly the bytes that were parsed,
      // provided the stream also implements WritableStream.
      stream.setPosition(position);

      ((WritableStream)stream).putUnsignedShort(firstValue);
      ((WritableStream)stream).putUnsignedShort(secondValue);
   }

   @Override
   public final Object clone() {
      try {
         // super.clone copies fields shallowly, so the clone shares stream; context is reset
         // because it belongs to one parse.
         ShortPairRecord2 r = (ShortPairRecord2)super.clone();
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
      context.currentOwner.visitShortPairRecord2(context.frames[context.depth].elementIndex, this);
   }

   @Override
   public final void unregister(ParseContext context) throws IOException {
      this.context = context;
       context.currentOwner.endShortPairRecord2(context.frames[context.depth].elementIndex);
   }

   @Override
   public final int process(ParseContext context) throws IOException {
       // There are no nested elements: returns 0 without touching frame state.
       return 0;
   }
}
