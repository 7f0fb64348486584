/*
 * Reads and rewrites a two-byte record with no length field: the lowest bit of the first byte is
 * flag and the remaining 15 bits, low bits first, are index. read stores the stream and start
 * offset, and writeData seeks back and writes the same two bytes. peekFlag lets a caller test the
 * flag bit without moving the stream. register and unregister report the record to
 * context.currentOwner.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class FlaggedIndexRecord implements Cloneable, DataWriter, Word8Record {
   final Word8Transform transform;
   
   public FlaggedIndexRecord(Word8Transform transform) {
      this.transform = transform;
   }
   
   public FlaggedIndexRecord() {
      this.transform = null;
   }
   
   public boolean flag;
   public int index;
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

            // pos is 0 here, so the first byte is always loaded.
            if (pos == 0) {
               value = this.stream.getUnsignedByte();
               pos += 8;
            }

            this.flag = (value & 1) != 0;
            value >>= 1;
            pos -= 1;

            // The flag leaves 7 bits, so exactly one more byte is ORed in at bit 7; for bytes 3
            // and 1, flag is true and index is 1 | 1 << 7 = 129. The result stays within 15 bits,
            // so it fits the short buffer without turning negative.
            while (pos < 15) {
               value |= this.stream.getUnsignedByte() << pos;
               pos += 8;
            }

            this.index = value & 32767;
            value >>= 15;
            pos -= 15;
         }

      } catch (IOException ioe) {
         throw new TransformException(context.toString(), ioe);
      }
   }
   
   public final void writeData() throws IOException {
      int value = 0;
      int pos = 0;

      this.stream.setPosition(this.startOffset);

      value |= (this.flag ? 1 : 0) << pos;
      pos += 1;
      while (pos >= 8) {
         ((WritableStream) this.stream).putUnsignedByte((short) (value & 255));
         value >>>= 8;
         pos -= 8;
      }

      // index is ORed in unmasked after the flag bit, giving 16 bits that leave as two bytes; with
      // flag true and index 129 the bytes are 3 and 1. Only the low 15 bits of index survive.
      value |= (this.index) << pos;
      pos += 15;
      while (pos >= 8) {
         ((WritableStream) this.stream).putUnsignedByte((short) (value & 255));
         value >>>= 8;
         pos -= 8;
      }

   }
   
   public final Object clone() {
      try {
         FlaggedIndexRecord copy = (FlaggedIndexRecord) super.clone();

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

      context.currentOwner.visitFlaggedIndexRecord(context.frames[context.depth].elementIndex, this);

   }
   
   @Override public final void unregister(ParseContext context) throws IOException {
      this.context = context;

      context.currentOwner.endFlaggedIndexRecord(context.frames[context.depth].elementIndex);

   }
   
   @Override public final int process(ParseContext context) throws IOException {

      return 0;
   }
   
   // Checks that the lowest bit of the first byte is set, leaving the stream position unchanged.
   public static boolean peekFlag(ParentedTransform parent, RandomAccessReader stream) throws IOException {
      long savedPosition = stream.getPosition();
      boolean valid = true;
      int value = 0;
      int pos = 0;


      boolean result = false;

      try {
         {
            stream.setPosition(savedPosition + 0L);

            if (pos == 0) {
               value = stream.getUnsignedByte();
               pos += 8;
            }

            // Only bit 0 of the first byte decides the result; the other bits are ignored.
            result = (valid &= ((value & 1) != 0));
         }

      } catch (IOException ioe) {
         // A read failure returns false instead of propagating.
         result = false;

      } finally {
         // The saved position is restored on every path.
         stream.setPosition(savedPosition);
      }
      return result;
   }
   
}
