/*
 * Represents a three-byte record, an unsigned short then an unsigned byte, that is parsed and
 * later rewritten at its original offset. read pulls the stream from the current ParseContext
 * frame and records where the fields begin. writeData seeks back and stores value and kind.
 * register and unregister announce the record to context.currentOwner with the frame's
 * elementIndex.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ShortByteRecordB implements Cloneable, DataWriter, Word8Record {

   // internal members
   final Word8Transform transform;
   public RandomAccessReader stream;

   /**
    * writeData seeks back here; before read runs, stream is still null and writeData fails.
    */
   public long position;

   // record properties
   public int value;
   public short kind;

   // transient properties
   public ParseContext context;

   public ShortByteRecordB(Word8Transform transform) {
      this.transform = transform;

   }

   public ShortByteRecordB() {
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
         // I/O failures are rethrown as TransformException carrying the context's description, so
         // the error shows where parsing stood.
         throw new TransformException(context.toString(), e);
      }
   }

   @Override
   public final void writeData() throws IOException {
      stream.setPosition(position);

      ((WritableStream)stream).putUnsignedShort(value);
      ((WritableStream)stream).putUnsignedByte(kind);
   }

   @Override
   public final Object clone() {
      try {
         // Copies share stream and transform by reference; only the transient context is cleared.
         ShortByteRecordB r = (ShortByteRecordB)super.clone();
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
      context.currentOwner.visitShortByteRecordB(context.frames[context.depth].elementIndex, this);
   }

   @Override
   public final void unregister(ParseContext context) throws IOException {
      this.context = context;
       context.currentOwner.endShortByteRecordB(context.frames[context.depth].elementIndex);
   }

   @Override
   public final int process(ParseContext context) throws IOException {
       // process opens no child frame and reports 0 immediately.
       return 0;
   }
}
