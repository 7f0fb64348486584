/*
 * Reads and rewrites a three-byte record: an unsigned 16-bit length followed by one unsigned byte
 * kept in option. read records the stream and start offset, and writeData seeks back there and
 * writes both fields in the same order, so read must run first and the stream must be a
 * WritableStream. register and unregister report the record to context.currentOwner, and process
 * leaves the stream where read ended.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class IndexedByteRecord implements Cloneable, DataWriter, Word8Record {
   final Word8Transform transform;
   
   public IndexedByteRecord(Word8Transform transform) {
      this.transform = transform;
   }
   
   public IndexedByteRecord() {
      this.transform = null;
   }
   
   public int length;
   /**
    * Holds 0 to 255 as read; writeData emits it as one byte.
    */
   public short option;
   public ParseContext context;
   public RandomAccessReader stream;
   public long startOffset;
   
   public final void read(ParseContext context) throws IOException {
      try {
         {
            this.stream = context.frames[context.depth].stream;
            this.startOffset = this.stream.getPosition();

            this.length = this.stream.getUnsignedShort();
            this.option = this.stream.getUnsignedByte();
         }

      } catch (IOException ioe) {
         throw new TransformException(context.toString(), ioe);
      }
   }
   
   public final void writeData() throws IOException {
      this.stream.setPosition(this.startOffset);
      ((WritableStream) this.stream).putUnsignedShort(this.length);
      ((WritableStream) this.stream).putUnsignedByte(this.option);

   }
   
   /**
    * Shallow copy with context cleared; the stream reference is shared with the original.
    */
   public final Object clone() {
      try {
         IndexedByteRecord copy = (IndexedByteRecord) super.clone();

         copy.context = null;
         return copy;

      } catch (CloneNotSupportedException cnse) {
         throw new Error("Can't happen???");
      }
   }
   
   @Override public void reset(ParseContext context) throws IOException {
      
   }
   
   @Override public final void register(ParseContext context) throws IOException {
      this.context = context;

      context.currentOwner.visitIndexedByteRecord(context.frames[context.depth].elementIndex, this);

   }
   
   @Override public final void unregister(ParseContext context) throws IOException {
      this.context = context;

      context.currentOwner.endIndexedByteRecord(context.frames[context.depth].elementIndex);

   }
   
   @Override public final int process(ParseContext context) throws IOException {

      return 0;
   }
   
}
