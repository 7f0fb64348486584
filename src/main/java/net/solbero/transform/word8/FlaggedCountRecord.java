/*
 * Reads and rewrites a three-byte record: an unsigned 16-bit length, then one byte whose lowest
 * bit is flag and whose upper seven bits are count. read remembers the stream and start offset,
 * and writeData seeks back there and writes the same three bytes from the fields. register and
 * unregister report the record to context.currentOwner; process does nothing with the stream.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class FlaggedCountRecord implements Cloneable, DataWriter, Word8Record {
   final Word8Transform transform;
   
   public FlaggedCountRecord(Word8Transform transform) {
      this.transform = transform;
   }
   
   public FlaggedCountRecord() {
      this.transform = null;
   }
   
   public int length;
   public boolean flag;
   public int count;
   public ParseContext context;
   public RandomAccessReader stream;
   public long startOffset;
   
   public final void read(ParseContext context) throws IOException {
      short value = 0;
      int pos = 0;

      try {
         {
            this.stream = context.frames[context.depth].stream;
            this.startOffset = this.stream.getPosition();

            this.length = this.stream.getUnsignedShort();
            // pos is always 0 here, so this branch always loads the packed byte.
            if (pos == 0) {
               value = this.stream.getUnsignedByte();
               pos += 8;
            }

            // Example: a byte of 11 (binary 1011) gives flag true and count 5.
            this.flag = (value & 1) != 0;
            value >>= 1;
            pos -= 1;

            // After taking the flag, 7 bits remain, so this loop never reads another byte.
            while (pos < 7) {
               value |= this.stream.getUnsignedByte() << pos;
               pos += 8;
            }

            this.count = value & 127;
            value >>= 7;
            pos -= 7;
         }

      } catch (IOException ioe) {
         throw new TransformException(context.toString(), ioe);
      }
   }
   
   public final void writeData() throws IOException {
      int value = 0;
      int pos = 0;

      this.stream.setPosition(this.startOffset);
      ((WritableStream) this.stream).putUnsignedShort(this.length);

      value |= (this.flag ? 1 : 0) << pos;
      pos += 1;
      while (pos >= 8) {
         ((WritableStream) this.stream).putUnsignedByte((short) (value & 255));
         value >>>= 8;
         pos -= 8;
      }

      // Only the low 7 bits of count reach the stream: the byte written is flag | count << 1 cut
      // to 8 bits, and whatever is left in value afterwards is dropped.
      value |= (this.count) << pos;
      pos += 7;
      while (pos >= 8) {
         ((WritableStream) this.stream).putUnsignedByte((short) (value & 255));
         value >>>= 8;
         pos -= 8;
      }

   }
   
   public final Object clone() {
      try {
         FlaggedCountRecord copy = (FlaggedCountRecord) super.clone();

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

      context.currentOwner.visitFlaggedCountRecord(context.frames[context.depth].elementIndex, this);

   }
   
   @Override public final void unregister(ParseContext context) throws IOException {
      this.context = context;

      context.currentOwner.endFlaggedCountRecord(context.frames[context.depth].elementIndex);

   }
   
   /**
    * Returns 0 and leaves the stream where read ended.
    */
   @Override public final int process(ParseContext context) throws IOException {

      return 0;
   }
   
}
