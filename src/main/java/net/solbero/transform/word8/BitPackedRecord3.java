/*
 * Parses and rewrites one record that starts with a 16-bit length. Twelve bit-packed fields
 * follow, with a 16-bit rowCount between them. Then comes a counted UTF-16 string, placed using
 * the parent record's base-style size, and then raw bytes up to the record's end. read fills the
 * public fields and records the stream, startOffset and dataOffset; writeData seeks back to those
 * offsets and emits the same layout from the fields, so read must run first on a writable stream.
 * register and unregister report the record to context.currentOwner, and process moves the parent
 * frame's stream past the record.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.core.charmap.CharMaps;

public final class BitPackedRecord3 implements Cloneable, DataWriter, Word8Record {
   final Word8Transform transform;
   
   public BitPackedRecord3(Word8Transform transform) {
      this.transform = transform;
   }
   
   public BitPackedRecord3() {
      this.transform = null;
   }
   
   public int length;
   public int xfIndex;
   public int flag1;
   public int flag2;
   public int flag3;
   public int flag4;
   public int level;
   public int parentIndex;
   public int tailBits;
   public int childIndex;
   public int rowCount;
   public int flag5;
   public int flag6;
   public int bitCount;
   public int charCount;
   /**
    * Absolute position of the charCount field, computed in read and reused by writeData.
    */
   public long dataOffset;
   public EncodedString chars;
   /**
    * Raw bytes from the position reached after the string setup to the end of the record, kept so
    * writeData can emit them unchanged.
    */
   public int[] extraBytes;
   public ParseContext context;
   public RandomAccessReader stream;
   /**
    * Position of the length field when read began; writeData starts rewriting here.
    */
   public long startOffset;
   
   public final void read(ParseContext context) throws IOException {
      // Bit fields are packed least significant bit first; pos counts the bits still buffered in value.
      int value = 0;
      int pos = 0;

      try {
         {
            this.stream = context.frames[context.depth].stream;
            this.startOffset = this.stream.getPosition();

            this.length = this.stream.getUnsignedShort();
            // Stores the length in the frame one level deeper, not the current one.
            context.frames[(context.depth + 1)].length = this.length;

            // Each field first tops up the buffer a byte at a time until it holds at least the
            // field's width, then masks the low bits and shifts them out; for xfIndex two bytes
            // give 16 bits, 12 are taken and 4 remain for the four flags.
            while (pos < 12) {
               value |= this.stream.getUnsignedByte() << pos;
               pos += 8;
            }

            this.xfIndex = value & 4095;
            value >>= 12;
            pos -= 12;

            while (pos < 1) {
               value |= this.stream.getUnsignedByte() << pos;
               pos += 8;
            }

            this.flag1 = value & 1;
            value >>= 1;
            pos -= 1;

            while (pos < 1) {
               value |= this.stream.getUnsignedByte() << pos;
               pos += 8;
            }

            this.flag2 = value & 1;
            value >>= 1;
            pos -= 1;

            while (pos < 1) {
               value |= this.stream.getUnsignedByte() << pos;
               pos += 8;
            }

            this.flag3 = value & 1;
            value >>= 1;
            pos -= 1;

            while (pos < 1) {
               value |= this.stream.getUnsignedByte() << pos;
               pos += 8;
            }

            this.flag4 = value & 1;
            value >>= 1;
            pos -= 1;

            // The four flags used up the leftover 4 bits, so the buffer is empty and level pulls a
            // fresh byte, leaving 4 bits that parentIndex tops up to 12.
            while (pos < 4) {
               value |= this.stream.getUnsignedByte() << pos;
               pos += 8;
            }

            this.level = value & 15;
            value >>= 4;
            pos -= 4;

            while (pos < 12) {
               value |= this.stream.getUnsignedByte() << pos;
               pos += 8;
            }

            this.parentIndex = value & 4095;
            value >>= 12;
            pos -= 12;

            while (pos < 4) {
               value |= this.stream.getUnsignedByte() << pos;
               pos += 8;
            }

            this.tailBits = value & 15;
            value >>= 4;
            pos -= 4;

            while (pos < 12) {
               value |= this.stream.getUnsignedByte() << pos;
               pos += 8;
            }

            this.childIndex = value & 4095;
            value >>= 12;
            pos -= 12;

            // After childIndex the buffer is exactly empty (12+4+4+12+4+12 = 48 bits, six whole
            // bytes), so rowCount can be read as a plain 16-bit value without losing buffered
            // bits; the header so far is 2 + 6 + 2 = 10 bytes.
            this.rowCount = this.stream.getUnsignedShort();

            while (pos < 1) {
               value |= this.stream.getUnsignedByte() << pos;
               pos += 8;
            }

            this.flag5 = value & 1;
            value >>= 1;
            pos -= 1;

            while (pos < 1) {
               value |= this.stream.getUnsignedByte() << pos;
               pos += 8;
            }

            this.flag6 = value & 1;
            value >>= 1;
            pos -= 1;

            // flag5 and flag6 used 2 bits of a fresh byte, so one more byte brings the buffer to
            // 14 bits and bitCount empties it, ending the packed header at 12 bytes.
            while (pos < 14) {
               value |= this.stream.getUnsignedByte() << pos;
               pos += 8;
            }

            this.bitCount = value & 16383;
            value >>= 14;
            pos -= 14;

            // The string follows the base part whose size the parent record reports.
            this.dataOffset = context.frames[context.depth].position
                  + (((BaseStyleRecord) context.frames[(context.depth - 1)].record)
                        .getBaseStyleSize(context, (context.depth - 1)) + 2);
            // For example a frame position of 100 and a base-style size of 20 give dataOffset 122.
            // Bytes between the 12-byte header and this offset are not stored, and writeData does
            // not rewrite them.
            this.stream.setPosition(this.dataOffset);

            this.charCount = this.stream.getUnsignedShort();
            // The string is described as charCount + 1 units of 2 bytes each in UTF-16, starting
            // right after the count.
            this.chars = new EncodedString(this.stream, this.stream.getPosition(), (this.charCount + 1), 2,
                  CharMaps.UNICODE_UTF16);

            // The remaining size is the record's total length + 2 minus the bytes consumed since
            // the frame position; for length 40, frame position 100 and current position 130 that
            // is 42 - 30 = 12 bytes. Above 100000 the read stops with a TransformException instead
            // of allocating.
            if (((this.length + 2) - ((context.frames[context.depth].stream.getPosition())
                  - context.frames[context.depth].position)) > 100000L) {
               throw new TransformException("Attempted to allocate an array of "
                     + ((this.length + 2) - ((context.frames[context.depth].stream.getPosition())
                           - context.frames[context.depth].position))
                     + " items. The limit is " + 100000 + " items");
            }

            this.extraBytes = new int[((int) ((this.length + 2) - ((context.frames[context.depth].stream.getPosition())
                  - context.frames[context.depth].position)))];

            // Each remaining byte is stored as an int in the range 0 to 255.
            for (int i = 0; i < this.extraBytes.length; i++) {
               this.extraBytes[i] = this.stream.getUnsignedByte();
            }
         }

      } catch (IOException ioe) {
         // Read failures are rethrown as a TransformException carrying context.toString().
         throw new TransformException(context.toString(), ioe);
      }
   }
   
   /**
    * Rewrites the header at startOffset and the string part at dataOffset with the same field
    * order and widths as read; the casts to WritableStream fail with ClassCastException on a
    * stream that is not writable.
    */
   public final void writeData() throws IOException {
      int value = 0;
      int pos = 0;

      this.stream.setPosition(this.startOffset);
      ((WritableStream) this.stream).putUnsignedShort(this.length);

      // Fields are ORed in without masking, so each must already fit its width (12 bits here); a
      // larger value would overwrite the bits of the following fields.
      value |= (this.xfIndex) << pos;
      pos += 12;
      // Whole bytes are flushed low byte first as soon as 8 bits are buffered; after xfIndex one
      // byte goes out and 4 bits wait for the flags.
      while (pos >= 8) {
         ((WritableStream) this.stream).putUnsignedByte((short) (value & 255));
         value >>>= 8;
         pos -= 8;
      }

      value |= (this.flag1) << pos;
      pos += 1;
      while (pos >= 8) {
         ((WritableStream) this.stream).putUnsignedByte((short) (value & 255));
         value >>>= 8;
         pos -= 8;
      }

      value |= (this.flag2) << pos;
      pos += 1;
      while (pos >= 8) {
         ((WritableStream) this.stream).putUnsignedByte((short) (value & 255));
         value >>>= 8;
         pos -= 8;
      }

      value |= (this.flag3) << pos;
      pos += 1;
      while (pos >= 8) {
         ((WritableStream) this.stream).putUnsignedByte((short) (value & 255));
         value >>>= 8;
         pos -= 8;
      }

      value |= (this.flag4) << pos;
      pos += 1;
      while (pos >= 8) {
         ((WritableStream) this.stream).putUnsignedByte((short) (value & 255));
         value >>>= 8;
         pos -= 8;
      }

      value |= (this.level) << pos;
      pos += 4;
      while (pos >= 8) {
         ((WritableStream) this.stream).putUnsignedByte((short) (value & 255));
         value >>>= 8;
         pos -= 8;
      }

      value |= (this.parentIndex) << pos;
      pos += 12;
      while (pos >= 8) {
         ((WritableStream) this.stream).putUnsignedByte((short) (value & 255));
         value >>>= 8;
         pos -= 8;
      }

      value |= (this.tailBits) << pos;
      pos += 4;
      while (pos >= 8) {
         ((WritableStream) this.stream).putUnsignedByte((short) (value & 255));
         value >>>= 8;
         pos -= 8;
      }

      // The packed groups before rowCount total 48 bits, so pos is back to 0 after this loop and
      // rowCount can be written directly without splitting a buffered byte.
      value |= (this.childIndex) << pos;
      pos += 12;
      while (pos >= 8) {
         ((WritableStream) this.stream).putUnsignedByte((short) (value & 255));
         value >>>= 8;
         pos -= 8;
      }

      ((WritableStream) this.stream).putUnsignedShort(this.rowCount);

      value |= (this.flag5) << pos;
      pos += 1;
      while (pos >= 8) {
         ((WritableStream) this.stream).putUnsignedByte((short) (value & 255));
         value >>>= 8;
         pos -= 8;
      }

      value |= (this.flag6) << pos;
      pos += 1;
      while (pos >= 8) {
         ((WritableStream) this.stream).putUnsignedByte((short) (value & 255));
         value >>>= 8;
         pos -= 8;
      }

      // After bitCount pos reaches 16 and drops to 0, so no partial byte is left unwritten.
      value |= (this.bitCount) << pos;
      pos += 14;
      while (pos >= 8) {
         ((WritableStream) this.stream).putUnsignedByte((short) (value & 255));
         value >>>= 8;
         pos -= 8;
      }

      // The gap between the header and dataOffset is skipped, so its existing bytes stay as they
      // are.
      this.stream.setPosition(this.dataOffset);
      ((WritableStream) this.stream).putUnsignedShort(this.charCount);
      this.chars.write((WritableStream) this.stream);

      for (int i = 0; i < this.extraBytes.length; i++) {
         ((WritableStream) this.stream).putUnsignedByte((short) this.extraBytes[i]);
      }

   }
   
   /**
    * Shallow copy through Object.clone: chars and stream are shared with the original, while
    * extraBytes gets its own array so edits to the copy's bytes stay local; context is cleared on
    * the copy.
    */
   public final Object clone() {
      try {
         BitPackedRecord3 copy = (BitPackedRecord3) super.clone();

         copy.context = null;
         copy.extraBytes = this.extraBytes == null ? null : (this.extraBytes.clone());
         return copy;

      } catch (CloneNotSupportedException cnse) {
         throw new Error("Can't happen???");
      }
   }
   
   /**
    * Clears nothing; all fields keep the values from read.
    */
   @Override public void reset(ParseContext context) throws IOException {
      
   }
   
   /**
    * Keeps the context and reports this record to the current owner under the frame's element
    * index; the matching end call comes from unregister.
    */
   @Override public final void register(ParseContext context) throws IOException {
      this.context = context;

      context.currentOwner.visitBitPackedRecord3(context.frames[context.depth].elementIndex, this);

   }
   
   @Override public final void unregister(ParseContext context) throws IOException {
      this.context = context;

      context.currentOwner.endBitPackedRecord3(context.frames[context.depth].elementIndex);

   }
   
   /**
    * The parent's stream lands at its frame position plus length + 2; for position 100 and length
    * 40 that is 142, so the 2 bytes of the length field are counted on top of length.
    */
   @Override public final int process(ParseContext context) throws IOException {
      // Skip the parent stream past this record.
      context.frames[(context.depth - 1)].stream.setPosition(context.frames[(context.depth - 1)].position
            + (context.frames[context.depth].length + 2));
      
      return 0;
   }
   
   // Checks that the leading length field is non-zero, leaving the stream position unchanged.
   public static boolean peekNonZero(ParentedTransform parent, RandomAccessReader stream) throws IOException {
      // The position is saved so every path, including a failed read, can restore it in the
      // finally block.
      long savedPosition = stream.getPosition();
      boolean valid = true;
      int length = 0;
      int value = 0;


      boolean result = false;

      try {
         {
            stream.setPosition(savedPosition + 0L);

            // A zero length gives false; any non-zero 16-bit value gives true.
            result = (valid &= (length = stream.getUnsignedShort()) != 0);
         }

      } catch (IOException ioe) {
         // A read failure counts as no match instead of propagating.
         result = false;

      } finally {
         stream.setPosition(savedPosition);
      }
      return result;
   }
   
}
