/*
 * Models a three-byte record, an unsigned 16-bit value followed by an unsigned byte, that can be
 * read from a stream and written back to the same position. read takes the stream of the
 * ParseContext's current frame and notes the start offset. writeData seeks back there and rewrites
 * both fields. register and unregister report the record to context.currentOwner under the frame's
 * elementIndex.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ShortByteRecordA implements Cloneable, DataWriter, Word8Record {

   // internal members
   final Word8Transform transform;
   public RandomAccessReader stream;

   /**
    * Start offset captured by read; writeData depends on it, so read must run before writeData.
    */
   public long position;

   // record properties
   public int value;
   public short kind;

   // transient properties
   public ParseContext context;

   public ShortByteRecordA(Word8Transform transform) {
      this.transform = transform;

   }

   public ShortByteRecordA() {
      transform = null;
   }

   @Override
   public final void read(ParseContext context) throws IOException {
      try {
            stream = context.frames[context.depth].stream;
      position = stream.getPosition();
value = stream.getUnsignedShort();
kind = stream.getUnsignedByte();
      } catch (IOException e) {
         throw new TransformException(context.toString(), e);
      }
   }

   @Override
   public final void writeData() throws IOException {
      // The stream must also implement WritableStream, or the casts below throw
      // ClassCastException.
      stream.setPosition(position);

      ((WritableStream)stream).putUnsignedShort(value);
      ((WritableStream)stream).putUnsignedByte(kind);
   }

   @Override
   public final Object clone() {
      try {
         // Shallow copy: stream and transform are shared with the original, and only context is
         // dropped.
         ShortByteRecordA r = (ShortByteRecordA)super.clone();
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
      context.currentOwner.visitShortByteRecordA(context.frames[context.depth].elementIndex, this);
   }

   @Override
   public final void unregister(ParseContext context) throws IOException {
      this.context = context;
       context.currentOwner.endShortByteRecordA(context.frames[context.depth].elementIndex);
   }

   @Override
   public final int process(ParseContext context) throws IOException {
       // Returns 0 without calling beginFrame, so no child frames are opened for this record.
       return 0;
   }
}
