/*
 * Reads and rewrites a four-byte record: an unsigned 16-bit length followed by a signed 16-bit
 * value. read records the stream and start offset, and writeData seeks back there and writes both
 * fields in order, so it needs read to have run and a WritableStream. register and unregister
 * report the record to context.currentOwner; process returns 0 without moving the stream.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class SignedShortRecord implements Cloneable, DataWriter, Word8Record {
   final Word8Transform transform;
   
   public SignedShortRecord(Word8Transform transform) {
      this.transform = transform;
   }
   
   public SignedShortRecord() {
      this.transform = null;
   }
   
   public int length;
   /**
    * Signed, so it spans -32768 to 32767, unlike the unsigned length.
    */
   public short value;
   public ParseContext context;
   public RandomAccessReader stream;
   public long startOffset;
   
   public final void read(ParseContext context) throws IOException {
      try {
         {
            this.stream = context.frames[context.depth].stream;
            this.startOffset = this.stream.getPosition();

            this.length = this.stream.getUnsignedShort();
            this.value = this.stream.getShort();
         }

      } catch (IOException ioe) {
         throw new TransformException(context.toString(), ioe);
      }
   }
   
   public final void writeData() throws IOException {
      this.stream.setPosition(this.startOffset);
      ((WritableStream) this.stream).putUnsignedShort(this.length);
      ((WritableStream) this.stream).putShort(this.value);

   }
   
   /**
    * Shallow copy with context cleared; the stream reference is shared with the original.
    */
   public final Object clone() {
      try {
         SignedShortRecord copy = (SignedShortRecord) super.clone();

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

      context.currentOwner.visitSignedShortRecord(context.frames[context.depth].elementIndex, this);

   }
   
   @Override public final void unregister(ParseContext context) throws IOException {
      this.context = context;

      context.currentOwner.endSignedShortRecord(context.frames[context.depth].elementIndex);

   }
   
   @Override public final int process(ParseContext context) throws IOException {

      return 0;
   }
   
}
